/*
 * Drives two screens under Robolectric, with the local server that LoginTestSupport starts before
 * each test and stops after it. One test checks that on ForgotPswSecurityAuthActivity the protocol
 * checkbox is hidden and that the OK button turns on once an account is typed. The other puts one
 * usual account in the cache, opens UsualLoginUserDialog over the same screen and lays out its
 * list by hand. It then checks the row text, the white background and that the text colour is
 * dark.
 */
package com.dalvafen.modulelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvafen.http.pojo.user.UsualLoginUserInfo;
import com.dalvafen.modulelogin.business.login.account.usual.UsualLoginUserDialog;
import com.dalvafen.modulelogin.business.security.forgot.ForgotPswSecurityAuthActivity;
import com.dalvafen.modulelogin.business.util.LoginDataCache;
import com.dalvafen.modulelogin.view.JALoginEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Login screens: on forgot password the protocol row (the register screen's alone) is
 * hidden, so typing an account enables "send verification code"; the usual-accounts list is
 * readable (dark rows on its white ground).
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsLoginScreensTest {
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
    public void anAccountAloneEnablesSendingTheCode() {
        ForgotPswSecurityAuthActivity screen = Robolectric.buildActivity(ForgotPswSecurityAuthActivity.class).setup().get();
        View root = screen.findViewById(android.R.id.content);
        // GONE rather than INVISIBLE: the box takes no space, and the button's state must not wait
        // for it to be ticked.
        assertEquals(View.GONE, root.findViewById(R.id.protocol_cb).getVisibility());
        View ok = root.findViewById(R.id.ok_button);
        // With the account field still empty, the button starts disabled.
        assertTrue(!ok.isEnabled());

        ((JALoginEditText) root.findViewById(R.id.login_edt)).setText("user@example.com");
        // Running the queued main-looper work lets the text change reach the button before its
        // state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ok.isEnabled());
    }

    @Test
    public void usualAccountsAreDarkOnWhite() {
        ForgotPswSecurityAuthActivity screen = Robolectric.buildActivity(ForgotPswSecurityAuthActivity.class).setup().get();
        // The list is stored after the activity is built and before the dialog exists, so the
        // dialog reads this one-entry list.
        LoginDataCache.setUsualLoginUserList(Collections.singletonList(new UsualLoginUserInfo("user@example.com", "", 0, 0)));
        UsualLoginUserDialog dialog = new UsualLoginUserDialog(screen, false, info -> { });
        dialog.show();
        ListView list = findList(dialog.getWindow().getDecorView());
        // The list has no child rows until it is measured and laid out: exactly 800 px wide, at
        // most 800 px high, then laid out at its measured height so child 0 exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, list.getMeasuredHeight());
        TextView row = (TextView) list.getChildAt(0);
        assertEquals("user@example.com", row.getText().toString());
        assertEquals(Color.WHITE, ((ColorDrawable) list.getBackground()).getColor());
        // Color.luminance runs from 0 for black to 1 for white, so below 0.5 means dark text on
        // the white ground.
        assertTrue(Color.luminance(row.getCurrentTextColor()) < 0.5f);
    }

    /**
     * Depth-first search that checks the view before its children and returns the first ListView
     * in child order, or null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
