package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import com.blankj.utilcode.util.SizeUtils;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.dalvafen.modulelogin.util.WeChatMiniProgramUtil;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.ProgressBarDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.commonutils.weight.X35LoadingDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.X35PlayDateRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentEventCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.CloudEquityTipsDialog;
import com.bravora.modulemain.dialog.CloudEventEmptyHelpDialog;
import com.bravora.modulemain.mvpdisplay.activity.OfficialAccountRechargeActivity;
import com.bravora.modulemain.mvpdisplay.contact.EventConfigContact;
import com.bravora.modulemain.mvpdisplay.contact.EventControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.CommonEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35EventConfigPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.x350.view.X35DevSetting4gCardManagerActivity;
import com.bravora.modulesrc.SrcStringManager;

public class X35EventControlFragment extends X35DisplayFragment<MainFragmentEventCtrlLayoutX35Binding> implements EventConfigContact.IView, EventControlContact.IView,
        ContactBridge.Bridge, DisplayFunctionRecyclerAdapter.FunctionViewStateListener, RadioGroup.OnCheckedChangeListener, X35PlayDateRecyclerAdapter.OnItemClickListener {

    private EventConfigContact.Presenter mEventConfigPresenter = new X35EventConfigPresenter();
    private X35LoadingDialog mTFCardFormatLoadingDialog;
    private ProgressBarDialog mTFCardFormatProgressDialog;
    private CommonTipDialog mTFCardFormatTipsDialog;
    private CloudEquityTipsDialog mPlaybackFastBuyCloudTipsDialog;
    private CloudEventEmptyHelpDialog mCloudEventEmptyHelpDialog;

    /**
     * Not final and may be null. checkRecording and goCloudEventEmptyHelpPage test it, while the
     * other callers assume it is set.
     */
    private EventControlContact.Presenter mEventControlPresenter;
    private final EventControlContact.Presenter mCommonEventControlPresenter = new CommonEventControlPresenter();
    private RenderPipe mRenderPipe;

    private void showTFCardFormatTips(boolean isFormatError) {
        // Closes the loading dialog first so the tips dialog does not stack on top of it.
        if (null != mTFCardFormatLoadingDialog && mTFCardFormatLoadingDialog.isShowing()) {
            mTFCardFormatLoadingDialog.dismiss();
        }
        if (null == mTFCardFormatTipsDialog) {
            mTFCardFormatTipsDialog = new CommonTipDialog(getContext());
            mTFCardFormatTipsDialog.setCancelable(false);
            mTFCardFormatTipsDialog.setCanceledOnTouchOutside(false);

            // The dialog is shown before its title and buttons are styled. Keep that order when
            // moving this setup.
            mTFCardFormatTipsDialog.show();
            mTFCardFormatTipsDialog.mTitleTv.setText(SrcStringManager.SRC_deviceSetting_Storage_Tips);
            mTFCardFormatTipsDialog.mTitleTv.setTextSize(14f);
            mTFCardFormatTipsDialog.mConfirmBtn.setTextSize(14f);
            mTFCardFormatTipsDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
        }
        // One dialog instance serves both modes, so each branch sets the content, buttons and
        // listener again. Settings from the previous call would otherwise remain.
        if (isFormatError) {
            mTFCardFormatTipsDialog.mContentTv.setText(getString(SrcStringManager.SRC_deviceSetting_Initialization_failed) + "\n" + getString(SrcStringManager.SRC_deviceSetting_open_storage_repair));
            mTFCardFormatTipsDialog.mContentTv.setTextSize(14f);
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
                public void dismiss(boolean isClickDismiss) {

                }
            });
        } else {
            // The error branch hides the cancel button, so this branch must make it and the
            // content visible again.
            mTFCardFormatTipsDialog.mContentTv.setVisibility(View.VISIBLE);
            mTFCardFormatTipsDialog.setTitleTopMargin(28);
            mTFCardFormatTipsDialog.mContentTv.setText(SrcStringManager.SRC_deviceSetting_memory_card);
            mTFCardFormatTipsDialog.mContentTv.setTextSize(14f);
            mTFCardFormatTipsDialog.mCancelBtn.setVisibility(View.VISIBLE);
            mTFCardFormatTipsDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mTFCardFormatTipsDialog.mCancelBtn.setTextSize(14f);
            mTFCardFormatTipsDialog.mCancelBtn.setTextColor(getResources().getColor(R.color.src_c83));
            mTFCardFormatTipsDialog.mConfirmBtn.setText(SrcStringManager.SRC_add_Initialization);
            mTFCardFormatTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    // 强制格式化TF卡，发起成功后显示进度弹窗
                    if (mEventControlPresenter.forceFormatTFCard()) {
                        showTFCardFormatProgressDialog();
                    }
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean isClickDismiss) {

                }
            });
        }
        if (!mTFCardFormatTipsDialog.isShowing()) {
            mTFCardFormatTipsDialog.show();
        }
    }

    private void showTFCardFormatProgressDialog() {
        // Built and started only on the first call. Later calls just show it again if it is
        // hidden.
        if (mTFCardFormatProgressDialog == null) {
            mTFCardFormatProgressDialog = new ProgressBarDialog(getContext());
            mTFCardFormatProgressDialog.show();
            mTFCardFormatProgressDialog.initTFBaseView(getString(SrcStringManager.SRC_deviceSetting_Initializing));
            mTFCardFormatProgressDialog.startLoadProgress();
            // Any dismissal, including a back press, cancels the forced format through the
            // presenter, so the progress dialog must stay up while formatting runs.
            mTFCardFormatProgressDialog.setOnDismissListener((dialog) -> {
                mEventControlPresenter.cancelForceFormatTFCard();
            });
            mTFCardFormatProgressDialog.setStatusListener(state -> {
                // Only state 0x1004 shows the success toast; every other state reported by the
                // progress dialog is ignored here.
                if (state == 0x1004) {
                    JAToast2.makeText(getContext(), getString(SrcStringManager.SRC_deviceSetting_Initialization_succeeded)).show();
                }
            });
        }
        if (!mTFCardFormatProgressDialog.isShowing()) {
            mTFCardFormatProgressDialog.show();
        }
    }

    private void showPlaybackFastBuyCloudTipsDialog() {
        // Created once and reused. The buy action always passes the fast-play refer tag to the
        // cloud store.
        if (null == mPlaybackFastBuyCloudTipsDialog) {
            mPlaybackFastBuyCloudTipsDialog = new CloudEquityTipsDialog(getContext());
            mPlaybackFastBuyCloudTipsDialog.setCanceledOnTouchOutside(false);
            mPlaybackFastBuyCloudTipsDialog.setFixWidth(true);
            mPlaybackFastBuyCloudTipsDialog.show();
            mPlaybackFastBuyCloudTipsDialog.setClickListener(v -> {
                mEventConfigPresenter.gotoCloudStoreIfCan(ReferConstant.CloudStoreV03.REFER_CLOUD_PLAYBACK_FAST_PLAY.referTag);
            });
        }
        if (!mPlaybackFastBuyCloudTipsDialog.isShowing()) {
            mPlaybackFastBuyCloudTipsDialog.show();
        }
    }

    @Override
    public boolean checkRecording() {
        // The presenter can be unset; in that case the base class decides.
        if (null != mEventControlPresenter) {
            return mEventControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_close_recording_operate));
        }
        return super.checkRecording();
    }

    public void forcePlayLocal() {
        // Checking a RadioButton inside a RadioGroup unchecks its sibling and notifies the group's
        // checked-change listener, if one is set.
        mBinding.playbackTfRecordRb.setChecked(true);
    }

    public void forcePlayCloud() {
        mBinding.playbackCloudRecordRb.setChecked(true);
    }

    @Override
    public void showIOTOnTrialTips(DeviceWrapper deviceInfo, int numType, String trialTips) {
        // Other package types are ignored. The "iot_on_trail" keys are spelled as the receiving
        // side reads them, so they must not be corrected here alone.
        if (numType == X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM) {
            Bundle bundle = new Bundle();
            bundle.putString("iot_on_trail_show_tips", trialTips);
            bundle.putBoolean("iot_on_trail_show_tips_config", false);
            bundle.putInt("iot_on_trail_show_tips_TYPE", 2);
            ContactBridge.send(mFloatViewBridge, bundle);
            updateDeviceItemAfterExit();
        }
    }

    private void controlIOT4GTrailTimeTips(boolean isPreviewMode) {
        Bundle params = new Bundle();
        params.putBoolean("iot_on_trail_count", isPreviewMode);
        params.putInt("iot_on_trail_show_tips_TYPE", 2);
        ContactBridge.send(mFloatViewBridge, params);
    }

    private void changeIOTOnTrialStatus() {
        // Runs only while the common presenter is active and the preview-with-playback timeout tag
        // is set. It stops playback, clears the counting and timeout tags, then tells the float
        // view to reset.
        if (mEventControlPresenter.equals(mCommonEventControlPresenter)
                && IOTOnTrialTipsTool.getDefault().getTipsTimeOutTag("preview_with_playback", false)) {
            mEventControlPresenter.stopPlay(true);
            IOTOnTrialTipsTool.getDefault().setTipsTimeCounting("preview_with_playback", false);
            IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
            Bundle bundle = new Bundle();
            bundle.putBoolean("iot_on_trail_reset", true);
            ContactBridge.send(mFloatViewBridge, bundle);
        }
    }

    private void goIOTStoreRecharge(int type) {
        Bundle bundle = mEventConfigPresenter.handleIOTRecharge();
        if (null != bundle) {
            final int from = bundle.getInt("from");
            // The LieJu style check wins over the from value. Only otherwise are 24 and 22 routed;
            // any other value opens the 4G card manager. A null bundle opens nothing.
            if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()) {
                startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class).putExtras(bundle));
            } else if (from == 24) {
                RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                        .with(bundle).navigation();
            } else if (from == 22) {
                String key = bundle.getString("uid_key");
                String rechargeUrl = bundle.getString("recharge_url");
                // The official account page opens when there is no uid_key or when a recharge_url
                // is present. Only a keyed request without a URL goes to the cloud store.
                if ((null == key) || !TextUtils.isEmpty(rechargeUrl)) {
                    startActivity(new Intent(requireContext(), OfficialAccountRechargeActivity.class).putExtras(bundle));
                } else {
                    RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                            .with(bundle).navigation();
                }

            } else {
                startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class).putExtras(bundle));
            }
        }
    }

    @Override
    public void hideIOTOnTrialTips(DeviceWrapper deviceInfo, int numType, boolean isNeedTimeReset) {
        if (numType == X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("iot_on_trail_dismiss_tips", true);
            // The timeout tag is cleared only together with a requested reset, so the float view
            // and IOTOnTrialTipsTool stay in step.
            if (isNeedTimeReset) {
                bundle.putBoolean("iot_on_trail_reset", true);
                IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
            }
            ContactBridge.send(mFloatViewBridge, bundle);
        }
    }

    /**
     * 小程序接口调用
     */
    @Override
    public final void openMiniProgram(LTEAPI lteObject, Bundle bundle) {
        // The callback is set on the shared instance before openMini, so a failure reported during
        // the call is handled. It replaces any earlier callback.
        WeChatMiniProgramUtil.getInstance().setCallback(new WeChatMiniProgramUtil.Callback() {
            @Override
            public void onFailed() {
                String rechargeUrl = lteObject.getRechargeUrl();
                String h5StoreUrl = lteObject.getOfficialAccountRechargeUrl();
                // The official account URL is preferred over the recharge URL. If both are empty,
                // the failure leads nowhere.
                if (!TextUtils.isEmpty(h5StoreUrl)) {
                    startActivity(new Intent(getContext(), OfficialAccountRechargeActivity.class).putExtras(bundle));
                } else if (!TextUtils.isEmpty(rechargeUrl)) {
                    RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                            .with(bundle).navigation();
                }
            }
        });
        WeChatMiniProgramUtil.getInstance().openMini(getContext(), lteObject.getRechargeMiniProgram().getConfig().getId(), lteObject.getRechargeMiniProgram().getConfig().getPath());
    }

    @Override
    public void reconnectedAutoPlay() {
        // 显示加载框
        mRenderPipe.showLoading(getChannel());
        // Playback resumes from the second currently shown on the timeline, not from the start.
        mEventControlPresenter.startPlay(mBinding.playbackTimeDtv.getCurrentTimeInSecond());
    }

    private void checkShouldShowSignalWeakTips() {
        if (null != mHandler) {
            // Removing the pending message before posting debounces repeated calls. Only the last
            // call within one second delivers message 99. With no handler, nothing is scheduled.
            mHandler.removeMessages(99);
            mHandler.sendEmptyMessageDelayed(99, 1000);
        }
    }

    // 云事件没有加载出来帮助页跳转
    private void goCloudEventEmptyHelpPage(int buyPageFrom) {
        // The method returns without navigating when there is no presenter or device.
        if (null == mEventControlPresenter) {
            return;
        }
        DeviceWrapper deviceWrapper = mEventControlPresenter.getDeviceWrapper();
        if (null == deviceWrapper) return;
        Bundle bundle = new Bundle();
        bundle.putBoolean("newhelpandfeedback", false);
        switch (buyPageFrom) {
            // Cases 7, 8 and 9 map to cloudeventempty 0, 1 and 2 with the device id. Any other
            // value, such as the -1 from the empty-event dialog, gets -1 and no esee_id.
            case 7:
                bundle.putString("esee_id", deviceWrapper.getUID());
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.HelpCenter.REFER_EVENT_PLAY_BACK_PAGE.referTag);
                bundle.putInt("cloudeventempty", 0);
                break;
            case 8:
                bundle.putString("esee_id", deviceWrapper.getUID());
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.HelpCenter.REFER_EVENT_PLAY_BACK_PAGE.referTag);
                bundle.putInt("cloudeventempty", 1);
                break;
            case 9:
                bundle.putString("esee_id", deviceWrapper.getUID());
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.HelpCenter.REFER_EVENT_PLAY_BACK_PAGE.referTag);
                bundle.putInt("cloudeventempty", 2);
                break;
            default:
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.HelpCenter.REFER_CLOUD_EVENT_HELP_DIALOG_MORE.referTag);
                bundle.putInt("cloudeventempty", -1);
                break;
        }
        RouterUtil.build("/ModulePerson/HelpAndFeedBackActivity").with(bundle).navigation();
    }

    private void showCloudEventEmptyDialog() {
        if (null == mCloudEventEmptyHelpDialog) {
            mCloudEventEmptyHelpDialog = new CloudEventEmptyHelpDialog(getContext());
            mCloudEventEmptyHelpDialog.setLinkTextListener(new CloudEventEmptyHelpDialog.ILinkTextListener() {
                @Override
                public void goCloudManagePage() {
                    Bundle cloudServiceBundle = mEventConfigPresenter.getCloudServiceBundle();
                    // With no cloud service bundle, the link does nothing.
                    if (null != cloudServiceBundle) {
                        RouterUtil.build("/ModuleMain/CloudServiceActivityV2").with(cloudServiceBundle).navigation();
                    }
                }

                @Override
                public void goCloudEventMoreHelpPage() {
                    // -1 selects the default branch: the help-dialog refer tag with no device id.
                    goCloudEventEmptyHelpPage(-1);
                }
            });
        }
        mCloudEventEmptyHelpDialog.show();
    }

    /**
     * A touch listener that turns a short, nearly stationary press into onClick. Subclasses supply
     * onClick.
     */
    public abstract static class CustomRadioButtonTouchListener implements View.OnTouchListener {
        private final int MAX_CLICK_DISTANCE = SizeUtils.dp2px(10);
        private float downX;
        private float downY;
        boolean isPressed = true;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isPressed = true;
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (isPressed) {
                        float upX = event.getX();
                        float upY = event.getY();
                        float xDiff = Math.abs(upX - downX);
                        float yDiff = Math.abs(upY - downY);
                        // Both axes must move strictly less than 10 dp. At a density of 3 that is
                        // 30 px: a 29 px drift still clicks, 30 px does not.
                        if (xDiff < MAX_CLICK_DISTANCE && yDiff < MAX_CLICK_DISTANCE) {
                            onClick(v);
                        }
                    }
                    isPressed = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Clearing the flag on cancel means a later UP without a fresh DOWN does not
                    // click.
                    isPressed = false;
                    break;
            }
            return true;
        }

        abstract void onClick(View v);
    }

    @Override
    public String bridgeTag() {
        return "event";
    }

    @Override
    public boolean isPlayback() {
        return true;
    }

    @Override
    public void onFunctionViewLayout(View view, FunctionViewInfo info, int position) {

    }

    @Override
    public boolean onFunctionViewTouch(View view, FunctionViewInfo info, int position, MotionEvent event) {
        return false;
    }

    @Override
    public void requestSDWritePermissions() {

    }

    @Override
    public void unbindInstallModeFunction() {

    }

    @Override
    public void unbindCloudServiceFunction() {

    }

    @Override
    public void unbindPanoramaFunction() {

    }

    @Override
    public void bindPanoramaFunction() {

    }

    @Override
    public void unbindCruiseFunction() {

    }

    @Override
    public void bindCruiseFunction() {

    }

    @Override
    public void bindCloudServiceFunction() {

    }

    @Override
    public void bindAspectFunction() {
    }
}
