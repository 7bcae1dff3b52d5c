/*
 * Interact-placement base that logs each stage of an ad's life. performPreLoad stamps the request
 * time and a new request id. performLoaded and performShown notify the listener and upload elapsed
 * times and the log collector, and performClick, performFailed and performDismiss close out the
 * cycle. After every collector upload, a new collector is built with the current request id, so
 * each event is sent on its own collector. load and show are empty here, so a subclass must call
 * these perform methods from its platform callbacks.
 */
package com.dalvafen.modulelogin.ad.placement.interact;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.ad.IADPlatform;
import com.dalvafen.http.log.collector.ADLogger;
import com.dalvafen.http.log.collector.ADTimeLogger;
import com.dalvafen.modulelogin.ad.placement.BaseAD;
import com.dalvafen.modulelogin.ad.rule.CommonADRule;
import com.dalvafen.modulelogin.ad.rule.CommonInteractRule;

public class BaseInteractAD extends BaseAD implements IAD {

    private static final String TAG = BaseInteractAD.class.getSimpleName();

    private long mRequestTime;
    private long mResultTime;
    /**
     * Field initialisers run after the super constructor, so this id exists before the constructor
     * body calls createLogger. It is replaced on each performPreLoad.
     */
    private String mRequestId = requestId();

    public BaseInteractAD(Context context, IADPlatform platform) {
        super(context, platform);
        // Replaces the collector built by BaseAD with one that also carries the request id.
        createLogger();
        mRule = new CommonInteractRule(this);
    }

    @Override
    public boolean allowLoad() {
        // A refused load is reported to the listener as a failure before false is returned.
        // Otherwise the inherited default check decides.
        if (!mRule.allow()) {
            JALog.d(TAG, () -> "【 互动不允许加载 】");
            if (mListener != null) {
                mListener.onAdFailed(false, "不允许加载");
            }
            return false;
        }
        return super.allowLoad();
    }

    @Override
    public boolean allowShow() {
        if (!mRule.allowShow()) {
            JALog.d(TAG, () -> "【 互动不允许展示 】");
            if (mListener != null) {
                mListener.onAdFailed(false, "不允许展示");
            }
            return false;
        }
        return super.allowShow();
    }

    @Override
    protected int getAdTypeLog() {
        return IADPlatform.AdType.INTERACT.getAdType();
    }

    @Override
    public ADTYPE getAdType() {
        return ADTYPE.DEV_INTERACT;
    }

    protected int getPosition() {
        return 8;
    }

    @Override
    public void load() {

    }

    private void createLogger() {
        mADLogCollector = new ADLogger(getPosition());
        mADLogCollector.adId(mRequestId);
        mADLogCollector.adType(getAdTypeLog());
        mADLogCollector.type(mPlatform.getLogTye());
        mADLogCollector.Area(0);
    }

    private void uploadAdTimeLogger(long duration, int type) {
        ADTimeLogger timeLogger = new ADTimeLogger();
        timeLogger.adType(getAdTypeLog());
        timeLogger.type(mPlatform.getLogTye());
        timeLogger.adId(mRequestId);
        timeLogger.adDuration((int) duration);
        timeLogger.durationType(type);
        timeLogger.upload();
    }

    protected void performPreLoad() {
        mRequestTime = System.currentTimeMillis();
        mRequestId = requestId();
        CommonADRule.performASplashShown(getAdType());
    }

    protected void performLoaded(boolean listener) {
        mResultTime = System.currentTimeMillis();
        if (listener && mListener != null) {
            mListener.onAdReady();
        }

        // Duration type 1 runs from request to loaded: a request at 1000 ms and a load at 1800 ms
        // uploads 800. The request time is then cleared, so a repeated loaded callback sends no
        // second duration.
        if (mRequestTime > 0) {
            uploadAdTimeLogger(System.currentTimeMillis() - mRequestTime, 1);
        }
        mRequestTime = 0;
        mADLogCollector.load(false);
        mADLogCollector.upload();
        createLogger();
    }

    @Override
    public void show() {

    }

    protected void performLoading(String url, String click) {
        if (mListener != null) {
            mListener.onAdLoading(url, click);
        }
    }

    protected void performAttachView(View view, ViewGroup.LayoutParams layoutParams) {
        if (mListener != null) {
            mListener.onAttachView(view, layoutParams);
        }
    }

    protected void performShown(boolean listener) {
        if (listener && mListener != null) {
            mListener.onAdShow(false);
        }
        // Duration type 2 runs from loaded to shown. Clearing the result time keeps a second show
        // from reporting it again.
        if (mResultTime > 0) {
            uploadAdTimeLogger(System.currentTimeMillis() - mResultTime, 2);
        }
        mResultTime = 0;
        mADLogCollector.show(false);
        mADLogCollector.upload();
        createLogger();
    }

    protected void performClick(boolean listener, String click) {
        if (listener && mListener != null) {
            mListener.onAdClick(click);
        }
        mADLogCollector.show(false);
        mADLogCollector.click();
        mADLogCollector.skipUrl(click);
        mADLogCollector.upload();
        createLogger();
    }

    protected void performFailed(boolean listener, String msg) {
        if (listener && mListener != null) {
            mListener.onAdFailed(false, msg);
        }
        // The listener gets the message as passed, but the collector never receives null.
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }
        mADLogCollector.error(false, msg);
        mADLogCollector.upload();
        createLogger();
    }

    protected void performDismiss(boolean listener) {
        if (listener && mListener != null) {
            mListener.onAdDismissed();
        }
        // Clearing both times means a show after dismissal, with no new load, uploads no
        // durations.
        mResultTime = 0;
        mRequestTime = 0;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
