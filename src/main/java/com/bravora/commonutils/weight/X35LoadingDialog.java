package com.bravora.commonutils.weight;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bravora.commonutils.R;

/**
 * The X35 loading dialog as the list and setting screens use it: a spinner with a message.
 */
public class X35LoadingDialog extends com.bravora.commonutils.dialog.X35LoadingDialog {

    private String mMsg;

    public X35LoadingDialog(Context context) {
        super(context);
    }

    /**
     * The message under the spinner; shown now if the dialog is up, else at the next show.
     */
    public void setMsg(String msg) {
        mMsg = msg;
        if (isShowing()) {
            applyMsg();
        }
    }

    @Override
    public void show() {
        super.show();
        applyMsg();
    }

    private void applyMsg() {
        TextView textView = findViewById(R.id.loading_tv);
        if (textView != null && mMsg != null) {
            textView.setText(mMsg);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
