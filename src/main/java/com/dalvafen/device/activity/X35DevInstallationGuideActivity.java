/*
 * Shows the camera installation guide screen, whose content comes from its layout alone. onCreate
 * inflates the view binding, binds the shared title bar from the same root and sets the root as
 * content. initView then wires the back button, sets the localized title and paints the title bar
 * and status bar the same color.
 */
package com.dalvafen.device.activity;

import android.os.Bundle;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.ActivityX35DevInstallationGuideBinding;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 设备安装指南
 */
public class X35DevInstallationGuideActivity extends BaseActivity {

    private ActivityX35DevInstallationGuideBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityX35DevInstallationGuideBinding.inflate(getLayoutInflater());
        // initView reads mCommonIncludeBinding, so this bind has to happen before initView runs.
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        setContentView(mBinding.getRoot());
        initView();
    }

    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice_Camera_installation_guide));

        mCommonIncludeBinding.commonTitleBgFl.setBackgroundColor(getResources().getColor(R.color.src_c56));
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_c56));
    }

}
