/*
 * Writes a string to its source's target as UTF-8 bytes by handing an in-memory stream to copyTo.
 * StringSource overwrites by default and ignores done and fail notices.
 */
package com.bravora.commonutils.cache.impl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Caches a string (JSON, lists) as a UTF-8 file.
 */
public class StringCache extends BaseCache<StringCache.StringSource> {

    @Override
    protected void write(StringSource source) throws IOException {
        // A null content is treated as no text, so zero bytes are handed on rather than failing.
        String content = source.mContent == null ? "" : source.mContent;
        copyTo(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), source);
    }

    public static class StringSource extends Source {

        private final String mContent;

        public StringSource(File target, String content) {
            this(target, content, true);
        }

        public StringSource(File target, String content, boolean overwrite) {
            super(target, overwrite);
            mContent = content;
        }

        @Override
        protected void notifyDone() {
        }

        @Override
        protected void notifyFail(int errCode) {
        }
    }
}
