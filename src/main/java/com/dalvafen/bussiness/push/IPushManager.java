/*
 * Push manager contract: a push system is registered, accounts are mapped and unmapped by alias
 * with results through PushHttpCallback, and shown notifications and the badge can be cleared.
 */
package com.dalvafen.bussiness.push;

/**
 * The application's push manager, reached through PushService.
 */
public interface IPushManager {
    void initialize();

    void register(IPushSystem pushSystem);

    void enable();

    void unregister();

    void mapping(String alias, PushHttpCallback callback);

    void unMapping(String alias, PushHttpCallback callback);

    Boolean isMapped(String alias);

    void checkMappingStatus(String alias, PushHttpCallback callback);

    void cancelNotify(int id);

    void clearBadge();
}
