package com.dalvafen.http.http.response;

import java.io.IOException;

import okhttp3.Call;

/**
 * Raw answer of JAHttpManager: the body for a 2xx or 500 code, a failure otherwise.
 */
public interface JAResponseListener<T> {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, int statusCode, T result);
}
