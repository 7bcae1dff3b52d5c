package com.bravora.modulemain.activity.odmvideoplayer;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulesrc.SrcStringManager;

/**
 * The app's own player for a demo video ("video_url", from the demo centre when the brand's
 * configuration plays demos in the app): plays it at once with the system's media controls, and
 * tells the user when it cannot be played.
 */
public class DemoVideoPlayActivity extends BaseActivity {

    public static final String EXTRA_VIDEO_URL = "video_url";

    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_demo_video_play);
        setThemeTitle(R.string.main_title_demo_video_play);
        bindBack();

        String url = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mVideoView = findViewById(R.id.demo_video_view);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            JAToast.show(this, getString(SrcStringManager.SRC_playback_cloud_video_buffering_failed));
            return true;
        });
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null && isFinishing()) {
            mVideoView.stopPlayback();
        }
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
