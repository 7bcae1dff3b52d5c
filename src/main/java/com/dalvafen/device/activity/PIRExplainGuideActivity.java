package com.dalvafen.device.activity;

import android.os.Bundle;

import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.ActivityPirExplainGuideBinding;

/**
 * Explains how the PIR (motion) sensor of a battery camera sees: the signal check page opens it,
 * "got it" closes it.
 */
public class PIRExplainGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPirExplainGuideBinding binding = ActivityPirExplainGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_add_Adjust_angle_red_monitoring_area_PIR));
        binding.knowItTv.setText(SrcStringManager.SRC_newbie_guide_text_1);
        binding.knowItTv.setOnClickListener(v -> finish());
    }
}
