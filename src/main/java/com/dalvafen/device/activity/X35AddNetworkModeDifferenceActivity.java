/*
 * Shows a fixed explanation of how the setup methods differ. It sets a back button and a title,
 * and its button only closes the page, returning to the page that opened it.
 */
package com.dalvafen.device.activity;

import android.os.Bundle;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityX35AddNetworkModeDifferenceBinding;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 图文介绍界面：介绍不同配网方式的差异
 */

public class X35AddNetworkModeDifferenceActivity extends BaseActivity {
    private DeviceActivityX35AddNetworkModeDifferenceBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceActivityX35AddNetworkModeDifferenceBinding.inflate(getLayoutInflater());//填充layout
        setContentView(mBinding.getRoot());
        initView();

    }

    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_add_differences_network_configuration));
        // Calls finish and nothing else, so it acts the same as going back.
        mBinding.knowItTv.setOnClickListener((v)-> onKnowItClicked());
    }

    public void onKnowItClicked(){
        finish();
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c56);
    }
}
