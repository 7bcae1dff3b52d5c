package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelogin.util.WeChatMiniProgramUtil;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.ProgressBarDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLenslinkageLiveCtrlLayoutX35Binding;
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

public class X35LensLinkageDeviceLiveControlFragment extends X35DisplayFragment<MainFragmentLenslinkageLiveCtrlLayoutX35Binding>
        implements X35LiveConfigContact.IView, LiveControlContact.IView,
        ContactBridge.Bridge, X35LensLinkageSensor.RemoteSensorActionListener, X35JARemoteSensor.RemoteSensorActionListener,
        DisplayFunctionRecyclerAdapter.FunctionViewStateListener, TimeoutManager.TimeoutCallback {
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();

    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();
    private ProgressBarDialog mTFCardFormatProgressDialog;
    private com.bravora.commonutils.weight.X35LoadingDialog mTFCardFormatLoadingDialog;

    private CommonTipDialog mTFCardFormatTipsDialog;

    private CommonDialog mBuyCloudPromptDialog;

    private IOT4GTrailTimeTipsPopupWindow trailTimeTips;
    private boolean shouldShowOnTrialTips = true;

    private RenderPipe mRenderPipe;

    private boolean mShouldAlwaysShowPTZ;

    private boolean mSupportPTZ = true;
    private boolean mIsAlarm = false;



    public void hideAlarmTips(){
        // While in alarm state the talk icon and tips are left as they are.
        if (mIsAlarm)
            return;
        // The icon depends on two-way talk support; the tips text colour is reset before hiding.
        mBinding.talkIv.setImageResource(mLiveConfigPresenter.isSupportTwoWayTalk() ? R.mipmap.preview_icon_call_big : R.mipmap.preview_icon_talk_big);
        mBinding.talkTipsTv.setTextColor(getResources().getColor(R.color.src_text_c2));
        mBinding.talkTipsTv.setVisibility(View.GONE);
        mBinding.holdIntercomTipRl.setVisibility(View.GONE);
    }

    private void showTFCardFormatTips(boolean showError) {
        // The loading dialog is closed first so it does not sit under the tips dialog.
        if (null != mTFCardFormatLoadingDialog && mTFCardFormatLoadingDialog.isShowing()) {
            mTFCardFormatLoadingDialog.dismiss();
        }
        // Creation and styling happen once. Content text, buttons and listener are reset on every
        // call because showError can differ between calls.
        if (null == mTFCardFormatTipsDialog) {
            mTFCardFormatTipsDialog = new CommonTipDialog(getContext());
            mTFCardFormatTipsDialog.setCanceledOnTouchOutside(false);
            mTFCardFormatTipsDialog.setCancelable(false);
            mTFCardFormatTipsDialog.show();
            mTFCardFormatTipsDialog.mTitleTv.setText(SrcStringManager.SRC_deviceSetting_Storage_Tips);
            mTFCardFormatTipsDialog.mTitleTv.setTextSize(14.0f);
            mTFCardFormatTipsDialog.mTitleTv.setVisibility(View.VISIBLE);
            mTFCardFormatTipsDialog.setTitleTopMargin(28.0f);
            mTFCardFormatTipsDialog.mConfirmBtn.setTextSize(14.0f);
            mTFCardFormatTipsDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mTFCardFormatTipsDialog.setContentMargins(0.0f, 12.0f, 0.0f, 28.0f);
        }

        if (showError) {
            mTFCardFormatTipsDialog.mContentTv.setText(getString(SrcStringManager.SRC_deviceSetting_Initialization_failed) + "\n"
                    + getString(SrcStringManager.SRC_deviceSetting_open_storage_repair));
            mTFCardFormatTipsDialog.mContentTv.setTextSize(14.0f);
            // The error variant shows only a confirm button; the non-error branch restores the
            // cancel button on the shared dialog.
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
                public void dismiss(boolean isTouchOutside) {

                }
            });
        } else {
            mTFCardFormatTipsDialog.mContentTv.setText(SrcStringManager.SRC_deviceSetting_memory_card);
            mTFCardFormatTipsDialog.mContentTv.setTextSize(14.0f);
            mTFCardFormatTipsDialog.showCancelBtn();
            mTFCardFormatTipsDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mTFCardFormatTipsDialog.mCancelBtn.setTextSize(14.0f);
            mTFCardFormatTipsDialog.mCancelBtn.setTextColor(getResources().getColor(R.color.src_c83));
            mTFCardFormatTipsDialog.mConfirmBtn.setText(SrcStringManager.SRC_add_Initialization);
            mTFCardFormatTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    // The progress dialog appears only when the presenter accepts the format
                    // request.
                    if (mLiveConfigPresenter.forceFormatTFCard()) {
                        showTFCardFormatProgressDialog();
                    }
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean isTouchOutside) {
                }
            });
        }
        // The dialog may already be open from the first-time show() above, so show() again only
        // when hidden.
        if (!mTFCardFormatTipsDialog.isShowing()) {
            mTFCardFormatTipsDialog.show();
        }
    }

    private void showTFCardFormatProgressDialog() {
        // Built once; the dismiss and status listeners are attached only on this first creation.
        if (null == mTFCardFormatProgressDialog) {
            mTFCardFormatProgressDialog = new ProgressBarDialog(getContext());
            mTFCardFormatProgressDialog.show();
            mTFCardFormatProgressDialog.initTFBaseView(getString(SrcStringManager.SRC_deviceSetting_Initializing));
            mTFCardFormatProgressDialog.startLoadProgress();
            // Any dismissal of the progress dialog cancels the forced format, so it must stay open
            // while formatting runs.
            mTFCardFormatProgressDialog.setOnDismissListener(dialog -> mLiveConfigPresenter.cancelForceFormatTFCard());
            mTFCardFormatProgressDialog.setStatusListener(status -> {
                // 4100: format finished successfully
                if (status == 4100) {
                    JAToast2.makeText(getContext(), getString(SrcStringManager.SRC_deviceSetting_Initialization_succeeded)).show();
                }
            });
        }

        if (!mTFCardFormatProgressDialog.isShowing()) {
            mTFCardFormatProgressDialog.show();
        }
    }

    @Override
    public boolean checkRecording() {
        if(mLiveControlPresenter != null) {
            return mLiveControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_close_recording_operate));
        }
        return super.checkRecording();
    }

    @Override
    public void showIOTOnTrialTips(DeviceWrapper deviceWrapper, int packageType, String iccid) {
        // The trial package type is forwarded over the float bridge instead of showing the popup
        // here, and it ignores shouldShowOnTrialTips.
        if (packageType == X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM) {
            Bundle flagTag = new Bundle();
            flagTag.putString("iot_on_trail_show_tips", iccid);
            flagTag.putBoolean("iot_on_trail_show_tips_config", false);
            flagTag.putInt("iot_on_trail_show_tips_TYPE", 1);
            ContactBridge.send(mFloatBridge, flagTag);
        } else {
            if (!shouldShowOnTrialTips) {
                return;
            }

            // The popup is built once; later calls only refresh the device, position and ICCID.
            if (trailTimeTips == null) {
                trailTimeTips = new IOT4GTrailTimeTipsPopupWindow(getActivity(), mBinding.displayLiveControlFl);
                // Tapping the popup passes tag 1, so the from-22 store path carries the on-trial
                // refer tag.
                trailTimeTips.setLayoutClickListener(view -> goIOTStoreRecharge(1));
                trailTimeTips.enableLog();
            }

            trailTimeTips.setDeviceWrapper(deviceWrapper);

            // A negative offset of the live control frame's height places the popup above that
            // frame. Before layout the height is 0, so the offset is 0.
            trailTimeTips.show(-mBinding.displayLiveControlFl.getHeight());

            trailTimeTips.updateInfo(iccid);
        }
    }

    @Override
    public void hideIOTOnTrialTips(DeviceWrapper deviceWrapper, int type, boolean adjustLocation) {

    }

    /**
     * 主动取消显示试用期提示弹窗
     */
    private void dismissIOT4GTrailTimeTips() {
        // The flag is cleared at once, so later showIOTOnTrialTips calls return early even before
        // the posted dismissal runs. With no handler the flag still flips but an open popup stays.
        shouldShowOnTrialTips = false;
        if (mHandler != null) {
            mHandler.post(() -> {
                if (trailTimeTips != null) {
                    trailTimeTips.dismissImmediately();
                }
            });
        }
    }

    /**
     * 通知去切换位置
     */
    private void changeIOT4GTrailTipsLocation() {
        Bundle flagTag = new Bundle();
        // Type 2 asks the float side to move the tips; showIOTOnTrialTips sends type 1 to show
        // them.
        flagTag.putInt("iot_on_trail_show_tips_TYPE", 2);
        flagTag.putBoolean("iot_on_trail_tips_location_change", true);
        ContactBridge.send(mFloatBridge, flagTag);
    }

    private void goIOTStoreRecharge(int tag) {
        Bundle paramsBundle = mLiveConfigPresenter.handleIOTRecharge();
        if (paramsBundle != null) {
            int from = paramsBundle.getInt("from");
            // The style check wins over "from": with this style even from 22 or 24 opens the 4G
            // card manager, not the store.
            if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()){
                startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class).putExtras(paramsBundle));
            }else if (from == 24){
                RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(paramsBundle).navigation();
            }else if (from == 22) {
                String uid = paramsBundle.getString("uid_key");
                String url = paramsBundle.getString("recharge_url");
                // The official-account page opens when there is no uid or there is a recharge URL.
                // Only a non-null uid with an empty URL reaches the cloud store. For example, uid
                // "a1" with URL "" goes to the store, and uid null with URL "" goes to the
                // official-account page.
                if (uid == null || !TextUtils.isEmpty(url)){
                    startActivity(new Intent(requireContext(), OfficialAccountRechargeActivity.class).putExtras(paramsBundle));
                }else{
                    // 不需要url的充值操作
                    if (tag == 1) {
                        paramsBundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_ON_TRAIL_INFO_DEVICE_PLAY.referTag);
                    }
                    RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(paramsBundle).navigation();
                }
            }else {
                startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class).putExtras(paramsBundle));
            }
        }
    }

    @Override
    public boolean isShouldAlwaysShowPTZ() {
        // PTZ stays permanently visible only when both flags hold; mSupportPTZ starts true.
        return mShouldAlwaysShowPTZ && mSupportPTZ;
    }

    @Override
    public boolean isSetEnable() {
        // Reports false until a view helper exists.
        return mViewHelper != null && mViewHelper.isSetEnable();
    }

    @Override
    public void bindSwitchButtonFunction(boolean hasSwitchButtons, boolean isManual) {

    }

    @Override
    public void onFunctionViewLayout(View view, FunctionViewInfo info, int position) {

    }

    @Override
    public boolean onFunctionViewTouch(View view, FunctionViewInfo info, int position, MotionEvent event) {
        return false;
    }

    @Override
    public void showOrHidePtzWhenViewChange(boolean show) {
        // When PTZ is pinned visible, or PTZ is unsupported, view changes leave the sensor view
        // alone.
        if(!mShouldAlwaysShowPTZ && mSupportPTZ) {
            mBinding.displayPtzControlSensorV.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showHidePtzMoreLayout(boolean isShow) {

    }

    @Override
    public boolean ptzMoreLayoutIsShowing() {
        return false;
    }

    @Override
    public void showAllPTZLayout() {

    }

    @Override
    public void showHalfPTZLayout() {

    }

    @Override
    public String bridgeTag() {
        // "Live" is the tag this fragment answers to on the contact bridge.
        return "Live";
    }



    @Override
    public void updatePtzGesture(boolean fullScreenGesture) {

    }

    @Override
    public void handleBatteryLowPower() {

    }

    @Override
    public void openMiniProgram(LTEAPI mCurrentLteInfoResult, Bundle paramsBundle) {
        // The failure callback is registered before openMini so it is in place when the open
        // attempt reports back.
        WeChatMiniProgramUtil.getInstance().setCallback(new WeChatMiniProgramUtil.Callback() {
            @Override
            public void onFailed() {
                String url = mCurrentLteInfoResult.getRechargeUrl();
                // On mini-program failure the fallbacks run in order: official-account page, then
                // recharge URL in a browser, then the cloud store.
                if (!TextUtils.isEmpty(mCurrentLteInfoResult.getOfficialAccountRechargeUrl())) {
                    startActivity(new Intent(requireContext(), OfficialAccountRechargeActivity.class).putExtras(paramsBundle));
                } else if (!TextUtils.isEmpty(url)) {
                    Uri rechargeUri = Uri.parse(url);
                    startBrowserWithIntent(rechargeUri, mCurrentLteInfoResult.useEmbeddedBrowser2Recharge());
                } else {
                    RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(paramsBundle).navigation();
                }
            }
        });
        WeChatMiniProgramUtil.getInstance().openMini(getContext(), mCurrentLteInfoResult.getRechargeMiniProgram().getConfig().getId(), mCurrentLteInfoResult.getRechargeMiniProgram().getConfig().getPath());
    }

    @Override
    public void startBrowserWithIntent(Uri uri) {

    }

    @Override
    public void reconnectedAutoPlay() {
        // Loading is shown before playback restarts. Clearing the float error prompt is posted to
        // the handler rather than run inline.
        mRenderPipe.showLoading(getChannel());
        mLiveControlPresenter.startPlay();
        mHandler.post(() -> showErrorPromptOnFloat(null));
    }

    @Override
    public void showRemindBuyCloud(DeviceWrapper deviceWrapper) {
        // Without a context, as when detached, no dialog is built or shown.
        if (getContext() == null){
            return;
        }
        // The prompt dialog is built once and reused; a second call only shows it if hidden.
        if (mBuyCloudPromptDialog == null){
            AllowBuyCloudPromptDialog allowBuyCloudPromptDialog = new AllowBuyCloudPromptDialog(getContext());
            allowBuyCloudPromptDialog.setClickListener(new AllowBuyCloudPromptDialog.ClickListener() {
                @Override
                public boolean confirmClicked() {
                    Bundle paramsBundle = mLiveControlPresenter.configBuyCloudParams();
                    if (paramsBundle != null){
                        RouterUtil.navigation("/ModuleMain/CloudStoreActivity03", paramsBundle);
                    }
                    // Returns true even when no store parameters were produced and nothing opens.
                    return true;
                }

                @Override
                public void closeClicked() {

                }
            });
            mBuyCloudPromptDialog = allowBuyCloudPromptDialog;
        }
        if (!mBuyCloudPromptDialog.isShowing()){
            mBuyCloudPromptDialog.show();
        }
    }

    @Override
    public void showBannerAd(View bannerImageView, View deleteImageView, int position, ADInfo.DataBean dataBean) {

    }

    @Override
    public void closeBannerAd() {

    }

    @Override
    public void showFloatAd(View iconImageView, View closeImageView) {

    }

    @Override
    public void closeFloatAd() {

    }

    @Override
    public void clickFloatOrBannerAd(ADInfo.DataBean dataBean, int jumpType, boolean isFromFloat) {

    }

    @Override
    public void updateVisualSplicingDisplay() {
        mLiveControlPresenter.updateVisualSplicingDisplay();
    }

    private void showBatteryOnFloat(String electricity, int type, boolean isCharging) {

    }



}
