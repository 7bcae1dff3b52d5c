/*
 * Lets the user move cloud plans whose device is not in the account's device list onto the device
 * named by the "uid_key" extra. The account's cloud list is fetched, and freeOrders groups the
 * unattached plans into one row per order for the adapter. The confirm button is enabled only
 * while something is checked. rebind pairs the checked cloud ids with channels 0, 1 and onward,
 * and bindClouds sends them, logs the outcome and reports it to the user.
 * CloudOfflineRebindActivityV2 reuses bindClouds with its own channel pairs.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradelor.moduleperson.adapter.CloudRebindAdapterV2;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivityCloudRebindBinding;
import com.bradelor.moduleperson.log.CloudMigrateLogger;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfo;
import com.dalvafen.http.pojo.cloud.CloudServiceInfoList;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.ServerErrorCodeToString;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulesrc.SrcStringManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Moves cloud plans that no longer serve a device of the account (their device was deleted or
 * they were never bound) to the device of the "uid_key" extra: at most one plan per channel of the
 * device, bound to its channels in order.
 */
public class CloudRebindActivityV2 extends BaseActivity {

    private PersonActivityCloudRebindBinding mBinding;
    private CloudRebindAdapterV2 mAdapter;
    private String mDeviceId;
    /**
     * Falls back to 1 when the device is unknown or reports no channels. It is given to the
     * adapter with the data and recorded in the log.
     */
    private int mChannelCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PersonActivityCloudRebindBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        bindBack();
        setThemeTitle(SrcStringManager.SRC_cloud_migration);

        mDeviceId = getIntent().getStringExtra("uid_key");
        DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(mDeviceId);
        if (wrapper != null && wrapper.getChannelCount() > 0) {
            mChannelCount = wrapper.getChannelCount();
        }
        mBinding.tipTv.setText(SrcStringManager.SRC_cloud_migration_detail_prompt);
        mBinding.emptyTv.setText(SrcStringManager.SRC_cloud_no_cloud_purchased);
        mBinding.emptyTv.setVisibility(View.GONE);
        mBinding.confirmBtn.setText(SrcStringManager.SRC_cloud_migration_button);
        mBinding.confirmBtn.setEnabled(false);
        mBinding.confirmBtn.setOnClickListener(v -> rebind());

