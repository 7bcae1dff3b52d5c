/*
 * Answers data binding's lookups for a module that owns no layouts: every layout lookup gives null
 * or 0, there are no dependent mappers, and only binding-variable ids are turned into names
 * through a fixed table built on first use.
 */
package com.nordatra.base.log;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The base module has no data-binding layouts of its own: it maps no layout and only names the
 * binding variables of its BR.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Returns null for every layoutId and view, since no layout id is mapped to a binding class
   * here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  /**
   * Same as the single-view form: a layout with several root views also gets null whatever the id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Every tag maps to 0, since no layout tag is known to this mapper.
   */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Looks the id up in the table; an id outside 0 to 95 gives null, as SparseArray.get returns
    // null for a missing key. For example 93 gives viewModel.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new empty list on each call, as this mapper depends on no other mapper.
    return new ArrayList<DataBinderMapper>(0);
  }

  /**
   * Holder class: the JVM runs its static block only when the class is first used, so the table is
   * built on the first convertBrIdToString call and not when the mapper is created.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 96 matches the 96 entries, ids 0 to 95, so the array never has to grow while being
     * filled.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(96);

    static {
      // Ids run from 0 without gaps, with _all at 0 and the other names in character-code order,
      // so each put with a rising key only appends.
      sKeys.put(0, "_all");
      sKeys.put(1, "afterV2Tips");
      sKeys.put(2, "alpha");
      sKeys.put(3, "borderIcon");
      sKeys.put(4, "borderIconBottom");
      sKeys.put(5, "btnAction");
      sKeys.put(6, "bundle");
      sKeys.put(7, "buttonText");
      sKeys.put(8, "canEdit");
      sKeys.put(9, "checkable");
      sKeys.put(10, "checked");
      sKeys.put(11, "clickable");
      sKeys.put(12, "cloudCanTransfer");
      sKeys.put(13, "data");
      sKeys.put(14, "desText");
      sKeys.put(15, "description_1");
      sKeys.put(16, "description_2");
      sKeys.put(17, "devId");
      sKeys.put(18, "devModelText");
      sKeys.put(19, "devName");
      sKeys.put(20, "deviceBaseInfoText");
      sKeys.put(21, "deviceIDText");
      sKeys.put(22, "deviceImgUrl");
      sKeys.put(23, "deviceName");
      sKeys.put(24, "deviceSignalDesc");
      sKeys.put(25, "deviceStatusText");
      sKeys.put(26, "deviceStatusTitle");
      sKeys.put(27, "deviceVersionText");
      sKeys.put(28, "enableDevFirmwareUpdate");
      sKeys.put(29, "errorDrawable");
      sKeys.put(30, "hasBought");
      sKeys.put(31, "hasNewVersion");
      sKeys.put(32, "image");
      sKeys.put(33, "imgId");
      sKeys.put(34, "info");
      sKeys.put(35, "item");
      sKeys.put(36, "key");
      sKeys.put(37, "level");
      sKeys.put(38, "model");
      sKeys.put(39, "networkRemind");
      sKeys.put(40, "networkType4G");
      sKeys.put(41, "networkType4GTag");
      sKeys.put(42, "networkTypeAuto");
      sKeys.put(43, "networkTypeAutoTag");
      sKeys.put(44, "networkTypeWiFi");
      sKeys.put(45, "networkTypeWifiTag");
      sKeys.put(46, "onClickAdd");
      sKeys.put(47, "onClickCancel");
      sKeys.put(48, "onClickConfirm");
      sKeys.put(49, "onProgressChanged");
      sKeys.put(50, "onStopTrackingTouch");
      sKeys.put(51, "option1");
      sKeys.put(52, "option2");
      sKeys.put(53, "option3");
      sKeys.put(54, "option4");
      sKeys.put(55, "option5");
      sKeys.put(56, "placeDrawable");
      sKeys.put(57, "progress");
      sKeys.put(58, "progressStr");
      sKeys.put(59, "rightIconId");
      sKeys.put(60, "rightIconMax");
      sKeys.put(61, "rightIconSubtitle");
      sKeys.put(62, "rightImage");
      sKeys.put(63, "rightText");
      sKeys.put(64, "rightTextBg");
      sKeys.put(65, "rightTextColor");
      sKeys.put(66, "rightTextName");
      sKeys.put(67, "rtlDirection");
      sKeys.put(68, "sensLevel");
      sKeys.put(69, "showBatteryLoading");
      sKeys.put(70, "showCheckBox");
      sKeys.put(71, "showDevModel");
      sKeys.put(72, "showDeviceSignal");
      sKeys.put(73, "showErr");
      sKeys.put(74, "showHelpIcon");
      sKeys.put(75, "showNext");
      sKeys.put(76, "showOfflineBg");
      sKeys.put(77, "showSignalLoading");
      sKeys.put(78, "showSignalWeakTips");
      sKeys.put(79, "showStatus");
      sKeys.put(80, "signalWeak");
      sKeys.put(81, "spannableString");
      sKeys.put(82, "storageStatus");
      sKeys.put(83, "subTitle");
      sKeys.put(84, "subTitleOnline");
      sKeys.put(85, "supportSwitchNetworkType");
      sKeys.put(86, "time");
      sKeys.put(87, "title");
      sKeys.put(88, "titleBarName");
      sKeys.put(89, "titleColor");
      sKeys.put(90, "titleRightIcon");
      sKeys.put(91, "titleRightImage");
      sKeys.put(92, "titleRightText");
      sKeys.put(93, "viewModel");
      sKeys.put(94, "visibility");
      sKeys.put(95, "vm");
    }
  }
}
