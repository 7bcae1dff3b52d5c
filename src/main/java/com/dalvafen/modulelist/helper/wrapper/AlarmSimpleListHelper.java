/*
 * Fetches one device's simplified alarm messages for a given day and keeps them so repeat views
 * can skip the server. Today's list lives in memory for up to five minutes because new alarms keep
 * arriving; past days are read from a cache file named by uid and day, and are fetched and written
 * to that file on a miss. Server fetches run on the IO thread, walk the day page by page through
 * requestAllAlarmMessageList, which blocks on each reply, and hand the result back on the UI
 * thread.
 */
package com.dalvafen.modulelist.helper.wrapper;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.message.AlertSimpleInfo;
import com.dalvafen.http.pojo.message.PushAlertSimpleMessageListV6;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.base.RequestCallback;
import com.bravora.commonutils.cache.LocalCacheManager;
import com.bravora.commonutils.cache.impl.StringCache;
import com.bravora.commonutils.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 获取单个设备的 AI消息列表 管理
 */
public class AlarmSimpleListHelper {

    public static final String TAG = "AlarmSimpleListHelper";

    private final DeviceWrapper mWrapper;

    private final Gson mGson = new Gson();

    /** 每页最大元素数量 */
    public static final int MAX_ALERT_MESSAGE_SIZE = 150;


    /** 缓存文件名的前缀名 后缀为 uid_日期 */
    public static final String CACHE_FILE_PRE_NAME = "alarmSimpleMessage_";

    /**
     * Today's messages from the last fetch, tied to the day string in todayAlertDay; copy-on-write
     * because the IO thread refills it while callers may be reading the same list.
     */
    private final CopyOnWriteArrayList<AlertSimpleInfo> todayAlertSimpleInfos = new CopyOnWriteArrayList<>();

    /**
     * Five minutes in milliseconds (1000 * 60 * 5 = 300000), the age limit for today's in-memory
     * list.
     */
    public static final int TODAY_MAX_CACHE_TIME = 1000 * 60 * 5;
    private final AtomicLong lastRequestTime = new AtomicLong();
    private volatile String todayAlertDay;

    public AlarmSimpleListHelper(DeviceWrapper wrapper) {
        this.mWrapper = wrapper;
    }


    /**
     * 获取这一天的告警消息列表，历史日期优先读取本地缓存
     */
    public void getAlertSimpleMessageListByDay(String day, String pnNode, RequestCallback<List<AlertSimpleInfo>> requestCallback) {

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
            JALog.d(TAG, () -> ("the day is " + day) + "设备时区为:" + mWrapper.getTimeZone().getID());
            // The day is parsed in the JVM default time zone, not the device zone logged above, so
            // timestamp is local midnight; a parse failure is only logged and the callback is
            // never called.
            long timestamp = simpleDateFormat.parse(day).getTime();

            // 如果 day 是 今天，因为是今天 属于会动态增加数据的，所以得判断当前的请求时间
            if(DateUtils.isToday(timestamp)
                    && day.equals(todayAlertDay)
                    && !CollectionUtils.isEmpty(todayAlertSimpleInfos)
                    && Math.abs(lastRequestTime.get() - System.currentTimeMillis()) < TODAY_MAX_CACHE_TIME){
                // Served from memory only when the day is today, matches the stored day, the list
                // is non-empty and the last request began under five minutes ago; the live list
                // itself is handed over, not a copy.
                requestCallback.result(true,todayAlertSimpleInfos);
                return;
            }else if(DateUtils.isToday(timestamp)){
                // The request time is recorded before the fetch starts, so the five-minute window
                // counts from the request, not from its reply.
                lastRequestTime.set(System.currentTimeMillis());
            }

            // 历史日期先读缓存，缓存为空或是今天则请求服务器。
            ThreadUtils.runOnIoThread(new Runnable() {
                @Override
                public void run() {
                    int startTime = (int) (timestamp / 1000);
                    // Covers the whole day in seconds: a start of 1000000 gives an end of 1086399,
                    // 86399 seconds later.
                    int endTime = startTime + 60 * 60 * 24 - 1;
                    JALog.i(TAG, "请求服务器的参数为：" + startTime + "  " + endTime);
                    if (!DateUtils.isToday(timestamp)) {
                        final List<AlertSimpleInfo> cacheInfoList = getCacheMessageInfo(day);
                        if (cacheInfoList != null && !cacheInfoList.isEmpty()) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    JALog.i(TAG, day + "  从缓存中读到的数据为：" + cacheInfoList.size());
                                    requestCallback.result(true, cacheInfoList);
                                }
                            });
                            // A cache hit ends the task here, so a past day with a non-empty cache
                            // is never refreshed from the server.
                            return;
                        }
                    }

