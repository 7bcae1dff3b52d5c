/*
 * Tells a search's caller which camera the search ran on and its int result.
 */
package com.dalvafen.bussiness.device.event;

import com.dalvafen.bussiness.device.base.MonitorCamera;

public interface SearchSessionCallback {
    void onSearchResult(MonitorCamera camera, int result);
}
