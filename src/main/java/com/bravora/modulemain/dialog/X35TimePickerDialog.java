package com.bravora.modulemain.dialog;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.modulesrc.SrcStringManager;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

/**
 * A bottom sheet to pick a time of day on the day shown in its title: hour, minute and second
 * wheels. The time is given and read as seconds since midnight; the caller sets what the buttons
 * do.
 */
public class X35TimePickerDialog extends X35BottomSheetDialog {

    private final TextView mTitleTv;
    private final TextView mBtnCancel;
    private final TextView mBtnConfirm;
    private final WheelView mHourWheel;
    private final WheelView mMinuteWheel;
    private final WheelView mSecondWheel;

    public X35TimePickerDialog(Context context) {
        super(context, (View) null);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        int wheelHeight = (int) (180 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        mBtnCancel = newText(context, context.getString(SrcStringManager.SRC_cancel), padding);
        mTitleTv = newText(context, "", padding);
        mBtnConfirm = newText(context, context.getString(SrcStringManager.SRC_confirm), padding);
        bar.addView(mBtnCancel);
        bar.addView(mTitleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mBtnConfirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mHourWheel = newWheel(context, 24);
        mMinuteWheel = newWheel(context, 60);
        mSecondWheel = newWheel(context, 60);
        wheels.addView(mHourWheel, new LinearLayout.LayoutParams(0, wheelHeight, 1));
        wheels.addView(mMinuteWheel, new LinearLayout.LayoutParams(0, wheelHeight, 1));
        wheels.addView(mSecondWheel, new LinearLayout.LayoutParams(0, wheelHeight, 1));
        root.addView(wheels);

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

    private static WheelView newWheel(Context context, int count) {
        WheelView wheel = new WheelView(context, null);
        wheel.setCyclic(true);
        wheel.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return count;
            }

            @Override
            public String getItem(int index) {
                return (index < 10 ? "0" : "") + index;
            }

            @Override
            public int indexOf(String o) {
                try {
                    return Integer.parseInt(o);
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        });
        return wheel;
    }

    public View getBtnCancel() {
        return mBtnCancel;
    }

    public View getBtnConfirm() {
        return mBtnConfirm;
    }

    /**
     * The day the time belongs to, shown as the title.
     */
    public void setDate(long millis) {
        mTitleTv.setText(DateFormat.format("yyyy-MM-dd", millis));
    }

    public void setTime(int secondsOfDay) {
        mHourWheel.setCurrentItem(secondsOfDay / 3600 % 24);
        mMinuteWheel.setCurrentItem(secondsOfDay / 60 % 60);
        mSecondWheel.setCurrentItem(secondsOfDay % 60);
    }

    public int getTime() {
        return mHourWheel.getCurrentItem() * 3600 + mMinuteWheel.getCurrentItem() * 60
                + mSecondWheel.getCurrentItem();
    }
}
