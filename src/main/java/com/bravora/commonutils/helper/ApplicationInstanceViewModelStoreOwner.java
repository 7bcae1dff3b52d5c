package com.bravora.commonutils.helper;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Owner of view models that live as long as the app, so screens can share them.
 */
public class ApplicationInstanceViewModelStoreOwner implements ViewModelStoreOwner {

    private static final ApplicationInstanceViewModelStoreOwner INSTANCE = new ApplicationInstanceViewModelStoreOwner();

    private final ViewModelStore mStore = new ViewModelStore();

    public static ApplicationInstanceViewModelStoreOwner getInstance() {
        return INSTANCE;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return mStore;
    }
}
