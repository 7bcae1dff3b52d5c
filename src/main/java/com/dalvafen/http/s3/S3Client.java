/*
 * Wraps an S3Library instance to run bucket listings, object downloads and signed-URL requests,
 * and hands each result to either an S3ResultCallback or an S3DataCallback. Every request method
 * first gets a tag from waitOtherRequest, which spins until S3Library reports that tag ready. It
 * then resets the shared result fields and calls the library. The library's callback appends list
 * strings to mJSONArray or byte chunks to mData, and on completion sends what it has gathered to
 * whichever callback field is set. Cancelling through getRequest() clears mIsRunning, which stops
 * waits and makes later library events be ignored.
 */
package com.dalvafen.http.s3;

import android.text.TextUtils;
import android.util.Log;

import com.nordatra.base.log.JALog;
import com.dalvafen.s3library.S3Library;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class S3Client {
    private final static String TAG = "S3Client";

    /**
     * Created in init and set to null by cancel; request methods copy it into a local and treat
     * null as cancelled.
     */
    private S3Library mS3Library;

    /**
     * Checked before mDataCallback on completion, so a non-null result callback left from an
     * earlier list call would take the completion instead of a data callback.
     */
    private S3ResultCallback mCallback;
    private S3DataCallback mDataCallback;

    /**
     * One string per onListBucketData event; null until the first event, and reset to null by
     * requestList and requestSignedUrl.
     */
    private JSONArray mJSONArray;
    /**
     * Concatenation of all onRequestData chunks for the current object request; handed to the data
     * callback and then cleared.
     */
    private byte[] mData;

    /**
     * Paging state from the latest list event, passed on to the result callback.
     */
    private boolean mIsTruncated;
    private String mNextMarker;
    /**
     * Volatile so that the spin in waitOtherRequest sees a cancel made on another thread; nothing
     * sets it back to true, so a cancelled client stays cancelled.
     */
    private volatile boolean mIsRunning = true;
    /**
     * -1 means no request has completed yet; otherwise the result code of the latest request.
     */
    private int mLastRequestResult = -1;
    /**
     * Counts completions handled while running, across all request types, and is never reset.
     */
    private int mRequestCount = 0;
    private Builder mBuilder;

    /**
     * Keeps the Builder by reference, so setter calls on it after build() change the values used
     * by later requests.
     */
    private S3Client(Builder builder) throws IllegalArgumentException {
        mBuilder = builder;
        init();
    }

    private void init() {
        mS3Library = new S3Library(new S3Library.S3LibraryRequestCallback() {
            @Override
            public void onRequestStart() {
                Log.d(TAG, "onRequestStart: ");
            }

            @Override
            public void onRequestComplete(int resultCode, String message) {
                int originalResultCode = resultCode;
                JALog.d(TAG, () -> "onRequestComplete() called with: result = [" + originalResultCode + "], msg = [" + message + "]");
                // After cancel, completions are dropped: they are neither counted nor delivered.
                if (!mIsRunning) {
                    return;
                }

                mRequestCount++;
                mLastRequestResult = resultCode;

                // Only one callback type gets the result. A result callback takes precedence, and
                // each request method sets the callback fields it uses.
                if (mCallback != null) {
                    handleResultCallback(resultCode);
                } else if (mDataCallback != null) {
                    handleDataCallback(resultCode);
                }
            }

            @Override
            public void onRequestData(int dataSize, byte[] data) {
                JALog.d(TAG, () -> "onRequestData: ");
                if (!mIsRunning) {
                    return;
                }

                // The first array is stored without copying; each later chunk grows a new array by
                // dataSize and copies the chunk in after the existing bytes, e.g. chunks of 4 then
                // 3 bytes give a 7-byte array with the second chunk at offsets 4 to 6.
                if (mData == null) {
                    mData = data;
                } else {
                    byte[] tempData = Arrays.copyOf(mData, mData.length + dataSize);
                    System.arraycopy(data, 0, tempData, mData.length, dataSize);
                    mData = tempData;
                }
            }

            @Override
            public void onListBucketData(String result, boolean isTruncated, String nextMarker) {
                JALog.d(TAG, () -> "onListBucketData() called with: buffer = [" + result + "] + " + mIsRunning + " / " + isTruncated + " / " + nextMarker);
                if (!mIsRunning) {
                    return;
                }

                if (mJSONArray == null) {
                    mJSONArray = new JSONArray();
                }

                // Each event adds its raw string as one element; the truncated flag and marker are
                // overwritten, so only the last event's values reach the callback.
                mJSONArray.put(result);
                mIsTruncated = isTruncated;
                mNextMarker = nextMarker;
            }
        });
    }

    private void handleResultCallback(int resultCode) {
        // A successful request with no list events still gives an empty list, while a failed one
        // with no events gives null result data.
        if (resultCode == 0 && mJSONArray == null) {
            mJSONArray = new JSONArray();
        }

        String resultData = null;
        if (mJSONArray != null) {
            // With a listKey such as "items" the array is wrapped as {"items":[...]}; without one
            // the bare array text is sent.
            if (!TextUtils.isEmpty(mBuilder.listKey)) {
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put(mBuilder.listKey, mJSONArray);
                } catch (JSONException e) {
                    // If put throws, the empty object text "{}" is sent.
                    e.printStackTrace();
                }

                resultData = jsonObject.toString();
            } else {
                resultData = mJSONArray.toString();
            }
        }

        String logData = resultData;
        // The callback's boolean return only decides whether the result text is logged.
        if (mCallback != null && mCallback.onResponse(resultCode, resultData, mIsTruncated, mNextMarker, mRequestCount)) {
            JALog.d(TAG, () -> "onRequestComplete: resultData = " + logData);
        }
    }

    private void handleDataCallback(int resultCode) {
        if (mDataCallback != null) {
            // The callback receives the same array reference, which the client then drops so the
            // next download starts empty.
            mDataCallback.onResponse(resultCode, mData);
        }
        mData = null;
    }

    /**
     * Returns the same handle every time; cancelling it stops this client for good.
     */
    public S3Request getRequest() {
        return Request;
    }

    /**
     * Once cancelled, later request calls return early in waitOtherRequest; a cancel that lands
     * just after the wait is caught where the request methods find mS3Library null.
     */
    private final S3Request Request = new S3Request() {
        @Override
        public void cancel() {
            // The flag is cleared before the library is cancelled, so any library callback from
            // this point on is ignored.
            mIsRunning = false;
            if (mS3Library != null) {
                mS3Library.cancel();
                mS3Library = null;
            }
        }

        @Override
        public boolean isCanceled() {
            return !mIsRunning;
        }
    };


    /**
     * Spins without sleeping until isReady reports the tag from prepare. If the client is
     * cancelled during the wait or right as it ends, it releases the tag via cancel and returns
     * -1. Callers treat a negative value as cancelled and must release the tag themselves if they
     * give up later.
     */
    private int waitOtherRequest(String tag, String objectKey) {
        int requestTag = S3Library.prepare();
        JALog.d(TAG, () -> "wait: " + tag + " subject = " + objectKey + " tag = " + requestTag);
        while (!S3Library.isReady(requestTag)) {
            if (!mIsRunning) {
                JALog.d(TAG, () -> "cancel: " + tag + " subject = " + objectKey);
                S3Library.cancel(requestTag);
                return -1;
            }
        }
        // Checked again after the loop, because the wait can end just as a cancel lands.
        if (!mIsRunning) {
            JALog.d(TAG, () -> "cancel: " + tag + " subject = " + objectKey);
            S3Library.cancel(requestTag);
            return -1;
        }
        JALog.d(TAG, () -> "wait over: " + tag + " subject = " + objectKey);
        return requestTag;
    }

    /**
     * 获取云端列表
     *
     * @param accessKey key
     * @param secretKey secretKey
     * @param sessionToken token
     * @param objectKey objectKey
     * @param callback result
     * @return true for success
     */
    public boolean requestList(String accessKey, String secretKey, String sessionToken, String objectKey, S3ResultCallback callback) {
        // Returns false only when cancelled; true means the request was handed to the library, not
        // that it succeeded.
        int requestTag = waitOtherRequest("requestList", objectKey);
        if (requestTag < 0) {
            return false;
        }

        S3Library library = mS3Library;
        if (library == null) {
            // The tag is released here because the request that would use it is never issued.
            S3Library.cancel(requestTag);
            return false;
        }
        // List state is reset so strings and the marker from a previous call don't mix into this
        // result. If callback is null, a data callback left from an earlier requestObject receives
        // the completion instead.
        mCallback = callback;
        mJSONArray = null;
        mIsTruncated = false;
        mNextMarker = null;
        // Marker, delimiter, page size and timeout come from the Builder, not from the arguments.
        library.requestListBucket(requestTag, mBuilder.url, mBuilder.bucket, objectKey, accessKey, secretKey, sessionToken, mBuilder.region,
                mBuilder.marker, mBuilder.delimiter,
                mBuilder.maxKeys, mBuilder.timeout);
        return true;
    }

    /**
     * 获取云端图片或其它文件的数据
     *
     * @param accessKey k
     * @param secretKey 秘钥
     * @param sessionToken token
     * @param objectKey objectKey
     * @param dataCallback callback
     * @return byte[]
     */
    public byte[] requestObject(String accessKey, String secretKey, String sessionToken, String objectKey, S3DataCallback dataCallback) {
        int requestTag = waitOtherRequest("requestObject", objectKey);
        if (requestTag < 0) {
            return null;
        }

        S3Library library = mS3Library;
        if (library == null) {
            S3Library.cancel(requestTag);
            return null;
        }
        // Cleared so that the completion reaches handleDataCallback rather than a result callback
        // left from an earlier call.
        mCallback = null;
        mDataCallback = dataCallback;
        mData = null;
        library.request(requestTag, mBuilder.url, mBuilder.bucket, objectKey, accessKey, secretKey, sessionToken, mBuilder.region, 1);

        // Without a data callback, returns whatever mData holds once library.request returns; both
        // callback fields are then null, so completion delivers to neither and mData is left in
        // place.
        if (dataCallback == null) {
            return mData;
        } else {
            return null;
        }
    }

    /**
     * 获取云端图片或其它文件的签名Url
     *
     * @param accessKey k
     * @param secretKey 秘钥
     * @param sessionToken token
     * @param objectKey objectKey
     * @param callback result
     * @return url
     */
    public String requestSignedUrl(String accessKey, String secretKey, String sessionToken, String objectKey, S3ResultCallback callback) {
        int requestTag = waitOtherRequest("requestSignedUrl", objectKey);
        if (requestTag < 0) {
            return null;
        }

        S3Library library = mS3Library;
        if (library == null) {
            S3Library.cancel(requestTag);
            return null;
        }
        // mDataCallback is not cleared here, so with a null callback a data callback from an
        // earlier requestObject gets the completion.
        mCallback = callback;
        mJSONArray = null;
        library.requestSignedUrl(requestTag, mBuilder.url, mBuilder.bucket, objectKey, accessKey, secretKey, sessionToken, mBuilder.region);

        // Returns the first collected string if one has arrived by the time the library call
        // returns; otherwise null.
        if (mJSONArray != null && mJSONArray.length() > 0) {
            try {
                return (String) mJSONArray.get(0);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Defaults: region "us-east-2", empty marker, "/" delimiter, 30000 timeout and 1000 keys; url,
     * bucket and listKey start null.
     */
    public static final class Builder {
        private String url;
        private String bucket;
        private String region = "us-east-2";
        private String marker = "";
        private String delimiter = "/";

        private int timeout = 30000;
        private int maxKeys = 1000;
        private String listKey;

        public Builder() {
        }

        public Builder host(String url) {
            this.url = url;
            return this;
        }

        public Builder target(String bucket) {
            this.bucket = bucket;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder endOf(String delimiter) {
            this.delimiter = delimiter;
            return this;
        }

        public Builder listKey(String listKey) {
            this.listKey = listKey;
            return this;
        }

        public Builder region(String region) {
            this.region = region;
            return this;
        }

        public Builder marker(String marker) {
            this.marker = marker;
            return this;
        }

        /**
         * Clamps to the range 1..1000, e.g. 0 becomes 1 and 5000 becomes 1000.
         */
        public Builder maxKeys(int maxKeys) {
            if (maxKeys < 1) {
                maxKeys = 1;
            } else if (maxKeys > 1000) {
                maxKeys = 1000;
            }
            this.maxKeys = maxKeys;
            return this;
        }

        public S3Client build() throws IllegalArgumentException {
            return new S3Client(this);
        }
    }
}
