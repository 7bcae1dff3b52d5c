/*
 * Runs the screen shown after a device has been added, where the user names it, may tag a purpose,
 * and then moves on to the next step or follow-up page. init reads the DeviceSetupInfo extra,
 * fetches the serial if it is missing, prepares the server task chain, builds the name and purpose
 * chips, and asks a remote switch whether to route to a store page. onClickNext prompts once for
 * an empty name, then either waits up to four seconds for the remote data or calls gotoNext.
 * gotoNext saves a temporary device through addLocalDevice or runs the task chain. onTaskFinish
 * picks the follow-up page. The flags mHasGotoNext, mGetRemoteInfoTimeOut, mHasGotDevAndRemoteInfo
 * and mExistPackage coordinate the network callbacks, the timeout runnable and the JavaScript
 * bridge so that only one of them continues the flow.
 */
package com.dalvafen.device.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.nordatra.base.encryption.MD5Utils;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.app.PackageUtils;
import com.nordatra.base.utils.rom.RomUtil;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.nordatra.base.utils.util.JsonUtils;
import com.nordatra.base.utils.util.RegularUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.nordatra.base.utils.view.SpanText;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.Add2ServerActivity;
import com.dalvafen.device.databinding.DeviceActivityX35DeviceNameBinding;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.log.collector.AddDeviceLogCollector;
import com.dalvafen.device.log.collector.AddDeviceLogV3;
import com.dalvafen.device.log.support.AddDeviceResultProcessHelper;
import com.dalvafen.device.log.tracker.AddDeviceSuccessLogger;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.log.tracker.DeviceNamingPromptPopLogger;
import com.dalvafen.device.log.tracker.TrackerNode;
import com.dalvafen.device.pojo.CodeExtra;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.device.utils.LimitStringTool;
import com.dalvafen.device.utils.NickHandleTool;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.ans.AddDeviceCompatLogger;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceStaticInfo;
import com.dalvafen.http.pojo.user.DeviceVersionInfo;
import com.dalvafen.http.utils.AnalysysAgentUtil;
import com.dalvafen.http.utils.LanguageUtil;
import com.dalvafen.modulelist.helper.AddDeviceLogV3EventHelper;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.list.ApInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.odm.ODMUtil;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Naming screen bound to DeviceActivityX35DeviceNameBinding through bindView; many hooks here
 * (init, onTaskFinish, getTaskParam, handleUploadLog, onDefaultNickSet) override the base
 * add-to-server activity.
 */
public class X35DeviceNameActivity extends Add2ServerActivity<DeviceActivityX35DeviceNameBinding> {

    /**
     * Log tag used by the web client and the JavaScript bridge below.
     */
    private static final String TAG = "X35DeviceNameActivity";

    /**
     * Order matters: handlerClickPurpose stores a chip's index in this array through
     * HabitCache.setPurpose, so reordering or inserting entries changes what the saved indexes
     * mean. The last entry is the "other" option at index 6.
     */
    private static final int[] COMMON_PURPOSE_LIST = new int[]{SrcStringManager.SRC_add_choose_usage_1, SrcStringManager.SRC_add_choose_usage_2, SrcStringManager.SRC_add_choose_usage_3, SrcStringManager.SRC_add_choose_usage_4, SrcStringManager.SRC_add_choose_usage_5, SrcStringManager.SRC_add_choose_usage_6, SrcStringManager.SRC_other};//可选的设备用途
    /**
     * Texts shown as tappable sample names; tapping one copies its text into the name field, where
     * the length limit still applies.
     */
    private static final int[] COMMON_NICK_LIST = {SrcStringManager.SRC_addDevice_nameExample_parlor, SrcStringManager.SRC_addDevice_nameExample_study
            , SrcStringManager.SRC_addDevice_nameExample_masterBedRoom, SrcStringManager.SRC_addDevice_nameExample_office, SrcStringManager.SRC_adddevice_the_store};//提示用的默认名字

    /**
     * Built lazily by showExitDialog, reused on later back presses, and dismissed and dropped in
     * onDestroy.
     */
    private CommonTipDialog mExitDialog;
    /**
     * Set from the remote switch (gotoStore == 1). It decides whether onClickNext may wait for
     * store data and whether onTaskFinish may open the store page.
     */
    private boolean mIsGotoStore; //是否去商城界面
    /**
     * When true, the store route also needs the loaded page to report its package state through
     * JSBridge.onExistPackage before the flow continues.
     */
    private boolean mPreloadH5; //是否预加载H5

    /**
     * Once set, late switch results are ignored, and the async detail or page callbacks call
     * gotoNext themselves because the user is already waiting.
     */
    private boolean mHasGotoNext; //是否已经点击了下一步
    /**
     * Stored with a trailing "#/" so the query string built in initWebView follows the hash; also
     * passed to the store page.
     */
    private String mH5Url; //加载的h5地址
    /**
     * Written from JSBridge.onExistPackage; with preloading on, the store route in onTaskFinish
     * requires the value 1.
     */
    private int mExistPackage = -1; //套餐是否存在，用 -1 表示尚未赋值，1：套餐存在 0：套餐不存在
    /**
     * Comes from the detail result; onTaskFinish opens the store only when it equals 1.
     */
    private int mRedirectPageType = -1; //1 去商城入口页  -1：未赋值
    /**
     * Set only by mTimeOutRunnable. After that, late detail results are dropped, the web callbacks
     * stop calling gotoNext, and onTaskFinish no longer picks the store page.
     */
    private boolean mGetRemoteInfoTimeOut; //获取是否有套餐代金劵请求超时，不跳转商城 直接走原来的逻辑 4 S 超时

    /**
     * Set in onDetailResult; while false with the store route on, onClickNext shows loading and
     * waits.
     */
    private boolean mHasGotDevAndRemoteInfo = false; // 是否已经获取到了设备相关信息与商城跳转逻辑请求result

    /**
     * Only created for temporary setups in init; addLocalDevice reads its UID to tell whether the
     * temporary entry still exists.
     */
    private DeviceWrapper mDeviceWrapper;
    /**
     * Defaults are sent to the web page and the store page until onDetailResult replaces them.
     */
    private String mIccid = "";
    private String mDevModel = "unknowSepType";

    /**
     * Page-level success logger, created lazily wherever it is needed and uploaded and cleared by
     * recordLogTrackerAndUpload(true) in onDestroy.
     */
    private AddDeviceSuccessLogger mLogTracker = null;
    /**
     * Created for one prompt-button click, uploaded and then dropped.
     */
    private DeviceNamingPromptPopLogger mDeviceNamingPromptPopLogger = null;

    /**
     * Name limit handed to LimitStringTool both while typing and in checkParamAvailable before
     * saving.
     */
    private static final int LIMIT_NAME_LENGTH = 25;

    /**
     * Prompt shown when Next is pressed with an empty name; built once and reused.
     */
    private CommonTipDialog mRenameConfirmDialog;

    /**
     * Makes the empty-name prompt appear at most once; a second Next with the field still empty
     * goes ahead with the default nick.
     */
    private boolean mHasShowRenameConfirmDialog = false;

