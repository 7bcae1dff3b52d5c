package com.dalvafen.http.http.response;

import java.io.IOException;

/**
 * Result of a parsed request: the status computed by BaseAPI.resultCallback, the parsed info (or
 * null) and the transport failure (or null).
 */
public interface JAResultListener<K, V> {
    void onResultBack(K status, V info, IOException e);
}
