/*
 * Cached thumbnail of one device channel, found by key plus channel, with its image path and
 * capture time. It keeps two size pairs: sourceWidth/sourceHeight and width/height. fishParams has
 * a getter only, so no method here replaces the list, and callers get the stored reference itself.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * Thumbnail of one device channel kept on the phone: the image file, when it was taken, its size, and the fish-eye parameters of the picture.
 */
public class ThumbInfo extends BaseInfo {
    private String key;
    private int channel;
    private String path;
    /**
     * A long with no unit fixed by this class. Code that compares thumbnail ages must use the same
     * unit it was written with.
     */
    private long time;
    private boolean panoramaPreload;
    /**
     * The source size and the width/height pair are stored independently, and nothing here keeps
     * them in proportion or checks them.
     */
    private int sourceWidth;
    private int sourceHeight;
    private int width;
    private int height;
    private List<FishParam> fishParams;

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isPanoramaPreload() {
        return panoramaPreload;
    }

    public void setPanoramaPreload(boolean panoramaPreload) {
        this.panoramaPreload = panoramaPreload;
    }

    public int getSourceWidth() {
        return sourceWidth;
    }

    public void setSourceWidth(int sourceWidth) {
        this.sourceWidth = sourceWidth;
    }

    public int getSourceHeight() {
        return sourceHeight;
    }

    public void setSourceHeight(int sourceHeight) {
        this.sourceHeight = sourceHeight;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<FishParam> getFishParams() {
        return fishParams;
    }
}
