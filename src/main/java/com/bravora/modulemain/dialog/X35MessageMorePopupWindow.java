package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravora.modulemain.R;

/**
 * The "more" menu of the message centre: mark everything read, or filter the alert messages. A
 * choice closes the menu and is handed to the listener.
 */
public class X35MessageMorePopupWindow extends PopupWindow {

    private final View mAnchor;
    private ClickItemListener mListener;

    public X35MessageMorePopupWindow(Context context, View anchor) {
        super(context);
        mAnchor = anchor;
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView clearTv = new TextView(context);
        clearTv.setText(R.string.main_message_mark_all_read);
        clearTv.setPadding(padding, padding, padding, padding);
        clearTv.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.clickClear(v);
            }
        });
        TextView filterTv = new TextView(context);
        filterTv.setText(R.string.main_message_filter);
        filterTv.setPadding(padding, padding, padding, padding);
        filterTv.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.clickFilter(v);
            }
        });
        content.addView(clearTv);
        content.addView(filterTv);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setClickItemListener(ClickItemListener listener) {
        mListener = listener;
    }

    public void show() {
        showAsDropDown(mAnchor);
    }

    public interface ClickItemListener {
        void clickClear(View view);

        void clickFilter(View view);
    }
}
