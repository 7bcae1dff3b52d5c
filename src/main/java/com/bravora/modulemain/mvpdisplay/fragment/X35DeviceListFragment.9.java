package com.bravora.modulemain.mvpdisplay.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.ad.SimpleAdListener;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.bussiness.helper.ProcessDetectHelper;
import com.dalvafen.device.dialog.DevicePwdDialog;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelist.pojo.list.ListItemInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelogin.util.render.RewardVideoFreeAdUtils;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.LoadingDialogV2;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.commonutils.utils.Opt;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.BaseCommonH5Activity;
import com.bravora.modulemain.adapter.X35DeviceListAdapter;
import com.bravora.modulemain.base.BaseRefreshMVPFragment;
import com.bravora.modulemain.databinding.MainFragmentX35DeviceListBinding;
import com.bravora.modulemain.dialog.DeviceBelongDialog;
import com.bravora.modulemain.dialog.FWUpgradePromptDialog;
import com.bravora.modulemain.mvpdisplay.contact.X35DeviceListContact;
import com.bravora.modulemain.mvpdisplay.presenter.X35DeviceListPresenter;
import com.bravora.modulesrc.SrcStringManager;

public class X35DeviceListFragment extends BaseRefreshMVPFragment<MainFragmentX35DeviceListBinding> implements X35DeviceListContact.IView {


    private LoadingDialogV2 mLoadingDialogV2;
    // 插屏广告
    private IAD mInterstitialAd;

    private boolean mInterstitialClosed = false;

    private long mInterstitialClosedTime;

    private boolean mInterstitialShow = false;

    // 前往的页面标记
    private ProcessDetectHelper.DetectInterceptor mDetectInterceptor;

    private boolean isGroupSkip = true;

    private RewardVideoFreeAdUtils mRewardVideoFreeAdUtils;



    private FWUpgradePromptDialog mFWUpgradePromptDialog;


    private Handler mHandler;

    private X35LoadingDialog mLoadingDialog;

    private CommonTipDialog mHibernateDialog;

    private final X35DeviceListContact.Presenter mPresenter = new X35DeviceListPresenter();

    private DevicePwdDialog mInputNewPwdDialog;

    private CommonTipDialog m4GRechargeTipDialog;

    private DeviceBelongDialog mDeviceBelongDialog;


    private X35DeviceListAdapter mListAdapter;


