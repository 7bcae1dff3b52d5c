/*
 * Copies CloudBootActivity's launch extras into its fields: "extra" to the page URL, "esee_id" to
 * the device ID, "tag" to the boot page tag, and "timestamp" to the last bind time. When
 * "timestamp" is absent, the field keeps its current value, which starts as -1.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter注解处理器生成的参数绑定辅助类
 */
public class CloudBootActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CloudBootActivity substitute = (CloudBootActivity) target;
        substitute.mCloudBootPageUrl = substitute.getIntent().getStringExtra("extra");
        substitute.mDeviceID = substitute.getIntent().getStringExtra("esee_id");
        substitute.mDeviceLastBindTime = substitute.getIntent().getLongExtra("timestamp", substitute.mDeviceLastBindTime);
        substitute.mShowBootPageTag = substitute.getIntent().getStringExtra("tag");
    }
}
