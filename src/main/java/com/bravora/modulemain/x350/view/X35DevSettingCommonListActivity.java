package com.bravora.modulemain.x350.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.commonutils.mvvmbase.BaseMVVMActivity;
import com.bravora.commonutils.mvvmbase.Event;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.X35MainActivityCommonListBinding;
import com.bravora.modulemain.databinding.X35MainDeviceSettingHeaderBinding;
import com.bravora.modulemain.databinding.X35MainDialogDevSettingSetDevNameBinding;
import com.bravora.modulemain.databinding.X35MainItemDeviceRebootFootBinding;
import com.bravora.modulemain.dialog.FWUpgradePromptDialog;
import com.bravora.modulemain.x350.bean.X35DevSettingHeaderInfo;
import com.bravora.modulemain.x350.model.X35BaseSettingCommonListVM;
import com.bravora.modulemain.x350.view.adapter.X35DevSettingDataBindingAdapter;
import com.bravora.modulesrc.SrcStringManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the device setting screens that show one list of setting rows: a title bar and the
 * list. The view model of the type argument is created with the screen, reads the screen's intent
 * and fills the list.
 */
public abstract class X35DevSettingCommonListActivity<VM extends X35BaseSettingCommonListVM>
        extends BaseMVVMActivity<VM, X35MainActivityCommonListBinding> {

    protected X35DevSettingDataBindingAdapter mAdapter;

    protected X35BottomSheetDialog mRenameDialog;

    /**
     * The title shown in the title bar.
     */
    protected abstract String getTitleBarName();

    /**
     * Called once the view model has read the intent; the screen wires its rows and observers.
     */
    protected abstract void initData(VM model);

    @Override
    protected int getLayoutId() {
        return R.layout.x35_main_activity_common_list;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected VM bindViewModel() {
        Class<?> clz = getClass();
        while (clz != null && clz.getSuperclass() != X35DevSettingCommonListActivity.class) {
            clz = clz.getSuperclass();
        }
        Type type = clz.getGenericSuperclass();
        Class<VM> vmClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[0];
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(vmClass);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleTv = findViewById(R.id.common_title_tv);
        if (titleTv != null) {
            titleTv.setText(getTitleBarName());
        }
        View backView = findViewById(R.id.common_title_back_fl);
        if (backView != null) {
            backView.setOnClickListener(v -> onBackPressed());
        }

        mAdapter = new X35DevSettingDataBindingAdapter();
        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        binding.rvContent.setAdapter(mAdapter);
        viewModel.getItems().observe(this, items -> mAdapter.setList(items));

        viewModel.initData(getIntent());
        initData(viewModel);
    }

    /**
     * Copies the device's text (its ID and firmware) to the clipboard, as the header's copy icons do.
     */
    protected void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && text != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("device", text));
            JAToast.show(this, getString(R.string.main_channel_setting_copied));
        }
    }

    /**
     * The device's name, edited in place; confirm renames it on the server, cancel restores it.
     */
    protected void showRename(ObservableField<String> name, Runnable confirm, Runnable cancel) {
        if (mRenameDialog == null) {
            X35MainDialogDevSettingSetDevNameBinding rename = X35MainDialogDevSettingSetDevNameBinding.inflate(getLayoutInflater());
            rename.setLifecycleOwner(this);
            rename.setDeviceName(name);
            rename.tvCancel.setOnClickListener(v -> {
                cancel.run();
                mRenameDialog.dismiss();
            });
            rename.tvConfirm.setOnClickListener(v -> confirm.run());
            mRenameDialog = new X35BottomSheetDialog(this, rename.getRoot());
        }
        mRenameDialog.show();
    }

    /**
     * The device's name, ID and firmware above the rows, added once; tapping the firmware line
     * checks for a newer one, tapping the name renames the device when it may be edited. Answers
     * the header added, for the page's own parts of it, or null when it was there already.
     */
    protected X35MainDeviceSettingHeaderBinding addHeader(LiveData<X35DevSettingHeaderInfo> info, Runnable checkFirmware,
                                                          ObservableField<String> name, Runnable rename, Runnable cancelRename) {
        if (mAdapter.getHeaderLayoutCount() > 0) {
            return null;
        }
        X35MainDeviceSettingHeaderBinding header = X35MainDeviceSettingHeaderBinding.inflate(getLayoutInflater(), binding.rvContent, false);
        header.setData(info.getValue());
        info.observe(this, header::setData);
        header.headerFwLayout.setOnClickListener(v -> checkFirmware.run());
        header.headerNameLayout.setOnClickListener(v -> {
            if (info.getValue() != null && info.getValue().isCanEdit()) {
                showRename(name, rename, cancelRename);
            }
        });
        mAdapter.addHeaderView(header.getRoot());
        return header;
    }

    /**
     * The page's loading while the view model shows its skeleton (until the device's first answer).
     */
    protected void showSkeleton(Event<Boolean> event) {
        Boolean show = event.getContentInfNotHandled();
        if (show != null) {
            if (show) {
                showLoading();
            } else {
                dismissLoading();
            }
        }
    }

    /**
     * Below the rows: reboot the device, once confirmed, under the loading.
     */
    protected void addRebootFooter(Runnable reboot) {
        X35MainItemDeviceRebootFootBinding foot = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.x35_main_item_device_reboot_foot, binding.rvContent, false);
        foot.setButtonText(getString(SrcStringManager.SRC_devicesetting_restart_camera));
        foot.rebootTv.setOnClickListener(v -> confirm(getString(SrcStringManager.SRC_devicesetting_restart_camera_prompt), () -> {
            viewModel.showLoading();
            reboot.run();
        }));
        mAdapter.addFooterView(foot.getRoot());
    }

    /**
     * Asks with the text; confirm runs the action.
     */
    protected void confirm(String text, Runnable action) {
        CommonTipDialog dialog = new CommonTipDialog(this);
        dialog.setContentText(text);
        dialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void cancel(View cancelV) {
            }

            @Override
            public void confirm(View confirmV) {
                action.run();
            }

            @Override
            public void dismiss(boolean clicked) {
            }
        });
        dialog.show();
    }

    /**
     * A newer firmware is out: on confirm the device is told to upgrade and the upgrading notice
     * shows.
     */
    protected void showUpgradePrompt(String deviceName, Runnable upgrade) {
        CommonTipDialog dialog = new CommonTipDialog(this);
        dialog.setTitleText(getString(SrcStringManager.SRC_devicelist_firmware_update_IPC, deviceName));
        dialog.setConfirmText(getString(SrcStringManager.SRC_devicelist_Upgrade_now));
        dialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void cancel(View cancelV) {
            }

            @Override
            public void confirm(View confirmV) {
                upgrade.run();
                FWUpgradePromptDialog prompt = new FWUpgradePromptDialog(X35DevSettingCommonListActivity.this);
                prompt.show();
                prompt.setDeviceName(deviceName);
            }

            @Override
            public void dismiss(boolean clicked) {
            }
        });
        dialog.show();
    }
}
