package com.dalvafen.http.log.ans;

import java.util.List;

public class PersonalizedAdSettingLogger extends CommonANSLogger implements PersonalizedAdSettingCollector {

    private Boolean mStatus = null;

    private List<String> mDealer2Model;

    @Override
    protected boolean verifySelf() {
        // 生成内容时需要用到status，必须已记录
        return mStatus != null;
    }

    @Override
    public String getSource() {
        return "PersonalizedAd_Setting";
    }

    @Override
    public void recordStatus(boolean status) {
        mStatus = status;
    }

    @Override
    public void recordDealerModel(List<String> dealer2Model) {
        mDealer2Model = dealer2Model;
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();
        put("Status", mStatus ? "开" : "关");
        put("dealer_model", mDealer2Model);
        appendYrLabel();
    }
}
