/*
 * Shows a single-choice list of devices, each with its nickname and whether cloud service is
 * activated. addItem appends a device with a starting selected flag. During binding the adapter
 * notes which position is flagged selected and styles it. A tap moves the selection to the tapped
 * row, redraws the old and new rows, and reports the device to ItemClickListener.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.ItemSelectDeviceBinding;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceAdapter extends RecyclerView.Adapter {
    private List<DataItemInfo> mItemInfoList;
    /**
     * Starts at 0 and is set while binding a selected item or on a tap. It decides which row a
     * later tap deselects.
     */
    private int mCurrentSelectedPos;
    private Context mContext;
    private ItemClickListener mItemClickListener;


    public SelectDeviceAdapter(Context context) {
        mContext = context;
        mItemInfoList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectViewHolder(ItemSelectDeviceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final DataItemInfo dataItemInfo = mItemInfoList.get(position);
        SelectViewHolder selectViewHolder = (SelectViewHolder) holder;
        boolean selected=dataItemInfo.isSelected();
        selectViewHolder.mCheckIv.setVisibility(dataItemInfo.isSelected() ? View.VISIBLE : View.GONE);
        selectViewHolder.mIconIv.setImageResource(selected?R.mipmap.cloudplay_device_img_sel:R.mipmap.cloudplay_device_img_nor);
        selectViewHolder.mDeviceNameTv.setText(dataItemInfo.getDeviceWrapper().getNickname());
        selectViewHolder.mDeviceNameTv.setTextColor(selected ? mContext.getResources().getColor(R.color.src_text_c63) : mContext.getResources().getColor(R.color.src_text_c1));
        // Cloud counts as activated when findFirstBoughtChannel returns a non-negative index.
        int index = dataItemInfo.getDeviceWrapper().getCloud().findFirstBoughtChannel();
        boolean isCloudGoodValid = (index >= 0);
        selectViewHolder.mCloudStatusTv.setText(isCloudGoodValid ? R.string.Activated : R.string.Nonactivated);
        selectViewHolder.mCloudStatusTv.setTextColor(selected ? mContext.getResources().getColor(R.color.src_text_c63) : mContext.getResources().getColor(R.color.src_c83));
        // If several items were added as selected, whichever is bound last wins here, and a tap
        // clears only that one.
        if(dataItemInfo.isSelected()){
            mCurrentSelectedPos=position;
        }
        // The lambda keeps the position from this bind. Tapping the selected row deselects and
        // then reselects it and still reports it. Example: selection at 2, tap row 5 → rows 2 and
        // 5 redraw and the listener gets 5.
        selectViewHolder.itemView.setOnClickListener(view -> {
            mItemInfoList.get(mCurrentSelectedPos).setSelected(false);
            notifyItemChanged(mCurrentSelectedPos);
            mCurrentSelectedPos = position;
            mItemInfoList.get(mCurrentSelectedPos).setSelected(true);
            notifyItemChanged(mCurrentSelectedPos);
            if(null != mItemClickListener){
                mItemClickListener.handleItemClick(mCurrentSelectedPos,dataItemInfo.getDeviceWrapper());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemInfoList.size();
    }

    /**
     * No notify call is made, so the caller must refresh the adapter after adding items.
     */
    public void addItem(DeviceWrapper deviceWrapper,boolean isSelected){
        DataItemInfo dataItemInfo = new DataItemInfo();
        dataItemInfo.setDeviceWrapper(deviceWrapper);
        dataItemInfo.setSelected(isSelected);
        mItemInfoList.add(dataItemInfo);
    }

    class SelectViewHolder extends RecyclerView.ViewHolder {

        ImageView mIconIv;
        TextView mDeviceNameTv;

        TextView mCloudStatusTv;

        ImageView mCheckIv;

        public SelectViewHolder(ItemSelectDeviceBinding binding) {
            super(binding.getRoot());
            mIconIv=binding.deviceIconIv;
            mDeviceNameTv=binding.deviceNameTv;
            mCloudStatusTv=binding.cloudBuyStatusTv;
            mCheckIv=binding.itemSelectIv;
        }
    }

    /**
     * Pairs a device with its selected flag for one row.
     */
    class DataItemInfo {
        private DeviceWrapper deviceWrapper;
        private boolean isSelected;

        public DeviceWrapper getDeviceWrapper() {
            return deviceWrapper;
        }

        public void setDeviceWrapper(DeviceWrapper deviceWrapper) {
            this.deviceWrapper = deviceWrapper;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        mItemClickListener=itemClickListener;
    }

    /**
     * Receives the newly selected position and its device after each tap.
     */
    public interface ItemClickListener{
        void handleItemClick(int pos, DeviceWrapper deviceWrapper);
    }


}
