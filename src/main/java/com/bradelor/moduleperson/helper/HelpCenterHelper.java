/*
 * Helpers for the help center, held in one eagerly created instance: picking a locale-specific
 * company nickname from a support-center entry, and deciding whether a question may be passed to
 * customer service by looking devices up in DeviceListManager. canTurnService falls back to the
 * supplied support-center list, through DeviceBelongHelper, when the device itself is shared in or
 * not found locally. ParamBuilder collects values through chained setters and hands itself to a
 * Config, and Config.with is where that chain starts. The private helpers read the local device
 * list, parse numbers and split the stored token.
 */
package com.bradelor.moduleperson.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.helpcenter.AppServiceInfo;
import com.dalvafen.http.pojo.helpcenter.SupportCenterInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心-工具
 */
public class HelpCenterHelper {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static HelpCenterHelper instance = new HelpCenterHelper();

    /**
     * Holds the last result of getUserId and is rewritten on each call.
     */
    private String _userId;

    private String accessToken;

    // 是否有请求供应商聊天配置集合的请求在进行
    private boolean chatConfigRefreshing = false;

    private Gson mGson = new Gson();

    private List<String> companyChatExtMessageList = new ArrayList<>();

    private HelpCenterHelper() {
    }

    public static HelpCenterHelper getInstance() {
        return instance;
    }

    /**
     * Generic callback that delivers one result of type T.
     */
    public interface IComplete<T> {
        void onComplete(T data);
    }

    /**
     * 当前系统语言对应的公司昵称.只有中文，英文，繁体中文三种
     */
    public String getCompanyNickName(Context context, SupportCenterInfo.DataBean.DeviceBelongListBean bean) {
        String companyNickName = null;
        // Only the country part of the locale is compared, so a Chinese locale with country HK, or
        // with no country, takes the English branch.
        String country = context.getResources().getConfiguration().locale.getCountry();
        SupportCenterInfo.DataBean.DeviceBelongListBean.CompanyNickName bCompanyNickName = bean.getCompany_nickname();

        if (bCompanyNickName != null) {
            if ("CN".equals(country)) {
                // 中文简体
                companyNickName = bCompanyNickName.getName_cn();
            } else if ("TW".equals(country)) {
                // 中文繁体
                companyNickName = bCompanyNickName.getName_tw();
            } else {
                // 显示英文
                companyNickName = bCompanyNickName.getName_en();
            }
        }

        // A null or empty localized name, or a missing nickname object, falls back to the company
        // name; for example country TW with an empty name_tw returns getCompany_name().
        if (TextUtils.isEmpty(companyNickName)) {
            companyNickName = bean.getCompany_name();
        }

        // Makes the result non-null: when both the nickname and the company name are null the
        // caller gets an empty string.
        if (companyNickName == null) {
            companyNickName = "";
        }

        return companyNickName;
    }



    /**
     * 判断是不是可以转到客服也就是 该设备不是授权设备，或者该供应商没有自己的设备
     * @param companyId
     * @param eseeId
     * @return
     */
    public boolean canTurnService(List<SupportCenterInfo.DataBean.DeviceBelongListBean> devices, String companyId, String eseeId) {
        boolean canTurnService = false;
        if(TextUtils.isEmpty(eseeId)){
            //不是设备相关的 问题可以转到客服
            canTurnService=true;
        }else {
            // A device found locally that was not shared in allows the transfer at once.
            DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(eseeId);
            if (wrapper != null && !wrapper.isFromShare()) {
                //是直接添加进来的，并且是自己的设备 那么就可以转到客服
                canTurnService = true;
            } else {
                //该设备不是自己的设备，再判断 该供应商是否有自己的设备，有自己的设备可以转给客服，没有自己的设备则不可以转给
                DeviceBelongHelper deviceBelongHelper = new DeviceBelongHelper(devices);
                // Otherwise the transfer is allowed only if some device listed for the same
                // company in devices is present locally and not shared in; companyId must hold an
                // int, or Integer.parseInt throws NumberFormatException.
                List<SupportCenterInfo.DataBean.DeviceBelongListBean> deviceBelongListBeans = deviceBelongHelper.getCompanyAll(Integer.parseInt(companyId));
                for (SupportCenterInfo.DataBean.DeviceBelongListBean belongListBean : deviceBelongListBeans) {
                    DeviceWrapper tWrapper = DeviceListManager.getDefault().findDevice(belongListBean.getEseeid());

                    if (tWrapper != null && !tWrapper.isFromShare()) {
                        canTurnService = true;
                        // Stops at the first qualifying device; with no match, or an empty company
                        // list, the result stays false.
                        break;
                    }
                }
            }
        }
        return canTurnService;
    }

