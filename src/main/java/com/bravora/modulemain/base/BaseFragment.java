/*
 * Adds three things to a base fragment for its subclasses: a loading dialog created on first use,
 * a replaceable image toast, and a stored focus flag. The context saved in onAttach is used to
 * build the dialog, and onDetach dismisses and drops the dialog, so the next attach builds a new
 * one from the new context. Each show call checks whether the current thread is named "main". From
 * any other thread the work is posted through the hosting activity, and it is skipped without
 * notice when no activity is attached.
 */
package com.bravora.modulemain.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bravora.commonutils.base.CommonFragment;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.LoadingDialog;

public class BaseFragment extends CommonFragment {

    /**
     * Created on the first showLoading and kept until onDetach, so repeated calls reuse one
     * dialog.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Declared as Toast, but only AlertToast instances are ever assigned to it, which is what lets
     * the casts in getImageToast succeed.
     */
    private Toast mToast;
    /**
     * Written only by setFocus and read back by hasFocus.
     */
    private boolean mHasFocus;
    protected Context mContext;

    protected View mRootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Must be set before any loading dialog is built; a showLoading call before attach would
        // pass a null context to the dialog.
        mContext = context;
    }


    public void setFocus(boolean hasFocus) {
        this.mHasFocus  = hasFocus;
        // The flag is stored first, so an override of onFocusChanged already sees the new value
        // through hasFocus.
        onFocusChanged(hasFocus);
    }

    protected void onFocusChanged(boolean hasFocus) {
    }

    protected final void showLoading() {
        // Defaults to cancelable true, so both a back press and an outside touch close the dialog.
        showLoading(true);
    }

    protected final void showLoading(String text) {
        showLoading(true, text);
    }

    protected final void showLoading(boolean cancelable) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.setCanceledOnTouchOutside(cancelable);
        mLoadingDialog.setCancelable(cancelable);
        // Threads are told apart by name only; a caller on a worker thread takes the runOnUiThread
        // path below.
        if (Thread.currentThread().getName().equals("main")) {
            mLoadingDialog.show();
        } else {
            // With no host activity, nothing is posted and the dialog stays hidden.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable because the fragment may detach between
                    // posting and running.
                    if (getActivity() == null) {
                        return;
                    }
                    mLoadingDialog.show();
                }
            });
        }
    }

    protected final void showLoading(boolean cancelable, final String str) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.setCanceledOnTouchOutside(cancelable);
        mLoadingDialog.setCancelable(cancelable);
        if (Thread.currentThread().getName().equals("main")) {
            mLoadingDialog.show();
            // The text is set after show, and the posted path keeps the same order.
            mLoadingDialog.setLoadText(str);
        } else {
            if (getActivity() == null) {
                return;
            }
            final String text = str;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    mLoadingDialog.show();
                    mLoadingDialog.setLoadText(text);
                }
            });

        }
    }

    protected final void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Calls defaultLayout on the dismissed dialog; nothing happens if no dialog was ever
            // created.
            mLoadingDialog.defaultLayout();
        }
    }

    @Override
    public void onDetach() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Nulling the field makes the next showLoading build a fresh dialog from the context
            // of the next attach.
            mLoadingDialog = null;
        }
        super.onDetach();
    }

    protected void showImageToast(final int imgId, final int textId) {
        // The toast is skipped entirely while the activity is absent, finishing or destroyed.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            if (Thread.currentThread().getName().equals("main")) {
                AlertToast toast = getImageToast(imgId);
                toast.setImageText(textId);
                toast.show();
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        AlertToast toast = getImageToast(imgId);
                        toast.setImageText(textId);
                        toast.show();
                    }
                });
            }
        }
    }


    /**
     * Cancels any earlier toast and replaces it with a new AlertToast for the current activity, so
     * this fragment shows at most one image toast at a time. The new toast gets the image and a
     * short duration before it is returned.
     */
    private AlertToast getImageToast(int imgId) {
        if (mToast != null){
            mToast.cancel();
            if (mToast instanceof Toast) {
                mToast = new AlertToast(getActivity());
            }
        }else{
            mToast = new AlertToast(getActivity());
        }
        ((AlertToast)mToast).setImageResource(imgId);
        mToast.setDuration(Toast.LENGTH_SHORT);
        return (AlertToast) mToast;
    }

    protected boolean hasFocus () {
        return this.mHasFocus;
    }

    /**
     * Hook that subclasses can override; the base returns false.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onNewIntent(Intent intent) {

    }
}
