/*
 * Renewal modes, each with an integer code and a text description. fromCode scans values() in
 * declaration order and returns the first constant whose code matches.
 */
package com.bravora.modulemain.mvpdisplay.presenter.constants;

public enum Renewal {
    SINGLE_PURCHASE(0, "单次购买"),
    AUTO_RENEWAL(1, "自动续费"),
    UNKNOWN(-1, "未知");

    private final int code;
    private final String description;

    Renewal(int code, String description) {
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
     * An unmatched code, such as 5, falls through to UNKNOWN. A code of -1 also returns UNKNOWN,
     * so the two cases look the same.
     */
    public static Renewal fromCode(int code) {
        for (Renewal status : Renewal.values()) {
            if (status.getCode() == code) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
