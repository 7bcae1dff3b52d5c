/*
 * Plays one local video file, whose path arrives as an intent extra, on a SurfaceView through
 * MediaPlayer, with a seek bar, play/pause buttons, sharing and a landscape/portrait toggle.
 * Control flows from onCreate through the init steps to the surface callback, which builds the
 * player, reads the file's size and duration on an IO thread, then prepares asynchronously on the
 * UI thread. switchStatus is the single place that starts or pauses the player, swaps icons and
 * starts or stops the 200 ms progress polling loop. Reaching the end or completing closes the page
 * after 500 ms. The top and bottom bars are shown and hidden by height animations.
 */
package com.bradelor.moduleperson.activity.resource;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivityNativePlayBinding;
import com.nordatra.base.utils.phone.ScreenUtils;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.AnimatorUtil;
import com.bravora.commonutils.utils.IntentUtils;
import com.bravora.commonutils.utils.MediaUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;

/**
 * The activity is its own seek bar listener: a user drag pauses and seeks on each change, and
 * lifting the finger resumes playback.
 */
public class NativePlayActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    public static final String TAG = "NativePlayActivity";

    public static final String INTENT_FILENAME = "INTENT_FILENAME";
    /**
     * Required extra. initData passes it straight to new File, which throws NullPointerException
     * when the extra is absent.
     */
    public static final String INTENT_FILE_PATH = "INTENT_FILE_PATH";

    /**
     * Duration in milliseconds of each of the four bar height animations.
     */
    private static final int ANIMATOR_TIME = 500;
    private PersonActivityNativePlayBinding mBinding;

    /**
     * ODM style uses SHARE and other non-X35 styles use SHARE_2. X35 shows a text label instead of
     * an icon.
     */
    private static final int SHARE = R.mipmap.icon_share_black;
    private static final int SHARE_2 = R.mipmap.person_icon_share_normal;
    /**
     * PLAY is shown whenever the video is paused, over or released. PAUSE is shown only while it
     * is playing.
     */
    private static final int PLAY = R.mipmap.icon_play;

    private static final int PAUSE = R.mipmap.person_icon_cloud_stop;
    private File mFile;

    private MediaPlayer mVideoPlayer;
    // 0停止 1 播放  2暂停  3  播完
    private static final int STATE_NONE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_OVER = 3;

    /**
     * Last state passed to switchStatus while a player existed. It starts at STATE_NONE through
     * the int default, and onPlayClicked toggles on it.
     */
    private int mPlayState;
    private Handler mProgressHandler;//用于更新进度条的handler
    // 定义消息类型
    private final int MSG_PROGRESS = 1;
    // 定义Handler每隔多少毫秒更新一次进度条
    private final int CHECK_DELAY = 200;
    private ValueAnimator mAniTopBarAppear;      // 顶部ToolBar显示动画

    private ValueAnimator mAniTopBarDisappear;   // 顶部ToolBar隐藏动画

    private ValueAnimator mAniBottomBarAppear;   // 底部显示动画

    private ValueAnimator mAniBottomBarDisappear;// 底部隐藏动画

    private SurfaceHolder mSurfaceHolder;

    /**
     * Duration in milliseconds. MediaUtil sets it before prepareAsync, and onPrepared fills it
     * only if it is still 0. It is the divisor for every progress percentage.
     */
    private int mVideoDuration;
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Bound to the looper of the thread that constructs the activity. It carries the delayed bar,
     * exit and prepared runnables, all of which onDestroy clears.
     */
    private Handler mHandler = new Handler();
    /**
     * Caps server-died recovery at one rebuild per activity instance, since nothing here resets
     * it.
     */
    private int mRetryCount = 0;
    /**
     * Set by onRestart and consumed by the next onPrepared, which then restores the seek bar
     * position instead of starting from zero.
     */
    private boolean mIsRestart;
    // stop() is only valid once the player is prepared and until an error
    private boolean mIsPrepared;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mBinding = PersonActivityNativePlayBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Order matters: initData must set mFile before initView loads it with Glide, initAnimator
        // needs the bar views bound in initView, and addListener needs the animators.
        initData();
        initView();
        initPlayer();
        initAnimator();
        addListener();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // When the activity comes back, the surface is recreated and a new player is built. This
        // flag makes that player resume at the old position.
        mIsRestart = true;
    }
    @Override
    protected void onDestroy() {
        // Releasing first also pauses and clears progress ticks through switchStatus. Removing
        // callbacks then drops any pending delayed finish or bar animation.
        releasePlayer();
        mHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    private void initData() {
        String path = getIntent().getStringExtra(INTENT_FILE_PATH);
        mFile = new File(path);
        Log.d(TAG, "the path is " + path);
        // 创建Handler对象
        mProgressHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_PROGRESS) {
                    // 更新进度条
                    updateProgress();
                    // 发送空消息到Handler
                    sendEmptyMessageDelayed(MSG_PROGRESS, CHECK_DELAY);
                }
            }
        };
    }

    private void initView() {
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        String fileName = getIntent().getStringExtra(INTENT_FILENAME);

        // The title bar starts hidden. startTitleAnimator later grows it into view once metadata
        // is loaded.
        mCommonIncludeBinding.commonTitleBgFl.setVisibility(View.INVISIBLE);
        if(ListConstants.ODM_STYLE){
            mCommonIncludeBinding.commonTitleRightIv.setImageResource(SHARE);
        }else if (!ListConstants.X35_STYLE_ENABLED) {
            mCommonIncludeBinding.commonTitleRightIv.setImageResource(SHARE_2);
        } else {
            mCommonIncludeBinding.commonTitleRightTv.setText(SrcStringManager.SRC_share);
        }

        mCommonIncludeBinding.commonTitleTv.setText(fileName);
        mCommonIncludeBinding.commonTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f);

        // Exactly one of the two share containers is visible, chosen by X35 style. Both are wired
        // to the same share handler below.
        mCommonIncludeBinding.commonTitleRight2Fl.setVisibility(ListConstants.X35_STYLE_ENABLED?View.GONE:View.VISIBLE);
        mCommonIncludeBinding.commonTitleRightFl.setVisibility(ListConstants.X35_STYLE_ENABLED?View.VISIBLE:View.GONE);

        // The seek bar works in percent, 0 to 100. seekTo and updateProgress convert between that
        // and milliseconds.
        mBinding.progressSb.setMax(100);
        mCommonIncludeBinding.commonTitleRight2Fl.setOnClickListener(this::onShareClicker);
        mCommonIncludeBinding.commonTitleRightFl.setOnClickListener(this::onShareClicker);
        mCommonIncludeBinding.commonTitleBackFl.setOnClickListener(this::onBackClicked);
        mBinding.screenIv.setOnClickListener(this::onChangeScreen);
        mBinding.playPauseIv.setOnClickListener(view -> onPlayClicked());
        mBinding.centerPlay.setOnClickListener(view -> onPlayClicked());
        mBinding.displayLl.setOnClickListener(view -> onSurfaceClick());

        // onConfigurationChanged only reports later changes, so the layout for the starting
        // orientation is applied here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            changeLand();
        } else {
            changePort();
        }

        //使 Surface View按比例显示
        int screenWidth = ScreenUtils.getScreenWidth(getApplicationContext());
        // Gives a 16:9 box from the screen width. For example, 1080 px wide yields 1080*9/16 = 607
        // px high after integer truncation.
        int playerHeight = (screenWidth * 9) / 16;
        mBinding.videoPreviewSv.setVideoWidth(screenWidth);
        mBinding.videoPreviewSv.setVideoHeight(playerHeight);
        mBinding.videoPreviewSv.requestLayout();
        // Shows a still of the file as a placeholder over the surface until onPrepared hides it.
        Glide.with(getApplicationContext()).load(mFile.getAbsolutePath()).into(mBinding.videoPreview);
    }

    private void initPlayer() {
        // The player is built only once the surface exists, because setDisplay needs a live
        // holder.
        mBinding.videoPreviewSv.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                try {
                    mSurfaceHolder = holder;
                    initMediaPlayer(holder);

                } catch (Exception e) {
                    e.printStackTrace();
                    // The player never got its data: release() is valid there, stop() is not.
                    mVideoPlayer.release();
                    mVideoPlayer = null;
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                // When the surface goes away, the UI is reset to the paused look and the player is
                // released. A later surfaceCreated builds a fresh one.
                mBinding.playPauseIv.setImageResource(PLAY);
                mBinding.centerPlay.setVisibility(View.VISIBLE);
                Log.d(TAG, "surfaceDestroyed ");
                releasePlayer();
            }
        });

    }

    private void initMediaPlayer(SurfaceHolder holder) throws IOException {
        // Any previous instance is released first, so only one player is ever attached to the
        // surface.
        if (mVideoPlayer != null) {
            releasePlayer();
        }
        mVideoPlayer = new MediaPlayer();
        mVideoPlayer.setDisplay(holder);
        mVideoPlayer.setScreenOnWhilePlaying(true);
        mVideoPlayer.setDataSource(this, Uri.parse(mFile.getAbsolutePath()));
        mVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Marks the player as prepared so that releasePlayer may call stop() on it.
                mIsPrepared = true;
                // 如果时长为空取播放器时长
                if (mVideoDuration == 0) {
                    mVideoDuration = mp.getDuration();
                    mBinding.totalTimeTv.setText(secondToStr(mVideoDuration / 1000));
                }
                // Posting defers the UI work to the next turn of the main loop, after the listener
                // returns.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.videoPreview.setVisibility(View.GONE);
                        // On a fresh start, playback begins and rewinds to zero. After a restart,
                        // the player only seeks to the saved percent. releasePlayer has already
                        // left mPlayState at STATE_PAUSE, so the video waits for a tap.
                        if(!mIsRestart){
                            switchStatus(STATE_PLAYING);
                            mp.seekTo(0);
                        }else{
                            seekTo(mBinding.progressSb.getProgress());
                        }
                        mIsRestart = false;
                    }
                });

            }
        });
        mVideoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 播放结束 退出页面
                switchStatus(STATE_PAUSE);
                exit();
            }
        });
        mVideoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.d(TAG, "OnErrorListener " + what + " " + extra);
                // After an error, the player is no longer valid for stop(), so releasePlayer must
                // skip it.
                mIsPrepared = false;
                // Only a server-died error gets one retry, rebuilt on the main thread with the
                // saved holder. Returning false lets MediaPlayer call the completion listener,
                // which here exits the page.
                if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                    if (mRetryCount < 1) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                releasePlayer();
                                try {
                                    mRetryCount++;
                                    initMediaPlayer(mSurfaceHolder);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        return true;
                    }
                }
                return false;
            }
        });
        mVideoPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
        // Reads the file metadata off the main thread. The result array is used as index 0 for
        // duration in milliseconds, 1 for width and 2 for height.
        ThreadUtils.runOnIoThread(new Runnable() {
            @Override
            public void run() {
                int[] result = MediaUtil.getVideoSizeAndVideoDuration(mFile.getAbsolutePath());
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 播放器可能已在读取期间被释放
                        if (mVideoPlayer == null) {
                            return;
                        }
                        mVideoDuration = result[0];
                        mVideoWidth = result[1];
                        mVideoHeight = result[2];
                        mBinding.totalTimeTv.setText(secondToStr(mVideoDuration / 1000));
                        mBinding.videoPreviewSv.setVideoWidth(mVideoWidth);
                        mBinding.videoPreviewSv.setVideoHeight(mVideoHeight);
                        mBinding.videoPreviewSv.requestLayout();
                        // Preparation starts only after the real video size is applied, and
                        // onPrepared fires asynchronously later.
                        mVideoPlayer.prepareAsync();
                        // The bars appear 500 ms from now and hide again 2000 ms after that.
                        startTitleAnimator();
                    }
                });

            }
        });
    }

    private void initAnimator() {
        // Both bars animate their height between 0 and 44 dp, converted to pixels for this
        // display.
        int topBarHeight = (int) DisplayUtil.dp2px(this, 44);
        int bottomBarHeight = (int) DisplayUtil.dp2px(this, 44);
        mAniTopBarAppear = AnimatorUtil.getHeightTransactionAni(0, topBarHeight, ANIMATOR_TIME, mCommonIncludeBinding.commonTitleBgFl);
        mAniTopBarDisappear = AnimatorUtil.getHeightTransactionAni(topBarHeight, 0, ANIMATOR_TIME, mCommonIncludeBinding.commonTitleBgFl);
        mAniBottomBarAppear = AnimatorUtil.getHeightTransactionAni(0, bottomBarHeight, ANIMATOR_TIME, mBinding.operateBarLl);
        mAniBottomBarDisappear = AnimatorUtil.getHeightTransactionAni(bottomBarHeight, 0, ANIMATOR_TIME, mBinding.operateBarLl);
    }

    /**
     * Timeline: at +500 ms the bars grow in, and at +2500 ms they shrink out.
     */
    private void startTitleAnimator() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTitle(false);
                // 显示一段时间后隐藏上下Bar
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissTitle(true);
                    }
                }, 2000);
            }
        }, 500);
    }

    private void addListener() {
        mBinding.progressSb.setOnSeekBarChangeListener(this);
        // Visibility is set at the start of an appear and at the end of a disappear. A bar is
        // therefore visible for the whole animation and gone only once it has shrunk.
        mAniTopBarAppear.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mCommonIncludeBinding.commonTitleBgFl.setVisibility(View.VISIBLE);
            }

        });
        mAniTopBarDisappear.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                mCommonIncludeBinding.commonTitleBgFl.setVisibility(View.GONE);
            }

        });
        mAniBottomBarAppear.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mBinding.operateBarLl.setVisibility(View.VISIBLE);
                mBinding.screenIv.setVisibility(View.VISIBLE);
            }

        });
        mAniBottomBarDisappear.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                mBinding.operateBarLl.setVisibility(View.GONE);
                mBinding.screenIv.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Central state switch. With no player it returns early and leaves mPlayState unchanged.
     */
    private void switchStatus(int state) {
        if (mVideoPlayer == null) {
            return;
        }
        switch (state) {
            case STATE_NONE:
                enableProgressListener(false);
                if (mVideoPlayer.isPlaying()) {
                    mVideoPlayer.pause();
                }
                mBinding.playPauseIv.setImageResource(PLAY);
                mBinding.centerPlay.setVisibility(View.VISIBLE);
                break;
            case STATE_PLAYING:
                // The guard avoids restarting a player that is already playing. The icons are
                // still refreshed.
                if (mPlayState != STATE_PLAYING) {
                    enableProgressListener(true);
                    // A progress of 100 means the end was reached, so the video is rewound before
                    // starting again.
                    if (mBinding.progressSb.getProgress() == 100) {
                        mVideoPlayer.seekTo(0);
                    }
                    mVideoPlayer.start();
                }
                mBinding.playPauseIv.setImageResource(PAUSE);
                mBinding.centerPlay.setVisibility(View.GONE);
                break;
            case STATE_PAUSE:
                enableProgressListener(false);
                if (mVideoPlayer.isPlaying()) {
                    mVideoPlayer.pause();
                }
                mBinding.playPauseIv.setImageResource(PLAY);
                mBinding.centerPlay.setVisibility(View.VISIBLE);
                break;
            // STATE_OVER looks the same as pause on screen. updateProgress uses it when the
            // position reaches the duration.
            case STATE_OVER:
                mBinding.playPauseIv.setImageResource(PLAY);
                mBinding.centerPlay.setVisibility(View.VISIBLE);
                if (mVideoPlayer.isPlaying()) {
                    mVideoPlayer.pause();
                }
                enableProgressListener(false);
                break;
            default:
                break;
        }
        mPlayState = state;
    }

    private void enableProgressListener(boolean enable) {
        // Pending ticks are always cleared first, so at most one polling loop runs at a time.
        mProgressHandler.removeCallbacksAndMessages(null);
        if (enable) {
            // 开始更新进度条
            mProgressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, CHECK_DELAY * 2 + CHECK_DELAY / 2);
        }
    }

    private void updateProgress() {
        if (mVideoPlayer != null && mVideoPlayer.isPlaying()) {
            // 获取当前播放进度
            int currentPosition = mVideoPlayer.getCurrentPosition();
            // Converts milliseconds to percent. For example, 30000 of 120000 gives 25.
            int progress = (int) (currentPosition * 100f / mVideoDuration);
            // 更新进度条
            mBinding.progressSb.setProgress(progress);
            mBinding.currentTimeTv.setText(secondToStr(currentPosition / 1000));
            Log.d(TAG, "updateProgress:" + currentPosition);
            // Once the position reaches the duration, the bar is pinned to the total time and the
            // page closes.
            if (currentPosition >= mVideoDuration) {
                switchStatus(STATE_OVER);
                mBinding.currentTimeTv.setText(secondToStr(mVideoDuration / 1000));
                exit();
            } else if (!mVideoPlayer.isPlaying()) {
                switchStatus(STATE_PAUSE);
                exit();
            }
        }
    }

    private void seekTo(int progress) {
        if (mVideoPlayer != null) {
            // Converts percent back to milliseconds. For example, 50 with a 120000 ms duration
            // seeks to 60000.
            mVideoPlayer.seekTo((int) ((progress / 100f) * mVideoDuration));

            // Refreshes the bar immediately, but only changes anything while the player is
            // playing.
            updateProgress();
        }
    }

    /**
     * A true argument hides both bars and false shows them. Each branch cancels the opposite
     * animations so they do not fight.
     */
    private void dismissTitle(boolean isPlaying) {
        if (isPlaying) {
            mAniTopBarAppear.cancel();
            mAniBottomBarAppear.cancel();
            mAniTopBarDisappear.start();
            mAniBottomBarDisappear.start();
        } else {
            mAniTopBarAppear.start();
            mAniBottomBarAppear.start();
            mAniTopBarDisappear.cancel();
            mAniBottomBarDisappear.cancel();
        }
    }

    private void releasePlayer() {
        // This runs while the player still exists, so it pauses, stops polling and records
        // STATE_PAUSE before the instance is dropped.
        switchStatus(STATE_PAUSE);
        if (mVideoPlayer != null) {
            if (mIsPrepared) {
                mVideoPlayer.stop();
            }
            mIsPrepared = false;
            // The listeners are detached so callbacks from the released instance no longer reach
            // this activity.
            mVideoPlayer.setOnCompletionListener(null);
            mVideoPlayer.setOnPreparedListener(null);
            mVideoPlayer.setOnErrorListener(null);
            mVideoPlayer.setOnInfoListener(null);
            mVideoPlayer.release();
            mVideoPlayer = null;
        }

    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c4);
    }


    void onBackClicked(View view) {
        // In landscape, back returns to portrait rather than closing. Only from portrait does it
        // finish.
        if (getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onBackClicked(null);
    }

    void onShareClicker(View view) {
        // Playback is paused before handing the file to the share intent.
        switchStatus(STATE_PAUSE);
        if (mFile != null) {
            IntentUtils.shareVideo(this, mFile, "");
        }
    }

    /**
     * Only the requested orientation is set here. The layout itself follows from
     * onConfigurationChanged, or from initView if the activity is recreated.
     */
    void onChangeScreen(View view) {
        if (getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

    public void onPlayClicked() {
        if (mPlayState == STATE_PLAYING) {
            switchStatus(STATE_PAUSE);
        } else {
            switchStatus(STATE_PLAYING);
        }
    }

    public void onSurfaceClick() {
        // A tap on the video hides the bars if the title is visible and shows them otherwise.
        dismissTitle(mCommonIncludeBinding.commonTitleBgFl.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags act here. Programmatic setProgress calls from updateProgress report
        // fromUser false, so they never trigger a seek.
        if (fromUser) {
            switchStatus(STATE_PAUSE);
            seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing the thumb resumes playback from the newly sought position.
        switchStatus(STATE_PLAYING);
    }

    private String secondToStr(int second) {
        // Splits seconds into two-digit fields. For example, 3725 gives 1, 62%60 = 2 and 5, so it
        // prints "01:02:05". Hours above 99 print with more digits.
        String strHour = (second / 3600) + "";
        String strMin = (second / 60) % 60 + "";
        String strSec = second % 60 + "";
        if (strHour.length() < 2) {
            strHour = "0" + strHour;
        }
        if (strMin.length() < 2) {
            strMin = "0" + strMin;
        }
        if (strSec.length() < 2) {
            strSec = "0" + strSec;
        }
        return strHour + ":" + strMin + ":" + strSec;
    }

    private void exit() {
        // The bars are shown again, and the activity finishes 500 ms later.
        dismissTitle(false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);

    }

    /**
     * Config 更新监听
     *
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait and landscape are handled. Any other orientation value leaves the layout
        // as it was.
        if (newConfig.orientation == ORIENTATION_PORTRAIT) {
            changePort();
        } else if (newConfig.orientation == ORIENTATION_LANDSCAPE) {
            changeLand();

        }
    }

    private void changeLand() {
        // Landscape hides the chrome, goes fullscreen with no layout limits, and lets the video
        // fill the height with a width that wraps.
        setViewVisible(false);

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        ViewGroup.LayoutParams displayLayoutParams = mBinding.displayLl.getLayoutParams();
        displayLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        displayLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mBinding.displayLl.setLayoutParams(displayLayoutParams);

        ViewGroup.LayoutParams videoPreviewSvLayoutParams = mBinding.videoPreviewSv.getLayoutParams();
        videoPreviewSvLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        videoPreviewSvLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mBinding.videoPreviewSv.setLayoutParams(videoPreviewSvLayoutParams);

    }

    /**
     * The exact inverse of changeLand: the chrome is shown, the fullscreen flags are cleared, and
     * the video fills the width.
     */
    private void changePort() {
        setViewVisible(true);

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        ViewGroup.LayoutParams displayLayoutParams = mBinding.displayLl.getLayoutParams();
        displayLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        displayLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mBinding.displayLl.setLayoutParams(displayLayoutParams);


        ViewGroup.LayoutParams videoPreviewSvLayoutParams = mBinding.videoPreviewSv.getLayoutParams();
        videoPreviewSvLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoPreviewSvLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mBinding.videoPreviewSv.setLayoutParams(videoPreviewSvLayoutParams);
    }

    /**
     * 设置界面布局可见
     */
    private void setViewVisible(boolean isVisible) {
        // The portrait title styling depends on the style flags. X35 hides the bottom line and the
        // icon share container and shows the text share container.
        if (isVisible) {
            mBinding.screenRl.setVisibility(View.VISIBLE);
            mCommonIncludeBinding.commonTitleTv.setVisibility(View.VISIBLE);
            mCommonIncludeBinding.commonTitleBottomLine.setVisibility(View.VISIBLE);
            mCommonIncludeBinding.commonTitleRight2Fl.setVisibility(View.VISIBLE);
            if (ListConstants.ODM_STYLE) {
                mCommonIncludeBinding.commonTitleBackIv.setImageResource(R.mipmap.arrow_left);
                mCommonIncludeBinding.commonTitleBgFl.setBackgroundColor(Color.WHITE);

            } else if (!ListConstants.X35_STYLE_ENABLED) {
                mCommonIncludeBinding.commonTitleBackIv.setImageResource(R.mipmap.icon_add_arrow_left);
                mCommonIncludeBinding.commonTitleBgFl.setBackgroundColor(getResources().getColor(R.color.src_c1));
            } else {
                mCommonIncludeBinding.commonTitleBottomLine.setVisibility(View.GONE);
                mCommonIncludeBinding.commonTitleRight2Fl.setVisibility(View.GONE);
                mCommonIncludeBinding.commonTitleRightFl.setVisibility(View.VISIBLE);
            }
        } else {
            // The landscape title keeps only a transparent bar with the back arrow over the video.
            mBinding.screenRl.setVisibility(View.GONE);
            mCommonIncludeBinding.commonTitleBgFl.setBackgroundColor(Color.TRANSPARENT);
            mCommonIncludeBinding.commonTitleTv.setVisibility(View.GONE);
            mCommonIncludeBinding.commonTitleBottomLine.setVisibility(View.GONE);
            mCommonIncludeBinding.commonTitleRight2Fl.setVisibility(View.GONE);
            mCommonIncludeBinding.commonTitleBackIv.setImageResource(R.mipmap.icon_add_arrow_left);
        }
    }
}
