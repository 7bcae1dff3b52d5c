/*
 * Holds the state of one entry in a device-adding form: a tag, a title resource id, text content
 * and hints, up to two image ids, a checked state and display flags. Each constructor fixes the
 * entry's Type from the arguments it takes. Type has no setter, so an entry's kind never changes
 * after construction. Most other fields have plain getters and setters that callers change while
 * the form is edited. Two getters derive their result: getImageId chooses between two image ids by
 * isFirstImage, and getContent returns hintContent instead of content while isCustomHint is set.
 */
package com.dalvafen.device.pojo;

import java.io.Serializable;

public class DeviceAddItemInfo implements Serializable {
    /**
     * Fixed id so serialized instances stay readable after compatible changes to the field set.
     */
    private static final long serialVersionUID = 3963791577315279314L;
    /**
     * Has no setter and is assigned only by constructors; the (titleId, imageId) constructor
     * leaves it null.
     */
    private String tag;

    private boolean isFirstImage;
    private boolean isChecked;
    private boolean isContentEnabled;
    private boolean isContentHided;
    private boolean forceFocusable;
    private boolean isActionDone;
    private boolean isEditAction;
    private boolean isCustomHint;
    private boolean showDividerLine;

    private int titleId;
    private int contentHintId;
    private int imageId1;
    private int imageId2;
    private int contentMaxLength;

    private String content;
    private String contentHint;
    private String hintContent;
    private String desc;

    /**
     * Decided by which constructor is called and never reassigned, so the entry's kind is fixed
     * for its lifetime.
     */
    private Type type;

    private boolean requestFocus;

    /**
     * The hint comes in as a resource id here, so contentHint stays null; the next constructor
     * takes the hint as text instead and leaves contentHintId at 0.
     */
    public DeviceAddItemInfo(String tag, int titleId, String content, int contentHintId, boolean isContentEnabled) {
        this.tag = tag;
        this.type = Type.GROUP_TV_EDT;
        this.titleId = titleId;
        this.content = content;
        this.contentHintId = contentHintId;
        this.isContentEnabled = isContentEnabled;
    }

    public DeviceAddItemInfo(String tag, int titleId, String content, String contentHint, boolean isContentEnabled) {
        this.tag = tag;
        this.type = Type.GROUP_TV_EDT;
        this.titleId = titleId;
        this.content = content;
        this.contentHint = contentHint;
        this.isContentEnabled = isContentEnabled;
    }

    /**
     * With isCustomHint false this gives the same GROUP_TV_EDT entry as the constructor above;
     * true selects GROUP_TV_EDT_TV and makes getContent read hintContent.
     */
    public DeviceAddItemInfo(String tag, int titleId, String content, String contentHint, boolean isContentEnabled ,boolean isCustomHint) {
        this.tag = tag;
        this.isCustomHint = isCustomHint;
        this.type = isCustomHint ? Type.GROUP_TV_EDT_TV : Type.GROUP_TV_EDT;
        this.titleId = titleId;
        this.content = content;
        this.contentHint = contentHint;
        this.isContentEnabled = isContentEnabled;
    }

    /**
     * Sets isFirstImage to true, so getImageId returns imageId1 until setFirstImage(false)
     * switches it to imageId2.
     */
    public DeviceAddItemInfo(String tag, int titleId, String content, int contentHintId, boolean isContentEnabled, boolean isContentHided, int imageId1, int imageId2) {
        this.tag = tag;
        this.type = Type.GROUP_TV_EDT_IV;
        this.titleId = titleId;
        this.content = content;
        this.contentHintId = contentHintId;
        this.isContentEnabled = isContentEnabled;
        this.isContentHided = isContentHided;
        this.imageId1 = imageId1;
        this.imageId2 = imageId2;
        this.isFirstImage = true;
    }

    /**
     * Takes no content, so content stays null and only the checked state carries a value.
     */
    public DeviceAddItemInfo(String tag, int titleId, boolean isChecked, boolean isContentEnabled) {
        this.tag = tag;
        this.type = Type.GROUP_TV_SB;
        this.titleId = titleId;
        this.isChecked = isChecked;
        this.isContentEnabled = isContentEnabled;
    }

