/*
 * Holds the header's values for data binding. Each property has a @Bindable getter and a setter
 * that stores the value and then calls notifyPropertyChanged with the property's generated BR id,
 * so a bound layout reads just that property again. Nothing is derived or checked here: the owner
 * sets each text and flag itself, and every field keeps its Java default, false or null, until
 * then.
 */
package com.bravora.modulemain.x350.bean;

import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.bravora.modulemain.BR;

/**
 * What the header of a device setting screen shows: the device picture, name, id, model, firmware,
 * status, signal and battery loading, and the network type choice. Each change is pushed to the
 * bound header.
 */
public class X35DevSettingHeaderInfo extends BaseObservable {

    /**
     * Each flag is independent: for example, setting signalWeak leaves showSignalWeakTips as it
     * was, and the owner has to set both.
     */
    private boolean canEdit;
    private String devModelText;
    private String deviceBaseInfoText;
    private String deviceIDText;
    private String deviceImgUrl;
    private String deviceName;
    private String deviceSignalDesc;
    private String deviceStatusText;
    private String deviceStatusTitle;
    private String deviceVersionText;
    private boolean enableDevFirmwareUpdate;
    /**
     * The drawables are stored as references and handed to the binding as they are.
     */
    private Drawable errorDrawable;
    private boolean hasNewVersion;
    /**
     * Kept as a CharSequence, so styled text can be passed through to the bound view unchanged.
     */
    private CharSequence networkRemind;
    /**
     * The network type choice has one boolean and one tag text for each option; setting one
     * option's flag does not clear the others.
     */
    private boolean networkType4G;
    private String networkType4GTag;
    private boolean networkTypeAuto;
    private String networkTypeAutoTag;
    private boolean networkTypeWiFi;
    private String networkTypeWifiTag;
    private Drawable placeDrawable;
    private boolean showBatteryLoading;
    private boolean showCheckBox;
    private boolean showDevModel;
    private boolean showDeviceSignal;
    private boolean showOfflineBg;
    /**
     * showSignalLoading and showDeviceSignal are separate properties, so showing the loading state
     * does not hide the signal or the other way round.
     */
    private boolean showSignalLoading;
    private boolean showSignalWeakTips;
    private boolean showStatus;
    private boolean signalWeak;
    private boolean supportSwitchNetworkType;

