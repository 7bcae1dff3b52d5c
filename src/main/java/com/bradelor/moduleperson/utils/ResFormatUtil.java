package com.bradelor.moduleperson.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * The help pages from the ODM configuration name their texts and images by resource name. These
 * helpers turn such a name into the text or the image id of this app.
 */
public class ResFormatUtil {

    /**
     * The string resource called name, or name itself when no such string exists (a plain text).
     */
    public static String getResString(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    /**
     * The id of the image called name: a mipmap, or else a drawable; 0 when there is none. type is
     * the help row type that asks for the image.
     */
    public static int getIdMipmap(Context context, String name, int type) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return id;
    }
}
