package com.bravora.commonutils.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Putting fragments into an activity's containers.
 */
public class ActivityUtils {

    /**
     * Adds the fragment to the container, tagged with its class name; a fragment already added
     * is left as it is.
     */
    public static void addFragmentToActivityWithTag(FragmentManager manager, Fragment fragment, int containerId) {
        if (fragment == null || fragment.isAdded()) {
            return;
        }
        manager.beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentManager manager, Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
