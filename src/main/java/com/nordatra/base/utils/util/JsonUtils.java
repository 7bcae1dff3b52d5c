/*
 * Wraps one lazily created, shared Gson instance for parsing JSON into objects, lists and maps,
 * and for serialising objects back to JSON. It also checks JSON syntax with org.json. The list and
 * map helpers describe the target generic type by building a Type from the given element classes
 * and pass it to Gson, so the element types survive erasure.
 */
package com.nordatra.base.utils.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理 json 字符串与 bean 之间的转换
 * <p>
 * fromJson:
 * 对象：{ "key": "value" } => Model.class => Model
 * 集合：[{ "key": "value" }, { "key": "value" } ...] => TypeToken<List<Model>>{}.getType() => List<Model>
 * Map 对象：{ "key1": "value1", "key2": "value2" } => TypeToken<Map<K, V>>() {}.getType() => Map<K, V>
 * <p>
 * toJson:
 * 对象：Model => String
 * 集合：List<Model> => String
 * Map 对象：Map<K, V> => String
 */
public class JsonUtils {

    /**
     * volatile lets the double-checked creation in getGson publish a fully built Gson to other
     * threads.
     */
    private static volatile Gson sGson;

    private JsonUtils() {
    }

    public static boolean isValidJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            // Parsing is attempted first as an object and then as an array. A bare value such as
            // "1" fails both and returns false, and null or "" returns false before any parsing.
            new JSONObject(json);
        } catch (JSONException ex) {
            // e.g. in case JSONArray is valid as well...
            try {
                new JSONArray(json);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    public static <T> T fromJson(String json, Class<T> clazz) throws JsonSyntaxException {
        return getGson().fromJson(json, clazz);
    }

    public static List<String> fromJsonToStringList(String json) {
        return fromJsonToList(json, String.class);
    }

    public static <T> List<T> fromJsonToList(String json, Class<T> clazz) {
        // Gson needs the full List<T> type here. The Class argument alone would not tell it what
        // the elements are.
        Type type = new ListTypeToken<T>(clazz);
        return getGson().fromJson(json, type);
    }

    public static Map<String, String> fromJsonToStringMap(String json) {
        return fromJsonToMap(json, String.class, String.class);
    }

    public static <K, V> Map<K, V> fromJsonToMap(String json, Class<K> kClazz, Class<V> vClazz) {
        Type type = new MapTypeToken<K, V>(kClazz, vClazz);
        return getGson().fromJson(json, type);
    }

    public static Map<String, List<String>> fromJsonToStringListMap(String jsonData) {
        Type type = new TypeToken<Map<String, List<String>>>() {
        }.getType();
        return getGson().fromJson(jsonData, type);
    }

    public static String toJson(Object object) {
        return getGson().toJson(object);
    }

    public static String toJson(Object object, Class<?> clazz) {
        return getGson().toJson(object, clazz);
    }

    /**
     * Created once on first use and then reused by every method. Gson instances can be shared
     * across threads.
     */
    public static Gson getGson() {
        if (sGson == null) {
            synchronized (JsonUtils.class) {
                if (sGson == null) {
                    sGson = new Gson();
                }
            }
        }
        return sGson;
    }
}
