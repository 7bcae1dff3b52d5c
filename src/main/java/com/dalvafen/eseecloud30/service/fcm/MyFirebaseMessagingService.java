/*
 * Receives Firebase Cloud Messaging callbacks and turns them into local notifications and in-app
 * broadcasts. A new token goes out as a local broadcast so other components can register it. For
 * each incoming message, the data map is checked first. A "data" entry holding a chat marker is
 * shown as a chat notification and ends handling. Any other data payload keeps its alert_msg and
 * is also shown as a Tutk notification built from its uid fields. The notification payload is then
 * shown only if alert_msg was present: it is split into id, push type and channel, and
 * PushNotificationManager's callbacks decide whether to broadcast it, show it (optionally with a
 * Glide-loaded image) or ignore it.
 */
package com.dalvafen.eseecloud30.service.fcm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.app.PackageUtils;
import com.dalvafen.bussiness.push.IPushFactory;
import com.dalvafen.eseecloud30.po.IOTPushInfo;
import com.dalvafen.eseecloud30.push.pusher.FCMConfig;
import com.dalvafen.eseecloud30.push.pusher.PushNotificationManager;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.JAJsonParser;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The token is forwarded after the superclass call, so registration sees every refreshed
        // token.
        sendRegistrationToServer(s);
    }


    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // This stays null unless the data payload carries alert_msg, and it gates the
        // notification-payload branch below.
        String alertMsg = null;
        JALog.d("JA_PUSH",()-> "MyFirebaseMessagingService.onMessageReceived() # ");

        JALog.i("JA_PUSH", "From: " + remoteMessage.getFrom());
        JALog.i("JA_PUSH", "onMessageReceived: "+remoteMessage.getCollapseKey() + " ---- " +remoteMessage.getFrom()+"  ---- "+remoteMessage.getMessageId()+ " --- " +remoteMessage.getMessageType()+ " --- " +remoteMessage.getTo()+ " ---- " + remoteMessage.getOriginalPriority() + " --- " +remoteMessage.getOriginalPriority());

        // Check additional  payload. This payload data section for both notification and data messages and there is no need to construct the data yourself.
        Map<String, String> data = remoteMessage.getData();
        // A pure notification message has an empty data map, so alertMsg stays null and the check
        // further down drops the message.
        if (data.size() > 0) {
            JALog.i("JA_PUSH", "Message data payload: " + data);
            for (Map.Entry<String, String> entry : data.entrySet()) {
                JALog.i("JA_PUSH", "onMessageReceived: "+entry.getKey()+": "+entry.getValue());
            }
            if (data.containsKey("data")) {
                String dataJson = data.get("data");
                // A plain substring match on the raw JSON; returning here means neither the Tutk
                // path nor the notification payload is handled for chat messages.
                if (dataJson != null&& dataJson.contains("zd.chat.msg")) {
                    sendZendeskChatNotification(dataJson);
                    return;
                }
            }
            alertMsg = data.get("alert_msg");
            // This runs for every non-chat data payload, alongside the notification-payload
            // handling below; it only shows something if a uid key is present.
            sendTutkNotification(data);
        }

        // Check for notification payload and there is no need to construct the message manually.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (null != notification) {
            String content = notification.getBody();
            // The return sits inside the notification branch, so a notification payload without
            // alert_msg is dropped entirely, even when it has a body.
            if (TextUtils.isEmpty(alertMsg)) return;
            String imgUrl = null;
            if(notification.getImageUrl() != null){
                imgUrl = notification.getImageUrl().toString();
            }
            String title = notification.getTitle();
            JALog.i("JA_PUSH", "imgUrl: "+imgUrl + " / " +title);
            sendNotification(title, content, alertMsg, imgUrl);
        }

    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param alertMsg alert_msg received with the FCM message.
     */
    private void sendNotification(String title,String content,String alertMsg,String imgUrl) {
        // An empty body means nothing is shown or broadcast; the caller has already guaranteed
        // that alertMsg is non-empty.
        if (TextUtils.isEmpty(content)) return;
        JALog.i("JA_PUSH", "MyFirebaseMessagingService.sendNotification() # params-->" + alertMsg);
        if (!alertMsg.contains(":")) return;
        String[] params = alertMsg.split(":");//alert_msg 以:分割，格式为 device:pushType:channel
        int length = params.length;
        JALog.i("JA_PUSH", "MyFirebaseMessagingService.sendNotification() # params length-->" + length);
        // Example: "A1:motion:0" gives id "A1", pushType "motion", channel "0". "A1:motion" has
        // two parts and is dropped, as is "A1:motion:", because String.split discards trailing
        // empty strings.
        if (length < 3) return;
        String id = params[0].trim();
        String pushType = params[1].trim();
        String channel = params[2].trim();
        JALog.i("JA_PUSH", "sendNotification: ------> id = " + id + "-----> pushType = " + pushType + "----> channel = " + channel);
        if (PushNotificationManager.getInstance() == null) return;
        // The whole alertMsg is passed as the body, and the application context is passed last;
        // the manager reports back through one of the three callbacks with that context as obj.
        PushNotificationManager.getInstance().handlePushNotify(id, pushType, alertMsg, new PushNotificationManager.PushCallback() {
            @Override
            public void pushNotify(String deviceId, String pushTypeStr, String body, Object obj) {
                // obj is the application context handed to handlePushNotify below.
                Context context = (Context) obj;
                ApplicationHelper.getInstance().sendPushHandleBroadcast(context, body);
            }

            @Override
            public void sendNotify(String deviceId, String pushTypeStr, String body, Object obj, boolean isDetailPush) {

                Context context = (Context) obj;
                // With an image URL the notification is posted asynchronously from the Glide
                // listener, and a failed load falls back to a notification without an image. Both
                // handlers return false, so Glide goes on with its normal handling.
                if (!TextUtils.isEmpty(imgUrl)) {
                    // Overriding to SIZE_ORIGINAL keeps the bitmap at its full downloaded
                    // resolution instead of scaling it.
                    Glide.with(context).asBitmap().load(imgUrl).apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)).addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            PushNotificationManager.getInstance().showNotification(context, title, content, body, id, null);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            PushNotificationManager.getInstance().showNotification(context, title, content, body, id, resource);
                            return false;
                        }
                    }).submit();
                } else {
                    PushNotificationManager.getInstance().showNotification(context, title, content, body, id, null);
                }
                // These flags stay false when the device is not in the device list.
                boolean isMultiChannel = false;
                boolean isDualCamera = false;
                boolean isLensLinkage = false;

                DeviceListManager mDeviceListManager = DeviceListManager.getDefault();
                DeviceWrapper mainWrapper = mDeviceListManager.findDevice(deviceId);
                if (mainWrapper != null) {
                    isMultiChannel = mainWrapper.getChannelCount() > 1;
                    // A device that reports both dual- and triple-camera support counts as triple
                    // here, not dual.
                    isDualCamera = mainWrapper.isDualCameraDevice() && !mainWrapper.isTripleCameraDevice();
                    isLensLinkage = mainWrapper.isLensSupportLinkageDevice();
                }
                // The broadcast is sent right away, without waiting for the image load. It uses
                // the current activity as context, and the inverted isDetailPush flag is passed
                // along with the device flags.
                ApplicationHelper.getInstance().sendPushMsgAlertBroadcast(ApplicationHelper.getInstance().getCurrentActivity(), PackageUtils.getAppName(ApplicationHelper.getInstance().getCurrentActivity()), content, body, PushNotificationManager.getInstance().getNotifyId(), imgUrl, !isDetailPush, isMultiChannel, isDualCamera, isLensLinkage);
            }

            @Override
            public void ignore(String deviceId, String pushTypeStr, String body, Object obj) {
                //忽略
            }
        }, getApplicationContext());
    }


    /**
     * Only five keys are copied into the push info; every other key in the map is skipped.
     */
    private void sendTutkNotification(Map<String, String> data) {
        IOTPushInfo iotData = new IOTPushInfo();
        for (String key : data.keySet()) {
            switch (key) {
                case "uid":
                    iotData.setUid(data.get(key));
                    break;
                case "event_time":
                    iotData.setEvent_time(data.get(key));
                    break;
                case "MSG":
                    iotData.setMSG(data.get(key));
                    break;
                case "event_type":
                    iotData.setEvent_type(data.get(key));
                    break;
                case "alert":
                    iotData.setAlert((data.get(key)));
                    break;
            }
        }
        // Example: uid "X", alert "m", event_time "5" give the content "X:m:" plus the channel,
        // and the body is that content plus ":5". The uid also serves as the notification id.
        if (iotData.getUid() != null) {
            String content = iotData.getUid() + ":" + iotData.getAlert() + ":" + iotData.getChannel();
            String body = content + ":" + iotData.getEvent_time();
            PushNotificationManager.getInstance().showNotification(getApplicationContext(), null, content, body, iotData.getUid(), null);
        }
    }

    private void sendZendeskChatNotification(String content) {
        // The payload must be a JSON object with string fields "message" and "author"; a missing
        // field makes get return null and the following getAsString call throw.
        JsonObject messageObj = JAJsonParser.getInstance().parse(content).getAsJsonObject();
        String text = messageObj.get("message").getAsString();
        String agentName = messageObj.get("author").getAsString();
        // Example: author "A" and message "hi" give the displayed text "A: hi". The raw JSON is
        // kept as the body, and the fixed id "chat" is used.
        String title = agentName + ": " + text;
        String nonNullText = title;
        PushNotificationManager.getInstance().showNotification(getApplicationContext(), null, nonNullText, content, "chat", null);
    }

    /**
     * Broadcasts the new FCM token locally so it can be registered.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        JALog.i("JA_PUSH", "sendRegistrationToServer: ------>" + token);
        // A LocalBroadcastManager broadcast only reaches receivers registered in this process
        // under the action "action_push_registered".
        Intent registeredIntent = new Intent("action_push_registered");
        registeredIntent.putExtra("extra_config_name", FCMConfig.name());
        registeredIntent.putExtra("extra_reg_id", token);
        registeredIntent.putExtra("extra_platform", IPushFactory.PlatformType.FCM.name());
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(registeredIntent);
    }


}
