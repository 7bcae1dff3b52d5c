package com.bravora.modulemain.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The user's contracts (auto-renewing cloud, AI service and 4G subscriptions), the data of
 * GetUserContactResp.
 */
public class GetUserContractInfo implements Serializable {

    private List<UserContractItem> list;

    public List<UserContractItem> getList() {
        return list;
    }

    /**
     * One contract: the device (esee id) and its channels ("0,1"), or the SIM (iccid), the order
     * and pay type, the contract status, and the ids the pay channel knows it by.
     */
    public static class UserContractItem implements Serializable {

        private String eseeId;
        private String channel;
        private String iccid;
        private int orderType;
        private int payType;
        private int contractStatus;
        private String contractId;
        private String contractNum;
        private String appId;

        public String getEseeId() {
            return eseeId;
        }

        public String getChannel() {
            return channel;
        }

        public String getIccid() {
            return iccid;
        }

        public int getOrderType() {
            return orderType;
        }

        public int getPayType() {
            return payType;
        }

        public int getContractStatus() {
            return contractStatus;
        }

        public String getContractId() {
            return contractId;
        }

        public String getContractNum() {
            return contractNum;
        }

        public String getAppId() {
            return appId;
        }
    }
}
