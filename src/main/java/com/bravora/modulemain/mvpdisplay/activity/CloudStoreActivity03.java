/*
 * Runs a store web page inside a WebView and connects it to native payment, device and navigation
 * code. On start, the intent extras, cached user data and flags are combined into one launch URL,
 * which is then loaded. The page calls the JSBridge methods. Those that change views switch to the
 * UI thread, and payment requests go to CloudStorePresenter. The presenter reports back through
 * the CloudStoreContact.IView methods, which run page functions with loadUrl("javascript:...").
 * MyWebViewClient and MyWebChromeClient switch the screen between the web view, a loading layer
 * and an error layer, sharing the isError and isLoadSuccess flags. Whether any payment succeeded
 * is tracked for the whole session, and it decides the broadcasts and results sent when the page
 * closes.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import static com.bravora.modulesrc.SrcStringManager.*;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.bradelor.moduleperson.databinding.PersonActivityCloudStoreBinding;
import com.bradelor.moduleperson.log.CloudStoreCollector;
import com.bradelor.moduleperson.log.CloudStoreCollectorV2;
import com.bradelor.moduleperson.log.CloudStoreLogger;
import com.bradelor.moduleperson.log.CloudStoreV2Logger;
import com.bradelor.moduleperson.log.IOTStoreCollector;
import com.bradelor.moduleperson.log.IOTStoreLogger;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.app.PackageUtils;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.phone.StatusBarCompatUtil;
import com.nordatra.base.utils.util.JsonUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.activity.DeviceNameH5Helper;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.log.ans.EnterH5StoreLogger;
import com.dalvafen.http.log.ans.EnterH5StoreSuccessLogger;
import com.dalvafen.http.log.ans.H5StoreErrorLogger;
import com.dalvafen.http.log.ans.SubmitLogger;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.http.utils.LanguageUtil;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelogin.util.WeChatMiniProgramUtil;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvpbase.BaseMVPActivity;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.odm.ODMUtil;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.odm.round2.JACloudStore;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.SmartScanUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.BaseCommonH5Activity;
import com.bravora.modulemain.activity.store.WebViewActivity;
import com.bravora.modulemain.helper.google.GooglePayHelper;
import com.bravora.modulemain.manager.Lte4GManager;
import com.bravora.modulemain.mvpdisplay.contact.CloudStoreContact;
import com.bravora.modulemain.mvpdisplay.presenter.CloudStorePresenter;
import com.bravora.modulemain.mvpdisplay.presenter.constants.ThirdDevicePayErrorDefine;
import com.bravora.modulemain.pojo.ThirdDeviceOrderInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.io.BufferedInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several protected methods are hooks that a subclass can override: handleWebLoadUrl,
 * uploadEnterH5StoreLogger, onWebPageFinished, onWebReceivedAnyError and onCloudBootResult. Here
 * they return their input unchanged, do the default logging, or do nothing.
 */
public class CloudStoreActivity03 extends BaseMVPActivity<PersonActivityCloudStoreBinding> implements CloudStoreContact.IView {

    private static final String TAG = "CloudStoreActivity03";
    /**
     * Passed to the scan screen started by exchangeMethod; onActivityResult matches this code and
     * forwards the scanned exchange result to the page's redemption() function.
     */
    private static final int REQUEST_EXCHANGE_CLOUD = 1;
    /**
     * Used when OpenAlipayApp starts WebViewActivity. onActivityResult does not branch on this
     * code; the payment outcome is instead handled in onResume through isEasyAliPay.
     */
    private static final int REQUEST_WEBVIEW = 2;
    private static final String INTENT_ORDER_ID = "INTENT_ORDER_ID";
    /**
     * Overwritten in initData from the "from" extra, where the default is 0, so the -1 here never
     * reaches initView. This value picks the URL branch in initView. It also changes back
     * handling: type 46 continues the device-setup flow instead of leaving normally.
     */
    private int mFromType = -1;
    /**
     * Used only for from type 46. There the host prefix is cleared and "?access_token=" is
     * appended straight after this value, so it must be a complete address with no query string of
     * its own.
     */
    private String mUrlPathFromAfterAddDeviceNamePage;
    /**
     * Defaults to "unknowSepType" when the extra is missing; it is sent as speType only in the
     * type 46 URL.
     */
    private String mDevModel;
    /**
     * Defaults to "" so the iccid and ActivIccid parameters never contain the text "null".
     */
    private String mIccid;
    /**
     * A value of 0 means no preselected goods item; CloudGoodsId is appended only when this is
     * non-zero.
     */
    private int mGoodId;
    /**
     * When set, a matching DeviceWrapper must be found in initData, otherwise the page closes
     * straight away.
     */
    private String mEseeIdFromMain;
    private int mChannel;
    /**
     * Taken from the device wrapper. It stays 0 when no device id was passed, and is then sent as
     * channel_count=0 by the branches that include it.
     */
    private int mChannelCount;

    /**
     * Built from the user id part of the access token followed by the creation time in
     * milliseconds. The same value goes into the URL as fgid and into every EnterH5StoreLogger
     * upload, including the ones after a reload.
     */
    private String mFgID;
    private String mCreateTimeStr;

    /**
     * A progress animation restarted on every onPageStarted. It is stopped when the page finishes
     * (except on goods and order pages) and released in onDestroy.
     */
    private ValueAnimator mLoadAnimator;

    /**
     * This collector is always uploaded in onDestroy. The V2 and IOT collectors below are uploaded
     * only if their getter was called during the session.
     */
    private final CloudStoreCollector mStoreCollector = new CloudStoreLogger();
    private final CloudStoreCollectorV2 mStoreCollectorV2 = new CloudStoreV2Logger();
    private final IOTStoreCollector mIOTCollector = new IOTStoreLogger();
    private LoadingDialog mLoadingDialog;

    private DeviceSetupInfo mSetupInfo;
    private CloudStoreContact.Presenter mCloudStorePresenter;
    /**
     * Becomes true once the page or the presenter reports a successful payment, and is never reset
     * afterwards. Every exit path checks it to decide whether to broadcast CLOUD_STATE_CHANGED and
     * post notify_list_kf_icon_show.
     */
    private boolean mPayCloudSuit;
    private AlertDialog mPayResultDialog;
    private AlertDialog mAlertDialog;
    private CommonTipDialog mPhoneDialog;
    private CommonTipDialog m4GRechargeTipDialog;

    /**
     * Set when the page hands a payment off to an outside app. The next onResume clears it and
     * asks the user whether they paid: type 1 for WeChat, type 2 for Alipay.
     * shouldOverrideUrlLoading clears isEasyAliPay at the start of every navigation.
     */
    private boolean isEasyWeChatPay;
    private boolean isEasyAliPay;
    private DeviceWrapper wrapper;
    /**
     * Set by getCloudStoreLogger and getIOTStoreLogger, so onDestroy uploads only the collectors
     * that were actually handed out.
     */
    private boolean hasUseCloudStoreV2Logger;
    private boolean hasUseIOTStoreLogger;
    private CommonTipDialog mCameraDialog;

    /**
     * Not assigned in this class. When true, the page acts as a preview dialog: no back arrow, no
     * ODM status-bar styling, payment results are verified without the confirm dialog, and
     * outcomes are posted on preview_cloud_buy_success.
     */
    protected boolean isPreviewDialogStyle;
    /**
     * Read from "web_full_status", defaulting to true. In setODMColor it chooses between drawing
     * under a transparent status bar and a solid white status bar.
     */
    private boolean fullTransparentMode;

    /**
     * Content types for showAlertDialog; each one selects its text, button labels and colors, and
     * what the confirm button does.
     */
    public static final int TYPE_TRIAL_SUCCESS       = 0;
    public static final int TYPE_BIND_SUCCESS        = 1;
    public static final int TYPE_BIND_FAILURE        = 2;
    public static final int TYPE_BIND_SUCCESS_MOTION_CLOUD = 4;
    public static final int TYPE_NET_ERROR           = 6;

    /**
     * The only FreeCloudStorage type that gets an answer.
     */
    private static final String ALREADY_SEE = "alreadySee";
    private static final String IOT_SHOP = "iot";
    private static final String CLOUD_SHOP = "cloud";

    /**
     * Read only for from type 16, where it is sent as order_id.
     */
    int orderId;

