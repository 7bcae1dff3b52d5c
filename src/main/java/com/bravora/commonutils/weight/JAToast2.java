package com.bravora.commonutils.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A dark rounded toast with white text, optionally with an icon above the text. Safe to show from
 * any thread: it is built and shown on the main thread.
 */
public class JAToast2 {

    private final Context mContext;
    private final int mIconRes;
    private final CharSequence mText;
    private final int mDuration;

    private JAToast2(Context context, int iconRes, CharSequence text, int duration) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mIconRes = iconRes;
        mText = text;
        mDuration = duration;
    }

    private Toast build() {
        Context app = mContext;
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
        if (mIconRes != 0) {
            ImageView icon = new ImageView(app);
            icon.setImageResource(mIconRes);
            layout.addView(icon);
        }
        TextView textView = new TextView(app);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setText(mText);
        layout.addView(textView);
        Toast toast = new Toast(app);
        toast.setView(layout);
        toast.setDuration(mDuration);
        return toast;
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
        show(false);
    }

    /**
     * center shows the toast in the middle of the screen instead of near the bottom.
     */
    public void show(boolean center) {
        Runnable task = () -> {
            Toast toast = build();
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
