/*
 * Lets the user move cloud plans from another device of the account to the device named by the
 * "uid_key" extra. The full cloud list of the account is fetched once. fillDevices groups the
 * plans per source device into mDevices, which the adapter shows. The confirm button is enabled
 * only while the adapter reports at least one checked plan. rebind reads the checked
 * channel-to-plan pairs from the adapter, builds the JSON body and migration log, and hands both
 * to CloudRebindActivityV2.bindClouds, which sends them and closes the screen on success.
 */
package com.bradelor.moduleperson.activity.cloud;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradelor.moduleperson.adapter.CloudOfflineRebindAdapterV3;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivityCloudRebindBinding;
import com.bradelor.moduleperson.log.CloudMigrateLogger;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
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
 * Moves the cloud plans of another device of the account (one that stays offline) to the device of
 * the "uid_key" extra. The plans of one source device are picked per channel, and each keeps its
 * channel number on the new device.
 */
public class CloudOfflineRebindActivityV2 extends BaseActivity {

    private PersonActivityCloudRebindBinding mBinding;
    private CloudOfflineRebindAdapterV3 mAdapter;
    /**
     * The same list object is given to the adapter, so fillDevices fills it in place and the
     * adapter is then told to refresh.
     */
    private final List<CloudOfflineRebindAdapterV3.DeviceItemInfo> mDevices = new ArrayList<>();
    private String mDeviceId;
    /**
     * This stays 1 when the target device is not in the device list or reports no channels. It is
     * passed to both the adapter and the migration log.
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
        mBinding.tipTv.setText(SrcStringManager.SRC_cloud_migration_offline_device_prompt);
        mBinding.emptyTv.setText(SrcStringManager.SRC_cloud_no_cloud_purchased);
        mBinding.emptyTv.setVisibility(View.GONE);
        mBinding.confirmBtn.setText(SrcStringManager.SRC_cloud_migration_button);
        // Starts disabled until the adapter's check listener reports a count above zero.
        mBinding.confirmBtn.setEnabled(false);
        mBinding.confirmBtn.setOnClickListener(v -> rebind());

        mAdapter = new CloudOfflineRebindAdapterV3(this, mDevices, mChannelCount);
        mAdapter.setOnOfflineCheckListener(count -> mBinding.confirmBtn.setEnabled(count > 0));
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
                        // The request is over once an answer arrives, so the stored tag is reset
                        // to 0 before the UI work.
                        mHttpTag = 0;
                        runOnUiThread(() -> {
                            dismissLoading();
                            // The answer can arrive after the user left the screen, and then
                            // nothing is shown.
                            if (isFinishing()) {
                                return;
                            }
                            // Only a status of 1 with a body is a success. A thrown exception or a
                            // missing body shows the network message, while a server error code
                            // shows its mapped text.
                            if (status != 1 || info == null) {
                                String tip = e != null || info == null ? getSourceString(SrcStringManager.SRC_network_anomalies)
                                        : ServerErrorCodeToString.getBackString(CloudOfflineRebindActivityV2.this, info.getError());
                                JAToast2.makeText(CloudOfflineRebindActivityV2.this, tip, Toast.LENGTH_LONG).show();
                                return;
                            }
                            fillDevices(info.getList());
                            mAdapter.notifyDataSetChanged();
                            // The empty text shows when no other listed device has plans,
                            // including when the server sends no list.
                            mBinding.emptyTv.setVisibility(mDevices.isEmpty() ? View.VISIBLE : View.GONE);
                        });
                    }
                });
    }

    /**
     * One row per other device of the account that has cloud plans, with its plans per channel.
     */
    private void fillDevices(List<CloudServiceInfo> services) {
        // The list is cleared first so a reload does not duplicate rows. A null service list
        // leaves it empty.
        mDevices.clear();
        if (services == null) {
            return;
        }
        Map<String, CloudOfflineRebindAdapterV3.DeviceItemInfo> devices = new LinkedHashMap<>();
        for (CloudServiceInfo service : services) {
            String eseeId = service.getEsee_id();
            // Plans with no device id, and plans already on the target device, are left out.
            if (TextUtils.isEmpty(eseeId) || eseeId.equals(mDeviceId)) {
                continue;
            }
            DeviceWrapper source = DeviceListManager.getDefault().findDevice(eseeId);
            // Only devices still in the local device list are offered, since the row name comes
            // from that entry.
            if (source == null) {
                continue;
            }
            // Plans are grouped by device id in the order each id first appears. For example, the
            // services (a, ch 0, cloud 5), (b, ch 0, cloud 7) and (a, ch 1, cloud 6) give row a
            // with channels 0 and 1, then row b with channel 0.
            CloudOfflineRebindAdapterV3.DeviceItemInfo device = devices.get(eseeId);
            if (device == null) {
                device = new CloudOfflineRebindAdapterV3.DeviceItemInfo();
                device.setDeviceEseeId(eseeId);
                // Without device info, the device id itself is shown as the name.
                device.setDeviceName(source.getInfo() != null ? source.getInfo().getNickname() : eseeId);
                device.setChannel(new ArrayList<>());
                devices.put(eseeId, device);
            }
            // Each service becomes one channel entry that keeps its channel number, cloud id, name
            // and end time.
            CloudOfflineRebindAdapterV3.ChannelInfo channel = new CloudOfflineRebindAdapterV3.ChannelInfo();
            channel.setChannel(service.getChal());
            channel.setCloudId(service.getCloud_id());
            channel.setCloudName(service.getCloud_name());
            channel.setEndTime(service.getCloud_endtime());
            device.getChannel().add(channel);
        }
        mDevices.addAll(devices.values());
    }

    private void rebind() {
        // The adapter gives nothing when the picks come from more than one device.
        if (mAdapter.getCheckCloudIdList().isEmpty()) {
            JAToast2.makeText(this, getSourceString(SrcStringManager.SRC_cloud_migration_offline_device_prompt), Toast.LENGTH_LONG).show();
            return;
        }
        // The keys of this array are channels and its values are cloud ids. SparseIntArray
        // iterates its keys in ascending order.
        SparseIntArray channelToCloud = mAdapter.getChannelAndCloudIdArray();
        CloudMigrateLogger logger = new CloudMigrateLogger();
        logger.setDeviceId(mDeviceId);
        logger.setChannelCount(mChannelCount);
        // The adapter's single source device id is recorded for every channel in the log.
        String sourceId = mAdapter.getEseeId();
        JSONArray cloudChannel = new JSONArray();
        try {
            for (int i = 0; i < channelToCloud.size(); i++) {
                int channel = channelToCloud.keyAt(i);
                // Each plan keeps its own channel number on the target device. For example, picks
                // {2 to 8, 0 to 4} produce
                // [{"cloud_id":4,"channel":0},{"cloud_id":8,"channel":2}].
                cloudChannel.put(new JSONObject().put("cloud_id", channelToCloud.valueAt(i)).put("channel", channel));
                logger.addMigrateChannel(channel);
                CloudMigrateLogger.MigrateInfo migrateInfo = new CloudMigrateLogger.MigrateInfo();
                migrateInfo.setEseeid(sourceId);
                migrateInfo.setChannel(channel);
                logger.addMigrateInfo(migrateInfo);
            }
        } catch (JSONException e) {
            // JSONObject.put declares JSONException. If it is thrown, nothing is sent.
            return;
        }
        CloudRebindActivityV2.bindClouds(this, mDeviceId, cloudChannel.toString(), logger);
    }
}
