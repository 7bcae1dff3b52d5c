/*
 * Checks push delivery end to end under Robolectric, with a fresh VendorServer for each case.
 * setUp accepts the terms on a first start, creates an account on the server and signs in, keeping
 * the access token for addDevice. The MQTT case binds Paho's service, opens the main screen, lists
 * devices and syncs the MQTT helper until the server reports the account as listening, then pushes
 * a doorbell alarm and checks the screen it starts. The FCM cases either feed a message to the
 * messaging service or show a notification directly, then send the notification's tap intent and
 * check the alert screen it opens. Each case first opens the main screen through the launcher and
 * waits for a device list from the server.
 */
package com.dalvafen.eseecloud30.push;

import static com.bravora.modulemain.MainTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvafen.eseecloud30.push.pusher.CommonPusher;
import com.dalvafen.eseecloud30.push.pusher.FCMConfig;
import com.dalvafen.eseecloud30.push.pusher.PushNotificationManager;
import com.dalvafen.eseecloud30.service.fcm.MyFirebaseMessagingService;
import com.dalvafen.modulelogin.push.JAPushSystem;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;
import android.text.TextUtils;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.activity.TempActivity;
import com.bravora.modulemain.alertmessage.PushAlertMessageDisplayActivity;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.modulelist.listener.OnListChangedListener;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelogin.activity.SplashActivity;
import com.dalvafen.modulelogin.mqtt.MqttHelper;
import com.dalvafen.modulelogin.business.login.account.AccountLoginViewModel;
import com.dalvafen.stubserver.SupportRoutes;
import com.dalvafen.stubserver.VendorServer;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Pushes reach the signed-in app on its main screen. Firebase starts from the app's
 * google-services values, the FCM pusher registers (no token here) and an FCM alarm shows a
 * notification whose tap opens the alert. An MQTT call from a doorbell goes out
 * on the stand-in's broker (127.0.0.1), which the app finds through /push/bind and /push/status,
 * and opens the call's screen.
 */
