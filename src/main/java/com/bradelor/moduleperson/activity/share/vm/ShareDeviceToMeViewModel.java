/*
 * Loads pending share invitations for the current account and lets the user accept one. The
 * invitation request keeps only entries with confirm status 0 whose device is not already in the
 * local device list. It publishes them through a reused CommonState in LiveData. Accepting calls
 * the share service, records the outcome in a statistics log and shows a toast through toastEvent.
 * On success it refreshes the local device list before reloading the invitations, so the accepted
 * device drops out of them.
 */
package com.bradelor.moduleperson.activity.share.vm;

import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.CollectionUtils;
import com.bradelor.moduleperson.R;
import com.nordatra.base.log.JALog;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.StatLog;
import com.dalvafen.http.pojo.base.BaseBeen;
import com.dalvafen.http.pojo.base.CommonBaseBean;
import com.dalvafen.http.pojo.base.CommonDataListBean;
import com.dalvafen.http.pojo.share.ShareInvitation;
import com.dalvafen.modulelist.listener.OnListChangedListener;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.bravora.commonutils.base.CommonState;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvvmbase.LiveDataBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareDeviceToMeViewModel extends ViewModel {
    private final CommonState<List<ShareInvitation>> commonState = new CommonState<>();

    private final MutableLiveData<CommonState<List<ShareInvitation>>> myShareListLiveData = new MutableLiveData(commonState);

    private List<ShareInvitation> list = new ArrayList<>();

    /**
     * One-off toast texts; they are posted from network callbacks and delivered to observers on
     * the main thread.
     */
    private UnPeekLiveData<String> toastEvent = new UnPeekLiveData();

    public ShareDeviceToMeViewModel() {
        JALog.i("device_share","ShareDeviceToMeViewModel init");
    }

    public void requestShareDeviceToMeInvitationList(){
        // A new list object is assigned rather than cleared, and the callback swaps in yet another
        // one, so this class never empties a list it has already published.
        this.list = new ArrayList<>();
        JALog.i("device_share","requestShareDeviceToMeInvitationList");
        OpenAPIManager.getInstance().getShareController().getAccountShareInvitation(new JAResultListener<Integer, CommonBaseBean<CommonDataListBean<ShareInvitation>>>() {
            @Override
            public void onResultBack(Integer statusCode, CommonBaseBean<CommonDataListBean<ShareInvitation>> s, IOException e) {
                if (statusCode == 1){
                    JALog.i("device_share","requestShareDeviceToMeInvitationList");
                    List<ShareInvitation> newList = new ArrayList<>();
                    if (s != null && s.getData() != null && !com.blankj.utilcode.util.CollectionUtils.isEmpty(s.getData().getList())){
                        // An invitation with a null confirm status counts as not pending and is
                        // dropped.
                        for (ShareInvitation shareInvitation : s.getData().getList()) {
                            //未确认的分享邀请
                            if (shareInvitation.getConfirmStatus() != null && shareInvitation.getConfirmStatus() == 0){
                                //设备列表中不包含这个
                                if (DeviceListManager.getDefault().findDevice(shareInvitation.getDeviceId()) == null){
                                    // Devices already present locally are left out. After an
                                    // accept and refresh, this is what removes the accepted
                                    // invitation from the reloaded list.
                                    newList.add(shareInvitation);
                                }
                            }
                        }
                    }
                    list = newList;
                    notifyDataLoadSuccess();
                }else{
                    notifyDataLoadError();
                }
            }
        });
    }

    private void notifyDataLoadSuccess() {
        commonState.setStateSuccess(list);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            myShareListLiveData.setValue(commonState);
        } else {
            myShareListLiveData.postValue(commonState);
        }
    }

    private void notifyDataLoadError() {
        commonState.setStateFailed(-1, "");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            myShareListLiveData.setValue(commonState);
        } else {
            myShareListLiveData.postValue(commonState);
        }
    }

    public LiveData<CommonState<List<ShareInvitation>>> getShareInvitationListLiveData() {
        return myShareListLiveData;
    }

    public UnPeekLiveData<String> getToastEvent() {
        return toastEvent;
    }

    public void confirmShareInvitation(String shareConfirmId,String dev_id) {
        // The value 1 is sent as the confirm action. Success needs status 1 and ack "200". Ack
        // "518" is handled whatever the status. Every other outcome, including a null body, falls
        // to the generic error branch.
        OpenAPIManager.getInstance().getShareController().confirmShareInvitation(shareConfirmId,1, new JAResultListener<Integer, BaseBeen>() {
            @Override
            public void onResultBack(Integer statusCode, BaseBeen baseBeen, IOException e) {
                if (statusCode == 1 && baseBeen != null && baseBeen.getAck().equals("200")){
                    // Posts 1 on the "confirm_share" bus channel for any subscriber of that
                    // channel.
                    LiveDataBus.getInstance().with("confirm_share",Integer.class).postValue(1);
                    uploadConfirmShareStateLog(dev_id, "成功","");
                    //接受成功，这个时候去刷新一下设备列表
                    DeviceListManager.getDefault().refresh(new OnListChangedListener() {
                        @Override
                        public void onRefreshCompleted(int newCount, boolean fail) {
                            // Runs whether the refresh failed or not. Reloading only after the
                            // device list is updated lets the findDevice filter exclude the newly
                            // accepted device.
                            requestShareDeviceToMeInvitationList();
                            toastEvent.postValue(getString(R.string.share_Accepted_successfully));
                        }
                        @Override
                        public void onDeviceAdded(DeviceWrapper deviceWrapper) {
                            // Devices that appear during this refresh are flagged as new.
                            deviceWrapper.setNew(true);
                        }
                        @Override
                        public void onDeviceRemoved(DeviceWrapper deviceWrapper) {

                        }

                        @Override
                        public void onDeviceInfoChanged(DeviceWrapper deviceWrapper) {

                        }

                        @Override
                        public void onCameraCountChanged(DeviceWrapper deviceWrapper, int oldCount, int newCount) {

                        }

                        @Override
                        public void onCommandResult(int ack) {

                        }
                    });
                }else if (baseBeen != null &&  baseBeen.getAck().equals("518")){
                    // Ack "518" is reported to the user and to the log as the other party having
                    // deleted the device, and the invitation list is then reloaded.
                    toastEvent.postValue(getString(R.string.share_has_deleted_the_devic));
                    uploadConfirmShareStateLog(dev_id, "失败","对方已删除设备");
                    requestShareDeviceToMeInvitationList();
                }else {
                    toastEvent.postValue(getString(R.string.an_unknown_error));
                    // Any other result is logged as a network failure, and the list is not
                    // reloaded.
                    uploadConfirmShareStateLog(dev_id, "失败","网络异常");
                }
            }
        });
    }

    /**
     * Sends a DeviceShareManagement event with status and DeviceID. Msg is added as a one-element
     * list only for a non-empty message, so the success path, which passes an empty string,
     * carries no Msg item.
     */
    private void uploadConfirmShareStateLog(String deviceId, String status,String msg) {
        StatLog statLog = new StatLog("DeviceShareManagement");

        statLog.putStatItem("status",status).putStatItem("DeviceID",deviceId);
        if (!TextUtils.isEmpty(msg)){
            ArrayList<String> msgs = new ArrayList<>();
            msgs.add(msg);
            statLog.putStatItem("Msg",msgs);
        }
        statLog.upload();

    }

    /**
     * Takes the confirm id and device id from the invitation, so the invitation must not be null.
     */
    public void confirmShareInvitation(ShareInvitation shareInvitation){
        confirmShareInvitation(shareInvitation.getShareConfirmId(),shareInvitation.getDeviceId());
    }

    public String getString(int resId){
        // Resolves text through the application context, so no Activity is needed.
        return ApplicationHelper.getInstance().getContext().getString(resId);
    }
}
