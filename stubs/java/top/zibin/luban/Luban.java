// Stand-in for top.zibin.luban.Luban (Luban image compression, not served by any registry here).
// launch() compresses each loaded image on a background thread: images not larger than ignoreBy
// KB are reported as they are; others are decoded at a reduced size (longer side at most 1280 px)
// and written as a JPEG copy into the target directory. The listener hears onStart once, then
// onSuccess or onError for each image, on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context mContext;
        private final List<String> mPaths = new ArrayList<>();
        private int mIgnoreSizeKb = 100;
        private String mTargetDir;
        private OnCompressListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder load(List<String> paths) {
            mPaths.addAll(paths);
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            mIgnoreSizeKb = sizeKb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final List<String> paths = new ArrayList<>(mPaths);
            final OnCompressListener listener = mListener;
            // In this stub, a missing target directory means the cache directory itself, whereas
            // Luban makes its own luban_disk_cache folder inside it.
            final File targetDir = mTargetDir != null ? new File(mTargetDir) : mContext.getCacheDir();
            final int ignoreSizeKb = mIgnoreSizeKb;
            if (listener != null) {
                main.post(listener::onStart);
            }
            new Thread(() -> {
                for (String path : paths) {
                    try {
                        File result = compress(new File(path), targetDir, ignoreSizeKb);
                        if (listener != null) {
                            main.post(() -> listener.onSuccess(result));
                        }
                    } catch (Throwable e) {
                        if (listener != null) {
                            main.post(() -> listener.onError(e));
                        }
                    }
                }
            }, "Luban").start();
        }
    }

    private static File compress(File source, File targetDir, int ignoreSizeKb) throws IOException {
        if (!source.isFile()) {
            throw new IOException("no image at " + source);
        }
        if (source.length() <= ignoreSizeKb * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        // The sample size doubles until the longer side is at most 1280 px, so a 4000 px side
        // gives 4 (1000 px), whereas Luban derives it from the aspect ratio and side lengths.
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        // Unlike Luban, this stub does not rotate a JPEG upright by its EXIF orientation.
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        if (!targetDir.isDirectory() && !targetDir.mkdirs()) {
            throw new IOException("cannot create " + targetDir);
        }
        File target = File.createTempFile("luban_", ".jpg", targetDir);
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("cannot write " + target);
            }
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
