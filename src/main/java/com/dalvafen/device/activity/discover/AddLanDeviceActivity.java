package com.dalvafen.device.activity.discover;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dalvafen.device.adapter.DeviceScanLanRecyclerAdapter;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.LanDeviceInfo;
import com.dalvafen.device.task.wifi.TaskScanLanDevice;

/**
 * Base of the screens that list the devices a LAN search finds: the search (a SEARCH_DEVICE_2
 * step) puts every device that answers into mAdapter.
 */
public abstract class AddLanDeviceActivity<VB extends ViewBinding> extends AddCommonDeviceActivity<VB>
        implements DeviceScanLanRecyclerAdapter.OnDeviceItemChangedListener {

    /** How long one search round waits for answers, in milliseconds. */
    private static final int SEARCH_TIMEOUT = 5 * 1000;

    protected DeviceScanLanRecyclerAdapter mAdapter;
    private TaskScanLanDevice mScanTask;

    @Override
    protected void onResume() {
        super.onResume();
        if (onResumeRefresh()) {
            doTask();
        }
    }

    @Override
    protected void onDestroy() {
        if (mScanTask != null) {
            mScanTask.release();
            mScanTask = null;
        }
        super.onDestroy();
    }

    /**
     * @return true to search again every time the screen comes back
     */
    protected boolean onResumeRefresh() {
        return true;
    }

    /**
     * Starts the search, with its animation.
     */
    protected void doTask() {
        initAnim();
        execTask();
    }

    protected void initAnim() {
    }

    /**
     * Runs the search step; answers come back through onTaskChanged.
     */
    protected void execTask() {
        if (mScanTask == null) {
            mScanTask = new TaskScanLanDevice(this, DeviceSetupTag.SEARCH_DEVICE_2, SEARCH_TIMEOUT);
            mScanTask.setCallback(new OnTaskChangedListener() {
                @Override
                public void onTaskChanged(DeviceSetupTag tag, Object object, boolean next) {
                    AddLanDeviceActivity.this.onTaskChanged(tag, object, next);
                }

                @Override
                public void onTaskError(DeviceSetupTag tag, Object error) {
                    AddLanDeviceActivity.this.onTaskError(tag, error);
                }

                @Override
                public boolean onTaskTimeout(DeviceSetupTag tag, Object object, long time) {
                    // the search keeps going until stopTask
                    return false;
                }
            });
        }
        if (!mScanTask.isRunning()) {
            mScanTask.exec(0, null, true, false, false, false);
        }
    }

    protected void stopTask() {
        if (mScanTask != null) {
            mScanTask.requestStop();
        }
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object object, boolean next) {
        if (tag == DeviceSetupTag.SEARCH_DEVICE_2) {
            LanDeviceInfo info = convertToLanDeviceInfo(object);
            if (info != null) {
                onSearchLanDevice(info, true);
            }
            return;
        }
        super.onTaskChanged(tag, object, next);
    }

    /**
     * A device answered the search.
     *
     * @param doAdd put it into the list
     */
    protected void onSearchLanDevice(LanDeviceInfo deviceInfo, boolean doAdd) {
        if (doAdd && mAdapter != null) {
            mAdapter.addDevice(deviceInfo);
        }
    }

    @Override
    public void onDeviceItemClicked(View view, String serialId, Object holder, boolean isDeviceNotAdded) {
    }

    @Override
    public void onAdapterNotify() {
    }
}
