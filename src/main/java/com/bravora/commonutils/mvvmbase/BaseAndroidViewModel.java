/*
 * Gives each kind of screen feedback its own live-data channel: subclasses set values and the
 * screen observes the same instances through the getters, which never replace them.
 */
package com.bravora.commonutils.mvvmbase;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * View model whose loading, messages and tip dialogs BaseMVVMActivity shows.
 */
public class BaseAndroidViewModel extends AndroidViewModel {

    /**
     * Plain MutableLiveData keeps its last value, so an observer that subscribes again after a
     * rotation gets the latest loading state at once.
     */
    private final MutableLiveData<LoadingMessage> mLoading = new MutableLiveData<>();
    /**
     * The message channels replay the same way, unlike SingleLiveEvent, so a message already shown
     * can show again to a new observer.
     */
    private final MutableLiveData<String> mErrorMsg = new MutableLiveData<>();
    private final MutableLiveData<String> mSuccessMsg = new MutableLiveData<>();
    private final MutableLiveData<String> mTipsMsg = new MutableLiveData<>();
    private final MutableLiveData<DialogMessage> mDialogMsg = new MutableLiveData<>();

    public BaseAndroidViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<LoadingMessage> getLoading() {
        return mLoading;
    }

    public MutableLiveData<String> getErrorMsg() {
        return mErrorMsg;
    }

    public MutableLiveData<String> getSuccessMsg() {
        return mSuccessMsg;
    }

    public MutableLiveData<String> getTipsMsg() {
        return mTipsMsg;
    }

    public MutableLiveData<DialogMessage> getDialogMsg() {
        return mDialogMsg;
    }

    /**
     * The button of the loading dialog was pressed; nothing to do by default.
     */
    protected void onLoadingOperation(int operationCode) {
    }
}
