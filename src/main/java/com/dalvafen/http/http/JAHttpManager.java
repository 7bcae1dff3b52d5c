/*
 * Sends HTTP requests through OkHttp clients held by a process-wide singleton that initialize()
 * creates once. Each ClientTag maps to one configured client. The constructor builds a COMMON
 * client with 10-second timeouts, which also serves any tag that has no client of its own. Every
 * doCall enqueues an asynchronous call and records it under the request's Long tag so that
 * removeCall or removeAllCall can cancel it, and the completion callbacks drop that entry. The
 * listener variant turns the HTTP status into either a body string or a JAIOException.
 */
package com.dalvafen.http.http;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.app.PackageUtils;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.dalvafen.http.exception.JAIOException;
import com.dalvafen.http.http.response.JAResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class JAHttpManager {
    private static final String TAG = "JAHttpManager";
    /**
     * volatile makes the double-checked locking in initialize() publish a fully built instance.
     * getInstance() returns null until initialize() has run.
     */
    private static volatile JAHttpManager mManager;

    /**
     * 默认存在一个http客户端，名为COMMON，并设置成10秒的超时时间，一般情况下都是走这个客户端去请求
     *
     * 而创建其他客户端都需要自行调用方法去创建，并且需要唯一标识，切记！
     */
    private ConcurrentMap<ClientTag, OkHttpClient> mClientMap;
    /**
     * Calls keyed by request tag. An entry lives from enqueue until its callback fires or it is
     * cancelled.
     */
    private ConcurrentMap<Long, Call> mRequestMap;

    private Context mContext;

    public enum ClientTag {
        /**
         * 默认请求客户端
         */
        COMMON,
        /**
         * 普通的易视客户端
         */
        ESEE,
        /**
         * 普通的易视客户端
         */
        ESEE_SHORT,
        /**
         * 第三方的客户端
         */
        THIRD_PART
    }

    public static JAHttpManager initialize(Context context) {
        if (mManager == null) {
            synchronized (JAHttpManager.class) {
                if (mManager == null) {
                    mManager = new JAHttpManager(context);
                }
            }
        }
        return mManager;
    }

    public static JAHttpManager getInstance() {
        return mManager;
    }

    public JAHttpManager(Context context) {
        mContext = context;
        mClientMap = new ConcurrentHashMap<>();
        mRequestMap = new ConcurrentHashMap<>();
        createNewClient(ClientTag.COMMON, null, 10, 10, 10);
    }

    /**
     * 创建独立的OkHttp客户端，请务必保证tag的唯一性
     *
     * @param clientTag          客户端独立唯一标签
     * @param connectTimeOut     链接超时时间(单位:秒)
     * @param readTimeOut        读取超时时间(单位:秒)
     * @param writeTimeOut       写入超时时间(单位:秒)
     * @return 是否创建成功
     */
    public boolean createNewClient(ClientTag clientTag, String clientName, int connectTimeOut, int readTimeOut, int writeTimeOut) {
        // Each call builds a fresh client and puts it in the map, replacing any client already
        // stored under clientTag. The method always returns true.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // 使用统一的线程池
        builder.dispatcher(new Dispatcher(ThreadUtils.getOkHttpThreadPool()));

        // Timeouts are whole seconds, and COMMON uses 10 for all three.
        builder.connectTimeout(connectTimeOut, TimeUnit.SECONDS)
                .readTimeout(readTimeOut, TimeUnit.SECONDS)
                .writeTimeout(writeTimeOut, TimeUnit.SECONDS);
        // The logging interceptor is added only when PackageUtils reports a non-release build.
        if (!PackageUtils.isRelease(mContext)) {
            builder.addInterceptor(new LogInterceptor());
        }
        OkHttpClient client = builder.build();
        mClientMap.put(clientTag, client);
        return true;
    }

    private OkHttpClient getClient(ClientTag clientTag) {
        OkHttpClient client = mClientMap.get(clientTag);
        if (client == null) {
            // 非COMMON情况下，必须判空并换上默认的COMMON
            if (mClientMap.size() > 0) {
                // Entries are only ever added and the constructor adds COMMON, so a tag without
                // its own client resolves to the COMMON client.
                client = mClientMap.get(ClientTag.COMMON);
            }
        }
        return client;
    }

    public long doCall(Request request, JAResponseListener listener) {
        // request.tag() must be a Long set by the caller. It is unboxed here and returned as the
        // handle for removeCall.
        long tag = (long) request.tag();

        // This overload always uses COMMON, whatever other clients exist.
        OkHttpClient client = getClient(ClientTag.COMMON);
        Call call = client.newCall(request);
        mRequestMap.put(tag, call);
        requestCall(client, call, listener);

        return tag;
    }

    public long doCall(ClientTag clientTag, Request request, JAResponseListener listener) {
        OkHttpClient client = getClient(clientTag);
        Call call = client.newCall(request);
        long tag = (long) request.tag();
        mRequestMap.put(tag, call);
        requestCall(client, call, listener);

        return tag;
    }

    /**
     * Raw OkHttp overload that does not inspect the status code. The wrapper only clears the map
     * entry before forwarding, and callback may be null.
     */
    public long doCall(ClientTag clientTag, Request request, Callback callback) {
        long tag = (long) request.tag();

        OkHttpClient client = getClient(clientTag);
        Call call = client.newCall(request);
        mRequestMap.put(tag, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                long tag = (long) call.request().tag();
                mRequestMap.remove(tag);
                if (callback != null) {
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                long tag = (long) call.request().tag();
                mRequestMap.remove(tag);
                if (callback != null) {
                    callback.onResponse(call, response);
                }
            }
        });

        return tag;
    }

    /**
     * 取消指定的请求
     *
     * @param tag： 请求tag值
     */
    public void removeCall(long tag) {
        Log.d(TAG, "removeCall: tag = " + tag);
        Call call = mRequestMap.get(tag);
        if (call != null) {
            Log.d(TAG, "removeCall: success, call = " + call);
            // Cancelling makes OkHttp report the call through onFailure, which also removes the
            // entry. Removing it here as well covers the time before that callback runs.
            call.cancel();
            mRequestMap.remove(tag);
        }
    }

    /**
     * 取消全部的请求
     */
    public void removeAllCall() {
        if (mRequestMap != null && !mRequestMap.isEmpty()) {
            // Copies the keys first so the loop works on a fixed set while removeCall deletes
            // entries.
            List<Long> list = new ArrayList<>(mRequestMap.keySet());
            for (Long tag : list) {
                removeCall(tag);
            }
        }
    }

    private void requestCall(final OkHttpClient client, final Call call, final JAResponseListener listener) {
        call.enqueue(new Callback() {//处理结果回调

            @Override
            public void onFailure(Call call, IOException e) {
                JALog.d(TAG, () -> "Interceptor onFailure() called with: call = [" + call.request().tag() + "], e = [" + e + "]");
                // 此处做错误信息的细分判断，有需要的话，可以让调用者感知
                String error = e.toString();
                // Timeouts are detected from the exception's text. On one device brand running API
                // 24 or later, all of this client's queued and running calls are cancelled and its
                // pooled connections are evicted.
                if (error.contains("SocketTimeoutException")) {
                    if (Build.BRAND.toUpperCase(Locale.US).equals("MEIZU") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // 此处再做魅族部分版本的问题处理
                        client.dispatcher().cancelAll();
                        client.connectionPool().evictAll();
                    }
                }
                long tag = (long) call.request().tag();
                mRequestMap.remove(tag);
                listener.onFailure(call, new JAIOException(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JALog.d(TAG, () -> "Interceptor onResponse() called with: tag = [" + call.request().tag() + "], code = " + response.code());
                // call.request().tag() is the boxed Long, so this removes the same key that doCall
                // stored.
                mRequestMap.remove(call.request().tag());
                // Note:
                // 按照正常http请求的情况，code为2xx表示正常返回
                // 另外，code为500的请求也要支持返回
                if ((response.code() >= 200 && response.code() <= 299) || response.code() == 500) {
                    listener.onResponse(call, response.code(), response.body().string());
                } else {
                    response.close();
                    listener.onFailure(call, new JAIOException(response.code()));
                }
            }
        });
    }

}
