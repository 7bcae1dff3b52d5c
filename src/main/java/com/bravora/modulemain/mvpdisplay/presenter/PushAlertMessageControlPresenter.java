/*
 * Drives the live view of one device channel opened from a push alert and forwards the view's
 * capture, record, talk, alarm and stream requests to the device player. setArguments must run
 * first: it looks up the device wrapper from a uid, then subscribes to the wrapper's changes and
 * the device's connection events. init then creates a live player bound to the view's surfaces,
 * restores the remembered definition, registers this presenter as capture, record, first-frame and
 * error listener, and starts a frame check that runs once a second on the main looper. Capture,
 * recording and its status go either to the render pipe or to the player, depending on the screen
 * mode and the linkage crop state. Callbacks from device threads are reposted through mHandler or
 * the surface view before they touch the view. onDetach drops mHandler, and later callbacks then
 * skip their work.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.app.jagles.video.GLRenderHelper;
import com.app.jagles.view.GLTextureView;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.bussiness.device.talk.TalkSessionCallback;
import com.dalvafen.bussiness.device.talk.TalkingCallback;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.PlayProperty;
import com.dalvafen.bussiness.player.Player;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.bussiness.player.listener.OnPlayErrorListener;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.dalvafen.bussiness.player.listener.OnVideoCallDeviceHangUpListener;
import com.dalvafen.bussiness.pojo.CaptureRequest;
import com.dalvafen.modulelist.absInterface.LTEAPI;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.IOTOnTrialBeanHelper;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.dalvafen.modulelist.util.VirtualSplicingUtil;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.CountryUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.MediaUtil;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.modulemain.helper.display.DisplayConstants;
import com.bravora.modulemain.mvpdisplay.contact.PushAlertMessageControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.utils.ModelPixelChangeConfigUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

/**
 * The presenter registers itself as its own capture, record, first-frame, play-error, observer and
 * hang-up listener, so one instance receives every player and wrapper event for its channel.
 * Nearly every method dereferences mWrapper, mDevice, mCamera or mPlayer, so they rely on
 * setArguments having found a device and on init having run.
 */
