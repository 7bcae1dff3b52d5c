package com.dalvafen.modulelogin.ad;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Native ads placed among the rows of a list: one ad controller a row position. A row that is
 * bound again keeps its ad; a new controller for a position replaces and releases the old one,
 * and the screen's destroy releases its rows' controllers.
 */
public class MultipleNativeAdHelper {

    private static final MultipleNativeAdHelper INSTANCE = new MultipleNativeAdHelper();

    private final SparseArray<AdController> mControllers = new SparseArray<>();
    private final SparseArray<ViewGroup> mContainers = new SparseArray<>();

    public static MultipleNativeAdHelper get() {
        return INSTANCE;
    }

    public void add(AdController controller, ViewGroup container, int position) {
        AdController old = mControllers.get(position);
        if (old != null) {
            if (mContainers.get(position) == container) {
                controller.destroy();
                return;
            }
            old.destroy();
        }
        mControllers.put(position, controller);
        mContainers.put(position, container);
        if (container.getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) container.getContext()).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    if (mControllers.get(position) == controller) {
                        controller.destroy();
                        mControllers.remove(position);
                        mContainers.remove(position);
                    }
                }
            });
        }
        controller.loadAndShowNativeAd(container);
    }
}
