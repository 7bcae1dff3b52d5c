/*
 * Draws white date headers in the gap above the first item of each date group, in a RecyclerView
 * backed by X35MessageItemAdapter, and reports a visible group to a listener. getItemOffsets
 * reserves header height above each group's first item except position 0, and onDraw paints the
 * header strip and date text into that gap. In each draw pass, the first header found among the
 * visible children decides which group's name, date and message count go to the listener. Vertical
 * text placement uses mTextRect, which calculateTextRect sizes, so that method should run before
 * drawing. With any other adapter, both overrides do nothing.
 */
package com.bravora.modulemain.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.X35MessageItemAdapter;
import com.bravora.modulesrc.SrcStringManager;

import java.util.Date;

public class AlertMessageStickHeaderDecoration extends RecyclerView.ItemDecoration {

    private Paint mItemHeaderPaint; //绘制头部背景的画笔
    private Paint mDatePaint; //绘制日期的画笔
    private Paint mTextPaint;

    private Rect mTextRect;
    private int mItemHeaderHeight; //头部view的高度
    private int mTextPaddingLeft;
    private int mPadding;
    private int mRadius;

    private OnDateChangeListener mDateChangeListener;
    /**
     * 设置头部回调
     */
    public void setOnDateChangeListener(OnDateChangeListener dateChangeListener) {
        mDateChangeListener = dateChangeListener;
    }

    public AlertMessageStickHeaderDecoration(Context mContext) {
        super();
        // Sizes are converted from dp once. For example, 50 dp at density 2.0 gives a 100 px
        // header height.
        this.mItemHeaderHeight = dp2px(mContext, 50);
        this.mTextPaddingLeft = dp2px(mContext, 15);
        this.mPadding = dp2px(mContext, 10);
        this.mRadius = dp2px(mContext, 15);
        mItemHeaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mItemHeaderPaint.setColor(Color.WHITE);

        mDatePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDatePaint.setTextSize(DisplayUtil.sp2px(mContext, 12));
        mDatePaint.setColor(mContext.getResources().getColor(R.color.src_text_c2));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(DisplayUtil.sp2px(mContext, 16));
        mTextPaint.setColor(mContext.getResources().getColor(R.color.src_text_c2));

        mTextRect = new Rect();

    }

    /**
     * 计算文字区域所需的宽度
     */
    public int calculateTextRect(Context mContext) {
        // Measures a fixed sample string and the localized "today" label with the 16sp paint, and
        // keeps the wider rect in mTextRect. The result is that rect's width plus padding on both
        // sides plus one radius: 40 px of text, 30 px padding and 30 px radius give 40 + 60 + 30 =
        // 130.
        Rect todayTextRect = new Rect();
        String text = "11-11";
        String todayText = mContext.getString(SrcStringManager.SRC_MJRefreshHeaderDateTodayText);
        mTextPaint.getTextBounds(todayText, 0, todayText.length(), todayTextRect);
        mTextPaint.getTextBounds(text, 0, text.length(), mTextRect);
        if (todayTextRect.width() > mTextRect.width()){
            mTextRect = todayTextRect;
        }
        return mTextRect.width() + (mTextPaddingLeft * 2) + mRadius;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() instanceof X35MessageItemAdapter) {
            X35MessageItemAdapter adapter = (X35MessageItemAdapter) parent.getAdapter();
            int count = parent.getChildCount();
            // Ensures that only the first qualifying header among the visible children calls the
            // listener in each draw pass.
            boolean dateReported = false;
            for (int i = 0; i < count; i++) {
                View view = parent.getChildAt(i);
                int position = parent.getChildLayoutPosition(view);
                boolean isHeader = adapter.isItemHeader(position);

                int childLeft = parent.getPaddingLeft();
                int childRight = parent.getWidth() - parent.getPaddingRight();
                String currentDate = adapter.getGroupName(position);
                Date currentDateDate = adapter.getGroupNameDate(position);
                String t = parent.getContext().getString(SrcStringManager.SRC_messages_Total);
                String msgNum = "";
                // A count of zero or less leaves msgNum null. Otherwise the count is formatted
                // into the localized total string.
                if (adapter.getMsgNum(position) > 0) {
                    msgNum = String.format(t, adapter.getMsgNum(position) + "");
                } else {
                    msgNum = null;
                }


                //显示头部
                if (isHeader && !(position == 0 && i == 0)) {
                    // A header whose top is at most 70 px reports its own group. A lower header
                    // reports the group at position - 1 instead, and that count is formatted
                    // without the zero check used above.
                    if (!dateReported && view.getTop() <= 70) {
                        if (mDateChangeListener != null){
                            mDateChangeListener.onChange(currentDate,currentDateDate, msgNum);
                        }
                    } else if (!dateReported && view.getTop() > 70) {
                        if (mDateChangeListener != null){
                            mDateChangeListener.onChange(adapter.getGroupName(position - 1),adapter.getGroupNameDate(position - 1), String.format(t, adapter.getMsgNum(position - 1) + ""));
                        }
                    }
                    dateReported = true;

                    //绘制头部矩形区域
                    c.drawRect(childLeft, view.getTop() - mItemHeaderHeight,
                            childRight, view.getTop(), mItemHeaderPaint);

                    //绘制头部文字
                    c.drawText(currentDate, (childLeft + mTextPaddingLeft), view.getTop()
                            - mItemHeaderHeight + (mItemHeaderHeight / 2) + (mTextRect.height()) / 2, mDatePaint);
                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() instanceof X35MessageItemAdapter) {
            X35MessageItemAdapter adapter = (X35MessageItemAdapter) parent.getAdapter();
            int pos = parent.getChildLayoutPosition(view);
            //日期第一个显示的需添加偏移量
            if(adapter.isItemHeader(pos) && pos != 0) {
                outRect.top = mItemHeaderHeight;
            } else {
                outRect.top = 0;
            }
        }
    }

    private int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 15 dp at density
        // 2.75 is 41.25 + 0.5, which truncates to 41.
        return (int) (dp * scale + 0.5f);
    }


    public interface OnDateChangeListener {
        void onChange(String date,Date currentDateDate, String msgNum);
    }

}
