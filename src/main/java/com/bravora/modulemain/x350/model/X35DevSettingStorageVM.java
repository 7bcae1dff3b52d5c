/*
 * Drives a device's storage settings screen: it shows the local TF card section, an optional cloud
 * storage header, and runs formatting or repair with a polling thread that watches the card
 * status. initData must run first, because it reads the gateway flags and starts the TF card
 * session and the LTE traffic check; initCloudData is then called with the header bindings.
 * Network, device and thread callbacks reach the UI only through mHandler, which posts to the main
 * looper and is set to null in onCleared, so every callback checks it before posting.
 * mCurrentTFStatus, mIsFormatOver and mUpdateUiTimeInMillis are written by updateUI and read by
 * the polling thread to decide success, failure or a stuck query. Purchase, migration and download
 * actions end in router navigation, or in ViewAction and SingleLiveEvent values that the view
 * observes.
 */
package com.bravora.modulemain.x350.model;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ObservableField;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradelor.moduleperson.log.CloudStorageMigrationTipsLogger;
import com.google.gson.JsonObject;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.event.Events;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.OptionSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfoList;
import com.dalvafen.http.pojo.cloud.VNCloudServiceInfoList;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.IOTOnTrialBeanHelper;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.dalvafen.modulelist.util.VirtualSplicingUtil;
import com.bravora.commonutils.CommonUtils;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.mvvmbase.SingleLiveEvent;
import com.bravora.commonutils.mvvmbase.ViewAction;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.JAJsonParser;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.X35MainDeviceSettingHeaderCloudStorageBinding;
import com.bravora.modulemain.databinding.X35MainDeviceSettingSectionBinding;
import com.bravora.modulemain.helper.LteDevCloudHelper;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.utils.CloudSupportManager;
import com.bravora.modulemain.x350.view.adapter.X35DevSettingDataBindingAdapter;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * 存储管理ViewModel
 */
public class X35DevSettingStorageVM extends X35BaseSettingCommonListVM {

    /**
     * 通过主从设备进入页面
     */
    public static final String IS_GATEWAY_ENTER = "is_gateway_enter";
    /**
     * Intent extra read in initData; when true, updateUI leaves out the "format memory card" item.
     */
    public static final String IS_GATEWAY_CHANNEL_ENTER = "is_gateway_channel_enter";

    /**
     * TF卡异常，弹出维修对话框
     */
    public static final int SHOW_REPAIR_DIALOG = 0x25;
    /**
     * TF卡异常，弹出强制格式化对话框
     */
    public static final int SHOW_FORCE_FORMAT_DIALOG = 0x26;

    /**
     * 格式化结果
     */
    public static final int ACTION_FORMAT_RESULT = 0x23;
    /**
     * 修复结果
     */
    public static final int ACTION_REPAIR_RESULT = 0x24;
    /**
     * 强制格式化结果
     */
    public static final int ACTION_INIT_RESULT = 0x27;


    /**
     * Dialog IDs accepted by handleTFProgressResult; INIT only changes the success text, so an
     * INIT failure still shows the format-failure text.
     */
    private final static int TF_PROGRESS_TYPE_FORMAT = 0x01;
    private final static int TF_PROGRESS_TYPE_INIT = 0x02;
    private final static int TF_PROGRESS_TYPE_REPAIR = 0x03;


    private final static String TAG = "TFCardSetting";
    /**
     * Operation codes matched by dismissLoading(int); either one stops the polling thread.
     */
    private final static int FORMAT_OPERATION_CODE = 0x1234;
    private final static int FORCE_FORMAT_OPERATION_CODE = 0x2345;

    /**
     * 3 × 60 × 1000 = 180000 ms; the polling thread ends after this much wall-clock time and
     * reports mIsFormatOver as the result.
     */
    private final static long MAX_QUERY_TIME_IN_MILLS = 3 * 60 * 1000;//最多查询3分钟

    /**
     * SD卡无法获取信息时的重试次数
     */
    private int mRetryCount = 0;
    /**
     * 获取存储相关实例
     */
    private GetOptionSession mGetSession;
    /**
     * 当前TF卡的状态
     */
    private String mCurrentTFStatus = null;

    /**
     * TF卡本地空间条目信息
     */
    private X35SettingItem spaceItemInfo;

    /**
     * 查询TF卡状态的线程
     */
    private Thread mQueryThread = null;
    private int forceTime;
    /**
     * 格式化所需大概时间上限
     */
    private Long mMaxFormatTime = 90_000L;
    /**
     * 初始化时是否显示了加载框
     */
    private boolean mInitShowLoading;

    /**
     * 格式化完成
     */
    private boolean mIsFormatOver;

    /**
     * 最近一次更新状态时间，用于判定状态刷新是否卡住了
     */
    private long mUpdateUiTimeInMillis;

    /**
     * Kept so a new image toast cancels the previous one before showing.
     */
    private AlertToast mImageToast;
    /**
     * True when mFrom is 0x04; consumed once, on the first build of the storage section, to
     * possibly raise the repair dialog.
     */
    private boolean mShouldShowRepair;

    /**
     * 设备是否在主从设备中进入 相关频道是否为关联频道
     */
    private boolean isGatewayEnter;
    private boolean isGatewayChannelEnter;

    /**
     * Main-looper handler for UI work from background callbacks; set to null in onCleared, after
     * which callbacks drop their work.
     */
    private Handler mHandler;

    /**
     * Bound to the layout and refreshed by updateUI from the TF card status.
     */
    public final ObservableField<String> usedSpace = new ObservableField<>();
    public final ObservableField<String> desc = new ObservableField<>();
    public final ObservableField<String> status = new ObservableField<>();
    public final ObservableField<String> statusStr = new ObservableField<>();
    /**
     * Used percentage from getUsedProgress, 0 for states without a usable size.
     */
    public final ObservableField<Integer> progress = new ObservableField<>();

    /**
     * Fired from checkCanBuy when the device may buy cloud service and idle services can be
     * migrated instead.
     */
    private SingleLiveEvent<Void> _showMigrationDialog = new SingleLiveEvent<>();

    /**
     * Last connect callback registered by checkConnect, kept so onCleared can unregister it if it
     * did not unregister itself.
     */
    private DeviceEventCallback mConnectEventCallback;

