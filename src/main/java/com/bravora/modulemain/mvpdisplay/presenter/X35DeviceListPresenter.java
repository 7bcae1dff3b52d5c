/*
 * Presenter for the device list screen. It keeps the view in step with the shared list in
 * DeviceListManager. `requestListData` starts a refresh. The list reports back through
 * `mListChangedCallback`, which wires each added device to `mDeviceEventCallback` and tears down
 * per-device state on removal. Connection and option results flow through `mDeviceOptionCallback`
 * into `DeviceListHelper`. The helper reports back as ViewCommand objects on `mListViewListener`.
 * Prompts that arrive while the screen lacks focus are parked in `mViewCommands` and replayed by
 * `active()` when `setFocus(true)` arrives. The handle* methods return navigation Bundles (null
 * meaning stop), while `init` and `onDetach` pair up receiver and listener registration.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.jagles.connect.JAConnectorV2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bradelor.moduleperson.activity.supportcenter.SupportCenterActivity;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.util.JsonUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.bussiness.device.option.base.CommonOption;
import com.dalvafen.bussiness.device.ptz.PTZ;
import com.dalvafen.bussiness.helper.DevSettingOptionsHelper;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.push.PushHttpCallback;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.ans.ADVideoLogger;
import com.dalvafen.http.log.ans.CommonANSLogger;
import com.dalvafen.http.log.ans.Free4GTrafficLogger;
import com.dalvafen.http.log.ans.FreeCloudpackageLogger;
import com.dalvafen.http.log.ans.RenewalRemindLogger;
import com.dalvafen.http.log.collector.ADLogCollector;
import com.dalvafen.http.log.collector.ADLogger;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.ActivityDetailInfo;
import com.dalvafen.http.pojo.cloud.ActivityParticipateInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;
import com.dalvafen.http.pojo.user.AdShowDetail;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.http.pojo.user.SignLvInfo;
import com.dalvafen.http.utils.AnalysysAgentUtil;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.helper.CloudPlaybackHelper;
import com.dalvafen.modulelist.helper.UnpaidOrderHelper;
import com.dalvafen.modulelist.helper.wrapper.CloudHelper;
import com.dalvafen.modulelist.listener.ListChangedCallback;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelogin.mqtt.MqttHelper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.modulemain.dialog.RechargeCenterDialog;
import com.bravora.modulemain.event.CloudRefreshEvent;
import com.bravora.modulemain.helper.CloudBootPageManager;
import com.bravora.modulemain.helper.DeviceListHelper;
import com.bravora.modulemain.helper.LteDevCloudHelper;
import com.bravora.modulemain.helper.ServicePromptHelper;
import com.bravora.modulemain.helper.UserContractHelper;
import com.bravora.modulemain.listenner.ListViewListener;
import com.bravora.modulemain.mvpdisplay.contact.X35DeviceListContact;
import com.bravora.modulemain.pojo.ViewCommand;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.bravora.modulesrc.SrcStringManager.*;

/**
 * 设备列表presenter
 */
public class X35DeviceListPresenter extends BasePresenter<X35DeviceListContact.IView> implements X35DeviceListContact.Presenter, LteDevCloudHelper.CloudEntryQueryListener {

    private static final String TAG = "X35DeviceListPresenter";

    /**
     * 设备列表浮动图标的关键字
     */
    private final static String DEVICE_LIST_FLOAT_ICON = "eseecloud_deviceListFloat_icon";

    /**
     * 该标记确保全局下次弹出层只显示一个。在setFocus(true)时清除该标记
     */
    private boolean mHadShowedExpirePromptDialog = false;

    /**
     * Guards `checkCloudMovement`. It is set only inside that request's posted callback, so calls
     * made before the first response arrives each send their own request.
     */
    private boolean mCheckCloudMovement;
    /**
     * True while an auto-confirmed password change from `handleModifyDevPwd` is in flight. While
     * it is set, further auto-confirm calls return at once.
     */
    private boolean mModifyingPwd;
    /**
     * Where the screen was last opened from, set by `setFromType` or by the "from" extra in
     * `onNewIntent`. `onDeviceAdded` treats a device as newly added only while this equals
     * `ListConstants.FROM_ADD`.
     */
    private int mFromType;

    /**
     * Device the user last acted on from the list (play, settings, share, pairing and others).
     * `onNewIntent`, `DeviceBroadcastReceiver` and `resetBatteryBusyStatus` consume it and usually
     * set it back to null once the follow-up is handled.
     */
    private DeviceWrapper mHandleWrapper;
    /**
     * Last text given to `searchDevWithContent`. While it is non-empty, `onRefreshCompleted`
     * reruns the search instead of pushing the full list to the view.
     */
    private String mLastSearchStr;
    /**
     * Native ad object created lazily by `loadNativeAd`. Once set it is reused, so later calls
     * return the same instance.
     */
    private IAD mIAD;
    private NetworkBroadcastReceiver mNetworkReceiver;
    /**
     * Single shared timeout for `retryConnectDevice`. It is null when no retry is pending.
     */
    private CountDownTimer mDeviceConnectTimer;
    /**
     * Unregister actions queued by each `retryConnectDevice` call. The timer's `onFinish` runs
     * every one of them and then empties the list.
     */
    private final List<Runnable> mConnectTimeoutReleases = new ArrayList<>();

    /**
     * Set when the float ad request in `loadBottomFloatAd` gets any response, success or not.
     * After that the request is not sent again.
     */
    private boolean mIsGotBottomFloatAd;
    /**
     * Prompts held back while the screen lacks focus. `active()` replays them in arrival order and
     * then clears the list; `onDetach` also clears it.
     */
    private final List<ViewCommand> mViewCommands = new ArrayList<>();
    /**
     * Created with no Looper argument, so it runs posted work on the thread that built the
     * presenter. Callbacks from devices and the network hop onto this thread before touching the
     * view.
     */
    private final Handler mHandler = new Handler();
    private final DeviceListHelper mListHelper = new DeviceListHelper();
    /**
     * Time of the last accepted play request. `handleDevPlay` uses it to drop taps that come less
     * than 300 ms apart.
     */
    private long mPlayTimeMillis;
    /**
     * Local receiver for device option, cloud, Wi-Fi, nickname, password and trial-count
     * broadcasts. It is registered in `init` and unregistered in `onDetach`.
     */
    private DeviceBroadcastReceiver mDevReceiver;

