/*
 * Hosts a WebView help and feedback page and bridges it to native features. onCreate may hand off
 * to a custom knowledge page and finish. Otherwise initView configures the WebView, registers
 * JSBridge under "androidNative" and loads a URL built from intent extras and cached user data;
 * initODMActionBar then styles the bars from flags initView set. When the page asks for files,
 * MyWebChromeClient passes the callback here; a camera/album popup gets images, which are copied
 * when private storage is used, compressed with Luban and returned as URIs. JSBridge.sendRequest
 * later finds those compressed files by name, uploads them, and sendDataToH5 returns results as
 * Base64 JSON.
 */
package com.bradelor.moduleperson.activity.help;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.text.TextUtilsCompat;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.ActivityHelpAndFeedBackBinding;
import com.bradelor.moduleperson.dialog.CameraSelectPopupWindow;
import com.bradelor.moduleperson.log.HelpAndFeedBackCollector;
import com.bradelor.moduleperson.log.HelpAndFeedBackLogger;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.nordatra.base.encryption.Base64Utils;
import com.nordatra.base.encryption.MD5Utils;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.app.PackageUtils;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.phone.StatusBarCompatUtil;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.nordatra.base.utils.util.JsonUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.helper.ProcessDetectHelper;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.ans.SubmitLogger;
import com.dalvafen.http.pojo.HelpFeedbackInfo;
import com.dalvafen.http.pojo.HelpImageResponInfo;
import com.dalvafen.http.pojo.HelpRequestInfo;
import com.dalvafen.http.pojo.HelpTextResponInfo;
import com.dalvafen.http.pojo.HttpRepetTextResponInfo;
import com.dalvafen.http.utils.LanguageUtil;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.CommonConstant;
import com.bravora.commonutils.helper.Glide4Engine;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ODMUtil;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.odm.round2.JACloudStore;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.commonutils.permission.XXPermissionManagerUtil;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.SmartScanUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements the popup listener so camera, album and cancel clicks reach onPopItemClick.
 * Implements OpenFileChooserCallBack so MyWebChromeClient can pass the page's file-chooser
 * callback to this activity.
 */
public class HelpAndFeedBackActivity extends BaseActivity implements CameraSelectPopupWindow.onPopItemClickLinner, OpenFileChooserCallBack {

    private static final String TAG = "HelpAndFeedBackActivity";

    private ActivityHelpAndFeedBackBinding mBinding;
    /**
     * Fake progress, restarted on every onPageStarted and cancelled in onPageFinished and
     * onDestroy.
     */
    private ValueAnimator mLoadAnimator;//模拟进度的动画
    /**
     * Set by the error callbacks and reset in onPageStarted; onPageFinished only shows the WebView
     * while this is false.
     */
    private boolean isError;//网络不可用或者加载失败

    private CameraSelectPopupWindow selectPopupWindow;
    /**
     * Pending answer for the page's file input. It must be answered once, with URIs or null, and
     * then cleared; both cancelOperation and postMessage null it after answering.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Counts page events reported through Buried_point and uploads them once in onDestroy.
     */
    public HelpAndFeedBackCollector logCollector;      //日志收集器
    /**
     * Request code for the exchange scan screen; its result is passed to the page's redemption().
     */
    private static final int REQUEST_EXCHANGE_CLOUD = 1;

    private Gson gson;

    private ProcessDetectHelper.DetectInterceptor mDetectInterceptor;

    /**
     * Set from the "feedback" extra. It chooses the cloud-store ODM string over the help one, in
     * both initODMActionBar and getODMData, and adds TellQuestion to the URL.
     */
    private boolean mFeedBack;//是否是反馈的标记
    public static final int FEED_BACK_DEV_OFFLINE = 0;
    /**
     * Holds -1 when the extra is absent. It is only compared after initView assigns it, because
     * comparing it with an int while it is still null would throw on unboxing.
     */
    private Integer mFeedBackDevOffline;

    //拍照或者从相册添加图片的相关配置
    private List<String> tempSaveImageRealPathList;
    /**
     * Temp directory with a trailing separator, set on the first successful pick. It is also
     * Luban's output directory, and while it is non-null the close path does a cleanup.
     */
    private String tempSavePath;
    private String tempSaveImageRealPath;

    /**
     * Defaults to true. When true, the URL is rebuilt for the V2 endpoint and the status bar
     * colour becomes white.
     */
    private boolean mNewHelpAndFeedBack;

    public static final String GO_TO_FEED_BACK_DEV_OFFLINE = "gotoFeedBackDevOffline";

