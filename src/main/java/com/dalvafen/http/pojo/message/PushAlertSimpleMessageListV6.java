package com.dalvafen.http.pojo.message;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * A page of alert messages and the count of all.
 */
public class PushAlertSimpleMessageListV6 extends BaseInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The messages of the page.
     */
    public static class Data {
        private List<AlertSimpleInfo> list;
        private int count;

        public List<AlertSimpleInfo> getList() {
            return list;
        }

        public int getCount() {
            return count;
        }
    }
}
