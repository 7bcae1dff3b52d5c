/*
 * Shows a four-page introduction in a bottom sheet: a horizontal RecyclerView snapped one page at
 * a time by PagerSnapHelper, a row of indicator dots, and a complete button shown only on the last
 * page. mInfoList, filled by initData before initView runs, sets both the page count and the
 * number of dots. A scroll listener tracks the first visible page and lights its dot; tapping a
 * dot jumps to that page. Once shown the sheet cannot be cancelled, and dismiss() hands control to
 * the listener saved by setOnDismissListener.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.DialogFragmentX35NewGuideBinding;
import com.bravora.modulemain.databinding.DialogFragmentX35PageItemBinding;

import java.util.ArrayList;
import java.util.List;

public class X35NewGuideDialog extends X35BottomSheetDialog {

    public static final String TAG = "X35NewGuideDialog";

    /**
     * Page contents; its size is also the dot count and decides which page is last.
     */
    private List<ItemInfo> mInfoList;

    private DialogFragmentX35NewGuideBinding mBinding;

    // 指示器
    private LinearLayout mIndicatorLl;

    // 完成
    private TextView mCompleteTv;

    // 滚动内容
    private JARecyclerView mContentRv;

    // 消失回调
    private DialogInterface.OnDismissListener mListener;

    public X35NewGuideDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createDialogView(Context context) {
        mBinding = DialogFragmentX35NewGuideBinding.inflate(getLayoutInflater());
        FrameLayout root = mBinding.getRoot();

        // Data comes first because initView builds one dot per entry in mInfoList.
        initData();
        initView(root);

        return root;
    }

    @Override
    public void show() {
        super.show();
        // From here on, back presses and outside taps no longer close the sheet, so the complete
        // button is the way out offered here.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        // The listener runs after the dialog has been dismissed, and only from this override,
        // since setOnDismissListener keeps it in mListener instead of passing it on.
        super.dismiss();
        if (mListener != null) {
            mListener.onDismiss(this);
        }
    }

    /**
     * Pages are appended, so a second call would duplicate them. A subtitle of 0 means the page
     * has no subtitle; onBindViewHolder then shows none.
     */
    private void initData() {
        if (mInfoList == null) {
            mInfoList = new ArrayList<>();
        }

        ItemInfo info1 = new ItemInfo();
        info1.mTitleRes = R.string.Lead_page_1;
        info1.mSubTitleRes = 0;
        mInfoList.add(info1);

        ItemInfo info2 = new ItemInfo();
        info2.mTitleRes = R.string.Lead_page_2;
        info2.mSubTitleRes = R.string.Lead_page_describe_2;
        mInfoList.add(info2);

        ItemInfo info3 = new ItemInfo();
        info3.mTitleRes = R.string.Lead_page_3;
        info3.mSubTitleRes = R.string.Lead_page_describe_3;
        mInfoList.add(info3);

        ItemInfo info4 = new ItemInfo();
        info4.mTitleRes = R.string.Lead_page_4;
        info4.mSubTitleRes = R.string.Lead_page_describe_4;
        mInfoList.add(info4);
    }

    private void initView(View view) {
        mIndicatorLl = view.findViewById(R.id.indicator_ll);
        mCompleteTv = view.findViewById(R.id.complete_tv);
        mContentRv = view.findViewById(R.id.content_rv);

        // Completing goes through dismiss(), so it also notifies the saved listener.
        mCompleteTv.setOnClickListener(v -> dismiss());

        mContentRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mContentRv.setAdapter(new PageAdapter());
        // Snaps each swipe to a whole page so the horizontal list behaves like a pager.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mContentRv);

        mContentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Position whose dot is lit; starts at 0 to match the dots built below.
            private int mLastVisiblePosition = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The idle check and onScrolled run the same update, so the dot changes during a
                // swipe and is checked again when the scroll settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView.getLayoutManager() == null) {
                        return;
                    }

                    // The first visible item advances only once the earlier page has scrolled
                    // fully off screen.
                    int currentPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // Skipping an unchanged position avoids redrawing every dot on each scroll
                    // frame.
                    if (mLastVisiblePosition == currentPosition) {
                        return;
                    }

                    if (mInfoList != null) {
                        mLastVisiblePosition = currentPosition;

                        // With four pages the button shows only at position 3; INVISIBLE rather
                        // than GONE keeps its space, so the layout does not shift.
                        mCompleteTv.setVisibility(currentPosition == mInfoList.size() - 1 ? View.VISIBLE : View.INVISIBLE);

                        changeIndicator(currentPosition);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (recyclerView.getLayoutManager() == null) {
                    return;
                }

                int currentPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (mLastVisiblePosition == currentPosition) {
                    return;
                }

                if (mInfoList != null) {
                    mLastVisiblePosition = currentPosition;

                    mCompleteTv.setVisibility(currentPosition == mInfoList.size() - 1 ? View.VISIBLE : View.INVISIBLE);

                    changeIndicator(currentPosition);
                }
            }
        });

        // 加载指示圆点
        if (getContext() == null) {
            return;
        }

        // Each dot is 8.83dp converted to pixels and gets half that as left and right margin, so
        // neighbouring dots sit one dot-width apart.
        int circleWidth = (int) DisplayUtil.dp2px(getContext(), 8.83f);

        if (mInfoList != null) {
            for (int i = 0; i < mInfoList.size(); i++) {
                ImageView indicatorIv = new ImageView(getContext());
                // Dot 0 starts lit, matching the first page shown.
                indicatorIv.setImageResource(i == 0 ? R.drawable.circle_dot_theme : R.drawable.circle_dot_gray);
                indicatorIv.setAlpha(i == 0 ? 1.0f : 0.2f);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(circleWidth, circleWidth);
                params.leftMargin = params.rightMargin = (int)(circleWidth / 2.0f);
                // The tag carries the page index for the click handler below.
                indicatorIv.setTag(i);
                indicatorIv.setOnClickListener(v -> {
                    // scrollToPosition jumps without animation, and the dots are updated here
                    // directly rather than through the scroll listener.
                    mContentRv.scrollToPosition((int)v.getTag());
                    changeIndicator((int)v.getTag());
                });
                mIndicatorLl.addView(indicatorIv, params);
            }
        }
    }

    private void changeIndicator(int position) {
        // Ignores out-of-range positions such as -1, which findFirstVisibleItemPosition returns
        // when nothing is visible.
        if (position < 0 || position >= mIndicatorLl.getChildCount()) {
            return;
        }

        for (int i = 0; i < mIndicatorLl.getChildCount(); i++) {
            ImageView indicatorIv = (ImageView) mIndicatorLl.getChildAt(i);
            indicatorIv.setImageResource(i == position ? R.drawable.circle_dot_theme : R.drawable.circle_dot_gray);
            indicatorIv.setAlpha(i == position ? 1.0f : 0.2f);
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        mListener = listener;
    }

    /**
     * Its fields are resource ids set by initData.
     */
    private class ItemInfo {

        private int mImgRes;

        private int mTitleRes;

        private int mSubTitleRes;

    }

    private class PageAdapter extends RecyclerView.Adapter<PageViewHolder> {

        @NonNull
        @Override
        public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PageViewHolder(DialogFragmentX35PageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
            ItemInfo info = mInfoList.get(position);
            holder.mImgIv.setImageResource(info.mImgRes);
            // A zero title id leaves the view's text unchanged; a zero subtitle id empties it, as
            // a reused view may still show another page's subtitle.
            if (info.mTitleRes != 0) {
                holder.mTitleIv.setText(info.mTitleRes);
            }
            if (info.mSubTitleRes != 0) {
                holder.mSubTitleIv.setText(info.mSubTitleRes);
            } else {
                holder.mSubTitleIv.setText("");
            }

        }

        @Override
        public int getItemCount() {
            // Zero pages until initData has run.
            return mInfoList == null ? 0 : mInfoList.size();
        }
    }

    /**
     * Caches the page's image and its two text views so binding skips the lookups.
     */
    protected class PageViewHolder extends RecyclerView.ViewHolder {

        ImageView mImgIv;

        TextView mTitleIv;

        TextView mSubTitleIv;

        public PageViewHolder(@NonNull DialogFragmentX35PageItemBinding binding) {
            super(binding.getRoot());

            mImgIv = binding.imgIv;
            mTitleIv = binding.titleTv;
            mSubTitleIv = binding.subtitleTv;
        }
    }
}