    public X35DevSettingStorageVM(@NonNull Application application) {
        super(application);
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void initData(Intent parameter) {
        super.initData(parameter);
        isGatewayEnter = parameter.getBooleanExtra(IS_GATEWAY_ENTER, false);
        isGatewayChannelEnter = parameter.getBooleanExtra(IS_GATEWAY_CHANNEL_ENTER, false);

        // The repair flag only has an effect on the first section build in updateUI, and only when
        // the card shows the exception text.
        mShouldShowRepair = mFrom == 0x04;

        // Shows any cached status at once, then starts the held session that refreshes it.
        initTFCardData();
        initLTEInfo();
    }

    /**
     * Adds the cloud header only when cloud is supported and the page was not opened from a
     * gateway; it fills the thumbnail, name, ID and purchase state, and wires the buy/manage,
     * download and transfer actions. isGatewayEnter comes from initData, so this must run after
     * it.
     */
    public void initCloudData(X35DevSettingDataBindingAdapter adapter, X35MainDeviceSettingSectionBinding headerBinding, X35MainDeviceSettingHeaderCloudStorageBinding itemDataBinding) {
        //支持云存储，且非主从设备进入时，添加云存储布局
        if (!(!isSupportCloud() || isGatewayEnter)) {
            adapter.addHeaderView(headerBinding.getRoot());
            adapter.addHeaderView(itemDataBinding.getRoot());

            headerBinding.setItem(new X35SettingItem(1, getString(SrcStringManager.SRC_cloud_storage)));

            //加载设备缩略图
            boolean hasThumb = false;
            // IP/DDNS devices are keyed by their numeric device id, all others by UID, together
            // with the current channel.
            ThumbInfo thumbInfo = ThumbManager.getInstance().getThumb(mDeviceWrapper.isIPDDNSDev() ? String.valueOf(mDeviceWrapper.getInfo().getDevice_id()) : mDeviceWrapper.getUID(), mCurrentChannel);
            if (thumbInfo != null && thumbInfo.getPath() != null) {
                Bitmap thumb = BitmapUtil.loadBitmap(thumbInfo.getPath(), 2, 640);
                if (thumb != null) {
                    if (mDeviceWrapper.isTripleCameraDevice()) {//三目相机，使用虚拟拼图参数生成缩略图
                        thumb = BitmapUtil.getTripleSettingThumb(thumb, VirtualSplicingUtil.getVirtualSplicingParams(mDeviceWrapper));
                    } else if (mDeviceWrapper.isDualCameraDevice()) {//双目相机裁剪预览图，联动相机取下半部分，其他取上半部分
                        // Keeps half the frame height: with a 480-pixel-high image, linkage lenses
                        // take rows 240–479 and other dual cameras take rows 0–239.
                        int cropY = mDeviceWrapper.isLensSupportLinkageDevice() ? thumb.getHeight() / 2 : 0;
                        thumb = Bitmap.createBitmap(thumb, 0, cropY,
                                thumb.getWidth(), thumb.getHeight() / 2, new Matrix(), true);
                    }
                    // Triple-camera thumbnails keep the shape from the splicing step; all others
                    // are cropped to 4:3.
                    if (!mDeviceWrapper.isTripleCameraDevice()) {
                        thumb = BitmapUtil.crop4To3Bitmap(thumb);
                    }
                    // The crop may return null, in which case hasThumb stays false and the default
                    // image is used.
                    if (thumb != null) {
                        thumb = BitmapUtil.roundBitmap(thumb, DisplayUtil.dp2px(getApplication(), 1.2f));
                        Drawable drawable = new BitmapDrawable(null, thumb);
                        itemDataBinding.ivCameraAvatar.setImageDrawable(drawable);
                        hasThumb = true;
                    }
                }
            }
            if (!hasThumb) {
                // Binocular devices get a different default picture from the rest.
                Drawable defaultDrawable = ResourcesCompat.getDrawable(getApplication().getResources(), mDeviceWrapper.isBinocularDevice() ? R.mipmap.setting_info_img_device :
                        R.mipmap.setting_battery_img_default, null);
                itemDataBinding.ivCameraAvatar.setImageDrawable(defaultDrawable);
            }
            // May later replace the avatar with a side image from the server, using the current
            // drawable as Glide's error fallback.
            loadDevicePicture(itemDataBinding.ivCameraAvatar);

            itemDataBinding.setDevName(mDeviceInfo.getNickname());
            itemDataBinding.setDevId(getString(SrcStringManager.SRC_text_ID_1) + mDeviceInfo.getEseeid());

            // Bought channels show the management button and query the current service; others
            // show "open now" and the price.
            itemDataBinding.setHasBought(hasBought());
            if (hasBought()) {
                itemDataBinding.setBtnAction(getString(SrcStringManager.SRC_person_cloud_storage_management));
                checkCloudStatus(itemDataBinding);
            } else {
                itemDataBinding.setBtnAction(getString(SrcStringManager.SRC_deviceSetting_Open_now));

                itemDataBinding.setStorageStatus(getString(SrcStringManager.SRC_cloud_no_cloud_purchased));
                getCloudServicePrice(itemDataBinding);
            }

            itemDataBinding.tvCloudService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A wrong-password connection blocks both buying and managing.
                    if (SrcStringManager.SRC_devicelist_wrong_user_name_password == mDeviceWrapper.getConnectDescription()) {
                        showTipsMsg(getString(SrcStringManager.SRC_devicelist_device_password_error));
                        return;
                    }
                    if (hasBought()) {
                        gotoCloudService();
                    } else {
                        // Passing false when idle services exist makes checkCanBuy open the
                        // migration dialog instead of the store.
                        checkCanBuy(!hasCloudCanMigration());
                    }
                }
            });

