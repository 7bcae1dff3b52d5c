// Stand-in for com.app.hubert.guide.model.HighlightOptions (huburt NewbieGuide, not served by any
// registry here): what a tap on a highlight does and what is drawn over it.
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.listener.OnHighlightDrewListener;

public class HighlightOptions {

    public View.OnClickListener onClickListener;
    public OnHighlightDrewListener onHighlightDrewListener;

    public static class Builder {

        private final HighlightOptions mOptions = new HighlightOptions();

        public Builder setOnClickListener(View.OnClickListener listener) {
            mOptions.onClickListener = listener;
            return this;
        }

        public Builder setOnHighlightDrewListener(OnHighlightDrewListener listener) {
            mOptions.onHighlightDrewListener = listener;
            return this;
        }

        public HighlightOptions build() {
            return mOptions;
        }
    }
}
