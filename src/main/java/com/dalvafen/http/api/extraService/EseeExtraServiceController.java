/*
 * Builds and sends signed requests for a device's value-added service packages and the payment
 * flow around them: listing packages, getting a payment signature, creating a contract order, a
 * pre-entrust step and querying a payment result. Every method follows the same path. It joins the
 * current host with a fixed path and fills a parameter map with the cached access token, the
 * caller's arguments and, in most calls, the cloud language. It then passes the map to
 * SignUtils.generateSign and gives it as the request entity to doCall under the one client tag.
 * The response type and listener go straight through to doCall, whose long result is returned
 * unchanged.
 */
package com.dalvafen.http.api.extraService;

import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.api.base.BaseExtraServiceController;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.request.JARequestBuild;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.utils.LanguageUtil;
import com.dalvafen.http.utils.SignUtils;
import com.bravora.commonutils.cache.UserCache;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class EseeExtraServiceController extends BaseExtraServiceController {
    /**
     * Every doCall in this class passes this tag, so all five requests go out under the same
     * client tag.
     */
    private static final JAHttpManager.ClientTag CLIENT_TAG = JAHttpManager.ClientTag.ESEE;

    /**
     * Each path is appended to VRCamOpenApi.getHostName() inside the method, so the host is read
     * afresh on every call and only the path is fixed here.
     */
    public static final String GET_AI_PACKAGE_LIST = "/NewAppApi/DvasApi/getDeviceService";
    public static final String DVAS_PAYMENT_SIGN = "/NewAppApi/Payment/dvasPaymentSign";
    public static final String DVAS_CONTRACT_ORDER = "/NewAppApi/Payment/dvasContractOrder";
    public static final String DVAS_PRE_ENTRUST = "/NewAppApi/Payment/dvasPreEntrust";
    public static final String DVAS_PAYMENT_RESULT_QUERY = "/NewAppApi/Payment/dvasPaymentResultQuery";

    @Override
    public <T extends BaseInfo> long getExtraPackageList(String deviceId,
                                                         FromSourceType fromSource,
                                                         int status,
                                                         Type type, JAResultListener<Integer, T> listener) {
        String extraServiceUrl = VRCamOpenApi.getHostName() + GET_AI_PACKAGE_LIST;

        Map<String, Object> params = new HashMap<>();
        // The token is read from UserCache when the request is built rather than passed in by the
        // caller, so the token current at call time is the one sent.
        params.put("accessToken", UserCache.getInstance().getAccessToken());
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        // The enum travels as its numeric code, e.g. TRAFFIC_RECHARGE becomes 3.
        params.put("fromSource", fromSource.getCode());
        params.put("deviceId", deviceId);
        params.put("language", LanguageUtil.getCloudLanguage());
        params.put("status", status);

        // The map reaches the signer only after all six parameters are in it and before it becomes
        // the entity; keep any new parameter above this call so it is already in the map when the
        // map is handed over.
        SignUtils.generateSign(params, 3);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(extraServiceUrl);
        build.setEntity(params);

        return doCall(CLIENT_TAG, build.build(), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getDvasPaymentSign(String orderNum,
                                                        int platform,
                                                        String goodsName,
                                                        FromSourceType fromSource,
                                                        String paymentId,
                                                        Type type,
                                                        JAResultListener<Integer, T> listener) {
        String extraServiceUrl = VRCamOpenApi.getHostName() + DVAS_PAYMENT_SIGN;
        Map<String, Object> params = new HashMap<>();

        params.put("accessToken", UserCache.getInstance().getAccessToken());
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        params.put("orderNum", orderNum);
        params.put("platform", platform);
        // openId and returnUrl are always sent as empty strings, and tradeType and osType as the
        // constant 1; the caller cannot set any of them.
        params.put("openId", "");
        params.put("tradeType", 1);
        params.put("goodsName", goodsName);
        params.put("returnUrl", "");
        params.put("language", LanguageUtil.getCloudLanguage());
        params.put("osType", 1);
        params.put("paymentId", paymentId);
        params.put("fromSource", fromSource.getCode());

        // Uses the same second argument, 3, as every other generateSign call in this class.
        SignUtils.generateSign(params, 3);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(extraServiceUrl);
        build.setEntity(params);

        return doCall(CLIENT_TAG, build.build(), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getDvasContractOrder(String orderNum,
                                                          int platform,
                                                          String goodsName,
                                                          FromSourceType fromSource,
                                                          String paymentId,
                                                          Type type,
                                                          JAResultListener<Integer, T> listener) {
        // Sends the same fields as the payment-sign call except appBundle, openId and returnUrl,
        // which this request leaves out.
        String extraServiceUrl = VRCamOpenApi.getHostName() + DVAS_CONTRACT_ORDER;
        Map<String, Object> params = new HashMap<>();

        params.put("accessToken", UserCache.getInstance().getAccessToken());
        params.put("orderNum", orderNum);
        params.put("platform", platform);
        params.put("tradeType", 1);
        params.put("goodsName", goodsName);
        params.put("language", LanguageUtil.getCloudLanguage());
        params.put("osType", 1);
        params.put("paymentId", paymentId);
        params.put("fromSource", fromSource.getCode());

        SignUtils.generateSign(params, 3);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(extraServiceUrl);
        build.setEntity(params);

        return doCall(CLIENT_TAG, build.build(), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getDvasPreEntrust(String orderNum,
                                                       int platform,
                                                       String goodsName,
                                                       FromSourceType fromSource,
                                                       String paymentId,
                                                       Type type,
                                                       JAResultListener<Integer, T> listener) {
        // Builds exactly the parameter set of getDvasContractOrder; only the path differs.
        String extraServiceUrl = VRCamOpenApi.getHostName() + DVAS_PRE_ENTRUST;
        Map<String, Object> params = new HashMap<>();

        params.put("accessToken", UserCache.getInstance().getAccessToken());
        params.put("orderNum", orderNum);
        params.put("platform", platform);
        params.put("tradeType", 1);
        params.put("goodsName", goodsName);
        params.put("language", LanguageUtil.getCloudLanguage());
        params.put("osType", 1);
        params.put("paymentId", paymentId);
        params.put("fromSource", fromSource.getCode());

        SignUtils.generateSign(params, 3);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(extraServiceUrl);
        build.setEntity(params);

        return doCall(CLIENT_TAG, build.build(), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getPaymentResultQuery(String orderNum,
                                                           int platform,
                                                           FromSourceType fromSource,
                                                           Type type,
                                                           JAResultListener<Integer, T> listener) {

        // Carries five parameters only: no language, goods name, payment id, tradeType or osType.
        String extraServiceUrl = VRCamOpenApi.getHostName() + DVAS_PAYMENT_RESULT_QUERY;
        Map<String, Object> params = new HashMap<>();

        params.put("accessToken", UserCache.getInstance().getAccessToken());
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        params.put("orderNum", orderNum);
        params.put("platform", platform);
        params.put("fromSource", fromSource.getCode());

        SignUtils.generateSign(params, 3);

        JARequestBuild build = new JARequestBuild();
        build.setUrl(extraServiceUrl);
        build.setEntity(params);

        return doCall(CLIENT_TAG, build.build(), type, listener);
    }
}
