package com.dalvafen.bussiness.thirdService.listener;

public interface BindDeviceCallback {
    void onFailure();
}
