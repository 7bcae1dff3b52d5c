package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelogin.util.WeChatMiniProgramUtil;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.ProgressBarDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.AllowBuyCloudPromptDialog;
import com.bravora.modulemain.dialog.IOT4GTrailTimeTipsPopupWindow;
import com.bravora.modulemain.mvpdisplay.activity.OfficialAccountRechargeActivity;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.LiveControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35LiveConfigPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulemain.x350.view.X35DevSetting4gCardManagerActivity;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Live-control fragment for the X35 display. It serves as the view for both presenters, as a
 * ContactBridge endpoint and as the listener for the remote and lens-linkage sensors. Callbacks
 * with empty bodies mean this screen takes no action for them.
 */
public class X35LiveControlFragment extends X35DisplayFragment<MainFragmentLiveCtrlLayoutX35Binding>
        implements  X35LiveConfigContact.IView,
        LiveControlContact.IView,
        ContactBridge.Bridge, X35JARemoteSensor.RemoteSensorActionListener,
        DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        X35JARemoteSensor.VisibilityChangedListener, X35LensLinkageSensor.RemoteSensorActionListener {
    private RenderPipe mRenderPipe;

    //region Presenter
    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();
    //endregion Presenter

    private boolean shouldShowOnTrialTips = true;

    private CommonDialog mBuyCloudPromptDialog;
    private boolean mSupportPtz;
    private boolean mShouldShowPtzWithODM;

    //region 双目门铃消息推送权限提示
    private CommonTipDialog mBinocularDeviceCallPermissionTipsDialog;
    //endregion

    //region 刷新TF卡

    private CommonTipDialog mTFCardFormatTipsDialog;

    private com.bravora.commonutils.weight.X35LoadingDialog mTFCardFormatLoadingDialog;

    private ProgressBarDialog mTFCardFormatProgressDialog;

    /**
     * Reuses a single tip dialog for both modes. On first creation the dialog is shown before its
     * fields are set, so the isShowing check at the end skips a second show(). The click listener
     * is replaced on every call, so the most recent mode decides what confirm does.
     */
    private void showTFCardFormatTips(boolean useForceOperate) {
        // Closes the loading dialog first so it is not left stacked under the tip.
        if (mTFCardFormatLoadingDialog != null && mTFCardFormatLoadingDialog.isShowing()) {
            mTFCardFormatLoadingDialog.dismiss();
        }

        if (mTFCardFormatTipsDialog == null) {
            mTFCardFormatTipsDialog = new CommonTipDialog(getContext());
            mTFCardFormatTipsDialog.setCancelable(false);
            mTFCardFormatTipsDialog.setCanceledOnTouchOutside(false);
            mTFCardFormatTipsDialog.show();
            mTFCardFormatTipsDialog.mTitleTv.setText(SrcStringManager.SRC_deviceSetting_Storage_Tips);
            mTFCardFormatTipsDialog.mTitleTv.setTextSize(14);
            mTFCardFormatTipsDialog.mTitleTv.setVisibility(View.VISIBLE);
            mTFCardFormatTipsDialog.setTitleTopMargin(28);

            mTFCardFormatTipsDialog.mConfirmBtn.setTextSize(14);
            mTFCardFormatTipsDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mTFCardFormatTipsDialog.setContentMargins(0 ,12 ,0, 28);
        }
        // Forced mode reports the failed initialization with a confirm button only. Its listener
        // does nothing, so confirming starts no format here.
        if (useForceOperate) {
            mTFCardFormatTipsDialog.mContentTv.setText(getString(SrcStringManager.SRC_deviceSetting_Initialization_failed) + "\n" + getString(SrcStringManager.SRC_deviceSetting_open_storage_repair));
            mTFCardFormatTipsDialog.mContentTv.setTextSize(14);
            mTFCardFormatTipsDialog.hideCancelBtn();
            mTFCardFormatTipsDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            mTFCardFormatTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                }
                @Override
                public void cancel(View v) {
                }

                @Override
                public void dismiss(boolean isConfirm) {
                }
            });
        } else {
            mTFCardFormatTipsDialog.mContentTv.setText(SrcStringManager.SRC_deviceSetting_memory_card);
            mTFCardFormatTipsDialog.mContentTv.setTextSize(14);
            mTFCardFormatTipsDialog.showCancelBtn();
            mTFCardFormatTipsDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mTFCardFormatTipsDialog.mCancelBtn.setTextSize(14);
            mTFCardFormatTipsDialog.mCancelBtn.setTextColor(getResources().getColor(R.color.src_c83));

            mTFCardFormatTipsDialog.mConfirmBtn.setText(SrcStringManager.SRC_add_Initialization);
            mTFCardFormatTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    // The progress dialog only appears when the presenter accepts the format
                    // request.
                    if (mLiveConfigPresenter.forceFormatTFCard()) {
                        showTFCardFormatProgressDialog();
                    }
                }

                @Override
                public void cancel(View v) {
                }

                @Override
                public void dismiss(boolean isConfirm) {
                }
            });
        }

        if (!mTFCardFormatTipsDialog.isShowing()) {
            mTFCardFormatTipsDialog.show();
        }
    }

    /**
     * Created once and reused afterwards. The dismiss and status listeners are attached only on
     * creation.
     */
    private void showTFCardFormatProgressDialog() {
        if (mTFCardFormatProgressDialog == null) {
            mTFCardFormatProgressDialog = new ProgressBarDialog(getContext());
            mTFCardFormatProgressDialog.show();
            mTFCardFormatProgressDialog.initTFBaseView(getString(SrcStringManager.SRC_deviceSetting_Initializing));
            mTFCardFormatProgressDialog.startLoadProgress();
            // This runs on every dismissal, including after the format has succeeded, so
            // cancelForceFormatTFCard must be harmless once the format is finished.
            mTFCardFormatProgressDialog.setOnDismissListener(dialog -> mLiveConfigPresenter.cancelForceFormatTFCard());
            mTFCardFormatProgressDialog.setStatusListener(type -> {
                // 4100: the progress has completed
                if (type == 4100) {
                    JAToast2.makeText(getContext(), getString(SrcStringManager.SRC_deviceSetting_Initialization_succeeded)).show();
                }
            });
        }

        if (!mTFCardFormatProgressDialog.isShowing()) {
            mTFCardFormatProgressDialog.show();
        }
    }

    //endregion 刷新TF卡

    @Override
    public boolean checkRecording() {
        if (mLiveControlPresenter != null) {
            return mLiveControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_close_recording_operate));
        }

        return super.checkRecording();
    }

    //4G套餐试用进度框
    private IOT4GTrailTimeTipsPopupWindow trailTimeTips;

    /**
     * The trial-package type is not shown here. It is forwarded through the float bridge as a tips
     * bundle and returns early. Other types use the local popup.
     */
    @Override
    public void showIOTOnTrialTips(DeviceWrapper deviceWrapper, int number, String text) {
        if(number == X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM) {
            Bundle bundle = new Bundle();
            bundle.putString("iot_on_trail_show_tips",text);
            bundle.putBoolean("iot_on_trail_show_tips_config",false);
            bundle.putInt("iot_on_trail_show_tips_TYPE",1);
            ContactBridge.send(mFloatBridge,bundle);
            return;
        }
        // After dismissIOT4GTrailTimeTips has run, this popup is never shown again for the life of
        // the fragment, because nothing here sets the flag back to true.
        if(!shouldShowOnTrialTips) return;
        if(trailTimeTips == null){
            trailTimeTips = new IOT4GTrailTimeTipsPopupWindow(getActivity(), ((MainFragmentLiveCtrlLayoutX35Binding) mBinding).displayLiveControlFl);
            trailTimeTips.setLayoutClickListener(view ->{
                goIOTStoreRecharge(1);
            });
            trailTimeTips.enableLog();
        }
        trailTimeTips.setDeviceWrapper(deviceWrapper);
        // getHeight() returns 0 before the control layout has been measured, so an early call
        // shows the popup with no offset.
        trailTimeTips.show(-((MainFragmentLiveCtrlLayoutX35Binding) mBinding).displayLiveControlFl.getHeight());
        trailTimeTips.updateInfo(text);
    }
    /**
     * The flag is cleared straight away, but the popup is closed later through the handler. When
     * mHandler is null the flag is still cleared and the popup stays open.
     */
    private void dismissIOT4GTrailTimeTips(){
        shouldShowOnTrialTips = false;
        if(mHandler!=null){
            mHandler.post(()-> {
                if (trailTimeTips != null) {
                    trailTimeTips.dismissImmediately();
                }
            });
        }
    }

    /**
     * Does nothing when the presenter returns no bundle. LieJu style always opens the card
     * manager. Otherwise "from" 24 goes to the cloud store, 22 is resolved below, and any other
     * value goes to the card manager.
     */
    private void goIOTStoreRecharge(int type) {
        Bundle bundle = mLiveConfigPresenter.handleIOTRecharge();
        if (bundle != null) {
            int rechargeFrom = bundle.getInt("from");
            if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()) {
                startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class).putExtras(bundle));
            } else {
                if (rechargeFrom == 24) {
                    RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                            .with(bundle)
                            .navigation();
                } else if (rechargeFrom == 22) {
                    String uidKey = bundle.getString("uid_key");
                    String url = bundle.getString("recharge_url");
                    // A missing uid_key, or a non-empty recharge_url, sends the user to the
                    // official-account page. Only a present key with an empty URL reaches the
                    // cloud store.
                    if (uidKey == null || !TextUtils.isEmpty(url)) {
                        startActivity(new Intent(requireContext(), OfficialAccountRechargeActivity.class).putExtras(bundle));
                    } else {
                        // Only the trial-popup entry (type 1) tags the cloud store visit with the
                        // on-trial refer tag.
                        if (type == 1) {
                            bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_ON_TRAIL_INFO_DEVICE_PLAY.referTag);
                        }
                        RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                                .with(bundle)
                                .navigation();
                    }
                } else {
                    startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class).putExtras(bundle));
                }
            }
        }
    }

    /**
     * The trial-package type sends a dismiss flag, plus a reset flag when asked, to the float
     * bridge. For other types, if the popup was never created, the show flag is left set and later
     * tips can still appear.
     */
    @Override
    public void hideIOTOnTrialTips(DeviceWrapper deviceWrapper, int number, boolean isReset) {
        if(number == X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("iot_on_trail_dismiss_tips",true);
            if(isReset) bundle.putBoolean("iot_on_trail_reset",true);
            ContactBridge.send(mFloatBridge,bundle);
            return;
        }
        if(mHandler!=null){
            if(trailTimeTips!=null) {
                dismissIOT4GTrailTimeTips();
            }
        }
    }

    @Override
    public void openMiniProgram(LTEAPI lte, Bundle bundle) {
        // The callback is set on the shared instance before openMini and replaces any earlier
        // callback. On failure the order is: official-account page, then the recharge URL in a
        // browser, then the cloud store.
        WeChatMiniProgramUtil.getInstance().setCallback(new WeChatMiniProgramUtil.Callback() {
            @Override
            public void onFailed() {
                String rechargeUrl = lte.getRechargeUrl();
                if (!TextUtils.isEmpty(lte.getOfficialAccountRechargeUrl())) {
                    startActivity(new Intent(requireContext(), OfficialAccountRechargeActivity.class).putExtras(bundle));
                } else if (!TextUtils.isEmpty(rechargeUrl)) {
                    Uri uri = Uri.parse(rechargeUrl);
                    startBrowserWithIntent(uri, lte.useEmbeddedBrowser2Recharge());
                } else {
                    RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                            .with(bundle)
                            .navigation();
                }
            }
        });
        // Assumes the LTE object carries a mini-program config. A null there throws before the
        // callback can run.
        WeChatMiniProgramUtil.getInstance().openMini(getContext(), lte.getRechargeMiniProgram().getConfig().getId(), lte.getRechargeMiniProgram().getConfig().getPath());
    }

    @Override
    public void reconnectedAutoPlay() {
        // Stops before starting so that playback restarts on the fresh connection. The null posted
        // afterwards clears the error prompt on the float layer.
        mLiveControlPresenter.stopPlay();
        mLiveControlPresenter.startPlay();
        mHandler.post(() -> showErrorPromptOnFloat(null));
    }


    //region ContactBridge 桥接实现
    @Override
    public String bridgeTag() {
        return "Live";
    }

    //endregion ContactBridge 桥接实现

    @Override
    public void showRemindBuyCloud(DeviceWrapper deviceWrapper) {
        // Returns early when the fragment has no context, for example when it is detached.
        if (getContext() == null) return;
        if (mBuyCloudPromptDialog == null) {
            mBuyCloudPromptDialog = new AllowBuyCloudPromptDialog(getContext());
            ((AllowBuyCloudPromptDialog) mBuyCloudPromptDialog).setClickListener(new AllowBuyCloudPromptDialog.ClickListener() {
                @Override
                public boolean confirmClicked() {
                    Bundle bundle = mLiveControlPresenter.configBuyCloudParams();
                    if (bundle != null) {
                        RouterUtil.navigation("/ModuleMain/CloudStoreActivity03", bundle);
                    }

                    return true;
                }

                @Override
                public void closeClicked() {
                }
            });
        }
        if (!mBuyCloudPromptDialog.isShowing()) {
            mBuyCloudPromptDialog.show();
        }
    }

    //region RemoteSensor 的回调
    @Override
    public boolean isSetEnable() {
        // Reports disabled while the view helper is missing.
        return mViewHelper != null && mViewHelper.isSetEnable();
    }

    @Override
    public void showAllPTZLayout() {
    }

    @Override
    public void showHalfPTZLayout() {
    }

    @Override
    public void showHidePtzMoreLayout(boolean show) {
    }

    @Override
    public boolean ptzMoreLayoutIsShowing() {
        return false;
    }
    //endregion RemoteSensor 的回调

    @Override
    public void updatePtzGesture(boolean enable) {
    }

    @Override
    public void onFunctionViewLayout(View view, FunctionViewInfo viewInfo, int position) {

    }

    @Override
    public boolean onFunctionViewTouch(View view, FunctionViewInfo viewInfo, int position, MotionEvent event) {
        return false;
    }

    //region 双目门铃消息推送权限提示
    @Override
    public void showBinocularDeviceCallPermissionTips() {
        // Note the button roles here. The cancel button ("go to open") opens the system
        // notification settings. The confirm button ("see details") asks the presenter for the
        // call settings.
        if (mBinocularDeviceCallPermissionTipsDialog == null) {
            mBinocularDeviceCallPermissionTipsDialog = new CommonTipDialog(getContext());
            mBinocularDeviceCallPermissionTipsDialog.setWidthScale(0.7f);
            mBinocularDeviceCallPermissionTipsDialog.show();
            mBinocularDeviceCallPermissionTipsDialog.setCancelable(false);
            mBinocularDeviceCallPermissionTipsDialog.setCanceledOnTouchOutside(false);

            mBinocularDeviceCallPermissionTipsDialog.mCancelBtn.setText(SrcStringManager.SRC_playback_go_to_open);
            mBinocularDeviceCallPermissionTipsDialog.mConfirmBtn.setText(SrcStringManager.SRC_devicesetting_see_details);
            mBinocularDeviceCallPermissionTipsDialog.setCustomContentView(R.layout.main_dialog_x35_doorbell_permission_tips);
            mBinocularDeviceCallPermissionTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    mLiveConfigPresenter.goCallSetting();
                }

                @Override
                public void cancel(View v) {
                    tunToSetting();
                }

                @Override
                public void dismiss(boolean isConfirm) {
                }
            });
        }

        if (!mBinocularDeviceCallPermissionTipsDialog.isShowing()) {
            mBinocularDeviceCallPermissionTipsDialog.show();
        }
    }
    //endregion 双目门铃消息推送权限提示

    @Override
    public void onDeviceHangUp() {
        // Visibility is checked again inside the posted runnable, because the fragment can become
        // hidden before it runs.
        if (!getUserVisibleHint()) {
            return;
        }

        mBinding.getRoot().post(() -> {
            if (!getUserVisibleHint()) {
                return;
            }
            onHandUpClicked(((MainFragmentLiveCtrlLayoutX35Binding) mBinding).talkHandUpLl);
            JAToast2.makeText(getContext(), getSourceString(R.string.preview_Hang_up)).show();
        });
    }

    /**
     * 分屏变化
     */
    @Override
    public void screenSplitModeChange(int preScreenMode, int screenMode) {
        super.screenSplitModeChange(preScreenMode, screenMode);

        if (!mLiveConfigPresenter.supportODMSpecialSplitMode()) {
            return;
        }

        // Saved before the portrait check, so the chosen mode is stored in landscape as well.
        mLiveConfigPresenter.saveSplitOption(screenMode);
        if (!isLandscapeDisplay() && getUserVisibleHint()) {
            X35LensLinkageSensor linkageSensor = getLinkageSensor();
            if (linkageSensor == null) {
                return;
            }

            // split mode 7 is the ODM special split layout
            boolean isSplitMode3Sub1 = (7 == screenMode);
            linkageSensor.setVisibility(isSplitMode3Sub1 && mSupportPtz ? View.VISIBLE : View.GONE);

            if (!isSplitMode3Sub1 || mRenderPipe == null) {
                return;
            }

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) linkageSensor.getLayoutParams();
            // An odd selected screen index pushes the sensor down by its own height, and an even
            // index keeps it at the top. For example, index 1 gives topMargin = lp.height, and
            // index 2 gives 0.
            lp.topMargin = mRenderPipe.getSelectedScreenIndex() % 2 != 0 ? lp.height : 0;
            linkageSensor.setLayoutParams(lp);
        }
    }

    @Override
    public void onSingleClicked(int dragMode, int flag, int splitMode, int selectedPosition) {
        super.onSingleClicked(dragMode, flag, splitMode, selectedPosition);

        if (!mLiveConfigPresenter.supportODMSpecialSplitMode()) {
            return;
        }

        if (!isLandscapeDisplay() && getUserVisibleHint()) {
            if (splitMode != 7) {
                return;
            }
            X35LensLinkageSensor linkageSensor = getLinkageSensor();
            if (linkageSensor == null) {
                return;
            }

            if (linkageSensor.getVisibility() == View.VISIBLE) {
                if (mShouldShowPtzWithODM) {
                    mShouldShowPtzWithODM = false;
                } else {
                    linkageSensor.setVisibility(View.GONE);
                }
            } else if(mSupportPtz) {
                linkageSensor.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFling() {
        if (!mLiveConfigPresenter.supportODMSpecialSplitMode()) {
            return;
        }

        if (!isLandscapeDisplay() && getUserVisibleHint()) {
            if (mRenderPipe == null || 7 != mRenderPipe.getSplitMode()) {
                return;
            }
            X35LensLinkageSensor linkageSensor = getLinkageSensor();
            if (linkageSensor == null) {
                return;
            }

            linkageSensor.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the app's notification settings. The Android O and later extras differ from the older
     * app_package/app_uid extras. NEW_TASK is added to the intent before it is started.
     */
    private void tunToSetting() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra("android.provider.extra.APP_PACKAGE", getContext().getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", getContext().getApplicationInfo().uid);
        } else {
            intent.putExtra("app_package", getContext().getPackageName());
            intent.putExtra("app_uid", getContext().getApplicationInfo().uid);
        }

        // fall back to the app details page when notification settings cannot be opened
        if (intent.resolveActivity(getContext().getPackageManager()) == null) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        }

        startActivity(intent);
    }

    @Override
    public void handleBatteryLowPower() {
    }

}
