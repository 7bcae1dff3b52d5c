package com.bravora.modulemain.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches a linear list while it scrolls and reports when the item at the top changes: an item
 * coming back in at the top (scrolling up) is an enter, the top item leaving (scrolling down) is
 * an exit. Both report the new top position, the first visible, the last completely visible and
 * the last visible positions, and the item count.
 */
public class OnItemEnterOrExitVisibleHelper {

    private OnScrollStatusListener mListener;
    private int mFirstVisible = RecyclerView.NO_POSITION;
    private boolean mEnable = true;

    public void setRecyclerScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager manager = rv.getLayoutManager();
                if (!(manager instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                int first = layoutManager.findFirstVisibleItemPosition();
                int lastStart = layoutManager.findLastCompletelyVisibleItemPosition();
                int lastEnd = layoutManager.findLastVisibleItemPosition();
                int count = layoutManager.getItemCount();
                int previous = mFirstVisible;
                mFirstVisible = first;
                if (!mEnable || mListener == null || first == RecyclerView.NO_POSITION
                        || previous == RecyclerView.NO_POSITION || first == previous) {
                    return;
                }
                if (first < previous) {
                    mListener.onSelectEnterPosition(first, first, lastStart, lastEnd, count);
                } else {
                    mListener.onSelectExitPosition(first, first, lastStart, lastEnd, count);
                }
            }
        });
    }

    /**
     * While disabled, scrolling reports nothing.
     */
    public void setEnableListener(boolean enable) {
        mEnable = enable;
    }

    /**
     * Forgets the top item, so the next scroll only records it (for a reloaded list).
     */
    public void reset() {
        mFirstVisible = RecyclerView.NO_POSITION;
    }

    public void setOnScrollStatusListener(OnScrollStatusListener listener) {
        mListener = listener;
    }

    public interface OnScrollStatusListener {
        void onSelectEnterPosition(int autoChangePosition, int firstVisibleItemPosition,
                                   int lastVisibleItemPositionStart, int lastVisibleItemPositionEnd,
                                   int itemCount);

        void onSelectExitPosition(int autoChangePosition, int firstVisibleItemPosition,
                                  int lastVisibleItemPositionStart, int lastVisibleItemPositionEnd,
                                  int itemCount);
    }
}
