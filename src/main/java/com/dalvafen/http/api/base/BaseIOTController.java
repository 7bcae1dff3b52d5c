/*
 * Declares calls about IoT data cards and their packages, mobile traffic, STS tokens, orders, a
 * third-party login and a general request, for subclasses to implement. Each method is generic in
 * T extends BaseInfo, returns a long, and answers through a JAResultListener<Integer, T> paired
 * with a reflective Type. That Type is the only run-time form of the erased T, so it must match
 * the listener.
 */
package com.dalvafen.http.api.base;

import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.HelpRequestInfo;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.lang.reflect.Type;
import java.util.List;

public abstract class BaseIOTController extends BaseAPI {

    public abstract <T extends BaseInfo> long getSelfcardAllow(String acc, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getVirtualCardPackageList(int platform, String account, String sn, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getPackageListByCountryCode(String countryCode, Type type, JAResultListener<Integer, T> listener);

    /**
     * From here through getAppServices, the String named type is a plain argument and the
     * reflective Type is named type1.
     */
    public abstract <T extends BaseInfo> long getPackageList(String type, String sn, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getMobileTraffic(String type, String cardIccId, String lan, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long stopIotCardPackage(String type, String id, String lan, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getAppServices(String type, int serviceCode, String langu, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getStsToken(String acc, String sn, int pack, int has, int supplierType, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getOtherCardImg(String account, String cardIccid, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long unLockCard(String account, String cardIccId, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getOrderList(List<String> orderStatus, List<String> serviceStatus, int begin, int page, int applicationTarget, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long loginDianJiang(String account, String pwd, String sn, String loginToken, String untokenAcc, Type type, JAResultListener<Integer, T> listener);

    /**
     * sendRequest is the one method that takes a caller-built request: a HelpRequestInfo, a method
     * String, a url and a raw byte array, plus the isNvrAd flag.
     */
    public abstract <T extends BaseInfo> long sendRequest(HelpRequestInfo requestInfo, String method, boolean isNvrAd, String url, byte[] bytes, Type type, JAResultListener<Integer, T> listener);
}