                    // Blocks this IO thread until every page has come back or a page fails.
                    final List<AlertSimpleInfo> result = requestAllAlarmMessageList(pnNode, startTime, endTime);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JALog.i(TAG, day + "  请求服务器拿到的数据为：" + result.size());
                            requestCallback.result(true, result);
                        }
                    });

                    // 缓存数据到本地
                    if(!DateUtils.isToday(timestamp)){
                        // Written after the callback is posted; an empty result is not written, so
                        // an empty past day is fetched again on each call.
                        cacheAllMessage(day, result);
                    }else{
                        // For today the in-memory list is replaced and its day recorded for the
                        // next call's five-minute check; an empty result is stored but fails that
                        // check, so it is fetched again.
                        todayAlertSimpleInfos.clear();
                        todayAlertSimpleInfos.addAll(result);
                        todayAlertDay = day;
                    }

                    JALog.i(TAG, result.toString());
                }
            });

        } catch (ParseException e) {
            JALog.e(TAG, e);
        }
    }

    /**
     * 获取缓存的文件名 其实就是key
     */
    private String getCacheKey(String uid, String day) {
        // Gives alarmSimpleMessage_ followed by uid, an underscore and the day; both writing and
        // reading join it to the cache message directory, so the two paths match.
        return CACHE_FILE_PRE_NAME + uid + "_" + day;
    }

    /**
     * 缓存当天的所有数据，以 uid 和日期进行区分
     */
    private void cacheAllMessage(String day, List<AlertSimpleInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        JALog.i(TAG, day + " 缓存数据为:" + infos.size());
        String allInfo = mGson.toJson(infos);
        String filePath = FileUtil.getCacheMessageDir() + getCacheKey(mWrapper.getUID(), day);
        LocalCacheManager localCacheManager = new LocalCacheManager.Builder()
                .setCache(new StringCache())
                .setMaxDuration(72 * 60 * 60 * 1000) // 缓存的有效期为 72 小时
                .build();
        localCacheManager.removeTask(filePath);
        StringCache.StringSource stringSource = new StringCache.StringSource(new File(filePath), allInfo, true);
        localCacheManager.put(stringSource, filePath, 10);
    }

    /**
     * 查询 当前 pn 中对应日期的 所有 message 信息
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    private List<AlertSimpleInfo> requestAllAlarmMessageList(final String pnNode, final int startTime, final int endTime) {
        // The first request uses endTime as pageTime, and each further request uses the time of
        // the previous page's last item.
        final List<AlertSimpleInfo> result = new ArrayList<>();
        AtomicBoolean isLoadMore = new AtomicBoolean(true);
        AtomicInteger pageTime = new AtomicInteger(endTime);
        do {
            // A fresh latch per page makes this thread wait for the listener, so the method must
            // not run on the UI thread.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            try {
                requestAlarmMessage(pnNode, startTime, endTime, pageTime.get(), new JAResultListener<Integer, PushAlertSimpleMessageListV6>() {
                    @Override
                    public void onResultBack(Integer integer, PushAlertSimpleMessageListV6 pushAlertMessageListV6, IOException e) {
                        if (integer == 1 && pushAlertMessageListV6 != null && pushAlertMessageListV6.getData() != null) {
                            List<AlertSimpleInfo> tempList = pushAlertMessageListV6.getData().getList();
                            if (tempList != null && !tempList.isEmpty()) {
                                result.addAll(tempList);
                                // 未取完且本页已满时，以本页最后一条的时间继续分页
                                if (result.size() < pushAlertMessageListV6.getData().getCount() && tempList.size() >= MAX_ALERT_MESSAGE_SIZE) {
                                    pageTime.set((int) tempList.get(tempList.size() - 1).getTime());
                                    isLoadMore.set(true);
                                } else {
                                    // Stops when the collected total reaches the server's count or
                                    // a page holds fewer than 150 items; a count of 320 gives
                                    // pages of 150, 150 and 20, then 320 is not below 320 and
                                    // paging ends.
                                    isLoadMore.set(false);
                                }
                                countDownLatch.countDown();
                            } else {
                                isLoadMore.set(false);
                                countDownLatch.countDown();
                            }
                        } else {
                            // A failed or empty reply stops paging, and the pages gathered so far
                            // are returned as they are.
                            isLoadMore.set(false);
                            countDownLatch.countDown();
                        }
                    }
                });

                countDownLatch.await();

                if (!isLoadMore.get()) {
                    break;
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns the partial list.
                Thread.currentThread().interrupt();
                JALog.w(TAG, e);
                break;
            }
        } while (isLoadMore.get());
        return result;
    }

    /**
     * 根据 uid 和日期获取对应的数据缓存
     */
    private List<AlertSimpleInfo> getCacheMessageInfo(String day) {
        String cacheKey = getCacheKey(mWrapper.getUID(), day);
        if (!TextUtils.isEmpty(cacheKey)) {
            String info = FileUtil.readFileToString(FileUtil.getCacheMessageDir() + cacheKey);
            if (!TextUtils.isEmpty(info)) {
                // Null when the file's text is empty, which the caller treats like an empty list:
                // a cache miss.
                return JsonUtils.fromJsonToList(info, AlertSimpleInfo.class);
            }
        }
        return null;
    }

    /**
     * Only channel 0 is requested.
     */
    private List<Integer> getAllChannels() {
        final List<Integer> channels = new ArrayList<>();
        channels.add(0);
        return channels;
    }


    private void requestAlarmMessage(final String pnNode, final int startTime, final int endTime, final int pageTime, final JAResultListener<Integer, PushAlertSimpleMessageListV6> result) {

        Type alarmListType = new TypeToken<PushAlertSimpleMessageListV6>() {
        }.getType();

        OpenAPIManager.getInstance().getDeviceController().getAlertSimpleMessagesWithPushNodeV6(pnNode, mWrapper.getUID(), startTime, endTime, pageTime, getAllChannels(), alarmListType, result);
    }
}
