/*
 * Asks the user to confirm that they restarted the device with their own SIM card before setup
 * goes on. The setup info comes from the intent, and the activity finishes if it is missing.
 * Tapping the check row toggles checkIv's selected state, the only record of the confirmation.
 * Next then either opens X35ConnectVirtualDeviceActivity with the setup info and a physical-card
 * flag, or shakes the check row when the box is not ticked.
 */
package com.dalvafen.device.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.X35DeviceActivityUseOwnCardBinding;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.bravora.commonutils.utils.AnimatorTool;
import com.bravora.modulesrc.SrcStringManager;

/**
 * 使用自己的SIM卡
 */
public class X35UseOwnCardActivity extends BaseActivity {

    private static final String TAG = "X35UseOwnCardActivity";
    /**
     * DeviceSetupInfo对象
     * */
    private DeviceSetupInfo mSetupInfo;
    private X35DeviceActivityUseOwnCardBinding mBinding;
    private Animator mShakeAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        mBinding = X35DeviceActivityUseOwnCardBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initData();
        initView();
        initEvent();
    }

    /**
     * @Description: 获取传递过来的数据
     * @param : []
     * @return: void
     */
    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        // finish() does not end onCreate, so initView and initEvent still run after a missing
        // extra.
        if (mSetupInfo ==null) {
            finish();
        }
    }

    private void initView() {
        setBaseTitle(getSourceString(SrcStringManager.SRC_add_SIM_card_configuration));
        bindBack();
        mBinding.contentTv.setText(SrcStringManager.SRC_add_SIM_restart_button_light_flashes_stays);
        mBinding.remindTv.setText(SrcStringManager.SRC_add_SIM_card_restarted);
        mBinding.nextTv.setOnClickListener(this::clickNext);
        mBinding.checkLl.setOnClickListener(this::clickCheck);
    }

    private void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running shake is cancelled so its listener does not keep driving views of a destroyed
        // activity.
        if (mShakeAnimator != null) {
            if (mShakeAnimator.isRunning()) {
                mShakeAnimator.cancel();
            }
            mShakeAnimator = null;
        }
    }
    /**
     * @Description: 下一步-提示正在连接虚拟设备
     * @param : [view]
     * @return: void
     */
    protected void clickNext(View view) {
        if (mBinding.checkIv.isSelected()) {
            Intent intent = new Intent(this, X35ConnectVirtualDeviceActivity.class);
            // The same setup info is passed on, along with the "bundle_physical_card" flag set to
            // true, and the flags ask to clear the existing activities.
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            intent.putExtra("bundle_physical_card", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            shakeAnimator();
        }
    }
    /**
     * @Description: 点击选择按钮
     * @param : [view]
     * @return: void
     */
    protected void clickCheck(View view) {
        // Image and selected state always change together; clickNext reads only the selected
        // state.
        if (mBinding.checkIv.isSelected()) {
            mBinding.checkIv.setImageResource(R.mipmap.selectbox_default);
            mBinding.checkIv.setSelected(false);
        } else {
            mBinding.checkIv.setImageResource(R.mipmap.selectbox_select);
            mBinding.checkIv.setSelected(true);
        }
    }

    /**
     * @Description: 抖动特效
     * @param : []
     * @return: void
     */
    private void shakeAnimator() {
        // Taps during a running shake are ignored, so animations never overlap.
        if (mShakeAnimator != null && mShakeAnimator.isRunning()) {
            return;
        }
        mShakeAnimator = AnimatorTool.shakeAnimator(mBinding.checkLl, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // While shaking, the box shows the alarm icon, the reminder text changes colour
                // and the row is disabled so it cannot be toggled mid-shake; both callbacks skip
                // the views once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                mBinding.checkIv.setImageResource(R.mipmap.selectbox_alarm);
                mBinding.remindTv.setTextColor(getResources().getColor(R.color.src_text_c67));
                mBinding.checkLl.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isFinishing()) {
                    return;
                }
                // Restoring the default icon matches the box's state, because a shake only starts
                // when the box is unticked.
                mBinding.checkIv.setImageResource(R.mipmap.selectbox_default);
                mBinding.remindTv.setTextColor(getResources().getColor(R.color.src_text_c1));
                mBinding.checkLl.setEnabled(true);
            }
        });
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c4);
    }

}
