/*
 * Holds a guide page's picture id and three alternative forms of its text: a resource id, a plain
 * String and a SpannableString. Nothing here chooses among them or checks that only one is set, so
 * the reader of the object decides which one applies.
 */
package com.dalvafen.device.pojo;

import android.text.SpannableString;
import java.io.Serializable;

/**
 * One page of a picture guide: a picture and its text (resource, plain or styled).
 */
public class GuideItemInfo implements Serializable {

    private int imageId;
    private int textId;
    private String textStr;
    private SpannableString spannableString;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public String getTextStr() {
        return textStr;
    }

    public void setTextStr(String textStr) {
        this.textStr = textStr;
    }

    public SpannableString getSpannableString() {
        return spannableString;
    }

    public void setSpannableString(SpannableString spannableString) {
        this.spannableString = spannableString;
    }
}
