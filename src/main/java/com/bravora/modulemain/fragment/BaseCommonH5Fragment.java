/*
 * Hosts one WebView that fills a FrameLayout and loads the URL passed in the fragment arguments,
 * with an optional thin horizontal progress bar drawn over its top. newInstance stores the URL and
 * the progress flag in the arguments, and onCreateView reads them back and builds the views.
 * onViewCreated then calls initWebView, which applies the settings, starts the load, sends page
 * progress to setProgress and hands the WebView to any callback registered through onWebViewInit.
 * The fragment forwards resume and pause to the WebView and destroys it in onDestroyView.
 */
package com.bravora.modulemain.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseFragment;

public class BaseCommonH5Fragment extends BaseFragment {

    /**
     * Argument key for the page URL; onCreateView reads it with an empty-string default.
     */
    public static String PARAM_URL = "param_url";
    /**
     * Argument key for the progress-bar flag; a missing key counts as true.
     */
    public static String PARMA_SHOW_PROGRESS = "show_progress";

    /**
     * Both fields receive the argument URL in onCreateView; only mRootUrl is loaded by
     * initWebView.
     */
    protected String mRootUrl;
    protected String mUrl;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    protected boolean enableJavaScript; //是否启用交互

    /**
     * Only initWebView reads this callback, so a callback set after onViewCreated has run is not
     * notified for the current view.
     */
    private IWebViewInterface mIWebViewInterface;

    /**
     * Same as newInstance(url, true): the progress bar is shown.
     */
    public static BaseCommonH5Fragment newInstance(String url) {
        return newInstance(url, true);
    }

    public static BaseCommonH5Fragment newInstance(String url, boolean showProgress) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_URL, url);
        bundle.putBoolean(PARMA_SHOW_PROGRESS, showProgress);
        BaseCommonH5Fragment fragment = new BaseCommonH5Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Starts true, so a fragment without arguments still gets a progress bar; the URL fields
        // then stay null and nothing is loaded.
        boolean isShowProgress = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUrl = mRootUrl = bundle.getString(PARAM_URL, "");
            isShowProgress = bundle.getBoolean(PARMA_SHOW_PROGRESS, true);
        }
        FrameLayout wrapperView = new FrameLayout(mContext);
        mWebView = new WebView(mContext);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The WebView is added before the progress bar, so in the FrameLayout the bar is drawn
        // over the top edge of the page.
        wrapperView.addView(mWebView);
        if (isShowProgress) {
            mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
            mProgressBar.setProgressDrawable(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.common_theme_progress, null));
            // The bar is 1.5dp tall, converted to pixels and truncated to an int; at density 2
            // that gives 3px.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayUtil.dp2px(mContext, 1.5f));
            mProgressBar.setLayoutParams(lp);
            wrapperView.addView(mProgressBar);
        }
        // The base class field is set here and cleared again in onDestroyView.
        mRootView = wrapperView;
        return mRootView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // TextUtils.isEmpty treats null and "" alike, so no load starts without a URL; callers can
        // load one later through getWebView.
        if (!TextUtils.isEmpty(mRootUrl)) {
            mWebView.loadUrl(mRootUrl);
        }

        // With a plain WebViewClient set, links open inside this WebView instead of being handed
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress callbacks can arrive after the fragment is removed; setProgress checks
                // the same condition again.
                if (isAdded() && !isDetached()) {
                    setProgress(newProgress);
                }
            }
        });

        // This runs after loadUrl and after both clients are set, so any client the callback
        // installs replaces the defaults above.
        if (null != mIWebViewInterface) {
            mIWebViewInterface.onWebViewInit(mWebView);
        }
    }

    /**
     * Needs the WebView to exist, that is, it must be called after onCreateView and before
     * onDestroyView.
     */
    public void addJavascriptInterface(Object object, String name) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(object, name);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Lets the WebView pause and resume its own processing together with the fragment.
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebView != null) {
            // The WebView is detached from its parent before destroy() is called. Setting the
            // field to null lets the next onCreateView build a fresh WebView.
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        mRootView = null;
    }

    /**
     * Does nothing when the bar was not created. A new load shows the bar again, and it is hidden
     * once progress reaches 100. For example, 30 makes the bar visible at 30, and 100 sets it full
     * and then hides it. The animated overload is used from API 24 (N) upward.
     */
    public void setProgress(int progress) {
        if (isAdded() && !isDetached() && null != mProgressBar) {
            if(mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mProgressBar.setProgress(progress, true);
            } else {
                mProgressBar.setProgress(progress);
            }
            if (progress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only stores the callback; it is called later from initWebView.
     */
    public void onWebViewInit(IWebViewInterface iWebViewInterface) {
        this.mIWebViewInterface = iWebViewInterface;
    }

    public interface IWebViewInterface {
        void onWebViewInit(WebView webView);
    }
}
