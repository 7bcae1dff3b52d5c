package com.bravora.modulemain.listenner;

import com.bravora.modulemain.pojo.ViewCommand;

/**
 * Receives what a list helper asks its list screen to do.
 */
public interface ListViewListener {

    void onListViewCallback(ViewCommand command);
}
