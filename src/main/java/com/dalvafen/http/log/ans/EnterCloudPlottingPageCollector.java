/*
 * Declares setters for the supported cloud devices, their count and the icon type.
 */
package com.dalvafen.http.log.ans;

import java.util.List;

public interface EnterCloudPlottingPageCollector {

    void setSupportCloudDevice(List<String> list);

    void setSupportCloudDeviceCnt(int cnt);

    void setIconType(String iconType);

}
