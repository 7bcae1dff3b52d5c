/*
 * Bootstraps the app process: while the base context is attached it installs MultiDex and the
 * caches, then onCreate runs a two-stage setup. The first-install flag in HabitCache decides
 * whether the setup counts as a normal start, and attachBaseContext may clear that flag when
 * stored login data shows earlier use. The main process copies ODM configuration into static
 * fields of other modules in initAPI, and those modules then read them as globals. The class also
 * counts started activities to detect moves between background and foreground, and listens for
 * in-process MQTT push broadcasts.
 */
package com.dalvafen.eseecloud30.application;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jagles.Jagles;
import com.app.jagles.connect.JAConnectorV2;
import com.app.jagles.listener.OnUploadListener;
import com.nordatra.base.log.JALog;
import com.nordatra.base.report.JAReporter;
import com.nordatra.base.utils.app.AppContext;
import com.nordatra.base.utils.app.PackageUtils;
import com.nordatra.base.utils.app.ProcessUtils;
import com.nordatra.base.utils.phone.DeviceIdUtils;
import com.nordatra.base.utils.rom.CheckSimulator;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.dalvafen.bussiness.app.AppService;
import com.dalvafen.bussiness.app.IApp;
import com.dalvafen.bussiness.helper.DevSettingOptionsHelper;
import com.dalvafen.bussiness.log.support.IPLocationHelper;
import com.dalvafen.bussiness.push.PushService;
import com.dalvafen.eseecloud30.push.PushManager;
import com.dalvafen.eseecloud30.push.pusher.PushNotificationManager;
import com.dalvafen.eseecloud30.thread.LogReadThread;
import com.dalvafen.eseecloud30.utils.BuglyManager;
import com.dalvafen.eseecloud30.utils.CrashLogUtil;
import com.dalvafen.http.ModuleHttp;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.api.nonce.ConfusionManager;
import com.dalvafen.http.log.collector.P2PLogCollector;
import com.dalvafen.http.log.collector.P2PLogger;
import com.dalvafen.http.log.sls.SLSEventHelper;
import com.dalvafen.http.log.sls.SimpleAliConfigProvider;
import com.dalvafen.http.log.stat.userTrace.TraceInfoManager;
import com.dalvafen.http.utils.AnalysysAgentUtil;
import com.dalvafen.modulelist.ModuleList;
import com.dalvafen.modulelist.manager.AddDeviceLogManage;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelogin.ModuleLogin;
import com.dalvafen.modulelogin.mqtt.MqttHelper;
import com.dalvafen.modulelogin.push.JAPushSystem;
import com.tencent.bugly.crashreport.CrashReport;
import com.bravora.commonutils.CommonUtils;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.helper.CommonConstant;
import com.bravora.commonutils.helper.NativeCrashManager;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.odm.JAODMConfigInfo;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.odm.round2.JAGeneral;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.LocaleUtil;
import com.bravora.modulemain.ModuleMain;
import com.bravora.modulemain.utils.CustomSwitchManager;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.List;

public class MyApplication extends Application implements IApp {
    private final static String TAG = "MyApplication";

    /**
     * Number of activities between onActivityStarted and onActivityStopped. Lifecycle callbacks
     * arrive on the main thread, so it changes without locking. Reaching zero is the only
     * background signal this class uses.
     */
    private int mRunningActivityCount = 0;
    /**
     * Set when the started count drops to zero and cleared by the next activity start, so the
     * return-to-foreground work runs once per return.
     */
    private boolean isBackgroundToForeGround = false;

