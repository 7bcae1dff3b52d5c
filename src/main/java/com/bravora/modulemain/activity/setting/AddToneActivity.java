package com.bravora.modulemain.activity.setting;

import com.bravora.modulemain.mvpdisplay.activity.AddToneActivityV2;

/**
 * The add tone screen: the same screen as {@link AddToneActivityV2}.
 */
public class AddToneActivity extends AddToneActivityV2 {
}
