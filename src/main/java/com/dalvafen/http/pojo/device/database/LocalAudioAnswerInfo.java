package com.dalvafen.http.pojo.device.database;

/**
 * A voice reply of a doorbell kept on the phone: its names, its file and whether it was recorded by the user.
 */
public class LocalAudioAnswerInfo {
    private Long _id;
    private String audioNameCN;
    private String audioNameEN;
    private String fileName;
    private boolean fromRecord;

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getAudioNameCN() {
        return audioNameCN;
    }

    public void setAudioNameCN(String audioNameCN) {
        this.audioNameCN = audioNameCN;
    }

    public String getAudioNameEN() {
        return audioNameEN;
    }

    public void setAudioNameEN(String audioNameEN) {
        this.audioNameEN = audioNameEN;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isFromRecord() {
        return fromRecord;
    }

    public void setFromRecord(boolean fromRecord) {
        this.fromRecord = fromRecord;
    }
}
