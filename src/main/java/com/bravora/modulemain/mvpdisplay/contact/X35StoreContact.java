/*
 * Contract for the store page: the presenter supplies the store URL, and the view adds nothing to
 * its base.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;

public class X35StoreContact {

    public interface Presenter extends IBasePresenter<IView> {

        String getStoreUrl();
    }

    public interface IView extends IBaseView {
    }
}
