/*
 * Models one device as Gson fills it from JSON: identifiers, connection type, online state,
 * credentials, sharing data and its channels as CameraInfo objects. Most members are plain
 * accessors. Two compute a result: isFromShare parses share_id to decide whether the device counts
 * as shared, and getNickname uses that answer to put a prefix in front of the stored nickname. The
 * prefix is set through setShareNickNamePre, so it must be in place before getNickname is read for
 * a shared device.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.share.ShareUserInfo;

import java.io.Serializable;
import java.util.List;

public class DeviceInfo extends BaseInfo implements Serializable {

    //设备id
    private long device_id;
    //设备免费信息
    private String detail;
    // 0-5盟设备 1-tutk设备 2-nvr 3-相关链接
    private int devicetype;
    //0离线 1在线
    private int status;
    //nvr下通道数，ipc只有一个通道
    private int channel_count;
    //水滴设备序列号
    private String serial_id;
    //eseeid 如果是nvr则为0 只有ipc有 为空不显示 若为非0，必定为水滴设备
    private String eseeid;
    //若为空不显示
    private String tutkid;
    //客户端获取p2p时调用设备端设备id字段(即设备id，非sn码)，与get/device?action-list返回的device_id相同 (5盟直连设备没有该参数，全部为0)
    private String tutk_id;
    private String verify;
    /**
     * 水星设备昵称
     */
    private String nickname;

    private String imgurl;

    //设备共享id
    private String share_id;

    //是否临时账号添加 0-不是 1-临时账号
    private boolean isTemp;

    /**
     * Prepended as-is by getNickname for shared devices, so set it before the nickname is read.
     */
    private String mShareNickNamePre;

    //采集端所在系统 andriod-安卓 lite-轻应用 WallSearch-紫光视市引擎
    private String system;

    /**
     * 如果是紫光视市设备，则是相关链接
     */
    private String port;

    //是否允许修改设备名称
    private boolean canModifyName = true;

    //通道列表
    private List<CameraInfo> cameralist;
    //0-为体验账号  1-非体验账号
    private int trial_status;
    //防挟持功能是否卡号成功状态 0-未卡号成功 1-已卡号成功
    private int sleep_status;

    /**
     * Int codes whose meanings are not defined here; null when the key is absent.
     */
    private List<Integer> capabilities;
    //设备账号
    private String device_user;
    //设备密码
    private String device_password;
    //设备垄断id
    private String monopoly;
    //分享状态
    private int share_status;
    //0 不可以修改密码 1可以修改
    private int is_editpwd;
    //接入类型 0-同盟，1-tutk，2-ipcnvr局域网，3-应用跳转
    private int real_type;

    /**
     * 共享设备中还有多哦个共享者
     */
    private List<ShareUserInfo> target_user;

    /**
     * 第三方设备信息
     */
    private ThirdDeviceInfo thirdDeviceInfo;

    public ThirdDeviceInfo getThirdDeviceInfo() {
        return thirdDeviceInfo;
    }

    public void setThirdDeviceInfo(ThirdDeviceInfo thirdDeviceInfo) {
        this.thirdDeviceInfo = thirdDeviceInfo;
    }

    /**
     * Distinct from tutkid: each maps to its own JSON key, so swapping the two accessors reads a
     * different value.
     */
    public String getTutk_id() {
        return tutk_id;
    }

    public void setTutk_id(String tutk_id) {
        this.tutk_id = tutk_id;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public long getDevice_id() {
        return device_id;
    }

    public void setDevice_id(long device_id) {
        this.device_id = device_id;
    }

    public int getChannel_count() {
        return channel_count;
    }

    public void setChannel_count(int channel_count) {
        this.channel_count = channel_count;
    }

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public String getSerial_id() {
        return serial_id;
    }

    public void setSerial_id(String serial_id) {
        this.serial_id = serial_id;
    }

    /**
     * 0/1 int; compare with 1 for online, since an absent key leaves 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    /**
     * For a shared device the prefix and the name are joined by plain concatenation, e.g. prefix
     * "Shared: " and nickname "Hall" give "Shared: Hall"; other devices get the stored name
     * unchanged.
     */
    public String getNickname() {
        return isFromShare() ? mShareNickNamePre + nickname : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setShareNickNamePre(String shareNickName) {
        mShareNickNamePre = shareNickName;
    }

    public String getShareNickNamePre() {
        return mShareNickNamePre;
    }

    /**
     * Returns the stored list, which is null when the key is absent; nothing here ties its size to
     * channel_count.
     */
    public List<CameraInfo> getCameralist() {
        return cameralist;
    }

    public void setCameralist(List<CameraInfo> cameralist) {
        this.cameralist = cameralist;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public String getTutkid() {
        return tutkid;
    }

    public void setTutkid(String tutkid) {
        this.tutkid = tutkid;
    }

    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public List<ShareUserInfo> getTarget_user() {
        return target_user;
    }

    public void setTarget_user(List<ShareUserInfo> target_user) {
        this.target_user = target_user;
    }

    public String getDevice_password() {
        return device_password;
    }

    public void setDevice_password(String device_password) {
        this.device_password = device_password;
    }

    public String getMonopoly() {
        return monopoly;
    }

    public void setMonopoly(String monopoly) {
        this.monopoly = monopoly;
    }

    public int getIs_editpwd() {
        return is_editpwd;
    }

    public void setIs_editpwd(int is_editpwd) {
        this.is_editpwd = is_editpwd;
    }

    /**
     * Uses a code table separate from devicetype: 2 means nvr in devicetype but a LAN ipc/nvr link
     * here, so check which field a condition needs.
     */
    public int getReal_type() {
        return real_type;
    }

    public void setReal_type(int real_type) {
        this.real_type = real_type;
    }

    public List<Integer> getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(List<Integer> capabilities) {
        this.capabilities = capabilities;
    }

    public String getDevice_user() {
        return device_user;
    }

    public void setDevice_user(String device_user) {
        this.device_user = device_user;
    }

    public int getShare_status() {
        return share_status;
    }

    public void setShare_status(int share_status) {
        this.share_status = share_status;
    }

    public boolean isTemp() {
        return isTemp;
    }

    public void setTemp(boolean temp) {
        isTemp = temp;
    }

    /**
     * A share_id that parses to a non-zero long counts as shared, e.g. "57" gives true and "0"
     * gives false; null, empty or non-numeric text makes parseLong throw NumberFormatException,
     * which is caught and read as not shared.
     */
    public boolean isFromShare() {
        try {
            return Long.parseLong(getShare_id()) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    /**
     * Starts true from the field initializer, so a device stays renamable unless the setter or a
     * JSON value of false changes it.
     */
    public boolean isCanModifyName() {
        return this.canModifyName;
    }

    public void setCanModifyName(boolean can) {
        this.canModifyName = can;
    }

    /**
     * 0 marks a trial account, so the 0 left by an absent key also reads as trial.
     */
    public int getTrial_status() {
        return trial_status;
    }

    public void setTrial_status(int trial_status) {
        this.trial_status = trial_status;
    }

    public int getSleep_status() {
        return sleep_status;
    }

    public void setSleep_status(int sleep_status) {
        this.sleep_status = sleep_status;
    }
}
