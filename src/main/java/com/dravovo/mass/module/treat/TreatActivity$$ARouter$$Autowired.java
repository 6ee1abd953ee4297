/*
 * Copies the launch Intent extras of a TreatActivity into its autowired fields when inject is
 * called with that activity. Each string field becomes null when its extra is missing.
 */
package com.dravovo.mass.module.treat;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class TreatActivity$$ARouter$$Autowired  implements ISyringe{
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        TreatActivity substitute = (TreatActivity)target;
        substitute.productName = substitute.getIntent().getStringExtra("productName");
        substitute.deviceAddress = substitute.getIntent().getStringExtra("deviceAddress");
        // The field's current value is passed as the default, so statusControl stays unchanged
        // when the Intent has no "statusControl" extra.
        substitute.statusControl = substitute.getIntent().getIntExtra("statusControl", substitute.statusControl);
        substitute.deviceUserId = substitute.getIntent().getStringExtra("deviceUserId");

    }
}
