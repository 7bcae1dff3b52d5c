/*
 * Keeps one process-wide holder for the parsed form of each configuration asset, one field per
 * type. initManager creates it lazily in the public static field; the setters store each parsed
 * object and the getters hand it back. Every instance field is null until its setter runs, and
 * getLineLogin returns null instead of failing when the general config or any level inside it is
 * missing.
 */
package com.bravora.commonutils.odm;

import com.bravora.commonutils.odm.round2.JAAddDevice;
import com.bravora.commonutils.odm.round2.JAGeneral;
import com.bravora.commonutils.odm.round2.JAIndex;
import com.bravora.commonutils.odm.round2.JALoginRegisterForgot;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.commonutils.odm.round2.JAPreviewPlayback;

/**
 * Holds the parsed ODM configuration; ODMUtil.initODM fills it from the assets.
 */
public class JAODMManager {

    /** Null until initManager has run. */
    public static JAODMManager mJAODMManager;

    /**
     * Setting a field again replaces the earlier object; setting null makes its getter return null
     * again.
     */
    private JAAddDeviceKinds jaAddDeviceKinds;
    private JABuildConfig jaBuildConfig;
    private JAHelp jaHelp;
    private JAODMConfigInfo jaodmConfigInfo;
    private JAAddDevice jaAddDevice;
    private JAGeneral jaGeneral;
    private JAIndex jaIndex;
    private JALoginRegisterForgot jaLoginRegisterForgot;
    private JAMe jaMe;
    private JAPreviewPlayback jaPreviewPlayback;
    private JADayLight jaDayLight;

    /**
     * Creates the manager when there is none; callers then read (or ODMUtil fills) the loaded one.
     */
    public static void initManager() {
        // Only the first call creates the instance; later calls keep it with everything already
        // set.
        if (mJAODMManager == null) {
            mJAODMManager = new JAODMManager();
        }
    }

    /**
     * The LINE platform (type 3) of the general settings, or null when the brand has no LINE
     * sign-in.
     */
    public JAGeneral.UserSettingsBean.ThirdpartyBean getLineLogin() {
        // Each level of the chain can be null, so all three are checked before the loop.
        if (jaGeneral == null || jaGeneral.getUserSettings() == null || jaGeneral.getUserSettings().getThirdparty() == null) {
            return null;
        }
        for (JAGeneral.UserSettingsBean.ThirdpartyBean bean : jaGeneral.getUserSettings().getThirdparty()) {
            // Null entries are skipped and the first type 3 entry wins: for entries of type 0,
            // then a null entry, then two of type 3, the entry at index 2 is returned.
            if (bean != null && bean.getType() == 3) {
                return bean;
            }
        }
        // Also null when the list is empty or holds no type 3 entry.
        return null;
    }

    public JAAddDeviceKinds getJaAddDeviceKinds() {
        return jaAddDeviceKinds;
    }

    public void setJaAddDeviceKinds(JAAddDeviceKinds jaAddDeviceKinds) {
        this.jaAddDeviceKinds = jaAddDeviceKinds;
    }

    public JABuildConfig getJaBuildConfig() {
        return jaBuildConfig;
    }

    public void setJaBuildConfig(JABuildConfig jaBuildConfig) {
        this.jaBuildConfig = jaBuildConfig;
    }

    public JAHelp getJaHelp() {
        return jaHelp;
    }

    public void setJaHelp(JAHelp jaHelp) {
        this.jaHelp = jaHelp;
    }

    public JAODMConfigInfo getJaodmConfigInfo() {
        return jaodmConfigInfo;
    }

    public void setJaodmConfigInfo(JAODMConfigInfo jaodmConfigInfo) {
        this.jaodmConfigInfo = jaodmConfigInfo;
    }

    public JAAddDevice getJaAddDevice() {
        return jaAddDevice;
    }

    public void setJaAddDevice(JAAddDevice jaAddDevice) {
        this.jaAddDevice = jaAddDevice;
    }

    public JAGeneral getJaGeneral() {
        return jaGeneral;
    }

    /**
     * getLineLogin reads jaGeneral on each call, so a new general config takes effect on its next
     * call.
     */
    public void setJaGeneral(JAGeneral jaGeneral) {
        this.jaGeneral = jaGeneral;
    }

    public JAIndex getJaIndex() {
        return jaIndex;
    }

    public void setJaIndex(JAIndex jaIndex) {
        this.jaIndex = jaIndex;
    }

    public JALoginRegisterForgot getJaLoginRegisterForgot() {
        return jaLoginRegisterForgot;
    }

    public void setJaLoginRegisterForgot(JALoginRegisterForgot jaLoginRegisterForgot) {
        this.jaLoginRegisterForgot = jaLoginRegisterForgot;
    }

    public JAMe getJaMe() {
        return jaMe;
    }

    public void setJaMe(JAMe jaMe) {
        this.jaMe = jaMe;
    }

    public JAPreviewPlayback getJaPreviewPlayback() {
        return jaPreviewPlayback;
    }

    public void setJaPreviewPlayback(JAPreviewPlayback jaPreviewPlayback) {
        this.jaPreviewPlayback = jaPreviewPlayback;
    }

    public JADayLight getJaDayLight() {
        return jaDayLight;
    }

    public void setJaDayLight(JADayLight jaDayLight) {
        this.jaDayLight = jaDayLight;
    }
}
