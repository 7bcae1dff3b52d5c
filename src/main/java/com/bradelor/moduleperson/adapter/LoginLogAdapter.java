/*
 * Turns a list of LoginLogBean into RecyclerView rows. setData replaces the adapter's own list in
 * one go and redraws every row. onCreateViewHolder inflates person_item_login_log, and LogHolder
 * finds its four text views once, so onBindViewHolder only copies the bean's four strings into
 * them and attaches a click handler. The handler reads mOnitemClick at tap time, so a listener set
 * after the rows are bound still gets the taps.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.pojo.LoginLogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of login records: time, place, phone model and IP. A tap reports the row's time.
 */
public class LoginLogAdapter extends RecyclerView.Adapter<LoginLogAdapter.LogHolder> {

    private final Context mContext;
    /**
     * Filled only by setData, which copies the caller's elements, so later edits to the caller's
     * list show up only after another setData.
     */
    private final List<LoginLogBean> mList = new ArrayList<>();
    private OnitemClick mOnitemClick;

    public LoginLogAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<LoginLogBean> list) {
        mList.clear();
        // A null list is treated as empty, which leaves zero rows.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnitemClickLintener(OnitemClick onitemClick) {
        mOnitemClick = onitemClick;
    }

    @NonNull
    @Override
    public LogHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LogHolder(LayoutInflater.from(mContext).inflate(R.layout.person_item_login_log, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LogHolder holder, int position) {
        LoginLogBean bean = mList.get(position);
        holder.timeTv.setText(bean.getTime());
        holder.addressTv.setText(bean.getAddress());
        holder.phoneTypeTv.setText(bean.getPhoneType());
        holder.ipTv.setText(bean.getIp());
        // The bean captured here belongs to this bind. When the holder is reused for another row,
        // the next bind replaces the listener.
        holder.itemView.setOnClickListener(v -> {
            if (mOnitemClick != null) {
                mOnitemClick.onItemClick(bean.getTime());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class LogHolder extends RecyclerView.ViewHolder {
        TextView timeTv;
        TextView addressTv;
        TextView phoneTypeTv;
        TextView ipTv;

        LogHolder(@NonNull View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.login_log_time_tv);
            addressTv = itemView.findViewById(R.id.login_log_address_tv);
            phoneTypeTv = itemView.findViewById(R.id.login_log_phone_type_tv);
            ipTv = itemView.findViewById(R.id.login_log_ip_tv);
        }
    }

    public interface OnitemClick {
        void onItemClick(String item);
    }
}
