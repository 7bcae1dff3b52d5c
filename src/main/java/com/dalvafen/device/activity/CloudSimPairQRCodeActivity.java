/*
 * Shows a pairing QR code built from the payload passed in BUNDLE_DEVICE_PAIR_QR_CODE, and moves
 * on to X35ConnectVirtualDeviceActivity once the user ticks a confirmation box. The bitmap is
 * encoded away from the UI thread and then set on the image view. After that the screen is kept on
 * and raised to full brightness, and a posted layout pass makes the image square. Tapping the
 * image opens a reusable full-screen popup, which back or a tap closes. Pressing Next without the
 * box ticked shakes the checkbox row instead of navigating.
 */
package com.dalvafen.device.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nordatra.base.utils.thread.ThreadUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityCloudSimPairQrCodeBinding;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.utils.QrCodeTool;
import com.bravora.commonutils.utils.AnimatorTool;
import com.bravora.modulesrc.SrcStringManager;

public class CloudSimPairQRCodeActivity extends BaseActivity {

    public static final String BUNDLE_DEVICE_PAIR_QR_CODE = "bundle_device_pair_qr_code";
    /**
     * When the QR payload ends with this suffix, onNext sends bundle_physical_card as false. Any
     * other ending sends true, including a payload that contains the suffix only in the middle.
     */
    private static final String E_SIM_TYPE = "&C=1";

    private DeviceActivityCloudSimPairQrCodeBinding mBinding;

    private DeviceSetupInfo mSetupInfo;         //设备数据
    private String mQrCode;
    /**
     * Confirmation checkbox state, toggled by onSelect; onNext only navigates while it is true.
     */
    private boolean mSelect;
    /**
     * Kept so that a shake already running can be detected and skipped, and cancelled in
     * onDestroy.
     */
    private Animator mShakeAnimator;
    /**
     * Full-screen QR popup, built lazily on the first tap on the image and reused afterwards.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceActivityCloudSimPairQrCodeBinding.inflate(getLayoutInflater());
        // The screen stays on while this page is visible, so the display does not sleep during
        // scanning.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(mBinding.getRoot());
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed before the reference is dropped, so its window does not outlive
        // the activity.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
        if (mShakeAnimator != null) {
            if (mShakeAnimator.isRunning()) {
                mShakeAnimator.cancel();
            }
            mShakeAnimator = null;
        }
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c4);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {       //返回
            // Back closes the full-screen QR first; only when no popup is showing does it fall
            // through to normal back handling.
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        mQrCode = getIntent().getStringExtra(BUNDLE_DEVICE_PAIR_QR_CODE);
    }

    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_addDevice_device_scan_code));
        // 250dp converted to pixels, e.g. 750px at density 3; the bitmap is encoded as a square of
        // this size.
        final int size = (int) DisplayUtil.dp2px(this, 250.0f);
        // Encoding runs through ThreadUtils.runOnCacheThread, and only the finished bitmap is
        // handed back via runOnUiThread, because views may only be touched on the UI thread.
        ThreadUtils.runOnCacheThread(new Runnable() {
            @Override
            public void run() {
                final Bitmap qrCode = QrCodeTool.createQRCodeImage(mQrCode, size, size);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.qrCodeIv.setImageBitmap(qrCode);
                        // Brightness is raised only after the image is set, so full brightness
                        // coincides with the code being visible.
                        setLight(CloudSimPairQRCodeActivity.this, 255);
                    }
                });
            }
        });
        // post runs after layout, when the measured width is known, and sets the height equal to
        // it so the image is square. A width of zero means layout has not happened, and the params
        // are left untouched.
        mBinding.qrCodeIv.post(new Runnable() {
            @Override
            public void run() {
                int py = mBinding.qrCodeIv.getMeasuredWidth();
                if (py > 0) {
                    ViewGroup.LayoutParams layoutParams = mBinding.qrCodeIv.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.height = mBinding.qrCodeIv.getMeasuredWidth();
                        mBinding.qrCodeIv.setLayoutParams(layoutParams);
                    }
                }
            }
        });

        mBinding.qrCodeIv.setOnClickListener(this::onQrCode);
        mBinding.selectLl.setOnClickListener(this::onSelect);
        mBinding.nextTv.setOnClickListener(this::onNext);
    }

    public void onQrCode(View view) {
        showFullScreenQrCode(view);
    }

    public void onSelect(View view) {
        mSelect = !mSelect;
        mBinding.selectIv.setImageResource(mSelect ? R.mipmap.cloud_sim_ic_select_box_select : R.mipmap.cloud_sim_ic_select_box_default);
    }

    public void onNext(View view) {
        if (mSelect) {
            Intent intent = new Intent(this, X35ConnectVirtualDeviceActivity.class);
            intent.putExtra("INTENT_SETUP_INFO", mSetupInfo);
            intent.putExtra("bundle_from_scan_qr", true);
            // The payload built by CloudSimPowerOnActivity.enableCloudSimQrCode ends with &C=1, so
            // that path yields false here.
            intent.putExtra("bundle_physical_card", !mQrCode.endsWith(E_SIM_TYPE));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {//抖动提示
            // A tap while a shake is running is ignored, so animations do not stack on the same
            // row.
            if (mShakeAnimator != null && mShakeAnimator.isRunning()) {
                return;
            }
            // While shaking, the checkbox shows the alarm icon and warning colour and is disabled.
            // The end callback restores the default icon, the normal colour and the enabled state.
            mShakeAnimator = AnimatorTool.shakeAnimator(mBinding.selectLl, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            mBinding.selectIv.setImageResource(R.mipmap.cloud_sim_ic_select_box_alarm);
                            mBinding.selectTv.setTextColor(getResources().getColor(R.color.src_text_c67));
                            mBinding.selectIv.setEnabled(false);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mBinding.selectIv.setImageResource(R.mipmap.cloud_sim_ic_select_box_default);
                            mBinding.selectTv.setTextColor(getResources().getColor(R.color.src_text_c1));
                            mBinding.selectIv.setEnabled(true);
                        }
                    }
            );
        }
    }

    private void setLight(Activity context, int light) {
        Window window = context.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 0..255 映射到 0..1 的屏幕亮度
        float screen = light * 0.003921569F;
        // Attributes are written only when the value changes, which avoids a needless window
        // update. With light 255 the result is about 1.0, full brightness.
        if (layoutParams.screenBrightness != screen) {
            layoutParams.screenBrightness = screen;
            context.getWindow().setAttributes(layoutParams);
        }
    }

    private void showFullScreenQrCode(View anchor) {
        // Built once: a white full-screen frame holding the QR drawable the image view has at that
        // moment, dismissed by a tap anywhere.
        if (mPopupWindow == null) {
            FrameLayout rootView = new FrameLayout(this);
            rootView.setBackgroundColor(Color.WHITE);
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(this);
            int margin = (int) DisplayUtil.dp2px(this, 25);
            //图片
            ImageView qrCodeImg = new ImageView(this);
            // The square side is the screen width minus 25dp, e.g. 1080 - 75 = 1005px at density
            // 3.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dm.widthPixels - margin, dm.widthPixels - margin);
            lp.gravity = Gravity.CENTER;
            qrCodeImg.setImageDrawable(mBinding.qrCodeIv.getDrawable());
            qrCodeImg.setId(R.id.gen_qr_code_iv);
            rootView.addView(qrCodeImg, lp);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            mPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Drawn over the whole window at the origin; the anchor only supplies the window to attach
        // to.
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }
}
