/*
 * Presenter for the demo center. getData refreshes the demo list and posts its section titles to
 * the view through a handler. playDemo opens a demo either by external URL or by a bundle for
 * in-app playback, and remembers it in mOperateInfo. When onNewIntent later runs, it adds one to
 * that demo's play count, refreshes its item, reports the play to the server, and forgets the
 * demo, so each play is counted once. getMoreDemo builds the arguments for one video section.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.bravora.commonutils.odm.ListConstants;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DemosInfo;
import com.dalvafen.modulelist.listener.OnListChangedListener;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.modulemain.mvpdisplay.contact.X35DemoCenterContact;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

/**
 * @Description 示例中心Presenter
 */
public class X35DemoCenterPresenter extends BasePresenter<X35DemoCenterContact.IView> implements X35DemoCenterContact.Presenter {

    private Handler mHandler;

    private DemosInfo mOperateInfo;

    @Override
    protected void init() {
        // A Handler with no looper argument binds to the looper of the thread that calls init.
        mHandler = new Handler();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mHandler != null) {
            // Clearing and nulling the handler makes later refresh callbacks return at their null
            // check.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void getData() {
        if (getContext() == null) {
            return;
        }
        DeviceListManager.getDefault().getDemo().refresh(new OnListChangedListener() {
            @Override
            public void onRefreshCompleted(int refreshParam, boolean fromCache) {

                // Checked before posting, and the view is checked again inside the runnable
                // because it can detach in between.
                if (getView() == null || mHandler == null) {
                    return;
                }

                mHandler.post(() -> {

                    if (getView() == null) {
                        return;
                    }

                    // The sections are read from the manager after the refresh, not taken from the
                    // callback arguments.
                    List<String> list = DeviceListManager.getDefault().getDemo().getVideoSectionList();
                    getView().onDataResult(list);
                });
            }

            // Only refresh completion matters here, so the other list events do nothing.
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

    @Override
    public void onNewIntent(Intent intent) {
        // Null when no demo was opened since the last count, so only a new intent after playDemo
        // counts a play.
        if (mOperateInfo == null){
            return;
        }
        // The local count is raised so the refreshed item shows the new value without reloading
        // the list.
        mOperateInfo.setPlaycount(mOperateInfo.getPlaycount() + 1);
        if (getView() != null){
            getView().refreshItem(mOperateInfo);
        }

        // The null listener means the server's reply is ignored.
        OpenAPIManager.getInstance().getDeviceController().getShareIdToPlayCount(mOperateInfo.getShareid(), BaseInfo.class, null);

        // Cleared so a repeated new intent does not count the same play twice.
        mOperateInfo = null;
    }

    @Override
    public void playDemo(String title, DemosInfo demosInfo) {
        //兼容教学视频的外部播放链接
        if (demosInfo.getDdns_mode() == 2 && demosInfo.getUrl() != null && !TextUtils.isEmpty(title) && (title.contains("教学") || title.contains("Teach"))) {
            getView().playDemoWithUrl(demosInfo.getUrl());
            mOperateInfo = demosInfo;
            return;
        }
        Bundle bundle = new Bundle();
        // Uses the same uid and channel keys as the other presenters' bundles, with "from" marking
        // a demo source.
        bundle.putInt("from", ListConstants.FROM_DEMO);
        bundle.putString("uid_key", demosInfo.getUID());
        bundle.putInt("channel", demosInfo.getChannelid());
        getView().playDemoWithBundle(bundle);
        mOperateInfo = demosInfo;

        // The mobile-data warning appears only on the in-app path, because the URL branch returns
        // before it.
        if (NetworkUtil.isMobile(getContext())) {
            getView().showToast(SrcStringManager.SRC_preview_data_consumption);
        }
    }

    @Override
    public Bundle getMoreDemo(String videoSection) {
        Bundle bundle = new Bundle();
        // Only the section name is passed, under "video_type".
        bundle.putString("video_type", videoSection);
        return bundle;
    }

}
