/*
 * Collects devices found by a LAN search, one row per ESee id, and marks those already in the
 * account's device list. addDevice drops null entries, entries without an id and duplicates,
 * appends the rest and then calls onAdapterNotify. Each row asks DeviceListManager whether its
 * device is already added, once when bound and again when clicked. The level set with
 * setUIUpgradeLevel decides whether add buttons of added devices stay enabled.
 */
package com.dalvafen.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.R;
import com.dalvafen.device.databinding.DeviceItemDeviceScanLanV2Binding;
import com.dalvafen.device.dev.UIUpgrade;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices found by the LAN search: ID and an add button, or "already exists" for devices of the
 * account. Each device is listed once.
 */
public class DeviceScanLanRecyclerAdapter extends RecyclerView.Adapter<DeviceScanLanRecyclerAdapter.ViewHolder> {

    private final Context mContext;
    private final List<LanDeviceInfo> mData = new ArrayList<>();
    private OnDeviceItemChangedListener mListener;
    /**
     * With the default LevelV1, add buttons of already-added devices are disabled; LevelV2 keeps
     * them enabled.
     */
    private UIUpgrade mUIUpgradeLevel = UIUpgrade.LevelV1;

    public DeviceScanLanRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setOnDeviceItemChangedListener(OnDeviceItemChangedListener listener) {
        mListener = listener;
    }

    public void setUIUpgradeLevel(UIUpgrade level) {
        mUIUpgradeLevel = level;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes a caller makes through it happen
     * without any notify call.
     */
    public List<LanDeviceInfo> getLanDeviceList() {
        return mData;
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    /**
     * Adds a device unless one with the same ESee id is listed.
     *
     * @return true when it was added
     */
    public boolean addDevice(LanDeviceInfo info) {
        if (info == null || TextUtils.isEmpty(info.getEseeId())) {
            return false;
        }
        // Linear scan, so each add costs one pass over the list. Ids are compared with equals,
        // which is exact and case-sensitive.
        for (LanDeviceInfo item : mData) {
            if (info.getEseeId().equals(item.getEseeId())) {
                return false;
            }
        }
        mData.add(info);
        // Only the new last row is announced, so existing rows are not rebound. For example, with
        // three rows listed the new one is inserted at position 3.
        notifyItemInserted(mData.size() - 1);
        if (mListener != null) {
            mListener.onAdapterNotify();
        }
        return true;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    private static boolean isAdded(LanDeviceInfo info) {
        return DeviceListManager.getDefault().findDevice(info.getEseeId()) != null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(DeviceItemDeviceScanLanV2Binding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LanDeviceInfo info = mData.get(position);
        boolean added = isAdded(info);
        holder.binding.contentTv.setText(info.getEseeId());
        holder.binding.iconIv.setImageResource(R.mipmap.search_list_ic_device);
        holder.binding.addBtn.setText(added ? SrcStringManager.SRC_addDevice_already_exists : SrcStringManager.SRC_add);
        // The button is disabled only when the device is added and the level is not V2. itemRl
        // gets the same listener below, so tapping the row still reacts even while the button is
        // disabled.
        holder.binding.addBtn.setEnabled(!added || mUIUpgradeLevel.is(UIUpgrade.LevelV2));
        View.OnClickListener click = v -> {
            if (mListener != null) {
                // Prefers the device ID and falls back to the ESee id when the device ID is empty.
                // The added state is looked up again here because the account list may have
                // changed since the row was bound.
                String serialId = TextUtils.isEmpty(info.getDeviceID()) ? info.getEseeId() : info.getDeviceID();
                mListener.onDeviceItemClicked(v, serialId, info, !isAdded(info));
            }
        };
        holder.binding.addBtn.setOnClickListener(click);
        holder.binding.itemRl.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final DeviceItemDeviceScanLanV2Binding binding;

        ViewHolder(DeviceItemDeviceScanLanV2Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnDeviceItemChangedListener {
        /**
         * @param holder           the LanDeviceInfo of the row
         * @param isDeviceNotAdded the device is not in the account yet
         */
        void onDeviceItemClicked(View view, String serialId, Object holder, boolean isDeviceNotAdded);

        /** A device was added to the list. */
        void onAdapterNotify();
    }
}
