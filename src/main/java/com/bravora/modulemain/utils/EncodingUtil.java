/*
 * Turns text into a QR code bitmap: ZXing's QRCodeWriter builds a bit matrix and each bit becomes
 * a black or white ARGB pixel. Saving writes any bitmap as PNG, creating missing parent
 * directories. Failures it checks come back as null or false.
 */
package com.bravora.modulemain.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Makes QR code pictures of a text and saves pictures to files.
 */
public class EncodingUtil {

    /**
     * Width and height in pixels used by the one-argument overload.
     */
    private static final int DEFAULT_SIZE = 500;

    public static Bitmap createQRCodeImage(String content) {
        return createQRCodeImage(content, DEFAULT_SIZE, DEFAULT_SIZE);
    }

    /**
     * A black on white QR code of content, width x height pixels; null when it cannot be made.
     */
    public static Bitmap createQRCodeImage(String content, int width, int height) {
        // Empty text or a non-positive size returns null before ZXing is called.
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            // UTF-8 so non-ASCII text is encoded as UTF-8 bytes; a quiet zone of 1 module instead
            // of ZXing's default 4.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major: pixel (x, y) goes to y * width + x, matching stride width in
                    // setPixels.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }

    /**
     * Saves bitmap as a PNG file at filePath; true when it was written.
     */
    public static boolean createQRCodeFile(String filePath, Bitmap bitmap) {
        if (filePath == null || bitmap == null) {
            return false;
        }
        File file = new File(filePath);
        File dir = file.getParentFile();
        // The result of mkdirs is not checked; if the directory is still missing, the stream
        // throws FileNotFoundException, an IOException, and false is returned.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
