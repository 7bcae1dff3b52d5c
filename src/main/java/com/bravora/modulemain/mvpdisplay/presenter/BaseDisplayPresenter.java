/*
 * Binds one device or device group, looked up by uid, to a player and a render pipe, and drives
 * snapshots, cached thumbnails, recording, PTZ cruise and full-screen toggling for the current
 * channel. Most actions pick one of two backends with the same condition: mRenderPipe when its
 * display mode is above zero (or, for lens devices, when the player has a crop mode), otherwise
 * mPlayer with a computed output size. Capture and record work is asynchronous. Each capture is
 * tagged with a random code, and onCapture uses that code to find the CaptureRequest it belongs
 * to. Results reach the view through posts on its GL surface view. setArguments must bind mWrapper
 * and mDevice before any channel, capture or record call, because those methods dereference them
 * without checks.
 */
package com.bravora.modulemain.mvpdisplay.presenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.app.jagles.util.DisplayUtil;
import com.app.jagles.util.Memory;
import com.app.jagles.video.GLRenderHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.listener.CaptureCallback;
import com.dalvafen.bussiness.listener.RecordCallback;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.bussiness.player.listener.OnRenderedFirstFrameListener;
import com.dalvafen.bussiness.pojo.CaptureRequest;
import com.dalvafen.http.manager.ThumbManager;
import com.dalvafen.http.pojo.device.ThumbInfo;
import com.dalvafen.modulelist.absInterface.DisplayOption;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.manager.GroupListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.VirtualSplicingUtil;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.MediaUtil;
import com.bravora.modulemain.mvpdisplay.view.IBaseDisplayPresenter;
import com.bravora.modulemain.mvpdisplay.view.IPlayView;
import com.bravora.modulemain.utils.ModelPixelChangeConfigUtil;

import java.io.File;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

/**
 * Registers itself as the capture, record and first-frame listener with the pipe and player, so
 * every asynchronous result comes back through the callbacks below and is filtered by isEnabled
 * and the request codes.
 */
public abstract class BaseDisplayPresenter<V extends IPlayView> extends BasePresenter<V> implements IBaseDisplayPresenter<V>, CaptureCallback, RecordCallback, OnRenderedFirstFrameListener {

    /**
     * Device or group found for the uid in setArguments. It is null when neither list knows the
     * uid.
     */
    protected DeviceWrapper mWrapper;
    /**
     * Device taken from mWrapper. For a group this is the group's device object, which
     * getRealWrapper uses to reach the bound sub-device of a channel.
     */
    protected MonitorDevice mDevice;
    /**
     * Camera for mChannel, refreshed by setArguments and selectChannel.
     */
    protected MonitorCamera mCamera;
    protected DevicePlayer mPlayer;
    /**
     * Receives this presenter as record callback in setEnabled when it is non-null.
     */
    protected GLRenderHelper mGLRenderHelper;
    protected GLRenderHelper mGLRenderHelper1;

    /**
     * Current channel. It starts at 0 and survives release, so a rebind in setArguments keeps the
     * previously selected channel.
     */
    protected int mChannel;
    /**
     * Read from the "from" argument. The value 49 forces a full reset in setArguments even for the
     * same uid.
     */
    protected int mFrom;
    protected int mDisPlayTag;

    /**
     * Render backend. release clears it, and setEnabled registers callbacks only while it and
     * mPlayer are non-null.
     */
    protected RenderPipe mRenderPipe;
    /**
     * Pending user snapshot. Only one is tracked, so a newer capture replaces it and a late result
     * for the old code no longer matches anything.
     */
    protected CaptureRequest mCaptureRequest;
    /**
     * Pending thumbnail taken after a triggered recording stop. onCapture clears it once matched.
     */
    protected CaptureRequest mCaptureForRecord;
    /**
     * Time of the last accepted capture, used to drop taps less than 1000 ms apart.
     */
    private long lastCaptureTime;

    /**
     * Thumbnail capture requests keyed by their code. The map is created lazily in captureThumb,
     * and each entry is removed when its result arrives.
     */
    protected SparseArray<CaptureRequest> mCaptureRequests;
    /**
     * Gate for onCapture and onRenderedFirstFrame. While false, their results are dropped without
     * clearing pending requests.
     */
    private boolean mEnabled = true;
    /**
     * Previous sound state, set only through setOldSoundStare. enableSound reads it to choose the
     * logged transition but never updates it.
     */
    private boolean oldAudioState;

