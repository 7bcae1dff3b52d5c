/*
 * Declares the view and presenter contract for a per-device cloud storage service screen. The
 * presenter checks cloud status and rebinding, binds or unbinds the service, manages channel
 * selection, and builds order and store bundles. The view reports these outcomes back, including
 * device connection state (connecting, connected, auth failed, connect failed), channel
 * configuration, and migration or no-cloud dialogs. The view also supplies the
 * CloudServicesLogCollector used for logging.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.app.Activity;
import android.os.Bundle;

import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.modulemain.helper.log.CloudServicesLogCollector;
import com.bravora.modulemain.pojo.GetUserContractInfo;

import java.util.List;

public class CloudServiceContact {
    public interface IView extends IBaseView {

        void dismissLoading();

        void showDeviceInfo(String productFull, int homeIndex, int wifiStatus);

        void showCloudUploadStatus(boolean upload);

        void showCloudInterval(long startDate, long endDate);

        void showCloudInfo(String type,
                           int day,
                           int leftDay,
                           int days,
                           int cardStatus,
                           boolean xzShowCloud);

        void showUnbindCloudResult(boolean success);

        void showBindCloudResult(boolean success, boolean sdCard);

        void showLoadDataFailed();

        void onCancelAutoRenewResult(boolean result, int code);

        void showDeviceConnected();

        void showDeviceAuthFailed();

        void showDeviceConnectFailed();

        void showDeviceConnecting();

        void showGuidance();

        /**
         * Carries the ability value, the chosen channel index and a per-channel offline-state
         * list, so the view can draw the channel options without querying the presenter.
         */
        void showChannelConfig(int cSpecialCloudAbility, int channelIndex, List<Integer> offlineState);

        void showMigrationDialog(DeviceWrapper wrapper, int status);

        void showNoCloudDialog(int status);

        CloudServicesLogCollector getLogger();

    }

    public interface Presenter extends IBasePresenter<IView> {

        void setArguments(Bundle bundle);

        /**
         * The default body does nothing, so unless it is overridden the view's
         * onCancelAutoRenewResult is never triggered by this call.
         */
        default void cancelAutoRenew(GetUserContractInfo.UserContractItem contractItem) {

        }

        void checkCloudRebind();

        void checkCloudStatus();

        void bindCloudService();

        void unbindCloudService();

        void configChannelOption();

        void selectChannel(int index);

        int getCurrentConfigChannel();

        GetUserContractInfo.UserContractItem devHasCloudContract();

        Bundle getCloudOrderBundle();
        // 进入云存储购买页
        void goCloudStoreWithGoodsId(String source, Activity activity, int requestCode);

        Bundle getCloudStoreBundle();
    }
}
