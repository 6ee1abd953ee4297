/*
 * Copies the launch intent's extras appId, deviceCode, channel and resultString into the matching
 * fields of the ScanCodeActivity passed to inject.
 */
package com.dravovo.wiki.module.scan;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ScanCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ScanCodeActivity substitute = (ScanCodeActivity)target;
    substitute.appId = substitute.getIntent().getStringExtra("appId");
    substitute.deviceCode = substitute.getIntent().getStringExtra("deviceCode");
    // A missing channel extra keeps the field's current value, which is 0 unless something set it
    // before inject runs.
    substitute.channel = substitute.getIntent().getIntExtra("channel", substitute.channel);
    substitute.resultString = substitute.getIntent().getStringExtra("resultString");
  }
}
