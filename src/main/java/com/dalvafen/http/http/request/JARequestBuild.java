/*
 * Collects the parts of one HTTP call through setters, and build() turns them into an OkHttp
 * Request. Query parameters from the GET map are appended to the URL and headers are copied in
 * insertion order. Exactly one body is chosen, by priority: image bytes, then JSON, then PUT JSON,
 * then the form map (unless setGet was called), else a plain GET. build() clears nothing, so it
 * can be called again with the same result.
 */
package com.dalvafen.http.http.request;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the OkHttp request of a call: the entity map goes out as a form (POST), a string entity
 * as JSON, the GET entity as query parameters. Every request carries a Long tag, which
 * JAHttpManager uses to cancel it.
 */
public class JARequestBuild {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    /**
     * Shared by all instances, so each new builder gets a distinct default tag, e.g. a seed of
     * 1000 gives 1001, then 1002.
     */
    private static final AtomicLong TAG_SEQ = new AtomicLong(System.currentTimeMillis());

    private String mUrl;
    /**
     * Default from the shared counter; setTag replaces it.
     */
    private long mTag = TAG_SEQ.incrementAndGet();
    private Map<String, Object> mEntity;
    private Map<String, Object> mGetEntity;
    private String mJson;
    private String mPutJson;
    private byte[] mImage;
    private boolean mGet;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setTag(long tag) {
        mTag = tag;
    }

    public void setEntity(Map<String, ?> entity) {
        // Copies the map, so later changes to the caller's map are not seen; a null map throws
        // NullPointerException.
        mEntity = new LinkedHashMap<>(entity);
    }

    public void setEntity(String json) {
        mJson = json;
    }

    public void setEntityForGET(Map<String, ?> entity) {
        mGetEntity = new LinkedHashMap<>(entity);
    }

    public void setEntityForPut(String json) {
        mPutJson = json;
    }

    public void setImageEntity(byte[] image) {
        mImage = image;
    }

    public void setGet() {
        mGet = true;
    }

    public void setHeader(String name, String value) {
        // Setting the same name again replaces the value; a null value is stored here but skipped
        // in build.
        mHeaders.put(name, value);
    }

    public Request build() {
        // mUrl must be set before build; HttpUrl.get throws IllegalArgumentException on a null or
        // malformed URL.
        HttpUrl.Builder urlBuilder = HttpUrl.get(mUrl).newBuilder();
        if (mGetEntity != null) {
            for (Map.Entry<String, Object> e : mGetEntity.entrySet()) {
                // A null value becomes an empty parameter through toText, whereas form fields drop
                // nulls.
                urlBuilder.addQueryParameter(e.getKey(), toText(e.getValue()));
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(mTag);
        for (Map.Entry<String, String> h : mHeaders.entrySet()) {
            if (h.getValue() != null) {
                builder.header(h.getKey(), h.getValue());
            }
        }
        // The first set body wins, e.g. with both a form map and a JSON string, only the JSON is
        // sent.
        if (mImage != null) {
            builder.post(RequestBody.create(OCTET, mImage));
        } else if (mJson != null) {
            builder.post(RequestBody.create(JSON, mJson));
        } else if (mPutJson != null) {
            builder.put(RequestBody.create(JSON, mPutJson));
        } else if (mEntity != null && !mGet) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : mEntity.entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), toText(e.getValue()));
                }
            }
            builder.post(form.build());
        } else {
            builder.get();
        }
        return builder.build();
    }

    /**
     * Plain values as their text, lists and beans as JSON.
     */
    public static String toText(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        // Anything else goes through Gson, e.g. a list of 1 and 2 becomes "[1,2]".
        return new Gson().toJson(value);
    }
}
