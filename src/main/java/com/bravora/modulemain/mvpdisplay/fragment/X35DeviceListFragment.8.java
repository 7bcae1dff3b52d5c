package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.ad.SimpleAdListener;
import com.dalvafen.bussiness.helper.ProcessDetectHelper;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonCheckDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseRefreshMVPFragment;
import com.bravora.modulemain.databinding.MainFragmentX35DeviceListBinding;
import com.bravora.modulemain.dialog.AbortVideoAdCloudDialog;
import com.bravora.modulemain.dialog.ActivePanelDialog;
import com.bravora.modulemain.dialog.FactoryPromotionCloudDialog;
import com.bravora.modulemain.mvpdisplay.contact.X35DeviceListContact;
import com.bravora.modulemain.mvpdisplay.presenter.X35DeviceListPresenter;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class X35DeviceListFragment extends BaseRefreshMVPFragment<MainFragmentX35DeviceListBinding> implements X35DeviceListContact.IView {

    private final X35DeviceListContact.Presenter mPresenter = new X35DeviceListPresenter();

    private Map<String, CommonCheckDialog> mFourGTips;
    private Map<String, CommonCheckDialog> mOtherFourGTips;
    private CommonTipDialog mCloudAlertDialog;
    private CommonCheckDialog mFWUpgradeDialog;
    private ActivePanelDialog mActivePanelDialog;
    private IAD mRewardAD;
    private long mRewardClosedTime;
    private AbortVideoAdCloudDialog mAbortVideoAdCloudDialog;

    private ProcessDetectHelper.DetectInterceptor mDetectInterceptor;

    /**
     * Shows the cloud prompt for one channel. The type selects the text and the button action: 0
     * open, 1 buy, 2 renew, 4 to 7 result messages, 9 and 10 migration. Any other type shows empty
     * text.
     */
    private void showCloudAlertDialog(final DeviceWrapper wrapper, final int channel, final int type) {
        if (getActivity() == null) {
            return;
        }
        // The camera info is read once, when the dialog opens, so both buttons compare the end
        // time as it was at that moment.
        CameraInfo cameraInfo = wrapper.getCameraInfo(channel);
        if (mCloudAlertDialog == null) {
            mCloudAlertDialog = new CommonTipDialog(getActivity());
        }
        // A request that arrives while the dialog is already showing is dropped, even if its type
        // differs, so the first type's text and listener stay in place.
        if (mCloudAlertDialog.isShowing()) {
            return;
        }
        mCloudAlertDialog.show();
        // The dialog instance is reused across calls, so the cancel button, title visibility and
        // outside-touch setting are reset here before each type changes them.
        mCloudAlertDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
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
                // Types 1 and 3 both open the cloud store with the buy bundle. Type 2 opens it
                // with the renewal bundle instead.
                switch (type) {
                    case 0: {
                        mPresenter.bindCloud2Dev(wrapper, channel);
                        break;
                    }
                    case 3:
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
                        // If 7 or fewer days remain (for example 7 or 0), the dialog is shown
                        // again as type 2, the renewal prompt, instead of starting playback.
                        if (DateUtil.remainDay(cameraInfo.getEndtime()) <= 7) {
                            X35DeviceListFragment.this.showCloudAlertDialog(wrapper, channel, 2);
                        } else {
                            // The play type is set to 1 before the presenter builds the playback
                            // bundle.
                            wrapper.getDisplay().getCache().setPlayType(1);
                            Bundle playBundle = mPresenter.handleOpenDevCloud(wrapper, channel);
                            boolean opt = false;
                            String nav;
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

                            // The data-usage toast appears only for panoramic devices, and only
                            // while on mobile data.
                            if (opt && NetworkUtil.isMobile(getContext())) {
                                X35DeviceListFragment.this.showToast(SrcStringManager.SRC_preview_data_consumption);
                            }
                        }
                        break;
                    }
                    case 9: {
                        Bundle bundle = mPresenter.handleDevCloudBind(wrapper);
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
                        // Only type 0 checks the remaining days. Type 2 is itself the renewal
                        // prompt, so it plays straight away and never loops back into type 2.
                        if (type == 0) {
                            if (DateUtil.remainDay(cameraInfo.getEndtime()) <= 7) {
                                X35DeviceListFragment.this.showCloudAlertDialog(wrapper, channel, 2);
                            } else {
                                wrapper.getDisplay().getCache().setPlayType(1);
                                Bundle bundle = mPresenter.handleDevPlay(wrapper, channel, true);
                                // A null bundle means the presenter declined playback, so nothing
                                // is launched.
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

        // The sign joins the UID and the type, for example "ABC123#2".
        mCloudAlertDialog.setSign(wrapper.getUID() + "#" + type);
    }

    /**
     * A new promotion dialog is created on each call and is dismissed by either button. Confirming
     * shows loading and binds the promoted cloud service.
     */
    private void showPromotionCloudDialog(final DeviceWrapper wrapper, final GoodsInfo goodsInfo) {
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
                // Once the no-remind flag is true, it is never cleared here. The checkbox can only
                // turn it on.
                if (!HabitCache.getNotRemindPromo()) {
                    HabitCache.setNotRemindPromo(forbidTip);
                }
                dialog.dismiss();
                X35DeviceListFragment.this.showLoadingDialog();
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
        mPresenter.upLoadADDialogLog(wrapper, null, 2);
    }

    /**
     * The panel dialog is created once. Its listener is replaced on every call.
     */
    private void showActivePanel(String fromType) {
        if (mActivePanelDialog == null) {
            mActivePanelDialog = new ActivePanelDialog(getActivity());
        }

        mActivePanelDialog.setListener(new ActivePanelDialog.OnClickListener() {

            @Override
            public void onLookRewardClick(DeviceWrapper deviceWrapper) {
                showLoadingDialog();
                // The reward ad is obtained once and reused. Each click installs a new listener on
                // it.
                if (mRewardAD == null) {
                    mRewardAD = ADService.obtain(getActivity(), ADTYPE.CLOUD_REWARD);
                }
                if (mRewardAD != null) {
                    mRewardAD.setAdListener(new SimpleAdListener() {

                        // The reward flag belongs to this listener alone. Only onAdReward sets it,
                        // and onAdDismissed reads it and then clears it.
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
                            HabitCache.setActivePanelOpenTime(System.currentTimeMillis());
                            hideLoadingDialog();
                            reward = false;
                            if (mDetectInterceptor != null) {
                                // While the ad is on screen, the detect interceptor is flagged,
                                // the same as when leaving for the cloud store.
                                mDetectInterceptor.setInterceptFlag(true, -1);
                            }
                        }

                        @Override
                        public void onAdFailed(boolean isHotInsertAd, String errorMsg) {
                            hideLoadingDialog();
                            reward = false;
                            JAToast2.makeText(getContext(), "网络异常，领取失败").show();
                        }

                        // A dismissal without a reward logs the abandoned claim and offers a retry
                        // dialog. A dismissal with a reward binds the cloud service.
                        @Override
                        public void onAdDismissed() {
                            if (reward) {
                                showLoadingDialog();
                                mPresenter.bindPromotionAdCloudDev(deviceWrapper);
                            } else {
                                uploadAdVideoClaimResultLog(deviceWrapper);
                                if (mAbortVideoAdCloudDialog == null) {
                                    // The retry dialog and its listener are created only once. The
                                    // retry reloads the shared ad, which reports to whichever
                                    // listener was installed last.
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
                            // The close time is recorded on every dismissal, rewarded or not.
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
                // The "from" value tells this entry (40) apart from the buy button (41).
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

        if (!mActivePanelDialog.isShowing()) {
            mActivePanelDialog.show();
        }
        // The log uses the device held by the panel dialog, not a device passed in here.
        mPresenter.upLoadADDialogLog(mActivePanelDialog.getDeviceWrapper(), fromType, 1);
    }

    private void showFourGDialog(DeviceWrapper wrapper, final boolean isOtherDev) {
        // Both dialog maps must already exist. If either is null, nothing is shown.
        if (getActivity() == null || mFourGTips == null || mOtherFourGTips == null) {
            return;
        }
        // Each map keeps one dialog per serial ID, so the checkbox state of a device's dialog
        // lasts across shows.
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
        // The current checked state is applied again only to refresh its icons.
        fourDialog.setChecked(fourDialog.getChecked(), R.mipmap.selected_icon, R.mipmap.default_icon);
        fourDialog.setContentMargins(-1, 15, -1, 15);
        // Devices without built-in 4G get an information-only dialog with no cancel button. Own 4G
        // devices get a recharge prompt.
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
                // Confirming on the information-only dialog does nothing.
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
                // Every dismissal stores the checkbox state. The two kinds of dialog use separate
                // cache entries, keyed by serial ID.
                boolean result = finalCommonCheckDialog.getChecked();
                if (isOtherDev) {
                    HabitCache.setOtherFourGTips(result, wrapper.getSerialID());
                } else {
                    HabitCache.setNotRemindFourG(result, wrapper.getSerialID());
                }
            }
        });
        // The dialog log (kind 3) is sent only for the recharge prompt.
        if (!isOtherDev) {
            mPresenter.upLoadADDialogLog(wrapper, null, 3);
        }

    }

    /**
     * The channel is passed through to the presenter for both updating and checking.
     */
    private void showFWUpgradeDialog(final DeviceWrapper wrapper, final String channel) {
        if (getActivity() == null) {
            return;
        }

        // The dialog is built and styled only once. It is shown during that first setup, and the
        // check at the end of this method keeps it from being shown twice.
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
        // If the translated text will not format with the nickname, the unformatted text is kept.
        try {
            tips = String.format(tips, wrapper.getInfo().getNickname());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFWUpgradeDialog.mContentTv.setText(tips);
        // The "do not remind" box starts unchecked on every show.
        mFWUpgradeDialog.setChecked(false);
        mFWUpgradeDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                if (mFWUpgradeDialog.getChecked()) {
                    // The no-remind list is stored as JSON. A null parse starts an empty list, and
                    // a UID is added only once.
                    List<String> adHabits = JsonUtils.fromJsonToStringList(HabitCache.getNoRemindFWUpgrade());
                    if (adHabits == null) {
                        adHabits = new ArrayList<>();
                    }
                    if (!adHabits.contains(wrapper.getUID())) {
                        adHabits.add(wrapper.getUID());
                        HabitCache.setNoRemindFWUpgrade(JsonUtils.toJson(adHabits));
                    }
                }
                // The confirm callback can come from a view other than the confirm button. Only
                // the confirm button starts the update. Any other view triggers a fresh update
                // check.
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
                // Button dismissals are already handled by confirm or cancel, so only a dismissal
                // without a button checks again here.
                if (!isButton) {
                    mPresenter.checkFirmwareUpdate(channel);
                }
            }
        });
        if (!mFWUpgradeDialog.isShowing()) {
            mFWUpgradeDialog.show();
        }
    }

}
