/*
 * Renames base-station channels one at a time through the cloud API. setArguments resolves the
 * device and takes a snapshot of its current channel names. modifyChannelName consumes an
 * index-to-name map one entry per step, skipping out-of-range, unpaired or unchanged entries,
 * sending a rename for the rest and moving on only after a success. The view gets modifyNameFinish
 * when the map is empty, or modifyNameFailed with the index on the first failure, which drops the
 * remaining entries.
 */
package com.dalvafen.device.mvp.presenter;

import android.os.Bundle;
import android.os.Handler;

import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.device.mvp.contact.X35BaseStationChannelNameContact;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.mvpbase.BasePresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class X35BaseStationChannelNamePresenter extends BasePresenter<X35BaseStationChannelNameContact.IView>
        implements X35BaseStationChannelNameContact.Presenter {

    /**
     * Set when a batch starts and cleared on finish or failure; while it is set, new batches are
     * ignored with no callback to the view.
     */
    private final AtomicBoolean mModifying = new AtomicBoolean(false);
    private Handler mHandler;
    private Map<Integer, String> mChannelNames;
    /**
     * Holds the names as of setArguments and is updated after each successful rename; an entry
     * whose new name equals this value is skipped without a request.
     */
    private Map<Integer, String> mLastChannelNames;
    private DeviceWrapper mWrapper;
    private Options mOptions;

    @Override
    protected void init() {
        mHandler = new Handler();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mChannelNames != null) {
            mChannelNames.clear();
            mChannelNames = null;
        }
        if (mLastChannelNames != null) {
            mLastChannelNames.clear();
            mLastChannelNames = null;
        }
    }

    @Override
    public void setArguments(Bundle args) {
        String uid = args.getString("uid_key");
        mWrapper = DeviceListManager.getDefault().findDevice(uid);
        if (mWrapper != null) {
            mOptions = mWrapper.getDevice().getOptions();

            // The map is reused and cleared, so calling setArguments again rebuilds the snapshot
            // for the current channel count.
            if (mLastChannelNames == null) {
                mLastChannelNames = new HashMap<>();
            } else {
                mLastChannelNames.clear();
            }
            for (int i = 0; i < mWrapper.getChannelCount(); i++) {
                mLastChannelNames.put(i, mWrapper.getCameraInfo(i).getName());
            }
        }
    }

    @Override
    public boolean[] getChannelMatchStatus() {
        int channelCount = 0;
        if (mWrapper != null) {
            channelCount = mWrapper.getChannelCount();
        }
        boolean[] status = new boolean[channelCount];
        if (mWrapper != null) {
            for (int i = 0; i < status.length; i++) {
                // Gateways count a channel as paired when its status is non-null and non-zero;
                // other devices when isChannelEnabled is true. For example status 0 or null gives
                // false, and status 2 gives true.
                if (mWrapper.isGateway()) {
                    Integer channelStatus = mOptions.getChannelStatus(i);
                    status[i] = !(channelStatus == null || channelStatus == 0);
                } else {
                    Boolean channelStatus = mOptions.isChannelEnabled(i);
                    status[i] = !(channelStatus == null || !channelStatus);
                }
            }
        }
        return status;
    }

    @Override
    public void modifyChannelName(Map<Integer, String> names) {
        // An empty map or unknown device reports finish at once, even if an earlier batch is still
        // running.
        if (names.isEmpty() || mWrapper == null) {
            getView().modifyNameFinish();
            return;
        }

        if (mModifying.get()) {
            return;
        }

        // The caller's map is kept by reference and emptied as entries are processed.
        mChannelNames = names;
        mModifying.set(true);
        modifyChannelName();
    }

    @Override
    public String getChannelMatchId(int channel) {
        if (mOptions != null) {
            return mOptions.getChannelSerialNum(channel);
        }
        return null;
    }

    @Override
    public Bundle getExtraBundle() {
        Bundle args = new Bundle();
        if (mWrapper != null) {
            args.putString("uid_key", mWrapper.getUID());
        }
        return args;
    }

    private void modifyChannelName() {
        if (getView() == null) {
            return;
        }
        if (mChannelNames == null || mChannelNames.isEmpty()) {
            if (getView() != null) {
                getView().modifyNameFinish();
            }
            mModifying.set(false);
            return;
        }
        // One entry is taken and removed before any check, so each skip path can recurse straight
        // to the next entry, and the map finally empties into the finish branch.
        Iterator<Integer> keys = mChannelNames.keySet().iterator();
        if (keys.hasNext()) {
            final int index = keys.next();
            final String name = mChannelNames.remove(index);
            if (index < 0 || index >= mWrapper.getChannelCount()) {
                modifyChannelName();
                return;
            }
            boolean statusOK;
            if (mWrapper.isGateway()) {
                Integer channelStatus = mOptions.getChannelStatus(index);
                statusOK = !(channelStatus == null || channelStatus == 0);
            } else {
                Boolean channelStatus = mOptions.isChannelEnabled(index);
                statusOK = !(channelStatus == null || !channelStatus);
            }
            if (!statusOK) {
                modifyChannelName();
                return;
            }
            // Without a snapshot the cached camera name is the baseline; for example, renaming
            // channel 1 to its current name sends nothing and moves on.
            String lastName = mLastChannelNames != null ? mLastChannelNames.get(index) : null;
            if (lastName == null) {
                lastName = mWrapper.getCameraInfo(index).getName();
            }
            if (lastName.equals(name)) {
                modifyChannelName();
                return;
            }

            OpenAPIManager.getInstance().getDeviceController()
                    .modifyCamera(UserCache.getInstance().getAccessToken(),
                    (int) mWrapper.getCameraInfo(index).getCamera_id(),
                    name,
                    mWrapper.getCameraInfo(index).getRemark(),
                    BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                        @Override
                        public void onResultBack(Integer state, BaseInfo result, IOException e) {
                            if (getView() == null) {
                                return;
                            }
                            if (mHandler == null) {
                                return;
                            }
                            mHandler.post(() -> {
                                if (getView() == null) {
                                    return;
                                }
                                // On failure the view gets the failing index, the remaining names
                                // are discarded and the lock is released. On success the snapshot
                                // is updated and the next entry is processed on the handler's
                                // thread.
                                if (state != 1) {
                                    getView().modifyNameFailed(index);
                                    mChannelNames.clear();
                                    mModifying.set(false);
                                } else {
                                    if (mLastChannelNames != null) {
                                        mLastChannelNames.put(index, name);
                                    }
                                    modifyChannelName();
                                }
                            });
                        }
                    });
        } else {
            modifyChannelName();
        }
    }
}
