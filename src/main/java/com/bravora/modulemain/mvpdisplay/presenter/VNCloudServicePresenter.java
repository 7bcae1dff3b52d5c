/*
 * Presenter for the cloud-service screen of one device channel. setArguments resolves the device
 * and channel, and init registers for connection events and shows the device details.
 * checkCloudStatus loads the service list. On success it starts two requests in parallel: one for
 * the channel's cloud info and one for the device's option settings. Whichever of the two finishes
 * last leads to syncCloudUploadStatus, which makes the device's per-channel upload flag match
 * whether the channel is bound. When the camera is offline, the option request waits for the
 * connected event. Callbacks post UI work to a main-thread handler and skip it when the view is
 * gone.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.LocalCloudServiceInfo;
import com.dalvafen.http.pojo.cloud.VNCloudServiceInfoList;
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
import com.bravora.modulemain.pojo.GetUserContractInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 云服务Presenter
 */
public class VNCloudServicePresenter extends BasePresenter<CloudServiceContact.IView> implements CloudServiceContact.Presenter {

    private static final String TAG = "LvCloudServicePresenter";

    private SettingSharePreferencesManager mSettingManager;

    private DeviceWrapper mWrapper;

    private MonitorCamera mCamera;

    private MonitorDevice mDevice;

    private CloudServiceInfo mCloudService;

    /**
     * Index of the channel all queries and bundles refer to. It is set by setArguments or
     * selectChannel.
     */
    private int mChannel;

    /**
     * mEnabled turns false in onDetach so late option callbacks are dropped.
     * mWait4CheckCloudUploadStatus marks an option fetch waiting for a connection.
     * mUploadStatusLoaded records a successful option read so a later cloud-info result can
     * trigger the sync itself.
     */
    private boolean mEnabled = true, mWait4CheckCloudUploadStatus, mUploadStatusLoaded;

