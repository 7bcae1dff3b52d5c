package com.bravora.modulemain.pojo;

import com.dalvafen.bussiness.device.event.EventProperty;

/**
 * One row of the record thumbnail strip: item type 0 is a recording made from an
 * {@link EventProperty} (times in seconds, type 1 a plain recording), item type 1 a filler at
 * either end of the strip.
 */
public class RecordItemInfoV2 {
    private final int itemType;
    private int startTime;
    private int endTime;
    private int duration;
    private int type;
    private String thumbnail;
    private boolean selected;

    public RecordItemInfoV2(int itemType) {
        this.itemType = itemType;
    }

    public RecordItemInfoV2(EventProperty property) {
        this.itemType = 0;
        if (property != null) {
            this.startTime = property.getStartTime();
            this.endTime = property.getEndTime();
            this.duration = property.getDuration();
            this.type = property.getType();
        }
    }

    public int getItemType() {
        return itemType;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getType() {
        return type;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
