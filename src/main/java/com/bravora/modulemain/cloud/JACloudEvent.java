/*
 * Fetches per-channel cloud storage tokens for a camera from the cloud API and caches them. The
 * tokens are used to load the camera's cloud record schedule, search one day's cloud recordings,
 * sign playback content and fetch thumbnails. Each token's type is mapped by getCloudAdapter to a
 * provider adapter, and jobs that need several tokens walk the token list one index at a time,
 * starting the next request only from the previous one's completion listener. getStsToken lets one
 * token request run at a time and queues later listeners until it answers, while isTokenExpired
 * decides whether the cached list can be reused. EventSearchSession collects the records the
 * adapters report, filters and sorts them, writes finished past-day lists to a local JSON cache
 * that later searches read back, and reports through putEvent and the session callback.
 */
package com.bravora.modulemain.cloud;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.BusCallback1;
import com.dalvafen.bussiness.device.cloud.CloudOperator;
import com.dalvafen.bussiness.device.dispatcher.RecordEventDispatchEntry;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.device.event.SearchSession;
import com.dalvafen.bussiness.device.event.SearchSessionCallback;
import com.dalvafen.bussiness.device.event.base.BaseSearchSession;
import com.dalvafen.bussiness.device.event.base.CommonEvent;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.pojo.CloudRecordInfo;
import com.dalvafen.bussiness.pojo.RecordInfo;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.dalvafen.http.pojo.cloud.StsChannelInfoList;
import com.dalvafen.http.pojo.cloud.StsTokenInfo;
import com.bravora.commonutils.cache.LocalCacheManager;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.cache.impl.StringCache;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.Interval;
import com.bravora.modulemain.adapter.cloud.AWSCloudAdapter;
import com.bravora.modulemain.adapter.cloud.AliYunCloudAdapter;
import com.bravora.modulemain.adapter.cloud.CloudServiceAdapter;
import com.bravora.modulemain.adapter.cloud.HuaweiYunCloudAdapter;
import com.bravora.modulemain.pojo.CloudSignResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 云录像事件回放处理器
 */
public class JACloudEvent extends CommonEvent implements CloudOperator {
    private static final String TAG = "JACloudProc";

    /**
     * Start of the current GMT day in epoch seconds. It is static, so it is set once by the first
     * constructor call and shared by every instance; only searches for days before it may use the
     * disk cache.
     */
    private static int sTodayZeroTimeInSec;
    /**
     * Formats epoch times as GMT yyyyMMdd strings, which serve both as the date passed to the
     * adapters and as part of the cache file path.
     */
    private static SimpleDateFormat sSdfUTCFormat;
    /**
     * Adapters keyed by token type, created on first use and shared by all instances.
     */
    private static SparseArray<CloudServiceAdapter> sAdapterArray;

    /**
     * Wall-clock millis of the last successful token fetch; isTokenExpired uses it to allow five
     * extra minutes once a token's expiration has passed.
     */
    private long mTokenCacheTimestamp;
    /**
     * Channel tokens from the last successful fetch; null until then, and left unchanged when a
     * fetch response can't be read.
     */
    private List<StsChannelInfo> mCacheTokens;
    /**
     * True while a token request is in flight; the response handler resets it under the
     * mPendingTokenListeners lock.
     */
    private boolean mIsGettingToken = false;
    /**
     * Listeners from getStsToken calls made while a request was in flight; they are drained and
     * answered when that request returns.
     */
    private final List<JAResultListener<Integer, List<StsChannelInfo>>> mPendingTokenListeners = new ArrayList<>();
    /**
     * Last path segment of the per-day record list cache file, shared by the read and write paths
     * so both find the same file.
     */
    private final String CLOUD_VIDEO_LIST = "cloud_video_list";

    /**
     * retrieveM3u8List decides whether searches ask the adapters for M3U8 object lists or for
     * plain record lists.
     */
    public JACloudEvent(boolean retrieveM3u8List) {
        initTodayTime();
        this.mRetrieveM3u8List = retrieveM3u8List;
    }

    /**
     * Each call resets the base record state and replaces the current session; the session clears
     * the outer mSession again when it finishes.
     */
    @Override
    public SearchSession newSession() {
        initRecordMap();
        mSession = new EventSearchSession(this);
        return mSession;
    }

