package com.bravora.modulemain.mvpdisplay.fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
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

public class X35DeviceListFragment extends BaseRefreshMVPFragment<MainFragmentX35DeviceListBinding>
        implements X35DeviceListContact.IView {

    /**
     * This is an inner class, so it holds a reference to the fragment. It can call showActivePanel
     * directly.
     */
    private class ActivePanelBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent without an action is dropped before any comparison is made.
            if (action == null) {
                return;
            }
            // Only this action opens the panel, and every other action is ignored. The entrance
            // name is passed on unchecked, so it is null when the sender left out the extra.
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
     * This flag is static, so every instance of this fragment shares it. It keeps its value after
     * an instance is destroyed, for as long as the process lives.
     */
    private static boolean mClose;//关闭广告的标识

    // 加载当前可见列表项（设备项和原生广告项）
    private final Runnable mAttachRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable can run after the fragment has left the screen. These checks must pass
            // before the layout manager is read or the presenter is called.
            if (getContext() == null || getActivity() == null || isDetached()
                    || mBinding.listRv.getLayoutManager() == null) { // Fragment已经释放 或 未显示到界面 或 数据未准备
                return;
            }
            // This cast requires the list to use a LinearLayoutManager or a subclass of it. Any
            // other layout manager throws ClassCastException here.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.listRv.getLayoutManager();
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();

            // Both positions are inclusive, so the last visible row is handled too. Each visible
            // native ad row triggers its own load call on the whole list, so two ads on screen
            // mean two calls.
            for (int pos = first; pos <= last; pos++) {
                ListItemInfo item = mListAdapter.getItem(pos);
                if (item != null) {
                    // Only device rows go to the presenter. Other row types are skipped, except
                    // native ads.
                    if (item instanceof DeviceWrapper) {
                        mPresenter.handleAttachList((DeviceWrapper) item);
                    } else if (item instanceof NativeAdInfo) {
                        mListAdapter.performLoadNativeAd(mBinding.listRv, true);
                    }
                }
            }
        }
    };
    /**
     * The presenter is created with the field and never replaced, so there is exactly one per
     * fragment instance, and it exists before any lifecycle callback runs.
     */
    private final X35DeviceListContact.Presenter mPresenter = new X35DeviceListPresenter();
    private X35DeviceListAdapter mListAdapter;
    private Handler mHandler;
    private boolean mFocus;
    ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
    private Lte4GTipsFloatViewHelper lte4GTipsFloatViewHelper;
    private X35IOTOnTrialInfoDialog iotOnTrialInfoDialog;
    private Map<String, CommonCheckDialog> mFourGTips;
    private Map<String, CommonCheckDialog> mOtherFourGTips;
    private ActivePanelBroadcastReceiver mActivePanelReceiver;
    private ProcessDetectHelper.DetectInterceptor mInterceptor;
    private ProcessDetectHelper.DetectInterceptor mDetectInterceptor;
    private float mAlpha;//透明度控制
    /**
     * This starts as true, so until it is changed, behaviour that depends on it treats navigation
     * as coming from the list.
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

    private boolean mASMTStyle;//是否是ASMT样式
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

    private IAD mRewardAD;
    private IAD mInterstitialAd;

    /**
     * 变量说明: 激励广告最后一次关闭时间
     * */
    private long mRewardClosedTime;

    private long mInterstitialShowTime;
    private long mInterstitialClosedTime;
}
