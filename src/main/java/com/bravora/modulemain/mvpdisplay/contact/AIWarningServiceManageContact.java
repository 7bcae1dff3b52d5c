/*
 * Declares the view and presenter contract for a screen that manages an AI service for a device.
 * The presenter configures and selects channels, queries remote and device AI service status, and
 * builds bundles for order and store pages. The view receives the service interval, service info,
 * device info, load failure and auto-renew cancel results.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.app.Activity;
import android.os.Bundle;

import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.modulemain.pojo.GetUserContractInfo;

public class AIWarningServiceManageContact {
    public interface IView extends IBaseView {

        void showAIServiceInterval(long startDate, long endDate);

        void showAIServiceInfo(String date, int aiDays, int serviceStatus, boolean xzObs);

        void showDeviceInfo(String deviceName, int channelCount, int xzShowChannel);

        void showLoadDataFailed();

        void onCancelAutoRenewResult(boolean result, int code);

        void dismissLoading();
    }

    public interface Presenter extends IBasePresenter<IView> {

        void setArguments(Bundle bundle);

        void configChannelOption();

        void selectChannel(int index);

        int getCurrentConfigChannel();

        // 查询AI服务远程状态
        void getAIServiceRemoteStatus();

        // 查询设备AI服务
        void checkAIServiceStatus();

        GetUserContractInfo.UserContractItem devHasAIServiceContract();

        /**
         * The default body does nothing, so a presenter that does not override it never produces
         * an onCancelAutoRenewResult from this call.
         */
        default void cancelAutoRenew(GetUserContractInfo.UserContractItem contractItem){

        }

        Bundle getAIServiceOrderBundle();
        // 进入AI服务购买页
        void goAIStore(String source, Activity activity, int requestCode);

        Bundle getAIStoreBundle();
    }
}
