// Stand-in for com.zhihu.matisse.MimeType (zhihu Matisse, not served by any registry here): the
// media types a selection may choose from.
package com.zhihu.matisse;

public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png");

    private final String mMimeTypeName;

    MimeType(String mimeTypeName) {
        mMimeTypeName = mimeTypeName;
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
