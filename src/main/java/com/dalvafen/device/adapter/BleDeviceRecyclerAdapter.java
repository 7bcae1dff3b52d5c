/*
 * Shows BLE scan results as rows, each with a device name, an "ID:" line, a type icon and an add
 * button. updateList replaces the whole list and redraws every row. A tap on a row's add button
 * passes that row's ScanInfo and its current position to the listener set with setListener.
 */
package com.dalvafen.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.R;
import com.dalvafen.device.databinding.ItemScanBleDeviceInfoBinding;
import com.dalvafen.device.receiver.bluetooth.controller.BLEScanController;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices found by the BLE search, each with an add button.
 */
public class BleDeviceRecyclerAdapter extends RecyclerView.Adapter<BleDeviceRecyclerAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The adapter owns this list; updateList copies the caller's items into it, so later changes
     * to the caller's list are not seen here.
     */
    private final List<BLEScanController.ScanInfo> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public BleDeviceRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * A null list just empties the adapter. Every row is redrawn because no item-level diff is
     * computed.
     */
    public void updateList(List<BLEScanController.ScanInfo> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemScanBleDeviceInfoBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BLEScanController.ScanInfo info = mData.get(position);
        holder.binding.deviceNameTv.setText(info.getDeviceName());
        holder.binding.deviceIdTv.setText(String.format("ID: %1$s", info.getDeviceId()));
        // Device type 55 gets the Bluetooth base icon; every other type gets the generic device
        // icon.
        holder.binding.deviceTypeIv.setImageResource(info.getDeviceType() == 55
                ? R.mipmap.add_base_bluetooth : R.mipmap.add_btlist_ic_device);
        holder.binding.deviceAddTv.setText(SrcStringManager.SRC_add);
        holder.binding.deviceAddTv.setOnClickListener(v -> {
            // The position is read when the click happens, not captured at bind time, because rows
            // can shift after binding. NO_POSITION, for a row that is being removed, is ignored,
            // and so is a click while no listener is set.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && mListener != null) {
                mListener.onItemClick(mData.get(index), index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemScanBleDeviceInfoBinding binding;

        ViewHolder(ItemScanBleDeviceInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BLEScanController.ScanInfo info, int position);
    }
}
