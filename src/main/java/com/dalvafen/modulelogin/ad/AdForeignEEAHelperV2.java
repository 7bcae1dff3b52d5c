/*
 * Holds a lazily created, process-wide instance for ad consent of EEA users, plus a helper that
 * uploads a consent result through a GDPRADLogger. canRequestAd, as written here, logs and reports
 * that ads may not be requested.
 */
package com.dalvafen.modulelogin.ad;

import android.app.Activity;
import android.content.Context;

import com.nordatra.base.log.JALog;
import com.dalvafen.modulelogin.log.GDPRADLogCollector;
import com.dalvafen.modulelogin.log.GDPRADLogger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 *获取欧盟的用户信息
 */
public class AdForeignEEAHelperV2 {
    public static final String TAG = AdForeignEEAHelperV2.class.getSimpleName();

    private static volatile AdForeignEEAHelperV2 instance;
    private AtomicBoolean checkConsentInfoUpdateIsSuccess = new AtomicBoolean(false);
    private AtomicBoolean isInitConsentInfo = new AtomicBoolean(false);
    private CheckConsentListener mListener;
    private long startTime = 0L;

    private AdForeignEEAHelperV2(Context context) {
        context.getApplicationContext();
    }

    /**
     * Uses double-checked locking on the class; the volatile field means a thread that reads a
     * non-null instance sees it fully built. Only the context from the first call reaches the
     * constructor.
     */
    public static AdForeignEEAHelperV2 getInstance(Context context) {
        if (null == instance) {
            synchronized (AdForeignEEAHelperV2.class) {
                if (null == instance) {
                    instance = new AdForeignEEAHelperV2(context);
                }
                return instance;
            }
        }
        return instance;
    }

    /**
     * @return 是否可以请求广告，可以请求广告返回true，不可以请求广告返回false
     */
    public boolean canRequestAd() {
        JALog.i(TAG,"can request Ad flag is false");

        // Returns false on every call.
        return false;
    }

    /**
     * 上传反馈，失败则传递失败原因
     **/
    private static void updateGDPRResultLog(boolean success, String errorMsg, String userFeedback, long formTime) {
        GDPRADLogCollector gdprLogger = new GDPRADLogger();
        gdprLogger.status(success);
        gdprLogger.userFeedback(userFeedback);
        // The error message and elapsed time are recorded only on failure. For example, a formTime
        // 5,500 ms before now gives a time of 5, because integer division truncates.
        if (!success) {
            gdprLogger.errorMsg(errorMsg);
            gdprLogger.time((System.currentTimeMillis() - formTime) / 1000);
        }
        gdprLogger.upload();
    }

    public void checkConsentInfoUpdate(Activity context, CheckConsentListener listener) {
    }

    public void loadAndShowConsentFormIfRequired(final Activity activity) {
    }


    public interface CheckConsentListener {
        void onSuccess();
    }


}
