package com.bravora.commonutils.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A dark rounded toast with white text, optionally with an icon above the text.
 */
public class JAToast2 {

    private final Toast mToast;

    private JAToast2(Context context, int iconRes, CharSequence text, int duration) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        float density = app.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        LinearLayout layout = new LinearLayout(app);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);
        if (iconRes != 0) {
            ImageView icon = new ImageView(app);
            icon.setImageResource(iconRes);
            layout.addView(icon);
        }
        TextView textView = new TextView(app);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        layout.addView(textView);
        mToast = new Toast(app);
        mToast.setView(layout);
        mToast.setDuration(duration);
    }

    public static JAToast2 makeText(Context context, CharSequence text) {
        return new JAToast2(context, 0, text, Toast.LENGTH_SHORT);
    }

    public static JAToast2 makeText(Context context, CharSequence text, int duration) {
        return new JAToast2(context, 0, text, duration);
    }

    public static JAToast2 makeIconAndText(Context context, int iconRes, CharSequence text) {
        return new JAToast2(context, iconRes, text, Toast.LENGTH_SHORT);
    }

    public void show() {
        mToast.show();
    }

    /**
     * center shows the toast in the middle of the screen instead of near the bottom.
     */
    public void show(boolean center) {
        if (center) {
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        mToast.show();
    }
}
