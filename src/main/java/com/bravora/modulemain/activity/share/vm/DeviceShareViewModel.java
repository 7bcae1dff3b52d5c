/*
 * Checks whether an account is registered before a device is shared with it, and holds the
 * selected country area code. checkAccountAvailable calls the user controller, writes the outcome
 * into one shared CommonState and republishes it through UnPeekLiveData from whichever thread the
 * callback runs on. The country code LiveData starts from the login cache default and is replaced
 * through setCountryCodeValue.
 */
package com.bravora.modulemain.activity.share.vm;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.nordatra.base.log.JALog;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.user.CheckAccountBean;
import com.dalvafen.modulelogin.business.util.LoginDataCache;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.bravora.commonutils.base.CommonState;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.modulemain.R;

import java.io.IOException;

public class DeviceShareViewModel extends ViewModel {

    private final static String TAG = "device_share";

    /**
     * Seeded in the constructor from LoginDataCache's default country for the application context.
     */
    private final MutableLiveData<String> mCurrentCountryAreaCodeValue;

    private String mDeviceId;

    private final Context context;


    /**
     * A single instance that each check mutates and republishes, so observers always receive the
     * same object holding the latest result.
     */
    private CommonState<Void> checkState;
    private final UnPeekLiveData<CommonState<Void>> checkAccountStateLiveData;

    public DeviceShareViewModel(String deviceId) {
        mCurrentCountryAreaCodeValue = new MutableLiveData<>();
        checkState = new CommonState<>();
        checkAccountStateLiveData = new UnPeekLiveData<>(checkState);

        mDeviceId = deviceId;

        context = ApplicationHelper.getInstance().getContext();

        mCurrentCountryAreaCodeValue.setValue(LoginDataCache.getDefaultCountry(context));
    }

    public void checkAccountAvailable(String account) {
        checkAccountExist(account);
    }

    private void checkAccountExist(String account) {
        OpenAPIManager.getInstance().getUserController().checkAccount(account, CheckAccountBean.class, new JAResultListener<Integer, CheckAccountBean>() {
            @Override
            public void onResultBack(Integer resultType, CheckAccountBean userInfo, IOException e) {
                // Success requires resultType 1 and a non-null body with data; anything else is
                // reported as a network error that carries resultType.
                if (resultType == 1 && userInfo != null && userInfo.getData() != null) {
                    JALog.i(TAG, userInfo.toString());
                    int result = userInfo.getData().getResult();
                    // A result of 0 means the account is not registered, and any other value
                    // counts as available.
                    if(result == 0){
                        checkState.setStateFailed(resultType, context.getString(R.string.share_not_been_registered), "账号未注册");
                    } else {
                        checkState.setStateSuccess(null);
                    }
                    notifyCheckAccountState();
                } else {
                    checkState.setStateFailed(resultType, context.getString(R.string.devicelist_Network_error), "网络异常");
                    notifyCheckAccountState();
                }
            }
        });
    }

    private void notifyCheckAccountState() {
        // LiveData.setValue only works on the main thread, so calls from other threads use
        // postValue instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            checkAccountStateLiveData.setValue(checkState);
        } else {
            checkAccountStateLiveData.postValue(checkState);
        }
    }



    public UnPeekLiveData<CommonState<Void>> getCheckStateLiveData() {
        return checkAccountStateLiveData;
    }

    public LiveData<String> getCountryCodeLiveData() {
        return mCurrentCountryAreaCodeValue;
    }


    /**
     * Uses setValue, so callers must be on the main thread.
     */
    public void setCountryCodeValue(String countryCode) {
        mCurrentCountryAreaCodeValue.setValue(countryCode);
    }
}
