/*
 * A single-use search session that fetches recordings for a time window in several sub-requests
 * and merges them into one list on the shared CommonEvent. The caller sets the window and
 * listeners, then calls commit once. commit resets the event, splits the window into
 * getSearchTimes() intervals and asks the subclass to search the first one. Subclasses pass each
 * reply to dispatchRecord, which clips the segment, stores it through addRecordSeg and widens the
 * event's covered interval. A finish flag starts the next interval, or stores the list under its
 * date and reports the result. Cancelling or finishing detaches the session from the event.
 */
package com.dalvafen.bussiness.device.event.base;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.device.event.SearchRecordTimeListener;
import com.dalvafen.bussiness.device.event.SearchSession;
import com.dalvafen.bussiness.device.event.SearchSessionCallback;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.pojo.RecordInfo;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.Interval;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseSearchSession implements SearchSession {

    private final static String TAG = "BaseSearchV21";

    protected SearchRecordTimeListener searchRecordTimeListener;
    protected boolean mIsStarted;
    protected boolean mIsClosed;
    /**
     * Window bounds are epoch seconds, set through from/to before commit.
     */
    protected int mSearchStartTime;
    protected int mSearchEndTime;
    /**
     * Identifies this commit's replies; dispatchRecord ignores any reply carrying another code.
     */
    protected int mRequestCode;
    /**
     * Merged segments; handleInsertRepeatRecord relies on them staying in ascending start order,
     * since it scans from the end.
     */
    protected List<EventProperty> mRecordList;
    protected SearchSessionCallback mCallback;
    /**
     * Sub-ranges not yet requested, consumed from the front.
     */
    private List<Interval> mSearchIntervals;
    private CommonEvent mEvent;
    private CommandResultListener mListener;
    /**
     * Subclasses increment this through recordSuccess; onSearchFinished compares it with
     * getSearchTimes().
     */
    private int mSuccessCount;

    protected BaseSearchSession(CommonEvent event) {
        mEvent = event;
        mRecordList = new ArrayList<>();
    }

    @Override
    public SearchSession from(int startTimeInSec) {
        mSearchStartTime = startTimeInSec;
        return this;
    }

    @Override
    public int getFrom() {
        return mSearchStartTime;
    }

    @Override
    public SearchSession to(int endTimeInSec) {
        mSearchEndTime = endTimeInSec;
        return this;
    }

    @Override
    public SearchSession addListener(SearchSessionCallback callback) {
        this.mCallback = callback;
        return this;
    }

    @Override
    public SearchSession addListener(SearchRecordTimeListener listener) {
        this.searchRecordTimeListener = listener;
        return this;
    }

    @Override
    public boolean isClosed() {
        return mIsClosed;
    }

    /**
     * Returns -5005 if the session was never committed, -5007 if it is already closed, otherwise
     * 0. The subclass hook runs before the session is closed and detached.
     */
    @Override
    public int cancel() {
        if (!mIsStarted) {
            return -5005;
        }

        if (mIsClosed) {
            return -5007;
        }

        onSessionCanceled();
        mIsClosed = true;
        mEvent.mSession = null;
        return 0;
    }

    /**
     * Only one commit is allowed: it returns -5006 if already started and -5007 if closed.
     * Otherwise it returns the result of the first searchRecord call.
     */
    @Override
    public int commit() {
        if (mIsStarted) {
            return -5006;
        }

        if (mIsClosed) {
            return -5007;
        }

        mIsStarted = true;
        mEvent.reset();
        // The lambda's requestCode parameter is the command's result code; any nonzero value
        // closes the session and reports status 2.
        mListener = (content, requestCode, channel) -> {
            if (requestCode != 0) {
                mIsClosed = true;
                if (mCallback != null) {
                    mCallback.onSearchResult(mEvent.mCamera, 2);
                }
            }
        };

        // The listener's hash becomes the request code, so later requests and replies are matched
        // against this listener.
        mRequestCode = mListener.hashCode();
        JALog.d(TAG, () -> "commit: requestCode = " + mRequestCode);
        //当天的搜索记录开始时间
        if (DateUtil.isTheSameDay(mSearchStartTime * 1000L, System.currentTimeMillis(), "GMT")) {
            mEvent.mLastSearchStartTimeInSec = mSearchStartTime;
        }
        calcSearchIntervals();
        // getSearchTimes() must be positive; the remaining intervals are requested one by one as
        // each finishes.
        Interval firstInterval = mSearchIntervals.remove(0);
        return searchRecord(firstInterval.left, firstInterval.right, mRequestCode, mListener);
    }

    private void calcSearchIntervals() {
        final int times = getSearchTimes();
        int totalInterval = mSearchEndTime - mSearchStartTime;
        int offset = 0;
        int eachInterval;
        mSearchIntervals = new ArrayList<>(times);
        // A window of 86399 seconds is treated as a full day of 86400. For example, with 2 parts
        // each is 43200 seconds: [s, s+43199] and [s+43200, s+86399]. The -1 stops neighbouring
        // parts from sharing a second.
        if (totalInterval == 86399 && (times % 2 == 0)) {
            //为了避免出现跨天时间计算得到86399，造成少搜索1秒
            eachInterval = 86400 / times;
            offset = mSearchStartTime;

            for (int i = 0; i < times; i++) {
                Interval interval = new Interval(offset, offset + eachInterval - 1);
                offset += eachInterval;
                mSearchIntervals.add(interval);
            }
        } else {
            // Here neighbouring parts share their boundary second, and the last part is forced to
            // end at mSearchEndTime so the remainder is not lost. For example, start 100, end 201
            // and 2 parts give [100,150] and [150,201].
            eachInterval = totalInterval / times;
            for (int i = 0; i < times; i++) {
                Interval interval = new Interval(offset + mSearchStartTime, offset + eachInterval + mSearchStartTime);
                if (i == times - 1) {
                    //最后一个间隔直接以结束时间为终点
                    interval.right = mSearchEndTime;
                }
                offset += eachInterval;
                mSearchIntervals.add(interval);
            }
        }
    }

    protected abstract int searchRecord(int startTimeSec, int endTimeSec, int requestCode, CommandResultListener mListener);

    /**
     * 一天的录像拆的份数
     *
     * @return 默认值为 2
     */
    protected int getSearchTimes() {
        return 2;
    }

    protected final void recordSuccess() {
        mSuccessCount++;
    }

    /**
     * Returns true only for a reply to this session that arrives after it closed, or that finishes
     * the last interval. All other replies return false, including replies for another request
     * code.
     */
    protected final boolean dispatchRecord(int startTimeSec, int endTimeSec, String serverTime, String webTime
            , int recType, int channel, int requestCode, boolean isFinish) {
        if (mRequestCode != requestCode) {
            //收到响应 判断和当前请求码是否一致
            return false;
        }
        if (mIsClosed) {
            JALog.d(TAG, () -> "dispatchRecordEvent: closed" + " mRequestCode:[" + requestCode + "]");
            //会话已关闭，忽略返回
            return true;
        }
        JALog.d(TAG, () -> "dispatchRecordEvent() called with: startTime = [" + startTimeSec + "]" +
                ", endTime = [" + endTimeSec + "]" +
                ", recType = [" + recType + "]" +
                ", end = [" + isFinish + "]" +
                ", channel = [" + channel + "]" +
                ", mRequestCode = [" + requestCode + "]");

        if (searchRecordTimeListener != null) {
            searchRecordTimeListener.onSearchRecordTimeCallBack(startTimeSec, endTimeSec, recType, channel, isFinish ? 1 : 0);
        }

        // A finish flag ends one sub-interval. The next interval is requested with the same code
        // and listener so its replies still match.
        if (isFinish) {
            if (mSearchIntervals.isEmpty()) {
                //搜索完成之后 存储
                onSearchFinished();
                return true;
            } else {
                Interval secondInterval = mSearchIntervals.remove(0);
                searchRecord(secondInterval.left, secondInterval.right, requestCode, mListener);
            }
        } else {
            int recordStartSec = startTimeSec;
            int recordEndSec = endTimeSec;
            // Segments crossing the window edges are clipped; for example, 90..120 with the window
            // starting at 100 becomes 100..120. Segments fully outside the window then fail
            // isValidRecord.
            if (recordStartSec < mSearchStartTime && recordEndSec > mSearchStartTime) {
                recordStartSec = mSearchStartTime;
            }
            if (recordStartSec < mSearchEndTime && recordEndSec > mSearchEndTime) {
                recordEndSec = mSearchEndTime;
            }

            if (isValidRecord(recordStartSec, recordEndSec)) {
                Interval interval = genRecordInterval(recordStartSec, recordEndSec);
                addRecordSeg(interval, serverTime, webTime, recType);
                markIntervalTime(interval);
            }
        }
        return false;
    }

    /**
     * The finish time is stamped only when the date has records and every sub-request was counted
     * as a success. The session is then closed and detached before the callback runs.
     */
    protected void onSearchFinished() {
        if (!mEvent.isEmpty(DateUtil.longToYMdDate(mSearchStartTime)) && mSuccessCount == getSearchTimes()) {
            mEvent.mPreviousSearchFinishTimeInMillis = System.currentTimeMillis();
        }
        mIsClosed = true;
        mEvent.mSession = null;
        callbackSearchResult();
    }

    protected void onSessionCanceled() {
    }

    protected abstract void addRecordSeg(Interval recordInterval, String startServerTime, String endServerTime
            , int type);

    /**
     * Zero-length or reversed segments, and segments not inside the window, are rejected.
     */
    protected boolean isValidRecord(int startTimeSec, int endTimeSec) {
        return startTimeSec < endTimeSec && startTimeSec >= mSearchStartTime && endTimeSec <= mSearchEndTime;
    }

    protected Interval genRecordInterval(int startTimeSec, int endTimeSec) {
        return new Interval(startTimeSec, endTimeSec);
    }

    /**
     * A value of 0 means unset. mMaxStartTime tracks the latest segment start, and mRecInterval
     * widens to the earliest start and the latest end.
     */
    protected final void markIntervalTime(Interval recInterval) {
        if (mEvent.mMaxStartTime == 0 || recInterval.left > mEvent.mMaxStartTime) {
            mEvent.mMaxStartTime = recInterval.left;
        }
        if (mEvent.mRecInterval.left == 0 || mEvent.mRecInterval.left > recInterval.left) {
            mEvent.mRecInterval.left = recInterval.left;
        }
        if (mEvent.mRecInterval.right == 0 || mEvent.mRecInterval.right < recInterval.right) {
            mEvent.mRecInterval.right = recInterval.right;
        }
    }

    /**
     * 请保持方法内对时间间隔（左闭右开）的概念
     *
     * @param rt   newInterval
     * @param type recType
     */
    protected final void handleInsertRepeatRecord(Interval rt, int type) {
        // Walks the list from its last record back toward earlier ones, classifying each record
        // against rt. Records after rt only note an adjacent one. The first record ending at or
        // before rt.left ends the walk and fixes the insert position after it. Overlapping records
        // are removed, split around, or kept as left or right neighbours for merging.
        RecordInfo recordInfo = new RecordInfo(rt, type);

        RecordInfo left = null;
        RecordInfo right = null;
        RecordInfo leftConsequent = null;
        RecordInfo rightConsequent = null;
        List<Integer> tempTimePoints = null;
        int insertPosition = 0;
        for (int i = mRecordList.size() - 1; i >= 0; i--) {
            RecordInfo item = (RecordInfo) mRecordList.get(i);
            // With half-open intervals, a start at or after rt.right means the record lies wholly
            // to the right.
            if (item.getStartTime() >= rt.right) {
                //位于新区间右侧，判断是否相邻
                if (rt.isConsequent(item.getStartTime(), item.getEndTime())) {
                    rightConsequent = item;
                }
            } else {
                //当前record的右端点小于新的区间 那么直接结束退出循环即可
                if (item.getEndTime() <= rt.left) {
                    //根据rt的情况决定是否合并
                    if (rt.isConsequent(item.getStartTime(), item.getEndTime())) {
                        leftConsequent = item;
                    }
                    // A position already set by an earlier overlap is kept. If no record lies left
                    // of rt, the position stays 0, which means insert at the head.
                    if (insertPosition == 0) {
                        insertPosition = i + 1;
                    }
                    break;
                }

                if (rt.contain(item.getStartTime(), item.getEndTime())) {
                    // (type >> 1 & 1) == 1 tests bit 1 of the type: it is true for types 2, 3 and
                    // 6 and false for 1, 4 and 5. Such alarm types override records they cover.
                    if (type == item.getType() || (type >> 1 & 1) == 1) {
                        //类型相同或者是报警型，删除当前元素
                        mRecordList.remove(i);
                    } else {
                        //记录被包含片段的时间点，稍后拆分
                        if (tempTimePoints == null) {
                            tempTimePoints = new ArrayList<>();
                        }
                        tempTimePoints.add(item.getStartTime());
                        // End then start are inserted at index 0 while the walk moves to earlier
                        // records. Records (s2,e2) then (s1,e1) therefore leave the points
                        // ascending as [s1,e1,s2,e2].
                        recordInfo.addTimePoint(0, item.getEndTime());
                        recordInfo.addTimePoint(0, item.getStartTime());
                    }
                } else {
                    // A nonzero position means rt overlaps the record's boundary region. Value 3
                    // splits the record into itself plus a cloned right part around rt; 2 makes it
                    // the left neighbour; 1 makes it the right neighbour.
                    int location = item.getTimeInterval().getContainPosition(rt);
                    if (location != 0) {
                        // A different, non-alarm type here leaves the list unchanged and drops rt.
                        if (type != item.getType() && (type >> 1 & 1) != 1) {
                            //类型不同且非报警录像时不处理
                            return;
                        }
                        if (location == 3) {
                            insertPosition = i + 1;
                            right = item.cloneSelf();
                            mRecordList.add(insertPosition, right);
                            left = item;
                        } else if (location == 2) {
                            insertPosition = i + 1;
                            left = item;
                        } else if (location == 1) {
                            right = item;
                        }
                    } else if (rt.isCross(item.getStartTime(), item.getEndTime())) {
                        //判断是新数据的左侧还是右侧相交
                        boolean isLeft = false;
                        // isLeft means the record ends inside rt, so it overlaps rt's left side.
                        if (rt.left < item.getEndTime() && rt.right >= item.getEndTime()) isLeft = true;
                        if (type == item.getType() || (type >> 1 & 1) == 1) {
                            //如果相等 那么可以合并
                            if (isLeft) {
                                insertPosition = i + 1;
                                left = item;
                            } else {
                                right = item;
                            }
                        } else {
                            if (tempTimePoints == null) {
                                tempTimePoints = new ArrayList<>();
                            }
                            // Stores the start of the split piece that already exists in the list,
                            // so that piece is skipped on insertion.
                            tempTimePoints.add(isLeft ? recordInfo.getStartTime() : item.getStartTime());
                            recordInfo.addTimePoint(0, item.getEndTime());
                            recordInfo.addTimePoint(0, item.getStartTime());
                        }
                    }
                }
            }
        }
        List<EventProperty> splitRecords = recordInfo.splitSelf();
        if (splitRecords != null) {
            for (int i = 0; i < splitRecords.size(); i++) {
                EventProperty item = splitRecords.get(i);
                // Pieces whose start was recorded duplicate existing records and are skipped. The
                // others go in at insertPosition+i, or are appended when that index is past the
                // end.
                if (!tempTimePoints.contains(item.getStartTime())) {
                    if ((insertPosition + i) >= mRecordList.size()) {
                        mRecordList.add(item);
                    } else {
                        mRecordList.add(insertPosition + i, item);
                    }
                }
            }
        } else {
            // Trims the neighbours to end at rt.left and start at rt.right, so that rt fits
            // between them.
            if (left != null) left.resizeRightInterval(rt.left);
            if (right != null) right.resizeLeftInterval(rt.right);
            // The first record that accepts rt as a sub-segment wins, because the checks
            // short-circuit.
            if ((left != null && left.addSubSeg(rt, type))
                    || (right != null && right.addSubSeg(rt, type))
                    || (leftConsequent != null && leftConsequent.addSubSeg(rt, type))
                    || (rightConsequent != null && rightConsequent.addSubSeg(rt, type))) {
                // Once rt is absorbed, a record on each side is folded into the left one, and the
                // right one is removed, leaving a single record.
                if (left != null) {
                    if (right != null) {
                        //添加内部的子记录段到left区间，如果成功，那么删除最后那个记录段
                        if (left.addSeg(right)) {
                            mRecordList.remove(right);
                        }
                    } else if (rightConsequent != null) {
                        if (left.addSeg(rightConsequent)) {
                            mRecordList.remove(rightConsequent);
                        }
                    }
                } else if (leftConsequent != null) {
                    if (right != null) {
                        //添加内部的子记录段到left区间，如果成功，那么删除最后那个记录段
                        if (leftConsequent.addSeg(right)) {
                            mRecordList.remove(right);
                        }
                    } else if (rightConsequent != null) {
                        if (leftConsequent.addSeg(rightConsequent)) {
                            mRecordList.remove(rightConsequent);
                        }
                    }
                }
            } else {
                // No neighbour accepted rt, so it is inserted as a standalone record.
                mRecordList.add(insertPosition, new RecordInfo(rt, type));
            }
        }
    }

    private void callbackSearchResult() {
        if (checkWhetherSearchOver()) {
            putEvent();
            if (mCallback != null) {
                // The callback status is 1 for no records and 0 for records found; the commit
                // error path reports 2.
                mCallback.onSearchResult(mEvent.mCamera, mRecordList.isEmpty() ? 1 : 0);
            }
        }
    }

    private boolean checkWhetherSearchOver() {
        // If intervals remain, this requests the next one and defers the result. The event's last
        // search start is reset to 0 while that date still has no records.
        if (getSearchTimes() > 1 && !mSearchIntervals.isEmpty()) {
            if (mEvent.isEmpty(DateUtil.longToYMdDate(mSearchStartTime))) {
                //当天尚无录像时重置搜索开始时间
                mEvent.mLastSearchStartTimeInSec = 0;
            }
            Interval secondInterval = mSearchIntervals.remove(0);
            searchRecord(secondInterval.left, secondInterval.right, mRequestCode, mListener);
            return false;
        }
        return true;
    }

    protected void putEvent() {
        String dateStr = DateUtil.longToYMdDate(mSearchStartTime);
        Map<String, List<EventProperty>> recordMap = mEvent.getRecordMap();
        // The list is stored when the date has no list or an empty one. Otherwise it replaces the
        // existing list only when the isTheSameDay check on mSearchStartTime and the current time
        // is false.
        if (!recordMap.containsKey(dateStr) || recordMap.get(dateStr).isEmpty()) {
            recordMap.put(dateStr, mRecordList);
        } else if (!DateUtil.isTheSameDay(mSearchStartTime, System.currentTimeMillis(), "GMT")) {
            recordMap.put(dateStr, mRecordList);
        }
    }
}
