package com.bravora.modulemain.mvpdisplay.fragment;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonCheckDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.CloseAppleContractHelpActivity;
import com.bravora.modulemain.base.BaseRefreshMVPFragment;
import com.bravora.modulemain.databinding.MainFragmentX35DeviceListBinding;
import com.bravora.modulemain.dialog.X35ListMoreDialog;
import com.bravora.modulemain.helper.UserContractHelper;
import com.bravora.modulemain.mvpdisplay.contact.X35DeviceListContact;
import com.bravora.modulemain.mvpdisplay.presenter.X35DeviceListPresenter;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Device list screen. Its dialogs are created lazily and then reused. Every show call rebinds the
 * text and the click listener, so each callback acts on the device from the latest call.
 */
public class X35DeviceListFragment extends BaseRefreshMVPFragment<MainFragmentX35DeviceListBinding> implements X35DeviceListContact.IView {
    private final X35DeviceListContact.Presenter mPresenter = new X35DeviceListPresenter();

    private CommonCheckDialog mAlarmDisableDialog;
    private CommonCheckDialog mDeleteDialogV2;
    private CommonTipDialog mCloudAlertDialog;
    private CommonTipDialog mForceDismantleDialog;
    private CommonTipDialog mAppleCloudContractTipsDialog;
    private X35ListMoreDialog mListMoreDialog;


    private void handleAlarmPush(DeviceWrapper wrapper, boolean on) {
        // The hint appears only when the switch is turned off and the user has not chosen "do not
        // remind". The push request below is sent whether or not the hint appears, without waiting
        // for it.
        if (!on && !HabitCache.getNotRemindAlarm()) {
            showAlarmDisableDialog(wrapper);
        }

        //记录当前UID，回调时校验
        final String uuid = wrapper.getUID();
        // This is the fallback switch state for when isMapped() returns null. It is the inverse of
        // the requested value, e.g. on=true shows off.
        final boolean openAlarm = !on;
        mPresenter.refreshDevPushStatus(wrapper, on, (uid, code, pushCode) -> {
            // Update the switch only while the more-dialog exists and the wrapper still holds the
            // UID captured before the request.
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
        if (mAlarmDisableDialog == null) {
            // On first use the dialog is built and shown here. The isShowing() check at the end
            // then skips a second show().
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
                // Only a checked box stores the opt-out. Confirming without the check changes
                // nothing.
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
                    // This branch always has on=true, so the switch shows on exactly when code is
                    // 1. Any other code shows off.
                    mListMoreDialog.updateSwitchItem(getSourceString(SrcStringManager.SRC_message_demoli_alarm), ((code == 1) == on));
                }
            });
        }
    }

    private void showTamperAlarmDisableDialog(DeviceWrapper wrapper) {
        if(getActivity() == null){
            return;
        }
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
                mPresenter.refreshDevTamperAlarmStatus(wrapper, false, (uid, code, pushCode) -> {
                    if (mListMoreDialog != null && wrapper.getUID().equals(uuid)) {
                        // Code 1 means the switch is shown off. Any other code leaves it shown on.
                        mListMoreDialog.updateSwitchItem(getSourceString(SrcStringManager.SRC_message_demoli_alarm), !(code == 1));
                    }
                });
            }

            @Override
            public void cancel(View v) {
                // The user declined to turn it off, so the switch goes back to on.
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

        // The default covers both the case with both contracts and the case with neither. A cloud
        // contract without an AI contract gives "cloud". An AI contract without a cloud contract
        // gives "ai".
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
        // The link span is added only when the chosen text contains the link phrase. The builder
        // starts empty, so indexes into contentStr match the builder. For example, a phrase found
        // at index 40 with length 8 is spanned over 40 to 48.
        if (contentStr.contains(spanText)) {
            String finalTypeDes = typeDes;
            ClickableSpan defenceSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    startActivity(new Intent(getActivity(), CloseAppleContractHelpActivity.class)
                            .putExtra("event_type", finalTypeDes));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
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
        // Without a LinkMovementMethod the ClickableSpan would never receive clicks.
        mAppleCloudContractTipsDialog.mContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        mAppleCloudContractTipsDialog.mContentTv.setGravity(Gravity.START);
        mAppleCloudContractTipsDialog.mContentTv.setLineSpacing(DisplayUtil.dp2px(getActivity(), 5f), 1f);
        mAppleCloudContractTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View v) {
                // Confirming the contract warning goes on to the normal delete flow.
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
        // The reset-to-factory option is offered only for own devices, not shared ones, that are
        // connected on channel 0 and support reset. All other devices get the plain delete
        // confirmation.
        if (!wrapper.isFromShare() && wrapper.getDevice().isConnected(0) && wrapper.getDevice().getOptions().isSupportResetDefault()) {
            //显示勾选恢复出厂设置
            handleRebuildDevice(wrapper);
        } else {
            //普通确认删除
            showDeleteConfirmDialog(wrapper, v -> {
                // The listener fires for both buttons, so check for the confirm button before
                // deleting.
                if (v.getId() == R.id.dialog_confirm_btn) {
                    showLoadingDialog();
                    // Plain delete never requests a factory reset.
                    mPresenter.handleDeleteDev(wrapper, false);
                }
            });
        }
    }

    /**
     * Builds the shared delete dialog once. Both delete flows reuse it and set their own margins,
     * check layout, text and listener on each show.
     */
    private void createDeleteDialogV2() {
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
        // Hide the reset checkbox. handleRebuildDevice turns it on, and the dialog instance is
        // shared.
        mDeleteDialogV2.switchCheckLayout(false, false);
        // Devices bound to cloud get the wording about losing cloud service. All others get the
        // plain delete question.
        mDeleteDialogV2.mContentTv.setText(mPresenter.isDevBindCloud(wrapper) ? String.format(getSourceString(SrcStringManager.SRC_cloud_delete_device_no_more), wrapper.getNickname()) : String.format(getSourceString(SrcStringManager.SRC_add_want_to_delete), wrapper.getNickname()));
        mDeleteDialogV2.setClickListener(new CommonTipDialog.ClickListener() {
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
        if(getActivity() == null){
            return;
        }
        createDeleteDialogV2();
        mDeleteDialogV2.setContentMargins(15f, 34f, 15f, 11f);
        mDeleteDialogV2.switchCheckLayout(true, true);
        // Cloud wording is used when the cloud supports suites and a bought channel exists.
        // findFirstBoughtChannel() returns a negative value when none is found.
        mDeleteDialogV2.mContentTv.setText(wrapper.getCloud().isSupportSuit() && wrapper.getCloud().findFirstBoughtChannel() >= 0 ? String.format(getSourceString(SrcStringManager.SRC_cloud_delete_device_no_more), wrapper.getNickname()) : String.format(getSourceString(SrcStringManager.SRC_add_want_to_delete), wrapper.getNickname()));
        mDeleteDialogV2.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View v) {
                showLoadingDialog();
                // The checkbox state decides whether the device is also reset to factory settings.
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
            String sign = mCloudAlertDialog.getSign();
            // Only a cloud alert tagged with this UID plus "#9" or "#10" is dismissed. For UID
            // "A1" the sign must be "A1#9" or "A1#10". Alerts for other devices stay open.
            if (!TextUtils.isEmpty(sign) && ((serialNumberUid + "#9").equals(sign) ||
                    (serialNumberUid + "#10").equals(sign))) {
                mCloudAlertDialog.dismiss();
            }

        }
    }

}