    /**
     * Code of the panorama thumbnail written to the "_1.jpeg" file. 0 means none is pending, which
     * is safe because generated codes start at 1.
     */
    private int mCaptureCode4OriginPanorama = 0;

    //表示上一次record durationInMillis
    private int mLastRecordDurationInMillis = 0;


    /**
     * Fully releases the player before the base class detaches the view.
     */
    @Override
    public void onDetach() {
        release(true);
        super.onDetach();
    }

    /**
     * Drops every device reference and releases the player with the given flag. The hang-up
     * listener is cleared so the released player holds no link back here. Capture request state
     * and mEnabled are left as they are.
     */
    protected void release(boolean allRelease){
        mRenderPipe = null;
        mWrapper = null;
        mDevice = null;
        mCamera = null;
        if (mPlayer != null){
            mPlayer.release(allRelease);
            mPlayer.setOnVideoCallDeviceHangUpListener(null);
        }
        mPlayer = null;
    }

    /**
     * Reads uid, from and display tag, then decides whether this is a rebind. Example: bound to
     * uid "A" and called with "B", reset is true, so the presenter is disabled, the player is
     * released without full release, "B" is looked up, and then init and setEnabled(true) run. A
     * first call with no wrapper and from other than 49 only looks up the device and does not call
     * init here.
     */
    @Override
    public final void setArguments(Bundle args) {
        final String uid = args.getString("uid_key");
        mFrom = args.getInt("from", 0);
        mDisPlayTag = args.getInt("message_display_tag",0);

        boolean reset = false;
        // A different uid or the value 49 for from tears down the current binding before the new
        // lookup.
        if (mWrapper != null && !uid.equals(mWrapper.getUID())) {
            reset = true;
        } else if (mFrom == 49){
            reset = true;
        }
        if (reset) {
            setEnabled(false, true);
            release(false);
        }
        // The device list is searched first, and the group list only when no device matches the
        // uid.
        mWrapper = DeviceListManager.getDefault().findDevice(uid);
        if (mWrapper == null){
            mWrapper = GroupListManager.getDefault().findGroup(uid);
        }
        // On either early return, a reset binding stays disabled and init is not called, leaving
        // mDevice and mCamera as release left them.
        if (mWrapper == null){
            return;
        }
        mDevice = mWrapper.getDevice();
        if (mDevice == null) {
            return;
        }
        // Uses the retained mChannel, so the channel picked before the rebind is looked up on the
        // new device.
        mCamera = mDevice.getCamera(mChannel);
        // Re-initialises and re-enables only when the old binding was torn down above.
        if (reset) {
            init();
            setEnabled(true, true);
        }
    }

    @Override
    public void selectChannel(int channel) {
        mChannel = channel;
        mCamera = mDevice.getCamera(channel);
        mDevice.setPlayAudioIndex(channel);
    }

    @Override
    public final boolean isEnabled() {
        return mEnabled;
    }

    @Override
    public void setEnabled(boolean enabled, boolean force) {
        mEnabled = enabled;
        if (enabled && mRenderPipe != null && mPlayer != null) {
            mRenderPipe.setCaptureCallback(this);
            mRenderPipe.setRecordCallback(this);
            if (mGLRenderHelper != null) {
                mGLRenderHelper.setRecordCallback(this);
            }
            mPlayer.addCaptureCallback(this);
            mPlayer.setRecordCallback(this);
            mPlayer.setOnRenderedFirstFrameListener(this);
        }
    }

    @Override
    public void enableSound(boolean enabled, boolean muteWithoutCallback, boolean...flag) {
        if (mPlayer == null) {
            return;
        }
        boolean runPlugin = flag.length >= 1 && flag[0];
        boolean runHandler = flag.length < 2 || flag[1];
        mPlayer.enableAudio(enabled);
        if (!runHandler) {
            return;
        }
        if (!muteWithoutCallback) {
            int state;
            // The state code is chosen from the previous state in oldAudioState and the requested
            // state, following the transitions noted on each branch.
            if (!oldAudioState && !enabled) {
                // 关 -> 关
                state = 2;
            } else if (!oldAudioState) {
                if (runPlugin) {
                    // 关 -> 开(plugin)
                    state = 6;
                } else {
                    // 关 -> 开(点击)
                    state = 7;
                }
            } else if (enabled) {
                // 开 -> 开
                state = 3;
            } else if (runPlugin) {
                // 开 -> 关(plugin)
                state = 4;
            } else {
                // 开 -> 关(点击)
                state = 5;
            }
            // Requires an attached view, since getView is dereferenced directly.
            getView().getLogger().soundOn(state);
        }
    }

