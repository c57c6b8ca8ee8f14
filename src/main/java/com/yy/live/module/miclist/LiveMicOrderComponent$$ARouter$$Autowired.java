/*
 * Injects ARouter arguments into LiveMicOrderComponent: inject casts the target and copies three
 * booleans from its arguments bundle. When a key is absent, the field's current value serves as
 * the default. It also fetches the SerializationService from ARouter.
 */
package com.yy.live.module.miclist;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveMicOrderComponent$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    LiveMicOrderComponent substitute = (LiveMicOrderComponent)target;
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The bundle keys match the @Autowired names, so "anchorCardContribution" fills
    // anchorCardShowContribution. getArguments() is dereferenced directly, so the fragment needs
    // an arguments bundle.
    substitute.anchorCardShowContribution = substitute.getArguments().getBoolean("anchorCardContribution", substitute.anchorCardShowContribution);
    substitute.anchorCardTrueLove = substitute.getArguments().getBoolean("anchorCardTrueLove", substitute.anchorCardTrueLove);
    substitute.anchorCardNoble = substitute.getArguments().getBoolean("anchorCardNoble", substitute.anchorCardNoble);
  }
}
