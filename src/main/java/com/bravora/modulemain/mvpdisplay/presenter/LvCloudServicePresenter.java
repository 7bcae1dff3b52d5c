package com.bravora.modulemain.mvpdisplay.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.LvCloudServiceInfoList;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.modulemain.mvpdisplay.contact.CloudServiceContact;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;

/**
 * Cloud service presenter of LinkVisual (Lv) devices. It works as the VN one, except that the
 * service list comes from the LinkVisual cloud (loadLvServices). That list may answer on a
 * background thread, so the result is handled on the main looper.
 */
public class LvCloudServicePresenter extends VNCloudServicePresenter {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private DeviceWrapper mLvWrapper;

    @Override
    public void setArguments(Bundle bundle) {
        mLvWrapper = DeviceListManager.getDefault().findDevice(bundle.getString("uid_key"));
        super.setArguments(bundle);
    }

    @Override
    public void onDetach() {
        mMainHandler.removeCallbacksAndMessages(null);
        super.onDetach();
    }

    /**
     * Only a result of 1 with a non-empty list goes on to the info query and the upload-status
     * check. Any other result shows the load failure.
     */
    @Override
    public void checkCloudStatus() {
        mLvWrapper.getCloud().loadLvServices(new JAResultListener<Integer, LvCloudServiceInfoList>() {
            @Override
            public void onResultBack(Integer returnResult, LvCloudServiceInfoList result, IOException e) {
                mMainHandler.post(() -> {
                    CloudServiceContact.IView view = getView();
                    if (view == null) {
                        return;
                    }
                    view.dismissLoading();
                    if (returnResult == 1 && result != null && result.getData().getCount() > 0) {
                        updateCloudServiceStatus();
                        getDeviceCloudUploadStatus();
                    } else {
                        view.showLoadDataFailed();
                        view.showToast(SrcStringManager.SRC_get_serviceList_failed);
                    }
                });
            }
        });
    }
}
