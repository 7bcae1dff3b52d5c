/*
 * Builds and sends the device-sharing HTTP requests to the host given by VRCamOpenApi. Each method
 * fills a parameter map, wraps it in a JARequestBuild and hands it to the inherited doCall with
 * the ESEE client tag, returning doCall's long result unchanged. There are two request styles. The
 * /share/device calls take the access token as an argument and name the operation in a separate
 * map passed to setEntityForGET, in the body, or in the URL. The /NewAppApi/DeviceShareApi calls
 * read the token from UserCache, add the app bundle and run SignUtils.generateSign on the finished
 * map before building. The Type given to doCall decides how the listener's result is parsed.
 */
package com.dalvafen.http.api.share;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.api.base.BaseShareController;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.request.JARequestBuild;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseBeen;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.base.CommonBaseBean;
import com.dalvafen.http.pojo.base.CommonDataListBean;
import com.dalvafen.http.pojo.share.ShareDeviceInfo;
import com.dalvafen.http.pojo.share.ShareInvitation;
import com.dalvafen.http.pojo.share.ShareResult;
import com.dalvafen.http.utils.SignUtils;
import com.bravora.commonutils.cache.UserCache;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class EseeShareController extends BaseShareController {

    /**
     * Every request in this class goes through the ESEE client chosen by this tag; no other state
     * is shared between the methods.
     */
    private final static JAHttpManager.ClientTag CLIENT_TAG = JAHttpManager.ClientTag.ESEE;

    @Override
    public <T extends BaseInfo> long getQRCode(String accessToken, String eseeId, int sharePermission,
                                              int life,/* ticket 有效期*/ Type type, JAResultListener<Integer, T> listener) {
        String url = VRCamOpenApi.getHostName() + "/share/device";
        HashMap<String, Object> getMap = new HashMap<>();
        getMap.put("method", "get_qrcode");
        HashMap<String, Object> entity = new HashMap<>();
        entity.put("access_token", accessToken);
        entity.put("eseeid", eseeId);
        entity.put("share_permission", sharePermission);
        // The life field is sent only when it is positive, so zero or a negative value leaves it
        // out of the request entirely.
        if (life > 0) {
            entity.put("life", life);
        }

        JARequestBuild requestBuild = new JARequestBuild();
        // The operation name travels in a separate map through setEntityForGET, while the token
        // and device fields go through setEntity.
        requestBuild.setEntityForGET(getMap);
        requestBuild.setEntity(entity);
        requestBuild.setUrl(url);
        return doCall(CLIENT_TAG, requestBuild.build(), type, listener);
    }

    @Override
    public <T extends BaseInfo> long useQRCode(String accessToken, String token, Type type, JAResultListener<Integer, T> listener) {
        String url = VRCamOpenApi.getHostName() + "/share/device";
        HashMap<String, Object> getMap = new HashMap<>();
        getMap.put("method", "use_qrcode");
        // The share token goes with the operation name in the GET map rather than in the body with
        // the access token.
        getMap.put("token", token);
        HashMap<String, Object> entity = new HashMap<>();
        entity.put("access_token", accessToken);

        JARequestBuild requestBuild = new JARequestBuild();
        requestBuild.setEntityForGET(getMap);
        requestBuild.setEntity(entity);
        requestBuild.setUrl(url);
        return doCall(CLIENT_TAG, requestBuild.build(), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getDeviceList(String accessToken, Type type, JAResultListener<Integer, T> listener) {
        // The operation is written straight into the URL, so no GET map is built here; type is
        // always sent as 1.
        String url = VRCamOpenApi.getHostName() + "/share/device?method=list";
        HashMap<String, Object> entity = new HashMap<>();
        entity.put("access_token", accessToken);
        entity.put("type", 1);

        JARequestBuild requestBuild = new JARequestBuild();
        requestBuild.setEntity(entity);
        requestBuild.setUrl(url);
        return doCall(CLIENT_TAG, requestBuild.build(), type, listener);
    }

    @Override
    public <T extends BaseInfo> long deleteDevice(String accessToken, String shareId, int shareType, Type type, JAResultListener<Integer, T> listener) {
        // A single id is wrapped into bracketed form, e.g. "42" becomes "[42]", while "[1,2]" is
        // left unchanged; a null shareId throws NullPointerException at this check.
        if (!shareId.startsWith("[")) {
            shareId = "[" + shareId + "]";
        }
        String url = VRCamOpenApi.getHostName() + "/share/device";
        HashMap<String, Object> getMap = new HashMap<>();
        getMap.put("method", "delete");
        HashMap<String, Object> entity = new HashMap<>();
        entity.put("access_token", accessToken);
        entity.put("share_id", shareId);
        entity.put("type", shareType);

        JARequestBuild requestBuild = new JARequestBuild();
        requestBuild.setEntityForGET(getMap);
        requestBuild.setEntity(entity);
        requestBuild.setUrl(url);
        return doCall(CLIENT_TAG, requestBuild.build(), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getQRCode(String accessToken, String eseeId, int sharePermission, long life, long shareLife, Type type, List<Integer> capabilities, JAResultListener<Integer, T> listener) {
        String url = VRCamOpenApi.getHostName() + "/share/device";

        HashMap<String, Object> entity = new HashMap<>();
        // Unlike the older getQRCode overload, the operation name goes in the body and
        // setEntityForGET is never called.
        entity.put("method", "new_get_qrcode");
        entity.put("access_token", accessToken);
        entity.put("eseeid", eseeId);
        entity.put("share_permission", sharePermission);
        // Each of life and shareLife is sent only when it is positive, so either can be omitted
        // independently.
        if (life > 0) {
            entity.put("life", life);
        }
        if (shareLife > 0) {
            entity.put("share_life", shareLife);
        }
        entity.put("real_bound", VRCamOpenApi.REAL_APP_BUNDLE);
        // Capabilities are put in as the List object itself, whereas the DeviceShareApi methods
        // below first turn them into a JSON string.
        entity.put("capabilities", capabilities);

        JARequestBuild build = new JARequestBuild();
        build.setEntity(entity);
        build.setUrl(url);
        return doCall(CLIENT_TAG, build.build(), type, listener);
    }

    @Override
    public <T extends BaseInfo> long useQRCodeNew(String token, String accessToken, Type type, JAResultListener<Integer, T> listener) {
        String url = VRCamOpenApi.getHostName() + "/share/device";
        HashMap<String, Object> getMap = new HashMap<>();
        getMap.put("method", "new_use_qrcode");
        getMap.put("token", token);
        // The real bundle is sent in the GET map beside the token, not in the body.
        getMap.put("real_bound", VRCamOpenApi.REAL_APP_BUNDLE);
        HashMap<String, Object> entity = new HashMap<>();
        entity.put("access_token", accessToken);

        JARequestBuild requestBuild = new JARequestBuild();
        requestBuild.setEntityForGET(getMap);
        requestBuild.setEntity(entity);
        requestBuild.setUrl(url);
        return doCall(CLIENT_TAG, requestBuild.build(), type, listener);
    }

    @Override
    public long shareDeviceWithAccount(String account, String deviceId, int sharePermission, int shareLife, List<Integer> capabilities, JAResultListener<Integer, BaseBeen> listener) {
        String url = VRCamOpenApi.getHostName() + "/NewAppApi/DeviceShareApi/shareDeviceWithAccount";

        String capabilitiesList = null;
        // A null list and an empty list both become "[]"; a list of 1 and 3 becomes "[1,3]"
        // through Gson.
        if (capabilities != null && capabilities.size() != 0) {
            capabilitiesList = new Gson().toJson(capabilities);
        } else {
            capabilitiesList = "[]";
        }

        HashMap<String, Object> entity = new HashMap<>();
        // The access token comes from the cached user session rather than from a parameter, so a
        // session must be set up before calling.
        entity.put("accessToken", UserCache.getInstance().getAccessToken());
        entity.put("account", account);
        entity.put("appBundle", VRCamOpenApi.APP_BUNDLE);
        entity.put("capabilities", capabilitiesList);
        entity.put("deviceId", deviceId);
        entity.put("sharePermission", sharePermission);
        entity.put("shareLife", shareLife);
        // The signature step runs only after every field is in the map, so new fields belong above
        // this call.
        SignUtils.generateSign(entity, 3);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(entity);

        // BaseBeen.class serves as the response Type, which fits the listener's BaseBeen result.
        return doCall(CLIENT_TAG, build.build(), BaseBeen.class, listener);
    }

    @Override
    public long getAccountShareInvitation(JAResultListener<Integer, CommonBaseBean<CommonDataListBean<ShareInvitation>>> listener) {
        String url = VRCamOpenApi.getHostName() + "/NewAppApi/DeviceShareApi/getAccountShareInvitation";

        HashMap<String, Object> entity = new HashMap<>();
        entity.put("accessToken", UserCache.getInstance().getAccessToken());
        entity.put("appBundle", VRCamOpenApi.APP_BUNDLE);
        SignUtils.generateSign(entity, 3);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(entity);

        // An anonymous TypeToken subclass keeps the full generic type, so Gson can parse each list
        // element as a ShareInvitation instead of a generic map.
        Type type = new TypeToken<CommonBaseBean<CommonDataListBean<ShareInvitation>>>() {}.getType();

        return doCall(CLIENT_TAG, build.build(), type, listener);
    }

    @Override
    public long getAccountShareResult(JAResultListener<Integer, CommonBaseBean<CommonDataListBean<ShareResult>>> listener) {
        String url = VRCamOpenApi.getHostName() + "/NewAppApi/DeviceShareApi/getAccountShareResult";
        HashMap<String, Object> entity = new HashMap<>();
        entity.put("accessToken", UserCache.getInstance().getAccessToken());
        entity.put("appBundle", VRCamOpenApi.APP_BUNDLE);
        SignUtils.generateSign(entity, 3);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(entity);

        // Same nested shape as the invitation call, with ShareResult as the element type.
        Type type = new TypeToken<CommonBaseBean<CommonDataListBean<ShareResult>>>() {}.getType();

        return doCall(CLIENT_TAG, build.build(), type, listener);
    }

    @Override
    public long getShareDeviceList(JAResultListener<Integer, CommonBaseBean<CommonDataListBean<ShareDeviceInfo>>> listener) {
        String url = VRCamOpenApi.getHostName() + "/NewAppApi/DeviceShareApi/getShareDeviceList";
        HashMap<String, Object> entity = new HashMap<>();
        entity.put("accessToken", UserCache.getInstance().getAccessToken());
        entity.put("appBundle", VRCamOpenApi.APP_BUNDLE);
        SignUtils.generateSign(entity, 3);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(entity);

        // Same nested shape again, here with ShareDeviceInfo elements.
        Type type = new TypeToken<CommonBaseBean<CommonDataListBean<ShareDeviceInfo>>>() {}.getType();

        return doCall(CLIENT_TAG, build.build(), type, listener);
    }

    @Override
    public long confirmShareInvitation(String shareConfirmId, int confirmStatus, JAResultListener<Integer, BaseBeen> listener) {
        String url = VRCamOpenApi.getHostName() + "/NewAppApi/DeviceShareApi/confirmShareInvitation";
        HashMap<String, Object> entity = new HashMap<>();
        entity.put("accessToken", UserCache.getInstance().getAccessToken());
        entity.put("appBundle", VRCamOpenApi.APP_BUNDLE);
        // Of the signed DeviceShareApi calls, only this one also sends the real bundle.
        entity.put("realBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        entity.put("shareConfirmId", shareConfirmId);
        entity.put("confirmStatus", confirmStatus);
        SignUtils.generateSign(entity, 3);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(entity);

        Type type = BaseBeen.class;

        return doCall(CLIENT_TAG, build.build(), type, listener);
    }

    @Override
    public long modifyShareSetting(int shareId, int sharePermission, List<Integer> capabilities, long shareLife, JAResultListener<Integer, BaseBeen> listener) {
        String url = VRCamOpenApi.getHostName() + "/NewAppApi/DeviceShareApi/modifyShareSetting";
        String capabilitiesList = null;
        // Null and empty capability lists collapse to "[]" exactly as in shareDeviceWithAccount.
        if (capabilities != null && capabilities.size() != 0) {
            capabilitiesList = new Gson().toJson(capabilities);
        } else {
            capabilitiesList = "[]";
        }
        HashMap<String, Object> entity = new HashMap<>();
        entity.put("accessToken", UserCache.getInstance().getAccessToken());
        entity.put("appBundle", VRCamOpenApi.APP_BUNDLE);
        // The share id is an int here, while deleteDevice takes a string and may send several ids
        // in brackets.
        entity.put("shareId", shareId);
        entity.put("sharePermission", sharePermission);
        entity.put("capabilities", capabilitiesList);
        entity.put("shareLife", shareLife);
        SignUtils.generateSign(entity, 3);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(url);
        build.setEntity(entity);

        Type type = BaseBeen.class;

        return doCall(CLIENT_TAG, build.build(), type, listener);
    }

}
