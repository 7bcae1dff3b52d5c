package com.bravora.commonutils.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that scrolls (marquee) when it does not fit, without needing focus; a callback
 * may pause the scrolling (a list that is not on screen).
 */
public class ScrollTextView extends AppCompatTextView {

    private NeedFocusCallBack mNeedFocusCallBack;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    public void setNeedFocusCallBack(NeedFocusCallBack callBack) {
        mNeedFocusCallBack = callBack;
    }

    @Override
    public boolean isFocused() {
        return mNeedFocusCallBack == null || mNeedFocusCallBack.isNeed();
    }

    /**
     * Whether the texts should scroll now.
     */
    public interface NeedFocusCallBack {

        boolean isNeed();
    }
}
