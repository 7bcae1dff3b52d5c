package com.bravora.modulemain.mvpdisplay.fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.dalvafen.bussiness.helper.ProcessDetectHelper;
import com.dalvafen.device.dialog.DevicePwdDialog;
import com.dalvafen.http.pojo.cloud.ActivityDetailInfo;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelogin.ad.bean.RewardVideSkipAdCache;
import com.dalvafen.modulelogin.util.render.RewardVideoFreeAdUtils;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.CheckPassword;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.setting.SingleSettingActivityV2;
import com.bravora.modulemain.adapter.X35DeviceListAdapter;
import com.bravora.modulemain.base.BaseRefreshMVPFragment;
import com.bravora.modulemain.databinding.MainFragmentX35DeviceListBinding;
import com.bravora.modulemain.dialog.ActivePanelDialog;
import com.bravora.modulemain.dialog.CloudIntroduceDialog;
import com.bravora.modulemain.dialog.DeviceQrCodeDialog;
import com.bravora.modulemain.dialog.FreeCloudStorageDialog;
import com.bravora.modulemain.dialog.ShareDeviceDialog;
import com.bravora.modulemain.dialog.ShareModifyPwdDialog;
import com.bravora.modulemain.dialog.X35DeviceEditDialog;
import com.bravora.modulemain.dialog.X35ListMoreDialog;
import com.bravora.modulemain.feature.binocular.mvvm.view.X35DevSettingBinocularActivity;
import com.bravora.modulemain.helper.UserContractHelper;
import com.bravora.modulemain.mvpdisplay.contact.X35DeviceListContact;
import com.bravora.modulemain.mvpdisplay.presenter.X35DeviceListPresenter;
import com.bravora.modulemain.x350.view.X35DevSettingGatewayActivity;
import com.bravora.modulemain.x350.view.X35DevSettingSingleActivity;
import com.bravora.modulesrc.SrcStringManager;

public class X35DeviceListFragment extends BaseRefreshMVPFragment<MainFragmentX35DeviceListBinding> implements X35DeviceListContact.IView {

    private X35DeviceListAdapter mListAdapter;
    private final X35DeviceListContact.Presenter mPresenter = new X35DeviceListPresenter();

    private DevicePwdDialog mPwdDialog;
    private X35DeviceEditDialog mEditDialog;
    private X35ListMoreDialog mListMoreDialog;
    private ShareDeviceDialog mShareDialog;
    private ShareModifyPwdDialog mModifyPwdDialog;
    private CommonTipDialog mPromptDialog;
    private boolean odmYiShunXiangStyle;
    private boolean mFocus = false;
    private boolean mASMTStyle;
    private ProcessDetectHelper.DetectInterceptor mDetectInterceptor;

    private CloudIntroduceDialog mCloudIntroduceDialog;
    private AlertToast mImageToast;

    private RewardVideoFreeAdUtils mRewardVideoFreeAdUtils;
    private FreeCloudStorageDialog mFreeCloudStorageDialog;
    private ActivePanelDialog mActivePanelDialog;

    /**
     * This flag is static, so all instances of this fragment share it. While it is true, no bottom
     * banner is added.
     */
    private static boolean mClose;

    @Override
    public void remindDevCanTryAdCloud(final DeviceWrapper device, ActivityDetailInfo info) {
        //Rewarded Video 激励视频免广告
        if (mRewardVideoFreeAdUtils == null) {
            return;
        }

        // Two checks end this callback early: the parent list is already showing its ad-free
        // container, or the incentive skip is set. In either case no dialog is shown and no
        // broadcast is sent.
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
                        mActivePanelDialog = new ActivePanelDialog(getActivity());
                    }

                    mActivePanelDialog.setDeviceWrapper(device);

                    final Intent intent = new Intent("ACTIVE_PANEL_ENTRY_OPEN");

