/*
 * Shows the anti-flicker settings list and forwards row clicks and switch changes to the view
 * model, which drives the power-frequency dialog through two event streams. Clicking the
 * power-frequency row asks the view model to emit a show event. The dialog sends item picks and
 * the save action back to the view model, and a dismiss event closes it.
 */
package com.bravora.modulemain.x350.view;

import com.bravora.commonutils.utils.Opt;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.model.X35BottomCheckDialogModel;
import com.bravora.modulemain.x350.model.X35DevSettingAntiFlickerVM;
import com.bravora.modulemain.x350.view.dialog.X35DevSettingBottomCheckboxDialog;
import com.bravora.modulesrc.SrcStringManager;

public class X35DevSettingAntiFlickerActivity extends X35DevSettingCommonListActivity<X35DevSettingAntiFlickerVM> {
    
    /**
     * Created on the first show request and kept for reuse.
     */
    private X35DevSettingBottomCheckboxDialog mPowerFrequencyDialog;
    
    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_devicesetting_anti_flicker);
    }

    @Override
    protected void initData(X35DevSettingAntiFlickerVM model) {

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            X35SettingItem item = adapter.getItem(position);
            // Rows of item type 1 ignore clicks.
            if (item.getItemType() == 1) return;

            if (item.getItemTag().equals("frames_setting_item_power_frequency")) {
                //弹出频率选择框
                viewModel.handleShowPowerFrequencyDialog();
            }
        });

        viewModel.getShowPowerFrequencyDialog().observe(this, event -> {
            // Only content the event still reports as not handled is used; null content skips the
            // dialog.
            Opt.ofNullable(event.getContentInfNotHandled()).ifPresent(this::showPowerFrequencyDialog);
        });

        viewModel.getDismissPowerFrequencyDialog().observe(this, event -> {
            // The dialog is closed only when the event carries unhandled content and the dialog
            // has been built.
            if (event.getContentInfNotHandled() != null && mPowerFrequencyDialog != null) {
                mPowerFrequencyDialog.dismiss();
            }
        });

        mAdapter.setSwitchButtonListener((switchButton, position, state) -> {
            // Only the anti-flicker switch is forwarded; other switches are ignored here.
            if (mAdapter.getItem(position).getItemTag().equals("frames_setting_item_anti_flicker")) {
                viewModel.onAntiFlickerChanged(state);
            }
        });
    }

    /**
     * 显示电源频率选择框
     */
    private void showPowerFrequencyDialog(X35BottomCheckDialogModel model) {
        // A show request while the dialog is already open is ignored.
        if (mPowerFrequencyDialog != null && mPowerFrequencyDialog.isShowing()) {
            return;
        }
        // Data is bound only when the dialog is first built; later calls reshow the same instance
        // with the data it already holds.
        if (mPowerFrequencyDialog == null) {
            mPowerFrequencyDialog = new X35DevSettingBottomCheckboxDialog(this);
            mPowerFrequencyDialog.setData(model);
            mPowerFrequencyDialog.setOnLeftButtonOnClickListener((v) -> {
                mPowerFrequencyDialog.dismiss();
            });
            mPowerFrequencyDialog.setOnRightButtonClickListener(v -> {
                // The right button closes the dialog and then saves, while item taps go separately
                // to onClickPowerFrequencyItem.
                mPowerFrequencyDialog.dismiss();
                viewModel.savePowerFrequency();
            });
            mPowerFrequencyDialog.getAdapter().setOnItemClickListener((adapter, view, position) -> {
                viewModel.onClickPowerFrequencyItem(position);
            });
        }
        mPowerFrequencyDialog.show();
    }
}
