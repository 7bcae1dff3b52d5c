/*
 * Groups the share records of devices in the local device list by device and publishes the result
 * through LiveData. requestAllDeviceShareInfoList fetches all share records from the share
 * service. On status 1 it rebuilds a lookup map from the local device list and attaches each
 * record to its device's entry. Devices with at least one record go into list in the order of
 * their first record. A single reused CommonState carries success or failure to observers, and the
 * map stays available for lookups by numeric id.
 */
package com.bradelor.moduleperson.activity.share.vm;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.CollectionUtils;
import com.bradelor.moduleperson.activity.share.SharePojoConvertUtils;
import com.bradelor.moduleperson.pojo.MineDeviceAllShareInfo;
import com.nordatra.base.log.JALog;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.CommonBaseBean;
import com.dalvafen.http.pojo.base.CommonDataListBean;
import com.dalvafen.http.pojo.share.ShareDeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.base.CommonState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyDeviceShareViewModel extends ViewModel {

    /**
     * Selection kept for callers through its getter and setter; a load never changes it.
     */
    private MineDeviceAllShareInfo currentSelectDeviceAllInfo;

    private final CommonState<List<MineDeviceAllShareInfo>> commonState = new CommonState<>();

    private final MutableLiveData<CommonState<List<MineDeviceAllShareInfo>>> myShareListLiveData = new MutableLiveData(commonState);


    private List<MineDeviceAllShareInfo> list = new ArrayList<>();

    /**
     * Keyed by the numeric device id from each wrapper's info. It is rebuilt on every successful
     * response, so entries from an earlier load are replaced by fresh objects with empty share
     * lists.
     */
    private HashMap<Long, MineDeviceAllShareInfo> findDeviceWrapperHelper = new HashMap<>();

    public void requestAllDeviceShareInfoList(){
        this.list.clear();

        OpenAPIManager.getInstance().getShareController().getShareDeviceList(new JAResultListener<Integer, CommonBaseBean<CommonDataListBean<ShareDeviceInfo>>>() {
            @Override
            public void onResultBack(Integer statusCode, CommonBaseBean<CommonDataListBean<ShareDeviceInfo>> s, IOException e) {
                JALog.i("device_share","getShareDeviceList : " + s);
                if (statusCode == 1){
                    //先把已经获取的设备列表初始化一遍
                    initFindDeviceWrapperHelper();
                    list.clear();
                    //遍历要展示的适配器list，组装成最终的数据
                    if (s != null && s.getData() != null && !CollectionUtils.isEmpty(s.getData().getList())){
                        MineDeviceAllShareInfo deviceAllShareInfo;
                        for (ShareDeviceInfo shareDeviceInfo : s.getData().getList()) {
                            // Records whose devId has no local device are skipped. The map returns
                            // the same object for every record of one device. So two records with
                            // devId 7 add two items to one share list, and the contains check
                            // keeps that device in list only once.
                            deviceAllShareInfo = findDeviceWrapperHelper.get(shareDeviceInfo.getDevId());
                            //不在本地设备列表中的设备直接跳过
                            if (deviceAllShareInfo == null){
                                continue;
                            }
                            deviceAllShareInfo.getDeviceShareInfoList().add(SharePojoConvertUtils.getDeviceShareInfoByShareDeviceInfo(shareDeviceInfo,deviceAllShareInfo.getDeviceId()));
                            if (!list.contains(deviceAllShareInfo)){
                                list.add(deviceAllShareInfo);
                            }
                        }

                    }
                    notifyDataLoadSuccess();
                }else{
                    notifyDataLoadError();
                }

            }
        });

    }

    private void initFindDeviceWrapperHelper(){
        this.findDeviceWrapperHelper.clear();
        List<DeviceWrapper> wrapperList = DeviceListManager.getDefault().getList();
        MineDeviceAllShareInfo mineDeviceInfo;
        for (DeviceWrapper deviceWrapper : wrapperList) {
            mineDeviceInfo = new MineDeviceAllShareInfo();
            mineDeviceInfo.setDeviceId(deviceWrapper.getUID());
            mineDeviceInfo.setDeviceWrapper(deviceWrapper);
            mineDeviceInfo.setDeviceShareInfoList(new ArrayList<>());
            findDeviceWrapperHelper.put(deviceWrapper.getInfo().getDevice_id(),mineDeviceInfo);
        }
    }
    private void notifyDataLoadSuccess() {
        // The same CommonState instance is updated and emitted again each time. setValue is
        // allowed only on the main thread, so postValue is used from any other thread.
        commonState.setStateSuccess(list);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            myShareListLiveData.setValue(commonState);
        } else {
            myShareListLiveData.postValue(commonState);
        }
    }

    private void notifyDataLoadError() {
        // Failure carries code -1 and an empty message; list itself is not touched here.
        commonState.setStateFailed(-1, "");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            myShareListLiveData.setValue(commonState);
        } else {
            myShareListLiveData.postValue(commonState);
        }
    }

    public LiveData<CommonState<List<MineDeviceAllShareInfo>>> getMineDeviceLiveData() {
        return myShareListLiveData;
    }

    public MineDeviceAllShareInfo getCurrentDeviceShareAllInfo() {
        return currentSelectDeviceAllInfo;
    }

    public void setCurrentDeviceShareAllInfo(MineDeviceAllShareInfo currentSelectDeviceAllInfo) {
        this.currentSelectDeviceAllInfo = currentSelectDeviceAllInfo;
    }

    public MineDeviceAllShareInfo getMineDeviceInfoByDev_id(long dev_id) {
        // Returns null before the first successful load, or for an id that was not in the local
        // device list at that load.
        return findDeviceWrapperHelper.get(dev_id);
    }
}
