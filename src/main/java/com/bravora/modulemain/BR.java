/*
 * Maps each bindable name to a fixed integer that binding code passes to calls such as
 * notifyPropertyChanged or setVariable. The numbering has gaps, and numbers not listed here are
 * not declared in this class.
 */
package com.bravora.modulemain;

/**
 * Ids of the data-binding variables and bindable properties that this module's bindings use. The
 * numbers are those of the app-wide table (com.bravora.commonutils.BR), so a property notified
 * through either class reaches the same bound expressions.
 */
public class BR {
  /**
   * Id 0 is the data-binding library's catch-all: notifying it marks every bound property of the
   * object as changed.
   */
  public static final int _all = 0;

  /**
   * As static final int constants these ids are inlined into calling classes at compile time, so
   * changing a number needs a rebuild of every class that uses it.
   */
  public static final int btnAction = 5;

  public static final int buttonText = 7;

  public static final int canEdit = 8;

  public static final int cloudCanTransfer = 12;

  /**
   * Ids go by name, so a generic name such as data, item, key, model or vm uses one id for the
   * variable of that name in every layout.
   */
  public static final int data = 13;

  public static final int devId = 17;

  public static final int devModelText = 18;

  public static final int devName = 19;

  public static final int deviceBaseInfoText = 20;

  public static final int deviceIDText = 21;

  public static final int deviceImgUrl = 22;

  public static final int deviceName = 23;

  public static final int deviceSignalDesc = 24;

  public static final int deviceStatusText = 25;

  public static final int deviceStatusTitle = 26;

  public static final int deviceVersionText = 27;

  public static final int enableDevFirmwareUpdate = 28;

  public static final int errorDrawable = 29;

  public static final int hasBought = 30;

  public static final int hasNewVersion = 31;

  public static final int imgId = 33;

  public static final int item = 35;

  public static final int key = 36;

  public static final int model = 38;

  public static final int networkRemind = 39;

  public static final int networkType4G = 40;

  public static final int networkType4GTag = 41;

  public static final int networkTypeAuto = 42;

  public static final int networkTypeAutoTag = 43;

  public static final int networkTypeWiFi = 44;

  public static final int networkTypeWifiTag = 45;

  public static final int onProgressChanged = 49;

  public static final int onStopTrackingTouch = 50;

  public static final int placeDrawable = 56;

  public static final int progress = 57;

  public static final int progressStr = 58;

  public static final int showBatteryLoading = 69;

  public static final int showCheckBox = 70;

  public static final int showDevModel = 71;

  public static final int showDeviceSignal = 72;

  public static final int showOfflineBg = 76;

  public static final int showSignalLoading = 77;

  public static final int showSignalWeakTips = 78;

  public static final int showStatus = 79;

  public static final int signalWeak = 80;

  public static final int storageStatus = 82;

  public static final int supportSwitchNetworkType = 85;

  public static final int time = 86;

  public static final int vm = 95;
}
