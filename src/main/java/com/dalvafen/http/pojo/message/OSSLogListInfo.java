/*
 * Locally kept log entries together with a count; nothing here ties count to the size of the list.
 */
package com.dalvafen.http.pojo.message;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * The log entries kept on the phone.
 */
public class OSSLogListInfo extends BaseInfo {
    private List<OSSLogInfo> list;
    private int count;

    public List<OSSLogInfo> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }
}
