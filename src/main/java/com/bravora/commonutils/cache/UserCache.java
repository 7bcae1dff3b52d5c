/*
 * Stores one user's session, login, push, binding and display settings in a single private
 * SharedPreferences file, with a typed getter and setter for each value. initialize(Context) must
 * run before getInstance() returns anything but null. It builds the one instance, opens the file,
 * and creates one Editor that every setter reuses, calling apply() after each put. Most getters
 * fall back to shared defaults ("", true, -1, -1) when a key is absent; the rest pass their own
 * literal. Some keys are built at call time from the stored access token, the user name or a
 * caller id, so those values must be set first and stay unchanged between the write and the later
 * read.
 */
package com.bravora.commonutils.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.nordatra.base.encryption.EncryptionUtil;
import com.nordatra.base.log.JALog;

public class UserCache {
    /**
     * Static so that initialize() can hand the context to init(); it is held until a later
     * initialize() call replaces it.
     */
    private static Context mContext;

    /**
     * Null until initialize() runs. Each further initialize() replaces it with a new instance over
     * the same file, so any code holding the older reference keeps using that object's own Editor.
     */
    private static UserCache mUserCache;
    /**
     * Fallbacks for getters that pass no literal of their own. The boolean fallback is true, so
     * flags such as isInChina() and isFirstRequestLocPermission() read as true until a value is
     * stored, while -1 marks an unset int or long.
     */
    private String mDefaultString = "";
    private boolean mDefaultBoolean = true;
    private int mDefaultInt = -1;
    private long mDefaultLong = -1;

    private SharedPreferences mSP;
    /**
     * Created once in init() and shared by every setter. apply() commits whatever is staged on it,
     * so an edit staged by one method and not applied there is written by the next setter's
     * apply().
     */
    private SharedPreferences.Editor mEditor;
    /**
     * Name of the preferences file. Changing it makes every getter return its default, because
     * earlier data stays in the file under the old name.
     */
    private static final String SAVE_USER_KEY = "user_key";

    private static final String KEY_USER_IS_IN_CHINA = "key_user_is_in_china";
    private static final String KEY_USER_ACCESS_TOKEN = "access_token";
    private static final String KEY_USER_AUTH_CODE = "auth_code";
    private static final String KEY_USER_SERVICE_ID = "service_id";
    private static final String KEY_USER_EXPIRE_IN = "expire_in";
    private static final String KEY_USER_FIRST_REQUEST_LOC_PERMISSION = "key_user_first_request_loc_permission";

    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USUALLOGINNAME = "key_usualloginname";
    private static final String KEY_USER_PWD = "user_password";
    private static final String KEY_USER_REMEMBER_PWD = "user_remember_password";
    private static final String KEY_USER_LOGIN_TYPE = "login_type";
    private static final String KEY_USER_REGISTER_TIME = "user_register_time";


    /**
     * Login kinds numbered 0 to 7. getLoginType() falls back to -1, which is outside this range,
     * when nothing has been stored.
     */
    public static final int NORMAL_TYPE_LOGIN = 0;
    public static final int WECHAT_TYPE_LOGIN = 1;
    public static final int COGNITO_TYPE_LOGIN = 2;
    public static final int LINE_TYPE_LOGIN = 3;
    public static final int MOBILE_TYPE_LOGIN = 4;
    public static final int ONE_KEY_TYPE_LOGIN = 5;
    public static final int NON_CHINA_EMAIL_TYPE_LOGIN = 6;
    public static final int NON_CHINA_PHONE_TYPE_LOGIN = 7;
    private static final String KEY_USER_LOGIN_MODE = "user_login_mode";

    //最后一次登录时间
    private static final String KEY_USER_LOGIN_LAST_TIME = "login_last_time";
    /**
     * Written by setLoginTime() and copied into login_last_time on each getLastTime() call.
     */
    private static final String KEY_USER_LOGIN_TIME = "login_time";

    private static final String KEY_USER_BIND_PUSH = "bind_push";
    private static final String KEY_USER_BIND_PUSH_PLATFORM = "bind_push_platform";
    private static final String KEY_USER_BIND_PUSH_REGISTER_ID = "bind_push_register_id";
    private static final String KEY_USER_RECEIVE_PUSH_ENABLED = "enable_push";
    private static final String KEY_USER_RECEIVE_PUSH_QUERY_TIME = "query_push_time";

    private static final String KEY_USER_BIND_MAIL = "bind_mail";
    private static final String KEY_USER_BIND_MOBILE = "bind_mobile";

    private static final String KEY_USER_APP_STATEMENT = "app_statement";

