/*
 * Contract for the message centre, whose presenter and view add nothing to the base MVP
 * interfaces.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;

public class X35MessageCentreContact {

    public interface Presenter extends IBasePresenter<IView> {
    }

    public interface IView extends IBaseView {
    }
}
