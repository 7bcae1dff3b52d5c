package com.bravora.modulemain.mvpdisplay.fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.dalvafen.bussiness.helper.ProcessDetectHelper;
import com.dalvafen.device.dialog.DevicePwdDialog;
import com.dalvafen.http.pojo.cloud.ActivityParticipateInfo;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelogin.util.WeChatMiniProgramUtil;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.CloudStoragePackageDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.BaseCommonH5Activity;
import com.bravora.modulemain.activity.setting.SingleSettingActivityV2;
import com.bravora.modulemain.adapter.X35DeviceListAdapter;
import com.bravora.modulemain.base.BaseRefreshMVPFragment;
import com.bravora.modulemain.databinding.MainFragmentX35DeviceListBinding;
import com.bravora.modulemain.dialog.ActivePanelDialog;
import com.bravora.modulemain.dialog.DeviceBindSuccessDialog;
import com.bravora.modulemain.dialog.LoginAlertDialog;
import com.bravora.modulemain.dialog.PIRHintDialog;
import com.bravora.modulemain.dialog.ReceiveAdCloudSuccessDialog;
import com.bravora.modulemain.feature.binocular.mvvm.view.X35DevSettingBinocularActivity;
import com.bravora.modulemain.mvpdisplay.contact.X35DeviceListContact;
import com.bravora.modulemain.mvpdisplay.presenter.X35DeviceListPresenter;
import com.bravora.modulemain.x350.view.X35DevSettingGatewayActivity;
import com.bravora.modulemain.x350.view.X35DevSettingSingleActivity;
import com.bravora.modulesrc.SrcStringManager;

public class X35DeviceListFragment extends BaseRefreshMVPFragment<MainFragmentX35DeviceListBinding> implements X35DeviceListContact.IView {
    private ProcessDetectHelper.DetectInterceptor mDetectInterceptor;

    private DeviceBindSuccessDialog mDeviceBindSuccessDialog;

    private X35DeviceListAdapter mListAdapter;

    private final X35DeviceListContact.Presenter mPresenter = new X35DeviceListPresenter();

    @Override
    public void handleShareDev(Bundle intentData) {
        // Writes into the caller's bundle, so the same Bundle object reaches the share screen with
        // "from" set to "1".
        intentData.putString("from", "1");
        RouterUtil.build("/ModuleMain/DeviceShareActivity")
                .with(intentData)
                .navigation();
    }

    @Override
    public void handleCloudVideoDev(Bundle intentData, DeviceWrapper deviceItem) {
        // The play type is set on the device's cache before the display activity is opened with
        // the same bundle.
        deviceItem.getDisplay().getCache().setPlayType(1);
        RouterUtil.navigation("/ModuleMain/X35CommonDisplayActivity", intentData);
    }

    @Override
    public void handlePlayDev(Bundle intentData, DeviceWrapper deviceItem) {
        // Stops here when the device password is empty; the helper decides what the user sees.
        if(handleDevicePasswordEmpty(deviceItem)){
            return;
        }
        String routerData = "/ModuleMain/X35CommonDisplayActivity";

        if(deviceItem.isTripleCameraDevice()){
            routerData = "/ModuleMain/X35TripleCameraDeviceDisplayActivity";
        }

        // The route checks run in order and each match overwrites the previous one, so later kinds
        // take priority: dual-camera over triple, panorama over both, binocular over all.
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
            // Bundle.getInt returns 0 when "from" is absent, so a bundle without it also routes to
            // the message centre; only 5 opens the dual-camera display.
            if (intentData.getInt("from") != 5) {
                routerData = "/ModuleMain/X35BinocularMessageCentreActivity";
            } else {
                routerData = "/ModuleMain/X35DualCameraDeviceDisplayActivity";
            }
        }

        // FLAG_ACTIVITY_SINGLE_TOP reuses the display activity if it is already on top instead of
        // stacking a second copy.
        RouterUtil.build(routerData)
                .with(intentData)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(requireContext());

