/*
 * Holds one stored record of app-service and mall data, with fields matching the columns of the
 * app_services_info table created in HelpCenterDatabase. It only stores values through getters and
 * setters and applies no checks or defaults of its own.
 */
package com.dalvafen.modulelist.cache.helpcenter.entity;

/**
 * Stored app-service and mall data of one company, per user and area.
 */
public class AppServicesInfoDataEntity {
    /**
     * userId, companyId and area match the three primary key columns of app_services_info, so
     * together they identify one stored record.
     */
    private String userId;
    private String companyId;
    private String area;
    /**
     * Raw JSON text, kept unparsed; reading it is left to the caller.
     */
    private String json;
    /**
     * 0 until set; nothing in this class sets it.
     */
    private long updateTime;
    private String mallCloudBootUrl;
    /**
     * Like json, these two hold JSON text that is not parsed here.
     */
    private String mallEnableServiceJson;
    private String customSwitchJson;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getMallCloudBootUrl() {
        return mallCloudBootUrl;
    }

    public void setMallCloudBootUrl(String mallCloudBootUrl) {
        this.mallCloudBootUrl = mallCloudBootUrl;
    }

    public String getMallEnableServiceJson() {
        return mallEnableServiceJson;
    }

    public void setMallEnableServiceJson(String mallEnableServiceJson) {
        this.mallEnableServiceJson = mallEnableServiceJson;
    }

    public String getCustomSwitchJson() {
        return customSwitchJson;
    }

    public void setCustomSwitchJson(String customSwitchJson) {
        this.customSwitchJson = customSwitchJson;
    }
}
