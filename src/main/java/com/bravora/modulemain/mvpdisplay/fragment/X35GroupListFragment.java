/*
 * Loads the account's device groups through the device controller's getGroupList, shows each
 * group's nickname as one row, and opens the channel picker for a tapped group. The list is loaded
 * in init, again on pull-to-refresh, and again on each local ACTION_UPDATE_GROUP_LIST broadcast.
 * The receiver is registered in init and unregistered in onDestroyView. mGroups and mGroupIds are
 * parallel lists rebuilt together in showGroups, so index i of one belongs to index i of the
 * other, and openGroup reads both at the tapped position. Request results are posted to the main
 * thread and dropped once the binding is gone.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.text.TextUtils;
import android.widget.Toast;
import com.bravora.commonutils.weight.JAToast;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bravora.commonutils.cache.UserCache;
import com.dalvafen.device.activity.base.AddGroup2ServerActivity;
import com.dalvafen.device.activity.server.GroupChannelSelectActivity;
import com.dalvafen.device.pojo.GroupSetupInfo;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.DeviceGroupListInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.bravora.modulemain.base.BaseRefreshMVPFragment;
import com.bravora.modulemain.databinding.MainFragmentX35GroupListBinding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device groups page of the device tab: the names of the account's groups, as the server (or,
 * in the local mode, the phone) keeps them. A group opens in the channel picker (GroupChannelSelectActivity), where its cameras are
 * changed; the list follows every saved group (AddGroup2ServerActivity.ACTION_UPDATE_GROUP_LIST).
 */
public class X35GroupListFragment extends BaseRefreshMVPFragment<MainFragmentX35GroupListBinding> {

    /**
     * Group entries in the order the response lists them. The adapter reads nicknames from here
     * and openGroup reads camera lists from here.
     */
    private final List<DeviceInfo> mGroups = new ArrayList<>();
    /**
     * Parallel to mGroups: entry i holds group i's "group_id" taken from the raw JSON, or null
     * when that object has no such key. A null id makes the row do nothing when tapped.
     */
    private final List<String> mGroupIds = new ArrayList<>();
    /**
     * Tag of the group-list request in flight, or 0 when none is, so onDestroyView can cancel it.
     * Each loadGroups overwrites it, so only the latest request can be cancelled.
     */
    private long mHttpTag;
    /**
     * Reloads the whole list when the broadcast arrives. It is registered in init and unregistered
     * in onDestroyView, so it is only live while the view exists.
     */
    private final BroadcastReceiver mGroupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadGroups();
        }
    };
    /**
     * Adapter over mGroups that inflates the platform one-line list item, whose root view is the
     * TextView that onBindViewHolder casts to.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mGroups.get(position).getNickname());
            // The position is read when the click happens rather than captured at bind time, so a
            // reused row opens the group now in that place. The -1 NO_POSITION is rejected by
            // openGroup's range check.
            holder.itemView.setOnClickListener(v -> openGroup(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return mGroups.size();
        }
    };

    @Override
    protected MainFragmentX35GroupListBinding bindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return MainFragmentX35GroupListBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected void addPresenters() {
    }

    @Override
    protected void init() {
        mBinding.groupListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.groupListRv.setAdapter(mAdapter);
        // Listens only on the app-local broadcast bus, for the one action a saved group sends.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mGroupReceiver,
                new IntentFilter(AddGroup2ServerActivity.ACTION_UPDATE_GROUP_LIST));
        loadGroups();
    }

    @Override
    public void onDestroyView() {
        // The receiver and any pending request are dropped before the view goes. An answer that
        // still arrives is stopped by the mBinding null check in loadGroups.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mGroupReceiver);
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        super.onDestroyView();
    }

    private void loadGroups() {
        // Starts the request and keeps its tag for cancelling. The same method serves init,
        // refresh and the broadcast.
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getGroupList(UserCache.getInstance().getAccessToken(),
                false, false, DeviceGroupListInfo.class, new JAResultListener<Integer, DeviceGroupListInfo>() {
                    @Override
                    public void onResultBack(Integer code, DeviceGroupListInfo info, IOException e) {
                        // The request has finished, so there is nothing left to cancel.
                        mHttpTag = 0;
                        // The result touches the adapter and the refresh callback, so it is
                        // handled on the main thread.
                        ThreadUtils.getMainThreadHandler().post(() -> {
                            if (mBinding == null) {
                                return;
                            }
                            // A null, zero or negative code, or a null info, leaves the current
                            // list untouched. The refresh indicator is still ended below.
                            if (code != null && code > 0 && info != null) {
                                showGroups(info);
                            }
                            // Ends the pull-to-refresh state on success and on failure alike.
                            if (mRefreshCallback != null) {
                                mRefreshCallback.refreshComplete();
                            }
                        });
                    }
                });
    }

    private void showGroups(DeviceGroupListInfo info) {
        // Both lists are cleared together so they stay the same length.
        mGroups.clear();
        mGroupIds.clear();
        if (info.getList() != null) {
            mGroups.addAll(info.getList());
            // the group ids come with the list but have no place in DeviceInfo
            JsonArray list = JsonParser.parseString(info.getResult()).getAsJsonObject().getAsJsonArray("list");
            for (int i = 0; i < mGroups.size(); i++) {
                JsonObject group = list.get(i).getAsJsonObject();
                // Example: a list of one object with "group_id":"7" and one without it gives the
                // ids ["7", null].
                mGroupIds.add(group.has("group_id") ? group.get("group_id").getAsString() : null);
            }
        }
        // Redraws every row, since both lists were rebuilt.
        mAdapter.notifyDataSetChanged();
    }

    private void openGroup(int position) {
        // Rejects -1, positions left over from an older list, and groups whose id was missing.
        if (position < 0 || position >= mGroups.size() || mGroupIds.get(position) == null) {
            return;
        }
        // Collects the ids of the group's current cameras, or none when getCameralist is null, and
        // passes them to the picker with the group id.
        List<Long> cameraIds = new ArrayList<>();
        if (mGroups.get(position).getCameralist() != null) {
            for (CameraInfo camera : mGroups.get(position).getCameralist()) {
                cameraIds.add(camera.getCamera_id());
            }
        }
        GroupSetupInfo setupInfo = new GroupSetupInfo();
        setupInfo.setGroupId(mGroupIds.get(position));
        setupInfo.setCameraIdList(cameraIds);
        startActivity(new Intent(requireContext(), GroupChannelSelectActivity.class)
                .putExtra(AddGroup2ServerActivity.INTENT_GROUP_SETUP_INFO, setupInfo));
    }

    @Override
    public void onRefresh() {
        loadGroups();
    }

    @Override
    public float getAlpha() {
        // Returns 1 once the list is scrolled away from its top (it can still scroll up), and 0
        // while it rests at the top.
        return mBinding != null && mBinding.groupListRv.canScrollVertically(-1) ? 1f : 0f;
    }

    /**
     * The toast overloads chain down to the three-argument form: a resource id becomes its string,
     * the default is short, and the default gravity is -1.
     */
    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showToast(String content) {
        showToast(content, false);
    }

    @Override
    public void showToast(int resId, boolean isLong) {
        showToast(getString(resId), isLong);
    }

    @Override
    public void showToast(String content, boolean isLong) {
        showToast(content, isLong, -1);
    }

    @Override
    public void showToast(String content, boolean isLong, int gravity) {
        // Shows nothing when the fragment has no context or the text is null or empty.
        if (getContext() != null && !TextUtils.isEmpty(content)) {
            JAToast.show(getContext(), content, gravity, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        }
    }
}
