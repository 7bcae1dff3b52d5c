package com.bravora.modulemain.activity.setting;

import com.bravora.modulemain.x350.view.X35DevSettingTimeZoneActivity;

/**
 * The time zone screen: the same screen as {@link X35DevSettingTimeZoneActivity}.
 */
public class TimeZoneActivity extends X35DevSettingTimeZoneActivity {
}
