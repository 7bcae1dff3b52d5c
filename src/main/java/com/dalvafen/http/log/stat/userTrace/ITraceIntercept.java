package com.dalvafen.http.log.stat.userTrace;

/**
 * Lets a module keep a page out of the trace.
 */
public interface ITraceIntercept {
    boolean shouldInterceptAddTraceInfo(TraceInfo traceInfo);
}
