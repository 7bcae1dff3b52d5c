package com.dalvafen.http.log.ans;

import com.dalvafen.http.utils.PackageListHelper;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.cache.HabitCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 报备手机中安装的App，距上次上报超过一天才再次上报
 *
 * <p><code>ANS.Source: CollectAppInformation</code></p>
 */
public class PackageInstallerListLogger extends CommonANSLogger {

    private final int UNIT_SECOND = 1000;

    private final int UNIT_MINUTE = 60 * UNIT_SECOND;

    private final int UNIT_HOUR = 60 * UNIT_MINUTE;

    private final int UNIT_DAY = 24 * UNIT_HOUR;

    private boolean verifySelf;

    @Override
    protected boolean verifySelf() {
        genPackageContent();
        return verifySelf;
    }

    @Override
    public String getAcceptPlatform() {
        return "ONLY_ANS";
    }

    @Override
    public String getSource() {
        return "CollectAppInformation";
    }

    @Override
    protected void afterUpload() {
        if (verifySelf) {
            GlobalCache.getADSetting().setObtainPackageTime(System.currentTimeMillis());
        }
    }

    private void genPackageContent() {
        if (HabitCache.isFirstInstall()) {
            verifySelf = false;
            return;
        }
        long lastReportTime = GlobalCache.getADSetting().getObtainPackageTime();
        HashMap<String, String> packages = PackageListHelper.getPackages();
        if (System.currentTimeMillis() - lastReportTime > UNIT_DAY && packages != null && !packages.isEmpty()) {

            List<String> nameList = new ArrayList<>();
            List<String> pkgList = new ArrayList<>();

            Iterator<String> iterator = packages.keySet().iterator();
            while (iterator.hasNext()) {
                String name = iterator.next();
                String pkg = packages.get(name);
                nameList.add(name);
                pkgList.add(pkg);
            }

            put("AppName__Array", nameList);
            put("AppPackageName__Array", pkgList);
            verifySelf = true;
        } else {
            verifySelf = false;
        }
    }
}
