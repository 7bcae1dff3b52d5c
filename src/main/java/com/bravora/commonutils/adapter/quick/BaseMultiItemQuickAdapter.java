/*
 * Lets one list show rows of several layouts: each item's getItemType is its view type, and the
 * layout registered for that type with addItemType is inflated for its rows.
 */
package com.bravora.commonutils.adapter.quick;

import android.util.SparseIntArray;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * A list adapter with a row layout per item type (addItemType).
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    private final SparseIntArray mLayouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        // Layout 0 goes to the base class, where it is only read by getLayoutId, which is
        // overridden here.
        super(0, data);
    }

    public BaseMultiItemQuickAdapter() {
        this(null);
    }

    protected void addItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int index) {
        return getData().get(index).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        int layout = mLayouts.get(viewType, 0);
        // 0 marks a type with no addItemType call, so every type must be registered before its
        // first row is created.
        if (layout == 0) {
            throw new IllegalStateException("No layout for item type " + viewType);
        }
        return layout;
    }
}
