package com.dalvafen.modulelogin.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.base.activity.BaseActivity;
import com.dalvafen.modulelogin.business.login.account.AccountLoginFragment;
import com.bravora.commonutils.weight.JAToast2;

/**
 * The login screen: hosts the account login form. Extras: "user_name" fills the account,
 * "intent_invalid_token" and "is_cancellation" say why the user was sent here.
 */
public class MainLoginActivity extends BaseActivity {

    private AccountLoginFragment mAccountLoginFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        setStatusBar();

        Intent intent = getIntent();
        mAccountLoginFragment = AccountLoginFragment.newInstance(true, showRegisterEntrance(), intent.getStringExtra("user_name"));
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), mAccountLoginFragment)
                .commitNow();
        showReason(intent);
    }

    /**
     * Whether the form offers registration; the overseas login does not.
     */
    protected boolean showRegisterEntrance() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String userName = intent.getStringExtra("user_name");
        if (!TextUtils.isEmpty(userName)) {
            mAccountLoginFragment.setAccount(userName);
        }
        showReason(intent);
    }

    private void showReason(Intent intent) {
        if (intent.getBooleanExtra("intent_invalid_token", false)) {
            JAToast2.makeText(this, getString(R.string.login_token_invalid), Toast.LENGTH_LONG).show();
        } else if (intent.getBooleanExtra("is_cancellation", false)) {
            JAToast2.makeText(this, getString(R.string.login_account_cancelled), Toast.LENGTH_LONG).show();
        }
    }
}