    /**
     * Runs before onCreate, so the caches that onCreate reads must be ready here. MultiDex.install
     * comes first so classes in secondary dex files can load during the rest of this setup.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        //支持 MultiDex
        MultiDex.install(this);

        AppContext.init(this);

        AppService.initialize(this);

        // Must precede the check below, which reads HabitCache and UserCache.
        initCache();

        //如果不是第一次安装, 则设置为false
        if (HabitCache.isFirstInstall() && (!TextUtils.isEmpty(UserCache.getInstance().getAccessToken())
                || UserCache.getInstance().getExpireIn() != -1)) {
            // A stored access token, or an expiry other than -1, means a user has logged in
            // before, so the install is not new even if the flag says so. The flag is then turned
            // off, and onCreate runs the normal setup.
            HabitCache.setFirstInstall(false);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // normalInit is true only when the flag is off. On a first install the setup skips the
        // process check, the early file setup, the device-list prefetch and initSecondStep.
        init(!HabitCache.isFirstInstall());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Keeps LocaleUtil in step with the system locale after a language change.
        LocaleUtil.getInstance().updateLocale(newConfig.locale);
    }

    /**
     * 初始化
     */
    private void init(boolean normalInit) {
        //初始化Bugly
        BuglyManager.getInstance().init(MyApplication.this);

        //初始化路由
        ARouter.init(this);

        // Defaults to true, so when normalInit is false the main-process block below runs without
        // asking ProcessUtils.
        boolean isMainProccess = true;

        if (normalInit) {
            isMainProccess = ProcessUtils.isMainProcess(this);

            // Only on a normal start is the process checked and the file paths prepared here.
            // Other processes skip the main-process block but still reach initSecondStep, which
            // makes its own check.
            initFileUtil();
        }

        if (!HabitCache.isFirstInstall()) {
            // The device id given to CrashReport is the ANDROID_ID setting, and it is set only
            // once the install is no longer new.
            CrashReport.setDeviceId(getApplicationContext(), Settings.System.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        }

        if (isMainProccess) {
            CommonUtils.initialize(this);

            // Repeats the BuglyManager setup done above, but only when the ODM config enables it.
            initBuglyConfig();

            GlobalCache.getADSetting().setStartAppTime(System.currentTimeMillis());

            // Copies ODM values into static fields of the HTTP, login and settings modules, and
            // runs before ModuleHttp and ModuleLogin are initialized below.
            initAPI();

            //初始化应用
            ApplicationHelper.initialize(this);

            //Debug调试日志
            JALog.setDebug(!PackageUtils.isRelease(MyApplication.this));

            //初始化网络接口
            ModuleHttp.initialize(this);

            //Crash捕捉
            CrashLogUtil.handleCrash(this.getApplicationContext());

            NativeCrashManager.getInstance().init(this);

            ModuleLogin.initialize(this, normalInit);

            CustomSwitchManager.getInstance().controlCustom(0);

            boolean kp2pSslSwitch = HabitCache.isKp2pSslSwitch();
            // The SSL switch for Jagles is a stored habit value, read from HabitCache at each
            // start.
            Jagles.initialize(this.getApplicationContext(), kp2pSslSwitch);

            initJAConnector();

            //提前加载设备列表
            if (normalInit) {
                // Loads the device list from cache on an IO thread so the main thread does not
                // wait. It is skipped on a first install.
                ThreadUtils.runOnIoThread(() -> DeviceListManager.getDefault().refresh(DeviceListManager.CACHE, null));
            }
            ModuleList.initialize(getApplicationContext());
            ModuleMain.initialize(getApplicationContext());

            AddDeviceLogManage.initialize(this);

            // Activity tracking is registered only in this block, that is, only in the main
            // process or on a first install.
            registerActivityState();

            //初始化设备设置中属性项过滤器
            DevSettingOptionsHelper.init(this);

        }

        if (normalInit) {
            // On a first install the second stage is not run from here. initSecondStep is the IApp
            // override, so it can be invoked later through that interface.
            initSecondStep();
        }
    }

    /**
     * Runs the main-process-only work first, then push setup, which runs in every process that
     * reaches it. The method checks the process itself instead of relying on init, because it can
     * also be called directly through IApp.
     */
    @Override
    public void initSecondStep() {
        boolean isMainProccess = ProcessUtils.isMainProcess(this);

        JALog.i(TAG, "initSecondStep: mainProcess=" + isMainProccess);

        if (isMainProccess) {

            ApplicationHelper.getInstance().initWXRegister();//初始化注册微信
            // A positive emulator result ends the app by killing its own process and then calling
            // System.exit.
            CheckSimulator.isSimulator3(this, new CheckSimulator.OnCheckSimulatorListener() {
                @Override
                public void onResult(boolean isSimulatorVersion) {
                    if (isSimulatorVersion) {

                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }
            });

            initAnalysysByConfig();

            // initFileUtil may already have run in init. Calling it here covers the first-install
            // path, where init skipped it.
            initFileUtil();

            //初始化日志系统
            JALog.initialize(this, FileUtil.getLogsDir(), FileUtil.getLogsDir());

            //Reporter
            initReporter();
        }

        // Push setup sits outside the main-process check.
        initPush();

    }

    /**
     * Analytics is on by default. It is skipped only when the ODM general config exists and has an
     * analytics entry that is disabled; a missing config or entry leaves it on. Any exception is
     * printed and swallowed.
     */
    private void initAnalysysByConfig() {

        try {

            boolean enable = true;

            if (JAODMManager.mJAODMManager.getJaGeneral() != null) {

                JAGeneral.AnalySysConfig analySysConfig = JAODMManager.mJAODMManager.getJaGeneral().getAnalySysConfig();
                if (analySysConfig != null && !analySysConfig.isEnable()) {
                    enable = false;
                }
            }

            if (!enable) {
                return;
            }

            AnalysysAgentUtil.initAnalysys(getApplicationContext());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the opposite default from initAnalysysByConfig. Bugly is set up only when the general
     * config and its Bugly entry both exist and are enabled; anything missing leaves it off.
     * Exceptions are swallowed.
     */
    private void initBuglyConfig() {

        try {
            boolean enable = false;

            if (JAODMManager.mJAODMManager.getJaGeneral() != null) {

                JAGeneral.BuglyConfig buglyConfig = JAODMManager.mJAODMManager.getJaGeneral().getBuglyConfig();
                if (buglyConfig != null && buglyConfig.isEnable()) {
                    enable = true;
                } else {
                    enable = false;
                }

            }

            if (!enable) {
                return;
            }

            //初始化Bugly
            BuglyManager.getInstance().init(MyApplication.this);

            if (!HabitCache.isFirstInstall()) {
                // Same device-id rule as in init.
                CrashReport.setDeviceId(getApplicationContext(), Settings.System.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the Ali reporter with SimpleAliConfigProvider first, then the optional Athena
     * reporter. After that it sets the debug mode and registers the custom super property built by
     * SLSEventHelper.
     */
    private void initReporter() {
        JAReporter.initAliReporter(getApplicationContext(), new SimpleAliConfigProvider());
        initAthenaLog();
        JAReporter.setDebugMode(0);

        JAReporter.registerAliSuperProperty(getApplicationContext(), SLSEventHelper.genCustomSuperProperty());
    }

    private void initAthenaLog() {
        try {

            if (JAODMManager.mJAODMManager.getJaGeneral() != null) {

                JAGeneral.TranssionAthenaConfig athenaConfig = JAODMManager.mJAODMManager.getJaGeneral().getTranssionAthenaConfig();
                // Athena reporting starts only when the config exists, is enabled and has a
                // non-null app id. The last argument is passed as an empty string.
                if (athenaConfig != null && athenaConfig.isEnable() && athenaConfig.getAppID() != null) {
                    JAReporter.initAthenaReporter(getApplicationContext(), athenaConfig.getChannel(), athenaConfig.getAppID(), "");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills static fields in two passes, first from JAODMConfigInfo and then from JAGeneral. Where
     * both set the same field, the JAGeneral value wins because it is written last.
     * jaodmConfigInfo, jaGeneral and the APPInfo, PersonSetting and BuildConfig of jaGeneral are
     * used without null checks, so all of them must be present.
     */
    private void initAPI() {

        JAODMConfigInfo jaodmConfigInfo = JAODMManager.mJAODMManager.getJaodmConfigInfo();
        VRCamOpenApi.APP_BUNDLE = jaodmConfigInfo.getAppBundle();
        VRCamOpenApi.REAL_APP_BUNDLE = jaodmConfigInfo.getRealBundle();
        ConfusionManager.JAPSS = jaodmConfigInfo.getVerifyMixStr();
        ConfusionManager.ESEE_CLOUD = jaodmConfigInfo.getVerifyEseeCloudStr();
        ApplicationHelper.WECHAT_APP_ID = jaodmConfigInfo.getWechatId();

        if (jaodmConfigInfo.getPersonalSettings() != null) {
            for (JAODMConfigInfo.PersonalSettingsBean personalSettingsBean : jaodmConfigInfo.getPersonalSettings()) {
                if (personalSettingsBean.getType().equals("shake")) {
                    // The default is true only for the exact string "true"; "TRUE" or "1" give
                    // false.
                    SettingSharePreferencesManager.shake_default_value = personalSettingsBean.getDefaultValue().equals("true") ? true : false;
                } else if ("findNewDevice".equals(personalSettingsBean.getType())) {
                    SettingSharePreferencesManager.findNewDevice_default_value =
                            personalSettingsBean.getDefaultValue().equals("true") ? true : false;
                }
            }
        }


        String appBundle = JAODMManager.mJAODMManager.getJaBuildConfig().getBuildConfig().getApplicationId();

        // For an application id com.example.app, the action becomes
        // com.example.app.push.MESSAGE_HANDLE and the permission becomes
        // com.example.app.permission.HANDLE_PUSH.
        ApplicationHelper.HANDLE_PUSH_MESSAGE_ACTION = appBundle + ".push.MESSAGE_HANDLE";
        ApplicationHelper.HANDLE_PUSH_PERMISSION = appBundle + ".permission.HANDLE_PUSH";

        if (JAODMManager.mJAODMManager.getJaodmConfigInfo().getDemoVideo() != null) {
            for (JAODMConfigInfo.DemoVideoBean temoVideoBean :
                    JAODMManager.mJAODMManager.getJaodmConfigInfo().getDemoVideo()) {
                // Language codes here are upper-case EN and CH. The JAGeneral pass below matches
                // lower-case en and zh, and its matches overwrite these.
                if (temoVideoBean.getLanguage().equals("EN")) {
                    VRCamOpenApi.TEACHING_VIDEO_EN = temoVideoBean.getUrl();
                } else if (temoVideoBean.getLanguage().equals("CH")) {
                    VRCamOpenApi.TEACHING_VIDEO_ZH = temoVideoBean.getUrl();
                }
            }
        }

        JAGeneral jaGeneral = JAODMManager.mJAODMManager.getJaGeneral();

        // Second pass: these overwrite the bundle and confusion values set from jaodmConfigInfo
        // above.
        VRCamOpenApi.APP_BUNDLE = jaGeneral.getAPPInfo().getAppBundle();
        VRCamOpenApi.REAL_APP_BUNDLE = jaGeneral.getAPPInfo().getRealBundle();
        ConfusionManager.JAPSS = jaGeneral.getAPPInfo().getAppBundleConfusing();
        ConfusionManager.ESEE_CLOUD = jaGeneral.getAPPInfo().getRealBundleConfusing();

        if (jaGeneral.getUserSettings() != null) {

            // Once user settings exist, getThirdparty is iterated without a null check. Type 0
            // sets WECHAT_APP_ID and type 3 sets LINE_CHANNELID; other types are ignored, and a
            // later entry of the same type replaces an earlier one.
            for (JAGeneral.UserSettingsBean.ThirdpartyBean thirdpartyBean : jaGeneral.getUserSettings().getThirdparty()) {

                if (thirdpartyBean.getType() == 0) { // wechat
                    ApplicationHelper.WECHAT_APP_ID = thirdpartyBean.getId();
                } else if (thirdpartyBean.getType() == 3) {

                    ApplicationHelper.LINE_CHANNELID = thirdpartyBean.getId();
                }
            }

        }

        // Overwrites any shake and find-new-device defaults taken from the personal settings list
        // above.
        SettingSharePreferencesManager.shake_default_value = jaGeneral.getPersonSetting().isShakeIfOff();

        SettingSharePreferencesManager.findNewDevice_default_value = jaGeneral.getPersonSetting().isFindNewDev();


        ApplicationHelper.HANDLE_PUSH_MESSAGE_ACTION = jaGeneral.getBuildConfig().getApplicationId() + ".push.MESSAGE_HANDLE";
        ApplicationHelper.HANDLE_PUSH_PERMISSION = jaGeneral.getBuildConfig().getApplicationId() + ".permission.HANDLE_PUSH";



        List<JAGeneral.TemoVideoBean> ODMVideos = JAODMManager.mJAODMManager.getJaGeneral().getTemoVideo();
        // For example, a list with en -> A and zh -> B sets TEACHING_VIDEO_EN to A and
        // TEACHING_VIDEO_ZH to B. A null or empty list keeps the values from the first pass.
        if (ODMVideos != null && ODMVideos.size() > 0) {
            for (JAGeneral.TemoVideoBean temoVideoBean : ODMVideos) {
                if (temoVideoBean.getLanguage().equals("en")) {
                    VRCamOpenApi.TEACHING_VIDEO_EN = temoVideoBean.getUrl();
                } else if (temoVideoBean.getLanguage().equals("zh")) {
                    VRCamOpenApi.TEACHING_VIDEO_ZH = temoVideoBean.getUrl();
                }
            }
        }


        // Recorded at the end of initAPI, so it comes slightly later than the ad-setting start
        // time taken before initAPI.
        CommonConstant.APP_START_TIME = System.currentTimeMillis();

    }

    /**
     * APP_FILE_PATH receives the package name. The private-storage flag is changed only when the
     * ODM setting asks for it; it is then true on API 29 and later, and otherwise keeps its
     * current value. Both are set before FileUtil.initialize and Jagles.initializeFile, so any
     * read of them during those calls sees the new values.
     */
    private void initFileUtil() {

        FileUtil.APP_FILE_PATH = PackageUtils.getPackageName(this);

        if (ListConstants.ODM_USE_OVER_ANDROID_Q_ADD_DEVICE_METHOD) {
            CommonConstant.ODM_USE_APP_PRIVATE_STORAGE_DIR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        }

        FileUtil.initialize(this);
        Jagles.initializeFile(this);

    }

    /**
     * Starts a shell that pipes logcat output through grep and hands the resulting stream to a
     * LogReadThread. If the shell fails to start, the error is printed and the method returns.
     */
    private void initP2PLog() {
        String cmd = "logcat -v time | grep -E \"KP2P*\"";
        ProcessBuilder builder = new ProcessBuilder("sh", "-c", cmd);
        try {
            Process process = builder.start();
            LogReadThread outThread = new LogReadThread("LogInputStream", process.getInputStream());
            outThread.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initJAConnector() {
        JAConnectorV2.getInstance().addLogUploadListener(new OnUploadListener() {
            @Override
            public void onUpLoadCallback(String content, int length) {
                // Each callback builds a fresh P2PLogger and uploads the content through it. It
                // also writes the content to the local P2P log with tag P2PStat at INFO level.
                P2PLogCollector collector = new P2PLogger();
                collector.content(content);
                collector.upload();
                JALog.p2pLog("P2PStat", content, "INFO");
            }
        });
    }

    /**
     * Called from attachBaseContext before anything else reads the caches. UserCache and
     * HabitCache must be ready for the first-install check that follows.
     */
    private void initCache() {
        //For Cache.
        UserCache.initialize(this);
        HabitCache.initialize(this);
        DeviceIdUtils.initialize(this);

        //IP国家信息
        IPLocationHelper.init(this);
    }

    private void initPush() {
        // PushService gets its manager here, before the listener below can call register or
        // enable.
        PushService.initialize(PushManager.newInstance(this));

        ApplicationHelper.setPushServiceListener(new ApplicationHelper.PushServiceListener() {
            @Override
            public void startPushService() {
                PushService.register(JAPushSystem.getDefault());
                PushService.enable();
            }

            @Override
            public void unBindPush(String regId) {
                // Unbinding shuts down both push paths: the PushService registration, and the MQTT
                // push registration with its subscription and connection.
                PushService.unregister();

                //for mqtt push.
                MqttHelper.getInstance(getApplicationContext()).unregisterPush(null);
                MqttHelper.getInstance(getApplicationContext()).unsubscribeAndDisconnect(null);
            }

            @Override
            public void cancelNotify(int id) {
                // -1 means there is no notification to cancel.
                if (id != -1) {
                    PushService.cancelNotify(id);
                }
            }
        });

        //创建通知通道ODM
        if (JAODMManager.mJAODMManager != null && JAODMManager.mJAODMManager.getJaMe().isFNKStyle()) {
            // The ODM channel is created only when the ODM manager exists and uses the FNK style.
            checkOrCreateODMNotificationChannel();
        }

        //推送模块初始化
        PushNotificationManager.createNotificationBuilderOneKeyCall(this);
        PushNotificationManager.createNotificationBuilderDemolishAlarm(this);

        // Tapping a notification sends its bundle to PushNotificationManager.
        ApplicationHelper.setIPushHandler((context, bundle) -> {
            //处理点击通知消息
            PushNotificationManager.getInstance().handleOpenNotification(context, bundle);
        });

        //mqtt push.
        handleMqttPushMessage();
    }

    /**
     * Registers with LocalBroadcastManager, so only broadcasts sent inside this process reach the
     * receiver. A payload is handled only when it is non-empty, contains a colon and splits into
     * more than two parts. The first part is the ICCID and the second is the type flag.
     */
    private void handleMqttPushMessage() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (PushNotificationManager.getInstance() == null) {
                    return;
                }

                if (!ApplicationHelper.HANDLE_MQTT_MESSAGE_ACTION.equals(intent.getAction())) {
                    return;
                }

                final String payload = intent.getStringExtra(ApplicationHelper.BUNDLE_KEY_CONTENT);

                if (TextUtils.isEmpty(payload)) {
                    return;
                }

                if (!payload.contains(":")) {
                    return;
                }

                final String alert = intent.getStringExtra(ApplicationHelper.HANDLE_MQTT_MESSAGE_CONTENT);
                // split drops trailing empty strings, so "ID:video_call:" gives two parts and is
                // ignored. "ID : video_call : x" gives three parts and, after trimming, is handled
                // with iccid ID and flag video_call.
                String[] array = payload.split(":");
                if (array.length > 2) {
                    final String iccid = array[0].trim();
                    final String splitFlag = array[1].trim();

                    // The three call types are always handled; any other type is handled only when
                    // MqttHelper reports push-platform support.
                    if (!"one_key_call".equals(splitFlag)
                            && !"doorbell_call".equals(splitFlag)
                            && !"video_call".equals(splitFlag)
                            && !MqttHelper.getInstance(getApplicationContext()).supportPushPlatform()) {
                        return;
                    }

                    // The callback decides the outcome. pushNotify forwards msg as a push-handle
                    // broadcast and ignore does nothing. sendNotify sends an alert broadcast
                    // titled with the app name, carrying the intent's alert text, id -1 and the
                    // inverse of isForegroundComing.
                    PushNotificationManager.getInstance().handlePushNotify(iccid, splitFlag, payload,
                            new PushNotificationManager.PushCallback() {
                                @Override
                                public void pushNotify(String iccId, String splitFlag, String msg, Object payload) {

                                    ApplicationHelper.getInstance().sendPushHandleBroadcast(context, msg);
                                }

                                @Override
                                public void ignore(String iccId, String splitFlag, String msg, Object payload) {

                                }

                                @Override
                                public void sendNotify(String iccId, String splitFlag, String msg, Object payload, boolean isForegroundComing) {

                                    //直接发广播
                                    ApplicationHelper.getInstance().sendPushMsgAlertBroadcast(getApplicationContext(), PackageUtils.getAppName(getApplicationContext()),
                                            alert, msg, -1, null, !isForegroundComing, false, false, false);
                                }
                            }, null);
                }

            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ApplicationHelper.HANDLE_MQTT_MESSAGE_ACTION);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, intentFilter);
    }

    private void checkOrCreateODMNotificationChannel() {
        // Notification channels exist only from API 26. dev_wifi is created once and left as is
        // afterwards, since an app cannot change a channel's importance after creation.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager.getNotificationChannel("dev_wifi") == null) {
                NotificationChannel notificationChannel = new NotificationChannel("dev_wifi",
                        getResources().getString(SrcStringManager.SRC_adddevice_even_hotspot_nav),
                        NotificationManager.IMPORTANCE_HIGH);
                // Vibration pattern: wait 10 ms, then vibrate 50 ms.
                notificationChannel.setVibrationPattern(new long[]{10, 50});
                notificationChannel.canBypassDnd();
                notificationChannel.setBypassDnd(true);
                // VISIBILITY_SECRET hides these notifications on the lock screen.
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

    }

    //注册Activity生命周期
    private void registerActivityState() {
        // Keeps the activity list in ApplicationHelper in step with activity creation and
        // destruction, and uses the started count to detect background and foreground moves.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                boolean addSucceed = ApplicationHelper.getInstance().addActivity(activity);
                JALog.i(TAG, "onActivityCreated: " + activity.getClass().getSimpleName() + " / " + addSucceed);
                TraceInfoManager.getsInstance().addTraceInfoByActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // For example, A starts (1), B opens over it (2) and A stops (1): no background
                // yet. Pressing home stops B (0) and marks the app as backgrounded, so the next
                // start runs the block below once.
                ++mRunningActivityCount;

                if(isBackgroundToForeGround){
                    isBackgroundToForeGround = false;

                    ApplicationHelper.getInstance().setBackgroundToForeGround(isBackgroundToForeGround);

                    //重新设置路径. 是对第一次安装时, FileUtil的重新赋值.
                    if (!HabitCache.isFirstInstall()) {
                        // FileUtil is re-initialized on each return to the foreground, but only
                        // once the install is no longer new.
                        FileUtil.initialize(activity.getApplication());
                    }

                    AnalysysAgentUtil.updateAppStartTimeSuperProperty();
                }

                TraceInfoManager.getsInstance().addTraceInfoByActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                --mRunningActivityCount;

                // Zero started activities means the app has left the foreground. The analytics
                // start time is reset, the leave time is saved, and the next launch is marked as
                // hot.
                if (mRunningActivityCount == 0) {
                    AnalysysAgentUtil.resetAppStartTimeSuperProperty();
                    HabitCache.setKeyLastLeaveAppTime(System.currentTimeMillis());

                    isBackgroundToForeGround = true;

                    ApplicationHelper.getInstance().setBackgroundToForeGround(isBackgroundToForeGround);
                    //记录的热启动
                    ApplicationHelper.getInstance().setHotLaunch(true);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removes the activity added in onActivityCreated.
                ApplicationHelper.getInstance().removeActivity(activity);
            }
        });
    }


    private void initStrictMode() {
    }

}
