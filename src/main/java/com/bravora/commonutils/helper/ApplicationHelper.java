/*
 * Keeps one app-wide instance that tracks open activities in the order they were added, newest
 * last, and lets callers look them up, finish them and hear when one is removed. It also holds the
 * WeChat API handle, static push listeners and launch-state flags. Push content goes through the
 * long sendPushMsgAlertBroadcast, which may show an in-app message window on the newest
 * non-finishing activity and always sends a local notification_arrived broadcast. The window's
 * listener cancels the system notification and forwards the message through
 * sendPushHandleBroadcast to the registered open handler. initialize must run first, or
 * getInstance returns null.
 */
package com.bravora.commonutils.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.weight.InsideMessageWindow;

import java.util.ArrayList;
import java.util.List;

public class ApplicationHelper {

    public static String HANDLE_PUSH_PERMISSION = "com.dalvafen.eseecloud30.permission.HANDLE_PUSH";
    public static String HANDLE_PUSH_MESSAGE_ACTION = "com.dalvafen.eseecloud30.push.MESSAGE_HANDLE";
    public static String HANDLE_MQTT_MESSAGE_ACTION = "mqtt_message_action";
    public static String HANDLE_MQTT_MESSAGE_CONTENT = "mqtt_message_content";
    public static String BUNDLE_KEY_CONTENT = "content";
    public static String BUNDLE_KEY_SKURL = "skipurl";
    public static String BUNDLE_KEY_IS_TYPE_NOTIFICATION = "is_type_notification";
    public static String LINE_CHANNELID = "YOUR_LINE_CHANNEL_ID";
    public static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static String GOOGLE_SERVER_CLIENT_ID = "YOUR_GOOGLE_SERVER_CLIENT_ID";

    /**
     * Called by removeActivity for each registered callback, and only when the activity was really
     * in the list.
     */
    public interface IActivityCallback {
        void onStop(Activity activity);
    }

