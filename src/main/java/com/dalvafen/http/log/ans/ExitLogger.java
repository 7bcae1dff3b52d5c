package com.dalvafen.http.log.ans;

import java.util.List;

/**
 * Leaving the register (0) or forgot-password (1) flow, with the pages the user went through.
 */
public class ExitLogger extends CommonANSLogger {

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getSource() {
        return "Exit";
    }

    public void exitType(int type) {
        put("ExitType", type == 0 ? "注册" : "忘记密码");
    }

    public void PageTitleArray(List<String> pageTitles) {
        put("PageTitle__Array", pageTitles);
    }
}
