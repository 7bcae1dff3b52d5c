/*
 * Defines how a source is written into its target file, and the source that carries the target,
 * the overwrite choice, a cancel flag and the done and fail reports. writeSource picks the way to
 * write, subclasses do the work in write, and copyTo gives them a stream copy that checks the
 * cancel flag as it goes. FileCache copies one file into the target and hands the outcome to a
 * status listener.
 */
package com.bravora.commonutils.cache.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A kind of cache: it knows how to write one kind of source into its target file.
 * LocalCacheManager runs the writes and reports each outcome to the source's listener.
 */
public abstract class BaseCache<S extends BaseCache.Source> {

    /**
     * Codes handed to notifyFail: a failed write, or a cancel.
     */
    public static final int ERROR_WRITE = -1;
    public static final int ERROR_CANCEL = -2;

    /**
     * Writes the source into its target; throws on failure.
     */
    protected abstract void write(S source) throws IOException;

    public void writeSource(S source) throws IOException {
        // A TSSource is written through its own download instead of write.
        if (source instanceof TSSource) {
            ((TSSource) source).download();
        } else {
            write(source);
        }
    }

    /**
     * Something to be cached into a target file.
     */
    public abstract static class Source {

        protected final File mTarget;
        protected final boolean mOverwrite;
        /**
         * volatile so a cancel set on one thread is seen by the thread running the write.
         */
        private volatile boolean mCanceled;

        protected Source(File target, boolean overwrite) {
            mTarget = target;
            mOverwrite = overwrite;
        }

        public File getTarget() {
            return mTarget;
        }

        public boolean isOverwrite() {
            return mOverwrite;
        }

        public void cancel() {
            mCanceled = true;
        }

        public boolean isCanceled() {
            return mCanceled;
        }

        protected abstract void notifyDone();

        protected abstract void notifyFail(int errCode);

        public void notifyDoneFromManager() {
            notifyDone();
        }

        public void notifyFailFromManager(int errCode) {
            notifyFail(errCode);
        }
    }

    /**
     * Copies the bytes of a stream to the target through a temporary file, so the target is
     * complete or absent.
     */
    protected static void copyTo(InputStream in, Source source) throws IOException {
        File target = source.getTarget();
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Writing to the target's path plus ".tmp" first means a failed or cancelled copy leaves
        // no partial target.
        File tmp = new File(target.getAbsolutePath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Checked once per read of up to 8192 bytes, so a cancel stops the copy at the
                // next chunk.
                if (source.isCanceled()) {
                    throw new IOException("canceled");
                }
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // The temp file is removed on any read, write or cancel failure before the error goes
            // on.
            tmp.delete();
            throw e;
        }
        // The old target is deleted before the rename; when the rename still fails, the temp goes
        // too and an IOException reports it.
        if (target.exists()) {
            target.delete();
        }
        if (!tmp.renameTo(target)) {
            tmp.delete();
            throw new IOException("rename failed: " + target);
        }
    }

    /**
     * Caches the content of another file.
     */
    public static class FileCache extends BaseCache<FileCache.ByteSourceImpl> {

        @Override
        protected void write(ByteSourceImpl source) throws IOException {
            try (InputStream in = new FileInputStream(source.mFrom)) {
                copyTo(in, source);
            }
        }

        public static class ByteSourceImpl extends Source {

            private final File mFrom;
            private StatusListener mListener;

            public ByteSourceImpl(File target, File from, boolean overwrite) {
                super(target, overwrite);
                mFrom = from;
            }

            public void setStatusListener(StatusListener listener) {
                mListener = listener;
            }

            @Override
            protected void notifyDone() {
                // Without a listener, the outcome is dropped.
                if (mListener != null) {
                    mListener.onDone();
                }
            }

            @Override
            protected void notifyFail(int errCode) {
                if (mListener != null) {
                    mListener.onFail(errCode);
                }
            }

            public interface StatusListener {

                void onDone();

                void onFail(int errCode);
            }
        }
    }
}
