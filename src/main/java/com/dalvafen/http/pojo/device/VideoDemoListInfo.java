/*
 * Demo-video reply, organised as a list of sections. Each section has a name, an icon and its
 * SectionDataBean demos. All three levels offer getters only and keep the snake_case field names
 * as received. A SectionDataBean holds the same fourteen values as DemosInfo, differing only in
 * the names ch_count and preview_url.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * The demo videos by section.
 */
public class VideoDemoListInfo extends BaseInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A section: its name, icon and demos.
     */
    public static class DataBean {
        private String section_name;
        private String section_icon;
        private List<SectionDataBean> section_data;

        public String getSection_name() {
            return section_name;
        }

        public String getSection_icon() {
            return section_icon;
        }

        public List<SectionDataBean> getSection_data() {
            return section_data;
        }

        /**
         * A demo: the device it plays (id, verify, channels, how it is reached) or its address,
         * its text, preview, share id and counts.
         */
        public static class SectionDataBean {
            private String eseeid;
            private int channelid;
            private int devicetype;
            private int status;
            private String verify;
            /**
             * Matches DemosInfo.channelCount under a different name, so code moving values between
             * the two must map this field by hand.
             */
            private int ch_count;
            private int demo_mode;
            /**
             * This is the same value DemosInfo.getUID branches on. At 0 it keys by eseeid, and at
             * any other value by an MD5 of url, so url then needs to be present.
             */
            private int ddns_mode;
            private String url;
            private String preview_url;
            private String desc;
            private long shareid;
            private int playcount;
            private int praisecount;

            public String getEseeid() {
                return eseeid;
            }

            public int getChannelid() {
                return channelid;
            }

            public int getDevicetype() {
                return devicetype;
            }

            public int getStatus() {
                return status;
            }

            public String getVerify() {
                return verify;
            }

            public int getCh_count() {
                return ch_count;
            }

            public int getDemo_mode() {
                return demo_mode;
            }

            public int getDdns_mode() {
                return ddns_mode;
            }

            public String getUrl() {
                return url;
            }

            public String getPreview_url() {
                return preview_url;
            }

            public String getDesc() {
                return desc;
            }

            public long getShareid() {
                return shareid;
            }

            public int getPlaycount() {
                return playcount;
            }

            public int getPraisecount() {
                return praisecount;
            }
        }
    }
}
