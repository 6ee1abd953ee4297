/*
 * Fills H5Activity's productName from the launching intent's "productName" string extra; the
 * object passed in must be an H5Activity.
 */
package com.dravovo.mine.module.h5;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class H5Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    H5Activity substitute = (H5Activity)target;
    // Stays null when the intent carries no such extra.
    substitute.productName = substitute.getIntent().getStringExtra("productName");
  }
}