    /**
     * Request codes for the album and the camera. The same callback handling is shared between
     * them in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0x1111;
    private static final int REQUEST_CODE_TAKE_CAMERA = 0x2222;
    private static final int ACTIVITY_FINISH = 17;

    /**
     * A Handler created without a Looper binds to the constructing thread. Here that is the main
     * thread, so ACTIVITY_FINISH sent from the IO cleanup thread hides loading and finishes on the
     * UI thread.
     */
    private final Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ACTIVITY_FINISH) {
                dismissLoading();
                finish();
            }
        }
    };
    private CommonTipDialog mSDWriteDialog;
    /**
     * Maximum number of album picks, pushed by the page through available_quantity. goPhotoAlbum
     * falls back to 1.
     */
    private int mImageCount = 0;
    /**
     * File path handed to the camera app as EXTRA_OUTPUT. clearCampressImageFiles checks whether
     * it exists.
     */
    private String cameraSavePath;
    /**
     * Set when a reload calls the page's Disconnected(). The next http(s) navigation then stays in
     * the WebView instead of opening a browser, and that navigation clears the flag.
     */
    private boolean isReload;

    /**
     * True under the ODM flag or above API 29. Album images are then copied through the content
     * resolver, and the temp-dir delete is told the inverse of this flag.
     */
    private final boolean mUseAppPrivateMethod = CommonConstant.ODM_USE_APP_PRIVATE_STORAGE_DIR || Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityHelpAndFeedBackBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Must run before initODMActionBar, because it sets mFeedBack, mNewHelpAndFeedBack and
        // mFeedBackDevOffline, which that method reads.
        initView();

        // When the custom style enables a line URL, that page opens in another activity with a
        // desktop user agent and this one finishes. gson and the image list are then left unset.
        JAMe.SunChanCustomStyle sunChanCustomStyle = JAODMManager.mJAODMManager.getJaMe().getSunChanCustomStyle();
        if (sunChanCustomStyle != null && sunChanCustomStyle.isLineEnable()) {
            String lineURL = sunChanCustomStyle.getLineURL();
            if (!TextUtils.isEmpty(lineURL)) {

                RouterUtil
                        .build("/ModulePerson/CustomKnowledgeActivity")
                        .withString("custom_knowledge_web_url", lineURL)
                        .withString("bundle_user_agent_string", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/43.0.2357.134 Safari/537.36")
                        .navigation(HelpAndFeedBackActivity.this);
                finish();
                return;
            }
        }

        gson = new Gson();
        // Feedback screens pass true, so they are styled from the cloud-store ODM string instead
        // of the help one.
        initODMActionBar(mFeedBack);

        tempSaveImageRealPathList = new ArrayList<>();
        mDetectInterceptor = ProcessDetectHelper.getInterceptor();

    }

    /**
     * Parses the ODM JSON and prefixes a missing "#", so "1E90FF" becomes "#1E90FF". The head
     * colour is replaced by white for the new page, then by src_blue for a device-offline screen;
     * the second check wins. The status bar is tinted only when the colour differs from
     * themeColorId. A parse error from Color.parseColor is caught and skips the rest of the
     * styling.
     */
    private void initODMActionBar(boolean isColud) {
        String odmStr = ODMUtil.getJaHelpAndFeedBack();
        if (isColud) {
            odmStr = ODMUtil.getJaCloudStoreStr();
        }
        if (!TextUtils.isEmpty(odmStr)) {
            JACloudStore jaCloudStore = JsonUtils.fromJson(odmStr, JACloudStore.class);
            // Without a head colour, the method returns before the gradient step, so gradient
            // colours are not applied either.
            if (jaCloudStore == null || TextUtils.isEmpty(jaCloudStore.getHead_Bg())) {
                return;
            }

            String actionBarColor = jaCloudStore.getHead_Bg();
            String gradient_color = jaCloudStore.getGradient_color();
            String gradient_color2 = jaCloudStore.getGradient_color2();
            try {
                if (!TextUtils.isEmpty(actionBarColor)) {
                    if (!actionBarColor.startsWith("#")) {
                        actionBarColor = "#" + actionBarColor;
                    }
                    int color = Color.parseColor(actionBarColor);
                    if (this.mNewHelpAndFeedBack) {
                        color = Color.WHITE;
                    }
                    if (this.mFeedBackDevOffline == FEED_BACK_DEV_OFFLINE) {
                        color = getResources().getColor(R.color.src_blue);
                    }
                    if (color != themeColorId && StatusBarUtils.isStatusBarEnable(this)) {
                        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
                        StatusBarUtils.setTranslucentStatus(this);
                        StatusBarUtils.setStatusBarColor(this, color);//状态栏沉浸
                        StatusBarUtils.setStatusBarDarkTheme(this, true);
                    }
                }

                // The gradient applies only to cloud-store styling and only when both colours are
                // present.
                if (isColud && !TextUtils.isEmpty(gradient_color) && !TextUtils.isEmpty(gradient_color2)) {
                    if (!gradient_color.startsWith("#")) {
                        gradient_color = "#" + gradient_color;
                    }

                    if (!gradient_color2.startsWith("#")) {
                        gradient_color2 = "#" + gradient_color2;
                    }

                    int htcolor1 = Color.parseColor(gradient_color);
                    int htcolor2 = Color.parseColor(gradient_color2);

                    // The second colour is listed first, so with LEFT_RIGHT it is drawn on the
                    // left.
                    int[] colors = new int[]{htcolor2, htcolor1};
                    boolean isRTL = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL; // 是否从右向左布局 true -> yes
                    if (isRTL) {
                    }
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    //控制边角大小
                    gradientDrawable.setCornerRadius(DisplayUtil.dp2px(this, 15));
                    mBinding.commonNetworkError.reloadTv.setBackground(gradientDrawable);
                    mBinding.commonNetworkError.reloadTv.setTextColor(getResources().getColor(R.color.src_white));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the intent flags, configures the WebView and clients, then builds the page URL from
     * host paths, cached tokens and flags, and loads it.
     */
    private void initView() {
        bindBack();
        setActionBarColor(getResources().getColor(R.color.src_white));
        setThemeTitle("");
        // Binds the shared title views from the error layout's root. onProgressChanged then
        // toggles their bottom line.
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.commonNetworkError.getRoot());

        logCollector = new HelpAndFeedBackLogger();
        mFeedBack = getIntent().getBooleanExtra("feedback", false);//是否是反馈的标记
        mNewHelpAndFeedBack = getIntent().getBooleanExtra("newhelpandfeedback", true);//是否新版帮助与反馈的标记
        boolean mPoductFeedBack = getIntent().getBooleanExtra("product_suggest", false);//是否是产品建议的标记
        boolean mAlarmMessageFeedBack = getIntent().getBooleanExtra("alarm_message", false);//是否是报警消息的标记
        boolean mCloudNvrScan = getIntent().getBooleanExtra("nvr_scan_help", false);
        boolean mCloudWifiSingal = getIntent().getBooleanExtra("toWifiSignal", false);
        boolean mCloudfourGSignal = getIntent().getBooleanExtra("tofourGSignal", false);
        // -1 means no event help type is requested.
        int mCloudEventHelp = getIntent().getIntExtra("cloudeventempty", -1);
        mFeedBackDevOffline = getIntent().getIntExtra(GO_TO_FEED_BACK_DEV_OFFLINE, -1);

        isError = false;

        mBinding.commonNetworkError.reloadTv.setText(getSourceString(SrcStringManager.SRC_me_cloudStore_reload));
        mBinding.commonThemeLoad.back.setOnClickListener(v -> {
            onClickBack();
        });
        mBinding.commonNetworkError.reloadTv.setOnClickListener(this::onClickReload);
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            mBinding.commonThemeLoad.back.setRotation(180);
        }
        // Three progress styles: non-feedback screens get c1 with progress_theme, other feedback
        // screens get c76 with progress, and device-offline feedback keeps the layout defaults.
        if (!mFeedBack) {
            mBinding.commonNetworkError.horizontalView.setProgressColor(getResources().getColor(R.color.src_c1));
            mBinding.commonThemeLoad.progress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_theme));
        } else if (mFeedBackDevOffline != FEED_BACK_DEV_OFFLINE) {
            mBinding.commonNetworkError.horizontalView.setProgressColor(getResources().getColor(R.color.src_c76));
            mBinding.commonThemeLoad.progress.setProgressDrawable(getResources().getDrawable(R.drawable.progress));
        }
        WebSettings webSettings = mBinding.mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        //支持缩放比例
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setTextZoom(100);
        //支持自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //允许https页面加载http图片等被动内容
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The page calls JSBridge through this name. Its methods run on a WebView background
        // thread, which is why UI work inside them is posted to the main thread.
        mBinding.mWebView.addJavascriptInterface(new JSBridge(), "androidNative");

        mBinding.mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Remote debugging is on only for builds marked debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mBinding.mWebView.setWebViewClient(new MyWebViewClient());
        mBinding.mWebView.setWebChromeClient(new MyWebChromeClient(this));

        // The default URL is host plus help path. The cached link replaces it only when it lacks
        // "#/?"; links containing "#/?" are applied near the end instead.
        String url = VRCamOpenApi.getHostName() + VRCamOpenApi.getHelpAndFeedBack();
        String baseUrl = UserCache.getInstance().getHelpFeedbackLink();
        if (!TextUtils.isEmpty(baseUrl) && !baseUrl.contains("#/?")) {
            url = baseUrl;
        }
        // Every variant of the old URL starts with these query parameters, including the access
        // token and the device country.
        url += "?access_token=" + UserCache.getInstance().getAccessToken()
                + "&app_bundle=" + VRCamOpenApi.REAL_APP_BUNDLE
                + "&goods_language=" + LanguageUtil.getCloudLanguage()
                + "&version_number=" + PackageUtils.getVersionName(this)
                + "&helpCenterArea=" + getResources().getConfiguration().locale.getCountry()
                + "&isIOS=false";

        String eseeId = getIntent().getStringExtra("esee_id");
        if (!TextUtils.isEmpty(eseeId)) {
            url += "&eseeid=" + eseeId;
        }

        String referModel = getIntent().getStringExtra(ReferConstant.REFER_FROM);
        if (!TextUtils.isEmpty(referModel)) {
            String finalReferModel = referModel;
            JALog.d(TAG, () -> "refermodel:" + finalReferModel);
            try {
                // If encoding throws, the unencoded value is appended.
                referModel = URLEncoder.encode(referModel, "utf-8");
            } catch (Exception ignored) {

            }
            url += "&refermodel=" + referModel;
        }

        // Feedback adds TellQuestion and, unless the screen is device-offline, every top-level key
        // of the cloud-store ODM JSON as a parameter.
        if (mFeedBack) {
            url += "&TellQuestion=true";

            if (mFeedBackDevOffline != FEED_BACK_DEV_OFFLINE) {
                url += getCloudOdmStr();
            }
        }

        if (mPoductFeedBack) {
            url += "&ProductSuggest=true";
        }
        if (mCloudNvrScan) {
            url += "&ResetPasswordTutorial=true";
        }
        if (mAlarmMessageFeedBack) {
            url += "&AlarmMessageTutorial=true";
        }
        if (mCloudWifiSingal) {
            url += "&toWifiSignal=true";
        }
        if (mCloudfourGSignal) {
            url += "&tofourGSignal=true";
        }
        // For example, an extra of 2 appends "&ToHelpText=true&helpHextType=2".
        if (mCloudEventHelp != -1) {
            url = url + "&ToHelpText=true&helpHextType=";
            url += mCloudEventHelp;
        }
        // The new page discards the URL built so far and starts a V2 URL. Flags such as
        // ProductSuggest, refermodel and esee_id are therefore not carried over; only the "eseeID"
        // extra is used, and only for feedback.
        if (mNewHelpAndFeedBack) {
            String helpCenterArea = getResources().getConfiguration().locale.getCountry();
            int companyId = UserCache.getInstance().getCompanyId();
            String kf5UserEmail = getKf5UserEmail();
            String userName = "";
            String companyName = "";
            String companyNickname = "";
            try {
                // If an encoding step throws, that value and any later ones stay "" while earlier
                // ones keep their encoded form.
                userName = URLEncoder.encode(kf5UserEmail, "utf-8");
                companyName = URLEncoder.encode(UserCache.getInstance().getCompanyName(), "utf-8");
                companyNickname = URLEncoder.encode(UserCache.getInstance().getCompanyNickName(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String finalUserName = userName;
            JALog.d(TAG, () -> "initView: 转码前userNameBase64-->" + kf5UserEmail + "--转码后userName-->" + finalUserName);
            String finalEseeId = null;
            if (this.mFeedBack) {
                finalEseeId = getIntent().getStringExtra("eseeID");
            }
            url = VRCamOpenApi.getHostName() + VRCamOpenApi.getHelpAndFeedBackV2() + "?" +
                    "access_token=" + UserCache.getInstance().getAccessToken()
                    + "&app_bundle=" + VRCamOpenApi.REAL_APP_BUNDLE
                    + "&goods_language=" + LanguageUtil.getCloudLanguage();
            if (this.mFeedBack && !TextUtils.isEmpty(finalEseeId)) {
                url += "&eseeid=" + finalEseeId;
            }
            url = url + "&area=" + helpCenterArea + "&company_id=" + companyId + "&username=" + userName + "&company_name=" + companyName + "&company_nickname=" + companyNickname + "&isIOS=false";
            // URLEncoder turns spaces into "+"; this replaces every "+" in the whole URL with %20,
            // so "a b" is sent as "a%20b".
            url = url.replaceAll("\\+", "%20");
        }

        // A cached link containing "#/?" replaces the entire URL, so none of the parameters above
        // are sent with it.
        if (!TextUtils.isEmpty(baseUrl) && baseUrl.contains("#/?")) {
            url = baseUrl;
        }
        url = url + "&test1111=11111";
        mBinding.mWebView.loadUrl(url);
    }

    public void onClickBack() {
        finish();
    }

    /**
     * Used only by GetAPPLoginInfo. It form-encodes the cached user name and swaps "+" for %20, so
     * "a b" becomes "a%20b". It returns "" if encoding fails.
     */
    private String getUserNameEncoder() {
        String userName = "";
        try {
            userName = URLEncoder.encode(UserCache.getInstance().getUserName(), "utf-8");
            userName = userName.replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return userName;
    }

    /**
     * Callable from any thread, because the work is posted to the main looper. Base64 keeps quotes
     * in the JSON from breaking the single-quoted JavaScript argument. Nothing is sent once the
     * activity is finishing.
     */
    public void sendDataToH5(String json) {
        JALog.i(TAG, json + "---");

        new Handler(getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || mBinding == null) {
                            return;
                        }
                        String encodedJson = Base64Utils.encodeBase64(json);
                        mBinding.mWebView
                                .loadUrl("javascript:getRequest('" + encodedJson + "')");
                    }
                });

    }

    /**
     * While the error layout is visible, history is not walked. Both the error branch and the
     * empty-history branch go through clearCampressImageFiles, which finishes the activity.
     */
    private void goBack() {
        // 网络异常时，不能回退，并删除文件
        if (mBinding.commonNetworkError.webViewErrorLl.getVisibility() == View.VISIBLE) {
            clearCampressImageFiles();
        } else if (mBinding.mWebView.canGoBack()) {
            mBinding.mWebView.goBack();
        } else {
            clearCampressImageFiles();
        }
    }

    @Override
    public void onBackPressed() {
        // An open picker popup is closed first. Answering the pending callback with null keeps the
        // page's file input from waiting on a result.
        if (selectPopupWindow != null && selectPopupWindow.isShowing()) {//如果相机弹窗在显示则不回退
            //关闭弹窗
            if (selectPopupWindow != null && selectPopupWindow.isShowing()) {
                cancelOperation();
            }
            if (selectPopupWindow != null) {
                selectPopupWindow.dissmiss();
            }
            return;
        }
        goBack();
    }

    /**
     * Offline, only a toast is shown. With history present, the page's Disconnected() is called
     * and isReload is set, so the navigation it triggers loads in the WebView; otherwise the
     * current page is reloaded.
     */
    void onClickReload(View view) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            JAToast.show(this, getResources().getString(R.string.network_anomalies));
            return;
        }
        if (mBinding.mWebView.canGoBack()) {
            isReload = true;
            mBinding.mWebView.loadUrl("javascript:Disconnected()");
        } else {
            mBinding.mWebView.reload();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 当用户进入活动时，如果之前启用了拦截，则关闭它
        if (mDetectInterceptor != null && mDetectInterceptor.shouldIntercept()) {
            mDetectInterceptor.setInterceptFlag(false, 0);
        }
    }

    @Override
    protected void onDestroy() {
        if (mBinding != null) {
            // Blanks and detaches the WebView before destroy(), which expects a WebView that is no
            // longer attached.
            mBinding.mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mBinding.mWebView.clearHistory();
            mBinding.mWebView.clearCache(true);
            mBinding.mWebView.removeAllViews();
            ((ViewGroup) mBinding.mWebView.getParent()).removeView(mBinding.mWebView);
            mBinding.mWebView.destroy();
        }
        CookieSyncManager.createInstance(this);
        // CookieManager is app-wide, so this removes the cookies of every WebView in the process.
        CookieManager.getInstance().removeAllCookie();

        dismissLoading();
        // mHttpTag is the base class's request tag; a non-zero value means a call may still be
        // registered.
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }

        // Runs the same cleanup as the back path, including posting ACTIVITY_FINISH.
        clearCampressImageFiles();
        if (logCollector != null) {
            logCollector.upload();
        } // 在关闭该页面时统一上传所有的日志信息

        if (mLoadAnimator != null) {
            mLoadAnimator.removeAllUpdateListeners();
            mLoadAnimator.cancel();
            mLoadAnimator = null;
        }
        if (mSDWriteDialog != null) {
            if (mSDWriteDialog.isShowing()) {
                mSDWriteDialog.dismiss();
            }
            mSDWriteDialog = null;
        }

        super.onDestroy();
    }

    /**
     * With no temp path and no camera file on disk, it only finishes. Otherwise it shows loading,
     * deletes and recreates the temp directory on an IO thread, then finishes through mHandle on
     * the main thread.
     */
    private void clearCampressImageFiles() {
        if (tempSavePath == null && (cameraSavePath == null || !new File(cameraSavePath).exists())) {
            mHandle.sendEmptyMessage(ACTIVITY_FINISH);
            return;
        }
        showLoading();
        ThreadUtils.runOnIoThread(new Runnable() {
            @Override
            public void run() {
                FileUtil.deleteDirectory(HelpAndFeedBackActivity.this, FileUtil.getTempDir(null), !mUseAppPrivateMethod);
                FileUtil.createFileDir(FileUtil.getTempDir(null));
                mHandle.sendEmptyMessage(ACTIVITY_FINISH);
            }
        });
    }

    /**
     * The popup instance is reused, but its layout and listener are set again on each show.
     */
    private void popWindowShow() {
        if (selectPopupWindow == null) {
            selectPopupWindow = new CameraSelectPopupWindow(this);
        }
        selectPopupWindow.init(R.layout.person_camera_select_pop);
        selectPopupWindow.setOnPopItemClickLinner(this);
        selectPopupWindow.show(mBinding.rootLl);
    }

    /**
     * Answering null tells the WebView the chooser was cancelled, so later onShowFileChooser calls
     * can run. Clearing the field prevents a second answer.
     */
    private synchronized void cancelOperation() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * Writes the photo to "<millis>.jpeg" in the temp dir through a content URI. The intercept
     * flag is set while the camera app runs, and onResume clears it.
     */
    private void goCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraSavePath = FileUtil.getTempDir(System.currentTimeMillis() + ".jpeg");
        Uri imageUri = getUriForFile(new File(cameraSavePath));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, REQUEST_CODE_TAKE_CAMERA);
        if (mDetectInterceptor != null) {
            mDetectInterceptor.setInterceptFlag(true, 0);
        }
    }


    private void goPhotoAlbum() {
        // The page's count is used only when a callback is pending and the count is positive;
        // otherwise the count is reset to 1.
        if (this.filePathCallback != null && this.mImageCount > 0) {
        } else {
            this.mImageCount = 1;
        }
        Matisse.from(this)
                .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG))
                .showSingleMediaType(true)//显示单一选择类型
                .countable(true)
                .maxSelectable(this.mImageCount)
                .thumbnailScale(0.8f)//缩放比例（画质和清晰度）
                .imageEngine(new Glide4Engine())
                .showPreview(true)//是否展示预览
                .forResult(REQUEST_CODE_PICK_IMAGE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Camera and album results are ignored when no callback is pending. A result code other than
     * OK or CANCELED leaves the callback pending. On OK, the temp directory is set on first use
     * before the images are processed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_TAKE_CAMERA || requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (filePathCallback == null) {
                return;
            }

            if (resultCode == Activity.RESULT_CANCELED) {
                cancelOperation();
            } else if (resultCode == Activity.RESULT_OK) {
                if (tempSavePath == null) {
                    tempSavePath = FileUtil.getTempDir(null) + File.separator;
                }


                //处理相册选择的图片
                if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                    handlePickImages(Matisse.obtainResult(data));
                } else {
                    //处理拍照的图片
                    List<String> stringList = new ArrayList<>();
                    stringList.add(cameraSavePath);
                    handleCompressImg(stringList);
                }
            }
        }

        if (requestCode == REQUEST_EXCHANGE_CLOUD && resultCode == Activity.RESULT_OK) {
            final String result = data.getStringExtra("ExchangeResult");
            Log.d(TAG, "exchange result: " + result);
            // Posting to the main looper runs the JavaScript after this callback returns. The
            // result text is placed inside single quotes.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mBinding.mWebView.loadUrl("javascript:redemption('" + result + "')");
                }
            });
        }
    }

    @Override
    public void onPopItemClick(View view) {
        if (view.getId() == R.id.camera) {//打开相机
            if (!XXPermissionManagerUtil.isHasCameraPermission(HelpAndFeedBackActivity.this)) {
                selectPopupWindow.dissmiss();
                XXPermissionManagerUtil.checkCameraPermissionAndRequest(HelpAndFeedBackActivity.this, new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {//权限获取成功
                        goCamera();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {//权限获取失败
                        cancelOperation();
                    }
                });
                return;
            } else {
                goCamera();
            }

        } else if (view.getId() == R.id.photo) {//打开相册
            if (!XXPermissionManagerUtil.isHasStoragePermission(HelpAndFeedBackActivity.this, true)) {
                selectPopupWindow.dissmiss();
                XXPermissionManagerUtil.checkStoragePermissionAndRequest(HelpAndFeedBackActivity.this, true, new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {//权限获取成功
                        goPhotoAlbum();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {//权限获取失败
                        cancelOperation();
                    }
                });
                return;
            } else {
                goPhotoAlbum();
            }
        } else {//取消
            cancelOperation();
        }
        selectPopupWindow.dissmiss();
    }

    @Override
    public void openFileChooser5CallBack(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // The callback is stored for onActivityResult, the compress listener or cancelOperation to
        // answer.
        this.filePathCallback = filePathCallback;
        popWindowShow();
    }

    /**
     * Flattens the top-level keys into query text without URL encoding, so {"a":"1","b":"x"} gives
     * "&a=1&b=x". Malformed or empty JSON gives "".
     */
    private String getCloudOdmStr() {
        String odmStr = ODMUtil.getJaCloudStoreStr();
        if (!TextUtils.isEmpty(odmStr)) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                JSONObject jsonObject = new JSONObject(odmStr);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.optString(key);
                    stringBuilder.append("&").append(key).append("=").append(value);
                }
                return stringBuilder.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void setODMColor(View actionBar) {
        actionBar.setBackgroundColor(Color.WHITE);
        TextView title = actionBar.findViewById(R.id.common_title_tv);
        ImageView backIcon = (ImageView) actionBar.findViewById(R.id.common_title_back_iv);
        title.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
        backIcon.setImageResource(R.mipmap.arrow_left);

        View viewById = findViewById(R.id.common_title_bottom_line);
        viewById.setVisibility(View.VISIBLE);
    }


    /**
     * 处理相册选择的图片
     *
     * @param imageUris
     */
    private void handlePickImages(List<Uri> imageUris) {
        if (imageUris == null || imageUris.isEmpty()) {
            return;
        }

        if (!mUseAppPrivateMethod) {
            List<String> imagePaths = new ArrayList<>();
            for (Uri uri : imageUris) {
                File file = FileUtil.uriToFile(uri, this);
                if (file != null) {
                    imagePaths.add(file.getPath());
                }
            }

            handleCompressImg(imagePaths);
            return;
        }
        ThreadUtils.runOnIoThread(new Runnable() {

            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                showLoading();
                List<String> tempImagePaths = new ArrayList<>();
                // One 8 KB buffer is reused for every copied file.
                byte[] b = new byte[8192];
                for (Uri uri : imageUris) {
                    File file = FileUtil.uriToFile(uri, HelpAndFeedBackActivity.this);
                    if (file != null) {
                        try {
                            String tempPath = FileUtil.getTempDir(file.getName());
                            try (FileOutputStream fileOutputStream = new FileOutputStream(tempPath);
                                 InputStream inputStream = getContentResolver().openInputStream(uri)) {
                                while (true) {
                                    // read() returns -1 at end of stream; the loop also stops on a
                                    // zero-length read.
                                    int readLength = inputStream.read(b);
                                    if (readLength > 0) {
                                        fileOutputStream.write(b, 0, readLength);
                                    } else {
                                        break;
                                    }
                                }
                            }

                            tempImagePaths.add(tempPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (isFinishing()) {
                    return;
                }
                if (tempImagePaths.isEmpty()) {
                    dismissLoading();
                } else {
                    handleCompressImg(tempImagePaths);
                }
            }
        });
    }

    /**
     * 处理拍照或相册返回的图片，压缩图片
     *
     * @param imgList
     */
    private void handleCompressImg(List<String> imgList) {
        if (imgList == null || imgList.isEmpty()) {
            return;
        }
        Luban.with(this)
                .load(imgList)
                .ignoreBy(100)
                .setTargetDir(tempSavePath)
                .setCompressListener(new OnCompressListener() {
                    int successCount = 0;
                    int failCount = 0;
                    private final List<Uri> uriList = new ArrayList<>();

                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (file.exists()) {
                            ++successCount;
                            tempSaveImageRealPathList.add(file.getAbsolutePath());

                            Uri uri = getUriForFile(file);
                            uriList.add(uri);
                        } else {
                            // If this is the last result and nothing succeeded, postMessage sends
                            // an empty array rather than null.
                            ++failCount;
                        }
                        if (failCount + successCount >= imgList.size()) {
                            dismissLoading();
                            postMessage();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ++failCount;
                        if (failCount + successCount >= imgList.size()) {
                            dismissLoading();
                            if (successCount > 0) {
                                postMessage();
                            } else {
                                // When every image fails through onError, the page gets null
                                // through cancelOperation.
                                cancelOperation();
                            }
                        }

                    }

                    // Copies the collected URIs into an array and answers the page only if its
                    // callback is still pending.
                    private void postMessage() {
                        Uri[] uris = new Uri[uriList.size()];
                        for (int i = 0; i < uriList.size(); i++) {
                            uris[i] = uriList.get(i);
                        }
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(uris);
                            filePathCallback = null;
                        }

                    }
                }).launch();
    }

    //7.0以上版本需要使用fileProvider来获取URI
    private Uri getUriForFile(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(this, PackageUtils.getPackageName(this) + ".fileProvider", file);
        }
        return Uri.fromFile(file);
    }


    /**
     * 获取 kf5 的用户名
     * <p>
     * email: ${UserId}_${password}@mail.example
     * password: 小写md5(UserId + 盐值)
     *
     * @return
     */
    private String getKf5UserEmail() {
        String userId = getUserIdOfAccessToken();
        String password = MD5Utils.encode((userId + "PASSWORD_SALT_PLACEHOLDER").getBytes()).toLowerCase();
        return userId + "_" + password + "@mail.example";
    }

    /**
     * Takes the second dash-separated part of the token, so "aa-123-bb" gives "123". A token
     * without a dash hits the caught index error and gives "".
     */
    private String getUserIdOfAccessToken() {
        String userId = "";
        try {
            String accessToken = UserCache.getInstance().getAccessToken();
            if (!TextUtils.isEmpty(accessToken)) {
                userId = (accessToken.split("-"))[1];
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return userId;
    }

    /**
     * Whether the page is on the host of the help pages this screen loads: the app's server or the
     * help and feedback link it keeps.
     */
    private boolean isHelpPage(String url) {
        // String.valueOf turns a null URL into "null", which has no host and therefore matches
        // nothing. Ports are -1 when absent, so two URLs without ports count as equal.
        Uri page = Uri.parse(String.valueOf(url));
        for (String help : new String[]{VRCamOpenApi.getHostName(), UserCache.getInstance().getHelpFeedbackLink()}) {
            Uri helpUri = Uri.parse(help);
            if (helpUri.getHost() != null && helpUri.getHost().equalsIgnoreCase(page.getHost())
                    && helpUri.getPort() == page.getPort() && TextUtils.equals(helpUri.getScheme(), page.getScheme())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @desc : js/java 交互类
     * 交互的方法需要添加@JavascriptInterface
     */

    public class JSBridge {
        // 被JS调用的方法必须加入@JavascriptInterface注解
        @JavascriptInterface
        public void submitAdFeedback(String result) {
            new SubmitLogger().upload();
        }

        /**
         * 页面埋点统计
         */
        @JavascriptInterface
        public void Buried_point(String page_point) {
            JALog.i("Buried_point", page_point);

            if (logCollector == null) {
                return;
            }

            switch (page_point) {
                case "HelpCnt":
                    logCollector.HelpCat();
                    break;
                case "SuggestCnt":
                    logCollector.SuggestCnt();
                    break;
                case "FeedbackCnt":
                    logCollector.FeedbackCnt();
                    break;
                case "FBRecordCnt":
                    logCollector.FBRecordCnt();
                    break;
                case "DoFeedbackCnt":
                    logCollector.DoFeedbackCnt();
                    break;
                case "DoSuggestCnt":
                    logCollector.DoSuggestCnt();
                    break;
                case "ViewRecordsCnt":
                    logCollector.ViewRecordsCnt();
                    break;
            }
        }

        @JavascriptInterface
        public void onClickBack() {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    goBack();
                }
            });
        }

        @JavascriptInterface
        public void goback() {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    goBack();
                }
            });
        }

        /**
         * 发送反馈请求
         *
         * @param message
         */
        @JavascriptInterface
        public void sendRequest(String message) {
            JALog.i("sendRequest", message);
            HelpRequestInfo info = gson.fromJson(message, HelpRequestInfo.class);
            //上传图片
            if (info.isUpload() && info.getType().toLowerCase().equals("post")) {

                //查找该图片对应的本地路径
                tempSaveImageRealPath = null;
                for (int i = 0; i < tempSaveImageRealPathList.size(); i++) {
                    // The first stored path containing the file name wins, so "a.jpg" would also
                    // match ".../ba.jpg". With no match, the page gets no reply.
                    if (tempSaveImageRealPathList.get(i).contains(info.getFilename())) {
                        tempSaveImageRealPath = tempSaveImageRealPathList.get(i);
                        break;
                    }
                }
                if (tempSaveImageRealPath == null) {
                    return;
                }
                final String uploadPath = tempSaveImageRealPath;
                // The image is read into memory on the bridge thread, then sent under a new
                // millisecond-based name.
                byte[] bitByte = FileUtil.image2byte(uploadPath);
                String name = System.currentTimeMillis() + ".jpeg";
                OpenAPIManager.getInstance()
                        .getIOTController()
                        .sendRequest(info, name, info.isUpload(), "post", bitByte, HelpImageResponInfo.class, new JAResultListener<Integer, HelpImageResponInfo>() {
                            @Override
                            public void onResultBack(Integer code, HelpImageResponInfo data, IOException e) {
                                if (data == null) {
                                    return;
                                }
                                data.setName(info.getName());
                                data.setResult("");
                                String json = gson.toJson(data);
                                if (code == 1) {//请求成功
                                    //成功后清除集合item
                                    tempSaveImageRealPathList.remove(uploadPath);
                                    sendDataToH5(json);
                                }
                            }
                        });
            }
            //图片为空，发送纯文字
            else if (!info.isUpload() && info.getType().toLowerCase().equals("post")) {
                OpenAPIManager.getInstance()
                        .getIOTController()
                        .sendRequest(info, null, info.isUpload(), "post", null, HelpTextResponInfo.class, new JAResultListener<Integer, HelpTextResponInfo>() {
                            @Override
                            public void onResultBack(Integer code, HelpTextResponInfo data, IOException e) {
                                if (data == null) {
                                    return;
                                }
                                data.setName(info.getName());
                                data.setResult("");
                                String json = gson.toJson(data);
                                if (code == 1) {//请求成功
                                    sendDataToH5(json);
                                }
                            }
                        });
            }
            //获取反馈列表
            else if (!info.isUpload() && info.getType().toLowerCase().equals("get")) {
                OpenAPIManager.getInstance()
                        .getIOTController()
                        .sendRequest(info, "", false, "get", null, HelpFeedbackInfo.class, new JAResultListener<Integer, HelpFeedbackInfo>() {
                            @Override
                            public void onResultBack(Integer code, HelpFeedbackInfo data, IOException e) {
                                if (data == null) {
                                    return;
                                }
                                data.setName(info.getName());
                                data.setResult("");
                                String json = gson.toJson(data);
                                if (code == 1) {//请求成功
                                    sendDataToH5(json);
                                }
                            }
                        });
            }
            else if (info.getType().toLowerCase().equals("put")) {
                OpenAPIManager.getInstance()
                        .getIOTController()
                        .sendRequest(info, null, info.isUpload(), "put", null, HttpRepetTextResponInfo.class, new JAResultListener<Integer, HttpRepetTextResponInfo>() {
                            @Override
                            public void onResultBack(Integer code, HttpRepetTextResponInfo data, IOException e) {
                                if (data == null) {
                                    return;
                                }
                                data.setName(info.getName());
                                data.setResult("");
                                String json = gson.toJson(data);
                                if (code == 1) {//请求成功
                                    sendDataToH5(json);
                                }
                            }
                        });
            }

        }

        /**
         * 获取ODM列表数据
         */
        @JavascriptInterface
        public void getODMData() {
            // The ODM string is inserted unquoted as a JavaScript argument, so it must be JSON
            // text. An empty string calls getODM() with no argument.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String odmStr = "";
                    if (mFeedBack) {
                        odmStr = ODMUtil.getJaCloudStoreStr();
                    } else {
                        odmStr = ODMUtil.getJaHelpAndFeedBack();
                    }
                    Log.d(TAG, "H5 ODM str--->" + odmStr);
                    if (mBinding != null) {
                        mBinding.mWebView
                                .loadUrl("javascript:getODM(" + odmStr + ")");
                    }
                }
            });
        }

        @JavascriptInterface
        public void nativeDismissLoading() {
            dismissLoading();
        }

        /**
         * 获取相册可选图片张数
         */
        @JavascriptInterface
        public void available_quantity(int number) {
            // Stored for the next goPhotoAlbum; a value of 0 or less falls back to 1 there.
            mImageCount = number;
        }

        /**
         * 调用APP原生兑换中心页面进行兑换
         */
        @JavascriptInterface
        public void exchangeMethod() {
            // Opens the scan screen in cloud-exchange mode for REQUEST_EXCHANGE_CLOUD. The success
            // value routeHelper passes to the lambda is not checked.
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                SmartScanUtil.routeHelper(HelpAndFeedBackActivity.this, success -> RouterUtil.build("/ModuleDevice/SmartScanActivity")
                        .withBoolean("cloudExchange", true)
                        .withBoolean("otherAddWay", false)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(HelpAndFeedBackActivity.this, REQUEST_EXCHANGE_CLOUD));
            });
        }

        /**
         * 提供 APP 登录信息的方法，type 为 1 时直接回调登录信息
         * Only a page on the host of the help pages this screen loads gets them; other pages get the type alone.
         * 参数形式为{"type": 1}
         *
         * @param params 具体参数信息
         */
        @JavascriptInterface
        public void GetAPPLoginInfo(String params) {
            // Runs on the UI thread, because WebView.getUrl must be called there. The type is
            // always echoed; for {"type":2} the reply is just {"type":2}. Unparseable params leave
            // the JSON empty, so AppReturnLoginInfo() is called with no argument.
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                String loginInfoJson = "";
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    int type = jsonObject.optInt("type");
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", type);
                    // Login details go only to type 1 requests made while the WebView shows a page
                    // on one of the help hosts.
                    if (type == 1 && isHelpPage(mBinding.mWebView.getUrl())) {
                        // 直接返回
                        map.put("access_token", UserCache.getInstance().getAccessToken());
                        map.put("app_bundle", VRCamOpenApi.REAL_APP_BUNDLE);
                        map.put("goods_language", LanguageUtil.getCloudLanguage());
                        map.put("isIOS", "false");
                        map.put("version_number",PackageUtils.getVersionName(HelpAndFeedBackActivity.this));

                        int statusBarHeight = StatusBarCompatUtil.getStatusBarHeight(HelpAndFeedBackActivity.this);
                        // Status bar height is converted from px to dp, truncated to an int, and
                        // sent as a string.
                        map.put("statusBarHeight", (int) (DisplayUtil.px2dp(HelpAndFeedBackActivity.this, statusBarHeight)) + "");

                        map.put("helpCenterArea", getResources().getConfiguration().locale.getCountry());

                        map.put("userName",getUserNameEncoder());
                    }
                    loginInfoJson = JsonUtils.toJson(map);
                } catch (Exception e) {
                }
                Log.d(TAG, "APPLoginInfo str--->" + loginInfoJson);
                mBinding.mWebView.loadUrl("javascript:AppReturnLoginInfo("+loginInfoJson+")");
            });
        }
    }

    /**
     * Forwards file choosing to the activity. Returning true from onShowFileChooser means the app,
     * not the WebView, is responsible for answering the callback.
     */
    private class MyWebChromeClient extends WebChromeClient {
        OpenFileChooserCallBack openFileChooserCallBack;

        public MyWebChromeClient(OpenFileChooserCallBack openFileChooserCallBack) {
            this.openFileChooserCallBack = openFileChooserCallBack;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            openFileChooserCallBack.openFileChooser5CallBack(webView, filePathCallback, fileChooserParams);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress shows on the error layout's bar only while that layout is visible, as
            // during a reload from the error page. At 100 the bar hides and the title line
            // returns.
            if (mBinding.commonNetworkError.webViewErrorLl.getVisibility() == View.VISIBLE) {
                if (newProgress == 100) {
                    mBinding.commonNetworkError.horizontalView.setVisibility(View.INVISIBLE);
                    mCommonIncludeBinding.commonTitleBottomLine.setVisibility(View.VISIBLE);
                } else {
                    mBinding.commonNetworkError.horizontalView.setVisibility(View.VISIBLE);
                    mCommonIncludeBinding.commonTitleBottomLine.setVisibility(View.GONE);
                    mBinding.commonNetworkError.horizontalView.setProgressValue(newProgress);
                }
            }

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Limited to versions below API 23, where onReceivedHttpError is not called. The title
            // text is then the only sign of a server error page; a 404 title hides the reload
            // button.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    Log.i(TAG, "onReceivedTitle: title--->" + title);
                    mBinding.mWebView.setVisibility(View.GONE);
                    mBinding.commonThemeLoad.layoutLoad.setVisibility(View.GONE);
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

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Confirms alerts at once and returns true, so the WebView shows no dialog.
            result.confirm();
            return true;
        }

    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            isError = false;
            if (!isFinishing()) {

                if (mBinding.commonNetworkError.webViewErrorLl.getVisibility() != View.VISIBLE) {//错误页显示时不再显示loading
                    mBinding.commonThemeLoad.layoutLoad.setVisibility(View.VISIBLE);
                }
                if (mLoadAnimator != null) {
                    mLoadAnimator.removeAllUpdateListeners();
                    mLoadAnimator.cancel();
                }

                mLoadAnimator = ValueAnimator.ofInt(10, 90);
                mLoadAnimator.setDuration(15000);
                mLoadAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (isFinishing()) {
                            return;
                        }
                        int value = (int) animation.getAnimatedValue();
                        mBinding.commonThemeLoad.progress.setProgress(value);
                        // Checked on every animation frame, so losing the network mid-load swaps
                        // in the weak-network error layout.
                        if (!NetworkUtil.isNetworkConnected(HelpAndFeedBackActivity.this)) {
                            mBinding.mWebView.setVisibility(View.GONE);
                            mBinding.commonThemeLoad.layoutLoad.setVisibility(View.GONE);
                            mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
                            mBinding.commonNetworkError.errorTv.setText(getSourceString(SrcStringManager.SRC_cloud_network_weakness_prompt));

                        }
                    }
                });
                mLoadAnimator.start();
                mBinding.mWebView.setVisibility(View.GONE);
                // Hidden only after the check above, so an error page still visible when a load
                // starts suppresses the loading layout for that load.
                mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.GONE);

                Log.d(TAG, "onPageStarted: url-->" + url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Log.i(TAG, "onPageFinished: url-->" + url);

            // Reveals the WebView only if no error callback fired for this load. Without a
            // network, the weak-network message is shown instead.
            if (!isFinishing()) {
                mBinding.commonThemeLoad.layoutLoad.setVisibility(View.GONE);
                if (mLoadAnimator != null) {
                    mLoadAnimator.cancel();
                }

                if (!isError) {
                    if (NetworkUtil.isNetworkConnected(HelpAndFeedBackActivity.this)) {
                        mBinding.mWebView.setVisibility(View.VISIBLE);
                        mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.GONE);
                    } else {
                        mBinding.mWebView.setVisibility(View.GONE);
                        mBinding.commonNetworkError.errorTv.setText(getSourceString(SrcStringManager.SRC_cloud_network_weakness_prompt));
                        mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "Gray url is  " + url);
            if (url == null) {
                return false;
            }
            if (url.contains("iosnavgoback")) {
                finish();
                return true;
            }
            if (url.contains("kf5.com/")) {
                return false;
            }

            if (!isReload && (url.contains("http://") || url.contains("https://"))) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                return true;
            }
            isReload = false;
            mBinding.mWebView.loadUrl(url);
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (request == null || request.getUrl() == null || request.getUrl().getPath() == null) {
                return super.shouldInterceptRequest(view, request);
            } else if (request.isForMainFrame()) {
                return null;
            } else {
                //用本地图片替换favicon.ico
                if ((request.getUrl().getPath()).endsWith("/favicon.ico")) {
                    try {

                        return new WebResourceResponse("image/png", null,
                                new BufferedInputStream(view.getContext().getAssets().open("icon_loading.png")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (url.toLowerCase().contains("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null,
                            new BufferedInputStream(view.getContext().getAssets().open("icon_loading.png")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_TIMEOUT) {
                Log.i(TAG, "onReceivedError: ");
                mBinding.mWebView.setVisibility(View.GONE);
                mBinding.commonThemeLoad.layoutLoad.setVisibility(View.GONE);
                mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
                mBinding.commonNetworkError.errorTv.setText(getSourceString(SrcStringManager.SRC_cloud_network_weakness_prompt));
                mBinding.commonNetworkError.reloadTv.setVisibility(View.VISIBLE);
                isError = true;
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statuscode = errorResponse.getStatusCode();
            Log.i(TAG, "onReceivedHttpError: url-->" + request.getUrl() + ", " + statuscode);

            if (404 == statuscode) {
                Log.i(TAG, "onReceivedHttpError: statuscode-->" + statuscode);
                //如果是favicon的404错误，不做处理，不影响正常使用。
                if (request.isForMainFrame() || !(request.getUrl().getPath()).endsWith("/favicon.ico")) {
                    mBinding.mWebView.setVisibility(View.GONE);
                    mBinding.commonThemeLoad.layoutLoad.setVisibility(View.GONE);
                    mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
                    mBinding.commonNetworkError.errorTv.setText(getSourceString(SrcStringManager.SRC_cloud_error_tips_1));
                    //如果是页面不存在，则隐藏刷新按钮
                    if (statuscode == 404) {
                        mBinding.commonNetworkError.reloadTv.setVisibility(View.GONE);
                    } else {
                        mBinding.commonNetworkError.reloadTv.setVisibility(View.VISIBLE);
                    }
                    isError = true;
                } else {
                    Log.i(TAG, "onReceivedHttpError: favicon 请求错误，不做处理");
                }
            }
        }
    }
}
