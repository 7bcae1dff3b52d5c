package com.dalvafen.http.http;

import com.nordatra.base.log.JALog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and the code and time of its answer (added to the clients of non-release
 * builds).
 */
public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        JALog.d(TAG, () -> "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000;
        JALog.d(TAG, () -> "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        return response;
    }
}
