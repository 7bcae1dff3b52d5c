/*
 * Lists SmartLink devices by their eseeid and lets the user toggle a check mark on each one.
 * Tapping a row flips the isCheck flag on that SmartLinkDeviceInfo inside the caller's list and
 * redraws only that row, so the caller reads the selection back from the same objects. The view
 * holder takes its views from the mBinding field set in onCreateViewHolder, so it must be built
 * right after that inflation.
 */
package com.dalvafen.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvafen.device.databinding.DeviceItemSmartLinkDeviceLayoutBinding;
import com.dalvafen.device.pojo.SmartLinkDeviceInfo;

import java.util.List;

public class SmartLinkDeviceRecyclerAdapter extends RecyclerView.Adapter {

    private List<SmartLinkDeviceInfo> mData;
    private Context mContext;
    private DeviceItemSmartLinkDeviceLayoutBinding mBinding;

    public SmartLinkDeviceRecyclerAdapter(Context mContext, List<SmartLinkDeviceInfo> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mBinding = DeviceItemSmartLinkDeviceLayoutBinding.inflate(
                LayoutInflater.from(mContext), parent, false);
        return new SmartLinkDeviceViewHolder(mBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SmartLinkDeviceInfo mSmartLinkDeviceInfo = mData.get(position);
        handleView(mSmartLinkDeviceInfo, (SmartLinkDeviceViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private void handleView(SmartLinkDeviceInfo mSmartLinkDeviceInfo, SmartLinkDeviceViewHolder mSmartLinkDeviceViewHolder) {
        // When the device is not checked, the check icon is set to GONE, which removes it from
        // layout rather than only hiding it.
        int status = mSmartLinkDeviceInfo.isCheck() ? View.VISIBLE : View.GONE;
        mSmartLinkDeviceViewHolder.checkStatusIv.setVisibility(status);
        mSmartLinkDeviceViewHolder.contentTv.setText(mSmartLinkDeviceInfo.getEseeid());
    }

    class SmartLinkDeviceViewHolder extends RecyclerView.ViewHolder {

        /**
         * These views are read as the holder is built, from the binding that onCreateViewHolder
         * has just inflated.
         */
        public TextView contentTv = mBinding.contentTv;
        public ImageView checkStatusIv = mBinding.checkStatusIv;

        public SmartLinkDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            mBinding.layoutLl.setOnClickListener(v -> onClick());
        }

        public void onClick() {
            int position = getAdapterPosition();
            // NO_POSITION comes back while the row is being removed or the data has changed and
            // not yet been laid out. The tap is ignored then.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The new state is written into the data item first, so the rebind that
            // notifyItemChanged triggers shows it. For example, an unchecked item becomes checked
            // and its icon turns VISIBLE.
            boolean checkStatus = !mData.get(position).isCheck();
            mData.get(position).setCheck(checkStatus);
            notifyItemChanged(position);
        }
    }

}
