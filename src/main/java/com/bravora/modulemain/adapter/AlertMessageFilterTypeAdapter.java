/*
 * Shows alert-message filter types as selectable chips, with the entry at index 0 acting as the
 * catch-all choice. updateList replaces the data and checks index 0, and updateSelectList can then
 * restore an earlier selection. Each click in onBindViewHolder toggles checked flags so that
 * either the catch-all entry alone or one or more specific entries stay checked. Callers read the
 * result through getSelectItemInfoList or getSelectAIItemInfoList. mShouldIntercept lets callers
 * receive clicks through ItemClickListener without any change to the selection.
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

import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.ItemAlertMessageFilterTypeBinding;
import com.bravora.modulemain.pojo.FilterTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class AlertMessageFilterTypeAdapter extends RecyclerView.Adapter {

    /**
     * Passed as the payload of notifyItemChanged; only the two-argument onBindViewHolder is
     * overridden, so these updates still fully rebind the row.
     */
    public final static String PAYLOAD_SELECT_TYPE = "Select";

    private Context mContext;

    private List<FilterTypeInfo> mList;

    private ItemClickListener mListener;

    /**
     * mShouldIntercept blocks selection changes on click, but the listener is still notified;
     * mIsAIPackageIsService is set by updateList and, when true, hides the VIP badge on the human,
     * pet and vehicle entries.
     */
    private boolean mShouldIntercept, mIsAIPackageIsService;

    public AlertMessageFilterTypeAdapter(Context context) {
        this.mContext = context;

        mList = new ArrayList<>();
    }

    public void setShouldIntercept(boolean shouldIntercept) {
        this.mShouldIntercept = shouldIntercept;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectViewHolder(ItemAlertMessageFilterTypeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FilterTypeInfo item = mList.get(position);
        SelectViewHolder selectViewHolder = (SelectViewHolder) holder;

        boolean isItemInfoSelected = item.isChecked();

        // The check mark is never shown for index 0; that entry shows its selection through text
        // color and background instead.
        selectViewHolder.mTypeSelectedIv.setVisibility((isItemInfoSelected && position != 0) ? View.VISIBLE : View.GONE);
        selectViewHolder.mTypeTv.setText(item.getDesc());

        int textColorID, textBgID;
        if (position == 0) {
            textColorID = isItemInfoSelected ? R.color.src_white : R.color.src_text_c1;
            textBgID = isItemInfoSelected ? R.drawable.events_type_btn_selected_bg : R.drawable.events_type_btn_normal_bg;
        } else {
            textColorID = isItemInfoSelected ? R.color.src_c1 : R.color.src_text_c1;
            textBgID = isItemInfoSelected ? R.drawable.events_type_btn_selected_bg1 : R.drawable.events_type_btn_normal_bg;
        }

        selectViewHolder.mTypeTv.setTextColor(mContext.getResources().getColor(textColorID));
        selectViewHolder.mTypeTv.setBackgroundResource(textBgID);
        if (!mIsAIPackageIsService) {
            if ("human".equals(item.getKey()) || "pet".equals(item.getKey()) || "vehicle".equals(item.getKey())) {
                selectViewHolder.mAIVipIv.setVisibility(View.VISIBLE);
            } else {
                selectViewHolder.mAIVipIv.setVisibility(View.GONE);
            }
        } else {
            selectViewHolder.mAIVipIv.setVisibility(View.GONE);
        }

        selectViewHolder.itemView.setOnClickListener(view -> {
            if (!mShouldIntercept) {
                FilterTypeInfo changeItem = mList.get(position);
                // Picking the catch-all entry checks it and unchecks every other entry, refreshing
                // only rows whose flag actually changed; clicking it while already checked does
                // nothing, so it cannot be switched off directly.
                if ("all".equals(changeItem.getKey())) {
                    if (!changeItem.isChecked()) {
                        for (int i = 0; i < mList.size(); i++) {
                            FilterTypeInfo itemInfo = mList.get(i);

                            boolean isSelected = itemInfo.equals(changeItem);
                            if (itemInfo.isChecked() != isSelected) {
                                itemInfo.setChecked(isSelected);
                                notifyItemChanged(i, PAYLOAD_SELECT_TYPE);
                            }
                        }
                    }
                } else {
                    changeItem.setChecked(!changeItem.isChecked());
                    notifyItemChanged(position, PAYLOAD_SELECT_TYPE);

                    // Checking a specific entry clears the catch-all; unchecking the last specific
                    // entry falls back to it, so the selection is never empty. With [all, human,
                    // pet] and only human checked, clicking human leaves nothing checked, so index
                    // 0 is checked again.
                    if (changeItem.isChecked()) {
                        if (mList.get(0).isChecked()) {
                            mList.get(0).setChecked(false);
                            notifyItemChanged(0, PAYLOAD_SELECT_TYPE);
                        }
                    } else if (getSelectItemInfoList().size() == 0) {
                        mList.get(0).setChecked(true);
                        notifyItemChanged(0, PAYLOAD_SELECT_TYPE);
                    }
                }
            }

            // Fires on every click, intercepted or not, with the item captured when this row was
            // last bound.
            if (mListener != null) {
                mListener.handleItemClick(item);
            }
        });
    }

    /**
     * Checks each entry whose key matches any key in currentSelectItemList and clears the
     * catch-all at index 0 on a match. Entries not listed keep their current flag, so this relies
     * on the default state left by updateList. Null or empty input changes nothing.
     */
    public void updateSelectList(List<FilterTypeInfo> currentSelectItemList) {
        if (null != currentSelectItemList && !currentSelectItemList.isEmpty()) {
            // A selection holding only the all key already equals the default that updateList
            // sets.
            if (currentSelectItemList.size() == 1 && currentSelectItemList.get(0).getKey().equals("all")) {
                return;
            }
            for (FilterTypeInfo info : mList) {
                for (FilterTypeInfo selectItemInfo : currentSelectItemList) {
                    if (selectItemInfo.getKey().equals(info.getKey())) {
                        info.setChecked(true);
                        if (mList.get(0).isChecked()) {
                            mList.get(0).setChecked(false);
                        }
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the entries and checks index 0 as the default selection. The same item objects are
     * stored, so their checked flags are changed in place.
     */
    public void updateList(List<FilterTypeInfo> list, boolean AIPackageIsService) {
        this.mIsAIPackageIsService = AIPackageIsService;
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        if (list != null && !list.isEmpty()) {
            mList.addAll(list);
            mList.get(0).setChecked(true);
        }

        notifyDataSetChanged();
    }

    public List<FilterTypeInfo> getSelectItemInfoList() {
        List<FilterTypeInfo> tmpInfoList = new ArrayList<>();

        for (FilterTypeInfo typeInfo : mList) {
            if (typeInfo.isChecked()) {
                tmpInfoList.add(typeInfo);
            }
        }

        return tmpInfoList;
    }

    /**
     * Keeps checked entries whose key is exactly human or contains pet or vehicle as a substring.
     */
    public List<FilterTypeInfo> getSelectAIItemInfoList() {
        List<FilterTypeInfo> tmpInfoList = new ArrayList<>();
        for (FilterTypeInfo typeInfo : mList) {
            if (typeInfo.isChecked() && (typeInfo.getKey().equals("human") || typeInfo.getKey().contains("pet")
                    || typeInfo.getKey().contains("vehicle"))) {
                tmpInfoList.add(typeInfo);
            }
        }
        return tmpInfoList;
    }

    /**
     * Returns the live backing list, so changes made by a caller show on screen only after a
     * notify call.
     */
    public List<FilterTypeInfo> getItemList() {
        if (mList == null) mList = new ArrayList<>();
        return mList;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface ItemClickListener {
        void handleItemClick(FilterTypeInfo FilterTypeInfo);
    }

    class SelectViewHolder extends RecyclerView.ViewHolder {

        TextView mTypeTv;

        ImageView mTypeSelectedIv;

        ImageView mAIVipIv;

        public SelectViewHolder(ItemAlertMessageFilterTypeBinding binding) {
            super(binding.getRoot());

            mTypeTv = binding.typeTv;
            mTypeSelectedIv = binding.typeSelectedIv;
            mAIVipIv = binding.aiVipIv;
        }
    }
}
