/*
 * Builds and posts push notifications, and decides where a push should lead, both when a
 * notification is tapped and when a push arrives while the app is running. showNotification posts
 * a notification whose tap sends a broadcast carrying the raw push content; that content comes
 * back through handleOpenNotification, which reads it either as JSON for system messages or as a
 * colon-separated device alert and routes to the matching screen. handlePushNotify looks at the
 * current foreground activity and reports each incoming push to a PushCallback as notify, push or
 * ignore. Posted notification ids are kept so clearAllNotification can cancel them later.
 */
package com.dalvafen.eseecloud30.push.pusher;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.bradelor.moduleperson.activity.supportcenter.SupportCenterActivity;
import com.bradelor.moduleperson.pojo.SystemMessageInfo;
import com.huawei.android.hms.push.HWPushActivity;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.app.PackageUtils;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.eseecloud30.R;
import com.dalvafen.eseecloud30.receiver.PushHandleReceiver;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.TutkOpenAPpi;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.dalvafen.http.utils.AnalysysAgentUtil;
import com.dalvafen.modulelist.listener.ListChangedCallback;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelogin.activity.SplashActivity;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.mvpbase.X35BaseDisplayActivity;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.activity.BaseCommonH5Activity;
import com.bravora.modulemain.alertmessage.AlertMessageDisplayActivity;
import com.bravora.modulemain.alertmessage.PushAlertMessageDisplayActivity;
import com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03;
import com.bravora.modulemain.mvpdisplay.activity.X35CommonDisplayActivity;
import com.bravora.modulemain.mvpdisplay.activity.X35DualCameraDeviceDisplayActivity;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.bravora.modulesrc.SrcStringManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Lazily created singleton; the notification id counter and the list of posted ids live on the
 * single instance, so callers must go through getInstance rather than keep their own copies.
 */
public class PushNotificationManager {

    /**
     * Set once by getInstance and reused afterwards.
     */
    private static PushNotificationManager instance;
    /**
     * Filled lazily on the first showNotification call; clearAllNotification relies on it being
     * set whenever notifyList has entries, which holds because showNotification assigns it before
     * adding any id.
     */
    private NotificationManager manager;
    /**
     * Next id to hand out; each posted notification takes the current value and bumps it, so ids
     * run 0, 1, 2 within one process.
     */
    private int mNotifyToken = 0; //通知id
    /**
     * Ids of notifications posted by showNotification that have not yet been cleared; stays null
     * until the first post.
     */
    private List<Integer> notifyList;

    /**
     * 推送缺省通道id
     */
    private static final String CHANNEL_ID = "push";
    /**
     * 拆除报警推送通道id
     */
    private static final String CHANNEL_ID_DEMOLISH_ALARM = "demolish_alarm";

    /**
     * Id of the high-importance channel created by createNotificationBuilderOneKeyCall.
     */
    private static final String CHANNEL_ID_ONE_KEY_CALL = "high_custom_1";

    /**
     * Android {@link Build.VERSION_CODES#S} 版本对 {@link PendingIntent} 的安全加固配置
     */
    private static final int FLAG_ANDROID12_IMMUTABLE = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;

    /**
     * Double-checked lookup: the outer null test skips the lock once the instance exists, and the
     * inner test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static PushNotificationManager getInstance() {
        if (instance == null) {
            synchronized (PushNotificationManager.class) {
                if (instance == null) {
                    instance = new PushNotificationManager();
                }
            }
        }
        return instance;
    }

    private PushNotificationManager() {
    }

    /**
     * Convenience overload that always uses the app logo as the small icon.
     */
    public static Notification.Builder createNotificationBuilder(Context context) {
        return createNotificationBuilder(context, R.mipmap.icon_logo);
    }

