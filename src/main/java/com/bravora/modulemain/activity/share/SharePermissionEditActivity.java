/*
 * Edits an existing device share: its permission set, a locally stored remark for the other user,
 * or revoking the share altogether. The MineDeviceShareInfo comes from the "device_share_info"
 * extra, and its device is looked up; if either is missing, the activity finishes. The title's
 * right button closes the screen when the permission is unchanged; otherwise it calls
 * modifyShareSetting, logs a stat event, and on success posts the updated info on
 * "share_permission_change" before closing. Remark edits go to HabitCache and post
 * "share_user_name_change". Revoking asks for confirmation, calls deleteDevice, and posts
 * "cancel_share". The "from" extra changes only the right button's label.
 */
package com.bravora.modulemain.activity.share;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bradelor.moduleperson.pojo.MineDeviceShareInfo;
import com.nordatra.base.log.JALog;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.StatLog;
import com.dalvafen.http.pojo.base.BaseBeen;
import com.dalvafen.http.pojo.share.ShareRemoveInfo;
import com.dalvafen.modulelist.helper.wrapper.DeviceSharePermissionHelper;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.dialog.CommonInputDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.databinding.MainActivitySharePermissionEditBinding;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SharePermissionEditActivity extends BaseActivity implements View.OnClickListener {

    /*标识来自首页菜单创建，进行分享的入口*/
    public static final int FROM_TYPE_DEVICE_SHARE = 1;

    /*标识来自 用户管理列表页，进行分享设置修改的入口*/
    public static final int FROM_TYPE_USER_MANAGER = 2;

    /**
     * Defaults to FROM_TYPE_DEVICE_SHARE when the extra is absent; any value other than 1 gets the
     * completion label.
     */
    private int fromType = FROM_TYPE_DEVICE_SHARE;

    private MineDeviceShareInfo mDeviceShareInfo;
    private DeviceWrapper mDeviceWrapper;

    private MainActivitySharePermissionEditBinding mBinding;
    private CommonIncludeTitleActivityBinding titleBarBinding;

    private CommonInputDialog mEditRemarkDialog; //修改备注的dialog
    private CommonTipDialog mCancelShareDialog; //取消分享时的提示dialog
    private Dialog mLoadingDialog;
    /**
     * Holds the permission as received; it is compared with the current selection to decide
     * whether a server call is needed.
     */
    private int prePermission = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = MainActivitySharePermissionEditBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        bindFinish();
        fromType = getIntent().getIntExtra("from", FROM_TYPE_DEVICE_SHARE);
        // Binds the included title bar from the same root so its right-hand views can be reached.
        titleBarBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        // Both branches set the same title; only the right button text differs.
        if(fromType == FROM_TYPE_DEVICE_SHARE){
            setBaseTitle(getString(R.string.share_Share_Permission_Management));
            titleBarBinding.commonTitleRightTv.setText(SrcStringManager.SRC_confirm);
        }else {
            setBaseTitle(getString(R.string.share_Share_Permission_Management));
            titleBarBinding.commonTitleRightTv.setText(SrcStringManager.SRC_completion);
        }
        titleBarBinding.commonTitleRightTv.setTextColor(getResources().getColor(R.color.src_c1));
        titleBarBinding.commonTitleRightFl.setVisibility(View.VISIBLE);
        titleBarBinding.commonTitleRightFl.setOnClickListener(this);
        mDeviceShareInfo = (MineDeviceShareInfo) getIntent().getSerializableExtra("device_share_info");
        // A null share info leaves mDeviceWrapper null, so the check below finishes the activity.
        // This protects initData, which dereferences both objects.
        if(mDeviceShareInfo!=null){
            prePermission = mDeviceShareInfo.getPermission();
            mDeviceWrapper = DeviceListManager.getDefault().findDevice(mDeviceShareInfo.getDeviceId());
        }
        if (mDeviceWrapper == null) {
            finish();
            return;
        }
        initView();
        initData();
    }

    private void initView() {
        if(ListConstants.X35_STYLE_ENABLED){
            mLoadingDialog = new X35LoadingDialog(this);
        }else{
            mLoadingDialog = new LoadingDialog(this);
        }

        mBinding.ivEditRemark.setOnClickListener(this);
        mBinding.tvCancelShare.setOnClickListener(this);

        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.src_c4));
        findViewById(R.id.common_title_bg_fl).setBackgroundColor(getResources().getColor(R.color.src_c4));

        //修改备注
        mBinding.ivEditRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditRemarkDialog();
            }
        });

        mBinding.tvRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditRemarkDialog();
            }
        });
    }

    private void initData() {
        mBinding.tvAccount.setText(mDeviceShareInfo.getUserName());
        mBinding.tvRemark.setText(mDeviceShareInfo.getNickName());
        mBinding.tvDeviceName.setText(mDeviceWrapper.getNickname());
        // Seeds the permission view with the device and the current permission; getPermission
        // later returns the user's selection.
        mBinding.viewSharePermission.setDeviceWrapper(mDeviceWrapper, mDeviceShareInfo.getPermission());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_title_right_fl) {
            // An unchanged selection closes the screen without any request.
            if(mBinding.viewSharePermission.getPermission()==prePermission){
                finish();
            }else{
                showLoading();
                // The value is captured once, so the request, the stat log and the stored info all
                // use the same permission.
                int permission = mBinding.viewSharePermission.getPermission();
                OpenAPIManager.getInstance().getShareController().modifyShareSetting(mDeviceShareInfo.getShareId(), permission, mDeviceWrapper.getInfo().getCapabilities(), mDeviceShareInfo.getShareException(), new JAResultListener<Integer, BaseBeen>() {
                    @Override
                    public void onResultBack(Integer integer, BaseBeen baseBeen, IOException e) {
                        if (baseBeen != null) {
                            JALog.i("device_share", baseBeen.toString());
                        }
                        dismissLoading();
                        // Success needs code 1, a non-null body and ack "200". Anything else,
                        // including an IOException, counts as a network error, and the screen
                        // stays open.
                        if (integer == 1 && baseBeen != null && baseBeen.getAck().equals("200")) {
                            JALog.i("device_share","设置权限成功");
                            uploadShareToUserLog(permission,"");
                            // The local copy is updated before posting, so observers receive the
                            // new permission.
                            mDeviceShareInfo.setPermission(permission);
                            LiveDataBus.getInstance().with("share_permission_change", MineDeviceShareInfo.class).postValue(mDeviceShareInfo);
                            finish();
                        } else {
                            // A failure attaches this text as "Msg"; success passes "", so no Msg
                            // item is added.
                            uploadShareToUserLog(permission,"网络异常");
                            showErrorToast(getString(R.string.devicelist_Network_error));
                        }
                    }
                });
            }
        } else if (v.getId() == R.id.tv_cancel_share) {
            showCancelShareDialog();
        }
    }

    private void showErrorToast(String message) {
        JAToast2.makeText(this, message).show();
    }

    private void showEditRemarkDialog() {
        // An open dialog is reused; otherwise a new dialog is built on each call and replaces the
        // earlier reference.
        if (mEditRemarkDialog != null && mEditRemarkDialog.isShowing()) {
            return;
        }
        mEditRemarkDialog = new CommonInputDialog(SharePermissionEditActivity.this);
        mEditRemarkDialog.show();
        // LengthFilter(20) caps the remark at 20 characters; the two filters run in array order.
        InputFilter[] filters = new InputFilter[]{
                new InputFilter.LengthFilter(20),
                new EmojiAndSpecialChartInputFilter()
        };
        mEditRemarkDialog.mInputEt.setFilters(filters); //最多20个字符
        mEditRemarkDialog.mTitleTv.setText(getString(R.string.share_Modify_user));
        mEditRemarkDialog.mInputEt.setHint(getString(R.string.share_Enter_user_name));
        mEditRemarkDialog.setOnClickListener(new CommonInputDialog.OnClickListener() {
            @Override
            public void onComplete(String content) {
                // Input equal to the hint text clears both the saved remark and the label. Either
                // way the target user's ID is posted so other screens can refresh. The remark is
                // stored locally only.
                if (getString(R.string.share_Enter_user_name).equals(content)) {
                    // The remark is keyed by the current user's ID and the target user's ID as a
                    // string.
                    HabitCache.saveUserNickName(UserCache.getInstance().getUserId(), mDeviceShareInfo.getToUserId()+"","");
                    mBinding.tvRemark.setText("");
                } else {
                    mBinding.tvRemark.setText(content);
                    HabitCache.saveUserNickName(UserCache.getInstance().getUserId(), mDeviceShareInfo.getToUserId()+"",content);
                }
                LiveDataBus.getInstance().with("share_user_name_change", Long.class).postValue(mDeviceShareInfo.getToUserId());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void showCancelShareDialog() {
        // Built once and reused; confirming deletes this share by its ID as a string, while cancel
        // and dismiss do nothing.
        if (mCancelShareDialog == null) {
            mCancelShareDialog = new CommonTipDialog(this);
            mCancelShareDialog.show();
            mCancelShareDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View v) {
                    deleteShareList(String.valueOf(mDeviceShareInfo.getShareId()));
                }

                @Override
                public void cancel(View v) {

                }

                @Override
                public void dismiss(boolean isMenu) {

                }
            });
            mCancelShareDialog.mContentTv.setText(getString(R.string.share_cancelling_the_sharing));
            mCancelShareDialog.mConfirmBtn.setText(getString(R.string.confirm));
            mCancelShareDialog.mConfirmBtn.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_c32));
            mCancelShareDialog.mCancelBtn.setText(getString(R.string.not_yet));
            mCancelShareDialog.mCancelBtn.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_c33));
            // Sets inner margins for the content area of the tip dialog.
            mCancelShareDialog.setContentMargins(18, 27, 18, 21);
        }
        if (!mCancelShareDialog.isShowing()) {
            mCancelShareDialog.show();
        }
    }

    private void deleteShareList(String shareIds) {
        mLoadingDialog.show();
        // Sends the current access token, a single share ID and the constant 1, and parses the
        // response as ShareRemoveInfo.
        OpenAPIManager.getInstance().getShareController().deleteDevice(UserCache.getInstance().getAccessToken(), shareIds,  1, ShareRemoveInfo.class, new JAResultListener<Integer, ShareRemoveInfo>() {
            @Override
            public void onResultBack(final Integer integer, final ShareRemoveInfo baseInfo, IOException e) {
                // Once the activity is finishing, the result is ignored; onDestroy has already
                // dismissed the loading dialog by then, or will.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                // The result is handled on the UI thread: code 1 posts "cancel_share" and closes
                // the screen, and any other code shows a failure toast.
                runOnUiThread(() -> {
                    if (integer == 1) {
                        LiveDataBus.getInstance().with("cancel_share", MineDeviceShareInfo.class).postValue(mDeviceShareInfo);
                        finish();
                    } else {
                        Toast.makeText(SharePermissionEditActivity.this, getSourceString(SrcStringManager.SRC_device_share_delete_failure), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Uploads a "DeviceSharePermission" stat event with the permissions derived from the value and
     * the device UID; "Msg" is added only for a non-empty message.
     */
    private void uploadShareToUserLog(int permission,String msg){
        //上报分享权限设置
        StatLog statLog = new StatLog("DeviceSharePermission");
        statLog.putStatItem("Share_Permission", DeviceSharePermissionHelper.getSharePermissions(permission));
        statLog.putStatItem("DeviceID",mDeviceWrapper.getUID());
        if(!TextUtils.isEmpty(msg)){
            List<String> contentList = new ArrayList<>();
            contentList.add(msg);
            statLog.putStatItem("Msg",contentList);
        }
        statLog.upload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses and clears all three dialogs so none outlives the activity.
        if (mEditRemarkDialog != null) {
            mEditRemarkDialog.dismiss();
            mEditRemarkDialog = null;
        }
        if (mCancelShareDialog != null) {
            mCancelShareDialog.dismiss();
            mCancelShareDialog = null;
        }
        if(mLoadingDialog!=null){
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    private void showLoading(){
        // The null check matters because a network callback can arrive after onDestroy has cleared
        // mLoadingDialog.
        if(mLoadingDialog!=null){
            mLoadingDialog.show();
        }
    }

    private void dismissLoading(){
        if(mLoadingDialog!=null){
            mLoadingDialog.dismiss();
        }
    }
}
