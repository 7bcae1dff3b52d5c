/*
 * Scanner screen that turns decoded code text, from the camera or from a picked image, into one of
 * three outcomes. A share link with a token is redeemed through the share API. A device ID, or a
 * code that yields one, goes to AddIDDeviceActivity or back to the caller. A JSON info code is
 * routed the same way. Anything else shows an invalid-code toast and restarts the preview.
 * parseResult tries these in a fixed order: share check, then ID detection if the branding config
 * allows it, then JSON. mLogTracker is created lazily, and each upload nulls it so the next event
 * starts a fresh record. mShareErrorCollector carries a share error message from handleShareError
 * into recordShareLogAndUpload within the same server callback.
 */
package com.dalvafen.device.activity.scan;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonSyntaxException;
import com.google.zxing.BarcodeFormat;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.StatusBarCompatUtil;
import com.nordatra.base.utils.util.JsonUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.server.AddIDDeviceActivity;
import com.dalvafen.device.databinding.DeviceActivityCaptureV5Binding;
import com.dalvafen.device.dialog.AlertDialog;
import com.dalvafen.device.log.collector.AddDeviceLogCollector;
import com.dalvafen.device.log.collector.AddDeviceLogV3;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.log.tracker.ScanDeviceQRCodeLogger;
import com.dalvafen.device.pojo.task.TutkQRCodeInfo;
import com.dalvafen.device.zxing.android.CaptureActivity;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.odm.JAAddDeviceKinds;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The base class supplies mBinding, mQrCodeKit, mHttpTag and preview restart. This subclass
 * supplies the layout through bindView and receives decoded text through handleDecode.
 */
public class CodeScanActivity extends CaptureActivity<DeviceActivityCaptureV5Binding> {

    private static final String TAG = "CodeScanActivity";

    /**
     * Extra keys shared with the caller and AddIDDeviceActivity. KEY_FORM_ID is read in initData,
     * the KEY_CONTENT_* keys carry an ID with credentials, and KEY_CODE_DATA carries a parsed JSON
     * info object.
     */
    public static final String KEY_CONTENT_DATA = "key_content_data";
    public static final String KEY_CONTENT_USER = "key_content_user";
    public static final String KEY_CONTENT_PWD = "key_code_pwd";
    public static final String KEY_CODE_DATA = "key_code_data";
    public static final String KEY_FORM_ID = "key_from_id";

    /**
     * Used for both image-picker launches and matched in onActivityResult.
     */
    protected static final int REQUEST_CODE_SCAN_ALBUM = 0x28f;
    /**
     * Set to true only after a share add succeeds. It then blocks flashlight and album taps while
     * the delayed navigation is pending.
     */
    protected boolean mIsFinish;

    /**
     * Turned on by initODM; while false, every non-share code goes straight to JSON parsing.
     */
    private boolean isSupportAddViaID = false; //是否支持ID添加
    /**
     * When true, scan outcomes are returned to the launching screen with setResult instead of
     * starting AddIDDeviceActivity.
     */
    private boolean mIsFromID;
    private ObjectAnimator mAnimator;
    private AlertDialog mResultDialog;
    private AlertDialog mCameraDialog;
    private AlertDialog mSDWriteDialog;
    /**
     * Runs the delayed preview restart and the post-success navigation. All pending posts are
     * removed in onDestroy so neither fires after teardown.
     */
    private final Handler mHandler = new Handler();

    /**
     * In local mode, share codes are rejected before any network call.
     */
    private boolean mIsLocalAPI;
    /**
     * Reset by parseResult on every decode, then overwritten from the code's u/p extras when
     * present.
     */
    private String defaultUser = "admin";
    private String defaultPwd = "";
    private ScanDeviceQRCodeLogger mLogTracker = null;
    /**
     * The result dialog's dismiss listener is created once, so it reads this field to see the
     * needReset value of the latest call.
     */
    private boolean mResultNeedReset;
    /**
     * Holds a collector created by handleShareError only when no restored one exists.
     * recordShareLogAndUpload consumes it and clears it.
     */
    private AddDeviceLogCollector mShareErrorCollector;

