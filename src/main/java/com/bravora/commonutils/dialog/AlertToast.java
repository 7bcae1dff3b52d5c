/*
 * Builds a custom toast view in code and shows it at the centre of the screen. The view is a
 * vertical layout with a translucent black rounded background. It holds a hidden ImageView above a
 * white, centred TextView. The makeText factories mirror Toast.makeText: they create an instance
 * and set its text and duration. setImageResource is the only call that makes the icon appear.
 */
package com.bravora.commonutils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's toast: a dark rounded box in the middle of the screen with a text, and an icon above
 * it when one is set.
 */
public class AlertToast extends Toast {

    private final ImageView mImageView;
    private final TextView mTextView;

    public AlertToast(Context context) {
        // Prefers the application context, so the toast's views don't refer to an activity; uses
        // the given context when it has no application context.
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        float density = app.getResources().getDisplayMetrics().density;
        // 14 dp in pixels; on a density-3 screen this is 42 px, and the cast truncates any
        // fraction.
        int padding = (int) (14 * density);
        LinearLayout layout = new LinearLayout(app);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC is 204 of 255, about 80% opaque black.
        background.setColor(0xCC000000);
        // An 8 dp radius, for example 24 px at density 3.
        background.setCornerRadius(8 * density);
        layout.setBackground(background);
        mImageView = new ImageView(app);
        // Stays hidden until setImageResource, so a text-only toast has no empty space above the
        // text.
        mImageView.setVisibility(View.GONE);
        layout.addView(mImageView);
        mTextView = new TextView(app);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setGravity(Gravity.CENTER);
        layout.addView(mTextView);
        setView(layout);
        // Zero offsets place the toast in the exact centre.
        setGravity(Gravity.CENTER, 0, 0);
    }

    public void setImageResource(int resId) {
        mImageView.setImageResource(resId);
        mImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the text line from a string resource; the icon is not touched.
     */
    public void setImageText(int resId) {
        mTextView.setText(resId);
    }

    public void setImageText(CharSequence text) {
        mTextView.setText(text);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        AlertToast toast = new AlertToast(context);
        toast.setImageText(resId);
        // The duration is passed through unchanged, normally Toast.LENGTH_SHORT or LENGTH_LONG.
        toast.setDuration(duration);
        return toast;
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        AlertToast toast = new AlertToast(context);
        toast.setImageText(text);
        toast.setDuration(duration);
        return toast;
    }
}
