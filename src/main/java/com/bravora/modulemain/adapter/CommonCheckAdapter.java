/*
 * Shows a list of title and text rows and reports which row was tapped. Rows are appended with
 * addItem, which does not notify the RecyclerView, so rows added after the list is on screen
 * appear only after a notify call. A click passes the row position to ItemClickListener, and that
 * position follows the order in which the rows were added.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.modulemain.databinding.ItemCheckCommonBinding;

import java.util.ArrayList;
import java.util.List;

public class CommonCheckAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private List<DataItemInfo> mItemInfoList;

    private ItemClickListener mListener;

    public CommonCheckAdapter(Context context) {
        this.mContext = context;
        mItemInfoList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectViewHolder(ItemCheckCommonBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DataItemInfo item = mItemInfoList.get(position);
        SelectViewHolder selectViewHolder = (SelectViewHolder) holder;

        selectViewHolder.mTitleTv.setText(item.getTitle());
        selectViewHolder.mSelectTextTv.setText(item.getText());

        // The listener receives the position captured at bind time; with no listener set, clicks
        // are ignored.
        selectViewHolder.itemView.setOnClickListener(view -> {
            if (null != mListener) {
                mListener.handleItemClick(position);
            }
        });
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mItemInfoList.size();
    }

    /**
     * Appends one row at the end; its index is the position later passed to handleItemClick.
     */
    public void addItem(String title, String text) {
        DataItemInfo info = new DataItemInfo();
        info.setTitle(title);
        info.setText(text);
        mItemInfoList.add(info);
    }

    public interface ItemClickListener {
        void handleItemClick(int position);
    }

    class SelectViewHolder extends RecyclerView.ViewHolder {

        TextView mTitleTv, mSelectTextTv;

        public SelectViewHolder(ItemCheckCommonBinding binding) {
            super(binding.getRoot());

            mTitleTv = binding.itemTitleTv;
            mSelectTextTv = binding.itemSelectTextTv;
        }
    }

    /**
     * Holds one row's title and text. Because it is an inner class, each instance is created
     * through an adapter instance, as addItem does.
     */
    public class DataItemInfo {
        private String title;
        private String text;

        public DataItemInfo() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

}
