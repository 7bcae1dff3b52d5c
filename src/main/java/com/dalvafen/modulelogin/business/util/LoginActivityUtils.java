package com.dalvafen.modulelogin.business.util;

import android.content.Context;

import com.bravora.commonutils.router.RouterUtil;

/**
 * Where the login screens lead: the main screen after a login, the protocol pages.
 */
public class LoginActivityUtils {

    public static void goMainActivity(Context context) {
        RouterUtil.build("/ModuleMain/X35MainActivity").navigation(context);
    }

    public static void showProtocol(Context context, String title, String url) {
        RouterUtil.build("/ModuleLogin/ProtocolActivity")
                .withString("protocol_title", title)
                .withString("protocol_url", url)
                .navigation(context);
    }
}
