package com.bravora.modulemain.base;

import androidx.viewbinding.ViewBinding;

import com.bravora.commonutils.mvpbase.BaseMVPFragment;

/**
 * A page of the main list pager that the host's pull-to-refresh drives: the host hands the pull to
 * onRefresh, and the page reports the refresh state and its toolbar alpha back through the
 * callback.
 */
public abstract class BaseRefreshMVPFragment<VB extends ViewBinding> extends BaseMVPFragment<VB> {

    /**
     * Implemented by the host that owns the refresh layout and the toolbar.
     */
    public interface RefreshCallback {

        void refreshComplete();

        void showRefresh();

        void scrollChange(float alpha);
    }

    protected RefreshCallback mRefreshCallback;

    public void setRefreshCallback(RefreshCallback callback) {
        mRefreshCallback = callback;
    }

    /**
     * The user pulled to refresh while this page is shown.
     */
    public abstract void onRefresh();

    /**
     * The toolbar alpha that belongs to this page's scroll position.
     */
    public abstract float getAlpha();
}
