/*
 * Plays an alert message as a GIF inside the video surface. It reuses or creates a GIF player
 * bound to the view's surface, asks ThumbHelper to build a GIF from the alert's main image and its
 * attached images, and starts the player once the file arrives. Frames come back through onFrame.
 * When the last frame is reached, a delayed message on a private HandlerThread tells the view that
 * playback finished. init must run before loading so that the handler and the player exist, and
 * release and onDetach cancel the pending work and shut the thread down.
 */
package com.bravora.modulemain.alertmessage;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.Player;
import com.dalvafen.bussiness.player.listener.FrameResultListener;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.bravora.commonutils.base.RequestCallback;
import com.bravora.commonutils.helper.ThumbHelper;
import com.bravora.commonutils.pojo.ThumbInfo;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.modulemain.helper.LteDevCloudHelper;
import com.bravora.modulemain.mvpdisplay.presenter.BaseDisplayPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 报警消息 GIF 控制类，用于控制视频中播放 GIF
 */
public class AlertMessageGifControlPresenter extends BaseDisplayPresenter<GifControlContact.IView> implements GifControlContact.Presenter, FrameResultListener {

    private static final String TAG = "MessageGifControl";

    private HandlerThread mHandlerThread;

    private Handler mHandler;

    /**
     * This is the only message mHandler handles. It is removed before each new load and before
     * each re-post, so at most one completion is pending.
     */
    private static final int MESSAGE_NOTIFY_PLAY_COMPLETE = 10001;

    /**
     * Id of the in-flight ThumbHelper request, used to cancel it on reload or release; the
     * request's callback clears it.
     */
    private String mCurrentRequestUnionID;

    /** 默认播放时间 */
    private static final int DEFAULT_GIF_DURATION = 3000;

    /** 每一张图片展示的时长 */
    private int eachPicDuration = 1000;

    @Override
    protected void init() {
        printDebugInfo("init");

        // Both come from the base presenter; returning here also skips creating the handler
        // thread, so mHandler stays null and onFrame posts nothing.
        if (mWrapper == null || mDevice == null) {
            JALog.w(TAG, "init but wrapper is null");
            return;
        }

        initHandler();

        final GLSurfaceViewOrg glSurfaceView = getView().getGLSurfaceView();
        int surfaceID = glSurfaceView.hashCode();

        // The device tracks players per surface hash code; the first attached player of type 4,
        // the value JAGifPlayer.getType returns, is taken over with its render pipe instead of
        // binding a second player to the surface.
        for (Player player : mDevice.getAttachPlayers(surfaceID)) {
            // 4: GIF 播放器类型
            if (player.getType() != 4) {
                continue;
            }
            mPlayer = (DevicePlayer) player;
            mPlayer.setFrameResultListener(this);
            mRenderPipe = mPlayer.getCurrentRender();
            mPlayer.reuse();
            break;
        }

        if (mPlayer == null) {
            mPlayer = new JAGifPlayer(mDevice);
            mPlayer.setFrameResultListener(this);

            mRenderPipe = mPlayer.bindSurfaceView(glSurfaceView);
        }

    }

