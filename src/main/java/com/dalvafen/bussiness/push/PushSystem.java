package com.dalvafen.bussiness.push;

/**
 * Base of the push back ends: whether a pusher is bound, which one, and the platform of a pusher
 * that came without a registration id.
 */
public abstract class PushSystem implements IPushSystem {
    protected boolean mIsRegistered;
    protected IPusher mRegisteredPusher;
    protected IPushFactory.PlatformType mBindingPushPlatform;
}