    /**
     * 设置OldAudioState
     *
     * @param state 状态
     */
    @Override
    public void setOldSoundStare(boolean state) {
        oldAudioState = state;
    }

    @Override
    public void captureThumb(int thumbCaptureChannel) {
        if (mCaptureRequests == null){
            mCaptureRequests = new SparseArray<>();
        }

        if (thumbCaptureChannel >= 0){
            captureThumb4Channel(thumbCaptureChannel);
        }else {
            for (int i = 0; i < mWrapper.getChannelCount(); i++) {
                Boolean streamState = (Boolean) mPlayer.getProperty().get("PROP_STREAM_STATE", i);
                if (streamState) {
                    captureThumb4Channel(i);
                }
            }
        }
    }

    /**
     * Skips the capture unless 50 × 1024 × 1024 = 52,428,800 bytes are available. The target is
     * "<cacheThumbDir><millis>_<channel>_<mediaKey>.jpeg". For panorama or scene devices the
     * player writes the "_1.jpeg" variant and the render pipe writes the plain name as a second
     * request. Both requests are stored in mCaptureRequests under their own codes.
     */
    private void captureThumb4Channel(int channel){
        if (!Memory.hasEnoughMemory(50 * 1024 * 1024)) {
            return;
        }

        // nextInt(0x10000) + 1 yields 1 to 65536, so a real request never uses code 0, which
        // onCapture ignores.
        int thumbCaptureCode = new Random().nextInt(0x10000) + 1;
        MonitorCamera camera = mDevice.getCamera(channel);
        String thumbFilePath = FileUtil.getCacheThumbDir() + System.currentTimeMillis() + "_" + camera.getChannel() + "_" + mWrapper.getMediaKey(channel) + ".jpeg";
        String gdocFilePath = null;

        //如果是大小球,在截图的时候,如果场景,启动大球图片拷贝
        if (mWrapper.isPanoramaDev()
                || mWrapper.isPanoramaDev(channel)
                || (mWrapper.isStandaloneDevMaybe() && (mWrapper.getDisplay().getCache().getScene(channel) > 0))) {
            gdocFilePath = thumbFilePath;
            // Example: "…/1000_0_k.jpeg" becomes "…/1000_0_k_1.jpeg" for the player capture, while
            // the original name is kept in gdocFilePath for the render pipe copy.
            thumbFilePath = thumbFilePath.replace(".jpeg", "_1.jpeg");
            //保存大球的缩略图截图code
            this.mCaptureCode4OriginPanorama = thumbCaptureCode;
        }

        CaptureRequest request = new CaptureRequest(thumbFilePath);

        request.code = thumbCaptureCode;

        mCaptureRequests.put(request.code, request);

        // The source frame is adjusted before the model-specific output size is looked up.
        // Example: a 1920×1080 frame on a dual-camera device becomes 1920×2160.
        Size frameSize = mRenderPipe.getFrameSize(channel);
        if (frameSize != null){
            if (mWrapper.isDualCameraDevice()){
                frameSize.setHeight(frameSize.getHeight() * 2);
            }
        }
        // The last argument is false for stills. startRecord passes true for video.
        frameSize = ModelPixelChangeConfigUtil.getOutputSize(mWrapper.getModel(), frameSize, false);

        // A 0×0 size is passed for triple-camera devices instead of the computed size.
        if (mWrapper.isTripleCameraDevice()){
            //三目暂时使用最大尺寸比例截图
            frameSize.setWidth(0);
            frameSize.setHeight(0);
        }

        mPlayer.capture(thumbFilePath, request.code, channel, frameSize.getWidth(), frameSize.getHeight());

        /*拷贝一份大球图片到GDOC*/
        if (!TextUtils.isEmpty(gdocFilePath) && mRenderPipe != null) {

            int thumbCaptureCode2 = new Random().nextInt(0x10000) + 1;

            CaptureRequest request1 = new CaptureRequest(gdocFilePath);

            request1.code = thumbCaptureCode2;

            mRenderPipe.capture(gdocFilePath, request1.code, channel);

            mCaptureRequests.put(request1.code, request1);
        }
    }

