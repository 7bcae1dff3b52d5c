/*
 * Defines the interfaces for the alert thumbnail gallery: a presenter whose one operation saves a
 * thumbnail, an empty view, and a separate IActionView, not based on IBaseView, whose data
 * requests take a Boolean consumer and return a boolean.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.content.Context;

import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.commonutils.utils.Opt;

public class X35AlertThumbGalleryContact {

    public interface IView extends IBaseView {

    }

    public interface Presenter extends IBasePresenter<IView> {
        /**
         * Takes a Context beside the message info; the parameter is named fileTime but is typed
         * AlertMessageInfo.
         */
        abstract void saveThumbFile(Context context, AlertMessageInfo fileTime);
    }

    public interface IActionView {
        /**
         * Returns a boolean at once and also takes a consumer typed on Boolean for a later result.
         */
        boolean thumbFragmentRequestMoreData(Opt.Consumer<Boolean> consumer);

        boolean thumbFragmentRefreshData(Opt.Consumer<Boolean> consumer);

        boolean thumbFragmentCheckSDPermission();
        void thumbFragmentClickClose();
    }
}
