package com.bravora.commonutils.mvpbase;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Holds the attached view and context; both are null again once the screen has detached. init
 * runs once they are in place.
 */
public abstract class BasePresenter<V> implements IBasePresenter<V> {

    private V mView;
    private Context mContext;
    protected WeakReference<Context> mContextRef = new WeakReference<>(null);

    /**
     * Sets the presenter up once the view and context are attached.
     */
    protected abstract void init();

    @Override
    public void onAttach(V view, Context context) {
        mView = view;
        mContext = context;
        mContextRef = new WeakReference<>(context);
        init();
    }

    @Override
    public void onDetach() {
        mView = null;
        mContext = null;
        mContextRef.clear();
    }

    public V getView() {
        return mView;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}
