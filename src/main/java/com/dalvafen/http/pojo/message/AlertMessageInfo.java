/*
 * Holds one alarm message as a Serializable bean. It carries a type code that is compared against
 * the MESSAGE_TYPE constants, the server receive time and the device time in seconds, the device
 * time zone and daylight-saving data, image and video storage locations, and list UI state such as
 * play status, read and selected. getHandledTime works out once which timestamp to show and which
 * TimeZone to format it in, then caches that result in a HandledTime. Any time or zone setter must
 * therefore be called before the first getHandledTime call. equals and hashCode look only at time,
 * dev_time and channel.
 */
package com.dalvafen.http.pojo.message;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class AlertMessageInfo implements Serializable {

    public static final String MESSAGE_TYPE_ALL = "all";

    public static final String MESSAGE_TYPE_ALARM_NATIVE_AD = "alarmNativeAd";//门铃推送广告

    public static final String MESSAGE_TYPE_DOOR_BELL = "dk";//门铃
    public static final String MESSAGE_TYPE_CLOUD_PAST_DUE = "osscloud";//云存储到期

    public static final String MESSAGE_TYPE_HUMAN_INFRARED = "bi";

    public static final String MESSAGE_TYPE_MOTION_DETECT = "md";
    public static final String MESSAGE_TYPE_VOICE_CONTROL = "vc";
    public static final String MESSAGE_TYPE_INFRARED = "ir";
    public static final String MESSAGE_TYPE_RECORD_ERROR = "re";
    public static final String MESSAGE_TYPE_HARD_DISK_FALL = "de";
    public static final String MESSAGE_TYPE_REMOTE_CONTROL = "rc";

    public static final String MESSAGE_TYPE_DOOR_SENSOR = "ds";
    public static final String MESSAGE_TYPE_SMOKE = "sm";
    public static final String MESSAGE_TYPE_HARD_DISK_NONE = "nd";
    public static final String MESSAGE_TYPE_HARD_DISK_SPANCE = "db";
    public static final String MESSAGE_TYPE_VIDEO_LOST = "lv";
    public static final String MESSAGE_TYPE_VIDEO_OCCLUDE = "vo";
    public static final String MESSAGE_TYPE_VIDEO_COVER = "vm";
    public static final String MESSAGE_TYPE_HUMANOID_DETECTION = "hd";
    //超级智能球机
    public static final String MESSAGE_TYPE_TF_NOT_EXIST = "tf_not_exist";
    public static final String MESSAGE_TYPE_TF_ERROR = "tf_error";

    public static final String MESSAGE_TYPE_YWBO = "ywbo";
    public static final String MESSAGE_TYPE_YWBF = "ywbf";
    public static final String MESSAGE_TYPE_YWBB = "ywbb";
    public static final String MESSAGE_TYPE_YWBH = "ywbh";
    public static final String MESSAGE_TYPE_YWBD = "ywbd";

    public static final String MESSAGE_TYPE_FACE_DETECTION = "fd";
    public static final String MESSAGE_TYPE_NOFLOW = "noflow";
    public static final String MESSAGE_TYPE_PACKAGE = "ppackageexpired";
    public static final String MESSAGE_TYPE_BC_LOWPOWER = "bc_lowpower";
    public static final String MESSAGE_TYPE_BC_LOWPOWER2 = "bc_lowpower2";

    //AI检测
    public static final String MESSAGE_TYPE_AI_PET_DETECTION = "pet";//宠物检测
    public static final String MESSAGE_TYPE_AI_CAR_DETECTION = "vehicle";//车辆检测
    public static final String MESSAGE_TYPE_AI_HUMAN_DETECTION = "human";//人体检测

    //一键报警
    public static final String MESSAGE_TYPE_CALL_CANCEL = "call_cancel"; //坐席方取消呼叫
    public static final String MESSAGE_TYPE_CALL_HANG_UP = "call_hang_up"; //用户方挂断
    public static final String MESSAGE_TYPE_CALL_NO_ANSWER = "call_no_answer"; //无人接听
    public static final String MESSAGE_TYPE_CALL_REFUSE = "call_refuse"; //用户方拒绝接听
    public static final String MESSAGE_TYPE_CALL_ANSWERED = "call_answered"; //坐席方呼叫成功并通话中
    public static final String MESSAGE_TYPE_VIDEO_CALL = "video_call"; //坐席方请求视频通话
    public static final String MESSAGE_TYPE_VIDEO_CALL_CANCEL = "video_call_cancel"; //坐席方取消视频呼叫
    public static final String MESSAGE_TYPE_VIDEO_CALL_HANG_UP = "video_call_hang_up"; //用户方挂断视频通话
    public static final String MESSAGE_TYPE_VIDEO_CALL_NO_ANSWER = "video_call_no_answer"; //用户方无人接听视频通话
    public static final String MESSAGE_TYPE_VIDEO_CALL_REFUSE = "video_call_refuse"; //用户方拒绝接听视频通话
    public static final String MESSAGE_TYPE_VIDEO_CALL_ANSWERED = "video_call_answered"; //坐席方视频呼叫成功并通话中

    public static final String MESSAGE_TYPE_DOORBELL_CALL = "doorbell_call"; //门铃来电
    public static final String MESSAGE_TYPE_DOORBELL_CALL_NO_ANSWER = "doorbell_no_answer"; //门铃呼叫无人接听
    public static final String MESSAGE_TYPE_ONE_KEY_CALL = "one_key_call"; //一键报警来电

    /**
     * 当前播放状态 正常 未播放
     */
    public static final int PLAY_STATUS_NORMAL = 0;
    /**
     * 当前播放状态 播放中
     */
    public static final int PLAY_STATUS_PLAYING = 1;
    /**
     * 当前播放状态 暂停
     */
    public static final int PLAY_STATUS_PAUSE = 2;
    /**
     * 当前播放状态 播放结束之后 重新播放
     */
    public static final int PLAY_STATUS_REPLY = 3;

    /**
     * Holds one of the PLAY_STATUS_* values above; a new message starts at PLAY_STATUS_NORMAL.
     */
    private int playStatus = PLAY_STATUS_NORMAL;//视频是否播放 状态值

    /**************增加儿童守护显示类型***************/
    public static final String MESSAGE_TYPE_SOMEONE_PASS = "someone_pass";  //经过
    public static final String MESSAGE_TYPE_SOMEONE_STAYS = "someone_stays";  //停留
    public static final String MESSAGE_TYPE_FORCED_DEMOLITION = "forced_demolition"; //智能守护V2.0强拆
    /**************增加儿童守护显示类型***************/
    private int msgCount;//当前这条警告消息包含的消息条数

    /**
     * Starts as true, so a message stays read unless a caller marks it unread with setRead(false).
     */
    private boolean isRead = true;//消息是否已读 默认已读

    /**
     * 是否是单条消息 默认是true
     * 由于移动侦测和IO传感器从告警界面点击进入预览界面后预览界面需要拉取对应门铃消息实现消息联动
     * 此类消息默认是为有多条的 但是从Alarm Activity点击消息过去的拉取只拉取了一条
     * 于是在特别标注一下
     */
    private boolean isSingle = true;

    //消息所属项目名称
    private String project_name;
    private String endpoint;
    private String bucket;
    private String ossImageUrl;//oss图片地址 由于lps返回缩略图和大图 lps大图如果无法显示会在显示缩略图
    private String videoUrl;//oss视频地址
    private String appReadId;
    private String appReadSecret;
    private String appReadToken;
    private String type;
    /**
     * Server time in seconds; getHandledTime multiplies it by 1000 and shows it only when dev_time
     * is zero or negative.
     */
    private long time;//报警接收方时间，秒
    private String eseeid;
    private String name;
    private int channel;
    private String attachurl;
    private String img_url;
    /**
     * A value of zero or less is treated as no device time, and getHandledTime falls back to the
     * server time.
     */
    private long dev_time;//设备时间戳，秒
    /**
     * Appended after "GMT" to build the formatting zone id, so a value such as "+08:00" gives
     * "GMT+08:00"; when it is null or empty the device time is shown in another zone.
     */
    private String timezone;//设备时区
    /**
     * Only the value 1 makes getHandledTime add DSTOffset; any other value is ignored.
     */
    private int isDST;//是否开启夏令时，1开启，0未开启
    /**
     * Minutes; getHandledTime multiplies it by 60 to add it to the second-based device time.
     */
    private int DSTOffset;//夏令时偏移量，分钟

    private List<String> mPerSignAttachUrlList;
    private List<String> childWarningTypes;//儿童守护报警显示类型，此字段只有在type为doorbell_call时有效
                                           // someone_pass 经过 someone_stays 停留

    private HandledTime handledTime;

    private boolean isSelected;//是否被选中

    private String video_project_name;
    private String video_endpoint;
    private String video_bucket;
    private String ossVideoUrl;
    private extraParam extraParam;
    private boolean isLoadImageException;
    /**
     * Starts at 0 until a caller sets a duration.
     */
    private long videoDuration = 0;

    public com.dalvafen.http.pojo.message.AlertMessageInfo.extraParam getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(com.dalvafen.http.pojo.message.AlertMessageInfo.extraParam extraParam) {
        this.extraParam = extraParam;
    }

    public boolean isLoadImageException() {
        return isLoadImageException;
    }

    public void setLoadImageException(boolean loadImageException) {
        isLoadImageException = loadImageException;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getOssImageUrl() {
        return ossImageUrl;
    }

    public void setOssImageUrl(String ossImageUrl) {
        this.ossImageUrl = ossImageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }


    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

    public String getAppReadId() {
        return appReadId;
    }

    public void setAppReadId(String appReadId) {
        this.appReadId = appReadId;
    }

    public String getAppReadSecret() {
        return appReadSecret;
    }

    public void setAppReadSecret(String appReadSecret) {
        this.appReadSecret = appReadSecret;
    }

    public String getAppReadToken() {
        return appReadToken;
    }

    public void setAppReadToken(String appReadToken) {
        this.appReadToken = appReadToken;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getEseeid() {
        return eseeid;
    }

    public void setEseeid(String eseeid) {
        this.eseeid = eseeid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getAttachurl() {
        return attachurl;
    }

    public void setAttachurl(String attachurl) {
        this.attachurl = attachurl;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public long getDev_time() {
        return dev_time;
    }

    public void setDev_time(long dev_time) {
        this.dev_time = dev_time;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public int getIsDST() {
        return isDST;
    }

    public void setIsDST(int isDST) {
        this.isDST = isDST;
    }

    public int getDSTOffset() {
        return DSTOffset;
    }

    public void setDSTOffset(int DSTOffset) {
        this.DSTOffset = DSTOffset;
    }


    public String getVideo_project_name() {
        return video_project_name;
    }

    public void setVideo_project_name(String video_project_name) {
        this.video_project_name = video_project_name;
    }

    public String getVideo_endpoint() {
        return video_endpoint;
    }

    public void setVideo_endpoint(String video_endpoint) {
        this.video_endpoint = video_endpoint;
    }

    public String getVideo_bucket() {
        return video_bucket;
    }

    public void setVideo_bucket(String video_bucket) {
        this.video_bucket = video_bucket;
    }

    public String getOssVideoUrl() {
        return ossVideoUrl;
    }

    public void setOssVideoUrl(String ossVideoUrl) {
        this.ossVideoUrl = ossVideoUrl;
    }

    public List<String> getChildWarningTypes() {
        return childWarningTypes;
    }

    public void setChildWarningTypes(List<String> childWarningTypes) {
        this.childWarningTypes = childWarningTypes;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public List<String> getPerSignAttachUrlList() {
        return mPerSignAttachUrlList;
    }

    public void setPerSignAttachUrlList(List<String> perSignAttachUrlList) {
        mPerSignAttachUrlList = perSignAttachUrlList;
    }

    /**
     * Builds the HandledTime on the first call and returns the same cached object afterwards. A
     * later change to time, dev_time, timezone, isDST or DSTOffset is not picked up once the
     * object exists. The result's time is always in milliseconds.
     */
    public HandledTime getHandledTime() {
        if (handledTime != null) {
            return handledTime;
        }
        handledTime = new HandledTime();
        // Case one: with no usable device time, the server time is shown in the phone's default
        // zone, for example time 1700000000 becomes 1700000000000 ms.
        if (getDev_time() <= 0) {
            //这种情况显示服务器返回的时间 默认时区
            handledTime.formatTimezone = TimeZone.getDefault();
            handledTime.time = getTime() * 1000;
        } else if (TextUtils.isEmpty(getTimezone())) {
            //服务器返回的时区有时候会出现返回为空的情况 此时为了避免时区错乱 统一使用服务器时间进行显示
            if (Math.abs(getDev_time() - getTime()) >= AlertMessageInfo.VALID_DEV_TIME) {
                //这种情况当设备时间和服务器时间差距过大 显示服务器返回的时间 时区发生错乱的情况统一使用GMT时区 即经过时间戳和时区格式化后显示的时间和Android的默认时间一致
                handledTime.formatTimezone = TimeZone.getTimeZone("GMT0:00");
            } else {
                //这种情况显示设备返回的时间 默认时区
                handledTime.formatTimezone = TimeZone.getDefault();
            }
            // Both empty-timezone cases show dev_time and differ only in zone. For example,
            // dev_time 1000 and time 5000 differ by 4000, which is at least 3000, so GMT is used;
            // a difference of 100 keeps the default zone.
            handledTime.time = getDev_time() * 1000;
        } else {
            // Case three: the device time is shown in the device's own zone, corrected for
            // daylight saving when isDST is 1. For example, dev_time 1000 with DSTOffset 60
            // becomes 1000 + 3600 = 4600 seconds.
            long timeMillis = getDev_time();
            //这种情况显示设备返回的时间 设备的时区
            if (getIsDST() == 1) {
                //夏令时生效 需要矫正对应的实际时间
                //从设备端得到的offset分钟数目 需要转为秒
                timeMillis += getDSTOffset() * 60L;
            }
            // TimeZone.getTimeZone returns the GMT zone when the built id cannot be parsed, so a
            // malformed timezone string formats as GMT instead of failing.
            handledTime.formatTimezone = TimeZone.getTimeZone("GMT" + getTimezone());
            // Converts the corrected seconds to milliseconds, so 4600 becomes 4600000.
            handledTime.time = timeMillis * 1000;

        }
        return handledTime;
    }

    /**
     * Compared against the difference of two second values, so it means 3000 seconds;
     * AlertSimpleInfo's getHandledTime uses the same limit.
     */
    public static final int VALID_DEV_TIME = 3000;

    /**
     * Prints only the type and the time-related fields, which are the inputs getHandledTime reads.
     */
    @Override
    public String toString() {
        return "AlertMessageInfo{" +
                "type='" + type + '\'' +
                ", dev_time=" + dev_time +
                ", timezone='" + timezone + '\'' +
                ", DSTOffset=" + DSTOffset +
                ", time=" + time +
                '}';
    }

    //消息处理过后的时间 由于移动侦测和IO传感器呼叫接口只会给一个设备时间 客户端收到后显示的效果如果和服务器返回的时间存在较大误差
    //此时表现为和抽象出来的一个HandledTime对象表面一个消息的具体显示时间和对应适用的时区表象
    public static class HandledTime implements Serializable {
        /**
         * Epoch milliseconds to display, filled by the getHandledTime methods of this class and
         * AlertSimpleInfo.
         */
        protected long time;
        /**
         * Stays null until a getHandledTime call assigns it. Being protected, it can also be set
         * directly by other classes in this package, as AlertSimpleInfo does.
         */
        protected TimeZone formatTimezone = null;

        public long time() {
            return time;
        }

        public TimeZone getFormatTimezone() {
            return formatTimezone;
        }
    }

    /**
     * The getClass comparison means an instance never equals an instance of a subclass, even with
     * the same times and channel.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AlertMessageInfo info = (AlertMessageInfo) o;
        // type, eseeid and every other field are ignored, so two messages of different types with
        // the same time, dev_time and channel are equal, for example in list lookups or removal.
        return (time == info.time && dev_time == info.dev_time && channel == info.channel);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, so equal messages share a hash code.
        return Objects.hash(time, dev_time, channel);
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * AlertMessageInfo and can only be created through one. Serializing it also serializes that
     * outer message.
     */
    public class extraParam implements Serializable{
        private String bckey;
        private String ywkey;
        private List<String> detectRes;
        private List<String> detectZhCnRes;
        private String tmpKey;

        public String getBckey() {
            return bckey;
        }

        public void setBckey(String bckey) {
            this.bckey = bckey;
        }

        public String getYwkey() {
            return ywkey;
        }

        public void setYwkey(String ywkey) {
            this.ywkey = ywkey;
        }

        public List<String> getDetectRes() {
            return detectRes;
        }

        public void setDetectRes(List<String> detectRes) {
            this.detectRes = detectRes;
        }

        public List<String> getDetectZhCnRes() {
            return detectZhCnRes;
        }

        public void setDetectZhCnRes(List<String> detectZhCnRes) {
            this.detectZhCnRes = detectZhCnRes;
        }

        public String getTmpKey() {
            return tmpKey;
        }

        public void setTmpKey(String tmpKey) {
            this.tmpKey = tmpKey;
        }

    }
}
