/*
 * Gives setting view models the device they work on and a way to talk to their screen. After
 * initData, subclasses read the wrapper, its info, the device and its options from the protected
 * fields. These stay null when the uid matches no device, or when the wrapper holds no device, so
 * initData must run before any subclass code that uses them. Messages, loading state and actions
 * reach the screen as live data values that the screen observes.
 */
package com.bravora.modulemain.x350.model;

import android.app.Application;
import android.content.Intent;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.mvvmbase.BaseAndroidViewModel;
import com.bravora.commonutils.mvvmbase.IViewAction;
import com.bravora.commonutils.mvvmbase.LoadingMessage;
import com.bravora.commonutils.mvvmbase.ViewAction;

/**
 * Base view model of the device setting screens. initData reads the device ("uid_key"), the
 * channel ("channel") and the entry ("from") from the screen's intent; loading, messages and
 * view actions go to the screen through live data.
 */
public class X35BaseSettingVM extends BaseAndroidViewModel {

    protected Intent mIntent;
    protected DeviceWrapper mDeviceWrapper;
    protected DeviceInfo mDeviceInfo;
    protected MonitorDevice mDevice;
    protected Options mDeviceOption;
    protected int mCurrentChannel;
    protected int mFrom;
    protected String mAccessToken;

    private final MutableLiveData<IViewAction> mAction = new MutableLiveData<>();

    public X35BaseSettingVM(@NonNull Application application) {
        super(application);
    }

    /**
     * The access token is read from the user cache at the time of this call. A missing "channel"
     * extra gives channel 0, and a missing "from" extra gives -1.
     */
    public void initData(Intent intent) {
        mIntent = intent;
        mAccessToken = UserCache.getInstance().getAccessToken();
        mCurrentChannel = intent.getIntExtra("channel", 0);
        mFrom = intent.getIntExtra("from", -1);
        mDeviceWrapper = DeviceListManager.getDefault().findDevice(intent.getStringExtra("uid_key"));
        // When the lookup finds nothing, mDeviceInfo, mDevice and mDeviceOption are left as they
        // were, which is null on a first call.
        if (mDeviceWrapper != null) {
            mDeviceInfo = mDeviceWrapper.getInfo();
            mDevice = mDeviceWrapper.getDevice();
            if (mDevice != null) {
                mDeviceOption = mDevice.getOptions();
            }
        }
    }

    public String getString(int resId) {
        return getApplication().getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return getApplication().getString(resId, formatArgs);
    }

    /**
     * Converts dp to pixels with the display density and then truncates: 10 dp at density 2.75
     * gives 27.5, which becomes 27.
     */
    protected int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getApplication().getResources().getDisplayMetrics());
    }

    /**
     * The actions the screen carries out for this view model.
     */
    public MutableLiveData<IViewAction> getAction() {
        return mAction;
    }

    /**
     * postValue can be called from any thread and is delivered later, so it fits session
     * listeners.
     */
    protected void postAction(IViewAction action) {
        mAction.postValue(action);
    }

    /**
     * setValue must run on the main thread and updates observers at once.
     */
    protected void setAction(ViewAction<?> action) {
        mAction.setValue(action);
    }

    public void showLoading() {
        showLoading(null, false);
    }

    /**
     * The message is posted, so this can be called from any thread.
     */
    public void showLoading(String msg, boolean cancelable) {
        getLoading().postValue(new LoadingMessage(true, msg, true, cancelable, null, 0));
    }

    /**
     * A loading dialog with an operation button; pressing it hands operationCode to
     * onLoadingOperation.
     */
    public void showLoading(String msg, String operation, int operationCode) {
        getLoading().postValue(new LoadingMessage(true, msg, true, true, operation, operationCode));
    }

    /**
     * The dismiss message carries no text and no operation.
     */
    public void dismissLoading() {
        getLoading().postValue(new LoadingMessage(false, null, false, false, null, 0));
    }

    public void showErrorMsg(String msg) {
        getErrorMsg().postValue(msg);
    }

    public void showSuccessMsg(String msg) {
        getSuccessMsg().postValue(msg);
    }

    public void showTipsMsg(String msg) {
        getTipsMsg().postValue(msg);
    }
}
