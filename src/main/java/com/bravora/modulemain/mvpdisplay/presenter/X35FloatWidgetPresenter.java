/*
 * Answers the floating widgets' questions about one device and one channel. setArguments must run
 * first, since it resolves the wrapper and device from the bundle, and selectChannel sets the
 * channel that later calls read. Player state comes from the device's players attached to the
 * view's surface. Options, cloud, LTE and share checks come from the wrapper that serves the
 * selected channel. Several methods open settings, cloud or recharge pages through the router or
 * an intent. In the lookups of the real wrapper, options, camera and connection state, a negative
 * channel is read as channel 0.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.Player;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.helper.wrapper.DeviceSharePermissionHelper;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulemain.mvpdisplay.contact.FloatWidgetContact;
import com.bravora.modulemain.x350.view.X35DevSettingGwChannelSettingActivity;
import com.bravora.modulemain.x350.view.X35DevSettingNvrActivity;
import com.bravora.modulemain.x350.view.X35DevSettingSingleActivity;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

/**
 * Backs the widgets floating over the video: it reads the device named by "uid_key" and the
 * player attached to the same surface view as the display.
 */
public class X35FloatWidgetPresenter extends BasePresenter<FloatWidgetContact.IView> implements FloatWidgetContact.Presenter {

    /**
     * Resolved in setArguments from the device list first and the group list second; null when
     * neither knows the uid.
     */
    private DeviceWrapper mWrapper;
    /**
     * The wrapper's device, or null with no wrapper; player, options and connection lookups go
     * through it.
     */
    private MonitorDevice mDevice;
    /**
     * Selected channel, 0 until selectChannel runs; lookups clamp a negative value to 0, while
     * isPlaying, goSetting and goCloudStore pass it as it is.
     */
    private int mChannel;

    @Override
    protected void init() {
    }

    @Override
    public void setArguments(Bundle bundle) {
        // A missing key gives a null uid, which is passed on to both lookups.
        String uid = bundle.getString("uid_key");
        mWrapper = DeviceListManager.getDefault().findDevice(uid);
        if (mWrapper == null) {
            // A uid unknown to the device list may name a group, so the group list is tried next.
            mWrapper = GroupListManager.getDefault().findGroup(uid);
        }
        mDevice = mWrapper != null ? mWrapper.getDevice() : null;
    }

    private DeviceWrapper getRealWrapper() {
        // Needs a wrapper from setArguments; a channel below 0 is treated as 0, e.g. -1 gives the
        // wrapper serving channel 0.
        return mWrapper.getRealWrapper(Math.max(mChannel, 0));
    }

    /**
     * The live or playback player bound to the display's surface view, if any.
     */
    private DevicePlayer getPlayer() {
        if (mDevice == null || getView() == null || getView().getGLSurfaceView() == null) {
            return null;
        }
        // Players are keyed by the surface view's hash code, so only players drawing into this
        // view are seen; the first DevicePlayer wins and other Player kinds are skipped.
        for (Player player : mDevice.getAttachPlayers(getView().getGLSurfaceView().hashCode())) {
            if (player instanceof DevicePlayer) {
                return (DevicePlayer) player;
            }
        }
        return null;
    }

    private Options getOptions() {
        // Options for the selected channel, with -1 reading those of channel 0.
        return mDevice != null ? mDevice.getOptions(Math.max(mChannel, 0)) : null;
    }

    @Override
    public int getSelectChannel() {
        return mChannel;
    }

    @Override
    public void selectChannel(int selectChannel) {
        mChannel = selectChannel;
    }

    @Override
    public String getDeviceUid() {
        return mWrapper != null ? mWrapper.getUID() : null;
    }

    @Override
    public DeviceWrapper getDeviceWrapper() {
        return mWrapper;
    }

    @Override
    public boolean isPlaying() {
        DevicePlayer player = getPlayer();
        // The found player is asked about the unclamped channel; with no player, view or surface
        // this is false.
        return player != null && player.isPlaying(mChannel);
    }

