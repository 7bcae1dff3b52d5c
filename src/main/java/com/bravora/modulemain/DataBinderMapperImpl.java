/*
 * Resolves which data binding class belongs to an inflated layout of this module, and answers the
 * binding library's lookups by tag and by property id. getLayoutId turns a root view's tag string
 * into a layout resource id. getDataBinder then maps that resource id to a dense local number
 * through INTERNAL_LAYOUT_ID_LOOKUP, checks the tag again in a switch and constructs the matching
 * binding. convertBrIdToString turns a numeric property id back into its name, and
 * collectDependencies lists mappers from other packages. The three lookup tables are filled once
 * in static initializers and only read afterwards.
 */
package com.bravora.modulemain;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravora.modulemain.databinding.X35MainActivityCommonListBindingImpl;
import com.bravora.modulemain.databinding.X35MainActivityDevSetting4gBleDiscoverBindingImpl;
import com.bravora.modulemain.databinding.X35MainActivityDevSetting4gBleOperateFailBindingImpl;
import com.bravora.modulemain.databinding.X35MainActivityDevSettingBleGuideBindingImpl;
import com.bravora.modulemain.databinding.X35MainActivityDevSettingExcelScheduleBindingImpl;
import com.bravora.modulemain.databinding.X35MainActivityNightModeBindingImpl;
import com.bravora.modulemain.databinding.X35MainActivitySettingPrivacyAreaBindingImpl;
import com.bravora.modulemain.databinding.X35MainActivityTimeRecordScheduleBindingImpl;
import com.bravora.modulemain.databinding.X35MainDevSetting4gCardFooterBindingImpl;
import com.bravora.modulemain.databinding.X35MainDevSettingDetectAreaBindingImpl;
import com.bravora.modulemain.databinding.X35MainDevSettingDetectAreaCordonBindingImpl;
import com.bravora.modulemain.databinding.X35MainDevSettingDetectAreaPirBindingImpl;
import com.bravora.modulemain.databinding.X35MainDevSettingLayoutTitleBarBindingImpl;
import com.bravora.modulemain.databinding.X35MainDeviceSettingHeaderBindingImpl;
import com.bravora.modulemain.databinding.X35MainDeviceSettingHeaderCloudStorageBindingImpl;
import com.bravora.modulemain.databinding.X35MainDeviceSettingSectionBindingImpl;
import com.bravora.modulemain.databinding.X35MainDialogAlarmVolumeBindingImpl;
import com.bravora.modulemain.databinding.X35MainDialogCoolRecordSettingBindingImpl;
import com.bravora.modulemain.databinding.X35MainDialogDelayRecordBindingImpl;
import com.bravora.modulemain.databinding.X35MainDialogDevSettingListBindingImpl;
import com.bravora.modulemain.databinding.X35MainDialogDevSettingSetDevNameBindingImpl;
import com.bravora.modulemain.databinding.X35MainDialogFramesBrightnessBindingImpl;
import com.bravora.modulemain.databinding.X35MainDialogFramesNightNodeTipsBindingImpl;
import com.bravora.modulemain.databinding.X35MainDialogFramesVolumeBindingImpl;
import com.bravora.modulemain.databinding.X35MainDialogLightSensLevelBindingImpl;
import com.bravora.modulemain.databinding.X35MainDialogMoveDetectionLevelSettingBindingImpl;
import com.bravora.modulemain.databinding.X35MainDialogPtzAdjustBindingImpl;
import com.bravora.modulemain.databinding.X35MainDialogSpaceDetailBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemBleDeviceFootBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDevSetting4gcardDataBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDevSettingAlexaFootBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDevSettingDialogSelectBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDevSettingLinkTextBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDevSettingNightModeCheckBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDevSettingNightModeGroupBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDevSettingNightModeImgBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDevSettingNightModeNormalBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDevSettingNightModeOnlyImgBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDevSettingNightModeText2BindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDevSettingNightModeTextBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDevSettingOnekeycallGuideFlymeBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDevSettingOnekeycallGuideHeaderBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDevSettingOnekeycallGuideMiuiBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDevSettingOnekeycallGuideOppoBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDevSettingOnekeycallGuideVivoBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDevSettingSeekBarBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDevSettingSelectSimpleBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDevSettingTextCopyBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDevSettingVideoRecordModeBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDeviceRebootFootBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDeviceResetFootBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDeviceSettingBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDeviceSettingCheckBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDeviceSettingCheckboxBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDeviceSettingImgTitleItemBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDeviceSettingSigleBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDeviceSettingSimpleCheckBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemDeviceTimezoneHeadBindingImpl;
import com.bravora.modulemain.databinding.X35MainItemPrivacyAreaBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing
   * key. getDataBinder treats 0 as "not a layout of this table", so a constant of 0 could never be
   * reached through the switch.
   */
  private static final int LAYOUT_X35MAINACTIVITYCOMMONLIST = 1;

  private static final int LAYOUT_X35MAINACTIVITYDEVSETTING4GBLEDISCOVER = 2;

  private static final int LAYOUT_X35MAINACTIVITYDEVSETTING4GBLEOPERATEFAIL = 3;

  private static final int LAYOUT_X35MAINACTIVITYDEVSETTINGBLEGUIDE = 4;

  private static final int LAYOUT_X35MAINACTIVITYDEVSETTINGEXCELSCHEDULE = 5;

  private static final int LAYOUT_X35MAINACTIVITYNIGHTMODE = 6;

  private static final int LAYOUT_X35MAINACTIVITYSETTINGPRIVACYAREA = 7;

  private static final int LAYOUT_X35MAINACTIVITYTIMERECORDSCHEDULE = 8;

  private static final int LAYOUT_X35MAINDEVSETTING4GCARDFOOTER = 9;

  private static final int LAYOUT_X35MAINDEVSETTINGDETECTAREA = 10;

  private static final int LAYOUT_X35MAINDEVSETTINGDETECTAREACORDON = 11;

  private static final int LAYOUT_X35MAINDEVSETTINGDETECTAREAPIR = 12;

  /**
   * The constants run from 1 to 59 without gaps, in the ASCII order of the layout file names they
   * stand for. That is why x35_main_dev_setting_layout_title_bar gets 13 and
   * x35_main_device_setting_header gets 14: after the shared "x35_main_dev" prefix, '_' sorts
   * before 'i'.
   */
  private static final int LAYOUT_X35MAINDEVSETTINGLAYOUTTITLEBAR = 13;

  private static final int LAYOUT_X35MAINDEVICESETTINGHEADER = 14;

  private static final int LAYOUT_X35MAINDEVICESETTINGHEADERCLOUDSTORAGE = 15;

  private static final int LAYOUT_X35MAINDEVICESETTINGSECTION = 16;

  private static final int LAYOUT_X35MAINDIALOGALARMVOLUME = 17;

  private static final int LAYOUT_X35MAINDIALOGCOOLRECORDSETTING = 18;

  private static final int LAYOUT_X35MAINDIALOGDELAYRECORD = 19;

  private static final int LAYOUT_X35MAINDIALOGDEVSETTINGLIST = 20;

  private static final int LAYOUT_X35MAINDIALOGDEVSETTINGSETDEVNAME = 21;

  private static final int LAYOUT_X35MAINDIALOGFRAMESBRIGHTNESS = 22;

  private static final int LAYOUT_X35MAINDIALOGFRAMESNIGHTNODETIPS = 23;

  private static final int LAYOUT_X35MAINDIALOGFRAMESVOLUME = 24;

  private static final int LAYOUT_X35MAINDIALOGLIGHTSENSLEVEL = 25;

  private static final int LAYOUT_X35MAINDIALOGMOVEDETECTIONLEVELSETTING = 26;

  private static final int LAYOUT_X35MAINDIALOGPTZADJUST = 27;

  private static final int LAYOUT_X35MAINDIALOGSPACEDETAIL = 28;

  /**
   * The x35_main_item_ layouts begin here at 29, right after the dialog layouts, following the
   * same ordering: "dialog" sorts before "item", and "ble" before "dev".
   */
  private static final int LAYOUT_X35MAINITEMBLEDEVICEFOOT = 29;

  private static final int LAYOUT_X35MAINITEMDEVSETTING4GCARDDATA = 30;

  private static final int LAYOUT_X35MAINITEMDEVSETTINGALEXAFOOT = 31;

  private static final int LAYOUT_X35MAINITEMDEVSETTINGDIALOGSELECT = 32;

  private static final int LAYOUT_X35MAINITEMDEVSETTINGLINKTEXT = 33;

  private static final int LAYOUT_X35MAINITEMDEVSETTINGNIGHTMODECHECK = 34;

  private static final int LAYOUT_X35MAINITEMDEVSETTINGNIGHTMODEGROUP = 35;

  private static final int LAYOUT_X35MAINITEMDEVSETTINGNIGHTMODEIMG = 36;

  private static final int LAYOUT_X35MAINITEMDEVSETTINGNIGHTMODENORMAL = 37;

  private static final int LAYOUT_X35MAINITEMDEVSETTINGNIGHTMODEONLYIMG = 38;

  /**
   * Night mode text is 39 and text2 is 40 because a name that is a prefix of another sorts first.
   * The numbers are private and used only inside this class, by name. Renumbering therefore
   * changes nothing outside it, as long as the put calls and the case labels keep using the
   * constants.
   */
  private static final int LAYOUT_X35MAINITEMDEVSETTINGNIGHTMODETEXT = 39;

  private static final int LAYOUT_X35MAINITEMDEVSETTINGNIGHTMODETEXT2 = 40;

  private static final int LAYOUT_X35MAINITEMDEVSETTINGONEKEYCALLGUIDEFLYME = 41;

  private static final int LAYOUT_X35MAINITEMDEVSETTINGONEKEYCALLGUIDEHEADER = 42;

  private static final int LAYOUT_X35MAINITEMDEVSETTINGONEKEYCALLGUIDEMIUI = 43;

  private static final int LAYOUT_X35MAINITEMDEVSETTINGONEKEYCALLGUIDEOPPO = 44;

  private static final int LAYOUT_X35MAINITEMDEVSETTINGONEKEYCALLGUIDEVIVO = 45;

  private static final int LAYOUT_X35MAINITEMDEVSETTINGSEEKBAR = 46;

  private static final int LAYOUT_X35MAINITEMDEVSETTINGSELECTSIMPLE = 47;

  private static final int LAYOUT_X35MAINITEMDEVSETTINGTEXTCOPY = 48;

  private static final int LAYOUT_X35MAINITEMDEVSETTINGVIDEORECORDMODE = 49;

  /**
   * The reboot footer comes after every item_dev_setting layout (30 to 49) because "dev_" sorts
   * before "devi". The item_device_ group therefore occupies 50 to 58.
   */
  private static final int LAYOUT_X35MAINITEMDEVICEREBOOTFOOT = 50;

  private static final int LAYOUT_X35MAINITEMDEVICERESETFOOT = 51;

  private static final int LAYOUT_X35MAINITEMDEVICESETTING = 52;

  private static final int LAYOUT_X35MAINITEMDEVICESETTINGCHECK = 53;

  private static final int LAYOUT_X35MAINITEMDEVICESETTINGCHECKBOX = 54;

  private static final int LAYOUT_X35MAINITEMDEVICESETTINGIMGTITLEITEM = 55;

  private static final int LAYOUT_X35MAINITEMDEVICESETTINGSIGLE = 56;

  private static final int LAYOUT_X35MAINITEMDEVICESETTINGSIMPLECHECK = 57;

  private static final int LAYOUT_X35MAINITEMDEVICETIMEZONEHEAD = 58;

  /**
   * This is the highest local number. It equals the number of layouts handled here, 59, which is
   * also the starting capacity given to both the SparseIntArray and the HashMap of tags.
   */
  private static final int LAYOUT_X35MAINITEMPRIVACYAREA = 59;

  /**
   * Keyed by R.layout resource ids, valued by the local numbers above. SparseIntArray stores int
   * keys without boxing. The capacity of 59 is only a starting size; the array grows if more
   * entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(59);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Each resource id maps to one local number; if two puts used the same resource id, the later
    // one would replace the earlier. A layout put here but given no case in the switch would pass
    // the tag check, fall out of the switch and return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_activity_common_list, LAYOUT_X35MAINACTIVITYCOMMONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_activity_dev_setting_4g_ble_discover, LAYOUT_X35MAINACTIVITYDEVSETTING4GBLEDISCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_activity_dev_setting_4g_ble_operate_fail, LAYOUT_X35MAINACTIVITYDEVSETTING4GBLEOPERATEFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_activity_dev_setting_ble_guide, LAYOUT_X35MAINACTIVITYDEVSETTINGBLEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_activity_dev_setting_excel_schedule, LAYOUT_X35MAINACTIVITYDEVSETTINGEXCELSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_activity_night_mode, LAYOUT_X35MAINACTIVITYNIGHTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_activity_setting_privacy_area, LAYOUT_X35MAINACTIVITYSETTINGPRIVACYAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_activity_time_record_schedule, LAYOUT_X35MAINACTIVITYTIMERECORDSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_dev_setting_4g_card_footer, LAYOUT_X35MAINDEVSETTING4GCARDFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_dev_setting_detect_area, LAYOUT_X35MAINDEVSETTINGDETECTAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_dev_setting_detect_area_cordon, LAYOUT_X35MAINDEVSETTINGDETECTAREACORDON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_dev_setting_detect_area_pir, LAYOUT_X35MAINDEVSETTINGDETECTAREAPIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_dev_setting_layout_title_bar, LAYOUT_X35MAINDEVSETTINGLAYOUTTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_device_setting_header, LAYOUT_X35MAINDEVICESETTINGHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_device_setting_header_cloud_storage, LAYOUT_X35MAINDEVICESETTINGHEADERCLOUDSTORAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_device_setting_section, LAYOUT_X35MAINDEVICESETTINGSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_dialog_alarm_volume, LAYOUT_X35MAINDIALOGALARMVOLUME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_dialog_cool_record_setting, LAYOUT_X35MAINDIALOGCOOLRECORDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_dialog_delay_record, LAYOUT_X35MAINDIALOGDELAYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_dialog_dev_setting_list, LAYOUT_X35MAINDIALOGDEVSETTINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_dialog_dev_setting_set_dev_name, LAYOUT_X35MAINDIALOGDEVSETTINGSETDEVNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_dialog_frames_brightness, LAYOUT_X35MAINDIALOGFRAMESBRIGHTNESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_dialog_frames_night_node_tips, LAYOUT_X35MAINDIALOGFRAMESNIGHTNODETIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_dialog_frames_volume, LAYOUT_X35MAINDIALOGFRAMESVOLUME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_dialog_light_sens_level, LAYOUT_X35MAINDIALOGLIGHTSENSLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_dialog_move_detection_level_setting, LAYOUT_X35MAINDIALOGMOVEDETECTIONLEVELSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_dialog_ptz_adjust, LAYOUT_X35MAINDIALOGPTZADJUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_dialog_space_detail, LAYOUT_X35MAINDIALOGSPACEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_ble_device_foot, LAYOUT_X35MAINITEMBLEDEVICEFOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_dev_setting_4gcard_data, LAYOUT_X35MAINITEMDEVSETTING4GCARDDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_dev_setting_alexa_foot, LAYOUT_X35MAINITEMDEVSETTINGALEXAFOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_dev_setting_dialog_select, LAYOUT_X35MAINITEMDEVSETTINGDIALOGSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_dev_setting_link_text, LAYOUT_X35MAINITEMDEVSETTINGLINKTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_dev_setting_night_mode_check, LAYOUT_X35MAINITEMDEVSETTINGNIGHTMODECHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_dev_setting_night_mode_group, LAYOUT_X35MAINITEMDEVSETTINGNIGHTMODEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_dev_setting_night_mode_img, LAYOUT_X35MAINITEMDEVSETTINGNIGHTMODEIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_dev_setting_night_mode_normal, LAYOUT_X35MAINITEMDEVSETTINGNIGHTMODENORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_dev_setting_night_mode_only_img, LAYOUT_X35MAINITEMDEVSETTINGNIGHTMODEONLYIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_dev_setting_night_mode_text, LAYOUT_X35MAINITEMDEVSETTINGNIGHTMODETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_dev_setting_night_mode_text2, LAYOUT_X35MAINITEMDEVSETTINGNIGHTMODETEXT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_dev_setting_onekeycall_guide_flyme, LAYOUT_X35MAINITEMDEVSETTINGONEKEYCALLGUIDEFLYME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_dev_setting_onekeycall_guide_header, LAYOUT_X35MAINITEMDEVSETTINGONEKEYCALLGUIDEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_dev_setting_onekeycall_guide_miui, LAYOUT_X35MAINITEMDEVSETTINGONEKEYCALLGUIDEMIUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_dev_setting_onekeycall_guide_oppo, LAYOUT_X35MAINITEMDEVSETTINGONEKEYCALLGUIDEOPPO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_dev_setting_onekeycall_guide_vivo, LAYOUT_X35MAINITEMDEVSETTINGONEKEYCALLGUIDEVIVO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_dev_setting_seek_bar, LAYOUT_X35MAINITEMDEVSETTINGSEEKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_dev_setting_select_simple, LAYOUT_X35MAINITEMDEVSETTINGSELECTSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_dev_setting_text_copy, LAYOUT_X35MAINITEMDEVSETTINGTEXTCOPY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_dev_setting_video_record_mode, LAYOUT_X35MAINITEMDEVSETTINGVIDEORECORDMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_device_reboot_foot, LAYOUT_X35MAINITEMDEVICEREBOOTFOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_device_reset_foot, LAYOUT_X35MAINITEMDEVICERESETFOOT);
    // The plain item_device_setting layout and its check, checkbox, img_title_item, sigle and
    // simple_check variants each get their own line. Lookups are exact on the resource id, so no
    // variant is covered by another's entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_device_setting, LAYOUT_X35MAINITEMDEVICESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_device_setting_check, LAYOUT_X35MAINITEMDEVICESETTINGCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_device_setting_checkbox, LAYOUT_X35MAINITEMDEVICESETTINGCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_device_setting_img_title_item, LAYOUT_X35MAINITEMDEVICESETTINGIMGTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_device_setting_sigle, LAYOUT_X35MAINITEMDEVICESETTINGSIGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_device_setting_simple_check, LAYOUT_X35MAINITEMDEVICESETTINGSIMPLECHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_device_timezone_head, LAYOUT_X35MAINITEMDEVICETIMEZONEHEAD);
    // This is the last entry. After the block the table holds 59 pairs, one for each local
    // constant, and nothing in this class writes to it again.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.x35_main_item_privacy_area, LAYOUT_X35MAINITEMPRIVACYAREA);
  }

  /**
   * Builds the binding for one inflated root view. For example,
   * R.layout.x35_main_dialog_ptz_adjust becomes 27. The view's tag must then read
   * layout/x35_main_dialog_ptz_adjust_0, and the result is a new X35MainDialogPtzAdjustBindingImpl
   * built from the given component and view. A new binding object is created on every successful
   * call; nothing is cached.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Missing keys read as 0. Any resource id never put in the static block, including layouts
    // belonging to other mappers, therefore goes straight to the final return null without the
    // view being looked at.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Because the local numbers start at 1, a positive value means the id was put in the table
    // above.
    if(localizedLayoutId > 0) {
      // The tag is read once and shared by every case. It is compared as an Object, so a tag that
      // is not a String simply fails equals and reaches the IllegalArgumentException of its case.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag fails here, before the switch, with a plain
        // RuntimeException instead of the layout-specific IllegalArgumentException thrown in each
        // case.
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: an exact, case-sensitive compare against one tag, a
      // constructor call when it matches, and a throw otherwise. No case falls through into the
      // next. Only the "_0" form of each tag is accepted; the same layout name with any other
      // suffix is rejected.
      switch(localizedLayoutId) {
        case  LAYOUT_X35MAINACTIVITYCOMMONLIST: {
          // The tag literal is "layout/" plus the layout file name plus "_0". Renaming the layout
          // file changes the R.layout field used in the static block, and this literal, the error
          // text and the InnerLayoutIdLookup key must then change with it.
          if ("layout/x35_main_activity_common_list_0".equals(tag)) {
            return new X35MainActivityCommonListBindingImpl(component, view);
          }
          // The message names the expected layout and appends the tag actually found, converted to
          // text by string concatenation. If a view inflated from x35_main_activity_night_mode
          // arrives with this layout's id, the message shows
          // layout/x35_main_activity_night_mode_0, which reveals the mix-up.
          throw new IllegalArgumentException("The tag for x35_main_activity_common_list is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINACTIVITYDEVSETTING4GBLEDISCOVER: {
          if ("layout/x35_main_activity_dev_setting_4g_ble_discover_0".equals(tag)) {
            return new X35MainActivityDevSetting4gBleDiscoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_activity_dev_setting_4g_ble_discover is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINACTIVITYDEVSETTING4GBLEOPERATEFAIL: {
          if ("layout/x35_main_activity_dev_setting_4g_ble_operate_fail_0".equals(tag)) {
            return new X35MainActivityDevSetting4gBleOperateFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_activity_dev_setting_4g_ble_operate_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINACTIVITYDEVSETTINGBLEGUIDE: {
          if ("layout/x35_main_activity_dev_setting_ble_guide_0".equals(tag)) {
            return new X35MainActivityDevSettingBleGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_activity_dev_setting_ble_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINACTIVITYDEVSETTINGEXCELSCHEDULE: {
          if ("layout/x35_main_activity_dev_setting_excel_schedule_0".equals(tag)) {
            return new X35MainActivityDevSettingExcelScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_activity_dev_setting_excel_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINACTIVITYNIGHTMODE: {
          if ("layout/x35_main_activity_night_mode_0".equals(tag)) {
            return new X35MainActivityNightModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_activity_night_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINACTIVITYSETTINGPRIVACYAREA: {
          if ("layout/x35_main_activity_setting_privacy_area_0".equals(tag)) {
            return new X35MainActivitySettingPrivacyAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_activity_setting_privacy_area is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINACTIVITYTIMERECORDSCHEDULE: {
          if ("layout/x35_main_activity_time_record_schedule_0".equals(tag)) {
            return new X35MainActivityTimeRecordScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_activity_time_record_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINDEVSETTING4GCARDFOOTER: {
          if ("layout/x35_main_dev_setting_4g_card_footer_0".equals(tag)) {
            return new X35MainDevSetting4gCardFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_dev_setting_4g_card_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINDEVSETTINGDETECTAREA: {
          if ("layout/x35_main_dev_setting_detect_area_0".equals(tag)) {
            return new X35MainDevSettingDetectAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_dev_setting_detect_area is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINDEVSETTINGDETECTAREACORDON: {
          if ("layout/x35_main_dev_setting_detect_area_cordon_0".equals(tag)) {
            return new X35MainDevSettingDetectAreaCordonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_dev_setting_detect_area_cordon is invalid. Received: " + tag);
        }
        // The three detect-area layouts (10, 11 and 12) have separate cases and separate tags.
        // Passing a view tagged layout/x35_main_dev_setting_detect_area_0 together with the
        // resource id of the pir variant reaches this case, fails the compare and throws.
        case  LAYOUT_X35MAINDEVSETTINGDETECTAREAPIR: {
          if ("layout/x35_main_dev_setting_detect_area_pir_0".equals(tag)) {
            return new X35MainDevSettingDetectAreaPirBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_dev_setting_detect_area_pir is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINDEVSETTINGLAYOUTTITLEBAR: {
          if ("layout/x35_main_dev_setting_layout_title_bar_0".equals(tag)) {
            return new X35MainDevSettingLayoutTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_dev_setting_layout_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINDEVICESETTINGHEADER: {
          if ("layout/x35_main_device_setting_header_0".equals(tag)) {
            return new X35MainDeviceSettingHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_device_setting_header is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINDEVICESETTINGHEADERCLOUDSTORAGE: {
          if ("layout/x35_main_device_setting_header_cloud_storage_0".equals(tag)) {
            return new X35MainDeviceSettingHeaderCloudStorageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_device_setting_header_cloud_storage is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINDEVICESETTINGSECTION: {
          if ("layout/x35_main_device_setting_section_0".equals(tag)) {
            return new X35MainDeviceSettingSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_device_setting_section is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINDIALOGALARMVOLUME: {
          if ("layout/x35_main_dialog_alarm_volume_0".equals(tag)) {
            return new X35MainDialogAlarmVolumeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_dialog_alarm_volume is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINDIALOGCOOLRECORDSETTING: {
          if ("layout/x35_main_dialog_cool_record_setting_0".equals(tag)) {
            return new X35MainDialogCoolRecordSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_dialog_cool_record_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINDIALOGDELAYRECORD: {
          if ("layout/x35_main_dialog_delay_record_0".equals(tag)) {
            return new X35MainDialogDelayRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_dialog_delay_record is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINDIALOGDEVSETTINGLIST: {
          if ("layout/x35_main_dialog_dev_setting_list_0".equals(tag)) {
            return new X35MainDialogDevSettingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_dialog_dev_setting_list is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINDIALOGDEVSETTINGSETDEVNAME: {
          if ("layout/x35_main_dialog_dev_setting_set_dev_name_0".equals(tag)) {
            return new X35MainDialogDevSettingSetDevNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_dialog_dev_setting_set_dev_name is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINDIALOGFRAMESBRIGHTNESS: {
          if ("layout/x35_main_dialog_frames_brightness_0".equals(tag)) {
            return new X35MainDialogFramesBrightnessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_dialog_frames_brightness is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINDIALOGFRAMESNIGHTNODETIPS: {
          if ("layout/x35_main_dialog_frames_night_node_tips_0".equals(tag)) {
            return new X35MainDialogFramesNightNodeTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_dialog_frames_night_node_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINDIALOGFRAMESVOLUME: {
          if ("layout/x35_main_dialog_frames_volume_0".equals(tag)) {
            return new X35MainDialogFramesVolumeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_dialog_frames_volume is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINDIALOGLIGHTSENSLEVEL: {
          if ("layout/x35_main_dialog_light_sens_level_0".equals(tag)) {
            return new X35MainDialogLightSensLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_dialog_light_sens_level is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINDIALOGMOVEDETECTIONLEVELSETTING: {
          if ("layout/x35_main_dialog_move_detection_level_setting_0".equals(tag)) {
            return new X35MainDialogMoveDetectionLevelSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_dialog_move_detection_level_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINDIALOGPTZADJUST: {
          if ("layout/x35_main_dialog_ptz_adjust_0".equals(tag)) {
            return new X35MainDialogPtzAdjustBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_dialog_ptz_adjust is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINDIALOGSPACEDETAIL: {
          if ("layout/x35_main_dialog_space_detail_0".equals(tag)) {
            return new X35MainDialogSpaceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_dialog_space_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMBLEDEVICEFOOT: {
          if ("layout/x35_main_item_ble_device_foot_0".equals(tag)) {
            return new X35MainItemBleDeviceFootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_ble_device_foot is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVSETTING4GCARDDATA: {
          if ("layout/x35_main_item_dev_setting_4gcard_data_0".equals(tag)) {
            return new X35MainItemDevSetting4gcardDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_dev_setting_4gcard_data is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVSETTINGALEXAFOOT: {
          if ("layout/x35_main_item_dev_setting_alexa_foot_0".equals(tag)) {
            return new X35MainItemDevSettingAlexaFootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_dev_setting_alexa_foot is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVSETTINGDIALOGSELECT: {
          if ("layout/x35_main_item_dev_setting_dialog_select_0".equals(tag)) {
            return new X35MainItemDevSettingDialogSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_dev_setting_dialog_select is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVSETTINGLINKTEXT: {
          if ("layout/x35_main_item_dev_setting_link_text_0".equals(tag)) {
            return new X35MainItemDevSettingLinkTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_dev_setting_link_text is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVSETTINGNIGHTMODECHECK: {
          if ("layout/x35_main_item_dev_setting_night_mode_check_0".equals(tag)) {
            return new X35MainItemDevSettingNightModeCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_dev_setting_night_mode_check is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVSETTINGNIGHTMODEGROUP: {
          if ("layout/x35_main_item_dev_setting_night_mode_group_0".equals(tag)) {
            return new X35MainItemDevSettingNightModeGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_dev_setting_night_mode_group is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVSETTINGNIGHTMODEIMG: {
          if ("layout/x35_main_item_dev_setting_night_mode_img_0".equals(tag)) {
            return new X35MainItemDevSettingNightModeImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_dev_setting_night_mode_img is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVSETTINGNIGHTMODENORMAL: {
          if ("layout/x35_main_item_dev_setting_night_mode_normal_0".equals(tag)) {
            return new X35MainItemDevSettingNightModeNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_dev_setting_night_mode_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVSETTINGNIGHTMODEONLYIMG: {
          if ("layout/x35_main_item_dev_setting_night_mode_only_img_0".equals(tag)) {
            return new X35MainItemDevSettingNightModeOnlyImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_dev_setting_night_mode_only_img is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVSETTINGNIGHTMODETEXT: {
          if ("layout/x35_main_item_dev_setting_night_mode_text_0".equals(tag)) {
            return new X35MainItemDevSettingNightModeTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_dev_setting_night_mode_text is invalid. Received: " + tag);
        }
        // Only layout/x35_main_item_dev_setting_night_mode_text2_0 matches here. The text case
        // above compares against ..._night_mode_text_0 exactly, so the shared prefix never lets
        // one layout's tag satisfy the other.
        case  LAYOUT_X35MAINITEMDEVSETTINGNIGHTMODETEXT2: {
          if ("layout/x35_main_item_dev_setting_night_mode_text2_0".equals(tag)) {
            return new X35MainItemDevSettingNightModeText2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_dev_setting_night_mode_text2 is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVSETTINGONEKEYCALLGUIDEFLYME: {
          if ("layout/x35_main_item_dev_setting_onekeycall_guide_flyme_0".equals(tag)) {
            return new X35MainItemDevSettingOnekeycallGuideFlymeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_dev_setting_onekeycall_guide_flyme is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVSETTINGONEKEYCALLGUIDEHEADER: {
          if ("layout/x35_main_item_dev_setting_onekeycall_guide_header_0".equals(tag)) {
            return new X35MainItemDevSettingOnekeycallGuideHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_dev_setting_onekeycall_guide_header is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVSETTINGONEKEYCALLGUIDEMIUI: {
          if ("layout/x35_main_item_dev_setting_onekeycall_guide_miui_0".equals(tag)) {
            return new X35MainItemDevSettingOnekeycallGuideMiuiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_dev_setting_onekeycall_guide_miui is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVSETTINGONEKEYCALLGUIDEOPPO: {
          if ("layout/x35_main_item_dev_setting_onekeycall_guide_oppo_0".equals(tag)) {
            return new X35MainItemDevSettingOnekeycallGuideOppoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_dev_setting_onekeycall_guide_oppo is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVSETTINGONEKEYCALLGUIDEVIVO: {
          if ("layout/x35_main_item_dev_setting_onekeycall_guide_vivo_0".equals(tag)) {
            return new X35MainItemDevSettingOnekeycallGuideVivoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_dev_setting_onekeycall_guide_vivo is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVSETTINGSEEKBAR: {
          if ("layout/x35_main_item_dev_setting_seek_bar_0".equals(tag)) {
            return new X35MainItemDevSettingSeekBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_dev_setting_seek_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVSETTINGSELECTSIMPLE: {
          if ("layout/x35_main_item_dev_setting_select_simple_0".equals(tag)) {
            return new X35MainItemDevSettingSelectSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_dev_setting_select_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVSETTINGTEXTCOPY: {
          if ("layout/x35_main_item_dev_setting_text_copy_0".equals(tag)) {
            return new X35MainItemDevSettingTextCopyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_dev_setting_text_copy is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVSETTINGVIDEORECORDMODE: {
          if ("layout/x35_main_item_dev_setting_video_record_mode_0".equals(tag)) {
            return new X35MainItemDevSettingVideoRecordModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_dev_setting_video_record_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVICEREBOOTFOOT: {
          if ("layout/x35_main_item_device_reboot_foot_0".equals(tag)) {
            return new X35MainItemDeviceRebootFootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_device_reboot_foot is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVICERESETFOOT: {
          if ("layout/x35_main_item_device_reset_foot_0".equals(tag)) {
            return new X35MainItemDeviceResetFootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_device_reset_foot is invalid. Received: " + tag);
        }
        // Exact matching separates the item_device_setting family. A view tagged
        // layout/x35_main_item_device_setting_check_0, passed with the plain item_device_setting
        // resource id, lands in case 52 and throws, because the expected literal ends in
        // setting_0.
        case  LAYOUT_X35MAINITEMDEVICESETTING: {
          if ("layout/x35_main_item_device_setting_0".equals(tag)) {
            return new X35MainItemDeviceSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_device_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVICESETTINGCHECK: {
          if ("layout/x35_main_item_device_setting_check_0".equals(tag)) {
            return new X35MainItemDeviceSettingCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_device_setting_check is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVICESETTINGCHECKBOX: {
          if ("layout/x35_main_item_device_setting_checkbox_0".equals(tag)) {
            return new X35MainItemDeviceSettingCheckboxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_device_setting_checkbox is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVICESETTINGIMGTITLEITEM: {
          if ("layout/x35_main_item_device_setting_img_title_item_0".equals(tag)) {
            return new X35MainItemDeviceSettingImgTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_device_setting_img_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVICESETTINGSIGLE: {
          if ("layout/x35_main_item_device_setting_sigle_0".equals(tag)) {
            return new X35MainItemDeviceSettingSigleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_device_setting_sigle is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVICESETTINGSIMPLECHECK: {
          if ("layout/x35_main_item_device_setting_simple_check_0".equals(tag)) {
            return new X35MainItemDeviceSettingSimpleCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_device_setting_simple_check is invalid. Received: " + tag);
        }
        case  LAYOUT_X35MAINITEMDEVICETIMEZONEHEAD: {
          if ("layout/x35_main_item_device_timezone_head_0".equals(tag)) {
            return new X35MainItemDeviceTimezoneHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_device_timezone_head is invalid. Received: " + tag);
        }
        // This is the last case, 59. A local number present in the table but missing here would
        // leave the switch without a return or throw and reach the return null below.
        case  LAYOUT_X35MAINITEMPRIVACYAREA: {
          if ("layout/x35_main_item_privacy_area_0".equals(tag)) {
            return new X35MainItemPrivacyAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for x35_main_item_privacy_area is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP, or for a known id with no case
    // in the switch. Each case present here either returns a binding or throws, so a listed layout
    // with a matching tag never gets null.
    return null;
  }

  /**
   * Variant that receives several root views for one layout. A null or empty array returns null
   * before any lookup. For an id in the table, only the first view's tag is checked for null.
   * After that check the method returns null for every layout, since no branch here constructs a
   * binding; the single-view method is the one that builds all 59 bindings.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same translation as in the single-view method. Ids not put in the static block
    // give 0 and skip straight to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and only to reject a missing tag; the remaining
      // elements of the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a root view's tag into a layout resource id, which is the inverse of the tag checks in
   * getDataBinder. For example, layout/x35_main_item_privacy_area_0 gives
   * R.layout.x35_main_item_privacy_area, and passing that id back to getDataBinder with the same
   * view reaches case 59. Any tag not in the table, including a known name with a suffix other
   * than _0, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before sKeys is touched, so InnerLayoutIdLookup is not initialized on
    // this path.
    if (tag == null) {
      return 0;
    }
    // The first access here initializes InnerLayoutIdLookup and runs its static block. HashMap.get
    // returns null for a key that was never put.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing. Converting a null Integer straight to int would
    // throw NullPointerException, so an unknown tag returns 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a numeric property id back to the name used in layout expressions. Ids 0 to 95 are
   * filled: 0 gives _all, 13 gives data and 95 gives vm. Any other id, negative or above 95, gets
   * null from SparseArray.get, and the method returns that null unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes InnerBrLookup, so the 96 names are built only if a name is ever
    // asked for.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of five other packages in a fixed order, the order of the adds below. A
   * fresh list holding fresh mapper instances is built on every call. The capacity of 5 equals the
   * number of adds, so the list's backing array is never grown.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The first entry is the base adapters mapper of the androidx data binding library. The other
    // four come from other packages of the program, and each is created with its no-argument
    // constructor.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.nordatra.base.log.DataBinderMapperImpl());
    result.add(new com.dalvafen.device.DataBinderMapperImpl());
    result.add(new com.linecorp.linesdk.DataBinderMapperImpl());
    result.add(new com.bravora.commonutils.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the property-name table. Being a nested class with a static initializer, it is
   * initialized on the first use of its sKeys, which in this file happens only in
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 96 matches the 96 entries, ids 0 through 95, put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(96);

    static {
      // Id 0 holds _all, which also fits the ordering, since '_' sorts before any lowercase
      // letter. The remaining names follow case-sensitive code-point order. For example,
      // networkTypeWiFi (44) precedes networkTypeWifiTag (45) because 'F' sorts before 'f'.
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
      // networkType4G (40) and networkType4GTag (41) are separate names with separate ids. The
      // shorter name, being a prefix of the longer, takes the lower number.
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
      // option1 to option5 are five independent names at 51 to 55. Lookup is by exact id, so no id
      // in this table yields an option6 or any other spelling.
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
      // This is the last entry, 95. convertBrIdToString(96) and any higher id return null.
      sKeys.put(95, "vm");
    }
  }

  /**
   * Holder for the tag-to-layout table. It is initialized on the first getLayoutId call that has a
   * non-null tag, so getDataBinder alone never builds it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are whole tag strings looked up through String hashCode and equals, so matching is
     * exact and case-sensitive. The 59 entries pair one to one with the 59 local constants.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(59);

    static {
      // Each key is the same literal that the matching switch case compares against. Each value is
      // the resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to that case. For every layout listed
      // here, getLayoutId followed by getDataBinder with the same view therefore reaches the
      // branch that constructs the binding.
      sKeys.put("layout/x35_main_activity_common_list_0", R.layout.x35_main_activity_common_list);
      sKeys.put("layout/x35_main_activity_dev_setting_4g_ble_discover_0", R.layout.x35_main_activity_dev_setting_4g_ble_discover);
      sKeys.put("layout/x35_main_activity_dev_setting_4g_ble_operate_fail_0", R.layout.x35_main_activity_dev_setting_4g_ble_operate_fail);
      sKeys.put("layout/x35_main_activity_dev_setting_ble_guide_0", R.layout.x35_main_activity_dev_setting_ble_guide);
      sKeys.put("layout/x35_main_activity_dev_setting_excel_schedule_0", R.layout.x35_main_activity_dev_setting_excel_schedule);
      sKeys.put("layout/x35_main_activity_night_mode_0", R.layout.x35_main_activity_night_mode);
      sKeys.put("layout/x35_main_activity_setting_privacy_area_0", R.layout.x35_main_activity_setting_privacy_area);
      sKeys.put("layout/x35_main_activity_time_record_schedule_0", R.layout.x35_main_activity_time_record_schedule);
      sKeys.put("layout/x35_main_dev_setting_4g_card_footer_0", R.layout.x35_main_dev_setting_4g_card_footer);
      sKeys.put("layout/x35_main_dev_setting_detect_area_0", R.layout.x35_main_dev_setting_detect_area);
      sKeys.put("layout/x35_main_dev_setting_detect_area_cordon_0", R.layout.x35_main_dev_setting_detect_area_cordon);
      sKeys.put("layout/x35_main_dev_setting_detect_area_pir_0", R.layout.x35_main_dev_setting_detect_area_pir);
      sKeys.put("layout/x35_main_dev_setting_layout_title_bar_0", R.layout.x35_main_dev_setting_layout_title_bar);
      sKeys.put("layout/x35_main_device_setting_header_0", R.layout.x35_main_device_setting_header);
      sKeys.put("layout/x35_main_device_setting_header_cloud_storage_0", R.layout.x35_main_device_setting_header_cloud_storage);
      sKeys.put("layout/x35_main_device_setting_section_0", R.layout.x35_main_device_setting_section);
      sKeys.put("layout/x35_main_dialog_alarm_volume_0", R.layout.x35_main_dialog_alarm_volume);
      sKeys.put("layout/x35_main_dialog_cool_record_setting_0", R.layout.x35_main_dialog_cool_record_setting);
      sKeys.put("layout/x35_main_dialog_delay_record_0", R.layout.x35_main_dialog_delay_record);
      sKeys.put("layout/x35_main_dialog_dev_setting_list_0", R.layout.x35_main_dialog_dev_setting_list);
      sKeys.put("layout/x35_main_dialog_dev_setting_set_dev_name_0", R.layout.x35_main_dialog_dev_setting_set_dev_name);
      sKeys.put("layout/x35_main_dialog_frames_brightness_0", R.layout.x35_main_dialog_frames_brightness);
      sKeys.put("layout/x35_main_dialog_frames_night_node_tips_0", R.layout.x35_main_dialog_frames_night_node_tips);
      sKeys.put("layout/x35_main_dialog_frames_volume_0", R.layout.x35_main_dialog_frames_volume);
      sKeys.put("layout/x35_main_dialog_light_sens_level_0", R.layout.x35_main_dialog_light_sens_level);
      sKeys.put("layout/x35_main_dialog_move_detection_level_setting_0", R.layout.x35_main_dialog_move_detection_level_setting);
      sKeys.put("layout/x35_main_dialog_ptz_adjust_0", R.layout.x35_main_dialog_ptz_adjust);
      sKeys.put("layout/x35_main_dialog_space_detail_0", R.layout.x35_main_dialog_space_detail);
      sKeys.put("layout/x35_main_item_ble_device_foot_0", R.layout.x35_main_item_ble_device_foot);
      sKeys.put("layout/x35_main_item_dev_setting_4gcard_data_0", R.layout.x35_main_item_dev_setting_4gcard_data);
      sKeys.put("layout/x35_main_item_dev_setting_alexa_foot_0", R.layout.x35_main_item_dev_setting_alexa_foot);
      sKeys.put("layout/x35_main_item_dev_setting_dialog_select_0", R.layout.x35_main_item_dev_setting_dialog_select);
      sKeys.put("layout/x35_main_item_dev_setting_link_text_0", R.layout.x35_main_item_dev_setting_link_text);
      sKeys.put("layout/x35_main_item_dev_setting_night_mode_check_0", R.layout.x35_main_item_dev_setting_night_mode_check);
      sKeys.put("layout/x35_main_item_dev_setting_night_mode_group_0", R.layout.x35_main_item_dev_setting_night_mode_group);
      sKeys.put("layout/x35_main_item_dev_setting_night_mode_img_0", R.layout.x35_main_item_dev_setting_night_mode_img);
      sKeys.put("layout/x35_main_item_dev_setting_night_mode_normal_0", R.layout.x35_main_item_dev_setting_night_mode_normal);
      sKeys.put("layout/x35_main_item_dev_setting_night_mode_only_img_0", R.layout.x35_main_item_dev_setting_night_mode_only_img);
      sKeys.put("layout/x35_main_item_dev_setting_night_mode_text_0", R.layout.x35_main_item_dev_setting_night_mode_text);
      sKeys.put("layout/x35_main_item_dev_setting_night_mode_text2_0", R.layout.x35_main_item_dev_setting_night_mode_text2);
      sKeys.put("layout/x35_main_item_dev_setting_onekeycall_guide_flyme_0", R.layout.x35_main_item_dev_setting_onekeycall_guide_flyme);
      sKeys.put("layout/x35_main_item_dev_setting_onekeycall_guide_header_0", R.layout.x35_main_item_dev_setting_onekeycall_guide_header);
      sKeys.put("layout/x35_main_item_dev_setting_onekeycall_guide_miui_0", R.layout.x35_main_item_dev_setting_onekeycall_guide_miui);
      sKeys.put("layout/x35_main_item_dev_setting_onekeycall_guide_oppo_0", R.layout.x35_main_item_dev_setting_onekeycall_guide_oppo);
      sKeys.put("layout/x35_main_item_dev_setting_onekeycall_guide_vivo_0", R.layout.x35_main_item_dev_setting_onekeycall_guide_vivo);
      sKeys.put("layout/x35_main_item_dev_setting_seek_bar_0", R.layout.x35_main_item_dev_setting_seek_bar);
      sKeys.put("layout/x35_main_item_dev_setting_select_simple_0", R.layout.x35_main_item_dev_setting_select_simple);
      sKeys.put("layout/x35_main_item_dev_setting_text_copy_0", R.layout.x35_main_item_dev_setting_text_copy);
      sKeys.put("layout/x35_main_item_dev_setting_video_record_mode_0", R.layout.x35_main_item_dev_setting_video_record_mode);
      sKeys.put("layout/x35_main_item_device_reboot_foot_0", R.layout.x35_main_item_device_reboot_foot);
      sKeys.put("layout/x35_main_item_device_reset_foot_0", R.layout.x35_main_item_device_reset_foot);
      // The bare item_device_setting tag is a separate key from the _check, _checkbox,
      // _img_title_item, _sigle and _simple_check tags that follow; a HashMap lookup never matches
      // on a prefix.
      sKeys.put("layout/x35_main_item_device_setting_0", R.layout.x35_main_item_device_setting);
      sKeys.put("layout/x35_main_item_device_setting_check_0", R.layout.x35_main_item_device_setting_check);
      sKeys.put("layout/x35_main_item_device_setting_checkbox_0", R.layout.x35_main_item_device_setting_checkbox);
      sKeys.put("layout/x35_main_item_device_setting_img_title_item_0", R.layout.x35_main_item_device_setting_img_title_item);
      sKeys.put("layout/x35_main_item_device_setting_sigle_0", R.layout.x35_main_item_device_setting_sigle);
      sKeys.put("layout/x35_main_item_device_setting_simple_check_0", R.layout.x35_main_item_device_setting_simple_check);
      sKeys.put("layout/x35_main_item_device_timezone_head_0", R.layout.x35_main_item_device_timezone_head);
      // This is the last of 59 keys. A tag that the switch accepts but that is missing here would
      // still bind through getDataBinder, while getLayoutId would return 0 for it.
      sKeys.put("layout/x35_main_item_privacy_area_0", R.layout.x35_main_item_privacy_area);
    }
  }
}
