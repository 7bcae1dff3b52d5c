/*
 * Shows a full-screen cloud-storage landing web page for one device, then always moves on to the
 * main screen. init posts a 5-second load timeout and a loading overlay on a main-looper handler
 * before the base class loads the URL returned by handleWebLoadUrl. Missing arguments, page
 * errors, the timeout and the page's JSON result all end in beginNavigateMain. That method acts
 * only once: it may record that the page was shown, clears the ad manager's cloud boot flag,
 * starts the main activity and finishes. Back presses are ignored, so only that method leaves the
 * screen.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.app.PackageUtils;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.log.ans.ADSkipLoadReasonLogger;
import com.dalvafen.http.utils.LanguageUtil;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelogin.ad.ADManager;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.modulemain.R;
import com.bravora.modulemain.helper.CloudBootPageManager;
import com.bravora.modulemain.helper.google.GooglePayHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：云存引导页
 */
public class CloudBootActivity extends CloudStoreActivity03 {
    //TAG
    private static final String TAG = "CloudBoot";
    //H5检测页验证结果 成功
    private static final int CLOUD_BOOT_H5_RESULT_SUCCESS = 1;
    //H5检测页验证结果 失败
    private static final int CLOUD_BOOT_H5_RESULT_FAILED = 0;
    //H5检测页验证结果 无效
    private static final int CLOUD_BOOT_H5_RESULT_INVALID = 2;
    //H5检测页验证结果 排除
    private static final int CLOUD_BOOT_H5_RESULT_EXCLUDE = 3;
    //消息 - 检查web页面加载超时
    private static final int ACTION_CHECK_LOAD_WEB_TIMEOUT = 10010;
    //消息 - 通知web加载动画
    private static final int ACTION_NOTIFY_LOAD_ANIMATION = 10011;
    //消息 - 隐藏加载框
    private static final int ACTION_HIDE_LOADING = 10012;
    //页面加载超时限定
    private static final int DEFAULT_LOAD_WEB_TIMEOUT_LIMIT_MIL = 5000;

    /**
     * The four fields below are filled from intent extras by the generated Autowired helper.
     */
    protected String mCloudBootPageUrl;
    protected String mDeviceID;
    /**
     * -1 means the timestamp was not passed and aborts the page; -100 is accepted but left out of
     * the URL.
     */
    protected long mDeviceLastBindTime = -1;
    protected String mShowBootPageTag;
    /**
     * Main-looper handler for timeout, animation and hide messages; it is set to null in
     * onDestroy, so every use checks for null.
     */
    private Handler mHandler;
    /**
     * One-shot flag set by beginNavigateMain; once set, the loading overlay is no longer shown or
     * hidden.
     */
    private boolean mBeginExist = false;
    private boolean mHasNotifyWebLoadAnimation = false;
    /**
     * Computed while the URL is assembled and read after the page finishes; hasInitGooglePay keeps
     * the SDK init to one call.
     */
    private boolean isSupportGooglePay = false;
    private boolean hasInitGooglePay = false;

