/*
 * Shows privacy settings as clickable rows with an icon, a title, an on/off status and a value
 * text. Items are added with addClickableItem before the list is shown and found by title with
 * getItemByTitle. After the caller changes an item's check state, refreshClickableItem redraws
 * only its status through a payload bind. Taps are reported with the item itself instead of a
 * position. Layout direction is read once from the default locale, so holders built later still
 * follow the direction in force when the adapter was made.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.util.LayoutDirection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.databinding.PersonItemPricacySettingBinding;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PrivacySettingRecycleAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<PrivacySettingItemInfo> mItemInfoList;
    private onItemClickListener mOnItemClickListener;
    /**
     * Captured at construction; in RTL each holder turns its arrow by 180 degrees.
     */
    private final int mDirection;
    /**
     * When true, binding sets all four paddings of the row to its start padding and hides the
     * value text.
     */
    private boolean mODMStyle = false;

    public PrivacySettingRecycleAdapter(Context context) {
        this.context = context;
        mItemInfoList = new ArrayList<>();
        mDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SettingClickableHolder(PersonItemPricacySettingBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PrivacySettingItemInfo settingItemInfo = mItemInfoList.get(position);
        SettingClickableHolder settingHolder = (SettingClickableHolder) holder;
        settingHolder.mBinding.privacySettingItemTitleTv.setText(settingItemInfo.getTitle());
        // Status text and color both follow isCheck: the open string in one color when checked,
        // the close string in another when not.
        settingHolder.mBinding.privacySettingItemStatusTv.setText(context.getResources().getString(settingItemInfo.isCheck ? SrcStringManager.SRC_play_open : SrcStringManager.SRC_play_close));
        settingHolder.mBinding.privacySettingItemStatusTv.setTextColor(context.getResources().getColor(settingItemInfo.isCheck ? R.color.src_text_c2 : R.color.src_text_c18));
        settingHolder.mBinding.privacySettingItemValueTv.setText(settingItemInfo.getValue());
        settingHolder.mBinding.itemIconIv.setImageResource(settingItemInfo.getIconId());
        // The last row's divider is made INVISIBLE, not GONE, so it still takes its space and the
        // last row keeps the same height as the others.
        if (position == mItemInfoList.size() - 1) {
            settingHolder.mBinding.divderLine.setVisibility(View.INVISIBLE);
        } else {
            settingHolder.mBinding.divderLine.setVisibility(View.VISIBLE);
        }

        if (this.mODMStyle) {
            int padding = settingHolder.mBinding.privacySettingItemLl.getPaddingStart();
            settingHolder.mBinding.privacySettingItemLl.setPaddingRelative(padding, padding,
                    padding, padding);
            settingHolder.mBinding.privacySettingItemValueTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // An empty payload list means a full rebind. Any payload, such as the true sent by
        // refreshClickableItem, updates only the status text and color and leaves title, value and
        // icon as they were.
        if (payloads.isEmpty())
            onBindViewHolder(holder, position);
        else {
            //刷新
            SettingClickableHolder settingHolder = (SettingClickableHolder) holder;
            PrivacySettingItemInfo settingItemInfo = mItemInfoList.get(position);
            settingHolder.mBinding.privacySettingItemStatusTv.setText(context.getResources().getString(settingItemInfo.isCheck ? SrcStringManager.SRC_play_open : SrcStringManager.SRC_play_close));
            settingHolder.mBinding.privacySettingItemStatusTv.setTextColor(context.getResources().getColor(settingItemInfo.isCheck ? R.color.src_text_c2 : R.color.src_text_c18));
        }
    }

    @Override
    public int getItemCount() {
        return mItemInfoList.size();
    }

    /**
     * Appends without notifying, so items must be added before the adapter is attached or be
     * followed by a notify. The status argument becomes the value text, not the on/off label.
     */
    public void addClickableItem(String title, String status, int iconId, boolean isCheck) {
        PrivacySettingItemInfo itemInfo = new PrivacySettingItemInfo();
        itemInfo.setIconId(iconId);
        itemInfo.setTitle(title);
        itemInfo.setValue(status);
        itemInfo.setCheck(isCheck);
        mItemInfoList.add(itemInfo);
    }

    /**
     * Returns the first item whose title equals the argument, or null. Every stored title must be
     * non-null, since equals is called on it.
     */
    public PrivacySettingItemInfo getItemByTitle(String title) {
        for (int i = 0; i < mItemInfoList.size(); ++i) {
            if (mItemInfoList.get(i).getTitle().equals(title))
                return mItemInfoList.get(i);
        }
        return null;
    }

    /**
     * Rebinds only the first matching row, with a payload, so the row shows the isCheck already
     * set on the item, for example through getItemByTitle(...).setCheck(...). An unknown title
     * does nothing.
     */
    public void refreshClickableItem(String title) {
        for (int i = 0; i < mItemInfoList.size(); ++i) {
            if (mItemInfoList.get(i).getTitle().equals(title)) {
                notifyItemChanged(i, true); //刷新
                break;
            }
        }
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public class SettingClickableHolder extends RecyclerView.ViewHolder {
        private PersonItemPricacySettingBinding mBinding;

        public SettingClickableHolder(PersonItemPricacySettingBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            if (mDirection == LayoutDirection.RTL) {
                mBinding.getRoot().findViewById(R.id.setting_item_arrow_iv).setRotation(180f);
            }
            mBinding.privacySettingItemLl.setOnClickListener(this::onClickItem);
        }

        /**
         * The range check skips taps while the position is RecyclerView.NO_POSITION (-1) or
         * outside the list.
         */
        void onClickItem(View v) {
            int position = getAdapterPosition();
            if (position >= 0 && position < mItemInfoList.size()) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(v, mItemInfoList.get(position));
            }
        }
    }

    public interface onItemClickListener {
        void onItemClick(View view, PrivacySettingItemInfo itemInfo);
    }

    //设置某一项
    public static class PrivacySettingItemInfo {
        /**
         * Holds the title; getTitle and setTitle read and write it.
         */
        private String text;
        /**
         * Read directly by the adapter's bind methods, which can reach this private field because
         * the class is nested.
         */
        private boolean isCheck;
        private int iconId;
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getIconId() {
            return iconId;
        }

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }

        public String getTitle() {
            return text;
        }

        public void setTitle(String title) {
            this.text = title;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
