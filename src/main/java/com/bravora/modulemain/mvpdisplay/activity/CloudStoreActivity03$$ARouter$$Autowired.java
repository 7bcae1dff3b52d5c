/*
 * Fills orderId of a CloudStoreActivity03 from the "INTENT_ORDER_ID" int extra of the intent that
 * opened it, when ARouter injects the screen.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter注解处理器生成的参数绑定辅助类
 */
public class CloudStoreActivity03$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a CloudStoreActivity03 or a subclass such as
        // CloudStoreDialogActivity; any other type fails the cast.
        CloudStoreActivity03 substitute = (CloudStoreActivity03) target;
        // A missing "INTENT_ORDER_ID" keeps the field's current value.
        substitute.orderId = substitute.getIntent().getIntExtra("INTENT_ORDER_ID", substitute.orderId);
    }
}
