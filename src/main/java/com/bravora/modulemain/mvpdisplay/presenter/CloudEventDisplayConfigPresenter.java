/*
 * Drives a cloud-event playback screen for one device channel. It finds the device from the
 * arguments bundle, sets up a render pipe for that channel, and sends the user to cloud store,
 * service, download or migration pages. setArguments must run first, since nearly every method
 * reads the device wrapper and channel it sets. The pipe is stored only at the end of
 * configAfterSurfaceCreate, so selectChannel, onDeviceChange and switchFullScreen do nothing to
 * the pipe before then. Two asynchronous server checks, an order lookup and a migration check,
 * answer through listeners that return early once the view is gone.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.bradelor.moduleperson.pojo.OrderDetailInfo;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.StatLog;
import com.dalvafen.http.log.ans.EnterCloudManagementPageLogger;
import com.dalvafen.http.pojo.cloud.LocalCloudServiceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.modulemain.mvpdisplay.contact.CloudEventDisplayConfigContact;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

public class CloudEventDisplayConfigPresenter extends BasePresenter<CloudEventDisplayConfigContact.IView>
        implements CloudEventDisplayConfigContact.Presenter {
    private static final String TAG = "CloudEventDisplayPresenter";

    /**
     * Set only at the end of configAfterSurfaceCreate and null until then; each method that uses
     * it checks for null first.
     */
    protected RenderPipe mRenderPipe;
    /**
     * Found in setArguments by uid; null when no device matches, and most methods then read it
     * without a check.
     */
    private DeviceWrapper mWrapper;
    /**
     * Current channel; selectChannel changes it, and every outgoing navigation bundle carries it.
     */
    private int mChannel;

    @Override
    protected void init() {
    }

    @Override
    public void setArguments(Bundle arguments) {
        // The same "uid_key" and "channel" keys are written back into the bundles this presenter
        // builds for other pages.
        String uid = arguments.getString("uid_key");
        mChannel = arguments.getInt("channel");
        mWrapper = DeviceListManager.getDefault().findDevice(uid);

        // With no matching device the title and cloud state are left as they were.
        if (mWrapper != null) {
            getView().showTitle(mWrapper.getNickname());
            getView().showCloudState(mWrapper.getCloud().hasBought(mChannel));
        }
    }

    @Override
    public void selectChannel(int channel) {
        // Stored even before the pipe exists, so a later configAfterSurfaceCreate selects this
        // channel.
        this.mChannel = channel;
        if (mRenderPipe != null) {
            mRenderPipe.selectScreen(channel);
            mRenderPipe.resetScaleScreen(channel);
        }
    }

    @Override
    public void onDeviceChange(int channel) {
        // Repeats the surface setup of configAfterSurfaceCreate for a changed device. The
        // parameter is used only to remove that channel's image texture; screen selection and
        // keep-aspect still use mChannel.
        if (mRenderPipe != null) {
            float[] scaleParams;
            mRenderPipe.setScreenCount(mWrapper.getChannelCount());
            mRenderPipe.setSplit(0);
            mRenderPipe.setBorderColor(0);
            mRenderPipe.selectScreen(mChannel);
            // Binocular devices are drawn without keeping aspect; all others keep aspect on the
            // current channel.
            mRenderPipe.enableKeepAspect(!mWrapper.isBinocularDevice(), mChannel);
            mRenderPipe.enableScroll(false);
            mRenderPipe.enableDoubleClick(true);
            mRenderPipe.enableScale(true);
            mRenderPipe.disableOSDTexture();
            mRenderPipe.removeImageTexture(channel);
            // A closeup device with the closeup view enabled starts at 2x zoom with scale params
            // {2, 4}; every other device starts at 1x with {1, 2}.
            if (mWrapper.isCloseupDevice() && HabitCache.isCloseupViewEnable(mWrapper.getUID())) {
                scaleParams = new float[]{2.0F, 4.0F};
                mRenderPipe.scaleTo(2.0F, 100);
            } else {
                scaleParams = new float[]{1.0F, 2.0F};
                mRenderPipe.scaleTo(1.0F, 100);
            }
            mRenderPipe.setScaleParams(scaleParams);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void configBeforeSurfaceCreate() {
        // Uses code 2, the 16:9 ratio, before the surface exists.
        configDisplayAspect(2);
    }

    /**
     * 0 : 1:1
     * 1 : 4:3
     * 2 : 16:9
     * 3 : the aspect passed in
     */
    @Override
    public void configDisplayAspect(int code, float... aspect) {
        // Stays 0 for an unknown code, or for code 3 with no aspect given, and then nothing is
        // cached or shown.
        float defaultAscept = 0;
        switch (code) {
            case 0:
                defaultAscept = 1.0f;
                break;
            case 1:
                defaultAscept = 4f / 3f;
                break;
            case 2:
                defaultAscept = 16f / 9f;
                break;
            case 3:
                if (aspect.length > 0) {
                    // Only the first value is used; any extra values are ignored.
                    defaultAscept = aspect[0];
                }
                break;
        }

        // Example: code 1 gives 4/3, about 1.333, which is cached on the device with its code and
        // then passed to the view.
        if (defaultAscept > 0.0f) {
            if (mWrapper != null) {
                // The cache is written before the group change below, so a group's custom 1:1 is
                // cached as 1.0 while the view gets 4/3.
                mWrapper.getDisplay().getCache().setAspect(code, defaultAscept);
            }
            if (getView() != null) {
                // groups show a 1:1 custom aspect as 4:3
                if (code == 3 && defaultAscept == 1.0f && mWrapper != null && mWrapper.isGroup()) {
                    defaultAscept = 4f / 3f;
                }
                getView().setDisplayAspect(defaultAscept);
            }
        }
    }

    @Override
    public void configAfterSurfaceCreate(RenderPipe pipe, float... aspectRatio) {
        // Returns without storing the pipe, so later pipe calls stay no-ops.
        if (!isViewAttached() || mWrapper == null) {
            return;
        }

        float[] scaleParams;
        pipe.setScreenCount(mWrapper.getChannelCount());
        pipe.setSplit(0);
        pipe.setBorderColor(0);
        pipe.selectScreen(mChannel);
        pipe.enableKeepAspect(!mWrapper.isBinocularDevice(), mChannel);
        pipe.enableScroll(false);
        pipe.enableDoubleClick(true);
        pipe.enableScale(true);
        pipe.disableOSDTexture();

        if (mWrapper.isCloseupDevice() && HabitCache.isCloseupViewEnable(mWrapper.getUID())) {
            scaleParams = new float[]{2.0F, 4.0F};
            pipe.scaleTo(2.0F, 100);
        } else {
            scaleParams = new float[]{1.0F, 2.0F};
            pipe.scaleTo(1.0F, 100);
        }
        pipe.setScaleParams(scaleParams);

        // Assigned last, so other methods only see the pipe once it is fully set up.
        mRenderPipe = pipe;
    }

    @Override
    public void switchFullScreen() {
        // Binocular devices never toggle, which matches setup turning keep-aspect off for them.
        if (mWrapper.isBinocularDevice()) {
            return;
        }
        if (mRenderPipe != null) {
            // Flips the current channel's state: keep-aspect on becomes full screen, and full
            // screen goes back to keep-aspect.
            if (mRenderPipe.isKeepAspect(mChannel)) {
                mRenderPipe.switchFullScreenEnableKeepAspect(false);
            } else {
                mRenderPipe.switchFullScreenEnableKeepAspect(true);
            }
        }
    }

    @Override
    public void goCloudStore(String REFER_FROM) {
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("channel", mChannel);
        // "from" 10 marks this entry; gotoPayOrder sends 50 and handleSettingClick sends 49.
        bundle.putInt("from", 10);
        bundle.putString(ReferConstant.REFER_FROM, REFER_FROM);
        RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation(getContext());
    }

    @Override
    public void goCloudStoreWithGoodsId(String REFER_FROM) {
        // With no cloud info or service info for the channel, no order lookup is made and the
        // plain store opens.
        LocalCloudServiceInfo info = mWrapper.getCloud().getCloudInfo(mChannel);
        if (info == null || info.getServiceInfo() == null) {
            goCloudStore(REFER_FROM);
            return;
        }
        // Looks up the order by its id to get the goods id, which is passed to the store as
        // "goodsId".
        OpenAPIManager.getInstance().getCloudController().getOrderInfo(
                info.getServiceInfo().getOrder_id(), OrderDetailInfo.class, new JAResultListener<Integer, OrderDetailInfo>() {
                    @Override
                    public void onResultBack(Integer resultCode, OrderDetailInfo result, IOException e) {

                        // The order lookup is asynchronous, so the view may be gone. mChannel is
                        // read when the response arrives. With no result, the plain store opens.
                        if (getView() == null) {
                            return;
                        }
                        if (result != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("uid_key", mWrapper.getUID());
                            bundle.putInt("channel", mChannel);
                            bundle.putInt("from", 10);
                            bundle.putString(ReferConstant.REFER_FROM, REFER_FROM);
                            bundle.putInt("goodsId", result.getGoods_id());
                            RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation(getContext());
                        } else {
                            goCloudStore(REFER_FROM);
                        }
                    }
                }
        );
    }

    @Override
    public DeviceWrapper getSelectDevice() {
        return mWrapper;
    }

    @Override
    public boolean supportCloud() {
        // True only when cloud is supported, the device is not shared, and the current channel has
        // bought service.
        return mWrapper.getCloud().isSupport() && !mWrapper.isFromShare() && mWrapper.getCloud().hasBought(mChannel);
    }

    @Override
    public void gotoPayOrder() {
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("channel", mChannel);
        bundle.putInt("from", 50);
        bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_CLOUD_DISPLAY_PAY_ORDER_BUTTON.referTag);
        RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation(getContext());

    }

    @Override
    public Bundle configDownloadPage(long timestamp) {
        Bundle bundle = new Bundle();
        // Download type 0 and the chosen event time are put in the bundle; the caller does the
        // navigation.
        bundle.putInt("key_download_type", 0);
        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("channel", mChannel);
        bundle.putLong("key_select_info_time", timestamp);
        return bundle;
    }

    @Override
    public void handleSettingClick() {
        boolean isBuyService = mWrapper.getCloud().hasBought(mChannel);
        if (isBuyService) {
            int expireDay = mWrapper.getCloud().getExpireDay(mChannel);
            // Example: bought with 45 days left, or with 0 or fewer, opens the service page; with
            // 10 days left it goes to the store below.
            if (expireDay <= 0 || expireDay >= 30) {
                RouterUtil.build("/ModuleMain/CloudServiceActivityV2")
                        .withInt("from", 49)
                        .withString("uid_key", mWrapper.getUID())
                        .withInt("channel", mChannel)
                        .navigation();
            } else {
                // service expires within 30 days: open the store page instead
                Bundle bundle = new Bundle();
                bundle.putInt("from", 49);
                bundle.putString("uid_key", mWrapper.getUID());
                bundle.putInt("channel", mChannel);
                bundle.putInt("h5_cloud_service_manager_tag", 2);
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_CLOUD_DISPLAY_SERVICE_MANAGER_OPEN_NOW_BUTTON.referTag);

                RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
                // Returns before the log upload, so this path sends no page log.
                return;
            }
        } else {
            int expireDay = mWrapper.getCloud().getExpireDay(mChannel);
            // Not bought: 0 or fewer days, or 30 or more, gives tag 1; 1 to 29 days gives tag 2.
            // Example: 12 days sets the below-30 flag and tag 2, and 40 days gives tag 1.
            boolean isFreeCloudServer = expireDay <= 0;
            boolean isFreeCloudServerBellow30Days = false;
            if (!isFreeCloudServer) {
                if (expireDay < 30) {
                    isFreeCloudServerBellow30Days = true;
                } else {
                    isFreeCloudServer = true;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("from", 49);
            bundle.putString("uid_key", mWrapper.getUID());
            bundle.putInt("channel", mChannel);

            if (isFreeCloudServer) {
                bundle.putInt("h5_cloud_service_manager_tag", 1);
            } else if (isFreeCloudServerBellow30Days) {
                bundle.putInt("h5_cloud_service_manager_tag", 2);
            }
            bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_CLOUD_DISPLAY_SERVICE_MANAGER_OPEN_NOW_BUTTON.referTag);

            RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();

        }

        // Sends whether the current channel has bought service.
        uploadEnterCloudManagementPageLog(isBuyService);
    }

    /**
     * Uploads the log for entering the cloud management page.
     *
     * @param hasBought whether the cloud service has been bought
     */
    private void uploadEnterCloudManagementPageLog(boolean hasBought) {
        EnterCloudManagementPageLogger log = new EnterCloudManagementPageLogger();
        log.setBoughtStatus(hasBought);
        log.upload();
    }

    @Override
    public void gotoCloudMigrateIfCan() {
        // The loading dialog is hidden in the callback, unless the view or context is gone by
        // then.
        getView().showLoadingDialog();

        mWrapper.getCloud().checkWhetherCanBuyOrNot(new JAResultListener<Integer, Object>() {
            @Override
            public void onResultBack(Integer resultCode, Object result, IOException exception) {
                if (getView() == null || getContext() == null) {
                    return;
                }
                getView().hideLoadingDialog();
                // Code 1 means result holds a boolean verdict; -2 means result holds an Integer
                // server error code, shown as its message; any other code shows the network error
                // message.
                if (resultCode == 1) {
                    boolean canBuy = (boolean) result;
                    if (canBuy) {
                        checkConnect();
                    } else {
                        getView().showToast(SrcStringManager.SRC_devicelist_cloud_other_bound);
                    }
                } else if (resultCode == -2) {
                    getView().showToast(ServerErrorCodeToString.getBackString(getContext(), (Integer) result));
                } else {
                    getView().showToast(SrcStringManager.SRC_cloud_network_anomalies);
                }
            }
        });
    }

    private void checkConnect() {
        // If the camera is offline, the data cannot be taken for the time being
        if (mWrapper.getDevice().isConnected(mChannel)) {
            // Only a connected channel goes on to the migration page.
            gotoCloudMigrate();
        } else {
            getView().showToast(SrcStringManager.SRC_Playback_migrate_device_offline);
        }
    }


    private void gotoCloudMigrate() {
        // Only the uid is passed; the channel is not included.
        RouterUtil.build("/ModulePerson/CloudRebindActivityV2")
                .withString("uid_key", mWrapper.getUID())
                .navigation(getContext());
    }

    @Override
    public int getCurrentChannel() {
        return mChannel;
    }

    @Override
    public boolean isDualCameraDevice() {
        // A closeup device with the closeup view enabled also counts as dual-camera, by the same
        // test isCloseupDevice uses.
        return mWrapper.isDualCameraDevice() ||
                (mWrapper.isCloseupDevice() && HabitCache.isCloseupViewEnable(mWrapper.getUID()));
    }

    @Override
    public boolean isCloseupDevice() {
        return (mWrapper.isCloseupDevice() && HabitCache.isCloseupViewEnable(mWrapper.getUID()));
    }

    @Override
    public boolean isTripleCameraDevice() {
        return mWrapper.isTripleCameraDevice();
    }

    @Override
    public Bundle getCloudServiceBundle() {
        Bundle b = new Bundle();
        // Null when there is no device; the empty bundle made above is dropped.
        if (getSelectDevice() == null) {
            return null;
        }

        b.putString("uid_key", getSelectDevice().getUID());
        b.putInt("channel", getCurrentChannel());
        return b;
    }

    @Override
    public void uploadCloudEventEmptyLog(int reason, String position) {
        // With no device, nothing is logged.
        if (mWrapper == null)return;

        // Only reason codes 2, 3 and 4 have a description string; any other code leaves it empty
        // and returns at the check below, so nothing is logged.
        String reasonDes = "";
        switch (reason) {
            case 2:
                reasonDes = "\u8be5\u65e5\u671f\u672a\u8d2d\u4e70\u4e91\u5b58\u50a8";
                break;

            case 3:
                reasonDes = "\u8be5\u65f6\u95f4\u6bb5\u672a\u68c0\u6d4b\u5230\u4eba/\u7269\u79fb\u52a8";
                break;

            case 4:
                reasonDes = "\u4e91\u5b58\u50a8\u6b63\u5728\u542f\u52a8";
                break;
        }
        if (TextUtils.isEmpty(reasonDes)) {
            return;
        }

        // report at most once per day for each reason
        long updateTimes = HabitCache.getCloudEventRightTimes(mWrapper.getUID(), reason);
        // A stored time of 0 means no earlier report. Days are compared in GMT, so day boundaries
        // follow GMT, not local time.
        if (updateTimes != 0 && DateUtil.isTheSameDay(updateTimes, System.currentTimeMillis(), "GMT")) {
            return;
        }
        // The report time is written before the upload, so a second call on the same day returns
        // early whatever the upload does.
        HabitCache.setCloudEventRightTimes(mWrapper.getUID(), reason);

        // Sends the "CloudRightbtn" event with device id, device type name, the caller's position
        // and the reason text.
        StatLog log = new StatLog("CloudRightbtn");
        log.putStatItem("DeviceID", mWrapper.getUID());
        log.putStatItem("DeviceType", mWrapper.getDeviceTypeName());
        log.putStatItem("position", position);
        log.putStatItem("type", reasonDes);
        log.upload();
    }
}
