package com.dalvafen.device.pojo.task;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The JSON a TUTK device code carries: its UID and channel count.
 */
public class TutkQRCodeInfo implements Serializable {

    private String DUID;
    private int ChNum;

    public String getDUID() {
        return DUID;
    }

    public int getChNum() {
        return ChNum;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(DUID);
    }
}
