package com.dalvafen.http.log.ans;

import com.dalvafen.bussiness.log.IStsLogCollector;

/**
 * A log of one click: what was clicked.
 */
public interface ClickLogCollector extends IStsLogCollector {
    void click(int type);
}
