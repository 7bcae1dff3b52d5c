package com.bravora.modulemain.x350.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.bravora.commonutils.adapter.quick.MultiItemEntity;
import com.bravora.modulemain.BR;

/**
 * A row of the night-vision mode screen: a title (type 3), the preview picture of the chosen mode
 * (type 5) or a mode to choose (type 6) with its text, description, picture and the mode key sent
 * to the device. lastItem marks the last mode of the list; recommendShow marks the recommended
 * one.
 */
public class X35DevNightMode extends BaseObservable implements MultiItemEntity {

    private final int itemType;
    private String title;
    private String desc;
    private int imgId;
    private String key;
    private boolean lastItem;
    private boolean recommendShow;

    public X35DevNightMode(int itemType, String title, String desc) {
        this.itemType = itemType;
        this.title = title;
        this.desc = desc;
    }

    public X35DevNightMode(int itemType, int imgId, String key) {
        this.itemType = itemType;
        this.imgId = imgId;
        this.key = key;
    }

    public X35DevNightMode(int itemType, String title, String desc, int imgId, String key) {
        this(itemType, title, desc, imgId, key, false);
    }

    public X35DevNightMode(int itemType, String title, String desc, int imgId, String key, boolean lastItem) {
        this.itemType = itemType;
        this.title = title;
        this.desc = desc;
        this.imgId = imgId;
        this.key = key;
        this.lastItem = lastItem;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    @Bindable
    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
        notifyPropertyChanged(BR.imgId);
    }

    @Bindable
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
        notifyPropertyChanged(BR.key);
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public boolean isRecommendShow() {
        return recommendShow;
    }

    public void setRecommendShow(boolean recommendShow) {
        this.recommendShow = recommendShow;
    }
}
