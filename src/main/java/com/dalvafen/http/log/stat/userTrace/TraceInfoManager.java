/*
 * Keeps a short in-memory history of visited pages in one shared instance and copies page names
 * from it into report parameters. Pages are pushed with addTraceInfoByActivity or addTraceInfo,
 * and registered interceptors can veto an entry. NewAliStatLog then reads the newest entry as
 * current_page and, for load events, the one before it as from_page. The history and the
 * interceptor list are plain unsynchronized collections shared by every caller.
 */
package com.dalvafen.http.log.stat.userTrace;

import android.app.Activity;

import com.nordatra.base.log.JALog;
import com.dalvafen.http.log.stat.StatFiledConstant;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 页面追踪管理类，统一管理页面追踪、跳转相关的信息
 * <p>
 */
public class TraceInfoManager {
    /**
     * Size at which the oldest entry is dropped. The drop happens as soon as the size reaches this
     * value, so the list holds at most 9 entries after each add.
     */
    public static final int MAX_SIZE = 10;
    private static final TraceInfoManager sInstance = new TraceInfoManager();
    public static final String TAG = "TraceInfoManager";
    /**
     * 追踪记录，每次添加内容后打印当前内容到TAG
     */
    private final LinkedList<TraceInfo> traceInfoLinkedList = new LinkedList<>();
    /**
     * Created on the first addIntercept and null until then, which addTraceInfo checks.
     */
    private List<ITraceIntercept> interceptList;

    private TraceInfoManager() {
    }

    public static TraceInfoManager getsInstance() {
        return sInstance;
    }

    public void addIntercept(ITraceIntercept iTraceIntercept) {
        if (interceptList == null) {
            interceptList = new ArrayList<>();
        }
        interceptList.add(iTraceIntercept);
    }

    public void addTraceInfoByActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // The activity's simple class name, for example MainActivity, is passed as both
        // constructor arguments.
        TraceInfo traceInfo = new TraceInfo(activity.getClass().getSimpleName(),activity.getClass().getSimpleName());
        addTraceInfo(traceInfo);
    }


    /**
     * 尝试添加跳转记录，逻辑如下：
     * 新的记录始终添加到list尾部，list头部的旧的记录将被移除，list的长度永远不会超过MAX_SIZE。
     * 新的记录如果与最后一条记录的页面名称一样，则不会被添加
     *
     * @param newTraceInfo 需要添加的记录
     */
    public void addTraceInfo(TraceInfo newTraceInfo) {
        if (newTraceInfo == null) {
            return;
        }
        //如果与列表中最后一条信息的页面名称一样，则直接忽略
        if (!traceInfoLinkedList.isEmpty() &&
                traceInfoLinkedList.getLast() != null &&
                traceInfoLinkedList.getLast().getPageClassName().equals(newTraceInfo.getPageClassName())) {
            return;
        }
        // Interceptors are asked in registration order. The first one that returns true drops the
        // entry, and nothing is logged.
        if (interceptList != null && !interceptList.isEmpty()) {
            for (ITraceIntercept iTraceIntercept : interceptList) {
                if (iTraceIntercept.shouldInterceptAddTraceInfo(newTraceInfo)) {
                    return;
                }
            }
        }

        traceInfoLinkedList.addLast(newTraceInfo);
        //清理旧记录
        if (traceInfoLinkedList.size() >= MAX_SIZE) {
            traceInfoLinkedList.removeFirst();
        }


        //打印日志（根据跳转记录长度打印最近的记录）
        if (traceInfoLinkedList.size() >= 3) {
            JALog.d(TAG, ()->{
                String traceInfoStr1 = String.valueOf(traceInfoLinkedList.get(traceInfoLinkedList.size() - 3));
                String traceInfoStr2 = String.valueOf(traceInfoLinkedList.get(traceInfoLinkedList.size() - 2));
                String traceInfoStr3 = String.valueOf(traceInfoLinkedList.get(traceInfoLinkedList.size() - 1));
                return "current TraceInfo: " + traceInfoStr1 + " " + traceInfoStr2 + " " + traceInfoStr3;
            });
        } else {
            JALog.d(TAG, ()->{
                String traceInfoStr = String.valueOf(traceInfoLinkedList);
                return "current TraceInfo: " + traceInfoStr;
            });
        }
    }

    /**
     * 从当前存储的追踪信息中[列表中最后一条数据]获取追踪信息并更新到参数中
     *
     * @param params 需要更新的参数
     */
    public void recordTraceStat(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        if (traceInfoLinkedList.isEmpty()) {
            return;
        }

        // With history [MainActivity, RemoteCtrlActivity], current_page becomes RemoteCtrlActivity
        // and from_page becomes MainActivity.
        params.put(StatFiledConstant.LoadStatParams.CURRENT_PAGE, traceInfoLinkedList.getLast().getPageClassName());

        // The entry before the last is reported as from_page when the list holds at least
        // two entries. With one entry, only current_page is set.
        if (traceInfoLinkedList.size() >= 2) {
            params.put(StatFiledConstant.LoadStatParams.FROM_PAGE, traceInfoLinkedList.get(traceInfoLinkedList.size() - 2)
                    .getPageClassName());
        }
    }

    /**
     * Unlike recordTraceStat, this never sets from_page. With null params or an empty history,
     * nothing is written.
     */
    public void recordCurrentPageStat(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        if (traceInfoLinkedList.isEmpty()) {
            return;
        }

        params.put(StatFiledConstant.LoadStatParams.CURRENT_PAGE, traceInfoLinkedList.getLast().getPageClassName());
    }
}
