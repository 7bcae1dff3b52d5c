package com.bravora.modulemain.mvpdisplay.presenter.constants;

/**
 * Payment channel of an order, identified by its code as the store page sends it (the pay types
 * of the user contracts: "1" WeChat Pay, "2" Alipay).
 */
public enum PayType {
    WECHAT("1", "微信支付"),
    ALIPAY("2", "支付宝"),
    UNKNOWN("-1", "未知");

    private final String code;
    private final String description;

    PayType(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * A code with no match, null included, maps to UNKNOWN, never null.
     */
    public static PayType fromCode(String code) {
        for (PayType type : PayType.values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