    // 非华为JPush
    private static final String KEY_USER_JPUSH_REGISTER_ID = "jpush_register_id";

    private static final String KEY_COMPANY_NAME = "key_company_name";
    private static final String KEY_COMPANY_ID = "key_company_id";
    private static final String KEY_COMPANY_NICK_NAME = "key_company_nick_name";

    private static final String KEY_CLICK_FULL_VIDEO = "key_click_full_video";

    //子帐号的数目(是否为子帐号的)
    private static final String KEY_COMPANY_NUM = "key_company_num";

    //最后一次登录的公司信息
    private static final String KEY_LAST_COMPANY_MSG = "key_last_company_msg";

    //主公司信息
    private static final String KEY_HOME_COMPANY_MSG = "key_home_company_msg";

    private static final String KEY_ODM_ADD_TYPE = "odm_add_type";

    //广告开关
    private static final String KEY_AD_SWITCH = "ad_switch";

    //网络NVR的默认分屏
    private static final String KEY_NVR_SPLIT_MODE = "nvr_split_mode";

    //是否开启震动
    private static final String KEY_SHOCK_SWITCH = "shock_switch";

    //用户最后一次请求的商城链接
    private static final String KEY_SHOP_LINK = "shop_link";

    //用户最后一次请求的帮助与反馈链接
    private static final String KEY_HELP_FEEDBACK_LINK = "help_feedback_link";

    //未读消息条数;
    public static final String KEY_UNREAD_MESSAGE_NUM = "key_unread_message_num";

    //登录后首次显示登录引导说明
    public static final String KEY_IS_SHOWED_LOGIN_TIPS = "key_is_showed_login_tips";

    private static final String KEY_IGNORE_MESSAGE_TIME = "ignore_message_time";

    private static final String KEY_WECHAT_TIPS_TIME = "key_wechat_tips_time";

    private static final String KEY_LIVE_MORE_TRACK_TIPS = "key_live_more_track_tips";

    private static final String KEY_USER_BIND_DEV_TIME = "user_bind_dev_time";

    private static final String KEY_USER_LOCK_TIME = "lock_time";

    private static final String KEY_USER_WECHAT_TOKEN = "wechat_token";
    private static final String KEY_USER_WECHAT_OPEN_ID = "wechat_open_id";
    private static final String KEY_USER_WECHAT_REFRESH_TOKEN = "wechat_refresh_token";
    private static final String KEY_USER_WECHAT_HEAD_URL = "wechat_head_url";
    private static final String KEY_USER_WECHAT_NICK_NAME = "wechat_nick_name";
    private static final String KEY_USER_WECHAT_PUBLIC_QRCODE = "wechat_public_qrcode";
    private static final String KEY_USER_WECHAT_BIND_ACCOUNT_CACHE = "wechat_bind_cache";
    private static final String KEY_USER_WECHAT_BIND_STATE = "wechat_bind_state";
    private static final String KEY_USER_LINE_BIND_STATE = "line_bind_state";
    private static final String KEY_USER_CAT_BIND_STATE = "cat_bind_state";
    private static final String KEY_USER_WECHAT_PUSH ="wechat_push";
    private static final String KEY_USER_WECHAT_UNION_ID ="wechat_union_id";
    private static final String KEY_LINE_ALERM_BINDNAME = "user_alerm_bindname";
    private static final String KEY_USER_WECHAT_BINDING = "wechat_binding";

    private static final String KEY_FIRST_AD_SWITCH = "first_ad_switch";

    private static final String KEY_DEVICE_LIST_NATIVE_AD_OFF_SHOW_TIME = "device_list_native_ad_off_show_time";
    private static final String KEY_DEVICE_LIST_NATIVE_AD_REQUEST_TIME = "device_list_native_ad_request_time";

    /**
     * 是否在体验模式下
     */
    private static final String KEY_IS_SHOW_EXPERIENCE_MODE = "is_show_experience_mode";

    private static final String KEY_HWPUSH_REGISTER_ID = "hwpush_register_id";

    private static final String KEY_FCM_REGISTER_ID = "fcm_register_id";

    /**
     * These change-password keys are always prefixed with a caller-supplied id and "_", so each id
     * keeps its own count, count time and limit time.
     */
    private static final String KEY_CHANGE_PSW_COUNT = "key_change_psw_count";
    private static final String KEY_CHANGE_PSW_TIME = "key_change_psw_time";

    private static final String KEY_CHANGE_PSW_COUNT_TIME = "key_change_psw_count_time";