    @Override
    public boolean isSupportPtzCruise() {
        Options options = getOptions();
        // Boolean.TRUE.equals makes a null support flag count as unsupported.
        return options != null && Boolean.TRUE.equals(options.isSupportPtzCruise());
    }

    @Override
    public boolean cruiseStateEnable() {
        // The cached cruise flag is read only when cruise is supported, because && stops on a
        // false first operand.
        return isSupportPtzCruise() && mWrapper.getDisplay().getCache().isCruiseEnabled();
    }

    /**
     * Nothing the device or server reports asks for the stronger migration prompt.
     */
    @Override
    public boolean enhanceMigrationTips() {
        return false;
    }

    @Override
    public void closeCloudMigrateTips() {
        DeviceWrapper wrapper = getRealWrapper();
        // The tip key uses the index of the selected camera within the real wrapper's device, not
        // mChannel itself.
        int channel = wrapper.getDevice().indexOf(mDevice.getCamera(Math.max(mChannel, 0)));
        // Stored under "<uid>#<channel>", e.g. uid X and index 2 give "X#2", so the tip is closed
        // for that channel only.
        new SettingSharePreferencesManager(getContext(), SettingSharePreferencesManager.SETTING)
                .setTipCloudClose(wrapper.getUID() + "#" + channel, true);
    }

    @Override
    public int getIOTOnTrialPlayOnce() {
        LTEAPI lte = mWrapper.getLTE();
        // Without LTE support the answer is -1; otherwise it is the LTE object's own value.
        if (lte.isSupport()) {
            return lte.getIOTOnTrialPlayOnce();
        }
        return -1;
    }

    @Override
    public void gotoCloudMigrateIfCan() {
        DeviceWrapper wrapper = getRealWrapper();
        // The dialog is hidden in the callback, but only if view and context are still there when
        // the answer comes.
        getView().showLoadingDialog();
        wrapper.getCloud().checkWhetherCanBuyOrNot(new JAResultListener<Integer, Object>() {
            @Override
            public void onResultBack(Integer code, Object o, IOException e) {
                if (getView() == null || getContext() == null) {
                    return;
                }
                getView().hideLoadingDialog();
                // Code 1 with a true payload means the service can be bought here; code 1 with
                // false shows the bound-elsewhere toast, any other code the network toast.
                if (code == 1 && (boolean) o) {
                    // Migration also needs the device online on the selected channel; offline
                    // gives a toast instead.
                    if (mDevice.isConnected(Math.max(mChannel, 0))) {
                        RouterUtil.build("/ModulePerson/CloudRebindActivityV2")
                                .withString("uid_key", wrapper.getUID())
                                .withString(ReferConstant.REFER_FROM, "设备回放页")
                                .navigation(getContext());
                    } else {
                        getView().showToast(SrcStringManager.SRC_Playback_migrate_device_offline);
                    }
                } else if (code == 1) {
                    getView().showToast(SrcStringManager.SRC_devicelist_cloud_other_bound);
                } else {
                    getView().showToast(SrcStringManager.SRC_cloud_network_anomalies);
                }
            }
        });
    }

    /**
     * True when the LTE card has a recharge page; with open, that page is opened.
     */
    @Override
    public boolean checkAndManagementLte(boolean open) {
        // Checks run in order: no LTE support gives false, then an official account recharge page
        // wins over a plain recharge URL; with neither URL the result is false.
        LTEAPI lte = getRealWrapper().getLTE();
        if (lte == null || !lte.isSupport()) {
            return false;
        }
        if (!TextUtils.isEmpty(lte.getOfficialAccountRechargeUrl())) {
            if (open) {
                Bundle bundle = new Bundle();
                bundle.putString("uid_key", getRealWrapper().getUID());
                RouterUtil.build("/ModuleMain/OfficialAccountRechargeActivity").with(bundle).navigation(getContext());
            }
            return true;
        }
        if (!TextUtils.isEmpty(lte.getRechargeUrl())) {
            if (open) {
                // The recharge URL opens in whatever app handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lte.getRechargeUrl()));
                getContext().startActivity(intent);
            }
            return true;
        }
        return false;
    }

