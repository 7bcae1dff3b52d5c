package com.dalvafen.http.log.ans;

public class NoAdPopLogger extends CommonANSLogger implements
        NoAdPopCollector{

    @Override
    protected boolean verifySelf() {
        // 每次代码通路都要上报
        return true;
    }

    @Override
    public String getSource() {
        return "no_ad_pop";
    }

    @Override
    public void popTime(int popTime) {
        put("pop_time", popTime);
    }

    @Override
    public void popEcpm(double popEcpm) {
        put("pop_ecpm", popEcpm);
    }

    @Override
    public void popArpu(double popArpu) {
        put("pop_arpu", popArpu);
    }

    @Override
    public void strategyType(String strategyType) {
        put("strategy_type", strategyType);
    }

    @Override
    public void priceGroup(String priceGroup) {
        put("price_group", priceGroup);
    }

    @Override
    public void noAdTime(int noAdTime) {
        put("no_ad_time", noAdTime);
    }
}
