// Stand-in for com.analysys.AnalysysAgent (Analysys Ark analytics SDK, not served by any registry
// here). Keeps in memory everything it is given: the settings, the alias, the super properties and
// every tracked event (its name, time, the super properties and its own properties). The Analysys
// service cannot be reached from here, so no event is ever uploaded: each upload attempt is
// logged as failed and the events stay queued.
package com.analysys;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.analysys.process.AgentProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalysysAgent {

    private static final String TAG = "AnalysysAgent";

    private static final Map<String, Object> sSuperProperties = new HashMap<>();
    private static final List<Map<String, Object>> sPendingEvents = new ArrayList<>();
    private static final List<Object> sAutoClickBlackList = new ArrayList<>();
    private static AnalysysConfig sConfig;
    private static int sDebugMode;
    private static String sUploadURL;
    private static String sVisitorDebugURL;
    private static String sVisitorConfigURL;
    private static boolean sDataCollectEnable = true;
    private static String sAlias;
    private static int sLaunchSource;

    public static synchronized void setDebugMode(Context context, int debugMode) {
        sDebugMode = debugMode;
    }

    /** Starts the agent; without an app key it stays stopped, as the service would refuse it. */
    public static synchronized void init(Context context, AnalysysConfig config) {
        sConfig = config;
        boolean inited = config != null && config.appKey != null && !config.appKey.isEmpty();
        if (!inited) {
            Log.e(TAG, "init failed: no app key");
        }
        AgentProcess.getInstance().setInited(inited);
    }

    public static synchronized void setUploadURL(Context context, String url) {
        sUploadURL = url;
    }

    public static synchronized void setVisitorDebugURL(Context context, String url) {
        sVisitorDebugURL = url;
    }

    public static synchronized void setVisitorConfigURL(Context context, String url) {
        sVisitorConfigURL = url;
    }

    /** While false, tracked events are dropped. */
    public static synchronized void setDataCollectEnable(boolean enable) {
        sDataCollectEnable = enable;
    }

    public static synchronized void setAutoClickBlackListByView(View view) {
        sAutoClickBlackList.add(view);
    }

    public static synchronized void setAutoClickBlackListByViewTypes(List<Class> viewTypes) {
        sAutoClickBlackList.addAll(viewTypes);
    }

    public static synchronized void setAutoClickBlackListByPages(List<String> pages) {
        sAutoClickBlackList.addAll(pages);
    }

    public static synchronized void alias(Context context, String alias) {
        sAlias = alias;
    }

    public static synchronized void registerSuperProperty(Context context, String key, Object value) {
        sSuperProperties.put(key, value);
    }

    public static synchronized void registerSuperProperties(Context context, Map<String, Object> properties) {
        sSuperProperties.putAll(properties);
    }

    public static synchronized Object getSuperProperty(Context context, String key) {
        return sSuperProperties.get(key);
    }

    public static synchronized Map<String, Object> getSuperProperties(Context context) {
        return new HashMap<>(sSuperProperties);
    }

    public static synchronized void unRegisterSuperProperty(Context context, String key) {
        sSuperProperties.remove(key);
    }

    public static synchronized void clearSuperProperties(Context context) {
        sSuperProperties.clear();
    }

    public static synchronized void launchSource(int source) {
        sLaunchSource = source;
    }

    public static synchronized void track(Context context, String eventName, Map<String, Object> properties) {
        if (!sDataCollectEnable || !AgentProcess.getInstance().isInited()) {
            return;
        }
        Map<String, Object> event = new HashMap<>();
        event.put("event", eventName);
        event.put("time", System.currentTimeMillis());
        event.put("alias", sAlias);
        event.put("channel", sConfig.channel);
        event.put("launchSource", sLaunchSource);
        Map<String, Object> allProperties = new HashMap<>(sSuperProperties);
        if (properties != null) {
            allProperties.putAll(properties);
        }
        event.put("properties", allProperties);
        sPendingEvents.add(event);
        Log.w(TAG, "upload to " + sUploadURL + " failed: the Analysys service cannot be reached; "
                + sPendingEvents.size() + " event(s) kept");
    }
}
