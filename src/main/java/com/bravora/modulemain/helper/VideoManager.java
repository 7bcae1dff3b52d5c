/*
 * Runs a download through a native media player handle taken from GLVideoRender, choosing a render
 * style from the ODM settings. Each download first sweeps the static handle list, releasing every
 * handle the renderer reports as not busy, then takes a fresh handle and records it there. Because
 * that list is static, a sweep from any instance can release idle handles obtained by other
 * instances, and busy ones stay listed for a later sweep. Progress reported through
 * OnPlayfileProgress is passed on to the listener set by setOnPlayerPlayListener.
 */
package com.bravora.modulemain.helper;

import com.app.jagles.video.GLVideoRender;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAMe;
import com.bravora.modulemain.listenner.OnPlayerPlayListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoManager
{
    /**
     * Zero until the first download; it keeps the last handle value even after a sweep has
     * released it.
     */
    private long mPlayerHandle;
    private static final int ODM_NONE_STYLE = -1;
    private static final int ODM_ARCCTV_STYLE = 1;
    private static final int ODM_PIXEL_SCALE_STYLE = 2;
    /**
     * Holds handles from all instances so that idle ones can be freed on the next sweep.
     */
    private static final List<Long> mBusyPlayHandles = new ArrayList<>();
    private OnPlayerPlayListener mOnPlayerPlayListener;

    public void setOnPlayerPlayListener(OnPlayerPlayListener onPlayerPlayListener) {
        mOnPlayerPlayListener = onPlayerPlayListener;
    }

    private void initNativePlayer() {
        releasePlayerHandle();
        // This instance is passed along with the handle request, and the new handle is recorded so
        // a later sweep can free it.
        mPlayerHandle = GLVideoRender.GetNativeMediaPlayer(this);
        mBusyPlayHandles.add(mPlayerHandle);
    }

    private static void releasePlayerHandle() {
        if (!mBusyPlayHandles.isEmpty()) {
            Iterator<Long> iterator = mBusyPlayHandles.iterator();
            long handle;
            while (iterator.hasNext()) {
                handle = iterator.next();
                // Handles still busy are skipped and stay in the list; removal goes through the
                // iterator to avoid a concurrent modification error during the loop.
                if (!GLVideoRender.CheckNativeMediaPlayerBusy(handle)) {
                    GLVideoRender.ReleaseNativeMediaPlayer(handle);
                    iterator.remove();
                }
            }
        }
    }

    public boolean download(String path, String savePath, int format,
                            int screenWidth, int screenHeight,
                            int player_width, int player_height,
                            int camera_3d_type, float split_scale, float whole_scale) {
        boolean isPixelScaleEnable = JAODMManager.mJAODMManager.getJaMe().isPixelScaleEnable();
        JAMe.ARCCTVStyle ARCCTVStyle = JAODMManager.mJAODMManager.getJaMe().getARCCTVStyle();
        boolean isARCCTVEnable = false;
        if(ARCCTVStyle != null){
            isARCCTVEnable = ARCCTVStyle.isEnable();
        }
        // ARCCTV style takes priority: with both options enabled the style is 1; with only pixel
        // scaling it is 2; with neither, or a null ARCCTV style, it is -1.
        int odmStyle = ODM_NONE_STYLE;
        if (isARCCTVEnable) {
            odmStyle = ODM_ARCCTV_STYLE;
        } else if (isPixelScaleEnable) {
            odmStyle = ODM_PIXEL_SCALE_STYLE;
        }
        return download(path, savePath, format, screenWidth, screenHeight, player_width, player_height, camera_3d_type, split_scale, whole_scale, odmStyle);
    }

    public boolean download(String path, String savePath, int format,
                            int screenWidth, int screenHeight,
                            int player_width, int player_height,
                            int camera_3d_type, float split_scale, float whole_scale, int odmStyle) {
        // A new handle is taken for every download, after idle handles have been released.
        initNativePlayer();
        return GLVideoRender.NativeMediaPlayerDownload(mPlayerHandle, path, savePath, format, screenWidth, screenHeight, player_width, player_height, camera_3d_type, split_scale, whole_scale, odmStyle);
    }

    public void stopDownload() {
        // Skipped only before any download has run, since the handle is never set back to zero.
        if (mPlayerHandle != 0) {
            GLVideoRender.StopNativeMediaPlayerDownload(mPlayerHandle);
        }
    }

    public void release() {
        // Frees only handles that are not busy, so an active download's handle may outlive this
        // call; dropping the listener stops further progress callbacks.
        releasePlayerHandle();
        mOnPlayerPlayListener = null;
    }

    public void OnTextureAvaible(int byteCount, int height, byte[] buffer, long handle, int width, int index, int key, int type, long posBytes) {
    }

    public void DoTextureAvaible(int byteCount, int height, byte[] buffer, long handle, int width, int index, int key, int type, long posBytes) {
    }


    public void OnPlayfileProgress(int currPos, int totalPos, boolean isFileFinish) {
        // Progress is dropped silently when no listener is set or after release.
        if (mOnPlayerPlayListener != null) {
            mOnPlayerPlayListener.onProgressChanged(currPos, totalPos, isFileFinish);
        }
    }
}
