// Stand-in for com.stripe.android.view.CardInputWidget (Stripe Android SDK; the served build drags in
// an incompatible dependency set). The code only lays it out from XML and calls none of its members.
package com.stripe.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CardInputWidget extends LinearLayout {

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