                    final int mCountDown7DayNumber = 7;
                    // Seven days in milliseconds is 7 * 24 * 3600 * 1000 = 604,800,000, which
                    // still fits in an int. The free cloud storage dialog shows only when at least
                    // that long has passed since the stored open time. Otherwise the entry-open
                    // broadcast is sent at once.
                    if (System.currentTimeMillis() - HabitCache.getActivePanelOpenTime() >= mCountDown7DayNumber * 24 * 3600 * 1000) {
                        // The listeners are attached only when the dialog is first built. They
                        // keep the intent and the device from that first call, even when the
                        // dialog is reused later.
                        if (mFreeCloudStorageDialog == null) {
                            mFreeCloudStorageDialog = new FreeCloudStorageDialog(getActivity());
                            // Closing the dialog in any way sends the entry-open broadcast, so the
                            // panel entry follows the dialog.
                            mFreeCloudStorageDialog.setOnDismissListener(dialog -> LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent));
                            mFreeCloudStorageDialog.setListener(new FreeCloudStorageDialog.OnClickListener() {
                                @Override
                                public void onReceiveClick() {
                                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

                                    Intent intent1 = new Intent("ACTIVE_PANEL_ENTRY_CLICK")
                                            .putExtra("Entrancename", "列表-弹窗-领取福利");
                                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent1);

                                }

                                @Override
                                public void onCloseClick() {
                                    mPresenter.upLoadADDialogLog(device, "列表-弹窗-关闭", 1);
                                }
                            });

                        }
                        if (!mFreeCloudStorageDialog.isShowing()) {
                            mFreeCloudStorageDialog.show();
                        }

                        // The description is set on every call, so a reused dialog shows the text
                        // for the current device.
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
                // With three or more devices, items of view type 10 are removed. Only the ODM
                // style can still add a bottom banner here.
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
                    if (mPresenter.isConfigLoadNativeBannerAd() && adInfo != null) {
                        adInfo.setNativeBanner(true);
                    }
                } else if (TextUtils.equals("bottom", location)) {
                    // Outside the ODM style, the bottom banner is added only when exactly one
                    // device is shown. With two devices, any extra type 10 items are removed
                    // instead.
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
                    // Only the first entry's image is shown, and an empty or missing list shows
                    // nothing.
                    if (adInfo.getData() != null && adInfo.getData().size() > 0) {
                        showAdDialog(adInfo.getData().get(0).getADImageUrl());
                    }
                }
            }
        } else {
            // With no ad info, a blank item flagged as a native banner takes position 0, but only
            // when native banners are configured.
            if (mPresenter.isConfigLoadNativeBannerAd()) {
                ADInfo nativeBanAd = new ADInfo();
                nativeBanAd.setNativeBanner(true);
                mListAdapter.addItem(nativeBanAd, 0);
            }
        }
    }

    @Override
    public void move2ListHearerFailed() {
        hideLoadingDialog();
        JAToast2.makeText(getContext(), getSourceString(SrcStringManager.SRC_Setup_failed)).show();

    }

    @Override
    public void show4GDeviceQrCode(Bundle bundle) {
        // The QR code dialog opens only while this fragment holds focus.
        if (!mFocus) {
            return;
        }
        DeviceQrCodeDialog deviceQrCodeDialog = new DeviceQrCodeDialog();
        deviceQrCodeDialog.setArguments(bundle);
        deviceQrCodeDialog.show(getChildFragmentManager(), "QR_CODE_FROM_LIST_ADD");
    }

    @Override
    public void showModifyPasswordDialog(DeviceWrapper device) {
        if (getActivity() == null) {
            return;
        }

        // The dialog is shown once before its title, content and button are set. Later calls skip
        // this block and reuse the configured dialog.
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

        // The listener is replaced on every call, so it always acts on the device passed in last.
        mModifyPwdDialog.setSharePwdModifyClickListener((view, pwd) -> {
            mModifyPwdDialog.dismiss();

            // The dialog is already dismissed at this point, so an empty password only shows a
            // toast. The user has to reopen the dialog to retry.
            if (TextUtils.isEmpty(pwd)) {
                showToast(SrcStringManager.SRC_adddevice_Wireless_add_mode_wired_device_password);
            } else {
                if (!NetworkUtil.isNetworkConnected(getActivity())) {
                    showToast(SrcStringManager.SRC_addDevice_network_failure);
                    return;
                }
                showLoadingDialog();
                mPresenter.handleModifyDevPwd(device, pwd, false);
            }
        });

    }

    private void showImageToast(int resId, int msgId) {
        // The previous toast is cancelled first, so that quick repeats do not queue up one after
        // another.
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
        if (getActivity() == null) {
            return;
        }

        if (mPromptDialog == null) {
            mPromptDialog = new CommonTipDialog(getActivity());
            mPromptDialog.show();
            mPromptDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mPromptDialog.setContentMargins(-1, 15, -1, 15);
        }
        if (!mPromptDialog.isShowing()) {
            mPromptDialog.show();
        }

        // A resource id of 0 means the text was not given. The confirm button falls back to the
        // default text, while the title, the content and the cancel button are hidden.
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
            mShareDialog = new ShareDeviceDialog(getActivity());
            // This listener is set only once, when the dialog is created. A click sets the detect
            // interceptor flag, if there is one.
            mShareDialog.setClickListener(() -> {
                if (mDetectInterceptor != null) {
                    mDetectInterceptor.setInterceptFlag(true, 0);
                }
            });
        }

        // The link data is applied before the dialog is shown, and the ID, name and permission
        // after it.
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

        // All setup, including the commit listener, runs only on first creation. The commit
        // listener keeps the device from that first call.
        if (mPwdDialog == null) {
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
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The margins are in pixels. One params
            // object is shared by the subtitle and the password field.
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
                mPwdDialog.mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        mPwdDialog.mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        mPwdDialog.mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // Changing the transformation method moves the cursor, so it is put back at
                    // the end of the text.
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
                // The format is checked before the loading dialog appears. A rejected password
                // leaves the dialog open for another try.
                if (!CheckPassword.checkPasswordRuleODM(str)) {
                    showToast(SrcStringManager.SRC_devicelist_Password_format_wrong);
                    return;
                }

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
        // A reused menu is cleared first, because the items are added again below for the current
        // device.
        if (mListMoreDialog == null) {
            mListMoreDialog = new X35ListMoreDialog(getActivity());
        } else {
            mListMoreDialog.clearAdapter();
        }

        // Items are matched by their label text. A label must equal the string it was added with,
        // or the click does nothing.
        mListMoreDialog.setOnItemClickListener((v, item, position) -> {
            String key = item.getItemKey();
            // A device with an Apple cloud or AI contract is not deleted here. A tips dialog is
            // shown instead.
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
                showLoadingDialogWithText(getSourceString(SrcStringManager.SRC_devicesetting_Setting_up));
                mPresenter.move2ListHeader(wrapper);
            } else if (key.equals(getSourceString(SrcStringManager.SRC_message_demoli_alarm))) {
                boolean checked = item.isChecked();
                handleTamperAlarm(wrapper, checked);
            }
        });

        if (mPresenter.supportAlarmPush(wrapper)) {
            final String uid = wrapper.getUID();
            Boolean isMapped = wrapper.isMapped();
            // An unknown mapping state is shown as on for now. The switch is updated once a
            // refresh returns a known state, and only while the menu still exists.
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
        // Move-to-top is offered only for devices that are not already first.
        if (wrapper.getIndex() > 0) {
            mListMoreDialog.addIconItem(getSourceString(SrcStringManager.SRC_Top), R.mipmap.more_icon_top);
        }
        // Delete is always offered, whatever the device supports.
        mListMoreDialog.addIconItem(getString(SrcStringManager.SRC_delete), R.mipmap.more_icon_delete);
        if (mPresenter.supportTamperAlarm(wrapper)) {
            mListMoreDialog.addSwitchItem(getSourceString(SrcStringManager.SRC_message_demoli_alarm), 0, mPresenter.enableTamperAlarm(wrapper));
        }
        mListMoreDialog.show();
    }

    private void performSettingPage(DeviceWrapper wrapper, Bundle bundle) {
        Class settingClass;
        // The order of these checks matters. Panorama wins over NVR, and NVR wins over binocular.
        // Any other device with one channel opens the single settings page. Any other device, for
        // example one with four channels, opens the gateway page.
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
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", wrapper.getUID());
        bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_DEVICE_LIST_AI_ALERT_BANNER.referTag);
        bundle.putInt("from", 57);
        RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
    }

    private void showCloudIntroduceDialog(DeviceWrapper wrapper) {
        if (mCloudIntroduceDialog == null) {
            mCloudIntroduceDialog = new CloudIntroduceDialog(getActivity());
            // The click listener is set once and keeps the wrapper from the first call. Later
            // calls only show the dialog again.
            mCloudIntroduceDialog.setClickListener(v -> {
                Bundle bundle = mPresenter.handleDevBuyCloud(wrapper, 0);
                bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_DEVICE_LIST_CARD_GO.referTag);
                RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
            });
        }
        mCloudIntroduceDialog.show();
    }
}
