/*
 * Tests the checks the account screens make before and around server calls: account format, the
 * gesture check, the resend countdown, password rules and the lock time. It runs under a plain
 * Application, so LoginTestSupport does the set-up MyApplication would do. The helpers walk the
 * view tree: find returns the first view of a type and secondsLeft reads the countdown text.
 * LoginTestSupport.shows and lastToast read the error text. The register test first adds a route
 * for PswSettingsActivity to ARouter's tables, since the gesture check starts that page by its
 * route path.
 */
package com.dalvafen.modulelogin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravora.commonutils.cache.UserCache;
import com.dalvafen.modulelogin.business.MainLoginActivity;
import com.dalvafen.modulelogin.business.login.account.AccountLoginViewModel;
import com.dalvafen.modulelogin.business.register.RegisterSecurityAuthActivity;
import com.dalvafen.modulelogin.business.security.GestureVerifyCodeActivity;
import com.dalvafen.modulelogin.business.security.setting.PswSettingsActivity;
import com.dalvafen.modulelogin.view.JALoginEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the account screens rest on: the account check before a code is asked for, the
 * gesture check, the resend countdown, the new-password checks and the lock after too many wrong
 * passwords.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerifyRulesTest {
    private final LoginTestSupport support = new LoginTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * Compares against the app's own string resources, so the tests do not depend on the shown
     * wording.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Depth-first, checking the parent before its children; returns the first match in child
     * order, or null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The seconds that the resend countdown shows ("109s"), or -1. */
    private static int secondsLeft(View root) {
        // Matches text made only of digits followed by "s": "109s" gives 109 once the last
        // character is dropped. It returns -1 when nothing matches, so any found value, even 0,
        // ends the search.
        if (root instanceof TextView && ((TextView) root).getText().toString().matches("\\d+s")) {
            String text = ((TextView) root).getText().toString();
            return Integer.parseInt(text.substring(0, text.length() - 1));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                int left = secondsLeft(((ViewGroup) root).getChildAt(i));
                if (left >= 0) {
                    return left;
                }
            }
        }
        return -1;
    }

    @Test
    public void registerChecksThePhoneNumberThenTheGestureCheckSendsTheCode() throws Exception {
        // Added before the screen opens, so the gesture check has a target to route to.
        LoginTestSupport.route("/ModuleLogin/PswSettingsActivity", PswSettingsActivity.class);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RegisterSecurityAuthActivity.class)
                .putExtra("login_type", 3);
        Activity auth = Robolectric.buildActivity(RegisterSecurityAuthActivity.class, start).setup().get();
        JALoginEditText account = auth.findViewById(R.id.login_edt);
        View ok = auth.findViewById(R.id.ok_button);
        ((CheckBox) auth.findViewById(R.id.protocol_cb)).setChecked(true);

        // "12" is refused as a phone number, so the error appears under the field and nothing is
        // started.
        account.setText("12");
        ok.performClick();
        assertTrue(LoginTestSupport.shows(account, string(R.string.login_enter_correct_number)));
        // getNextStartedActivity also removes the entry it returns; null here means the first
        // click started nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        account.setText("5551234567");
        ok.performClick();
        Intent gesture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GestureVerifyCodeActivity.class.getName(), gesture.getComponent().getClassName());

        // The bar must stop on the mark the check names; a wrong place sends nothing.
        Activity check = Robolectric.buildActivity(GestureVerifyCodeActivity.class, gesture).setup().get();
        View content = check.findViewById(android.R.id.content);
        SeekBar bar = find(content, SeekBar.class);
        String tip = find(content, TextView.class).getText().toString();
        // Strips every non-digit from the tip, so a tip containing 37 gives mark 37.
        int mark = Integer.parseInt(tip.replaceAll("\\D", ""));
        // The first stop goes to the far end from the mark (0 when the mark is above 50, otherwise
        // 100), so it is a wrong place and must send nothing; for mark 37 it tries 100.
        bar.setProgress(mark > 50 ? 0 : 100);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        bar.setProgress(mark);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);

        // The code request goes over the network, so the looper is pumped until the password page
        // starts.
        Intent next = LoginTestSupport.awaitStarted();
        assertEquals(PswSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("action_type", -1));
        // The next page gets the field's area prefix followed by the typed number.
        assertEquals(account.getAreaText() + "5551234567", next.getStringExtra("user_name"));
        assertTrue(check.isFinishing());
    }

    @Test
    public void resendCountdownAndNewPasswordChecks() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PswSettingsActivity.class)
                .putExtra("action_type", 0).putExtra("user_name", "a@example.com");
        Activity page = Robolectric.buildActivity(PswSettingsActivity.class, start).setup().get();
        View root = page.getWindow().getDecorView();
        String noCode = string(R.string.login_No_verifica_received);

        shadowOf(page.getMainLooper()).idleFor(Duration.ofSeconds(10));
        int left = secondsLeft(root);
        // The range 108 to 110 after 10 seconds allows for a tick landing on either side of a
        // second boundary.
        assertTrue("left " + left, left >= 108 && left <= 110);
        // The "no code received" hint is hidden at 10 seconds and must be showing by 16.
        assertFalse(LoginTestSupport.shows(root, noCode));
        shadowOf(page.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(LoginTestSupport.shows(root, noCode));
        // Another 110 seconds runs past the end of the countdown, after which the resend label
        // shows.
        shadowOf(page.getMainLooper()).idleFor(Duration.ofSeconds(110));
        assertTrue(LoginTestSupport.shows(root, string(R.string.regain)));

        JALoginEditText code = page.findViewById(R.id.verify_code_edt);
        JALoginEditText psw = page.findViewById(R.id.psw_edt);
        JALoginEditText ensure = page.findViewById(R.id.psw_ensure_edt);
        View ok = page.findViewById(R.id.ok_button);
        code.setText("1234");
        psw.setText("abc12");
        ensure.setText("abc12");
        // "abc12" has five characters; even with both fields matching, the button stays off.
        assertFalse(ok.isEnabled());
        psw.setText("abc123");
        ensure.setText("abc124");
        // At six characters the button turns on even though the two entries differ; the mismatch
        // is reported only on click, under the confirm field.
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertTrue(LoginTestSupport.shows(ensure, string(R.string.login_inconsistent_password)));
    }

    @Test
    public void theLoginFormRefusesSpacesAndChineseBeforeAskingTheServer() {
        Activity login = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        JALoginEditText account = login.findViewById(R.id.account_edt);
        JALoginEditText password = login.findViewById(R.id.psw_edt);
        ((CheckBox) login.findViewById(R.id.protocol_cb)).setChecked(true);

        account.setText("user@example.com");
        // The space is in the password; the rejection comes as a toast on click, not as a field
        // error.
        password.setText("sec ret");
        login.findViewById(R.id.ok_button).performClick();
        assertEquals(string(R.string.contain_space), LoginTestSupport.lastToast());

        // The password is now valid, so only the Chinese-characters rule on the account can fail.
        account.setText("用户");
        password.setText("secret");
        login.findViewById(R.id.ok_button).performClick();
        assertEquals(string(R.string.cannot_contain_chinese), LoginTestSupport.lastToast());
        // Neither rejected click leads on to another screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aLockedAccountStaysLockedForFiveMinutes() {
        UserCache cache = UserCache.getInstance();
        // An empty usual-login name makes the lock time count.
        cache.setUsualLoginName("");
        // A lock set 4 minutes ago is inside the five minutes; one set 6 minutes ago is past it.
        cache.setLockTime(System.currentTimeMillis() - 4 * 60 * 1000);
        assertTrue(new AccountLoginViewModel().checkAccountLocked());
        cache.setLockTime(System.currentTimeMillis() - 6 * 60 * 1000);
        assertFalse(new AccountLoginViewModel().checkAccountLocked());
        // An account picked from the usual users is never taken as locked.
        cache.setLockTime(System.currentTimeMillis());
        // With a usual name set, even a lock started just now reads as unlocked.
        cache.setUsualLoginName("user@example.com");
        assertFalse(new AccountLoginViewModel().checkAccountLocked());
    }
}
