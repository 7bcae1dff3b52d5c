/*
 * Translates in-app ad type codes and ad platform codes, as static lookups, into the codes used
 * when reporting logger events; any code without a mapping gives -1.
 */
package com.dalvafen.modulelogin.ad;

public class YrAdsUtil {

    /**
     * The public platform codes share one numbering with the private ones below; the values run
     * from 1 to 12, plus 16 and 19.
     */
    public static final int JA_GATHER_PLATFORM_JAD = 16;
    public static final int JA_GATHER_AD_PLATFORM_GRO_MORE = 6;
    public static final int JA_GATHER_AD_PLATFORM_HUA_WEI = 7;
    public static final int JA_GATHER_AD_PLATFORM_OPPO = 8;
    public static final int JA_GATHER_AD_PLATFORM_QU_MENG = 9;
    public static final int JA_GATHER_AD_PLATFORM_TIAN_MU = 10;
    public static final int JA_GATHER_AD_PLATFORM_XIAO_MI = 11;
    public static final int JA_GATHER_AD_PLATFORM_PDD = 12;
    public static final int JA_GATHER_AD_PLATFORM_UBIX = 19;

    /**
     * 广告类型
     */
    private static final int JA_GATHER_AD_NATIVE = 1;
    private static final int JA_GATHER_AD_REWARD = 2;
    private static final int JA_GATHER_AD_BANNER = 3;
    private static final int JA_GATHER_AD_INTER = 4;
    private static final int JA_GATHER_AD_SPLASH = 5;

    /**
     * 广告平台
     */
    private static final int JA_GATHER_AD_PLATFORM_CSJ = 1;
    private static final int JA_GATHER_AD_PLATFORM_GDT = 2;
    private static final int JA_GATHER_AD_PLATFORM_ADMOB = 3;
    private static final int JA_GATHER_AD_PLATFORM_KS = 4;
    private static final int JA_GATHER_AD_PLATFORM_BD = 5;

    /**
     * 转换广告类型埋点
     */
    public static int transformAdTypeLogger(int type) {
        // Only splash and native are mapped: for example, splash 5 gives 0 and native 1 gives 3,
        // while banner 3, reward 2 and interstitial 4 fall through to -1.
        switch (type) {
            case JA_GATHER_AD_SPLASH:
                return 0;
            case JA_GATHER_AD_NATIVE:
                return 3;
        }
        return -1;

    }

    /**
     * 转换平台类型埋点
     */
    public static int transformPlatformLogger(int type) {
        // This code is checked before the switch. For example, 16 gives 100731, PDD 12 goes
        // through the switch to 199999, and an unlisted 13 gives -1.
        if (type == JA_GATHER_PLATFORM_JAD) {
            return 100731;
        }
        switch (type) {
            case JA_GATHER_AD_PLATFORM_CSJ:
                return 15;
            case JA_GATHER_AD_PLATFORM_GDT:
                return 8;
            case JA_GATHER_AD_PLATFORM_ADMOB:
                return 2;
            case JA_GATHER_AD_PLATFORM_KS:
                return 28;
            case JA_GATHER_AD_PLATFORM_BD:
                return 22;

            case JA_GATHER_AD_PLATFORM_XIAO_MI:
                return 49;
            case JA_GATHER_AD_PLATFORM_GRO_MORE:
                return 46;
            case JA_GATHER_AD_PLATFORM_HUA_WEI:
                return 39;
            case JA_GATHER_AD_PLATFORM_OPPO:
                return 100449;
            case JA_GATHER_AD_PLATFORM_QU_MENG:
                return 100454;
            case JA_GATHER_AD_PLATFORM_TIAN_MU:
                return 199998;
            case JA_GATHER_AD_PLATFORM_PDD:
                return 199999;
            case JA_GATHER_AD_PLATFORM_UBIX:
                return 100524;
        }
        return -1;

    }
}
