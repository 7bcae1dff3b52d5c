/*
 * Logs which button was clicked in the bind-email dialog. A null or empty button name is skipped,
 * and verifySelf always returns true, so an entry can carry no button at all.
 */
package com.dalvafen.http.log.ans;

import android.text.TextUtils;

public class BindEmailDialogLogger extends CommonANSLogger implements BindEmailDialogCollector{

    @Override
    public void setClickBindEmailButton(String buttonName) {
        if (!TextUtils.isEmpty(buttonName)) {
            put("button_name", buttonName);
        }
    }

    @Override
    public String getSource() {
        return "click_bind_email_pop_button";
    }

    @Override
    protected boolean verifySelf() {
        return true;
    }
}
