/*
 * Builds one ad log entry under source AD: most setters write a named value through put, while the
 * click flag and the show state are kept in fields. The show field takes a code from error (0),
 * show (1), load (2), startLoad (3) or apiInterception (4), and verifySelf accepts the entry only
 * once one of these has run. In beforeGenContent the click flag is written and up to five cached
 * device IDs are attached as a JSON list. The constructor records the position at once, and
 * setPosition can overwrite it.
 */
package com.dalvafen.http.log.collector;

import android.text.TextUtils;

import com.ja.yr.module.collection.DataCollection;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.log.CommonStsLog;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.bravora.commonutils.cache.HabitCache;

import java.util.ArrayList;
import java.util.List;

public class ADLogger extends CommonStsLog implements ADLogCollector {

    private static final String LOG_MODULE_AD = "AD";

    /**
     * 本条广告播放埋点过
     */
    private static final String AD_PLAY = "Play";
    /**
     * IDS
     */
    private static final String AD_IDS = "IDs";
    /**
     * AD ID
     */
    private static final String AD_ID = "AdId";

    /**
     * 过期时间
     */
    private static final String AD_EX_DUR = "ExDur";

    /**
     * 广告类型 开屏，banner 等
     */
    private static final String AD_AD_TYPE = "AdType";
    /**
     * ECPM
     */
    private static final String AD_ECPM = "Ecpm";
    /**
     * AD 来源
     */
    private static final String AD_SRC = "Src";
    /**
     * 用户点击
     */
    private static final String AD_CLICK = "Click";

    /**
     * 区域
     */
    private static final String AD_AREA = "Area";
    /**
     * 广告位置
     */
    private static final String AD_POSITION = "Position";

    /**
     * 记录AD类型
     */
    private static final String AD_TYPE = "Type";

    /**
     * 广告标签收集
     */
    private static final String AD_LABELS = "labels";
    /**
     * 广告标签分层
     */
    private static final String AD_USER_TIERED = "UserTiered";

    private static final String AD_LABELS_TIERED = "labelsTiered";
    /**
     * 是否缓存
     */
    private static final String AD_IS_CACHE = "IsCache";

    /**
     * segmentId
     */
    private static final String AD_SEGMENT_ID = "SegmentId";

    /**
     * 广告视频的url
     */
    private static final String AD_MEDIA_URL = "MediaURL";

    /**
     * banner 个数
     */
    private static final String AD_SHOW_BANNER = "show_banner";

    /**
     * header bidding
     */
    private static final String AD_HEADER_BIDDING = "HeaderBidding";
    /**
     * 第三方接口 页面
     */
    private static final String AD_URL = "URL";
    /**
     * 记录第三方页面错误 error
     */
    private static final String AD_ERR = "Err";
    /**
     * 自己统计 error
     */
    private static final String AD_SELF_ERR = "SelfErr";
    /**
     * 第三方统计
     */
    private static final String AD_SHOW = "Show";
    /**
     * 自己统计 show
     */
    private static final String AD_SELF_SHOW = "SelfShow";

    private static final String AD_API_INTERCEPTION = "Api_Interception";

    /**
     * Reaches the log only in beforeGenContent, as 1 for clicked or 0 for not clicked.
     */
    private int click = 0;
    /**
     * Holds the last lifecycle code; -1 means none was recorded, and verifySelf then rejects the
     * entry.
     */
    private int show = -1;

    public ADLogger(int position) {
        put(AD_POSITION, position);
    }

    @Override
    protected void beforeGenContent() {
        put(AD_CLICK, click);
        // Holds the cached device list as JSON; an empty or missing cache gives an empty JSON
        // array under IDs instead.
        String devInfos = HabitCache.getDeviceListCache();
        if (!TextUtils.isEmpty(devInfos)) {
            List<DeviceInfo> devList = JsonUtils.fromJsonToList(devInfos, DeviceInfo.class);
            List<String> ids = new ArrayList<>();
            // 最多取前 5 台设备的 ID
            int minSize = Math.min(5, devList.size());
            for (int i = 0; i < minSize; i++) {
                ids.add(devList.get(i).getEseeid());
            }
            String json = JsonUtils.toJson(ids);
            // Writes the same key as IDS, so it replaces any value an earlier IDS call put there.
            put(AD_IDS, json);
        } else {
            put(AD_IDS, "[]");
        }
    }

