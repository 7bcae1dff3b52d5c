/*
 * Carries one cloud-service order tied to a device channel, filled from JSON by matching field
 * names; it holds only int and String values behind plain accessors and is Serializable.
 */
package com.dalvafen.http.pojo.cloud;

import java.io.Serializable;

public class LvCloudServiceInfo implements Serializable {

    private int id;

    //yyyymmdd

    private String order_num;

    //有服务开始时间（时间戳，秒）

    private int starttime;

    //服务结束时间

    private int endtime;

    //是否该设备，0不是，1是

    private int bind_status;
    // 1 为开启 0-关闭

    private int open_status;

    /**
     * Kept as a String here while DeviceInfo stores device_id as a long, so convert one side
     * before matching the two.
     */
    private String device_id;

    private int channel;

    private String goods_name;

    private int product_cycle;

    private int is_free; // 0-非免费
    //视频类型 0-最后一张 1-事件
    private int video_type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    /**
     * Seconds held in an int; multiply by 1000L, not 1000, before comparing with milliseconds,
     * since 1,700,000,000 times 1000 overflows an int.
     */
    public int getStarttime() {
        return starttime;
    }

    public void setStarttime(int starttime) {
        this.starttime = starttime;
    }

    public int getEndtime() {
        return endtime;
    }

    public void setEndtime(int endtime) {
        this.endtime = endtime;
    }

    /**
     * A 0/1 int rather than a boolean; compare with 1, and note an absent key reads as 0, meaning
     * not bound. open_status below follows the same 1/0 rule.
     */
    public int getBind_status() {
        return bind_status;
    }

    public void setBind_status(int bind_status) {
        this.bind_status = bind_status;
    }

    public int getOpen_status() {
        return open_status;
    }

    public void setOpen_status(int open_status) {
        this.open_status = open_status;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public int getProduct_cycle() {
        return product_cycle;
    }

    public void setProduct_cycle(int product_cycle) {
        this.product_cycle = product_cycle;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public int getVideo_type() {
        return video_type;
    }

    public void setVideo_type(int video_type) {
        this.video_type = video_type;
    }
}
