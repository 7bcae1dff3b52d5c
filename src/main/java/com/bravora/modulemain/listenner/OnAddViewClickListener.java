package com.bravora.modulemain.listenner;

import android.view.View;

/**
 * The add view of a channel cell was clicked; index is the channel.
 */
public interface OnAddViewClickListener {

    void onViewClick(View v, int index);
}
