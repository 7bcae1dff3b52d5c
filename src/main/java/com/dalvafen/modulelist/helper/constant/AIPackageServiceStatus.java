/*
 * Lists the four states an AI service can be in for a device, each carrying a fixed Chinese label
 * returned by getDescription.
 */
package com.dalvafen.modulelist.helper.constant;

/**
 * AI 服务的状态
 */
public enum  AIPackageServiceStatus {

    /** 不支持 */
    NOT_SUPPORTED("不支持"),

    /** 未开通 */
    NOT_ACTIVATED("未开通"),

    /** 服务中 */
    IN_SERVICE("服务中"),

    /** 已过期 */
    EXPIRED("已过期");

    private final String description;

    AIPackageServiceStatus(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
