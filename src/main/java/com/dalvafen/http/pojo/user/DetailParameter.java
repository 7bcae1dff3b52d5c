/*
 * Holds one app's ad configuration as a serializable bean: ad-slot ids in a base form plus one
 * variant per ad network (marked by a name suffix), together with device blacklists, display
 * limits and nested policy objects. Callers fill it through setters and read it through getters,
 * and each accessor stores or returns the field reference directly. The only logic is in the
 * getter for deviceBlackStatus, which substitutes 1 when the field is null. The field
 * interstitialPloy starts at 2. toString prints a fixed subset of the fields.
 */
package com.dalvafen.http.pojo.user;

import com.dalvafen.http.annotation.NoMergerStatus;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Because the class implements Serializable without declaring serialVersionUID, Java derives the
 * stream version id from the class shape. Adding, removing or retyping a field therefore changes
 * that id for any serialized copies stored elsewhere.
 */
public class DetailParameter implements Serializable {

    /**
     * The getter and setter share this list reference. A caller that mutates the returned list
     * changes this object's state, and a null stays null.
     */
    private List<Integer> popupPage;

    /**
     * Primitive double, so an unset value reads as 0.0 rather than null. toString leaves this
     * field out.
     */
    private double coefficientOfArup;

    public double getCoefficientOfArup() {
        return coefficientOfArup;
    }

    public void setCoefficientOfArup(double coefficientOfArup) {
        this.coefficientOfArup = coefficientOfArup;
    }

    /**
     * The plain field and its underscore-suffixed siblings form one group of per-network values.
     * The same base-plus-suffix pattern repeats for spid, nbid and inid. Each field has its own
     * accessor pair, and no code here falls back from a suffixed field to the plain one.
     */
    private String appid;               // 应用ID
    private String appid_gdt;           // 应用id，广点通
    private String appid_ks;            // 应用id，快手
    private String appid_bd;            // 应用id，百度
    private String appid_tt;            // 应用id，头条
    private String appname_tt;          // 应用名称，头条

    private String appkey;              // 内部key
    private String spid;                // 备用，开屏id
    private String spid_gdt;            // 备用，开屏id，广点通
    private String spid_ks;             // 备用，开屏id，快手
    private String spid_bd;             // 备用，开屏id，百度
    private String spid_tt;             // 备用，开屏id，头条

    private String nbid;                // 备用，原生信息流id
    private String nbid_gdt;            // 备用，原生信息流id，广点通
    private String nbid_ks;             // 备用，原生信息流id，快手
    private String nbid_bd;             // 备用，原生信息流id，百度
    private String nbid_tt;             // 备用，原生信息流id，头条

    private String inid;                // 备用，插屏id
    private String inid_gdt;            // 备用，插屏id，广点通
    private String inid_ks;             // 备用，插屏id，快手
    private String inid_bd;             // 备用，插屏id，百度
    private String inid_tt;             // 备用，插屏id，头条

    private String reid;                // 备用，激励视频id
    private String sp_src;              // 备用，原生开屏id

    /**
     * The Integer wrappers below can be null, which is not the same as 0. Code that unboxes them,
     * for example by assigning to an int, throws NullPointerException when the value was never
     * set.
     */
    private Integer bigSmallImg;        // 广告图片来源
    /**
     * toString includes this Integer field, so an unset value is printed as "null".
     */
    private Integer limitNum;           // 统计次数限制
    /**
     * Read through getDeviceBlackList, which returns this same Set. Nothing in this class keeps it
     * in step with deviceInBlackList.
     */
    private Set<String> deviceBlackList;// 设备黑名单列表
    /**
     * Kept as a nullable Integer so the getter can tell "never set" apart from an explicit value.
     */
    private Integer deviceBlackStatus;  // 设备黑名单状态
    @NoMergerStatus
    private int adFormats;              // 广告时效

    /**
     * Both flags are nullable Integers. A null here is neither the 0 nor the 1 the comments
     * describe, so readers must handle it separately.
     */
    private Integer noDeviceIsGetAd; //0 不获取广告  1表示 获取广告
    private Integer payCloudIsGetAd; //0 不获取广告 1表示 获取广告
    /**
     * Despite its name, the field comment describes a cache validity period. The value is stored
     * and returned unchanged.
     */
    private Integer ecpm; // 开屏缓存有效期

/**
 * Together with coverMaxTimes this gives two independent nullable limits, and no check here
 * relates them.
 */
private Integer coverIntervalTime;  //封面广告展示间隔时间(秒)
    private Integer coverMaxTimes;      //封面广告展示最大次数

