/*
 * Looks up the country, region and city of the cached IP address through the public ip-api.com
 * service, at most once per seven days. All entry points pass through shouldRequest, which blocks
 * the lookup on first install, on a cache error, inside the seven-day window, when a location is
 * already cached for that address, and for loopback or private addresses. A successful response is
 * stored through IPLocationHelper, together with the request time that drives the throttle, and
 * copied into the SLS event properties. A failed or unparsable response stores nothing, so a later
 * call may try again.
 */
package com.dalvafen.modulelogin.util;

import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.log.support.IPLocationHelper;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.request.JARequestBuild;
import com.dalvafen.http.log.sls.SLSEventHelper;
import com.dalvafen.modulelogin.bean.IPLocationBean;
import com.bravora.commonutils.cache.HabitCache;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class IPLocationManager {
    private static final String TAG = "IPLocation";
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    private static final long DEFAULT_REQUEST_TIME = 7 * 24 * 60 * 60 * 1000L;

    /**
     * Unlike the no-argument updateLocationInNeed, this does not require that no request has been
     * made yet. It still passes through the seven-day throttle in shouldRequest.
     */
    public static void updateIPLocationAfterPrivacy() {
        String ipAddress = HabitCache.getIpaddr();
        if (TextUtils.isEmpty(ipAddress)) return;

        updateLocationInNeed(ipAddress);
    }

    public static void updateLocationInNeed() {
        // Acts only when the stored request time is 0, meaning no successful lookup has been
        // recorded yet.
        if (IPLocationHelper.getRequestTime() != 0) return;

        String ipAddress = HabitCache.getIpaddr();
        if (TextUtils.isEmpty(ipAddress)) return;

        updateLocationInNeed(ipAddress);
    }

    public static void updateLocationInNeed(String commonIPAddress) {
        if (!shouldRequest(commonIPAddress)) {
            return;
        }

        requestIPLocation(commonIPAddress);
    }

    private static boolean shouldRequest(String commonIPAddress) {
        if (HabitCache.isFirstInstall()) {
            JALog.d(TAG, () -> "can't request ip location: first");
            return false;
        }

        long requestTime = IPLocationHelper.getRequestTime();
        // -1 is the value IPLocationHelper returns when the stored time cannot be read.
        if (requestTime == -1) {
            JALog.d(TAG, () -> "can't request ip location: cache error");
            return false;
        }

        // For example, a lookup three days ago gives 259,200,000 ms, which is under 604,800,000,
        // so the request is skipped. After eight days it is allowed. A time of 0 skips this check.
        if (requestTime != 0 && System.currentTimeMillis() - requestTime < DEFAULT_REQUEST_TIME) {
            JALog.d(TAG, () -> "can't request ip location: time error");
            return false;
        }

        String[] locationInfo = IPLocationHelper.getIPLocationInfo(commonIPAddress);
        // An existing three-part entry with a non-empty first part counts as cached data for this
        // address.
        if (locationInfo != null
                && locationInfo.length == 3
                && !TextUtils.isEmpty(locationInfo[0])) {
            JALog.d(TAG, () -> "can't request ip location: history exist");
            return false;
        }

        if (isLocalOrPrivate(commonIPAddress)) {
            JALog.d(TAG, () -> "can't request ip location: ip isLocalOrPrivate");
            return false;
        }

        return true;
    }

    public static boolean isLocalOrPrivate(String ipAddress) {
        try {
            // For a literal address this only parses the text. A host name would trigger a DNS
            // lookup.
            InetAddress inetAddress = InetAddress.getByName(ipAddress);
            if (inetAddress.isLoopbackAddress()) {
                return true;
            }
            byte[] bytes = inetAddress.getAddress();
            if (bytes.length == 4) {
                // Java bytes are signed, so the mask is needed: without it 192 would read as -64
                // and the range tests would fail.
                int firstByte = bytes[0] & 0xFF;
                int secondByte = bytes[1] & 0xFF;

                if (firstByte == 10 ||
                        (firstByte == 172 && (secondByte >= 16 && secondByte <= 31)) ||
                        (firstByte == 192 && secondByte == 168)) {
                    return true;
                }
            } else if (bytes.length == 16) {
                return inetAddress.isSiteLocalAddress() || inetAddress.isLinkLocalAddress();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String getRequestUrl(String commonIPAddress) {
        StringBuilder builder = new StringBuilder();
        builder.append("http://ip-api.com/");
        builder.append("json/");
        builder.append(commonIPAddress);
        builder.append("?fields=status,message,country,regionName,city,query");
        builder.append("&lang=zh-CN");
        return builder.toString();
    }

    private static void requestIPLocation(String commonIPAddress) {
        JARequestBuild jaRequestBuild = new JARequestBuild();
        jaRequestBuild.setUrl(getRequestUrl(commonIPAddress));
        jaRequestBuild.setTag(System.currentTimeMillis());
        jaRequestBuild.setGet();
        Request request = jaRequestBuild.build();
        JAHttpManager.getInstance().doCall(JAHttpManager.ClientTag.COMMON, request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                JALog.w(TAG, "request ip location error!");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                IPLocationBean bean = null;

                try {
                    // A missing body or bad JSON leaves bean null, and the failure is only logged
                    // below.
                    bean = JsonUtils.fromJson(response.body().string(),IPLocationBean.class);
                } catch (Exception ignore) {
                }

                if (bean != null) {
                    // Only a successful lookup is cached and records the request time. After an
                    // error status no time is stored, so the next eligible call asks again.
                    if (bean.isSuccess()) {
                        JALog.i(TAG, "request ip success: " + bean.toDetailedString());
                        cacheIPApiBean(bean);
                        updateSLSCommonParams(bean);
                    } else {
                        JALog.w(TAG, "request ip location error: " + bean.getMessage());
                        // Logs the X-Rl and X-Ttl response headers for diagnosis. Nothing reads or
                        // uses them.
                        handleAPIHeader(response);
                    }
                } else {
                    JALog.w(TAG, "request ip location, but parse data error!");
                }
            }
        });
    }

    private static void cacheIPApiBean(IPLocationBean bean) {
        IPLocationHelper.insert(bean.getQuery(), bean.getCountry(), bean.getRegionName(), bean.getCity());
        // Stored after the location is inserted. This timestamp is what shouldRequest compares
        // against DEFAULT_REQUEST_TIME.
        IPLocationHelper.setRequestTime(System.currentTimeMillis());
    }

    private static void updateSLSCommonParams(IPLocationBean bean) {
        SLSEventHelper.updateSLSIPLocationProperty(bean.getCountry(), bean.getRegionName(), bean.getCity());
    }

    private static void handleAPIHeader(Response response) {
        try {
            String header_tl;
            String header_ttl;
            // The values only reach the debug log. Any exception while reading headers is
            // swallowed.
            if (response != null) {
                header_tl = response.header("X-Rl");
                header_ttl = response.header("X-Ttl");
                JALog.d(TAG, () -> "tl:" + header_tl + ",ttl:" + header_ttl);
            }
        } catch (Exception ignore) {

        }
    }
}
