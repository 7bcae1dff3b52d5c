/*
 * Saves a group in one or two calls chosen by mSetupTag: in add mode start sets a random UUID
 * group id and calls addGroup, whose Result(true) callback chains into modify; otherwise start
 * calls modify directly. Result(false) marks the setup info changed and completes. Both calls
 * share mHttpTag, so stop cancels whichever one is pending.
 */
package com.dalvafen.device.task.http;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.GroupSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.IOException;
import java.util.UUID;

/**
 * Saves a device group: ADD_GP_TO_SERVER creates it under a new group id, then (like
 * MODIFY_GP_ON_SERVER for an existing group) stores its name and its channels' camera ids,
 * comma separated. Completes with the setup info, marked changed; a refusal is an error with the
 * server's answer, a network failure a timeout.
 * <p>
 * Arguments: access token, setup info.
 */
public class TaskSaveGroup2Server extends BaseTask {

    private String mAccessToken;
    private GroupSetupInfo mSetupInfo;
    private long mHttpTag;

    public TaskSaveGroup2Server(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mAccessToken = null;
        mSetupInfo = null;
        if (params != null && params.length > 1) {
            if (params[0] instanceof String) {
                mAccessToken = (String) params[0];
            }
            if (params[1] instanceof GroupSetupInfo) {
                mSetupInfo = (GroupSetupInfo) params[1];
            }
        }
        // Add mode needs no group id because start creates one; modify mode needs a non-null id,
        // though an empty string passes.
        return mSetupInfo != null && (mSetupTag == DeviceSetupTag.ADD_GP_TO_SERVER || mSetupInfo.getGroupId() != null);
    }

    @Override
    protected void onTaskStart() {
        if (mSetupTag == DeviceSetupTag.ADD_GP_TO_SERVER) {
            // Each start in add mode replaces any group id with a fresh one, so a restart creates
            // under a new id.
            mSetupInfo.setGroupId(UUID.randomUUID().toString());
            mHttpTag = OpenAPIManager.getInstance().getDeviceController().addGroup(mAccessToken, mSetupInfo.getGroupId(),
                    mSetupInfo.getGroupName(), mSetupInfo.getGroupName(), BaseInfo.class, new Result(true));
        } else {
            modify();
        }
    }

    private void modify() {
        // Camera ids ["a", "b"] are sent as "a,b"; a null list is sent as null, an empty list as
        // "".
        String list = mSetupInfo.getCameraIdList() == null ? null : TextUtils.join(",", mSetupInfo.getCameraIdList());
        // Reached from start or from the add callback; overwriting mHttpTag makes stop cancel this
        // call rather than the finished add.
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().modifyGroup(mAccessToken, null, mSetupInfo.getGroupId(),
                mSetupInfo.getGroupName(), list, BaseInfo.class, new Result(false));
    }

    private class Result implements JAResultListener<Integer, BaseInfo> {

        /**
         * True only for the addGroup callback, whose success moves on to modify instead of
         * completing.
         */
        private final boolean mAdding;

        Result(boolean adding) {
            mAdding = adding;
        }

        @Override
        public void onResultBack(Integer code, BaseInfo info, IOException e) {
            mHttpTag = 0;
            if (!mIsRunning) {
                return;
            }
            // Any positive code counts, with or without a body.
            if (code != null && code > 0) {
                if (mAdding) {
                    modify();
                } else {
                    // The changed mark is set only once the modify call succeeded.
                    mSetupInfo.setChanged(true);
                    requestComplete(mSetupInfo, true);
                }
            } else if (e != null || code == null || code == -1) {
                // An exception, a null code or -1 is a timeout; any other non-positive code is an
                // error.
                requestTimeout(e, true);
            } else {
                requestError(info != null ? info : code);
            }
        }
    }

    @Override
    protected void onTaskStop() {
        if (mHttpTag > 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
    }
}
