package com.bravora.modulemain.x350.bean;

import android.content.Context;
import android.text.TextUtils;

import com.bravora.modulemain.R;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

/**
 * The record (work) mode a device reports in its "WorkMode" option, as text for the settings
 * rows. "normalMode" has its own text; any other reported mode is shown as the device names it.
 */
public class X35VideoRecordMode {

    /**
     * "" when the device reports no work mode, so the caller can leave the row out.
     */
    public static String getCurrentWorkModeDesc(Context context, DeviceWrapper wrapper) {
        if (wrapper == null || wrapper.getDevice() == null || wrapper.getDevice().getOptions() == null) {
            return "";
        }
        String workMode = wrapper.getDevice().getOptions().getWorkMode(false);
        if (TextUtils.isEmpty(workMode)) {
            return "";
        }
        if ("normalMode".equals(workMode)) {
            return context.getString(R.string.main_work_mode_normal);
        }
        return workMode;
    }
}
