package com.dalvafen.bussiness.push;

import android.content.Context;

/**
 * The client of one push platform on this phone.
 */
public interface IPusher {
    boolean register(PushCallback callback);

    void unregister();

    boolean isRegistered();

    String getPlatform();

    IPushFactory.PlatformType getPlatformType();

    String getRegId();

    void setAlias(String userId, String oldId, PushCallback callback);

    void deleteAlias(String userId, String oldId, PushCallback callback);

    void cancelNotify(int id);

    /**
     * Whether the user or the system stopped this platform's pushes.
     */
    boolean isPushStopped(Context context);
}