    /**
     * Fluent holder for help-center parameters: each setter stores its value and returns the same
     * builder, and its private constructor is reached through Config.with.
     */
    public static class ParamBuilder {

        private Context mContext;
        private List<SupportCenterInfo.DataBean.DeviceBelongListBean> devices;
        private String companyName;
        private String companyId;
        private String eseeId;

        private AppServiceInfo.DataBean appServiceInfo;
        private boolean isMessagePush;
        private boolean isOnlineService;
        private boolean isSingleCompany;

        /**
         * Starts as an empty list, but setFilteredIds replaces the reference, so passing null
         * leaves it null.
         */
        private List<String> filteredIds = new ArrayList<>();

        private ParamBuilder(Context context) {
            this.mContext = context;
        }

        public ParamBuilder setDevices(List<SupportCenterInfo.DataBean.DeviceBelongListBean> devices) {
            this.devices = devices;
            return this;
        }

        public ParamBuilder setCompanyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        public ParamBuilder setCompanyId(String companyId) {
            this.companyId = companyId;
            return this;
        }

        public ParamBuilder setAppServiceInfo(AppServiceInfo.DataBean appServiceInfo) {
            this.appServiceInfo = appServiceInfo;
            return this;
        }

        public ParamBuilder setEseeId(String eseeId) {
            this.eseeId = eseeId;
            return this;
        }

        public ParamBuilder setMessagePush(boolean messagePush) {
            isMessagePush = messagePush;
            return this;
        }

        public ParamBuilder setOnlineService(boolean onlineService) {
            isOnlineService = onlineService;
            return this;
        }

        public ParamBuilder setSingleCompany(boolean singleCompany) {
            isSingleCompany = singleCompany;
            return this;
        }

        public ParamBuilder setFilteredIds(List<String> filteredIds) {
            this.filteredIds = filteredIds;
            return this;
        }

        /**
         * The new Config holds this builder by reference rather than a copy.
         */
        public Config config() {
            return new Config(this);
        }
    }

    /**
     * Both the start of the chain, through with(context), and its end; its private constructor is
     * called here only from ParamBuilder.config().
     */
    public static class Config {

        private final ParamBuilder builder;

        public static ParamBuilder with(Context context) {
            return new ParamBuilder(context);
        }

        private Config(ParamBuilder builder) {
            this.builder = builder;

        }

        /**
         * Returns the same object, so an extra config() call on the chain changes nothing.
         */
        public Config config() {
            return this;
        }
    }

    /**
     * Lists local devices whose id is not in accounts, as "nickname id" strings, skipping null,
     * temporary and IP-DDNS entries; a device with nickname Door and id 123 that is absent from
     * accounts yields "Door 123". Any exception, including a null accounts list, is swallowed and
     * returns whatever had been gathered up to that point.
     */
    private List<String> getUncreditedDevices(List<String> accounts) {
        List<String> devices = new ArrayList<>();
        try {
            List<DeviceWrapper> deviceList = DeviceListManager.getDefault().getList();
            if (deviceList != null && deviceList.size() > 0) {
                for (DeviceWrapper wrapper : deviceList) {
                    // 过滤异常数据
                    if (wrapper == null) continue;
                    // 过滤临时设备
                    if (wrapper.isTemporaryDev()) continue;
                    // 过滤IP-DDNS设备
                    if (wrapper.isIPDDNSDev()) continue;
                    DeviceInfo info = wrapper.getInfo();
                    if (info != null) {
                        // Matching uses string equality against each entry in accounts, so the ids
                        // must match exactly.
                        if (!accounts.contains(info.getEseeid())) {
                            // 设备ID不在传入列表中
                            devices.add(info.getNickname() + " " + info.getEseeid());
                        }
                    }

                }
            }
        } catch (Exception ignored) {
        }
        return devices;
    }


    /**
     * Returns 0 for null or non-numeric text, so 0 also stands for a failed parse.
     */
    private long parseLong(String str) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 根据accesstoken分离 出userId
     */
    private String getUserId() {
        try {
            // Takes the second dash-separated part of the token: "a-42-b" gives "42", a token with
            // no dash throws inside the try and yields an empty string, and an empty or null token
            // gives an empty string directly.
            _userId = TextUtils.isEmpty(accessToken)? "" : accessToken.split("-")[1];
        } catch (IndexOutOfBoundsException e) {
            _userId = "";
            e.printStackTrace();
        }
        return _userId;
    }

}
