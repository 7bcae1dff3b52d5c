/*
 * Builds the channel picker from the account's device list. init decides between a new group and
 * an edit: with no extra a fresh GroupSetupInfo is used, and a group id means edit mode.
 * loadDevices fetches the devices, and showDevices turns them into GroupDeviceInfo rows with
 * GroupChannelInfo children, pre-checking the cameras already in the setup info. "Next" copies the
 * adapter's picked camera ids back into the same mSetupInfo. It then either routes to the name
 * page or calls doFirstTask.
 */
package com.dalvafen.device.activity.server;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bravora.commonutils.router.RouterPath;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.activity.base.AddGroup2ServerActivity;
import com.dalvafen.device.adapter.GroupChannelRecyclerAdapter;
import com.dalvafen.device.adapter.GroupDeviceRecyclerAdapter;
import com.dalvafen.device.databinding.DeviceActivityGroupSelectChannelBinding;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.pojo.GroupChannelInfo;
import com.dalvafen.device.pojo.GroupDeviceInfo;
import com.dalvafen.device.pojo.GroupSetupInfo;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the channels of a device group. Opened without a setup info it starts a new group, whose
 * name is asked next (GroupNameInputActivity); opened with one that holds a group id it edits that
 * group and saves it here.
 */
public class GroupChannelSelectActivity extends AddGroup2ServerActivity<DeviceActivityGroupSelectChannelBinding>
        implements GroupChannelRecyclerAdapter.OnGroupItemChangedListener {

    /**
     * One row per account device, each holding its channels. It is the source of truth for the
     * picked camera ids when Next is pressed.
     */
    private GroupDeviceRecyclerAdapter mAdapter;

    @Override
    protected DeviceActivityGroupSelectChannelBinding bindView() {
        return DeviceActivityGroupSelectChannelBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void init() {
        super.init();
        mSetupInfo = (GroupSetupInfo) getIntent().getSerializableExtra(INTENT_GROUP_SETUP_INFO);
        // No extra means a new group. Its camera list and name start empty, so no channel is
        // pre-checked and Next asks for a name.
        if (mSetupInfo == null) {
            mSetupInfo = new GroupSetupInfo();
        }
        mEditMode = mSetupInfo.getGroupId() != null;
        initTask(DeviceSetupType.GROUP);

        setBaseTitle(getSourceString(SrcStringManager.SRC_device_grouping));
        mAdapter = new GroupDeviceRecyclerAdapter(this);
        mAdapter.setListener(this);
        mBinding.channelListRv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.channelListRv.setAdapter(mAdapter);
        if (mCommonIncludeBinding != null) {
            mCommonIncludeBinding.commonTitleRightTv.setText(getSourceString(SrcStringManager.SRC_next));
            mCommonIncludeBinding.commonTitleRightFl.setOnClickListener(v -> onNextClicked());
        }
        loadDevices();
    }

    private void loadDevices() {
        showLoading();
        // mHttpTag keeps the request handle.
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getDeviceListV3(mAccessToken, "", 1, true, false,
                DeviceListInfo.class, new JAResultListener<Integer, DeviceListInfo>() {
                    @Override
                    public void onResultBack(Integer code, DeviceListInfo info, IOException e) {
                        // The result is handled on the UI thread because it touches views and the
                        // adapter.
                        runOnUiThread(() -> {
                            dismissLoading();
                            // Success needs both a positive code and a body. Otherwise handleError
                            // gets the exception if there is one, else the body, and a
                            // network-failure toast shows only when handleError returns false.
                            if (code != null && code > 0 && info != null) {
                                showDevices(info.getList());
                            } else if (!handleError(e != null ? e : info)) {
                                showToast(SrcStringManager.SRC_addDevice_network_failure);
                            }
                        });
                    }
                });
    }

    private void showDevices(List<DeviceInfo> devices) {
        // These are the ids already in the group. In edit mode they mark which channels start
        // checked.
        List<Long> picked = mSetupInfo.getCameraIdList();
        List<GroupDeviceInfo> data = new ArrayList<>();
        if (devices != null) {
            for (DeviceInfo device : devices) {
                GroupDeviceInfo item = new GroupDeviceInfo();
                item.setEseeid(device.getEseeid());
                item.setName(device.getNickname());
                item.setEnabled(true);
                List<GroupChannelInfo> channels = new ArrayList<>();
                if (device.getCameralist() != null) {
                    for (CameraInfo camera : device.getCameralist()) {
                        GroupChannelInfo channel = new GroupChannelInfo();
                        channel.setCameraId(camera.getCamera_id());
                        channel.setChannel(camera.getChannel());
                        // A pre-picked camera is checked and has writeIndex called on it, as a
                        // click does. Its device row is expanded so the pick is visible. For
                        // example, picked [12] checks camera 12 and expands its device.
                        if (picked != null && picked.contains(camera.getCamera_id())) {
                            channel.setChecked(true);
                            channel.writeIndex();
                            item.setExpand(true);
                        }
                        channels.add(channel);
                    }
                }
                item.setChannelList(channels);
                data.add(item);
            }
        }
        mAdapter.setData(data);
        // A null or empty device list shows the empty hint.
        mBinding.emptyTv.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onNextClicked() {
        mSetupInfo.setCameraIdList(mAdapter.getCameraIdList());
        // A null list from the adapter stops here with the "cannot be empty" toast, and nothing is
        // routed or saved.
        if (mSetupInfo.getCameraIdList() == null) {
            showToast(SrcStringManager.SRC_device_group_unempty);
        } else if (!mEditMode && mSetupInfo.getGroupName() == null) {
            RouterUtil.build(RouterPath.ModuleDevice.GroupNameInputActivity)
                    .withSerializable(INTENT_GROUP_SETUP_INFO, mSetupInfo).navigation(this);
        } else {
            // An edited group, or a new one whose name is already set, is saved from this page.
            doFirstTask();
        }
    }

    @Override
    public boolean onGroupChannelItemClicked(View view, GroupChannelInfo info, int count) {
        // writeIndex is called only when the click leaves the channel checked, matching what
        // showDevices does for preselected channels.
        if (info.isChecked()) {
            info.writeIndex();
        }
        return true;
    }

    @Override
    public void onGroupItemVisibilityChanged(int index, boolean isVisible) {
    }
}
