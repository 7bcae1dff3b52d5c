// Stand-in for com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter (truizlop
// SectionedRecyclerView, not served by any registry here). A RecyclerView adapter whose rows are
// sections: each section is a header, getItemCountForSection(section) items and, where
// hasFooterInSection(section), a footer. Adapter positions are mapped to (section, kind, index in
// section) from the subclass's counts, rebuilt whenever the data is reported changed.
package com.truizlop.sectionedrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    /** Per adapter position: its section, its index inside the section, and its kind. */
    private int[] mSectionForPosition;
    private int[] mPositionWithinSection;
    private int[] mTypeForPosition;
    private int mCount;

    public SectionedRecyclerViewAdapter() {
        super();
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mSectionForPosition = null;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mSectionForPosition = null;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mSectionForPosition = null;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mSectionForPosition = null;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                mSectionForPosition = null;
            }
        });
    }

    private void setupIndicesIfNeeded() {
        if (mSectionForPosition != null) {
            return;
        }
        int sections = getSectionCount();
        int count = 0;
        for (int s = 0; s < sections; s++) {
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        mCount = count;
        mSectionForPosition = new int[count];
        mPositionWithinSection = new int[count];
        mTypeForPosition = new int[count];
        int position = 0;
        for (int s = 0; s < sections; s++) {
            set(position++, s, 0, TYPE_SECTION_HEADER);
            int items = getItemCountForSection(s);
            for (int i = 0; i < items; i++) {
                set(position++, s, i, TYPE_ITEM);
            }
            if (hasFooterInSection(s)) {
                set(position++, s, 0, TYPE_SECTION_FOOTER);
            }
        }
    }

    private void set(int position, int section, int positionWithinSection, int type) {
        mSectionForPosition[position] = section;
        mPositionWithinSection[position] = positionWithinSection;
        mTypeForPosition[position] = type;
    }

    @Override
    public int getItemCount() {
        setupIndicesIfNeeded();
        return mCount;
    }

    @Override
    public int getItemViewType(int position) {
        setupIndicesIfNeeded();
        // Every position gets one of the three fixed types in this stub. In the library, the type
        // comes from per-section view-type methods that a subclass can override, so a subclass
        // there can use more than one header, item or footer type.
        return mTypeForPosition[position];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        setupIndicesIfNeeded();
        int section = mSectionForPosition[position];
        switch (mTypeForPosition[position]) {
            case TYPE_SECTION_HEADER:
                onBindSectionHeaderViewHolder((H) holder, section);
                break;
            case TYPE_SECTION_FOOTER:
                onBindSectionFooterViewHolder((F) holder, section);
                break;
            default:
                onBindItemViewHolder((VH) holder, section, mPositionWithinSection[position]);
                break;
        }
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