    /**
     * User snapshot. Re-initialises file paths when the download directory is missing. The type
     * field records which backend took the picture: 1 for the render pipe and 0 for the player.
     */
    @Override
    public void capture() {
        // Example: accepted at t, a call at t+600 ms returns here, and a call at t+1000 ms
        // proceeds.
        if (System.currentTimeMillis() - lastCaptureTime < 1000) {
            return;
        }
        lastCaptureTime = System.currentTimeMillis();
        getView().getLogger().capture();
        if (!new File(FileUtil.getExternalDownloadDir(null)).exists() || !FileUtil.isExternalDownloadFilesPathInit()) {
            FileUtil.initialize(getContext());
        }
        String fileName = mWrapper.getMediaKey(mChannel) + "_" + System.currentTimeMillis() + ".jpeg";
        String filePath = FileUtil.getDownloadImage(fileName);
        mCaptureRequest = new CaptureRequest(filePath);
        mCaptureRequest.code = new Random().nextInt(0x10000) + 1;
        // Same backend rule as the class uses elsewhere: display mode above 0, or a lens-linkage
        // device with a non-zero crop mode, captures from the render pipe without a size.
        if (mRenderPipe.getDisplayMode() > 0 || ((mWrapper.isLensSupportLinkageDevice() || mWrapper.isLensNotSupportLinkageDevice()) && mPlayer.getCropMode() != 0)) {
            mCaptureRequest.type = 1;
            mRenderPipe.capture(filePath, mCaptureRequest.code, mChannel);
        } else {
            mCaptureRequest.type = 0;

            Size frameSize = mRenderPipe.getFrameSize(mChannel);
            if (frameSize!= null){
                if (mWrapper.isDualCameraDevice()){
                    frameSize.setHeight(frameSize.getHeight() * 2);
                }
            }
            frameSize = ModelPixelChangeConfigUtil.getOutputSize(mWrapper.getModel(), frameSize, false);

            if (mWrapper.isTripleCameraDevice()){
                //三目暂时使用最大尺寸比例截图
                frameSize.setWidth(0);
                frameSize.setHeight(0);
            }

            mPlayer.capture(filePath, mCaptureRequest.code, mChannel, frameSize.getWidth(), frameSize.getHeight());
        }
    }

    @Override
    public void startRecord() {
        getView().getLogger().record();
        if (!new File(FileUtil.getExternalDownloadDir(null)).exists() || !FileUtil.isExternalDownloadFilesPathInit()) {
            FileUtil.initialize(getContext());
        }
        long currentTimeMillis = System.currentTimeMillis();
        String fileName = mWrapper.getMediaKey(mChannel) + "_" + currentTimeMillis + ".mp4";
        String filePath = FileUtil.getDownloadVideo(fileName);

        // Adds the LV device with player type 3 case to the capture rule. stopRecord, isRecording,
        // stopAllRecord and checkRecording repeat this exact condition, so they must stay in step
        // or a stop would reach the wrong backend.
        if ((mWrapper.isLvDevice() && mPlayer.getType() == 3) ||
                mRenderPipe.getDisplayMode() > 0 ||
                ((mWrapper.isLensSupportLinkageDevice() || mWrapper.isLensNotSupportLinkageDevice()) && mPlayer.getCropMode() != 0)) {
            mRenderPipe.recordWithAudio(mPlayer.isAudioEnabled());
            mRenderPipe.startRecording(filePath, mChannel);
        } else {
            int listBits = 0;
            float vSplit = 0;
            float hSplit = 0;
            if (mWrapper.isTripleCameraDevice()) {
                // 显示类型映射为录像拼接面板
                switch (((IPlayView) getView()).getDisplayType()){
                    case 0:
                        listBits = 1;
                        break;
                    case 1:
                        listBits = 2;
                        break;
                    case 2:
                        listBits = 3;
                        break;
                    case 3:
                        listBits = 4;
                        break;
                }
                // Split values are the left-panel widths from the virtual splicing parameters,
                // divided by 100.
                vSplit = VirtualSplicingUtil.getVirtualSplicingParams(mWrapper).splitLeftParams.w / 100;
                hSplit = VirtualSplicingUtil.getVirtualSplicingParams(mWrapper).fullLeftParams.w / 100;
            }

            Size frameSize = mRenderPipe.getFrameSize(mChannel);
            if (frameSize!= null){
                if (mWrapper.isDualCameraDevice()){
                    frameSize.setHeight(frameSize.getHeight() * 2);
                }
            }
            frameSize = ModelPixelChangeConfigUtil.getOutputSize(mWrapper.getModel(), frameSize, true);

            // Unlike stills, where triple-camera devices get 0×0, recording passes 0×0 for
            // dual-camera devices.
            if (mWrapper.isDualCameraDevice()){
                //双目暂时使用最大尺寸比例录像
                frameSize.setWidth(0);
                frameSize.setHeight(0);
            }
            // The third argument is true only for a single-channel device that is not dual-camera.
            mPlayer.startRecording(filePath, mChannel, mWrapper.getChannelCount() == 1 && !mWrapper.isDualCameraDevice(), frameSize, listBits, vSplit, hSplit);
        }
    }

