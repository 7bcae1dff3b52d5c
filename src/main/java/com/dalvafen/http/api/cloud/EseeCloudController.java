/*
 * Builds and sends the cloud-storage, goods, order and payment HTTP requests for the ESEE client,
 * and reads recorded-video listings, index objects and presigned links from an OSS bucket using
 * temporary STS credentials. Requests come in two shapes. Most /cloud/... calls wrap their work in
 * an anonymous NonceAbstract whose getMessageNonce callback receives a nonce and request id, mixes
 * them through ConfusionManager into a verify value, and only then posts the parameter map. The
 * /NewAppApi/... calls post at once, some carrying a sign built from a sorted key-value string or
 * handed to SignUtils. Every HTTP request is built with JARequestBuild and dispatched through the
 * inherited doCall with the shared CLIENT_TAG, and results reach the caller's JAResultListener.
 * The asynchronous OSS methods create a fresh OSSClient per call, derive a listing prefix or
 * object key from the credential object plus device id, channel and time, and report 1 with data
 * or -1 with null.
 */
package com.dalvafen.http.api.cloud;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.nordatra.base.encryption.EncryptionUtil;
import com.nordatra.base.utils.phone.DeviceIdUtils;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.api.base.BaseAPI;
import com.dalvafen.http.api.base.BaseCloudController;
import com.dalvafen.http.api.nonce.ConfusionManager;
import com.dalvafen.http.api.nonce.NonceAbstract;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.request.JARequestBuild;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.dalvafen.http.pojo.cloud.TokenInfo;
import com.dalvafen.http.pojo.nonce.NonceInfo;
import com.dalvafen.http.utils.LanguageUtil;
import com.dalvafen.http.utils.SignUtils;
import com.bravora.commonutils.cache.UserCache;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance fields, only the two constants below, so nothing is carried from one call to
 * the next inside this class. Each public method creates its own parameter map and JARequestBuild
 * and discards them after dispatch. HTTP methods return a long: nonce-based ones return the
 * NonceAbstract's getTag(), direct ones return whatever doCall returns. The OSS methods instead
 * return the OSSAsyncTask produced by the SDK's async call, or a String for the presigning
 * methods.
 */
public class EseeCloudController extends BaseCloudController {

    /**
     * Log tag for the debug and error lines in this class; the failure logs inside both getCatalog
     * overloads use the separate literal "oss" instead, so filtering on this tag alone misses
     * those lines.
     */
    private static final String TAG = "EseeCloudController";
    /**
     * Passed to every NonceAbstract constructor and to every doCall in this class, so the nonce
     * leg and the request leg of a call both name the same JAHttpManager client; a method switched
     * to another client would need both places changed together.
     */
    private static final JAHttpManager.ClientTag CLIENT_TAG = JAHttpManager.ClientTag.ESEE;

