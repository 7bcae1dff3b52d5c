/*
 * Downloads a list of image URLs one at a time into the message cache directory, then passes the
 * decoded bitmaps and the file paths to a listener. startDownloadAll copies the URLs and calls
 * loopDownload, which takes the first URL, reuses a non-empty cached file or starts an
 * HttpFileCache download, and calls itself again from the callbacks until the list is empty.
 * Progress lives in instance fields, so calling startDownloadAll again mid-run replaces the lists
 * that pending callbacks still use.
 */
package com.bravora.commonutils.helper;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.nordatra.base.encryption.MD5Utils;
import com.bravora.commonutils.cache.LocalCacheManager;
import com.bravora.commonutils.cache.impl.HttpFileCache;
import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThumbHttpBimapAction {

    private final boolean mHalfImage;
    private final List<String> mSourceUrlList;
    private final IActonStatusListener mListener;

    private List<String> mDownloadList, mDownloadResult;
    /**
     * The URL count at start, including empty URLs; success requires the number of downloaded
     * files to equal it.
     */
    private int mDownloadSize;

    public ThumbHttpBimapAction(boolean halfImage, List<String> urls,
                                IActonStatusListener listener) {
        this.mHalfImage = halfImage;
        this.mSourceUrlList = urls;
        this.mListener = listener;
    }

    public void startDownloadAll() {
        mDownloadList = mSourceUrlList == null ? new ArrayList<>() : new ArrayList<>(mSourceUrlList);
        mDownloadSize = mDownloadList.size();
        mDownloadResult = new ArrayList<>();
        loopDownload();
    }

    private void loopDownload() {
        if (mDownloadList == null || mDownloadList.isEmpty()) {
            if (mListener != null) {
                // Success needs at least one file and one file per original URL, so an empty
                // input, a skipped empty URL or any failed download ends in onFail(-1).
                if (mDownloadResult.size() != 0
                        && mDownloadResult.size() == mDownloadSize) {
                    mListener.onDone(loadBitmap(mHalfImage), loadFilePath());
                } else {
                    mListener.onFail(-1);
                }
            }
            return;
        }
        String url = mDownloadList.remove(0);
        if (TextUtils.isEmpty(url)) {
            loopDownload();
            return;
        }
        // The cache name is the MD5 of the URL with its query string removed, so two URLs that
        // differ only after '?' share one file.
        final String picFileName = FileUtil.getCacheMessageDir() + MD5Utils.encode((url.contains("?") ? url.substring(0, url.indexOf("?")) : url).getBytes());
        File picFile = new File(picFileName);
        // A non-empty cached file counts as done without any network use; a zero-length file is
        // deleted and downloaded again.
        if (picFile.exists()) {
            if (picFile.length() > 0) {
                mDownloadResult.add(picFileName);
                loopDownload();
                return;
            }
            picFile.delete();
        }

        HttpFileCache cache = new HttpFileCache();
        HttpFileCache.HttpFileSource source = new HttpFileCache.HttpFileSource(cache, picFile, url, 0, null, true);
        source.setStatusListener(new HttpFileCache.HttpStatusListener() {
            @Override
            public void onDone() {
                mDownloadResult.add(picFileName);
                loopDownload();
            }

            @Override
            public void onFail(int code) {
                loopDownload();
            }
        });
        // 七天的下载缓存时长
        new LocalCacheManager.Builder().setCache(cache).clearFlag(picFile.getAbsolutePath()).setMaxDuration(24 * 60 * 60 * 1000 * 7).build()
                .put(source, picFile.getAbsolutePath(), 11);
    }

    /**
     * Files that fail to decode are skipped, so the bitmap list can be shorter than the file list
     * passed to onDone.
     */
    private List<Bitmap> loadBitmap(final boolean halfImage) {
        if (mDownloadResult == null || mDownloadResult.isEmpty()) {
            return null;
        }
        List<Bitmap> list = new ArrayList<>();
        Bitmap bitmap;
        for (String filePath : mDownloadResult) {
            bitmap = BitmapUtil.loadBitmap(filePath);
            if (bitmap == null) {
                continue;
            }
            if (halfImage) {
                // Keeps only the top half: a 1280x720 image becomes 1280x360. The full bitmap is
                // recycled once the copy exists.
                list.add(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() / 2, new Matrix(), true));
                bitmap.recycle();
            } else {
                list.add(bitmap);
            }
        }
        return list;
    }

    private List<String> loadFilePath() {
        if (mDownloadResult == null || mDownloadResult.isEmpty()) {
            return null;
        }
        return new ArrayList<>(mDownloadResult);
    }


    public interface IActonStatusListener {

        void onDone(List<Bitmap> list, List<String> files);

        void onFail(int code);
    }

}
