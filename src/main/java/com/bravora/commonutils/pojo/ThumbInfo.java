package com.bravora.commonutils.pojo;

import java.util.List;

/**
 * A loaded thumbnail: the local file, its mime type and, for a GIF made of pictures, the pictures
 * it holds.
 */
public class ThumbInfo {

    private String unionId;
    private String mimeType;
    private String filePath;
    private List<String> GIFIncludePathList;

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public List<String> getGIFIncludePathList() {
        return GIFIncludePathList;
    }

    public void setGIFIncludePathList(List<String> GIFIncludePathList) {
        this.GIFIncludePathList = GIFIncludePathList;
    }
}