    @Override
    public void stopRecord(boolean trigger) {
        if ((mWrapper.isLvDevice() && mPlayer.getType() == 3) ||
                mRenderPipe.getDisplayMode() > 0 ||
                ((mWrapper.isLensSupportLinkageDevice() || mWrapper.isLensNotSupportLinkageDevice()) && mPlayer.getCropMode() != 0)) {
            mRenderPipe.stopRecording(trigger);
        } else {
            mPlayer.stopRecording(mChannel, trigger);
        }
    }

    @Override
    public boolean isRecording(int channel) {
        boolean isRecording;
        if ((mWrapper.isLvDevice() && mPlayer.getType() == 3) ||
                mRenderPipe.getDisplayMode() > 0 ||
                ((mWrapper.isLensSupportLinkageDevice() || mWrapper.isLensNotSupportLinkageDevice()) && mPlayer.getCropMode() != 0)) {
            isRecording = mRenderPipe.isRecording();
        } else {
            isRecording = mPlayer.isRecording(channel);
        }
        return isRecording;
    }

    @Override
    public void stopAllRecord() {
        if ((mWrapper.isLvDevice() && mPlayer != null && mPlayer.getType() == 3) ||
                (mRenderPipe != null && mRenderPipe.getDisplayMode() > 0) ||
                ((mWrapper.isLensSupportLinkageDevice() || mWrapper.isLensNotSupportLinkageDevice()) && mPlayer != null && mPlayer.getCropMode() != 0)) {
            mRenderPipe.stopRecording(false);
        } else {
            if (mPlayer == null) return;
            for (int channel = 0; channel < mWrapper.getChannelCount(); channel++) {
                mPlayer.stopRecording(channel, false);
            }
        }
    }

