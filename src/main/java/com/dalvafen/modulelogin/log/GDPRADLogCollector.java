package com.dalvafen.modulelogin.log;

import com.dalvafen.http.log.ans.CommonANSCollector;

/**
 * What GDPRADLogger collects: the outcome of the ad consent form.
 */
public interface GDPRADLogCollector extends CommonANSCollector {

    void status(boolean success);

    void userFeedback(String feedback);

    void errorMsg(String errorMsg);

    // Seconds the form took.
    void time(long seconds);
}
