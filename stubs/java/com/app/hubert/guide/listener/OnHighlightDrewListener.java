// Stand-in for com.app.hubert.guide.listener.OnHighlightDrewListener (huburt NewbieGuide, not served
// by any registry here): draws extra decoration after a highlight hole has been cut into the mask.
package com.app.hubert.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {

    void onHighlightDrew(Canvas canvas, RectF rectF);
}
