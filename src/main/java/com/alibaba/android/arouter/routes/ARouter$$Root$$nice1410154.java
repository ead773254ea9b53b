/*
 * Root index that maps group name "substitute" to the class whose loadInto fills that group's
 * routes; the name matches the route path's first segment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$nice1410154 implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("substitute", ARouter$$Group$$substitute.class);
  }
}
