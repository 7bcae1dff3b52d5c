package com.bravora.modulemain.mvpdisplay.presenter.constants;

/**
 * Business type of an order, identified by its numeric code (the order types of the user
 * contracts: 1 cloud storage, 6 AI warning service).
 */
public enum OrderType {
    CMCC_CLOUD_STORAGE(1, "云存储"),
    AI_WARNING_PACKAGE(6, "AI服务"),
    UNKNOWN(-1, "未知");

    private final int code;
    private final String description;

    OrderType(int code, String description) {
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
     * A code with no match maps to UNKNOWN, never null.
     */
    public static OrderType fromCode(int code) {
        for (OrderType type : OrderType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
