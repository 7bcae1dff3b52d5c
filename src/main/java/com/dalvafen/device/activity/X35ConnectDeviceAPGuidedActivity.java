/*
 * Guides the user through joining a device's Wi-Fi hotspot in the system settings, then hands off
 * to device setup once the phone is on that hotspot. A horizontally paged RecyclerView shows four
 * guide images with matching dots and plays a narration clip per page; one second after each clip
 * ends it scrolls to the next page, until the user first drags. Wi-Fi changes arrive through a
 * NetworkCallback (or a fallback receiver) and a state receiver, and on a new network or on resume
 * doWiFiChangeCheck tests whether the phone is on the device hotspot. If so, it either searches
 * for the known device ID or, when no ID was passed in, scans the LAN for a single-channel device
 * and checks it against the account's device list before starting setup. Page times, clicks and
 * the final result go to logging trackers along the way.
 */
package com.dalvafen.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.DeviceTaskActivity;
import com.dalvafen.device.activity.discover.AddCommonDeviceActivity;
import com.dalvafen.device.adapter.GuideAdapter;
import com.dalvafen.device.databinding.X35DeviceActivitySearchGuideBinding;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.log.tracker.ManualJoinDeviceHotspotLogger;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.GuideItemInfo;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.receiver.wifi.JAWifiReceiverAbs;
import com.dalvafen.device.receiver.wifi.WifiEventReceiver;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.task.http.TaskRequestDeviceList;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;
import com.dalvafen.device.utils.DeviceHelper;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.modulelist.helper.AddDeviceLogV3EventHelper;
import com.dalvafen.modulelist.manager.AddDeviceLogManage;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tapping a guide image arrives through GuideAdapter.OnItemClickListener; task results arrive
 * through the onTaskChanged, onTaskError and onTaskTimeout overrides inherited from
 * DeviceTaskActivity.
 */
public class X35ConnectDeviceAPGuidedActivity extends DeviceTaskActivity<X35DeviceActivitySearchGuideBinding> implements GuideAdapter.OnItemClickListener {

    /**
     * Work held back while the activity lacks focus; receiveWifiConnected stores one, and onResume
     * runs it once, clears it and skips its usual Wi-Fi check for that resume.
     */
    public interface DelayTask {
        void doTask(Context context);
    }

    private static final String TAG = "ConnectDeviceAPGuided";

    public static final String BUNDLE_DEVICE_SETUP_INFO = "bundle_device_setup_info";

    /**
     * WiFi连接状态处理延时
     */
    private static final int DELAY_TIME = 1500;

    /** 扫描设备超时时间 */
    private static final int DELAY_TIME_SEARCH = 10 * 1000;

    /**
     * One entry per guide page, always four; the index of each entry is the page position used by
     * onPageChange, the dots and the narration switch.
     */
    private List<GuideItemInfo> mGuideItemInfos;

    private Handler mHandler;

    /**
     * The callback, the state receiver and the fallback receiver are all registered in initData
     * and unregistered in onDestroy.
     */
    private ConnectivityManager mConnectivityManager;
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    private WiFiStateBroadcastReceiver mReceiver;
    private WifiManager mWifiManager;
    /**
     * The account's devices; stays null until the list request answers, and addCommonDevice uses
     * it to reject an ID that is already added.
     */
    private List<DeviceInfo> mDeviceInfos;
    /**
     * Known-ID search (SEARCH_DEVICE_1), created lazily by getDeviceInfoByDeviceWifi with a 5000
     * timeout.
     */
    private BaseTask mScanLanTask;
    /**
     * Unknown-ID LAN scan (SEARCH_DEVICE_2), created in initData only when no ID came in;
     * startScanDevice runs it.
     */
    private BaseTask mLanScanTask;
    /**
     * Requests the account's device list, used only in unknown-ID mode.
     */
    private BaseTask mListTask;

    /** 未知ID局域网扫描标志 */
    private boolean mScanTaskRunning;

    /** 未知ID模式 */
    private boolean mUnknownID;

    /**
     * 记录当前的位置
     */
    private int mCurrentPosition;

    /**
     * WIFI连接变化的标志
     */
    private AtomicBoolean mWifiConnectChange;
    /**
     * 记录加载的时间
     */
    private long mCreateTime;

    /**
     * True between onResume and onPause; receiveWifiConnected defers its work to a DelayTask when
     * false.
     */
    private boolean mFocused;
    private DelayTask mDelayTask;
    private WifiEventReceiver mWifiReceiver;

    /**
     * When onResume sees a network change but the phone is not on the hotspot, it shows loading,
     * sets mWaitCheckWiFi and starts this timer; a connect event cancels it via doWiFiChangeCheck,
     * otherwise onFinish hides the loading after ten seconds.
     */
    private WaitTimer mWaitTimer;
    private boolean mWaitCheckWiFi;

    /**
     * 未连接提示弹窗
     */
    private CommonTipDialog mNoConnectDialog;

    /**
     * 退出提示弹窗
     */
    private CommonTipDialog mExitDialog;
    /**
     * 打点日志收集器
     */
    private ManualJoinDeviceHotspotLogger mLogTracker = null;

    /**
     * Starts true; the first user drag turns it off for the life of this instance, after which
     * finished narration no longer schedules page scrolls.
     */
    private boolean mAutoScrollNext = true;

