/*
 * Holds ThumbInfo entries and a count, both settable. The count is stored on its own, so it need
 * not equal the list's size.
 */
package com.dalvafen.http.pojo.device;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * The thumbnails of a device.
 */
public class ThumbListInfo extends BaseInfo {
    private List<ThumbInfo> list;
    private int count;

    public List<ThumbInfo> getList() {
        return list;
    }

    public void setList(List<ThumbInfo> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
