package com.dalvafen.device.activity.server;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.activity.base.AddGroup2ServerActivity;
import com.dalvafen.device.databinding.DeviceActivityAddGroupBinding;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.pojo.GroupSetupInfo;

/**
 * Names a device group and saves it: opened from the channel picker (GroupChannelSelectActivity)
 * with the group's setup info, which holds the chosen camera ids (and a group id when a group is
 * renamed). An empty name is refused; any other name runs the GROUP chain, whose steps check it
 * against the account's groups and save the group with its cameras. Route:
 * RouterPath.ModuleDevice.GroupNameInputActivity.
 */
public class GroupNameInputActivity extends AddGroup2ServerActivity<DeviceActivityAddGroupBinding> {

    @Override
    protected DeviceActivityAddGroupBinding bindView() {
        return DeviceActivityAddGroupBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void init() {
        super.init();
        mSetupInfo = (GroupSetupInfo) getIntent().getSerializableExtra(INTENT_GROUP_SETUP_INFO);
        if (mSetupInfo == null) {
            finish();
            return;
        }
        mEditMode = mSetupInfo.getGroupId() != null;
        initTask(DeviceSetupType.GROUP);

        setBaseTitle(getSourceString(SrcStringManager.SRC_device_grouping));
        if (mCommonIncludeBinding != null) {
            mCommonIncludeBinding.commonTitleRightTv.setText(getSourceString(SrcStringManager.SRC_completion));
            mCommonIncludeBinding.commonTitleRightFl.setOnClickListener(v -> onSaveClicked());
        }
        mBinding.promptTv.setText(SrcStringManager.SRC_devSetting_name_length_not_more_than_15);
        mBinding.groupManagerTv.setText(SrcStringManager.SRC_device_grouping);
        // the group's channels are picked on the page before; back there changes them
        mBinding.groupManagerLl.setOnClickListener(v -> finish());
        mBinding.groupNameEdt.setHint(SrcStringManager.SRC_message_enter_name);
        mBinding.groupNameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mBinding.clearIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        mBinding.groupNameEdt.setText(mSetupInfo.getGroupName());
        mBinding.groupNameEdt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onSaveClicked();
                return true;
            }
            return false;
        });
        mBinding.clearIv.setVisibility(TextUtils.isEmpty(mSetupInfo.getGroupName()) ? View.INVISIBLE : View.VISIBLE);
        mBinding.clearIv.setOnClickListener(v -> mBinding.groupNameEdt.setText(""));
        mBinding.nextIv.setOnClickListener(v -> onSaveClicked());
    }

    private void onSaveClicked() {
        if (mIsFinish) {
            return;
        }
        String name = mBinding.groupNameEdt.getText() == null ? "" : mBinding.groupNameEdt.getText().toString();
        if (TextUtils.isEmpty(name.trim())) {
            showToast(SrcStringManager.SRC_devicelist_name_cannot_be_empty);
            return;
        }
        mSetupInfo.setGroupName(name);
        doFirstTask();
    }
}
