package com.dalvafen.http.api;

/**
 * The TUTK push service: whether this build sends alarms through it (then the local mode, which
 * has no account, still gets pushes).
 */
public class TutkOpenAPpi {
    public static boolean isSupportTutkPush = false;
}
