/*
 * Holds a copy of the button list and a width policy that bind applies to each item.
 * setSameMarginLayout fixes the width from a span count; setAutoLayout recomputes it from the
 * current data size on each setData. View type and width setters do not notify, so they must come
 * before setData or be followed by a refresh. Clicks, touches and post-layout callbacks all
 * re-read the holder's current position before calling the listener.
 */
package com.bravora.modulemain.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.modulemain.pojo.FunctionViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a bar of function buttons, each an image over a label. View type 6 shows the image only,
 * 7 the label only, any other both. The listener gets the clicks of enabled buttons, the touches
 * and the moment a button has been laid out.
 */
public class DisplayFunctionRecyclerAdapter extends RecyclerView.Adapter<DisplayFunctionRecyclerAdapter.FunctionViewHolder> {

    public interface FunctionViewStateListener {

        void onFunctionViewLayout(View v, FunctionViewInfo info, int position);

        boolean onFunctionViewClicked(View v, FunctionViewInfo info, int position);

        boolean onFunctionViewTouch(View v, FunctionViewInfo info, int position, MotionEvent event);
    }

    private final Context mContext;
    private final List<FunctionViewInfo> mData = new ArrayList<>();
    private FunctionViewStateListener mListener;
    /**
     * Read at bind: 6 hides the label and 7 hides the image.
     */
    private int mViewType;
    /**
     * Width of one button in px; 0 lets the button wrap its content.
     */
    private int mItemWidth;
    /**
     * -1 means no automatic layout; only LinearLayoutManager.HORIZONTAL triggers the recomputation
     * in updateAutoWidth.
     */
    private int mAutoOrientation = -1;
    private int mAutoLength;

    public DisplayFunctionRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the adapter; null
     * clears it.
     */
    public void setData(List<FunctionViewInfo> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        updateAutoWidth();
        notifyDataSetChanged();
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }

    public void setFunctionViewStateListener(FunctionViewStateListener listener) {
        mListener = listener;
    }

    /**
     * spanCount buttons share length px in equal parts.
     */
    public void setSameMarginLayout(int spanCount, int length) {
        mAutoOrientation = -1;
        // Integer division drops the remainder: 4 spans over 1000 px gives 250 px each, and a span
        // count of 0 or less gives 0, meaning wrap content.
        mItemWidth = spanCount > 0 ? length / spanCount : 0;
    }

    /**
     * All buttons share length px in equal parts, whatever their number.
     */
    public void setAutoLayout(int orientation, int length) {
        mAutoOrientation = orientation;
        mAutoLength = length;
        updateAutoWidth();
    }

    private void updateAutoWidth() {
        // With 1080 px and 5 buttons each is 216 px. Empty data or a non-horizontal orientation
        // leaves the previous width in place.
        if (mAutoOrientation == LinearLayoutManager.HORIZONTAL && !mData.isEmpty()) {
            mItemWidth = mAutoLength / mData.size();
        }
    }

    @NonNull
    @Override
    public FunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        ImageView iv = new ImageView(mContext);
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        root.addView(iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Width is replaced at every bind from mItemWidth; only the height stays wrap content.
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FunctionViewHolder(root, iv, tv);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull FunctionViewHolder holder, int position) {
        FunctionViewInfo info = mData.get(position);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // A width of 0 means no fixed width, so the button wraps its content.
        lp.width = mItemWidth > 0 ? mItemWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemView.setLayoutParams(lp);

        // An image id of 0 counts as no image, so the image view is hidden even in view types
        // other than 7.
        holder.iconIv.setVisibility(mViewType == 7 || info.getCurrentImageResId() == 0 ? View.GONE : View.VISIBLE);
        if (info.getCurrentImageResId() != 0) {
            holder.iconIv.setImageResource(info.getCurrentImageResId());
        }
        // A literal text takes priority over a string resource id when both are set.
        boolean hasContent = info.getContent() != null || info.getContentResId() != 0;
        holder.contentTv.setVisibility(mViewType == 6 || !hasContent ? View.GONE : View.VISIBLE);
        if (info.getContent() != null) {
            holder.contentTv.setText(info.getContent());
        } else if (info.getContentResId() != 0) {
            holder.contentTv.setText(info.getContentResId());
        }
        if (info.getContentColorResId() != 0) {
            holder.contentTv.setTextColor(mContext.getResources().getColor(info.getContentColorResId()));
        }
        holder.itemView.setSelected(info.isPressed());
        holder.itemView.setEnabled(info.isEnabled());
        // Disabled buttons are drawn at half opacity, and their clicks are dropped below.
        holder.itemView.setAlpha(info.isEnabled() ? 1.0f : 0.5f);

        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // The enabled state is checked on the current data at tap time, and the listener's
            // return value is ignored.
            if (mListener != null && pos >= 0 && mData.get(pos).isEnabled()) {
                mListener.onFunctionViewClicked(v, mData.get(pos), pos);
            }
        });
        holder.itemView.setOnTouchListener((v, event) -> {
            int pos = holder.getAdapterPosition();
            // Returning true consumes the event, so the view's own handling, including the click
            // above, does not run for it.
            return mListener != null && pos >= 0 && mListener.onFunctionViewTouch(v, mData.get(pos), pos, event);
        });
        // Posted so that the listener runs after this pass; the position is re-read because the
        // item may have moved or been removed by then (a negative position skips the call).
        holder.itemView.post(() -> {
            int pos = holder.getAdapterPosition();
            if (mListener != null && pos >= 0) {
                mListener.onFunctionViewLayout(holder.itemView, mData.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class FunctionViewHolder extends RecyclerView.ViewHolder {

        final ImageView iconIv;
        final TextView contentTv;

        FunctionViewHolder(View itemView, ImageView iconIv, TextView contentTv) {
            super(itemView);
            this.iconIv = iconIv;
            this.contentTv = contentTv;
        }
    }
}