    /**
     * Receives every change to the shared device list. `requestListData` passes it to
     * `DeviceListManager.refresh` and `move2ListHeader` passes it to `resortListOrder`.
     */
    private final ListChangedCallback mListChangedCallback = new ListChangedCallback() {

        // Sets up a device that has just joined the list. Every added device gets
        // `mDeviceEventCallback`, so its connection changes reach this presenter. All the
        // remaining work only happens when the screen was opened from the add flow. That work
        // marks the device as new, records add and bind times, and schedules follow-up prompts.
        @Override
        public void onDeviceAdded(DeviceWrapper wrapper) {
            if (getView() == null) {
                return;
            }
            wrapper.getDevice().registerEventCallback(mDeviceEventCallback);
            if (mFromType == ListConstants.FROM_ADD) {
                wrapper.setNew(true);
                // Only the ASMT style flags the device for a timezone sync;
                // `handleSyncTimezoneFlag` adds further filters.
                if(JAODMManager.mJAODMManager.getJaMe().isASMTStyle()){
                    handleSyncTimezoneFlag(wrapper);
                }
                // These markers are read later by other code. For example, `showIotTrialPrompt`
                // shows its dialog only while `isNewIotOnTrial` is still true and then clears it.
                wrapper.setNewCloud(true);
                // 设置IOT 设备 是否赠送的标志
                wrapper.setIsNewIotOnTrial(true);
                // Records the add time and drops any password remembered for a deleted device with
                // this UID, so a re-added device starts clean. `CloudBootPageManager` gets the
                // bind time in seconds, not milliseconds.
                LteDevCloudHelper.getInstance().markLteDevAdd(wrapper);
                HabitCache.saveDeviceAddTime(wrapper.getUID(), System.currentTimeMillis());
                HabitCache.removeDeleteDevicePasswordOf(wrapper.getUID());
                CloudBootPageManager.updateDeviceLastBindTime(wrapper.getUID(), System.currentTimeMillis() / 1000);

                // Single-channel devices get an `AUTO_MODE_WIFI#<uid>` temp key. `onDeviceRemoved`
                // clears the same key, so the two must keep the same format.
                if (wrapper.getChannelCount() == 1) {
                    SettingSharePreferencesManager settingSharePreferencesManager = new SettingSharePreferencesManager(getContext(), "setting");
                    settingSharePreferencesManager.addTempKey("AUTO_MODE_WIFI#" + wrapper.getUID(), null);
                }
                // The prompts are posted so they run on the handler thread after the list callback
                // returns, and only if the view is still attached by then.
                mHandler.post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    // Shared devices skip the advert lookup. `getAdvertCustomize` is given a
                    // one-element list with `showPrompt` true, so only this device is checked.
                    if (!wrapper.isFromShare()) {
                        HabitCache.setDeviceBelongOfAddTime(wrapper.getUID(), System.currentTimeMillis());
                        List<DeviceWrapper> wrappers = new ArrayList<>();
                        wrappers.add(wrapper);
                        getAdvertCustomize(wrappers, true);
                    }
                    handleLvBindPrompt(wrapper);
                    handle4GQrcodePrompt(wrapper);
                });
                // Runs directly, before the posted runnable above. `handlerJmPopAd` itself checks
                // that the list is empty and the other switches.
                handlerJmPopAd(wrapper);
            }
        }

        // Undoes everything the list kept for a deleted device. It disconnects the device and
        // clears its caches and temp keys, preset and tone data, flip state, expiry reminders, LTE
        // and boot-page records. It then notifies the cloud page through LiveDataBus and, on the
        // handler, tells the view the new list size.
        @Override
        public void onDeviceRemoved(DeviceWrapper wrapper) {
            if (getView() == null) {
                return;
            }
            // `isDisconnected(0)` checks channel 0. Any other state triggers a full
            // `disconnect()`.
            if (!wrapper.getDevice().isDisconnected(0)) {
                wrapper.getDevice().disconnect();
            }
            wrapper.getDisplay().getCache().cacheLastConnectDescription(0);
            wrapper.resetCacheStatus();
            LteDevCloudHelper.getInstance().removeCache(wrapper);
            SettingSharePreferencesManager settingSharePreferencesManager = new SettingSharePreferencesManager(getContext(), "setting");
            settingSharePreferencesManager.clearTempKey("AUTO_MODE_WIFI#" + wrapper.getUID());
            DevSettingOptionsHelper.getInstance().clearCache(wrapper.getDevice().getConnectKey());
            // Captured before the loop because each callback below must rebuild the key from
            // values taken now.
            final int channelCount = wrapper.getChannelCount();
            //删除设备时，对应的通道无法再拿到UID了，所以在这里利用闭包，给它提前加一个UID记录下
            for (int channelIndex = 0; channelIndex < channelCount; channelIndex++) {
                // Key is UID, underscore, channel index. For example, UID "A1" with two channels
                // gives "A1_0" and "A1_1", and each gets its own `READ_PRESET_CACHE` request.
                final String key = wrapper.getUID() + "_" + channelIndex;
                // The read is asynchronous. The callback only uses the captured key, not the
                // wrapper, so it does not depend on the device still being listed when the result
                // arrives.
                DataBus.requestForResult(DataBus.RequestTag.READ_PRESET_CACHE, new BusCallback() {
                    @Override
                    public void onDataAvailable(int command, String value, IOException e) {
                        // Empty or null results are ignored. Malformed JSON is caught and printed,
                        // and none of that channel's presets are deleted.
                        if (!TextUtils.isEmpty(value)) {
                            try {
                                JSONArray mPresetList = new JSONArray(value);
                                if (mPresetList.length() <= 0) return;
                                for (int i = 0; i < mPresetList.length(); i++) {
                                    JSONObject preset = mPresetList.getJSONObject(i);
                                    int position = preset.optInt("presetPosition", -1);
                                    // A missing presetPosition reads as −1. Negative positions are
                                    // skipped, and each valid one is sent as DEL_PRESET_CACHE with
                                    // the same key.
                                    if (position < 0) continue;
                                    DataBus.request(DataBus.RequestTag.DEL_PRESET_CACHE, key, position);
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }, key);
            }

            // Resets horizontal and vertical flip on every channel's PTZ. Channels whose camera
            // has no PTZ are skipped.
            for (int channel = 0; channel < wrapper.getChannelCount(); channel++) {
                PTZ ptz = wrapper.getDevice().getCamera(channel).getPTZ();
                if (ptz != null) {
                    // 恢复翻转状态
                    ptz.reverseHorizontal(false);
                    ptz.reverseVertical(false);
                }
            }

            // The result of REMOVE_TONE is ignored.
            DataBus.requestForResult(DataBus.RequestTag.REMOVE_TONE, new BusCallback() {
                @Override
                public void onDataAvailable(int command, String value, IOException e) {
                }
            }, wrapper.getUID(), -1);
            // Clears the remaining per-UID records: expiry reminders, the LTE add marker and
            // boot-page cache. The UID is then posted on the
            // `delete_device_notify_cloud_display_page` channel for the cloud display page.
            ServicePromptHelper.clearAllRemindExpire(wrapper.getUID());
            LteDevCloudHelper.getInstance().clearLteDevAdd(wrapper);
            CloudBootPageManager.removeDeviceCache(wrapper.getUID());
            LiveDataBus.getInstance().with("delete_device_notify_cloud_display_page", String.class).postValue(wrapper.getUID());
            // Reads the list size when the runnable runs, not when the removal was reported.
            mHandler.post(() -> {
                if (getView() == null) {
                    return;
                }
                List<DeviceWrapper> list = DeviceListManager.getDefault().getList();
                getView().handleDevRemoveSuccess(list.size());
            });
        }

        // Only reacts to shrinking. `disconnect` gets `newCount - 1` and `oldCount - 1`, so going
        // from 4 channels to 2 calls `disconnect(1, 3)`. Growing or equal counts do nothing.
        @Override
        public void onCameraCountChanged(DeviceWrapper wrapper, int oldCount, int newCount) {
            if (getView() == null) {
                return;
            }
            if (oldCount > newCount) {
                wrapper.getDevice().disconnect(newCount - 1, oldCount - 1);
            }
        }

        // Pre-connect devices already connected on channel 0 are dropped and handed to
        // `wait4Reconnect`, so they connect again with the new info. Other devices just get the
        // connection-in-progress description.
        @Override
        public void onDeviceInfoChanged(DeviceWrapper wrapper) {
            if (getView() == null) {
                return;
            }
            if (wrapper.isPreConnect()) {
                if (wrapper.getDevice().isConnected(0)) {
                    wrapper.getDevice().disconnect();
                    // being disconnected, will try reconnect later.
                    mListHelper.wait4Reconnect(wrapper);
                }
            } else {
                wrapper.setConnectDescription(SRC_myDevice_connection);
            }
        }

        // Handles the end of a list refresh. `refreshParam` at or below zero is ignored.
        // `fromCache` results only repaint the list. Fresh results also recount the cloud tab,
        // reload cloud services, refresh LTE and connection state, reapply an active search and
        // sync the MQTT service.
        @Override
        public void onRefreshCompleted(final int refreshParam, final boolean fromCache) {
            if (getView() == null) {
                return;
            }
            mHandler.post(() -> {
                if (getView() == null) {
                    return;
                }
                // Checked inside the posted runnable, so even ignored refreshes cost one handler
                // turn.
                if (refreshParam <= 0) {
                    return;
                }
                List<DeviceWrapper> list = DeviceListManager.getDefault().getList();
                // Tab counts and the stored list size are only updated from server data, never
                // from cache.
                if (list != null && !fromCache) {
                    filterAndNotifyTab(list);
                    HabitCache.setKeyDeviceListSize(list.size());
                }
                // While a search is active, the full list is not pushed here; the search rerun at
                // the end replaces it.
                if (TextUtils.isEmpty(mLastSearchStr)) {
                    getView().handleRefreshListData(list, fromCache);
                    // Cloud services are only queried when the cloud store is enabled and the app
                    // is not in local mode.
                    if (HabitCache.enableCloudStore() && !OpenAPIManager.getInstance().isLocalMode()) {
                        if (list != null && list.size() > 0) {
                            // Loads services through the first device's cloud object.
                            // `CloudPlaybackHelper.refreshCloudPlaybackTab(0)` is called only when
                            // the result is 1 and at least one service comes back.
                            list.get(0).getCloud().loadServices(new JAResultListener<Integer, CloudServiceInfoList>() {
                                @Override
                                public void onResultBack(Integer result, CloudServiceInfoList info, IOException exception) {
                                    if (result == 1 && info != null && info.getCount() > 0) {
                                        if (info.getCount() > 0) {
                                            CloudPlaybackHelper.refreshCloudPlaybackTab(0);
                                        }
                                    }
                                }
                            });
                            // Contracts are fetched once per server refresh, not for cached
                            // repaints.
                            if (!fromCache) {
                                UserContractHelper.getAllUserContract(null);
                            }
                        } else {
                            // 设备数量为0时加载云存列表
                            CloudHelper.loadCloudList();
                        }
                    }
                }
                // Runs even during a search. `handleRefreshList` gets `mDeviceOptionCallback`, so
                // option results for these devices arrive there.
                if (!fromCache) {
                    mListHelper.handleRefreshList(getContext(), list, mDeviceOptionCallback);
                    LteDevCloudHelper.getInstance().refreshAll();
                }
                // Reapplies the stored search so the view keeps showing filtered results after new
                // data arrives.
                if (!TextUtils.isEmpty(mLastSearchStr)) {
                    searchDevWithContent(mLastSearchStr);
                }
                // `getContext()` is rechecked because the runnable can run after the view went
                // away.
                if (!fromCache && getContext() != null) {
                    MqttHelper.getInstance(getContext()).syncService();
                }
            });
        }

        // Counts the list for the home cloud tab and publishes the totals. `iot` counts LTE
        // devices. `allCloud` counts devices where cloud can be offered. `cloud` counts cloud
        // devices without LTE cloud buying. For example, device A has LTE with buying allowed and
        // device B has no LTE; both are owned, cloud-capable and not Lv devices. That gives
        // `iot=1`, `allCloud=2`, `cloud=1`, and only B is marked as a cloud device.
        private void filterAndNotifyTab(List<DeviceWrapper> list) {
            CloudPlaybackHelper.cleanCloudDeviceIDList();
            // Ends as the last device that raised `allCloud`, then may be cleared below.
            DeviceWrapper cloudDeviceWrapper = null;
            int iot = 0, cloud = 0, allCloud = 0;
            boolean hasJuan4GDevice = false;
            for (DeviceWrapper wrapper : list) {
                // Devices with no capabilities yet are left out of every count and are not logged.
                if (wrapper.getInfo().getCapabilities() == null) {
                    continue;
                }
                // Shared devices, devices without cloud support and Lv devices are never counted
                // as cloud devices.
                boolean isSupportCloudDev = true;
                if (wrapper.isFromShare()) {
                    isSupportCloudDev = false;
                } else {
                    if (!wrapper.getCloud().isSupport()) {
                        isSupportCloudDev = false;
                    }

                    if (wrapper.isLvDevice()) {
                        isSupportCloudDev = false;
                    }
                }

                // LTE devices always count toward `iot`. They count toward `allCloud` only when
                // `LteDevCloudHelper` allows buying cloud for them.
                if (wrapper.getLTE().isSupport()) {
                    iot++;
                    if (isSupportCloudDev && LteDevCloudHelper.getInstance().isAllowBuyCloud(wrapper)) {
                        allCloud++;
                        cloudDeviceWrapper = wrapper;
                    }
                } else {
                    if (isSupportCloudDev) {
                        allCloud++;
                        cloudDeviceWrapper = wrapper;
                    }
                }

                // 如果设备不支持无线贴片购买，则该云存设备计入内
                if (isSupportCloudDev && (!wrapper.getLTE().isSupport() || !LteDevCloudHelper.getInstance().isAllowBuyCloud(wrapper))) {
                    // Also adds the UID to `CloudPlaybackHelper`'s ID list, which was emptied at
                    // the start of this pass.
                    cloud++;
                    CloudPlaybackHelper.markCloudDeviceID(wrapper.getUID());
                }

                // 判断是否存在九安卡设备
                if (wrapper.getLTE().getSpChannel() == 8) {
                    hasJuan4GDevice = true;
                }
                JALog.d(TAG, () -> "filterAndNotifyTab: " + wrapper.getUID() + ", " + wrapper.getInfo().getCapabilities());
            }

            // `checkCloudMovement` itself does nothing more after its first completed request.
            if (allCloud > 0) {
                checkCloudMovement();
            }

            // 仅保留唯一且单通道的云存设备
            if (cloud > 1 || (cloud == 1 && cloudDeviceWrapper != null && cloudDeviceWrapper.getChannelCount() > 1)) {
                // For example, `cloud == 1` with a 4-channel device clears it, and `cloud == 2`
                // always clears it.
                cloudDeviceWrapper = null;
            }
            // These static fields are shared with `CloudPlaybackHelper`'s other users. Each server
            // refresh overwrites all four.
            CloudPlaybackHelper.sCloudDeviceWrapper = cloudDeviceWrapper;
            CloudPlaybackHelper.sHasJuan4GDevice = hasJuan4GDevice;
            CloudPlaybackHelper.sCloudDevice = cloud;
            CloudPlaybackHelper.sIOTDevice = iot;

            // 打印数量统计信息
            JALog.i("HOME_CLOUD_TAB", "4G设备：" + iot + "，云存设备：" + cloud + "，是否有九安卡设备：" + hasJuan4GDevice);
            if (cloudDeviceWrapper != null) {
                JALog.i("HOME_CLOUD_TAB", "唯一云存设备对象：" + cloudDeviceWrapper.getUID());
            }

            // Unpaid orders are only requested when exactly one single-channel cloud device
            // remains and the helper says a request is needed.
            if (cloudDeviceWrapper != null && CloudPlaybackHelper.needRequestUnpaidOrder()) {
                UnpaidOrderHelper.requestUnpaidOrder();
            }

            // Passes `allCloud` and `iot`, not `cloud`.
            CloudRefreshEvent.getInstance().notifyTabRefreshResult(list, allCloud, iot);
        }

        // Calls the parent first. Only command 28 is handled here, by posting
        // `move2ListHearerFailed` to the view.
        @Override
        public void onCommandResult(int command) {
            super.onCommandResult(command);
            if (getView() == null) {
                return;
            }
            if (command == 28) {
                mHandler.post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    getView().move2ListHearerFailed();
                });
            }
        }
    };

    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {
        // Only states below 12 go further. On channels other than 0, only state 6 passes. For
        // example, state 6 on channel 2 is handled, state 3 on channel 2 is ignored, and state 12
        // is ignored on any channel.
        @Override
        public void onConnectChanged(final MonitorDevice device, final int state, final int channel) {
            if (getView() == null) {
                return;
            }
            if (state < 12
                    && (channel == 0 || state == 6)) {
                // The device's extra is expected to be its DeviceWrapper. Devices without one are
                // ignored.
                final DeviceWrapper wrapper = (DeviceWrapper) device.getExtra();
                if (wrapper == null ) {
                    return;
                }
                // Passes `mDeviceOptionCallback` so option results from this connection attempt
                // come back to this presenter.
                mListHelper.handleConnectResult(wrapper, state, channel, mDeviceOptionCallback);
            }
        }

        // Returns the same constant 1 as the other DeviceEventCallback instances in this
        // presenter.
        @Override
        public int onRegisterParamGet() {
            return 1;
        }

        @Override
        public void onRecSevErrStatus(MonitorDevice device, int errCode, int channel) {

        }

        // Returns true when there is no context or no network, when the device has no wrapper, and
        // for battery devices. A battery device is also shown as dormant and its row is refreshed
        // on the handler. Every other case returns the parent's result.
        @Override
        public boolean onDisconnected(MonitorDevice device, int errCode, int channel) {
            if (getContext() == null || !NetworkUtil.isNetworkConnected(getContext())) {
                // 当前网络不通，不再尝试重连
                return true;
            }
            DeviceWrapper wrapper = (DeviceWrapper) device.getExtra();
            if (wrapper == null) {
                return true;
            }
            if (wrapper.isBatteryDev()) {
                // 电池设备，不会尝试重连
                wrapper.setConnectDescription(SRC_devicelist_dormancy);
                mHandler.post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    getView().refreshItem(wrapper);
                });
                return true;
            }
            return super.onDisconnected(device, errCode, channel);
        }
    };

    private final OptionSessionCallback mDeviceOptionCallback = new OptionSessionCallback() {
        // Applies an option-fetch result. Success goes to `handleOptionGot`, failure to
        // `handleOptionFailed`. Non-LTE devices are then shown online and their row refreshed. On
        // the ASMT style, `DeviceListHelper` may take over the success path with its own listener.
        @Override
        public void onSessionListener(MonitorDevice device, int state, int error, int cmd) {
            if (getView() == null) {
                return;
            }
            DeviceWrapper wrapper = (DeviceWrapper) device.getExtra();
            if (wrapper == null) {
                return;
            }
            // True when `handleShouldUpdateDevSetting` took over. Its listener then calls
            // `handleOptionGot` and the online update itself, so both steps are skipped below to
            // avoid running them twice.
            boolean doneByListHelper = false;
            Boolean isAsmtStyle = JAODMManager.mJAODMManager.getJaMe().isASMTStyle();
            if (state == 0) {
                if (isAsmtStyle) {
                    doneByListHelper = mListHelper.handleShouldUpdateDevSetting(wrapper, command -> {
                        // doesn't care the result
                        mListHelper.handleOptionGot(wrapper);
                        if (!wrapper.getLTE().isSupport()) {
                            wrapper.setConnectDescription(SRC_myDevice_online);
                            mHandler.post(() -> {
                                if (getView() == null) {
                                    return;
                                }
                                getView().refreshItem(wrapper);
                            });
                        }
                    });
                }
                if (!doneByListHelper) {
                    mListHelper.handleOptionGot(wrapper);
                }
            } else {
                mListHelper.handleOptionFailed(wrapper);
            }
            // Runs after failures too. A non-LTE device whose option fetch failed is still
            // labelled online here.
            if (!doneByListHelper && !wrapper.getLTE().isSupport()) {
                wrapper.setConnectDescription(SRC_myDevice_online);
                mHandler.post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    getView().refreshItem(wrapper);
                });
            }
        }
    };

    private final ListViewListener mListViewListener = new ListViewListener() {
        // Turns each ViewCommand from `DeviceListHelper` into a view call on the handler. Commands
        // that would pop a prompt check `mEnable` or `active`. When these fail, the command goes
        // into `mViewCommands` for `active()` to replay. Commands that only repaint run at once.
        // Types not listed are ignored.
        @Override
        public void onListViewCallback(final ViewCommand command) {
            if (getView() == null) {
                return;
            }
            mHandler.post(() -> {
                if (getView() == null) {
                    return;
                }
                // core value is true, isCallPush should be false.
                final boolean active = mEnable && ApplicationHelper.getInstance() != null &&
                        !ApplicationHelper.getInstance().isCallPush();
                if (command.type == 2) {
                    // Type 2 carries `[ADInfo, String tag]`. Type 18 sends nulls instead, so the
                    // view clears the self ad.
                    ADInfo ad = (ADInfo) command.extras[0];
                    String extTag = (String) command.extras[1];
                    getView().handleLoadSelfAdResult(ad, extTag, DeviceListManager.getDefault().getListSize());
                }else if (command.type == 18) {
                    getView().handleLoadSelfAdResult(null, null, DeviceListManager.getDefault().getListSize());
                } else if (command.type == 1) {
                    getView().refreshItem(command.wrapper);
                } else if (command.type == 3) {
                    getView().remindCloudMessage(command.wrapper, command.channel, 0);
                } else if (command.type == 4) {
                    getView().remindCloudMessage(command.wrapper, command.channel, 1);
                } else if (command.type == 8) {
                    if (mEnable) {
                        getView().remindCloudMessage(command.wrapper, command.channel, 7);
                    } else {
                        // Queued commands keep their wrapper and extras as they were; `active()`
                        // reads them later without checking whether the device is still listed.
                        mViewCommands.add(command);
                    }
                } else if (command.type == 6) {
                    if (active) {
                        Object object = command.extras[0];
                        if (object instanceof GoodsInfo) {
                            GoodsInfo info = (GoodsInfo) object;
                            getView().remindDevCanTryCloud(command.wrapper, info);
                        }
                    } else {
                        mViewCommands.add(command);
                    }
                } else if (command.type == 30) {
                    if (active) {
                        ActivityDetailInfo info = (ActivityDetailInfo) command.extras[0];
                        getView().remindDevCanTryAdCloud(command.wrapper, info);
                    } else {
                        mViewCommands.add(command);
                    }
                } else if (command.type == 40) {
                    if (mEnable) {
                        getView().showBatteryCloudResult(command.wrapper, command.result == 1, (GoodsInfo) command.extras[0]);
                    } else {
                        mViewCommands.add(command);
                    }
                } else if (command.type == 7) {
                    // Shown immediately regardless of focus. `result == 1` means success for the
                    // view.
                    getView().showCloudBuyResult(command.wrapper.getUID(), command.result == 1);
                } else if (command.type == 39) {
                    if (mEnable) {
                        getView().showNewDeviceAdCloudResult(command.wrapper, command.result == 1, (GoodsInfo) command.extras[0]);
                    } else {
                        mViewCommands.add(command);
                    }
                } else if (command.type == 31) {
                    if (mEnable) {
                        getView().showDeviceAdCloudResult(command.wrapper, command.result == 1, (ActivityParticipateInfo) command.extras[0]);
                    } else {
                        mViewCommands.add(command);
                    }
                } else if (command.type == 13) {
                    getView().handleDevDeleteResult(command.result == 1);
                } else if (command.type == 14) {
                    if (active) {
                        getView().remindDevFirmwareUpdate(command.wrapper, (String) command.extras[0]);
                    } else {
                        mViewCommands.add(command);
                    }
                } else if (command.type == 15) {
                    getView().showDevFirmwareUpdateSuccess(command.wrapper.getInfo().getNickname());
                } else if (command.type == 27) {
                    // Type 27 triggers a new list refresh with flag 11, the same flag used after a
                    // password reset below.
                    requestListData(11);
                } else if (command.type == 17) {
                    // Password reset result. Result 1 shows success, refreshes the list, opens
                    // sharing with the device's UID and remembers the device. Result -2 shows
                    // change failure, and any other value shows a network error.
                    getView().hideLoadingDialog();
                    if (command.result == 1) {
                        getView().showAlertMessage(SRC_password_reset_success);
                        requestListData(11);
                        Bundle bundle = new Bundle();
                        bundle.putString("uid_key", command.wrapper.getUID());
                        getView().handleShareDev(bundle);
                        mHandleWrapper = command.wrapper;
                    } else if (command.result == -2) {
                        getView().showAlertMessage(SRC_password_change_failure);
                    } else {
                        getView().showAlertMessage(SRC_network_anomalies);
                    }
                } else if (command.type == 11) {// 云存服务绑定结果
                    if (mEnable) {
                        getView().remindCloudMessage(command.wrapper, 0, command.result == 1 ? 6 : 7);
                    } else {
                        mViewCommands.add(command);
                    }
                } else if (command.type == 19) {
                    // LTE traffic check. Devices being removed are skipped without a repaint.
                    if (command.wrapper.isRemoving()) {
                        return;
                    }
                    // When the LTE plan is expired or traffic is not low, a device connected on
                    // channel 0 is forced offline if the traffic limit is on or it is
                    // pre-speed-limited, and shown online otherwise. A device not connected on
                    // channel 0 keeps its label.
                    if (command.wrapper.getLTE().isExpired() || !command.wrapper.getLTE().isLowFlow()) {
                        if (command.wrapper.getDevice().isConnected(0)) {
                            Boolean openLimitTraffic = command.wrapper.getLTE().isOpenLimitTraffic();
                            boolean preSpeedLimited = command.wrapper.getLTE().isPreSpeedLimited();
                            if ((openLimitTraffic != null && openLimitTraffic) || preSpeedLimited) {
                                command.wrapper.setForceOffline();
                                command.wrapper.setConnectDescription(SRC_myDevice_offline);
                            } else {
                                command.wrapper.setConnectDescription(SRC_myDevice_online);
                            }
                        }
                    }else {
                        // Plan active but traffic low: the device is forced offline whatever its
                        // connection, and a local `lte_low_flow` broadcast carries its UID.
                        command.wrapper.setForceOffline();
                        command.wrapper.setConnectDescription(SRC_myDevice_offline);
                        Intent intent = new Intent("lte_low_flow");
                        intent.putExtra("lte_low_flow", command.wrapper.getUID());
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    }
                    // Every type-19 command that is not skipped ends with a row refresh.
                    getView().refreshItem(command.wrapper);
                } else if (command.type == 20 || command.type == 21) {
                    if (mEnable) {
                        getView().remindLTEMessage(command.wrapper, command.type == 21);
                    } else {
                        mViewCommands.add(command);
                    }
                } else if (command.type == 26) {
                    // Forces the device offline on the spot. It is then always queued, but
                    // `active()` skips type 26 during replay, so it only disappears when the queue
                    // is cleared.
                    if (command.wrapper.getDevice().isConnected(0)) {
                        command.wrapper.getDevice().disconnect();
                    }
                    command.wrapper.setForceOffline();
                    command.wrapper.setConnectDescription(SRC_myDevice_offline);
                    getView().refreshItem(command.wrapper);
                    mViewCommands.add(command);
                } else if (command.type == 22) {
                    getView().showToast(SRC_cloud_offline_device_not_buy);
                } else if (command.type == 25) {
                    // just do refresh list.
                    getView().showRefresh(true);
                } else if (command.type == 32) {
                        // Type 32 carries `[AdvUrlClass, String tag]`, the same layout `active()`
                        // reads back.
                        if (active) {
                            LoginUserInfo.AdvUrlClass ad = (LoginUserInfo.AdvUrlClass) command.extras[0];
                            String extTag = (String) command.extras[1];
                            getView().showAdvertCustomizePrompt(ad, extTag);
                        } else {
                            mViewCommands.add(command);
                        }
                } else if (command.type == 33) {
                    getView().refreshItem(command.wrapper);
                }else if (command.type == 34) {
                    // The row is refreshed in both branches; only the trial prompt waits for
                    // focus.
                    if (active) {
                        showIotTrialPrompt(command.wrapper);
                    } else {
                        mViewCommands.add(command);
                    }
                    getView().refreshItem(command.wrapper);
                }else if (command.type == 35) {
                    if (active) {
                        // Cloud expiry prompt. Extras are `[Boolean, Boolean, String or null,
                        // String or null]`, and null strings become "". The first Boolean also
                        // picks the refer tag. When another expiry prompt was already shown, this
                        // one is dropped rather than queued.
                        if (allowShowExpirePromptDialog()) {
                            getView().remindCloudExpireSoon(command.wrapper, command.channel,
                                    (Boolean) command.extras[0], command.result,
                                    (Boolean) command.extras[1],
                                    command.extras[2] != null ? (String) command.extras[2] : "",
                                    getCurrentPayCloudPastExpiredStrategyTag((Boolean) command.extras[0]),
                                    command.extras[3] != null ? (String) command.extras[3] : ""
                            );
                            // Marked only when the prompt was actually shown, so a dropped prompt
                            // can come back later.
                            ServicePromptHelper.markCloudExpire(
                                    command.wrapper.getUID(),
                                    (boolean) command.extras[0], false, command.channel);
                        }
                    } else {
                        mViewCommands.add(command);
                    }
                } else if (command.type == 36) {
                    if (active) {
                        if (allowShowExpirePromptDialog()) {
                            // Extras are `[String or null, Boolean or null]`, defaulting to "" and
                            // false. Types 36 and 38 both call `showLteServiceExpire`; 36 passes
                            // false and 38 passes true as the second argument.
                            getView().showLteServiceExpire(command.wrapper, false,
                                    command.result,
                                    command.extras[0] != null ? (String) command.extras[0] : "",
                                    command.extras[1] != null ? (boolean) command.extras[1] : false);
                            ServicePromptHelper.markLteExpire(
                                    command.wrapper.getUID(),false);
                        }
                    } else {
                        mViewCommands.add(command);
                    }
                } else if (command.type == 37) {
                    if (active) {
                        if (allowShowExpirePromptDialog()) {
                            // Type 37 passes only channel and result to the view and marks the
                            // cloud expiry with `(false, true)`.
                            getView().showCloudExpired(command.wrapper, command.channel,
                                    command.result
                            );
                            ServicePromptHelper.markCloudExpire(
                                    command.wrapper.getUID(),
                                    false ,true);
                        }
                    } else {
                        mViewCommands.add(command);
                    }
                } else if (command.type == 38) {
                    if (active) {
                        if (allowShowExpirePromptDialog()) {
                            getView().showLteServiceExpire(command.wrapper, true,
                                    command.result, "",false);
                            ServicePromptHelper.markLteExpire(
                                    command.wrapper.getUID(), true);
                        }
                    } else {
                        mViewCommands.add(command);
                    }
                } else if (command.type == 41) {
                    // Type 41 shows alarm tips at once, with no focus check and no queueing.
                    getView().showAlarmTips(command.wrapper);
                }
            });
        }
    };

    /**
     * Last network state seen by `NetworkRunnable`. Recovery only runs when this goes from true
     * back to false, not on every connectivity broadcast.
     */
    private boolean isNoNetwork = false;

    /**
     * Runs 4 s after the latest connectivity broadcast (see `NetworkBroadcastReceiver`). A lost
     * network disconnects Lv devices. A network coming back reconnects them and asks the list
     * helper to retry the others with `mDeviceOptionCallback`.
     */
    private final Runnable NetworkRunnable = () -> {
        if (getContext() == null) {
            return;
        }
        if (NetworkUtil.isNetworkConnected(getContext())) {
            if (isNoNetwork) {
                isNoNetwork = false;
                handleLvDeviceWhenNetworkChange(true);
                // 网络状态从无到有，尝试下一次电量获取前的重连
                mListHelper.handleNetworkChanged(DeviceListManager.getDefault().getList(), mDeviceOptionCallback);
            }
        } else {
            isNoNetwork = true;
            handleLvDeviceWhenNetworkChange(false);
        }
    };
    /**
     * Whether the list is shown to the user, set by `setFocus`. It starts true, so prompts run at
     * once until the first `setFocus(false)`.
     */
    private boolean mEnable = true;

    /**
     * Asks `DeviceListHelper` for the pop ad only when four things hold: the list is empty, the
     * remote switch is on, the device was not shared and the user setting allows it. Any exception
     * is swallowed, so the ad just does not appear.
     */
    private void handlerJmPopAd(DeviceWrapper deviceWrapper) {
        try {
            //设备列表为空时才弹
            boolean b = DeviceListManager.getDefault().getList().size() == 0;
            //从后台读取配置决定
            boolean jmAdEnable = JAODMManager.mJAODMManager.getJaMe().getAdToSendEmail().isEnable();
            //来源自设备分享不显示
            boolean fromShare = deviceWrapper != null && deviceWrapper.isFromShare();
            // Read from the user's cached preference; it must be true together with the three
            // values above.
            boolean showJmPopAd = UserCache.getInstance().isJmPopAdEnabled();

            if (b && jmAdEnable && !fromShare && showJmPopAd) {
                mListHelper.getJmAd();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 处理需要进行时区同步的设备
     */
    private void handleSyncTimezoneFlag(DeviceWrapper wrapper) {
        // Adds a `SYNC_TIMEZONE#<uid>` temp key for the device. IP/DDNS devices on port 80 and
        // NVRs are skipped, and nothing happens without a context.
        if (getContext() == null) {
            return;
        }
        if (((wrapper.isIPDDNSDev() && wrapper.getPort() == 80)) || wrapper.isNVR()) {
            return;
        }
        SettingSharePreferencesManager settingSharePreferencesManager = new SettingSharePreferencesManager(getContext(), "setting");
        settingSharePreferencesManager.addTempKey("SYNC_TIMEZONE#" + wrapper.getUID(), null);
    }

    /**
     * Wires the presenter to its view. `DeviceListHelper` gets the host activity and the matching
     * FragmentManager; a view that is neither a Fragment nor an AppCompatActivity leaves the
     * helper uninitialised. Then it registers a context receiver for connectivity and screen-off,
     * a LocalBroadcastManager receiver for device broadcasts, and this presenter as an
     * `LteDevCloudHelper` listener. `onDetach` undoes each step.
     */
    @Override
    protected void init() {
        if (getView() instanceof Fragment) {
            Fragment fragment = (Fragment) getView();
            mListHelper.init(fragment.getActivity(), fragment.getChildFragmentManager(), mListViewListener);
        } else if (getView() instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) getView();
            mListHelper.init(activity, activity.getSupportFragmentManager(), mListViewListener);
        }
        mNetworkReceiver = new NetworkBroadcastReceiver();
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered on the context, not LocalBroadcastManager, because these are system
        // broadcasts. It must be unregistered on the same context.
        getContext().registerReceiver(mNetworkReceiver, networkFilter);

        mDevReceiver = new DeviceBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("DEVICE_OPTION_CHANGED");
        filter.addAction("CLOUD_STATE_CHANGED");
        filter.addAction("DEVICE_WIFI_CHANGED");
        filter.addAction("device_nick_changed");
        filter.addAction("device_pwd_changed");
        filter.addAction("on_trial_times_change");
        // These action strings must match the `switch` in `DeviceBroadcastReceiver.onReceive`.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mDevReceiver, filter);

        LteDevCloudHelper.getInstance().addChangeListener(this);
    }

    /**
     * Tears down in this order: detach device callbacks and reset cached status, unregister both
     * receivers, call the parent, then drop pending handler work, destroy the helper, clear queued
     * prompts, cancel the connect timer and stop listening to `LteDevCloudHelper`. Receivers are
     * unregistered while `getContext()` is used, before the parent's `onDetach`.
     */
    @Override
    public void onDetach() {
        List<DeviceWrapper> list = DeviceListManager.getDefault().getList();
        if (list != null && !list.isEmpty()) {
            for (DeviceWrapper wrapper : list) {
                wrapper.getDevice().unregisterEventCallback(mDeviceEventCallback);
                wrapper.resetCacheStatus();
            }
        }
        if (mNetworkReceiver != null) {
            getContext().unregisterReceiver(mNetworkReceiver);
            mNetworkReceiver = null;
        }
        if (mDevReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mDevReceiver);
            mDevReceiver = null;
        }
        super.onDetach();
        // Removes every pending runnable and message, so posted prompts and the network runnable
        // never run after detach.
        mHandler.removeCallbacksAndMessages(null);
        mListHelper.destroy();
        mViewCommands.clear();
        if (mDeviceConnectTimer != null) {
            mDeviceConnectTimer.cancel();
            mDeviceConnectTimer = null;
        }
        LteDevCloudHelper.getInstance().removeChangeListener(this);
        LteDevCloudHelper.getInstance().release();
    }

    /**
     * Focus false only records the state and informs the helper. Focus true also replays queued
     * prompts, clears the battery busy flag of the last handled device and rechecks alarm status
     * for every device with `true`. `cancelAlarm` makes the same check with `false`.
     */
    @Override
    public void setFocus(final boolean focus) {
        mEnable = focus;

        mListHelper.onActiveChanged(focus);
        // A value of true indicates that it is displayed to the user, and false indicates that it is not displayed to the user.
        if (focus) {
            // Replays before the alarm check, so queued prompts reach the view first.
            active();
            resetBatteryBusyStatus();
            List<DeviceWrapper> list = DeviceListManager.getDefault().getList();
            if (list != null && list.size() > 0) {
                for (DeviceWrapper wrapper : list) {
                    mListHelper.checkAlarmDeviceStatus(wrapper, true);
                }
            }
        }
    }

    /**
     * Lighter tab count used by `change()`. It counts iot and cloud devices but stops at the first
     * point where both are above zero. For example, if the first device is LTE with cloud buying
     * allowed, the loop ends after it with `iot=1`, `cloud=1`, whatever follows. Unlike the list
     * callback's version, it leaves the `CloudPlaybackHelper` fields untouched.
     */
    private void filterAndNotifyTab(List<DeviceWrapper> list) {
        int iot = 0, cloud = 0;
        for (DeviceWrapper wrapper : list) {
            if (wrapper.getInfo().getCapabilities() == null) {
                continue;
            }
            if (wrapper.getLTE().isSupport()) {
                ++iot;
                if (wrapper.getCloud().isSupport() && LteDevCloudHelper.getInstance().isAllowBuyCloud(wrapper)) {
                    ++cloud;
                }
            } else {
                if (!wrapper.isFromShare() && wrapper.getCloud().isSupport()) {
                    ++cloud;
                }
            }
            JALog.d(TAG, () -> "filterAndNotifyTab: " + wrapper.getUID() + ", " + wrapper.getInfo().getCapabilities());
            if (iot > 0 && cloud > 0) {
                break;
            }
        }
        if (cloud > 0) {
            checkCloudMovement();
        }
        CloudRefreshEvent.getInstance().notifyTabRefreshResult(list, cloud, iot);
    }

    private void resetBatteryBusyStatus() {
        // Only battery devices have a busy flag. Nothing happens when no device is being handled.
        if (mHandleWrapper != null && mHandleWrapper.isBatteryDev()) {
            mHandleWrapper.setBatteryBusyStatus(false);
        }
    }

    /**
     * Only stores the value; `onDeviceAdded` reads it when devices come in.
     */
    @Override
    public void setFromType(int fromType) {
        // add and store from type firstly.
        mFromType = fromType;
    }

    /**
     * Handles a return to the list from another screen. The "from" extra (default 0) picks the
     * branch, and "action" and "result" refine it. Success in the add, setting-refresh, display
     * and pair-code branches also sets `needRefreshKfIcon`, which posts true on the
     * `notify_list_kf_icon_show` channel at the end.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (getView() == null) {
            return;
        }
        resetBatteryBusyStatus();
        boolean needRefreshKfIcon = false;
        // Overwrites the stored from type, so a later `onDeviceAdded` follows the most recent
        // intent.
        mFromType = intent.getIntExtra("from", 0);
        int action = intent.getIntExtra("action", -1);
        boolean result = intent.getBooleanExtra("result", false);
        JALog.d(TAG, () -> "onNewIntent: fromType = " + mFromType + ", action = " + action + ", result = " + result);
        // deal with from type.
        if (mFromType == ListConstants.FROM_ADD) {
            if (result) {
                // Resets `DeviceListHelper` state before reporting the add. The toast resource
                // defaults to 0 and the image toast to true.
                mListHelper.reset();
                int toastResId = intent.getIntExtra("toast_content_id", 0);
                boolean useImageToast = intent.getBooleanExtra("use_image_toast", true);
                getView().handleDeviceAddSuccess(toastResId, useImageToast);
                needRefreshKfIcon = true;
            }
        } else if (mFromType == ListConstants.FROM_EDIT) {
            if (result) {
                getView().showRefresh(true);
            }
        } else if (mFromType == ListConstants.FROM_SETTING) {
            if (action == ListConstants.ACTION_DEV_MODIFY_PASSWORD || action == ListConstants.ACTION_DEV_REBUILT) {
                // just do refresh list.
                getView().showRefresh(true);
                needRefreshKfIcon = true;
            } else if (action == ListConstants.ACTION_SHOW_MODIFY_PASSWORD) {
                String uidKey = intent.getStringExtra("uid_key");
                if (!TextUtils.isEmpty(uidKey)) {
                    DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(uidKey);
                    if (wrapper != null) {
                        getView().showModifyPasswordDialog(wrapper);
                    }
                }
            } else if (action == ListConstants.ACTION_SHOW_FW_UPDATE_TOAST) {
                final String msg = getContext().getString(SRC_devicelist_restart_refresh_later);
                getView().showToast(msg);
            } else {
                // Any other settings action ends work on the handled device. For a gateway, the
                // first queued type-7 option refresh is removed before the device is disconnected
                // and forgotten.
                if (mHandleWrapper != null) {
                    if (mHandleWrapper.isGateway()) {
                        for (int index = 0; index < mViewCommands.size(); index++) {
                            ViewCommand cmd = mViewCommands.get(index);
                            if (cmd.type == 7) {
                                mViewCommands.remove(cmd);
                                break;
                            }
                        }
                    }
                    mHandleWrapper.getDevice().disconnect();
                    mHandleWrapper = null;
                }
            }
        } else if (mFromType == ListConstants.FROM_SHARE) {
            String uid = intent.getStringExtra("share_uid");
            String content = intent.getStringExtra("share_url");
            // Both share extras are required. When the device is no longer listed, the method
            // returns here and `mHandleWrapper` is left as it was.
            if (uid != null && content != null) {
                DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(uid);
                if (wrapper == null) {
                    return;
                }
                // Missing extras fall back to false, 0 and 0.
                boolean forever = intent.getBooleanExtra("share_forever_share", false);
                long date = intent.getLongExtra("share_valid_time", 0);
                int permission = intent.getIntExtra("share_permission", 0);
                getView().handleShareMessage(wrapper.getUID(), permission, wrapper.getNickname(), content, forever, date);
            }
            // clear handle when share finish.
            mHandleWrapper = null;
        } else if (mFromType == ListConstants.FROM_DISPLAY) {
            if (mHandleWrapper != null) {
                if (result) {
                    getView().refreshItem(mHandleWrapper);
                    needRefreshKfIcon = true;
                }
                mHandleWrapper = null;
            }
        } else if (mFromType == ListConstants.FROM_PAIR_CODE) {
            if (result) {// 返回成功
                if (mHandleWrapper != null) {
                    refreshDeviceOptions(mHandleWrapper);
                    mHandleWrapper = null;
                    needRefreshKfIcon = true;
                }
            }
        } else if (mFromType == ListConstants.FROM_BLE_OPERATE) {
            if (result){
                // Reads the string extra under the key `toast_content_id`; the add branch reads an
                // int under the same key.
                String tellPhone = intent.getStringExtra("toast_content_id");
                getView().showToast(tellPhone);
            }
        }
        if (needRefreshKfIcon) {
            LiveDataBus.getInstance().with("notify_list_kf_icon_show", Boolean.class).postValue(true);
        }
    }

    /**
     * Returns the negation of `refresh`'s result. Completion arrives on
     * `mListChangedCallback.onRefreshCompleted` with this flag as `refreshParam`.
     */
    @Override
    public boolean requestListData(int flag) {
        return !DeviceListManager.getDefault().refresh(flag, mListChangedCallback);
    }

    @Override
    public void handleAttachList(DeviceWrapper wrapper) {
        mListHelper.handleAttachList(wrapper);
    }

    /**
     * Builds the player Bundle. Null means nothing should open: the tap came too soon, a password
     * flow took over, the password is wrong, or a shared device lacks permission 2 for playback.
     * On success it marks a battery device busy, remembers the device and the time, and sets
     * "from" to playback or live.
     */
    @Override
    public Bundle handleDevPlay(final DeviceWrapper wrapper
            , final int channelNo, boolean support_record) {
        // Uses `Math.abs`, so a clock set backwards also counts. For example, a last play at 1000
        // ms and a tap at 1200 ms gives 200 < 300, so the tap is dropped.
        if (Math.abs(System.currentTimeMillis() - mPlayTimeMillis) < 300) {
            return null;
        }
        // When `ODMCheckPassWord` returns true it has started its own flow. Its callback calls
        // `handleDevPlay` again and hands a non-null Bundle straight to the view.
        if (ODMCheckPassWord(wrapper, () -> {
            if (getView() == null) {
                return;
            }
            Bundle bundle = handleDevPlay(wrapper, channelNo, support_record);
            if (bundle != null) {
                getView().handlePlayDev(bundle, wrapper);
            }
        })) {
            return null;
        }
        if (!checkDevStateCorrect(wrapper)) {
            return null;
        }

        if (support_record && wrapper.isFromShare() && !wrapper.getShare().isAllow(2)) {
            getView().showToast(getContext().getString(SRC_devicelist_no_permissions_view_playback), false, Gravity.CENTER);
            return null;
        }
        if (wrapper.isBatteryDev()) {
            wrapper.setBatteryBusyStatus(true);
        }
        mPlayTimeMillis = System.currentTimeMillis();
        mHandleWrapper = wrapper;
        Bundle args = new Bundle();
        args.putString("uid_key", wrapper.getUID());
        args.putInt("channel", channelNo);
        args.putInt("from", support_record ? ListConstants.FROM_LIST_PLAYBACK : ListConstants.FROM_LIST);
        return args;
    }

    /**
     * Same flow as `handleDevPlay`, but with permission 16 for shared devices, channel fixed at 0
     * and `FROM_LIST_ALARM_MESSAGE`. It is not debounced. A battery device becomes the handled
     * device, and a row with unread alarms is refreshed after its count is updated.
     */
    @Override
    public Bundle handleDevAlarm(final DeviceWrapper wrapper) {
        if (ODMCheckPassWord(wrapper, () -> {
            if (getView() == null) {
                return;
            }
            Bundle bundle = handleDevAlarm(wrapper);
            if (bundle != null) {
                getView().handleAlarmDev(bundle);
            }
        })) {
            return null;
        }
        if (!checkDevStateCorrect(wrapper)) {
            return null;
        }

        if (wrapper.isFromShare() && !wrapper.getShare().isAllow(16)) {
            getView().showToast(getContext().getString(SRC_devicelist_no_permissions_view_message), false, Gravity.CENTER);
            return null;
        }
        if (wrapper.isBatteryDev()) {
            mHandleWrapper = wrapper;
            wrapper.setBatteryBusyStatus(true);
        }
        if (wrapper.getAlarm().getUnreadCount() > 0) {
            wrapper.getAlarm().updateUnreadCount();
            getView().refreshItem(wrapper);
        }
        Bundle args = new Bundle();
        args.putString("uid_key", wrapper.getUID());
        args.putInt("channel", 0);
        args.putInt("from", ListConstants.FROM_LIST_ALARM_MESSAGE);
        return args;
    }

    /**
     * Builds the online-service intent from the device's Eseeid. When the connect description is a
     * resource id above 0, its text, prefixed with a fixed phrase, is passed as the description;
     * otherwise null is passed.
     */
    @Override
    public Intent handleOnlineServices(final DeviceWrapper inWrapper) {
        String desc = null;
        if (inWrapper.getConnectDescription() > 0) {
            desc = getContext().getString(inWrapper.getConnectDescription());
        }
        if (desc != null) {
            desc = "当前设备" + desc;
        }
        return SupportCenterActivity.intentOnlineService(getContext(), inWrapper.getInfo().getEseeid(), desc, true);
    }

    /**
     * Only fills a Bundle with the UID, the new help flag false and the device-card refer tag.
     */
    @Override
    public Bundle handleCustomSwitchOnlineServices(DeviceWrapper inWrapper) {
        Bundle args = new Bundle();
        args.putString("esee_id", inWrapper.getUID());
        args.putBoolean("newhelpandfeedback", false);
        args.putString(ReferConstant.REFER_FROM, ReferConstant.HelpCenter.REFER_DEVICE_CARD_SERVICE.referTag);
        return args;
    }

    /**
     * Picks where cloud service opens. Local mode asks the user to log in and returns null. LTE
     * devices with the `IOT4G` switch at 1 may open a mini program or a browser (both return
     * null), or get "from" 22. All other devices get "from" 24 with the first bought channel. The
     * refer tag follows "from".
     */
    @Override
    public Bundle handleCloudService(DeviceWrapper wrapper) {
        if (OpenAPIManager.getInstance().isLocalMode()) {
            getView().showLoginAccount();
            return null;
        }
        if (!checkDevStateCorrect(wrapper)) {
            return null;
        }
        Bundle args = new Bundle();
        args.putString("uid_key", wrapper.getUID());
        LTEAPI lte = wrapper.getLTE();
        if (lte.isSupport()) {
            if (HabitCache.getIOT4G() == 1) /* 获取后台开关，决定是否可以使用9安卡 */ {
                String url = lte.getRechargeUrl(), accountUrl = lte.getOfficialAccountRechargeUrl();
                // When buying cloud is allowed for this LTE device, the recharge URL is dropped.
                // The branch below then cannot open the browser, and the device goes to the in-app
                // recharge page instead.
                if (LteDevCloudHelper.getInstance().isAllowBuyCloud(wrapper) && !TextUtils.isEmpty(url)) {
                    url = null;
                }
                // A configured mini program takes priority over both URLs.
                if (lte.getRechargeMiniProgram() != null) {
                    getView().openMinProgram(lte, args);
                    return null;
                }
                // The browser is used only when there is no official-account URL but a recharge
                // URL is left. For example, `url="x"` with an empty `accountUrl` opens the
                // browser, and a non-empty `accountUrl` goes to "from" 22 with it attached.
                if (TextUtils.isEmpty(accountUrl) && !TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    getView().startBrowserWithIntent(uri, true, lte.useEmbeddedBrowser2Recharge());
                    return null;
                } else {
                    args.putInt("from", 22);
                    if (!TextUtils.isEmpty(accountUrl)) {
                        args.putString("recharge_url", accountUrl);
                    }
                }
            } else {
                args.putInt("from", 24);
                args.putString("uid_key", wrapper.getUID());
                args.putInt("channel", wrapper.getCloud().findFirstBoughtChannel());
            }
        } else {
            args.putInt("from", 24);
            args.putString("uid_key", wrapper.getUID());
            args.putInt("channel", wrapper.getCloud().findFirstBoughtChannel());
        }
        // Every path that gets here has set "from" to 22 or 24, so one of the two tags below is
        // always added.
        int from = args.getInt("from");

        if (24 == from) {
            args.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_COULD_SERVER_DEVICE_LIST.referTag);
        } else if (22 == from) {
            args.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_DEVICE_LIST_RECHARGE.referTag);
        }
        return args;
    }

    /**
     * Blocks devices whose password is marked wrong and LTE devices limited by another card.
     * Otherwise it opens cloud playback for the given channel.
     */
    @Override
    public Bundle handleCloudVideo(final DeviceWrapper wrapper, final int channel) {
        if (!checkDevStateCorrect(wrapper)) {
            return null;
        }
        if (wrapper.getLTE().isLimitByUsingOtherCard()) {
            return null;
        }
        Bundle args = new Bundle();
        args.putString("uid_key", wrapper.getUID());
        args.putInt("channel", channel);
        args.putInt("from", ListConstants.FROM_LIST_CLOUD);
        return args;
    }

    /**
     * Only gateways whose options support adding channels can pair. Others get a not-supported
     * message and null. Like play, a password flow may take over and call this method again
     * through its callback.
     */
    @Override
    public Bundle handleGWChannelPair(DeviceWrapper wrapper, int channelToPair) {
        if (wrapper.getDevice().getOptions().supportAddChannel()) {
            if (ODMCheckPassWord(wrapper, () -> {
                if (getView() == null) {
                    return;
                }
                Bundle bundle = handleGWChannelPair(wrapper, channelToPair);
                if (bundle != null) {
                    getView().handleGWChannelPairDev(bundle);
                }
            })) {
                return null;
            }
            Bundle arg = new Bundle();
            arg.putString("uid_key", wrapper.getUID());
            arg.putInt("channel", channelToPair);
            mHandleWrapper = wrapper;
            return arg;
        } else {
            getView().channelNotSupportPairOnline();
        }
        return null;
    }

    /**
     * Explains an offline device. Devices with LTE traffic (`getAllFlow() > 0`) first check
     * other-card use and card errors. A single-channel device labelled offline gets a status
     * Bundle; any other device goes to LTE recharge. Devices without traffic show the AP Wi-Fi
     * hint when AP mode is on, then the same card checks, and otherwise get the status Bundle.
     */
    @Override
    public Bundle handleDevOffline(DeviceWrapper inWrapper) {
        LTEAPI lte = inWrapper.getLTE();
        if (lte.getAllFlow() > 0) {
            if (lte.isLimitByUsingOtherCard()) {
                getView().showDevUsingOtherLTECard(inWrapper.getNickname());
            } else if (lte.isCardStateException()) {
                getView().showLteCardException(inWrapper);
            } else {
                // The status Bundle is only for single-channel devices already labelled offline.
                // Multi-channel devices go to recharge even with that label.
                if (inWrapper.getConnectDescription() == SRC_myDevice_offline && inWrapper.getChannelCount() == 1) {
                    Bundle bundle = new Bundle();
                    if (SRC_myDevice_offline == transformOfflineDesc(inWrapper)) {
                        bundle.putInt("nick_dev_status", 1);
                    }
                    bundle.putString("uid_key", inWrapper.getUID());
                    return bundle;
                }
                return handleLteRecharge(inWrapper);
            }
        } else {
            if (inWrapper.getAp().isEnable()) {
                getView().showConnectWifiWithSsid(inWrapper.getAp().getSsid());
            } else if (lte.isLimitByUsingOtherCard()) {
                getView().showDevUsingOtherLTECard(inWrapper.getNickname());
            } else if (lte.isCardStateException()) {
                getView().showLteCardException(inWrapper);
            } else {
                // `nick_dev_status` is 1 only when `transformOfflineDesc` finds no more specific
                // reason than plain offline.
                Bundle bundle = new Bundle();
                if (SRC_myDevice_offline == transformOfflineDesc(inWrapper)) {
                    bundle.putInt("nick_dev_status", 1);
                }
                bundle.putString("uid_key", inWrapper.getUID());
                return bundle;
            }
        }
        return null;
    }

    /**
     * 对离线的4G设备，根据不同的状态，返回对应的离线描述
     */
    private int transformOfflineDesc(DeviceWrapper wrapper) {
        // Stays 0 when the device is not labelled offline. Otherwise one reason is picked in this
        // order: other-card use, no traffic or pre-speed-limit, card status 3 with more than 0.01
        // left, expired plan with a stop time, and plain offline.
        int resIdDes = 0;
        if (wrapper.getConnectDescription() == SRC_myDevice_offline) {
            LTEAPI lte = wrapper.getLTE();
            if (lte.isLimitByUsingOtherCard()) {
                resIdDes = SRC_devicelist_not_supported;
            } else {
                // The check below treats this exact set of values as no traffic: left 0.01, used
                // 0, unused 0 and total 0.01. That gives `leftFlow=0` and so
                // `SRC_devicesetting_no_traffic`.
                if (lte.getAllFlow() > 0) {
                    float leftFlow = lte.getLeftFlow();
                    // 流量值均为固定值0.01f时视为无流量
                    if (leftFlow == 0.01f && lte.getUsedFlow() == 0 && lte.getUnUsedFlow() ==0 && lte.getAllFlow() == 0.01f) {
                        leftFlow = 0;
                    }

                    // No traffic is tested before card lock. A locked card with nothing left
                    // therefore reports no traffic.
                    if (leftFlow <= 0 || wrapper.getLTE().isPreSpeedLimited()) {
                        resIdDes = SRC_devicesetting_no_traffic;
                    } else if (leftFlow > 0.01f && lte.getCardStatus() == 3) {
                        resIdDes = SRC_devicesetting_lock_card;
                    } else if (lte.getFlowStopTime() > 0
                            && lte.isExpired()) {
                        resIdDes = SRC_devicesetting_4G_card_package_expired;
                    } else {
                        resIdDes = SRC_myDevice_offline;
                    }
                } else {
                    resIdDes = SRC_myDevice_offline;
                }
            }
        }
        return resIdDes;
    }

    /**
     * Opens video service settings. Port-80 devices are refused. A wrong-password device gets the
     * password dialog from `checkDevStateCorrect` and null. Battery devices are marked busy, and
     * the device becomes the handled device.
     */
    @Override
    public Bundle handleDevVideoService(final DeviceWrapper wrapper) {
        if (wrapper.getPort() == 80) {
            getView().showDevPortNotSupportSetting(wrapper.getNickname());
            return null;
        }
        if (wrapper.getConnectDescription() == SRC_devicelist_wrong_user_name_password) {
            checkDevStateCorrect(wrapper);
            return null;
        }
        if(wrapper.isBatteryDev()){
            wrapper.setBatteryBusyStatus(true);
        }
        Bundle arg = new Bundle();
        arg.putString("uid_key", wrapper.getUID());
        mHandleWrapper = wrapper;
        return arg;
    }

    /**
     * Shares a device. After the view, password-flow and wrong-password checks, both branches
     * below return the same Bundle and set the handled device. The disconnected path only adds a
     * log line.
     */
    @Override
    public Bundle handleDevShare(final DeviceWrapper wrapper) {
        if (getView() == null) {
            return null;
        }
        if (ODMCheckPassWord(wrapper, () -> {
            if (getView() == null) {
                return;
            }
            Bundle bundle = handleDevShare(wrapper);
            if (bundle != null) {
                getView().handleShareDev(bundle);
            }
        })) {
            return null;
        }
        if (!checkDevStateCorrect(wrapper)) {
            return null;
        }

        if (wrapper.getDevice().isConnected(0)) {
            Bundle args = new Bundle();
            args.putString("uid_key", wrapper.getUID());
            mHandleWrapper = wrapper;
            return args;
        }

        JALog.i("device_share", "retry connect device and Share");
        Bundle args = new Bundle();
        args.putString("uid_key", wrapper.getUID());
        mHandleWrapper = wrapper;
        return args;
    }

    /**
     * Shared devices need permission 8; without it, null is returned. Owned devices always get the
     * repair Bundle with "from" 4. Battery devices are marked busy in both allowed cases.
     */
    @Override
    public Bundle handleDevTfCardRepair(DeviceWrapper wrapper) {
        if(wrapper.isFromShare()){
            if(wrapper.getShare().isAllow(8)){
                if(wrapper.isBatteryDev()){
                    wrapper.setBatteryBusyStatus(true);
                }
                Bundle bundle = new Bundle();
                bundle.putInt("from", 4);
                bundle.putString("uid_key", wrapper.getUID());
                return bundle;
            }
        }else {
            if(wrapper.isBatteryDev()){
                wrapper.setBatteryBusyStatus(true);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("from", 4);
            bundle.putString("uid_key", wrapper.getUID());
            return bundle;
        }
        return null;
    }

    /**
     * Same port-80 and password checks as video service, plus a battery busy mark. The device
     * becomes the handled device, to be refreshed on return.
     */
    @Override
    public Bundle handleDevSetting(DeviceWrapper wrapper) {
        if (wrapper.getPort() == 80) {
            getView().showDevPortNotSupportSetting(wrapper.getNickname());
            return null;
        }
        if (!checkDevStateCorrect(wrapper)) {
            return null;
        }
        if(wrapper.isBatteryDev()){
            wrapper.setBatteryBusyStatus(true);
        }
        mHandleWrapper = wrapper;
        Bundle arg = new Bundle();
        arg.putString("uid_key", wrapper.getUID());
        return arg;
    }

    @Override
    public Bundle handleDevEdit(final DeviceWrapper inWrapper) {
        Bundle arg = new Bundle();
        arg.putString("uid_key", inWrapper.getUID());
        return arg;
    }

    /**
     * Cloud purchase Bundle with "from" 14. `handleDevCloudRenewal` below builds the same Bundle
     * with "from" 13.
     */
    @Override
    public Bundle handleDevBuyCloud(final DeviceWrapper inWrapper, int channel) {
        Bundle arg = new Bundle();
        arg.putInt("from", 14);
        arg.putString("uid_key", inWrapper.getUID());
        arg.putInt("channel", channel);
        return arg;
    }

    @Override
    public Bundle handleDevCloudRenewal(DeviceWrapper inWrapper, int channel) {
        Bundle arg = new Bundle();
        arg.putInt("from", 13);
        arg.putString("uid_key", inWrapper.getUID());
        arg.putInt("channel", channel);
        return arg;
    }

    /**
     * Navigates straight away instead of returning a Bundle. With a bought channel it opens the
     * service page; otherwise it opens the store with "from" 14. Both pages receive channel 0, not
     * the bought channel index.
     */
    @Override
    public void handleCloudStatusClick(DeviceWrapper wrapper) {
        int pos = wrapper.getCloud().findFirstBoughtChannel();
        if (pos >= 0) {
            if(wrapper.isBatteryDev()){
                mHandleWrapper = wrapper;
                wrapper.setBatteryBusyStatus(true);
            }
            RouterUtil.build("/ModuleMain/CloudServiceActivityV2")
                    .withString("uid_key", wrapper.getUID())
                    .withInt("channel", 0)
                    .navigation();
        } else {
            RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                    .withInt("from", 14)
                    .withString("uid_key", wrapper.getUID())
                    .withInt("channel", 0)
                    .navigation();
        }
    }

    @Override
    public Bundle handleDevCloudBind(final DeviceWrapper inWrapper) {
        Bundle arg = new Bundle();
        arg.putString("uid_key", inWrapper.getUID());
        return arg;
    }

    /**
     * Thin wrapper; results come back through `bindCloud4Device`'s own listener, not
     * `mListViewListener`.
     */
    @Override
    public void bindCloud2Dev(final DeviceWrapper inWrapper, final int channel) {
        bindCloud4Device(inWrapper, channel);
    }

    /**
     * Same Bundle as `handleCloudVideo`, but without its password and other-card checks.
     */
    @Override
    public Bundle handleOpenDevCloud(final DeviceWrapper inWrapper, int channel) {
        Bundle arg = new Bundle();
        arg.putString("uid_key", inWrapper.getUID());
        arg.putInt("channel", channel);
        arg.putInt("from", ListConstants.FROM_LIST_CLOUD);
        return arg;
    }

    @Override
    public void bindPromotionCloud2Dev(final DeviceWrapper wrapper, final GoodsInfo info) {
        mListHelper.bindPromotionCloud(wrapper, info, mListViewListener);
    }

    @Override
    public void bindPromotionAdCloudDev(DeviceWrapper wrapper) {
        mListHelper.bindPromotionAdCloud(wrapper, mListViewListener);
    }

    /**
     * True only when the cloud supports suits and some channel has a bought plan (index 0 or
     * above).
     */
    @Override
    public boolean isDevBindCloud(final DeviceWrapper wrapper) {
        return wrapper.getCloud().isSupportSuit() && wrapper.getCloud().findFirstBoughtChannel() >= 0;
    }

    /**
     * Changes the device password. With `autoConfirm`, repeat calls are refused while one is
     * running, and the result goes to `handleDevPwdModifyResult` on the handler. Without it,
     * results flow through `mListViewListener` as type-17 commands.
     */
    @Override
    public void handleModifyDevPwd(final DeviceWrapper wrapper, final String inDevPwd, boolean autoConfirm) {
        if (autoConfirm) {
            if (mModifyingPwd) {// 禁止重复点击
                return;
            }
            mModifyingPwd = true;
            mListHelper.modifyDevicePassword(wrapper, inDevPwd, command -> {
                if (getView() == null) {
                    return;
                }
                mHandler.post(() -> {
                    // The flag is cleared before the view check, so a detached view does not leave
                    // it stuck once this runnable runs.
                    mModifyingPwd = false;
                    if (getView() == null) {
                        return;
                    }
                    getView().handleDevPwdModifyResult(command.result == 1);
                });
            });
        } else {
            mListHelper.modifyDevicePassword(wrapper, inDevPwd, mListViewListener);
        }
    }

    /**
     * Checks a new password by connecting a temporary copy of the device before updating the
     * server. With no info, or with no network, it only hides the loading dialog. Otherwise it
     * disconnects the real device, builds the copy and connects it. The copy's callback either
     * stores the server password or reports the error.
     */
    @Override
    public void handleModifyPwdToServer(final DeviceWrapper wrapper, final String inDevPwd) {
        final DeviceInfo info = wrapper.getInfo();
        if (info != null) {
            if (getContext() != null && !NetworkUtil.isNetworkConnected(getContext())) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                }
                return;
            }
            wrapper.getDevice().disconnect();
            // Copies every identity field, including the third-party info, but the password is
            // `inDevPwd`. `verify` is regenerated from the current time, user and new password.
            DeviceInfo temp = new DeviceInfo();
            temp.setThirdDeviceInfo(info.getThirdDeviceInfo());
            temp.setEseeid(info.getEseeid());
            temp.setPort(info.getPort());
            temp.setCapabilities(info.getCapabilities());
            temp.setTutkid(info.getTutkid());
            temp.setSystem(info.getSystem());
            // 使用新的user/password
            temp.setDevice_user(info.getDevice_user());
            temp.setDevice_password(inDevPwd);
            temp.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(), info.getDevice_user(), inDevPwd));
            temp.setMonopoly(info.getMonopoly());
            temp.setSerial_id(info.getSerial_id());
            temp.setChannel_count(info.getChannel_count());
            // The second argument is true, as given to `createTemporaryDevice`. The copy only
            // lives for this check.
            final DeviceWrapper tempWrapper = DeviceListManager.getDefault().createTemporaryDevice(temp, true);
            tempWrapper.getDevice().registerEventCallback(new DeviceEventCallback() {
                // State 6 can be reported more than once. `getAndSet` lets only the first one
                // reach the server update.
                private final AtomicBoolean mConnected = new AtomicBoolean(false);

                @Override
                public int onRegisterParamGet() {
                    return 1;
                }

                @Override
                public void onConnectChanged(MonitorDevice device, int state, int channel) {
                    super.onConnectChanged(device, state, channel);
                    // With the view gone, the callback removes itself and ignores the event.
                    if (getView() == null) {
                        tempWrapper.getDevice().unregisterEventCallback(this);
                        return;
                    }
                    boolean done = false;
                    switch (state) {
                        // 设备连接成功
                        case 6: {
                            if (mConnected.getAndSet(true)) {
                                return;
                            }
                            // The server update uses mode 1. Its result is posted twice, so the
                            // final view update runs one handler turn after the first post. It
                            // then stores `inDevPwd` on the real wrapper and reports success as
                            // `result == 1`.
                            mListHelper.modifyServerPassword(wrapper, inDevPwd, 1, command ->
                                    mHandler.post(() -> {
                                        if (getView() == null) {
                                            return;
                                        }
                                        mHandler.post(() -> {
                                            if (getView() == null) {
                                                return;
                                            }
                                            wrapper.updateDevPassword(inDevPwd);
                                            getView().hideLoadingDialog();
                                            getView().handleModifyPwdToServerResult(command.result == 1, wrapper, channel);
                                        });
                                    }));
                            done = true;
                            break;
                        }
                        // States 10 and 11 and states 2 and 3 each end the check with their own
                        // message. Any other state leaves the callback registered and waits.
                        case 10: {
                            mHandler.post(() -> {
                                if (getView() == null) {
                                    return;
                                }
                                getView().hideLoadingDialog();
                                getView().showBlackWhiteToast(SRC_password_not_match);
                            });
                            done = true;
                            break;
                        }
                        case 11: {
                            mHandler.post(() -> {
                                if (getView() == null) {
                                    return;
                                }
                                getView().hideLoadingDialog();
                                getView().showToast(SRC_connection_timeout);
                            });
                            done = true;
                            break;
                        }
                        case 2:
                        case 3: {
                            mHandler.post(() -> {
                                if (getView() == null) {
                                    return;
                                }
                                getView().hideLoadingDialog();
                                getView().showToast(SRC_myDevice_deviceStatus_authFail);
                            });
                            done = true;
                            break;
                        }
                    }
                    // Unregistered only after a handled state. A connection that never reaches one
                    // of them keeps this callback attached.
                    if (done) {
                        tempWrapper.getDevice().unregisterEventCallback(this);
                    }
                }
            });
            // Connects after registering, so the first state change already reaches the callback.
            tempWrapper.getDevice().connect();
        } else {
            if (getView() != null) {
                getView().hideLoadingDialog();
            }
        }
    }

    /**
     * Turns an ad tap into a Bundle for the store or other pages, or handles it itself. The skip
     * URL is tested for keywords in a fixed order and the first match wins. For example, a URL
     * containing both "cloudstore" and "email" goes to the cloud store. Any non-empty URL logs a
     * click, even when the result is a login prompt or null.
     */
    @Override
    public Bundle handleSelfAd(ADInfo adBean, ADInfo.DataBean position) {
        if (!TextUtils.isEmpty(position.getADSkipUrl())) {
            Bundle bundle = null;
            if (position.getADSkipUrl().contains("cloudstore")) {
                if (OpenAPIManager.getInstance().isLocalMode()) {
                    getView().showLoginAccount();
                } else {
                    bundle = new Bundle();
                    bundle.putInt("from", 12);
                }
            } else if (position.getADSkipUrl().contains("iotstore")) {
                if (OpenAPIManager.getInstance().isLocalMode()) {
                    getView().showLoginAccount();
                } else {
                    bundle = new Bundle();
                    bundle.putInt("from", 22);
                }
            } else if (position.getADSkipUrl().contains("servicemap")) {
                String country = getContext().getResources().getConfiguration().locale.getCountry();
                // The service map opens only for the CN, HK, TW and MO locales with `ODM_STYLE`
                // on; other regions get a not-supported toast.
                if (("CN".equals(country) || "HK".equals(country) || "TW".equals(country) || "MO".equals(country)) && ListConstants.ODM_STYLE) {
                    bundle = new Bundle();
                } else {
                    getView().showToast(SRC_Service_map_not_support_map_function);
                }
            } else if (position.getADSkipUrl().contains("suggestcenter")) {
                bundle = new Bundle();
                bundle.putInt("from", ListConstants.FROM_PRODUCT_SUGGEST);
            } else if (position.getADSkipUrl().contains("email")) {
                bundle = new Bundle();
                bundle.putInt("from", ListConstants.FROM_SEND_EMAIL);
            } else {
                // URLs with no known keyword open in the external browser and return null.
                getView().startBrowserWithIntent(Uri.parse(position.getADSkipUrl()), false, false);
            }

            // `ExDur` is now minus the `DataBean`'s `getExDur` value. `loadBottomFloatAd` sets
            // that value to the time its image finished loading, so the logged number is how long
            // the ad was visible before the tap.
            ADLogCollector mlighLog = new ADLogger(position.getPosition());
            mlighLog.click();
            mlighLog.adId(System.currentTimeMillis() + "");
            mlighLog.mediaUrl(position.getADImageUrl());
            mlighLog.skipUrl(position.getADSkipUrl());
            mlighLog.show(false);
            mlighLog.ExDur((int)(System.currentTimeMillis() - position.getExDur()));
            mlighLog.upload();

            return bundle;
        } else {
            return null;
        }
    }

    /**
     * LTE recharge Bundle with "from" 4; `handleDevOffline` falls back to it.
     */
    @Override
    public Bundle handleLteRecharge(DeviceWrapper inWrapper) {
        Bundle arg = new Bundle();
        arg.putString("uid_key", inWrapper.getUID());
        arg.putInt("from", 4);
        return arg;
    }

    @Override
    public void handleFirmwareUpdate(DeviceWrapper info, String version) {
        mListHelper.performUpgradeFW(info, version);
    }

    @Override
    public void checkFirmwareUpdate(String uid) {
        mListHelper.checkUpgradeFW(uid);
    }

    /**
     * Remembers the text. A non-empty text shows matching devices; an empty one shows the full
     * list again, flagged as from cache.
     */
    @Override
    public void searchDevWithContent(String content) {
        mLastSearchStr = content;
        if (!TextUtils.isEmpty(content)) {
            getView().handleSearchListData(DeviceListManager.getDefault().findDeviceList(content), content);
        } else {
            getView().handleRefreshListData(DeviceListManager.getDefault().getList(), true);
        }
    }

    @Override
    public void loadSelfAd() {
        mListHelper.getAD(getContext(), 2);
    }

    @Override
    public void loadBottomSelfAd() {
        mListHelper.getBottomAd(getContext());
    }

    /**
     * Returns false when no advert config is cached. Otherwise it is true only when the parsed
     * config's `devTopBanner` is 3 and `DisplayUtil.Init_TOPON` is 1.
     */
    @Override
    public boolean isConfigLoadNativeBannerAd() {
        String advertCache = HabitCache.getAdvertCache();
        if (!advertCache.equals("")) {
            AdShowDetail adShowDetail = JsonUtils.fromJson(advertCache, AdShowDetail.class);
            return adShowDetail.getDevTopBanner() == 3 && DisplayUtil.Init_TOPON == 1;
        } else {
            return false;
        }
    }

    /**
     * Creates the native ad once per presenter. A lifecycle observer forwards resume, pause, stop
     * and destroy for this one activity to it. The observer unregisters itself on that activity's
     * destroy, but `mIAD` is not reset, so later calls get the destroyed instance back.
     * `ADService` may return null, and then no observer is registered and null is returned.
     */
    @Override
    public IAD loadNativeAd(final Activity activity) {
        if (mIAD == null) {
            mIAD = ADService.obtain(activity, ADTYPE.NATIVE);
            if (mIAD != null) {
                activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity act, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity act) {
                    }

                    @Override
                    public void onActivityResumed(Activity act) {
                        // `registerActivityLifecycleCallbacks` is application-wide, so each event
                        // is filtered to the activity that requested the ad.
                        if (act.equals(activity)) {
                            if (mIAD != null) {
                                mIAD.onResume();
                            }
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity act) {
                        if (act.equals(activity)) {
                            if (mIAD != null) {
                                mIAD.onPause();
                            }
                        }
                    }

                    @Override
                    public void onActivityStopped(Activity act) {
                        if (act.equals(activity)) {
                            if (mIAD != null) {
                                mIAD.onStop();
                            }
                        }
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity act, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity act) {
                        if (act.equals(activity)) {
                            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                            if (mIAD != null) {
                                mIAD.onDestroy();
                            }
                        }
                    }
                });
            }
        }
        return mIAD;
    }

    /**
     * Moving happens in `DeviceListHelper`. Failure comes back on
     * `mListChangedCallback.onCommandResult` with command 28.
     */
    @Override
    public void move2ListHeader(DeviceWrapper wrapper) {
        mListHelper.resortListOrder(wrapper, mListChangedCallback);
    }

    /**
     * Builds rows for the recharge phone dialog. No device info, a null list or an empty list
     * returns null. Two or more numbers give a header row of kind 0, then one kind-1 row per
     * number, with 16 bottom margin on the last. For example, 3 numbers give 4 rows. A single
     * number gives one kind-2 row.
     */
    @Override
    public List<RechargeCenterDialog.ItemInfo> handleDevRechargeNumber(DeviceWrapper wrapper) {
        if (wrapper.getInfo() == null) {
            return null;
        }
        List<String> phones = wrapper.getLTE().getTelephoneCustomer();

        if (phones == null) {
            return null;
        } else if (phones.size() <= 0) {
            return null;
        }

        List<RechargeCenterDialog.ItemInfo> infos = new ArrayList<>();

        if (phones.size() > 1) {
            final RechargeCenterDialog.ItemInfo topInfo = new RechargeCenterDialog.ItemInfo(0, 0L);

            infos.add(topInfo);

            for (String phone : phones) {
                RechargeCenterDialog.ItemInfo info = new RechargeCenterDialog.ItemInfo(1, phone);
                infos.add(info);
            }

            infos.get(infos.size() - 1).setMarginBottom(16f);
        } else {
            final RechargeCenterDialog.ItemInfo onlyOne = new RechargeCenterDialog.ItemInfo(2, phones.get(0));

            infos.add(onlyOne);
        }

        return infos;
    }

    /**
     * `enable` null only re-reads the push mapping and always reports 1, whatever the check found.
     * True or false maps or unmaps. With no network, -1 is reported after 1 s. Otherwise only a
     * failed change reports -1, and success sends nothing to the listener.
     */
    @Override
    public void refreshDevPushStatus(final DeviceWrapper wrapper, Boolean enable, final CommandResultListener listener) {
        if (enable == null) {
            wrapper.checkMappingStatus(success -> {
                if (getView() == null || listener == null) {
                    return;
                }
                mHandler.post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    listener.onCommandResult(wrapper.getUID(), 1, 0);
                });
            });
        } else {
            if (!NetworkUtil.isNetworkConnected(getContext())) {
                if (listener != null) {
                    // Posted with a 1 s delay, so the caller sees the failure a moment later
                    // rather than inside its own call.
                    mHandler.postDelayed(() -> listener.onCommandResult(wrapper.getUID(), -1, 0), 1000);
                }
                return;
            }
            PushHttpCallback callback = success -> {
                if (getView() == null || listener == null) {
                    return;
                }
                mHandler.post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    if (!success) {
                        listener.onCommandResult(wrapper.getUID(), -1, 0);
                    }
                });
            };
            if (enable) {
                wrapper.mapping(callback);
            } else {
                wrapper.unMapping(callback);
            }
        }
    }

    /**
     * Deletes a device. On a retry where the device supports reset-to-default, it first resets the
     * device (network required). Command 0 then calls this method again without retry; other
     * commands show the failure message. Otherwise it clears cached ownership and purpose data and
     * deletes through `DeviceListHelper`. It then broadcasts `DEVICE_REMOVED` and
     * `ACTIVE_PANEL_ENTRY_CLOSE` and forgets the device as the active panel's last choice.
     */
    @Override
    public void handleDeleteDev(final DeviceWrapper inInfo, boolean inRetry) {
        if (inRetry && inInfo.getDevice().getOptions().isSupportResetDefault()) {
            if (!NetworkUtil.isNetworkConnected(getContext())) {
                getView().showAlertMessage(SRC_devicesetting_delete_fail_checck_camera);
                return;
            }
            // The session uses the password, resets to default and closes itself when finished.
            // Its listener runs only while the view and context are still present.
            inInfo.getDevice().getOptions()
                    .newSetSession()
                    .closeAfterFinish()
                    .usePassword()
                    .resetDefault()
                    .addListener((device, state, error, cmd) -> {
                        if (getView() != null && getContext() != null) {
                            if (cmd == 0) {
                                handleDeleteDev(inInfo, false);
                            } else {
                                getView().showAlertMessage(SRC_devicesetting_delete_fail_checck_camera);
                            }
                        }
                    })
                    .commit();
        } else {
            HabitCache.removeDeviceBelongInfo(inInfo.getUID());
            HabitCache.setPurpose(inInfo.getInfo().getEseeid(), -1);
            AnalysysAgentUtil.updatePurposeSuperProperty(getContext());
            mListHelper.deleteDevice(inInfo);
            // notify device removed
            Intent noDevice = new Intent("DEVICE_REMOVED");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(noDevice);
            Intent intent = new Intent("ACTIVE_PANEL_ENTRY_CLOSE");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            // 删除上次最后选中设备
            if (HabitCache.getActivePanelLastChooseDeviceID().equals(inInfo.getUID())) {
                // Stores a single space rather than clearing the value; the check above compares
                // that stored ID with the device UID.
                HabitCache.saveActivePanelLastChooseDeviceID(" ");
            }
            mListHelper.resetActiveDetail();
        }
    }

    /**
     * True only when every condition holds. The app must not be in local mode, the device must
     * have connected before, and it must not be an IP/DDNS, temporary or shared device. It also
     * must not be blocked by another LTE card, and the user must allow push.
     */
    @Override
    public boolean supportAlarmPush(DeviceWrapper wrapper) {
        return !OpenAPIManager.getInstance().isLocalMode() && wrapper.hasConnectedBefore()
                && !wrapper.isIPDDNSDev() && !wrapper.isTemporaryDev()
                && !wrapper.isFromShare() && !wrapper.getLTE().isLimitByUsingOtherCard() &&
                UserCache.getInstance().isReceivePushEnabled();//用户是否允许接收推送消息
    }

    /**
     * Settings are off on the LieJu style and need permission 8. An NVR also needs
     * `nvrSupportSetting()`. When an NVR has no answer and no fetched options yet, the stored
     * options from `DevSettingOptionsHelper` are put into the device's options and the check is
     * run again.
     */
    @Override
    public boolean supportSetting(DeviceWrapper wrapper) {
        boolean supportNVRSetting = false;
        if (!ListConstants.ODM_STYLE_LIEJU && wrapper.isNVR()) {
            supportNVRSetting = wrapper.nvrSupportSetting();
            CommonOption options = (CommonOption) wrapper.getDevice().getOptions();
            JSONObject objAll = options.getGettingOptionObj();
            if (!supportNVRSetting && objAll == null) {
                if (DevSettingOptionsHelper.getInstance() != null) {
                    String uid = wrapper.getDevice().getConnectKey();
                    if (DevSettingOptionsHelper.getInstance().hasDbCache(uid)) {
                        objAll = DevSettingOptionsHelper.getInstance().getCache(uid);
                        // Rechecked because options may have arrived while the cache was read;
                        // fetched options are not overwritten.
                        if (options.getGettingOptionObj() == null) {
                            options.setGettingOptionObj(objAll);
                        }
                        supportNVRSetting = wrapper.nvrSupportSetting();
                    }
                }
            }
        }
        return (!ListConstants.ODM_STYLE_LIEJU && wrapper.getShare().isAllow(8)
                && (!wrapper.isNVR() || supportNVRSetting)) && !JAODMManager.mJAODMManager.getJaMe().isLieJuStyle();

    }

    @Override
    public boolean supportEdit(DeviceWrapper wrapper) {
        return !wrapper.isFromShare();
    }

    /**
     * Only binocular devices with a tamper-alarm value qualify.
     */
    @Override
    public boolean supportTamperAlarm(DeviceWrapper wrapper) {
        return wrapper.isBinocularDevice() && wrapper.getDevice().getOptions().getTamperAlarm(true) != null;
    }

    /**
     * `getTamperAlarm(true)` is unboxed to `boolean` here, so a null value throws
     * NullPointerException; `supportTamperAlarm` returns false in that case.
     */
    @Override
    public boolean enableTamperAlarm(DeviceWrapper wrapper) {
        return wrapper.getDevice().getOptions().getTamperAlarm(true);
    }

    /**
     * Commits a channel-0 session that sets tamper alarm with combined sending. The listener gets
     * 1 for state 0 and -1 otherwise, and must not be null. The loading dialog shows only when
     * `commit` returns 0 and is hidden on the handler after the result.
     */
    @Override
    public void refreshDevTamperAlarmStatus(final DeviceWrapper wrapper, boolean enable, final CommandResultListener listener) {
        SetOptionSession optionSession = wrapper.getDevice().getOptions().newSetSession();
        optionSession.enableChannelSetting(0);
        int commit = optionSession.usePassword()
                .closeAfterFinish()
                .enableTamperAlarm(enable)
                .enableCombine(true)
                .addListener((device, state, error, cmd) -> {
                            listener.onCommandResult(wrapper.getUID(), state == 0 ? 1 : -1, 0);
                            mHandler.post(() -> {
                                if (getView() == null) {
                                    return;
                                }
                                getView().hideLoadingDialog();
                            });
                        }
                ).commit();
        if (commit == 0) {
            getView().showLoadingDialog();
        }
    }

    /**
     * lv 设备 绑定猫晶猫提示的弹窗，同一个设备仅仅弹出一次
     */
    private void handleLvBindPrompt(final DeviceWrapper wrapper) {
        if (wrapper.isLvDevice()) {
            String str = HabitCache.getCatSignCache();
            boolean isAdd = false;
            SignLvInfo mLvInfo = null;
            List<SignLvInfo.SignInfoDetail> detail = null;
            if (!TextUtils.isEmpty(str)) {
                mLvInfo = JsonUtils.fromJson(str, SignLvInfo.class);
                detail = mLvInfo.getSignInfoDetailList();
                for (int k = 0; k < detail.size(); k++) {
                    SignLvInfo.SignInfoDetail signInfoDetail = detail.get(k);
                    if (wrapper.getInfo().getEseeid().equals(signInfoDetail.getDeviceId())) {
                        isAdd = true;
                        break;
                    }
                }
            }
            if (!isAdd && !UserCache.getInstance().getCatBindState()) {
                if (mLvInfo == null) {
                    mLvInfo = new SignLvInfo();
                }
                if (detail == null) {
                    detail = new ArrayList<>();
                }

                SignLvInfo.SignInfoDetail deviceIdDetail = new SignLvInfo.SignInfoDetail();
                deviceIdDetail.setDeviceId(wrapper.getInfo().getEseeid());
                deviceIdDetail.setSign(true);
                detail.add(deviceIdDetail);
                mLvInfo.setSignInfoDetailList(detail);

                HabitCache.setCatSignCache(JsonUtils.toJson(mLvInfo));

                getView().showBindTmallCat();
            }
        }
    }

    /**
     * 如果是ODM 定制在用户打开设备时需要先询问是否需要输入设备密钥
     */
    private boolean ODMCheckPassWord(DeviceWrapper wrapper, ODMCheckCallback callback) {
        // Returns true when it has taken over the tap, and false to let the caller continue.
        // Third-party devices, ODMs without forced password setup, devices with a stored password
        // and phones without network all return false. Online devices without a password open the
        // set-password dialog. Every other case starts `retryConnectDevice` with the callback,
        // which later repeats the original action.
        boolean isJAGATEDevice = wrapper.isThirdDevice();
        if (isJAGATEDevice) {//第三方设备不询问
            return false;
        }
        //从用户系配置文件中获取如果设置为强制设置密钥再询问
        if (JAODMManager.mJAODMManager.getJaMe().isForceSetupPSW()) {
            //设备无密钥时需要询获取用户意愿
            boolean needShowEnterPassWord = false;
            if (!TextUtils.isEmpty(wrapper.getInfo().getDevice_password())) {//存在密钥直接跳过
                return false;
            } else {//无密钥时
                if (!NetworkUtil.isNetworkConnected(getContext())) {
                    return false;
                }
                //在线设备显示输入密钥框
                if (wrapper.getConnectDescription() == SRC_myDevice_online) {
                    needShowEnterPassWord = true;
                }
            }
            if (needShowEnterPassWord) {
                getView().devNeedToSetPwd(wrapper);
            } else {
                retryConnectDevice(wrapper, callback);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only Lv devices are handled, on channel 0. A disconnected device is connected when the
     * network is back, unless another LTE card blocks it. A connected device is disconnected when
     * the network is gone.
     */
    private void handleLvDeviceWhenNetworkChange(boolean isNetworkAvailable) {
        List<DeviceWrapper> list = DeviceListManager.getDefault().getList();
        for (DeviceWrapper wrapper : list) {
            if (wrapper.isLvDevice()) {
                MonitorDevice device = wrapper.getDevice();
                if (device != null) {
                    if (isNetworkAvailable && device.isDisconnected(0)) {//有网且断开
                        if (!wrapper.getLTE().isLimitByUsingOtherCard()) {
                            device.connect(0);
                        }
                    } else if (!isNetworkAvailable && device.isConnected(0)) {//无网络时且连接状态
                        device.disconnect(0);
                    }
                }
            }
        }
    }

    /**
     * Shows the refresh indicator with `false`, then re-fetches the device's options. The result
     * goes through `mDeviceOptionCallback` like a normal fetch, and `finishRefresh` is then
     * posted.
     */
    private void refreshDeviceOptions(DeviceWrapper wrapper) {
        getView().showRefresh(false);
        mListHelper.performUpdateOptions(wrapper, (device, state, error, cmd) -> {
            if (getView() == null) {
                return;
            }
            mDeviceOptionCallback.onSessionListener(device, state, error, cmd);
            mHandler.post(() -> {
                if (getView() == null) {
                    return;
                }
                getView().finishRefresh();
            });
        });
    }

    /**
     * Replays prompts queued while the screen lacked focus, in arrival order, then clears the
     * queue. Type 26 is skipped, type 7 re-fetches options and type 29 shows the QR code. The
     * expiry types share `allowShowExpirePromptDialog`, so only the first of them is shown; later
     * ones are dropped with the queue.
     */
    private void active() {
        if (getView() == null) {
            return;
        }
        for (ViewCommand command : mViewCommands) {
            if (command.type == 6) {
                getView().remindDevCanTryCloud(command.wrapper, (GoodsInfo) command.extras[0]);
            } else if (command.type == 30) {
                getView().remindDevCanTryAdCloud(command.wrapper, (ActivityDetailInfo) command.extras[0]);
            } else if (command.type == 40) {
                getView().showBatteryCloudResult(command.wrapper, command.result == 1, (GoodsInfo) command.extras[0]);
            } else if (command.type == 39) {
                getView().showNewDeviceAdCloudResult(command.wrapper, command.result == 1, (GoodsInfo) command.extras[0]);
            } else if (command.type == 31) {
                getView().showDeviceAdCloudResult(command.wrapper, command.result == 1, (ActivityParticipateInfo) command.extras[0]);
            } else if (command.type == 14) {
                getView().remindDevFirmwareUpdate(command.wrapper, (String) command.extras[0]);
            } else if (command.type == 20 || command.type == 21) {
                getView().remindLTEMessage(command.wrapper, command.type == 21);
            } else if (command.type == 32) {
                LoginUserInfo.AdvUrlClass ad = (LoginUserInfo.AdvUrlClass) command.extras[0];
                String extTag = (String) command.extras[1];
                getView().showAdvertCustomizePrompt(ad, extTag);
            } else if (command.type == 26) {
                continue;
            } else if (command.type == 8) {
                getView().remindCloudMessage(command.wrapper, command.channel, 7);
            } else if (command.type == 11) {
                getView().remindCloudMessage(command.wrapper, 0, command.result == 1 ? 6 : 7);
            } else if (command.type == 7) {
                refreshDeviceOptions(command.wrapper);
            } else if (command.type == 29) {
                getView().show4GDeviceQrCode((Bundle) command.extras[0]);
            } else if (command.type == 34) {
                showIotTrialPrompt(command.wrapper);
            } else if (command.type == 35) {
                if (allowShowExpirePromptDialog()){
                    getView().remindCloudExpireSoon(command.wrapper, command.channel,
                            (Boolean) command.extras[0], command.result,
                            (Boolean) command.extras[1], command.extras[2] != null ? (String) command.extras[2] : "",
                            getCurrentPayCloudPastExpiredStrategyTag((Boolean) command.extras[0]),
                            command.extras[3] != null ? (String) command.extras[3] : ""
                    );
                    ServicePromptHelper.markCloudExpire(command.wrapper.getUID(),
                            (boolean) command.extras[0], false, command.channel);
                }
            } else if (command.type == 36) {
                if (allowShowExpirePromptDialog()){
                    getView().showLteServiceExpire(command.wrapper, false,
                            command.result,
                            command.extras[0] != null ? (String) command.extras[0] : "",
                            command.extras[1] != null ? (boolean) command.extras[1] : false);
                    ServicePromptHelper.markLteExpire(command.wrapper.getUID(), false);
                }
            } else if (command.type == 37) {
                if (allowShowExpirePromptDialog()){
                    getView().showCloudExpired(command.wrapper, command.channel,
                            command.result
                    );
                    ServicePromptHelper.markCloudExpire(command.wrapper.getUID(), false, true);
                }
            } else if (command.type == 38) {
                if (allowShowExpirePromptDialog()) {
                    getView().showLteServiceExpire(command.wrapper, true,
                            command.result, "", false);
                    ServicePromptHelper.markLteExpire(command.wrapper.getUID(), true);
                }
            }
        }
        mViewCommands.clear();
    }

    /**
     * Called once the retried connection settles, so the method that started it can run again.
     */
    private interface ODMCheckCallback {
        void onCallback();
    }

    /**
     * Shows loading and reconnects the device, waiting for event 6 or 10 on a per-call callback.
     * Either event removes the callback and cancels the shared timer. It then tells the view to
     * retry and runs the caller's callback. After 15 s without either event, the timer's
     * `onFinish` releases the callbacks and shows a timeout toast.
     */
    public void retryConnectDevice(final DeviceWrapper wrapper, ODMCheckCallback callback) {
        getView().showLoadingDialog();
        DeviceEventCallback deviceEventCallback = new DeviceEventCallback() {
            @Override
            public int onRegisterParamGet() {
                return 1;
            }

            @Override
            public void onConnectChanged(MonitorDevice device, final int event, final int channel) {
                super.onConnectChanged(device, event, channel);
                if (getView() == null) {
                    wrapper.getDevice().unregisterEventCallback(this);
                    return;
                }
                mHandler.post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    if (event == 6) {
                        wrapper.getDevice().unregisterEventCallback(this);
                        if (mDeviceConnectTimer != null) {
                            mDeviceConnectTimer.cancel();
                            mDeviceConnectTimer = null;
                        }
                        getView().handleRetryConnectAfter(wrapper);
                        getView().hideLoadingDialog();
                        if (callback != null) {
                            callback.onCallback();
                        }
                    } else if (event == 10) {
                        wrapper.getDevice().unregisterEventCallback(this);
                        if (mDeviceConnectTimer != null) {
                            mDeviceConnectTimer.cancel();
                            mDeviceConnectTimer = null;
                        }
                        getView().hideLoadingDialog();
                        getView().handleRetryConnectAfter(wrapper);
                        if (callback != null) {
                            callback.onCallback();
                        }
                    }
                });
            }
        };
        // Only one timer exists. A second call while it is pending reuses it and calls start()
        // again. The timer's onFinish unregisters the event callbacks of every call made while it
        // was pending.
        if (mDeviceConnectTimer == null) {
            // 15 s total. The 5 s ticks do nothing; only `onFinish` matters.
            mDeviceConnectTimer = new CountDownTimer(15000L, 5 * 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // Cleared first so a call made from here on builds a new timer.
                    mDeviceConnectTimer = null;
                    for (Runnable release : mConnectTimeoutReleases) {
                        release.run();
                    }
                    mConnectTimeoutReleases.clear();
                    if (getView() == null) {
                        return;
                    }
                    getView().hideLoadingDialog();
                    getView().showToast(SRC_addDevice_connectionFail_timeOut);
                }
            };
        }

        // The release is queued before registering, so the timeout can always remove this
        // callback. Connecting happens after registering so no event is missed.
        mConnectTimeoutReleases.add(() -> wrapper.getDevice().unregisterEventCallback(deviceEventCallback));
        wrapper.getDevice().registerEventCallback(deviceEventCallback);
        wrapper.getDevice().connect();
        mDeviceConnectTimer.start();
    }

    /**
     * Binds cloud to a channel and shows the result on the handler. Type 11 shows message 4 on
     * success and 5 on failure. Type 12 shows the unbind-and-retry toast when the server error is
     * 3714, and message 5 otherwise. Other command types are ignored.
     */
    private void bindCloud4Device(final DeviceWrapper wrapper, final int channel) {
        mListHelper.bindCloud(wrapper, channel, command -> {
            if (getView() == null) {
                return;
            }
            mHandler.post(() -> {
                if (getView() == null) {
                    return;
                }
                if (command.type == 11) {
                    getView().remindCloudMessage(wrapper, channel, command.result == 1 ? 4 : 5);
                } else if (command.type == 12) {
                    BaseInfo info = null;
                    if (command.extras != null) {
                        info = (BaseInfo) command.extras[0];
                    }
                    if (info != null && info.getError() == 3714) {
                        getView().showToast(SRC_device_bound_unbindAndRetry);
                        return;
                    }
                    getView().remindCloudMessage(wrapper, channel, 5);
                }
            });
        });
    }

    /**
     * False, with the matching dialog, when the device is labelled with a wrong user name or
     * password. Shared and monopoly devices only get the incorrect-password notice; other devices
     * are asked for a new password.
     */
    private boolean checkDevStateCorrect(DeviceWrapper wrapper) {
        if (wrapper.getConnectDescription() == SRC_devicelist_wrong_user_name_password) {
            if( wrapper.isFromShare()){
                getView().showDevPwdIncorrect(wrapper);
            } else if (wrapper.isMonopolyDevice()) {
                getView().showDevPwdIncorrect(wrapper);
            } else {
                getView().shouldInputNewPwdForDev(wrapper);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shows the LTE QR code once after an add. The `LAST_ID_ADD#<uid>` temp key is removed before
     * anything is shown, so the prompt cannot repeat. Temporary and non-LTE devices drop it
     * silently. Without focus it is queued as type 29 with the Bundle, which `active()` later
     * shows.
     */
    private void handle4GQrcodePrompt(DeviceWrapper wrapper) {
        if (getContext() == null) {
            return;
        }
        SettingSharePreferencesManager settingSharePreferencesManager = new SettingSharePreferencesManager(getContext(), "setting");
        if (settingSharePreferencesManager.containTempKey("LAST_ID_ADD" + "#" + wrapper.getUID())) {
            settingSharePreferencesManager.clearTempKey("LAST_ID_ADD" + "#" + wrapper.getUID());
            if (getView() == null) {
                return;
            }
            if (!wrapper.isTemporaryDev() && wrapper.getLTE().isSupport()) {
                Bundle bundle = new Bundle();
                bundle.putString("uid_key", wrapper.getUID());
                if (mEnable) {
                    getView().show4GDeviceQrCode(bundle);
                } else {
                    ViewCommand command = new ViewCommand();
                    command.type = 29;
                    command.wrapper = wrapper;
                    command.extras = new Object[]{
                            bundle
                    };
                    mViewCommands.add(command);
                }
            }
        }
    }

    /**
     * Shows a floating ad at the bottom of the list. Nothing loads once the user closed it today
     * (GMT day) or after a response was already received. One ad is picked at random. Its views
     * are added to the container only after the image loads. A tap goes through `handleSelfAd`,
     * and the close button removes the views and records today's close.
     */
    @Override
    public void loadBottomFloatAd(FrameLayout adContainerFl) {
        //判断当天是否关闭了悬浮广告，true:不加载广告，false:加载广告
        if(DateUtil.isTheSameDay(System.currentTimeMillis(), HabitCache.getFloatCloseTimeOf(DEVICE_LIST_FLOAT_ICON),"GMT")){
            return;
        }
        if (mIsGotBottomFloatAd) {// acquire advertisement info only.
            return;
        }
        OpenAPIManager.getInstance().getUserController().getAdvertisementUrl(null, DEVICE_LIST_FLOAT_ICON, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            // Filled only when the image is ready; the tap handler reads it, so its position (7),
            // URLs and show time come from that moment.
            ADInfo.DataBean dataBean = new ADInfo.DataBean();
            @Override
            public void onResultBack(Integer result, LoginUserInfo info, IOException exception) {
                // Set before the result is checked, so a failed request is not repeated for this
                // presenter.
                mIsGotBottomFloatAd = true;
                mHandler.post(() -> {
                    if (result != 1) {
                        return;
                    }
                    if (info != null && info.getList() != null) {
                        //没有设备列表缓存时，按支持的设备类型过滤广告
                        if(TextUtils.isEmpty(HabitCache.getDeviceListCache())){
                            // Without a cached device list, type-2 ads need cloud-device support
                            // and type-1 ads need 4G-device support; other types stay.
                            // `remove(i--)` keeps the index on the next item. For example,
                            // removing index 0 sets `i` to -1, and the loop checks the new index
                            // 0.
                            for (int i = 0; i < info.getList().size(); i++) {
                                LoginUserInfo.AdvUrlClass ad = info.getList().get(i);
                                if (2 == ad.getAdv_type()) {
                                    if (!HabitCache.getSupportCloudDevice())
                                        info.getList().remove(i--);
                                } else if (1 == ad.getAdv_type()) {
                                    if (!HabitCache.getSupport4GDevice())
                                        info.getList().remove(i--);
                                }
                            }
                        }
                        if (info.getList().size() > 0) {
                            // Uniform pick among the remaining ads. For example, 3 ads give an
                            // index from 0 to 2. An ad with an empty image URL shows nothing, and
                            // no other ad is tried.
                            int pos = new Random().nextInt(info.getList().size());
                            LoginUserInfo.AdvUrlClass ad;
                            if (!TextUtils.isEmpty((ad = info.getList().get(pos)).getImg_loadurl())) {
                                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                        (int) DisplayUtil.dp2px(getContext(), 90),
                                        (int) DisplayUtil.dp2px(getContext(), 80));
                                ImageView adIv = new ImageView(getContext());
                                adIv.setLayoutParams(layoutParams);

                                ImageView closeIv = new ImageView(getContext());
                                closeIv.setPadding((int)DisplayUtil.dp2px(getContext(), 6)
                                        , (int)DisplayUtil.dp2px(getContext(), 8)
                                        , (int)DisplayUtil.dp2px(getContext(), 8)
                                        , (int)DisplayUtil.dp2px(getContext(), 6));
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) DisplayUtil.dp2px(getContext(), 24)
                                        , (int) DisplayUtil.dp2px(getContext(), 24));
                                params.gravity = Gravity.RIGHT;
                                closeIv.setLayoutParams(params);
                                closeIv.setImageResource(com.bravora.modulemain.R.mipmap.icon_main_bottom_float_close);
                                Glide.with(getContext())
                                        .load(ad.getImg_loadurl())
                                        .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                                        .addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                // Posted because Glide may call this off the handler
                                                // thread. Returning false lets Glide still set the
                                                // image into `adIv`.
                                                mHandler.post(() -> {
                                                    dataBean.setAdvType(ad.getAdv_type());
                                                    dataBean.setADImageUrl(ad.getImg_loadurl());
                                                    dataBean.setADSkipUrl(ad.getImg_skipurl());
                                                    dataBean.setExDur(System.currentTimeMillis());
                                                    dataBean.setPosition(7);
                                                    ADLogCollector adLog = new ADLogger(dataBean.getPosition());
                                                    adLog.adId(System.currentTimeMillis() + "");
                                                    adLog.mediaUrl(dataBean.getADImageUrl());
                                                    adLog.skipUrl(dataBean.getADSkipUrl());
                                                    adLog.show(false);
                                                    adLog.ExDur((int) (System.currentTimeMillis() - dataBean.getExDur()));
                                                    adLog.upload();
                                                    adContainerFl.setVisibility(View.VISIBLE);
                                                    adContainerFl.addView(adIv);
                                                    adContainerFl.addView(closeIv);
                                                });
                                                return false;
                                            }
                                        }).into(adIv);
                                // Any non-null Bundle is sent to the cloud store route, whatever
                                // "from" `handleSelfAd` chose.
                                adIv.setOnClickListener(v -> {
                                    Bundle bundle = handleSelfAd(new ADInfo(), dataBean);
                                    if (bundle != null) {
                                        RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                                                .with(bundle)
                                                .navigation();
                                    }
                                });
                                closeIv.setOnClickListener(v -> {
                                    adContainerFl.removeAllViews();
                                    //当天关闭悬浮广告。
                                    HabitCache.setFloatCloseTimeOf(DEVICE_LIST_FLOAT_ICON);
                                });
                            }
                        }
                    }

                });
            }
        });
    }

    /**
     * Without the YiShunXiang style enabled, the banner is always allowed. With it, an empty list
     * hides it. If model filtering is off, it shows. If filtering is on, it shows only when some
     * listed device's model is in the include list; a missing or empty include list hides it.
     */
    @Override
    public boolean canShowBottomSelfBannerAd(int listSize) {
        if (JAODMManager.mJAODMManager.getJaMe().getYiShunXiangStyle().isEnableShow()) {//如果启用了指定ODM进行处理

            // 没有设备时不显示广告位
            if (listSize <= 0) {
                return false;
            }
            if (!JAODMManager.mJAODMManager.getJaMe().getYiShunXiangStyle().isEnableDeviceModelFilter()) {//未启用机型过滤时直接显示
                return true;
            }
            //判断设备型号

            List<String> includeDeviceModels = JAODMManager.mJAODMManager.getJaMe().getYiShunXiangStyle().getIncludeDeviceModel();

            if (includeDeviceModels != null && includeDeviceModels.size() > 0) {
                List<DeviceWrapper> deviceList = DeviceListManager.getDefault().getList();
                if (deviceList != null && deviceList.size() > 0) {
                    for (DeviceWrapper deviceWrapper : deviceList) {
                        if (includeDeviceModels.contains(deviceWrapper.getModel())) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Null or empty lists are ignored; otherwise the lookup and any prompt are left to
     * `DeviceListHelper`.
     */
    @Override
    public void getAdvertCustomize(List<DeviceWrapper> wrapList, boolean showPrompt) {
        if (wrapList == null || wrapList.size() <= 0) {
            return;
        }
        // 先请求指定类型广告位
        mListHelper.getAdvertisementUrl(wrapList, showPrompt);
    }

    /**
     * Uploads a dialog log for a device. `logType` 1, 2 and 3 pick the video, free cloud and free
     * 4G loggers; any other value uploads nothing. Net type is 0 for multi-channel devices, 2 for
     * single-channel LTE and 1 otherwise. The ability flag is true only when the third-party
     * channel is "2".
     */
    @Override
    public void upLoadADDialogLog(DeviceWrapper wrapper, String entrance, final int logType) {
        if (wrapper == null) {
            return;
        }

        final CommonANSLogger logger;
        switch (logType) {
            case 1://视频提醒弹窗
                logger = new ADVideoLogger();
                break;
            case 2://云存免费服务弹窗
                logger = new FreeCloudpackageLogger();
                break;
            case 3://4G流量免费服务弹窗
                logger = new Free4GTrafficLogger();
                break;
            default:
                logger = null;
        }
        if (logger == null) {
            return;
        }

        logger.EntranceName(entrance);
        logger.DeviceID(wrapper.getUID());
        logger.Model(wrapper.getModel());
        if (wrapper.getChannelCount() > 1) {
            logger.DeviceNetType(0);
        } else {
            logger.DeviceNetType(wrapper.getLTE().isSupport() ? 2 : 1);
        }
        logger.DeviceType(wrapper.getDeviceTypeName());
        logger.ChannelCnt(wrapper.getChannelCount());
        ThirdDeviceInfo deviceInfo = wrapper.getInfo() == null ? null : wrapper.getInfo().getThirdDeviceInfo();
        logger.Ability(wrapper.getInfo().getCapabilities(), deviceInfo != null && "2".equals(deviceInfo.getThirdChannel()));
        logger.upload();
    }

    /**
     * Fetches the `home_cloud_tab` entries once. Each non-empty text is posted on the
     * `cloud_movement` channel. The once-only flag is set in the posted callback even when the
     * request failed, but not when the view was already gone.
     */
    @Override
    public void checkCloudMovement() {
        // once only.
        if (mCheckCloudMovement) {
            return;
        }
        OpenAPIManager.getInstance().getUserController().getAdvertisementUrl(null, "home_cloud_tab", LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            @Override
            public void onResultBack(Integer result, LoginUserInfo info, IOException exception) {
                mHandler.post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    mCheckCloudMovement = true;
                    // ignored if failed.
                    if (result != 1) {
                        return;
                    }
                    if (info == null || info.getList() == null) {
                        return;
                    }
                    for (int i = 0; i < info.getList().size(); i++) {
                        LoginUserInfo.AdvUrlClass ad = info.getList().get(i);
                        String text = ad.getText_content();
                        if (!TextUtils.isEmpty(text)) {
                            LiveDataBus.getInstance()
                                    .with("cloud_movement", String.class)
                                    .postValue(text);
                        }
                    }
                });
            }
        });
    }

    /**
     * Delegates to a static helper; `updateDeviceListUnreadCount` below uses the instance helper
     * instead.
     */
    @Override
    public void updateUnreadCountUi() {
        DeviceListHelper.updateUnreadCountUi();
    }

    @Override
    public void updateDeviceListUnreadCount() {
        mListHelper.updateDeviceListUnreadCount();
    }

    /**
     * Passes all arguments through, keyed by the device UID.
     */
    @Override
    public void markShowCloudExpireSoonNoMore(DeviceWrapper wrapper, int channel, boolean free, boolean manual, String packName) {
        ServicePromptHelper.markShowCloudExpireSoonNoMore(wrapper.getUID(), channel, free, manual, packName);
    }

    /**
     * Free plans always get the plain expire tag. Paid plans get tag A only when the current
     * strategy is `play_cloud_past_expired_strategy_A`; any other value, null included, gives tag
     * B.
     */
    private String getCurrentPayCloudPastExpiredStrategyTag(boolean free) {
        if (free) {
            return ReferConstant.CloudStoreV03.REFER_DEVICE_LIST_CLOUD_EXPIRE.referTag;
        } else {
            if ("play_cloud_past_expired_strategy_A".equals(ServicePromptHelper.getCurrentPayCloudPastExpiredStrategy())) {
                return ReferConstant.CloudStoreV03.REFER_DEVICE_LIST_CLOUD_EXPIRE_A.referTag;
            } else {
                return ReferConstant.CloudStoreV03.REFER_DEVICE_LIST_CLOUD_EXPIRE_B.referTag;
            }
        }
    }

    /**
     * Uploads a renewal reminder log. The device is optional; without it, no device fields are
     * set. The time and the optional click entrance are always set. Package name and order type
     * are added only for a non-empty package name. The order type is one of four labels, picked by
     * cloud versus 4G and free versus paid.
     */
    @Override
    public void uploadRenewalRemindLog(DeviceWrapper wrapper, int channel, boolean isCloud, boolean free, int ttlDays, String packName, String entrance) {
        RenewalRemindLogger rrl = new RenewalRemindLogger();
        if (wrapper != null) {
            rrl.DeviceID(wrapper.getUID());
            rrl.ChannelCnt(wrapper.getChannelCount());
            rrl.Model(wrapper.getModel());
            rrl.DeviceType(wrapper.getDeviceTypeName());
            if (wrapper.getChannelCount() > 1) {
                rrl.DeviceNetType(0);
            } else {
                rrl.DeviceNetType(wrapper.getLTE().isSupport() ? 2 : 1);
            }
            ThirdDeviceInfo deviceInfo = wrapper.getInfo() == null ? null : wrapper.getInfo().getThirdDeviceInfo();
            rrl.Ability(wrapper.getInfo().getCapabilities(), deviceInfo != null && "2".equals(deviceInfo.getThirdChannel()));
        }

        rrl.time(ttlDays);

        if (!TextUtils.isEmpty(entrance)) {
            rrl.click(entrance);
        }

        if (!TextUtils.isEmpty(packName)) {
            rrl.packageName(packName);
            if (isCloud) {
                if (free) {
                    rrl.orderType("云存免费套餐");
                } else {
                    rrl.orderType("云存付费套餐");
                }
            } else {
                if (free) {
                    rrl.orderType("4G免费套餐");
                } else {
                    rrl.orderType("4G付费套餐");
                }
            }
        }
        rrl.upload();
    }

    /**
     * Always null, so `supportShareManager`'s false is matched by no share-manager Bundle.
     */
    @Override
    public Bundle handleDevShareManager(DeviceWrapper wrapper) {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean supportShareManager(DeviceWrapper wrapper) {
        return false;
    }

    /**
     * Rechecks every device's alarm state with `false`; `setFocus(true)` does the same with
     * `true`.
     */
    @Override
    public void cancelAlarm() {
        List<DeviceWrapper> list = DeviceListManager.getDefault().getList();
        if (list != null && list.size() > 0) {
            for (DeviceWrapper wrapper : list) {
                mListHelper.checkAlarmDeviceStatus(wrapper, false);
            }
        }
    }

    /**
     * Recounts the tab on the handler while the view is attached. Inside this lambda,
     * `filterAndNotifyTab` is the presenter's own early-stopping version, not the list callback's.
     */
    @Override
    public void change(String url) {
        if (DeviceListManager.getDefault() == null) {
            return;
        }
        mHandler.post(() -> {
            if (DeviceListManager.getDefault() == null) {
                return;
            }
            if (!isViewAttached()) {
                return;
            }
            filterAndNotifyTab(DeviceListManager.getDefault().getList());
        });
    }

    /***
     * 保证同一节点的弹出层只弹一个，否则会出现对话框前后遮盖问题
     * @return true：可显示    false：不允许显示
     */
    private boolean allowShowExpirePromptDialog() {
        // Test-and-set: the first call returns true and blocks the rest until
        // `resetHadShowedExpirePromptDialog`. Callers pass the next expiry prompt through this, so
        // only one shows at a time.
        if (mHadShowedExpirePromptDialog) {
            return false;
        } else {
            mHadShowedExpirePromptDialog = true;
            return true;
        }
    }

    /**
     * The only place the block is lifted.
     */
    @Override
    public void resetHadShowedExpirePromptDialog() {
        mHadShowedExpirePromptDialog = false;
    }

    /**
     * Prompts users with no bound email. The first call ever records the time and shows the
     * prompt. After that it shows on days 7, 14 and 21 after the first prompt, then on day 51 and
     * every 30 days (81, 111, ...). It never shows twice in the same GMT day, judged against the
     * last show time.
     */
    @Override
    public void checkUserIfBindEmail() {
        //是否绑定过邮箱
        if (!TextUtils.isEmpty(UserCache.getInstance().getBindMail())) {
            return;
        }
        long firstShowTime = HabitCache.getFirstShowBindEmailTipDialogTime();

        long lastTimeShow = HabitCache.getLatestShowBindEmailTipDialogTime();

        if (firstShowTime == 0L) {
            HabitCache.saveFirstShowBindEmailTipDialogTime();
            //第一次启动展示弹窗
            getView().showBindEmailDialog();
            return;
        }


        //距首次弹窗的天数
        int daysDiff = DateUtil.getDateBetweenToDay(new Date(firstShowTime));
        boolean fitDaysQualifications = false;
        //第7、14、21天弹窗
        if (daysDiff >= 7 && daysDiff < 22 && daysDiff % 7 == 0) {
            // Day 28 fails `daysDiff < 22`, so the weekly prompts stop after day 21.
            fitDaysQualifications = true;
        }

        //从第51天起，每30天弹窗
        if (daysDiff >= 51 && (daysDiff - 51) % 30 == 0) {
            // For example, day 81 gives `(81 - 51) % 30 == 0`, so it shows; day 60 does not.
            fitDaysQualifications = true;
        }
        //控制当天只弹一次
        if (fitDaysQualifications && !DateUtil.isTheSameDay(System.currentTimeMillis(), lastTimeShow, "GMT")) {
            getView().showBindEmailDialog();
        }
    }

    /**
     * 检查IOT设备是否显示 IOT试用包
     */
    private void showIotTrialPrompt(DeviceWrapper wrapper) {
        // Shows the free LTE trial dialog once per newly added device. Group devices keep their
        // flag and are skipped. For others, the flag is cleared before the remaining checks, so a
        // device that fails them is not asked again. Only package type 2 without a usable
        // follow-up pack qualifies. The text uses card counts, then package counts, then remaining
        // days.
        if (wrapper == null) {
            return;
        }

        if (!wrapper.isNewIotOnTrial()) {
            return;
        }

        // 分组设备不显示
        if (wrapper.isGroup()){
            return;
        }

        wrapper.setIsNewIotOnTrial(false);
        LTEAPI lteAPI = wrapper.getLTE();

        // 优惠券制场景，不显示试用提示
        if (lteAPI.hasCanUsePackAfterOnTrial()) {
            return;
        }
        //判断套餐类型，只针对流量型显示免费流量提示
        if (lteAPI.getPackageType() != 2) {
            return;
        }

        //优先按照按流量套餐积分显示，流量总数和可用流量数都大于0时，按照流量显示
        if (lteAPI.getCardTotalCnt() > 0 && lteAPI.getCardCanUseCnt() > 0) {
            // Card counts win when both the total and usable card counts are above 0; package
            // counts are used only when the card counts are not both positive.
            String descs = getContext().getString(
                    SRC_devicelist_free_traffic_times_describe,
                    lteAPI.getCardCanUseCnt() + "");
            String operator = getContext().getString(
                    SRC_devicelist_free_traffic_card_operator,
                    lteAPI.getChannelName());
            getView().showOnTrialInfoDialog(wrapper, descs, operator);
        } else if (lteAPI.getPackageTotalCnt() > 0 && lteAPI.getPackageCanUseCnt() > 0) {
            String descs = getContext().getString(
                    SRC_devicelist_free_traffic_times_describe,
                    lteAPI.getPackageCanUseCnt() + "");
            String operator = getContext().getString(
                    SRC_devicelist_free_traffic_card_operator,
                    lteAPI.getChannelName());
            getView().showOnTrialInfoDialog(wrapper, descs, operator);

        } else {
            //按照时长套餐显示剩余天数（单位：秒）
            long stopTime = lteAPI.getPackageStopTime();
            // Start and stop are in seconds, so `now` is too, and stop is multiplied by 1000 for
            // the day count. A stop time already passed, or start at or after stop, shows nothing.
            long startTime = lteAPI.getPackageStartTime();
            if (startTime > 0 && stopTime > 0 && startTime < stopTime) {
                long now = System.currentTimeMillis() / 1000L;
                //判断套餐有效,当前时间早于套餐总有效期
                if (now < stopTime) {
                    // Uses `Math.abs` of the day difference. Fewer than 1 day left shows no
                    // dialog.
                    int remainingDays = Math.abs(DateUtil.getDayBetweenToDay(stopTime * 1000));
                    //剩余总时间大于0
                    if (remainingDays >= 1) {
                        String descs = getContext().getString(
                                SRC_devicelist_free_traffic_days_describe,
                                remainingDays + "");
                        String operator = getContext().getString(
                                SRC_devicelist_free_traffic_card_operator,
                                lteAPI.getChannelName());
                        getView().showOnTrialInfoDialog(wrapper, descs, operator);
                    }
                }
            }
        }
    }

    /**
     * Reacts to local device broadcasts. Option types 2, 5, 8 and 11 refresh the handled device
     * (and clear it), or else the device named by `uid_key`. Type 7 re-fetches that device's
     * options, or queues one type-7 command when the screen lacks focus. Wi-Fi, password, cloud
     * and nickname changes refresh the whole list, and trial-count changes refresh one row.
     */
    private class DeviceBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "DEVICE_OPTION_CHANGED":
                    int type = intent.getIntExtra("OPTION_TYPE", 0);
                    if (type == 2 || type == 5
                            || type == 8 || type == 11) {
                        // The handled device takes priority over `uid_key`, even when the
                        // broadcast names another device.
                        if (mHandleWrapper != null) {
                            getView().refreshItem(mHandleWrapper);
                            mHandleWrapper = null;
                        } else {
                            String uid = intent.getStringExtra("uid_key");
                            if (!TextUtils.isEmpty(uid)) {
                                DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(uid);
                                if (wrapper != null) {
                                    getView().refreshItem(wrapper);
                                }
                            }
                        }
                    } else if (type == 7) {
                        String uid = intent.getStringExtra("uid_key");
                        if (!TextUtils.isEmpty(uid)) {
                            DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(uid);
                            if (wrapper != null) {
                                if (mEnable) {
                                    refreshDeviceOptions(wrapper);
                                } else {
                                    // Only one type-7 command is kept in the queue, whichever
                                    // device it carries.
                                    boolean needAdd = true;
                                    if (!mViewCommands.isEmpty()) {
                                        for (ViewCommand cmd : mViewCommands) {
                                            if (cmd.type == type) {
                                                needAdd = false;
                                                break;
                                            }
                                        }
                                    }
                                    if (needAdd) {
                                        ViewCommand command = new ViewCommand();
                                        command.type = type;
                                        command.wrapper = wrapper;
                                        mViewCommands.add(command);
                                    }
                                }
                            }
                        }
                    }
                    break;
                case "DEVICE_WIFI_CHANGED":
                case "device_pwd_changed":// 修改密码成功
                case "CLOUD_STATE_CHANGED":// 云存绑定状态改变
                case "device_nick_changed":// 设备别名改变
                    getView().showRefresh(true);
                    break;
                // Lookup errors are logged and swallowed, so a bad intent cannot stop the
                // receiver.
                case "on_trial_times_change":// iot 试用数量发生变化
                    try {
                        String uid = intent.getStringExtra("uid_key");
                        if (!TextUtils.isEmpty(uid)) {
                            DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(uid);
                            if (wrapper != null) {
                                if (getView() != null) {
                                    getView().refreshItem(wrapper);
                                }
                            }
                        }

                    } catch (Exception e) {
                        JALog.e(TAG, "handle error!", e);
                    }

                    break;
            }
        }
    }

    /**
     * Connectivity changes reset the native transfer at once and restart the 4 s delay before
     * `NetworkRunnable`. Removing the pending run first means a burst of broadcasts results in one
     * run. Screen-off resets the transfer only while the current activity's class name matches
     * `X35MainActivity`.
     */
    private class NetworkBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    JAConnectorV2.nativeResetTransfer();
                    mHandler.removeCallbacks(NetworkRunnable);
                    mHandler.postDelayed(NetworkRunnable, 4000);
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    if ("com.bravora.modulemain.mvpdisplay.activity.X35MainActivity".equals(
                            ApplicationHelper.getInstance().getCurrentActivity().getClass().getName())) {
                        JAConnectorV2.nativeResetTransfer();

                    }
                    break;
            }
        }
    }

    private enum IOT_REQUEST_TYPE {
        BIND,
        UNBIND,
        ISTBIND
    }

}
