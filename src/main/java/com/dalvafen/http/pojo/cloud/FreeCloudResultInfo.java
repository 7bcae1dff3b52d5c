package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * The free cloud plans a device received.
 */
public class FreeCloudResultInfo extends BaseInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The plans received.
     */
    public static class Data {
        private List<CloudServiceInfo> cloud_list;

        public List<CloudServiceInfo> getCloud_list() {
            return cloud_list;
        }
    }
}