    /**
     * Becomes true once the password step is done or found unnecessary, so onTaskFinish does not
     * run checkDeviceType again.
     */
    private boolean isFinishSettingDevicePwd = false;

    @Override
    protected DeviceActivityX35DeviceNameBinding bindView() {
        return DeviceActivityX35DeviceNameBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void bindBack() {
        //此界面有退出弹框，所以此处覆写为空
    }

    @Override
    protected void onDestroy() {
        // Reads the current name text for the page log and uploads it; a failure reading the field
        // is swallowed inside recordLogTrackerAndUpload.
        recordLogTrackerAndUpload(true);

        super.onDestroy();
        // Dialogs still showing are dismissed and their references dropped so no dialog window
        // stays attached to the destroyed activity.
        if (null != mExitDialog) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }
        if (null != mRenameConfirmDialog) {
            if (mRenameConfirmDialog.isShowing()) {
                mRenameConfirmDialog.dismiss();
            }
            mRenameConfirmDialog = null;
        }
    }

    /**
     * Cancel records the exit click, then goes through onBackPressed so it gets the same guards
     * and the exit dialog as the system back key.
     */
    protected void onClickCancel(View v) {
        if (null == mLogTracker) {
            mLogTracker = new AddDeviceSuccessLogger();
        }
        mLogTracker.recordExistClick();
        onBackPressed();
    }

    protected void onClickNext(View v) {
        // The first Next with an empty field shows the prompt naming the default nick instead of
        // continuing; an empty field later keeps that default because updateInfo ignores empty
        // input.
        if (!mHasShowRenameConfirmDialog && TextUtils.isEmpty(Objects.requireNonNull(mBinding.nameEdt.getText()).toString())){
            showRenameConfirmDialog();
            mHasShowRenameConfirmDialog = true;
            return;
        }
        mHasGotoNext = true;
        // Waits only if the store route is on and either the detail result has not arrived, or
        // preloading is on and the page has not yet reported. Example: mIsGotoStore true, info
        // received, mPreloadH5 true, mExistPackage -1 means wait; with mExistPackage 0 it
        // continues at once.
        if (mIsGotoStore && (!mHasGotDevAndRemoteInfo || mPreloadH5 && mExistPackage == -1)) {
            //当前需要跳转商城 但是套餐数据尚未获取完成 需要展示 loading 等待
            showLoading(false);
            //设备相关信息或H5套餐信息还未获取到时，最多等待 4 s，超时则直接跳转下一界面 逻辑不变
            ThreadUtils.postDelayed(mTimeOutRunnable, 4 * 1000L);
        } else {
            // Nothing is pending, so the flow continues straight away.
            gotoNext();
        }
    }

    private void gotoNext() {
        // The typed name is copied into mSetupInfo first; temporary devices are then saved
        // directly by addLocalDevice instead of running the task chain.
        if (mSetupInfo.isTemp()) {
            updateInfo();
            addLocalDevice();
        } else if (!mIsFinish) {
            updateInfo();
            doFirstTask();
        }
    }

    protected void onClickInstallGuide(View view) {
        // Opens the installation guide by route path; this screen stays open underneath.
        RouterUtil.navigation("/ModuleDevice/X35DevInstallationGuideActivity");
    }

    protected void onClickClear(View view) {
        mBinding.nameEdt.setText("");
        // Hides the clear button right away; afterTextChanged would also hide it for the empty
        // text.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void init() {
        // The setup info extra must be present, because getDeviceInfo and getRemoteInfo below
        // dereference it without a null check.
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");

        // Runs before the rest of setup; it only makes a request when the serial id is empty.
        getDeviceInfo();

        super.init();

        // Prepares the server task chain that doFirstTask runs later; getTaskParam below skips
        // DEVICE_CLOUD_PROMOTION in that chain.
        initTask(DeviceSetupType.SERVER);

        initView();

        // Started during setup so the store decision is likely known before the user taps Next.
        getRemoteInfo();

        initEvent();
        // Temporary setups are registered as temporary entries in the device list, which
        // addLocalDevice later uses to choose between adding and modifying.
        if (mSetupInfo.isTemp()) {
            DeviceInfo deviceInfo = genDeviceInfo();
            mDeviceWrapper = DeviceListManager.getDefault().createTemporaryDevice(deviceInfo);
        }

        // Records QR-added, non-temporary devices only.
        cacheAddedTime();

        // Tracker node for this page; the device id is added to its params below when setup info
        // exists.
        TrackerNode node = AddDeviceTracker.getInstance().buildPageTrackerNode("添加成功界面");
        if (mLogTracker == null) {
            mLogTracker = new AddDeviceSuccessLogger();
        }
        mLogTracker.recordPageStartTime();

        if(mSetupInfo != null){
            node.appendDeviceID2Params(mSetupInfo.getEseeId());
            mLogTracker.recordAddDeviceID(mSetupInfo.getEseeId());
            mLogTracker.recordAddDeviceWay(mSetupInfo.getAddDeviceWayFrom());
        }
    }

