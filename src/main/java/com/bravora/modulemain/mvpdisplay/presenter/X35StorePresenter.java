/*
 * Reads the store address from the brand configuration, returning "" rather than null when the
 * manager, JAMe, the WooCloud style or its URL is missing.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.modulemain.mvpdisplay.contact.X35StoreContact;

/**
 * The store tab: the brand's store address from its configuration ("" when it names none).
 */
public class X35StorePresenter extends BasePresenter<X35StoreContact.IView> implements X35StoreContact.Presenter {

    @Override
    protected void init() {
    }

    @Override
    public String getStoreUrl() {
        // initManager is not called here, so until something else has created the static manager
        // the result is "".
        JAMe jaMe = JAODMManager.mJAODMManager != null ? JAODMManager.mJAODMManager.getJaMe() : null;
        if (jaMe == null || jaMe.getWooCloudStyle() == null || jaMe.getWooCloudStyle().getStoreUrl() == null) {
            return "";
        }
        return jaMe.getWooCloudStyle().getStoreUrl();
    }
}
