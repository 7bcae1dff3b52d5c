package com.bravora.commonutils.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * The arrow of a popup: an upward triangle that moves along its parent to point at the anchor
 * that the popup was shown under.
 */
public class AutoLocationView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public AutoLocationView(Context context) {
        this(context, null);
    }

    public AutoLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    /**
     * offset is the anchor's left edge within the popup; the arrow is centred on the anchor
     * (gravity NO_GRAVITY), or put at its start or end (START / END).
     */
    public void setAnchor(View anchor, int offset, int gravity) {
        post(() -> {
            int x;
            if (gravity == Gravity.START) {
                x = offset;
            } else if (gravity == Gravity.END) {
                x = offset + anchor.getWidth() - getWidth();
            } else {
                x = offset + (anchor.getWidth() - getWidth()) / 2;
            }
            setTranslationX(x - getLeft());
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.moveTo(getWidth() / 2f, 0);
        mPath.lineTo(getWidth(), getHeight());
        mPath.lineTo(0, getHeight());
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
