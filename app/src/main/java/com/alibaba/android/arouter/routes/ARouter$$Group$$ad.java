/*
 * Registers one provider route into the map passed to loadInto: path "/ad/provider" in group "ad",
 * backed by AdProviderImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.drarevik.ad.AdProviderImpl;

import java.util.Map;

/**
 * Route table for the "ad" group. */
public class ARouter$$Group$$ad implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key repeats the path held inside the RouteMeta, and Map.put replaces any entry already
    // stored under that key.
    atlas.put("/ad/provider", RouteMeta.build(RouteType.PROVIDER, AdProviderImpl.class, "/ad/provider", "ad", null, -1, Integer.MIN_VALUE));
  }
}
