/*
 * Declares device-sharing calls: shared-device lists, QR codes for sharing and redeeming, sharing
 * with another account, share settings, and invitations with their results. Two signature styles
 * sit side by side. Generic methods pair a reflective Type with a JAResultListener<Integer, T>.
 * The others fix the listener's result type, either BaseBeen or a CommonBaseBean wrapping a
 * CommonDataListBean of share records, and take no Type. Every method returns a long.
 */
package com.dalvafen.http.api.base;

import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseBeen;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.base.CommonBaseBean;
import com.dalvafen.http.pojo.base.CommonDataListBean;
import com.dalvafen.http.pojo.share.ShareDeviceInfo;
import com.dalvafen.http.pojo.share.ShareInvitation;
import com.dalvafen.http.pojo.share.ShareResult;

import java.lang.reflect.Type;
import java.util.List;

public abstract class BaseShareController extends BaseAPI {

    public abstract <T extends BaseInfo> long getDeviceList(String type, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long deleteDevice(String type, String iP, int serviceCode, Type type1, JAResultListener<Integer, T> listener);

    /**
     * The two getQRCode overloads differ in argument count and types. This one puts the reflective
     * Type before the channels list, breaking the usual Type-then-listener ending, and takes
     * timeout and limit as longs.
     */
    public abstract <T extends BaseInfo> long getQRCode(String type, String accessId, int type_, long timeout, long limit, Type type1, List<Integer> channels, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getQRCode(String type, String uid, int syncShortLink, int scheduleTimeInSeconds, Type type1, JAResultListener<Integer, T> listener);

    public abstract long getShareDeviceList(JAResultListener<Integer, CommonBaseBean<CommonDataListBean<ShareDeviceInfo>>> listener);

    /**
     * accessID and type are ints here and in modifyShareSetting, and channels is a List of Integer
     * in both. modifyShareSetting also takes a long dst.
     */
    public abstract long shareDeviceWithAccount(String recvAccountID, String uid, int accessID, int type, List<Integer> channels, JAResultListener<Integer, BaseBeen> listener);

    public abstract long modifyShareSetting(int accessId, int type, List<Integer> channels, long dst, JAResultListener<Integer, BaseBeen> listener);

    public abstract long getAccountShareInvitation(JAResultListener<Integer, CommonBaseBean<CommonDataListBean<ShareInvitation>>> listener);

    public abstract long getAccountShareResult(JAResultListener<Integer, CommonBaseBean<CommonDataListBean<ShareResult>>> listener);

    /**
     * uid is an int here, while useQRCodeNew and the second getQRCode take uid as a String.
     */
    public abstract long confirmShareInvitation(String type, int uid, JAResultListener<Integer, BaseBeen> listener);

    public abstract <T extends BaseInfo> long useQRCode(String type, String accessId, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long useQRCodeNew(String type, String uid, Type type1, JAResultListener<Integer, T> listener);
}
