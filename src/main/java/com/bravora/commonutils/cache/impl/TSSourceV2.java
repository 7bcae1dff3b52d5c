/*
 * Parses an m3u8 playlist text into header tag lines and per-segment durations and URLs.
 * relocation picks a start segment for a seek time, and getNewM3u8 rebuilds a playlist from that
 * segment on. download fetches each segment from index mWrittenCount onward through HttpFileCache
 * into a ".part" file, appends it to the target, and tells the listener after each one. The
 * constructor's writtenCount says how many leading segments the target already holds.
 * setPreDownloadFile can seed the target with a copied file.
 */
package com.bravora.commonutils.cache.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A cloud recording given as the text of its (signed) m3u8 playlist. The segments after the first
 * written ones (already in the target from an earlier run or a pre-download) are downloaded in
 * order and appended to the target file.
 */
public class TSSourceV2 extends TSSource {

    private final HttpFileCache mCache;
    private final List<String> mHeader = new ArrayList<>();
    /**
     * Filled together with mUrls in parse, so index i of both lists describes the same segment.
     */
    private final List<Float> mDurations = new ArrayList<>();
    private final List<String> mUrls = new ArrayList<>();
    /**
     * download starts at this index. A value of 0 makes it delete any existing target and start
     * over.
     */
    private int mWrittenCount;
    /**
     * First segment written by getNewM3u8. relocation sets it, and it is 0 until then.
     */
    private int mStartIndex;

    public TSSourceV2(HttpFileCache cache, File target, String m3u8, int writtenCount) {
        super(target);
        mCache = cache;
        // A negative count is clamped to 0.
        mWrittenCount = Math.max(0, writtenCount);
        // A null playlist parses as empty, leaving all three lists empty.
        parse(m3u8 == null ? "" : m3u8);
    }

    private void parse(String m3u8) {
        float duration = 0;
        boolean inSegments = false;
        // Splits on both "\n" and "\r\n" endings.
        for (String raw : m3u8.split("\\r?\\n")) {
            String line = raw.trim();
            if (line.isEmpty()) {
                continue;
            }
            // For "#EXTINF:9.5,title" the text before the comma, "9.5", becomes the pending
            // duration for the next URL line.
            if (line.startsWith("#EXTINF:")) {
                inSegments = true;
                String value = line.substring("#EXTINF:".length());
                int comma = value.indexOf(',');
                duration = parseFloat(comma >= 0 ? value.substring(0, comma) : value);
            } else if (!line.startsWith("#")) {
                mDurations.add(duration);
                mUrls.add(line);
                duration = 0;
            } else if (!inSegments && !line.startsWith("#EXT-X-ENDLIST")) {
                mHeader.add(line);
            }
        }
    }

    private static float parseFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            // An unparsable duration counts as 0 seconds instead of failing the whole parse.
            return 0;
        }
    }

    /**
     * The playing time of the whole recording in seconds.
     */
    public float getTargetDuration() {
        float total = 0;
        for (float d : mDurations) {
            total += d;
        }
        return total;
    }

    public float getFirstTsDuration() {
        return mDurations.isEmpty() ? 0 : mDurations.get(0);
    }

    /**
     * Starts the recording at the segment that holds seekSec; returns where seekSec falls within
     * that segment. getNewM3u8 then gives the playlist from there on.
     */
    public int relocation(int seekSec) {
        float start = 0;
        for (int i = 0; i < mDurations.size(); i++) {
            float end = start + mDurations.get(i);
            // With durations 10, 10, 5 and seekSec 12, the loop stops at i=1 (start 10, end 20),
            // sets mStartIndex to 1 and returns 2. A seek of 30 runs past the end and lands on the
            // last segment, returning 30-20=10.
            if (seekSec < end || i == mDurations.size() - 1) {
                mStartIndex = i;
                return (int) (seekSec - start);
            }
            start = end;
        }
        // Reached only with no segments, when the seek is returned unchanged.
        mStartIndex = 0;
        return seekSec;
    }

    public String getNewM3u8() {
        StringBuilder builder = new StringBuilder();
        for (String line : mHeader) {
            builder.append(line).append('\n');
        }
        for (int i = mStartIndex; i < mUrls.size(); i++) {
            // Durations print as Java float text, so 10 appears as "10.0".
            builder.append("#EXTINF:").append(mDurations.get(i)).append(",\n").append(mUrls.get(i)).append('\n');
        }
        builder.append("#EXT-X-ENDLIST\n");
        return builder.toString();
    }

    /**
     * The target already holds the first segment, downloaded ahead; it is kept and added to.
     */
    public void setPreDownloadFile(File file) {
        // Only an existing file other than the target itself is copied, and the copy replaces the
        // target's contents.
        if (file != null && !file.equals(getTarget()) && file.exists()) {
            FileCopy.copy(file, getTarget());
            // FileCopy deletes the target after a read or write error. The written count then
            // drops to 0, so every segment is downloaded again.
            if (!getTarget().exists()) {
                mWrittenCount = 0;
            }
        }
    }

    @Override
    protected void download() throws IOException {
        File target = getTarget();
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // With nothing counted as written, a leftover target is removed so the appends start from
        // an empty file.
        if (mWrittenCount == 0 && target.exists()) {
            target.delete();
        }
        File part = new File(target.getAbsolutePath() + ".part");
        for (int i = mWrittenCount; i < mUrls.size(); i++) {
            // Cancellation is checked only between segments, so a segment already being fetched
            // finishes first.
            if (isCanceled()) {
                throw new IOException("canceled");
            }
            // Every segment reuses the same ".part" file, with offset 0, no extra headers and
            // overwrite on.
            HttpFileCache.HttpFileSource segment = new HttpFileCache.HttpFileSource(mCache, part, mUrls.get(i), 0, null, true);
            segment.setDuration(mDurations.get(i));
            try {
                // write is called directly, so an HTTP or I/O failure throws out of download and
                // later segments are not fetched.
                mCache.write(segment);
                append(part, target);
            } finally {
                // Runs whether or not the append succeeded, so no ".part" file is left behind.
                part.delete();
            }
            // The listener hears a segment only after it has been appended to the target.
            if (mEventListener != null) {
                mEventListener.onNextSource(segment);
            }
        }
    }

    private static void append(File from, File to) throws IOException {
        // The true flag opens the target in append mode, adding bytes after its current end.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to, true)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    private static final class FileCopy {
        static void copy(File from, File to) {
            // Without the append flag, this replaces the target's contents.
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } catch (IOException ignored) {
                to.delete();
                // the segments are then downloaded again
            }
        }
    }
}
