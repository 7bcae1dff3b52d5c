/*
 * Base activity for this module that adds shared screen behaviour on top of CommonActivity: title
 * bar wiring, optional ODM restyling of the title and status bar, a loading dialog, a loading
 * animation and image toasts. mHttpTag links one pending HTTP call to the screen. Dismissing
 * either loading view, or destroying the activity, cancels that call through JAHttpManager and
 * resets the tag to 0. The loading and toast methods may be called from any thread; when the
 * caller's thread is not named "main", the UI work is posted with runOnUiThread.
 */
package com.bradelor.moduleperson.base;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.TextUtilsCompat;

import com.dalvafen.http.http.JAHttpManager;
import com.bravora.commonutils.R;
import com.bravora.commonutils.base.CommonActivity;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.dialog.LoadingAnimation;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.nordatra.base.utils.phone.StatusBarCompatUtil;

import java.util.Locale;

public class BaseActivity extends CommonActivity {

    private LoadingDialog mLoadingDialog;
    private Toast mToast;
    /**
     * Tag of the in-flight request that subclasses set; 0 means there is nothing to cancel.
     */
    protected long mHttpTag;
    private LoadingAnimation mLoadingAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void setStatusBar() {
        StatusBarCompatUtil.setStatusBarColor(this, getStatusBarColor());
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending call and closes any open loading view before super.onDestroy, so no
        // dialog stays attached to a destroyed activity.
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if(null != mLoadingAnimation && mLoadingAnimation.isShowing()){
            mLoadingAnimation.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Requires a layout containing common_title_back_fl; without it findViewById returns null and
     * setting the listener throws a NullPointerException.
     */
    public void bindBack() {
        View v = findViewById(R.id.common_title_back_fl);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if(TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL){
            v.setRotation(180F);
        }
    }

    public void setThemeTitle(int resID) {
        ((TextView) findViewById(R.id.common_title_tv)).setText(getResources().getString(resID));
    }

    public void setThemeTitle(String title) {
        ((TextView) findViewById(R.id.common_title_tv)).setText(title);
    }

    @Override
    public void setODMColor(View titleBar) {
        super.setODMColor(titleBar);
        // Base styling from CommonActivity always applies; the white title bar, dark text, back
        // arrow and bottom line follow only when ODM_STYLE is set.
        if(!ListConstants.ODM_STYLE) return;
        TextView mTitleTv = titleBar.findViewById(com.bradelor.moduleperson.R.id.common_title_tv);
        ImageView mBackIv = titleBar.findViewById(com.bradelor.moduleperson.R.id.common_title_back_iv);
        ImageView mRightIv = titleBar.findViewById(com.bradelor.moduleperson.R.id.common_title_right_iv);
        TextView mRightTv = titleBar.findViewById(com.bradelor.moduleperson.R.id.common_title_right_tv);
        mTitleTv.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_titlebar_txcolor));
        mRightTv.setTextColor(getResources().getColor(com.bradelor.moduleperson.R.color.src_titlebar_txcolor));
        mBackIv.setImageResource(com.bradelor.moduleperson.R.mipmap.arrow_left);

        findViewById(com.bradelor.moduleperson.R.id.common_title_bottom_line).setVisibility(View.VISIBLE);
        titleBar.setBackgroundColor(Color.WHITE);
        // The status bar is restyled only when StatusBarUtils reports it enabled; the title bar
        // changes above still apply either way.
        if(!StatusBarUtils.isStatusBarEnable(this)){
            return;
        }
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }

    /**
     * An empty message leaves the dialog's existing text, because setDescText ignores empty
     * strings.
     */
    protected void showLoading() {
        handleLoading("");
    }

    protected void showLoading(String msg) {
        handleLoading(msg);
    }

