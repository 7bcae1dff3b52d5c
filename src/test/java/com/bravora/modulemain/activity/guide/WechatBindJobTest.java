package com.bravora.modulemain.activity.guide;

import android.widget.TextView;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.router.RouterPath;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.R;
import com.bravora.modulemain.feature.binocular.WechatInfoActivity;
import com.bravora.modulemain.feature.binocular.WechatQrCodeActivity;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.dalvafen.modulelogin.AccountTestSupport;
import com.dalvafen.modulelogin.activity.SplashActivity;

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
import static org.junit.Assert.assertTrue;

/**
 * Binding WeChat for the doorbell alarms, on the server stand-in. WeChat itself is not on
 * the phone, so its sign-in is refused politely; its success (the open id WeChat hands back) is
 * what the screen then binds.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatBindJobTest {
    private final MainTestSupport support = new MainTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void bindFollowAndUnbindTheOfficialAccount() throws Exception {
        support.signIn("user@example.com");
        // The program starts, the terms are accepted, and the main screen opens.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(CommonDialog.POSITIVE_ID).performClick();
        AccountTestSupport.awaitStarted(X35MainActivity.class);
        RouterUtil.build(RouterPath.ModuleMain.BindWeChatActivity).navigation(RuntimeEnvironment.getApplication());
        ActivityController<BindWeChatActivity> bind = AccountTestSupport.open(BindWeChatActivity.class);
        AccountTestSupport.await("unbound", () -> shows(bind, R.string.wechat_bind_unbound));

        // No WeChat on the phone: the sign-in is not asked for.
        clickState(bind);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.bravora.modulesrc.R.string.SRC_test_noInstallation_Wechat),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // WeChat's sign-in hands back the open id; the screen binds it.
        UserCache.getInstance().setWeChatOpenId("open-id-1");
        bind.get().wxLoginSuccessCallback(UserCache.WECHAT_TYPE_LOGIN, true);
        AccountTestSupport.await("bound", () -> shows(bind, R.string.wechat_bind_bound));
        assertEquals(1, UserCache.getInstance().getWeChatBindState());

        // Following the official account shows its QR code.
        followButton(bind).performClick();
        assertTrue(AccountTestSupport.awaitStarted(WechatQrCodeActivity.class).getStringExtra("WechatQrCode")
                .startsWith(support.server.getUrl()));

        // The binding opens, and unbinding clears it on the server and here.
        clickState(bind);
        WechatInfoActivity info = AccountTestSupport.open(WechatInfoActivity.class).get();
        assertEquals("Doorbell alarms", ((TextView) info.findViewById(R.id.wechat_public_account_tv)).getText().toString());
        info.findViewById(R.id.btn_unbind).performClick();
        ((CommonTipDialog) ShadowDialog.getLatestDialog()).mConfirmBtn.performClick();
        AccountTestSupport.await("unbound and closed", info::isFinishing);
        assertEquals(-1, UserCache.getInstance().getWeChatBindState());
        bind.pause().resume();
        AccountTestSupport.await("unbound again", () -> shows(bind, R.string.wechat_bind_unbound));
    }

    private static android.widget.LinearLayout root(ActivityController<BindWeChatActivity> bind) {
        return (android.widget.LinearLayout) ((android.view.ViewGroup) bind.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    private static boolean shows(ActivityController<BindWeChatActivity> bind, int text) {
        return ((TextView) root(bind).getChildAt(2)).getText().toString().equals(bind.get().getString(text));
    }

    private static void clickState(ActivityController<BindWeChatActivity> bind) {
        root(bind).getChildAt(2).performClick();
    }

    private static android.view.View followButton(ActivityController<BindWeChatActivity> bind) {
        return root(bind).getChildAt(3);
    }
}
