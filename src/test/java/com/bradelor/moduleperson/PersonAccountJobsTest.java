/*
 * Each test registers a fresh account on a VendorServer shared by the class and reaches screens by
 * tapping labels taken from the app's resources. Each new screen is followed with cover. Results
 * are checked on both sides: in the app through UserCache, finishing screens, dialogs and toasts,
 * and on the server through AccountRoutes and getVerifyCode. Password changes are proven with
 * logsIn, which runs a full login through AccountLoginViewModel. Accounts differ by a counter, so
 * tests sharing the server never collide whatever order they run in.
 */
package com.bradelor.moduleperson;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bradelor.moduleperson.activity.information.BindMailActivity;
import com.bradelor.moduleperson.activity.information.InputNewPasswordActivity;
import com.bradelor.moduleperson.activity.information.LoginRecordActivity;
import com.bradelor.moduleperson.activity.information.PersonalInformationActivity;
import com.bradelor.moduleperson.activity.setting.SettingActivity;
import com.bradelor.moduleperson.business.cancellation.CancellationActivity;
import com.bradelor.moduleperson.business.cancellation.PswCancellationActivity;
import com.bradelor.moduleperson.business.password.ModifyPasswordActivity;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.modulelogin.AccountTestSupport;
import com.dalvafen.modulelogin.business.MainLoginActivity;
import com.dalvafen.modulelogin.business.login.account.AccountLoginViewModel;
import com.dalvafen.modulelogin.view.JALoginEditText;
import com.dalvafen.stubserver.AccountRoutes;
import com.dalvafen.stubserver.VendorServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dalvafen.modulelogin.AccountTestSupport.await;
import static com.dalvafen.modulelogin.AccountTestSupport.cover;
import static com.dalvafen.modulelogin.AccountTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The account jobs of the "Me" tab, signed in on the real application against the server
 * stand-in: bind an e-mail and read the login records, change the password, cancel the
 * account; then the mistakes a user makes on those screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonAccountJobsTest {
    /**
     * The counter is static because the server and its accounts outlive each test instance.
     */
    private static int sAccounts;
    /**
     * Started once before all tests and stopped once after them.
     */
    private static VendorServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AccountTestSupport.stopServer(sServer);
    }

    /** A new account of this test (the server stand-in lives as long as the class). */
    private static String newAccount() {
        // The post-increment gives suffix 0 on the first call, then 1, and so on, so each account
        // is unique within the run.
        return "+1202555010" + (sAccounts++);
    }

    /** Whether the account's password logs in on the server. */
    private static boolean logsIn(String account, String password) throws Exception {
        AccountLoginViewModel login = new AccountLoginViewModel();
        login.login(0, account, password);
        // Any answer ends the wait, success or failure. isSuccess is then read from that same
        // value.
        await("login answered", () -> login.getLoginResult().getValue() != null);
        return login.getLoginResult().getValue().isSuccess();
    }

    /** Logs in and opens the settings from the "Me" tab. */
    private static ActivityController<SettingActivity> openSettings(String account, String password) throws Exception {
        // The account is created on the server with this password before logging in.
        sServer.addAccount(account, password);
        ActivityController<X35MainActivity> main = AccountTestSupport.openMeTab(account, password);
        // The label is read from resources, so the tap does not depend on a fixed wording.
        tap(main.get().getWindow().getDecorView(), main.get().getString(SrcStringManager.SRC_setting));
        return cover(main, SettingActivity.class);
    }

    private static ActivityController<PersonalInformationActivity> openAccountSecurity(ActivityController<SettingActivity> settings) throws Exception {
        tap(settings.get().getWindow().getDecorView(), settings.get().getString(SrcStringManager.SRC_person_Account_security));
        return cover(settings, PersonalInformationActivity.class);
    }

    /** Waits until the account's bindings are read: an unbound mail reads "binding". */
    private static void awaitMailUnbound(PersonalInformationActivity info) throws Exception {
        String binding = info.getString(SrcStringManager.SRC_binding);
        await("bindings read", () -> binding.contentEquals(((TextView) info.findViewById(R.id.mail_tv)).getText()));
    }

    @Test
    public void bindAnEmailToTheAccount() throws Exception {
        String account = newAccount();
        ActivityController<PersonalInformationActivity> info = openAccountSecurity(openSettings(account, "secret1"));
        awaitMailUnbound(info.get());
        tap(info.get().getWindow().getDecorView(), info.get().getString(SrcStringManager.SRC_email));

        BindMailActivity bind = cover(info, BindMailActivity.class).get();
        ((EditText) bind.findViewById(R.id.account_edt)).setText("mail@example.com");
        // This asks the server to send a code to the typed address. The test then reads that code
        // from the server instead of from a mailbox.
        bind.findViewById(R.id.verify_tv).performClick();
        await("code sent", () -> sServer.getVerifyCode("mail", account) != null);
        ((EditText) bind.findViewById(R.id.verify_edt)).setText(sServer.getVerifyCode("mail", account));
        bind.findViewById(R.id.confirm_btn).performClick();

        // The screen finishing marks success. The server record and the local cache must then both
        // hold the address.
        await("bound", bind::isFinishing);
        assertEquals("mail@example.com", AccountRoutes.of(sServer).boundMail(account));
        assertEquals("mail@example.com", UserCache.getInstance().getBindMail());
    }

    @Test
    public void theBoundEmailIsTheOneTheCodeWentTo() throws Exception {
        String account = newAccount();
        ActivityController<PersonalInformationActivity> info = openAccountSecurity(openSettings(account, "secret1"));
        awaitMailUnbound(info.get());
        tap(info.get().getWindow().getDecorView(), info.get().getString(SrcStringManager.SRC_email));

        BindMailActivity bind = cover(info, BindMailActivity.class).get();
        ((EditText) bind.findViewById(R.id.account_edt)).setText("home@example.com");
        bind.findViewById(R.id.verify_tv).performClick();
        // The screen tells of the sent code (its button counts down) before the user reads it.
        await("code sent", () -> sServer.getVerifyCode("mail", account) != null && !bind.findViewById(R.id.verify_tv).isEnabled());
        // The field is edited after the code went out; the code still binds the first address.
        ((EditText) bind.findViewById(R.id.account_edt)).setText("work@example.com");
        ((EditText) bind.findViewById(R.id.verify_edt)).setText(sServer.getVerifyCode("mail", account));
        bind.findViewById(R.id.confirm_btn).performClick();

        await("bound", bind::isFinishing);
        // Both the server and the cache keep the address the code was sent to, not the edited
        // field.
        assertEquals("home@example.com", AccountRoutes.of(sServer).boundMail(account));
        assertEquals("home@example.com", UserCache.getInstance().getBindMail());
    }

    @Test
    public void theLoginRecordsShowTodaysLogin() throws Exception {
        ActivityController<PersonalInformationActivity> info = openAccountSecurity(openSettings(newAccount(), "secret1"));
        info.get().findViewById(R.id.login_record_ll).performClick();
        LoginRecordActivity records = cover(info, LoginRecordActivity.class).get();
        // A row with today's label shows the login that openSettings made.
        String today = records.getString(SrcStringManager.SRC_person_alarm_selct_time_today);
        await("today's login", () -> AccountTestSupport.withText(records.getWindow().getDecorView(), today) != null);
    }

    @Test
    public void changeThePassword() throws Exception {
        String account = newAccount();
        ActivityController<PersonalInformationActivity> info = openAccountSecurity(openSettings(account, "secret1"));
        tap(info.get().getWindow().getDecorView(), info.get().getString(SrcStringManager.SRC_userInfo_change_password));

        ModifyPasswordActivity modify = cover(info, ModifyPasswordActivity.class).get();
        ((JALoginEditText) modify.findViewById(R.id.old_psw_edt)).setText("secret1");
        ((JALoginEditText) modify.findViewById(R.id.new_psw_edt)).setText("secret9");
        ((JALoginEditText) modify.findViewById(R.id.new_psw_ensure_edt)).setText("secret9");
        modify.findViewById(R.id.ok_button).performClick();

        // Finishing marks the change as accepted. The login checks below confirm it on the server.
        await("changed", modify::isFinishing);
        // The new password must log in and the old one must be refused.
        assertTrue(logsIn(account, "secret9"));
        assertFalse(logsIn(account, "secret1"));
    }

    @Test
    public void setANewPasswordAfterTheOldOne() throws Exception {
        String account = newAccount();
        sServer.addAccount(account, "secret1");
        AccountTestSupport.logIn(account, "secret1");
        // The screen takes the old password from the oldPwdStr extra, so it is built directly with
        // that extra instead of through the menus.
        InputNewPasswordActivity input = Robolectric.buildActivity(InputNewPasswordActivity.class,
                new Intent().putExtra("oldPwdStr", "secret1")).setup().get();
        ((EditText) input.findViewById(R.id.new_pwd_et)).setText("secret8");
        ((EditText) input.findViewById(R.id.again_pwd_et)).setText("secret8");
        input.findViewById(R.id.confirm_set_pwd).performClick();
        // No screen event marks completion here, so AccountTestSupport.idle is called twenty times
        // to let the request and its answer go through.
        for (int i = 0; i < 20; i++) {
            AccountTestSupport.idle();
        }
        assertTrue(logsIn(account, "secret8"));
    }

    @Test
    public void cancelTheAccountSignsOut() throws Exception {
        String account = newAccount();
        ActivityController<SettingActivity> settings = openSettings(account, "secret1");
        tap(settings.get().getWindow().getDecorView(), settings.get().getString(R.string.person_cancellation_confirm_title));
        ActivityController<CancellationActivity> cancel = cover(settings, CancellationActivity.class);
        cancel.get().findViewById(R.id.cancellation_btn).performClick();

        PswCancellationActivity password = cover(cancel, PswCancellationActivity.class).get();
        ((EditText) password.findViewById(R.id.edit_text)).setText("secret1");
        // After ok, the latest dialog is a CommonTipDialog whose confirm button is clicked
        // directly.
        password.findViewById(R.id.ok_button).performClick();
        ((CommonTipDialog) ShadowDialog.getLatestDialog()).mConfirmBtn.performClick();

        Intent login = AccountTestSupport.awaitStarted(MainLoginActivity.class);
        // Cancelling starts the login screen with is_cancellation set to true, empties the access
        // token and sets the user name to an empty string.
        assertTrue(login.getBooleanExtra("is_cancellation", false));
        assertTrue(TextUtils.isEmpty(UserCache.getInstance().getAccessToken()));
        assertEquals("", UserCache.getInstance().getUserName());
        // The account is gone: its password no longer logs in.
        MainLoginActivity again = Robolectric.buildActivity(MainLoginActivity.class, login).setup().get();
        ((JALoginEditText) again.findViewById(com.dalvafen.modulelogin.R.id.account_edt)).setText(account);
        ((JALoginEditText) again.findViewById(com.dalvafen.modulelogin.R.id.psw_edt)).setText("secret1");
        again.findViewById(com.dalvafen.modulelogin.R.id.ok_button).performClick();
        // login_Account_does is the refusal text the test expects for an account that no longer
        // exists.
        String noAccount = again.getString(com.dalvafen.modulelogin.R.string.login_Account_does);
        await("refused", () -> AccountTestSupport.withText(again.getWindow().getDecorView(), noAccount) != null);
    }

    @Test
    public void mistakesOnTheAccountScreensChangeNothing() throws Exception {
        String account = newAccount();
        ActivityController<SettingActivity> settings = openSettings(account, "secret1");
        ActivityController<PersonalInformationActivity> info = openAccountSecurity(settings);

        // Bind an e-mail with a wrong code: nothing is bound.
        awaitMailUnbound(info.get());
        tap(info.get().getWindow().getDecorView(), info.get().getString(SrcStringManager.SRC_email));
        ActivityController<BindMailActivity> bind = cover(info, BindMailActivity.class);
        ((EditText) bind.get().findViewById(R.id.account_edt)).setText("other@example.com");
        bind.get().findViewById(R.id.verify_tv).performClick();
        await("code sent", () -> sServer.getVerifyCode("mail", account) != null);
        String code = sServer.getVerifyCode("mail", account);
        ((EditText) bind.get().findViewById(R.id.verify_edt)).setText(code.equals("000000") ? "111111" : "000000");
        bind.get().findViewById(R.id.confirm_btn).performClick();
        // Failure gives no event to wait for, so the looper is idled twenty times before checking
        // that the screen is still open and the server has no mail bound.
        for (int i = 0; i < 20; i++) {
            AccountTestSupport.idle();
        }
        assertFalse(bind.get().isFinishing());
        assertNull(AccountRoutes.of(sServer).boundMail(account));

        // Change the password with a wrong old one: the password stays.
        tap(info.get().getWindow().getDecorView(), info.get().getString(SrcStringManager.SRC_userInfo_change_password));
        ModifyPasswordActivity modify = cover(info, ModifyPasswordActivity.class).get();
        ((JALoginEditText) modify.findViewById(R.id.old_psw_edt)).setText("wrong11");
        ((JALoginEditText) modify.findViewById(R.id.new_psw_edt)).setText("secret9");
        ((JALoginEditText) modify.findViewById(R.id.new_psw_ensure_edt)).setText("secret9");
        modify.findViewById(R.id.ok_button).performClick();
        // The refusal clears the old-password field, and waiting for that shows the answer has
        // come back.
        await("refused", () -> ((JALoginEditText) modify.findViewById(R.id.old_psw_edt)).getText().isEmpty());
        assertFalse(modify.isFinishing());
        // A new password ending in a space (the login trims it off): refused before it is sent.
        ((JALoginEditText) modify.findViewById(R.id.old_psw_edt)).setText("secret1");
        ((JALoginEditText) modify.findViewById(R.id.new_psw_edt)).setText("secret9 ");
        ((JALoginEditText) modify.findViewById(R.id.new_psw_ensure_edt)).setText("secret9 ");
        modify.findViewById(R.id.ok_button).performClick();
        // There is no wait here: the contain_space message must be showing straight after the
        // click.
        assertNotNull(AccountTestSupport.withText(modify.getWindow().getDecorView(), modify.getString(R.string.contain_space)));

        // Cancel the account with a wrong password: still signed in, the account stays.
        tap(settings.get().getWindow().getDecorView(), settings.get().getString(R.string.person_cancellation_confirm_title));
        ActivityController<CancellationActivity> cancel = cover(settings, CancellationActivity.class);
        cancel.get().findViewById(R.id.cancellation_btn).performClick();
        PswCancellationActivity password = cover(cancel, PswCancellationActivity.class).get();
        ((EditText) password.findViewById(R.id.edit_text)).setText("wrong11");
        password.findViewById(R.id.ok_button).performClick();
        // The toast shown before confirming is kept so the wait can tell a new toast from an older
        // one with the same text.
        Toast before = ShadowToast.getLatestToast();
        ((CommonTipDialog) ShadowDialog.getLatestDialog()).mConfirmBtn.performClick();
        String wrong = password.getString(SrcStringManager.SRC_device_password_error);
        await("the wrong password told", () -> ShadowToast.getLatestToast() != before && DeviceTestSupport.toastShows(wrong));
        // The access token is still set and the original password still logs in.
        assertFalse(TextUtils.isEmpty(UserCache.getInstance().getAccessToken()));
        assertTrue(logsIn(account, "secret1"));
    }
}
