/*
 * A static tips dialog. onCreate inflates its layout through the view binding and wires the cancel
 * button to close it. No listener or other state is kept.
 */
package com.dalvafen.device.dialog;

import android.content.Context;
import android.os.Bundle;

import com.bravora.commonutils.dialog.CommonDialog;
import com.dalvafen.device.databinding.DeviceDialogSharaDeviceTipsBinding;

/**
 * Explains how a device that another account holds can be shared with this one.
 */
public class ShareDeviceTipsDialog extends CommonDialog {

    public ShareDeviceTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceDialogSharaDeviceTipsBinding binding = DeviceDialogSharaDeviceTipsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The cancel button is the only control wired, and it only dismisses.
        binding.dialogShareTipsCancel.setOnClickListener(v -> dismiss());
    }
}
