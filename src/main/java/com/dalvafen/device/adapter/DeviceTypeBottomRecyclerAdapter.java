/*
 * Shows device-type entries in a RecyclerView. Each entry's item type picks its row: a
 * rectangle-styled label, a plain label that may be underlined, or a section title.
 * getItemViewType hands the item type to onCreateViewHolder to build the matching holder, and
 * onBindViewHolder sets the text resource. Taps on label rows go to the registered
 * OnTypeItemClickListener with the position and entry; title rows take no taps.
 */
package com.dalvafen.device.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvafen.device.databinding.DeviceItemDeviceBottomCommonBinding;
import com.dalvafen.device.databinding.DeviceItemDeviceBottomRectBinding;
import com.dalvafen.device.databinding.DeviceItemDeviceBottomTitleBinding;
import com.dalvafen.device.pojo.DeviceTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypeBottomRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 图标为下划线
     */
    public static final int TYPE_UNDERLINE = 0;

    /**
     * 图标没有修饰效果
     */
    public static final int TYPE_NONE = 1;

    /**
     * 矩形图标
     */
    public static final int TYPE_RECT = 3;

    /**
     * 标题
     */
    public static final int TYPE_TITLE = 4;

    private Context mContext;

    private List<DeviceTypeInfo> mData;
    private OnTypeItemClickListener mOnTypeItemClickListener;

    public DeviceTypeBottomRecyclerAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    /**
     * Null entries are dropped. No notify call is made, so the caller has to refresh the
     * RecyclerView before added rows appear.
     */
    public void addData(DeviceTypeInfo deviceType){
        if (null != deviceType) {
            mData.add(deviceType);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both label bindings are inflated, and the holder keeps the root chosen by its flag. Any
        // item type other than TYPE_RECT or TYPE_TITLE, including 2, which has no constant, gets
        // the plain layout.
        switch (viewType) {
            case TYPE_RECT:
                return new BottomViewHolder(
                        DeviceItemDeviceBottomRectBinding.inflate(LayoutInflater.from(mContext), parent, false),
                        DeviceItemDeviceBottomCommonBinding.inflate(LayoutInflater.from(mContext), parent, false),
                        true);
            case TYPE_TITLE:
                return new BottomTitleHolder(
                        DeviceItemDeviceBottomTitleBinding.inflate(LayoutInflater.from(mContext), parent, false));
            case TYPE_NONE:
            case TYPE_UNDERLINE:
            default:
                return new BottomViewHolder(
                        DeviceItemDeviceBottomRectBinding.inflate(LayoutInflater.from(mContext), parent, false),
                        DeviceItemDeviceBottomCommonBinding.inflate(LayoutInflater.from(mContext), parent, false),
                        false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        DeviceTypeInfo deviceTypeInfo = mData.get(position);
        if (viewHolder instanceof BottomViewHolder) {
            ((BottomViewHolder) viewHolder).typeTv.setText(deviceTypeInfo.getTextId());
            // setFlags replaces the whole flag set instead of adding to it, so anti-aliasing is
            // named in both branches and only TYPE_UNDERLINE rows carry the underline.
            if (deviceTypeInfo.getItemType() == TYPE_UNDERLINE) {
                ((BottomViewHolder)viewHolder).typeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                ((BottomViewHolder)viewHolder).typeTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            }
        } else if (viewHolder instanceof BottomTitleHolder) {
            ((BottomTitleHolder) viewHolder).mTitleBinding.titleTv.setText(deviceTypeInfo.getTextId());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item type doubles as the view type, so a holder is only reused for entries of the
        // same item type.
        return mData.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setTypeItemClickListener(OnTypeItemClickListener mTypeItemClickListener) {
        this.mOnTypeItemClickListener = mTypeItemClickListener;
    }

    /**
     * Holder for both label layouts; only typeTv, not the whole row, takes taps.
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {

        TextView typeTv;

        public BottomViewHolder(DeviceItemDeviceBottomRectBinding rectBinding,
                                DeviceItemDeviceBottomCommonBinding commonBinding,
                                boolean isRect) {
            super(isRect ? rectBinding.getRoot() : commonBinding.getRoot());

            typeTv = isRect ? rectBinding.typeTv : commonBinding.typeTv;
            typeTv.setOnClickListener(this::onClickItem);
        }

        void onClickItem(View v) {
            // getAdapterPosition gives -1 (NO_POSITION) while a row is being removed or before a
            // pending layout. The range check stops such a tap from reading a missing index, and
            // with no listener set the tap is ignored.
            int position = getAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                if (null != mOnTypeItemClickListener) {
                    mOnTypeItemClickListener.onTypeClicked(v, position, mData.get(position));
                }
            }
        }
    }

    /**
     * Sets no click listener, so title rows cannot be tapped.
     */
    class BottomTitleHolder extends RecyclerView.ViewHolder {

        private DeviceItemDeviceBottomTitleBinding mTitleBinding;

        public BottomTitleHolder(DeviceItemDeviceBottomTitleBinding titleBinding) {
            super(titleBinding.getRoot());

            mTitleBinding = titleBinding;
        }
    }

    public interface OnTypeItemClickListener {
        void onTypeClicked(View view, int position, DeviceTypeInfo deviceTypeInfo);
    }
}