    /**
     * Reports result 0 at once when the schedule is already loaded, 2 when no tokens can be had,
     * and otherwise 0 after every token's schedule request has completed.
     */
    @Override
    public void loadRecordSchedule(SearchSessionCallback callback) {
        if (mIsRecordScheduleLoaded) {
            // 已经加载
            if (callback != null) {
                callback.onSearchResult(mCamera, 0);
            }
            return;
        }
        // Schedule collector: each non-final interval callback is appended to mRecordScheduleList
        // with type 0, and the cloud-style overload is ignored.
        RecordEventDispatchEntry scheduleEntry = new RecordEventDispatchEntry() {

            @Override
            public boolean onRecordAvailable(int startTime, int endTime, int recType, int streamType, int allTime, boolean isFinish) {
                // The finishing call adds nothing; completion is tracked by the token walk's
                // listener instead.
                if (isFinish) {
                    return false;
                }
                if (mRecordScheduleList == null) {
                    mRecordScheduleList = new ArrayList<>();
                }
                //收到回调,放进去list里
                RecordInfo record = new RecordInfo(new Interval(startTime, endTime), 0);
                mRecordScheduleList.add(record);
                return false;
            }

            @Override
            public boolean onRecordAvailable(int startTime, int endTime, String localStartTime, String localEndTime, int recType
                    , String name, int cloudType, int prefix, String bucket, boolean isLast) {
                return false;
            }

        };
        // Expired or missing tokens are fetched first. A valid cache is used directly but moved to
        // a background thread, so the caller isn't blocked on either path.
        if (isTokenExpired()) {
            getStsToken(new JAResultListener<Integer, List<StsChannelInfo>>() {
                @Override
                public void onResultBack(Integer code, List<StsChannelInfo> redirectBeans, IOException e) {
                    if (redirectBeans != null) {
                        //从索引为0的地方开始请求schedule
                        int searchOrderIndex = 0;
                        requestRecordScheduleViaTokens(redirectBeans, searchOrderIndex, scheduleEntry, callback);
                    } else {
                        JALog.d(TAG, () -> "getStsToken 2 loadRecordSchedule: token is null");
                        if (callback != null) {
                            callback.onSearchResult(mCamera, 2);
                        }
                    }
                }
            });
        } else {
            ThreadUtils.runOnCacheThread(new Runnable() {
                @Override
                public void run() {
                    //从索引为0的地方开始请求schedule
                    int searchOrderIndex = 0;
                    requestRecordScheduleViaTokens(mCacheTokens, searchOrderIndex, scheduleEntry, callback);
                }
            });
        }

    }

    /**
     * An empty redirectBeans reports 2 at once; otherwise searchOrderIndex must be a valid index.
     * Tokens are walked one after another through the completion listener.
     */
    private void requestRecordScheduleViaTokens(final List<StsChannelInfo> redirectBeans, final int searchOrderIndex
            , RecordEventDispatchEntry entry, SearchSessionCallback callback) {
        if (redirectBeans.isEmpty()) {
            if (callback != null) {
                callback.onSearchResult(mCamera, 2);
            }
            return;
        }
        // searchOrderIndex starts at 0 from loadRecordSchedule and is only raised while it is
        // below the last index, so it stays in range for a non-empty list.
        StsChannelInfo channelBean = redirectBeans.get(searchOrderIndex);
        //根据redirectbean的类型，拿到不同厂商的CloudServiceAdapter
        CloudServiceAdapter serviceAdapter = getCloudAdapter(channelBean.getType());
        // The adapter feeds intervals into entry, so the schedules from all tokens accumulate in
        // the same mRecordScheduleList.
        serviceAdapter.getSchedule(channelBean, mCamera.getConnectKey(), entry, new CommandResultListener() {
            @Override
            public void onCommandResult(String commandTag, int cmd, int result) {
                // Only the last token's completion ends the walk. With three tokens, index 0
                // finishing starts index 1, index 1 starts index 2, and index 2 sets
                // mIsRecordScheduleLoaded and reports 0. The result arguments aren't checked, so a
                // token whose request fails still moves the walk on.
                if (searchOrderIndex == redirectBeans.size() - 1) {
                    mIsRecordScheduleLoaded = true;
                    if (callback != null) {
                        callback.onSearchResult(mCamera, 0);
                    }
                } else {
                    requestRecordScheduleViaTokens(redirectBeans, searchOrderIndex + 1, entry, callback);
                }
            }
        });
    }

    @Override
    public void signContent(final int type, final int prefix, String bucket, final String content,
                            final BusCallback1 callback) {
        // Shared by the fetch path and the cached path; the code argument has no effect on
        // signing.
        JAResultListener<Integer, List<StsChannelInfo>> signListener = new JAResultListener<Integer, List<StsChannelInfo>>() {
            @Override
            public void onResultBack(Integer code, List<StsChannelInfo> redirectBeans, IOException e) {
                // Without tokens the request ends with a log line, and callback is never invoked.
                if (redirectBeans == null) {
                    JALog.d(TAG, () -> "getStsToken 2 signContent: token is null 1");
                    return;
                }
                signViaNextToken(bucket, redirectBeans);
            }

            // Uses the first token whose prefix and type match and whose bucket matches ignoring
            // case. With no match, or with a null bucket, nothing is signed and callback is not
            // called.
            private void signViaNextToken(String bucket, final List<StsChannelInfo> redirectBeans) {
                for (StsChannelInfo property : redirectBeans) {
                    if (prefix != property.getPrefix() || type != property.getType() ||
                            bucket == null || !bucket.equalsIgnoreCase(property.getBucket())) {
                        continue;
                    }
                    //拿到cloudadapater，然后挑用拼接签名
                    CloudServiceAdapter serviceAdapter = getCloudAdapter(type);
                    // The first argument is true when the parent device has more than one channel.
                    // The adapter's signed and spliced results go straight to callback.
                    serviceAdapter.signUrl(mCamera.getParentDevice().getChannelCount() > 1, property, content,
                            300, new JAResultListener<Integer, CloudSignResult>() {
                                @Override
                                public void onResultBack(Integer code, CloudSignResult signObject, IOException e) {
                                    callback.onDataAvailable(code, signObject.getSignedResult(),
                                            signObject.getSplicingResult(), e);
                                }
                            });
                    break;
                }
            }

        };

        if (isTokenExpired()) {
            getStsToken(signListener);
        } else {
            ThreadUtils.runOnCacheThread(new Runnable() {
                @Override
                public void run() {
                    // Cached tokens are delivered with code 0, whereas a fetch delivers 1.
                    signListener.onResultBack(0, mCacheTokens, null);
                }
            });
        }
    }

