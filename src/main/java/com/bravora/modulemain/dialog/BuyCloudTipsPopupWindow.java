/*
 * Popup holding one white 13sp TextView on a translucent black background, sized to its text.
 * show() places it directly above a fixed anchor and does nothing while the anchor is not
 * attached. Clicks on the text go to the listener installed through setLayoutClickListener.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravora.modulemain.R;

/**
 * Tip over the playback bar that cloud storage keeps the recordings; tapping it runs the caller's
 * listener (the cloud store).
 */
public class BuyCloudTipsPopupWindow extends PopupWindow {

    private final View mAnchor;
    private final TextView mTipsTv;

    public BuyCloudTipsPopupWindow(Context context, View anchor) {
        super(context);
        mAnchor = anchor;
        mTipsTv = new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        mTipsTv.setPadding(padding, padding, padding, padding);
        mTipsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTipsTv.setTextColor(Color.WHITE);
        mTipsTv.setText(R.string.main_buy_cloud_tips);
        setContentView(mTipsTv);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xCC000000));
    }

    public void setLayoutClickListener(View.OnClickListener listener) {
        mTipsTv.setOnClickListener(listener);
    }

    /**
     * Shows the tip above the anchor.
     */
    public void show() {
        // Without a window token the popup can't be shown, so a detached or null anchor just skips
        // it.
        if (mAnchor == null || mAnchor.getWindowToken() == null) {
            return;
        }
        // Measured first so that its height is known before the offset is computed.
        mTipsTv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The drop-down's top starts at the anchor's bottom; moving up by anchor height plus tip
        // height puts the tip's bottom at the anchor's top, for example a 40px anchor and a 30px
        // tip give -70.
        showAsDropDown(mAnchor, 0, -(mAnchor.getHeight() + mTipsTv.getMeasuredHeight()));
    }

    public void dismissImmediately() {
        // Calling this when the popup is not showing does nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
