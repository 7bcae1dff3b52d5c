package com.bravora.modulemain.x350.view;

import com.bravora.modulemain.x350.model.X35DevSettingVideoRecordVM;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Video record settings of the device ("uid_key", "channel"); opened when live sound is wanted but
 * the device records without sound.
 */
public class X35DevSettingVideoRecordActivity extends X35DevSettingCommonListActivity<X35DevSettingVideoRecordVM> {

    @Override
    protected String getTitleBarName() {
        return getString(SrcStringManager.SRC_devicesetting_record_setting);
    }

    @Override
    protected void initData(X35DevSettingVideoRecordVM model) {
        mAdapter.setSwitchButtonListener((button, position, isChecked) -> {
            if ("video_record_audio".equals(mAdapter.getItem(position).getItemTag())) {
                model.onAudioCheckedChanged(isChecked);
            }
        });
    }
}
