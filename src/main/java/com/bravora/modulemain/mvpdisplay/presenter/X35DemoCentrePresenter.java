package com.bravora.modulemain.mvpdisplay.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.modulemain.mvpdisplay.contact.X35DemoCentreContact;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DemosInfo;
import com.dalvafen.modulelist.listener.OnListChangedListener;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Demo centre: loads the demo sections (name and icon, in server order) and plays a demo, either
 * from its external URL (teaching videos) or on the display page; a play is counted once the
 * player comes back.
 */
public class X35DemoCentrePresenter extends BasePresenter<X35DemoCentreContact.IView> implements X35DemoCentreContact.Presenter {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The demo started last; counted when the player returns.
     */
    private DemosInfo mOperateInfo;

    @Override
    protected void init() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void refreshData() {
        if (getContext() == null) {
            return;
        }
        DeviceListManager.getDefault().getDemo().refresh(new OnListChangedListener() {
            @Override
            public void onRefreshCompleted(int refreshParam, boolean fromCache) {
                mHandler.post(() -> {
                    if (getView() == null) {
                        return;
                    }
                    Map<String, String> map = new LinkedHashMap<>();
                    List<String> sections = DeviceListManager.getDefault().getDemo().getVideoSectionList();
                    if (sections != null) {
                        for (String section : sections) {
                            map.put(section, DeviceListManager.getDefault().getDemo().getVideoSectionIcon(section));
                        }
                    }
                    getView().onNewDataCome(map);
                });
            }

            @Override
            public void onDeviceAdded(DeviceWrapper wrapper) {
            }

            @Override
            public void onDeviceRemoved(DeviceWrapper wrapper) {
            }

            @Override
            public void onDeviceInfoChanged(DeviceWrapper wrapper) {
            }

            @Override
            public void onCameraCountChanged(DeviceWrapper deviceWrapper, int before, int after) {
            }

            @Override
            public void onCommandResult(int result) {
            }
        }, getContext());
    }

    /**
     * Teaching videos (ddns mode 2 with a URL, in a section named "教学" or "Teach") play from
     * their URL; every other demo opens the display page.
     */
    @Override
    public void playDemoWithSection(String navName, DemosInfo demosInfo) {
        if (getView() == null || demosInfo == null) {
            return;
        }
        if (demosInfo.getDdns_mode() == 2 && demosInfo.getUrl() != null && !TextUtils.isEmpty(navName)
                && (navName.contains("教学") || navName.contains("Teach"))) {
            if (getView().playVideoWithUrlUseSysPlayer(demosInfo.getUrl())) {
                mOperateInfo = demosInfo;
            }
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("from", ListConstants.FROM_DEMO);
        bundle.putString("uid_key", demosInfo.getUID());
        bundle.putInt("channel", demosInfo.getChannelid());
        mOperateInfo = demosInfo;
        getView().playVideoWithBundle(bundle);
    }

    /**
     * Back from a player (request 1234): the pending demo gets one more play, locally and on the
     * server.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1234 || mOperateInfo == null) {
            return;
        }
        mOperateInfo.setPlaycount(mOperateInfo.getPlaycount() + 1);
        if (getView() != null) {
            getView().refreshItem(mOperateInfo);
        }
        OpenAPIManager.getInstance().getDeviceController().getShareIdToPlayCount(mOperateInfo.getShareid(), BaseInfo.class, null);
        mOperateInfo = null;
    }
}
