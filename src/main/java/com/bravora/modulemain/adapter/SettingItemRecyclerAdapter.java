package com.bravora.modulemain.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.modulemain.R;
import com.bravora.modulemain.pojo.SettingItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows {@link SettingItemInfo} rows: type 0 as a group title, any other type as a clickable
 * row with title, right text, next arrow and check mark.
 */
public class SettingItemRecyclerAdapter extends RecyclerView.Adapter<SettingItemRecyclerAdapter.ItemHolder> {

    private final Context mContext;
    private final List<SettingItemInfo> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public SettingItemRecyclerAdapter(Context context) {
        mContext = context;
    }

    public static SettingItemInfo addItem(int itemType, String title, String rightText) {
        SettingItemInfo info = new SettingItemInfo();
        info.setItemType(itemType);
        info.setTitle(title);
        info.setRightText(rightText);
        return info;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setItemData(List<SettingItemInfo> data) {
        setItemData(data, false);
    }

    /**
     * Copies the rows; with notify the list is redrawn at once.
     */
    public void setItemData(List<SettingItemInfo> data, boolean notify) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public List<SettingItemInfo> getData() {
        return mData;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType() == 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.main_item_setting_title : R.layout.main_item_setting_row;
        return new ItemHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        SettingItemInfo item = mData.get(position);
        holder.mTitleTv.setText(item.getTitle());
        if (item.getItemType() == 0) {
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.mRightTv.setText(item.getRightText());
        holder.mRightTv.setVisibility(TextUtils.isEmpty(item.getRightText()) ? View.GONE : View.VISIBLE);
        holder.mNextIv.setVisibility(item.isNextIcon() ? View.VISIBLE : View.GONE);
        holder.mCheckIv.setVisibility(item.isSuccessIcon() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (mListener != null && pos != RecyclerView.NO_POSITION) {
                mListener.onItemClick(v, mData.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView mTitleTv;
        TextView mRightTv;
        ImageView mNextIv;
        ImageView mCheckIv;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.setting_item_title_tv);
            mRightTv = itemView.findViewById(R.id.setting_item_right_tv);
            mNextIv = itemView.findViewById(R.id.setting_item_next_iv);
            mCheckIv = itemView.findViewById(R.id.setting_item_check_iv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SettingItemInfo item, int position);
    }
}
