package com.bravora.modulemain.pojo;

/**
 * One option of a multi-item window: the value it stands for, its title and, for options shown
 * with an icon, the icons for the unselected and selected state (0 when there is none).
 */
public class MultiItemData {

    private int value;
    private String title;
    private int unselectedImgResId;
    private int selectedImgResId;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnselectedImgResId() {
        return unselectedImgResId;
    }

    public void setUnselectedImgResId(int unselectedImgResId) {
        this.unselectedImgResId = unselectedImgResId;
    }

    public int getSelectedImgResId() {
        return selectedImgResId;
    }

    public void setSelectedImgResId(int selectedImgResId) {
        this.selectedImgResId = selectedImgResId;
    }
}
