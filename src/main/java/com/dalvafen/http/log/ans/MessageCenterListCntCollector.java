package com.dalvafen.http.log.ans;

import com.dalvafen.bussiness.log.IStsLogCollector;

/**
 * What MessageCenterListCntLogger collects (the calls it takes before upload).
 */
public interface MessageCenterListCntCollector extends IStsLogCollector {
    String getSource();

    boolean isUploaded();

    void ImgMsgCnt(int value);

    void MsgDeviceCnt(int value);

    void NotImgMsgCnt(int value);

    void NotMsgDeviceCnt(int value);
}
