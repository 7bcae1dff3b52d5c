/*
 * Decides which screen follows launch. On a first install, onCreate shows the terms dialog, which
 * either finishes the activity or runs onPrivacyAgreed; later launches go through showSplashAd.
 * Both paths end in goNext, which navigates at most once, picks the target from the stored access
 * token, then finishes. A splash ad, when one is obtained, receives the activity's resume, pause
 * and destroy calls.
 */
package com.dalvafen.modulelogin.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.ad.SimpleSplashAdListener;
import com.dalvafen.bussiness.app.IApp;
import com.dalvafen.modulelogin.ModuleLogin;
import com.dalvafen.modulelogin.R;
import com.dalvafen.modulelogin.base.activity.BaseActivity;
import com.dalvafen.modulelogin.business.protocol.ProtocolTipDialog;
import com.dalvafen.modulelogin.business.util.LoginActivityUtils;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.router.RouterUtil;

/**
 * The launcher. On a fresh install it first asks for the privacy terms and then runs the start
 * that waited for them; otherwise it shows the splash ad, if any. Then it opens the main screen
 * when an access token is stored, else the login screen.
 */
public class SplashActivity extends BaseActivity {

    /**
     * How long the splash ad shows, in milliseconds.
     */
    public static final long SHOW_ADV_MILLS_TIME = 5000;

    /**
     * Null when no ad was obtained or after onDestroy; every lifecycle forward checks it first.
     */
    private IAD mSplashAd;
    /**
     * Set by the first goNext, so several ad callbacks, or a callback after navigation already
     * started, cannot open the next screen twice.
     */
    private boolean mLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.splash_windows_background);
        if (HabitCache.isFirstInstall()) {
            // Declining finishes without clearing the first-install flag, so the dialog appears
            // again on the next launch. No splash ad is requested on this path.
            new ProtocolTipDialog(this, v -> finish(), v -> onPrivacyAgreed()).show();
        } else {
            showSplashAd(savedInstanceState);
        }
    }

    private void onPrivacyAgreed() {
        // The flag is cleared first, so later launches skip the dialog and take the splash-ad
        // path.
        HabitCache.setFirstInstall(false);
        // Passing true makes ModuleLogin set up the ad factory and ADService before the app's
        // second init step runs.
        ModuleLogin.initialize(getApplication(), true);
        if (getApplication() instanceof IApp) {
            ((IApp) getApplication()).initSecondStep();
        }
        goNext();
    }

    private void showSplashAd(Bundle savedInstanceState) {
        // A null result means there is no splash ad for this launch, so navigation happens at
        // once.
        mSplashAd = ADService.obtain(this, ADTYPE.SPLASH, false);
        if (mSplashAd == null) {
            goNext();
            return;
        }
        // The ad gets onCreate and its listener before load, so a callback raised during load
        // already reaches goNext.
        mSplashAd.onCreate(this, savedInstanceState);
        mSplashAd.setAdListener(new SimpleSplashAdListener() {
            @Override
            public void onAdReady() {
                mSplashAd.show();
            }

            // Failure, dismissal and the ad-free click all continue to the next screen; mLeft
            // makes any repeat harmless.
            @Override
            public void onAdFailed(boolean unlock, String message) {
                goNext();
            }

            @Override
            public void onAdDismissed() {
                goNext();
            }

            @Override
            public void onAdFreeClick() {
                goNext();
            }
        });
        mSplashAd.load();
    }

    private void goNext() {
        if (mLeft || isFinishing()) {
            return;
        }
        mLeft = true;
        Bundle extras = getIntent().getExtras();
        // An empty or missing token sends the user to login, whatever extras the launch intent
        // carried.
        if (!TextUtils.isEmpty(UserCache.getInstance().getAccessToken())) {
            if (extras != null) {
                // A push that started the app is handed on to the main screen.
                RouterUtil.build("/ModuleMain/X35MainActivity").with(extras).navigation(this);
            } else {
                LoginActivityUtils.goMainActivity(this);
            }
        } else {
            RouterUtil.build("/ModuleLogin/MainLoginActivity").navigation(this);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSplashAd != null) {
            mSplashAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The ad is paused before the activity's own onPause, and in onDestroy it is destroyed
        // before super.onDestroy.
        if (mSplashAd != null) {
            mSplashAd.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
            mSplashAd = null;
        }
        super.onDestroy();
    }
}
