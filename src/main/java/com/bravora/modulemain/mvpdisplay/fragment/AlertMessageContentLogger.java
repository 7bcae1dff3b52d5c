package com.bravora.modulemain.mvpdisplay.fragment;

import com.nordatra.base.log.JALog;

/**
 * Captures the arguments so the log text is built only when getContentMsg is called, not when the
 * log call is made.
 */
public final class AlertMessageContentLogger implements JALog.Logger{

    public final X35AlertMessageFragment fragment;
    public final int position;
    public final int count;
    public final int[] values;
    public final String message;

    public AlertMessageContentLogger(X35AlertMessageFragment fragment, int position,
                                      int count, int[] values, String message){
        this.fragment = fragment;
        this.position = position;
        this.count = count;
        this.values = values;
        this.message = message;
    }

    @Override
    public final String getContentMsg() {
        // Returns whatever text the fragment builds from the captured position, count, values and
        // message.
        return fragment._lambda$initDateIndicator$8$com_bravora_modulemain_mvpdisplay_fragment_X35AlertMessageFragment(position, count, values, message);
    }
}
