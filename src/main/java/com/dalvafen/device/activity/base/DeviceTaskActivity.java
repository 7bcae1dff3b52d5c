package com.dalvafen.device.activity.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.viewbinding.ViewBinding;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.bussiness.utils.DeviceTool;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.DeviceTaskManager;
import com.dalvafen.device.task.TaskErrorParam;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.IOException;

/**
 * Base of the screens that walk a {@link DeviceTaskManager} chain: the subclass gives each step
 * its arguments in getTaskParam and reacts to results through {@link OnTaskChangedListener};
 * onTaskFinish runs when the chain is done.
 */
public abstract class DeviceTaskActivity<VB extends ViewBinding> extends BaseActivity implements OnTaskChangedListener {

    protected VB mBinding;
    protected DeviceSetupInfo mSetupInfo;
    protected DeviceTaskManager mTaskManager;
    protected String mAccessToken;
    protected TimerHandler mTimerHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = bindView();
        setContentView(mBinding.getRoot());
        bindBack();
        init();
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        if (mTaskManager != null) {
            mTaskManager.clearTask();
        }
        super.onDestroy();
    }

    protected abstract VB bindView();

    protected void init() {
        mAccessToken = UserCache.getInstance().getAccessToken();
        DeviceSetupInfo.isLocalAPI = OpenAPIManager.getInstance().isLocalMode();
    }

    /**
     * Creates the chain of the given flow.
     */
    protected void initTask(DeviceSetupType type) {
        if (mTaskManager != null) {
            mTaskManager.clearTask();
        }
        mTaskManager = new DeviceTaskManager(this);
        mTaskManager.setType(type);
        mTaskManager.setCallback(this);
    }

    /**
     * Starts the next step, skipping those getTaskParam skips. onTaskFinish runs when none is
     * left.
     *
     * @return false when the chain is done
     */
    protected boolean doNextTask() {
        if (mTaskManager == null) {
            return false;
        }
        DeviceSetupTag tag;
        while ((tag = mTaskManager.nextTask()) != null) {
            TaskExecParam param = new TaskExecParam();
            getTaskParam(tag, param);
            fillDefaultTaskParam(tag, param);
            if (param.bbreak) {
                return false;
            }
            if (param.skip) {
                mTaskManager.skipTask();
                continue;
            }
            mTaskManager.doTask(param.delayTime, param.objects);
            return true;
        }
        onTaskFinish();
        return false;
    }

    /**
     * Fills the arguments of a step, or marks it skipped. Steps left without arguments get the
     * defaults of {@link #fillDefaultTaskParam}.
     */
    protected void getTaskParam(DeviceSetupTag tag, TaskExecParam param) {
        fillDefaultTaskParam(tag, param);
    }

    /**
     * The Wi-Fi is sent over Bluetooth only when pairing by Bluetooth, and to a wired-flow device
     * only while the phone is on its hotspot; every other step runs with the setup info.
     */
    protected final void fillDefaultTaskParam(DeviceSetupTag tag, TaskExecParam param) {
        if (param.objects != null || param.skip || param.bbreak) {
            return;
        }
        if (tag == DeviceSetupTag.SEND_WIFI_INFO_TO_DEVICE) {
            if (mSetupInfo != null && (mTaskManager.getType() == DeviceSetupType.WIRED
                    ? DeviceTool.isConnectOnIPC(this) : mSetupInfo.isUseBluePair())) {
                param.objects = new Object[]{mAccessToken, mSetupInfo};
            } else {
                param.skip = true;
            }
            return;
        }
        param.objects = new Object[]{mSetupInfo};
    }

    /**
     * The chain is done.
     */
    protected void onTaskFinish() {
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object object, boolean next) {
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object error) {
    }

    /**
     * A timeout the page leaves to this default is not handled: the step keeps running until the
     * page has waited long enough (the hotspot pages' searches end after twice their timeout).
     */
    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object object, long time) {
        return false;
    }

    /**
     * Works out the error code of a step's error object: a number as is, a server answer's
     * error, -1 for a network failure.
     */
    protected void genTaskErrorCode(Object error, TaskErrorParam errorParam) {
        if (error instanceof Integer) {
            errorParam.setCode((Integer) error);
        } else if (error instanceof BaseInfo) {
            errorParam.setCode(((BaseInfo) error).getError());
        } else if (error instanceof IOException) {
            errorParam.setCode(-1);
        }
    }

    /**
     * @return true when the error was handled (a message shown, or the chain continued)
     */
    protected boolean handleError(Object error) {
        if (error == null) {
            return false;
        }
        TaskErrorParam errorParam = new TaskErrorParam();
        genTaskErrorCode(error, errorParam);
        return handleError(errorParam.getCode(), error instanceof BaseInfo ? (BaseInfo) error : null);
    }

    protected boolean handleError(int errorCode, BaseInfo errorData) {
        switch (errorCode) {
            case -1:
                showToast(SrcStringManager.SRC_addDevice_network_failure);
                return true;
            default:
                if (errorData != null && errorData.getError_description() != null) {
                    showToast(errorData.getError_description());
                    return true;
                }
                return false;
        }
    }

    /**
     * A step timed out and nothing handled it: a server answer's own message, else the given one.
     */
    protected void handleDefaultTimeout(Object error, String message) {
        if (error instanceof BaseInfo && ((BaseInfo) error).getError_description() != null) {
            showToast(((BaseInfo) error).getError_description());
        } else {
            showToast(message);
        }
    }

    /**
     * @return the page's timer, created on first use
     */
    protected TimerHandler initTimerHandler() {
        if (mTimerHandler == null) {
            mTimerHandler = new TimerHandler();
        }
        return mTimerHandler;
    }

    protected void postTimerRunnable(Runnable runnable, int delay) {
        initTimerHandler().postDelayed(runnable, delay);
    }

    /** Starts (or resumes) the progress ticks. */
    protected void startTimer() {
        initTimerHandler().start();
    }

    /** Holds the progress ticks; posted runnables still run. */
    protected void pauseTimer() {
        if (mTimerHandler != null) {
            mTimerHandler.pause();
        }
    }

    /** Stops the progress ticks and drops every posted runnable. */
    protected void stopTimer() {
        if (mTimerHandler != null) {
            mTimerHandler.pause();
            mTimerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The progress timer moved to progress (-1: start over).
     *
     * @return -1 when the page took the value, otherwise the progress the page shows, which the
     * timer continues from
     */
    protected int handleProgressChanged(int progress) {
        return -1;
    }

    /**
     * Runs the page's timed work: posted runnables and a progress that goes up by one every base
     * time until the timeout percentage.
     */
    protected class TimerHandler extends Handler {
        private int mBaseTimeRoot = 1000;
        private int mTimeout = 100;
        private int mProgress;
        private boolean mRunning;

        private final Runnable mTick = new Runnable() {
            @Override
            public void run() {
                if (!mRunning || mProgress >= mTimeout) {
                    return;
                }
                mProgress++;
                int shown = handleProgressChanged(mProgress);
                if (shown >= 0) {
                    mProgress = shown;
                }
                postDelayed(this, mBaseTimeRoot);
            }
        };

        TimerHandler() {
            super(Looper.getMainLooper());
        }

        /** @param baseTimeRoot milliseconds per progress step */
        public void setBaseTimeRoot(int baseTimeRoot) {
            mBaseTimeRoot = Math.max(1, baseTimeRoot);
        }

        /** @param timeout the highest progress the timer itself reaches */
        public void setTimeout(int timeout) {
            mTimeout = timeout;
        }

        void start() {
            if (mRunning) {
                return;
            }
            mRunning = true;
            removeCallbacks(mTick);
            postDelayed(mTick, mBaseTimeRoot);
        }

        void pause() {
            mRunning = false;
            removeCallbacks(mTick);
        }
    }
}
