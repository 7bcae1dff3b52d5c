/*
 * A dialog that asks the user to accept a device share invitation. setConfirmData must be called
 * before the accept button is tapped: the confirm ID goes to the confirmation request and the
 * device ID goes to both statistics events. Accept logs a statistics event, then sends the
 * confirmation with value 1 and shows a toast chosen by the response ack. Closing marks the share
 * red tips, logs its own event, shows a hint toast and dismisses. Both paths notify the
 * OnCloseClick listener.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bradelor.moduleperson.activity.share.MyShareRedTipsManager;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.StatLog;
import com.dalvafen.http.pojo.base.BaseBeen;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainDialogDeviceShareInviteBinding;

import java.io.IOException;

public class DeviceShareInviteDialog extends CommonDialog {

    private MainDialogDeviceShareInviteBinding mBinding;
    private OnCloseClick mListener;

    private String mShareConfirmId; // 分享确认ID
    /**
     * Used only as the "DeviceID" item of the statistics events.
     */
    private String mDeviceId;

    public DeviceShareInviteDialog(Context context) {
        super(context);
    }

    public void setCloseListener(OnCloseClick listener) {
        this.mListener = listener;
    }

    public void setConfirmData(String shareConfirmId, String deviceId) {
        this.mShareConfirmId = shareConfirmId;
        this.mDeviceId = deviceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = MainDialogDeviceShareInviteBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Back presses and outside taps dismiss the dialog directly, so the close handler and the
        // listener are skipped on that path.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        mBinding.tvInviteTitle.setText(getString(R.string.share_Device_sharing_invitation));
        mBinding.tvInviteDesc.setText(getString(R.string.share_A_friend_has_shared));

        mBinding.btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadConfirmInvitationLog();
                // The dialog is not dismissed in this callback; after any result it only notifies
                // the listener.
                OpenAPIManager.getInstance().getShareController().confirmShareInvitation(mShareConfirmId, 1, new JAResultListener<Integer, BaseBeen>() {
                    @Override
                    public void onResultBack(Integer requestCode, BaseBeen responseData, IOException e) {
                        // Success needs result code 1 and ack "200". Only then is 1 posted on the
                        // "confirm_share" bus channel for observers.
                        if (requestCode == 1 && responseData != null && responseData.getAck().equals("200")) {
                            showToast(getString(R.string.share_Accepted_successfully));
                            LiveDataBus.getInstance().with("confirm_share", Integer.class).postValue(1);
                        } else if (responseData != null && responseData.getAck().equals("518")) {
                            showToast(getString(R.string.share_has_deleted_the_devic));
                        } else {
                            showToast(getString(R.string.share_Accept_fail_in_my_share_management));
                        }
                        if (mListener != null) {
                            mListener.onCloseWindow();
                        }
                    }
                });
            }
        });

        mBinding.ivClose.setOnClickListener(view -> {
            MyShareRedTipsManager.getInstance().setShowRedTips();
            uploadCloseInvitationLog();
            showToast(getString(R.string.share_Accept_in_my_share_management));
            dismiss();
            if (mListener != null) {
                mListener.onCloseWindow();
            }
        });
    }
    /**
     * Uploads a "DeviceSharePop" event with a fixed button_name value for accept and the current
     * device ID.
     */
    private void uploadConfirmInvitationLog(){
        StatLog statLog = new StatLog("DeviceSharePop");
        statLog.putStatItem("button_name", "接受邀请")
                .putStatItem("DeviceID",mDeviceId);
        statLog.upload();
    }

    private void uploadCloseInvitationLog(){
        StatLog statLog = new StatLog("DeviceSharePop");
        statLog.putStatItem("button_name", "关闭弹窗")
                .putStatItem("DeviceID",mDeviceId);
        statLog.upload();
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * The toast is posted after 100 ms on the current active activity rather than on the dialog's
     * context, so it can still appear after the dialog has closed.
     */
    private void showToast(String toastStr) {
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                JAToast2.makeText(ApplicationHelper.getInstance().getCurrentActiveActivity(), toastStr).show();
            }
        }, 100);
    }

    public interface OnCloseClick {
        void onCloseWindow();
    }

}