            itemDataBinding.rlCloudVideoDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoDownloadPage(true);
                }
            });

            // When true, the transfer entry is shown and one tips log is uploaded for this page.
            boolean isCloudCanTransfer = checkCloudCanTransfer();
            itemDataBinding.setCloudCanTransfer(isCloudCanTransfer);
            itemDataBinding.transferCloudSl.setOnClickListener(v -> RouterUtil.build("/ModulePerson/CloudOfflineRebindActivityV2").withString("uid_key", mDeviceWrapper.getUID()).navigation());

            if (isCloudCanTransfer) {
                CloudStorageMigrationTipsLogger log = new CloudStorageMigrationTipsLogger();
                log.tipPosition("设备存储设置页");
                log.upload();
            }
        }
    }

    /**
     * Returns true only for a non-LTE device whose current channel has no purchase, when some
     * device in the list has been offline over 48 hours (172800000 ms) and has a bought channel
     * that is not a free service. LTE devices always get false here, and any exception during the
     * scan also gives false.
     */
    private boolean checkCloudCanTransfer() {
        try {
            if (mDeviceWrapper.getLTE().isSupport()) {
                if (!LteDevCloudHelper.getInstance().isAllowBuyCloud(mDeviceWrapper)) {
                    return false;
                }
            } else if (!mDeviceWrapper.getCloud().hasBought(mCurrentChannel)) {
                List<DeviceWrapper> deviceWrappers = DeviceListManager.getDefault().getList();
                if (deviceWrappers != null) {
                    for (DeviceWrapper deviceWrapper : deviceWrappers) {
                        long offlineTime = deviceWrapper.getDevStatusHelper().offlineTime;
                        if (offlineTime <= 0) continue;
                        // 离线超过48小时
                        if (System.currentTimeMillis() - offlineTime > 48 * 3600_000L) {
                            JSONArray allBoughtChannel = deviceWrapper.getCloud().getBoughtChannel(true);
                            if (allBoughtChannel.length() > 0) {
                                for (int i = 0; i < allBoughtChannel.length(); i++) {
                                    // Channels from the JSONArray are cast to int; a value of
                                    // another type throws, which the catch turns into false.
                                    int channelNo = (int) (allBoughtChannel.get(i));
                                    if (!deviceWrapper.getCloud().isFreeService(channelNo)) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 显示空数据提示
     */
    private void showEmpty(X35MainDeviceSettingHeaderCloudStorageBinding itemDataBinding) {
        // Clears both the status name and the date so no stale service shows.
        itemDataBinding.setStorageStatus("");
        itemDataBinding.tvTime.setText("");
    }

    /**
     * 获取云服务价格
     */
    private void getCloudServicePrice(@NonNull X35MainDeviceSettingHeaderCloudStorageBinding itemDataBinding) {
        // Builds the price text when the goods come back, e.g. currency 1, price 9.9, length 30
        // and a ceil other than 1 give "$9.9/30" followed by the days string; a null bean leaves
        // the time text unchanged.
        mDeviceWrapper.getCloud().getCloudServicePrice(new JAResultListener<Integer, GoodsInfo>() {
            @Override
            public void onResultBack(Integer id, GoodsInfo bean, IOException e) {
                if (bean != null) {
                    // A service_ceil of 1 uses one unit string, any other value uses the days
                    // string.
                    String unit = bean.getService_ceil() == 1 ? bean.getService_length() + getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeMM) : bean.getService_length() + getString(R.string.cloud_days);
                    int currencyType = bean.getCurrency_type();
                    itemDataBinding.setTime(getSymbolByCurrencyType(currencyType) + bean.getPrice() + "/" + unit);
                }
            }
        });
    }

    /**
     * Picks the service list API by device kind; a successful load with at least one entry goes to
     * updateCloudServiceStatus, while failure or an empty list clears the display on the main
     * thread.
     */
    private void checkCloudStatus(@NonNull X35MainDeviceSettingHeaderCloudStorageBinding itemDataBinding) {
        if (mDeviceWrapper.isLvDevice()) {
            mDeviceWrapper.getCloud().loadLvServices(new JAResultListener<Integer, LvCloudServiceInfoList>() {
                @Override
                public void onResultBack(Integer id, LvCloudServiceInfoList bean, IOException e) {
                    if (id == 1 && bean != null && bean.getData().getCount() > 0) {
                        updateCloudServiceStatus(itemDataBinding);
                    } else {
                        if (mHandler == null) {
                            return;
                        }
                        mHandler.post(() -> showEmpty(itemDataBinding));
                    }
                }
            });
        } else if (mDeviceWrapper.isVnDevice()) {
            mDeviceWrapper.getCloud().loadVNServices(new JAResultListener<Integer, VNCloudServiceInfoList>() {
                @Override
                public void onResultBack(Integer id, VNCloudServiceInfoList bean, IOException e) {
                    if (id == 1 && bean != null && bean.getData().getCount() > 0) {
                        updateCloudServiceStatus(itemDataBinding);
                    } else {
                        if (mHandler == null) {
                            return;
                        }
                        mHandler.post(() -> showEmpty(itemDataBinding));
                    }
                }
            });
        } else {
            mDeviceWrapper.getCloud().loadServices(new JAResultListener<Integer, CloudServiceInfoList>() {
                @Override
                public void onResultBack(Integer id, CloudServiceInfoList bean, IOException e) {
                    if (id == 1 && bean != null && bean.getCount() > 0) {
                        updateCloudServiceStatus(itemDataBinding);
                    } else {
                        if (mHandler == null) {
                            return;
                        }
                        mHandler.post(() -> showEmpty(itemDataBinding));
                    }
                }
            });
        }
    }

    /**
     * Reads the cached services of the current channel: the shown name is the last service in list
     * order that has already started, and the shown date is the latest end time of all services,
     * started or not. For example, A started with end T1 and B not yet started with end T2 > T1
     * show A's name with T2's date.
     */
    private void updateCloudServiceStatus(@NonNull X35MainDeviceSettingHeaderCloudStorageBinding itemDataBinding) {
        List<CloudServiceInfo> cloudServices = mDeviceWrapper.getCloud().getChannelServices(mCurrentChannel);
        if (cloudServices == null) {
            showEmpty(itemDataBinding);
            return;
        }

        JALog.d(TAG, () -> "cloudServices: " + cloudServices.size());
        CloudServiceInfo cloudServiceInfo = null;
        final long now = System.currentTimeMillis();
        long endTime = 0;
        for (CloudServiceInfo info : cloudServices) {
            // Server times are in seconds; multiplying by 1000L gives milliseconds in long
            // arithmetic.
            long startTime = info.getCloud_starttime() * 1000L;
            long endTime2 = info.getCloud_endtime() * 1000L;

            // Passes a logger object so the message text is built by the logger, not here.
            JALog.d(TAG, new CloudServiceLogMessage(info, startTime, endTime2, now));

            // 开始时间在当前时间之前，置为当前生效
            if (startTime <= now) {
                cloudServiceInfo = info;
            }
            endTime = Math.max(endTime, endTime2);
        }
        // Final copies so the lambda and Runnable can capture the loop results.
        final CloudServiceInfo finalCloudServiceInfo = cloudServiceInfo;
        final long maxEndTime = endTime;
        JALog.d(TAG, () -> "mCloudService == null ? " + (finalCloudServiceInfo == null));

        if (mHandler == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (finalCloudServiceInfo != null) {
                    itemDataBinding.setStorageStatus(finalCloudServiceInfo.getCloud_name());
                    // Locale.ENGLISH fixes the digits and separators; the date uses the device's
                    // default time zone.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
                    itemDataBinding.setTime(formatter.format(maxEndTime));
                } else {
                    showEmpty(itemDataBinding);
                }
            }
        });
    }

    /**
     * Package-private formatter used by CloudServiceLogMessage, producing "[id] name: start -> end
     * / now --> video" with times in milliseconds.
     */
    static String cloudServiceLogText(
            CloudServiceInfo info,
            long startTime,
            long endTime,
            long now
    ) {
        return "[" + info.getCloud_id() + "] " + info.getCloud_name() + ": " + startTime + " -> "
                + endTime + " / " + now + " --> " + info.getCloud_video();
    }

    /**
     * Same decision as the header button, for callers outside the cloud header.
     */
    public void handleCloudServiceClick() {
        if (SrcStringManager.SRC_devicelist_wrong_user_name_password == mDeviceWrapper.getConnectDescription()) {
            showTipsMsg(getString(SrcStringManager.SRC_devicelist_device_password_error));
            return;
        }
        if (mDeviceWrapper.getCloud().hasBought(mCurrentChannel)) {
            gotoCloudService();
        } else {
            checkCanBuy(!hasCloudCanMigration());
        }
    }

    /**
     * 判断当前是否有可迁移的云服务
     */
    private boolean hasCloudCanMigration() {
        // Requests services with no listener, then reads whatever idle list the cloud object holds
        // at that moment.
        mDeviceWrapper.getCloud().loadServices(null);
        List<CloudServiceInfo> idleCloudServices = mDeviceWrapper.getCloud().getIdleServices();
        return idleCloudServices != null && !idleCloudServices.isEmpty();
    }

    /**
     * Shows loading, asks the server whether this device may buy, then on the main thread: id 1
     * with true buys (isBuyCloud) or opens migration, id 1 with false reports the device bound
     * elsewhere, any other id reports a network problem.
     */
    private void checkCanBuy(boolean isBuyCloud) {
        if (SrcStringManager.SRC_devicelist_wrong_user_name_password == mDeviceWrapper.getConnectDescription()) {
            showTipsMsg(getString(SrcStringManager.SRC_devicelist_device_password_error));
            return;
        }

        showLoading();
        mDeviceWrapper.getCloud().checkWhetherCanBuyOrNot(new JAResultListener<Integer, Object>() {
            @Override
            public void onResultBack(final Integer id, final Object obj, IOException e) {
                if (mHandler == null) {
                    return;
                }
                mHandler.post(() -> {
                    dismissLoading();
                    // Rechecked because the connection description may have changed while the
                    // request was pending.
                    if (SrcStringManager.SRC_devicelist_wrong_user_name_password == mDeviceWrapper.getConnectDescription()) {
                        showTipsMsg(getString(SrcStringManager.SRC_devicelist_device_password_error));
                        return;
                    }
                    if (id == 1) {
                        // The result object is unboxed as a Boolean when id is 1.
                        if ((boolean) obj) {
                            if (isBuyCloud) {
                                // 去购买新的
                                checkConnect(true);
                            } else {
                                // 去迁移云服务
                                _showMigrationDialog.call();
                            }
                        } else {
                            showErrorMsg(getString(SrcStringManager.SRC_devicelist_cloud_other_bound));
                        }
                    } else {
                        showErrorMsg(getString(SrcStringManager.SRC_cloud_network_anomalies));
                    }
                });
            }
        });
    }

    /**
     * Navigates right away if the channel is connected; otherwise registers a one-shot connect
     * listener and starts a connection unless one is already in progress.
     */
    public void checkConnect(final boolean buyCloud) {
        if (mDevice.isConnected(mCurrentChannel)) {
            if (buyCloud) {
                gotoCloudStore();
            } else {
                gotoCloudMigrate();
            }
        } else {
            showLoading();
            DeviceEventCallback connectEventCallback = new DeviceEventCallback() {
                @Override
                public void onConnectChanged(MonitorDevice device, int connecttype, int devChannel) {
                    super.onConnectChanged(device, connecttype, devChannel);
                    if (mHandler == null) {
                        mDevice.unregisterEventCallback(this);
                        return;
                    }
                    switch (connecttype) {
                        // 连接失败
                        case 2:
                        case 3:
                        case 9:
                        case 11:
                        case 12:
                            dismissLoading();
                            if (buyCloud) {
                                showErrorMsg(getString(SrcStringManager.SRC_cloud_offline_device_not_buy));
                            } else {
                                showErrorMsg(getString(SrcStringManager.SRC_Playback_migrate_device_offline));
                            }
                            mDevice.unregisterEventCallback(this);
                            break;
                        // 已连接
                        case 6:
                            dismissLoading();
                            mDevice.unregisterEventCallback(this);
                            if (buyCloud) {
                                gotoCloudStore();
                            } else {
                                gotoCloudMigrate();
                            }
                            break;
                    }
                }

                @Override
                public int onRegisterParamGet() {
                    return 1;
                }
            };
            // Registered before connect so the first status change is not missed; each call
            // overwrites the stored callback.
            mDevice.registerEventCallback(connectEventCallback);
            mConnectEventCallback = connectEventCallback;
            if (!mDevice.isConnecting(mCurrentChannel)) {
                mDevice.connect(mCurrentChannel);
            }
        }
    }

    private void gotoCloudMigrate() {
        RouterUtil.build("/ModulePerson/CloudRebindActivityV2")
                .withString("uid_key", mDeviceWrapper.getUID())
                .withString(ReferConstant.REFER_FROM, "设备存储设置页")
                .navigation();
    }

    private void gotoCloudStore() {
        RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                .withInt("from", 14)
                .withString("uid_key", mDeviceWrapper.getUID())
                .withInt("channel", mCurrentChannel)
                .navigation();
    }

    private void gotoCloudService() {
        if (SrcStringManager.SRC_devicelist_wrong_user_name_password == mDeviceWrapper.getConnectDescription()) {
            showTipsMsg(getString(SrcStringManager.SRC_devicelist_device_password_error));
            return;
        }
        RouterUtil.build("/ModuleMain/CloudServiceActivityV2")
                .withString("uid_key", mDeviceWrapper.getUID())
                .withInt("channel", mCurrentChannel)
                .navigation();
    }

    /**
     * Same store route as gotoCloudStore, with a different "from" value.
     */
    public void gotoIOTStore() {
        RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                .withInt("from", 22)
                .withString("uid_key", mDeviceWrapper.getUID())
                .withInt("channel", mCurrentChannel)
                .navigation();
    }

    /**
     * Shows cached status, then commits a held get-session for TF card data; success refreshes the
     * UI, failure retries up to three times, and the first result or final failure dismisses
     * loading.
     */
    private void initTFCardData() {
        updateUI();
        mInitShowLoading = true;
        (mGetSession = mDeviceOption.newGetSession()
                .usePassword()
                .appendTFCardManager(false)
                .holdSession()
                .addListener((MonitorDevice device, int resultCode, int requestCode, int requestId) -> {
                    if (resultCode == 0) {
                        if (mInitShowLoading) {
                            mInitShowLoading = false;
                            dismissLoading();
                        }
                        updateUI();
                    } else {
                        if (mRetryCount < 3) {//重试
                            mRetryCount++;
                            if (mGetSession == null) {
                                return;
                            }
                            // Re-commits the same held session rather than building a new one.
                            mGetSession.commit();
                        } else if (mInitShowLoading) {
                            mInitShowLoading = false;
                            dismissLoading();
                        }
                    }
                })).commit();
    }

    /**
     * Synchronized so calls from the session listener do not interleave; an empty status returns
     * without touching the UI or the update timestamp, which lets the polling thread treat the
     * query as stuck.
     */
    private synchronized void updateUI() {
        String status = mDeviceOption.getTFCardStatus();
        if (TextUtils.isEmpty(status)) {
            return;
        }
        // Read by the polling thread to tell whether status updates are still arriving.
        mUpdateUiTimeInMillis = SystemClock.uptimeMillis();
        //异常说明
        String showStatus = null;
        mCurrentTFStatus = status;
        this.status.set(status);
        String statusDescription = "";
        if ("no_tfcard".equals(mCurrentTFStatus)) {
            usedSpace.set(getString(SrcStringManager.SRC_tfCard_nothing));
            this.desc.set("");
            progress.set(0);
            statusStr.set("");
            showStatus = getString(SrcStringManager.SRC_devicesetting_TF_card_not_detected);
            statusDescription = "";
        } else if ("ok".equals(mCurrentTFStatus)) {//正常
            // Any "ok" reading marks a format as finished for the polling thread.
            mIsFormatOver = true;
            // E.g. total "32000" and leave "8000" give 100 − round(25) = 75, shown as "75%".
            progress.set(getUsedProgress(mDeviceOption.getTFCardTotalSpace(), mDeviceOption.getTFCardLeaveSpace()));
            usedSpace.set(String.valueOf(progress.get()) + "%");
            this.desc.set(getString(SrcStringManager.SRC_Devicesetting_Used_capacity));
            statusStr.set(getString(SrcStringManager.SRC_tfCard_normal));
            statusDescription = getString(SrcStringManager.SRC_deviceSetting_good_condition);
            showStatus = getString(SrcStringManager.SRC_Devicesetting_Used_capacity) + ": " + usedSpace.get();
        } else if ("exception".equals(mCurrentTFStatus) || "abnormal".equals(mCurrentTFStatus)) {
            usedSpace.set(getString(SrcStringManager.SRC_cloud_unknow));
            this.desc.set("");
            progress.set(0);
            statusStr.set(getString(SrcStringManager.SRC_tfCard_exception));
            showStatus = getString(SrcStringManager.SRC_Devicesetting_Used_capacity) + ": --";
            statusDescription = getString(SrcStringManager.SRC_tfCard_exception);
            //如果是未格式化则显示为未格式化
        } else if ("no_format".equals(mCurrentTFStatus)) {
            progress.set(getUsedProgress(mDeviceOption.getTFCardTotalSpace(), mDeviceOption.getTFCardLeaveSpace()));
            usedSpace.set(String.valueOf(progress.get()) + "%");
            this.desc.set(getString(SrcStringManager.SRC_Devicesetting_Used_capacity));
            statusStr.set(getString(SrcStringManager.SRC_tfCard_noFormat));
            statusDescription = getString(SrcStringManager.SRC_tfCard_noFormat);
            showStatus = getString(SrcStringManager.SRC_Devicesetting_Used_capacity) + ": " + usedSpace.get();
        } else if ("formatting".equals(mCurrentTFStatus)) {
            usedSpace.set(getString(SrcStringManager.SRC_cloud_unknow));
            this.desc.set("");
            progress.set(0);
            statusStr.set(getString(SrcStringManager.SRC_formatting));
            showStatus = getString(SrcStringManager.SRC_Devicesetting_Used_capacity) + ": --";
            statusDescription = getString(SrcStringManager.SRC_formatting);
        } else if ("force_format".equals(mCurrentTFStatus)) {
            progress.set(getUsedProgress(mDeviceOption.getTFCardTotalSpace(), mDeviceOption.getTFCardLeaveSpace()));
            usedSpace.set(String.valueOf(progress.get()) + "%");
            this.desc.set(getString(SrcStringManager.SRC_Devicesetting_Used_capacity));
            statusStr.set(getString(SrcStringManager.SRC_tfCard_noFormat));
            showStatus = getString(SrcStringManager.SRC_Devicesetting_Used_capacity) + ": " + usedSpace.get();
            statusDescription = getString(SrcStringManager.SRC_tfCard_exception);
            // Raised only when no polling thread runs, so a format started here is not interrupted
            // by the dialog.
            if (mQueryThread == null) {
                getAction().postValue(new ViewAction<>(SHOW_FORCE_FORMAT_DIALOG, ""));
            }
        } else {
            progress.set(getUsedProgress(mDeviceOption.getTFCardTotalSpace(), mDeviceOption.getTFCardLeaveSpace()));
            usedSpace.set(String.valueOf(progress.get()) + "%");
            this.desc.set(getString(SrcStringManager.SRC_Devicesetting_Used_capacity));
            statusStr.set(getString(SrcStringManager.SRC_tfCard_normal));
            showStatus = getString(SrcStringManager.SRC_Devicesetting_Used_capacity) + ": " + usedSpace.get();
            statusDescription = getString(SrcStringManager.SRC_deviceSetting_good_condition);
        }
        // The first non-empty status builds the section: the space item, a download item except on
        // Lv devices, and a format item except on NVRs or when entered from a gateway channel.
        if (spaceItemInfo == null) {
            addSection(getString(SrcStringManager.SRC_deviceSetting_Local_storage));
            spaceItemInfo = addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Local_storage_space), showStatus, statusDescription).withItemTag("storage_setting_item_native_storage_space");
            if (!mDeviceWrapper.isLvDevice()) {
                X35SettingItem item = addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Download_local_video_files)).withItemTag("storage_setting_item_load_native_video_file");
                if (!"ok".equals(mCurrentTFStatus)) {
                    item.setTitleColor(getApplication().getResources().getColor(R.color.src_text_c3));
                }
            }
            if (!mDeviceWrapper.isNVR() && !isGatewayChannelEnter) {
                X35SettingItem item = addCommonItem(getString(SrcStringManager.SRC_deviceSetting_Format_memory_card)).withItemTag("storage_setting_item_format_native_storage");
                if ("no_tfcard".equals(mCurrentTFStatus) || "formatting".equals(mCurrentTFStatus)) {
                    //无卡或格式化中时标题置灰
                    item.setTitleColor(getApplication().getResources().getColor(R.color.src_text_c3));
                }
            }
            if (mShouldShowRepair) {
                mShouldShowRepair = false;
                // Only the "exception" and "abnormal" states set this text, so only they raise the
                // repair dialog.
                if (getString(SrcStringManager.SRC_tfCard_exception).equals(statusStr.get())) {//TF卡异常时弹出维修对话框
                    postAction(() -> SHOW_REPAIR_DIALOG);
                }
            }
        } else {
            spaceItemInfo.setSubTitle(showStatus);
            spaceItemInfo.setRightText(statusDescription);
        }
        // The right text is highlighted for exception, abnormal and both unformatted states (their
        // statusStr is the no-format text); all other states use the plain color.
        spaceItemInfo.setRightTextColor(getApplication().getResources().getColor(!"exception".equals(mCurrentTFStatus) && !"abnormal".equals(mCurrentTFStatus) && !getString(SrcStringManager.SRC_tfCard_noFormat).equals(statusStr.get()) ? R.color.src_text_c3 : R.color.src_c32));
        // Publishes the changed item list once per update.
        postItems();
    }

    /**
     * True only when the device has an LTE interface reporting another card in use or a card state
     * exception.
     */
    public boolean isDownloadVideoException() {
        boolean isException = false;
        if (mDeviceWrapper != null && mDeviceWrapper.getLTE() != null) {
            LTEAPI lteapi = mDeviceWrapper.getLTE();
            if (lteapi.isLimitByUsingOtherCard() || lteapi.isCardStateException()) {
                isException = true;
            }
        }
        return isException;
    }

    /**
     * Returns the used percentage; null or non-digit input yields 100, and a total of 0 returns
     * 100 too.
     */
    private int getUsedProgress(String total, String leave) {
        int progress = 100;
        if (total != null && leave != null && TextUtils.isDigitsOnly(total) && TextUtils.isDigitsOnly(leave)) {
            int theTotal = Integer.parseInt(total);
            int theLeave = Integer.parseInt(leave);
            if (theTotal == 0) {
                return 100;
            }
            // Float division avoids integer truncation, e.g. leave 1 of total 3 gives 100 −
            // round(33.33) = 67.
            progress -= Math.round(theLeave * 1F / theTotal * 100);
        }
        return progress;
    }

    /**
     * 格式化TF卡
     *
     * @param isException 是否是TF卡异常状态，正常情况下为用户点击格式化
     * @param isForce     是否是强制格式化
     */
    public void doFormat(boolean isException, boolean isForce) {
        if (mDeviceOption.newSetSession()
                .closeAfterFinish()
                .usePassword()
                .formatTFCard()
                .addListener(new OptionSessionCallback() {
                    @Override
                    public void onSessionListener(MonitorDevice device, int result, int error, int i) {
                        if (result == 0) {
                            checkTFCardStatus(isException, isForce);
                        } else {
                            getAction().postValue(new ViewAction<>(isException ? ACTION_REPAIR_RESULT : ACTION_FORMAT_RESULT, false));
                            dismissLoading();
                        }
                    }
                })
                .commit() != 0) {
            getAction().postValue(new ViewAction<>(isException ? ACTION_REPAIR_RESULT : ACTION_FORMAT_RESULT, false));
        }
    }

    /**
     * 使用线程循环去查询TF卡的状态
     *
     * @param isException 是否是TF卡异常状态，正常情况下为用户点击格式化
     * @param isForce     是否是强制格式化
     */
    private void checkTFCardStatus(boolean isException, boolean isForce) {
        // Resets the finish flag and update time before polling; if a thread is already running no
        // new one starts, and this call's flags are not used.
        mIsFormatOver = false;
        mUpdateUiTimeInMillis = SystemClock.uptimeMillis();
        if (mQueryThread == null) {
            mQueryThread = new Thread() {
                private int mTfCardStatusRepeatCount;

                @Override
                public void run() {
                    // Polls once per second against the status at start; the rules below end it
                    // with success, failure or the timeout result.
                    String lastStatus = mCurrentTFStatus;
                    long queryStatusTimeInMs = System.currentTimeMillis();
                    long updateTimeInMillis = queryStatusTimeInMs;
                    while (!isInterrupted()) {
                        long currentUpdateTime = System.currentTimeMillis();
                        // A missing card that persists past 10 seconds of polling fails the
                        // operation.
                        if ("no_tfcard".equals(mCurrentTFStatus) && currentUpdateTime - queryStatusTimeInMs > 10_000) {
                            onResult(false);
                            return;
                        }
                        // If the starting status was empty the repeat check never runs, since
                        // lastStatus is only updated inside it.
                        if (!TextUtils.isEmpty(lastStatus)) {
                            if (lastStatus.equals(mCurrentTFStatus)) {
                                mTfCardStatusRepeatCount++;
                                // More than 90 consecutive loops with the pre-format status
                                // unchanged counts as the card not reacting.
                                if (mTfCardStatusRepeatCount > mMaxFormatTime / 1000) {
                                    JALog.i(TAG, "run: Status repeat, abort!!!");
                                    onResult(false);
                                    return;
                                }
                            } else {
                                mTfCardStatusRepeatCount = 0;
                                // "formatting" resets the counter but is not stored, so the
                                // comparison stays against the non-formatting status.
                                if (!"formatting".equals(mCurrentTFStatus)) {
                                    lastStatus = mCurrentTFStatus;
                                }
                            }
                        }
                        // After three minutes the result is whatever mIsFormatOver says.
                        if (Math.abs(System.currentTimeMillis() - queryStatusTimeInMs) >= MAX_QUERY_TIME_IN_MILLS) {
                            JALog.d(TAG, () -> "run: Query timeout: " + mIsFormatOver);
                            onResult(mIsFormatOver);
                            return;
                        } else if (currentUpdateTime - updateTimeInMillis > 5000) {
                            if (mIsFormatOver) {
                                onResult(true);
                                return;
                            }
                            boolean isQueryStuck = SystemClock.uptimeMillis() - mUpdateUiTimeInMillis >= mMaxFormatTime;
                            if (isQueryStuck || mGetSession == null) {
                                onResult(false);
                                return;
                            }
                            mGetSession.commit();
                            updateTimeInMillis = currentUpdateTime;
                        }
                        try {
                            // Interruption during sleep exits without calling onResult, so no
                            // result action is posted.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            Log.d(TAG, "run: Interrupted");
                            mQueryThread = null;
                            return;
                        }
                    }
                    Log.d(TAG, "run: Interrupted");
                    mQueryThread = null;
                }


                // Posts the outcome to the main thread and clears mQueryThread at once; success
                // clears every channel's events, and for a repair also sends a local
                // DEVICE_OPTION_CHANGED broadcast with OPTION_TYPE 8 and the device UID.
                private void onResult(final boolean isSuccess) {
                    if (mHandler == null) {
                        return;
                    }
                    mHandler.post(() -> {
                        dismissLoading();
                        if (isSuccess) {
                            forceTime = 0;
                            getAction().postValue(new ViewAction<>(isException ? ACTION_REPAIR_RESULT : ACTION_FORMAT_RESULT, true));
                            for (int i = 0; i < mDeviceWrapper.getChannelCount(); i++) {
                                Events events = mDevice.getCamera(i).getEvents();
                                if (events != null) {
                                    events.clear();
                                }
                            }
                            if (isException) {
                                Intent intent = new Intent("DEVICE_OPTION_CHANGED");
                                intent.putExtra("OPTION_TYPE", 8);
                                intent.putExtra("uid_key", mDeviceWrapper.getUID());
                                LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent);
                            }
                        } else {
                            // A forced format reports failure under ACTION_INIT_RESULT; other
                            // failures use the repair or format action.
                            if (!isForce) {
                                getAction().postValue(new ViewAction<>(isException ? ACTION_REPAIR_RESULT : ACTION_FORMAT_RESULT, false));
                            } else {
                                getAction().postValue(new ViewAction<>(ACTION_INIT_RESULT, false));
                            }
                        }
                    });
                    mQueryThread = null;
                }
            };
            mQueryThread.start();
        }
    }

    /**
     * Opens the cloud or TF card download page for the current channel; from a gateway it opens
     * the channel download page with the same bundle.
     */
    public void gotoDownloadPage(boolean isCloud) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_download_type", isCloud ? 0 : 1); //0：云视频，1：TF卡视频
        bundle.putString("uid_key", mDeviceWrapper.getUID());
        bundle.putInt("channel", mCurrentChannel);
        bundle.putLong("key_select_info_time", System.currentTimeMillis());
        bundle.putInt("from", 2);

        if (isGatewayEnter) {
            RouterUtil.build("/ModuleMain/X35DevSettingDownloadChanelActivity").with(bundle).navigation();
        } else {
            RouterUtil.build(isCloud ? "/ModuleMain/CloudVideoDownloadActivity" : "/ModuleMain/TFCardVideoDownloadActivity")
                    .with(bundle)
                    .navigation();
        }
    }

    /**
     * 处理提示框逻辑
     *
     * @param isSuccess 是否成功
     * @param dialogID  操作类型（格式化、初始化、修复）
     */
    public void handleTFProgressResult(boolean isSuccess, int dialogID) {
        int messageTmp = SrcStringManager.SRC_tfCard_format_fail;
        int message = SrcStringManager.SRC_Devicesetting_Format_succeeded;
        switch (dialogID) {
            case TF_PROGRESS_TYPE_FORMAT:
                message = SrcStringManager.SRC_Devicesetting_Format_succeeded;
                messageTmp = SrcStringManager.SRC_tfCard_format_fail;
                break;
            case TF_PROGRESS_TYPE_INIT:
                message = SrcStringManager.SRC_deviceSetting_Initialization_succeeded;
                break;
            case TF_PROGRESS_TYPE_REPAIR:
                message = SrcStringManager.SRC_devicesetting_repair_success;
                messageTmp = SrcStringManager.SRC_devicesetting_repair_fail;
                break;
        }
        if (isSuccess) {
            showSuccessMsg(getString(message));
        } else {
            showImageToast(R.mipmap.equipment_tip_1, messageTmp);
        }
    }

    /**
     * 显示 显示图片的Toast
     *
     * @param imageID 图片ID
     * @param textID  文字ID
     */
    private void showImageToast(int imageID, int textID) {
        if (mImageToast != null) {
            mImageToast.cancel();
        }
        mImageToast = new AlertToast(CommonUtils.getContext());
        mImageToast.setImageResource(imageID);
        mImageToast.setImageText(textID);
        mImageToast.setDuration(Toast.LENGTH_SHORT);
        mImageToast.show();
    }

    /**
     * For non-group LTE devices whose package type is -1, queries mobile traffic and, on status 0
     * or 1, asks the LTE object to re-evaluate its package list.
     */
    private void initLTEInfo() {
        final LTEAPI lte = mDeviceWrapper.getLTE();
        if (!mDeviceWrapper.isGroup() && lte.isSupport()) {
            if (lte.getPackageType() == -1) {
                lte.checkMobileTraffic(new CommandResultListener() {
                    @Override
                    public void onCommandResult(String connectKey, int status, int index) {
                        switch (status) {
                            case 0:
                            case 1:
                                lte.judgePackageListChange(true, null);
                                break;
                        }
                    }
                }, true);
            }
        }
    }

    /**
     * 当前的4G套餐是否为IOT试用状态
     */
    public boolean isIOTOnTrialPackage(boolean detectExpired) {
        LTEAPI lte = mDeviceWrapper.getLTE();
        if (!lte.isSupport()) {//不支持4G
            return false;
        }
        if (!shouldHandleDeviceOnTrialInfo()) {
            return false;
        }
        if (lte.hasCanUsePackAfterOnTrial()) {
            return false;
        }
        IOTOnTrialTipsTool.OnTrialCacheBean cacheBean = IOTOnTrialBeanHelper.getCacheBean(mDeviceWrapper);

        long stopTime = cacheBean.getStopTime();
        long startTime = cacheBean.getStartTime();
        int count = cacheBean.getIotCardTotalTimes() > 0 ? cacheBean.getIotCardCanUseCnt() : cacheBean.getPackageCanUseCnt();
        boolean hasTimeQuota = false;//是否还有时长体验
        boolean hasCntQuota = false;//是否还有次数体验
        int totalCnt = cacheBean.getIotCardTotalTimes() > 0 ? cacheBean.getIotCardTotalTimes() : cacheBean.getPackageTotalTimes();
        // Count quota wins when any total exists; only without one is the time window used, with
        // stopTime in seconds.
        if (totalCnt > 0) {
            hasCntQuota = count > 0;
        } else if (stopTime > 0 && startTime > 0) {
            hasTimeQuota = System.currentTimeMillis() < stopTime * 1000;
        }
        // E.g. no counts and stopTime in the future give true with detectExpired and false without
        // it.
        return detectExpired ? hasTimeQuota || hasCntQuota : hasCntQuota;
    }

    /**
     * Returns true only when the ODM switch enables LTE trials, the network is not multi-net or is
     * in GSM mode, and options are missing or report a non-empty ICCID.
     */
    private boolean shouldHandleDeviceOnTrialInfo() {
        boolean disableJudgeNetworkMode = !JAODMManager.mJAODMManager.getJaMe().isEnableLTEOnTrialPackage();
        if (disableJudgeNetworkMode) {
            return false;
        }
        boolean multiNet = false;
        boolean isGsmMode = false;
        Options options = mDeviceWrapper.getDevice().getOptions();
        // Live options are used when they report multi-net support; the current network string is
        // also cached for later visits.
        if (options != null && options.supportMultiNet() != null) {
            Boolean supportMultiNet = options.supportMultiNet();
            multiNet = supportMultiNet != null && supportMultiNet;
            isGsmMode = multiNet && "Gsm".equals(options.getCurNetworkV2());

            if (!TextUtils.isEmpty(options.getCurNetworkV2())) {
                mDeviceWrapper.getDisplay().getCache().setMultiNetStyle(options.getCurNetworkV2());
            }

            // A multi-net device not currently on GSM still counts as GSM if its configured mode
            // is GSM.
            if (multiNet && !isGsmMode) {
                isGsmMode = "Gsm".equals(options.getNetworkModeV2(false));
            }
        } else {
            // Without live options the cached style decides: any non-empty value means multi-net,
            // "Gsm" means GSM mode.
            String networkStyle = mDeviceWrapper.getDisplay().getCache().getMultiNetStyle();//从网络模式缓存中取
            multiNet = !TextUtils.isEmpty(networkStyle);
            isGsmMode = "Gsm".equals(networkStyle);
        }

        boolean finalMultiNet = multiNet;
        boolean finalIsGsmMode = isGsmMode;
        JALog.d("NetworkMode", () -> "storage shouldHandleDeviceOnTrialInfo: " + finalMultiNet + ", " + finalIsGsmMode);
        boolean excludeOldFirmware = !multiNet || isGsmMode;
        boolean excludeWifiDevice = options == null || !TextUtils.isEmpty(options.getLTEICCID());
        return excludeOldFirmware && excludeWifiDevice;
    }

    /**
     * Group devices and shared devices never show cloud storage.
     */
    private boolean isSupportCloud() {
        return !mDeviceWrapper.isGroup() && mDeviceWrapper.getCloud().isSupport() && !mDeviceWrapper.isFromShare();
    }

    private boolean hasBought() {
        return mDeviceWrapper.getCloud().hasBought(mCurrentChannel);
    }

    /**
     * 加载设备侧面图
     */
    private void loadDevicePicture(ImageView imageView) {
        if (OpenAPIManager.getInstance().isLocalMode() || mAccessToken == null) {
            return;
        }
        String serialNum;
        // Single-channel devices other than TouchNVR use the UID; others use the current channel's
        // serial number.
        if (mDeviceWrapper.getChannelCount() <= 1 && !mDeviceWrapper.isTouchNVR()) { //单通道设备且非TouchNVR时使用UID
            serialNum = mDeviceWrapper.getUID();
        } else {
            serialNum = mDeviceOption.getChannelSerialNum(mCurrentChannel);
        }
        if (TextUtils.isEmpty(serialNum)) {
            return;
        }
        OpenAPIManager.getInstance().getDeviceController().getIotPfDevProductInfo(mAccessToken, serialNum, 6, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer result, BaseInfo bean, IOException e) {
                if (result == 1 && bean != null) {
                    JsonObject jsonObject = JAJsonParser.getInstance().parse(bean.toString()).getAsJsonObject();
                    if (!"200".equals(jsonObject.get("ack").getAsString())) {
                        return;
                    }
                    JsonObject data = jsonObject.getAsJsonObject("data");
                    if (null == data || null == data.get("sideImgUrl") || data.get("sideImgUrl").isJsonNull()) {
                        return;
                    }
                    String sideImgUrl = data.get("sideImgUrl").getAsString();
                    if (!TextUtils.isEmpty(sideImgUrl)) {
                        if (mHandler == null) {
                            return;
                        }
                        mHandler.post(() -> {
                            Glide.with(imageView).load(sideImgUrl)
                                    .apply(new RequestOptions().error(imageView.getDrawable())).into(imageView);
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void onCleared() {
        // Closes the session, stops polling, drops pending posts and nulls the handler so late
        // callbacks do nothing, then removes any connect listener still registered.
        super.onCleared();
        if (mGetSession != null) {
            mGetSession.close();
            mGetSession = null;
        }
        if (mQueryThread != null) {
            if (mQueryThread.isAlive()) {
                mQueryThread.interrupt();
            }
            mQueryThread = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mConnectEventCallback != null && mDevice != null) {
            mDevice.unregisterEventCallback(mConnectEventCallback);
            mConnectEventCallback = null;
        }
    }

    public SingleLiveEvent<Void> getShowMigrationDialog() {
        return _showMigrationDialog;
    }

    public boolean supportCloudEntry() {
        return CloudSupportManager.showWithPurchasedCloud4GDev(mDeviceWrapper);
    }

    /**
     * Only the two format operation codes stop polling; the interrupted thread exits without
     * posting a result.
     */
    public void dismissLoading(int operationCode) {
        if (FORMAT_OPERATION_CODE == operationCode || FORCE_FORMAT_OPERATION_CODE == operationCode) {
            if (mQueryThread != null) {
                if (mQueryThread.isAlive()) {
                    mQueryThread.interrupt();
                }
                mQueryThread = null;
            }
        }
    }

    /**
     * Maps currency codes 0–16 to display prefixes; the default label shares case 0, so any other
     * code gives "¥".
     */
    private String getSymbolByCurrencyType(int currencyType) {
        String unit = "¥";
        switch (currencyType) {
            default:
            case 0: // 人民币
                unit = "¥";
                break;
            case 1:
                unit = "$";
                break;
            case 2:
                unit = "€";
                break;
            case 3:
                unit = "£";
                break;
            case 4:
                unit = "HK$";
                break;
            case 5:
                unit = "\u20BD";
                break;
            case 6:
                unit = "JPY¥";
                break;
            case 7:
                unit = "NT$";
                break;
            case 8:
                unit = "\u20A9";
                break;
            case 9:
                unit = "MOP$";
                break;
            case 10:
                unit = "C$";
                break;
            case 11:
                unit = "A$";
                break;
            case 12:
                unit = "\u0E3F";
                break;
            case 13:
                unit = "S$";
                break;
            case 14:
                unit = "NZ$";
                break;
            case 15:
                unit = "₱";
                break;
            case 16:
                unit = "₹";
                break;
        }
        return unit;
    }

    public interface OnFormatSuccessListener {
        void onSuccess();
    }
}
