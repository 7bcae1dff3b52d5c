package com.bravora.modulemain.pojo;

/**
 * A recording picked for download: its time span in seconds, where it is saved, and how its
 * download goes (result 0 not started, 1 downloading, 2 done, 3 failed; progress in percent;
 * speed in bytes per second). checked marks it in the lists that let the user pick rows.
 */
public class RecordItemInfoV3 {

    public static final int RESULT_DOWNLOADING = 1;
    public static final int RESULT_DONE = 2;
    public static final int RESULT_FAILED = 3;

    private final int startTime;
    private final int endTime;
    private final int type;
    private String localPath;
    private int downloadResult;
    private int downloadProcess;
    private long downloadSpeed;
    private boolean checked;

    public RecordItemInfoV3(int startTime, int endTime, int type) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getType() {
        return type;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getDownloadResult() {
        return downloadResult;
    }

    public void setDownloadResult(int downloadResult) {
        this.downloadResult = downloadResult;
    }

    public int getDownloadProcess() {
        return downloadProcess;
    }

    public void setDownloadProcess(int downloadProcess) {
        this.downloadProcess = downloadProcess;
    }

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(long downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public boolean isDownloaded() {
        return downloadResult == RESULT_DONE;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
