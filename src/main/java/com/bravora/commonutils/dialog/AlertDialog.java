package com.bravora.commonutils.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravora.commonutils.R;

/**
 * A message with cancel and confirm buttons; the title and the dividers start hidden. The views
 * exist once the dialog has been shown for the first time. A button click goes to the listener
 * (the view's id is POSITIVE_ID or NEGATIVE_ID) and closes the dialog.
 */
public class AlertDialog extends CommonDialog implements View.OnClickListener {

    public LinearLayout alertRootLayout;
    public TextView titleTv;
    public TextView contentTv;
    public View line;
    public TextView cancelBtn;
    public View dividerLine;
    public TextView confirmBtn;

    private OnAlertDialogClickListener mListener;

    public AlertDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_utils_dialog_alert_layout);
        alertRootLayout = findViewById(R.id.alert_root_layout);
        titleTv = findViewById(R.id.title_tv);
        contentTv = findViewById(R.id.content_tv);
        line = findViewById(R.id.line);
        cancelBtn = findViewById(R.id.dialog_cancel_btn);
        dividerLine = findViewById(R.id.divider_line);
        confirmBtn = findViewById(R.id.dialog_confirm_btn);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    public void setOnAlertDialogClickListener(OnAlertDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onAlertDialogClick(v);
        }
        dismiss();
    }

    public interface OnAlertDialogClickListener {

        void onAlertDialogClick(View view);
    }
}
