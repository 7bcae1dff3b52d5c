package com.dalvafen.http.log.ans;

/**
 * What BindEmailDialogLogger collects (the calls it takes before upload).
 */
public interface BindEmailDialogCollector extends CommonANSCollector {
    void setClickBindEmailButton(String buttonName);
}
