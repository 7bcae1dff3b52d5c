/*
 * Groups local photos and recordings under one date label. The label is fixed at construction; the
 * list starts empty and is filled through getListInfo.
 */
package com.bradelor.moduleperson.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The local photos and recordings of one day.
 */
public class LocalResourceGroupInfo {
    private String groupDate;
    private List<LocalResourceInfo> listInfo = new ArrayList<>();

    public LocalResourceGroupInfo(String groupDate) {
        this.groupDate = groupDate;
    }

    public String getGroupDate() {
        return groupDate;
    }

    public List<LocalResourceInfo> getListInfo() {
        return listInfo;
    }
}
