/*
 * Mutable holder for a capture result: a type, a code, a file path and the time the result came
 * back.
 */
package com.dalvafen.bussiness.pojo;

public class CaptureRequest {
    public int type;//// <0失败，0全部，>0成功
    public int code;

    /**
     * 录像结果回来的时间戳
     */
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    //type为视频时代表文件路径
    private String absolutePath;

    public CaptureRequest(String absolutePath) {
        this.absolutePath = absolutePath;
    }


    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    /**
     * True only when code is non-zero and equals the argument, so is(0) is always false.
     */
    public boolean is(int type) {
        return this.code != 0 && this.code == type;
    }
}
