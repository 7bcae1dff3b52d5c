/*
 * Declares the presenter and view contract for the main screen. The presenter reports the
 * cloud/IoT tab status and supported entries, and builds bundles and strings for store, ad and URL
 * handling. The view switches the cloud tab, opens a browser, and shows the unread count and the
 * login account.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;

public class X35MainContact {

    /**
     * Tab status codes: -2 and -1 lie below the three real tabs, whose values 0, 1 and 2 match the
     * codes noted on changeCloudTab.
     */
    public static final int TAB_STATUS_NONE = -2;
    public static final int TAB_STATUS_UNKNOWN = -1;
    public static final int TAB_STATUS_SERVICE = 0;
    public static final int TAB_STATUS_CLOUD = 1;
    public static final int TAB_STATUS_IOT = 2;

    public interface Presenter extends IBasePresenter<IView> {
        int getCloudIotTabStatus();
        Bundle handleCloudStore();
        void serArgument(Bundle arguments);
        Bundle handleAdSkip(Intent intent);
        String handleBelongStoreUrl();
        String getExistApkRout();
        /**
         * Takes the Activity together with its saved state, so it can be called from the
         * activity's creation path.
         */
        void onActivityCreated(Activity activity, Bundle savedInstanceState);

        boolean supportCloudStore();
        boolean supportIOT4G();
        boolean supportCustomStore();
        boolean supportContactUS();
        boolean supportDemoCenter();
        boolean supportPhoto();
        boolean supportCustomerStore();

        void uploadEnterCloudPlotingPage(int entry);
    }

    public interface IView extends IBaseView {
        void changeCloudTab(int params); // 0服务选项卡，1是cloud，2iot

        void startBrowserWithIntent(Uri uri);

        void handleUnreadMessage(int count);

        void showLoginAccount();

        void cloudSupportChange(boolean supportCloudStore);
    }
}
