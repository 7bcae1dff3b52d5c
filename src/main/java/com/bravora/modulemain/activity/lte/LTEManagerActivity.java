package com.bravora.modulemain.activity.lte;

import com.bravora.modulemain.x350.view.X35DevSetting4gCardManagerActivity;

/**
 * The lte manager screen: the same screen as {@link X35DevSetting4gCardManagerActivity}.
 */
public class LTEManagerActivity extends X35DevSetting4gCardManagerActivity {
}
