package com.dalvafen.modulelist.absInterface;

/**
 * Hotspot (AP) configuration cached for a device added through its own Wi-Fi.
 */
public interface ApAPI {

    boolean isEnable();//是否有AP配网信息

    String getSsid();

    void refresh();//重新读取AP配网信息

    void clear();//删除AP配网信息
}
