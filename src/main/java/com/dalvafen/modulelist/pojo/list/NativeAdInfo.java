/*
 * Native ad row of the device list. The constructor fixes the view type at 13, and the row keeps
 * the loaded ad, the view it is shown in, that view's layout parameters, an item index and a
 * force-load flag, all stored as given.
 */
package com.dalvafen.modulelist.pojo.list;

import android.view.View;
import android.widget.FrameLayout;

import com.dalvafen.bussiness.ad.IAD;

/**
 * Native ad row of the device list (view type 13): the loaded ad and the view it was shown in.
 */
public class NativeAdInfo extends ListItemInfo {

    /**
     * Null until setAd is called; this class does not load, show or release the ad.
     */
    private IAD ad;
    private View view;
    /**
     * Layout parameters used with the stored view, kept as they were passed in.
     */
    private FrameLayout.LayoutParams layoutParams;
    private int itemIndex;
    private boolean forceLoad;

    public NativeAdInfo() {
        // View type 13 lets the list treat this row as a native ad without a separate call.
        setViewType(13);
    }

    public IAD getAd() {
        return ad;
    }

    public void setAd(IAD ad) {
        this.ad = ad;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public boolean isForceLoad() {
        return forceLoad;
    }

    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }
}
