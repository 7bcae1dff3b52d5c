package com.bravora.modulemain.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.modulemain.R;
import com.bravora.modulemain.pojo.FilterTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The chips of the chosen alert filters above the message list. Tapping a chip removes it and
 * then tells the listener which one went.
 */
public class FilterTypeAdapter extends RecyclerView.Adapter<FilterTypeAdapter.Holder> {

    private final List<FilterTypeInfo> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    public void updateList(List<FilterTypeInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public List<FilterTypeInfo> getList() {
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView chip = new TextView(parent.getContext());
        int padding = (int) (8 * parent.getContext().getResources().getDisplayMetrics().density);
        chip.setPadding(padding, padding / 2, padding, padding / 2);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(padding);
        chip.setLayoutParams(params);
        return new Holder(chip);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FilterTypeInfo info = mList.get(position);
        holder.chip.setText(holder.chip.getContext().getString(R.string.main_filter_chip, info.getDesc()));
        holder.chip.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            FilterTypeInfo removed = mList.remove(index);
            notifyItemRemoved(index);
            if (mListener != null) {
                mListener.onItemClick(index, removed);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        final TextView chip;

        Holder(TextView itemView) {
            super(itemView);
            chip = itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, FilterTypeInfo filterTypeInfo);
    }
}