        mAdapter = new CloudRebindAdapterV2(this);
        mAdapter.setOnCheckedListener(count -> mBinding.confirmBtn.setEnabled(count > 0));
        mBinding.rebindRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rebindRecyclerview.setAdapter(mAdapter);
        loadClouds();
    }

    private void loadClouds() {
        showLoading();
        mHttpTag = OpenAPIManager.getInstance().getCloudController().getCloudList(UserCache.getInstance().getAccessToken(), "",
                CloudServiceInfoList.class, new JAResultListener<Integer, CloudServiceInfoList>() {
                    @Override
                    public void onResultBack(Integer status, CloudServiceInfoList info, IOException e) {
                        // The request is over once an answer arrives, so the stored tag is cleared
                        // before the UI work.
                        mHttpTag = 0;
                        runOnUiThread(() -> {
                            dismissLoading();
                            // An answer arriving after the screen began finishing is dropped.
                            if (isFinishing()) {
                                return;
                            }
                            if (status != 1 || info == null) {
                                showError(info, e);
                                return;
                            }
                            List<CloudRebindAdapterV2.ItemInfo> items = freeOrders(info.getList());
                            // The channel count is passed along with the rows so the adapter knows
                            // the device's channel count.
                            mAdapter.setData(items, mChannelCount);
                            // The empty text appears when no unattached plan exists or the server
                            // sent no list.
                            mBinding.emptyTv.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                        });
                    }
                });
    }

    /**
     * The plans whose device is not in the device list, one row per order.
     */
    private List<CloudRebindAdapterV2.ItemInfo> freeOrders(List<CloudServiceInfo> services) {
        // A LinkedHashMap keeps orders in the sequence their first plan appears in the server
        // list.
        Map<Integer, CloudRebindAdapterV2.ItemInfo> orders = new LinkedHashMap<>();
        if (services == null) {
            return new ArrayList<>();
        }
        for (CloudServiceInfo service : services) {
            String eseeId = service.getEsee_id();
            // A plan is kept when its device id is empty or not found in the device list. A plan
            // whose device is still listed is skipped.
            if (!TextUtils.isEmpty(eseeId) && DeviceListManager.getDefault().findDevice(eseeId) != null) {
                continue;
            }
            // Plans sharing an order id fall into one row. The row's start time, end time and name
            // come from the first plan seen for that order. For example, plans (order 7, no
            // device), (order 9, unknown device) and (order 7, no device) give two rows: order 7
            // holding two plans and order 9 holding one.
            CloudRebindAdapterV2.ItemInfo item = orders.get(service.getOrder_id());
            if (item == null) {
                item = new CloudRebindAdapterV2.ItemInfo();
                item.setOrder_id(service.getOrder_id());
                item.setStarttime(service.getCloud_starttime());
                item.setEndtime(service.getCloud_endtime());
                item.setCloud_name(service.getCloud_name());
                orders.put(service.getOrder_id(), item);
            }
            item.getServiceInfoList().add(service);
        }
        return new ArrayList<>(orders.values());
    }

    /**
     * Binds the checked plans to channel 0, 1, ... of the device.
     */
    private void rebind() {
        // The ids are copied into a list so each one can be read by index.
        List<Integer> cloudIds = new ArrayList<>(mAdapter.getCheckedCloudId());
        if (cloudIds.isEmpty()) {
            return;
        }
        CloudMigrateLogger logger = new CloudMigrateLogger();
        logger.setDeviceId(mDeviceId);
        logger.setChannelCount(mChannelCount);
        JSONArray cloudChannel = new JSONArray();
        try {
            // The index in the checked list becomes the channel. For example, checked ids [51, 33]
            // are sent as [{"cloud_id":51,"channel":0},{"cloud_id":33,"channel":1}].
            for (int channel = 0; channel < cloudIds.size(); channel++) {
                cloudChannel.put(new JSONObject().put("cloud_id", cloudIds.get(channel)).put("channel", channel));
                logger.addMigrateChannel(channel);
            }
        } catch (JSONException e) {
            // JSONObject.put declares JSONException. If it is thrown, the binding is not sent.
            return;
        }
        bindClouds(this, mDeviceId, cloudChannel.toString(), logger);
    }

    /**
     * Sends the binding of cloud plans to channels of a device and tells the user the outcome;
     * the screen closes on success.
     */
    static void bindClouds(BaseActivity activity, String deviceId, String cloudChannel, CloudMigrateLogger logger) {
        OpenAPIManager.getInstance().getCloudController().cloudBind(UserCache.getInstance().getAccessToken(), deviceId,
                cloudChannel, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer status, BaseInfo info, IOException e) {
                        // Success needs status 1, a body, and an error code of 0. A body with a
                        // non-zero code counts as a failure.
                        boolean success = status == 1 && info != null && info.getError() == 0;
                        if (!success) {
                            logger.addResultFailCount();
                            // The failure reason is the exception message when there is one,
                            // otherwise the server error code, otherwise "no answer".
                            logger.setResultDesc(e != null ? e.getMessage() : (info != null ? String.valueOf(info.getError()) : "no answer"));
                        }
                        // The log is uploaded on the callback's thread for both success and
                        // failure, before any UI work.
                        logger.upload();
                        activity.runOnUiThread(() -> {
                            if (activity.isFinishing()) {
                                return;
                            }
                            // On success the caller gets RESULT_OK and the screen closes. On
                            // failure the screen stays open so the user can try again.
                            if (success) {
                                JAToast2.makeText(activity, activity.getString(SrcStringManager.SRC_binding_success), Toast.LENGTH_SHORT).show();
                                activity.setResult(RESULT_OK);
                                activity.finish();
                            } else {
                                String tip = e != null || info == null ? activity.getString(SrcStringManager.SRC_network_anomalies)
                                        : ServerErrorCodeToString.getBackString(activity, info.getError());
                                JAToast2.makeText(activity, tip, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
    }

    private void showError(BaseInfo info, IOException e) {
        // A thrown exception or a missing body shows the generic network message. Otherwise the
        // server's error code is turned into its text.
        String tip = e != null || info == null ? getSourceString(SrcStringManager.SRC_network_anomalies)
                : ServerErrorCodeToString.getBackString(this, info.getError());
        JAToast2.makeText(this, tip, Toast.LENGTH_LONG).show();
    }
}
