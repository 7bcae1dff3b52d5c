package com.bravora.modulemain.activity.setting;

import com.bravora.modulemain.x350.view.X35DevSettingStorageActivity;

/**
 * The tf card setting screen: the same screen as {@link X35DevSettingStorageActivity}.
 */
public class TFCardSettingActivity extends X35DevSettingStorageActivity {
}
