/*
 * Backs a multi-choice list whose checked state lives in DataItemInfo objects. The caller fills
 * rows with addItem, then notifies. A tap is offered to the optional listener; if the adapter
 * toggles the row, it refreshes only the check icon through the "Select" payload. checkAll and
 * getSelectItemInfoList act on the same list.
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
 * Rows of a text with a check box each, any number checked; each row carries a data object and
 * getSelectItemInfoList returns the data of the checked rows in row order. A tap goes to the
 * click listener first; when it returns false (or none is set) the row toggles itself.
 * addItem does not notify.
 */
public class CommonSelectCheckAdapter extends RecyclerView.Adapter<CommonSelectCheckAdapter.CheckViewHolder> {

    private final Context mContext;
    private final List<DataItemInfo> mItemList = new ArrayList<>();
    /**
     * Optional; with none set, every tap toggles its row.
     */
    private ItemClickListener mListener;

    public CommonSelectCheckAdapter(Context context) {
        mContext = context;
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    public void addItem(Object data, String text, boolean selected) {
        mItemList.add(new DataItemInfo(data, text, selected));
    }

    /**
     * Returns the live list, so changes made through it appear on the next bind without any
     * notification.
     */
    public List<DataItemInfo> getItemList() {
        return mItemList;
    }

    public void checkAll() {
        for (DataItemInfo item : mItemList) {
            item.setSelected(true);
        }
        notifyDataSetChanged();
    }

    /**
     * The cast is unchecked: if a row's data is not a T, the failure comes later, at the caller's
     * use of the element.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectItemInfoList() {
        List<T> list = new ArrayList<>();
        for (DataItemInfo item : mItemList) {
            if (item.isSelected()) {
                list.add((T) item.getData());
            }
        }
        return list;
    }

    @NonNull
    @Override
    public CheckViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CheckViewHolder(LayoutInflater.from(mContext).inflate(R.layout.main_item_common_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CheckViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A "Select" payload refreshes only the check icon, keeping the bound text and click
        // listener.
        if (payloads.contains("Select")) {
            bindSelect(holder, mItemList.get(position));
            return;
        }
        // Any other payload, or none, falls through to the full bind below.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckViewHolder holder, int position) {
        DataItemInfo item = mItemList.get(position);
        holder.mTextTv.setText(item.getText());
        bindSelect(holder, item);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            DataItemInfo clicked = mItemList.get(pos);
            // If the listener returns true, it has handled the selection itself, and the adapter
            // neither toggles the row nor refreshes it.
            if (mListener == null || !mListener.onItemClick(pos, clicked)) {
                clicked.setSelected(!clicked.isSelected());
                // The payload sends the refresh down the partial-bind path above rather than
                // rebinding the whole row.
                notifyItemChanged(pos, "Select");
            }
        });
    }

    private void bindSelect(CheckViewHolder holder, DataItemInfo item) {
        // Unlike the single-choice adapter, the icon is always shown, and its image tells checked
        // from unchecked.
        holder.mSelectIv.setVisibility(View.VISIBLE);
        holder.mSelectIv.setImageResource(item.isSelected()
                ? R.mipmap.icon_check_cloud_service_many_select : R.mipmap.icon_check_cloud_service_many_no);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public interface ItemClickListener {
        /**
         * @return true when the listener changed the selection itself
         */
        boolean onItemClick(int index, DataItemInfo item);
    }

    public static class DataItemInfo {
        private final Object data;
        private final String text;
        private boolean selected;

        public DataItemInfo(Object data, String text, boolean selected) {
            this.data = data;
            this.text = text;
            this.selected = selected;
        }

        public Object getData() {
            return data;
        }

        public String getText() {
            return text;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    static class CheckViewHolder extends RecyclerView.ViewHolder {
        TextView mTextTv;
        ImageView mSelectIv;

        CheckViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextTv = itemView.findViewById(R.id.item_select_text_tv);
            mSelectIv = itemView.findViewById(R.id.item_select_iv);
        }
    }
}
