/*
 * Models the state of a device's SIM card and its data package as returned in a response.
 * SimCardInfo wraps an ack string and a message around a DataBean, which carries usage figures,
 * validity times, recharge settings and a set of int status flags. ReChargeBean and
 * MiniProgramConfig describe where a recharge should be sent, and TipsType turns DataBean's
 * integer tips code into an enum through its get lookup. Several DataBean fields start at -1 or -2
 * instead of 0, so a value that was never set can be told apart from a real zero.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.Serializable;

/**
 * SimCardInfo and each nested class holding data implement Serializable. None declares a
 * serialVersionUID, so the JVM derives one from each class's shape. Adding, removing or retyping a
 * field changes that id and makes earlier serialized copies unreadable.
 */
public class SimCardInfo extends BaseInfo implements Serializable {

    private String ack;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Includes data through DataBean.toString, so the output nests the card details; a null data
     * prints as data=null.
     */
    @Override
    public String toString() {
        return "SimCardInfo{" +
                "ack='" + ack + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Maps the int codes 1, 2 and 3 carried in DataBean.tipsType to named cases. type is assigned
     * only by the constructor, so each constant's code is fixed.
     */
    public enum TipsType {
        /**
         * 不需要弹框
         */
        NO_TIPS(1),
        /**
         * 需要弹框,但是不拦截
         */
        ONLY_TIPS(2),
        /**
         * 需要弹框,并且拦截
         */
        TIPS_INTERCEPT(3),
        ;

        private int type;

        TipsType(int type) {
            this.type = type;
        }

        /**
         * Linear search over values() that compares each constant's code. get(2) returns
         * ONLY_TIPS, while any code outside 1 to 3, e.g. 0, falls through and returns null.
         * Callers must null-check before switching on the result, because a switch on a null enum
         * throws NullPointerException.
         */
        public static TipsType get(int type) {
            for (TipsType tipsType : TipsType.values()) {
                if (type == tipsType.type) {
                    return tipsType;
                }
            }

            return null;
        }
    }

    /**
     * Card and package state. Primitive fields with no initializer read 0 when never set, so a 0
     * there may be a real zero or absent data; the fields given -1 or -2 below avoid that
     * ambiguity.
     */
    public static class DataBean implements Serializable {
        /**
         * -1 lets code tell a value that was never filled in apart from a stored 0;
         * allowExternalCards uses the same default.
         */
        private int isAuthCard = -1;
        private int allowExternalCards = -1;
        private int cardStatus;
        /**
         * The three flow figures are stored independently, and nothing here keeps usedFlow +
         * notUsedFlow equal to totalFlow, e.g. 300 used and 700 left against a 1000 total holds
         * only if the source sent consistent numbers.
         */
        private float usedFlow;      //已使用流量 M
        private float notUsedFlow;   //剩余流量	M
        private float totalFlow;     //总流量 M
        private String packageId;
        private long startTime;
        private long stopTime;      //到期日期
        /**
         * showStopTime is stored separately from stopTime; neither is derived from the other or
         * from startTime.
         */
        private long showStopTime;
        private int channelType;
        private String phoneNum;
        private String iccid;
        private int canRecharge;    //0：不可以充值 1：可以充值
        private int isOnLine;       //设备是否在线。0 离线； 1 在线
        private ReChargeBean rechargeType; //充值相关配置
        private int isUnlimited; // 是否是无限流量套餐     是否是小流量的流程卡套餐  	0：否  1：是
        private String country;  //国家(标识)
        private int lifeTimePackage; //	0:按年续费  1：按次购买
        /**
         * Defaults to -2, which differs from -1. Under a test of customerId == -1, an unfilled
         * value therefore falls on the other branch.
         */
        private int customerId = -2;//异域版套餐子类型 -1：非异域  其他：异域
        private int openLimitTraffic;//	是否开启限流,0未开启限流,1已开启限流
        private int packageType = -1; //套餐类型 0 时长套餐、1 流量套餐、2 双套餐 -1:用 isAuthCard代替
        private int packageTotalTimes = 0;//套餐总时长
        private String packageOrderId = "";//套餐订单号
        private int spChannel; //	0  未限速  1  限速(利用限流接口)
        private int packageStatus;  // 用户购买的套餐是否作废   0套餐未超出有效期  1套餐超出有效期（有效期大于七天）
        private int speedLimit;      //0：未控制带速，1：已控制带速
        /**
         * -1 marks a total that was never set, as opposed to a stored 0.
         */
        private int iotCardTotalTimes = -1; // 物联网卡总时长
        private String packageName; // 套餐名称
        /**
         * Defaults to 1, the code TipsType.get resolves to NO_TIPS. Pass this value through that
         * lookup rather than comparing raw numbers.
         */
        private int tipsType = 1;       //备用流量耗尽提示策略 1 不需要弹框 2 需要弹框，不拦截 3 需要弹框，直接拦截
        private int contractLimits = 0; // 0 属于标准卡，无合约限制    1 属于合约2卡，存在节流风险
        private int automaticRenewalOrder;
        private int allPackageFlowStatus;//叠加套餐状态叠加套餐流量余额是否充足  0充足  1不足
        private int allPackageTimeStatus;//叠加套餐状态叠加套餐时间是否用完  0未用完  1用完
        private MiniProgramConfig rechargeTypeMiniProgram;
        public int getIotCardTotalTimes() {
            return iotCardTotalTimes;
        }

        public void setIotCardTotalTimes(int iotCardTotalTimes) {
            this.iotCardTotalTimes = iotCardTotalTimes;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public int getTipsType() {
            return tipsType;
        }

        public void setTipsType(int tipsType) {
            this.tipsType = tipsType;
        }

        public int getContractLimits() {
            return contractLimits;
        }

        public void setContractLimits(int contractLimits) {
            this.contractLimits = contractLimits;
        }

        public int getSpChannel() {
            return spChannel;
        }

        public void setSpChannel(int spChannel) {
            this.spChannel = spChannel;
        }

        /**
         * The accessor names say speedLimited, but they read and write the field speedLimit.
         * Anything that binds by field name uses speedLimit, while bean-property introspection
         * sees speedLimited.
         */
        public int getSpeedLimited() {
            return speedLimit;
        }

        public void setSpeedLimited(int speedLimited) {
            this.speedLimit = speedLimited;
        }

        /**
         * Reads and writes the field rechargeType. It may be null when no recharge settings were
         * provided, so check it before calling getType or getGoTo.
         */
        public ReChargeBean getReChargeBean() {
            return rechargeType;
        }

        public void setReChargeBean(ReChargeBean rechargeType) {
            this.rechargeType = rechargeType;
        }

        public int getCanRecharge() {
            return canRecharge;
        }

        public void setCanRecharge(int canRecharge) {
            this.canRecharge = canRecharge;
        }

        public int getChannelType() {
            return channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getIccid() {
            return iccid;
        }

        public void setIccid(String iccid) {
            this.iccid = iccid;
        }

        public int getCardStatus() {
            return cardStatus;
        }

        public void setCardStatus(int cardStatus) {
            this.cardStatus = cardStatus;
        }

        public float getUsedFlow() {
            return usedFlow;
        }

        public void setUsedFlow(float usedFlow) {
            this.usedFlow = usedFlow;
        }

        public float getNotUsedFlow() {
            return notUsedFlow;
        }

        public void setNotUsedFlow(float notUsedFlow) {
            this.notUsedFlow = notUsedFlow;
        }

        public float getTotalFlow() {
            return totalFlow;
        }

        public void setTotalFlow(float totalFlow) {
            this.totalFlow = totalFlow;
        }

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getStopTime() {
            return stopTime;
        }

        public void setStopTime(long stopTime) {
            this.stopTime = stopTime;
        }

        public int getIsOnLine() {
            return isOnLine;
        }

        public void setIsOnLine(int isOnLine) {
            this.isOnLine = isOnLine;
        }

        public int getAllowExternalCards() {
            return allowExternalCards;
        }

        public void setAllowExternalCards(int allowExternalCards) {
            this.allowExternalCards = allowExternalCards;
        }

        public int getIsAuthCard() {
            return isAuthCard;
        }

        public void setIsAuthCard(int isAuthCard) {
            this.isAuthCard = isAuthCard;
        }

        public int getIsUnlimited() {
            return isUnlimited;
        }

        public void setIsUnlimited(int isUnlimited) {
            this.isUnlimited = isUnlimited;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public int getLifeTimePackage() {
            return lifeTimePackage;
        }

        public void setLifeTimePackage(int lifeTimePackage) {
            this.lifeTimePackage = lifeTimePackage;
        }

        public int getCustomerId() {
            return customerId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public int getOpenLimitTraffic() {
            return openLimitTraffic;
        }

        public void setOpenLimitTraffic(int openLimitTraffic) {
            this.openLimitTraffic = openLimitTraffic;
        }

        public int getPackageType() {
            return packageType;
        }

        public void setPackageType(int packageType) {
            this.packageType = packageType;
        }

        public int getPackageTotalTimes() {
            return packageTotalTimes;
        }

        public void setPackageTotalTimes(int packageTotalTimes) {
            this.packageTotalTimes = packageTotalTimes;
        }

        public String getPackageOrderId() {
            return packageOrderId;
        }

        public void setPackageOrderId(String packageOrderId) {
            this.packageOrderId = packageOrderId;
        }

        public int getPackageStatus() {
            return packageStatus;
        }

        public void setPackageStatus(int packageStatus) {
            this.packageStatus = packageStatus;
        }

        public long getShowStopTime() {
            return showStopTime;
        }

        public void setShowStopTime(long showStopTime) {
            this.showStopTime = showStopTime;
        }

        public int getAutomaticRenewalOrder() {
            return automaticRenewalOrder;
        }

        public void setAutomaticRenewalOrder(int automaticRenewalOrder) {
            this.automaticRenewalOrder = automaticRenewalOrder;
        }

        public int getAllPackageFlowStatus() {
            return allPackageFlowStatus;
        }

        public void setAllPackageFlowStatus(int allPackageFlowStatus) {
            this.allPackageFlowStatus = allPackageFlowStatus;
        }

        public int getAllPackageTimeStatus() {
            return allPackageTimeStatus;
        }

        public void setAllPackageTimeStatus(int allPackageTimeStatus) {
            this.allPackageTimeStatus = allPackageTimeStatus;
        }

        /**
         * Returns rechargeTypeMiniProgram. There is no setter, so the field stays null unless it
         * is written directly, e.g. by reflection-based deserialization.
         */
        public MiniProgramConfig getMiniProgramConfig() {
            return rechargeTypeMiniProgram;
        }

        /**
         * type and browserType default to 0 when never set, and goTo may be null, so check goTo
         * before opening any address.
         */
        public static class ReChargeBean implements Serializable {
            /**
             * 充值类型 0否 1 是	 1
             * 1为内置页面，需要传入页面地址，goTo为内置页面地址，2为外部HTTP地址，goTo为充值地址
             */
            private int type;
            private String goTo;
            /**
             * 外部HTTP地址打开方式 0 内部浏览器 1 系统浏览器
             */
            private int browserType;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getGoTo() {
                return goTo;
            }

            public void setGoTo(String goTo) {
                this.goTo = goTo;
            }

            public int getBrowserType() {
                return browserType;
            }

            public void setBrowserType(int browserType) {
                this.browserType = browserType;
            }

            @Override
            public String toString() {
                return "ReChargeBean{" +
                        "type=" + type +
                        ", goTo='" + goTo + '\'' +
                        ", browserType=" + browserType +
                        '}';
            }
        }

        @Override
        public String toString() {
            // Prints most fields, but packageName, tipsType, contractLimits, automaticRenewalOrder
            // and rechargeTypeMiniProgram are not included, so they never appear in logged output.
            return "DataBean{" +
                    "cardStatus=" + cardStatus +
                    ", usedFlow=" + usedFlow +
                    ", notUsedFlow=" + notUsedFlow +
                    ", totalFlow=" + totalFlow +
                    ", packageId='" + packageId + '\'' +
                    ", startTime=" + startTime +
                    ", stopTime=" + stopTime +
                    ", showStopTime=" + showStopTime +
                    ", channelType=" + channelType +
                    ", phoneNum='" + phoneNum + '\'' +
                    ", iccid='" + iccid + '\'' +
                    ", canRecharge=" + canRecharge +
                    ", isOnLine=" + isOnLine +
                    ", isAuthCard=" + isAuthCard +
                    ", rechargeType=" + rechargeType +
                    ", allowExternalCards=" + allowExternalCards +
                    ", isUnlimited=" + isUnlimited +
                    ", country='" + country + '\'' +
                    ", lifeTimePackage=" + lifeTimePackage +
                    ", customerId=" + customerId +
                    ", openLimitTraffic=" + openLimitTraffic +
                    ", packageType=" + packageType +
                    ", packageTotalTimes=" + packageTotalTimes +
                    ", packageOrderId='" + packageOrderId + '\'' +
                    ", spChannel=" + spChannel +
                    ", packageStatus=" + packageStatus +
                    ", speedLimit=" + speedLimit +
                    ", iotCardTotalTimes=" + iotCardTotalTimes +
                    ", allPackageFlowStatus=" + allPackageFlowStatus +
                    ", allPackageTimeStatus=" + allPackageTimeStatus +
                    '}';
        }
    }

    /**
     * Read-only holder: miniProgramType and config have getters but no setters, so they are filled
     * only by writing the fields directly. config may be null and must be checked before calling
     * getId or getPath.
     */
    public static class MiniProgramConfig implements Serializable {
        private int miniProgramType;
        private Config config;

        public int getMiniProgramType() {
            return miniProgramType;
        }

        public Config getConfig() {
            return config;
        }

        /**
         * Holds an id and a path, both readable only through getters and null when never written.
         */
        public static class Config implements Serializable {
            private String id;
            private String path;

            public String getId() {
                return id;
            }

            public String getPath() {
                return path;
            }
        }

    }
}
