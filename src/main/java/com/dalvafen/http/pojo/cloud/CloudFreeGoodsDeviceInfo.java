package com.dalvafen.http.pojo.cloud;

import com.dalvafen.http.pojo.base.BaseInfo;

import java.util.List;

/**
 * Whether a device may still receive free cloud plans: allowed (1), the promotion types it may receive and how often it received one.
 */
public class CloudFreeGoodsDeviceInfo extends BaseInfo {
    private int allow_receive;
    private List<Integer> allow_receive_promo_type;
    private int receive_times;

    public int getAllow_receive() {
        return allow_receive;
    }

    public List<Integer> getAllow_receive_promo_type() {
        return allow_receive_promo_type;
    }

    public int getReceive_times() {
        return receive_times;
    }
}
