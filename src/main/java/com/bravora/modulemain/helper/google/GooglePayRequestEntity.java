/*
 * Room entity holding one stored order request per user until the server verifies it or it passes
 * three days; the composite key of order id, user id and purchase token lets one order appear once
 * per user and token.
 */
package com.bravora.modulemain.helper.google;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "google_pay_request_data",
        primaryKeys = {"order_id", "user_id", "purchase_token"})
public class GooglePayRequestEntity {
    @NonNull
    @ColumnInfo(name = "order_id")
    public String orderId = "";
    @NonNull
    @ColumnInfo(name = "user_id")
    public String userId = "";
    @ColumnInfo(name = "order_type")
    public String orderType = "";
    @ColumnInfo(name = "payment_id")
    public String paymentId = "";
    @ColumnInfo(name = "google_product_id")
    public String googleProductId = "";
    @NonNull
    @ColumnInfo(name = "purchase_token")
    public String purchaseToken = "";
    // 数据写入本地时间戳，大于3天，本地数据删除
    @ColumnInfo(name = "time_stamp")
    public long timeStamp;
}
