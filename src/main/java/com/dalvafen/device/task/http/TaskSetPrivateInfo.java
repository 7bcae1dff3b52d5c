/*
 * Does a read, modify and write of the account's private store: start fetches it, save turns it
 * into a JSON tree, drops any ipList entry with the same record id, appends a new entry built from
 * the setup info and sends the whole object back. Both calls report failures through fail and
 * share mHttpTag, so stop cancels whichever is in flight. Only after the write succeeds is the
 * record id stored as the setup info's device id.
 */
package com.dalvafen.device.task.http;

import android.content.Context;
import android.text.TextUtils;

import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.IPSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.user.PrivateStoreInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Modifier;

/**
 * Saves an IP/DDNS device in the account's private store, where the device list reads IP devices
 * from (its "ipList"): a new device gets a record id of its own, an edited one (edit mode, its
 * record id in the setup info's device id) is replaced. The store is read fresh and written back
 * whole, the way DeviceListManager writes it. Completes with the setup info; a refusal is an
 * error with the server's answer, no answer a timeout.
 * <p>
 * Arguments: access token, IP setup info, [edit mode: boolean].
 */
public class TaskSetPrivateInfo extends BaseTask {

    /**
     * Key of the JSON array read from the fetched store and written back with the updated entries.
     */
    private static final String KEY_IP_LIST = "ipList";

    private String mAccessToken;
    private IPSetupInfo mSetupInfo;
    private boolean mEditMode;
    private long mHttpTag;

    public TaskSetPrivateInfo(Context context, DeviceSetupTag setupTag, int timeout) {
        super(context, setupTag, timeout);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        mAccessToken = null;
        mSetupInfo = null;
        // Edit mode holds only when the third argument is Boolean.TRUE; a missing, false or
        // non-Boolean value means a new record.
        mEditMode = false;
        if (params != null && params.length > 1) {
            if (params[0] instanceof String) {
                mAccessToken = (String) params[0];
            }
            if (params[1] instanceof IPSetupInfo) {
                mSetupInfo = (IPSetupInfo) params[1];
            }
            mEditMode = params.length > 2 && Boolean.TRUE.equals(params[2]);
        }
        // Only a setup info with an IP address is required; the token is not checked.
        return mSetupInfo != null && !TextUtils.isEmpty(mSetupInfo.getIpAddr());
    }

    @Override
    protected void onTaskStart() {
        // Reading the store first lets save keep every other entry, since the write replaces the
        // whole object.
        mHttpTag = OpenAPIManager.getInstance().getDeviceController().getPrivateStore(mAccessToken, true,
                PrivateStoreInfo.class, new JAResultListener<Integer, PrivateStoreInfo>() {
                    @Override
                    public void onResultBack(Integer code, PrivateStoreInfo info, IOException e) {
                        mHttpTag = 0;
                        if (!mIsRunning) {
                            return;
                        }
                        // A positive code with a null body goes to fail, which for a code other
                        // than -1 reports requestError(code).
                        if (code != null && code > 0 && info != null) {
                            save(info);
                        } else {
                            fail(code, info, e);
                        }
                    }
                });
    }

    private void save(PrivateStoreInfo store) {
        // Protected and static fields of the store object are left out of the tree, and so out of
        // what is written back.
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.PROTECTED, Modifier.STATIC).create();
        JsonObject data = gson.toJsonTree(store).getAsJsonObject();
        // A missing or non-array ipList counts as empty, so the first save creates the array.
        JsonArray oldList = data.has(KEY_IP_LIST) && data.get(KEY_IP_LIST).isJsonArray()
                ? data.getAsJsonArray(KEY_IP_LIST) : new JsonArray();
        // In edit mode with a device id such as "42", that id is reused so the old entry is
        // replaced; otherwise the current time in milliseconds becomes a new id.
        String recordId = mEditMode && !TextUtils.isEmpty(mSetupInfo.getDeviceId())
                ? mSetupInfo.getDeviceId() : String.valueOf(System.currentTimeMillis());
        JsonArray newList = new JsonArray();
        // Every entry is copied except an object whose device_id equals the record id; non-objects
        // and entries without device_id are kept as they are.
        for (JsonElement item : oldList) {
            if (!(item.isJsonObject() && item.getAsJsonObject().has("device_id")
                    && recordId.equals(item.getAsJsonObject().get("device_id").getAsString()))) {
                newList.add(item);
            }
        }
        JsonObject device = new JsonObject();
        device.addProperty("device_id", recordId);
        device.addProperty("eseeid", mSetupInfo.getIpAddr());
        device.addProperty("port", mSetupInfo.getPort());
        device.addProperty("user", mSetupInfo.getDeviceUser());
        device.addProperty("pwd", mSetupInfo.getDevicePassword());
        device.addProperty("nickname", mSetupInfo.getDeviceNick());
        device.addProperty("devicetype", mSetupInfo.getDeviceType());
        device.addProperty("channel_count", mSetupInfo.getChannelCount());
        // The entry is always appended, so an edited device moves to the end of the list.
        newList.add(device);
        // Replaces the old array under the same key.
        data.add(KEY_IP_LIST, newList);

        mHttpTag = OpenAPIManager.getInstance().getDeviceController().setPrivateStore(mAccessToken, data.toString(),
                BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer code, BaseInfo info, IOException e) {
                        mHttpTag = 0;
                        if (!mIsRunning) {
                            return;
                        }
                        // The record id reaches the setup info only once the server accepted the
                        // write.
                        if (code != null && code > 0) {
                            mSetupInfo.setDeviceId(recordId);
                            mSetupInfo.setPrivateInfo(null);
                            requestComplete(mSetupInfo, true);
                        } else {
                            fail(code, info, e);
                        }
                    }
                });
    }

    /**
     * Shared by both callbacks: an exception, a null code or -1 is a timeout; any other code, e.g.
     * 0 with a body, is an error carrying the body, or the code when there is no body.
     */
    private void fail(Integer code, BaseInfo info, IOException e) {
        if (e != null || code == null || code == -1) {
            requestTimeout(e, true);
        } else {
            requestError(info != null ? info : code);
        }
    }

    @Override
    protected void onTaskStop() {
        // A zero tag means nothing is pending, either never started or already answered.
        if (mHttpTag > 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
    }
}
