// Stand-in for com.app.hubert.guide.NewbieGuide (huburt NewbieGuide, not served by any registry
// here): the entry point that builds a guide for an activity or a fragment.
package com.app.hubert.guide;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity, null);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.getActivity(), fragment);
    }

    public static class Builder {

        public final Activity activity;
        public final Fragment fragment;
        public final List<GuidePage> pages = new ArrayList<>();
        public boolean alwaysShow;
        public String label;
        public OnGuideChangedListener onGuideChangedListener;

        Builder(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        public Builder alwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
            onGuideChangedListener = listener;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * build does not check that a label was set, unlike NewbieGuide, which throws
         * IllegalArgumentException when the label is empty.
         */
        public Controller build() {
            return new Controller(this);
        }
    }
}
