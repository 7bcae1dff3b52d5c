package com.bravora.modulemain.mvpdisplay.fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.bumptech.glide.Glide;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.helper.ProcessDetectHelper;
import com.dalvafen.http.label.YrLabelsUploadHelper;
import com.dalvafen.http.log.collector.GlobalPVStsLog;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.list.ListItemInfo;
import com.dalvafen.modulelogin.ad.ADManager;
import com.dalvafen.modulelogin.ad.placement.splash.TopOnSplashInterAd;
import com.dalvafen.modulelogin.util.render.FirstScreenInterAdUtils;
import com.dalvafen.modulelogin.util.render.RewardVideoFreeAdUtils;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonCheckDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.modulemain.adapter.X35DeviceListAdapter;
import com.bravora.modulemain.base.BaseRefreshMVPFragment;
import com.bravora.modulemain.databinding.MainFragmentX35DeviceListBinding;
import com.bravora.modulemain.decoration.X35ListItemDecoration;
import com.bravora.modulemain.helper.log.support.PersonADLogHelper;
import com.bravora.modulemain.mvpdisplay.contact.X35DeviceListContact;
import com.bravora.modulemain.mvpdisplay.helper.lte.Lte4GTipsFloatViewHelper;
import com.bravora.modulemain.mvpdisplay.presenter.X35DeviceListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * X35设备列表
 *
 */
public class X35DeviceListFragment extends BaseRefreshMVPFragment<MainFragmentX35DeviceListBinding> implements X35DeviceListContact.IView {

    private final X35DeviceListContact.Presenter mPresenter = new X35DeviceListPresenter();

    private X35DeviceListAdapter mListAdapter;

    private Handler mHandler;

    private boolean mFocus;

    private Map<String, CommonCheckDialog> mFourGTips;
    private Map<String, CommonCheckDialog> mOtherFourGTips;

    private float mAlpha;

    ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    private X35LoadingDialog mLoadingDialog;

    private boolean isGroupSkip = true;

    private IAD mRewardAD;

    private ProcessDetectHelper.DetectInterceptor mDetectInterceptor;

    private ProcessDetectHelper.DetectInterceptor mInterceptor;

    private boolean odmYiShunXiangStyle;

    private boolean isFirstIn = true;

    private ActivePanelBroadcastReceiver mActivePanelReceiver;

    private boolean mInterstitialClosed = false;

    private int closedEffectiveInterval = 300;
    private boolean mASMTStyle;
    private Lte4GTipsFloatViewHelper lte4GTipsFloatViewHelper;

    private RewardVideoFreeAdUtils mRewardVideoFreeAdUtils;

    private FirstScreenInterAdUtils mFirstScreenInterAdUtils;

