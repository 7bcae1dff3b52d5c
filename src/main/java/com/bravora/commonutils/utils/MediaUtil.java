package com.bravora.commonutils.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.util.Range;

import com.bravora.commonutils.pojo.Size;

/**
 * Facts about video files and the device's codecs, and image resources at a given height.
 */
public class MediaUtil {

    /**
     * The duration of the video track in ms, or 0 when the file has none.
     */
    public static long getVideoTrackDuration(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/") && format.containsKey(MediaFormat.KEY_DURATION)) {
                    return format.getLong(MediaFormat.KEY_DURATION) / 1000;
                }
            }
        } catch (Exception ignored) {
            // not a readable video
        } finally {
            extractor.release();
        }
        return 0;
    }

    /**
     * {duration in ms, width, height}; zeros for what cannot be read.
     */
    public static int[] getVideoSizeAndVideoDuration(String path) {
        int[] result = new int[3];
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            result[0] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            result[1] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            result[2] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception ignored) {
            // not a readable video
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
        return result;
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The largest picture size that a codec of the device handles for mime (decoders, or encoders
     * when encoder is set), or null when none does.
     */
    public static Size getSupportVideoCodecSize(String mime, boolean encoder) {
        Size best = null;
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() != encoder) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (!type.equalsIgnoreCase(mime)) {
                    continue;
                }
                MediaCodecInfo.VideoCapabilities caps = info.getCapabilitiesForType(type).getVideoCapabilities();
                if (caps == null) {
                    continue;
                }
                Range<Integer> widths = caps.getSupportedWidths();
                Range<Integer> heights = caps.getSupportedHeights();
                if (best == null || widths.getUpper() * heights.getUpper() > best.getWidth() * best.getHeight()) {
                    best = new Size(widths.getUpper(), heights.getUpper());
                }
            }
        }
        return best;
    }

    /**
     * The image resource decoded and scaled to height (keeping its ratio).
     */
    public static Bitmap getBitmapResource(Context context, int resId, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null || height <= 0 || bitmap.getHeight() == height) {
            return bitmap;
        }
        int width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
