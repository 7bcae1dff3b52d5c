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

import com.bravora.commonutils.cache.UserCache;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.device.DeviceGroupListInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.bravora.modulemain.base.BaseRefreshMVPFragment;
import com.bravora.modulemain.databinding.MainFragmentX35GroupListBinding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device groups page of the device tab: the names of the account's groups, as the server (or,
 * in the local mode, the phone) keeps them.
 */
public class X35GroupListFragment extends BaseRefreshMVPFragment<MainFragmentX35GroupListBinding> {

    private final List<DeviceInfo> mGroups = new ArrayList<>();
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
        loadGroups();
    }

    private void loadGroups() {
        OpenAPIManager.getInstance().getDeviceController().getGroupList(UserCache.getInstance().getAccessToken(), false, false,
                DeviceGroupListInfo.class, (Integer code, DeviceGroupListInfo info, IOException e) -> ThreadUtils.runOnUiThread(() -> {
                    // A failed answer keeps the groups shown before.
                    if (mBinding == null || code == null || code <= 0 || info == null) {
                        return;
                    }
                    mGroups.clear();
                    if (info.getList() != null) {
                        mGroups.addAll(info.getList());
                    }
                    mAdapter.notifyDataSetChanged();
                }));
    }

    @Override
    public void onRefresh() {
        loadGroups();
        if (mRefreshCallback != null) {
            mRefreshCallback.refreshComplete();
        }
    }

    @Override
    public float getAlpha() {
        return mBinding != null && mBinding.groupListRv.canScrollVertically(-1) ? 1f : 0f;
    }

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
        if (getContext() != null && !TextUtils.isEmpty(content)) {
            JAToast.show(getContext(), content, gravity, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        }
    }
}
