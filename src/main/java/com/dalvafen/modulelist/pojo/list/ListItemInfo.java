package com.dalvafen.modulelist.pojo.list;

/**
 * One row of the device list; the view type selects the row layout.
 */
public class ListItemInfo {

    private int viewType;
    private boolean removing;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * A row marked while its delete request runs.
     */
    public boolean isRemoving() {
        return removing;
    }

    public void setRemoving(boolean removing) {
        this.removing = removing;
    }
}