    /**
     * Recolors the status bar from the ODM cloud-store config. Nothing happens when the config
     * string or its Head_Bg is empty. A missing '#' is added first, so "ff8800" becomes "#ff8800"
     * before parsing. The bar is changed only when this color differs from the app theme color and
     * the status bar can be styled.
     */
    protected void initODMActionBar() {
        String jaCloudStoreStr = ODMUtil.getJaCloudStoreStr();
        if (!TextUtils.isEmpty(jaCloudStoreStr)) {
            JACloudStore jaCloudStore = JsonUtils.fromJson(jaCloudStoreStr, JACloudStore.class);
            if (jaCloudStore != null && !TextUtils.isEmpty(jaCloudStore.getHead_Bg())) {
                String startColor = jaCloudStore.getHead_Bg();
                String middleColor = jaCloudStore.getGradient_color();
                String endColor = jaCloudStore.getGradient_color2();
                try {
                    if (!TextUtils.isEmpty(startColor)) {
                        if (!startColor.startsWith("#")) {
                            startColor = "#" + startColor;
                        }
                        int startColorInt = Color.parseColor(startColor);
                        // Both parseColor calls throw IllegalArgumentException on an invalid color
                        // string; the catch below absorbs this and leaves the status bar
                        // untouched.
                        if (startColorInt != Color.parseColor(JAODMManager.mJAODMManager.getJaodmConfigInfo().getThemeColor()) && StatusBarUtils.isStatusBarEnable(this)) {
                            StatusBarUtils.setRootViewFitsSystemWindows(this, true);
                            StatusBarUtils.setTranslucentStatus(this);
                            StatusBarUtils.setStatusBarColor(this, startColorInt);
                            StatusBarUtils.setStatusBarDarkTheme(this, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each pending flag is cleared before the dialog is shown, so returning to the page asks about
     * a payment only once. Alipay is checked before WeChat. With neither flag set, the presenter
     * decides whether a payment result needs confirming.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isEasyAliPay) {
            isEasyAliPay = false;
            showPayResult(2);
        } else if (isEasyWeChatPay) {
            isEasyWeChatPay = false;
            showPayResult(1);
        } else {
            mCloudStorePresenter.checkShouldShowPayResult();
        }
    }

    /**
     * The WebView is emptied and its history and cache cleared, then it is removed from its parent
     * before destroy(). The platform expects a WebView to be detached before it is destroyed. The
     * order matters because mBinding still holds the view while these steps run.
     */
    @Override
    protected void onDestroy() {

        if (mBinding != null) {
            mBinding.cloudStoreWv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mBinding.cloudStoreWv.clearHistory();
            mBinding.cloudStoreWv.clearCache(true);
            mBinding.cloudStoreWv.removeAllViews();
            ((ViewGroup) mBinding.cloudStoreWv.getParent()).removeView(mBinding.cloudStoreWv);
            mBinding.cloudStoreWv.destroy();
        }

        // CookieManager is a process-wide singleton, so this clears cookies for every WebView in
        // the app, not only for this store page.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();

        dismissLoading();

        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

        if (mPayResultDialog != null && mPayResultDialog.isShowing()) {
            mPayResultDialog.dismiss();
        }

        if (mPhoneDialog != null) {
            if (mPhoneDialog.isShowing()) {
                mPhoneDialog.dismiss();
            }
            mPhoneDialog = null;
        }

        if (m4GRechargeTipDialog != null) {
            if (m4GRechargeTipDialog.isShowing()) {
                m4GRechargeTipDialog.dismiss();
            }
            m4GRechargeTipDialog = null;
        }

        if (mLoadAnimator != null) {
            mLoadAnimator.removeAllUpdateListeners();
            mLoadAnimator.cancel();
            mLoadAnimator = null;
        }

        // Log uploads happen before super.onDestroy so the collectors are flushed while the
        // activity is still intact.
        mStoreCollector.upload();

        if (hasUseCloudStoreV2Logger) {
            mStoreCollectorV2.upload();
        }

        if (hasUseIOTStoreLogger) {
            mIOTCollector.upload();
        }

        super.onDestroy();
    }

    @Override
    protected PersonActivityCloudStoreBinding bindView() {
        return PersonActivityCloudStoreBinding.inflate(getLayoutInflater());
    }

    /**
     * Registers the presenter built in initData, so it depends on initData having created
     * mCloudStorePresenter before the base class asks for presenters.
     */
    @Override
    protected void addPresenters() {
        addToPresenters(mCloudStorePresenter);
    }

    /**
     * ARouter injection runs first so injected fields exist before styling. initData must run
     * before initView, because initView reads the parsed extras, the device wrapper and the
     * presenter.
     */
    @Override
    protected void init() {
        ARouter.getInstance().inject(this);

        if (isPreviewDialogStyle) {
            changeToFullMode(false);
        } else {
            initODMActionBar();
        }

        initData();

        initView();
    }

    /**
     * Reads the entry extras, resolves the device and creates the presenter with a Bundle carrying
     * device id, channel, entry type and setup info.
     */
    protected void initData() {
        isError = false;
        Intent intent = getIntent();
        mFromType = intent.getIntExtra("from", 0);
        mChannel = intent.getIntExtra("channel", 0);
        mEseeIdFromMain = intent.getStringExtra("uid_key");
        fullTransparentMode = intent.getBooleanExtra("web_full_status", true);
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");

        mUrlPathFromAfterAddDeviceNamePage = intent.getStringExtra("after_device_name_h5_url");
        mDevModel = intent.getStringExtra("model");
        mIccid = intent.getStringExtra("iccid");
        if (TextUtils.isEmpty(mDevModel)) {
            mDevModel = "unknowSepType";
        }
        if (TextUtils.isEmpty(mIccid)) {
            mIccid = "";
        }
        mGoodId = intent.getIntExtra("goodsId", 0);

        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mEseeIdFromMain);
        bundle.putInt("channel", mChannel);
        bundle.putInt("from", mFromType);
        bundle.putSerializable("INTENT_SETUP_INFO", mSetupInfo);

        if (!TextUtils.isEmpty(mEseeIdFromMain)) {
            // Type 46 builds its wrapper from the DeviceSetupInfo in the intent; every other type
            // looks the device up in DeviceListManager by id.
            if (mFromType == 46) {
                wrapper = DeviceNameH5Helper.genDeviceWrapper(mSetupInfo);
            } else {
                wrapper = DeviceListManager.getDefault().findDevice(mEseeIdFromMain);
            }

            // An unknown device closes the page and returns early, so the remaining setup in this
            // method does not run.
            if (wrapper == null) {
                closePage();
                return;
            }

            mChannelCount = wrapper.getChannelCount();
        }


        mCloudStorePresenter = new CloudStorePresenter();
        mCloudStorePresenter.setArguments(bundle);
    }

    /**
     * When this is the only activity left in the task, the main activity is opened first, so
     * finishing does not leave the task empty. This happens, for example, when the store was the
     * entry point.
     */
    public void closePage() {
        if(ApplicationHelper.getInstance().getCurrentTaskSize() == 1) {
            JALog.i(TAG, "start Main Aty");
            RouterUtil.build("/ModuleMain/X35MainActivity").navigation();
        }
        finish();
    }

    /**
     * Connects the error and loading layers, configures the WebView and its clients, then builds
     * the launch URL and loads it.
     */
    private void initView() {
        bindBack();
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.commonNetworkError.getRoot());
        mBinding.commonNetworkError.reloadTv.setText(getSourceString(SRC_me_cloudStore_reload));
        mBinding.commonNetworkError.errorIv.setImageResource(R.mipmap.img_service_load_fail);
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            mBinding.commonLoad.back.setRotation(180);
        }
        // 设置和js交互
        WebSettings settings = mBinding.cloudStoreWv.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(0);
        // The page reaches the JSBridge methods through the global object androidNative. Only
        // methods annotated with @JavascriptInterface are visible to it.
        mBinding.cloudStoreWv.addJavascriptInterface(new JSBridge(), "androidNative");
        mBinding.cloudStoreWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Remote debugging of the page is turned on only in debuggable builds, based on the
        // application's FLAG_DEBUGGABLE bit.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mBinding.cloudStoreWv.setWebViewClient(new MyWebViewClient());
        mBinding.cloudStoreWv.setWebChromeClient(new MyWebChromeClient());

        mBinding.commonNetworkError.reloadTv.setOnClickListener(this::onClickReload);
        mBinding.commonLoad.back.setOnClickListener((view) -> onClickBack());
        if (isPreviewDialogStyle) {
            mBinding.commonLoad.back.setVisibility(View.GONE);
        }

        // 按入口类型拼接商城地址和参数
        String source = VRCamOpenApi.getHostName();
        // web is the path after the host, and extraParam holds the extra query parts, each
        // starting with '&'. An entry type that matches no branch leaves web empty, so the URL is
        // the host followed directly by the common query.
        String web = "";
        String extraParam = "";
        if (mFromType == 12) {
            web = VRCamOpenApi.getCloudStorage();
        } else if (mFromType == 24) {
            web = VRCamOpenApi.getCloudStorage();
            extraParam += "&page=cloud";
            if (mEseeIdFromMain != null) {
                extraParam += "&eseeid=" + mEseeIdFromMain;
            }
        } else if (mFromType == 33 || mFromType == 41 || mFromType == 53) {
            web = VRCamOpenApi.getCloudStorage();
            extraParam += "&page=cloud";
        } else if (mFromType == 10
                || mFromType == 14
                || mFromType == 26
        ) {
            // Example for type 10 with device "A1", channel 0, 4 channels, goods id 7 and preview
            // style: extraParam becomes
            // "&eseeid=A1&channel=0&channel_count=4&CloudGoodsId=7&preview=true".
            web = VRCamOpenApi.getCloudStorage();
            extraParam += "&eseeid=" + mEseeIdFromMain + "&channel="
                    + mChannel + "&channel_count=" + mChannelCount;
            if (mGoodId != 0) extraParam += "&CloudGoodsId=" + mGoodId;
            if (isPreviewDialogStyle) {
                extraParam += "&preview=true";
            }
        } else if (mFromType == 32) {
            web = VRCamOpenApi.getCloudStorage();
            extraParam += "&CloudDescription=true";
        } else if (mFromType == 15) {
            // The path ends with a "#/" hash route, so the query added later ends up after the
            // '#'. It becomes part of the URL fragment and reaches the page's router, not the
            // server.
            web = VRCamOpenApi.getCloudShop() + "src/OrderList/OrderList.html#/";
            extraParam += "&eseeid=" + mEseeIdFromMain + "&service_channel=" + mChannel;
        } else if (mFromType == 16) {
            web = VRCamOpenApi.getCloudShop() + "src/OrderList/OrderListDetails.html#/";
            extraParam += "&order_id=" + orderId;
        } else if (mFromType == 50) {
            web = VRCamOpenApi.getCloudStorage();
            extraParam += "&eseeid=" + mEseeIdFromMain + "&service_channel="
                    + mChannel + "&toOrderDetailsPayment=true";
        } else if (mFromType == 13) {
            web = VRCamOpenApi.getCloudStorage();
            extraParam += "&eseeid=" + mEseeIdFromMain + "&channel="
                    + mChannel + "&channel_count=" + mChannelCount + "&renewal_fee=true";
            if (mGoodId != 0) {
                extraParam += "&CloudGoodsId=" + mGoodId;
            }
        } else if (mFromType == 18) {
            web = VRCamOpenApi.getCloudShop();
            extraParam += "&CloudDescription=true";
        } else if (mFromType == 22) {
            web = VRCamOpenApi.getCloudShop() + "#/";
            // Uses plain assignment, not +=, so the presenter's LTE parameter string is the whole
            // extraParam for this entry.
            extraParam = mCloudStorePresenter.getLteExtraParam();
        } else if (mFromType == 52) {
            web = VRCamOpenApi.getCloudStorage();
            extraParam += "&eseeid=" + mEseeIdFromMain + "&channel="
                    + mChannel + "&channel_count=" + mChannelCount + "&page=aiCloud&renewal_fee=true";
        } else if (mFromType == 30) {
            web = VRCamOpenApi.getCloudStorage();
            extraParam += "&toFlowOrderList=true";
        } else if (mFromType == 47) {
            web = VRCamOpenApi.getCloudStorage();
            extraParam += "&toFourGCloudOrderList=true";
        } else if (mFromType == 31) {
            web = VRCamOpenApi.getCloudStorage();
            extraParam += "&toCloudOrderList=true";
        } else if (mFromType == 34) {
            web = VRCamOpenApi.getCloudStorage();
            extraParam += "&shop=cloud";
        } else if (mFromType == 35) {
            web = VRCamOpenApi.getCloudStorage();

            if (wrapper != null) {
                // With a known device, the name, id and iccid are sent along with shop=iot.
                // Without one, only the shop is chosen.
                extraParam += "&shop=iot" + "&device_name=" + wrapper.getNickname() + "&eseeid=" + wrapper.getUID() + "&iccid=" + mIccid;
            } else {
                extraParam += "&shop=iot";
            }
        } else if (mFromType == 40) {
            web = VRCamOpenApi.getCloudStorage();
            extraParam += "&toCloudMall=true";
        } else if (mFromType == 44) {
            web = VRCamOpenApi.getCloudStorage();
            extraParam += "&toRedemptionCode=true";
        } else if (mFromType == 49) {
            // Defaults to 1 when the caller did not pass a tag; the value is sent as
            // isActivateNow.
            int tag = getIntent().getIntExtra("h5_cloud_service_manager_tag", 1);
            web = VRCamOpenApi.getCloudStorage();
            extraParam += "&eseeid=" + mEseeIdFromMain + "&toCloudService=true&isActivateNow=" + tag;
        } else if (mFromType == 46) { // 添加设备成功后进入购买流程
            web = mUrlPathFromAfterAddDeviceNamePage;
            // The host is cleared because mUrlPathFromAfterAddDeviceNamePage is used as the
            // complete base address. Without setup info, extraParam stays empty.
            source = "";
            if (mSetupInfo != null) {
                extraParam = "&eseeid=" + mSetupInfo.getEseeId() + "&speType=" + mDevModel + "&ActivIccid=" + mIccid + "&beforeSetDevice=false";
            }
        } else if (mFromType == 54) {
            web = VRCamOpenApi.getCloudStorage();
            extraParam += "&page=4G";
        } else if (mFromType == 55) {
            web = VRCamOpenApi.getCloudStorage();
            extraParam += "&page=aiCloud";
        } else if (mFromType == 51) {
            web = VRCamOpenApi.getCloudStorage();
            extraParam += "&toAIAlarmOrderList=true";
        }else if (mFromType == 57 || mFromType == 58
        || mFromType == 59  || mFromType == 60  || mFromType == 61) {
            web = VRCamOpenApi.getCloudStorage();
            extraParam += "&eseeid=" + mEseeIdFromMain + "&channel="
                    + mChannel + "&channel_count=" + mChannelCount + "&page=aiCloud";
        }

        // A cached shop link without "#/?" replaces both host and path, and the common query is
        // still appended to it. A link that contains "#/?" is handled further down instead, where
        // it replaces the whole built URL.
        String cloudSource = UserCache.getInstance().getShopLink();
        if (!TextUtils.isEmpty(cloudSource) && !cloudSource.contains("#/?")) {
            web = "";
            source = cloudSource;
        }

        // The referer extra, when present, is appended as refermodel after the entry-specific
        // parameters.
        String referer = getIntent().getStringExtra(ReferConstant.REFER_FROM);
        if (!TextUtils.isEmpty(referer)) {
            String tmp = extraParam;
            extraParam = tmp + "&refermodel=" + referer;
            JALog.d(TAG, () -> "refermodel:" + referer);
        }

        // One timestamp feeds fgid, the timestamp parameter and the logger time string, so all
        // three describe the same moment. For example, user id "42" with 1000 ms gives fgid
        // "421000".
        Long createMills = System.currentTimeMillis();
        mFgID = getUserId_2() + createMills;
        mCreateTimeStr = getCreateTimeStr(createMills);

        // access_token comes right after '?', so every later part, including extraParam, must
        // begin with '&' to stay a separate query parameter.
        StringBuilder url = new StringBuilder();
        url.append(source);
        url.append(web);
        url.append("?access_token=");
        url.append(UserCache.getInstance().getAccessToken());
        url.append("&app_bundle=");
        url.append(VRCamOpenApi.REAL_APP_BUNDLE);
        url.append("&goods_language=");
        url.append(LanguageUtil.getCloudLanguage());
        url.append("&isIOS=");
        url.append("false");
        url.append("&version_number=");
        url.append(PackageUtils.getVersionName(this));
        url.append("&userName=");
        url.append(getUserNameEncoder());
        url.append("&fgid=");
        url.append(mFgID);
        url.append("&timestamp=");
        url.append(createMills);

        url.append(extraParam);

        // A shop value is added only when none is present yet. It is cloud when the cloud store is
        // enabled and IOT4G is not 1, and iot when the cloud store is disabled and IOT4G is 1.
        // Both enabled, or both off, adds nothing.
        if (HabitCache.enableCloudStore() && HabitCache.getIOT4G() != 1) {
            // cloud  把参数拼上
            if (url.indexOf("&shop=") == -1) {
                url.append("&shop=");
                url.append("cloud");
            }
        } else if (!HabitCache.enableCloudStore() && HabitCache.getIOT4G() == 1) {
            if (url.indexOf("&shop=") == -1) {
                url.append("&shop=");
                url.append("iot");
            }
        }
        // 上一逻辑可能加入shop=cloud,此处需要优先使用shop=iot
        if (HabitCache.getIOT4G() == 1 && wrapper != null && wrapper.isFromShare()) {
            // For shared devices with IOT4G set, the iot shop takes priority over any cloud value
            // added above. Pages that already request aiCloud are left as they are.
            if (url.indexOf("&page=aiCloud") == -1) {
                if (url.lastIndexOf("&shop=") > 0) {
                    int length = url.length();
                    url.delete(length - 6, length);
                }
                url.append("&shop=");
                url.append("iot");
            }
        }

        // The device ids from Lte4GManager are appended unencoded and only when the string is
        // non-empty.
        String showPreferentialTabDeviceIds = Lte4GManager.getInstance().getShowPreferentialTabDeviceIds();
        if(!TextUtils.isEmpty(showPreferentialTabDeviceIds)) {
            url.append("&hasRedPacketEseeids="+showPreferentialTabDeviceIds);
        }
        url.append("&SureGoogle_Play=" + GooglePayHelper.getInstance().supportGoogleService());

        source = url.toString();
        // A cached shop link containing "#/?" is loaded exactly as stored, and every parameter
        // built above is dropped.
        if (!TextUtils.isEmpty(cloudSource) && cloudSource.contains("#/?")) {
            source = cloudSource;
        }
        JALog.i(TAG, "initView: url-->" + maskAccessToken(source));
        // Only the masked URL is logged. The real URL, passed through the handleWebLoadUrl hook,
        // is what gets loaded.
        mBinding.cloudStoreWv.loadUrl(handleWebLoadUrl(source));
        uploadEnterH5StoreLogger();
    }

    /**
     * Hook returning the URL unchanged; a subclass can rewrite the final address here.
     */
    protected String handleWebLoadUrl(String url) {
        return url;
    }

    /**
     * Sends the same creation time string and fgid that went into the URL. onClickReload calls
     * this again, so each fresh load is recorded once.
     */
    protected void uploadEnterH5StoreLogger() {
        EnterH5StoreLogger h5StoreLogger = new EnterH5StoreLogger();
        h5StoreLogger.recordCreateTime(mCreateTimeStr);
        h5StoreLogger.recordFgId(mFgID);
        h5StoreLogger.upload();
    }


    /**
     * Month and day have no leading zeros, while hours, minutes and seconds are two digits.
     * Locale.US keeps ASCII digits whatever the device language; the time zone is the device
     * default.
     */
    private String getCreateTimeStr(Long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/M/d HH:mm:ss", Locale.US);
        return format.format(date);
    }

    /**
     * Returns the second dash-separated part of the access token, for example "aa-42-bb" gives
     * "42". An empty token gives "". A token without a dash splits into one element, and the
     * caught index exception also gives "".
     */
    private String getUserId_2() {
        String id = "";
        try {
            String accessToken = UserCache.getInstance().getAccessToken();
            if (!TextUtils.isEmpty(accessToken)) {
                String[] array = accessToken.split("-");
                id = array[1];
            }
        } catch (IndexOutOfBoundsException empty) {

        }
        return id;
    }

    /**
     * URLEncoder does form encoding, which turns spaces into '+'. Replacing those with %20 makes
     * the page decode spaces correctly. A literal plus is already "%2B", so it is not affected;
     * for example "Ann Lee" becomes "Ann%20Lee".
     */
    protected String getUserNameEncoder() {
        String encode = "";
        try {
            encode = URLEncoder.encode(UserCache.getInstance().getUserName(), "utf-8");
            encode = encode.replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }

    // 日志中隐藏 access_token
    private static String maskAccessToken(String url) {
        // Replaces everything from "access_token=" up to the next '&' or '#'. For example
        // "x?access_token=abc&y=1" becomes "x?access_token=***&y=1". A null URL returns null.
        return url == null ? null : url.replaceAll("access_token=[^&#]*", "access_token=***");
    }

    /**
     * Asks the user whether a payment went through. Type 0 confirms or abandons through the
     * presenter, while types 1 and 2 tell the page through EasyPaymentCall. The dialog is built
     * once and reused, and its listeners are replaced on every call so they capture the current
     * resourceType.
     */
    @Override
    public void showPayResult(int resourceType) {
        if (isDestroyed() || isFinishing()) return;

        // In preview style, the presenter verifies the payment directly and no dialog is shown.
        if(isPreviewDialogStyle) {
            mCloudStorePresenter.verifyWeChatPayByH5();
            return;
        }

        if (mPayResultDialog == null) {
            mPayResultDialog = new AlertDialog(this);
            mPayResultDialog.show();
            mPayResultDialog.setCanceledOnTouchOutside(false);
            mPayResultDialog.cancelBtn.setVisibility(View.VISIBLE);
            mPayResultDialog.confirmBtn.setVisibility(View.VISIBLE);
            mPayResultDialog.confirmBtn.setTextColor(ContextCompat.getColor(this, R.color.src_c1));
            mPayResultDialog.cancelBtn.setTextColor(ContextCompat.getColor(this, com.bravora.commonutils.R.color.common_utils_black_20_transparent));
            if (ListConstants.ODM_STYLE) {
                mPayResultDialog.alertRootLayout.setBackgroundResource(R.drawable.common_utils_shape15_dialog_white_bg);
                mPayResultDialog.line.setVisibility(View.VISIBLE);
                mPayResultDialog.dividerLine.setVisibility(View.VISIBLE);

                mPayResultDialog.confirmBtn.setText(SRC_cloud_payment_paid);
                mPayResultDialog.confirmBtn.setTextColor(getResources().getColor(R.color.wxpay_back));
                mPayResultDialog.cancelBtn.setText(SRC_cloud_payment_unpaid);

                mPayResultDialog.contentTv.setText(SRC_cloud_confirm_wechat_pay_question);

            } else {
                String payResultTips = getSourceString(SRC_cloud_payment_be_completed);
                String payResultPositive = getSourceString(SRC_yes);
                String payResultNegative = getSourceString(SRC_no);

                mPayResultDialog.confirmBtn.setText(payResultPositive);
                mPayResultDialog.cancelBtn.setText(payResultNegative);
                mPayResultDialog.contentTv.setText(payResultTips);
            }
        }

        if (!mPayResultDialog.isShowing()) {
            mPayResultDialog.show();
        }

        JALog.d(TAG, () -> "showPayResult: ...............");

        // Cancel with type 0 records order result 2 and uploads an unpaid record; types 1 and 2
        // call EasyPaymentCall(0). Any other type only dismisses the dialog.
        mPayResultDialog.cancelBtn.setOnClickListener(v -> {
            mPayResultDialog.dismiss();

            switch (resourceType) {
                case 0:
                    mCloudStorePresenter.setOrderResult(2);
                    mCloudStorePresenter.uploadPayInfo(1, 0, "未支付", "/cloud/wxpay");
                    break;
                case 1:
                case 2:
                    mBinding.cloudStoreWv.loadUrl("javascript:EasyPaymentCall(0)");
                    break;
            }
        });

        // Confirm with type 0 asks the presenter to verify the WeChat payment; types 1 and 2 call
        // EasyPaymentCall(1).
        mPayResultDialog.confirmBtn.setOnClickListener(v -> {
            mPayResultDialog.dismiss();

            switch (resourceType) {
                case 0:
                    mCloudStorePresenter.verifyWeChatPay();
                    break;
                case 1:
                case 2:
                    mBinding.cloudStoreWv.loadUrl("javascript:EasyPaymentCall(1)");
                    break;
            }
        });
    }

    @Override
    public void showAlertDialog(int resourceType, String eseeId, int channel) {
        showAlertDialog(resourceType, null, eseeId, channel);
    }

    @Override
    public void showBindFailureRetry() {
        showToast(getSourceString(SRC_binding_failure_retry));
    }

    /**
     * In preview style the outcome is posted as 1 for success or 2 for failure and the page
     * finishes. Otherwise, success shows a toast and failure only removes the loading dialog.
     */
    @Override
    public void showBindCloudResult(boolean isSuccess) {
        if (isPreviewDialogStyle) {
            notifyPreviewBuyResult(isSuccess ? 1 : 2);
            finish();
            return;
        }

        if (isSuccess) {
            showOpenSuccessToast();
        } else if (!isFinishing() && !isDestroyed()){
            dismissLoading();
        }
    }

    public void showOpenSuccessToast() {
        dismissLoading();

        AlertToast alertToast = new AlertToast(this);
        alertToast.setImageResource(R.mipmap.icon_add_succeed_white);
        alertToast.setImageText(getSourceString(SRC_cloud_purchase_cloud_video_open_success));
        alertToast.show();
    }

    /**
     * Handles back from both the system and the page. On the error layer, the page closes with its
     * result, after a broadcast if a payment succeeded. Otherwise, payment broadcasts are sent for
     * the goods pages or when there is no history. Then the page is asked whether it handles back
     * itself, and WebView history or finishWithResult is the fallback.
     */
    private void goBack() {
        if (mBinding.commonNetworkError.webViewErrorLl.getVisibility() == View.VISIBLE) {
            Log.i(TAG, "onBackPressed -->出错 ");
            if (mPayCloudSuit) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("CLOUD_STATE_CHANGED"));
                LiveDataBus.getInstance().with("notify_list_kf_icon_show", Boolean.class).postValue(true);
            }

            finishWithResult();
        } else {
            if (mBinding.cloudStoreWv.canGoBack()) {
                JALog.i(TAG, "onBackPressed url --> " + maskAccessToken(mBinding.cloudStoreWv.getUrl()));
                if (!TextUtils.isEmpty(mBinding.cloudStoreWv.getUrl())
                        && (mBinding.cloudStoreWv.getUrl().contains("src/Goods/Goods.html") ||
                        mBinding.cloudStoreWv.getUrl().contains("GoodsDetailsFromDevice")) &&
                        mPayCloudSuit) {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("CLOUD_STATE_CHANGED"));
                }
            } else if (mPayCloudSuit) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("CLOUD_STATE_CHANGED"));
                LiveDataBus.getInstance().with("notify_list_kf_icon_show", Boolean.class).postValue(true);
                if (isPreviewDialogStyle) {
                    notifyPreviewBuyResult(1);
                }
            }

