/*
 * Registers AdProviderImpl in a provider map keyed by the name "com.drarevik.route.AdProvider"
 * rather than by its route path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.drarevik.ad.AdProviderImpl;

import java.util.Map;

/**
 * Maps the AdProvider interface name to its route. */
public class ARouter$$Providers$$adprovider implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // This RouteMeta has the same type, class, path "/ad/provider" and group "ad" as the entry in
    // the "ad" group table, so both maps describe one provider.
    providers.put("com.drarevik.route.AdProvider", RouteMeta.build(RouteType.PROVIDER, AdProviderImpl.class, "/ad/provider", "ad", null, -1, Integer.MIN_VALUE));
  }
}
