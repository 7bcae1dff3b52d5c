/*
 * Recorded event segment over an Interval with a type, optional cut points and AI tags. Cut points
 * lie strictly inside the interval. addSeg and addSubSeg grow the interval and record the join as
 * a cut point. The resize methods shrink it, drop points that fall outside, and reset an emptied
 * list to null. splitSelf turns the points back into consecutive pieces.
 */
package com.dalvafen.bussiness.pojo;

import com.google.gson.annotations.Expose;
import com.dalvafen.bussiness.device.event.AIType;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.bravora.commonutils.utils.Interval;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecordInfo implements EventProperty {
    private int mIndex;
    @Expose
    private Interval mTimeInterval;
    @Expose
    private int mType;

    private String localStartTime;
    private String localEndTime;

    private Set<AIType> mAITypes;
    @Expose
    private boolean mIsHumanoidType;// 是否是人形报警

    private List<EventProperty> mSubRecordInfoList;

    /**
     * Boundaries between consecutive pieces of this segment, in the order callers insert them;
     * null when there are none.
     */
    private List<Integer> mTimePoints;

    public RecordInfo(Interval timeInterval, int type) {
        mTimeInterval = timeInterval;
        mType = type;
    }

    public void setLocalStartTime(String localStartTime) {
        this.localStartTime = localStartTime;
    }

    @Override
    public String getLocalStartTime() {
        return localStartTime;
    }

    public void setLocalEndTime(String localEndTime) {
        this.localEndTime = localEndTime;
    }

    @Override
    public String getLocalEndTime() {
        return localEndTime;
    }

    @Override
    public int getStartTime() {
        return mTimeInterval.left;
    }

    @Override
    public int getEndTime() {
        return mTimeInterval.right;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public int getDuration() {
        return mTimeInterval.getLength();
    }

    /**
     * Returns a copy so callers cannot change the live list, or null when there are no points.
     */
    @Override
    public List<Integer> getTimePoints() {
        if (mTimePoints != null) {
            return new ArrayList<>(mTimePoints);
        } else {
            return null;
        }
    }

    /**
     * Start of the last piece: the last cut point, or the interval start when there are none.
     */
    @Override
    public int getFinalStartTimePoint() {
        if (mTimePoints != null) {
            return mTimePoints.get(mTimePoints.size() - 1);
        } else {
            return getStartTime();
        }
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    public int getIndex() {
        return mIndex;
    }

    /**
     * Returns a copy, because the resize and merge methods change the internal interval in place.
     */
    public Interval getTimeInterval() {
        return new Interval(mTimeInterval);
    }

    public boolean resizeLeftInterval(int left) {
        // Accepts a new left only in (left, right], then drops points at or before it. [0,100]
        // with points 30 and 60, resized to 40, becomes [40,100] with point 60.
        if (left > mTimeInterval.right || left <= mTimeInterval.left) {
            return false;
        }
        mTimeInterval.left = left;
        if (mTimePoints != null) {
            while (mTimePoints.size() > 0 && mTimePoints.get(0) <= left) {
                mTimePoints.remove(0);
            }
            if (mTimePoints.isEmpty()) {
                mTimePoints = null;
            }
        }
        return true;
    }

    public boolean resizeRightInterval(int right) {
        // Accepts a new right only in [left, right), then drops trailing points at or after it.
        // [0,100] with points 30 and 60, resized to 50, keeps only point 30.
        if (right < mTimeInterval.left || right >= mTimeInterval.right) {
            return false;
        }
        mTimeInterval.right = right;
        if (mTimePoints != null) {
            for (int i = mTimePoints.size() - 1; i >= 0 && mTimePoints.get(i) >= right; i--) {
                mTimePoints.remove(i);
            }
            if (mTimePoints.isEmpty()) {
                mTimePoints = null;
            }
        }
        return true;
    }

    /**
     * Grows the segment by a same-type interval that touches its end, touches its start, or
     * encloses it, and records each added part as a sub record. With [0,100] plus [101,200], the
     * sub record [100,200] is appended, the right becomes 200 and 101 becomes a cut point. The
     * point is added only after the interval grows, since addTimePoint rejects points outside it.
     * The enclosing case adds no cut point.
     */
    public final boolean addSubSeg(Interval interval, int type) {
        if (type != mType) {
            return false;
        }
        // 判断是否相邻接
        if (isNext(interval.left)) {
            Interval timeInterval = new Interval(mTimeInterval.right, interval.right);
            addSubRecordInfo(new RecordInfo(timeInterval, type), false);
            mTimeInterval.right = interval.right;
            addTimePoint(-1, interval.left);
            return true;
        } else if (isFirst(interval.right)) {
            Interval timeInterval = new Interval(interval.left, mTimeInterval.left);
            addSubRecordInfo(new RecordInfo(timeInterval, type), true);
            mTimeInterval.left = interval.left;
            addTimePoint(0, interval.right);
            return true;
        } else if (isContains(interval)) {
            Interval leftInterval = new Interval(interval.left, mTimeInterval.left);
            addSubRecordInfo(new RecordInfo(leftInterval, type), true);
            Interval rightInterval = new Interval(mTimeInterval.right, interval.right);
            addSubRecordInfo(new RecordInfo(rightInterval, type), false);
            mTimeInterval.left = interval.left;
            mTimeInterval.right = interval.right;
            return true;
        }
        return false;
    }

    private void addSubRecordInfo(RecordInfo recordInfo, boolean left) {
        if (recordInfo == null) {
            return;
        }
        // Seeds the list with the interval as it stands; addSubSeg calls this before changing the
        // interval, so the list reads left to right as old span plus added parts.
        if (mSubRecordInfoList == null || mSubRecordInfoList.isEmpty()) {
            mSubRecordInfoList = new ArrayList<>();
            mSubRecordInfoList.add(new RecordInfo(new Interval(mTimeInterval.left, mTimeInterval.right), mType));
        }
        if (left) {
            mSubRecordInfoList.add(0, recordInfo);
        } else {
            mSubRecordInfoList.add(recordInfo);
        }
    }

    /**
     * Merges an adjacent same-type record, taking its end or start and its points. [0,100] with
     * point 50 plus [100,200] with point 150 gives [0,200] with points 50, 100 and 150. Joining
     * [0,99] with point 40 in front of [100,200] puts 40 and 99 ahead of the old points.
     */
    public final boolean addSeg(RecordInfo recordInfo) {
        if (recordInfo.getType() != mType) {
            return false;
        }
        // 判断是否相邻接
        if (isNext(recordInfo.getStartTime())) {
            mTimeInterval.right = recordInfo.getEndTime();
            addTimePoint(-1, recordInfo.getStartTime());
            List<Integer> tmpTimePoints = recordInfo.getTimePoints();
            if (tmpTimePoints != null) {
                mTimePoints.addAll(tmpTimePoints);
            }
            return true;
        } else if (isFirst(recordInfo.getEndTime())) {
            mTimeInterval.left = recordInfo.getStartTime();
            addTimePoint(0, recordInfo.getEndTime());
            List<Integer> tmpTimePoints = recordInfo.getTimePoints();
            if (tmpTimePoints != null) {
                mTimePoints.addAll(0, tmpTimePoints);
            }
            return true;
        }
        return false;
    }

    public void addTimePoint(int index, int newPoint) {
        // Points on or outside the bounds are ignored. A negative index appends; any other index
        // inserts there, and callers pick the index that keeps the order.
        if (newPoint <= mTimeInterval.left || newPoint >= mTimeInterval.right) {
            return;
        }
        if (mTimePoints == null) {
            mTimePoints = new ArrayList<>();
        }
        if (index >= 0) {
            mTimePoints.add(index, newPoint);
        } else {
            mTimePoints.add(newPoint);
        }
    }

    //本段结束在新段开始时间减1或者等于新段开始时间
    private boolean isNext(int startTime) {
        return startTime == mTimeInterval.right || startTime == mTimeInterval.right + 1;
    }

    //本段开始在新段结束时间加1或者等于新段结束时间
    private boolean isFirst(int endTime) {
        return endTime == mTimeInterval.left || endTime == mTimeInterval.left - 1;
    }

    //判断本段时间包含在新段结束时间之间
    private boolean isContains(Interval timeInterval) {
        return timeInterval.left < mTimeInterval.left && timeInterval.right > mTimeInterval.right;
    }

    @Override
    public List<EventProperty> splitSelf() {
        // Returns null, not an empty list, when there are no cut points.
        if (mTimePoints == null) {
            return null;
        }
        // [0,200] with cut points 50 and 100 yields [0,50], [50,100] and [100,200], each with this
        // type but no AI types or humanoid flag.
        int[] timePoints = new int[mTimePoints.size() + 2];// 左端 + 各切割点 + 右端
        timePoints[0] = mTimeInterval.left;
        for (int i = 0; i < mTimePoints.size(); i++) {
            timePoints[i + 1] = mTimePoints.get(i);
        }
        timePoints[mTimePoints.size() + 1] = mTimeInterval.right;
        List<EventProperty> subRecordInfoList = new ArrayList<>();
        for (int i = 0; i < timePoints.length - 1; i++) {
            EventProperty recordInfo = new RecordInfo(new Interval(timePoints[i], timePoints[i + 1]), mType);
            subRecordInfoList.add(recordInfo);
        }
        return subRecordInfoList;
    }

    @Override
    public boolean isHumanoidType() {
        return mIsHumanoidType;
    }

    @Override
    public Set<AIType> getAITypes() {
        // The live set, or null until addAITypes receives a non-empty list.
        return mAITypes;
    }

    @Override
    public AIType getHighPriorityAIType() {
        return AIType.getHighPriorityAIType(mAITypes);
    }

    @Override
    public void addAITypes(List<AIType> aiTypes) {
        if (aiTypes == null || aiTypes.isEmpty()) {
            return;
        }
        if (mAITypes == null) {
            // Created on first use; the set drops duplicate types.
            mAITypes = new HashSet<>();
        }
        mAITypes.addAll(aiTypes);
    }

    /**
     * 设置是否是人形报警类型
     * @param isHumanoidType
     */
    public void setHumanoidType(boolean isHumanoidType) {
        mIsHumanoidType = isHumanoidType;
    }

    /**
     * Copies only interval, type and cut points; index, local times, AI types and the humanoid
     * flag start at their defaults.
     */
    public RecordInfo cloneSelf() {
        RecordInfo recordInfo = new RecordInfo(getTimeInterval(), mType);
        if (mTimePoints != null) {
            recordInfo.mTimePoints = new ArrayList<>(mTimePoints);
        }
        return recordInfo;
    }
}
