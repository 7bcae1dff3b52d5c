/*
 * Java side of the native library "s3-lib", which performs S3-style object downloads, bucket
 * listings and signed-URL requests. Requests are serialized through a process-wide ticket queue: a
 * caller takes a ticket from prepare, polls isReady until its ticket is at the head, then calls an
 * indexed request method. That method runs the native call and removes the ticket once the call
 * returns. The protected requestX methods forward progress to the callback until the instance's
 * cancel() clears it.
 */
package com.dalvafen.s3library;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class S3Library {

    static {
        System.loadLibrary("s3-lib");
    }

    private final String TAG = "S3Library";

    /**
     * Shared by all instances. Tickets are numbered 0, 1, 2 and so on, in the order prepare is
     * called.
     */
    private static volatile AtomicInteger sRequestCount;
    /**
     * Bounded at 512. When 512 tickets are pending, offer drops the new one without error, and
     * isReady then reports that ticket ready only when the queue is empty.
     */
    private static Queue<Integer> sRequestQueue;

    private S3LibraryRequestCallback mCallback;

    public S3Library(S3LibraryRequestCallback callback) {
        mCallback = callback;

        // The static queue and counter are created only here. At least one instance must be
        // constructed before prepare, isReady or the static cancel are used.
        if (sRequestCount == null) {
            synchronized (S3Library.class) {
                if (sRequestCount == null) {
                    // The queue is set first: the volatile write of the counter then publishes it
                    // to threads that skip the lock.
                    sRequestQueue = new ArrayBlockingQueue<>(512);
                    sRequestCount = new AtomicInteger(0);
                }
            }
        }
    }

    public static int prepare() {
        int count = sRequestCount.getAndIncrement();
        sRequestQueue.offer(count);
        return count;
    }

    public static boolean isReady(int index) {
        Integer peek = sRequestQueue.peek();
        // With the queue holding [3, 4], isReady(3) is true and isReady(4) is false. An empty
        // queue makes any index ready.
        return peek == null || peek == index;
    }

    public static boolean cancel(int index) {
        // The int is boxed, so Collection.remove(Object) removes the ticket by value, not by
        // position.
        return sRequestQueue.remove(index);
    }

    public void cancel() {
        // Drops only the callback. A running native request continues, but its results are
        // discarded by the null checks below.
        mCallback = null;
    }

    public void request(int index, String regionUrl, String accessKeyId, String secretAccessKey, String sessionToken, String bucketName, String objectName, String range, int timeout) {
        request(regionUrl, accessKeyId, secretAccessKey, sessionToken, bucketName, objectName, range, timeout);
        // The ticket is released only after the native call returns, which lets the next ticket
        // become ready. If the native call throws, the ticket stays at the head of the queue.
        sRequestQueue.remove(index);
    }

    public void requestListBucket(int index, String regionUrl, String accessKeyId, String secretAccessKey, String sessionToken, String bucketName, String maxKeys, String prefix, String marker, String delimiter, int timeout, int limit) {
        requestListBucket(regionUrl, accessKeyId, secretAccessKey, sessionToken, bucketName, maxKeys, prefix, marker, delimiter, timeout, limit);
        sRequestQueue.remove(index);
    }

    public void requestSignedUrl(int index, String region, String ak, String sk, String sessionToken, String bucketName, String objectKey, String expiredMs) {
        requestSignedUrl(region, ak, sk, sessionToken, bucketName, objectKey, expiredMs);
        sRequestQueue.remove(index);
    }

    private native void request(String regionUrl, String accessKeyId, String secretAccessKey, String sessionToken, String bucketName, String objectName, String range, int timeout);

    private native void requestListBucket(String regionUrl, String accessKeyId, String secretAccessKey, String sessionToken, String bucketName, String maxKeys, String prefix, String marker, String delimiter, int timeout, int limit);

    private native void requestSignedUrl(String region, String ak, String sk, String sessionToken, String bucketName, String objectKey, String expiredMs);

    /**
     * Each forwarder checks mCallback, so events that arrive after cancel() are ignored.
     */
    protected void requestStart() {
        if (mCallback != null) {
            mCallback.onRequestStart();
        }
    }

    protected void requestComplete(int status, String msg) {
        if (mCallback != null) {
            mCallback.onRequestComplete(status, msg);
        }
    }

    protected void requestData(int size, byte[] data) {
        if (mCallback != null) {
            mCallback.onRequestData(size, data);
        }
    }

    protected void requestListBucketData(String ossListBucketData, boolean isLast, String marker) {
        if (mCallback != null) {
            mCallback.onListBucketData(ossListBucketData, isLast, marker);
        }
    }

    public interface S3LibraryRequestCallback {

        void onRequestStart();

        void onRequestComplete(int status, String msg);

        void onRequestData(int size, byte[] data);

        void onListBucketData(String data, boolean isLast, String marker);
    }
}
