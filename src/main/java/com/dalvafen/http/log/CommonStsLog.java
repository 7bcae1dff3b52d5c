/*
 * Abstract base for statistics logs. Subclasses add fields through put in beforeGenContent and
 * decide validity in verifySelf. upload first checks verifySelf, then builds the content. Building
 * runs beforeGenContent once, then writes base app, device and network fields and a log uid. The
 * log then goes to StsLogManager.commit, after which afterUpload may call reportSLSLog. When
 * supportSLSInjectBaseMap returns true, a second map mirrors put and remove for SLS reporting.
 */
package com.dalvafen.http.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ja.yr.module.collection.DataCollection;
import com.ja.yr.module.collection.db.DbScheduling;
import com.nordatra.base.encryption.MD5Utils;
import com.nordatra.base.utils.app.PackageUtils;
import com.nordatra.base.utils.phone.DeviceIdUtils;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.phone.PhoneUtil;
import com.dalvafen.bussiness.log.ISLSReportCollector;
import com.dalvafen.bussiness.log.IStsLog;
import com.dalvafen.bussiness.log.IStsLogCollector;
import com.dalvafen.bussiness.log.StsLogManager;
import com.dalvafen.http.ModuleHttp;
import com.dalvafen.http.api.VRCamOpenApi;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 日志基类
 */
public abstract class CommonStsLog implements IStsLogCollector, IStsLog, ISLSReportCollector {

    private static final String SYSTEM_NAME = "Android";
    private static final String TOPIC = "APP";//日志类型
    /**
     * The counter is shared by all instances, so each getLogUid call within a process yields a
     * different input.
     */
    private static AtomicInteger LOG_ATOMIC_UID = new AtomicInteger(0);//每一日志递增因子
    /**
     * Set by the first instance constructed and reused by all later ones as part of the uid input.
     */
    private static long STARTTIME;
    private boolean mVerifySuccess = false;//日志校验是否通过
    /**
     * Ensures beforeGenContent runs at most once per instance across getContent, getContent(false)
     * and afterUpload.
     */
    private boolean hasBeforeGenContentDone;
    private final Map<String, Object> mMap = new HashMap<>();

    private final Map<String, Object> mSLSParams = new HashMap<>();

    public CommonStsLog() {
        if (STARTTIME == 0) {
            STARTTIME = System.currentTimeMillis();
        }
    }

    /**
     * Runs on every full getContent call, overwriting the base keys with current values. ipaddr
     * and chn are only written when they are non-empty. Network codes map as follows: 3 gives
     * "3G", and any unlisted code falls back to "WIFI".
     */
    private void appendBaseLog() {
        mMap.put("appv", PackageUtils.getVersionName(ModuleHttp.getContext()));
        mMap.put("sysn", SYSTEM_NAME);
        mMap.put("pmod", PhoneUtil.getModel());
        mMap.put("sysb", PhoneUtil.getBrand());
        mMap.put("sysv", PhoneUtil.getVersion());
        mMap.put("apprb", VRCamOpenApi.REAL_APP_BUNDLE);
        if (!TextUtils.isEmpty(HabitCache.getIpaddr())) {
            mMap.put("ipaddr", HabitCache.getIpaddr());
        }
        String apkChannel = getApkChannel();
        if (!TextUtils.isEmpty(apkChannel)) {
            mMap.put("chn", apkChannel);
        }
        int netWorkType = NetworkUtil.getNetWorkType(ModuleHttp.getContext());
        String netType;
        switch (netWorkType) {
            case 1:
                netType = "WIFI";
                break;
            case 2:
                netType = "2G";
                break;
            case 3:
                netType = "3G";
                break;
            case 4:
                netType = "4G";
                break;
            default:
                netType = "WIFI";
                break;
        }
        mMap.put("user", UserCache.getInstance().getUserName());
        mMap.put("pma", NetworkUtil.getAddressMAC(ModuleHttp.getContext()));
        mMap.put("nett", netType);
        mMap.put("netp", NetworkUtil.getNetWorkOperatorName(ModuleHttp.getContext()));
        mMap.put("netip", NetworkUtil.getIPAddress(ModuleHttp.getContext()));
        mMap.put("urid", getUserId());
        appendLogUID();
    }

    /**
     * Only subclass fields written through put are mirrored into the SLS map. Base fields go
     * straight to mMap and are not mirrored.
     */
    protected final void put(String key, Object value) {
        mMap.put(key, value);
        if (supportSLSInjectBaseMap() && mSLSParams != null) {
            mSLSParams.put(key, value);
        }
    }

    protected final Object get(String key) {
        return mMap.get(key);
    }

    protected final Object remove(String key) {
        if (supportSLSInjectBaseMap() && mSLSParams != null) {
            mSLSParams.remove(key);
        }
        return mMap.remove(key);
    }

