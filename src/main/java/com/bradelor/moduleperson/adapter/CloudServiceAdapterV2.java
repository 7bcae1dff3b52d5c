/*
 * Shows cloud service plans in a RecyclerView, one row per plan. Each row has the plan name, a
 * usage status worked out from the current time, the bound device name and a channel label counted
 * from one. Callers fill the list through setData, which replaces the contents and redraws every
 * row. An ItemClickListener receives the order id of the row that was tapped.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.databinding.PersonItemCloudServiceListBinding;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 云套餐列表adapter
 */
public class CloudServiceAdapterV2 extends RecyclerView.Adapter {
    /**
     * The backing list is created once and refilled in place by setData, and getData returns this
     * same list object.
     */
    private List<CloudServiceInfo> mList;

    private ItemClickListener mItemClickListener;
    private Context mContext;


    public CloudServiceAdapterV2(Context context) {
        this.mContext = context;
        this.mList = new ArrayList<>();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceItemHolder(PersonItemCloudServiceListBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ServiceItemHolder sHolder = (ServiceItemHolder) holder;
        CloudServiceInfo item = mList.get(position);

        // A null or empty name clears the text view, so a recycled row does not keep the name of
        // an earlier plan.
        if (item.getCloud_name() == null || item.getCloud_name().isEmpty()) {
            sHolder.mBinding.serviceNameTv.setText("");
        } else {
            sHolder.mBinding.serviceNameTv.setText(item.getCloud_name());
        }

        // Start and end times are multiplied by 1000 before comparing with the millisecond clock,
        // so they are treated as seconds. Example: start 1000, end 2000 and now 1,500,000 ms gives
        // the in-use status. A start of 2000 gives the not-used status. An end of 1000 falls
        // through to a blank status.
        long now = System.currentTimeMillis();
        if (item.getCloud_starttime() * 1000L <= now && item.getCloud_endtime() * 1000L >= now) {
            sHolder.mBinding.serviceStatusTv.setText(mContext.getResources().getString(SrcStringManager.SRC_cloud_in_use));
            sHolder.mBinding.serviceStatusTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c11));
        } else if (item.getCloud_starttime() * 1000L > now) {
            sHolder.mBinding.serviceStatusTv.setText(mContext.getResources().getString(SrcStringManager.SRC_cloud_not_used));
            sHolder.mBinding.serviceStatusTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c2));
        } else {
            sHolder.mBinding.serviceStatusTv.setText("");
        }

        sHolder.mBinding.serviceDeviceTv.setText(item.getBind_status().getDev_name());
        // The channel is stored from zero, so channel 0 is shown as the channel label followed by
        // 1.
        sHolder.mBinding.serviceChannelTv.setText(mContext.getResources().getString(SrcStringManager.SRC_channel)
                + (item.getBind_status().getChannel() + 1));

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<CloudServiceInfo> getData() {
        return this.mList;
    }

    /**
     * Copies the given items into the internal list. Null or empty input leaves the list empty,
     * and a full refresh is posted in every case.
     */
    public void setData(List<CloudServiceInfo> data) {
        this.mList.clear();
        if (data != null && data.size() > 0) {
            this.mList.addAll(data);
        }
        notifyDataSetChanged();
    }


    public class ServiceItemHolder extends RecyclerView.ViewHolder {
        public PersonItemCloudServiceListBinding mBinding;

        public ServiceItemHolder(PersonItemCloudServiceListBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;

            mBinding.serviceItemLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is negative while the holder is not bound to a current
                    // item. Such clicks are dropped instead of indexing mList with -1.
                    int position = getAdapterPosition();
                    if (position < 0) return;
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(mList.get(position).getOrder_id());
                    }
                }
            });

        }
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }


    public interface ItemClickListener {
        void onItemClick(int orderId);
    }
}
