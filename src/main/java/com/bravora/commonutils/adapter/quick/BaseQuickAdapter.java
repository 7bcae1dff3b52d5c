/*
 * Maps list positions onto a header row, the data items or the empty row, and a footer row, and
 * builds and binds a holder for each. getItemViewType tells the three fixed rows apart by reserved
 * view types, and onCreateViewHolder reuses the header, empty and footer layouts as row views.
 * Every other row is by default inflated from getLayoutId and filled by convert. Click listeners
 * are attached once per holder and turn the holder's current adapter position into a data index by
 * taking off the header row. Changes to headers, footers, the empty view or the list call
 * notifyDataSetChanged.
 */
package com.bravora.commonutils.adapter.quick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over a list of items: each row is the layout inflated into a holder, filled by
 * convert. Row clicks and clicks on registered child views go to their listeners. Header views
 * stand in one row before the items, footer views in one row after them, and the empty view in
 * place of the items while there are none.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Reserved view types for the fixed rows; item types from getDefItemViewType must differ from
     * them, or an item row would be taken for a fixed one.
     */
    private static final int HEADER_VIEW = 0x10000111;
    private static final int EMPTY_VIEW = 0x10000555;
    private static final int FOOTER_VIEW = 0x10000333;

    /** The context of the list, once the adapter is attached to it. */
    protected Context mContext;

    private final int mLayoutResId;
    private List<T> mData;
    /**
     * Read when a holder is created, so ids added later reach only rows created after.
     */
    private final List<Integer> mChildClickViewIds = new ArrayList<>();
    private OnItemClickListener<T> mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    /**
     * Each holds all views of its kind, so all headers together take one adapter position, and all
     * footers one.
     */
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        mLayoutResId = layoutResId;
        // The given list itself is kept, so getData returns it, and outside changes to it show
        // only after a notify.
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
        // indexOf compares with equals, so an equal but distinct item gives an index too.
        return item == null ? -1 : mData.indexOf(item);
    }

    /**
     * Shows the items of list instead of the current ones.
     */
    public void setList(@Nullable Collection<? extends T> list) {
        // Copies into a new list, so later changes to the caller's collection do not reach the
        // adapter; null gives an empty list.
        List<T> data = new ArrayList<>();
        if (list != null) {
            data.addAll(list);
        }
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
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

    public void addHeaderView(View view) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newRowLayout(view);
        }
        mHeaderLayout.addView(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        if (mFooterLayout == null) {
            mFooterLayout = newRowLayout(view);
        }
        mFooterLayout.addView(view);
        notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(view.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Only one empty view is kept: a new one replaces the last.
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(view);
        notifyDataSetChanged();
    }

    private static LinearLayout newRowLayout(View view) {
        LinearLayout layout = new LinearLayout(view.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * The header row before the items: 1 once a header view was added, else 0.
     */
    public int getHeaderLayoutCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean showsEmptyView() {
        // The empty row takes the items' place only while the data is empty and an empty view was
        // set.
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    /**
     * The position of the holder's item in the data.
     */
    protected int getHolderPosition(@NonNull VH holder) {
        // An unbound holder has binding position -1, which gives a negative index that the click
        // handlers skip.
        return holder.getBindingAdapterPosition() - getHeaderLayoutCount();
    }

    @Override
    public int getItemCount() {
        // With headers, three items and a footer it is 1 + 3 + 1 = 5; with headers, no items, an
        // empty view and a footer it is 1 + 1 + 1 = 3.
        return getHeaderLayoutCount() + (showsEmptyView() ? 1 : mData.size()) + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        if (showsEmptyView()) {
            // While the empty row shows, the position right after the header row is the empty row
            // and any later one the footer.
            return position == headers ? EMPTY_VIEW : FOOTER_VIEW;
        }
        int index = position - headers;
        // With one header and two items, positions 1 and 2 give index 0 and 1, and position 3 is
        // past the data, so it is the footer.
        return index < mData.size() ? getDefItemViewType(index) : FOOTER_VIEW;
    }

    /**
     * The view type of the item at index in the data; one type for all by default.
     */
    protected int getDefItemViewType(int index) {
        return 0;
    }

    private static boolean isFixedViewType(int viewType) {
        return viewType == HEADER_VIEW || viewType == EMPTY_VIEW || viewType == FOOTER_VIEW;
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
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isFixedViewType(viewType)) {
            View row = viewType == HEADER_VIEW ? mHeaderLayout : viewType == EMPTY_VIEW ? mEmptyLayout : mFooterLayout;
            // A view can have only one parent, so the shared row is detached from the list it was
            // last in before a new holder wraps it.
            if (row.getParent() instanceof ViewGroup) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            return (VH) new BaseViewHolder(row);
        }
        VH holder = onCreateDefViewHolder(parent, viewType);
        // The position is read at click time rather than captured here, since the holder may be
        // rebound to another item.
        holder.itemView.setOnClickListener(v -> {
            int position = getHolderPosition(holder);
            if (position >= 0 && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(this, v, position);
            }
        });
        for (int id : mChildClickViewIds) {
            View child = holder.itemView.findViewById(id);
            if (child != null) {
                child.setOnClickListener(v -> {
                    int position = getHolderPosition(holder);
                    if (position >= 0 && mOnItemChildClickListener != null) {
                        mOnItemChildClickListener.onItemChildClick(this, v, position);
                    }
                });
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (!isFixedViewType(holder.getItemViewType())) {
            // Item rows map the adapter position back to the data index by taking off the header
            // row; fixed rows are already filled.
            convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }
}
