package com.dalvafen.http.log.stat.userTrace;

/**
 * One page the user went through: its class name and the name it is reported under.
 */
public class TraceInfo {
    private final String pageClassName;
    private final String pageName;

    public TraceInfo(String pageClassName, String pageName) {
        this.pageClassName = pageClassName;
        this.pageName = pageName;
    }

    public String getPageClassName() {
        return pageClassName;
    }

    @Override
    public String toString() {
        return pageName;
    }
}