// By name, so the MQTT case comes first: a case that opens the main screen before it leaves the
// process-wide helpers with that case's application, and the MQTT call then opens nothing.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PushDeliveryTest {
    /**
     * The account each case signs in with, and the one the server must see listening.
     */
    private static final String ACCOUNT = "user@example.com";

    /**
     * JUnit makes a new instance for each case, so each case gets its own server and no accounts
     * or devices carry over.
     */
    private final VendorServer server = new VendorServer("", "", 3600);
    /**
     * The access token from this case's login, which addDevice sends with its request.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server.start(0);
        // The API host comes from this property, so it is set before the launcher runs and every
        // request reaches this server.
        System.setProperty(VRCamOpenApi.HOST_PROPERTY, server.getUrl());
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(CommonDialog.POSITIVE_ID).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The launcher's start of its next screen is dropped, so later checks see only intents
        // started after this point.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        server.addAccount(ACCOUNT, "secret1");
        new AccountLoginViewModel().login(0, ACCOUNT, "secret1");
        // Login answers off the test thread; waitFor polls until the token is cached.
        waitFor("no login", () -> !TextUtils.isEmpty(UserCache.getInstance().getAccessToken()));
        token = UserCache.getInstance().getAccessToken();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(VRCamOpenApi.HOST_PROPERTY);
    }

    @Test
    public void anMqttDoorbellCallOpensItsScreen() throws Exception {
        addDevice("1000001", "Door");
        // The device's capabilities are set on the server before the app lists the device.
        SupportRoutes.of(server).setCapabilities("1000001", 26);
        // Bound before the main screen opens, so any bind the app makes from then on is answered.
        bindPahoService();

        openMainScreen();
        listDevices();
        // The sync runs after the device list has arrived, and the server must report the account
        // as listening before any alarm is pushed.
        MqttHelper.getInstance(RuntimeEnvironment.getApplication()).syncService();
        waitFor("the app does not listen on the stand-in's broker", () -> SupportRoutes.of(server).isListening(ACCOUNT));
        // Cleared so that the screen started by the call is the only intent left to find.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SupportRoutes.of(server).pushAlarm("1000001", 0, "doorbell_call", "Someone is at the door");

        AtomicReference<Intent> opened = new AtomicReference<>();
        waitFor("the call opened no screen", () -> {
            // peek leaves the intent in place, so the poll can repeat without losing it.
            opened.set(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
            return opened.get() != null;
        });
        // The call screen's relay, for this doorbell (from 43: a doorbell call).
        assertEquals(TempActivity.class.getName(), opened.get().getComponent().getClassName());
        assertEquals("1000001", opened.get().getStringExtra("uid_key"));
        assertEquals(43, opened.get().getIntExtra("from", 0));
    }

    @Test
    public void firebaseIsSetUpAndAnFcmAlarmGivesANotificationWhoseTapOpensTheAlert() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android creates Firebase's init provider (declared in the manifest) as the app starts;
        // Robolectric creates no provider by itself.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        // isSupport must accept the app's google-services values once the provider has started
        // Firebase.
        assertTrue(FCMConfig.isSupport(app));
        AtomicReference<Intent> registered = new AtomicReference<>();
        // The receiver is registered before the pusher starts, so a registration broadcast sent
        // during register is not missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                registered.set(intent);
            }
        }, new IntentFilter(CommonPusher.ACTION_PUSH_REGISTERED));
        PushManager manager = PushManager.newInstance(app);
        manager.initialize();
        manager.register(JAPushSystem.getDefault());
        // register reports by a local broadcast, not a return value; its extras name the pusher
        // and carry its token.
        waitFor("the FCM pusher did not register", () -> registered.get() != null);
        assertEquals(FCMConfig.name(), registered.get().getStringExtra(CommonPusher.EXTRA_CONFIG_NAME));
        // No Firebase project stands behind this app's values: the token fetch fails.
        assertEquals("", registered.get().getStringExtra(CommonPusher.EXTRA_REG_ID));

        addDevice("1000001", "Door");
        openMainScreen();
        listDevices();
        // now is in seconds and appears twice in the alert text after the device id.
        long now = System.currentTimeMillis() / 1000;
        Bundle message = new Bundle();
        message.putString("alert_msg", "1000001:motion:0:" + now + ":" + now + ":GMT%2B0:0");
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Door");
        message.putString("gcm.n.body", "Motion detected");
        // Robolectric creates the service, and its message handler is called directly, as on
        // receipt from Firebase.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification may be posted after the call returns, so the check polls.
        waitFor("no notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // Earlier started screens are cleared so that only the tap's intent remains.
        shadowOf(app).clearNextStartedActivities();
        // Sending the content intent stands for the user's tap on the notification.
        shown.contentIntent.send();
        AtomicReference<Intent> opened = new AtomicReference<>();
        waitFor("the tap opened no screen", () -> {
            opened.set(shadowOf(app).peekNextStartedActivity());
            return opened.get() != null;
        });
        assertEquals(PushAlertMessageDisplayActivity.class.getName(), opened.get().getComponent().getClassName());
        // The alert screen must be for the device named at the start of the alert text.
        assertEquals("1000001", opened.get().getStringExtra("uid_key"));
    }

    @Test
    public void tappingAnAlarmWhosePushLeftZoneAndOffsetEmptyOpensTheAlert() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        addDevice("1000001", "Door");
        openMainScreen();
        listDevices();
        long now = System.currentTimeMillis() / 1000;
        // the push's zone and offset fields are empty: split drops them, leaving five fields
        PushNotificationManager.getInstance().showNotification(app, "Door", "Motion detected",
                "1000001:motion:0:" + now + ":" + now + "::", "1000001", null);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(PushNotificationManager.getInstance().getNotifyId() - 1);
        shadowOf(app).clearNextStartedActivities();
        shown.contentIntent.send();
        AtomicReference<Intent> opened = new AtomicReference<>();
        waitFor("the tap opened no screen", () -> {
            opened.set(shadowOf(app).peekNextStartedActivity());
            return opened.get() != null;
        });
        assertEquals(PushAlertMessageDisplayActivity.class.getName(), opened.get().getComponent().getClassName());
        assertEquals("1000001", opened.get().getStringExtra("uid_key"));
    }

    /** What the device list does with each fresh list from the server (X35DeviceListPresenter). */
    private static void listDevices() throws InterruptedException {
        // Only a refresh from the server counts: a callback served from the cache leaves the flag
        // false, and the wait goes on.
        AtomicReference<Boolean> listed = new AtomicReference<>(false);
        DeviceListManager.getDefault().refresh(new OnListChangedListener() {
            @Override public void onRefreshCompleted(int refreshParam, boolean fromCache) { if (!fromCache) listed.set(true); }
            @Override public void onDeviceAdded(DeviceWrapper wrapper) { }
            @Override public void onDeviceRemoved(DeviceWrapper wrapper) { }
            @Override public void onDeviceInfoChanged(DeviceWrapper wrapper) { }
            @Override public void onCameraCountChanged(DeviceWrapper wrapper, int before, int after) { }
            @Override public void onCommandResult(int result) { }
        });
        waitFor("no device list", listed::get);
    }

    /** Android binds MqttAndroidClient to Paho's service; Robolectric needs to be told its binder. */
    private static void bindPahoService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app, MqttService.class.getName());
        // Robolectric creates the service, and the binder from its onBind is registered for this
        // exact intent, so a later bindService with an equal intent receives it.
        MqttService service = Robolectric.buildService(MqttService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, MqttService.class), service.onBind(intent));
    }

    private void openMainScreen() throws Exception {
        // A second start through the launcher, now signed in, must start the main screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor("the launcher opened nothing", () -> {
            // The intent is taken once and kept, because getNextStartedActivity removes it and
            // later polls would see null.
            if (next.get() == null) {
                next.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            }
            return next.get() != null;
        });
        assertEquals(X35MainActivity.class.getName(), next.get().getComponent().getClassName());
        // The main screen is built from the launcher's intent, so it gets the same extras a real
        // start would give it.
        Robolectric.buildActivity(X35MainActivity.class, next.get()).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void addDevice(String id, String name) throws Exception {
        AtomicReference<BaseInfo> added = new AtomicReference<>();
        // Adds the device through the app's own API client with this case's token; the wait ends
        // at the first answer, whose error must be 0.
        OpenAPIManager.getInstance().getDeviceController().addDevice(token, id, "", "", "pwd", name, 1, 1, "", "", false,
                BaseInfo.class, (status, info, e) -> added.set(info));
        waitFor("device not added", () -> added.get() != null);
        assertEquals(0, added.get().getError());
    }
}
