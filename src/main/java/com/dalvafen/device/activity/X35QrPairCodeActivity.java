/*
 * Shows a QR code on screen for a device to scan during network setup, then sends the user to the
 * matching connect page. onCreate reads the setup info and an optional APN string from the Intent.
 * It either builds a device list from memory or goes straight to execQrCodeProcess. That method
 * draws the code at once for temp setups or APN strings; otherwise getAppId first fetches a
 * session id from the server. Both paths end in generateQrCode and toggleErrorLayout. mHandler,
 * mSessionInfo and mLogTracker are shared across these steps, and mHandler is cleared in onDestroy
 * so late callbacks do nothing.
 */
package com.dalvafen.device.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.nordatra.base.encryption.Base64Utils;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityX35QrPairCodeBinding;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.log.tracker.AddDeviceTracker;
import com.dalvafen.device.log.tracker.DeviceScansAppCodeLogger;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.DeviceTempListInfo;
import com.dalvafen.device.pojo.LanguageComparison;
import com.dalvafen.device.utils.LanguageTool;
import com.dalvafen.device.utils.QrCodeTool;
import com.dalvafen.device.utils.TimeZoneTool;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.pojo.device.DeviceSessionInfo;
import com.dalvafen.modulelist.helper.AddDeviceLogV3EventHelper;
import com.dalvafen.modulelist.manager.AddDeviceLogManage;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 二维码配对页
 *
 */
public class X35QrPairCodeActivity extends BaseActivity {

    /**
     * Intent extra key for a raw string. When present, it becomes the QR content as-is and is also
     * forwarded to the 4G connect page.
     */
    public static final String BUNDLE_DEVICE_APN_QR_CODE = "apn_info";

    private static final String TAG = "X35QrPairCodeActivity";
    private DeviceActivityX35QrPairCodeBinding mBinding;

    private int mQrCodeSize;                            // 二维码尺寸
    private DeviceSetupInfo mSetupInfo;

    private String mAPNInfo;

    /**
     * Set when the user leaves for a help page; onResume uses it to start a fresh tracker, because
     * that click uploaded and discarded the old one.
     */
    private boolean afterTurn2HelpPage = false;
    /**
     * Result of the latest generateQrCode call, replayed into the new tracker when returning from
     * a help page.
     */
    private boolean genQRCodeSuccess = false;

    /**
     * mStartTime is set in onResume and mEndTime in onPause; their difference in whole seconds is
     * reported as page stay time.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Created in initData and nulled in onDestroy. Callbacks check it for null so that work
     * arriving after destroy is dropped.
     */
    private Handler mHandler;
    private PopupWindow mPopupWindow;
    /**
     * Non-null only after a successful getAppId. It lets a non-temp code be built with the A=
     * parameter, and it enables the Next button and the zoomed view.
     */
    private DeviceSessionInfo mSessionInfo;             // 二维码需要的sessionId
    /**
     * -1 means unset; initData then falls back to the value stored in the setup info.
     */
    private int mAddDeviceWayFrom = -1;                 // 设备添加及重新配网入口
    private CommonTipDialog mExitDialog;
    /**
     * Parsed from a bundled JSON asset and passed to LanguageTool for the L= parameter. It stays
     * null when the asset reads as empty.
     */
    private List<LanguageComparison> mLanguageList;
    /**
     * Created lazily by several methods. It is nulled after each upload, so the next action starts
     * a new record.
     */
    private DeviceScansAppCodeLogger mLogTracker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, because initView reads mSetupInfo, mAPNInfo and
        // mSessionInfo to decide whether Next starts disabled.
        mBinding = DeviceActivityX35QrPairCodeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setStatusBarColor();
        setViewSize();
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarted on every resume so that onPause measures a single visible stretch.
        mStartTime = System.currentTimeMillis();

