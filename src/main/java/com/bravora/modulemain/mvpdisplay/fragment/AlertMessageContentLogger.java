/*
 * Holds values captured at construction and joins them into one log line only when getContentMsg
 * is called, so the string is built only if the logger asks for it.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import com.nordatra.base.log.JALog;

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

    /**
     * count is used as a 1-based index into values, so it must be between 1 and values.length. The
     * chosen entry is passed to fragment.getString as a string resource id.
     */
    @Override
    public final String getContentMsg() {
        // The initDateIndicator log line: day of month, day of week, its label and the date.
        return "initDateIndicator: " + position + " / " + count + " / " + fragment.getString(values[count - 1]) + " / " + message;
    }
}
