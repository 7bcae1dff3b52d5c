package com.dalvafen.http.pojo.base;

import java.util.List;

/**
 * A page of a list answer: its items and the count of all items.
 */
public class CommonDataListBean<T> {
    private List<T> list;
    private int count;

    public List<T> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }
}
