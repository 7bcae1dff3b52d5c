package com.dalvafen.http.pojo.user;

import java.io.Serializable;

/**
 * Ad positions that the server decided for this user by itself: whether each was hit and the ad platform it then uses.
 */
public class AdPositionDetail implements Serializable {
    private Position splashInsertAd;

    public Position getSplashInsertAd() {
        return splashInsertAd;
    }

    /**
     * A position's decision: hit (1) or not, and the platform to use when hit.
     */
    public static class Position implements Serializable {
        private int isHit;
        private int platform;

        public int getIsHit() {
            return isHit;
        }

        public int getPlatform() {
            return platform;
        }
    }
}
