package com.dalvafen.modulelogin.ad;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.dalvafen.modulelogin.AccountTestSupport;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.activity.SplashActivity;
import com.dalvafen.modulelogin.ad.bean.RewardVideSkipAdCache;
import com.dalvafen.modulelogin.ad.placement.nat.BaseNativeAD;
import com.dalvafen.modulelogin.ad.placement.nat.YrNativeAD;
import com.dalvafen.modulelogin.ad.platform.YrAds;
import com.dalvafen.modulelogin.dialog.AdFeedbackDialog;
import com.dalvafen.modulelogin.util.render.RewardVideoFreeAdUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * No ad network can be reached and the server serves no ad, so each ad flow ends in its
 * no-ad result: the launcher's splash gives way to the main screen, the ad-free reward hands
 * control back without granting the ad-free time, and the feedback dialog reports its reasons.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobTest {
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
    public void theAdFlowsEndWithoutAnAd() throws Exception {
        support.signIn("user@example.com");
        // The first start asks for the terms; the next one shows the splash ad first, there is
        // none, so the main screen opens.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(CommonDialog.POSITIVE_ID).performClick();
        AccountTestSupport.awaitStarted(X35MainActivity.class);
        assertFalse(HabitCache.isFirstInstall());
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity main = AccountTestSupport.open(X35MainActivity.class).get();

        // The ad-free reward: with no video the page gets control back, and no ad-free time.
        List<String> events = new ArrayList<>();
        RewardVideoFreeAdUtils reward = new RewardVideoFreeAdUtils(2, main);
        reward.tryToShow();
        reward.observeRewardLifecycleChanged(() -> events.add("back"));
        assertEquals(1, events.size());
        assertFalse(RewardVideSkipAdCache.structure().isIncentiveSkip());

        // The feedback dialog hands on the picked reason, and its close.
        AdFeedbackDialog feedback = new AdFeedbackDialog(main);
        feedback.setListener(new AdFeedbackDialog.Listener() {
            @Override
            public void onFeedback(String reason) {
                events.add(reason);
            }

            @Override
            public void onDialogClosed() {
                events.add("closed");
            }
        });
        feedback.show();
        RecyclerView reasons = feedback.findViewById(R.id.reason_rv);
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 2000);
        reasons.getChildAt(0).performClick();
        feedback.findViewById(R.id.close_dialog_iv).performClick();
        assertEquals(main.getString(R.string.devicelist_not_interested), events.get(1));
        assertEquals("closed", events.get(2));
        assertTrue(!feedback.isShowing());
    }

    @Test
    public void aNativeAdOfAPlatformWhoseSdkIsMissingEndsWithoutAnAd() {
        // the native placement of a platform whose SDK is not in the app, asked for an ad twice
        List<String> events = new ArrayList<>();
        YrAds.instance().init(RuntimeEnvironment.getApplication());
        YrNativeAD ad = new YrNativeAD(RuntimeEnvironment.getApplication(), YrAds.instance());
        ad.setNativeAdLoadListener(new BaseNativeAD.NativeAdLoadListener() {
            @Override
            public void loadSuccess() {
                events.add("loaded");
            }

            @Override
            public void loadFailed() {
                events.add("failed");
            }
        });
        ad.loadAndIgnoreLoadRule();
        ad.loadAndIgnoreLoadRule();
        assertEquals(Arrays.asList("failed", "failed"), events);
    }
}
