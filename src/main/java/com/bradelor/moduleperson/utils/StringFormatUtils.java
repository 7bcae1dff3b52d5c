package com.bradelor.moduleperson.utils;

import android.content.Context;

import com.bravora.modulesrc.SrcStringManager;

public class StringFormatUtils {

    /**
     * Describes a cloud plan: ceil is the number of days kept in the cyclic storage and length
     * the number of days the service runs.
     */
    public static String CloudCeil2String(Context context, int ceil, int length) {
        return context.getString(SrcStringManager.SRC_cloud_cyclic_storage_day, String.valueOf(ceil))
                + " - " + length + " " + context.getString(SrcStringManager.SRC_cloud_service_day);
    }
}
