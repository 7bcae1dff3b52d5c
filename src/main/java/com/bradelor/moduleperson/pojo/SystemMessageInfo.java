package com.bradelor.moduleperson.pojo;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * A page of system messages: how many there are in all, and the messages of the page. A message
 * (and a system push) may say where tapping it leads (GoInterfaceBean).
 */
public class SystemMessageInfo extends BaseInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * When the message was sent, in seconds; it also identifies the message.
             */
            private int createTime;
            private String title;
            private String content;
            private GoInterfaceBean goInterface;

            public int getCreateTime() {
                return createTime;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            /**
             * Where tapping the message leads, or null.
             */
            public GoInterfaceBean getGoInterface() {
                return goInterface;
            }

            public static class GoInterfaceBean {
                /**
                 * The page to open: a key of an in-app page, or a web address.
                 */
                private String goUri;
                private int goType;
                private GoParamBean goParam;

                public String getGoUri() {
                    return goUri;
                }

                public int getGoType() {
                    return goType;
                }

                public GoParamBean getGoParam() {
                    return goParam;
                }

                public static class GoParamBean {
                    private String companyId;
                    private String eseeid;
                    private String shareConfirmId;

                    public String getCompanyId() {
                        return companyId;
                    }

                    public String getEseeid() {
                        return eseeid;
                    }

                    public String getShareConfirmId() {
                        return shareConfirmId;
                    }
                }
            }
        }
    }
}