    @Override
    protected DeviceActivityCaptureV5Binding bindView() {
        return DeviceActivityCaptureV5Binding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initODM();
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The animator is null until the post in initView runs, and that post starts it itself, so
        // only later resumes restart it here.
        if (mAnimator != null) {
            mAnimator.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCameraDialog != null && mCameraDialog.isShowing()) {
            mCameraDialog.dismiss();
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The flashlight icon is always shown in its off image after a pause, whatever state
        // toggleFlash last reported.
        mBinding.flashlightIv.setImageResource(R.mipmap.icon_scan_flashlight);
    }

    @Override
    protected void onDestroy() {
        // Drops pending restart and navigation runnables before the base teardown runs.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (null != mAnimator) {
            mAnimator.cancel();
        }
        mAnimator = null;
    }

    /**
     * Enables ID scanning if any configured kind has configWay 3 or 4. A missing kinds object or
     * list leaves it disabled.
     */
    private void initODM() {
        JAAddDeviceKinds jaAddDeviceKinds = mODMManager.getJaAddDeviceKinds();
        if (jaAddDeviceKinds == null) {
            return;
        }
        List<JAAddDeviceKinds.KindsBean> kinds = jaAddDeviceKinds.getKinds();
        if (kinds == null) {
            return;
        }
        for (JAAddDeviceKinds.KindsBean bean : kinds) {
            if (bean.getConfigWay() == 3 || bean.getConfigWay() == 4) {
                isSupportAddViaID = true;
                break;
            }
        }
    }

    private void initData() {
        mIsFromID = getIntent().getBooleanExtra(KEY_FORM_ID, false);
        mIsLocalAPI = OpenAPIManager.getInstance().isLocalMode();
    }

    private void initView() {
        AddDeviceTracker.getInstance().buildPageTrackerNode("扫码界面");
        // Binds the shared title include to the same root view, so the title widgets come from
        // this screen's layout.
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        bindBack();
        mCommonIncludeBinding.commonTitleTv.setText(SrcStringManager.SRC_addDevice_scan_once);
        mCommonIncludeBinding.commonTitleTv.setVisibility(View.GONE);

        mCommonIncludeBinding.commonTitleBackIv.setColorFilter(getResources().getColor(R.color.src_white));

        mBinding.promptTv.setText(SrcStringManager.SRC_addDevice_point);
        mCommonIncludeBinding.commonTitleBottomLine.setVisibility(View.GONE);
        mBinding.promptIv.setImageResource(R.mipmap.add_device_sacn_img_qrcode);

        mBinding.lightLl.setOnClickListener(v -> {
            if (!mIsFinish) {
                // toggleFlash returning 1 is treated as on; any other value shows the off icon.
                int flashState = toggleFlash();
                mBinding.flashlightIv.setImageResource(flashState == 1
                        ? R.mipmap.prefer_flashlight_icon : R.mipmap.icon_scan_flashlight);
            }
        });

        //着色栏状态
        StatusBarUtils.setRootViewFitsSystemWindows(this, false);
        // Used three ways below: the title bar's top margin is set to it, the scan frame's margin
        // is increased by it, and the album button's margin is set to it.
        int statusBarHeight = StatusBarCompatUtil.getStatusBarHeight(this);
        mCommonIncludeBinding.commonTitleBgFl.setBackgroundColor(Color.TRANSPARENT);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mCommonIncludeBinding.commonTitleBgFl.getLayoutParams();
        if (null != lp) {
            lp.topMargin = statusBarHeight;
            mCommonIncludeBinding.commonTitleBgFl.setLayoutParams(lp);
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBinding.scanMarkFl.getLayoutParams();
        if (null != params) {
            // Adds to the layout's existing margin rather than replacing it, so the frame keeps
            // its designed offset below the status bar.
            params.topMargin = params.topMargin + statusBarHeight;
            mBinding.scanMarkFl.setLayoutParams(params);
        }

        // Posted so the frame and line heights are measured first. With a 600 px frame and a 4 px
        // line the line sweeps to 596, so it stays inside the frame. Each sweep takes 2500 ms and
        // repeats without end.
        mBinding.scanMarkFl.post(() -> {
            final float startY = mBinding.scanLineIv.getTranslationY();
            final float endY = mBinding.scanMarkFl.getHeight() - mBinding.scanLineIv.getHeight();
            mAnimator = ObjectAnimator.ofFloat(mBinding.scanLineIv, "translationY", startY, endY);
            mAnimator.setDuration(2500);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new AccelerateInterpolator());
            mAnimator.start();
        });

        StatusBarCompatUtil.setStatusBarFullTransparent(this);

        ViewGroup.MarginLayoutParams albumLp = (ViewGroup.MarginLayoutParams) mBinding.albumLl.getLayoutParams();
        albumLp.topMargin = statusBarHeight;
        mBinding.albumLl.setLayoutParams(albumLp);
        mBinding.albumLl.setOnClickListener(v -> onAlbumClicked());
    }

