package com.dalvafen.http.log.ans;

import android.text.TextUtils;

public class Free4GTrafficCardLogger extends CommonANSLogger implements TrialPackageLogCollector, ClickLogCollector {

    private String packageType;

    @Override
    protected boolean verifySelf() {
        return !TextUtils.isEmpty(packageType);
    }

    @Override
    public String getSource() {
        return "Free4GTraffic_card";
    }

    @Override
    public void PackageType(String packageType) {
        this.packageType = packageType;
    }

    @Override
    public void click(int value) {
        switch (value) {
            case 1:
                put("Click", "充值");
                break;
            case 2:
                put("Click", "流量卡片");
                break;
            default:
                break;
        }
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();
        if (!TextUtils.isEmpty(this.packageType)) {
            put("TrialPackageType", packageType);
        }
    }
}
