/*
 * Keeps an in-memory cache of the user's contracts (entitlements) and answers lookups against it.
 * getAllUserContract asks the cloud controller for contracts of every pay type and order type, and
 * stores the returned list in a static field when the result code is 1. Every find method reads
 * only that static list, so each returns null or no match until a successful fetch has filled it.
 * removeContractItem edits the same list in place, so later lookups no longer see the removed
 * item. Lookups accept only items whose contract status is CONTRACT_STATUS_SUCCESS and pick items
 * by order type, pay type, id and channel.
 */
package com.bravora.modulemain.helper;

import android.text.TextUtils;

import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.bravora.modulemain.pojo.GetUserContactResp;
import com.bravora.modulemain.pojo.GetUserContractInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户合约辅助类
 */

public class UserContractHelper {
    public static final int ORDER_TYPE_CLOUD = 1;
    public static final int ORDER_TYPE_LKV_CLOUD = 2;
    public static final int CONTRACT_STATUS_SUCCESS = 1;
    public static final int PLAY_TYPE_ALIPAY = 2;
    public static final int PLAY_TYPE_WECHAT = 1;
    /**
     * Shared by all lookups; null until a successful fetch assigns it, and stays null if that
     * response's getList() itself returns null.
     */
    private static List<GetUserContractInfo.UserContractItem> sContractItemList;
    /**
     * -1 is passed for both pay type and order type so the request is not narrowed to one kind of
     * contract.
     */
    private static final int PAY_TYPE_ALL = -1;
    private static final int ORDER_TYPE_ALL = -1;
    public static final int CONTRACT_STATUS_FAILED = 2;
    public static final int PLAY_TYPE_APPLE_PAY = 10;

    public static final int ORDER_TYPE_4G = 3;
    public static final int ORDER_TYPE_AI_SERVICE = 6;//AI服务

    public static boolean hasCache() {
        // True once a successful response carried a non-null list, even if that list is empty.
        return sContractItemList != null;
    }

    public static void getAllUserContract(JAResultListener<Integer, GetUserContactResp> listener) {
        //获取所有支付类型和订单类型的权益
        OpenAPIManager.getInstance().getCloudController().getUserContract(PAY_TYPE_ALL, ORDER_TYPE_ALL, GetUserContactResp.class, new JAResultListener<Integer, GetUserContactResp>() {
            @Override
            public void onResultBack(Integer code, GetUserContactResp getUserContactResp, IOException e) {
                // On a failed or empty response the previous cache is kept as it was rather than
                // cleared.
                if (code == 1 && getUserContactResp != null && getUserContactResp.getData() != null) {
                    sContractItemList = getUserContactResp.getData().getList();
                }
                // The caller is told on every outcome, success or failure, with the untouched
                // code, response and exception; the cache is written first, so the callback can
                // already use the find methods.
                if (listener != null) {
                    listener.onResultBack(code, getUserContactResp, e);
                }
            }
        });
    }

    /**
     * 移除
     * @param item
     */
    public static void removeContractItem (GetUserContractInfo.UserContractItem item){
        if(sContractItemList != null && item != null){
            // Removes from the cached list object itself, so whoever else holds that list sees the
            // change too.
            sContractItemList.remove(item);
        }
    }

    /**
     * 通过iccid寻找权益
     *
     * @param iccid
     */
    public static GetUserContractInfo.UserContractItem findUserContractByIccid(String iccid) {
        // An empty iccid, a missing cache or an empty cache all give null without scanning.
        if (!TextUtils.isEmpty(iccid) && sContractItemList != null && !sContractItemList.isEmpty()) {
            for (GetUserContractInfo.UserContractItem userContractItem : sContractItemList) {
                // Any order type is accepted here; the first successful contract in list order
                // with an equal iccid wins.
                if (iccid.equals(userContractItem.getIccid()) && userContractItem.getContractStatus() == CONTRACT_STATUS_SUCCESS) {
                    return userContractItem;
                }
            }
        }
        return null;
    }

