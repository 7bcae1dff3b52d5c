/*
 * Uploads the city code from LocationUtil as "area" under the event "regionalSensitivity". A code
 * of 0 means there is no location, and nothing is uploaded then.
 */
package com.ja.yr.module.collection.event.busi;

import com.ja.yr.module.collection.base.BaseCollection;
import com.ja.yr.module.collection.utils.LocationUtil;

/**
 * 地区敏感度
 *      事件内容参数：
 *          area 地区code
 */
public class RegionalSensitivity extends BaseCollection {

    @Override
    public void start() {
        int cityCode = LocationUtil.instance().getCityCode();
        if (cityCode == 0)
            return;
        // getCityCode is called a second time here, so the value that is uploaded comes from this
        // call rather than from the one that was checked.
        put("area", LocationUtil.instance().getCityCode());
        upload();
    }

    @Override
    public String getEvent() {
        return "regionalSensitivity";
    }
}
