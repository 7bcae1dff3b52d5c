/*
 * Declares the contract between the message-centre view and its presenter, with no behaviour of
 * its own. IView lists what the presenter pushes to the screen: WeChat binding state, battery
 * level, paged alert-message results, device-password prompts, low-power tips, the title and the
 * day-tab dots. Presenter is an IBasePresenter typed to that IView and lists the loads, queries
 * and navigation the screen can ask for.
 */
package com.bravora.modulemain.feature.binocular.mvpdisplay.contact;

import android.os.Bundle;

import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.dalvafen.http.pojo.message.AlertMessageList;
import com.dalvafen.http.pojo.user.BindDataInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.modulemain.pojo.FilterTypeInfo;

import java.util.List;

public class X35BinocularMessageCentreContact {

    public interface IView extends IBaseView {

        void onWechatBindResult(boolean bind, int errorCode);

        void updateBatteryInfo(int battery);

        /**
         * The page result is delivered together with two flags, whether it is the first page and
         * whether another page follows.
         */
        void showAlertMessageListResult(boolean isLoadFirstPage, boolean hasNext, AlertMessageList st);

        void showWechatTips(BindDataInfo bindDataInfo);

        void shouldInputNewPwdForDev(DeviceWrapper deviceWrapper);

        void showDevPwdIncorrect(DeviceWrapper deviceWrapper);

        void showLowPowerTips();

        void showSettingEntry(boolean show);

        void showTitle(String title);

        void updateDayTabDot(int[] daysOfDot);
    }

    public interface Presenter extends IBasePresenter<IView> {
        void getBatteryInfo();
        void setArguments(Bundle arguments);

        /**
         * Paging is expressed by pageIndex and pageSize, and filtering by date, the device id
         * array and the list of checked items.
         */
        void requestAlertMessageList(boolean isCloud, int pageIndex, int pageSize, int date, String[] devIds, List<Integer> mCheckedItemList);

        void bindWechat();

        void getWechatUserInfo();

        void getWechatBindStatus();

        void goAlertMessageDisplay(AlertMessageInfo alertMessageInfo, AlertMessageList st, List<FilterTypeInfo> filterTypeInfos);

        void goCloudStore();

        /**
         * These boolean methods answer synchronously, unlike the void requests whose results come
         * back through IView.
         */
        boolean shouldPromptBuyCloud();

        void goLive();

        void goSetting();

        DeviceWrapper getSelectDevice();

        boolean isNoSharePermissionDev();

        void handleModifyPwdToServer(DeviceWrapper deviceWrapper, String newPassword);

        boolean isPayService();

        void checkDateDotMark();

        void readMessage(AlertMessageInfo alertMessage);
    }
}
