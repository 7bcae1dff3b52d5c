package com.bravora.commonutils.mvvmbase;

/**
 * Tells the screen to show or hide its loading dialog. A loading dialog with an operation shows a
 * button with that text; pressing it hands operationCode back to the view model.
 */
public class LoadingMessage {

    private final boolean show;
    private final String msg;
    private final boolean dim;
    private final boolean cancelable;
    private final String operation;
    private final int operationCode;

    public LoadingMessage(boolean show, String msg, boolean dim, boolean cancelable, String operation, int operationCode) {
        this.show = show;
        this.msg = msg;
        this.dim = dim;
        this.cancelable = cancelable;
        this.operation = operation;
        this.operationCode = operationCode;
    }

    public boolean isShow() {
        return show;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isDim() {
        return dim;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public String getOperation() {
        return operation;
    }

    public int getOperationCode() {
        return operationCode;
    }
}
