/*
 * Builds one text row for each entry of MENU_TEXTS in the constructor, and each row captures its
 * own index for its click handler. The window is focusable and outside-touchable, and show drops
 * it below the anchor given at construction.
 */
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
 * The add menu under the list's add button: 0 add a device, 1 scan a code, 2 set up Wi-Fi. A
 * choice closes the menu and is handed to the listener by its index.
 */
public class MenuPopupWindow extends PopupWindow {

    /**
     * The order here fixes the index each choice reports: add device 0, scan 1, Wi-Fi setup 2.
     */
    private static final int[] MENU_TEXTS = {R.string.main_menu_add_device, R.string.main_menu_scan,
            R.string.main_menu_smart_link};

    private final View mAnchor;
    private OnMenuClickListener mListener;

    public MenuPopupWindow(Context context, View anchor) {
        super(context);
        mAnchor = anchor;
        // 14 dp converted to pixels by hand; at a density of 2.0 that is 28 px.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < MENU_TEXTS.length; i++) {
            // A final copy of the loop counter so each lambda reports its own row.
            final int index = i;
            TextView item = new TextView(context);
            item.setText(MENU_TEXTS[i]);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                // Closes the menu before reporting the choice.
                dismiss();
                if (mListener != null) {
                    mListener.onMenuClick(index);
                }
            });
            content.addView(item);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }

    public void show() {
        showAsDropDown(mAnchor);
    }

    public interface OnMenuClickListener {
        void onMenuClick(int clickIndex);
    }
}