    @Override
    public boolean checkRecording(String ifRecordingMsg) {
        if ((mWrapper.isLvDevice() && mPlayer.getType() == 3) ||
                (mRenderPipe != null && mRenderPipe.getDisplayMode() > 0) ||
                ((mWrapper.isLensSupportLinkageDevice() || mWrapper.isLensNotSupportLinkageDevice()) && mPlayer.getCropMode() != 0)) {
            if (mRenderPipe.isRecording()) {
                if (ifRecordingMsg != null)
                    ((IPlayView) getView()).showToast(ifRecordingMsg);
                return false;
            }
        } else {
            if (mPlayer.isRecording(mChannel)) {
                if (ifRecordingMsg != null)
                    ((IPlayView) getView()).showToast(ifRecordingMsg);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean startCruise() {
        if (mRenderPipe.getDisplayMode() > 0) {
            return mRenderPipe.cruise(true);
        } else {
            if (mCamera.getPTZ() != null) {
                if ("preset".equals(mCamera.getPTZ().getPTZCruiseMode())) {
                    mCamera.getPTZ().cruiseByPosition();
                } else {
                    mCamera.getPTZ().cruise();
                }
            }
            return true;
        }
    }

    @Override
    public void stopCruise() {
        if (mRenderPipe.getDisplayMode() > 0) {
            mRenderPipe.cruise(false);
        } else {
            if (mCamera.getPTZ() != null) {
                mCamera.getPTZ().stop();
            }
        }
    }


    @Override
    public void onCapture(boolean success, int index, int code) {
        int finalCaptureCode = code;
        JALog.d("Live",()->"onCapture() called with: success = [" + success + "], index = [" + index + "], requestCode = [" + finalCaptureCode + "] "+isEnabled());
        if (!isEnabled()) {
            return;
        }
        if (code == 0) {
            return;
        }
        if (mCaptureRequest != null && mCaptureRequest.is(code)) {
            // Splicing direction 1 or 2 re-saves the file through the vertical or horizontal
            // splicing helper before it is shown.
            if (mPlayer.getChannelSplicingDir(index) == 1) {
                BitmapUtil.saveSplicingVerticalBitmap(mCaptureRequest.getAbsolutePath());
            }else if (mPlayer.getChannelSplicingDir(index) == 2) {
                BitmapUtil.saveSplicingHorizontalBitmap(mCaptureRequest.getAbsolutePath());
            }

            // The triple-camera crop replaces the capture only when a path comes back. The
            // uncropped file is deleted and the request then points at the crop.
            if (mWrapper.isTripleCameraDevice()) {
                int displayType = ((IPlayView) getView()).getDisplayType();
                String tripleCutBitmapPath = BitmapUtil.handleTripleCameraBitmap(getContext(), mCaptureRequest.getAbsolutePath(), displayType,
                        mWrapper.getMediaKey(mChannel), VirtualSplicingUtil.getVirtualSplicingParams(mWrapper));
                if (!TextUtils.isEmpty(tripleCutBitmapPath)) {
                    FileUtil.deleteFile(mCaptureRequest.getAbsolutePath());
                    mCaptureRequest.setAbsolutePath(tripleCutBitmapPath);
                }
            }

            // Shown even on failure. Only successful non-triple snapshots are also added to the
            // gallery.
            getView().showCaptureResult(success, mCaptureRequest.getAbsolutePath(), true);

            if (success && !mWrapper.isTripleCameraDevice()) {
                BitmapUtil.updateImageOrVideoToDCIM(getContext(), mCaptureRequest.getAbsolutePath(), false);
            }
            // Cleared so a repeated callback with the same code cannot be handled twice.
            mCaptureRequest = null;
        } else if (mCaptureForRecord != null && mCaptureForRecord.is(code)) {
            if (mPlayer.getChannelSplicingDir(index) == 1) {
                BitmapUtil.saveSplicingVerticalBitmap(mCaptureForRecord.getAbsolutePath());
            }else if (mPlayer.getChannelSplicingDir(index) == 2) {
                BitmapUtil.saveSplicingHorizontalBitmap(mCaptureForRecord.getAbsolutePath());
            }

            if (mWrapper.isTripleCameraDevice()) {
                int displayType = ((IPlayView) getView()).getDisplayType();
                String tripleCutBitmapPath = BitmapUtil.handleTripleCameraRecordThumb(mCaptureForRecord.getAbsolutePath(), displayType,
                        mWrapper.getMediaKey(mChannel), VirtualSplicingUtil.getVirtualSplicingParams(mWrapper));
                if (!TextUtils.isEmpty(tripleCutBitmapPath)) {
                    FileUtil.deleteFile(mCaptureForRecord.getAbsolutePath());
                    mCaptureForRecord.setAbsolutePath(tripleCutBitmapPath);
                }
            }

            getView().showCaptureResult(success, mCaptureForRecord.getAbsolutePath(), false);
            mCaptureForRecord = null;
        } else if (mCaptureRequests != null) {
            // Removed before the success check, so failed thumbnails also leave no entry behind.
            CaptureRequest request = mCaptureRequests.get(code);
            mCaptureRequests.remove(code);
            if (success && request != null) {
                if (mPlayer.getChannelSplicingDir(index) == 1) {
                    BitmapUtil.saveSplicingVerticalBitmap(request.getAbsolutePath());
                }else if (mPlayer.getChannelSplicingDir(index) == 2) {
                    BitmapUtil.saveSplicingHorizontalBitmap(request.getAbsolutePath());
                }

                getView().showThumbCaptureResult();

                // Returns before the panorama code is reset when the camera is missing.
                MonitorCamera monitorCamera = mDevice.getCamera(index);
                if (monitorCamera == null)
                    return;

                //大球大图原始图片,添加到缓存中
                if (code == mCaptureCode4OriginPanorama) {
                    Size frameSize = this.mRenderPipe.getFrameSize(index);
                    if (frameSize != null) {
                        ThumbInfo thumbInfo = new ThumbInfo();
                        thumbInfo.setKey(mWrapper.getMediaKey(index));
                        thumbInfo.setChannel(monitorCamera.getChannel());
                        thumbInfo.setPanoramaPreload(true);
                        thumbInfo.setTime(System.currentTimeMillis());
                        thumbInfo.setSourceWidth(frameSize.getWidth());
                        thumbInfo.setSourceHeight(frameSize.getHeight());
                        thumbInfo.setPath(request.getAbsolutePath());
                        ThumbManager.getInstance().putThumb(thumbInfo);
                    } else if (getView() != null) {
                        Glide.with(getContext())
                                .asBitmap()
                                .load(request.getAbsolutePath())
                                .addListener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e,
                                                                Object model, Target<Bitmap> target,
                                                                boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model,
                                                                   Target<Bitmap> target,
                                                                   DataSource dataSource,
                                                                   boolean isFirstResource) {
                                        // Checked again because the decode finishes asynchronously
                                        // and the view may be gone by then.
                                        if (getView() == null) {
                                            return false;
                                        }
                                        if (resource != null && resource.getWidth() > 0 && resource.getHeight() > 0) {
                                            ThumbInfo thumbInfo = new ThumbInfo();
                                            thumbInfo.setKey(mWrapper.getMediaKey(index));
                                            thumbInfo.setChannel(monitorCamera.getChannel());
                                            thumbInfo.setPanoramaPreload(true);
                                            thumbInfo.setTime(System.currentTimeMillis());
                                            thumbInfo.setSourceWidth(resource.getWidth());
                                            thumbInfo.setSourceHeight(resource.getHeight());
                                            thumbInfo.setPath(request.getAbsolutePath());
                                            ThumbManager.getInstance().putThumb(thumbInfo);
                                        }
                                        return false;
                                    }
                                }).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    }
                    // Reset to 0 so later codes cannot match the spent panorama request.
                    mCaptureCode4OriginPanorama = 0;
                } else {
                    //保存图片缩略图
                    ThumbManager.getInstance().putThumb(mWrapper.getMediaKey(index), monitorCamera.getChannel(), request.getAbsolutePath());
                    Integer streamType = (Integer) mPlayer.getProperty().get("PROP_STREAM_TYPE", index);
                    //按码流类型压缩缩略图
                    int quality = (streamType == 0) ? 80 : 20;
                    DisplayUtil.compressImage(request.getAbsolutePath(), quality);
                }
            }
        }
    }

