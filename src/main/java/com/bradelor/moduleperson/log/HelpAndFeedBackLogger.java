/*
 * Counts actions on the help and feedback page, one integer key per collector method, in the
 * underlying CommonStsLog. It also remembers whether the log has been uploaded, setting a flag in
 * afterUpload that isUploaded reports. verifySelf accepts any content, including no counts at all.
 */
package com.bradelor.moduleperson.log;

import com.dalvafen.http.log.CommonStsLog;

public class HelpAndFeedBackLogger extends CommonStsLog implements HelpAndFeedBackCollector {

    private boolean mUploaded;

    /**
     * A missing value (null) starts at 1 and later calls add one. A non-Integer value under the
     * same key would throw ClassCastException.
     */
    private void add(String key) {
        Object value = get(key);
        put(key, value == null ? 1 : (Integer) value + 1);
    }

    @Override
    public void HelpCat() {
        add("HelpCat");
    }

    @Override
    public void SuggestCnt() {
        add("SuggestCnt");
    }

    @Override
    public void FeedbackCnt() {
        add("FeedbackCnt");
    }

    @Override
    public void FBRecordCnt() {
        add("FBRecordCnt");
    }

    @Override
    public void DoFeedbackCnt() {
        add("DoFeedbackCnt");
    }

    @Override
    public void DoSuggestCnt() {
        add("DoSuggestCnt");
    }

    @Override
    public void ViewRecordsCnt() {
        add("ViewRecordsCnt");
    }

    @Override
    protected void beforeGenContent() {
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }

    /**
     * The flag is set before the superclass hook runs, so isUploaded already returns true inside
     * that hook.
     */
    @Override
    protected void afterUpload() {
        mUploaded = true;
        super.afterUpload();
    }

    @Override
    public String getSource() {
        return "HelpAndFeedBack";
    }

    @Override
    public boolean isUploaded() {
        return mUploaded;
    }
}
