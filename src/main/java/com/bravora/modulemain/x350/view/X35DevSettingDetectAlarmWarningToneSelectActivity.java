package com.bravora.modulemain.x350.view;

import com.bravora.modulemain.mvpdisplay.activity.AddToneActivityV2;

/**
 * Warning tone choice of the detection alarm sound. It is the tone screen of the device
 * ("uid_key", "channel", "tone_index"), which saves the tone and answers RESULT_OK.
 */
public class X35DevSettingDetectAlarmWarningToneSelectActivity extends AddToneActivityV2 {
}
