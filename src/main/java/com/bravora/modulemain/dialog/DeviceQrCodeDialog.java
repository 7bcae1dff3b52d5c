/*
 * A dialog fragment that shows one device's ID and a QR code for it, and on confirm saves a
 * picture of its content area to public storage. onCreateView reads the "uid_key" argument into
 * mWrapper, then fills the views from it, so initData has to run before intiView. A confirm click
 * first checks storage write permission; if it is missing the permission is requested and the
 * dialog stays open. A denied result for request code 101 opens a tip dialog that links to the
 * permission page, and onDestroy closes that tip dialog.
 */
package com.bravora.modulemain.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.app.PackageUtils;
import com.dalvafen.device.pojo.CodeExtra;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.utils.EncodingUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.util.Locale;

public class DeviceQrCodeDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "DeviceQrCodeDialog";

    private TextView mTitleTv;
    private TextView mIdTv;
    private ImageView mQrcodeIv;
    private TextView mDescriptionTv;
    private TextView mCancelBtn;
    private TextView mConfirmBtn;
    private LinearLayout mContentLl;

    /**
     * Null when the fragment has no arguments or no device matches the UID; every use of it is
     * guarded.
     */
    private DeviceWrapper mWrapper;

    /**
     * Created on first use by showSDWriteDialog and reused after that, until onDestroy clears it.
     */
    private CommonTipDialog mSDWriteDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.common_utils_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated before the fields are set, because intiView looks up its children
        // and wires them.
        View view = inflater.inflate(R.layout.dialog_device_qrcode, container, false);

        initData();
        intiView(view);

        return view;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        // The UID comes only from the arguments bundle, so callers must put it under "uid_key"
        // before showing the dialog.
        String uid = bundle.getString("uid_key");
        mWrapper = DeviceListManager.getDefault().findDevice(uid);
    }

    private void intiView(View view) {
        mContentLl = view.findViewById(R.id.content_ll);
        mTitleTv = view.findViewById(R.id.title_tv);
        mIdTv = view.findViewById(R.id.id_tv);
        mQrcodeIv = view.findViewById(R.id.qrcode_iv);
        mDescriptionTv = view.findViewById(R.id.description_tv);
        mCancelBtn = view.findViewById(R.id.dialog_cancel_btn);
        mConfirmBtn = view.findViewById(R.id.dialog_confirm_btn);

        mTitleTv.setText(SrcStringManager.SRC_deviceSetting_save_device_QRcode);
        mDescriptionTv.setText(SrcStringManager.SRC_deviceSetting_save_device_QRcode_describe);
        mCancelBtn.setText(SrcStringManager.SRC_cancel);
        mConfirmBtn.setText(SrcStringManager.SRC_me_photo_album_save);

        if (mWrapper != null && getContext() != null) {
            // The localized label gets ": %1$s" appended and is then filled by String.format, so
            // UID "A1" gives "<label>: A1".
            String preStr = getContext().getString(SrcStringManager.SRC_device_id) + ": %1$s";
            mIdTv.setText(String.format(preStr, mWrapper.getUID()));

            // 55 for gateways, 49 for other devices
            Bitmap bitmap = EncodingUtil.createQRCodeImage(CodeExtra.genExtraCodeWithParams(mWrapper.getUID(), mWrapper.isGateway() ? 55 : 49, 1));
            // If the encoder returns null, the image view keeps whatever its layout sets and the
            // rest of the dialog still works.
            if (bitmap != null) {
                mQrcodeIv.setImageBitmap(bitmap);
            }
        }

        mCancelBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);

        checkRTL();

        // Back presses and taps outside the window do not close the dialog, so it closes only
        // through a button click.
        setCancelable(false);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Swaps only the background drawables of the two buttons for right-to-left locales, so their
     * styling follows the mirrored layout. Text and listeners stay on the same buttons.
     */
    private void checkRTL() {
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            Drawable cancelDrawable = mCancelBtn.getBackground();
            mCancelBtn.setBackground(mConfirmBtn.getBackground());
            mConfirmBtn.setBackground(cancelDrawable);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The window is 95 percent of the screen width, so 1080 px gives (int)(1026.0) = 1026, and
        // its height wraps the content.
        layoutParams.width = (int) (screenWidth * 0.95);
        window.setLayout(layoutParams.width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // Only a view whose id equals CommonDialog.POSITIVE_ID saves. Any other click falls
        // through to dismiss.
        if (v.getId() == CommonDialog.POSITIVE_ID) {
            // Without write permission this requests it and returns before dismiss, so the user
            // can tap again after granting.
            if (!PermissionUtil.isHasSDCardWritePermission(getContext(), true)) {
                PermissionUtil.requestSDCardWrite(getContext(), true);
                return;
            } else {
                // The drawing cache is switched on once and then rebuilt, so each save captures
                // the current look of the content layout.
                if (!mContentLl.isDrawingCacheEnabled()) {
                    mContentLl.setDrawingCacheEnabled(true);
                }
                mContentLl.buildDrawingCache();
                Bitmap drawingCache = mContentLl.getDrawingCache();
                if (drawingCache != null && mWrapper != null) {
                    // The file name joins the app name, "_qrcode_", the UID and the current time
                    // in milliseconds. The timestamp keeps repeated saves of the same device from
                    // sharing one name.
                    String path = FileUtil.picFileSaveToPublic(getContext(), PackageUtils.getAppName(getContext()) + "_qrcode_" + mWrapper.getUID() + "_" + System.currentTimeMillis() + ".png", drawingCache);
                    JALog.d(TAG, () -> "save path: " + path);
                     // An empty or null path from the save helper counts as a failure.
                     if (TextUtils.isEmpty(path)) {
                         JAToast2.makeText(getContext(), getString(SrcStringManager.SRC_setting_save_failed)).show();
                     } else {
                         JAToast2.makeText(getContext(), getString(SrcStringManager.SRC_save_success)).show();
                         // The media scanner broadcast asks the system to index the new file, so
                         // gallery apps can list it.
                         Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                         Uri uri = Uri.fromFile(new File(path));
                         intent.setData(uri);
                         getContext().sendBroadcast(intent);
                     }
                } else {
                    JAToast2.makeText(getContext(), getString(SrcStringManager.SRC_setting_save_failed)).show();
                }

            }
        }
        // Reached after a cancel, a finished save or a failed save. Only the missing-permission
        // path skips it.
        dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            switch (requestCode) {
                // From Tiramisu on, a negative value in any of the first three results counts as a
                // denial. Below that, only the first result is checked.
                case 101:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (grantResults[0] < 0 || grantResults[1] < 0 || grantResults[2] < 0) {
                            showSDWriteDialog();
                        }
                    } else {
                        if (grantResults[0] < 0) {
                            showSDWriteDialog();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Any fragment already under the same tag is removed first, and then this instance, each
        // in its own committed transaction, before the normal show. Any exception is printed and
        // swallowed, so the dialog just does not appear.
        try {
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment != null) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(fragment).commit();
            }
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this).commit();
            super.show(manager, tag);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSDWriteDialog() {
        if (mSDWriteDialog == null) {
            // The texts are set on the tip dialog's public views right after its first show.
            // Confirm opens the permission settings page; cancel and dismiss do nothing.
            mSDWriteDialog = new CommonTipDialog(getContext());
            mSDWriteDialog.show();
            mSDWriteDialog.mContentTv.setText(SrcStringManager.SRC_permissions_file_read_write);
            mSDWriteDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
            mSDWriteDialog.mConfirmBtn.setText(SrcStringManager.SRC_devicelist_go_to_open);
            mSDWriteDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    PermissionUtil.gotoPermissionPage(getContext());
                }

                @Override
                public void cancel(View view) {

                }

                @Override
                public void dismiss(boolean isClickCheckBox) {

                }
            });
        }
        // On later calls the cached tip dialog is shown again only if it is hidden.
        if (!mSDWriteDialog.isShowing()) {
            mSDWriteDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // The tip dialog is dismissed and dropped here so it does not stay on screen after the
        // fragment is destroyed.
        if (mSDWriteDialog != null) {
            if (mSDWriteDialog.isShowing()) {
                mSDWriteDialog.dismiss();
            }
            mSDWriteDialog = null;
        }
        super.onDestroy();
    }
}
