/*
 * Lets the user pick share permissions for one device, then either shares the device directly with
 * an account or requests a share QR code, depending on the "from" intent extra. onCreate resolves
 * the device from the "uid_key" extra and closes if none is found, and initView and initData set
 * up the confirm button, the loading dialog and the permission view. onConfirm sends the request
 * and its callbacks show toasts, upload a stat log through uploadShareToUserLog, and may post to
 * LiveDataBus. For QR codes, genCommonP2PShareQRCode builds either a JSON payload or an extended
 * URL and gotoMain opens the QR display screen and finishes this one.
 */
package com.bravora.modulemain.activity.share;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bradelor.moduleperson.base.BaseActivity;
import com.nordatra.base.log.JALog;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.StatLog;
import com.dalvafen.http.pojo.base.BaseBeen;
import com.dalvafen.http.pojo.share.ShareQRCodeInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainActivitySharePermissionSettingBinding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SharePermissionSettingActivity extends BaseActivity {

    /**
     * Intent extra key for the target account; only the FROM_SHARE_USER path reads the value.
     */
    public final static String EXTRA_SHARE_ACCOUNT = "share_account";

    /**
     * Validity in seconds: sent to the server as the QR lifetime and added to the current epoch
     * second to build expiredTime.
     */
    public final static int SHARE_VALID_TIME = 1800;
    public final static int SHARE_DEFAULT_LIFE = 2147483600;

    public final static int FRM_SHARE_QR_CODE = 0x1;
    public final static int FROM_SHARE_USER = 0x2;

    private MainActivitySharePermissionSettingBinding mBinding;

    private Context mContext;
    private String mShareAccount;

    /**
     * Selects the branch in onConfirm: FROM_SHARE_USER shares with mShareAccount, and any other
     * value requests a QR code.
     */
    private int mFromType;

    private Dialog mLoadingDialog;

    private DeviceWrapper mDeviceWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the extra, the QR code flow is used.
        mFromType = getIntent().getIntExtra("from", FRM_SHARE_QR_CODE);

        mContext = this;

        mBinding = MainActivitySharePermissionSettingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        String uid = getIntent().getStringExtra("uid_key");
        // No device for this uid means nothing can be shared, so the activity finishes and returns
        // before initView and initData can touch a null wrapper.
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(uid);
        if (mDeviceWrapper == null) {
            finish();
            return;
        }

        mShareAccount = getIntent().getStringExtra(EXTRA_SHARE_ACCOUNT);
        initViewModel();
        initView();
        initData();

        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_c4));
        findViewById(R.id.common_title_bg_fl).setBackgroundColor(getResources().getColor(R.color.src_c4));
    }

    private void initViewModel() {
    }

    /**
     * Chooses the QR payload format in genCommonP2PShareQRCode and is read from the ODM add-device
     * configuration in initData.
     */
    private boolean isSimpleCodeNew = false;

    private void initView() {
        bindBack();
        setThemeTitle(getString(R.string.share_Set_sharing_permission));

        // Dialog style follows the global X35 flag; the same instance is shown in onConfirm and
        // dismissed by the callbacks.
        mLoadingDialog = ListConstants.X35_STYLE_ENABLED ? new X35LoadingDialog(this) : new LoadingDialog(this);

        mBinding.tvConfirm.setOnClickListener(v -> onConfirm());

        mBinding.tvConfirm.setText(getSourceString(R.string.share_Send_invitations));
    }

    private void initData() {
        isSimpleCodeNew = JAODMManager.mJAODMManager.getJaAddDeviceKinds().isSimpleCode();
        mBinding.viewSharePermission.setDeviceWrapper(mDeviceWrapper);
    }

    private void onConfirm() {
        // Shown before either request so that repeated taps are covered while waiting.
        mLoadingDialog.show();

        if (mFromType == FROM_SHARE_USER) {
            // Read once, so the request and every log in this callback use the same bit mask.
            final int permission = mBinding.viewSharePermission.getPermission();

            JALog.i("device_share", "get Permission is " + Integer.toBinaryString(permission) + " int is" + permission);

            OpenAPIManager.getInstance().getShareController().shareDeviceWithAccount(
                    mShareAccount,
                    mDeviceWrapper.getUID(),
                    permission,
                    SHARE_DEFAULT_LIFE,
                    mDeviceWrapper.getInfo().getCapabilities(),
                    new JAResultListener<Integer, BaseBeen>() {
                        @Override
                        public void onResultBack(Integer resultType, BaseBeen baseInfo, IOException e) {
                            JALog.i("device_share", "onResultBack :" + baseInfo);
                            // Dismissed before the isFinishing check so that the dialog is closed
                            // even when the activity is going away.
                            mLoadingDialog.dismiss();
                            if (isFinishing()) {
                                return;
                            }
                            // A resultType of 1 means a response body arrived, and its ack string
                            // is the server result code.
                            if (resultType == 1) {
                                try {
                                    // A non-numeric ack or a null baseInfo throws here and ends in
                                    // the catch block, where it is handled as a network error.
                                    int httpResultCode = Integer.parseInt(baseInfo.getAck());
                                    String msg = baseInfo.getMsg();
                                    if (httpResultCode == 200) {
                                        if (mFromType == FROM_SHARE_USER) {
                                            // Publishes the device uid on the "add_new_share"
                                            // channel so that observers elsewhere can refresh
                                            // their share lists.
                                            LiveDataBus.getInstance().with("add_new_share", String.class)
                                                    .postValue(mDeviceWrapper.getUID());
                                        }

                                        // An empty message marks a successful share in the stat
                                        // log.
                                        uploadShareToUserLog(permission, "");

                                        finish();
                                    } else if (httpResultCode == 311) {
                                        showErrorToast(getString(R.string.share_Invitation_has_been_sent));
                                        uploadShareToUserLog(permission, "已发送过邀请");
                                    } else if(httpResultCode == 312) {
                                        showErrorToast(getString(R.string.share_has_been_shared));
                                        uploadShareToUserLog(permission, "设备已分享给此用户");
                                    } else {
                                        showErrorToast(R.string.devicelist_Network_error);
                                        uploadShareToUserLog(permission, "网络异常");
                                    }
                                } catch (Exception e1) {
                                    JALog.e("device_share", e1);
                                    showErrorToast(R.string.devicelist_Network_error);
                                    uploadShareToUserLog(permission, "网络异常");
                                }
                            } else {
                                uploadShareToUserLog(permission, "网络异常");
                                showErrorToast(R.string.devicelist_Network_error);
                            }
                        }
                    });
        } else {
            // Falls back to an empty list when the device info or its capabilities are missing, so
            // the request never receives null here.
            List<Integer> capabilities = new ArrayList<>();
            if(mDeviceWrapper != null && mDeviceWrapper.getInfo() != null && mDeviceWrapper.getInfo().getCapabilities() != null) {
                capabilities = mDeviceWrapper.getInfo().getCapabilities();
            }
            OpenAPIManager.getInstance().getShareController().getQRCode(
                    UserCache.getInstance().getAccessToken(),
                    mDeviceWrapper.getUID(),
                    mBinding.viewSharePermission.getPermission(),
                    SHARE_VALID_TIME,
                    30 * 24 * 3600,
                    ShareQRCodeInfo.class,
                    capabilities,
                    new JAResultListener<Integer, ShareQRCodeInfo>() {
                        @Override
                        public void onResultBack(Integer resultType, ShareQRCodeInfo baseInfo, IOException e) {
                            if (isFinishing()) {
                                mLoadingDialog.dismiss();
                                return;
                            }
                            // Re-read from the view when the callback runs and used only for the
                            // stat logs; the request itself used the value read at confirm time.
                            final int permission = mBinding.viewSharePermission.getPermission();

                            if (resultType == 1) {
                                // Lv devices go to genLvShareQRCode, and other devices get the
                                // common QR code built from the returned URL.
                                if (mDeviceWrapper.isLvDevice()) {
                                    genLvShareQRCode(baseInfo.getUrl(), SHARE_VALID_TIME);
                                } else {
                                    mLoadingDialog.dismiss();
                                    uploadShareToUserLog(permission, "");
                                    genCommonP2PShareQRCode(baseInfo.getUrl(), SHARE_VALID_TIME);
                                }
                            } else if (resultType == -2) {
                                mLoadingDialog.dismiss();
                                if (baseInfo.getError_description() != null) {
                                    showErrorToast(ServerErrorCodeToString.getBackString(mContext, baseInfo.getError()));
                                }
                                uploadShareToUserLog(permission, "网络异常");
                            } else {
                                mLoadingDialog.dismiss();
                                showErrorToast(getSourceString(R.string.devicelist_Network_error));
                                uploadShareToUserLog(permission, "网络异常");
                            }
                        }
                    });
        }
    }

    /**
     * Builds a "DeviceSharePermission" stat event from the set permission bits and the device uid,
     * and adds a Msg item only for a non-empty msg, so success entries carry no message.
     */
    private void uploadShareToUserLog(int sharePermission, String msg) {
        StatLog sharePermissionLog = new StatLog("DeviceSharePermission");
        sharePermissionLog.putStatItem("Share_Permission", getSharePermissions(sharePermission));
        sharePermissionLog.putStatItem("DeviceID", mDeviceWrapper.getUID());

        if(!TextUtils.isEmpty(msg)) {
            List<String> compatibilityStatus = new ArrayList<>();
            compatibilityStatus.add(msg);
            sharePermissionLog.putStatItem("Msg", compatibilityStatus);
        }

        sharePermissionLog.upload();
    }

    /**
     * Lists each set bit among the lowest six as its decimal value and ignores higher bits, for
     * example 45 (binary 101101) gives ["1", "4", "8", "32"].
     */
    private List<String> getSharePermissions(int sharePermission) {
        List<String> sharePermissions = new ArrayList<>();

        for (int i = 0; i < 6; ++i) {
            int permissionNumber = 1 << i;
            if ((sharePermission & permissionNumber) != 0) {
                sharePermissions.add(permissionNumber + "");
            }
        }
        return sharePermissions;
    }



    /**
     * Resolves the text through getSourceString, while the String overload shows the text as
     * given.
     */
    private void showErrorToast(int errorResId) {
        JAToast2.makeText(mContext, getSourceString(errorResId)).show();
    }

    private void showErrorToast(String msg) {
        JAToast2.makeText(mContext, msg).show();
    }

    /**
     * 生成家安二维码
     *
     * @param baseUrl
     * @param life
     */
    private void genCommonP2PShareQRCode(String baseUrl, final long life) {
        final long finalLife = life;
        // Absolute expiry in epoch seconds, for example now = 1000 s gives 1000 + 1800 = 2800.
        final long expiredTime = (System.currentTimeMillis() / 1000) + SHARE_VALID_TIME;

        // The simple-code format carries only the token and the expiry as JSON, while the standard
        // format keeps the full URL.
        if (isSimpleCodeNew) {
            try {
                Uri u = Uri.parse(baseUrl);
                // If the URL has no token parameter, concatenation writes the literal text null
                // into the JSON.
                String token = u.getQueryParameter("token");
                String json = "{\"es\": \"" + token + "\",\"expiredTime\":" + expiredTime + "}";
                gotoMain(json, finalLife);
            } catch (Exception e) {
                // On a parse failure the trace is printed and nothing navigates, so the user stays
                // on this screen with the dialog already closed.
                e.printStackTrace();
            }

        } else {
            // 标准新二维码
            baseUrl += "&expiredTime=" + expiredTime;

            // Uses "&" to append the expiry, so baseUrl is expected to already contain a query
            // string.
            gotoMain(baseUrl, finalLife);
        }
    }

    private void gotoMain(String json, long finalLife) {
        // Hands the QR content and the device uid to the QR display screen, then finishes so that
        // Back skips the permission screen.
        RouterUtil.build("/ModuleMain/DeviceShareQrcodeActivity").withString("uid_key", mDeviceWrapper.getUID())
                .withString("qrcode_json", json).navigation();
        finish();
    }

    private void genLvShareQRCode(final String baseUrl, final long life) {
    }

}
