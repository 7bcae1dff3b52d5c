/*
 * Keeps the state of one setting row as an observable bean for data binding. Each setter stores
 * its value and then calls notifyChange, which marks every property of the item as changed, so the
 * bound row redraws all its views, not only the one that changed. The with methods call the same
 * setters, or store and notify themselves, and return the item, so a row can be built in one chain
 * after its constructor. The row type is fixed at construction and read through getItemType from
 * MultiItemEntity.
 */
package com.bravora.modulemain.pojo;

import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;

import com.bravora.commonutils.adapter.quick.MultiItemEntity;

/**
 * One row of a device setting list. The item type picks the row layout (0 common, 1 section,
 * 2 checkbox, 3 copy text, 4 check, 5 simple check, 6 link text, 7 single, 8 image title,
 * 9 seek bar); the tag names the row for the view model. A change is pushed to the bound row.
 */
public class X35SettingItem extends BaseObservable implements MultiItemEntity {

    private int itemType;
    /**
     * A CharSequence, so a styled title keeps its spans; the constructors pass a String.
     */
    private CharSequence title;
    private String subTitle;
    private String rightText;
    private int titleColor;
    private int rightTextColor;
    private Drawable rightTextBg;
    private int rightIconId;
    private String itemTag;
    private boolean checked;
    /**
     * checkable, clickable and showNext start true, so a new row has them on until a set or with
     * call turns them off.
     */
    private boolean checkable = true;
    private boolean clickable = true;
    private boolean showNext = true;
    private boolean largeRightText;
    /**
     * Starts at 1.0f, fully opaque, until setAlpha changes it.
     */
    private float alpha = 1.0f;
    private int seekBarProgress;
    /**
     * itemStartImg and imgItemBgColor start at -1, not at the 0 the other int fields start at.
     */
    private int itemStartImg = -1;
    private String imgItemStartDec;
    private int imgItemBgColor = -1;

    public X35SettingItem(int itemType, String title) {
        // Delegates with a null subtitle.
        this(itemType, title, null);
    }

    public X35SettingItem(int itemType, String title, String subTitle) {
        this.itemType = itemType;
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        // notifyChange comes after the store, so bound views that reread the item see the new
        // title.
        notifyChange();
    }

    public X35SettingItem withTitle(String title) {
        setTitle(title);
        return this;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(CharSequence subTitle) {
        // Stored as a String, so any spans of a styled CharSequence are dropped here; null stays
        // null instead of becoming the text "null".
        this.subTitle = subTitle == null ? null : subTitle.toString();
        notifyChange();
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        notifyChange();
    }

    public X35SettingItem withRightText(String rightText) {
        setRightText(rightText);
        return this;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        notifyChange();
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        notifyChange();
    }

    public X35SettingItem withRightTextColor(int rightTextColor) {
        setRightTextColor(rightTextColor);
        return this;
    }

    public Drawable getRightTextBg() {
        return rightTextBg;
    }

    public void setRightTextBg(Drawable rightTextBg) {
        this.rightTextBg = rightTextBg;
        notifyChange();
    }

    public int getRightIconId() {
        return rightIconId;
    }

    public X35SettingItem withRightIconId(int rightIconId) {
        // Stores the field and notifies itself, with the same effect as a setter call.
        this.rightIconId = rightIconId;
        notifyChange();
        return this;
    }

    public String getItemTag() {
        return itemTag;
    }

    public X35SettingItem withItemTag(String itemTag) {
        // Unlike the other with methods, this calls no notifyChange, so setting a tag on an
        // already bound row does not refresh it.
        this.itemTag = itemTag;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        notifyChange();
    }

    public X35SettingItem withChecked(boolean checked) {
        // Goes through setChecked, so the change is also pushed to the bound row.
        setChecked(checked);
        return this;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        notifyChange();
    }

    public boolean isClickable() {
        return clickable;
    }

    public X35SettingItem withClickable(boolean clickable) {
        this.clickable = clickable;
        notifyChange();
        return this;
    }

    public boolean isShowNext() {
        return showNext;
    }

    public X35SettingItem withShowNext(boolean showNext) {
        this.showNext = showNext;
        notifyChange();
        return this;
    }

    public boolean isLargeRightText() {
        return largeRightText;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        notifyChange();
    }

    public int getSeekBarProgress() {
        return seekBarProgress;
    }

    public void setSeekBarProgress(int seekBarProgress) {
        // The value is stored as given, with no clamping to a range.
        this.seekBarProgress = seekBarProgress;
        notifyChange();
    }

    public int getItemStartImg() {
        return itemStartImg;
    }

    public String getImgItemStartDec() {
        return imgItemStartDec;
    }

    public int getImgItemBgColor() {
        return imgItemBgColor;
    }
}