    private class ActivePanelBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored.
            if (action == null) {
                return;
            }
            if (TextUtils.equals("ACTIVE_PANEL_ENTRY_CLICK", action)) {
                showActivePanel(intent.getStringExtra("Entrancename"));
            }
        }
    }

    private void tryToShowSplashAd() {
        IAD iad = ADService.obtain(requireContext(), ADTYPE.SPLASH);
        if (iad instanceof TopOnSplashInterAd && iad.isAdReady()) {
            iad.updateContext(requireContext());
            iad.show();
            isTryToShowSplashInter = true;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The focus state is saved under "ENABLE".
        outState.putBoolean("ENABLE", mFocus);
    }

    @Override
    protected MainFragmentX35DeviceListBinding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return MainFragmentX35DeviceListBinding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mPresenter);
    }

    @Override
    protected void init() {
        super.init();
        initData();
        initView();
        initEvent();

        lte4GTipsFloatViewHelper = new Lte4GTipsFloatViewHelper(getViewLifecycleOwner(), getContext(),
                "\u8bbe\u5907\u5217\u8868\u9875");
        lte4GTipsFloatViewHelper.initAndShowGuideView(mBinding.lte4gGuidePayView.getRoot());
    }

    private void initData() {

        mHandler = new Handler();
        mFourGTips = new HashMap<>();
        mOtherFourGTips = new HashMap<>();

        mDetectInterceptor = ProcessDetectHelper.getInterceptor();

        mLoadingDialog = new X35LoadingDialog(getActivity());

        // An existing reward ad is kept instead of being obtained again.
        if (mRewardAD == null) {
            mRewardAD = ADService.obtain(getContext(), ADTYPE.CLOUD_REWARD);
        }

        mInterceptor = ProcessDetectHelper.getInterceptor();

        odmYiShunXiangStyle = JAODMManager.mJAODMManager.getJaMe().getYiShunXiangStyle().isEnableShow();

        mActivePanelReceiver = new ActivePanelBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTIVE_PANEL_ENTRY_CLICK");
        // The receiver is registered with the local broadcast manager, so only in-process
        // broadcasts reach it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mActivePanelReceiver, filter);

        mASMTStyle = JAODMManager.mJAODMManager.getJaMe().isASMTStyle();

        mRewardVideoFreeAdUtils = new RewardVideoFreeAdUtils(0, requireActivity());
        mFirstScreenInterAdUtils = new FirstScreenInterAdUtils(requireActivity()).tryShowingAd();
    }

    private void initView() {

        // Without a context the adapter is never created, so later users of mListAdapter must
        // allow for null.
        if (getContext() == null) {
            return;
        }

        mBinding.listRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mListAdapter = new X35DeviceListAdapter(getContext(), mODMStyle);
        mListAdapter.setLifeCycle(getViewLifecycleOwner());
        mBinding.listRv.setAdapter(mListAdapter);
        // Items are spaced 14 dp apart. The first item is pulled up 76 dp, except in ODM style,
        // where its offset is 0.
        mBinding.listRv.addItemDecoration(new X35ListItemDecoration((int) DisplayUtil.dp2px(getContext(), 14),
                mODMStyle ? 0 : -(int) DisplayUtil.dp2px(getContext(), 76)) {
            @Override
            public int getFirstItemOffset() {
                if (mODMStyle && mListAdapter != null) {
                    if (mListAdapter.getItemCount() > 0) {
                        ListItemInfo itemInfo = mListAdapter.getItem(0);
                        // In ODM style, a first item of view type 14 gets no offset, overriding
                        // the decoration's default.
                        if (itemInfo != null && itemInfo.getViewType() == 14) {
                            return 0;
                        }
                    }
                }
                return super.getFirstItemOffset();
            }
        });
        // With change animations off, item updates rebind in place instead of cross-fading.
        if (mBinding.listRv.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mBinding.listRv.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // The list starts with a single view type 18 item until the presenter delivers data.
        List<ListItemInfo> items = new ArrayList<>();
        ListItemInfo itemInfo = new ListItemInfo();
        itemInfo.setViewType(18);
        items.add(itemInfo);
        mListAdapter.updateListItems(items, false);

        if (!mODMStyle) {
            mListAdapter.addHeaderView();
        }
        HabitCache.incrementDeviceBelongOfNumberOfStart();

        PersonADLogHelper.upload();
    }

    private void initEvent() {
        mBinding.listRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int mLastScrollState = RecyclerView.SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scroll callbacks can still arrive after the fragment has detached, when context,
                // activity or handler is gone.
                if (getContext() == null || getActivity() == null || isDetached() || mHandler == null) {
                    return;
                }

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getContext()).resumeRequests();
                        // The attach task is rescheduled only when a fling settles, not after a
                        // drag. Removing it first leaves at most one pending run, 800 ms after the
                        // list stops.
                        if (mLastScrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                            //惯性滑动停止后，重新延时执行贴附任务
                            mHandler.removeCallbacks(mAttachRunnable);
                            mHandler.postDelayed(mAttachRunnable, 800);
                        }
                        mLastScrollState = newState;
                        break;
                    case RecyclerView.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // Image loading is paused during a fling and resumed when scrolling goes
                        // idle.
                        Glide.with(getContext()).pauseRequests();
                        mLastScrollState = newState;
                        break;
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                handleChangeAlpha();
            }
        });

        // The listener is created once, so a repeated init reuses the same instance.
        if (mLayoutListener == null) {
            mLayoutListener = () -> {
                // Global layout can fire before the list has a height, and the alpha would then be
                // computed from an unmeasured view.
                if (mBinding == null || mBinding.listRv.getHeight() <= 0) {
                    return;
                }
                handleChangeAlpha();
            };
        }
        mBinding.listRv.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);

        if(mListAdapter != null) {
            mListAdapter.setOnItemChangedListener(mDeviceItemListener);
        }

        // The first load uses the same argument, 11, as the refresh after sharing.
        mPresenter.requestListData(11);

        LiveDataBus.getInstance()
                .with("alert_message", Integer.class)
                .observe(this, integer -> mPresenter.updateDeviceListUnreadCount());

        LiveDataBus.getInstance()
                .with("ad_interstitial_show", Boolean.class)
                .observe(this, isGotoPrePlay -> {
                    Intent intent = new Intent();
                    intent.putExtra("ad_interstitial_show", isGotoPrePlay);
                    tryToShowInterAd(intent);
                });

        LiveDataBus.getInstance().with("check_user_bind_email", Boolean.class)
                .observe(this, bindEmail -> mPresenter.checkUserIfBindEmail());

        LiveDataBus.getInstance().with("confirm_share", Integer.class)
                .observe(this, s -> {
                    //接受到分享刷新缓存事件，下拉刷新
                    if (mRefreshCallback != null) {
                        mRefreshCallback.showRefresh();
                    }
                    // The source type is set before the request so the reload carries it.
                    mPresenter.setFromType(1);
                    mPresenter.requestListData(11);
                });
    }

    private void handleChangeAlpha() {
        // Nothing is updated while the page is not resumed; onResume calls this again to catch up.
        if (mBinding == null || mBinding.listRv.getLayoutManager() == null || !mFocus) {
            return;
        }

        LinearLayoutManager manager = (LinearLayoutManager) mBinding.listRv.getLayoutManager();
        int firstChildPosition = manager.findFirstVisibleItemPosition();
        if (firstChildPosition > -1) {
            ListItemInfo itemInfo = mListAdapter.getItem(firstChildPosition);
            // Only a first visible item of view type 16 drives the fade; any other first item
            // forces full opacity.
            if (itemInfo == null || itemInfo.getViewType() != 16) {
                // The callback fires only when the value changes, so repeated scroll and layout
                // events do not resend the same alpha.
                if (1.0f != mAlpha) {
                    mAlpha = 1.0f;
                    if (mRefreshCallback != null) {
                        mRefreshCallback.scrollChange(1.0f);
                    }
                }
                return;
            }
            View childAt = manager.findViewByPosition(firstChildPosition);
            if (childAt == null || childAt.getHeight() <= 0) {
                return;
            }
            int[] point = new int[2];
            childAt.getLocationInWindow(point);

            float alpha = 0.0f;
            if (point[1] < 0) {
                // The fade grows 2.205 times faster than the scroll and is capped at 1.0. With a
                // 200 px item whose top is at -50, alpha is 50 * 2.205 / 200 ≈ 0.55; it reaches
                // 1.0 once about 45% of the item (about 91 px here) is above the window top.
                alpha = -point[1] * 2.205f / childAt.getHeight();
                if (alpha > 1.0f) {
                    alpha = 1.0f;
                }
            }
            if (alpha != mAlpha) {
                mAlpha = alpha;
                if (mRefreshCallback != null) {
                    mRefreshCallback.scrollChange(alpha);
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        mPresenter.onNewIntent(intent);

        tryToShowInterAd(intent);
    }

    private boolean isTryToShowSplashInter = false;

    private void tryToShownAdFreeDialog() {
        // The ad-free dialog waits until both the last interstitial and the last rewarded video
        // closed more than closedEffectiveInterval (300 ms) ago.
        boolean shouldInterstitialCold = System.currentTimeMillis() - mInterstitialClosedTime > closedEffectiveInterval;
        boolean shouldRewardedVideoCold = System.currentTimeMillis() - mRewardClosedTime > closedEffectiveInterval;

        boolean shouldCold = shouldInterstitialCold && shouldRewardedVideoCold;

        // 结合下插屏和激励视频的关闭时间，看看是否可以弹窗
        if (shouldCold) {
            if (mRewardVideoFreeAdUtils != null) {
                mRewardVideoFreeAdUtils.start();
            }
        }
    }

    private void tryToLoadInterAd(boolean isGotoPrePlay) {

        if (getActivity() == null) {
            return;
        }

        int interAdStrategy = GlobalCache.getADSetting().getInterAdStrategy();
        // Strategy 1 loads the interstitial on every eligible pause. Strategy 2 loads it only when
        // heading to pre-play.
        boolean isSubAccountAdStrategy = (1 == interAdStrategy);

        boolean shouldLoadByGotoPrePlay = isGotoPrePlay && (2 == interAdStrategy);

        boolean shouldLoad = isSubAccountAdStrategy || shouldLoadByGotoPrePlay;

        boolean isInterAdCold = System.currentTimeMillis() - mInterstitialClosedTime >= closedEffectiveInterval;

        boolean canLoad = shouldLoad && isInterAdCold;

        // No new interstitial is loaded while the previous one is still open.
        if (mInterstitialClosed && canLoad) {
            loadInterstitialAd(getActivity());
        }
    }

    private long mInterstitialClosedTime;

    private long mInterstitialShowTime;

    private long mRewardClosedTime;

    private boolean mInterstitialShow = false;

    private void tryToShowInterAd() {
        boolean enable = 1 == GlobalCache.getADSetting().getInterAdStrategy();
        if ((System.currentTimeMillis() - mInterstitialClosedTime) >= closedEffectiveInterval
                && enable && (!mInterstitialShow || mInterstitialClosed) && !isFirstIn) {
            showInterstitialAd();
        }
    }

    private void tryToShowInterAd(Intent intent) {
        if (intent == null) {
            return;
        }
        boolean isGotoPrePlay = intent.getBooleanExtra("ad_interstitial_show", false);
        boolean enable = 2 == GlobalCache.getADSetting().getInterAdStrategy();

        // Strategy 2 shows one only when the intent carries the pre-play extra, under the same
        // time, closed-state and first-entry rules as strategy 1.
        boolean canShowByTime = (System.currentTimeMillis() - mInterstitialClosedTime) >= closedEffectiveInterval
                && (!mInterstitialShow || mInterstitialClosed) && !isFirstIn;
        if (isGotoPrePlay && enable && canShowByTime) {
            showInterstitialAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        mFocus = true;
        mPresenter.setFocus(true);
        if (mDetectInterceptor != null && mDetectInterceptor.shouldIntercept()) {
            mDetectInterceptor.setInterceptFlag(false,0);
        }

        GlobalPVStsLog.getInstance().save("PDevList",true);

        // 每次恢复界面时手动更新一次透明度
        handleChangeAlpha();
        // isGroupSkip stays true until the first pause, so native ads load only from the second
        // resume on.
        if (!isGroupSkip) {
            mListAdapter.enableLoadNativeAd();
            mListAdapter.performLoadNativeAd(mBinding.listRv, false);
        }

        mRewardVideoFreeAdUtils.setPagePause(false);
        mFirstScreenInterAdUtils.setPagePause(false);

        // 非热启动时，尝试弹免广告弹窗和插屏广告
        if (!ADManager.getInstance().isHotStart()) {
            if (!isTryToShowSplashInter) {
                // 展示免广告弹窗
                tryToShownAdFreeDialog();
            }
            // 检查显示插屏广告
            tryToShowInterAd();
        } else {
            ADManager.getInstance().setAdListener(isShow -> {
                if (!isShow) {
                    tryToShownAdFreeDialog();
                }
            });
        }
        // The flag is cleared after use, so the next resume counts as a normal one unless it is
        // set again.
        ADManager.getInstance().setHotStart(false);

        // Suppressing the ad-free dialog after a splash attempt applies to one resume only.
        isTryToShowSplashInter = false;

        YrLabelsUploadHelper.upload("deviceUsage", "count", DeviceListManager.getDefault().getListSize());
    }

    @Override
    public void onPause() {
        super.onPause();

        mFocus = false;
        mPresenter.setFocus(false);

        GlobalPVStsLog.getInstance().save("PDevList",false);

        if (mRewardAD != null) {
            mRewardAD.onPause();
        }
        isGroupSkip = false;

        // Pausing while an interstitial is shown and still open leaves it marked not closed. Every
        // other pause marks it closed.
        if (mInterstitialShow && !mInterstitialClosed) {
            mInterstitialClosed = false;
        } else {
            mInterstitialClosed = true;
        }
        // From here on, resumes may show interstitials.
        isFirstIn = false;
      
        // No reload is attempted within 300 ms of an interstitial being shown.
        if ((System.currentTimeMillis() - mInterstitialShowTime) > closedEffectiveInterval) {
            tryToLoadInterAd(false);
        }

        mRewardVideoFreeAdUtils.setPagePause(true);
        mFirstScreenInterAdUtils.setPagePause(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mRewardVideoFreeAdUtils.destroy();
        mFirstScreenInterAdUtils.destroy();

        // Once nulled, onResume and onPause would throw on these helpers, so neither may run after
        // onDestroy.
        mRewardVideoFreeAdUtils = null;
        mFirstScreenInterAdUtils = null;
    }
}
