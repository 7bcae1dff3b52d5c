/*
 * Runs the settings list of a single-lens camera on top of the common list activity. initData
 * connects the view model's LiveData to navigation, dialogs and a delete footer. One action
 * observer handles the numbered requests: opening a row, adding the header, upgrade prompts, jumps
 * that close this page, and network-mode steps. openItem maps a row's tag to its sub-screen and
 * forwards this page's extras. Switching to Wi-Fi goes through several steps: the view model asks
 * for the tip, the tip opens the Wi-Fi page for a result, and onActivityResult tells the view
 * model how to refresh.
 */
package com.bravora.modulemain.x350.view;

import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.mvvmbase.ViewAction;
import com.bravora.commonutils.weight.JAToast;
import androidx.databinding.DataBindingUtil;

import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.X35MainDeviceSettingHeaderBinding;
import com.bravora.modulemain.databinding.X35MainItemDeviceResetFootBinding;
import com.bravora.modulemain.dialog.X35LteCardExceptionDialog;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.model.X35DevSettingSingleViewModel;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.dialog.X35DeviceNoFlowTipsDialog;

/**
 * Settings of a single-lens camera: the rows its view model lists; a row opens its sub-screen for
 * the same device and channel. Above them the header: name, ID and firmware (copy icons), the
 * weak-signal tip and, for a camera with several networks, its network mode.
 */
public class X35DevSettingSingleActivity extends X35DevSettingCommonListActivity<X35DevSettingSingleViewModel> {

    /**
     * Request code of the Wi-Fi page; onActivityResult handles only this code.
     */
    private static final int REQUEST_SET_WIFI = 1;