    /**
     * Returns a builder bound to the default "push" channel on Android O and later, or to no
     * channel on older versions where channels do not exist.
     */
    public static Notification.Builder createNotificationBuilder(Context context, int resId) {
        Notification.Builder builder;
        // Channel-less constructor is used only below O, where the channel-id constructor is
        // unavailable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context.getApplicationContext());
        } else {
            NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only if missing, so its name and importance are fixed by
            // whichever call first creates it.
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null)
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getResources().getString(SrcStringManager.SRC_push), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context.getApplicationContext(), CHANNEL_ID);
        }
        // A resId of zero or less leaves the small icon unset; the caller must then set one before
        // building.
        if (resId > 0) builder.setSmallIcon(resId);
        return builder;
    }

    /**
     * Registers the high-importance channel used for call pushes on Android O and later; below O
     * it does nothing.
     */
    public static void createNotificationBuilderOneKeyCall(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Because creation is skipped when the id already exists, later changes to the sound
            // or vibration below do not reach devices that already have this channel.
            if (notificationManager.getNotificationChannel(CHANNEL_ID_ONE_KEY_CALL) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID_ONE_KEY_CALL, context.getString(SrcStringManager.SRC_devicelist_Call), NotificationManager.IMPORTANCE_HIGH);
                // The sound is the raw resource one_key_call in this app's own package, addressed
                // through an android.resource URI.
                channel.setSound(Uri.parse("android.resource://" + PackageUtils.getPackageName(context) + "/raw/one_key_call"), null);
                channel.enableVibration(true);
                // Vibration pattern alternates off and on durations in milliseconds, starting with
                // a delay: wait 1000, vibrate 500, wait 1000.
                channel.setVibrationPattern(new long[]{1000, 500, 1000});
                //设置是否应在锁定屏幕上显示此频道的通知
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                notificationManager.createNotificationChannel(channel);
                Notification.Builder builder = new Notification.Builder(context.getApplicationContext(), CHANNEL_ID_ONE_KEY_CALL).setSmallIcon(R.mipmap.icon_logo);
            }
        }
    }

    /**
     * Same as the call-channel setup but for the demolish alarm channel, with its own name string
     * and raw sound.
     */
    public static void createNotificationBuilderDemolishAlarm(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager.getNotificationChannel(CHANNEL_ID_DEMOLISH_ALARM) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID_DEMOLISH_ALARM, context.getString(SrcStringManager.SRC_message_demoli_alarm), NotificationManager.IMPORTANCE_HIGH);
                // Uses the raw resource demolish_alarm from this app's package as the channel
                // sound.
                channel.setSound(Uri.parse("android.resource://" + PackageUtils.getPackageName(context) + "/raw/demolish_alarm"), null);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{1000, 500, 1000});
                //设置是否应在锁定屏幕上显示此频道的通知
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                notificationManager.createNotificationChannel(channel);
                Notification.Builder builder = new Notification.Builder(context.getApplicationContext(), CHANNEL_ID_DEMOLISH_ALARM).setSmallIcon(R.mipmap.icon_logo);
            }
        }
    }

    /**
     * 显示通知栏
     *
     * @param context    上下文
     * @param title      标题
     * @param desc       通知内容
     * @param content    点击通知后处理的推送内容
     * @param uid        设备id
     * @param pictureUrl 通知大图
     */
    public void showNotification(Context context, String title, String desc, final String content, String uid, Bitmap pictureUrl) {
        // Logged before the guards, so dropped pushes still leave a trace.
        JALog.i("notification", "title:" + title + " message:" + desc + " extraMessage" + content + "id" + uid);
        if (context == null) {
            return;
        }
        // A push with no body text or no device id is dropped without posting anything.
        if (TextUtils.isEmpty(desc) || TextUtils.isEmpty(uid)) {
            return;
        }
        final Context applicationContext = context.getApplicationContext();
        // Post-increment: the first notification gets id 0 and the counter moves to 1, so each
        // call in this process uses a fresh id and a new post never replaces an earlier one.
        final int notifyId = mNotifyToken++;//通知栏id唯一
        if (manager == null) {
            manager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The tap does not open an activity directly; it sends an explicit broadcast to
        // PushHandleReceiver with the same action and content key that
        // handleOpenNotification(Context, Intent) checks for.
        Intent msgIntent = new Intent();
        msgIntent.setClass(context, PushHandleReceiver.class);
        msgIntent.setAction(ApplicationHelper.HANDLE_PUSH_MESSAGE_ACTION);
        msgIntent.putExtra(ApplicationHelper.BUNDLE_KEY_CONTENT, content);
        Random random = new Random();
        // A request code from 0 to 9999 keeps PendingIntents for different pushes from being
        // treated as the same one, since the intents differ only in their extras.
        int requestCode = random.nextInt(10000);
        JALog.i("notification", "PushManager.showNotification() # requestCode-->" + requestCode);
        PendingIntent pIntent;
        // From Android 12 a PendingIntent must declare mutability; FLAG_ANDROID12_IMMUTABLE adds
        // FLAG_IMMUTABLE to the one-shot flag used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            //兼容Android12,设置Flag_IMMUTABLE
            pIntent = PendingIntent.getBroadcast(context, requestCode, msgIntent, FLAG_ANDROID12_IMMUTABLE);
        } else {
            pIntent = PendingIntent.getBroadcast(context, requestCode, msgIntent, PendingIntent.FLAG_ONE_SHOT);
        }

        // Going through createNotificationBuilder ensures the default channel exists before this
        // notification is posted on Android O and later.
        Notification.Builder builder = createNotificationBuilder(context, R.mipmap.icon_logo);
        // An empty title falls back to the app name; auto-cancel removes the notification once it
        // is tapped.
        builder.setContentTitle(TextUtils.isEmpty(title) ? PackageUtils.getAppName(context) : title)
                .setContentIntent(pIntent)
                .setSmallIcon(R.mipmap.icon_logo)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis());


        // With a bitmap the notification shows it both as the large icon and as the expanded
        // picture; without one the description becomes expandable big text.
        if (pictureUrl != null) {
            builder.setLargeIcon(pictureUrl).setContentText(desc);
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(pictureUrl).bigLargeIcon(pictureUrl));
        } else {
            builder.setStyle(new Notification.BigTextStyle().bigText(desc));
        }
        builder.setShowWhen(true);
        Notification notification = builder.build();
        // Posting under notifyId is what later lets clearAllNotification cancel exactly this
        // notification.
        manager.notify(notifyId, notification);
        if (notifyList == null) {
            notifyList = new ArrayList<>();
        }
        // Recorded only after a successful notify call, so the list holds only ids that were
        // actually posted.
        notifyList.add(notifyId);
    }

    /**
     * Returns the id the next notification will get, not the id of the last one posted.
     */
    public int getNotifyId() {
        return mNotifyToken;
    }

    /**
     * 清除所有通知
     */
    public void clearAllNotification() {
        // Nothing to cancel when showNotification has never run or the list was already cleared;
        // this also keeps manager from being used while still null.
        if (notifyList == null || notifyList.isEmpty()) return;
        // Cancels only notifications this instance posted; others in the app's shade are left
        // alone.
        for (int notifyId : notifyList) {
            manager.cancel(notifyId);
        }
        // Emptied after cancelling so a second call does nothing.
        notifyList.clear();
    }

    /**
     * 处理点击了通知信息的操作
     *
     * @param context 上下文
     * @param intent  点击通知后相应的intent
     */
    public void handleOpenNotification(Context context, Intent intent) {
        // Intents with any other action are ignored.
        String action = intent.getAction();
        if (ApplicationHelper.HANDLE_PUSH_MESSAGE_ACTION.equals(action)) {
            String content = intent.getStringExtra(ApplicationHelper.BUNDLE_KEY_CONTENT);
            // The flag is read from the intent and passed through as isFromcall.
            boolean isFilterOpt = intent.getBooleanExtra(ApplicationHelper.BUNDLE_KEY_IS_TYPE_NOTIFICATION, false);
            JALog.i("notification", "PushHandleReceiver.onReceive() # content-->" + content);
            handleOpenNotification(context, content, isFilterOpt);
        }

    }

    /**
     * 处理点击了通知信息的操作
     *
     * @param context    上下文
     * @param content    要跳转到相应设备的信息
     * @param isFromcall 通知类型标记（未使用）
     */
    public void handleOpenNotification(final Context context, final String content, boolean isFromcall) {
        // In local mode pushes are not handled at all unless TUTK push support is on.
        if (OpenAPIManager.getInstance().isLocalMode() && !TutkOpenAPpi.isSupportTutkPush) {
            return;
        }
        // Null context or empty content ends handling before any navigation.
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        JALog.i("notification", "PushManager.handleOpenNotification() # content-->" + content);
        // With no access token the user is not logged in: the login screen is opened, except when
        // TUTK push is supported, and the push is then dropped either way.
        if (TextUtils.isEmpty(UserCache.getInstance().getAccessToken())) {
            //跳转到密码登录界面
            if (!TutkOpenAPpi.isSupportTutkPush) {
                RouterUtil.build("/ModuleLogin/MainLoginActivity").navigation();
            }
            return;
        }
        // The flag is true when X35MainActivity is not found among the tracked activities, so the
        // branch below runs when the main screen has not been started.
        boolean isMainShow = ApplicationHelper.getInstance().findActivityWithClassName("com.bravora.modulemain.mvpdisplay.activity.X35MainActivity") == null;
        // When the main screen is absent, the content is handed to it in a bundle so it can route
        // the push after starting, instead of routing from here.
        if (isMainShow) {
            JALog.i("notification", "PushManager.handleOpenNotification() # main haven't been started, start main");
            //主界面没有打开，打开主界面再进行跳转
            if (ApplicationHelper.getInstance() != null) {
                // For the colon format "deviceId:type:...", field 1 is the type; a call-type push
                // such as "D1:doorbell_call:0" marks the app as launched by a call push.
                if (content != null && content.contains(":")) {
                    String[] split = content.split(":");
                    if (split.length >= 3) {
                        String type = split[1];
                        if ("one_key_call".equals(type) || "doorbell_call".equals(type) || "forced_demolition".equals(type) || "video_call".equals(type)) {
                            ApplicationHelper.getInstance().setCallPush(true);
                        }
                    }
                }
            }
            // Launch-source value passed to analytics before opening the main screen.
            AnalysysAgentUtil.launchSource(2);
            Bundle bundle = new Bundle();
            bundle.putString(ApplicationHelper.BUNDLE_KEY_CONTENT, content);
            RouterUtil.build("/ModuleMain/X35MainActivity")
                    .with(bundle).navigation();
        } else {
            // Removes the fixed intent-URI suffix some push channels append, so that content
            // ending with it still passes the JSON brace test and the colon split below.
            String strippedContent = content.contains("#Intent;scheme=eseescheme;launchFlags=0x10000000;end")
                    ? content.replace("#Intent;scheme=eseescheme;launchFlags=0x10000000;end", "") : content;
            // Content wrapped in braces is treated as a JSON system message; this branch always
            // returns, so JSON content never reaches the colon parsing below.
            if (strippedContent.startsWith("{") && strippedContent.endsWith("}")) {
                JALog.i("notification", "handleOpenNotification: ==> " + strippedContent);
                // A chat message type opens the support chat directly without parsing the JSON;
                // NEW_TASK is needed because context may not be an activity.
                if (strippedContent.contains("\"type\":\"zd.chat.msg\"")) {
                    Intent intent = SupportCenterActivity.intentMessagePush(context, null, "HelpCenter_Chat", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    // Parses the remaining JSON into a jump target; if parsing yields null,
                    // nothing happens.
                    SystemMessageInfo.DataBean.ListBean.GoInterfaceBean goInterfaceBean =
                            JsonUtils.fromJson(strippedContent, SystemMessageInfo.DataBean.ListBean.GoInterfaceBean.class);
                    if (goInterfaceBean != null) {
                        JALog.i("notification", "PushManager.handleOpenNotification() # 处理系统消息推送");
                        String gotoKey = goInterfaceBean.getGoUri();
                        int gotoType = goInterfaceBean.getGoType();
                        // Help-center keys open the support center, passing the company id from
                        // the parameters when present, otherwise null.
                        if ("HelpCenter_Ticket".equals(gotoKey) || "HelpCenter_Chat".equals(gotoKey)) {
                            String companyId = null;
                            if (goInterfaceBean.getGoParam() != null) {
                                companyId = goInterfaceBean.getGoParam().getCompanyId();
                            }
                            JALog.i("notification", "handleOpenNotification: " + gotoKey + "  id: " + companyId);
                            Intent intent = SupportCenterActivity.intentMessagePush(context, companyId, gotoKey, false);
                            /* 非Activity的context启动时需要设置 Intent.FLAG_ACTIVITY_NEW_TASK FLAG*/
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            // Go type 2 covers in-app targets; any key not handled below falls
                            // through to the system push broadcast.
                            if (gotoType == 2) {
                                String uid = null;
                                if (goInterfaceBean.getGoParam() != null) {
                                    uid = goInterfaceBean.getGoParam().getEseeid();
                                }
                                // The cloud store is skipped in local mode. With a device id the
                                // device must still be in the device list, otherwise a "device
                                // deleted" toast is shown and nothing opens.
                                if ("cloudstore".equals(gotoKey)) {
                                    if (OpenAPIManager.getInstance().isLocalMode()) {
                                        return;
                                    }
                                    Postcard postcard = RouterUtil.build("/ModuleMain/CloudStoreActivity03");
                                    // The from extra differs by case: 24 when a device id is
                                    // given, 12 when it is not.
                                    if (!TextUtils.isEmpty(uid)) {
                                        if (!isEseeidExistInDevList(uid)) {
                                            JAToast.show(context, context.getString(SrcStringManager.SRC_devicelist_device_been_deleted), Gravity.CENTER, 1);
                                            return;
                                        }
                                        postcard.withString("uid_key", uid)
                                                .withInt("from", 24);
                                    } else {
                                        // No device id: the store opens without a preselected
                                        // device.
                                        postcard.withInt("from", 12);
                                    }
                                    postcard.navigation(context);
                                    return;
                                } else if ("iotstore".equals(gotoKey)) {
                                    // The IoT store always passes from 22; a device id is added
                                    // only if present and still in the device list.
                                    Postcard postcard = RouterUtil.build("/ModuleMain/CloudStoreActivity03").withInt("from", 22);
                                    if (!TextUtils.isEmpty(uid)) {
                                        if (!isEseeidExistInDevList(uid)) {
                                            JAToast.show(context, context.getString(SrcStringManager.SRC_devicelist_device_been_deleted), Gravity.CENTER, 1);
                                            return;
                                        }
                                        postcard.withString("uid_key", uid);
                                    }
                                    postcard.navigation(context);
                                    return;
                                } else if (goInterfaceBean.getGoParam() != null && !TextUtils.isEmpty(goInterfaceBean.getGoParam().getShareConfirmId())) {
                                    showShareConfirmDialog(goInterfaceBean.getGoParam());
                                    return;
                                }
                            } else if (gotoType == 1) {
                                // Go type 1 treats the key as a page to open in the H5 activity,
                                // which needs a live current activity to start from.
                                if (!TextUtils.isEmpty(gotoKey)) {
                                    // Without a current activity the H5 page is not opened and the
                                    // code falls through to the broadcast instead.
                                    Activity currentActivity = ApplicationHelper.getInstance().getCurrentActivity();
                                    if (currentActivity != null && !TextUtils.isEmpty(gotoKey)) {
                                        BaseCommonH5Activity.startActivityFromSales(currentActivity, gotoKey);
                                        return;
                                    }
                                }
                            }
                            // 发送系统推送的本地广播
                            Intent pushActionIntent = new Intent("system_push_action");
                            // Local broadcast signalling a system push that was not routed to a
                            // specific screen.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(pushActionIntent);
                        }
                    }
                }

                return;
            }
            // Device alerts use the colon format
            // deviceId:type:channel:time:devTime:zone:dstOffset:childTypes, with fields after the
            // third optional.
            if (strippedContent.contains(":")) {
                String[] messageObject = strippedContent.split(":");
                int length = messageObject.length;
                JALog.i("notification", "PushManager.handleOpenNotification() # message length==" + length);
                // Fewer than three fields is ignored. Exactly three, for example "D1:motion:0", is
                // logged and then dropped because there is no time field.
                if (length >= 3) {
                    String deviceId = messageObject[0].trim();
                    String type = messageObject[1].trim();
                    String channel = messageObject[2].trim();
                    JALog.i("notification", "PushManager.handleOpenNotification() # deviceId-->" +
                            deviceId + ", channel------>" + channel + ", type-->" + type);
                    if (3 == length) {
                        return;
                    }
                    String time;
                    String devTime;

                    String zone = "";
                    String dstOffset = "";
                    // Field 7 holds the child warning types; null when the content has fewer than
                    // eight fields.
                    List<String> childWarningTypes = getChildWarningTypes(messageObject);
                    time = messageObject[3].trim();
                    // Device time falls back to the message time when field 4 is absent, so
                    // "D1:motion:0:100" uses 100 for both.
                    devTime = length > 4 ? messageObject[4].trim() : time;
                    try {
                        // Field 5 is URL-decoded as UTF-8 into the time zone; when absent, the
                        // zone stays an empty string.
                        String realZone = length > 5 ? messageObject[5] : "";
                        if (realZone.length() > 0) {
                            zone = URLDecoder.decode(messageObject[5].trim(), "UTF-8");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Field 6 is the DST offset; anything from a "#" onward is cut off, so
                    // "3600#tail" becomes "3600".
                    String dstOffsetTemp = length > 6 ? messageObject[6] : "";
                    if (dstOffsetTemp == null) {
                        dstOffsetTemp = "";
                    }
                    int indexOfTag = dstOffsetTemp.indexOf("#");
                    if (indexOfTag != -1) {
                        dstOffsetTemp = dstOffsetTemp.substring(0, indexOfTag);
                    }
                    dstOffset = dstOffsetTemp.trim();


                    //查找推送对应的设备
                    final DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(deviceId);

                    // A device not yet in the cached list triggers a refresh; handling resumes
                    // inside the callback with the same parsed values.
                    if (deviceWrapper == null) {
                        //设备列表中没有该设备时，刷新设备列表后再处理
                        final String finalDevTime = devTime;
                        final String finalZone = zone;
                        final String finalDstOffset = dstOffset;
                        final String finalChannel = channel;

                        // Refreshes from the cache; the callback may fire more than once and acts
                        // only on calls whose flag has bit value 8 set.
                        DeviceListManager.getDefault().refresh(DeviceListManager.CACHE, new ListChangedCallback() {
                            @Override
                            public void onRefreshCompleted(int flag, boolean refreshFinish) {
                                super.onRefreshCompleted(flag, refreshFinish);
                                // If the device is still missing after the refresh, the push is
                                // dropped without any message.
                                if ((flag & 8) > 0) {
                                    DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(deviceId);
                                    if (deviceWrapper != null) {
                                        // Same routing as the branch for a known device: call-type
                                        // pushes from a device whose connect state is not the
                                        // wrong-credentials string try the call screens first.
                                        if (("one_key_call".equals(type) || "doorbell_call".equals(type) || "forced_demolition".equals(type) || "video_call".equals(type))
                                                && deviceWrapper.getConnectDescription() != SrcStringManager.SRC_devicelist_wrong_user_name_password) {
                                            if ("forced_demolition".equals(type)) {
                                                gotoForcedDemolitionActivity(context, deviceId, finalChannel);
                                                return;
                                            }
                                            // A false return means the call is too old to open
                                            // live view, so the alert detail screen is shown
                                            // instead.
                                            if (gotoCallActivity(strippedContent, context, deviceId, time, type, finalChannel)) {
                                                return;
                                            }
                                        }
                                        // Reached for non-call types, devices with wrong
                                        // credentials, and stale calls.
                                        handleJumpMessageDisplay(deviceId, type, finalChannel, time, finalDevTime, finalZone, finalDstOffset, childWarningTypes, context);
                                    }
                                }
                            }
                        });

                    } else {
                        // Call-type pushes go to live view only when the device's connect state is
                        // not the wrong-credentials string; forced demolition has its own screen
                        // and always returns.
                        if (("one_key_call".equals(type) || "doorbell_call".equals(type) || "forced_demolition".equals(type) || "video_call".equals(type))
                                && deviceWrapper.getConnectDescription() != SrcStringManager.SRC_devicelist_wrong_user_name_password) {
                            if ("forced_demolition".equals(type)) {
                                gotoForcedDemolitionActivity(context, deviceId, channel);
                                return;
                            }
                            // gotoCallActivity returns true even when it opens nothing, such as a
                            // repeated push or a call already running, so the detail screen is
                            // skipped in those cases.
                            if (gotoCallActivity(strippedContent, context, deviceId, time, type, channel)) {
                                return;
                            }
                        }
                        // Default path: open the alert message detail for this device and channel.
                        handleJumpMessageDisplay(deviceId, type, channel, time, devTime, zone, dstOffset, childWarningTypes, context);
                    }

                }
            }
        }
    }

    /**
     * Splits field 7 of the push on "|": "motion|human" gives [motion, human], and a value with no
     * "|" gives a one-item list.
     */
    private List<String> getChildWarningTypes(String[] messageObject) {
        int length = messageObject.length;
        if (length > 7) {
            String warningTypes = messageObject[7].trim();
            String[] warnArray;
            if (warningTypes.contains("|")) {
                warnArray = warningTypes.split("\\|");
            } else {
                warnArray = new String[1];
                warnArray[0] = warningTypes;
            }
            // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add
            // or remove items.
            return Arrays.asList(warnArray);
        } else {
            return null;
        }
    }

    /**
     * Opens the translucent share-detail screen with the confirm id under "data" and the device id
     * under "uid_key".
     */
    private void showShareConfirmDialog(SystemMessageInfo.DataBean.ListBean.GoInterfaceBean.GoParamBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("data", bean.getShareConfirmId());
        bundle.putString("uid_key", bean.getEseeid());
        RouterUtil.navigation("/ModuleMain/ShareNotificationDetailTranslucentActivity", bundle);
    }

    /**
     * Reports whether the device list holds this id; any exception from the lookup is logged and
     * counted as not present.
     */
    private boolean isEseeidExistInDevList(String eseeid) {
        try {
            if (DeviceListManager.getDefault().findDevice(eseeid) != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens live view for a call push. It returns true when the push is dealt with here, whether
     * or not a screen opens, and false only when the call is more than 40 seconds old.
     */
    private boolean gotoCallActivity(String content, Context context, String uid, String time, String type, String channel) {
        // The single-camera display activity is checked first, then the dual-camera one.
        Activity mActivity = ApplicationHelper.getInstance().findActivity(X35CommonDisplayActivity.class);
        if (mActivity == null) {
            mActivity = ApplicationHelper.getInstance().findActivity(X35DualCameraDeviceDisplayActivity.class);
        }
        boolean isContainActivity = mActivity != null;
        boolean isSameDevice = false;
        // When that display already shows the calling device and a one-key, video or talk call is
        // in progress, nothing more is opened.
        if (isContainActivity && ((X35BaseDisplayActivity) mActivity).getCurrentDeviceId().equals(uid)) {
            if (((X35BaseDisplayActivity) mActivity).isOneKeyCalling() ||
                    ((X35BaseDisplayActivity) mActivity).isVideoCalling() ||
                    ((X35BaseDisplayActivity) mActivity).isTalkCalling()) {
                return true;
            }
            isSameDevice = true;
        }
        //超过40s不打开实时播放画面
        try {
            // Times are in seconds: sent at 100 and checked at 130 gives 30, which is within
            // range; at 150 it gives 50, which is too old. An unparsable time is logged and
            // treated as fresh.
            long sendTime = Long.parseLong(time);
            long currentTime = System.currentTimeMillis() / 1000;
            // Math.abs also rejects send times more than 40 seconds in the future.
            if (Math.abs(currentTime - sendTime) > 40) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //不相同推送消息，打开实时播放页面
        if (shouldOpenOneKeyCallDisplay(content)) {
            Bundle bundle = new Bundle();
            bundle.putString("uid_key", uid);
            bundle.putInt("channel", str2Int(channel));
            int from;
            // Maps the push type to the from value the target screen receives; any other type
            // defaults to the one-key-call value.
            switch (type) {
                case "one_key_call":
                    from = ListConstants.FROM_PUSH_ONE_KEY_CALL;
                    break;
                case "doorbell_call":
                    from = ListConstants.FROM_PUSH_DOORBELL_CALL;
                    break;
                case "video_call":
                    from = ListConstants.FROM_PUSH_VIDEO_CALL;
                    break;
                default:
                    from = ListConstants.FROM_PUSH_ONE_KEY_CALL;
            }
            bundle.putInt("from", from);
            // Tells the target screen whether a display activity was already open and whether it
            // shows the same device.
            bundle.putBoolean("is_same_device", isSameDevice);
            bundle.putBoolean("is_open", isContainActivity);
            RouterUtil.build("/ModuleMain/TempActivity")
                    .with(bundle)
                    .navigation(context);
        }
        // Returned both when live view was opened and when it was skipped as a duplicate.
        return true;
    }

    /**
     * Opens live view for a forced-demolition push at once, with no time window or duplicate
     * check.
     */
    private void gotoForcedDemolitionActivity(Context context, String uid, String channel) {
        // Checks the dual-camera display first, the reverse of the order gotoCallActivity uses.
        Activity mActivity = ApplicationHelper.getInstance().findActivity(X35DualCameraDeviceDisplayActivity.class);
        if (mActivity == null) {
            mActivity = ApplicationHelper.getInstance().findActivity(X35CommonDisplayActivity.class);
        }
        boolean isContainActivity = mActivity != null;
        boolean isSameDevice = false;
        // Same device only when a display activity exists and its current device id equals uid.
        if (isContainActivity && ((X35BaseDisplayActivity) mActivity).getCurrentDeviceId().equals(uid)) {
            isSameDevice = true;
        }
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", uid);
        bundle.putInt("channel", str2Int(channel));
        bundle.putInt("from", ListConstants.FROM_PUSH_FORCED_DEMOLITION);
        bundle.putBoolean("is_same_device", isSameDevice);
        bundle.putBoolean("is_open", isContainActivity);
        RouterUtil.build("/ModuleMain/TempActivity")
                .with(bundle)
                .navigation(context);
    }

    /**
     * 跳转到消息详情展示界面
     *
     * @param uid        uid
     * @param type       消息类型
     * @param channel    通道号
     * @param msgTimeStr 消息时间戳
     * @param devTimeStr 设备时间戳
     * @param timeZone   时区
     * @param dstOffset  DST偏移
     * @param childArray 子告警类型数组
     * @param context    上下文
     */
    private void handleJumpMessageDisplay(String uid, String type, String channel, String msgTimeStr, String devTimeStr, String timeZone, String dstOffset, List<String> childArray,
                                          Context context) {
        // Looks the device up again, so a device removed since parsing ends the jump without a
        // message.
        final DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(uid);
        if (deviceWrapper == null) {
            return;
        }
        // A device that is being removed gets no jump.
        if (deviceWrapper.isRemoving()) return;
        // For shared devices, permission 16 must be allowed to view messages; otherwise a toast is
        // shown and nothing opens.
        if (deviceWrapper.isFromShare() && deviceWrapper.getShare().isNotAllow(16)) {
            JAToast.show(context, context.getString(SrcStringManager.SRC_devicelist_no_permissions_view_message), Gravity.CENTER, 0);
            return;
        }
        //根据当前页面的录像状态决定是否跳转
        Activity currentActivity = ApplicationHelper.getInstance().getCurrentActivity();
        // With no current activity, the recording checks are skipped and the jump goes ahead.
        if (currentActivity != null) {
            boolean currentRecording = false;
            // On a display activity the jump continues only while it is recording; when it is not
            // recording the method returns and nothing opens.
            if (currentActivity instanceof X35BaseDisplayActivity) {
                currentRecording = ((X35BaseDisplayActivity) currentActivity).isRecording();
                // Returning here leaves the display screen as it is and opens no detail screen.
                if (!currentRecording) {
                    return;
                }
            } else if (currentActivity instanceof PushAlertMessageDisplayActivity) {
                PushAlertMessageDisplayActivity pushAlertActivity = (PushAlertMessageDisplayActivity) currentActivity;
                currentRecording = pushAlertActivity.isRecording();
                // Not recording: the code goes on and the alert screen is replaced through
                // CLEAR_TOP below.
                if (currentRecording) {
                    JAToast.show(pushAlertActivity, pushAlertActivity.getString(SrcStringManager.SRC_preview_close_recording_operate), Gravity.CENTER, 0);
                    return;
                }
            }
        }
        Bundle bundle = new Bundle();
        AlertMessageInfo alertMessageInfo = new AlertMessageInfo();
        int channelNumber = str2Int(channel);
        alertMessageInfo.setEseeid(uid);
        // Both times must be numeric; a non-numeric value throws NumberFormatException, which this
        // method does not catch.
        alertMessageInfo.setDev_time(Long.parseLong(devTimeStr));
        alertMessageInfo.setTime(Long.parseLong(msgTimeStr));
        alertMessageInfo.setTimezone(timeZone);
        // An empty DST offset becomes 0; any other value must parse as an int or the parse throws.
        alertMessageInfo.setDSTOffset(!dstOffset.isEmpty() ? Integer.parseInt(dstOffset) : 0);
        alertMessageInfo.setChannel(channelNumber);
        alertMessageInfo.setType(type);
        alertMessageInfo.setChildWarningTypes(childArray);

        bundle.putString("uid_key", uid);
        bundle.putInt("channel", channelNumber);
        bundle.putSerializable("extra", alertMessageInfo);
        JALog.i("notification", "PushManager.gotoMessageDisplayActivity() # deviceBundle-->" + bundle);
        Activity activity = null;
        // When the context is HWPushActivity, the main activity instance, if found, is used to
        // start the next screen instead.
        if (context instanceof HWPushActivity) {
            // 华为推送页面启动时，改用MainActivity实例进行跳转
            activity = ApplicationHelper.getInstance().findActivity(X35MainActivity.class);
        }
        // If the main activity is not found, the original context is kept.
        if (activity != null) {
            context = activity;
        }
        // Binocular devices go straight to dual-camera live view when the alert is within 40
        // seconds; an unparsable time is logged and the alert detail screen opens instead.
        if (deviceWrapper.isBinocularDevice()) {
            try {
                long sendTime = Long.parseLong(msgTimeStr);
                long currentTime = System.currentTimeMillis() / 1000;
                // Seconds, the same window as gotoCallActivity: a message sent at 100 and checked
                // at 125 is 25 seconds old, so it qualifies.
                if (Math.abs(currentTime - sendTime) <= 40) {
                    //40s内进入实时播放界面
                    RouterUtil.build("/ModuleMain/X35DualCameraDeviceDisplayActivity")
                            .with(bundle)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(context);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // CLEAR_TOP clears activities above an existing instance of the detail screen, so repeated
        // pushes do not stack copies of it.
        RouterUtil.build("/ModuleMain/PushAlertMessageDisplayActivity")
                .with(bundle)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(context);


    }

    /**
     * 字符转换成int
     *
     * @param numberStr 符串数字
     * @return 数字
     */
    private int str2Int(String numberStr) {
        // Returns 0 for null, empty or non-digit input: "3" gives 3, "-1" gives 0, and
        // "99999999999" matches the digit pattern but overflows int, so the caught exception also
        // leaves 0.
        int numberValue = 0;
        if (TextUtils.isEmpty(numberStr)) {
            return numberValue;
        }
        // The whole string must be digits; matches() rejects signs, spaces and decimals.
        if (Pattern.compile("\\d+").matcher(numberStr).matches()) {
            try {
                numberValue = Integer.parseInt(numberStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return numberValue;
    }

    /**
     * 结合本地信息处理push
     *
     * @param deviceId 设备id
     * @param type     通知类型
     * @param content  通知内容
     * @param callback 用来处理的回调方法
     * @param payload  附加
     */
    public void handlePushNotify(String deviceId, String type, String content, PushNotificationManager.PushCallback callback, Object payload) {
        // Runs only while X35MainActivity exists; otherwise no callback method is called at all.
        if (null != ApplicationHelper.getInstance().findActivityWithClassName("com.bravora.modulemain.mvpdisplay.activity.X35MainActivity")) {
            //处理来电
            Activity currentActivity = ApplicationHelper.getInstance().getCurrentActivity();
            // Each flag tests the foreground activity type; the first rule that matches below
            // decides which callback runs.
            boolean isSplash = currentActivity instanceof SplashActivity;
            boolean isBaseDisplay = currentActivity instanceof X35BaseDisplayActivity;
            boolean isCloudStore = currentActivity instanceof CloudStoreActivity03;
            boolean isAlertMessage = currentActivity instanceof AlertMessageDisplayActivity;
            boolean isPushAlert = currentActivity instanceof PushAlertMessageDisplayActivity;
            //处理Splash
            if (isSplash) {
                // While the splash screen is in front, every push is ignored.
                if (null != callback) {
                    callback.ignore(deviceId, type, content, payload);
                }
                return;
            }
            // Forced demolition is always pushed, whichever screen is in front, apart from the
            // splash screen.
            if ("forced_demolition".equals(type)) {
                if (null != callback) {
                    callback.pushNotify(deviceId, type, content, payload);
                }
                return;
            }

            //判断是否为一键呼应推送
            boolean isOneKeyCallOrVideoCallPush = "one_key_call".equals(type) || "doorbell_call".equals(type) || "video_call".equals(type);
            // On a live display the push is checked against the call state of the device shown;
            // this branch always returns.
            if (isBaseDisplay) {
                //处于实时播放页画面
                X35BaseDisplayActivity baseDisplayActivity = (X35BaseDisplayActivity) currentActivity;
                //处理视频通话取消
                boolean isCancelCallVideo = false;
                // Result passed to cancelCall: 0 cancel, 1 refuse, 2 answered, 3 hang up.
                int answerCallAction = 0;
                // A video call on the shown device is only ended by video_call_* types; plain
                // call_* types are ignored for it.
                boolean isVideoCallingInCurrentDevice = !TextUtils.isEmpty(baseDisplayActivity.getCurrentDeviceId()) && baseDisplayActivity.getCurrentDeviceId().equals(deviceId) && baseDisplayActivity.isVideoCalling();

                // One-key call state is checked only when no video call is running on the shown
                // device.
                boolean isOneKeyCallingInCurrentDevice = false;
                boolean isCancelCallOneKey = false;
                if (isVideoCallingInCurrentDevice) {
                    // Any of the four video-call ending types counts as a cancel for the running
                    // video call.
                    isCancelCallVideo = "video_call_cancel".equals(type) || "video_call_refuse".equals(type) || "video_call_answered".equals(type) || "video_call_hang_up".equals(type);
                } else {
                    //处理呼应取消
                    isOneKeyCallingInCurrentDevice = !TextUtils.isEmpty(baseDisplayActivity.getCurrentDeviceId()) && baseDisplayActivity.getCurrentDeviceId().equals(deviceId) && baseDisplayActivity.isOneKeyCalling() && !baseDisplayActivity.isVideoCalling();
                    // Only a one-key call on the shown device, with no video call, is ended by the
                    // call_* types.
                    if (isOneKeyCallingInCurrentDevice) {
                        // The four call_* ending types end a one-key call the same way the video
                        // types end a video call.
                        isCancelCallOneKey = "call_cancel".equals(type) || "call_refuse".equals(type) || "call_answered".equals(type) || "call_hang_up".equals(type);
                    }
                }
                /*
                 * 处理视频通话取消
                 * 处理一键呼应取消
                 * */
                if (isVideoCallingInCurrentDevice && isCancelCallVideo || isOneKeyCallingInCurrentDevice && isCancelCallOneKey) {
                    // Cancel keeps action 0; refuse, answered and hang up map to 1, 2 and 3.
                    switch (type) {
                        case "call_cancel":
                        case "video_call_cancel":
                            break;
                        case "call_refuse":
                        case "video_call_refuse":
                            answerCallAction = 1;
                            break;
                        case "call_answered":
                        case "video_call_answered":
                            answerCallAction = 2;
                            break;
                        case "call_hang_up":
                        case "video_call_hang_up":
                            answerCallAction = 3;
                            break;
                    }
                    // Copies into effectively final locals so the lambda can capture them.
                    final X35BaseDisplayActivity finalBaseDisplayActivity = baseDisplayActivity;
                    // True only for a video-call cancel; a one-key cancel passes false.
                    boolean finalIsCancelCallVideo = isCancelCallVideo && isVideoCallingInCurrentDevice;
                    int finalAnswerCallAction = answerCallAction;
                    // cancelCall touches the UI, so it is posted to the main thread. Processing
                    // still goes on below, where these ending types fall into the non-call branch.
                    currentActivity.runOnUiThread(() -> finalBaseDisplayActivity.cancelCall(finalIsCancelCallVideo, deviceId, finalAnswerCallAction));
                }

                //处理来电消息
                boolean isShowCalling;
                // Call pushes are shown unless the display is talking with, or one-key calling,
                // another device; in those cases the new call is only notified.
                if (isOneKeyCallOrVideoCallPush) {
                    //当前正在对讲,此时还有其他设备一键呼应来时，直接拒绝
                    isShowCalling = !(!TextUtils.isEmpty(baseDisplayActivity.getCurrentDeviceId()) && !baseDisplayActivity.getCurrentDeviceId().equals(deviceId) && baseDisplayActivity.isTalkCalling());
                    //判断一键呼应中，不同一个设备直接拒绝
                    if (isShowCalling) {
                        // Second check: a running one-key call on a different device also turns
                        // the new call into a plain notification.
                        isShowCalling = !(baseDisplayActivity.isOneKeyCalling() && !TextUtils.isEmpty(baseDisplayActivity.getCurrentDeviceId()) && !baseDisplayActivity.getCurrentDeviceId().equals(deviceId));
                    }
                } else {
                    //判断是否正在实时播放界面
                    if (baseDisplayActivity.isLivePlay() && !TextUtils.isEmpty(baseDisplayActivity.getCurrentDeviceId()) && baseDisplayActivity.getCurrentDeviceId().equals(deviceId)) {
                        // A non-call push for the device already in live view is ignored as
                        // redundant.
                        if (null != callback) {
                            callback.ignore(deviceId, type, content, payload);
                        }
                        return;
                    }
                    // Any other non-call push on a display screen is only notified.
                    isShowCalling = false;
                }

                // Shown calls go to pushNotify; the rest go to sendNotify with isCurrentUid false.
                if (isShowCalling) {
                    if (null != callback) {
                        callback.pushNotify(deviceId, type, content, payload);
                    }
                } else {
                    // Passes false for isCurrentUid on this path, including pushes for the device
                    // being displayed.
                    if (null != callback) {
                        callback.sendNotify(deviceId, type, content, payload, false);
                    }
                }
                return;
            }


            //判断是否是一键呼应信息
            boolean isOneKeyCallPush = "one_key_call".equals(type) || "doorbell_call".equals(type) || "video_call".equals(type);
            // On the cloud store screen, non-call pushes are ignored.
            if (isCloudStore && !isOneKeyCallPush) {
                if (null != callback) {
                    callback.ignore(deviceId, type, content, payload);
                }
                return;
            }
            // On the alert message screen, non-call pushes are notified, and isCurrentUid says
            // whether they are for the device shown there.
            if (isAlertMessage && !isOneKeyCallPush) {
                String currentDeviceUid = ((AlertMessageDisplayActivity) currentActivity).getCurrentDeviceUid();
                if (null != callback) {
                    // A null deviceId gives isCurrentUid false.
                    callback.sendNotify(deviceId, type, content, payload, deviceId != null && deviceId.equals(currentDeviceUid));
                }
                return;
            }
            // On the push alert screen, a non-call push for the device shown is ignored; for other
            // devices it falls through to the general rule.
            if (isPushAlert && !isOneKeyCallPush) {
                String currentDeviceUid = ((PushAlertMessageDisplayActivity) currentActivity).getCurrentDeviceUid();
                // A null deviceId does not match and falls through.
                if (deviceId != null && deviceId.equals(currentDeviceUid)) {
                    //不处理
                    if (null != callback) {
                        callback.ignore(deviceId, type, content, payload);
                    }
                    return;
                }
            }
            // General rule: call-type pushes are pushed, everything else is notified with
            // isCurrentUid false.
            if (isOneKeyCallPush) {
                if (null != callback) {
                    callback.pushNotify(deviceId, type, content, payload);
                }
            } else {
                // Also reached from the push alert screen when the push is for another device.
                if (null != callback) {
                    callback.sendNotify(deviceId, type, content, payload, false);
                }
            }
        }
    }

    /**
     * 判断该信息是否需要跳转到对应的设备操作界面(判断推送的内容是否已经存在一个内容相同)
     *
     * @param content 信息内容
     * @return true：打开   false：不打开
     */
    private boolean shouldOpenOneKeyCallDisplay(String content) {
        // Content without ":" returns true and is not cached.
        if (content != null && content.contains(":")) {
            String[] dataArray = content.split(":");
            int lenth = dataArray.length;
            String uid = null;
            String messageType = null;
            String channel = null;
            String time = null;
            // Compares fields 0, 1, 2 and 4 (device, type, channel, device time); content with
            // fewer than five fields leaves them null, so it never matches and always opens.
            if (lenth >= 5) {
                uid = dataArray[0];
                messageType = dataArray[1];
                channel = dataArray[2];
                time = dataArray[4];
            }

            //上一次缓存下来的信息，如果当前信息和缓存中的完全相同，则不启动界面
            String lastOpenContent = HabitCache.getLastCallInfo();
            // Fields from the last call content cached by HabitCache, parsed the same way.
            String lastUid = null;
            String lastMessageType = null;
            String lastChannel = null;
            String lastTime = null;
            // Last fields are read only when both the new and the cached content have at least
            // five fields.
            if (lastOpenContent != null && lastOpenContent.contains(":")) {
                String[] lastDataArray = lastOpenContent.split(":");
                lenth = dataArray.length;
                int lastLenth = lastDataArray.length;
                // A short cached entry leaves the last fields null and so never matches.
                if (lenth >= 5 && lastLenth >= 5) {
                    lastUid = lastDataArray[0];
                    lastMessageType = lastDataArray[1];
                    lastChannel = lastDataArray[2];
                    lastTime = lastDataArray[4];
                }
            }
            // Example: cached "D1:one_key_call:0:100:105" and a new push with the same device,
            // type, channel and device time 105 returns false; field 3 is not compared, so a
            // different message time still counts as the same.
            if (uid != null && uid.equals(lastUid) && messageType != null && messageType.equals(lastMessageType) &&
                    channel != null && channel.equals(lastChannel) && time != null && time.equals(lastTime)) {
                //说明消息相同，不再继续启动界面
                return false;
            } else {
                // Only call types replace the cache, so a non-call push never becomes the
                // reference for later comparisons.
                String type = messageType;
                // Caches the whole content string; the next call push is compared against it.
                if ("one_key_call".equals(type) || "doorbell_call".equals(type) || "video_call".equals(type)) {
                    HabitCache.cacheLastCallInfo(content);
                }
            }
        }
        // Returned for every content that is not a repeat.
        return true;
    }

    /**
     * Receives the outcome chosen by handlePushNotify; exactly one method runs per handled push,
     * and none when the main screen is absent.
     */
    public interface PushCallback {
        /**
         * The push should appear as a normal notification; isCurrentUid tells whether it belongs
         * to the device on the message screen in front.
         */
        void sendNotify(String deviceId, String type, String content, Object payload, boolean isCurrentUid);

        /**
         * The push should be shown prominently, as for incoming calls and forced demolition.
         */
        void pushNotify(String deviceId, String type, String content, Object payload);

        /**
         * The push needs no notification, because the screen in front already covers it or the app
         * is still on the splash screen.
         */
        void ignore(String deviceId, String type, String content, Object payload);
    }

}
