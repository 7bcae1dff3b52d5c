package com.bravora.modulemain.mvpdisplay.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravora.modulemain.base.BaseActivity;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

/**
 * The official account's 4G recharge page of a device, used when the mini program cannot be
 * opened. The page is "recharge_url" when handed in, else the recharge page of the device named
 * by "uid_key"; with neither the screen closes.
 */
public class OfficialAccountRechargeActivity extends BaseActivity {

    private WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("recharge_url");
        String uid = getIntent().getStringExtra("uid_key");
        if (TextUtils.isEmpty(url) && uid != null) {
            DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(uid);
            if (wrapper != null && wrapper.getLTE() != null) {
                url = wrapper.getLTE().getOfficialAccountRechargeUrl();
            }
        }
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mWebView = new WebView(this);
        setContentView(mWebView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
