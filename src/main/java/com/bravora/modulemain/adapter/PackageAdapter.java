package com.bravora.modulemain.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.modulemain.R;
import com.dalvafen.http.pojo.device.PackageListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The 4G data plans of a device, one row each: its data (or unlimited) and its validity. A tap
 * hands the plan to the listener.
 */
public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.Holder> {

    private final Context mContext;
    private final List<PackageListInfo.DataBean> mList = new ArrayList<>();
    private ItemClickListener mListener;

    public PackageAdapter(Context context) {
        mContext = context;
    }

    public void updateList(List<PackageListInfo.DataBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(mContext);
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PackageListInfo.DataBean bean = mList.get(position);
        String flow = bean.getIsUnlimited() == 1 ? mContext.getString(R.string.main_lte_package_unlimited)
                : mContext.getString(R.string.main_lte_package_flow, bean.getPackageTotalFlow());
        // Times are in seconds.
        String validity = bean.getLifeTimePackage() == 1 ? mContext.getString(R.string.main_lte_package_lifetime)
                : DateFormat.format("yyyy-MM-dd", bean.getStartTime() * 1000L) + " - "
                + DateFormat.format("yyyy-MM-dd", bean.getShowStopTime() * 1000L);
        holder.textView.setText(flow + "\n" + validity);
        holder.textView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        final TextView textView;

        Holder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }

    public interface ItemClickListener {
        void onItemClick(PackageListInfo.DataBean bean);
    }
}
