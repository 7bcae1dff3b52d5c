package com.bravora.commonutils.mvpbase;

import android.content.Context;

/**
 * A presenter that a screen attaches when it is created and detaches when it is destroyed.
 */
public interface IBasePresenter<V> {

    void onAttach(V view, Context context);

    void onDetach();
}
