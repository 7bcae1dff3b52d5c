package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bravora.modulemain.R;

/**
 * Tip under the time zone mark of a message list: the message times are the device's time, in
 * another time zone than the phone. A touch outside closes it.
 */
public class TimezoneTipPopupWindow extends PopupWindow {

    public TimezoneTipPopupWindow(Context context) {
        super(context);
        TextView tv = new TextView(context);
        int padding = ConvertUtils.dp2px(10);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(Color.WHITE);
        tv.setMaxWidth(ConvertUtils.dp2px(260));
        tv.setText(R.string.main_timezone_diff_tip);
        setContentView(tv);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xCC000000));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
