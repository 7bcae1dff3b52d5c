/*
 * Builds the share list for one device from two chained requests and publishes it through
 * LiveData. requestShareDeviceList is the entry point. It clears list and collects share device
 * records matching the numeric devId. On success it calls requestShareInfoList, which puts pending
 * results matching the string deviceId at the front of list and only then emits success. Later
 * nickname, permission and removal updates change list in place and emit the same CommonState
 * again.
 */
package com.bradelor.moduleperson.activity.share.vm;

import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.CollectionUtils;
import com.bradelor.moduleperson.activity.share.SharePojoConvertUtils;
import com.bradelor.moduleperson.pojo.MineDeviceShareInfo;
import com.nordatra.base.log.JALog;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.CommonBaseBean;
import com.dalvafen.http.pojo.base.CommonDataListBean;
import com.dalvafen.http.pojo.share.ShareDeviceInfo;
import com.dalvafen.http.pojo.share.ShareResult;
import com.bravora.commonutils.base.CommonState;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SingleDeviceListUserViewModel extends ViewModel {

    /**
     * The string id is matched against share results and passed into converted share device
     * records; devId is matched against share device records.
     */
    private String deviceId;
    private int devId;

    private final CommonState<List<MineDeviceShareInfo>> commonState = new CommonState<>();

    private final MutableLiveData<CommonState<List<MineDeviceShareInfo>>> myShareListLiveData = new MutableLiveData(commonState);

    private List<MineDeviceShareInfo> list = new ArrayList<>();

    public SingleDeviceListUserViewModel(String deviceId,int devId) {
        this.deviceId = deviceId;
        this.devId = devId;
    }


    /**
     * 查询分享信息
     */
    private void requestShareInfoList(){
        JALog.i("device_share","requestShareInfoList");
        OpenAPIManager.getInstance().getShareController().getAccountShareResult(new JAResultListener<Integer, CommonBaseBean<CommonDataListBean<ShareResult>>>() {
            @Override
            public void onResultBack(Integer statusCode, CommonBaseBean<CommonDataListBean<ShareResult>> s, IOException e) {
                JALog.i("device_share", "requestShareInfoList" + " : " + s);
                List<MineDeviceShareInfo> tempList = new ArrayList<>();
                if (statusCode == 1){
                    if (s != null && s.getData() != null && !CollectionUtils.isEmpty(s.getData().getList())){
                        for (ShareResult shareResult : s.getData().getList()) {
                            if (!TextUtils.isEmpty(deviceId) && deviceId.equals(shareResult.getDeviceId())){
                                MineDeviceShareInfo deviceShareInfoByShareResult = SharePojoConvertUtils.getDeviceShareInfoByShareResult(shareResult);
                                // Only entries with confirm status 0 that are not already in list,
                                // by equals, are taken. An equal entry repeated in the same
                                // response is removed and added again, so the last one wins and
                                // moves to the end. For results A, B, A, tempList ends as B, A.
                                if (deviceShareInfoByShareResult.getConfirmStatus() == 0 && !list.contains(deviceShareInfoByShareResult)){
                                    int i = tempList.indexOf(deviceShareInfoByShareResult);
                                    if (i>=0){
                                        tempList.remove(i);
                                    }
                                    tempList.add(deviceShareInfoByShareResult);
                                }
                            }
                        }
                    }
                    // Pending entries go before the records loaded by requestShareDeviceList, in
                    // the order built above.
                    list.addAll(0,tempList);
                    notifyDataLoadSuccess();
                }else{
                    // This reports an error even though list already holds the first request's
                    // records.
                    notifyDataLoadError();
                }
            }
        });
    }

    //刷新指定用户显示的昵称
    public void changeUserNaeShowByToUserId(Long toUserId) {
        // Nothing is emitted when list is empty. Otherwise only the first entry with that toUserId
        // is renamed, and success is emitted even if none matched.
        if (!CollectionUtils.isEmpty(list)){
            for (MineDeviceShareInfo shareInfo : list) {
                if (shareInfo.getToUserId().equals(toUserId)){
                    // The nickname comes from HabitCache, keyed by the current user id and the
                    // target user id as a string.
                    shareInfo.setNickName(HabitCache.getUserNickName(UserCache.getInstance().getUserId(),shareInfo.getToUserId() + ""));
                    break;
                }
            }
            notifyDataLoadSuccess();
        }
    }

    //更改权限
    public void changePermission(MineDeviceShareInfo info) {
        JALog.i("device_share", "changePermission " + info);
        // Copies only the permission into the first entry with the same toUserId, then emits
        // success if list is non-empty.
        if (!CollectionUtils.isEmpty(list)){
            for (MineDeviceShareInfo shareInfo : list) {
                if (shareInfo.getToUserId().equals(info.getToUserId())){
                    shareInfo.setPermission(info.getPermission());
                    break;
                }
            }
            notifyDataLoadSuccess();
        }
    }

    //取消分享成功
    public void cancelShare(MineDeviceShareInfo info) {
        if (!CollectionUtils.isEmpty(list)){
            for (MineDeviceShareInfo shareInfo : list) {
                if (shareInfo.getToUserId().equals(info.getToUserId())){
                    // The break right after removal is required: continuing the for-each over the
                    // list after remove would throw ConcurrentModificationException on the next
                    // step.
                    list.remove(shareInfo);
                    break;
                }
            }
            notifyDataLoadSuccess();
        }
    }





    /**
     * 获取分享数据
     */
    public void requestShareDeviceList() {
        JALog.i("device_share", "getShareDeviceList");
        // Cleared before the request so that a repeat call does not duplicate entries; both
        // callbacks append to this list.
        list.clear();
        OpenAPIManager.getInstance().getShareController().getShareDeviceList(new JAResultListener<Integer, CommonBaseBean<CommonDataListBean<ShareDeviceInfo>>>() {
            @Override
            public void onResultBack(Integer statusCode, CommonBaseBean<CommonDataListBean<ShareDeviceInfo>> s, IOException e) {
                JALog.i("device_share","getShareDeviceList : " + s);
                if (statusCode == 1){
                    //遍历要展示的适配器list，组装成最终的数据
                    if (s != null && s.getData() != null && !CollectionUtils.isEmpty(s.getData().getList())) {
                        for (ShareDeviceInfo shareDeviceInfo : s.getData().getList()) {
                            // Compares the int devId with each record's dev id; matching records
                            // are converted with the string deviceId.
                            if (SingleDeviceListUserViewModel.this.devId == shareDeviceInfo.getDevId()){
                                MineDeviceShareInfo deviceShareInfo = SharePojoConvertUtils.getDeviceShareInfoByShareDeviceInfo(shareDeviceInfo,deviceId);
                                SingleDeviceListUserViewModel.this.list.add(deviceShareInfo);
                            }
                        }
                    }
                    // Success is not emitted here; the second request emits once both parts are in
                    // list.
                    requestShareInfoList();
                }else{
                    notifyDataLoadError();
                }
            }
        });
    }


    public int getShareUserCount(){
        // Counts every entry in list, pending ones included, and returns 0 before anything has
        // loaded.
        if (CollectionUtils.isEmpty(list)){
            return 0;
        }
        return list.size();
    }



    private void notifyDataLoadSuccess() {
        // The same CommonState instance is reused; setValue is used on the main thread and
        // postValue from any other thread.
        commonState.setStateSuccess(list);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            myShareListLiveData.setValue(commonState);
        } else {
            myShareListLiveData.postValue(commonState);
        }
    }

    private void notifyDataLoadError() {
        // Error uses code -1 with an empty message.
        commonState.setStateFailed(-1, "");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            myShareListLiveData.setValue(commonState);
        } else {
            myShareListLiveData.postValue(commonState);
        }
    }

    public LiveData<CommonState<List<MineDeviceShareInfo>>> getMineDeviceLiveData() {
        return myShareListLiveData;
    }


}
