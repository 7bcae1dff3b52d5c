package com.bravora.commonutils.mvvmbase;

/**
 * An action code with the data the screen needs for it.
 */
public class ViewAction<T> implements IViewAction {

    private final int action;
    private final T data;

    public ViewAction(int action, T data) {
        this.action = action;
        this.data = data;
    }

    @Override
    public int getAction() {
        return action;
    }

    public T getData() {
        return data;
    }
}
