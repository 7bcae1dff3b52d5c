/*
 * Cloud-stored recording segment that adds a playlist path, storage type, token prefix, bucket and
 * date to RecordInfo. An operator must be bound with bindOperator before getThumbnail or getUrl
 * can fetch anything. Each of those two starts at most one request at a time, guarded by a busy
 * flag, and keeps the answer in a field for later calls. Start and end times prefer the local time
 * strings, parsed as yyyyMMddHHmmss, over the inherited interval.
 */
package com.dalvafen.bussiness.pojo;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.BusCallback1;
import com.dalvafen.bussiness.device.cloud.CloudEventProperty;
import com.dalvafen.bussiness.device.cloud.CloudOperator;
import com.bravora.commonutils.utils.Interval;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CloudRecordInfo extends RecordInfo implements CloudEventProperty {
    /**
     * getUrl multiplies this by 1000 and compares it with the milliseconds since signing, so a
     * signed URL is reused for 300 seconds.
     */
    public final static int SIGNED_EXPIRED_TIME_IN_SEC = 5 * 60;// 签名有效时长为五分钟

    @Expose
    private String mM3U8Path;

    @Expose
    private int mCloudType;// 存储类型

    @Expose
    private int mTokenPrefix;

    @Expose
    private String mDate;// 日期

    @Expose
    private String mBucket;

    private CloudOperator mCloudOperator;
    private String mThumbnail;
    /**
     * While either flag is set, a further getThumbnail or getUrl call starts no second request.
     */
    private boolean mIsGettingThumb;
    private boolean mIsSigning;
    private String mSignedContent;
    private long mSignedTime;
    private final SimpleDateFormat mDateFormat;

    public CloudRecordInfo(String m3U8Path, Interval timeInterval, int scene, int cloudType) {
        super(timeInterval, scene);
        mM3U8Path = m3U8Path;
        mCloudType = cloudType;
        mDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    }

    public void bindOperator(CloudOperator operator) {
        mCloudOperator = operator;
    }

    public void setTokenPrefix(int prefix) {
        mTokenPrefix = prefix;
    }

    @Override
    public int getTokenPrefix() {
        return mTokenPrefix;
    }

    public void setThumbnail(String thumbnail) {
        mThumbnail = thumbnail;
    }

    /**
     * Returns whatever is cached, possibly null. The first call that finds no thumbnail, with an
     * operator bound and no fetch running, starts a fetch. The fetch's callback stores the result
     * and clears the busy flag, so callers see the result on a later call.
     */
    @Override
    public String getThumbnail() {
        if (mThumbnail == null && mCloudOperator != null && !mIsGettingThumb) {
            mIsGettingThumb = true;
            // 例: ju_xxx/m3u8/2020/07/22/1595403675_144.m3u8
            String m3U8File = mM3U8Path.contains("_") ? mM3U8Path.substring(0, mM3U8Path.indexOf("_")) + ".m3u8" : mM3U8Path;
            String thumbPath = m3U8File.replace("/m3u8/", "/pic/").replace(".m3u8", ".jpg");
            mCloudOperator.getThumbnail(mCloudType, mTokenPrefix, mBucket, thumbPath, new BusCallback() {
                @Override
                public void onDataAvailable(int errorId, String arg, IOException e) {
                    mIsGettingThumb = false;
                    mThumbnail = arg;
                }
            });
            JALog.d("cloud", () -> "getThumbnail: " + mThumbnail);
        }
        return mThumbnail;
    }

    @Override
    public String getPath() {
        return mM3U8Path;
    }

    @Override
    public int getCloudType() {
        return mCloudType;
    }

    /**
     * Answers at once from the signed content while it is under five minutes old; otherwise it
     * drops that content and asks the operator to sign the path. A call made while signing is
     * pending, or with no operator bound, returns without invoking its callback.
     */
    @Override
    public void getUrl(final BusCallback1 callback) {
        if (mSignedContent != null) {
            if (System.currentTimeMillis() - mSignedTime < SIGNED_EXPIRED_TIME_IN_SEC * 1000L) {
                if (callback != null) {
                    callback.onDataAvailable(0, mSignedContent, null, null);
                }
                return;
            } else {
                mSignedContent = null;
            }
        }
        if (mCloudOperator != null && !mIsSigning) {
            mIsSigning = true;
            mCloudOperator.signContent(mCloudType, mTokenPrefix, mBucket, mM3U8Path, new BusCallback1() {
                @Override
                public void onDataAvailable(int errorId, String signedResult, String splicingResult, IOException e) {
                    // The time is taken when the answer arrives, so the five-minute window starts
                    // then.
                    mSignedTime = System.currentTimeMillis();
                    mSignedContent = signedResult;
                    mIsSigning = false;
                    if (callback != null) {
                        callback.onDataAvailable(errorId, signedResult, splicingResult, e);
                    }
                }
            });
        }
    }

    @Override
    public String getDate() {
        // Takes the fifth slash-separated path segment once and caches it. A path with fewer than
        // five segments throws ArrayIndexOutOfBoundsException.
        if (mDate == null) {
            String[] tmp = mM3U8Path.split("/");
            mDate = tmp[4];
        }
        return mDate;
    }

    public void setBucket(String bucket) {
        mBucket = bucket;
    }

    @Override
    public String getBucket() {
        return mBucket;
    }

    @Override
    public CloudRecordInfo cloneSelf() {
        // The copy keeps only path, interval, type and cloud type. Time points are re-added
        // through addTimePoint, which keeps only those strictly inside the copied interval.
        RecordInfo recordInfo = super.cloneSelf();
        List<Integer> timePoints = recordInfo.getTimePoints();
        CloudRecordInfo cloudRecordInfo = new CloudRecordInfo(mM3U8Path, getTimeInterval(), recordInfo.getType(), mCloudType);
        if (timePoints != null && !timePoints.isEmpty()) {
            for (int i = 0; i < timePoints.size(); i++) {
                cloudRecordInfo.addTimePoint(i, timePoints.get(i));
            }
        }
        return cloudRecordInfo;
    }

    @Override
    public int getStartTime() {
        String startTime = getLocalStartTime();
        if (!TextUtils.isEmpty(startTime) && TextUtils.isDigitsOnly(startTime)) {
            try {
                // The string is read in the default time zone, then the raw and DST offsets are
                // added back, giving that wall-clock time read as UTC. In UTC+8, 20200722120000
                // parses to 04:00 UTC and ends as 12:00 UTC, in seconds.
                Date date = mDateFormat.parse(startTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int dst = calendar.get(Calendar.DST_OFFSET);
                return (int) ((date.getTime() + TimeZone.getDefault().getRawOffset() + dst) / 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return super.getStartTime();
    }

    @Override
    public int getEndTime() {
        String endTime = getLocalEndTime();
        // Unlike getStartTime there is no digits-only check. A string that fails to parse falls
        // through to the inherited end time.
        if (!TextUtils.isEmpty(endTime)) {
            try {
                Date date = mDateFormat.parse(endTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int dst = calendar.get(Calendar.DST_OFFSET);
                return (int) ((date.getTime() + TimeZone.getDefault().getRawOffset() + dst) / 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return super.getEndTime();
    }
}
