package com.dalvafen.modulelogin.bean;

/**
 * Answer of the IP location service (ip-api.com JSON): status "success" or "fail" with a message,
 * and the place of the queried address.
 */
public class IPLocationBean {

    private String status;
    private String message;
    private String query;
    private String country;
    private String regionName;
    private String city;

    public boolean isSuccess() {
        return "success".equals(status);
    }

    public String getMessage() {
        return message;
    }

    public String getQuery() {
        return query;
    }

    public String getCountry() {
        return country;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getCity() {
        return city;
    }

    public String toDetailedString() {
        return "query=" + query + ", country=" + country + ", regionName=" + regionName + ", city=" + city;
    }
}
