/*
 * Holds the integer codes of the service types a company's mall enables; the list stays null until
 * it is set.
 */
package com.dalvafen.http.pojo.helpcenter;

import java.util.List;

/**
 * The service types a company's mall enables.
 */
public class CompanyMallInfo {
    private List<Integer> enableServiceType;

    public List<Integer> getEnableServiceType() {
        return enableServiceType;
    }

    public void setEnableServiceType(List<Integer> enableServiceType) {
        this.enableServiceType = enableServiceType;
    }
}
