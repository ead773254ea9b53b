/*
 * Registers one ARouter route: group "substitute" maps a single path to an activity, added to the
 * atlas when this group's loadInto runs.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bralerel.effect.substitute.NiceSubstitute1410154SubstituteMainActivity;

import java.util.Map;

public class ARouter$$Group$$substitute implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps mixed case, while the path stored in RouteMeta is lowercased.
    atlas.put("/substitute/SubstituteNice1410154MainPage", RouteMeta.build(RouteType.ACTIVITY, NiceSubstitute1410154SubstituteMainActivity.class, "/substitute/substitutenice1410154mainpage", "substitute", null, -1, -2147483648));
  }
}
