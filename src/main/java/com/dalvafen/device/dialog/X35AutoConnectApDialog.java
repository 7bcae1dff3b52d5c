/*
 * A two-button prompt that names the device hotspot. The name may be set before or after the
 * dialog is created: it is kept in a field and written into the view at creation, or written
 * directly once the binding exists. Each button dismisses first, then calls the listener if one is
 * set.
 */
package com.dalvafen.device.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bravora.commonutils.dialog.CommonDialog;
import com.dalvafen.device.databinding.X35AutoConnectApPopBinding;

/**
 * Asks to join the device's hotspot, showing its name. Both buttons close the dialog and tell the
 * listener.
 */
public class X35AutoConnectApDialog extends CommonDialog {

    private X35AutoConnectApPopBinding mBinding;
    private ClickListener mClickListener;
    private String mApName;

    public X35AutoConnectApDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = X35AutoConnectApPopBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Covers setApNameTv being called before the first show, when the binding was still null.
        if (mApName != null) {
            mBinding.apNameTv.setText(mApName);
        }
        mBinding.confirmBtn.setOnClickListener(v -> {
            dismiss();
            if (mClickListener != null) {
                mClickListener.confirm(v);
            }
        });
        mBinding.cancelBtn.setOnClickListener(v -> {
            dismiss();
            if (mClickListener != null) {
                mClickListener.cancel(v);
            }
        });
    }

    public void setApNameTv(String apName) {
        mApName = apName;
        // Before onCreate the binding is null, so the name is only stored and applied later.
        if (mBinding != null) {
            mBinding.apNameTv.setText(apName);
        }
    }

    public void setClickListener(ClickListener listener) {
        mClickListener = listener;
    }

    public interface ClickListener {
        void confirm(View view);

        void cancel(View view);
    }
}
