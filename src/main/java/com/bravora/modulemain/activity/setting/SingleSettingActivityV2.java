package com.bravora.modulemain.activity.setting;

import com.bravora.modulemain.x350.view.X35DevSettingSingleActivity;

/**
 * Settings of a panoramic camera; it has the rows of a single-lens camera.
 */
public class SingleSettingActivityV2 extends X35DevSettingSingleActivity {
}
