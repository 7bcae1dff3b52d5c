package com.bravora.modulemain.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the deviceInfoList sent to checkDeviceShowBuyEntry: the device, its SIM card,
 * the company the device belongs to (0 when unknown) and its model (entries without model are
 * not sent).
 */
public class CloudEntryQueryParams {
    @SerializedName("eseeid")
    private String eseeid;
    @SerializedName("iccid")
    private String iccid;
    @SerializedName("company_id")
    private int companyId;
    @SerializedName("spe_type")
    private String speType;

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getSpeType() {
        return speType;
    }

    public void setSpeType(String speType) {
        this.speType = speType;
    }

    @Override
    public String toString() {
        return "CloudEntryQueryParams{eseeid='" + eseeid + "', iccid='" + iccid + "', companyId="
                + companyId + ", speType='" + speType + "'}";
    }
}