        // The data-usage toast is shown only for panorama devices and only after navigation has
        // been started, when the phone is on mobile data.
        if (isAngleLensDevice && NetworkUtil.isMobile(getContext())) {
            showToast(SrcStringManager.SRC_preview_data_consumption);
        }
    }

    @Override
    public void handleAlarmDev(Bundle intentData) {
        // CLEAR_TOP together with CLEAR_TASK clears the existing task before the alert screen
        // starts.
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
        // Checks run in priority order: a panorama NVR still gets the panorama settings, and a
        // binocular device is never routed by channel count. Both NVRs and multi-channel devices
        // share the gateway settings screen.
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
        RouterUtil.navigation("/ModuleDevice/DeviceCodeActivity", intentData);
    }

    private CommonTipDialog mBindCatDialog;

    @Override
    public void showBindTmallCat() {
        if (getActivity() == null) {
            return;
        }
        // The dialog is built and styled only once; later calls reuse the same instance and only
        // re-show it if it is hidden.
        if (mBindCatDialog == null) {
            mBindCatDialog = new CommonTipDialog(getActivity());
            // show() is called on the first build before the fields are set, so the isShowing
            // check below skips a second show for that call.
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
                    // Request code 550 identifies this result in onActivityResult.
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

    private CommonTipDialog mLoginAlertDialog;

    @Override
    public void showLoginAccount() {
        if (getActivity() == null) {
            return;
        }
        if (mLoginAlertDialog == null) {
            mLoginAlertDialog = new LoginAlertDialog(getActivity());
        }
        if (!mLoginAlertDialog.isShowing()) {
            mLoginAlertDialog.show();
        }
    }

    @Override
    public void startBrowserWithIntent(Uri uri, boolean isRecharge, boolean isEmbeddedBrowser) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (isRecharge) {
            // When the recharge alert is enabled, the alert dialog decides how the intent is
            // opened, and nothing is launched here.
            if (JAODMManager.mJAODMManager.getJaMe().isRechargeAlertEnable()) {
                showRechargeAlertDialog(intent, isEmbeddedBrowser);
            } else {
                if (!isEmbeddedBrowser) {
                    // The interceptor flag is set only when an external activity was actually
                    // started; the embedded H5 page never sets it.
                    if (IntentUtils.startActivity(getContext(), intent)) {
                        if (mDetectInterceptor != null) {
                            mDetectInterceptor.setInterceptFlag(true, -1);
                        }
                    }
                } else {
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
        // Fallback order when the mini program cannot be opened: official-account recharge page,
        // then the recharge URL in a browser, then the cloud store.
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
        WeChatMiniProgramUtil.getInstance().openMini(getContext(), lte.getRechargeMiniProgram().getConfig().getId(), lte.getRechargeMiniProgram().getConfig().getPath());
        // Set right after openMini is called, whether or not the mini program opens.
        if (mDetectInterceptor != null) {
            mDetectInterceptor.setInterceptFlag(true, -1);
        }
    }

    @Override
    public void refreshItem(DeviceWrapper deviceWrapper) {
        if (mListAdapter != null) {
            mListAdapter.updateItem(deviceWrapper);
        }
        // The unread count is refreshed even when the adapter is not yet created.
        mPresenter.updateUnreadCountUi();
    }

    @Override
    public void handleModifyPwdToServerResult(boolean result, DeviceWrapper deviceItem, int channel) {
        hideLoadingDialog();
        if (result) {
            // Playback continues only if the presenter returns a bundle; the new-password dialog
            // is closed on success either way.
            Bundle bundle = mPresenter.handleDevPlay(deviceItem, channel, false);
            if (bundle != null) {
                handlePlayDev(bundle, deviceItem);
            }
            if (mInputNewPwdDialog != null && mInputNewPwdDialog.isShowing()) {
                mInputNewPwdDialog.dismiss();
            }
        } else {
            // On failure the password dialog stays open so the user can retry.
            showToast(SrcStringManager.SRC_devicelist_Password_setting_failed);
        }
    }

    private PIRHintDialog mPairDialog;

    @Override
    public void channelNotSupportPairOnline() {
        if (getActivity() == null) {
            return;
        }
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
        showLimitOtherCardDialog();
    }

    private CommonTipDialog mConnectWifiDialog;
    @Override
    public void showConnectWifiWithSsid(String ssidName) {
        if(getActivity() == null){
            return;
        }

        // Only the fixed parts are set once; the content text is rebuilt on every call because the
        // SSID can differ.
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
        try {
            // If the format string does not match the argument, the unformatted text is shown
            // instead.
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
        showToast(R.string.person_feedback_camera_offline);
    }

    @Override
    public void showBlackWhiteToast(int strId) {
        ToastUtils toastUtils = new ToastUtils();
        toastUtils.setBgColor(getResources().getColor(R.color.src_black_light_80));
        toastUtils.setTextColor(getResources().getColor(R.color.src_c8));
        // Toast anchored to the top with a fixed 182.35dp offset converted to pixels.
        toastUtils.setGravity(Gravity.TOP, 0, ConvertUtils.dp2px(182.35f));
        toastUtils.show(strId);
        // Clears the password field so the user re-enters it after the message.
        if (mInputNewPwdDialog != null) {
            mInputNewPwdDialog.mPwdEt.setText("");
        }
    }

    @Override
    public void showDevPwdIncorrect(DeviceWrapper deviceWrapper) {
        initForgotPasswdDialog(deviceWrapper);
    }

    @Override
    public void handleRetryConnectAfter(DeviceWrapper deviceWrapper) {
        // The boolean result of the empty-password check is not used here; it is called only for
        // its prompt.
        handleDevicePasswordEmpty(deviceWrapper);
    }

    @Override
    public void showDevPortNotSupportSetting(String devName) {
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
            // Reload uses the same request argument as the purchase and claim handlers below.
            mPresenter.requestListData(11);
        }
    }

    @Override
    public void finishRefresh() {
        if (mRefreshCallback != null) {
            mRefreshCallback.refreshComplete();
        }
    }

    private DevicePwdDialog mInputNewPwdDialog;

    @Override
    public void remindDevPwdEmpty(DeviceWrapper deviceWrapper, boolean isNvr) {
        // For NVRs the confirm text is 0 and confirm does nothing, so only non-NVR devices go on
        // to the change-password dialog.
        showContentPromptDialog(SrcStringManager.SRC_adddevice_set_device_password
                , isNvr ? SrcStringManager.SRC_share_device_NVR_set_password : SrcStringManager.SRC_share_device_set_password
                , isNvr ? 0 : SrcStringManager.SRC_setting_password
                , SrcStringManager.SRC_cancel
                , new CommonTipDialog.ClickListener() {

                    @Override
                    public void confirm(View view) {
                        // NVR passwords are not changed from this dialog.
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
        // Any loading dialog is closed before the alert toast appears.
        hideLoadingDialog();
        AlertToast.makeText(getContext(), msgId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAlertMessageWithImage(int msgId, int imageSrc) {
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
        hideLoadingDialog();
        AlertToast resultToast = new AlertToast(getActivity());
        // On success the list is reloaded so the new cloud state shows, before the toast and the
        // promotion follow-up.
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

    private ActivePanelDialog mActivePanelDialog;

    @Override
    public void showBatteryCloudResult(final DeviceWrapper deviceWrapper, boolean result, GoodsInfo goodsInfo) {
        // On success the list is reloaded and the package length from goodsInfo is shown;
        // goodsInfo must be non-null here.
        if (result) {
            if (mRefreshCallback != null) {
                //下拉刷新
                mRefreshCallback.showRefresh();
            }
            // refresh cloud state.
            mPresenter.requestListData(11);

            CloudStoragePackageDialog dialog = new CloudStoragePackageDialog(getContext());
            dialog.show();
            dialog.setCloudPackageName(goodsInfo.getService_length());
        } else {
            JAToast2.makeText(getContext(), "网络异常，领取失败").show();
        }
    }

    private ReceiveAdCloudSuccessDialog mReceiveAdCloudSuccessDialog;

    @Override
    public void showNewDeviceAdCloudResult(DeviceWrapper deviceWrapper, boolean result, GoodsInfo goodsInfo) {
        if (result) {
            if (mRefreshCallback != null) {
                //下拉刷新
                mRefreshCallback.showRefresh();
            }
            mPresenter.requestListData(11);
            // The bind-success dialog is created once and reused; the service length is set after
            // show on every success.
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
            mActivePanelDialog.setDeviceWrapper(deviceWrapper);
            // The reward dialog appears only while the device still has claims left today; at zero
            // a toast is shown instead.
            if (deviceWrapper.getCloud().activityAllowTimes() > 0) {
                if(!mReceiveAdCloudSuccessDialog.isShowing()) {
                    mReceiveAdCloudSuccessDialog.show();
                }
                // Both the service length from the response and the remaining claim count are
                // shown, so info must carry data on success.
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
}
