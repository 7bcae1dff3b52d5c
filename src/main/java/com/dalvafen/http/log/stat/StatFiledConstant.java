/*
 * Holds the key names used in reported event parameters, grouped by event kind as nested
 * annotation types whose fields act as string constants. The load and click groups share the key
 * current_page, so TraceInfoManager writing the load constant serves click events too.
 */
package com.dalvafen.http.log.stat;

/**
 * 埋点常量类，存放上报字段的键名，以及一些常用的键名
 * <p>
 */
public interface  StatFiledConstant {

    /**
     * load 埋点需要上报的字段
     */
    @interface  LoadStatParams {
        // 上报的页面，如：MainActivity， RemoteCtrlActivity 等。
        String MODULE = "module";
        // 当前页面
        String CURRENT_PAGE = "current_page";
        // 从哪个页面进来的
        String FROM_PAGE = "from_page";
        // 进入页面的时间点
        String LOAD_TIME = "load_time";
    }

    /**
     * Click 埋点需要上报的字段
     */
    @interface  ClickStatParams {
        // 点击的名称
        String NAME = "name";
        // 点击的时间点
        String CLICK_TIME = "click_time";
        // 当前页面
        String CURRENT_PAGE = "current_page";
    }

    /**
     * Keys used by ordinary events. Their letter case differs from key to key and is sent exactly
     * as written.
     */
    @interface CommonEventParams {
        String BUTTON_NAME = "button_name";
        String MSG = "Msg";
        String RECORDING_TIME = "recordingtime";
        String CARD_STORAGE_STATUS = "CardStorageStatus";
    }
}
