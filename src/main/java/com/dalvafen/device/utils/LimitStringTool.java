package com.dalvafen.device.utils;

/**
 * Limits typed text by byte count: an ASCII character counts 1, any other character 2.
 */
public class LimitStringTool {

    /**
     * Text cut back to the limit, with the cursor position after the cut.
     */
    public static class LimitString {
        private final String mText;
        private final int mSelectPosition;

        LimitString(String text, int selectPosition) {
            mText = text;
            mSelectPosition = selectPosition;
        }

        public int getSelectPosition() {
            return mSelectPosition;
        }

        @Override
        public String toString() {
            return mText;
        }
    }

    public static int byteCount(String text) {
        int count = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                count += text.charAt(i) < 0x80 ? 1 : 2;
            }
        }
        return count;
    }

    public static boolean isMoreThanLimitCount(String text, int limit) {
        return byteCount(text) > limit;
    }

    /**
     * For a text watcher's onTextChanged: when the text is over the limit, the characters just
     * typed (start .. start + count) are cut back until it fits.
     *
     * @return the shortened text, or null when the text fits
     */
    public static LimitString limitByteCount(String text, int start, int before, int count, int limit) {
        if (text == null || byteCount(text) <= limit) {
            return null;
        }
        int end = Math.min(text.length(), start + count);
        StringBuilder builder = new StringBuilder(text);
        while (end > start && byteCount(builder.toString()) > limit) {
            builder.deleteCharAt(end - 1);
            end--;
        }
        while (byteCount(builder.toString()) > limit && builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
            end = Math.min(end, builder.length());
        }
        return new LimitString(builder.toString(), end);
    }
}