    /**
     * Bound to the main looper, so results from network and device callbacks reach the view on the
     * UI thread. onDetach empties its queue.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void setArguments(Bundle bundle) {
        // These keys match the ones getCloudOrderBundle and getCloudStoreBundle write.
        String uid = bundle.getString("uid_key");
        int channel = bundle.getInt("channel");

        mWrapper = DeviceListManager.getDefault().findDevice(uid);
        // An unknown uid leaves mWrapper and mDevice null. init and devHasCloudContract() check
        // for this, but most other methods use them without a check.
        if (mWrapper == null) {
            return;
        }
        mDevice = mWrapper.getDevice();
        // selectChannel reads mDevice, so it must run after mDevice is assigned.
        selectChannel(channel);
    }

    @Override
    protected void init() {
        if (mWrapper == null) {
            return;
        }
        // Paired with the unregister in onDetach. Connection events are what resume a deferred
        // option fetch.
        mDevice.registerEventCallback(mDeviceEventCallback);
        getView().showDeviceInfo(mWrapper.getInfo().getNickname(), mChannel, mWrapper.getChannelCount());
        getView().getLogger().setDeviceId(mWrapper.getUID());
        getView().getLogger().setChannelCount(mWrapper.getChannelCount());
        mSettingManager = new SettingSharePreferencesManager(getContext().getApplicationContext(), "setting");
    }

    @Override
    public void onDetach() {
        // Cleared first so option callbacks still in flight return early.
        mEnabled = false;
        if (mDevice != null) {
            mDevice.unregisterEventCallback(mDeviceEventCallback);
        }
        // A null token removes every pending runnable, so nothing posted earlier touches the view
        // after detach.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetach();
    }

    @Override
    public void selectChannel(int channel) {
        mChannel = channel;
        mCamera = mDevice.getCamera(channel);
        // Drops the previous channel's service, so syncCloudUploadStatus sends no set request
        // until the new channel's cloud info returns.
        mCloudService = null;
    }

    @Override
    public void configChannelOption() {
        // Collects the indices of channels with purchased cloud service. For example, 4 channels
        // where channels 0 and 2 are bought give [0, 2].
        List<Integer> cloudBoughtChannels = new ArrayList<>();
        for (int i = 0; i < mDevice.getChannelCount(); i++) {
            if (mWrapper.getCloud().hasBought(i)) {
                cloudBoughtChannels.add(i);
            }
        }
        getView().showChannelConfig(mChannel, mDevice.getChannelCount(), cloudBoughtChannels);
    }

    @Override
    public void bindCloudService() {

    }

    @Override
    public void unbindCloudService() {

    }

    @Override
    public void checkCloudStatus() {
        mWrapper.getCloud().loadVNServices(new JAResultListener<Integer, VNCloudServiceInfoList>() {
            @Override
            public void onResultBack(Integer returnResult, VNCloudServiceInfoList result, IOException e) {
                CloudServiceContact.IView view = getView();
                if (view == null) {
                    return;
                }
                view.dismissLoading();
                // Success needs a return code of exactly 1 and at least one service. Any other
                // code or an empty list takes the failure branch.
                if (returnResult == 1 && result.getData().getCount() > 0) {
                    // Both requests run at once. If the options arrive first, sync shows the
                    // status but skips the set request, because mCloudService is still null. When
                    // cloud info arrives later, it sees mUploadStatusLoaded and syncs again with
                    // the service known.
                    updateCloudServiceStatus();
                    getDeviceCloudUploadStatus();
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

    /**
     * 更新云服务信息
     */
    protected void updateCloudServiceStatus() {
        mWrapper.getCloud().queryCloudInfo(mChannel, new JAResultListener<Integer, LocalCloudServiceInfo>() {
            @Override
            public void onResultBack(Integer returnResult, LocalCloudServiceInfo result, IOException e) {
                // A code below 1 or a missing result returns silently, and the view keeps what it
                // already showed.
                if (returnResult < 1 || result == null) {
                    return;
                }
                // Assigned before posting, so the posted block and any later sync see the new
                // service.
                mCloudService = result.getServiceInfo();
                mHandler.post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    getView().showCloudInterval(result.getStartTime(), result.getEndTime());
                    if (mCloudService != null) {
                        // Arguments, in order: service name, package days, days left in the
                        // current package, total days left, a boundary derived from the using
                        // package's total days, and whether a contract exists.
                        getView().showCloudInfo(
                                mCloudService.getCloud_name(),
                                mCloudService.getCloud_days(),
                                result.getCurrentLeftDay(),
                                result.getTotalLeftDay(),
                                ServicePromptHelper.getCloudBoundaryByUsingPackageTotalDay(result.getUsingPackageTotalDay()),
                                devHasCloudContract(mWrapper, mChannel)
                        );
                        showGuidanceIfIsFirstTimeComeHere();
                        // The options loaded earlier could not be applied without a service, so
                        // they are applied now.
                        if (mUploadStatusLoaded) {
                            syncCloudUploadStatus();
                        }
                    } else {
                        // With no active service, the last service's name (or an empty string) is
                        // shown with all counts at zero.
                        CloudServiceInfo serviceInfo = result.getLastServiceInfo();
                        String serviceName = serviceInfo != null ? serviceInfo.getCloud_name() : "";
                        getView().showCloudInfo(serviceName, 0, 0, 0, 0, devHasCloudContract(mWrapper, mChannel));
                    }
                });
            }
        });
    }

    /**
     * 当前设备是否有云合约
     */
    private boolean devHasCloudContract(DeviceWrapper wrapper, int channel) {
        List<GetUserContractInfo.UserContractItem> contracts = UserContractHelper.findCloudContractByEseeId(wrapper.getUID(), channel);
        // A null or empty list both mean no contract.
        return contracts != null && !contracts.isEmpty();
    }

    private void showGuidanceIfIsFirstTimeComeHere() {
        // The guidance shows only once, because the cache flag is turned off after the first
        // display.
        if (HabitCache.getCloudServiceFirstTips()) {
            getView().showGuidance();
            HabitCache.setKeyCloudServiceFirstTips(false);
        }
    }

    /**
     * Returns true only when already connected. Otherwise it starts a connection and marks the
     * status check for retry on the connected event. If a connection is already in progress, the
     * flag is set as well and no new connection is started.
     */
    private boolean checkConnection() {
        if (mCamera.isConnected()) {
            return true;
        }
        mWait4CheckCloudUploadStatus = true;
        if (!mCamera.isConnecting()) {
            mCamera.connect();
        }
        return false;
    }

    /**
     * Ends without a request when the camera is not connected. The retry comes from the connected
     * event, which checkConnection() marks for retry.
     */
    protected void getDeviceCloudUploadStatus() {
        if (!checkConnection()) {
            return;
        }
        // Reads device info and OSS cloud settings with the device password and a 15-second
        // timeout, and closes the session when done. More sections are appended below before the
        // commit.
        GetOptionSession session = mCamera.getOptions().newGetSession()
                .usePassword()
                .setTimeout(15000)
                .closeAfterFinish()
                .appendDeviceInfo()
                .appendOSSCloudSetting()
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice device, int resultCode, int errorCode, int requestCode) {
                        CloudServiceContact.IView view = getView();
                        if (!mEnabled || view == null) {
                            return;
                        }
                        // A non-zero result ends silently: no failure UI and no retry.
                        if (resultCode != 0) {
                            return;
                        }

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getView() == null) {
                                    return;
                                }
                                // Set on the main thread before syncing, so a later cloud-info
                                // result knows the options are ready.
                                mUploadStatusLoaded = true;
                                syncCloudUploadStatus();
                            }
                        });
                    }
                });
        // Devices that are not NVRs also request mode, system operation and alarm settings.
        if (!mWrapper.isNVR()) {
            session.appendModeSetting()
                    .appendSystemOperation(false)
                    .appendAlarmSetting();
        }

        // Channel info and status are added only for multi-channel touch NVRs or gateways.
        if (mDevice.getChannelCount() > 1 && (mWrapper.isTouchNVR() || mWrapper.isGateway())) {
            session.appendChannelInfo().appendChannelStatus();
        }

        session.commit();
    }

    private void syncCloudUploadStatus() {
        // Three states: true or false when the device must change, null when the device already
        // matches the bound state.
        Boolean enable = null;
        Options options = mDevice.getOptions();
        // Example: the channel is bound but the device has upload off, so the view shows on,
        // enable becomes true, and a set request turns it on. If unbound and the device has it on,
        // enable becomes false.
        if (mWrapper.getCloud().hasBound(mChannel)) {
            getView().getLogger().setChannelStatus(mChannel, 1);
            getView().showCloudUploadStatus(true);
            if (!options.isChannelCloudEnabled(mChannel)) {
                enable = true;
            }
        } else {
            getView().getLogger().setChannelStatus(mChannel, 0);
            getView().showCloudUploadStatus(false);
            if (options.isChannelCloudEnabled(mChannel)) {
                enable = false;
            }
        }

        // The request needs the service's video setting, so it is sent only once cloud info has
        // loaded.
        if (enable != null && mCloudService != null) {
            mCamera.getOptions().newSetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .setTimeout(15000)
                    .enableChannelCloudUpload(enable, mChannel, mCloudService.getCloud_video())
                    .commit();
        }
    }

    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {

        @Override
        public int onRegisterParamGet() {
            return 1;
        }

        @Override
        public void onConnectChanged(MonitorDevice device, final int status, int reason) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (status) {
                        // connecting
                        case 0:
                            getView().showDeviceConnecting();
                            break;
                        // connect failed
                        case 2:
                        case 9:
                        case 11:
                        case 12:
                            getView().showDeviceConnectFailed();
                            break;
                        // auth failed
                        case 10:
                            getView().showDeviceAuthFailed();
                            break;
                        // connected
                        case 6:
                            getView().showDeviceConnected();
                            // The flag is cleared before the call, so checkConnection() can set it
                            // again if the connection drops. The deferred check runs once per
                            // connection it waited for.
                            if (mWait4CheckCloudUploadStatus) {
                                mWait4CheckCloudUploadStatus = false;
                                getDeviceCloudUploadStatus();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    };

    @Override
    public Bundle getCloudOrderBundle() {
        // Both bundles use the keys setArguments reads and differ only in the "from" value.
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

    @Override
    public void goCloudStoreWithGoodsId(String goodsId, Activity activity, int requestCode) {
        Bundle bundle = getCloudStoreBundle();
        // The goods id travels under REFER_FROM, on top of the store bundle.
        bundle.putString(ReferConstant.REFER_FROM, goodsId);
        RouterUtil.
                build("/ModuleMain/CloudStoreActivity03").
                with(bundle).
                navigation(activity, requestCode);
    }

    @Override
    public int getCurrentConfigChannel() {
        return mChannel;
    }

    @Override
    public void checkCloudRebind() {
        getView().showNoCloudDialog(mChannel);
    }

    @Override
    public GetUserContractInfo.UserContractItem devHasCloudContract() {
        // Returns null when no device was resolved. Otherwise it returns the contract found for
        // this uid and channel, which can also be null.
        if (mWrapper == null) {
            return null;
        }
        return UserContractHelper.findUserCloudContractByEseeId(mWrapper.getUID(), mChannel);
    }
}
