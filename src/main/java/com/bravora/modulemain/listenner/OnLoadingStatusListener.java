package com.bravora.modulemain.listenner;

import android.view.View;

/**
 * The loading view of a channel cell is shown or hidden; index is the channel.
 */
public interface OnLoadingStatusListener {

    void onLoadingShow(View view, int index);

    default void onLoadingHide(View view, int index) {
    }
}