    /**
     * Private, so instances come only from initialize(); mSP and mEditor stay null until init()
     * runs.
     */
    private UserCache() {

    }

    /**
     * Must run before any getInstance() result is used. Calling it again throws away the previous
     * instance together with its editor.
     */
    public static void initialize(Context context) {
        mContext = context;
        mUserCache = new UserCache();
        mUserCache.init();
    }

    /**
     * Returns null if initialize() has not run yet, so any accessor called through the result
     * would throw NullPointerException.
     */
    public static UserCache getInstance() {
        return mUserCache;
    }

    /**
     * MODE_PRIVATE limits the file to this app. edit() is called only here, so all setters share
     * this one Editor instead of opening a new one per write.
     */
    private void init() {
        mSP = mContext.getSharedPreferences(SAVE_USER_KEY, Context.MODE_PRIVATE);
        mEditor = mSP.edit();
    }


    /**
     * Other methods build on the token: getLastCompanyMsg(), getHomeCompanyMsg() and getUserId()
     * all derive from it, so replacing it changes what they return.
     */
    public String getAccessToken() {
        return mSP.getString(KEY_USER_ACCESS_TOKEN, mDefaultString);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * getter called right afterwards already sees the new value.
     */
    public void setAccessToken(String token) {
        mEditor.putString(KEY_USER_ACCESS_TOKEN, token);
        mEditor.apply();
    }


    /**
     * -1 means no service id has been stored.
     */
    public int getServiceId() {
        return mSP.getInt(KEY_USER_SERVICE_ID, mDefaultInt);
    }

    public void setServiceId(int id) {
        mEditor.putInt(KEY_USER_SERVICE_ID, id);
        mEditor.apply();
    }


    public boolean isFirstRequestLocPermission() {
        return mSP.getBoolean(KEY_USER_FIRST_REQUEST_LOC_PERMISSION, mDefaultBoolean);
    }

    public void setFirstRequestLocPermission(boolean bFirstRequest) {
        mEditor.putBoolean(KEY_USER_FIRST_REQUEST_LOC_PERMISSION, bFirstRequest);
        mEditor.apply();
    }

    public boolean isInChina() {
        return mSP.getBoolean(KEY_USER_IS_IN_CHINA, mDefaultBoolean);
    }

    public void setIsInChina(boolean isInChina) {
        mEditor.putBoolean(KEY_USER_IS_IN_CHINA, isInChina);
        mEditor.apply();
    }

    public String getAuthCode() {
        return mSP.getString(KEY_USER_AUTH_CODE, mDefaultString);
    }

    public void setAuthCode(String code) {
        mEditor.putString(KEY_USER_AUTH_CODE, code);
        mEditor.apply();
    }

    /**
     * Also used to build the per-user keys for the ignore-message time, tips time and track-tips
     * flag, so changing it switches which stored values those methods see.
     */
    public String getUserName() {
        return mSP.getString(KEY_USER_NAME, mDefaultString);
    }

    public void setUserName(String name) {
        mEditor.putString(KEY_USER_NAME, name);
        mEditor.apply();
    }

    public String getUsualLoginName() {
        return mSP.getString(KEY_USUALLOGINNAME, mDefaultString);
    }

    public void setUsualLoginName(String name) {
        mEditor.putString(KEY_USUALLOGINNAME, name);
        mEditor.apply();
    }

    public String getLineBindName() {
        return mSP.getString(KEY_LINE_ALERM_BINDNAME, mDefaultString);
    }

    public void setLineBindName(String name) {
        mEditor.putString(KEY_LINE_ALERM_BINDNAME, name);
        mEditor.apply();
    }


    /**
     * Unlike most flags here it falls back to false, and it returns a boxed Boolean. Use
     * IsShowExperienceModeKeyExist() to tell a stored false from a value that was never set.
     */
    public Boolean IsShowExperienceMode()
    {
        return mSP.getBoolean(KEY_IS_SHOW_EXPERIENCE_MODE,false);
    }

    public void setIsShowExperienceMode(boolean isExperienceMode)
    {
        mEditor.putBoolean(KEY_IS_SHOW_EXPERIENCE_MODE,isExperienceMode);
        mEditor.apply();
    }

    public boolean IsShowExperienceModeKeyExist()
    {
        // True once setIsShowExperienceMode() has stored either true or false.
        return mSP.contains(KEY_IS_SHOW_EXPERIENCE_MODE);
    }


   public long getExpireIn(){
       // -1 when no expiry has been stored.
       return mSP.getLong(KEY_USER_EXPIRE_IN,mDefaultLong);
   }

   public void setExpireIn(long expireIn){
       mEditor.putLong(KEY_USER_EXPIRE_IN,expireIn);
       mEditor.apply();
   }

    /**
     * The password is kept with EncryptionUtil's password cipher; "" stays "".
     */
    public String getUserPassword() {
        String pwd = mSP.getString(KEY_USER_PWD, mDefaultString);
        // TextUtils.isEmpty also covers null, so only non-empty stored text is passed to
        // nativeDecryptPassword.
        return TextUtils.isEmpty(pwd) ? pwd : EncryptionUtil.nativeDecryptPassword(pwd);
    }

    public void setUserPassword(String pwd) {
        // Non-empty input goes through nativeEncryptPassword before it is stored. Empty or null
        // input is stored as given, and getUserPassword() returns it without decrypting.
        mEditor.putString(KEY_USER_PWD, TextUtils.isEmpty(pwd) ? pwd : EncryptionUtil.nativeEncryptPassword(pwd));
        mEditor.apply();
    }

    public boolean isUserRememberPassword() {
        // Falls back to true, so a user who never made a choice reads as remembering the password.
        return mSP.getBoolean(KEY_USER_REMEMBER_PWD, true);
    }

    public void setUserRememberPassword(boolean isRemember) {
        mEditor.putBoolean(KEY_USER_REMEMBER_PWD, isRemember);
        mEditor.apply();
    }

    public int getLoginType() {
        return mSP.getInt(KEY_USER_LOGIN_TYPE, mDefaultInt);
    }

    public void setLoginType(int loginType) {
        mEditor.putInt(KEY_USER_LOGIN_TYPE, loginType);
        mEditor.apply();
    }

    public int getUserLoginMode(){
        return mSP.getInt(KEY_USER_LOGIN_MODE,mDefaultInt);
    }

    public void setUserLoginMode(int mode){
        mEditor.putInt(KEY_USER_LOGIN_MODE,mode);
        mEditor.apply();
    }

    public long getLastTime() {
        // Returns the previously recorded time, then rotates: the current login_time becomes the
        // new last time. Example: login_time 1000 and login_last_time 500 give a return of 500 and
        // store 1000, so a second call returns 1000. Before any setLoginTime(), the rotation
        // stores -1. The read must come before setLastTime(), because apply() changes the
        // in-memory value at once.
        long loginTime = mSP.getLong(KEY_USER_LOGIN_LAST_TIME, mDefaultLong);
        setLastTime(getLoginTime());
        return loginTime;
    }

    /**
     * Only getLastTime() writes this key.
     */
    private void setLastTime(long time) {
        mEditor.putLong(KEY_USER_LOGIN_LAST_TIME, time);
        mEditor.apply();
    }

    /**
     * Feeds the next getLastTime() call; on its own it does not change the last time.
     */
    public void setLoginTime(long time){
        mEditor.putLong(KEY_USER_LOGIN_TIME,time);
        mEditor.apply();
    }

    private long getLoginTime(){
        // -1 when setLoginTime() has never run.
        return mSP.getLong(KEY_USER_LOGIN_TIME,mDefaultLong);
    }


    public boolean isBindPush() {
        return mSP.getBoolean(KEY_USER_BIND_PUSH, false);
    }

    public void setBindPush(boolean bind) {
        mEditor.putBoolean(KEY_USER_BIND_PUSH, bind);
        mEditor.apply();
    }

    public String getPushPlatform() {
        return mSP.getString(KEY_USER_BIND_PUSH_PLATFORM, "");
    }

    public void setPushPlatform(String platform) {
        mEditor.putString(KEY_USER_BIND_PUSH_PLATFORM, platform);
        mEditor.apply();
    }

    public String getPushRegId() {
        return mSP.getString(KEY_USER_BIND_PUSH_REGISTER_ID, "");
    }

    public void setPushRegId(String regId) {
        // The same put-then-apply as the other setters, written as a chained call.
        mEditor.putString(KEY_USER_BIND_PUSH_REGISTER_ID, regId).apply();
    }

    /**
     * 接收推送的开关
     */
    public boolean isReceivePushEnabled() {
        // Falls back to false, so receiving push is off until enableReceivePush(true) is called.
        return mSP.getBoolean(KEY_USER_RECEIVE_PUSH_ENABLED, false);
    }

    public void enableReceivePush(boolean enable) {
        mEditor.putBoolean(KEY_USER_RECEIVE_PUSH_ENABLED, enable);
        mEditor.apply();
    }

    public long getQueryPushReceivedTime() {
        // Falls back to 0, not -1 as the login and expiry times do.
        return mSP.getLong(KEY_USER_RECEIVE_PUSH_QUERY_TIME, 0);
    }

    public void setQueryPushReceivedTime(long time) {
        mEditor.putLong(KEY_USER_RECEIVE_PUSH_QUERY_TIME, time);
        mEditor.apply();
    }

    public String getBindMail() {
        // Falls back to null rather than an empty string, so callers must check for null before
        // using the result.
        return mSP.getString(KEY_USER_BIND_MAIL, null);
    }

    public void setBindMail(String account) {
        mEditor.putString(KEY_USER_BIND_MAIL, account);
        mEditor.apply();
    }

    public String getBindMobile() {
        // Also null when nothing has been stored.
        return mSP.getString(KEY_USER_BIND_MOBILE, null);
    }

    public void setBindMobile(String account) {
        mEditor.putString(KEY_USER_BIND_MOBILE, account);
        mEditor.apply();
    }

    public String getWeChatToken() {
        return  mSP.getString(KEY_USER_WECHAT_TOKEN,mDefaultString);
    }

    public void setWeChatToken(String token) {
        mEditor.putString(KEY_USER_WECHAT_TOKEN,token);
        mEditor.apply();
    }

    public String getWeChatOpenId() {
        return mSP.getString(KEY_USER_WECHAT_OPEN_ID,mDefaultString);
    }

    public void setWeChatOpenId(String openId) {
        mEditor.putString(KEY_USER_WECHAT_OPEN_ID,openId);
        mEditor.apply();
    }
    public String getWeChatRefreshToken() {
        return mSP.getString(KEY_USER_WECHAT_REFRESH_TOKEN,mDefaultString);
    }

    public void setWeChatRefreshToken(String refreshToken) {
        mEditor.putString(KEY_USER_WECHAT_REFRESH_TOKEN,refreshToken);
        mEditor.apply();
    }

    public String getWeChatHeadUrl() {
        return mSP.getString(KEY_USER_WECHAT_HEAD_URL,mDefaultString);
    }

    public void setWeChatHeadUrl(String headUrl) {
        mEditor.putString(KEY_USER_WECHAT_HEAD_URL,headUrl);
        mEditor.apply();
    }

    public String getWeChatNickname() {
        return mSP.getString(KEY_USER_WECHAT_NICK_NAME,mDefaultString);
    }

    public void setWeChatNickname(String nickname) {
        mEditor.putString(KEY_USER_WECHAT_NICK_NAME,nickname);
        mEditor.apply();
    }

    public String getWeChatPublicAccount() {
        return mSP.getString(KEY_USER_WECHAT_PUBLIC_QRCODE,mDefaultString);
    }

    public void setWeChatPublicAccount(String publicAccount) {
        mEditor.putString(KEY_USER_WECHAT_PUBLIC_QRCODE,publicAccount);
        mEditor.apply();
    }

    public void setWeChatBindPublicCache(String cache) {
        mEditor.putString(KEY_USER_WECHAT_BIND_ACCOUNT_CACHE,cache);
        mEditor.apply();
    }

    public String getWeChatBindPublicCache() {
       return mSP.getString(KEY_USER_WECHAT_BIND_ACCOUNT_CACHE,mDefaultString);
    }

    public int getWeChatPushSwitch() {
        // -1 when no switch state has been stored.
        return mSP.getInt(KEY_USER_WECHAT_PUSH,-1);
    }

    public void setWeChatPushSwitch(int status) {
        mEditor.putInt(KEY_USER_WECHAT_PUSH,status);
        mEditor.apply();
    }

    public int getWeChatBindState() {
        // -1 when no bind state has been stored.
        return mSP.getInt(KEY_USER_WECHAT_BIND_STATE,-1);
    }

    public boolean getLineBindState() {
        // Stored as a boolean, unlike the int bind state above, and false when unset.
        return mSP.getBoolean(KEY_USER_LINE_BIND_STATE, false);
    }

    public void  setLineBindState(boolean status) {
        mEditor.putBoolean(KEY_USER_LINE_BIND_STATE,status);
        mEditor.apply();
    }

    public boolean getCatBindState() {
        return mSP.getBoolean(KEY_USER_CAT_BIND_STATE, false);
    }

    public void  setCatBindState(boolean status) {
        mEditor.putBoolean(KEY_USER_CAT_BIND_STATE,status);
        mEditor.apply();
    }

    public void setWeChatBindState(int status) {
        mEditor.putInt(KEY_USER_WECHAT_BIND_STATE,status);
        mEditor.apply();
    }

    public boolean isWeChatBinding(){
        return mSP.getBoolean(KEY_USER_WECHAT_BINDING,false);
    }

    public void setWeChatBinding(boolean binding){
        mEditor.putBoolean(KEY_USER_WECHAT_BINDING,binding);
        mEditor.apply();
    }

    public String getJPushRegisterID() {
        return mSP.getString(KEY_USER_JPUSH_REGISTER_ID, mDefaultString);
    }

    public void setJPushRegisterID(String registerID) {
        mEditor.putString(KEY_USER_JPUSH_REGISTER_ID, registerID);
        mEditor.apply();
    }

    public String getWeChatUnionId() {
        return mSP.getString(KEY_USER_WECHAT_UNION_ID,mDefaultString);
    }

    public void setWeChatUnionId(String weChatUnionId) {
        mEditor.putString(KEY_USER_WECHAT_UNION_ID,weChatUnionId);
        mEditor.apply();
    }

    public String getHWPushRegisterID() {
        return mSP.getString(KEY_HWPUSH_REGISTER_ID, mDefaultString);
    }

    public void setHWPushRegisterID(String regId) {
        mEditor.putString(KEY_HWPUSH_REGISTER_ID, regId);
        mEditor.apply();
    }

    public String getFCMPushRegisterID() {
        return mSP.getString(KEY_FCM_REGISTER_ID, mDefaultString);
    }

    public void setFCMPushRegisterID(String regId) {
        mEditor.putString(KEY_FCM_REGISTER_ID, regId);
        mEditor.apply();
    }

    public int getAppStatement() {
        // 0 when nothing has been stored.
        return mSP.getInt(KEY_USER_APP_STATEMENT, 0);
    }

    public void setAppStatement(int statement) {
        mEditor.putInt(KEY_USER_APP_STATEMENT, statement);
        mEditor.apply();
    }

    public boolean isFirstShowImproveTips(String uuid) {
        // The caller's uuid string is itself the key, so it shares one namespace with the fixed
        // keys in this class. Reads true until false is stored for that uuid.
        return mSP.getBoolean(uuid, mDefaultBoolean);
    }

    public void setFirstShowImproveTips(String uuid, boolean isFirst) {
        mEditor.putBoolean(uuid, isFirst);
        mEditor.apply();
    }

    public boolean isFirstShowMap(String account) {
        // The key is the account with "map" appended, e.g. account "bob" gives key "bobmap". Reads
        // true until a value is stored for that account.
        return mSP.getBoolean(account+"map", mDefaultBoolean);
    }

    public void setFirstShowMap(String account, boolean isFirst) {
        mEditor.putBoolean(account+"map", isFirst);
        mEditor.apply();
    }

    public long getLockTime() {
        // 0 when no lock time has been stored.
        return mSP.getLong(KEY_USER_LOCK_TIME, 0);
    }

    public void setLockTime(long time) {
        mEditor.putLong(KEY_USER_LOCK_TIME, time);
        mEditor.apply();
    }
    /**
     * 公司名称缓存
     */
    public String getCompanyName() {
        return mSP.getString(KEY_COMPANY_NAME, mDefaultString);
    }

    public void setCompanyName(String name) {
        mEditor.putString(KEY_COMPANY_NAME, name);
        mEditor.apply();
    }

    /**
     * 公司账号昵称
     */
    public String getCompanyNickName() {
        return mSP.getString(KEY_COMPANY_NICK_NAME, mDefaultString);
    }

    public void setCompanyNickName(String nickName) {
        mEditor.putString(KEY_COMPANY_NICK_NAME, nickName);
        mEditor.apply();
    }

    /**
     * 公司账号ID
     */
    public int getCompanyId() {
        // Falls back to 0, unlike getServiceId(), which falls back to -1.
        return mSP.getInt(KEY_COMPANY_ID,0);
    }

    public void setCompanyId(int companyId) {
        mEditor.putInt(KEY_COMPANY_ID, companyId);
        mEditor.apply();
    }

    /**
     * 是否已点击全视频广告
     */
    public boolean isClickFullVideo() {
        return mSP.getBoolean(KEY_CLICK_FULL_VIDEO, false);
    }

    public void setClickFullVideo(boolean clickFullVideo) {
        mEditor.putBoolean(KEY_CLICK_FULL_VIDEO, clickFullVideo);
        mEditor.apply();
    }

    /**
     * 子帐号的个数
     */
    public int getCompanyNum(){
        // 0 when nothing has been stored.
        return mSP.getInt(KEY_COMPANY_NUM,0);
    }

    public void setCompanyNum(int num){
        mEditor.putInt(KEY_COMPANY_NUM,num);
        mEditor.apply();
    }

    /**
     * 上次登录的公司信息，以当前token为键
     */
    public String getLastCompanyMsg(){
        // Once setAccessToken() changes the token, a message saved under the old token can't be
        // read here: this returns the empty default, and the old entry stays in the file.
        return mSP.getString(getAccessToken(),mDefaultString);
    }

    public void setLastCompanyMsg(String log){
        // Reads the token at call time, so setAccessToken() must run first or the message is filed
        // under the token stored before.
        mEditor.putString(getAccessToken(),log);
        mEditor.apply();
    }

    public String getHomeCompanyMsg(){
        // The key is token + "_" + key name, e.g. token "t1" gives "t1_key_home_company_msg", so
        // each token keeps its own entry. getInstance() resolves to the current singleton, not
        // necessarily this object.
        return mSP.getString(getInstance().getAccessToken() + "_" + KEY_HOME_COMPANY_MSG,mDefaultString);
    }

    public void setHomeCompanyMsg(String token){
        // The parameter is the value to store, under the same token-based key that
        // getHomeCompanyMsg() reads.
        mEditor.putString(getInstance().getAccessToken() + "_" + KEY_HOME_COMPANY_MSG,token);
        mEditor.apply();
    }

    public int getOdmAddType(){
        return mSP.getInt(KEY_ODM_ADD_TYPE,0);
    }

    public void setOdmAddType(int type){
        mEditor.putInt(KEY_ODM_ADD_TYPE,type);
        mEditor.apply();
    }

    public boolean isAdEnabled() {
        // Ads read as enabled until a value is stored.
        return mSP.getBoolean(KEY_AD_SWITCH, true);
    }

    public void setAdEnabled(boolean open) {
        mEditor.putBoolean(KEY_AD_SWITCH, open);
        mEditor.apply();
    }

    public String getShopLink() {
        return mSP.getString(KEY_SHOP_LINK, "");
    }

    public void putShopLink(String link) {
        mEditor.putString(KEY_SHOP_LINK, link);
        mEditor.apply();
    }

    public String getHelpFeedbackLink() {
        return mSP.getString(KEY_HELP_FEEDBACK_LINK, "");
    }

    public void putHelpFeedbackLink(String link) {
        mEditor.putString(KEY_HELP_FEEDBACK_LINK, link);
        mEditor.apply();
    }

    public int getNVRSplitMode() {
        // Falls back to 1 when no split mode has been stored.
        return mSP.getInt(KEY_NVR_SPLIT_MODE, 1);
    }

    public void setNVRSplitMode(int split) {
        mEditor.putInt(KEY_NVR_SPLIT_MODE, split);
        mEditor.apply();
    }

    public boolean isShockEnabled() {
        return mSP.getBoolean(KEY_SHOCK_SWITCH, false);
    }

    public void setShockEnabled(boolean enabled) {
        mEditor.putBoolean(KEY_SHOCK_SWITCH, enabled);
        mEditor.apply();
    }

    public int getUnReadMessageNum() {
        // 0 when nothing has been stored.
        return mSP.getInt(KEY_UNREAD_MESSAGE_NUM, 0);
    }

    public void setUnReadMessageNum(int num) {
        mEditor.putInt(KEY_UNREAD_MESSAGE_NUM, num);
        mEditor.apply();
    }

    public boolean getIsShowedLoginTips() {
        return mSP.getBoolean(KEY_IS_SHOWED_LOGIN_TIPS, false);
    }

    public void setIsShowedLoginTips(boolean isShowed) {
        mEditor.putBoolean(KEY_IS_SHOWED_LOGIN_TIPS, isShowed);
        mEditor.apply();
    }

    public long getIgnoreMessageTime() {
        // Keyed per user name, e.g. "alice" gives "alice-ignore_message_time". setUserName() must
        // run first, and after the name changes, values saved under the old name can no longer be
        // read here.
        return mSP.getLong(getUserName() + "-" +KEY_IGNORE_MESSAGE_TIME, 0);
    }

    public void setIgnoreMessageTime(long time) {
        mEditor.putLong(getUserName() + "-" +KEY_IGNORE_MESSAGE_TIME, time);
        mEditor.apply();
    }

    public void setUserDevBindTime(String dateTime) {
        // Stored as the caller's formatted string, with no parsing; getUserDevBindTime() returns
        // "" when unset.
        mEditor.putString(KEY_USER_BIND_DEV_TIME, dateTime);
        mEditor.apply();
    }

    public String getUserDevBindTime() {
        return mSP.getString(KEY_USER_BIND_DEV_TIME, "");
    }

    public void setUserRegisterTime(int secondTime) {
        // Stored as an int; getUserRegisterTime() returns -1 when unset.
        mEditor.putInt(KEY_USER_REGISTER_TIME, secondTime);
        mEditor.apply();
    }

    public int getUserRegisterTime() {
        return mSP.getInt(KEY_USER_REGISTER_TIME, -1);
    }

    public long getWechatTipsTime() {
        // Same per-user key scheme as getIgnoreMessageTime(); 0 when unset.
        return mSP.getLong(getUserName() + "-" +KEY_WECHAT_TIPS_TIME, 0);
    }

    public void setWechatTipsTime(long time) {
        mEditor.putLong(getUserName() + "-" +KEY_WECHAT_TIPS_TIME, time);
        mEditor.apply();
    }

    public boolean getLiveMoreTrackTipsEnable() {
        // Per-user key that falls back to true, so the tip stays enabled until it is turned off
        // for that user.
        return mSP.getBoolean(getUserName() + "-" +KEY_LIVE_MORE_TRACK_TIPS, true);
    }

    public void setLiveMoreTrackTipsEnable(boolean enable) {
        mEditor.putBoolean(getUserName() + "-" +KEY_LIVE_MORE_TRACK_TIPS, enable);
        mEditor.apply();
    }


    /**
     * 获取用户ID
     */
    public String getUserId(){
        // Takes the second "-"-separated part of the access token, e.g. "abc-42-xyz" gives "42".
        // An empty token returns "" without splitting. A token with no "-" splits into one
        // element, so strings[1] throws; the exception is logged and "" is returned.
        String id="";
        String token = getAccessToken();
        try {
            if(!TextUtils.isEmpty(token)){
                String[] strings = token.split("-");
                id=strings[1];
            }
        } catch (IndexOutOfBoundsException e) {
            JALog.e("tag_user",e);
        }
        return id;
    }

    public boolean isJmPopAdEnabled() {
        // Uses the first_ad_switch key, separate from the ad_switch key behind isAdEnabled(), so
        // the two switches are set independently; both default to true.
        return mSP.getBoolean(KEY_FIRST_AD_SWITCH, true);
    }

    public void setJmPopAdEnabled(boolean open) {
        mEditor.putBoolean(KEY_FIRST_AD_SWITCH, open);
        mEditor.apply();
    }

    /**
     * 记录今日达到修改上限的时间
     */
    public void saveIsTodayLimited(String id) {
        // Stores the current wall-clock time in milliseconds under a per-id key such as
        // "7_key_change_psw_time", which isTodayLimited() checks.
        mEditor.putLong(id + "_" +KEY_CHANGE_PSW_TIME, System.currentTimeMillis());
        mEditor.apply();
    }

    public boolean isTodayLimited(String id) {
        // The default 0 is the epoch, which DateUtils.isToday() reports as not today, so an id
        // never marked reads as not limited. The flag lapses once the day changes, with nothing
        // cleared.
        return DateUtils.isToday(mSP.getLong(id + "_" +KEY_CHANGE_PSW_TIME, 0));
    }

    /**
     *  保存当日修改次数，跨天后重新从1计数
     */
    public int saveChangePswCount(String id, int count) {
        // If the last count was stamped on an earlier day, or never, the argument is ignored and
        // the count restarts at 1. Example: passing 3 today after a count saved yesterday stores
        // and returns 1; passing 3 again later today stores and returns 3.
        if (!DateUtils.isToday(mSP.getLong(id + "_" + KEY_CHANGE_PSW_COUNT_TIME, 0))) {
            count = 1;
        }
        // The timestamp is refreshed on every save, so the count stays valid for the rest of
        // today; both puts go out in one apply().
        mEditor.putLong(id + "_" +KEY_CHANGE_PSW_COUNT_TIME, System.currentTimeMillis());
        mEditor.putInt(id + "_" +KEY_CHANGE_PSW_COUNT, count);
        mEditor.apply();
        return count;
    }

    public int getChangePswCount(String id) {
        // Returns 0 when the stored count's day has passed or no count exists. The stale count is
        // queued for removal on the shared editor.
        if (!DateUtils.isToday(mSP.getLong(id + "_" + KEY_CHANGE_PSW_COUNT_TIME, 0))) {
            mEditor.remove(id + "_" + KEY_CHANGE_PSW_COUNT);
            return 0;
        } else {
            // The last save was today, so the stored count is current.
            return mSP.getInt(id + "_" + KEY_CHANGE_PSW_COUNT, 0);
        }
    }
}
