package com.bravora.commonutils.adapter.quick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over a list of items: each row is the layout inflated into a holder, filled by
 * convert. Row clicks and clicks on registered child views go to their listeners.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /** The context of the list, once the adapter is attached to it. */
    protected Context mContext;

    private final int mLayoutResId;
    private List<T> mData;
    private final List<Integer> mChildClickViewIds = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        mLayoutResId = layoutResId;
        mData = data != null ? data : new ArrayList<>();
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(@NonNull VH holder, T item);

    @NonNull
    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * The index of item in the data, or -1.
     */
    public int getItemPosition(@Nullable T item) {
        return item == null ? -1 : mData.indexOf(item);
    }

    /**
     * Shows the items of list instead of the current ones.
     */
    public void setList(@Nullable Collection<? extends T> list) {
        List<T> data = new ArrayList<>();
        if (list != null) {
            data.addAll(list);
        }
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void addChildClickViewIds(int... ids) {
        for (int id : ids) {
            mChildClickViewIds.add(id);
        }
    }

    /**
     * Header rows before the items; this adapter has none.
     */
    public int getHeaderLayoutCount() {
        return 0;
    }

    /**
     * The position of the holder's item in the data.
     */
    protected int getHolderPosition(@NonNull VH holder) {
        return holder.getBindingAdapterPosition() - getHeaderLayoutCount();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The layout of a row of viewType; one layout for all by default.
     */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    protected View getItemView(ViewGroup parent, int layoutResId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    @SuppressWarnings("unchecked")
    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return (VH) new BaseViewHolder(getItemView(parent, getLayoutId(viewType)));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH holder = onCreateDefViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(this, v, position);
            }
        });
        for (int id : mChildClickViewIds) {
            View child = holder.itemView.findViewById(id);
            if (child != null) {
                child.setOnClickListener(v -> {
                    int position = holder.getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && mOnItemChildClickListener != null) {
                        mOnItemChildClickListener.onItemChildClick(this, v, position);
                    }
                });
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        convert(holder, mData.get(position));
    }
}
