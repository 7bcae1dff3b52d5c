package com.dalvafen.bussiness.ad;

/**
 * Whether an ad placement may load, and whether a loaded one may show.
 */
public interface IADRule {
    boolean allow();

    boolean allowShow();
}
