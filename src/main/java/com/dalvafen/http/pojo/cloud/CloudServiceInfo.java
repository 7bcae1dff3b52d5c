/*
 * Serializable record for one cloud storage package attached to a device, with plain accessors and
 * a toString that prints every field. No logic is kept beyond storing values, so unset int fields
 * read as 0 and object fields as null.
 */
package com.dalvafen.http.pojo.cloud;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also needs the runtime values of bind_status and share_status
 * to be serializable, or writing it throws NotSerializableException.
 */
public class CloudServiceInfo implements Serializable {

    /**
     * 云存服务剩余天数
     */
    private int cloud_days;
    /**
     * 云存视频天数
     */
    private int cloud_video;
    /**
     * 商品id
     */
    private int goods_id;
    /**
     * 云存套餐名
     */
    private String cloud_name;
    /**
     * 云存套餐时长
     */
    private int cloud_length;
    /**
     * 可使用的最大通道数
     */
    private int cloud_ceil;
    /**
     * 云存套餐类型（1-普通套餐，2-前端配置套餐
     */
    private int package_type;
    /**
     * 使用云存储服务的通道数
     */
    private int channel_count;
    /**
     * 云存储id
     */
    private int cloud_id;
    /**
     * 开通时间戳
     */
    private int starttime;
    /**
     * 结束时间戳
     */
    private int endtime;
    /**
     * 云存储服务eseeid
     */
    private String esee_id;
    /**
     * 设备绑定的通道号
     */
    private int chal;
    /**
     * 设备云服务对应订单id
     */
    private int order_id;

    /**
     * 该云存套餐设备的绑定状态
     */
    private BindStatusInfo bind_status;
    /**
     * 云存服务绑定该eseeid分享状态(1-未绑定，2-绑定)
     */
    private List<String> share_status;
    /**
     * 1 - 如果购买过就算30天内 包括所有过期的 , 2 - 必须买过产品，并且是303套餐，并且起购价8888
     * 为空依旧可以收藏
     */
    private int type_kind;
    /**
     * 是否免费(1-免费，0-付费)
     */
    private int is_free;

    /**
     * Reads 0 when the value was never set.
     */
    public int getCloud_ceil() {
        return cloud_ceil;
    }

    public int getCloud_length() {
        return cloud_length;
    }

    /**
     * Reads 0 when never set, which is neither of the two documented package types.
     */
    public int getPackage_type() {
        return package_type;
    }

    public int getCloud_id() {
        return cloud_id;
    }

    public void setCloud_id(int cloud_id) {
        this.cloud_id = cloud_id;
    }

    /**
     * Reads and writes the field starttime; the accessor names carry a Cloud_ prefix the field
     * lacks.
     */
    public int getCloud_starttime() {
        return starttime;
    }

    public void setCloud_starttime(int cloud_starttime) {
        this.starttime = cloud_starttime;
    }

    /**
     * Backed by the field endtime, not by a field named cloud_endtime.
     */
    public int getCloud_endtime() {
        return endtime;
    }

    public void setCloud_endtime(int cloud_endtime) {
        this.endtime = cloud_endtime;
    }

    public int getCloud_days() {
        return cloud_days;
    }

    public void setCloud_days(int cloud_days) {
        this.cloud_days = cloud_days;
    }

    public int getCloud_video() {
        return cloud_video;
    }

    public void setCloud_video(int cloud_video) {
        this.cloud_video = cloud_video;
    }


    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getCloud_name() {
        return cloud_name;
    }

    public void setCloud_name(String cloud_name) {
        this.cloud_name = cloud_name;
    }

    /**
     * Null when no bind status was set.
     */
    public BindStatusInfo getBind_status() {
        return bind_status;
    }

    public void setBind_status(BindStatusInfo bind_status) {
        this.bind_status = bind_status;
    }

    /**
     * Returns the stored list reference itself, so changes to it change this object.
     */
    public List<String> getShare_status() {
        return share_status;
    }

    public void setShare_status(List<String> share_status) {
        this.share_status = share_status;
    }

    public void setPackage_type(int package_type) {
        this.package_type = package_type;
    }

    public void setCloud_length(int cloud_length) {
        this.cloud_length = cloud_length;
    }

    public int getChannel_count() {
        return channel_count;
    }

    public void setChannel_count(int channel_count) {
        this.channel_count = channel_count;
    }

    public void setCloud_ceil(int cloud_ceil) {
        this.cloud_ceil = cloud_ceil;
    }

    public String getEsee_id() {
        return esee_id;
    }

    public void setEsee_id(String esee_id) {
        this.esee_id = esee_id;
    }

    /**
     * Channel number the service is bound to; 0 when never set.
     */
    public int getChal() {
        return chal;
    }

    public void setChal(int chal) {
        this.chal = chal;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    /**
     * Reads 0 when never set, which matches neither documented value.
     */
    public int getType_kind() {
        return type_kind;
    }

    public void setType_kind(int type_kind) {
        this.type_kind = type_kind;
    }

    /**
     * Defaults to 0, the paid value in the field comment.
     */
    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    /**
     * Prints all 18 fields, with starttime and endtime under their field names; nested objects use
     * their own toString and null values print as "null".
     */
    @Override
    public String toString() {
        return "CloudServiceInfo{" +
                "cloud_days=" + cloud_days +
                ", cloud_video=" + cloud_video +
                ", goods_id=" + goods_id +
                ", cloud_name='" + cloud_name + '\'' +
                ", cloud_length=" + cloud_length +
                ", cloud_ceil=" + cloud_ceil +
                ", package_type=" + package_type +
                ", channel_count=" + channel_count +
                ", cloud_id=" + cloud_id +
                ", starttime=" + starttime +
                ", endtime=" + endtime +
                ", esee_id='" + esee_id + '\'' +
                ", chal=" + chal +
                ", order_id=" + order_id +
                ", bind_status=" + bind_status +
                ", share_status=" + share_status +
                ", type_kind=" + type_kind +
                ", is_free=" + is_free +
                '}';
    }
}
