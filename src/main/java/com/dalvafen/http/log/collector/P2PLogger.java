/*
 * Log of one P2P statistics line under the P2PStat source. content() stores the text both as a
 * field and under the Content key, and the field lets verifySelf refuse a log without text.
 */
package com.dalvafen.http.log.collector;

import com.dalvafen.http.log.CommonStsLog;

/**
 * A statistics line that the P2P library reports.
 */
public class P2PLogger extends CommonStsLog implements P2PLogCollector {
    private String mContent;

    @Override
    public void content(String content) {
        // Kept apart from the stored items so verifySelf can read it.
        mContent = content;
        put("Content", content);
    }

    @Override
    protected void beforeGenContent() {
    }

    @Override
    protected boolean verifySelf() {
        // Fails when content was never set or was empty, e.g. content("") makes this false.
        return mContent != null && !mContent.isEmpty();
    }

    @Override
    public String getSource() {
        return "P2PStat";
    }

    @Override
    public boolean isUploaded() {
        return false;
    }
}
