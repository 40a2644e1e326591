/*
 * Sets the target MyApplication's adProvider field to the AdProvider service that ARouter returns
 * for that interface.
 */
package com.drarevik.querylocation;

import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.drarevik.route.AdProvider;

/**
 * Fills MyApplication's @Autowired fields; ARouter.inject finds it by name. */
public class MyApplication$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    // target must be a MyApplication, or this cast throws ClassCastException.
    MyApplication substitute = (MyApplication)target;
    substitute.adProvider = ARouter.getInstance().navigation(AdProvider.class);
  }
}
