/*
 * Keeps the options, the selected position and the style settings in fields, and rebuilds every
 * option view from them in refresh. Each setter calls refresh, so any setter works before or after
 * the window is shown. A click selects its option, which rebuilds the views, then asks the
 * listener, passing the window type, the option and its position. A false answer, or no listener,
 * closes the window. show remembers the anchor and offsets so that updateLocation can move the
 * open window back to them.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravora.modulemain.listenner.OnMultiItemClickListener;
import com.bravora.modulemain.pojo.MultiItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * A small popup that lists options (channels, split modes, definitions) under or beside a view.
 * The selected option is drawn in the selected colours; picking an option tells the listener with
 * the window's type, and the window closes unless the listener returns true.
 */
public class MultiItemWrapperWindow extends PopupWindow {

    private final Context mContext;
    /**
     * Passed back unchanged on every click so one listener can tell windows apart.
     */
    private final int mType;
    private final LinearLayout mContainer;
    private final List<MultiItemData> mData = new ArrayList<>();
    private OnMultiItemClickListener mListener;
    /**
     * -1 means nothing is selected; any position outside the data likewise matches no option.
     */
    private int mSelectedPosition = -1;
    private int mSelectedTextColor = 0xFF1E88E5;
    private int mUnselectedTextColor = Color.DKGRAY;
    private int mSelectedBackgroundColor = Color.TRANSPARENT;
    /**
     * Zero, the default, keeps the TextView's own size; a positive value is in pixels.
     */
    private float mTextSizePx;
    private boolean mBold;
    /**
     * While true, the selected option is underlined.
     */
    private boolean mSelectLine = true;
    private boolean mWrapText;
    private View mAnchor;
    private int mXOff;
    private int mYOff;

    public MultiItemWrapperWindow(Context context, int type) {
        // Defaults to a vertical list in a focusable window.
        this(context, type, true, true);
    }

    public MultiItemWrapperWindow(Context context, int type, boolean vertical) {
        this(context, type, vertical, true);
    }

    public MultiItemWrapperWindow(Context context, int type, boolean vertical, boolean focusable) {
        super(context);
        mContext = context;
        mType = type;
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        setContentView(mContainer);
        setFocusable(focusable);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setMultiItemClickListener(OnMultiItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Stores a copy; null clears the options. The selected position is kept as it is.
     */
    public void setData(List<MultiItemData> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        refresh();
    }

    public void setSelectedTextColor(int color) {
        mSelectedTextColor = color;
        refresh();
    }

    public void setUnselectedTextColor(int color) {
        mUnselectedTextColor = color;
        refresh();
    }

    public void setSelectedBackgroundColor(int color) {
        mSelectedBackgroundColor = color;
        refresh();
    }

    /**
     * Background of the popup window itself, unlike setViewBackground, which sets the container
     * inside it.
     */
    public void setBackground(Drawable background) {
        setBackgroundDrawable(background);
    }

    public void setViewBackground(Drawable background) {
        mContainer.setBackground(background);
    }

    /**
     * Options sized to their text.
     */
    public void setTextType() {
        mWrapText = false;
        refresh();
    }

    /**
     * Options that wrap a longer text.
     */
    public void setWrapTextType() {
        mWrapText = true;
        refresh();
    }

    public void setTextSize(float px) {
        mTextSizePx = px;
        refresh();
    }

    public void setTextBold() {
        mBold = true;
        refresh();
    }

    public void showSelectLine(boolean show) {
        mSelectLine = show;
        refresh();
    }

    /**
     * In landscape the options are laid out in a row of columns.
     */
    public void setLandMode(boolean land, int columns) {
        // Switches between row and column and rebuilds, since option widths depend on the
        // orientation.
        mContainer.setOrientation(land ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        refresh();
    }

    public void setPosition(int position) {
        mSelectedPosition = position;
        refresh();
    }

    /**
     * Selects the option whose value is value.
     */
    public void setPositionViaValue(int value) {
        // Selects the first match; if no option has the value, the selection stays as it was.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getValue() == value) {
                setPosition(i);
                return;
            }
        }
    }

    public void show(View anchor, int xOff, int yOff) {
        mAnchor = anchor;
        mXOff = xOff;
        mYOff = yOff;
        // Anchor and offsets are kept for updateLocation.
        showAsDropDown(anchor, xOff, yOff);
    }

    /**
     * Shows the window with its top-left corner at x, y of the parent's window.
     */
    public void showAtLocation(View parent, int x, int y) {
        showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Moves the open window back to its anchor, after the anchor moved.
     */
    public void updateLocation() {
        if (isShowing() && mAnchor != null) {
            // -1 for width and height keeps the current size.
            update(mAnchor, mXOff, mYOff, -1, -1);
        }
    }

    private void refresh() {
        // Every view is rebuilt from scratch, with a fresh click handler for each position.
        mContainer.removeAllViews();
        for (int i = 0; i < mData.size(); i++) {
            final int position = i;
            MultiItemData data = mData.get(i);
            boolean selected = i == mSelectedPosition;
            TextView tv = new TextView(mContext);
            tv.setText(data.getTitle());
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(!mWrapText);
            // 8 dp in pixels, rounded; a density of 1.5 gives 12 px.
            int pad = Math.round(8 * mContext.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            if (mTextSizePx > 0) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizePx);
            }
            tv.setTypeface(null, mBold ? Typeface.BOLD : Typeface.NORMAL);
            tv.setTextColor(selected ? mSelectedTextColor : mUnselectedTextColor);
            tv.setBackgroundColor(selected ? mSelectedBackgroundColor : Color.TRANSPARENT);
            // The image is drawn above the text; a resource id of 0 means no image.
            int img = selected ? data.getSelectedImgResId() : data.getUnselectedImgResId();
            if (img != 0) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, img, 0, 0);
            }
            // Sets the underline bit only on the selected option while the line is on, and clears
            // it otherwise.
            tv.setPaintFlags(selected && mSelectLine ? tv.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG
                    : tv.getPaintFlags() & ~android.graphics.Paint.UNDERLINE_TEXT_FLAG);
            tv.setOnClickListener(v -> {
                // Selection is updated before the listener runs, so the rebuilt views already show
                // it.
                setPosition(position);
                // The option is read from mData at click time; setData rebuilds the views, so
                // positions and data stay in step.
                boolean keep = mListener != null && mListener.onMultiItemClicked(mType, mData.get(position), position);
                if (!keep) {
                    dismiss();
                }
            });
            // In a column each option stretches to the container width; in a row each keeps its
            // own width.
            mContainer.addView(tv, new LinearLayout.LayoutParams(
                    mContainer.getOrientation() == LinearLayout.VERTICAL ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
