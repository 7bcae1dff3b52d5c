/*
 * Lists channel strings as rows and keeps at most one selected row, marked by a visible tick
 * image. Tapping a row makes it the selection and redraws the list so only that row shows the
 * tick. The row's string is then reported to the listener. The caller can also set the selection
 * directly with setSelectIndex.
 */
package com.dalvafen.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvafen.device.databinding.DeviceItemIpChannelBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel counts to pick from; the selected one shows a tick.
 */
public class DeviceChannelRecyclerAdapter extends RecyclerView.Adapter<DeviceChannelRecyclerAdapter.ViewHolder> {

    private final Context mContext;
    private final List<String> mData = new ArrayList<>();
    /**
     * -1 means nothing is selected, so no row shows the tick until a row is tapped or
     * setSelectIndex is called.
     */
    private int mSelectIndex = -1;
    private OnChannelItemClickListener mListener;

    public DeviceChannelRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setOnChannelItemClickListener(OnChannelItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Replacing the data leaves mSelectIndex as it was, so the tick stays at the same position
     * even if the string there has changed.
     */
    public void setData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setSelectIndex(int index) {
        mSelectIndex = index;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(DeviceItemIpChannelBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String channel = mData.get(position);
        holder.binding.contentTv.setText(channel);
        // INVISIBLE rather than GONE keeps the tick's space, so the row layout does not shift when
        // the selection moves.
        holder.binding.imgIv.setVisibility(position == mSelectIndex ? View.VISIBLE : View.INVISIBLE);
        holder.binding.itemRl.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            // The selection is stored before the listener runs, so a listener that reads the
            // adapter already sees the new choice.
            setSelectIndex(index);
            if (mListener != null) {
                mListener.onChannelItemClicked(mData.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final DeviceItemIpChannelBinding binding;

        ViewHolder(DeviceItemIpChannelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnChannelItemClickListener {
        void onChannelItemClicked(String channel);
    }
}