    /**
     * Creates the NonceAbstract and returns its tag right away. When getMessageNonce runs with a
     * nonce, it posts method=list to /custom/clist with os_type fixed at 1 and the app version
     * read from DeviceIdUtils. The tag handed to getMessageNonce is attached to the built request
     * with setTag. On nonce failure the listener gets code -1 along with the IOException, and no
     * request is sent.
     */
    @Override
    public <T extends BaseInfo> long customApp(final String realBundle, final Integer companyID, final String companyIDs, final Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                // A null nonceInfo is the failure signal for every nonce-based method in this
                // class. On the success path, request_id must be the same value that was folded
                // into verify, which is why both read nonceInfo.getRequest_id() rather than
                // caching one of them elsewhere.
                if (nonceInfo != null) {
                    // This verify mixes only the nonce and the request id, with no device id,
                    // because this call is not about a single device.
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/custom/clist";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "list");
                    params.put("verify", verify);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("real_bundle", realBundle);
                    params.put("os_type", 1);
                    params.put("app_version", DeviceIdUtils.getAppVersionName());
                    // company_id is left out entirely when the Integer is null. company_ids is
                    // left out when TextUtils.isEmpty reports true, which covers both null and a
                    // zero-length string, so neither key is ever sent with a blank value.
                    if (companyID != null) {
                        params.put("company_id", companyID);
                    }
                    if (!TextUtils.isEmpty(companyIDs)) {
                        params.put("company_ids", companyIDs);
                    }
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }

            }
        }.getTag();
    }

    /**
     * Sent without a nonce; the request is authenticated instead by a sign computed over the same
     * six values that go into the map. The language comes from LanguageUtil.getCurrentLanguage,
     * not getCloudLanguage as in most other calls. os_type is the literal 1, and the bundle used
     * is REAL_APP_BUNDLE.
     */
    @Override
    public <T extends BaseInfo> long ratioControlAd(String adPosition, Type type, String deviceList, JAResultListener<Integer, T> listener) {

        String requestUrl = VRCamOpenApi.getHostName() + "/NewAppApi/ThirdAdAppApi/adExposureRatioControl";

        String appBundle = VRCamOpenApi.REAL_APP_BUNDLE;
        String appLanguage = LanguageUtil.getCurrentLanguage();
        int osType = 1;
        String appVersion = DeviceIdUtils.getAppVersionName();
        // The sign input joins each key name to its value in ascending key order. For example,
        // adPosition "A", bundle "B", language "en", version "2", deviceList "D" and osType 1 give
        // "adPositionAappBoundBappLanguageenappVersion2deviceListDosType1". Adding or renaming a
        // key means changing this string and the map below together, keeping the same value in
        // both.
        String execute = "adPosition" + adPosition
                + "appBound" + appBundle
                + "appLanguage" + appLanguage
                + "appVersion" + appVersion
                + "deviceList" + deviceList
                + "osType" + osType;
        // Key selector 1 is passed here; getUserContract and verifyGooglePayOrder pass 3 for their
        // own sign strings.
        String sign = EncryptionUtil.encodeWithKey(1, execute);

        Map<String, Object> params = new HashMap<>();
        params.put("adPosition", adPosition);
        params.put("appBound", appBundle);
        params.put("appLanguage", appLanguage);
        params.put("appVersion", appVersion);
        params.put("deviceList", deviceList);
        params.put("osType", osType);
        params.put("sign", sign);

        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(requestUrl);
        jaRequestBuild.setEntity(params);
        // No setTag is applied here, and the value returned is doCall's own result rather than a
        // NonceAbstract tag.
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * Queries method=status on /cloud/osscloud for a single device. The device id is mixed into
     * verify between the nonce and the request id. Because of that, the eseeid sent as a parameter
     * and the one passed to stringCloudConfusion are the same captured string.
     */
    @Override
    public <T extends BaseInfo> long getCloudStatus(final String accessToken, final String eseeid, final Type type,
                                                    final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), eseeid, nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/osscloud";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "status");
                    params.put("verify", verify);
                    params.put("app_bundle", VRCamOpenApi.REAL_APP_BUNDLE);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("access_token", accessToken);
                    params.put("eseeid", eseeid);
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Overload for several devices. It reaches the same endpoint and the same method=status as the
     * single-id version, but puts the List object itself under the eseeid key. How that list is
     * encoded into the body is left to JARequestBuild.
     */
    @Override
    public <T extends BaseInfo> long getCloudStatus(final String accessToken, final List<String> eseeids, final Type type,
                                                    final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    // The list enters verify through string concatenation, which calls its
                    // toString(). A null list becomes the text "null" here rather than throwing,
                    // so verify is still computed.
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), eseeids + "", nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/osscloud";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "status");
                    params.put("verify", verify);
                    params.put("app_bundle", VRCamOpenApi.REAL_APP_BUNDLE);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("access_token", accessToken);
                    params.put("eseeid", eseeids);
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Binds a cloud channel with method=cloudBind. verify covers eseeid, and the channel value
     * goes under the camel-case key cloudChannel, while the other keys in this call use lower case
     * with underscores.
     */
    @Override
    public <T extends BaseInfo> long cloudBind(final String accessToken, final String eseeid, final String cloudChannel, final Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), eseeid, nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/osscloud";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "cloudBind");
                    params.put("app_bundle", VRCamOpenApi.REAL_APP_BUNDLE);
                    params.put("verify", verify);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("eseeid", eseeid);
                    params.put("access_token", accessToken);
                    params.put("cloudChannel", cloudChannel);
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Differs from cloudBind in two ways. The bundle comes from the caller's appBundle argument
     * instead of REAL_APP_BUNDLE, and the channels string is passed through unchanged under the
     * plural key "channels". verify still mixes in eseeid.
     */
    @Override
    public <T extends BaseInfo> long cloudUnBind(final String appBundle, final String accessToken, final String eseeid, final String channels, final Type type,
                                                 final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), eseeid, nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/osscloud";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "cloudUnBind");
                    params.put("verify", verify);
                    params.put("app_bundle", appBundle);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("eseeid", eseeid);
                    params.put("channels", channels);
                    params.put("access_token", accessToken);
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * One method serves both directions. isBind selects the method name, and every other field is
     * identical in both cases, including the eseeid-based verify and the single channel value.
     */
    @Override
    public <T extends BaseInfo> long operate(final String accessToken, final String eseeid, final String channel,
                                             final boolean isBind, final Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), eseeid, nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/osscloud";
                    Map<String, Object> params = new HashMap<>();
                    // true gives method=bind and false gives method=unbind. There is no third
                    // value, so callers cannot reach another method name through this path.
                    params.put("method", isBind ? "bind" : "unbind");
                    params.put("verify", verify);
                    params.put("app_bundle", VRCamOpenApi.REAL_APP_BUNDLE);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("access_token", accessToken);
                    params.put("eseeid", eseeid);
                    params.put("channel", channel);
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Requests method=trial for one device channel. The verify mixes in eseeid, like the other
     * device-scoped /cloud/osscloud calls.
     */
    @Override
    public <T extends BaseInfo> long trialDevice(final String accessToken, final String eseeid, final String channel,
                                                 final Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), eseeid, nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/osscloud";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "trial");
                    params.put("verify", verify);
                    params.put("app_bundle", VRCamOpenApi.REAL_APP_BUNDLE);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("access_token", accessToken);
                    params.put("eseeid", eseeid);
                    params.put("channel", channel);
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    // The debug line is written before doCall, so it appears even when the request
                    // later fails. On the nonce-failure path nothing is logged here.
                    Log.d(TAG, "getMessageNonce: trialDevice-->" + eseeid + "/" + channel);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Lists cloud records with method=eseeCloudList. verify covers only the nonce and the request
     * id, not a device. The language is read from LanguageUtil.getCloudLanguage when the nonce
     * arrives, not when this method is called.
     */
    @Override
    public <T extends BaseInfo> long getCloudList(final String accessToken, final String cloudId, final Type type,
                                                  final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/osscloud";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "eseeCloudList");
                    params.put("verify", verify);
                    params.put("app_bundle", VRCamOpenApi.REAL_APP_BUNDLE);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("access_token", accessToken);
                    params.put("language", LanguageUtil.getCloudLanguage());
                    // cloud_id is sent only for a non-null string with length above zero. Both
                    // null and a zero-length value lead to the key being omitted, not sent blank.
                    if (cloudId != null && cloudId.length() > 0) {
                        params.put("cloud_id", cloudId);
                    }
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Posts method getFreeGoods_v2 to /cloud/goods without any access token. Only the bundle, the
     * goods language, the nonce-based verify and the request id go with it.
     */
    @Override
    public <T extends BaseInfo> long getFreeGoods(final Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/goods";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "getFreeGoods_v2");
                    params.put("verify", verify);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("app_bundle", VRCamOpenApi.REAL_APP_BUNDLE);
                    params.put("goods_language", LanguageUtil.getCloudLanguage());
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Waits for a nonce like the other /cloud/osscloud calls, but adds no verify or request_id to
     * the map. So the nonce result only decides whether the request goes out at all, and a nonce
     * failure still reports -1 with the exception.
     */
    @Override
    public <T extends BaseInfo> long getCloudTrialStatus(final String accessToken, final String eseeid, final Type type,
                                                         final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/osscloud";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "trial_status");
                    params.put("eseeid", eseeid);
                    params.put("access_token", accessToken);
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Creates a service through method cloudCreateByPromo_v2 for one goods id on a device channel.
     * verify mixes in eseeid. goodsId is an int and is put as-is, so zero or negative ids reach
     * the server unchanged.
     */
    @Override
    public <T extends BaseInfo> long addServiceByPromo(final String accessToken, final String eseeid, final int goodsId, final String channel,
                                                       final String deviceType, final Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/osscloud";
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), eseeid, nonceInfo.getRequest_id());
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "cloudCreateByPromo_v2");
                    params.put("verify", verify);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("goods_id", goodsId);
                    params.put("eseeid", eseeid);
                    params.put("channel", channel);
                    params.put("access_token", accessToken);
                    params.put("app_bundle", VRCamOpenApi.REAL_APP_BUNDLE);
                    // spe_type is skipped only when deviceType is null; a zero-length deviceType
                    // is still put into the map.
                    if (deviceType != null) {
                        params.put("spe_type", deviceType);
                    }
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Fetches one goods item from /cloud/goods with method getGoods and the current cloud
     * language. The bundle is the caller's argument rather than REAL_APP_BUNDLE, so a caller can
     * query on behalf of another bundle value.
     */
    @Override
    public <T extends BaseInfo> long getGoodsInfo(final String appBundle, final int goodsId, final Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/goods";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "getGoods");
                    params.put("verify", verify);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("app_bundle", appBundle);
                    params.put("goods_id", goodsId);
                    params.put("goods_language", LanguageUtil.getCloudLanguage());

                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Uses the same path, verify and language as getGoodsInfo, but with method goodsList and no
     * goods_id key. The bundle again comes from the argument.
     */
    @Override
    public <T extends BaseInfo> long getGoodsList(final String appBundle, final Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/goods";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "goodsList");
                    params.put("verify", verify);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("app_bundle", appBundle);
                    params.put("goods_language", LanguageUtil.getCloudLanguage());

                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Asks /cloud/pay to run calculate_price for buy_count units of goodsId. count is passed as
     * given, with no check here that it is positive.
     */
    @Override
    public <T extends BaseInfo> long getGoodsPrice(final String appBundle, final int goodsId, final int count, final Type type,
                                                   final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/pay";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "calculate_price");
                    params.put("verify", verify);
                    params.put("app_bundle", appBundle);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("goods_id", goodsId);
                    params.put("buy_count", count);
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Posts method zero_pay for an existing order id. When the nonce fails, the listener gets -2
     * instead of the -1 used by most nonce calls here. cancelOrder shares that -2 code, so callers
     * that test the result code can tell these two calls apart from the others.
     */
    @Override
    public <T extends BaseInfo> long getZeroPay(final String appBundle, final String accessToken, final String orderId, final Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/osscloud";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "zero_pay");
                    params.put("app_bundle", appBundle);
                    params.put("verify", verify);
                    params.put("order_id", orderId);
                    params.put("access_token", accessToken);
                    params.put("request_id", nonceInfo.getRequest_id());
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-2, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Builds its sign locally and sends at once, with no nonce. The access token is read from
     * UserCache rather than taken as an argument. The bundle is VRCamOpenApi.APP_BUNDLE, while
     * most methods in this class use REAL_APP_BUNDLE.
     */
    @Override
    public <T extends BaseInfo> long getUserContract(int contractType, int payType, Type type, JAResultListener<Integer, T> listener) {
        String cacheAccToken = UserCache.getInstance().getAccessToken();
        // Keys appear in ascending order: accessToken, appBundle, order_type, pay_type. order_type
        // carries payType and pay_type carries contractType, and the map below pairs them the same
        // way. For example, token "t", bundle "b", payType 2 and contractType 5 give
        // "accessTokentappBundleborder_type2pay_type5". Swapping one side alone would break the
        // agreement between the sign and the parameters sent.
        String execute = "accessToken" + cacheAccToken
                + "appBundle" + VRCamOpenApi.APP_BUNDLE
                + "order_type" + payType
                + "pay_type" + contractType;
        // The token read once above is the one signed and the one sent, so a token change in
        // UserCache between the two uses cannot split them.
        String sign = EncryptionUtil.encodeWithKey(3, execute);
        String request = VRCamOpenApi.getHostName() + "/NewAppApi/UserContractInfo/getUserContract";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", cacheAccToken);
        params.put("appBundle", VRCamOpenApi.APP_BUNDLE);
        params.put("pay_type", contractType);
        params.put("order_type", payType);
        params.put("sign", sign);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * Sent unsigned and without a nonce, with the access token taken from UserCache. The
     * contractType string travels under the key appId, and payType under payType.
     */
    @Override
    public <T extends BaseInfo> long applyStopContract(String contractNum, String contractId, String contractType, int payType, Type type, JAResultListener<Integer, T> listener) {
        String request = VRCamOpenApi.getHostName() + "/NewAppApi/Payment/applyStopContract";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", UserCache.getInstance().getAccessToken());
        params.put("contractNum", contractNum);
        params.put("contractId", contractId);
        params.put("appId", contractType);
        params.put("payType", payType);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * Deletes an order with method payDel on /cloud/pay. Like getZeroPay, a nonce failure reports
     * -2 instead of -1.
     */
    @Override
    public <T extends BaseInfo> long cancelOrder(final String appBundle, final String accessToken, final String orderId, final Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    // This is the one call in the class that builds verify with
                    // ConfusionManager.stringConfusion rather than stringCloudConfusion. It still
                    // uses the nonce and the request id as inputs.
                    String verify = ConfusionManager.stringConfusion(nonceInfo.getNonce(), nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/pay";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "payDel");
                    params.put("verify", verify);
                    params.put("order_id", orderId);
                    params.put("access_token", accessToken);
                    params.put("request_id", nonceInfo.getRequest_id());
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-2, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * 获取续费订单编号
     */
    @Override
    public <T extends BaseInfo> long getRenewOrder(final String appBundle, final String accessToken, final int goodsId, final int count,
                                                   final String eseeid, final String channelStr, final Type type, final JAResultListener<Integer, T> listener) {
        // Posts method payAdd to /cloud/pay. goods_id and buy_count come straight from the
        // arguments, and eseeid plus channelStr tie the new order to one device channel. verify
        // here covers only the nonce and the request id, not eseeid.
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/pay";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "payAdd");
                    params.put("verify", verify);
                    params.put("app_bundle", appBundle);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("access_token", accessToken);
                    params.put("goods_id", goodsId);
                    params.put("buy_count", count);
                    // order_type is fixed at 1 for every order this method creates.
                    params.put("order_type", 1);
                    params.put("eseeid", eseeid);
                    params.put("channel", channelStr);
                    // Logged before dispatch with device, channel and goods id, so the log line
                    // exists even when the request later fails.
                    Log.d(TAG, "getMessageNonce: getRenewOrder entity->" + eseeid + "/" + channelStr + " goods:" + goodsId);
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Reads one order by its int id with method getPay. The access token is pulled from UserCache
     * inside the callback, so a token set after this method returns but before the nonce arrives
     * is the one that gets sent.
     */
    @Override
    public <T extends BaseInfo> long getOrderInfo(final int orderId, final Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/pay";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "getPay");
                    params.put("verify", verify);
                    params.put("app_bundle", VRCamOpenApi.REAL_APP_BUNDLE);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("access_token", UserCache.getInstance().getAccessToken());
                    params.put("order_id", orderId);
                    params.put("goods_language", LanguageUtil.getCloudLanguage());
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Requests method payList with fixed filters. There is no paging argument, so every call asks
     * for the same window of orders.
     */
    @Override
    public <T extends BaseInfo> long getUnpaidOrderList(final Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/pay";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "payList");
                    params.put("verify", verify);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("access_token", UserCache.getInstance().getAccessToken());
                    params.put("app_bundle", VRCamOpenApi.REAL_APP_BUNDLE);
                    // order_status 0 and time_type 0 are fixed. start 0 with count 20 asks for the
                    // first 20 entries from offset 0.
                    params.put("order_status", 0);
                    params.put("time_type", 0);
                    params.put("start", 0);
                    params.put("count", 20);
                    params.put("goods_language", LanguageUtil.getCloudLanguage());

                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }

            }
        }.getTag();
    }

    /**
     * Requests method orderSign at /cloud/alipay with pay_type fixed at 1. getWeChatSignOrder
     * sends the same method name and pay_type to /cloud/wxpay, so the two differ only in path.
     */
    @Override
    public <T extends BaseInfo> long getAliSignOrder(final String appBundle, final String orderId, final Type type,
                                                     final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/alipay";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "orderSign");
                    params.put("verify", verify);
                    params.put("app_bundle", appBundle);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("order_id", orderId);
                    params.put("pay_type", 1);
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }

            }
        }.getTag();
    }

    /**
     * Posts method pay_check with the client-side result string and resultStatus passed through
     * unchanged, together with the order id and the caller's access token. Neither result nor
     * resultStatus is parsed or checked here.
     */
    @Override
    public <T extends BaseInfo> long validateAliOrder(final String appBundle, final String accessToken, final String orderId, final String result,
                                                      final int resultStatus, final Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/alipay";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "pay_check");
                    params.put("verify", verify);
                    params.put("app_bundle", appBundle);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("access_token", accessToken);
                    params.put("order_id", orderId);
                    params.put("result", result);
                    params.put("resultStatus", resultStatus);
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }

            }
        }.getTag();
    }

    /**
     * Sent without a nonce or sign. order_num goes to cardPackagePreEntrust with platform taken
     * from payType, trade_type from tradeType, and os_type fixed at 1. payment_id is put even when
     * appId is null or zero-length, unlike getPaySignOrder.
     */
    @Override
    public <T extends BaseInfo> long getPaySignOrder4G(String orderNum, int payType, int tradeType, String appId, Type type, JAResultListener<Integer, T> listener) {
        String request = VRCamOpenApi.getHostName() + "/NewAppApi/Payment/cardPackagePreEntrust";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", UserCache.getInstance().getAccessToken());
        params.put("order_num", orderNum);
        params.put("platform", payType);
        params.put("trade_type", tradeType);
        params.put("language", LanguageUtil.getCloudLanguage());
        params.put("os_type", 1);
        params.put("payment_id", appId);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * Carries the same parameter set as getPaySignOrder4G, including an unconditional payment_id;
     * the only difference is the path cardPackageContractOrder.
     */
    @Override
    public <T extends BaseInfo> long getPaySignOrderAli(String orderNum, int payType, int tradeType, String appId, Type type, JAResultListener<Integer, T> listener) {
        String request = VRCamOpenApi.getHostName() + "/NewAppApi/Payment/cardPackageContractOrder";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", UserCache.getInstance().getAccessToken());
        params.put("order_num", orderNum);
        params.put("platform", payType);
        params.put("trade_type", tradeType);
        params.put("language", LanguageUtil.getCloudLanguage());
        params.put("os_type", 1);
        params.put("payment_id", appId);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * Unlike the two card-package variants, this sends order_id rather than order_num and targets
     * cloudPreEntrust. platform comes from payType and os_type is fixed at 1.
     */
    @Override
    public <T extends BaseInfo> long getPaySignOrder(String orderId, int payType, int tradeType, String appId, Type type, JAResultListener<Integer, T> listener) {
        String request = VRCamOpenApi.getHostName() + "/NewAppApi/Payment/cloudPreEntrust";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", UserCache.getInstance().getAccessToken());
        params.put("order_id", orderId);
        params.put("platform", payType);
        params.put("trade_type", tradeType);
        params.put("language", LanguageUtil.getCloudLanguage());
        params.put("os_type", 1);
        // payment_id is omitted when appId is null or zero-length, which covers both cases through
        // TextUtils.isEmpty.
        if (!TextUtils.isEmpty(appId)) {
            params.put("payment_id", appId);
        }
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * Mirrors getAliSignOrder on /cloud/wxpay: the same method orderSign, pay_type 1, and a verify
     * built from the nonce and the request id.
     */
    @Override
    public <T extends BaseInfo> long getWeChatSignOrder(final String appBundle, final String orderId, final Type type,
                                                        final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/wxpay";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "orderSign");
                    params.put("verify", verify);
                    params.put("app_bundle", appBundle);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("order_id", orderId);
                    params.put("pay_type", 1);
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Builds a sign request for CmIotCloudStorageApi. tradeType and osType are fixed at 1, openId
     * and returnUrl are sent as zero-length strings, and the access token comes from UserCache.
     */
    @Override
    public <T extends BaseInfo> long getVNSignOrder(String orderNum, int payType, String appId, Type type, JAResultListener<Integer, T> listener) {
        String request = VRCamOpenApi.getHostName() + "/NewAppApi/CmIotCloudStorageApi/sign";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", UserCache.getInstance().getAccessToken());
        params.put("orderNum", orderNum);
        params.put("platform", payType);
        params.put("openId", "");
        params.put("tradeType", 1);
        params.put("language", LanguageUtil.getCloudLanguage());
        params.put("returnUrl", "");
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        params.put("osType", 1);
        params.put("paymentId", appId);
        // Called only after every field is in the map, with selector 3; its return value is
        // discarded.
        SignUtils.generateSign(params, 3);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * Takes the access token as an argument rather than from UserCache. It sends four fields, all
     * present in the map before SignUtils.generateSign is called.
     */
    @Override
    public <T extends BaseInfo> long queryVNOrder(String accessToken, String orderNum, int payType, Type type, JAResultListener<Integer, T> listener) {
        String request = VRCamOpenApi.getHostName() + "/NewAppApi/CmIotCloudStorageApi/orderQuery";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("orderNum", orderNum);
        params.put("platform", payType);
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        // Same signing call and selector as getVNSignOrder, made after the map is complete.
        SignUtils.generateSign(params, 3);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * Sends token, cloud language and bundle to getCloudServiceList. Unlike the other
     * CmIotCloudStorageApi calls in this class, it does not call SignUtils.generateSign.
     */
    @Override
    public <T extends BaseInfo> long getVNCloudServiceList(Type type, JAResultListener<Integer, T> listener) {
        String request = VRCamOpenApi.getHostName() + "/NewAppApi/CmIotCloudStorageApi/getCloudServiceList";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", UserCache.getInstance().getAccessToken());
        params.put("language", LanguageUtil.getCloudLanguage());
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * Here orderNum is an int, while getVNSignOrder and queryVNOrder take it as a String. All
     * three put it under the same orderNum key, and this one is signed with selector 3 after the
     * map is filled.
     */
    @Override
    public <T extends BaseInfo> long getVNOrderDetail(int orderNum, Type type, JAResultListener<Integer, T> listener) {
        String request = VRCamOpenApi.getHostName() + "/NewAppApi/CmIotCloudStorageApi/getOrderDetail";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", UserCache.getInstance().getAccessToken());
        params.put("orderNum", orderNum);
        params.put("language", LanguageUtil.getCloudLanguage());
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        SignUtils.generateSign(params, 3);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * Asks for goods for one device, sent as deviceId, with start 0 and count 999. isSales and
     * isPromo are sent as zero-length strings and os is fixed at 1. The map is signed with
     * selector 3 once every field is present.
     */
    @Override
    public <T extends BaseInfo> long getVNVisualOssCloudGoodsList(String eseeid, Type type, JAResultListener<Integer, T> listener) {

        String requestUrl = VRCamOpenApi.getHostName() + "/NewAppApi/CmIotCloudStorageApi/getGoodsList";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", UserCache.getInstance().getAccessToken());
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        params.put("language", LanguageUtil.getCloudLanguage());
        params.put("start", 0);
        params.put("count", 999);
        params.put("isSales", "");
        params.put("isPromo", "");
        params.put("os", 1);
        params.put("deviceId", eseeid);
        SignUtils.generateSign(params, 3);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(requestUrl);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * LinkVisualApi counterpart of getVNSignOrder. It has fewer fields, with no openId, returnUrl,
     * osType or paymentId, and no SignUtils call; tradeType is fixed at 1.
     */
    @Override
    public <T extends BaseInfo> long getLinkVisualSignOrder(String orderNum, int payType, Type type, JAResultListener<Integer, T> listener) {
        String request = VRCamOpenApi.getHostName() + "/NewAppApi/LinkVisualApi/sign";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", UserCache.getInstance().getAccessToken());
        params.put("orderNum", orderNum);
        params.put("platform", payType);
        params.put("tradeType", 1);
        params.put("language", LanguageUtil.getCloudLanguage());
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * payType chooses the path and its specific fields. "1" posts order_id and pay_type 1 to
     * cloudSign. "3" posts orderNum, tradeType 1, appBound, and zero-length returnUrl and openId
     * to iotCardPkgSign. Any other value adds neither block, and only the common fields below are
     * put. payType is compared with equals on the literal, so a null payType falls to that last
     * case rather than throwing.
     */
    @Override
    public <T extends BaseInfo> long getGooglePaySignOrder(String orderId, String payType, String appId, Type type, JAResultListener<Integer, T> listener) {
        String request = "";
        Map<String, Object> params = new HashMap<>();
        if ("1".equals(payType)) {
            request = VRCamOpenApi.getHostName() + "/NewAppApi/Payment/cloudSign";
            params.put("order_id", orderId);
            params.put("pay_type", 1);
        } else if ("3".equals(payType)) {
            request = VRCamOpenApi.getHostName() + "/NewAppApi/Payment/iotCardPkgSign";
            params.put("orderNum", orderId);
            params.put("tradeType", 1);
            params.put("appBound", VRCamOpenApi.REAL_APP_BUNDLE);
            params.put("returnUrl", "");
            params.put("openId", "");
        }
        // These common fields are added whichever branch ran. platform is fixed at 15 and osType
        // at 1, while the other sign methods take platform from their payType argument.
        params.put("accessToken", UserCache.getInstance().getAccessToken());
        params.put("platform", 15);
        params.put("osType", 1);
        params.put("paymentId", appId);
        params.put("language", LanguageUtil.getCloudLanguage());
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * Verifies a store purchase by posting order, product, transaction and purchase-token values
     * along with a sign. os_type 1 and platform 15 are written as literals in both the sign string
     * and the map.
     */
    @Override
    public <T extends BaseInfo> long verifyGooglePayOrder(String orderNum, String orderType, String productId, String transactionId, String purchaseToken, Type type, JAResultListener<Integer, T> listener) {
        String request = VRCamOpenApi.getHostName() + "/NewAppApi/Payment/verifyGooglePlayPayPurchaseToken";
        String accessToken = UserCache.getInstance().getAccessToken();
        // Nine key-value pairs appear in ascending key order. For example, token "t", bundle "b",
        // orderNum "n", orderType "o", productId "p", purchaseToken "k" and transactionId "x" give
        // "accessTokentapp_boundborder_numnorder_typeoos_type1platform15product_idppurchase_tokenktransaction_idx".
        // The argument order differs from this order, so any new field has to be placed by key
        // name, not by parameter position.
        String key = "accessToken" + accessToken
                + "app_bound" + VRCamOpenApi.REAL_APP_BUNDLE
                + "order_num" + orderNum
                + "order_type" + orderType
                + "os_type" + 1
                + "platform" + 15
                + "product_id" + productId
                + "purchase_token" + purchaseToken
                + "transaction_id" + transactionId;
        // Signed with selector 3, the same as getUserContract.
        String sign = EncryptionUtil.encodeWithKey(3, key);
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("app_bound", VRCamOpenApi.REAL_APP_BUNDLE);
        params.put("os_type", 1);
        params.put("order_type", orderType);
        params.put("order_num", orderNum);
        params.put("platform", 15);
        params.put("product_id", productId);
        params.put("transaction_id", transactionId);
        params.put("purchase_token", purchaseToken);
        params.put("sign", sign);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * LinkVisualApi version of getVNCloudServiceList, with the same three fields and no sign.
     */
    @Override
    public <T extends BaseInfo> long getLinkVisualCloudServiceList(Type type, JAResultListener<Integer, T> listener) {
        String request = VRCamOpenApi.getHostName() + "/NewAppApi/LinkVisualApi/getCloudServiceList";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", UserCache.getInstance().getAccessToken());
        params.put("language", LanguageUtil.getCloudLanguage());
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * isOpen is forwarded as openStatus without any range check, so whatever int the caller passes
     * is what the server receives.
     */
    @Override
    public <T extends BaseInfo> long setLvCloudStatus(String eseeid, int isOpen, Type type, JAResultListener<Integer, T> listener) {
        String request = VRCamOpenApi.getHostName() + "/NewAppApi/LinkVisualApi/openStatusDevice";
        Map<String, Object> params = new HashMap<>();
        params.put("eseeid", eseeid);
        params.put("accessToken", UserCache.getInstance().getAccessToken());
        params.put("openStatus", isOpen);
        params.put("language", LanguageUtil.getCloudLanguage());
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * Posts method orderquery to /cloud/wxpay with pay_type 1. It sends the same app_bundle,
     * order_id and pay_type fields that getWeChatSignOrder uses for creating the order.
     */
    @Override
    public <T extends BaseInfo> long queryWeChatOrder(final String appBundle, final String orderId, final Type type,
                                                      final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/wxpay";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "orderquery");
                    params.put("verify", verify);
                    params.put("app_bundle", appBundle);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("order_id", orderId);
                    params.put("pay_type", 1);
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Sends the same four fields as queryVNOrder, on the LinkVisualApi path and without a
     * SignUtils call. The token comes from the argument.
     */
    @Override
    public <T extends BaseInfo> long queryLinkVisualOrder(String accessToken, String orderNum, int payType, Type type, JAResultListener<Integer, T> listener) {
        String request = VRCamOpenApi.getHostName() + "/NewAppApi/LinkVisualApi/orderQuery";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("orderNum", orderNum);
        params.put("platform", payType);
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * Requests method token at /cloud/paypal for one order, with verify built from the nonce and
     * the request id.
     */
    @Override
    public <T extends BaseInfo> long getPaypalToken(final String appBundle, final String orderId, final Type type,
                                                    final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/paypal";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "token");
                    params.put("verify", verify);
                    params.put("app_bundle", appBundle);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("order_id", orderId);
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    // setEntityForGET is used instead of setEntity; this is the only request in
                    // the class built that way. It is also called before setUrl, whereas the other
                    // methods set the URL first.
                    jaRequestBuild.setEntityForGET(params);
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Completes an order with method execute. The paypalNonce string is forwarded as paypal_nonce,
     * and it is separate from the NonceInfo nonce that feeds verify.
     */
    @Override
    public <T extends BaseInfo> long executePaypalOrder(final String appBundle, final String orderId, final String paypalNonce,
                                                        final Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/paypal";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "execute");
                    params.put("app_bundle", appBundle);
                    params.put("verify", verify);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("order_id", orderId);
                    params.put("paypal_nonce", paypalNonce);
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Requests method getKey at /cloud/stripe for one order id, with the caller's bundle and a
     * verify over the nonce and the request id.
     */
    @Override
    public <T extends BaseInfo> long getStripeKey(final String appBundle, final String orderId, final Type type,
                                                  final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/stripe";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "getKey");
                    params.put("app_bundle", appBundle);
                    params.put("verify", verify);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("order_id", orderId);
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Posts method stripePay at /cloud/stripe. stripeToken and payAmount are ints passed through
     * unchanged as stripe_token and pay_amount, with no unit conversion or validation here.
     */
    @Override
    public <T extends BaseInfo> long executeStripePay(final String appBundle, final String orderId, final int stripeToken, final int payAmount,
                                                      final Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/stripe";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "stripePay");
                    params.put("app_bundle", appBundle);
                    params.put("verify", verify);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("order_id", orderId);
                    params.put("stripe_token", stripeToken);
                    params.put("pay_amount", payAmount);
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }
            }
        }.getTag();
    }

    /**
     * Posts method gettoken to /cloud/tmptoken for one device channel, with verify covering
     * eseeid. The response type is chosen by the caller. The OSS methods below take their keys,
     * endpoint, bucket and prefix from a TokenInfo or StsChannelInfo that the caller passes in.
     */
    @Override
    public <T extends BaseInfo> long getStsToken(final String appBundle, final String accessToken, final String eseeid,
                                                 final String channelStr, final Type type, final JAResultListener<Integer, T> listener) {
        return new NonceAbstract(CLIENT_TAG) {
            @Override
            protected void getMessageNonce(NonceInfo nonceInfo, long tag, IOException e) {
                if (nonceInfo != null) {
                    String verify = ConfusionManager.stringCloudConfusion(nonceInfo.getNonce(), eseeid, nonceInfo.getRequest_id());
                    String requestUrl = VRCamOpenApi.getHostName() + "/cloud/tmptoken";
                    Map<String, Object> params = new HashMap<>();
                    params.put("method", "gettoken");
                    params.put("verify", verify);
                    params.put("app_bundle", appBundle);
                    params.put("request_id", nonceInfo.getRequest_id());
                    params.put("access_token", accessToken);
                    params.put("eseeid", eseeid);
                    params.put("channel", channelStr);
                    JARequestBuild jaRequestBuild = new JARequestBuild();
                    jaRequestBuild.setUrl(requestUrl);
                    jaRequestBuild.setEntity(params);
                    jaRequestBuild.setTag(tag);
                    doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
                } else {
                    BaseAPI.resultCallback(-1, e, listener);
                }

            }
        }.getTag();
    }

    /**
     * Lists the common prefixes one level below a device channel folder. The prefix is
     * filePrefix/usr_id/eseeid/channelKey/, taken from the first entry of dataInfo.getPrefix(). An
     * empty prefix list throws IndexOutOfBoundsException in the log line before any request is
     * made.
     */
    @Override
    public OSSAsyncTask getCatalog(Context context, TokenInfo dataInfo, String eseeid,
                                   final JAResultListener<Integer, List<String>> listener) {
        // A new credential provider and OSSClient are built on every call from the STS key id,
        // secret and security token. Nothing is cached between calls, so replacing expired
        // credentials means passing a new dataInfo.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(dataInfo.getAccessKeyId(),
                dataInfo.getAccessKeySecret(), dataInfo.getSecurityToken());

        OSS oss = new OSSClient(context, dataInfo.getEndpoint(), credentialProvider);

        ListObjectsRequest listObjects = new ListObjectsRequest(dataInfo.getBucket());
        // This log line builds the same string that setPrefix uses just below, so the prefix
        // actually listed can be read from the log.
        Log.d(TAG, "getCatalog: " + dataInfo.getPrefix().get(0).getFilePrefix() + "/"
                + dataInfo.getUsr_id() + "/" + eseeid + "/" + dataInfo.getPrefix().get(0).getChannelKey() + "/");
        listObjects.setPrefix(dataInfo.getPrefix().get(0).getFilePrefix() + "/"
                + dataInfo.getUsr_id() + "/" + eseeid + "/" + dataInfo.getPrefix().get(0).getChannelKey() + "/");
        // With delimiter "/", keys deeper than the prefix are grouped into common prefixes. For
        // example, prefix "P/U/E/C/" and key "P/U/E/C/T1/index/T1.index" yield the common prefix
        // "P/U/E/C/T1/", which is the kind of entry onSuccess hands to the listener.
        listObjects.setDelimiter("/");
        return oss.asyncListObjects(listObjects, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest request, ListObjectsResult result) {
                // A null result produces no callback at all. Otherwise the listener gets code 1
                // and the list of common prefixes, with no object summaries.
                if (result != null) {
                    Log.d(TAG, "onSuccess: catalog size->" + result.getCommonPrefixes().size());
                    listener.onResultBack(1, result.getCommonPrefixes(), null);
                }
            }

            @Override
            public void onFailure(ListObjectsRequest request, ClientException e, ServiceException serviceException) {
                // ClientException covers local failures and ServiceException covers server
                // replies; either may be null. Each one that is present is logged, and the
                // listener then gets -1 with null data in every case.
                if (e != null) {
                    e.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("oss", "get AyncListObjects-->ERROR! ErrorCode" + serviceException.getErrorCode());
                    Log.e("oss", "get AyncListObjects-->ERROR! RequestId" + serviceException.getRequestId());
                    Log.e("oss", "get AyncListObjects-->ERROR! HostId" + serviceException.getHostId());
                    Log.e("oss", "get AyncListObjects-->ERROR! RawMessage" + serviceException.getRawMessage());
                }
                listener.onResultBack(-1, null, null);
            }
        });
    }

    /**
     * Performs the same listing as the TokenInfo overload. Here getPrefix() returns the prefix
     * itself and getChannel() stands in for channelKey, so there is no list index that could fail.
     */
    @Override
    public OSSAsyncTask getCatalog(Context context, StsChannelInfo dataInfo, String eseeid,
                                   final JAResultListener<Integer, List<String>> listener) {
        Log.d(TAG, "getCatalog: --->" + dataInfo.getEndpoint());
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(dataInfo.getAccessKeyId(),
                dataInfo.getAccessKeySecret(), dataInfo.getSecurityToken());

        OSS oss = new OSSClient(context, dataInfo.getEndpoint(), credentialProvider);

        ListObjectsRequest listObjects = new ListObjectsRequest(dataInfo.getBucket());
        Log.d(TAG, "getCatalog: " + dataInfo.getPrefix() + "/" + dataInfo.getUsr_id() + "/" + eseeid + "/" + dataInfo.getChannel() + "/");
        listObjects.setPrefix(dataInfo.getPrefix() + "/" + dataInfo.getUsr_id() + "/" + eseeid + "/" + dataInfo.getChannel() + "/");
        // The same "/" delimiter grouping applies, so onSuccess again reports common prefixes one
        // level below the channel folder.
        listObjects.setDelimiter("/");
        return oss.asyncListObjects(listObjects, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest request, ListObjectsResult result) {
                if (result != null) {
                    Log.d(TAG, "onSuccess: catalog size->" + result.getCommonPrefixes().size());
                    listener.onResultBack(1, result.getCommonPrefixes(), null);
                }
            }

            @Override
            public void onFailure(ListObjectsRequest request, ClientException e, ServiceException serviceException) {
                if (e != null) {
                    e.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("oss", "get AyncListObjects-->ERROR! ErrorCode" + serviceException.getErrorCode());
                    Log.e("oss", "get AyncListObjects-->ERROR! RequestId" + serviceException.getRequestId());
                    Log.e("oss", "get AyncListObjects-->ERROR! HostId" + serviceException.getHostId());
                    Log.e("oss", "get AyncListObjects-->ERROR! RawMessage" + serviceException.getRawMessage());
                }
                listener.onResultBack(-1, null, null);
            }
        });
    }

    /**
     * Downloads one index object with an async get. The key is
     * filePrefix/usr_id/eseeid/channelKey/time/index/time.index, again built from the first prefix
     * entry. For example, time "T1" ends the key with "/T1/index/T1.index", so the same time
     * string names both the folder and the file.
     */
    @Override
    public OSSAsyncTask getVideoIndex(Context context, TokenInfo dataInfo, String eseeid, String time, String channel, final String eseeidChannelUrl,
                                      final JAResultListener<Integer, GetObjectResult> listener) {
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(dataInfo.getAccessKeyId(),
                dataInfo.getAccessKeySecret(), dataInfo.getSecurityToken());

        OSS oss = new OSSClient(context, dataInfo.getEndpoint(), credentialProvider);

        String objectKey = dataInfo.getPrefix().get(0).getFilePrefix() + "/" + dataInfo.getUsr_id() + "/" + eseeid +
                "/" + dataInfo.getPrefix().get(0).getChannelKey() + "/" + time + "/index/" + time + ".index";
        GetObjectRequest get = new GetObjectRequest(dataInfo.getBucket(), objectKey);

        return oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // As in getCatalog, a null result means the listener is never called.
                if (result != null) {
                    listener.onResultBack(1, result, null);
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException e, ServiceException serviceException) {
                // Here the listener is told -1 before the errors are logged, the reverse of
                // getCatalog's order, so listener code runs even if a logging step misbehaves.
                listener.onResultBack(-1, null, null);
                // 请求异常
                if (e != null) {
                    // 本地异常如网络异常等
                    e.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e(TAG, "get AyncListObjects-->ERROR! ErrorCode" + serviceException.getErrorCode());
                    Log.e(TAG, "get AyncListObjects-->ERROR! RequestId" + serviceException.getRequestId());
                    Log.e(TAG, "get AyncListObjects-->ERROR! HostId" + serviceException.getHostId());
                    Log.e(TAG, "get AyncListObjects-->ERROR! RawMessage" + serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Builds the same key shape from StsChannelInfo's prefix and channel. There is no channel
     * parameter in this overload; the channel always comes from dataInfo.
     */
    @Override
    public OSSAsyncTask getVideoIndex(Context context, StsChannelInfo dataInfo, String eseeid, String time, final String eseeidChannelUrl,
                                      final JAResultListener<Integer, GetObjectResult> listener) {
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(dataInfo.getAccessKeyId(),
                dataInfo.getAccessKeySecret(), dataInfo.getSecurityToken());

        OSS oss = new OSSClient(context, dataInfo.getEndpoint(), credentialProvider);

        // For example, prefix "P", user "U", device "E", channel "C" and time "T1" give
        // "P/U/E/C/T1/index/T1.index".
        String objectKey = dataInfo.getPrefix() + "/" + dataInfo.getUsr_id() + "/" + eseeid +
                "/" + dataInfo.getChannel() + "/" + time + "/index/" + time + ".index";
        GetObjectRequest get = new GetObjectRequest(dataInfo.getBucket(), objectKey);

        return oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                if (result != null) {
                    listener.onResultBack(1, result, null);
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException e, ServiceException serviceException) {
                // Failure handling matches the TokenInfo overload: -1 with null data first, then
                // the logs.
                listener.onResultBack(-1, null, null);
                // 请求异常
                if (e != null) {
                    // 本地异常如网络异常等
                    e.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e(TAG, "get AyncListObjects-->ERROR! ErrorCode" + serviceException.getErrorCode());
                    Log.e(TAG, "get AyncListObjects-->ERROR! RequestId" + serviceException.getRequestId());
                    Log.e(TAG, "get AyncListObjects-->ERROR! HostId" + serviceException.getHostId());
                    Log.e(TAG, "get AyncListObjects-->ERROR! RawMessage" + serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Lists objects whose keys start with .../channelKey/time/m3u8/ followed by time and then
     * next. A non-empty next therefore lengthens the prefix and also acts as the listing marker.
     */
    @Override
    public OSSAsyncTask getVideoInfo(Context context, TokenInfo dataInfo, String eseeid, String time, String channel, String next,
                                     final JAResultListener<Integer, ListObjectsResult> listener) {
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(dataInfo.getAccessKeyId(),
                dataInfo.getAccessKeySecret(), dataInfo.getSecurityToken());

        OSS oss = new OSSClient(context, dataInfo.getEndpoint(), credentialProvider);

        ListObjectsRequest listObjects = new ListObjectsRequest(dataInfo.getBucket());
        // For example, time "T1" and next "" give a prefix ending "/T1/m3u8/T1". With next "X",
        // the prefix ends "/T1/m3u8/T1X" and listing starts after key "X".
        listObjects.setPrefix(dataInfo.getPrefix().get(0).getFilePrefix() + "/" + dataInfo.getUsr_id() + "/" + eseeid +
                "/" + dataInfo.getPrefix().get(0).getChannelKey() + "/" + time + "/m3u8/" + time + next);
        Log.d(TAG, "getVideoObject: " + dataInfo.getPrefix().get(0).getFilePrefix() + "/" + dataInfo.getUsr_id() + "/" + eseeid +
                "/" + dataInfo.getPrefix().get(0).getChannelKey() + "/" + time + "/2" + "/index/" + time + "_" + eseeid + "_" + next);
        // next must not be null, because equals is called on it. When next is non-empty it becomes
        // the marker, so OSS returns only keys after it; an empty next lists from the start of the
        // prefix.
        if (!next.equals("")) {
            listObjects.setMarker(next);
        }

        return oss.asyncListObjects(listObjects, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest request, ListObjectsResult result) {
                // The whole ListObjectsResult is reported, not just the summaries, so the caller
                // can read the truncation flag and the next marker to ask for the following page.
                if (result != null) {
                    Log.d(TAG, "onSuccess: object size->" + result.getObjectSummaries().size());
                    listener.onResultBack(1, result, null);
                }
            }

            @Override
            public void onFailure(ListObjectsRequest request, ClientException e, ServiceException serviceException) {
                listener.onResultBack(-1, null, null);
                // 请求异常
                if (e != null) {
                    // 本地异常如网络异常等
                    e.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e(TAG, "get AyncListObjects-->ERROR! ErrorCode" + serviceException.getErrorCode());
                    Log.e(TAG, "get AyncListObjects-->ERROR! RequestId" + serviceException.getRequestId());
                    Log.e(TAG, "get AyncListObjects-->ERROR! HostId" + serviceException.getHostId());
                    Log.e(TAG, "get AyncListObjects-->ERROR! RawMessage" + serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Lists .../channel/time/m3u8/ from StsChannelInfo. next is used only as the marker here and
     * never becomes part of the prefix, unlike the TokenInfo overload.
     */
    @Override
    public OSSAsyncTask getVideoInfo(Context context, StsChannelInfo dataInfo, String eseeid, String time, String channel, String next,
                                     final JAResultListener<Integer, ListObjectsResult> listener) {
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(dataInfo.getAccessKeyId(),
                dataInfo.getAccessKeySecret(), dataInfo.getSecurityToken());

        OSS oss = new OSSClient(context, dataInfo.getEndpoint(), credentialProvider);

        ListObjectsRequest listObjects = new ListObjectsRequest(dataInfo.getBucket());
        listObjects.setPrefix(dataInfo.getPrefix() + "/" + dataInfo.getUsr_id() + "/" + eseeid +
                "/" + dataInfo.getChannel() + "/" + time + "/m3u8/");
        Log.d(TAG, "getVideoObject: " + dataInfo.getPrefix() + "/" + dataInfo.getUsr_id() + "/" + eseeid +
                "/" + dataInfo.getChannel() + "/" + time + "/m3u8/");
        // The same null rule applies: next must be a non-null String, and only a non-empty one
        // becomes the marker.
        if (!next.equals("")) {
            listObjects.setMarker(next);
        }

        return oss.asyncListObjects(listObjects, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest request, ListObjectsResult result) {
                if (result != null) {
                    // The log counts object summaries, which matches what the listener receives
                    // inside result.
                    Log.d(TAG, "onSuccess: object size->" + result.getObjectSummaries().size());
                    listener.onResultBack(1, result, null);
                }
            }

            @Override
            public void onFailure(ListObjectsRequest request, ClientException e, ServiceException serviceException) {
                // Reports -1 with null data before logging, as in the other video-listing methods.
                listener.onResultBack(-1, null, null);
                // 请求异常
                if (e != null) {
                    // 本地异常如网络异常等
                    e.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e(TAG, "get AyncListObjects-->ERROR! ErrorCode" + serviceException.getErrorCode());
                    Log.e(TAG, "get AyncListObjects-->ERROR! RequestId" + serviceException.getRequestId());
                    Log.e(TAG, "get AyncListObjects-->ERROR! HostId" + serviceException.getHostId());
                    Log.e(TAG, "get AyncListObjects-->ERROR! RawMessage" + serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Returns a presigned URL synchronously instead of starting an async task. It signs objectKey
     * in the credential bucket using a fresh client built from the STS values.
     */
    @Override
    public String getVideoSpanShot(Context context, TokenInfo dataInfo, String objectKey) {
        String signedUrl = null;
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(dataInfo.getAccessKeyId(),
                dataInfo.getAccessKeySecret(), dataInfo.getSecurityToken());

        OSS oss = new OSSClient(context, dataInfo.getEndpoint(), credentialProvider);

        // 签名URL有效期30分钟
        try {
            // The lifetime argument is in seconds: 30 * 60 = 1800.
            String constrain = oss.presignConstrainedObjectURL(dataInfo.getBucket(), objectKey, 30 * 60);
            signedUrl = constrain;
        } catch (ClientException clientException) {
            // 本地异常，例如网络异常等
            clientException.printStackTrace();
        }
        // Stays null when presigning throws ClientException, so callers must handle a null URL.
        return signedUrl;
    }

    /**
     * Presigns the same way from StsChannelInfo's keys, endpoint and bucket. objectKey is used
     * exactly as given and is not built from the prefix, so callers supply the full key.
     */
    @Override
    public String getVideoSpanShot(Context context, StsChannelInfo dataInfo, String objectKey) {
        String signedUrl = null;
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(dataInfo.getAccessKeyId(),
                dataInfo.getAccessKeySecret(), dataInfo.getSecurityToken());

        OSS oss = new OSSClient(context, dataInfo.getEndpoint(), credentialProvider);

        // 签名URL有效期30分钟
        try {
            String constrain = oss.presignConstrainedObjectURL(dataInfo.getBucket(), objectKey, 30 * 60);
            signedUrl = constrain;
        } catch (ClientException clientException) {
            // 本地异常，例如网络异常等
            clientException.printStackTrace();
        }
        return signedUrl;
    }

    /**
     * Posts the caller's token, the cloud language and the bundle to LinkVisualApi/getFreeGoods,
     * with no nonce and no sign.
     */
    @Override
    public <T extends BaseInfo> long getLvFreeGoods(String accessToken, Type type, JAResultListener<Integer, T> listener) {
        String request = VRCamOpenApi.getHostName() + "/NewAppApi/LinkVisualApi/getFreeGoods";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("language", LanguageUtil.getCloudLanguage());
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);

    }

    /**
     * Sends only the caller's token, eseeid and bundle to untieDevice. No channel is sent, so the
     * request covers the device as a whole.
     */
    @Override
    public <T extends BaseInfo> long unBindLvDevice(String accessToken, String eseeid, Type type,
                                                    JAResultListener<Integer, T> listener) {
        String request = VRCamOpenApi.getHostName() + "/NewAppApi/LinkVisualApi/untieDevice";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("eseeid", eseeid);
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * Pairs srcEseeid with dstEseeid in one request. Both ids are sent as given under their own
     * keys, with no check that they differ.
     */
    @Override
    public <T extends BaseInfo> long bindLvDevice(String accessToken, String srcEseeid, String dstEseeid,
                                                  Type type, JAResultListener<Integer, T> listener) {
        String request = VRCamOpenApi.getHostName() + "/NewAppApi/LinkVisualApi/bindDevice";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("srcEseeid", srcEseeid);
        params.put("dstEseeid", dstEseeid);
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * Asks LinkVisualApi/getTrialStatus about one device, using the caller's token.
     */
    @Override
    public <T extends BaseInfo> long getLvTrialStatus(String accessToken, String eseeid, Type type, JAResultListener<Integer, T> listener) {
        String request = VRCamOpenApi.getHostName() + "/NewAppApi/LinkVisualApi/getTrialStatus";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("eseeid", eseeid);
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * goodIds is a single string sent under the key goodsIds; any list formatting inside it is up
     * to the caller.
     */
    @Override
    public <T extends BaseInfo> long checkLvGoodsLimit(String accessToken, String eseeid, String goodIds, Type type, JAResultListener<Integer, T> listener) {
        String request = VRCamOpenApi.getHostName() + "/NewAppApi/LinkVisualApi/checkGoodsLimit";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("eseeid", eseeid);
        params.put("goodsIds", goodIds);
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * Sends only the token and the bundle to Order/getOrderCountIsset.
     */
    @Override
    public <T extends BaseInfo> long getOrderCountIsSet(String accessToken, Type type, JAResultListener<Integer, T> listener) {
        String request = VRCamOpenApi.getHostName() + "/NewAppApi/Order/getOrderCountIsset";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * The int goodId is sent under goodsId, together with the device and the caller's token.
     */
    @Override
    public <T extends BaseInfo> long createLvFreeOrder(String accessToken, String eseeid, int goodId,
                                                       Type type, JAResultListener<Integer, T> listener) {
        String request = VRCamOpenApi.getHostName() + "/NewAppApi/LinkVisualApi/createFreeOrder";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("eseeid", eseeid);
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        params.put("goodsId", goodId);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * The token comes from the argument, and no appBundle key is sent.
     */
    @Override
    public <T extends BaseInfo> long deviceCanBuyOssCloud(String accessToken, String iccid, String eseeid,
                                                          Type type, JAResultListener<Integer, T> listener) {

        String request = VRCamOpenApi.getHostName() + "/NewAppApi/DeviceApi/deviceCanBuyOssCloud";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        // iccid is omitted when null or zero-length, while eseeid is always put, even when it is
        // null.
        if (!TextUtils.isEmpty(iccid)) {
            params.put("iccid", iccid);
        }
        params.put("eseeid", eseeid);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(request);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * Requests goods from offset 0 with count 999 in one call. The language travels under
     * goodsLanguage here, not language.
     */
    @Override
    public <T extends BaseInfo> long getOssCloudGoodsList(String accessToken, Type type,
                                                          JAResultListener<Integer, T> listener) {

        String requestUrl = VRCamOpenApi.getHostName() + "/NewAppApi/OssCloudGoods/goodsList";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        params.put("goodsLanguage", LanguageUtil.getCloudLanguage());
        params.put("start", 0);
        params.put("count", 999);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(requestUrl);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * Uses the same start 0 and count 999 as getOssCloudGoodsList, but on getGoodsListLkv and with
     * the language under the key language.
     */
    @Override
    public <T extends BaseInfo> long getLinkVisualOssCloudGoodsList(String accessToken, Type type,
                                                                    JAResultListener<Integer, T> listener) {
        String requestUrl = VRCamOpenApi.getHostName() + "/NewAppApi/LinkVisualApi/getGoodsListLkv";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        params.put("language", LanguageUtil.getCloudLanguage());
        params.put("start", 0);
        params.put("count", 999);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(requestUrl);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * eseeIds is one string sent under eseeids; the token comes from UserCache and the language
     * from getCloudLanguage under goodsLanguage.
     */
    @Override
    public <T extends BaseInfo> long getFreeCloudGoods(String eseeIds, Type type, JAResultListener<Integer, T> listener) {
        String requestUrl = VRCamOpenApi.getHostName() + "/NewAppApi/OssCloudGoods/getFreeCloudGoods";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", UserCache.getInstance().getAccessToken());
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        params.put("goodsLanguage", LanguageUtil.getCloudLanguage());
        params.put("eseeids", eseeIds);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(requestUrl);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * deviceType is sent as speType and activityCode as promoType. Neither has a null or empty
     * check, so a null deviceType is put into the map as-is.
     */
    @Override
    public <T extends BaseInfo> long createFreeCloudService(int goodsId, String eseeid, String channel, String
            deviceType, int activityCode, Type type, JAResultListener<Integer, T> listener) {
        String requestUrl = VRCamOpenApi.getHostName() + "/NewAppApi/OssCloudGoods/createFreeCloudService";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", UserCache.getInstance().getAccessToken());
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        params.put("goodsId", goodsId);
        params.put("eseeid", eseeid);
        params.put("channel", channel);
        params.put("speType", deviceType);
        params.put("promoType", activityCode);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(requestUrl);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * Posts to activityDetailGet with the token from UserCache, the cloud language, and the device
     * ids string under eseeids, alongside the two activity fields.
     */
    @Override
    public <T extends BaseInfo> long getActiveDetail(String activityType, int activityCode, String deviceIds, Type type, JAResultListener<Integer, T> listener) {
        String requestUrl = VRCamOpenApi.getHostName() + "/NewAppApi/OssCloudGoods/activityDetailGet";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", UserCache.getInstance().getAccessToken());
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        params.put("language", LanguageUtil.getCloudLanguage());
        params.put("activityCode", activityType);
        params.put("activityType", activityCode);
        params.put("eseeids", deviceIds);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(requestUrl);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * Sends eseeIds under the singular key eseeid, together with channel, speType and the activity
     * fields. The token comes from UserCache.
     */
    @Override
    public <T extends BaseInfo> long activityParticipate(String activityType, String eseeIds, String channel,
                                                         String speType, int activityCode, Type type, JAResultListener<Integer, T> listener) {
        String requestUrl = VRCamOpenApi.getHostName() + "/NewAppApi/OssCloudGoods/activityParticipate";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", UserCache.getInstance().getAccessToken());
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        params.put("activityCode", activityType);
        params.put("eseeid", eseeIds);
        params.put("channel", channel);
        params.put("speType", speType);
        params.put("promoType", activityCode);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(requestUrl);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }

    /**
     * The deviceList string goes under the key deviceInfoList, with the caller's token and the
     * bundle.
     */
    @Override
    public <T extends BaseInfo> long checkDeviceShowBuyEntry(String accessToken, String deviceList, Type type, JAResultListener<Integer, T> listener) {
        String requestUrl = VRCamOpenApi.getHostName() + "/NewAppApi/OssCloudGoods/checkDeviceShowBuyEntry";
        Map<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("appBundle", VRCamOpenApi.REAL_APP_BUNDLE);
        params.put("deviceInfoList", deviceList);
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(requestUrl);
        jaRequestBuild.setEntity(params);
        return doCall(CLIENT_TAG, jaRequestBuild.build(), type, listener);
    }
}