    /**
     * Stays non-null after the first tip, so later no-data events show nothing.
     */
    private X35DeviceNoFlowTipsDialog mNoFlowTipsDialog;

    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_device_setting);
    }

    @Override
    protected void initData(X35DevSettingSingleViewModel model) {
        // The tapped X35SettingItem is passed, not its position.
        mAdapter.setOnItemClickListener((adapter, view, position) -> model.onItemClick(mAdapter.getItem(position)));
        // These three LiveData deliver ready-made intents, which are started as they are.
        model.getShareDevice().observe(this, this::startActivity);
        model.getSelfCheckStop().observe(this, this::startActivity);
        model.getWifiSetting().observe(this, this::startActivity);
        // Shown until the first answer of the device has built the rows.
        model.getShowSkeleton().observe(this, this::showSkeleton);
        // A 4G camera whose data is used up: the tip is shown once.
        model.getNoFlowTips().observe(this, wrapper -> {
            if (mNoFlowTipsDialog == null) {
                mNoFlowTipsDialog = new X35DeviceNoFlowTipsDialog(this, wrapper);
                mNoFlowTipsDialog.show();
            }
        });
        // A new dialog object is built for each card-state event.
        model.getCardStateException().observe(this, wrapper -> new X35LteCardExceptionDialog(this, wrapper));
        // The offline (Bluetooth) layout ends with deleting the camera.
        model.getResetCamera().observe(this, show -> {
            // A false value does nothing; each true value adds one footer.
            if (show) {
                X35MainItemDeviceResetFootBinding foot = DataBindingUtil.inflate(getLayoutInflater(),
                        R.layout.x35_main_item_device_reset_foot, binding.rvContent, false);
                foot.setButtonText(getString(SrcStringManager.SRC_deviceSetting_delete_camera));
                foot.resetTv.setOnClickListener(v -> model.deleteDevice());
                mAdapter.addFooterView(foot.getRoot());
            }
        });
        // After a delete, the intent the view model supplies opens the next screen and this page
        // closes.
        model.getDelResult().observe(this, intent -> {
            startActivity(intent);
            finish();
        });
        mAdapter.setSwitchButtonListener((switchButton, position, state) -> {
            // Only the lens-linkage row's switch reaches the view model; switches of other rows
            // are ignored here.
            if ("setting_item_single_alarm_lens_linkage".equals(mAdapter.getItem(position).getItemTag())) {
                model.onLensLinkageEnableCheckedChanged(state);
            }
        });
        model.getAction().observe(this, action -> {
            // Action 0 carries the row to open; the instanceof check is needed because only a
            // ViewAction carries data.
            if (action.getAction() == 0 && action instanceof ViewAction) {
                openItem((X35SettingItem) ((ViewAction<?>) action).getData());
            } else if (action.getAction() == X35DevSettingSingleViewModel.ACTION_ADD_HEADER) {
                addHeader(model);
            } else if (action.getAction() == X35DevSettingSingleViewModel.ACTION_HAS_VERSION_UPGRADE) {
                // The camera's nickname is shown in the prompt, and upgradeFirmwareVersion is
                // passed as the action to run.
                showUpgradePrompt(model.getWrapper().getNickname(), model::upgradeFirmwareVersion);
            } else if (action.getAction() == X35DevSettingSingleViewModel.ACTION_PAGE_2_FRAME_SETTING) {
                // Opened to go straight to the picture and sound settings.
                startActivity(new Intent(this, X35DevSettingFramesActivity.class).putExtras(getIntent()));
                // Closed so that going back skips this list, which was only a way through.
                finish();
            } else if (action.getAction() == X35DevSettingSingleViewModel.ACTION_PAGE_2_PUSH_SETTING && action instanceof ViewAction) {
                // Opened to go straight to the alarm push settings, which the camera may not have.
                if (Boolean.TRUE.equals(((ViewAction<?>) action).getData())) {
                    startActivity(new Intent(this, X35DevSettingPushActivity.class).putExtras(getIntent()));
                }
                finish();
            } else if (action.getAction() == X35DevSettingSingleViewModel.ACTION_DISMISS_RENAME_DIALOG) {
                // mRenameDialog comes from the base class and is null when no rename dialog has
                // been created.
                if (mRenameDialog != null) {
                    mRenameDialog.dismiss();
                }
            } else if (action.getAction() == X35DevSettingSingleViewModel.ACTION_MESSAGE_SHOW && action instanceof ViewAction) {
                // The data may be of any type and is shown through String.valueOf.
                JAToast.show(this, String.valueOf(((ViewAction<?>) action).getData()));
            } else if (action.getAction() == X35DevSettingSingleViewModel.ACTION_SHOW_SET_WIFI) {
                showSetWifiTip(model);
            } else if (action.getAction() == X35DevSettingSingleViewModel.ACTION_SHOW_ICCID_EMPTY) {
                JAToast.show(this, getString(SrcStringManager.SRC_devicelist_not_recognized_4G));
                // After the toast, the network mode is read again so the header shows the device's
                // actual mode.
                model.refreshNetworkMode();
            } else if (action.getAction() == X35DevSettingSingleViewModel.ACTION_SHOW_NETWORK_LOADING) {
                showLoading();
            } else if (action.getAction() == X35DevSettingSingleViewModel.ACTION_DISMISS_NETWORK_LOADING) {
                dismissLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the base class.
        if (requestCode == REQUEST_SET_WIFI) {
            // Back from the Wi-Fi page: with a network taken, Wi-Fi is asked for again.
            if (resultCode == RESULT_OK) {
                // RESULT_OK from the Wi-Fi page leads to a refresh together with the switch to
                // Wi-Fi; any other result only refreshes.
                viewModel.refreshNetworkModeAndSwitchWifiMode();
            } else {
                viewModel.refreshNetworkMode();
            }
        }
    }

    /**
     * Wi-Fi was chosen while the camera has no Wi-Fi network: the tip offers the Wi-Fi page.
     */
    private void showSetWifiTip(X35DevSettingSingleViewModel model) {
        CommonTipDialog dialog = new CommonTipDialog(this);
        dialog.setContentText(getString(SrcStringManager.SRC_Devicesetting_Setup_WiFi_network));
        dialog.setConfirmText(getString(SrcStringManager.SRC_devicelist_to_set));
        dialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void cancel(View cancelV) {
                // Cancel takes the same path as returning from the Wi-Fi page without success: the
                // network mode is read again.
                model.refreshNetworkMode();
            }

            @Override
            public void confirm(View confirmV) {
                // The Wi-Fi page's result comes back to onActivityResult under REQUEST_SET_WIFI.
                startActivityForResult(model.getWifiSetIntent(true), REQUEST_SET_WIFI);
            }

            // Dismissing does nothing; cancel and confirm handle both outcomes.
            @Override
            public void dismiss(boolean clicked) {
            }
        });
        dialog.show();
    }

    /**
     * The shared header, with this page's parts: the copy icons, the weak-signal tip and the
     * network mode.
     */
    private void addHeader(X35DevSettingSingleViewModel model) {
        // The base addHeader gets the device info, the firmware check for the version row, the
        // name being edited and the rename callbacks. A null return means no header was added, so
        // this page's parts are skipped.
        X35MainDeviceSettingHeaderBinding header = addHeader(model.getDeviceInfo(), () -> model.checkFirmware(true),
                model.getEditDeviceName(), model::doDeviceRename, model::cancelRename);
        if (header == null) {
            return;
        }
        // Both copy icons copy the same string, the one the view model supplies.
        header.ivDevIdCopy.setOnClickListener(v -> copy(model.getNeedCopyString()));
        header.ivDevFirmwareVersionCopy.setOnClickListener(v -> copy(model.getNeedCopyString()));
        header.headerSignalWeakTipsLayout.setOnClickListener(v -> {
            model.handleSignalWeakClick();
            // The click is passed to the view model before the help page opens.
            startActivity(model.getSignalWeakHelpIntent());
        });
        // The network mode buttons carry their mode as their tag; the Auto remark's link takes taps.
        View.OnClickListener networkType = v -> model.switchNetworkType(String.valueOf(v.getTag()));
        header.rbNetworkAuto.setOnClickListener(networkType);
        header.rbNetwork4g.setOnClickListener(networkType);
        header.rbNetworkWifi.setOnClickListener(networkType);
        // Without LinkMovementMethod, the clickable spans in this text would not respond to taps.
        header.tvNetworkRemind.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void openItem(X35SettingItem item) {
        Class<?> target;
        // String.valueOf turns a null tag into "null", which matches no case and ends in default,
        // opening nothing.
        switch (String.valueOf(item.getItemTag())) {
            case "setting_item_single_adv_setting":
                target = X35DevSettingAdvSettingActivity.class;
                break;
            case "setting_item_single_frames_setting":
                target = X35DevSettingFramesActivity.class;
                break;
            case "setting_item_single_message_push_setting":
                target = X35DevSettingPushActivity.class;
                break;
            case "setting_item_single_storage_setting":
                target = X35DevSettingStorageActivity.class;
                break;
            case "setting_item_single_door_bell_setting":
                target = X35DevSettingDoorbellActivity.class;
                break;
            case "setting_item_single_4g_card_manager": {
                // A card fault shows its tip (getCardStateException) instead of the card manager.
                Integer state = viewModel.handlerLteManager();
                // Only the exception state stops here; a null or any other state opens the card
                // manager.
                if (state != null && state == X35DevSettingSingleViewModel.CARD_MANAGER_4G_STATE_EXCEPTION) {
                    return;
                }
                target = X35DevSetting4gCardManagerActivity.class;
                break;
            }
            case "setting_item_single_detection_alarm":
                target = X35DevSettingDetectionAlarmActivity.class;
                break;
            case "setting_item_single_video_record_setting":
                target = X35DevSettingVideoRecordActivity.class;
                break;
            case "setting_item_single_about_device":
                // The about row opens no screen; it runs a firmware check.
                viewModel.checkFirmware(true);
                return;
            case "setting_item_single_help":
                // The help row opens the page the view model builds instead of a settings screen.
                startActivity(viewModel.getHelpPageIntent());
                return;
            default:
                return;
        }
        // The sub-screen gets all of this page's extras, so it works on the same device and
        // channel.
        startActivity(new Intent(this, target).putExtras(getIntent()));
    }
}
