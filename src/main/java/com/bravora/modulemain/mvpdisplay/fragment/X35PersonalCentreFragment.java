/*
 * Renders a personal-centre menu as a RecyclerView list and reacts to its taps, presenter
 * callbacks and lifecycle events. initData assembles the rows from JAODMManager configuration
 * flags, locale and presenter capability checks, with one type-0 group row whose extra holds the
 * sub-entries. initEvent maps each row key to an activity, H5 page, router path or version action.
 * The presenter drives version checking, download, cancellation and install, calling back into the
 * IView methods here to update the version row, dialogs, notification id 0 and the process-detect
 * interceptor flag. Bound-account data is copied into UserCache on the handler's thread.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradelor.moduleperson.activity.information.PersonalInformationActivity;
import com.bradelor.moduleperson.activity.order.MyOrderActivity;
import com.bradelor.moduleperson.activity.privacy.PrivacySettingActivity;
import com.bradelor.moduleperson.activity.resource.NativeResourcesActivity02;
import com.bradelor.moduleperson.activity.setting.SettingActivity;
import com.bradelor.moduleperson.activity.share.DeviceShareManageActivity;
import com.bradelor.moduleperson.activity.share.MyShareRedTipsManager;
import com.bradelor.moduleperson.dialog.ShareUIDDialog;
import com.bravora.commonutils.odm.ListConstants;
import com.nordatra.base.utils.app.PackageUtils;
import com.nordatra.base.utils.util.JsonUtils;
import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.bussiness.helper.ProcessDetectHelper;
import com.dalvafen.device.activity.apn.CloudSimCardApnActivity;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.collector.GlobalPVStsLog;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelogin.ad.ADManager;
import com.dalvafen.modulelogin.business.protocol.ProtocolUtil;
import com.dalvafen.modulelogin.util.VersionDownloadHelper;
import com.dalvafen.modulelogin.util.render.RewardVideoFreeAdUtils;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.UpdateLoadingDialog;
import com.bravora.commonutils.mvpbase.BaseMVPFragment;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.thread.AppVersionDownloadThread;
import com.bravora.commonutils.utils.CountryUtil;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.commonutils.utils.NotificationUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.BaseCommonH5Activity;
import com.bravora.modulemain.adapter.X35PersonCentreAdapter;
import com.bravora.modulemain.databinding.FragmentX35PersonalCentreBinding;
import com.bravora.modulemain.dialog.LoginAlertDialog;
import com.bravora.modulemain.helper.CloudBootPageManager;
import com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03;
import com.bravora.modulemain.mvpdisplay.activity.X35DemoCentreActivity;
import com.bravora.modulemain.mvpdisplay.contact.X35PersonalCentreContact;
import com.bravora.modulemain.mvpdisplay.presenter.X35PersonalCentrePresenter;
import com.bravora.modulemain.utils.VersionUpgradeHelper;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * X35 个人中心
 */
public class X35PersonalCentreFragment extends BaseMVPFragment<FragmentX35PersonalCentreBinding> implements X35PersonalCentreContact.IView {

    private static final String TAG = "X35PCentreFragment";

    /**
     * Created with the fragment and handed to the base class in addPresenters. Every capability
     * check, version action and feedback query goes through it, and it reports results back
     * through the IView callbacks below.
     */
    private final X35PersonalCentrePresenter mPresenter = new X35PersonalCentrePresenter();

    /**
     * Created in initData before initView attaches it to the RecyclerView. The presenter callbacks
     * null-check it before use.
     */
    private X35PersonCentreAdapter mAdapter;

    /**
     * Limits refreshInfoItem calls from onResume through a post-decrement. The first three resumes
     * refresh, because 3, 2 and 1 pass the > 0 test. The fourth and later resumes skip the refresh
     * as the counter moves on to 0, -1 and below.
     */
    private int mRefreshInfoCount = 3;

    /**
     * Created in initData and used to post bind-info results from updateBindInfo's callback.
     * onDestroyView clears its queue and nulls it, and that callback treats a null handler as a
     * reason to drop the result.
     */
    private Handler mHandler;

    /**
     * The version dialogs and the login prompt are created lazily and reused while the view lives.
     * onDestroyView dismisses and nulls them, so a recreated view builds fresh instances for its
     * activity.
     */
    private AlertDialog mVersionAlertDialog;
    private UpdateLoadingDialog mUpdateDialog;
    private LoginAlertDialog mLoginAlertDialog;
    /**
     * mNotificationUtil and mUpdateBuilder are created together in onNewIntent, and only when the
     * presenter wants a download notification. Every place that touches mUpdateBuilder therefore
     * checks mNotificationUtil for null first.
     */
    private NotificationUtil mNotificationUtil;
    /**
     * 分享弹窗
     */
    private ShareUIDDialog mUIDDialog;

    /**
     * Set to intercept when a download starts in onNewIntent. It is cleared on cancel, success or
     * failure, each time guarded by shouldIntercept.
     */
    private ProcessDetectHelper.DetectInterceptor mInterceptor;

    /**
     * One builder is reused for every progress and completion update, so each send with id 0
     * replaces the previous notification instead of adding another.
     */
    private Notification.Builder mUpdateBuilder;

    /**
     * Always true; passed to the adapter constructor in initData.
     */
    private final boolean mODMStyle = true;
    private final UserCache mUserCache = UserCache.getInstance();

    /**
     * True between onResume and onPause. The bind-info callback refreshes the info rows only while
     * this is true.
     */
    private boolean mFocus;

    /**
     * Created in initData, unpaused and started from adFreeBusinessStart on each resume, marked
     * paused in onPause, and destroyed and nulled in onDestroy.
     */
    private RewardVideoFreeAdUtils mRewardVideoFreeAdUtils;

