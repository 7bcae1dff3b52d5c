/*
 * Builds and posts app notifications for three update types. A caller gets a builder from
 * getNotification for a type, then passes the same type as the id to sendNotification. On API 26
 * and later that id indexes NOTI_CHANNEL_ID and NOTI_CHANNEL_NAME_1 to create the channel before
 * posting, so it must be 0, 1 or 2. The NotificationManager is looked up once in the constructor
 * and reused.
 */
package com.bravora.commonutils.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.nordatra.base.utils.app.PackageUtils;
import com.bravora.commonutils.R;
import com.bravora.modulesrc.SrcStringManager;

public class NotificationUtil {
    /**
     * Type values double as indexes into the two channel arrays below and as notification ids.
     */
    public static final int TYPE_VERSION_UPDATE = 0;//版本升级
    public static final int TYPE_BETA_VERSION_UPDATE = 0 + 1;//版本升级
    public static final int TYPE_BIT_32_VERSION_UPDATE = 0 + 2;//版本升级
    /**
     * Parallel to NOTI_CHANNEL_NAME_1: entry n is the channel id for type n.
     */
    private static final String[] NOTI_CHANNEL_ID = {"EseeChannelUpdate", "EseeChannelBetaUpdate", "EseeChannelBit32Update"};
    /**
     * All three channels share the same display-name resource.
     */
    private static final int[] NOTI_CHANNEL_NAME_1 = {SrcStringManager.SRC_version_notificationBar_tips, SrcStringManager.SRC_version_notificationBar_tips, SrcStringManager.SRC_version_notificationBar_tips};

    private NotificationManager notificationManager;
    private Context context;

    public NotificationUtil(Context context) {
        this.context = context;
        notificationManager = getNotificationManager(context);
    }

    private NotificationManager getNotificationManager(Context context) {
        // Only fetched when not yet set; the constructor's call fills the field.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public void sendNotification(int notificationId, Notification.Builder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26+ the channel must exist before notify, so it is created before every post.
            // The id indexes the channel arrays, so it must be a type value.
            creatNotificationChannel(notificationId);
        }
        notificationManager.notify(notificationId, builder.build());
    }

    public void cancelNotification(int notificationId) {
        // Removes the notification that was posted under the same id.
        notificationManager.cancel(notificationId);
    }

    /**
     * 创建通知渠道
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void creatNotificationChannel(int serialNumber) {
        // 创建一个NotificationChannel对象
        NotificationChannel notificationChannel = new NotificationChannel(NOTI_CHANNEL_ID[serialNumber],
                context.getResources().getString(NOTI_CHANNEL_NAME_1[serialNumber]),
                NotificationManager.IMPORTANCE_LOW);
        // 交给系统的通知管理器来创建渠道
        notificationManager.createNotificationChannel(notificationChannel);
    }

    public Notification.Builder getNotification(Context context, int serialNumber) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder;
            // Each update type gets its own channel and a ticker made of the app name plus a
            // download-start string.
            switch (serialNumber) {
                case TYPE_VERSION_UPDATE:
                case TYPE_BETA_VERSION_UPDATE:
                case TYPE_BIT_32_VERSION_UPDATE:
                    builder = new Notification.Builder(context, NOTI_CHANNEL_ID[serialNumber]);
                    builder.setSmallIcon(R.mipmap.logo_round)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo))
                            .setTicker(PackageUtils.getAppName(context) + context.getResources().getString(SrcStringManager.SRC_download_start));
                    break;
                default:
                    // Any other value gets an empty channel id and no ticker.
                    builder = new Notification.Builder(context, "");
                    builder.setSmallIcon(R.mipmap.logo_round)
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo));
                    break;
            }
            return builder;
        } else {
            // Before API 26 there are no channels, so the priority set here stands in for channel
            // importance.
            Notification.Builder builder = new Notification.Builder(context);
            builder.setSmallIcon(R.mipmap.logo_round)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo))
                    .setPriority(Notification.PRIORITY_DEFAULT);
            switch (serialNumber) {
                case TYPE_VERSION_UPDATE:
                case TYPE_BETA_VERSION_UPDATE:
                case TYPE_BIT_32_VERSION_UPDATE:
                    // Falls through into default, which only breaks.
                    builder.setTicker(PackageUtils.getAppName(context) + context.getResources().getString(SrcStringManager.SRC_download_start));
                default:
                    break;
            }
            return builder;
        }
    }
}