            // The leading "javascript:" is parsed as a statement label, so only the comparison is
            // evaluated. The callback value is the string "null" when evaluation produced no
            // value, for example when onSideSlip is not declared and the expression throws. Any
            // other result sends back handling to the page's onSideSlip().
            mBinding.cloudStoreWv.evaluateJavascript("javascript:onSideSlip===undefined", value -> {
                if (TextUtils.isEmpty(value) || !value.equals("null")) {
                    JALog.d(TAG, () -> "exec custom onSideSlip");
                    mBinding.cloudStoreWv.loadUrl("javascript:onSideSlip()");
                } else if (mBinding.cloudStoreWv.canGoBack()) {
                    mBinding.cloudStoreWv.goBack();
                    JALog.d(TAG, () -> "exec webView go back");
                } else {
                    finishWithResult();
                }
            });
        }
    }

    /**
     * 1 means success and 2 means failure, as posted by showBindCloudResult; the exit paths post
     * only 1.
     */
    private void notifyPreviewBuyResult(int result) {
        // 通知列表和长租预览购买结果
        LiveDataBus.getInstance().with("preview_cloud_buy_success", Integer.class).postValue(result);
    }

    /**
     * Set only through setPayResult from the presenter and returned to the caller as the
     * "PayResult" extra.
     */
    private boolean payResult;
    /**
     * Always reports RESULT_OK. Whether payment happened is carried only in the PayResult extra,
     * together with the channel.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("Channel", mChannel);
        intent.putExtra("PayResult", this.payResult);
        setResult(RESULT_OK, intent);
        closePage();
    }

    /**
     * For type 46, a page that never finished loading successfully sends back to the next
     * device-setup step instead of web history. Once loaded, back behaves as in goBack.
     */
    @Override
    public void onBackPressed() {

        if(mFromType == 46 && !isLoadSuccess) {
            DeviceNameH5Helper.handleNextPage(this, mSetupInfo);
            finish();
            return;
        }

        goBack();
    }

    /**
     * Without a network, only a toast is shown. With history, the page is told through
     * Disconnected() and recovers by itself. Without history, the WebView reloads and the entry is
     * logged again.
     */
    void onClickReload(View v) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            showToast(getString(R.string.network_anomalies));
            return;
        }
        if (mBinding.cloudStoreWv.canGoBack()) {
            mBinding.cloudStoreWv.loadUrl("javascript:Disconnected()");
        } else {
            mBinding.cloudStoreWv.reload();
            uploadEnterH5StoreLogger();
        }
    }

    /**
     * Type 46 always continues device setup without sending payment broadcasts. Other types
     * broadcast when a payment succeeded and then close through closePage.
     */
    public void onClickBack() {
        if(mFromType == 46) {
            DeviceNameH5Helper.handleNextPage(this, mSetupInfo);
            finish();
            return;
        }

        if (mPayCloudSuit) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("CLOUD_STATE_CHANGED"));
            if (isPreviewDialogStyle) {
                notifyPreviewBuyResult(1);
            }
            LiveDataBus.getInstance().with("notify_list_kf_icon_show", Boolean.class).postValue(true);
        }
        JALog.i(TAG, "onClickBack");
        closePage();
    }

    /**
     * JSONObject.quote makes the scanned text a valid JavaScript string literal, for example a"b
     * becomes "a\"b". A null result becomes "". Posting to a Handler delays the call until the
     * current result dispatch has finished.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EXCHANGE_CLOUD && resultCode == RESULT_OK) {
            final String result = data.getStringExtra("ExchangeResult");
            Log.d(TAG, "exchange result: " + result);
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mBinding.cloudStoreWv.loadUrl("javascript:redemption(" + JSONObject.quote(result) + ")");
                }
            });
        }
    }

    /**
     * Only request code 105 is handled. If granted, the WeChat hand-off continues; if denied,
     * loading is dismissed and the user is pointed to the permission settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults != null && grantResults.length > 0 && requestCode == 105) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mCloudStorePresenter.evocateToWeChat();
            } else {
                dismissLoading();
                showReadPhoneStateDialog();
            }
        }
    }

    private void showNoCameraDialog() {
        if (mCameraDialog == null) {
            mCameraDialog = new CommonTipDialog(CloudStoreActivity03.this);
            mCameraDialog.show();
            mCameraDialog.mContentTv.setText(SRC_permissions_camera_photos);
            mCameraDialog.mCancelBtn.setText(SRC_cancel);
            mCameraDialog.mConfirmBtn.setText(SRC_devicelist_go_to_open);
            mCameraDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    PermissionUtil.gotoPermissionPage(CloudStoreActivity03.this);
                }

                @Override
                public void cancel(View view) {

                }

                @Override
                public void dismiss(boolean isByClick) {

                }
            });
        }

        if (!mCameraDialog.isShowing())
            mCameraDialog.show();
    }

    /**
     * Created once and reused. Confirm opens the app's permission settings page; the cancel and
     * dismiss callbacks add nothing.
     */
    private void showReadPhoneStateDialog() {
        if (mPhoneDialog == null) {
            mPhoneDialog = new CommonTipDialog(CloudStoreActivity03.this);
            mPhoneDialog.show();
            mPhoneDialog.mContentTv.setText(SRC_cloud_phone_status);
            mPhoneDialog.setContentMargins(11f, 38f, 11f, 27f);
            mPhoneDialog.mCancelBtn.setText(SRC_cancel);
            mPhoneDialog.mConfirmBtn.setText(SRC_cloud_purchase_go_to);
            mPhoneDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mPhoneDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    PermissionUtil.gotoPermissionPage(CloudStoreActivity03.this);
                }

                @Override
                public void cancel(View view) {

                }

                @Override
                public void dismiss(boolean isByClick) {

                }
            });
        }

        if (!mPhoneDialog.isShowing()) {
            mPhoneDialog.show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * An id made only of digits is passed as a number literal, anything else as a double-quoted
     * string. TextUtils.isDigitsOnly returns true for "", so an empty id produces payment_failed()
     * with no argument.
     */
    @Override
    public void loadJSPayFailed(String orderId) {
        JALog.i(TAG, "loadJSPayFailed failed" + orderId);
        if (mBinding == null) return;

        if (TextUtils.isDigitsOnly(orderId)) {
            mBinding.cloudStoreWv.loadUrl("javascript:payment_failed(" + orderId + ")");
        } else {
            mBinding.cloudStoreWv.loadUrl("javascript:payment_failed(\"" + orderId + "\")");
        }
    }

    /**
     * Both branches are the same: every argument is sent as a quoted string. For example ("", 3,
     * "bad") calls payment_failed("", "3", "bad").
     */
    @Override
    public void loadJSPayFailed(String orderId, int errorCode, String errorMsg) {
        JALog.i(TAG, "loadJSPayFailed failed" + orderId + " errorCode" + errorCode + " errorMsg" + errorMsg);
        if (mBinding == null) return;

        if (TextUtils.isDigitsOnly(orderId)) {
            callJavaScriptFunction("payment_failed", orderId, errorCode, errorMsg);
        } else {
            callJavaScriptFunction("payment_failed", orderId, errorCode, errorMsg);
        }
    }

    // 辅助方法，用于构造和执行 JavaScript 字符串
    private void callJavaScriptFunction(String function, Object... args) {
        // Each argument is converted with toString and wrapped in double quotes, so numbers reach
        // the page as strings. A null argument throws at toString, so callers must pass non-null
        // values. Quotes inside the values are not escaped.
        StringBuilder sb = new StringBuilder();

        // 遍历所有参数，每个参数都以字符串形式传入
        for (int i = 0; i < args.length; i++) {
            sb.append("\"");
            sb.append(args[i].toString());
            sb.append("\"");
            if (i < args.length - 1) {
                sb.append(", ");  // 每个参数之间加上逗号
            }
        }

        String js = "javascript:" + function + "(" + sb.toString() + ")";
        mBinding.cloudStoreWv.loadUrl(js);
    }

    /**
     * Same quoting rule as loadJSPayFailed: digit-only prompts are sent as number literals and
     * other text as a double-quoted string.
     */
    @Override
    public void loadJSPayFailedMsg(String prompt) {
        if (mBinding == null) return;

        if (TextUtils.isDigitsOnly(prompt)) {
            mBinding.cloudStoreWv.loadUrl("javascript:exceptionPrompt(" + prompt + ")");
        } else {
            mBinding.cloudStoreWv.loadUrl("javascript:exceptionPrompt(\"" + prompt + "\")");
        }
    }

    /**
     * Besides notifying the page, this marks the session as having a successful payment, which
     * affects the later exit broadcasts.
     */
    @Override
    public void loadJSPayCall(String orderId) {
        JALog.i(TAG, "loadJSPayCall success" + orderId);
        if (mBinding == null) return;

        if (TextUtils.isDigitsOnly(orderId)) {
            mBinding.cloudStoreWv.loadUrl("javascript:orderPaycall(" + orderId + ")");
        } else {
            mBinding.cloudStoreWv.loadUrl("javascript:orderPaycall(\"" + orderId + "\")");
        }

        if (!mPayCloudSuit) {
            mPayCloudSuit = true;
        }
    }

    /**
     * Gson's JsonObject.toString produces escaped JSON, which is also a valid JavaScript object
     * literal. pay_result_H5 therefore receives
     * {"payInfo":{"orderId":..,"payType":..,"success":..,"failCause":..,"sign":..}} as an object,
     * not a string.
     */
    @Override
    public void loadJSPayUpload(String orderId, int type, int payStatus, String payInfo, String sign) {
        if (mBinding == null) return;

        JsonObject payObj = new JsonObject();
        payObj.addProperty("orderId", orderId);
        payObj.addProperty("payType", type);
        payObj.addProperty("success", payStatus);
        payObj.addProperty("failCause", payInfo);
        payObj.addProperty("sign", sign);

        JsonObject payInfoObj = new JsonObject();
        payInfoObj.add("payInfo", payObj);
        mBinding.cloudStoreWv.loadUrl("javascript:pay_result_H5(" + payInfoObj + ")");

    }

    @Override
    public void setPayResult(boolean isPaySuccess) {
        this.payResult = isPaySuccess;
    }

    /**
     * Only a successful trial opens the dialog; a failed trial shows nothing here.
     */
    @Override
    public void trialCloudStatus(boolean success, String eseeId, int channelChosen) {
        if (success) {
            showAlertDialog(TYPE_TRIAL_SUCCESS, null, eseeId, channelChosen);
        }
    }

    /**
     * Has an effect only in preview style, where it posts success and closes the page.
     */
    @Override
    public void notifyVNDeviceLivePayResult() {
        if (isPreviewDialogStyle) {
            notifyPreviewBuyResult(1);
            finish();
        }
    }

    /**
     * orderId is not forwarded. GooglePlayResult receives errCode, errMsg and state, each as a
     * quoted string, so errMsg must not be null.
     */
    @Override
    public void loadGooglePayResult(String orderId, int errCode, String errMsg, int state) {
        callJavaScriptFunction("GooglePlayResult", errCode, errMsg, state);
    }

    /**
     * Skipped in preview style. Otherwise it styles the title bar, paints the navigation bar white
     * with dark icons when X35 style is on, and then sets up the status bar. fullTransparentMode
     * lets content run under a transparent bar, padding the error layer by the status bar height;
     * otherwise a white bar with dark icons is used.
     */
    @Override
    public void setODMColor() {
        if (isPreviewDialogStyle) return;

        TextView title = findViewById(com.bravora.commonutils.R.id.common_title_tv);
        ImageView iconLeft = findViewById(com.bravora.commonutils.R.id.common_title_back_iv);
        TextView iconRight = findViewById(com.bravora.commonutils.R.id.common_title_right_tv);
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            iconLeft.setRotation(180);
        }
        title.setText("");
        title.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));
        iconRight.setTextColor(getResources().getColor(R.color.src_titlebar_txcolor));

        iconLeft.setImageResource(R.mipmap.arrow_left);

        if(ListConstants.X35_STYLE_ENABLED) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Navigation-bar contrast enforcement exists from Android Q, and the light
            // navigation-bar flag from Android O, hence the two version checks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getWindow().setNavigationBarContrastEnforced(false);
            }
            getWindow().setNavigationBarColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int visibility = getWindow().getDecorView().getSystemUiVisibility();
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                getWindow().getDecorView().setSystemUiVisibility(visibility);
            }
        }
        findViewById(com.bravora.commonutils.R.id.common_title_bottom_line).setVisibility(View.VISIBLE);

        if(!StatusBarUtils.isStatusBarEnable(this)) return;

        if(fullTransparentMode) {
            StatusBarUtils.setRootViewFitsSystemWindows(this, false);
            mBinding.commonLoad.layoutLoad.setFitsSystemWindows(true);
            mBinding.commonNetworkError.webViewErrorLl.setPadding(0, StatusBarCompatUtil.getStatusBarHeight(this), 0, 0);
        } else {
            StatusBarUtils.setRootViewFitsSystemWindows(this, true);
            StatusBarUtils.setTranslucentStatus(this);
            StatusBarUtils.setStatusBarColor(this, Color.WHITE); // 状态栏的颜色
            StatusBarUtils.setStatusBarDarkTheme(this, true); // 状态栏图标的黑、白反显
        }

    }

    /**
     * Called with false from init in preview style and with true when the page calls
     * setFullScreen. Preview style always gets light status-bar icons.
     */
    protected void changeToFullMode(boolean enableDarkTheme) {
        // 先设置 statusBar 透明
        StatusBarCompatUtil.setStatusBarFullTransparent(this, true);
        // 预览弹窗样式时不使用 dark theme
        StatusBarUtils.setStatusBarDarkTheme(this, !isPreviewDialogStyle && enableDarkTheme);
        // 再设置 rootView FitSystem 为 false
        StatusBarUtils.setRootViewFitsSystemWindowsClearPadding(this, false);
    }

    /**
     * Returns to a white status bar but keeps content out of system-window fitting. It does
     * nothing in preview style.
     */
    private void closeFullMode() {
        if (isPreviewDialogStyle) {
            return;
        }

        StatusBarCompatUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.setRootViewFitsSystemWindowsClearPadding(this, false);
    }

    /**
     * The title-bar back button always goes through closePage, and for type 46 it first starts the
     * next setup step. Unlike onClickBack, it sends no payment broadcasts.
     */
    private void bindBack() {
        View backIv = this.findViewById(com.bravora.commonutils.R.id.common_title_back_fl);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mFromType == 46) DeviceNameH5Helper.handleNextPage(CloudStoreActivity03.this, mSetupInfo);
                JALog.i("CloudStoreActivity03", "onClickBack");
                closePage();
            }
        });
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            backIv.setRotation(180);
        }
    }

    @Override
    public CloudStoreCollector getLogger() {
        return mStoreCollector;
    }

    /**
     * Calling this marks the V2 collector for upload in onDestroy, so only sessions that used it
     * upload it.
     */
    @Override
    public CloudStoreCollectorV2 getCloudStoreLogger() {
        hasUseCloudStoreV2Logger = true;
        return mStoreCollectorV2;
    }

    @Override
    public IOTStoreCollector getIOTStoreLogger() {
        hasUseIOTStoreLogger = true;
        return mIOTCollector;
    }

    /**
     * Creates the loading dialog lazily and shows it at most once at a time. It does nothing once
     * the activity is finishing.
     */
    @Override
    public void showLoading() {
        if (isFinishing()) {
            return;
        }

        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }

        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void dismissPayResultDialog() {
        if (mPayResultDialog != null && mPayResultDialog.isShowing()) {
            mPayResultDialog.dismiss();
        }
    }

    /**
     * These three insert the argument into the JavaScript call without quoting, so the caller must
     * pass a number, JSON or an already quoted literal.
     */
    @Override
    public void loadConnectPage(int connect) {
        mBinding.cloudStoreWv.loadUrl("javascript:online(" + connect + ")");
    }

    @Override
    public void loadCallDataPage(String data) {
        mBinding.cloudStoreWv.loadUrl("javascript:calldata(" + data + ")");
    }

    @Override
    public void loadCallTypePage(String data) {
        mBinding.cloudStoreWv.loadUrl("javascript:calltype(" + data + ")");
    }

    private String getSourceString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Skipped while finishing. If the shared dialog is already showing, only the dismiss listener
     * is replaced and the new content is ignored. Confirm starts the cloud service screen for
     * TYPE_BIND_FAILURE and the detection alarm screen for TYPE_BIND_SUCCESS_MOTION_CLOUD; other
     * types just close the dialog.
     */
    private void showAlertDialog(final int resourceType, DialogInterface.OnDismissListener onDismiss, String eseeId, final int channel) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        dismissLoading();

        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog(this);
        }

        mAlertDialog.setOnDismissListener(onDismiss);
        if (!mAlertDialog.isShowing() && !isDestroyed() && !isFinishing()) {
            mAlertDialog.show();
            mAlertDialog.setCanceledOnTouchOutside(false);
            mAlertDialog.cancelBtn.setVisibility(View.VISIBLE);
            mAlertDialog.confirmBtn.setTextColor(ContextCompat.getColor(this, R.color.src_c1));

            String contentStr = "";
            String confirmStr = getSourceString(SRC_confirm);
            String cancelStr = getSourceString(SRC_cancel);
            switch (resourceType) {
                case TYPE_BIND_SUCCESS:
                    contentStr = getSourceString(SRC_cloud_tips_text_8);
                    mAlertDialog.cancelBtn.setVisibility(View.GONE);
                    mAlertDialog.confirmBtn.setTextColor(ContextCompat.getColor(this, R.color.src_text_c1));
                    break;
                case TYPE_BIND_SUCCESS_MOTION_CLOUD:
                    contentStr = getSourceString(SRC_cloud_video_on_off_prompt);
                    confirmStr = getSourceString(SRC_devicelist_go_to_open);
                    cancelStr = getSourceString(SRC_cancel);
                    mAlertDialog.cancelBtn.setTextColor(ContextCompat.getColor(this, com.bravora.commonutils.R.color.common_utils_src_c11));
                    mAlertDialog.confirmBtn.setTextColor(ContextCompat.getColor(this, R.color.wxpay_back));
                    break;
                case TYPE_BIND_FAILURE:
                    contentStr = getSourceString(SRC_cloud_purchase_video_open_fail);
                    confirmStr = getSourceString(SRC_cloud_purchase_go_to);
                    mAlertDialog.cancelBtn.setTextColor(ContextCompat.getColor(this, com.bravora.commonutils.R.color.common_utils_black_20_transparent));
                    break;
                case TYPE_NET_ERROR:
                    contentStr = getSourceString(SRC_cloud_purchase_payment_fail_network);
                    mAlertDialog.cancelBtn.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            mAlertDialog.contentTv.setText(contentStr);
            mAlertDialog.confirmBtn.setText(confirmStr);
            mAlertDialog.cancelBtn.setText(cancelStr);

            mAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                    switch (resourceType) {
                        case TYPE_BIND_FAILURE:
                            mCloudStorePresenter.gotoCloudService();
                            break;
                        case TYPE_BIND_SUCCESS_MOTION_CLOUD:
                            mCloudStorePresenter.gotoDetectionAlarmActivity(eseeId, channel);
                            break;
                        default:
                            break;

                    }
                }
            });

            mAlertDialog.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                }
            });
        }
    }

    /**
     * The listener is rebuilt on every call so confirm opens the newest intent. A dialog that
     * already exists gets this listener and is shown again if it is hidden.
     */
    private void showRechargeAlertDialog(final Intent intent) {
        CommonTipDialog.ClickListener clickListener = new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                if (m4GRechargeTipDialog != null) {
                    m4GRechargeTipDialog.dismiss();
                }
                IntentUtils.startActivity(CloudStoreActivity03.this, intent);
            }

            @Override
            public void cancel(View view) {
                if (m4GRechargeTipDialog != null) {
                    m4GRechargeTipDialog.dismiss();
                }
            }

            @Override
            public void dismiss(boolean isByClick) {
            }
        };
        if (m4GRechargeTipDialog == null) {
            show4GRechargeTipsDialog(clickListener);
        } else {
            m4GRechargeTipDialog.setClickListener(clickListener);
            if (!m4GRechargeTipDialog.isShowing()) {
                m4GRechargeTipDialog.show();
            }
        }
    }

    /**
     * Builds the 4G recharge prompt with both buttons and stores it in m4GRechargeTipDialog, which
     * onDestroy dismisses.
     */
    private void show4GRechargeTipsDialog(CommonTipDialog.ClickListener clickListener) {
        m4GRechargeTipDialog = new CommonTipDialog(this);
        m4GRechargeTipDialog.show();
        m4GRechargeTipDialog.showCancelBtn();
        m4GRechargeTipDialog.mCancelBtn.setText(SRC_cancel);
        m4GRechargeTipDialog.mConfirmBtn.setText(SRC_4g_recharge_tips_comfirm);
        m4GRechargeTipDialog.mContentTv.setText(SRC_4g_recharge_tips);
        m4GRechargeTipDialog.setClickListener(clickListener);
    }

    /**
     * isLoadSuccess becomes true the first time a page finishes without error while online, and is
     * never cleared. isError is cleared when each page starts, set by the error callbacks, and
     * read in onPageFinished.
     */
    private boolean isLoadSuccess = false;
    private boolean isError = false;
    private class MyWebViewClient extends WebViewClient {

        /**
         * Shows the loading layer unless the error layer is already visible, and restarts the
         * progress animation. The animation checks connectivity on every frame and switches to the
         * error layer as soon as the device goes offline.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isError = false;
                    if (isFinishing()) {
                        return;
                    }

                    if (mBinding.commonNetworkError.webViewErrorLl.getVisibility() != View.VISIBLE) {
                        mBinding.commonLoad.layoutLoad.setVisibility(View.VISIBLE);
                    }

                    if (mLoadAnimator != null) {
                        mLoadAnimator.removeAllUpdateListeners();
                        mLoadAnimator.cancel();
                    }
                    // This is a simulated progress: it climbs from 10 to 90 over 15 seconds and
                    // never reaches 100 by itself.
                    mLoadAnimator = ValueAnimator.ofInt(10, 90);
                    mLoadAnimator.setDuration(15 * 1000);
                    mLoadAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (isFinishing()) {
                                return;
                            }

                            int value = (int) animation.getAnimatedValue();
                            mBinding.commonLoad.progress.setProgress(value);

                            if (!NetworkUtil.isNetworkConnected(CloudStoreActivity03.this)) {
                                onWebReceivedAnyError();
                                mBinding.cloudStoreWv.setVisibility(View.GONE);
                                mBinding.commonLoad.layoutLoad.setVisibility(View.GONE);
                                mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
                                mBinding.commonNetworkError.errorTv.setText(getSourceString(SRC_cloud_network_weakness_prompt));
                                // 显示加载失败页面时，把 FitSystem 置为 false
                                mBinding.commonLoad.layoutLoad.setFitsSystemWindows(false);
                                mBinding.commonNetworkError.webViewErrorLl.setPadding(0, 0, 0, 0);
                            }

                        }
                    });
                    mLoadAnimator.start();
                }
            });

            Log.d(TAG, "onPageStarted: url-->" + maskAccessToken(url));
        }

        /**
         * The subclass hook runs first with the current isError. Goods and order-list pages keep
         * the loading layer and animation running. The outcome then follows one of three paths:
         * success while online, an error reported during the load, or no error but no network.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i(TAG, "onPageFinished: url-->" + maskAccessToken(url));
            if (isFinishing()) {
                return;
            }

            onWebPageFinished(view, url, isError);

            if (!url.contains("src/Goods/Goods.html") && !url.contains("src/OrderList/OrderList.html") && !url.contains("src/OrderList/OrderListDetails.html")) {
                mBinding.commonLoad.layoutLoad.setVisibility(View.GONE);
                if (mLoadAnimator != null) {
                    mLoadAnimator.cancel();
                }
            }

            if (!isError && NetworkUtil.isNetworkConnected(CloudStoreActivity03.this)) {
                isLoadSuccess = true;
                mBinding.cloudStoreWv.setVisibility(View.VISIBLE);
                mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.GONE);
            } else if (isError) {
                onWebReceivedAnyError();

                mBinding.cloudStoreWv.setVisibility(View.GONE);
                mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
                mBinding.commonLoad.layoutLoad.setFitsSystemWindows(false);
                mBinding.commonNetworkError.webViewErrorLl.setPadding(0, 0, 0, 0);
            } else {
                onWebReceivedAnyError();

                mBinding.cloudStoreWv.setVisibility(View.GONE);
                mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
                mBinding.commonNetworkError.errorTv.setText(getSourceString(SRC_cloud_network_weakness_prompt));
                // 显示加载失败页面时，把 FitSystem 置为 false
                mBinding.commonLoad.layoutLoad.setFitsSystemWindows(false);
                mBinding.commonNetworkError.webViewErrorLl.setPadding(0, 0, 0, 0);
            }
        }


        /**
         * Checks run in order: Alipay links, .apk downloads, the WeChat pay host, WeChat app
         * schemes, the page's close commands, then http(s). Returning true means the WebView does
         * not load the URL itself. Any scheme not matched is blocked.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            Log.d(TAG, "Gray url is  " + maskAccessToken(url));
            isEasyAliPay = false;
            if (url == null) {
                return false;
            }

            if (url.contains("alipay") || url.contains("alipays")) {
                if (!mCloudStorePresenter.isAlipayInstalled()) {
                    showToast(SRC_Cloud_storage_service_install_alipay);
                    return true;
                }

                // The Alipay SDK decides whether it takes over the URL. Its callback may not run
                // on the UI thread, so the return URL is loaded through runOnUiThread.
                boolean result = new PayTask(CloudStoreActivity03.this).payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel h5PayResultModel) {
                        final String url = h5PayResultModel.getReturnUrl();
                        if (!TextUtils.isEmpty(url)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("Gray",
                                            "return url--->" + url);
                                    view.loadUrl(url);
                                }
                            });
                        }
                    }
                });

                if (result) {
                    return true;
                } else if (url.contains("platformapi/startapp") || url.contains("platformapi/startApp")) {
                    // 打开支付宝支付界面
                    Uri alipayUri = Uri.parse(url);
                    Intent aliIntent = new Intent(Intent.ACTION_VIEW, alipayUri);
                    startActivity(aliIntent);
                    isEasyAliPay = true;
                    return true;
                }
            }

            if (url.endsWith(".apk")) {
                Uri apkUri = Uri.parse(url);
                Intent apkIntent = new Intent(Intent.ACTION_VIEW, apkUri);
                startActivity(apkIntent);
                return true;
            }

            // The page is loaded here with a Referer header set to the store host. Returning true
            // stops the WebView from also loading it without the header.
            if (url.contains("wx.tenpay.com")) {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", VRCamOpenApi.getHostName());
                mBinding.cloudStoreWv.loadUrl(url, extraHeaders);
                return true;
            }

            // If no activity can open the link, the exception is caught, a toast is shown and
            // checking continues. Since a weixin URL matches no later rule, it ends up blocked.
            if (url.contains("weixin://wap/pay?prepayid")) {
                try {
                    Intent wexinIntent = new Intent();
                    wexinIntent.setAction(Intent.ACTION_VIEW);
                    wexinIntent.setData(Uri.parse(url));
                    startActivity(wexinIntent);
                    return true;
                } catch (Exception e) {
                    showToast(SRC_install_Wechat);
                }
            }
            if (url.contains("weixin://dl/business/?")) {
                Intent wexinIntent = new Intent();
                wexinIntent.setAction(Intent.ACTION_VIEW);
                wexinIntent.setData(Uri.parse(url));
                startActivity(wexinIntent);
                return true;
            }

            // These URL markers act as page commands to close the screen; the back variant also
            // sends payment broadcasts when a payment succeeded.
            if (url.contains("iosnavgoback")) {
                if (mPayCloudSuit) {
                    LocalBroadcastManager.getInstance(CloudStoreActivity03.this).sendBroadcast(new Intent("CLOUD_STATE_CHANGED"));
                    LiveDataBus.getInstance().with("notify_list_kf_icon_show", Boolean.class).postValue(true);
                }
                closePage();
                return true;
            }

            if (url.contains("iospushviewcontroller")) {
                closePage();
                return true;
            }

            // Before Android O the WebView loads the URL explicitly; from O on, returning false
            // lets the WebView continue the navigation itself.
            if (url.startsWith("http") || url.startsWith("https")) {
                Log.i(TAG, "shouldOverrideUrlLoading: " + maskAccessToken(url));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    return true;
                }

                return false;
            }

            return true;
        }

        /**
         * Answers favicon subresource requests with the bundled icon_loading.png asset. Returning
         * null lets every other request go to the network. If the asset cannot be opened, the
         * request also falls through to the network.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext().getAssets().open("icon_loading.png")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Older-style overload taking only the URL string. It matches any URL containing
         * "/favicon.ico", case-insensitively, including main-frame requests.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (url.toLowerCase().contains("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext().getAssets().open("icon_loading.png")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * The base implementation cancels the load, so a certificate error stops the page; only
         * the subclass hook is told.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            onWebReceivedAnyError();
        }

        /**
         * This older overload is delivered for main-frame errors. Only connection, host lookup and
         * timeout errors switch to the error layer with a reload button; other codes only notify
         * the hook.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            onWebReceivedAnyError();

            if (errorCode == WebViewClient.ERROR_CONNECT
                    || errorCode == WebViewClient.ERROR_HOST_LOOKUP
                    || errorCode == WebViewClient.ERROR_TIMEOUT
            ) {
                Log.i(TAG, "onReceivedError: " + errorCode);
                mBinding.cloudStoreWv.setVisibility(View.GONE);
                mBinding.commonLoad.layoutLoad.setVisibility(View.GONE);
                mBinding.commonLoad.layoutLoad.setFitsSystemWindows(false);
                mBinding.commonNetworkError.webViewErrorLl.setPadding(0, 0, 0, 0);
                mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
                mBinding.commonNetworkError.errorTv.setText(getSourceString(SRC_cloud_network_weakness_prompt));
                mBinding.commonNetworkError.reloadTv.setVisibility(View.VISIBLE);
                isError = true;
            }
        }

        /**
         * Only 404 responses change the screen. A favicon subresource or the device list_v3
         * request is ignored. Any other 404 shows the error layer without a reload button and sets
         * isError.
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            onWebReceivedAnyError();

            int statusCode = errorResponse.getStatusCode();
            Log.i(TAG, "onReceivedHttpError: url-->" + maskAccessToken(request.getUrl().toString()) + ", " + statusCode);
            if (404 == statusCode) {
                Log.i(TAG, "onReceivedHttpError: statuscode-->" + statusCode);
                String url = request.getUrl().toString();
                if ((!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico"))
                        || url.contains("/device/device?method=list_v3")) {
                    Log.i(TAG, "onReceivedHttpError: favicon 请求错误，不做处理");
                } else {
                    mBinding.cloudStoreWv.setVisibility(View.GONE);
                    mBinding.commonLoad.layoutLoad.setVisibility(View.GONE);
                    mBinding.commonLoad.layoutLoad.setFitsSystemWindows(false);
                    mBinding.commonNetworkError.webViewErrorLl.setPadding(0, 0, 0, 0);
                    mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
                    mBinding.commonNetworkError.errorTv.setText(getSourceString(SRC_cloud_error_tips_1));
                    if (statusCode == 404) {
                        mBinding.commonNetworkError.reloadTv.setVisibility(View.GONE);
                    } else {
                        mBinding.commonNetworkError.reloadTv.setVisibility(View.VISIBLE);
                    }
                    isError = true;
                }

            }
        }
    }

    protected void onWebPageFinished(WebView view, String url, boolean isError) {

    }


    protected void onWebReceivedAnyError() {
    }

    /**
     * Progress is shown only while the error layer is visible, which happens during a reload
     * started from the error page. At 100 the bar hides and the title bottom line returns.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mBinding.commonNetworkError.webViewErrorLl.getVisibility() != View.VISIBLE) {
                return;
            }

            if (newProgress == 100) {
                mBinding.commonNetworkError.horizontalView.setVisibility(View.INVISIBLE);
                mCommonIncludeBinding.commonTitleBottomLine.setVisibility(View.VISIBLE);
            } else {
                mBinding.commonNetworkError.horizontalView.setVisibility(View.VISIBLE);
                mCommonIncludeBinding.commonTitleBottomLine.setVisibility(View.GONE);
                mBinding.commonNetworkError.horizontalView.setProgressValue(newProgress);
            }
        }

        /**
         * From Android M on, HTTP errors arrive through onReceivedHttpError, so titles are checked
         * only on older versions. A title containing "404" hides reload; "500" or "Error" keeps
         * it.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }

            if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                Log.i(TAG, "onReceivedTitle: title--->" + title);
                onWebReceivedAnyError();
                mBinding.cloudStoreWv.setVisibility(View.GONE);
                mBinding.commonLoad.layoutLoad.setVisibility(View.GONE);
                mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
                mBinding.commonNetworkError.errorTv.setText(getSourceString(SRC_cloud_error_tips_1));
                mBinding.commonLoad.layoutLoad.setFitsSystemWindows(false);
                mBinding.commonNetworkError.webViewErrorLl.setPadding(0, 0, 0, 0);
                if (title.contains("404")) {
                    mBinding.commonNetworkError.reloadTv.setVisibility(View.GONE);
                } else {
                    mBinding.commonNetworkError.reloadTv.setVisibility(View.VISIBLE);
                }
                isError = true;
            }
        }
    }


    /**
     * The WebView calls these methods on its own background thread, not on the UI thread. Methods
     * that touch views or start screens from the UI wrap their work in runOnUiThread, while
     * presenter calls are made directly on the calling thread.
     */
    public class JSBridge {
        private class ThumbClz {
            private String eseeid;
            private String img;
        }

        /**
         * Recursive and destructive: each call removes the first id from listEseeid and appends an
         * entry whose img is the cached thumbnail as base64, or "". The reply is posted when the
         * list is empty. For ["A","B"] with only A cached, getAvatar receives
         * {"type":t,"eseeidImg":[{"eseeid":"A","img":<base64>},{"eseeid":"B","img":""}]}.
         * Recursion depth equals the number of ids.
         */
        private void getThumb(final String type, final List<String> listEseeid, final List<ThumbClz> list) {
            if (listEseeid == null || listEseeid.isEmpty()) {
                runOnUiThread(() -> {
                    if (isFinishing()) return;

                    JsonObject result = new JsonObject();
                    result.addProperty("type", type);
                    JsonArray arr = new JsonArray();
                    if (list != null && list.size() > 0) {
                        for (ThumbClz temp : list) {
                            JsonObject obj = new JsonObject();
                            obj.addProperty("eseeid", temp.eseeid);
                            obj.addProperty("img", temp.img);
                            arr.add(obj);
                        }
                    }
                    result.add("eseeidImg", arr);

                    mBinding.cloudStoreWv.loadUrl("javascript:getAvatar(" + result + ")");
                });
            } else {
                // 获取设备缩略图路径
                String eseeId = listEseeid.remove(0);
                ThumbClz clz = new ThumbClz();
                clz.eseeid = eseeId;
                clz.img = "";
                list.add(clz);
                ThumbInfo cache = ThumbManager.getInstance().getThumb(eseeId, 0);
                if (cache != null && cache.getPath() != null) {
                    // 获取设备缩略图的base64
                    String data = FileUtil.readImageFileToBase64String(cache.getPath());
                    if (!TextUtils.isEmpty(data)) {
                        clz.img = data;
                    }
                }
                // 递归
                getThumb(type, listEseeid, list);
            }
        }
        // 按设备 id 回传缩略图
        @JavascriptInterface
        public void getDeviceId(String json) {
            // Expects {"type":..,"arr":[ids]}. Malformed JSON or a missing field is swallowed, and
            // the page then gets no getAvatar reply.
            try {
                JSONObject jsonObject = new JSONObject(json);
                String type = jsonObject.getString("type");
                JSONArray array = jsonObject.getJSONArray("arr");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
                getThumb(type, list, new ArrayList<>());
            } catch (JSONException e) {
            }
        }

        /**
         * Preview style returns before parsing. themeColor "white" applies the ODM title colors
         * and a fully transparent status bar; any other value only switches to dark status-bar
         * icons. A missing themeColor is ignored.
         */
        @JavascriptInterface
        public void setStatusBar(final String json) {
            JALog.i(TAG, "setStatusBar: " + json);
            try {

                if(isPreviewDialogStyle) {
                    return;
                }

                JSONObject jsonObject = new JSONObject(json);
                final String themeColor = jsonObject.getString("themeColor");
                runOnUiThread(() -> {
                    if ("white".equals(themeColor)) {
                        setODMColor();
                        StatusBarUtils.setRootViewFitsSystemWindows(CloudStoreActivity03.this, false);
                        StatusBarCompatUtil.setStatusBarFullTransparent(CloudStoreActivity03.this);
                    } else {
                        StatusBarUtils.setStatusBarDarkTheme(CloudStoreActivity03.this, true);
                    }
                });
            } catch (JSONException ignored) {
            }
        }

        /**
         * The intent is built on the bridge thread and started on the UI thread. When the ODM
         * config enables recharge alerts, the user must confirm in the 4G recharge dialog first.
         */
        @JavascriptInterface
        public void jumpOutside(final String jumpOutside) {
            Uri uri = Uri.parse(jumpOutside);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            runOnUiThread(()->{
                if (JAODMManager.mJAODMManager.getJaMe().isRechargeAlertEnable()) {
                    showRechargeAlertDialog(intent);
                } else {
                    IntentUtils.startActivity(CloudStoreActivity03.this, intent);
                }
            });
        }

        /**
         * Type 2 opens the link in the app's own H5 activity; any other type hands it to an
         * outside app through a VIEW intent.
         */
        @JavascriptInterface
        public void jumpOutsideWithType(final String jumpOutside, int type) {
            if (type == 2) {
                BaseCommonH5Activity.startActivity(CloudStoreActivity03.this, jumpOutside, null);
            } else {
                Uri uri = Uri.parse(jumpOutside);
                Intent extraIntent = new Intent(Intent.ACTION_VIEW, uri);
                IntentUtils.startActivity(CloudStoreActivity03.this, extraIntent);
            }
        }

        @JavascriptInterface
        public void submitAdFeedback(String str) {
            new SubmitLogger().upload();
        }


        /**
         * Null keys are dropped here; all others go to the presenter.
         */
        @JavascriptInterface
        public void CloudBuried_point(final String key) {
            Log.e(TAG, "CloudBuried_point: " + key);
            if (key == null) {
                return;
            }

            mCloudStorePresenter.cloudBuriedPoint(key);
        }

        /**
         * The JSON argument is only logged; the page closes with the usual activity result.
         */
        @JavascriptInterface
        public void closeWebView(final String json) {
            runOnUiThread(() -> {
                JALog.i(TAG, "closeWebView -> " + json);
                finishWithResult();
            });
        }

        /**
         * The flags are set after the presenter starts the WeChat hand-off, so the next onResume
         * shows pay result type 1. The Alipay flag is cleared so only one pending check exists.
         */
        @JavascriptInterface
        public void EasyWeChatPayV2(String orderId, String orderName, String orderPrice, String goodsType, String extData) {
            mCloudStorePresenter.evocateEasyWeChatPay(orderId, orderName, orderPrice, goodsType, extData);
            isEasyWeChatPay = true;
            isEasyAliPay = false;
        }

        @JavascriptInterface
        public void EasyWeChatPay(String orderId, String orderName, String orderPrice, String goodsType) {
            EasyWeChatPayV2(orderId, orderName, orderPrice, goodsType, null);
        }


        /**
         * Opens the link in WebViewActivity. On return, onResume sees isEasyAliPay and shows pay
         * result type 2.
         */
        @JavascriptInterface
        public void OpenAlipayApp(String url) {
            final Intent intent = new Intent(CloudStoreActivity03.this, WebViewActivity.class);
            intent.putExtra("url", url);
            isEasyAliPay = true;
            isEasyWeChatPay = false;
            startActivityForResult(intent, REQUEST_WEBVIEW);
        }

        /**
         * Status 0 marks the session as paid. Once set, later non-zero statuses do not clear it.
         */
        @JavascriptInterface
        public void Pay_status(String deviceID, String orderID, int status, int autoRenew) {
            mCloudStorePresenter.recordLogAndUpload(deviceID, orderID, status, autoRenew);

            if (!mPayCloudSuit) {
                mPayCloudSuit = status == 0;
            }
        }

        /**
         * payMethod 0 requests a signature with pay type 1 and payMethod 1 with pay type 2; any
         * other value is ignored.
         */
        @JavascriptInterface
        public void continuousPackagePay(String orderId, int payMethod, String goodsType) {
            if (payMethod == 0) {
                mCloudStorePresenter.requestPaySign(orderId, 1, 1, goodsType, "", "");
            } else if (payMethod == 1) {
                mCloudStorePresenter.requestPaySign(orderId, 2, 1, goodsType, "", "");
            }
        }

        /**
         * Only payMethod 0 starts a signed automatic-renewal request; other methods do nothing.
         */
        @JavascriptInterface
        public void flowRechargeAutomaticRenewal(String orderId, int payMethod, String goodsType, String paymentId) {
            if (payMethod == 0) {
                mCloudStorePresenter.requestPaySign(orderId, 1, 1, goodsType, paymentId, "");
            }
        }

        @JavascriptInterface
        public void fourGAutoRenewAli(String orderId, String paymentId) {
            // 4G 对接支付宝签约自动续费
            mCloudStorePresenter.requestPaySign(orderId, 2, 1, "iot", paymentId, "");
        }

        /**
         * Runs the same goBack logic as the system back key, but without the type 46 check in
         * onBackPressed.
         */
        @JavascriptInterface
        public void onClickBack() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goBack();
                }
            });
        }


        /**
         * Turns off the local API and finishes every activity before opening login. SINGLE_TOP
         * with CLEAR_TOP reuses an existing login screen instead of stacking another.
         */
        @JavascriptInterface
        public void goAppLogin() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OpenAPIManager.getInstance().enableLocalAPI(false);
                    ApplicationHelper.getInstance().finishAllActivity();
                    RouterUtil.build("/ModuleLogin/MainLoginActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(CloudStoreActivity03.this);
                }
            });
        }

        /**
         * Chooses the unified scan entry or the device-type list based on
         * DisplayUtil.USE_UNION_ENTRANCE; this page stays open.
         */
        @JavascriptInterface
        public void addDeviceByScan() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(DisplayUtil.USE_UNION_ENTRANCE) {
                        SmartScanUtil.routeHelper(CloudStoreActivity03.this, (auth)->RouterUtil.build("/ModuleDevice/SmartScanActivity").addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(CloudStoreActivity03.this));
                    } else {
                        RouterUtil.navigation("/ModuleDevice/AddDeviceTypeActivity");
                    }
                }
            });
        }

        // 加载商城内的相对路径
        @JavascriptInterface
        public void loadUrl(final String tempUrl) {
            // The address is built on the bridge thread from host plus shop path plus the given
            // path, so tempUrl must be relative to the shop root.
            String url = VRCamOpenApi.getHostName() + VRCamOpenApi.getCloudShop() + tempUrl;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    Log.i(TAG, "run --url: " + url);
                    mBinding.cloudStoreWv.loadUrl(url);
                }
            });
        }


        /**
         * Closes through closePage after the paid-session broadcasts. navGoCloudList below only
         * finishes, with no broadcast and no result.
         */
        @JavascriptInterface
        public void navGoBack() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mPayCloudSuit) {
                        LocalBroadcastManager.getInstance(CloudStoreActivity03.this).sendBroadcast(new Intent("CLOUD_STATE_CHANGED"));
                        LiveDataBus.getInstance().with("notify_list_kf_icon_show", Boolean.class).postValue(true);
                    }
                    closePage();
                }
            });
        }

        @JavascriptInterface
        public void navGoCloudList() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        /**
         * Opens the support center in feedback mode for the given device id.
         */
        @JavascriptInterface
        public void GoHelpPage(final String eseeID) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("feedback", true);
                    bundle.putString("esee_id", eseeID);
                    RouterUtil.build("/ModulePerson/SupportCenterActivity").with(bundle).navigation();
                }
            });


        }

        /**
         * Same routing as addDeviceByScan, but this page is finished after the navigation is
         * started.
         */
        @JavascriptInterface
        public void addDeviceByScanCode() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(DisplayUtil.USE_UNION_ENTRANCE) {
                        SmartScanUtil.routeHelper(CloudStoreActivity03.this, (auth)->RouterUtil.build("/ModuleDevice/SmartScanActivity").addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(CloudStoreActivity03.this));
                    } else {
                        RouterUtil.navigation("/ModuleDevice/AddDeviceTypeActivity");
                    }

                    finish();
                }
            });
        }


        @JavascriptInterface
        public void nativeShowLoading() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            });
        }

        @JavascriptInterface
        public void nativeDismissLoading() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            });
        }

        /**
         * The result is set to OK without data before binding starts. tutkid is only logged;
         * eseeid and the channel string go to the presenter.
         */
        @JavascriptInterface
        public void bindDevice(final String eseeid, final String channel, final String tutkid) {
            JALog.d(TAG, () -> "bindDevice: eseeid-->" + eseeid + "--channel-->" + channel + "--tutkid-->" + tutkid);
            setResult(RESULT_OK);
            mCloudStorePresenter.handleBindDevice(eseeid, channel);
        }

        /**
         * Parse failures are ignored and the presenter is still called with whatever was read. For
         * {"eseeid":"X"} with no channel, eseeid is "X" and channel stays "".
         */
        @JavascriptInterface
        public void bindAIDevice(final String json) {
            JALog.d(TAG, () -> "bindAIDevice: json-->" + json);
            String eseeid = "";
            String channel = "";
            try {
                JSONObject jsonObject = new JSONObject(json);
                eseeid = jsonObject.getString("eseeid");
                channel = jsonObject.getString("channel");
            } catch (JSONException ignored) {
            }

            setResult(RESULT_OK);
            mCloudStorePresenter.handleBindAIDevice(eseeid, channel);
        }

        @JavascriptInterface
        public void trialDevice(final String eseeid, final int channelChosen, final String tutkid, final boolean isFromPerson) {
            JALog.d(TAG, () -> "trialDevice: eseeid-->" + eseeid + "---channel-->" + channelChosen + "--tutkid-->" + tutkid + "--isFromPerson-->" + isFromPerson);
            mCloudStorePresenter.handleTrialDevice(eseeid, channelChosen, isFromPerson);
        }

        /**
         * The qualified call is required: an unqualified showToast inside this Runnable would
         * resolve to this bridge method and keep re-posting itself.
         */
        @JavascriptInterface
        public void showToast(final String noticeStr) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CloudStoreActivity03.this.showToast(noticeStr);
                }
            });
        }

        /**
         * Only eseeid and channel are forwarded; tutkid and verify are not used.
         */
        @JavascriptInterface
        public void connectDevice(final String eseeid, final String tutkid, final String verify, final int channel) {
            mCloudStorePresenter.connectDevice(eseeid, channel);
        }

        // 扫码兑换
        @JavascriptInterface
        public void exchangeMethod() {
            // The scan screen is opened in cloud exchange mode for a result. onActivityResult
            // passes what it returns to the page's redemption().
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) return;

                    SmartScanUtil.routeHelper(CloudStoreActivity03.this, (auth)->RouterUtil.build("/ModuleDevice/SmartScanActivity")
                                .withBoolean("cloudExchange", true)
                                .withBoolean("otherAddWay", false)
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .navigation(CloudStoreActivity03.this, REQUEST_EXCHANGE_CLOUD));
                }
            });
        }

        // ODM获取配置信息
        @JavascriptInterface
        public void getODMData() {
            // Adds statusBarHeight as a whole number of dp in string form. If the conversion
            // fails, the original config string is sent unchanged. The string is inserted as a
            // JavaScript expression, so a null config reaches the page as getODM(null).
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    String jaCloudStoreStr = ODMUtil.getJaCloudStoreStr();
                    try {
                        // JsonObject转换为HashMap
                        Map text = JsonUtils.fromJsonToStringMap(jaCloudStoreStr);
                        int statusBarH = StatusBarCompatUtil.getStatusBarHeight(CloudStoreActivity03.this);
                        // 向 ODM 中添加状态栏的高度（dp）。
                        text.put("statusBarHeight", "" + (int) DisplayUtil.px2dp(CloudStoreActivity03.this, statusBarH));
                        jaCloudStoreStr = JsonUtils.toJson(text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d(TAG, "H5 ODM str--->" + jaCloudStoreStr);
                    mBinding.cloudStoreWv.loadUrl("javascript:getODM(" + jaCloudStoreStr + ")");
                }
            });
        }


        /**
         * The pay entry points below are forwarded to the presenter directly on the bridge thread.
         */
        @JavascriptInterface
        public void evocateAliPay(String orderId, String goodsType) {
            mCloudStorePresenter.evocateAliPay(orderId, goodsType);
        }

        @JavascriptInterface
        public void evocateWeChatPay(String orderId, String goodsType) {
            mCloudStorePresenter.evocateWeChat(orderId, goodsType);
        }

        @JavascriptInterface
        public void evocateAliPay_Third(String orderId, int getGoodsID) {
            mCloudStorePresenter.evocateAliPayThird(orderId, getGoodsID);
        }

        @JavascriptInterface
        public void evocateWeChatPay_Third(String orderId, int getGoodsID) {
            mCloudStorePresenter.evocateWeChatPayThird(orderId, getGoodsID);
        }

        /**
         * A parse failure, or any exception from the presenter call, is reported to the page as
         * H5_PARAM_ERROR through payment_failed with an empty order id.
         */
        @JavascriptInterface
        public void thirdDevicePay(String jsonStr) {
            JALog.i(TAG, "thirdDevicePay " + jsonStr);

            Gson gson = new Gson();

            try {
                ThirdDeviceOrderInfo orderInfo = gson.fromJson(jsonStr, ThirdDeviceOrderInfo.class);

                mCloudStorePresenter.thirdDevicePay(orderInfo);
            } catch (Exception e) {
                JALog.e(TAG, e);
                loadJSPayFailed("", ThirdDevicePayErrorDefine.H5_PARAM_ERROR.getCode(), ThirdDevicePayErrorDefine.H5_PARAM_ERROR.getMessage());
            }
        }

        @JavascriptInterface
        public void evocateGooglePay(String sku) {
            mCloudStorePresenter.evocateGooglePay(sku);
        }

        @JavascriptInterface
        public void gotoCloudIntroduce() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void getCacheDeviceType() {
            mCloudStorePresenter.getCacheDeviceType();
        }

        /**
         * Only eseeid and channel are forwarded; the credential and id arguments are not used.
         */
        @JavascriptInterface
        public void getDeviceModel(final String eseeid, final String tutkid, final String verify, final int channel, String user, String pwd) {

            mCloudStorePresenter.getDeviceModel(eseeid, channel);
        }

        @JavascriptInterface
        public void CloudBuriedPoint(String key, int eseeidIndex, int payIndex) {
            JALog.i(TAG, "CloudBuriedPoint: " + key + ", " + eseeidIndex + ", " + payIndex);
            mCloudStorePresenter.cloudBuriedPoint(key, eseeidIndex, payIndex);
        }

        /**
         * Only the "alreadySee" type is answered, with
         * CallFreeCloudStorage({"type":"alreadySee","data":[]}). Other types get no reply, and
         * data is not read.
         */
        @JavascriptInterface
        public void FreeCloudStorage(String type, String data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    JsonObject result = new JsonObject();
                    result.addProperty("type", type);

                    if (TextUtils.equals(ALREADY_SEE, type)) {
                        result.add("data", new JsonArray());
                        mBinding.cloudStoreWv.loadUrl("javascript:" + "CallFreeCloudStorage(" + result + ")");
                    }
                }
            });
        }

        /**
         * Expects {"event":..,"data":{..}}. The data object is read before the event, so a known
         * event without a data object is still dropped. Events other than the two below are
         * ignored.
         */
        @JavascriptInterface
        public void ProxyBuriedPoint(String data) {
            JALog.d(TAG, () -> "ProxyBuriedPoint: " + data);


            try {
                JSONObject jsonObject = new JSONObject(data);

                JSONObject object = jsonObject.getJSONObject("data");
                String event = jsonObject.getString("event");

                if ("SuccEnterH5Mall".equals(event)) {
                    EnterH5StoreSuccessLogger h5StoreLogger = new EnterH5StoreSuccessLogger();
                    h5StoreLogger.recordJsonObject(object);
                    h5StoreLogger.upload();
                } else if ("H5ExceptionErrorLog".equals(event)) {
                    H5StoreErrorLogger h5StoreLogger = new H5StoreErrorLogger();
                    h5StoreLogger.recordJsonObject(object);
                    h5StoreLogger.upload();
                }
            } catch (Exception e) {
            }
        }

        /**
         * Both screen-mode calls switch to the UI thread because they change window and status-bar
         * state.
         */
        @JavascriptInterface
        public void setFullScreen() {
            Log.w(TAG, "setFullScreen: ");

            runOnUiThread(() -> {
                changeToFullMode(true);
            });
        }

        @JavascriptInterface
        public void removeFullScreen() {
            Log.w(TAG, "removeFullScreen: ");

            runOnUiThread(() -> {
                closeFullMode();
            });
        }

        /**
         * payType, orderid (lower case) and goodsType are required, and a missing one aborts
         * without a reply. paymentId is optional and becomes null when absent.
         */
        @JavascriptInterface
        public void ContinuousPay(String json) {
            JALog.d(TAG, () -> "ContinuousPay: " + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                int payType = jsonObject.getInt("payType");
                String orderId = jsonObject.getString("orderid");
                String goodsType = jsonObject.getString("goodsType");
                String payTypeStr = jsonObject.optString("paymentId", null);
                mCloudStorePresenter.requestPaySign(orderId, payType, 1, goodsType, payTypeStr, "");
            } catch (JSONException ignore) {
            }
        }

        /**
         * The failure callback is registered before openMini so it is in place if the jump fails.
         * On failure, an empty outUrl shows a toast, browserType 2 opens outUrl in the app's H5
         * activity, and any other browserType opens it outside.
         */
        @JavascriptInterface
        public void JumpToWeChatMiniProgram(String data) {
            JALog.i(TAG, "JumpToWeChatMiniProgram: " + data);
            // 微信小程序
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String id = jsonObject.optString("id");
                        String path = jsonObject.optString("path");
                        final String outUrl = jsonObject.optString("outUrl");
                        final int browserType = jsonObject.optInt("browserType");
                        WeChatMiniProgramUtil.getInstance().setCallback(new WeChatMiniProgramUtil.Callback() {
                            @Override
                            public void onFailed() {
                                if(TextUtils.isEmpty(outUrl)){
                                    showToast(getSourceString(SrcStringManager.SRC_H5_jump_recharge_failed));
                                }else{
                                    if (browserType == 2) {
                                        BaseCommonH5Activity.startActivity(CloudStoreActivity03.this, outUrl, null);
                                    } else {
                                        Uri uri = Uri.parse(outUrl);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        IntentUtils.startActivity(CloudStoreActivity03.this, intent);
                                    }
                                }
                            }
                        });
                        WeChatMiniProgramUtil.getInstance().openMini(CloudStoreActivity03.this, id, path);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        }

        /**
         * Qualified so it reaches the activity's onClickBack, with the type 46 handling and
         * broadcasts, rather than the bridge's own onClickBack, which runs goBack.
         */
        @JavascriptInterface
        public void onExit() {
            JALog.d(TAG, () -> "onExit");
            runOnUiThread(() -> CloudStoreActivity03.this.onClickBack());
        }

        @JavascriptInterface
        public void orderPaymentResult(String orderId) {
            Lte4GManager.getInstance().updateOrderState(orderId);
        }


        @JavascriptInterface
        public void cloudBootResult(String json) {
            onCloudBootResult(json);
        }

        /**
         * 更多套餐跳转
         */
        @JavascriptInterface
        public void onMorePackageClick(){
            // Opens a new store page for the same device and channel with from type 14, then
            // finishes this one.
            RouterUtil.build("/ModuleMain/CloudStoreActivity03").withInt("from", 14).withString("uid_key", mEseeIdFromMain).withInt("channel", mChannel).navigation();
            finish();
        }

        @JavascriptInterface
        public void showHelp(){

        }

        @JavascriptInterface
        public void updateFullScreenStyle(boolean isFullScreen) {
            // Full screen uses the whole display height, otherwise 66% of it; a 2400 px display
            // gives 1584 px. Setting the height field alone does not relayout, so getHeight() in
            // scaleTo still returns the old height and the animation starts from there.
            runOnUiThread(()->{
                float mutipiler = isFullScreen ? 1.0f : 0.66f;
                mBinding.cloudStoreDialogLayout.getLayoutParams().height = (int) (getResources().getDisplayMetrics().heightPixels * mutipiler);
                scaleTo((int) (getResources().getDisplayMetrics().heightPixels * mutipiler));
            });
        }

        /**
         * Animates the dialog layout height over 500 ms. setLayoutParams on each frame requests a
         * relayout for the new height.
         */
        private void scaleTo(int toVal) {

            ViewGroup.LayoutParams params = mBinding.cloudStoreDialogLayout.getLayoutParams();
            ValueAnimator anim  = ValueAnimator.ofInt(mBinding.cloudStoreDialogLayout.getHeight(), toVal);
            anim.setDuration(500);
            anim.addUpdateListener(valueAnimator -> {
                //为控件设置变换后的高度
                params.height = (int) valueAnimator.getAnimatedValue();
                mBinding.cloudStoreDialogLayout.setLayoutParams(params);
            });
            anim.start();
        }
    }

    /**
     * Hook for the page's cloudBootResult call; it does nothing in this class.
     */
    protected void onCloudBootResult(String json){}
}
