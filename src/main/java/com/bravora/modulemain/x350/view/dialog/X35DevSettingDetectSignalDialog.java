/*
 * Measures the wireless signal of one device channel and shows the result in a single centred text
 * view, which is also the dialog's body. setArguments stores the device uid and channel, then
 * calls detect at once. The right button calls detect again and the left button dismisses the
 * dialog. detect shows a checking text, sends a get session with a wireless check, and posts the
 * reply back to the text view. The reply becomes either the formatted signal of the stored channel
 * or the anomaly text.
 */
package com.bravora.modulemain.x350.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.modulemain.utils.SettingUtil;
import com.bravora.modulesrc.SrcStringManager;

/**
 * Has the device measure its wireless signal on a channel and shows the result. The right button
 * measures again, the left one closes.
 */
public class X35DevSettingDetectSignalDialog extends X35DevSettingBaseBottomDialog {

    private final TextView mResultTv;
    private String mUid;
    private int mChannel;

    public X35DevSettingDetectSignalDialog(Context context) {
        // The text view is created here and then passed to the private constructor, so the same
        // instance goes to the base dialog and is also kept in mResultTv.
        this(context, new TextView(context));
    }

    private X35DevSettingDetectSignalDialog(Context context, TextView resultTv) {
        super(context, resultTv);
        mResultTv = resultTv;
        // Converts 16 dp to pixels with the screen density; a density of 2.0 gives 32 px on each
        // side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        mResultTv.setGravity(Gravity.CENTER);
        mResultTv.setPadding(padding, padding, padding, padding);
        getTitleView().setText(SrcStringManager.SRC_devicesetting_signal_strength);
        getLeftButton().setOnClickListener(v -> dismiss());
        getRightButton().setOnClickListener(v -> detect());
    }

    /**
     * The device ("uid_key") and channel ("channel") to measure; measuring starts at once.
     */
    public void setArguments(Bundle bundle) {
        mUid = bundle.getString("uid_key");
        // A bundle without a "channel" key measures channel 0.
        mChannel = bundle.getInt("channel", 0);
        detect();
    }

    private void detect() {
        DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(mUid);
        // If no device wrapper is found for the uid, the anomaly text is shown and no request is
        // sent.
        if (wrapper == null || wrapper.getDevice() == null) {
            mResultTv.setText(SrcStringManager.SRC_network_anomalies);
            return;
        }
        mResultTv.setText(SrcStringManager.SRC_devicesetting_Device_signal_checking);
        // The channel is copied when the request is sent, so the reply is read for the channel
        // that was asked, even if setArguments changes mChannel meanwhile.
        final int channel = mChannel;
        wrapper.getDevice().getOptions().newGetSession().usePassword().closeAfterFinish()
                .appendWirelessCheck()
                .addListener((device, result, error, requestCode) -> mResultTv.post(() -> {
                    // A reply that arrives after the dialog was closed is dropped.
                    if (!isShowing()) {
                        return;
                    }
                    Options options = device.getOptions();
                    Integer signal = options.getChannelSignal(channel);
                    // The signal is shown only when the result is 0 and a signal is stored for the
                    // channel; any other case shows the anomaly text.
                    if (result == 0 && signal != null) {
                        mResultTv.setText(SettingUtil.getDeviceSignal(getContext(), signal));
                    } else {
                        mResultTv.setText(SrcStringManager.SRC_network_anomalies);
                    }
                }))
                .commit();
    }
}
