// Stand-in for com.app.hubert.guide.core.GuideLayout (huburt NewbieGuide, not served by any registry
// here): the view of one guide page: a dimmed mask over the screen with the highlights cut out of
// it, the page's layout on top, and the page's taps.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

@SuppressLint("ViewConstructor")
class GuideLayout extends FrameLayout {

    /**
     * The mask is always this colour in this stub. NewbieGuide takes it from the page, whose
     * background colour can be set.
     */
    private static final int MASK_COLOR = 0xB2000000;

    interface OnDismissListener {
        void onDismiss();
    }

    private final GuidePage mPage;
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GuideLayout(Context context, GuidePage page, Controller controller, OnDismissListener dismissListener) {
        super(context);
        mPage = page;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setClickable(true);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (page.getLayoutRes() != 0) {
            View view = LayoutInflater.from(context).inflate(page.getLayoutRes(), this, false);
            addView(view);
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, controller);
            }
        }
        setOnTouchListener((v, event) -> {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            for (HighLight highLight : mPage.getHighLights()) {
                if (highLight.getRectF(this).contains(event.getX(), event.getY())
                        && highLight.getOptions() != null && highLight.getOptions().onClickListener != null) {
                    highLight.getOptions().onClickListener.onClick(highLight.getView());
                    return true;
                }
            }
            if (mPage.isEverywhereCancelable()) {
                dismissListener.onDismiss();
            }
            return false;
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(MASK_COLOR);
        for (HighLight highLight : mPage.getHighLights()) {
            RectF rect = highLight.getRectF(this);
            if (highLight.getShape() == HighLight.Shape.ROUND_RECTANGLE) {
                canvas.drawRoundRect(rect, highLight.getRound(), highLight.getRound(), mClearPaint);
            } else {
                canvas.drawRect(rect, mClearPaint);
            }
            if (highLight.getOptions() != null && highLight.getOptions().onHighlightDrewListener != null) {
                highLight.getOptions().onHighlightDrewListener.onHighlightDrew(canvas, rect);
            }
        }
    }
}
