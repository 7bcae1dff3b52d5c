/*
 * Maps the group name ModuleDevice to its group class, whose loadInto adds that group's routes. An
 * existing entry under that name is replaced.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$ModuleDevice implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("ModuleDevice", ARouter$$Group$$ModuleDevice.class);
  }
}
