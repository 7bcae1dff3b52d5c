/*
 * Searches one camera's cloud recordings through VNApiManager, one day at a time, and loads which
 * days in the last two months have recordings. newSession creates an EventSearchSession, and from
 * records the start of the searched day. searchRecord then fetches pages into videoInfoList,
 * following hasMore, converts each record to local-shifted seconds and feeds it to
 * onRecordAvailable. An end marker closes the session and reports to the callback.
 * loadRecordSchedule fills mRecordScheduleList with whole-day intervals once and reuses that
 * result afterwards.
 */
package com.melmeria.modulevn.device;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.device.event.SearchSession;
import com.dalvafen.bussiness.device.event.SearchSessionCallback;
import com.dalvafen.bussiness.device.event.base.BaseSearchSession;
import com.dalvafen.bussiness.device.event.base.CommonEvent;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.pojo.CloudRecordInfo;
import com.dalvafen.bussiness.pojo.RecordInfo;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.melmeria.modulevn.api.VNApiManager;
import com.melmeria.modulevn.api.VNResponseListener;
import com.melmeria.modulevn.api.pojo.VNRecordListInfo;
import com.melmeria.modulevn.api.pojo.VNRecordScheduleInfo;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.Interval;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class VNCloudEvent extends CommonEvent {
    /**
     * Same values that queryRecordSchedule passes as the literals 2 and 1.
     */
    public static final int RECORD_TYPE_NORMAL = 1;
    public static final int RECORD_TYPE_ALARM = 2;

    private static final String TAG = "VNCloudEvent";

    @Override
    public SearchSession newSession() {
        initRecordMap();

        mSession = new EventSearchSession(this);

        return mSession;
    }

    public class EventSearchSession extends BaseSearchSession {

        private int searchDayTimeInSec;

        private EventSearchSession(CommonEvent mEvent) {
            super(mEvent);
        }

        @Override
        public SearchSession from(int startTimeInSec) {
            super.from(startTimeInSec);
            // 按天查询录像，记录当天起始时间（去掉本地时区偏移）
            searchDayTimeInSec = startTimeInSec - TimeZone.getDefault().getRawOffset() / 1000;
            return this;
        }

        @Override
        public SearchSession to(int endTimeInSec) {
            // Ignored: the search always covers the whole day derived from searchDayTimeInSec.
            return this;
        }

        /**
         * Returns false once the session is closed. A call with end true closes it, detaches it
         * from the event, calls putEvent and reports 0 if records were found, otherwise 1.
         */
        public boolean onRecordAvailable(int startTimeInSec, int endTimeInSec, int reserved1, String url, int player, String thumbnailUrl, boolean end) {
            if (mIsClosed) {
                return false;
            }

            if (end) {
                if (!mRecordList.isEmpty()) {
                    // The finish time is stamped only when the search produced at least one
                    // record.
                    VNCloudEvent.this.mPreviousSearchFinishTimeInMillis = System.currentTimeMillis();
                }

                mIsClosed = true;
                VNCloudEvent.this.mSession = null;
                putEvent();

                if (mCallback != null) {
                    mCallback.onSearchResult(VNCloudEvent.this.mCamera, mRecordList.isEmpty() ? 1 : 0);
                }
            } else if (isValidRecord(startTimeInSec, endTimeInSec)) {
                Interval interval = new Interval(startTimeInSec, endTimeInSec);
                addRecordSeg(url, interval, reserved1, player, thumbnailUrl);
                markIntervalTime(interval);
            }
            return true;
        }

        /**
         * @param url            录像的UUID
         * @param interval       录像的时间段
         * @param reserved1      录像类型，正常或报警
         * @param player         传0
         * @param thumbnailUrl   录像缩略图
         */
        private void addRecordSeg(String url, Interval interval, int reserved1, int player, String thumbnailUrl) {
            CloudRecordInfo record = new CloudRecordInfo(url, interval, reserved1, player);
            record.setThumbnail(thumbnailUrl);
            mRecordList.add(record);
            // Re-sorting after each insert keeps mRecordList in ascending start time whatever
            // order the records arrive in.
            Collections.sort(mRecordList, new Comparator<EventProperty>() {
                @Override
                public int compare(EventProperty recordInfo, EventProperty recordInfo1) {
                    return Integer.compare(recordInfo.getStartTime(), recordInfo1.getStartTime());
                }
            });

            JALog.d(TAG, () -> "addRecordSeg: isNext " + record.getStartTime() + " " + record.getEndTime());
        }


        @Override
        protected void onSessionCanceled() {

        }


        @Override
        protected int searchRecord(int startTimeInSec, int endTimeInSec, int importance, CommandResultListener requestListener) {
            // Clears the outer event's shared list, so pages left over from an earlier search are
            // discarded.
            videoInfoList.clear();

            // Last second of the searched day in milliseconds. With searchDayTimeInSec 1699977600
            // this gives (1699977600 + 86399) * 1000 = 1700063999000.
            long searchDayEndTimeInMillis = (searchDayTimeInSec + 24 * 60 * 60 - 1) * 1000L;
            getRecordList(searchDayEndTimeInMillis);

            // Returns at once. Results arrive asynchronously through onRecordAvailable.
            return 0;
        }

        @Override
        protected void addRecordSeg(Interval recordInterval, String startServerTime, String endServerTime, int type) {
        }

        @Override
        protected boolean isValidRecord(int startTimeInSec, int endTimeInSec) {
            return startTimeInSec < endTimeInSec;
        }

        private void getRecordList(long endTime) {
            // Reads the serial from the parent device's thirdProperty map under KEY_DEVICE_SN.
            String device_sn = VNCloudEvent.this.mCamera.getParentDevice().getProperty().thirdProperty.get(VNDevProperty.KEY_DEVICE_SN);
            long startTime = searchDayTimeInSec * 1000L;
            int recordType = isMotionDetection() ? RECORD_TYPE_ALARM : RECORD_TYPE_NORMAL;

            // Each follow-up page keeps the day start and uses the last received record's end time
            // as the new end bound.
            VNApiManager.getInstance().getRecordList(device_sn, recordType, startTime, endTime, new VNResponseListener<VNRecordListInfo>() {
                @Override
                public void onSuccess(VNRecordListInfo recordListInfo) {
                    // Pages that arrive after the session has closed are dropped without being
                    // added.
                    if (mIsClosed) {
                        return;
                    }

                    int hasMore = recordListInfo.getHasMore();
                    List<VNRecordListInfo.Record> recordList = recordListInfo.getRecordList();
                    JALog.d(TAG, () -> "recordList size: " + recordList.size());
                    videoInfoList.addAll(recordList);
                    // If a page reports hasMore 1 but holds no records, no further request is made
                    // and handleVideoList is never reached.
                    if (hasMore == 1) {
                        //继续查询
                        if (recordList.size() > 0) {
                            VNRecordListInfo.Record recordInfo = recordList.get(recordList.size() - 1);
                            long endTimeNew = Long.parseLong(recordInfo.getEndTime());
                            getRecordList(endTimeNew);
                        }
                    } else {
                        //已查询完全部录像
                        handleVideoList();
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    JALog.d(TAG, () -> "onFailure " + msg);
                    // Reports 0 or 1 depending on the records gathered so far. It does not close
                    // the session.
                    doOnFailure();
                }

                private void handleVideoList() {
                    for (VNRecordListInfo.Record record : videoInfoList) {
                        long start = Long.parseLong(record.getStartTime());
                        long end = Long.parseLong(record.getEndTime());
                        // Adds back the raw offset and converts to seconds, matching the scale
                        // used by from(). In UTC+8, an end of 1700000000000 ms becomes
                        // (1700000000000 + 28800000) / 1000 = 1700028800.
                        start = (start + TimeZone.getDefault().getRawOffset()) / 1000L;
                        end = (end + TimeZone.getDefault().getRawOffset()) / 1000L;
                        int startTimeInSec = (int) start;
                        int endTimeInSec = (int) end;
                        // Argument order follows addRecordSeg's parameters: the record type goes
                        // to reserved1, the record id to url, and the record url to thumbnailUrl.
                        onRecordAvailable(startTimeInSec, endTimeInSec, record.getRecordType(), record.getRecordId(), 0, record.getUrl(), false);
                    }

                    // End marker that closes the session and reports to the callback.
                    onRecordAvailable(0, 0, 0, null, 0, null, true);
                }

                private void doOnFailure() {
                    if (mCallback != null) {
                        mCallback.onSearchResult(VNCloudEvent.this.mCamera, mRecordList.isEmpty() ? 1 : 0);
                    }
                }
            });
        }
    }

    /**
     * Belongs to the outer event and is shared by its sessions. searchRecord resets it for each
     * new search.
     */
    private List<VNRecordListInfo.Record> videoInfoList = new ArrayList<>();

    @Override
    public void loadRecordSchedule(SearchSessionCallback callback) {
        // Once loaded, the callback gets 0 at once and no request is made.
        if (mIsRecordScheduleLoaded) {
            if (callback != null) {
                callback.onSearchResult(mCamera, 0);
            }
            return;
        }

        queryRecordSchedule(callback);
    }

    protected void queryRecordSchedule(SearchSessionCallback callback) {
        String device_sn = mCamera.getParentDevice().getProperty().thirdProperty.get(VNDevProperty.KEY_DEVICE_SN);
        int recordType = isMotionDetection() ? 2 : 1;

        VNApiManager.getInstance().getRecordSchedule(device_sn, recordType, get2MonthAgoDate(), new VNResponseListener<List<VNRecordScheduleInfo>>() {
            @Override
            public void onSuccess(List<VNRecordScheduleInfo> recordScheduleInfos) {
                for (VNRecordScheduleInfo info : recordScheduleInfos) {
                    // hasRecord is a string flag, and only "1" counts as a day with recordings.
                    if ("1".equals(info.getHasRecord())) {
                        JALog.d(TAG, () -> "hasRecordDate " + info.getDate());
                        //根据time计算出当天的第一秒
                        int startTimeInSec = parseStartTimeInSecOfDay(info.getDate());
                        // Created lazily and never cleared here. The loaded flag is what keeps
                        // loadRecordSchedule from appending the same days twice.
                        if (mRecordScheduleList == null) {
                            mRecordScheduleList = new ArrayList<>();
                        }
                        // Whole-day interval from GMT midnight to 86399 s later, the day's last
                        // second.
                        RecordInfo macro = new RecordInfo(new Interval(startTimeInSec, startTimeInSec + 24 * 60 * 60 - 1), 0);
                        mRecordScheduleList.add(macro);
                    }
                }
                // Set even when no day has recordings. On failure it stays false, so the next call
                // queries again.
                mIsRecordScheduleLoaded = true;

                if (callback != null) {
                    callback.onSearchResult(mCamera, 0);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                JALog.d(TAG, () -> "queryRecordSchedule onFailure " + msg);
                doOnFailure();
            }

            private void doOnFailure() {
                if (callback != null) {
                    // Failure reports 2, which sets it apart from the 0 reported on success.
                    callback.onSearchResult(mCamera, 2);
                }
            }
        });
    }

    private static String get2MonthAgoDate() {
        // Counts back two calendar months in GMT from now.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.add(Calendar.MONTH, -2);
        return DateUtil.longToYMdDate(calendar.getTimeInMillis() / 1000L);
    }

    /**
     * Parses "yyyy-MM-dd" as GMT midnight and returns epoch seconds. A parse failure returns 0,
     * which yields an interval from 0 to 86399.
     */
    private static int parseStartTimeInSecOfDay(String timeStamp) {
        int startTimeInSec = 0;
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            sf.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date mDate = sf.parse(timeStamp);
            // The Calendar round-trip returns the same milliseconds as the parsed Date.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mDate);
            long timeInMillis = calendar.getTimeInMillis();
            startTimeInSec = (int) (timeInMillis / 1000L);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startTimeInSec;
    }

    public CameraInfo getCameraInfo() {
        CameraInfo info = null;
        try {
            // A null camera, property or extra yields null instead of throwing.
            info = (CameraInfo) mCamera.getProperty().getExtra();
        } catch (NullPointerException e) {
            //ignore
        }
        return info;
    }

    /**
     * @return true表示移动侦测，false表示连续录影
     */
    private boolean isMotionDetection() {
        CameraInfo cameraInfo = getCameraInfo();
        // Missing camera info counts as continuous recording, so the query type falls back to 1.
        return cameraInfo != null && cameraInfo.getType_video() == 0;
    }

}