    /**
     * The main thread is recognised by its thread name "main". The dialog is created once and
     * reused. Every dismiss runs the listener that cancels the tagged HTTP call.
     */
    private void handleLoading(final String msg) {
        if (null == mLoadingDialog) {
            if (Thread.currentThread().getName().equals("main")) {
                mLoadingDialog = new LoadingDialog(this);
                mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (mHttpTag != 0) {
                            JAHttpManager.getInstance().removeCall(mHttpTag);
                            mHttpTag = 0;
                        }
                    }
                });
            } else {
                // Off the main thread, creation is posted, so the posted task also shows the
                // dialog itself; the check below on this thread cannot rely on the field already
                // being set.
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog = new LoadingDialog(BaseActivity.this);
                        mLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (mHttpTag != 0) {
                                    JAHttpManager.getInstance().removeCall(mHttpTag);
                                    mHttpTag = 0;
                                }
                            }
                        });
                        mLoadingDialog.show();
                        setDescText(msg);
                    }
                });
            }
        }
        // Shows only a dialog that exists, is not already visible, and belongs to an activity that
        // is not finishing, so repeated calls do not show it twice.
        if (null != mLoadingDialog && !mLoadingDialog.isShowing() && !isFinishing()) {
            if (Thread.currentThread().getName().equals("main")) {
                mLoadingDialog.show();
                setDescText(msg);
            } else {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.show();
                        setDescText(msg);
                    }
                });
            }
        }
    }

    /**
     * Null or empty text keeps whatever text the dialog had before.
     */
    private void setDescText(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            mLoadingDialog.setLoadText(msg);
        }
    }

    /**
     * Dismissing fires the dialog's dismiss listener, which cancels any call tagged in mHttpTag.
     * defaultLayout is then called on the dialog before its next use.
     */
    protected void dismissLoading() {
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            if (Thread.currentThread().getName().equals("main")) {
                mLoadingDialog.dismiss();
                mLoadingDialog.defaultLayout();
            } else {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.dismiss();
                        mLoadingDialog.defaultLayout();
                    }
                });
            }
        }
    }


    /**
     * 显示loading动画
     */
    protected void showLoadingAnimation(){
        // The animation is created on the calling thread on first use and then reused; its dismiss
        // listener cancels the tagged HTTP call, as the dialog's does.
        if (null == mLoadingAnimation) {
            mLoadingAnimation = new LoadingAnimation(this);
            mLoadingAnimation.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mHttpTag != 0) {
                        JAHttpManager.getInstance().removeCall(mHttpTag);
                        mHttpTag = 0;
                    }
                }
            });
        }

        // Show is always posted with runOnUiThread, which runs at once when already on the UI
        // thread.
        if (!mLoadingAnimation.isShowing() && !isFinishing()) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingAnimation.show();
                }
            });
        }
    }

    /**
     * 关闭loading动画
     */
    protected void dismissLoadingAnimation(){
        // Dismissal is posted to the UI thread and, through the dismiss listener, also cancels any
        // tagged HTTP call.
        if(null != mLoadingAnimation && mLoadingAnimation.isShowing()){
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingAnimation.dismiss();
                }
            });
        }
    }

    /**
     * 显示提示弹框
     *
     * @param imgId  图标
     * @param textId 文案
     */
    protected void showImageToast(final int imgId, final int textId) {
        // Nothing is shown for an activity that is finishing or already destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (Thread.currentThread().getName().equals("main")) {
            AlertToast toast = getImageToast(imgId);
            toast.setImageText(textId);
            toast.show();
        } else {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertToast toast = getImageToast(imgId);
                    toast.setImageText(textId);
                    toast.show();
                }
            });
        }
    }

    /**
     * Cancels any toast still on screen and builds a fresh AlertToast, so a new call replaces the
     * previous message instead of waiting behind it.
     */
    private AlertToast getImageToast(int imgId) {
        if (null != mToast) {
            mToast.cancel();
            if (mToast instanceof Toast) {
                mToast = new AlertToast(this);
            }
        } else {
            mToast = new AlertToast(this);
        }
        // The cast holds because every branch above leaves an AlertToast in mToast.
        AlertToast toast = (AlertToast) mToast;
        toast.setImageResource(imgId);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }
}
