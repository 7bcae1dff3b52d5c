/*
 * Shows devices as expandable rows, each holding a nested three-column grid of its channels driven
 * by its own GroupChannelRecyclerAdapter. Tapping an enabled device row toggles its expanded flag,
 * redraws it and reports the new state to the outer listener. Channel taps inside a grid reach the
 * device holder, which adds up the checked counts of every device and forwards the tap to the
 * outer listener; that listener's answer decides whether the toggle stays. getSelectDeviceList and
 * getCameraIdList read the selection back from the device objects. As in the channel adapter, the
 * binding field is set at inflate time and read by the holder constructor.
 */
package com.dalvafen.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.R;
import com.dalvafen.device.databinding.DeviceItemGroupDeviceBinding;
import com.dalvafen.device.decoration.GroupChannelDecoration;
import com.dalvafen.device.pojo.GroupChannelInfo;
import com.dalvafen.device.pojo.GroupDeviceInfo;
import com.bravora.commonutils.weight.JARecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组设备（带选择下拉）适配器
 */
public class GroupDeviceRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for both the grid layout manager and the spacing decoration, so the column count and
     * the spacing stay in step.
     */
    private static final int COLUMN = 3;

    private Context mContext;
    private List<GroupDeviceInfo> mData;
    private GroupChannelRecyclerAdapter.OnGroupItemChangedListener mListener;
    /**
     * Valid only during onCreateViewHolder; the holder constructor reads its views from it.
     */
    private DeviceItemGroupDeviceBinding mBinding;

    public GroupDeviceRecyclerAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public GroupDeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mBinding = DeviceItemGroupDeviceBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new GroupDeviceHolder(mBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupDeviceHolder h = (GroupDeviceHolder) holder;

        GroupDeviceInfo info = mData.get(position);

        h.itemDeviceTv.setText(info.getName());

        // Expanded rows rotate the arrow to 270 and refill and show the channel grid; collapsed
        // rows rotate it to 90 and hide the grid.
        if (info.isExpand()) {
            h.itemNextIv.setRotation(270);
            h.itemRecyclerView.setVisibility(View.VISIBLE);
            // The channel adapter copies references, so toggles made in the grid change the
            // GroupChannelInfo objects that this device holds.
            h.adapter.setData(info.getChannelList());
            h.itemDeviceTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c1));
        } else {
            h.itemNextIv.setRotation(90);
            h.itemRecyclerView.setVisibility(View.GONE);
            // A checked device gets the highlight color only while collapsed; expanded rows always
            // use the normal text color.
            h.itemDeviceTv.setTextColor(mContext.getResources().getColor(info.isChecked() ? R.color.src_c1 : R.color.src_text_c1));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<GroupDeviceInfo> getData() {
        return mData;
    }

    public void setData(List<GroupDeviceInfo> data) {
        mData.clear();
        if (null != data) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中的设备列表
     */
    public List<String> getSelectDeviceList() {
        List<String> result = new ArrayList<>();

        // A device counts as selected whenever getCheckedChannelIdList returns a non-null list,
        // even an empty one, and its eseeid is then added.
        for (GroupDeviceInfo groupDeviceInfo : mData) {
            if (null != groupDeviceInfo.getCheckedChannelIdList()) {
                result.add(groupDeviceInfo.getEseeid());
            }
        }

        return result;
    }

    /**
     * 获取选中设备的所有选择通道列表
     */
    public List<Long> getCameraIdList() {
        // Stays null until some device returns a non-null list, so callers get null, not an empty
        // list, when no device qualifies; ids from several devices are joined in device order.
        List<Long> result = null;

        for (GroupDeviceInfo groupDeviceInfo : mData) {
            List<Long> checkedChannelList = groupDeviceInfo.getCheckedChannelIdList();
            if (null != checkedChannelList) {
                if (null == result) {
                    result = new ArrayList<>();
                }
                result.addAll(checkedChannelList);
            }
        }

        return result;
    }

    public void setListener(GroupChannelRecyclerAdapter.OnGroupItemChangedListener listener) {
        mListener = listener;
    }

    /**
     * Each holder owns one nested channel adapter and acts as that adapter's listener, so channel
     * taps come back here along with the holder's access to the whole device list.
     */
    public class GroupDeviceHolder extends RecyclerView.ViewHolder implements GroupChannelRecyclerAdapter.OnGroupItemChangedListener {

        LinearLayout itemDeviceLl;
        TextView itemDeviceTv;
        ImageView itemNextIv;
        public GroupChannelRecyclerAdapter adapter;
        JARecyclerView itemRecyclerView;

        GroupDeviceHolder(View itemView) {
            super(itemView);

            itemDeviceLl = mBinding.itemDeviceLl;
            itemDeviceTv = mBinding.itemDeviceTv;
            itemNextIv = mBinding.itemNextIv;
            itemRecyclerView = mBinding.itemRecyclerView;
            mBinding.itemDeviceLl.setOnClickListener((v) -> onItemClicked(v));

            // Created once per holder and reused across rebinds; onBindViewHolder only swaps its
            // data.
            adapter = new GroupChannelRecyclerAdapter(mContext);
            adapter.setOnGroupChannelItemClickListener(this);
            itemRecyclerView.setLayoutManager(new GridLayoutManager(mContext, COLUMN));
            // Spacing uses the default padding dimension and 10dp for the grid of COLUMN columns.
            itemRecyclerView.addItemDecoration(new GroupChannelDecoration(COLUMN,
                    mContext.getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding),
                    (int) DisplayUtil.dp2px(mContext, 10)));

            itemRecyclerView.setAdapter(adapter);
        }

        void onItemClicked(View view) {
            int index = getAdapterPosition();
            if (index < 0 || index >= mData.size()) {
                return;
            }

            GroupDeviceInfo groupDeviceInfo = mData.get(index);
            // Disabled devices neither expand nor report a visibility change.
            if (!groupDeviceInfo.isEnabled()) {
                // 未启用，不需要处理
                return;
            }

            groupDeviceInfo.setExpand(!groupDeviceInfo.isExpand());
            // Only this row is redrawn; onBindViewHolder then shows or hides its grid from the new
            // flag.
            notifyItemChanged(index);

            if (null != mListener) {
                // Reports the row's new expanded state.
                mListener.onGroupItemVisibilityChanged(index, groupDeviceInfo.isExpand());
            }
        }

        @Override
        public boolean onGroupChannelItemClicked(View view, GroupChannelInfo info, int count) {
            if (null != mListener) {
                // Sums the checked counts of every device, not just this one, so the outer
                // listener receives the group-wide total in place of the 0 sent by the channel
                // adapter.
                int channelCount = 0;
                for (GroupDeviceInfo deviceInfo : mData) {
                    channelCount += deviceInfo.getCheckedCount();
                }

                return mListener.onGroupChannelItemClicked(view, info, channelCount);
            }

            // Without an outer listener the answer is false, so the channel adapter undoes the
            // toggle.
            return false;
        }

        @Override
        public void onGroupItemVisibilityChanged(int index, boolean isVisible) {

        }
    }
}
