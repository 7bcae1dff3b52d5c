/*
 * Response that carries the customer-service phone numbers as a list of entries, each holding one
 * number as text; the list is null until filled.
 */
package com.dalvafen.http.pojo.helpcenter;

import com.dalvafen.http.pojo.base.BaseBeen;

import java.util.List;

/**
 * The customer service phone numbers.
 */
public class TelephoneCustomerInfo extends BaseBeen {
    private List<TelPhone> data;

    public List<TelPhone> getData() {
        return data;
    }

    /**
     * One phone number.
     */
    public static class TelPhone {
        private String telphone;

        public String getTelphone() {
            return telphone;
        }
    }
}
