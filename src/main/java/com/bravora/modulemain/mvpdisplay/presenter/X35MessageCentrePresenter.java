package com.bravora.modulemain.mvpdisplay.presenter;

import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.modulemain.mvpdisplay.contact.X35MessageCentreContact;

/**
 * The message centre's own screen asks nothing of its presenter; its pages have their own.
 */
public class X35MessageCentrePresenter extends BasePresenter<X35MessageCentreContact.IView> implements X35MessageCentreContact.Presenter {

    @Override
    protected void init() {
    }
}
