/*
 * A two-button prompt whose title and button labels are set from string resources in onCreate.
 * With a listener set, both buttons only forward the tap and leave closing the dialog to the
 * listener. Without one, cancel dismisses and confirm does nothing.
 */
package com.dalvafen.device.dialog;

import android.content.Context;
import android.os.Bundle;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.databinding.DeviceDialogX35OpenBltBinding;

/**
 * Asks to switch Bluetooth on so the device can be matched.
 */
public class X35OpenBluetoothDialog extends CommonDialog {

    private ClickListener mClickListener;

    public X35OpenBluetoothDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceDialogX35OpenBltBinding binding = DeviceDialogX35OpenBltBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(SrcStringManager.SRC_add_ble_scan_permission);
        binding.tvBtnLeft.setText(SrcStringManager.SRC_cancel);
        binding.tvBtnRight.setText(SrcStringManager.SRC_confirm);
        // With a listener set, cancel does not dismiss, so the listener must close the dialog
        // itself.
        binding.tvBtnLeft.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.cancel();
            } else {
                dismiss();
            }
        });
        // Unlike cancel, confirm has no fallback: with no listener the tap has no effect.
        binding.tvBtnRight.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.confirm();
            }
        });
    }

    public void setClickListener(ClickListener listener) {
        mClickListener = listener;
    }

    public interface ClickListener {
        void cancel();

        void confirm();
    }
}
