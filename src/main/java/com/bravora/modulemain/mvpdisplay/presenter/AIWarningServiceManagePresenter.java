/*
 * Drives a screen that shows and manages the AI warning service of one device channel.
 * setArguments must run first: it finds the device by uid and sets the channel, and most other
 * methods read that state without checking it again. checkAIServiceStatus reads the package
 * helper's local data and posts view updates on the main thread. getAIServiceRemoteStatus
 * refreshes packages, then contracts, then calls checkAIServiceStatus. cancelAutoRenew stops an
 * auto-renew contract and reports the outcome to the view.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.stat.EventOperationDefine;
import com.dalvafen.http.log.stat.EventSourceDefine;
import com.dalvafen.http.log.stat.NewAliStatLog;
import com.dalvafen.modulelist.helper.wrapper.AIPackageListHelper;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.AIPackageInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.ReportSLSDeviceParamUtils;
import com.bravora.commonutils.base.CommonCallBack;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.modulemain.helper.UserContractHelper;
import com.bravora.modulemain.mvpdisplay.contact.AIWarningServiceManageContact;
import com.bravora.modulemain.pojo.ApplyStopContractResp;
import com.bravora.modulemain.pojo.GetUserContactResp;
import com.bravora.modulemain.pojo.GetUserContractInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AIWarningServiceManagePresenter extends BasePresenter<AIWarningServiceManageContact.IView> implements AIWarningServiceManageContact.Presenter {

    private static final String TAG = "AIWarningServiceManagePresenter";

    /**
     * Bound to the main looper so view updates from network callbacks run on the UI thread;
     * onDetach clears it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private DeviceWrapper mWrapper;
    private MonitorDevice mDevice;
    private MonitorCamera mCamera;
    private int mChannel;
    /**
     * Set in setArguments and used by getAIServiceRemoteStatus and the click log;
     * checkAIServiceStatus fetches its own copy from the wrapper.
     */
    AIPackageListHelper aiPackageListHelper;

    /**
     * Package in use on the current channel, or null when none. It is cleared on every channel
     * change, filled by checkAIServiceStatus, and gates uploadClickExpendServiceLogger.
     */
    private AIPackageInfo mAIPackageInfo;

    @Override
    public void setArguments(Bundle bundle) {
        // The same "uid_key" and "channel" keys are written by getAIServiceOrderBundle and
        // getAIStoreBundle.
        String uid = bundle.getString("uid_key");
        int channel = bundle.getInt("channel");

        mWrapper = DeviceListManager.getDefault().findDevice(uid);
        // For an unknown uid, mWrapper, mDevice and aiPackageListHelper stay null and no channel
        // is selected; init and devHasAIServiceContract check for this.
        if(mWrapper == null){
            return;
        }
        mDevice = mWrapper.getDevice();
        aiPackageListHelper = mWrapper.getAIHelper().getAIPackageListHelper();
        selectChannel(channel);
    }

    @Override
    protected void init() {
        if(mWrapper == null){
            return;
        }
        getView().showDeviceInfo(mWrapper.getInfo().getNickname(), mChannel, mWrapper.getChannelCount());
    }

    @Override
    public void onDetach() {
        // Drops view updates still queued by package callbacks, so none run after the view is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetach();
    }


    @Override
    public void selectChannel(int index) {
        mChannel = index;
        mCamera = mDevice.getCamera(index);

        // The stored package belongs to the previous channel, so it is cleared until
        // checkAIServiceStatus loads the new one.
        mAIPackageInfo = null;
    }

    @Override
    public void configChannelOption() {
        List<Integer> channelList = new ArrayList<>();
        for(int i = 0;i < mDevice.getChannelCount();i++){
            if(mWrapper.getCloud().hasBought(i)){
                channelList.add(i);
            }
        }
    }

    @Override
    public void checkAIServiceStatus() {
        final AIPackageListHelper aiPackageListHelper = mWrapper.getAIHelper().getAIPackageListHelper();
        aiPackageListHelper.getPackageList(new CommonCallBack<List<AIPackageInfo>>() {
            @Override
            public void onSuccess(final List<AIPackageInfo> result) {
                if (mHandler == null) {
                    return;
                }
                // The view may detach before this runs, hence the null check inside.
                mHandler.post(() -> {
                    if(getView() == null){
                        return;
                    }
                    getView().dismissLoading();
                    mAIPackageInfo = aiPackageListHelper.queryCurrentUsePackageInfo();
                    AIPackageInfo lastUsePackageInfo = aiPackageListHelper.getLastUsePackageInfo();

                    // With a contract, the interval is the current package's start and end;
                    // without one, it is the helper's total start and end times.
                    boolean userContract = devHasAIContract(mWrapper, mChannel);

                    getView().showAIServiceInterval(userContract ? aiPackageListHelper.getCurrentUsePackageStartTime() : aiPackageListHelper.getTotalStartTime(),
                            userContract ? aiPackageListHelper.getCurrentUsePackageEndTime() : aiPackageListHelper.getTotalEndTime());
                    if(mAIPackageInfo != null){
                        // Days left in the current package come from its end time minus now. For
                        // example, an end 259,200,000 ms (3 days) ahead passes that span to
                        // DateUtil.getDayByTime. The total comes from getTotalLeftTime.
                        getView().showAIServiceInfo(mAIPackageInfo.getGoodsName(), DateUtil.getDayByTime(aiPackageListHelper.getCurrentUsePackageEndTime() - System.currentTimeMillis()),
                                DateUtil.getDayByTime(aiPackageListHelper.getTotalLeftTime()), devHasAIContract(mWrapper,mChannel));
                    }else {
                        // With no package in use, the last-used package's name is shown, or "" if
                        // there is none, with zero for both day counts.
                        getView().showAIServiceInfo(lastUsePackageInfo != null ? lastUsePackageInfo.getGoodsName() : "",0, 0, devHasAIContract(mWrapper,mChannel));
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (mHandler == null) {
                    return;
                }
                mHandler.post(() -> {
                    if(getView() == null){
                        return;
                    }
                    getView().dismissLoading();
                    // Loading is dismissed before the failure state, so the spinner never stays
                    // over the error.
                    getView().showLoadDataFailed();

                });
            }
        });
    }

    @Override
    public void getAIServiceRemoteStatus() {
        // Refreshes from the server, then contracts, so that devHasAIContract sees current data
        // when checkAIServiceStatus rebuilds the view from the helper.
        aiPackageListHelper.refreshPackageList(new CommonCallBack<List<AIPackageInfo>>() {
            @Override
            public void onSuccess(List<AIPackageInfo> result) {
                if(getView() == null || mHandler == null){
                    return;
                }
                UserContractHelper.getAllUserContract(new JAResultListener<Integer, GetUserContactResp>() {
                    @Override
                    public void onResultBack(Integer integer, GetUserContactResp getAiMealContractInfoResp, IOException e) {
                        if(getView() == null || mHandler == null){
                            return;
                        }
                        // The contract response is not read here; UserContractHelper keeps it, and
                        // the status check queries it.
                        checkAIServiceStatus();
                    }
                });

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Returns true only when a non-null, non-empty list of AI service contracts exists for this
     * uid and channel.
     */
    private boolean devHasAIContract(DeviceWrapper wrapper, int channel) {
        List<GetUserContractInfo.UserContractItem> result = UserContractHelper.findAIServiceContractByEseeId(wrapper.getUID(), channel);
        return result != null && !result.isEmpty();
    }

    @Override
    public void cancelAutoRenew(GetUserContractInfo.UserContractItem userContractItem) {
        OpenAPIManager.getInstance().getCloudController().applyStopContract(userContractItem.getContractNum(),
                userContractItem.getContractId(), userContractItem.getAppId(), userContractItem.getPayType(), ApplyStopContractResp.class, new JAResultListener<Integer, ApplyStopContractResp>() {
                    @Override
                    public void onResultBack(Integer integer, ApplyStopContractResp applyStopContractResp, IOException e) {
                        boolean success = false;
                        // Success requires result code 1, a response with data and that data's
                        // success flag; any IOException or missing body leaves it false.
                        if (integer == 1 && applyStopContractResp != null && applyStopContractResp.getData() != null) {
                            success = applyStopContractResp.getData().isSuccess();
                            if (success) {
                                // Drops the item from the local cache at once, then refetches all
                                // contracts with no listener so the cache matches the server.
                                UserContractHelper.removeContractItem(userContractItem);
                                UserContractHelper.getAllUserContract(null);
                            }
                        }
                        // 200 is used when no response arrived. For example, a network failure
                        // reports success=false with ackCode 200.
                        int ackCode = 200;
                        if (applyStopContractResp != null) {
                            ackCode = applyStopContractResp.getAckCode();
                        }
                        // The view is fetched only after the request returns, because the screen
                        // may have closed during the call.
                        AIWarningServiceManageContact.IView iView = getView();
                        if (iView == null) {
                            return;
                        }
                        iView.onCancelAutoRenewResult(success, ackCode);
                    }
                });
    }

    @Override
    public Bundle getAIServiceOrderBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("channel", mChannel);
        // The order and store bundles differ only in this "from" value: 51 here, 52 in
        // getAIStoreBundle.
        bundle.putInt("from", 51);
        return bundle;
    }

    @Override
    public Bundle getAIStoreBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mWrapper.getUID());
        bundle.putInt("channel", mChannel);
        bundle.putInt("from", 52);
        return bundle;
    }


    @Override
    public void goAIStore(String fromText, Activity activity, int requestCode) {
        // Logged before navigating; skipped when no package is in use.
        uploadClickExpendServiceLogger();
        Bundle bundle = getAIStoreBundle();
        bundle.putString(ReferConstant.REFER_FROM, fromText);
        // Started with requestCode so the caller's activity receives the store's result.
        RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation(activity, requestCode);
    }

    private void uploadClickExpendServiceLogger() {
        if (mAIPackageInfo == null || mWrapper == null) {
            return;
        }
        // PackageType and PackageTime depend on whether a contract exists. With one, PackageTime
        // is a fixed label; without, it is the total days left followed by a day suffix.
        NewAliStatLog aliStatLog = new NewAliStatLog(EventOperationDefine.CLICK, EventSourceDefine.AI_SOURCE_CLICK_EXTEND_SERVICE, "TextView");
        aliStatLog.putStatItem("DeviceType", mWrapper.getDeviceTypeName())
                .putStatItem("PackageID", mAIPackageInfo.getServiceId() + "")
                .putStatItem("PackageName", mAIPackageInfo.getGoodsName())
                .putStatItem("PackageType", devHasAIServiceContract() != null ? "自动续费套餐" : "非自动续费套餐")
                .putStatItem("PackageTime", devHasAIServiceContract() != null ? "自动续费中" : DateUtil.getDayByTime(aiPackageListHelper.getTotalLeftTime()) + "天")
                .putStatMap(ReportSLSDeviceParamUtils.genDeviceParamMap(mWrapper));
        aliStatLog.upload();
    }

    @Override
    public int getCurrentConfigChannel() {
        return mChannel;
    }

    @Override
    public GetUserContractInfo.UserContractItem devHasAIServiceContract() {
        if (mWrapper == null) {
            return null;
        }
        // Looks up by uid and the current channel, so it follows selectChannel.
        return UserContractHelper.findUserAIContractByEseeId(mWrapper.getUID(), mChannel);
    }
}
