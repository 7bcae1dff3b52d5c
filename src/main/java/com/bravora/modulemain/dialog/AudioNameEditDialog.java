/*
 * Dialog whose content is built in code: a single-line EditText above a centred confirm TextView,
 * in a vertical layout padded by 16dp. Both views are public final fields, so the caller reads the
 * name and attaches click handling; the dialog wires no listener of its own.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Asks for the name of a recorded answer; the caller fills the field and handles confirm.
 */
public class AudioNameEditDialog extends CommonDialog {

    public final EditText mEditNameEt;
    public final TextView mConfirmTv;

    public AudioNameEditDialog(Context context) {
        super(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        mEditNameEt = new EditText(context);
        mEditNameEt.setSingleLine(true);
        // setHint and setText here take resource ids, so these SrcStringManager constants must be
        // string resource ids.
        mEditNameEt.setHint(SrcStringManager.SRC_message_enter_name);
        mConfirmTv = new TextView(context);
        mConfirmTv.setText(SrcStringManager.SRC_confirm);
        mConfirmTv.setGravity(Gravity.CENTER);
        mConfirmTv.setPadding(padding, padding, padding, padding);
        content.addView(mEditNameEt);
        content.addView(mConfirmTv);
        setContentView(content);
    }
}
