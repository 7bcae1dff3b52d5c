package com.bravora.modulemain.generated.callback;

/**
 * A switch button listener that hands the change to its binding together with the id of the
 * expression it was made for.
 */
public final class OnCheckedChangeListener implements com.bravora.commonutils.weight.SwitchButton.OnCheckedChangeListener {
    final Listener mListener;
    final int mSourceId;
    public OnCheckedChangeListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onCheckedChanged(com.bravora.commonutils.weight.SwitchButton callbackArg_0, boolean callbackArg_1, boolean callbackArg_2) {
        mListener._internalCallbackOnCheckedChanged(mSourceId , callbackArg_0, callbackArg_1, callbackArg_2);
    }
    public interface Listener {
        void _internalCallbackOnCheckedChanged(int sourceId , com.bravora.commonutils.weight.SwitchButton callbackArg_0, boolean callbackArg_1, boolean callbackArg_2);
    }
}