    /**
     * 通过EseeID找到云服务
     * @param eseeID EseeID
     * @param channel 通道
     * @return 云服务
     */
    public static GetUserContractInfo.UserContractItem findUserCloudContractByEseeId (String eseeID, int channel){
        if (!TextUtils.isEmpty(eseeID) && sContractItemList != null && !sContractItemList.isEmpty()) {
            for (GetUserContractInfo.UserContractItem userContractItem : sContractItemList) {
                // The channel test is a substring check on the item's channel string, for example
                // channel 2 matches "1,2" because "2" is contained in it.
                if (!TextUtils.isEmpty(userContractItem.getEseeId()) && !TextUtils.isEmpty(userContractItem.getChannel())
                        && eseeID.equals(userContractItem.getEseeId()) && userContractItem.getChannel()
                        .contains(channel + "") && (userContractItem.getOrderType() == ORDER_TYPE_CLOUD
                        || userContractItem.getOrderType() == ORDER_TYPE_LKV_CLOUD)
                        && userContractItem.getContractStatus() == CONTRACT_STATUS_SUCCESS) {
                    return userContractItem;
                }
            }
        }
        return null;
    }

    /**
     * 根据EseeId获取AI服务套餐
     */
    public static GetUserContractInfo.UserContractItem findUserAIContractByEseeId (String eseeID, int channel){
        if (!TextUtils.isEmpty(eseeID) && sContractItemList != null && !sContractItemList.isEmpty()) {
            for (GetUserContractInfo.UserContractItem userContractItem : sContractItemList) {
                // Same matching as the cloud lookup, but only order type 6 (AI service) qualifies.
                if (!TextUtils.isEmpty(userContractItem.getEseeId()) && !TextUtils.isEmpty(userContractItem.getChannel())
                        && eseeID.equals(userContractItem.getEseeId())
                        && userContractItem.getChannel().contains(channel + "")
                        && userContractItem.getOrderType() == ORDER_TYPE_AI_SERVICE
                        && userContractItem.getContractStatus() == CONTRACT_STATUS_SUCCESS) {
                    return userContractItem;
                }
            }
        }
        return null;
    }

    /**
     *  根据EseeD查找对应所有的套餐
     * @param eseeID eSeeID
     * @return 所有套餐列表
     */
    public static List<GetUserContractInfo.UserContractItem> findCloudContractByEseeId(String eseeID, int channel) {
        // Stays null when the id is empty or the cache is missing or empty, so callers get null
        // rather than an empty list in those cases.
        List<GetUserContractInfo.UserContractItem> userContractItemList = null;
        if (!TextUtils.isEmpty(eseeID) && sContractItemList != null && !sContractItemList.isEmpty()) {
            userContractItemList = new ArrayList<>();
            for (GetUserContractInfo.UserContractItem userContractItem : sContractItemList) {
                // Collects every successful cloud contract (order type 1 or 2) for this id whose
                // channel string contains the channel number as text.
                if (!TextUtils.isEmpty(userContractItem.getEseeId()) && !TextUtils.isEmpty(userContractItem.getChannel())
                        && eseeID.equals(userContractItem.getEseeId()) && userContractItem.getChannel() != null
                        && userContractItem.getChannel().contains(channel + "")
                        && userContractItem.getContractStatus() == CONTRACT_STATUS_SUCCESS
                        && (userContractItem.getOrderType() == ORDER_TYPE_CLOUD
                        || userContractItem.getOrderType() == ORDER_TYPE_LKV_CLOUD)) {
                    userContractItemList.add(userContractItem);
                }
            }
            // An empty result is turned into null, so callers only need one check for "nothing
            // found".
            if (userContractItemList.isEmpty()) {
                userContractItemList = null;
            }
        }
        return userContractItemList;
    }

