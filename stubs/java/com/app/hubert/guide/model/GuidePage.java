// Stand-in for com.app.hubert.guide.model.GuidePage (huburt NewbieGuide, not served by any registry
// here): one page of a guide: a layout shown over a dimmed screen, with highlighted views.
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    private final List<HighLight> mHighLights = new ArrayList<>();
    private boolean mEverywhereCancelable = true;
    private int mLayoutRes;
    private OnLayoutInflatedListener mOnLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /** Whether a tap outside every highlight closes the page. */
    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        mEverywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        mOnLayoutInflatedListener = listener;
        return this;
    }

    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, int round, int padding,
                                             HighlightOptions options) {
        mHighLights.add(new HighLight(view, shape, round, padding, options));
        return this;
    }

    public boolean isEverywhereCancelable() {
        return mEverywhereCancelable;
    }

    public int getLayoutRes() {
        return mLayoutRes;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return mOnLayoutInflatedListener;
    }

    public List<HighLight> getHighLights() {
        return mHighLights;
    }
}
