/*
 * Encodes bitmaps into the given stream in call order. start writes the signature. The first
 * addFrame writes the logical screen, the global palette and the looping extension, all sized by
 * that frame. Each addFrame then writes a control extension, an image descriptor and LZW data, and
 * finish writes the trailer. Pixels become palette indices by keeping the top bits of each
 * channel, so no quantisation pass is needed. The LZW fields are reset per frame by writeLzw and
 * shared with writeCode. Stream errors come back as false rather than exceptions.
 */
package com.bravora.commonutils.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes bitmaps as the frames of a looping GIF89a. Every frame uses one fixed 256-colour
 * palette (3 bits red, 3 bits green, 2 bits blue) and takes the size of the first frame.
 * Call start, setDelay, addFrame for each frame, then finish.
 */
public class AnimatedGifEncoder {

    private OutputStream mOut;
    private int mDelay;
    private int mWidth;
    private int mHeight;
    private boolean mStarted;
    private boolean mFirstFrame = true;

    public boolean start(OutputStream out) {
        if (out == null) {
            return false;
        }
        mOut = out;
        mStarted = true;
        // Reset so that a new start on another stream writes the screen and palette again for its
        // first frame.
        mFirstFrame = true;
        try {
            writeString("GIF89a");
        } catch (IOException e) {
            mStarted = false;
        }
        return mStarted;
    }

    /**
     * Delay between frames in milliseconds.
     */
    public void setDelay(int ms) {
        // GIF delays are in hundredths of a second. Example: 125 ms becomes 12.5, which Math.round
        // makes 13.
        mDelay = Math.round(ms / 10.0f);
    }

    public boolean addFrame(Bitmap bitmap) {
        if (!mStarted || bitmap == null) {
            return false;
        }
        try {
            if (mFirstFrame) {
                mWidth = bitmap.getWidth();
                mHeight = bitmap.getHeight();
                writeScreenAndPalette();
                writeLoop();
                mFirstFrame = false;
            }
            Bitmap frame = bitmap;
            // Frames of another size are stretched to the first frame's size, because the screen
            // size is already written.
            if (bitmap.getWidth() != mWidth || bitmap.getHeight() != mHeight) {
                frame = Bitmap.createScaledBitmap(bitmap, mWidth, mHeight, true);
            }
            int[] pixels = new int[mWidth * mHeight];
            frame.getPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
            byte[] indexed = new byte[pixels.length];
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                int r = (p >> 16) & 0xff;
                int g = (p >> 8) & 0xff;
                int b = p & 0xff;
                // Alpha is dropped. Example: (200,100,50) gives r>>5=6 into bits 7–5, g>>5=3 into
                // bits 4–2 and b>>6=0, so the index is 192+12+0=204.
                indexed[i] = (byte) (((r >> 5) << 5) | ((g >> 5) << 2) | (b >> 6));
            }
            // graphic control extension: no transparency, the delay in 1/100 s
            mOut.write(new byte[]{0x21, (byte) 0xf9, 4, 0});
            writeShort(mDelay);
            // Transparent index 0 (unused) and the block terminator.
            mOut.write(new byte[]{0, 0});
            // image descriptor: whole screen, no local palette
            mOut.write(0x2c);
            writeShort(0);
            writeShort(0);
            writeShort(mWidth);
            writeShort(mHeight);
            // Packed byte 0: no local palette and not interlaced.
            mOut.write(0);
            writeLzw(indexed);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean finish() {
        if (!mStarted) {
            return false;
        }
        mStarted = false;
        try {
            mOut.write(0x3b);
            mOut.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void writeScreenAndPalette() throws IOException {
        writeShort(mWidth);
        writeShort(mHeight);
        // global palette of 256 entries, 8 bits of colour resolution
        mOut.write(new byte[]{(byte) 0xf7, 0, 0});
        for (int i = 0; i < 256; i++) {
            // Inverse of the index mapping, spreading each level over 0–255. For index 204 this
            // gives (6*255/7, 3*255/7, 0) = (218, 109, 0).
            mOut.write(((i >> 5) & 7) * 255 / 7);
            mOut.write(((i >> 2) & 7) * 255 / 7);
            mOut.write((i & 3) * 255 / 3);
        }
    }

    private void writeLoop() throws IOException {
        mOut.write(new byte[]{0x21, (byte) 0xff, 11});
        writeString("NETSCAPE2.0");
        // A 3-byte sub-block with id 1 and loop count 0, which means repeat forever, then a
        // terminator.
        mOut.write(new byte[]{3, 1, 0, 0, 0});
    }

    private static final int CLEAR = 256;
    private static final int END = 257;
    private static final int MAX_CODES = 4096;

    private ByteArrayOutputStream mData;
    private int mBitBuffer;
    private int mBitCount;
    private int mCodeSize;
    private int mNext;

    private void writeLzw(byte[] pixels) throws IOException {
        // Minimum code size 8 for 256 colours, so codes start 9 bits wide, with 256 as clear and
        // 257 as end.
        mOut.write(8);
        mData = new ByteArrayOutputStream();
        mBitBuffer = 0;
        mBitCount = 0;
        mCodeSize = 9;
        mNext = CLEAR + 2;
        Map<Integer, Integer> table = new HashMap<>();
        writeCode(CLEAR, false);
        int prefix = pixels.length > 0 ? pixels[0] & 0xff : 0;
        for (int i = 1; i < pixels.length; i++) {
            int c = pixels[i] & 0xff;
            // The prefix is below 4096, so shifting it by 8 and adding the byte gives a unique int
            // key for the pair.
            int key = (prefix << 8) | c;
            Integer code = table.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            writeCode(prefix, false);
            // Once all 4096 codes are used, the table is emptied and a clear code tells the
            // decoder to do the same.
            if (mNext < MAX_CODES) {
                table.put(key, mNext++);
            } else {
                table.clear();
                mNext = CLEAR + 2;
                writeCode(CLEAR, true);
            }
            prefix = c;
        }
        writeCode(prefix, false);
        writeCode(END, false);
        // Flushes the last partial byte of bits.
        if (mBitCount > 0) {
            mData.write(mBitBuffer & 0xff);
        }
        byte[] data = mData.toByteArray();
        // Data goes out in sub-blocks of at most 255 bytes, each with a length byte first. For
        // example, 600 bytes become 255, 255 and 90. A zero-length block ends the data.
        for (int off = 0; off < data.length; off += 255) {
            int len = Math.min(255, data.length - off);
            mOut.write(len);
            mOut.write(data, off, len);
        }
        mOut.write(0);
    }

    /**
     * Writes a code in the current width; the width grows once the table has used every code of
     * it (the decoder, one entry behind, grows at the same code), and falls back after a clear.
     */
    private void writeCode(int code, boolean clear) {
        // Bits are packed least significant first, as GIF requires.
        mBitBuffer |= code << mBitCount;
        mBitCount += mCodeSize;
        while (mBitCount >= 8) {
            mData.write(mBitBuffer & 0xff);
            mBitBuffer >>>= 8;
            mBitCount -= 8;
        }
        if (clear) {
            mCodeSize = 9;
        } else if (mNext > (1 << mCodeSize) - 1 && mCodeSize < 12) {
            mCodeSize++;
        }
    }

    private void writeShort(int value) throws IOException {
        mOut.write(value & 0xff);
        mOut.write((value >> 8) & 0xff);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            // Each char is cast to one byte, so only ASCII strings come out right.
            mOut.write((byte) s.charAt(i));
        }
    }
}
