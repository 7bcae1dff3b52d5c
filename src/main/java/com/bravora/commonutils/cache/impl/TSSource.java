package com.bravora.commonutils.cache.impl;

import java.io.File;
import java.io.IOException;

/**
 * A video cached from its segments: the segments are downloaded one after the other and added to
 * the target file. The listener hears each finished segment, the end, or a failure.
 */
public abstract class TSSource extends BaseCache.Source {

    protected TSSourceEventListener mEventListener;

    protected TSSource(File target) {
        super(target, true);
    }

    public void setEventListener(TSSourceEventListener listener) {
        mEventListener = listener;
    }

    /**
     * Downloads the segments into the target; throws on failure.
     */
    protected abstract void download() throws IOException;

    @Override
    protected void notifyDone() {
        if (mEventListener != null) {
            mEventListener.onDone();
        }
    }

    @Override
    protected void notifyFail(int errCode) {
        if (mEventListener != null) {
            mEventListener.onFail(errCode);
        }
    }

    public interface TSSourceEventListener {

        void onNextSource(HttpFileCache.HttpFileSource source);

        void onDone();

        void onFail(int errCode);
    }
}
