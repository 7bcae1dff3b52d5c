/*
 * Fills the caller's route table with thirty-seven activity routes for the person group. Every
 * entry uses the same group string, priority -1 and extras Integer.MIN_VALUE. The entries differ
 * in lookup key, target class and path, and in whether a parameter-type map is attached. Four
 * routes attach one, built on the spot as a small HashMap from extra name to an integer type code,
 * and the rest pass null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bradelor.moduleperson.activity.about.AboutActivity;
import com.bradelor.moduleperson.activity.cloud.CloudOfflineRebindActivityV2;
import com.bradelor.moduleperson.activity.cloud.CloudRebindActivityV2;
import com.bradelor.moduleperson.activity.cloud.CloudServiceNotBuyActivity;
import com.bradelor.moduleperson.activity.help.AddHelpActivity;
import com.bradelor.moduleperson.activity.help.CustomKnowledgeActivity;
import com.bradelor.moduleperson.activity.help.DianJiangStoreActivity;
import com.bradelor.moduleperson.activity.help.HelpAndFeedBackActivity;
import com.bradelor.moduleperson.activity.help.HelpPageActivity;
import com.bradelor.moduleperson.activity.help.JivoChatActivity;
import com.bradelor.moduleperson.activity.help.MoreHelpActivity;
import com.bradelor.moduleperson.activity.help.QuestHelpV2Activity;
import com.bradelor.moduleperson.activity.help.ReasonsHelpV2Activity;
import com.bradelor.moduleperson.activity.help.UsingHelpActivity02;
import com.bradelor.moduleperson.activity.help.X35OfflineHelpActivity;
import com.bradelor.moduleperson.activity.information.BindAccountActivity;
import com.bradelor.moduleperson.activity.information.BindMailActivity;
import com.bradelor.moduleperson.activity.information.BindMobileActivity;
import com.bradelor.moduleperson.activity.information.InputNewPasswordActivity;
import com.bradelor.moduleperson.activity.information.IotGetSupportActivity;
import com.bradelor.moduleperson.activity.information.InputVerifyCodeActivity;
import com.bradelor.moduleperson.activity.information.LoginRecordActivity;
import com.bradelor.moduleperson.activity.information.PersonalInformationActivity;
import com.bradelor.moduleperson.activity.order.MyOrderActivity;
import com.bradelor.moduleperson.activity.privacy.PrivacySettingActivity;
import com.bradelor.moduleperson.activity.resource.NativeGalleryActivity;
import com.bradelor.moduleperson.activity.resource.NativePlayActivity;
import com.bradelor.moduleperson.activity.resource.NativeResourcesActivity02;
import com.bradelor.moduleperson.activity.setting.SettingActivity;
import com.bradelor.moduleperson.activity.share.DeviceShareManageActivity;
import com.bradelor.moduleperson.activity.share.DeviceShareUserListActivity;
import com.bradelor.moduleperson.activity.supportcenter.SupportCenterActivity;
import com.bradelor.moduleperson.business.cancellation.CancellationActivity;
import com.bradelor.moduleperson.business.cancellation.PswCancellationActivity;
import com.bradelor.moduleperson.business.cancellation.VerifyCancellationActivity;
import com.bradelor.moduleperson.business.password.ModifyPasswordActivity;
import com.bradelor.moduleperson.business.password.VerifyModifyPswActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields, and all routing data lives in the map passed to loadInto, so one instance can
 * be reused or dropped after loading.
 */
