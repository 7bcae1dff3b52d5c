/*
 * Keeps an in-memory index of cached thumbnail file paths, keyed first by a device key string and
 * then by channel number, and keeps at most one file per key and channel on disk by deleting
 * whichever file loses. syncThumb rebuilds the index from the cache directory by parsing file
 * names, and putThumb adds entries at run time; both go through TotalThumbInfo, which holds one
 * DeviceThumbInfo per key. Thumbnails flagged as panorama preload skip this index and go to the
 * device controller from OpenAPIManager, and getThumb with a callback reads them back from there
 * asynchronously.
 */
package com.dalvafen.http.manager;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.nordatra.base.log.JALog;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.http.pojo.device.ThumbListInfo;
import com.bravora.commonutils.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThumbManager {

    private static final String TAG = "ThumbManager";

    /**
     * Index owned by this instance; a ThumbManager built with the public constructor gets its own
     * empty index, separate from the shared one.
     */
    private TotalThumbInfo mTotalThumbInfo;
    /**
     * Shared instance, filled lazily by instance().
     */
    private static ThumbManager mThumbManager;

    /**
     * Receives the panorama-preload entry found by the asynchronous getThumb, or null when none
     * was found.
     */
    public interface OnThumbCallback {
        void onThumb(ThumbInfo info);
    }

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static ThumbManager instance() {
        if (mThumbManager == null) mThumbManager = new ThumbManager();
        return mThumbManager;
    }

    /**
     * Never creates the instance, so this returns null until instance() has run once.
     */
    public static ThumbManager getInstance() {
        return mThumbManager;
    }

    public ThumbManager() {
        mTotalThumbInfo = new TotalThumbInfo();
    }

    /**
     * 同步本地保存的缩略图信息
     */
    public void syncThumb() {

        // Nothing to sync when the cache directory is absent, so the index stays as it is.
        File dir = new File(FileUtil.getCacheThumbDir());
        if (!dir.exists()) return;

        // listFiles returns null when the path is not a directory or cannot be read, which the
        // next check treats like an empty directory.
        File[] files = dir.listFiles();
        if (null == files || files.length == 0) return;

        List<ThumbInfo> list = new ArrayList<>();
        for (File file : files) {
            // Empty files are removed from disk and never indexed; length() is also 0 for a file
            // that has vanished since listing.
            if (file.length() <= 0) {
                file.delete();
                continue;
            }
            // file name: time_channel_key[_panoramaPreload]
            String[] information = file.getName().split("_");
            if (information != null && information.length >= 3) {
                // The -1 sentinels make a failed parse fail the range check below, so the file is
                // skipped instead of indexed.
                int channel = -1;
                long time = -1;
                try {
                    channel = Integer.parseInt(information[1]);
                    time = Long.parseLong(information[0]);
                } catch (NumberFormatException e) {
                }
                // Only channels 0 to 35 inclusive with a positive time are accepted; other
                // matching names are left untouched on disk.
                if (channel >= 0 && channel <= 35 && time > 0) {
                    String key = information[2];
                    // Strips the extension when the key is the last part, as in "abc.jpg" to
                    // "abc".
                    int index = key.indexOf('.');
                    if (index != -1) key = key.substring(0, index);
                    boolean panoramaPreLoad = false;

                    // A fourth part such as "1.jpg" becomes "1" and sets the flag; any other
                    // number, or text that does not parse, leaves it false.
                    if (information.length >= 4) {
                        String temp = information[3];
                        try {
                            int dotIndex = temp.indexOf('.');
                            if (dotIndex != -1) {
                                temp = temp.substring(0, dotIndex);
                            }
                            panoramaPreLoad = (1 == Integer.parseInt(temp));
                        } catch (NumberFormatException e) {
                        }
                    }
                    // Panorama-preload files are collected for the device controller and are never
                    // placed in the local index.
                    if (panoramaPreLoad) {
                        ThumbInfo info = new ThumbInfo();
                        info.setKey(key);
                        info.setChannel(channel);
                        info.setPath(file.getAbsolutePath());
                        info.setTime(time);
                        info.setPanoramaPreload(true);
                        list.add(info);
                    } else {
                        // The returned path is the file that lost: the stored one when this file
                        // is newer, or this file itself when the stored one is newer. Example:
                        // stored time 500, this time 800 returns the stored path; this time 300
                        // returns this file's path.
                        String delete = mTotalThumbInfo.putThumb(key, channel, file.getAbsolutePath(), time);
                        if (!TextUtils.isEmpty(delete)) {
                            String path = file.getAbsolutePath();
                            // When the loser is the previously stored file, `file` is switched to
                            // it so the log and the delete act on that file and not on the one
                            // just indexed.
                            if (!delete.equals(path)) {
                                file = new File(delete);
                            }
                            Log.d(TAG, "syncThumb: delete " + file.getAbsolutePath());
                            try {
                                // The boolean result of delete is ignored, so a file that cannot
                                // be removed stays on disk.
                                file.delete();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
        // All collected panorama-preload entries go in one updateThumbs call, and the callback
        // leaves the result unused.
        if (list.size() > 0) {
            ThumbListInfo thumbListInfo = new ThumbListInfo();
            thumbListInfo.setList(list);
            thumbListInfo.setCount(list.size());
            OpenAPIManager.getInstance().getDeviceController().updateThumbs(thumbListInfo, ThumbInfo.class, new JAResultListener<Integer, BaseInfo>() {
                @Override
                public void onResultBack(Integer integer, BaseInfo baseInfo, IOException e) {

                }
            });
        }
    }

    /**
     * 删除本地存储的缩略图数据
     */
    public boolean deleteThumb(String key, int channel) {
        // Removes the file through FileUtil and drops the index entry; false when no entry exists
        // for this key and channel.
        return mTotalThumbInfo.deleteThumb(key, channel);
    }

    /**
     * 读取本地存储的缩略图数据
     */
    public ThumbInfo getThumb(String key, int channel) {
        // Local-only lookup; never contacts the device controller.
        return getThumb(key, channel, null);
    }

    /**
     * Without a callback the local index entry is returned; with one, the device controller is
     * queried and the first entry flagged panorama preload is handed to the callback, or null when
     * the list is missing, empty or has no such entry.
     */
    public ThumbInfo getThumb(String key, int channel, OnThumbCallback callback) {
        if (callback == null) {
            return mTotalThumbInfo.getThumb(key, channel);
        } else {
            OpenAPIManager.getInstance().getDeviceController().getThumb(key, channel, ThumbListInfo.class, new JAResultListener<Integer, ThumbListInfo>() {
                @Override
                public void onResultBack(Integer integer, ThumbListInfo thumbListInfo, IOException e) {
                    ThumbInfo info = null;
                    if (thumbListInfo != null && thumbListInfo.getList() != null) {
                        for (ThumbInfo thumbInfo : thumbListInfo.getList()) {
                            if (thumbInfo.isPanoramaPreload()) {
                                info = thumbInfo;
                                break;
                            }
                        }
                    }
                    callback.onThumb(info);
                }
            });
        }
        // In callback mode the caller always gets null here and must wait for onThumb.
        return null;
    }

    /**
     * 保存缩略图信息
     */
    public void putThumb(ThumbInfo info) {
        JALog.i("thumb", "put thumb " + info.toString());
        // Panorama-preload entries are sent with their source size to the device controller and
        // never touch the local index or delete files; all others go through the local index.
        if (info.isPanoramaPreload()) {
            OpenAPIManager.getInstance().getDeviceController().updateThumb(info.getKey(), info.getChannel(),
                    info.getPath(), info.getTime(), true, info.getSourceWidth(), info.getSourceHeight(), null, null);
        } else {
            putThumb(info.getKey(), info.getChannel(), info.getPath());
        }
    }

    /**
     * 保存缩略图信息
     */
    public void putThumb(String key, int channel, String path) {
        JALog.i("thumb", "put thumb the key is " + key + " the channel is " + channel + " the path is " + path);
        // Time 0 makes DeviceThumbInfo.putThumb always replace a stored entry, so any existing
        // path for this key and channel is returned for deletion.
        String delete = mTotalThumbInfo.putThumb(key, channel, path, 0);
        if (!TextUtils.isEmpty(delete)) {
            Log.d(TAG, "putThumb: delete " + delete);
            File file = new File(delete);
            // Checked first because the returned path may point at a file that is already gone.
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Maps each device key to its per-channel thumbnails.
     */
    private static class TotalThumbInfo {
        private Map<String, DeviceThumbInfo> deviceMap;

        public TotalThumbInfo() {
            deviceMap = new HashMap<>();
        }

        /**
         * Null when the key is unknown or that channel has no entry.
         */
        public ThumbInfo getThumb(String key, int channel) {
            ThumbInfo info = null;

            DeviceThumbInfo thumbInfo = deviceMap.get(key);
            if (thumbInfo != null) info = thumbInfo.getThumb(channel);

            return info;
        }

        /**
         * The device entry is created before the path is checked, so an empty path still leaves an
         * empty DeviceThumbInfo in the map.
         */
        public String putThumb(String key, int channel, String path, long time) {

            String delete = null;
            DeviceThumbInfo thumbInfo = deviceMap.get(key);
            if (thumbInfo == null) {
                thumbInfo = new DeviceThumbInfo();
                deviceMap.put(key, thumbInfo);
            }
            delete = thumbInfo.putThumb(channel, path, time);

            return delete;
        }

        /**
         * A device entry is removed once its last channel is deleted, so the map keeps no empty
         * entries behind.
         */
        public boolean deleteThumb(String key, int channel) {
            boolean result = false;
            DeviceThumbInfo thumbInfo = deviceMap.get(key);
            if (thumbInfo != null) {
                result = thumbInfo.deleteThumb(channel);
                if (result && thumbInfo.getThumbSize() == 0) {
                    deviceMap.remove(key);
                }
            }
            return result;
        }
    }

    /**
     * Stores only path and time in each ThumbInfo; key and channel are never set on these objects.
     */
    private static class DeviceThumbInfo {
        private final SparseArray<ThumbInfo> thumbMap;

        public DeviceThumbInfo() {
            thumbMap = new SparseArray<>();
        }

        /**
         * The size check is a shortcut; SparseArray.get also returns null for a channel that was
         * never put.
         */
        public ThumbInfo getThumb(int channel) {
            if (thumbMap.size() <= 0)
                return null;

            return thumbMap.get(channel);
        }

        /**
         * Returns the path of the file that is no longer needed: the replaced
         * path, or the given path when the stored thumb is newer.
         */
        public String putThumb(int channel, String path, long time) {
            // An empty path stores nothing and asks for no deletion.
            if (TextUtils.isEmpty(path)) return null;
            ThumbInfo info = getThumb(channel);
            String delete = null;
            if (info != null) {
                delete = path;
                // A time of 0 on either side always wins. Example: stored time 0 and new time 400
                // replaces the entry and returns the old path.
                if (time == 0 || info.getTime() == 0 || time > info.getTime()) {
                    delete = info.getPath();
                    info.setPath(path);
                    info.setTime(time);
                }
            } else {
                // First entry for this channel, so there is nothing to delete and null is
                // returned.
                info = new ThumbInfo();
                info.setPath(path);
                info.setTime(time);
                thumbMap.put(channel, info);
            }
            return delete;
        }

        /**
         * Deletes the file before removing the entry and reports whether an entry existed.
         */
        public boolean deleteThumb(int channel) {
            ThumbInfo thumbInfo = getThumb(channel);
            if (thumbInfo != null) {
                FileUtil.deleteFile(thumbInfo.getPath());
                thumbMap.remove(channel);
            }
            return (thumbInfo != null);
        }

        /**
         * Used by TotalThumbInfo.deleteThumb to decide when to drop a device entry.
         */
        public int getThumbSize() {
            return thumbMap.size();
        }
    }
}
