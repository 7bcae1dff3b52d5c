/*
 * Non-focusable popup with a brightness slider and a turn-off button. It forwards values to
 * whichever live control fragment is current and hides itself after 5 s without interaction. Each
 * show or interaction cancels and re-posts the hide runnable on the main-thread handler, and
 * dismiss cancels it. setCurrentFragment and setLiveControlFragment must be called first; until
 * then adjustBrightness does nothing.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nordatra.base.utils.thread.ThreadUtils;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainAdjustBrightnessLayoutBinding;
import com.bravora.modulemain.mvpdisplay.fragment.X35DisplayFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35LensLinkageDeviceLiveControl4LandFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35LensLinkageDeviceLiveControlFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35LiveControl4LandFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35LiveControlFragment;

public class AdjustBrightnessPopupWindow extends PopupWindow {

    /**
     * Idle time before auto-hide, 5000 ms.
     */
    private static final int HIDE_DELAY_TIME=5 * 1000;

    private Context mContext;
    private MainAdjustBrightnessLayoutBinding mBinding;
    private Runnable mHideRunnable=null;
    private X35DisplayFragment mCurrentDisplayFragment;
    private X35DisplayFragment mLiveControlFragment;
    private X35DisplayFragment mLiveControl4LandFragment;

    public AdjustBrightnessPopupWindow(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init(){
        // A transparent ColorDrawable is set as the popup background.
        setBackgroundDrawable(new ColorDrawable());
        mBinding= MainAdjustBrightnessLayoutBinding.inflate(LayoutInflater.from(mContext));
        mBinding.progressBar.setOnProgressChangeListener(progress -> {
            // Each slider change is sent immediately with closePwm false and restarts the 5 s hide
            // timer.
            adjustBrightness(false,progress);
            if (mHideRunnable!=null){
                ThreadUtils.getMainThreadHandler().removeCallbacks(mHideRunnable);
                ThreadUtils.getMainThreadHandler().postDelayed(mHideRunnable,HIDE_DELAY_TIME);
            }
        });
        mBinding.ivTurnOffLight.setOnClickListener((view)->{
            // The turn-off button sends closePwm true together with the current slider value.
            adjustBrightness(true,mBinding.progressBar.getProgress());
            if (mHideRunnable!=null){
                ThreadUtils.getMainThreadHandler().removeCallbacks(mHideRunnable);
                ThreadUtils.getMainThreadHandler().postDelayed(mHideRunnable,HIDE_DELAY_TIME);
            }
        });

        setContentView(mBinding.getRoot());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so key input stays with the screen underneath.
        setFocusable(false);
        setAnimationStyle(R.style.PopupAnimation);
        // Assigned after the listeners, which run only on later user input; the null checks cover
        // any earlier call.
        mHideRunnable=()-> {
            dismiss();
        };
    }

    private void adjustBrightness(boolean closePwm, int progress) {
        // Does nothing unless a current fragment is set and attached. The first two branches call
        // the fragments stored by setLiveControlFragment, and the last two call the current
        // fragment.
        if (mBinding!=null && mCurrentDisplayFragment!=null && mCurrentDisplayFragment.isAdded()){
            if (mCurrentDisplayFragment instanceof X35LiveControlFragment){
                ((X35LiveControlFragment)mLiveControlFragment).closeOrSetPwmBrightness(closePwm,progress);
            }else if (mCurrentDisplayFragment instanceof X35LiveControl4LandFragment){
                ((X35LiveControl4LandFragment)mLiveControl4LandFragment).closeOrSetPwmBrightness(closePwm,progress);
            }else if (mCurrentDisplayFragment instanceof X35LensLinkageDeviceLiveControlFragment){
                ((X35LensLinkageDeviceLiveControlFragment)mCurrentDisplayFragment).closeOrSetPwmBrightness(closePwm,progress);
            }else if (mCurrentDisplayFragment instanceof X35LensLinkageDeviceLiveControl4LandFragment){
                ((X35LensLinkageDeviceLiveControl4LandFragment)mCurrentDisplayFragment).closeOrSetPwmBrightness(closePwm,progress);
            }
        }
    }

    public void setCurrentFragment(X35DisplayFragment fragment){
        mCurrentDisplayFragment=fragment;
    }

    public void setLiveControlFragment(X35DisplayFragment fragment,X35DisplayFragment landFragment){
        mLiveControlFragment=fragment;
        mLiveControl4LandFragment=landFragment;
    }

    /**
     * Moves the slider to the given lightness, then updates the stored portrait fragment; when the
     * light is off it also closes that fragment's brightness dialog.
     */
    public void setPwmLightness(boolean pwmLightOn,int lightness){
        if (mBinding!=null){
            mBinding.progressBar.setProgress(lightness);
        }
        if (mLiveControlFragment!=null && mLiveControlFragment.isAdded()){
            if (mLiveControlFragment instanceof X35LiveControlFragment){
                ((X35LiveControlFragment) mLiveControlFragment).updatePwmLightStatus(false);
                if (!pwmLightOn){
                    ((X35LiveControlFragment) mLiveControlFragment).dismissBrightnessDialog();
                }
            }else if (mLiveControlFragment instanceof X35LensLinkageDeviceLiveControlFragment){
                ((X35LensLinkageDeviceLiveControlFragment) mLiveControlFragment).updatePwmLightStatus(false);
                if (!pwmLightOn){
                    ((X35LensLinkageDeviceLiveControlFragment) mLiveControlFragment).dismissBrightnessDialog();
                }
            }
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Showing restarts the hide timer, so each show gets the full 5 s.
        if (mHideRunnable!=null){
            ThreadUtils.getMainThreadHandler().removeCallbacks(mHideRunnable);
            ThreadUtils.getMainThreadHandler().postDelayed(mHideRunnable,HIDE_DELAY_TIME);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removes any pending hide so no later runnable dismisses the popup after it is shown
        // again.
        if (mHideRunnable!=null){
            ThreadUtils.getMainThreadHandler().removeCallbacks(mHideRunnable);
        }
    }
}
