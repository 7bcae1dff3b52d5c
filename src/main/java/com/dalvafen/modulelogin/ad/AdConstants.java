/*
 * Shared ad constants: interstitial display style codes and a local map key name.
 */
package com.dalvafen.modulelogin.ad;

public class AdConstants {
    public static int INTER_AD_SHOW_STYLE_NORMAL = 0; //普通插屏
    public static final int INTER_AD_SHOW_STYLE_NATIVE = 1; //使用原生广告样式插屏
    public static String TOPON_LOCAL_MAP_KEY_CONTEXT = "topon_local_map_key_context";
}
