/*
 * Wraps a PopupWindow built from a caller-given layout that must hold views with the ids camera,
 * photo and cancle. init must run before show, since show, isShowing and dissmiss all do nothing,
 * or report false, while the window is null. Taps on the three views go through one shared click
 * listener to whichever onPopItemClickLinner is set at the time of the tap.
 */
package com.bradelor.moduleperson.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bradelor.moduleperson.R;

/**
 * Bottom pop-up that offers camera, photo album or cancel. A tap on any of them is passed to the
 * listener with the tapped view.
 */
public class CameraSelectPopupWindow {

    private final Activity mActivity;
    private PopupWindow mPopupWindow;
    private onPopItemClickLinner mListener;

    public CameraSelectPopupWindow(Activity activity) {
        mActivity = activity;
    }

    /**
     * Builds the pop-up from a layout that holds the views camera, photo and cancle.
     */
    public void init(int layoutId) {
        View view = LayoutInflater.from(mActivity).inflate(layoutId, null);
        // mListener is read at click time, so the listener may be set before or after init. With
        // none set, taps are ignored and the window stays open.
        View.OnClickListener listener = v -> {
            if (mListener != null) {
                mListener.onPopItemClick(v);
            }
        };
        // findViewById returns null if the layout lacks one of these ids, and this call would then
        // throw.
        view.findViewById(R.id.camera).setOnClickListener(listener);
        view.findViewById(R.id.photo).setOnClickListener(listener);
        view.findViewById(R.id.cancle).setOnClickListener(listener);
        // The focusable flag true lets the window take key events such as back, which dismisses it
        // by default.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(false);
    }

    public void setOnPopItemClickLinner(onPopItemClickLinner listener) {
        mListener = listener;
    }

    public void show(View parent) {
        // The isShowing guard makes repeated calls harmless; the window is anchored to the bottom
        // of the parent's window with no offset.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dissmiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public interface onPopItemClickLinner {
        void onPopItemClick(View view);
    }
}