    @Override
    public void getThumbnail(int type, int prefix, String bucket, final String key, final BusCallback callback) {
        // With stale tokens a refresh is started with no listener and the caller gets a null
        // result at once, so it has to ask again after the refresh to get a thumbnail.
        if (isTokenExpired()) {
            getStsToken(null);
            callback.onDataAvailable(0, null, null);
            return;
        }

        // Matches tokens the same way signContent does: the first token with equal prefix and type
        // and a bucket equal ignoring case. With no match, callback is never called.
        for (StsChannelInfo property : mCacheTokens) {
            if (prefix != property.getPrefix() || type != property.getType() ||
                    bucket == null || !bucket.equalsIgnoreCase(property.getBucket())) {
                continue;
            }

            final CloudServiceAdapter serviceAdapter = getCloudAdapter(type);
            // Types 1 and 3, which share the AWS adapter class, are run on a background thread;
            // other adapters are called and answered on the caller's thread.
            if (type == 1 || type == 3) {
                ThreadUtils.runOnCacheThread(() -> {
                    String result = serviceAdapter.getThumbnail(property, key);
                    callback.onDataAvailable(0, result, null);
                });
            } else {
                String result = serviceAdapter.getThumbnail(property, key);
                callback.onDataAvailable(0, result, null);
            }
            break;
        }
    }

