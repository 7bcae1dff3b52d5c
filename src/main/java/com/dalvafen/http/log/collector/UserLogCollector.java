package com.dalvafen.http.log.collector;

import com.dalvafen.bussiness.log.IStsLogCollector;

/**
 * What UserLogger collects (the calls it takes before upload).
 */
public interface UserLogCollector extends IStsLogCollector {
    void mode(int mode);

    void status(int status);

    void msg(String msg);

    String getSource();

    boolean isUploaded();
}
