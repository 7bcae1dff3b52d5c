/*
 * Inherits all TopOnInterRule behaviour, only forwarding the ad placement to it.
 */
package com.dalvafen.modulelogin.ad.rule;

import com.dalvafen.modulelogin.ad.placement.BaseAD;

public class ToponFirstScreenInterRule extends TopOnInterRule {
    public ToponFirstScreenInterRule(BaseAD ad) {
        super(ad);
    }
}
