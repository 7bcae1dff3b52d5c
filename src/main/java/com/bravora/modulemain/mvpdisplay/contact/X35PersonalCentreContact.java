/*
 * Declares the presenter and view contract for the personal centre page, plus int keys for its
 * entries. The presenter checks for app upgrades, starts or cancels the download, supplies the
 * install intent, fetches the customer feedback reply status and answers feature support queries.
 * The view receives each version outcome: new version found, check failed, already newest,
 * download percent, ready to install, or download failed. It also receives unread counts. A
 * showTip flag appears on both sides of the version flow.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.content.Intent;

import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;

public class X35PersonalCentreContact {

    /**
     * Entry keys run from 0 to 9 and continue from 14 to 28 below; the version states take 10 to
     * 13, so all 29 values stay distinct.
     */
    public static final int KEY_PERSON_INFO = 0;
    public static final int KEY_QR_CODE = 1;
    public static final int KEY_CLOUD = 2;
    public static final int KEY_SETTING = 3;
    public static final int KEY_SYS_MESSAGE = 4;
    public static final int KEY_DEMO = 5;
    public static final int KEY_PIC_VID = 6;
    public static final int KEY_SHARE = 7;
    public static final int KEY_HELP_CENTRE = 8;
    public static final int KEY_PERMISSION = 9;

    /**
     * Version states for the upgrade entry, placed in the gap between the two runs of entry keys.
     */
    public static final int KEY_VERSION_NONE = 10;
    public static final int KEY_VERSION_UPGRADE = 11;
    public static final int KEY_VERSION_DOWNLOAD = 12;
    public static final int KEY_VERSION_CANCEL = 13;

    public static final int KEY_PRIVACY = 14;
    public static final int KEY_MY_ORDER = 15;
    public static final int KEY_STORE = 16;
    public static final int KEY_HOME = 17;
    public static final int KEY_CUSTOMER_SUPPORT = 18;
    public static final int KEY_FREE_GIFT_OR_WARRANTY = 19;
    public static final int KEY_DATA_PLAN_4G = 20;
    public static final int KEY_CLOUD_CODE_ACTIVATION = 21;
    public static final int KEY_PERSONAL_INFO_COLLECTION_LIST = 22;
    public static final int KEY_THIRD_PARTY_SHARED_INFO_LIST = 23;
    public static final int KEY_CLOUD_STORE = 24;
    public static final int KEY_AI_WARNING = 25;
    public static final int KEY_IOT_STORE = 26;
    public static final int KEY_IOT_CLOUD_STORE = 27;
    public static final int KEY_CONFIG_APN = 28;

    public interface Presenter extends IBasePresenter<IView> {
        /**
         * showTip also appears on hasNewVersionCanDownload, newVersionIsReadyInstall and
         * downloadNewVersionFailed in the view.
         */
        void checkVersionUpgrade(boolean showTip);
        boolean cancelDownloadNewVersion();
        /**
         * Start and cancel both return booleans; download progress reaches the view as a percent
         * through versionDownloadProgress.
         */
        boolean startDownloadNewVersion();
        boolean showNotificationWithDownload();
        void setFocus(boolean focus);
        Intent getInstallAPKIntent();
        boolean checkShouldLogin();
        void getCustomerFeedbackReplyStatus();

        boolean supportPhoto();
        boolean supportCloudEntry();
        boolean supportDemoCenter();
        /**
         * Takes an iot flag, so a single query covers both the plain cloud store and the IoT store
         * entries.
         */
        boolean supportCloudStore(boolean iot);
        boolean supportOnlineKf();
        boolean shouldGotoStore();
    }

    public interface IView extends IBaseView {
        void hasNewVersionCanDownload(LoginUserInfo info, boolean showTip);
        void checkVersionFailed(String error);
        void versionAlreadyNewly();
        void versionDownloadProgress(int percent);
        /**
         * Passes the downloaded file path together with showTip and a delay flag.
         */
        void newVersionIsReadyInstall(String path, boolean showTip, boolean delay);

        void downloadNewVersionFailed(boolean showTip);
        void setCustomerFeedbackReplyStatus(boolean readStatus);
        void handleUnreadMessage(int count);

        void cloudSupportChange(boolean b);
    }
}
