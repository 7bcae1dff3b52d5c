package com.bravora.modulemain.pojo;

import android.text.TextUtils;

/**
 * One choice of the alert message filter: a device (type 0, key = device id) or a message type
 * (type 1, key = the type name), the text and icon shown for it and whether it is chosen. Two choices are
 * the same when their type and key are.
 */
public class FilterTypeInfo {

    private final int type;
    private final String key;
    private final String desc;
    /**
     * Icon shown for a message type; 0 when the choice has none.
     */
    private final int iconResId;
    private boolean checked;

    public FilterTypeInfo(int type, String key, String desc) {
        this(type, key, desc, 0);
    }

    public FilterTypeInfo(int type, String key, String desc, int iconResId) {
        this.type = type;
        this.key = key;
        this.desc = desc;
        this.iconResId = iconResId;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FilterTypeInfo)) {
            return false;
        }
        FilterTypeInfo other = (FilterTypeInfo) o;
        return type == other.type && TextUtils.equals(key, other.key);
    }

    @Override
    public int hashCode() {
        return 31 * type + (key == null ? 0 : key.hashCode());
    }
}
