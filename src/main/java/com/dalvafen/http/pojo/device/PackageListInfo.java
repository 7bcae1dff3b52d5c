/*
 * Reply listing a card's 4G packages as DataBean entries under data. Every entry field is
 * read-only except stopTime. Its setter lets the stored end time be replaced after loading, while
 * showStopTime stays a separate field, so the two end times can differ.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseBeen;

import java.util.List;

/**
 * The 4G packages of a card.
 */
public class PackageListInfo extends BaseBeen {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A 4G package: its order, kind (packageType), state, times (seconds), length (days), traffic
     * (MB), whether it is unlimited or for life.
     */
    public static class DataBean {
        private String packageOrderId;
        private int packageType;
        private int status;
        private long buyTime;
        private long startTime;
        private long stopTime;
        private long showStopTime;
        private int packageLength;
        /**
         * Stored as a float, so fractional traffic amounts survive as received.
         */
        private float packageTotalFlow;
        /**
         * isUnlimited and lifeTimePackage are ints, not booleans. This class does not interpret
         * their values.
         */
        private int isUnlimited;
        private int lifeTimePackage;

        public String getPackageOrderId() {
            return packageOrderId;
        }

        public int getPackageType() {
            return packageType;
        }

        public int getStatus() {
            return status;
        }

        public long getBuyTime() {
            return buyTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getStopTime() {
            return stopTime;
        }

        public void setStopTime(long stopTime) {
            this.stopTime = stopTime;
        }

        public long getShowStopTime() {
            return showStopTime;
        }

        public int getPackageLength() {
            return packageLength;
        }

        public float getPackageTotalFlow() {
            return packageTotalFlow;
        }

        public int getIsUnlimited() {
            return isUnlimited;
        }

        public int getLifeTimePackage() {
            return lifeTimePackage;
        }
    }
}
