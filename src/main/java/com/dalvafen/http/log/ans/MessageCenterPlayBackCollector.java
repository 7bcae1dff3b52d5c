package com.dalvafen.http.log.ans;

import java.util.List;

/**
 * What MessageCenterPlayBackLogger collects (the calls it takes before upload).
 */
public interface MessageCenterPlayBackCollector extends CommonANSCollector {
    void PlaybackNum();

    void UnImgMsgType(List<String> listType);

    void PlaybackendCnt(int value);
}
