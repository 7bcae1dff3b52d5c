/*
 * Holds a paged list of orders as a response object. OrderListInfo carries an ack string, a
 * message and a Data payload on top of the status fields it inherits from BaseInfo. Data holds the
 * Order entries plus a row count, and each Order is a flat record of one package purchase. Nothing
 * here computes or validates: every getter returns exactly the value last stored. List fields are
 * handed out by reference, so a caller that edits a returned list edits the object's own list.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

public class OrderListInfo extends BaseInfo {
    /**
     * Kept as text, so any comparison against a success code is a string comparison; the field is
     * null until set.
     */
    private String ack;
    private String msg;
    /**
     * Null until set, so callers must check it before reading the list or the row count.
     */
    private Data data;

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only the status fields inherited from BaseInfo (error, change, error_description,
        // errcode, errmsg, result). ack, msg and data are not part of the output, so logging this
        // string shows no order content.
        return "OrderListInfo{" +
                "error=" + error +
                ", change=" + change +
                ", error_description='" + error_description + '\'' +
                ", errcode=" + errcode +
                ", errmsg='" + errmsg + '\'' +
                ", result='" + result + '\'' +
                '}';
    }

    /**
     * Payload of one response: the orders in list and a totalRows count. totalRows is stored as
     * given rather than derived from list.size(), so the two can differ, e.g. 10 orders in list
     * alongside a totalRows of 37.
     */
    public static class Data {
        private List<Order> list;
        private int totalRows;

        /**
         * Returns the stored list itself, not a copy, and null if none was set; an empty list and
         * a missing list are distinct states.
         */
        public List<Order> getList() {
            return list;
        }

        public void setList(List<Order> list) {
            this.list = list;
        }

        /**
         * Defaults to 0 when never set, which cannot be told apart from an explicit zero.
         */
        public int getTotalRows() {
            return totalRows;
        }

        public void setTotalRows(int totalRows) {
            this.totalRows = totalRows;
        }

        /**
         * One order record. Its numeric fields are primitives, so any field never set reads 0
         * rather than null. Code that treats 0 as a meaningful status or type cannot tell it apart
         * from absent data.
         */
        public static class Order {
            private String orderSn;
            private int synStatus;
            /**
             * Held as a long, so it can carry a millisecond epoch value without overflow; this
             * class does not fix the unit.
             */
            private long createTime;
            /**
             * The price is kept as a String, unlike the Float used in PackageDetailInfo, so it
             * must be parsed before any arithmetic and may be null.
             */
            private String packagePrice;
            private int packageCurrency;
            private int channelType;
            private String iccid;
            private String deviceId;
            private String packageId;
            private String packageName;
            private int packageLength;
            private int packageShowLength;
            private int packageTotalFlow;
            private int orderStatus;
            /**
             * Held as an int rather than a boolean, so any integer is accepted, not only 0 and 1;
             * the same applies to lifeTimePackage.
             */
            private int isUnlimited;
            private int lifeTimePackage;
            private int orderType;
            /**
             * May be null when never set; the getter returns this same list instance.
             */
            private List<Integer> renewalPayChannel;
            private String packageCountry;
            private String payType;

            public String getOrderSn() {
                return orderSn;
            }

            public void setOrderSn(String orderSn) {
                this.orderSn = orderSn;
            }

            public int getSynStatus() {
                return synStatus;
            }

            public void setSynStatus(int synStatus) {
                this.synStatus = synStatus;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getPackagePrice() {
                return packagePrice;
            }

            public void setPackagePrice(String packagePrice) {
                this.packagePrice = packagePrice;
            }

            public int getPackageCurrency() {
                return packageCurrency;
            }

            public void setPackageCurrency(int packageCurrency) {
                this.packageCurrency = packageCurrency;
            }

            public int getChannelType() {
                return channelType;
            }

            public void setChannelType(int channelType) {
                this.channelType = channelType;
            }

            public String getIccid() {
                return iccid;
            }

            public void setIccid(String iccid) {
                this.iccid = iccid;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public String getPackageId() {
                return packageId;
            }

            public void setPackageId(String packageId) {
                this.packageId = packageId;
            }

            public String getPackageName() {
                return packageName;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public int getPackageLength() {
                return packageLength;
            }

            public void setPackageLength(int packageLength) {
                this.packageLength = packageLength;
            }

            public int getPackageShowLength() {
                return packageShowLength;
            }

            public void setPackageShowLength(int packageShowLength) {
                this.packageShowLength = packageShowLength;
            }

            public int getPackageTotalFlow() {
                return packageTotalFlow;
            }

            public void setPackageTotalFlow(int packageTotalFlow) {
                this.packageTotalFlow = packageTotalFlow;
            }

            public int getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(int orderStatus) {
                this.orderStatus = orderStatus;
            }

            public int getIsUnlimited() {
                return isUnlimited;
            }

            public void setIsUnlimited(int isUnlimited) {
                this.isUnlimited = isUnlimited;
            }

            public int getLifeTimePackage() {
                return lifeTimePackage;
            }

            public void setLifeTimePackage(int lifeTimePackage) {
                this.lifeTimePackage = lifeTimePackage;
            }

            public int getOrderType() {
                return orderType;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            public List<Integer> getRenewalPayChannel() {
                return renewalPayChannel;
            }

            public void setRenewalPayChannel(List<Integer> renewalPayChannel) {
                this.renewalPayChannel = renewalPayChannel;
            }

            public String getPackageCountry() {
                return packageCountry;
            }

            public void setPackageCountry(String packageCountry) {
                this.packageCountry = packageCountry;
            }

            public String getPayType() {
                return payType;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            @Override
            public String toString() {
                // Includes every Order field; renewalPayChannel is printed through List.toString,
                // e.g. [1, 2], or as null.
                return "Order{" +
                        "orderSn='" + orderSn + '\'' +
                        ", synStatus=" + synStatus +
                        ", createTime=" + createTime +
                        ", packagePrice='" + packagePrice + '\'' +
                        ", packageCurrency=" + packageCurrency +
                        ", channelType=" + channelType +
                        ", iccid='" + iccid + '\'' +
                        ", deviceId='" + deviceId + '\'' +
                        ", packageId='" + packageId + '\'' +
                        ", packageName='" + packageName + '\'' +
                        ", packageLength=" + packageLength +
                        ", packageShowLength=" + packageShowLength +
                        ", packageTotalFlow=" + packageTotalFlow +
                        ", orderStatus=" + orderStatus +
                        ", isUnlimited=" + isUnlimited +
                        ", lifeTimePackage=" + lifeTimePackage +
                        ", orderType=" + orderType +
                        ", renewalPayChannel=" + renewalPayChannel +
                        ", packageCountry='" + packageCountry + '\'' +
                        ", payType='" + payType + '\'' +
                        '}';
            }
        }
    }
}
