/*
 * Overlays a grid of per-cell placeholders on a multi-view area, each cell showing either a
 * loading indicator or an add button for one channel. A split mode picks a layout from
 * ALL_SPLIT_LIST, whose cells are given in units of a 12x12 grid, and updateLayout scales those
 * units to the pixel size passed to updateWidthAndHeight. Channel state lives in two 64-entry flag
 * arrays indexed by absolute channel, while child views are indexed by cell. convert2RealIndex
 * maps a channel to a cell, and getRealIndexValue maps a cell plus the page back to a channel.
 * Show and hide calls update the flags at once, change visibility in posted runnables and report
 * to the optional listeners.
 */
package com.bravora.modulemain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.jagles.view.ILoadingMask;
import com.bravora.modulemain.R;
import com.bravora.modulemain.listenner.OnAddViewClickListener;
import com.bravora.modulemain.listenner.OnLoadingStatusListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomLoadingView extends FrameLayout implements ILoadingMask {

    /**
     * Each row is {left, top, width, height} in twelfths of the view. For example, SPLIT_1 is one
     * full cell, SPLIT_2 four quarters and SPLIT_7 sixteen equal cells.
     */
    private static final int[][] SPLIT_1 = new int[][]{{0, 0, 12, 12}};
    private static final int[][] SPLIT_2 = new int[][]{{0, 0, 6, 6}, {6, 0, 6, 6}, {0, 6, 6, 6}, {6, 6, 6, 6}};
    private static final int[][] SPLIT_3 = new int[][]{{0, 0, 8, 8}, {8, 0, 4, 4}, {8, 4, 4, 4}, {0, 8, 4, 4}, {4, 8, 4, 4}, {8, 8, 4, 4}};
    private static final int[][] SPLIT_4 = new int[][]{{0, 0, 9, 9}, {9, 0, 3, 3}, {9, 3, 3, 3}, {9, 6, 3, 3}, {0, 9, 3, 3}, {3, 9, 3, 3}, {6, 9, 3, 3}, {9, 9, 3, 3}};
    private static final int[][] SPLIT_5 = new int[][]{{0, 0, 4, 4}, {4, 0, 4, 4}, {8, 0, 4, 4}, {0, 4, 4, 4}, {4, 4, 4, 4}, {8, 4, 4, 4}, {0, 8, 4, 4}, {4, 8, 4, 4},
            {8, 8, 4, 4},};
    private static final int[][] SPLIT_6 = new int[][]{{0, 0, 3, 3}, {3, 0, 3, 3}, {6, 0, 3, 3}, {9, 0, 3, 3}, {0, 3, 3, 3}, {3, 3, 6, 6}, {9, 3, 3, 3}, {0, 6, 3, 3},
            {9, 6, 3, 3}, {0, 9, 3, 3}, {3, 9, 3, 3}, {6, 9, 3, 3}, {9, 9, 3, 3}};
    private static final int[][] SPLIT_7 = new int[][]{{0, 0, 3, 3}, {3, 0, 3, 3}, {6, 0, 3, 3}, {9, 0, 3, 3}, {0, 3, 3, 3}, {3, 3, 3, 3}, {6, 3, 3, 3}, {9, 3, 3, 3},
            {0, 6, 3, 3}, {3, 6, 3, 3}, {6, 6, 3, 3}, {9, 6, 3, 3}, {0, 9, 3, 3}, {3, 9, 3, 3}, {6, 9, 3, 3}, {9, 9, 3, 3},};
    private static final int[][] SPLIT_8 = new int[][]{{0, 0, 12, 6}, {0, 6, 12, 6},};
    private static final int[][] SPLIT_9 = new int[][]{{0, 3, 6, 6}, {6, 3, 6, 6},};

    /**
     * The list index is the split mode, so mode 0 is SPLIT_1 and mode 8 is SPLIT_9. Any mode
     * outside 0..8 makes get throw IndexOutOfBoundsException.
     */
    private static final List<int[][]> ALL_SPLIT_LIST = new ArrayList<>(9);

    static {
        if (ALL_SPLIT_LIST.isEmpty()) {
            ALL_SPLIT_LIST.add(SPLIT_1);
            ALL_SPLIT_LIST.add(SPLIT_2);
            ALL_SPLIT_LIST.add(SPLIT_3);
            ALL_SPLIT_LIST.add(SPLIT_4);
            ALL_SPLIT_LIST.add(SPLIT_5);
            ALL_SPLIT_LIST.add(SPLIT_6);
            ALL_SPLIT_LIST.add(SPLIT_7);
            ALL_SPLIT_LIST.add(SPLIT_8);
            ALL_SPLIT_LIST.add(SPLIT_9);
        }
    }

    /**
     * Index into ALL_SPLIT_LIST. Mode 0 is the single-cell layout, which reads its flags by
     * mChannel instead of by page.
     */
    private int mMode;
    /**
     * Used only by updateLayout while mMode is 0.
     */
    private int mChannel;
    /**
     * With n cells per page, cell i stands for channel n*mPage+i.
     */
    private int mPage;

    private Context mContext;
    /**
     * Pixels per grid unit, recomputed in updateLayout from mWidth and mHeight.
     */
    private float widthScale, heightScale;
    private int mWidth;
    private int mHeight;
    /**
     * Kept per absolute channel even while that channel's cell is off screen, so a rebuild by
     * updateLayout restores it.
     */
    private boolean[] mShowLoading = new boolean[64];
    private boolean[] mShowAdding = new boolean[64];

    private static final int MAX_CHN_COUNT = 64;

    public CustomLoadingView(Context context) {
        super(context);
        mContext = context;
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CustomLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Until this is called the size is zero, so every cell is laid out as 0x0.
     */
    public void updateWidthAndHeight(int width, int height) {
        mWidth = width;
        mHeight = height;
        updateLayout();
    }

    /**
     * Existing children are reused by position and only missing ones are inflated. After setSplit
     * or setPage, which remove all children, every cell is inflated anew.
     */
    public void updateLayout() {
        int[][] splits = ALL_SPLIT_LIST.get(mMode);
        widthScale = mWidth / 12F;
        heightScale = mHeight / 12F;
        if (mAddClickListener == null) {
            mAddClickListener = this::performClickAdd;
        }

        for (int i = 0; i < splits.length; i++) {
            int[] itemParams = splits[i];
            FrameLayout frameLayout;
            if (getChildAt(i) == null) {
                frameLayout = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.include_loading_view, null, false);
                addView(frameLayout);
            } else {
                frameLayout = (FrameLayout) getChildAt(i);
            }
            LinearLayout linearLayout = frameLayout.findViewById(R.id.loading_ll);
            // This cell index tag is what showView, hideView and performClickAdd turn back into a
            // channel through getRealIndexValue.
            linearLayout.setTag(R.id.loading_view_index, i);
            ImageView imaV = frameLayout.findViewById(R.id.add_iv);
            imaV.setTag(R.id.loading_view_index, i);
            imaV.setOnClickListener(mAddClickListener);

            // In single-cell mode the flags of mChannel decide. The add button is switched on only
            // when that channel is not loading and adding was requested.
            if (mMode == 0) {
                linearLayout.setVisibility(mShowLoading[mChannel] ? VISIBLE : GONE);
                //mShowAdding[mChannel]表示的是只有一个通道时，通道是否显示添加的ui
                if (!mShowLoading[mChannel] && mShowAdding[mChannel]) {
                    imaV.setVisibility(VISIBLE);
                }
            } else {
                // Both flags are read by the page-adjusted channel from getRealIndexValue.
                int chn = getRealIndexValue(i);
                linearLayout.setVisibility(chn >= 0 && mShowLoading[chn] ? VISIBLE : GONE);
                if (chn >= 0 && !mShowLoading[chn] && mShowAdding[chn]) {
                    imaV.setVisibility(VISIBLE);
                }
            }

            setViewLayoutParams(frameLayout, itemParams);
        }
        requestLayout();
        // Makes the overlay visible even when no cell is loading.
        this.setVisibility(VISIBLE);
    }

    private void setViewLayoutParams(FrameLayout frameLayout, int[] itemParams) {
        float w = itemParams[2] * widthScale;
        float h = itemParams[3] * heightScale;
        FrameLayout.LayoutParams layoutParams = (LayoutParams) frameLayout.getLayoutParams();
        layoutParams.width = (int) w;
        layoutParams.height = (int) h;
        // Because w cancels out, the margin reduces to x*widthScale. For cell {8,0,4,4} at 1200px
        // wide, widthScale is 100, the width 400 and leftMargin 800.
        float left = itemParams[0] * widthScale + itemParams[2] * widthScale - w;
        layoutParams.leftMargin = (int) left;
        float top = itemParams[1] * heightScale + itemParams[3] * heightScale - h;
        layoutParams.topMargin = (int) top;
        frameLayout.setLayoutParams(layoutParams);
        // Cells narrower than half the grid get the small indicator; wider ones show the loading
        // text instead.
        if (itemParams[2] < 6){
            LoadingIndicatorView loadingIndicatorView = frameLayout.findViewById(R.id.loading_liv);
            loadingIndicatorView.setSmallSize();
        }else{
            View view = frameLayout.findViewById(R.id.loading_tv);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading(int chn) {
        // The channel is mapped to its cell by convert2RealIndex, and channels of 64 or above are
        // ignored.
        View v = getChildAt(convert2RealIndex(chn));
        if (null != v){
            v = v.findViewById(R.id.loading_ll);
        }
        if (v == null || chn >= MAX_CHN_COUNT) {
            return;
        }
        View finalV = v;
        // The view change is posted while the flag is set at once, so isLoadingShow reflects the
        // call before the screen does. Showing loading also hides the channel's add button.
        post(() -> {
            showView(finalV);
            hideAddView(chn);
        });
        mShowLoading[chn] = true;
    }

    @Override
    public void hideLoading(int chn) {
        View v = getChildAt(convert2RealIndex(chn));
        if (null != v){
            v = v.findViewById(R.id.loading_ll);
        }
        if (v == null || chn >= MAX_CHN_COUNT) {
            return;
        }
        mShowLoading[chn] = false;
        View finalV = v;
        post(() -> {
            hideView(finalV);
        });
    }

    @Override
    public void setSplit(int split, int channel) {
        // Changing the mode or the page discards all cells and rebuilds them from the stored
        // flags.
        mMode = split;
        mChannel = channel;
        removeAllViews();
        updateLayout();
    }

    @Override
    public void setPage(int page) {
        mPage = page;
        removeAllViews();
        updateLayout();
    }

    @Override
    public boolean isLoadingShow(int chn) {
        if (chn >= MAX_CHN_COUNT){
            return false;
        }
        return mShowLoading[chn];
    }

    /**
     * The result depends only on the cell count. With four cells, channels 3, 7 and 11 all map to
     * cell 3.
     */
    private int convert2RealIndex(int chn) {
        if (mMode == 0) {
            return 0;
        }
        int totalNum = ALL_SPLIT_LIST.get(mMode).length;
        return chn % totalNum;
    }

    /**
     * The status listener receives the cell's absolute channel rather than the cell index, and
     * cells with no channel are not reported.
     */
    private void showView(View view) {
        if (getVisibility() == GONE){
            setVisibility(VISIBLE);
        }
        if (view.getVisibility() != VISIBLE){
            view.setVisibility(VISIBLE);
        }
        if (mStatusListener == null){
            return;
        }
        Integer i = (Integer) view.getTag(R.id.loading_view_index);
        if (i == null){
            return;
        }
        i = getRealIndexValue(i);
        if (i < 0){
            return;
        }
        mStatusListener.onLoadingShow(view, i);
    }

    private void hideView(View view) {
        if (view.getVisibility() != GONE){
            view.setVisibility(GONE);
        }
        if (mStatusListener == null){
            return;
        }
        Integer i = (Integer) view.getTag(R.id.loading_view_index);
        if (i == null){
            return;
        }
        i = getRealIndexValue(i);
        if (i < 0){
            return;
        }
        mStatusListener.onLoadingHide(view, i);
    }

    private OnAddViewClickListener mAddViewClickListener;
    private OnLoadingStatusListener mStatusListener;
    private View.OnClickListener mAddClickListener;

    public void setLoadingStatusListener(OnLoadingStatusListener loadingStatusListener) {
        mStatusListener = loadingStatusListener;
    }

    public void setAddViewClickListener(OnAddViewClickListener onAddViewClickListener){
        this.mAddViewClickListener = onAddViewClickListener;
    }

    public void showAddView(int chn) {
        View v = getChildAt(convert2RealIndex(chn));
        if (null != v){
            v = v.findViewById(R.id.add_iv);
        }
        if (v == null || chn >= MAX_CHN_COUNT){
            return;
        }
        mShowAdding[chn] = true;
        View finalV = v;
        post(() -> {
            // The flag is checked again inside the runnable, so a hideAddView that ran before this
            // runnable keeps the button hidden.
            if (!mShowAdding[chn]){
                return;
            }
            if (getVisibility() == GONE){
                setVisibility(VISIBLE);
            }
            finalV.setVisibility(VISIBLE);
        });
    }

    public void hideAddView(int chn) {
        View v = getChildAt(convert2RealIndex(chn));
        if (null != v){
            v = v.findViewById(R.id.add_iv);
        }
        if (v == null || chn >= MAX_CHN_COUNT){
            return;
        }
        mShowAdding[chn] = false;
        // When the button is already gone, only the flag is cleared.
        if (v.getVisibility() == GONE){
            return;
        }
        View finalV = v;
        post(() -> {
            finalV.setVisibility(GONE);
        });
    }

    /**
     * Works synchronously on every child, so as with any view change it belongs on the UI thread.
     * Afterwards every channel's add flag is cleared.
     */
    public void hideAllAddView(){
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            v = v.findViewById(R.id.add_iv);
            if (v == null){
                continue;
            }
            if (v.getVisibility() == GONE){
                continue;
            }
            v.setVisibility(GONE);
        }
        Arrays.fill(mShowAdding, false);
    }

    /**
     * Maps a cell index to its absolute channel. Mode 1 has four cells, so page 2, cell 3 gives
     * 4*2+3 = 11. Returns -1 for cells beyond the current layout.
     */
    private int getRealIndexValue(int index){
        int totalNum = ALL_SPLIT_LIST.get(mMode).length;
        if (index >= totalNum){
            return -1;
        }
        int realIndex = totalNum * mPage + index;
        if (realIndex >= 64){
            // beyond the channel limit, no channel maps to this cell
            return -1;
        }
        return realIndex;
    }

    /**
     * Shared click target of every add button. It forwards the view and its channel, and drops
     * clicks that have no listener, no tag or no valid channel.
     */
    private void performClickAdd(View v){
        if (v == null){
            return;
        }
        if (mAddViewClickListener == null){
            return;
        }
        Integer i = (Integer) v.getTag(R.id.loading_view_index);
        if (i == null){
            return;
        }
        i = getRealIndexValue(i);
        if (i < 0){
            return;
        }
        mAddViewClickListener.onViewClick(v,i);
    }
}
