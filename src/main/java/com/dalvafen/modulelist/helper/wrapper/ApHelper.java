/*
 * Gives a device wrapper access to the AP Wi-Fi info cached on disk as JSON. The constructor loads
 * it through refresh, getSsid and isEnable read the loaded copy, and clear deletes both the file
 * and that copy. The file path depends on the current user name and the device UID and is worked
 * out again on every call.
 */
package com.dalvafen.modulelist.helper.wrapper;

import com.nordatra.base.encryption.MD5Utils;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.modulelist.absInterface.ApAPI;
import com.dalvafen.modulelist.pojo.list.ApInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.FileUtil;

import java.io.File;

/**
 * Reads the AP Wi-Fi file that the add-device flow writes for a temporary device
 * (cache "tmp/" + MD5("AP" + user name + eseeid)).
 */
public class ApHelper implements ApAPI {

    private final DeviceWrapper mWrapper;
    private ApInfo mApInfo;

    public ApHelper(DeviceWrapper wrapper) {
        mWrapper = wrapper;
        // Loading here means isEnable and getSsid answer correctly right after construction; call
        // refresh again if the file changes.
        refresh();
    }

    private String getPath() {
        // Because the path is rebuilt on each call, a change of signed-in user makes refresh and
        // clear use a different file.
        return FileUtil.getCacheDir("tmp/"
                + MD5Utils.encode(("AP" + UserCache.getInstance().getUserName() + mWrapper.getUID()).getBytes()));
    }

    @Override
    public boolean isEnable() {
        // Both are needed: cached info alone does not enable the helper unless the device is also
        // temporary.
        return mApInfo != null && mWrapper.isTemporaryDev();
    }

    @Override
    public String getSsid() {
        return mApInfo == null ? null : mApInfo.getSsid();
    }

    @Override
    public void refresh() {
        String json = FileUtil.readFileToString(getPath());
        // A missing or unreadable file leaves the info null, which disables the helper.
        mApInfo = json == null ? null : JsonUtils.fromJson(json, ApInfo.class);
    }

    @Override
    public void clear() {
        File file = new File(getPath());
        if (file.exists()) {
            // The result of delete is ignored; the in-memory copy is cleared either way.
            file.delete();
        }
        mApInfo = null;
    }
}