    @Override
    public void onRecordStart() {
        getView().getGLSurfaceView().post(new Runnable() {
            @Override
            public void run() {
                getView().showRecordStatus(0);
            }
        });
    }

    @Override
    public void onRecording(final int duration, int channel) {
        if (mChannel != channel) {
            return;
        }

        int diff = duration - mLastRecordDurationInMillis;
        if (diff < 1000 && diff >= 0) {
            return;
        }
        mLastRecordDurationInMillis = duration;

        getView().getGLSurfaceView().post(new Runnable() {
            @Override
            public void run() {
                getView().showRecordStatus(duration);
            }
        });
    }

    @Override
    public void onRecordStop(final String recordPath, boolean trigger) {
        BitmapUtil.updateImageOrVideoToDCIM(getContext(), recordPath, true);
        if (trigger) {
            String fileName = FileUtil.getCacheThumbDir() + System.currentTimeMillis() + ".jpeg";
            mCaptureForRecord = new CaptureRequest(fileName);
            mCaptureForRecord.code = new Random().nextInt(0x10000) + 1;
            if (mRenderPipe.getDisplayMode() > 0 || ((mWrapper.isLensSupportLinkageDevice() || mWrapper.isLensNotSupportLinkageDevice()) && mPlayer.getCropMode() != 0)) {
                mCaptureForRecord.type = 1;
                mRenderPipe.capture(fileName, mCaptureForRecord.code, mChannel);
            } else {
                mCaptureForRecord.type = 0;

                Size frameSize = mRenderPipe.getFrameSize(mChannel);
                if (frameSize!= null){
                    if (mWrapper.isDualCameraDevice()){
                        frameSize.setHeight(frameSize.getHeight() * 2);
                    }
                }
                frameSize = ModelPixelChangeConfigUtil.getOutputSize(mWrapper.getModel(), frameSize, false);

                if (mWrapper.isTripleCameraDevice()){
                    //三目暂时使用最大尺寸比例截图
                    frameSize.setWidth(0);
                    frameSize.setHeight(0);
                }
                mPlayer.capture(fileName, mCaptureForRecord.code, mChannel, frameSize.getWidth(), frameSize.getHeight());
            }
            // Read on the calling thread before posting, so the posted task only updates the UI.
            final long mp4Duration = MediaUtil.getVideoTrackDuration(recordPath);
            getView().getGLSurfaceView().post(new Runnable() {
                @Override
                public void run() {
                    if (getView() == null) {
                        return;
                    }
                    getView().showRecordingResult(true, mp4Duration);
                    getView().hideRecordStatus();
                }
            });
        } else {
            getView().getGLSurfaceView().post(new Runnable() {
                @Override
                public void run() {
                    if (getView() == null) {
                        return;
                    }
                    getView().hideRecordStatus();
                }
            });
        }
    }

