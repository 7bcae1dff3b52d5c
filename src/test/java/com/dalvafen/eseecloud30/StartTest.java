/*
 * Starts the app as the launcher does, against a VendorServer that runs for the whole class and
 * whose URL the API reads from a system property. The first case accepts the privacy terms on a
 * fresh start and expects the login screen, printing its class and saving a screenshot. The second
 * case signs in after that first start and expects the next launch to open the main screen.
 * awaitStarted is the shared wait: it drives the main looper and real time until the launcher has
 * started a screen, whose intent is then built into an activity by hand.
 */
package com.dalvafen.eseecloud30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.dalvafen.modulelogin.business.login.account.AccountLoginViewModel;
import com.dalvafen.eseecloud30.application.MyApplication;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.modulelogin.activity.SplashActivity;
import com.dalvafen.modulelogin.business.MainLoginActivity;
import com.dalvafen.stubserver.VendorServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start command: with the server stand-in on 127.0.0.1, Robolectric creates the
 * application named in the manifest, the launcher runs, the privacy terms of a fresh install are
 * accepted, and the screen it opens is shown. Prints that screen and saves a screenshot of it in the
 * build folder (start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * One server serves every case in the class; the class-level hooks start and stop it.
     */
    private static VendorServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // The mix strings of this brand's ODM configuration (empty).
        sServer = new VendorServer("", "", 7 * 24 * 3600);
        sServer.start(0);
        // VRCamOpenApi takes its host from this property, so it is set before any case runs and
        // cleared after the class so that later classes do not inherit it.
        System.setProperty(VRCamOpenApi.HOST_PROPERTY, sServer.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        System.clearProperty(VRCamOpenApi.HOST_PROPERTY);
    }

    @Test
    public void startShowsTheFirstScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the application class named in the manifest, so this checks the app's
        // own class rather than a plain Application.
        assertTrue(app instanceof MyApplication);

        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog terms = ShadowDialog.getLatestDialog();
        // On a fresh start the latest dialog is the terms; its positive button accepts them so
        // that the launcher can go on.
        terms.findViewById(CommonDialog.POSITIVE_ID).performClick();

        Intent next = awaitStarted(app);
        // Robolectric records started activities without creating them, so the intent's target
        // class is built and set up here.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // Idling lets the screen finish the work it posted during setup before it is printed and
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("First screen: " + screen.getClass().getName());
        System.out.println("Screenshot: " + screenshot(screen));

        // The check comes after the screenshot, so the picture is saved even when the wrong screen
        // opens.
        assertEquals(MainLoginActivity.class, screen.getClass());
    }

    @Test
    public void aSignedInStartOpensTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The first start: the terms are accepted, then a login stores the account and its token.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The first start must get past the terms before a login, as on a fresh install.
        ShadowDialog.getLatestDialog().findViewById(CommonDialog.POSITIVE_ID).performClick();
        awaitStarted(app);
        sServer.addAccount("user@example.com", "secret1");
        // Login answers off the test thread; the loop gives it up to 100 rounds of 50 ms, driving
        // both the looper and real time, until a token is cached.
        new AccountLoginViewModel().login(0, "user@example.com", "secret1");
        for (int i = 0; i < 100 && TextUtils.isEmpty(UserCache.getInstance().getAccessToken()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }

        // The next start goes to the main screen, which opens with its tabs.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = awaitStarted(app);
        assertEquals(X35MainActivity.class.getName(), next.getComponent().getClassName());
        X35MainActivity main = Robolectric.buildActivity(X35MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The main screen must still be open once its posted setup work has run.
        assertFalse(main.isFinishing());
    }

    private static Intent awaitStarted(Application app) throws InterruptedException {
        // Up to 100 rounds, about 5 s in all: each round advances the main looper by 50 ms and
        // then sleeps 50 ms so that background threads can answer.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // handed out once.
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the launcher opened no screen");
    }

    private static File screenshot(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The decor is measured and laid out at exactly the display's pixel size, so the drawing
        // covers the whole screen.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // the build folder: surefire runs the tests in the project folder
        File png = new File(System.getProperty("buildDir", "target"), "start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
