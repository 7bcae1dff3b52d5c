package com.dalvafen.http.pojo.base;

/**
 * A "/NewAppApi" answer with its data.
 */
public class BaseNewApiResp<T> extends BaseBeen {
    private T data;

    public T getData() {
        return data;
    }
}
