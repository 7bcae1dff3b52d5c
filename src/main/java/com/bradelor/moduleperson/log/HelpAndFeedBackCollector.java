package com.bradelor.moduleperson.log;

import com.dalvafen.bussiness.log.IStsLogCollector;

/**
 * Counts what the user does on the help and feedback page; each call adds one.
 */
public interface HelpAndFeedBackCollector extends IStsLogCollector {
    void HelpCat();

    void SuggestCnt();

    void FeedbackCnt();

    void FBRecordCnt();

    void DoFeedbackCnt();

    void DoSuggestCnt();

    void ViewRecordsCnt();
}