    @Override
    protected X35DeviceActivitySearchGuideBinding bindView() {
        return X35DeviceActivitySearchGuideBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate so that any setup triggered from there already sees the
        // saved page and scroll total.
        if (savedInstanceState != null) {
            mCurrentPosition = savedInstanceState.getInt("CURRENT_POSITION", 0);
            mPageTotalX = savedInstanceState.getInt("PAGE_TOTAL_X", 0);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("CURRENT_POSITION", mCurrentPosition);
        // The scroll total is saved too because the scroll listener derives the page from the
        // accumulated distance, not from the layout manager.
        outState.putInt("PAGE_TOTAL_X", mPageTotalX);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void init() {
        super.init();
        // initData must run first: it builds mGuideItemInfos, which initView hands to the adapter.
        initData();
        initView();
    }

    private void initData() {
        // Created before any receiver is registered below, since the receivers write to it.
        mWifiConnectChange = new AtomicBoolean(false);

        // Built only when absent; each of the four pages takes the Chinese image when the default
        // language contains "zh", else the English one.
        if (mGuideItemInfos == null) {
            mGuideItemInfos = new ArrayList<>();
            boolean isZH = Locale.getDefault().getLanguage().contains("zh");
            GuideItemInfo tmpInfo = new GuideItemInfo();
            if(isZH) {
                tmpInfo.setImageId(R.mipmap.wlan_pt_bg);
            } else {
                tmpInfo.setImageId(R.mipmap.english_wlan_pt_bg);
            }
            mGuideItemInfos.add(tmpInfo);
            tmpInfo = new GuideItemInfo();
            if(isZH) {
                tmpInfo.setImageId(R.mipmap.wlan_list_bg);
            } else {
                tmpInfo.setImageId(R.mipmap.english_wlan_list_bg);
            }
            mGuideItemInfos.add(tmpInfo);
            tmpInfo = new GuideItemInfo();
            if (isZH) {
                tmpInfo.setImageId(R.mipmap.network_img_keep);
            } else {
                tmpInfo.setImageId(R.mipmap.network_img_keep_english);
            }
            mGuideItemInfos.add(tmpInfo);
            tmpInfo = new GuideItemInfo();
            if(isZH) {
                tmpInfo.setImageId(R.mipmap.wlan_logo_pt_bg);
            } else {
                tmpInfo.setImageId(R.mipmap.english_wlan_logo_pt_bg);
            }
            mGuideItemInfos.add(tmpInfo);
        }

        // Bound to the looper of the calling thread; onDestroy sets it to null, and every posting
        // site checks for null first.
        mHandler = new Handler();
        // mSetupInfo is held by the base class; the key read here is "INTENT_SETUP_INFO", the same
        // key used when launching the next screens.
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        // Unknown-ID mode: the LAN scan task is only prepared here, since startScanDevice runs it
        // once the phone is on the hotspot, while the device list is requested now so duplicates
        // can be rejected later.
        if (mSetupInfo == null || TextUtils.isEmpty(mSetupInfo.getEseeId())) {
            mUnknownID = true;
            mLanScanTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_2, DELAY_TIME_SEARCH);
            mLanScanTask.setCallback(this);

            getDeviceList();
        }

        // Set before any listener registers, so their one-second guard covers the events delivered
        // at registration.
        mCreateTime = System.currentTimeMillis();

        // Ten seconds long with five-second ticks; onTick does nothing, so only onFinish matters.
        mWaitTimer = new WaitTimer(DELAY_TIME_SEARCH, 5 * 1000);

        /* 日志埋点 */
        if (mSetupInfo != null) {
            if (mLogTracker == null) {
                mLogTracker = new ManualJoinDeviceHotspotLogger();
            }
            // 临时设备单独设置添加方式
            if (mSetupInfo.isTemp()) {
                // Temporary devices are recorded with add-way 5 before the way and ID go to the
                // tracker.
                mSetupInfo.setAddDeviceWayFrom(5);
            }
            mLogTracker.recordAddDeviceWay(mSetupInfo.getAddDeviceWayFrom());
            mLogTracker.recordAddDeviceID(mSetupInfo.getEseeId());
        }

        // 注册广播
        if (mReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            mReceiver = new WiFiStateBroadcastReceiver();
            registerReceiver(mReceiver, filter);
        }

        // Stays false if there is no ConnectivityManager or registration throws; in either case
        // the fallback WifiEventReceiver below is used instead.
        boolean registerWiFiStateSuccess = false;
        mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build();
            mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                // Holds Network.toString() of the last handled network, so repeated onAvailable
                // calls for the same network are ignored while a switch to a different network
                // fires once.
                private String mLastNetId;

                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    String netId = network.toString();
                    JALog.d(TAG, () -> "NetworkCallback::onAvailable: " + netId);
                    //欧诺，不搭理
                    if (System.currentTimeMillis() - mCreateTime < 1000)
                        return;
                    //没变化，不搭理
                    if (netId.equals(mLastNetId))
                        return;
                    mLastNetId = netId;
                    if (mHandler != null) {
                        // NetworkCallback methods run on a ConnectivityManager thread, so the work
                        // is posted to the handler, whose thread receiveWifiConnected needs for
                        // its view updates.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                receiveWifiConnected();
                            }
                        });
                    }
                }
            };
            try {
                // This call can throw, for example a SecurityException or a limit on registered
                // requests; the catch leaves registerWiFiStateSuccess false so the fallback takes
                // over.
                mConnectivityManager.registerNetworkCallback(request, mNetworkCallback);
                registerWiFiStateSuccess = true;
            } catch (RuntimeException e) {
                e.printStackTrace();
                JALog.e(TAG, "registerNetworkCallback failed cause: " + e);
            }
        }

        // Unlike the callback, this fallback has no same-network check, so every connected
        // broadcast after the first second reaches receiveWifiConnected.
        if (!registerWiFiStateSuccess && mWifiReceiver == null) {
            mWifiReceiver = new WifiEventReceiver();
            mWifiReceiver.setListener(new JAWifiReceiverAbs() {
                @Override
                public void onWifiConnected(Intent intent, NetworkInfo info) {
                    super.onWifiConnected(intent, info);
                    //欧诺，不搭理
                    if (System.currentTimeMillis() - mCreateTime < 1000)
                        return;
                    if (mHandler != null) {
                        mHandler.post(() -> receiveWifiConnected());
                    }
                }
            });
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            registerReceiver(mWifiReceiver, filter);
        }
        //获取WiFiManager
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // A restored page above zero replays its text, dot and narration through onPageChange; a
        // fresh start plays two clips back to back, and the second clip's completion schedules the
        // scroll to page 1.
        if (mCurrentPosition > 0) {
            onPageChange(mCurrentPosition);
        } else {
            playSound(getSoundIdByRawName("connect_device_ap_and_goback_app"),
                    player -> playSound(getSoundIdByRawName("select_wifi_on_settings"),
                            addDelayScrollToNextPageListener(1)));
        }
    }

    private void initView() {
        AddDeviceTracker.getInstance().buildPageTrackerNode("手动加入设备热点");
        mBinding.settingTv.setText(SrcStringManager.SRC_adddevice_go_to_set);
        // Both the back frame and the settings button go through onViewClicked, which branches on
        // the view ID.
        mCommonIncludeBinding.commonTitleBackFl.setOnClickListener(this::onViewClicked);
        mBinding.settingTv.setOnClickListener(this::onViewClicked);

        // The dots are four fixed views, independent of how many items the adapter holds.
        initDot();

        //设置RecyclerView的LayoutManager为LinearLayoutManager
        mBinding.guideRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        GuideAdapter mGuideAdapter = new GuideAdapter(this);
        mGuideAdapter.setOnItemClickListener(this);
        mBinding.guideRv.setAdapter(mGuideAdapter);
        mGuideAdapter.setGuideInfos(mGuideItemInfos);

        // Snaps each fling or drag to a single page, so the idle handler below sees a settled
        // page.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mBinding.guideRv);

        // Must exist before the scroll listener runs, since that listener divides by getItemWidth
        // for its page math.
        mItemDecoration = new GuideItemDecoration(this);
        mBinding.guideRv.addItemDecoration(mItemDecoration);

        // Scrolls to the restored page; on a fresh start this is page 0 and nothing moves.
        mBinding.guideRv.smoothScrollToPosition(mCurrentPosition);
        mBinding.guideRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Side pages rest at 93% height and half opacity; the current page at full size and
            // opacity.
            private float mScale = 0.93f;
            private float mAlpha = 0.5f;

            // Starts at -1 so the first idle state always reports a page.
            private int mLastPosition = -1;

            // In right-to-left layouts forward scrolling gives a negative dx, so onScrolled
            // negates it to keep the total growing forward.
            private boolean mRtl;

            {
                Locale locale = Locale.getDefault();
                mRtl = (TextUtilsCompat.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // mPageTotalX is the forward scroll in pixels; dividing by the page stride gives
                // the page on the left, the remainder how far past it. Example: stride 828 px and
                // total 1242 give position 1 and offset 414, halfway from page 1 to page 2.
                mPageTotalX += (mRtl ? -dx : dx);
                int position = mPageTotalX / mItemDecoration.getItemWidth();
                int offset = mPageTotalX % mItemDecoration.getItemWidth();

                int itemCount = recyclerView.getAdapter().getItemCount();
                // With one item there is nothing to blend, so no scale or alpha is applied.
                if (itemCount > 1) {
                    View firstChild = recyclerView.getLayoutManager().findViewByPosition(position);

                    // A zero offset means the list rests exactly on a page: it gets full size and
                    // opacity, and its neighbours, one at the ends, two in the middle, get the
                    // resting side values.
                    if (offset == 0) {
                        if (firstChild != null) {
                            firstChild.setScaleY(1f);
                            firstChild.setAlpha(1.0f);
                        }
                        if (position == 0) {
                            View secondChild = recyclerView.getLayoutManager().findViewByPosition(position + 1);
                            if (secondChild != null) {
                                secondChild.setScaleY(mScale);
                                secondChild.setAlpha(0.5f);
                            }
                        } else if (position == itemCount - 1) {
                            View seventhChild = recyclerView.getLayoutManager().findViewByPosition(position - 1);
                            if (seventhChild != null) {
                                seventhChild.setScaleY(mScale);
                                seventhChild.setAlpha(0.5f);
                            }
                        } else {
                            View secondChild = recyclerView.getLayoutManager().findViewByPosition(position + 1);
                            if (secondChild != null) {
                                secondChild.setScaleY(mScale);
                                secondChild.setAlpha(0.5f);
                            }
                            View seventhChild = recyclerView.getLayoutManager().findViewByPosition(position - 1);
                            if (seventhChild != null) {
                                seventhChild.setScaleY(mScale);
                                seventhChild.setAlpha(0.5f);
                            }
                        }
                    } else {
                        // Scrolling forward with f = offset / stride, the left page goes from 1 to
                        // 0.93 height and from 1 to 0.5 opacity while the right page does the
                        // reverse; at f = 0.5 both show 0.965 and 0.75.
                        if (dx > 0) {
                            // Records the direction for onPageChange, which picks the logged page
                            // ID by it.
                            mRightSlide = true;
                            float scaleY = 1f - (1f * offset / mItemDecoration.getItemWidth()) * (1f - mScale);
                            float alpha = 1f - (1f * offset / mItemDecoration.getItemWidth()) * (1f - mAlpha);
                            if (firstChild != null) {
                                firstChild.setScaleY(scaleY);
                                firstChild.setAlpha(alpha);
                            }
                            View secondChild = recyclerView.getLayoutManager().findViewByPosition(position + 1);
                            scaleY = mScale + (1f * offset / mItemDecoration.getItemWidth()) * (1f - mScale);
                            alpha = mAlpha + (1f * offset / mItemDecoration.getItemWidth()) * (1f - mAlpha);
                            if (secondChild != null) {
                                secondChild.setScaleY(scaleY);
                                secondChild.setAlpha(alpha);
                            }
                        } else {
                            // Since 0.93 + (1 − f) × 0.07 equals 1 − f × 0.07, both views get the
                            // same values as when scrolling forward; this branch differs by
                            // setting the direction to false.
                            mRightSlide = false;
                            float scaleY = mScale + (1f - (1f * offset / mItemDecoration.getItemWidth())) * (1f - mScale);
                            float alpha = mAlpha + (1f - (1f * offset / mItemDecoration.getItemWidth())) * (1f - mAlpha);
                            if (firstChild != null) {
                                firstChild.setScaleY(scaleY);
                                firstChild.setAlpha(alpha);
                            }
                            View secondChild = recyclerView.getLayoutManager().findViewByPosition(position + 1);
                            scaleY = mScale + (1f * offset / mItemDecoration.getItemWidth()) * (1f - mScale);
                            alpha = mAlpha + (1f * offset / mItemDecoration.getItemWidth()) * (1f - mAlpha);
                            if (secondChild != null) {
                                secondChild.setScaleY(scaleY);
                                secondChild.setAlpha(alpha);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The first user drag ends automatic advancing for good; programmatic smooth
                // scrolls never enter the dragging state, so they leave the flag alone.
                if (mAutoScrollNext && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mAutoScrollNext = false;
                }

                // At idle the settled page is picked from the visible range: one visible item, or
                // an odd run such as 0..2, gives its middle (1); a pair gives its right item,
                // except 0..1 gives 0, so 2..3 gives 3. Pages report only when they differ from
                // the last one reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstItem = layoutManager.findFirstVisibleItemPosition();
                    int lastItem = layoutManager.findLastVisibleItemPosition();
                    if (firstItem == lastItem) {
                        if (firstItem != mLastPosition) {
                            onPageChange(firstItem);
                            mLastPosition = firstItem;
                        }
                    } else {
                        if ((firstItem + lastItem) % 2 == 0) {
                            if ((firstItem + lastItem) / 2 != mLastPosition) {
                                onPageChange((firstItem + lastItem) / 2);
                                mLastPosition = (firstItem + lastItem) / 2;
                            }
                        } else {
                            if (firstItem == 0) {
                                if (firstItem != mLastPosition) {
                                    onPageChange(0);
                                    mLastPosition = firstItem;
                                }
                            } else {
                                if (lastItem != mLastPosition) {
                                    onPageChange(lastItem);
                                    mLastPosition = lastItem;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Connection changes only mark mWifiConnectChange for onResume; Wi-Fi being switched off
     * refreshes the network label at once, which then clears it.
     */
    private class WiFiStateBroadcastReceiver extends BroadcastReceiver {
        private AtomicBoolean mState;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                //欧诺，不搭理
                if (System.currentTimeMillis() - mCreateTime < 1000)
                    return;
                mWifiConnectChange.set(true);
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    if (isFinishing()) {
                        return;
                    }
                    connectedSSIDHasChange();
                }
            }
        }
    }

    /**
     * 初始化dot标记
     */
    private void initDot() {
        // Dots are 8 dp squares with an 8 dp gap before each after the first; the enabled state
        // marks the current page and starts on page 0.
        if (mBinding == null) {
            return;
        }

        mBinding.x35SearchGuideDotLayout.removeAllViews();
        int dotSize = (int) DisplayUtil.dp2px(this, 8.0f);
        for (int i = 0; i < 4; i ++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.x35_search_guide_dot_selector);
            // 默认第一项选中状态
            view.setEnabled(i == 0);
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            if (i != 0) {
                viewParams.leftMargin = dotSize;
            }
            mBinding.x35SearchGuideDotLayout.addView(view, viewParams);
        }
    }

    /**
     * 根据屏幕内切换的页面更新底部标记
     * @param last 上一个显示页面索引
     * @param current 当前显示页面索引
     */
    private void updateDotState(int last, int current) {
        JALog.d(TAG, () -> "updateDotState: " + last + ", " + current);
        // Indices outside 0..3 or fewer than four dots are ignored; because the current dot is
        // enabled after the last one is disabled, last == current leaves that dot enabled.
        if (last < 0 || last > 3 || current < 0 || current > 3) {
            return;
        }
        if (mBinding == null) {
            return;
        }
        if (mBinding.x35SearchGuideDotLayout.getChildCount() < 4) {
            return;
        }

        mBinding.x35SearchGuideDotLayout.getChildAt(last).setEnabled(false);
        mBinding.x35SearchGuideDotLayout.getChildAt(current).setEnabled(true);
    }

    @Override
    public void setODMColor(View odmView) {
        super.setODMColor(odmView);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#F0F0F5"));
    }

    @Override
    protected void bindBack() {
        // Binds the shared title bar from this layout, hides its usual back frame and shows a left
        // text button instead.
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        mCommonIncludeBinding.commonTitleBgFl.setBackgroundColor(getResources().getColor(R.color.src_c56));
        findViewById(R.id.common_title_back_fl).setVisibility(View.GONE);
        FrameLayout mLeftFL = (FrameLayout) findViewById(R.id.common_title_left_fl);
        mLeftFL.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams leftLp = (ViewGroup.MarginLayoutParams) mLeftFL.getLayoutParams();
        leftLp.setMarginStart((int) DisplayUtil.dp2px(this, 11f));
        // Keeps the former fixed width as a minimum while switching to wrap_content, so a longer
        // label can widen the frame but a short one cannot shrink it.
        mLeftFL.setMinimumWidth(leftLp.width);
        leftLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLeftFL.setLayoutParams(leftLp);

        TextView mLeftTV = (TextView) findViewById(R.id.common_title_left_tv);
        mLeftTV.setTextColor(getResources().getColor(R.color.src_text_c1));
        mLeftTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mLeftTV.setText(SrcStringManager.SRC_cancel);
        ViewGroup.MarginLayoutParams tvLp = (ViewGroup.MarginLayoutParams) mLeftTV.getLayoutParams();
        tvLp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        mLeftTV.setLayoutParams(tvLp);

        mLeftTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* 日志埋点 */
                if (mLogTracker == null) {
                    mLogTracker = new ManualJoinDeviceHotspotLogger();
                }
                //点击退出流程
                mLogTracker.recordExistClick();
                // The exit dialog appears only when onBackClicked returns false.
                if (!onBackClicked()) {
                    showExitTips();
                }
            }
        });
    }

    /**
     * 展示退出提示弹窗
     */
    private void showExitTips() {
        // Created once and reused; later calls only show it again if it is hidden. Only confirm
        // adds behaviour: it uploads the tracker and leaves through backToMain, while cancel and
        // dismiss do nothing here.
        if (mExitDialog == null) {
            mExitDialog = new CommonTipDialog(this);
            mExitDialog.show();
            mExitDialog.setCancelable(false);
            mExitDialog.setCanceledOnTouchOutside(false);
            mExitDialog.mContentTv.setText(SrcStringManager.SRC_add_Network_configura_exit_process);
            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void dismiss(boolean byCancel) {

                }

                @Override
                public void cancel(View view) {
                }

                @Override
                public void confirm(View view) {
                    /* 日志埋点 */
                    if (mLogTracker == null) {
                        mLogTracker = new ManualJoinDeviceHotspotLogger();
                    }
                    mLogTracker.upload();
                    // Cleared after upload so any later event starts a new tracker.
                    mLogTracker = null;

                    backToMain(1, false, 0);
                }
            });
            mExitDialog.setContentMargins(30, 25, 30, 25);
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.search_guide_background);
    }

    /**
     * Accumulated forward scroll in pixels, kept across recreation through the saved state.
     */
    private int mPageTotalX = 0;

    /**
     * 位置改变
     * @param position
     */
    private void onPageChange(int position) {
        JALog.d(TAG, () -> "onPageChange: " + position);

        // Must run before mCurrentPosition is overwritten below, because the old value names the
        // dot to switch off.
        updateDotState(mCurrentPosition, position);

        //做日志的收集，前面的日志收集代码在onPause中做了
        mCurrentPosition = position;
        // The ID passed is the one onPause uses for the page being left: reaching page 2 going
        // forward passes page 1's ID, going back passes page 3's. Arriving at page 0 going
        // forward, or page 3 going back, logs nothing.
        if (position == 0) {
            if (!mRightSlide) {
                recordPageTime("3021");
            }
        } else if (position == 1) {
            if (mRightSlide) {
                recordPageTime("3020");
            } else {
                recordPageTime("3022");
            }
        } else if (position == 2) {
            if (mRightSlide) {
                recordPageTime("3021");
            } else {
                recordPageTime("3023");
            }
        } else if (position == 3) {
            if (mRightSlide) {
                recordPageTime("3022");
            }
        }

        // Drops any scroll queued for the previous page, so it cannot pull the list away after the
        // user has moved.
        cancelDelayScrollToNextPage();

        MediaPlayer.OnCompletionListener l = null;
        // The last page gets no completion listener, so its narration never advances the pager.
        if (position < mGuideItemInfos.size() - 1) {
            l = addDelayScrollToNextPageListener(position+1);
        }

        // 播放音频
        switch (position) {
            case 0:
                mBinding.x35SearchGuideDec.setText(SrcStringManager.SRC_add_Hotspot_connection_1);
                mBinding.x35SearchGuidePwdTips.setVisibility(View.GONE);
                playSound(getSoundIdByRawName("select_wifi_on_settings"), l);
                break;
            case 1:
                mBinding.x35SearchGuideDec.setText(SrcStringManager.SRC_add_Hotspot_connection_2);
                mBinding.x35SearchGuidePwdTips.setVisibility(View.VISIBLE);
                playSound(getSoundIdByRawName("select_wifi_start_with_ipc"), l);
                break;
            case 2:
                mBinding.x35SearchGuideDec.setText(SrcStringManager.SRC_addevice_connect_hotspot_password);
                mBinding.x35SearchGuidePwdTips.setVisibility(View.GONE);
                playSound(getSoundIdByRawName("connect_device_ap"), l);
                break;
            case 3:
                mBinding.x35SearchGuideDec.setText(SrcStringManager.SRC_addevice_connect_success_return);
                mBinding.x35SearchGuidePwdTips.setVisibility(View.GONE);
                playSound(getSoundIdByRawName("connect_success_return_eseecloud"), l);
                break;
            default:
                break;
        }
    }

    private void recordPageTime(String pageId) {
        mEndTime = System.currentTimeMillis();
        // Whole seconds since mStartTime; for example a start at 10,000 ms and an end at 13,900 ms
        // give 3. mStartTime then moves forward so the next measurement starts here.
        long duration = (mEndTime - mStartTime) / 1000;
        //第二个参数是时长
        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2017/1/1", duration);
        mStartTime = mEndTime;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFocused = false;
        dismissLoading();
        // Leaving the screen stops the unknown-ID scan and hides loading; the time on the current
        // page is then logged.
        stopScanDevice();
        if (mCurrentPosition == 0) {
            recordPageTime("3020");
        } else if (mCurrentPosition == 1) {
            recordPageTime("3021");
        } else if (mCurrentPosition == 2) {
            recordPageTime("3022");
        } else if (mCurrentPosition == 3) {
            recordPageTime("3023");
        }
    }

    private long mStartTime;
    private long mEndTime;
    @Override
    protected void onResume() {
        super.onResume();
        // Page timing restarts on every resume, which matches onPause logging the page each time.
        mStartTime = System.currentTimeMillis();
        // A nonzero setting time means the user left through the Wi-Fi settings button, so the
        // time spent there is logged.
        if (mStartSettingTime != 0) {
            recordWiFiPage();
        }

        mFocused = true;
        // A deferred connect event takes priority; the usual check below is skipped for this
        // resume.
        if (mDelayTask != null) {
            mDelayTask.doTask(this);
            mDelayTask = null;
            return;
        }

        connectedSSIDHasChange();
        // Already on the hotspot: check after DELAY_TIME. Otherwise, if a network change was seen
        // and Wi-Fi is on or the manager is null, show loading and wait up to ten seconds for a
        // connect event to arrive.
        if (DeviceTool.isConnectOnIPC(this)) {
            dismissNoConnectDeviceTip();
            showLoading(false);
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doWiFiChangeCheck();
                    }
                }, DELAY_TIME);
            }

        } else {
            if (mWifiConnectChange.get()) {
                if (mWifiManager == null || mWifiManager.isWifiEnabled()) {
                    dismissNoConnectDeviceTip();
                    showLoading(false);
                    mWaitCheckWiFi = true;
                    if (mWaitTimer != null) {
                        mWaitTimer.start();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        mBinding.guideRv.clearOnScrollListeners();

        super.onDestroy();

        if (mGuideItemInfos != null) {
            mGuideItemInfos.clear();
            mGuideItemInfos = null;
        }
        if (mHandler != null) {
            // A null token removes every pending post, including queued next-page scrolls and the
            // delayed Wi-Fi check.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mScanLanTask != null) {
            mScanLanTask.release();
            mScanLanTask = null;
        }
        if (mLanScanTask != null) {
            mLanScanTask.release();
            mLanScanTask = null;
        }

        if (mListTask != null) {
            mListTask.release();
            mListTask = null;
        }

        if (mDeviceInfos != null) {
            mDeviceInfos.clear();
            mDeviceInfos = null;
        }
        mWifiManager = null;

        dismissNoConnectDeviceTip();
        mNoConnectDialog = null;

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        if (mConnectivityManager != null) {
            if (mNetworkCallback != null) {
                // Unregistered only when registration was attempted; a failed registration still
                // leaves the callback non-null here.
                mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
                mNetworkCallback = null;
            }
            mConnectivityManager = null;
        }

        if (mWifiReceiver != null) {
            unregisterReceiver(mWifiReceiver);
            mWifiReceiver = null;
        }

        if (mWaitTimer != null) {
            mWaitTimer.cancel();
            mWaitTimer = null;
        }
        if (mExitDialog != null) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // 显示确认弹窗
        showExitTips();
    }


    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.common_title_back_fl) {//返回键
            /* 日志埋点 */
            if (mLogTracker == null) {
                mLogTracker = new ManualJoinDeviceHotspotLogger();
            }
            //点击退出流程
            mLogTracker.recordExistClick();

            // Unlike the cancel text button, this path finishes right away, uploading the tracker
            // first, instead of asking for confirmation.
            if (!onBackClicked()) {
                if (mLogTracker != null) {
                    mLogTracker.upload();
                    mLogTracker = null;
                }
                finish();
            }
        } else if (id == R.id.setting_tv) {
            //埋日志
            if (mLogTracker == null) {
                mLogTracker = new ManualJoinDeviceHotspotLogger();
            }
            mLogTracker.recordSettingClick();

            AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2017/1/2");
            // Marks when the user left for settings; onResume logs the time away through
            // recordWiFiPage.
            mStartSettingTime = System.currentTimeMillis();
            // This action string is the platform's Wi-Fi settings screen, the value of
            // Settings.ACTION_WIFI_SETTINGS.
            Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
            startActivity(wifiSettingsIntent);
        }
    }

    @Override
    public void itemClicked(int position, GuideItemInfo info) {
        // Only scrolls; the page change itself is reported by the scroll listener once the list
        // comes to rest.
        mBinding.guideRv.smoothScrollToPosition(position);
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object ret, boolean ext) {
        super.onTaskChanged(tag, ret, ext);
        // Known-ID search answered: a non-null result replaces the setup info, and setup starts
        // either way.
        if (tag == DeviceSetupTag.SEARCH_DEVICE_1) {
            if (ret != null) {
                mSetupInfo = (DeviceSetupInfo) ret;
            }
            dismissLoading();
            startSetupDevice();
        } else if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            if (mUnknownID && mHandler != null && mScanTaskRunning) {
                // Each reply is handled on the handler's thread; mScanTaskRunning is checked again
                // inside because a reply handled earlier may already have stopped the scan.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean stopped = false;
                        try {
                            LanDeviceInfo info = AddCommonDeviceActivity.convertToLanDeviceInfo(ret);
                            if (info == null) {
                                return;
                            }
                            // The ID derived by DeviceTool replaces the reply's own only when it
                            // is non-empty.
                            String eseeId = DeviceTool.getEseeIdFromSSID(info.getDeviceID());
                            if(!TextUtils.isEmpty(eseeId)) {
                                info.setEseeId(eseeId);
                            }
                            // Only a single-channel device ends the scan; multi-channel replies
                            // are ignored and the scan keeps running.
                            if (info.getChannelCount() == 1 && mScanTaskRunning) {
                                stopScanDevice();
                                stopped = true;
                                addCommonDevice(info);
                            }
                        } catch (Exception e) {
                            JALog.e(TAG, "handle lan device reply failed cause: " + e);
                            // Loading is hidden only if the scan had already been stopped;
                            // otherwise it keeps running and loading stays up for later replies.
                            if (stopped) {
                                dismissLoading();
                            }
                        }
                    }
                });
            }
        } else if (tag == DeviceSetupTag.GET_DEVICE_LIST) {
            if (mUnknownID) {
                // A reply with a null list becomes an empty list, which marks the list as fetched;
                // a null reply leaves mDeviceInfos null.
                DeviceListInfo infoList = (DeviceListInfo) ret;
                if (infoList != null) {
                    mDeviceInfos = infoList.getList();
                    if (mDeviceInfos == null) {
                        mDeviceInfos = new ArrayList<>();
                    }
                }
            }
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object ret) {
        super.onTaskError(tag, ret);
        if (tag == DeviceSetupTag.SEARCH_DEVICE_1) {
            dismissLoading();
        } else if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            if (mUnknownID) {
                dismissLoading();
                mScanTaskRunning = false;
            }
        } else if (tag == DeviceSetupTag.GET_DEVICE_LIST) {
            if (mUnknownID) {
                // A failed list request is stored as an empty list, so the duplicate check in
                // addCommonDevice finds no match.
                mDeviceInfos = new ArrayList<>();
            }
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object ret, long startTime) {
        if (tag == DeviceSetupTag.SEARCH_DEVICE_1) {
            // The known-ID search gives up once the startTime value reaches twice the task's
            // getTimeoutDuration, hiding loading and returning true.
            if (startTime >= mScanLanTask.getTimeoutDuration() * 2) {
                dismissLoading();
                return true;
            }
        } else if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            if (mUnknownID) {
                // The unknown-ID scan ends once startTime + 5 reaches 10,000, that is from 9,995
                // on; every other case falls through to the base handling.
                if (DELAY_TIME_SEARCH <= (startTime + 5)) {
                    dismissLoading();
                    mScanTaskRunning = false;
                    return true;
                }
            }
        } else if (tag == DeviceSetupTag.GET_DEVICE_LIST) {
            if (mUnknownID) {
                mDeviceInfos = new ArrayList<>();
            }
        }
        return super.onTaskTimeout(tag, ret, startTime);
    }

    /**
     * 根据设备WIFI查询数据
     */
    private void getDeviceInfoByDeviceWifi() {
        // Any not-connected dialog is closed first, because this runs only after the phone has
        // been found on the hotspot.
        if (mNoConnectDialog != null && mNoConnectDialog.isShowing()) {
            mNoConnectDialog.dismiss();
        }
        if (mScanLanTask == null) {
            mScanLanTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_1, 5000);
            mScanLanTask.setCallback(this);
        } else {
            // A search already in flight is asked to stop and executed again with 1000 as its
            // first argument in place of 0.
            if (mScanLanTask.isRunning()) {
                mScanLanTask.requestStop();
                mScanLanTask.exec(1000, mSetupInfo, true, false, false, false);
                return;
            }
        }
        mScanLanTask.exec(0, mSetupInfo, true, false, false, false);
    }

    /**
     * 添加普通设备
     *
     * @param info
     */
    private void addCommonDevice(LanDeviceInfo info) {
        // An account device with the same non-empty ID stops the flow with a toast and hides
        // loading.
        if (mDeviceInfos != null) {
            for (DeviceInfo deviceInfo : mDeviceInfos) {
                if (!TextUtils.isEmpty(deviceInfo.getEseeid())) {
                    if (deviceInfo.getEseeid().equals(info.getEseeId())) {
                        dismissLoading();
                        showToast(SrcStringManager.SRC_addDevice_already_exists);
                        return;
                    }
                }
            }
        }

        if (mSetupInfo == null) {
            mSetupInfo = new DeviceSetupInfo();
        }
        mSetupInfo.setEseeId(info.getEseeId());
        mSetupInfo.setChannelCount(info.getChannelCount());
        mSetupInfo.setDeviceType(info.getDeviceType());
        mSetupInfo.setDeviceId(info.getDeviceID());
        // Example: device ID "F12" gives serial "JAF12" and, by the check below, type 46; any
        // other non-empty ID keeps type 0.
        mSetupInfo.setSerialId("JA" + info.getDeviceID());
        mSetupInfo.setDeviceType(0);
        if (!TextUtils.isEmpty(info.getDeviceID()) && info.getDeviceID().startsWith("F")) {
            mSetupInfo.setDeviceType(46);
        }
        //根据组播数据更新设备配置信息
        DeviceHelper.handleMulticastData(info, mSetupInfo);

        // Defaults to user "admin" with an empty password before handing off.
        mSetupInfo.setDeviceUser("admin");
        mSetupInfo.setDevicePassword("");
        startSetupDevice();
    }

    /**
     * 启动配置设备
     */
    private void startSetupDevice() {
        // Temporary devices go to the naming screen; all others go to the wired-connect screen
        // with type WIRED.
        Class<?> targetActivity = X35ConnectWiredDeviceActivity.class;
        if (mSetupInfo.isTemp()) {
            targetActivity = X35DeviceNameActivity.class;
        }

        // Compared by simple class name; returning when that screen is already current keeps
        // repeated results from opening it twice.
        if (ApplicationHelper.getInstance().getCurrentActivity()
                .getClass().getSimpleName().equals(targetActivity.getSimpleName())) {
            return;
        }
        /* 日志埋点 */
        recordLogTrackerAndUpload(true);


        if (mSetupInfo.isTemp()) {
            Intent deviceNameIntent = new Intent(X35ConnectDeviceAPGuidedActivity.this, X35DeviceNameActivity.class);
            deviceNameIntent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            startActivity(deviceNameIntent);
        } else {
            mSetupInfo.setType(DeviceSetupType.WIRED);
            Intent intent = new Intent(X35ConnectDeviceAPGuidedActivity.this, X35ConnectWiredDeviceActivity.class);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            startActivity(intent);
        }
        // Closes this guide after launching, so back from the next screen does not return here.
        finish();
    }

    /**
     * 记录打点并上传
     * @param success
     */
    private void recordLogTrackerAndUpload(boolean success) {
        // Creates a tracker when none exists, so a result is always recorded; it is set to null
        // after the upload.
        if (mLogTracker == null) {
            mLogTracker = new ManualJoinDeviceHotspotLogger();
        }
        mLogTracker.recordAddHotspotResult(success);
        mLogTracker.upload();
        mLogTracker = null;
    }

    /**
     * 开始扫描设备
     */
    private void startScanDevice() {
        // Runs only in unknown-ID mode and only while no scan is marked running; the flag is set
        // even when the task is null or busy, so replies are accepted.
        if (!mUnknownID || mScanTaskRunning) {
            return;
        }
        mScanTaskRunning = true;
        if (mLanScanTask != null && !mLanScanTask.isRunning()) {
            // The setup info slot is null because no device ID is known yet.
            Object [] params = {null, true, false, false, false};
            mLanScanTask.exec(0, params);
        }
    }

    /**
     * 停止扫描设备
     */
    private void stopScanDevice() {
        // Known-ID mode never starts this scan, so there is nothing to stop.
        if (!mUnknownID) {
            return;
        }
        mScanTaskRunning = false;
        if (mLanScanTask != null && mLanScanTask.isRunning()) {
            mLanScanTask.requestStop();
        }
    }

    /**
     * 连接上的WIFI变化
     *
     * @return true: 显示的WIFI发生变化 false: 未变化
     */
    private boolean connectedSSIDHasChange() {
        boolean ext = false;
        Object[] netArr = NetworkUtil.getCurrentConnectWifi(this);
        // No connection, or the platform's "unknown ssid" placeholder, clears and hides the label;
        // the result is true only when the label had text.
        if (netArr == null || ((String) netArr[0]).contains("unknown ssid")) {
            ext = !TextUtils.isEmpty(mBinding.wifiTv.getText().toString());
            mBinding.wifiTv.setText("");
            mBinding.wifiTv.setVisibility(View.INVISIBLE);
        } else {
            // The localized prefix gets "%1$s" appended and is formatted with the SSID; the result
            // is true only when the label text actually changes, for example from network A to
            // network B.
            String output = getSourceString(SrcStringManager.SRC_addevice_current_network) + "%1$s";
            String curWiFi = String.format(output, netArr[0]);
            ext = !curWiFi.equals(mBinding.wifiTv.getText().toString());
            mBinding.wifiTv.setText(curWiFi);
            mBinding.wifiTv.setVisibility(View.VISIBLE);
        }
        return ext;
    }

    private void showNoConnectDeviceTip() {
        // Built once and shown before its views are set; it has no cancel button, only a single
        // confirm.
        if (mNoConnectDialog == null) {
            mNoConnectDialog = new CommonTipDialog(this);
            mNoConnectDialog.show();
            mNoConnectDialog.mTitleTv.setVisibility(View.VISIBLE);
            mNoConnectDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            mNoConnectDialog.mTitleTv.setTextSize(16);
            mNoConnectDialog.mTitleTv.setTextColor(getResources().getColor(R.color.src_text_c2));
            mNoConnectDialog.setTitleTopMargin(14);
            mNoConnectDialog.mContentTv.setText(SrcStringManager.SRC_addevice_disconnect_hotspot);
            mNoConnectDialog.setContentMargins(35, 21, 35, 23);
            mNoConnectDialog.hideCancelBtn();
            mNoConnectDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
        }
        if (!mNoConnectDialog.isShowing()) {
            mNoConnectDialog.show();
        }
    }

    private void dismissNoConnectDeviceTip() {
        if (mNoConnectDialog != null && mNoConnectDialog.isShowing()) {
            mNoConnectDialog.dismiss();
        }
    }

    /**
     * Starts true, so the first page change before any scroll counts as forward.
     */
    private boolean mRightSlide = true;

    /**
     * 查询设备列表
     */
    private void getDeviceList() {
        if (mListTask == null) {
            mListTask = new TaskRequestDeviceList(this, DeviceSetupTag.GET_DEVICE_LIST, 0);
            mListTask.setCallback(this);
        }
        if (mListTask != null) {
            // Fetches only while no list has arrived; a request already running is stopped and
            // sent again.
            if (mDeviceInfos == null) {
                if (mListTask.isRunning()) {
                    mListTask.requestStop();
                }
                mListTask.exec(0, mAccessToken, null, true);
            }
        }
    }

    /**
     * 做WiFi连接变化的检测
     */
    private void doWiFiChangeCheck() {
        // A connect event that arrives during the ten-second wait ends that wait here.
        if (mWaitCheckWiFi) {
            mWaitCheckWiFi = false;
            if (mWaitTimer != null) {
                mWaitTimer.cancel();
            }
        }

        if (mWifiConnectChange.get()) {
            mWifiConnectChange.set(false);
        }
        // Once on the hotspot no comparison with the old network is needed: unknown-ID mode starts
        // the LAN scan, otherwise the known ID is searched.
        if (DeviceTool.isConnectOnIPC(this)) {
            // 无需判断是否发生变化，已经可以连接到IPC, 可直接执行相关操作
            if (mUnknownID) {
                startScanDevice();
            } else {
                getDeviceInfoByDeviceWifi();
            }
        } else {
            /* 日志埋点 */
            recordLogTrackerAndUpload(false);

            dismissLoading();
            showNoConnectDeviceTip();
        }
    }
    
    private long mStartSettingTime;
    private long mEndSettingTime;

    private void recordWiFiPage() {
        mEndSettingTime = System.currentTimeMillis();
        // Whole seconds since the settings button was pressed; because the start is moved forward
        // and never cleared, each later resume also logs the time since the previous one.
        long duration = (mEndSettingTime - mStartSettingTime) / 1000;
        AddDeviceLogManage.getInstance().setPageTime("9900", duration);
        mStartSettingTime = mEndSettingTime;
    }

    private void receiveWifiConnected() {
        //欧诺，不搭理
        if (System.currentTimeMillis() - mCreateTime < 1000)
            return;

        // The label refresh runs even when unfocused, so it is current when the screen returns.
        connectedSSIDHasChange();
        if (mFocused) {
            dismissNoConnectDeviceTip();
            showLoading(false);
            doWiFiChangeCheck();
        } else {
            // 页面不在前台时，待onResume再执行
            mDelayTask = new DelayTask() {
                @Override
                public void doTask(Context context) {
                    dismissNoConnectDeviceTip();
                    showLoading(false);
                    doWiFiChangeCheck();
                }
            };
        }
    }

    private GuideItemDecoration mItemDecoration;
    /**
     * Items are parent width minus 2 × (31 + 22) dp wide, so neighbours peek in on both sides; the
     * first item has 53 dp before it and 11 dp after, the last the reverse, middle items 11 dp
     * each, and RTL swaps the sides.
     */
    public class GuideItemDecoration extends RecyclerView.ItemDecoration {

        private float mPageMargin = 22.0f;
        private float mLeftPageVisibleWidth = 31.0f;
        private int mItemWidth = -1;
        private int mItemHeight = -1;

        private Context mContext;

        private boolean mRtl;

        public GuideItemDecoration(Context context) {
            mContext = context;

            Locale locale = Locale.getDefault();
            if (TextUtilsCompat.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) {
                mRtl = true;
            }
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);
            int itemCount = parent.getAdapter().getItemCount();

            // Measured on the first offset pass, once the parent has a width, then cached behind
            // the -1 sentinel.
            if (mItemWidth == -1) {
                mItemWidth = parent.getWidth() - (int) DisplayUtil.dp2px(mContext, (mLeftPageVisibleWidth + mPageMargin) * 2);
            }
            if (mItemHeight == -1) {
                mItemHeight = parent.getHeight();
            }

            int leftOffset;
            int rightOffset;

            if (position == 0) {
                leftOffset = (int) DisplayUtil.dp2px(mContext, (mPageMargin + mLeftPageVisibleWidth));
                rightOffset = (int) DisplayUtil.dp2px(mContext, mPageMargin / 2f);
            } else if (position == itemCount - 1) {
                leftOffset = (int) DisplayUtil.dp2px(mContext, mPageMargin / 2f);
                rightOffset = (int) DisplayUtil.dp2px(mContext, (mPageMargin + mLeftPageVisibleWidth));
            } else {
                leftOffset = (int) DisplayUtil.dp2px(mContext, mPageMargin / 2f);
                rightOffset = (int) DisplayUtil.dp2px(mContext, mPageMargin / 2f);
            }

            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            if (mRtl) {
                lp.setMargins(rightOffset, 0, leftOffset, 0);
            } else {
                lp.setMargins(leftOffset, 0 , rightOffset, 0);
            }
            lp.width = mItemWidth;
            view.setLayoutParams(lp);
        }

        public int getItemWidth() {
            // Returns item width plus 22 dp, the distance between page starts. Example: parent
            // 1080 px at density 3 gives width 1080 − 318 = 762 and stride 762 + 66 = 828.
            return (int) DisplayUtil.dp2px(mContext, mPageMargin) + mItemWidth;
        }

        public int getItemHeight() {
            return mItemHeight;
        }
    }

    private class WaitTimer extends CountDownTimer {

        public WaitTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Acts only if the wait is still pending; doWiFiChangeCheck clears mWaitCheckWiFi when
            // a connect event arrives first.
            if (mWaitCheckWiFi) {
                dismissLoading();
                if (mWifiConnectChange.get()) {
                    mWifiConnectChange.set(false);
                }
            }
        }
    }

    private MediaPlayer.OnCompletionListener addDelayScrollToNextPageListener(final int page) {
        MediaPlayer.OnCompletionListener l = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (mHandler != null && mAutoScrollNext) {
                    // Posted one second after the clip ends, tagged with the "next_page" token so
                    // cancelDelayScrollToNextPage can remove it before it runs.
                    mHandler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                mBinding.guideRv.smoothScrollToPosition(page);
                            }
                        }
                    }, "next_page", SystemClock.uptimeMillis() + 1000);
                }
            }
        };
        return l;
    }

    private void cancelDelayScrollToNextPage() {
        if (mHandler != null) {
            // Removes only the callbacks posted with this token, leaving other pending Wi-Fi work
            // in place.
            mHandler.removeCallbacksAndMessages("next_page");
        }
    }

    @Override
    protected void onLoadingDismiss() {
        super.onLoadingDismiss();
        // Whenever loading closes, the change flag is cleared so an old change cannot start
        // another wait on the next resume.
        mWifiConnectChange.set(false);
    }

}
