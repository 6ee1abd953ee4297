/*
 * Copies the launching Intent's "productName" string extra into an OperationStepActivity's
 * productName field when ARouter runs injection on it.
 */
package com.dravovo.mass.module.step;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OperationStepActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OperationStepActivity substitute = (OperationStepActivity)target;
    // productName is left null when the Intent carries no such extra.
    substitute.productName = substitute.getIntent().getStringExtra("productName");
  }
}