    /**
     *  根据EseeD查找对应所有的套餐
     * @param eseeID eSeeID
     * @return 所有套餐列表
     */
    public static List<GetUserContractInfo.UserContractItem> findAppleCloudContractByEseeId(String eseeID) {
        List<GetUserContractInfo.UserContractItem> userContractItemList = null;
        if (!TextUtils.isEmpty(eseeID) && sContractItemList != null && !sContractItemList.isEmpty()) {
            userContractItemList = new ArrayList<>();
            for (GetUserContractInfo.UserContractItem userContractItem : sContractItemList) {
                // No channel number is compared here, but the item must still have a non-empty
                // channel string to qualify.
                if (!TextUtils.isEmpty(userContractItem.getEseeId()) && !TextUtils.isEmpty(userContractItem.getChannel())
                        && eseeID.equals(userContractItem.getEseeId())
                        && userContractItem.getPayType() == PLAY_TYPE_APPLE_PAY
                        && userContractItem.getContractStatus() == CONTRACT_STATUS_SUCCESS
                        && (userContractItem.getOrderType() == ORDER_TYPE_CLOUD
                        || userContractItem.getOrderType() == ORDER_TYPE_LKV_CLOUD)) {
                    userContractItemList.add(userContractItem);
                }
            }
            if (userContractItemList.isEmpty()) {
                userContractItemList = null;
            }
        }
        return userContractItemList;
    }

    /**
     * 查找所有Apple平台购买的AI服务套餐
     * @param eseeID
     * @return
     */
    public static List<GetUserContractInfo.UserContractItem> findAppleAIContractByEseeId(String eseeID) {
        List<GetUserContractInfo.UserContractItem> userContractItemList = null;
        if (!TextUtils.isEmpty(eseeID) && sContractItemList != null && !sContractItemList.isEmpty()) {
            userContractItemList = new ArrayList<>();
            for (GetUserContractInfo.UserContractItem userContractItem : sContractItemList) {
                // Like the Apple cloud lookup, but the order type must be 6 instead of 1 or 2.
                if (!TextUtils.isEmpty(userContractItem.getEseeId()) && !TextUtils.isEmpty(userContractItem.getChannel())
                        && eseeID.equals(userContractItem.getEseeId())
                        && userContractItem.getPayType() == PLAY_TYPE_APPLE_PAY
                        && userContractItem.getContractStatus() == CONTRACT_STATUS_SUCCESS
                        && userContractItem.getOrderType() == ORDER_TYPE_AI_SERVICE) {
                    userContractItemList.add(userContractItem);
                }
            }
            if (userContractItemList.isEmpty()) {
                userContractItemList = null;
            }
        }
        return userContractItemList;
    }

    /**
     *  根据EseeD查找AI服务套餐列表
     * @param eseeID eSeeID
     * @return 所有套餐列表
     */
    public static List<GetUserContractInfo.UserContractItem> findAIServiceContractByEseeId(String eseeID, int channel) {
        List<GetUserContractInfo.UserContractItem> userContractItemList = null;
        if (!TextUtils.isEmpty(eseeID) && sContractItemList != null && !sContractItemList.isEmpty()) {
            userContractItemList = new ArrayList<>();
            for (GetUserContractInfo.UserContractItem userContractItem : sContractItemList) {
                // Same filter as the cloud list lookup with order type 6 in place of 1 and 2; an
                // empty result again becomes null.
                if (!TextUtils.isEmpty(userContractItem.getEseeId()) && !TextUtils.isEmpty(userContractItem.getChannel())
                        && eseeID.equals(userContractItem.getEseeId()) && userContractItem.getChannel() != null
                        && userContractItem.getChannel().contains(channel + "")
                        && userContractItem.getContractStatus() == CONTRACT_STATUS_SUCCESS
                        && userContractItem.getOrderType() == ORDER_TYPE_AI_SERVICE) {
                    userContractItemList.add(userContractItem);
                }
            }
            if (userContractItemList.isEmpty()) {
                userContractItemList = null;
            }
        }
        return userContractItemList;
    }
}
