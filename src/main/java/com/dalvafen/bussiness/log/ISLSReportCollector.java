package com.dalvafen.bussiness.log;

import java.util.Map;

/**
 * Implementers decide whether to report, build the log parameter map, and can have base data
 * injected into it.
 */
public interface ISLSReportCollector {

    /**
     * 是否需要上报sls日志 true：上报 false:不上报
     */
    boolean supportSLSReport();

    /**
     * 生成上报的数据
     */
    Map<String,Object> genSLSLogParams();

    /**
     * 具体实现是否注入slsLogBaseData
     * @return true:注入 false:不注入
     */
    boolean supportSLSInjectBaseMap();

    /**
     * 上报日志
     */
    void reportSLSLog();
}
