/*
 * Shows a Wi-Fi selection tip screen under the shared title bar, where the back arrow and Next
 * both simply close it.
 */
package com.dalvafen.device.activity;

import android.os.Bundle;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.ActivityX35WifiSelectTipBinding;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;

public class X35WifiSelectTipActivity extends BaseActivity {

    private ActivityX35WifiSelectTipBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityX35WifiSelectTipBinding.inflate(getLayoutInflater());
        // The included title layout is bound from the same root, so the inherited
        // mCommonIncludeBinding can reach the back arrow used in initView.
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        setContentView(mBinding.getRoot());

        initView();
    }

    private void initView() {
        mCommonIncludeBinding.commonTitleBackIv.setImageResource(R.mipmap.arrow_left);// 返回箭头
        mCommonIncludeBinding.commonTitleBackIv.setOnClickListener(v -> finish());

        mBinding.nextTv.setOnClickListener(v -> finish());
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c56);
    }
}
