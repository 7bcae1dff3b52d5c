/*
 * Backs a single-choice list whose selection lives in the row items rather than the views. The
 * caller fills rows with addItem, then notifies and attaches the adapter. A tap moves the
 * selection to the tapped row, and the caller reads the chosen row's data back through
 * getSelectItemInfo.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a text with one row selected at a time; each row carries a data object that
 * getSelectItemInfo returns for the selected row. Filled only through addItem, which does not
 * notify.
 */
public class CommonSelectAdapter extends RecyclerView.Adapter<CommonSelectAdapter.SelectViewHolder> {

    private final Context mContext;
    /**
     * Rows in display order; the adapter position is the index into this list.
     */
    private final List<Item> mItemList = new ArrayList<>();

    public CommonSelectAdapter(Context context) {
        mContext = context;
    }

    /**
     * More than one row may be added as selected; nothing here enforces a single selection until
     * the first tap.
     */
    public void addItem(Object data, String text, boolean selected) {
        Item item = new Item();
        item.data = data;
        item.text = text;
        item.selected = selected;
        mItemList.add(item);
    }

    /**
     * The data of the selected row, or null when no row is selected.
     */
    public Object getSelectItemInfo() {
        // When several rows were added selected, the first of them in row order wins.
        for (Item item : mItemList) {
            if (item.selected) {
                return item.data;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public SelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_item_common_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectViewHolder holder, int position) {
        Item item = mItemList.get(position);
        holder.mTextTv.setText(item.text);
        holder.mSelectIv.setImageResource(R.mipmap.icon_check_cloud_service_single);
        // INVISIBLE rather than GONE keeps the icon's space, so row text stays aligned whether or
        // not the row is selected.
        holder.mSelectIv.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because the position bound here may be stale after
            // the list changes.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // Sets the tapped row and clears every other one, notifying only rows whose state
            // changed: with row 1 selected, a tap on row 2 refreshes rows 1 and 2, and a tap on
            // row 1 refreshes none.
            for (int i = 0; i < mItemList.size(); i++) {
                Item it = mItemList.get(i);
                boolean selected = i == pos;
                if (it.selected != selected) {
                    it.selected = selected;
                    notifyItemChanged(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    private static class Item {
        Object data;
        String text;
        boolean selected;
    }

    static class SelectViewHolder extends RecyclerView.ViewHolder {
        TextView mTextTv;
        ImageView mSelectIv;

        SelectViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextTv = itemView.findViewById(R.id.item_select_text_tv);
            mSelectIv = itemView.findViewById(R.id.item_select_iv);
        }
    }
}
