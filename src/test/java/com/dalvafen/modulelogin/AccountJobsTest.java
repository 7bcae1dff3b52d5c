/*
 * Drives the login module's screens under Robolectric against a VendorServer that is started once
 * for the class. Each test starts the app at the login screen and taps through it. It opens each
 * screen the app starts over the one below with cover, and reads from the server the verification
 * codes it sent. Results are checked in UserCache, the login_phone database, or the activity
 * started next. askForCode and setPasswords fill the shared forms. signInOnThePage posts the web
 * sign-in form over HTTP and hands the returned page to the screen's "java_obj" interface. sServer
 * and UserCache are shared state across the tests.
 */
package com.dalvafen.modulelogin;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.dalvafen.modulelogin.activity.ThirdLoginActivity;
import com.dalvafen.modulelogin.business.MainLoginActivity;
import com.dalvafen.modulelogin.business.login.mobile.db.LoginPhoneDB;
import com.dalvafen.modulelogin.business.login.overseas.OverseaAccountLoginActivity;
import com.dalvafen.modulelogin.business.register.AccountExistDialog;
import com.dalvafen.modulelogin.business.register.RegisterSecurityAuthActivity;
import com.dalvafen.modulelogin.business.security.GestureVerifyCodeActivity;
import com.dalvafen.modulelogin.business.security.SecurityAuthActivity;
import com.dalvafen.modulelogin.business.security.forgot.ForgotPswSecurityAuthActivity;
import com.dalvafen.modulelogin.business.security.setting.PswSettingsActivity;
import com.dalvafen.modulelogin.view.JALoginEditText;
import com.dalvafen.stubserver.VendorServer;
import com.nordatra.base.encryption.EncryptionUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static com.dalvafen.modulelogin.AccountTestSupport.await;
import static com.dalvafen.modulelogin.AccountTestSupport.awaitStarted;
import static com.dalvafen.modulelogin.AccountTestSupport.cover;
import static com.dalvafen.modulelogin.AccountTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs that start on the login screen, on the real application and the server
 * stand-in: register (a registered phone number goes on to the overseas login; a number
 * registered from the phone login is kept with its password enciphered), reset a forgotten
 * password, web sign-in; then the mistakes a user makes on those screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Static, so every test shares one server: addAccount seeds accounts, and getVerifyCode reads
     * back the code sent for a purpose and an account.
     */
    private static VendorServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // startServer also sets the host system property, so each test's application talks to this
        // server.
        sServer = AccountTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Stopping the server also clears the host property.
        AccountTestSupport.stopServer(sServer);
    }

    @Test
    public void registerWithAMailFromTheLoginScreen() throws Exception {
        ActivityController<MainLoginActivity> login = AccountTestSupport.startAtLoginScreen();
        withText(login.get().getWindow().getDecorView(), "Register").performClick();

        // cover waits until the register screen is started, then pauses the login screen below it
        // and stops it too unless the new window is see-through.
        ActivityController<RegisterSecurityAuthActivity> register = cover(login, RegisterSecurityAuthActivity.class);
        // Switches to the e-mail form, fills in the address, passes the gesture check, and returns
        // the password screen that opens next.
        ActivityController<PswSettingsActivity> settings = askForCode(register, "Register with email", "new@example.com");

        // The code is the one the server recorded for "register" with this address. Because both
        // passwords match, the account is created.
        setPasswords(settings.get(), sServer.getVerifyCode("register", "new@example.com"), "secret2", "secret2");
        awaitStarted(X35MainActivity.class);
        // A successful registration logs the user in directly: the main screen starts, and the
        // cache holds the name and a token.
        assertEquals("new@example.com", UserCache.getInstance().getUserName());
        assertFalse(TextUtils.isEmpty(UserCache.getInstance().getAccessToken()));
    }

    @Test
    public void aRegisteredPhoneNumberLogsInFromTheRegisterScreen() throws Exception {
        // The account is seeded so that registering the same number hits the "account exists"
        // path.
        sServer.addAccount("+12025550100", "secret1");
        ActivityController<MainLoginActivity> login = AccountTestSupport.startAtLoginScreen();
        withText(login.get().getWindow().getDecorView(), "Register").performClick();
        ActivityController<RegisterSecurityAuthActivity> register = cover(login, RegisterSecurityAuthActivity.class);
        JALoginEditText number = register.get().findViewById(R.id.login_edt);
        // The form starts with area code +1, so only the local part is typed. The full name
        // "+12025550100" is checked at the end.
        assertEquals("+1", number.getAreaText());
        number.setText("2025550100");
        ((android.widget.CheckBox) register.get().findViewById(R.id.protocol_cb)).setChecked(true);
        register.get().findViewById(R.id.ok_button).performClick();
        // The OK button leads to the gesture check, and sliding the bar onto its mark passes it.
        AccountTestSupport.slideGesture(cover(register, GestureVerifyCodeActivity.class).get());

        // The number is registered: the dialog offers to log in with it.
        await("account exists", () -> ShadowDialog.getLatestDialog() instanceof AccountExistDialog);
        ((AccountExistDialog) ShadowDialog.getLatestDialog()).mConfirmBtn.performClick();
        // Confirming the dialog opens the overseas login, covering the register screen.
        OverseaAccountLoginActivity overseas = cover(register, OverseaAccountLoginActivity.class).get();
        // logIn returns only after the main screen has been started.
        AccountTestSupport.logIn(overseas, "2025550100", "secret1");
        assertEquals("+12025550100", UserCache.getInstance().getUserName());
    }

    @Test
    public void aNumberRegisteredFromThePhoneLoginKeepsItsPasswordEnciphered() throws Exception {
        // Only the app start is needed here (router, accepted terms), so the returned login screen
        // is not used.
        AccountTestSupport.startAtLoginScreen();
        // The password screen as the phone login opens it to register a number: it sends the code itself.
        ActivityController<PswSettingsActivity> settings = Robolectric.buildActivity(PswSettingsActivity.class, new Intent()
                .putExtra("action_type", 0).putExtra("user_name", "+12025550101")
                .putExtra("extra_login_type", 2).putExtra("extra_area_code", "+1")).setup();
        // On this screen, tapping the obtain-code text itself opens the gesture check.
        withText(settings.get().getWindow().getDecorView(), settings.get().getString(R.string.obtain_code)).performClick();
        AccountTestSupport.slideGesture(cover(settings, GestureVerifyCodeActivity.class).get());
        // The code is sent asynchronously, so the test waits until the server has recorded it.
        await("code sent", () -> sServer.getVerifyCode("register", "+12025550101") != null);

        setPasswords(settings.get(), sServer.getVerifyCode("register", "+12025550101"), "secret5", "secret5");
        // The row is keyed by the number without its area code, "2025550101", and appears once
        // registration has finished.
        await("number not kept", () -> storedPassword("2025550101") != null);
        // The stored value must differ from the clear password, yet still decrypt to it.
        assertNotEquals("password kept in clear", "secret5", storedPassword("2025550101"));
        assertEquals("secret5", EncryptionUtil.nativeDecryptPassword(storedPassword("2025550101")));
    }

    @Test
    public void resetTheForgottenPasswordOfAMailAccount() throws Exception {
        sServer.addAccount("old@example.com", "before1");
        ActivityController<MainLoginActivity> login = AccountTestSupport.startAtLoginScreen();
        ((JALoginEditText) login.get().findViewById(R.id.account_edt)).setText("old@example.com");
        // The mail typed on the login screen is carried over to the forgot-password form.
        withText(login.get().getWindow().getDecorView(), "Forgot password").performClick();

        ActivityController<ForgotPswSecurityAuthActivity> forgot = cover(login, ForgotPswSecurityAuthActivity.class);
        // The mail typed on the login screen is in the e-mail form.
        assertEquals("old@example.com", ((JALoginEditText) forgot.get().findViewById(R.id.login_edt)).getAccount());
        // A null formLink and account keep the form and the mail carried over from the login
        // screen.
        ActivityController<PswSettingsActivity> settings = askForCode(forgot, null, null);

        // Reset codes are recorded under "reset", separately from registration codes.
        setPasswords(settings.get(), sServer.getVerifyCode("reset", "old@example.com"), "after12", "after12");
        // After the reset, the app starts a login screen again, and logging in there with the new
        // password must reach the main screen.
        MainLoginActivity back = AccountTestSupport.open(MainLoginActivity.class).get();
        AccountTestSupport.logIn(back, "old@example.com", "after12");
    }

    @Test
    public void signInOnTheWebStoresTheTokenAndOpensTheMainScreen() throws Exception {
        ActivityController<MainLoginActivity> login = AccountTestSupport.startAtLoginScreen();
        withText(login.get().getWindow().getDecorView(), "Sign in on the web").performClick();
        ThirdLoginActivity third = cover(login, ThirdLoginActivity.class).get();

        // Posts the sign-in form with the mail and feeds the reply to the screen.
        signInOnThePage(third, "web@example.com");
        awaitStarted(X35MainActivity.class);
        // A web sign-in must record the Cognito login type, not an account login.
        assertEquals(UserCache.COGNITO_TYPE_LOGIN, UserCache.getInstance().getLoginType());
        assertEquals("web@example.com", UserCache.getInstance().getUserName());
        assertFalse(TextUtils.isEmpty(UserCache.getInstance().getAccessToken()));
    }

    @Test
    public void aPageOfAnotherSiteOpenedFromTheSignInPageSignsNobodyIn() throws Exception {
        ActivityController<MainLoginActivity> login = AccountTestSupport.startAtLoginScreen();
        withText(login.get().getWindow().getDecorView(), "Sign in on the web").performClick();
        ThirdLoginActivity third = cover(login, ThirdLoginActivity.class).get();
        // The first WebView found depth first in the screen's view tree.
        WebView web = AccountTestSupport.find(third.getWindow().getDecorView(), WebView.class);
        // The screen loads its sign-in URL asynchronously.
        await("sign-in page loaded", () -> shadowOf(web).getLastLoadedUrl() != null);

        // The user follows a link to a help page of another site that shows a command in a pre block.
        web.loadUrl("https://docs.example.com/start");
        // getJavascriptInterface returns a plain Object, so getSource is reached by reflection,
        // the way the page reader would be handed a page.
        Object reader = shadowOf(web).getJavascriptInterface("java_obj");
        reader.getClass().getMethod("getSource", String.class).invoke(reader, "<html><body><pre>adb devices</pre></body></html>");
        // Nothing should happen, so there is no condition to await. Twenty idle rounds of about 50
        // ms of looper time and 30 ms of sleep each leave time for any reaction.
        for (int i = 0; i < 20; i++) {
            AccountTestSupport.idle();
        }
        // The screen stays open, and no token is stored.
        assertFalse(third.isFinishing());
        assertTrue(TextUtils.isEmpty(UserCache.getInstance().getAccessToken()));
    }

    @Test
    public void mistakesOnTheLoginSideChangeNothing() throws Exception {
        // Register: the passwords differ, then the code is wrong; no account is made.
        ActivityController<MainLoginActivity> login = AccountTestSupport.startAtLoginScreen();
        withText(login.get().getWindow().getDecorView(), "Register").performClick();
        ActivityController<RegisterSecurityAuthActivity> register = cover(login, RegisterSecurityAuthActivity.class);
        PswSettingsActivity settings = askForCode(register, "Register with email", "typo@example.com").get();
        String code = sServer.getVerifyCode("register", "typo@example.com");
        // The two passwords differ, so the mismatch message is shown at once, without a server
        // round trip.
        setPasswords(settings, code, "secret2", "secret3");
        assertNotNull(withText(settings.getWindow().getDecorView(), settings.getString(R.string.login_inconsistent_password)));
        // Picks a code that is certain to differ from the one sent: "111111" if the sent code is
        // "000000", and "000000" otherwise.
        setPasswords(settings, code.equals("000000") ? "111111" : "000000", "secret2", "secret2");
        // The wrong-code message appears only after the server answers, so the test waits for it.
        await("wrong code shown", () -> withText(settings.getWindow().getDecorView(), settings.getString(R.string.wrong_verifica_code)) != null);
        assertTrue(TextUtils.isEmpty(UserCache.getInstance().getAccessToken()));

        // Reset: a mail with no account gets no code; the form says so.
        ActivityController<MainLoginActivity> forgotLogin = AccountTestSupport.startAtLoginScreen();
        ((JALoginEditText) forgotLogin.get().findViewById(R.id.account_edt)).setText("nobody@example.com");
        withText(forgotLogin.get().getWindow().getDecorView(), "Forgot password").performClick();
        ActivityController<ForgotPswSecurityAuthActivity> forgot = cover(forgotLogin, ForgotPswSecurityAuthActivity.class);
        forgot.get().findViewById(R.id.ok_button).performClick();
        // The code request still goes through the gesture check first.
        AccountTestSupport.slideGesture(cover(forgot, GestureVerifyCodeActivity.class).get());
        String noAccount = forgot.get().getString(R.string.login_Account_does);
        await("no account shown", () -> withText(forgot.get().getWindow().getDecorView(), noAccount) != null);
        // The server records no reset code for a mail that has no account.
        assertEquals(null, sServer.getVerifyCode("reset", "nobody@example.com"));

        // Web sign-in: a page sent without a valid mail carries no session.
        ActivityController<MainLoginActivity> again = AccountTestSupport.startAtLoginScreen();
        withText(again.get().getWindow().getDecorView(), "Sign in on the web").performClick();
        // "not a mail" is sent in the form's email field, URL-encoded as "not+a+mail".
        signInOnThePage(cover(again, ThirdLoginActivity.class).get(), "not a mail");
        // A longer quiet period of eighty idle rounds, since only the absence of a reaction can be
        // checked.
        for (int i = 0; i < 80; i++) {
            AccountTestSupport.idle();
        }
        assertTrue(TextUtils.isEmpty(UserCache.getInstance().getAccessToken()));
        // No activity was started after the failed sign-in.
        assertEquals(null, shadowOf(again.get().getApplication()).getNextStartedActivity());
    }

    /**
     * Sends a code from a security screen: switches the form if asked, fills the account, ticks
     * the terms, passes the gesture check over the screen, and opens the code screen it leads to.
     */
    private static ActivityController<PswSettingsActivity> askForCode(ActivityController<? extends SecurityAuthActivity<?>> auth,
                                                                      String formLink, String account) throws Exception {
        SecurityAuthActivity<?> screen = auth.get();
        // A null formLink keeps the form the screen opened with.
        if (formLink != null) {
            withText(screen.getWindow().getDecorView(), formLink).performClick();
        }
        // A null account keeps whatever the form was already filled with.
        if (account != null) {
            ((JALoginEditText) screen.findViewById(R.id.login_edt)).setText(account);
        }
        ((android.widget.CheckBox) screen.findViewById(R.id.protocol_cb)).setChecked(true);
        View ok = screen.findViewById(R.id.ok_button);
        // Fails early if the filled form does not enable the button.
        assertTrue(ok.isEnabled());
        ok.performClick();

        // The gesture check opens over the security screen.
        ActivityController<GestureVerifyCodeActivity> gesture = cover(auth, GestureVerifyCodeActivity.class);
        AccountTestSupport.slideGesture(gesture.get());
        // The password screen also covers the security screen rather than the gesture check. By
        // then the security screen is already paused, so cover does not pause it again.
        ActivityController<PswSettingsActivity> settings = cover(auth, PswSettingsActivity.class);
        // The code was sent, so the check closed itself.
        assertTrue(gesture.get().isFinishing());
        return settings;
    }

    private static void setPasswords(PswSettingsActivity settings, String code, String password, String again) {
        ((JALoginEditText) settings.findViewById(R.id.verify_code_edt)).setText(code);
        ((JALoginEditText) settings.findViewById(R.id.psw_edt)).setText(password);
        ((JALoginEditText) settings.findViewById(R.id.psw_ensure_edt)).setText(again);
        // Only taps OK; callers wait for or check the result themselves.
        settings.findViewById(R.id.ok_button).performClick();
    }

    /** The password the app's login_phone.db keeps for a number, or null when it has no row for it. */
    private static String storedPassword(String phone) {
        // Reads the password column of login_phone for the number. try-with-resources closes the
        // cursor on every path.
        try (Cursor row = LoginPhoneDB.instance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .query("login_phone", new String[]{"password"}, "phone = ?", new String[]{phone}, null, null, null)) {
            // If the number has several rows, only the first is returned.
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    /**
     * What the sign-in page's web view does (a web view loads no page here): the page at the URL
     * the screen loaded is sent with the mail, and the page that comes back is handed to the
     * screen's page reader, as its onPageFinished does.
     */
    private static void signInOnThePage(ThirdLoginActivity third, String mail) throws Exception {
        WebView web = AccountTestSupport.find(third.getWindow().getDecorView(), WebView.class);
        await("sign-in page loaded", () -> shadowOf(web).getLastLoadedUrl() != null);
        // The URL the screen loaded, query string included.
        URL page = new URL(shadowOf(web).getLastLoadedUrl());
        // A plain GET of that URL must return the sign-in form.
        assertTrue(fetch(page, null).contains("<form"));
        // The body of the form is the page's own query plus an encoded email parameter, so the
        // reply is tied to the same request parameters.
        String form = page.getQuery() + "&email=" + URLEncoder.encode(mail, "UTF-8");
        // Posts to the same protocol, host, port and path, without the query, which now travels in
        // the body.
        String html = fetch(new URL(page.getProtocol(), page.getHost(), page.getPort(), page.getPath()), form);
        Object reader = shadowOf(web).getJavascriptInterface("java_obj");
        // Feeding the reply to getSource stands in for the screen's onPageFinished.
        reader.getClass().getMethod("getSource", String.class).invoke(reader, html);
    }

    private static String fetch(URL url, String form) throws Exception {
        // With form null this is a GET; otherwise the form is posted.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            // The form is URL-encoded, and its bytes are written as UTF-8.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws here on an error status, so a failed request fails the test
        // instead of returning a body.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            // The whole body is read, then decoded as UTF-8.
            return body.toString("UTF-8");
        }
    }
}
