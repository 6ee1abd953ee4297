/*
 * Copies the launching Intent's "productName" string extra into SelectModeActivity.productName
 * when ARouter injects the activity, after first looking up ARouter's SerializationService into a
 * field.
 */
package com.dravovo.mass.module.mode;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SelectModeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectModeActivity substitute = (SelectModeActivity) target;
    substitute.productName = substitute.getIntent().getStringExtra("productName");
  }
}
