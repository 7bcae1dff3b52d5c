package com.dalvafen.modulelogin.business.util;

import com.dalvafen.http.log.ans.OverseasUserLoginCollector;
import com.dalvafen.http.log.ans.OverseasUserLoginLogger;

/**
 * Reports an overseas login: isNew is true when the account was registered just before.
 */
public class OverseaLoginLoggerUtil {

    public static void uploadLogger(boolean isNew) {
        OverseasUserLoginCollector logger = new OverseasUserLoginLogger();
        logger.setIsNew(isNew);
        logger.upload();
    }
}