    @Override
    protected void init() {
        changeToFullMode(true);
        // The handler must exist before startLoadWebTimeoutCheck below, which posts nothing while
        // the handler is null.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case ACTION_CHECK_LOAD_WEB_TIMEOUT:
                        // 超时未加载完成，做跳转
                        beginNavigateMain(null);
                        break;
                    case ACTION_NOTIFY_LOAD_ANIMATION:
                        //通知页面,加载进场动画
                        mHasNotifyWebLoadAnimation = true;
                        // Runs the page's cloudBootAnimation JavaScript function.
                        mBinding.cloudStoreWv.loadUrl("javascript:cloudBootAnimation()");
                        break;
                    case ACTION_HIDE_LOADING:
                        // 隐藏加载框
                        hideWebLoading();
                        break;
                }
            }
        };
        startLoadWebTimeoutCheck();
        showWebLoading();
        super.init();
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Dropping pending messages keeps the timeout and hide messages from firing after
            // destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    protected String handleWebLoadUrl(String originUrl) {
        // If the URL or device ID is empty, or the bind time is still -1, an empty URL is returned
        // and the screen moves straight to the main screen.
        if (TextUtils.isEmpty(mCloudBootPageUrl) || TextUtils.isEmpty(mDeviceID) || mDeviceLastBindTime == -1) {
            // 没有传参，注入失败，不做甚么处理， 直接退出
            beginNavigateMain(null);
            return "";
        }
        JALog.i(TAG, "url = " + mCloudBootPageUrl + ", deviceID = " + mDeviceID + ", time = " + mDeviceLastBindTime + ", " + mShowBootPageTag);
        String assembleUrl = assemblePageUrl();
        if (TextUtils.isEmpty(assembleUrl)) {
            beginNavigateMain(null);
        }
        return assembleUrl;
    }

    private String assemblePageUrl() {
        //拼接URL参数
        String param = "&toCloudLandPage=true&eseeid=" + mDeviceID + "&device_name=" + getEncodeDeviceNickname();
        // Any bind time other than -100 is appended; -1 was already rejected before this is
        // called.
        boolean isLegal = -100 != mDeviceLastBindTime;
        if (isLegal) {
            param += "&firstAddTime=" + mDeviceLastBindTime;
        }
        isSupportGooglePay = GooglePayHelper.getInstance().supportGoogleService();
        StringBuilder builder = new StringBuilder();
        // Example: a page URL ending "/land" becomes "/land#/", which lacks "#/?", so
        // "?access_token=" follows; a URL already holding "#/?x=1" gets "&access_token=" instead.
        String baseUrl = checkInvalidURL();
        builder.append(baseUrl);
        builder.append(baseUrl.contains("#/?") ? "&access_token=" : "?access_token=");
        builder.append(UserCache.getInstance().getAccessToken());
        builder.append("&app_bundle=");
        builder.append(VRCamOpenApi.REAL_APP_BUNDLE);
        builder.append("&goods_language=");
        builder.append(LanguageUtil.getCloudLanguage());
        builder.append("&isIOS=false&version_number=");
        builder.append(PackageUtils.getVersionName(this));
        builder.append("&userName=");
        builder.append(getUserNameEncoder());
        builder.append("&SureGoogle_Play=");
        builder.append(isSupportGooglePay);
        builder.append(param);
        // 日志中不输出access_token
        JALog.i(TAG, "complete url = " + checkInvalidURL() + ", params = " + param);
        return builder.toString();
    }

    private String checkInvalidURL() {
        // Adds "#/" unless the URL already contains "#/?" or ends with "#/"; an empty or null URL
        // is returned unchanged.
        if (!TextUtils.isEmpty(mCloudBootPageUrl) && !mCloudBootPageUrl.contains("#/?") && !mCloudBootPageUrl.endsWith("#/")) {
            return mCloudBootPageUrl + "#/";
        } else {
            return mCloudBootPageUrl;
        }
    }

    /**
     * Returns the device's nickname URL-encoded as UTF-8. The result is null when the device is
     * not found or an exception occurs, and an empty nickname is returned unencoded.
     */
    private String getEncodeDeviceNickname() {
        String nickName = null;
        try {
            DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(mDeviceID);
            if (wrapper != null) {
                nickName = wrapper.getNickname();
                if (!TextUtils.isEmpty(nickName)) {
                    nickName = URLEncoder.encode(nickName, "utf-8");
                }
            }
        } catch (Exception ignored) {
        }
        return nickName;
    }

    @Override
    protected void initODMActionBar() {
        // 无需使用ActionView
    }

    @Override
    protected void uploadEnterH5StoreLogger() {
        ADSkipLoadReasonLogger logger = new ADSkipLoadReasonLogger();
        List<String> msgList = new ArrayList<>();
        msgList.add("云存落地页");
        logger.setMsg(msgList);
        logger.upload();
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回按键
    }

    @Override
    protected void onWebReceivedAnyError() {
        JALog.w(TAG, "onWebReceivedAnyError", new Exception());
        // 判定H5页面加载发生错误, 直接退出
        beginNavigateMain(null);
    }

    @Override
    protected void onWebPageFinished(WebView view, String url, boolean hasError) {
        JALog.i(TAG, "onWebPageFinished, hasError = " + hasError);
        super.onWebPageFinished(view, url, hasError);
        if (hasError) {
            beginNavigateMain(null);
        } else {
            //初始化Google支付
            initGooglePlay();
            //移除加载超时检测
            removeLoadWebTimeoutCheck();
            // 判定H5页面加载完成
            if (mHandler != null) {
                //通知隐藏加载框
                mHandler.sendEmptyMessageDelayed(ACTION_HIDE_LOADING, 1000);
            }
            //通知H5页面加载进场动画
            notifyWebLoadAnimation();
        }
    }

    private void initGooglePlay() {
        if (isSupportGooglePay && !hasInitGooglePay) {
            hasInitGooglePay = true;
            //初始化googleplaySDK
            GooglePayHelper.getInstance().init(this);
        }
    }

    @Override
    protected void onCloudBootResult(String resultJson) {
        JALog.i(TAG, "onCloudBootResult, " + resultJson);
        // Posting to the main-looper handler moves result handling onto the UI thread; once the
        // handler is gone after destroy, results are dropped.
        if (mHandler != null) {
            mHandler.post(() -> handleH5Result(resultJson));
        }
    }

    private void handleH5Result(String json) {
        // 首先 需要解析当前云存页面提交的数据
        CloudBootResultData cloudBootResultData = null;
        // Unparseable JSON leaves the data null, so the screen still moves on but records nothing.
        try {
            cloudBootResultData = JsonUtils.fromJson(json, CloudBootResultData.class);
        } catch (Exception ignored) {
        }
        beginNavigateMain(cloudBootResultData);
    }

    private void showWebLoading() {
        // The state is checked again inside runOnUiThread because the runnable may run after the
        // activity started finishing or navigating away.
        if (isFinishing() || mBeginExist) return;
        runOnUiThread(() -> {
            if (isFinishing() || mBeginExist) return;
            try {
                //添加自定义加载动画
                View loadingView = LayoutInflater.from(this)
                        .inflate(R.layout.cloud_boot_loading, null);
                TextView loadingText = loadingView.findViewById(R.id.cloud_boot_loading_tv);
                if (loadingText != null) {
                    // The hard-coded text is Chinese when the locale language contains "zh",
                    // otherwise English.
                    boolean isCn = getResources().getConfiguration().locale.getLanguage().contains("zh");
                    loadingText.setText(isCn ? "正在加载，请耐心等待" : "Loading, please be patient and wait");
                }
                FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mBinding.customLayout.addView(loadingView, layoutParam);
                mBinding.customLayout.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
            }
        });
    }

    private void hideWebLoading() {
        if (isFinishing() || mBeginExist) return;
        runOnUiThread(() -> {
            if (isFinishing() || mBeginExist) return;
            try {
                //清除自定义视图
                mBinding.customLayout.removeAllViews();
                mBinding.customLayout.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        });
    }

    private void startLoadWebTimeoutCheck() {
        if (null != mHandler) {
            //移除超时消息
            mHandler.removeMessages(ACTION_CHECK_LOAD_WEB_TIMEOUT);
            //重新发送超时消息，超时后直接进入首页
            mHandler.sendEmptyMessageDelayed(ACTION_CHECK_LOAD_WEB_TIMEOUT, DEFAULT_LOAD_WEB_TIMEOUT_LIMIT_MIL);
        }
    }

    private void removeLoadWebTimeoutCheck() {
        if (null != mHandler) {
            //移除超时消息
            mHandler.removeMessages(ACTION_CHECK_LOAD_WEB_TIMEOUT);
        }
    }

    /**
     * 只能引导页掉起一次当前页面 / 保证退出当前页面作出的处理逻辑, 只做一次
     */
    private void beginNavigateMain(CloudBootResultData data) {
        // Repeat calls return here, so a timeout, an error and a page result cannot each start the
        // main screen.
        if (mBeginExist) return;
        mBeginExist = true;
        JALog.i(TAG, "beginNavigateMain");
        if (mHandler != null) {
            //移除所有消息
            mHandler.removeCallbacksAndMessages(null);
        }
        /**
         * H5检测页验证结果:
         * 1 = 成功  0 = 失败  2 = 无效  3 = 排除
         */
        if (data != null && data.code != null && (CLOUD_BOOT_H5_RESULT_SUCCESS == data.code || CLOUD_BOOT_H5_RESULT_EXCLUDE == data.code)) {
            // Only codes 1 and 3 record the page as shown, using the page's eseeid or, if that is
            // empty, the launch device ID. Codes 0, 2, a missing code or null data skip both
            // updates.
            CloudBootPageManager.updateDeviceShowCloudBootPage(TextUtils.isEmpty(data.eseeid) ? mDeviceID : data.eseeid, mShowBootPageTag, 1);
            //锁定展示期限
            CloudBootPageManager.updateUserShowPageTime();
        }
        //更改是否能展示标记
        ADManager.getInstance().setCloudBootShow(false);
        //进入首页
        startMainActivity();
    }

    private void startMainActivity() {
        // Only a non-empty web jump payload from the launch intent is forwarded to the main
        // screen.
        Intent intent = getIntent();
        Bundle bundle = null;
        if (null != intent) {
            String webJumpInfo = intent.getStringExtra(ApplicationHelper.BUNDLE_KEY_CONTENT);
            //有参数时解析（web跳转所需参数）
            if (!TextUtils.isEmpty(webJumpInfo)) {
                bundle = new Bundle();
                bundle.putString(ApplicationHelper.BUNDLE_KEY_CONTENT, webJumpInfo);
            }
        }
        Intent startMain = new Intent();
        startMain.setClassName(this, "com.bravora.modulemain.mvpdisplay.activity.X35MainActivity");
        // The main activity is started only if the class name resolves in this package; this
        // screen finishes either way.
        if (getPackageManager().resolveActivity(startMain, 0) != null) {
            if (bundle != null) {
                startMain.putExtras(bundle);
            }
            startActivity(startMain);
        }
        finish();
    }

    private void notifyWebLoadAnimation() {
    }

    /**
     * Fields of the page's result JSON; code is a nullable Integer, so a missing code counts as
     * not successful.
     */
    static class CloudBootResultData {
        String eseeid;
        Integer code;
    }
}
