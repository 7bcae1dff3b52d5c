/*
 * Runs the device list screen: a RecyclerView of device rows, ad rows and placeholder rows. The
 * rows are fed by an X35DeviceListPresenter through the X35DeviceListContact.IView callbacks this
 * fragment implements. Each click asks the presenter for a Bundle, then turns it into a router
 * navigation, an activity start, or one of many dialogs that are created lazily and kept in fields
 * for reuse. Lifecycle hooks track focus and pause or resume images and attach work around flings.
 * They also decide when splash, interstitial and reward ads may appear, with a 300 ms cool-down
 * after each close. A fragment-owned Handler carries loading-dialog and attach posts.
 * onDestroyView clears that Handler, dismisses most dialogs and unregisters the local receiver.
 */
package com.bravora.modulemain.mvpdisplay.fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.bravora.commonutils.odm.ListConstants;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.helper.ProcessDetectHelper;
import com.dalvafen.device.dialog.DevicePwdDialog;
import com.dalvafen.modulelist.pojo.list.ListItemInfo;
import com.dalvafen.modulelist.pojo.list.NativeAdInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelogin.util.render.FirstScreenInterAdUtils;
import com.dalvafen.modulelogin.util.render.RewardVideoFreeAdUtils;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.CommonCheckDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.LoadingDialogV2;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.modulemain.adapter.X35DeviceListAdapter;
import com.bravora.modulemain.base.BaseRefreshMVPFragment;
import com.bravora.modulemain.databinding.MainFragmentX35DeviceListBinding;
import com.bravora.modulemain.dialog.AbortVideoAdCloudDialog;
import com.bravora.modulemain.dialog.ActivePanelDialog;
import com.bravora.modulemain.dialog.BLEDevRebootDialog;
import com.bravora.modulemain.dialog.BindEmailTipDialog;
import com.bravora.modulemain.dialog.CloudIntroduceDialog;
import com.bravora.modulemain.dialog.DeviceBelongDialog;
import com.bravora.modulemain.dialog.DeviceBindSuccessDialog;
import com.bravora.modulemain.dialog.FWUpgradePromptDialog;
import com.bravora.modulemain.dialog.FreeCloudStorageDialog;
import com.bravora.modulemain.dialog.PIRHintDialog;
import com.bravora.modulemain.dialog.ReceiveAdCloudSuccessDialog;
import com.bravora.modulemain.dialog.RechargeCenterDialog;
import com.bravora.modulemain.dialog.ShareDeviceDialog;
import com.bravora.modulemain.dialog.ShareModifyPwdDialog;
import com.bravora.modulemain.dialog.X35DeviceEditDialog;
import com.bravora.modulemain.dialog.X35IOTOnTrialInfoDialog;
import com.bravora.modulemain.dialog.X35ListMoreDialog;
import com.bravora.modulemain.mvpdisplay.contact.X35DeviceListContact;
import com.bravora.modulemain.mvpdisplay.helper.lte.Lte4GTipsFloatViewHelper;
import com.bravora.modulemain.mvpdisplay.presenter.X35DeviceListPresenter;
import java.util.Map;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import androidx.lifecycle.Lifecycle;
import com.bumptech.glide.Glide;
import com.bradelor.moduleperson.activity.help.HelpAndFeedBackActivity;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulemain.activity.setting.SingleSettingActivityV2;
import com.bravora.modulemain.dialog.X35DevOfflineHelpDialog;
import com.bravora.modulemain.dialog.X35LteCardExceptionDialog;
import com.bravora.modulemain.dialog.X35LteCardWaringDialog;
import com.bravora.modulemain.feature.binocular.mvvm.view.X35DevSettingBinocularActivity;
import com.bravora.modulemain.listenner.OnItemChangedListener;
import com.bravora.modulemain.mvpdisplay.activity.OfficialAccountRechargeActivity;
import com.bravora.modulemain.x350.view.X35DevSetting4gCardManagerActivity;
import com.bravora.modulemain.x350.view.X35DevSettingGatewayActivity;
import com.bravora.modulemain.x350.view.X35DevSettingSingleActivity;
import com.bravora.modulesrc.SrcStringManager;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.http.label.YrLabelsUploadHelper;
import com.dalvafen.http.log.collector.GlobalPVStsLog;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelogin.ad.ADManager;
import com.dalvafen.modulelogin.ad.placement.splash.TopOnSplashInterAd;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.modulemain.decoration.X35ListItemDecoration;
import com.bravora.modulemain.helper.log.support.PersonADLogHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import com.ja.yr.module.collection.DataCollection;
import com.ja.yr.module.collection.db.DbScheduling;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.log.StatLog;
import com.dalvafen.http.pojo.helpcenter.SupportCenterInfo;
import com.dalvafen.modulelist.cache.helpcenter.HelpCenterInfoCache;
import com.dalvafen.modulelogin.ad.GroMoreSensitivityHelper;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import java.util.Collections;
import android.view.Gravity;
import android.widget.Toast;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.dalvafen.http.pojo.cloud.ActivityParticipateInfo;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelogin.util.WeChatMiniProgramUtil;
import com.bravora.commonutils.dialog.CloudStoragePackageDialog;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.modulemain.activity.BaseCommonH5Activity;
import com.bravora.modulemain.dialog.LoginAlertDialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import com.dalvafen.http.pojo.cloud.ActivityDetailInfo;
import com.dalvafen.modulelogin.ad.bean.RewardVideSkipAdCache;
import com.bravora.commonutils.utils.CheckPassword;
import com.bravora.modulemain.dialog.DeviceQrCodeDialog;
import com.bravora.modulemain.helper.UserContractHelper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.modulemain.activity.CloseAppleContractHelpActivity;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.ad.SimpleAdListener;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.modulemain.dialog.FactoryPromotionCloudDialog;
import android.app.Activity;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.bravora.commonutils.utils.Opt;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import com.dalvafen.http.log.ans.ADVideoClaimResultLogger;
import com.dalvafen.http.log.ans.Free4GTrafficCardLogger;
import com.dalvafen.http.log.collector.ADLogCollector;
import com.dalvafen.http.log.collector.ADLogger;
import com.dalvafen.http.pojo.device.SimCardInfo;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.modulemain.dialog.CloudExpirePromptDialog;
import com.bravora.modulemain.dialog.LteExpirePromptDialog;

/**
 * mRefreshCallback, getSourceString and a hideLoadingDialog that is extended below are not
 * declared here, so they come from the refresh-capable MVP base; the IView interface is what the
 * presenter calls back into.
 */
