/*
 * Describes a device's link to a third-party platform: an id on that platform, a bind flag, a
 * channel code and a parameter object. It offers a copy through cloneSelf, which takes the id,
 * flag and channel as they are and copies thirdParam through that object's own clone.
 */
package com.dalvafen.http.pojo.device;

import java.io.Serializable;

public class ThirdDeviceInfo implements Serializable {

    /**
     * Channel codes are kept as Strings so they can be compared with thirdChannel using equals.
     */
    public static final String TYPE_LINKVISUAL = "2";
    public static final String TYPE_VN="9";
    // ########################### necessary field start ##############################
    private String thirdDeviceId;
    /**
     * -1 distinguishes a bind state that was never set from a stored 0.
     */
    private int bind = -1;
    private String thirdChannel;   //thirdParam内容来自哪首第三方的配置，1-VisionIot , 2-LinkVisual
    // ########################### necessary field end ##############################
    private ThirdParamLinkVisual thirdParam; // for store linkvisual

    public String getThirdDeviceId() {
        return thirdDeviceId;
    }

    public void setThirdDeviceId(String thirdDeviceId) {
        this.thirdDeviceId = thirdDeviceId;
    }

    public int getBind() {
        return bind;
    }

    public void setBind(int bind) {
        this.bind = bind;
    }
    public String getThirdChannel() {
        return thirdChannel;
    }

    public void setThirdChannel(String thirdChannel) {
        this.thirdChannel = thirdChannel;
    }

    public ThirdParamLinkVisual getThirdParam() {
        return thirdParam;
    }

    public void setThirdParam(ThirdParamLinkVisual thirdParam) {
        this.thirdParam = thirdParam;
    }

    @Override
    public String toString() {
        return "ThirdDeviceInfo{" +
                "thirdDeviceId='" + thirdDeviceId + '\'' +
                ", bind=" + bind +
                ", thirdChannel='" + thirdChannel + '\'' +
                ", thirdParam=" + thirdParam +
                '}';
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        ThirdDeviceInfo thirdDeviceInfo=new ThirdDeviceInfo();
        thirdDeviceInfo.thirdDeviceId=thirdDeviceId;
        thirdDeviceInfo.bind=bind;
        thirdDeviceInfo.thirdChannel=thirdChannel;
        thirdDeviceInfo.thirdParam= (ThirdParamLinkVisual) thirdParam.clone();
        return thirdDeviceInfo;
    }

    public ThirdDeviceInfo cloneSelf(){
        // Returns null, after printing the stack trace, only when thirdParam's clone throws
        // CloneNotSupportedException.
        try {
            return (ThirdDeviceInfo) this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

}
