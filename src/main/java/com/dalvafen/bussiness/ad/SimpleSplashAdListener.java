package com.dalvafen.bussiness.ad;

/**
 * A SimpleAdListener of a splash ad, which also offers an ad-free button.
 */
public class SimpleSplashAdListener extends SimpleAdListener {
    public void onAdFreeClick() {
    }
}
