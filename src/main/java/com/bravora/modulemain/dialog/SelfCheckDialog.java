package com.bravora.modulemain.dialog;

import android.content.Context;
import android.widget.TextView;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.R;

/**
 * Shown while the camera runs its self-check; the caller closes it when the check ends.
 */
public class SelfCheckDialog extends CommonDialog {

    public SelfCheckDialog(Context context) {
        super(context);
        TextView textView = new TextView(context);
        textView.setText(R.string.main_self_checking);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        setContentView(textView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