        // On return from a help page the tracker was already uploaded and nulled, so the page node
        // and tracker are rebuilt here. If a code is still on screen, success is recorded with
        // back-to-back start and end times.
        if (afterTurn2HelpPage) {
            afterTurn2HelpPage = false;
            AddDeviceTracker.getInstance().buildPageTrackerNode("设备扫码界面");
            beginLogTracker();
            if (genQRCodeSuccess) {
                mLogTracker.recordQRCodeGenerateResult(true);
                mLogTracker.recordQRCodeGenerateStartTime();
                mLogTracker.recordQRCodeGenerateEndTime();
            }
        }

    }

    /**
     * 设置二维码尺寸
     */
    private void setViewSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        // Square side is 40% of the real screen height, system bars included; for example, a 2400
        // px height gives 960 px. The same value sizes the generated bitmap in generateQrCode.
        mQrCodeSize = (int) (displayMetrics.heightPixels * 0.4f);
        ViewGroup.LayoutParams params = mBinding.qrCodeIv.getLayoutParams();
        params.height = mQrCodeSize;
        params.width = mQrCodeSize;
        mBinding.qrCodeIv.setLayoutParams(params);

        // The error layout gets the same square, so swapping it with the QR image in
        // toggleErrorLayout does not shift the page.
        params = mBinding.errorLl.getLayoutParams();
        params.height = mQrCodeSize;
        params.width = mQrCodeSize;
        mBinding.errorLl.setLayoutParams(params);

        params = mBinding.descScanIv.getLayoutParams();
        // The guide image height is 12% of the screen height; its width is left to the layout.
        params.height = (int) (displayMetrics.heightPixels * 0.12f);
        mBinding.descScanIv.setLayoutParams(params);
    }

    private void setStatusBarColor() {
        // All status bar styling is skipped when the utility reports the status bar as disabled.
        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);

        StatusBarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.src_c56));
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }

    /**
     * 设置屏幕亮度
     *
     * @param activity
     * @param brightness
     */
    private void setLight(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps 0..255 onto 0..1; 255 gives full brightness. The expiry timer passes -255, which
        // gives -1.0, a negative value that makes the window fall back to the user's brightness.
        float screenBrightness = brightness * (1 / 255.0f);
        // Window attributes are written only when the value actually changes.
        if (lp.screenBrightness != screenBrightness) {
            lp.screenBrightness = screenBrightness;
            activity.getWindow().setAttributes(lp);

        }

    }

    private void initView() {
        mBinding.soundWrongTv.getPaint().setAntiAlias(true);
        mBinding.soundWrongTv.getPaint().setUnderlineText(true);
        // Next starts disabled when there is nothing to pair with yet. For a normal setup the
        // session arrives asynchronously, so getAppId re-enables it later.
        if (TextUtils.isEmpty(mAPNInfo) && !mSetupInfo.isTemp() && mSessionInfo == null) {
            mBinding.nextTv.setEnabled(false);
            mBinding.nextTv.setAlpha(0.5f);
        }

        // The style check chooses between a static guide image and an animated GIF loaded with
        // Glide.
        if (JAODMManager.mJAODMManager.getJaMe().isFNKStyle()) {
            mBinding.descScanIv.setImageResource(R.mipmap.icon_green_guide);
        } else {
            Glide.with(this)
                    .asGif()
                    .load(R.mipmap.device_scan_code)
                    .into(mBinding.descScanIv);
        }

        mBinding.cancelTv.setOnClickListener(this::onClickCancel);
        mBinding.soundWrongTv.setOnClickListener(this::onViewClicked);
        mBinding.nextTv.setOnClickListener(this::onViewClicked);
        mBinding.errorLl.setOnClickListener(this::onViewClicked);
        mBinding.qrCodeIv.setOnClickListener(this::onViewClicked);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mSetupInfo = (DeviceSetupInfo) getIntent().getSerializableExtra("INTENT_SETUP_INFO");
        mAPNInfo = getIntent().getStringExtra(BUNDLE_DEVICE_APN_QR_CODE);

        // An explicit entry-way extra wins over the value carried in the setup info.
        mAddDeviceWayFrom = getIntent().getIntExtra("add_device_way_from", -1);
        if (mAddDeviceWayFrom == -1 && mSetupInfo != null) {
            mAddDeviceWayFrom = mSetupInfo.getAddDeviceWayFrom();
        }
        mHandler = new Handler();
        // If the asset reads as empty, mLanguageList stays null and LanguageTool receives null.
        String assetsString = FileUtil.getAssetFileToString(this, "language_comparison_table.json");
        if (!TextUtils.isEmpty(assetsString)) {
            mLanguageList = JsonUtils.fromJsonToList(assetsString, LanguageComparison.class);
        }

        AddDeviceTracker.getInstance().buildPageTrackerNode("设备扫码界面");
        beginLogTracker();

        // With neither a device id nor a device list, the list is first built from memory. Both
        // branches end in execQrCodeProcess.
        if (TextUtils.isEmpty(mSetupInfo.getEseeId()) && mSetupInfo.getDeviceList() == null) {
            getDeviceList2();
        } else {
            execQrCodeProcess();
        }
    }

    /**
     * Reuses an existing tracker or creates one, then records the entry way and, when setup info
     * exists, the device id.
     */
    private void beginLogTracker() {
        if (mLogTracker == null) {
            mLogTracker = new DeviceScansAppCodeLogger();
        }
        mLogTracker.recordAddDeviceWay(mAddDeviceWayFrom);
        if (mSetupInfo != null) {
            mLogTracker.recordAddDeviceID(mSetupInfo.getEseeId());
        }
    }

    /**
     * 执行缩放动画
     *
     * @param view
     */
    private void doAnimation(View view) {
        if (view == null) {
            return;
        }

        // Scales from 1.0 to 1.3 around the view's center. It runs 200 ms per pass, reversing
        // three times, so four passes of about 800 ms end back at the original size.
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(200);
        //动画结束后保持大小
        scaleAnim.setFillAfter(true);
        //重复模式
        scaleAnim.setRepeatMode(Animation.REVERSE);
        //动画重复次数
        scaleAnim.setRepeatCount(3);
        // When the animation ends, it restarts on the no-beep link after 800 ms. This gives an
        // endless pulse that stops only when onDestroy clears mHandler.
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mHandler != null) {
                    mHandler.postDelayed(() -> doAnimation(mBinding.soundWrongTv), 800);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(scaleAnim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing all callbacks cancels the pulse loop, the 5-second reveal and the 5-minute
        // expiry. Nulling the handler makes an in-flight getAppId result return early.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mLanguageList != null) {
            mLanguageList.clear();
            mLanguageList = null;
        }

        // The full-screen popup and exit dialog are dismissed so their windows do not outlive the
        // activity.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }

        if (mExitDialog != null) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first closes the full-screen code; only when that is not showing does the normal
        // back path, the exit dialog, run.
        if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cancel follows the same order as Back: close the zoomed code first, otherwise record the
     * exit click and ask for confirmation.
     */
    protected void onClickCancel(View view) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            if (mLogTracker == null) {
                mLogTracker = new DeviceScansAppCodeLogger();
            }
            mLogTracker.recordExistClick();
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog is built once and reused. It cannot be dismissed by touching outside, and
        // confirming uploads the tracker before leaving through backToMain.
        if (mExitDialog == null) {
            mExitDialog = new CommonTipDialog(this);
            mExitDialog.show();
            mExitDialog.setCancelable(false);
            mExitDialog.setCanceledOnTouchOutside(false);
            mExitDialog.mContentTv.setText(SrcStringManager.SRC_add_Network_configura_exit_process);
            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    if (mLogTracker != null) {
                        mLogTracker.upload();
                        mLogTracker = null;
                    }
                    backToMain(1, false, 0);
                }

                @Override
                public void cancel(View view) {
                }

                @Override
                public void dismiss(boolean isCheck) {

                }
            });
            mExitDialog.setContentMargins(30, 25, 30, 25);
        }
        // The first call already showed the dialog inside the creation block, so this guard keeps
        // it from being shown twice.
        if (mExitDialog.isShowing()) return;
        mExitDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEndTime = System.currentTimeMillis();
        // Integer division truncates, so 4500 ms is reported as 4 seconds under fixed page keys in
        // two loggers.
        long time = (mEndTime - mStartTime) / 1000;
        AddDeviceLogManage.getInstance().setPageTime("2120", time);
        AddDeviceLogV3EventHelper.getInstance().setPageStayEvent("2007/1/1", time);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        // Uploads and discards the tracker, then marks afterTurn2HelpPage so onResume restarts
        // tracking. The help page is chosen by whether the code extra reports STA Wi-Fi ability.
        if (id == R.id.sound_wrong_tv) {
            // 点击有声音红外 (未听到提示音)
            AddDeviceLogV3EventHelper.getInstance().setPageClickEvent("2007/1/2");
            if (mLogTracker == null) {
                mLogTracker = new DeviceScansAppCodeLogger();
            }
            mLogTracker.recordNoHearBeepClick();
            mLogTracker.upload();
            mLogTracker = null;
            afterTurn2HelpPage = true;
            boolean isNewHelpStep = false;
            if (mSetupInfo != null && mSetupInfo.getCodeExtra() != null) {
                isNewHelpStep = mSetupInfo.getCodeExtra().hasAbilityStaWifi();
            }
            if (isNewHelpStep) {
                RouterUtil.build("/ModuleDevice/X35CodePairHelpActivity")
                        .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                        .navigation();
            } else {
                RouterUtil.build("/ModuleDevice/X35DevAddHelpH5Activity")
                        .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                        .withString("dev_add_help_entrance_type", X35DevAddHelpH5Activity.DEV_ADD_HELP_TYPE_NO_SOUND)
                        .navigation();
            }
        } else if (id == R.id.next_tv) {
            // Next uploads the tracker and sets the type to QR. Temp setups go to the host page.
            // Otherwise the style check sends the user to the ODM page; if not that style, an APN
            // string switches the type to ID and goes to the 4G page, else to the QR connect page.
            if (mLogTracker == null) {
                mLogTracker = new DeviceScansAppCodeLogger();
            }
            mLogTracker.upload();
            mLogTracker = null;
            mSetupInfo.setType(DeviceSetupType.QR);
            if (!mSetupInfo.isTemp()) {
                if (JAODMManager.mJAODMManager.getJaMe().isFNKStyle()) {
                    RouterUtil.build("/ModuleDevice/ConnectQrPairDeviceODMActivity")
                            .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                            .navigation();
                } else {
                    if (!TextUtils.isEmpty(mAPNInfo)) {
                        mSetupInfo.setType(DeviceSetupType.ID);
                        RouterUtil.build("/ModuleDevice/X35Connect4GDeviceActivity")
                                .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                                .withString(X35QrPairCodeActivity.BUNDLE_DEVICE_APN_QR_CODE, mAPNInfo)
                                .navigation();
                    } else {
                        RouterUtil.build("/ModuleDevice/X35ConnectQrPairDeviceActivity")
                                .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                                .navigation();
                    }
                }
            } else {
                RouterUtil.build("/ModuleDevice/X35ConnectQrDeviceHostActivity")
                        .withSerializable("INTENT_SETUP_INFO", mSetupInfo)
                        .navigation();
            }
        } else if (id == R.id.error_ll) {
            // Tapping the error area reruns the whole process, which for normal setups requests a
            // fresh session.
            execQrCodeProcess();
        } else {
            // 显示放大或缩小的二维码
            if (mSetupInfo.isTemp() || mSessionInfo != null) {
                showFullScreenQrCode(view);
            }
        }
    }

    /**
     * 获取session_id，生成二维码
     */
    private void getAppId() {
        // The loading indicator shown here is dismissed in the callback. The result is posted to
        // the main thread and is dropped if the handler was cleared or the activity is finishing.
        showLoading(false);
        OpenAPIManager.getInstance().getDeviceController()
                .getSessionId(UserCache.getInstance().getAccessToken(), DeviceSessionInfo.class,
                        new JAResultListener<Integer, DeviceSessionInfo>() {
                            @Override
                            public void onResultBack(final Integer integer,
                                                     final DeviceSessionInfo deviceSessionInfo, IOException e) {
                                if (mHandler == null) {
                                    return;
                                }
                                mHandler.post(() -> {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    dismissLoading();
                                    // Success requires result code 1 and a non-null session body.
                                    if (integer == 1 && deviceSessionInfo != null) {
                                        mSessionInfo = deviceSessionInfo;
                                        mBinding.nextTv.setEnabled(true);
                                        mBinding.nextTv.setAlpha(1f);

                                        // After 5 seconds the no-beep link is revealed and starts
                                        // pulsing.
                                        mHandler.postDelayed(() -> {
                                            if (isFinishing()) {
                                                return;
                                            }
                                            if (mBinding.soundWrongTv.getVisibility() != View.VISIBLE) {
                                                mBinding.soundWrongTv.setVisibility(View.VISIBLE);
                                            }
                                            doAnimation(mBinding.soundWrongTv);
                                        }, 5000);

                                        // The result is kept so that onResume can replay it into a
                                        // new tracker.
                                        genQRCodeSuccess = generateQrCode();

                                        if (mLogTracker != null) {
                                            mLogTracker.recordQRCodeGenerateEndTime();
                                            mLogTracker.recordQRCodeGenerateResult(genQRCodeSuccess);
                                        }

                                        toggleErrorLayout(false);
                                        // Non-temp codes expire after 300000 ms (5 minutes). The
                                        // zoomed view is closed, the image cleared, the expired
                                        // message shown and brightness handed back; tapping the
                                        // error area then regenerates the code.
                                        if (!mSetupInfo.isTemp()) {
                                            mHandler.postDelayed(() -> {
                                                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                                                    mPopupWindow.dismiss();
                                                }
                                                mBinding.qrCodeIv.setImageBitmap(null);
                                                mBinding.errorTv.setText(SrcStringManager.SRC_addevice_QR_code_expired);
                                                toggleErrorLayout(true);
                                                setLight(X35QrPairCodeActivity.this, -255);
                                            }, 5 * 60 * 1000);
                                        }
                                    } else {
                                        // On failure Next is disabled and the load-failure message
                                        // is shown in the error layout.
                                        mBinding.nextTv.setEnabled(false);
                                        mBinding.nextTv.setAlpha(0.5f);

                                        // 设置错误信息
                                        mBinding.errorTv.setText(SrcStringManager.SRC_adddevice_QR_code_load_fail);
                                        toggleErrorLayout(true);

                                        if (mLogTracker != null) {
                                            mLogTracker.recordQRCodeGenerateEndTime();
                                            mLogTracker.recordQRCodeGenerateResult(false);
                                        }
                                    }
                                });
                            }
                        });
    }

    /**
     * 生成二维码
     */
    private boolean generateQrCode() {
        // An APN string is used verbatim as the QR content, skipping every Wi-Fi parameter below.
        if (!TextUtils.isEmpty(mAPNInfo)) {
            JALog.d(TAG, () -> "generateQrCode: " + mAPNInfo);
            mBinding.qrCodeIv.setImageBitmap(QrCodeTool.createQRCodeImage(mAPNInfo, mQrCodeSize, mQrCodeSize));
            setLight(this, 255);
        } else if (mSetupInfo != null) {
            // Null SSID, password or BSSID become empty strings, so the payload never contains the
            // text null.
            String ssid = mSetupInfo.getUserWifi().getSSID();
            String pwd = mSetupInfo.getUserWifi().getPassword();
            String bssid = mSetupInfo.getUserWifi().getBSSID();
            if (ssid == null) {
                ssid = "";
            }
            if (pwd == null) {
                pwd = "";
            }
            if (bssid == null) {
                bssid = "";
            }
            final String finalSsid = ssid;
            final String finalBssid = bssid;
            JALog.d(TAG, () -> "generateQrCode: ssid - " + finalSsid + ", bssid - " + finalBssid);
            String encodedSSID = Base64Utils.encodeBase64(ssid);
            String encodedPWD = Base64Utils.encodeBase64(pwd);

            StringBuilder codeBuilder = new StringBuilder();
            //付版本 version 2 才需要传 M 参数
            codeBuilder.append("V=");

            // The payload starts with V=2&M=0 for temp setups or V=1&A=<session> when a session
            // exists. For example, session abc and SSID Home give V=1&A=abc&E=<Base64 of
            // Home>&P=...&T=...&L=.... The session is also stored in the setup info for the next
            // pages.
            if (mSetupInfo.isTemp()) {
                codeBuilder.append("2&M=0");
            } else if (mSessionInfo != null) {
                mSetupInfo.setQrSession(mSessionInfo.getSession_id());
                codeBuilder.append("1&A=");
                codeBuilder.append(mSessionInfo.getSession_id());
            } else {
                // With neither a temp setup nor a session, the builder is emptied and the method
                // returns false without drawing anything.
                codeBuilder.setLength(0);
            }

            if (codeBuilder.length() == 0) {
                return false;
            }

            // The Base64 SSID is preferred. Only when it is empty is the BSSID sent, without
            // colons and in upper case, so aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF. If both are
            // empty, neither parameter is added.
            if (!TextUtils.isEmpty(encodedSSID)) {
                codeBuilder.append("&E=");
                codeBuilder.append(encodedSSID);
            } else if (!TextUtils.isEmpty(bssid)) {
                codeBuilder.append("&B=");
                codeBuilder.append(bssid.replaceAll(":", "").toUpperCase());
            }

            // P= is always appended, even with an empty password.
            codeBuilder.append("&P=");
            codeBuilder.append(encodedPWD);

            codeBuilder.append("&T=");
            codeBuilder.append(TimeZoneTool.getTimezoneStr());

            codeBuilder.append("&L=");
            codeBuilder.append(LanguageTool.getLanguageCountry(mLanguageList));

            // 日志中隐藏密码
            JALog.d(TAG, () -> "generateQrCode: " + codeBuilder.toString().replace("&P=" + encodedPWD, "&P=***"));
            // The bitmap is drawn at mQrCodeSize on both sides, matching the view size set in
            // setViewSize.
            mBinding.qrCodeIv.setImageBitmap(QrCodeTool.createQRCodeImage(codeBuilder.toString(), mQrCodeSize, mQrCodeSize));
            // 显示二维码界面时, 修改当前设备屏幕亮度
            setLight(this, 255);
        }
        // Also returns true when there is neither an APN string nor setup info, even though
        // nothing was drawn.
        return true;
    }

    /**
     * 从内存加载
     */
    private void getDeviceList2() {
        // The list is built synchronously from the in-memory device manager, skipping wrappers
        // without info. The loading shown here is dismissed later by execQrCodeProcess or the
        // getAppId callback.
        showLoading(false);

        List<DeviceWrapper> wrapperList = DeviceListManager.getDefault().getList();
        List<DeviceInfo> infoList = new ArrayList<>();
        for (int i = 0; i < wrapperList.size(); i++) {
            DeviceInfo deInfo = wrapperList.get(i).getInfo();
            if (deInfo != null) {
                infoList.add(deInfo);
            }
        }

        DeviceListInfo info = new DeviceListInfo();
        info.setList(infoList);
        info.setCount(infoList.size());

        DeviceTempListInfo tempListInfo = new DeviceTempListInfo();
        // The fetch time is stamped with the current moment, and count matches the filtered list
        // size.
        tempListInfo.setGotTime(System.currentTimeMillis());
        tempListInfo.setList(info.getList());
        tempListInfo.setCount(info.getCount());

        mSetupInfo.setDeviceList(tempListInfo);
        // 已经加载完设备列表
        execQrCodeProcess();
    }

    /**
     * Exactly one of the error layout and the QR image is visible after each call.
     */
    private void toggleErrorLayout(boolean isError) {
        if (isError) {
            mBinding.errorLl.setVisibility(View.VISIBLE);
            mBinding.qrCodeIv.setVisibility(View.GONE);
        } else {
            mBinding.errorLl.setVisibility(View.GONE);
            mBinding.qrCodeIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 全屏显示二维码
     */
    private void showFullScreenQrCode(View view) {
        // The popup is built once: a white full-screen frame with a centered square image as wide
        // as the screen minus 25 dp. At 1080 px and density 3, that is 1080 - 75 = 1005 px.
        // Tapping anywhere closes it.
        if (mPopupWindow == null) {
            FrameLayout popView = new FrameLayout(this);
            popView.setBackgroundColor(Color.WHITE);
            DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(X35QrPairCodeActivity.this);
            int padding = (int) DisplayUtil.dp2px(X35QrPairCodeActivity.this, 25);
            ImageView qrView = new ImageView(X35QrPairCodeActivity.this);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(metrics.widthPixels - padding, metrics.widthPixels - padding);
            params.gravity = Gravity.CENTER;
            qrView.setImageDrawable(mBinding.qrCodeIv.getDrawable());
            // This id lets later calls find the image again and refresh it, so a regenerated code
            // is shown.
            qrView.setId(R.id.gen_qr_code_iv);
            popView.addView(qrView, params);

            popView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });

            mPopupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            // 已经生成, 直接拿去显示
            ImageView qrView = mPopupWindow.getContentView().findViewById(R.id.gen_qr_code_iv);
            qrView.setImageDrawable(mBinding.qrCodeIv.getDrawable());
        }
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Records the start time first. Temp or APN setups are drawn locally right away; all others
     * need a server session first.
     */
    private void execQrCodeProcess() {
        if (mLogTracker == null) {
            mLogTracker = new DeviceScansAppCodeLogger();
        }
        mLogTracker.recordQRCodeGenerateStartTime();


        if (mSetupInfo.isTemp() || !TextUtils.isEmpty(mAPNInfo)) {
            dismissLoading();
            mBinding.nextTv.setEnabled(true);
            mBinding.nextTv.setAlpha(1f);

            // As in getAppId, the no-beep link is revealed and starts pulsing after 5 seconds.
            if (mHandler != null) {
                mHandler.postDelayed(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    if (mBinding.soundWrongTv.getVisibility() != View.VISIBLE) {
                        mBinding.soundWrongTv.setVisibility(View.VISIBLE);
                    }
                    doAnimation(mBinding.soundWrongTv);
                }, 5000);
            }

            // The result is saved so that onResume can replay it after a help page.
            genQRCodeSuccess = generateQrCode();

            if (mLogTracker != null) {
                mLogTracker.recordQRCodeGenerateEndTime();
                mLogTracker.recordQRCodeGenerateResult(genQRCodeSuccess);
            }

            toggleErrorLayout(false);
        } else {
            getAppId();
        }
    }

}
