package com.bravora.modulemain.mvpdisplay.fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import androidx.lifecycle.Lifecycle;
import com.bumptech.glide.Glide;
import com.bradelor.moduleperson.activity.help.HelpAndFeedBackActivity;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.helper.ProcessDetectHelper;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.dalvafen.modulelist.pojo.list.ListItemInfo;
import com.dalvafen.modulelist.pojo.list.NativeAdInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelogin.util.render.FirstScreenInterAdUtils;
import com.dalvafen.modulelogin.util.render.RewardVideoFreeAdUtils;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulemain.activity.setting.SingleSettingActivityV2;
import com.bravora.modulemain.adapter.X35DeviceListAdapter;
import com.bravora.modulemain.base.BaseRefreshMVPFragment;
import com.bravora.modulemain.databinding.MainFragmentX35DeviceListBinding;
import com.bravora.modulemain.dialog.BLEDevRebootDialog;
import com.bravora.modulemain.dialog.RechargeCenterDialog;
import com.bravora.modulemain.dialog.X35DevOfflineHelpDialog;
import com.bravora.modulemain.dialog.X35LteCardExceptionDialog;
import com.bravora.modulemain.dialog.X35LteCardWaringDialog;
import com.bravora.modulemain.feature.binocular.mvvm.view.X35DevSettingBinocularActivity;
import com.bravora.modulemain.listenner.OnItemChangedListener;
import com.bravora.modulemain.mvpdisplay.activity.OfficialAccountRechargeActivity;
import com.bravora.modulemain.mvpdisplay.contact.X35DeviceListContact;
import com.bravora.modulemain.mvpdisplay.presenter.X35DeviceListPresenter;
import com.bravora.modulemain.x350.view.X35DevSetting4gCardManagerActivity;
import com.bravora.modulemain.x350.view.X35DevSettingGatewayActivity;
import com.bravora.modulemain.x350.view.X35DevSettingSingleActivity;
import com.bravora.modulesrc.SrcStringManager;

