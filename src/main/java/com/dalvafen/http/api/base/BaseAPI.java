/*
 * Turns OkHttp call outcomes into a status code and a Gson-parsed BaseInfo, then hands both to a
 * JAResultListener. doCall passes the request to JAHttpManager. Transport failures report -1 along
 * with the exception. Responses go through resultCallback, which parses the body, marks server or
 * body errors as -2, and forwards some error codes to a shared Handler. Two static settings, a
 * local-API flag and that Handler, are set through the update methods and affect every later
 * callback.
 */
package com.dalvafen.http.api.base;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.request.JARequestBuild;
import com.dalvafen.http.http.response.JAResponseListener;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAPI {
    private static final String TAG = "BaseAPI";

    /**
     * When true, no Handler messages are sent and the ack check is skipped, so a body with ack 305
     * then stays at status 1.
     */
    protected static boolean sLocalAPIEnabled;
    /**
     * Receives empty messages whose what is a body error code or an ack value; while it is null,
     * those messages are not sent.
     */
    private static Handler sHttpRequestHandler;

    /**
     * Substituted for empty bodies and for text that fails to parse, so Gson has an object to
     * build from.
     */
    public static final String DEFAULT_RESULT = "{}";

    public static void updateLocalAPI(boolean localAPIEnabled) {
        sLocalAPIEnabled = localAPIEnabled;
    }

    public static void updateHandler(Handler handler) {
        sHttpRequestHandler = handler;
    }

    /**
     * Entry point for callers that hold a builder; it uses the COMMON client.
     */
    public static final <T extends BaseInfo> long doCall(JARequestBuild requestBuild,
                                                         Type resultInfoType, JAResultListener<Integer, T> listener){
        return doCall(JAHttpManager.ClientTag.COMMON, requestBuild.build(), resultInfoType, listener);
    }

    protected static final <T extends BaseInfo> long doCall(JAHttpManager.ClientTag clientTag, Request request,
                                        final Type type, final JAResultListener<Integer, T> listener) {
        return JAHttpManager.getInstance().doCall(clientTag, request, new JAResponseListener<String>() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failure reports -1 with null info and the exception. Unparsable bodies
                // also report -1, so only the exception tells the two cases apart.
                resultCallback(-1, e, listener);
            }

            @Override
            public void onResponse(Call call, int statusCode, String result) {
                // Network responses pass local=false, so success here reports 1; status 2 comes
                // only from callers that pass local=true.
                resultCallback(false, statusCode, result, type, listener);
            }
        });
    }

    public static <T extends BaseInfo> int resultCallback(boolean local, int responseCode, String result, Type type, JAResultListener<Integer, T> listener) {
        // 2: local result, 1: network result, -1: unparsable, -2: failed
        int status = local ? 2 : 1;
        T baseInfo = getResultInfo(result, type);
        // Null only when Gson yields null, because empty bodies were already replaced with {}
        // before parsing.
        if (baseInfo == null) {
            status = -1;
        } else {
            // Any 5xx code or nonzero error or errcode field means failure even when the body
            // parsed; for example, a 200 body with errcode 3 gives -2.
            if (responseCode >= 500 || baseInfo.getError() != 0 || baseInfo.getErrcode() != 0) {
                // Only positive error values are forwarded, and only when local mode is off and a
                // Handler is set; errcode is never forwarded.
                if (!sLocalAPIEnabled && sHttpRequestHandler != null && baseInfo.getError() > 0) {
                    sHttpRequestHandler.sendEmptyMessage(baseInfo.getError());
                }
                status = -2;
            } else if (responseCode == 200 && result != null && result.contains("\"ack\"") && !sLocalAPIEnabled && sHttpRequestHandler != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString gives an empty string when ack is absent, so such bodies keep
                    // status 1.
                    String ack  = jsonObject.optString("ack");
                    // Example: a 200 response with {"ack":"302"} and error 0 sends what=302 and
                    // reports -2.
                    if ("305".equals(ack) || "302".equals(ack)) {
                        sHttpRequestHandler.sendEmptyMessage(Integer.parseInt(ack));
                        status = -2;
                    }
                } catch (JSONException e) {
                    // Malformed JSON here leaves the status at its earlier value of 1 or 2.
                    e.printStackTrace();
                }
            }
        }
        resultCallback(status, baseInfo, null, listener);
        // Copied because the logging lambda can capture only an effectively final variable.
        final int resultStatus = status;
        JALog.d(TAG, () -> "resultCallback() called with: resultStatus = [" + resultStatus + "], result = [" + result + "]");
        return status;
    }

    /**
     * The caller chooses the status, and no error or ack checks run.
     */
    public static <T extends BaseInfo> void resultCallback(int resultStatus, String result, Type type, JAResultListener<Integer, T> listener) {
        resultCallback(resultStatus, getResultInfo(result, type), null, listener);
        JALog.d(TAG, () -> "resultCallback() called with: resultStatus = [" + resultStatus + "], result = [" + result + "]");
    }

    public static <T extends BaseInfo> void resultCallback(int resultStatus, IOException e, JAResultListener<Integer, T> listener) {
        resultCallback(resultStatus, null, e, listener);
        JALog.d(TAG, () -> "resultCallback() called with: resultStatus = [" + resultStatus + "]");
    }

    /**
     * Every overload ends here; a null listener drops the result without notice.
     */
    public static <T extends BaseInfo> void resultCallback(int resultStatus, T info, IOException e, JAResultListener<Integer, T> listener) {
        if (listener != null) {
            listener.onResultBack(resultStatus, info, e);
        }
    }

    private static <T extends BaseInfo> T getResultInfo(String result, Type type) {
        if (type == null) {
            // With no type given, a plain BaseInfo is returned under the caller's T through an
            // unchecked cast.
            type = BaseInfo.class;
        }
        if (TextUtils.isEmpty(result)) {
            result = DEFAULT_RESULT;
        }
        T info;
        try {
            info = JsonUtils.getGson().fromJson(result, type);
        } catch (JsonSyntaxException e) {
            // The fallback gives a default-filled object, but setResult below still stores the
            // original malformed text.
            info = JsonUtils.getGson().fromJson(DEFAULT_RESULT, type);
        }
        if (info != null) {
            // For empty input the stored text is {}, not the original null or empty string.
            info.setResult(result);
        }
        return info;
    }
}
