/*
 * A mutable bean with a plain getter and setter per field and no logic of its own, so what the
 * list shows is exactly what was set; fields never set stay 0, null or false.
 */
package com.bravora.modulemain.pojo;

/**
 * One permission of the share permission list: its icon, name and description, its permission
 * bit, whether the user may change it and whether it is granted.
 */
public class SharePermissionItemInfo {

    /**
     * A drawable resource id, 0 until set.
     */
    private int permissionIcon;
    private String permissionName;
    private String permissionDesc;
    /**
     * The permission bit is stored as given; this class does no bit tests or masking.
     */
    private int permissionType;
    private boolean canSelect;
    private boolean selected;

    public int getPermissionIcon() {
        return permissionIcon;
    }

    public void setPermissionIcon(int permissionIcon) {
        this.permissionIcon = permissionIcon;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public String getPermissionDesc() {
        return permissionDesc;
    }

    public void setPermissionDesc(String permissionDesc) {
        this.permissionDesc = permissionDesc;
    }

    public int getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * setSelected does not look at canSelect, so a permission the user may not change keeps its
     * value only where callers check isCanSelect before calling it.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
