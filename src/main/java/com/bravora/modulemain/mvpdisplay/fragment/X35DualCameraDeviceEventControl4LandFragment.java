package com.bravora.modulemain.mvpdisplay.fragment;

import com.google.android.material.tabs.TabLayout;

/**
 * Event (playback) control of dual and triple camera devices while the display is in landscape,
 * on the landscape layout. As in portrait, the display activity's playback tabs choose between
 * card and cloud: the play mode found by the config presenter goes to the activity, which selects
 * the tab, and the tab listener the activities register here switches the presenter.
 */
public class X35DualCameraDeviceEventControl4LandFragment extends X35EventControl4LandFragment implements TabLayout.OnTabSelectedListener {

    @Override
    public void updatePlayModeSwitch(boolean showSwitch, int playMode, int channel, String localRecTitle) {
        mIDisplayView.updatePlayModeSwitch(showSwitch, playMode, channel, localRecTitle);
        // A tab already selected (by the portrait fragment) is not selected again, so a new
        // landscape fragment takes the mode the config presenter found.
        if (mEventControlPresenter == null) {
            super.updatePlayModeSwitch(showSwitch, playMode, channel, localRecTitle);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab tag 1 means cloud; any other value means TF card.
        selectPlayMode(((Integer) tab.getTag()) == 1);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
