/*
 * Each public method names a path and its query pairs and hands them to get. get builds the URL
 * from the current base address, sends the request asynchronously with OkHttp and unwraps the
 * answer into the listener's type with Gson. Listener calls arrive on OkHttp's callback thread,
 * not on the caller's thread, so UI work must be posted back by the listener.
 */
package com.melmeria.modulevn.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.melmeria.modulevn.api.pojo.VNRecordListInfo;
import com.melmeria.modulevn.api.pojo.VNRecordScheduleInfo;
import com.melmeria.modulevn.api.pojo.VNURLInfo;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Requests to the VN device cloud: live and replay addresses, record lists and record days.
 * Every answer is {"code": "0" on success, "msg", "data"}; data goes to onSuccess, anything else
 * to onFailure with code and message. The address of the cloud is a setting.
 */
public final class VNApiManager {

    private static final VNApiManager sInstance = new VNApiManager();

    private final OkHttpClient mClient = new OkHttpClient();
    private final Gson mGson = new Gson();
    /**
     * volatile, so a base address set on one thread is seen by requests built on another. It needs
     * a trailing slash, because paths are appended by plain concatenation.
     */
    private volatile String mBaseUrl = "http://127.0.0.1:8080/vn/";

    private VNApiManager() {
    }

    public static VNApiManager getInstance() {
        return sInstance;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public void getLivePlayAddress(String deviceSn, VNResponseListener<VNURLInfo> listener) {
        get("live/address", VNURLInfo.class, listener, "device_sn", deviceSn);
    }

    public void getReplayPlayAddressByRecordId(String deviceSn, String recordId, String startTime, String endTime,
                                               VNResponseListener<VNURLInfo> listener) {
        get("record/replay_address", VNURLInfo.class, listener, "device_sn", deviceSn, "record_id", recordId,
                "start_time", startTime, "end_time", endTime);
    }

    public void getCloudVideoDownloadUrl(String deviceSn, String recordId, VNResponseListener<VNURLInfo> listener) {
        get("record/download_url", VNURLInfo.class, listener, "device_sn", deviceSn, "record_id", recordId);
    }

    public void getRecordList(String deviceSn, int recordType, long startTime, long endTime,
                              VNResponseListener<VNRecordListInfo> listener) {
        get("record/list", VNRecordListInfo.class, listener, "device_sn", deviceSn,
                "record_type", String.valueOf(recordType), "start_time", String.valueOf(startTime),
                "end_time", String.valueOf(endTime));
    }

    public void getRecordSchedule(String deviceSn, int recordType, String startDate,
                                  VNResponseListener<List<VNRecordScheduleInfo>> listener) {
        // The anonymous TypeToken subclass keeps the generic list type that erasure would lose, so
        // Gson builds VNRecordScheduleInfo elements rather than maps.
        Type type = new TypeToken<List<VNRecordScheduleInfo>>() {
        }.getType();
        get("record/schedule", type, listener, "device_sn", deviceSn, "record_type", String.valueOf(recordType),
                "start_date", startDate);
    }

    private <T> void get(String path, Type type, VNResponseListener<T> listener, String... params) {
        HttpUrl base = HttpUrl.parse(mBaseUrl + path);
        if (base == null) {
            listener.onFailure("-1", "bad address " + mBaseUrl);
            return;
        }
        HttpUrl.Builder url = base.newBuilder();
        // params alternate name and value, and a trailing name with no value is dropped. A null
        // value is sent as an empty parameter, and addQueryParameter encodes each pair.
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        mClient.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network error carries no server code, so -1 stands in for it. String.valueOf
                // turns a null message into "null".
                listener.onFailure("-1", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, early returns included.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // A non-2xx HTTP answer reports its HTTP status as the code, with the
                        // status message.
                        listener.onFailure(String.valueOf(response.code()), response.message());
                        return;
                    }
                    JsonObject answer = JsonParser.parseString(body.string()).getAsJsonObject();
                    // A missing code counts as failure -1. getAsString also turns a numeric 0 into
                    // "0", so both forms of 0 pass.
                    String code = answer.has("code") ? answer.get("code").getAsString() : "-1";
                    // A msg that is missing or JSON null becomes empty text.
                    String msg = answer.has("msg") && !answer.get("msg").isJsonNull() ? answer.get("msg").getAsString() : "";
                    if (!"0".equals(code)) {
                        listener.onFailure(code, msg);
                        return;
                    }
                    JsonElement data = answer.get("data");
                    // When data is missing or JSON null, Gson returns null, and onSuccess receives
                    // null.
                    T value = mGson.fromJson(data, type);
                    listener.onSuccess(value);
                } catch (IOException | RuntimeException e) {
                    // Ends here with -1: a body that is not a JSON object, data of the wrong
                    // shape, a failed body read, or an exception thrown by onSuccess itself.
                    listener.onFailure("-1", String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
