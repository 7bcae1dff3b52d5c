package com.bravora.modulemain.x350.view.dialog;

import android.content.Context;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Asks before the close-up view is turned off; the caller sets what the buttons do.
 */
public class CloseupViewDialog extends CommonTipDialog {

    public CloseupViewDialog(Context context) {
        super(context);
        setTitleText(context.getString(R.string.main_closeup_view_off_title));
        setContentText(context.getString(R.string.main_closeup_view_off_content));
        setCancelText(context.getString(SrcStringManager.SRC_cancel));
        setConfirmText(context.getString(SrcStringManager.SRC_confirm));
    }
}
