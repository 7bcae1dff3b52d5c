/*
 * Walks the app by touch under Robolectric's native graphics: it signs in through the login
 * screen, closes the main screen's guide, then visits each bottom tab and the screen or dialog
 * that its first control opens. Every touch goes through touch, which first uses onScreen to check
 * that the view is shown, sized and inside its window. It then hit-tests the window with target to
 * confirm that a finger there would reach that view, and only then dispatches a down and an up at
 * the view's centre. Waiting for started screens and idling the looper are left to
 * AccountTestSupport.
 */
package com.dalvafen.eseecloud30;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.dialog.X35NewGuideDialog;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.bradelor.moduleperson.activity.resource.NativeResourcesActivity02;
import com.bradelor.moduleperson.activity.setting.SettingActivity;
import com.dalvafen.device.activity.common.AddDeviceTypeActivity;
import com.dalvafen.modulelogin.AccountTestSupport;
import com.dalvafen.modulelogin.business.MainLoginActivity;
import com.dalvafen.modulelogin.business.login.account.AccountLoginViewModel;
import com.dalvafen.modulelogin.view.JALoginEditText;
import com.dalvafen.modulelogin.business.register.RegisterSecurityAuthActivity;
import com.dalvafen.modulelogin.business.security.forgot.ForgotPswSecurityAuthActivity;
import com.bravora.commonutils.cache.UserCache;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * On a phone of 360 by 740 dp, the ways in from the start are followed by touch: the login
 * screen's entries and sign-in, the main screen's guide and tabs, and the first screen or dialog
 * of each tab. Each control touched must have a size, lie on the screen and take the touch itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    /**
     * Shared by setUp and tearDown, which start it before each case and stop it after.
     */
    private final MainTestSupport mSupport = new MainTestSupport();

    @Before
    public void setUp() throws Exception {
        mSupport.start();
    }

    @After
    public void tearDown() {
        mSupport.stop();
    }

    @Test
    public void theWaysInFromTheStartAreReachedByTouch() throws Exception {
        // The account to sign in with and a device for it are prepared before the login screen is
        // opened.
        mSupport.signIn("walk@example.com");
        mSupport.addDevice("9100001", "Front door", 1, "pw1");
        UserCache.getInstance().setAccessToken("");

        MainLoginActivity login = AccountTestSupport.startAtLoginScreen().get();
        // The register and forgot-password links must each start their own screen; touching goes
        // on afterwards on the same login screen.
        touch(text(login, login.getString(R.string.register)));
        AccountTestSupport.awaitStarted(RegisterSecurityAuthActivity.class);
        touch(text(login, login.getString(R.string.Addevice_forget_password)));
        AccountTestSupport.awaitStarted(ForgotPswSecurityAuthActivity.class);
        // Typed once the screen has filled its fields from the usual-user list.
        AccountLoginViewModel model = new ViewModelProvider(login.getSupportFragmentManager().getFragments().get(0))
                .get(AccountLoginViewModel.class);
        AccountTestSupport.await("the usual-user list", () -> model.getUsualLoginUserResult().getValue() != null);
        ((JALoginEditText) login.findViewById(R.id.account_edt)).setText("walk@example.com");
        ((JALoginEditText) login.findViewById(R.id.psw_edt)).setText("secret1");
        // The protocol box is ticked before the sign-in button is touched.
        touch(login.findViewById(R.id.protocol_cb));
        touch(login.findViewById(R.id.ok_button));
        // Robolectric records started activities without creating them, so the main screen is
        // built from this intent.
        Intent next = AccountTestSupport.awaitStarted(X35MainActivity.class);

        X35MainActivity main = Robolectric.buildActivity(X35MainActivity.class, next).setup().get();
        // Idling runs the work the main screen posted, so the latest dialog is the guide.
        AccountTestSupport.idle();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof X35NewGuideDialog);
        ViewGroup dots = guide.findViewById(R.id.indicator_ll);
        // The last dot of the indicator is touched before the complete button, and the guide must
        // then be closed.
        touch(dots.getChildAt(dots.getChildCount() - 1));
        touch(guide.findViewById(R.id.complete_tv));
        assertFalse(guide.isShowing());

        // Tabs are found by tag through tab, not by position.
        TabLayout tabs = main.findViewById(R.id.menu_tl);
        touch(tab(tabs, "tab_device"));
        touch(main.findViewById(R.id.add_ib));
        Activity types = AccountTestSupport.open(AddDeviceTypeActivity.class).get();
        // The add-device type list must be shown, sized and inside its window.
        onScreen(types.findViewById(R.id.type_list_rv));

        touch(tab(tabs, "tab_photo"));
        AccountTestSupport.open(NativeResourcesActivity02.class);

        touch(tab(tabs, "tab_message"));
        // The alert list's area (its list moves down while a refresh shows its header).
        onScreen((View) main.findViewById(R.id.list_content_srl).getParent());
        touch(main.findViewById(R.id.filter_iv));
        Dialog filter = ShadowDialog.getLatestDialog();
        // The filter dialog's confirm button must take the touch like every other control.
        touch(filter.findViewById(R.id.tv_sure));

        touch(tab(tabs, "tab_me"));
        touch(text(main, main.getString(R.string.SRC_setting)));
        AccountTestSupport.open(SettingActivity.class);
    }

    /**
     * Searches the whole window under the decor view for the text; on failure the message names
     * the text and the screen.
     */
    private static View text(Activity screen, String text) {
        View view = MainTestSupport.findText(screen.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " on " + screen.getClass().getSimpleName(), view);
        return view;
    }

    /**
     * Returns the view of the first tab whose tag equals the given one; equals is called on the
     * given tag, so a tab with no tag never matches.
     */
    private static View tab(TabLayout tabs, String tag) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tag.equals(tabs.getTabAt(i).getTag())) {
                return tabs.getTabAt(i).view;
            }
        }
        throw new AssertionError("no tab " + tag);
    }

    /** Checks that the view has a size and lies within its window; answers its name. */
    private static String onScreen(View view) {
        assertNotNull(view);
        // The name is the class name followed by the id's resource entry name when there is one,
        // for example a class name then add_ib; every failure message uses it.
        String name = view.getClass().getSimpleName() + (view.getId() == View.NO_ID ? ""
                : " " + view.getResources().getResourceEntryName(view.getId()));
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The whole view must fit inside the root: with a root 720 px wide, a view at x=680 that
        // is 80 px wide ends at 760 and fails.
        assertTrue(name + " is off the screen: " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight(), at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
        return name;
    }

    /**
     * Touches the middle of the view as a finger does, after checking that it has a size, lies
     * within its window and is the view (or inside the view) that the touch goes to.
     */
    private static void touch(View view) throws InterruptedException {
        String name = onScreen(view);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The touch point is the view's centre in window coordinates: a view at (20, 100) of 80 by
        // 40 px is touched at (60, 120).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View target = target(root, x, y);
        // The hit must land on the view or a child of it; a view that is not clickable may instead
        // sit inside the hit view, as text does inside a clickable row.
        assertTrue(name + " is covered by " + target, target != null && (isInside(target, view)
                || !view.isClickable() && isInside(view, target)));
        long now = SystemClock.uptimeMillis();
        // Both events go to the root, so the window's own dispatch decides who handles them, as
        // with a finger; the up follows 50 ms after the down.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click and whatever it posts before the next check.
        AccountTestSupport.idle();
    }

    private static boolean isInside(View view, View ancestor) {
        // Climbs the parent chain until a parent is not a View, which is where the window's
        // hierarchy ends.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The view that a touch at (x, y) of the window goes to: the topmost one that can take it. */
    private static View target(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Bounds are half-open, so a point on the right or bottom edge is outside this view; a
        // view that is not visible takes no touch, and neither do its children.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1]
                || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first because later children are drawn on top, so
            // the first hit is the topmost.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = target(group.getChildAt(i), x, y);
                if (child != null) {
                    return child;
                }
            }
        }
        // When no child takes the touch, this view takes it only if it is clickable or
        // long-clickable; otherwise null lets the search go on to earlier siblings and then to the
        // parent.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }
}
