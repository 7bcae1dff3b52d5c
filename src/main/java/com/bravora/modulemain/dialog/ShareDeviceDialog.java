/*
 * Keeps a device's share data in fields: link, validity, device name and id, and permission.
 * Whenever any of them changes, it rebuilds the whole message text from all of them. The update
 * methods may be called in any order, and a field not yet given keeps its default in the text.
 * Confirm sends the link as plain text through the system chooser and then notifies the listener
 * set with setClickListener. Cancel and dismiss add no behaviour here.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Shows a device's share link and hands it to the system share sheet; the caller's listener is
 * told when the app is left for sharing.
 */
public class ShareDeviceDialog extends CommonTipDialog {

    private String mShareUrl;
    private boolean mPermanent;
    private long mExpireTime;
    /**
     * These start as empty strings rather than null, so until they are set the formatted message
     * shows nothing in their place instead of the word null.
     */
    private String mDeviceId = "";
    private String mDeviceName = "";
    private int mPermission;
    private ClickListener mShareListener;

    public ShareDeviceDialog(Context context) {
        super(context);
        setTitleText(context.getString(SrcStringManager.SRC_device_share));
        setCancelText(context.getString(SrcStringManager.SRC_cancel));
        setConfirmText(context.getString(SrcStringManager.SRC_share));
        setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void cancel(View cancelV) {
            }

            @Override
            public void confirm(View confirmV) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, mShareUrl);
                Intent chooser = Intent.createChooser(intent, getContext().getString(SrcStringManager.SRC_share));
                // NEW_TASK lets the chooser start even when the dialog's context is not an
                // Activity.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(chooser);
                // The listener is told right after the chooser starts, not when sharing finishes;
                // this ACTION_SEND is started without asking for a result.
                if (mShareListener != null) {
                    mShareListener.onClick();
                }
            }

            @Override
            public void dismiss(boolean clicked) {
            }
        });
    }

    public void setClickListener(ClickListener listener) {
        mShareListener = listener;
    }

    public void update(String shareUrl, boolean permanent, long expireTime) {
        mShareUrl = shareUrl;
        mPermanent = permanent;
        mExpireTime = expireTime;
        updateContent();
    }

    public void updateDeviceID(String deviceId) {
        mDeviceId = deviceId;
        updateContent();
    }

    public void updateDeviceName(String deviceName) {
        mDeviceName = deviceName;
        updateContent();
    }

    public void updatePermission(int permission) {
        mPermission = permission;
        updateContent();
    }

    private void updateContent() {
        // expireTime is in milliseconds since the epoch and is formatted in the phone's time zone.
        // When mPermanent is true the time is not used at all.
        String validity = mPermanent ? getContext().getString(R.string.main_share_permanent)
                : getContext().getString(R.string.main_share_valid_until,
                DateFormat.format("yyyy-MM-dd HH:mm", mExpireTime).toString());
        setContentText(getContext().getString(R.string.main_share_content, mDeviceName, mDeviceId,
                mPermission, validity, mShareUrl));
        refreshView();
    }

    public interface ClickListener {
        void onClick();
    }
}
