/*
 * Presenter for a binocular camera's message centre screen. It resolves one device wrapper and
 * channel from the launch arguments, then serves the view's requests: alert message pages, per-day
 * message dots, battery level, WeChat binding tips, cloud purchase checks, navigation to other
 * screens, and repairing a wrong device password over a temporary connection. setArguments must
 * run before init, and init creates the main-thread handler. Asynchronous callbacks post their
 * view updates through that handler. onDetach clears the handler, and callbacks treat a null
 * handler as a sign to stop posting.
 */
package com.bravora.modulemain.feature.binocular.mvpdisplay.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bravora.commonutils.odm.ListConstants;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.dalvafen.http.pojo.message.AlertMessageList;
import com.dalvafen.http.pojo.user.BindDataInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.http.pojo.user.WeChatBindInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulemain.feature.binocular.mvpdisplay.contact.X35BinocularMessageCentreContact;
import com.bravora.modulemain.feature.binocular.mvvm.view.X35DevSettingBinocularActivity;
import com.bravora.modulemain.helper.DeviceListHelper;
import com.bravora.modulemain.listenner.ListViewListener;
import com.bravora.modulemain.pojo.FilterTypeInfo;
import com.bravora.modulemain.pojo.ViewCommand;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class X35BinocularMessageCentrePresenter extends BasePresenter<X35BinocularMessageCentreContact.IView> implements X35BinocularMessageCentreContact.Presenter {

    /**
     * Log tag used only for the WeChat request failure logs below.
     */
    private static final String TAG = "X35BinocularMessageCentreDl";

    /**
     * Channel index taken from the arguments; battery, live, cloud store and cloud checks all use
     * it.
     */
    private int mChannel;

    private MonitorCamera mCamera;

    /**
     * Device wrapper found by the "uid_key" argument; null when the device list has no match, and
     * most public methods then return early.
     */
    private DeviceWrapper mWrapper;

    /**
     * Created in init and nulled in onDetach, so a null value means the presenter is not yet
     * initialised or already detached.
     */
    private Handler mHandler;

    /**
     * Created lazily by initHelper on the first successful temporary connection and destroyed in
     * onDetach.
     */
    private DeviceListHelper mListHelper;

    /**
     * The two WeChat requests run independently, and each flag records whether its request
     * succeeded. Whichever response arrives second sees the other flag set and shows the tip, so
     * the tip appears only when both succeed.
     */
    private boolean mIsWechatInfoSuccess = false;
    private boolean mIsWechatBindSuccess = false;
    /**
     * Bind data from the latest successful getWechatUserInfo response; it is handed to
     * showWechatTips.
     */
    private BindDataInfo mBindDataInfo;

    @Override
    public void setArguments(Bundle arguments) {
        // The wrapper and camera lookups depend on these arguments, so this must run before init
        // and before any request.
        String uuid = arguments.getString("uid_key");
        mChannel = arguments.getInt("channel");
        mWrapper = DeviceListManager.getDefault().findDevice(uuid);
        if (mWrapper != null) {
            mCamera = mWrapper.getDevice().getCamera(mChannel);
        }
    }

    @Override
    protected void init() {
        if (mWrapper == null) {
            return;
        }
        // Main-looper handler, so callbacks that arrive on other threads touch the view only on
        // the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        getView().showTitle(mWrapper.getNickname());
        // 判断设置入口是否显示
        getView().showSettingEntry(!mWrapper.isFromShare() || mWrapper.getShare().isAllow(8));
    }

    @Override
    public void onDetach() {
        if (mHandler != null) {
            // Drops pending posts so no queued runnable reaches a view that is gone; nulling the
            // handler makes later callbacks skip posting.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mListHelper != null) {
            mListHelper.destroy();
            mListHelper = null;
        }
        super.onDetach();
    }

    /**
     * 去设置
     */
    @Override
    public void goSetting() {
        // Relies on setArguments having found the device, since mWrapper is dereferenced here
        // without a check.
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("from", 10);
        bundle.putBoolean("page_to_push_setting", false);
        Intent intent = new Intent(getContext(), X35DevSettingBinocularActivity.class);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    @Override
    public void goLive() {
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("channel", mChannel);
        bundle.putInt("from", 4);
        // SINGLE_TOP reuses the live screen when it is already on top instead of stacking another
        // copy.
        RouterUtil.build("/ModuleMain/X35DualCameraDeviceDisplayActivity").with(bundle)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(getContext());
    }

    @Override
    public void goAlertMessageDisplay(AlertMessageInfo alertMessageInfo, AlertMessageList alertMessageList, List<FilterTypeInfo> selectTypeList) {
        // The device is looked up from the message's own id, not from mWrapper. The method returns
        // silently when the device is unknown, or when checkDevStateCorrect has shown a password
        // dialog instead.
        String uId = alertMessageInfo.getEseeid();
        DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(uId);
        if (deviceWrapper != null) {
            if (!checkDevStateCorrect(deviceWrapper)) {
                return;
            }
        } else {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("uid_key", uId);
        bundle.putInt("channel", alertMessageInfo.getChannel());
        bundle.putInt("from", ListConstants.FROM_BINOCULAR_MESSAGE_CENTRE);

        // Only messages with a positive timestamp are passed as the "extra" message; the same rule
        // appears in readMessage.
        if (alertMessageInfo.getTime() > 0) {
            bundle.putSerializable("extra", alertMessageInfo);
        }

        bundle.putSerializable("AlertMessageList", alertMessageList);
        // Copied into an ArrayList so the bundle receives a concrete serializable list whatever
        // List implementation the caller passed.
        bundle.putSerializable("FilterTypeInfo", new ArrayList<>(selectTypeList));

        RouterUtil.build("/ModuleMain/AlertMessageDisplayActivity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK).with(bundle).navigation(getContext());
    }

    @Override
    public DeviceWrapper getSelectDevice() {
        return mWrapper;
    }

    @Override
    public void requestAlertMessageList(boolean isLoadMore, int minTs, int maxTs, int perPageCount, String[] types, List<Integer> searchChannels) {
        if (mWrapper == null) {
            return;
        }
        // isLoadMore is not sent to the request; it is passed back with the results so the view
        // can choose to append or replace.
        mWrapper.getAlarm().refreshAlertMessage(minTs, maxTs, perPageCount, types, searchChannels, (refreshSuccess, results) -> {
            if (getView() == null) {
                return;
            }
            getView().showAlertMessageListResult(refreshSuccess, isLoadMore, results);
        });
    }

    @Override
    public void checkDateDotMark() {
        if (mWrapper == null) {
            return;
        }

        // Builds a one-element JSON string array, e.g. a UID of ABC gives ["ABC"].
        String uIdArray = "[\"" + mWrapper.getUID() + "\"]";
        String uIdAIArray = null;

        // Otherwise the AI argument stays null, so only ordinary message dates are checked.
        if (mWrapper.getAIHelper().isAIPackageIsService(0)) { // 有有效的 AI 套餐时，把设备标识一并加入到 AI 请求参数中
            uIdAIArray = uIdArray;
        }

        mWrapper.getAlarm().checkExistMessage(uIdArray, uIdAIArray, (isSuccess, dotList) -> {
            if (dotList == null) {
                return;
            }
            // A null handler means the presenter was detached or never initialised, so the dot
            // update is dropped.
            if (mHandler == null) {
                return;
            }
            mHandler.post(() -> getView().updateDayTabDot(dotList));
        });
    }

    @Override
    public void getBatteryInfo() {
        if (mWrapper == null) {
            return;
        }
        // Reads the battery level already cached in the device options; null means it has not been
        // fetched yet.
        Integer battery = mWrapper.getDevice().getOptions().getChannelBattery(mChannel);
        if (null != battery) {
            getView().updateBatteryInfo(battery);
            // The threshold is inclusive: 10 shows the low-power tip and 11 does not.
            if (battery <= 10) { // 增加低电量提醒
                getView().showLowPowerTips();
            }
        } else {
            // A one-off session that requests device info and channel status, then closes when
            // done. When it finishes with event type 0, the cached battery is read again on the
            // main thread.
            mWrapper.getDevice().getOptions().newGetSession().usePassword().closeAfterFinish().appendDeviceInfo().appendChannelStatus()
                    .addListener((device, eventType, channel, param) -> {
                        if (eventType == 0) {
                            if (mHandler != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getView() == null) {
                                            return;
                                        }
                                        // Re-reads the cache instead of using the callback
                                        // parameters, since the session is expected to have
                                        // refreshed the stored options.
                                        Integer battery = mWrapper.getDevice().getOptions().getChannelBattery(mChannel);
                                        if (null != battery) {
                                            getView().updateBatteryInfo(battery);
                                            if (battery <= 10) { // 增加低电量提醒
                                                getView().showLowPowerTips();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }).commit();
        }
    }

    @Override
    public void getWechatBindStatus() {
        // Reset before the request so an earlier success cannot pair with a later
        // getWechatUserInfo result.
        mIsWechatBindSuccess = false;
        String accessToken = UserCache.getInstance().getAccessToken();
        OpenAPIManager.getInstance().getUserController().getWeChatBindStatus(accessToken, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            @Override
            public void onResultBack(Integer responseCode, LoginUserInfo loginUserInfo, IOException error) {
                if (responseCode == 1 && loginUserInfo != null) {
                    mIsWechatBindSuccess = true;
                    // 缓存微信绑定状态、昵称
                    UserCache.getInstance().setWeChatBindState(loginUserInfo.getStatus());
                    UserCache.getInstance().setWeChatNickname(loginUserInfo.getNickname());
                    // 两个接口均成功返回才显示
                    if (mIsWechatInfoSuccess) {
                        // The bind state and nickname are cached before this check, so they are
                        // stored even after detach.
                        if (mHandler == null) {
                            return;
                        }
                        mHandler.post(() -> {
                            getView().showWechatTips(mBindDataInfo);
                        });
                    }
                } else {
                    JALog.e(TAG, "获取微信绑定信息失败:" + error);
                    // Any failure, including a null user info with response code 1, stores -1 as
                    // the bind state.
                    UserCache.getInstance().setWeChatBindState(-1); // 返回失败设置为-1
                }
            }
        });
    }

    @Override
    public void getWechatUserInfo() {
        // Cleared first so a stale bind data object is never shown if this request fails.
        mBindDataInfo = null;
        mIsWechatInfoSuccess = false;
        String accessToken = UserCache.getInstance().getAccessToken();
        OpenAPIManager.getInstance().getUserController().getWeChatBind(accessToken, WeChatBindInfo.class, new JAResultListener<Integer, WeChatBindInfo>() {
            @Override
            public void onResultBack(Integer result, WeChatBindInfo weChatBindInfo, IOException e) {
                // Success requires result 1, a body whose ack is the string "200", and non-null
                // data; any other response only logs.
                if (result == 1 && weChatBindInfo != null && "200".equals(weChatBindInfo.getAck())
                        && weChatBindInfo.getData() != null) {
                    mIsWechatInfoSuccess = true;
                    mBindDataInfo = weChatBindInfo.getData();
                    // 两个接口均成功返回才显示
                    if (mIsWechatBindSuccess) {
                        if (mHandler == null) {
                            return;
                        }
                        mHandler.post(() -> {
                            getView().showWechatTips(mBindDataInfo);
                        });
                    }
                } else {
                    JALog.e(TAG, "获取公众号绑定信息失败:" + e);
                }
            }
        });
    }

    @Override
    public void bindWechat() {
        UserCache mUserCache = UserCache.getInstance();
        OpenAPIManager.getInstance().getUserController().weChatOperation(mUserCache.getAccessToken(), mUserCache.getWeChatOpenId(), true,
                LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
                    @Override
                    public void onResultBack(Integer result, LoginUserInfo entry, IOException error) {
                        // The bind state is cached as 1 on success. The view is told the outcome
                        // in both cases.
                        if (result == 1) {
                            // 缓存绑定成功，设置绑定状态为已绑定
                            mUserCache.setWeChatBindState(1);
                        }
                        if (mHandler == null) {
                            return;
                        }
                        mHandler.post(() -> {
                            X35BinocularMessageCentreContact.IView view = getView();
                            if (view != null) {
                                // -999 is passed as the error code when the response has no body.
                                int errorCode = entry != null ? entry.getError() : -999;
                                view.onWechatBindResult(result == 1, errorCode);
                            }
                        });
                    }
                });
    }

    @Override
    public boolean isNoSharePermissionDev() {
        // True only for a shared device whose share lacks permission 16; an unknown device gives
        // false.
        return (mWrapper != null && mWrapper.isFromShare() && !mWrapper.getShare().isAllow(16));
    }

    /**
     * Returns false when the device's connection description is the wrong-password string. It
     * first shows a dialog: shared devices and owned devices whose monopoly value is "1" get the
     * password-incorrect dialog, and other owned devices are asked for a new password.
     */
    private boolean checkDevStateCorrect(DeviceWrapper deviceWrapper) {
        // 判断设备状态是否正常
        if (deviceWrapper.getConnectDescription() == SrcStringManager.SRC_devicelist_wrong_user_name_password) {
            // 提示用户密码错误
            if (deviceWrapper.isFromShare()) {
                getView().showDevPwdIncorrect(deviceWrapper);
            } else {
                if ("1".equals(deviceWrapper.getInfo().getMonopoly())) {
                    getView().showDevPwdIncorrect(deviceWrapper);
                } else {
                    getView().shouldInputNewPwdForDev(deviceWrapper);
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public void readMessage(AlertMessageInfo alertMessageInfo) {
        if (mWrapper == null) {
            return;
        }

        // Skips messages without a positive time and ones already read. Setting the local flag
        // afterwards stops repeat calls from sending the read request again.
        if (alertMessageInfo.getTime() <= 0 || alertMessageInfo.isRead()) {
            return;
        }

        mWrapper.getAlarm().readMessage(alertMessageInfo);
        alertMessageInfo.setRead(true);
    }

    @Override
    public void handleModifyPwdToServer(DeviceWrapper deviceWrapper, String pwd) {
        DeviceInfo deviceInfo = deviceWrapper.getInfo();
        if (deviceInfo != null) {
            // With no network the loading dialog is dismissed and the current connection is left
            // alone; the check is skipped when there is no context.
            if (getContext() != null && !NetworkUtil.isNetworkConnected(getContext())) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                }
                return;
            }
            // The existing connection is dropped before a temporary device connects with the
            // candidate password.
            deviceWrapper.getDevice().disconnect();

            // Copies the connection-relevant fields from the stored info. Only the password and
            // the verify value differ, and the verify value is derived from the current time, the
            // device user and the new password.
            DeviceInfo tempInfo = new DeviceInfo();
            tempInfo.setThirdDeviceInfo(deviceInfo.getThirdDeviceInfo());
            tempInfo.setEseeid(deviceInfo.getEseeid());
            tempInfo.setPort(deviceInfo.getPort());
            tempInfo.setCapabilities(deviceInfo.getCapabilities());
            tempInfo.setTutkid(deviceInfo.getTutkid());
            tempInfo.setSystem(deviceInfo.getSystem());
            tempInfo.setDevice_user(deviceInfo.getDevice_user());
            tempInfo.setDevice_password(pwd);
            tempInfo.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(), deviceInfo.getDevice_user(),
                    pwd));
            tempInfo.setMonopoly(deviceInfo.getMonopoly());
            tempInfo.setSerial_id(deviceInfo.getSerial_id());
            tempInfo.setChannel_count(deviceInfo.getChannel_count());

            // The temporary wrapper tests the password without changing the stored device info;
            // the server update happens only after it connects.
            DeviceWrapper tempWrapper = DeviceListManager.getDefault().createTemporaryDevice(tempInfo, true);
            tempWrapper.getDevice().registerEventCallback(new DeviceEventCallback() {

                // Guards against status 6 being reported more than once, so the server password
                // change starts a single time.
                private final AtomicBoolean mConnected = new AtomicBoolean(false);

                @Override
                public void onConnectChanged(MonitorDevice device, int status, int channel) {
                    super.onConnectChanged(device, status, channel);

                    // Once the view is gone, the callback unregisters itself and ignores the
                    // status.
                    if (getView() == null) {
                        tempWrapper.getDevice().unregisterEventCallback(this);
                        return;
                    }

                    boolean isFinished = false;
                    // Status 10 ends with the password-mismatch toast, 2 and 3 with the
                    // auth-failure toast, 11 with the timeout toast, and 6 with the server update.
                    // Each of these hides the loading dialog and unregisters the callback. Any
                    // other status keeps the callback registered and waits.
                    switch (status) {
                        case 10:
                            mHandler.post(()->{
                                if (getView() == null) {
                                    return;
                                }
                                getView().hideLoadingDialog();
                                getView().showToast(SrcStringManager.SRC_password_not_match);
                            });
                            isFinished = true;
                            break;
                        case 6:
                            // A repeated 6 returns here before unregistering, since the first one
                            // already did.
                            if (mConnected.getAndSet(true)) {
                                return;
                            }
                            // The helper must exist before modifyServerPassword is called on it;
                            // initHelper reuses one made earlier.
                            initHelper();
                            mListHelper.modifyServerPassword(deviceWrapper, pwd, 1,
                                    viewCommand -> {
                                        // Copied into a local so a concurrent onDetach cannot null
                                        // the field between the check and the post.
                                        Handler handler = mHandler;
                                        if (handler == null) {
                                            return;
                                        }
                                        handler.post(() -> {
                                            if (getView() == null) {
                                                return;
                                            }
                                            if (getView() != null && mHandler != null) {
                                                mHandler.post(()->{
                                                    if (getView() == null) {
                                                        return;
                                                    }
                                                    getView().hideLoadingDialog();
                                                });
                                            }
                                        });
                                    });
                            isFinished = true;
                            break;
                        case 2:
                        case 3:
                            mHandler.post(()->{
                                if (getView() == null) {
                                    return;
                                }
                                getView().hideLoadingDialog();
                                getView().showToast(SrcStringManager.SRC_myDevice_deviceStatus_authFail);
                            });
                            isFinished = true;
                            break;
                        case 11:
                            mHandler.post(()->{
                                if (getView() == null) {
                                    return;
                                }
                                getView().hideLoadingDialog();
                                getView().showToast(SrcStringManager.SRC_connection_timeout);
                            });
                            isFinished = true;
                            break;
                    }
                    if (isFinished) {
                        tempWrapper.getDevice().unregisterEventCallback(this);
                    }
                }

                @Override
                public int onRegisterParamGet() {
                    return 1;
                }

            });
            // Connection is started only after the callback is registered, so no status change is
            // missed.
            tempWrapper.getDevice().connect();
        } else {
            if (getView() != null) {
                getView().hideLoadingDialog();
            }
        }
    }

    /**
     * Builds the helper once, bound to whichever activity is current at that moment, which must be
     * an AppCompatActivity for the cast and fragment manager to work.
     */
    private void initHelper() {
        if (mListHelper == null) {
            mListHelper = new DeviceListHelper();
            AppCompatActivity curActivity = (AppCompatActivity) ApplicationHelper.getInstance().getCurrentActivity();
            mListHelper.init(curActivity, curActivity.getSupportFragmentManager(), new ListViewListener() {
                @Override
                public void onListViewCallback(ViewCommand command) {
                    if (getView() == null) {
                        return;
                    }
                    // Only the modify-password prompt command is handled; other commands are
                    // ignored.
                    if (command.type == DeviceListHelper.SHOW_MODIFY_PASSWORD_PROMPT) {
                        if (mHandler == null) {
                            return;
                        }
                        mHandler.post(() -> {
                            if (getView() == null) {
                                return;
                            }
                            getView().hideLoadingDialog();
                            // 发送修改登录密码完成的消息广播
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("device_pwd_changed"));
                            if (command.result != 1) {
                                // 提示修改登录密码失败的toast
                                getView().showToast(SrcStringManager.SRC_password_change_failure);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void goCloudStore() {
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("channel", mChannel);
        bundle.putInt("from", 10);
        // Unlike the other navigations, this one is started without passing the presenter's
        // context.
        RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
    }

    @Override
    public boolean shouldPromptBuyCloud() {
        // 如果设备支持云服务且非分享设备，且未购买过服务或仅为免费服务，则提示用户购买
        return mWrapper.getCloud().isSupport() && !mWrapper.isFromShare() && (!mWrapper.getCloud().hasBought(mChannel) || mWrapper.getCloud().isFreeService(mChannel));
    }

    @Override
    public boolean isPayService() {
        // On the same capable, owned devices this is the complement of the prompt's service test:
        // bought and not free.
        return mWrapper.getCloud().isSupport() && !mWrapper.isFromShare() && mWrapper.getCloud().hasBought(mChannel) && !mWrapper.getCloud().isFreeService(mChannel);
    }

    /**
     * Reads the timezone from channel 0's options as hours and minutes in HHMM form. Returns -1
     * when the options or the timezone are unavailable.
     */
    public int getTimezoneOffset() {
        if (mWrapper != null && mWrapper.getDevice() != null && mWrapper.getDevice().getOptions(0) != null) {
            Integer timezone = mWrapper.getDevice().getOptions(0).getTimezone(true);
            if (timezone != null) {
                // 这里把分钟值转为小数点形式，结果为毫秒
                int timezoneRemainder = timezone % 100;
                // Minutes become hundredths of an hour: 530 becomes 500 + 50 = 550, and 550 ×
                // 36000 = 19,800,000 ms, which is 5.5 hours. For -330 the result is -350 × 36000 =
                // -12,600,000 ms.
                return (timezone - timezoneRemainder + (int) (timezoneRemainder * 1.0f / 60 * 100)) * 36000;
            }
        }
        return -1;
    }
}
