package com.dalvafen.http.pojo;

import com.dalvafen.http.pojo.base.BaseBeen;

import java.util.List;

/**
 * The services that a store offers: each one's kind, source and how to reach it.
 */
public class GetServiceInfo extends BaseBeen {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One service: its kind (platform_type), source and how to reach it.
     */
    public static class Data {
        private int platform_type;
        private int platform_source;
        private PlatformConfig platform_config;

        public int getPlatform_type() {
            return platform_type;
        }

        public int getPlatform_source() {
            return platform_source;
        }

        public PlatformConfig getPlatform_config() {
            return platform_config;
        }
    }

    /**
     * Where a service is reached: its address and token.
     */
    public static class PlatformConfig {
        private String reqUrl;
        private String restfulToken;

        public String getReqUrl() {
            return reqUrl;
        }

        public String getRestfulToken() {
            return restfulToken;
        }
    }
}
