/*
 * Copies the "intent_mobile" string extra of the target InputVerifyCodeActivity's intent into its
 * mMobile field. ARouter's autowiring calls inject with the activity as target, and a missing
 * extra leaves mMobile null.
 */
package com.bradelor.moduleperson.activity.information;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter注解处理器生成的参数绑定辅助类
 */
public class InputVerifyCodeActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        InputVerifyCodeActivity substitute = (InputVerifyCodeActivity) target;
        substitute.mMobile = substitute.getIntent().getStringExtra("intent_mobile");
    }
}
