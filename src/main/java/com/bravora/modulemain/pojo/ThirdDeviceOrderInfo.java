/*
 * Mutable holder for an order record: an order id, an integer order type, a renewal value, a
 * payment id, a payment type string and a package name, each read and written through its own
 * getter and setter.
 */
package com.bravora.modulemain.pojo;

/**
 * Only the implicit no-argument constructor exists, so every field starts as null or 0 until a
 * setter is called.
 */
public class ThirdDeviceOrderInfo {
    private String order_id;
    private int order_type;
    private int renewal;
    private String paymentId;
    private String pay_type;
    private String packageName;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public int getRenewal() {
        return renewal;
    }

    public void setRenewal(int renewal) {
        this.renewal = renewal;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