    private void initEvent() {
        mBinding.nameEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // limitByteCount returns null while the text fits the limit; otherwise it gives
                // the trimmed text and the caret position. setText then runs this watcher again
                // with the shorter text.
                LimitStringTool.LimitString limitString = LimitStringTool.limitByteCount(s.toString(), start, before, count, LIMIT_NAME_LENGTH);
                if (null != limitString) {
                    String newText = limitString.toString();
                    mBinding.nameEdt.setText(newText);
                    mBinding.nameEdt.setSelection(limitString.getSelectPosition());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入过程中更新清空按钮
                mBinding.clearIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // The keyboard Done action hides the keyboard and acts like the Next button, including the
        // one-time empty-name prompt; the null view is never read by onClickNext.
        mBinding.nameEdt.setOnEditorActionListener((v, actionId, event) -> {
            if (EditorInfo.IME_ACTION_DONE == actionId) {
                hideInputMethod();
                onClickNext(null);
                return true;
            }
            return false;
        });

        //由于此处需要获取布局信息，所以此处使用监听处理
        mBinding.usualFl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes may report zero width at first; the listener removes itself at the
                // first positive width so the chips are built once with real sizing.
                if(mBinding.usualFl.getMeasuredWidth()>0){
                    mBinding.usualFl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    addCommonNick();
                }
            }
        });
        mBinding.purposeFl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Same one-shot pattern as the name chips, but the container height is fixed to
                // the largest wrap-content height before the purpose chips are added.
                if (mBinding.purposeFl.getMeasuredWidth() > 0) {
                    mBinding.purposeFl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    //按内容所需的最大高度固定布局高度后再添加选项
                    int maxHeight = mBinding.purposeFl.getMaxHeightOfWrapContent();
                    ViewGroup.LayoutParams layParams = mBinding.purposeFl.getLayoutParams();
                    // Without layout params the height is not fixed and no purpose chips are
                    // added.
                    if (layParams != null) {
                        layParams.height = maxHeight;
                        mBinding.purposeFl.setLayoutParams(layParams);
                        addCommonPurpose();
                    }
                }
            }
        });
    }

    private void initView() {
        setODMColor(null);
        // The mask keeps the RGB bits and forces alpha to 0x80, giving a half-transparent hint.
        // Example: 0xFF333333 & 0x80FFFFFF gives 0x80333333.
        int selectedColor = getResources().getColor(R.color.src_text_c1) & 0x80ffffff;
        mBinding.nameEdt.setHintTextColor(selectedColor);

        // Buttons are wired here, after binding and before the chips exist.
        mBinding.cancelTv.setOnClickListener(this::onClickCancel);
        mBinding.nextTv.setOnClickListener(this::onClickNext);
        mBinding.devInstallGuideTv.setOnClickListener(this::onClickInstallGuide);
        mBinding.clearIv.setOnClickListener(this::onClickClear);

        if (mSetupInfo != null) {
            // A nick that is empty or equal to the eseeId counts as unnamed; it is cleared so the
            // id never shows as the hint, and a default name is generated instead.
            if (TextUtils.isEmpty(mSetupInfo.getDeviceNick()) || mSetupInfo.getDeviceNick().equals(mSetupInfo.getEseeId())) {
                mSetupInfo.setDeviceNick("");
                // 未修改过名称时,生成默认名称
                genDefaultNick(mSetupInfo);
            } else {
                // 已修改过名称,使用修改后的名称
                mBinding.nameEdt.setHint(mSetupInfo.getDeviceNick());
            }
        }
        // The button reads Next when onTaskFinish will open a follow-up page and Completion
        // otherwise. These are the same conditions as its tamper, detection-guide, doorbell and
        // signal branches; temporary devices never get a follow-up page.
        boolean needNext = supportTamperAlarm() || supportDetectionGuide() || supportCheckSignal() || (isDoorBellDev() && RomUtil.isCallPushGuideRomType());
        if (mSetupInfo != null && mSetupInfo.isTemp()){
            needNext = false;
        }
        mBinding.nextTv.setText(needNext ? getSourceString(SrcStringManager.SRC_next) : getSourceString(SrcStringManager.SRC_completion));
    }

    private void getRemoteInfo() {
        // Two-step request: first the switch flags, then, only if the store route is on, the
        // device details and page address.
        DeviceNameH5Helper.getAddDeviceConfigSwitchInfo(this, mSetupInfo.getEseeId(), new DeviceNameH5Helper.onSwitchResultListener() {

            @Override
            public void onSwitchResult(int gotoStore, int preloadH5, int alertConfig) {
                // Once Next has been pressed, the switch result is dropped; mIsGotoStore stays
                // false and the flow goes on without store routing.
                if (isDestroyed() || isFinishing() || mHasGotoNext) {
                    //如果页面销毁或者已经点击了下一步，则不处理
                    return;
                }
                //预加载h5
                mPreloadH5 = preloadH5 == 1 ? true : false;
                // 是否跳转商城
                mIsGotoStore = gotoStore == 1 ? true : false;
                // With the store route off, no details are fetched and onClickNext never waits.
                if (!mIsGotoStore) {
                    //直接跳转下一步，不需要等待h5信息
                    return;
                }
                // alertConfig is passed as a boolean (1 means true) to the detail check.
                DeviceNameH5Helper.checkShouldGotoDeviceNameActivity(X35DeviceNameActivity.this, mSetupInfo, alertConfig == 1, new DeviceNameH5Helper.OnDetailResultListener() {
                    @Override
                    public void onDetailResult(String h5Url, int redirectType, String iccid, String devModel) {
                        // After the timeout the flow has already continued, so late details are
                        // ignored.
                        if (isDestroyed() || isFinishing() || mGetRemoteInfoTimeOut) {
                            return;
                        }
                        mHasGotDevAndRemoteInfo = true;

                        mH5Url = h5Url;
                        // Example: an address "base" becomes "base#/", so the appended
                        // "?access_token=..." query follows the hash.
                        if (!TextUtils.isEmpty(mH5Url) && !mH5Url.endsWith("#/")) {
                            mH5Url = mH5Url + "#/";
                        }
                        mRedirectPageType = redirectType;
                        mIccid = iccid;
                        mDevModel = devModel;

                        // With preloading, the page loads and continuation waits for
                        // onExistPackage. Otherwise the only wait was for these details, so a user
                        // already waiting is released here.
                        if (mPreloadH5 && !TextUtils.isEmpty(h5Url)) {
                            ThreadUtils.runOnUiThread(() -> initWebView());
                        } else {
                            ThreadUtils.runOnUiThread(() -> {
                                // Checked again on the UI thread because the timeout runnable may
                                // have fired in between; removing it keeps gotoNext from running
                                // twice.
                                if (mHasGotoNext && !mGetRemoteInfoTimeOut) {
                                    ThreadUtils.removeTask(mTimeOutRunnable);
                                    gotoNext();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    private void initWebView() {
        //请求是否有套餐代金劵等信息的请求可能此时已经结束，所以此处这加载一下
        mBinding.webView.setVisibility(View.VISIBLE);
        WebSettings webSettings = mBinding.webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);//开启了viewport的支持,网页将被限制在一个默认的窗口大小，除非网页定义viewport标签属性 例如宽度和缩放比例
        webSettings.setLoadWithOverviewMode(true);//应用程序尝试使用概览模式加载页面。即内容缩小到屏幕大小。
        webSettings.setTextZoom(100);//WebView中文本的缩放百分比。默认为100，正常显示文本。
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许JS自动打开窗口
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The page reaches onExistPackage and getODMData through the "androidNative" object name,
        // so both sides must keep this name.
        mBinding.webView.addJavascriptInterface(new JSBridge(), "androidNative");
        // Caching is off, so every load fetches the page fresh.
        mBinding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mBinding.webView.setWebViewClient(new MyWebViewClient());
        mBinding.webView.setWebChromeClient(new MyWebChromeClient());
        // Query values are appended as they are, except the user name, which is URL-encoded; the
        // timestamp differs on each load.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mH5Url)
                .append("?access_token=").append(UserCache.getInstance().getAccessToken())
                .append("&app_bundle=").append(VRCamOpenApi.REAL_APP_BUNDLE)
                .append("&goods_language=").append(LanguageUtil.getCloudLanguage())
                .append("&isIOS=false")// 是否 IOS 设备
                .append("&version_number=").append(PackageUtils.getVersionName(X35DeviceNameActivity.this))
                .append("&eseeid=").append(mSetupInfo.getEseeId())
                .append("&speType=").append(mDevModel)
                .append("&userName=").append(getUserNameEncoder())
                .append("&ActivIccid=").append(mIccid)
                .append("&refermodel=").append(ReferConstant.CloudStoreV03.REFER_DEVICE_ADD.referTag)
                .append("&timestamp=").append(System.currentTimeMillis())
                //添加成功界面进入，该参数为true
                .append("&beforeSetDevice=true");
        mBinding.webView.loadUrl(stringBuilder.toString());
    }

    private String getUserNameEncoder() {
        String encoder = "";
        try {
            // URLEncoder turns spaces into '+', which is then replaced by "%20". Example: "a b"
            // becomes "a+b", then "a%20b"; a literal '+' in the name was already encoded as "%2B"
            // and is left alone.
            encoder = URLEncoder.encode(UserCache.getInstance().getUserName(), "utf-8");
            encoder = encoder.replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returns an empty string if the encoding is refused.
        return encoder;
    }

    @Override
    protected void onDefaultNickSet(String eseeId, String defaultNick) {
        // An empty default is ignored. Otherwise it becomes the hint and the setup nick, which the
        // empty-name prompt shows and an empty field keeps.
        if (!TextUtils.isEmpty(defaultNick)) {
            if (mBinding != null) {
                mBinding.nameEdt.setHint(defaultNick);
            }
            if (mSetupInfo != null) {
                mSetupInfo.setDeviceNick(defaultNick);
            }
        }
    }

    private void addCommonPurpose() {
        ViewGroup.LayoutParams childParams = mBinding.purposeNameTv.getLayoutParams();
        // The template's pixel size is converted back to sp because TextView.setTextSize(float)
        // takes sp; the chips copy the template TextView's look.
        float textSize = DisplayUtil.px2sp(this, mBinding.purposeNameTv.getTextSize());
        int padding = mBinding.purposeNameTv.getPaddingTop();
        int textColor = mBinding.purposeNameTv.getCurrentTextColor();
        // Each chip is at least 27% of the container width and a third of that tall. Example: a
        // 1000px container gives 270 x 90 px.
        int width = (int) (mBinding.purposeFl.getWidth() * 0.27f);
        int height = width / 3;

        // Clears earlier chips so a repeated call does not add duplicates.
        mBinding.purposeFl.removeAllViews();

        for (int resId : COMMON_PURPOSE_LIST) {
            TextView tvChild = new TextView(this);
            tvChild.setText(resId);
            tvChild.setMinWidth(width);
            tvChild.setMinHeight(height);
            tvChild.setTextSize(textSize);
            tvChild.setTextColor(textColor);
            tvChild.setGravity(Gravity.CENTER);
            tvChild.setBackgroundResource(R.drawable.device_selector_item_cor_bg);
            // All chips are given the template's LayoutParams instance.
            tvChild.setLayoutParams(childParams);
            // Chinese locales use the template's padding on every side; other languages get
            // 12.58dp start and end padding and keep the vertical padding.
            if (com.bravora.commonutils.utils.LanguageUtil.isZh(this)) {
                tvChild.setPadding(padding, padding, padding, padding);
            } else {
                tvChild.setPaddingRelative(ConvertUtils.dp2px(12.58f), tvChild.getPaddingTop(), ConvertUtils.dp2px(12.58f), tvChild.getPaddingBottom());
            }
            tvChild.setOnClickListener(this::handlerClickPurpose);
            mBinding.purposeFl.addView(tvChild);
        }
    }

    private void handlerClickPurpose(View view) {
        // Every chip is reset to the default background and the name chips' text colour, then only
        // the tapped chip is highlighted, so one purpose looks selected at a time.
        int count = mBinding.purposeFl.getChildCount();
        if (count <= 0) {
            return;
        }
        int textColor = mBinding.usualNameTv.getCurrentTextColor();
        for (int i = 0; i < count; i++) {
            View childView = mBinding.purposeFl.getChildAt(i);
            if (childView != null) {
                childView.setBackgroundResource(R.drawable.device_selector_item_cor_bg);
                if (childView instanceof TextView) {
                    ((TextView) childView).setTextColor(textColor);
                }
            }
        }
        view.setBackgroundResource(R.drawable.device_selector_x35_button_common);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(Color.WHITE);
            //记录用户选择的选项💁
            if (mSetupInfo != null) {
                // The stored value is the index whose string equals the chip text. Example:
                // tapping the third chip saves 2 for this eseeId.
                for (int i = 0; i < COMMON_PURPOSE_LIST.length; i++) {
                    if (getResources().getString(COMMON_PURPOSE_LIST[i]).contentEquals(((TextView) view).getText())) {
                        HabitCache.setPurpose(mSetupInfo.getEseeId(), i);
                    }
                }
            }
        }
    }

    private void addCommonNick() {

        ViewGroup.LayoutParams childParams = mBinding.usualNameTv.getLayoutParams();
        float textSize = DisplayUtil.px2sp(this, mBinding.usualNameTv.getTextSize());
        int padding = mBinding.usualNameTv.getPaddingTop();
        int textColor = mBinding.usualNameTv.getCurrentTextColor();
        // Same sizing rule as the purpose chips.
        int width = (int) (mBinding.usualFl.getWidth() * 0.27f);
        int height = width / 3;

        mBinding.usualFl.removeAllViews();

        for (int resId : COMMON_NICK_LIST) {
            TextView tvChild = new TextView(this);
            tvChild.setText(resId);
            tvChild.setMinWidth(width);
            tvChild.setMinHeight(height);
            tvChild.setTextSize(textSize);
            tvChild.setTextColor(textColor);
            tvChild.setGravity(Gravity.CENTER);
            tvChild.setBackgroundResource(R.drawable.device_selector_item_cor_bg);
            tvChild.setLayoutParams(childParams);
            tvChild.setPadding(padding, padding, padding, padding);
            // Copies the chip text into the field and puts the caret at its end; the text watcher
            // still trims it to the limit.
            tvChild.setOnClickListener(view -> {
                String nickName = ((TextView) view).getText().toString();
                if (!TextUtils.isEmpty(nickName)) {
                    mBinding.nameEdt.setText(nickName);
                    mBinding.nameEdt.setSelection(nickName.length());
                }
            });
            mBinding.usualFl.addView(tvChild);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the password fragment is shown and after the flow has finished;
        // in every other case the exit dialog appears, and super is never called.
        if(mBinding.setPwdContainer.getVisibility() == View.VISIBLE){
            return;
        }
        if (mIsFinish) {
            return;
        }
        showExitDialog();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c56);
    }

    @Override
    protected void getTaskParam(DeviceSetupTag tag, TaskExecParam param) {
        super.getTaskParam(tag, param);
        // Only DEVICE_CLOUD_PROMOTION is changed, and it is skipped on this page; other tags keep
        // the base settings.
        switch (tag) {
            case DEVICE_CLOUD_PROMOTION:
                param.skip = true;
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏输入法
     */
    private void hideInputMethod() {
        // Without a focused view attached to a window there is no token to hide the keyboard with.
        View view = getWindow().getCurrentFocus();
        if (view == null || view.getWindowToken() == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive(view)) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void updateInfo() {
        if (mSetupInfo != null) {
            // Trimmed input replaces the nick only when non-empty and different, so an empty field
            // keeps the default nick.
            String name = mBinding.nameEdt.getText().toString().trim();
            if (!TextUtils.isEmpty(name) && !name.equals(mSetupInfo.getDeviceNick())) {
                mSetupInfo.setDeviceNick(name);
            }
        }
    }

    /*生成临时设备的设备信息*/
    private DeviceInfo genDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setEseeid(mSetupInfo.getEseeId());
        deviceInfo.setTutkid(mSetupInfo.getTutkId());
        deviceInfo.setSerial_id(mSetupInfo.getSerialId());
        deviceInfo.setCapabilities(mSetupInfo.getCapabilities());
        // "TUTK" is set only when a TUTK id exists; otherwise the system is empty.
        deviceInfo.setSystem(TextUtils.isEmpty(mSetupInfo.getTutkId()) ? "" : "TUTK");
        deviceInfo.setDevice_user(mSetupInfo.getDeviceUser());
        deviceInfo.setDevice_password(mSetupInfo.getDevicePassword());
        long currentTime = System.currentTimeMillis();
        // The verify value comes from the current time, user and password through
        // DeviceDBDataServer.genDeviceVerify.
        deviceInfo.setVerify(DeviceDBDataServer.genDeviceVerify(currentTime, deviceInfo.getDevice_user(), mSetupInfo.getDevicePassword()));
        deviceInfo.setChannel_count(mSetupInfo.getChannelCount());
        deviceInfo.setThirdDeviceInfo(mSetupInfo.getThirdDeviceInfo());
        return deviceInfo;
    }

    /**
     * 添加本地设备
     */
    private boolean addLocalDevice() {

        // In local mode, or when any check fails, nothing is sent and false is returned.
        // checkParamAvailable also writes the trimmed user and formatted nick back into
        // mSetupInfo, so it must run before the request reads them.
        if (!OpenAPIManager.getInstance().isLocalMode() && checkParamAvailable() == 0) {

            showLoading(false);

            // If the temporary entry is gone or no longer temporary, the device is added anew;
            // otherwise the existing record is modified by its lDeviceId.
            DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(mDeviceWrapper.getUID());

            if (wrapper == null || !wrapper.isTemporaryDev()) {
                OpenAPIManager.getInstance().getDeviceController().addDeviceWithType(
                        mAccessToken, mSetupInfo.getEseeId(), null,
                        mSetupInfo.getDeviceUser(), mSetupInfo.getDevicePassword(),
                        mSetupInfo.getDeviceNick(), mSetupInfo.getDeviceType(),
                        mSetupInfo.getChannelCount(), mSetupInfo.getDetail(), mSetupInfo.getSerialId(),
                        0, null, true, UserCache.getInstance().getUserName(),
                        BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                            @Override
                            public void onResultBack(Integer integer, BaseInfo deviceInfo, IOException e) {
                                // Only result 1 counts as success: AP info is cached and the page
                                // finishes. Any other result hides loading and shows a failure
                                // toast on the UI thread.
                                if (integer == 1) {
                                    cacheApInfo();
                                    onTaskFinish();
                                } else {
                                    dismissLoading();
                                    if (!isDestroyed()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                JAToast.show(X35DeviceNameActivity.this,
                                                        SrcStringManager.SRC_addDevice_add_failure);
                                            }
                                        });
                                    }
                                }
                            }
                        });
            } else {
                OpenAPIManager.getInstance().getDeviceController().modifyDevice(
                        mAccessToken, mSetupInfo.getlDeviceId(), null,
                        mSetupInfo.getDeviceUser(), mSetupInfo.getDevicePassword(),
                        mSetupInfo.getDeviceNick(), mSetupInfo.getDeviceType(),
                        mSetupInfo.getChannelCount(), null, true, BaseInfo.class,
                        new JAResultListener<Integer, BaseInfo>() {
                            // As for the add above, only result 1 counts as saved.
                            @Override
                            public void onResultBack(Integer integer, BaseInfo deviceInfo, IOException e) {
                                if (integer == 1) {
                                    cacheApInfo();
                                    onTaskFinish();
                                } else {
                                    dismissLoading();
                                    if (!isDestroyed()) {
                                        runOnUiThread(() -> JAToast.show(X35DeviceNameActivity.this,
                                                SrcStringManager.SRC_addDevice_add_failure));
                                    }
                                }
                            }
                        });
            }
            // True means a request was sent; the result arrives later in the callback.
            return true;
        }
        return false;
    }

    /**
     * Returns 0 when the values are accepted, or a negative code for the first failing check: -6
     * password over 20 chars, -7 unsupported character, -21 encoding or pattern failure, -8 user
     * empty or over 20 after trimming, -9 special character in the user, -14 emoji in the nick,
     * -15 nick over the limit. Null fields skip their checks.
     */
    private int checkParamAvailable() {
        String password = mSetupInfo.getDevicePassword();
        if (password != null) {
            if (password.length() > 20) {
                return -6;
            }
            if (RegularUtil.isContainUnsupportedSpecialChar(password)) {
                return -7;
            }
            if (!RegularUtil.isURLEncodeSupport(password)) {
                return -21;
            }
            if (!RegularUtil.isDevPwdMatchCorrect(password)) {
                return -21;
            }
        }
        String devUser = mSetupInfo.getDeviceUser();
        if (devUser != null) {
            // Example: "  admin  " is checked as "admin" and saved back that way.
            devUser = devUser.trim();
            if (devUser.length() == 0 || devUser.length() > 20) {
                return -8;
            }
            if (RegularUtil.isContainSpecialChar(devUser)) {
                return -9;
            }
            mSetupInfo.setDeviceUser(devUser);
        }

        String devNick = mSetupInfo.getDeviceNick();
        if (devNick != null) {
            // The default nick skips emoji and format handling but is still length-checked; a nick
            // that formats to empty falls back to the default.
            if (!devNick.equals(DeviceSetupInfo.defaultNick)) {
                if (NickHandleTool.isContainEmoji(devNick)) {
                    return -14;
                }
                devNick = NickHandleTool.formatNick(devNick);
                if (TextUtils.isEmpty(devNick)) {
                    devNick = DeviceSetupInfo.defaultNick;
                }
                mSetupInfo.setDeviceNick(devNick);
            }
            if (LimitStringTool.isMoreThanLimitCount(devNick, LIMIT_NAME_LENGTH)) {
                return -15;
            }
        }
        return 0;
    }

    private void cacheApInfo() {
        ApInfo apInfo = new ApInfo();
        apInfo.setEseeid(mSetupInfo.getEseeId());
        apInfo.setSsid(mSetupInfo.getUserWifi().getSSID());
        apInfo.setPwd(mSetupInfo.getUserWifi().getPassword());

        String jsonStr = JsonUtils.toJson(apInfo);
        // The file name is the MD5 of "AP" + user name + eseeId under "tmp/"; clearApInfo builds
        // the same path, so both must stay in step. getUserWifi must not be null here.
        String apPath = "tmp/"
                + MD5Utils.encode(("AP" + UserCache.getInstance().getUserName()
                + apInfo.getEseeid()).getBytes());
        FileUtil.writeStringToFile(jsonStr, FileUtil.getCacheDir(apPath));
    }

    private void clearApInfo() {
        String apPath = "tmp/"
                + MD5Utils.encode(("AP" + UserCache.getInstance().getUserName()
                + mSetupInfo.getEseeId()).getBytes());
        // Deletes the cached AP file if present, then asks the listed device, if found, to refresh
        // its AP data.
        File apInfo = new File(FileUtil.getCacheDir(apPath));
        if (apInfo.exists()) {
            apInfo.delete();
        }
        if (null == DeviceListManager.getDefault()) {
            return;
        }
        DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(mSetupInfo.getEseeId());
        if (deviceWrapper == null) {
            return;
        }
        deviceWrapper.getAp().refresh();
    }

    private void showExitDialog() {
        if (null == mExitDialog) {
            mExitDialog = new CommonTipDialog(this);
            // Built and shown once, then configured; later calls only show it again.
            mExitDialog.show();

            mExitDialog.setCancelable(false);
            mExitDialog.setCanceledOnTouchOutside(false);
            mExitDialog.mContentTv.setText(SrcStringManager.SRC_add_Network_configura_exit_process);
            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    // Temporary setups log nothing. Wired setups reset the process flag to 0; the
                    // others upload the add log with result 1 before returning to the main screen.
                    if (mSetupInfo != null && !mSetupInfo.isTemp()) {
                        if (DeviceSetupType.WIRED == mSetupInfo.getType()) {
                            //有线添加退出时重置添加流程状态
                            DisplayUtil.ADD_DEVICE_PROCESS = 0;
                        } else {
                            handleUploadLog(1);
                        }
                    }
                    backToMain(1, true, 0);
                }

                @Override
                public void cancel(View v) {
                }

                @Override
                public void dismiss(boolean isOK) {
                }
            });
            mExitDialog.setContentMargins(30, 25, 30, 25);
        }
        // A reused dialog is shown again only if it is hidden.
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    @Override
    protected void handleUploadLog(int addResult) {
        JALog.i("X35DeviceNameActivity", "handleUploadLog: " + addResult);
        // Result 1 also updates the purpose property for analytics.
        if (1 == addResult) {
            AnalysysAgentUtil.updatePurposeSuperProperty(X35DeviceNameActivity.this);
        }

        DisplayUtil.ADD_DEVICE_PROCESS = 1;//设备添加流程结束
        // Stay time is sent in whole seconds since mStartTime. Example: 12500 ms gives 12.
        AddDeviceLogV3EventHelper.getInstance()
                .setPageStayEvent("2010/1/1", (System.currentTimeMillis() - mStartTime) / 1000L);

        // Reuses a saved collector if one exists, else starts a new V3 collector; the device type
        // and capabilities are added only when CodeExtra exists.
        AddDeviceLogCollector collector = AddDeviceLogCollector.restore();
        if (collector == null) {
            collector = new AddDeviceLogV3();
        }
        if (mSetupInfo != null) {
            collector.deviceId(mSetupInfo.getEseeId());
            collector.Word(mSetupInfo.getDevicePassword());

            if (mSetupInfo.getCodeExtra() != null) {
                collector.deviceType(mSetupInfo.getCodeExtra().getDeviceType());
                collector.setAbilityServer(mSetupInfo.getCapabilities());
            }
        }
        collector.result(addResult);
        collector.upload();

        if (mSetupInfo != null) {
            AddDeviceResultProcessHelper.processBeanSuccessInfo(mSetupInfo.getEseeId());
        }

        //兼容数据库字段，上报两份日志
        if (collector instanceof AddDeviceLogV3) {
            // V3 content is uploaded a second time through the compat logger in the older format.
            AddDeviceCompatLogger.handleCompatDataAndUpload(((AddDeviceLogV3) collector).getContent(false));
        }
    }

    private void recordLogTrackerAndUpload(boolean upload) {
        if (mLogTracker == null) {
            mLogTracker = new AddDeviceSuccessLogger();
        }
        String deviceName = null;
        try {
            // Reading the field is guarded; on failure a null name is recorded.
            deviceName = mBinding.nameEdt.getText().toString().trim();
        } catch (Exception e) {
        }
        mLogTracker.recordUserInputDeviceName(deviceName);
        if (upload) {
            mLogTracker.recordPageEndTime();
            mLogTracker.upload();
            // Dropped after upload so any later use starts a new logger.
            mLogTracker = null;
        }
    }

    private void uploadDeviceNamingPromptPopLogger(String btnType) {
        if (mDeviceNamingPromptPopLogger == null) {
            mDeviceNamingPromptPopLogger = new DeviceNamingPromptPopLogger();
        }

        if (mSetupInfo != null) {
            mDeviceNamingPromptPopLogger.recordAddDeviceID(mSetupInfo.getEseeId());
        }

        mDeviceNamingPromptPopLogger.recordClickBtn(btnType);
        mDeviceNamingPromptPopLogger.upload();
        mDeviceNamingPromptPopLogger = null;
    }

    private void cacheAddedTime() {
        if (mSetupInfo == null || mSetupInfo.isTemp()) {
            return;
        }

        if (DeviceSetupType.QR != mSetupInfo.getType()) {
            //非二维码添加的不缓存
            return;
        }
        // Key is "eseeId#millis". Example: id 123 at 5000 ms gives "123#5000".
        String key = mSetupInfo.getEseeId() + "#" + System.currentTimeMillis();
        HabitCache.cacheLastUseQrAddDevInfo(key);
    }

    /**
     * The flag is set before gotoNext so that any late onDetailResult or onExistPackage call becomes
     * a no-op. It also keeps onTaskFinish from choosing the store page.
     */
    private final Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            mGetRemoteInfoTimeOut = true;
            gotoNext();
        }
    };

    @Override
    protected void onTaskFinish() {
        String serialID = mSetupInfo.getSerialId();
        // Only serials starting with these prefixes can need the password step; a serial still
        // missing from getDeviceInfo is treated as not matching.
        boolean supportJb = serialID != null && (serialID.startsWith("JAG") || serialID.startsWith("JAR"));
        // When the step is needed, it shows loading and asks checkDeviceType, which calls back
        // here with isFinishSettingDevicePwd set, so this branch runs at most once per pass.
        if(supportJb && !mSetupInfo.isMonopoly() && TextUtils.isEmpty(mSetupInfo.getDevicePassword()) && !isFinishSettingDevicePwd) {
            showLoading();
            checkDeviceType();
            return;
        }

        if(!mSetupInfo.isTemp()){
            // The cached AP file is cleared for non-temporary devices before any routing.
            clearApInfo();
        }

        //判断套餐与优惠券，跳转商城界面
        if (mIsGotoStore && !TextUtils.isEmpty(mH5Url) && (!mGetRemoteInfoTimeOut && (mPreloadH5 && mExistPackage == 1 && mRedirectPageType == 1 || !mPreloadH5 && mRedirectPageType == 1))) {
            // Marks the flow finished so back presses and gotoNext do nothing while leaving.
            mIsFinish = true;
            dismissLoading();

            if (mSetupInfo != null) {
                handleUploadLog(1);
            }
            saveAddDeviceInfo();
            Bundle bundle = new Bundle();
            // Store page arguments: source 46, device id, cloud channel, setup info, page address,
            // model, ICCID and refer tag.
            bundle.putInt("from", 46);
            bundle.putString("uid_key", mSetupInfo.getEseeId());
            bundle.putInt("channel", mSetupInfo.getCloudChannel());
            bundle.putSerializable("INTENT_SETUP_INFO", mSetupInfo);
            bundle.putString("after_device_name_h5_url", mH5Url);
            bundle.putString("model", mDevModel);
            bundle.putString("iccid", mIccid);
            bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_DEVICE_ADD.referTag);
            RouterUtil.navigation("/ModuleMain/CloudStoreActivity03", bundle);
            finish();
            return;
        }
        // Branch order sets priority: tamper first, then detection guide, doorbell notification
        // and signal check; the base class handles everything else.
        if (!mSetupInfo.isTemp() && supportTamperAlarm()) {
            mIsFinish = true;
            dismissLoading();

            if (mSetupInfo != null) {
                handleUploadLog(1);
            }
            saveAddDeviceInfo();

            // On these ROM types the tamper-alarm device is sent to the doorbell
            // notification-permission page instead of the tamper page.
            if(RomUtil.isCallPushGuideRomType()){
                Intent intent = new Intent(this, X35DoorBellNotificationPermissionsActivity.class);
                intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
                startActivity(intent);
            }else {
                RouterUtil.build("/ModuleDevice/X35DevTamperAlarmActivity")
                        .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                        .navigation();
            }
            finish();
        } else if (!mSetupInfo.isTemp() && supportDetectionGuide()) {
            dismissLoading();

            if (mSetupInfo != null) {
                handleUploadLog(1);
            }
            saveAddDeviceInfo();

            Intent intent = new Intent(this, DetectionGuideActivity.class);
            intent.putExtra("intent_setup_info", mSetupInfo);
            // CLEAR_TASK with the new intent makes the guide the root of a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if(!mSetupInfo.isTemp() && isDoorBellDev()&& RomUtil.isCallPushGuideRomType()){
            dismissLoading();
            if (mSetupInfo != null) {
                handleUploadLog(1);
            }
            saveAddDeviceInfo();
            Intent intent = new Intent(this, X35DoorBellNotificationPermissionsActivity.class);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            startActivity(intent);
            finish();
        }else if (!mSetupInfo.isTemp() && supportCheckSignal()) {
            dismissLoading();

            if (mSetupInfo != null) {
                handleUploadLog(1);
            }
            saveAddDeviceInfo();

            Intent intent = new Intent(this, CheckSignalActivity.class);
            intent.putExtra("intent_setup_info", mSetupInfo);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            // No follow-up page applies, so the base finish behaviour runs.
            super.onTaskFinish();
        }
    }

    private void checkDeviceType() {
        // With no eseeId the list stays empty but the request is still made.
        List<String> uidList = new ArrayList<>();
        if (mSetupInfo != null && !TextUtils.isEmpty(mSetupInfo.getEseeId())) {
            uidList.add(mSetupInfo.getEseeId());
        }
        OpenAPIManager.getInstance().getDeviceController().getDeviceVersion(uidList, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer integer, BaseInfo info, IOException exception) {
                // Results are handled on the main thread and dropped if the activity is finishing.
                ThreadUtils.getMainThreadHandler().post(() -> {
                    if (isFinishing()) {
                        return;
                    }

                    dismissLoading();

                    try {
                        if (1 == integer && info != null) {
                            // Only the first array element is read; an empty module is stored as
                            // the string "null" so getModule is non-null. Parse errors are
                            // swallowed and leave the module unchanged.
                            JsonArray array = new JsonParser().parse(info.toString()).getAsJsonArray();
                            for (JsonElement object : array) {
                                DeviceVersionInfo devInfo = JsonUtils.getGson().fromJson(object, DeviceVersionInfo.class);
                                if (mSetupInfo != null) {
                                    mSetupInfo.setModule(TextUtils.isEmpty(devInfo.getModule()) ? "null" : devInfo.getModule());
                                }
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Without a module, the password step is skipped and onTaskFinish continues.
                    if (mSetupInfo == null || mSetupInfo.getModule() == null) {
                        isFinishSettingDevicePwd = true;
                        onTaskFinish();
                        return;
                    }
                    // Only these two modules get the password fragment. onBackPressed blocks back
                    // while its container is visible.
                    if (("G4S-3".equals(mSetupInfo.getModule()) || "G4H".equals(mSetupInfo.getModule()))) {
                        mBinding.setPwdContainer.setVisibility(View.VISIBLE);
                        X35SetDevicePasswordFragment fragment = X35SetDevicePasswordFragment.getInstance(mSetupInfo);
                        getSupportFragmentManager().beginTransaction().add(R.id.set_pwd_container, fragment).commitAllowingStateLoss();
                        return;
                    } else {
                        isFinishSettingDevicePwd = true;
                        onTaskFinish();
                    }
                });
            }
        });
    }

    /**
     * The flag is set whatever the outcome, so onTaskFinish continues past the password step
     * instead of asking again.
     */
    public void setDevicePasswordResult(boolean success){
        isFinishSettingDevicePwd = true;
        onTaskFinish();
    }

    private boolean isDoorBellDev(){
        // Compares the CodeExtra device type with a fixed code; a missing CodeExtra gives false.
        // The same pattern is used by supportTamperAlarm.
        return mSetupInfo.getCodeExtra() != null
                && 70 == mSetupInfo.getCodeExtra().getDeviceType();
    }

    private boolean supportTamperAlarm() {
        return mSetupInfo.getCodeExtra() != null
                && 68 == mSetupInfo.getCodeExtra().getDeviceType();
    }

    private boolean supportDetectionGuide() {
        // Off whenever the model switch is off. It also needs STA Wi-Fi without 4G, a type outside
        // the listed codes, and a non-empty serial not starting with "JAB". It depends on the
        // serial, so the button label is recomputed when the serial arrives.
        if (!HabitCache.isModelSwitchConfigStatus()) {
            return false;
        }

        if (mSetupInfo == null) {
            return false;
        }

        CodeExtra codeExtra = mSetupInfo.getCodeExtra();
        if (codeExtra != null && !codeExtra.hasAbility4G()
                && codeExtra.hasAbilityStaWifi()
                && 57 != codeExtra.getDeviceType()
                && 51 != codeExtra.getDeviceType()
                && 65 != codeExtra.getDeviceType()
                && 66 != codeExtra.getDeviceType()
                && 68 != codeExtra.getDeviceType()
                && 70 != codeExtra.getDeviceType()
                && !TextUtils.isEmpty(mSetupInfo.getSerialId())
                && !mSetupInfo.getSerialId().startsWith("JAB")) {
            return true;
        }

        return false;
    }

    /**
     * 判断设备是否支持检测信号
     */
    private boolean supportCheckSignal() {
        // Needs the signal-check switch on, no multi-network ability, and a device type outside
        // the listed codes.
        if (!HabitCache.isSupportCheckSignal()) {
            //检测信号+总开关
            return false;
        }

        if (mSetupInfo != null && mSetupInfo.getCodeExtra() != null) {
            CodeExtra codeExtra = mSetupInfo.getCodeExtra();
            if (codeExtra != null
                    && !codeExtra.hasAbilityMultiNet()
                    && 65 != codeExtra.getDeviceType()
                    && 66 != codeExtra.getDeviceType()
                    && 70 != codeExtra.getDeviceType()
                    && 68 != codeExtra.getDeviceType()
                    && 51 != codeExtra.getDeviceType()
                    && 50 != codeExtra.getDeviceType()
                    && 55 != codeExtra.getDeviceType()
                    && 56 != codeExtra.getDeviceType()) {

                return true;
            }
        }
        return false;
    }

    private void getDeviceInfo() {
        // Only fetched when the serial id is empty.
        if (!TextUtils.isEmpty(mSetupInfo.getSerialId())) {
            return;
        }
        //序列号为空时，拉取设备的序列号
        String uid = mSetupInfo.getEseeId();
        OpenAPIManager.getInstance().getDeviceController().getDeviceInfo(uid, DeviceStaticInfo.class,
                new JAResultListener<Integer, DeviceStaticInfo>() {
                    @Override
                    public void onResultBack(Integer integer, DeviceStaticInfo deviceStaticInfo, IOException e) {
                        if (integer == 1 && deviceStaticInfo != null) {
                            // Stores the serial and recomputes the button label, because
                            // supportDetectionGuide depends on the serial.
                            mSetupInfo.setSerialId(deviceStaticInfo.getSn());
                            if(mBinding != null) {
                                boolean needNext = !mSetupInfo.isTemp() && (supportTamperAlarm() || supportDetectionGuide() || supportCheckSignal() || (isDoorBellDev() && RomUtil.isCallPushGuideRomType()));
                                mBinding.nextTv.setText(needNext ? getSourceString(SrcStringManager.SRC_next) : getSourceString(SrcStringManager.SRC_completion));
                            }
                        }
                    }
                });
    }


    private void showRenameConfirmDialog() {
        if (null == mRenameConfirmDialog) {
            mRenameConfirmDialog = new CommonTipDialog(this);
            mRenameConfirmDialog.show();

            mRenameConfirmDialog.setCanceledOnTouchOutside(true);
            mRenameConfirmDialog.setCancelable(true);
            // The default-name text is formatted with the current nick, and that nick's last
            // occurrence is bolded; the text is fixed when the dialog is first built.
            SpanText spanText = new SpanText(String.format(getSourceString(SrcStringManager.SRC_adddevice_add_success_default_name), mSetupInfo.getDeviceNick()));
            spanText.setSpanTextLast(mSetupInfo.getDeviceNick())
                    .setBold(true);
            mRenameConfirmDialog.mContentTv.setText(spanText);

            mRenameConfirmDialog.mContentTv.setLineSpacing(DisplayUtil.dp2px(this, 5),1.0f);

            mRenameConfirmDialog.mTitleTv.setVisibility(View.VISIBLE);
            mRenameConfirmDialog.mTitleTv.setTextSize(16);
            mRenameConfirmDialog.mTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mRenameConfirmDialog.mTitleTv.setText(getSourceString(SrcStringManager.SRC_adddevice_add_success_name_prompt));

            mRenameConfirmDialog.mConfirmBtn.setText(getSourceString(SrcStringManager.SRC_adddevice_add_success_receive_name));
            mRenameConfirmDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mRenameConfirmDialog.mCancelBtn.setText(getSourceString(SrcStringManager.SRC_adddevice_add_success_change_name));
            mRenameConfirmDialog.mCancelBtn.setTextColor(getResources().getColor(R.color.src_text_c2));

            mRenameConfirmDialog.setTitleTopMargin(24f);
            mRenameConfirmDialog.setContentMargins(30, 16, 30, 29);

            mRenameConfirmDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    // Accept calls onClickNext again; mHasShowRenameConfirmDialog is already true,
                    // so the flow continues with the empty field and the default nick.
                    X35DeviceNameActivity.this.onClickNext(null);
                    uploadDeviceNamingPromptPopLogger("接受");
                }

                @Override
                public void cancel(View v) {
                    // Choosing to rename only logs; the dialog closes and the user edits the
                    // field.
                    uploadDeviceNamingPromptPopLogger("我要改名");
                }

                @Override
                public void dismiss(boolean isOK) {
                    // A close other than the confirm button is logged as a manual close.
                    if (!isOK) {
                        uploadDeviceNamingPromptPopLogger("手动关闭");
                    }
                }
            });
        }
        if (mRenameConfirmDialog != null && !mRenameConfirmDialog.isShowing()) {
            mRenameConfirmDialog.show();
        }
    }

    /**
     * Logs page events with the query removed from every URL.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            JALog.d(TAG, () -> "onPageStarted: url-->" + stripQuery(url));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            JALog.i(TAG, "onPageFinished: url-->" + stripQuery(url));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            JALog.d(TAG, () -> "shouldOverrideUrlLoading: url-->" + stripQuery(url));
            // Returning the super result leaves navigation to the WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            JALog.d(TAG, () -> "shouldOverrideUrlLoading: -->" + errorCode + ", " + stripQuery(failingUrl));
        }

        // 去掉地址中的参数，避免 access_token 写入日志
        private String stripQuery(String url) {
            if (url == null) {
                return null;
            }
            int index = url.indexOf('?');
            return index >= 0 ? url.substring(0, index) : url;
        }
    }

    /**
     * Methods here are called from the page's JavaScript off the UI thread, which is why UI work
     * is posted to the UI thread.
     */
    public class JSBridge {

        @JavascriptInterface
        public void onExistPackage(boolean exist) {
            //exist , true 表示存在优惠劵或者代金劵，false 不存在
            JALog.d(TAG, () -> "onExistPackage: exist-->" + exist);
            // Written before the post, so the value is already set when the UI-thread check reads
            // it.
            mExistPackage = exist ? 1 : 0;
            ThreadUtils.runOnUiThread(() -> {
                // Continues only if the user pressed Next and is waiting, and the timeout has not
                // already moved on; removing the timeout stops a second gotoNext.
                if (mHasGotoNext && !mGetRemoteInfoTimeOut) {
                    ThreadUtils.removeTask(mTimeOutRunnable);
                    gotoNext();
                }
            });
        }

        @JavascriptInterface
        public void getODMData() {
            ThreadUtils.runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                String returnResult = ODMUtil.getJaCloudStoreStr();
                // Replies by running the page's getODM function with the ODMUtil string placed
                // directly as its argument expression.
                mBinding.webView.loadUrl("javascript:getODM(" + returnResult + ")");
            });
        }

        @JavascriptInterface
        public void nativeDismissLoading() {
        }

        @JavascriptInterface
        public void nativeShowLoading() {
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        public MyWebChromeClient() {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }
}
