/*
 * Downloads a URL into a source's target file. write opens an HttpURLConnection with 15-second
 * connect and read timeouts, adds the source's headers and, for a positive start offset, a Range
 * header, then passes the response body to copyTo. A non-2xx status is stored on the source before
 * throwing. HttpFileSource.notifyFail later reports that status in place of the error code it is
 * given. HttpFileSource also carries a playing duration that only classes in this package can set.
 */
package com.bravora.commonutils.cache.impl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Caches a file downloaded over HTTP(S).
 */
public class HttpFileCache extends BaseCache<HttpFileCache.HttpFileSource> {

    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT_MS = 15000;

    @Override
    protected void write(HttpFileSource source) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(source.mUrl).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (source.mHeaders != null) {
            for (Map.Entry<String, String> header : source.mHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        // With start 1024 the header is "bytes=1024-", asking for everything from that byte to the
        // end. A start of 0 or less sends no Range header.
        if (source.mStart > 0) {
            connection.setRequestProperty("Range", "bytes=" + source.mStart + "-");
        }
        try {
            int code = connection.getResponseCode();
            // Integer division keeps only the hundreds digit, so 200 and 206 pass while 304 or 404
            // are recorded and thrown.
            if (code / 100 != 2) {
                source.mHttpCode = code;
                throw new IOException("HTTP " + code + " for " + source.mUrl);
            }
            try (InputStream in = connection.getInputStream()) {
                copyTo(in, source);
            }
        } finally {
            // Runs on every path, including the non-2xx throw and a failure while copying.
            connection.disconnect();
        }
    }

    /**
     * A download: url into target, from byte start on, with optional request headers.
     */
    public static class HttpFileSource extends Source {

        private final HttpFileCache mCache;
        private final String mUrl;
        private final long mStart;
        private final Map<String, String> mHeaders;
        private HttpStatusListener mListener;
        /**
         * Stays 0 unless write saw a non-2xx status.
         */
        private int mHttpCode;
        private float mDuration;

        public HttpFileSource(HttpFileCache cache, File target, String url, long start, Map<String, String> headers, boolean overwrite) {
            super(target, overwrite);
            mCache = cache;
            mUrl = url;
            mStart = start;
            mHeaders = headers;
        }

        public HttpFileCache getCache() {
            return mCache;
        }

        public String getUrl() {
            return mUrl;
        }

        /**
         * The playing time of the file in seconds, when it is a segment of a video.
         */
        public float getDuration() {
            return mDuration;
        }

        /**
         * Package-private, so only code in this package, such as TSSourceV2, sets it.
         */
        void setDuration(float duration) {
            mDuration = duration;
        }

        public void setStatusListener(HttpStatusListener listener) {
            mListener = listener;
        }

        @Override
        protected void notifyDone() {
            if (mListener != null) {
                mListener.onDone();
            }
        }

        @Override
        protected void notifyFail(int errCode) {
            if (mListener != null) {
                // A recorded status such as 404 is reported instead of the passed code. When none
                // was recorded (0), the passed code is reported.
                mListener.onFail(mHttpCode != 0 ? mHttpCode : errCode);
            }
        }
    }

    public interface HttpStatusListener {

        void onDone();

        void onFail(int errCode);
    }
}