    private boolean isTokenExpired() {
        if (mCacheTokens != null) {
            for (StsChannelInfo property : mCacheTokens) {
                // A missing cache counts as expired. Expiration is in seconds, and once any
                // token's expiration has passed the list is still reused until five minutes after
                // it was fetched. For example, for a list fetched at T with a token expiring at
                // T+1 min, the list is reused until T+5 min and treated as expired after that.
                if (property.getExpiration() * 1000L < System.currentTimeMillis()) {
                    // 应对接口可能出现token过期时间实时变化的情况，多缓存5分钟
                    return System.currentTimeMillis() - mTokenCacheTimestamp > 5 * 60 * 1000;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Sets the GMT day start and the formatter only while sTodayZeroTimeInSec is 0. Milliseconds
     * are not reset, but the division by 1000 drops them.
     */
    private static void initTodayTime() {
        if (sTodayZeroTimeInSec == 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            sTodayZeroTimeInSec = (int) (calendar.getTimeInMillis() / 1000);
            sSdfUTCFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            sSdfUTCFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
    }

    /**
     * 获取sts token
     */
    private void getStsToken(final JAResultListener<Integer, List<StsChannelInfo>> listener) {
        // While a request is in flight, later calls return at once and their listener is called
        // when that request answers.
        synchronized (mPendingTokenListeners) {
            // Queued listeners receive the in-flight request's result. A null listener, such as
            // the one getThumbnail passes, is dropped and the call just returns.
            if (mIsGettingToken) {
                if (listener != null) {
                    mPendingTokenListeners.add(listener);
                }
                return;
            }
        }
        // With no camera, nothing is requested and the listener is never called.
        if (mCamera == null) {
            return;
        }
        String deviceId = mCamera.getConnectKey();
        // An empty connect key answers -2 with no tokens, and mIsGettingToken stays false.
        if (TextUtils.isEmpty(deviceId)) {
            // 未找到可用的
            if (listener != null) {
                listener.onResultBack(-2, null, null);
            }
            return;
        }
        mIsGettingToken = true;
        // The channel is sent as a bracketed list; for example, channel 3 becomes "[3]".
        String channel = "[" + mCamera.getChannel() + "]";
        OpenAPIManager.getInstance().getCloudController().getStsToken(VRCamOpenApi.REAL_APP_BUNDLE, UserCache.getInstance().getAccessToken(), deviceId,
                channel, StsTokenInfo.class, new JAResultListener<Integer, StsTokenInfo>() {
                    @Override
                    public void onResultBack(Integer code, StsTokenInfo stsToken, IOException e) {
                        // Cleared before the result is processed, so a listener that calls
                        // getStsToken again starts a fresh request instead of being queued behind
                        // a finished one.
                        synchronized (mPendingTokenListeners) {
                            mIsGettingToken = false;
                        }
                        try {
                            // Only the first list entry's channel tokens are kept. A null
                            // response, an empty list or any other exception leaves mCacheTokens
                            // and mTokenCacheTimestamp as they were.
                            StsChannelInfoList tokenInfoList = stsToken.getList().get(0);
                            List<StsChannelInfo> tokenBeans = tokenInfoList.getChannel();
                            JALog.d(TAG, () -> "getStsToken: ");
                            mCacheTokens = tokenBeans;
                            mTokenCacheTimestamp = System.currentTimeMillis();
                        } catch (Exception exception) {
                            // 异常忽略
                        }

                        // Listeners always get code 1 and whatever mCacheTokens now holds, which
                        // after a failed read is the earlier list or null.
                        if (listener != null) {
                            listener.onResultBack(1, mCacheTokens, null);
                        }
                        List<JAResultListener<Integer, List<StsChannelInfo>>> pending;
                        // The queue is copied and cleared under the lock and the copies are called
                        // outside it, so a pending listener that queues itself again doesn't
                        // change the list being iterated.
                        synchronized (mPendingTokenListeners) {
                            pending = new ArrayList<>(mPendingTokenListeners);
                            mPendingTokenListeners.clear();
                        }
                        for (JAResultListener<Integer, List<StsChannelInfo>> pendingListener : pending) {
                            pendingListener.onResultBack(1, mCacheTokens, null);
                        }
                    }
                });
    }

    /**
     * 根据redirectbean的类型，拿到不同厂商的CloudServiceAdapter
     */
    private CloudServiceAdapter getCloudAdapter(int type) {
        JALog.d(TAG, () -> "getCloudAdapter: " + type);
        // Types 0 and 2 get their own adapters, and types 1 and 3 each get a separate AWS adapter
        // instance. Any other type yields null, which is stored as well.
        if (sAdapterArray == null) {
            sAdapterArray = new SparseArray<>();
        }
        CloudServiceAdapter serverAdapter = sAdapterArray.get(type);
        if (serverAdapter == null) {
            // 为了兼容aws同一类型
            if (type == 0) {
                serverAdapter = new AliYunCloudAdapter();
            } else if (type == 2) {
                serverAdapter = new HuaweiYunCloudAdapter();
            } else if (type == 1 || type == 3) {
                serverAdapter = new AWSCloudAdapter();
            }
            sAdapterArray.put(type, serverAdapter);
        }
        return serverAdapter;
    }

    /**
     * Bit 0 of a record type; for example, type 5 (binary 101) is continuous.
     */
    private boolean isContinuousType(int type) {
        return (((type >> 0) & 0x01) == 1);
    }

    /**
     * True when bit 2 or bit 3 is set; for example, type 5 is humanoid and type 3 is not.
     */
    private boolean isHumanoidType(int type) {
        return ((type >> 2) & 0x01) == 1 || ((type
                >> 3) & 0x01) == 1;
    }

    /**
     * Bit 1 of a record type; for example, type 3 (binary 11) is both continuous and motion.
     */
    private boolean isMotionType(int type) {
        return (((type >> 1) & 0x01) == 1);
    }

    /**
     * Searches one day's cloud records. It is its own RecordEventDispatchEntry, so adapters report
     * records straight into it, and it closes itself after delivering the day's list once.
     */
    public class EventSearchSession extends BaseSearchSession implements RecordEventDispatchEntry {

        /**
         * Epoch seconds set by from(); they pick the GMT date that is searched and decide whether
         * the cache applies.
         */
        private int searchDayTimeInSec;
        /**
         * Limit compared against DateUtil's day count for the searched day; cache reads and writes
         * happen only when that count is at most this value. It is 0 until cloudDay() sets it.
         */
        private int cloudDay = 0;

        private EventSearchSession(CommonEvent event) {
            super(event);
        }

        @Override
        public SearchSession cloudDay(int cloudDay) {
            this.cloudDay = cloudDay;
            return this;
        }

        /**
         * The start time also fixes the searched day; to() stores nothing, so only from() affects
         * which records are fetched.
         */
        @Override
        public SearchSession from(int startTimeInSec) {
            super.from(startTimeInSec);
            searchDayTimeInSec = startTimeInSec;
            return this;
        }

        /**
         * The whole GMT day of searchDayTimeInSec is searched whatever range or type is passed.
         * The result arrives later through mCallback, so 0 is returned on both paths.
         */
        @Override
        protected int searchRecord(int from, int to, int recordType,
                                   CommandResultListener listener) {
            String date = sSdfUTCFormat.format(new Date(searchDayTimeInSec * 1000L));
            JALog.i("TAG_CLOUD_EVENT", "searchRecord: " + date);
            // Only days before today's GMT start try the cache, so a search for today always goes
            // to the network.
            if (searchDayTimeInSec < sTodayZeroTimeInSec && getRecordListFromCache(date)) {
                return 0;
            }
            // thread->【找token】->【找录像列表】
            getRecordList(date);
            return 0;
        }

        private boolean getRecordListFromCache(String date) {
            // The cache is read only when DateUtil.getDateBetweenToDay for the searched day is at
            // most cloudDay.
            if (isInCloudDay(searchDayTimeInSec, cloudDay)) {
                // 有录像缓存
                File cacheFile = LocalCacheManager.getCacheFile("", 10
                        , JACloudEvent.this.mCamera.getConnectKey(), JACloudEvent.this.mCamera.getChannel() + "", date, CLOUD_VIDEO_LIST);
                // The file is keyed by connect key, channel and date; if it is missing, the caller
                // falls back to the network.
                if (cacheFile.exists()) {
                    Type recordListType = new TypeToken<List<CloudRecordInfo>>() {
                    }.getType();
                    try (InputStream inputStream = new FileInputStream(cacheFile);
                         InputStreamReader streamReader = new InputStreamReader(inputStream)) {
                        List<CloudRecordInfo> recordList = JsonUtils.getGson().fromJson(streamReader
                                , recordListType);
                        // A null or empty list returns false, so the day is fetched from the
                        // network rather than reported empty.
                        if (recordList == null || recordList.isEmpty()) {
                            return false;
                        }
                        for (CloudRecordInfo info :
                                recordList) {
                            // Each loaded record is bound to this event again and filtered again.
                            // isOutOfDate depends on the current time, so a record cached earlier
                            // may now fall outside its retention.
                            info.bindOperator(JACloudEvent.this);
                            int start = info.getStartTime();
                            int stop = info.getEndTime();
                            boolean outOfDate = isOutOfDate(start, info.getTokenPrefix());
                            if (isValidRecord(start, stop) && !outOfDate) {
                                Interval interval = new Interval(start, stop);
                                markIntervalTime(interval);
                                mRecordList.add(info);
                            }
                        }
                        // Same finishing steps as the isLast branch of onRecordAvailable, without
                        // the sort: close, clear the outer session, emit, then report 1 if nothing
                        // passed the filters and 0 otherwise.
                        mIsClosed = true;
                        JACloudEvent.this.mSession = null;
                        putEvent();
                        if (mCallback != null) {
                            mCallback.onSearchResult(JACloudEvent.this.mCamera, mRecordList.isEmpty() ? 1 : 0);
                        }
                        return true;
                    } catch (IOException | JsonParseException e) {
                        // 不处理
                    }
                }
            }
            // Read and JSON errors also land here, so an unreadable file just sends the search to
            // the network.
            return false;
        }

        /**
         * Compares DateUtil's day count for the given time against cloudDay; a larger count turns
         * the cache off for that day.
         */
        private boolean isInCloudDay(int dateInSec, int cloudDay) {
            return DateUtil.getDateBetweenToDay(new Date(dateInSec * 1000L)) <= cloudDay;
        }

        /**
         * tokenPrefix is a day count, and 0 or less never marks a record out of date. Otherwise
         * start is moved back by the default zone's raw offset and compared to now minus that many
         * days. With tokenPrefix 7 and an offset of 8 hours, a record is out of date when start −
         * 28800 < now − 604800.
         */
        private boolean isOutOfDate(int start, int tokenPrefix) {
            return tokenPrefix > 0 ?
                    start - (TimeZone.getDefault().getRawOffset() / 1000L) < (System.currentTimeMillis() / 1000L) - tokenPrefix * 24 * 60 * 60
                    : false;
        }

        /**
         * Always goes through getStsToken, even when cached tokens are still valid, so each
         * network search also refreshes the shared token cache.
         */
        private void getRecordList(final String date) {
            JACloudEvent.this.getStsToken(new JAResultListener<Integer, List<StsChannelInfo>>() {
                @Override
                public void onResultBack(Integer code, List<StsChannelInfo> redirectBeans, IOException e) {
                    JALog.d("TAG_CLOUD_EVENT", () -> "getStsToken: closed = " + mIsClosed + ", date = " + date);
                    // A session that has already closed, through a cache hit or a finished search,
                    // ignores late token answers.
                    if (mIsClosed) {
                        return;
                    }
                    if (redirectBeans == null || redirectBeans.isEmpty()) {
                        JALog.i("TAG_CLOUD_EVENT", "getStsToken 2 getRecordList: token is null");
                        // With no tokens, the search finishes at once through an empty isLast
                        // call, which reports 1 unless records are already present.
                        EventSearchSession.this.onRecordAvailable(0, 0, null, null, 0, null, 0
                                , 0, null, true);
                        return;
                    }
                    //真正去拿录像列表
                    getRecordViaTokens(redirectBeans, 0, date);
                }
            });
        }

        private void getRecordViaTokens(final List<StsChannelInfo> redirectBeans, final int index, final String date) {
            JALog.d("TAG_CLOUD_EVENT", () -> "getRecordViaTokens: size = " + redirectBeans.size()
                    + ", index = " + index + ", date = " + date);
            // Completion of one token's request either starts the next index or, after the last,
            // caches the day's list and then sends the isLast call that closes the session.
            // Nothing happens once the session is closed.
            CommandResultListener listener = new CommandResultListener() {
                @Override
                public void onCommandResult(String cmd, int result, int commandTag) {
                    JALog.d("TAG_CLOUD_EVENT", () -> "getRecordViaTokens: size = " + redirectBeans.size()
                            + ", index = " + index + ", closed = " + mIsClosed);
                    if (mIsClosed) {
                        return;
                    }
                    if (index == redirectBeans.size() - 1) {
                        //缓存一下
                        cacheRecordList(date);
                        //回调
                        EventSearchSession.this.onRecordAvailable(0, 0, null, null, 0, null, 0
                                , 0, null, true);
                    } else {
                        getRecordViaTokens(redirectBeans, index + 1, date);
                    }
                }
            };

            // index stays in range: getRecordList starts at 0 with a non-empty list, and the
            // listener only advances below the last index.
            StsChannelInfo channelBean = redirectBeans.get(index);
            //根据redirectbean的类型，拿到不同厂商的CloudServiceAdapter
            CloudServiceAdapter serviceAdapter = getCloudAdapter(channelBean.getType());
            // Either call passes this session as the entry, so records come back through the
            // ten-argument onRecordAvailable.
            if (JACloudEvent.this.mRetrieveM3u8List) {
                serviceAdapter.getM3U8ObjectList(channelBean, JACloudEvent.this.mCamera.getConnectKey(), date, null, null,
                        this, listener);
            } else {
                serviceAdapter.getRecords(channelBean, JACloudEvent.this.mCamera.getConnectKey(), date, this,
                        listener);
            }
        }

        private void cacheRecordList(String datefortoday) {
            // Writes the list only for a past day within cloudDay and only when records were
            // found, which matches the condition under which getRecordListFromCache reads it back.
            if (searchDayTimeInSec < sTodayZeroTimeInSec && !mRecordList.isEmpty()
                    && isInCloudDay(searchDayTimeInSec, cloudDay)) {
                List<CloudRecordInfo> list = new ArrayList<>(mRecordList.size());
                for (EventProperty record : mRecordList) {
                    // In this class both the private addRecordSeg and the cache reader add only
                    // CloudRecordInfo objects to mRecordList.
                    CloudRecordInfo cloudRecordInfo = (CloudRecordInfo) record;
                    list.add(cloudRecordInfo);
                }
                // Only fields marked @Expose are written. The list is written before the isLast
                // call sorts mRecordList.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                String recordListJson = gson.toJson(list);
                // Uses the same path arguments as the reader, so the next search of this date
                // finds the written file.
                File cacheFile = LocalCacheManager.getCacheFile("", 10
                        , JACloudEvent.this.mCamera.getConnectKey(), JACloudEvent.this.mCamera.getChannel() + "", datefortoday, CLOUD_VIDEO_LIST);
                new LocalCacheManager.Builder()
                        .setMaxDuration(432000000L)
                        .setCache(new StringCache())
                        .build()
                        .put(new StringCache.StringSource(cacheFile, recordListJson), cacheFile.getAbsolutePath(), 10);
            }
        }

        /**
         * Overrides the base hook with a no-op; records are added by the eight-argument overload
         * below instead.
         */
        @Override
        protected void addRecordSeg(Interval interval, String localStartTime, String localEndTime, int recordType) {
            // NOOP
        }

        @Override
        protected boolean isValidRecord(int startTime, int endTime) {
            // A record needs a positive length under one hour. For example, 100 to 3699 is kept,
            // while 100 to 3700 (3600 s) is dropped, as is any record whose end is not after its
            // start.
            return startTime < endTime && endTime - startTime < 60 * 60;
        }

        @Override
        public boolean onRecordAvailable(int startTime, int endTime, int recType, int channel, int requestCode,
                                         boolean end) {
            // Device-style callbacks are not part of cloud searches and are answered with false.
            return false;
        }

        @Override
        protected void onSessionCanceled() {
            // NOOP
        }

        @Override
        public SearchSession to(int endTime) {
            // Stores nothing; the search always covers the whole day set by from().
            return this;
        }

        @Override
        public boolean onRecordAvailable(int startInSec, int endInSec, String startTimeStr, String endTimeStr
                , int recordType, String urlId, int cloudType, int tokenPrefix, String bucket, boolean isLast) {

            // Returns true for each non-final record, whether kept or dropped, and false only once
            // the session is closed.
            if (mIsClosed) {
                return false;
            }
            // The isLast call is where a network search ends. Records are sorted by start time and
            // the finish time is noted when there are any; then the session closes and detaches
            // from the outer event, and putEvent and the callback run, with 1 for none and 0
            // otherwise.
            if (isLast) {
                if (!mRecordList.isEmpty()) {
                    JACloudEvent.this.mPreviousSearchFinishTimeInMillis = System.currentTimeMillis();
                    //先按照开始时间排序
                    Collections.sort(mRecordList, (record0, record1) ->
                            Integer.compare(record0.getStartTime(), record1.getStartTime()));
                }
                mIsClosed = true;
                JACloudEvent.this.mSession = null;

                //整理完成，发射
                putEvent();
                if (mCallback != null) {
                    mCallback.onSearchResult(JACloudEvent.this.mCamera, mRecordList.isEmpty() ? 1 : 0);
                }
                return true;
            } else {
                // Records that are empty, reversed, an hour or longer, or past the token's
                // retention are logged and skipped, yet still answered with true.
                boolean outOfDate = isOutOfDate(startInSec, tokenPrefix);
                //把不正确的过滤掉
                if (!isValidRecord(startInSec, endInSec) || outOfDate) {
                    //不满足开始结束
                    JALog.i("TAG_CLOUD_EVENT", " 录像失效, localStartTime:" + startTimeStr + ", outOfDate=" + outOfDate + ", prefix=" + tokenPrefix);
                    return true;
                }
                // A kept record both becomes a CloudRecordInfo in mRecordList and is marked on the
                // time map through markIntervalTime.
                Interval interval = new Interval(startInSec, endInSec);
                addRecordSeg(urlId, interval, startTimeStr, endTimeStr, recordType, cloudType, tokenPrefix, bucket);
                markIntervalTime(interval);
                return true;
            }
        }

        private void addRecordSeg(String recordName, Interval newRecordInterval, String localStartTime
                , String localEndTime, int recordType, int cloudType, int tokenPrefix, String bucket) {
            CloudRecordInfo recordInfo;
            int compressType;
            // Derives the stored type from the raw bit mask. Continuous becomes 1, motion becomes
            // 2 and takes precedence over continuous, and anything else keeps its raw value; for
            // example, 3 gives 2 and 4 stays 4.
            if (isContinuousType(recordType)) {
                compressType = 1;
            } else {
                compressType = recordType;
            }
            if (isMotionType(recordType)) {
                compressType = 2;
            }
            //生成一个录像
            recordInfo = new CloudRecordInfo(recordName, newRecordInterval, compressType, cloudType);
            recordInfo.bindOperator(JACloudEvent.this);
            recordInfo.setTokenPrefix(tokenPrefix);
            recordInfo.setLocalStartTime(localStartTime);
            recordInfo.setLocalEndTime(localEndTime);
            recordInfo.setBucket(bucket);
            // Humanoid is tested on the derived type, so 4, 8 or 12 are flagged, but 5 (now 1) and
            // 6 (now 2) are not.
            recordInfo.setHumanoidType(isHumanoidType(compressType));
            //加入list
            mRecordList.add(recordInfo);
            JALog.d(TAG, () -> "addRecordSeg: isNext " + recordInfo.getStartTime() + " " + recordInfo.getEndTime());
        }

        /**
         * 插入重复区间
         */
        private void handleInsertRepeatRecord(String newRecordName, Interval newRecordInterval, int newRecordType,
                                              int lifeTime, int tokenPrefix) {
            // Merges a new interval into mRecordList by walking it from the end. The walk stops at
            // the first record that ends at or before the new start, so it relies on the list
            // being ordered by time. Overlapping neighbours become left, right or following
            // segments that are trimmed and merged with the new interval, while records of a
            // different type cut the new record into pieces instead.
            CloudRecordInfo newCloudRecord = new CloudRecordInfo(newRecordName, newRecordInterval, newRecordType, lifeTime);
            int searchPosition = mRecordList.size() - 1;
            // 0 doubles as "not yet set". The first record ending before the new start puts the
            // insert position right after itself unless an overlap already set it, and if the walk
            // reaches the front, the new record goes to index 0.
            int insertIndex = 0;
            List<Integer> separatePosition = null;
            CloudRecordInfo leftRecordSeg = null;
            CloudRecordInfo rightRecordSeg = null;
            CloudRecordInfo followRecordSeg = null;
            CloudRecordInfo searchRecord = null;

            // 倒序查找
            while (searchPosition >= 0) {
                searchRecord = (CloudRecordInfo) mRecordList.get(searchPosition);

                // Records starting at or after the new end lie wholly to its right. One for which
                // isConsequent holds is kept as followRecordSeg, and since later hits overwrite
                // earlier ones, the one nearest the new interval wins.
                if (searchRecord.getStartTime() >= newRecordInterval.right) {
                    //不是独立的
                    if (newRecordInterval.isConsequent(searchRecord.getStartTime(),
                            searchRecord.getEndTime())) {
                        followRecordSeg = searchRecord;
                    }
                } else if (searchRecord.getEndTime() <= newRecordInterval.left) {
                    //不相连则不参与合并
                    if (!newRecordInterval.isConsequent(searchRecord.getStartTime(), searchRecord.getEndTime())) {
                        // A record ending at or before the new start ends the walk. It stays in
                        // searchRecord as a merge candidate only when isConsequent holds.
                        searchRecord = null;
                    }
                    if (insertIndex == 0) {
                        insertIndex = searchPosition + 1;
                    }
                    //不找了
                    break;
                } else if (newRecordInterval.contain(searchRecord.getStartTime(), searchRecord.getEndTime())) { // 要插入记录包含了已有记录
                    //两端按照类型处理
                    if (newRecordType != searchRecord.getType() && !isMotionType(newRecordType)) {
                        // For a contained record whose type differs, when the new type is not
                        // motion, its start is recorded in separatePosition and its end and start
                        // become time points on the new record for splitSelf. A same-type or
                        // motion case removes the record instead, which keeps the walk valid
                        // because only indices above searchPosition shift.
                        if (separatePosition == null) {
                            separatePosition = new ArrayList<>();
                        }
                        separatePosition.add(searchRecord.getStartTime());
                        newCloudRecord.addTimePoint(0, searchRecord.getEndTime());
                        newCloudRecord.addTimePoint(0, searchRecord.getStartTime());
                    } else {
                        //被删掉了
                        mRecordList.remove(searchPosition);
                    }
                } else {
                    //重叠啦
                    int result = searchRecord.getTimeInterval().getContainPosition(newRecordInterval);
                    // For result 3, the record is cloned right after itself, and the original and
                    // the clone later become the left part ending at the new start and the right
                    // part beginning at the new end. Result 1 makes the record the right part and
                    // 2 makes it the left part. A type clash here, unless the new type is motion,
                    // drops the insert entirely.
                    if (result != 0) {
                        //两端按照类型处理
                        if (newRecordType != searchRecord.getType() && !isMotionType(newRecordType)) {
                            //类型不同，不处理
                            return;
                        }
                        if (result == 3) {
                            insertIndex = searchPosition + 1;
                            //复制一份查找记录
                            rightRecordSeg = searchRecord.cloneSelf();
                            mRecordList.add(insertIndex, rightRecordSeg);

                            leftRecordSeg = searchRecord;
                        } else if (result == 1) {
                            rightRecordSeg = searchRecord;
                        } else if (result == 2) {
                            insertIndex = searchPosition + 1;
                            leftRecordSeg = searchRecord;
                        }
                    } else if (newRecordInterval.isCross(searchRecord.getStartTime(),
                            searchRecord.getEndTime())) {
                        boolean lastOrNot = false;
                        // True when the record's end falls in (new left, new right], so the record
                        // sticks out on the left. For a new interval of 100–200, a record of
                        // 50–150 gives true and one of 150–250 gives false.
                        if (newRecordInterval.left < searchRecord.getEndTime() &&
                                newRecordInterval.right >= searchRecord.getEndTime()) {
                            lastOrNot = true;
                        }
                        //两端按照类型处理
                        if (newRecordType != searchRecord.getType() && !isMotionType(newRecordType)) {
                            // With a type clash, the crossing record also becomes a split point:
                            // the new record's start is recorded when the record sticks out on the
                            // left, otherwise the record's own start, and its bounds become time
                            // points. Without a clash, a left-sticking record becomes
                            // leftRecordSeg with the insert after it, and otherwise
                            // rightRecordSeg.
                            if (separatePosition == null) {
                                separatePosition = new ArrayList<>();
                            }
                            separatePosition.add(lastOrNot ? newCloudRecord.getStartTime() : searchRecord.getStartTime());
                            newCloudRecord.addTimePoint(0, searchRecord.getEndTime());
                            newCloudRecord.addTimePoint(0, searchRecord.getStartTime());
                        } else if (lastOrNot) {
                            insertIndex = searchPosition + 1;
                            //在左边
                            leftRecordSeg = searchRecord;
                        } else {
                            rightRecordSeg = searchRecord;
                        }
                    }
                }
                searchPosition--;
            }
            // 查找完整个列表仍未找到左侧记录
            if (searchPosition < 0) {
                // Reaching the front means no record ended before the new start, so the index-0
                // record still held in searchRecord is not a merge candidate.
                searchRecord = null;
            }

            // When splitSelf returns pieces, they are inserted from insertIndex onward in order,
            // skipping pieces that start at a recorded split position, and no merging is done.
            List<EventProperty> separateRecordList = newCloudRecord.splitSelf();
            if (separateRecordList != null) {
                for (int i = 0; i < separateRecordList.size(); i++) {
                    EventProperty separateRecord = separateRecordList.get(i);
                    if (!separatePosition.contains(separateRecord.getStartTime())) {
                        mRecordList.add(insertIndex + i, separateRecord);
                    }
                }
                return;
            }

            // Neighbours are cut back so that the left part stops at the new start and the right
            // part begins at the new end.
            if (leftRecordSeg != null) {
                leftRecordSeg.resizeRightInterval(newRecordInterval.left);
            }
            if (rightRecordSeg != null) {
                rightRecordSeg.resizeLeftInterval(newRecordInterval.right);
            }
            // Candidates are tried in the order left, right, preceding record, follower. The first
            // addSubSeg that accepts the new interval wins, and the rest are not tried.
            if ((leftRecordSeg != null && leftRecordSeg.addSubSeg(newRecordInterval, newRecordType))
                    || (rightRecordSeg != null && rightRecordSeg.addSubSeg(newRecordInterval, newRecordType))
                    || (searchRecord != null && searchRecord.addSubSeg(newRecordInterval, newRecordType))
                    || (followRecordSeg != null && followRecordSeg.addSubSeg(newRecordInterval, newRecordType))) {
                // After one of them absorbs the new interval, the left part, or failing that the
                // preceding record, takes in the right part when there is one, and otherwise the
                // follower; any record taken in is removed. If no candidate accepted, a fresh
                // record is inserted at insertIndex.
                if (leftRecordSeg != null) {
                    if (rightRecordSeg != null) {
                        if (leftRecordSeg.addSeg(rightRecordSeg)) {
                            mRecordList.remove(rightRecordSeg);
                        }
                    } else if (followRecordSeg != null && leftRecordSeg.addSeg(followRecordSeg)) {
                        mRecordList.remove(followRecordSeg);
                    }
                } else if (searchRecord != null) {
                    if (rightRecordSeg != null) {
                        if (searchRecord.addSeg(rightRecordSeg)) {
                            mRecordList.remove(rightRecordSeg);
                        }
                    } else if (followRecordSeg != null && searchRecord.addSeg(followRecordSeg)) {
                        mRecordList.remove(followRecordSeg);
                    }
                }
            } else {
                //无法合并，插入新记录
                mRecordList.add(insertIndex, new CloudRecordInfo(newRecordName, newRecordInterval, newRecordType, lifeTime));
            }
        }
    }
}
