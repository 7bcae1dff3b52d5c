/*
 * Shows the pairing string received from the previous page as a QR code, keeps the screen on, and
 * raises the window brightness once the code appears. initData must run before initView, because
 * initView reads mQrCode and submits work to mExecutorService. The bitmap is built on that single
 * background thread and set on the UI thread. Tapping the code opens a reusable full-screen popup,
 * and back closes that popup before it leaves the page. The complete button finishes this page
 * together with the earlier APN and power-on pages, and onDestroy dismisses the popup and shuts
 * the executor down.
 */
package com.dalvafen.device.activity.apn;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityCloudSimPairQrCodeOdmBinding;
import com.dalvafen.device.utils.QrCodeTool;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.modulesrc.SrcStringManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 运营商卡，扫码配网页
 */
public class CloudSimPairQRCodeActivity extends BaseActivity {

    /**
     * Intent extra key that all three pages of this flow use to carry the pairing string.
     */
    public static final String BUNDLE_DEVICE_PAIR_QR_CODE = "bundle_device_pair_qr_code";

    private DeviceActivityCloudSimPairQrCodeOdmBinding mBinding;

    private String mQrCode;

    private PopupWindow mPopupWindow;

    /**
     * Single-thread executor created in initData and shut down in onDestroy. Here it only builds
     * the QR bitmap.
     */
    private ExecutorService mExecutorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mBinding = DeviceActivityCloudSimPairQrCodeOdmBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }

        if (mExecutorService != null) {
            // shutdown refuses new submissions but lets a task already queued run to completion.
            mExecutorService.shutdown();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open popup and consumes the key. Only when no popup is showing
            // does it reach the default handling that leaves the page.
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {
        mQrCode = getIntent().getStringExtra(BUNDLE_DEVICE_PAIR_QR_CODE);
        mExecutorService = Executors.newSingleThreadExecutor();
    }

    private void initView() {
        bindBack();
        setBaseTitle(getSourceString(SrcStringManager.SRC_add_Configure_APN));

        // Both the ASCII comma and the full-width comma in the localized prompt become line
        // breaks.
        mBinding.guideTv.setText(getSourceString(SrcStringManager.SRC_addDevice_scan_code_success_prompt)
                .replace(",", "\n")
                .replace("，", "\n"));


        // 生成二维码
        final int size = (int) DisplayUtil.dp2px(this, 234);
        mExecutorService.execute(new Thread(){
            @Override
            public void run() {
                // Both sides use the same 234dp converted to pixels, so the bitmap is square; at a
                // density of 3 that is 702 by 702.
                final Bitmap bitmap = QrCodeTool.createQRCodeImage(mQrCode, size, size);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.qrCodeIv.setImageBitmap(bitmap);
                        // Brightness is raised only after the image is set. setLight(255) maps to
                        // about 1.0, the top of the window's brightness range.
                        setLight(CloudSimPairQRCodeActivity.this, 255);
                    }
                });
            }
        });

        mBinding.qrCodeIv.setOnClickListener(this::onQrCode);
        mBinding.completeTv.setOnClickListener(this::onComplete);
    }

    public void onQrCode(View view) {
        showFullScreenQrCode(view);
    }

    public void onComplete(View view) {
        // 删除当前 Activity 和之前的所有页面
        Activity apnActivity = ApplicationHelper.getInstance().findActivity(CloudSimCardApnActivity.class);
        if (apnActivity != null) {
            apnActivity.finish();
        }

        Activity cloudSimPowerONActivity = ApplicationHelper.getInstance().findActivity(CloudSimPowerOnActivity.class);
        if (cloudSimPowerONActivity != null) {
            cloudSimPowerONActivity.finish();
        }

        this.finish();
    }

    private void setLight(Activity activity, int brightness) {

        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // Scales 0..255 to the 0..1 range of screenBrightness, e.g. 255 gives about 1.0. If the
        // window already has that value, setAttributes is not called again.
        float light = brightness * (1.0f / 255.0f);
        if (layoutParams.screenBrightness == light) {
            return;
        }

        layoutParams.screenBrightness = light;
        activity.getWindow().setAttributes(layoutParams);
    }

    private void showFullScreenQrCode(View anchor) {

        // The popup is built once and reused. Its image is taken from qrCodeIv on every show.
        if (null == mPopupWindow) {
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setBackgroundColor(Color.WHITE);

            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(this);
            final int margin = (int) DisplayUtil.dp2px(this, 25);
            ImageView fullScreenQRCodeIV = new ImageView(this);
            // The image is square, with each side equal to the screen width minus one margin.
            // Example: a 1080px width with 25dp at density 3 (75px) gives 1005 by 1005.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dm.widthPixels - margin, dm.widthPixels - margin);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL;
            fullScreenQRCodeIV.setImageDrawable(mBinding.qrCodeIv.getDrawable());
            // The id lets later shows find this view inside the popup's content and refresh its
            // drawable.
            fullScreenQRCodeIV.setId(R.id.gen_qr_code_iv);
            frameLayout.addView(fullScreenQRCodeIV, layoutParams);

            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the white backdrop or on the image closes the popup.
                    mPopupWindow.dismiss();
                }
            });

            mPopupWindow = new PopupWindow(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        ((ImageView) mPopupWindow.getContentView().findViewById(R.id.gen_qr_code_iv))
                .setImageDrawable(mBinding.qrCodeIv.getDrawable());
        // Refreshing the drawable before each show covers a popup first built before the
        // background thread had set the bitmap. Without it, such a popup would keep showing an
        // empty image.
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }
}
