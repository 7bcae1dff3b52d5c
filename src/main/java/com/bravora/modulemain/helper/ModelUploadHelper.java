/*
 * Keeps track of which device models have been reported to the open API and reports any new one.
 * The reported list is stored as JSON in the "setting" preferences and loaded when the helper is
 * created. uploadDeviceModel adds an entry before its request, removes it again if no result item
 * reports success, and then rewrites the stored JSON. getModelFromCache serves the latest known
 * model per device, which LteDevCloudHelper uses to fill its query parameters.
 */
package com.bravora.modulemain.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.SettingSharePreferencesManager;
import com.bravora.modulemain.pojo.DeviceModel;
import com.bravora.modulemain.pojo.UploadModelInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描述：规格上报工具类
 */
public class ModelUploadHelper {
    private static final String TAG = "ModelUploadHelper";

    private SettingSharePreferencesManager mSettingManager;
    /**
     * Entries stay in insertion order, which getModelFromCache relies on to prefer the latest one
     * for a device.
     */
    private CopyOnWriteArrayList<DeviceModel> mUploadModels;

    private static volatile ModelUploadHelper sHelper;

    /**
     * The context is used only when the first instance is built; later calls ignore it until
     * release clears the instance.
     */
    public static ModelUploadHelper getInstance(Context context) {
        if(sHelper == null){
            synchronized (ModelUploadHelper.class) {
                if (sHelper == null) {
                    sHelper = new ModelUploadHelper(context);
                }
            }
        }

        return sHelper;
    }

    private ModelUploadHelper(Context context) {
        mSettingManager = new SettingSharePreferencesManager(context, "setting");
        String cacheModelInfo = mSettingManager.getUploadModel();

        if (!TextUtils.isEmpty(cacheModelInfo)) {
            mUploadModels = JsonUtils.getGson().fromJson(cacheModelInfo, new TypeToken<CopyOnWriteArrayList<DeviceModel>>(){}.getType());
        }

        // Covers both an empty stored string and JSON that deserializes to null, so the list is
        // never null after construction.
        if (null == mUploadModels) {
            mUploadModels = new CopyOnWriteArrayList<>();
        }
        JALog.d(TAG, () -> "ModelUploadHelper: " + mUploadModels.toString());
    }

    /**
     * 通过调用open-api上报规格
     *
     * @param eseeId 设备id
     * @param model 规格
     */
    public void uploadDeviceModel(String eseeId, String model) {
        // An empty id or model is ignored. In local mode nothing is sent and nothing is recorded,
        // so the pair can be reported later.
        if (TextUtils.isEmpty(eseeId) || TextUtils.isEmpty(model)) {
            return;
        }
        JALog.d(TAG, () -> "uploadDeviceModel: " + eseeId + "\t" + model);

        if (OpenAPIManager.getInstance().isLocalMode()) {
            JALog.d(TAG, () -> "uploadDeviceModel: localMode");
            return;
        }

        if (null == mUploadModels) {
            return;
        }

        String token = UserCache.getInstance().getAccessToken();
        DeviceModel deviceModel = new DeviceModel(eseeId, model);
        // The pair is recorded before the request is sent, so a second call for the same pair
        // while the upload is in flight is skipped instead of uploaded twice.
        if (!mUploadModels.contains(deviceModel)) {
            mUploadModels.add(deviceModel);
            List<DeviceModel> deviceModels = new ArrayList<>();
            deviceModels.add(deviceModel);

            String data = JsonUtils.toJson(deviceModels);
            OpenAPIManager.getInstance().getDeviceController().uploadModel(data, token, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                @Override
                public void onResultBack(Integer retCode, BaseInfo info, IOException e) {
                    if (null != info) {
                        JALog.d(TAG, () -> "uploadDeviceModel: " + info.toString());
                    }

                    boolean isSuccess = false;
                    // The upload counts as successful if at least one result item reports success.
                    // Example: a single item with isSuccess false leaves isSuccess false, the pair
                    // is removed below, and the next call retries it.
                    if (retCode == 1 && null != info && !TextUtils.isEmpty(info.toString())) {
                        List<UploadModelInfo> uploadModelInfos = JsonUtils.fromJsonToList(info.toString(), UploadModelInfo.class);

                        if (null != uploadModelInfos && !uploadModelInfos.isEmpty()) {
                            for (UploadModelInfo uploadModelInfo : uploadModelInfos) {
                                if (uploadModelInfo.isSuccess()) {
                                    isSuccess = true;
                                    break;
                                }
                            }
                        }
                    }

                    // 上报失败时移出已上报列表，以便下次重新上报
                    if (!isSuccess && null != mUploadModels) {
                        mUploadModels.remove(deviceModel);
                    }
                    // The stored JSON is rewritten whatever the outcome, so it matches the list
                    // after a success or a rollback; after release both null checks in updateCache
                    // make this a no-op.
                    updateCache();
                }
            });
        } else {
            JALog.d(TAG, () -> "uploadDeviceModel: contains");
        }
    }

    private void updateCache() {
        if (null == mSettingManager) {
            return;
        }
        if (null == mUploadModels) {
            return;
        }
        String modelJson = JsonUtils.toJson(mUploadModels);
        JALog.d(TAG, () -> "updateCache: " + modelJson);
        mSettingManager.cacheUploadModel(modelJson);
    }

    /**
     * 获取已上报的规格
     *
     * @param eseeId 设备id
     * @return 已上报的规格
     */
    public String getModelFromCache(String eseeId) {
        if (null != mUploadModels && !mUploadModels.isEmpty()) {
            // Iterates a snapshot and returns the most recently added matching entry's model, or
            // null when no entry matches.
            List<DeviceModel> deviceModels = new ArrayList<>(mUploadModels);

            for (int i = deviceModels.size() - 1; i >= 0; i--) {
                DeviceModel deviceModel = deviceModels.get(i);
                if (null == deviceModel || null == deviceModel.getEseeid()) {
                    continue;
                }
                if (deviceModel.getEseeid().equals(eseeId)) {
                    return deviceModel.getModule();
                }
            }
        }
        return null;
    }

    /**
     * Only memory is cleared; the stored JSON stays, so the next getInstance reloads the reported
     * list.
     */
    public void release() {
        if (null != mUploadModels) {
            mUploadModels.clear();
            mUploadModels = null;
        }
        mSettingManager = null;
        synchronized (ModelUploadHelper.class){
            sHelper = null;
        }
        JALog.d(TAG, () -> "release");
    }
}
