/*
 * Sends one delete request for the record id with the cached access token and maps the answer to
 * completion, timeout or error. The call tag in mHttpTag lets onTaskStop cancel the request while
 * it is pending.
 */
package com.dalvafen.device.task.http;

import android.content.Context;

import com.bravora.commonutils.cache.UserCache;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;

import java.io.IOException;

/**
 * Drops a temporary device, by its record id, once it has been added to the account. Completes
 * with the record id; a refusal is an error with the server's answer, no answer a timeout.
 * <p>
 * Arguments: record id: long.
 */
public class TaskDeleteTempDevice extends BaseTask {

    private long mRecordId;
    private long mHttpTag;

    public TaskDeleteTempDevice(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        // A missing or non-Long argument becomes 0, which fails init; an Integer id is rejected
        // too, since only a boxed Long passes instanceof.
        mRecordId = params != null && params.length > 0 && params[0] instanceof Long ? (Long) params[0] : 0;
        return mRecordId != 0;
    }

    @Override
    protected void onTaskStart() {
        // The access token is read from UserCache when the request is sent, not taken as an
        // argument.
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().deleteDevice(UserCache.getInstance().getAccessToken(),
                mRecordId, false, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo info, IOException e) {
                        // Cleared first so onTaskStop does not try to cancel a call that has
                        // already answered.
                        mHttpTag = 0;
                        if (!mIsRunning) {
                            return;
                        }
                        // Positive code: completes with the record id. Null code, -1 or an
                        // IOException: a timeout carrying the exception, which may be null. Any
                        // other code, such as 0: an error with the parsed answer, or with the bare
                        // code when there is no answer.
                        if (code != null && code > 0) {
                            requestComplete(mRecordId, true);
                        } else if (e != null || code == null || code == -1) {
                            requestTimeout(e, true);
                        } else {
                            requestError(info != null ? info : code);
                        }
                    }
                });
    }

    @Override
    protected void onTaskStop() {
        if (mHttpTag > 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
    }
}
