package com.bravora.modulemain.mvpdisplay.presenter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.bussiness.device.ptz.PTZ;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.modulemain.helper.display.DisplayConstants;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the live view controls. Device session listeners hand results back through
 * mHandler before touching the view, and each posted task checks getView() again because the view
 * may be gone by then.
 */
public class X35LiveConfigPresenter extends BasePresenter<X35LiveConfigContact.IView> implements X35LiveConfigContact.Presenter, ContactBridge.Bridge {

    private MonitorDevice mDevice;
    /**
     * -1 means no channel chosen yet. updateDigitalZoom returns early on it, and
     * updateTotalUiWithChannel keeps polling until it changes.
     */
    private int mChannel = -1;

    private Handler mHandler;

    private RenderPipe mRenderPipe;

    private DeviceWrapper mWrapper;

    private DeviceEventCallback mDeviceEventCallback;

    private DeviceEventCallback mChannelV2Callback;

    /**
     * Incremented on every getDigitalZoomValue call, so only the first call (value 0) sends the
     * lens request. Nothing here resets it.
     */
    private int tryGetDigitalZoomValueTime = 0;
    /**
     * Forces one capability fetch of the current page even when cached data exists. It is cleared
     * after that first fetch.
     */
    private boolean shouldGetChnCapabilitySetV2Rsp = true;

    /**
     * Binds only when both coordinates are present and a view is attached.
     */
    private void updateLensLinkage() {
        Double x = mDevice.getOptions().getLinkageCurCoordinatesX(true);
        Double y = mDevice.getOptions().getLinkageCurCoordinatesY(true);
        if (x != null && y != null && null != getView()){
            JALog.i("DEVICE_PREVIEW", "bindLensLinkageView" + x + "," + y);
            getView().bindLensLinkageView(x, y);
        }
    }

    private void updateDigitalZoom() {
        JALog.i("DEVICE_PREVIEW","updateDigitalZoom");

        int channel = mChannel;
        if (channel == -1) {
            return;
        }

        DeviceWrapper wrapper = getRealWrapper(channel);
        // mChannel indexes cameras of mDevice, but the real wrapper's device may order them
        // differently. The index is translated by looking up the same camera object.
        channel = wrapper.getDevice().indexOf(mDevice.getCamera(mChannel));
        MonitorCamera camera = wrapper.getDevice().getCamera(channel);
        if (camera == null) {
            return;
        }
        Options options = camera.getOptions();
        if (options == null) {
            JALog.e("DigitalZoom", "updateDigitalZoom error : get Options null !");
            return;
        }


        if (isSupportDigitalZoom(mDevice)) {
            JALog.i("DEVICE_PREVIEW","isSupportDigitalZoom");
            // Groups and multi-channel devices use the per-channel cached PTZ flag. A
            // single-channel device shows the control unless the ODM config forbids it.
            boolean shouldShow = mWrapper.isGroup() || mDevice.getChannelCount() > 1 ? mWrapper.getDisplay().getCache().getPtzShouldShow(mChannel) : true;

            if (!isCanShowPTZWithODMConfig()){
                shouldShow = false;
            }

            Integer max = options.getMagnificationMax(false);
            // No device maximum yet. A cached maximum of at least 10 is reused with its cached
            // value. Otherwise one lens query is sent, and it calls back into this method on
            // success.
            if (max == null) {
                JALog.i("DigitalZoom", "updateDigitalZoom error , getMagnificationMax null !");
                max = wrapper.getDisplay().getCache().getDigitalZoomShowMax(channel);
                if (max >= 10) {
                    float value = wrapper.getDisplay().getCache().getDigitalZoomShowValue(channel);
                    // The shown value is clamped to at least 1, but the PTZ gets the raw cached
                    // value.
                    getView().bindDigitalZoom(getDataStyleByValue(max), Math.max(value, 1), shouldShow);

                    PTZ ptz = camera.getPTZ();
                    if (ptz != null) {
                        ptz.updateZoomValue(value);
                    }
                } else {
                    getDigitalZoomValue(options);
                }

                return;
            }

            PTZ ptz = camera.getPTZ();
            if (ptz == null) {
                return;
            }
            // The PTZ zoom is reset to 0 first, so the bound value is what the PTZ reports after
            // the reset.
            ptz.updateZoomValue(0);
            float value = ptz.getZoomValue();

            getView().bindDigitalZoom(getDataStyleByValue(max), value, shouldShow);

            // Cached so a later call without a device maximum can rebuild the control from these
            // values.
            wrapper.getDisplay().getCache().setDigitalZoomShowMax(max, channel);
            wrapper.getDisplay().getCache().setDigitalZoomShowValue(value, channel);

            String json = options.getMagnificationPreset();
            if (json != null) {
                List<RemoteInfo.V2DigitalZoomPresetInfo> lenLinkageSavePointInfoList = JsonUtils.fromJsonToList(json, RemoteInfo.V2DigitalZoomPresetInfo.class);
                if (lenLinkageSavePointInfoList != null && !lenLinkageSavePointInfoList.isEmpty()) {
                    JALog.i("DEVICE_PREVIEW","updatePresetMagnification");
                    updatePresetMagnification(lenLinkageSavePointInfoList);
                }
            }

            // Shown for groups, own devices and shared devices where isAllow(8) is false. The flag
            // is cleared before showing so the guidance appears only once.
            if ((mWrapper.isGroup() ||
                    (mWrapper.isFromShare() && !mWrapper.getShare().isAllow(8))
                    || !mWrapper.isFromShare())
                    && HabitCache.getDigitalZoomFirstCome()) {
                HabitCache.setKeyDigitalZoomFirstCome(false);
                getView().showGuidanceIfIsFirstTimeComeHere();
            }

        } else {
            getView().unBindDigitalZoom();
        }
    }

