package com.dalvafen.modulelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dalvafen.modulelogin.business.security.forgot.ForgotPswSecurityAuthActivity;
import com.dalvafen.modulelogin.view.JALoginEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Forgot password (issue 10): the protocol row is the register screen's alone, so here typing an
 * account is enough to enable "send verification code".
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsSecurityAuthTest {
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
        assertEquals(View.GONE, root.findViewById(R.id.protocol_cb).getVisibility());
        View ok = root.findViewById(R.id.ok_button);
        assertTrue(!ok.isEnabled());

        ((JALoginEditText) root.findViewById(R.id.login_edt)).setText("user@example.com");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ok.isEnabled());
    }
}
