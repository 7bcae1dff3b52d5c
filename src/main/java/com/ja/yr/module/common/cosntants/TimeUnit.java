/*
 * Gives durations in milliseconds, each one built from the one before it. For example, UNIT_DAY =
 * 1000*60*60*24 = 86,400,000 and UNIT_WEEK = 604,800,000, both within the int range. The fields
 * are not final.
 */
package com.ja.yr.module.common.cosntants;

public class TimeUnit {

    public static int UNIT_SECOND = 1000;                       //毫秒
    public static int UNIT_MINUTE = UNIT_SECOND * 60;           //每分钟
    public static int UNIT_HOUR = UNIT_MINUTE * 60;             //每小时
    public static int UNIT_DAY = UNIT_HOUR * 24;                //每天
    public static int UNIT_WEEK = UNIT_DAY * 7;                 //每周
}
