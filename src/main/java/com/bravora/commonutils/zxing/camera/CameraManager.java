/*
 * Owns one Camera instance behind synchronized methods: openDriver opens or reuses it, picks the
 * largest supported preview size and starts the preview, requestPreviewFrame passes one frame at a
 * time to a handler, and closeDriver releases it and clears the flash flag and cached rectangles.
 * getFramingRect computes the scan square in screen pixels and getFramingRectInPreview scales it
 * into preview coordinates using the orientation from setCameraOrientation. mPreviewing makes
 * repeated start and stop calls do nothing.
 */
package com.bravora.commonutils.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Opens the camera for scanning, shows its preview in a surface and hands preview frames to the
 * decoder. The scan frame is a square in the middle of the screen (the whole width in full-screen
 * style), moved by the frame offset.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

    private final Context mContext;
    private final boolean mFullScreen;
    /**
     * May be null, in which case the frame stays centred.
     */
    private Point mFrameOffset;
    private Camera mCamera;
    /**
     * Chosen preview size with x as width and y as height; null until openDriver has run.
     */
    private Point mPreviewSize;
    private Rect mFramingRect;
    private Rect mFramingRectInPreview;
    private boolean mFlash;
    private boolean mPreviewing;
    private int mOrientation;

    public CameraManager(Context context, boolean fullScreen) {
        mContext = context;
        mFullScreen = fullScreen;
    }

    /**
     * Moves the frame by x and y percent of the screen size.
     */
    public void setFrameOffsetPoint(Point offset) {
        mFrameOffset = offset;
    }

    public synchronized boolean isOpen() {
        return mCamera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder, int cameraId) throws IOException {
        // An already open camera is reused; its preview size and display are set again.
        Camera camera = mCamera;
        if (camera == null) {
            camera = Camera.open(cameraId);
            if (camera == null) {
                throw new IOException("Camera " + cameraId + " cannot be opened");
            }
            mCamera = camera;
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            for (Camera.Size candidate : sizes) {
                // Starts from the current preview size and replaces it only with a strictly larger
                // area, so a tie keeps the earlier size; with a current 640x480 and supported
                // 1280x720 and 1920x1080 the result is 1920x1080.
                if (candidate.width * candidate.height > size.width * size.height) {
                    size = candidate;
                }
            }
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
        }
        mPreviewSize = new Point(size.width, size.height);
        camera.setPreviewDisplay(holder);
        camera.startPreview();
        mPreviewing = true;
    }

    /**
     * 0 for portrait, 1 for landscape.
     */
    public synchronized void setCameraOrientation(int orientation) {
        mOrientation = orientation;
        if (mCamera != null) {
            // Portrait turns the display 90 degrees; any other value is treated as landscape and
            // leaves it at 0.
            mCamera.setDisplayOrientation(orientation == 0 ? 90 : 0);
        }
        // Dropped so the next getFramingRectInPreview rescales for the new orientation.
        mFramingRectInPreview = null;
    }

    public synchronized void closeDriver() {
        if (mCamera != null) {
            if (mPreviewing) {
                mCamera.stopPreview();
                mPreviewing = false;
            }
            mCamera.release();
            mCamera = null;
            mFlash = false;
            mFramingRect = null;
            mFramingRectInPreview = null;
        }
    }

    public synchronized void toggleFlash() {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        mFlash = !mFlash;
        parameters.setFlashMode(mFlash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
    }

    public synchronized boolean isFlash() {
        return mFlash;
    }

    /**
     * Asks for one preview frame; it arrives in handler as message what, with the frame bytes
     * and the preview width and height as arg1 and arg2.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (mCamera != null && mPreviewing) {
            // The callback is one-shot, so each frame needs its own request; nothing is requested
            // while the camera is closed or its preview stopped.
            mCamera.setOneShotPreviewCallback((data, camera) -> {
                if (handler != null && mPreviewSize != null) {
                    handler.obtainMessage(what, mPreviewSize.x, mPreviewSize.y, data).sendToTarget();
                }
            });
        }
    }

    public synchronized void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (mCamera != null && mPreviewing) {
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    /**
     * The scan frame on screen.
     */
    public synchronized Rect getFramingRect(boolean refresh) {
        if (mFramingRect == null || refresh) {
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            // On a 1080x1920 screen, not full screen: side = 1080 * 5 / 8 = 675, left = (1080 -
            // 675) / 2 = 202, top = (1920 - 675) / 2 = 622; an offset x of 10 adds 1080 * 10 / 100
            // = 108, giving left 310. In full-screen style side is 1080 and left 0.
            int side = mFullScreen ? screenWidth : Math.min(screenWidth, screenHeight) * 5 / 8;
            int left = (screenWidth - side) / 2;
            int top = (screenHeight - side) / 2;
            if (mFrameOffset != null) {
                left += screenWidth * mFrameOffset.x / 100;
                top += screenHeight * mFrameOffset.y / 100;
            }
            mFramingRect = new Rect(left, top, left + side, top + side);
        }
        return mFramingRect;
    }

    /**
     * The scan frame in preview-frame coordinates.
     */
    public synchronized Rect getFramingRectInPreview() {
        if (mFramingRectInPreview == null) {
            // Built from the cached screen rect, not a refreshed one; without a preview size the
            // unscaled copy is returned and not cached, so a later call scales it once the camera
            // is open.
            Rect rect = new Rect(getFramingRect(false));
            if (mPreviewSize == null) {
                return rect;
            }
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            // in portrait the preview is turned a quarter, so its width runs along the screen height
            int previewAlongWidth = mOrientation == 0 ? mPreviewSize.y : mPreviewSize.x;
            int previewAlongHeight = mOrientation == 0 ? mPreviewSize.x : mPreviewSize.y;
            // Integer scaling truncates: for a landscape 1920x1080 screen and 1280x720 preview,
            // left 622 becomes 622 * 1280 / 1920 = 414 and top 202 becomes 202 * 720 / 1080 = 134.
            rect.left = rect.left * previewAlongWidth / screenWidth;
            rect.right = rect.right * previewAlongWidth / screenWidth;
            rect.top = rect.top * previewAlongHeight / screenHeight;
            rect.bottom = rect.bottom * previewAlongHeight / screenHeight;
            mFramingRectInPreview = rect;
        }
        return mFramingRectInPreview;
    }

    public int getOrientation() {
        return mOrientation;
    }
}
