package com.dalvafen.http.pojo.user;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * Answer of the account calls: the token of a login and its lifetime (seconds), or why the server refused (and the tries left); the account's bindings and settings; the app version check; the ads of a position.
 */
public class LoginUserInfo extends BaseInfo {
    private String access_token;
    private long expire_in;
    private int times;
    private String email;
    private String mobile;
    private String nickname;
    private int status;
    private int alarmswitch;
    private String userRegisterTime;
    private List<DeviceBindTime> deviceBindTime;
    private String point_url;
    private int upgrade;
    private int force;
    private String version;
    private String url;
    private Integer notify_method;
    private List<MarketUpdateInfo> market_update_info;
    private List<AdvUrlClass> list;

    public String getAccess_token() {
        return access_token;
    }

    public long getExpire_in() {
        return expire_in;
    }

    public int getTimes() {
        return times;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public int getStatus() {
        return status;
    }

    public int getAlarmswitch() {
        return alarmswitch;
    }

    public String getUserRegisterTime() {
        return userRegisterTime;
    }

    public List<DeviceBindTime> getDeviceBindTime() {
        return deviceBindTime;
    }

    public String getPoint_url() {
        return point_url;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public int getForce() {
        return force;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public Integer getNotify_method() {
        return notify_method;
    }

    public List<MarketUpdateInfo> getMarket_update_info() {
        return market_update_info;
    }

    public List<AdvUrlClass> getList() {
        return list;
    }

    /**
     * When a device was first and last bound to the account (seconds, as text).
     */
    public static class DeviceBindTime {
        private String eseeid;
        private String bindTime;
        private String deviceLastBindTime;

        public String getEseeid() {
            return eseeid;
        }

        public String getBindTime() {
            return bindTime;
        }

        public String getDeviceLastBindTime() {
            return deviceLastBindTime;
        }
    }

    /**
     * A store that offers the new version, and whether it does (market_upgrade 1).
     */
    public static class MarketUpdateInfo {
        private int market_id;
        private int market_upgrade;

        public int getMarket_id() {
            return market_id;
        }

        public int getMarket_upgrade() {
            return market_upgrade;
        }
    }

    /**
     * An ad of a position: its kind, how it shows, its picture or text and where it leads, the
     * devices it is for.
     */
    public static class AdvUrlClass {
        private int adv_type;
        private int display_type;
        private String img_loadurl;
        private String img_skipurl;
        private List<String> device_ids;
        private String text_content;
        private int click_event;

        public int getAdv_type() {
            return adv_type;
        }

        public int getDisplay_type() {
            return display_type;
        }

        public String getImg_loadurl() {
            return img_loadurl;
        }

        public String getImg_skipurl() {
            return img_skipurl;
        }

        public List<String> getDevice_ids() {
            return device_ids;
        }

        public String getText_content() {
            return text_content;
        }

        public int getClick_event() {
            return click_event;
        }
    }
}
