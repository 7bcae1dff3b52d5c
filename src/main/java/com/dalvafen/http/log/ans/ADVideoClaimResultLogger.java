package com.dalvafen.http.log.ans;

import android.text.TextUtils;

/**
 * The result of claiming the reward of a video ad for a device: which package, which button.
 */
public class ADVideoClaimResultLogger extends CommonANSLogger implements TrialPackageLogCollector, ClickLogCollector {

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getSource() {
        return "ADVideoClaimResult";
    }

    @Override
    public void PackageType(String packageType) {
        if (!TextUtils.isEmpty(packageType)) {
            put("TrialPackageType", packageType);
        }
    }

    @Override
    public void click(int type) {
        put("Click", type);
    }
}
