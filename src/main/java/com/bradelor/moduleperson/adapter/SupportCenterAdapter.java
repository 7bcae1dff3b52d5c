/*
 * Shows one card per group of device-ownership records from the help-center data: each row is a
 * list of DeviceBelongListBean, rendered as a company name plus one line per device.
 * setSupportCenterData replaces the rows and redraws. A tap on a card hands its position and whole
 * list to the ItemClickListener.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.databinding.PersonItemSupportCenterBinding;
import com.dalvafen.http.pojo.helpcenter.SupportCenterInfo;

import java.util.ArrayList;
import java.util.List;

public class SupportCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SupportCenterAdapter";
    private Context mContext;
    private List<List<SupportCenterInfo.DataBean.DeviceBelongListBean>> supportCenterList;
    private ItemClickListener mListener;

    public SupportCenterAdapter(Context context) {
        this.mContext = context;
        this.supportCenterList = new ArrayList<>();
    }

    /*
     * Called when RecyclerView needs a new {@link ViewHolder} of the given type to represent
     * an item.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SupportCenterHolder(PersonItemSupportCenterBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    // Called by RecyclerView to display the data at the specified position.
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SupportCenterHolder supportCenterHolder = (SupportCenterHolder) holder;
        String companyName = null;
        String deviceInfo = "";

        // Null beans are skipped, and the company name shown is the last non-null bean's. Each
        // bean adds its device name, a plus sign and its eseeid, then a line break; beans (Cam,
        // 101) and (Door, 102) give Cam+101 and Door+102 on separate lines. An empty or all-null
        // list shows a null company name and empty device text.
        for (SupportCenterInfo.DataBean.DeviceBelongListBean tempBean : supportCenterList.get(position)) {
            if (tempBean == null) {
                continue;
            }

            companyName = tempBean.getCompany_name();
            deviceInfo = deviceInfo + tempBean.getDeviceName() + "+" + tempBean.getEseeid() + "\n";
        }
        supportCenterHolder.mBinding.companyNameTv.setText(companyName);
        supportCenterHolder.mBinding.deviceMsgTv.setText(deviceInfo);
    }


    @Override
    public int getItemCount() {
        return supportCenterList.size();
    }

    public void setSupportCenterData(List<List<SupportCenterInfo.DataBean.DeviceBelongListBean>> data) {
        // Null or empty data is ignored and the previous rows stay on screen, so this method
        // cannot clear the list.
        if (data != null && data.size() > 0) {
            supportCenterList.clear();
            supportCenterList.addAll(data);
            notifyDataSetChanged();
        }
    }


    /**
     * 以下代码实现ItemView的点击事件
     */
    //定义接口，实现ItemView的点击监听事件
    public interface ItemClickListener {
        void onItemClick(int pos, List<SupportCenterInfo.DataBean.DeviceBelongListBean> companyList);
    }

    //对外开方设置监听事件接口函数
    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }


    /*ViewHolder类，在这里注入显示View和设置监听事件*/
    public class SupportCenterHolder extends RecyclerView.ViewHolder {
        private PersonItemSupportCenterBinding mBinding;

        public SupportCenterHolder(PersonItemSupportCenterBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
            binding.companyLl.setOnClickListener(view -> onClickItemBg());
        }

        /*-----------------------------定义内部函数，通过ViewHolder对象设置对应监听事件-----------------------------------*/
        void onClickItemBg() {
            // The position check guards against NO_POSITION during layout changes. The log shows
            // the first bean, or null for an empty group. The listener receives the same list
            // object the adapter holds.
            int pos = getAdapterPosition();
            if (pos >= 0 && pos < supportCenterList.size() && mListener != null) {
                Log.i(TAG, "onClickItemBg: " + (supportCenterList.get(pos).isEmpty() ? null : supportCenterList.get(pos).get(0)));
                mListener.onItemClick(pos, supportCenterList.get(pos));
            }
        }

    }

}
