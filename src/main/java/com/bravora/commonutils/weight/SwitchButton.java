package com.bravora.commonutils.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track (blue on, grey off) with a white knob. A click toggles it
 * and tells the listener; a change made in code (setChecked, toggle) tells it with fromSetChecked
 * set, which the setting lists use to act on the user's taps only.
 */
public class SwitchButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> setChecked(!mChecked, false));
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /**
     * Switches over (animate: whether the knob slides; it is drawn at its end at once).
     */
    public void toggle(boolean animate) {
        setChecked(!mChecked, true);
    }

    private void setChecked(boolean checked, boolean fromSetChecked) {
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked, fromSetChecked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        mPaint.setColor(mChecked ? 0xFF1E88E5 : 0xFFCCCCCC);
        if (!isEnabled()) {
            mPaint.setAlpha(128);
        }
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        float inset = h * 0.1f;
        float cx = mChecked ? w - r : r;
        canvas.drawCircle(cx, r, r - inset, mPaint);
    }

    public interface OnCheckedChangeListener {

        void onCheckedChanged(SwitchButton view, boolean isChecked, boolean fromSetChecked);
    }
}