    @Override
    public String getTopic() {
        return TOPIC;
    }

    @Override
    public int getTag() {
        // The tag is the object's hashCode, so separate instances normally get separate tags.
        return hashCode();
    }

    @Override
    public Map<String, Object> getContent() {
        if (!hasBeforeGenContentDone) {
            hasBeforeGenContentDone = true;
            beforeGenContent();
        }
        appendBaseLog();
        return mMap;
    }

    @Override
    public String getJson() {
        getContent();
        return new JSONObject(mMap).toString();
    }
    @Override
    public Map<String, Object> genSLSLogParams() {
        if (supportSLSInjectBaseMap() && mSLSParams != null) {
            mSLSParams.put("uid", getLogUid());
            return mSLSParams;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", getLogUid());
        return params;
    }

    /**
     * 获取Map
     *
     * @param family true：完整log，false：不带公共字段
     */
    @Override
    public Map<String, Object> getContent(boolean family) {
        // Runs beforeGenContent once if needed but skips appendBaseLog. Base keys are absent only
        // if a full getContent has not run earlier.
        if (family) {
            return getContent();
        }
        if (!hasBeforeGenContentDone) {
            hasBeforeGenContentDone = true;
            beforeGenContent();
        }
        return mMap;
    }

    /**
     * mVerifySuccess is set only after verifySelf passes, so a rejected upload reports nothing.
     * beforeGenContent is ensured to have run before reportSLSLog reads the fields.
     */
    protected void afterUpload() {
        //日志上传后赋值
        if (supportSLSReport() && mVerifySuccess) {
            if (!hasBeforeGenContentDone) {
                hasBeforeGenContentDone = true;
                beforeGenContent();
            }
            reportSLSLog();
        }
    }

    /**
     * 日志开始提交
     */
    @Override
    public final boolean upload() {
        if (!verifySelf()) {
            afterUpload();
            return false;
        }
        mVerifySuccess = true;
        // The content is made here, so an adapter's own thread adds no key while another reads it.
        getContent();
        // The commit happens after getContent, so an adapter receives a map that is already
        // populated.
        StsLogManager.commit(this);
        afterUpload();
        return true;
    }

    protected abstract boolean verifySelf();

    protected abstract void beforeGenContent();

    /**
     * 获取安装包渠道
     */
    private String getApkChannel() {
        // Returns null when there is no context or package manager. A missing metaData bundle
        // throws; the error is caught and null is returned.
        String channel = null;
        PackageManager packageManager = null;
        Context context = ModuleHttp.getContext();
        if (context == null || (packageManager = context.getPackageManager()) == null) {
            return null;
        }
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = applicationInfo.metaData.getString("AD_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Takes the second dash-separated part of the access token: "a-b-c" gives "b". A token with no
     * dash throws an index error, which is caught, leaving "".
     */
    protected String getUserId() {
        String userId = "";
        String accessToken = UserCache.getInstance().getAccessToken();
        try {
            if (!TextUtils.isEmpty(accessToken)) {
                userId = accessToken.split("-")[1];
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return userId;
    }
    @Override
    public String getAcceptPlatform() {
        return "ONLY_ALI";
    }

    @Override
    public boolean supportSLSReport() {
        return false;
    }

    /**
     * 是否支持将base map中的参数注入到SLS上报的map
     */
    @Override
    public boolean supportSLSInjectBaseMap() {
        return false;
    }

    @Override
    public void reportSLSLog() {

    }

    /**
     * 获取唯一logUid
     */
    protected String getLogUid() {
        // MD5 of STARTTIME, the device id and the next counter value joined by underscores. Each
        // call advances the counter.
        return MD5Utils.encode((STARTTIME + "_" + DeviceIdUtils.getInstance().getDeviceId() + "_" + LOG_ATOMIC_UID.incrementAndGet()).getBytes());
    }

    /**
     * Any failure is swallowed silently, so the labels are simply absent. Each label is wrapped as
     * a single-item string list, and a missing entry becomes "null" through String.valueOf.
     */
    protected void appendYrLabel() {
        try {
            Map<String, Object> label = DataCollection.getLabel();
            put("yourongID", DbScheduling.getInstance().getOperation().getUserId(VRCamOpenApi.APP_BUNDLE));
            if (label != null) {
                put("endure_label", Collections.singletonList(String.valueOf(label.get("sensitivity"))));
                put("depend_label", Collections.singletonList(String.valueOf(label.get("stickiness"))));
            }
        } catch (Exception e) {

        }
    }
    /**
     * A uid that is already present is kept, so repeated getContent calls leave the log's uid
     * stable.
     */
    protected void appendLogUID() {
        try {
            if (!mMap.containsKey("uid")) {
                mMap.put("uid", getLogUid());
            }
        } catch (Throwable e) {

        }
    }
}