    @Override
    protected boolean verifySelf() {
        return show != -1;
    }


    @Override
    public void type(int type) {
        put(AD_TYPE, type);
    }

    @Override
    public void error(boolean self, String info) {
        // An error counts as show state 0; the message is stored only when it is non-null, under
        // SelfErr or Err to match self.
        show = 0;
        put(self ? AD_SELF_SHOW : AD_SHOW, 0);
        if (info != null) {
            put(self ? AD_SELF_ERR : AD_ERR, info);
        }
    }

    @Override
    public void mediaUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            put(AD_MEDIA_URL, url);
        }
    }

    @Override
    public void skipUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The URL decides the Type value: cloudstore gives 1, iotstore gives 2 and anything
            // else gives 0. Because cloudstore is checked first, a URL holding both words gets 1.
            // An empty URL leaves Type and URL untouched.
            if (url.contains("cloudstore")) {
                type(1);
            } else if (url.contains("iotstore")) {
                type(2);
            } else {
                type(0);
            }
            put(AD_URL, url);
        }
    }

    @Override
    public void show(boolean self) {
        // Both branches give 1, so only the key written depends on self; keys written by earlier
        // lifecycle calls are not cleared here.
        show = self ? 1 : 1;
        put(self ? AD_SELF_SHOW : AD_SHOW, 1);
    }

    @Override
    public void startLoad(boolean self) {
        // The start of loading is code 3, written under the same key choice as show.
        show = self ? 3 : 3;
        put(self ? AD_SELF_SHOW : AD_SHOW, 3);
    }

    @Override
    public void load(boolean self) {
        // A finished load is code 2.
        show = self ? 2 : 2;
        put(self ? AD_SELF_SHOW : AD_SHOW, 2);
    }

    @Override
    public void click() {
        // Only marks the click; the value is written in beforeGenContent.
        click = 1;
    }

    @Override
    public void adId(String adId) {
        put(AD_ID, adId);
    }

    @Override
    public void ExDur(int exDur) {
        put(AD_EX_DUR, exDur);
    }

    @Override
    public void AdSource(int country) {
        put(AD_SRC, country);
    }

    @Override
    public void Area(int ip) {
        put(AD_AREA, ip);
    }

    @Override
    public void IDS(String json) {
        put(AD_IDS, json);
    }

    @Override
    public void setPosition(int mPosition) {
        put(AD_POSITION, mPosition);
    }

    @Override
    public void adType(int type) {
        put(AD_AD_TYPE, type);
    }

    @Override
    public void Play(int playTime) {
        put(AD_PLAY, playTime);
    }

    @Override
    public void Ecpm(double ecpm) {
        put(AD_ECPM, ecpm);
    }

    @Override
    public void Cache(boolean isCache) {
        // The boolean is stored as 1 or 0.
        put(AD_IS_CACHE, isCache ? 1 : 0);
    }

    @Override
    public void userTiered(String array) {
        put(AD_USER_TIERED, array);
    }

    @Override
    public void labelCollection() {
        // The labels are read from DataCollection at the moment of this call.
        put(AD_LABELS, DataCollection.getLabel());
    }

    @Override
    public void labelTiered(String array) {
        put(AD_LABELS_TIERED, array);
    }

    @Override
    public void headerBidding(int headerBidding) {
        put(AD_HEADER_BIDDING, headerBidding);
    }

    @Override
    public void segmentId(String id) {
        put(AD_SEGMENT_ID, id);
    }

    @Override
    public void apiInterception(String s) {
        // Interception always writes code 4 under the third-party Show key, never SelfShow,
        // together with the given text.
        show = 4;
        put(AD_SHOW,4);
        put(AD_API_INTERCEPTION,s);
    }

    @Override
    public void showBanner(int showBanner) {
        put(AD_SHOW_BANNER,showBanner);
    }

    @Override
    public String getSource() {
        return LOG_MODULE_AD;
    }

    @Override
    public boolean isUploaded() {
        return false;
    }
}
