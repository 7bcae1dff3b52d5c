/*
 * Lists the sources a purchase or package request can come from, each pairing the numeric code
 * sent as fromSource with a description, and maps a code back to its constant.
 */
package com.dalvafen.http.api.extraService;

public enum FromSourceType {

    EASYVISION_CLOUD_STORAGE(1, "易视网云存云卡"),
    LINKVISUAL_CLOUD_STORAGE(2, "LinkVisual云存"),
    TRAFFIC_RECHARGE(3, "流量充值"),
    KVS_CLOUD_STORAGE(4, "KVS云存"),
    AWS_OBJECT_RECOGNITION(5, "AWS物体识别"),
    AI_PUSH(6, "AI推送"),
    PAID_PREVIEW(7, "付费预览"),
    COMBO_PRODUCT(8, "组合商品"),
    CMIOT_CLOUD_STORAGE(9, "视联网云存"),
    OTHER(100, "其它");

    private final int code;
    private final String description;

    FromSourceType(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Scans values() in declaration order; an unknown code such as 42 returns OTHER, as does 100
     * itself.
     */
    public static FromSourceType fromCode(int code) {
        for (FromSourceType source : values()) {
            if (source.getCode() == code) {
                return source;
            }
        }
        return OTHER;
    }
}
