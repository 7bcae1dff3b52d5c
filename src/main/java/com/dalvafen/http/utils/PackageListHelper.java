package com.dalvafen.http.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dalvafen.http.ModuleHttp;
import com.dalvafen.http.log.ans.PackageInstallerListLogger;

import java.util.HashMap;
import java.util.List;

/**
 * The apps the user installed on the phone (name → package), and their report.
 */
public class PackageListHelper {

    /**
     * Apps that are not part of the system, by their label; null before the module has a context.
     */
    public static HashMap<String, String> getPackages() {
        if (ModuleHttp.getContext() == null) {
            return null;
        }
        PackageManager pm = ModuleHttp.getContext().getPackageManager();
        HashMap<String, String> packages = new HashMap<>();
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        for (ApplicationInfo app : apps) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packages.put(String.valueOf(pm.getApplicationLabel(app)), app.packageName);
            }
        }
        return packages;
    }

    /**
     * Reports the list; the logger itself decides whether a day has passed since the last report.
     */
    public static void report() {
        new PackageInstallerListLogger().upload();
    }
}
