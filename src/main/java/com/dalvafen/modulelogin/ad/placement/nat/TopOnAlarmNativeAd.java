/*
 * Alarm-screen form of the TopOn native child: it uses the TopOn alarm load rule, reports the
 * ALARM_NATIVE type and position 13, and keeps the parent's view height and width.
 */
package com.dalvafen.modulelogin.ad.placement.nat;

import android.content.Context;

import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.modulelogin.ad.rule.TopOnAlarmNativeRule;

public class TopOnAlarmNativeAd extends TopOnNativeAD {

    public TopOnAlarmNativeAd(Context context, IADPlatform platForm) {
        super(context, platForm);
        mRule = new TopOnAlarmNativeRule(this);
    }

    @Override
    public ADTYPE getAdType() {
        return ADTYPE.ALARM_NATIVE;
    }

    @Override
    protected int getAdViewHeight(int padding) {
        return super.getAdViewHeight(padding);
    }

    @Override
    protected int getAdViewWidth() {
        return super.getAdViewWidth();
    }

    @Override
    protected int getAdViewPadding() {
        return 0;
    }

    @Override
    protected int getPosition() {
        return 13;
    }
}
