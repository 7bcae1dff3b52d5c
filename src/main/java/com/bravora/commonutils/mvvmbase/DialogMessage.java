package com.bravora.commonutils.mvvmbase;

/**
 * A tip dialog that a view model asks its screen to show: code identifies it, cancel is the text
 * of the single button.
 */
public class DialogMessage {

    private final int code;
    private final String title;
    private final String msg;
    private final String cancel;
    private final boolean cancelable;

    public DialogMessage(int code, String title, String msg, String cancel, boolean cancelable) {
        this.code = code;
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        this.cancelable = cancelable;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getCancel() {
        return cancel;
    }

    public boolean isCancelable() {
        return cancelable;
    }
}
