/*
 * Lists devices together with whether each is signed for LinkVisual. Both the list and each entry
 * have setters, so the app can build one itself as well as receive it.
 */
package com.dalvafen.http.pojo.user;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * The devices signed for LinkVisual.
 */
public class SignLvInfo extends BaseInfo {
    private List<SignInfoDetail> signInfoDetailList;

    public List<SignInfoDetail> getSignInfoDetailList() {
        return signInfoDetailList;
    }

    public void setSignInfoDetailList(List<SignInfoDetail> signInfoDetailList) {
        this.signInfoDetailList = signInfoDetailList;
    }

    /**
     * A device and whether it is signed.
     */
    public static class SignInfoDetail {
        private String deviceId;
        /**
         * False by default, so an entry built without calling setSign reads as not signed.
         */
        private boolean sign;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setSign(boolean sign) {
            this.sign = sign;
        }
    }
}
