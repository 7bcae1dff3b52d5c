/*
 * Shows a web help page for the add-device flow inside a WebView and records which help entry the
 * user came from. onCreate reads the entrance type from the intent extras, logs a tracker page
 * node for it, then sets up the WebView and loads the base address with referModel, language and
 * isIOS query parameters. The WebViewClient and WebChromeClient share the isError flag: a
 * connection error or, below API 23, an error-looking title sets it, and onPageFinished reads it
 * to choose between showing the page and showing the error panel with a reload button. The page
 * can close the activity through the bridge object registered as androidNative.
 */
package com.dalvafen.device.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordatra.base.log.JALog;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.ActivityX35DevAddHelpH5Binding;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.http.utils.LanguageUtil;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.modulesrc.SrcStringManager;

public class X35DevAddHelpH5Activity extends BaseActivity {

    private static final String TAG = X35DevAddHelpH5Activity.class.getSimpleName();

    // H5页面入口类型
    // 添加帮助汇总页面
    public static String DEV_ADD_HELP_TYPE_ADD_HELP = "addHelp";
    // 指示灯问题
    public static String DEV_ADD_HELP_TYPE_ENERGIZING_DEVICE = "lightGuidance";
    // 配网方式
    public static String DEV_ADD_HELP_TYPE_NETWORK_MODE = "switchNetwork";
    // 失败帮助
    public static String DEV_ADD_HELP_TYPE_CONFIGURE_FAILED = "configureFailed";
    // 设备扫码没有声音
    public static String DEV_ADD_HELP_TYPE_NO_SOUND = "noSound";
    // 设备密码错误
    public static String DEV_ADD_HELP_TYPE_PASSWORD_FAILED = "passwordFailed";
    // 4G设备无法正常联网
    public static String DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_ANOMALY = "networkAnomaly";
    // 未检测到SIM卡
    public static String DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_FAILURE_SIM = "networkFailureSIM";
    // 无可用网络服务
    public static String DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_FAILURE_SIGNAL = "networkFailureSignal";
    // 平台上线失败
    public static String DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_FAILURE_PLATFORM = "networkFailurePlatform";
    // 4G设备添加失败
    public static String DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_FAILURE_HELP = "networkFailureHelp";
    // 连接超时
    public static String DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_TIMEOUT = "networkTimeout";
    // NVR 超时
    public static String DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_TIMEOUT_NVR = "networkTimeoutNVR";
    // 4G超时
    public static String DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_TIMEOUT_4G = "networkTimeout4G";

    private ActivityX35DevAddHelpH5Binding mBinding;
    /**
     * Base address of the help page; initView loads it only when it is non-empty, with query
     * parameters appended.
     */
    private String mMainWebUrl;
    /**
     * Entrance type from the intent extra. It stays null when the activity starts without extras:
     * no tracker node is then recorded, and string concatenation puts the text null into the query
     * string.
     */
    private String referModel;

