/*
 * One local file with its kind, duration and save time, plus two list flags: whether the list is
 * in select mode, and whether this file is ticked.
 */
package com.bradelor.moduleperson.pojo;

/**
 * A photo or recording saved on the phone.
 */
public class LocalResourceInfo {
    private String filePath;
    private boolean image;
    /**
     * Meaningful only when image is false; it is 0 until set.
     */
    private long videoDuration;
    private long time;
    /**
     * Select mode is stored on each item, so entering or leaving it means setting this flag on
     * every item of the list.
     */
    private boolean selectMode;
    private boolean checked;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isImage() {
        return image;
    }

    public void setImage(boolean image) {
        this.image = image;
    }

    /**
     * Length of a recording in milliseconds.
     */
    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * When the file was saved, in milliseconds.
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
