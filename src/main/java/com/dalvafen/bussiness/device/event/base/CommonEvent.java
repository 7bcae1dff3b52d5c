/*
 * Keeps and queries a camera's recorded-event results and its record calendar. Search results live
 * in a key-ordered map of EventProperty lists, which initRecordMap creates and getRecordMap
 * exposes live. getRecordList merges or copies those lists, and the find methods binary-search the
 * merged list, optionally split into pieces, for the record covering or following a time in
 * seconds. loadRecordSchedule asks the bound camera's options for a record calendar spanning up to
 * a year and decodes per-month hex bitmasks into one-day intervals cached in mRecordScheduleList.
 * bindCamera must run before the schedule is loaded, and clear discards results until
 * initRecordMap runs again.
 */
package com.dalvafen.bussiness.device.event.base;

import android.text.TextUtils;

import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.device.event.Events;
import com.dalvafen.bussiness.device.event.SearchSession;
import com.dalvafen.bussiness.device.event.SearchSessionCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.pojo.RecordInfo;
import com.bravora.commonutils.pojo.RemoteInfo;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.Interval;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public abstract class CommonEvent implements Events {
    /**
     * 当天一共存在的时间秒
     */
    protected static final int DURATION_OF_DAY_IN_SEC = 86400;

    /**
     * 绑定的设备对象
     */
    protected MonitorCamera mCamera;
    /**
     * 最大查询开始时间
     */
    protected int mMaxStartTime = 0;

    /**
     * 当前查询区间
     */
    protected Interval mRecInterval = new Interval();

    /**
     * 上次完成查询的开始时间（秒）
     */
    protected int mLastSearchStartTimeInSec = 0;
    /**
     * 上次完成查询时记录的系统毫秒时间
     */
    protected long mPreviousSearchFinishTimeInMillis = 0;

    /**
     * 是否已加载了录像计划数据
     */
    protected boolean mIsRecordScheduleLoaded = false;

    /**
     * 录像计划数据，用于区分哪些天存在录像，结构也跟录像查询条件一致
     */
    protected List<EventProperty> mRecordScheduleList;

    /**
     * 数据列表
     */
    private Map<String, List<EventProperty>> mRecordMap;

    /**
     * 是否需要获取M3u8录像列表
     */
    protected boolean mRetrieveM3u8List;

    /**
     * Returned as is by getExistSession; nothing in this class assigns it, so it stays null unless
     * set elsewhere.
     */
    protected SearchSession mSession;

    /**
     * 重置部分数据到初始状态
     */
    protected void reset() {
        // Only the search window is cleared; the result map, the schedule and the last-search
        // markers survive a reset.
        mMaxStartTime = 0;
        mRecInterval.left = 0;
        mRecInterval.right = 0;
    }

    /**
     * @param camera 被绑定的设备
     */
    @Override
    public void bindCamera(MonitorCamera camera) {
        // Must be bound before loadRecordSchedule runs, since it and the schedule parser read the
        // camera's options and channel without a null check.
        mCamera = camera;
    }

    @Override
    public SearchSession getExistSession() {
        return mSession;
    }

    @Override
    public boolean isEmpty(String... existKeyArray) {
        // When keys are given only the first one is consulted, as in getRecordList; a null list
        // counts as empty.
        if (existKeyArray.length == 0) {
            return getRecordList() == null || getRecordList().isEmpty();
        } else {
            return getRecordList(existKeyArray) == null || getRecordList(existKeyArray).isEmpty();
        }
    }

    /**
     * 利用开始时间和完成操作的时间，来做判断最近X秒内，是否已有查询相同时间段
     *
     * @param startTimeInSec 开始的时间秒，即是当前天的00:00:00的秒
     * @param secondsBefore  前X秒
     * @return 是否找到
     */
    @Override
    public boolean hasRecordFoundInXSecond(int startTimeInSec, int secondsBefore) {
        // True only when the same day start was the last completed search and it finished under
        // secondsBefore ago; with secondsBefore 30, a finish 29,999 ms ago matches and 30,000 ms
        // does not. Before any search the finish marker is 0, so the time test fails.
        return mLastSearchStartTimeInSec == startTimeInSec
                && System.currentTimeMillis() - mPreviousSearchFinishTimeInMillis < secondsBefore * 1000;
    }

    @Override
    public Map<String, List<EventProperty>> getRecordMap() {
        // Hands out the live map, not a copy, so edits by callers change the stored results.
        return mRecordMap;
    }

    @Override
    public void initRecordMap() {
        // An existing map and its entries are kept; after clear sets it to null this must run
        // again before results can be stored.
        if (mRecordMap == null) {
            mRecordMap = new TreeMap<>();
        }
    }

    /**
     * 获取结果数据列表
     * 该列表非原数据列表，是一个新的列表副本
     *
     * @param keyArray 需要获取的查询结果Key，为空时合并全部结果
     * @return 数据列表
     */
    @Override
    public List<EventProperty> getRecordList(String... keyArray) {
        // With no keys, lists are appended in the TreeMap's ascending key order. The result is
        // null for a null or empty map, but an empty list when every stored list is empty. With a
        // key, only keyArray[0] is used and the copy is a new list sharing the same elements.
        if (keyArray.length == 0) {
            if (mRecordMap == null || mRecordMap.isEmpty()) {
                return null;
            }

            List<EventProperty> destInfoList = new ArrayList<>();
            for (List<EventProperty> list : mRecordMap.values()) {
                if (list != null && !list.isEmpty()) {
                    destInfoList.addAll(list);
                }
            }

            return destInfoList;
        } else {
            List<EventProperty> list = mRecordMap != null ? mRecordMap.get(keyArray[0]) : null;
            return list != null ? new ArrayList<>(list) : null;
        }
    }

    @Override
    public boolean isExistInMap(String key) {
        // A key mapped to an empty list counts as absent.
        return mRecordMap != null && mRecordMap.get(key) != null && !mRecordMap.get(key).isEmpty();
    }

    @Override
    public EventProperty find(int startTime) {
        // Searches the split list, so a match may be a piece produced by splitSelf rather than a
        // stored record; null when no piece covers startTime.
        List<EventProperty> list = getSplitRecordList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return find(list, 0, list.size() - 1, startTime, false, 0);
    }

    @Override
    public EventProperty findNext(int time) {
        // Returns the covering piece if there is one, otherwise the earliest later piece on the
        // same GMT day, or null.
        List<EventProperty> list = getSplitRecordList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return find(list, 0, list.size() - 1, time, true, 0);
    }

    @Override
    public List<EventProperty> find(int startTime, int range) {
        // Collects the contiguous run of records in the unsplit merged list for which the interval
        // startTime ± range reports isCross, keeping list order.
        List<EventProperty> targetList = new ArrayList<>();
        List<EventProperty> sourceList = getRecordList();
        if (sourceList == null || sourceList.isEmpty()) {
            return targetList;
        }
        Interval interval = new Interval(startTime - range, startTime + range);
        //找到startTime/下一个开始时间
        int resultIndex = sourceList.size() - 1;
        // The binary search stamps each probed element with its index, so getIndex gives the hit's
        // position; the forward loop grows from the hit and the backward loop from the element
        // before it. Example: indexes 3, 4 and 5 cross and 4 is found: forward adds 4 and 5,
        // stopping at 6, then backward prepends 3.
        EventProperty recordList = find(sourceList, 0, sourceList.size() - 1, startTime, true, 0);
        if (recordList != null) {
            resultIndex = recordList.getIndex() - 1;
            for (int i = recordList.getIndex(); i < sourceList.size(); i++) {
                EventProperty info = sourceList.get(i);
                if (interval.isCross(info.getStartTime(), info.getEndTime())) {
                    targetList.add(info);
                } else {
                    break;
                }
            }
        }
        // With no hit, the backward scan starts from the last element; each direction stops at its
        // first non-crossing record.
        for (int i = resultIndex; i >= 0; i--) {
            EventProperty info = sourceList.get(i);
            if (interval.isCross(info.getStartTime(), info.getEndTime())) {
                targetList.add(0, info);
            } else {
                break;
            }
        }
        return targetList;
    }

    @Override
    public EventProperty findWithMode(int time, int mode) {
        List<EventProperty> list = getSplitRecordList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        // The match rule is chosen by mode, and with findNext false no later record is returned as
        // a fallback.
        return find(list, 0, list.size() - 1, time, false, mode);
    }

    /**
     * 二分查找某个时间前最近的对象
     *
     * @param list       sorted list
     * @param low        low
     * @param high       high
     * @param time       searching time
     * @param findNext   查找下一个
     * @param findedMode 查找模式
     */
    private EventProperty find(List<EventProperty> list, int low, int high, int time, boolean findNext, int findedMode) {
        if (high < low) {
            return null;
        }
        if (list == null || list.isEmpty() || low < 0 || low >= list.size()) {
            return null;
        }
        EventProperty result = null;
        // The list is assumed sorted by start time, and every element must be a RecordInfo for the
        // index cast. A match returns at once; otherwise result keeps the last probed record
        // starting after time, which ends up the earliest such record. Example: records 100–150,
        // 200–250 and 300–350 with time 260: mid 1 misses and low becomes 2; mid 2 starts after
        // 260, so result is set and high becomes 1; the loop ends with result set to the 300
        // record.
        while (low <= high) {
            int mid = (low + high) / 2;
            if (mid < 0 || mid >= list.size()) {
                return null;
            }
            EventProperty recordInfo = list.get(mid);
            ((RecordInfo) recordInfo).setIndex(mid);
            if (isFindingMatch(time, recordInfo.getStartTime(), recordInfo.getEndTime(), findedMode)) {
                return recordInfo;
            } else if (recordInfo.getStartTime() > time) {
                result = recordInfo;
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
        if (findNext && result != null) {
            // Seconds are widened to long before scaling to milliseconds; the later record counts
            // only on the same GMT day as time.
            if (DateUtil.isTheSameDay(result.getStartTime() * 1000L, time * 1000L, "GMT")) {
                return result;
            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    public void clear() {
        // The schedule and its loaded flag are untouched; only search results are dropped.
        mRecordMap = null;
    }

    @Override
    public boolean isRecordScheduleLoaded() {
        return mIsRecordScheduleLoaded;
    }

    @Override
    public void loadRecordSchedule(final SearchSessionCallback callback) {
        // Once loaded, the schedule is never requested again here and the callback gets 0 at once.
        if (mIsRecordScheduleLoaded) {
            if (callback != null) {
                callback.onSearchResult(mCamera, 0);
            }
            return;
        }

        // In GMT: for any month but December the range starts on the 1st of that month last year,
        // and in December on 1 January of the current year. The time of day is not cleared, so the
        // start keeps the current hour, minute and second.
        final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        final int nowMonth = calendar.get(Calendar.MONTH);
        //month从0开始；非12月时从去年同月1号开始，12月时从今年1月1号开始
        if ((nowMonth - 11) < 0) {
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
            calendar.set(Calendar.MONTH, nowMonth);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            calendar.set(Calendar.DAY_OF_YEAR, 1);
        }

        //获取查询的开始时间
        int startTimeInSec = (int) (calendar.getTimeInMillis() / 1000);
        //获取当前本地时间到1970年的秒
        int endTimeInSec = (int) ((System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000);

        // value1 is the result code. For 0 the flag is set before parsing, and if getOptions then
        // returns null the callback is never called. Any other code goes to the callback and the
        // flag stays false, so a later call retries.
        mCamera.getOptions().newGetSession()
                .usePassword()
                .closeAfterFinish()
                .setTimeout(20 * 1000)
                .appendRecordInfo(mCamera.getChannel(), startTimeInSec, endTimeInSec)
                .addListener((camera, value1, value2, tip) -> {
                    if (value1 == 0) {
                        mIsRecordScheduleLoaded = true;

                        Options options = mCamera.getOptions();
                        if (options == null) return;
                        parseRecordScheduleData(options.getRecordDateInfo());

                        if (callback != null) {
                            callback.onSearchResult(mCamera, 0);
                        }
                    } else if (callback != null) {
                        callback.onSearchResult(mCamera, value1);
                    }
                }).commit();
    }

    @Override
    public List<EventProperty> getRecordSchedule() {
        if (mRecordScheduleList == null) {
            return null;
        }
        // Callers get a new list, so they cannot change the stored one, though the elements are
        // shared; null until at least one day has been decoded.
        return new ArrayList<>(mRecordScheduleList);
    }

    @Override
    public int getRecordMaxEndTime(String... keyArray) {
        List<EventProperty> list = getRecordList(keyArray);
        if (list != null && !list.isEmpty()) {
            // The last element's end is the maximum only when the list is time-ordered; with no
            // keys it comes from the greatest map key. -1 means no records.
            return list.get(list.size() - 1).getEndTime();
        }

        return -1;
    }

    /**
     * 解析日历录像数据
     *
     * @param jsonText json文本
     */
    private void parseRecordScheduleData(String jsonText) {
        // Entries for other channels are skipped. Each recordDay string carries a hex bitmask
        // after its last dash, and the text before that dash gives the year and month.
        if (TextUtils.isEmpty(jsonText)) {
            return;
        }
        List<RemoteInfo.RecordScheduleDateInfoClass> recList = JsonUtils.fromJsonToList(jsonText, RemoteInfo.RecordScheduleDateInfoClass.class);
        if (recList == null || recList.isEmpty()) {
            return;
        }

        int startTimeInSec;
        long bitVale;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        for (RemoteInfo.RecordScheduleDateInfoClass item : recList) {
            if (item.getChnNum() != mCamera.getChannel()) {
                continue;
            }
            String[] recordDayList = item.getRecordDay();
            if (recordDayList == null || recordDayList.length == 0) {
                continue;
            }

            for (String day : recordDayList) {
                bitVale = parseDayIndicateValue(day);
                startTimeInSec = parseStartTimeInSecOfMonth(day, format); //该月1号的开始时间

                if (bitVale == 0 || startTimeInSec <= 0) {
                    continue;
                }

                //把每个天的录像情况赋予对应的时间
                for (int i = 0; i < Integer.SIZE; i++) {
                    // Bit i marks day i+1 of the month. Example: mask 0x5 sets bits 0 and 2,
                    // adding start to start+86399 and start+172800 to start+259199.
                    if ((byte) ((bitVale >> i) & 1) == 1) { //判断二进制中每一位的值
                        int destStartTime = startTimeInSec + i * DURATION_OF_DAY_IN_SEC;
                        if (mRecordScheduleList == null) {
                            mRecordScheduleList = new ArrayList<>();
                        }
                        mRecordScheduleList.add(new RecordInfo(new Interval(destStartTime, destStartTime + DURATION_OF_DAY_IN_SEC - 1), 0));
                    }
                }
            }
        }
    }

    /**
     * 解析天的字节值
     *
     * @param day 天的格式
     * @return 转换后的long值
     */
    private static long parseDayIndicateValue(String day) {
        // Returns 0, which the caller skips, for null or dashless text. The suffix may carry a 0X
        // prefix. parseInt reads it as a signed int, so non-hex text or a value above 7FFFFFFF
        // throws NumberFormatException, which is not caught here.
        if (day == null || !day.contains("-")) {
            return 0;
        }
        long bitValue;
        String hexStr = day.toUpperCase();
        String hexStrKey = hexStr.substring(day.lastIndexOf("-") + 1);
        hexStrKey = hexStrKey.startsWith("0X") ? hexStrKey.substring(2) : hexStrKey;
        bitValue = Integer.parseInt(hexStrKey, 16);
        return bitValue;
    }

    /**
     * 计算某月第一天的开始时间秒
     *
     * @param day    天的文本描述
     * @param format 简单日期解析格式
     * @return 转换后的0点到1970的秒
     */
    private static int parseStartTimeInSecOfMonth(String day, SimpleDateFormat format) {
        // The part after the last dash becomes 01 and is parsed as yyyy-MM-dd in GMT, giving
        // midnight GMT of the month's first day. The Calendar only converts back to millis, so its
        // zone does not matter. A parse failure gives 0, which the caller skips.
        day = day.substring(0, day.lastIndexOf("-")) + "-01";
        try {
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = format.parse(day);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return (int) (calendar.getTimeInMillis() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A record stays whole when splitSelf returns null or an empty list; null or empty input is
     * returned unchanged.
     */
    private List<EventProperty> getSplitRecordList() {
        List<EventProperty> list = getRecordList();
        if (list == null || list.isEmpty()) {
            return list;
        }
        List<EventProperty> newList = new ArrayList<>();
        for (EventProperty info : list) {
            List<EventProperty> splitList = info.splitSelf();
            if (splitList == null || splitList.isEmpty()) {
                newList.add(info);
            } else {
                newList.addAll(splitList);
            }
        }
        return newList;
    }

    /**
     * Mode 0 and unknown modes use the half-open range start ≤ time < end, so time equal to end
     * misses; modes 1 and 2 need exact equality with the start or the end.
     */
    private static boolean isFindingMatch(int currentTime, int startTime, int endTime, int findedMode) {
        boolean result = false;
        switch (findedMode) {
            case 1:
                result = currentTime == startTime;
                break;
            case 2:
                result = currentTime == endTime;
                break;
            case 0:
            default:
                result = startTime <= currentTime && currentTime < endTime;
                break;

        }
        return result;
    }
}
