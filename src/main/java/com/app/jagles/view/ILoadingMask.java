package com.app.jagles.view;

/**
 * A view laid over the video that shows loading per screen.
 */
public interface ILoadingMask {
    void showLoading(int index);

    void hideLoading(int index);

    boolean isLoadingShow(int index);

    void setSplit(int split, int channel);

    void setPage(int page);
}
