/*
 * A shared movement method hit-tests down and up touches against clickable spans. The touch point
 * is moved into layout coordinates, then mapped to a line and a character offset. A span there
 * consumes the touch and gets onClick on up. A miss returns false so the touch is left unhandled
 * here, and other actions go to LinkMovementMethod.
 */
package com.bravora.modulemain.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the clickable spans of a text react to taps; a tap beside them is left to the text view
 * itself (so a row around it still gets its click).
 */
public class MyMovementMethod extends LinkMovementMethod {

    private static MyMovementMethod sInstance;

    /**
     * Lazy and unsynchronised; one instance serves every view because onTouchEvent keeps no state.
     */
    public static MyMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new MyMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Padding removed and scroll added: a touch at x 50 with 16 px left padding and no
            // scroll gives 34.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
            if (spans.length == 0) {
                return false;
            }
            // Down returns true as well, which keeps the gesture so the up reaches this method;
            // only the first span found is clicked.
            if (action == MotionEvent.ACTION_UP) {
                spans[0].onClick(widget);
            }
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
