/*
 * Static helpers put the URL and an optional title in the intent; onCreate makes a WebView the
 * whole content, turns on JavaScript and DOM storage, and loads the URL. The page title reported
 * by the WebChromeClient is used only when no title extra was given, and the web view is destroyed
 * in onDestroy.
 */
package com.bravora.modulemain.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.bravora.modulemain.base.BaseActivity;

/**
 * Shows a web page of the app (store, help, sales, promotion pages) in a web view with the page's
 * own title, or the title handed in. Back goes back in the page history first.
 */
public class BaseCommonH5Activity extends BaseActivity {

    private static final String EXTRA_URL = "h5_url";
    private static final String EXTRA_TITLE = "h5_title";

    private WebView mWebView;

    public static void startActivity(Activity activity, String url, String title) {
        // A null activity or an empty URL starts nothing, so callers need not check.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        activity.startActivity(newIntent(activity, url, title));
    }

    public static void startActivity(Fragment fragment, String url, String title) {
        // A fragment with no context, such as one not attached, is skipped as well.
        if (fragment == null || fragment.getContext() == null || TextUtils.isEmpty(url)) {
            return;
        }
        fragment.startActivity(newIntent(fragment.getContext(), url, title));
    }

    /**
     * The store the user's account belongs to.
     */
    public static void startActivityFromBelongStore(Activity activity, String url) {
        // Passes no title, so the page's own title is shown.
        startActivity(activity, url, null);
    }

    /**
     * A sales page named by a push message.
     */
    public static void startActivityFromSales(Activity activity, String url) {
        startActivity(activity, url, null);
    }

    private static Intent newIntent(Context context, String url, String title) {
        return new Intent(context, BaseCommonH5Activity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        setContentView(mWebView);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this view instead of handing URLs
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Reads the extra again on each title change; a handed-in title always takes
                // precedence over the page's.
                if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE)) && !TextUtils.isEmpty(pageTitle)) {
                    setTitle(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without a URL the view stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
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
            // Nulled after destroy, so the back handler's null check skips the destroyed view.
            mWebView = null;
        }
        super.onDestroy();
    }
}
