package com.bravora.modulemain.pojo;

/**
 * One row of a setting list shown by SettingItemRecyclerAdapter: item type 0 is a group title,
 * other types a row with a title, an optional right text, a next arrow and a check mark.
 * key and channel belong to the screen that made the row.
 */
public class SettingItemInfo {
    private int itemType;
    private String title;
    private String rightText;
    private String key;
    private int channel;
    private boolean enablePadding;
    private boolean nextIcon = true;
    private boolean successIcon;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public boolean isEnablePadding() {
        return enablePadding;
    }

    public void setEnablePadding(boolean enablePadding) {
        this.enablePadding = enablePadding;
    }

    public boolean isNextIcon() {
        return nextIcon;
    }

    public void setNextIcon(boolean nextIcon) {
        this.nextIcon = nextIcon;
    }

    public boolean isSuccessIcon() {
        return successIcon;
    }

    public void setSuccessIcon(boolean successIcon) {
        this.successIcon = successIcon;
    }
}
