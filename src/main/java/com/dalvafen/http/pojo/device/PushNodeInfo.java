package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * The push node of each device.
 */
public class PushNodeInfo extends BaseInfo {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A device and its push node.
     */
    public static class ListBean {
        private String eseeid;
        private String pmnode;

        public String getEseeid() {
            return eseeid;
        }

        public String getPmnode() {
            return pmnode;
        }
    }
}
