package com.dalvafen.http.pojo;

import java.util.Map;

/**
 * A request the help page's script asks the app to send: its url, method, whether it uploads an image (file name, form name), its headers and parameters.
 */
public class HelpRequestInfo {
    private String url;
    private String type;
    private boolean upload;
    private String filename;
    private String name;
    private Headers headers;
    private Map<String, Object> requiredParams;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public boolean isUpload() {
        return upload;
    }

    public String getFilename() {
        return filename;
    }

    public String getName() {
        return name;
    }

    public Headers getHeaders() {
        return headers;
    }

    public Map<String, Object> getRequiredParams() {
        return requiredParams;
    }

    /**
     * Headers of the request.
     */
    public static class Headers {
        private String Authorization;

        public String getAuthorization() {
            return Authorization;
        }
    }
}