public class X35DeviceListFragment extends BaseRefreshMVPFragment<MainFragmentX35DeviceListBinding>
        implements X35DeviceListContact.IView {

    private static boolean mClose;
    private X35DeviceListAdapter mListAdapter;
    private final X35DeviceListContact.Presenter mPresenter = new X35DeviceListPresenter();
    private boolean mFocus;
    private IAD mInterstitialAd;
    private ProcessDetectHelper.DetectInterceptor mInterceptor;
    private ProcessDetectHelper.DetectInterceptor mDetectInterceptor;
    private FirstScreenInterAdUtils mFirstScreenInterAdUtils;
    private RechargeCenterDialog mRechargeDialog;
    private long mInterstitialShowTime;
    private BLEDevRebootDialog mRebootDialog;

    /**
     * Routes a cloud-service click using the presenter's bundle. The style check comes first, then
     * "from" 24 opens the store, "from" 22 opens the store only when "recharge_url" is empty, and
     * anything else opens the 4G card page. Nothing opens when the bundle is null.
     */
    private void gotoStorePage(DeviceWrapper item, String referTag) {
        Bundle bundle = mPresenter.handleCloudService(item);
        if (bundle != null) {
            // An empty or null tag is left out so the bundle keeps whatever refer value it already
            // had.
            if (!TextUtils.isEmpty(referTag)) {
                bundle.putString(ReferConstant.REFER_FROM, referTag);
            }
            int from = bundle.getInt("from");
            if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()) {
                startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class)
                        .putExtras(bundle));
            } else if (from == 24) {
                RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle)
                        .navigation();
            } else if (from == 22) {
                if (TextUtils.isEmpty(bundle.getString("recharge_url"))) {
                    RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                            .with(bundle).navigation();
                } else {
                    startActivity(new Intent(requireContext(), OfficialAccountRechargeActivity.class)
                            .putExtras(bundle));
                }
            } else {
                startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class)
                        .putExtras(bundle));
            }
        }
    }

    private final OnItemChangedListener mDeviceItemListener = new OnItemChangedListener() {

        @Override
        public void onItemAttach(ListItemInfo item, int position) {
            // Attach work is skipped when there is no context or Glide requests for it are paused;
            // a skipped item is not retried here.
            if (getContext() == null || Glide.with(getContext()).isPaused()) {
                return;
            }
            if (item instanceof DeviceWrapper) {
                mPresenter.handleAttachList((DeviceWrapper) item);
            } else if (item instanceof NativeAdInfo) {
                // Native ads are loaded through the adapter with the list view, not per item.
                mListAdapter.performLoadNativeAd(mBinding.listRv, true);
            }

        }

        @Override
        public void onItemCheckChanged(View itemView, ListItemInfo item, int bindingType, boolean isChecked, int currentIndex) {

        }

        @Override
        public void onItemClicked(View itemView, ListItemInfo model, int position, int type, Object... args) {
            // Clicks on a device that is being removed are ignored for every click type.
            if (model instanceof DeviceWrapper && model.isRemoving()) {
                return;
            }
            JALog.i("X35DeviceListFragment", "recycle view onItemClicked type:" + type + "position:" + position);
            switch (type) {
                // Device item or self-run ad item clicked; a plain device click goes on to play
                case 1:
                    // A device whose password is empty is handled by handleDevicePasswordEmpty and
                    // the click ends here, before any ad or play step.
                    if (model instanceof DeviceWrapper && handleDevicePasswordEmpty((DeviceWrapper) model)) {
                        return;
                    } else if (10 == model.getViewType() && args.length > 0) {
                        ADInfo.DataBean item = (ADInfo.DataBean) args[0];
                        Bundle bundle = mPresenter.handleSelfAd((ADInfo) model, item);
                        if (bundle != null) {
                            int ad_type = bundle.getInt("from", 0);
                            // A positive "from" picks the ad target; zero or a missing value sends
                            // the user to the network map instead.
                            if (ad_type > 0) {
                                if (ad_type == 29) {
                                    Intent intent = new Intent(requireContext(), HelpAndFeedBackActivity.class);
                                    intent.putExtra("newhelpandfeedback", false);
                                    intent.putExtra("product_suggest", true);
                                    startActivity(intent);
                                } else if (ad_type == 36) {
                                    // With this style on, the app returns to the main screen with
                                    // "from" 62 and leaves the handler at once, skipping the break
                                    // below.
                                    if (JAODMManager.mJAODMManager.getJaMe().getJingMaiStyle().isEnable()) {
                                        RouterUtil.build("/ModuleMain/X35MainActivity")
                                                .withInt("from", 62)
                                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
                                        return;
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                                        intent.setData(Uri.parse("mailto:"
                                                + JAODMManager.mJAODMManager.getJaMe().getYiShunXiangStyle().getEmail()));
                                        startActivity(Intent.createChooser(intent, "请选择邮件类型应用"));
                                        // The interceptor is flagged before control passes to the
                                        // mail app.
                                        if (mInterceptor != null) {
                                            mInterceptor.setInterceptFlag(true, 1);
                                        }
                                    }
                                } else {
                                    bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_DEVICE_LIST_TOP_BANNER.referTag);
                                    RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
                                }
                                break;
                            } else {
                                RouterUtil.navigation("/ModuleMain/NetWorkMapActivity");
                                break;
                            }
                        }
                        // Reached when the presenter returns no bundle for the ad, so nothing
                        // opens.
                        break;
                    } else {
                        // Only plain device clicks try the interstitial; control then falls into
                        // case 7.
                        tryToLoadInterAd(true);
                    }
                // Reached directly for type 7, or by fall-through from case 1 after the
                // interstitial attempt.
                case 7:
                    // Case 1 falls through to here for an ordinary device click, so a list click
                    // and a type-7 click share this play path; only type 7 passes true.
                    Bundle playBundle = mPresenter.handleDevPlay((DeviceWrapper) model, 0, type == 7);
                    if (playBundle != null) {
                        handlePlayDev(playBundle, (DeviceWrapper) model);
                    }
                    break;

                case 2:
                    showMoreMenu((DeviceWrapper) model);
                    break;

                // Offline device: card management, offline help or 4G card page
                case 4:
                    DeviceWrapper offlineWrapper = (DeviceWrapper) model;
                    Bundle offlineBundle = mPresenter.handleDevOffline(offlineWrapper);
                    if (offlineBundle != null) {
                        // A nonzero "from" from the presenter opens its own card page. Otherwise a
                        // nonzero "nick_dev_status" shows the offline help for channel 0, and
                        // failing both, a fresh bundle with "from" 4 opens the card page by class
                        // name.
                        if (offlineBundle.getInt("from") != 0) {
                            startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class)
                                    .putExtras(offlineBundle));
                        } else if (offlineBundle.getInt("nick_dev_status") != 0) {
                            new X35DevOfflineHelpDialog(getContext())
                                    .setDeviceWrapper(offlineWrapper).setChannel(0);
                        } else {
                            Bundle cardArgs = new Bundle();
                            cardArgs.putString("uid_key", offlineWrapper.getUID());
                            cardArgs.putInt("from", 4);
                            Intent cardIntent = new Intent();
                            cardIntent.setClassName(getContext(),
                                    "com.bravora.modulemain.x350.view.X35DevSetting4gCardManagerActivity");
                            startActivity(cardIntent.putExtras(cardArgs));
                        }
                    }
                    break;

                case 5:
                    Bundle shareBundle = mPresenter.handleDevShare((DeviceWrapper) model);
                    if (shareBundle != null) {
                        handleShareDev(shareBundle);
                    }
                    break;

                case 6:
                    // The alarm bundle is built before the password check, but it is used only
                    // when the password is not empty.
                    Bundle alarmBundle = mPresenter.handleDevAlarm((DeviceWrapper) model);
                    if (handleDevicePasswordEmpty((DeviceWrapper) model)) {
                        return;
                    } else if (alarmBundle != null) {
                        handleAlarmDev(alarmBundle);
                    }
                    break;
                case 8:
                case 35:
                    Bundle settingBundle = mPresenter.handleDevSetting((DeviceWrapper) model);
                    if (settingBundle != null) {
                        // Type 35 uses the same setting path as type 8, with "action" 9 added.
                        if (type == 35) {
                            settingBundle.putInt("action", 9);
                        }
                        handleSettingDev(settingBundle, (DeviceWrapper) model);
                    }
                    break;
                // Video service: open the setting page matching the device kind
                case 9:
                    DeviceWrapper serviceWrapper = (DeviceWrapper) model;
                    Bundle serviceBundle = mPresenter.handleDevVideoService(serviceWrapper);
                    if (serviceBundle != null) {
                        // Order matters: a panorama device that is also binocular opens the
                        // panorama page, and any channel count other than 1, including 0, opens
                        // the gateway page.
                        Class<?> settingClass = serviceWrapper.isPanoramaDev() ? SingleSettingActivityV2.class
                                : serviceWrapper.isBinocularDevice() ? X35DevSettingBinocularActivity.class
                                : serviceWrapper.getChannelCount() != 1 ? X35DevSettingGatewayActivity.class
                                : X35DevSettingSingleActivity.class;
                        startActivity(new Intent(requireContext(), settingClass).putExtras(serviceBundle));
                    }
                    break;
                case 21:
                    Bundle cloudBundle = mPresenter.handleCloudVideo((DeviceWrapper) model, 0);
                    if (cloudBundle != null) {
                        handleCloudVideoDev(cloudBundle, (DeviceWrapper) model);
                    }
                    break;
                // 关闭
                case 22:
                    // mClose is static, so this flag is shared by every instance of this fragment.
                    mClose = true;
                    break;
                case 23:
                    if (model instanceof DeviceWrapper) {
                        // The recharge data is set only when the dialog is created; later clicks
                        // show the existing dialog without passing new data.
                        if (mRechargeDialog == null) {
                            mRechargeDialog = new RechargeCenterDialog(getContext())
                                    .setData(mPresenter.handleDevRechargeNumber((DeviceWrapper) model));
                        } else {
                            mRechargeDialog.show();
                        }
                    }
                    break;
                // Case 25 logs the trial info and then falls through to case 15 so it shares the
                // cloud-service routing.
                case 25:
                    uploadOnTrailInfoLog(
                            (DeviceWrapper) model,
                            1
                    );
                case 15:
                    Bundle card = mPresenter.handleCloudService((DeviceWrapper) model);
                    if (card != null) {
                        int from = card.getInt("from");
                        // This style wins over any "from" value and always opens the 4G card page.
                        if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()) {
                            startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class)
                                    .putExtras(card));
                        } else if (from == 24) {
                            RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(card).navigation();
                        } else if (from == 22) {
                            if (TextUtils.isEmpty(card.getString("recharge_url"))) {
                                // The trial-card refer tag is added only for type 25, and only on
                                // the store branch; the other branches never carry it.
                                if (25 == type) {
                                    card.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_ON_TRAIL_INFO_DEVICE_LIST_CARD.referTag);
                                }
                                RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(card).navigation();
                            } else {
                                startActivity(new Intent(requireContext(), OfficialAccountRechargeActivity.class)
                                        .putExtras(card));
                            }
                        } else {
                            startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class)
                                    .putExtras(card));
                        }
                    }
                    break;
                case 24:
                    DeviceWrapper trailWrapper = (DeviceWrapper) model;
                    uploadOnTrailInfoLog(trailWrapper, 2);
                    RouterUtil.build("/ModuleMain/X35DevSetting4gCardManagerActivity")
                            .withInt("from", 20)
                            .withString("uid_key", trailWrapper.getUID())
                            .navigation();
                    break;
                case 17:
                    Bundle bundle = mPresenter.handleCustomSwitchOnlineServices((DeviceWrapper) model);
                    RouterUtil.build("/ModulePerson/HelpAndFeedBackActivity").with(bundle).navigation();
                    break;
                case 18:
                    RouterUtil.navigation("/ModuleMain/X35DemoCentreActivity");
                    break;
                case 19:
                    RouterUtil.build("/ModuleMain/X35MainActivity")
                            .withInt("from", 27)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(requireContext());
                    break;
                case 14:
                    Bundle storage = mPresenter.handleDevTfCardRepair((DeviceWrapper) model);
                    if (storage != null) {
                        // "from" 23 is put into the presenter's bundle before the storage page
                        // opens.
                        storage.putInt("from", 23);
                        RouterUtil.build("/ModuleMain/X35DevSettingStorageActivity")
                                .with(storage)
                                .navigation();
                    }
                    break;
                case 33:
                    gotoStorePage(
                            (DeviceWrapper) model,
                            ReferConstant.CloudStoreV03.REFER_4G_EXPIRED.referTag
                    );
                    break;
                case 34:
                    gotoStorePage(
                            (DeviceWrapper) model,
                            ReferConstant.CloudStoreV03.REFER_4G_UPCOMING_BANNER.referTag
                    );
                    break;
                case 29:
                    showLteWarningDialog(model, X35LteCardWaringDialog.WaringType.NO_FLOW);
                    break;
                case 27:
                    mPresenter.handleCloudStatusClick((DeviceWrapper) model);
                    break;
                case 30:
                    showLteWarningDialog(model, X35LteCardWaringDialog.WaringType.PACKAGE_EXPIRED);
                    break;
                case 28:
                    showLteWarningDialog(model, X35LteCardWaringDialog.WaringType.LTE_UN_KNOW_CARD);
                    break;
                case 31:
                    showLteWarningDialog(model, X35LteCardWaringDialog.WaringType.LTE_CARD_EXCEPTION);
                    break;
                case 38:
                    Bundle bundle0 = new Bundle();
                    // The tip is marked as clicked before the item is refreshed, so the redrawn
                    // item already reflects the new state.
                    HabitCache.setLteCloudNewTipClicked(((DeviceWrapper) model).getUID());
                    refreshItem((DeviceWrapper) model);
                    bundle0.putInt("from", 24);
                    bundle0.putString("uid_key", ((DeviceWrapper) model).getUID());
                    bundle0.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_LTE_CLOUD_PLAYBACK_CLOUD_CARD.referTag);
                    // The store opens on the first channel the device has bought cloud service
                    // for.
                    bundle0.putInt("channel", ((DeviceWrapper) model).getCloud().findFirstBoughtChannel());
                    RouterUtil.navigation("/ModuleMain/CloudStoreActivity03", bundle0);
                    break;
                case 32:
                    if (!(model instanceof DeviceWrapper)) {
                        break;
                    }
                    //待机状态
                    if (((DeviceWrapper) model).getConnectDescription() == SrcStringManager.SRC_devicelist_dormancy) {
                        showHibernateTip();
                    } else {
                        arm(model);
                    }
                    break;
                case 36:
                    // The first click builds and shows the dialog; later clicks reuse the same
                    // instance.
                    if (mRebootDialog == null) {
                        mRebootDialog = new BLEDevRebootDialog(getActivity());
                        mRebootDialog.show();
                    }
                    // The listener is set again on every click so the dialog acts on the device
                    // just clicked, not the one that first created it.
                    mRebootDialog.setOnClickListener(() -> {
                        startActivity(mPresenter.handleOnlineServices((DeviceWrapper) model));
                    });
                    // This avoids calling show again when the dialog is already on screen.
                    if (!mRebootDialog.isShowing()) {
                        mRebootDialog.show();
                    }
                    break;
                case 37:
                    jumpToAIStore((DeviceWrapper) model);
                    break;
                case 26:
                    showCloudIntroduceDialog((DeviceWrapper) model);
                    break;
                default:
                    break;
            }
        }

        private void showLteWarningDialog(ListItemInfo model, X35LteCardWaringDialog.WaringType type) {
            if (model instanceof DeviceWrapper) {
                if (X35LteCardWaringDialog.WaringType.LTE_CARD_EXCEPTION.equals(type)) {
                    new X35LteCardExceptionDialog(getContext(), (DeviceWrapper) model);
                } else {
                    new X35LteCardWaringDialog(type, getContext(), (DeviceWrapper) model);
                }
            }
        }

        @Override
        public void onChannelItemClicked(View v, ListItemInfo adapter, int holderType, int pos, int action) {
            // Only action 10, gateway channel pairing, is handled; other channel actions are
            // ignored.
            if (action == 10) {
                Bundle bundle = mPresenter.handleGWChannelPair((DeviceWrapper) adapter, pos);
                if (bundle != null) {
                    handleGWChannelPairDev(bundle);
                }
            }
        }

        @Override
        public void onItemThirdAdClicked(ListItemInfo item, int position, int type) {
            // Flags the detect interceptor with 0 when a third-party ad is clicked.
            if (mDetectInterceptor != null) {
                mDetectInterceptor.setInterceptFlag(true, 0);
            }
        }

        /**
         * 文本变化（用于监控搜索内容）
         */
        @Override
        public void onTextChange(ListItemInfo adapter, int holderType, int action, CharSequence text) {
            mPresenter.searchDevWithContent(text.toString());
        }

    };

    private boolean isFirstIn = true;
    private boolean mPlayEndAdVideo = false;
    private boolean mInterstitialClosed = false;
    /**
     * Minimum time, in milliseconds, between two interstitial shows from the reward-free listener.
     */
    private int closedEffectiveInterval = 300;
    private boolean mInterstitialShow = false;

    // Shows an interstitial ad once the reward-free video ends, unless the first-screen ad is still active
    private final RewardVideoFreeAdUtils.RewardVideoFreeListener mRewardVideoFreeListener = () -> {
        FirstScreenInterAdUtils firstScreenAdUtils = this.mFirstScreenInterAdUtils;
        if (firstScreenAdUtils != null
                && (!firstScreenAdUtils.isAdCloseOverTime() || this.mFirstScreenInterAdUtils.isAdShowing())) {
            return;
        }
        // Example: a second callback 200 ms after the last show is dropped, since 200 <= 300.
        if (System.currentTimeMillis() - mInterstitialShowTime <= closedEffectiveInterval) {
            return;
        }
        // The ad is shown only while the fragment's view is below RESUMED, so it never covers a
        // list the user is looking at.
        if (getActivity() != null && !getActivity().isFinishing()
                && !getViewLifecycleOwner().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            // The interstitial is obtained once and reused; its context is updated to the current
            // activity before each show.
            if (this.mInterstitialAd == null) {
                this.mInterstitialAd = ADService.obtain(getActivity(), ADTYPE.INTERSTITIAL);
            }
            IAD interstitialAd = this.mInterstitialAd;
            if (interstitialAd != null) {
                interstitialAd.updateContext(requireActivity());
                this.mInterstitialAd.show();
            }
            // The time is recorded even when no ad could be obtained, so retries are still spaced
            // by the interval.
            mInterstitialShowTime = System.currentTimeMillis();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The focus state comes back only on recreation; on a fresh create the presenter keeps its
        // default.
        if (savedInstanceState != null) {
            mFocus = savedInstanceState.getBoolean("ENABLE");
            mPresenter.setFocus(mFocus);
        }

        // The splash ad is attempted after focus is restored so the presenter already has the
        // right state.
        tryToShowSplashAd();
    }

}
