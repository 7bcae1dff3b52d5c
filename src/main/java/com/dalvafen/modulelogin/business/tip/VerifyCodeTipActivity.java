/*
 * Builds in code a vertical screen with a back link, a title and a tip text for a missing
 * verification code; the tip text is chosen by the "action_type" extra.
 */
package com.dalvafen.modulelogin.business.tip;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.base.activity.BaseActivity;

/**
 * What to check when no verification code arrives; "action_type" 0 register, 1 forgot password,
 * 2 binding.
 */
public class VerifyCodeTipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, the registration case.
        int actionType = getIntent().getIntExtra("action_type", 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView backTv = new TextView(this);
        backTv.setText(R.string.login_back);
        backTv.setOnClickListener(v -> finish());
        root.addView(backTv);
        TextView titleTv = new TextView(this);
        titleTv.setText(R.string.login_No_verifica_received);
        root.addView(titleTv);
        TextView contentTv = new TextView(this);
        // Only action type 2 (binding) gets its own text; 0, 1 and any other value share the
        // general tip.
        contentTv.setText(actionType == 2 ? R.string.login_verify_code_tip_bind : R.string.login_verify_code_tip);
        root.addView(contentTv);
        setContentView(root);
        setStatusBar();
    }
}