    @Bindable
    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        // The field is written before the notification in every setter, so a bound view that reads
        // the getter when notified sees the new value.
        this.canEdit = canEdit;
        // Setters notify even when the value is unchanged, so setting the same value again still
        // makes the binding refresh.
        notifyPropertyChanged(BR.canEdit);
    }

    @Bindable
    public String getDevModelText() {
        return devModelText;
    }

    public void setDevModelText(String devModelText) {
        this.devModelText = devModelText;
        notifyPropertyChanged(BR.devModelText);
    }

    @Bindable
    public String getDeviceBaseInfoText() {
        return deviceBaseInfoText;
    }

    public void setDeviceBaseInfoText(String deviceBaseInfoText) {
        this.deviceBaseInfoText = deviceBaseInfoText;
        notifyPropertyChanged(BR.deviceBaseInfoText);
    }

    @Bindable
    public String getDeviceIDText() {
        return deviceIDText;
    }

    public void setDeviceIDText(String deviceIDText) {
        this.deviceIDText = deviceIDText;
        notifyPropertyChanged(BR.deviceIDText);
    }

    @Bindable
    public String getDeviceImgUrl() {
        return deviceImgUrl;
    }

    /**
     * Only the address text is stored here; this class loads no image.
     */
    public void setDeviceImgUrl(String deviceImgUrl) {
        this.deviceImgUrl = deviceImgUrl;
        notifyPropertyChanged(BR.deviceImgUrl);
    }

    @Bindable
    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        notifyPropertyChanged(BR.deviceName);
    }

    @Bindable
    public String getDeviceSignalDesc() {
        return deviceSignalDesc;
    }

    public void setDeviceSignalDesc(String deviceSignalDesc) {
        this.deviceSignalDesc = deviceSignalDesc;
        notifyPropertyChanged(BR.deviceSignalDesc);
    }

    @Bindable
    public String getDeviceStatusText() {
        return deviceStatusText;
    }

    public void setDeviceStatusText(String deviceStatusText) {
        this.deviceStatusText = deviceStatusText;
        notifyPropertyChanged(BR.deviceStatusText);
    }

    @Bindable
    public String getDeviceStatusTitle() {
        return deviceStatusTitle;
    }

    public void setDeviceStatusTitle(String deviceStatusTitle) {
        this.deviceStatusTitle = deviceStatusTitle;
        notifyPropertyChanged(BR.deviceStatusTitle);
    }

    @Bindable
    public String getDeviceVersionText() {
        return deviceVersionText;
    }

    public void setDeviceVersionText(String deviceVersionText) {
        this.deviceVersionText = deviceVersionText;
        notifyPropertyChanged(BR.deviceVersionText);
    }

    @Bindable
    public boolean isEnableDevFirmwareUpdate() {
        return enableDevFirmwareUpdate;
    }

    public void setEnableDevFirmwareUpdate(boolean enableDevFirmwareUpdate) {
        this.enableDevFirmwareUpdate = enableDevFirmwareUpdate;
        notifyPropertyChanged(BR.enableDevFirmwareUpdate);
    }

    @Bindable
    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public void setErrorDrawable(Drawable errorDrawable) {
        this.errorDrawable = errorDrawable;
        notifyPropertyChanged(BR.errorDrawable);
    }

    @Bindable
    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
        notifyPropertyChanged(BR.hasNewVersion);
    }

    @Bindable
    public CharSequence getNetworkRemind() {
        return networkRemind;
    }

    /**
     * No copy is made: a mutable CharSequence changed later by the caller changes what the getter
     * returns, without a notification.
     */
    public void setNetworkRemind(CharSequence networkRemind) {
        this.networkRemind = networkRemind;
        notifyPropertyChanged(BR.networkRemind);
    }

    @Bindable
    public boolean isNetworkType4G() {
        return networkType4G;
    }

    /**
     * Setting true here does not set networkTypeAuto or networkTypeWiFi to false; the owner sets
     * all three when the choice changes.
     */
    public void setNetworkType4G(boolean networkType4G) {
        this.networkType4G = networkType4G;
        notifyPropertyChanged(BR.networkType4G);
    }

    @Bindable
    public String getNetworkType4GTag() {
        return networkType4GTag;
    }

    public void setNetworkType4GTag(String networkType4GTag) {
        this.networkType4GTag = networkType4GTag;
        notifyPropertyChanged(BR.networkType4GTag);
    }

    @Bindable
    public boolean isNetworkTypeAuto() {
        return networkTypeAuto;
    }

    public void setNetworkTypeAuto(boolean networkTypeAuto) {
        this.networkTypeAuto = networkTypeAuto;
        notifyPropertyChanged(BR.networkTypeAuto);
    }

    @Bindable
    public String getNetworkTypeAutoTag() {
        return networkTypeAutoTag;
    }

    public void setNetworkTypeAutoTag(String networkTypeAutoTag) {
        this.networkTypeAutoTag = networkTypeAutoTag;
        notifyPropertyChanged(BR.networkTypeAutoTag);
    }

    @Bindable
    public boolean isNetworkTypeWiFi() {
        return networkTypeWiFi;
    }

    public void setNetworkTypeWiFi(boolean networkTypeWiFi) {
        this.networkTypeWiFi = networkTypeWiFi;
        notifyPropertyChanged(BR.networkTypeWiFi);
    }

    @Bindable
    public String getNetworkTypeWifiTag() {
        return networkTypeWifiTag;
    }

    public void setNetworkTypeWifiTag(String networkTypeWifiTag) {
        this.networkTypeWifiTag = networkTypeWifiTag;
        notifyPropertyChanged(BR.networkTypeWifiTag);
    }

    @Bindable
    public Drawable getPlaceDrawable() {
        return placeDrawable;
    }

    /**
     * Replacing the drawable notifies only BR.placeDrawable; bindings that read errorDrawable are
     * not refreshed.
     */
    public void setPlaceDrawable(Drawable placeDrawable) {
        this.placeDrawable = placeDrawable;
        notifyPropertyChanged(BR.placeDrawable);
    }

    @Bindable
    public boolean isShowBatteryLoading() {
        return showBatteryLoading;
    }

    public void setShowBatteryLoading(boolean showBatteryLoading) {
        this.showBatteryLoading = showBatteryLoading;
        notifyPropertyChanged(BR.showBatteryLoading);
    }

    @Bindable
    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
        notifyPropertyChanged(BR.showCheckBox);
    }

    @Bindable
    public boolean isShowDevModel() {
        return showDevModel;
    }

    public void setShowDevModel(boolean showDevModel) {
        this.showDevModel = showDevModel;
        notifyPropertyChanged(BR.showDevModel);
    }

    @Bindable
    public boolean isShowDeviceSignal() {
        return showDeviceSignal;
    }

    public void setShowDeviceSignal(boolean showDeviceSignal) {
        this.showDeviceSignal = showDeviceSignal;
        notifyPropertyChanged(BR.showDeviceSignal);
    }

    @Bindable
    public boolean isShowOfflineBg() {
        return showOfflineBg;
    }

    public void setShowOfflineBg(boolean showOfflineBg) {
        this.showOfflineBg = showOfflineBg;
        notifyPropertyChanged(BR.showOfflineBg);
    }

    @Bindable
    public boolean isShowSignalLoading() {
        return showSignalLoading;
    }

    public void setShowSignalLoading(boolean showSignalLoading) {
        this.showSignalLoading = showSignalLoading;
        notifyPropertyChanged(BR.showSignalLoading);
    }

    @Bindable
    public boolean isShowSignalWeakTips() {
        return showSignalWeakTips;
    }

    public void setShowSignalWeakTips(boolean showSignalWeakTips) {
        this.showSignalWeakTips = showSignalWeakTips;
        notifyPropertyChanged(BR.showSignalWeakTips);
    }

    @Bindable
    public boolean isShowStatus() {
        return showStatus;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
        notifyPropertyChanged(BR.showStatus);
    }

    @Bindable
    public boolean isSignalWeak() {
        return signalWeak;
    }

    /**
     * Not derived from any signal value here; the owner decides when the signal counts as weak.
     */
    public void setSignalWeak(boolean signalWeak) {
        this.signalWeak = signalWeak;
        notifyPropertyChanged(BR.signalWeak);
    }

    @Bindable
    public boolean isSupportSwitchNetworkType() {
        return supportSwitchNetworkType;
    }

    public void setSupportSwitchNetworkType(boolean supportSwitchNetworkType) {
        this.supportSwitchNetworkType = supportSwitchNetworkType;
        notifyPropertyChanged(BR.supportSwitchNetworkType);
    }
}
