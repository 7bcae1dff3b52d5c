/*
 * Base screen for the final step of deleting an account, shared by the screens that request the
 * deletion. Each subclass supplies its view binding and calls showConfirmDialog; confirming runs
 * onDialogConfirmClick, which by default sends the deletion request straight away, while
 * subclasses may verify the user first and then call deleteAndClearAccount. The server reply goes
 * to onCancellationResult, which either logs the user out or shows the mapped error. A shared
 * CancellationLogCollector, when one exists, records steps and messages along the way and is
 * uploaded on success or when the screen is destroyed.
 */
package com.bradelor.moduleperson.business.cancellation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.activity.setting.SettingActivity;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.business.cancellation.dialog.CancellationConfirmDialog;
import com.bradelor.moduleperson.log.CancellationLogCollector;
import com.bradelor.moduleperson.log.CancellationLogger;
import com.bradelor.moduleperson.pojo.CancellationResultInfo;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.weight.JAToast2;

import java.io.IOException;
import java.util.Locale;

/**
 * @description 注销确认 Activity 抽像类
 * <p>
 */
public abstract class BaseCancellationConfirmActivity<VB extends ViewBinding> extends BaseActivity {

    /**
     * Set in onCreate before anything else, so subclasses can use it once super.onCreate returns.
     */
    protected VB mBinding;
    protected UserCache mUserCache;
    /**
     * Recorded by onCancellationResult so that a later back press also logs out instead of just
     * closing the screen.
     */
    protected boolean isCancellationSuccess = false;
    private CommonTipDialog mConfirmDialog;
    /**
     * Null unless a collector is restored from memory or a subclass creates one, so every use
     * below checks for null.
     */
    protected CancellationLogCollector collector;
    private View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView, which needs its root view.
        mBinding = bindView();
        setContentView(mBinding.getRoot());
        setStatusBar();
        getWindow().setNavigationBarColor(getResources().getColor(R.color.src_c56));
        mView = findViewById(R.id.common_title_back_iv);

        if (null != mView) {
            Locale locale = Locale.getDefault();
            // In right-to-left locales the back arrow is turned 180 degrees so that it points the
            // other way.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(locale) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                mView.setRotation(180f);
            }
            mView.setOnClickListener(this::onClickBack);
        }

        // Continues a log already started on an earlier screen; Step(1) is recorded only when one
        // is found.
        collector = CancellationLogger.restoreFromMemory();
        if (null != collector) {
            collector.Step(1);
        }
        mUserCache = UserCache.getInstance();
    }

    protected abstract VB bindView();

    void onClickBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When the deletion succeeded, the user is sent on to the login screen rather than just
        // returning to the screen below.
        super.onBackPressed();
        if (isCancellationSuccess) {
            // 注销成功后需要跳转至登录界面
            logout();
        } else {
            finish();
        }
    }

    protected void showConfirmDialog() {
        // The dialog is built once and reused; confirming it calls onDialogConfirmClick, which
        // subclasses may override.
        if (null == mConfirmDialog) {
            mConfirmDialog = new CancellationConfirmDialog(this, v -> {
                onDialogConfirmClick();
            });
            mConfirmDialog.show();
        }

        // Re-shows the same dialog on later calls if it was dismissed, without building a new one.
        if (!mConfirmDialog.isShowing()) {
            mConfirmDialog.show();
        }
    }

    protected void onDialogConfirmClick() {
        showLoading();
        deleteAndClearAccount();
    }

    /**
     * Shared with subclasses, which call it once the user is verified; the loading indicator shown
     * beforehand is only dismissed inside this callback.
     */
    protected void deleteAndClearAccount() {
        mHttpTag = OpenAPIManager.getInstance().getUserController().deleteAndClearAccount(UserCache.getInstance().getAccessToken(), CancellationResultInfo.class,
                new JAResultListener<Integer, CancellationResultInfo>() {
                    @Override
                    public void onResultBack(Integer integer, CancellationResultInfo cancellationResultInfo, IOException e) {
                        mHttpTag = 0;
                        // UI work is moved to the main thread because this callback does not run
                        // through runOnUiThread by itself.
                        runOnUiThread(() -> {
                            dismissLoading();
                            boolean success = false;
                            if (null != cancellationResultInfo) {
                                // Success needs a reply whose ack is exactly "200"; for example an
                                // ack of "500" logs "500", records Step(2) and reports failure.
                                if ("200".equals(cancellationResultInfo.getAck())) {
                                    success = true;
                                } else if (null != collector) {
                                    collector.Msg(cancellationResultInfo.getAck());
                                }
                            }
                            if (null != collector) {
                                collector.Step(success ? 3 : 2);
                            }
                            // With no reply at all, the error code -1 is passed on for mapping to
                            // a message.
                            onCancellationResult(success, null != cancellationResultInfo ? cancellationResultInfo.getError() : -1);
                        });
                    }
                });
    }

    protected void onCancellationResult(boolean success, int error) {
        this.isCancellationSuccess = success;
        // On success the log is uploaded before logout, because logout finishes every activity.
        if (success) {
            // 注销成功
            if (null != collector) {
                collector.upload();
            }
            logout();
        } else {
            String tip = ServerErrorCodeToString.getBackString(this, error);
            JAToast2.makeText(this, tip, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The push unbinding has to come first, since it uses the access token that is cleared a few
     * lines below.
     */
    private void logout() {
        UserCache.getInstance().setJmPopAdEnabled(true);
        unBindPush(mUserCache.getAccessToken());
        // Login type 3 also signs out through the client from SettingActivity.getLineApiClient, on
        // a background thread.
        if (mUserCache.getLoginType() == 3) {
            ThreadUtils.runOnCacheThread(() -> SettingActivity.getLineApiClient(this).logout());
        }

        mUserCache.setUserName("");
        mUserCache.setExpireIn(0);
        mUserCache.setAccessToken("");
        mUserCache.setUserPassword("");
        mUserCache.setBindMobile(null);
        mUserCache.setBindMail(null);
        mUserCache.setWeChatToken("");
        mUserCache.setWeChatBindState(-1);
        mUserCache.setLineBindState(false);
        mUserCache.setAppStatement(1);

        HabitCache.setDeviceListCache("");
        HabitCache.setSingleDevice(false);
        HabitCache.setNotRemindPromo(false);
        OpenAPIManager.getInstance().enableLocalAPI(false);

        // All open activities are closed before routing, so the login screen, flagged with
        // is_cancellation true, is the only screen left.
        ApplicationHelper.getInstance().finishAllActivity();

        RouterUtil.build("/ModuleLogin/MainLoginActivity").addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withBoolean("is_cancellation", true)
                .navigation(this);
    }

    private void unBindPush(String token) {
        ApplicationHelper.PushServiceListener listener = ApplicationHelper.getPushServiceListener();
        if (null != listener) {
            listener.unBindPush(token);
        }
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.src_c56);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed so it does not outlive its activity window.
        if (null != mConfirmDialog && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
        // A log not yet uploaded is still sent when the screen closes, so a flow that was left
        // unfinished is reported too.
        if (null != collector && !collector.isUploaded()) {
            collector.upload();
        }
    }
}
