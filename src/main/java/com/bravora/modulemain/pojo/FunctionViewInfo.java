package com.bravora.modulemain.pojo;

/**
 * One function button of the live and playback screens (sound, snapshot, record, talk, …): its
 * function key, its images for the normal and pressed state, its label and label colour, and
 * whether it is pressed (on) and enabled. position is its place in its bar.
 */
public class FunctionViewInfo {

    private final int key;
    private int position;
    private boolean pressed;
    private boolean enabled = true;
    private int imageResId;
    private int pressedImageResId;
    private int contentResId;
    private int contentColorResId;
    /**
     * A label text that replaces the label of contentResId; null keeps that label.
     */
    private String content;

    public FunctionViewInfo(int key, int imageResId, int pressedImageResId, int contentResId) {
        this.key = key;
        this.imageResId = imageResId;
        this.pressedImageResId = pressedImageResId;
        this.contentResId = contentResId;
    }

    public int getKey() {
        return key;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setPressedImageResId(int pressedImageResId) {
        this.pressedImageResId = pressedImageResId;
    }

    /**
     * The image of the current state; a button without a pressed image keeps its normal one.
     */
    public int getCurrentImageResId() {
        return pressed && pressedImageResId != 0 ? pressedImageResId : imageResId;
    }

    public int getContentResId() {
        return contentResId;
    }

    public void setContentResId(int contentResId) {
        this.contentResId = contentResId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentColorResId() {
        return contentColorResId;
    }

    public void setContentColorResId(int contentColorResId) {
        this.contentColorResId = contentColorResId;
    }

    @Override
    public String toString() {
        return "FunctionViewInfo{key=" + key + ", position=" + position + ", pressed=" + pressed
                + ", enabled=" + enabled + '}';
    }
}