    /**
     * The single image is stored as imageId1 with isFirstImage true, so getImageId and getImageId1
     * both return it.
     */
    public DeviceAddItemInfo(String tag, int titleId, String content, boolean isContentEnabled, int imageId) {
        this.tag = tag;
        this.type = Type.GROUP_TV_TV_IV;
        this.titleId = titleId;
        this.content = content;
        this.isContentEnabled = isContentEnabled;
        this.imageId1 = imageId;
        this.isFirstImage = true;
    }

    /**
     * Sets no tag or content and leaves isContentEnabled and isFirstImage false.
     */
    public DeviceAddItemInfo(int titleId, int imageId) {
        this.type = Type.GROUP_IV_TV;
        this.titleId = titleId;
        this.imageId1 = imageId;
    }

    public boolean isRequestFocus() {
        return requestFocus;
    }

    public void setRequestFocus(boolean requestFocus) {
        this.requestFocus = requestFocus;
    }

    public String getTag() {
        return tag;
    }

    public Type getType() {
        return type;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getContentHintId() {
        return contentHintId;
    }

    public void setContentHintId(int contentHintId) {
        this.contentHintId = contentHintId;
    }

    public boolean isContentEnabled() {
        return isContentEnabled;
    }

    public void setContentEnabled(boolean contentEnabled) {
        isContentEnabled = contentEnabled;
    }

    /**
     * Example: with imageId1 = A and imageId2 = B, this returns A while isFirstImage is true and B
     * after setFirstImage(false). Only the two constructors that pass image ids alongside a tag
     * start with isFirstImage true.
     */
    public int getImageId() {
        return isFirstImage ? imageId1 : imageId2;
    }

    public int getImageId1() {
        return imageId1;
    }

    /**
     * Always writes imageId1, whatever isFirstImage is, so getImageId only returns the new value
     * while isFirstImage is true.
     */
    public void setImageId(int imageId) {
        this.imageId1 = imageId;
    }

    public int getImageId2() {
        return imageId2;
    }

    public void setImageId2(int imageId) {
        this.imageId2 = imageId;
    }

    public boolean isFirstImage() {
        return isFirstImage;
    }

    public void setFirstImage(boolean firstImage) {
        isFirstImage = firstImage;
    }

    /**
     * While isCustomHint is set, the result is hintContent. Values written by setContent are kept
     * but are not returned until isCustomHint is cleared.
     */
    public String getContent() {
        if (isCustomHint){
            return hintContent;
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isContentHided() {
        return isContentHided;
    }

    public void setContentHided(boolean contentHided) {
        isContentHided = contentHided;
    }

    public String getContentHint() {
        return contentHint;
    }

    public void setContentHint(String contentHint) {
        this.contentHint = contentHint;
    }

    public boolean isForceFocusable() {
        return forceFocusable;
    }

    public void setForceFocusable(boolean forceFocusable) {
        this.forceFocusable = forceFocusable;
    }

    /**
     * No constructor sets this, so it stays 0 unless a caller assigns it.
     */
    public void setContentMaxLength(int contentMaxLength) {
        this.contentMaxLength = contentMaxLength;
    }

    public int getContentMaxLength() {
        return contentMaxLength;
    }

    public boolean isActionDone() {
        return isActionDone;
    }

    public void setActionDone(boolean actionDone) {
        isActionDone = actionDone;
    }

    public boolean isEditAction() {
        return isEditAction;
    }

    public void setEditAction(boolean editAction) {
        isEditAction = editAction;
    }

    public boolean isCustomHint() {
        return isCustomHint;
    }

    /**
     * Changes only which field getContent reads; type keeps the value chosen at construction.
     */
    public void setCustomHint(boolean customHint) {
        isCustomHint = customHint;
    }

    public String getHintContent() {
        return hintContent;
    }

    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isShowDividerLine() {
        return showDividerLine;
    }

    public void setShowDividerLine(boolean showDividerLine) {
        this.showDividerLine = showDividerLine;
    }

    /**
     * One constant per kind of entry. GROUP_TV_EDT comes from three constructors: the two that
     * take a hint, and the custom-hint constructor when isCustomHint is false.
     */
    public enum Type {
        GROUP_TV_EDT,
        GROUP_TV_EDT_IV,
        GROUP_TV_SB,
        GROUP_TV_TV_IV,
        GROUP_TV_EDT_TV,
        GROUP_IV_TV
    }

}
