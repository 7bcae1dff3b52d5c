package com.bravora.modulemain.activity.share;

import android.os.Bundle;

import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.dialog.DeviceShareInviteDialog;

/**
 * Opened from a share notification ({data = share confirm id, uid_key = the shared device}): the
 * invitation dialog alone, which accepts it; the screen closes with the dialog.
 */
public class ShareNotificationDetailTranslucentActivity extends BaseActivity {

    private DeviceShareInviteDialog mInviteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInviteDialog = new DeviceShareInviteDialog(this);
        mInviteDialog.setConfirmData(getIntent().getStringExtra("data"), getIntent().getStringExtra("uid_key"));
        mInviteDialog.setCloseListener(this::finish);
        mInviteDialog.setOnDismissListener(dialog -> finish());
        mInviteDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (mInviteDialog != null && mInviteDialog.isShowing()) {
            mInviteDialog.dismiss();
        }
        super.onDestroy();
    }
}