    private String gsid;//谷歌激励

    /**
     * Only a getter is defined in this class for this list, and it returns the stored reference.
     */
    private List<TimeIntervalForUserTag> timeIntervalForUserTag;

    //  封面广告使用广点通sdk
    private String gAppId;

    //  信息流 开屏 广告的icon图标 图标的链接地址
    private String icon;
    private String iconRedirectUri;

    /**
     * Nested configuration object. toString does not print it.
     */
    private ADFreeRewardInfo adFreeRewardInfo;//免广告TAG配置

    /**
     * Map keyed by String, separate from the deviceBlackList set. The two are set and read
     * independently.
     */
    private Map<String, Integer> deviceInBlackList;
//  --------广告样式

    @NoMergerStatus
    private int adShowStyle;

    /**
     * Read and written through getNbId2 and setNbId2 rather than getNbid2 and setNbid2.
     */
    private String nbid2;

    public Map<String, Integer> getDeviceInBlackList() {
        return deviceInBlackList;
    }

    public void setDeviceInBlackList(Map<String, Integer> deviceInBlackList) {
        this.deviceInBlackList = deviceInBlackList;
    }

    /**
     * 广告策略
     */
    private NoAdConfig noAdConfig;
    /**
     * Printed by toString next to noAdConfig. A null here means it was never set.
     */
    private Integer timeInterval;

    public int getAdShowStyle() {
        return adShowStyle;
    }

    /**
     * The Integer argument is auto-unboxed into the int field, so passing null throws
     * NullPointerException instead of storing a default.
     */
    public void setAdShowStyle(Integer adShowStyle) {
        this.adShowStyle = adShowStyle;
    }

    /**
     * Under JavaBeans naming, this accessor pair exposes the property as "nbId2". Reflection-based
     * mappers will therefore use that key, not the field name "nbid2".
     */
    public String getNbId2() {
        return nbid2;
    }

    public void setNbId2(String nbId2) {
        this.nbid2 = nbId2;
    }

    public List<TimeIntervalForUserTag> getTimeIntervalForUserTag() {
        return timeIntervalForUserTag;
    }

    public String getgAppId() {
        return gAppId;
    }

    public void setgAppId(String gAppId) {
        this.gAppId = gAppId;
    }

    public String getGsid() {
        return gsid;
    }

    public void setGsid(String gsid) {
        this.gsid = gsid;
    }

    public Integer getCoverIntervalTime() {
        return coverIntervalTime;
    }

    public void setCoverIntervalTime(Integer coverIntervalTime) {
        this.coverIntervalTime = coverIntervalTime;
    }

    public Integer getCoverMaxTimes() {
        return coverMaxTimes;
    }

    public void setCoverMaxTimes(Integer coverMaxTimes) {
        this.coverMaxTimes = coverMaxTimes;
    }

    /**
     * Returns the shared list reference, not a copy.
     */
    public List<Integer> getPopupPage() {
        return popupPage;
    }

    public void setPopupPage(List<Integer> popupPage) {
        this.popupPage = popupPage;
    }

    public ADFreeRewardInfo getAdFreeRewardInfo() {
        return adFreeRewardInfo;
    }

    public void setAdFreeRewardInfo(ADFreeRewardInfo adFreeRewardInfo) {
        this.adFreeRewardInfo = adFreeRewardInfo;
    }

    public NoAdConfig getNoAdConfig() {
        return noAdConfig;
    }

    public void setNoAdConfig(NoAdConfig noAdConfig) {
        this.noAdConfig = noAdConfig;
    }