    /**
     * 初始化 Handler
     */
    private void initHandler() {
        mHandlerThread = new HandlerThread("alarm-gif-play");
        mHandlerThread.start();

        // This runs on mHandlerThread, so showPlayGifComplete is called off the main thread; the
        // view check covers a view that went away while the message was pending.
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MESSAGE_NOTIFY_PLAY_COMPLETE) {
                    if (getView() != null) {
                        getView().showPlayGifComplete();
                    }
                }
            }
        };
    }

    @Override
    public void onDetach() {
        // Pending messages are dropped before the thread quits so the view is not notified after
        // detach, and a null mHandler makes later onFrame calls skip posting.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mHandlerThread != null) {
            mHandlerThread.quitSafely();
            mHandlerThread = null;
        }
        super.onDetach();
    }

    @Override
    public void setEnabled(boolean enable, boolean isFullScreen) {
        super.setEnabled(enable, isFullScreen);
    }

    @Override
    public void screenOrientationChange(int screenOrientation) {
        printDebugInfo("screenOrientationChange");
    }

    @Override
    protected void release(boolean isImmediately) {
        printDebugInfo("release " + isImmediately);

        // Cancelling an unfinished GIF build keeps its callback from restarting the player after
        // release.
        if (!TextUtils.isEmpty(mCurrentRequestUnionID)) {
            ThumbHelper.getInstance().cancel(mCurrentRequestUnionID);
        }

        if (mPlayer != null) {
            mPlayer.stop();
            if (mDevice != null && mPlayer instanceof JAGifPlayer) {
                mDevice.unbindPlayer((JAGifPlayer)mPlayer);
            }
        }

        super.release(isImmediately);
    }

    @Override
    public void onFrame(long timeMills, int duration, int channel) {
        // JAGifPlayer reports frame index and frame count, each multiplied by 1000, so index 3 of
        // 3 gives 3000 against 3000 and ends playback, while index 2 gives 2000 and is ignored.
        printDebugInfo("onFrame: time = " + timeMills + ", duration = " + duration);

        // 播放结束
        if (timeMills >= duration) {
            printDebugInfo("onFrame: last frame");
            if (mHandler != null) {
                // The delay keeps the final picture on screen for one picture's duration before
                // completion is reported.
                mHandler.removeMessages(MESSAGE_NOTIFY_PLAY_COMPLETE);
                mHandler.sendEmptyMessageDelayed(MESSAGE_NOTIFY_PLAY_COMPLETE, eachPicDuration);
            }
        }
    }

    /**
     * 计算每一张图展示的时长，最低播放1S
     */
    private void calculateEachPicDuration(int count) {
        // The 3000 ms default is split with integer division and clamped at 1000: 2 pictures give
        // 1500, and 4 give 750, which becomes 1000. count is at least 1 because the main image is
        // always in the list.
        int time = DEFAULT_GIF_DURATION / count;
        // 最小播放一秒
        if (time < 1000) {
            time = 1000;
        }
        eachPicDuration = time;
    }

    @Override
    public void startLoadGif(AlertMessageInfo alertMessageInfo, RequestCallback<ThumbInfo> out) {
        printDebugInfo("startLoad ");

        // A new load supersedes the old one: its request is cancelled and its pending completion
        // is removed.
        if (!TextUtils.isEmpty(mCurrentRequestUnionID)) {
            ThumbHelper.getInstance().cancel(mCurrentRequestUnionID);
        }

        if (mHandler != null) {
            mHandler.removeMessages(MESSAGE_NOTIFY_PLAY_COMPLETE);
        }

        int channel = alertMessageInfo.getChannel();
        String mainImg = alertMessageInfo.getOssImageUrl();

        List<String> imgUrl = new ArrayList<>();
        imgUrl.add(mainImg);
        imgUrl.addAll(alertMessageInfo.getPerSignAttachUrlList());

        // 计算每一帧的播放时长
        calculateEachPicDuration(imgUrl.size());

        ThumbHelper.ExecRequest request = ThumbHelper.getInstance().createGifRequest(mainImg, imgUrl, 3000, isUseHalfImage());

        // With no request, the caller is told of failure and no request id is stored.
        if (request == null) {
            if (out != null) {
                out.result(false, null);
            }
            return;
        }
        mCurrentRequestUnionID = request.getUnionId();
        ThumbHelper.getInstance().loadThumbWithRequest(request, new RequestCallback<ThumbInfo>() {
            @Override
            public void result(boolean success, ThumbInfo data) {
                mCurrentRequestUnionID = null;
                if (out != null) {
                    out.result(success, data);
                }
                // The outer callback has already received the raw result; the player restarts only
                // for success with a non-empty path and MIME type image/gif.
                if (success && data != null && !TextUtils.isEmpty(data.getFilePath()) && "image/gif".equals(data.getMimeType())) {
                    printDebugInfo("loadThumbWithRequest: success = " + data.toString());
                    if (mPlayer != null) {
                        // Stopping first is required because JAGifPlayer refuses a changed path or
                        // type unless it is stopped.
                        mPlayer.stop();
                        mPlayer.getProperty().put(JAGifPlayer.PROP_IMAGE_FILE_PATH, data.getFilePath())
                                .put(JAGifPlayer.PROP_IMAGE_TYPE, data.getMimeType())
                                .put("PROP_CHANNEL", channel)
                                .commit();
                        mPlayer.start();
                    }
                } else {
                    printDebugInfo("loadThumbWithRequest failed !");
                }
            }
        });
    }

    private boolean isUseHalfImage() {
        return mWrapper.isLensNotSupportLinkageDevice()
                || mWrapper.isLensSupportLinkageDevice()
                || mWrapper.isBinocularDevice();
    }

    @Override
    public void stopPlayGif() {
        printDebugInfo("stop ");
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    @Override
    public boolean canLoadMessageGif() {

        if (mWrapper == null) {
            return false;
        }

        // The GIF is offered only for a single-channel, cloud-capable, non-shared,
        // non-triple-camera device whose LTE check (if LTE is supported) allows buying cloud, and
        // only while cloud for mChannel is not bought.
        if (mWrapper.getChannelCount() > 1 ||
                !mWrapper.getCloud().isSupport() ||
                mWrapper.isFromShare()) {
            return false;
        }

        if (mWrapper.getLTE().isSupport() && !LteDevCloudHelper.getInstance().isAllowBuyCloud(mWrapper)) {
            return false;
        }

        if (mWrapper.isTripleCameraDevice()) {
            return false;
        }

        return !mWrapper.getCloud().hasBought(mChannel);
    }

    @Override
    public int getGifPlayDuration() {
        // This is the fixed 3000 ms, not the per-picture duration of the current GIF.
        return DEFAULT_GIF_DURATION;
    }

    private void printDebugInfo(String content) {
        JALog.d(TAG, () -> content);
    }
}
