package com.bravora.modulemain.activity.setting;

import com.bravora.modulemain.x350.view.X35DevSettingDetectionAlarmSoundActivity;

/**
 * The motion detection tone screen: the same screen as {@link X35DevSettingDetectionAlarmSoundActivity}.
 */
public class MotionDetectionToneActivity extends X35DevSettingDetectionAlarmSoundActivity {
}
