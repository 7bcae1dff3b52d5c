package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * A cloud activity: its state, time and the devices that may take part.
 */
public class ActivityDetailInfo extends BaseInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The activity's state, time and devices.
     */
    public static class DataBean {
        private int activity_status;
        private ActivityTime activity_time;
        private List<ActivityDevice> device_list;
        private ActivityText activity_text;

        public int getActivity_status() {
            return activity_status;
        }

        public ActivityTime getActivity_time() {
            return activity_time;
        }

        public List<ActivityDevice> getDevice_list() {
            return device_list;
        }

        public ActivityText getActivity_text() {
            return activity_text;
        }
    }

    /**
     * The texts of the activity: on the home page and on its own page.
     */
    public static class ActivityText {
        private ActivityPage index_page;
        private ActivityPage activity_page;

        public ActivityPage getIndex_page() {
            return index_page;
        }

        public ActivityPage getActivity_page() {
            return activity_page;
        }
    }

    /**
     * A page's title, button text ("[remain]" stands for the receipts left) and rules address.
     */
    public static class ActivityPage {
        private String title;
        private String button;
        private String description_url;

        public String getTitle() {
            return title;
        }

        public String getButton() {
            return button;
        }

        public String getDescription_url() {
            return description_url;
        }
    }

    /**
     * When an activity runs (seconds).
     */
    public static class ActivityTime {
        private long start_time;
        private long end_time;

        public long getStart_time() {
            return start_time;
        }

        public long getEnd_time() {
            return end_time;
        }
    }

    /**
     * A device of the activity: whether it may still take part, how often it may and did.
     */
    public static class ActivityDevice {
        private boolean allow_receive;
        private int receive_limit;
        private int receive_times;

        public boolean isAllow_receive() {
            return allow_receive;
        }

        public int getReceive_limit() {
            return receive_limit;
        }

        public int getReceive_times() {
            return receive_times;
        }
    }
}