    /**
     * Set by onReceivedError or onReceivedTitle during a load and cleared by onPageStarted.
     * onPageFinished reads it to pick the success layout or the error layout.
     */
    private boolean isError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityX35DevAddHelpH5Binding.inflate(getLayoutInflater());
        // Binds the shared title bar inside the same layout root; initView and the web clients use
        // it as a loading banner.
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        setContentView(mBinding.getRoot());
        // initData must run before initView, because initView builds the load address from the URL
        // and referModel that initData sets.
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mMainWebUrl = "https://help.example/appweb/distnetwork/index.html#/";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 进入H5页面的引用来源
            referModel = bundle.getString("dev_add_help_entrance_type", "");
        }
        recordPageLoggerTrackerNode();
    }

    /**
     * 记录页面node
     */
    private void recordPageLoggerTrackerNode() {
        // Maps the entrance type to a tracker page name. configureFailed and networkTimeout share
        // one name, as do networkAnomaly and networkTimeout4G. An unknown or empty type records
        // nothing.
        if (TextUtils.equals(DEV_ADD_HELP_TYPE_ADD_HELP, referModel)) {
            AddDeviceTracker.getInstance().buildPageTrackerNode("添加帮助汇总界面");
        } else if (TextUtils.equals(DEV_ADD_HELP_TYPE_ENERGIZING_DEVICE, referModel)) {
            AddDeviceTracker.getInstance().buildPageTrackerNode("4G设备指示灯问题帮助界面");
        } else if (TextUtils.equals(DEV_ADD_HELP_TYPE_NETWORK_MODE, referModel)) {
            AddDeviceTracker.getInstance().buildPageTrackerNode("本地直连的配网差异界面");
        } else if (TextUtils.equals(DEV_ADD_HELP_TYPE_NO_SOUND, referModel)) {
            AddDeviceTracker.getInstance().buildPageTrackerNode("设备扫码没有听到提示音帮助界面");
        } else if (TextUtils.equals(DEV_ADD_HELP_TYPE_CONFIGURE_FAILED, referModel)) {
            AddDeviceTracker.getInstance().buildPageTrackerNode("单品设备添加失败帮助界面");
        } else if (TextUtils.equals(DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_TIMEOUT, referModel)) {
            AddDeviceTracker.getInstance().buildPageTrackerNode("单品设备添加失败帮助界面");
        } else if (TextUtils.equals(DEV_ADD_HELP_TYPE_PASSWORD_FAILED, referModel)) {
            AddDeviceTracker.getInstance().buildPageTrackerNode("设备密码错误帮助界面");
        } else if (TextUtils.equals(DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_ANOMALY, referModel)) {
            AddDeviceTracker.getInstance().buildPageTrackerNode("4G设备无法正常联网帮助界面");
        } else if (TextUtils.equals(DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_FAILURE_HELP, referModel)) {
            AddDeviceTracker.getInstance().buildPageTrackerNode("4G设备添加失败帮助界面");
        } else if (TextUtils.equals(DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_TIMEOUT_NVR, referModel)) {
            AddDeviceTracker.getInstance().buildPageTrackerNode("NVR添加失败帮助界面");
        } else if (TextUtils.equals(DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_TIMEOUT_4G, referModel)) {
            AddDeviceTracker.getInstance().buildPageTrackerNode("4G设备无法正常联网帮助界面");
        } else if (TextUtils.equals(DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_FAILURE_SIM, referModel)) {
            AddDeviceTracker.getInstance().buildPageTrackerNode("未检测到SIM卡帮助界面");
        } else if (TextUtils.equals(DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_FAILURE_SIGNAL, referModel)) {
            AddDeviceTracker.getInstance().buildPageTrackerNode("无可用网络服务帮助界面");
        } else if (TextUtils.equals(DEV_ADD_HELP_TYPE_PASSWORD_NETWORK_FAILURE_PLATFORM, referModel)) {
            AddDeviceTracker.getInstance().buildPageTrackerNode("平台上线失败帮助界面");
        }
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        // 状态栏颜色
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_c56));
        StatusBarUtils.setStatusBarDarkTheme(this, true);

        mBinding.reloadTv.setText(SrcStringManager.SRC_me_cloudStore_reload);
        mBinding.reloadTv.setOnClickListener(this::onClickReload);

        mCommonIncludeBinding.commonTitleBgFl.setBackgroundColor(getResources().getColor(R.color.src_c56));
        // While loading, the title bar's back button is hidden and its text reads the loading
        // string. onPageFinished or a matching network error hides the bar again.
        mCommonIncludeBinding.commonTitleBackFl.setVisibility(View.GONE);
        mCommonIncludeBinding.commonTitleTv.setText(getSourceString(R.string.preview_Loading));
        mCommonIncludeBinding.commonTitleBgFl.setVisibility(View.VISIBLE);

        // JavaScript must be on for the page to call the androidNative bridge. LOAD_NO_CACHE sends
        // every load to the network, so an offline device reaches the error path instead of
        // getting a cached copy.
        WebSettings webSettings = mBinding.customKnowledgeWebview.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A fixed 100 percent text zoom keeps the page text size independent of the system font
        // scale.
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Page script calls onClickBack on the object named androidNative to close this screen.
        mBinding.customKnowledgeWebview.addJavascriptInterface(new JSBridge(), "androidNative");
        mBinding.customKnowledgeWebview.setWebViewClient(new MyWebViewClient());
        mBinding.customKnowledgeWebview.setWebChromeClient(new MyWebChromeClient());

        if (!TextUtils.isEmpty(mMainWebUrl)) {
            // Example: with referModel noSound, the address ends in
            // ?referModel=noSound&language=<cloud language>&isIOS=false. The base ends in #/, so
            // these parameters sit after the hash fragment.
            mBinding.customKnowledgeWebview.loadUrl(mMainWebUrl
                    + "?referModel=" + referModel
                    + "&language=" + LanguageUtil.getCloudLanguage()
                    + "&isIOS=" + false);
        }
    }

    /**
     * 重写webview返回键 返回到上一次页面
     */
    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history, so in-page navigation is undone before the
        // activity closes.
        if (mBinding.customKnowledgeWebview.canGoBack()) {
            mBinding.customKnowledgeWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 重新加载页面
     */
    void onClickReload(View view) {
        // Shows the loading banner and error panel and hides the WebView before reloading.
        // onPageStarted then hides the error panel, and onPageFinished decides what finally shows.
        mCommonIncludeBinding.commonTitleBgFl.setVisibility(View.VISIBLE);
        mBinding.reloadTv.setVisibility(View.GONE);
        mBinding.networkErrorCl.setVisibility(View.VISIBLE);
        mBinding.customKnowledgeWebview.setVisibility(View.GONE);
        mBinding.customKnowledgeWebview.reload();
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            JALog.d(TAG, () -> "onPageStarted: url-->" + url);
            mBinding.reloadTv.setVisibility(View.GONE);
            // Clears any flag left by an earlier failed load, so a successful reload is shown.
            isError = false;
            mCommonIncludeBinding.commonTitleTv.setVisibility(View.VISIBLE);
            // 加载中隐藏网页
            mBinding.customKnowledgeWebview.setVisibility(View.INVISIBLE);
            mBinding.networkErrorCl.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            JALog.i(TAG, "onPageFinished: url-->" + url);
            // The loading banner is hidden whether or not the load failed.
            mCommonIncludeBinding.commonTitleBgFl.setVisibility(View.GONE);
            // No views are changed once the activity is finishing.
            if (!isFinishing()) {
                if (!isError) {
                    // 加载成功，显示H5页面
                    mBinding.customKnowledgeWebview.setVisibility(View.VISIBLE);
                    mBinding.networkErrorCl.setVisibility(View.GONE);
                } else {
                    mBinding.reloadTv.setVisibility(View.VISIBLE);
                    mBinding.customKnowledgeWebview.setVisibility(View.GONE);
                    mBinding.networkErrorCl.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            JALog.d(TAG, () -> "shouldOverrideUrlLoading: url-->" + url);
            // Returns the default result, so links open inside this WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            JALog.d(TAG, () -> "shouldOverrideUrlLoading: -->" + errorCode + ", " + failingUrl);
            // -2   主机查找失败
            // -6   连接服务器失败
            // -8   连接超时
            if (errorCode == -2 || errorCode == -6 || errorCode == -8) {
                mCommonIncludeBinding.commonTitleBgFl.setVisibility(View.GONE);
                mBinding.customKnowledgeWebview.setVisibility(View.GONE);
                mBinding.networkErrorCl.setVisibility(View.VISIBLE);
                mBinding.reloadTv.setVisibility(View.VISIBLE);
                isError = true;
            }
        }
    }

    /**
     * Methods marked JavascriptInterface are called on a WebView background thread, not the UI
     * thread, so onClickBack posts finish to the UI thread.
     */
    public class JSBridge {

        @JavascriptInterface
        public void onClickBack() {
            X35DevAddHelpH5Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // API低于23时，根据标题中的错误信息显示网络错误页面
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    mBinding.customKnowledgeWebview.setVisibility(View.GONE);
                    mBinding.networkErrorCl.setVisibility(View.VISIBLE);
                    if (title.contains("404")) {
                        mBinding.reloadTv.setVisibility(View.GONE);
                    } else {
                        mBinding.reloadTv.setVisibility(View.VISIBLE);
                    }
                    isError = true;
                }
            }
        }
    }

}
