/*
 * Lists share targets, each with an icon and a name, in a RecyclerView and reports taps by
 * position. setData replaces the whole list and notifies. getData hands back the adapter's own
 * list, so changes made to it appear only after a notify. Each holder forwards clicks on its row
 * to the listener set with setOnClickPlatformListener.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.databinding.PersonItemShareBinding;

import java.util.ArrayList;
import java.util.List;

public class PlatformShareRecycleAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SharePlatformInfo> mList;
    private OnClickPlatformListener mOnClickPlatformListener;

    public PlatformShareRecycleAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlatformHolder(PersonItemShareBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PlatformHolder platformHolder = (PlatformHolder) holder;
        SharePlatformInfo platformInfo = mList.get(position);
        platformHolder.mBinding.itemPlatformIv.setImageResource(platformInfo.getPlatformIvId());
        platformHolder.mBinding.itemPlatformTv.setText(platformInfo.getPlatformName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<SharePlatformInfo> getData() {
        return mList;
    }

    public void setData(List<SharePlatformInfo> list) {
        // If the caller passes the list returned by getData, it is copied first, because clearing
        // mList would otherwise also empty the source. Null or an empty list leaves the adapter
        // empty.
        List<SharePlatformInfo> source = list == mList ? new ArrayList<>(list) : list;
        mList.clear();
        if (source != null && source.size() > 0) {
            mList.addAll(source);
        }
        notifyDataSetChanged();
    }

    public void setOnClickPlatformListener(OnClickPlatformListener listener) {
        mOnClickPlatformListener = listener;
    }

    public class PlatformHolder extends RecyclerView.ViewHolder {

        private PersonItemShareBinding mBinding;

        public PlatformHolder(PersonItemShareBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            mBinding.itemPlatformLl.setOnClickListener(this::onClickSharePlatform);
        }

        /**
         * Reads the position at tap time. getAdapterPosition can give RecyclerView.NO_POSITION
         * (-1) while updates are pending, and that value goes to the listener as is, so a listener
         * that indexes getData() should check for it.
         */
        void onClickSharePlatform(View v) {
            if (mOnClickPlatformListener != null)
                mOnClickPlatformListener.onClickPlatform(v, getAdapterPosition());
        }
    }

    public interface OnClickPlatformListener {
        void onClickPlatform(View view, int index);
    }

    //平台信息类
    public static class SharePlatformInfo {
        /**
         * Drawable resource id, passed to setImageResource in onBindViewHolder.
         */
        private int platformIvId;
        private String platformName;
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPlatformIvId() {
            return platformIvId;
        }

        public void setPlatformIvId(int platformIvId) {
            this.platformIvId = platformIvId;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }
    }
}
