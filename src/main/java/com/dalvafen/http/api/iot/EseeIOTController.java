/*
 * Sends requests for IoT data cards and related services: traffic balance, package lists, card
 * activation and suspension, self-card permission, order lists, STS tokens, app services, shop
 * images, a contact-based login and a generic help request. Most methods join a host with a fixed
 * path, fill a parameter map and hand it as the request entity to doCall under the COMMON client
 * tag. The card endpoints add a sign made by EncryptionUtil.encodeWithKey over a string in which
 * each key name is followed directly by its value, with keys in alphabetical order. getOrderList
 * instead passes its map to SignUtils.generateSign, while getOtherCardImg, getAppServices, the
 * login call and sendRequest send no sign.
 */
package com.dalvafen.http.api.iot;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.nordatra.base.encryption.EncryptionUtil;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.api.base.BaseIOTController;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.request.JARequestBuild;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.HelpRequestInfo;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.utils.LanguageUtil;
import com.dalvafen.http.utils.SignUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EseeIOTController extends BaseIOTController {

    /**
     * 查询流量余额
     */
    @Override
    public
    <T extends BaseInfo> long getMobileTraffic(String iccid,
                                               String eseeid,
                                               String phoneNum,
                                               Type type,
                                               JAResultListener<Integer, T> jaResultListener) {
        // Card endpoints use the traffic-balance host, while getOtherCardImg and getAppServices
        // use getHostName.
        String host = VRCamOpenApi.get4GTrafficBalanceHost();
        String URI_GET_MOBILE_TRAFFIC = "/IotCardManage/getTrafficBalance";
        String url = host + URI_GET_MOBILE_TRAFFIC;

        // Pieces are appended in alphabetical key order (appBound, eseeid, iccid, lang, phoneNum);
        // a new key has to be slotted into that order.
        StringBuilder sb = new StringBuilder("appBound")
                .append(VRCamOpenApi.REAL_APP_BUNDLE);

        // A null eseeid is sent as an empty string and the sign still gets the bare key "eseeid",
        // so eseeid appears in sign and body whatever the input. iccid and phoneNum, by contrast,
        // are left out of both when null or empty. Example: iccid null, eseeid "X" gives a sign
        // text of "appBound" plus bundle, then "eseeidX", then "lang" plus two letters.
        String eseeidTemp;
        if (eseeid != null) {
            eseeidTemp = eseeid;
            sb.append("eseeid").append(eseeid);
        } else {
            eseeidTemp = "";
            sb.append("eseeid");
        }

        if (!TextUtils.isEmpty(iccid)) {
            sb.append("iccid").append(iccid);
        }

        String cloudLanguage = LanguageUtil.getCloudLanguage();

        // Only the first two characters of the cloud language are used, in both sign and body; if
        // it returned "en_US", "en" would be sent.
        String lang = cloudLanguage.substring(0, 2);
        sb.append("lang").append(lang);

        if (!TextUtils.isEmpty(phoneNum)) {
            sb.append("phoneNum").append(phoneNum);
        }

        // The sign covers exactly the pieces appended above, so every conditional append there
        // must have a matching conditional put below.
        String sign = EncryptionUtil.encodeWithKey(0, sb.toString());
        //构建body
        Map<String, Object> body = new HashMap<>();
        body.put("sign", sign);
        // Same condition as the iccid append to the sign; change both together, and the same for
        // phoneNum.
        if (!TextUtils.isEmpty(iccid)) {
            body.put("iccid", iccid);
        }
        body.put("eseeid", eseeidTemp);
        body.put("appBound", VRCamOpenApi.REAL_APP_BUNDLE);
        body.put("lang", lang);
        if (!TextUtils.isEmpty(phoneNum)) {
            body.put("phoneNum", phoneNum);
        }

        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(body);
        return super.doCall(JAHttpManager.ClientTag.COMMON,
                build.build(),
                type, jaResultListener);
    }

    @Override
    public
    <T extends BaseInfo> long getSelfcardAllow(String eseeid,
                                               Type type,
                                               JAResultListener<Integer, T> listener) {
        String host = VRCamOpenApi.get4GTrafficBalanceHost();
        String url = host + "/IotCardManage/getSelfcardAllow";
        // eseeid is concatenated as given, with no null normalization as in getPackageList.
        String sign = EncryptionUtil.encodeWithKey(0, "appBound" +
                VRCamOpenApi.REAL_APP_BUNDLE + "eseeid" + eseeid);

        Map<String, Object> params = new HashMap<>();
        params.put("sign", sign);
        params.put("appBound", VRCamOpenApi.REAL_APP_BUNDLE);
        params.put("eseeid", eseeid);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(params);
        return super.doCall(JAHttpManager.ClientTag.COMMON, build.build(), type, listener);
    }

    /**
     * 根据iccid或者eseeid获取套餐列表
     */
    @Override
    public <T extends BaseInfo> long getPackageList(String iccid,
                                                    String eseeid,
                                                    Type type,
                                                    JAResultListener<Integer, T> listener) {
        String host = VRCamOpenApi.get4GTrafficBalanceHost();
        String url = host + "/IotCardManage/getCardBoughtPackageList";
        Map<String, Object> params = new HashMap<>();

        // Null iccid or eseeid becomes "" before both sign and params are built, so both keys are
        // always present; with both null the sign text is "eseeidiccid". This sign has no appBound
        // part and no appBound parameter is sent.
        if (iccid == null) iccid = "";
        if (eseeid == null) eseeid = "";
        String str = "eseeid" + eseeid + "iccid" + iccid;
        String sign = EncryptionUtil.encodeWithKey(0, str);
        params.put("sign", sign);
        params.put("iccid", iccid);
        params.put("eseeid", eseeid);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(params);
        return super.doCall(JAHttpManager.ClientTag.COMMON, build.build(), type, listener);
    }

    /**
     * 获取其他卡商的 购买流量图片链接
     */
    @Override
    public <T extends BaseInfo> long getOtherCardImg(String method,
                                                     String app_bound,
                                                     Type type,
                                                     JAResultListener<Integer, T> listener) {
        // Uses the main host and sends no sign; method and app_bound are forwarded exactly as
        // given.
        String host = VRCamOpenApi.getHostName();
        String url = host + "/app_adv/shopimg";
        Map<String, Object> params = new HashMap<>();
        params.put("method", method);
        params.put("app_bound", app_bound);
        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(params);
        return super.doCall(JAHttpManager.ClientTag.COMMON, build.build(), type, listener);
    }

    @Override
    public <T extends BaseInfo> long unLockCard(String iccid,
                                                String eseeid,
                                                Type type,
                                                JAResultListener<Integer, T> listener) {
        String host = VRCamOpenApi.get4GTrafficBalanceHost();
        String url = host + "/IotCardManage/setToActive";
        Map<String, Object> params = new HashMap<>();
        // Same null normalization as getPackageList, but appBound leads the sign text and is also
        // sent in the body.
        if (iccid == null) iccid = "";
        if (eseeid == null) eseeid = "";
        String str = "appBound" + VRCamOpenApi.REAL_APP_BUNDLE + "eseeid" + eseeid + "iccid" + iccid;
        String sign = EncryptionUtil.encodeWithKey(0, str);
        params.put("sign", sign);
        params.put("iccid", iccid);
        params.put("eseeid", eseeid);
        params.put("appBound", VRCamOpenApi.REAL_APP_BUNDLE);
        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(params);
        return super.doCall(JAHttpManager.ClientTag.COMMON, build.build(), type, listener);
    }

    @Override
    public <T extends BaseInfo> long sendRequest(HelpRequestInfo helpInfo, String url, boolean isExtraImage, String type, byte[] imageStr, Type type1, JAResultListener<Integer, T> listener) {
        // The base URL comes from helpInfo. The url argument is appended only in the image-post
        // branch.
        String requestUrl = helpInfo.getUrl();
        JARequestBuild build = new JARequestBuild();
        // type is the HTTP verb as a string, compared case-sensitively. "post" with an image sends
        // the raw image bytes, and "post" without one sends the required params as JSON. "get"
        // sends no body, and any other value falls to the last branch and is sent as a PUT with
        // the JSON body.
        if (isExtraImage && type.equals("post")) {
            requestUrl += url;
            build.setImageEntity(imageStr);
        } else if (!isExtraImage && type.equals("post")) {
            Gson gson = new Gson();
            String str = gson.toJson(helpInfo.getRequiredParams());
            build.setEntity(str);
        } else if (type.equals("get")) {
            build.setGet();

        } else {
            Gson gson = new Gson();
            String str = gson.toJson(helpInfo.getRequiredParams());
            build.setEntityForPut(str);
        }
        // Set after the branches because the image branch may have extended requestUrl.
        build.setUrl(requestUrl);
        // The Authorization header is copied from helpInfo whatever the verb; type1, not type, is
        // the response type given to doCall.
        build.setHeader("Authorization", helpInfo.getHeaders().getAuthorization());
        return super.doCall(JAHttpManager.ClientTag.COMMON, build.build(), type1, listener);
    }

    @Override
    public
    <T extends BaseInfo> long getAppServices(String accessToken,
                                             int companyId,
                                             String area,
                                             Type type,
                                             JAResultListener<Integer, T> listener) {

        // accessToken comes from the caller here rather than from UserCache, and no sign is added.
        String url = VRCamOpenApi.getHostName() + "/NewAppApi/SaasApi/getAppService";

        Map<String, Object> params = new HashMap<>();

        params.put("accessToken", accessToken);
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        params.put("companyId", companyId);
        params.put("area", area);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(params);

        return super.doCall(JAHttpManager.ClientTag.COMMON, build.build(), type, listener);
    }

    @Override
    public <T extends BaseInfo> long loginDianJiang(String dianjiangUrl, String token, String contactType, String contact, String nickname, Type type, JAResultListener<Integer, T> listener) {
        // The base URL is supplied by the caller, and the token travels in the Access-Token header
        // rather than the body.
        String url = dianjiangUrl+"/openapi/2020-07/login_or_register";
        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setHeader("Access-Token",token);
        HashMap<String, Object> params = new HashMap<>();
        params.put("contact_type",contactType);
        // Only the exact string "email" files contact under "email"; any other value, including
        // "Email", files it under "phone". contact_type itself is sent too.
        if(contactType.equals("email")){
            params.put("email",contact);
        }else{
            params.put("phone",contact);
        }

        build.setEntity(params);
        Log.e("EseeIOTController", "loginDianJiang: ----------------------" );
        return super.doCall(JAHttpManager.ClientTag.COMMON, build.build(), type, listener);
    }

    /**
     * 根据ESEEID或者设备型号获取套餐信息
     */
    @Override
    public
    <T extends BaseInfo> long getVirtualCardPackageList(int channelType,
                                                        String eseeid,
                                                        String iccid,
                                                        Type type,
                                                        JAResultListener<Integer, T> listener) {
        String host = VRCamOpenApi.get4GTrafficBalanceHost();
        String url = host + "/IotCardManage/getPackageList";

        Map<String, Object> params = new HashMap<>();

        // The sign covers appBound, channelType, eseeid and iccid in that order; the int is
        // appended as decimal text, e.g. 2 gives "channelType2". Unlike getPackageList, eseeid and
        // iccid are used as given.
        params.put("sign", EncryptionUtil.encodeWithKey(0, "appBound" + VRCamOpenApi.REAL_APP_BUNDLE + "channelType" + channelType + "eseeid" + eseeid + "iccid" + iccid));
        params.put("channelType", channelType);
        params.put("eseeid", eseeid);
        params.put("iccid", iccid);
        params.put("appBound", VRCamOpenApi.REAL_APP_BUNDLE);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(params);

        return super.doCall(JAHttpManager.ClientTag.COMMON, build.build(), type, listener);
    }

    /**
     * 根据区域码获取套餐信息
     */
    @Override
    public <T extends BaseInfo> long getPackageListByCountryCode(String eseeid,
                                                                 Type type,
                                                                 JAResultListener<Integer, T> listener) {
        String host = VRCamOpenApi.get4GTrafficBalanceHost();
        String url = host + "/IotCardManage/getPackageListByCountryCode";

        // The country comes from the device's default locale at call time, e.g. "US", and the same
        // value goes into the sign and the body.
        String isoCountryCode = Locale.getDefault().getCountry();

        Map<String, Object> params = new HashMap<>();
        params.put("sign", EncryptionUtil.encodeWithKey(0, "appBound" + VRCamOpenApi.REAL_APP_BUNDLE + "eseeid" + eseeid + "isoCountryCode" + isoCountryCode));
        params.put("eseeid", eseeid);
        params.put("isoCountryCode", isoCountryCode);
        params.put("appBound", VRCamOpenApi.REAL_APP_BUNDLE);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(params);

        return super.doCall(JAHttpManager.ClientTag.COMMON, build.build(), type, listener);
    }

    /**
     * 停卡
     */
    @Override
    public
    <T extends BaseInfo> long stopIotCardPackage(String eseeid,
                                                 String iccid,
                                                 String packageOrderId,
                                                 Type type,
                                                 JAResultListener<Integer, T> listener) {
        String host = VRCamOpenApi.get4GTrafficBalanceHost();
        String url = host + "/IotCardManage/stopIotCardPackage";
        Map<String, Object> params = new HashMap<>();

        // Neither the sign nor the body includes appBound for this endpoint.
        String str = "eseeid" + eseeid + "iccid" + iccid + "packageOrderId" + packageOrderId;
        String sign = EncryptionUtil.encodeWithKey(0, str);
        params.put("sign", sign);
        params.put("eseeid", eseeid);
        params.put("iccid", iccid);
        params.put("packageOrderId", packageOrderId);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(params);

        return super.doCall(JAHttpManager.ClientTag.COMMON, build.build(), type, listener);
    }

    /**
     * 获取Sts
     *
     * @param accessToken   用户的accessToken
     * @param appBundle     用户的AppBound
     * @param iotChannelNum 物联网channelNum
     * @param osType        手机用户系统型号
     */
    @Override
    public <T extends BaseInfo> long getStsToken(String accessToken,
                                                 String appBundle,
                                                 int iotChannelNum,
                                                 int osType,
                                                 int stsType,
                                                 Type type,
                                                 JAResultListener<Integer, T> listener) {
        // appBundle comes from the caller rather than REAL_APP_BUNDLE and is sent under the key
        // "appBound"; the int fields are appended to the sign as decimal text.
        String host = VRCamOpenApi.get4GTrafficBalanceHost();
        String url = host + "/ThirdIotChannelAppApi/getStsToken";
        Map<String, Object> params = new HashMap<>();

        String str = "accessToken" + accessToken + "appBound" + appBundle + "iotChannelNum" + iotChannelNum +  "osType" + osType + "stsType" + stsType;
        String sign = EncryptionUtil.encodeWithKey(0, str);
        params.put("sign", sign);
        params.put("osType", osType);
        params.put("iotChannelNum", iotChannelNum);
        params.put("appBound", appBundle);
        params.put("stsType", stsType);
        params.put("accessToken", accessToken);
        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(params);
        return super.doCall(JAHttpManager.ClientTag.COMMON, build.build(), type, listener);
    }

    /**
     * 获取订单列表
     */
    @Override
    public <T extends BaseInfo> long getOrderList(List<String> iccids, List<String> eseeids, int pageIndex, int pageSize, int status, Type type, JAResultListener<Integer, T> listener) {
        String host = VRCamOpenApi.get4GTrafficBalanceHost();
        String url = host + "/IotCardManage/getOrderList";

        // When either list is null or empty, the listener gets -1 with nulls and -1 is returned
        // without sending anything. This guard also keeps the substring calls below from getting a
        // negative end index.
        if (iccids == null || iccids.isEmpty() || eseeids == null || eseeids.isEmpty()) {
            listener.onResultBack(-1, null, null);
            return -1;
        }

        // Joins with commas and then drops the last one: ["a","b"] builds "a,b," and becomes
        // "a,b", while a single element is sent alone.
        StringBuilder iccidTemp = new StringBuilder();
        for (String iccid : iccids) {
            iccidTemp.append(iccid).append(",");
        }
        String iccid = iccidTemp.substring(0, iccidTemp.length() - 1);

        StringBuilder eseeidTemp = new StringBuilder();
        for (String eseeid : eseeids) {
            eseeidTemp.append(eseeid).append(",");
        }
        String eseeid = eseeidTemp.substring(0, eseeidTemp.length() - 1);

        Map<String, Object> params = new HashMap<>();
        params.put("iccid", iccid);
        params.put("eseeid", eseeid);
        params.put("pageNum", pageIndex);
        params.put("perPageNum", pageSize);
        params.put("orderStatus", status);
        params.put("appBound", VRCamOpenApi.REAL_APP_BUNDLE);

        // Unlike the other card endpoints, signing goes to SignUtils with 0 as the second
        // argument, after all six parameters are in the map.
        SignUtils.generateSign(params, 0);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(params);

        return super.doCall(JAHttpManager.ClientTag.COMMON, build.build(), type, listener);
    }
}
