/*
 * Declares payment, entrust, contract-order and extra-package calls for subclasses to implement.
 * Every method is generic in T extends BaseInfo, returns a long, and takes a FromSourceType, a
 * reflective Type and a JAResultListener<Integer, T>. The Type is the only run-time form of the
 * erased T, so callers keep it matching the listener.
 */
package com.dalvafen.http.api.base;

import com.dalvafen.http.api.extraService.FromSourceType;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.lang.reflect.Type;

public abstract class BaseExtraServiceController extends BaseAPI {

    public abstract <T extends BaseInfo> long getDvasPaymentSign(String serviceId, int autoExpand, String bizOrderNo, FromSourceType fromSourceType, String extractInfo, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getDvasPreEntrust(String account, int autoExpand, String bizOrderNo, FromSourceType fromSourceType, String extractInfo, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getDvasContractOrder(String account, int autoExpand, String deviceId, FromSourceType fromSourceType, String extractInfo, Type type, JAResultListener<Integer, T> listener);

    /**
     * In getExtraPackageList and getPaymentResultQuery, the FromSourceType parameter is named type
     * and the reflective Type is type1, so the two must not be confused when reading call sites.
     */
    public abstract <T extends BaseInfo> long getExtraPackageList(String acc, FromSourceType type, int platType, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getPaymentResultQuery(String orderNo, int orderType, FromSourceType type, Type type1, JAResultListener<Integer, T> listener);

}
