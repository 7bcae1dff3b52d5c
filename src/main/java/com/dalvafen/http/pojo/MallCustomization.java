package com.dalvafen.http.pojo;

import java.util.List;

/**
 * What a distributor's mall shows: the services it enables and the pages that guide into the cloud storage, by company.
 */
public class MallCustomization {
    private List<EnabledService> enabledService;
    private List<OssCloudBootPage> ossCloudBootPage;

    public List<EnabledService> getEnabledService() {
        return enabledService;
    }

    public List<OssCloudBootPage> getOssCloudBootPage() {
        return ossCloudBootPage;
    }

    /**
     * The service types a company enables.
     */
    public static class EnabledService {
        private String companyId;
        private List<Integer> serviceType;

        public String getCompanyId() {
            return companyId;
        }

        public List<Integer> getServiceType() {
            return serviceType;
        }
    }

    /**
     * The page of a company that guides into the cloud storage.
     */
    public static class OssCloudBootPage {
        private String companyId;
        private String url;

        public String getCompanyId() {
            return companyId;
        }

        public String getUrl() {
            return url;
        }
    }
}
