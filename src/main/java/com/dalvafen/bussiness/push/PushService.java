/*
 * Static entry point that forwards push operations to one IPushManager, which initialize installs
 * and sets up. Until then, every other call does nothing, and isMapped returns null.
 */
package com.dalvafen.bussiness.push;

public class PushService {

    public static final String PUSH_SMG_KEY = "alert_msg";

    /**
     * Set only by the first initialize call and never replaced afterwards.
     */
    private static IPushManager sManager;

    public static void initialize(IPushManager manager) {
        // Later calls with another manager are ignored, so the manager's own initialize runs once
        // per process.
        if (sManager == null) {
            sManager = manager;
            sManager.initialize();
        }
    }

    public static void register(IPushSystem pushSystem) {
        if (null != sManager) {
            sManager.register(pushSystem);
        }
    }

    public static void enable() {
        if (null != sManager) {
            sManager.enable();
        }
    }

    public static void unregister() {
        if (null != sManager) {
            sManager.unregister();
        }
    }

    public static void mapping(String alias, PushHttpCallback callback) {
        if (null != sManager) {
            sManager.mapping(alias, callback);
        }
    }

    public static void unMapping(String alias, PushHttpCallback callback) {
        if (null != sManager) {
            sManager.unMapping(alias, callback);
        }
    }

    /**
     * Null here means no manager has been installed yet, which callers can tell apart from a
     * manager answering false.
     */
    public static Boolean isMapped(String alias) {
        if (null != sManager) {
            return sManager.isMapped(alias);
        }
        return null;
    }

    public static void checkMappingStatus(String alias, PushHttpCallback callback) {
        if (null != sManager) {
            sManager.checkMappingStatus(alias, callback);
        }
    }

    public static void cancelNotify(int id) {
        // An id of -1 is never passed on to the manager.
        if (null != sManager && id != -1) {
            sManager.cancelNotify(id);
        }
    }

    public static void clearBadge() {
        if (null != sManager) {
            sManager.clearBadge();
        }
    }
}
