/*
 * Gives every subclass a toString that serializes the object's fields to JSON with Gson, logging
 * the error and returning "" if serialization throws.
 */
package com.transsion.sdk.oneid.data;

import com.google.gson.Gson;
import com.transsion.sdk.oneid.d;

public abstract class OneBaseInfo {

    @Override
    public String toString() {
        try {
            return new Gson().toJson(this);
        } catch (Exception e) {
            d.a_4.e(e);
            return "";
        }
    }

}
