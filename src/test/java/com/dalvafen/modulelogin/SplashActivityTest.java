/*
 * Checks the launcher's choice of first screen by reading the intents it starts. Two values drive
 * the choice: HabitCache's first-install flag and UserCache's access token. Each test sets both
 * before building SplashActivity, then reads the result with LoginTestSupport.awaitStarted, which
 * pumps the main looper until an intent is recorded.
 */
package com.dalvafen.modulelogin;

import android.app.Dialog;

import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.dalvafen.modulelogin.activity.SplashActivity;
import com.dalvafen.modulelogin.business.MainLoginActivity;
import com.dalvafen.modulelogin.business.protocol.ProtocolTipDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher picks the first screen: the main screen with a stored token, else the login
 * screen; on a fresh install only after the privacy terms are accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final LoginTestSupport support = new LoginTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void signedInGoesToTheMainScreenOtherwiseToLogin() throws Exception {
        HabitCache.setFirstInstall(false);
        UserCache.getInstance().setAccessToken("");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainLoginActivity.class.getName(), LoginTestSupport.awaitStarted().getComponent().getClassName());
        // The launcher finishes itself after handing over, so pressing back does not return to it.
        assertTrue(splash.isFinishing());

        // Same activity and same flag, with only the token changed, so the token alone switches
        // the target.
        UserCache.getInstance().setAccessToken("token");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(X35MainActivity.class.getName(), LoginTestSupport.awaitStarted().getComponent().getClassName());
    }

    @Test
    public void aFreshInstallWaitsForThePrivacyTerms() throws Exception {
        HabitCache.setFirstInstall(true);
        UserCache.getInstance().setAccessToken("");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Read straight after setup: nothing is started while the terms dialog is waiting.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProtocolTipDialog);
        dialog.findViewById(CommonDialog.POSITIVE_ID).performClick();
        // Accepting clears the first-install flag, so the next start skips the dialog.
        assertFalse(HabitCache.isFirstInstall());
        assertEquals(MainLoginActivity.class.getName(), LoginTestSupport.awaitStarted().getComponent().getClassName());
    }
}
