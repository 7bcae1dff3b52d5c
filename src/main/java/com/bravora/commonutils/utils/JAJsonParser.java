/*
 * Wraps Gson's static JsonParser.parseString behind one eagerly created shared instance, reached
 * through getInstance.
 */
package com.bravora.commonutils.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * One shared JSON parser.
 */
public class JAJsonParser {

    private static final JAJsonParser INSTANCE = new JAJsonParser();

    public static JAJsonParser getInstance() {
        return INSTANCE;
    }

    public JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }
}
