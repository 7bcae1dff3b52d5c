package com.dalvafen.http.log.ans;

import com.dalvafen.http.log.CommonStsLog;

/**
 * <b>报警列表</b>记录图片/文本消息的条数
 *
 * <p><code>Source: AlarmListView</code></p>
 */
public class MessageCenterListCntLogger extends CommonStsLog implements MessageCenterListCntCollector {

    /**
     * 消息中带图的消息条数
     */
    private int mImgMsgCnt;

    /**
     * 不带图的消息条数
     */
    private int mNotImgMsgCnt;

    /**
     * 参与消息推送的设备数
     */
    private int mMsgDeviceCnt;

    /**
     * 未参与消息推送的设备数量
     */
    private int mNotMsgDeviceCnt;

    /**
     * 是否已经执行过上报
     */
    private boolean hasUpLoad = false;

    public MessageCenterListCntLogger() { }

    @Override
    public String getSource() {
        return "AlarmListView";
    }

    @Override
    public String getAcceptPlatform() {
        return "ONLY_ANS";
    }

    @Override
    public boolean isUploaded() {
        return hasUpLoad;
    }

    @Override
    protected void beforeGenContent() {
        put("ImgMsgCnt", mImgMsgCnt);
        put("UnImgMsgCnt", mNotImgMsgCnt);
        put("MsgDevicesCnt", mMsgDeviceCnt);
        put("UnMsgDevicesCnt", mNotMsgDeviceCnt);
        hasUpLoad = true;
    }

    @Override
    protected boolean verifySelf() {
        return mImgMsgCnt >= 0;
    }

    @Override
    public void ImgMsgCnt(int value) {
        mImgMsgCnt = value;
    }

    @Override
    public void MsgDeviceCnt(int value) {
        mMsgDeviceCnt = value;
    }

    @Override
    public void NotImgMsgCnt(int value) {
        mNotImgMsgCnt = value;
    }

    @Override
    public void NotMsgDeviceCnt(int value) {
        mNotMsgDeviceCnt = value;
    }

}
