/*
 * Holds one service-package record parsed by Gson. Each snake_case JSON key is bound to a
 * camelCase field through @SerializedName, and plain getters and setters expose the fields. No
 * validation or conversion happens here, so values stay as parsed or as last set.
 */
package com.dalvafen.modulelist.pojo;

import com.google.gson.annotations.SerializedName;

public class AIPackageInfo {
    /**
     * Gson binds by the annotation value, so a field can be renamed freely, but changing the
     * string stops that key from being read. A key absent from the JSON leaves its field at 0 or
     * null.
     */
    @SerializedName("bind_status")
    private int bindStatus;
    @SerializedName("channel")
    private int channel;
    @SerializedName("channel_count")
    private int channelCount;
    @SerializedName("detail")
    private String detail;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_type")
    private int deviceType;
    /**
     * endtime and starttime are long, unlike the other numeric fields, so values beyond the int
     * range still parse. If an int field receives such a value or a fractional number, Gson fails
     * the whole parse.
     */
    @SerializedName("endtime")
    private long endtime;
    @SerializedName("goods_describe")
    private String goodsDescribe;
    @SerializedName("goods_name")
    private String goodsName;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("open_status")
    private int openStatus;
    @SerializedName("order_num")
    private String orderNum;
    @SerializedName("product_area")
    private int productArea;
    @SerializedName("product_ceil")
    private int productCeil;
    @SerializedName("product_id")
    private int productId;
    @SerializedName("product_length")
    private int productLength;
    @SerializedName("recognition_limit")
    private int recognitionLimit;
    @SerializedName("recognition_method")
    private int recognitionMethod;
    @SerializedName("service_id")
    private int serviceId;
    @SerializedName("service_status")
    private int serviceStatus;
    @SerializedName("starttime")
    private long starttime;

    /**
     * Accessors only read or write the field. Setters check neither range nor null, so a null
     * passed in is stored and later returned as is.
     */
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getProductCeil() {
        return productCeil;
    }

    public void setProductCeil(int productCeil) {
        this.productCeil = productCeil;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getGoodsDescribe() {
        return goodsDescribe;
    }

    public void setGoodsDescribe(String goodsDescribe) {
        this.goodsDescribe = goodsDescribe;
    }

    /**
     * Returned unconverted, in whatever unit the server sent.
     */
    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Read independently of getEndtime, and nothing here checks that it does not come after the
     * end value.
     */
    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public int getRecognitionLimit() {
        return recognitionLimit;
    }

    public void setRecognitionLimit(int recognitionLimit) {
        this.recognitionLimit = recognitionLimit;
    }

    public int getProductArea() {
        return productArea;
    }

    public void setProductArea(int productArea) {
        this.productArea = productArea;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public int getRecognitionMethod() {
        return recognitionMethod;
    }

    public void setRecognitionMethod(int recognitionMethod) {
        this.recognitionMethod = recognitionMethod;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getProductLength() {
        return productLength;
    }

    public void setProductLength(int productLength) {
        this.productLength = productLength;
    }
}
