/*
 * Describes one channel of a device, with its identity, access details and cloud-service status,
 * as Gson fills it from JSON; DeviceInfo holds a list of these. Only service_list is renamed,
 * mapping to serviceInfoList, while every other field uses its own name as the JSON key.
 */
package com.dalvafen.http.pojo.device;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CameraInfo implements Serializable {

    private long camera_id;
    private int channel; //通道号
    private String name; //name
    private String remark; //备注
    private String verify; //验证密码

    //云服务

    private int cloud_status; //0-无扩展云 1-10s扩展云 2-60s扩展云,3:免费七天云录像，4：免费一天，5：offline广告清除

    /**
     * A primitive int, so a missing key or a JSON null leaves 0, which reads the same as not a
     * contract.
     */
    private int contract_status; //没开启该命令为null 0或不存在-不是合同云 1-合同云

    /**
     * 云服务状态
     */
    private int cloud_id; //0未开通服务 1开通视频服务
    private long endtime;
    private long real_endtime; //服务结束时间 所有开通视频服务的通道中结束时间最长的

    /**
     * 该字段不为null-ipc和nvr物理通道 ，为空-设备
     * 0-视频类型
     * 1-广告清除
     * 100 - 默认值
     */
    private int type_video;

    /**
     * 通道的端口号
     */
    private String port;
    /**
     * 通道的ip
     */
    private String tutkid;
    /**
     * 通道的sn
     */
    private String eseeid;

    /**
     * 录像和活体服务信息
     */
    @SerializedName("service_list")
    private List<ServiceInfo> serviceInfoList;

    /**
     * Null when service_list is absent from the payload, so check before iterating.
     */
    public List<ServiceInfo> getServiceInfoList() {
        return serviceInfoList;
    }

    public void setServiceInfoList(List<ServiceInfo> serviceInfoList) {
        this.serviceInfoList = serviceInfoList;
    }

    public long getCamera_id() {
        return camera_id;
    }

    public void setCamera_id(long camera_id) {
        this.camera_id = camera_id;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public int getCloud_status() {
        return cloud_status;
    }

    public void setCloud_status(int cloud_status) {
        this.cloud_status = cloud_status;
    }

    public long getEndtime() {
        return real_endtime;
    }

    public void setEndtime(long real_endtime) {
        this.real_endtime = real_endtime;
    }

    public int getCloud_id() {
        return cloud_id;
    }

    public void setCloud_id(int cloud_id) {
        this.cloud_id = cloud_id;
    }

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public String getTutkid() {
        return tutkid;
    }

    public void setTutkid(String tutkid) {
        this.tutkid = tutkid;
    }

    /**
     * Held as a String, so parse it before any numeric use; it is null when the key is absent.
     */
    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    /**
     * Primitive int, so an absent key leaves 0, the same code as a video-type channel; absence
     * cannot be told apart from 0 here.
     */
    public int getType_video() {
        return type_video;
    }

    public void setType_video(int type_video) {
        this.type_video = type_video;
    }

    public int getContract_status() {
        return contract_status;
    }

    public void setContract_status(int contract_status) {
        this.contract_status = contract_status;
    }
}
