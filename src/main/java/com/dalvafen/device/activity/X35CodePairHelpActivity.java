/*
 * Shows a help screen for when no prompt sound is heard after code pairing. It is reached with a
 * DeviceSetupInfo passed under the "INTENT_SETUP_INFO" extra. onCreate inflates the layout, reads
 * that setup info, then runs initView, which tracks the page, sets the title, colors the start of
 * four headings and wires the next button. Tapping that button logs a click, changes two mode
 * fields on the same setup info, forwards it to DevPowerOnGuideActivity and closes this screen.
 */
package com.dalvafen.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.ActivityX35CodePairHelpBinding;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.modulelist.helper.AddDeviceLogV3EventHelper;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 类描述：X35系列-扫码配对没有听到提示音帮助界面
 */
public class X35CodePairHelpActivity extends BaseActivity {

    private ActivityX35CodePairHelpBinding mBinding;
    private DeviceSetupInfo mSetupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityX35CodePairHelpBinding.inflate(getLayoutInflater());
        CommonIncludeTitleActivityBinding titleBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        mCommonIncludeBinding = titleBinding;
        setContentView(mBinding.getRoot());

        // The setup info read here is the object later modified and forwarded, so the next screen
        // receives those changes.
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");

        initView();
    }

    private void initView() {
        bindBack();
        AddDeviceTracker.getInstance().buildPageTrackerNode("设备扫码没有听到提示音帮助界面");
        setBaseTitle(getSourceString(SrcStringManager.SRC_add_cant_hear_prompt_sound));
        initColorSpan();

        mBinding.nextTv.setOnClickListener(v -> onOtherClicked());

    }

    private void initColorSpan() {
        // One color span object is reused for all four headings.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.src_c1));

        SpannableString spannableString1 = new SpannableString(mBinding.title1Tv.getText().toString());
        // The range 0 to 2 colors only the characters at index 0 and 1. Each heading text needs at
        // least two characters, or setSpan throws IndexOutOfBoundsException.
        spannableString1.setSpan(colorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mBinding.title1Tv.setText(spannableString1);

        SpannableString spannableString2 = new SpannableString(mBinding.title2Tv.getText().toString());
        spannableString2.setSpan(colorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mBinding.title2Tv.setText(spannableString2);

        SpannableString spannableString3 = new SpannableString(mBinding.title3Tv.getText().toString());
        spannableString3.setSpan(colorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mBinding.title3Tv.setText(spannableString3);

        SpannableString spannableString4 = new SpannableString(mBinding.title4Tv.getText().toString());
        spannableString4.setSpan(colorSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mBinding.title4Tv.setText(spannableString4);
    }

    public void onOtherClicked() {
        AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2008/1/1");
        Intent intent = new Intent(this, DevPowerOnGuideActivity.class);
        // Both mode values are written before the object is put into the intent, so the next
        // screen reads the updated values. Calling finish afterwards removes this help page from
        // the back stack.
        mSetupInfo.setHavePriorityMode(0);
        mSetupInfo.setLastConfigMode(1);
        intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
        startActivity(intent);
        finish();
    }


}
