/*
 * Loads a device's AI packages from the server, keeps the list, and derives from it the time span
 * of packages not yet expired plus the last expired one. refreshPackageList stores the list and
 * calls configPackageInfo only on an ack of "200", so the totals and the last-expired package keep
 * their old values until such a reply arrives. getPackageList serves the held list when it is
 * non-empty and otherwise refreshes. queryCurrentUsePackageInfo and its two time getters rescan
 * the held list on each call; stored times are seconds and the public time getters return
 * milliseconds.
 */
package com.dalvafen.modulelist.helper.wrapper;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.gson.reflect.TypeToken;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.extraService.FromSourceType;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.CommonBaseBean;
import com.dalvafen.http.pojo.base.CommonDataListBean;
import com.dalvafen.modulelist.pojo.AIPackageInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.base.CommonCallBack;
import com.bravora.commonutils.utils.DateUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * AI套餐包获取
 **/
public class AIPackageListHelper {

    public static final int AI_SERVICE_STATUS_TYPE_ALL = 0;
    public static final int AI_SERVICE_STATUS_TYPE_NOT_EXPIRED = 1;
    public static final int AI_SERVICE_STATUS_TYPE_EXPIRED = 2;

    /**
     * Last list accepted from the server; null until a reply with ack "200" arrives.
     */
    private List<AIPackageInfo> mAllPackageInfos;

    private AIPackageInfo mLastUsePackageInfo;

    /**
     * Latest end and earliest start, in seconds, across packages not yet expired at the last
     * configPackageInfo run; both stay 0 when there are none.
     */
    private long mTotalEndTime;
    private long mTotalStartTime;

    private DeviceWrapper mWrapper;

    public AIPackageListHelper(DeviceWrapper wrapper) {
        this.mWrapper = wrapper;
    }


    /**
     * 获取 AI 套餐列表
     */
    public void refreshPackageList(CommonCallBack<List<AIPackageInfo>> callBack) {
        final Type resultType = new TypeToken<CommonBaseBean<CommonDataListBean<AIPackageInfo>>>() {
        }.getType();

        OpenAPIManager.getInstance().getAIController().getExtraPackageList(mWrapper.getUID(), FromSourceType.AI_PUSH, 0, resultType,
                new JAResultListener<Integer, CommonBaseBean<CommonDataListBean<AIPackageInfo>>>() {
                    @Override
                    public void onResultBack(Integer result, CommonBaseBean<CommonDataListBean<AIPackageInfo>> response, IOException exception) {
                        // Only a result of 1 with ack "200" replaces the list; any other ack goes
                        // to onError as its numeric value, and a non-numeric ack becomes
                        // UN_KNOW_ERROR.
                        if (result == 1) {
                            if ("200".equals(response.getAck())) {
                                // Stored before configPackageInfo runs, because that method reads
                                // mAllPackageInfos.
                                mAllPackageInfos = response.getData().getList();
                                configPackageInfo();
                                if (callBack != null) {
                                    callBack.onSuccess(response.getData().getList());
                                }
                            } else {
                                try {
                                    if (callBack != null) {
                                        callBack.onError(Integer.parseInt(response.getAck()), response.getMsg());
                                    }
                                } catch (Exception e) {
                                    callBack.onError(UN_KNOW_ERROR, response.getMsg());
                                }
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onError(UN_KNOW_ERROR, null);
                            }
                        }
                    }
                });
    }

    /**
     * 获取当前正在服务中的 AI 套餐信息
     */
    public AIPackageInfo queryCurrentUsePackageInfo() {
        if (CollectionUtils.isEmpty(mAllPackageInfos)) {
            return null;
        }
        for (AIPackageInfo aiPackageInfo : mAllPackageInfos) {
            // A package is current only when its bind, service and open statuses are all
            // NORMAL_STATUS and now, in seconds, lies strictly between its start and end; the
            // first match in list order wins.
            if (aiPackageInfo.getBindStatus() == NORMAL_STATUS
                    && aiPackageInfo.getServiceStatus() == NORMAL_STATUS
                    && aiPackageInfo.getOpenStatus() == NORMAL_STATUS) {
                long serviceEndTime = DateUtil.getCurrentTimeInSec();
                if (aiPackageInfo.getStarttime() < serviceEndTime && aiPackageInfo.getEndtime() > serviceEndTime) {
                    return aiPackageInfo;
                }
            }
        }
        return null;
    }

