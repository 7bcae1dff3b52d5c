/*
 * Contract for the main list: the presenter decides on the new-user guide and group support, and
 * the view opens a URI in a browser.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.net.Uri;

import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;

public class X35MainListContact {

    public interface Presenter extends IBasePresenter<IView> {

        boolean shouldShowNewGuide();

        void toggleShowNewGuideStatus(boolean show);

        boolean supportGroup();
    }

    public interface IView extends IBaseView {

        void startBrowserWithIntent(Uri uri);
    }
}
