/*
 * Wraps a MonitorDevice with device-list logic. It classifies the device by serial prefix and
 * capability ids, creates per-feature helpers on first use, compares firmware versions and works
 * out the online/offline label. Three inputs write mConnectDescriptionId: setConnectStatus takes
 * P2P results, checkOnlineStatus takes server or IP/DDNS answers, and setConnectDescription takes
 * labels set from outside. Each change goes through updateCacheAndLastConnectDescriptionId, which
 * keeps the previous label and persists a short '<millis>#<0|1>' history through the display
 * cache. getConnectDescription then picks either the stored label or a history-based guess, and
 * observers are told on the main thread.
 */
package com.dalvafen.modulelist.pojo.wrapper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.jagles.realDevice.JADevice;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.api.ServerAPI;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.common.DevProperty;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.push.PushHttpCallback;
import com.dalvafen.bussiness.push.PushService;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;
import com.dalvafen.modulelist.R;
import com.dalvafen.modulelist.absInterface.AlarmMessageAPI;
import com.dalvafen.modulelist.absInterface.ApAPI;
import com.dalvafen.modulelist.absInterface.CloudAPI;
import com.dalvafen.modulelist.absInterface.DisplayAPI;
import com.dalvafen.modulelist.absInterface.DisplayOption;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.helper.wrapper.AIPackageAPI;
import com.dalvafen.modulelist.helper.wrapper.AlarmHelper;
import com.dalvafen.modulelist.helper.wrapper.ApHelper;
import com.dalvafen.modulelist.helper.wrapper.CloudHelper;
import com.dalvafen.modulelist.helper.wrapper.CommonDeviceAIPackageHelper;
import com.dalvafen.modulelist.helper.wrapper.DeviceSharePermissionHelper;
import com.dalvafen.modulelist.helper.wrapper.DisplayHelper;
import com.dalvafen.modulelist.helper.wrapper.LTEHelper;
import com.dalvafen.modulelist.helper.wrapper.LvCloudHelper;
import com.dalvafen.modulelist.helper.wrapper.VNCloudHelper;
import com.dalvafen.modulelist.helper.wrapper.X35LightHelper;
import com.dalvafen.modulelist.util.IOTOnTrialBeanHelper;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.Opt;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceWrapper extends BaseDevWrapper {

    /**
     * Freshness window in milliseconds. checkOnlineStatus replays a server answer younger than
     * this instead of querying again.
     */
    public final static int MILLISECOND_INTERVAL_OF_CHECK_ONLINE = 15000;

    /**
     * Delay before setBatteryBusyStatus(false) disconnects channel 0. A device left not busy for
     * 20,000 ms is dropped.
     */
    private final static long DELAY_TO_OPERATE_BATTERY = 20_000L;

    /**
     * Set through bindServerAPI. While it is null, the server path of checkOnlineStatus does
     * nothing and its listener is never called.
     */
    private ServerAPI sServerAPI;

    private String mModel;
    private String mFwVersion;
    private boolean mIsNew;
    private boolean mIsNewCloud;
    private boolean mIsNewIotOnTrial;
    private LTEAPI mLTE;
    private CloudAPI mCloud;
    private boolean mIsNVRFixFailed;
    /**
     * Null until first set, so setConnectedFlag records only the first value.
     * setConnectDescription may still overwrite it later.
     */
    private Boolean mConnectedBefore;
    /**
     * Guards saveDeviceInfo so each wrapper sends its global info at most once.
     */
    private boolean mHasBeenSaved = false;
    /**
     * Set when the P2P result code is 3. It blocks the server's 'online' answer in
     * checkOnlineStatus and forces the offline label in real-status mode.
     */
    private boolean mIsRealOffline = false;
    /**
     * Only written with a primitive, here and in setBatteryBusyStatus, so it never holds null and
     * unboxing it is safe.
     */
    private Boolean mIsBusy = false;
    private X35LightHelper mLightHelper;
    private AlarmMessageAPI mAlarm;
    /**
     * Last report logged by recordStatusResult, kept so an identical report is not logged twice.
     */
    private String mLastConnectResult;

    //是否最近一次都是在线（用kp2p连接的状态，跟服务器接口请求的状态在缓存中都没记录/最近两次的缓存记录不都是离线）
    private boolean isLookAsOnlineFromCache() {
        // With fewer than two records there is nothing to contradict, so the device counts as
        // online. The list is mCacheStateList, which only the constructor assigns.
        if (mCacheStateList == null || mCacheStateList.size() < 2) {
            JALog.i("DEVICE_STATUS", getUID() + " -> 最近两次状态缓存记录为空或记录少于两条，默认在线状态");
            return true;
        }

        //取最后两条记录
        int size = mCacheStateList.size();
        // Copies the last two records and reverses them so index 0 is the newest. Records look
        // like '<millis>#1' or '<millis>#0', as cacheStatusHelper writes them.
        List<String> information = new ArrayList<>(mCacheStateList.subList(size - 2, size));
        Collections.reverse(information);
        String newest = information.get(0);
        String older = information.get(1);
        // A blank record or one without '#' returns false, which sends getConnectDescription down
        // its offline-history branch.
        if (TextUtils.isEmpty(newest) || TextUtils.isEmpty(older)
                || !newest.contains("#") || !older.contains("#")) {
            JALog.i("DEVICE_STATUS", getUID() + " -> 最近两次状态缓存记录数据格式异常");
            return false;
        }
        JALog.i("DEVICE_STATUS", getUID() + " -> 最近两次状态缓存记录：" + older + " / " + newest);

        //最新一条和时间倒数第二条都不为在线状态
        if (newest.endsWith("#0") && older.endsWith("#0")) {
            JALog.i("DEVICE_STATUS", getUID() + " -> 最近两次状态缓存记录都是离线状态");
        }
        // Online unless both records end in '#0'. Example: older '1000#1' and newest '2000#0' give
        // true; '1000#0' and '2000#0' give false.
        return !newest.endsWith("#0") || !older.endsWith("#0");
    }

    private int getRealState() {
        // Prefers the P2P state, then the server state, then -1 when neither has arrived.
        // performIOTDevSpecialStatus acts only on 0.
        return mConnectState == null ? (mOnlineState == null ? -1 : mOnlineState) : mConnectState;
    }

    public boolean isSingleDev() {
        // Matches on serial prefix alone. A null serial is false, and an empty one fails every
        // startsWith and is false too.
        String serialId = getSerialID();
        return null != serialId
                && (serialId.startsWith("JAS")
                || serialId.startsWith("JAF") || serialId.startsWith("JAZ") || serialId.startsWith("JAB"));
    }

    public boolean isStandaloneDev() {
        String serialId = getSerialID();
        return serialId != null && serialId.startsWith("JAS");
    }

    public boolean isStandaloneDevMaybe() {
        String serialId = getSerialID();
        // Without a serial it falls back to the channel count, so any one-channel device
        // qualifies. With a serial, only the JAS and JAZ prefixes do.
        if (TextUtils.isEmpty(serialId)) {
            return getChannelCount() == 1;
        } else {
            return serialId.startsWith("JAS") || serialId.startsWith("JAZ");
        }
    }

    /**
     * 是否电池设备
     */
    public boolean isBatteryDev() {
        String serialId = getSerialID();
        if (TextUtils.isEmpty(serialId)) {
            return false;
        }
        return serialId.startsWith("JAB");
    }

    /**
     * 电池设备正常模式
     */
    public boolean isNormalMode() {
        // True only in pre-connect mode with work mode 'normalMode'. setConnectDescription
        // schedules a battery disconnect only when this is false.
        String workMode = getDevice().getOptions().getWorkMode(false);
        return isPreConnect()
                && !TextUtils.isEmpty(workMode)
                && workMode.equals("normalMode");
    }

    /**
     * Prefix JAG or JAR qualifies unless capability 28 is present, which is what isBinocularDevice
     * tests.
     */
    public boolean isGateway() {
        String serialId = getSerialID();
        // 排除独立门铃
        return (serialId != null && (serialId.startsWith("JAG") || serialId.startsWith("JAR"))) && !isBinocularDevice();
    }

    /**
     * 我们当前的NVR和DVR是不做区分的，是允许一台设备什么布局都有/都能显示的
     * 所以说，需要提供一个抽象的判定方法isNVR和isDVR，
     * 但实际上我们是根据后台传给我们的布局状态值，对应修改的
     * 所以还需要一个isNVRStrictly和isDVRStrictly
     */
    public boolean isNVR() {
        String serialId = getSerialID();
        // Without a serial, any device with more than one channel counts. isDVR uses the same
        // fallback.
        if (TextUtils.isEmpty(serialId)) {
            return getChannelCount() > 1;
        }
        // && binds tighter than ||, so this reads: prefix JAN or JAD, or else a non-gateway,
        // non-JAT device with more than one channel. Example: a JAG device with 4 channels is
        // false; an unknown prefix with 4 channels is true.
        return serialId.startsWith("JAN") || serialId.startsWith("JAD")
                || !isGateway() && !isTouchNVR() && getChannelCount() > 1;
    }

    /**
     * Prefix-only test with no channel-count fallback. getDeviceTypeName uses it to name NVRs.
     */
    public boolean isNVRStrictly() {
        String serialId = getSerialID();
        return serialId != null && (serialId.startsWith("JAN") || serialId.startsWith("JAD"));
    }

    public boolean isDVR() {
        String serialId = getSerialID();
        if (TextUtils.isEmpty(serialId)) {
            return getChannelCount() > 1;
        }
        // Same shape as isNVR but with JAD as the only prefix. Every JAD device is therefore both
        // NVR and DVR, and the multi-channel fallback makes both true for the same devices.
        return serialId.startsWith("JAD") || !isGateway()
                && !isTouchNVR() && getChannelCount() > 1;
    }

    public boolean isDVRStrictly() {
        String serialId = getSerialID();
        return serialId != null && serialId.startsWith("JAD");
    }

    public boolean isTouchNVR() {
        String serialId = getSerialID();
        return serialId != null && serialId.startsWith("JAT");
    }

    /**
     * 是否全景相机
     *
     * @return true:是 false:否
     */
    public boolean isPanoramaDev() {
        String serialId = getSerialID();
        boolean isPanoram = (serialId != null) && serialId.startsWith("JAF");
        if (isPanoram) {
            return true;
        }
        // Without the JAF prefix, an IP/DDNS device with one channel and device type 46 also
        // counts. getInfo() must be non-null here.
        return isIPDDNSDev() && getChannelCount() == 1 && getInfo().getDevicetype() == 46;
    }

    public boolean isPanoramaDev(int channel) {
        // When a gateway is not used as an NVR (ODM flag off), each channel decides from its
        // cached scene value, and anything above 0 returns true. Otherwise the device-wide test
        // applies.
        boolean isPanoramDeviceCoverEncryptDevice = isGateway() && !ListConstants.ODM_GW_USE_AS_NVR;
        if (isPanoramDeviceCoverEncryptDevice) {
            return getDisplay().getCache().getScene(channel) > 0;
        }
        return isPanoramaDev();
    }

    public boolean isOneKeyCallDev() {
        DeviceInfo deviceInfo = getInfo();
        // Missing info, a null capability list or null entries all give false. Each entry is
        // unboxed only after its null check.
        List<Integer> support = deviceInfo != null ? deviceInfo.getCapabilities() : null;
        if (support != null) {
            for (Integer capabilities : support) {
                if (capabilities != null && capabilities == 26) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isVideoCallDev() {
        DeviceInfo deviceInfo = getInfo();
        List<Integer> support = deviceInfo != null ? deviceInfo.getCapabilities() : null;
        if (support != null) {
            for (Integer capabilities : support) {
                if (capabilities != null && capabilities == 39) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isDoorBellDev() {
        DeviceInfo deviceInfo = getInfo();
        List<Integer> support = deviceInfo != null ? deviceInfo.getCapabilities() : null;
        if (support != null) {
            for (Integer capabilities : support) {
                if (capabilities != null && capabilities == 27) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isIPDDNSDev() {
        // Any non-empty port marks an IP/DDNS device. checkOnlineStatus, mapping, saveDeviceInfo
        // and the label logic branch on this first.
        return !TextUtils.isEmpty(getInfo().getPort());
    }

    public boolean isTutkDev() {
        // Compares the system field with a fixed literal, so a null field gives false without
        // throwing.
        return "TUTK".equals(getInfo().getSystem());
    }

    public boolean isTemporaryDev() {
        return getInfo().isTemp();
    }

    /**
     * 是否具有Lv能力集
     */
    public boolean isHasLvCapabilities() {
        List<Integer> support = getInfo().getCapabilities();
        // Unlike the scanning checks, getInfo() is not null-checked here. contains(15) matches by
        // boxed equality.
        return (support != null && support.contains(15));
    }

    /**
     * 是否支持AI能力集
     */
    public boolean isSupportAICapsDevice() {
        if (getInfo() == null) {
            return false;
        }
        List<Integer> support = getInfo().getCapabilities();
        if (support == null) {
            return false;
        }
        return support.contains(43);
    }

    public boolean isVnDevice() {
        if (getInfo() == null) {
            return false;
        }
        ThirdDeviceInfo thirdDeviceInfo = getInfo().getThirdDeviceInfo();
        List<Integer> support = getInfo().getCapabilities();
        // Needs both third-party channel '9' and capability 41. getCloud uses this test to pick
        // VNCloudHelper.
        return thirdDeviceInfo != null
                && support != null
                && "9".equals(thirdDeviceInfo.getThirdChannel())
                && support.contains(41);
    }

    public boolean isThirdDevice() {
        // Returns isLvDevice, which is false in this class unless overridden.
        return isLvDevice();
    }

    /**
     * 是否为独占分享的设备
     *
     * @return true表示独占分享，否则非独占分享
     */
    public boolean isMonopolyDevice() {
        // Only the exact string '1' marks monopoly sharing. Null info or any other value gives
        // false.
        return getInfo() != null && "1".equals(getInfo().getMonopoly());
    }

    /**
     * 是否多镜头摄像机
     */
    public boolean isDualCameraDevice() {
        // True for any of four capability patterns. 29 without 38 and 29 with 38 are split into
        // the lens case and the triple case.
        return isLensNotSupportLinkageDevice()
                || isLensSupportLinkageDevice()
                || isBinocularDevice()
                || isTripleCameraDevice();
    }

    public boolean isLensNotSupportLinkageDevice() {
        DeviceInfo deviceInfo = getInfo();
        List<Integer> support = deviceInfo != null ? deviceInfo.getCapabilities() : null;
        // Needs 29 present and 38 absent. With both, isTripleCameraDevice matches instead, so the
        // two tests never hold together.
        return (support != null)
                && support.contains(29)
                && !support.contains(38);
    }

    public boolean isLensSupportLinkageDevice() {
        DeviceInfo deviceInfo = getInfo();
        List<Integer> support = deviceInfo != null ? deviceInfo.getCapabilities() : null;
        if (support != null) {
            for (Integer capabilities : support) {
                if (capabilities != null && capabilities == 24) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 三镜头设备
     */
    public boolean isTripleCameraDevice() {
        DeviceInfo deviceInfo = getInfo();
        List<Integer> support = deviceInfo != null ? deviceInfo.getCapabilities() : null;
        return (support != null) && support.contains(29) && support.contains(38);
    }

    public boolean isBinocularDevice() {
        DeviceInfo deviceInfo = getInfo();
        List<Integer> support = deviceInfo != null ? deviceInfo.getCapabilities() : null;
        if (support != null) {
            for (Integer capabilities : support) {
                if (capabilities != null && capabilities == 28) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isCloseupDevice() {
        DeviceInfo deviceInfo = getInfo();
        List<Integer> support = deviceInfo != null ? deviceInfo.getCapabilities() : null;
        if (support != null) {
            for (Integer capabilities : support) {
                if (capabilities != null && capabilities == 35) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isSupportBLEConfig() {
        DeviceInfo deviceInfo = getInfo();
        List<Integer> support = deviceInfo != null ? deviceInfo.getCapabilities() : null;
        if (support != null) {
            for (Integer capabilities : support) {
                // 是否支持蓝牙网络配置能力
                if (capabilities != null && capabilities == 36) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean nvrSupportSetting() {
        // Uses the loose isNVR, so a multi-channel device without an NVR prefix can also qualify.
        if (!isNVR()) {
            return false;
        }
        Options options = getDevice().getOptions();
        if (options == null) {
            return false;
        }

        // An explicit remote-setting flag wins even when it is false. Only when it is absent does
        // the OTA option decide, with null read as false.
        Boolean spNvrRemoteSet = options.getSpNvrRemoteSet();
        if (spNvrRemoteSet != null) {
            return spNvrRemoteSet;
        }

        Boolean ota = options.getOTA();
        return ota != null && ota;
    }

    public boolean retrieveM3u8FileList() {
        DeviceInfo deviceInfo = getInfo();
        List<Integer> support = deviceInfo != null ? deviceInfo.getCapabilities() : null;
        if (support != null) {
            for (Integer capabilities : support) {
                if (capabilities != null && capabilities == 40) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isAlarmLightDevice() {
        DeviceInfo deviceInfo = getInfo();
        List<Integer> support = deviceInfo != null ? deviceInfo.getCapabilities() : null;
        if (support != null) {
            for (Integer capabilities : support) {
                if (capabilities != null && capabilities == 30) {
                    return true;
                }
            }
        }

        // Without capability 30, falls back to the device option. It counts only when the ODM
        // style is the home-guard link style, and a null option gives false.
        Boolean supportAlarmLight = mDevice.getOptions().isSupportAlarmLight();
        return null != supportAlarmLight
                && supportAlarmLight
                && JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle();
    }

    public boolean isBlackLightDevice() {
        DeviceInfo deviceInfo = getInfo();
        List<Integer> support = deviceInfo != null ? deviceInfo.getCapabilities() : null;
        if (support != null) {
            for (Integer capabilities : support) {
                if (capabilities != null && capabilities == 37) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isSupportCallDevice() {
        return isOneKeyCallDev()
                || isDoorBellDev()
                || isBinocularDevice()
                || isVideoCallDev();
    }

    /**
     * 是否单品当多品
     */
    public boolean isMultiOnSingle() {
        return ((!ListConstants.ODM_GW_USE_AS_NVR && isGateway())
                || (ListConstants.ODM_NVR_USE_AS_GW && isTouchNVR()));
    }

    public boolean canHdSnapshot() {
        // A live option value is written to the display cache so later calls can still answer when
        // Options has none. With no live value, the cached one is returned.
        Boolean supportHdSnapshot = mDevice.getOptions().isSupportHdSnapshot();
        if (supportHdSnapshot == null) {
            supportHdSnapshot = getDisplay().getCache().isSupportHdSnapshot();
        } else {
            getDisplay().getCache().setSupportHdSnapshot(supportHdSnapshot);
        }
        return supportHdSnapshot;
    }

    public boolean hasConnectedBefore() {
        // Outside pre-connect mode every device counts as connected before. Inside it, only an
        // explicit true does.
        if (mIsPreConnect) {
            return mConnectedBefore != null && mConnectedBefore;
        } else {
            return true;
        }
    }

    public void setConnectedFlag(boolean connected) {
        // Records only the first value and ignores later calls, although setConnectDescription can
        // still change the field.
        if (null == mConnectedBefore) {
            mConnectedBefore = connected;
        }
    }

    /**
     * 是否视作离线
     */
    public boolean isLookAsOffline() {
        // Pre-connect devices are judged by channel 0's live connection. Others are judged by the
        // server state, where an unknown (null) state is not offline.
        if (isPreConnect()) {
            return !mDevice.isConnected(0);
        } else {
            return mOnlineState != null && mOnlineState != 1;
        }
    }

    /**
     * mConnectState holds the mapped P2P result (1, 0 or -1) and mOnlineState the last server
     * status. mOnlineStatusTime is when that status arrived; setConnectDescription resets it to 0
     * so the next check queries again.
     */
    private Integer mConnectState;
    private Integer mOnlineState;
    private long mOnlineStatusTime;
    protected DisplayAPI mDisplay;

    public void setConnectStatus(int ret, int channel) {
        // Accepts only ret 0..12 on channel 0, and only if the device reports at least one
        // channel. Other channels and codes are dropped without changing state.
        if (ret < 0
                || ret > 12
                || channel >= getChannelCount()
                || channel != 0) {
            return;
        }

        // Codes in range but not listed below map to -1 and leave mIsRealOffline as it was.
        // Example: ret 10 gives 1, ret 11 gives 0, ret 3 gives 0 and marks real offline.
        int state = -1;
        switch (ret) {
            case 6:
            case 10:
                state = 1;
                mIsRealOffline = false;
                break;
            case 2:
            case 12:
            case 11:
                state = 0;
                mIsRealOffline = false;
                break;
            case 3: // 真实离线
                state = 0;
                mIsRealOffline = true;
                break;
        }
        mConnectState = state;
        JALog.i("DEVICE_STATUS", "kp2p连接返回状态：[" + getUID() + "] - " + mConnectState + " / " + ret);
        // Created once, on the first usable result. It lets cacheStatusHelper add one history
        // record for the P2P source, and stays used up until resetCacheStatus sets it back to
        // null.
        if (mConnectState != -1 && null == mCacheConnectStatus) {
            mCacheConnectStatus = new AtomicBoolean(true);
        }
    }

    /**
     * 查询设备在线状态：IP/DDNS设备直接视为在线，其余设备优先使用有效期内的接口结果
     */
    public void checkOnlineStatus(final CommandResultListener listener) {
        // IP/DDNS devices skip every query. In pre-connect mode nothing is reported; otherwise the
        // label becomes online and the listener gets status 1.
        if (isIPDDNSDev()) {
            if (isPreConnect()) {
                return;
            }
            int oldValue = mConnectDescriptionId;
            mConnectDescriptionId = SrcStringManager.SRC_myDevice_online;
            updateCacheAndLastConnectDescriptionId(oldValue, mConnectDescriptionId);
            if (listener != null) {
                listener.onCommandResult(mDevice.getConnectKey(), 1, 0);
            }
            if (null != mStatusObservable && null != mHandler) {
                mHandler.post(() -> mStatusObservable.notifyChange(this));
            }
            return;
        }
        // A server answer younger than 15,000 ms is replayed without a request. Example: answered
        // at t and asked again at t+10,000, the cached status is returned; at t+20,000 a new query
        // runs.
        if (mOnlineState != null
                && System.currentTimeMillis() - mOnlineStatusTime <= MILLISECOND_INTERVAL_OF_CHECK_ONLINE) {
            if (listener != null) {
                listener.onCommandResult(mDevice.getConnectKey(), mOnlineState, 0);
            }
            if (null != mStatusObservable && null != mHandler) {
                mHandler.post(() -> mStatusObservable.notifyChange(this));
            }
            return;
        }
        // Connect keys of 20 or more characters go to the static JADevice query with timeout
        // argument 10000. Its answer reaches the listener but does not update mOnlineState or the
        // label.
        if (mDevice.getConnectKey().length() >= 20) {
            JADevice.getTutkOnlineStatus(mDevice.getConnectKey(), 10000, new CommandResultListener() {
                @Override
                public void onCommandResult(String key, int status, int ret) {
                    if (mCacheServerStatus == null) {
                        mCacheServerStatus = new AtomicBoolean(true);
                    }
                    if (listener != null) {
                        listener.onCommandResult(mDevice.getConnectKey(), status, 0);
                    }
                }
            });
            return;
        }
        if (sServerAPI != null) {
            mDevice.getProperty().getThirdProperty();
            String connectKey;
            // Lv devices in pre-connect mode get no query and no callback. Otherwise they query by
            // serial with an empty connect key.
            if (isLvDevice()) {
                if (isPreConnect()) {
                    return;
                }
                connectKey = "";
            } else {
                connectKey = mDevice.getConnectKey();
            }
            sServerAPI.getDeviceServerOnlineStatus("", connectKey, getSerialID(), new CommandResultListener() {
                @Override
                public void onCommandResult(String key, int status, int ret) {
                    // A failed call is dropped and the listener is not told.
                    if (ret < 0) {
                        return;
                    }
                    JALog.i("DEVICE_STATUS", "接口查询返回状态：[" + getUID() + "] - " + status);
                    boolean wrongPassword = true;
                    // Status -1 still updates mOnlineState below but does not arm the history
                    // flag, so it never creates a server record on its own.
                    if (status != -1 && mCacheServerStatus == null) {
                        mCacheServerStatus = new AtomicBoolean(true);
                    }
                    if (status >= -1) {
                        mOnlineStatusTime = System.currentTimeMillis();
                        mOnlineState = status;
                    }
                    int oldValue = mConnectDescriptionId;
                    // A server 'online' is applied only when P2P has not reported real offline and
                    // the device is not forced offline. It never replaces a wrong-password label.
                    // A battery device with channel 0 connected is labelled dormant instead.
                    if (status == 1 && !mIsRealOffline && !mForceOffline) {
                        if (SrcStringManager.SRC_devicelist_wrong_user_name_password != mConnectDescriptionId) {
                            if (isBatteryDev()) {
                                if (getDevice().isConnected(0)) {
                                    mConnectDescriptionId = SrcStringManager.SRC_devicelist_dormancy;
                                } else {
                                    mConnectDescriptionId = SrcStringManager.SRC_myDevice_online;
                                }
                            } else {
                                mConnectDescriptionId = SrcStringManager.SRC_myDevice_online;
                            }
                            wrongPassword = false;
                        }
                    } else {
                        // A status other than 1 or 0, or a 1 blocked above, leaves the label
                        // unchanged. Only 0 can move it, to online or offline depending on whether
                        // any channel is still connected.
                        if (status == 0) {
                            // 接口返回离线时，有通道保持连接则仍视为在线
                            boolean anyConnected = false;
                            for (int i = 0; i < getChannelCount(); i++) {
                                if (getDevice().isConnected(i)) {
                                    anyConnected = true;
                                    break;
                                }
                            }
                            if (anyConnected) {
                                mConnectDescriptionId = SrcStringManager.SRC_myDevice_online;
                            } else {
                                mConnectDescriptionId = SrcStringManager.SRC_myDevice_offline;
                            }
                        }
                        wrongPassword = false;
                    }
                    JALog.i("DEVICE_STATUS", "设备相关状态：[" + getUID()
                            + "] - 真实离线：" + (mIsRealOffline ? "是" : "否")
                            + ", 强制离线：" + (mForceOffline ? "是" : "否")
                            + ", 密码错误：" + (wrongPassword ? "是" : "否")
                            + ", 状态值已设置：" + (isSetConnectDescription() ? "是" : "否"));
                    // History and cache are written only when the label actually changes, so
                    // repeated identical answers add no records.
                    if (oldValue != mConnectDescriptionId) {
                        updateCacheAndLastConnectDescriptionId(oldValue, mConnectDescriptionId);
                    }
                    if (listener != null) {
                        listener.onCommandResult(mDevice.getConnectKey(), status, 0);
                    }
                    if (null != mStatusObservable && null != mHandler) {
                        mHandler.post(() -> mStatusObservable.notifyChange(DeviceWrapper.this));
                    }
                }
            });
        }
    }

    /**
     * 输出设备在线/离线状态的判定依据，与上次结果相同时不重复输出
     */
    public void recordStatusResult() {
        // Builds a multi-line report of every input to the status decision. History lines appear
        // only for devices that use history, which excludes IP/DDNS and Lv devices.
        StringBuilder builder = new StringBuilder("------------------------------------------\n|  设备在线/离线状态 -> ");
        builder.append(getUID());
        builder.append("\n");
        if (!isIPDDNSDev() && !isLvDevice() && null != mDevStatusHelper) {
            List<String> stateRecordList = mDevStatusHelper.stateRecordList;
            if (stateRecordList != null && stateRecordList.size() >= 2) {
                builder.append("|  是否有前两次设备离线/在线状态的缓存？-> 是\n");
                int size = stateRecordList.size();
                // Same newest-first selection as isLookAsOnlineFromCache, but it reads
                // mDevStatusHelper's list, which cacheStatusHelper resets to the constructor-time
                // list after each save.
                List<String> information = new ArrayList<>(stateRecordList.subList(size - 2, size));
                Collections.reverse(information);
                String newest = information.get(0);
                String older = information.get(1);
                if (!TextUtils.isEmpty(newest) && !TextUtils.isEmpty(older)
                        && newest.contains("#") && older.contains("#")) {
                    if (newest.endsWith("#0") && older.endsWith("#0")) {
                        builder.append("|  前两次缓存设备是否都为离线状态？-> 是\n");
                    } else {
                        builder.append("|  前两次缓存设备是否都为离线状态？-> 否\n");
                    }
                }
            } else {
                builder.append("|  是否有前两次设备离线/在线状态的缓存？-> 否\n");
            }
        }
        if (!isIPDDNSDev() && !isLvDevice() && mOnlineState != null) {
            builder.append("|  接口返回设备是否在线？-> ");
            builder.append(mOnlineState == 1 ? "是" : "否");
            builder.append("\n");
        }
        if (mConnectState != null) {
            builder.append("|  P2P连接是否成功？-> ");
            builder.append(mConnectState == 1 ? "是" : "否");
            builder.append("\n");
        }
        builder.append("|  设备是否真实离线？-> ");
        builder.append(mIsRealOffline ? "是" : "否");
        builder.append("\n");
        if (!isIPDDNSDev() && !isLvDevice()) {
            builder.append("|  设备是否强制离线？-> ");
            builder.append(mForceOffline ? "是" : "否");
            builder.append("\n|  是否使用真实在线/离线状态（非缓存）？-> ");
            builder.append(mUseRealStatus ? "是" : "否");
            builder.append("\n");
        }
        String result = builder.append("|  是否为密码错误状态？-> ")
                .append(SrcStringManager.SRC_devicelist_wrong_user_name_password == mConnectDescriptionId ? "是" : "否")
                .append("\n------------------------------------------\n").toString();
        // Consecutive identical reports are skipped. The whole text is compared, including the
        // UID.
        if (result.equals(mLastConnectResult)) {
            return;
        }
        JALog.i("DEVICE_STATUS", result);
        mLastConnectResult = result;
    }

    /**
     * Resource id of the current status label. 0 means not yet set; see isSetConnectDescription.
     */
    private int mConnectDescriptionId;

    /**
     * Previous non-zero label. It is seeded from the display cache and kept up to date by
     * updateCacheAndLastConnectDescriptionId.
     */
    private int mLastConnectDescriptionId;

    /**
     * Label that getConnectDescription computes from history when real status is not in use. It
     * starts as online.
     */
    private int mVirtualConnectDescriptionId;

    /**
     * History records loaded in the constructor. It stays null for group and demo wrappers and is
     * never reassigned afterwards.
     */
    private List<String> mCacheStateList;
    private DevStatusHelper mDevStatusHelper;
    /**
     * Set by setForceOffline and cleared by resetCacheStatus. While set, server 'online' answers
     * are ignored.
     */
    private boolean mForceOffline;
    /**
     * When true, getConnectDescription returns the stored label instead of the history guess.
     */
    private boolean mUseRealStatus;
    private boolean mIsPreConnect;

    public boolean isSetConnectDescription() {
        return mConnectDescriptionId != 0;
    }

    /**
     * 状态描述值不允许为空
     * 如果状态描述值为空，将默认设置为在线状态
     */
    private void checkConnectDescriptionIfNull(int defaultValue) {
        // Replaces only an unset (0) label and leaves any other label alone.
        if (!isSetConnectDescription()) {
            mConnectDescriptionId = defaultValue;
            JALog.i("DEVICE_STATUS", getUID() + " -> 状态描述值异常，设置为：" + defaultValue + "(在线["
                    + SrcStringManager.SRC_myDevice_online + "]" + ")");
        }
    }

    /**
     * 首先使用各接口查询的最终结果，如果没有结果的再通过缓存来进行获取
     */
    public int getConnectDescription() {
        // Order matters here. A forced offline label and a wrong-password label win over every
        // device-type default, and IP/DDNS, Lv and isTutkDev devices never consult the history.
        if (mForceOffline
                && SrcStringManager.SRC_myDevice_offline == mConnectDescriptionId) {
            // 处于强制离线状态时，直接返回
            JALog.i("DEVICE_STATUS", getUID() + " -> 返回强制离线状态");
            return mConnectDescriptionId;
        } else if (SrcStringManager.SRC_devicelist_wrong_user_name_password == mConnectDescriptionId) {
            // 处于密码错误状态时，直接返回
            JALog.i("DEVICE_STATUS", getUID() + " -> 返回密码错误状态");
            return mConnectDescriptionId;
        } else if (isIPDDNSDev()) {
            // ip/ddns设备：默认在线状态
            JALog.i("DEVICE_STATUS", getUID() + " -> IP/DDNS设备，直接返回");
            checkConnectDescriptionIfNull(SrcStringManager.SRC_myDevice_online);
            return mConnectDescriptionId;
        } else if (isLvDevice()) {
            // 第三方设备：默认在线状态
            JALog.i("DEVICE_STATUS", getUID() + " -> LinkVisual设备，直接返回");
            checkConnectDescriptionIfNull(SrcStringManager.SRC_myDevice_online);
            return mConnectDescriptionId;
        } else if (isTutkDev()) {
            //Tutk设备：默认在线状态
            JALog.i("DEVICE_STATUS", getUID() + " -> TUTK设备，直接返回");
            checkConnectDescriptionIfNull(SrcStringManager.SRC_myDevice_online);
            return mConnectDescriptionId;
        }

        // May switch on real-status mode and set the offline label for LTE devices in a special
        // state, so it must run before the mUseRealStatus test below.
        performIOTDevSpecialStatus();
        if (mUseRealStatus) {
            //预览/卡回放核心功能模块：直接返回接口/kp2p的状态
            JALog.i("DEVICE_STATUS", getUID() + " -> 返回真实连接/接口状态：" + mConnectState + " / " + mOnlineState);
            // A real-offline P2P result overrides the server answer. setConnectDescription also
            // persists the change and notifies observers.
            if (mIsRealOffline) {
                if(SrcStringManager.SRC_myDevice_offline!=mConnectDescriptionId){
                    setConnectDescription(SrcStringManager.SRC_myDevice_offline);
                }
                JALog.i("DEVICE_STATUS", getUID() + " -> 返回设备真实离线状态");
            }
            checkConnectDescriptionIfNull(SrcStringManager.SRC_myDevice_online);
            return mConnectDescriptionId;
        } else if (isLookAsOnlineFromCache()) {
            JALog.i("DEVICE_STATUS", getUID() + " -> 返回缓存在线状态（无最近两次状态缓存记录或最近两次的缓存记录不都是离线）");
            //如果最近缓存两次的状态都不是离线状态，则设为在线
            mVirtualConnectDescriptionId = SrcStringManager.SRC_myDevice_online;
        } else {
            JALog.i("DEVICE_STATUS", getUID() + " -> 返回缓存离线状态（有最近两次状态缓存记录，且都是离线状态）");
            // Two offline records give way to a server 'online', or to a server 'offline' paired
            // with a P2P 'online'. Any other combination, including no answers yet, stays offline.
            if (null != mOnlineState && mOnlineState == 1) {
                JALog.i("DEVICE_STATUS", getUID() + " -> 最近两次缓存状态记录都是离线状态，接口返回在线状态，以接口返回为准");
                mVirtualConnectDescriptionId = SrcStringManager.SRC_myDevice_online;
            } else if (null != mOnlineState && mOnlineState == 0
                    && null != mConnectState && mConnectState == 1) {
                JALog.i("DEVICE_STATUS", getUID() + " -> 最近两次缓存状态记录都是离线状态，接口返回离线状态，kp2p连接返回在线状态，以kp2p连接为准");
                mVirtualConnectDescriptionId = SrcStringManager.SRC_myDevice_online;
            } else {
                mVirtualConnectDescriptionId = SrcStringManager.SRC_myDevice_offline;
            }
        }
        // The history path returns the virtual label and does not touch mConnectDescriptionId.
        return mVirtualConnectDescriptionId;
    }

    public int getLastConnectDescriptionId() {
        return mLastConnectDescriptionId;
    }

    public boolean isRealOffline() {
        return mIsRealOffline;
    }

    /**
     * 设置为强制离线状态
     */
    public void setForceOffline() {
        // getConnectDescription honours this only while the stored label is offline.
        // checkOnlineStatus stops applying server 'online' answers.
        mForceOffline = true;
        JALog.i("DEVICE_STATUS", getUID() + " -> 设置为强制离线状态");
    }

    /**
     * 预览/卡回放核心功能模块：使用真实连接/接口返回的状态
     */
    public void setUseRealStatus() {
        // Stays on until resetCacheStatus, and repeat calls do not log again.
        if (mUseRealStatus) {
            return;
        }
        mUseRealStatus = true;
        JALog.i("DEVICE_STATUS", getUID() + " -> 进入预览/卡回放核心功能模块，使用真实连接/接口查询状态");
    }

    /**
     * 是否已上传过列表关注的4G云日志
     */
    public boolean hasUpLoadListCaredLteCloudLogger() {
        return mHasUpLoadListCaredLteCloudLogger;
    }

    public void setHasUpLoadListCaredLteCloudLogger(boolean hasUpLoadListCaredLteCloudLogger) {
        this.mHasUpLoadListCaredLteCloudLogger = hasUpLoadListCaredLteCloudLogger;
    }

    private boolean mHasUpLoadListCaredLteCloudLogger;

    /**
     * Serialized to JSON in the display cache. stateRecordList holds up to three '<millis>#<0|1>'
     * records, offlineTime the time of the last label change other than connecting, and
     * lastOnlineTime the time of the last online or dormant label.
     */
    public static class DevStatusHelper {
        public List<String> stateRecordList;
        public long offlineTime;
        public long lastOnlineTime;
    }

    public DevStatusHelper getDevStatusHelper() {
        return mDevStatusHelper;
    }

    /**
     * setChanged is needed because Observable.notifyObservers does nothing while the changed flag
     * is clear.
     */
    private static class ConnectStatusObservable extends Observable {
        public void notifyChange(DeviceWrapper wrapper) {
            setChanged();
            notifyObservers(wrapper);
        }
    }

    //回调监听在主线程下
    private Handler mHandler;
    /**
     * release removes all observers and sets this to null. Every notify checks for null first, so
     * status changes after release are silent.
     */
    private ConnectStatusObservable mStatusObservable;

    /**
     * Created once by setBatteryBusyStatus and then reused, so removeCallbacks can cancel a
     * pending disconnect by identity.
     */
    private Runnable mCheckBatteryBusyStatusRunnable;

    private ApAPI mAp;
    private AIPackageAPI mAIPackageAPI;
    /**
     * Set by setConnectStatus and read with getAndSet(false) in cacheStatusHelper, so each source
     * adds at most one record until resetCacheStatus sets it back to null.
     */
    private AtomicBoolean mCacheConnectStatus;

    /**
     * 设置缓存记录时使用
     */
    private AtomicBoolean mCacheServerStatus;

    public DeviceWrapper(MonitorDevice device) {
        super(device);

        // Group and demo wrappers skip the persisted history, so their cache list and status
        // helper stay null.
        if (!isGroup() && !isDemo()) {
            mLastConnectDescriptionId = getDisplay().getCache().getLastConnectDescription();
            mDevStatusHelper = obtainDevHelper();
            mCacheStateList = mDevStatusHelper.stateRecordList;
        }

        // Handler on the main looper, so observer callbacks and the battery disconnect run on the
        // main thread whichever thread changes the status.
        mHandler = new Handler(Looper.getMainLooper());
        mStatusObservable = new ConnectStatusObservable();
        // The history guess starts as online, matching isLookAsOnlineFromCache when there are no
        // records.
        mVirtualConnectDescriptionId = SrcStringManager.SRC_myDevice_online;
    }

    public void bindServerAPI(ServerAPI sServerAPI) {
        this.sServerAPI = sServerAPI;
    }

    @Override
    public DeviceInfo getInfo() {
        // Casts the property's extra object. Most getters here call through it without a null
        // check.
        return (DeviceInfo) mDevice.getProperty().getExtra();
    }

    @Override
    public int getChannelCount() {
        return getInfo().getChannel_count();
    }

    public String getUID() {
        return getInfo().getEseeid();
    }

    public String getNickname() {
        return getInfo().getNickname();
    }

    public String getMediaKey(int channel) {
        // The channel argument is not used. IP/DDNS devices return their numeric device id and all
        // others the UID.
        if (isIPDDNSDev()) {
            return String.valueOf(getInfo().getDevice_id());
        } else {
            return getUID();
        }
    }

    public String getSerialID() {
        return getInfo().getSerial_id();
    }

    public int getPort() {
        return mDevice.getProperty().getPort();
    }

    public void setModel(String model) {
        mModel = model;
    }

    public String getModel() {
        // Cached after the first non-null lookup. A null from Options is looked up again on the
        // next call.
        if (mModel == null) {
            mModel = mDevice.getOptions().getChannelModel(-1);
        }
        return mModel;
    }

    public String getFwVersion() {
        // Turns a dotted decimal version into two hex digits per part. Example: '1.2.10' gives
        // '01' + '02' + '0a' = '01020a'. A part above 255 gives three or more digits with no
        // padding.
        if (TextUtils.isEmpty(mFwVersion)) {
            String version = mDevice.getOptions().getChannelFWVersion(-1);
            if (version != null) {
                String[] versionChunk = version.split("\\.");
                try {
                    StringBuilder versionBuilder = new StringBuilder();
                    for (String item : versionChunk) {
                        String singleBit = Integer.toHexString(Integer.parseInt(item));
                        if (singleBit.length() == 1) {
                            versionBuilder.append("0");
                            versionBuilder.append(singleBit);
                        } else {
                            versionBuilder.append(singleBit);
                        }
                    }
                    mFwVersion = versionBuilder.toString();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    mFwVersion = "";
                }
            }
        }
        return mFwVersion;
    }

    public void setFwVersion(String fwVersion) {
        mFwVersion = fwVersion;
    }

    public boolean isGreaterOrEqualVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        String ownerVersion = getFwVersion();
        if (TextUtils.isEmpty(ownerVersion)) {
            return false;
        }
        // An odd-length string gets a leading zero so each part stays two digits. Both strings are
        // then lower-cased for a character comparison.
        if (ownerVersion.length() % 2 != 0) {
            ownerVersion = "0" + ownerVersion;
        }
        if (version.length() % 2 != 0) {
            version = "0" + version;
        }
        ownerVersion = ownerVersion.toLowerCase();
        version = version.toLowerCase();
        final String fwString = ownerVersion;
        final String requestVersion = version;
        JALog.d("DeviceWrapper", () -> "Fw version[compare]: " + fwString + "\t" + requestVersion);
        // The shorter string is right-padded with zeros, then the two are compared
        // lexicographically. Example: owner '0102' against '010203' becomes '010200', which is
        // less, so false; '01020a' against '010203' is true because 'a' sorts after '3'.
        if (version.length() > ownerVersion.length()) {
            int diff = version.length() - ownerVersion.length();
            StringBuilder builder = new StringBuilder(ownerVersion);
            for (int i = 0; i < diff; i++) {
                builder.append("0");
            }
            ownerVersion = builder.toString();
        } else if (version.length() < ownerVersion.length()) {
            int diff = ownerVersion.length() - version.length();
            StringBuilder builder = new StringBuilder(version);
            for (int i = 0; i < diff; i++) {
                builder.append("0");
            }
            version = builder.toString();
        }
        return ownerVersion.compareTo(version) >= 0;
    }

    /**
     * 显示配置相关
     */
    public DisplayAPI getDisplay() {
        if (mDisplay == null) {
            mDisplay = new DisplayHelper(this);
        }
        return mDisplay;
    }

    public CloudAPI getCloud() {
        // The helper kind is chosen on first use and kept, so later changes to the Lv or VN tests
        // do not swap it.
        if (mCloud == null) {
            if (isLvDevice()) {
                mCloud = new LvCloudHelper(this);
            } else if (isVnDevice()) {
                mCloud = new VNCloudHelper(this);
            } else {
                mCloud = new CloudHelper(this);
            }
        }
        return mCloud;
    }

    /**
     * 与AI包相关的业务操作
     */
    public AIPackageAPI getAIHelper() {
        if (mAIPackageAPI == null) {
            mAIPackageAPI = new CommonDeviceAIPackageHelper(this);
        }
        return mAIPackageAPI;
    }

    public int getRealChannel(int channel) {
        // For a group, the camera's parent device carries the real wrapper, and the result is the
        // camera's index in that device. Here isGroup is false, so the wrapper is this one.
        DeviceWrapper wrapper = getRealWrapper(channel);
        MonitorCamera camera = mDevice.getCamera(channel);
        return wrapper.getDevice().indexOf(camera);
    }

    public final DeviceWrapper getRealWrapper(int channel) {
        return isGroup() ? (DeviceWrapper) mDevice.getCamera(channel).getParentDevice().getExtra() : this;
    }

    public boolean isGroup() {
        return false;
    }

    /**
     * The picture of the device kind that the ODM list style shows in place of a thumbnail.
     */
    public int getDefaultThumbId() {
        // Order matters: the JAT test comes before isNVR. Any device that is none of the three
        // kinds gets the battery picture.
        if (isTouchNVR()) {
            return R.mipmap.setting_monstation_img_default;
        } else if (isNVR()) {
            return R.mipmap.setting_nvr_img_default;
        } else if (isGateway()) {
            return R.mipmap.setting_4gstation_img_default;
        }
        return R.mipmap.setting_battery_img_default;
    }

    public X35LightHelper getLightHelper() {
        if (mLightHelper == null) {
            mLightHelper = new X35LightHelper(this);
        }
        return mLightHelper;
    }

    public LTEAPI getLTE() {
        if (mLTE == null) {
            mLTE = new LTEHelper(this);
        }
        return mLTE;
    }

    public AlarmMessageAPI getAlarm() {
        if (mAlarm == null) {
            mAlarm = new AlarmHelper(this);
        }
        return mAlarm;
    }

    public void setNew(boolean aNew) {
        mIsNew = aNew;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public void setNewCloud(boolean newCloud) {
        mIsNewCloud = newCloud;
    }

    public boolean isNewCloud() {
        return mIsNewCloud;
    }

    public boolean isNewIotOnTrial() {
        return mIsNewIotOnTrial;
    }

    public void setIsNewIotOnTrial(boolean newIotOnTrial) {
        mIsNewIotOnTrial = newIotOnTrial;
    }

    /**
     * 是否预连接
     */
    @Override
    public Boolean isPreConnect() {
        return mIsPreConnect;
    }

    public void setPreConnect(boolean preConnect) {
        mIsPreConnect = preConnect;
    }

    /**
     * 更新连接及接口返回的状态描述值
     *
     * @param connectDescriptionId 新的状态描述值
     */
    public void setConnectDescription(int connectDescriptionId) {
        // Records the old label as last before overwriting it, then zeroes mOnlineStatusTime so
        // the next checkOnlineStatus skips its cached answer.
        updateCacheAndLastConnectDescriptionId(mConnectDescriptionId, connectDescriptionId);
        mConnectDescriptionId = connectDescriptionId;
        mOnlineStatusTime = 0;
        if (mConnectDescriptionId == SrcStringManager.SRC_myDevice_online) {
            // 保存已连接过的标志
            // 之前未标记为已连接的，判断设备是否有通道保持着连接状态，有则标记为已连接
            if (mConnectedBefore == null || !mConnectedBefore) {
                for (int i = 0; i < getChannelCount(); i++) {
                    MonitorCamera camera = mDevice.getCamera(i);
                    if (camera != null && camera.isConnected()) {
                        mConnectedBefore = true;
                        DataBus.request(DataBus.RequestTag.SAVE_GLOBAL_DEVICE_INFO,
                                getUID(), null, null, null, 0, null, true);
                        break;
                    }
                }
            }
            // 电池设备
            if (isBatteryDev()) {
                // A battery device that is neither in normal mode nor busy gets a delayed
                // disconnect scheduled.
                if (!isNormalMode() && !mIsBusy) {
                    setBatteryBusyStatus(false);
                }
            }
        } else if (mConnectDescriptionId == SrcStringManager.SRC_devicelist_wrong_user_name_password) {
            // 密码错误，已连接过的修改为false
            if (mConnectedBefore == null
                    || mConnectedBefore) {
                mConnectedBefore = false;
                DataBus.request(DataBus.RequestTag.SAVE_GLOBAL_DEVICE_INFO,
                        getUID(), null, null, null, 0, null, false);
            }
        } else if (mConnectDescriptionId == SrcStringManager.SRC_myDevice_offline) {
            // 电池设备
            if (isBatteryDev()) {
                // Going offline cancels any pending battery disconnect, unless the device is
                // marked busy.
                if (!mIsBusy && null != mHandler && null != mCheckBatteryBusyStatusRunnable) {
                    mHandler.removeCallbacks(mCheckBatteryBusyStatusRunnable);
                }
            }
        }
        // Observers are notified on the main thread after every call, even when the label did not
        // change.
        if (null != mStatusObservable && null != mHandler) {
            mHandler.post(() -> mStatusObservable.notifyChange(this));
        }
    }

    private boolean supportServiceSdk;
    private boolean customSwitchSupportService;

    public boolean isSupportServiceSdk() {
        return supportServiceSdk;
    }

    public void setSupportServiceSdk(boolean supportServiceSdk) {
        this.supportServiceSdk = supportServiceSdk;
    }

    public boolean isCustomSwitchSupportService() {
        return customSwitchSupportService;
    }

    public void setCustomSwitchSupportService(boolean customSwitchSupportService) {
        this.customSwitchSupportService = customSwitchSupportService;
    }

    private Long mMappingOperationTime;
    private Long mUnMappingOperationTime;
    private DeviceSharePermissionHelper mShareHelper;


    public boolean isFromShare() {
        try {
            // A share id that is null, non-numeric or '0' means not shared. parseLong throws
            // NumberFormatException for null, and that is caught here.
            return Long.parseLong(getInfo().getShare_id()) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public DeviceSharePermissionHelper getShare() {
        // Permission is read again on every call, so the cached helper follows changes to the
        // device info.
        int permission = getInfo().getShare_status();
        if (mShareHelper == null) {
            mShareHelper = new DeviceSharePermissionHelper();
            mShareHelper.setPermission(permission);
        }
        if (mShareHelper.getPermission() != permission) {
            mShareHelper.setPermission(permission);
        }
        return mShareHelper;
    }

    public boolean isNVRFixFailed() {
        return mIsNVRFixFailed;
    }

    public void setNVRFixFailed(boolean isNVRFixFailed) {
        mIsNVRFixFailed = isNVRFixFailed;
    }

    public void mapping(final PushHttpCallback callback) {
        if (isIPDDNSDev()) {
            return;
        }

        // A call within 1000 ms of the previous accepted one is dropped without invoking the
        // callback. IP/DDNS devices are also skipped without a callback.
        if (mMappingOperationTime == null) {
            mMappingOperationTime = System.currentTimeMillis();
        } else {
            //防自己重复调用
            if (System.currentTimeMillis() - mMappingOperationTime < 1000L) {
                return;
            }
            mMappingOperationTime = System.currentTimeMillis();
        }
        PushService.mapping(getUID(), callback);
    }

    public void unMapping(final PushHttpCallback callback) {
        if (isIPDDNSDev()) {
            return;
        }

        // Same 1000 ms guard as mapping, with its own timestamp, so a mapping call does not block
        // an unmapping call.
        if (mUnMappingOperationTime == null) {
            mUnMappingOperationTime = System.currentTimeMillis();
        } else {
            //防自己重复调用
            if (System.currentTimeMillis() - mUnMappingOperationTime < 1000L) {
                return;
            }
            mUnMappingOperationTime = System.currentTimeMillis();
        }
        PushService.unMapping(getUID(), callback);
    }

    public Boolean isMapped() {
        // IP/DDNS devices are never mapped; others ask PushService by UID.
        if (isIPDDNSDev()) {
            return false;
        }

        return PushService.isMapped(getUID());
    }

    public void checkMappingStatus(final PushHttpCallback callback) {
        if (isIPDDNSDev()) {
            // Unlike mapping, IP/DDNS devices do get a callback here, and it reports false.
            if (callback != null) {
                callback.onComplete(false);
            }
            return;
        }

        PushService.checkMappingStatus(getUID(), callback);
    }

    public Boolean isBatteryBusy() {
        return mIsBusy;
    }

    public void setBatteryBusyStatus(boolean isBusy) {
        // The flag is stored even after release. Scheduling needs the handler, which release sets
        // to null.
        mIsBusy = isBusy;
        if (null == mHandler) {
            return;
        }
        // Any pending disconnect is cancelled first, so repeated calls restart the 20,000 ms delay
        // instead of stacking.
        if (null != mCheckBatteryBusyStatusRunnable) {
            mHandler.removeCallbacks(mCheckBatteryBusyStatusRunnable);
        }
        if (!mIsBusy) {
            if (null == mCheckBatteryBusyStatusRunnable) {
                mCheckBatteryBusyStatusRunnable = new Runnable() {
                    @Override
                    public void run() {
                        getDevice().disconnect(0);
                    }
                };
            }
            mHandler.postDelayed(mCheckBatteryBusyStatusRunnable, DELAY_TO_OPERATE_BATTERY);
        }
    }

    public String saveDeviceInfo(boolean withSN) {
        // Returns null when already saved or when no UID is found; otherwise it returns the UID it
        // sent.
        if (mHasBeenSaved) {
            return null;
        }
        getLTE().trySaveData();
        String oldUid = mDevice.getOptions().getDeviceId();
        String uid;
        String sn;
        int channel;
        // IP/DDNS devices derive the UID from the stored device id and send neither a serial nor a
        // channel count.
        if (isIPDDNSDev()) {
            uid = DeviceTool.getEseeIdFromSSID(oldUid);
            sn = null;
            channel = 0;
        } else {
            uid = getInfo().getEseeid();
            if (isTutkDev()) {
                channel = 0;
                sn = null;
            } else {
                // With withSN the serial is forced, falling back to 'JA' plus the stored device
                // id, and the channel count is sent as 0. Only non-temporary devices without
                // withSN send their channel count.
                if (withSN) {
                    sn = getSerialID();
                    //Force generate SN
                    if (TextUtils.isEmpty(sn) && !TextUtils.isEmpty(oldUid)) {
                        sn = String.format("JA%s", oldUid);
                    }
                    channel = 0;
                } else if (!isTemporaryDev()) {
                    sn = getSerialID();
                    channel = getChannelCount();
                } else {
                    channel = 0;
                    sn = null;
                }
            }
        }

        if (TextUtils.isEmpty(uid)) {
            return null;
        }

        //only check not null sn
        if (sn != null) {
            // A serial that is not exactly 16 characters is dropped instead of sent.
            if (sn.length() != 16) {
                sn = null;
            }
        }

        String model = getModel();
        String version = getFwVersion();

        OpenAPIManager.getInstance().getDeviceController().saveGlobalDeviceInfo(uid, sn, model, version, channel, null);
        // Set only after the request call, so an early return above leaves later attempts
        // possible.
        mHasBeenSaved = true;
        return uid;
    }

    public ApAPI getAp() {
        if (mAp == null) {
            mAp = new ApHelper(this);
        }
        return mAp;
    }

    public void release() {
        if (null != mHandler) {
            // Clears every pending post, including the battery disconnect, then sets the handler
            // and observable to null so later status changes stop notifying.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (null != mStatusObservable) {
            mStatusObservable.deleteObservers();
            mStatusObservable = null;
        }
    }

    /**
     * 重置缓存状态
     */
    public void resetCacheStatus() {
        // Setting both flags back to null lets setConnectStatus and checkOnlineStatus arm them
        // again, so new history records can be added.
        mCacheServerStatus = null;
        mCacheConnectStatus = null;
        mForceOffline = false;
        mUseRealStatus = false;
        JALog.i("DEVICE_STATUS", getUID() + " -> 重置缓存状态标识");
    }

    public boolean isDemo() {
        return false;
    }

    public boolean isLvDevice() {
        return false;
    }

    /**
     * 本地更新密码
     */
    public void updateDevPassword(String password) {
        // A null password changes nothing. The verify string is built from the current time,
        // 'admin' and the password, then copied to the device property and to each camera by list
        // index.
        if (password != null) {
            JALog.d("DeviceWrapper", () -> "updateDevPassword");
            DeviceInfo deviceInfo = getInfo();
            DevProperty devProperty = getDevice().getProperty();
            List<CameraInfo> cameraList = deviceInfo.getCameralist();
            if (null == cameraList) {
                cameraList = new ArrayList<>();
            }

            String verify = DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(), "admin", password);
            deviceInfo.setVerify(verify);
            deviceInfo.setDevice_password(password);
            devProperty.password = deviceInfo.getDevice_password();
            devProperty.verify = deviceInfo.getVerify();
            devProperty.setExtra(deviceInfo);

            // Camera info at index j is paired with camera j. A null entry or a missing camera is
            // skipped.
            for (int j = 0; j < cameraList.size(); j++) {
                CameraInfo camera = cameraList.get(j);
                if (null != camera) {
                    camera.setVerify(deviceInfo.getVerify());
                    MonitorCamera monitorCamera = getDevice().getCamera(j);
                    if (null != monitorCamera) {
                        monitorCamera.getProperty().setExtra(camera);
                    }

                }
            }
        }
    }

    public void addObserver(Observer observer) {
        if (null != mStatusObservable) {
            mStatusObservable.addObserver(observer);
        }
    }

    public void removeObserver(Observer observer) {
        if (null != mStatusObservable) {
            mStatusObservable.deleteObserver(observer);
        }
    }

    private void updateCacheAndLastConnectDescriptionId(int oldValue, int newValue) {
        // Zero is not kept as the last label, so getLastConnectDescriptionId keeps the previous
        // real value.
        if (oldValue != 0) {
            mLastConnectDescriptionId = oldValue;
        }
        // Group and demo wrappers update only the last label and persist nothing.
        if (isGroup() || isDemo()) {
            return;
        }

        // 直接更新到缓存
        getDisplay().getCache().cacheLastConnectDescription(newValue);

        // 缓存状态
        cacheStatusHelper(newValue);
    }

    private void cacheStatusHelper(int connectDescriptionId) {
        // Reloads the helper from the display cache each time so it starts from the persisted
        // copy.
        mDevStatusHelper = obtainDevHelper();
        // The connecting label changes nothing: no time, no record and no save.
        if (SrcStringManager.SRC_myDevice_connection == connectDescriptionId) {
            // 连接转圈状态：不更新缓存
            return;

        }
        long offlineTime = mDevStatusHelper.offlineTime;
        long currentTime = System.currentTimeMillis();
        // 设备离线/在线时间
        mDevStatusHelper.offlineTime = currentTime;
        // 任一请求回调过才进行缓存
        boolean cacheServerStatus = mCacheServerStatus != null && mCacheServerStatus.getAndSet(false);
        // getAndSet(false) uses up each flag, so a source adds at most one record until
        // resetCacheStatus sets it back to null.
        boolean cacheConnectStatus = mCacheConnectStatus != null && mCacheConnectStatus.getAndSet(false);
        // 设备在线/休眠时间
        if (SrcStringManager.SRC_myDevice_online == connectDescriptionId
                || SrcStringManager.SRC_devicelist_dormancy == connectDescriptionId) {
            mDevStatusHelper.lastOnlineTime = currentTime;
        }
        if (cacheServerStatus || cacheConnectStatus) {
            // 最近离线/在线状态记录缓存
            List<String> newStateList;
            // A wrong-password label is recorded as '#1', the same as online and dormant.
            boolean isOnline = SrcStringManager.SRC_myDevice_online == connectDescriptionId
                    || SrcStringManager.SRC_devicelist_dormancy == connectDescriptionId
                    || SrcStringManager.SRC_devicelist_wrong_user_name_password == connectDescriptionId;
            if (mCacheStateList == null) {
                newStateList = new ArrayList<>();
            } else {
                newStateList = new ArrayList<>(mCacheStateList);
            }
            if (isOnline) {
                newStateList.add(currentTime + "#1");
            } else {
                newStateList.add(currentTime + "#0");
            }
            //只保留最近三条记录
            int max = 3;
            // Keeps the newest three records. Example: three stored plus one new gives overCount
            // 1, so the oldest is removed.
            int overCount = newStateList.size() - max;
            if (overCount > 0) {
                newStateList.subList(0, overCount).clear();
            }
            if (cacheServerStatus & cacheConnectStatus) {
                JALog.i("DEVICE_STATUS", "更新最近两次状态缓存记录（kp2p连接&接口查询）：[" + getUID() + "] - " + newStateList);
            } else if (cacheServerStatus) {
                JALog.i("DEVICE_STATUS", "更新最近两次状态缓存记录（接口查询）：[" + getUID() + "] - " + newStateList);
            } else {
                JALog.i("DEVICE_STATUS", "更新最近两次状态缓存记录（kp2p连接）：[" + getUID() + "] - " + newStateList);
            }
            mDevStatusHelper.stateRecordList = newStateList;
        }

        // 持久化到缓存中
        String cacheDevInfo = JsonUtils.toJson(mDevStatusHelper);
        // The saved JSON holds the new offlineTime and the new records.
        getDisplay().getCache().cacheDevStatusHelper(cacheDevInfo);
        // After saving, the in-memory helper gets back its previous offlineTime and the
        // constructor-time list, so only the cache holds the new values. lastOnlineTime keeps its
        // update.
        mDevStatusHelper.offlineTime = offlineTime;
        mDevStatusHelper.stateRecordList = mCacheStateList;
    }

    private DevStatusHelper obtainDevHelper() {
        String cacheDevInfo = getDisplay().getCache().getDevStatusHelper();
        // An empty cache gives a new helper with a null list and zero times.
        return TextUtils.isEmpty(cacheDevInfo) ?
                new DevStatusHelper() : JsonUtils.fromJson(cacheDevInfo, DevStatusHelper.class);
    }

    /**
     * 是否开启了智能入侵侦测的推送提醒
     */
    public boolean getSmartDetectionAlarmSwitchEnable() {
        Options options = getDevice().getOptions();
        boolean enable;
        // The V2 switch wins when present; otherwise the motion switch decides. Either way push
        // must also be on, and null counts as off.
        if (options.getAlarmEnableV2() != null) {
            enable = Opt.ofNullable(options.getAlarmEnableV2()).orElse(Boolean.FALSE);
        } else {
            enable = Opt.ofNullable(options.isMotionEnabled(false)).orElse(Boolean.FALSE);
        }
        if (enable) {
            enable = Opt.ofNullable(options.isPushEnabled(false)).orElse(Boolean.FALSE);
        }
        return enable;
    }

    /**
     * 获取设备具体类型名称
     */
    public String getDeviceTypeName() {
        String name;
        // Capability checks come first, so a device with a known serial prefix can still get a
        // capability name. An empty serial matching none of them gives 'UNDEFINED'.
        if (this.isCloseupDevice()) {
            name = "特写镜头摄像机";
        } else if (this.isLensNotSupportLinkageDevice()) {
            name = "枪球摇头机";
        } else if (this.isLensSupportLinkageDevice()) {
            name = "枪球摄像机";
        } else if (this.isBinocularDevice()) {
            name = "基站门铃（双目）";
        } else if (this.isVideoCallDev()) {
            name = "带屏摇头机";
        } else if (this.isBatteryDev()) {
            name = "电池机";
        } else if (this.isDoorBellDev()) {
            name = "门铃（单目）";
        } else if (TextUtils.isEmpty(getSerialID())) {
            name = "UNDEFINED";
        } else if (this.isDVRStrictly()) {
            name = "DVR";
        } else if (this.isTouchNVR()) {
            name = "7寸屏";
        } else if (this.isGateway()) {
            name = "GATEWAY";
        } else if (this.isNVRStrictly()) {
            name = "NVR";
        } else if (this.isSingleDev()) {
            name = "IPCAM";
        } else {
            name = "UNDEFINED";
        }
        return name;
    }

    /**
     * 如果是单品才进行网络模式获取
     */
    public String tryGetDeviceCurNetWorkV2() {
        String curMultiNetWork = "";
        // Only one-channel devices are checked; all others return an empty string.
        if (this.getChannelCount() == 1) {
            try {
                Options options = getDevice().getOptions();
                if (null != options && null != options.supportMultiNet() && options.supportMultiNet()) {
                    curMultiNetWork = options.getCurNetworkV2();
                }
                // A live value is copied to the display cache, and an empty one falls back to the
                // cached style. Exceptions are logged and the value found so far is returned.
                if (TextUtils.isEmpty(curMultiNetWork)) {
                    DisplayOption cache = this.getDisplay().getCache();
                    if (null != cache) {
                        curMultiNetWork = cache.getMultiNetStyle();
                    }
                } else {
                    DisplayOption cache = this.getDisplay().getCache();
                    if (null != cache) {
                        cache.setMultiNetStyle(curMultiNetWork);
                    }
                }
            } catch (Exception e) {
                JALog.e("Live", "tryGetDeviceCurNetWorkV2 error!", e);
            }
        }
        return curMultiNetWork;
    }

    //时区偏移为毫秒，转换为秒
    public int getOffsetTime() {
        int timezoneWithMs = getDisplay().getTimezoneOffset();
        // A positive offset in milliseconds becomes seconds, so 28,800,000 gives 28,800. Zero and
        // negative offsets give 0.
        return timezoneWithMs > 0 ? (timezoneWithMs / 1000) : 0;
    }

    private String handleTimeStr(int timeNum) {
        String offsetByHour;
        // Expects hours followed by two minute digits. For example, 800 becomes "GMT+8:00" and
        // -530 becomes "GMT-5:30".
        if (timeNum == 0) {
            return "GMT +0:00";
        }
        // The last two digits are minutes and the rest are hours. A negative number keeps its
        // minus sign in the hour part, which is why the prefix leaves out '+'.
        String timeStr = String.valueOf(timeNum);
        String timeHour = timeStr.substring(0, timeStr.length() - 2);
        String timeMinute = timeStr.substring(timeStr.length() - 2);
        String timeSymbol = timeNum > 0 ? "GMT+" : "GMT";
        offsetByHour = timeSymbol + timeHour + ":" + timeMinute;
        return offsetByHour;
    }

    /**
     * 设备时区
     */
    public TimeZone getTimeZone() {
        // Builds a zone id from the display's timezone number with handleTimeStr, then lets
        // TimeZone parse it.
        return TimeZone.getTimeZone(handleTimeStr(this.mDisplay.getTimezone()));
    }

    private void performIOTDevSpecialStatus() {
        // Does nothing once real-status mode is on, so these checks stop after one of them has
        // matched.
        if (mUseRealStatus) {
            return;
        }
        LTEAPI lte = getLTE();
        // Only LTE-capable devices whose best known state is 0 are checked. A state of -1 (no
        // answer yet) is not.
        if (lte.isSupport() && getRealState() == 0) {
            List<String> telephoneCustomer = lte.getTelephoneCustomer();
            String customUrl = null;
            // The first telephone customer entry, if there is one, is used as the custom URL.
            if (!(telephoneCustomer == null || telephoneCustomer.isEmpty())) {
                customUrl = telephoneCustomer.get(0);
            }
            boolean onTrial = IOTOnTrialBeanHelper.isOverOnTrial(this);
            // && binds tighter than ||, so any single card, trial, package or flow condition
            // matches. The expiry case needs a positive stop time, expiry, and either remaining
            // flow or no custom URL.
            if (lte.isLimitByUsingOtherCard()
                    || onTrial
                    || lte.isLockCard()
                    || lte.isCardStateException()
                    || lte.getSpChannel() == 8 && lte.hasValidPackageBoughtByTime()
                    || lte.getFlowStopTime() > 0
                    && lte.isExpired()
                    && (!lte.isNoFlow() || TextUtils.isEmpty(customUrl))
                    || lte.isNoFlow()) {
                JALog.i("DEVICE_STATUS", getUID() + " -> 4G设备处于特殊状态下，使用真实连接/接口返回状态");
                // Sets the label directly rather than through setConnectDescription, so no
                // history, last label or observer notification happens here.
                mUseRealStatus = true;
                mConnectDescriptionId = SrcStringManager.SRC_myDevice_offline;
            }
        }
    }
}
