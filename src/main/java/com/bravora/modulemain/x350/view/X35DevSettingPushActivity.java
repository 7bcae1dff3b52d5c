/*
 * Runs the push-message settings screen: list row taps and switch toggles are forwarded to the
 * view model, and the view model answers through observed event streams that this activity turns
 * into dialogs. Dialogs for the time range, time picker, interval, notification permission and
 * close-push confirmation are each built on first use, kept in fields and reused. Their buttons
 * call back into the view model, which can then emit the next show or dismiss event. An event is
 * acted on only when getContentInfNotHandled returns non-null.
 */
package com.bravora.modulemain.x350.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bravora.commonutils.adapter.quick.BaseQuickAdapter;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.commonutils.utils.Opt;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.model.X35BottomCheckDialogModel;
import com.bravora.modulemain.x350.model.X35DevSettingPushVM;
import com.bravora.modulemain.x350.view.dialog.X35DevSettingBottomCheckboxDialog;
import com.bravora.modulemain.x350.view.dialog.X35DevSettingSelectTimeDialog;
import com.bravora.modulesrc.SrcStringManager;

public class X35DevSettingPushActivity extends X35DevSettingCommonListActivity<X35DevSettingPushVM> {

    /**
     * Each dialog field stays null until its first show and then holds one instance for the
     * activity's life; the dismiss observers check for null because a dismiss event can arrive
     * before that dialog was ever built.
     */
    private CommonTipDialog mPermissionDialog;
    private CommonTipDialog mClosePushDialog;
    private X35DevSettingBottomCheckboxDialog mTimeRangeDialog;
    private X35DevSettingSelectTimeDialog mTimePickerDialog;
    private X35DevSettingBottomCheckboxDialog mTimeIntervalDialog;

    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_deviceSetting_Push_messages);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class leaves no adapter, no row or switch listeners are attached and the
        // screen does not react to taps.
        if (mAdapter == null) return;
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            X35SettingItem item = mAdapter.getItem(position);
            // type 1: title item, not clickable
            if (item.getItemType() == 1) {
                return;
            }
            // Every row except the on/off switch is gated on push being enabled; for example,
            // tapping the time range row while push is off shows the alert and never reaches the
            // view model.
            if (!"push_setting_item_push_on_off".equals(item.getItemTag())
                    && !viewModel.isPushEnable()) {
                showErrorMsg(getString(SrcStringManager.SRC_devicesetting_enable_push_alert_first));
                return;
            }
            // Tags not matched here, including the on/off row, do nothing on a row tap; that row
            // is handled through the switch listener below.
            switch (item.getItemTag()) {
                case "push_setting_item_push_time_range" -> viewModel.onClickTimeRange();
                case "push_setting_item_push_time_interval" ->
                        viewModel.onClickPushInterval();
            }
        });
        // Toggles pass the row position, which the view model can send back in the close-tips
        // event so the confirmation dialog acts on the same row.
        mAdapter.setSwitchButtonListener((buttonView, position, isChecked)
                -> viewModel.onCheckedChanged(position, isChecked));
    }

    @Override
    protected void initData(X35DevSettingPushVM model) {

    }

    @Override
    protected void bindViewModelEvent(X35DevSettingPushVM viewModel) {
        // The base binding runs first so its observers are in place before the ones added here.
        super.bindViewModelEvent(viewModel);
        //* region time range dialog
        viewModel.getShowTimeRangeDialog().observe(this,
                event -> Opt.ofNullable(event.getContentInfNotHandled())
                        .ifPresent(this::showTimeRangeDialog));
        // Only an existing dialog is dismissed; a dismiss event with no dialog built is ignored.
        viewModel.getDismissTimeRangeDialog().observe(this,
                event -> {
                    Object content = event.getContentInfNotHandled();
                    if (content != null && mTimeRangeDialog != null) {
                        mTimeRangeDialog.dismiss();
                    }
                });
        //* endregion

        //* region time picker dialog
        viewModel.getShowTimePickDialog().observe(this,
                event -> Opt.ofNullable(event.getContentInfNotHandled())
                        .ifPresent(this::showTimePicker));
        viewModel.getDismissTimePickDialog().observe(this,
                event -> {
                    Object content = event.getContentInfNotHandled();
                    if (content != null && mTimePickerDialog != null) {
                        mTimePickerDialog.dismiss();
                    }
                });
        //* endregion

        //* region time interval dialog
        viewModel.getShowTimeIntervalDialog().observe(this,
                event -> Opt.ofNullable(event.getContentInfNotHandled())
                        .ifPresent(this::showTimeIntervalDialog));
        viewModel.getDismissTimeIntervalDialog().observe(this,
                event -> {
                    Object content = event.getContentInfNotHandled();
                    if (content != null && mTimeIntervalDialog != null) {
                        mTimeIntervalDialog.dismiss();
                    }
                });
        //* endregion

        //* region enable push permission check
        viewModel.getPushPermissionCheckLiveData().observe(this,
                event -> {
                    // The permission dialog appears only for a true event while system
                    // notifications for this app are off; a false or null event, or notifications
                    // already on, shows nothing.
                    Boolean content = event.getContentInfNotHandled();
                    if (content != null && content && !PermissionUtil.isNotificationEnabled(this)) {
                        showNotificationPermissionDialog();
                    }
                });
        //* endregion

        //* region push close tips
        viewModel.getPushCloseTipsLiveData().observe(this,
                event -> {
                    Integer content = event.getContentInfNotHandled();
                    if (content != null) {
                        showClosePushTipsDialog(content);
                    }
                });
        //* endregion

        viewModel.getPushHelp().observe(this, this::startActivity);
    }

    private void showNotificationPermissionDialog() {
        // Built and styled once, with show() called before its views are styled; the isShowing
        // check at the end keeps this first call from showing it twice.
        if (mPermissionDialog == null) {
            mPermissionDialog = new CommonTipDialog(this);
            mPermissionDialog.show();
            mPermissionDialog.mContentTv.setText(SrcStringManager.SRC_message_detected_turned_app_notifica_not_alarm_settings);
            mPermissionDialog.mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
            mPermissionDialog.mConfirmBtn.setText(SrcStringManager.SRC_open);
            mPermissionDialog.mConfirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
            mPermissionDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_text_c75));
            mPermissionDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mPermissionDialog.mCancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
            mPermissionDialog.mCancelBtn.setTextColor(getResources().getColor(R.color.src_c83));
            mPermissionDialog.setContentMargins(32, 32, 32, 16);
        }
        // The listener is set on every call, replacing the previous one.
        mPermissionDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                // Opens this app's system details page so the user can turn notifications on; the
                // new-task flag starts it as its own task.
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(localIntent);
            }

            @Override
            public void cancel(View view) {
            }

            @Override
            public void dismiss(boolean isClick) {
            }
        });
        if (mPermissionDialog != null && !mPermissionDialog.isShowing()) {
            mPermissionDialog.show();
        }
    }

    /**
     * smart push close tips
     *
     * @param pos position of the switched item
     */
    private void showClosePushTipsDialog(final int pos) {
        // The content text depends on whether the ODM style config is present and enabled; a null
        // style falls back to the general wording.
        if (mClosePushDialog == null) {
            mClosePushDialog = new CommonTipDialog(this);
            mClosePushDialog.show();
            final JAMe.ARCCTVStyle arcctvStyle = JAODMManager.mJAODMManager.getJaMe()
                    .getARCCTVStyle();
            final boolean isArcctvStyle = arcctvStyle != null && arcctvStyle.isEnable();
            if (isArcctvStyle) {
                mClosePushDialog.mContentTv.setText(R.string.setting_no_new_alert);
            } else {
                mClosePushDialog.mContentTv.setText(SrcStringManager.SRC_Devicesetting_close_Intelligent_detection);
            }
            mClosePushDialog.mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
            mClosePushDialog.mConfirmBtn.setText(SrcStringManager.SRC_person_feedback_shut_down);
            mClosePushDialog.mConfirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
            mClosePushDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c126));
            mClosePushDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mClosePushDialog.mCancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
            mClosePushDialog.mCancelBtn.setTextColor(getResources().getColor(R.color.src_c83));
            mClosePushDialog.setContentMargins(32, 32, 32, 16);
        }
        // Rebuilt on every call so the listener captures the pos from the latest event; confirm
        // sends the off change for that row, and cancel asks the view model to restore the switch.
        mClosePushDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void confirm(View view) {
                viewModel.dispatchCheckedChangeEvent(pos, false);
            }

            @Override
            public void cancel(View view) {
                viewModel.resetPushCheck();
            }

            @Override
            public void dismiss(boolean isClick) {
            }
        });
        if (mClosePushDialog != null && !mClosePushDialog.isShowing()) {
            mClosePushDialog.show();
        }
    }

    private void showTimeRangeDialog(X35BottomCheckDialogModel data) {
        // A second show event while the dialog is visible is ignored.
        if (mTimeRangeDialog != null && mTimeRangeDialog.isShowing()) return;
        // The data is set only when the dialog is first built; later calls reuse that same data.
        if (mTimeRangeDialog == null) {
            mTimeRangeDialog = new X35DevSettingBottomCheckboxDialog(this);
            mTimeRangeDialog.setData(data);
            mTimeRangeDialog.setOnLeftButtonOnClickListener(button -> mTimeRangeDialog.dismiss());
            BaseQuickAdapter adapter = mTimeRangeDialog.getAdapter();
            adapter.setOnItemClickListener((adapter1, view, position)
                    -> viewModel.onClickSchDialogItem(position));
            // tv_right must be registered as a child click view or the child click listener below
            // never fires for it.
            adapter.addChildClickViewIds(R.id.tv_right);
            adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                if (view.getId() == R.id.tv_right) {
                    viewModel.onClickSchDialogItemChild(position);
                }
            });
        }
        mTimeRangeDialog.show();
    }

    /**
     * data holds two wheel indices, start at 0 and end at 1, so it must have at least two entries.
     */
    private void showTimePicker(Integer[] data) {
        if (mTimePickerDialog == null) {
            mTimePickerDialog = new X35DevSettingSelectTimeDialog(this);
            mTimePickerDialog.show();
            mTimePickerDialog.getTitleView().setText(SrcStringManager.SRC_deviceSetting_Select_message_push_period);
            // The end minutes label is fixed text, so only the two wheel indices are chosen here.
            mTimePickerDialog.getEndMinutesView().setText("00");
            mTimePickerDialog.getCancelView().setOnClickListener(view -> mTimePickerDialog.dismiss());
            // Confirm passes the raw wheel indices to the view model and then closes the picker.
            mTimePickerDialog.getConfirmView().setOnClickListener(view -> {
                int start = mTimePickerDialog.getStartWheel().getCurrentItem();
                int end = mTimePickerDialog.getEndWheel().getCurrentItem();
                viewModel.onTimeConfirm(start, end);
                mTimePickerDialog.dismiss();
            });
            // Both wheel listeners recompute the label from the moved wheel's index and the other
            // wheel's current item, so it updates while scrolling.
            mTimePickerDialog.getStartWheel().setOnItemSelectedListener(index -> {
                int end = mTimePickerDialog.getEndWheel().getCurrentItem();
                calculateDate(mTimePickerDialog.getTextToView(), index, end);
            });
            mTimePickerDialog.getEndWheel().setOnItemSelectedListener(index -> {
                int start = mTimePickerDialog.getStartWheel().getCurrentItem();
                calculateDate(mTimePickerDialog.getTextToView(), start, index);
            });
        }
        // The wheel positions come from the event on every call, including when the dialog is
        // reused.
        final int start = data[0];
        final int end = data[1];
        mTimePickerDialog.getStartWheel().setCurrentItem(start);
        mTimePickerDialog.getEndWheel().setCurrentItem(end);
        if (!mTimePickerDialog.isShowing()) {
            mTimePickerDialog.show();
        }
        // The label is computed from the event's indices directly, so it matches the positions
        // just set.
        calculateDate(mTimePickerDialog.getTextToView(), data[0], data[1]);
    }

    private void showTimeIntervalDialog(X35BottomCheckDialogModel data) {
        // Same reuse rule as the time range dialog: ignored while showing, data set only when
        // first built.
        if (mTimeIntervalDialog != null && mTimeIntervalDialog.isShowing()) return;
        if (mTimeIntervalDialog == null) {
            mTimeIntervalDialog = new X35DevSettingBottomCheckboxDialog(this);
            mTimeIntervalDialog.setData(data);
            mTimeIntervalDialog.setOnLeftButtonOnClickListener(button -> mTimeIntervalDialog.dismiss());
            BaseQuickAdapter adapter = mTimeIntervalDialog.getAdapter();
            adapter.setOnItemClickListener((adapter1, view, position)
                    -> viewModel.onClickIntervalItem(position));
        }

        mTimeIntervalDialog.show();
    }

    /**
     * Sets the label between the two wheels. When start is equal to or after end, the range wraps
     * past midnight and a next-day line is added: start 22 and end 6 give the to text plus the
     * next-day text. Start 8 and end 18 give only the to text, and start 9 with end 9 counts as
     * wrapping.
     */
    private void calculateDate(TextView toTextView, int start, int end) {

        // an end not after the start means the range runs into the next day
        if (start >= end) {
            toTextView.setText(getString(SrcStringManager.SRC_Cloud_storage_service_to) +
                    "\n" + getString(SrcStringManager.SRC_devicesetting_Next_day));
        } else {
            toTextView.setText(SrcStringManager.SRC_Cloud_storage_service_to);
        }


    }


}
