/*
 * Defines the shared constants and the two interfaces for the alert-message list. The presenter
 * requests messages by scope, day and channel, marks one or all as read and reports back through a
 * RequestCallback. It also answers yes/no questions about AI service and share permission per
 * device. The view receives message pages, unread counts, day-tab dots and device password
 * prompts. The three LOAD_DATA_TYPE strings tag how a load was started.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import android.os.Bundle;

import com.dalvafen.http.pojo.message.AlertMessageList;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.base.RequestCallback;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;

import java.util.List;

public class X35AlertMessageContact {

    /**
     * These are Strings, so tags must be compared with equals, not ==, unless the same constant
     * object is passed around.
     */
    public static final String LOAD_DATA_TYPE_LOADMORE = "load_more";
    public static final String LOAD_DATA_TYPE_REFRESH = "refresh";
    public static final String LOAD_DATA_TYPE_OTHER = "other";

    public interface IView extends IBaseView {

        /**
         * The abstract modifier is already implied for interface methods, so these behave like the
         * unmarked ones below.
         */
        abstract void updateDayTabDot(int[] index);

        abstract void updateUnreadCount(int count);

        /**
         * Both failure and arrival carry isFirst, letting the view treat the first load
         * differently from later ones.
         */
        abstract void requestFailed(boolean isFirst);

        abstract void messageArrived(List<AlertMessageList> messages, boolean isFirst,int canShowTime);

        abstract void deviceListEmpty();

        abstract void receiveDevStatusChange(DeviceWrapper wrapper);

        void shouldInputNewPwdForDev(DeviceWrapper devWrapper);

        void showDevPwdIncorrect(DeviceWrapper devWrapper);

    }

    public interface Presenter extends IBasePresenter<IView> {

        void requestDevCacheMessage(String[] scope, int day, int channelIndex);

        /**
         * The final on durationSecond does not bind implementations, since final on an interface
         * parameter has no effect outside that declaration.
         */
        void requestDevMessage(String prefix, String[] scope, int day, int channelIndex, final int durationSecond);

        /**
         * The outcome comes back through the callback, typed on the same message object that was
         * passed in.
         */
        void readMessage(AlertMessageList messageList, int channelIndex, RequestCallback<AlertMessageList> callback);

        void readAllMessage(List<AlertMessageList> messageList,  RequestCallback<List<AlertMessageList>> callback);

        void requestMsgDot();

        boolean requestTimeAllow(int timeType);

        void handleModifyPwdToServer(DeviceWrapper deviceWrapper, String pwd);

        List<String> getAllSupportDevID();

        /**
         * The channelId is passed in beside the message to build the Bundle.
         */
        Bundle getBundle(AlertMessageList message,int channelId);

        boolean hasAIServiceDeviceDeviceOnlyOne();

        boolean hasAIServiceDevice();

        boolean hasPromptBuyAIServiceDeviceOnlyOne();

        boolean hasPromptBuyAIServiceDevice();

        boolean hasBoughtAIPackageToday();

        boolean isAIPackageIsService(String devId);

        /**
         * 是否应该展示 时间tab流量按钮旁边的Ai批示
         */
        boolean shouldShowAIIconInDateIndicator();

        boolean isNoSharePermissionDev(String devId);

    }
}
