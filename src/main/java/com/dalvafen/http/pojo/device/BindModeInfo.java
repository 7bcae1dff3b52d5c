package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseBeen;

import java.util.List;

/**
 * How a device may be added to an account.
 */
public class BindModeInfo extends BaseBeen {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Whether the device may be added (allowed), how (addMode, appMode), the account it is bound to
     * and the kind of that account, and the device's abilities.
     */
    public static class DataBean {
        private Integer allowed;
        private Integer addMode;
        private Integer appMode;
        private String usr;
        private int usrType;
        private List<Integer> capabilities;

        public Integer getAllowed() {
            return allowed;
        }

        public Integer getAddMode() {
            return addMode;
        }

        public Integer getAppMode() {
            return appMode;
        }

        public String getUsr() {
            return usr;
        }

        public int getUsrType() {
            return usrType;
        }

        public List<Integer> getCapabilities() {
            return capabilities;
        }
    }
}
