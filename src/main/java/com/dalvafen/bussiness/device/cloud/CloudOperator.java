package com.dalvafen.bussiness.device.cloud;

import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.BusCallback1;

/**
 * Reaches the cloud storage that records are kept in.
 */
public interface CloudOperator {
    /**
     * Signs a content path for reading; the callback gets the signed address and the content.
     */
    void signContent(int type, int prefix, String bucket, String content, BusCallback1 callback);

    /**
     * Fetches a thumbnail; the callback gets its local path.
     */
    void getThumbnail(int type, int prefix, String bucket, String key, BusCallback callback);
}
