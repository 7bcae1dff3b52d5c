/*
 * Registers one activity route into the caller's route table: the key is the lookup path, and the
 * entry carries the target class, path, group name, no parameter types and default priority and
 * extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.transsion.itelcloud.wxapi.WXEntryActivity;

import java.util.Map;

public class ARouter$$Group$$ModuleApp implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ModuleApp/WXEntryActivity", RouteMeta.build(RouteType.ACTIVITY, WXEntryActivity.class, "/moduleapp/wxentryactivity", "moduleapp", null, -1, Integer.MIN_VALUE));
  }
}
