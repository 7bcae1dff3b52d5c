/*
 * Runs the account jobs end to end against the local VendorServer: login, password storage,
 * registration, password reset, the lockout and screen recreation. The access token is cleared
 * before each test, so none of them starts signed in. Screen tests build activities with
 * Robolectric and replay each recorded start Intent by hand. View-model tests start a job and use
 * LoginTestSupport.await to pump the main looper until the LiveData answers. Accounts are added to
 * the server first, and verification codes are read back from it by purpose and account.
 */
package com.dalvafen.modulelogin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.dalvafen.modulelogin.activity.SplashActivity;
import com.dalvafen.modulelogin.business.MainLoginActivity;
import com.dalvafen.modulelogin.business.login.account.AccountLoginFragment;
import com.dalvafen.modulelogin.business.login.account.AccountLoginResult;
import com.dalvafen.modulelogin.business.login.account.AccountLoginViewModel;
import com.dalvafen.modulelogin.business.protocol.ProtocolTipDialog;
import com.dalvafen.modulelogin.business.register.RegisterVerifyCodeViewModel;
import com.dalvafen.modulelogin.business.security.forgot.ForgotPswViewModel;
import com.dalvafen.modulelogin.business.security.setting.PswSettingsViewModel;
import com.dalvafen.modulelogin.view.JALoginEditText;
import com.dalvafen.stubserver.VendorServer;
import com.google.android.material.tabs.TabLayout;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The account jobs against the server stand-in: log in from the login screen, register with a
 * code, reset a forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private final LoginTestSupport support = new LoginTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        // An empty token is what makes the launcher pick the login screen over the main screen.
        UserCache.getInstance().setAccessToken("");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void logInFromTheLoginScreenAfterAcceptingTheProtocol() throws Exception {
        support.server.addAccount("user@example.com", "secret1");
        // The first start: the launcher asks for the privacy terms, then opens the login screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Accepting the first-start terms dialog is what lets the launcher go on to the login
        // screen.
        ShadowDialog.getLatestDialog().findViewById(CommonDialog.POSITIVE_ID).performClick();
        Intent toLogin = LoginTestSupport.awaitStarted();
        assertEquals(MainLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The recorded intent is replayed into a real activity, so the login screen gets whatever
        // extras the launcher passed.
        MainLoginActivity activity = Robolectric.buildActivity(MainLoginActivity.class, toLogin).setup().get();
        JALoginEditText account = activity.findViewById(R.id.account_edt);
        JALoginEditText password = activity.findViewById(R.id.psw_edt);
        CheckBox protocol = activity.findViewById(R.id.protocol_cb);

        account.setText("user@example.com");
        password.setText("secret1");
        // Account and password alone enable the button; the protocol box is only looked at when
        // the button is clicked.
        assertTrue(activity.findViewById(R.id.ok_button).isEnabled());
        // Unticked on purpose, so that the click takes the protocol-dialog path.
        protocol.setChecked(false);
        activity.findViewById(R.id.ok_button).performClick();

        // Without the protocol ticked the login waits for the protocol dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProtocolTipDialog);
        dialog.findViewById(CommonDialog.POSITIVE_ID).performClick();
        // Accepting the dialog ticks the box and continues the waiting login, so no second click
        // is needed.
        assertTrue(protocol.isChecked());

        Intent toMain = LoginTestSupport.awaitStarted();
        assertEquals(X35MainActivity.class.getName(), toMain.getComponent().getClassName());
        // A non-empty token after login means the server's answer was stored.
        assertFalse(TextUtils.isEmpty(UserCache.getInstance().getAccessToken()));
        assertEquals("user@example.com", UserCache.getInstance().getUserName());
        // The main screen opens with its tabs.
        X35MainActivity main = Robolectric.buildActivity(X35MainActivity.class, toMain).setup().get();
        assertTrue(((TabLayout) main.findViewById(com.bravora.modulemain.R.id.menu_tl)).getTabCount() > 1);
    }

    @Test
    public void theRememberedPasswordIsNotKeptInClear() throws Exception {
        support.server.addAccount("user@example.com", "secret1");
        AccountTestSupport.logIn("user@example.com", "secret1");
        // Reads the raw shared preferences rather than UserCache, so the check sees the stored
        // form and not the value UserCache hands back.
        String kept = RuntimeEnvironment.getApplication().getSharedPreferences("user_key", Context.MODE_PRIVATE)
                .getString("user_password", "");
        // The stored string is the failure message, so a failing run shows what was kept.
        assertFalse(kept, kept.contains("secret1"));
        assertEquals("secret1", UserCache.getInstance().getUserPassword());
    }

    @Test
    public void registerWithTheCodeSignsTheNewAccountIn() throws Exception {
        RegisterVerifyCodeViewModel codeModel = new RegisterVerifyCodeViewModel();
        codeModel.getVerifyCode("new@example.com", "captcha", 50);
        assertTrue(LoginTestSupport.await(codeModel.getVerifyCodeResult()).isSuccess());

        PswSettingsViewModel settings = new PswSettingsViewModel();
        // Action type 0 sets the first password of the new account, using the code the server
        // issued under the "register" purpose.
        settings.setUserPassword(0, "new@example.com", support.server.getVerifyCode("register", "new@example.com"), "secret2");
        assertTrue(LoginTestSupport.await(settings.getPswSettingResult()).isSuccess());
        // Setting the password already signs the account in, which is why a token exists before
        // any login call.
        assertFalse(TextUtils.isEmpty(UserCache.getInstance().getAccessToken()));

        AccountLoginViewModel login = new AccountLoginViewModel();
        login.login(0, "new@example.com", "secret2");
        assertTrue(LoginTestSupport.await(login.getLoginResult()).isSuccess());
    }

    @Test
    public void resetAForgottenPasswordWithTheCode() throws Exception {
        support.server.addAccount("old@example.com", "before1");
        ForgotPswViewModel codeModel = new ForgotPswViewModel();
        codeModel.getVerifyCode("old@example.com", "captcha", 50);
        assertTrue(LoginTestSupport.await(codeModel.getVerifyCodeResult()).isSuccess());

        PswSettingsViewModel wrongCode = new PswSettingsViewModel();
        // "x" cannot match the issued code, so this attempt must fail and leave the old password
        // in place.
        wrongCode.resetPwdByVerifyCode("old@example.com", "x", "after1");
        assertFalse(LoginTestSupport.await(wrongCode.getPswSettingResult()).isSuccess());

        PswSettingsViewModel settings = new PswSettingsViewModel();
        // Each attempt gets a fresh view model: await returns as soon as the LiveData holds any
        // value, so reusing one would return the earlier answer.
        settings.resetPwdByVerifyCode("old@example.com", support.server.getVerifyCode("reset", "old@example.com"), "after1");
        assertTrue(LoginTestSupport.await(settings.getPswSettingResult()).isSuccess());

        AccountLoginViewModel oldPassword = new AccountLoginViewModel();
        oldPassword.login(0, "old@example.com", "before1");
        assertFalse(LoginTestSupport.await(oldPassword.getLoginResult()).isSuccess());
        AccountLoginViewModel newPassword = new AccountLoginViewModel();
        newPassword.login(0, "old@example.com", "after1");
        assertTrue(LoginTestSupport.await(newPassword.getLoginResult()).isSuccess());
    }

    @Test
    public void wrongPasswordsCountDownThenLockTheAccount() throws Exception {
        support.server.addAccount("user@example.com", "secret1");
        // A zero lock time clears any lock left by an earlier test, so counting starts from a
        // clean state.
        UserCache.getInstance().setLockTime(0);
        // The remaining count must fall by one per wrong try; for example, if LOGIN_TRIES were 3,
        // left would run 2, 1, 0.
        for (int left = VendorServer.LOGIN_TRIES - 1; left >= 0; left--) {
            AccountLoginViewModel login = new AccountLoginViewModel();
            login.login(0, "user@example.com", "wrong1");
            AccountLoginResult result = LoginTestSupport.await(login.getLoginResult());
            assertEquals(VendorServer.ERROR_PASSWORD, result.getErrorCode());
            assertEquals(left, result.getTimes());
        }
        // The last try starts the client's lock time; the server refuses even the right password.
        assertTrue(UserCache.getInstance().getLockTime() > 0);
        AccountLoginViewModel locked = new AccountLoginViewModel();
        locked.login(0, "user@example.com", "secret1");
        // The right password still fails, with ERROR_LOCKED, so the lock also holds on the server
        // side and not only in UserCache's lock time.
        assertEquals(VendorServer.ERROR_LOCKED, LoginTestSupport.await(locked.getLoginResult()).getErrorCode());
    }

    @Test
    public void theLoginScreenKeepsOneFormAfterARotation() {
        ActivityController<MainLoginActivity> controller =
                Robolectric.buildActivity(MainLoginActivity.class, new Intent()).setup();
        // A configuration change recreates the screen with its saved fragment state.
        controller.recreate();
        MainLoginActivity activity = controller.get();
        // One login form only: the restored one is replaced, not left beside the new one.
        int forms = 0;
        // Counts the login forms among all fragments the manager holds, including any restored
        // from saved state.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AccountLoginFragment) {
                forms++;
            }
        }
        assertEquals(1, forms);
        JALoginEditText account = activity.findViewById(R.id.account_edt);
        account.setText("user@example.com");
        // Typing into the field found by id after recreation shows that the remaining form is live
        // and takes input.
        assertEquals("user@example.com", account.getText());
    }
}
