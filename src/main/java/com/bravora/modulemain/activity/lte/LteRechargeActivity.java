/*
 * Hosts a web LTE recharge store in a WebView and connects its payment requests to the Alipay and
 * WeChat SDKs. Setup builds the store URL from the access token, app bundle, language, version
 * and, when an intent uid matches a device, that device's ICCID, id and name. The page calls
 * JSBridge, which gets a signed order from the cloud API, launches the SDK on a worker pool, and
 * reports back by loading javascript:orderPaycall or payment_failed. WeChat state is kept in
 * shared fields so that onResume can query the server as a fallback. mPaySuccess is returned to
 * the caller when the screen closes.
 */
package com.bravora.modulemain.activity.lte;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;

import com.alipay.sdk.app.PayTask;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.base.LogThreadPoolExecutor;
import com.bradelor.moduleperson.event.WeChatPayResultEvent;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.app.PackageUtils;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.CloudResultStatusInfo;
import com.dalvafen.http.pojo.cloud.CloudWeChatInfo;
import com.dalvafen.http.pojo.cloud.CloudWeChatResultInfo;
import com.dalvafen.http.utils.LanguageUtil;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.odm.ODMUtil;
import com.bravora.commonutils.odm.round2.JACloudStore;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.databinding.MainActivityLteRechargeBinding;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

/**
 * Receives WeChat SDK outcomes through WeChatPayResultEvent: initData registers the listener and
 * onDestroy clears it, so results only reach this screen while it is alive.
 */
public class LteRechargeActivity extends BaseActivity implements WeChatPayResultEvent.OnWeChatPayResultListener {

    private static final String TAG = LteRechargeActivity.class.getSimpleName();

    /**
     * Result extra key; its value is the boolean mPaySuccess, written by setResultCallback.
     */
    public static final String BUNDLE_RECHARGE_RESULT = "bundle_recharge_result";

    private MainActivityLteRechargeBinding mBinding;

    /**
     * Created on the main thread in initData and set to null in onDestroy. Every asynchronous
     * callback checks it for null before posting, so a null handler means the screen is gone and
     * late results are dropped.
     */
    private Handler mHandler;
    /**
     * Built with a core size of 0, a maximum of 250 and a SynchronousQueue, which holds nothing,
     * so each task gets its own thread at once and idle threads end after 30 seconds. Blocking SDK
     * calls run here instead of on the main thread.
     */
    private ExecutorService mCachedThreadPool;

    /**
     * Path segment placed between the API host name and index.html to reach the store page.
     */
    private final static String HOST_SUFFIX = "/iotshopapp/";
    /**
     * Order id of the WeChat payment in progress. It is set before the sign request and cleared on
     * a failed request, on the SDK result, or after the server query.
     */
    private String mWechatOrderId;
    /**
     * True from the moment the pay request is handed to the pool until the SDK result arrives or
     * onResume handles it. It lets onResume tell that the user came back from WeChat with no
     * result yet.
     */
    private boolean mWeChatPaying;
    /**
     * Signed order data from the server, kept so that evocateWeChat can be retried after the
     * permission result; cleared once a result is known.
     */
    private CloudWeChatInfo mCloudWeChatInfo;

    private AlertDialog mAlertDialog;
    private CommonTipDialog mPhoneDialog;
    /**
     * Set by the SSL and network error callbacks and reset in onPageStarted; onPageFinished reads
     * it to choose between the page and the error panel.
     */
    private boolean isError = false;

    /**
     * Set by any success path: Alipay status 9000, WeChat code 0, a server query with msg 1, or
     * the page itself through nativePaySuccess.
     */
    private boolean mPaySuccess;

    /**
     * Null when the intent carries no uid_key, and in that case the store URL omits the device
     * parameters.
     */
    private DeviceWrapper mDeviceWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = MainActivityLteRechargeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initODMActionBar();

