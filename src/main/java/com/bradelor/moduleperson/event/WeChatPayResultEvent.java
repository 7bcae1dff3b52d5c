package com.bradelor.moduleperson.event;

/**
 * Hands the result code of a WeChat payment (0 paid, -1 failed, -2 cancelled by the user) from
 * the WeChat pay callback screen to the store screen that started the payment. Only the last
 * listener set is told.
 */
public class WeChatPayResultEvent {

    private static final WeChatPayResultEvent INSTANCE = new WeChatPayResultEvent();

    private OnWeChatPayResultListener mOnWeChatPayResultListener;

    private WeChatPayResultEvent() {
    }

    public static WeChatPayResultEvent getInstance() {
        return INSTANCE;
    }

    public void setmOnWeChatPayResultListener(OnWeChatPayResultListener listener) {
        mOnWeChatPayResultListener = listener;
    }

    /**
     * Called by the WeChat pay callback with the payment's result code.
     */
    public void notifyPayResult(int code) {
        if (mOnWeChatPayResultListener != null) {
            mOnWeChatPayResultListener.onWeChatPayResult(code);
        }
    }

    public interface OnWeChatPayResultListener {
        void onWeChatPayResult(int code);
    }
}
