/*
 * Builds the detection alarm list of one channel and routes its input. Switches and seek bars go
 * straight to the view model. Tagged rows either open a sensitivity dialog, ask the view model for
 * the period dialog, or open the alarm sound screen with this screen's extras. The view model
 * drives the period dialog and the turn-off confirmation through LiveData. The sensitivity dialog
 * is built anew on each tap from the current getDetectLevel value.
 */
package com.bravora.modulemain.x350.view;

import android.content.Intent;
import android.view.View;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.model.X35BottomCheckDialogModel;
import com.bravora.modulemain.x350.model.X35DevSettingDetectionAlarmVM;
import com.bravora.modulemain.x350.view.dialog.X35DevSettingBottomCheckboxDialog;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Detection alarm settings of a device channel ({uid_key, channel}): the detection switch and
 * sensitivity, detection period, deterrence (siren, lights, duration) and the alarm sound.
 */
public class X35DevSettingDetectionAlarmActivity extends X35DevSettingCommonListActivity<X35DevSettingDetectionAlarmVM> {

    /** Sensitivities offered, low to high (the view model's levels 0 to 2). */
    private static final int LEVEL_COUNT = 3;

    /**
     * Kept across emissions of getTimeRangData so that a later null can dismiss the same instance
     * that was shown.
     */
    private X35DevSettingBottomCheckboxDialog mTimeRangeDialog;

    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_deviceSetting_Smart_detection_alarm);
    }

    @Override
    protected void initData(X35DevSettingDetectionAlarmVM model) {
        mAdapter.setSwitchButtonListener((switchButton, position, state) -> model.onItemCheckedChanged(position, state));
        mAdapter.setSeekBarListener(model::onStopTrackingTouch);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            X35SettingItem item = mAdapter.getItem(position);
            // A row without an item or a tag does nothing; a null tag would otherwise throw in the
            // string switch.
            if (item == null || item.getItemTag() == null) {
                return;
            }
            switch (item.getItemTag()) {
                case "detection_setting_item_det_alarm_level":
                    showLevelDialog(model, position);
                    break;
                case "detection_setting_item_det_alarm_time_range":
                    model.onClickItemTimeRange();
                    break;
                case "detection_setting_item_det_alarm_sound":
                    // All of this screen's extras are passed on, so the sound screen gets the same
                    // uid_key and channel.
                    startActivity(new Intent(this, X35DevSettingDetectionAlarmSoundActivity.class).putExtras(getIntent()));
                    break;
                default:
                    break;
            }
        });
        model.getTimeRangData().observe(this, data -> {
            // Null closes the period dialog (the device took the new period).
            if (data == null) {
                if (mTimeRangeDialog != null) {
                    mTimeRangeDialog.dismiss();
                }
                return;
            }
            // Created only on the first non-null value; setData and the listeners are attached
            // once, and later values just show that dialog again.
            if (mTimeRangeDialog == null) {
                mTimeRangeDialog = new X35DevSettingBottomCheckboxDialog(this);
                mTimeRangeDialog.setData(data);
                mTimeRangeDialog.setOnLeftButtonOnClickListener(v -> mTimeRangeDialog.dismiss());
                // The dialog row index goes to the view model, which decides what a tap on a
                // period row means.
                mTimeRangeDialog.getAdapter().setOnItemClickListener((adapter, view, position) -> model.onTimeRangeDialogChecked(position));
            }
            mTimeRangeDialog.show();
        });
        model.getShowDetectionCloseTips().observe(this, v -> showCloseTips(model));
    }

    private void showLevelDialog(X35DevSettingDetectionAlarmVM model, int position) {
        X35BottomCheckDialogModel data = new X35BottomCheckDialogModel(getString(SrcStringManager.SRC_alarmMessage_msgType_sensitivity));
        data.rightBtnGone.set(true);
        // Null until the view model has a level; then no row starts checked.
        Integer current = model.getDetectLevel().getValue();
        for (int level = 0; level < LEVEL_COUNT; level++) {
            X35BottomCheckDialogModel.Item item = new X35BottomCheckDialogModel.Item(1, model.intLevelToShow(level));
            // For example, with current 2 only the third row shows its checkbox and is checked,
            // while rows 0 and 1 show neither.
            boolean checked = current != null && current == level;
            item.checkboxShow.set(checked);
            item.isChecked.set(checked);
            data.listData.add(item);
        }
        X35DevSettingBottomCheckboxDialog dialog = new X35DevSettingBottomCheckboxDialog(this);
        dialog.setData(data);
        dialog.setOnLeftButtonOnClickListener(v -> dialog.dismiss());
        // The dialog rows were added for levels 0, 1 and 2 in order, so the tapped index is the
        // level itself. The outer position is the settings row, so the view model can update that
        // row.
        dialog.getAdapter().setOnItemClickListener((adapter, view, level) -> {
            dialog.dismiss();
            model.onDetectLevelChanged(position, level);
        });
        dialog.show();
    }

    /**
     * Turning detection off is confirmed first; cancel puts the switch back on.
     */
    private void showCloseTips(X35DevSettingDetectionAlarmVM model) {
        CommonTipDialog dialog = new CommonTipDialog(this);
        dialog.setContentText(getString(SrcStringManager.SRC_Devicesetting_close_Intelligent_detection));
        dialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void cancel(View cancelV) {
                // The adapter is redrawn so the switch the user flipped shows the restored state.
                model.resetDetectionCheck();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void confirm(View confirmV) {
                // Detection is turned off only here, after the user confirms.
                model.enableDetection(false);
            }

            @Override
            public void dismiss(boolean clicked) {
            }
        });
        dialog.show();
    }
}
