package com.dalvafen.http.log.ans;

/**
 * What Free4GTrafficCardLogger collects (the calls it takes before upload).
 */
public interface TrialPackageLogCollector extends CommonANSCollector {
    void PackageType(String packageType);

    void click(int value);
}
