/*
 * Drives a row of date chips for playback. The rows are up to six recent days in GMT, newest
 * first, then an optional blank filler, then a final "more" item that can also show a picked date
 * from outside those days. appendData builds the list once, and enableLandMode or
 * enablePortraitSpecialMode must be called before it so that the filler is added and its width is
 * fitted to the parent. Selection lives in mSelectedIndex and changes through item clicks or
 * notifyLastItem, each of which rebinds every row; updateWithSchedule marks days that contain
 * events with a dot. Special rows are told apart by startTimeInMillis: -2 for the filler and -1
 * for "more".
 */
package com.bravora.modulemain.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainItemPlaybackDateLayoutX35Binding;
import com.bravora.modulesrc.SrcStringManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class X35PlayDateRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Starts at 0, the newest day, so today is selected as soon as data appears.
     */
    private int mSelectedIndex = 0;
    private List<DateInfo> mData;
    private OnItemClickListener mOnItemClickListener;

    private boolean mLandMode;
    private int mParentWidth;
    /**
     * Null until the first fitted bind; it then caches the measured width of the first row bound
     * and reuses it for every filler calculation.
     */
    private Integer mDefaultItemWidth;

    // Portrait special mode
    private boolean mPortrait;

    /**
     * Bounds of the generated days: the GMT midnight of the oldest day and the last millisecond of
     * the newest day, set once in appendData.
     */
    private long mStartTimeInMillisOfDates, mEndTimeInMillisOfDates;

    public X35PlayDateRecyclerAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DateViewHolder(MainItemPlaybackDateLayoutX35Binding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DateViewHolder dateViewHolder = (DateViewHolder) holder;
        DateInfo dateInfo = mData.get(position);

        // Only the fitted modes resize rows; the filler (-2) is stretched to take the space the
        // other rows leave.
        if (mLandMode || mPortrait) {
            handleViewLayout(dateViewHolder.rootView, dateInfo.startTimeInMillis == -2);
        }

        dateViewHolder.mDateTv.setText(dateInfo.dateStr);

        dateViewHolder.mDateDot.setVisibility(dateInfo.isShowExistDot() ? View.VISIBLE : View.GONE);

        // A selected "more" item gets a white label on the date background, the small selector
        // icon and a wider 55.2dp minimum, while a selected day only changes its text color.
        if (mSelectedIndex == position) {
            if (dateInfo.startTimeInMillis == -1) {// 更多时间
                dateViewHolder.mDateTv.setTextColor(Color.WHITE);
                dateViewHolder.mDateLl.setBackground(mContext.getResources().getDrawable(R.drawable.main_shape_play_date_bg));
                dateViewHolder.mSelectorSmallIv.setVisibility(View.VISIBLE);
                dateViewHolder.mSelectorIv.setVisibility(View.GONE);
                dateViewHolder.mDateLl.setMinimumWidth((int) DisplayUtil.dp2px(mContext, 55.2f));
            } else {
                dateViewHolder.mDateTv.setTextColor(mContext.getResources().getColor(R.color.src_c1));
                dateViewHolder.mSelectorSmallIv.setVisibility(View.GONE);
                dateViewHolder.mSelectorIv.setVisibility(View.GONE);

                dateViewHolder.mDateLl.setBackground(null);

                // In portrait the filler keeps a 15dp minimum; every other row keeps 48.3dp.
                if (dateInfo.startTimeInMillis == -2 && mPortrait) {
                    dateViewHolder.mDateLl.setMinimumWidth((int) DisplayUtil.dp2px(mContext, 15.0f));
                } else {
                    dateViewHolder.mDateLl.setMinimumWidth((int) DisplayUtil.dp2px(mContext, 48.3f));
                }

            }

        } else {
            // Opaque white is used in landscape.
            dateViewHolder.mDateTv.setTextColor(mLandMode ? Color.WHITE : mContext.getResources().getColor(R.color.common_utils_black_80_transparent));
            dateViewHolder.mDateLl.setBackground(null);

            if (dateInfo.startTimeInMillis == -2 && mPortrait) {
                dateViewHolder.mDateLl.setMinimumWidth((int) DisplayUtil.dp2px(mContext, 15.0f));
            } else {
                dateViewHolder.mDateLl.setMinimumWidth((int) DisplayUtil.dp2px(mContext, 48.3f));
            }

            // Only an unselected "more" item shows the large selector icon; every other unselected
            // row hides both icons.
            if (dateInfo.startTimeInMillis == -1) {
                dateViewHolder.mSelectorIv.setVisibility(View.VISIBLE);
                dateViewHolder.mSelectorSmallIv.setVisibility(View.GONE);
            } else {
                dateViewHolder.mSelectorSmallIv.setVisibility(View.GONE);
                dateViewHolder.mSelectorIv.setVisibility(View.GONE);
            }
        }

    }

    private void handleViewLayout(View view, boolean emptyView) {
        // Measured only once, so every later filler calculation uses the width of whichever row
        // was bound first.
        if (mDefaultItemWidth == null) {
            view.measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            mDefaultItemWidth = view.getMeasuredWidth();
        }
        if (mParentWidth <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();

        if (emptyView) {
            if (mLandMode) {
                // Example with parent 1000px, default width 100px, 8 rows and 15dp = 30px:
                // landscape gives 1000 - 100*7 - 30 = 270px, and portrait subtracts every row,
                // 1000 - 100*8 - 30 = 170px.
                params.width = mParentWidth - mDefaultItemWidth * (getItemCount() - 1) - (int) DisplayUtil.dp2px(mContext, 15);
            } else if (mPortrait) {
                // width = width_sum - item_width * (item_count) (-15dp)

                params.width = mParentWidth - mDefaultItemWidth * getItemCount()
                        - (int) DisplayUtil.dp2px(mContext, 15);
            }


        } else {
            // A recycled view may still carry a filler width, so non-filler rows are reset to wrap
            // their content.
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        view.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Must be called before appendData for the filler to be added; a non-positive width leaves the
     * mode off and returns false.
     */
    public boolean enableLandMode(int parentWidth) {
        if (parentWidth > 0) {
            mParentWidth = parentWidth;
            mLandMode = true;
            return true;
        }
        return false;
    }

    /**
     * Same contract as enableLandMode, but sizes the filler for portrait.
     */
    public boolean enablePortraitSpecialMode(int parentWidth) {
        if (parentWidth > 0) {
            mParentWidth = parentWidth;
            mPortrait = true;
            return true;
        }
        return false;
    }

    public int getSelectIndex() {
        return mSelectedIndex;
    }

    /**
     * @param timeInMillis time to select
     * @return The newly selected index. -1 for no required action
     */
    public int notifyLastItem(long timeInMillis) {
        if (mData == null) {
            return -1;
        }
        // The last row is always the "more" item, which also serves as the slot for a date outside
        // the generated days.
        int lastItemIndexRecyclerView = mData.size() - 1;
        DateInfo lastItemData = mData.get(lastItemIndexRecyclerView);

        if (timeInMillis >= mStartTimeInMillisOfDates
                && timeInMillis <= mEndTimeInMillisOfDates) {

            // Only the first seven rows are scanned; the filler and "more" rows have an end time
            // of 0, so a time inside the range can only match a real day.
            for (int index = 0; index < 7; index++) {
                DateInfo dateInfo = mData.get(index);

                if (timeInMillis >= dateInfo.startTimeInMillis
                        && timeInMillis <= dateInfo.endTimeInMillis) {
                    if (mSelectedIndex != index) {  //different
                        // old last item start time is -1, just replace date string
                        if (lastItemIndexRecyclerView == mSelectedIndex) {
                            lastItemData.dateStr = mContext.getResources().getString(SrcStringManager.SRC_devicesetting_more_data);
                        }
                        mSelectedIndex = index;

                        notifyItemRangeChanged(0, getItemCount());
                        return index;
                    } else {// no different, no need to update UI
                        return -1;
                    }

                }

            }

            return -1;

        } else {
            // Outside the range, the time is formatted as year and month followed by /dd in GMT,
            // and substring(4) drops the year, so the last item's label reads MM/dd for the picked
            // day.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMM/dd", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));

            // notify last item with date string
            String dateOfLastItem = format.format(timeInMillis);
            dateOfLastItem = dateOfLastItem.substring(4);

            // A changed label or a changed selection rebinds everything and returns the last
            // index; when both already match, -1 is returned.
            if (!dateOfLastItem.equals(lastItemData.dateStr)) {
                lastItemData.dateStr = dateOfLastItem;

                mSelectedIndex = lastItemIndexRecyclerView;
                notifyItemRangeChanged(0, getItemCount());
                return lastItemIndexRecyclerView;

            } else if (mSelectedIndex != lastItemIndexRecyclerView) {
                mSelectedIndex = lastItemIndexRecyclerView;
                notifyItemRangeChanged(0, getItemCount());
                return lastItemIndexRecyclerView;

            } else {// no different, no need to update UI
                return -1;
            }


        }

    }

    public void appendData() {
        if (mData == null) {
            // INIT
            mData = DateInfo.genDateInfoForWeek(mContext, -1);
            // The generated list runs newest to oldest, so the last entry gives the range start
            // and the first entry gives its end.
            mStartTimeInMillisOfDates = mData.get(mData.size() - 1).startTimeInMillis;
            mEndTimeInMillisOfDates = mData.get(0).endTimeInMillis;

            // The filler is added before the "more" item so that "more" stays last, which
            // notifyLastItem and onItemClicked rely on.
            if (mLandMode || mPortrait) {
                DateInfo filler = new DateInfo();
                filler.dateStr = "";
                filler.startTimeInMillis = -2;
                mData.add(filler);

            }

            DateInfo moreItem = new DateInfo();
            moreItem.dateStr = mContext.getResources().getString(SrcStringManager.SRC_devicesetting_more_data);
            moreItem.startTimeInMillis = -1;
            mData.add(moreItem);

        }
        // Later calls do not regenerate the days; they only rebind the existing rows.
        notifyDataSetChanged();
    }

    public void updateWithSchedule(List<EventProperty> scheduleEventPropertyList) {
        if (mData == null) {
            return;
        }

        for (DateInfo dateInfo : mData) {
            // Only real days have non-negative bounds; the filler (-2) and "more" (-1) rows always
            // lose their dot.
            if (dateInfo != null && dateInfo.getStartTimeInMillis() >= 0 && dateInfo.getEndTimeInMillis() >= 0) {
                JALog.d("TAG_CLOUD_EVENT", () -> "DateInfo: start = " + dateInfo.getStartTimeInMillis()
                        + ", end = " + dateInfo.getEndTimeInMillis());
            } else {
                if (dateInfo != null) {
                    dateInfo.setShowExistDot(false);
                }
                continue;
            }

            // A null or empty list clears every dot.
            if (scheduleEventPropertyList == null || scheduleEventPropertyList.isEmpty()) {
                dateInfo.setShowExistDot(false);
                continue;
            }

            for (EventProperty event : scheduleEventPropertyList) {
                if (event == null) {
                    continue;
                }

                JALog.d("TAG_CLOUD_EVENT", () -> "event: start = " + event.getStartTime()
                        + ", end = " + event.getEndTime());

                // Event start times are in seconds and are scaled by 1000 to compare with the
                // day's millisecond bounds. A day keeps its dot once any event starts inside it,
                // because the loop stops at the first hit and a later miss cannot clear it.
                if (event.getStartTime() * 1000L < dateInfo.getStartTimeInMillis()
                        || event.getStartTime() * 1000L > dateInfo.getEndTimeInMillis()) {// Not in time range
                    dateInfo.setShowExistDot(false);
                } else {
                    JALog.d("TAG_CLOUD_EVENT", () -> "hit date dot: " + dateInfo.getDateStr());
                    dateInfo.setShowExistDot(true);
                    break;
                }

            }

        }
        // Rebinds all rows so the new dot flags show.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The click event will not take effect when the return value is false
     */
    public interface OnItemClickListener {
        /**
         * Filler clicks never reach this; clicks on "more" do, but the adapter then leaves the
         * selection to notifyLastItem.
         */
        boolean onDateItemClicked(View view, DateInfo dateInfo, int position);
    }

    public static class DateInfo {
        /**
         * 24 * 60 * 60 * 1000 = 86,400,000 ms.
         */
        public static final long DAY_TIME_IN_MS = 24 * 60 * 60 * 1000L;

        private String dateStr;
        private long startTimeInMillis;
        private long endTimeInMillis;
        private boolean showExistDot;

        /**
         * Instances come only from genDateInfoForWeek or the adapter's own filler and "more" rows.
         */
        private DateInfo() {
        }

        public long getStartTimeInMillis() {
            return startTimeInMillis;
        }

        public long getEndTimeInMillis() {
            return endTimeInMillis;
        }

        public boolean isShowExistDot() {
            return showExistDot;
        }

        public void setShowExistDot(boolean showExistDot) {
            this.showExistDot = showExistDot;
        }

        public String getDateStr() {
            return dateStr;
        }

        /**
         * Builds six consecutive GMT days ending at the given time, or at now when -1 is passed,
         * newest first, each spanning midnight to the day's last millisecond.
         */
        public static List<DateInfo> genDateInfoForWeek(Context context,
                                                        long addTimeInMillis) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMM/dd", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));

            long clickTimeInMillis = addTimeInMillis == -1 ? System.currentTimeMillis() : addTimeInMillis;

            // Sized for seven days plus one extra row, although the loop adds at most six.
            List<DateInfo> dateInfoList = new ArrayList<>(7 + 1);
            for (int index = 0; index < 7 - 1; index++) {
                DateInfo dateInfo = new DateInfo();

                try {
                    String dateStr = format.format(clickTimeInMillis);
                    // Formatting and parsing back truncates to GMT midnight: a time at 15:30 GMT
                    // becomes 00:00 GMT of the same day, and the end becomes that value plus
                    // 86,399,999.
                    clickTimeInMillis = format.parse(dateStr).getTime();

                    dateInfo.dateStr = dateStr.substring(4);

                    dateInfo.startTimeInMillis = clickTimeInMillis;
                    dateInfo.endTimeInMillis = clickTimeInMillis + (DAY_TIME_IN_MS - 1);
                    dateInfoList.add(dateInfo);
                } catch (ParseException e) {
                    // Do nothing
                }

                // Steps back one day for the next, older entry.
                clickTimeInMillis -= DAY_TIME_IN_MS;
            }

            return dateInfoList;
        }

    }

    /**
     * An inner class, so click handling can read and change the adapter's data and selection
     * directly.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        LinearLayout mDateLl;
        TextView mDateTv;
        ImageView mSelectorIv;
        ImageView mSelectorSmallIv;
        ImageFilterView mDateDot;

        public DateViewHolder(MainItemPlaybackDateLayoutX35Binding binding) {
            super(binding.getRoot());
            rootView = binding.getRoot();
            mDateLl = binding.itemPlayDateLl;
            mDateTv = binding.itemPlayDateTv;
            mSelectorIv = binding.itemPlayDateSelectorIv;
            mSelectorSmallIv = binding.itemPlayDateSelectorSmallIv;
            mDateDot = binding.itemDateDot;

            binding.itemPlayDateClickAreaLl.setOnClickListener(this::onItemClicked);
        }

        void onItemClicked(View view) {
            int adapterPosition = getAdapterPosition();
            // The position is out of range while the row is detached, for example during a
            // removal, and the click is dropped.
            if (adapterPosition < 0 || adapterPosition >= mData.size()) {
                return;
            }

            DateInfo dateInfo = mData.get(adapterPosition);
            if (dateInfo.startTimeInMillis == -2) {
                return;// filler, no action
            }

            // The selection changes only when a listener exists and accepts the click, and the row
            // is a real day; "more" has a start time of -1 and stops here.
            if (mOnItemClickListener == null
                    || !mOnItemClickListener.onDateItemClicked(view, dateInfo, adapterPosition)
                    || dateInfo.startTimeInMillis <= 0) {
                return;
            }

            int lastItemIndexRecyclerView = mData.size() - 1;
            DateInfo lastItemData = mData.get(lastItemIndexRecyclerView);

            // old last item start time is -1, just replace date string
            if (lastItemIndexRecyclerView == mSelectedIndex) {
                lastItemData.dateStr = mContext.getResources().getString(SrcStringManager.SRC_devicesetting_more_data);
            }
            mSelectedIndex = adapterPosition;
            // Rebinds every row because both the old and the new selected rows must redraw.
            notifyItemRangeChanged(0, getItemCount());
        }

    }
}
