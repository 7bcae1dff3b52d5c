package com.bravora.modulemain.x350.view;

import com.bravora.modulemain.x350.model.X35DevSettingVoicePromptVM;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Voice prompt of the device ("uid_key", "channel"). Answers RESULT_OK once a change was saved,
 * so the opening screen reads the prompt state again.
 */
public class X35DevSettingVoicePromptActivity extends X35DevSettingCommonListActivity<X35DevSettingVoicePromptVM> {

    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_deviceSetting_Device_voice_prompt);
    }

    @Override
    protected void initData(X35DevSettingVoicePromptVM model) {
        mAdapter.setOnItemClickListener((adapter, view, position) -> model.onItemClick(mAdapter.getItem(position)));
        mAdapter.setSwitchButtonListener((button, position, isChecked) -> {
            if ("voice_prompt_switch".equals(mAdapter.getItem(position).getItemTag())) {
                model.onPromptCheckedChanged(isChecked);
            }
        });
        model.getChanged().observe(this, changed -> setResult(RESULT_OK));
    }
}
