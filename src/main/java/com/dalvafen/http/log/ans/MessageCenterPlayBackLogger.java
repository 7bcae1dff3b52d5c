package com.dalvafen.http.log.ans;

import com.bravora.commonutils.utils.ANSConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>播放回放</b>上报埋点
 *
 * <p><code>Source: AlarmPlaybackView</code></p>
 * <p>1. {@link #PlaybackNum()} 调用一次，+1</p>
 * <p>2. {@link #isUploaded()} 返回为false</p>
 */
public class MessageCenterPlayBackLogger extends CommonANSLogger implements MessageCenterPlayBackCollector {

    /**
     * 请求频率
     */
    private int mPlayBackNum = 0;

    /**
     * 带图消息请求失败时类型
     */
    private List<String> mListType;

    /**
     * 播放失败或缺图情况次数
     */
    private int mPlayBackEndCnt = 0;

    public MessageCenterPlayBackLogger() { }

    @Override
    protected boolean verifySelf() {
        return mPlayBackNum >= 0;
    }

    @Override
    public String getSource() {
        return "AlarmPlaybackView";
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();
        put("PlaybackNum", mPlayBackNum);
        if (mListType != null && !mListType.isEmpty()) {
            put("UnImgMsgType", mListType);
        }
        put("PlaybackendCnt", mPlayBackEndCnt);
    }

    @Override
    public void PlaybackNum() {
        mPlayBackNum += 1;
    }

    @Override public void DeviceNetType(int value) { }

    @Override
    public void UnImgMsgType(List<String> listType) {
        if (listType != null && !listType.isEmpty()) {
            List<String> covertedList = ANSConstant.covertNameByAlertType(listType);
            if (covertedList != null && !covertedList.isEmpty()) {
                if (mListType == null) {
                    mListType = new ArrayList<>();
                }
                for (String type : covertedList) {
                    if (!mListType.contains(type)) {
                        mListType.add(type);
                    }
                }
            }
        }
    }

    @Override
    public void PlaybackendCnt(int value) {
        mPlayBackEndCnt = value;
    }

    @Override
    public boolean isUploaded() {
        return false;
    }
}
