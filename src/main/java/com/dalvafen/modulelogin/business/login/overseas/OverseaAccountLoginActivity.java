package com.dalvafen.modulelogin.business.login.overseas;

import android.text.TextUtils;

import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.business.MainLoginActivity;
import com.dalvafen.modulelogin.view.JALoginEditText;

/**
 * The login screen outside China: the same form without the register entrance; a login here is
 * reported as an overseas login. "login_type" 0 says the "user_name" is a phone number typed
 * without its area code (as the register screen passes it): the form shows the area code in front
 * of it, so the login sends the account as it was registered.
 */
public class OverseaAccountLoginActivity extends MainLoginActivity {

    private boolean mAreaChecked;

    @Override
    protected void onStart() {
        // The form's views exist once the screen starts.
        super.onStart();
        if (mAreaChecked) {
            return;
        }
        mAreaChecked = true;
        String userName = getIntent().getStringExtra("user_name");
        if (getIntent().getIntExtra("login_type", -1) == 0 && !TextUtils.isEmpty(userName) && !userName.startsWith("+")) {
            JALoginEditText account = findViewById(R.id.account_edt);
            account.showAreaText();
            account.setEditType(JALoginEditText.EditType.PHONE);
        }
    }

    @Override
    protected boolean showRegisterEntrance() {
        return false;
    }
}
