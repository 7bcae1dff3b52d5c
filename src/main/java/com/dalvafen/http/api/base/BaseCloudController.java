/*
 * Declares the abstract cloud-service operations a concrete controller must supply, on top of
 * BaseAPI's shared request and callback helpers. Most methods take request fields, a Gson target
 * Type and a JAResultListener<Integer, T>, and return a long. An implementation that routes
 * through BaseAPI.doCall would return JAHttpManager's value and report BaseAPI's status codes. The
 * storage methods instead return an OSS SDK OSSAsyncTask and deliver raw SDK results or string
 * lists. Several operations come in overload pairs that take either a StsChannelInfo or a
 * TokenInfo object.
 */
package com.dalvafen.http.api.base;

import android.content.Context;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.dalvafen.http.pojo.cloud.TokenInfo;

import java.lang.reflect.Type;
import java.util.List;

public abstract class BaseCloudController extends BaseAPI {

    /**
     * Four strings are the only request inputs; resultInfoType picks which BaseInfo subclass the
     * body becomes if the implementation uses BaseAPI's parsing.
     */
    public abstract <T extends BaseInfo> long getStsToken(String userId, String deviceId, String channel, String ossBucket,
                                                          Type resultInfoType, JAResultListener<Integer, T> listener);

    /**
     * Returns a String directly rather than through a listener, unlike most methods here; the
     * TokenInfo overload follows.
     */
    public abstract String getVideoSpanShot(Context context, StsChannelInfo stsChannelInfo, String userId);

    /**
     * A literal null as the second argument matches both overloads and will not compile, so cast
     * it to StsChannelInfo or TokenInfo.
     */
    public abstract String getVideoSpanShot(Context context, TokenInfo tokenInfo, String userId);

    public abstract <T extends BaseInfo> long cloudBind(String userId, String deviceId, String channel, Type resultInfoType,
                                                        JAResultListener<Integer, T> listener);

    /**
     * Takes an extra token string that cloudBind does not, so the two calls are not
     * interchangeable.
     */
    public abstract <T extends BaseInfo> long cloudUnBind(String userId, String deviceId, String channel, String token,
                                                          Type resultInfoType, JAResultListener<Integer, T> listener);

    /**
     * The channel parameter is named channelNo here but channel in the bind methods; isOpen is the
     * only boolean input among these operations.
     */
    public abstract <T extends BaseInfo> long operate(String userId, String deviceId, String channelNo, boolean isOpen, Type resultInfoType,
                                      JAResultListener<Integer, T> listener);

