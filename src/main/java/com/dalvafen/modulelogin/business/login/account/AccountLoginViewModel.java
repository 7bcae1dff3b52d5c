/*
 * Drives the account login screen and reports outcomes through two LiveData streams that observers
 * read. checkAccountLocked reads a lock start time kept in UserCache, and handleLoginError writes
 * it; the firstStartLockTime flag ties the two so a lock window starts only once. login calls the
 * user controller, and its callback routes each response code to handleLoginSuccess or
 * handleLoginError. On success it first writes credentials, token and expiry to UserCache. Results
 * are sent with postValue, so the network callbacks may deliver them from any thread.
 */
package com.dalvafen.modulelogin.business.login.account;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.RegularUtil;
import com.dalvafen.bussiness.thirdService.ThirdServiceManager;
import com.dalvafen.bussiness.thirdService.listener.LoginCallback;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.log.ans.UserLoginCollector;
import com.dalvafen.http.log.ans.UserLoginLogger;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.http.pojo.user.LvIotChannelParam;
import com.dalvafen.http.pojo.user.UsualLoginUserInfo;
import com.dalvafen.http.pojo.user.UsualLoginUserList;
import com.dalvafen.modulelogin.business.UsualLoginUsersResult;
import com.bravora.commonutils.cache.UserCache;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class AccountLoginViewModel extends ViewModel {

    private static final String TAG = "AccountLoginViewModel";

    /**
     * 1000 * 60 * 5 = 300000 ms, a five-minute lock window; the long time difference is widened to
     * float when compared with it.
     */
    private static final float WAIT_TIME = 1000 * 60 * 5;

    private final MutableLiveData<AccountLoginResult> mLoginResult = new MutableLiveData<>();

    private final MutableLiveData<UsualLoginUsersResult> mUsualLoginUserResult = new MutableLiveData<>();

    /**
     * Set only by a successful login; handleLoginSuccess compares it with 7 to decide whether to
     * register a type-7 account.
     */
    private int mLoginType = 0;

    /**
     * True means the next lock error may record a new lock start time; a successful login sets it
     * back to true.
     */
    private boolean firstStartLockTime = true;

    private final UserCache mUserCache;

    public AccountLoginViewModel() {
        super();
        mUserCache = UserCache.getInstance();
    }

    public LiveData<AccountLoginResult> getLoginResult() {
        return mLoginResult;
    }

    public MutableLiveData<UsualLoginUsersResult> getUsualLoginUserResult() {
        return mUsualLoginUserResult;
    }

    /**
     * Returns false whenever a recently used login name is cached; otherwise the account is locked
     * while at most five minutes have passed since the stored lock time, e.g. a lock time 120000
     * ms ago gives 120000 <= 300000, so it is locked.
     */
    public boolean checkAccountLocked() {
        // 查询最近使用的登录账号
        String usualLoginName = mUserCache.getUsualLoginName();
        if (!TextUtils.isEmpty(usualLoginName)) {
            return false;
        }
        long lockTime = UserCache.getInstance().getLockTime();
        long recentTime = System.currentTimeMillis();
        JALog.d(TAG, () -> "lockTime-->" + lockTime + "-----recentTime---->" + recentTime + "--usualLoginName-->" + usualLoginName);
        // 当前时间在锁定时间间隔内，不可登录
        boolean isLocked = ((recentTime - lockTime) <= WAIT_TIME);
        // While locked, this clears the flag so further lock errors keep the original start time
        // instead of extending the window.
        firstStartLockTime = !isLocked;
        return isLocked;
    }

    /**
     * A null response or null list returns without posting, so observers see no update; otherwise
     * the list is sorted in place by ascending priority and posted.
     */
    public void getUsualLoginUsers() {
        OpenAPIManager.getInstance().getUserController().getUsualLoginUsers(UsualLoginUserList.class,
                new JAResultListener<Integer, UsualLoginUserList>() {
                    @Override
                    public void onResultBack(Integer code, UsualLoginUserList usualLoginUserList, IOException e) {
                        if (usualLoginUserList == null || usualLoginUserList.getList() == null) {
                            return;
                        }
                        List<UsualLoginUserInfo> list = usualLoginUserList.getList();
                        if (list.size() > 1) {
                            Collections.sort(list, (p1, p2) -> Integer.compare(p1.getPriority(), p2.getPriority()));
                        }
                        mUsualLoginUserResult.postValue(new UsualLoginUsersResult(list));
                    }
                });
    }

    public void login(int loginType, String userName, String userPwd) {
        OpenAPIManager.getInstance().getUserController().login(userName, userPwd, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {
            @Override
            public void onResultBack(Integer code, LoginUserInfo loginUserInfo, IOException e) {
                // Code 1 is a successful login, -2 is a server rejection carrying error details,
                // and any other code is treated as a failed request.
                if (code == 1) {
                    // 登录成功
                    mLoginType = loginType;
                    mUserCache.setLoginType(loginType);
                    mUserCache.setUserName(userName);
                    mUserCache.setUserPassword(userPwd);
                    mUserCache.setUserRememberPassword(true);
                    mUserCache.setAccessToken(loginUserInfo.getAccess_token());
                    mUserCache.setLoginTime(System.currentTimeMillis());
                    // Turns the relative lifetime in seconds into an absolute epoch-second
                    // deadline, e.g. expire_in 7200 at current second S stores S + 7200.
                    mUserCache.setExpireIn(loginUserInfo.getExpire_in() + System.currentTimeMillis() / 1000);
                    // The cache is filled before this call, so observers of the success result can
                    // already read the token and credentials.
                    handleLoginSuccess(userName, userPwd);
                } else if (code == -2) {
                    // 登录失败
                    if (loginUserInfo.getError_description() != null) {
                        // An error result is posted only when a description is present, but the
                        // failure log below is uploaded in either case.
                        handleLoginError(loginUserInfo.getError(), loginUserInfo.getTimes(), null);
                    }
                    uploadLoginErrLog(getLoginMode(userName), loginUserInfo.getError(), loginUserInfo.getError_description());
                } else {
                    // 请求失败
                    handleLoginError(-999, -1, e);
                    // Request failures post error -999 with times -1 and the IOException, while
                    // the log always records code -1 with the fixed text ConnectException.
                    uploadLoginErrLog(getLoginMode(userName), -1, "ConnectException");
                }
            }
        });
    }

    /**
     * 获取登录方式
     *
     * @param userName 用户名
     */
    private int getLoginMode(String userName) {
        // Phone format is checked before mail format; 3, 2 and 1 match the values handleLoginMode
        // stores.
        if (RegularUtil.isMobilePhoneNumber(userName)) {
            return 3;
        } else if (RegularUtil.checkMailFormat(userName)) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 请求LVIDEO授权码，并登录LVIDEO平台
     */
    private void getLvAuthCodeAndLogin(String userName, String userPwd, int loginWithLVCount) {
        // Requests an auth code for channel 2 using the cached access token. A failed request is
        // retried once (count 0 becomes 1), and a second failure reports login success anyway. An
        // exception while reading the auth code also falls back to success.
        OpenAPIManager.getInstance().getDeviceController().iotThirdChannelLogin(2, mUserCache.getAccessToken(), LvIotChannelParam.class,
                new JAResultListener<Integer, LvIotChannelParam>() {
                    @Override
                    public void onResultBack(Integer code, LvIotChannelParam param, IOException e) {
                        if (code == 1 && param != null) {
                            try {
                                String authCode = param.getData().getAuthCode();
                                loginWithLv(authCode, userName, userPwd, 0);
                            } catch (Exception ignore) {
                                handleLoginSuccess(userName, userPwd);
                            }
                        } else if (loginWithLVCount != 0) {
                            handleLoginSuccess(userName, userPwd);
                        } else {
                            getLvAuthCodeAndLogin(userName, userPwd, loginWithLVCount + 1);
                        }
                    }
                });
    }

    /**
     * On success the auth code is cached first. A failure is retried once, only on the first
     * attempt and only when the code is 0. Every other failure still reports the account login as
     * successful.
     */
    private void loginWithLv(String authCode, String userName, String userPwd, int loginWithLvCount) {
        ThirdServiceManager.getInstance().login(authCode, new LoginCallback() {
            @Override
            public void onLoginSuccess() {
                mUserCache.setAuthCode(authCode);
                handleLoginSuccess(userName, userPwd);
            }

            @Override
            public void onLoginFailed(int code, String error) {
                // 首次失败时重试一次
                if (loginWithLvCount == 0 && code == 0) {
                    try {
                        loginWithLv(authCode, userName, userPwd, loginWithLvCount + 1);
                        return;
                    } catch (Exception ignore) {
                    }
                }
                handleLoginSuccess(userName, userPwd);
            }
        });
    }

    /**
     * Clears the lock flag, then stores the login mode. For any login type other than 7 it
     * disables the local API and adds the same credentials as a type-7 user, passing a null
     * listener, so that call's result is not checked.
     */
    private void handleLoginSuccess(String userName, String userPwd) {
        firstStartLockTime = true;
        handleLoginMode(userName);
        if (mLoginType != 7) {
            // 不是本地登录，添加一个本地登录账号信息
            OpenAPIManager.getInstance().enableLocalAPI(false);
            OpenAPIManager.getInstance().getUserController().addLoginUser(userName, userPwd, 7, BaseInfo.class, null);
        }
        AccountLoginResult loginResult = new AccountLoginResult(true);
        loginResult.setUserName(userName);
        loginResult.setUserPwd(userPwd);
        mLoginResult.postValue(loginResult);
    }

    /**
     * A lock starts for error 3208 or 3209 with times 0, or for 3011 with any times. E.g. 3208
     * with times 0 records now; a later 3011 leaves that time in place because the flag is already
     * false. 3208 with times 2, or -999, only posts the error.
     */
    private void handleLoginError(int error, int times, IOException e) {
        boolean needRecordLockTime = ((error == 3208 || error == 3209) && times == 0);
        if (needRecordLockTime || error == 3011) {
            if (firstStartLockTime) {
                long lockTime = System.currentTimeMillis();
                mUserCache.setLockTime(lockTime);
                JALog.d(TAG, () -> "开始锁定时间-sdsd-锁定账号--》" + mUserCache.getUserName());
            }
            firstStartLockTime = false;
        }
        AccountLoginResult loginResult = new AccountLoginResult(false);
        loginResult.setErrorCode(error);
        loginResult.setTimes(times);
        loginResult.setIOException(e);
        mLoginResult.postValue(loginResult);
    }

    /**
     * Uses the same order as getLoginMode, so phone numbers win over mail addresses when both
     * patterns match.
     */
    private void handleLoginMode(String userName) {
        if (RegularUtil.isMobilePhoneNumber(userName)) {
            // 手机号登录
            mUserCache.setUserLoginMode(3);
        } else if (RegularUtil.checkMailFormat(userName)) {
            // 邮箱登录
            mUserCache.setUserLoginMode(2);
        } else {
            // 帐号登录
            mUserCache.setUserLoginMode(1);
        }
    }

    /**
     * The message takes the form "[code：msg]" with a full-width colon, e.g.
     * "[-1：ConnectException]", and the status is always false.
     */
    private void uploadLoginErrLog(int mode, int code, String msg) {
        UserLoginCollector collector = new UserLoginLogger();
        collector.UserLoginMode(mode);
        collector.Status(false);
        collector.Msg("[" + code + "：" + msg + "]");
        collector.upload();
    }

    /**
     * Only defers to the superclass; no pending request is cancelled here.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
    }

}
