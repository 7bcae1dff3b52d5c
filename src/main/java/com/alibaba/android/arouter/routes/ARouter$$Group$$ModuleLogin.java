/*
 * Fills a caller-supplied route table with thirteen activity routes for the login group, one put
 * per screen. Each entry pairs a lookup key with a RouteMeta holding the target activity class, a
 * path string, the group name, no parameter-type map, priority -1 and extras Integer.MIN_VALUE.
 * The method only adds entries and never reads or clears the map, so calling it again rewrites the
 * same thirteen keys with fresh RouteMeta objects.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dalvafen.modulelogin.activity.SplashActivity;
import com.dalvafen.modulelogin.activity.ThirdLoginActivity;
import com.dalvafen.modulelogin.business.MainLoginActivity;
import com.dalvafen.modulelogin.business.bind.BindPhoneActivity;
import com.dalvafen.modulelogin.business.bind.BindPhoneSecurityAuthActivity;
import com.dalvafen.modulelogin.business.login.overseas.OverseaAccountLoginActivity;
import com.dalvafen.modulelogin.business.login.overseas.OverseaLoginNextActivity;
import com.dalvafen.modulelogin.business.protocol.ProtocolActivity;
import com.dalvafen.modulelogin.business.register.RegisterSecurityAuthActivity;
import com.dalvafen.modulelogin.business.security.forgot.ForgotPswSecurityAuthActivity;
import com.dalvafen.modulelogin.business.security.setting.PswSettingsActivity;
import com.dalvafen.modulelogin.business.tip.LoginTipActivity;
import com.dalvafen.modulelogin.business.tip.VerifyCodeTipActivity;

import java.util.Map;

public class ARouter$$Group$$ModuleLogin implements IRouteGroup {
  /**
   * Adds to whatever map the caller passes, so a null map throws on the first put. Keys already
   * present, from this group or another, are replaced by the values put here.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Null as the fifth argument means the route declares no typed parameters. -1 and
    // Integer.MIN_VALUE are the library's default priority and extra-flag values.
    atlas.put("/ModuleLogin/BindPhoneActivity", RouteMeta.build(RouteType.ACTIVITY, BindPhoneActivity.class, "/modulelogin/bindphoneactivity", "modulelogin", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleLogin/BindPhoneSecurityAuthActivity", RouteMeta.build(RouteType.ACTIVITY, BindPhoneSecurityAuthActivity.class, "/modulelogin/bindphonesecurityauthactivity", "modulelogin", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleLogin/ForgotPswSecurityAuthActivity", RouteMeta.build(RouteType.ACTIVITY, ForgotPswSecurityAuthActivity.class, "/modulelogin/forgotpswsecurityauthactivity", "modulelogin", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleLogin/LoginTipActivity", RouteMeta.build(RouteType.ACTIVITY, LoginTipActivity.class, "/modulelogin/logintipactivity", "modulelogin", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleLogin/MainLoginActivity", RouteMeta.build(RouteType.ACTIVITY, MainLoginActivity.class, "/modulelogin/mainloginactivity", "modulelogin", null, -1, Integer.MIN_VALUE));
    // The key and path call this route MySplashActivity, but the class it opens is SplashActivity,
    // so callers must use the key as written, not the class name.
    atlas.put("/ModuleLogin/MySplashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/modulelogin/mysplashactivity", "modulelogin", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleLogin/OverseaAccountLoginActivity", RouteMeta.build(RouteType.ACTIVITY, OverseaAccountLoginActivity.class, "/modulelogin/overseaaccountloginactivity", "modulelogin", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleLogin/OverseaLoginNextActivity", RouteMeta.build(RouteType.ACTIVITY, OverseaLoginNextActivity.class, "/modulelogin/oversealoginnextactivity", "modulelogin", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleLogin/ProtocolActivity", RouteMeta.build(RouteType.ACTIVITY, ProtocolActivity.class, "/modulelogin/protocolactivity", "modulelogin", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleLogin/PswSettingsActivity", RouteMeta.build(RouteType.ACTIVITY, PswSettingsActivity.class, "/modulelogin/pswsettingsactivity", "modulelogin", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleLogin/RegisterSecurityAuthActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterSecurityAuthActivity.class, "/modulelogin/registersecurityauthactivity", "modulelogin", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleLogin/ThirdLoginActivity", RouteMeta.build(RouteType.ACTIVITY, ThirdLoginActivity.class, "/modulelogin/thirdloginactivity", "modulelogin", null, -1, Integer.MIN_VALUE));
    // The keys are put in alphabetical order, but a Map lookup does not depend on insertion order,
    // so a new route can go on any line.
    atlas.put("/ModuleLogin/VerifyCodeTipActivity", RouteMeta.build(RouteType.ACTIVITY, VerifyCodeTipActivity.class, "/modulelogin/verifycodetipactivity", "modulelogin", null, -1, Integer.MIN_VALUE));
  }
}
