package com.dalvafen.device.dialog;

import android.content.Context;
import android.view.View;

import com.bravora.modulesrc.SrcStringManager;

/**
 * Explains that the device has to be reset before it can be added to this account; confirming
 * tells the listener.
 */
public class X35ResetDeviceTipsDialog extends AlertDialog {

    private OnResetListener mListener;

    public X35ResetDeviceTipsDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        setTitle(SrcStringManager.SRC_adddevice_reset_configuration_prompt);
        setContent(SrcStringManager.SRC_Addevice_powered_turned_RESET_button_voice_prompt);
        // AlertDialog closes itself before calling the listener.
        View.OnClickListener listener = v -> {
            if (v.getId() == POSITIVE_ID && mListener != null) {
                mListener.onReset();
            }
        };
        setNegativeButton(SrcStringManager.SRC_cancel, 0xFF999999, listener);
        setPositiveButton(SrcStringManager.SRC_confirm, 0xFF1E88E5, listener);
    }

    public void setListener(OnResetListener listener) {
        mListener = listener;
    }

    public interface OnResetListener {
        void onReset();
    }
}
