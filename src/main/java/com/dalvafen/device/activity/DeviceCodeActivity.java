/*
 * Shows a preparation screen before channel pairing. It picks one of two inflated layouts by
 * ListConstants.X35_STYLE_ENABLED, fills in its step texts, and styles the title and status bar in
 * the X35 case. When the start button is tapped, it forwards the uid, channel and from extras to
 * the next pairing screen and closes itself. initData runs before initView, so the extras are
 * already read by the time the click listener can fire.
 */
package com.dalvafen.device.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityDeviceCodeBinding;
import com.dalvafen.device.databinding.DeviceActivityX35DeviceCodeBinding;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 找码准备界面
 */
public class DeviceCodeActivity extends BaseActivity {

    private static final String TAG = "DeviceCodeActivity";

    /**
     * Point at the views of whichever binding is attached; assigned in initView so the rest of the
     * code need not care which layout is active.
     */
    TextView mStep1Tv, mStep2Tv;
    TextView mStartTv;

    private String mTargetUid;
    private int mTargetIndex;
    /**
     * Stays -1 when the extra is missing and is forwarded unchanged.
     */
    private int mFrom;

    private DeviceActivityDeviceCodeBinding mBinding;
    private DeviceActivityX35DeviceCodeBinding mX35Binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceActivityDeviceCodeBinding.inflate(getLayoutInflater());
        // Both layouts are inflated, but only the one chosen on the next line is attached to the
        // window.
        mX35Binding = DeviceActivityX35DeviceCodeBinding.inflate(getLayoutInflater());
        setContentView(ListConstants.X35_STYLE_ENABLED ? mX35Binding.getRoot() : mBinding.getRoot());

        initData();
        initView();
    }

    private void initData() {
        mTargetUid = getIntent().getStringExtra("uid_key");
        // finish() does not return here, so initView still runs and the activity closes after
        // onCreate completes.
        if(TextUtils.isEmpty(mTargetUid)) {
            finish();
        }
        // -1 when absent; the next screen receives it as is.
        mTargetIndex = getIntent().getIntExtra("channel", -1);
        mFrom = getIntent().getIntExtra("from", -1);
    }

    private void initView() {
        bindBack();

        if(ListConstants.X35_STYLE_ENABLED) {
            mStep1Tv = mX35Binding.step1Tv;
            mStep2Tv = mX35Binding.step2Tv;
            mStartTv = mX35Binding.startTv;
            setBaseTitle("");
            mX35Binding.consumerTv.setText(SrcStringManager.SRC_addDevice_Paired_camera);
            mStep1Tv.setText(SrcStringManager.SRC_Addevice_close_possible_distance_less_1m);
            mStep2Tv.setText(SrcStringManager.SRC_Addevice_powered_turned_RESET_button_voice_prompt);
            mStartTv.setText(SrcStringManager.SRC_next);

            // The title-bar views are looked up by id, and each null check simply skips styling
            // when that view is not present.
            View rootBg = findViewById(R.id.common_title_bg_fl);
            if(null != rootBg) rootBg.setBackgroundColor(Color.TRANSPARENT);
            TextView titleTv = findViewById(R.id.common_title_tv);
            if(null != titleTv) titleTv.setTextColor(getResources().getColor(R.color.src_text_c1));
            ImageView backIv = findViewById(R.id.common_title_back_iv);
            if(null != backIv) backIv.setImageTintList(ColorStateList.valueOf(Color.BLACK));

            // The early return would skip the shared listener at the end, so the click listener is
            // set here before returning.
            if (!StatusBarUtils.isStatusBarEnable(this)) {
                mStartTv.setOnClickListener(this::onClickStart);
                return;
            }
            // With status-bar styling enabled, the method falls through to set the listener after
            // this block.
            StatusBarUtils.setRootViewFitsSystemWindows(this, true);
            StatusBarUtils.setTranslucentStatus(this);
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_c56));
            StatusBarUtils.setStatusBarDarkTheme(this, true);
        } else {
            mStep1Tv = mBinding.step1Tv;
            mStep2Tv = mBinding.step2Tv;
            mStartTv = mBinding.startTv;
            setBaseTitle(getSourceString(SrcStringManager.SRC_devicelist_match_code));
            mStep1Tv.setText(SrcStringManager.SRC_devicelist_match_code_describe_1);
            mStep2Tv.setText(SrcStringManager.SRC_devicelist_match_code_describe_2);
            mStartTv.setText(SrcStringManager.SRC_devicelist_Start_match_code);
        }
        mStartTv.setOnClickListener(this::onClickStart);
    }

    public void onClickStart(View v) {
        // The route follows the same style flag as the layout; finish() then drops this screen so
        // Back does not return to it.
        RouterUtil.build(ListConstants.X35_STYLE_ENABLED ? "/ModuleDevice/X35BaseStationAddChannelActivity"
                : "/ModuleDevice/DeviceMatchActivity")
                .withString("uid_key", mTargetUid)
                .withInt("channel", mTargetIndex)
                .withInt("from", mFrom)
                .navigation(this);
        finish();
    }
}
