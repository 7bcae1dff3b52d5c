package com.bravora.modulemain.mvpdisplay.view;

import com.app.jagles.video.GLRenderHelper;
import com.app.jagles.view.GLTextureView;
import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.commonutils.weight.GLSurfaceViewOrg;
import com.bravora.modulemain.helper.log.DisplayLogCollector;
import com.bravora.modulemain.widget.X35LensLinkageView;

/**
 * What a screen that plays device video offers its display presenter: the display view (surfaces,
 * channel, aspect, play and record state views, display log) and the play results.
 */
public interface IPlayView extends IDisplayView {

    GLSurfaceViewOrg getGLSurfaceView();

    /**
     * The texture view of the first lens of a dual-lens device; null on screens without one.
     */
    default GLTextureView getGLTextureView() {
        return null;
    }

    /**
     * The texture view of the second lens of a dual-lens device; null on screens without one.
     */
    default GLTextureView getGLTextureView1() {
        return null;
    }

    /**
     * The lens-linkage view; null on screens without one.
     */
    default X35LensLinkageView getLinkageView() {
        return null;
    }

    /**
     * Which display the screen is (the presenter picks the capture and record paths by it); 0 for
     * the plain display.
     */
    default int getDisplayType() {
        return 0;
    }

    DisplayLogCollector getLogger();

    boolean isLandscapeDisplay();

    void onRenderInit(RenderPipe pipe);

    void onGLRenderHelperInit(GLRenderHelper helper);

    void onGLRenderHelperInit1(GLRenderHelper helper);

    void showPlayButton();

    void hidePlayButton();

    void showRecordStatus(int status);

    void hideRecordStatus();

    /**
     * The first frame of a channel has been drawn.
     */
    void show4FirstFrame(int channel);

    void showPlayError(int error, int channel);

    /**
     * A snapshot was taken (or failed); path is the picture file, prompt whether to tell the
     * user.
     */
    void showCaptureResult(boolean success, String path, boolean prompt);

    /**
     * The thumbnail snapshot of the device was saved.
     */
    void showThumbCaptureResult();

    /**
     * A recording ended (or failed); duration of the recording.
     */
    void showRecordingResult(boolean success, long duration);
}
