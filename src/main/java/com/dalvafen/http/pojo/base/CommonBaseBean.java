package com.dalvafen.http.pojo.base;

/**
 * A "/NewAppApi" answer with its data.
 */
public class CommonBaseBean<T> extends BaseBeen {
    private T data;
    private String desc;

    public T getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }
}
