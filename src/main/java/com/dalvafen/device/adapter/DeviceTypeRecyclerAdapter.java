/*
 * Lists device-type entries, each with an icon and a label, either as equal-height grid cells or
 * as linear rows, and reports taps to an OnTypeItemClickListener. The column count given to the
 * constructor fixes the mode for the adapter's lifetime: more than one column means grid. The grid
 * cell height is worked out once from the screen width. onCreateViewHolder inflates a binding into
 * a shared field, which the holder constructor then reads.
 */
package com.dalvafen.device.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvafen.device.databinding.DeviceItemDeviceType2Binding;
import com.dalvafen.device.databinding.DeviceItemDeviceTypeBinding;
import com.dalvafen.device.pojo.DeviceTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypeRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Both constants are 1 and getItemViewType always returns LAYOUT_TYPE_LINNEAR, so all rows
     * share one view type. Grid versus linear comes from mIsGrid, not from the view type.
     */
    private static final int LAYOUT_TYPE_LINNEAR = 1;

    private static final int LAYOUT_TYPE_GRID = 1;

    private Context mContext;

    private List<DeviceTypeInfo> mData;

    private OnTypeItemClickListener mOnTypeItemClickListener;
    /**
     * 使用linear还是grid
     */
    private boolean mIsGrid;
    /**
     * 列的个数，
     */
    private int mColumn;
    /**
     * item的尺寸
     */
    private int mItemSize;

    /**
     * Hold the latest inflated bindings and are overwritten on each onCreateViewHolder call.
     * Holder constructors take their views from here, so a holder must be built straight after its
     * binding is inflated and before the next inflation.
     */
    private DeviceItemDeviceTypeBinding mBinding;
    private DeviceItemDeviceType2Binding mV2Binding;

    /**
     * The context must be an Activity, since it is cast to read the display width, and column must
     * be above zero or the division throws ArithmeticException. The width minus column-1 gaps is
     * split evenly. At 1080 px, 4 columns and 12 px spacing this gives (1080 - 36) / 4 = 261. With
     * spacing 0 or less it gives 1080 / 4 = 270.
     */
    public DeviceTypeRecyclerAdapter(Context context, int column, int itemSpacing) {
        mContext = context;
        mData = new ArrayList<>();

        this.mIsGrid = column > 1;
        this.mColumn = column;

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (itemSpacing <= 0) {
            this.mItemSize = metrics.widthPixels / mColumn;
        } else {
            this.mItemSize = (int) ((metrics.widthPixels - (mColumn - 1) * itemSpacing) * 1.0f / mColumn);
        }
    }

    public void addData(DeviceTypeInfo deviceType){
        if (null != deviceType) {
            mData.add(deviceType);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (mIsGrid) {
            // Inflating with the parent, without attaching, gives the root layout params. Only
            // their height is changed, so every grid cell is mItemSize tall.
            this.mBinding = DeviceItemDeviceTypeBinding.inflate(LayoutInflater.from(mContext), parent, false);
            View itemView = this.mBinding.getRoot();
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.height = mItemSize;
            itemView.setLayoutParams(params);
            holder = new GridViewHolder(itemView);
        } else {
            this.mV2Binding = DeviceItemDeviceType2Binding.inflate(LayoutInflater.from(mContext), parent, false);
            holder = new MyViewHolder(this.mV2Binding.getRoot());
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            DeviceTypeInfo deviceType = mData.get(position);

            // Ids of 0 or less are not passed on, because setText and setImageResource need a real
            // resource id; the view is cleared instead.
            if (deviceType.getTextId() > 0) {
                holder.typeTv.setText(deviceType.getTextId());
            } else {
                holder.typeTv.setText("");
            }

            if (deviceType.getImgId() > 0) {
                holder.typeIv.setImageResource(deviceType.getImgId());
            } else {
                holder.typeIv.setImageDrawable(null);
            }

        } else if (viewHolder instanceof GridViewHolder) {
            GridViewHolder holder = (GridViewHolder) viewHolder;
            DeviceTypeInfo deviceType = mData.get(position);

            if (deviceType.getTextId() > 0) {
                holder.typeTv.setText(deviceType.getTextId());
            } else {
                holder.typeTv.setText("");
            }

            if (deviceType.getImgId() > 0) {
                holder.typeIv.setImageResource(deviceType.getImgId());
            } else {
                holder.typeIv.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setTypeItemClickListener(OnTypeItemClickListener mTypeItemClickListener) {
        this.mOnTypeItemClickListener = mTypeItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return LAYOUT_TYPE_LINNEAR;
    }

    /**
     * Holder for linear rows; the whole row, typeRl, takes the tap.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout typeRl;
        ImageView typeIv;
        TextView typeTv;

        void onClickItem(View v) {
            // Taps arriving while getAdapterPosition reports -1 (NO_POSITION), during removal or a
            // pending layout, are skipped, as are taps with no listener set.
            int position = getAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                if (null != mOnTypeItemClickListener) {
                    mOnTypeItemClickListener.onTypeClicked(v, position, mData.get(position));
                }
            }
        }

        public MyViewHolder(View itemView) {
            super(itemView);
            typeRl = mV2Binding.typeLl;
            typeIv = mV2Binding.typeIv;
            typeTv = mV2Binding.typeTv;
            typeRl.setOnClickListener(this::onClickItem);
        }
    }

    class GridViewHolder extends RecyclerView.ViewHolder {

        ImageView typeIv;
        TextView typeTv;

        public GridViewHolder(View itemView) {
            super(itemView);
            // mBinding was set by onCreateViewHolder just before this constructor, so these are
            // this holder's own views.
            typeIv = mBinding.typeIv;
            typeTv = mBinding.typeTv;
            mBinding.typeRl.setOnClickListener(this::onItemClick);
        }

        public void onItemClick(View v){
            int position = getAdapterPosition();
            if (position >= 0 && position < mData.size()) {
                if (null != mOnTypeItemClickListener) {
                    mOnTypeItemClickListener.onTypeClicked(v, position, mData.get(position));
                }
            }
        }
    }

    public interface OnTypeItemClickListener {
        void onTypeClicked(View view, int position, DeviceTypeInfo deviceTypeInfo);
    }
}
