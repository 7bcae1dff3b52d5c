package com.bradelor.moduleperson.activity.information;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.ActivityIotGetSupportBinding;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.utils.LanguageUtil;

/**
 * The vendor's page on controlling the cameras through a third-party IoT speaker (Tmall Genie),
 * opened from the device list when the user agrees to authorise it (request 550). The page comes
 * from the vendor host ("url" extra, else its IoT support page in the app's language); the result
 * is RESULT_OK once the page has been shown.
 */
public class IotGetSupportActivity extends BaseActivity {

    private ActivityIotGetSupportBinding mBinding;
    private boolean mLoadFailed;
    private boolean mShown;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityIotGetSupportBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        bindBack();
        setThemeTitle(SrcStringManager.SRC_person_Tmall_Sprite);
        setResult(RESULT_CANCELED);

        mBinding.webView.getSettings().setJavaScriptEnabled(true);
        mBinding.webView.getSettings().setDomStorageEnabled(true);
        mBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mLoadFailed = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!mLoadFailed && !mShown) {
                    mShown = true;
                    setResult(RESULT_OK);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mLoadFailed = true;
            }
        });

        String url = getIntent().getStringExtra("url");
        if (url == null) {
            url = VRCamOpenApi.getHostName() + "/appweb/iot/support/index.html?language=" + LanguageUtil.getCloudLanguage();
        }
        mBinding.webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mBinding.webView.canGoBack()) {
            mBinding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mBinding.webView.destroy();
        super.onDestroy();
    }
}
