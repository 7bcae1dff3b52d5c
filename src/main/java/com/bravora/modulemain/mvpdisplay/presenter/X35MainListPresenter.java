package com.bravora.modulemain.mvpdisplay.presenter;

import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.modulemain.mvpdisplay.contact.X35MainListContact;

/**
 * The list page: the first-run guide flag, and whether the group tab is offered: the groups are
 * kept with the account (or, in the local mode, on the phone), so the tab is always there.
 */
public class X35MainListPresenter extends BasePresenter<X35MainListContact.IView> implements X35MainListContact.Presenter {

    @Override
    protected void init() {
    }

    @Override
    public boolean shouldShowNewGuide() {
        return HabitCache.shouldShowNewVersionGuide();
    }

    @Override
    public void toggleShowNewGuideStatus(boolean show) {
        HabitCache.setShowVersionNewGuide(show);
    }

    @Override
    public boolean supportGroup() {
        return true;
    }
}
