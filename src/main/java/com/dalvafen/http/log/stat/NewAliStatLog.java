/*
 * Builds one analytics event and sends it through JAReporter. The constructor fills a parameter
 * map with common fields chosen by the operation code, plus user fields from
 * ReportSLSUserParamUtils. Callers then chain putStatItem or putStatMap to add their own fields,
 * and upload wraps everything in an AppUseEvent. A later put replaces an earlier value under the
 * same key.
 */
package com.dalvafen.http.log.stat;

import com.nordatra.base.report.JAReporter;
import com.nordatra.base.report.event.AppUseEvent;
import com.dalvafen.http.log.stat.userTrace.TraceInfoManager;
import com.bravora.commonutils.log.ReportSLSUserParamUtils;
import com.bravora.commonutils.utils.DateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 阿里上报新埋点
 */
public class NewAliStatLog {


    /**
     * Holds every field for the event. upload does not clear it, so calling upload again resends
     * the same fields.
     */
    private Map<String, Object> params = new HashMap<>();


    private final String operation;
    private final String source;
    private final String eventDesc;

    public NewAliStatLog(EventOperationDefine define, EventSourceDefine eventSourceDefine, String tag) {
        this.operation = define.getCode();
        this.source = eventSourceDefine.getEventId();
        this.eventDesc = eventSourceDefine.getEventDesc();
        initCommonParams(operation, tag);
    }


    public NewAliStatLog putStatItem(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * A null map is ignored and the builder is still returned, so a chain of calls keeps working.
     */
    public NewAliStatLog putStatMap(Map<String, Object> statMap) {
        if (statMap != null) {
            params.putAll(statMap);
        }
        return this;
    }

    public void upload() {
        AppUseEvent event = new AppUseEvent(source, eventDesc);
        event.setOperation(operation);
        event.addAll(params);
        JAReporter.report(event);
    }


    /**
     * For "load" the trace fields are written before module and load_time, and for "click" after
     * name and click_time. Any other operation gets only the user fields. Those are added last, so
     * they win on a key clash.
     */
    private void initCommonParams(String operation, String tag) {
        if ("load".equals(operation)) {
            TraceInfoManager.getsInstance().recordTraceStat(params);
            params.put(StatFiledConstant.LoadStatParams.MODULE, tag);
            params.put(StatFiledConstant.LoadStatParams.LOAD_TIME, DateUtil.getCurrentTimeInSec());
        } else if ("click".equals(operation)) {
            params.put(StatFiledConstant.ClickStatParams.NAME, tag);
            params.put(StatFiledConstant.ClickStatParams.CLICK_TIME, DateUtil.getCurrentTimeInSec());
            TraceInfoManager.getsInstance().recordCurrentPageStat(params);

        }

        params.putAll(ReportSLSUserParamUtils.genUserParamMap());
    }

}
