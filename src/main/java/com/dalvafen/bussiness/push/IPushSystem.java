package com.dalvafen.bussiness.push;

import java.util.Set;

/**
 * A push back end: it takes the phone's pusher registrations and maps accounts to them.
 */
public interface IPushSystem {
    Set<IPushFactory.PlatformType> getRequirePlatforms();

    void register(IPusher pusher);

    void unregister();

    void mapping(String uid);

    void mapping(String uid, PushHttpCallback callback);

    void unMapping(String uid);

    void unMapping(String uid, PushHttpCallback callback);

    Boolean isMapped(String uid);

    void checkMappingStatus(String uid, PushHttpCallback callback);

    Boolean getEnabledState(PushHttpCallback callback);

    void setEnabled(boolean enable);
}
