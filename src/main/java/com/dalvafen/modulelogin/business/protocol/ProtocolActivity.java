/*
 * Displays a protocol or policy web page in a WebView, taking the title and address from the
 * "protocol_title" and "protocol_url" intent extras. onCreate decides the display style from the
 * address. initWebView then configures the view and its progress bar for that style, and initView
 * resolves the final address and loads it. This order matters because mCustomStyle must be set
 * before either method reads it. For the default privacy-policy address, a configured privacy URL
 * from mODMManager replaces it when one is present, and onDestroy blanks and destroys the WebView.
 */
package com.dalvafen.modulelogin.business.protocol;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.text.TextUtilsCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.app.PackageUtils;
import com.nordatra.base.utils.phone.StatusBarCompatUtil;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.utils.LanguageUtil;
import com.dalvafen.modulelogin.base.activity.BaseActivity;
import com.dalvafen.modulelogin.databinding.ActivityProtocolBinding;

import java.util.Locale;

/**
 * @Description 协议页面
 */
public class ProtocolActivity extends BaseActivity {
    private static final String TAG = "ProtocolActivity";
    private ActivityProtocolBinding mBinding;
    /**
     * True only for the personal-information and third-party-sharing list pages. Those pages keep
     * normal text zoom and get no query parameters appended.
     */
    private boolean mCustomStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarCompatUtil.setNoSystemStatusBar(this);
        super.onCreate(savedInstanceState);
        mBinding = ActivityProtocolBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        ARouter.getInstance().inject(this);

        // In right-to-left locales the back arrow is rotated 180 degrees so it points toward the
        // leading edge.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            mBinding.commonTitleBackIv.setRotation(180);
        }
        mBinding.commonTitleBackIv.setOnClickListener(view -> finish());

        showSystemStatus(true);

        Intent intent = getIntent();
        // Without an intent the WebView is never configured or loaded, so only the back arrow and
        // status bar setup take effect.
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("protocol_url");
        // This is an exact string comparison: the same list pages with another scheme, host or any
        // extra query text do not get the custom style.
        if ("https://files.vendor.example/apk/list/personal_information_collection.html".equals(url) ||
                "https://files.vendor.example/apk/list/share_information_collection.html".equals(url)) {
            mCustomStyle = true;
        }

        initWebView();

        initView(intent);

    }


    private void initWebView() {
        mBinding.webView.getSettings().setJavaScriptEnabled(true);
        mBinding.webView.getSettings().setAllowContentAccess(false);
        mBinding.webView.getSettings().setAllowFileAccess(false);
        // Text is enlarged to 150% by default and reset to 100% for the custom-style list pages.
        mBinding.webView.getSettings().setTextZoom(150);

        if (mCustomStyle) {
            mBinding.webView.getSettings().setTextZoom(100);
        }

        // Every link the page follows is loaded inside this same WebView instead of being handed
        // to another app. Returning true tells the WebView not to start that load a second time
        // itself.
        mBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                mBinding.webView.loadUrl(url);
                return true;
            }

        });

        mBinding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (isFinishing()) {
                    return;
                }
                // The bar is only updated while it is visible. Once it is hidden at 100%, later
                // navigations inside the page no longer show progress.
                if (mBinding.loadingPb.getVisibility() == View.VISIBLE) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mBinding.loadingPb.setProgress(newProgress, true);
                    } else {
                        mBinding.loadingPb.setProgress(newProgress);
                    }
                    if (newProgress == 100) {
                        mBinding.loadingPb.setVisibility(View.GONE);
                    }
                }
            }


        });
    }

    private void initView(Intent intent) {

        String title = intent.getStringExtra("protocol_title");
        String url = intent.getStringExtra("protocol_url");

        mBinding.protocolTitleTv.setText(title);
        StringBuffer stringBuffer = new StringBuffer();
        // Only the default privacy-policy address can be swapped. Each link of the configuration
        // chain is null-checked, and an empty configured URL falls back to the address from the
        // intent.
        if ("http://download.vendor.example/apk/app/privacy_policy/index.html".equals(url)) {
            String privacyUrl = null;
            if (mODMManager != null && mODMManager.getJaLoginRegisterForgot() != null
                    && mODMManager.getJaLoginRegisterForgot().getLogin() != null
                    && mODMManager.getJaLoginRegisterForgot().getLogin().getPrivacyPolicy() != null
                    && !TextUtils.isEmpty(mODMManager.getJaLoginRegisterForgot().getLogin().getPrivacyPolicy().getUrl())) {
                privacyUrl = mODMManager.getJaLoginRegisterForgot().getLogin().getPrivacyPolicy().getUrl();
            }
            if (!TextUtils.isEmpty(privacyUrl)) {
                stringBuffer.append(privacyUrl);
            } else {
                stringBuffer.append(url);
            }
        } else {
            stringBuffer.append(url);
        }

        if (!TextUtils.isEmpty(stringBuffer)) {
            if (!mCustomStyle) {
                // For normal pages the app bundle, cloud language, platform flag and app version
                // name are appended as a query string. For example, an address A becomes
                // A?app_bundle=…&goods_language=…&isIOS=false&version_number=….
                stringBuffer.append("?app_bundle=").append(VRCamOpenApi.REAL_APP_BUNDLE)
                        .append("&goods_language=").append(LanguageUtil.getCloudLanguage())
                        .append("&isIOS=false")
                        .append("&version_number=").append(PackageUtils.getVersionName(this));
            }

            mBinding.webView.loadUrl(stringBuffer.toString());
            JALog.d(TAG, () -> "url: " + stringBuffer.toString());
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is emptied, its history cleared and then destroyed before the superclass
        // finishes teardown. mBinding is null only if onCreate never reached inflation.
        if (mBinding != null) {
            mBinding.webView.loadDataWithBaseURL(null, "","text/html", "utf-8",null);
            mBinding.webView.clearHistory();
            mBinding.webView.destroy();
        }
        super.onDestroy();
    }

}
