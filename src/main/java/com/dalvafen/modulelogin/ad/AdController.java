/*
 * Loads and shows a single alarm native ad inside a container supplied by the caller. A load call
 * first gets a fresh ad instance from ADService and creates it. Then, on the main thread, it
 * either shows an ad that is already ready, or attaches a listener, sets small-style extra
 * parameters and starts a load. The listener built by obtainEvent places the ad's view into the
 * container, shows the ad once it is ready, passes ready and failure events to an optional
 * AdLoaderListener, and records a shut time on dismissal. destroy empties the container, destroys
 * the ad and drops the context, so any later load call returns early.
 */
package com.dalvafen.modulelogin.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.bussiness.ad.AdListener;
import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.ad.SimpleAdListener;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.utils.ViewUtil;

import java.util.HashMap;
import java.util.Map;

public class AdController {

    /**
     * Keys of the extra parameter map handed to the ad before it loads.
     */
    private static final String NATIVE_AD_PLACE = "nativeAdPlace";
    private static final String NATIVE_AD_STYLE = "nativeAdStyle";

    /**
     * Style values for the native ad style key; handlerNativeAd passes only the small style.
     */
    private static final Integer NATIVE_AD_STYLE_SMALL = 0;
    private static final Integer NATIVE_AD_STYLE_NORMAL = 1;

    private String TAG = AdController.class.getSimpleName();

    /**
     * destroy sets this to null, and restoreNativeAd checks it, so a destroyed controller refuses
     * new loads.
     */
    private Context mContext;

    private IAD mNativeAd;

    private AdLoaderListener mListener;

    private ViewGroup mContainer;

    public AdController(Context context) {
        mContext = context;
    }

    /**
     * Removes the ad view first, then destroys and releases the ad; clearing mContext makes any
     * later loadAndShowNativeAd stop at restoreNativeAd.
     */
    public void destroy() {
        log("ad controller destroy ..");
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        if (mNativeAd != null) {
            mNativeAd.onDestroy();
            mNativeAd = null;
        }
        mContext = null;
        mContainer = null;
    }


    /**
     * Returns false when the controller was destroyed or ADService gives no instance; in both
     * cases mContainer is left as it was. On success the new instance replaces mNativeAd and the
     * container is kept for onAttachView.
     */
    private boolean restoreNativeAd(ViewGroup container) {
        if (mContext == null) {
            return false;
        }
        mNativeAd = ADService.obtain(mContext, ADTYPE.ALARM_NATIVE);
        if (mNativeAd == null) {
            return false;
        }
        mContainer = container;

        mNativeAd.onCreate(mContext, null);
        return true;
    }

    /**
     * Both branches install a fresh listener before show or load, so the attach and ready
     * callbacks reach this controller; the extra parameters are only set on the load path.
     */
    private void handlerNativeAd() {
        ViewUtil.switchMainThread(new ViewUtil.EnsureMain() {
            @Override
            public void ensureMain() {
                if (mNativeAd.isAdReady()) {
                    toast("cache native ad ..");
                    log("cache native ad ..");
                    log("show native ad..");
                    mNativeAd.setAdListener(obtainEvent());
                    mNativeAd.show();
                    return;
                }
                log("start to load native ad..");
                mNativeAd.setAdListener(obtainEvent());
                // For example, the ad receives style 0 (small) and the place flag true before load
                // is called.
                Map<String, Object> param = new HashMap<>();
                param.put(NATIVE_AD_STYLE, NATIVE_AD_STYLE_SMALL);
                param.put(NATIVE_AD_PLACE, true);
                mNativeAd.extraParam(param);
                mNativeAd.load();
            }
        });
    }

    /**
     * This overload leaves mListener untouched, so a listener stored by an earlier two-argument
     * call still receives events.
     */
    public void loadAndShowNativeAd(ViewGroup container) {
        if (!restoreNativeAd(container)) {
            log("context or alarm native ad destroy");
            return;
        }
        handlerNativeAd();
    }

    public void loadAndShowNativeAd(ViewGroup container, AdLoaderListener loaderListener) {
        if (!restoreNativeAd(container)) {
            log("context or alarm native ad destroy");
            return;
        }
        // The listener is stored only after restoreNativeAd succeeds, so a refused start keeps the
        // previous listener.
        this.mListener = loaderListener;
        handlerNativeAd();
    }

    private AdListener obtainEvent() {
        return new SimpleAdListener() {
            @Override
            public void onAttachView(Object... objects) {
                // Only the first callback argument is checked; if it is not a View, nothing is
                // attached.
                if (objects[0] instanceof View) {
                    View view = (View) objects[0];
                    ViewUtil.switchMainThread(new ViewUtil.EnsureMain() {
                        @Override
                        public void ensureMain() {
                            // Removing the current children first means the container holds only
                            // the newest ad view.
                            mContainer.removeAllViews();
                            mContainer.addView(view);
                        }
                    });
                }
            }

            @Override
            public void onAdReady() {
                // Checked because destroy may have released the ad before this callback arrives.
                if(mNativeAd != null){
                    log("show native ad..");
                    mNativeAd.show();
                }
                if (mListener != null) {
                    mListener.loaded();
                }
            }

            @Override
            public void onAdClick(String s) {
            }

            @Override
            public void onAdFailed(boolean isClose, String s) {
                if (mListener != null) {
                    // Failure is reported with error info "0" and the ad's message, whatever
                    // isClose says.
                    mListener.silence("0", s);
                }
            }

            @Override
            public void onAdDismissed() {
                if (mContainer != null) {
                    mContainer.removeAllViews();
                }
                // Stores the current time in milliseconds under the alarm native type's name in
                // the ad settings cache.
                GlobalCache.ADSetting.get(mContext).putShutTimeOf(ADTYPE.ALARM_NATIVE.getName(), System.currentTimeMillis());
            }

            @Override
            public void onAdReward() {

            }

            @Override
            public void onAdShow(boolean isClose, Object... objects) {

            }

            @Override
            public void onAdLoading(String adSource, String shade) {

            }
        };
    }

    /**
     * Passes false, so this form never shows a toast; a toast appears only when isLocal is true.
     */
    private void toast(String message) {
        toast(message, false);
    }

    private void toast(String message, boolean isLocal) {
        if (isLocal) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void log(String message) {
        JALog.d(TAG, () -> message);
    }

    public interface AdLoaderListener {
        void loaded();

        void silence(String errorInfo, String errorMsg);
    }
}