public class X35DeviceListFragment extends BaseRefreshMVPFragment<MainFragmentX35DeviceListBinding>
        implements X35DeviceListContact.IView {

    /**
     * Receives the local broadcast registered in initData and opens the activity panel with the
     * intent's "Entrancename" extra. The free-cloud dialog in remindDevCanTryAdCloud sends this
     * same action, so that receive path also ends here. Intents without an action are ignored.
     */
    private class ActivePanelBroadcastReceiver extends BroadcastReceiver {

        /**
         * Runs on the main thread, since LocalBroadcastManager delivers through the main looper.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if (TextUtils.equals("ACTIVE_PANEL_ENTRY_CLICK", action)) {
                showActivePanel(intent.getStringExtra("Entrancename"));
            }
        }
    }

    private static final int INTER_AD_STRATEGY_HOLIDAYS = 1;
    private static final int INTER_AD_STRATEGY_USER_BEHAVIOR = 2;
    private static final int SHOW_BOTTOM_SELF_AD_WHEN_COUNT = 1;
    private static final int SHOW_SEARCH_WHEN_DEVICE_COUNT = 8;
    private static final int SHOW_TOP_SELF_AD_WHEN_COUNT = 3;
    private static final String TAG = "X35DeviceListFragment";
    /**
     * Static, so once a banner close sets it, every instance of this fragment in the process stops
     * adding bottom self-run banners. No code shown here sets it back to false, so it holds until
     * the process ends.
     */
    private static boolean mClose;//关闭广告的标识

    // 加载当前可见列表项（设备项和原生广告项）
    private final Runnable mAttachRunnable = new Runnable() {
        @Override
        public void run() {
            // The task runs from the Handler 800 ms after a fling stops, and by then the fragment
            // may be gone or the list not laid out, so all four conditions are checked again at
            // run time.
            if (getContext() == null || getActivity() == null || isDetached()
                    || mBinding.listRv.getLayoutManager() == null) { // Fragment已经释放 或 未显示到界面 或 数据未准备
                return;
            }
            // The cast relies on initView having installed a LinearLayoutManager;
            // handleChangeAlpha makes the same assumption.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.listRv.getLayoutManager();
            // Positions come from the current layout. With rows 2 to 6 on screen the loop below
            // looks up five items.
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();

            for (int pos = first; pos <= last; pos++) {
                // getItem may return null for a position the adapter does not hold, and such
                // positions are skipped.
                ListItemInfo item = mListAdapter.getItem(pos);
                if (item != null) {
                    if (item instanceof DeviceWrapper) {
                        // Device rows go to the presenter's attach handling, which the scroll
                        // listener skipped while images were paused.
                        mPresenter.handleAttachList((DeviceWrapper) item);
                    } else if (item instanceof NativeAdInfo) {
                        // The load call takes the whole RecyclerView, so each NativeAdInfo row on
                        // screen triggers one call with the same arguments.
                        mListAdapter.performLoadNativeAd(mBinding.listRv, true);
                    }
                }
            }
        }
    };
    /**
     * Built as a field initializer so it already exists when onCreate calls setFocus on it;
     * addPresenters hands it to the base for lifecycle handling.
     */
    private final X35DeviceListContact.Presenter mPresenter = new X35DeviceListPresenter();
    /**
     * Created in initView, which returns before creating it when there is no context; most callers
     * below use it without a null check.
     */
    private X35DeviceListAdapter mListAdapter;
    /**
     * Created in initData and bound to that thread's looper. onDestroyView clears its queue and
     * nulls it, which is why posting methods check it for null first.
     */
    private Handler mHandler;
    /**
     * True from onResume to onPause. It is saved under "ENABLE" and restored in onCreate. It gates
     * the alpha updates and the QR-code dialog.
     */
    private boolean mFocus;
    /**
     * Created once in initEvent and removed and nulled in onDestroyView, so a rebuilt view
     * registers a new one.
     */
    ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
    private Lte4GTipsFloatViewHelper lte4GTipsFloatViewHelper;
    /**
     * Created on the first trial-info request inside a Handler post and reused after that.
     * onDestroyView dismisses it and nulls it.
     */
    private X35IOTOnTrialInfoDialog iotOnTrialInfoDialog;
    /**
     * Keyed by device serial ID so each device keeps its own 4G tip dialog and checkbox state.
     * mOtherFourGTips below holds the other-card kind. Both maps are cleared and nulled in
     * onDestroyView, after which showFourGDialog returns early.
     */
    private Map<String, CommonCheckDialog> mFourGTips;
    private Map<String, CommonCheckDialog> mOtherFourGTips;
    private ActivePanelBroadcastReceiver mActivePanelReceiver;
    /**
     * mInterceptor is flagged with (true, 1) only before a mail chooser starts. mDetectInterceptor
     * is flagged before a browser, mini program, ad or share action, and onResume clears it.
     */
    private ProcessDetectHelper.DetectInterceptor mInterceptor;
    private ProcessDetectHelper.DetectInterceptor mDetectInterceptor;
    /**
     * Last value passed to mRefreshCallback.scrollChange, from 0.0 to 1.0. It is compared before
     * each send so an unchanged alpha is not sent again.
     */
    private float mAlpha;//透明度控制
    /**
     * Starts true and is set false in every onPause. While it is false, onResume re-enables native
     * ads and loads them; isGroupSkip(true) can set it back.
     */
    private boolean isGroupSkip = true;//是否是列表跳转
    private DevicePwdDialog mInputNewPwdDialog;
    private DevicePwdDialog mPwdDialog;
    private CommonTipDialog mConnectWifiDialog;//连接wifi提示窗
    private CommonCheckDialog mDeleteDialogV2;//删除设备提示窗
    private BindEmailTipDialog mBindEmailTipDialog;//绑定邮箱提示窗
    private CommonTipDialog mHibernateDialog;//休眠窗
    private X35LoadingDialog mLoadingDialog;//加载中窗
    private X35DeviceEditDialog mEditDialog;//修改设备窗
    private CommonCheckDialog mFWUpgradeDialog;//固件升级窗
    private FWUpgradePromptDialog mFWUpgradePromptDialog;//固件升级进度窗
    private PIRHintDialog mPairDialog;//配对提示窗
    private CommonTipDialog mForceDismantleDialog;//拆下设备窗
    private CommonTipDialog mLoginAlertDialog;//登陆提示窗
    private LoadingDialogV2 mLoadingDialogV2;//加载中窗
    private FreeCloudStorageDialog mFreeCloudStorageDialog;//免费云弹窗
    private RechargeCenterDialog mRechargeDialog;//云充值弹窗
    /**
     * Read once from the index config in initView. It chooses the decoration offset, skips the
     * adapter header, and lets a leading view-type-14 row sit flush.
     */
    private boolean mODMStyle;
    private CloudIntroduceDialog mCloudIntroduceDialog;//免费云测介绍弹窗
    private CommonTipDialog mPromptDialog;//消息提示窗
    private CommonTipDialog m4GRechargeTipDialog;//4G流量充值不足提示窗
    private ShareDeviceDialog mShareDialog;//分享设备窗
    private X35ListMoreDialog mListMoreDialog;
    private BLEDevRebootDialog mRebootDialog;//蓝牙设备重启窗
    private CommonTipDialog mCloudAlertDialog;//云提示窗
    private CommonTipDialog mAppleCloudContractTipsDialog;//苹果付费合同提示窗
    private CommonTipDialog mBindCatDialog;//绑定猫提示窗
    private AlertToast mImageToast;//吐司
    private CommonCheckDialog mAlarmDisableDialog;//关闭报警提示窗
    private ShareModifyPwdDialog mModifyPwdDialog;//分享设备修改密码窗
    private DeviceBelongDialog mDeviceBelongDialog;//提示设备归属窗
    private DeviceBindSuccessDialog mDeviceBindSuccessDialog;//绑定成功窗
    private AbortVideoAdCloudDialog mAbortVideoAdCloudDialog;//放弃领取免费云套餐窗
    private ReceiveAdCloudSuccessDialog mReceiveAdCloudSuccessDialog;//领取免费云套餐成功窗
    private ActivePanelDialog mActivePanelDialog;//主页活动面板弹窗

    /**
     * In ASMT style the set-password dialog takes a digit hint and a show/hide checkbox, and
     * handleDevicePasswordEmpty may block a click to ask for a password.
     */
    private boolean mASMTStyle;//是否是ASMT样式
    /**
     * Enables the bottom self-ad request in handleRefreshListData and lets handleLoadSelfAdResult
     * add bottom banners whatever the device count.
     */
    private boolean odmYiShunXiangStyle;//是否是ODM限制性样式

    /** 闪屏插页广告 */
    private boolean isTryToShowSplashInter;

    /**
     * 变量说明: 插页广告工具类
     * */
    private FirstScreenInterAdUtils mFirstScreenInterAdUtils;

    /**
     * 变量说明: 激励广告工具类
     * */
    private RewardVideoFreeAdUtils mRewardVideoFreeAdUtils;

    /**
     * Obtained from ADService in initData, or again in showActivePanel if still null; it carries
     * the reward flow whose listener is replaced on every panel reward click.
     */
    private IAD mRewardAD;
    /**
     * Obtained lazily by loadInterstitialAd or the reward-free listener. onDestroyView clears its
     * listener, destroys it and nulls it.
     */
    private IAD mInterstitialAd;

    /**
     * 变量说明: 激励广告最后一次关闭时间
     * */
    private long mRewardClosedTime;

    /**
     * Both times are wall-clock milliseconds starting at 0, so the first cool-down check always
     * passes; each gate compares elapsed time with closedEffectiveInterval.
     */
    private long mInterstitialShowTime;
    private long mInterstitialClosedTime;

    /**
     * Opens a purchase page for a device from the presenter's cloud-service Bundle and does
     * nothing when that Bundle is null. Branch order matters: the LieJu style check wins over
     * "from". After it, 24 opens the store and 22 opens the store only when "recharge_url" is
     * empty. Anything else opens the 4G card manager. Example: from 22 with a recharge URL opens
     * OfficialAccountRechargeActivity, and that Bundle also carries the refer tag.
     */
    private void gotoStorePage(DeviceWrapper item, String referTag) {
        Bundle bundle = mPresenter.handleCloudService(item);
        if (bundle != null) {
            // An empty or null refer tag leaves REFER_FROM as the presenter set it.
            if (!TextUtils.isEmpty(referTag)) {
                bundle.putString(ReferConstant.REFER_FROM, referTag);
            }
            // getInt returns 0 when "from" is missing, which lands in the card-manager branch.
            int from = bundle.getInt("from");
            if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()) {
                startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class)
                        .putExtras(bundle));
            } else if (from == 24) {
                RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle)
                        .navigation();
            } else if (from == 22) {
                // TextUtils.isEmpty treats a missing key (null) and an empty string the same way.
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

    /**
     * Single adapter callback object. Row attach, clicks, channel clicks, third-party ad clicks
     * and search text all enter here and go to the presenter or to navigation. It is attached to
     * the adapter in initEvent.
     */
    private final OnItemChangedListener mDeviceItemListener = new OnItemChangedListener() {

        @Override
        public void onItemAttach(ListItemInfo item, int position) {
            // Skips attach work while Glide requests are paused, which the scroll listener does
            // during a fling; mAttachRunnable picks up the visible rows once the fling settles.
            if (getContext() == null || Glide.with(getContext()).isPaused()) {
                return;
            }
            if (item instanceof DeviceWrapper) {
                mPresenter.handleAttachList((DeviceWrapper) item);
            } else if (item instanceof NativeAdInfo) {
                mListAdapter.performLoadNativeAd(mBinding.listRv, true);
            }

        }

        @Override
        public void onItemCheckChanged(View itemView, ListItemInfo item, int bindingType, boolean isChecked, int currentIndex) {

        }

        @Override
        public void onItemClicked(View itemView, ListItemInfo model, int position, int type, Object... args) {
            // A device row that is being removed ignores every click type, including those that
            // never touch the device.
            if (model instanceof DeviceWrapper && model.isRemoving()) {
                return;
            }
            JALog.i("X35DeviceListFragment", "recycle view onItemClicked type:" + type + "position:" + position);
            switch (type) {
                // Device item or self-run ad item clicked; a plain device click goes on to play
                case X35DeviceListContact.TYPE_CLICK_CONTENT:
                    if (model instanceof DeviceWrapper && handleDevicePasswordEmpty((DeviceWrapper) model)) {
                        return;
                    } else if (10 == model.getViewType() && args.length > 0) {
                        ADInfo.DataBean item = (ADInfo.DataBean) args[0];
                        Bundle bundle = mPresenter.handleSelfAd((ADInfo) model, item);
                        if (bundle != null) {
                            // "from" defaults to 0. Zero or below opens the network map page.
                            // Positive values pick product suggestion, email, or the store.
                            int ad_type = bundle.getInt("from", 0);
                            if (ad_type > 0) {
                                if (ad_type == ListConstants.FROM_PRODUCT_SUGGEST) {
                                    // Opens help and feedback in its product-suggestion mode, with
                                    // the new help layout turned off.
                                    Intent intent = new Intent(requireContext(), HelpAndFeedBackActivity.class);
                                    intent.putExtra("newhelpandfeedback", false);
                                    intent.putExtra("product_suggest", true);
                                    startActivity(intent);
                                } else if (ad_type == ListConstants.FROM_SEND_EMAIL) {
                                    // With the JingMai style enabled, the email entry returns to
                                    // the main activity with the banner-store "from" value instead
                                    // of opening mail, and the method ends there.
                                    if (JAODMManager.mJAODMManager.getJaMe().getJingMaiStyle().isEnable()) {
                                        RouterUtil.build("/ModuleMain/X35MainActivity")
                                                .withInt("from", ListConstants.FROM_DEVICE_LIST_BANNER_AD_GOTO_STORE)
                                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
                                        return;
                                    } else {
                                        // ACTION_SENDTO with a mailto URI limits the chooser to
                                        // mail apps. The address is read from the ODM config at
                                        // click time.
                                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                                        intent.setData(Uri.parse("mailto:"
                                                + JAODMManager.mJAODMManager.getJaMe().getYiShunXiangStyle().getEmail()));
                                        startActivity(Intent.createChooser(intent, "请选择邮件类型应用"));
                                        if (mInterceptor != null) {
                                            mInterceptor.setInterceptFlag(true, 1);
                                        }
                                    }
                                } else {
                                    // Every other positive "from" opens the store tagged as coming
                                    // from the top banner.
                                    bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_DEVICE_LIST_TOP_BANNER.referTag);
                                    RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
                                }
                                break;
                            } else {
                                RouterUtil.navigation("/ModuleMain/NetWorkMapActivity");
                                break;
                            }
                        }
                        // Reached when the presenter returns no Bundle for the self ad; the break
                        // keeps the ADInfo model from falling into the playback case, where it
                        // would be cast to DeviceWrapper.
                        break;
                    } else {
                        // Only plain device clicks try the interstitial; control then falls into
                        // case TYPE_CLICK_PLAYBACK.
                        tryToLoadInterAd(true);
                    }
                // Reached directly for TYPE_CLICK_PLAYBACK, or by fall-through from
                // TYPE_CLICK_CONTENT after the interstitial attempt.
                case X35DeviceListContact.TYPE_CLICK_PLAYBACK:
                    // TYPE_CLICK_CONTENT falls through to here for an ordinary device click, so a
                    // list click and a playback click share this play path; only playback passes true.
                    Bundle playBundle = mPresenter.handleDevPlay((DeviceWrapper) model, 0, type == X35DeviceListContact.TYPE_CLICK_PLAYBACK);
                    if (playBundle != null) {
                        // handlePlayDev repeats the empty-password check, so a direct playback
                        // click, which skipped the check above, is still stopped when a password
                        // is needed.
                        handlePlayDev(playBundle, (DeviceWrapper) model);
                    }
                    break;

                case X35DeviceListContact.TYPE_CLICK_MORE:
                    // The more menu is rebuilt for this device every time; see showMoreMenu.
                    showMoreMenu((DeviceWrapper) model);
                    break;

                // Offline device: card management, offline help or 4G card page
                case X35DeviceListContact.TYPE_CLICK_OFFLINE:
                    // The presenter's Bundle picks the branch. A nonzero "from" opens the card
                    // manager with that Bundle. Otherwise a nonzero "nick_dev_status" builds the
                    // offline help dialog for channel 0. Otherwise the card manager opens with
                    // from 4 and the UID. A null Bundle does nothing.
                    DeviceWrapper offlineWrapper = (DeviceWrapper) model;
                    Bundle offlineBundle = mPresenter.handleDevOffline(offlineWrapper);
                    if (offlineBundle != null) {
                        if (offlineBundle.getInt("from") != 0) {
                            startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class)
                                    .putExtras(offlineBundle));
                        } else if (offlineBundle.getInt("nick_dev_status") != 0) {
                            // Only the constructor and two setters run here, so whatever display
                            // happens comes from the dialog's own code.
                            new X35DevOfflineHelpDialog(getContext())
                                    .setDeviceWrapper(offlineWrapper).setChannel(0);
                        } else {
                            Bundle cardArgs = new Bundle();
                            cardArgs.putString("uid_key", offlineWrapper.getUID());
                            cardArgs.putInt("from", 4);
                            Intent cardIntent = new Intent();
                            // Starts the card manager through its class-name string, which names
                            // the same class as the class literal used in the first branch.
                            cardIntent.setClassName(getContext(),
                                    "com.bravora.modulemain.x350.view.X35DevSetting4gCardManagerActivity");
                            startActivity(cardIntent.putExtras(cardArgs));
                        }
                    }
                    break;

                case X35DeviceListContact.TYPE_CLICK_SHARE:
                    // The share page gets the presenter's Bundle; handleShareDev adds "from" as
                    // the string "1".
                    Bundle shareBundle = mPresenter.handleDevShare((DeviceWrapper) model);
                    if (shareBundle != null) {
                        handleShareDev(shareBundle);
                    }
                    break;

                case X35DeviceListContact.TYPE_CLICK_ALARM:
                    // The alarm Bundle is built before the password check, so the presenter call
                    // runs even when the prompt then ends the click.
                    Bundle alarmBundle = mPresenter.handleDevAlarm((DeviceWrapper) model);
                    if (handleDevicePasswordEmpty((DeviceWrapper) model)) {
                        return;
                    } else if (alarmBundle != null) {
                        handleAlarmDev(alarmBundle);
                    }
                    break;
                case X35DeviceListContact.TYPE_CLICK_SETTING:
                case X35DeviceListContact.TYPE_CLICK_LTE_DEV_REBOOT_OPERATE:
                    // Both click types get the same settings Bundle. handleSettingDev repeats the
                    // password check and picks the settings activity by device kind.
                    Bundle settingBundle = mPresenter.handleDevSetting((DeviceWrapper) model);
                    if (settingBundle != null) {
                        // TYPE_CLICK_LTE_DEV_REBOOT_OPERATE uses the same setting path as
                        // TYPE_CLICK_SETTING, with "action" 9 added.
                        if (type == X35DeviceListContact.TYPE_CLICK_LTE_DEV_REBOOT_OPERATE) {
                            settingBundle.putInt("action", ListConstants.ACTION_LTE_DEV_REBOOT_OPERATE);
                        }
                        handleSettingDev(settingBundle, (DeviceWrapper) model);
                    }
                    break;
                // Video service: open the setting page matching the device kind
                case X35DeviceListContact.TYPE_CLICK_VIDEO_SERVICE:
                    // This chooser checks panorama, then binocular, then channel count other than
                    // 1, then single. handleSettingDev checks NVR before binocular and treats only
                    // count 1 as single.
                    DeviceWrapper serviceWrapper = (DeviceWrapper) model;
                    Bundle serviceBundle = mPresenter.handleDevVideoService(serviceWrapper);
                    if (serviceBundle != null) {
                        Class<?> settingClass = serviceWrapper.isPanoramaDev() ? SingleSettingActivityV2.class
                                : serviceWrapper.isBinocularDevice() ? X35DevSettingBinocularActivity.class
                                : serviceWrapper.getChannelCount() != 1 ? X35DevSettingGatewayActivity.class
                                : X35DevSettingSingleActivity.class;
                        startActivity(new Intent(requireContext(), settingClass).putExtras(serviceBundle));
                    }
                    break;
                case X35DeviceListContact.TYPE_CLICK_CLOUD_VIDEO:
                    // Channel 0 is requested. handleCloudVideoDev sets the cached play type to 1
                    // before it opens the display page.
                    Bundle cloudBundle = mPresenter.handleCloudVideo((DeviceWrapper) model, 0);
                    if (cloudBundle != null) {
                        handleCloudVideoDev(cloudBundle, (DeviceWrapper) model);
                    }
                    break;
                // 关闭
                case X35DeviceListContact.TYPE_CLOSE_BANNER_AD:
                    // Only the static flag is set here; later self-ad results check mClose before
                    // adding bottom banners.
                    mClose = true;
                    break;
                case X35DeviceListContact.TYPE_CLICK_RECHARGE_NUMBER:
                    if (model instanceof DeviceWrapper) {
                        // The dialog gets the presenter's recharge data only when it is first
                        // created. Later clicks call show() on that same instance without calling
                        // setData again.
                        if (mRechargeDialog == null) {
                            mRechargeDialog = new RechargeCenterDialog(getContext())
                                    .setData(mPresenter.handleDevRechargeNumber((DeviceWrapper) model));
                        } else {
                            mRechargeDialog.show();
                        }
                    }
                    break;
                // TYPE_CLICK_4G_ON_TRAIL_RECHARGE logs the trial info and then falls through to
                // TYPE_CLICK_SERVICE so it shares the cloud-service routing.
                case X35DeviceListContact.TYPE_CLICK_4G_ON_TRAIL_RECHARGE:
                    // Click type 1 is logged; TYPE_CLICK_4G_MANAGER logs type 2 for the same trial
                    // card.
                    uploadOnTrailInfoLog(
                            (DeviceWrapper) model,
                            1
                    );
                case X35DeviceListContact.TYPE_CLICK_SERVICE:
                    // Uses the same branch order as gotoStorePage: LieJu style, then from 24, then
                    // from 22 split on "recharge_url", then the card manager.
                    Bundle card = mPresenter.handleCloudService((DeviceWrapper) model);
                    if (card != null) {
                        int from = card.getInt("from");
                        if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()) {
                            startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class)
                                    .putExtras(card));
                        } else if (from == 24) {
                            RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(card).navigation();
                        } else if (from == 22) {
                            if (TextUtils.isEmpty(card.getString("recharge_url"))) {
                                // The trial-card refer tag is added only for
                                // TYPE_CLICK_4G_ON_TRAIL_RECHARGE, and only on the store branch;
                                // the other branches never carry it.
                                if (X35DeviceListContact.TYPE_CLICK_4G_ON_TRAIL_RECHARGE == type) {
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
                case X35DeviceListContact.TYPE_CLICK_4G_MANAGER:
                    // The manager page opens with from 20 and the device UID, with no presenter
                    // Bundle involved.
                    DeviceWrapper trailWrapper = (DeviceWrapper) model;
                    uploadOnTrailInfoLog(trailWrapper, 2);
                    RouterUtil.build("/ModuleMain/X35DevSetting4gCardManagerActivity")
                            .withInt("from", 20)
                            .withString("uid_key", trailWrapper.getUID())
                            .navigation();
                    break;
                case X35DeviceListContact.TYPE_CLICK_ONLINE_SERVICE:
                    // The presenter's online-service Bundle goes to the help page as given.
                    Bundle bundle = mPresenter.handleCustomSwitchOnlineServices((DeviceWrapper) model);
                    RouterUtil.build("/ModulePerson/HelpAndFeedBackActivity").with(bundle).navigation();
                    break;
                case X35DeviceListContact.TYPE_CLICK_TEACH:
                    RouterUtil.navigation("/ModuleMain/X35DemoCentreActivity");
                    break;
                case X35DeviceListContact.TYPE_CLICK_ADD:
                    // Returns to the main activity with from 27. FLAG_ACTIVITY_CLEAR_TOP finishes
                    // activities above an existing instance so it comes to the front.
                    RouterUtil.build("/ModuleMain/X35MainActivity")
                            .withInt("from", 27)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(requireContext());
                    break;
                case X35DeviceListContact.TYPE_CLICK_TFCARDEX:
                    Bundle storage = mPresenter.handleDevTfCardRepair((DeviceWrapper) model);
                    if (storage != null) {
                        // Whatever "from" the presenter set is replaced with 23 before the storage
                        // settings page opens.
                        storage.putInt("from", 23);
                        RouterUtil.build("/ModuleMain/X35DevSettingStorageActivity")
                                .with(storage)
                                .navigation();
                    }
                    break;
                case X35DeviceListContact.TYPE_CLICK_LTE_EXPIRED:
                    // Both LTE banner clicks share gotoStorePage and differ only in the refer tag,
                    // which records which banner sent the user.
                    gotoStorePage(
                            (DeviceWrapper) model,
                            ReferConstant.CloudStoreV03.REFER_4G_EXPIRED.referTag
                    );
                    break;
                case X35DeviceListContact.TYPE_CLICK_LTE_TIP_UP_COMING:
                    gotoStorePage(
                            (DeviceWrapper) model,
                            ReferConstant.CloudStoreV03.REFER_4G_UPCOMING_BANNER.referTag
                    );
                    break;
                case X35DeviceListContact.TYPE_CLICK_FLOW_LAYOUT:
                    // Four card states share one helper and differ only in the warning type
                    // passed.
                    showLteWarningDialog(model, X35LteCardWaringDialog.WaringType.NO_FLOW);
                    break;
                case X35DeviceListContact.TYPE_CLICK_COULD_STATUS:
                    mPresenter.handleCloudStatusClick((DeviceWrapper) model);
                    break;
                case X35DeviceListContact.TYPE_CLICK_PACKAGE_EXPIRED:
                    showLteWarningDialog(model, X35LteCardWaringDialog.WaringType.PACKAGE_EXPIRED);
                    break;
                case X35DeviceListContact.TYPE_CLICK_UN_KNOW_CARD:
                    showLteWarningDialog(model, X35LteCardWaringDialog.WaringType.LTE_UN_KNOW_CARD);
                    break;
                case X35DeviceListContact.TYPE_CLICK_CARD_STATE_EXCEPTION:
                    showLteWarningDialog(model, X35LteCardWaringDialog.WaringType.LTE_CARD_EXCEPTION);
                    break;
                case X35DeviceListContact.TYPE_CLICK_LTE_CLOUD_PLAYBACK:
                    Bundle bundle0 = new Bundle();
                    // The new-cloud tip is marked as clicked for this UID and the row is redrawn
                    // before navigation. The store then opens on the first bought channel with
                    // from 24.
                    HabitCache.setLteCloudNewTipClicked(((DeviceWrapper) model).getUID());
                    refreshItem((DeviceWrapper) model);
                    bundle0.putInt("from", 24);
                    bundle0.putString("uid_key", ((DeviceWrapper) model).getUID());
                    bundle0.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_LTE_CLOUD_PLAYBACK_CLOUD_CARD.referTag);
                    bundle0.putInt("channel", ((DeviceWrapper) model).getCloud().findFirstBoughtChannel());
                    RouterUtil.navigation("/ModuleMain/CloudStoreActivity03", bundle0);
                    break;
                case X35DeviceListContact.TYPE_CLICK_ARM:
                    // An arm click on a non-device row does nothing.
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
                case X35DeviceListContact.TYPE_CLICK_LTE_DEV_REBOOT_HELP:
                    // Created and shown on the first click and kept after that. The click listener
                    // is replaced on each click so it opens online service for the device just
                    // clicked.
                    if (mRebootDialog == null) {
                        mRebootDialog = new BLEDevRebootDialog(getActivity());
                        mRebootDialog.show();
                    }
                    mRebootDialog.setOnClickListener(() -> {
                        startActivity(mPresenter.handleOnlineServices((DeviceWrapper) model));
                    });
                    // Covers the reuse case, where the dialog already exists but was dismissed
                    // earlier.
                    if (!mRebootDialog.isShowing()) {
                        mRebootDialog.show();
                    }
                    break;
                case X35DeviceListContact.TYPE_CLICK_AI_CLICK:
                    // Opens the store with the AI banner tag; see jumpToAIStore.
                    jumpToAIStore((DeviceWrapper) model);
                    break;
                case X35DeviceListContact.TYPE_CLICK_BUY_CLOUD_DIALOG:
                    showCloudIntroduceDialog((DeviceWrapper) model);
                    break;
                default:
                    break;
            }
        }

        // A card-exception warning gets its own dialog class. The other types share
        // X35LteCardWaringDialog with the type passed in. Non-device models are ignored.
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
            // Only action 10 is handled. It asks the presenter for a pairing Bundle for the
            // channel at pos and opens the device code page.
            if (action == 10) {
                Bundle bundle = mPresenter.handleGWChannelPair((DeviceWrapper) adapter, pos);
                if (bundle != null) {
                    handleGWChannelPairDev(bundle);
                }
            }
        }

        @Override
        public void onItemThirdAdClicked(ListItemInfo item, int position, int type) {
            // Sets flag (true, 0) when a third-party ad is clicked, just before the app may leave
            // for the ad's target.
            if (mDetectInterceptor != null) {
                mDetectInterceptor.setInterceptFlag(true, 0);
            }
        }

        /**
         * 文本变化（用于监控搜索内容）
         */
        @Override
        public void onTextChange(ListItemInfo adapter, int holderType, int action, CharSequence text) {
            // Each text change starts a presenter search with the whole current text. Matches come
            // back into the list through handleSearchListData.
            mPresenter.searchDevWithContent(text.toString());
        }

    };

    /**
     * True until the first onPause. Both tryToShowInterAd overloads refuse while it is true, so no
     * interstitial appears on the first resume.
     */
    private boolean isFirstIn = true;
    /**
     * Not read anywhere in this class.
     */
    private boolean mPlayEndAdVideo = false;
    /**
     * Set false when loadInterstitialAd starts a load and true when that ad is dismissed. onPause
     * sets it true unless an ad has shown and is still open. tryToLoadInterAd loads only while it
     * is true.
     */
    private boolean mInterstitialClosed = false;
    /**
     * Cool-down in milliseconds applied after interstitial and reward closes and after an
     * interstitial show attempt.
     */
    private int closedEffectiveInterval = 300;
    /**
     * Set by the interstitial's onAdShow and reset to false whenever a new load starts.
     */
    private boolean mInterstitialShow = false;

    // Shows an interstitial ad once the reward-free video ends, unless the first-screen ad is still active
    private final RewardVideoFreeAdUtils.RewardVideoFreeListener mRewardVideoFreeListener = () -> {
        // Waits while the first-screen ad helper exists and either isAdCloseOverTime() is false or
        // its ad is on screen, so this interstitial never stacks on top of that ad.
        FirstScreenInterAdUtils firstScreenAdUtils = this.mFirstScreenInterAdUtils;
        if (firstScreenAdUtils != null
                && (!firstScreenAdUtils.isAdCloseOverTime() || this.mFirstScreenInterAdUtils.isAdShowing())) {
            return;
        }
        // A second attempt within 300 ms of the last one is dropped; for example a callback 120 ms
        // after the previous attempt returns here.
        if (System.currentTimeMillis() - mInterstitialShowTime <= closedEffectiveInterval) {
            return;
        }
        // Shows only while the activity is alive and the view lifecycle is below RESUMED. The
        // attempt time is recorded even when ADService returns no ad.
        if (getActivity() != null && !getActivity().isFinishing()
                && !getViewLifecycleOwner().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            if (this.mInterstitialAd == null) {
                this.mInterstitialAd = ADService.obtain(getActivity(), ADTYPE.INTERSTITIAL);
            }
            IAD interstitialAd = this.mInterstitialAd;
            if (interstitialAd != null) {
                // The ad's context is switched to the current activity before show(), because the
                // ad may have been obtained under another activity.
                interstitialAd.updateContext(requireActivity());
                this.mInterstitialAd.show();
            }
            mInterstitialShowTime = System.currentTimeMillis();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Focus saved by onSaveInstanceState is forwarded to the presenter before any view exists,
        // so a recreated fragment starts in the saved focus state.
        if (savedInstanceState != null) {
            mFocus = savedInstanceState.getBoolean("ENABLE");
            mPresenter.setFocus(mFocus);
        }

        // Runs in onCreate, before initView, so the splash ad can cover the list while it loads.
        tryToShowSplashAd();
    }


    private void tryToShowSplashAd() {
        // Shows only when the obtained ad is the splash-inter type and already loaded. The flag
        // then keeps the next onResume from opening the ad-free dialog over it.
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
        // Same key that onCreate reads back.
        outState.putBoolean("ENABLE", mFocus);
    }

    @Override
    protected MainFragmentX35DeviceListBinding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // attachToRoot is always false here and the fragment's own getLayoutInflater() is used in
        // place of the given inflater.
        return MainFragmentX35DeviceListBinding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mPresenter);
    }

    @Override
    protected void init() {
        // initView must run before initEvent, which attaches the item listener to mListAdapter.
        // initData must run first because the scroll listener and the loading dialogs use
        // mHandler.
        super.init();
        initData();
        initView();
        initEvent();

        // The helper is bound to the view lifecycle owner and given a fixed page label. Its guide
        // view is the included layout inside the binding.
        lte4GTipsFloatViewHelper = new Lte4GTipsFloatViewHelper(getViewLifecycleOwner(), getContext(),
                "\u8bbe\u5907\u5217\u8868\u9875");
        lte4GTipsFloatViewHelper.initAndShowGuideView(mBinding.lte4gGuidePayView.getRoot());
    }

    private void initData() {

        // new Handler() binds to the looper of the thread running init, and every later post and
        // UI update from this fragment goes through it.
        mHandler = new Handler();
        // Fresh maps per view; onDestroyView clears and nulls them.
        mFourGTips = new HashMap<>();
        mOtherFourGTips = new HashMap<>();

        mDetectInterceptor = ProcessDetectHelper.getInterceptor();

        // Created up front so showLoadingDialog and hideLoadingDialog usually find it; both also
        // recreate it if it was nulled.
        mLoadingDialog = new X35LoadingDialog(getActivity());

        if (mRewardAD == null) {
            // Fetches the cloud-reward ad object early. showActivePanel obtains it again only if
            // this returned null.
            mRewardAD = ADService.obtain(getContext(), ADTYPE.CLOUD_REWARD);
        }

        mInterceptor = ProcessDetectHelper.getInterceptor();

        // Read once per view; see odmYiShunXiangStyle.
        odmYiShunXiangStyle = JAODMManager.mJAODMManager.getJaMe().getYiShunXiangStyle().isEnableShow();

        mActivePanelReceiver = new ActivePanelBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTIVE_PANEL_ENTRY_CLICK");
        // Registered per view and unregistered in onDestroyView; LocalBroadcastManager delivers
        // only within this app process.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mActivePanelReceiver, filter);

        mASMTStyle = JAODMManager.mJAODMManager.getJaMe().isASMTStyle();

        // Both ad helpers are built with the hosting activity. Their page pause state follows
        // onResume and onPause, and onDestroy destroys and nulls them.
        mRewardVideoFreeAdUtils = new RewardVideoFreeAdUtils(0, requireActivity());
        // The field takes whatever tryShowingAd() returns.
        mFirstScreenInterAdUtils = new FirstScreenInterAdUtils(requireActivity()).tryShowingAd();
    }

    private void initView() {

        // Returning here leaves mListAdapter null, which is why initEvent checks it before
        // attaching the listener.
        if (getContext() == null) {
            return;
        }

        com.bravora.commonutils.odm.round2.JAIndex jaIndex = JAODMManager.mJAODMManager.getJaIndex();
        // A null index config counts as the non-ODM style.
        mODMStyle = jaIndex != null && jaIndex.isX35ListODMStyle();
        mBinding.listRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mListAdapter = new X35DeviceListAdapter(getContext(), mODMStyle);
        // The adapter follows the view lifecycle, not the fragment's, so its observers end with
        // the view.
        mListAdapter.setLifeCycle(getViewLifecycleOwner());
        mBinding.listRv.setAdapter(mListAdapter);
        // Items are spaced 14 dp apart. The second argument is 0 in ODM style and minus 76 dp
        // otherwise. getFirstItemOffset returns 0 instead of the base value when the ODM list
        // starts with a view-type-14 row.
        mBinding.listRv.addItemDecoration(new X35ListItemDecoration((int) DisplayUtil.dp2px(getContext(), 14),
                mODMStyle ? 0 : -(int) DisplayUtil.dp2px(getContext(), 76)) {
            @Override
            public int getFirstItemOffset() {
                if (mODMStyle && mListAdapter != null) {
                    if (mListAdapter.getItemCount() > 0) {
                        ListItemInfo itemInfo = mListAdapter.getItem(0);
                        if (itemInfo != null && itemInfo.getViewType() == 14) {
                            return 0;
                        }
                    }
                }
                return super.getFirstItemOffset();
            }
        });
        // Turning off change animations stops updateItem calls from cross-fading a row each time
        // its device state changes.
        if (mBinding.listRv.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mBinding.listRv.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // Seeds the adapter with one view-type-18 row before the first data request.
        List<ListItemInfo> items = new ArrayList<>();
        ListItemInfo itemInfo = new ListItemInfo();
        itemInfo.setViewType(18);
        items.add(itemInfo);
        mListAdapter.updateListItems(items, false);

        if (!mODMStyle) {
            // The header row is added only in the non-ODM style.
            mListAdapter.addHeaderView();
        }
        // Counted each time initView runs, so it grows by one per created list view.
        HabitCache.incrementDeviceBelongOfNumberOfStart();

        PersonADLogHelper.upload();
    }

    private void initEvent() {
        mBinding.listRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Remembers the previous non-drag state so the attach task is posted only when a fling
            // ends, not after a drag that stops without settling.
            private int mLastScrollState = RecyclerView.SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // mHandler is nulled in onDestroyView, so a scroll event arriving after that
                // returns here.
                if (getContext() == null || getActivity() == null || isDetached() || mHandler == null) {
                    return;
                }

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Glide pauses while settling and resumes on idle, so images are not
                        // fetched for rows that fly past.
                        Glide.with(getContext()).resumeRequests();
                        if (mLastScrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                            //惯性滑动停止后，重新延时执行贴附任务
                            mHandler.removeCallbacks(mAttachRunnable);
                            // Any pending attach task is replaced, so several quick flings end
                            // with one run 800 ms after the last one stops.
                            mHandler.postDelayed(mAttachRunnable, 800);
                        }
                        mLastScrollState = newState;
                        break;
                    // DRAGGING does not update mLastScrollState, so settling, then dragging, then
                    // idle still counts as the end of a fling.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getContext()).pauseRequests();
                        mLastScrollState = newState;
                        break;
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The alpha is recomputed on every scroll step; handleChangeAlpha returns at once
                // when unfocused.
                handleChangeAlpha();
            }
        });

        if (mLayoutListener == null) {
            mLayoutListener = () -> {
                // Skips layouts where the list has no height yet, since positions measured then
                // are meaningless.
                if (mBinding == null || mBinding.listRv.getHeight() <= 0) {
                    return;
                }
                handleChangeAlpha();
            };
        }
        mBinding.listRv.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);

        // The adapter is null when initView returned early; then no item events reach this
        // fragment.
        if(mListAdapter != null) {
            mListAdapter.setOnItemChangedListener(mDeviceItemListener);
        }

        // First data request. Every refresh path in this class passes the same argument 11.
        mPresenter.requestListData(11);

        LiveDataBus.getInstance()
                .with("alert_message", Integer.class)
                .observe(this, integer -> mPresenter.updateDeviceListUnreadCount());

        LiveDataBus.getInstance()
                .with("ad_interstitial_show", Boolean.class)
                .observe(this, isGotoPrePlay -> {
                    // The event value becomes the ad_interstitial_show extra, so the same gate as
                    // onNewIntent decides whether an interstitial appears.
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
                    mPresenter.setFromType(1);
                    mPresenter.requestListData(11);
                });
    }

    private void handleChangeAlpha() {
        // Derives the alpha reported to the parent from how far a view-type-16 first row has
        // scrolled above the window top; any other first row forces 1.0. Example: a 200 px row at
        // y = -50 gives 50 × 2.205 / 200 ≈ 0.55; at y = -100 the raw 1.10 is clamped to 1.0. Full
        // opacity is reached once about 45% of the row is off screen. Nothing runs while
        // unfocused.
        if (mBinding == null || mBinding.listRv.getLayoutManager() == null || !mFocus) {
            return;
        }

        LinearLayoutManager manager = (LinearLayoutManager) mBinding.listRv.getLayoutManager();
        int firstChildPosition = manager.findFirstVisibleItemPosition();
        // -1 means nothing is visible; the alpha is then left as it was.
        if (firstChildPosition > -1) {
            ListItemInfo itemInfo = mListAdapter.getItem(firstChildPosition);
            // A missing row also counts as "not view type 16" and sets alpha to 1.0.
            if (itemInfo == null || itemInfo.getViewType() != 16) {
                if (1.0f != mAlpha) {
                    mAlpha = 1.0f;
                    if (mRefreshCallback != null) {
                        mRefreshCallback.scrollChange(1.0f);
                    }
                }
                return;
            }
            View childAt = manager.findViewByPosition(firstChildPosition);
            // The adapter may hold the row before it is laid out. A missing or zero-height view
            // would divide by zero below, so the method returns.
            if (childAt == null || childAt.getHeight() <= 0) {
                return;
            }
            int[] point = new int[2];
            // Window coordinates make point[1] negative once the row's top passes the window top;
            // at or below the top the alpha stays 0.
            childAt.getLocationInWindow(point);

            float alpha = 0.0f;
            if (point[1] < 0) {
                alpha = -point[1] * 2.205f / childAt.getHeight();
                if (alpha > 1.0f) {
                    alpha = 1.0f;
                }
            }
            // Only a changed value is stored and sent, so steady scrolling inside the clamped
            // range costs nothing.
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

        // The presenter reads the new intent before the fragment does; then the
        // ad_interstitial_show extra may show a strategy-2 interstitial.
        mPresenter.onNewIntent(intent);

        tryToShowInterAd(intent);
    }

    private void tryToShownAdFreeDialog() {
        // Both checks need strictly more than 300 ms since the close. Example: an interstitial
        // closed 100 ms ago blocks the dialog even if the reward ad closed long ago.
        boolean shouldInterstitialCold = System.currentTimeMillis() - mInterstitialClosedTime > closedEffectiveInterval;
        boolean shouldRewardedVideoCold = System.currentTimeMillis() - mRewardClosedTime > closedEffectiveInterval;

        boolean shouldCold = shouldInterstitialCold && shouldRewardedVideoCold;

        // 结合下插屏和激励视频的关闭时间，看看是否可以弹窗
        if (shouldCold) {
            if (mRewardVideoFreeAdUtils != null) {
                // The helper may be null after onDestroy.
                mRewardVideoFreeAdUtils.start();
            }
        }
    }

    private void tryToLoadInterAd(boolean isGotoPrePlay) {

        if (getActivity() == null) {
            return;
        }

        int interAdStrategy = GlobalCache.getADSetting().getInterAdStrategy();
        boolean isSubAccountAdStrategy = (1 == interAdStrategy);

        boolean shouldLoadByGotoPrePlay = isGotoPrePlay && (2 == interAdStrategy);

        boolean shouldLoad = isSubAccountAdStrategy || shouldLoadByGotoPrePlay;

        boolean isInterAdCold = System.currentTimeMillis() - mInterstitialClosedTime >= closedEffectiveInterval;

        boolean canLoad = shouldLoad && isInterAdCold;

        // loadInterstitialAd sets mInterstitialClosed false, so a second load waits until that ad
        // is dismissed or onPause sets the flag true again.
        if (mInterstitialClosed && canLoad) {
            loadInterstitialAd(getActivity());
        }
    }

    private void tryToShowInterAd() {
        // Strategy-1 check called from onResume. It needs the 300 ms cool-down, no ad shown and
        // still open, and not the first resume. showInterstitialAd then hands the display to the
        // reward helper's callback.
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
        // A missing extra reads as false, so intents without it never show an ad here.
        boolean isGotoPrePlay = intent.getBooleanExtra("ad_interstitial_show", false);
        boolean enable = 2 == GlobalCache.getADSetting().getInterAdStrategy();

        // Same time and state gate as the strategy-1 overload; the extra must also be true.
        boolean canShowByTime = (System.currentTimeMillis() - mInterstitialClosedTime) >= closedEffectiveInterval
                && (!mInterstitialShow || mInterstitialClosed) && !isFirstIn;
        if (isGotoPrePlay && enable && canShowByTime) {
            showInterstitialAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Focus is set before the alpha update below, which returns early while unfocused.
        mFocus = true;
        mPresenter.setFocus(true);
        // Clears the flag set before leaving the app, so it covers a single trip out and back.
        if (mDetectInterceptor != null && mDetectInterceptor.shouldIntercept()) {
            mDetectInterceptor.setInterceptFlag(false,0);
        }

        // Page-view log for entering the list; onPause saves the matching false.
        GlobalPVStsLog.getInstance().save("PDevList",true);

        // 每次恢复界面时手动更新一次透明度
        handleChangeAlpha();
        // isGroupSkip is true before the first pause and after isGroupSkip(true). Native ads are
        // re-enabled and loaded on resume only when it is false.
        if (!isGroupSkip) {
            mListAdapter.enableLoadNativeAd();
            mListAdapter.performLoadNativeAd(mBinding.listRv, false);
        }

        // The ad helpers learn the page is visible again; onPause reverses this.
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
        // The hot-start state is used once: it is reset on every resume, as is the splash flag
        // below.
        ADManager.getInstance().setHotStart(false);

        isTryToShowSplashInter = false;

        // The current device count is uploaded as a usage label on every resume.
        YrLabelsUploadHelper.upload("deviceUsage", "count", DeviceListManager.getDefault().getListSize());
    }

    @Override
    public void onPause() {
        super.onPause();

        mFocus = false;
        mPresenter.setFocus(false);

        GlobalPVStsLog.getInstance().save("PDevList",false);

        if (mRewardAD != null) {
            // Tells the reward ad the page is no longer visible.
            mRewardAD.onPause();
        }
        // From now on, resumes reload native ads unless isGroupSkip(true) is called.
        isGroupSkip = false;

        // mInterstitialClosed stays false only when an ad has shown and is not dismissed;
        // otherwise it becomes true so the next load is allowed. Example: a load that never showed
        // leaves mInterstitialShow false, so it becomes true here.
        if (mInterstitialShow && !mInterstitialClosed) {
            mInterstitialClosed = false;
        } else {
            mInterstitialClosed = true;
        }
        // After the first pause the interstitial show checks may pass.
        isFirstIn = false;
      
        // Loads a new strategy-1 interstitial if the last show attempt is older than 300 ms;
        // passing false means strategy 2 never loads here.
        if ((System.currentTimeMillis() - mInterstitialShowTime) > closedEffectiveInterval) {
            tryToLoadInterAd(false);
        }

        mRewardVideoFreeAdUtils.setPagePause(true);
        mFirstScreenInterAdUtils.setPagePause(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The helpers are destroyed and nulled. remindDevCanTryAdCloud, tryToShownAdFreeDialog and
        // showInterstitialAd check for null. onResume and onPause never run after onDestroy.
        mRewardVideoFreeAdUtils.destroy();
        mFirstScreenInterAdUtils.destroy();

        mRewardVideoFreeAdUtils = null;
        mFirstScreenInterAdUtils = null;
    }



    @Override
    public void onDestroyView() {
        // The global-layout listener is removed while the binding is still present. Nulling the
        // field lets the next initEvent create a new one for the rebuilt view.
        if (mBinding != null) {
            if (mLayoutListener != null) {
                mBinding.listRv.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
                mLayoutListener = null;
            }
        }

        super.onDestroyView();

        if (mImageToast != null) {
            mImageToast.cancel();
        }
        // Each reused dialog is dismissed if showing and its field nulled, so a rebuilt view
        // creates fresh dialogs bound to the current activity.
        if (mBindCatDialog != null) {
            if (mBindCatDialog.isShowing()) {
                mBindCatDialog.dismiss();
            }
            mBindCatDialog = null;
        }
        if (mLoginAlertDialog != null) {
            if (mLoginAlertDialog.isShowing()) {
                mLoginAlertDialog.dismiss();
            }
            mLoginAlertDialog = null;
        }
        if (mConnectWifiDialog != null) {
            if (mConnectWifiDialog.isShowing()) {
                mConnectWifiDialog.dismiss();
            }
            mConnectWifiDialog = null;
        }
        if (mPairDialog != null) {
            if (mPairDialog.isShowing()) {
                mPairDialog.dismiss();
            }
            mPairDialog = null;
        }
        if (mPromptDialog != null) {
            if (mPromptDialog.isShowing()) {
                mPromptDialog.dismiss();
            }
            mPromptDialog = null;
        }
        if (mModifyPwdDialog != null) {
            if (mModifyPwdDialog.isShowing()) {
                mModifyPwdDialog.dismiss();
            }
            mModifyPwdDialog = null;
        }
        if (mShareDialog != null) {
            if (mShareDialog.isShowing()) {
                mShareDialog.dismiss();
            }
            mShareDialog = null;
        }
        if (mPwdDialog != null) {
            if (mPwdDialog.isShowing()) {
                mPwdDialog.dismiss();
            }
            mPwdDialog = null;
        }
        if (mAlarmDisableDialog != null) {
            if (mAlarmDisableDialog.isShowing()) {
                mAlarmDisableDialog.dismiss();
            }
            mAlarmDisableDialog = null;
        }
        if (null != mDeleteDialogV2) {
            if (mDeleteDialogV2.isShowing()) {
                mDeleteDialogV2.dismiss();
            }
            mDeleteDialogV2 = null;
        }
        if (null != mCloudAlertDialog) {
            if (mCloudAlertDialog.isShowing()) {
                mCloudAlertDialog.dismiss();
            }
            mCloudAlertDialog = null;
        }
        if (mFWUpgradeDialog != null) {
            if (mFWUpgradeDialog.isShowing()) {
                mFWUpgradeDialog.dismiss();
            }
            mFWUpgradeDialog = null;
        }
        if (this.mFWUpgradePromptDialog != null) {
            if (mFWUpgradePromptDialog.isShowing()) {
                mFWUpgradePromptDialog.dismiss();
            }
            mFWUpgradePromptDialog = null;
        }
        if (null != mInputNewPwdDialog) {
            if (mInputNewPwdDialog.isShowing()) {
                mInputNewPwdDialog.dismiss();
            }
            mInputNewPwdDialog = null;
        }
        if (mHandler != null) {
            // Drops pending loading-dialog, attach and trial-info posts, then nulls the Handler so
            // later posts are skipped by their null checks.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Clearing the maps drops the per-device 4G dialogs; showFourGDialog returns early while
        // the maps are null.
        if (mFourGTips != null) {
            mFourGTips.clear();
            mFourGTips = null;
        }
        if (mOtherFourGTips != null) {
            mOtherFourGTips.clear();
            mOtherFourGTips = null;
        }
        if (iotOnTrialInfoDialog != null) {
            if (iotOnTrialInfoDialog.isShowing()) {
                iotOnTrialInfoDialog.dismiss();
            }
            iotOnTrialInfoDialog = null;
        }
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
        if (mEditDialog != null) {
            if (mEditDialog.isShowing()) {
                mEditDialog.dismiss();
            }
            mEditDialog = null;
        }

        if (m4GRechargeTipDialog != null) {
            if (m4GRechargeTipDialog.isShowing()) {
                m4GRechargeTipDialog.dismiss();
            }
            m4GRechargeTipDialog = null;
        }
        // The ad's listener is cleared before destroy and the field nulled, so the next
        // loadInterstitialAd obtains a new ad object.
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(null);
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }


        // These four dialogs are only dismissed; their fields keep the old instances, which are
        // shown again if the view is rebuilt.
        if (null != mDeviceBelongDialog && mDeviceBelongDialog.isShowing()) {
            mDeviceBelongDialog.dismiss();
        }

        if (null != mForceDismantleDialog && mForceDismantleDialog.isShowing()) {
            mForceDismantleDialog.dismiss();
        }


        if (null != mCloudIntroduceDialog && mCloudIntroduceDialog.isShowing()) {
            mCloudIntroduceDialog.dismiss();
        }

        if (null != mFreeCloudStorageDialog && mFreeCloudStorageDialog.isShowing()) {
            mFreeCloudStorageDialog.dismiss();
        }

        if (mActivePanelReceiver != null) {
            // Matches the registration in initData; the field stays set, and the next initData
            // replaces it.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mActivePanelReceiver);
        }

        // The reboot dialog is nulled so the next reboot-help click builds a new one.
        if (mRebootDialog != null) {
            if (mRebootDialog.isShowing()) {
                mRebootDialog.dismiss();
            }
            mRebootDialog = null;
        }


    }

    @Override
    public void showToast(int stringId) {
        // Resource-ID overloads resolve text through the base's getSourceString and share the
        // string path.
        String toastText = getSourceString(stringId);
        showToast(toastText);
    }

    @Override
    public void showToast(String toastText) {
        showToast(toastText, false);
    }

    @Override
    public void showToast(int stringId, boolean isLong) {
        String toastText = getSourceString(stringId);
        showToast(toastText, isLong);
    }

    @Override
    public void showToast(String toastText, boolean isLong) {
        showToast(toastText, isLong, -1);
    }

    @Override
    public void showToast(String toastText, boolean isLong, int gravity) {
        // Every toast overload ends here. Empty text or a missing context shows nothing; long maps
        // to duration code 1 and short to 0. Gravity -1 comes from the overloads that take none.
        if (null != getContext() && !TextUtils.isEmpty(toastText)) {
            if (isLong) {
                JAToast.show(getContext(), toastText, gravity, 1);
            } else {
                JAToast.show(getContext(), toastText, gravity, 0);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads and hides the soft keyboard, for example after typing in the
        // search row.
        mPresenter.requestListData(11);
        hideInputMethod();
    }

    @Override
    public float getAlpha() {
        // Lets the parent read the current header alpha, for instance after switching tabs.
        return mAlpha;
    }


    @Override
    public void handleRefreshListData(List<DeviceWrapper> listData, boolean isForceRequest) {
        if (!isForceRequest) {//更新前三个设备广告数据（即本地自定义广告）
            List<DeviceWrapper> deviceList = new ArrayList<>();
            for (DeviceWrapper deviceWrapper : listData) {
                // indexOf gives the first matching position, so only list positions 0 to 2
                // qualify.
                int index = listData.indexOf(deviceWrapper);
                if (index < 3) {
                    Object deviceBelongInfo = HabitCache.getDeviceBelongInfo(deviceWrapper.getUID());
                    if (deviceBelongInfo != null) {
                        deviceList.add(deviceWrapper);
                    }
                }
            }
            mPresenter.getAdvertCustomize(deviceList, false);
        }
        boolean isShowDevShare = false;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // A pin-to-top in progress is detected by the loading dialog's text; the list then
            // scrolls to the top after the update.
            isShowDevShare = getSourceString(SrcStringManager.SRC_devicesetting_Setting_up).equals(mLoadingDialog.getShowingText());
            hideLoadingDialog();
        }
        if (!isForceRequest) {
            uploadGroMoreAndDeviceInfo();
        }

        if (!isForceRequest && null != mRefreshCallback) {
            mRefreshCallback.refreshComplete();
        }

        if (null != mListAdapter) {
            // A null list is treated as empty.
            if (listData == null) {
                listData = new ArrayList<>();
            }
            List<ListItemInfo> dataList = new ArrayList<>(listData);
            // Rows by device count: 0 adds view types 15 and 9 and asks for self ads. 8 or more
            // puts a view-type-14 row first. 3 to 7 removes view-type-10 rows. 1 or 2 asks for
            // self ads. Example: 10 devices give 11 rows with the 14 row at index 0.
            if (dataList.isEmpty()) {//无设备添加提示
                ListItemInfo headerInfo = new ListItemInfo();
                headerInfo.setViewType(15);
                dataList.add(headerInfo);
                ListItemInfo bottomInfo = new ListItemInfo();
                bottomInfo.setViewType(9);
                dataList.add(bottomInfo);
                if (!isForceRequest) {
                    mPresenter.loadSelfAd();
                }
            } else if (dataList.size() >= 8) {
                ListItemInfo headerInfo = new ListItemInfo();
                headerInfo.setViewType(14);
                dataList.add(0, headerInfo);
            } else if (dataList.size() >= 3) {
                if (!isForceRequest) {
                    mListAdapter.removeItemWithViewType(10, false, true);
                }

            } else {
                if (!isForceRequest) {
                    mPresenter.loadSelfAd();
                }
            }

            //底部固定自定义广告
            if (odmYiShunXiangStyle && dataList.size() >= 3 && !isForceRequest) {
                mPresenter.loadBottomSelfAd();
            }

            //gromore广告
            if (!isForceRequest && getActivity() != null) {
                IAD gromoreAd = mPresenter.loadNativeAd(getActivity());
                if (gromoreAd != null) {
                    NativeAdInfo adInfo = new NativeAdInfo();
                    adInfo.setAd(gromoreAd);
                    dataList.add(adInfo);
                }
            }

            //底部广告
            mPresenter.loadBottomFloatAd(mBinding.adContainerFl);

            // Passes false, while handleSearchListData passes true for the same call.
            mListAdapter.updateListItems(dataList, false);

            // Scrolls up only after the new rows are in, so the pinned device is visible at the
            // top.
            if (isShowDevShare) {
                mBinding.listRv.scrollToPosition(0);
            }
        }

        // Runs even when the adapter is missing, so badges follow the data.
        mPresenter.updateUnreadCountUi();
    }

    /**
     * 提交数据信息并记录  yrID
     * 敏感等级    细分标签
     */

    private void uploadGroMoreAndDeviceInfo() {
        //上传数据

        if (!DateUtils.isToday(HabitCache.getUpLoadGroMoreTime())) {
            //  获取敏感度
            JALog.i("GroMoreSensitivityHelper", "start requestSensitivity");
            // Runs at most once per calendar day. The saved time is written only in onSuccess, so
            // a failure lets the next refresh try again.
            GroMoreSensitivityHelper.requestSensitivity(getActivity(), new GroMoreSensitivityHelper.SensitivityGetListener() {
                @Override
                public void onSuccess(int sensitivityLevel) {
                    StatLog groMoreSensitiveLog = new StatLog("Sensitive");
                    // Levels 1 and 2 map to their own labels and any other value to the third.
                    if (sensitivityLevel == 1) {
                        groMoreSensitiveLog.putStatItem("status", "低敏");
                    } else if (sensitivityLevel == 2) {
                        groMoreSensitiveLog.putStatItem("status", "高敏");
                    } else {
                        groMoreSensitiveLog.putStatItem("status", "普通");
                    }
                    List<String> devInfo = new ArrayList<>();
                    // Iterates the manager's full device list, not the list passed to
                    // handleRefreshListData.
                    List<DeviceWrapper> list = DeviceListManager.getDefault().getList();
                    for (DeviceWrapper deviceWrapper : list) {
                        StringBuilder devInfoString = new StringBuilder();
                        // Each entry is the cached dealer company name, or nothing, then "_" and
                        // the model; a device with no cached company gives "_" followed by its
                        // model.
                        SupportCenterInfo.DataBean.DeviceBelongListBean cache = HelpCenterInfoCache.getInstance().cache(getContext()).getSingleDeviceCompanyInfo(deviceWrapper.getUID());
                        if (cache != null) {
                            devInfoString.append(cache.getCompany_name());
                        }
                        devInfoString.append("_").append(deviceWrapper.getModel());
                        devInfo.add(devInfoString.toString());
                    }
                    groMoreSensitiveLog.putStatItem("dealer_model", devInfo);
                    appendYrLabel(groMoreSensitiveLog);
                    groMoreSensitiveLog.upload();
                    // The day mark is stored only after the upload call, tying "once per day" to a
                    // successful sensitivity fetch.
                    HabitCache.saveUploadGroMoreTime(System.currentTimeMillis());
                }

                private void appendYrLabel(StatLog groMoreSensitiveLog) {
                    // Label and user-ID lookups may throw; any exception is swallowed, so the log
                    // still uploads without those fields.
                    try {
                        Map<String, Object> yrLabels = DataCollection.getLabel();
                        groMoreSensitiveLog.putStatItem("yourongID", DbScheduling.getInstance().getOperation().getUserId(VRCamOpenApi.APP_BUNDLE));
                        if (yrLabels != null) {
                            // Each label is wrapped in a one-element list; a missing key becomes
                            // the text "null" through String.valueOf.
                            groMoreSensitiveLog.putStatItem("endure_label", Collections.singletonList(String.valueOf(yrLabels.get("sensitivity"))));
                            groMoreSensitiveLog.putStatItem("depend_label", Collections.singletonList(String.valueOf(yrLabels.get("stickiness"))));
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onFail(String msg) {
                    // A failure is only logged, and the day mark stays unchanged.
                    JALog.w("X35DeviceListFragment", msg);
                }


            });
        }
    }

    @Override
    public void handleSearchListData(List<DeviceWrapper> filterList, String word) {
        boolean isShowDevShare = false;
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            isShowDevShare = getSourceString(SrcStringManager.SRC_devicesetting_Setting_up).equals(mLoadingDialog.getShowingText());
            hideLoadingDialog();
        }

        if (null != mRefreshCallback) {
            mRefreshCallback.refreshComplete();
        }

        if (filterList == null) {
            filterList = new ArrayList<>();
        }
        List<ListItemInfo> dataList = new ArrayList<>(filterList);
        //增加未添加设备提示View
        ListItemInfo headerInfo = new ListItemInfo();
        headerInfo.setViewType(14);
        dataList.add(0, headerInfo);

        //增加无搜索结果View
        if (filterList.isEmpty()) {
            ListItemInfo emptyInfo = new ListItemInfo();
            emptyInfo.setViewType(17);
            dataList.add(emptyInfo);
        }

        // Passes true, while handleRefreshListData passes false for the same call.
        mListAdapter.updateListItems(dataList, true);

        if (filterList.isEmpty()) {
            String tip = String.format(getString(SrcStringManager.SRC_search_no_relate_content), word);
            // start and end bound the first occurrence of the word in the formatted message; the
            // word "cam" found at index 6 is coloured from 6 to 9.
            int start = tip.indexOf(word);
            int end = start + word.length();
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tip);
            stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.src_c1)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mBinding.emptyDataTv.setText(stringBuilder);
            mBinding.emptyDataTv.setVisibility(View.VISIBLE);
        } else {
            // Any earlier no-result message is cleared and hidden when matches exist.
            mBinding.emptyDataTv.setText("");
            mBinding.emptyDataTv.setVisibility(View.GONE);
            if (isShowDevShare) {
                mBinding.listRv.scrollToPosition(0);
            }
        }
    }

    @Override
    public void handleDevRemoveSuccess(int listDataSize) {
        // Below 8 devices the view-type-14 row, which handleRefreshListData adds at 8 or more, is
        // taken out at once.
        if (listDataSize < 8) {
            if (null != mListAdapter) {
                mListAdapter.removeItemWithViewType(14, false, false);
            }
        }
    }

    @Override
    public void handleDeviceAddSuccess(int tipRes, boolean isCamera) {
        // tipRes of 0 or less skips the toast. Camera adds get an image toast and others a plain
        // one. The list scrolls to the top and reloads either way.
        if (tipRes > 0) {
            if (isCamera) {
                showImageToast(R.mipmap.icon_add_succeed_white, tipRes);
            } else {
                JAToast2.makeText(getContext(),getSourceString(tipRes)).show();
            }
        }
        mBinding.listRv.scrollToPosition(0);
        if (null != mRefreshCallback) {
            mRefreshCallback.showRefresh();
        }
        mPresenter.requestListData(11);
    }

    @Override
    public void handleDevDeleteResult(boolean isSuccessful) {
        // The loading dialog from the delete confirmation closes whatever the result.
        hideLoadingDialog();
        if (isSuccessful) {
            showImageToast(R.mipmap.icon_add_succeed_white, SrcStringManager.SRC_delete_success);
            if (null != mRefreshCallback) {
                mRefreshCallback.showRefresh();
            }
            // A successful delete shows the spinner and reloads; a failure only shows the failure
            // toast.
            mPresenter.requestListData(11);
        } else {
            showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_devSetting_delete_failure);
        }
    }

    @Override
    public void handleDevPwdModifyResult(boolean isSuccessful) {
        hideLoadingDialog();
        if (isSuccessful) {
            showImageToast(R.mipmap.icon_add_succeed_white, SrcStringManager.SRC_devicelist_Password_set_successfully);
            // After a successful password change, control returns to the main activity with the
            // settings from/action values, which clears activities above it.
            RouterUtil.build("/ModuleMain/X35MainActivity")
                    .withInt("from", ListConstants.FROM_SETTING).withInt("action", ListConstants.ACTION_DEV_MODIFY_PASSWORD)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(getActivity());
        } else {
            showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_devicelist_Password_setting_failed);
        }
    }


    @Override
    public void handleShareDev(Bundle intentData) {
        // The share page receives "from" as the string "1", not an int.
        intentData.putString("from", "1");
        RouterUtil.build("/ModuleMain/DeviceShareActivity")
                .with(intentData)
                .navigation();
    }

    @Override
    public void handleCloudVideoDev(Bundle intentData, DeviceWrapper deviceItem) {
        // Play type 1 is stored in the display cache before navigation, the same value the cloud
        // alert sets for cloud playback.
        deviceItem.getDisplay().getCache().setPlayType(1);
        RouterUtil.navigation("/ModuleMain/X35CommonDisplayActivity", intentData);
    }

    @Override
    public void handlePlayDev(Bundle intentData, DeviceWrapper deviceItem) {
        // Repeats the password gate, so every play path, including one from the presenter, stops
        // when a password is needed.
        if(handleDevicePasswordEmpty(deviceItem)){
            return;
        }
        // Each later check overwrites the route. The final priority is binocular, then panorama,
        // then dual-camera kinds, then triple camera, then the common page.
        String routerData = "/ModuleMain/X35CommonDisplayActivity";

        if(deviceItem.isTripleCameraDevice()){
            routerData = "/ModuleMain/X35TripleCameraDeviceDisplayActivity";
        }

        if (deviceItem.isLensSupportLinkageDevice()
                || deviceItem.isLensNotSupportLinkageDevice()
                || deviceItem.isCloseupDevice()) {
            routerData = "/ModuleMain/X35DualCameraDeviceDisplayActivity";
        }

        // 处理全景的路由
        boolean isAngleLensDevice = deviceItem.isPanoramaDev();
        if (isAngleLensDevice) {
            routerData = "/ModuleMain/CommonDisplayActivityV3";
        }

        if (deviceItem.isBinocularDevice()) {
            // Binocular devices open the message centre unless the Bundle's "from" is the
            // list-playback value.
            if (intentData.getInt("from") != ListConstants.FROM_LIST_PLAYBACK) {
                routerData = "/ModuleMain/X35BinocularMessageCentreActivity";
            } else {
                routerData = "/ModuleMain/X35DualCameraDeviceDisplayActivity";
            }
        }

        // SINGLE_TOP reuses the display activity if it is already on top.
        RouterUtil.build(routerData)
                .with(intentData)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(requireContext());

        // Panorama previews on mobile data add a data-usage toast after navigation.
        if (isAngleLensDevice && NetworkUtil.isMobile(getContext())) {
            showToast(SrcStringManager.SRC_preview_data_consumption);
        }
    }

    @Override
    public void handleAlarmDev(Bundle intentData) {
        // The alarm page starts with CLEAR_TOP and CLEAR_TASK and the presenter's Bundle.
        RouterUtil.build("/ModuleMain/AlertMessageDisplayActivity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .with(intentData)
                .navigation(requireContext());
    }

    @SuppressWarnings("ConstantConditions")
    private void handleSettingDev(Bundle intentData, DeviceWrapper deviceItem) {
        if(handleDevicePasswordEmpty(deviceItem)){
            return;
        }
        Class<?> targetClass;
        if (deviceItem.isPanoramaDev()) {
            //全景
            targetClass = SingleSettingActivityV2.class;
        } else if (deviceItem.isNVR()) {
            //nvr
            targetClass = X35DevSettingGatewayActivity.class;
        } else if ( deviceItem.isBinocularDevice()) {
            //双摄
            targetClass = X35DevSettingBinocularActivity.class;
        } else if (deviceItem.getChannelCount() == 1) {
            //单通道
            targetClass = X35DevSettingSingleActivity.class;
        } else {
            //多通道
            targetClass = X35DevSettingGatewayActivity.class;
        }

        Intent intent = new Intent(requireContext(), targetClass);
        intent.putExtras(intentData);

        startActivity(intent);
    }

    @Override
    public void handleGWChannelPairDev(Bundle intentData) {
        // The presenter's pairing Bundle goes straight to the device code page.
        RouterUtil.navigation("/ModuleDevice/DeviceCodeActivity", intentData);
    }

    @Override
    public void showBindTmallCat() {
        if (getActivity() == null) {
            return;
        }
        // Built once, and shown before its views are styled. Later calls only show it again.
        // Confirm starts a support activity by class name with request code 550; cancel and
        // dismiss do nothing.
        if (mBindCatDialog == null) {
            mBindCatDialog = new CommonTipDialog(getActivity());
            mBindCatDialog.show();
            mBindCatDialog.mTitleTv.setText(SrcStringManager.SRC_devicelist_Tmall_Elf);
            mBindCatDialog.mTitleTv.setVisibility(View.VISIBLE);
            mBindCatDialog.mContentTv.setText(SrcStringManager.SRC_devicelist_Tmall_Elf_describe);
            mBindCatDialog.mContentTv.setTextSize(14);
            mBindCatDialog.mCancelBtn.setText(SrcStringManager.SRC_devicelist_Not_authorized_temporarily);
            mBindCatDialog.mConfirmBtn.setText(SrcStringManager.SRC_devicelist_Authorization);
            mBindCatDialog.mConfirmBtn.setTextColor(getResources().getColor(com.dalvafen.device.R.color.src_c1));
            mBindCatDialog.setTitleTopMargin(17);
            mBindCatDialog.setContentMargins(9, 10, 9, 20);
            mBindCatDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    Intent navIntent = new Intent();
                    navIntent.setClassName(requireContext(), "com.bradelor.moduleperson.activity.information.IotGetSupportActivity");
                    startActivityForResult(navIntent,550);
                }

                @Override
                public void cancel(View view) {

                }

                @Override
                public void dismiss(boolean fromUser) {

                }
            });
        }
        if (!mBindCatDialog.isShowing()) {
            mBindCatDialog.show();
        }
    }

    @Override
    public void showLoginAccount() {
        if (getActivity() == null) {
            return;
        }
        // Created once and reused; a showing dialog is left alone.
        if (mLoginAlertDialog == null) {
            mLoginAlertDialog = new LoginAlertDialog(getActivity());
        }
        if (!mLoginAlertDialog.isShowing()) {
            mLoginAlertDialog.show();
        }
    }

    @Override
    public void startBrowserWithIntent(Uri uri, boolean isRecharge, boolean isEmbeddedBrowser) {
        // Recharge URLs may first pass through a tip dialog when the recharge alert is enabled.
        // Without it, an external browser opens unless isEmbeddedBrowser is set, which opens the
        // in-app H5 page. The intercept flag is set only when IntentUtils reports the start
        // succeeded.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (isRecharge) {
            if (JAODMManager.mJAODMManager.getJaMe().isRechargeAlertEnable()) {
                showRechargeAlertDialog(intent, isEmbeddedBrowser);
            } else {
                if (!isEmbeddedBrowser) {
                    if (IntentUtils.startActivity(getContext(), intent)) {
                        if (mDetectInterceptor != null) {
                            mDetectInterceptor.setInterceptFlag(true, -1);
                        }
                    }
                } else {
                    // getData() is the URI passed in; the H5 page gets it as a string with no
                    // title.
                    BaseCommonH5Activity.startActivity(this, intent.getData().toString(), null);
                }
            }
        } else {
            if (IntentUtils.startActivity(getContext(), intent)) {
                if (mDetectInterceptor != null) {
                    mDetectInterceptor.setInterceptFlag(true, -1);
                }
            }
        }
    }

    @Override
    public void openMinProgram(final LTEAPI lte, final Bundle bundle) {
        // The failure callback is set before openMini so a failure reported by the util finds it
        // in place. It tries the official-account page first, then the recharge URL, then the
        // store.
        WeChatMiniProgramUtil.getInstance().setCallback(new WeChatMiniProgramUtil.Callback() {
            @Override
            public void onFailed() {
                if (!TextUtils.isEmpty(lte.getOfficialAccountRechargeUrl())) {
                    RouterUtil.build("/ModuleMain/OfficialAccountRechargeActivity").with(bundle).navigation();
                } else if (!TextUtils.isEmpty(lte.getRechargeUrl())) {
                    Uri uri = Uri.parse(lte.getRechargeUrl());
                    startBrowserWithIntent(uri, true, lte.useEmbeddedBrowser2Recharge());
                } else {
                    RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
                }
            }
        });
        // The intercept flag below is set right after the open call, whatever the outcome.
        WeChatMiniProgramUtil.getInstance().openMini(getContext(), lte.getRechargeMiniProgram().getConfig().getId(), lte.getRechargeMiniProgram().getConfig().getPath());
        if (mDetectInterceptor != null) {
            mDetectInterceptor.setInterceptFlag(true, -1);
        }
    }

    @Override
    public void refreshItem(DeviceWrapper deviceWrapper) {
        // Redraws only this device's row; the unread badges are then recomputed because the row
        // may carry new alarm counts.
        if (mListAdapter != null) {
            mListAdapter.updateItem(deviceWrapper);
        }
        mPresenter.updateUnreadCountUi();
    }

    @Override
    public void handleModifyPwdToServerResult(boolean result, DeviceWrapper deviceItem, int channel) {
        // On success, channel `channel` is played with the playback flag false and the
        // new-password dialog is closed. On failure that dialog stays open with a toast.
        hideLoadingDialog();
        if (result) {
            Bundle bundle = mPresenter.handleDevPlay(deviceItem, channel, false);
            if (bundle != null) {
                handlePlayDev(bundle, deviceItem);
            }
            if (mInputNewPwdDialog != null && mInputNewPwdDialog.isShowing()) {
                mInputNewPwdDialog.dismiss();
            }
        } else {
            showToast(SrcStringManager.SRC_devicelist_Password_setting_failed);
        }
    }

    @Override
    public void channelNotSupportPairOnline() {
        if (getActivity() == null) {
            return;
        }
        // Shown with type 1 when first created and only shown again afterwards.
        if (mPairDialog == null) {
            mPairDialog = new PIRHintDialog(getActivity());
            mPairDialog.show();
            mPairDialog.setType(1);
        }
        if (!mPairDialog.isShowing()) {
            mPairDialog.show();
        }
    }

    @Override
    public void showDevUsingOtherLTECard(String devName) {
        if (getActivity() == null) {
            return;
        }
        // The shown dialog has fixed text, so the device name does not appear in it.
        showLimitOtherCardDialog();
    }
    @Override
    public void showConnectWifiWithSsid(String ssidName) {
        if(getActivity() == null){
            return;
        }

        // Built once without a cancel button. Each call puts the SSID into the content text.
        if(mConnectWifiDialog == null){
            mConnectWifiDialog = new CommonTipDialog(getActivity());
            mConnectWifiDialog.show();
            mConnectWifiDialog.mTitleTv.setVisibility(View.VISIBLE);
            mConnectWifiDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            mConnectWifiDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            mConnectWifiDialog.hideCancelBtn();
            mConnectWifiDialog.setContentMargins(15, 15, 15, 15);
        }

        String content = getSourceString(SrcStringManager.SRC_adddevice_connec_device_wifi_return_watch);
        // If the format does not accept the SSID, the exception is printed and the unformatted
        // text is shown.
        try {
            content = String.format(content, ssidName);
        }catch (Exception e){
            e.printStackTrace();
        }
        mConnectWifiDialog.mContentTv.setText(content);

        if(!mConnectWifiDialog.isShowing()){
            mConnectWifiDialog.show();
        }
    }

    @Override
    public void showDevOffline(String devName) {
        // The device name is not part of the toast text.
        showToast(R.string.person_feedback_camera_offline);
    }

    @Override
    public void showBlackWhiteToast(int strId) {
        ToastUtils toastUtils = new ToastUtils();
        toastUtils.setBgColor(getResources().getColor(R.color.src_black_light_80));
        toastUtils.setTextColor(getResources().getColor(R.color.src_c8));
        // Dark toast with light text near the top, 182.35 dp down. It also empties the
        // new-password input if that dialog exists.
        toastUtils.setGravity(Gravity.TOP, 0, ConvertUtils.dp2px(182.35f));
        toastUtils.show(strId);
        if (mInputNewPwdDialog != null) {
            mInputNewPwdDialog.mPwdEt.setText("");
        }
    }

    @Override
    public void showDevPwdIncorrect(DeviceWrapper deviceWrapper) {
        // Wrong passwords lead straight to the forgot-password notice, not back to input.
        initForgotPasswdDialog(deviceWrapper);
    }

    @Override
    public void handleRetryConnectAfter(DeviceWrapper deviceWrapper) {
        // Reuses the empty-password check; when it does not apply, nothing is shown.
        handleDevicePasswordEmpty(deviceWrapper);
    }

    @Override
    public void showDevPortNotSupportSetting(String devName) {
        // Title and confirm text 0 give no title and the default confirm label; no cancel button
        // and no listener.
        showContentPromptDialog(
                0,
                SrcStringManager.SRC_addDevice_port_not_support,
                0,
                0,
                null
        );
    }

    @Override
    public void remindLTEMessage(final DeviceWrapper deviceWrapper, boolean isOtherFourG) {
        showFourGDialog(deviceWrapper, isOtherFourG);
    }

    @Override
    public void remindDevFirmwareUpdate(DeviceWrapper deviceWrapper, String deviceId) {
        showFWUpgradeDialog(deviceWrapper, deviceId);
    }

    @Override
    public void showDevFirmwareUpdateSuccess(String devName) {
        showFWUpgradeOKDialog(devName);
    }

    @Override
    public void showRefresh(boolean toReload) {
        if (mRefreshCallback != null) {
            //下拉刷新
            mRefreshCallback.showRefresh();
        }

        if (toReload) {
            mPresenter.requestListData(11);
        }
    }

    @Override
    public void finishRefresh() {
        if (mRefreshCallback != null) {
            mRefreshCallback.refreshComplete();
        }
    }

    @Override
    public void remindDevPwdEmpty(DeviceWrapper deviceWrapper, boolean isNvr) {
        // NVRs get content with the default confirm label, and their confirm does nothing. Other
        // devices get a set-password confirm that opens the modify-password dialog.
        showContentPromptDialog(SrcStringManager.SRC_adddevice_set_device_password
                , isNvr ? SrcStringManager.SRC_share_device_NVR_set_password : SrcStringManager.SRC_share_device_set_password
                , isNvr ? 0 : SrcStringManager.SRC_setting_password
                , SrcStringManager.SRC_cancel
                , new CommonTipDialog.ClickListener() {

                    @Override
                    public void confirm(View view) {
                        if (isNvr) {
                            return;
                        }
                        showModifyPasswordDialog(deviceWrapper);
                    }

                    @Override
                    public void cancel(View view) {
                    }

                    @Override
                    public void dismiss(boolean fromCancelBtn) {
                    }
                }
        );
    }

    @Override
    public void handleShareMessage(String devId, int permission, String devName, String shareUrl, boolean isForever, long shareValidTime) {
        // Parameters are passed through in the same order to the reused share dialog.
        showShareDialog(devId, permission, devName, shareUrl, isForever, shareValidTime);
    }


    @Override
    public void devNeedToSetPwd(DeviceWrapper deviceWrapper) {
        showInputPwdDialog(deviceWrapper);
    }

    @Override
    public void shouldInputNewPwdForDev(DeviceWrapper deviceWrapper) {
        showInputNewDevPwd(deviceWrapper);
    }

    @Override
    public void showAlertMessage(int msgId) {
        hideLoadingDialog();
        // Any loading dialog is hidden before the short toast.
        AlertToast.makeText(getContext(), msgId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAlertMessageWithImage(int msgId, int imageSrc) {
        // A new image toast each call, unlike showImageToast, which cancels the previous one.
        AlertToast resultToast = new AlertToast(getContext());
        resultToast.setImageResource(imageSrc);
        resultToast.setImageText(msgId);
        resultToast.show();
    }

    @Override
    public void remindCloudMessage(DeviceWrapper deviceWrapper, int channel, int type) {
        showCloudAlertDialog(deviceWrapper, channel, type);
    }

    @Override
    public void showCloudBuyResult(String deviceId, boolean result) {
        // Success reloads the list and closes a matching migration alert through
        // handleJoinPromotionCloudSuccess; failure shows only the fail toast.
        hideLoadingDialog();
        AlertToast resultToast = new AlertToast(getActivity());
        if (result) {
            if (mRefreshCallback != null) {
                //下拉刷新
                mRefreshCallback.showRefresh();
            }
            mPresenter.requestListData(11);

            resultToast.setImageResource(R.mipmap.icon_add_succeed_white);
            resultToast.setImageText(getString(SrcStringManager.SRC_cloud_package_promotion_join_success));
            handleJoinPromotionCloudSuccess(deviceId);
        } else {
            resultToast.setImageResource(R.mipmap.icon_device_signal_delete);
            resultToast.setImageText(getString(SrcStringManager.SRC_cloud_package_promotion_join_fail));
        }
        resultToast.show();
    }

    @Override
    public void showBatteryCloudResult(final DeviceWrapper deviceWrapper, boolean result, GoodsInfo goodsInfo) {
        if (result) {
            if (mRefreshCallback != null) {
                //下拉刷新
                mRefreshCallback.showRefresh();
            }
            // refresh cloud state.
            mPresenter.requestListData(11);

            // A new package dialog is created for each success. goodsInfo is read without a null
            // check, so it must be non-null when result is true.
            CloudStoragePackageDialog dialog = new CloudStoragePackageDialog(getContext());
            dialog.show();
            dialog.setCloudPackageName(goodsInfo.getService_length());
        } else {
            JAToast2.makeText(getContext(), "网络异常，领取失败").show();
        }
    }

    @Override
    public void showNewDeviceAdCloudResult(DeviceWrapper deviceWrapper, boolean result, GoodsInfo goodsInfo) {
        if (result) {
            if (mRefreshCallback != null) {
                //下拉刷新
                mRefreshCallback.showRefresh();
            }
            mPresenter.requestListData(11);
            // The bind-success dialog is kept and re-shown. Its service length is set after
            // show(), so the text updates on screen.
            if (mDeviceBindSuccessDialog == null) {
                mDeviceBindSuccessDialog = new DeviceBindSuccessDialog(getActivity());
            }

            if(!mDeviceBindSuccessDialog.isShowing()){
                mDeviceBindSuccessDialog.show();
            }

            mDeviceBindSuccessDialog.setServiceLength(goodsInfo.getService_length());
        } else {
            JAToast2.makeText(getContext(), "网络异常，领取失败").show();
        }
    }

    @Override
    public void showDeviceAdCloudResult(DeviceWrapper deviceWrapper, boolean result, ActivityParticipateInfo info) {
        hideLoadingDialog();
        if (result) {
            if (mRefreshCallback != null) {
                //下拉刷新
                mRefreshCallback.showRefresh();
            }
            mPresenter.requestListData(11);
            if (mReceiveAdCloudSuccessDialog == null) {
                mReceiveAdCloudSuccessDialog = new ReceiveAdCloudSuccessDialog(getActivity());
            }
            // The panel is told which device just claimed. The success dialog appears only while
            // activityAllowTimes() is above 0; otherwise the daily-limit toast shows.
            mActivePanelDialog.setDeviceWrapper(deviceWrapper);
            if (deviceWrapper.getCloud().activityAllowTimes() > 0) {
                if(!mReceiveAdCloudSuccessDialog.isShowing()) {
                    mReceiveAdCloudSuccessDialog.show();
                }
                mReceiveAdCloudSuccessDialog.setServiceLengthAndTimes(info.getData().getService_length()
                        , deviceWrapper.getCloud().activityAllowTimes());
            } else {
                JAToast2.makeText(getContext(), "今日已领取所有奖励，请明天再来").show();
            }

        } else {
            JAToast2.makeText(getContext(), "网络异常，领取失败").show();
        }
    }

    @Override
    public void remindDevCanTryCloud(DeviceWrapper deviceWrapper, GoodsInfo goodsInfo) {
        showPromotionCloudDialog(deviceWrapper, goodsInfo);
    }


    @Override
    public void remindDevCanTryAdCloud(final DeviceWrapper device, ActivityDetailInfo info) {
        //Rewarded Video 激励视频免广告
        if (mRewardVideoFreeAdUtils == null) {
            return;
        }

        // Defers the prompt until the reward helper's lifecycle callback. When it fires, it stops
        // if the parent's ad-free container is showing or the skip cache says to skip.
        mRewardVideoFreeAdUtils.observeRewardLifecycleChanged(() -> {

                    Fragment parentFragment = getParentFragment();
                    if (parentFragment instanceof X35MainListFragment) {
                        X35MainListFragment x35MainListFragment = (X35MainListFragment) parentFragment;
                        if (x35MainListFragment.isAdFreeContainerFlShow()) {
                            return;
                        }
                    }


                    if (RewardVideSkipAdCache.structure().isIncentiveSkip()) {
                        return;
                    }

                    if (mActivePanelDialog == null) {
                        // Created here if the panel was never opened, so showActivePanel and this
                        // code share one instance.
                        mActivePanelDialog = new ActivePanelDialog(getActivity());
                    }

                    mActivePanelDialog.setDeviceWrapper(device);

                    final Intent intent = new Intent("ACTIVE_PANEL_ENTRY_OPEN");

                    final int mCountDown7DayNumber = 7;
                    // 7 × 24 × 3600 × 1000 = 604,800,000 ms, which fits in an int. The free-cloud
                    // dialog appears at most once per 7 days after the panel last opened; inside
                    // that window only the broadcast is sent.
                    if (System.currentTimeMillis() - HabitCache.getActivePanelOpenTime() >= mCountDown7DayNumber * 24 * 3600 * 1000) {
                        if (mFreeCloudStorageDialog == null) {
                            mFreeCloudStorageDialog = new FreeCloudStorageDialog(getActivity());
                            // Dismissing the dialog also sends the entry-open broadcast, so both
                            // the close and claim paths end with it.
                            mFreeCloudStorageDialog.setOnDismissListener(dialog -> LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent));
                            mFreeCloudStorageDialog.setListener(new FreeCloudStorageDialog.OnClickListener() {
                                @Override
                                public void onReceiveClick() {
                                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

                                    Intent intent1 = new Intent("ACTIVE_PANEL_ENTRY_CLICK")
                                            .putExtra("Entrancename", "列表-弹窗-领取福利");
                                    // This broadcast comes back to this fragment's own receiver,
                                    // which opens the activity panel.
                                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent1);

                                }

                                @Override
                                public void onCloseClick() {
                                    // Close clicks are logged with type 1 and a fixed entrance
                                    // name.
                                    mPresenter.upLoadADDialogLog(device, "列表-弹窗-关闭", 1);
                                }
                            });

                        }
                        if (!mFreeCloudStorageDialog.isShowing()) {
                            mFreeCloudStorageDialog.show();
                        }

                        // The description is read from the device's cloud data on every call, even
                        // when the dialog was already built.
                        mFreeCloudStorageDialog.setDesc(device.getCloud().activityIndexTitleText());

                    } else {
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    }

                }
        );

    }

    @Override
    public void handleLoadSelfAdResult(ADInfo adInfo, String location, int showDeviceSize) {
        if (adInfo != null) {
            if (showDeviceSize >= 3) {
                mListAdapter.removeItemWithViewType(10, false, true);
                // in this ODM style the bottom self-run banner may show with three or more devices too
                if (odmYiShunXiangStyle && TextUtils.equals("bottom", location) && !mClose) {
                    if (mPresenter.canShowBottomSelfBannerAd(showDeviceSize)) {
                        mListAdapter.addItem(adInfo);
                    }
                }
            } else {
                if (TextUtils.equals("top", location)) {
                    mListAdapter.addItem(adInfo, 0);
                    // The native-banner flag is set after the item is already in the adapter.
                    if (mPresenter.isConfigLoadNativeBannerAd() && adInfo != null) {
                        adInfo.setNativeBanner(true);
                    }
                } else if (TextUtils.equals("bottom", location)) {
                    if (showDeviceSize == 1 || odmYiShunXiangStyle) {
                        if (!mClose) {
                            if (mPresenter.canShowBottomSelfBannerAd(showDeviceSize)) {
                                mListAdapter.addItem(adInfo);
                            }
                        }
                    } else if (mListAdapter.getItemCountWithViewType(10) > 1) {
                        mListAdapter.removeItemWithViewType(10, true, false);
                    }
                } else if (TextUtils.equals("jmPop", location)) {
                    // Only the first entry's image is used, and an empty list shows nothing.
                    if (adInfo.getData() != null && adInfo.getData().size() > 0) {
                        showAdDialog(adInfo.getData().get(0).getADImageUrl());
                    }
                }
            }
        } else {
            if (mPresenter.isConfigLoadNativeBannerAd()) {
                ADInfo nativeBanAd = new ADInfo();
                nativeBanAd.setNativeBanner(true);
                mListAdapter.addItem(nativeBanAd, 0);
            }
        }
    }

    @Override
    public void move2ListHearerFailed() {
        // Ends the pin-to-top spinner started from the more menu.
        hideLoadingDialog();
        JAToast2.makeText(getContext(), getSourceString(SrcStringManager.SRC_Setup_failed)).show();

    }

    @Override
    public void show4GDeviceQrCode(Bundle bundle) {
        // Skipped when the page is not in focus.
        if (!mFocus) {
            return;
        }
        // A new DialogFragment each time, added to the child fragment manager under a fixed tag.
        DeviceQrCodeDialog deviceQrCodeDialog = new DeviceQrCodeDialog();
        deviceQrCodeDialog.setArguments(bundle);
        deviceQrCodeDialog.show(getChildFragmentManager(), "QR_CODE_FROM_LIST_ADD");
    }

    @Override
    public void showModifyPasswordDialog(DeviceWrapper device) {
        if (getActivity() == null) {
            return;
        }

        // Styled once. The click listener is reset on every call so it captures the current
        // device.
        if (mModifyPwdDialog == null) {
            mModifyPwdDialog = new ShareModifyPwdDialog(getActivity());
            mModifyPwdDialog.show();
            mModifyPwdDialog.setTitle(SrcStringManager.SRC_adddevice_set_device_password);
            mModifyPwdDialog.setContent(SrcStringManager.SRC_adddevice_Wireless_add_mode_wired_device_password);
            mModifyPwdDialog.setCommitBtn(SrcStringManager.SRC_confirm);
        }
        if (!mModifyPwdDialog.isShowing()) {
            mModifyPwdDialog.show();
        }

        mModifyPwdDialog.setSharePwdModifyClickListener((view, pwd) -> {
            // The dialog is dismissed before validation. An empty password or no network ends with
            // a toast and no presenter call.
            mModifyPwdDialog.dismiss();

            if (TextUtils.isEmpty(pwd)) {
                showToast(SrcStringManager.SRC_adddevice_Wireless_add_mode_wired_device_password);
            } else {
                if (!NetworkUtil.isNetworkConnected(getActivity())) {
                    showToast(SrcStringManager.SRC_addDevice_network_failure);
                    return;
                }
                showLoadingDialog();
                // false here, while the set-password dialog passes true for the same presenter
                // call.
                mPresenter.handleModifyDevPwd(device, pwd, false);
            }
        });

    }

    private void showImageToast(int resId, int msgId) {
        // Any previous image toast is cancelled first, so a quick second message replaces the
        // first instead of queueing behind it.
        if (mImageToast != null) {
            mImageToast.cancel();
        }
        mImageToast = new AlertToast(getContext());
        mImageToast.setImageResource(resId);
        mImageToast.setImageText(msgId);
        mImageToast.setDuration(Toast.LENGTH_SHORT);
        mImageToast.show();
    }

    private void showContentPromptDialog(int titleResId, int contentResId, int confirmResId, int cancelResId, CommonTipDialog.ClickListener listener) {
        // Reuses one prompt dialog for several messages, and each call reapplies every part. A
        // resource ID of 0 hides the title, content or cancel button, but a confirm ID of 0 uses
        // the default confirm text. The listener is replaced on every call.
        if (getActivity() == null) {
            return;
        }

        if (mPromptDialog == null) {
            mPromptDialog = new CommonTipDialog(getActivity());
            mPromptDialog.show();
            mPromptDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            // -1 margins are passed for left and right while top and bottom get 15.
            mPromptDialog.setContentMargins(-1, 15, -1, 15);
        }
        if (!mPromptDialog.isShowing()) {
            mPromptDialog.show();
        }

        if (confirmResId != 0) {
            mPromptDialog.mConfirmBtn.setText(confirmResId);
        } else {
            mPromptDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
        }

        if (titleResId != 0) {
            mPromptDialog.mTitleTv.setVisibility(View.VISIBLE);
            mPromptDialog.mTitleTv.setText(titleResId);
        } else {
            mPromptDialog.mTitleTv.setVisibility(View.GONE);
        }

        if (contentResId != 0) {
            mPromptDialog.mContentTv.setVisibility(View.VISIBLE);
            mPromptDialog.mContentTv.setText(contentResId);
        } else {
            mPromptDialog.mContentTv.setVisibility(View.GONE);
        }

        if (cancelResId != 0) {
            mPromptDialog.showCancelBtn();
            mPromptDialog.mCancelBtn.setText(cancelResId);
        } else {
            mPromptDialog.hideCancelBtn();
        }

        mPromptDialog.setClickListener(listener);
    }

    private void showShareDialog(String deviceId, int permissionType, String deviceName, String shareUrl, boolean permanent, long expireTime) {
        if (getActivity() == null) {
            return;
        }

        if (mShareDialog == null) {
            // One share dialog reused; its click listener is set once and only flags the
            // interceptor before sharing leaves the app.
            mShareDialog = new ShareDeviceDialog(getActivity());
            mShareDialog.setClickListener(() -> {
                if (mDetectInterceptor != null) {
                    mDetectInterceptor.setInterceptFlag(true, 0);
                }
            });
        }

        // The URL and validity are applied before show(), and the ID, name and permission after
        // it.
        mShareDialog.update(shareUrl, permanent, expireTime);
        mShareDialog.show();
        mShareDialog.updateDeviceID(deviceId);
        mShareDialog.updateDeviceName(deviceName);
        mShareDialog.updatePermission(permissionType);
    }

    private void showInputPwdDialog(DeviceWrapper device) {
        if (getActivity() == null) {
            return;
        }

        if (mPwdDialog == null) {
            // Built once and closable only by its cancel button, since back and outside touch are
            // turned off.
            mPwdDialog = new DevicePwdDialog(getActivity());
            mPwdDialog.show();
            mPwdDialog.setCancelable(false);
            mPwdDialog.setCanceledOnTouchOutside(false);

            mPwdDialog.mTitleTv.setText(SrcStringManager.SRC_adddevice_set_device_password);
            mPwdDialog.mTitleTv.setTextColor(getResources().getColor(R.color.src_text_c1));
            mPwdDialog.mSubTitleTv.setTextColor(getResources().getColor(R.color.src_text_c1));
            mPwdDialog.mSubTitleTv.setText(SrcStringManager.SRC_devicelist_protect_privacy_device_password);
            mPwdDialog.mSubTitleTv.setVisibility(View.VISIBLE);
            mPwdDialog.mSubTitleTv.setTextSize(13f);
            // LayoutParams(-1, -2) is MATCH_PARENT by WRAP_CONTENT, shared by the subtitle and the
            // input; the margins are raw pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(15, 10, 15, 10);
            mPwdDialog.mSubTitleTv.setLayoutParams(layoutParams);
            mPwdDialog.mPwdEt.setLayoutParams(layoutParams);
            mPwdDialog.mSubTitleTv.setGravity(Gravity.CENTER);
            mPwdDialog.mPwdEt.setTextSize(13f);
            mPwdDialog.mPwdEt.setTextColor(getResources().getColor(R.color.src_text_c1));
            if (mASMTStyle) {
                mPwdDialog.mPwdEt.setHint(SrcStringManager.SRC_devicesetting_enter_digit_password);
                mPwdDialog.mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mPwdDialog.mCheckBox.setVisibility(View.VISIBLE);
                // Toggles between plain and masked text and puts the cursor back at the end of the
                // input.
                mPwdDialog.mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        mPwdDialog.mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        mPwdDialog.mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    mPwdDialog.mPwdEt.setSelection(mPwdDialog.mPwdEt.getText().toString().length());
                });
                mPwdDialog.mDescTv.setVisibility(View.GONE);
            } else {
                mPwdDialog.mPwdEt.setHint(SrcStringManager.SRC_enter_your_password);
                mPwdDialog.mDescTv.setTextColor(getResources().getColor(R.color.src_c11));
                mPwdDialog.mDescTv.setText(SrcStringManager.SRC_devicelist_Password_contain_letter_number_character);
                mPwdDialog.mDescTv.setVisibility(View.VISIBLE);
                mPwdDialog.mDescTv.setTextSize(13f);
            }
            mPwdDialog.mCommitBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mPwdDialog.setOnClickBtnListener((view, str) -> {
                // Input that fails the ODM rule only toasts, and no request is made.
                if (!CheckPassword.checkPasswordRuleODM(str)) {
                    showToast(SrcStringManager.SRC_devicelist_Password_format_wrong);
                    return;
                }

                // The spinner shows the "password setting" text.
                showLoadingDialogWithText(getSourceString(SrcStringManager.SRC_devicelist_Password_setting));
                mPresenter.handleModifyDevPwd(device, str, true);
            });

            mPwdDialog.mCancelBtn.setVisibility(View.VISIBLE);
            mPwdDialog.mCancelBtn.setTextColor(getResources().getColor(R.color.src_text_c17));
            mPwdDialog.mCancelBtn.setOnClickListener(v -> mPwdDialog.dismiss());
            mPwdDialog.mCommitBtn.setBackgroundResource(R.drawable.device_selector_button_right_round_bg);
        }
        if (!mPwdDialog.isShowing()) {
            mPwdDialog.show();
        }
    }

    private void showMoreMenu(DeviceWrapper wrapper) {
        // Reuses one menu dialog and clears it before rebuilding. The click handler matches items
        // by display text, so each key compared below must be produced by the same getter as when
        // the item was added.
        if (mListMoreDialog == null) {
            mListMoreDialog = new X35ListMoreDialog(getActivity());
        } else {
            mListMoreDialog.clearAdapter();
        }

        mListMoreDialog.setOnItemClickListener((v, item, position) -> {
            String key = item.getItemKey();
            // Deletion goes to a warning dialog when either contract lookup finds a contract for
            // this UID.
            if (key.equals(getString(SrcStringManager.SRC_delete))) {
                if (UserContractHelper.findAppleCloudContractByEseeId(wrapper.getUID()) == null
                        && UserContractHelper.findAppleAIContractByEseeId(wrapper.getUID()) == null) {
                    handleDevDelete(wrapper);
                } else {
                    showAppleContractTipsDialog(wrapper);
                }

            } else if (key.equals(getString(SrcStringManager.SRC_edit))) {
                Bundle editDevBundle = mPresenter.handleDevEdit(wrapper);
                if (editDevBundle != null && getActivity() != null) {
                    if (mEditDialog == null) {
                        mEditDialog = new X35DeviceEditDialog(getActivity());
                    }
                    mEditDialog.bindDevInfo(getActivity(), editDevBundle);
                    mEditDialog.show();
                }

            } else if (key.equals(getString(SrcStringManager.SRC_devicelist_alarm_push))) {
                // The switch's checked state is passed on as the new value.
                boolean checked = item.isChecked();
                handleAlarmPush(wrapper, checked);

            } else if (key.equals(getString(SrcStringManager.SRC_setting))) {
                Bundle settingBundle = mPresenter.handleDevSetting(wrapper);
                if (settingBundle != null) {
                    handleSettingDev(settingBundle,wrapper);
                }

            } else if (key.equals(getString(SrcStringManager.SRC_share_management))) {
                mPresenter.handleDevShareManager(wrapper);
            } else if (key.equals(getSourceString(SrcStringManager.SRC_Top))) {
                // The loading text marks the pin-to-top, which handleRefreshListData and
                // handleSearchListData use to scroll up afterwards.
                showLoadingDialogWithText(getSourceString(SrcStringManager.SRC_devicesetting_Setting_up));
                mPresenter.move2ListHeader(wrapper);
            } else if (key.equals(getSourceString(SrcStringManager.SRC_message_demoli_alarm))) {
                boolean checked = item.isChecked();
                handleTamperAlarm(wrapper, checked);
            }
        });

        if (mPresenter.supportAlarmPush(wrapper)) {
            final String uid = wrapper.getUID();
            // An unknown mapping is shown as on while the presenter fetches the real state. The
            // switch is updated if the answer arrives while the menu still exists.
            Boolean isMapped = wrapper.isMapped();
            if (isMapped == null) {
                isMapped = true;
                mPresenter.refreshDevPushStatus(wrapper, null, (success, flag, bind) -> {
                    Boolean newIsMapped = wrapper.isMapped();
                    if (newIsMapped == null) {
                        return;
                    }
                    if (mListMoreDialog != null && wrapper.getUID().equals(uid)) {
                        mListMoreDialog.updateSwitchItem(getString(SrcStringManager.SRC_devicelist_alarm_push), newIsMapped);
                    }
                });
            }
            // Items appear in this order: alarm push, share management, settings, edit, pin to
            // top, delete, tamper alarm.
            mListMoreDialog.addSwitchItem(getString(SrcStringManager.SRC_devicelist_alarm_push), 0, isMapped);
        }
        if (mPresenter.supportShareManager(wrapper)) {
            mListMoreDialog.addIconItem(getString(R.string.share_management), R.mipmap.more_icon_share);
        }
        if (mPresenter.supportSetting(wrapper)) {
            mListMoreDialog.addIconItem(getString(SrcStringManager.SRC_setting), R.mipmap.more_icon_setup);
        }
        if (mPresenter.supportEdit(wrapper)) {
            mListMoreDialog.addIconItem(getString(SrcStringManager.SRC_edit), R.mipmap.more_icon_edit_menu);
        }
        // Pin to top is offered only when the device is not already at index 0.
        if (wrapper.getIndex() > 0) {
            mListMoreDialog.addIconItem(getSourceString(SrcStringManager.SRC_Top), R.mipmap.more_icon_top);
        }
        // Delete is added for every device; the other items depend on presenter checks.
        mListMoreDialog.addIconItem(getString(SrcStringManager.SRC_delete), R.mipmap.more_icon_delete);
        if (mPresenter.supportTamperAlarm(wrapper)) {
            mListMoreDialog.addSwitchItem(getSourceString(SrcStringManager.SRC_message_demoli_alarm), 0, mPresenter.enableTamperAlarm(wrapper));
        }
        mListMoreDialog.show();
    }

    private void performSettingPage(DeviceWrapper wrapper, Bundle bundle) {
        // Same class choice as handleSettingDev, without the password check.
        Class settingClass;
        if (wrapper.isPanoramaDev()) {
            settingClass = SingleSettingActivityV2.class;
        } else if (wrapper.isNVR()) {
            settingClass = X35DevSettingGatewayActivity.class;
        } else if (wrapper.isBinocularDevice()) {
                settingClass = X35DevSettingBinocularActivity.class;
        } else {
            settingClass = wrapper.getChannelCount() == 1 ? X35DevSettingSingleActivity.class : X35DevSettingGatewayActivity.class;
        }
        Intent intent = new Intent(requireContext(), settingClass).putExtras(bundle);
        startActivity(intent);
    }

    private void jumpToAIStore(DeviceWrapper wrapper) {
        // Opens the store with from 57 and the AI banner refer tag.
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", wrapper.getUID());
        bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_DEVICE_LIST_AI_ALERT_BANNER.referTag);
        bundle.putInt("from", 57);
        RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
    }

    private void showCloudIntroduceDialog(DeviceWrapper wrapper) {
        // The dialog and its listener are created once; the listener builds a buy Bundle for
        // channel 0.
        if (mCloudIntroduceDialog == null) {
            mCloudIntroduceDialog = new CloudIntroduceDialog(getActivity());
            mCloudIntroduceDialog.setClickListener(v -> {
                Bundle bundle = mPresenter.handleDevBuyCloud(wrapper, 0);
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_DEVICE_LIST_CARD_GO.referTag);
                RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
            });
        }
        mCloudIntroduceDialog.show();
    }



    private void handleAlarmPush(DeviceWrapper wrapper, boolean on) {
        // Turning push off shows the disable notice unless the never-remind flag is set; the
        // change is sent in both cases.
        if (!on && !HabitCache.getNotRemindAlarm()) {
            showAlarmDisableDialog(wrapper);
        }

        //记录当前UID，回调时校验
        final String uuid = wrapper.getUID();
        final boolean openAlarm = !on;
        mPresenter.refreshDevPushStatus(wrapper, on, (uid, code, pushCode) -> {
            // If the mapping is still unknown when the answer arrives, the switch falls back to
            // !on.
            if (mListMoreDialog != null && wrapper.getUID().equals(uuid)){
                Boolean ifMap=wrapper.isMapped();
                if (ifMap==null){
                    ifMap=openAlarm;
                }
                mListMoreDialog.updateSwitchItem(getString(SrcStringManager.SRC_devicelist_alarm_push),ifMap);
            }
        });
    }

    private void showAlarmDisableDialog(DeviceWrapper wrapper) {
        if(getActivity() == null){
            return;
        }
        // Built once without a title or cancel button. Each call resets the checkbox and puts the
        // nickname into the text.
        if (mAlarmDisableDialog == null) {
            mAlarmDisableDialog = new CommonCheckDialog(getActivity());
            mAlarmDisableDialog.show();
            mAlarmDisableDialog.setCanceledOnTouchOutside(false);
            mAlarmDisableDialog.setChecked(false, R.mipmap.vr_icon_cloose, R.mipmap.vr_icon_not_choose);
            mAlarmDisableDialog.setCheckTextColor(R.color.src_c1, R.color.src_text_c2);
            mAlarmDisableDialog.mCheckTv.setText(getSourceString(SrcStringManager.SRC_do_not_tip_always));
            mAlarmDisableDialog.mTitleTv.setVisibility(View.GONE);
            mAlarmDisableDialog.mTitleTv.setText(SrcStringManager.SRC_hint);
            mAlarmDisableDialog.mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            mAlarmDisableDialog.setCheckMargins(15f, 15f, 27f, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
            mAlarmDisableDialog.setContentMargins(12f, 36f, 12f ,12f);
            mAlarmDisableDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            mAlarmDisableDialog.hideCancelBtn();
        }

        mAlarmDisableDialog.mContentTv.setText(String.format(getSourceString(SrcStringManager.SRC_devicelist_Turn_off_alarm_push_phone_notreceive), wrapper.getNickname()));
        //复位checkbox
        mAlarmDisableDialog.setChecked(false);
        mAlarmDisableDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View v) {
                // A checked box at confirm stores the never-remind flag, which handleAlarmPush
                // reads before showing this dialog.
                if (mAlarmDisableDialog.getChecked()) {
                    HabitCache.setNotRemindAlarm(true);
                }
            }

            @Override
            public void cancel(View v) {

            }

            @Override
            public void dismiss(boolean confirm) {

            }
        });

        if (!mAlarmDisableDialog.isShowing()) {
            mAlarmDisableDialog.show();
        }
    }

    private void handleTamperAlarm(DeviceWrapper wrapper, boolean on) {
        //打开开关直接修改数据即可，关闭需要提示
        if (!on) {
            showTamperAlarmDisableDialog(wrapper);
        } else {
            //记录当前UID，回调时校验
            final String uuid = wrapper.getUID();
            mPresenter.refreshDevTamperAlarmStatus(wrapper, on, (uid, code, pushCode) -> {
                if (mListMoreDialog != null && wrapper.getUID().equals(uuid)) {
                    // The switch shows on when (code == 1) matches on; e.g. on true with code 1
                    // gives true, and code 0 gives false.
                    mListMoreDialog.updateSwitchItem(getSourceString(SrcStringManager.SRC_message_demoli_alarm), ((code == 1) == on));
                }
            });
        }
    }

    private void showTamperAlarmDisableDialog(DeviceWrapper wrapper) {
        if(getActivity() == null){
            return;
        }
        // Built once and not cancelable by back or outside touch.
        if (mForceDismantleDialog == null) {
            mForceDismantleDialog = new CommonTipDialog(getActivity());
            mForceDismantleDialog.show();
            mForceDismantleDialog.setCancelable(false);
            mForceDismantleDialog.setCanceledOnTouchOutside(false);
            mForceDismantleDialog.mTitleTv.setText(getString(SrcStringManager.SRC_deviceSetting_Burglar_alarm_notification));
            mForceDismantleDialog.mTitleTv.setVisibility(View.VISIBLE);
            mForceDismantleDialog.mCancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mForceDismantleDialog.mConfirmBtn.setText(getSourceString(SrcStringManager.SRC_person_feedback_shut_down));
            mForceDismantleDialog.mContentTv.setText(SrcStringManager.SRC_deviceSetting_turn_off_Burglar_notification);
            mForceDismantleDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c29));
            mForceDismantleDialog.setTitleTopMargin(29.3f);
            mForceDismantleDialog.setContentMargins(-1f, 12.6f, -1f, 28.3f);
        }
        mForceDismantleDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View v) {
                final String uuid = wrapper.getUID();
                // On confirm, off is sent and the switch shows !(code == 1): code 1 gives false,
                // any other code true.
                mPresenter.refreshDevTamperAlarmStatus(wrapper, false, (uid, code, pushCode) -> {
                    if (mListMoreDialog != null && wrapper.getUID().equals(uuid)) {
                        mListMoreDialog.updateSwitchItem(getSourceString(SrcStringManager.SRC_message_demoli_alarm), !(code == 1));
                    }
                });
            }

            @Override
            public void cancel(View v) {
                // Cancel puts the switch back on, since the user's off toggle was not applied.
                mListMoreDialog.updateSwitchItem(getSourceString(SrcStringManager.SRC_message_demoli_alarm), true);
            }

            @Override
            public void dismiss(boolean confirm) {

            }
        });

        if (!mForceDismantleDialog.isShowing()) {
            mForceDismantleDialog.show();
        }
    }


    private void showAppleContractTipsDialog(final DeviceWrapper wrapper) {
        // Warns before deleting a device that has a subscription contract. The content and event
        // type depend on which contracts exist: both give "ai_cloud", cloud only gives "cloud", AI
        // only gives "ai". Confirm deletes anyway.
        if(getActivity() == null){
            return;
        }
        if (mAppleCloudContractTipsDialog == null) {
            mAppleCloudContractTipsDialog = new CommonTipDialog(getActivity());
            mAppleCloudContractTipsDialog.show();
            mAppleCloudContractTipsDialog.mCancelBtn.setTextColor(getResources().getColor(R.color.src_text_c17));
            mAppleCloudContractTipsDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mAppleCloudContractTipsDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c85));
            mAppleCloudContractTipsDialog.mConfirmBtn.setText(SrcStringManager.SRC_delete);
            mAppleCloudContractTipsDialog.mContentTv.setTextColor(getResources().getColor(R.color.src_black));
            mAppleCloudContractTipsDialog.mContentTv.setTextSize(15f);
        }


        String contentStr = getSourceString(R.string.devicelis_delete_cloud_AI_auto_renewal) + "\n\n";
        contentStr += getSourceString(R.string.devicelist_view_auto_renewal_cancel);

        String typeDes = "ai_cloud";
        if (UserContractHelper.findAppleCloudContractByEseeId(wrapper.getUID()) != null
                && UserContractHelper.findAppleAIContractByEseeId(wrapper.getUID()) == null) {
            contentStr = getSourceString(R.string.devicelist_iPhone_purchase_cloud_delete) + "\n\n";
            contentStr += getSourceString(R.string.devicelist_view_auto_renewal_cancel);
            typeDes = "cloud";
        } else if (UserContractHelper.findAppleCloudContractByEseeId(wrapper.getUID()) == null
                && UserContractHelper.findAppleAIContractByEseeId(wrapper.getUID()) != null) {
            contentStr = getSourceString(R.string.devicelis_delete_AI_auto_renewal) + "\n\n";
            contentStr += getSourceString(R.string.devicelist_view_auto_renewal_cancel);
            typeDes = "ai";
        }

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(contentStr);
        String spanText = getSourceString(SrcStringManager.SRC_devicelist_view_auto_renewal_cancel_1);
        // The help phrase turns into a link only if the built text contains it; index and length
        // bound its first occurrence.
        if (contentStr.contains(spanText)) {
            String finalTypeDes = typeDes;
            ClickableSpan defenceSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    // The help page receives the event type chosen above.
                    startActivity(new Intent(getActivity(), CloseAppleContractHelpActivity.class)
                            .putExtra("event_type", finalTypeDes));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Underlined like a link; clearShadowLayer drops any text shadow.
                    ds.setUnderlineText(true);
                    ds.clearShadowLayer();
                }
            };
            int index = contentStr.indexOf(spanText);
            spanBuilder.setSpan(defenceSpan, index, index + spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.src_c1)), index, index + spanText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }


        mAppleCloudContractTipsDialog.setContentMargins(20f, 30f, 20f, 30f);
        mAppleCloudContractTipsDialog.mContentTv.setText(spanBuilder);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        mAppleCloudContractTipsDialog.mContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        mAppleCloudContractTipsDialog.mContentTv.setGravity(Gravity.START);
        mAppleCloudContractTipsDialog.mContentTv.setLineSpacing(DisplayUtil.dp2px(getActivity(), 5f), 1f);
        mAppleCloudContractTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View v) {
                handleDevDelete(wrapper);
            }

            @Override
            public void cancel(View v) {

            }

            @Override
            public void dismiss(boolean confirm) {

            }
        });

        if (!mAppleCloudContractTipsDialog.isShowing()) {
            mAppleCloudContractTipsDialog.show();
        }
    }

    private void handleDevDelete(DeviceWrapper wrapper) {
        // Own, connected devices that support factory reset get the dialog with a reset checkbox.
        // Shared, offline or unsupported devices get the plain confirm.
        if (!wrapper.isFromShare() && wrapper.getDevice().isConnected(0) && wrapper.getDevice().getOptions().isSupportResetDefault()) {
            //显示勾选恢复出厂设置
            handleRebuildDevice(wrapper);
        } else {
            //普通确认删除
            showDeleteConfirmDialog(wrapper, v -> {
                // The plain confirm deletes only when the confirm button is the clicked view;
                // cancel does nothing.
                if (v.getId() == R.id.dialog_confirm_btn) {
                    showLoadingDialog();
                    mPresenter.handleDeleteDev(wrapper, false);
                }
            });
        }
    }

    private void createDeleteDialogV2() {
        // Shared by both delete flows. It is created and styled once with the reset checkbox
        // unchecked, and each flow then sets the check layout and text.
        if(getActivity() == null){
            return;
        }
        if (mDeleteDialogV2 == null) {
            mDeleteDialogV2 = new CommonCheckDialog(getActivity());
            mDeleteDialogV2.show();
            mDeleteDialogV2.mCancelBtn.setTextColor(getResources().getColor(R.color.src_text_c17));
            mDeleteDialogV2.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mDeleteDialogV2.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c85));
            mDeleteDialogV2.mConfirmBtn.setText(SrcStringManager.SRC_delete);
            mDeleteDialogV2.mContentTv.setTextColor(getResources().getColor(R.color.src_black));
            mDeleteDialogV2.mContentTv.setTextSize(15f);
            mDeleteDialogV2.setCheckMargins(15f, 15f, 26f, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            mDeleteDialogV2.mCheckTv.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mDeleteDialogV2.mCheckTv.setText(SrcStringManager.SRC_devicelist_delete_reset);
            mDeleteDialogV2.mCheckTv.setTextColor(getResources().getColor(R.color.src_c83));
            mDeleteDialogV2.setCheckImageSize(15f, 15f);
            mDeleteDialogV2.setChecked(false, R.mipmap.icon_profile_elect, R.mipmap.icon_uncheck);
        }
    }

    private void showDeleteConfirmDialog(final DeviceWrapper wrapper, AlertDialog.OnAlertDialogClickListener clickListener) {
        if(getActivity() == null){
            return;
        }
        createDeleteDialogV2();
        mDeleteDialogV2.setContentMargins(15f, 30f, 15f, 30f);
        // Hides the reset row for the plain delete, while handleRebuildDevice shows it.
        mDeleteDialogV2.switchCheckLayout(false, false);
        // Devices bound to cloud get the cloud-loss wording; both texts take the nickname.
        mDeleteDialogV2.mContentTv.setText(mPresenter.isDevBindCloud(wrapper) ? String.format(getSourceString(SrcStringManager.SRC_cloud_delete_device_no_more), wrapper.getNickname()) : String.format(getSourceString(SrcStringManager.SRC_add_want_to_delete), wrapper.getNickname()));
        mDeleteDialogV2.setClickListener(new CommonTipDialog.ClickListener() {
            // Confirm and cancel both pass the view to the caller, which tells them apart by ID.
            @Override
            public void confirm(View v) {
                if (clickListener != null) {
                    clickListener.onAlertDialogClick(v);
                }
            }

            @Override
            public void cancel(View v) {
                if (clickListener != null) {
                    clickListener.onAlertDialogClick(v);
                }
            }

            @Override
            public void dismiss(boolean confirm) {

            }
        });
        if (!mDeleteDialogV2.isShowing()) {
            mDeleteDialogV2.show();
        }
    }

    private void handleRebuildDevice(DeviceWrapper wrapper) {
        // Delete flow with the reset checkbox.
        if(getActivity() == null){
            return;
        }
        createDeleteDialogV2();
        mDeleteDialogV2.setContentMargins(15f, 34f, 15f, 11f);
        mDeleteDialogV2.switchCheckLayout(true, true);
        // Cloud wording is chosen when suites are supported and a bought channel exists, that is,
        // the first bought channel is 0 or above.
        mDeleteDialogV2.mContentTv.setText(wrapper.getCloud().isSupportSuit() && wrapper.getCloud().findFirstBoughtChannel() >= 0 ? String.format(getSourceString(SrcStringManager.SRC_cloud_delete_device_no_more), wrapper.getNickname()) : String.format(getSourceString(SrcStringManager.SRC_add_want_to_delete), wrapper.getNickname()));
        mDeleteDialogV2.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View v) {
                showLoadingDialog();
                // The checkbox state is the presenter's second argument; the plain flow always
                // passes false.
                mPresenter.handleDeleteDev(wrapper, mDeleteDialogV2.getChecked());
            }

            @Override
            public void cancel(View v) {

            }

            @Override
            public void dismiss(boolean confirm) {

            }
        });
        if (!mDeleteDialogV2.isShowing()) {
            mDeleteDialogV2.show();
        }
    }

    private void handleJoinPromotionCloudSuccess(String serialNumberUid) {

        //当有提示框时，进行判断
        if (mCloudAlertDialog != null && mCloudAlertDialog.isShowing()) {
            // Closes a showing migration alert for this device; the sign is set as UID#type, so
            // for UID "ABC" it matches "ABC#9" or "ABC#10".
            String sign = mCloudAlertDialog.getSign();
            if (!TextUtils.isEmpty(sign) && ((serialNumberUid + "#9").equals(sign) ||
                    (serialNumberUid + "#10").equals(sign))) {
                mCloudAlertDialog.dismiss();
            }

        }
    }


    private void showCloudAlertDialog(final DeviceWrapper wrapper, final int channel, final int type) {
        // One shared alert for several cloud messages, keyed by type. A showing alert blocks new
        // ones. Types 0, 1, 2, 9 and 10 cannot be closed by an outside touch. Unlisted types, such
        // as 3, keep empty text but still get buttons.
        if (getActivity() == null) {
            return;
        }
        // Read now because confirm and cancel use its end time.
        CameraInfo cameraInfo = wrapper.getCameraInfo(channel);
        if (mCloudAlertDialog == null) {
            mCloudAlertDialog = new CommonTipDialog(getActivity());
        }
        if (mCloudAlertDialog.isShowing()) {
            return;
        }
        mCloudAlertDialog.show();
        mCloudAlertDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
        // The cancel button and hidden title are reset each time, since earlier types may have
        // changed them.
        mCloudAlertDialog.showCancelBtn();
        mCloudAlertDialog.mTitleTv.setVisibility(View.GONE);
        mCloudAlertDialog.setCanceledOnTouchOutside(true);
        String tips = "";
        String btn = "";
        switch (type) {
            case 0: {
                mCloudAlertDialog.setCanceledOnTouchOutside(false);
                tips = getString(SrcStringManager.SRC_cloud_tips_text_10);
                btn = getString(SrcStringManager.SRC_open);
                break;
            }
            case 1: {
                mCloudAlertDialog.setCanceledOnTouchOutside(false);
                tips = getString(SrcStringManager.SRC_cloud_tips_text_4);
                btn = getString(SrcStringManager.SRC_confirm);
                break;
            }
            case 2: {
                mCloudAlertDialog.setCanceledOnTouchOutside(false);
                tips = getString(SrcStringManager.SRC_cloud_tips_text_3);
                btn = getString(SrcStringManager.SRC_confirm);
                break;
            }
            case 4: {
                tips = getString(SrcStringManager.SRC_cloud_Open_success);
                btn = getString(SrcStringManager.SRC_confirm);
                mCloudAlertDialog.hideCancelBtn();
                break;
            }
            case 5: {
                tips = getString(SrcStringManager.SRC_cloud_Open_failed);
                btn = getString(SrcStringManager.SRC_confirm);
                mCloudAlertDialog.hideCancelBtn();
                break;
            }
            case 6: {
                tips = String.format(getString(SrcStringManager.SRC_devicelist_cloud_success_prompt), wrapper.getInfo().getNickname());
                btn = getString(SrcStringManager.SRC_confirm);
                mCloudAlertDialog.hideCancelBtn();
                break;
            }
            case 7: {
                tips = String.format(getString(SrcStringManager.SRC_devicelist_cloud_failed_channel_prompt), wrapper.getInfo().getNickname());
                btn = getString(SrcStringManager.SRC_confirm);
                mCloudAlertDialog.hideCancelBtn();
                break;
            }
            case 9: {
                mCloudAlertDialog.setCanceledOnTouchOutside(false);
                mCloudAlertDialog.mTitleTv.setVisibility(View.VISIBLE);
                mCloudAlertDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_migration);
                tips = getString(SrcStringManager.SRC_cloud_migration_detail_prompt);
                btn = getString(SrcStringManager.SRC_confirm);
                break;
            }
            case 10: {
                mCloudAlertDialog.setCanceledOnTouchOutside(false);
                mCloudAlertDialog.mTitleTv.setVisibility(View.VISIBLE);
                mCloudAlertDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_migration);
                tips = getString(SrcStringManager.SRC_cloud_migration_offline_device_prompt);
                btn = getString(SrcStringManager.SRC_confirm);
                break;

            }
            default:
                break;
        }

        mCloudAlertDialog.mContentTv.setText(tips);
        mCloudAlertDialog.mConfirmBtn.setText(btn);
        mCloudAlertDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                switch (type) {
                    case 0: {
                        mPresenter.bindCloud2Dev(wrapper, channel);
                        break;
                    }
                    case 3:
                    // Types 1 and 3 open the store with a buy Bundle for the channel; type 2 uses
                    // a renewal Bundle.
                    case 1: {
                        Bundle bundle = mPresenter.handleDevBuyCloud(wrapper, channel);
                        RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
                        break;
                    }
                    case 2: {
                        Bundle bundle = mPresenter.handleDevCloudRenewal(wrapper, channel);
                        RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
                        break;
                    }
                    case 4:
                    case 5: {
                        // 7 days or fewer left replaces this with the type-2 renewal alert;
                        // otherwise cloud playback opens. E.g. 5 days left shows renewal, 30 days
                        // opens playback.
                        if (DateUtil.remainDay(cameraInfo.getEndtime()) <= 7) {
                            X35DeviceListFragment.this.showCloudAlertDialog(wrapper, channel, 2);
                        } else {
                            wrapper.getDisplay().getCache().setPlayType(1);
                            Bundle playBundle = mPresenter.handleOpenDevCloud(wrapper, channel);
                            boolean opt = false;
                            String nav;
                            // Panorama devices use the V3 display and get the mobile-data toast;
                            // the rest use the common display.
                            if (wrapper.isPanoramaDev()) {
                                nav = "/ModuleMain/CommonDisplayActivityV3";
                                opt = true;
                            } else {
                                nav = "/ModuleMain/X35CommonDisplayActivity";
                            }

                            RouterUtil.build(nav)
                                    .with(playBundle)
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .navigation(X35DeviceListFragment.this.requireContext());

                            if (opt && NetworkUtil.isMobile(getContext())) {
                                X35DeviceListFragment.this.showToast(SrcStringManager.SRC_preview_data_consumption);
                            }
                        }
                        break;
                    }
                    case 9: {
                        Bundle bundle = mPresenter.handleDevCloudBind(wrapper);
                        // Migration types 9 and 10 both take the cloud-bind Bundle and differ only
                        // in the rebind page.
                        RouterUtil.build("/ModulePerson/CloudRebindActivityV2")
                                .with(bundle).navigation();
                        break;
                    }
                    case 10: {
                        Bundle bundle = mPresenter.handleDevCloudBind(wrapper);
                        RouterUtil.build("/ModulePerson/CloudOfflineRebindActivityV2")
                                .with(bundle).navigation();
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

            @Override
            public void cancel(View view) {
                switch (type) {
                    case 0:
                    case 2: {
                        // Cancel on type 0 checks the remaining days the same way confirm does on
                        // 4 and 5. Cancel on type 2 plays at once with play type 1.
                        if (type == 0) {
                            if (DateUtil.remainDay(cameraInfo.getEndtime()) <= 7) {
                                X35DeviceListFragment.this.showCloudAlertDialog(wrapper, channel, 2);
                            } else {
                                wrapper.getDisplay().getCache().setPlayType(1);
                                Bundle bundle = mPresenter.handleDevPlay(wrapper, channel, true);
                                if (bundle != null) {
                                    X35DeviceListFragment.this.handlePlayDev(bundle, wrapper);
                                }
                            }
                        } else {
                            wrapper.getDisplay().getCache().setPlayType(1);
                            Bundle bundle = mPresenter.handleDevPlay(wrapper, channel, true);
                            if (bundle != null) {
                                X35DeviceListFragment.this.handlePlayDev(bundle, wrapper);
                            }
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }

            @Override
            public void dismiss(boolean isButton) {
            }
        });

        // Set after the listener; see handleJoinPromotionCloudSuccess for the match.
        mCloudAlertDialog.setSign(wrapper.getUID() + "#" + type);
    }

    private void showPromotionCloudDialog(final DeviceWrapper wrapper, final GoodsInfo goodsInfo) {
        // Also returns if the activity is already destroyed, since a new dialog is built every
        // time.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        FactoryPromotionCloudDialog dialog = new FactoryPromotionCloudDialog(getActivity());
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setDeviceName(wrapper.getNickname());
        dialog.setCloudDays(goodsInfo.getService_length());
        dialog.setOnListener(new FactoryPromotionCloudDialog.OnClickListener() {
            @Override
            public void onConfirm(boolean forbidTip) {
                // The choice is written only while the flag is still false, so once it is true it
                // stays true.
                if (!HabitCache.getNotRemindPromo()) {
                    HabitCache.setNotRemindPromo(forbidTip);
                }
                dialog.dismiss();
                X35DeviceListFragment.this.showLoadingDialog();
                // Confirm closes the dialog and shows the spinner before binding;
                // showCloudBuyResult reports the result.
                mPresenter.bindPromotionCloud2Dev(wrapper, goodsInfo);
            }

            @Override
            public void onDismiss(boolean forbidTip) {
                if (!HabitCache.getNotRemindPromo()) {
                    HabitCache.setNotRemindPromo(forbidTip);
                }
                dialog.dismiss();
            }
        });
        // Logs the display with type 2 right after showing.
        mPresenter.upLoadADDialogLog(wrapper, null, 2);
    }

    private void showActivePanel(String fromType) {
        // Opens the activity panel and wires its three actions. The reward action shows a spinner,
        // loads the reward ad and shows it when ready. The cloud is claimed only if onAdReward
        // fired before dismissal.
        if (mActivePanelDialog == null) {
            mActivePanelDialog = new ActivePanelDialog(getActivity());
        }

        mActivePanelDialog.setListener(new ActivePanelDialog.OnClickListener() {

            @Override
            public void onLookRewardClick(DeviceWrapper deviceWrapper) {
                // The spinner stays until the ad shows or fails.
                showLoadingDialog();
                if (mRewardAD == null) {
                    mRewardAD = ADService.obtain(getActivity(), ADTYPE.CLOUD_REWARD);
                }
                if (mRewardAD != null) {
                    // The listener is replaced on every reward click, so older listeners stop
                    // receiving events.
                    mRewardAD.setAdListener(new SimpleAdListener() {

                        // Reset at ready, show and fail, so only a reward during the current
                        // showing counts.
                        boolean reward = false;

                        @Override
                        public void onAdReady() {
                            reward = false;
                            if (getActivity().isFinishing()) {
                                return;
                            }
                            mRewardAD.show();
                        }

                        @Override
                        public void onAdShow(boolean isHotInsertAd, Object... arg) {
                            // The show time restarts the 7-day window checked in
                            // remindDevCanTryAdCloud.
                            HabitCache.setActivePanelOpenTime(System.currentTimeMillis());
                            hideLoadingDialog();
                            reward = false;
                            if (mDetectInterceptor != null) {
                                mDetectInterceptor.setInterceptFlag(true, -1);
                            }
                        }

                        @Override
                        public void onAdFailed(boolean isHotInsertAd, String errorMsg) {
                            hideLoadingDialog();
                            reward = false;
                            JAToast2.makeText(getContext(), "网络异常，领取失败").show();
                        }

                        @Override
                        public void onAdDismissed() {
                            // Closing with the reward claims the cloud. Closing without it logs
                            // the failure and offers a retry dialog whose button reloads
                            // mRewardAD, which still carries the latest listener.
                            if (reward) {
                                showLoadingDialog();
                                mPresenter.bindPromotionAdCloudDev(deviceWrapper);
                            } else {
                                uploadAdVideoClaimResultLog(deviceWrapper);
                                if (mAbortVideoAdCloudDialog == null) {
                                    mAbortVideoAdCloudDialog = new AbortVideoAdCloudDialog(getActivity());
                                    mAbortVideoAdCloudDialog.setListener(() -> {
                                        showLoadingDialog();
                                        mRewardAD.load();
                                    });
                                }
                                if (!mAbortVideoAdCloudDialog.isShowing()) {
                                    mAbortVideoAdCloudDialog.show();
                                }
                            }
                            reward = false;
                            // Feeds the reward side of the cool-down in tryToShownAdFreeDialog.
                            mRewardClosedTime = System.currentTimeMillis();
                        }

                        @Override
                        public void onAdReward() {
                            reward = true;
                        }
                    });
                    mRewardAD.load();
                }
            }

            @Override
            public void onCloudBenefitsClick(DeviceWrapper wrapper) {
                if (mDetectInterceptor != null) {
                    mDetectInterceptor.setInterceptFlag(true, -1);
                }
                Bundle bundle = mPresenter.handleDevBuyCloud(wrapper, 0);
                // The benefits button overrides "from" with 40 and the buy button with 41 plus a
                // refer tag.
                bundle.putInt("from", 40);
                RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
            }

            @Override
            public void onGotoBuyClick(DeviceWrapper wrapper) {
                if (mDetectInterceptor != null) {
                    mDetectInterceptor.setInterceptFlag(true, -1);
                }
                Bundle bundle = mPresenter.handleDevBuyCloud(wrapper, 0);
                bundle.putInt("from", 41);
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_CLOUD_DIALOG_GO.referTag);
                RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
            }
        });

        // Shown once; the listener is replaced even when it is already showing.
        if (!mActivePanelDialog.isShowing()) {
            mActivePanelDialog.show();
        }
        // Logs the display with type 1 and the caller's entrance name for the panel's current
        // device.
        mPresenter.upLoadADDialogLog(mActivePanelDialog.getDeviceWrapper(), fromType, 1);
    }

    private void showFourGDialog(DeviceWrapper wrapper, final boolean isOtherDev) {
        // Returns after onDestroyView, when the maps are null.
        if (getActivity() == null || mFourGTips == null || mOtherFourGTips == null) {
            return;
        }
        // One dialog per device serial and kind, and a showing one is left alone.
        CommonCheckDialog fourDialog = isOtherDev ? mOtherFourGTips.get(wrapper.getSerialID()) : mFourGTips.get(wrapper.getSerialID());
        if (fourDialog == null) {
            fourDialog = new CommonCheckDialog(getActivity());
            if (isOtherDev) {
                mOtherFourGTips.put(wrapper.getSerialID(), fourDialog);
            } else {
                mFourGTips.put(wrapper.getSerialID(), fourDialog);
            }
        }

        if (fourDialog.isShowing()) {
            return;
        }
        fourDialog.show();
        fourDialog.mTitleTv.setVisibility(View.VISIBLE);
        fourDialog.mTitleTv.setTextColor(getResources().getColor(R.color.src_text_c34));
        fourDialog.mCheckTv.setText(SrcStringManager.SRC_do_not_tip_always);
        fourDialog.mContentTv.setGravity(Gravity.START);
        // The checkbox keeps its previous state through getChecked(); only the icons are
        // reapplied.
        fourDialog.setChecked(fourDialog.getChecked(), R.mipmap.selected_icon, R.mipmap.default_icon);
        fourDialog.setContentMargins(-1, 15, -1, 15);
        if (isOtherDev) {
            fourDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            fourDialog.mContentTv.setText(String.format(getSourceString(SrcStringManager.SRC_devicelisit_not_built_in_4G_prompt), wrapper.getNickname()));
            fourDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            fourDialog.hideCancelBtn();
        } else {
            fourDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_free_experience_traffic);
            fourDialog.mContentTv.setText(SrcStringManager.SRC_devicelist_pop_4G_traffic);
            fourDialog.showCancelBtn();
            fourDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            fourDialog.mConfirmBtn.setText(SrcStringManager.SRC_devicesetting_4G_card_sim_card_recharge_now);
        }

        CommonCheckDialog finalCommonCheckDialog = fourDialog;
        fourDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                // The other-card notice has no action, and the own-card confirm opens 4G recharge.
                if (isOtherDev) {
                    return;
                }
                RouterUtil.navigation("/ModuleMain/X35DevSetting4gCardManagerActivity", mPresenter.handleLteRecharge(wrapper));
            }

            @Override
            public void cancel(View view) {

            }

            @Override
            public void dismiss(boolean isButton) {
                // On every dismissal the checkbox is stored as this device's no-remind flag in the
                // cache for its kind.
                boolean result = finalCommonCheckDialog.getChecked();
                if (isOtherDev) {
                    HabitCache.setOtherFourGTips(result, wrapper.getSerialID());
                } else {
                    HabitCache.setNotRemindFourG(result, wrapper.getSerialID());
                }
            }
        });
        // Only the own-card dialog is logged, with type 3.
        if (!isOtherDev) {
            mPresenter.upLoadADDialogLog(wrapper, null, 3);
        }

    }

    private void showFWUpgradeDialog(final DeviceWrapper wrapper, final String channel) {
        if (getActivity() == null) {
            return;
        }

        // Shared dialog; each call resets the checkbox and text.
        if (mFWUpgradeDialog == null) {
            mFWUpgradeDialog = new CommonCheckDialog(getActivity());
            mFWUpgradeDialog.show();
            mFWUpgradeDialog.setChecked(false, R.mipmap.vr_icon_cloose, R.mipmap.vr_icon_not_choose);
            mFWUpgradeDialog.setCheckTextColor(R.color.src_c1, R.color.src_text_c2);
            mFWUpgradeDialog.mCheckTv.setText(getSourceString(SrcStringManager.SRC_do_not_tip_always));
            mFWUpgradeDialog.mTitleTv.setVisibility(View.VISIBLE);
            mFWUpgradeDialog.mTitleTv.setText(SrcStringManager.SRC_devSettings_deviceUpdate);
            mFWUpgradeDialog.mContentTv.setGravity(Gravity.START);
            mFWUpgradeDialog.mConfirmBtn.setText(SrcStringManager.SRC_devicesetting_Update);
            mFWUpgradeDialog.mCancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
            mFWUpgradeDialog.setContentMargins(15, 15, 15, 15);
        }

        String tips = getString(SrcStringManager.SRC_devicelist_firmware_update_IPC);
        try {
            // If the nickname format fails, the exception is printed and the raw text is shown.
            tips = String.format(tips, wrapper.getInfo().getNickname());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFWUpgradeDialog.mContentTv.setText(tips);
        mFWUpgradeDialog.setChecked(false);
        mFWUpgradeDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                if (mFWUpgradeDialog.getChecked()) {
                    // A null parse result starts an empty list. The UID is appended only if
                    // absent, so the stored JSON has no duplicates.
                    List<String> adHabits = JsonUtils.fromJsonToStringList(HabitCache.getNoRemindFWUpgrade());
                    if (adHabits == null) {
                        adHabits = new ArrayList<>();
                    }
                    if (!adHabits.contains(wrapper.getUID())) {
                        adHabits.add(wrapper.getUID());
                        HabitCache.setNoRemindFWUpgrade(JsonUtils.toJson(adHabits));
                    }
                }
                // The update starts only when the confirm button is the clicked view; any other
                // view goes to checkFirmwareUpdate(channel).
                if (view.getId() == R.id.dialog_confirm_btn) {
                    mPresenter.handleFirmwareUpdate(wrapper, channel);
                } else {
                    mPresenter.checkFirmwareUpdate(channel);
                }
            }

            @Override
            public void cancel(View view) {
                mPresenter.checkFirmwareUpdate(channel);
            }

            @Override
            public void dismiss(boolean isButton) {
                // Dismissal not caused by a button also calls checkFirmwareUpdate(channel), as
                // cancel does.
                if (!isButton) {
                    mPresenter.checkFirmwareUpdate(channel);
                }
            }
        });
        if (!mFWUpgradeDialog.isShowing()) {
            mFWUpgradeDialog.show();
        }
    }



    private void showFWUpgradeOKDialog(String deviceName) {
        if (getActivity() == null) {
            return;
        }
        if (mFWUpgradePromptDialog == null) {
            mFWUpgradePromptDialog = new FWUpgradePromptDialog(getActivity());
            mFWUpgradePromptDialog.show();
            // Dismissal runs checkFirmwareUpdate(null) only while the fragment is resumed and
            // user-visible.
            mFWUpgradePromptDialog.setOnDismissListener(dialog -> {
                if (isResumed() && getUserVisibleHint()) {
                    mPresenter.checkFirmwareUpdate(null);
                }
            });
        }

        mFWUpgradePromptDialog.setDeviceName(deviceName);

        if (!mFWUpgradePromptDialog.isShowing()) {
            mFWUpgradePromptDialog.show();
        }

    }

    private void hideInputMethod() {
        if (getActivity() != null) {
            View currentFocus = getActivity().getWindow().getCurrentFocus();
            // Without a focused view holding a window token there is no keyboard to hide.
            if (currentFocus != null && currentFocus.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    private void showLimitOtherCardDialog() {
        // Reuses the password dialog layout as a one-button notice with the input hidden. Margins
        // are converted from dp, and commit only dismisses it.
        final DevicePwdDialog dialog = new DevicePwdDialog(getActivity());
        dialog.show();
        dialog.mCommitBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
        dialog.mPwdEt.setVisibility(View.GONE);
        dialog.mTitleTv.setText(SrcStringManager.SRC_devicelist_not_supported_prompt);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog.mTitleTv.getLayoutParams();
        layoutParams.topMargin = ConvertUtils.dp2px(33);
        layoutParams.bottomMargin = ConvertUtils.dp2px(22);
        dialog.mTitleTv.setLayoutParams(layoutParams);
        dialog.mTitleTv.setGravity(Gravity.CENTER);
        dialog.mTitleTv.setPaddingRelative(ConvertUtils.dp2px(31), 0, ConvertUtils.dp2px(31), 0);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnClickBtnListener((dialog2, pwd) -> dialog.dismiss());
        dialog.show();
    }

    // 未设置设密码，弹出设置新密码的Dialog
    private void showInputNewDevPwd(final DeviceWrapper deviceWrapper) {
        // Shared devices get the forgot-password notice instead of an input field.
        if (getActivity() == null) {
            return;
        }
        if (deviceWrapper.isFromShare()) {
            initForgotPasswdDialog(deviceWrapper);
            return;
        }

        // Styled once. The forgot and submit listeners are reset on each call with the current
        // device. handleModifyPwdToServerResult closes it on success, and showBlackWhiteToast
        // clears its input.
        if (mInputNewPwdDialog == null) {
            mInputNewPwdDialog = new DevicePwdDialog(getActivity());
            mInputNewPwdDialog.show();
            mInputNewPwdDialog.mPwdEt.setHint("");
            mInputNewPwdDialog.setCanceledOnTouchOutside(true);
            mInputNewPwdDialog.setConfirmDismiss(false);
            initInputNewPwdDialog(deviceWrapper);
        }

        mInputNewPwdDialog.mDescBottomTv.setOnClickListener(v -> {
            // 忘记密码监听
            initForgotPasswdDialog(deviceWrapper);
        });

        mInputNewPwdDialog.setOnClickBtnListener((dialog, pwd) -> {
            // The keyboard is hidden before the spinner so the spinner is not covered.
            hideInputMethod();
            showLoadingDialog();
            mPresenter.handleModifyPwdToServer(deviceWrapper, pwd);
        });

        if (!mInputNewPwdDialog.isShowing()) {
            mInputNewPwdDialog.show();
        }
    }

    private void initInputNewPwdDialog(DeviceWrapper deviceWrapper) {
        // 设置密码输入框边距
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mInputNewPwdDialog.mPwdEt.getLayoutParams();
        layoutParams.setMarginStart(ConvertUtils.dp2px(51));
        layoutParams.setMarginEnd(ConvertUtils.dp2px(51));
        mInputNewPwdDialog.mPwdEt.setLayoutParams(layoutParams);
        // 设置输入为不可见的密码
        mInputNewPwdDialog.mPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // 显示取消按钮
        mInputNewPwdDialog.mCancelBtn.setVisibility(View.VISIBLE);

        // 底部描述信息
        mInputNewPwdDialog.mDescBottomTv.setVisibility(View.VISIBLE);

        mInputNewPwdDialog.mDescBottomTv.setText(getSourceString(SrcStringManager.SRC_forgot_password));

        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) mInputNewPwdDialog.mTitleTv.getLayoutParams();
        titleParams.topMargin = ConvertUtils.dp2px(30);
        mInputNewPwdDialog.mTitleTv.setLayoutParams(titleParams);

        mInputNewPwdDialog.mCancelBtn.setOnClickListener(v -> {
            mInputNewPwdDialog.dismiss();
        });
    }

    private void initForgotPasswdDialog(DeviceWrapper deviceWrapper) {
        // Closes the new-password dialog and shows a fresh notice chosen by device. Shared devices
        // get the contact-sharer hint. More than one channel gives the desktop-software text. An
        // exclusive device gets the delete-and-re-add hint with tighter margins. Otherwise the
        // default text is kept.
        if (mInputNewPwdDialog != null) {
            mInputNewPwdDialog.dismiss();
        }
        final DevicePwdDialog dialog = new DevicePwdDialog(getActivity());
        dialog.show();
        dialog.mCommitBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
        dialog.mPwdEt.setVisibility(View.GONE);
        dialog.mDescBottomTv.setVisibility(View.VISIBLE);
        dialog.mDescBottomTv.setTextColor(getContext().getResources().getColor(R.color.src_text_c1));

        String descText = getSourceString(SrcStringManager.SRC_devicelist_password_changed_new);
        String titleText = getSourceString(SrcStringManager.SRC_Addevice_forget_password);


        // More than one channel counts as NVR here, unlike isNVR() used elsewhere.
        boolean isNVR = deviceWrapper.getChannelCount() > 1;
        if (deviceWrapper.isFromShare()) {
            descText = getSourceString(SrcStringManager.SRC_devicelist_contact_sharer_password);
            titleText = getSourceString(SrcStringManager.SRC_hint);
        } else if (isNVR) {
            descText = getSourceString(SrcStringManager.SRC_add_forget_password_NVR_retrieve_desktop_software);
        } else if (deviceWrapper.isMonopolyDevice()) {
            // 独占设备需删除后重新添加才能重置密码
            titleText = getSourceString(SrcStringManager.SRC_hint);
            descText = getSourceString(SrcStringManager.SRC_adddevice_delete_reset_add);
            LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams) dialog.mDescBottomTv.getLayoutParams();
            descParams.topMargin = 0;
            descParams.bottomMargin = ConvertUtils.dp2px(29);
            dialog.mDescBottomTv.setLayoutParams(descParams);
        }
        dialog.mDescBottomTv.setText(descText);
        dialog.mDescBottomTv.setGravity(Gravity.CENTER);
        dialog.mTitleTv.setText(titleText);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog.mTitleTv.getLayoutParams();
        layoutParams.topMargin = ConvertUtils.dp2px(30);
        layoutParams.bottomMargin = ConvertUtils.dp2px(17);
        dialog.mTitleTv.setLayoutParams(layoutParams);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnClickBtnListener((dialog2, pwd) -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void showLoadingDialog() {
        // Creates the dialog if it was nulled. The show goes through the Handler, so callers on
        // any thread get a show on the Handler's thread. After onDestroyView the Handler is null
        // and nothing is shown.
        if (mLoadingDialog == null && getActivity() != null) {
            mLoadingDialog = new X35LoadingDialog(getActivity());
        }

        if (mHandler != null) {
            mHandler.post(() -> {
                if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            });
        }
    }

    @Override
    public void hideLoadingDialog() {
        // The base's hide runs first. This post queues behind any posted show, so a show followed
        // at once by a hide ends hidden.
        super.hideLoadingDialog();
        if (mHandler != null) {
            mHandler.post(() -> {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            });
        }
    }

    private void showLoadingDialogWithText(String text) {
        // Text is set only when the dialog is not already showing, so a showing dialog keeps its
        // old text.
        if (mLoadingDialog == null && getActivity() != null) {
            mLoadingDialog = new X35LoadingDialog(getActivity());
        }

        if (mHandler != null) {
            mHandler.post(() -> {
                if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                    mLoadingDialog.showWithText(text);
                }
            });
        }
    }

    /**
     * 显示购买4G卡弹窗
     *
     * @param intent 需要打开的链接
     */
    private void showRechargeAlertDialog(Intent intent, boolean isEmbedded) {

        // Confirm closes the tip and opens the link in a browser or the in-app H5 page; cancel
        // only closes it.
        CommonTipDialog.ClickListener listener = new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View v) {
                if (m4GRechargeTipDialog != null) {
                    m4GRechargeTipDialog.dismiss();
                }
                if (!isEmbedded) {
                    // The flag is set only when the external start succeeded.
                    if (IntentUtils.startActivity(getContext(), intent)) {
                        if (mDetectInterceptor != null) {
                            mDetectInterceptor.setInterceptFlag(true, -1);
                        }
                    }
                } else {
                    String url = intent.getData().toString();
                    BaseCommonH5Activity.startActivity(X35DeviceListFragment.this, url, null);
                }

            }

            @Override
            public void cancel(View v) {
                if (m4GRechargeTipDialog != null) {
                    m4GRechargeTipDialog.dismiss();
                }
            }

            @Override
            public void dismiss(boolean click) {

            }
        };
        // The first call builds and shows the dialog. Later calls swap in the new listener, which
        // carries the new link.
        if (m4GRechargeTipDialog == null) {
            show4GRechargeTipsDialog(listener);
        } else {
            m4GRechargeTipDialog.setClickListener(listener);
            if (!m4GRechargeTipDialog.isShowing()) {
                m4GRechargeTipDialog.show();
            }
        }
    }

    private void showLoadingV2(String text) {
        // Created once with the fragment context, and closable by back or an outside touch.
        if (mLoadingDialogV2 == null) {
            mLoadingDialogV2 = new LoadingDialogV2(getContext());
        }
        mLoadingDialogV2.setCanceledOnTouchOutside(true);
        mLoadingDialogV2.setCancelable(true);
        // A thread named "main" counts as the UI thread; any other thread hops there through the
        // activity.
        if (Thread.currentThread().getName().equals("main")) {
            mLoadingDialogV2.show();
            mLoadingDialogV2.setLoadText(text);
        } else {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the posted task, since the activity may be gone when it
                    // runs.
                    if (getActivity() == null) {
                        return;
                    }
                    mLoadingDialogV2.show();
                    mLoadingDialogV2.setLoadText(text);
                }
            });
        }
    }

    private void dismissLoadingV2() {
        if (mLoadingDialogV2 != null) {
            mLoadingDialogV2.dismiss();
        }
    }

    /**
     * 布防撤防
     */
    private void arm(ListItemInfo listItemInfo) {
        // Toggles arming from the device's current options, and does nothing until they have been
        // fetched. Current state is alarmEnableV2 when present, else motion detection, and counts
        // as armed only if push is also on. Disarm turns push off. Arm turns on detection and the
        // v2 alarm if off, then push. All changes commit in one combined session.
        DeviceWrapper wrapper = (DeviceWrapper) listItemInfo;
        Boolean isAlarmEnableValid = null;
        Options options = wrapper.getDevice().getOptions();
        if (options.isGot()) {
            // 先判断警戒状态,优先使用alarmEnableV2
            if (options.getAlarmEnableV2() != null) {
                isAlarmEnableValid = Opt.ofNullable(options.getAlarmEnableV2()).orElse(false);
            } else {
                isAlarmEnableValid = Opt.ofNullable(options.isMotionEnabled(false)).orElse(false);
            }

            if (isAlarmEnableValid) {
                isAlarmEnableValid = Opt.ofNullable(options.isPushEnabled(false)).orElse(false);
            }
        }

        // null means no state was read, so no session is started and no spinner is shown.
        if (isAlarmEnableValid != null) { //获取了主推警戒状态
            showLoadingV2(getResources().getString(SrcStringManager.SRC_devicelist_setting));
            SetOptionSession session = wrapper.getDevice().getOptions().newSetSession();


            // 支持移动侦测铃声时先关闭铃声
            Boolean isMotionRingable = options.isMotionRingEnabled(false);
            Boolean isMotionRingV2able = options.isMotionRingV2Enabled(false);
            // The ring is turned off in both directions; the v2 setting is used when present.
            if (isMotionRingable != null || isMotionRingV2able != null) {
                if (options.isMotionRingV2Enabled(false) != null) {
                    session.enableMotionRingV2(false);
                } else {
                    session.enableMotionRing(false, false);
                }
            }

            // 联动或移动追踪随布防状态切换
            if (wrapper.isLensSupportLinkageDevice()) {
                if (options.isLinkageEnable(true) != null) {
                    session.setLinkageEnable(!isAlarmEnableValid);
                }
            } else {
                if (options.isMotionTrackEnabled(false) != null) {
                    //电池设备仅在支持云台追踪时操作移动追踪
                    if (!wrapper.isBatteryDev() || (options.isSupportPtzMt() != null && options.isSupportPtzMt())) {
                        session.enableMotionTrack(!isAlarmEnableValid);
                    }
                }
            }
            if (isAlarmEnableValid) {
                session.enableMotionPush(false);
            } else {
                if (options.isMotionEnabled(false) != null) {
                    if (!options.isMotionEnabled(false)) {
                        session.enableMotionDetection(true);
                    }
                }
                if (options.getAlarmEnableV2() != null) {
                    if (!options.getAlarmEnableV2()) {
                        session.enableAlarmV2(true);
                    }
                }
                session.enableMotionPush(true);
            }
            final Boolean finalIsAlarmEnableValid = isAlarmEnableValid;
            // The timeout is 20000 ms, which is 20 s. The result is posted through the handler
            // held at this point before touching the dialog and adapter. The fragment may already
            // be detached when it arrives, so the context is checked first.
            final Handler handler = mHandler;
            session.usePassword().setTimeout(20000).addListener((device, resultCode, setResultCode, flags) -> handler.post(() -> {
                dismissLoadingV2();
                Context context = getContext();
                if (context == null) {
                    return;
                }
                // resultCode 0 refreshes the row. finalIsAlarmEnableValid true means it was armed,
                // so success reads "disarmed" and failure "disarm failed".
                if (resultCode == 0) {
                    mListAdapter.updateItem(listItemInfo);
                    if (finalIsAlarmEnableValid == true) {
                        JAToast.show(context, getResources().getString(SrcStringManager.SRC_devicelist_disarmed_successfully), true);
                    } else {
                        JAToast.show(context, getResources().getString(SrcStringManager.SRC_devicelist_armed_successfully), true);

                    }
                } else {
                    if (finalIsAlarmEnableValid == true) {
                        JAToast.show(context, getResources().getString(SrcStringManager.SRC_devicelist_disarmed_setting_failed), true);
                    } else {
                        JAToast.show(context, getResources().getString(SrcStringManager.SRC_devicelist_armed_setting_failed), true);
                    }
                }
            })).enableCombine(true).commit();
        }
    }

    /**
     * 休眠设备无法布防、撤防时的提示
     */
    private void showHibernateTip() {
        if (getActivity() == null) {
            return;
        }
        // Built once with a single confirm button and re-shown after that.
        if (mHibernateDialog == null) {
            mHibernateDialog = new CommonTipDialog(getActivity());
            mHibernateDialog.show();
            mHibernateDialog.mTitleTv.setVisibility(View.VISIBLE);
            mHibernateDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            mHibernateDialog.mContentTv.setText(SrcStringManager.SRC_devicelist_sleeping_not_arm_disarm);
            mHibernateDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
            mHibernateDialog.setTitleTopMargin(13);
            mHibernateDialog.setContentMargins(14, 14, 14, 20);
            mHibernateDialog.hideCancelBtn();
        }
        if (!mHibernateDialog.isShowing()) {
            mHibernateDialog.show();
        }
    }

    private void show4GRechargeTipsDialog(CommonTipDialog.ClickListener listener) {
        if (getActivity() == null) {
            return;
        }
        // Always builds a new dialog; showRechargeAlertDialog calls this only while the field is
        // null.
        m4GRechargeTipDialog = new CommonTipDialog(getActivity());
        m4GRechargeTipDialog.show();
        m4GRechargeTipDialog.showCancelBtn();
        m4GRechargeTipDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
        m4GRechargeTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_4g_recharge_tips_comfirm);
        m4GRechargeTipDialog.mContentTv.setText(SrcStringManager.SRC_4g_recharge_tips);
        m4GRechargeTipDialog.setClickListener(listener);
    }

    public void isGroupSkip(boolean isGroupSkip) {
        // Only raises the flag; false is ignored, because onPause is what clears it.
        if (isGroupSkip) {
            this.isGroupSkip = true;
        }
    }

    private void showInterstitialAd() {
        // No ad is shown directly; the listener shows the interstitial when the reward helper
        // calls back.
        if (mRewardVideoFreeAdUtils != null) {
            mRewardVideoFreeAdUtils.observeRewardLifecycleChanged(mRewardVideoFreeListener);
        }
    }

    //  插屏广告
    private void loadInterstitialAd(Activity activity) {
        // Obtains the ad once and sets a listener that records show and dismissal, then loads it.
        if (mInterstitialAd == null) {
            mInterstitialAd = ADService.obtain(activity, ADTYPE.INTERSTITIAL);
        }

        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(new SimpleAdListener() {
                @Override
                public void onAdReady() {
                }

                @Override
                public void onAdShow(boolean isExp, Object... objs) {
                    // Sets flag (true, 0) only if it is not already set.
                    if (!mDetectInterceptor.shouldIntercept()){
                        mDetectInterceptor.setInterceptFlag(true, 0);
                    }

                    mInterstitialShow = true;
                }

                @Override
                public void onAdDismissed() {
                    // 插屏广告关闭
                    mInterstitialClosed = true;
                    // Dismissal records the time used by every 300 ms cool-down.
                    mInterstitialClosedTime = System.currentTimeMillis();
                }

                @Override
                public void onAdFailed(boolean isExp, String msg) {
                }
            });
            mInterstitialAd.load();
            // Both flags are reset after load() starts, so the new ad counts as neither shown nor
            // closed.
            mInterstitialShow = false;
            mInterstitialClosed = false;
        }
    }



    @Override
    public void showAdvertCustomizePrompt(LoginUserInfo.AdvUrlClass advBean, String eseeId) {
        // One dialog reused with a new image each call. Display type 4 marks the device's prompt
        // as shown when it first opens.
        if (mDeviceBelongDialog == null) {
            mDeviceBelongDialog = new DeviceBelongDialog(requireContext());
        }
        mDeviceBelongDialog.setImage(advBean.getImg_loadurl());
        if (!mDeviceBelongDialog.isShowing()){
            mDeviceBelongDialog.show();
            if (4 == advBean.getDisplay_type()) {
                HabitCache.setDeviceBelongOfShow(eseeId, true);
            }
        }

        mDeviceBelongDialog.mImageIv.setOnClickListener(v -> {
            // Click event 1 dismisses and opens the link, 2 only dismisses, and any other value
            // does nothing.
            if (1 == advBean.getClick_event()){
                mDeviceBelongDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(advBean.getImg_skipurl()));
                if (IntentUtils.startActivity(getContext(), intent)) {
                    if (mDetectInterceptor != null) {
                        mDetectInterceptor.setInterceptFlag(true, -1);
                    }
                }
            } else if (2 == advBean.getClick_event()) {
                mDeviceBelongDialog.dismiss();
            }
        });
    }


    @Override
    public void showOnTrialInfoDialog(DeviceWrapper deviceWrapper, String desc, String tips) {
        // Posted through the Handler and skipped when the view or the Handler is gone.
        if (getView() != null && mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (iotOnTrialInfoDialog == null) {
                        iotOnTrialInfoDialog = new X35IOTOnTrialInfoDialog(getContext());
                        iotOnTrialInfoDialog.setOnLayoutClick(new X35IOTOnTrialInfoDialog.OnLayoutClick() {
                            @Override
                            public void onRechargeClick(DeviceWrapper wrapper) {
                                Bundle loginBundle = mPresenter.handleLteRecharge(wrapper);
                                // Recharge from the dialog overrides "from" with 22 and opens the
                                // store.
                                loginBundle.putInt("from", 22);
                                RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(loginBundle).navigation();
                            }
                        });
                    }
                    if (!iotOnTrialInfoDialog.isShowing()) {
                        iotOnTrialInfoDialog.show(deviceWrapper);
                    }
                    // The text is updated on every call, even when the dialog was already showing.
                    iotOnTrialInfoDialog.updateInfo(desc, tips);
                }
            });


        }
    }
    @Override
    public void handleP2PServerErr(boolean isErr) {
        if (getContext() == null) {
            return;
        }
        // Local broadcast of the error state for receivers elsewhere in the app.
        Intent intent = new Intent("action_server_status");
        intent.putExtra("extra_has_err", isErr);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void showCloudExpired(DeviceWrapper deviceWrapper, final int chosenChannel, int daysAgo) {
        if (getContext() == null) {
            return;
        }
        CloudExpirePromptDialog expirePromptDialog;
        // A new dialog each call, in the EXPIRE state.
        expirePromptDialog = new CloudExpirePromptDialog(getContext(), CloudExpirePromptDialog.State.EXPIRE);
        expirePromptDialog.show();
        String deviceName = deviceWrapper.getNickname();
        // Multi-channel names get the 1-based channel: channel 0 of "Hall" becomes "Hall - 1" plus
        // the channel word, with a space before the word in non-Chinese locales.
        if (deviceWrapper.getChannelCount() > 1) {
            if (LanguageUtil.isZh(getContext())) {
                deviceName += " - " + (chosenChannel + 1) + getSourceString(SrcStringManager.SRC_channel);
            } else {
                deviceName += " - " + (chosenChannel + 1) + " " + getSourceString(SrcStringManager.SRC_channel);
            }
        }
        expirePromptDialog.setDeviceName(deviceName, deviceWrapper.getUID());
        expirePromptDialog.setClickListener(new CloudExpirePromptDialog.ClickListener() {
            @Override
            public void closeClicked() {
                String clickContent = "关闭按钮";
                mPresenter.uploadRenewalRemindLog(deviceWrapper, chosenChannel, true, false, 0, "", clickContent);
            }

            @Override
            public boolean confirmClicked() {
                // 续费 跳转至商城界面
                String clickContent = "去续费";
                mPresenter.uploadRenewalRemindLog(deviceWrapper, chosenChannel, true, false, 0, "", clickContent);
                Bundle bundle = new Bundle();
                bundle.putString("uid_key", deviceWrapper.getUID());
                bundle.putInt("from", 24);
                bundle.putString("uid_key", deviceWrapper.getUID());
                // The store opens on the first bought channel, not on chosenChannel.
                bundle.putInt("channel", deviceWrapper.getCloud().findFirstBoughtChannel());
                bundle.putString(ReferConstant.REFER_FROM,
                        ReferConstant.CloudStoreV03.REFER_DEVICE_LIST_CLOUD_EXPIRE.referTag);
                RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
                return true;
            }

            @Override
            public void showNoMoreClicked() {

            }
        });
    }

    /**
     * 展示弹窗类广告
     *
     * @param imageUrl 弹窗类广告图片地址
     */
    public void showAdDialog(String imageUrl) {
        // Turns pop ads off in the user cache before showing, so it opens once per enablement.
        UserCache.getInstance().setJmPopAdEnabled(false);

        View contentView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_pop_image_devicelist, null);
        // Not cancelable; only the close icon or an image tap closes it.
        androidx.appcompat.app.AlertDialog popAdDialog = new androidx.appcompat.app.AlertDialog
                .Builder(requireContext())
                .setView(contentView)
                .setCancelable(false)
                .create();

        ImageView ivPopBg = contentView.findViewById(R.id.iv_pop_bg);
        //使用Glide加载网络图片
        Glide.with(this).load(imageUrl).into(ivPopBg);

        ivPopBg.setOnClickListener(v -> {
            // 弹窗类广告点击时，上传点击日志
            ADLogCollector adLogCollector = new ADLogger(15);
            adLogCollector.click();
            adLogCollector.upload();

            // 选择邮件应用发送邮件
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + JAODMManager.mJAODMManager.getJaMe().getAdToSendEmail().getEmail()));
            startActivity(Intent.createChooser(intent, "请选择邮件类型应用"));

            if (mInterceptor != null) {
                // Flag (true, 1) is the same one used by the email banner.
                mInterceptor.setInterceptFlag(true, 1);
            }

            popAdDialog.dismiss();
        });

        contentView.findViewById(R.id.iv_pop_close).setOnClickListener(v -> {
            popAdDialog.dismiss();
        });


        popAdDialog.show();

        // 设置Dialog背景透明度，为了能够完整展示图片效果（不被遮挡）
        if (popAdDialog.getWindow() != null) {
            // An empty ColorDrawable is transparent, so the image is not framed by the window
            // background.
            popAdDialog.getWindow().getDecorView().setBackground(new ColorDrawable());
        }

        // 上报日志
        ADLogCollector adLogCollector = new ADLogger(15);
        // A show log is uploaded each time the dialog opens.
        adLogCollector.show(false);
        adLogCollector.upload();
    }

    @Override
    public void remindCloudExpireSoon(DeviceWrapper deviceWrapper, final int chosenChannel, final boolean isFree, final int remindDays, boolean showNoRemindMore, String nextPayment, String referTag, String strategyPackName) {
        // Maps remindDays 1 to 7 to a free or paid state; any other value returns without a
        // dialog. Example: isFree true and 3 gives FREE_THREE_DAY, and isFree false and 7 gives
        // PAY_SEVEN_DAY.
        if (getContext() == null || deviceWrapper == null) {
            return;
        }
        CloudExpirePromptDialog.State state = null;

        if (isFree) {
            switch (remindDays) {
                case 1:
                    state = CloudExpirePromptDialog.State.FREE_LAST_DAY;
                    break;
                case 2:
                    state = CloudExpirePromptDialog.State.FREE_TWO_DAY;
                    break;
                case 3:
                    state = CloudExpirePromptDialog.State.FREE_THREE_DAY;
                    break;
                case 4:
                    state = CloudExpirePromptDialog.State.FREE_FOUR_DAY;
                    break;
                case 5:
                    state = CloudExpirePromptDialog.State.FREE_FIVE_DAY;
                    break;
                case 6:
                    state = CloudExpirePromptDialog.State.FREE_SIX_DAY;
                    break;
                case 7:
                    state = CloudExpirePromptDialog.State.FREE_SEVEN_DAY;
                    break;
                default:
                    break;
            }
        } else {
            switch (remindDays) {
                case 1:
                    state = CloudExpirePromptDialog.State.PAY_LAST_DAY;
                    break;
                case 2:
                    state = CloudExpirePromptDialog.State.PAY_TWO_DAY;
                    break;
                case 3:
                    state = CloudExpirePromptDialog.State.PAY_THREE_DAY;
                    break;
                case 4:
                    state = CloudExpirePromptDialog.State.PAY_FOUR_DAY;
                    break;
                case 5:
                    state = CloudExpirePromptDialog.State.PAY_FIVE_DAY;
                    break;
                case 6:
                    state = CloudExpirePromptDialog.State.PAY_SIX_DAY;
                    break;
                case 7:
                    state = CloudExpirePromptDialog.State.PAY_SEVEN_DAY;
                    break;
                default:
                    break;
            }
        }

        if (state == null) {
            return;
        }

        CloudExpirePromptDialog expirePromptDialog;
        expirePromptDialog = new CloudExpirePromptDialog(getContext(), state);
        // Set before show() so the dialog's first layout includes or omits the no-remind option.
        expirePromptDialog.setShowNoRemindMore(showNoRemindMore);
        expirePromptDialog.show();
        String deviceName = deviceWrapper.getNickname();
        if (deviceWrapper.getChannelCount() > 1) {
            if (LanguageUtil.isZh(getContext())) {
                deviceName += " - " + (chosenChannel + 1) + getSourceString(SrcStringManager.SRC_channel);
            } else {
                deviceName += " - " + (chosenChannel + 1) + " " + getSourceString(SrcStringManager.SRC_channel);
            }
        }
        expirePromptDialog.setDeviceName(deviceName, deviceWrapper.getUID());
        expirePromptDialog.setClickListener(new CloudExpirePromptDialog.ClickListener() {
            @Override
            public void closeClicked() {
                String clickContent = "关闭按钮";
                mPresenter.uploadRenewalRemindLog(deviceWrapper, chosenChannel, true, isFree, remindDays, strategyPackName, clickContent);
            }

            @Override
            public boolean confirmClicked() {
                // The confirm label logged depends on isFree. The store Bundle carries the
                // caller's refer tag and the first bought channel.
                String clickContent = isFree ? "立即升级" : "去续费";
                mPresenter.uploadRenewalRemindLog(deviceWrapper, chosenChannel, true, isFree, remindDays, strategyPackName, clickContent);
                Bundle bundle = new Bundle();
                bundle.putString("uid_key", deviceWrapper.getUID());
                bundle.putInt("from", 24);
                bundle.putString("uid_key", deviceWrapper.getUID());
                bundle.putInt("channel", deviceWrapper.getCloud().findFirstBoughtChannel());
                bundle.putString(ReferConstant.REFER_FROM, referTag);
                RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
                return true;
            }

            @Override
            public void showNoMoreClicked() {

            }
        });
    }

    @Override
    public void showLteServiceExpire(final DeviceWrapper deviceWrapper, final boolean isExpired, final int remindDays, final String strategyPackName, final boolean isFree) {
        if (getContext() == null || deviceWrapper == null) {
            return;
        }

        // Builds the "my device" text with nickname and UID in full-width parentheses. For the
        // nickname "Hall" the Chinese form is the label followed directly by "Hall（UID）"; other
        // locales add a space after the label.
        String uidPrompt = getContext().getString(SrcStringManager.SRC_my_device) + "%1$s（%2$s）";
        uidPrompt = String.format(LanguageUtil.isZh(getContext()) ? uidPrompt : getContext().getString(SrcStringManager.SRC_my_device) + " %1$s（%2$s）", deviceWrapper.getNickname(), deviceWrapper.getUID());
        LteExpirePromptDialog dialog = new LteExpirePromptDialog(getContext(), isExpired, uidPrompt);
        dialog.show();
        dialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                String clickContent = "立即充值";
                // An expired service logs 0 remind days.
                mPresenter.uploadRenewalRemindLog(deviceWrapper, 0, false, isFree, isExpired ? 0 : remindDays, strategyPackName, clickContent);
                Bundle loginBundle = new Bundle();
                loginBundle.putString("uid_key", deviceWrapper.getUID());
                final LTEAPI lte = deviceWrapper.getLTE();
                // The fallback runs when the mini program fails or has no config. No official URL
                // but a recharge URL opens the browser and then still opens the store. An official
                // URL sets from 22 and recharge_url and opens the official-account page. Neither
                // sets from 22 and opens the store.
                WeChatMiniProgramUtil.getInstance().setCallback(new WeChatMiniProgramUtil.Callback() {
                    @Override
                    public void onFailed() {
                        /*
                         * 未跳成功的回调
                         * 按本地保存的 rechargeURL、公众号充值参数或商城界面处理充值
                         */
                        String rechargeURL = lte.getRechargeUrl();
                        String officialAccountRechargeUrl = lte.getOfficialAccountRechargeUrl();
                        if (TextUtils.isEmpty(officialAccountRechargeUrl) && !TextUtils.isEmpty(rechargeURL)) {
                            //充值
                            Uri uri = Uri.parse(rechargeURL);
                            startBrowserWithIntent(uri, true, lte.useEmbeddedBrowser2Recharge());
                        } else {
                            //商城购买
                            loginBundle.putInt("from", 22);

                            if (!TextUtils.isEmpty(officialAccountRechargeUrl)) {
                                loginBundle.putString("recharge_url", officialAccountRechargeUrl);
                            }
                        }

                        if (TextUtils.isEmpty(officialAccountRechargeUrl)) {
                            loginBundle.putString(ReferConstant.REFER_FROM,
                                    ReferConstant.CloudStoreV03.REFER_DEVICE_LIST_4G_EXPIRE.referTag);
                            RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(loginBundle).navigation();
                        } else {
                            startActivity(new Intent(requireContext(), OfficialAccountRechargeActivity.class).putExtras(loginBundle));
                        }

                    }
                });
                // 拉取小程序配置参数，跳转小程序
                SimCardInfo.MiniProgramConfig miniProgramInfo = lte.getRechargeMiniProgram();
                if (miniProgramInfo != null) {
                    WeChatMiniProgramUtil.getInstance().openMini(getContext(), miniProgramInfo.getConfig().getId(), miniProgramInfo.getConfig().getPath());
                } else {
                    // Calls the stored fallback directly when there is no mini program config.
                    WeChatMiniProgramUtil.getInstance().getCallback().onFailed();
                }
            }

            @Override
            public void cancel(View view) {
                String clickContent = "关闭按钮";
                mPresenter.uploadRenewalRemindLog(deviceWrapper, 0, false, isFree, isExpired ? 0 : remindDays, strategyPackName, clickContent);
            }

            @Override
            public void dismiss(boolean button) {

            }
        });
    }

    @Override
    public void showLteCardException(DeviceWrapper deviceWrapper) {
        Context context = this.getContext();
        if (context != null) {
            // Only constructed here; whatever display happens comes from the dialog's own code.
            new X35LteCardExceptionDialog(context, deviceWrapper);
        }
    }

    private void uploadOnTrailInfoLog(DeviceWrapper deviceWrapper, int clickType) {
        // Builds the trial-card click log. Device details are filled inside try, so a failing
        // getter still uploads the click. Net type is 0 for multi-channel devices, 2 for
        // single-channel LTE devices and 1 otherwise.
        Free4GTrafficCardLogger adLogger = new Free4GTrafficCardLogger();
        adLogger.click(clickType);

        if (null != deviceWrapper) {
            try {
                ThirdDeviceInfo thirdDeviceInfo = null;
                if (null != deviceWrapper.getInfo()) {
                    thirdDeviceInfo = deviceWrapper.getInfo().getThirdDeviceInfo();
                }
                // The second argument is true only when the third-party channel equals "2".
                adLogger.Ability(deviceWrapper.getInfo().getCapabilities(), null != thirdDeviceInfo && "2".equals(thirdDeviceInfo.getThirdChannel()));
                adLogger.DeviceID(deviceWrapper.getUID());
                adLogger.ChannelCnt(deviceWrapper.getChannelCount());
                adLogger.Model(deviceWrapper.getModel());
                adLogger.DeviceType(deviceWrapper.getDeviceTypeName());
                if (deviceWrapper.getChannelCount() > 1) {
                    adLogger.DeviceNetType(0);
                } else {
                    adLogger.DeviceNetType(deviceWrapper.getLTE().isSupport() ? 2 : 1);
                }
                adLogger.PackageType(deviceWrapper.getLTE().getOnTrailPackName());
            } catch (Exception e) {
                JALog.e("X35DeviceListFragment", "uploadLog: ", e);
            }
        }
        adLogger.upload();
    }

    private void uploadAdVideoClaimResultLog(DeviceWrapper deviceWrapper) {
        // Same device fields as the trial log, with a fixed failure status and close message.
        // Nothing here is inside a try.
        ADVideoClaimResultLogger adLogger = new ADVideoClaimResultLogger();
        adLogger.DeviceID(deviceWrapper.getUID());
        adLogger.Model(deviceWrapper.getModel());

        if (deviceWrapper.getChannelCount() > 1) {
            adLogger.DeviceNetType(0);
        } else {
            adLogger.DeviceNetType(deviceWrapper.getLTE().isSupport() ? 2 : 1);
        }

        adLogger.DeviceType(deviceWrapper.getDeviceTypeName());
        adLogger.ChannelCnt(deviceWrapper.getChannelCount());
        ThirdDeviceInfo thirdDeviceInfo = null;
        if (null != deviceWrapper.getInfo()) {
            thirdDeviceInfo = deviceWrapper.getInfo().getThirdDeviceInfo();
        }
        adLogger.Ability(deviceWrapper.getInfo().getCapabilities(), null != thirdDeviceInfo && "2".equals(thirdDeviceInfo.getThirdChannel()));

        adLogger.Status("失败");
        adLogger.msg("主动关闭");
        adLogger.upload();
    }

    private boolean handleDevicePasswordEmpty(final DeviceWrapper deviceWrapper) {
        // 判断是否需要提示 "请设置设备密码"
        if (mASMTStyle && TextUtils.isEmpty(deviceWrapper.getInfo().getDevice_password()) && !deviceWrapper.isNVR() && deviceWrapper.getChannelCount() == 1
                && !deviceWrapper.isFromShare() && !deviceWrapper.isLvDevice() && deviceWrapper.getDevice().isConnected(0)) {
            showContentPromptDialog(
                    SrcStringManager.SRC_adddevice_set_device_password,
                    SrcStringManager.SRC_devicelist_ensure_privacy_set_password,
                    SrcStringManager.SRC_setting_password,
                    SrcStringManager.SRC_cancel,
                    new CommonTipDialog.ClickListener() {
                        @Override
                        public void confirm(View view) {
                            // 跳转设置密码界面
                            devNeedToSetPwd(deviceWrapper);
                        }

                        @Override
                        public void cancel(View view) {
                        }

                        @Override
                        public void dismiss(boolean byButton) {

                        }
                    }
            );
            return true;
        }
        return false;
    }

    @Override
    public void showAlarmTips(DeviceWrapper deviceWrapper) {
        if (getContext() == null) {
            return;
        }
        // Local broadcast only; the alarm UI itself lives with its receivers.
        Intent intent = new Intent("action_alarm_device_alarming");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

    }

    /**
     * 取消警报
     */
    public void cancelAlarm() {
        // The presenter handles the cancel; nothing changes in the view here.
        mPresenter.cancelAlarm();
    }

    @Override
    public void showBindEmailDialog() {
        if (getContext() == null) {
            return;
        }
        // 显示强制绑定邮箱的对话框
        mBindEmailTipDialog = new BindEmailTipDialog(getContext());
        if (!mBindEmailTipDialog.isShowing()) {
            mBindEmailTipDialog.show();
            HabitCache.saveLatestShowBindEmailTipDialogTime();
        }
    }
}
