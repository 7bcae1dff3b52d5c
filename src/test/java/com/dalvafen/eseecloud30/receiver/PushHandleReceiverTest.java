/*
 * Drives one notification tap from start to end under Robolectric. The helper posts a notification
 * through the PushNotificationManager singleton, fires that notification's content PendingIntent,
 * drains the main looper so the receiver's work runs, and then reads back the activity that was
 * started. Between taps the sign-in state changes only through the access token in the UserCache
 * singleton, so one helper covers both outcomes.
 */
package com.dalvafen.eseecloud30.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.dalvafen.eseecloud30.push.pusher.PushNotificationManager;
import com.dalvafen.modulelogin.business.MainLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A device alert shown as a notification; its tap goes through PushHandleReceiver to
 * PushNotificationManager, which opens the main screen carrying the push (the app is signed in and
 * the main screen not yet open) or the login screen (signed out).
 */
@RunWith(RobolectricTestRunner.class)
public class PushHandleReceiverTest {

    @Test
    public void tappingAPushOpensTheMainScreenWithItOrTheLoginWhenSignedOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String content = "dev1:motion:0:1700000000:1700000000:GMT%2B8:0";

        // With a non-empty token, the tap must start X35MainActivity and carry the push content
        // through unchanged under ApplicationHelper.BUNDLE_KEY_CONTENT.
        UserCache.getInstance().setAccessToken("token");
        Intent opened = tapNewNotification(app, content);
        assertEquals(X35MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(content, opened.getStringExtra(ApplicationHelper.BUNDLE_KEY_CONTENT));

        // The token is set empty and a second notification is posted, so this tap is checked on
        // its own notification rather than on the first one.
        UserCache.getInstance().setAccessToken("");
        assertEquals(MainLoginActivity.class.getName(), tapNewNotification(app, content).getComponent().getClassName());
    }

    private static Intent tapNewNotification(Application app, String content) throws Exception {
        PushNotificationManager.getInstance().showNotification(app, "Camera", "Motion detected", content, "dev1", null);
        // The lookup uses getNotifyId() minus one, so it relies on showNotification posting under
        // the current id and then raising it by one. For example, if the id was 5 before the call,
        // the notification sits under 5 and getNotifyId() now returns 6.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(PushNotificationManager.getInstance().getNotifyId() - 1);
        notification.contentIntent.send();
        // Firing the PendingIntent only queues the work on the main looper; without this idle no
        // activity would have been recorded yet.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the recorded intent off the queue, so each call to the
        // helper reads the activity that its own tap started.
        return shadowOf(app).getNextStartedActivity();
    }
}
