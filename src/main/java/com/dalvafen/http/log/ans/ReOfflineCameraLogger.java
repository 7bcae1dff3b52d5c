/*
 * Gathers the outcome of a reconnect-offline-camera flow: whether the camera was found, whether
 * restart or reset were used, the open or closed state passed to status(), and any messages. It
 * writes them as fields when beforeGenContent runs.
 */
package com.dalvafen.http.log.ans;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ReOfflineCameraLogger extends CommonANSLogger implements ReOfflineCameraCollector {

    protected boolean hasFoundCamera;
    protected boolean usedRestartCamera;
    protected boolean usedResetCamera;
    protected boolean bluetoothHasOpen;

    private List<String> mMsgList = new ArrayList<>();

    @Override
    public void discoverCamera(boolean hasFound) {
        this.hasFoundCamera = hasFound;
    }

    @Override
    public void restartCamera(boolean usedRestart) {
        this.usedRestartCamera = usedRestart;
    }

    @Override
    public void resetCamera(boolean usedReset) {
        this.usedResetCamera = usedReset;
    }

    @Override
    public void status(boolean hasOpen) {
        this.bluetoothHasOpen = hasOpen;
    }

    @Override
    public void Msg(String msg) {
        // Empty messages are skipped; the list is created at construction, so it is never null.
        if (!TextUtils.isEmpty(msg)) {
            mMsgList.add(msg);
        }
    }

    @Override
    protected void beforeGenContent() {
        // No super call is made here; the inherited mAbility and mDeviceID are written directly,
        // each only when non-empty.
        if (mAbility != null && !mAbility.isEmpty()) {
            put("Abilityserver", mAbility);
        }
        if (!TextUtils.isEmpty(mDeviceID)) {
            put("DeviceID", mDeviceID);
        }
        // The four flow fields are always written, defaulting to not found, not used and closed
        // when their setters were never called.
        put("DiscoverCamera", hasFoundCamera);
        put("RestartCamera", usedRestartCamera ? "有使用" : "未使用");
        put("ResetCamera", usedResetCamera ? "有使用" : "未使用");
        put("Status", bluetoothHasOpen ? "开" : "关");
        if (mMsgList != null && !mMsgList.isEmpty()) {
            put("Msg", mMsgList);
        }
    }

    @Override
    public String getSource() {
        return "ReOfflineCamera";
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }
}
