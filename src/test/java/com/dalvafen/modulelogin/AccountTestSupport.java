package com.dalvafen.modulelogin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import android.app.Dialog;
import android.widget.CheckBox;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravora.commonutils.dialog.CommonDialog;
import com.google.android.material.tabs.TabLayout;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.modulelogin.activity.SplashActivity;
import com.dalvafen.modulelogin.business.MainLoginActivity;
import com.dalvafen.modulelogin.business.login.account.AccountLoginFragment;
import com.dalvafen.modulelogin.business.login.account.AccountLoginViewModel;
import com.dalvafen.modulelogin.view.JALoginEditText;
import com.dalvafen.modulelogin.business.security.GestureVerifyCodeActivity;
import com.dalvafen.stubserver.VendorServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the account jobs' tests on the real application: the server stand-in with this brand's mix
 * strings, following the screens one opens, covering a screen with another as a device does, and
 * passing the gesture check as a person would.
 */
public class AccountTestSupport {

    /** Starts the stand-in and points the app at it (before the application is created). */
    public static VendorServer startServer() throws Exception {
        // The mix strings of this brand's ODM configuration (empty).
        VendorServer server = new VendorServer("", "", 3600);
        server.start(0);
        System.setProperty(VRCamOpenApi.HOST_PROPERTY, server.getUrl());
        return server;
    }

    public static void stopServer(VendorServer server) {
        server.stop();
        System.clearProperty(VRCamOpenApi.HOST_PROPERTY);
    }

    /**
     * Starts the program (the launcher, with the terms of a fresh install accepted) and opens the
     * login screen it leads to.
     */
    public static ActivityController<MainLoginActivity> startAtLoginScreen() throws Exception {
        restartRouter();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog terms = ShadowDialog.getLatestDialog();
        if (terms != null && terms.isShowing()) {
            terms.findViewById(CommonDialog.POSITIVE_ID).performClick();
        }
        return open(MainLoginActivity.class);
    }

    /** Starts the program and logs in; answers the main screen's intent that the login starts. */
    public static Intent logIn(String account, String password) throws Exception {
        return logIn(startAtLoginScreen().get(), account, password);
    }

    /** Logs in from the login screen; answers the main screen's intent that the login starts. */
    public static Intent logIn(MainLoginActivity login, String account, String password) throws InterruptedException {
        // The screen fills (or clears) the fields when its usual-user list arrives: type after that.
        for (androidx.fragment.app.Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AccountLoginFragment) {
                AccountLoginViewModel model = new ViewModelProvider(fragment).get(AccountLoginViewModel.class);
                await("the usual-user list", () -> model.getUsualLoginUserResult().getValue() != null);
            }
        }
        idle();
        ((JALoginEditText) login.findViewById(R.id.account_edt)).setText(account);
        idle();
        ((JALoginEditText) login.findViewById(R.id.psw_edt)).setText(password);
        ((CheckBox) login.findViewById(R.id.protocol_cb)).setChecked(true);
        login.findViewById(R.id.ok_button).performClick();
        return awaitStarted(X35MainActivity.class);
    }

    /**
     * ARouter keeps the first application it was started on, and each test has a new one: start
     * it on this test's application, as a new process would.
     */
    public static void restartRouter() throws Exception {
        for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
            java.lang.reflect.Field hasInit = Class.forName(name).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.set(null, false);
        }
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** Starts the program, logs in, and opens the "Me" tab of the main screen. */
    public static ActivityController<X35MainActivity> openMeTab(String account, String password) throws Exception {
        Intent intent = logIn(account, password);
        ActivityController<X35MainActivity> main = Robolectric.buildActivity(X35MainActivity.class, intent).setup();
        TabLayout tabs = main.get().findViewById(com.bravora.modulemain.R.id.menu_tl);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("tab_me".equals(tabs.getTabAt(i).getTag())) {
                tabs.getTabAt(i).select();
            }
        }
        idle();
        return main;
    }

    /** Runs the main looper a little (answers come from other threads). */
    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(30);
    }

    /** Runs the main looper until the condition holds. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            idle();
        }
        throw new AssertionError("never: " + what);
    }

    /** The next screen of the app that something started, of the given class. */
    public static Intent awaitStarted(Class<? extends Activity> screen) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 1500; i++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            // Requests to the system (permissions) name no screen of the app.
            if (intent != null && intent.getComponent() != null) {
                assertEquals(screen.getName(), intent.getComponent().getClassName());
                return intent;
            }
            idle();
        }
        throw new AssertionError("no screen started, expected " + screen.getSimpleName());
    }

    /** Opens the screen that something started. */
    public static <A extends Activity> ActivityController<A> open(Class<A> screen) throws InterruptedException {
        return Robolectric.buildActivity(screen, awaitStarted(screen)).setup();
    }

    /**
     * Opens the started screen over another as a device does: the one beneath is paused, and also
     * stopped unless the new screen lets it show through (a translucent or floating window).
     */
    public static <A extends Activity> ActivityController<A> cover(ActivityController<?> below, Class<A> screen)
            throws InterruptedException {
        Intent intent = awaitStarted(screen);
        Lifecycle.State state = ((LifecycleOwner) below.get()).getLifecycle().getCurrentState();
        if (state.isAtLeast(Lifecycle.State.RESUMED)) {
            below.pause();
        }
        ActivityController<A> top = Robolectric.buildActivity(screen, intent).setup();
        TypedArray window = top.get().getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        boolean seeThrough = window.getBoolean(0, false) || window.getBoolean(1, false);
        window.recycle();
        if (!seeThrough && state.isAtLeast(Lifecycle.State.STARTED)) {
            below.stop();
        }
        return top;
    }

    /**
     * Passes the gesture check: reads the mark from its tip and slides the bar onto it.
     */
    public static void slideGesture(GestureVerifyCodeActivity gesture) {
        SeekBar bar = find(gesture.getWindow().getDecorView(), SeekBar.class);
        TextView tip = find(gesture.getWindow().getDecorView(), TextView.class);
        Matcher mark = Pattern.compile("(\\d+)").matcher(tip.getText());
        if (!mark.find()) {
            throw new AssertionError("no mark in " + tip.getText());
        }
        bar.setProgress(Integer.parseInt(mark.group(1)));
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** The first view of a type under root (depth first). */
    public static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the shown text as a person would: the tap lands on the text or on the row around it
     * that listens for it.
     */
    public static void tap(View root, CharSequence text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown view under root with exactly this text, to tap it as a person would. */
    public static View withText(View root, CharSequence text) {
        if (root instanceof TextView && root.isShown() && text.toString().contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
