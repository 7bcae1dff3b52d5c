/*
 * Drives a timeline of recorded-event thumbnails. setData wraps each EventProperty in a
 * RecordItemInfoV2 and puts one spacer entry (item type 1) at each end of the list. Items of view
 * type 0 bind a thumbnail, a type icon, a start time and a duration; other types bind a spacer
 * whose refresh row can show only at the end in portrait. The selection lives both in
 * mCurrentSelectedIndex and in each item's selected flag, and setSelectedItemIndex keeps the two
 * in step. Time lookups scan the list in order, and clicks on rows or on refresh go to
 * OnItemClickListener.
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.bravora.commonutils.weight.RoundSelectImageView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainItemEmptyRecordLayoutBinding;
import com.bravora.modulemain.databinding.MainItemRecordLayoutBinding;
import com.bravora.modulemain.pojo.RecordItemInfoV2;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <p>文件描述：事件回放中缩略图时间轴Adapter封装类</p>
 */

public class RecordThumbnailAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "RecordThumbnailAdapter";

    private Context mContext;
    /**
     * Because the format uses the GMT+0 zone, start times show as UTC clock time and not the
     * device's local time.
     */
    private SimpleDateFormat mDateFormat;

    /**
     * 实际显示的条目列表
     */
    private List<RecordItemInfoV2> mItems;

    private OnItemClickListener mListener;

    private boolean mPortScreen;

    /**
     * Starts true, but every setData call overwrites it.
     */
    private boolean mShowRefresh = true;

    /**
     * Only affects the portrait item width, as a multiplier in getDefaultItemWidth.
     */
    private float mSpecialScale = 1f;

    /**
     * Value -1 means nothing is selected; setData resets it to -1 whenever it clears the list.
     */
    private int mCurrentSelectedIndex = -1;

    public RecordThumbnailAdapterV2(Context context, boolean isPortScreen, float specialScale) {
        mContext = context;
        mDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        mDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
        mItems = new ArrayList<>();
        mPortScreen = isPortScreen;
        mSpecialScale = specialScale;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is a record row; any other type, including spacer type 1, gets the spacer/refresh
        // layout.
        if (viewType == 0) {
            return new ItemVH(MainItemRecordLayoutBinding.inflate(LayoutInflater.from(mContext), parent, false));
        } else {
            return new EmptyItemVH(MainItemEmptyRecordLayoutBinding.inflate(LayoutInflater.from(mContext), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemVH) {
            RecordItemInfoV2 item = mItems.get(holder.getAdapterPosition());
            ItemVH itemVH = (ItemVH) holder;
            // A selected item gets the lighter 40% black placeholder, and other items get 50%.
            int placeHolderResId = item.isSelected() ? R.color.common_utils_black_40_transparent : R.color.common_utils_black_50_transparent;
            // With an empty thumbnail no image is loaded, so the placeholder colour itself is
            // shown.
            if (!TextUtils.isEmpty(item.getThumbnail())) {
                Glide.with(mContext).load(item.getThumbnail()).apply(new RequestOptions()
                        .placeholder(placeHolderResId)).into(itemVH.mThumbnailIv);
            } else {
                itemVH.mThumbnailIv.setImageResource(placeHolderResId);
            }

            if (item.getType() == 1) {
                //录像事件显示录像图标
                itemVH.mTypeIv.setImageResource(item.isSelected() ? R.mipmap.tf_videotape_check_icon : R.mipmap.tf_videotape_icon);
            } else {
                //其他情况显示
                itemVH.mTypeIv.setImageResource(item.isSelected() ? R.mipmap.mobile_detective_check_icon : R.mipmap.mobile_detective_icon);
            }
            // Start time is in seconds and is scaled to milliseconds for the formatter; for
            // example 3725 → 3725000 ms → "01:02:05".
            itemVH.mStartTimeTv.setText(mDateFormat.format(item.getStartTime() * 1000L));
            itemVH.mDurationTv.setText(getDurationStr(item.getDuration()));

            itemVH.mThumbnailIv.setSelected(item.isSelected());
            itemVH.mThumbnailIv.setShowDefaultBorder(!mPortScreen);

            // The width and margins set here match getDefaultItemWidth and getItemMargin, so code
            // that works out scroll offsets from those getters lines up with the rows drawn.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemVH.mContentFl.getLayoutParams();
            if (null != params) {
                int width = getDefaultItemWidth();

                if (mPortScreen) {
                    params.width = width;
                    params.leftMargin = (int) DisplayUtil.dp2px(mContext, 1);
                    params.rightMargin = (int) DisplayUtil.dp2px(mContext, 1);
                } else {
                    params.width = width;
                    params.leftMargin = (int) DisplayUtil.dp2px(mContext, 0.5f);
                    params.rightMargin = (int) DisplayUtil.dp2px(mContext, 0.5f);
                }
            }
        } else {
            //非横屏，最后一个条目绑定刷新布局
            boolean isLastRefreshItem = !(!mShowRefresh || !mPortScreen || holder.getAdapterPosition() != getItemCount() - 1);
            EmptyItemVH emptyItemVH = (EmptyItemVH) holder;

            ViewGroup.LayoutParams layoutParams = emptyItemVH.mRefreshRootFl.getLayoutParams();
            if (null != layoutParams) {
                //刷新布局宽度为屏幕宽度的一半
                int width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
                layoutParams.width = width;

                emptyItemVH.mRefreshRootFl.setLayoutParams(layoutParams);
            }

            if (isLastRefreshItem) {
                emptyItemVH.mRefreshLl.setVisibility(View.VISIBLE);
                emptyItemVH.mRefreshTv.setText(SrcStringManager.SRC_devicesetting_refresh);
            } else {
                emptyItemVH.mRefreshLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Formats seconds as minutes ' and seconds ". For example 45 → 45", 120 → 2', 125 → 2'5", and
     * 0 → 0".
     */
    private String getDurationStr(int duration) {
        StringBuffer buffer = new StringBuffer();
        int minute = duration / 60;
        int second = duration % 60;

        if (minute == 0) {
            return String.format(buffer.append("%1$d\"").toString(), second);
        } else if (second == 0) {
            return String.format(buffer.append("%1$d'").toString(), minute);
        } else {
            return String.format(buffer.append("%1$d'%2$d\"").toString(), minute, second);
        }
    }

    @Override
    public int getItemCount() {
        return null == mItems ? 0 : mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own type: 0 for a record and 1 for a spacer.
        return mItems.get(position).getItemType();
    }

    /**
     * Refresh is enabled only for a non-null, non-empty list.
     */
    public void setData(List<EventProperty> items) {
        setData(items, null != items && !items.isEmpty());
    }

    /**
     * A null list leaves the adapter with zero items. An empty list still gets the two spacers, so
     * the count is 2. In both cases any selection is dropped.
     */
    public void setData(List<EventProperty> items, boolean showRefresh) {
        List<RecordItemInfoV2> recordItemInfoV2s = null;
        if (null != items) {
            recordItemInfoV2s = new ArrayList<>();
            for (EventProperty property:items) {
                recordItemInfoV2s.add(new RecordItemInfoV2(property));
            }
        }
        mShowRefresh = showRefresh;
        if (null != mItems) {
            mItems.clear();
            mCurrentSelectedIndex = -1;
            if (recordItemInfoV2s != null) {
                mItems.addAll(recordItemInfoV2s);

                //缩略图时间轴最左边和最右边各设置一个补充View
                mItems.add(0, new RecordItemInfoV2(1));
                mItems.add(new RecordItemInfoV2(1));
            }
        }
        notifyDataSetChanged();
    }

    public boolean isShowRefresh() {
        return mShowRefresh;
    }

    public void setScreenOrientation(boolean isPortScreen) {
        mPortScreen = isPortScreen;
        notifyDataSetChanged();
    }

    public boolean isPortScreen() {
        return mPortScreen;
    }

    public RecordItemInfoV2 getMatchItemInfo(long timeSec) {
        return getMatchItemInfo(timeSec, false);
    }

    /**
     * Returns the first record in list order whose inclusive [start, end] range holds timeSec.
     * With getNearNext it also accepts the first record that starts after timeSec. Example:
     * records [100,160] and [300,360] with timeSec 200 give null for an exact match and the
     * [300,360] record for the next one.
     */
    private RecordItemInfoV2 getMatchItemInfo(long timeSec, boolean getNearNext) {
        if (null != mItems && !mItems.isEmpty()) {
            // Zero or negative times never match.
            if (timeSec <= 0) {
                return null;
            }

            // The bound size-1 skips the trailing spacer, and the type check skips the leading
            // one.
            for (int i = 0; i < mItems.size() - 1; i++) {
                RecordItemInfoV2 item = mItems.get(i);
                if (item.getItemType() == 1) {
                    //补充View
                    continue;
                }

                if (timeSec >= item.getStartTime() && timeSec <= item.getEndTime()) {
                    return item;
                }

                if (getNearNext && item.getStartTime() > timeSec && item.getEndTime() > timeSec) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Moves the selection to index and returns that item. Indexes 0, -1 and any index past the end
     * return null and keep the old selection.
     */
    public RecordItemInfoV2 setSelectedItemIndex(int index) {
        if (null == mItems) {
            return null;
        }
        // Reselecting the current index returns its item without redrawing.
        if (index == mCurrentSelectedIndex && index != -1) {
            return mItems.get(index);
        }
        if (index > 0 && mItems.size() > index) {
            if (mCurrentSelectedIndex != -1 && mItems.size() > mCurrentSelectedIndex) {
                mItems.get(mCurrentSelectedIndex).setSelected(false);
            }

            RecordItemInfoV2 item = mItems.get(index);
            item.setSelected(true);
            mCurrentSelectedIndex = index;
            // A full redraw is needed because both the old and the new row change their icon and
            // placeholder.
            notifyDataSetChanged();

            return item;
        }

        return null;
    }

    public int getSelectedItemIndex() {
        return mCurrentSelectedIndex;
    }

    /**
     * Bounds-checked access; it returns null rather than throwing.
     */
    public RecordItemInfoV2 getItem(int position) {
        if (null != mItems && !mItems.isEmpty()) {
            if (position >= 0 && position < mItems.size()) {
                return mItems.get(position);
            }
        }

        return null;
    }

    public RecordItemInfoV2 getCurrentSelectedItem() {
        if (null != mItems && !mItems.isEmpty() && mCurrentSelectedIndex != -1) {
            return mItems.get(mCurrentSelectedIndex);
        }

        return null;
    }

    public RecordItemInfoV2 getNearNextRecordItem(long timeSec) {
        return getMatchItemInfo(timeSec, true);
    }

    public void setItemClickListener(OnItemClickListener l) {
        mListener = l;
    }

    /**
     * Portrait width is 89dp times mSpecialScale (scale 1.2 → about 106.8dp), and landscape is a
     * fixed 105dp.
     */
    public int getDefaultItemWidth() {
        int width;
        if (mPortScreen) {
            // 竖屏
            width = (int) (DisplayUtil.dp2px(mContext, 89) * mSpecialScale);
        } else {
            width = (int) DisplayUtil.dp2px(mContext, 105);
        }
        return width;
    }

    public int getItemMargin() {
        if (mPortScreen) {
            // 竖屏
            return (int) DisplayUtil.dp2px(mContext, 1);
        } else {
            return (int) DisplayUtil.dp2px(mContext, 0.5f);
        }
    }

    /**
     * Redraws only when the flag really changes.
     */
    public void setShowRefresh(boolean showRefresh) {
        if (mShowRefresh != showRefresh) {
            mShowRefresh = showRefresh;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds views for a record row; taps on the content frame go to the listener.
     */
    public class ItemVH extends RecyclerView.ViewHolder {

        RoundSelectImageView mThumbnailIv;
        ImageView mTypeIv;
        TextView mStartTimeTv;
        TextView mDurationTv;

        FrameLayout mContentFl;

        public ItemVH(MainItemRecordLayoutBinding binding) {
            super(binding.getRoot());
            mThumbnailIv = binding.recordItemThumbnailIv;
            mTypeIv = binding.recordItemTypeIv;
            mStartTimeTv = binding.recordItemStartTimeTv;
            mDurationTv = binding.recordItemDurationTv;
            mContentFl = binding.recordItemContentFl;
            mContentFl.setOnClickListener(this::onViewClicked);
        }


        public void onViewClicked(View view) {
            if (null == mListener || null == mItems) {
                return;
            }

            int pos = getAdapterPosition();
            // Rejects the leading spacer at 0 and RecyclerView.NO_POSITION (-1) for holders no
            // longer bound.
            if (pos <= 0 || pos >= mItems.size()) {
                return;
            }

            RecordItemInfoV2 item = mItems.get(pos);

            mListener.onItemClicked(item, pos);
        }
    }

    /**
     * Holds views for a spacer row; the refresh icon is wired on every spacer.
     */
    public class EmptyItemVH extends RecyclerView.ViewHolder {

        FrameLayout mRefreshRootFl;
        LinearLayout mRefreshLl;
        ImageView mRefreshIv;
        TextView mRefreshTv;

        public EmptyItemVH(MainItemEmptyRecordLayoutBinding binding) {
            super(binding.getRoot());
            mRefreshRootFl = binding.refreshRootFl;
            mRefreshLl = binding.refreshLl;
            mRefreshIv = binding.refreshIv;
            mRefreshTv = binding.refreshTv;

            mRefreshIv.setOnClickListener(this::onViewClicked);
        }

        public void onViewClicked(View view) {
            // Refresh fires only while mShowRefresh is true, whichever spacer was tapped.
            if (null != mListener && mShowRefresh) {
                mListener.onRefresh();
            }
        }
    }

    /**
     * onItemClicked receives record rows from position 1 upward; onRefresh comes from the spacer's
     * refresh icon.
     */
    public interface OnItemClickListener {
        void onItemClicked(RecordItemInfoV2 item, int position);

        void onRefresh();
    }
}
