/*
 * Defines the constants and the two interfaces for the device list screen. The constants are ad
 * dialog types, list click types, cloud tip types and a web result code. Many presenter methods
 * take a DeviceWrapper and return a Bundle of parameters, and the view has methods taking such a
 * Bundle, paired by name: handleDevPlay with handlePlayDev, handleDevAlarm with handleAlarmDev,
 * handleCloudVideo with handleCloudVideoDev, handleGWChannelPair with handleGWChannelPairDev, and
 * handleDevShare with handleShareDev. Actions such as delete, password change and list refresh
 * have view methods carrying a success flag, such as handleDevDeleteResult,
 * handleDevPwdModifyResult and handleRefreshListData.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.dalvafen.bussiness.ad.IAD;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.pojo.cloud.ActivityDetailInfo;
import com.dalvafen.http.pojo.cloud.ActivityParticipateInfo;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.modulemain.dialog.RechargeCenterDialog;

import java.util.List;

public class X35DeviceListContact {


    //广告弹窗类型
    public static final int AD_DIALOG_TYPE_VIDEO = 1;
    /**
     * The three ad dialog types are 1 to 3; upLoadADDialogLog takes an int type beside the ad URL.
     */
    public static final int AD_DIALOG_TYPE_FREE = 2;
    public static final int AD_DIALOG_TYPE_4G = 3;

    //列表项点击类型
    public static final int TYPE_CLICK_CONTENT = 1;
    /**
     * Click types run from 1 to 38, each a distinct value, so one int handler can tell every kind
     * of click apart; a new type needs an unused value.
     */
    public static final int TYPE_CLICK_MORE = 2;
    public static final int TYPE_CLICK_CLOUD = 3;
    public static final int TYPE_CLICK_OFFLINE = 4;
    public static final int TYPE_CLICK_SHARE = 5;
    public static final int TYPE_CLICK_ALARM = 6;
    public static final int TYPE_CLICK_PLAYBACK = 7;
    public static final int TYPE_CLICK_SETTING = 8;
    public static final int TYPE_CLICK_VIDEO_SERVICE = 9;
    public static final int TYPE_CLICK_GW_ITEM_UNPAIR = 10;
    public static final int TYPE_CLICK_GW_ITEM_OFFLINE = 11;
    public static final int TYPE_CLICK_NVR_UPDATE_AGAIN = 12;
    public static final int TYPE_CLICK_CHARGE = 13;
    public static final int TYPE_CLICK_TFCARDEX = 14;
    public static final int TYPE_CLICK_SERVICE = 15;
    /**
     * The sequence jumps from 15 to 17; no constant here holds 16.
     */
    public static final int TYPE_CLICK_ONLINE_SERVICE = 17;
    public static final int TYPE_CLICK_TEACH = 18;
    public static final int TYPE_CLICK_ADD = 19;
    public static final int TYPE_SEARCH_CONTENT = 20;
    public static final int TYPE_CLICK_CLOUD_VIDEO = 21;
    public static final int TYPE_CLOSE_BANNER_AD = 22;
    public static final int TYPE_CLICK_RECHARGE_NUMBER = 23;
    public static final int TYPE_CLICK_4G_MANAGER = 24;
    public static final int TYPE_CLICK_4G_ON_TRAIL_RECHARGE = 25;
    public static final int TYPE_CLICK_BUY_CLOUD_DIALOG = 26;
    public static final int TYPE_CLICK_COULD_STATUS = 27;
    public static final int TYPE_CLICK_UN_KNOW_CARD = 28;
    public static final int TYPE_CLICK_FLOW_LAYOUT = 29;
    public static final int TYPE_CLICK_PACKAGE_EXPIRED = 30;
    public static final int TYPE_CLICK_CARD_STATE_EXCEPTION = 31;
    public static final int TYPE_CLICK_ARM = 32;
    public static final int TYPE_CLICK_LTE_EXPIRED = 33;
    public static final int TYPE_CLICK_LTE_TIP_UP_COMING = 34;
    public static final int TYPE_CLICK_LTE_DEV_REBOOT_OPERATE = 35;
    public static final int TYPE_CLICK_LTE_DEV_REBOOT_HELP = 36;
    public static final int TYPE_CLICK_AI_CLICK = 37;
    public static final int TYPE_CLICK_LTE_CLOUD_PLAYBACK = 38;

    //云服务提示类型
    public static final int TYPE_CLOUD_OPEN_REMIND = 0;
    /**
     * Cloud tip types are distinct ints from 0 to 10, starting at zero unlike the click types.
     */
    public static final int TYPE_CLOUD_CAN_BUY = 1;
    public static final int TYPE_CLOUD_EXPIRE_SOON = 2;
    public static final int TYPE_CLOUD_TRY_FREE = 3;
    public static final int TYPE_CLOUD_CREATE_SUCCESS = 4;
    public static final int TYPE_CLOUD_CREATE_FAILED = 5;
    public static final int TYPE_CLOUD_OPEN_SUCCESS = 6;
    public static final int TYPE_CLOUD_OPEN_FAILED = 7;
    public static final int TYPE_CLOUD_OPEN_CHANNEL_FAILED = 8;
    public static final int TYPE_CLOUD_BIND = 9;
    public static final int TYPE_CLOUD_OFFLINE_MERGE = 10;

    /**
     * An int in the space of Activity result codes that onActivityResult receives; it differs from
     * the platform's RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int WEBVIEW_RESULT_CODE = 550;


    public interface Presenter extends IBasePresenter<IView> {
        /**
         * Returns a boolean at once; the list itself reaches the view through
         * handleRefreshListData with an isSuccess flag, and finishRefresh and showRefresh drive
         * the refresh indicator.
         */
        boolean requestListData(int type);

        void setFromType(int fromType);

        /**
         * The checkBuyCloud flag is passed in with the device; the view side has
         * handleDevDeleteResult with a success flag and handleDevRemoveSuccess with the list
         * position.
         */
        void handleDeleteDev(DeviceWrapper devWrapper, boolean checkBuyCloud);

        void onNewIntent(Intent intent);

        void move2ListHeader(DeviceWrapper devWrapper);

        void getAdvertCustomize(List<DeviceWrapper> wrappers, boolean canShowPrompt);

        /**
         * There are two paths for a password change, one taking needDismiss; each has its own view
         * result, with only the server path carrying an errCode.
         */
        void handleModifyDevPwd(DeviceWrapper devWrapper, String dev_pwd, boolean needDismiss);

        void handleModifyPwdToServer(DeviceWrapper devWrapper, String dev_pwd);

        /**
         * The view has remindDevFirmwareUpdate and showDevFirmwareUpdateSuccess, both carrying a
         * version string.
         */
        void handleFirmwareUpdate(DeviceWrapper devWrapper, String code);

        void checkFirmwareUpdate(String devID);

        /**
         * The tamper alarm switch reports through the listener; enableTamperAlarm and
         * supportTamperAlarm answer synchronously.
         */
        void refreshDevTamperAlarmStatus(DeviceWrapper wrapper, boolean enable, CommandResultListener listener);

        void bindCloud2Dev(DeviceWrapper devWrapper, int days);

        /**
         * Unlike most handlers here, this returns an Intent rather than a Bundle.
         */
        Intent handleOnlineServices(DeviceWrapper wrapper);

        void checkUserIfBindEmail();

        void setFocus(boolean focus);

        void handleAttachList(DeviceWrapper devWrapper);

        void checkCloudMovement();

        Bundle handleCustomSwitchOnlineServices(DeviceWrapper devWrapper);

        void resetHadShowedExpirePromptDialog();

        boolean enableTamperAlarm(DeviceWrapper devWrapper);

        boolean supportTamperAlarm(DeviceWrapper devWrapper);

        boolean supportSetting(DeviceWrapper devWrapper);

        /**
         * The channel and preview flag travel with the device into the returned Bundle's builder,
         * and IView.handlePlayDev takes that kind of Bundle together with the device.
         */
        Bundle handleDevPlay(DeviceWrapper devWrapper, int channel, boolean preview);

        void handleCloudStatusClick(DeviceWrapper devWrapper);

        Bundle handleDevAlarm(DeviceWrapper devWrapper);

        Bundle handleCloudVideo(DeviceWrapper devWrapper, int channel);

        Bundle handleDevSetting(DeviceWrapper devWrapper);

        Bundle handleDevEdit(DeviceWrapper devWrapper);

        Bundle handleCloudService(DeviceWrapper devWrapper);

        /**
         * IView.handleSearchListData carries a content string beside the result list.
         */
        void searchDevWithContent(String content);//根据内容搜索设备

        Bundle handleGWChannelPair(DeviceWrapper wrapper, int channel);

        //Activity start for result method
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Needs an Activity and returns an IAD handle; isConfigLoadNativeBannerAd answers a
         * related yes/no question.
         */
        IAD loadNativeAd(Activity activity);//加载原生广告

        void loadSelfAd();

        void loadBottomSelfAd();

        void upLoadADDialogLog(DeviceWrapper devWrapper, String adUrl, int type);//上传广告窗日志

        Bundle handleSelfAd(ADInfo adInfo, ADInfo.DataBean data);

        /**
         * Takes the FrameLayout that is to hold the ad.
         */
        void loadBottomFloatAd(FrameLayout parent);

        /**
         * The check is made per list position.
         */
        boolean canShowBottomSelfBannerAd(int position);

        Bundle handleDevOffline(DeviceWrapper devWrapper);

        Bundle handleOpenDevCloud(DeviceWrapper devWrapper, int freeCloudLength);

        Bundle handleDevBuyCloud(DeviceWrapper devWrapper, int cloudTypeCode);

        Bundle handleLteRecharge(DeviceWrapper wrapper);

        Bundle handleDevCloudBind(DeviceWrapper devWrapper);

        Bundle handleDevCloudRenewal(DeviceWrapper devWrapper, int whichPlace);

        Bundle handleDevVideoService(DeviceWrapper devWrapper);

        Bundle handleDevTfCardRepair(DeviceWrapper devWrapper);

        void cancelAlarm();

        Bundle handleDevShare(DeviceWrapper devWrapper);

        Bundle handleDevShareManager(DeviceWrapper devWrapper);

        /**
         * Returns items for RechargeCenterDialog rather than a Bundle.
         */
        List<RechargeCenterDialog.ItemInfo> handleDevRechargeNumber(DeviceWrapper devWrapper);

        /**
         * Takes a boxed Boolean, so null can be passed here, unlike the primitive boolean in
         * refreshDevTamperAlarmStatus.
         */
        void refreshDevPushStatus(DeviceWrapper wrapper, Boolean enable, CommandResultListener listener);

        boolean supportEdit(DeviceWrapper devWrapper);

        boolean supportAlarmPush(DeviceWrapper wrapper);

        /**
         * Shares its leading arguments with uploadRenewalRemindLog; uiType matches the uiType that
         * IView.remindCloudExpireSoon receives.
         */
        void markShowCloudExpireSoonNoMore(DeviceWrapper devWrapper, int uiType, boolean isExpire, boolean hasShowTipDialog, String cloudId);

        void uploadRenewalRemindLog(DeviceWrapper devWrapper, int uiType, boolean isExpire, boolean hasShowTipDialog, int cloudType, String cloudId, String action);

        boolean isDevBindCloud(DeviceWrapper devWrapper);

        void updateDeviceListUnreadCount();

        void updateUnreadCountUi();

        boolean isConfigLoadNativeBannerAd();

        boolean supportShareManager(DeviceWrapper devWrapper);

        /**
         * IView.showNewDeviceAdCloudResult and showBatteryCloudResult both carry a GoodsInfo with
         * their success flag.
         */
        void bindPromotionCloud2Dev(DeviceWrapper wrapper, GoodsInfo goodsInfo);

        void bindPromotionAdCloudDev(DeviceWrapper wrapper);

    }

    /**
     * Implemented by the list screen; many methods here take a DeviceWrapper so the view can act
     * on one item.
     */
    public interface IView extends IBaseView {

        void refreshItem(DeviceWrapper devWrapper);

        /**
         * List changes are reported by position, plus an isEmpty flag when a device is added.
         */
        void handleDeviceAddSuccess(int position, boolean isEmpty);

        void handleDevRemoveSuccess(int position);

        void handlePlayDev(Bundle params, DeviceWrapper wrapper);

        void handleAlarmDev(Bundle params);

        void handleCloudVideoDev(Bundle params, DeviceWrapper wrapper);

        void handleRefreshListData(List<DeviceWrapper> listData, boolean isSuccess);

        void handleSearchListData(List<DeviceWrapper> listData, String content);//处理搜索返回的数据

        void channelNotSupportPairOnline();

        void handleGWChannelPairDev(Bundle params);

        void handleDevDeleteResult(boolean success);

        void handleDevPwdModifyResult(boolean success);

        void handleModifyPwdToServerResult(boolean success, DeviceWrapper devWrapper, int errCode);

        void finishRefresh();

        void showBlackWhiteToast(int permissionType);

        void devNeedToSetPwd(DeviceWrapper devWrapper);

        void shouldInputNewPwdForDev(DeviceWrapper devWrapper);

        void showDevPwdIncorrect(DeviceWrapper devWrapper);

        void remindDevPwdEmpty(DeviceWrapper devWrapper, boolean needDismiss);

        void remindDevFirmwareUpdate(DeviceWrapper devWrapper, String version);

        void showLoginAccount();

        void showConnectWifiWithSsid(String ssid);

        void handleP2PServerErr(boolean wusTokenOverdue);

        void remindCloudMessage(DeviceWrapper wrapper, int status, int cloudType);

        /**
         * The bought-days, paid-time and account values arrive as Strings rather than numbers.
         */
        void remindCloudExpireSoon(DeviceWrapper wrapper, int uiType, boolean isForcePrompt, int cloudType,
                                   boolean canShowPrompt, String hadBoughtDays, String hadPaidTime, String accountId);

        void showBindEmailDialog();

        void showDevFirmwareUpdateSuccess(String version);

        void showRefresh(boolean refreshing);

        void showCloudBuyResult(String devID, boolean success);

        void show4GDeviceQrCode(Bundle qrCodeParams);

        void showBindTmallCat();

        void handleShareDev(Bundle params);

        /**
         * The duration is passed as a long number of hours.
         */
        void handleShareMessage(String deviceId, int sharePermission, String code, String message, boolean showWarning, long hours);

        void showModifyPasswordDialog(DeviceWrapper devWrapper);

        void showDevUsingOtherLTECard(String devID);

        void showDevOffline(String devID);

        /**
         * Expiry is given both as a day count and as a time string, plus whether a prompt dialog
         * has already been shown.
         */
        void showLteServiceExpire(DeviceWrapper devWrapper, boolean isExpired, int expiredDays, String expiredTime, boolean hasShowPromptDialog);

        void showLteCardException(DeviceWrapper devWrapper);

        void remindLTEMessage(DeviceWrapper wrapper, boolean isRemind);

        void move2ListHearerFailed();

        void handleRetryConnectAfter(DeviceWrapper devwrapper);

        void showCloudExpired(DeviceWrapper wrapper, int status, int cloudType);

        void showAlarmTips(DeviceWrapper wrapper);

        void showDeviceAdCloudResult(DeviceWrapper wrapper, boolean success, ActivityParticipateInfo activityParticipateInfo);

        void handleLoadSelfAdResult(ADInfo adInfo, String title, int cloudId);

        void showBatteryCloudResult(DeviceWrapper wrapper, boolean success, GoodsInfo goodsInfo);

        void showDevPortNotSupportSetting(String devID);

        void remindDevCanTryAdCloud(DeviceWrapper devWrapper,ActivityDetailInfo activityDetailInfo);

        void remindDevCanTryCloud(DeviceWrapper devWrapper, GoodsInfo goodsInfo);

        void showNewDeviceAdCloudResult(DeviceWrapper wrapper, boolean success, GoodsInfo goodsInfo);

        void showOnTrialInfoDialog(DeviceWrapper device, String title, String content);

        void showAdvertCustomizePrompt(LoginUserInfo.AdvUrlClass advUrl, String code);

        /**
         * The two booleans choose the native bottom banner and the title.
         */
        void startBrowserWithIntent(Uri uri, boolean showNativeBottomBanner, boolean showTitle);

        void openMinProgram(LTEAPI lteapi, Bundle params);

        void showAlertMessage(int showWarning);

        /**
         * Same int as showAlertMessage, plus an image resource id.
         */
        void showAlertMessageWithImage(int showWarning,int imgResource);
    }
}
