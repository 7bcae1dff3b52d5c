/*
 * Fills the title and tip from string resources in the constructor, then installs a ClickListener
 * whose cancel and dismiss do nothing, so only confirm reaches the caller.
 */
package com.bradelor.moduleperson.business.cancellation.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bradelor.moduleperson.R;
import com.bravora.commonutils.dialog.CommonTipDialog;

/**
 * Last question before the account is deleted. Confirm runs the given listener; cancel only
 * closes the dialog.
 */
public class CancellationConfirmDialog extends CommonTipDialog {

    public CancellationConfirmDialog(@NonNull Context context, View.OnClickListener confirmListener) {
        super(context);
        setTitleText(context.getString(R.string.person_cancellation_confirm_title));
        setContentText(context.getString(R.string.person_cancellation_confirm_tip));
        setClickListener(new ClickListener() {
            @Override
            public void cancel(View cancelV) {
            }

            @Override
            public void confirm(View confirmV) {
                // The caller's listener gets the confirm view itself. A null confirmListener would
                // throw only at this point, when confirm is tapped.
                confirmListener.onClick(confirmV);
            }

            @Override
            public void dismiss(boolean clicked) {
            }
        });
    }
}
