/*
 * Shows a popup below an anchor view with the light's brightness number while the light is on, and
 * removes it when the light is off. On the first "on" call, setPwmLightBrightness inflates the
 * binding and popup, writes the number, then calls show. An "off" call dismisses and drops the
 * popup, so the next "on" builds a fresh one. Until a popup is built, show and
 * setPwmLightBrightnessOnly do nothing.
 */
package com.bravora.modulemain.helper.display;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bravora.modulemain.databinding.MainPopWhiteLightBrightnessBinding;

public class PwmLightBrightnessHelper {

    private View.OnClickListener mListener;
    private MainPopWhiteLightBrightnessBinding mBinding;

    private PopupWindow mBrightnessPop;

    private View mAnchorView;
    /**
     * Chooses which drop-down offset show uses.
     */
    private boolean isFullscreen;

    public PwmLightBrightnessHelper(View anchorView , boolean isFullscreen , View.OnClickListener listener){
        mAnchorView = anchorView;
        this.isFullscreen = isFullscreen;
        mListener = listener;
    }


    /**
     * 设置pop显示的view,更换前提前调用dismiss
     */
    public void setAnchorView(View anchorView){
        this.mAnchorView = anchorView;
    }

    public void setPwmLightBrightness(boolean lightOn, int brightness) {
        if(lightOn) {
            if (mBrightnessPop == null) {
                // mAnchorView must be set before this, since its context inflates the layout.
                mBinding = MainPopWhiteLightBrightnessBinding.inflate(LayoutInflater.from(mAnchorView.getContext()));
                mBinding.getRoot().setOnClickListener(mListener);
                mBrightnessPop = new PopupWindow(mBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mBrightnessPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            }
            // For example, brightness 75 is shown as the text "75".
            mBinding.tvBrightness.setText("" + (brightness));
            show();
        } else {
            dismiss(true);
        }
    }

    //刷新亮度
    public void setPwmLightBrightnessOnly(int brightness){
        if(mBinding!=null){
            mBinding.tvBrightness.setText("" + (brightness));
        }
    }

    public void show(){
        if(mBrightnessPop==null){
            return;
        }
        // The text is already updated by now, so repeated brightness changes refresh the number
        // without showing the popup again.
        if(mBrightnessPop.isShowing()){
            return;
        }
        if(isFullscreen) {
            // Offsets are in pixels from the anchor's bottom-left corner: 100 right and 60 up.
            mBrightnessPop.showAsDropDown(mAnchorView,100,-60);
        }else{
            mBrightnessPop.showAsDropDown(mAnchorView,40,-70);
        }
    }

    public void dismiss(boolean isSetNull){
        if(mBrightnessPop!=null) {
            mBrightnessPop.dismiss();
            // With false the popup is only hidden, and show can reuse it later.
            if(isSetNull){
                mBrightnessPop = null;
            }
        }
    }

}