    public Integer getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(Integer timeInterval) {
        this.timeInterval = timeInterval;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getNbid() {
        return nbid;
    }

    public void setNbid(String nbid) {
        this.nbid = nbid;
    }

    public String getAppid_gdt() {
        return appid_gdt;
    }

    public void setAppid_gdt(String appid_gdt) {
        this.appid_gdt = appid_gdt;
    }

    public String getAppid_ks() {
        return appid_ks;
    }

    public void setAppid_ks(String appid_ks) {
        this.appid_ks = appid_ks;
    }

    public String getAppid_bd() {
        return appid_bd;
    }

    public void setAppid_bd(String appid_bd) {
        this.appid_bd = appid_bd;
    }

    public String getAppid_tt() {
        return appid_tt;
    }

    public void setAppid_tt(String appid_tt) {
        this.appid_tt = appid_tt;
    }

    public String getAppname_tt() {
        return appname_tt;
    }

    public void setAppname_tt(String appname_tt) {
        this.appname_tt = appname_tt;
    }

    public String getSpid_gdt() {
        return spid_gdt;
    }

    public void setSpid_gdt(String spid_gdt) {
        this.spid_gdt = spid_gdt;
    }

    public String getSpid_ks() {
        return spid_ks;
    }

    public void setSpid_ks(String spid_ks) {
        this.spid_ks = spid_ks;
    }

    public String getSpid_bd() {
        return spid_bd;
    }

    public void setSpid_bd(String spid_bd) {
        this.spid_bd = spid_bd;
    }

    public String getSpid_tt() {
        return spid_tt;
    }

    public void setSpid_tt(String spid_tt) {
        this.spid_tt = spid_tt;
    }

    public String getNbid_gdt() {
        return nbid_gdt;
    }

    public void setNbid_gdt(String nbid_gdt) {
        this.nbid_gdt = nbid_gdt;
    }

    public String getNbid_ks() {
        return nbid_ks;
    }

    public void setNbid_ks(String nbid_ks) {
        this.nbid_ks = nbid_ks;
    }

    public String getNbid_bd() {
        return nbid_bd;
    }

    public void setNbid_bd(String nbid_bd) {
        this.nbid_bd = nbid_bd;
    }

    public String getNbid_tt() {
        return nbid_tt;
    }

    public void setNbid_tt(String nbid_tt) {
        this.nbid_tt = nbid_tt;
    }

    public String getInid() {
        return inid;
    }

    public void setInid(String inid) {
        this.inid = inid;
    }

    public String getInid_gdt() {
        return inid_gdt;
    }

    public void setInid_gdt(String inid_gdt) {
        this.inid_gdt = inid_gdt;
    }

    public String getInid_ks() {
        return inid_ks;
    }

    public void setInid_ks(String inid_ks) {
        this.inid_ks = inid_ks;
    }

    public String getInid_bd() {
        return inid_bd;
    }

    public void setInid_bd(String inid_bd) {
        this.inid_bd = inid_bd;
    }

    public String getInid_tt() {
        return inid_tt;
    }

    public void setInid_tt(String inid_tt) {
        this.inid_tt = inid_tt;
    }

    public String getReid() {
        return reid;
    }

    public void setReid(String reid) {
        this.reid = reid;
    }

    public String getSp_src() {
        return sp_src;
    }

    public void setSp_src(String sp_src) {
        this.sp_src = sp_src;
    }

    public Integer getBigSmallImg() {
        return bigSmallImg;
    }

    public void setBigSmallImg(Integer bigSmallImg) {
        this.bigSmallImg = bigSmallImg;
    }

    public Integer getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(Integer limitNum) {
        this.limitNum = limitNum;
    }

    public Integer getEcpm() {
        return ecpm;
    }

    public void setEcpm(Integer ecpm) {
        this.ecpm = ecpm;
    }

    public Integer getNoDeviceIsGetAd() {
        return noDeviceIsGetAd;
    }

    public void setNoDeviceIsGetAd(Integer noDeviceIsGetAd) {
        this.noDeviceIsGetAd = noDeviceIsGetAd;
    }

    public Integer getPayCloudIsGetAd() {
        return payCloudIsGetAd;
    }

    public void setPayCloudIsGetAd(Integer payCloudIsGetAd) {
        this.payCloudIsGetAd = payCloudIsGetAd;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconRedirectUri() {
        return iconRedirectUri;
    }

    public void setIconRedirectUri(String iconRedirectUri) {
        this.iconRedirectUri = iconRedirectUri;
    }

    /**
     * Returns the live Set, so adding or removing entries through the result changes this object.
     */
    public Set<String> getDeviceBlackList() {
        return deviceBlackList;
    }

    public void setDeviceBlackList(Set<String> deviceBlackList) {
        this.deviceBlackList = deviceBlackList;
    }

    public int getAdFormats() {
        return adFormats;
    }

    public void setAdFormats(int adFormats) {
        this.adFormats = adFormats;
    }

    /**
     * Turns a null status into 1, so callers always get a primitive. For example, a fresh instance
     * returns 1, while after setDeviceBlackStatus(0) it returns 0. toString prints the raw field,
     * so it can show "null" while this getter reports 1.
     */
    public int getDeviceBlackStatus() {
        if(deviceBlackStatus==null){
            return 1;
        }
        return deviceBlackStatus;
    }

    /**
     * Accepts null, which restores the getter's default of 1.
     */
    public void setDeviceBlackStatus(Integer deviceBlackStatus) {
        this.deviceBlackStatus = deviceBlackStatus;
    }

    /**
     * 插屏策略
     */
    private @NoMergerStatus
    int interstitialPloy = 2;

    public int getInterstitialPloy() {
        return interstitialPloy;
    }

    public void setInterstitialPloy(int interstitialPloy) {
        this.interstitialPloy = interstitialPloy;
    }

    /**
     * Both are nullable Integers that toString includes.
     */
    private Integer closeAdPloy;
    private Integer openAdInterval;
    /**
     * List of nested strategy entries, returned by reference. toString does not print it.
     */
    private List<CloseAdPloyForMoreTimes> closeAdPloyForMoreTimes;//万次请求策略

    public Integer getCloseAdPloy() {
        return closeAdPloy;
    }

    public void setCloseAdPloy(Integer closeAdPloy) {
        this.closeAdPloy = closeAdPloy;
    }

    public Integer getOpenAdInterval() {
        return openAdInterval;
    }

    public void setOpenAdInterval(Integer openAdInterval) {
        this.openAdInterval = openAdInterval;
    }

    public List<CloseAdPloyForMoreTimes> getCloseAdPloyForMoreTimes() {
        return closeAdPloyForMoreTimes;
    }

    public void setCloseAdPloyForMoreTimes(List<CloseAdPloyForMoreTimes> closeAdPloyForMoreTimes) {
        this.closeAdPloyForMoreTimes = closeAdPloyForMoreTimes;
    }

    //年会员场景化接口上层免广
    private List<OpenPolicy> openPolicy;

    public List<OpenPolicy> getOpenPolicy() {
        return openPolicy;
    }

    public void setOpenPolicy(List<OpenPolicy> openPolicy) {
        this.openPolicy = openPolicy;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation. String-valued fields are wrapped in single quotes,
        // while numbers, collections and nested objects are appended through their own string
        // forms, and nulls appear as the bare word null. Fields not named here are omitted, among
        // them popupPage, coefficientOfArup, the cover limits, gsid, gAppId, adShowStyle, nbid2,
        // adFreeRewardInfo, deviceInBlackList, timeIntervalForUserTag, closeAdPloyForMoreTimes and
        // openPolicy.
        return "DetailParameter{" +
                "appid='" + appid + '\'' +
                ", appid_gdt='" + appid_gdt + '\'' +
                ", appid_ks='" + appid_ks + '\'' +
                ", appid_bd='" + appid_bd + '\'' +
                ", appid_tt='" + appid_tt + '\'' +
                ", appname_tt='" + appname_tt + '\'' +
                ", appkey='" + appkey + '\'' +
                ", spid='" + spid + '\'' +
                ", spid_gdt='" + spid_gdt + '\'' +
                ", spid_ks='" + spid_ks + '\'' +
                ", spid_bd='" + spid_bd + '\'' +
                ", spid_tt='" + spid_tt + '\'' +
                ", nbid='" + nbid + '\'' +
                ", nbid_gdt='" + nbid_gdt + '\'' +
                ", nbid_ks='" + nbid_ks + '\'' +
                ", nbid_bd='" + nbid_bd + '\'' +
                ", nbid_tt='" + nbid_tt + '\'' +
                ", inid='" + inid + '\'' +
                ", inid_gdt='" + inid_gdt + '\'' +
                ", inid_ks='" + inid_ks + '\'' +
                ", inid_bd='" + inid_bd + '\'' +
                ", inid_tt='" + inid_tt + '\'' +
                ", reid='" + reid + '\'' +
                ", sp_src='" + sp_src + '\'' +
                ", bigSmallImg=" + bigSmallImg +
                ", limitNum=" + limitNum +
                ", ecpm=" + ecpm +
                ", noDeviceIsGetAd=" + noDeviceIsGetAd +
                ", payCloudIsGetAd=" + payCloudIsGetAd +
                ", icon='" + icon + '\'' +
                ", iconRedirectUri='" + iconRedirectUri + '\'' +
                ", deviceBlackList=" + deviceBlackList +
                ", deviceBlackStatus=" + deviceBlackStatus +
                ", adFormats=" + adFormats +
                ", timeInterval=" + timeInterval +
                ", noAdConfig=" + noAdConfig +
                ", interstitialPloy=" + interstitialPloy +
                ", closeAdPloy=" + closeAdPloy +
                ", openAdInterval=" + openAdInterval +
                '}';
    }
}
