/*
 * Landscape multi-select filter built entirely in code: a ScrollView holding a vertical list of
 * TextViews, one per FilterTypeInfo, blue when checked and white otherwise. show() loads the types
 * and the preselected keys, then refresh() rebuilds every row from mCheckedKeys. Each tap updates
 * the keys, rebuilds the rows again and sends the matching types to the listener. The first type
 * acts as the catch-all entry.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravora.modulemain.pojo.FilterTypeInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The alert type filter of the landscape message list, on the right side of the screen. It
 * follows the portrait filter's rule: "all" (the first type) excludes the others, and when the
 * last other type is unchecked "all" is checked again. Every tap hands the checked types, in list
 * order, to the listener. The given types are not changed.
 */
public class AlertMessageFilterLandPopupWindow extends PopupWindow {

    private static final int COLOR_CHECKED = 0xFF2D7CF6;
    private static final int COLOR_UNCHECKED = Color.WHITE;

    private final Context mContext;
    private final LinearLayout mContainer;
    /**
     * Holds keys, not objects, so a preselected entry matches a type by getKey even when the
     * instances differ; keys missing from mTypes stay in the set but are never reported.
     */
    private final Set<String> mCheckedKeys = new LinkedHashSet<>();
    private List<FilterTypeInfo> mTypes = new ArrayList<>();
    private OnAlertMessageItemClickListener mListener;

    public AlertMessageFilterLandPopupWindow(Context context) {
        super(context);
        mContext = context;
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(mContainer);
        setContentView(scrollView);
        // 200dp wide and full height; show() pins it to the top end of the screen.
        setWidth((int) (200 * context.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xE6000000));
        // Outside-touchable and focusable with a background set, so a tap outside the popup closes
        // it.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setOnAlertMessageItemClickListener(OnAlertMessageItemClickListener listener) {
        mListener = listener;
    }

    /**
     * With no selection, or an empty one, "all" starts checked.
     */
    public void show(View anchor, List<FilterTypeInfo> types, List<FilterTypeInfo> selected) {
        mTypes = types != null ? types : new ArrayList<>();
        mCheckedKeys.clear();
        if (selected != null) {
            for (FilterTypeInfo info : selected) {
                mCheckedKeys.add(info.getKey());
            }
        }
        // With an empty type list, nothing is checked and no rows are built.
        if (mCheckedKeys.isEmpty() && !mTypes.isEmpty()) {
            mCheckedKeys.add(mTypes.get(0).getKey());
        }
        refresh();
        // The anchor only supplies the window token; the position is offset 0,0 from the top end.
        showAtLocation(anchor, Gravity.END | Gravity.TOP, 0, 0);
    }

    private void refresh() {
        // Every row is discarded and recreated, so colours and click handlers always reflect
        // mCheckedKeys.
        mContainer.removeAllViews();
        int padding = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        for (FilterTypeInfo info : mTypes) {
            TextView item = new TextView(mContext);
            item.setText(info.getDesc());
            item.setPadding(padding, padding, padding, padding);
            item.setTextColor(mCheckedKeys.contains(info.getKey()) ? COLOR_CHECKED : COLOR_UNCHECKED);
            item.setOnClickListener(v -> onTypeClicked(info));
            mContainer.addView(item);
        }
    }

    private void onTypeClicked(FilterTypeInfo info) {
        // mTypes cannot be empty here, because the tapped row was built from it.
        String allKey = mTypes.get(0).getKey();
        String key = info.getKey();
        if (key.equals(allKey)) {
            // Tapping the catch-all, whether checked or not, resets the selection to it alone, so
            // it can't be unchecked directly.
            mCheckedKeys.clear();
            mCheckedKeys.add(allKey);
        } else if (mCheckedKeys.remove(key)) {
            if (mCheckedKeys.isEmpty()) {
                mCheckedKeys.add(allKey);
            }
        } else {
            // Checking another type drops the catch-all, so {A} plus a tap on C becomes {C}.
            mCheckedKeys.remove(allKey);
            mCheckedKeys.add(key);
        }
        refresh();
        if (mListener != null) {
            // Built by walking mTypes, so the list follows display order, not tap order.
            List<FilterTypeInfo> selectList = new ArrayList<>();
            for (FilterTypeInfo type : mTypes) {
                if (mCheckedKeys.contains(type.getKey())) {
                    selectList.add(type);
                }
            }
            mListener.onItemClick(selectList);
        }
    }

    public interface OnAlertMessageItemClickListener {
        void onItemClick(List<FilterTypeInfo> selectList);
    }
}
