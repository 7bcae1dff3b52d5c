/*
 * Holds one boolean reply flag, false until set, read through isReply_status and written through
 * setReply_status.
 */
package com.dalvafen.http.pojo.user;

public class CustomerFeedbackReplyStatusBean {
    private boolean reply_status;

    public boolean isReply_status() {
        return reply_status;
    }

    public void setReply_status(boolean reply_status) {
        this.reply_status = reply_status;
    }
}