        initData();
        initView();
    }

    /**
     * Tints the status bar with the Head_Bg color from the ODM store JSON. It returns early when
     * status bar styling is disabled, when the JSON is empty or does not parse, or when the color
     * is missing.
     */
    private void initODMActionBar() {
        if (!StatusBarUtils.isStatusBarEnable(this)) return;

        String jaLteStoreStr = ODMUtil.getJaLteStoreStr();

        if (TextUtils.isEmpty(jaLteStoreStr)) {
            return;
        }

        JACloudStore jaCloudStore = JsonUtils.fromJson(jaLteStoreStr, JACloudStore.class);

        if (jaCloudStore == null || TextUtils.isEmpty(jaCloudStore.getHead_Bg()))
            return;

        String titleBarBackground = jaCloudStore.getHead_Bg();

        if (TextUtils.isEmpty(titleBarBackground)) {
            return;
        }

        // The value may be stored without a hash, so "1A2B3C" becomes "#1A2B3C" before parsing.
        if (!titleBarBackground.startsWith("#")) {
            titleBarBackground = "#" + titleBarBackground;
        }
        // Color.parseColor throws IllegalArgumentException on a malformed value; catching it
        // leaves the default bar unchanged.
        try {
            int color = Color.parseColor(titleBarBackground);

            // The bar is restyled only when the store color differs from the base class
            // themeColorId.
            if (color != themeColorId) {
                StatusBarUtils.setRootViewFitsSystemWindows(this, true);
                StatusBarUtils.setTranslucentStatus(this);
                StatusBarUtils.setStatusBarColor(this, color);
                StatusBarUtils.setStatusBarDarkTheme(this, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        mHandler = new Handler();

        mCachedThreadPool = new LogThreadPoolExecutor(0, 250,
                30L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());

        // Registers this activity so that onWeChatPayResult receives the SDK outcome.
        WeChatPayResultEvent.getInstance().setmOnWeChatPayResultListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String uid = bundle.getString("uid_key");
            if (uid != null) {
                mDeviceWrapper = DeviceListManager.getDefault().findDevice(uid);
            }
        }
    }

    private void initView() {
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.commonNetworkError.getRoot());
        // In right-to-left locales both back arrows are rotated 180 degrees so they point the
        // mirrored way.
        if (View.LAYOUT_DIRECTION_RTL == TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())) {
            mBinding.commonLoad.back.setRotation(180);
            mCommonIncludeBinding.commonTitleBackFl.setRotation(180);
        }

        mBinding.commonLoad.back.setOnClickListener(v -> onClickBack());
        mCommonIncludeBinding.commonTitleBackFl.setOnClickListener(v -> onClickBack());
        mBinding.commonNetworkError.reloadTv.setOnClickListener(v -> onReload());

        WebSettings webSettings = mBinding.iotshopWv.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Exposes JSBridge to page scripts as window.androidNative; only its @JavascriptInterface
        // methods are callable.
        mBinding.iotshopWv.addJavascriptInterface(new JSBridge(), "androidNative");
        // LOAD_NO_CACHE makes each load fetch the store from the network rather than from a cached
        // copy.
        mBinding.iotshopWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Remote WebView debugging is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mBinding.iotshopWv.setWebViewClient(new MyWebViewClient());
        mBinding.iotshopWv.setWebChromeClient(new MyWebChromeClient());

        // Result: host + "/iotshopapp/index.html#/?access_token=...&app_bundle=...". Everything
        // after "#" is the fragment, so the parameters are read by the page's own script rather
        // than sent to the server.
        StringBuilder sb = new StringBuilder();
        sb.append(VRCamOpenApi.getHostName())
                .append(HOST_SUFFIX)
                .append("index.html")
                .append("#/")
                .append("?access_token=").append(UserCache.getInstance().getAccessToken())
                .append("&app_bundle=").append(VRCamOpenApi.REAL_APP_BUNDLE)
                .append("&goods_language=").append(LanguageUtil.getCloudLanguage())
                .append("&version_number=").append(PackageUtils.getVersionName(this))
                .append("&isIOS=").append(false);
        if (mDeviceWrapper != null) {
            String deviceName=mDeviceWrapper.getInfo().getNickname();
            try {
                // spaces as %20 rather than '+'
                deviceName=URLEncoder.encode(deviceName,"UTF-8");
                // A literal plus in the name is already %2B after encoding, so only pluses that
                // came from spaces are replaced: "Cam 1+2" becomes "Cam+1%2B2", then
                // "Cam%201%2B2".
                deviceName=deviceName.replaceAll("\\+","%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LTEAPI lteapi = mDeviceWrapper.getLTE();
            sb.append("&iccid=").append(lteapi.getICCID());
            sb.append("&eseeid=").append(mDeviceWrapper.getInfo().getEseeid());
            sb.append("&device_name=").append(deviceName);
        }
        String url = sb.toString();
        // The regex replaces the token value up to the next "&", so logs show access_token=***
        // instead of the token.
        JALog.d(TAG, ()-> "loadurl: " + url.replaceAll("access_token=[^&]*", "access_token=***"));

        mBinding.iotshopWv.loadUrl(url);

        mBinding.commonNetworkError.reloadTv.setText(getSourceString(SrcStringManager.SRC_me_cloudStore_reload));
        mBinding.commonNetworkError.reloadTv.setBackground(getResources().getDrawable(R.drawable.person_shape_gradient));
        mBinding.commonNetworkError.reloadTv.setTextColor(getResources().getColor(R.color.src_white));

        // The shared title text is hidden because the store page draws its own header.
        TextView tvTitle = findViewById(com.bravora.commonutils.R.id.common_title_tv);
        tvTitle.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mHandler != null && !TextUtils.isEmpty(mWechatOrderId) && mWeChatPaying) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is cleared first so that a later resume does not start a second
                    // query for the same order.
                    mWeChatPaying = false;
                    verifyWeChatPay();
                }
            }, 1500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WeChatPayResultEvent.getInstance().setmOnWeChatPayResultListener(null);
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mCachedThreadPool != null) {
            mCachedThreadPool.shutdown();
            mCachedThreadPool = null;
        }
        if (mBinding != null) {
            // The WebView is emptied, its history and cache are cleared, and it is detached from
            // its parent before destroy() is called.
            mBinding.iotshopWv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mBinding.iotshopWv.clearHistory();
            mBinding.iotshopWv.clearCache(true);
            mBinding.iotshopWv.removeAllViews();
            ((ViewGroup) mBinding.iotshopWv.getParent()).removeView(mBinding.iotshopWv);
            mBinding.iotshopWv.destroy();
        }
        CookieSyncManager.createInstance(this);
        // Removes every cookie in the app's WebView cookie store, not only the store site's
        // cookies.
        CookieManager.getInstance().removeAllCookie();

        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            mAlertDialog = null;
        }
        if (mPhoneDialog != null) {
            if (mPhoneDialog.isShowing()) {
                mPhoneDialog.dismiss();
            }
            mPhoneDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        setResultCallback();
        super.onBackPressed();
    }

    /**
     * The result is always RESULT_OK; the caller tells success from failure by the boolean extra.
     */
    private void setResultCallback() {
        Intent data = new Intent();
        data.putExtra(BUNDLE_RECHARGE_RESULT, mPaySuccess);
        setResult(RESULT_OK, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            switch (requestCode) {
                case 105:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (!TextUtils.isEmpty(mWechatOrderId) && mCloudWeChatInfo != null) {
                            showLoading();
                            evocateWeChat();
                        } else {
                            showReadPhoneStateDialog();
                        }
                    } else {
                        showReadPhoneStateDialog();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mBinding.iotshopWv.canGoBack()) {
            mBinding.iotshopWv.goBack();//面页后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the single network-failure dialog, reusing it across calls; it does nothing once the
     * activity is destroyed or while the dialog is already showing.
     */
    private void showAlertDialog() {
        if (isDestroyed()) return;
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog(this);
        }
        if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
            mAlertDialog.setCanceledOnTouchOutside(false);

            mAlertDialog.cancelBtn.setVisibility(View.GONE);
            mAlertDialog.confirmBtn.setTextColor(ContextCompat.getColor(this, com.bravora.modulemain.R.color.src_c1));

            mAlertDialog.contentTv.setText(getSourceString(SrcStringManager.SRC_cloud_purchase_payment_fail_network));
            mAlertDialog.confirmBtn.setText(getSourceString(SrcStringManager.SRC_confirm));
            mAlertDialog.confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                }
            });
        }
    }

    /**
     * Without the phone permission, the spinner is hidden and a request is made;
     * onRequestPermissionsResult then continues the flow. With the permission, WeChat is launched
     * at once.
     */
    private void checkReadPhonePermission() {
        if (!PermissionUtil.isHasReadPhonePermission(this)) {
            dismissLoading();
            PermissionUtil.requestReadPhonePermission(this);
        } else {
            evocateWeChat();
        }
    }

    /**
     * Checks whether any installed activity handles the alipays scheme; resolveActivity returns
     * null when none does.
     */
    private boolean isAlipayInstalled() {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        return componentName != null;
    }

    /**
     * Requests an Alipay order signature. mHttpTag holds the pending request in the base class and
     * is reset to 0 on reply. The reply is posted to the main thread. Success needs code 1 and an
     * empty error description, and then hands the signature to evocateToAliPay. Otherwise a server
     * error gives a toast, and a missing body shows the network dialog.
     */
    private void requestAlipay(final String id) {
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getAliSignOrder(VRCamOpenApi.REAL_APP_BUNDLE, id, CloudResultStatusInfo.class, new JAResultListener<Integer, CloudResultStatusInfo>() {
            @Override
            public void onResultBack(final Integer integer, final CloudResultStatusInfo cloudResultStatusInfo, IOException e) {
                if (mHandler != null && !isDestroyed()) {
                    JALog.d(TAG, ()-> "requestAlipay: " + id + "\t" + cloudResultStatusInfo + "\t" + integer);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mHttpTag = 0;
                            if (integer == 1 && TextUtils.isEmpty(cloudResultStatusInfo.getError_description())) {
                                evocateToAliPay(cloudResultStatusInfo.getOrder_sign(), id);
                            } else {
                                dismissLoading();
                                if (cloudResultStatusInfo != null) {
                                    JAToast.show(LteRechargeActivity.this, ServerErrorCodeToString.getBackString(LteRechargeActivity.this, cloudResultStatusInfo.getError()));
                                } else {
                                    if (!isFinishing()) {
                                        showAlertDialog();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs the blocking payV2 call on the pool. An empty "result" entry makes the page show
     * failure at once. Otherwise the worker waits 2 seconds, and only resultStatus 9000 calls
     * orderPaycall and sets mPaySuccess; any other status just hides the spinner.
     */
    public void evocateToAliPay(final String orderSign, final String orderId) {
        Runnable wechatRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(LteRechargeActivity.this);
                final Map<String, String> result = alipay.payV2(orderSign, true);
                JALog.d(TAG, ()-> "evocateToAliPay: " + result);

                if ( mHandler != null && !isDestroyed()) {
                    if (TextUtils.isEmpty(result.get("result"))) {
                        JALog.d(TAG, ()-> "evocateToAliPay failed: " + result.get("memo"));
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                mBinding.iotshopWv.loadUrl("javascript:payment_failed(\"" + orderId +
                                        "\")");
                            }
                        });
                    } else {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (mHandler != null && !isDestroyed()) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    if (Integer.parseInt(result.get("resultStatus")) == 9000) {
                                        mBinding.iotshopWv.loadUrl("javascript:orderPaycall(\"" + orderId +
                                                "\")");
                                        mPaySuccess = true;
                                    }
                                }
                            });
                        }
                    }
                }
            }
        };
        // Once onDestroy has shut down the pool, the runnable is not run.
        if (mCachedThreadPool != null && !mCachedThreadPool.isShutdown()) {
            mCachedThreadPool.execute(wechatRunnable);
        }
    }

    /**
     * The order id is stored before the request so the later steps and onResume can find it. A
     * failed sign request clears it again, and the reply handling otherwise mirrors requestAlipay.
     */
    private void requestWeChatPay(final String orderId) {
        mWechatOrderId = orderId;
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getWeChatSignOrder(VRCamOpenApi.REAL_APP_BUNDLE, orderId,
                CloudWeChatInfo.class, new JAResultListener<Integer, CloudWeChatInfo>() {
                    @Override
                    public void onResultBack(final Integer integer, final CloudWeChatInfo cloudWeChatInfo, IOException e) {
                        if (mHandler != null && !isDestroyed()) {
                            JALog.d(TAG, ()-> "getWeChatSignOrder: " + orderId + "\t" + cloudWeChatInfo + "\t" + integer);

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mHttpTag = 0;
                                    if (integer == 1 && TextUtils.isEmpty(cloudWeChatInfo.getError_description())) {
                                        mCloudWeChatInfo = cloudWeChatInfo;
                                        evocateWeChat();
                                    } else {
                                        dismissLoading();
                                        mWechatOrderId = null;
                                        if (cloudWeChatInfo != null) {
                                            JAToast.show(LteRechargeActivity.this, ServerErrorCodeToString.getBackString(LteRechargeActivity.this, cloudWeChatInfo.getError()));
                                        } else {
                                            if (!isFinishing()) {
                                                showAlertDialog();
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Builds a PayReq from the server-signed fields; packageValue is the fixed "Sign=WXPay". With
     * no sign data it only hides the spinner. sendReq returns false when the request could not be
     * handed to WeChat, and then the spinner is hidden.
     */
    private void evocateWeChat() {
        if (mCloudWeChatInfo == null) {
            dismissLoading();
            return;
        }

        Runnable wechatRunnable = new Runnable() {
            @Override
            public void run() {
                IWXAPI api = WXAPIFactory.createWXAPI(LteRechargeActivity.this, null);
                // 将该app注册到微信
                api.registerApp(mCloudWeChatInfo.getAppid());

                PayReq request = new PayReq();
                request.appId = mCloudWeChatInfo.getAppid();
                request.partnerId = mCloudWeChatInfo.getPartnerid();
                request.prepayId = mCloudWeChatInfo.getPrepayid();
                request.packageValue = "Sign=WXPay";
                request.nonceStr = mCloudWeChatInfo.getNonce_str();
                request.timeStamp = mCloudWeChatInfo.getTimestamp();
                request.sign = mCloudWeChatInfo.getSign();
                boolean sendReq = api.sendReq(request);
                if (!sendReq) {
                    dismissLoading();
                }
                JALog.d(TAG, ()-> "evocateWeChat: " + sendReq);
            }
        };

        if (mCachedThreadPool != null && !mCachedThreadPool.isShutdown()) {
            // The flag is set before the task is queued, so onResume can see that a payment is in
            // progress.
            mWeChatPaying = true;
            mCachedThreadPool.execute(wechatRunnable);
        }
    }

    @Override
    public void onWeChatPayResult(int code) {
        JALog.d(TAG, ()-> "onWeChatPayResult: " + code);

        mCloudWeChatInfo = null;
        if (code == 0) {
            // The script string is built here, before mWechatOrderId is nulled below, so the
            // delayed load still carries the order id.
            weChatBackDelay("javascript:orderPaycall(\"" + mWechatOrderId + "\")");
            mPaySuccess = true;
        } else if (code == -1) {
            weChatBackDelay("javascript:payment_failed(\"" + mWechatOrderId + "\")");
        } else if (code == -2) {
            weChatBackDelay("javascript:payment_failed(\"" + mWechatOrderId + "\")");
        }
        mWechatOrderId = null;
        mWeChatPaying = false;
    }

    /**
     * Loads the given script after 2 seconds through a new Handler on the calling thread's looper,
     * then hides the spinner; a null script only hides the spinner.
     */
    private void weChatBackDelay(final String url) {
        if (url == null) {
            dismissLoading();
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBinding.iotshopWv.loadUrl(url);
                dismissLoading();
            }
        }, 2000);
    }

    /**
     * Server fallback for a WeChat payment. Reply code 1 with no error description and msg 1 means
     * paid; msg 0 means failed; any other msg sends nothing. An error description or any other
     * reply code means failed. The id and sign data are cleared in every case once the reply is
     * handled.
     */
    private void verifyWeChatPay() {
        if (TextUtils.isEmpty(mWechatOrderId)) {
            this.dismissLoading();
            return;
        }

        mHttpTag = OpenAPIManager.getInstance().getCloudController().queryWeChatOrder(VRCamOpenApi.REAL_APP_BUNDLE, mWechatOrderId,
                CloudWeChatResultInfo.class, new JAResultListener<Integer, CloudWeChatResultInfo>() {
                    @Override
                    public void onResultBack(final Integer integer, final CloudWeChatResultInfo cloudWeChatResultInfo, IOException e) {
                        if (mHandler != null && !isDestroyed()) {
                            JALog.d(TAG, ()-> "queryWeChatOrder: " + mWechatOrderId + "\t" + cloudWeChatResultInfo + "\t" + integer);

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mHttpTag = 0;
                                    dismissLoading();
                                    if (integer == 1) {
                                        if (cloudWeChatResultInfo.getError_description() != null) {
                                            JALog.d(TAG, ()-> "queryWeChatOrder failed: " + cloudWeChatResultInfo.getError_description());
                                            mBinding.iotshopWv.loadUrl("javascript:payment_failed(\"" +
                                                    mWechatOrderId + "\")");
                                        } else {
                                            if (cloudWeChatResultInfo.getMsg() == 1) {
                                                mBinding.iotshopWv.loadUrl("javascript:orderPaycall(\"" +
                                                        mWechatOrderId + "\")");
                                                mPaySuccess = true;
                                            } else if (cloudWeChatResultInfo.getMsg() == 0) {
                                                mBinding.iotshopWv.loadUrl("javascript:payment_failed(\"" +
                                                        mWechatOrderId + "\")");
                                            }
                                        }
                                    } else {
                                        mBinding.iotshopWv.loadUrl("javascript:payment_failed(\"" +
                                                mWechatOrderId + "\")");
                                    }
                                    mWechatOrderId = null;
                                    mCloudWeChatInfo = null;
                                }
                            });
                        }
                    }
                });
    }

    /**
     * The dialog is built and configured only once and reused later. Confirm opens the permission
     * settings page; cancel and dismiss do nothing extra.
     */
    private void showReadPhoneStateDialog() {
        if (mPhoneDialog == null) {
            mPhoneDialog = new CommonTipDialog(this);
            mPhoneDialog.show();
            mPhoneDialog.mContentTv.setText(SrcStringManager.SRC_cloud_phone_status);
            mPhoneDialog.setContentMargins(11, 38, 11, 27);
            mPhoneDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mPhoneDialog.mConfirmBtn.setText(SrcStringManager.SRC_cloud_purchase_go_to);
            mPhoneDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mPhoneDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    PermissionUtil.gotoPermissionPage(LteRechargeActivity.this);
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean byBtnClick) {

                }
            });
        }
        if (!mPhoneDialog.isShowing()) {
            mPhoneDialog.show();
        }
    }

    /**
     * Closes with the same result as the back key but ignores the WebView history.
     */
    public void onClickBack() {
        setResultCallback();
        finish();
    }

    /**
     * Reloads the current page; onPageStarted then clears the error flag and restarts the fake
     * progress.
     */
    public void onReload() {
        mBinding.iotshopWv.reload();
    }

    /**
     * Fills the loading bar from 1 to 80 over about 6.4 seconds (80 steps of 80 ms). It stops at
     * 80 and never shows 100. A new thread starts on every page start.
     */
    public void initProgress() {
        new Thread() {
            @Override
            public void run() {
                for (int i = 1; i <= 80; i++) {
                    try {
                        Thread.sleep(80);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mBinding.commonLoad.progress.setProgress(i);
                }
            }
        }.start();
    }

    /**
     * Methods the store page calls on window.androidNative. WebView runs them on a background
     * thread, which is why page-facing UI work in them is posted through mHandler.
     */
    private class JSBridge {
        @JavascriptInterface
        public void nativeShowLoading() {
            showLoading();
        }

        @JavascriptInterface
        public void nativeDismissLoading() {
            dismissLoading();
        }

        @JavascriptInterface
        public void evocateAliPay(final String orderId) {
            if (isAlipayInstalled()) {
                showLoading();
                requestAlipay(orderId);
            } else {
                if (mHandler != null && !isDestroyed()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.iotshopWv.loadUrl("javascript:withoutAlipay(\"" + orderId +
                                    "\")");
                            dismissLoading();
                        }
                    });
                }
            }
        }

        @JavascriptInterface
        public void evocateWeChatPay(String orderId) {
            IWXAPI wxApi = ApplicationHelper.getInstance().getWXApi();
            if (!wxApi.isWXAppInstalled()) {
                dismissLoading();
                JAToast.show(LteRechargeActivity.this, SrcStringManager.SRC_install_Wechat);
            } else {
                showLoading();
                requestWeChatPay(orderId);
            }
        }

        @JavascriptInterface
        public void nativePaySuccess() {
            mPaySuccess = true;
        }

        @JavascriptInterface
        public void getODMData() {
            if (mHandler != null && !isDestroyed()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String str = ODMUtil.getJaLteStoreStr();
                        JALog.i(TAG, "H5 ODM str: " + str);
                        mBinding.iotshopWv.loadUrl("javascript:getODM(" + str + ")");
                    }
                });
            }
        }

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new load clears the error left by an earlier attempt.
            isError = false;
            mBinding.commonNetworkError.reloadTv.setVisibility(View.VISIBLE);
            initProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // With no load error but no connection, the error panel is still shown in place of the
            // page.
            if (!isError) {
                mBinding.commonNetworkError.reloadTv.setVisibility(View.GONE);
                if (NetworkUtil.isNetworkConnected(LteRechargeActivity.this)) {
                    mBinding.iotshopWv.setVisibility(View.VISIBLE);
                    mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.GONE);
                } else {
                    mBinding.iotshopWv.setVisibility(View.GONE);
                    mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
                    mBinding.commonNetworkError.errorTv.setText(getSourceString(SrcStringManager.SRC_me_cloudStore_error_network));
                }
            } else {
                mBinding.commonNetworkError.reloadTv.setVisibility(View.GONE);
                mBinding.iotshopWv.setVisibility(View.GONE);
                mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any navigation whose URL contains "iosnavgoback" closes the screen with the result
            // instead of loading; returning true stops the WebView from loading it.
            if (!TextUtils.isEmpty(url) && url.contains("iosnavgoback")) {
                setResultCallback();
                LteRechargeActivity.this.finish();
                return true;
            }
            JALog.d(TAG, ()-> "shouldOverrideUrlLoading: " + url);
            return super.shouldOverrideUrlLoading(view,url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The base WebViewClient cancels the load on an SSL error. The error panel is shown,
            // and isError stays set so onPageFinished keeps the panel.
            super.onReceivedSslError(view, handler, error);
            mBinding.commonNetworkError.reloadTv.setVisibility(View.GONE);
            mBinding.iotshopWv.setVisibility(View.GONE);
            mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
            mBinding.commonNetworkError.errorTv.setText(getSourceString(SrcStringManager.SRC_cloud_network_weakness_prompt));
            mBinding.commonNetworkError.reloadTv.setVisibility(View.VISIBLE);
            isError = true;
            JALog.e(TAG, "onReceivedSslError: " + error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Only host lookup, connect and timeout errors switch to the error panel; other error
            // codes leave the page as it is.
            if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT) {
                Log.i(TAG, "onReceivedError: ");
                mBinding.iotshopWv.setVisibility(View.GONE);
                mBinding.commonNetworkError.reloadTv.setVisibility(View.GONE);
                mBinding.commonNetworkError.webViewErrorLl.setVisibility(View.VISIBLE);
                mBinding.commonNetworkError.errorTv.setText(getSourceString(SrcStringManager.SRC_me_cloudStore_error_network));
                mBinding.commonNetworkError.reloadTv.setVisibility(View.VISIBLE);
                isError = true;
            }
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The thin bar is hidden at 100 and shown again, with the new value, when a load is
            // under way.
            if (newProgress == 100) {
                mBinding.horizontalView.setVisibility(View.GONE);//加载完成
            } else {
                if (mBinding.horizontalView.getVisibility() == View.GONE) {
                    mBinding.horizontalView.setVisibility(View.VISIBLE);
                }
                mBinding.horizontalView.setProgressValue(newProgress);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            JALog.d(TAG, ()-> "onConsoleMessage: " + "[" + consoleMessage.messageLevel() + "]" + consoleMessage.message() +
                    " -- From line "
                    + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
            return super.onConsoleMessage(consoleMessage);
        }
    }
}
