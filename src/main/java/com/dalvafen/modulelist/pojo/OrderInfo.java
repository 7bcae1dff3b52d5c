/*
 * Describes one order parsed by Gson, including an optional list of cloud service periods held in
 * the nested CloudService type. Both classes implement Serializable, so an order can be written
 * with Java serialization, and every field type must stay serializable for that to keep working.
 * Accessors are plain getters and setters with no checks.
 */
package com.dalvafen.modulelist.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field makes previously serialized instances fail to read back.
 */
public class OrderInfo implements Serializable {

    @SerializedName("order_id")
    private String orderId;
    @SerializedName("order_num")
    private String orderNum;
    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("goods_name")
    private String goodsName;
    /**
     * orderTime and orderExpire are int, while CloudService uses long for its times. A JSON value
     * past the int range makes Gson reject the parse.
     */
    @SerializedName("order_time")
    private int orderTime;
    /**
     * Prices are double, so amounts such as 0.1 carry binary rounding.
     */
    @SerializedName("order_price")
    private double orderPrice;
    @SerializedName("currency_type")
    private String currencyType;
    @SerializedName("order_status")
    private int orderStatus;
    @SerializedName("goods_imgurl")
    private String goodsImgurl;
    @SerializedName("origin_price")
    private double originPrice;
    @SerializedName("goods_count")
    private int goodsCount;
    @SerializedName("goods_describe")
    private String goodsDescribe;
    @SerializedName("eseeid")
    private String eseeid;
    /**
     * Gson fills this with an ArrayList, which is serializable. A List passed to the setter that
     * is not serializable would break Java serialization of the whole order.
     */
    @SerializedName("channel")
    private List<Integer> channel;
    @SerializedName("dev_name")
    private String devName;
    @SerializedName("is_sales")
    private int isSales;
    @SerializedName("renewal_template")
    private String renewalTemplate;
    @SerializedName("order_expire")
    private int orderExpire;
    //是否为组合商品：1=是,0=否
    @SerializedName("is_bundle_goods")
    private int isBundleGoods;
    //组合商品云服务信息列表
    private List<CloudService> cloud;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(int orderTime) {
        this.orderTime = orderTime;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getGoodsImgurl() {
        return goodsImgurl;
    }

    public void setGoodsImgurl(String goodsImgurl) {
        this.goodsImgurl = goodsImgurl;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(double originPrice) {
        this.originPrice = originPrice;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsDescribe() {
        return goodsDescribe;
    }

    public void setGoodsDescribe(String goodsDescribe) {
        this.goodsDescribe = goodsDescribe;
    }

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public List<Integer> getChannel() {
        return channel;
    }

    public void setChannel(List<Integer> channel) {
        this.channel = channel;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getIsSales() {
        return isSales;
    }

    public void setIsSales(int isSales) {
        this.isSales = isSales;
    }

    public String getRenewalTemplate() {
        return renewalTemplate;
    }

    public void setRenewalTemplate(String renewalTemplate) {
        this.renewalTemplate = renewalTemplate;
    }

    public int getOrderExpire() {
        return orderExpire;
    }

    public void setOrderExpire(int orderExpire) {
        this.orderExpire = orderExpire;
    }

    public int getIsBundleGoods() {
        return isBundleGoods;
    }

    public void setIsBundleGoods(int isBundleGoods) {
        this.isBundleGoods = isBundleGoods;
    }

    public List<CloudService> getCloud() {
        return cloud;
    }

    public void setCloud(List<CloudService> cloud) {
        this.cloud = cloud;
    }

    public static class CloudService implements Serializable {
        private int chal;
        private long endtime;
        private long starttime;

        /**
         * Returned as stored, with no check against getStarttime.
         */
        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public int getChal() {
            return chal;
        }

        public void setChal(int chal) {
            this.chal = chal;
        }
    }
}
