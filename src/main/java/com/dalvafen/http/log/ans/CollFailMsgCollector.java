package com.dalvafen.http.log.ans;

import com.dalvafen.bussiness.log.IStsLogCollector;

import java.util.List;

public interface CollFailMsgCollector extends IStsLogCollector {

    /**
     * 设置设备功能集
     *
     * @param abilities
     */
    void setAbilityServer(List<Integer> abilities);

    /**
     * 设置设备功能集
     *
     * @param abilities
     */
    void setDeviceAbility(int abilities);

    /**
     * 设置设备类型
     *
     * @param type
     */
    void setDeviceType(int type);

    /**
     * 添加错误码
     *
     * @param seq
     * @param errorCode
     */
    void addFailCode(int seq, int errorCode);

    /**
     * 是否上报数据
     *
     * @return
     */
    boolean shouldUpload();

}
