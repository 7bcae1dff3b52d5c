/*
 * Support-centre answer that lists the user's devices with the company each one belongs to. Its
 * data object holds a company count and one entry per device. Each entry carries the device id and
 * name, the company id and name, the company's names in three languages, and a flag about the
 * device's own SIM card.
 */
package com.dalvafen.http.pojo.helpcenter;

import com.dalvafen.http.pojo.base.BaseBeen;

import java.util.List;

/**
 * The companies that the user's devices belong to, for the support centre.
 */
public class SupportCenterInfo extends BaseBeen {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * How many companies, and each device's company.
     */
    public static class DataBean {
        /**
         * How many companies the listed devices belong to, as the answer states it.
         */
        private int companyNum;
        /**
         * One entry per device; null until the answer or setDeviceBelongList fills it.
         */
        private List<DeviceBelongListBean> deviceBelongList;

        public void setCompanyNum(int companyNum) {
            this.companyNum = companyNum;
        }

        public List<DeviceBelongListBean> getDeviceBelongList() {
            return deviceBelongList;
        }

        public void setDeviceBelongList(List<DeviceBelongListBean> deviceBelongList) {
            this.deviceBelongList = deviceBelongList;
        }

        /**
         * A device and its company (id -1: none), the company's names, whether the device may
         * not use its own SIM card (1).
         */
        public static class DeviceBelongListBean {
            private String eseeid;
            private String deviceName;
            /**
             * Starts at -1, the value for no company, so an entry whose company is never set reads
             * as having none rather than company 0.
             */
            private int company_id = -1;
            private String company_name;
            /**
             * Null unless the answer carries localised names; callers pick one of the three by
             * language.
             */
            private CompanyNickName company_nickname;
            /**
             * 1 means the device may not use its own SIM card; the int default of 0 leaves that
             * use allowed.
             */
            private int disable_self_card;

            public String getEseeid() {
                return eseeid;
            }

            public void setEseeid(String eseeid) {
                this.eseeid = eseeid;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public int getCompany_id() {
                return company_id;
            }

            public String getCompany_name() {
                return company_name;
            }

            public CompanyNickName getCompany_nickname() {
                return company_nickname;
            }

            public int getDisable_self_card() {
                return disable_self_card;
            }

            /**
             * A company's name in Chinese, traditional Chinese and English.
             */
            public static class CompanyNickName {
                private String name_cn;
                private String name_tw;
                private String name_en;

                public String getName_cn() {
                    return name_cn;
                }

                public String getName_tw() {
                    return name_tw;
                }

                public String getName_en() {
                    return name_en;
                }
            }
        }
    }
}
