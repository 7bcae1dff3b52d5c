/*
 * Shows a QR code for one device, built from a JSON string passed in the launching intent, and
 * offers two ways to export it. The device is looked up by the "uid_key" extra, and the screen
 * closes at once if no device is found. The share button renders the QR content view to a PNG in
 * the download directory and passes it to a share intent. The save button first checks write
 * permission, then renders and saves the image on a cache thread and shows a toast with the
 * result. A denied permission result opens a tip dialog; that dialog is created once, reused, and
 * released in onDestroy.
 */
package com.bravora.modulemain.activity.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nordatra.base.utils.app.PackageUtils;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.databinding.MainActivityDeviceShareQrcodeV2Binding;
import com.bravora.modulemain.utils.EncodingUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DeviceShareQrcodeActivity extends BaseActivity {

    /**
     * The file name is this prefix, then the current time in milliseconds, then SUFFIX, so
     * repeated taps write separate files unless two fall in the same millisecond.
     */
    private static final String QRCODE_NAME = "qrcode";
    private static final String SUFFIX = ".png";

    private MainActivityDeviceShareQrcodeV2Binding mBinding;

    private Context mContext;
    /**
     * Raw "qrcode_json" extra, passed unchanged to the encoder; it is null when the intent does
     * not carry it.
     */
    private String qrcodeJson;
    private DeviceWrapper mDeviceWrapper;

    /**
     * Created on the first call to showSDWriteDialog, reused after that, and cleared in onDestroy.
     */
    private CommonTipDialog mSDWriteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = DeviceShareQrcodeActivity.this;
        mBinding = MainActivityDeviceShareQrcodeV2Binding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        String uid = getIntent().getStringExtra("uid_key");
        // The lookup must come before initView, which dereferences mDeviceWrapper; a null result
        // finishes the activity before any view is filled.
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(uid);
        if (mDeviceWrapper == null) {
            finish();
            return;
        }
        qrcodeJson = getIntent().getStringExtra("qrcode_json");
        initView();
        // Joins three guide lines with newlines; only the first line is formatted, with the app
        // name.
        mBinding.tvGuideFirstStep.setText(getString(R.string.share_Download, PackageUtils.getAppName(getApplicationContext())) + "\n" + getString(R.string.share_Scan_add) + "\n" + getString(R.string.share_Scan_the_QR));
    }

    private void initView() {
        bindFinish();
        setBaseTitle(getString(R.string.share_Device_QR_code));
        mBinding.tvDeviceId.setText(getString(R.string.deviceSetting_device_ID) + mDeviceWrapper.getUID());
        // Converts 118dp to pixels; this size is used only in the X35 branch, while the other
        // branch relies on the encoder's own default size.
        int size = (int) DisplayUtil.dp2px(this, 118);
        Bitmap bitmap;
        if (ListConstants.X35_STYLE_ENABLED) {
            //x35 客户端需生成size为118dp的二维码
            bitmap = EncodingUtil.createQRCodeImage(qrcodeJson, size, size);
        } else {
            bitmap = EncodingUtil.createQRCodeImage(qrcodeJson);
        }
        mBinding.ivDeviceQrcode.setImageBitmap(bitmap);

        // Locale.US keeps the digits and separators fixed whatever the device locale; HH gives a
        // 24-hour clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        // 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes. The label is computed on the device
        // when the screen opens and is not read from the QR payload.
        long currentTime = System.currentTimeMillis() + 30 * 60 * 1000;
        String validTime = simpleDateFormat.format(new Date(currentTime));

        mBinding.tvQrcodeValidTime.setText(getString(R.string.share_Valid_until) + validTime);

        //分享给朋友
        mBinding.tvSendToFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //生成bitmap
                Bitmap qrcodeBitmap = BitmapUtil.view2Bitmap(mBinding.clQrcodeContent);
                //获取下载目录
                String fileName = QRCODE_NAME + System.currentTimeMillis() + SUFFIX;
                String filePath = FileUtil.getDownloadDir(fileName);
                //创建二维码文件
                EncodingUtil.createQRCodeFile(filePath, qrcodeBitmap);
                //分享
                File file = new File(filePath);
                // Shares only if createQRCodeFile actually produced the file; otherwise the tap
                // does nothing. The last argument passes on the current write-permission check.
                if (file.exists()) {
                    IntentUtils.shareImage(mContext, file, "", PermissionUtil.isHasSDCardWritePermission(mContext, true));
                }
            }
        });
        //保存到相册
        mBinding.tvSaveToAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without write permission, the tap only requests it and returns, so the user has
                // to tap again after granting. A denial that arrives with request code 101 opens
                // the tip dialog.
                if (!PermissionUtil.isHasSDCardWritePermission(mContext, true)) {
                    PermissionUtil.requestSDCardWrite(mContext, true);
                    return;
                }
                // Rendering and writing the file run on a cache thread so the disk write stays off
                // the UI thread.
                ThreadUtils.runOnCacheThread(()->{
                    //生成bitmap
                    Bitmap qrcodeBitmap = BitmapUtil.view2Bitmap(mBinding.clQrcodeContent);
                    //保存文件
                    String fileName = QRCODE_NAME + System.currentTimeMillis() + SUFFIX;
                    String filePath = FileUtil.picFileSaveToPublic(mContext, fileName, qrcodeBitmap);
                    // The bitmap is not used after the save call, so it is recycled right away.
                    qrcodeBitmap.recycle();
                    // An empty or null path returned by picFileSaveToPublic is treated as a failed
                    // save.
                    if (TextUtils.isEmpty(filePath)) {
                        //保存失败
                        JAToast.show(mContext, getString(R.string.device_share_failed_to_save_QR_code));
                    } else {
                        //保存成功
                        JAToast.show(mContext, getString(R.string.device_share_success_to_save_QR_code));
                    }
                });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean permissionDenied = false;
        // Only request code 101 is handled. A negative grant result means denied; on Android 13
        // and above up to three results are checked, otherwise only the first.
        if (requestCode == 101 && grantResults.length > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Example: on Android 13 with grantResults {0, -1}, index 1 is negative, so
                // permissionDenied becomes true and the dialog is shown.
                for (int i = 0; i < grantResults.length && i < 3; i++) {
                    if (grantResults[i] < 0) {
                        permissionDenied = true;
                    }
                }
            } else {
                if (grantResults[0] < 0) {
                    permissionDenied = true;
                }
            }
            if (permissionDenied) {
                showSDWriteDialog();
            }
        }
    }

    /**
     * On the first call the dialog is created and shown, and then its texts and listener are set.
     * On confirm it requests write access again if that is now granted, and otherwise opens the
     * permission settings page. Cancel and dismiss do nothing.
     */
    protected void showSDWriteDialog() {
        if (mSDWriteDialog == null) {
            mSDWriteDialog = new CommonTipDialog(this);
            mSDWriteDialog.show();
            mSDWriteDialog.mContentTv.setText(SrcStringManager.SRC_permissions_file_read_write);
            mSDWriteDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mSDWriteDialog.mConfirmBtn.setText(SrcStringManager.SRC_devicelist_go_to_open);
            mSDWriteDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    if (PermissionUtil.isHasSDCardWritePermission(mContext, true)) {
                        PermissionUtil.requestSDCardWrite(mContext, true);
                    } else {
                        PermissionUtil.gotoPermissionPage(mContext);
                    }
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean isMenu) {

                }
            });
        }
        // The first call has already shown the dialog above, so this guard stops a second show();
        // later calls only reopen it.
        if (!mSDWriteDialog.isShowing()) {
            mSDWriteDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it is still open and drops the reference, so a new instance
        // would be built if it were needed again.
        if (mSDWriteDialog != null) {
            if (mSDWriteDialog.isShowing()) {
                mSDWriteDialog.dismiss();
            }
            mSDWriteDialog = null;
        }
    }
}
