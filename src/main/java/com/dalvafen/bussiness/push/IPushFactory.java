package com.dalvafen.bussiness.push;

/**
 * Makes the pushers of the push platforms.
 */
public interface IPushFactory {
    enum PlatformType {
        FCM, HMS, JPUSH, MEIZU, MI, OPPO, UMENG, VIVO
    }
}
