/*
 * Keeps alert message lists per user and date in one process-wide map, so pages fetched later can
 * be appended to earlier pages of the same day and device. Keys are the current user name followed
 * by the date string. Lookups first drop entries whose key does not contain the current user name,
 * so a different account's lists are discarded. The map is created on the first store and emptied
 * by clear.
 */
package com.bravora.modulemain.alertmessage;

import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.dalvafen.http.pojo.message.AlertMessageList;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * @description 报警消息列表内存缓存工具
 */
public class AlertMessageMemoryCacheTool {

    private final static String TAG = "AlertMessageMemoryCache";

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile AlertMessageMemoryCacheTool instance;

    private AlertMessageMemoryCacheTool() {
    }

    private HashMap<String, AlertMessageList> cacheMap;

    public static AlertMessageMemoryCacheTool getInstance() {
        if (instance == null) {
            synchronized (AlertMessageMemoryCacheTool.class) {
                if (instance == null) {
                    instance = new AlertMessageMemoryCacheTool();
                }
            }
        }
        return instance;
    }

    public AlertMessageList getCacheByDate(String date) {
        if (cacheMap == null || cacheMap.isEmpty()) {
            return null;
        }
        // With user u1 and date D the key is u1D; an entry keyed u2D is removed before this
        // lookup.
        return cacheMap.get(getCacheKeyAndClearInvalid(true, date));
    }

    /**
     * 合并分页获取到的数据到缓存
     *
     * @param date      缓存对应的的日期
     * @param cacheData 缓存数据
     * @param newData   分页获取的单独设备数据
     */
    public void mergeDataIntoCache(String date, AlertMessageList cacheData, AlertMessageList newData) {
        if (newData == null || newData.getList() == null) {
            return;
        }

        String alertName = newData.getDevName();

        // An existing entry is extended only when the page starts on the same GMT day (start
        // seconds times 1000) and has the same device name; otherwise the page is dropped
        // silently.
        if (cacheData != null) {
            // 判断是否为同一天的数据
            if (!DateUtil.isTheSameDay(newData.getStart() * 1000L, cacheData.getStart() * 1000L, "GMT")) {
                //not the same day!
                return;
            }

            // 使用设备名称判断是否为同一台设备
            if (!alertName.equals(cacheData.getDevName())) {
                //not same device!
                return;
            }

            List<AlertMessageInfo> appendList = newData.getList();

            // The items go into the cached list itself, so anyone holding cacheData sees them, and
            // list_count grows by their number.
            cacheData.setList_count(cacheData.getList_count() + appendList.size());
            cacheData.getList().addAll(appendList);

        } else {
            // 先 copy 一份数据
            AlertMessageList cacheItem = new AlertMessageList();
            cacheItem.setFromNode(false);
            cacheItem.setDevName(alertName);
            cacheItem.setList_count(newData.getList_count());
            cacheItem.setList(new ArrayList<>());
            cacheItem.getList().addAll(newData.getList());
            cacheItem.setCount(newData.getCount());
            cacheItem.setStart(newData.getStart());

            if (cacheMap == null) {
                cacheMap = new HashMap<>();
            }
            // Storing does not prune other users' entries; only getCacheByDate does.
            cacheMap.put(getCacheKeyAndClearInvalid(false, date), cacheItem);
        }
    }

    public void mergeDataIntoCache(String date, List<AlertMessageList> apiData) {
        if (apiData == null || apiData.isEmpty()) {
            return;
        }

        JALog.d(TAG, () -> "mergeDataIntoCache: newData size " + apiData.size());

        for (AlertMessageList data : apiData) {
            // The cache is read again for each page: the first page creates the entry and later
            // ones append to it, so pages with a device name different from the first are ignored.
            mergeDataIntoCache(date, getCacheByDate(date), data);
        }
    }

    /**
     * 获取缓存对应的Key,同时清除所有非当前用户的缓存，只缓存当前用户的数据
     */
    private String getCacheKeyAndClearInvalid(boolean onlyClearInvalid, String dateKey) {
        try {
            String userName = UserCache.getInstance().getUserName();
            dateKey = userName + dateKey;
            if (onlyClearInvalid && cacheMap != null && !cacheMap.isEmpty()) {
                Iterator<String> iterator = cacheMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!TextUtils.isEmpty(key) && !key.contains(userName)) {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
        }

        // If the user-name lookup throws, the date string comes back without a user prefix.
        return dateKey;
    }

    public void clear() {
        if (cacheMap != null) {
            cacheMap.clear();
        }
    }
}