public class PushAlertMessageControlPresenter extends BasePresenter<PushAlertMessageControlContact.IView>
        implements PushAlertMessageControlContact.Presenter, CaptureCallback, RecordCallback, OnRenderedFirstFrameListener,
        OnPlayErrorListener, Observer, OnVideoCallDeviceHangUpListener {
    public static final String BRIDGE_TAG = "PushAlertMessage";

    /**
     * 连接成功起计时，超过10分钟后若帧数持续不变则提示断流，提示后计时起点重置
     */
    private static final int TIME_SERVER_DISCONNECT_STEAM = 10 * 60 * 1000;
    /**
     * Zero means no timing is running. It is set once when the connection state reaches 15, and it
     * goes back to 0 when the state drops below 15 or after a stream-stall prompt, which pauses
     * the stall check until the next connected event.
     */
    private long mStartPlayTime;


    /**
     * renderer
     */
    protected RenderPipe mRenderPipe;

    /**
     * player
     */
    protected DevicePlayer mPlayer;

    /**
     * Helper of the first texture view on dual-camera devices. It is filled either at once or
     * later from the view's prepare callback, so it can still be null right after init.
     */
    protected GLRenderHelper mGLRenderHelper;
    /**
     * Helper of the second texture view. It stays null on lens-linkage devices because both
     * binding paths skip it there.
     */
    protected GLRenderHelper mGLRenderHelper1;

    /**
     * Main-looper handler. It is null before init and after onDetach, and callbacks copy it into a
     * local and return when it is null, so nothing is posted once the presenter is detached.
     */
    private Handler mHandler;

    /**
     * device camera.
     */
    protected MonitorCamera mCamera;

    /**
     * device.
     */
    protected MonitorDevice mDevice;

    /**
     * 通道号
     */
    protected int mChannel;

    /**
     * device wrapper
     */
    protected DeviceWrapper mWrapper;

    /**
     * capture.
     */
    private CaptureRequest mCaptureRequest, mCaptureForRecord;
    /**
     * Start time of the last accepted screenshot. capture ignores taps that come less than 1000 ms
     * after it.
     */
    private long lastCaptureTime;

    /**
     * record.
     */
    private int mLastRecordDurationInMillis = 0;

    /**
     * enable sound switch.
     */
    private static boolean mNeed2DisableSound = false;

    /**
     * 是否启用预览界面的报警提示
     */
    private boolean mEnablePreviewAlarm;
    private SettingSharePreferencesManager mSettingsManager;

    /**
     * Callback kept for the talk session. It is registered on every call() and when
     * registerTalkingCallback is asked to register, and it is cleared in onDetach.
     */
    private TalkingCallback mTalkingCallback;

    /**
     * Trial state written by checkIOTOnTrialInfo and read by isIOTOnTrialPackage.
     */
    private boolean isIOTOnTrialTime = false;
    private boolean isIOTOnTrialDay = false;
    /**
     * Returned as-is by getIOTOnTrialCanUseTime until a trial cache with a positive total count
     * has been read.
     */
    private int currentIOTOnTrialCanUse = -100;

    @Override
    public final void setArguments(Bundle args) {
        // Removes this presenter from the previous wrapper first, so calling this a second time
        // does not leave it observing two devices.
        if (mWrapper != null){
            mWrapper.removeObserver(this);
        }

        String uid = args.getString("uid_key");
        // An unknown uid leaves mWrapper null, and init then returns without creating a player.
        mWrapper = DeviceListManager.getDefault().findDevice(uid);
        if (mWrapper == null) {
            return;
        }

        mChannel = args.getInt("channel");

        mDevice = mWrapper.getDevice();
        // Selects this channel's camera and makes it the device's audio source before any playback
        // starts.
        mCamera = mDevice.getCamera(mChannel);
        mDevice.setPlayAudioIndex(mChannel);

        mWrapper.addObserver(this);

        // Connection events arrive through mDeviceEventCallback, which maintains the stall timer
        // and the automatic replay after a disconnect.
        mDevice.registerEventCallback(mDeviceEventCallback);
    }

    @Override
    protected void init() {
        if (mWrapper == null) {
            return;
        }
        mHandler = new Handler(Looper.getMainLooper());

        mSettingsManager = new SettingSharePreferencesManager(getContext(), "setting");
        mEnablePreviewAlarm = mSettingsManager.isPreviewAlarmTipsEnable();

        GLSurfaceViewOrg glSurfaceView = getView().getGLSurfaceView();
        // The player is keyed by the surface's hashCode. mFPSRunnable later uses the same key to
        // list the players attached to this view.
        mPlayer = (DevicePlayer) mDevice.createLivePlayer(glSurfaceView.hashCode());
        mRenderPipe = mPlayer.bindSurfaceView(glSurfaceView);
        getView().onRenderInit(mRenderPipe);

        // Each texture view is bound at once if its render helper already exists. Otherwise
        // binding waits for the view's prepare callback, which also enables scaling on the helper.
        if (mWrapper.isDualCameraDevice()) {
            GLTextureView textureView0 = getView().getGLTextureView();
            GLTextureView textureView1 = getView().getGLTextureView1();
            if (textureView0 != null) {
                if (textureView0.getRenderHelper() != null){
                    // The second argument is true for every dual-camera device except close-up
                    // devices.
                    mPlayer.bindTextureView(textureView0, !mWrapper.isCloseupDevice());

                    mGLRenderHelper = textureView0.getRenderHelper();
                    // 重要！用于计算手势
                    mGLRenderHelper.bindTextureViewGesture(textureView0);
                    getView().onGLRenderHelperInit(mGLRenderHelper);
                }else {
                    textureView0.addOnPrepareCallBack(() -> {
                        mPlayer.bindTextureView(textureView0, !mWrapper.isCloseupDevice());

                        mGLRenderHelper = textureView0.getRenderHelper();
                        // 重要！用于计算手势
                        mGLRenderHelper.bindTextureViewGesture(textureView0);
                        textureView0.getRenderHelper().enableScale(true);
                        getView().onGLRenderHelperInit(mGLRenderHelper);
                    });
                }

                // The second view is bound to the player in every case. Only non-linkage devices
                // keep its helper, bind its gestures, and in the deferred path apply the virtual
                // splicing layout.
                if (textureView1 != null) {
                    if (textureView1.getRenderHelper() != null){
                        mPlayer.bindTextureView1(textureView1);
                        // 非联动设备正常初始化
                        if (!mWrapper.isLensSupportLinkageDevice()) {
                            mGLRenderHelper1 = textureView1.getRenderHelper();
                            // 重要！用于计算手势
                            mGLRenderHelper1.bindTextureViewGesture(textureView1);
                            getView().onGLRenderHelperInit1(mGLRenderHelper1);
                        }
                    }else {
                        textureView1.addOnPrepareCallBack(() -> {
                            mPlayer.bindTextureView1(textureView1);
                            // 非联动设备正常初始化
                            if (!mWrapper.isLensSupportLinkageDevice()) {
                                mGLRenderHelper1 = textureView1.getRenderHelper();
                                // 重要！用于计算手势
                                mGLRenderHelper1.bindTextureViewGesture(textureView1);
                                textureView1.getRenderHelper().enableScale(true);
                                getView().onGLRenderHelperInit1(mGLRenderHelper1);

                                // 设置虚拟拼接显示参数
                                mGLRenderHelper1.updateScreenDisplayParams(VirtualSplicingUtil.getVirtualSplicingParams(mWrapper));
                            }
                        });
                    }

                }
            }
        }
        /*
         * 设置此通道的码流状态
         */
        Map<Integer, Boolean> streamStatus = new ArrayMap<>();
        streamStatus.put(mChannel, true);
        PlayProperty property = mPlayer.getProperty();
        property.put("PROP_STREAM_STATE", streamStatus);

        // A definition is remembered only for devices that are neither LV nor VN and that pass one
        // of the two memory rules. A cached value of -1 means nothing has been stored yet. It then
        // becomes 0 when shouldSaveDefinition holds and 1 otherwise. For example, a single-channel
        // device with bought cloud storage and no cache gets 0, so the view switches stream. A
        // value of 1 leaves the stream alone.
        if (!mWrapper.isLvDevice() &&
                !mWrapper.isVnDevice() &&
                (shouldSaveDefinition() || supportDefinitionMemory())) {
            int streamFormat = mWrapper.getDisplay().getCache().getLastDefinition(mChannel);
            if (streamFormat == -1) {
                streamFormat = shouldSaveDefinition() ? 0 : 1;
            }
            if (streamFormat != 1) {
                getView().changeStream(streamFormat);
                property.put("PROP_STREAM_TYPE", mChannel);
            }
        }
        // A single commit applies both the stream state and any stream type put above.
        property.commit();

        mPlayer.addCaptureCallback(this);
        mPlayer.setRecordCallback(this);
        mPlayer.setOnRenderedFirstFrameListener(this);
        mPlayer.setOnPlayErrorListener(this);

        // Math.max maps a negative channel to 0 before the group lookup. Only video-call,
        // one-key-call and doorbell devices get hang-up notifications.
        DeviceWrapper realWrapper = getRealWrapper(Math.max(mChannel, 0));
        if (realWrapper.isVideoCallDev() || realWrapper.isOneKeyCallDev() || realWrapper.isDoorBellDev()) {
            mPlayer.setOnVideoCallDeviceHangUpListener(this);
        }

        // The first frame check runs after one second, and the runnable then reschedules itself
        // every second until onDetach removes it.
        mHandler.postDelayed(mFPSRunnable, 1000);
    }

    @Override
    public void onDetach() {
        if (mDevice != null) {
            mDevice.unregisterEventCallback(mDeviceEventCallback);
        }
        mTalkingCallback = null;

        if (mWrapper != null) {
            mWrapper.removeObserver(this);
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mFPSRunnable);
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mPlayer != null) {
            mPlayer.setOnVideoCallDeviceHangUpListener(null);
        }
        super.onDetach();
    }


    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void enableSound(boolean enable) {
        // Clearing the shared flag means a later hangup reports false, so the view no longer
        // disables sound after the call.
        mPlayer.enableAudio(enable);
        mNeed2DisableSound = false;
    }

    @Override
    public boolean startPlay() {
        // The player is started first. A connection is requested only when the channel is neither
        // connected nor connecting, which avoids a second connect. The method always returns true.
        mPlayer.start();
        if (!mDevice.isConnected(mChannel) && !mDevice.isConnecting(mChannel)) {
            mDevice.connect(mChannel);
        }
        return true;
    }

    @Override
    public void stopPlay() {
        // init may have returned before creating the player, so a null player makes this a no-op.
        if (mPlayer == null){
            return;
        }
        mPlayer.stop();
    }

    @Override
    public boolean noNeedPlay(boolean showError) {
        boolean noNeedPlay = false;
        int errorCode = 0;
        DeviceWrapper wrapper = mWrapper;
        if (wrapper != null && wrapper.getLTE() != null &&
                (wrapper.getLTE().isLimitByUsingOtherCard() || wrapper.getLTE().isCardStateException())) {
            noNeedPlay = true;
            if (wrapper.getLTE().isLimitByUsingOtherCard()) {
                errorCode = -180;
            }else {
                errorCode = -230;
            }
        }

        if (noNeedPlay && showError) {
            if (getView() != null) {
                getView().showPlayError(errorCode, mChannel);
            }
        }

        return noNeedPlay;
    }

    @Override
    public void reconnectAndPlay() {
        if (getView() == null) {
            return;
        }
        // Battery devices have their cached dormancy flag cleared before playback restarts, so
        // they are not treated as asleep.
        if (mWrapper.isBatteryDev()) {
            mWrapper.getDisplay().getCache().setDormancy(false);
        }
        startPlay();
    }

    @Override
    public void capture() {
        // For example, taps at t=0 and t=400 ms produce one screenshot. The second tap is dropped
        // and does not move lastCaptureTime.
        if (System.currentTimeMillis() - lastCaptureTime < 1000) return;

        lastCaptureTime = System.currentTimeMillis();
        // The download directory is initialized again if it is missing or was never set up, so the
        // image path below resolves to a real folder.
        if (!new File(FileUtil.getExternalDownloadDir(null)).exists() || !FileUtil.isExternalDownloadFilesPathInit()) {
            FileUtil.initialize(getContext());
        }
        String path = FileUtil.getDownloadImage(mWrapper.getMediaKey(mChannel) + "_" +
                System.currentTimeMillis() + ".jpeg");
        mCaptureRequest = new CaptureRequest(path);
        // nextInt(0x00010000) yields 0 to 65535, and the +1 shifts this to 1 to 65536. The code is
        // therefore never 0, which onCapture ignores, and onCapture uses it to match its result to
        // this request.
        mCaptureRequest.code = new Random().nextInt(0x00010000) + 1;

        // 非联动设备单屏或者处于联动关闭状态正常截图
        if (mRenderPipe.getDisplayMode() > 0 || // 多屏
                (mWrapper.isLensSupportLinkageDevice() || mWrapper.isLensNotSupportLinkageDevice()) && mPlayer.getCropMode() != 0) { // 联动设备联动开启
            mCaptureRequest.type = 1;
            mRenderPipe.capture(path, mCaptureRequest.code, mChannel);
        } else {
            mCaptureRequest.type = 0;
            // For example, a dual-camera frame of 1920x1080 is requested as 1920x2160 before the
            // model-specific output rule is applied. Triple-camera devices then pass 0x0, leaving
            // the size to the device layer.
            Size size = mRenderPipe.getFrameSize(mChannel);
            if (size != null) {
                // 这里是截图精简成类型大小的配置，而非录像的精简配置
                if (mWrapper.isDualCameraDevice()) {
                    // 双目设备高度乘2，截取完整画面
                    size.setHeight(size.getHeight() * 2);
                }
            }
            size = ModelPixelChangeConfigUtil.getOutputSize(mWrapper.getModel(), size, false);
            if (mWrapper.isTripleCameraDevice()) {
                // size设置为0由JNI设备层获取，再由本地层处理虚拟拼接
                size.setWidth(0);
                size.setHeight(0);
            }
            mPlayer.capture(path, mCaptureRequest.code, mChannel,
                    size.getWidth(), size.getHeight());
        }
    }

    @Override
    public void startRecord() {
        if (!new File(FileUtil.getExternalDownloadDir(null)).exists() || !FileUtil.isExternalDownloadFilesPathInit()) {
            FileUtil.initialize(getContext());
        }
        long currentTime = System.currentTimeMillis();
        String path = FileUtil.getDownloadVideo(mWrapper.getMediaKey(mChannel) + "_" +
                currentTime + ".mp4");
        // 录像单屏或者处于联动关闭状态正常录像
        if (mRenderPipe.getDisplayMode() > 0 || // 多屏
                (mWrapper.isLensSupportLinkageDevice() || mWrapper.isLensNotSupportLinkageDevice()) && mPlayer.getCropMode() != 0) { // 联动设备联动开启
            // The render pipe copies the player's current audio switch, so muted playback records
            // without sound.
            mRenderPipe.recordWithAudio(mPlayer.isAudioEnabled());
            mRenderPipe.startRecording(path, mChannel);
        } else {
            boolean recordAudio = false;
            float crop = 0, virtualPZCrop = 0;

            if (mWrapper.isTripleCameraDevice()) {
                // The crop values are the splicing widths divided by 100. For example, a
                // split-left width of 50 gives crop 0.5, and type 1 selects the spliced recording.
                int type = 1;
                crop = VirtualSplicingUtil.getVirtualSplicingParams(mWrapper).splitLeftParams.w / 100F;
                virtualPZCrop = VirtualSplicingUtil.getVirtualSplicingParams(mWrapper).fullLeftParams.w / 100F;

                Size size = mRenderPipe.getFrameSize(mChannel);
                if (size != null) {
                    // 这里是录像精简的配置大小，而非截图的精简配置
                    if (mWrapper.isDualCameraDevice()) {
                        // 双目设备高度乘2，录制完整画面
                        size.setHeight(size.getHeight() * 2);
                    }
                }
                size = ModelPixelChangeConfigUtil.getOutputSize(mWrapper.getModel(), size, true);
                if (mWrapper.isDualCameraDevice()) {
                    // size设置为0由JNI设备层获取，再由本地层处理虚拟拼接
                    size.setWidth(0);
                    size.setHeight(0);
                }
                mPlayer.startRecording(path, mChannel,
                        mWrapper.getChannelCount() == 1 && !mWrapper.isDualCameraDevice(), size,
                        type, crop, virtualPZCrop);
            } else {
                // Sound is recorded only for single-channel devices that are not dual-camera. In
                // this path type is 0 and both crop values stay 0.
                recordAudio = mWrapper.getChannelCount() == 1 && !mWrapper.isDualCameraDevice();
                Size size = mRenderPipe.getFrameSize(mChannel);
                if (size != null) {
                    // 这里是录像精简的配置大小，而非截图的精简配置
                    if (mWrapper.isDualCameraDevice()) {
                        // 双目设备高度乘2，录制完整画面
                        size.setHeight(size.getHeight() * 2);
                    }
                }
                size = ModelPixelChangeConfigUtil.getOutputSize(mWrapper.getModel(), size, true);
                if (mWrapper.isDualCameraDevice()) {
                    // size设置为0由JNI设备层获取，再由本地层处理虚拟拼接
                    size.setWidth(0);
                    size.setHeight(0);
                }
                mPlayer.startRecording(path, mChannel,
                        recordAudio, size,
                        0, crop, virtualPZCrop);
            }
        }
    }

    @Override
    public void stopRecord(boolean force) {
        // Stopping follows the same routing test as startRecord, so the stop reaches whichever of
        // render pipe or player began the recording.
        if (mRenderPipe.getDisplayMode() > 0 || // 多屏
                (mWrapper.isLensSupportLinkageDevice() || mWrapper.isLensNotSupportLinkageDevice()) && mPlayer.getCropMode() != 0) { // 联动设备联动开启
            mRenderPipe.stopRecording(force);
        } else {
            mPlayer.stopRecording(mChannel, force);
        }
    }

    @Override
    public boolean isRecording() {
        if (mRenderPipe.getDisplayMode() > 0 || // 多屏
                (mWrapper.isLensSupportLinkageDevice() || mWrapper.isLensNotSupportLinkageDevice()) && mPlayer.getCropMode() != 0) { // 联动设备联动开启
            return mRenderPipe.isRecording();
        }
        return mPlayer.isRecording(mChannel);
    }



    @Override
    public boolean isSupportTwoWayTalk() {
        // Two-way talk is offered when the device reports general support, or when this channel is
        // a V2 binocular channel.
        return mWrapper.getDevice().getOptions().supportTwoWayTalk() || mWrapper.getDevice().getOptions().isChannelBinocularDeviceV2(mChannel);
    }

    @Override
    public void call() {
        registerTalkingCallback();
        //根据视频通信类型设备实现录像需要时间戳归零
        DeviceWrapper realWrapper = getRealWrapper(Math.max(mChannel, 0));
        mCamera.getTalkSession(getContext().getApplicationContext()).call(false, new TalkSessionCallback() {
            @Override
            public void onSessionListener(final MonitorCamera monitorCamera, final int ret) {
                final PushAlertMessageControlContact.IView view = getView();
                if (view != null) {
                    view.getGLSurfaceView().post(() -> {
                        boolean callRet = (ret == 0);
                        boolean soundEnable = mPlayer.isAudioEnabled();
                        view.showCallResult(callRet, !soundEnable);
                        if (callRet && !soundEnable) {
                            mNeed2DisableSound = true;
                        }
                    });
                }
            }
        }).audioTimestampForceZero(realWrapper.isVideoCallDev());
    }

    @Override
    public void hangup() {
        // The view learns whether to restore the muted state before the session is hung up.
        getView().showHangupResult(mNeed2DisableSound);

        mCamera.getTalkSession(getContext().getApplicationContext()).hangup();
    }

    @Override
    public void talk(boolean pressDown) {
        mCamera.getTalkSession(getContext().getApplicationContext()).talk(pressDown);
    }

    @Override
    public void registerTalkingCallback(TalkingCallback callback, boolean register) {
        mTalkingCallback = callback;
        if (register) {
            registerTalkingCallback();
        }
    }

    public void registerTalkingCallback() {
        mCamera.getTalkSession(getContext().getApplicationContext()).registerTalkingCallback(mTalkingCallback);
    }

    @Override
    public void releaseTalk() {
        mCamera.getTalkSession(getContext().getApplicationContext()).releaseTalk();
    }

    @Override
    public void alarm() {
        if(mEnablePreviewAlarm){
            getView().showAlarmDialog();
        }else{
            if (mCamera.getOptions().isSupportSoundEnableV2(false)){
                audition(true);
            }else{
                sendAudioByTalk();
            }
        }
    }

    /**
     * 通过对讲模拟报警声响
     */
    private void sendAudioByTalk() {
        // If the asset cannot be opened, the method returns before the loading dialog appears, so
        // the view is not left waiting.
        InputStream inputStream = null;
        try {
            inputStream = getContext().getApplicationContext().getAssets().open("alarm.g711a");
        } catch (IOException io) {
            io.printStackTrace();
        }
        if (inputStream == null) {
            return;
        }
        getView().showLoadingDialog();
        InputStream finalInputStream = inputStream;
        //根据视频通信类型设备实现录像需要时间戳归零
        DeviceWrapper realWrapper = getRealWrapper(Math.max(mChannel, 0));
        mCamera.getTalkSession(getContext().getApplicationContext())
                .sendAudioFile(inputStream, 3, (monitorCamera, result) -> {
                    Handler handler = mHandler;
                    if (handler == null) {
                        return;
                    }
                    handler.post(() -> {
                        if (getView() == null) {
                            return;
                        }
                        if (result == 0) {
                            getView().showCountdown();
                        } else {
                            getView().showToast(SrcStringManager.SRC_preview_alarm_open_fail);
                            try {
                                finalInputStream.close();
                            } catch (IOException io) {
                                io.printStackTrace();
                            }
                        }
                        if (mHandler == null) {
                            return;
                        }
                        getView().hideLoadingDialog();
                    });
                }, (monitorCamera, fResult) -> {
                    try {
                        finalInputStream.close();
                    } catch (IOException io) {
                        io.printStackTrace();
                    }
                }).audioTimestampForceZero(realWrapper.isVideoCallDev());
    }

    public void audition(boolean enable) {
        // Builds one option session. The channel is targeted only on multi-channel devices, and
        // enabling passes 15 while disabling passes null for the second value. The listener acts
        // only when enabling; a switch-off produces no UI change.
        SetOptionSession option = mCamera.getOptions().newSetSession();
        if (mWrapper.getChannelCount() > 1){
            option.enableChannelSetting(mChannel);
        }
        int result = option.usePassword().closeAfterFinish()
                .setSoundManCtrl(enable, enable? Integer.valueOf(15) : null)
                .skipMatchExistsGettingField()
                .addListener((dev, ret, extraId, argument) -> {
                    if (!enable) {
                        return;
                    }
                    Handler handler = mHandler;
                    if (handler == null) {
                        return;
                    }
                    handler.post(() -> {
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoadingDialog();
                        if (ret == 0) {
                            getView().showCountdown();
                        } else {
                            getView().showToast(SrcStringManager.SRC_preview_alarm_open_fail);
                        }
                    });
                }).commit();

        // The loading dialog appears only when the commit returned 0 and the alarm is being
        // enabled, and the listener's reply then hides it.
        if (0 == result && enable){
            getView().showLoadingDialog();
        }
    }

    @Override
    public void cancelAlarm() {
        // Picks the same path that alarm chose. Devices without V2 sound control stop the asset
        // playback by hanging up the talk session.
        if (mCamera.getOptions().isSupportSoundEnableV2(false)){
            audition(false);
        }else {
            mCamera.getTalkSession(getContext().getApplicationContext()).hangup();
        }
    }

    @Override
    public void disablePreviewAlarmTips() {
        // Turns the tip off for this presenter right away and saves the choice in preferences, if
        // init created the manager.
        mEnablePreviewAlarm = false;
        if (mSettingsManager != null) {
            mSettingsManager.setPreviewAlarmTipsEnable(false);
        }
    }

    @Override
    public int getStreamType() {
        if (mWrapper.isVnDevice()) {
            return "HD".equals(mCamera.getOptions().getGB28181LiveStream()) ? 0 : 1;
        }
        return (Integer) mPlayer.getProperty().get("PROP_STREAM_TYPE", mChannel);
    }

    @Override
    public boolean changeStream(int stream) {
        if (getStreamType() != stream) {
            if (!mWrapper.isLvDevice() && !mWrapper.isVnDevice() &&
                    (shouldSaveDefinition() || supportDefinitionMemory())) {
                mWrapper.getDisplay().getCache().setLastDefinition(mChannel, stream);
            }

            if (mWrapper.isVnDevice()) {
                mCamera.getOptions().newSetSession()
                        .setGB28181LiveStream("HD".equals(mCamera.getOptions().getGB28181LiveStream()) ? "SD" : "HD")
                        .usePassword().closeAfterFinish().enableCombine(true).commit();
            }

            PlayProperty property = mPlayer.getProperty();
            property.put("PROP_STREAM_TYPE", mChannel);
            property.commit();
            return true;
        }
        return false;
    }

    private boolean shouldSaveDefinition() {
        // The remembered definition is used only for single-channel, non-shared, non-battery,
        // non-LTE, non-binocular devices whose cloud service is supported and bought for this
        // channel.
        return (mWrapper.getChannelCount() <= 1 && mWrapper.getCloud().isSupport()
                && !mWrapper.isFromShare() && !mWrapper.isBatteryDev() &&
                !mWrapper.getLTE().isSupport() && !mWrapper.isBinocularDevice()
                && mWrapper.getCloud().hasBought(mChannel));
    }

    private boolean supportDefinitionMemory() {
        // The second memory rule, checked only when a context exists.
        return getContext() != null && !CountryUtil.isInChina(getContext()) // 仅非中国区域
                && HabitCache.enableDefinitionMemory() // 开启清晰度记忆
                && mWrapper.getChannelCount() == 1 // 单通道设备
                && !mWrapper.isBatteryDev(); // 非电池设备
    }

    /***************************************** call back **********************************************************************/
    @Override
    public void onCapture(boolean success, int resultCode, int source) {
        if (source == 0) {
            return;
        }
        if (mCaptureRequest != null && mCaptureRequest.is(source)) {
            if (1 == mPlayer.getChannelSplicingDir(resultCode)) {
                // 上下拼接
                BitmapUtil.saveSplicingVerticalBitmap(mCaptureRequest.getAbsolutePath());
            } else if (2 == mPlayer.getChannelSplicingDir(resultCode)) {
                // 左右拼接
                BitmapUtil.saveSplicingHorizontalBitmap(mCaptureRequest.getAbsolutePath());
            }

            // Triple-camera images are rebuilt with the virtual splicing layout. Only a non-empty
            // new path replaces the original file.
            if (mWrapper.isTripleCameraDevice()) {
                // 特殊处理
                String path = BitmapUtil.handleTripleCameraBitmap(getContext(), mCaptureRequest.getAbsolutePath(), 0, mWrapper.getMediaKey(mChannel),
                        VirtualSplicingUtil.getVirtualSplicingParams(mWrapper));
                if (!TextUtils.isEmpty(path)) {
                    // 删除原图
                    FileUtil.deleteFile(mCaptureRequest.getAbsolutePath());
                    // 设置新的截图地址
                    mCaptureRequest.setAbsolutePath(path);
                }
            }
            getView().showCaptureResult(success, mCaptureRequest.getAbsolutePath(), true);

            // Only successful captures from devices that are not triple-camera are added to the
            // gallery. Thumbnails are never added.
            if (success) {
                if (!mWrapper.isTripleCameraDevice()) {
                    BitmapUtil.updateImageOrVideoToDCIM(getContext(), mCaptureRequest.getAbsolutePath(), false);
                }
            }
            mCaptureRequest = null;
        } else if (mCaptureForRecord != null && mCaptureForRecord.is(source)) {
            if (1 == mPlayer.getChannelSplicingDir(resultCode)) {
                // 上下拼接
                BitmapUtil.saveSplicingVerticalBitmap(mCaptureForRecord.getAbsolutePath());
            } else if (2 == mPlayer.getChannelSplicingDir(resultCode)) {
                // 左右拼接
                BitmapUtil.saveSplicingHorizontalBitmap(mCaptureForRecord.getAbsolutePath());
            }

            if (mWrapper.isTripleCameraDevice()) {
                // 特殊处理
                String path = BitmapUtil.handleTripleCameraRecordThumb(mCaptureForRecord.getAbsolutePath(), 0, mWrapper.getMediaKey(mChannel),
                        VirtualSplicingUtil.getVirtualSplicingParams(mWrapper));
                if (!TextUtils.isEmpty(path)) {
                    // 删除原图
                    FileUtil.deleteFile(mCaptureForRecord.getAbsolutePath());
                    // 设置新的截图地址
                    mCaptureForRecord.setAbsolutePath(path);
                }
            }
            getView().showCaptureResult(success, mCaptureForRecord.getAbsolutePath(), false);
            mCaptureForRecord = null;
        }
    }

    @Override
    public void onRecordStart() {
        // The record callback may arrive off the UI thread, so the status update is posted through
        // the surface view. Showing 0 starts the on-screen timer.
        getView().getGLSurfaceView().post(new Runnable() {
            @Override
            public void run() {
                getView().showRecordStatus(0);
            }
        });
    }

    @Override
    public void onRecording(final int usingTimeInMillis, int sourceChannel) {
        // Progress for other channels is dropped. For example, with 2000 stored, 2500 is skipped
        // and 3010 is forwarded and stored. A value smaller than the stored one, as when a new
        // recording restarts at zero, is also forwarded so the timer resets.
        if (sourceChannel != mChannel) {
            return;
        }
        int offset = usingTimeInMillis - mLastRecordDurationInMillis;
        if (offset >= 1000 || offset < 0) {
            mLastRecordDurationInMillis = usingTimeInMillis;
            getView().getGLSurfaceView().post(new Runnable() {
                @Override
                public void run() {
                    getView().showRecordStatus(usingTimeInMillis);
                }
            });
        }
    }

    @Override
    public void onRecordStop(final String path, boolean sdcard) {
        BitmapUtil.updateImageOrVideoToDCIM(getContext(), path, true);

        if (!sdcard) {
            getView().getGLSurfaceView().post(new Runnable() {
                @Override
                public void run() {
                    getView().hideRecordStatus();
                }
            });
            return;
        }

        // A thumbnail is captured with the same routing and random 1 to 65536 code as a user
        // screenshot. Its result reaches onCapture through mCaptureForRecord and is shown with
        // false.
        String thumb = FileUtil.getCacheThumbDir() + System.currentTimeMillis() + ".jpeg";
        mCaptureForRecord = new CaptureRequest(thumb);
        mCaptureForRecord.code = new Random().nextInt(0x00010000) + 1;
        if (mRenderPipe.getDisplayMode() > 0 || // 多屏
                (mWrapper.isLensSupportLinkageDevice() || mWrapper.isLensNotSupportLinkageDevice()) && mPlayer.getCropMode() != 0) { // 联动设备联动开启
            mCaptureForRecord.type = 1;
            mRenderPipe.capture(thumb, mCaptureForRecord.code, mChannel);
        } else {
            mCaptureForRecord.type = 0;
            Size size = mRenderPipe.getFrameSize(mCamera.getChannel());
            if (size != null) {
                // 这里是截图精简成类型大小的配置，而非录像的精简配置
                if (mWrapper.isDualCameraDevice()) {
                    // 双目设备高度乘2，截取完整画面
                    size.setHeight(size.getHeight() * 2);
                }
            }
            size = ModelPixelChangeConfigUtil.getOutputSize(mWrapper.getModel(), size, false);

            if (mWrapper.isTripleCameraDevice()) {
                // size设置为0由JNI设备层获取，再由本地层处理虚拟拼接
                size.setWidth(0);
                size.setHeight(0);
            }
            mPlayer.capture(thumb, mCaptureForRecord.code, mChannel,
                    size.getWidth(), size.getHeight());
        }
        // The duration is read from the finished file on the calling thread, and only the view
        // update is posted.
        long duration = MediaUtil.getVideoTrackDuration(path);
        getView().getGLSurfaceView().post(new Runnable() {
            @Override
            public void run() {
                getView().showRecordingResult(true, duration);
                getView().hideRecordStatus();
            }
        });
    }

    @Override
    public void onRenderedFirstFrame(MonitorDevice monitorDevice, int channel) {
        if (mChannel == channel) {
            if (getView() == null) {
                return;
            }
            getView().show4FirstFrame(channel);
            Handler handler = mHandler;
            if (handler != null) {
                handler.post(() -> {
                    performGetDeviceOption();
                });
            }
        }
    }

    @Override
    public void onPlayError(MonitorDevice monitorDevice, final int ret, final int channel) {
        if (getView() == null) {
            return;
        }
        getView().getGLSurfaceView().post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                if (ret == -50 ) {
                    if (mWrapper.isBatteryDev()) {
                        getView().showPlayError(-60, channel);
                    } else if (NetworkUtil.isNetworkConnected(getContext())) {
                        isDisconnected = true;
                        mHandler.postDelayed(ShowDisconnectedPlayErrorRunnable, 6000);
                    } else {
                        //显示无网络
                        getView().showPlayError(ret, channel);
                    }
                } else {
                    getView().showPlayError(ret, channel);
                }
            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {
        Handler handler = mHandler;
        if (handler == null) {
            return;
        }

        handler.post(() -> {
            if (getView() == null) {
                return;
            }
            getView().connectStatusChange();
        });
    }

    /**
     * 执行设备GetOption相关功能验证
     */
    private void performGetDeviceOption() {
        if (!mWrapper.getDisplay().getCache().canGetDeviceOption()) {
            if (getView() != null) {
                getView().updateTwoWayTalk();
                if (mWrapper.isVnDevice()) {
                    updateVNDeviceLiveStream();
                }
            }
            return;
        }
        GetOptionSession session = mWrapper.getDevice().getOptions().newGetSession()
                .usePassword().closeAfterFinish()
                .appendDeviceInfo()
                .appendCapabilitySet()
                .addListener((dev, ret, extraId, argument) -> {
                    if (mWrapper!= null && ret == 0) {
                        Handler handler = mHandler;
                        if (handler != null) {
                            handler.post(() -> {
                                if (getView() == null) {
                                    return;
                                }
                                mWrapper.getDisplay().getCache().resetGetDeviceOption(true);
                                getView().updateTwoWayTalk();
                                if (mWrapper.isVnDevice()) {
                                    updateVNDeviceLiveStream();
                                }
                            });
                        }
                        // 获取成功后再执行的V2的GetOption
                        performGetDeviceOptionV2();
                    }
                });
        if (mWrapper.getLTE().isSupport()) {
            session.appendLTE();
            // LTE devices also run a traffic check whenever options are fetched, which can force
            // the device offline.
            checkIotTraffic(null);
        }
        if (mWrapper.isVnDevice()) {
            session.appendV2GB28181LiveStream();
        }
        session.commit();
    }

    @Override
    public void checkIotTraffic(CommandResultListener resultListener) {
        LTEAPI LTE = mWrapper.getLTE();
        if (LTE != null && LTE.isSupport()) {
            LTE.checkMobileTraffic((msg, mobileStatus, waitTime) -> {
                if (resultListener != null) {
                    resultListener.onCommandResult(msg, mobileStatus, waitTime);
                }
                // 流量卡受限或状态异常时将设备置为离线
                if (noNeedPlay(false)) {
                    mWrapper.setForceOffline();
                    mWrapper.setConnectDescription(SrcStringManager.SRC_myDevice_offline);
                }
            }, false);
        } else {
            if (resultListener != null) {
                resultListener.onCommandResult(null, 0, 0);
            }
        }
    }

    /**
     * 执行设备GetOptionV2命令
     */
    private void performGetDeviceOptionV2() {
        try {
            String fwVer = mDevice.getOptions().getVersion();
            boolean getSupportTwoWayTalk = !TextUtils.isEmpty(fwVer)
                    && "2.0.0".compareTo(fwVer) <= 0;
            boolean getSupportTwoWayTalkChn = false;
            int size = mWrapper.getChannelCount();
            if (size > 1 && !mWrapper.isGroup()) {
                getSupportTwoWayTalk = !TextUtils.isEmpty(fwVer)
                        && "1.2.1".compareTo(fwVer) <= 0;
                getSupportTwoWayTalkChn = getSupportTwoWayTalk;
            }
            if (getSupportTwoWayTalk) {
                GetOptionSession session = mWrapper.getDevice().getOptions().newGetSession()
                        .usePassword().closeAfterFinish()
                        .appendV2Status();
                if (getSupportTwoWayTalkChn && mChannel >= 0 ) {
                    session.appendChnCapabilitySetV2Req(mChannel).addListener((dev, ret, extraId, argument) -> {
                        Handler handler = mHandler;
                        if (handler != null && ret == 0) {
                            handler.post(() -> {
                                if (getView() == null) {
                                    return;
                                }
                                getView().updateTwoWayTalk();
                            });
                        }
                    });
                }
                session.commit();
            }
        } catch (Exception e) {
        }
    }

    /*************************************** 24 LTE 相关 start **************************************************************/
    /**
     * 延迟2s后检查IOT试用信息
     */
    @Override
    public void checkIOTOnTrialInfo() {
        LTEAPI api = mWrapper.getLTE();
        if (!mWrapper.isGroup() && api.isSupport()) {
            Handler handler = mHandler;
            if (handler != null) {
                handler.postDelayed(() -> {
                    if (!shouldHandleDeviceOnTrialInfo()) {
                        getView().hideIOTOnTrialTipsFromLive(mWrapper, X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM, true);
                        return;
                    }
                    IOTOnTrialTipsTool.OnTrialCacheBean bean = IOTOnTrialBeanHelper.getCacheBean(mWrapper);

                    int packageCanUseCnt = bean.getIotCardTotalTimes() > 0 ? bean.getIotCardCanUseCnt() : bean.getPackageCanUseCnt();
                    int oldPackageTotalTimes = bean.getIotCardTotalTimes() > 0 ? bean.getIotCardTotalTimes() : bean.getPackageTotalTimes();
                    boolean hasPackageAfterOnTrial = api.hasCanUsePackAfterOnTrial();
                    if (oldPackageTotalTimes > 0) {
                        isIOTOnTrialTime = packageCanUseCnt > 0;
                        currentIOTOnTrialCanUse = packageCanUseCnt - 1;
                        if (!hasPackageAfterOnTrial && packageCanUseCnt > 0 && getIOTOnTrialPlayOnce() > 0) {
                            getView().showIOTOnTrialTipsFromLive(mWrapper, getContext().getString(SrcStringManager.SRC_preview_seconds_left_trial, "" + getIOTOnTrialPlayOnce()));
                        }
                        api.decrementPackCanUseCnt(api.getPackageType() == -1);
                    }
                }, 2 * 1000L);
            }
        }
    }

    @Override
    public int getIOTOnTrialPlayOnce() {
        LTEAPI api = mWrapper.getLTE();
        if (api.isSupport()) {
            return api.getIOTOnTrialPlayOnce();
        }
        return -1;
    }

    @Override
    public boolean isIOTOnTrialPackage(boolean includeDay) {
        LTEAPI api = mWrapper.getLTE();
        if (mWrapper.isGroup() || !api.isSupport()) {
            return false;
        }

        if (!shouldHandleDeviceOnTrialInfo()) {
            return false;
        }

        // 试用期后仍有可用套餐，不用试用
        if (api.hasCanUsePackAfterOnTrial()) {
            return false;
        }

        return includeDay ? isIOTOnTrialDay || isIOTOnTrialTime : isIOTOnTrialTime;
    }

    @Override
    public int getIOTOnTrialCanUseTime() {
        DeviceWrapper wrapper = mWrapper;
        LTEAPI api = wrapper.getLTE();
        if (api.isSupport()) {
            IOTOnTrialTipsTool.OnTrialCacheBean bean = IOTOnTrialBeanHelper.getCacheBean(mWrapper);

            int packageCanUseCnt = bean.getIotCardTotalTimes() > 0 ? bean.getIotCardCanUseCnt() : bean.getPackageCanUseCnt();
            int oldPackageTotalTimes = bean.getIotCardTotalTimes() > 0 ? bean.getIotCardTotalTimes() : bean.getPackageTotalTimes();
            if (oldPackageTotalTimes > 0) {
                currentIOTOnTrialCanUse = packageCanUseCnt;
            }
        }
        return currentIOTOnTrialCanUse;
    }

    /**
     * 试用期设备显示 24 LTE 相关内容的条件：
     * ODM 配置开启试用套餐
     * 设备使用 4G 网络
     */
    private boolean shouldHandleDeviceOnTrialInfo() {
        // The ODM switch is checked first, so the network-mode lookup and its cache write are
        // skipped when trials are off.
        if (!JAODMManager.mJAODMManager.getJaMe().isEnableLTEOnTrialPackage()) {
            return false;
        }
        return isDeviceWorkBy4GMode();
    }

    /**
     * 查看设备是否使用 4G 网络
     */
    private boolean isDeviceWorkBy4GMode() {
        // Without capability data, the cached network style decides: any non-empty value means
        // multi-network, and "Gsm" means 4G. With data, the current network decides first and the
        // mode setting is the fallback, and a non-empty current network refreshes the cache.
        // Devices without multi-network count as 4G, but when options exist the device also needs
        // a non-empty ICCID. For example, multi-network absent with ICCID "x" gives true, and with
        // an empty ICCID gives false.
        boolean supportMultiNet = false, isUsing4G = false;
        Options options = mDevice.getOptions();
        if (options == null || options.supportMultiNet() == null) {
            // 无设备能力信息时使用缓存的网络模式
            String multiNetPrefer = mWrapper.getDisplay().getCache().getMultiNetStyle();
            supportMultiNet = !TextUtils.isEmpty(multiNetPrefer);
            isUsing4G = "Gsm".equals(multiNetPrefer);
        } else {
            if (options.supportMultiNet() != null) {
                supportMultiNet = options.supportMultiNet();
            }
            if (supportMultiNet) {
                isUsing4G = "Gsm".equals(options.getCurNetworkV2());
            }

            if (!TextUtils.isEmpty(options.getCurNetworkV2())) {
                mWrapper.getDisplay().getCache().setMultiNetStyle(options.getCurNetworkV2());
            }

            // 当前网络不是 4G 时再检查网络模式设置
            if (supportMultiNet && !isUsing4G) {
                isUsing4G = "Gsm".equals(options.getNetworkModeV2(false));
            }
        }
        // The lambda passed to JALog needs effectively final copies of the two flags.
        boolean finalSupportMultiNet = supportMultiNet;
        boolean finalIsUsing4G = isUsing4G;
        JALog.d("NetworkMode", () -> "pushLive shouldHandleDeviceOnTrialInfo: " + finalSupportMultiNet + ", " + finalIsUsing4G);
        boolean isGsmNetWorkMode = !finalSupportMultiNet || finalIsUsing4G;
        // 设备有能力信息但没有 ICCID 时不视为 4G
        return (options == null || !TextUtils.isEmpty(options.getLTEICCID())) && isGsmNetWorkMode;
    }

    @Override
    public boolean shouldShowUseTraffic2MinToast() {
        boolean shouldShow = false;
        DeviceWrapper wrapper = mWrapper;
        if (wrapper != null && wrapper.getLTE().isSupport()) {
            if (DisplayConstants.TAG_USE_TRAFFIC_2_MIN_SHOW && isDeviceWorkBy4GMode()) {
                shouldShow = true;
            }
        }
        if (shouldShow) {
            DisplayConstants.TAG_USE_TRAFFIC_2_MIN_SHOW = false;
        }
        return shouldShow;
    }
    /*************************************** 24 LTE 相关 end **************************************************************/

    @Override
    public boolean isChannelSplicing() {
        // Any nonzero splicing direction reported for this channel counts as spliced.
        return mPlayer.getChannelSplicingDir(mChannel) != 0;
    }

    @Override
    public void onDeviceHangUp(String deviceID) {
        if (mWrapper != null && mWrapper.getUID().equals(deviceID)) {
            if (getView() != null) {
                getView().onDeviceHangUp();
            }
        }
    }

    /******************************** VN 设备特有(start) ***********************/
    private void updateVNDeviceLiveStream() {
        // A null option leaves the view's stream choice unchanged. "HD" maps to 0 and anything
        // else to 1, as in getStreamType.
        String stream = mDevice.getOptions().getGB28181LiveStream();
        if (stream != null) {
            getView().changeStream("HD".equals(stream) ? 0 : 1);
        }
    }
    /******************************** VN 设备特有(end) ***********************/


    /**
     * 抽取设备真实的Wrapper
     * 1. 普通设备则返回当前的wrapper
     * 2. 组设备则返回实际的通道设备Wrapper
     */
    private final DeviceWrapper getRealWrapper(int channel) {
        // For groups, the wrapper is taken from the extra of the channel camera's parent device,
        // so call and alarm flags reflect the physical device.
        if (mWrapper.isGroup()) {
            MonitorCamera camera = mDevice.getCamera(channel);
            MonitorDevice parentDevice = camera.getParentDevice();
            return (DeviceWrapper) parentDevice.getExtra();
        }
        return mWrapper;
    }

    /***********************************************************************************************************/

    private boolean isDisconnected;

    /**
     * 连接状态回调，连接成功时记录计时起点
     */
    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {
        @Override
        public void onConnectChanged(MonitorDevice d, int s, int c) {
            if (s < 15) {
                // 连接中,将计时起点重置
                mStartPlayTime = 0;
                // Connect events come on the library thread, so the replay runs on the main one.
                Handler handler = mHandler;
                // Only state 0 triggers the replay, and only while a disconnect is pending and the
                // view still exists.
                if (s == 0 && handler != null) {
                    handler.post(() -> {
                        if (!isDisconnected || getView() == null) {
                            return;
                        }
                        // Removing the pending error first keeps the -50 prompt from appearing
                        // after the automatic replay has started.
                        handler.removeCallbacks(ShowDisconnectedPlayErrorRunnable);
                        getView().reconnectedAutoPlay();
                        isDisconnected = false;
                    });
                }
            } else if (s == 15) {
                // 已连接,计时起点起始只赋值一次
                if (mStartPlayTime == 0) {
                    mStartPlayTime = System.currentTimeMillis();
                }
            }
        }

        @Override
        public int onRegisterParamGet() {
            return 3;
        }
    };

    /**
     * Posted with a 6000 ms delay by onPlayError. It runs only if no reconnect has removed it
     * first.
     */
    private final Runnable ShowDisconnectedPlayErrorRunnable = () -> {
        if (getView() == null) {
            return;
        }
        getView().showPlayError(-50, mChannel);
    };

    /**
     * 每秒检查播放器帧数，用于断流提示和试用流量提示
     */
    private int lastFrameCount, equalCount, lastCount;
    private final Runnable mFPSRunnable = new Runnable() {

        @Override
        public void run() {
            // Rescheduling comes first, so the one-second cadence continues however many players
            // are skipped. Only running players whose PROP_PLAYBACK_STATE is not false, and only
            // type 0 players, are examined. The stream speed is divided by 1024, so 204800 is
            // passed as 200.
            mHandler.postDelayed(mFPSRunnable, 1000);
            for (Player player : mDevice.getAttachPlayers(getView().getGLSurfaceView().hashCode())) {
                if (player == null || player.isStopped()) {
                    continue;
                }
                Object playbackStatus = player.getProperty().get("PROP_PLAYBACK_STATE");
                if (playbackStatus != null && !(boolean) playbackStatus) {
                    continue;
                }
                if (player.getType() == 0 && !mWrapper.isThirdDevice()) {
                    shouldShowSteamDisconnectStatus(player);
                }
                if (player.getType() == 0 && lastFrameCount != player.getFrameCount()) {
                    lastFrameCount = player.getFrameCount();
                    getView().updateOnTrialTipsFromLive(player.getAllStreamSpeed() / 1024);
                }
            }
        }

        private void shouldShowSteamDisconnectStatus(Player player) {
            // Nothing happens before ten minutes of connection. After that, each tick compares the
            // frame count, and any change resets the counter. Ten unchanged ticks in a row, about
            // ten seconds without new frames, show the stall prompt. The start time then goes back
            // to 0, which pauses these checks until the next connected event.
            if (mStartPlayTime == 0) {
                return;
            }

            if (System.currentTimeMillis() - mStartPlayTime < TIME_SERVER_DISCONNECT_STEAM) {
                return;
            }

            int frameCount = player.getFrameCount();
            if (frameCount != lastCount) {
                lastCount = frameCount;
                equalCount = 0;
                return;
            }

            if (++equalCount >= 10) {
                getView().showSteamDisconnectStatus();
                mStartPlayTime = 0;
                equalCount = 0;
            }
        }
    };
    /***********************************************************************************************************/
}
