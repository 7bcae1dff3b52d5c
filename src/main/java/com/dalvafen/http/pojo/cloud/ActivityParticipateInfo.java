package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * The plans a device got by taking part in an activity, and their length.
 */
public class ActivityParticipateInfo extends BaseInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The plans received and their length.
     */
    public static class Data {
        private List<CloudServiceInfo> cloud_list;
        private int service_length;

        public List<CloudServiceInfo> getCloud_list() {
            return cloud_list;
        }

        public int getService_length() {
            return service_length;
        }
    }
}