    /**
     * 获取当前服务中的套餐开始时间 时间戳
     * 注意：！！单位为 ms！！
     */
    public long getCurrentUsePackageStartTime() {
        AIPackageInfo currentUsePackageInfo = queryCurrentUsePackageInfo();
        if(currentUsePackageInfo != null){
            // Package times are seconds, so they are multiplied by 1000 to give milliseconds; 0
            // means no current package.
            return currentUsePackageInfo.getStarttime() * 1000L;
        }else{
            return 0;
        }
    }

    /**
     * 获取当前服务中的套餐过期时间 时间戳
     * 注意：！！单位为 ms！！
     */
    public long getCurrentUsePackageEndTime() {
        AIPackageInfo currentUsePackageInfo = queryCurrentUsePackageInfo();
        if(currentUsePackageInfo != null){
            return currentUsePackageInfo.getEndtime() * 1000L;
        }else{
            return 0;
        }
    }

    public static final int UN_KNOW_ERROR = -1;

    /**
     * AI服务正常情况
     */
    public static final int NORMAL_STATUS = 1;


    /**
     * 设置对应的属性
     */
    private void configPackageInfo() {
        // Works on a copy so expired entries can be removed while iterating without changing
        // mAllPackageInfos.
        List<AIPackageInfo> cloneList = new ArrayList<>(mAllPackageInfos);
        AIPackageInfo tempAIPackageInfo = null;
        long minStartTime = 0;
        long maxEndTime = 0;
        long currentTimeInSec = DateUtil.getCurrentTimeInSec();
        Iterator<AIPackageInfo> iterator = cloneList.iterator();
        while (iterator.hasNext()) {
            AIPackageInfo aiPackageInfo = iterator.next();
            long startTime = aiPackageInfo.getStarttime();
            long endTime = aiPackageInfo.getEndtime();
            // An expired package is left out of the totals; the one kept as last used is the final
            // expired entry in list order, not necessarily the one with the latest end.
            if (endTime < currentTimeInSec) {
                iterator.remove();
                tempAIPackageInfo = aiPackageInfo;
                continue;
            }

            // 这儿获取最近至未来所有AI套餐包的购买时长。

            if (minStartTime == 0) {
                // The first start seen is taken even if it is 0; after that only positive starts
                // compete, so starts 0, 100, 50 give 100 then 50, and 100, 0, 50 end at 50.
                minStartTime = startTime;
            } else {
                if (startTime > 0) {
                    minStartTime = Math.min(minStartTime, startTime);
                }
            }
            maxEndTime = Math.max(maxEndTime, endTime);
        }
        mLastUsePackageInfo = tempAIPackageInfo;
        mTotalStartTime = minStartTime;
        mTotalEndTime = maxEndTime;
    }


    /**
     * 获取所有套餐的列表
     */
    public void getPackageList(CommonCallBack<List<AIPackageInfo>> callBack) {
        // Serves the held list without a request when it is non-empty; an empty or missing list
        // always triggers a fresh server request.
        if (!CollectionUtils.isEmpty(mAllPackageInfos)) {
            if (callBack != null) {
                callBack.onSuccess(mAllPackageInfos);
            }
            return;
        }
        refreshPackageList(callBack);
    }


    /**
     * 获取 AI 套餐包的总开始时间,如果没有返回 0
     */
    public long getTotalStartTime() {
        return mTotalStartTime  * 1000;
    }

    public long getTotalEndTime() {
        return mTotalEndTime * 1000;
    }

    public long getTotalLeftTime() {
        // Milliseconds until the latest end; negative once that end has passed, and equal to minus
        // the current time while mTotalEndTime is still 0.
        return (mTotalEndTime * 1000) - System.currentTimeMillis();
    }

    /**
     * 获取最后一个过期的套餐
     */
    public AIPackageInfo getLastUsePackageInfo() {
        return mLastUsePackageInfo;
    }

}