public class ARouter$$Group$$ModulePerson implements IRouteGroup {
  /**
   * Adds thirty-seven entries and reads nothing back. A key already in the map is overwritten, so
   * if another group puts the same key, whichever loadInto runs last wins. A null map fails on the
   * first put, before any route is added.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The fifth argument is a one-entry map built with double-brace initialization. This is an
    // anonymous HashMap subclass whose instance initializer calls put, so page_title maps to 8. A
    // new map object is created on every call and handed to RouteMeta as is, with no copy made
    // here.
    atlas.put("/ModulePerson/AboutActivity", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/moduleperson/aboutactivity", "moduleperson", new java.util.HashMap<String, Integer>(){{put("page_title", 8); }}, -1, Integer.MIN_VALUE));
    // A null parameter-type map means no extra names are declared for this screen. The same holds
    // for every route below that passes null.
    atlas.put("/ModulePerson/AddHelpActivity", RouteMeta.build(RouteType.ACTIVITY, AddHelpActivity.class, "/moduleperson/addhelpactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/BindAccountActivity", RouteMeta.build(RouteType.ACTIVITY, BindAccountActivity.class, "/moduleperson/bindaccountactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/BindMailActivity", RouteMeta.build(RouteType.ACTIVITY, BindMailActivity.class, "/moduleperson/bindmailactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/BindMobileActivity", RouteMeta.build(RouteType.ACTIVITY, BindMobileActivity.class, "/moduleperson/bindmobileactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    // CancellationActivity, PswCancellationActivity and VerifyCancellationActivity are three
    // distinct keys, each opening its own class, and none of them declares typed extras.
    atlas.put("/ModulePerson/CancellationActivity", RouteMeta.build(RouteType.ACTIVITY, CancellationActivity.class, "/moduleperson/cancellationactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/CloudOfflineRebindActivityV2", RouteMeta.build(RouteType.ACTIVITY, CloudOfflineRebindActivityV2.class, "/moduleperson/cloudofflinerebindactivityv2", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/CloudRebindActivityV2", RouteMeta.build(RouteType.ACTIVITY, CloudRebindActivityV2.class, "/moduleperson/cloudrebindactivityv2", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/CloudServiceNotBuyActivity", RouteMeta.build(RouteType.ACTIVITY, CloudServiceNotBuyActivity.class, "/moduleperson/cloudservicenotbuyactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/CustomKnowledgeActivity", RouteMeta.build(RouteType.ACTIVITY, CustomKnowledgeActivity.class, "/moduleperson/customknowledgeactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/DeviceShareManageActivity", RouteMeta.build(RouteType.ACTIVITY, DeviceShareManageActivity.class, "/moduleperson/devicesharemanageactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/DeviceShareUserListActivity", RouteMeta.build(RouteType.ACTIVITY, DeviceShareUserListActivity.class, "/moduleperson/deviceshareuserlistactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/DianJiangStoreActivity", RouteMeta.build(RouteType.ACTIVITY, DianJiangStoreActivity.class, "/moduleperson/dianjiangstoreactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/HelpAndFeedBackActivity", RouteMeta.build(RouteType.ACTIVITY, HelpAndFeedBackActivity.class, "/moduleperson/helpandfeedbackactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    // HelpPageActivity declares one typed extra, INTENT_HELP_INFO, stored with code 9. The name is
    // stored exactly as written, and String keys in a HashMap match case-sensitively, so
    // intent_help_info would be a separate entry.
    atlas.put("/ModulePerson/HelpPageActivity", RouteMeta.build(RouteType.ACTIVITY, HelpPageActivity.class, "/moduleperson/helppageactivity", "moduleperson", new java.util.HashMap<String, Integer>(){{put("INTENT_HELP_INFO", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/InputNewPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, InputNewPasswordActivity.class, "/moduleperson/inputnewpasswordactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    // Here the extra name is lower-case intent_mobile with code 8, the same code page_title uses
    // for AboutActivity, so different routes can share a code while naming different extras.
    atlas.put("/ModulePerson/InputVerifyCodeActivity", RouteMeta.build(RouteType.ACTIVITY, InputVerifyCodeActivity.class, "/moduleperson/inputverifycodeactivity", "moduleperson", new java.util.HashMap<String, Integer>(){{put("intent_mobile", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/JivoChatActivity", RouteMeta.build(RouteType.ACTIVITY, JivoChatActivity.class, "/moduleperson/jivochatactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/LoginRecordActivity", RouteMeta.build(RouteType.ACTIVITY, LoginRecordActivity.class, "/moduleperson/loginrecordactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/ModifyPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyPasswordActivity.class, "/moduleperson/modifypasswordactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/MoreHelpActivity", RouteMeta.build(RouteType.ACTIVITY, MoreHelpActivity.class, "/moduleperson/morehelpactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/MyOrderActivity", RouteMeta.build(RouteType.ACTIVITY, MyOrderActivity.class, "/moduleperson/myorderactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    // This is the only route with two declared extras. The initializer runs both puts in order,
    // giving a map of size 2 with INTENT_FILE_INDEX to 3 and INTENT_NAME_BY_TIMESTAMP to 0. A code
    // of 0 is a stored value, not an absence, since absence is shown by null, as on the
    // neighbouring lines.
    atlas.put("/ModulePerson/NativeGalleryActivity", RouteMeta.build(RouteType.ACTIVITY, NativeGalleryActivity.class, "/moduleperson/nativegalleryactivity", "moduleperson", new java.util.HashMap<String, Integer>(){{put("INTENT_FILE_INDEX", 3); put("INTENT_NAME_BY_TIMESTAMP", 0); }}, -1, Integer.MIN_VALUE));
    // NativePlayActivity follows the gallery route but declares no extras, so it gets null rather
    // than an empty map.
    atlas.put("/ModulePerson/NativePlayActivity", RouteMeta.build(RouteType.ACTIVITY, NativePlayActivity.class, "/moduleperson/nativeplayactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/NativeResourcesActivity02", RouteMeta.build(RouteType.ACTIVITY, NativeResourcesActivity02.class, "/moduleperson/nativeresourcesactivity02", "moduleperson", null, -1, Integer.MIN_VALUE));
    // This entry breaks the alphabetical order of the keys around it, which has no effect, since a
    // Map finds entries by key, not by the order of the puts.
    atlas.put("/ModulePerson/IotGetSupportActivity", RouteMeta.build(RouteType.ACTIVITY, IotGetSupportActivity.class, "/moduleperson/iotgetsupportactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/PersonalInformationActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalInformationActivity.class, "/moduleperson/personalinformationactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/PrivacySettingActivity", RouteMeta.build(RouteType.ACTIVITY, PrivacySettingActivity.class, "/moduleperson/privacysettingactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/PswCancellationActivity", RouteMeta.build(RouteType.ACTIVITY, PswCancellationActivity.class, "/moduleperson/pswcancellationactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/QuestHelpV2Activity", RouteMeta.build(RouteType.ACTIVITY, QuestHelpV2Activity.class, "/moduleperson/questhelpv2activity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/ReasonsHelpV2Activity", RouteMeta.build(RouteType.ACTIVITY, ReasonsHelpV2Activity.class, "/moduleperson/reasonshelpv2activity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/moduleperson/settingactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/SupportCenterActivity", RouteMeta.build(RouteType.ACTIVITY, SupportCenterActivity.class, "/moduleperson/supportcenteractivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/UsingHelpActivity02", RouteMeta.build(RouteType.ACTIVITY, UsingHelpActivity02.class, "/moduleperson/usinghelpactivity02", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/VerifyCancellationActivity", RouteMeta.build(RouteType.ACTIVITY, VerifyCancellationActivity.class, "/moduleperson/verifycancellationactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModulePerson/VerifyModifyPswActivity", RouteMeta.build(RouteType.ACTIVITY, VerifyModifyPswActivity.class, "/moduleperson/verifymodifypswactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
    // Last of the thirty-seven puts. A new route for this group is one more put with the same
    // group string, its own key, path and class, and an import for that class.
    atlas.put("/ModulePerson/X35OfflineHelpActivity", RouteMeta.build(RouteType.ACTIVITY, X35OfflineHelpActivity.class, "/moduleperson/x35offlinehelpactivity", "moduleperson", null, -1, Integer.MIN_VALUE));
  }
}
