/*
 * Asks one device, over multicast, for the Wi-Fi access points it can see, and returns that list
 * with readable SSIDs. onTaskInit stores the device id, whether Wi-Fi may be switched on, and an
 * optional resend interval. onTaskStart makes sure Wi-Fi is on, then starts a background thread
 * that re-sends the same discover message for as long as mIsRunning holds. Replies arrive in
 * onMultiCastCallback, which parses the "result" object, Base64-decodes each SSID, drops entries
 * accepted by DeviceTool.isEseeDevice, and completes the task with the entries that remain.
 * onTaskStop and release both free the MulticastHelper and null it, and the sending loop checks
 * for that before each send.
 */
package com.dalvafen.device.task.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.google.gson.JsonSyntaxException;
import com.nordatra.base.encryption.Base64Utils;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.APHotShotInfo;
import com.dalvafen.device.pojo.DeviceWifiResult;
import com.dalvafen.device.receiver.wifi.MulticastHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.bravora.commonutils.utils.protocol.DeviceProtocolUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过组播获取设备AP
 */
public class TaskGetWifiFromDeviceViaMulticast extends BaseTask implements MulticastHelper.OnMultiCastCallbackListener {

    private static final String TAG = "MyTaskGetWifiFromDev";
    /**
     * Embedded, together with the device id, in the discover message that DeviceProtocolUtil
     * builds.
     */
    private static final int REQUEST_SEARCH_DEVICE = 0x07ca;
    private String mDeviceId;
    private WifiManager mWifiManager;
    private boolean mAutoOpenWifi;
    private MulticastHelper mHelper;
    /**
     * Milliseconds slept between sends; at the default the message goes out every 5 s until the
     * task stops.
     */
    private int mScanInterval = 5000;

    public TaskGetWifiFromDeviceViaMulticast(Context context, DeviceSetupTag tag, int type) {
        super(context, tag, type);
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public void release() {
        super.release();
        if (mHelper != null) {
            mHelper.release();
            mHelper = null;
        }
    }

    @Override
    protected boolean onTaskInit(Object... args) {
        // Created lazily; onTaskStop nulls it, so a later init creates a fresh helper.
        if (mHelper == null) {
            mHelper = new MulticastHelper(mContext.getApplicationContext());
        }

        boolean result = true;
        try {
            // args[0] must be a String and args[1] a Boolean; a wrong type or a short array
            // throws, which is only printed, so any earlier values stay and init fails only if
            // mDeviceId is still null.
            mDeviceId = (String) args[0];
            mAutoOpenWifi = (Boolean) args[1];

            if (args.length > 2) {
                // The optional third argument must be a boxed Integer, because the cast unboxes
                // it.
                mScanInterval = (int) args[2];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mDeviceId == null) {
            result = false;
        }
        return result;
    }

    @Override
    protected void onTaskStart() {
        getWifiFromDevice();
    }

    @Override
    protected void onTaskStop() {
        if (mHelper != null) {
            mHelper.release();
            mHelper = null;
        }
    }

    @Override
    protected void onTaskTimeout() {
        super.onTaskTimeout();
        requestTimeout(null, false);
    }

    private void getWifiFromDevice() {
        // The empty branch means Wi-Fi is already on, so the code goes straight to sending.
        if (mWifiManager.isWifiEnabled()) {

        } else {
            if (mAutoOpenWifi) {
                // If the request to enable Wi-Fi is refused, the task ends with an error that
                // carries no payload.
                if (!mWifiManager.setWifiEnabled(true)) {
                    requestError(null);
                    return;
                }
            } else {
                // Wi-Fi is off and switching it on was not allowed, which reports the separate
                // code -22.
                requestError(-22);
                return;
            }
        }
        sendDiscoverProtocol();
    }

    private void sendDiscoverProtocol() {
        // Registered only once, so restarting does not add duplicate callbacks.
        if (!mHelper.isReceiverRegistered()) {
            mHelper.registerReceiveListener(this, false, true);
        }
        // Built once and resent unchanged on every pass of the loop.
        final String msg = DeviceProtocolUtil.getString(107,
                mDeviceId, REQUEST_SEARCH_DEVICE);

        JALog.i(TAG, "sendDiscoverProtocol: --> msg = " + msg);

        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends when mIsRunning turns false or when the sleep is interrupted.
                while (mIsRunning) {
                    JALog.i(TAG, "sendDiscoverProtocol sending ");
                    // Checked on every pass because onTaskStop can null mHelper from another
                    // thread while this loop sleeps.
                    if (mHelper != null) {
                        mHelper.postData(msg, 12306);
                    }
                    try {
                        Thread.sleep(mScanInterval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        });
        mThread.start();
    }


    @Override
    public boolean onMultiCastCallback(String value) {
        // Replies that arrive after the task has ended return true without being parsed.
        if (!mIsRunning) {
            return true;
        }

        JALog.i(TAG, "OnMultiCastCallBack: value = " + value);
        DeviceWifiResult wifiResult = null;
        // A missing "result" key or bad JSON is swallowed and leaves wifiResult null, so the reply
        // returns false and the task waits for the next one.
        try {
            JSONObject root = new JSONObject(value);
            JALog.i(TAG, "onMultiCastCallback: ready to parse 1");
            String resultString = root.getJSONObject("result").toString();
            JALog.i(TAG, "onMultiCastCallback: ready to parse 2");
            wifiResult = JsonUtils.fromJson(resultString, DeviceWifiResult.class);
            JALog.i(TAG, "onMultiCastCallback: ready to parse 3");
        } catch (JSONException | JsonSyntaxException ignored) {

        }

        if (wifiResult == null || wifiResult.getAPs() == null
                || wifiResult.getAPs().isEmpty()) {
            return false;
        }

        JALog.i(TAG, "onMultiCastCallback: ready to parse 4");
        // mIsRunning is checked again under the lock, because the task may have stopped while this
        // reply was being parsed.
        synchronized (this) {
            if (!mIsRunning) {
                return false;
            }

            //SSID 解析
            Iterator<APHotShotInfo> iterator = wifiResult.getAPs().iterator();
            while (iterator.hasNext()) {
                APHotShotInfo AP = iterator.next();
                // SSIDs arrive Base64-encoded. Removal goes through the iterator to avoid
                // ConcurrentModificationException, and each kept entry has its SSID replaced in
                // place by the decoded text.
                String ssid = Base64Utils.decodeBase64(AP.getSsid());
                JALog.i(TAG, "onMultiCastCallback: ssid = " + ssid);
                if (DeviceTool.isEseeDevice(ssid)) {
                    iterator.remove();
                    continue;
                }
                AP.setSsid(ssid);
            }

            // If every AP was filtered out, the method returns false and the task keeps waiting.
            if (wifiResult.getAPs().isEmpty()) {
                return false;
            }

            // Completes with the same list object, now filtered and holding decoded SSIDs.
            requestComplete(wifiResult.getAPs(), true);
            return true;
        }
    }
}
