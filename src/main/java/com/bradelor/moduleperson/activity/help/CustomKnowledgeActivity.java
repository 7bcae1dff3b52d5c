/*
 * Shows a help-center web page in a WebView, with an optional bottom entry that opens a chat
 * screen through the router. onCreate inflates the view binding, wires the back button, reads the
 * intent extras, then configures the WebView and loads the main URL. The WebViewClient and
 * WebChromeClient callbacks switch among a loading layer, the web content and a shared
 * network-error panel. They coordinate through the isError flag: a page start clears it, the error
 * callbacks set it, and page finish reveals the content only while it is still false.
 */
package com.bradelor.moduleperson.activity.help;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.ActivityCustonKnowledgeBinding;
import com.nordatra.base.log.JALog;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Locale;

/**
 * 自定义帮助中心界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class CustomKnowledgeActivity extends BaseActivity {
    /**
     * 自定义帮助中心地址
     */
    public static final String BUNDLE_WEB_URL = "custom_knowledge_web_url";
    /**
     * 自定义帮助中心详情区域底部展示地址
     */
    public static final String BUNDLE_BOTTOM_URL = "bottom_kefu_web_url";
    /**
     * 自定义 UserAgentString
     */
    public static final String BUNDLE_USER_AGENT_STRING = "bundle_user_agent_string";

    /**
     * Log tag used by every JALog call in the page callbacks.
     */
    private static final String TAG = "CustomKnowledgeActivity";
    /**
     * Main page URL from the BUNDLE_WEB_URL extra, read in initData; when null or empty nothing is
     * loaded.
     */
    private String mMainWebUrl;
    /**
     * Chat URL from the BUNDLE_BOTTOM_URL extra; the bottom entry is only made visible when it is
     * non-empty, and it is forwarded to the chat screen on click.
     */
    private String mKefuWebUrl;
    /**
     * Set by the error callbacks and cleared at each page start, so onPageFinished knows whether
     * to reveal the web content or leave the error panel showing.
     */
    private boolean isError;
    private ActivityCustonKnowledgeBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView because initView reads both URL fields, and bindBack
        // must follow setContentView so findViewById can find the back view.
        super.onCreate(savedInstanceState);
        mBinding = ActivityCustonKnowledgeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        bindBack();
        initData();
        initView();
    }

    /**
     * 绑定返回键
     */
    @Override
    public void bindBack() {
        super.bindBack();
        View backView = findViewById(R.id.back);
        if (backView != null) {
            backView.setOnClickListener(v -> finish());
            // In right-to-left locales the back arrow is rotated 180 degrees so it points the
            // other way.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                backView.setRotation(180);
            }
        }
    }

    private void initData() {
        mMainWebUrl = getIntent().getStringExtra(BUNDLE_WEB_URL);
        mKefuWebUrl = getIntent().getStringExtra(BUNDLE_BOTTOM_URL);
    }

    private void initView() {
        mBinding.commonNetworkError.reloadTv.setText(SrcStringManager.SRC_me_cloudStore_reload);
        // The error panel's reload button reloads whatever page the WebView currently holds.
        mBinding.commonNetworkError.reloadTv.setOnClickListener(this::onClickReload);
        mBinding.customKnowledgeKefuFl.setOnClickListener(this::onClickKefu);
        if (!TextUtils.isEmpty(mKefuWebUrl)) {
            mBinding.customKnowledgeKefuFl.setVisibility(View.VISIBLE);
        }
        // Runs after the binding exists; it sets the company label before any page is loaded.
        setSupportName();

        WebSettings webSettings = mBinding.customKnowledgeWebview.getSettings();
        //允许DOM
        webSettings.setDomStorageEnabled(true);
        //允许执行js
        webSettings.setJavaScriptEnabled(true);
        // Together with overview mode, the page is laid out at its own viewport width and zoomed
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A fixed 100 percent text zoom keeps the system font-size setting from scaling the page
        // text.
        webSettings.setTextZoom(100);
        //允许JS通过window.open打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //不允许混合内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // File URLs may be opened, but pages loaded from them cannot read other files or reach
        // other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Pages are always fetched from the network, never from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // When this extra is missing or empty, the WebView keeps its default user agent.
        String userAgentString = getIntent().getStringExtra(BUNDLE_USER_AGENT_STRING);
        if (!TextUtils.isEmpty(userAgentString)) {
            webSettings.setUserAgentString(userAgentString);
        }
        // Both clients are set before loadUrl so the first load already reaches these callbacks.
        mBinding.customKnowledgeWebview.setWebViewClient(new MyWebViewClient());
        mBinding.customKnowledgeWebview.setWebChromeClient(new MyWebChromeClient());

        if (!TextUtils.isEmpty(mMainWebUrl)) {
            mBinding.customKnowledgeWebview.loadUrl(mMainWebUrl);
        }
    }

    private void setSupportName() {
        // Returns early when the binding has not been inflated yet.
        if (mBinding == null) {
            return;
        }
        String nickName = UserCache.getInstance().getCompanyNickName();
        if (!TextUtils.isEmpty(nickName)) {
            // The label becomes the cached nickname followed by the localized suffix; with an
            // empty nickname the label keeps its layout text.
            mBinding.companyNameTv.setText(nickName + getString(SrcStringManager.SRC_person_Provide_service_support));
        }
    }

    void onClickReload(View view) {
        // Reloading fires onPageStarted again, which clears isError and hides the error panel
        // until a new error arrives.
        mBinding.customKnowledgeWebview.reload();
    }

    void onClickKefu(View view) {
        //跳转至Jivo
        RouterUtil.build("/ModulePerson/JivoChatActivity")
                .withString("jivo_web_url", mKefuWebUrl)
                .navigation(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before the activity is torn down.
        dismissLoading();
        super.onDestroy();
    }


    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            JALog.d(TAG, () -> "onPageStarted: url-->" + url);
            isError = false;
            // The loading dialog is not shown while the activity is finishing.
            if(!isFinishing()){
                showLoading();
            }
            mBinding.commonLoad.layoutLoad.setVisibility(View.VISIBLE);
            mBinding.customKnowledgeWebview.setVisibility(View.INVISIBLE);
            mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            JALog.i(TAG, "onPageFinished: url-->" + url);

            // No view changes are made once the activity is finishing.
            if (!isFinishing()) {
                mBinding.commonLoad.layoutLoad.setVisibility(View.GONE);

                // If an error callback fired during this load, the content stays hidden and the
                // error panel stays up; only the loading layer and dialog go away.
                if (!isError) {
                    mBinding.customKnowledgeWebview.setVisibility(View.VISIBLE);
                    mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(mKefuWebUrl)) {
                        mBinding.customKnowledgeKefuFl.setVisibility(View.VISIBLE);
                    }
                }
                dismissLoading();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            JALog.d(TAG, () -> "shouldOverrideUrlLoading: url-->" + url);
            // The default returns false, so the WebView loads every clicked link itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            JALog.d(TAG, () -> "shouldOverrideUrlLoading: -->" + errorCode + ", " + failingUrl);
            // These show the network error text with a reload button. Any other error code leaves
            // the views unchanged.
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP
                    || errorCode == WebViewClient.ERROR_CONNECT
                    || errorCode == WebViewClient.ERROR_TIMEOUT) {
                mBinding.customKnowledgeWebview.setVisibility(View.GONE);
                mBinding.customKnowledgeKefuFl.setVisibility(View.GONE);
                mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
                mBinding.commonNetworkError.errorTv.setText(getSourceString(SrcStringManager.SRC_me_cloudStore_error_network));
                mBinding.commonNetworkError.reloadTv.setVisibility(View.VISIBLE);
                // Setting the flag here keeps the following onPageFinished from showing the web
                // content again.
                isError = true;
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            JALog.i(TAG, "onReceivedHttpError: url-->" + request.getUrl() + ", " + statusCode);
            // Only a 404 status switches to the error panel; any other HTTP error status is logged
            // and ignored.
            if (404 != statusCode) {
                return;
            }
            // A 404 on a sub-request whose path ends in /favicon.ico is ignored, so a missing icon
            // does not hide a working page; for example, a sub-request for /static/favicon.ico is
            // skipped, while a main-frame 404 on /help/a.html shows the error panel.
            if (!request.isForMainFrame()
                    && request.getUrl().getPath().endsWith("/favicon.ico")) {
                JALog.i(TAG, "onReceivedHttpError: favicon 请求错误，不做处理");
                return;
            }
            mBinding.customKnowledgeWebview.setVisibility(View.GONE);
            mBinding.customKnowledgeKefuFl.setVisibility(View.GONE);
            mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
            mBinding.commonNetworkError.errorTv.setText(getSourceString(SrcStringManager.SRC_cloud_error_tips_1));

            // For a 404 the reload button is hidden, leaving only the error text.
            if (404 == statusCode) {
                mBinding.commonNetworkError.reloadTv.setVisibility(View.GONE);
            } else {
                mBinding.commonNetworkError.reloadTv.setVisibility(View.VISIBLE);
            }
            isError = true;
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The progress bar lives inside the error panel, so progress is only drawn while that
            // panel is visible.
            if (mBinding.commonNetworkError.webViewErrorLl.getVisibility() != View.VISIBLE) {
                return;
            }

            // At 100 percent the bar is hidden but keeps its space; any other value, for example
            // 40, shows the bar at that value.
            if (newProgress == 100) {
                mBinding.commonNetworkError.horizontalView.setVisibility(View.INVISIBLE);
            } else {
                mBinding.commonNetworkError.horizontalView.setVisibility(View.VISIBLE);
                mBinding.commonNetworkError.horizontalView.setProgressValue(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            //Android 6.0以下收不到onReceivedHttpError，通过标题判断错误页面
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    && (title.contains("404") || title.contains("500") || title.contains("Error"))) {
                mBinding.customKnowledgeWebview.setVisibility(View.GONE);
                mBinding.customKnowledgeKefuFl.setVisibility(View.GONE);
                mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
                mBinding.commonNetworkError.errorTv.setText(getSourceString(SrcStringManager.SRC_cloud_error_tips_1));

                if (title.contains("404")) {
                    mBinding.commonNetworkError.reloadTv.setVisibility(View.GONE);
                } else {
                    mBinding.commonNetworkError.reloadTv.setVisibility(View.VISIBLE);
                }
                isError = true;
            }
        }
    }
}
