/*
 * Declares the view and presenter contract for a store page that drives payment and device-binding
 * flows. The presenter starts several payment providers, verifies and uploads payment results,
 * binds devices after purchase and records analytics events. The view feeds results back into the
 * page through its loadJS* methods and reports pay, bind and trial outcomes as dialogs or flags.
 * The view also supplies three log collectors that the presenter can write to.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.os.Bundle;

import com.bradelor.moduleperson.log.CloudStoreCollector;
import com.bradelor.moduleperson.log.CloudStoreCollectorV2;
import com.bradelor.moduleperson.log.IOTStoreCollector;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.modulemain.pojo.ThirdDeviceOrderInfo;

public class CloudStoreContact {

    public interface IView extends IBaseView {
        /**
         * The three load methods switch the page to a call-data URL, a call-type URL, or a
         * numbered connection step.
         */
        void loadCallDataPage(String url);

        void loadCallTypePage(String url);

        void loadConnectPage(int step);

        void loadJSPayCall(String callParam);

        void loadJSPayUpload(String source, int payType, int status, String orderID, String msg);

        void loadJSPayFailed(String handlerInfo);

        void loadJSPayFailedMsg(String msg);

        /**
         * Overload of loadJSPayFailed that takes the source, status and message separately instead
         * of a single handler string.
         */
        void loadJSPayFailed(String source, int status, String message);

        /**
         * Delivers a completed purchase with both the provider order id and the app's own order
         * id, plus the JS handler that should receive it.
         */
        void loadGooglePayResult(String orderId, int jsHandler, String jaOrderId, int payType);

        void showPayResult(int result);

        void showBindCloudResult(boolean result);

        void showLoading();

        void dismissLoading();

        void dismissPayResultDialog();

        void setPayResult(boolean result);

        void trialCloudStatus(boolean result, String errorMsg, int cloudStatus);

        /**
         * The dialog type selects which alert to show, and the handler and parameters are kept so
         * the page can be answered once the user chooses.
         */
        void showAlertDialog(int jsHandler, String callParam, int dialogType);

        void notifyVNDeviceLivePayResult();

        void showBindFailureRetry();

        CloudStoreCollector getLogger();

        CloudStoreCollectorV2 getCloudStoreLogger();

        IOTStoreCollector getIOTStoreLogger();
    }

    public interface Presenter extends IBasePresenter<IView> {

        void setArguments(Bundle arguments);

        void setOrderResult(int result);

        void checkShouldShowPayResult();

        void verifyWeChatPay();

        void verifyWeChatPayByH5();

        void getDeviceModel(String city, int payType);

        void handleBindDevice(String olCountry, String oldCity);

        void handleBindAIDevice(String olState, String oldCity);

        void connectDevice(String text, int payType);

        void evocateEasyWeChatPay(String url, String openId, String nonce, String prepay, String sign);

        void evocateToWeChat();

        void evocateWeChat(String appId, String packageValue);

        void evocateAliPay(String appId, String packageValue);

        boolean isAlipayInstalled();

        void getCacheDeviceType();

        void evocateGooglePay(String productId);

        void uploadPayInfo(int paySource, int payStatus, String orderId, String productId);

        void cloudBuriedPoint(String type);

        /**
         * Overload that adds the trial time and service state to the event type, with the service
         * state passed as an int.
         */
        void cloudBuriedPoint(String eventType, int trialTime, int isService);

        void requestPaySign(String url, int paySource, int payStatus, String orderId, String productId, String sign);

        void gotoDetectionAlarmActivity(String url, int paySource);

        void gotoCloudService();

        /**
         * Takes the service state as a boolean, unlike cloudBuriedPoint and recordLogAndUpload,
         * which take it as an int.
         */
        void handleTrialDevice(String eventType, int trialTime, boolean isService);

        boolean isNvrDevice();

        void recordLogAndUpload(String eventType, String tag, int trialTime, int isService);

        /**
         * Third-party device orders have their own pay path, backed by separate URL-based launch
         * methods for two providers.
         */
        void thirdDevicePay(ThirdDeviceOrderInfo thirdDeviceOrderInfo);

        void evocateWeChatPayThird(String url, int paySource);

        void evocateAliPayThird(String url, int paySource);

        String getLteExtraParam();

    }

    /**
     * These three constants hold the distinct values 0, 1 and 2 and sit in the contract class
     * itself, outside both interfaces, so the view and presenter can share them as pay-result
     * codes.
     */
    public static final int PAY_RESULT_WECHATPAY = 0;
    public static final int PAY_RESULT_EASY_WECHATPAY = 1;
    public static final int PAY_RESULT_EASY_ALIPAY = 2;
}
