/*
 * Base screen for camera code scanning. A subclass supplies the view binding, and this class wires
 * a ZxingQrCodeKit into the root_fl container, forwards lifecycle calls to it, and places the
 * prompt, flash button and button row around the scan frame once the camera reports that frame.
 * Decoded text reaches handleDecode, and camera failure reaches onCameraError. The order in
 * onCreate matters: the layout is set before views are looked up, and the kit is created before
 * initView uses it.
 */
package com.dalvafen.device.zxing.android;

import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.bravora.commonutils.qrcode.BaseQrCodeKit;
import com.bravora.commonutils.qrcode.ZxingQrCodeKit;
import com.bravora.commonutils.qrcode.callback.CameraInfoCallback;
import com.bravora.commonutils.zxing.view.ViewfinderView;

public abstract class CaptureActivity<VB extends ViewBinding> extends BaseActivity implements ViewfinderView.OnFrameTapListener {

    FrameLayout mRootFl;
    ViewfinderView mFinderView;
    ImageView mLightIv;
    TextView mPromptTv;
    LinearLayout mFunctionBtnLl;
    FrameLayout mCommonTitleBgFl;

    protected VB mBinding;

    protected BaseQrCodeKit mQrCodeKit;

    private static final String TAG = "CaptureActivity";


    /**
     * Set on the first onSurfaceCreated call so the surrounding views are repositioned only once.
     */
    private boolean mRelayoutView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = bindView();
        // Views must be in the window before initData and initView call findViewById.
        setContentView(mBinding.getRoot());
        initData();
        initView(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mQrCodeKit != null) {
            mQrCodeKit.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mQrCodeKit != null) {
            mQrCodeKit.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mQrCodeKit != null) {
            mQrCodeKit.onDestroy();
        }
        if (mFinderView != null) {
            mFinderView.release();
        }
    }

    /**
     * Without root_fl no kit is created, so every kit call in this class is skipped, the flash
     * button is hidden and toggleFlash returns -1.
     */
    private void initData() {
        mRootFl = findViewById(R.id.root_fl);
        if (mRootFl != null) {
            mQrCodeKit = new ZxingQrCodeKit(this, mRootFl, supportFullScan(), getFrameOffsetRatio(),
                    (success, result, bitmap) -> handleDecode(result, true));
            mQrCodeKit.setCameraInfoCallback(new CameraInfoCallback() {
                @Override
                public void onCameraPrepare(boolean isFlashPower, Rect frame, Rect previewFrame) {
                    CaptureActivity.this.onSurfaceCreated(isFlashPower, frame, previewFrame);
                    // In full-scan mode the finder view is not given the camera's frame
                    // rectangles.
                    if (!supportFullScan() && mFinderView != null) {
                        mFinderView.setFrame(frame);
                        mFinderView.setPreviewFrame(previewFrame);
                    }
                }

                @Override
                public void onCameraError() {
                    CaptureActivity.this.onCameraError();
                }
            });
        }
    }

    private void initView(Bundle savedInstanceState){

        if (mQrCodeKit != null) {
            mQrCodeKit.onCreate(savedInstanceState);
        }


        mFinderView = findViewById(R.id.finder_vfv);
        mLightIv = findViewById(R.id.light_iv);
        mPromptTv = findViewById(R.id.prompt_tv);
        mFunctionBtnLl = findViewById(R.id.function_btn_ll);
        mCommonTitleBgFl=findViewById(R.id.common_title_bg_fl);

        // Hiding the flash button here also keeps it hidden later, because onSurfaceCreated only
        // toggles a button that is not GONE.
        if (!isSupportFlash() && mLightIv != null) {
            mLightIv.setVisibility(View.GONE);
        }
        if (mFinderView != null) {
            mFinderView.setOnFrameTapListener(this);
        }
    }

    protected abstract VB bindView();

    /**
     * 相机init，以及控件布局会回调到这里
     * <b>注意：此处需要取Rect值时，范围是[left,right)， [top,bottom)</b>
     *
     * @param frame         取景框中间区域Rect（surfaceView内部）
     * @param previewFrame  整个surfaceView的范围
     */
    protected void onSurfaceCreated(boolean isFlashPower, Rect frame, Rect previewFrame) {
        if (mRelayoutView) {
            return;
        }
        mRelayoutView = true;
        // Example in portrait with a 16px padding: a frame.top of 400 gives the prompt a top
        // margin of 400 - 64 = 336, and a frame.bottom of 800 starts the button row at 864.
        int basePadding = getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding);
        if (mPromptTv != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mPromptTv.getLayoutParams();
            int orientationValue = getResources().getConfiguration().orientation;
            if (orientationValue == Configuration.ORIENTATION_LANDSCAPE) {
                params.topMargin = frame.top - (2 * basePadding + 10);
            } else {
                params.topMargin = frame.top - (basePadding*4);
            }
            mPromptTv.setLayoutParams(params);
        }

        if (mLightIv != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLightIv.getLayoutParams();
            // Places the flash button inside the frame, one padding above its bottom edge.
            params.topMargin = frame.bottom - mLightIv.getHeight() - basePadding;
            mLightIv.setLayoutParams(params);

            if (mLightIv.getVisibility() != View.GONE) {
                // Without flash power the button keeps its layout space but is invisible.
                mLightIv.setVisibility(isFlashPower ? View.VISIBLE : View.INVISIBLE);
            }
        }

        if (mFunctionBtnLl != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFunctionBtnLl.getLayoutParams();
            int orientationValue = getResources().getConfiguration().orientation;
            if (orientationValue == Configuration.ORIENTATION_LANDSCAPE) {
                params.topMargin = frame.bottom + 2 * basePadding;
            } else {
                params.topMargin = frame.bottom + basePadding * 4;
            }
            mFunctionBtnLl.setLayoutParams(params);
        }
    }

    /**
     * 当信息不全等无效扫条码结果回调当这里、回调提供重启当扫码方法，参考两种识别模式使用
     */
    protected void restartPreviewAndDecode() {
        // Asks the kit to scan again, for example after a decoded result is rejected.
        if (mQrCodeKit != null) {
            mQrCodeKit.prepareScan();
        }
    }

    /**
     * 获取初始值，内部校准
     */
    protected Point getFrameOffsetRatio() {
        // Read only once, when initData builds the kit; the default passes zero on both axes.
        return new Point(0, 0);
    }


    /**
     * 是否全屏识别，默认否，子类可重写
     */
    public boolean supportFullScan() {
        return false;
    }

    @Override
    public void onFrameTap(Point point) {

    }

    /**
     * 打开和关闭闪光灯
     *
     * @return 打开（1） or 关闭（0）or不支持（-1）或者回调里处理相关业务也行
     */
    protected int toggleFlash() {
        // Returns the state read after toggling, or -1 when no kit exists.
        if (mQrCodeKit != null) {
            mQrCodeKit.toggleFlash();
            return mQrCodeKit.isFlash() ? 1 : 0;
        }
        return -1;
    }

    /**
     * False when no kit exists, which hides the flash button in initView.
     */
    private boolean isSupportFlash() {
        return mQrCodeKit != null && mQrCodeKit.isSupportFlash(this);
    }

    protected abstract void onCameraError();


    /**
     * 识别到码后回调到这里Code
     */
    public void handleDecode(String rawResult, boolean isComplete) {

    }

}
