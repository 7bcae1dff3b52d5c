/*
 * Lists cloud services with their name, bound device id and channel, and a usage status computed
 * from the service start and end times against the current clock. setData replaces the rows. Each
 * row has a record entrance and a message entrance, whose clicks go to OnClickEntranceListener
 * with the row position and TYPE_ENTRANCE_RECORD or TYPE_ENTRANCE_MSG.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.databinding.PersonItemCloudServiceBinding;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class CloudServiceAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CloudServiceInfo> mList;


    public CloudServiceAdapter(Context context) {
        this.context = context;
        this.mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceListHolder(PersonItemCloudServiceBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ServiceListHolder serviceHolder = (ServiceListHolder) holder;
        CloudServiceInfo info = mList.get(position);
        // A missing name is shown as empty text.
        if (info.getCloud_name() == null) {
            serviceHolder.mBinding.itemCloudNameTv.setText("");
        } else {
            serviceHolder.mBinding.itemCloudNameTv.setText(info.getCloud_name());
        }
        // getBind_status() must be non-null; the channel is shown one-based, so channel 0 appears
        // as 1.
        serviceHolder.mBinding.itemDeviceIdTv.setText(context.getResources().getString(SrcStringManager.SRC_text_ID) + ": "
                + info.getBind_status().getEseeid() + "  " + context.getResources().getString(SrcStringManager.SRC_channel)
                + " " + (info.getBind_status().getChannel() + 1));
        // 判断云服务状态是否为使用中
        long nowTime = System.currentTimeMillis();
        // Start and end are seconds since the epoch, scaled to milliseconds, and both bounds count
        // as in use; for example, start 100 and end 200 with now at 150,000 ms shows "in use".
        if (info.getCloud_starttime() * 1000L <= nowTime && info.getCloud_endtime() * 1000L >= nowTime) {
            serviceHolder.mBinding.itemCloudStatusTv.setText(context.getResources().getString(SrcStringManager.SRC_cloud_in_use));
            serviceHolder.mBinding.itemCloudStatusTv.setTextColor(context.getResources().getColor(R.color.src_text_c11));
        } else if (info.getCloud_starttime() * 1000L > nowTime) {
            // A start time that is still in the future shows "not used".
            serviceHolder.mBinding.itemCloudStatusTv.setText(context.getResources().getString(SrcStringManager.SRC_cloud_not_used));
            serviceHolder.mBinding.itemCloudStatusTv.setTextColor(context.getResources().getColor(R.color.src_text_c2));
        } else {
            // The remaining case is an end time that has already passed, which clears the status
            // text.
            serviceHolder.mBinding.itemCloudStatusTv.setText("");
        }

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<CloudServiceInfo> getData() {
        return mList;
    }

    /**
     * Null or empty input leaves the list empty; the rows are added to the adapter's own list.
     */
    public void setData(List<CloudServiceInfo> list) {
        mList.clear();
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    private OnClickEntranceListener mOnClickEntranceListener;

    public interface OnClickEntranceListener {
        void onClickEntrance(View v, int position, int cloudEntranceType);
    }

    public void setOnClickEntranceListener(OnClickEntranceListener listener) {
        mOnClickEntranceListener = listener;
    }

    /**
     * Entrance types passed to onClickEntrance.
     */
    public static final int TYPE_ENTRANCE_MSG = 0;
    public static final int TYPE_ENTRANCE_RECORD = 1;

    public class ServiceListHolder extends RecyclerView.ViewHolder {
        public PersonItemCloudServiceBinding mBinding;

        public ServiceListHolder(PersonItemCloudServiceBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
            // Each entrance reports the holder's adapter position at click time, so it follows
            // rows that moved after binding.
            mBinding.recordEntranceFl.setOnClickListener(this::onClickRecord);
            mBinding.msgEntranceLl.setOnClickListener(this::onClickMsg);
        }

        void onClickRecord(View view) {
            if (mOnClickEntranceListener != null) {
                mOnClickEntranceListener.onClickEntrance(view, getAdapterPosition(), TYPE_ENTRANCE_RECORD);
            }
        }

        void onClickMsg(View view) {
            if (mOnClickEntranceListener != null) {
                mOnClickEntranceListener.onClickEntrance(view, getAdapterPosition(), TYPE_ENTRANCE_MSG);
            }
        }
    }
}
