package com.bradelor.moduleperson.log;

import com.dalvafen.bussiness.log.IStsLogCollector;

/**
 * Log of the account cancellation flow: the step reached (0 start, 1 confirmation page, 2 failed,
 * 3 cancelled) and a message.
 */
public interface CancellationLogCollector extends IStsLogCollector {
    void Step(int step);

    void Msg(String msg);
}