    private void showFWUpgradeOKDialog(String deviceName) {
        if (getActivity() == null) {
            return;
        }
        // The dismiss listener is attached only once, when the dialog is created. Later calls just
        // update the name and reshow it.
        if (mFWUpgradePromptDialog == null) {
            mFWUpgradePromptDialog = new FWUpgradePromptDialog(getActivity());
            mFWUpgradePromptDialog.show();
            mFWUpgradePromptDialog.setOnDismissListener(dialog -> {
                // The firmware check is repeated only if the fragment is still resumed and visible
                // when the prompt closes.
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
            if (currentFocus != null && currentFocus.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    private void showLimitOtherCardDialog() {
        // A fresh dialog is built on every call. As with the other dialogs here, show() comes
        // before its views are configured.
        final DevicePwdDialog dialog = new DevicePwdDialog(getActivity());
        dialog.show();
        dialog.mCommitBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
        dialog.mPwdEt.setVisibility(View.GONE);
        dialog.mTitleTv.setText(SrcStringManager.SRC_devicelist_not_supported_prompt);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog.mTitleTv.getLayoutParams();
        // dp2px scales by screen density. For example, 33 dp on a density-3.0 screen is 99 px.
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
        if (getActivity() == null) {
            return;
        }
        // Shared devices cannot have their password set here. They get the "contact the sharer"
        // tip instead.
        if (deviceWrapper.isFromShare()) {
            initForgotPasswdDialog(deviceWrapper);
            return;
        }

        // The dialog is created and laid out only once. That layout uses whichever wrapper came
        // first.
        if (mInputNewPwdDialog == null) {
            mInputNewPwdDialog = new DevicePwdDialog(getActivity());
            mInputNewPwdDialog.show();
            mInputNewPwdDialog.mPwdEt.setHint("");
            mInputNewPwdDialog.setCanceledOnTouchOutside(true);
            mInputNewPwdDialog.setConfirmDismiss(false);
            initInputNewPwdDialog(deviceWrapper);
        }

        // Both listeners are rebound on every call, so they act on the current device rather than
        // the one the dialog was first built for.
        mInputNewPwdDialog.mDescBottomTv.setOnClickListener(v -> {
            // 忘记密码监听
            initForgotPasswdDialog(deviceWrapper);
        });

        mInputNewPwdDialog.setOnClickBtnListener((dialog, pwd) -> {
            // The keyboard is hidden before the loading dialog covers the password dialog.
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
        // The set-password dialog is closed first so the two dialogs do not stack.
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


        // Any device with more than one channel is treated as an NVR.
        boolean isNVR = deviceWrapper.getChannelCount() > 1;
        // Priority order is shared, then NVR, then monopoly. Everything else keeps the generic
        // "password changed" text.
        if (deviceWrapper.isFromShare()) {
            descText = getSourceString(SrcStringManager.SRC_devicelist_contact_sharer_password);
            titleText = getSourceString(SrcStringManager.SRC_hint);
        } else if (isNVR) {
            descText = getSourceString(SrcStringManager.SRC_add_forget_password_NVR_retrieve_desktop_software);
        } else if (deviceWrapper.isMonopolyDevice()) {
            // 独占设备需删除后重新添加才能重置密码
            titleText = getSourceString(SrcStringManager.SRC_hint);
            descText = getSourceString(SrcStringManager.SRC_adddevice_delete_reset_add);
            // Monopoly devices drop the description's top margin and give it a 29 dp bottom margin
            // instead.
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
        // The dialog is created on the calling thread, but show() is posted to mHandler. If
        // mHandler is null, nothing is shown.
        if (mLoadingDialog == null && getActivity() != null) {
            mLoadingDialog = new X35LoadingDialog(getActivity());
        }

        if (mHandler != null) {
            mHandler.post(() -> {
                // The isShowing check keeps repeated requests from stacking show calls.
                if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            });
        }
    }

    @Override
    public void hideLoadingDialog() {
        // The base class's own loading UI is hidden first. Posting to the same handler keeps this
        // hide after any show that was posted before it.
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

        CommonTipDialog.ClickListener listener = new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View v) {
                if (m4GRechargeTipDialog != null) {
                    m4GRechargeTipDialog.dismiss();
                }
                // Embedded links open the intent's data URI in the in-app H5 page. All other links
                // go to an external activity, and the interceptor is flagged only when that start
                // succeeded.
                if (!isEmbedded) {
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
        // The dialog is built once. Later calls swap in a new listener, so confirm always uses the
        // latest intent and isEmbedded value.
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
        if (mLoadingDialogV2 == null) {
            mLoadingDialogV2 = new LoadingDialogV2(getContext());
        }
        mLoadingDialogV2.setCanceledOnTouchOutside(true);
        mLoadingDialogV2.setCancelable(true);
        // A thread named "main" is treated as the UI thread. Any other thread hands the work to
        // the activity's UI thread.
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
                    // The activity is checked again because the fragment can detach before the
                    // runnable runs.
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
        DeviceWrapper wrapper = (DeviceWrapper) listItemInfo;
        Boolean isAlarmEnableValid = false;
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

        // Arm/disarm toggles on the current state. An "armed" device needs two things true: alarm
        // detection (alarmEnableV2 if reported, otherwise motion detection) and push. For an armed
        // device this disarms; otherwise it arms.
        if (isAlarmEnableValid != null) { //获取了主推警戒状态
            showLoadingV2(getResources().getString(SrcStringManager.SRC_devicelist_setting));
            SetOptionSession session = wrapper.getDevice().getOptions().newSetSession();


            // 支持移动侦测铃声时先关闭铃声
            Boolean isMotionRingable = options.isMotionRingEnabled(false);
            Boolean isMotionRingV2able = options.isMotionRingV2Enabled(false);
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
            // Disarming only turns push off and leaves detection on. Arming also turns on motion
            // detection and alarmV2 when the device reports them as off.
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
            // A final copy is needed because the listener lambda captures it. True here means the
            // request was a disarm.
            final Boolean finalIsAlarmEnableValid = isAlarmEnableValid;
            // The timeout is 20000 ms, which is 20 s. The result is posted through mHandler before
            // touching the dialog and adapter. The fragment may already be detached when it
            // arrives, so the context is checked first.
            session.usePassword().setTimeout(20000).addListener((device, resultCode, setResultCode, flags) -> mHandler.post(() -> {
                dismissLoadingV2();
                Context context = getContext();
                if (context == null) {
                    return;
                }
                // A result code of 0 counts as success. Only then is the list item redrawn with
                // the new state.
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
        // The hibernate tip is built once and only reshown afterwards.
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
        // The field stays null when there is no activity, and in that case nothing is shown.
        m4GRechargeTipDialog = new CommonTipDialog(getActivity());
        m4GRechargeTipDialog.show();
        m4GRechargeTipDialog.showCancelBtn();
        m4GRechargeTipDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
        m4GRechargeTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_4g_recharge_tips_comfirm);
        m4GRechargeTipDialog.mContentTv.setText(SrcStringManager.SRC_4g_recharge_tips);
        m4GRechargeTipDialog.setClickListener(listener);
    }

    /**
     * Only a true argument has any effect. Passing false leaves the flag unchanged.
     */
    public void isGroupSkip(boolean isGroupSkip) {
        if (isGroupSkip) {
            this.isGroupSkip = true;
        }
    }

    private void showInterstitialAd() {
        // This only registers the listener with the reward-video helper and does not show anything
        // directly. Nothing happens when the helper is null.
        if (mRewardVideoFreeAdUtils != null) {
            mRewardVideoFreeAdUtils.observeRewardLifecycleChanged(mRewardVideoFreeListener);
        }
    }

    //  插屏广告
    private void loadInterstitialAd(Activity activity) {
        // The interstitial is obtained once and reused. The listener is replaced on every call.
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
                    // An intercept flag that is already set is left alone, so a pending one (such
                    // as -1 from an external page) is not replaced by 0.
                    if (!mDetectInterceptor.shouldIntercept()){
                        mDetectInterceptor.setInterceptFlag(true, 0);
                    }

                    mInterstitialShow = true;
                }

                @Override
                public void onAdDismissed() {
                    // 插屏广告关闭
                    mInterstitialClosed = true;
                    // This is wall-clock milliseconds at dismissal. It is only meaningful while
                    // mInterstitialClosed is true.
                    mInterstitialClosedTime = System.currentTimeMillis();
                }

                @Override
                public void onAdFailed(boolean isExp, String msg) {
                }
            });
            // The show and closed flags are reset after each load, so they only describe the ad
            // loaded most recently.
            mInterstitialAd.load();
            mInterstitialShow = false;
            mInterstitialClosed = false;
        }
    }



    @Override
    public void showAdvertCustomizePrompt(LoginUserInfo.AdvUrlClass advBean, String eseeId) {
        // The dialog is reused. Its image and click handler are replaced on each call, so they
        // follow the latest advBean.
        if (mDeviceBelongDialog == null) {
            mDeviceBelongDialog = new DeviceBelongDialog(requireContext());
        }
        mDeviceBelongDialog.setImage(advBean.getImg_loadurl());
        if (!mDeviceBelongDialog.isShowing()){
            mDeviceBelongDialog.show();
            // The display-type-4 record for this eseeId is saved only when the dialog is actually
            // shown now, not when it was already on screen.
            if (4 == advBean.getDisplay_type()) {
                HabitCache.setDeviceBelongOfShow(eseeId, true);
            }
        }

        mDeviceBelongDialog.mImageIv.setOnClickListener(v -> {
            // Click event 1 opens the skip URL outside the app and flags the interceptor only if
            // that start succeeded. Event 2 just closes the dialog. Any other value does nothing.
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
}
