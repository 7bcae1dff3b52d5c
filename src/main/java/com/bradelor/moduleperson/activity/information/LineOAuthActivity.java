/*
 * Loads the "url" extra in a WebView and tracks each load with a flag. onPageStarted clears the
 * flag, onReceivedError sets it, and onPageFinished reads it to show either the page or an error
 * panel with reload and back buttons. A progress bar follows the load and hides at 100. The back
 * key first walks the WebView history before leaving.
 */
package com.bradelor.moduleperson.activity.information;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.ActivityLineOauthBinding;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Web page where the user authorises binding the account to LINE. It opens the "url" extra; the
 * caller asks the server for the bind state when this page closes.
 */
public class LineOAuthActivity extends BaseActivity {

    private ActivityLineOauthBinding mBinding;
    /**
     * This flag is per load; clearing it on start lets a reload after an error show the page
     * again.
     */
    private boolean mLoadFailed;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityLineOauthBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        bindBack();
        setThemeTitle("LINE");

        mBinding.mWebView.getSettings().setJavaScriptEnabled(true);
        mBinding.mWebView.getSettings().setDomStorageEnabled(true);
        mBinding.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mLoadFailed = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Both views are set together, so after each finish exactly one of the page and
                // the error panel is visible.
                mBinding.webViewErrorLl.setVisibility(mLoadFailed ? View.VISIBLE : View.GONE);
                mBinding.mWebView.setVisibility(mLoadFailed ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mLoadFailed = true;
            }
        });
        mBinding.mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // INVISIBLE rather than GONE keeps the bar's layout space when loading ends.
                mBinding.horizontalView.setVisibility(newProgress < 100 ? View.VISIBLE : View.INVISIBLE);
                mBinding.horizontalView.setProgressValue(newProgress);
            }
        });

        mBinding.errorTv.setText(SrcStringManager.SRC_network_anomalies);
        // reload() starts a new load, which clears the flag again through onPageStarted.
        mBinding.reloadBtn.setOnClickListener(v -> mBinding.mWebView.reload());
        mBinding.gobackBtn.setOnClickListener(v -> finish());

        String url = getIntent().getStringExtra("url");
        // Without a url nothing loads and onPageFinished never runs, so both views keep their
        // layout visibility.
        if (url != null) {
            mBinding.mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mBinding.mWebView.canGoBack()) {
            mBinding.mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mBinding.mWebView.destroy();
        super.onDestroy();
    }
}