    @Override
    public boolean supportFullScan() {
        return true;
    }

    @Override
    protected void onSurfaceCreated(boolean isFullScreen, Rect framingRect, Rect previewFramingRect) {

    }

    /**
     * Set once the title back button has uploaded the tracker, so onBackPressed does not upload a
     * second, empty record.
     */
    private boolean hasUploadLogTracker = false;

    @Override
    protected boolean onBackClicked() {
        // The title back path records the click before uploading; the system back path below
        // uploads without recording it.
        if (null == mLogTracker) {
            mLogTracker = new ScanDeviceQRCodeLogger();
        }
        mLogTracker.recordExistClick();
        mLogTracker.upload();
        mLogTracker = null;
        hasUploadLogTracker = true;
        return super.onBackClicked();
    }

    @Override
    public void onBackPressed() {
        if (!hasUploadLogTracker) {
            if (null == mLogTracker) {
                mLogTracker = new ScanDeviceQRCodeLogger();
            }
            mLogTracker.upload();
            mLogTracker = null;
        }

        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the request with code 101 is granted, the image picker opens; a denial shows the
        // storage permission dialog. An empty grant array does nothing.
        switch (requestCode) {
            case 101:
                if (null != grantResults && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        innerIntent.setType("image/*");
                        startActivityForResult(innerIntent, REQUEST_CODE_SCAN_ALBUM);
                    } else {
                        showNoSDWriteDialog();
                    }
                }
                break;
        }
    }

    @Override
    public void handleDecode(String rawResult, boolean fromScan) {
        super.handleDecode(rawResult, fromScan);
        handleDecodeResult(rawResult, fromScan);
    }

    private void handleDecodeResult(String result, boolean fromScan) {
        // Null or empty text is treated as an invalid code without any parsing.
        if (!TextUtils.isEmpty(result)) {
            parseResult(result, fromScan);
        } else {
            onQRCodeInvalid();
        }
    }

    private void parseResult(String result, boolean fromScan) {
        // Clears a failure message left from an earlier attempt, so only the latest outcome is
        // reported.
        resetLogTrackerMessage();
        defaultUser = "admin";
        defaultPwd = "";
        int codeType = 0; // 1 代表ID二维码，0 代表其他二维码
        // Share handling comes first: it consumes both expired codes and tokenized links before
        // any ID detection.
        if (handleShareScan(result, fromScan)) {
            return;
        }

        if (isSupportAddViaID) {
            if (DeviceTool.isEseeId(result)) {
                codeType = 1;
            } else {
                // For a non-ID code, credentials in the u and p entries override the defaults.
                // Empty entries keep admin and an empty password.
                HashMap<String, String> map = DeviceTool.getExtraPwd(result);
                if (!TextUtils.isEmpty(map.get("u"))) {
                    defaultUser = map.get("u");
                }
                if (!TextUtils.isEmpty(map.get("p"))) {
                    defaultPwd = map.get("p");
                }
                JALog.d(TAG, () -> "parseResult: account = " + defaultUser);
                // If an ID can be pulled from the code's SSID form, that ID replaces the whole
                // text. For example, a code carrying only u and p and no such ID stays codeType 0
                // and goes to JSON parsing unchanged.
                String cloudId = DeviceTool.getEseeIdFromSSID(result);
                if (null != cloudId) {
                    result = cloudId;
                    codeType = 1;
                }
            }
        }
        // 添加ID设备
        if (codeType != 0) {
            // handleIDScan always returns true, so the ID path never falls through to the invalid
            // branch.
            if (handleIDScan(result)) {
                return;
            }
        } else {
            if (handleTutkQRCodeInfo(result)) {
                return;
            }
        }

        // Reached only when JSON parsing gives nothing usable. The preview is restarted 2500 ms
        // later, whether the text came from the camera or an image.
        onQRCodeInvalid();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                restartPreviewAndDecode();
            }
        }, 2500);
    }

    /**
     * The failure message stays on the tracker until the next upload or until the next parse
     * clears it.
     */
    protected void onQRCodeInvalid() {
        showToast(SrcStringManager.SRC_addDevice_error_qrcodeInvalid);

        if (null == mLogTracker) {
            mLogTracker = new ScanDeviceQRCodeLogger();
        }

        mLogTracker.recordFailedMessage("无效二维码");
    }

    private void resetLogTrackerMessage() {
        if (null != mLogTracker) {
            mLogTracker.recordFailedMessage(null);
        }
    }

    /**
     * Every exit to a result page uploads and drops the tracker, so the record covers only this
     * scan session.
     */
    protected void onBeforeGoToResultPage() {
        if (null == mLogTracker) {
            mLogTracker = new ScanDeviceQRCodeLogger();
        }
        mLogTracker.upload();
        mLogTracker = null;
    }

    /**
     * Non-hierarchical text makes getQueryParameter throw; that is swallowed and leaves the token
     * null. Expiry is checked before the token, so an expired code is consumed even without one.
     * With expiredTime 1000 and a current time of 1001 seconds, a toast shows and the preview
     * restarts at once.
     */
    private boolean handleShareScan(String result, boolean fromScan) {
        String token = null;
        try {
            Uri uri = Uri.parse(result);
            token = uri.getQueryParameter("token");
        } catch (Exception e) {
            //ignore
        }

        long expiredTime = parseExpiredTime(result);
        long currentTime = System.currentTimeMillis() / 1000;

        if (expiredTime > 0 && currentTime > expiredTime) {
            JALog.i(TAG, "二维码过期");
            JAToast2.makeText(CodeScanActivity.this, getString(R.string.share_QR_Code_expired_re_share)).show(true);
            restartPreviewAndDecode();
            return true;
        }

        if (!TextUtils.isEmpty(token)) {
            addSharedDevice(token, fromScan);
            return true;
        }
        return false;
    }

    /**
     * Reads expiredTime from the URI query first. A missing parameter makes parseLong throw, which
     * is logged. Only when that gives no positive value is the whole text parsed as a JSON object.
     * A result of 0 means no expiry and skips the check in handleShareScan.
     */
    private long parseExpiredTime(String qrCodeContent) {
        long expiredTime = 0;
        try {
            Uri uri = Uri.parse(qrCodeContent);
            String str = uri.getQueryParameter("expiredTime");
            expiredTime = Long.parseLong(str);
        } catch (Exception e) {
            JALog.w(TAG, e);
        }
        if (expiredTime <= 0) {
            try {
                JSONObject object = new JSONObject(qrCodeContent);
                if (!object.isNull("expiredTime")) {
                    expiredTime = object.getLong("expiredTime");
                }
            } catch (Exception e) {
                JALog.w(TAG, e);
            }
        }
        return expiredTime;
    }

    /**
     * In caller mode the launching intent itself is filled and returned as the result. Either way
     * the screen finishes after the tracker upload.
     */
    private boolean handleIDScan(String eseeno) {
        onBeforeGoToResultPage();
        if (mIsFromID) {
            Intent dataIntent = getIntent();
            dataIntent.putExtra(KEY_CONTENT_DATA, eseeno);
            dataIntent.putExtra(KEY_CONTENT_USER, defaultUser);
            dataIntent.putExtra(KEY_CONTENT_PWD, defaultPwd);
            setResult(RESULT_OK, dataIntent);
        } else {
            Intent intent = new Intent(this, AddIDDeviceActivity.class);
            intent.putExtra(KEY_CONTENT_DATA, eseeno);
            intent.putExtra(KEY_CONTENT_USER, defaultUser);
            intent.putExtra(KEY_CONTENT_PWD, defaultPwd);

            startActivity(intent);
        }

        finish();

        return true;
    }

    /**
     * Only JsonSyntaxException is caught here. A parsed object that reports isEmpty counts as no
     * match, so parseResult shows the invalid toast.
     */
    private boolean handleTutkQRCodeInfo(String result) {
        TutkQRCodeInfo info = null;

        try {
            info = JsonUtils.fromJson(result, TutkQRCodeInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (info != null) {
            if (info.isEmpty()) {
                return false;
            }

            onBeforeGoToResultPage();

            if (mIsFromID) {
                Intent dataIntent = getIntent();
                // The info object is placed in the extra as a whole, which requires TutkQRCodeInfo
                // to be Serializable or Parcelable.
                dataIntent.putExtra(KEY_CODE_DATA, info);
                setResult(RESULT_OK, dataIntent);
            } else {
                Intent intent = new Intent(this, AddIDDeviceActivity.class);
                intent.putExtra(KEY_CODE_DATA, info);
                startActivity(intent);
            }
            finish();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Safe to call from any thread; all work is posted to the UI thread. The dialog is built once
     * and shown before its setters run. Later calls only replace the content and reshow it if
     * hidden.
     */
    public final void showScanResult(final String result, final boolean needReset) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mResultNeedReset = needReset;
                if (null == mResultDialog) {
                    mResultDialog = new AlertDialog(CodeScanActivity.this);

                    mResultDialog.show();
                    mResultDialog.setTitle(SrcStringManager.SRC_scan_results);
                    mResultDialog.setNegativeButtonVisibility(View.GONE);
                    mResultDialog.setPositiveButton(SrcStringManager.SRC_confirm, getResources().getColor(R.color.src_c1), null);

                    mResultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (mResultNeedReset) {
                                restartPreviewAndDecode();
                            }
                        }
                    });
                }
                mResultDialog.setContent(result);
                if (!mResultDialog.isShowing()) {
                    mResultDialog.show();
                }

            }
        });
    }

    /**
     * True only for QR Code, Data Matrix and PDF 417; every other format returns false.
     */
    public final boolean isQRCode(BarcodeFormat format) {
        // 立即处理二维码
        return (format == BarcodeFormat.QR_CODE
                || format == BarcodeFormat.DATA_MATRIX
                || format == BarcodeFormat.PDF_417);
    }


    /**
     * In local mode, only camera scans restart the preview after the rejection toast; image scans
     * just show it.
     */
    private void addSharedDevice(String token, boolean fromScan) {
        if (mIsLocalAPI) {
            showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_local_does_not_support_share);
            if (fromScan) {
                restartPreviewAndDecode();
            }
        } else {
            useShareQRCode(token, fromScan);
        }
    }

    /**
     * The request tag is stored while pending and reset to 0 on any response. The preview restarts
     * on every outcome of a camera scan.
     */
    private void useShareQRCode(final String shareToken, final boolean isFormScan) {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getShareController()
                .useQRCodeNew(shareToken, UserCache.getInstance().getAccessToken(), DeviceInfo.class, new JAResultListener<Integer, DeviceInfo>() {
                    @Override
                    public void onResultBack(Integer integer, DeviceInfo baseInfo, IOException e) {
                        Log.d(TAG, "onResultBack() called with: integer = [" + integer + "], baseInfo = [" + baseInfo + "]");
                        mHttpTag = 0;
                        dismissLoading();
                        if (isFormScan) {
                            restartPreviewAndDecode();
                        }

                        // Code 1 is success: the list refresh broadcast is sent and the screen
                        // leaves after 1500 ms. Code -1 shows a network failure. Any other code is
                        // mapped by handleShareError.
                        if (integer == 1) {
                            mIsFinish = true;
                            LocalBroadcastManager.getInstance(CodeScanActivity.this).sendBroadcast(new Intent("action_update_list"));
                            showImageToast(R.mipmap.icon_add_succeed_white, SrcStringManager.SRC_addDevice_success);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    backToFirstActivity(true);
                                }
                            }, 1500);
                        } else if (integer == -1) {
                            showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_network_failure);
                        } else {
                            handleShareError(baseInfo);
                        }
                        // Must run after handleShareError so the collector holding the error
                        // message is picked up.
                        recordShareLogAndUpload(integer, baseInfo);
                    }
                });
    }

    /**
     * Reuses a restored collector if one exists, else the one holding a share error message, else
     * starts a new V3 one, tagged type 5. Codes -2
     * and -1 record result 0, with -1 adding a network message. Every other code records 1.
     */
    protected void recordShareLogAndUpload(int integer, DeviceInfo baseInfo) {
        AddDeviceLogCollector collector = AddDeviceLogCollector.restore();
        if(null == collector) {
            collector = null != mShareErrorCollector ? mShareErrorCollector : new AddDeviceLogV3();
        }
        // Cleared here so a later share attempt cannot reuse this attempt's error message.
        mShareErrorCollector = null;
        collector.type(5);
        if(null != baseInfo) {
            collector.deviceId(baseInfo.getEseeid());
        }
        if(integer == -2) {
            collector.result(0);
        } else if(integer == -1) {
            collector.result(0);
            collector.msg("net work failed!");
        } else {
            collector.result(1);
        }
        collector.upload();

        // This static flag is set to 1 after every share upload, whatever the outcome.
        DisplayUtil.ADD_DEVICE_PROCESS = 1;
    }

    /**
     * A null response gives errCode 0, which falls to the default branch: the message is logged as
     * "0" and the generic add-failure toast shows. For example, code 3524 logs its fixed label and
     * shows the cannot-add-repeatedly toast.
     */
    private void handleShareError(BaseInfo baseInfo) {
        int errCode = 0;
        if (baseInfo != null) {
            errCode = baseInfo.getError();
        }

        String error = "";
        switch (errCode) {
            case 3004:
                // 服务端内部错误
                error = "服务端内部错误";
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_an_unknown_error);
                break;
            case 3520:
                error = "无效权限";
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_fails_qrcodeInvalid);
                break;
            case 3522:
                error = "无效分享的token";
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_fails_qrcodeInvalid);
                break;
            case 3523:
                error = "二维码已过期";
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_fails_qrcodeInvalid);
                break;
            case 3524:
                error = "用户已拥有这个设备";
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_cannot_repeatedly);
                break;
            case 3525:
                error = "分享已存在";
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_cannot_repeatedly);
                break;
            case 3526:
                error = "分享不存在";
                showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_device_share_noExist);
                break;
            default:
                if (baseInfo != null && !TextUtils.isEmpty(baseInfo.getError_description())) {
                    error = errCode + baseInfo.getError_description();
                    showImageToast(R.mipmap.equipment_tip_1, baseInfo.getError_description());
                } else {
                    error = errCode + "";
                    showImageToast(R.mipmap.equipment_tip_1, SrcStringManager.SRC_addDevice_add_failure);
                }
                break;
        }
        if(!TextUtils.isEmpty(error)) {
            // A restored collector gets the message directly. Only a newly created one is parked
            // in mShareErrorCollector for the upload step.
            AddDeviceLogCollector collector = AddDeviceLogCollector.restore();
            if(null == collector) {
                collector = new AddDeviceLogV3();
                mShareErrorCollector = collector;
            }
            collector.msg(error);
        }
    }

    @Override
    protected void onLoadingDismiss() {
        super.onLoadingDismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the album picker is scanned; a cancelled pick is ignored.
        if (requestCode == REQUEST_CODE_SCAN_ALBUM) {
            if (resultCode == RESULT_OK) {
                scanningImage(data.getData());
            }
        }
    }

    /**
     * Ignored after a successful share. Without storage permission it requests it, and the outcome
     * is handled in onRequestPermissionsResult. With permission it logs the album click, uploads
     * that record, then opens the picker.
     */
    public void onAlbumClicked() {
        if (mIsFinish) {
            return;
        }
        if (PermissionUtil.isHasSDCardWritePermission(this, true)) {

            if (null == mLogTracker) {
                mLogTracker = new ScanDeviceQRCodeLogger();
            }
            mLogTracker.recordAlbumClick();
            mLogTracker.upload();
            mLogTracker = null;

            Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            innerIntent.setType("image/*");
            startActivityForResult(innerIntent, REQUEST_CODE_SCAN_ALBUM);
        } else {
            PermissionUtil.requestSDCardWrite(this, true);
        }
    }

    /**
     * 扫描二维码图片的方法
     *
     * @param imageUri imageUri
     */
    public void scanningImage(Uri imageUri) {
        // Without a code kit nothing happens and no loading is shown. The callback ignores the
        // success flag, so a failed decode reaches handleDecodeResult as empty text and ends in
        // the invalid-code path.
        if (null == mQrCodeKit) {
            return;
        }
        showLoading();
        mQrCodeKit.scanPicture(this, imageUri, (success, result, rawResult) -> {
            dismissLoading();
                handleDecodeResult(result, false);
        });
    }

    @Override
    protected void onCameraError() {
        showNoCameraDialog();
    }

    /**
     * Built once and reused. Cancel closes the screen; confirm opens the app's permission
     * settings. onPause dismisses it, so a later camera error shows it again.
     */
    private void showNoCameraDialog() {
        if (null == mCameraDialog) {
            mCameraDialog = new AlertDialog(CodeScanActivity.this);
            mCameraDialog.show();
            mCameraDialog.setTitle(SrcStringManager.SRC_addDevice_access_camera);
            mCameraDialog.setContent(SrcStringManager.SRC_addDevice_allow_access_camera);
            mCameraDialog.setNegativeButton(SrcStringManager.SRC_cancel, getResources().getColor(R.color.common_utils_black_20_transparent), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mCameraDialog.setPositiveButton(SrcStringManager.SRC_confirm, getResources().getColor(R.color.src_c1), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionUtil.gotoPermissionPage(CodeScanActivity.this);
                }
            });
        }
        if (!mCameraDialog.isShowing()) {
            mCameraDialog.show();
        }
    }

    /**
     * Built once and reused. Confirm opens the app's permission settings; cancel has no listener
     * of its own.
     */
    private void showNoSDWriteDialog() {
        if (null == mSDWriteDialog) {
            mSDWriteDialog = new AlertDialog(this);
            mSDWriteDialog.show();
            mSDWriteDialog.setTitle(getSourceString(SrcStringManager.SRC_access_readAndWrite));
            mSDWriteDialog.setContent(getSourceString(SrcStringManager.SRC_access_readAndWrite_toWatch));
            mSDWriteDialog.setNegativeButton(SrcStringManager.SRC_cancel, getResources().getColor(R.color.common_utils_black_20_transparent), null);
            mSDWriteDialog.setPositiveButton(SrcStringManager.SRC_confirm, getResources().getColor(R.color.src_c1), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionUtil.gotoPermissionPage(CodeScanActivity.this);
                }
            });
        }
        if (!mSDWriteDialog.isShowing()) {
            mSDWriteDialog.show();
        }
    }
}