    /**
     * Reads the stored presets for target "<uid>_<channel>", for example "<uid>_2" for the third
     * camera of the real device. Any stored entry whose magnification differs from the device
     * preset is overwritten with the device value.
     */
    private void updatePresetMagnification(List<RemoteInfo.V2DigitalZoomPresetInfo> presetInfoList) {
        DeviceWrapper wrapper = getRealWrapper(mChannel);
        int channel = wrapper.getDevice().indexOf(mDevice.getCamera(mChannel));
        String requestTarget = wrapper.getUID() + "_" + channel;
        DataBus.requestForResult(26, new BusCallback() {
            @Override
            public void onDataAvailable(int action, String data, IOException e) {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    if (jsonArray.length() == 0) {
                        return;
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        for (RemoteInfo.V2DigitalZoomPresetInfo info : presetInfoList) {
                            // The keys are read for every pair of entries. A missing key throws
                            // and stops the whole comparison.
                            int index = jsonObject.getInt("presetPosition");
                            double magnification = jsonObject.getDouble("presetMagnification");
                            String name = jsonObject.getString("presetName");
                            // Device preset indexes are one higher than stored positions: device
                            // index 3 matches stored position 2. The magnifications must be
                            // exactly equal as doubles.
                            if (index == info.getIndex() - 1 && magnification != info.getMagnification()) {
                                DataBus.request(25, requestTarget, index, index, name, info.getMagnification());
                            }
                        }
                    }
                } catch (JSONException exception) {
                    // Malformed stored data leaves the presets unchanged.
                    return;
                }
            }
        }, requestTarget);
    }

    private void getDigitalZoomValue(Options opt) {
        // Post-increment: the first call sees 0 and proceeds, and every later call returns.
        if (tryGetDigitalZoomValueTime++ > 0){
            return;
        }

        // NVR, gateway and touch NVR devices all use the NVR form of the lens request.
        boolean isNVR = getRealWrapper(mChannel).isNVR() || getRealWrapper(mChannel).isGateway() || getRealWrapper(mChannel).isTouchNVR();
        opt.newGetSession().usePassword().closeAfterFinish().setTimeout(3000).appendV2LensCtrl(isNVR).addListener((device, resultCode, successParamsNum, errorParamsNum) -> {
            Log.d("DigitalZoom", "get LensCtrl back!");
            if (resultCode == 0) {
                Options options = device.getOptions(mChannel);
                // Re-runs updateDigitalZoom only once a maximum exists, so that call takes the
                // normal path instead of asking again.
                if (isSupportDigitalZoom(device) && options.getMagnificationMax(false) != null) {
                    Log.w("DigitalZoom", "getDigitalZoomValue success !");
                    if (mHandler != null) {
                        mHandler.post(() -> {
                            if (getView() == null){
                                return;
                            }
                            updateDigitalZoom();
                        });
                    }
                }
            }
        }).commit();
    }

    /**
     * If no channel is set, message 36 is re-posted after 15 ms. Pending copies are removed first
     * so only one is queued. Without a handler, setup runs with mChannel still -1.
     */
    private void updateTotalUiWithChannel() {
        if (mChannel == -1) {
            if (mHandler != null) {
                JALog.i("DEVICE_PREVIEW","chanel is -1 send delay message");
                mHandler.removeMessages(36);
                Message message = mHandler.obtainMessage(36);
                mHandler.sendMessageDelayed(message, 15);
                return;
            }
        }
        initPTZFunction();
        configBatteryFunction();
    }

    /**
     * Multi-channel devices fetch channel capabilities one page at a time. The page size is 9 or
     * 10 when the total is exactly 9 or 10, 9 above 32 channels, and 8 otherwise.
     */
    private void performAfter121GetDeviceOption(int numberGride1Page, int startN, int max, int channel) {
        JALog.d("DEVICE_PREVIEW",()->"performAfter121GetDeviceOption: " + channel+", " + shouldGetChnCapabilitySetV2Rsp);
        // 多路才需要获取。
        if (mWrapper.isNVR() || (ListConstants.ODM_GW_CHANNEL_SUPPORT_LIGHT && mWrapper.isGateway()) || (ListConstants.ODM_TOUCH_NVR_CHANNEL_SUPPORT_LIGHT && mWrapper.isTouchNVR())) {
            // Number of channels visible at once in the current split mode.
            int oneScreenChannelCount = DisplayConstants.SPLIT_MODE[max];
            int totalChannelCount = mWrapper.getChannelCount();

            // 首先计算每页最多支持的分屏数
            switch (totalChannelCount) {
                case 9:
                case 10: {
                    numberGride1Page = totalChannelCount;
                    break;
                }
                default: {
                    if (totalChannelCount > 32) {
                        numberGride1Page = 9;
                    } else {
                        numberGride1Page = 8;
                    }
                    break;
                }
            }
            // 计算需要分几页显示
            int page = (totalChannelCount / numberGride1Page) + (totalChannelCount % numberGride1Page == 0 ? 0 : 1);

            // 设置每页的首个通道编号，便于计算当前页的获取指令范围
            int[] indexInPages = new int[page];
            indexInPages[0] = 0;
            // 往后页按照每页最大分屏数步进
            for (int i = 1; i < page; i++) {
                // Page start channels. For 17 channels with pages of 8 they are {0, 8, 16}.
                indexInPages[i] = indexInPages[i - 1] + numberGride1Page;
            }

            List<Integer> firstIndexINeedToGet = new ArrayList<>();
            // 找到当前所在的页面
            int firstIndexCurrentInPage = indexInPages[channel / numberGride1Page];
            // The current page is fetched if its first channel has no capability data, or on the
            // first call.
            if (mDevice.getOptions().getChannelSpFisheyeV2(firstIndexCurrentInPage) == null || shouldGetChnCapabilitySetV2Rsp) {
                firstIndexINeedToGet.add(firstIndexCurrentInPage);
                shouldGetChnCapabilitySetV2Rsp = false;
            }

            if (firstIndexCurrentInPage != indexInPages[page - 1]) {
                // 如果不是最后1页，还需要判断是否需要往后多获取1页的通道信息。
                // 如果当前分屏模式会显示超过下一页的第1个通道，也要获取这个条通道的信息。
                if (channel + oneScreenChannelCount > numberGride1Page) {
                    int nextPageFirstChannelIndex = firstIndexCurrentInPage + numberGride1Page;
                    if (mDevice.getOptions().getChannelSpFisheyeV2(nextPageFirstChannelIndex) == null) {
                        firstIndexINeedToGet.add(nextPageFirstChannelIndex);
                    }
                }
            }

            for (Integer firstIndexToGet : firstIndexINeedToGet) {
                // 保证获取范围不越界
                if (firstIndexToGet >= totalChannelCount) {
                    // Returns rather than skipping, so any later range in the list is dropped too.
                    return;
                }

                // The last page may be short: with 17 channels, the page at 16 requests only 1
                // channel.
                int count = Math.min(numberGride1Page, totalChannelCount-firstIndexToGet);

                int[] channelsCanNotConnected = new int[count];
                for (int i = 0; i < count; i++) {
                    channelsCanNotConnected[i] = firstIndexToGet.intValue() + i;
                }

                if (channelsCanNotConnected.length != 0) {
                    doGetChannelDeviceOption(channelsCanNotConnected);
                }
            }
        }
    }

    /**
     * If any channel in the batch is connected, the whole batch is requested. Otherwise a callback
     * is registered to retry after a reconnect.
     */
    private void doGetChannelDeviceOption(int[] channelsCanNotConnected) {
        boolean isConnected = false;
        for (int i : channelsCanNotConnected) {
            isConnected = mDevice.isConnected(i);
            if (isConnected) {
                break;
            }
        }
        if (isConnected) {
            mDevice.getOptions().newGetSession().usePassword().closeAfterFinish().appendChnCapabilitySetV2Req(channelsCanNotConnected).
                    addListener((device, resultCode, successParamsNum, errorParamsNum) -> {
                        // Any response ends the wait for a reconnect, so the waiting callback is
                        // dropped before the result code is checked.
                        if (mChannelV2Callback != null) {
                            mDevice.unregisterEventCallback(mChannelV2Callback);
                            mChannelV2Callback = null;
                        }

                        if (resultCode != 0) {
                            return;
                        }

                        final Options options = device.getOptions();
                        // The version is cached even if the view is gone.
                        saveVersionCache(options.getVersion());

                        if (mHandler != null) {
                            mHandler.post(() -> {
                                if (getView() == null){
                                    return;
                                }

                                // The binocular call-permission check runs at most once per batch.
                                for (int ch : channelsCanNotConnected) {
                                    if (mDevice.getOptions().isChannelBinocularDeviceV2(ch)) {
                                        // 如果是双目设备，检测下通话权限
                                        checkShowBinocularDeviceCallPermissionTips();
                                        break;
                                    }
                                }

                                handlePtzView();

                                // The PTZ flag must be written before updateDigitalZoom reads it
                                // through getPtzShouldShow.
                                if(options.isChannelSupportPtzV2(mChannel)
                                        && isSupportDigitalZoom(mDevice)) {
                                    if (isGatewayBatteryCustomAndDisable()) {
                                        mWrapper.getDisplay().getCache().setPtzShouldShow(false, mChannel);
                                    } else {
                                        mWrapper.getDisplay().getCache().setPtzShouldShow(true, mChannel);
                                    }
                                }
                                updateDigitalZoom();

                                handleBinocularDeviceView();
                            });
                        }
                    }).commit();
        } else {
            // Only one waiting callback exists at a time. A batch that arrives while one is
            // waiting is not queued.
            if (mChannelV2Callback != null) {
                return;
            }
            // 可能接下来会通过断连重连重新获取通道
            mChannelV2Callback = new DeviceEventCallback() {
                private volatile boolean mConnected;
                @Override
                public int onRegisterParamGet() {
                    return 1;
                }

                @Override
                public void onConnectChanged(MonitorDevice device, int connectType, int cnnMode) {
                    super.onConnectChanged(device, connectType, cnnMode);

                    // On connect type 6 the batch is retried after 30 ms. mConnected keeps
                    // repeated events from retrying more than once.
                    if (connectType == 6) {
                        if (mHandler != null) {
                            mHandler.postDelayed(() -> {
                                if (mConnected) {
                                    return;
                                }
                                mConnected = true;
                                doGetChannelDeviceOption(channelsCanNotConnected);
                            }, 30);
                        }
                    }
                }
            };
            mDevice.registerEventCallback(mChannelV2Callback);
        }
    }

    @Override
    public void getCurrentChannelIrCutMode(int channel) {
        // Single-channel devices skip this request entirely.
        if (mDevice.getChannelCount() == 1) {
            return;
        }

        if (JAODMManager.mJAODMManager.getJaPreviewPlayback().isForceLightCtrl()) {
            handleLightCtrlView(mChannel);
        }

        // Cached IR-cut modes are cleared before the request so the response fills them again.
        mDevice.getOptions().clearIRCutModes();
        GetOptionSession session = mDevice.getOptions().newGetSession();
        session.usePassword().closeAfterFinish().appendModeSettingWithIRCutMode().appendChannelManager(channel)
                .addListener((device, resultCode, successParamsNum, errorParamsNum) -> {
                    if (getView() == null || mHandler == null){
                        return;
                    }

                    mHandler.post(() -> {
                        if (resultCode == 0 && getView() != null) {
                            handleLightCtrlView(mChannel);
                            if (mWrapper.isAlarmLightDevice() && mDevice.getOptions().isChannelSupportAlarmLight(mChannel)) {
                                handleActiveDefence();
                            }
                        }
                    });
                });

        // The alarm request is appended after the listener but before commit, so it goes out in
        // the same session.
        if (mWrapper.isAlarmLightDevice()) {
            if (mDevice.getOptions().isChannelSupportAlarmLight(mChannel)) {
                session.appendV2Alarm();
            } else {
                getView().unbindActiveDefenceFunction();
            }
        }
        session.commit();
    }

    /**
     * Tracks white-light state for multi-channel alarm-light devices, whose light state is not
     * read from the options.
     */
    boolean isWhiteLightOpen;

    @Override
    public void toggleWhiteLight(boolean forceUpdateUi) {
        if (supportWhiteLight(mDevice.getOptions())){
            // With PWM and the light already on, a toggle that is not forced only shows it as on.
            // Turning it off needs forceUpdateUi.
            if (!forceUpdateUi && supportLightPwm(mDevice.getOptions()) && mDevice.getOptions().getLightEnableV2()) {
                getView().bindWitheLight(true);
                return;
            }
            if (mHandler != null){
                // Cancels the pending light refresh. The callback schedules a new one 300000 ms (5
                // minutes) later.
                mHandler.removeMessages(8993);
            }
            boolean open = !mDevice.getOptions().getLightEnableV2();
            // 600 is sent when switching on and 0 when switching off.
            int time = open ? 600 : 0;
            mDevice.getOptions().newSetSession().usePassword().closeAfterFinish().skipMatchExistsGettingField().enableCombine(true)
                    .appendLightManCtrl(open, time).addListener((device, resultCode, successParamsNum, errorParamsNum) -> {
                if (getView() == null || mHandler == null){
                    return;
                }

                mHandler.post(() -> {
                    if (getView() == null){
                        return;
                    }

                    if (resultCode == 0) {
                        getView().bindWitheLight(open);
                    } else {
                        // On failure the view shows the state before the toggle.
                        getView().bindWitheLight(!open);
                    }

                    mHandler.sendEmptyMessageDelayed(8993,300000);
                });
            }).commit();
        } else if (mWrapper.getChannelCount() > 1 && mWrapper.isAlarmLightDevice()) {
            boolean open = !isWhiteLightOpen;
            int time = open ? 600 : 0;
            SetOptionSession session = mDevice.getOptions().newSetSession().usePassword().closeAfterFinish()
                    .skipMatchExistsGettingField().enableCombine(true)
                    .appendLightManCtrl(open, time).addListener((device, resultCode, successParamsNum, errorParamsNum) -> {
                        if (getView() == null || mHandler == null){
                            return;
                        }

                        mHandler.post(() -> {
                            if (getView() == null){
                                return;
                            }

                            if (resultCode == 0) {
                                getView().bindWitheLight(open);
                                // Holds the confirmed state on success and the reverted state on
                                // failure.
                                isWhiteLightOpen = open;
                            } else {
                                getView().bindWitheLight(!open);
                                isWhiteLightOpen = !open;
                            }
                        });
                    });

            // Applies the setting only to the current channel.
            session.enableChannelSetting(mChannel);
            session.commit();
        }
    }

    @Override
    public void setPwmLightBrightness(int brightness) {
        if (supportWhiteLight(mDevice.getOptions()) && supportLightPwm(mDevice.getOptions())) {
            if (mHandler != null){
                mHandler.removeMessages(8993);
            }
            mDevice.getOptions().newSetSession().usePassword().closeAfterFinish().skipMatchExistsGettingField()
                    .enableCombine(true)
                    .setPwmBrightness(brightness).addListener((device, resultCode, successParamsNum, errorParamsNum) -> {
                if (getView() == null || mHandler == null){
                    return;
                }

                mHandler.post(() -> {
                    if (getView() == null){
                        return;
                    }

                    // Rebinds from the options after the session rather than assuming the light is
                    // on.
                    getView().bindWitheLight(mDevice.getOptions().getLightEnableV2());
                    mHandler.sendEmptyMessageDelayed(8993,300000);
                });
            }).commit();
        }
    }

    private boolean mEnable = true;
    private boolean mSettingWifi;

    /**
     * On disable, the pending light refresh is cancelled. A non-full enable schedules one after
     * 8993 ms unless one is already queued.
     */
    @Override
    public void setEnable(boolean enable, boolean isFull) {
        mEnable = enable;

        final boolean refreshLight = supportWhiteLight(mDevice.getOptions());

        if (refreshLight) {
            if (enable) {
                if (isFull) {
                    // 刷新状态
                    refreshWitheLight();
                } else if (mHandler != null && !mHandler.hasMessages(8993)){
                    mHandler.sendEmptyMessageDelayed(8993,8993);
                }
            } else {
                if (mHandler != null){
                    mHandler.removeMessages(8993);
                }
            }
        }

        if (!enable) {
            // A disabled view ends any Wi-Fi setting state.
            mSettingWifi = false;
        } else if (isFull){
            // 只有全量的时候刷新才多加判断
            if (mDevice.getOptions() != null && getView() != null
                    && "force_format".equals(mDevice.getOptions().getTFCardStatus())
            ) {
                getView().showTFCardForceFormatTips(true, false, false);
            }

            if (mWrapper.isAlarmLightDevice() && mChannel != -1) {
                if (mWrapper.getChannelCount() > 1 ) {
                    // Multi-channel alarm-light devices show the light as off until the status
                    // reply arrives.
                    isWhiteLightOpen = false;
                    getView().bindWitheLight( isWhiteLightOpen);
                }

                checkAlarmLightStatus();
            }

            if (mWrapper.isAlarmLightDevice() && mChannel != -1) {
                checkAlarmLightStatus();
            }
        }

        if (enable) {
            // Split mode 8 is switched to 7 whenever the view is enabled.
            if (mRenderPipe != null && mRenderPipe.getSplitMode() == 8) {
                mRenderPipe.setSplit(7);
            }
        }

        if (enable) {
            if (mRenderPipe != null && mRenderPipe.getSplitMode() == 8) {
                mRenderPipe.setSplit(7);
            }
        }
    }

    private void checkAlarmLightStatus() {
        mDevice.getOptions().newGetSession().usePassword().closeAfterFinish()
                .appendV2Status().addListener(new OptionSessionCallback() {
            @Override
            public void onSessionListener(MonitorDevice device, int resultCode,
                                          int successParamsNum, int errorParamsNum) {
                // The event callback is dropped on any reply, failed or not, before the result
                // code is checked.
                if (mDeviceEventCallback != null) {
                    mDevice.unregisterEventCallback(mDeviceEventCallback);
                    mDeviceEventCallback = null;
                }
                if (resultCode != 0) {
                    return;
                }

                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() == null) {
                                return;
                            }
                            updateAlarmLightView();
                        }
                    });
                }
            }
        }).commit();
    }

}
