/*
 * Declares the presenter and view contract for a system message list. The presenter checks whether
 * an eseeId is in the device list and requests a page of messages by size, refresh flag and type.
 * It also updates one message's read state and reports back through a ReadDataCallback. The view
 * gets each request result as a status, position, message list, search keyword and refresh flag.
 */
package com.bravora.modulemain.mvpdisplay.contact;

import com.bradelor.moduleperson.pojo.SystemMessageInfo;
import com.bravora.commonutils.mvpbase.IBasePresenter;
import com.bravora.commonutils.mvpbase.IBaseView;
import com.bravora.modulemain.mvpdisplay.presenter.X35SystemMessagePresenter;

import java.util.List;

public class X35SystemMessageContact {

    /**
     * Message type codes are strings, not ints, and "5" is skipped between the announcement and
     * device share codes.
     */
    public static final String PUSH_SYSTEM_MESSAGE_4G = "1";
    public static final String PUSH_SYSTEM_MESSAGE_CLOUD = "2";
    public static final String PUSH_SYSTEM_MESSAGE_AD = "3";
    public static final String PUSH_SYSTEM_MESSAGE_ANNOUNCEMENT = "4";
    public static final String DEVICE_SHARE = "6";

    /**
     * Status codes 1 to 5, separate from the string types above; both handleDataBase and
     * requestSysMessageResult take an int status.
     */
    public static final int GET_SYSTEM_MESSAGE = 1;
    public static final int NO_SYSTEM_MESSAGE = 2;
    public static final int REFRESH_FAIL_NETWORK = 3;
    public static final int NO_NETWORK = 4;
    public static final int ALL_LOADED_SYSTEM_MESSAGE = 5;

    public interface Presenter extends IBasePresenter<IView> {

        boolean isEseeidExistInDevList(String eseeId);

        void requestSysMessage(String eseeId, int page, int size, boolean refresh, String msgType);

        /**
         * Its callback type is nested in X35SystemMessagePresenter, so this contract imports that
         * presenter class.
         */
        void handleDataBase(SystemMessageInfo.DataBean.ListBean data, boolean read, int status, int position, X35SystemMessagePresenter.ReadDataCallback callback);

    }

    public interface IView extends IBaseView {

        void requestSysMessageResult(int status, int position, List<SystemMessageInfo.DataBean.ListBean> msgList, String searchKeyWord, boolean refresh);

    }
}