    @Override
    public void signalNumber() {
        LTEAPI lte = getRealWrapper().getLTE();
        boolean show = lte != null && lte.isSupport();
        // Without LTE support the flag is false and the signal 0, so getSignal is not called then.
        getView().showSignalNUmber(show, show ? lte.getSignal() : 0);
    }

    @Override
    public boolean shouldShowPage() {
        // Paging is offered only for wrappers with more than one channel; zero or one channel
        // hides it.
        return mWrapper != null && mWrapper.getChannelCount() > 1;
    }

    @Override
    public boolean shouldShowBuyCloudTip() {
        DeviceWrapper wrapper = getRealWrapper();
        // The tip is for own devices whose cloud is supported and which have no bought channel,
        // marked by a negative findFirstBoughtChannel.
        return !wrapper.isFromShare() && wrapper.getCloud().isSupport()
                && wrapper.getCloud().findFirstBoughtChannel() < 0;
    }

    @Override
    public boolean hasSettingPermission() {
        DeviceWrapper wrapper = getRealWrapper();
        // Own devices may always open settings; shared ones only with the share setting
        // permission.
        return !wrapper.isFromShare() || wrapper.getShare().isAllow(DeviceSharePermissionHelper.SHARE_SETTING);
    }

    @Override
    public void goSetting() {
        DeviceWrapper wrapper = getRealWrapper();
        Bundle bundle = new Bundle();
        // uid_key here is the eseeid from the real wrapper's info, not its UID.
        bundle.putString("uid_key", wrapper.getInfo().getEseeid());
        bundle.putInt("from", 10);
        Class<?> clazz;
        // Gateways and touch NVRs open the per-channel settings; NVRs do so only when
        // nvrSupportSetting holds, else the NVR page; other devices open the single-device page
        // with no channel extra.
        if (wrapper.isGateway() || wrapper.isTouchNVR()) {
            bundle.putInt("channel", mChannel);
            clazz = X35DevSettingGwChannelSettingActivity.class;
        } else if (wrapper.isNVR()) {
            bundle.putInt("channel", mChannel);
            clazz = wrapper.nvrSupportSetting() ? X35DevSettingGwChannelSettingActivity.class : X35DevSettingNvrActivity.class;
        } else {
            clazz = X35DevSettingSingleActivity.class;
        }
        Intent intent = new Intent(getContext(), clazz);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * False while any channel records; the channel may not be changed then.
     */
    @Override
    public boolean checkRecording() {
        DevicePlayer player = getPlayer();
        if (player == null) {
            // With no player found the answer is true, so the channel may change.
            return true;
        }
        for (int i = 0; i < mWrapper.getChannelCount(); i++) {
            // A duration of 0 or more counts as recording on that channel; only negative values on
            // every channel give true.
            if (player.getRecordingDuration(i) >= 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void goCloudStore(String eventType) {
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());
        // The channel goes unclamped, with from 10 as in goSetting and the caller's event type as
        // the refer source.
        bundle.putInt("channel", mChannel);
        bundle.putInt("from", 10);
        bundle.putString(ReferConstant.REFER_FROM, eventType);
        RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation(getContext());
    }

    @Override
    public boolean isShareDevice() {
        // Share state comes from the real wrapper of the channel, while isGroupDevice and
        // devSupportBLEConfig ask the outer wrapper.
        return getRealWrapper().isFromShare();
    }

    @Override
    public boolean isGroupDevice() {
        return mWrapper != null && mWrapper.isGroup();
    }

    @Override
    public boolean devSupportBLEConfig() {
        return mWrapper != null && mWrapper.isSupportBLEConfig();
    }
}
