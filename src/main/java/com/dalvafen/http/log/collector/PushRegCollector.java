package com.dalvafen.http.log.collector;

import com.dalvafen.bussiness.log.IStsLogCollector;

/**
 * What PushRegLogger collects: a push platform's registration, its result, token and message.
 */
public interface PushRegCollector extends IStsLogCollector {
    void Result(int result);

    void Platform(String platform);

    void Tk(String token);

    void Msg(String msg);
}
