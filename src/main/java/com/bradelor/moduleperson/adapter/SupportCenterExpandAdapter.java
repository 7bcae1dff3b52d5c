/*
 * Flattens company groups into one RecyclerView row per device. setCompanyList copies each group's
 * devices into DeviceChildWithCompanyInfo entries that also carry that group's company list, and
 * rows show device name, id and a fixed option label. Tapping a row passes its position and that
 * group's company list to the ItemClickListener. refresh works on a separate ExpandableListView,
 * collapsing and re-expanding its groups, then redraws this adapter through a queued handler
 * message.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.databinding.PersonItemCompanyChildBinding;
import com.bradelor.moduleperson.pojo.CompanyGroud;
import com.bradelor.moduleperson.pojo.DeviceChild;
import com.bradelor.moduleperson.pojo.DeviceChildWithCompanyInfo;
import com.dalvafen.http.pojo.helpcenter.SupportCenterInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class SupportCenterExpandAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<CompanyGroud> mCompanyList;
    private List<DeviceChildWithCompanyInfo> mDeviceWithCompanyList;
    private ItemClickListener mListener;

    public SupportCenterExpandAdapter(Context context) {
        this.mContext = context;
        this.mCompanyList = new ArrayList<>();
        this.mDeviceWithCompanyList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceItemsHolder(PersonItemCompanyChildBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    // Called by RecyclerView to display the data at the specified position.
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceChildWithCompanyInfo tempData = mDeviceWithCompanyList.get(position);
        DeviceItemsHolder deviceItemsHolder = (DeviceItemsHolder) holder;
        deviceItemsHolder.devNameTv.setText(tempData.getDeviceName());
        deviceItemsHolder.devIdTv.setText(tempData.getDeviceId());
        // Every row shows the same option label from SrcStringManager; only name and id vary.
        deviceItemsHolder.devSelectTv.setText(mContext.getString(SrcStringManager.SRC_devicesetting_option));
    }


    @Override
    public int getItemCount() {
        return mDeviceWithCompanyList.size();
    }

    public void setCompanyList(List<CompanyGroud> companyList) {
        // Null or empty input is ignored, leaving the previous rows in place.
        if (companyList != null && companyList.size() > 0) {
            mCompanyList.clear();
            mCompanyList.addAll(companyList);

            // 重新整理NCompany和Device的信息
            mDeviceWithCompanyList.clear();
            // Rows follow group order, then child order. Group G1 with devices d1, d2 and G2 with
            // d3 give rows d1, d2, d3, where d1 and d2 both carry G1's company list.
            for (CompanyGroud tempGroup : companyList) {
                for (DeviceChild dev : tempGroup.getChlidList()) {
                    DeviceChildWithCompanyInfo tempDev = new DeviceChildWithCompanyInfo();
                    tempDev.setCompanyList(tempGroup.getCompanyList());
                    tempDev.setDeviceName(dev.getDeviceName());
                    tempDev.setDeviceId(dev.getDeviceId());
                    tempDev.setCompanyId(dev.getCompanyId());
                    mDeviceWithCompanyList.add(tempDev);
                }
            }
            notifyDataSetChanged();
        }

    }

    public void refresh(ExpandableListView expandableListView, List<CompanyGroud> companylList) {
        // Only a null list stops the refresh; its contents are not read here.
        if (companylList == null) {
            return;
        }
        // The group count comes from the ExpandableListView's own adapter, so a view without an
        // adapter has nothing to collapse or expand. Collapsing everything before expanding leaves
        // every group expanded.
        int groupCount = expandableListView.getExpandableListAdapter() == null
                ? 0 : expandableListView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            expandableListView.collapseGroup(i);
        }

        for (int i = 0; i < groupCount; i++) {
            expandableListView.expandGroup(i);
        }
        // The message is queued rather than handled now, so notifyDataSetChanged runs on a later
        // pass of the handler's looper, after the expand calls return.
        handler.sendMessage(new Message());
    }

    // 收到消息后刷新列表
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            SupportCenterExpandAdapter.this.notifyDataSetChanged();
            super.handleMessage(msg);
        }
    };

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



    /*ViewHolder 在这里注入显示View和设置监听事件*/
    public class DeviceItemsHolder extends RecyclerView.ViewHolder {
        ConstraintLayout deviceLl;
        TextView devNameTv;
        TextView devIdTv;
        TextView devSelectTv;
        PersonItemCompanyChildBinding mBinding;

        public DeviceItemsHolder(PersonItemCompanyChildBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
            devNameTv = this.mBinding.deviceNameTv;
            devIdTv = this.mBinding.deviceIdTv;
            devSelectTv = this.mBinding.deviceSelectTv;
            deviceLl = this.mBinding.deviceListLl;
            this.mBinding.deviceListLl.setOnClickListener(this::onItemClick);
        }
        /*-----------------------------定义内部函数，通过ViewHolder对象设置对应监听事件-----------------------------------*/

        private void onItemClick(View view) {
            // Bounds-checked against the flattened list, because getAdapterPosition returns -1
            // when the holder has no current position.
            int pos = getAdapterPosition();
            if (pos >= 0 && pos < mDeviceWithCompanyList.size() && mListener != null) {
                mListener.onItemClick(pos, mDeviceWithCompanyList.get(pos).getCompanyList());
            }
        }


    }

}
