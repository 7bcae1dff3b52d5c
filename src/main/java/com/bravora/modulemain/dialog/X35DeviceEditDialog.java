/*
 * Holds a single-line name field, built in the constructor and set as the custom content in
 * onCreate, so bindDevInfo can fill it before or after the dialog is shown. Confirm calls rename,
 * which checks the trimmed name, sends it with the device id to the server and waits for the
 * answer. Only a result of 1 stores the nickname locally, broadcasts device_nick_changed and
 * closes the dialog. Any other result shows a failure toast and leaves the field for another try.
 * Cancel just closes the dialog.
 */
package com.bravora.modulemain.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

import java.io.IOException;

/**
 * Renames a device of the list: the new nickname goes to the server and, once it is taken, into
 * the device's info, and "device_nick_changed" is sent. The dialog stays open until then.
 */
public class X35DeviceEditDialog extends CommonTipDialog {

    private final EditText mNameEt;
    private Activity mActivity;
    /**
     * This is null when bindDevInfo was not called or the uid is unknown; rename checks it first.
     */
    private DeviceWrapper mWrapper;

    public X35DeviceEditDialog(Context context) {
        super(context);
        mNameEt = new EditText(context);
        mNameEt.setSingleLine(true);
        setTitleText(context.getString(SrcStringManager.SRC_edit));
        setCancelText(context.getString(SrcStringManager.SRC_cancel));
        setConfirmText(context.getString(SrcStringManager.SRC_confirm));
        // With click dismissal turned off, the dialog can stay open while the request runs and
        // after a failed one, so the cancel handler dismisses it explicitly.
        setClickDismiss(false);
        setClickListener(new ClickListener() {
            @Override
            public void cancel(View cancelV) {
                X35DeviceEditDialog.this.dismiss();
            }

            @Override
            public void confirm(View confirmV) {
                rename();
            }

            @Override
            public void dismiss(boolean clicked) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomContentView(mNameEt, null);
    }

    /**
     * The bundle names the device by "uid_key"; an unknown device leaves the field empty and
     * confirm does nothing.
     */
    public void bindDevInfo(Activity activity, Bundle bundle) {
        mActivity = activity;
        String uid = bundle.getString("uid_key");
        mWrapper = uid != null ? DeviceListManager.getDefault().findDevice(uid) : null;
        mNameEt.setText(mWrapper != null ? mWrapper.getNickname() : "");
    }

    private void rename() {
        // The wrapper is copied into a final local, so a later bindDevInfo for another device
        // cannot change which entry the callback updates.
        final DeviceWrapper wrapper = mWrapper;
        if (wrapper == null) {
            return;
        }
        final String name = mNameEt.getText().toString().trim();
        // Whitespace-only input trims to empty, so "  " is rejected just like an empty field.
        if (TextUtils.isEmpty(name)) {
            JAToast.show(getContext(), SrcStringManager.SRC_message_enter_name);
            return;
        }
        // An unchanged name closes the dialog without a request; for example, " Door " matches a
        // stored "Door" after trimming.
        if (name.equals(wrapper.getNickname())) {
            dismiss();
            return;
        }
        // The nickname goes in the sixth place, as the settings screens send it; -1, 0 and null
        // leave the type, channel count and serial as they are.
        OpenAPIManager.getInstance().getDeviceController().modifyDevice(
                UserCache.getInstance().getAccessToken(), wrapper.getInfo().getDevice_id(),
                null, null, null, name, -1, 0, null, wrapper.isTemporaryDev(),
                BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer result, BaseInfo baseInfo, IOException e) {
                        Runnable done = () -> {
                            // result is checked for null before it is unboxed, and a null result
                            // counts as a failure.
                            if (result != null && result == 1) {
                                wrapper.getInfo().setNickname(name);
                                LocalBroadcastManager.getInstance(getContext())
                                        .sendBroadcast(new Intent("device_nick_changed"));
                                dismiss();
                            } else {
                                JAToast.show(getContext(), SrcStringManager.SRC_devicesetting_setup_fail);
                            }
                        };
                        // With an Activity, the UI work is posted to its main thread. Without one,
                        // it runs on whatever thread delivered the result.
                        if (mActivity != null) {
                            mActivity.runOnUiThread(done);
                        } else {
                            done.run();
                        }
                    }
                });
    }
}
