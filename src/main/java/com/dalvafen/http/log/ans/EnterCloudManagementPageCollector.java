/*
 * Declares the setter for whether cloud service was bought.
 */
package com.dalvafen.http.log.ans;

public interface EnterCloudManagementPageCollector {

    /**
     * 设置购买状态
     *
     * @param isBought
     */
    void setBoughtStatus(boolean isBought);

}
