package com.bradelor.moduleperson.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Dialog of the personal information page for sharing the user's ID.
 */
public class ShareUIDDialog extends Dialog {

    public ShareUIDDialog(@NonNull Context context) {
        super(context);
    }
}
