/*
 * Folds server platform types 9 through 12 into 9, so ADFactory looks each of them up under one
 * registered platform entry; other values pass through unchanged.
 */
package com.dalvafen.modulelogin.ad.factory;

public class PlatformType {

    public static final int SERVER_PAT_TYPE_ADMOB_START = 9;//admob 平台起始类型
    public static final int SERVER_PAT_TYPE_ADMOB_END = 12;//admob 平台结束类型

    /**
     * 将 admob 范围内的类型统一映射为起始类型，其余类型原样返回
     */
    public static int getPlatformType(int patType) {
        int type = patType;
        if (patType >= SERVER_PAT_TYPE_ADMOB_START && patType <= SERVER_PAT_TYPE_ADMOB_END){
            type = SERVER_PAT_TYPE_ADMOB_START;
        }
        return type ;
    }

}
