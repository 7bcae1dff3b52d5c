/*
 * Carries one list entry's display data as four int fields with plain accessors and no logic.
 * Every field reads 0 until set, so whoever builds an entry must set each id the row will show
 * before handing it to the list.
 */
package com.dalvafen.device.pojo;

import java.io.Serializable;

/**
 * One entry of the device type lists: text, picture and description resources, and the row kind.
 */
public class DeviceTypeInfo implements Serializable {

    private int itemType;
    private int textId;
    private int imgId;
    private int descriptionId;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public int getDescriptionId() {
        return descriptionId;
    }

    public void setDescriptionId(int descriptionId) {
        this.descriptionId = descriptionId;
    }
}