    /**
     * orderId is an int here, while most order-related methods take String identifiers.
     */
    public abstract <T extends BaseInfo> long getOrderInfo(int orderId, Type resultInfoType, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getOrderCountIsSet(String deviceId, Type resultInfoType, JAResultListener<Integer, T> listener);

    /**
     * This overload and the next differ only in their second parameter, String versus
     * List<String>, so a literal null there is ambiguous and needs a cast.
     */
    public abstract <T extends BaseInfo> long getCloudStatus(String deviceId, String deviceToken, Type resultInfoType,
                                                             JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getCloudStatus(String deviceId, List<String> channelList, Type resultInfoType,
                                                             JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getCloudTrialStatus(String deviceId, String userId, Type resultInfoType,
                                                                  JAResultListener<Integer, T> listener);

    /**
     * Takes no request fields, so any user or device context has to come from the implementation
     * itself.
     */
    public abstract <T extends BaseInfo> long getUnpaidOrderList(Type resultInfoType, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getCloudList(String userId, String channel, Type resultInfoType,
                                                           JAResultListener<Integer, T> listener);

    /**
     * userId is an int here, although most methods take it as a String; the int type is separate
     * from resultInfoType.
     */
    public abstract <T extends BaseInfo> long getUserContract(int userId, int type, Type resultInfoType, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getGoodsList(String channelNo, Type resultInfoType, JAResultListener<Integer, T> listener);

    /**
     * Unlike getFreeCloudGoods below, this takes no channel, only the result type and listener.
     */
    public abstract <T extends BaseInfo> long getFreeGoods(Type resultInfoType, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getFreeCloudGoods(String channelNo, Type resultInfoType, JAResultListener<Integer, T> listener);

    /**
     * Mixes two int fields, nt and payChannel, among strings; three adjacent String parameters
     * mean a swapped argument still compiles.
     */
    public abstract <T extends BaseInfo> long createFreeCloudService(int nt, String channelNo, String userId,
                                                                     String equipType, int payChannel, Type resultInfoType,
                                                                     JAResultListener<Integer, T> listener);

    /**
     * trialPeriod is passed as a String, not a number.
     */
    public abstract <T extends BaseInfo> long trialDevice(String channelNo, String userId, String trialPeriod,
                                                          Type resultInfoType, JAResultListener<Integer, T> listener);

    /**
     * This method and the next two share the same parameter list, so a caller can switch among
     * them without changing arguments.
     */
    public abstract <T extends BaseInfo> long getPaySignOrder(String deviceId, int goodsId, int isEs, String paySource,
                                                              Type resultInfoType,
                                                              JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getPaySignOrder4G(String deviceId, int goodsId, int isEs, String paySource,
                                                                Type resultInfoType,
                                                                JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getPaySignOrderAli(String deviceId, int goodsId, int isEs, String paySource,
                                                                 Type resultInfoType,
                                                                 JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getGoodsInfo(String channelNo, int goodsId,
                                           Type resultInfoType, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getGoodsPrice(String channelNo, int goodsId, int validDays,
                                                            Type resultInfoType, JAResultListener<Integer, T> listener);

    /**
     * Has the longest field list here: four strings, including locale and token, and two ints.
     */
    public abstract <T extends BaseInfo> long getRenewOrder(String deviceId, String userId, int goodsId, int validDays,
                                                            String locale, String token,
                                                            Type resultInfoType, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getZeroPay(String deviceId, String userId, String locale,
                                                         Type resultInfoType, JAResultListener<Integer, T> listener);

    /**
     * type is an int request field, separate from the Gson resultInfoType.
     */
    public abstract <T extends BaseInfo> long applyStopContract(String userId, String contractNo,
                                        String reason, int type,
                                        Type resultInfoType, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long executePaypalOrder(String orderId, String paymentId, String token,
                                                                 Type resultInfoType, JAResultListener<Integer, T> listener);

    /**
     * Takes two int fields, goodsId and payType, after two strings, unlike executePaypalOrder,
     * which takes only strings.
     */
    public abstract <T extends BaseInfo> long executeStripePay(String orderSn, String paymentId, int goodsId, int payType,
                                                               Type resultInfoType, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getActiveDetail(String channelNo, int type, String userId,
                                                              Type resultInfoType,
                                                              JAResultListener<Integer, T> listener);

    /**
     * Takes four strings and an int; all the leading identifiers are Strings, so their order is
     * not checked by the compiler.
     */
    public abstract <T extends BaseInfo> long activityParticipate(String channelNo, String userId, String activityId,
                                                                  String deviceId, int type,
                                                                  Type resultInfoType,
                                                                  JAResultListener<Integer, T> listener);

    /**
     * Binding takes both lvUid and deviceUid, while unBindLvDevice below takes only userId and
     * lvUid.
     */
    public abstract <T extends BaseInfo> long bindLvDevice(String userId, String lvUid, String deviceUid,
                                                           Type resultInfoType, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long unBindLvDevice(String userId, String lvUid,
                                                             Type resultInfoType,
                                                             JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long checkDeviceShowBuyEntry(String userId, String deviceUid,
                                                                      Type resultInfoType,
                                                                      JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getLvTrialStatus(String userId, String uid,
                                                               Type resultInfoType,
                                                               JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getLvFreeGoods(String uid,
                                                             Type resultInfoType,
                                                             JAResultListener<Integer, T> listener);

    /**
     * goodsId is an int here, but checkLvGoodsLimit takes it as a String.
     */
    public abstract <T extends BaseInfo> long createLvFreeOrder(String userId, String uid, int goodsId,
                                                                Type resultInfoType,
                                                                JAResultListener<Integer, T> listener);

    /**
     * Takes only uid and an int type; no user id is passed.
     */
    public abstract <T extends BaseInfo> long setLvCloudStatus(String uid, int type,
                                                               Type resultInfoType,
                                                               JAResultListener<Integer, T> listener);

    /**
     * promotionUserId is an int, while the other identifiers are Strings.
     */
    public abstract <T extends BaseInfo> long addServiceByPromo(String userId, String goodsNo, int promotionUserId,
                                                                String promotionChannel, String deviceVersion,
                                                                Type resultInfoType,
                                                                JAResultListener<Integer, T> listener);

    /**
     * Parameter order differs from the rest: resultInfoType comes before the code string, so
     * positional calls must follow this order.
     */
    public abstract <T extends BaseInfo> long ratioControlAd(String activity, Type resultInfoType, String code,
                                                             JAResultListener<Integer, T> listener);

    /**
     * All three identifiers are Strings, including goodsId, which elsewhere is often an int.
     */
    public abstract <T extends BaseInfo> long checkLvGoodsLimit(String deviceId, String lvId, String goodsId,
                                         Type resultInfoType, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getAliSignOrder(String deviceId, String goodsId,
                                                              Type resultInfoType,
                                                              JAResultListener<Integer, T> listener);

    /**
     * signType is an int, while the order text and signature are Strings.
     */
    public abstract <T extends BaseInfo> long validateAliOrder(String id, String userId, String orderStr, String sign, int signType,
                                           Type resultInfoType,
                                           JAResultListener<Integer, T> listener);

    /**
     * id, orderSn and reason are all Strings, so swapped arguments compile.
     */
    public abstract <T extends BaseInfo> long cancelOrder(String id, String orderSn, String reason,
                                      Type resultInfoType, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getGooglePaySignOrder(String deviceId, String goodsId, String uid,
                                           Type resultInfoType, JAResultListener<Integer, T> listener);

    /**
     * Takes three Strings in the order deviceUid, channel, userId, which differs from other
     * methods that put userId first.
     */
    public abstract <T extends BaseInfo> long deviceCanBuyOssCloud(String deviceUid, String channel, String userId,
                                                                   Type resultInfoType, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getOssCloudGoodsList(String deviceUid,
                                                                   Type resultInfoType, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getStripeKey(String deviceUid, String channel,
                                           Type resultInfoType, JAResultListener<Integer, T> listener);

    /**
     * orderSn comes before userId here.
     */
    public abstract <T extends BaseInfo> long queryWeChatOrder(String orderSn, String userId,
                                                               Type resultInfoType,
                                                               JAResultListener<Integer, T> listener);

    /**
     * Parameter names use underscores, but callers pass arguments by position as usual.
     */
    public abstract <T extends BaseInfo> long getWeChatSignOrder(String device_id, String goods_id,
                                                                 Type resultInfoType,
                                                                 JAResultListener<Integer, T> listener);

    /**
     * Five String inputs in a row, so the compiler cannot catch a misordered call.
     */
    public abstract <T extends BaseInfo> long verifyGooglePayOrder(String product_id, String order_sn, String purchase_data, String signature,
                                               String user_id,
                                               Type resultInfoType, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getPaypalToken(String device_id, String goods_id,
                                                             Type resultInfoType, JAResultListener<Integer, T> listener);
    //link_visual ossCloud
    public abstract <T extends BaseInfo> long getLinkVisualCloudServiceList(Type resultInfoType, JAResultListener<Integer, T> listener);

    /**
     * Takes a single product_id String besides the result type and listener.
     */
    public abstract <T extends BaseInfo> long getLinkVisualOssCloudGoodsList(String product_id,
                                                                             Type resultInfoType, JAResultListener<Integer, T> listener);

    /**
     * goods_id is an int, and device_id is a String.
     */
    public abstract <T extends BaseInfo> long getLinkVisualSignOrder(String device_id, int goods_id,
                                                                     Type resultInfoType, JAResultListener<Integer, T> listener);

    /**
     * md5Sign is a caller-supplied String, and equipType is an int.
     */
    public abstract <T extends BaseInfo> long queryLinkVisualOrder(String orderSn, String md5Sign, int equipType,
                                                                   Type resultInfoType,
                                                                   JAResultListener<Integer, T> listener);

    /**
     * Returns the OSS SDK task, which the caller can use to cancel or wait on the request; the
     * listener receives a List<String> instead of a BaseInfo.
     */
    public abstract OSSAsyncTask getCatalog(Context context, StsChannelInfo stsChannelInfo, String deviceId,
                                            final JAResultListener<Integer, List<String>> listener);

    /**
     * A literal null credential is ambiguous between this overload and the previous one.
     */
    public abstract OSSAsyncTask getCatalog(Context context, TokenInfo tokenInfoData, String diskId,
                                            final JAResultListener<Integer, List<String>> listener);

    /**
     * The two getVideoIndex overloads differ in length, since the TokenInfo one adds a bucket, so
     * a null credential does not clash.
     */
    public abstract OSSAsyncTask getVideoIndex(Context context, StsChannelInfo stsChannelInfo, String deviceId, String date, String videoPath,
                                               final JAResultListener<Integer, GetObjectResult> listener);

    public abstract OSSAsyncTask getVideoIndex(Context context, TokenInfo tokenInfoData, String diskId, String bucket, String date,
                                               String videoPath,
                                               final JAResultListener<Integer, GetObjectResult> listener);

    /**
     * Both getVideoInfo overloads take seven arguments, so a null second argument needs a cast;
     * the listener receives an SDK ListObjectsResult.
     */
    public abstract OSSAsyncTask getVideoInfo(Context context, StsChannelInfo stsChannelInfo, String userId, String deviceId, String bucket,
                                              String date,
                                              final JAResultListener<Integer, ListObjectsResult> listener);

    /**
     * Here the third and fifth strings are diskId and prefix, where the StsChannelInfo overload
     * has userId and bucket.
     */
    public abstract OSSAsyncTask getVideoInfo(Context context, TokenInfo tokenInfoData, String diskId, String bucket, String prefix,
                                              String date,
                                              final JAResultListener<Integer, ListObjectsResult> listener);
    // vn cloud
    public abstract <T extends BaseInfo> long getVNCloudServiceList(Type resultInfoType, JAResultListener<Integer, T> listener);

    /**
     * saleNo is an int.
     */
    public abstract <T extends BaseInfo> long getVNOrderDetail(int saleNo, Type resultInfoType, JAResultListener<Integer, T> listener);

    /**
     * id and user_id are Strings around an int goods_id.
     */
    public abstract <T extends BaseInfo> long getVNSignOrder(String id, int goods_id, String user_id,
                                                             Type resultInfoType,
                                                             JAResultListener<Integer, T> listener);

    /**
     * goods_id is an int placed after two Strings.
     */
    public abstract <T extends BaseInfo> long queryVNOrder(String deviceId, String orderSn, int goods_id,
                                                           Type resultInfoType,
                                                           JAResultListener<Integer, T> listener);
    
    /**
     * appID is a boxed Integer, so callers may pass null, unlike the int fields elsewhere.
     */
    public abstract <T extends BaseInfo> long customApp(String deviceId, Integer appID, String channel,
                                                        Type resultInfoType,
                                                        JAResultListener<Integer, T> listener);
    // Visual oss cloud
    public abstract <T extends BaseInfo> long getVNVisualOssCloudGoodsList(String deviceId,
                                                                           Type resultInfoType,
                                                                           JAResultListener<Integer, T> listener);

}
