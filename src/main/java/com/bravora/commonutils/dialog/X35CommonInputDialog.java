package com.bravora.commonutils.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The X35 screens' input dialog: the common input dialog (title, one input, cancel and confirm).
 */
public class X35CommonInputDialog extends CommonInputDialog {

    public X35CommonInputDialog(@NonNull Context context) {
        super(context);
    }
}
