package com.dalvafen.device.activity.base;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bravora.commonutils.base.X35CommonActivity;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.weight.JAToast2;
import com.dalvafen.device.R;

/**
 * Base of the add-device screens: the shared title bar, toasts, loading, prompt sounds and the
 * way back to the main screen.
 */
public class BaseActivity extends X35CommonActivity {

    protected CommonIncludeTitleActivityBinding mCommonIncludeBinding;
    protected JAODMManager mODMManager = JAODMManager.mJAODMManager;
    /** Id of the running HTTP request, 0 when none. */
    protected long mHttpTag;
    /** Times (ms) the log trackers measure the page by. */
    protected long mStartTime;
    protected long mEndTime;

    private static final String LOADING_CANCEL = "cancel";
    private static final int LOADING_CANCEL_CODE = 1;

    private boolean mShowLoading;
    private MediaPlayer mMediaPlayer;

    @Override
    protected void onDestroy() {
        releaseSound();
        super.onDestroy();
    }

    /**
     * Binds the title bar that the layout includes: its back button runs onBackClicked, and
     * finishes the page unless that consumed the click.
     */
    protected void bindBack() {
        // A page that bound and coloured the title bar itself (a transparent one over a camera
        // preview) keeps its colours.
        if (mCommonIncludeBinding == null) {
            View content = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            if (content == null || content.findViewById(R.id.common_title_bg_fl) == null) {
                return;
            }
            try {
                mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(content);
            } catch (NullPointerException e) {
                // the layout has only part of the title bar
                return;
            }
            mCommonIncludeBinding.commonTitleBgFl.setBackgroundColor(getStatusBarColor());
            setODMColor(mCommonIncludeBinding.commonTitleBgFl);
        }
        mCommonIncludeBinding.commonTitleBackFl.setOnClickListener(v -> {
            if (!onBackClicked()) {
                finish();
            }
        });
    }

    /**
     * @return true when the page handled the back click itself
     */
    protected boolean onBackClicked() {
        return false;
    }

    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_white);
    }

    protected void setBaseTitle(String title) {
        if (mCommonIncludeBinding == null) {
            bindBack();
        }
        if (mCommonIncludeBinding != null) {
            mCommonIncludeBinding.commonTitleTv.setText(title);
        }
    }

    protected void showLoading() {
        showLoading(true);
    }

    /**
     * @param cancelable the user may close it (back), which calls onLoadingDismiss
     */
    protected void showLoading(boolean cancelable) {
        mShowLoading = true;
        showLoading(null, true, cancelable, LOADING_CANCEL, LOADING_CANCEL_CODE);
    }

    @Override
    protected void dismissLoading() {
        mShowLoading = false;
        super.dismissLoading();
    }

    @Override
    protected void onBaseLoadingDialogOperation(int operationCode) {
        if (operationCode == LOADING_CANCEL_CODE) {
            mShowLoading = false;
            onLoadingDismiss();
        }
    }

    protected boolean isShowLoading() {
        return mShowLoading;
    }

    /**
     * Called when the user closed the loading dialog.
     */
    protected void onLoadingDismiss() {
    }

    public void showToast(int resId) {
        showToast(getSourceString(resId));
    }

    public void showToast(int resId, int duration) {
        showToast(getSourceString(resId), duration);
    }

    public void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public void showToast(String text, int duration) {
        if (text == null || isFinishing()) {
            return;
        }
        JAToast2.makeText(this, text, duration).show();
    }

    /**
     * @param gravity Gravity.CENTER shows the toast in the middle of the screen
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public void showToast(String text, int gravity, int duration) {
        if (text == null || isFinishing()) {
            return;
        }
        JAToast2.makeText(this, text, duration).show(gravity == android.view.Gravity.CENTER);
    }

    protected void showImageToast(int iconRes, int textRes) {
        showImageToast(iconRes, getSourceString(textRes));
    }

    protected void showImageToast(int iconRes, String text) {
        if (text == null || isFinishing()) {
            return;
        }
        // The add flow calls this from network callbacks too; a toast needs the main thread.
        runOnUiThread(() -> JAToast2.makeIconAndText(this, iconRes, text).show());
    }

    /**
     * Back to the main screen, closing the add flow.
     *
     * @param from    why the main screen is shown again (its "from" extra)
     * @param result  whether the flow succeeded
     * @param toastId a text to show, 0 for none
     */
    protected void backToMain(int from, boolean result, int toastId) {
        backToMain(from, result, toastId, true);
    }

    /**
     * @param successIcon the text is shown with the success icon, else with the warning icon
     */
    protected void backToMain(int from, boolean result, int toastId, boolean successIcon) {
        if (toastId > 0) {
            showImageToast(successIcon ? R.mipmap.icon_add_succeed_white : R.mipmap.equipment_tip_1, toastId);
        }
        RouterUtil.build("/ModuleMain/X35MainActivity")
                .withInt("from", from)
                .withBoolean("result", result)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this);
        finish();
    }

    /**
     * Back to the first page of the app (the main screen), closing the add flow.
     *
     * @param refresh the main screen reloads its device list
     */
    protected void backToFirstActivity(boolean refresh) {
        backToMain(1, refresh, 0);
    }

    /**
     * @return the id of the raw sound with that name, 0 when there is none
     */
    protected int getSoundIdByRawName(String name) {
        return getResources().getIdentifier(name, "raw", getPackageName());
    }

    protected void playSound(int resId) {
        playSound(resId, null);
    }

    protected void playSound(int resId, MediaPlayer.OnCompletionListener listener) {
        releaseSound();
        if (resId == 0) {
            return;
        }
        mMediaPlayer = MediaPlayer.create(this, resId);
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onCompletion(mp);
            }
        });
        mMediaPlayer.start();
    }

    protected boolean isPlayingSound() {
        try {
            return mMediaPlayer != null && mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    protected void releaseSound() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
