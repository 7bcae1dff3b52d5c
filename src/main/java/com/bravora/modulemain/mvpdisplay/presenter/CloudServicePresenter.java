/*
 * Drives a screen that shows and changes cloud recording for one channel of one device.
 * setArguments finds the device wrapper by uid and picks a channel, and init then registers a
 * connection callback and shows the device info. checkCloudStatus loads the server's service list,
 * then shows the channel's cloud period and days, and reads the device's own upload setting over
 * the camera connection, pushing a correction to the device when the two disagree. Bind, unbind,
 * renewal cancelling and store navigation each wait for a server or device-session callback and
 * post their view updates to a main-looper handler. mChannel, mCloudService and
 * mWait4CheckCloudUploadStatus are shared by these flows, and onDetach clears mEnabled and drops
 * pending work.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bradelor.moduleperson.pojo.OrderDetailInfo;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.LocalCloudServiceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulemain.helper.ServicePromptHelper;
import com.bravora.modulemain.helper.UserContractHelper;
import com.bravora.modulemain.mvpdisplay.contact.CloudServiceContact;
import com.bravora.modulemain.pojo.ApplyStopContractResp;
import com.bravora.modulemain.pojo.GetUserContractInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CloudServicePresenter extends BasePresenter<CloudServiceContact.IView>
        implements CloudServiceContact.Presenter {
    private static final String TAG = "CloudServicePresenter";

    /**
     * Created in init and null before that; the unbind success path checks for null before writing
     * the close-tip flag.
     */
    private SettingSharePreferencesManager mSettingManager;

    private MonitorDevice mDevice;
    private MonitorCamera mCamera;
    private DeviceWrapper mWrapper;
    private int mChannel;
    /**
     * Service bought for the current channel. It is reset to null on every channel switch and
     * filled only by a query result that still matches mChannel. Bind success is shown and the
     * device upload setting is synced only while it is non-null.
     */
    private CloudServiceInfo mCloudService;
    /**
     * Cleared in onDetach; device option-session callbacks check it so that late results after
     * detaching make no view changes.
     */
    private boolean mEnabled = true;
    /**
     * Set when checkConnection has to start a camera connection; the connection callback consumes
     * it on status 6 and re-runs getDeviceCloudUploadStatus once.
     */
    private boolean mWait4CheckCloudUploadStatus;

    /**
     * Every view update that comes from a network or device callback is posted here; onDetach
     * removes all pending posts.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps device connection status codes to view states: 0 shows connecting, 10 auth failure, 6
     * connected, and 2, 3, 9, 11 and 12 connect failure. Any other code changes nothing.
     */
    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {
        @Override
        public void onConnectChanged(MonitorDevice device, int status, int channel) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (status) {
                        case 0:
                            getView().showDeviceConnecting();
                            break;
                        case 10:
                            getView().showDeviceAuthFailed();
                            break;
                        case 6:
                            getView().showDeviceConnected();

                            // The flag is cleared before the call so that a later reconnect does
                            // not start another settings read.
                            if (mWait4CheckCloudUploadStatus) {
                                mWait4CheckCloudUploadStatus = false;
                                getDeviceCloudUploadStatus();
                            }

                            break;
                        case 2:
                        case 3:
                        case 9:
                        case 11:
                        case 12:
                            getView().showDeviceConnectFailed();
                            break;
                    }
                }
            });
        }

        @Override
        public int onRegisterParamGet() {
            return 1;
        }
    };

    @Override
    public void setArguments(Bundle args) {

        // These keys match the ones written by getCloudOrderBundle and getCloudStoreBundle, so
        // those bundles can open another screen on the same device and channel.
        String uid = args.getString("uid_key");
        int channel = args.getInt("channel");

        mWrapper = DeviceListManager.getDefault().findDevice(uid);

        // An unknown uid leaves mWrapper and mDevice null. init then does nothing, and the public
        // devHasCloudContract returns null.
        if (mWrapper == null) return;

        mDevice = mWrapper.getDevice();

        // selectChannel reads mDevice, so it can only run after the device has been set above.
        selectChannel(channel);
    }

    @Override
    protected void init() {
        if (mWrapper == null) return;

        // Unregistered in onDetach with the same callback instance.
        mDevice.registerEventCallback(mDeviceEventCallback);

        getView().showDeviceInfo(mWrapper.getInfo().getNickname(), mChannel, mWrapper.getChannelCount());
        getView().getLogger().setDeviceId(mWrapper.getUID());
        getView().getLogger().setChannelCount(mWrapper.getChannelCount());

        mSettingManager = new SettingSharePreferencesManager(getContext().getApplicationContext(), "setting");
    }

    @Override
    public void onDetach() {
        // The flag is cleared and the callback removed before the handler is emptied, so no new
        // posts come from this presenter's callbacks afterwards.
        mEnabled = false;
        if (mDevice != null) mDevice.unregisterEventCallback(mDeviceEventCallback);
        // A null token makes the handler remove every pending runnable and message.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetach();
    }

    @Override
    public void selectChannel(int channel) {
        mChannel = channel;
        // The cached service is dropped so that bind, unbind and sync never send the previous
        // channel's service data.
        mCamera = mDevice.getCamera(channel);

        mCloudService = null;
    }

    @Override
    public void configChannelOption() {
        // Collects the indices of channels that have bought cloud service. For a 4-channel device
        // with purchases on channels 0 and 2, the list is [0, 2].
        List<Integer> cloudUsed = new ArrayList<>();
        for (int i = 0; i < mDevice.getChannelCount(); i++) {
            if (mWrapper.getCloud().hasBought(i)) {
                int channel = i;
                cloudUsed.add(channel);
            }
        }

        getView().showChannelConfig(mChannel, mDevice.getChannelCount(), cloudUsed);
    }

    @Override
    public void checkCloudStatus() {
        // Success needs result code 1 and at least one service. In that case the channel info
        // query and the device settings read start side by side; otherwise a load failure and a
        // toast are posted.
        mWrapper.getCloud().loadServices(new JAResultListener<Integer, CloudServiceInfoList>() {
            @Override
            public void onResultBack(Integer code, CloudServiceInfoList data, IOException exception) {
                CloudServiceContact.IView view = getView();
                if (view == null) {
                    return;
                }

                view.dismissLoading();

                if (code == 1 && data.getCount() > 0) {
                    updateCloudServiceStatus();
                    getDeviceCloudUploadStatus(); //获取开关云录像状态
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() == null) {
                                return;
                            }
                            getView().showLoadDataFailed();
                            getView().showToast(SrcStringManager.SRC_get_serviceList_failed);
                        }
                    });
                }
            }
        });
    }

    private void updateCloudServiceStatus() {
        // The channel is captured so that a reply arriving after the user has switched channels is
        // discarded rather than shown under the wrong channel.
        final int channel = mChannel;
        mWrapper.getCloud().queryCloudInfo(channel, new JAResultListener<Integer, LocalCloudServiceInfo>() {
            @Override
            public void onResultBack(Integer code, LocalCloudServiceInfo data, IOException exception) {
                // A code below 1 or a missing payload ends the update silently, leaving the
                // previous view state.
                if (code < 1) return;

                if (data == null) return;

                if (channel != mChannel) return;

                // Assigned on the callback thread before the post, so the posted runnable and
                // later bind or sync calls see the same service.
                mCloudService = data.getServiceInfo();
                mHandler.post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    getView().showCloudInterval(data.getStartTime(), data.getEndTime());
                    // With an active service, the name, the duration, the current and total
                    // remaining days and the progress-bar maximum are shown. With no active
                    // service, only the last service's name is shown, or an empty name, with all
                    // numbers set to 0.
                    if (mCloudService != null) {
                        //显示剩余天数
                        String cloudName = mCloudService.getCloud_name();
                        int dueSpan = mCloudService.getCloud_days();
                        int day = data.getCurrentLeftDay();
                        int allDay = data.getTotalLeftDay();
                        //进度条总长
                        int maxValue = ServicePromptHelper.getCloudBoundaryByUsingPackageTotalDay(data.getUsingPackageTotalDay());

                        getView().showCloudInfo(cloudName, dueSpan, day, allDay, maxValue, devHasCloudContract(mWrapper, mChannel));
                    } else {
                        CloudServiceInfo lastService = data.getLastServiceInfo();
                        String cloudName = (lastService != null) ? lastService.getCloud_name() : "";
                        getView().showCloudInfo(cloudName, 0, 0, 0, 0, devHasCloudContract(mWrapper, mChannel));
                    }
                    showGuidanceIfIsFirstTimeComeHere();
                });
            }
        });
    }

    /**
     * True when the contract lookup for this uid and channel returns a non-empty list.
     */
    private boolean devHasCloudContract(DeviceWrapper device, int channel) {
        List<GetUserContractInfo.UserContractItem> userContractList = UserContractHelper.findCloudContractByEseeId(device.getUID(), channel);
        return userContractList != null && !userContractList.isEmpty();
    }

    /**
     * Shows the guidance once: the cached flag is set to false right after the first display.
     */
    private void showGuidanceIfIsFirstTimeComeHere() {
        boolean isFirstTimeComeHere = HabitCache.getCloudServiceFirstTips();

        if (isFirstTimeComeHere) {
            getView().showGuidance();
            HabitCache.setKeyCloudServiceFirstTips(false);
        }
    }

    /**
     * Returns true only when the camera is already connected. Otherwise it starts a connection and
     * sets the retry flag, unless a connection is already in progress, in which case the flag is
     * left as it is.
     */
    private boolean checkConnection() {
        if (mCamera.isConnected()) return true;

        if (!mCamera.isConnecting()) {
            mWait4CheckCloudUploadStatus = true;
            mCamera.connect();
        }

        return false;
    }

    private void getDeviceCloudUploadStatus() {
        if (!checkConnection()) {
            return;
        }

        // Reads device info and the cloud-recording settings with the device password. The session
        // closes after it finishes, and only result code 0 leads to syncing on the main thread.
        GetOptionSession session = mCamera.getOptions()
                .newGetSession()
                .usePassword()
                .setTimeout(15000)
                .closeAfterFinish()
                .appendDeviceInfo()
                .appendOSSCloudSetting() //设备云录像设置
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice device, int resultCode, int errorCode, int requestCode) {

                        CloudServiceContact.IView view = getView();
                        if (!mEnabled || view == null) return;

                        if (resultCode != 0) return;

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                if (getView() == null) {
                                    return;
                                }
                                syncCloudUploadStatus();
                            }
                        });
                    }
                });

        // Non-NVR devices also fetch mode, system-operation and alarm sections in the same
        // session.
        if (!mWrapper.isNVR()) {
            session.appendModeSetting();
            session.appendSystemOperation(false);
            session.appendAlarmSetting();
        }
        // Touch NVRs and gateways with more than one channel also fetch channel info, channel
        // status and the channel manager for mChannel.
        if (mDevice.getChannelCount() > 1 && (mWrapper.isTouchNVR() || mWrapper.isGateway())) {
            //NVR 需要获取频道信息（频道是否连接）
            //云服务器频道管理
            session.appendChannelInfo();
            session.appendChannelStatus();
            session.appendChannelManager(mChannel);
        }

        // Nothing is sent to the device until commit.
        session.commit();
    }

    /**
     * Compares the server's binding for the channel with the device's upload flag. If the channel
     * is bound but the device is disabled, shouldUpdate becomes true and upload is enabled. If it
     * is unbound but the device is enabled, shouldUpdate becomes false and upload is disabled.
     * When both match, shouldUpdate stays null and nothing is sent.
     */
    private void syncCloudUploadStatus() {

        Options options = mDevice.getOptions();

        //设备上传状态(Channel Upload Status)
        Boolean shouldUpdate = null;

        if (mWrapper.getCloud().hasBound(mChannel)) {
            // Without a cloud type for the channel in the device options, the sync stops before
            // showing any status.
            if (options.getChannelCloudType(mChannel) == null) {
                return;
            }

            getView().getLogger().setChannelStatus(mChannel, 1);
            getView().showCloudUploadStatus(true);

            if (!options.isChannelCloudEnabled(mChannel)) {
                shouldUpdate = true;
            }
        } else {

            getView().getLogger().setChannelStatus(mChannel, 0);
            getView().showCloudUploadStatus(false);

            Boolean status = options.isChannelCloudEnabled(mChannel);
            // An unknown device flag on an unbound channel ends the sync after the unbound status
            // is shown.
            if (status == null) return;

            if (status) {
                shouldUpdate = false;
            }
        }

        // A correction needs mCloudService because it carries the service's cloud video value.
        if (shouldUpdate != null && mCloudService != null) {
            //设备上传状态和服务端状态不一致时同步设备状态
            mCamera.getOptions().newSetSession().usePassword().closeAfterFinish()
                    .setTimeout(15000)
                    .enableChannelCloudUpload(shouldUpdate, mChannel, mCloudService.getCloud_video())
                    .commit();
        }
    }

    /**
     * Bind goes through two callbacks. The server listener reports only failures (code other than
     * 1). The device-session listener reports the outcome: success is shown only while
     * mCloudService is set, and the logger records 1 for success and 0 for failure.
     */
    @Override
    public void bindCloudService() {
        mWrapper.getCloud().operate(
                true, mChannel, true, mCloudService == null ? null : mCloudService.getCloud_video(),
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo data, IOException exception) {
                        CloudServiceContact.IView view = getView();
                        if (view == null) {
                            return;
                        }

                        if (code != 1) {
                            mHandler.post(() -> {
                                view.dismissLoading();
                                view.showBindCloudResult(false, true);
                                view.getLogger().setChannelChangeStatus(mChannel, 0);
                            });
                        }
                    }
                }, new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice device, int resultCode, int errorCode, int requestCode) {
                        CloudServiceContact.IView view = getView();

                        if (!mEnabled || view == null) return;

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                if (resultCode == 0) {
                                    if (mCloudService != null) {
                                        view.dismissLoading();
                                        view.showBindCloudResult(true, true);
                                    }
                                } else {
                                    view.dismissLoading();
                                    view.showBindCloudResult(false, true);
                                }

                                view.getLogger().setChannelChangeStatus(mChannel, resultCode == 0 ? 1 : 0);
                            }
                        });
                    }
                });
    }

    /**
     * Mirrors bind with the first flag false. The logger values are reversed here: 0 after a
     * successful unbind and 1 on failure.
     */
    @Override
    public void unbindCloudService() {
        mWrapper.getCloud().operate(
                false, mChannel, true, mCloudService == null ? null : mCloudService.getCloud_video(),
                new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo data, IOException exception) {
                        CloudServiceContact.IView view = getView();

                        if (view == null) {
                            return;
                        }

                        if (code != 1) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    view.showUnbindCloudResult(false);

                                    view.getLogger().setChannelChangeStatus(mChannel, 1);
                                }
                            });
                        }
                    }
                },
                new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice device, int resultCode, int errorCode, int requestCode) {
                        CloudServiceContact.IView view = getView();

                        if (view == null) return;

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.showUnbindCloudResult(resultCode == 0);

                                view.getLogger().setChannelChangeStatus(mChannel, resultCode == 0 ? 0 : 1);

                                // After a successful unbind, the close tip is marked under the key
                                // uid plus "#" plus channel, for example "<uid>#2" for channel 2,
                                // and written only if it is not already set.
                                if (resultCode == 0 && mSettingManager != null) {
                                    if (!mSettingManager.isTipCloudClose(mWrapper.getUID() + "#" + mChannel)) {
                                        mSettingManager.setTipCloudClose(mWrapper.getUID() + "#" + mChannel, true);
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Counts as success only when the result code is 1, the response has data and that data
     * reports success. The local contract is then removed and the full contract list re-fetched.
     * The ack code falls back to 200 when there is no response.
     */
    @Override
    public void cancelAutoRenew(GetUserContractInfo.UserContractItem contract) {
        OpenAPIManager.getInstance().getCloudController().applyStopContract(
                contract.getContractNum(), contract.getContractId(), contract.getAppId(),
                contract.getPayType(), ApplyStopContractResp.class,
                new JAResultListener<Integer, ApplyStopContractResp>() {
                    @Override
                    public void onResultBack(Integer resultCode, ApplyStopContractResp result, IOException e) {
                        boolean isSuccess = false;

                        if (resultCode == 1 && result != null && result.getData() != null) {
                            isSuccess = result.getData().isSuccess();
                            if (isSuccess) {
                                UserContractHelper.removeContractItem(contract);

                                //本地更新成功后去更新最新的服务器数据
                                UserContractHelper.getAllUserContract(null);
                            }
                        }

                        int ackCode = result != null ? result.getAckCode() : 200;
                        CloudServiceContact.IView view = getView();

                        if (view == null) {
                            return;
                        }

                        view.onCancelAutoRenewResult(isSuccess, ackCode);
                    }
                });
    }

    /**
     * Same keys as setArguments reads, with "from" set to 15; the store bundle below differs only
     * by using 13.
     */
    @Override
    public Bundle getCloudOrderBundle() {
        Bundle args = new Bundle();

        args.putString("uid_key", mWrapper.getUID());
        args.putInt("channel", mChannel);
        args.putInt("from", 15);
        return args;
    }

    @Override
    public Bundle getCloudStoreBundle() {
        Bundle args = new Bundle();

        args.putString("uid_key", mWrapper.getUID());
        args.putInt("channel", mChannel);
        args.putInt("from", 13);
        return args;
    }

    /**
     * With an active service on the channel, the store opens only after its order details arrive,
     * adding the goods id. If the order lookup returns nothing, no navigation happens. Without an
     * active service, the store opens straight away with no goods id.
     */
    @Override
    public void goCloudStoreWithGoodsId(String referFrom, Activity activity, int requestCode) {

        LocalCloudServiceInfo cloudInfo = mWrapper.getCloud().getCloudInfo(mChannel);
        if (cloudInfo != null && cloudInfo.getServiceInfo() != null) {
            OpenAPIManager.getInstance().getCloudController()
                    .getOrderInfo(cloudInfo.getServiceInfo().getOrder_id(), OrderDetailInfo.class,
                            new JAResultListener<Integer, OrderDetailInfo>() {
                                @Override
                                public void onResultBack(Integer integer, OrderDetailInfo orderDetailInfo, IOException e) {
                                    if (getView() == null) {
                                        return;
                                    }

                                    if (orderDetailInfo != null) {
                                        Bundle bundle = getCloudStoreBundle();
                                        bundle.putString(ReferConstant.REFER_FROM, referFrom);
                                        bundle.putInt("goodsId", orderDetailInfo.getGoods_id());
                                        RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation(activity, requestCode);
                                    }

                                }
                            });
        } else {
            Bundle bundle = getCloudStoreBundle();
            bundle.putString(ReferConstant.REFER_FROM, referFrom);
            RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation(activity, requestCode);
        }
    }

    @Override
    public int getCurrentConfigChannel() {
        return mChannel;
    }

    /**
     * Refreshes the service list whatever the result code. An empty or missing idle-service list
     * then leads to the no-cloud dialog, and otherwise to the migration dialog.
     */
    @Override
    public void checkCloudRebind() {
        mWrapper.getCloud().loadServices(new JAResultListener<Integer, CloudServiceInfoList>() {
            @Override
            public void onResultBack(Integer code, CloudServiceInfoList data, IOException exception) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null) {
                            return;
                        }
                        List<CloudServiceInfo> serviceList = mWrapper.getCloud().getIdleServices();

                        if (serviceList == null || serviceList.isEmpty()) {
                            getView().showNoCloudDialog(mChannel);
                        } else {
                            getView().showMigrationDialog(mWrapper, mChannel);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the contract item itself, or null when there is none or when setArguments found no
     * device, unlike the private boolean overload, which needs a wrapper.
     */
    @Override
    public GetUserContractInfo.UserContractItem devHasCloudContract() {
        return mWrapper == null ? null : UserContractHelper.findUserCloudContractByEseeId(mWrapper.getUID(), mChannel);
    }
}