    /*** 是否WooCloudStyle样式 ***/
    private boolean isWooCloudStyle;

    /**
     * Inflates with the fragment's own layout inflater rather than the inflater argument, and
     * always passes false for attachToRoot so the parent attaches the root view.
     */
    @Override
    protected FragmentX35PersonalCentreBinding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return  FragmentX35PersonalCentreBinding.inflate(getLayoutInflater(), container, false);
    }

    /**
     * Hands the single presenter to the base class through addToPresenters.
     */
    @Override
    protected void addPresenters() {
        addToPresenters(mPresenter);
    }

    /**
     * Order matters: initData creates the adapter, initView attaches it and initEvent sets its
     * click listener.
     */
    @Override
    protected void init() {
        initData();
        initView();
        initEvent();

        MyShareRedTipsManager.getInstance().getPersonalShareManagerRedTips().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                } else {
                }
            }
        });

        // The observer is bound to this fragment's lifecycle. Each value posted on
        // close_share_dialog goes straight to handleShareRedTips to show or hide the share row's
        // red dot.
        LiveDataBus.getInstance().with("close_share_dialog", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                handleShareRedTips(aBoolean);
            }
        });
    }

    /**
     * Builds the whole row list once and passes it to the adapter in a single updateItems call.
     * The list starts with a type-0 group row carrying the person-info sub-entries. Type-1 rows
     * follow, each present or absent according to configuration and presenter checks. The type-2
     * version row comes last.
     */
    private void initData() {
        mAdapter = new X35PersonCentreAdapter(mODMStyle);
        // Handler() binds to the looper of the thread running init, and the bind-info callback
        // relies on it to get back onto that thread.
        mHandler = new Handler();

        List<X35PersonCentreAdapter.PersonItem> items = new ArrayList<>();
        List<X35PersonCentreAdapter.PersonItem> personInfos = new ArrayList<>();

        // getWooCloudStyle is null-checked before isEnableAdd. When the style is present and
        // enabled, five extra web-page rows are added further down.
        isWooCloudStyle = JAODMManager.mJAODMManager.getJaMe().getWooCloudStyle() != null && JAODMManager.mJAODMManager.getJaMe().getWooCloudStyle().isEnableAdd();
        // When enable is true, the demo-centre and help rows are left out further down regardless
        // of presenter support.
        boolean enable = JAODMManager.mJAODMManager.getJaMe().getCpplusStyle().isEnable();
        //个人信息
        personInfos.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_PERSON_INFO, 0, 0, null));
        personInfos.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_CLOUD, 0, 0, null));
        //我的订单
        personInfos.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_MY_ORDER, 0, 0, null));
        //设备分享
        personInfos.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_SHARE, 0, 0, null));
        // The photo-and-video entry appears only when the presenter reports photo support.
        // cloudSupportChange applies the same check when it rebuilds this sub-list.
        if (mPresenter.supportPhoto()) {
            //我的相册
            personInfos.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_PIC_VID, 0, 0, null));
        }

        personInfos.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_CLOUD_STORE, 0, 0, null));
        personInfos.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_AI_WARNING, 0, 0, null));
        personInfos.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_IOT_STORE, 0, 0, null));
        personInfos.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_IOT_CLOUD_STORE, 0, 0, null));

        // The group row has type 0 and carries personInfos as its extra. refreshInfoItem later
        // finds the first type-0 row and pushes that same list back to the adapter.
        items.add(new X35PersonCentreAdapter.PersonItem(0, 0, 0, 0, null, personInfos));

        // These five rows open URLs from the same style configuration in initEvent. Those handlers
        // call getWooCloudStyle without a null check, which holds because the rows exist only when
        // it was non-null here.
        if (isWooCloudStyle) {
            //店铺
            items.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_STORE,
                    R.mipmap.me_icon_store, SrcStringManager.SRC_Person_store, null, 0, null));
            //官网首页
            items.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_HOME,
                    R.mipmap.me_icon_home, SrcStringManager.SRC_Person_Homepage, null, 1, null));
            //支持与安装
            items.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_CUSTOMER_SUPPORT,
                    R.mipmap.me_icon_customer_service, SrcStringManager.SRC_Person_support, null, 1, null));
            //免费礼品
            items.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_FREE_GIFT_OR_WARRANTY,
                    R.mipmap.me_icon_warranty, SrcStringManager.SRC_Person_free_gift, null, 1, null));
            //4G流量套餐
            items.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_DATA_PLAN_4G,
                    R.mipmap.me_icon_data_plan_4g, SrcStringManager.SRC_Person_4G_data_plan, null, 1, null));
        }

        //设置
        items.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_SETTING,
                R.mipmap.me_icon_setup, SrcStringManager.SRC_setting, null, items.size() > 1 ? 1 : 0, null));

        // The setting row added just above takes 1 as its sixth argument when items already holds
        // more than the group row. With the five web rows, items.size() is 6, so 1 is used;
        // without them it is 1, so 0 is used. The cloud-code activation row needs both
        // supportCloudStore(false) and supportCloudEntry. cloudSupportChange re-evaluates this
        // same pair later.
        if (mPresenter.supportCloudStore(false) && mPresenter.supportCloudEntry()) {
            //云码激活
            items.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_CLOUD_CODE_ACTIVATION,
                    R.mipmap.me_list_ic_cloud, SrcStringManager.SRC_me_Cloud_Code_Activation, null, 1, null));
        }
        if (mPresenter.supportDemoCenter() && !enable) {//CPPLUS_MODE
            //Demo中心
            items.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_DEMO,
                    R.mipmap.me_icon_demo, SrcStringManager.SRC_me_Demo_center, null, 1, null));
        }
        // Help needs presenter support and the enable flag off. Its icon depends on
        // isWooCloudStyle.
        if (mPresenter.supportOnlineKf() && !enable) {//CPPLUS_MODE
            //帮助
            X35PersonCentreAdapter.PersonItem helpItem = new X35PersonCentreAdapter.PersonItem(1,
                    X35PersonalCentreContact.KEY_HELP_CENTRE,
                    isWooCloudStyle ? R.mipmap.me_icon_help : R.mipmap.me_icon_customer_service,
                    SrcStringManager.SRC_me_help, null, 1, null);
            items.add(helpItem);
        }
        //隐私权设置
        items.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_PERMISSION,
                R.mipmap.me_icon_authority, SrcStringManager.SRC_person_privacy_set, null, 1, null));
        //隐私政策
        items.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_PRIVACY,
                R.mipmap.me_icon_order_policy, SrcStringManager.SRC_person_privacyPolicy, null, 1, null));

        // In a Chinese locale two extra rows are added with literal Chinese titles rather than
        // SrcStringManager ids. Their clicks open lists through ProtocolUtil.
        if (LanguageUtil.isZh(requireContext())) {
            items.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_PERSONAL_INFO_COLLECTION_LIST,
                    R.mipmap.me_icon_personal_info, "个人信息收集清单", null, 1, null));

            items.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_THIRD_PARTY_SHARED_INFO_LIST,
                    R.mipmap.me_icon_thirdparty_info, "第三方共享信息清单", null, 1, null));
        }

        // The APN configuration row is shown only when the style flag read from JAODMManager is
        // true.
        if (Boolean.valueOf(JAODMManager.mJAODMManager.getJaMe().isASMTStyle())) {
            items.add(new X35PersonCentreAdapter.PersonItem(1,
                    X35PersonalCentreContact.KEY_CONFIG_APN,
                    R.mipmap.me_ic_apn,
                    SrcStringManager.SRC_add_Configure_APN, null, 1, null));
        }

        //版本
        items.add(new X35PersonCentreAdapter.PersonItem(2, X35PersonalCentreContact.KEY_VERSION_NONE,
                R.mipmap.me_icon_version, SrcStringManager.SRC_version, PackageUtils.getVersionName(getContext()), 2, null));
        // The final row, type 2 with KEY_VERSION_NONE, shows the installed version name. The
        // version callbacks later change its state through refreshVersionItem.
        mAdapter.updateItems(items);
        // Fetched once here and reused by the download start, cancel, success and failure paths.
        mInterceptor = ProcessDetectHelper.getInterceptor();

        // Both requests complete asynchronously. The feedback status is requested again on every
        // onResume, and its result arrives through setCustomerFeedbackReplyStatus.
        updateBindInfo();
        mPresenter.getCustomerFeedbackReplyStatus();
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must run from init while attached.
        mRewardVideoFreeAdUtils = new RewardVideoFreeAdUtils(1, requireActivity());
    }

    private void initView() {
        mBinding.contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.contentRv.setAdapter(mAdapter);
    }

    /**
     * Each row key maps to one action. Person info, my order and share first ask checkShouldLogin
     * and show the login prompt instead when it returns true; the return leaves the lambda early.
     */
    private void initEvent() {
        if (null != mAdapter){
            mAdapter.setItemClickListener((key,item) -> {
                switch (key) {
                    case X35PersonalCentreContact.KEY_PERSON_INFO:
                        if (mPresenter.checkShouldLogin()) {
                            showLoginAlertDialog();
                            return;
                        }
                        startActivity(new Intent(requireContext(), PersonalInformationActivity.class));
                        break;
                    // All cloud-store style entries route to the same path and differ only in the
                    // from value (12, 53, 55, 54, 56). All of them except KEY_IOT_CLOUD_STORE also
                    // pass the personal-centre refer tag.
                    case X35PersonalCentreContact.KEY_CLOUD:
                        RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                                .withInt("from", 12)
                                .withString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_PERSONAL_CENTER.referTag)
                                .navigation();
                        break;
                    // Each web row opens its configured URL in BaseCommonH5Activity, started from
                    // this fragment.
                    case X35PersonalCentreContact.KEY_STORE:
                        BaseCommonH5Activity.startActivity(X35PersonalCentreFragment.this,
                                JAODMManager.mJAODMManager.getJaMe().getWooCloudStyle().getStoreUrl(), null);
                        break;
                    case X35PersonalCentreContact.KEY_HOME:
                        BaseCommonH5Activity.startActivity(X35PersonalCentreFragment.this,
                                JAODMManager.mJAODMManager.getJaMe().getWooCloudStyle().getHomeUrl(), null);
                        break;
                    case X35PersonalCentreContact.KEY_CUSTOMER_SUPPORT:
                        BaseCommonH5Activity.startActivity(X35PersonalCentreFragment.this,
                                JAODMManager.mJAODMManager.getJaMe().getWooCloudStyle().getCustomerSupportUrl(), null);
                        break;
                    case X35PersonalCentreContact.KEY_FREE_GIFT_OR_WARRANTY:
                        BaseCommonH5Activity.startActivity(X35PersonalCentreFragment.this,
                                JAODMManager.mJAODMManager.getJaMe().getWooCloudStyle().getWarrantyUrl(), null);
                        break;
                    case X35PersonalCentreContact.KEY_DATA_PLAN_4G:
                        BaseCommonH5Activity.startActivity(X35PersonalCentreFragment.this,
                                JAODMManager.mJAODMManager.getJaMe().getWooCloudStyle().getDataPlan4GUrl(), null);
                        break;
                    // Both version states start a check by showing the loading dialog and calling
                    // checkVersionUpgrade(true). The answer arrives through checkVersionFailed,
                    // hasNewVersionCanDownload or versionAlreadyNewly, and each of these replaces
                    // or dismisses that dialog.
                    case X35PersonalCentreContact.KEY_VERSION_NONE:
                    case X35PersonalCentreContact.KEY_VERSION_UPGRADE:
                        // 检查新版本
                        showUpdateLoadingDialog(true, getSourceString(SrcStringManager.SRC_me_version_getting));
                        mPresenter.checkVersionUpgrade(true);
                        break;
                    // Cancel takes effect only if the presenter reports the download was stopped.
                    // The row then returns to the upgrade state, the ongoing notification is
                    // removed and the interceptor flag is cleared, the same steps
                    // downloadNewVersionFailed takes.
                    case X35PersonalCentreContact.KEY_VERSION_CANCEL:
                        // 取消下载新版本
                        if (mPresenter.cancelDownloadNewVersion()) {
                            mAdapter.refreshVersionItem(new X35PersonCentreAdapter.PersonItem(0, X35PersonalCentreContact.KEY_VERSION_UPGRADE, 0, 0, null, null));
                            if (mPresenter.showNotificationWithDownload()) {
                                if (null != mNotificationUtil) {
                                    mNotificationUtil.cancelNotification(0);
                                    mUpdateBuilder.setOngoing(false);
                                }
                            }
                            if (null != mInterceptor && mInterceptor.shouldIntercept()) {
                                mInterceptor.setInterceptFlag(false, 1);
                            }
                        }
                        break;
                    case X35PersonalCentreContact.KEY_MY_ORDER:
                        if (mPresenter.checkShouldLogin()) {
                            showLoginAlertDialog();
                            return;
                        }
                        startActivity(new Intent(requireContext(), MyOrderActivity.class));
                        break;
                    case X35PersonalCentreContact.KEY_PERMISSION:
                        startActivity(new Intent(requireContext(), PrivacySettingActivity.class));
                        break;
                    case X35PersonalCentreContact.KEY_SHARE:
                        if (mPresenter.checkShouldLogin()) {
                            showLoginAlertDialog();
                            return;
                        }

                        Intent intent = new Intent(requireContext(), DeviceShareManageActivity.class);
                        startActivity(intent);
                        break;
                    case X35PersonalCentreContact.KEY_PIC_VID:
                        startActivity(new Intent(requireContext(), NativeResourcesActivity02.class));
                        break;
                    case X35PersonalCentreContact.KEY_CLOUD_STORE:
                        RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                                .withInt("from", 53)
                                .withString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_PERSONAL_CENTER.referTag)
                                .navigation();

                        break;
                    // Cloud-code activation starts CloudStoreActivity03 directly with an explicit
                    // Intent and from 44, not through the router.
                    case X35PersonalCentreContact.KEY_CLOUD_CODE_ACTIVATION:
                        Intent intent3 = new Intent(requireContext(), CloudStoreActivity03.class)
                                .putExtra("from", 44);
                        startActivity(intent3);

                        break;
                    case X35PersonalCentreContact.KEY_DEMO:
                        startActivity(new Intent(requireContext(), X35DemoCentreActivity.class));
                        break;
                    // Help is opened through the router with newhelpandfeedback false and the
                    // help-service refer tag. Unlike the store routes, it passes requireContext to
                    // navigation.
                    case X35PersonalCentreContact.KEY_HELP_CENTRE:
                        RouterUtil.build("/ModulePerson/HelpAndFeedBackActivity")
                                .withBoolean("newhelpandfeedback", false)
                                .withString(ReferConstant.REFER_FROM, ReferConstant.HelpCenter.REFER_PERSONAL_HELP_SERVICE.referTag)
                                .navigation(requireContext());
                        break;
                    case X35PersonalCentreContact.KEY_SETTING:
                        startActivity(new Intent(requireContext(), SettingActivity.class));
                        break;
                    case X35PersonalCentreContact.KEY_PRIVACY:
                        ProtocolUtil.showPrivacyPolicy(requireContext());
                        break;
                    case X35PersonalCentreContact.KEY_AI_WARNING:
                        RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                                .withInt("from", 55)
                                .withString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_PERSONAL_CENTER.referTag)
                                .navigation();

                        break;
                    case X35PersonalCentreContact.KEY_PERSONAL_INFO_COLLECTION_LIST:
                        ProtocolUtil.showPersonalInfoCollectionList(requireContext());
                        break;
                    case X35PersonalCentreContact.KEY_THIRD_PARTY_SHARED_INFO_LIST:
                        ProtocolUtil.showThirdPartySharedInfoList(requireContext());
                        break;
                    case X35PersonalCentreContact.KEY_IOT_STORE:
                        RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                                .withInt("from", 54)
                                .withString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_PERSONAL_CENTER.referTag)
                                .navigation();

                        break;
                    case X35PersonalCentreContact.KEY_IOT_CLOUD_STORE:

                        RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                                .withInt("from", 56)
                                .navigation();
                        break;
                    case X35PersonalCentreContact.KEY_CONFIG_APN:
                        Intent apnIntent = new Intent(requireContext(), CloudSimCardApnActivity.class);
                        startActivity(apnIntent);
                        break;
                    default:
                        break;
                }
            });
        }
    }

    /**
     * Only from == ListConstants.FROM_DOWNLOAD_VERSION is handled. Any other value, including the
     * default 0 when the extra is absent, does nothing.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int from = intent.getIntExtra("from", 0);
        switch (from) {
            case ListConstants.FROM_DOWNLOAD_VERSION:
                // 开始下载新版本
                if (!mPresenter.shouldGotoStore()) {
                    mPresenter.startDownloadNewVersion();
                    if (null != mInterceptor) {
                        mInterceptor.setInterceptFlag(true, 1);
                    }
                    if (mPresenter.showNotificationWithDownload() && null == mNotificationUtil) {
                        mNotificationUtil = new NotificationUtil(getContext());
                        mUpdateBuilder = mNotificationUtil.getNotification(getContext(), 0);
                    }
                }
                break;
        }
    }

    /**
     * Each return to the foreground resumes the adapter, sets focus in the fragment and presenter,
     * and logs the page view. It refreshes the info rows only on the first three resumes, then
     * re-checks the cloud rows, re-requests the feedback status and restarts the ad-free logic.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != mAdapter) {
            mAdapter.onResume();
        }
        mFocus = true;
        mPresenter.setFocus(true);
        GlobalPVStsLog.getInstance().save("PMy", true);
        if (mRefreshInfoCount-- > 0) {
            refreshInfoItem();
        }
        cloudSupportChange1();

        mPresenter.getCustomerFeedbackReplyStatus();

        adFreeBusinessStart();
    }

    /**
     * Unpauses the ad helper and starts it right away on a cold start. On a hot start it starts
     * only after ADManager's listener reports no error; with an error it is not started on this
     * resume.
     */
    private void adFreeBusinessStart() {
        mRewardVideoFreeAdUtils.setPagePause(false);
        Runnable runnable = () -> {
            mRewardVideoFreeAdUtils.start();
        };

        if (!ADManager.getInstance().isHotStart()) {
            runnable.run();
        }  else {
            ADManager.getInstance().setAdListener( (error) -> {
                if (!error) {
                    runnable.run();
                }
            });
        }
    }

    /**
     * Scans the top-level rows for one whose getKey() is 2; a match at any position breaks the
     * loop and skips the rebuild. When no row has that key, cloudSupportChange(true) rebuilds the
     * sub-entries and adds or removes the cloud-code row.
     */
    private void cloudSupportChange1() {
        List<X35PersonCentreAdapter.PersonItem> items = mAdapter.getItems();
        boolean hasCloudLicence = false;
        for (X35PersonCentreAdapter.PersonItem litem : items) {
            if (2 == litem.getKey()) {
                hasCloudLicence = true;
                break;
            }
        }
        if (!hasCloudLicence) {
            cloudSupportChange(true);
        }
    }

    /**
     * Destroys the ad helper and drops the reference once the fragment itself is destroyed.
     * View-level cleanup has already happened in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mRewardVideoFreeAdUtils.destroy();
        mRewardVideoFreeAdUtils = null;
    }

    /**
     * Mirrors onResume: it clears focus in the fragment and presenter, logs the page as left and
     * marks the ad helper's page as paused. onResume clears that mark before starting the helper
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != mAdapter) {
            mAdapter.onPause();
        }
        mFocus = false;
        mPresenter.setFocus(false);
        GlobalPVStsLog.getInstance().save("PMy", false);

        mRewardVideoFreeAdUtils.setPagePause(true);
    }

    /**
     * Removes pending handler work and nulls the handler, so a late bind-info result returns
     * early. Each dialog is dismissed if showing and then nulled, so later calls create new
     * instances.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (null != mLoginAlertDialog) {
            if (mLoginAlertDialog.isShowing()) {
                mLoginAlertDialog.dismiss();
            }
            mLoginAlertDialog = null;
        }
        if (null != mUIDDialog) {
            if (mUIDDialog.isShowing()) {
                mUIDDialog.dismiss();
            }
            mUIDDialog = null;
        }
        if (null != mVersionAlertDialog) {
            if (mVersionAlertDialog.isShowing()) {
                mVersionAlertDialog.dismiss();
            }
            mVersionAlertDialog = null;
        }
        if (null != mUpdateDialog) {
            if (mUpdateDialog.isShowing()) {
                mUpdateDialog.dismiss();
            }
            mUpdateDialog = null;
        }
    }

    /**
     * All toast overloads funnel into the three-argument form. A resource id becomes text through
     * getSourceString; the default length is short and the default gravity is -1.
     */
    @Override
    public void showToast(int msgId) {
        showToast(getSourceString(msgId));
    }

    @Override
    public void showToast(String content) {
        showToast(content, false);
    }

    @Override
    public void showToast(int msgId, boolean isLong) {
        showToast(getSourceString(msgId), isLong);
    }

    @Override
    public void showToast(String content, boolean isLong) {
        showToast(content, isLong, -1);
    }

    @Override
    public void showToast(String content, boolean isLong, int gravity) {
        // Nothing is shown when the fragment has no context or when the text is null or empty.
        if (getContext() == null || TextUtils.isEmpty(content)) {
            return;
        }
        if (isLong) {
            JAToast.show(getContext(), content, gravity, Toast.LENGTH_LONG);
        } else {
            JAToast.show(getContext(), content, gravity, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shows one shared login prompt, and only with an attached activity. It is created on first
     * use and not shown again while already visible, so repeated taps do not stack dialogs.
     */
    private void showLoginAlertDialog() {
        if(getActivity() == null)
            return;
        if (null == mLoginAlertDialog) {
            mLoginAlertDialog = new LoginAlertDialog(getActivity());
        }
        if (!mLoginAlertDialog.isShowing()) {
            mLoginAlertDialog.show();
        }
    }

    /**
     * 显示更新弹窗
     */
    private void showUpdateNoticeDialog(final boolean isNoticeFail) {
        // Closes the loading dialog first, then returns early if the fragment is leaving or the
        // version dialog is already open. With isNoticeFail the dialog shows a single confirm
        // button that closes it; otherwise it is an install prompt with a cancel button.
        if (isDetached() || isRemoving() || getActivity() == null)
            return;
        if (null != mUpdateDialog && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
        }
        if (null == mVersionAlertDialog) {
            mVersionAlertDialog = new AlertDialog(getActivity());
        }
        if (mVersionAlertDialog.isShowing()) {
            return;
        }
        mVersionAlertDialog.show();
        // The dialog object is reused, so the cancel button is made visible on every show and
        // hidden again only in failure mode. Without this reset, a failure dialog would leave it
        // hidden for the next install prompt.
        mVersionAlertDialog.cancelBtn.setVisibility(View.VISIBLE);

        String contentStr;
        String confirmStr;
        if (isNoticeFail) {
            contentStr = getSourceString(SrcStringManager.SRC_me_version_failure);
            confirmStr = getSourceString(SrcStringManager.SRC_confirm);
            mVersionAlertDialog.cancelBtn.setVisibility(View.GONE);
        } else {
            contentStr = getSourceString(SrcStringManager.SRC_me_version_downloadedAndInstall);
            confirmStr = getSourceString(SrcStringManager.SRC_cloud_install_now);
        }
        mVersionAlertDialog.contentTv.setText(contentStr);
        mVersionAlertDialog.confirmBtn.setText(confirmStr);
        mVersionAlertDialog.confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_14));
        mVersionAlertDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
        mVersionAlertDialog.cancelBtn.setText(getSourceString(SrcStringManager.SRC_cancel));
        mVersionAlertDialog.cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_14));

        // Listeners are set again on each show so they capture the current isNoticeFail. In
        // install mode the presenter supplies the install Intent; a null Intent does nothing and
        // the dialog stays open.
        mVersionAlertDialog.confirmBtn.setOnClickListener(view -> {
            if (getContext() == null) {
                return;
            }
            if (isNoticeFail) {
                mVersionAlertDialog.dismiss();
            } else {
                Intent intent = mPresenter.getInstallAPKIntent();
                if (null != intent) {
                    startActivity(intent);
                }
            }
        });

        mVersionAlertDialog.cancelBtn.setOnClickListener(view -> mVersionAlertDialog.dismiss());
    }

    /*******************************      升级业务      ******************************/

    @Override
    public void checkVersionFailed(String errorCode) {
        // A failed check always ends in the failure variant of the version dialog.
        showUpdateNoticeDialog(true);
    }

    /**
     * Runs when the APK at path has downloaded. It closes the loading dialog, resets the version
     * row to the upgrade state, clears the interceptor and lets VersionUpgradeHelper react. When a
     * download notification exists, that notification becomes a tap-to-install one.
     */
    @Override
    public void newVersionIsReadyInstall(String path, boolean forceUpgrade, boolean displayInNotification) {
        if (null != mUpdateDialog && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
        }
        if (null != mAdapter) {
            mAdapter.refreshVersionItem(new X35PersonCentreAdapter.PersonItem(0, X35PersonalCentreContact.KEY_VERSION_UPGRADE, 0, 0, null, null));
        }

        if (null != mInterceptor
                && mInterceptor.shouldIntercept()) {
            mInterceptor.setInterceptFlag(false, 1);
        }

        VersionUpgradeHelper.onDownloadSuccess(path, forceUpgrade, displayInNotification);

        // The completion notification is built only when download notifications are on and the
        // helper exists, which is only after onNewIntent started a download with notifications.
        if (mPresenter.showNotificationWithDownload() && null != mNotificationUtil && null != getContext()) {
            File apkFile = new File(path);
            Intent openFile = new Intent(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri downUri = FileProvider.getUriForFile(getContext(), PackageUtils.getPackageName(getContext()) + ".fileProvider", apkFile);
                openFile.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                openFile.setDataAndType(
                        downUri,
                        "application/vnd.android.package-archive");
                openFile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // On Android 8.0 and above, when the app may not request package installs, the tap
                // Intent is replaced by the one returned from
                // startInstallPermissionSettingActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && !getContext().getPackageManager().canRequestPackageInstalls()) {
                    openFile = AppVersionDownloadThread.startInstallPermissionSettingActivity(getContext(), 1);
                }
            } else {
                openFile.setDataAndType(
                        Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
                openFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            PendingIntent pendingIntent;
            // Android 12 and later require an explicit mutability flag on a PendingIntent, so
            // FLAG_IMMUTABLE is used there and no flags on earlier versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(getContext(), 0, openFile, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(getContext(), 0, openFile, 0);
            }

            // The builder that showed progress becomes the finished notification. The bar is
            // cleared, it stops being ongoing, a tap opens the Intent built above and removes the
            // notification, and sending with id 0 replaces the progress notification.
            mUpdateBuilder.setContentTitle(PackageUtils.getAppName(getContext()) + getSourceString(SrcStringManager.SRC_download_complete))
                    .setContentText(getSourceString(SrcStringManager.SRC_click_install))
                    .setProgress(0, 0, false)
                    .setOngoing(false)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            mNotificationUtil.sendNotification(0, mUpdateBuilder);
        }
    }

    /**
     * The upgrade UI is shown when the user asked or when needShowDialog allows it; for automatic
     * checks the version is first recorded through setUpgradeShowedVersion. Whatever userInfo
     * holds, including null, the loading dialog is then closed and the version row switched to the
     * upgrade state.
     */
    @Override
    public void hasNewVersionCanDownload(LoginUserInfo userInfo, boolean fromUser) {
        if (null != userInfo) {
            if (fromUser || VersionDownloadHelper.needShowDialog(userInfo)) {
                // 不是用户手动触发，则记录展示过的版本
                if (!fromUser) {
                    HabitCache.setUpgradeShowedVersion(userInfo.getVersion());
                }
                VersionUpgradeHelper.onVersionUpdate(userInfo);
            }
        }
        if (null != mUpdateDialog && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
        }
        if (null != mAdapter) {
            mAdapter.refreshVersionItem(new X35PersonCentreAdapter.PersonItem(0, X35PersonalCentreContact.KEY_VERSION_UPGRADE, 0, 0, null, null));
        }
    }

    /**
     * Shows the latest-version message without the spinner and lets a three-second
     * MyCountDownTimer close it. The 1000 ms interval produces ticks that onTick ignores.
     */
    @Override
    public void versionAlreadyNewly() {
        showUpdateLoadingDialog(false, getSourceString(SrcStringManager.SRC_me_version_latest));
        MyCountDownTimer countDownTimer = new MyCountDownTimer(3 * 1000, 1000);
        countDownTimer.start();
    }

    /**
     * Each progress value goes to three places. VersionUpgradeHelper gets it, and the version row
     * becomes KEY_VERSION_DOWNLOAD with the progress as its extra. When a notification exists, it
     * becomes an ongoing one with a 0-100 bar and text such as 42%.
     */
    @Override
    public void versionDownloadProgress(int progress) {
        VersionUpgradeHelper.onProgress(progress);
        if (null != mAdapter) {
            mAdapter.refreshVersionItem(new X35PersonCentreAdapter.PersonItem(0, X35PersonalCentreContact.KEY_VERSION_DOWNLOAD, 0, 0, null, progress));
        }

        if (null != getContext() && mPresenter.showNotificationWithDownload() && null != mNotificationUtil) {
            mUpdateBuilder.setProgress(100, progress, false)
                    .setContentTitle(PackageUtils.getAppName(getContext()))
                    .setContentText(progress + "%")
                    .setOngoing(true)
                    .setAutoCancel(false);
            mNotificationUtil.sendNotification(0, mUpdateBuilder);
        }
    }

    /**
     * Tells VersionUpgradeHelper whether the upgrade was forced and returns the row to the upgrade
     * state. It also cancels the progress notification, marks it not ongoing and clears the
     * interceptor flag if it was set.
     */
    @Override
    public void downloadNewVersionFailed(boolean isForceUpgrade) {
        VersionUpgradeHelper.onDownloadFailed(isForceUpgrade);
        if (null != mAdapter) {
            mAdapter.refreshVersionItem(new X35PersonCentreAdapter.PersonItem(0, X35PersonalCentreContact.KEY_VERSION_UPGRADE, 0, 0, null, null));
        }

        if (mPresenter.showNotificationWithDownload()) {
            if (null != mNotificationUtil) {
                mNotificationUtil.cancelNotification(0);
                mUpdateBuilder.setOngoing(false);
            }
        }

        if (null != mInterceptor
                && mInterceptor.shouldIntercept()) {
            mInterceptor.setInterceptFlag(false, 1);
        }
    }

    /**
     * 处理红点
     * @param show 是否展示红点
     */
    private void handleShareRedTips(boolean show) {
        // Does nothing until initData has created the adapter.
        if (null != mAdapter) {
            mAdapter.setShareItemShowRedDot(show);
        }
    }

    /**
     * Only a positive unread count marks the help row, through a help item built with true as its
     * last argument. Zero or negative counts leave the row unchanged.
     */
    @Override
    public void handleUnreadMessage(int countOfUnreadMsg) {
        if (countOfUnreadMsg > 0) {
            if (null != mAdapter) {
                X35PersonCentreAdapter.PersonItem item = new X35PersonCentreAdapter.PersonItem(1,
                        X35PersonalCentreContact.KEY_HELP_CENTRE,
                        R.mipmap.me_icon_customer_service,
                        SrcStringManager.SRC_me_help, null, true);
                mAdapter.refreshSettingItem(item);
            }
        }
    }

    /**
     * Rebuilds the person-info sub-entries and syncs the cloud-code activation row with the
     * presenter; a false result changes nothing. The sub-list mirrors the one in initData and
     * reaches the adapter through refreshInfoItem.
     */
    @Override
    public void cloudSupportChange(boolean result) {
        if (!result) {
            return;
        }
        List<X35PersonCentreAdapter.PersonItem> personInfos = new ArrayList<>();

        personInfos.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_PERSON_INFO, 0, 0, null, null));

        if (mPresenter.supportCloudStore(false) && mPresenter.supportCloudEntry()) {
            //云码激活
            X35PersonCentreAdapter.PersonItem cloudLicence = new X35PersonCentreAdapter.PersonItem(1,
                    X35PersonalCentreContact.KEY_CLOUD_CODE_ACTIVATION,
                    R.mipmap.me_list_ic_cloud,
                    SrcStringManager.SRC_me_Cloud_Code_Activation, null, 1, null);
            // The activation row is inserted only when absent (position -1), directly after the
            // setting row; with the setting row at position 1 it lands at 2. When support is gone,
            // the row is removed only if present, so repeated calls never add duplicates.
            if (null != mAdapter && mAdapter.getItemPositionByKey(X35PersonalCentreContact.KEY_CLOUD_CODE_ACTIVATION) == -1) {
                int pos = mAdapter.getItemPositionByKey(X35PersonalCentreContact.KEY_SETTING) + 1;
                mAdapter.addItem(cloudLicence, pos);
            }
        } else {
            if (null != mAdapter && mAdapter.getItemPositionByKey(X35PersonalCentreContact.KEY_CLOUD_CODE_ACTIVATION) != -1) {
                mAdapter.removeItem(mAdapter.getItemPositionByKey(X35PersonalCentreContact.KEY_CLOUD_CODE_ACTIVATION));
            }
        }
        personInfos.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_CLOUD, 0, 0, null, null));
        personInfos.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_MY_ORDER, 0, 0, null));
        X35PersonCentreAdapter.PersonItem shareToOthers = new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_SHARE, 0, 0, null);
        personInfos.add(shareToOthers);
        if (mPresenter.supportPhoto()) {
            personInfos.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_PIC_VID, 0, 0, null));
        }

        personInfos.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_CLOUD_STORE, 0, 0, null));
        personInfos.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_AI_WARNING, 0, 0, null));
        personInfos.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_IOT_STORE, 0, 0, null));
        personInfos.add(new X35PersonCentreAdapter.PersonItem(1, X35PersonalCentreContact.KEY_IOT_CLOUD_STORE, 0, 0, null));

        if (null != mAdapter) {
            mAdapter.refreshInfoItem(personInfos);
        }
    }

    /**
     * Broadcasts the reply status on customer_feedback_reply_status for other observers. It also
     * marks or clears the help row, passing hasReply as the item's last argument.
     */
    @Override
    public void setCustomerFeedbackReplyStatus(boolean hasReply) {
        LiveDataBus.getInstance().with("customer_feedback_reply_status", Boolean.class).postValue(hasReply);
        if (null != mAdapter) {
            X35PersonCentreAdapter.PersonItem item = new X35PersonCentreAdapter.PersonItem(1,
                    X35PersonalCentreContact.KEY_HELP_CENTRE,
                    R.mipmap.me_icon_customer_service,
                    SrcStringManager.SRC_me_help, null, hasReply);
            mAdapter.refreshSettingItem(item);
        }
    }

    /**
     * Requests the account's binding details only when an access token exists. With a null or
     * empty token nothing is requested.
     */
    private void updateBindInfo() {
        String accessToken = UserCache.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        OpenAPIManager.getInstance().getUserController().getBindInformation(accessToken, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            @Override
            public void onResultBack(Integer requestCode, LoginUserInfo data, IOException error) {
                // Only requestCode 1 with non-null data is handled. The handler null check drops
                // results that arrive after onDestroyView, and the cache writes and UI work are
                // posted to the handler's thread.
                if (requestCode == 1 && data != null) {
                    if (null == mHandler) {
                        return;
                    }
                    CloudBootPageManager.parseDeviceLastBindTime(data);
                    mHandler.post(() -> {
                        UserCache userCache = UserCache.getInstance();
                        userCache.setBindMail(data.getEmail());
                        userCache.setBindMobile(data.getMobile());
                        // The register time is stored only when it is all digits: "1700000000" is
                        // parsed, while "12a" or null is skipped.
                        if (canParseInt(data.getUserRegisterTime())) {
                            userCache.setUserRegisterTime(Integer.parseInt(data.getUserRegisterTime()));
                        }
                        // Device bind times are stored in the cache as a JSON string.
                        userCache.setUserDevBindTime(JsonUtils.toJson(data.getDeviceBindTime()));
                        if (mFocus) {
                            refreshInfoItem();
                        }
                        int intbin = 2;
                        // Outside China, and for a login type other than 2, a user name that is
                        // not in e-mail format makes the fragment post true on
                        // check_user_bind_email.
                        if (null != getContext() && !CountryUtil.isInChina(getContext()) && userCache.getLoginType() != intbin) {
                            // 用户名不是邮箱格式时，通知检查绑定邮箱
                            if (!RegularUtil.checkMailFormat(userCache.getUserName())) {
                                LiveDataBus.getInstance().with("check_user_bind_email", Boolean.class).postValue(true);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns true only for non-null strings made of one or more digits 0-9. A sign, a space or an
     * empty string gives false.
     */
    private boolean canParseInt(String value) {
        if(value == null){
            return false;
        }
        return value.matches("\\d+");
    }

    /**
     * Finds the first type-0 row and hands its stored sub-entry list back to the adapter's
     * refreshInfoItem. The loop stops at that first group row even when its extra is null.
     */
    private void refreshInfoItem() {
        if (null == mAdapter) {
            return;
        }
        for (X35PersonCentreAdapter.PersonItem item : mAdapter.getItems()) {
            if (0 == item.getType()) {
                if (null != item.getExtra()) {
                    // The cast is unchecked. It holds because initData builds the group row with a
                    // List of PersonItem as its extra.
                    List<X35PersonCentreAdapter.PersonItem> subItems = (List<X35PersonCentreAdapter.PersonItem>) item.getExtra();
                    mAdapter.refreshInfoItem(subItems);
                }
                break;
            }
        }
    }

    /**
     * Timer whose only job is to close the loading dialog when it finishes. It is not kept in a
     * field, so onFinish checks the dialog for null in case the view was torn down meanwhile.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (null != mUpdateDialog && mUpdateDialog.isShowing()) {
                mUpdateDialog.dismiss();
            }
        }
    }

    /**
     * 显示更新过程的弹窗
     *
     * @param showLoading true：显示加载图标 false：隐藏加载图标
     * @param contentStr  更新过程要展示的文字
     */
    private void showUpdateLoadingDialog(boolean showLoading, String contentStr) {
        // Reuses one loading dialog and does nothing without an activity. A visible dialog is
        // dismissed and shown again with the new text, and the spinner icon is shown or hidden
        // according to showLoading.
        if(getActivity() == null)
            return;
        if (null != mUpdateDialog && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
        }
        if (null == mUpdateDialog) {
            mUpdateDialog = new UpdateLoadingDialog(getActivity());
        }
        mUpdateDialog.show();
        mUpdateDialog.contentTv.setText(contentStr);
        mUpdateDialog.updateIv.setVisibility(showLoading ? View.VISIBLE : View.GONE);
    }
}
