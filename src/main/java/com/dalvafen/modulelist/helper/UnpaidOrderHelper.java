/*
 * Answers whether unpaid cloud orders are still payable, treating each order as valid for 30
 * minutes from its order time in seconds. All queries read the shared static unpaidOrderList, and
 * a null or empty list counts as no unpaid order.
 */
package com.dalvafen.modulelist.helper;

import com.nordatra.base.log.JALog;
import com.dalvafen.modulelist.pojo.OrderInfo;

import java.util.List;

public class UnpaidOrderHelper {
    /**
     * 订单过期时间
     */
    public static final int TIME_30_MIN = 60 * 30;
    private static List<OrderInfo> unpaidOrderList;

    public static boolean hasUnpaidOrder() {
        // True only when the list has an order with time left.
        return unpaidOrderList != null && unpaidOrderList.size() > 0 && getUnpaidOrderValidTime() > 0;
    }

    public static boolean hasUnpaidOrder(String eseeID) {
        if (unpaidOrderList == null || unpaidOrderList.isEmpty()) {
            return false;
        }
        for (int i = 0; i < unpaidOrderList.size(); ++i) {
            OrderInfo orderInfo = unpaidOrderList.get(i);
            // Example: order time 1000 and now 2500 gives 2500 < 2800, so true.
            if (orderInfo.getEseeid().equals(eseeID) && (int) (System.currentTimeMillis() / 1000) < orderInfo.getOrderTime() + TIME_30_MIN) {
                return true;
            }
        }

        return false;
    }

    public static void requestUnpaidOrder() {
    }

    public static void requestUnpaidOrder(final CloudPlaybackHelper.OnRefreshListener listener) {
    }

    public static long getUnpaidOrderValidTime() {
        if (unpaidOrderList == null) {
            return 0;
        }

        int leftTime = 0;
        for (OrderInfo orderInfo : unpaidOrderList) {
            // Starting at 0 keeps expired orders, whose value is negative, from making the result
            // negative.
            leftTime = Math.max(leftTime, orderInfo.getOrderTime() + TIME_30_MIN - (int) (System.currentTimeMillis() / 1000));
        }

        final int logLeftTime = leftTime;
        JALog.v("HOME_CLOUD_TAB", () -> "待支付订单有效时间: " + logLeftTime + "s");

        // Seconds become milliseconds: 300 seconds left returns 300000.
        return leftTime * 1000L;
    }
}
