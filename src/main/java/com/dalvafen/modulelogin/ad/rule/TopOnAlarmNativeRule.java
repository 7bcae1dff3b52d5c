package com.dalvafen.modulelogin.ad.rule;

import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.modulelogin.ad.placement.BaseAD;
import com.bravora.commonutils.cache.GlobalCache;

/**
 * Rule of the native ad in the alarm list: the TopOn native rule with the ALARM_NATIVE interval
 * and user limits.
 */
public class TopOnAlarmNativeRule extends TopOnNativeRule {

    public TopOnAlarmNativeRule(BaseAD ad) {
        super(ad);
    }

    @Override
    protected long getLimitOfLoadIntervalInMillis() {
        return GlobalCache.getADSetting().getShowLimitIntervalOf(ADTYPE.ALARM_NATIVE.getName()) * 1000L;
    }

    @Override
    protected boolean isLimitedByPushDevice() {
        return CommonRuleHelper.isDeviceTypeLimit(ADTYPE.ALARM_NATIVE);
    }

    @Override
    protected boolean isLimitedByNewUser() {
        return CommonRuleHelper.isNewUserLimit(ADTYPE.ALARM_NATIVE);
    }

    @Override
    protected boolean isLimitedByDealer() {
        return CommonRuleHelper.isDealerLimit(ADTYPE.ALARM_NATIVE);
    }
}
