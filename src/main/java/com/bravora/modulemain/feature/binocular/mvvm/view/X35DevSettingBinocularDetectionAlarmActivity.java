package com.bravora.modulemain.feature.binocular.mvvm.view;

import com.bravora.modulemain.R;
import com.bravora.modulemain.x350.view.X35DevSettingDetectionAlarmActivity;

/**
 * Detection alarm settings of a two-lens camera ({uid_key}; the live view's "go to set" and the
 * camera's settings open it): the detection alarm rows of the device, under the two-lens title.
 */
public class X35DevSettingBinocularDetectionAlarmActivity extends X35DevSettingDetectionAlarmActivity {

    @Override
    protected String getTitleBarName() {
        return getString(R.string.main_title_dev_setting_binocular_detection_alarm);
    }
}
