/*
 * Drives one Google Play in-app purchase at a time through the Play Billing client: connect, query
 * the product (falling back to the older SKU query), open the purchase screen, then report the
 * outcome once to a listener on the main thread. The state field records which step was waiting
 * when a connection was started, so onBillingSetupFinished can resume that step or report its
 * failure. After a successful purchase, order requests stored locally under the same purchase
 * token are sent to the server for verification, and records the server acknowledges are deleted.
 * handlePurchase and queryPendingPurchase manage that Room-backed store per user and drop entries
 * older than three days. init must run before the purchase and store methods, because it creates
 * the DAO and the billing client.
 */
package com.bravora.modulemain.helper.google;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>文件描述：谷歌支付帮助类</p>
 */
public class GooglePayHelper implements BillingClientStateListener,
        ProductDetailsResponseListener, PurchasesUpdatedListener {

    private static final String LOG_TAG = "GooglePlayHelper";

    /**
     * Set by queryProductAndBuy and cleared by paySuccess or payFailed right after their callback,
     * so each registered listener hears at most one result.
     */
    private OnGooglePayListener mListener;

    private GooglePayDao mGooglePayDao;

    /**
     * Holds the step to resume, or to name as the failed scene, once startConnection reports back;
     * a successful connection resets it to STATE_NULL.
     */
    private int state;
    /**
     * With STATE_NULL nothing is waiting on the connection, so a failed connection made from init
     * reports nothing to a listener.
     */
    private static final int STATE_NULL = 0;
    private static final int STATE_QUERY = 1;
    private static final int STATE_BUY = 2;
    private static final int STATE_CONSUME = 3;

    // 上下文
    private Activity mActivity = null;

    // 连接谷歌BillingClient
    private BillingClient billingClient = null;
    // 谷歌连接状态
    private boolean isBillingClientConnection;

    // 查询支付用的ID
    private String mProductId = "";

    // 查询谷歌商品详情
    private List<QueryProductDetailsParams.Product> mProductList = new ArrayList<>();

    // 商品数据接口改动，这里兼容新版和旧版
    private List<ProductDetails> productDetailsList = null;
    /**
     * launchBillingFlow uses productDetailsList when it is non-empty, and only otherwise uses
     * skuDetailsList.
     */
    private List<SkuDetails> skuDetailsList = null;

    // 需要消耗的token
    private String mConsumeToken = "";

    /**
     * 错误场景：签名
     */
    public static final int ERROR_SCENE_SIGN = 1;
    /**
     * 错误场景：查询商品
     */
    public static final int ERROR_SCENE_QUERY_PRODUCT = 2;
    /**
     * 错误场景：支付
     */
    public static final int ERROR_SCENE_PAY = 3;
    /**
     * 错误场景：验证支付订单
     */
    public static final int ERROR_SCENE_VERIFY_PAY_ORDER = 4;

    /**
     * 错误码：谷歌接口无数据
     */
    public static final int ERROR_QUERY_PRODUCT_EMPTY = 97;
    // 谷歌支付结果：购买列表为空
    public static final int ERROR_PURCHASE_LIST_EMPTY = 98;
    // 内部参数不正常
    public static final int ERROR_ILLEGAL_PARAMS = 99;

    private GooglePayHelper() {

    }

    /**
     * The holder class is initialized by the JVM on the first call, so the single instance is
     * created lazily and only once.
     */
    public static GooglePayHelper getInstance() {
        return GooglePayHelperHolder.INSTANCE;
    }

    /**
     * enablePendingPurchases lets the client deliver purchases that are still pending; passing
     * this to setListener routes every purchase result to onPurchasesUpdated.
     */
    public void init(Context context) {
        mGooglePayDao = GooglePayDB.instance(context).googlePayDao();
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        state = STATE_NULL;
        startConnection();
    }

    private void startConnection() {
        billingClient.startConnection(this);
    }

    /**
     * Example: queryProductAndBuy while disconnected sets STATE_QUERY and calls startConnection;
     * when the connection succeeds, this resumes with queryProductDetailsAsync and then clears the
     * state.
     */
    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            log("BillingClient已连接");
            isBillingClientConnection = true;
            if (state == STATE_QUERY) {
                queryProductDetailsAsync();
            } else if (state == STATE_BUY) {
                launchBillingFlow();
            }
            // Runs after the resumed step has been started, so a STATE_BUY that launchBillingFlow
            // sets synchronously is also reset here.
            state = STATE_NULL;
        } else {
            logFailMsg("BillClient连接失败", billingResult);
            isBillingClientConnection = false;
            // On failure, state is kept, and payFailed maps STATE_QUERY to the query scene and any
            // other state to the pay scene.
            if (state != STATE_NULL) {
                payFailed(state, billingResult.getResponseCode(), billingResult.getDebugMessage());
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // The next queryProductAndBuy or consumeAsync sees false here and reconnects before doing
        // its work.
        isBillingClientConnection = false;
    }

    /**
     * 谷歌支付第一步：查询商品
     * @param productId 商品ID
     */
    public void queryProductAndBuy(@NonNull Activity activity, String productId,
                                   OnGooglePayListener listener) {
        // The activity and product id are stored before the empty check; an empty id returns
        // without calling the new listener.
        mActivity = activity;
        mProductId = productId;
        if (TextUtils.isEmpty(productId)) {
            log("传入的商品ID为空");
            return;
        }
        mListener = listener;
        mProductList.clear();
        // Exactly one product, typed INAPP (one-time product), is queried; the list is cleared
        // first so earlier ids don't carry over.
        mProductList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build());
        // Set before connecting so that onBillingSetupFinished knows to continue with the product
        // query.
        state = STATE_QUERY;
        if (!isBillingClientConnection) {
            startConnection();
        } else {
            queryProductDetailsAsync();
        }
    }

    private void queryProductDetailsAsync() {
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(mProductList)
                .build();
        // The result comes back to onProductDetailsResponse, because this class is passed as the
        // response listener.
        billingClient.queryProductDetailsAsync(params, this);
    }

    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                         @NonNull List<ProductDetails> productDetails) {
        int errorCode = billingResult.getResponseCode();
        if (errorCode == BillingClient.BillingResponseCode.OK) {
            log("查询谷歌商品成功");
            this.productDetailsList = productDetails;
            // On OK, launchBillingFlow runs straight away, so query and launch form one step for
            // the caller.
            launchBillingFlow();
        } else if (errorCode == -2) {
            // 新版api不支持时改为旧版api查询
            queryProductDetailByOldApi();
        } else {
            logFailMsg("查询谷歌商品失败", billingResult);
            payFailed(STATE_QUERY, errorCode, billingResult.getDebugMessage());
        }

    }

    /**
     * Fallback query with the SkuDetails API for the same single mProductId; it ends the same way,
     * in launchBillingFlow or payFailed with STATE_QUERY.
     */
    private void queryProductDetailByOldApi() {
        List<String> productIds = new ArrayList<>();
        productIds.add(mProductId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(productIds).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                             @Nullable List<SkuDetails> skuDetailsList) {
                int errorCode = billingResult.getResponseCode();
                if (errorCode == BillingClient.BillingResponseCode.OK) {
                    log("旧版API查询谷歌商品成功");
                    // The qualified name is needed because the callback parameter shadows the
                    // field of the same name.
                    GooglePayHelper.this.skuDetailsList = skuDetailsList;
                    launchBillingFlow();
                } else {
                    logFailMsg("旧版API查询谷歌商品失败", billingResult);
                    payFailed(STATE_QUERY, errorCode, billingResult.getDebugMessage());
                }
            }
        });
    }

    /**
     * 谷歌支付第二步：启动支付流程
     */
    private void launchBillingFlow() {
        BillingFlowParams params = null;
        // Every returned ProductDetails becomes one ProductDetailsParams entry in the flow.
        if (productDetailsList != null && !productDetailsList.isEmpty()) {
            // 新版支付
            List<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();
            for (int i = 0; i < productDetailsList.size(); i++) {
                paramsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetailsList.get(i))
                        .build());
            }
            params = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(paramsList)
                    .build();
        } else if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
            // 旧版支付
            params = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetailsList.get(0))
                    .build();
        }
        // params stays null when both lists are null or empty, for example an OK query that
        // returns no products; this is reported as a query failure with ERROR_QUERY_PRODUCT_EMPTY.
        if (params == null) {
            log("商品信息为空");
            payFailed(STATE_QUERY, ERROR_QUERY_PRODUCT_EMPTY, "query product is empty");
            return;
        }
        // Set before launching, so a failure from here on is reported under the pay scene.
        state = STATE_BUY;
        // The returned result only says whether the purchase screen opened; the purchase outcome
        // arrives later in onPurchasesUpdated.
        BillingResult billingResult = billingClient.launchBillingFlow(mActivity, params);
        int errorCode = billingResult.getResponseCode();
        if (errorCode == BillingClient.BillingResponseCode.OK) {
            log("打开谷歌支付成功");
        } else {
            logFailMsg("打开谷歌支付失败", billingResult);
            payFailed(STATE_BUY, errorCode, billingResult.getDebugMessage());
        }
    }


    /**
     * 谷歌支付第三步：支付结果回调
     * @param purchaseList 谷歌支付成功的数据，可能为空
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult,
                                   @Nullable List<Purchase> purchaseList) {
        int errorCode = billingResult.getResponseCode();
        if (errorCode == BillingClient.BillingResponseCode.OK) {
            // An OK code with no purchases is still treated as a failure, using
            // ERROR_PURCHASE_LIST_EMPTY.
            if (purchaseList == null || purchaseList.isEmpty()) {
                log("支付失败，未获取到订单信息");
                payFailed(STATE_BUY, ERROR_PURCHASE_LIST_EMPTY, "purchase list empty");
            } else {
                log("支付成功，" + purchaseList.get(0).toString());
                // Only the first purchase in the list is handled.
                Purchase purchase = purchaseList.get(0);
                // The database lookup runs off the main thread; a lookup exception is caught,
                // leaves the list null, and is handled like "no local records".
                ThreadUtils.runOnCacheThread(() -> {
                    List<GooglePayRequestEntity> localRequestEntityList = null;
                    try {
                        localRequestEntityList = mGooglePayDao.getGooglePayRequestData(
                                getUserId(), purchase.getPurchaseToken());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (localRequestEntityList == null || localRequestEntityList.isEmpty()) {
                        // No stored request for this user and token: the purchase goes straight to
                        // the listener as a success.
                        paySuccess(purchase);
                        return;
                    }
                    for (GooglePayRequestEntity googlePayRequestEntity: localRequestEntityList) {
                        // Each stored request for this token is sent for server verification
                        // together with the Google Play order id of the purchase.
                        verifyLocalPendingOrder(googlePayRequestEntity, purchase.getOrderId());
                    }
                });
            }
        } else {
            logFailMsg("支付失败", billingResult);
            payFailed(STATE_BUY, errorCode, billingResult.getDebugMessage());
        }
    }

    private void paySuccess(Purchase purchase) {
        // Posted to the main thread, so the listener callback runs there whichever thread produced
        // the result.
        ThreadUtils.getMainThreadHandler().post(() -> {
            if (mListener != null) {
                mListener.paySuccess(purchase);
                mListener = null;
            }
        });
    }

    private void payFailed(int state, int errorCode, String errorMessage) {
        ThreadUtils.getMainThreadHandler().post(() -> {
            if (mListener != null) {
                // Example: launchBillingFlow failing with STATE_BUY produces ERROR_SCENE_PAY, and
                // an empty product query with STATE_QUERY produces ERROR_SCENE_QUERY_PRODUCT.
                mListener.payFailed(state == STATE_QUERY ? ERROR_SCENE_QUERY_PRODUCT : ERROR_SCENE_PAY, errorCode, errorMessage);
                mListener = null;
            }
        });

    }

    /**
     * 将订单请求参数保存到本地：订单处于pending状态或要求强制保存时写入数据库
     * @param purchase 本地支付成功后的订单数据
     */
    public void handlePurchase(GooglePayRequestEntity googlePayRequestEntity,
                               Purchase purchase, boolean isNeedStore) {
        // Null inputs are ignored without storing anything.
        if (purchase == null || googlePayRequestEntity == null) {
            return;
        }
        // A non-pending purchase is stored only when isNeedStore is true; a pending purchase is
        // always stored.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
            if (!isNeedStore) {
                return;
            }
        }
        // The token and user id fill two of the three primary-key columns, and the timestamp
        // starts the three-day window used by queryPendingPurchase.
        googlePayRequestEntity.purchaseToken = purchase.getPurchaseToken();
        googlePayRequestEntity.timeStamp = System.currentTimeMillis();
        googlePayRequestEntity.userId = getUserId();
        ThreadUtils.runOnCacheThread(() -> mGooglePayDao.insert(googlePayRequestEntity));
    }

    // 查询并处理本地保存的订单，超过三天的删除，
    // 没有超过三天则执行服务端验证订单操作
    public void queryPendingPurchase() {
        // All work, including the DAO calls and the verification requests it starts, begins on a
        // background thread.
        ThreadUtils.runOnCacheThread(() -> {
            List<GooglePayRequestEntity> localRequestEntityList = mGooglePayDao.getGooglePayRequestData(getUserId());
            if (localRequestEntityList == null) {
                return;
            }
            log("本地待处理的订单列表，size=" + localRequestEntityList.size());
            Iterator<GooglePayRequestEntity> iterator = localRequestEntityList.iterator();
            while (iterator.hasNext()) {
                GooglePayRequestEntity requestItem = iterator.next();

                // Three days is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which fits in an int, so
                // the product doesn't overflow before it is compared with the long difference.
                if (System.currentTimeMillis() - requestItem.timeStamp > 3 * 24 *60 * 60 * 1000) {
                    // 超过三天，需要删除本地订单
                    iterator.remove();
                    mGooglePayDao.delete(requestItem);
                } else {
                    // No Google Play order id is known for a stored request, so an empty one is
                    // sent.
                    verifyLocalPendingOrder(requestItem, "");
                }

            }
        });
    }

    private void verifyLocalPendingOrder(GooglePayRequestEntity googlePayRequestEntity,
                                         String googlePlayOrderId) {
        // Sends the stored order id, type, product id and purchase token along with the Play order
        // id; the record is deleted only when the result code is 1 and the ack equals "643", and
        // any other outcome keeps it for a later queryPendingPurchase until it expires.
        OpenAPIManager.getInstance().getCloudController().verifyGooglePayOrder(googlePayRequestEntity.orderId,
                googlePayRequestEntity.orderType,
                googlePayRequestEntity.googleProductId,
                googlePlayOrderId,
                googlePayRequestEntity.purchaseToken,
                GooglePayResultEntity.class,
                new JAResultListener<Integer, GooglePayResultEntity>() {
                    @Override
                    public void onResultBack(Integer errorCode, GooglePayResultEntity response, IOException e) {
                        if (errorCode == 1) {
                            if (response != null && "643".equals(response.getAck())) {
                                log("处理本地订单成功，orderId：" + googlePayRequestEntity.orderId);
                                mGooglePayDao.delete(googlePayRequestEntity);
                            }
                        }
                    }
                });
    }

    private void consumeAsync(String purchaseToken) {
        // An empty token is ignored and leaves the state unchanged.
        if (TextUtils.isEmpty(purchaseToken)) {
            return;
        }
        mConsumeToken = purchaseToken;
        state = STATE_CONSUME;
        // When disconnected, this only starts a connection and returns, so no consume request is
        // sent on this call.
        if (!isBillingClientConnection) {
            startConnection();
            return;
        }
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                // The consume result is only logged; no listener is told.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    log("消费成功");
                } else {
                    logFailMsg("消费失败", billingResult);
                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Example: a token "abc-123" gives "123"; a token with no '-' gives lastIndexOf -1, so
     * substring(0) returns the whole token; no token gives "".
     */
    private String getUserId() {
        String accessToken = UserCache.getInstance().getAccessToken();
        return TextUtils.isEmpty(accessToken) ? "" : accessToken.substring(accessToken.lastIndexOf("-") + 1);
    }

    /**
     * 判断手机是否安装谷歌服务套件
     * @return 已安装为true
     */
    public boolean supportGoogleService() {
        PackageManager packageManager = ApplicationHelper.getInstance().getContext().getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the Google Play services package is
            // not installed, which maps to false.
            packageManager.getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void log(String message) {
        JALog.i(LOG_TAG, message);
    }

    private void logFailMsg(String reason, @NonNull BillingResult billingResult) {
        log(reason + ", errorCode=" + billingResult.getResponseCode() + " errorMsg=" + billingResult.getDebugMessage());
    }


    private static class GooglePayHelperHolder {
        /**
         * Created on the first getInstance call and shared by all callers for the life of the
         * process.
         */
        private static final GooglePayHelper INSTANCE = new GooglePayHelper();
    }


    /**
     * Its methods are called on the main thread, and at most one of the two is called per
     * queryProductAndBuy registration.
     */
    public interface OnGooglePayListener {

        // 支付成功
        void paySuccess(Purchase purchase);

        // 支付失败
        void payFailed(int scene, int errorCode, String failedReason);
    }
}
