/*
 * Holds one channel's id and two view flags. A new channel starts enabled and unchecked, and only
 * the two flags can change after that.
 */
package com.bradelor.moduleperson.pojo;

/**
 * One selectable channel of a device (id is zero based).
 */
public class ChannelInfo {
    /**
     * Set once in the constructor; there is no setter.
     */
    private int id;
    private boolean enabled = true;
    private boolean checked;

    public ChannelInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
