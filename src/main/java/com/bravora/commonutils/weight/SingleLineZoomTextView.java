/*
 * Before each measure pass, lowers the text size one pixel at a time until the text fits the width
 * the parent offers, then lets TextView measure at that size. A separate Paint does the trial
 * measuring.
 */
package com.bravora.commonutils.weight;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One line of text that shrinks its text size until it fits the width it is given.
 */
public class SingleLineZoomTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_PX = 8f;

    private final Paint mMeasurePaint = new Paint();

    public SingleLineZoomTextView(Context context) {
        this(context, null);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Compound paddings include any drawables beside the text, so only the room for the text
        // itself counts.
        int available = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // With no width limit (UNSPECIFIED) or no room left there is nothing to fit to, so the
        // size is kept.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && available > 0 && getText() != null) {
            String text = getText().toString();
            float size = getTextSize();
            // A copy of the view's paint keeps its typeface and style, while trial sizes never
            // touch the paint used to draw.
            mMeasurePaint.set(getPaint());
            mMeasurePaint.setTextSize(size);
            // Stops at the first size that fits or when the 8 px floor is reached; text starting
            // at 20 px that fits nowhere above ends at 8 px.
            while (size > MIN_TEXT_SIZE_PX && mMeasurePaint.measureText(text) > available) {
                size -= 1f;
                mMeasurePaint.setTextSize(size);
            }
            // setTextSize asks for a new layout, so it is only called when the size actually
            // changed.
            if (size != getTextSize()) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
