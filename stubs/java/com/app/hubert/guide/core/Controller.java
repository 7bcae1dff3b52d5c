// Stand-in for com.app.hubert.guide.core.Controller (huburt NewbieGuide, not served by any registry
// here): shows a guide's pages one after another over the activity's content and removes the guide.
// Unless the guide is set to always show, a label is shown only once (remembered in preferences).
// A guide shown from a fragment is removed when that fragment's view goes, through a
// V4ListenerFragment added as its child under the tag "listener_fragment".
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.lifecycle.FragmentLifecycleAdapter;
import com.app.hubert.guide.lifecycle.V4ListenerFragment;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.List;

public class Controller {

    private static final String LISTENER_FRAGMENT_TAG = "listener_fragment";
    private static final String PREFERENCES = "NewbieGuide";

    private final Activity mActivity;
    private final Fragment mFragment;
    private final List<GuidePage> mPages;
    private final boolean mAlwaysShow;
    private final String mLabel;
    private final OnGuideChangedListener mListener;
    private V4ListenerFragment mListenerFragment;
    private GuideLayout mCurrentLayout;
    private int mCurrentIndex = -1;
    private boolean mShowing;

    public Controller(NewbieGuide.Builder builder) {
        mActivity = builder.activity;
        mFragment = builder.fragment;
        mPages = builder.pages;
        mAlwaysShow = builder.alwaysShow;
        mLabel = builder.label;
        mListener = builder.onGuideChangedListener;
    }

    public void show() {
        if (mShowing || mPages.isEmpty() || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (!mAlwaysShow) {
            SharedPreferences preferences = mActivity.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE);
            // A label is remembered here as a boolean, so the guide shows at most once.
            // NewbieGuide stores a count of showings under the label and keeps showing until that
            // count reaches a set number, one by default.
            if (preferences.getBoolean(mLabel, false)) {
                return;
            }
            preferences.edit().putBoolean(mLabel, true).apply();
        }
        mShowing = true;
        if (mFragment != null && mFragment.isAdded()) {
            mListenerFragment = new V4ListenerFragment();
            mListenerFragment.setFragmentLifecycle(new FragmentLifecycleAdapter() {
                @Override
                public void onDestroyView() {
                    remove();
                }
            });
            mFragment.getChildFragmentManager().beginTransaction()
                    .add(mListenerFragment, LISTENER_FRAGMENT_TAG).commitAllowingStateLoss();
        }
        showPage(0);
        if (mListener != null) {
            mListener.onShowed(this);
        }
    }

    private void showPage(int index) {
        removeCurrentLayout();
        mCurrentIndex = index;
        mCurrentLayout = new GuideLayout(mActivity, mPages.get(index), this, this::showNextPage);
        getContent().addView(mCurrentLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showNextPage() {
        if (mCurrentIndex + 1 < mPages.size()) {
            showPage(mCurrentIndex + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        removeCurrentLayout();
        if (mListenerFragment != null) {
            mListenerFragment.setFragmentLifecycle(new FragmentLifecycleAdapter());
            if (mFragment.isAdded()) {
                mFragment.getChildFragmentManager().beginTransaction().remove(mListenerFragment).commitAllowingStateLoss();
            }
            mListenerFragment = null;
        }
        if (mListener != null) {
            mListener.onRemoved(this);
        }
    }

    private void removeCurrentLayout() {
        if (mCurrentLayout != null && mCurrentLayout.getParent() != null) {
            ((ViewGroup) mCurrentLayout.getParent()).removeView(mCurrentLayout);
        }
        mCurrentLayout = null;
    }

    private ViewGroup getContent() {
        return mActivity.findViewById(android.R.id.content);
    }
}
