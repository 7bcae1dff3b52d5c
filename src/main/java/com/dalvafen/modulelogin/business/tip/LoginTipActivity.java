/*
 * Builds in code, with no layout resource, a vertical screen holding a back link and the
 * login-failure tip text.
 */
package com.dalvafen.modulelogin.business.tip;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.base.activity.BaseActivity;

/**
 * What to check when logging in fails.
 */
public class LoginTipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView backTv = new TextView(this);
        backTv.setText(R.string.login_back);
        // The back link only finishes this activity, returning to whatever screen started it.
        backTv.setOnClickListener(v -> finish());
        root.addView(backTv);
        TextView contentTv = new TextView(this);
        contentTv.setText(R.string.login_login_tip);
        root.addView(contentTv);
        setContentView(root);
        // Runs after setContentView, once the screen's content has been set.
        setStatusBar();
    }
}