    /**
     * 视频停止且生成视频后回调
     *
     * @param path 录制视频路径
     */
    @Override
    public void onRecordStopVideoStop(final String path) {
        final long mp4Duration = MediaUtil.getVideoTrackDuration(path);
        getView().getGLSurfaceView().post(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                getView().showRecordingResult(true, mp4Duration);
                getView().hideRecordStatus();
                if (mp4Duration > 0) {
                    getView().showCaptureResult(true, path, false);
                }
            }
        });
    }

    @Override
    public void onRenderedFirstFrame(MonitorDevice device, int channel) {
        JALog.i("ADD_DEVICE","onRenderedFirstFrame");
        if (mRenderPipe == null || !isEnabled() || mChannel != channel) {
            return;
        }
        getView().show4FirstFrame(channel);
    }

    @Override
    public int getCurrentChannel(){
        return mChannel;
    }

    /**
     * 当前回放的视频是否在今天
     */
    @Override
    public boolean isOnToday(long timeMills) {
        //设备时区是0，所以要显示得转换下
        Calendar now = Calendar.getInstance();
        now.setTimeZone(TimeZone.getTimeZone("GMT"));

        int yearNow = now.get(Calendar.YEAR);
        int monthNow = now.get(Calendar.MONTH);
        int dayNow = now.get(Calendar.DAY_OF_MONTH);

        Calendar another = Calendar.getInstance();
        another.setTimeZone(TimeZone.getTimeZone("GMT"));
        another.setTimeInMillis(timeMills);
        int yearAnother = another.get(Calendar.YEAR);
        int monthAnother = another.get(Calendar.MONTH);
        int dayrAnother = another.get(Calendar.DAY_OF_MONTH);

        JALog.d("BaseDisplayPresenter", () -> "shouldShowThumbRefresh: "+timeMills+", current: "+yearNow+"-"+(monthNow+1)+"-"+dayNow+", play: "+yearAnother+"-"+(monthAnother+1)+"-"+dayrAnother);
        if (yearNow == yearAnother && monthNow == monthAnother && dayNow == dayrAnother){
            return true;
        }
        return false;
    }

    @Override
    public void switchFullScreen() {
        if (mPlayer.getChannelSplicingDir(mChannel) != 0) {
            mRenderPipe.switchFullScreenEnableKeepAspect(false);
            return;
        }
        if (mRenderPipe != null) {
            if (mRenderPipe.isKeepAspect(mChannel)) {
                mRenderPipe.switchFullScreenEnableKeepAspect(false);
            } else {
                mRenderPipe.switchFullScreenEnableKeepAspect(true);
            }
        }
    }

    @Override
    public boolean isVideoFullScreen() {
        if (mRenderPipe != null) {
            DisplayOption option = mWrapper.getDisplay().getCache();
            if (mWrapper.getChannelCount() == 1 && option.getScene(0) <= 0)
                return mRenderPipe.isKeepAspect(0);
        }
        return true;
    }

    @Override
    public boolean isChannelSplicing() {
        return mPlayer.getChannelSplicingDir(mChannel) != 0;
    }

    /**
     * For a group, resolves the wrapper of the sub-device that owns the channel through the
     * camera's parent device extra. For a single device, returns mWrapper itself.
     */
    protected final DeviceWrapper getRealWrapper(int channel) {
        DeviceWrapper realWrapper;
        if (mWrapper.isGroup()) {
            realWrapper = (DeviceWrapper) mDevice//获取的通道是绑定子设备的通道，而mDevice是mWrapper的一个动态属性，所以是dev.
                    .getCamera(channel)
                    .getParentDevice()
                    .getExtra();
        } else {
            realWrapper = mWrapper;
        }
        return realWrapper;
    }
}
