/*
 * Keeps the shown month (mShownYear, mShownMonth) apart from the selected day, both starting at
 * today. onDraw lays the month out as a seven-column grid under a header row, and onTouchEvent
 * reverses the same cell arithmetic to find the tapped day. Month changes go through showMonth,
 * which tells the month listener only of a real change; selections go through select, which
 * reports the day's start in ms.
 */
package com.bravora.commonutils.weight.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bravora.commonutils.R;

import java.util.HashMap;
import java.util.Map;

/**
 * One month as a grid of days, Sunday first. A tap on a day selects it and reports the start of
 * that day; days marked by setSchemeDate (keyed by Calendar.toString) get a dot.
 */
public class CalendarView extends View {

    /**
     * Six weeks suffice: the 1st falls in column 6 at the latest, and 6 + 31 days fill 37 cells of
     * the 42.
     */
    private static final int ROWS = 7; // week-day header + 6 weeks
    private static final String[] WEEK = {"S", "M", "T", "W", "T", "F", "S"};

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds its own copy of the caller's map, so later edits to that map are not seen until the
     * next setSchemeDate.
     */
    private final Map<String, Calendar> mSchemes = new HashMap<>();
    /**
     * May be a day of another month; onDraw compares year, month and day, so it is only circled
     * while its own month is shown.
     */
    private Calendar mSelected;
    private int mShownYear;
    private int mShownMonth;
    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mMarkPaint.setColor(ContextCompat.getColor(context, R.color.common_utils_src_c1));
        mSelected = today();
        mShownYear = mSelected.getYear();
        mShownMonth = mSelected.getMonth();
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    public void setSelectedCalendar(Calendar calendar) {
        mSelected = calendar;
        // notify is false, so moving to the selected day's month fires neither the month listener
        // nor the select listener.
        showMonth(calendar.getYear(), calendar.getMonth(), false);
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes.clear();
        if (schemes != null) {
            mSchemes.putAll(schemes);
        }
        invalidate();
    }

    /**
     * Shows the month of the day; invokeListener also reports it as selected.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        // select runs before showMonth, so the select listener hears the day before the month
        // listener hears of its month.
        if (invokeListener) {
            select(calendar);
        }
        showMonth(year, month, true);
    }

    public void scrollToCurrent(boolean smoothScroll) {
        Calendar today = today();
        showMonth(today.getYear(), today.getMonth(), true);
    }

    public void scrollToPre(boolean smoothScroll) {
        // Wraps across years: month 1 of year Y goes back to month 12 of Y - 1.
        showMonth(mShownMonth == 1 ? mShownYear - 1 : mShownYear, mShownMonth == 1 ? 12 : mShownMonth - 1, true);
    }

    public void scrollToNext(boolean smoothScroll) {
        showMonth(mShownMonth == 12 ? mShownYear + 1 : mShownYear, mShownMonth == 12 ? 1 : mShownMonth + 1, true);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    private void showMonth(int year, int month, boolean notify) {
        // Computed before the fields change; asking for the month already shown redraws but
        // reports nothing.
        boolean changed = year != mShownYear || month != mShownMonth;
        mShownYear = year;
        mShownMonth = month;
        invalidate();
        if (changed && notify && mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
    }

    private void select(Calendar calendar) {
        mSelected = calendar;
        invalidate();
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(calendar.getTimeInMillis());
        }
    }

    /** The week-day column (0 = Sunday) of the 1st of the shown month. */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // clear drops the current time and other fields, so only the year, month and day set here
        // count; the month is turned into the 0-based form java.util.Calendar uses.
        c.clear();
        c.set(mShownYear, mShownMonth - 1, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this gives 0 to 6.
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mShownYear, mShownMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // At 40 dp a row the wanted height is 280 dp; resolveSize caps it by an AT_MOST limit or
        // takes an EXACTLY size instead.
        int rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(rowHeight * ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) ROWS;
        // ascent is negative, so subtracting the mean of ascent and descent from a centre y places
        // the glyphs centred on that y.
        float textOffset = (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        mTextPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * (i + 0.5f), cellH / 2 - textOffset, mTextPaint);
        }
        int first = firstColumn();
        int days = daysInMonth();
        Calendar day = new Calendar();
        day.setYear(mShownYear);
        day.setMonth(mShownMonth);
        for (int d = 1; d <= days; d++) {
            day.setDay(d);
            // Cells are counted row by row from the first week row: with the 1st in column 3, day
            // 10 is cell 12, in column 5 of week row 1.
            int cell = first + d - 1;
            float cx = cellW * (cell % 7 + 0.5f);
            // The +1.5 skips the header row and centres the day in its cell, so week row 1 is
            // centred at 2.5 row heights.
            float cy = cellH * (cell / 7 + 1.5f);
            boolean selected = day.equals(mSelected);
            if (selected) {
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, mMarkPaint);
            }
            mTextPaint.setColor(selected ? Color.WHITE : Color.DKGRAY);
            canvas.drawText(String.valueOf(d), cx, cy - textOffset, mTextPaint);
            // The "yyyyMMdd" key from toString must match the keys given to setSchemeDate; the dot
            // sits below the number.
            if (mSchemes.containsKey(day.toString())) {
                canvas.drawCircle(cx, cy + cellH * 0.3f, cellH * 0.05f, mMarkPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming the down event is what lets the view receive the later ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Row 0 is the header, hence the -1. With the 1st in column 3, a tap in week row 0,
            // column 3 gives d = 0 + 3 - 3 + 1 = 1.
            int row = (int) (event.getY() / (getHeight() / (float) ROWS)) - 1;
            int col = (int) (event.getX() / (getWidth() / 7f));
            int d = row * 7 + col - firstColumn() + 1;
            // Taps on the header or on the empty cells before the 1st and after the last day are
            // consumed but select nothing.
            if (row >= 0 && col >= 0 && col < 7 && d >= 1 && d <= daysInMonth()) {
                Calendar calendar = new Calendar();
                calendar.setYear(mShownYear);
                calendar.setMonth(mShownMonth);
                calendar.setDay(d);
                select(calendar);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar calendar = new Calendar();
        calendar.setYear(now.get(java.util.Calendar.YEAR));
        // java.util.Calendar months are 0-based, while this Calendar uses 1 to 12.
        calendar.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        return calendar;
    }

    public interface OnCalendarSelectListener {

        void onCalendarSelect(long timeInMillis);
    }

    public interface OnMonthChangeListener {

        void onMonthChange(int year, int month);
    }
}