    private static final String TAG = "ApplicationHelper";
    private static ApplicationHelper mInstance;
    /**
     * Ordered newest last, so reverse loops see the most recent activity first; addActivity keeps
     * out null and duplicates.
     */
    private List<Activity> mCurrentTask = new ArrayList<>();
    private Context mContext;
    private UserCache mUserCache = UserCache.getInstance();
    private List<IActivityCallback> mActivityCallbacks = new ArrayList<>();
    /**
     * Static, so these listeners are set once from outside and live apart from the instance.
     */
    private static JPushUpdateListener mListener;
    private static PushServiceListener sPushServiceListener;
    private static IPushOpenHandler sIPushHandler;
    private IWXAPI mWXAPI;
    private boolean mCallPush;
    private int mLastNetworkState;
    private boolean isHotLaunch = false;
    private boolean isBackgroundToForeGround = false;
    private SettingSharePreferencesManager mSettingManager;
    private Handler mHandler;
    /**
     * The network type is read once here as a starting value. WeChat registration runs unless this
     * is a first install, and the handler is bound to the main looper so posted work runs on the
     * UI thread.
     */
    private ApplicationHelper(Context context) {
        mContext = context;
        mLastNetworkState = NetworkUtil.getNetWorkType(context);
        initWXRegister();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only the first call creates the instance; later calls keep the first context and ignore the
     * new one.
     */
    public static void initialize(Context context) {
        if (mInstance == null) {
            mInstance = new ApplicationHelper(context);
        }
    }

    public static ApplicationHelper getInstance() {
        return mInstance;
    }

    public static JPushUpdateListener getJPushUpdateListener() {
        return mListener;
    }

    public static void setJPushUpdateListener(JPushUpdateListener listener) {
        mListener = listener;
    }

    public static PushServiceListener getPushServiceListener() {
        return sPushServiceListener;
    }

    public static void setPushServiceListener(PushServiceListener listener) {
        sPushServiceListener = listener;
    }

    public static IPushOpenHandler getIPushHandler() {
        return sIPushHandler;
    }

    public static void setIPushHandler(IPushOpenHandler handler) {
        sIPushHandler = handler;
    }

    /**
     * Null and already-registered callbacks are ignored, so each callback is notified at most once
     * per removal.
     */
    public void addActivityCallback(IActivityCallback callback) {
        if(callback != null && !mActivityCallbacks.contains(callback)) {
            mActivityCallbacks.add(callback);
        }
    }

    public void removeActivityCallback(IActivityCallback callback) {
        if(callback != null && mActivityCallbacks.contains(callback)) {
            mActivityCallbacks.remove(callback);
        }
    }

    /**
     * On a first install nothing is registered here, so registerWXApi must be called later before
     * getWXApi returns non-null.
     */
    public void initWXRegister() {
        if (HabitCache.isFirstInstall()) {
            return;
        } else {
            registerWXApi();
        }
    }

    public Context getContext() {
        return mContext;
    }


    /**
     * Returns true only when the activity was newly added, false for null or one already tracked.
     */
    public boolean addActivity(Activity activity) {
        if (activity != null && !mCurrentTask.contains(activity)) {
            return mCurrentTask.add(activity);
        } else {
            return false;
        }
    }

    /**
     * Callbacks run in registration order, after the activity has left the list.
     */
    public boolean removeActivity(Activity activity) {
        if (activity != null) {
            boolean removed = mCurrentTask.remove(activity);
            if(removed){
                for (IActivityCallback callback : mActivityCallbacks) {
                    callback.onStop(activity);
                }
            }
            return removed;
        } else {
            return false;
        }
    }

    //查找是否存在，不包含 except，除非 except 为 null
    public Activity findActivity(Class<? extends Activity> clazz, Activity except) {
        // Matches by simple class name only, so classes with the same simple name in different
        // packages also match. Scans newest first: with the list [A1, B, A2] and except A2, it
        // skips A2 and returns A1.
        if (clazz != null) {
            Activity activity = null;
            for (int i = mCurrentTask.size() - 1; i >= 0; i--) {
                activity = mCurrentTask.get(i);
                if (!activity.getClass().getSimpleName().equals(clazz.getSimpleName())) {
                    continue;
                } else if (except == null) {
                    return activity;
                } else if (!except.equals(activity)) {
                    return activity;
                }
            }
        }
        return null;
    }
    /**
     * 废弃方法
     * */
    @Deprecated
    public boolean isPad() {
        return false;
    }
    //查找是否存在
    public Activity findActivity(Class<? extends Activity> clazz) {
        return findActivity(clazz, null);
    }

    /**
     * Unlike findActivity, this compares the fully qualified class name, newest first.
     */
    public Activity findActivityWithClassName(String name) {
        if (!TextUtils.isEmpty(name)) {
            Activity activity = null;
            for (int i = mCurrentTask.size() - 1; i >= 0; i--) {
                activity = mCurrentTask.get(i);
                if (activity.getClass().getName().equals(name)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * Calls finish on each tracked activity but leaves the list itself unchanged.
     */
    public void finishAllActivity() {
        for (Activity act : mCurrentTask) {
            JALog.d(TAG, () -> act.getLocalClassName() + " exec finish.");
            act.finish();
        }
    }

    /**
     * Walks newest first and finishes every activity except those whose simple class name equals
     * the given class's; a null class finishes all of them.
     */
    public void finishAllActivity(Class<? extends Activity> except){
        for (int i = mCurrentTask.size() - 1; i >= 0; i--) {
            Activity activity = mCurrentTask.get(i);
            if (activity == null) {
                continue;
            } else  if (except != null && except.getSimpleName().equals(activity.getClass().getSimpleName())) {
                continue;
            } else {
                JALog.d(TAG, () -> activity.getLocalClassName() + " exec finish.");
                activity.finish();
            }
        }
    }

    public int getCurrentTaskSize() {
        return mCurrentTask.size();
    }

    /**
     * Returns the newest tracked activity even if it is already finishing;
     * getCurrentActiveActivity skips those.
     */
    public Activity getCurrentActivity() {
        if(mCurrentTask.isEmpty()){
            return null;
        }
        return mCurrentTask.get(mCurrentTask.size() - 1);
    }

    public Activity getCurrentActiveActivity() {
        Activity activity;
        if(!mCurrentTask.isEmpty()){
            int taskSize = mCurrentTask.size();
            for (int i = taskSize - 1; i >= 0; i--) {
                activity = mCurrentTask.get(i);
                if (activity != null && !activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return null;
    }

    public IWXAPI getWXApi() {
        return mWXAPI;
    }

    /**
     * Creates and registers the API only once; later calls keep the existing handle.
     */
    public void registerWXApi() {
        if (mWXAPI == null) {
            mWXAPI = WXAPIFactory.createWXAPI(mContext, WECHAT_APP_ID, true);
            mWXAPI.registerApp(WECHAT_APP_ID);
        }
    }

    /**
     * 处理push消息
     */
    public void sendPushHandleBroadcast(Context context, String content) {
        // Sends an in-process broadcast and then calls the open handler directly, so
        // setIPushHandler must have been called first.
        Intent intent = new Intent(HANDLE_PUSH_MESSAGE_ACTION);
        intent.putExtra(BUNDLE_KEY_CONTENT, content);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        sIPushHandler.handle(context, intent);
    }

    public void sendPushHandleBroadcast(Context context, String content, boolean isType) {
        Intent intent = new Intent(HANDLE_PUSH_MESSAGE_ACTION);
        intent.putExtra(BUNDLE_KEY_CONTENT, content);
        intent.putExtra(BUNDLE_KEY_IS_TYPE_NOTIFICATION, isType);
        // A system-wide broadcast rather than a local one, delivered only to receivers that hold
        // HANDLE_PUSH_PERMISSION; no open handler is called here.
        context.sendBroadcast(intent,HANDLE_PUSH_PERMISSION);
    }

    /**
     * 发送通知到达的本地广播
     */
    public void sendPushMsgAlertBroadcast(Context context, String title, String content, String msg, int id, String path) {
        // Posted to the main thread so it stays ordered after any popup posted by the overload.
        // For example, msg "a:b:c" gives uid_key "a", while fewer than three parts adds no uid.
        mHandler.post(() -> {
            Intent intent = new Intent("notification_arrived");
            // An empty message has no colon, so the broadcast then goes out without a uid_key
            // extra.
            if(msg.contains(":")){
                String[] split = msg.split(":");
                if(split.length >= 3){
                    intent.putExtra("uid_key",split[0]);
                }
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        });
    }

    /**
     * 按需弹出站内消息窗口，并发送通知到达的本地广播
     */
    public void sendPushMsgAlertBroadcast(Context context, String title, String content, String msg, int id,
                                          String path, boolean isNeedPop,
                                          boolean needMessage, boolean needAlert, boolean needPush) {
        // Built lazily on first use from the singleton's stored context, not from the context
        // passed in.
        if (mSettingManager == null) {
            mSettingManager = new SettingSharePreferencesManager(getInstance().getContext(), "setting");
        }
        // A popup needs system notifications on, the global in-app popup setting on, and the
        // current time past the user's ignore-until time.
        boolean isAllowPop = PermissionUtil.isNotificationEnabled(context) && mSettingManager.isGlobalInternalMsgPopEnable() &&
                System.currentTimeMillis() > mUserCache.getIgnoreMessageTime();
        if (isNeedPop && isAllowPop) {
            // Posted to the main thread because it looks up an activity and shows a window on it.
            mHandler.post(() -> {
                Activity act = getInstance().getCurrentActiveActivity();
                JALog.i(TAG, "InsideMessageWindow attach: " + act);
                if (act != null && !act.isFinishing()) {
                    // The window can refuse a given message, and then nothing is shown.
                    boolean enableShow = InsideMessageWindow.getInstance(act).enableShow(msg);
                    if (!enableShow) {
                        return;
                    }
                    InsideMessageWindow.getInstance(act).setListener(() -> {
                                // An id of -1 means there is no system notification to cancel.
                                if(id != -1){
                                    if(getPushServiceListener() != null){
                                        getPushServiceListener().cancelNotify(id);
                                    }
                                }
                                if(!TextUtils.isEmpty(msg) && context != null){
                                    getInstance().sendPushHandleBroadcast(context,msg);
                                }
                            })
                            .setTitle(title).setContent(content)
                            .setPicture(needMessage, needAlert, needPush, path)
                            .show(act);
                }
            });
        }
        // Runs whether or not a popup was allowed, so receivers always get notification_arrived.
        sendPushMsgAlertBroadcast(context, title, content, msg, id, path);
    }
    /*
    *  判断系统是不是鸿蒙系统
    *  @return 如果是则返回true；反之则返回false
    * */
    public boolean isHarmonyOs(){
        // Detects the system by whether this class can be loaded; if it is absent, the exception
        // is caught and false is returned.
        try {
            Class<?> clz = Class.forName("ohos.utils.system.SystemCapability");
            return clz != null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setCallPush(boolean isCallPush) {
        mCallPush = isCallPush;
    }

    public boolean isCallPush() {
        return mCallPush;
    }

    public boolean isHotLaunch() {
        return isHotLaunch;
    }


    public void setHotLaunch(boolean hotLaunch) {
        // Resets the ad start time only on a change from false to true; setting true twice resets
        // it once, and setting false never resets it.
        if(!isHotLaunch && hotLaunch){
            GlobalCache.getADSetting().setStartAppTime(0);
        }
        isHotLaunch = hotLaunch;
    }


    public boolean isBackgroundToForeGround() {
        return isBackgroundToForeGround;
    }

    public void setBackgroundToForeGround(boolean backgroundToForeGround) {
        isBackgroundToForeGround = backgroundToForeGround;
    }

    /**
     * Supplies the current push registration id as a string.
     */
    public interface JPushUpdateListener{
        String updateJPushId();
    }

    /**
     * Lets outside code unbind push for a uid, cancel a shown notification by id, and start the
     * push service.
     */
    public interface PushServiceListener{
        void unBindPush(String uid);
        void cancelNotify(int id);
        void startPushService();
    }

    /**
     * Receives the same intent that sendPushHandleBroadcast sends as a local broadcast.
     */
    public interface IPushOpenHandler{
        void handle(Context context, Intent intent);
    }
}
