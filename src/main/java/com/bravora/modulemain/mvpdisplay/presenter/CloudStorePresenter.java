/*
 * Runs an H5 store page that sells cloud, iot and ai goods. It fetches payment signatures from the
 * server, launches WeChat, Alipay, a WeChat mini program or Google Play billing, then asks the
 * server whether the order was paid and reports the outcome to the page through the loadJS* view
 * calls. WeChat results arrive later through WeChatPayResultEvent into onWeChatPayResult, so the
 * order id, goods type and route flags (isVNPay, isAIPay, isLinkVisualPay) saved when a payment
 * starts decide which query verifyWeChatPay runs. Most network, SDK and device callbacks post to
 * mHandler before touching the view, while blocking SDK launches run on mCachedThreadPool. A
 * second flow connects mWrapper's device, binds a purchased cloud order to it, syncs cloud status
 * and may switch on motion detection; mStep and isStoreConnect tell mDeviceReceiver which flow a
 * connection event belongs to, and orderResult and mPayDetail hold the last outcome until
 * recordLogAndUpload sends and clears them.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.android.billingclient.api.Purchase;
import com.bradelor.moduleperson.base.LogThreadPoolExecutor;
import com.bradelor.moduleperson.event.WeChatPayResultEvent;
import com.google.gson.reflect.TypeToken;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.device.activity.DeviceNameH5Helper;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.api.extraService.FromSourceType;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.collector.CloudPayLogCollector;
import com.dalvafen.http.log.collector.CloudPayLogger;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.base.CommonBaseBean;
import com.dalvafen.http.pojo.cloud.CloudPureSignAliInfo;
import com.dalvafen.http.pojo.cloud.CloudPureSignInfo;
import com.dalvafen.http.pojo.cloud.CloudResultInfoList;
import com.dalvafen.http.pojo.cloud.CloudResultStatusInfo;
import com.dalvafen.http.pojo.cloud.CloudWeChatInfo;
import com.dalvafen.http.pojo.cloud.CloudWeChatResultInfo;
import com.dalvafen.http.pojo.cloud.SignPureDataInfo;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.database.GlobalDeviceInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.helper.wrapper.CloudHelper;
import com.dalvafen.modulelist.helper.wrapper.VNCloudHelper;
import com.dalvafen.modulelist.listener.OnListChangedListener;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.modulemain.R;
import com.bravora.modulemain.helper.google.GooglePayHelper;
import com.bravora.modulemain.helper.google.GooglePayRequestEntity;
import com.bravora.modulemain.helper.google.GooglePayResultEntity;
import com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03;
import com.bravora.modulemain.mvpdisplay.contact.CloudStoreContact;
import com.bravora.modulemain.mvpdisplay.presenter.constants.OrderType;
import com.bravora.modulemain.mvpdisplay.presenter.constants.PayType;
import com.bravora.modulemain.mvpdisplay.presenter.constants.Renewal;
import com.bravora.modulemain.mvpdisplay.presenter.constants.ThirdDevicePayErrorDefine;
import com.bravora.modulemain.pojo.ThirdDeviceOrderInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudStorePresenter extends BasePresenter<CloudStoreContact.IView>
        implements CloudStoreContact.Presenter, WeChatPayResultEvent.OnWeChatPayResultListener {

    private static final String TAG = "CloudStorePresenter";

    /**
     * Values of msg.what for mHandler, which passes them unchanged to loadConnectPage: 0 after a
     * successful connection (or when the device was already connected), 1 for the failure states
     * and 2 for the error state that mDeviceReceiver reports.
     */
    private static final int CONNECT_SUCCESS = 0;
    private static final int CONNECT_FAILURE = 1;
    private static final int CONNECT_ERROR = 2;

    /**
     * Which flow a pending connection serves: STEP_NONE opens the connect page, STEP_DEVICE
     * answers a model lookup from getDeviceModel, and STEP_TO_BIND continues a cloud order bind in
     * connectDeviceForBind. mDeviceReceiver branches on this value.
     */
    private static final int STEP_NONE = 0;
    private static final int STEP_DEVICE = 3;
    private static final int STEP_TO_BIND = 4;

    /**
     * Local broadcast sent from onDetach when requestBind ran at least once during this
     * presenter's life.
     */
    public static final String ACTION_UPDATE_LIST = "action_update_list";
    /**
     * Local broadcast sent after a successful trial; its extras carry the connect key under
     * KEY_ACTION_UPLOAD_CONNECT_KEY and a one-element int array of channels under
     * KEY_ACTION_UPLOAD_CHANNEL.
     */
    public static final String ACTION_UPLOAD_CLOUD_RECORD = "action_upload_cloud_record";
    public static final String KEY_ACTION_UPLOAD_CONNECT_KEY = "key_action_upload_connect_key";
    public static final String KEY_ACTION_UPLOAD_CHANNEL = "key_action_upload_channel";

    /**
     * 商品类型
     */
    private static final String GOODS_TYPE_CLOUD = "cloud";
    /**
     * Goods type strings compared with goodsCenterType and mGoodsType. After WeChat or Alipay
     * reports success, iot goods are reported as paid without a server query, while cloud goods
     * are checked with the server first.
     */
    private static final String GOODS_TYPE_IOT = "iot";
    private static final String GOODS_TYPE_AI = "ai";

    /**
     * Gathers pay result, detail, device and order fields; nothing leaves it until
     * recordLogAndUpload calls upload.
     */
    private CloudPayLogCollector payLogger = new CloudPayLogger();
    /**
     * True from the moment evocateToWeChat queues a request until onWeChatPayResult or
     * checkShouldShowPayResult clears it; the delayed fallback in checkShouldShowPayResult acts
     * only while it is still true.
     */
    private boolean mWeChatPay = false;

    /**
     * Order id reported to the page for every WeChat outcome and used by verifyWeChatPay and
     * uploadPayInfo. It is set when a WeChat payment starts and never cleared, so it holds the
     * most recent WeChat order.
     */
    private String mWechatOrderId;
    /**
     * Free-text outcome such as "pay success", "pay fail", "pay cancel", an Alipay memo or a
     * server error text; recordLogAndUpload logs it when non-empty and then resets it to null.
     */
    private String mPayDetail;
    /**
     * Pre-entrust id and app id from a signing response; evocateToWeChat uses them in place of
     * mCloudWeChatInfo only when mIsPure is set.
     */
    private String mPreEntrustwebId;
    private String mWechatAppid;
    /**
     * Goods type of the current order. verifyWeChatPay calls equals on it, so it must be non-null
     * by the time a plain WeChat payment is verified.
     */
    private String mGoodsType;
    /**
     * Sign fields of the last WeChat order (app id, partner id, prepay id, nonce, timestamp, sign)
     * read by the non-pure branch of evocateToWeChat.
     */
    private CloudWeChatInfo mCloudWeChatInfo;

    /**
     * Route flags read by verifyWeChatPay in the order isLinkVisualPay, isVNPay, isAIPay. Each
     * payment entry point resets the flags it does not use, so a flag left by an earlier payment
     * cannot redirect the next query.
     */
    private boolean isVNPay = false;
    private boolean isAIPay = false;
    private boolean isLinkVisualPay = false;

    /**
     * Set by requestBind before its request is sent; onDetach then broadcasts ACTION_UPDATE_LIST
     * whatever the bind result was.
     */
    private boolean hasRequestBind = false;
    /**
     * Device the store works on. Entry points that receive a different eseeid or connect key
     * replace it, first unregistering mDeviceReceiver from the old device so its events stop
     * arriving here.
     */
    private DeviceWrapper mWrapper;
    /**
     * Channel from the launch arguments or from the last connectDevice or getDeviceModel call;
     * used for the cloud service route and for the camera info read by isMotionDetection.
     */
    private int mChannel;
    /**
     * Eseeid and transaction id of the bind in progress, saved so mDeviceReceiver can resume
     * connectDeviceForBind or call requestBind when a connection event arrives later.
     */
    private String mBindingEseeId;
    private String mBindingChannel;
    /**
     * Gate for mDeviceReceiver: events are ignored unless a connect, model lookup or bind from
     * this presenter is waiting. handleMessage and the failed-bind branches reset it.
     */
    private boolean isStoreConnect = false;

    /**
     * Last order outcome for logging: -1 means nothing recorded, 0 paid, 2 failed or cancelled.
     * recordLogAndUpload writes the order fields only when it is not -1 and resets it afterwards.
     */
    private int orderResult = -1;
    private int mStep = STEP_NONE;
    /**
     * Chooses the pre-entrust signing branch in evocateToWeChat. requestPaySign sets it only when
     * both the pre-entrust id and the app id are non-empty, and the pool task clears it after
     * sending, so it covers a single launch.
     */
    private boolean mIsPure = false;

    /**
     * Runs the WeChat, Alipay and mini program launches off the handler thread. onDetach shuts it
     * down and every launcher checks isShutdown first, so a launch requested after detach is
     * dropped without any view callback.
     */
    private ExecutorService mCachedThreadPool = new LogThreadPoolExecutor(0, 250, 30L, TimeUnit.SECONDS,
            new SynchronousQueue<>());

    /**
     * Handler tied to the looper of the thread that creates the presenter. Network, SDK and device
     * callbacks post view work here, and onDetach removes every pending message and runnable.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once the view is detached, queued connect results are dropped.
            if (getView() == null) {
                return;
            }

            // Loading is dismissed and the gate reset for every message, even one whose what is
            // out of range, before the range check decides whether the connect page is loaded.
            getView().dismissLoading();
            isStoreConnect = false;
            if (msg.what < CONNECT_SUCCESS || msg.what > CONNECT_ERROR) {
                return;
            }
            getView().loadConnectPage(msg.what);
        }
    };

    /**
     * Receives connection state changes from the device it is registered on; each branch goes
     * through mHandler so view calls run on the handler's looper.
     */
    private final DeviceEventCallback mDeviceReceiver = new DeviceEventCallback() {
        @Override
        public void onConnectChanged(final MonitorDevice device, final int state, final int cause) {
            // Events that arrive while nothing is waiting, for example after handleMessage has
            // reset the gate, are ignored.
            if (!isStoreConnect) {
                return;
            }

            // connection state codes reported by the device layer
            switch (state) {
                // State 6 sends CONNECT_SUCCESS for a plain connect, or re-enters
                // connectDeviceForBind, which now finds the device connected and proceeds to
                // requestBind. With mStep at STEP_DEVICE this state does nothing.
                case 6:
                    if (mStep == STEP_NONE) {
                        mHandler.sendEmptyMessage(CONNECT_SUCCESS);
                    } else if (mStep == STEP_TO_BIND) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() == null) {
                                    return;
                                }
                                // The saved ids are used because the arguments of the original
                                // handleBindDevice call are out of reach here.
                                connectDeviceForBind(mBindingEseeId, mBindingChannel);
                            }
                        });
                    }
                    break;
                // State 10 sends CONNECT_ERROR for a plain connect, answers a model lookup with
                // the fixed model string, and ends a pending bind with a failed bind result.
                case 10:
                    if (mStep == STEP_NONE) {
                        mHandler.sendEmptyMessage(CONNECT_ERROR);
                    } else if (mStep == STEP_DEVICE) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() == null) {
                                    return;
                                }

                                // Model lookups report a JSON object that maps the connect key to
                                // a model; here the value is the same fixed string
                                // getDeviceRemoteModelInfo uses when the device reports no model.
                                Map<String, String> typeMap = new HashMap<>();
                                typeMap.put(mWrapper.getDevice().getConnectKey(), "astx_nobayrot");
                                String callJson = JsonUtils.toJson(typeMap);
                                JALog.d(TAG, () -> "call type " + callJson);
                                getView().loadCallTypePage(callJson);
                                // Reset so later events from this device are not taken as another
                                // model lookup.
                                mStep = STEP_NONE;
                            }
                        });
                    } else if (mStep == STEP_TO_BIND) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() == null) {
                                    return;
                                }
                                isStoreConnect = false;
                                mStep = STEP_NONE;
                                getView().showBindCloudResult(false);
                            }
                        });
                    }
                    break;
                // States 2, 3, 9 and 11 send CONNECT_FAILURE for a plain connect and answer a
                // model lookup the same way as state 10, but a pending bind still calls
                // requestBind, so the server bind is attempted without a device connection.
                case 2:
                case 3:
                case 9:
                case 11:
                    if (mStep == STEP_NONE) {
                        mHandler.sendEmptyMessage(CONNECT_FAILURE);
                    } else if (mStep == STEP_DEVICE) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() == null) {
                                    return;
                                }
                                Map<String, String> typeMap = new HashMap<>();
                                typeMap.put(mWrapper.getDevice().getConnectKey(), "astx_nobayrot");
                                String callJson = JsonUtils.toJson(typeMap);
                                JALog.d(TAG, () -> "call type " + callJson);
                                getView().loadCallTypePage(callJson);
                                mStep = STEP_NONE;
                            }
                        });
                    } else if (mStep == STEP_TO_BIND) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() == null) {
                                    return;
                                }
                                isStoreConnect = false;
                                mStep = STEP_NONE;
                                requestBind(mBindingEseeId, mBindingChannel);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public int onRegisterParamGet() {
            return 1;
        }
    };

    /**
     * Reads the target device from the launch bundle keys "uid_key" and "channel". A "from" value
     * of 46 builds the wrapper from the serialized DeviceSetupInfo instead of looking it up in the
     * device list. A missing id, setup info or device returns early and leaves mWrapper and
     * mChannel as they were.
     */
    @Override
    public void setArguments(Bundle arguments) {
        String eseeid = arguments.getString("uid_key");
        int channel = arguments.getInt("channel");
        int from = arguments.getInt("from");

        if (TextUtils.isEmpty(eseeid)) {
            return;
        }

        if (from == 46) {
            DeviceSetupInfo deviceSetupInfo = (DeviceSetupInfo) arguments.getSerializable("INTENT_SETUP_INFO");
            if (deviceSetupInfo == null) {
                return;
            }
            mWrapper = DeviceNameH5Helper.genDeviceWrapper(deviceSetupInfo);
        } else {
            mWrapper = DeviceListManager.getDefault().findDevice(eseeid);
        }

        if (mWrapper == null) {
            return;
        }

        // The channel is stored only after a wrapper was found.
        mChannel = channel;

    }

    @Override
    protected void init() {
        // Registers this presenter for WeChat pay results so they reach onWeChatPayResult;
        // onDetach sets the listener back to null.
        WeChatPayResultEvent.getInstance().setmOnWeChatPayResultListener(this);
    }

    @Override
    public void onDetach() {
        WeChatPayResultEvent.getInstance().setmOnWeChatPayResultListener(null);
        // Unregistering first keeps the disconnect below from reaching mDeviceReceiver; devices
        // flagged isPreConnect are left connected.
        if (mWrapper != null) {
            mWrapper.getDevice().unregisterEventCallback(mDeviceReceiver);

            if (!mWrapper.isPreConnect() && mWrapper.getDevice().isConnected(0)) {
                mWrapper.getDevice().disconnect(0);
            }
        }
        // Queued view updates are dropped, then the pool is stopped so later launch requests see
        // isShutdown and skip.
        mHandler.removeCallbacksAndMessages(null);
        mCachedThreadPool.shutdown();
        // The broadcast is sent only if requestBind ran at least once, whether or not the bind
        // succeeded.
        if (hasRequestBind) {
            Intent updateIntent = new Intent();
            updateIntent.setAction(ACTION_UPDATE_LIST);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(updateIntent);
        }
        super.onDetach();
    }

    /**
     * Counts a page visit on the view's logger. The work is posted to mHandler and does nothing
     * when the view is gone or the action is not one of the listed names.
     */
    @Override
    public void cloudBuriedPoint(String action) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                switch (action) {
                    case "DetailPageCnt":
                        getView().getLogger().detailPageCnt();
                        break;
                    case "DescPageCnt":
                        getView().getLogger().descPageCnt();
                        break;
                    case "OrderPageCnt":
                        getView().getLogger().orderPageCnt();
                        break;
                    case "FBPageCnt":
                        getView().getLogger().fBPageCnt();
                        break;
                    case "IOTPageCnt":
                        getView().getLogger().iotPageCnt();
                        break;
                    case "PackagePageCnt":
                        getView().getLogger().packagePageCnt();
                        break;
                    case "ExchangePageCnt":
                        getView().getLogger().exchangePageCn();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Counts store events on the IOT or cloud store logger, on the caller's thread and without
     * posting. For load events code 1 counts success and any other code failure; for pay-type
     * events codes 1 and 2 pick the two pay methods and the cloud logger also takes codes 3 and 4;
     * for payment events result 1 is success and anything else failure, e.g. ("cloudPayMent", 2,
     * 0) reaches AliPayFailCnt. Codes outside these sets count nothing.
     */
    @Override
    public void cloudBuriedPoint(String action, int code, int result) {
        // TextUtils.isEmpty also accepts null, so the string switch below never receives null.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "IOT":
                if (code == 1) {
                    getView().getIOTStoreLogger().StoreLoadSucCnt();
                } else {
                    getView().getIOTStoreLogger().StoreLoadFailCnt();
                }
                break;
            case "IOTPayType":
                if (code == 1) {
                    getView().getIOTStoreLogger().WXPayCnt();
                } else if (code == 2) {
                    getView().getIOTStoreLogger().AliPayCnt();
                }
                break;
            case "IOTPayMent":
                if (code == 1) {
                    if (1 == result) {
                        getView().getIOTStoreLogger().WXPaySucCnt();
                    } else {
                        getView().getIOTStoreLogger().WXPayFailCnt();
                    }
                } else if (code == 2) {
                    if (1 == result) {
                        getView().getIOTStoreLogger().AliPaySucCnt();
                    } else {
                        getView().getIOTStoreLogger().AliPayFailCnt();
                    }
                }
                break;
            case "IOTBuy":
                getView().getIOTStoreLogger().BuyBtnCnt();
                break;
            case "IOTPackage":
                if (code == 1) {
                    getView().getIOTStoreLogger().PackageLoadSucCnt();
                } else {
                    getView().getIOTStoreLogger().PackageLoadFailCnt();
                }
                break;
            case "cloud":
                if (code == 1) {
                    getView().getCloudStoreLogger().StoreLoadSucCnt();
                } else {
                    getView().getCloudStoreLogger().StoreLoadFailCnt();
                }
                break;
            case "cloudPayType":
                if (code == 1) {
                    getView().getCloudStoreLogger().WXPayCnt();
                } else if (code == 2) {
                    getView().getCloudStoreLogger().AliPayCnt();
                } else if (code == 3) {
                    getView().getCloudStoreLogger().PaypalPayCnt();
                } else if (code == 4) {
                    getView().getCloudStoreLogger().StripePayCnt();
                }
                break;
            case "cloudPayMent":
                if (code == 1) {
                    if (1 == result) {
                        getView().getCloudStoreLogger().WXPaySucCnt();
                    } else {
                        getView().getCloudStoreLogger().WXPayFailCnt();
                    }
                } else if (code == 2) {
                    if (1 == result) {
                        getView().getCloudStoreLogger().AliPaySucCnt();
                    } else {
                        getView().getCloudStoreLogger().AliPayFailCnt();
                    }
                } else if (code == 3) {
                    if (1 == result) {
                        getView().getCloudStoreLogger().PaypalPaySucCnt();
                    } else {
                        getView().getCloudStoreLogger().PaypalPayFailCnt();
                    }
                } else if (code == 4) {
                    if (1 == result) {
                        getView().getCloudStoreLogger().StripePaySucCnt();
                    } else {
                        getView().getCloudStoreLogger().StripePayFailCnt();
                    }
                }
                break;
            case "cloudBuy":
                getView().getCloudStoreLogger().BuyBtnCnt();
                break;
            case "cloudPackage":
                if (code == 1) {
                    getView().getCloudStoreLogger().PackageLoadSucCnt();
                } else {
                    getView().getCloudStoreLogger().PackageLoadFailCnt();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts binding a purchased cloud order to a device. Runs on mHandler and clears the cached
     * services and goods in both cloud helpers before any check, so they are cleared even when the
     * bind cannot start.
     */
    @Override
    public void handleBindDevice(String eseeIdChannel, String transationId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }

                CloudHelper.clearServicesAndGoods();
                VNCloudHelper.clearServicesAndGoods();

                // Without a device id no bind can start; the page is asked to offer a retry.
                if (TextUtils.isEmpty(eseeIdChannel)) {
                    getView().showBindFailureRetry();
                    return;
                }

                // The wrapper is swapped when the id differs, and the receiver is unregistered
                // from the old device first so its events stop arriving.
                if (mWrapper == null || !mWrapper.getInfo().getEseeid().equals(eseeIdChannel)) {
                    if (mWrapper != null) {
                        mWrapper.getDevice().unregisterEventCallback(mDeviceReceiver);
                    }
                    mWrapper = DeviceListManager.getDefault().findDevice(eseeIdChannel);
                }

                // An id that is not in the device list ends the bind without any result on the
                // view.
                if (mWrapper == null) {
                    return;
                }
                // transationId travels as the "channel" argument of connectDeviceForBind and
                // arrives at requestBind as the transaction to bind.
                mBindingEseeId = eseeIdChannel;
                mBindingChannel = transationId;
                connectDeviceForBind(eseeIdChannel, transationId);

            }
        });
    }

    /**
     * Turns cloud AI on for the device with connectKey, using the same wrapper swap as
     * handleBindDevice. An empty key or unknown device returns without a view call, and the set
     * session commits with no listener, so no result reaches the view.
     */
    @Override
    public void handleBindAIDevice(String connectKey, String orderId) {
        mHandler.post(() -> {
            if (getView() == null) {
                return;
            }

            if (TextUtils.isEmpty(connectKey)) {
                return;
            }

            if (mWrapper == null || !mWrapper.getInfo().getEseeid().equals(connectKey)) {
                if (mWrapper != null) {
                    mWrapper.getDevice().unregisterEventCallback(mDeviceReceiver);
                }
                mWrapper = DeviceListManager.getDefault().findDevice(connectKey);
            }

            if (mWrapper == null) {
                return;
            }

            mWrapper.getDevice().getOptions().newSetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .autoConnect(true)
                    .enableCombine(true)
                    .enableCloudAl(true)
                    .commit();
        });
    }

    /**
     * Opens a cloud storage trial for one channel. The channel is sent as a JSON array string,
     * e.g. channel 2 becomes "[2]".
     */
    @Override
    public void handleTrialDevice(String connectKey, int channel, boolean fromTrial) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                getView().showLoading();
                String channelJson = "[" + channel + "]";
                OpenAPIManager.getInstance().getCloudController().trialDevice(UserCache.getInstance().getAccessToken(),
                        connectKey, channelJson, CloudResultStatusInfo.class, new JAResultListener<Integer, CloudResultStatusInfo>() {

                            @Override
                            public void onResultBack(final Integer integer, final CloudResultStatusInfo resultInfo, IOException e) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getView() == null) {
                                            return;
                                        }
                                        getView().dismissLoading();
                                        // setPayResult(true) runs for every response while the
                                        // view is attached, successful or not.
                                        getView().setPayResult(true);
                                        // Success needs both a result of 1 and an open_status of
                                        // 1; only then is the page told and
                                        // ACTION_UPLOAD_CLOUD_RECORD broadcast with the connect
                                        // key and a one-element channel array.
                                        if (integer == 1 && resultInfo.getOpen_status() == 1) {
                                            getView().trialCloudStatus(true, connectKey, channel);
                                            int[] channels = new int[]{channel};
                                            Intent intent = new Intent();
                                            intent.setAction(ACTION_UPLOAD_CLOUD_RECORD);
                                            Bundle bundle = new Bundle();
                                            bundle.putString(KEY_ACTION_UPLOAD_CONNECT_KEY, connectKey);
                                            bundle.putIntArray(KEY_ACTION_UPLOAD_CHANNEL, channels);
                                            intent.putExtras(bundle);
                                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                                        }
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Needs mWrapper to be set, since the eseeid for the route is read from it.
     */
    @Override
    public void gotoCloudService() {
        RouterUtil.build("/ModuleMain/CloudServiceActivityV2")
                .withString("uid_key", mWrapper.getInfo().getEseeid())
                .withInt("channel", mChannel)
                .navigation(getContext());
    }

    @Override
    public void gotoDetectionAlarmActivity(String connectKey, int channel) {
        RouterUtil.build("/ModuleMain/X35DevSettingDetectionAlarmActivity")
                .withString("uid_key", connectKey)
                .withInt("channel", channel)
                .navigation(getContext());
    }

    /**
     * Decides on a WeChat payment whose result callback may be missing. For an AI payment still
     * marked pending it queries the server at once. Otherwise it waits 1500 ms: if
     * onWeChatPayResult has not cleared mWeChatPay by then, loading is dismissed and
     * showPayResult(0) is shown; if it has, nothing happens.
     */
    @Override
    public void checkShouldShowPayResult() {
        if (mWeChatPay && isAIPay) {
            mHandler.post(() -> {
                mWeChatPay = false;
                getView().dismissLoading();
                verifyWeChatPay();
            });

        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() == null) {
                        return;
                    }
                    if (mWeChatPay) {
                        mWeChatPay = false;
                        getView().dismissLoading();
                        getView().showPayResult(0);
                    }
                }
            }, 1500);
        }
    }

    /**
     * Fetches a signature for a WeChat or Alipay order, or for WeChat auto-renew signing, and
     * starts the launch. The endpoint depends on goodsCenterType: cloud uses one endpoint for both
     * pay types, iot has separate WeChat and Alipay endpoints, and ai has only a WeChat
     * pre-entrust endpoint, so an ai order with payType 2 sends no request. A missing pay app
     * stops the flow with a toast before any request.
     */
    @Override
    public void requestPaySign(String goodsSn, int payType, int type, String goodsCenterType, String activityId, String packagName) {
        /**
         * Payment Way
         *  1 微信支付
         *  2 支付宝支付
         */
        if (payType == 1) {
            /*
             * Check whether wechat is installed
             */
            if (!ApplicationHelper.getInstance().getWXApi().isWXAppInstalled()) {
                getView().dismissLoading();
                getView().showToast(getSourceString(SrcStringManager.SRC_install_Wechat));
                return;
            }
            // Saved now so onWeChatPayResult and verifyWeChatPay can report on this order later.
            mWechatOrderId = goodsSn;
            mGoodsType = goodsCenterType;

        } else if (payType == 2) {
            /*
             * Check whether alipay is installed
             */
            if (isAlipayInstalled()) {
                mGoodsType = goodsCenterType;
            } else {
                getView().dismissLoading();
                getView().showToast(getSourceString(SrcStringManager.SRC_Cloud_storage_service_install_alipay));
                return;
            }
        }

        // Handles CloudPureSignInfo responses. Success needs result 1, ack "200" and a non-null
        // pre-entrust id; for WeChat the pre-entrust id and app id are kept, and mIsPure is set
        // when both are non-empty so evocateToWeChat opens the signing page instead of a payment.
        JAResultListener<Integer, CloudPureSignInfo> resultListener = new JAResultListener<Integer, CloudPureSignInfo>() {
            @Override
            public void onResultBack(Integer result, final CloudPureSignInfo resInfo, IOException ex) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CloudStoreContact.IView mView = getView();
                        if (getView() == null) {
                            return;
                        }
                        if (result == 1 && resInfo.getAck().equals("200") && resInfo.getData().getPreEntrustwebId() != null) {
                            try {
                                if (payType == 1) {
                                    //微信支付: 打开签约页
                                    SignPureDataInfo dataInfo = resInfo.getData();
                                    mPreEntrustwebId = dataInfo.getPreEntrustwebId();
                                    mWechatAppid = dataInfo.getWechatAppid();
                                    if (!TextUtils.isEmpty(mPreEntrustwebId) && !TextUtils.isEmpty(mWechatAppid)) {
                                        Log.i(TAG, "mPreEntrustwebId=" + mPreEntrustwebId + "---" + "mWechatAppid=" + mWechatAppid);
                                        mIsPure = true;
                                    }
                                    //自动签约
                                    if (GOODS_TYPE_AI.equals(goodsCenterType)) {
                                        // An ai order is marked for queryAIPayResult; other goods
                                        // types keep the route flags the caller left.
                                        isLinkVisualPay = false;
                                        isVNPay = false;
                                        isAIPay = true;
                                    }
                                    // If mIsPure stayed false, evocateToWeChat sends the PayReq
                                    // built from mCloudWeChatInfo instead.
                                    evocateToWeChat();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {

                            // Failure paths: ack 571 shows the localized auto-renewal text, any
                            // other ack reports the order as failed, and a null response shows
                            // alert 6.
                            mView.dismissLoading();
                            if (resInfo != null) {
                                //签约失败提示（特殊错误码571必须购买一期套餐才能开启自动续费功能）
                                if (resInfo.getAck().equals("571")) {
                                    mView.loadJSPayFailedMsg(
                                            getSourceString(SrcStringManager.SRC_Cloud_not_buy_autoRenewal));
                                } else {
                                    mView.loadJSPayFailed(goodsSn);
                                }
                            } else {
                                mView.showAlertDialog(6, "", 0);
                            }
                        }
                    }
                });
            }
        };

        // Alipay variant used for iot goods. The data field is the order string and goes to
        // evocateToAliPay with no route type, so the result is settled there by goods type.
        JAResultListener<Integer, CloudPureSignAliInfo> resultListenerAli = new JAResultListener<Integer, CloudPureSignAliInfo>() {
            @Override
            public void onResultBack(Integer result, final CloudPureSignAliInfo resInfo, IOException ex) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CloudStoreContact.IView mView = getView();
                        if (getView() == null) {
                            return;
                        }
                        if (result == 1 && resInfo.getAck().equals("200") && resInfo.getData() != null) {
                            mView.dismissLoading();
                            evocateToAliPay((String) resInfo.getData(), goodsSn, goodsCenterType);
                        } else {
                            mView.dismissLoading();
                            if (resInfo != null) {
                                if (resInfo.getAck().equals("571")) {
                                    mView.loadJSPayFailedMsg(
                                            getSourceString(SrcStringManager.SRC_Cloud_not_buy_autoRenewal));
                                } else {
                                    mView.loadJSPayFailed(goodsSn);
                                }
                            } else {
                                mView.showAlertDialog(6, "", 0);
                            }
                        }
                    }
                });
            }
        };

        //获取支付签名
        if (GOODS_TYPE_CLOUD.equals(goodsCenterType)) {
            OpenAPIManager.getInstance().getCloudController().getPaySignOrder(goodsSn, payType, type, activityId, CloudPureSignInfo.class, resultListener);
        } else if (GOODS_TYPE_IOT.equals(goodsCenterType)) {
            if (payType == 1) {
                OpenAPIManager.getInstance().getCloudController().getPaySignOrder4G(goodsSn, payType, type, activityId, CloudPureSignInfo.class, resultListener);
            } else {
                OpenAPIManager.getInstance().getCloudController().getPaySignOrderAli(goodsSn, payType, type, activityId, CloudPureSignAliInfo.class, resultListenerAli);
            }
        } else if (GOODS_TYPE_AI.equals(goodsCenterType)) {
            if (payType == 1) {
                OpenAPIManager.getInstance().getAIController().getDvasPreEntrust(goodsSn, payType, packagName, FromSourceType.AI_PUSH, activityId, CloudPureSignInfo.class, resultListener);
            }
        }
    }

    /**
     * Asks the server whether an order on the isVNPay route was paid. The raw response string is
     * parsed as JSON and data.success of 1 counts as paid: {"data":{"success":1}} sets orderResult
     * 0 and calls loadJSPayCall, any other value reports QUERY_SERVER_FAILED, and a parse error
     * reports CLIENT_JSON_EXCEPTION.
     */
    public void queryVNPayResult(final String orderNum, int payType) {
        JALog.i(TAG, "queryVNPayResult " + orderNum + " " + payType);
        OpenAPIManager.getInstance().getCloudController().queryVNOrder(UserCache.getInstance().getAccessToken(), orderNum, payType, BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(final Integer result, final BaseInfo paymentResult, IOException ex) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() == null) {
                                    return;
                                }
                                if (result == 1) {
                                    try {
                                        // A successful call without a body reports nothing to the
                                        // page.
                                        if (paymentResult == null) {
                                            return;
                                        }

                                        if (new JSONObject(paymentResult.toString()).getJSONObject("data").getInt("success") == 1) {
                                            orderResult = 0;
                                            mPayDetail = "pay success";
                                            getView().loadJSPayCall(orderNum);
                                        } else {
                                            mPayDetail = "pay fail";
                                            orderResult = 2;
                                            getView().loadJSPayFailed(orderNum, ThirdDevicePayErrorDefine.QUERY_SERVER_FAILED.getCode(), ThirdDevicePayErrorDefine.QUERY_SERVER_FAILED.getMessage());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        getView().loadJSPayFailed(orderNum, ThirdDevicePayErrorDefine.CLIENT_JSON_EXCEPTION.getCode(), ThirdDevicePayErrorDefine.CLIENT_JSON_EXCEPTION.getMessage());
                                    }

                                    // Checked whatever the success flag said: a non-null error
                                    // text reports PAYMENT_FAILED with that text, becomes
                                    // mPayDetail and sets orderResult to 2.
                                    if (paymentResult.getError_description() != null) {
                                        Log.d(TAG, "onResultBack: 支付出错。原因：" + paymentResult.getError_description());
                                        mPayDetail = paymentResult.getError_description();
                                        orderResult = 2;
                                        getView().loadJSPayFailed(orderNum, ThirdDevicePayErrorDefine.PAYMENT_FAILED.getCode(), mPayDetail);
                                    }
                                } else {
                                    getView().loadJSPayFailed(orderNum, ThirdDevicePayErrorDefine.QUERY_SERVER_FAILED.getCode(), ThirdDevicePayErrorDefine.QUERY_SERVER_FAILED.getMessage());
                                }

                            }
                        });
                    }
                });
    }

    /**
     * Same check as queryVNPayResult against the AI endpoint, tagged with FromSourceType.AI_PUSH;
     * success, failure and error handling match it field for field.
     */
    public void queryAIPayResult(final String orderNum, int payType) {
        JALog.i(TAG, "queryAIPayResult " + orderNum + " " + payType);
        OpenAPIManager.getInstance().getAIController().getPaymentResultQuery(orderNum, payType, FromSourceType.AI_PUSH, BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(final Integer result, final BaseInfo paymentResult, IOException ex) {
                        mHandler.post(() -> {
                            if (getView() == null) {
                                return;
                            }
                            if (result == 1) {
                                try {
                                    if (paymentResult == null) {
                                        return;
                                    }

                                    if (new JSONObject(paymentResult.toString()).getJSONObject("data").getInt("success") == 1) {
                                        orderResult = 0;
                                        mPayDetail = "pay success";
                                        getView().loadJSPayCall(orderNum);
                                    } else {
                                        mPayDetail = "pay fail";
                                        orderResult = 2;
                                        getView().loadJSPayFailed(orderNum, ThirdDevicePayErrorDefine.QUERY_SERVER_FAILED.getCode(), ThirdDevicePayErrorDefine.QUERY_SERVER_FAILED.getMessage());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getView().loadJSPayFailed(orderNum, ThirdDevicePayErrorDefine.CLIENT_JSON_EXCEPTION.getCode(), ThirdDevicePayErrorDefine.CLIENT_JSON_EXCEPTION.getMessage());
                                }

                                if (paymentResult.getError_description() != null) {
                                    Log.d(TAG, "onResultBack: 支付出错。原因：" + paymentResult.getError_description());
                                    mPayDetail = paymentResult.getError_description();
                                    orderResult = 2;
                                    getView().loadJSPayFailed(orderNum, ThirdDevicePayErrorDefine.PAYMENT_FAILED.getCode(), mPayDetail);
                                }
                            } else {
                                getView().loadJSPayFailed(orderNum, ThirdDevicePayErrorDefine.QUERY_SERVER_FAILED.getCode(), ThirdDevicePayErrorDefine.QUERY_SERVER_FAILED.getMessage());
                            }

                        });
                    }
                });
    }

    /**
     * Same success test as queryVNPayResult for orders on the isLinkVisualPay route, sent with the
     * access token.
     */
    public void queryLinkVisualPayResult(final String orderNum, int payType) {
        OpenAPIManager.getInstance().getCloudController().queryLinkVisualOrder(UserCache.getInstance().getAccessToken(), orderNum, payType, BaseInfo.class,
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(final Integer result, final BaseInfo paymentResult, IOException ex) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() == null) {
                                    return;
                                }
                                if (result == 1) {
                                    try {
                                        if (paymentResult == null) {
                                            return;
                                        }

                                        // Unlike the VN and AI queries, failures here are reported
                                        // without error codes.
                                        if (new JSONObject(paymentResult.toString()).getJSONObject("data").getInt("success") == 1) {
                                            orderResult = 0;
                                            mPayDetail = "pay success";
                                            getView().loadJSPayCall(orderNum);
                                        } else {
                                            mPayDetail = "pay fail";
                                            orderResult = 2;
                                            getView().loadJSPayFailed(orderNum);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        getView().loadJSPayFailed(orderNum);
                                    }

                                    if (paymentResult.getError_description() != null) {
                                        Log.d(TAG, "onResultBack: 支付出错。原因：" + paymentResult.getError_description());
                                        mPayDetail = paymentResult.getError_description();
                                        orderResult = 2;
                                        getView().loadJSPayFailed(orderNum);
                                    }
                                } else {
                                    getView().loadJSPayFailed(orderNum);
                                }

                            }
                        });
                    }
                });
    }

    /**
     * Starts a plain WeChat payment for an order. All three route flags are cleared so
     * verifyWeChatPay settles it by mGoodsType, which requestWeChatPay sets from goodsType.
     */
    @Override
    public void evocateWeChat(final String orderId, final String goodsType) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                /*
                 * Check whether wechat is installed
                 */
                isLinkVisualPay = false;
                isVNPay = false;
                isAIPay = false;

                if (!ApplicationHelper.getInstance().getWXApi().isWXAppInstalled()) {
                    getView().dismissLoading();
                    getView().showToast(getSourceString(SrcStringManager.SRC_install_Wechat));
                } else {
                    requestWeChatPay(orderId, goodsType);
                }
            }
        });

    }

    /**
     * Starts a WeChat payment through requestLinkVisualPay. type 2 sets isLinkVisualPay so
     * verification uses queryLinkVisualPayResult; any other type leaves every flag false, and
     * because requestLinkVisualPay sets mGoodsType to cloud, verification then goes through
     * queryWeChatOrder.
     */
    @Override
    public void evocateWeChatPayThird(final String payNumber, final int type) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                /*
                 * Check whether wechat is installed
                 */
                isVNPay = false;
                isAIPay = false;

                isLinkVisualPay = type == 2;
                if (!ApplicationHelper.getInstance().getWXApi().isWXAppInstalled()) {
                    getView().dismissLoading();
                    getView().showToast(getSourceString(SrcStringManager.SRC_install_Wechat));
                } else {
                    requestLinkVisualPay(payNumber, 1, type);
                }
            }
        });

    }

    /**
     * Pays a third-party device order described by ThirdDeviceOrderInfo. Its codes become
     * OrderType, Renewal and PayType, the matching pay app must be installed, and the route flags
     * are set before the sign request so later WeChat verification picks the right query. Single
     * purchases accept CMCC_CLOUD_STORAGE or AI_WARNING_PACKAGE with WeChat or Alipay, and
     * auto-renewal accepts only AI_WARNING_PACKAGE; every other mix reports a
     * ThirdDevicePayErrorDefine code to the page.
     */
    @Override
    public void thirdDevicePay(ThirdDeviceOrderInfo orderInfo) {
        // Cleared on the calling thread, before the posted block runs.
        isLinkVisualPay = false;
        mHandler.post(() -> {
            if (getView() == null) {
                return;
            }
            String orderID = orderInfo.getOrder_id();
            int orderType = orderInfo.getOrder_type();
            int renew = orderInfo.getRenewal();
            String detailID = orderInfo.getPaymentId();
            String payType = orderInfo.getPay_type();

            JALog.i(TAG, "thirdDevicePay " + orderID + " " + orderType + " " + renew + " " + detailID + " " + payType);

            OrderType mOrderType = OrderType.fromCode(orderType);
            Renewal mRenewal = Renewal.fromCode(renew);
            PayType mPayType = PayType.fromCode(payType);

            // 判断是否安装对应支付方式APP
            if (mPayType == PayType.WECHAT && !ApplicationHelper.getInstance().getWXApi().isWXAppInstalled()) {
                getView().dismissLoading();
                getView().showToast(getSourceString(SrcStringManager.SRC_install_Wechat));
                return;
            }
            if (mPayType == PayType.ALIPAY && !isAlipayInstalled()) {
                getView().dismissLoading();
                getView().showToast(getSourceString(SrcStringManager.SRC_Cloud_storage_service_install_alipay));
                return;
            }

            if (mRenewal == Renewal.SINGLE_PURCHASE) {
                // 单次购买
                if (mPayType == PayType.WECHAT) {
                    // e.g. a WeChat single purchase of CMCC_CLOUD_STORAGE sets isVNPay and
                    // requests a VN signature with pay type 1, so the later WeChat result is
                    // checked by queryVNPayResult.
                    if (mOrderType == OrderType.CMCC_CLOUD_STORAGE) {
                        isVNPay = true;
                        isAIPay = false;
                        requestVnPaySign(orderID, 1, detailID);
                    } else if (mOrderType == OrderType.AI_WARNING_PACKAGE) {
                        isVNPay = false;
                        isAIPay = true;
                        requestAIPaySign(orderID, 1, detailID, orderInfo.getPackageName(), false);
                    } else {
                        getView().loadJSPayFailed(orderID,
                                ThirdDevicePayErrorDefine.UN_SUPPORT_GOODS_TYPE.getCode(),
                                ThirdDevicePayErrorDefine.UN_SUPPORT_GOODS_TYPE.getMessage());
                    }
                } else if (mPayType == PayType.ALIPAY) {
                    if (mOrderType == OrderType.CMCC_CLOUD_STORAGE) {
                        isVNPay = true;
                        isAIPay = false;
                        requestVnPaySign(orderID, 2, detailID);
                    } else if (mOrderType == OrderType.AI_WARNING_PACKAGE) {
                        isVNPay = false;
                        isAIPay = true;
                        requestAIPaySign(orderID, 2, detailID, orderInfo.getPackageName(), false);
                    } else {
                        getView().loadJSPayFailed(orderID,
                                ThirdDevicePayErrorDefine.UN_SUPPORT_GOODS_TYPE.getCode(),
                                ThirdDevicePayErrorDefine.UN_SUPPORT_GOODS_TYPE.getMessage());
                    }

                } else {
                    getView().loadJSPayFailed(orderID,
                            ThirdDevicePayErrorDefine.NOT_SUPPORTED_PAYMENT.getCode(),
                            ThirdDevicePayErrorDefine.NOT_SUPPORTED_PAYMENT.getMessage());
                }
            } else if (mRenewal == Renewal.AUTO_RENEWAL) {
                // 自动续费
                if (mOrderType == OrderType.AI_WARNING_PACKAGE) {
                    isVNPay = false;
                    isAIPay = true;

                    // WeChat auto-renewal goes through requestPaySign with goods type "ai" and
                    // detailID in the activityId slot, which leads to the pre-entrust signing
                    // page; every other pay type uses the AI contract-order endpoint with Alipay's
                    // pay type 2.
                    if (mPayType == PayType.WECHAT) {
                        requestPaySign(orderID, 1, 1, "ai", detailID, orderInfo.getPackageName());
                    } else {
                        requestAIPaySign(orderID, 2, detailID, orderInfo.getPackageName(), true);
                    }
                } else {
                    getView().loadJSPayFailed(orderID,
                            ThirdDevicePayErrorDefine.NOT_SUPPORTED_PAYMENT.getCode(),
                            ThirdDevicePayErrorDefine.NOT_SUPPORTED_PAYMENT.getMessage());
                }
            } else {
                getView().loadJSPayFailed(orderID,
                        ThirdDevicePayErrorDefine.UNSUPPORTED_PURCHASE.getCode(),
                        ThirdDevicePayErrorDefine.UNSUPPORTED_PURCHASE.getMessage());
            }
        });
    }

    /**
     * Pays through a WeChat mini program instead of the app payment SDK. order_type is matched by
     * substring with "2" tested first, so "12" takes the isLinkVisualPay route; otherwise a "1"
     * means cloud and anything else iot. In the "2" case mGoodsType keeps its previous value.
     */
    @Override
    public void evocateEasyWeChatPay(String order_sn, String order_name, String order_price, String order_type, String ext_data) {
        mWechatOrderId = order_sn;
        isLinkVisualPay = false;
        isVNPay = false;
        isAIPay = false;
        if (order_type.contains("2")) {
            isLinkVisualPay = true;
        } else if (order_type.contains("1")) {
            mGoodsType = GOODS_TYPE_CLOUD;
        } else {
            mGoodsType = GOODS_TYPE_IOT;
        }

        /*
         * Check whether wechat is installed
         */
        if (!ApplicationHelper.getInstance().getWXApi().isWXAppInstalled()) {
            getView().dismissLoading();
            getView().showToast(getSourceString(SrcStringManager.SRC_install_Wechat));
            return;
        }

        // Builds the mini program page path as a query string, e.g.
        // pages/index?accessToken=<token>&order_Num=<sn>&osType=1&order_type=<type>&..., with
        // values appended as given and extData added only when ext_data is non-null. The same
        // string is sent as both path and extData.
        Runnable payTask = new Runnable() {
            @Override
            public void run() {

                String desOrderName = order_name;
                String desOrderPrice = order_price;
                StringBuilder path = new StringBuilder("pages/index?accessToken=");
                path.append(UserCache.getInstance().getAccessToken());
                path.append("&order_Num=").append(order_sn);
                path.append("&osType=1");
                path.append("&order_type=").append(order_type);
                path.append("&order_Price=").append(desOrderPrice);
                path.append("&order_Name=").append(desOrderName);
                path.append("&appBound=").append(VRCamOpenApi.REAL_APP_BUNDLE);
                path.append("&app_Name=");
                path.append(getSourceString(R.string.app_name));
                if (ext_data != null) {
                    path.append("&extData=").append(ext_data);
                }

                String WXAPPID = ApplicationHelper.WECHAT_APP_ID;
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), WXAPPID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                req.path = path.toString(); // 拉起小程序页面的可带参路径
                req.extData = path.toString();
                req.miniprogramType = 0;
                api.sendReq(req);
            }
        };

        // mWeChatPay and loading are not set on this path, so the delayed fallback in
        // checkShouldShowPayResult does not act on mini program launches.
        if (!mCachedThreadPool.isShutdown()) {
            mCachedThreadPool.execute(payTask);
        }
    }

    /**
     * Starts a plain Alipay order: loading is shown, then requestAlipay is called with no route
     * type, so evocateToAliPay settles the result by goodsType.
     */
    @Override
    public void evocateAliPay(final String goodsId, final String goodsType) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                getView().showLoading();
                if (isAlipayInstalled()) {
                    requestAlipay(goodsId, goodsType);
                } else {
                    getView().dismissLoading();
                    getView().showToast(getSourceString(SrcStringManager.SRC_Cloud_storage_service_install_alipay));
                }
            }
        });
    }

    /**
     * Alipay counterpart of evocateWeChatPayThird. type becomes the serverType that
     * evocateToAliPay uses to pick the query: 2 for queryLinkVisualPayResult, 3 for
     * queryVNPayResult, 4 for queryAIPayResult.
     */
    @Override
    public void evocateAliPayThird(final String goodsId, final int type) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                if (isAlipayInstalled()) {
                    requestLinkVisualPay(goodsId, 2, type);
                } else {
                    getView().dismissLoading();
                    getView().showToast(
                            getSourceString(SrcStringManager.SRC_Cloud_storage_service_install_alipay));
                }
            }
        });
    }

    /**
     * Starts a Google Play purchase from the page's JSON params. Unparsable JSON, a null result or
     * an orderType other than "1" or "3" reports code 99 "error illegal params" with status 0 and
     * an empty order id before any request is sent.
     */
    @Override
    public void evocateGooglePay(String params) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }

                GooglePayRequestEntity info;

                try {
                    info = JsonUtils.fromJson(params, GooglePayRequestEntity.class);
                } catch (Exception e) {
                    getView().loadGooglePayResult("", 99, "error illegal params", 0);
                    return;
                }

                if (info == null) {
                    getView().loadGooglePayResult("", 99, "error illegal params", 0);
                    return;
                }

                if (!"1".equals(info.orderType) && !"3".equals(info.orderType)) {
                    getView().loadGooglePayResult("", 99, "error illegal params", 0);
                    return;
                }

                getView().showLoading();
                requestGooglePay(info);

            }
        });
    }

    /**
     * Lets the view set the outcome that the next recordLogAndUpload logs, using the same -1, 0
     * and 2 values.
     */
    @Override
    public void setOrderResult(int result) {
        orderResult = result;
    }

    /**
     * 发起谷歌支付
     *
     * @param info 谷歌支付参数实体类
     */
    private void requestGooglePay(GooglePayRequestEntity info) {
        // On a "200" ack with data, the package name returned by the server must equal this app's
        // package; otherwise the flow ends without a page call, with loading already dismissed.
        // The server's Google Play goods id is then copied into info for the billing query.
        JAResultListener<Integer, GooglePayResultEntity> resultListener = new JAResultListener<Integer, GooglePayResultEntity>() {
            @Override
            public void onResultBack(Integer result, GooglePayResultEntity resultInfo, IOException ex) {
                mHandler.post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    getView().dismissLoading();
                    if (result == 1 && resultInfo != null && resultInfo.getData() != null && "200".equals(resultInfo.getAck())) {
                        if (getContext() == null || !getContext().getPackageName().equals(resultInfo.getData().getPackage_name())) {
                            return;
                        }

                        info.googleProductId = resultInfo.getData().getGoogle_play_goods_id();
                        evocateToGooglePay(info);

                    } else {
                        // Sign failures report the ack, read through Integer.parseInt, and the
                        // server message with status 1; a null response shows alert 6.
                        if (resultInfo != null) {
                            getView().loadGooglePayResult(info.orderId, Integer.parseInt(resultInfo.getAck()), resultInfo.getMsg(), 1);
                        } else {
                            getView().showAlertDialog(6, "", 0);
                        }
                    }
                });
            }
        };

        // 获取支付签名
        OpenAPIManager.getInstance().getCloudController().getGooglePaySignOrder(info.orderId, info.orderType, info.paymentId,
                GooglePayResultEntity.class, resultListener);
    }

    /**
     * 响应谷歌支付
     */
    private void evocateToGooglePay(GooglePayRequestEntity info) {
        // The context is cast to Activity for the billing flow, so the presenter must be attached
        // to an Activity.
        if (getContext() == null) {
            return;
        }

        GooglePayHelper.getInstance().queryProductAndBuy((Activity) getContext(), info.googleProductId,
                new GooglePayHelper.OnGooglePayListener() {

                    @Override
                    public void paySuccess(Purchase purchase) {
                        // A completed purchase still needs the server's verification before the
                        // page is told.
                        verifyGooglePay(info, purchase);
                    }

                    @Override
                    public void payFailed(int status, int code, String message) {
                        if (getView() == null) {
                            return;
                        }
                        // Billing failures pass the helper's status, code and message straight to
                        // the page.
                        getView().loadGooglePayResult(info.orderId, code, message, status);
                    }
                });
    }

    /**
     * 验证谷歌支付结果
     */
    private void verifyGooglePay(GooglePayRequestEntity info, Purchase purchase) {

        if (getView() == null) {
            return;
        }

        if (purchase == null) {
            return;
        }


        // The first product id of the purchase is sent, or an empty string when the purchase lists
        // none; a null order id is likewise sent as an empty string.
        String productId = purchase.getProducts().isEmpty() ? "" : purchase.getProducts().get(0);

        getView().showLoading();

        OpenAPIManager.getInstance().getCloudController().verifyGooglePayOrder(info.orderId, info.orderType, productId, purchase.getOrderId() != null ?
                purchase.getOrderId() : "", purchase.getPurchaseToken(), GooglePayResultEntity.class, new JAResultListener<Integer, GooglePayResultEntity>() {
            @Override
            public void onResultBack(Integer result, GooglePayResultEntity resultInfo, IOException ex) {
                mHandler.post(() -> {
                    if (getView() == null) {
                        return;
                    }

                    getView().dismissLoading();

                    // Server acceptance reports code 0 with status 4 and calls handlePurchase with
                    // false; any other outcome reports the parsed ack or shows alert 6, then calls
                    // handlePurchase with true.
                    if (result == 1 && resultInfo != null && "200".equals(resultInfo.getAck())) {
                        getView().loadGooglePayResult(info.orderId, 0, "", 4);
                        GooglePayHelper.getInstance().handlePurchase(info, purchase, false);

                    } else {
                        if (resultInfo != null) {
                            getView().loadGooglePayResult(info.orderId, Integer.parseInt(resultInfo.getAck()), resultInfo.getMsg(), 4);
                        } else {
                            getView().showAlertDialog(6, "", 0);
                        }
                        GooglePayHelper.getInstance().handlePurchase(info, purchase, true);
                    }
                });

            }
        });
    }

    /**
     * Detects Alipay by resolving an ACTION_VIEW intent for its URI scheme; returns true when some
     * activity can handle it.
     */
    @Override
    public boolean isAlipayInstalled() {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent.resolveActivity(getContext().getPackageManager()) != null;
    }

    /**
     * Fetches an Alipay order string for goodsId. The optional type is forwarded to
     * evocateToAliPay only when present, and the callers in this file pass none. Success needs
     * result 1 and an empty error_description; other responses toast the mapped error code or show
     * alert 6.
     */
    private void requestAlipay(final String goodsId, final String goodsType, final int... type) {
        OpenAPIManager.getInstance().getCloudController().getAliSignOrder(VRCamOpenApi.REAL_APP_BUNDLE, goodsId, CloudResultStatusInfo.class,
                new JAResultListener<Integer, CloudResultStatusInfo>() {
                    @Override
                    public void onResultBack(final Integer result, final CloudResultStatusInfo signInfo, IOException ex) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                CloudStoreContact.IView mView = getView();
                                if (mView == null) {
                                    return;
                                }
                                if (result == 1 && TextUtils.isEmpty(signInfo.getError_description())) {
                                    mView.dismissLoading();
                                    if (type.length > 0) {
                                        evocateToAliPay(signInfo.getOrder_sign(), goodsId, goodsType, type);
                                    } else {
                                        evocateToAliPay(signInfo.getOrder_sign(), goodsId, goodsType);
                                    }
                                } else if (signInfo != null) {
                                    mView.showToast(ServerErrorCodeToString.getBackString(getContext(), signInfo.getError()));
                                } else {
                                    mView.showAlertDialog(6, "", 0);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Runs the Alipay SDK's payV2 on the pool, since it blocks until the Alipay flow returns, and
     * settles the order from its result map. An empty "result" entry is a failure whose memo
     * becomes mPayDetail with orderResult 2, but only resultStatus 6001 reaches the page, as
     * PAYMENT_CANCEL. A non-empty "result" goes to the query chosen by type[0]; without a type,
     * iot goods count as paid and other goods are validated with the server.
     */
    public void evocateToAliPay(final String info, final String goodsId, final String goodsType, final int... type) {
        JALog.d(TAG, () -> "order sign ---> " + info + " order id ---> " + goodsId);
        Runnable payTask = new Runnable() {
            @Override
            public void run() {
                // getContext must be a CloudStoreActivity03 for this cast to succeed.
                PayTask alipay = new PayTask((CloudStoreActivity03) getContext());
                Map<String, String> result = alipay.payV2(info, true);
                JALog.d(TAG, () -> "run: result--->" + result);
                if (TextUtils.isEmpty(result.get("result"))) {
                    JALog.d(TAG, () -> "run: 支付失败，原因---->" + result.get("memo"));
                    // These field writes happen on the pool thread, not on mHandler.
                    mPayDetail = result.get("memo");
                    orderResult = 2;
                    // resultStatus is read through Integer.parseInt, so the result map must carry
                    // a numeric status.
                    if (Integer.parseInt(result.get("resultStatus")) == 6001) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() == null) {
                                    return;
                                }
                                getView().loadJSPayFailed(goodsId, ThirdDevicePayErrorDefine.PAYMENT_CANCEL.getCode(), ThirdDevicePayErrorDefine.PAYMENT_CANCEL.getMessage());
                            }
                        });
                    }
                } else {
                    mPayDetail = result.get("result");
                    // A type other than 2, 3 or 4 matches no branch and the order is not reported.
                    if (type.length > 0) {
                        if (type[0] == 2) {
                            queryLinkVisualPayResult(goodsId, 2);
                        } else if (type[0] == 3) {
                            queryVNPayResult(goodsId, 2);
                        } else if (type[0] == 4) {
                            queryAIPayResult(goodsId, 2);//ALiPay
                        }
                    } else {
                        if (goodsType.equals(GOODS_TYPE_IOT)) {
                            orderResult = 0;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getView() == null) {
                                        return;
                                    }
                                    getView().loadJSPayCall(goodsId);
                                }
                            });
                        } else {
                            // Sends the Alipay result text and status to the server. An
                            // error_description fails the order, msg 1 pays it, msg 0 fails it,
                            // and any other msg reports nothing.
                            OpenAPIManager.getInstance().getCloudController().validateAliOrder(VRCamOpenApi.REAL_APP_BUNDLE, UserCache.getInstance().getAccessToken(),
                                    goodsId, result.get("result"), Integer.parseInt(result.get("resultStatus")), CloudResultStatusInfo.class,
                                    new JAResultListener<Integer, CloudResultStatusInfo>() {
                                        @Override
                                        public void onResultBack(final Integer result, final CloudResultStatusInfo paymentResult, IOException ex) {
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (getView() == null) {
                                                        return;
                                                    }
                                                    if (result == 1) {
                                                        if (paymentResult.getError_description() != null) {
                                                            JALog.d(TAG, () -> "onResultBack: 支付出错。原因：" + paymentResult.getError_description());
                                                            orderResult = 2;
                                                            getView().loadJSPayFailed(goodsId);
                                                        } else if (paymentResult.getMsg() == 1) {
                                                            orderResult = 0;
                                                            getView().loadJSPayCall(goodsId);
                                                        } else if (paymentResult.getMsg() == 0) {
                                                            orderResult = 2;
                                                            getView().loadJSPayFailed(goodsId);
                                                        }
                                                    } else {
                                                        orderResult = 2;
                                                        getView().loadJSPayFailed(goodsId);
                                                    }
                                                }
                                            });
                                        }
                                    });
                        }
                    }
                }
            }
        };

        if (!mCachedThreadPool.isShutdown()) {
            mCachedThreadPool.execute(payTask);
        }
    }

    /**
     * Gets the WeChat sign fields for a plain order. Order id and goods type are saved before the
     * request so a WeChat result arriving later is matched to them.
     */
    private void requestWeChatPay(String goodsId, final String goodsType) {
        mWechatOrderId = goodsId;
        mGoodsType = goodsType;
        OpenAPIManager.getInstance().getCloudController().getWeChatSignOrder(VRCamOpenApi.REAL_APP_BUNDLE, goodsId, CloudWeChatInfo.class,
                new JAResultListener<Integer, CloudWeChatInfo>() {
                    @Override
                    public void onResultBack(final Integer result, final CloudWeChatInfo cloudWeChatInfo, IOException ex) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() == null) {
                                    return;
                                }
                                CloudStoreContact.IView mView = getView();
                                // Success stores the sign fields for the non-pure branch of
                                // evocateToWeChat.
                                if (result == 1 && TextUtils.isEmpty(cloudWeChatInfo.getError_description())) {
                                    mCloudWeChatInfo = cloudWeChatInfo;
                                    evocateToWeChat();
                                } else if (cloudWeChatInfo != null) {
                                    mView.showToast(ServerErrorCodeToString.getBackString(getContext(), cloudWeChatInfo.getError()));
                                } else {
                                    mView.showAlertDialog(6, "", 0);
                                }
                            }
                        });
                    }
                });
    }

    private void checkReadPhonePermission() {
        if (!PermissionUtil.isHasReadPhonePermission(getContext())) {
            PermissionUtil.requestReadPhonePermission(getContext());
        } else {
            evocateToWeChat();
        }
    }


    /**
     * Receives the WeChat SDK result through WeChatPayResultEvent, on the caller's thread and with
     * direct view calls. Clearing mWeChatPay makes a pending checkShouldShowPayResult fallback do
     * nothing. Codes other than 0, -1 and -2 only dismiss the loading and the result dialog.
     */
    @Override
    public void onWeChatPayResult(int code) {
        JALog.d(TAG, () -> "WeChat pay code: " + code);
        getView().dismissLoading();
        mWeChatPay = false;
        getView().dismissPayResultDialog();
        /**
         * 0成功，展示成功页面
         * -1错误，可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等。
         * -2用户取消，无需处理。发生场景：用户不支付了，点击取消，返回APP。
         */
        if (code == 0) {
            // Code 0 is not reported as paid directly; verifyWeChatPay asks the server along the
            // route chosen when the payment started.
            verifyWeChatPay();
        } else if (code == -1) {
            mPayDetail = "pay fail";
            orderResult = 2;
            // 支付失败，通知H5页面
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getView() == null) {
                        return;
                    }
                    getView().loadJSPayFailed(mWechatOrderId, ThirdDevicePayErrorDefine.PAYMENT_FAILED.getCode(),
                            ThirdDevicePayErrorDefine.PAYMENT_FAILED.getMessage());
                }
            });
        } else if (code == -2) {
            mPayDetail = "pay cancel";
            orderResult = 2;
            getView().showToast(
                    getSourceString(SrcStringManager.SRC_cloud_payment_unpaid));

            // 用户已取消支付，H5页面无回调，此处做回调处理
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getView() == null) {
                        return;
                    }
                    getView().loadJSPayFailed(mWechatOrderId, ThirdDevicePayErrorDefine.PAYMENT_CANCEL.getCode(),
                            ThirdDevicePayErrorDefine.PAYMENT_CANCEL.getMessage());
                }
            });

        }
    }

    /**
     * Settles the current WeChat order. Route flags win in the order LinkVisual, VN, AI; without
     * them iot goods count as paid at once, and other goods are checked with queryWeChatOrder,
     * where an error_description fails the order, msg 1 pays it, and msg 0 fails it with the
     * server's errMsg or "pay fail". A failed call takes its detail from the mapped error code.
     */
    @Override
    public void verifyWeChatPay() {
        if (isLinkVisualPay) {
            queryLinkVisualPayResult(mWechatOrderId, 1);
            return;
        }

        JALog.i(TAG, "verifyWeChatPay");

        if (isVNPay) {
            queryVNPayResult(mWechatOrderId, 1);
            return;
        }

        if (isAIPay) {
            queryAIPayResult(mWechatOrderId, 1);
            return;
        }

        // mGoodsType must be non-null here; requestPaySign, requestWeChatPay, evocateEasyWeChatPay
        // and the WeChat branches of the sign requests set it.
        if (mGoodsType.equals(GOODS_TYPE_IOT)) {
            mPayDetail = "pay success";
            orderResult = 0;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getView() == null) {
                        return;
                    }
                    getView().loadJSPayCall(mWechatOrderId);
                }
            });
        } else {
            OpenAPIManager.getInstance().getCloudController().queryWeChatOrder(VRCamOpenApi.REAL_APP_BUNDLE, mWechatOrderId, CloudWeChatResultInfo.class,
                    new JAResultListener<Integer, CloudWeChatResultInfo>() {
                        @Override
                        public void onResultBack(final Integer result, final CloudWeChatResultInfo paymentResult, IOException ex) {
                            // Checked before posting and again inside the runnable, since the view
                            // can be detached in between.
                            CloudStoreContact.IView view = getView();
                            if (view == null) {
                                return;
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getView() == null) {
                                        return;
                                    }
                                    if (result == 1) {
                                        if (paymentResult.getError_description() != null) {
                                            mPayDetail = paymentResult.getError_description();
                                            orderResult = 2;
                                            JALog.d(TAG, () -> "onResultBack: 支付出错。原因：" + paymentResult.getError_description());
                                            getView().loadJSPayFailed(mWechatOrderId);
                                        } else if (paymentResult.getMsg() == 1) {
                                            mPayDetail = "pay success";
                                            orderResult = 0;
                                            getView().loadJSPayCall(mWechatOrderId);
                                        } else if (paymentResult.getMsg() == 0) {
                                            mPayDetail = paymentResult.getErrMsg();
                                            if (TextUtils.isEmpty(mPayDetail)) {
                                                mPayDetail = "pay fail";
                                            }
                                            orderResult = 2;
                                            getView().loadJSPayFailed(mWechatOrderId);
                                        }
                                    } else {
                                        if (paymentResult != null) {
                                            mPayDetail = ServerErrorCodeToString.getBackString(getContext(), paymentResult.getError());
                                        } else {
                                            mPayDetail = "pay fail";
                                        }
                                        orderResult = 2;
                                        getView().loadJSPayFailed(mWechatOrderId);
                                    }
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Marks the current WeChat order as failed for logging and tells the page, without asking the
     * server.
     */
    @Override
    public void verifyWeChatPayByH5() {
        orderResult = 2;
        getView().loadJSPayFailed(mWechatOrderId);

    }

    /**
     * Sends a WeChat request on the pool. With mIsPure set it opens a business webview of type 12
     * carrying pre_entrustweb_id and clears mIsPure; otherwise it sends an app payment built from
     * mCloudWeChatInfo, which a sign request must have filled. The API is created without an app
     * id and registered with the id from the server response on each send.
     */
    @Override
    public void evocateToWeChat() {
        Runnable payTask = new Runnable() {
            @Override
            public void run() {
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), null);

                if (mIsPure) {
                    api.registerApp(mWechatAppid);
                    WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
                    req.businessType = 12;

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("pre_entrustweb_id", mPreEntrustwebId);
                    req.queryInfo = map;
                    api.sendReq(req);
                    mIsPure = false;
                } else {
                    api.registerApp(mCloudWeChatInfo.getAppid());
                    PayReq payReq = new PayReq();
                    payReq.appId = mCloudWeChatInfo.getAppid();
                    payReq.partnerId = mCloudWeChatInfo.getPartnerid();
                    payReq.prepayId = mCloudWeChatInfo.getPrepayid();
                    // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app
                    // payments.
                    payReq.packageValue = "Sign=WXPay";
                    payReq.nonceStr = mCloudWeChatInfo.getNonce_str();
                    payReq.timeStamp = mCloudWeChatInfo.getTimestamp();
                    payReq.sign = mCloudWeChatInfo.getSign();
                    boolean res = api.sendReq(payReq);
                    JALog.d(TAG, () -> "wechat result " + res);
                }
            }

        };

        // mWeChatPay and loading are set only when the task is actually queued, so a shut-down
        // pool leaves no pending payment state.
        if (!mCachedThreadPool.isShutdown()) {
            mWeChatPay = true;
            getView().showLoading();
            mCachedThreadPool.execute(payTask);
        }
    }

    /**
     * Forwards a pay report to the page, tagged with the current WeChat order id whatever payType
     * is given.
     */
    @Override
    public void uploadPayInfo(final int payType, final int success, final String failCause, final String sign) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                getView().loadJSPayUpload(mWechatOrderId, payType, success, failCause, sign);
            }
        });
    }

    /**
     * Reads the stored global device list and gives the page a JSON map from connect key to device
     * type, e.g. an entry with connectkey "A" and devicetype "X" becomes {"A":"X"}; a repeated
     * connect key keeps the last type. A parse failure sends "{}", and an empty list sends
     * nothing.
     */
    @Override
    public void getCacheDeviceType() {
        OpenAPIManager.getInstance().getDeviceController().readAllGlobalDeviceInfo(new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer result, final BaseInfo resInfo, IOException ex) {
                JALog.d(TAG, () -> "return info " + resInfo.toString());
                List<GlobalDeviceInfo> deviceInfoList = new ArrayList<>();
                try {
                    deviceInfoList = JsonUtils.fromJsonToList(resInfo.toString(), GlobalDeviceInfo.class);
                } catch (Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() == null) {
                                return;
                            }
                            getView().loadCallDataPage("{}");
                        }
                    });
                    e.printStackTrace();
                }
                // After a parse failure the list is still the empty one created above, so this
                // returns and only the "{}" page call happens.
                if (deviceInfoList == null || deviceInfoList.size() <= 0) {
                    return;
                } else {
                    Map<String, String> typeMap = new HashMap<>();

                    for (GlobalDeviceInfo deviceInfo : deviceInfoList) {
                        typeMap.put(deviceInfo.getConnectkey(), deviceInfo.getDevicetype());
                    }

                    String callJson = JsonUtils.toJson(typeMap);
                    Log.d(TAG, "get type json " + callJson);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() == null) {
                                return;
                            }
                            getView().loadCallDataPage(callJson);
                        }
                    });
                }
            }
        });
    }

    /**
     * WeChat sign fields sit under "data" in the raw response and are copied onto the bean before
     * launching. A missing key throws JSONException, which is logged and reported as a failed payment.
     */
    private void requestVnPaySign(String goodsId, final int payType, String activityId) {
        // Only WeChat orders are saved here; an Alipay order id travels through goodsId to
        // evocateToAliPay and on to queryVNPayResult through route type 3.
        if (payType == 1) {
            mWechatOrderId = goodsId;
            mGoodsType = GOODS_TYPE_CLOUD;
        }
        OpenAPIManager.getInstance().getCloudController().getVNSignOrder(goodsId, payType, activityId, CloudWeChatInfo.class,
                new JAResultListener<Integer, CloudWeChatInfo>() {
                    @Override
                    public void onResultBack(final Integer result, final CloudWeChatInfo cloudWeChatInfo, IOException ex) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                CloudStoreContact.IView view = getView();
                                if (view == null) {
                                    return;
                                }
                                if (result == 1 && TextUtils.isEmpty(cloudWeChatInfo.getError_description())) {
                                    try {
                                        if (payType == 1) {
                                            JSONObject jsonObject = new JSONObject(cloudWeChatInfo.toString()).getJSONObject("data");
                                            cloudWeChatInfo.setAppid(jsonObject.getString("appid"));
                                            cloudWeChatInfo.setPrepayid(jsonObject.getString("prepayid"));
                                            cloudWeChatInfo.setPartnerid(jsonObject.getString("partnerid"));
                                            cloudWeChatInfo.setPackge(jsonObject.getString("package"));
                                            cloudWeChatInfo.setNonce_str(jsonObject.getString("noncestr"));
                                            cloudWeChatInfo.setTimestamp(jsonObject.getString("timestamp"));
                                            cloudWeChatInfo.setSign(jsonObject.getString("sign"));
                                            mCloudWeChatInfo = cloudWeChatInfo;
                                            JALog.i(TAG, "get wechat vn sign order " + cloudWeChatInfo.toString());
                                            evocateToWeChat();
                                        } else {
                                            // For Alipay the data field is the order string
                                            // itself.
                                            String info = new JSONObject(cloudWeChatInfo.toString()).getString("data");
                                            JALog.i(TAG, "get aliPay vn sign order " + info);
                                            evocateToAliPay(info, goodsId, GOODS_TYPE_CLOUD, 3);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        view.dismissLoading();
                                        view.loadJSPayFailed(goodsId, ThirdDevicePayErrorDefine.CLIENT_JSON_EXCEPTION.getCode(), ThirdDevicePayErrorDefine.CLIENT_JSON_EXCEPTION.getMessage());
                                    }
                                } else if (cloudWeChatInfo != null) {
                                    // Sign errors report SIGNATURE_FAILED with the localized error
                                    // text and also show it as a toast.
                                    int errorCode = cloudWeChatInfo.getError();
                                    JALog.i(TAG, "error the code is" + errorCode);
                                    String errorMsg = ServerErrorCodeToString.getBackString(getContext(), errorCode);
                                    getView().loadJSPayFailed(goodsId, ThirdDevicePayErrorDefine.SIGNATURE_FAILED.getCode(), errorMsg);
                                    view.showToast(errorMsg);
                                } else {
                                    getView().showAlertDialog(6, "", 0);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Requests an AI package signature for a single payment or, with autoRenewal, a contract
     * order. WeChat responses hold sign fields while Alipay responses hold an order string, so
     * each pay type has its own listener and response type.
     */
    private void requestAIPaySign(String goodsId, final int payType, String activityId, String packageName, boolean autoRenewal) {
        if (payType == 1) {
            mWechatOrderId = goodsId;
            mGoodsType = GOODS_TYPE_AI;
        }

        JAResultListener resultListener = new JAResultListener<Integer, CommonBaseBean<CloudWeChatInfo>>() {
            @Override
            public void onResultBack(final Integer result, final CommonBaseBean<CloudWeChatInfo> cloudWeChatInfo, IOException ex) {
                mHandler.post(() -> {
                    CloudStoreContact.IView view = getView();
                    if (view == null) {
                        return;
                    }

                    // WeChat success needs result 1, a "200" ack and data; the data replaces
                    // mCloudWeChatInfo before evocateToWeChat sends it.
                    if (result == 1 && cloudWeChatInfo != null && cloudWeChatInfo.getData() != null && "200".equals(cloudWeChatInfo.getAck())) {
                        mCloudWeChatInfo = cloudWeChatInfo.getData();
                        JALog.i(TAG, "get wechat ai sign order " + cloudWeChatInfo.getData().toString());
                        evocateToWeChat();
                    } else if (cloudWeChatInfo != null) {
                        //自动续签失败错误码571，非自动续签错误码响应处理处理
                        if (autoRenewal) {
                            if ("571".equals(cloudWeChatInfo.getAck())) {
                                view.loadJSPayFailedMsg("ack : 571");
                            } else {
                                view.loadJSPayFailed(goodsId);
                            }
                        } else {
                            int errorCode = cloudWeChatInfo.getError();
                            JALog.i(TAG, "error the code is" + errorCode);
                            String errorMsg = ServerErrorCodeToString.getBackString(getContext(), errorCode);
                            getView().loadJSPayFailed(goodsId, ThirdDevicePayErrorDefine.SIGNATURE_FAILED.getCode(), errorMsg);
                            view.showToast(errorMsg);
                        }

                    } else {
                        getView().showAlertDialog(6, "", 0);
                    }
                });
            }
        };

        JAResultListener resultListenerAli = new JAResultListener<Integer, CommonBaseBean<String>>() {
            @Override
            public void onResultBack(final Integer result, final CommonBaseBean<String> cloudAliInfo, IOException ex) {
                mHandler.post(() -> {
                    CloudStoreContact.IView view = getView();
                    if (view == null) {
                        return;
                    }

                    // Alipay success is judged by an empty desc rather than the ack; the order
                    // string goes to evocateToAliPay with route 4, so its result is checked by
                    // queryAIPayResult.
                    if (result == 1 && TextUtils.isEmpty(cloudAliInfo.getDesc())) {

                        String info = cloudAliInfo.getData();
                        JALog.i(TAG, "get aliPay ai sign order " + info);
                        evocateToAliPay(info, goodsId, GOODS_TYPE_AI, 4);
                    } else if (cloudAliInfo != null) {
                        //自动续签失败错误码571，非自动续签错误码响应处理处理
                        if (autoRenewal) {
                            if ("571".equals(cloudAliInfo.getAck())) {
                                view.loadJSPayFailedMsg("ack : 571");
                            } else {
                                view.loadJSPayFailed(goodsId);
                            }
                        } else {
                            int errorCode = cloudAliInfo.getError();

                            JALog.i(TAG, "error the code is" + errorCode);
                            String errorMsg = ServerErrorCodeToString.getBackString(getContext(), errorCode);
                            getView().loadJSPayFailed(goodsId, ThirdDevicePayErrorDefine.SIGNATURE_FAILED.getCode(), errorMsg);
                            view.showToast(errorMsg);
                        }
                    } else {
                        getView().showAlertDialog(6, "", 0);
                    }
                });
            }
        };

        // Gson needs the full generic type to fill CommonBaseBean's data field, so a TypeToken is
        // built for the pay type's data class instead of passing a raw class.
        Type type = null;
        if (payType == 1) {
            type = new TypeToken<CommonBaseBean<CloudWeChatInfo>>() {
            }.getType();
        } else {
            type = new TypeToken<CommonBaseBean<String>>() {
            }.getType();
        }

        if (autoRenewal) {
            //获取自动签约签名
            OpenAPIManager.getInstance().getAIController().getDvasContractOrder(goodsId, payType, packageName, FromSourceType.AI_PUSH, activityId, type,
                    payType == 1 ? resultListener : resultListenerAli);
        } else {
            //获取单次支付签名
            OpenAPIManager.getInstance().getAIController().getDvasPaymentSign(goodsId, payType, packageName, FromSourceType.AI_PUSH, activityId, type,
                    payType == 1 ? resultListener : resultListenerAli);
        }


    }

    /**
     * Same sign fetch as requestVnPaySign against the LinkVisual endpoint. serverType is used only
     * on the Alipay path, where it selects the query in evocateToAliPay; sign errors are shown as
     * a toast without a failure call to the page.
     */
    private void requestLinkVisualPay(String goodsId, final int payType, final int serverType) {
        if (payType == 1) {
            mWechatOrderId = goodsId;
            mGoodsType = GOODS_TYPE_CLOUD;
        }
        OpenAPIManager.getInstance().getCloudController().getLinkVisualSignOrder(goodsId, payType, CloudWeChatInfo.class,
                new JAResultListener<Integer, CloudWeChatInfo>() {
                    @Override
                    public void onResultBack(final Integer result, final CloudWeChatInfo cloudWeChatInfo, IOException ex) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                CloudStoreContact.IView view = getView();
                                if (view == null) {
                                    return;
                                }
                                if (result == 1 && TextUtils.isEmpty(cloudWeChatInfo.getError_description())) {
                                    try {
                                        if (payType == 1) {
                                            JSONObject jsonObject = new JSONObject(cloudWeChatInfo.toString()).getJSONObject("data");
                                            cloudWeChatInfo.setAppid(jsonObject.getString("appid"));
                                            cloudWeChatInfo.setPrepayid(jsonObject.getString("prepayid"));
                                            cloudWeChatInfo.setPartnerid(jsonObject.getString("partnerid"));
                                            cloudWeChatInfo.setPackge(jsonObject.getString("package"));
                                            cloudWeChatInfo.setNonce_str(jsonObject.getString("noncestr"));
                                            cloudWeChatInfo.setTimestamp(jsonObject.getString("timestamp"));
                                            cloudWeChatInfo.setSign(jsonObject.getString("sign"));
                                            mCloudWeChatInfo = cloudWeChatInfo;
                                            evocateToWeChat();
                                        } else {
                                            String info = new JSONObject(cloudWeChatInfo.toString()).getString("data");
                                            evocateToAliPay(info, goodsId, GOODS_TYPE_CLOUD, serverType);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        view.dismissLoading();
                                        view.loadJSPayFailed(goodsId);
                                    }
                                } else if (cloudWeChatInfo != null) {
                                    view.showToast(ServerErrorCodeToString.getBackString(getContext(), cloudWeChatInfo.getError()));
                                } else {
                                    getView().showAlertDialog(6, "", 0);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Uploads the pay log for one order and resets the shared outcome. Pay result and detail are
     * written only when success is not -1 and mPayDetail is non-empty; device, order, order result
     * and renew status only when orderResult is set; upload runs in every case. e.g. after a
     * WeChat cancel, "pay cancel" and 2 are both logged, then revert to null and -1.
     */
    @Override
    public void recordLogAndUpload(String eseeid, String gid, int success, int status) {
        if (success != -1 && !TextUtils.isEmpty(mPayDetail)) {
            payLogger.payResult(success);
            payLogger.payDetail(mPayDetail);
        }

        if (orderResult != -1) {
            payLogger.deviceID(eseeid);
            payLogger.orderID(gid);
            payLogger.orderResult(orderResult);
            payLogger.renewStatus(status);
        }

        payLogger.upload();

        mPayDetail = null;
        orderResult = -1;
    }

    /**
     * Connects the device for the connect page. A device already connected sends CONNECT_SUCCESS
     * at once without registering the receiver; one that is connecting registers and waits;
     * otherwise it registers and calls connect(0). The gate and STEP_NONE send the next event to
     * handleMessage.
     */
    @Override
    public void connectDevice(final String eseeid, final int channel) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                // A failed lookup returns before loading is shown; a matching wrapper is reused
                // without a new lookup.
                if (mWrapper == null || !mWrapper.getInfo().getEseeid().equals(eseeid)) {
                    if (mWrapper != null) {
                        mWrapper.getDevice().unregisterEventCallback(mDeviceReceiver);
                    }

                    mWrapper = DeviceListManager.getDefault().findDevice(eseeid);
                    if (mWrapper == null) {
                        return;
                    }
                }
                mChannel = channel;

                MonitorDevice device = mWrapper.getDevice();
                getView().showLoading();
                if (device.isConnected(0)) {
                    mHandler.sendEmptyMessage(CONNECT_SUCCESS);
                } else if (device.isConnecting(0)) {
                    device.registerEventCallback(mDeviceReceiver);
                    isStoreConnect = true;
                    mStep = STEP_NONE;
                } else {
                    device.registerEventCallback(mDeviceReceiver);
                    device.connect(0);
                    isStoreConnect = true;
                    mStep = STEP_NONE;
                }
            }
        });
    }

    /**
     * Looks up the device model for the page. mStep becomes STEP_DEVICE and the gate opens, so a
     * failure or error event from a registered receiver answers with the fixed model string; the
     * model itself comes from getDeviceRemoteModelInfo.
     */
    @Override
    public void getDeviceModel(final String eseeid, final int channel) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                if (mWrapper == null || !mWrapper.getInfo().getEseeid().equals(eseeid)) {
                    if (mWrapper != null) {
                        mWrapper.getDevice().unregisterEventCallback(mDeviceReceiver);
                    }
                    mWrapper = DeviceListManager.getDefault().findDevice(eseeid);
                }
                if (mWrapper == null) {
                    return;
                }
                mStep = STEP_DEVICE;
                isStoreConnect = true;
                mChannel = channel;
                getDeviceRemoteModelInfo();

            }
        });
    }

    /**
     * Drives the bind. VN devices skip connecting and go straight to the list refresh. A connected
     * device binds once its options are loaded, fetching them first if needed; a connecting or
     * idle device sets STEP_TO_BIND so mDeviceReceiver re-enters here on state 6.
     */
    private void connectDeviceForBind(final String eseeid, final String channel) {
        if (mWrapper.isVnDevice()) {//如果是vn设置需要直接绑订单，设置支付结果回调
            JALog.i(TAG, "isVNDevice setPayResult true and refresh List");
            getView().setPayResult(true);
            refreshDeviceList2CheckBindStatus();
            //通知UI层绑定成功
            getView().notifyVNDeviceLivePayResult();
            return;
        }
        MonitorDevice device = mWrapper.getDevice();
        getView().showLoading();
        if (device.isConnected(0)) {
            isStoreConnect = true;
            mStep = STEP_NONE;
            if (device.getOptions().isGot()) {
                requestBind(eseeid, channel);
            } else {
                // Option fetch with a 10 second timeout; devices with more than one channel also
                // fetch channel info and status.
                GetOptionSession session = device.getOptions().newGetSession().usePassword().closeAfterFinish().setTimeout(10 * 1000)
                        .appendDeviceInfo().appendModeSetting().appendSystemOperation(false).appendAlarmSetting()
                        .appendOSSCloudSetting();
                if (mWrapper.getChannelCount() > 1) {
                    session.appendChannelInfo().appendChannelStatus();
                }

                // The bind is requested whatever the session result, so a failed option fetch
                // still leads to requestBind.
                session.addListener(new OptionSessionCallback() {
                            @Override
                            public void onSessionListener(final MonitorDevice device, final int result, int srcCmd, int requestId) {
                                if (getView() == null) {
                                    return;
                                }

                                requestBind(eseeid, channel);
                            }
                        })
                        .commit();
            }
        } else if (device.isConnecting(0)) {
            isStoreConnect = true;
            mStep = STEP_TO_BIND;
            device.registerEventCallback(mDeviceReceiver);
        } else {
            isStoreConnect = true;
            mStep = STEP_TO_BIND;
            device.registerEventCallback(mDeviceReceiver);
            device.connect(0);
        }
    }

    /**
     * Builds extra query parameters for the 4G page. With a device, the nickname is URL-encoded
     * with spaces as %20, e.g. "My Cam" becomes "My+Cam" and then "My%20Cam", giving
     * &page=4G&device_name=My%20Cam&eseeid=..&iccid=..; without one the result is
     * &page=4G&isIot=true.
     */
    @Override
    public String getLteExtraParam() {
        StringBuilder builder = new StringBuilder();
        builder.append("&page=4G");
        if (mWrapper != null) {
            String deviceName = mWrapper.getInfo().getNickname();
            try {
                // If encoding throws, the nickname is appended unencoded.
                deviceName = URLEncoder.encode(deviceName, "UTF-8");
                deviceName = deviceName.replaceAll("\\+", "%20");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // getLTE must return non-null here, since its ICCID is read without a check.
            LTEAPI api = mWrapper.getLTE();
            builder.append("&device_name=").append(deviceName);
            builder.append("&eseeid=").append(mWrapper.getInfo().getEseeid());
            builder.append("&iccid=").append(api.getICCID());
        } else {
            builder.append("&isIot=true");
        }
        return builder.toString();
    }

    @Override
    public boolean isNvrDevice() {
        return mWrapper != null && mWrapper.isNVR();
    }

    /**
     * Reports the device model as a JSON map from connect key to model. A cached model is used
     * directly; otherwise a get session with a 30 second timeout asks the device and reads
     * getChannelModel(-1), falling back to the fixed model string when that is null.
     */
    private void getDeviceRemoteModelInfo() {
        final String remoteModel = mWrapper.getModel();
        if (TextUtils.isEmpty(remoteModel)) {
            mWrapper.getDevice().getOptions().newGetSession().usePassword().closeAfterFinish().setTimeout(30 * 1000)
                    .appendDeviceInfo().appendModeSetting().appendSystemOperation(false).appendAlarmSetting().addListener(new OptionSessionCallback() {
                @Override
                public void onSessionListener(final MonitorDevice device, final int result, int srcCmd, int requestId) {
                    String tempModel = device.getOptions().getChannelModel(-1);
                    if (tempModel == null) {
                        tempModel = "astx_nobayrot";
                    }
                    final String finalModel = tempModel;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() == null) {
                                return;
                            }
                            Map<String, String> typeMap = new HashMap<>();
                            typeMap.put(mWrapper.getDevice().getConnectKey(), finalModel);
                            String callJson = JsonUtils.toJson(typeMap);
                            Log.d(TAG, "call type " + callJson);
                            getView().loadCallTypePage(callJson);
                        }
                    });
                }
            }).commit();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getView() == null) {
                        return;
                    }
                    Map<String, String> typeMap = new HashMap<>();
                    typeMap.put(mWrapper.getDevice().getConnectKey(), remoteModel);
                    String callJson = JsonUtils.toJson(typeMap);
                    Log.d(TAG, "call type " + callJson);
                    getView().loadCallTypePage(callJson);
                }
            });
        }
    }

    /**
     * Asks the server to bind the transaction to eseeid. hasRequestBind is set first, so onDetach
     * broadcasts ACTION_UPDATE_LIST even when the call fails. setPayResult(true) runs in the
     * callback itself, not on mHandler; success continues with the list refresh and failure shows
     * a failed bind.
     */
    public void requestBind(final String eseeid, String transaction) {
        hasRequestBind = true;
        OpenAPIManager.getInstance().getCloudController().operate(UserCache.getInstance().getAccessToken(),
                eseeid, transaction, true, CloudResultInfoList.class, new JAResultListener<Integer, CloudResultInfoList>() {

                    @Override
                    public void onResultBack(final Integer result, final CloudResultInfoList resultInfo, IOException ex) {
                        if (getView() == null) {
                            return;
                        }

                        getView().setPayResult(true);

                        if (result == 1) {
                            refreshDeviceList2CheckBindStatus();
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getView() == null) {
                                        return;
                                    }
                                    getView().showBindCloudResult(false);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Refreshes the device list with parameter 1. Only onRefreshCompleted does anything: a param
     * of 1 continues to syncCloudStatus and any other value fails the bind.
     */
    private void refreshDeviceList2CheckBindStatus() {
        DeviceListManager.getDefault().refresh(1, new OnListChangedListener() {
            @Override
            public void onDeviceAdded(DeviceWrapper device) {

            }

            @Override
            public void onDeviceRemoved(DeviceWrapper device) {

            }

            @Override
            public void onDeviceInfoChanged(DeviceWrapper device) {

            }

            @Override
            public void onCameraCountChanged(DeviceWrapper device, int prev, int current) {

            }

            @Override
            public void onCommandResult(int result) {

            }

            @Override
            public void onRefreshCompleted(int param, boolean isDirty) {
                if (param == 1) {
                    syncCloudStatus();
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() == null) {
                                return;
                            }
                            getView().showBindCloudResult(false);
                        }
                    });
                }
            }
        });
    }

    /**
     * Pushes the server's cloud status to the device; result 0 moves on to the motion detection
     * step and any other result fails the bind.
     */
    private void syncCloudStatus() {
        mWrapper.getCloud().syncServerCloudStatus2Device(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, final int result, int srcCmd, int requestId) {
                if (getView() == null) {
                    return;
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null) {
                            return;
                        }

                        if (result == 0) {
                            openMotionDetectionIfNeed();
                        } else {
                            getView().showBindCloudResult(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Last bind step. Only single-channel devices whose camera info has type_video 0 may get
     * motion detection switched on, and a null enabled flag counts as off. Whether or not the set
     * session succeeds, every path ends in checkMotionDetectionIfNeed, which reports a successful
     * bind.
     */
    private void openMotionDetectionIfNeed() {
        if (mWrapper.getChannelCount() == 1 && isMotionDetection()) {
            Options options = mWrapper.getDevice().getOptions();
            Boolean motionEnabled = options.isMotionEnabled(false);
            if (motionEnabled != null && motionEnabled) {
                checkMotionDetectionIfNeed();
            } else {
                options.newSetSession().usePassword().closeAfterFinish()
                        .enableMotionDetection(true)
                        .addListener(new OptionSessionCallback() {
                            @Override
                            public void onSessionListener(MonitorDevice device, final int result, int srcCmd, int requestId) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getView() == null) {
                                            return;
                                        }

                                        checkMotionDetectionIfNeed();
                                    }
                                });
                            }
                        }).commit();
            }
        } else {
            checkMotionDetectionIfNeed();
        }

    }

    private void checkMotionDetectionIfNeed() {
        getView().showBindCloudResult(true);
    }

    /**
     * Reads the camera info for mChannel; a missing entry gives false.
     */
    private boolean isMotionDetection() {
        CameraInfo cameraInfo = mWrapper.getCameraInfo(mChannel);
        return cameraInfo != null && cameraInfo.getType_video() == 0;
    }

    /**
     * Resolves a string resource through the presenter's context, so the presenter must be
     * attached.
     */
    private String getSourceString(int resId) {
        return getContext().getResources().getString(resId);
    }
}
