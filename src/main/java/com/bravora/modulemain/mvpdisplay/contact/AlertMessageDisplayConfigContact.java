/*
 * Declares the view and presenter contract for an alert-message screen that renders video through
 * a GL surface and pages through alert messages. Setup is split into configBeforeSurfaceCreate and
 * configAfterSurfaceCreate, where the second receives a RenderPipe once the surface is available.
 * Message pages are requested with paging and device filters, and their results are delivered to a
 * RequestCallback. The view also exposes tips for trial packages, missing playback permission and
 * empty message lists. Many presenter queries return flags about cloud, AI and trial purchases
 * that the view can use to choose prompts.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.os.Bundle;

import com.app.jagles.view.GLTextureView;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.dalvafen.http.pojo.message.AlertMessageList;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.base.RequestCallback;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.modulemain.pojo.FilterTypeInfo;

import java.util.List;

public class AlertMessageDisplayConfigContact {
    public interface IView extends IBaseView {

        GLSurfaceViewOrg getGLSurfaceView();

        /**
         * Returns null by default, so views that render only through GLSurfaceViewOrg need not
         * override it, and callers must be ready for null.
         */
        default GLTextureView getGLTextureView() {
            return null;
        }

        void setDisplayAspect(float aspect);

        void showSettingEntry(boolean show);

        void showTitle(String title);

        /**
         * Result, paging state and list are passed together, so the view can tell a failed request
         * apart from an empty page and decide whether to allow loading more.
         */
        void showAlertMessageListResult(boolean result,
                                        boolean hasMore,
                                        AlertMessageList messageList);

        void showIOTOnTrialTips(DeviceWrapper device, int channel, String salePrice);

        void hideIOTOnTrialTips(DeviceWrapper device, int channel, boolean checkOnly);

        void showNoPlaybackPermission();

        void openMiniProgram(LTEAPI plugin, Bundle bundle);

        void showNoMessageHelpTips(boolean show);
    }

    public interface Presenter extends IBasePresenter<IView> {

        void setArguments(Bundle arguments);

        void configBeforeSurfaceCreate();

        void configAfterSurfaceCreate(RenderPipe renderPipe);

        void selectChannel(int channel);

        /**
         * The supported ratios are varargs and may be passed empty; currentType selects among the
         * display modes.
         */
        void configDisplayAspect(int currentType, float... supportedRatio);

        void onDeviceChange(int channel);

        boolean supportCloud();

        boolean hasBoughtAIPackageToday();

        boolean shouldPromptBuyAIService();

        boolean shouldPromptBuyCloud();

        /**
         * Takes the load direction, page index and page size together with the device uids and
         * channel list to filter by. The outcome goes to the callback instead of being returned.
         */
        void requestAlertMessageList(boolean isLoadMore, int loadDirection, int pageIndex,
                                     int pageCount, String[] uids, List<Integer> channels,
                                     RequestCallback<AlertMessageList> callback);

        /**
         * The position ties the loaded picture back to its row in the message list.
         */
        void loadPicture(String url, int position);

        void switchFullScreen();

        void readMessage(AlertMessageInfo messageInfo);

        void analyseMsgInfo(List<AlertMessageInfo> messageInfos);

        List<FilterTypeInfo> getFilterTypeList();

        // 设置报警
        void goSetting(boolean haveVideo);

        void goCloudStore(String source);

        void goCallSetting();

        // 查询设备IOT试用信息
        void checkIOTOnTrialInfo();

        int getIOTOnTrialCanUseTime();

        int getIOTOnTrialPlayOnce();

        Bundle handleIOTRecharge();

        void gotoCompleteVideo(int type, boolean canBuyCloud, int time);

        int getCloudRecordMaxDuration();

        int getTFCardRecordMaxDuration();

        void handleBatteryBusyStatus(boolean showOrHide);

        void showCloudStoreDialog();

        void gotoTfCardSetting();

        boolean checkTodayShouldShowBuyCloudTips(int status);

        DeviceWrapper getSelectDevice();

        void uploadANSPlayBackLog(boolean isCharge, int code);

        boolean haveDeviceVideoControlPermission();

        void uploadAlarmPlaybackCloudShowLog(int status);

        boolean shouldShowCompleteVideoWhenBuyCloud();

        void uploadClickAlarmPlaybackCloudLog(String position, int status);

        boolean isAIPackageIsService();

        boolean isIOTOnTrialPackage(boolean hasIOTOnTrial);

        void uploadANSPlayPlotLog();

        boolean shouldShowOneKeyCallGuideTips();

        boolean isKeepHDStyle();

        boolean isLteCardStateException();

        boolean isNoSharePermissionDev(DeviceWrapper selectDevice);

        boolean isUsingOtherCard();

        void goAIStore(String source);

        void handleNoMessage();

        int getTimezoneOffset();

        int getMaxCheckDay();
    }
}
