/*
 * Builds an hour-range picker in code, with no layout file. A top bar holds cancel, title and
 * confirm texts. Below it a row holds two 24-item hour wheels, separated by fixed "00" and "to"
 * texts, and under that sits a hidden all-day text. The base sheet receives no view at first; the
 * constructor builds the layout and then installs it through mRootView and setContentView. The
 * class sets no click listeners itself. Callers use the getters to set titles, texts, clicks and
 * wheel positions, and to read the chosen hours back from the wheels.
 */
package com.bravora.modulemain.x350.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

/**
 * A bottom sheet to pick an hour range: a start hour wheel (":00"), the "to" text, an end hour
 * wheel with its minutes text, an optional "all day" link, and cancel/confirm buttons whose actions the caller sets. Wheel
 * positions are the hours 0 to 23.
 */
public class X35DevSettingSelectTimeDialog extends X35BottomSheetDialog {

    private final TextView mTitleTv;
    private final WheelView mStartWheel;
    private final WheelView mEndWheel;
    private final TextView mToTv;
    private final TextView mEndMinutesTv;
    private final TextView mCancelTv;
    private final TextView mConfirmTv;
    private final TextView mAllDayTv;

    public X35DevSettingSelectTimeDialog(Context context) {
        // No view exists yet; the finished layout is installed at the end of the constructor.
        super(context, (View) null);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        // Both sizes are in dp converted to pixels; at density 3.0 the padding is 48 px and the
        // wheels are 540 px tall.
        int wheelHeight = (int) (180 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        mCancelTv = newText(context, context.getString(SrcStringManager.SRC_cancel), padding);
        mTitleTv = newText(context, "", padding);
        mConfirmTv = newText(context, context.getString(SrcStringManager.SRC_confirm), padding);
        bar.addView(mCancelTv);
        // Width 0 with weight 1 lets the title fill the space left between the cancel and confirm
        // texts.
        bar.addView(mTitleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mConfirmTv);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER_VERTICAL);
        mStartWheel = newHourWheel(context);
        mEndWheel = newHourWheel(context);
        mToTv = newText(context, context.getString(SrcStringManager.SRC_Cloud_storage_service_to), padding);
        // Unlike the "00" after the start wheel, which is created inline and cannot be reached
        // later, this minutes text is kept so callers can change it through getEndMinutesView.
        mEndMinutesTv = newText(context, "00", padding);
        // Both wheels have weight 1, so they split the row's leftover width equally and share the
        // same fixed height.
        wheels.addView(mStartWheel, new LinearLayout.LayoutParams(0, wheelHeight, 1));
        wheels.addView(newText(context, "00", padding));
        wheels.addView(mToTv);
        wheels.addView(mEndWheel, new LinearLayout.LayoutParams(0, wheelHeight, 1));
        wheels.addView(mEndMinutesTv);
        root.addView(wheels);

        // Hidden unless a caller offers the whole day.
        mAllDayTv = newText(context, context.getString(R.string.main_select_time_all_day), padding);
        mAllDayTv.setVisibility(View.GONE);
        root.addView(mAllDayTv);

        mRootView = root;
        setContentView(root);
    }

    private static TextView newText(Context context, String text, int padding) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    private static WheelView newHourWheel(Context context) {
        WheelView wheel = new WheelView(context, null);
        // The wheel is not cyclic, so scrolling stops at 00 and 23 instead of wrapping from 23
        // back to 00.
        wheel.setCyclic(false);
        wheel.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return 24;
            }

            @Override
            public String getItem(int index) {
                // Pads single digits with a leading zero: index 7 shows "07" and index 15 shows
                // "15".
                return (index < 10 ? "0" : "") + index;
            }

            @Override
            public int indexOf(String o) {
                try {
                    // Reverses getItem by parsing the text, so "07" gives 7; text that is not a
                    // number gives -1.
                    return Integer.parseInt(o);
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        });
        return wheel;
    }

    public TextView getTitleView() {
        return mTitleTv;
    }

    /**
     * Item i of each wheel shows hour i, so a wheel's current position is the selected hour
     * itself.
     */
    public WheelView getStartWheel() {
        return mStartWheel;
    }

    public WheelView getEndWheel() {
        return mEndWheel;
    }

    public TextView getCancelView() {
        return mCancelTv;
    }

    public TextView getConfirmView() {
        return mConfirmTv;
    }

    public TextView getEndMinutesView() {
        return mEndMinutesTv;
    }

    public TextView getAllDayView() {
        return mAllDayTv;
    }

    public TextView getTextToView() {
        return mToTv;
    }
}
