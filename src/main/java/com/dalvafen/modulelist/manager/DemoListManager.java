/*
 * Loads the demo catalogue from the server and turns it into device wrappers that callers can
 * list, group by section and look up by key. refresh starts the request. Its callback either
 * merges the returned sections or clears the cached state, and in both cases performComplete swaps
 * in the new wrapper list and notifies the listener. mergeDeviceList fills mMap and mVideoMaps,
 * which the section getters and getVideoDemoBySection then read. Every getter reflects the last
 * completed refresh.
 */
package com.dalvafen.modulelist.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.app.jagles.realDevice.DemoDevice;
import com.app.jagles.realDevice.JACamera;
import com.app.jagles.realDevice.JADevProperty;
import com.nordatra.base.encryption.MD5Utils;
import com.nordatra.base.utils.app.PackageUtils;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDeviceBuilder;
import com.dalvafen.bussiness.device.common.CamProperty;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.DemosInfo;
import com.dalvafen.http.pojo.device.VideoDemoListInfo;
import com.dalvafen.http.utils.LanguageUtil;
import com.dalvafen.modulelist.listener.OnListChangedListener;
import com.dalvafen.modulelist.pojo.wrapper.DemoWrapper;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DemoListManager {
    /**缓存最新读取到的列表,外界直接获取结果时直接从此列表返回*/
    private List<DeviceWrapper> mReadList = new ArrayList<>();
    /**按UID保存已创建的设备*/
    private final HashMap<String, DeviceWrapper> mMap = new HashMap<>();
    /**保存分类列表,按顺序存放分类名称*/
    private Map<String, VideoDemoListInfo.DataBean> mVideoMaps;

    /**
     * Flattens each wrapper's per-channel DemosInfo into a new list, in wrapper order and then
     * channel order, skipping channels where getDemoInfo returns null.
     */
    public List<DemosInfo> getList() {
        if (mReadList.isEmpty()) {
            return new ArrayList<>();
        }
        List<DemosInfo> list = new ArrayList<>();
        DemosInfo demosInfo;
        for (DeviceWrapper wrapper : mReadList) {
            int channelCount = wrapper.getChannelCount();
            for (int i = 0; i < channelCount; i++) {
                demosInfo = wrapper.getDemoInfo(i);
                if (demosInfo != null) {
                    list.add(demosInfo);
                }
            }
        }
        return list;
    }

    /**
     * Returns a copy of the section names in server order, so changing it leaves the cache alone.
     * It is null before any successful load and empty after a failed one.
     */
    public List<String> getVideoSectionList() {
        if (mVideoMaps != null) {
            return new ArrayList<>(mVideoMaps.keySet());
        }
        return null;
    }

    public String getVideoSectionIcon(String sectionName) {
        if (!TextUtils.isEmpty(sectionName) && mVideoMaps != null) {
            VideoDemoListInfo.DataBean dataBean = mVideoMaps.get(sectionName);
            if (dataBean != null) {
               return dataBean.getSection_icon();
            }
        }
        return null;
    }

    /**
     * Resolves each entry of the section to the key its device wrapper was built under, then
     * matches channels on share id. Returns null for an empty name, no catalogue, an unknown
     * section or a section without entries. Returns an empty list when none of the section's
     * devices were built.
     */
    public List<DemosInfo> getVideoDemoBySection(String section) {
        if (TextUtils.isEmpty(section)) {
            return null;
        }
        if (mVideoMaps == null || mVideoMaps.isEmpty()) {
            return null;
        }
        VideoDemoListInfo.DataBean sectionBean = mVideoMaps.get(section);
        if (sectionBean != null && sectionBean.getSection_data() != null && !sectionBean.getSection_data().isEmpty()) {
            List<DemosInfo> list = new ArrayList<>();
            String uid;
            DeviceWrapper wrapper;
            DemosInfo demosInfo;
            for (VideoDemoListInfo.DataBean.SectionDataBean dataBean : sectionBean.getSection_data()) {
                uid = null;
                // Mode 0 uses the eseeid. Mode 2 uses the MD5 of the URL, the same value
                // createDDNSDeviceWrapper sets as eseeId. Any other mode, or a missing id, is
                // skipped.
                if (dataBean.getDdns_mode() == 0
                        && !TextUtils.isEmpty(dataBean.getEseeid())) {
                    uid = dataBean.getEseeid();
                } else if (dataBean.getDdns_mode() == 2
                        && !TextUtils.isEmpty(dataBean.getUrl())) {
                    uid = MD5Utils.encode(dataBean.getUrl().getBytes());
                }
                if (uid == null) {
                    continue;
                }
                wrapper = findDevice(uid);
                if (wrapper != null) {
                    int channelCount = wrapper.getChannelCount();
                    for (int i = 0; i < channelCount; i++) {
                        demosInfo = wrapper.getDemoInfo(i);
                        if (demosInfo != null && demosInfo.getShareid() == dataBean.getShareid()) {
                            list.add(demosInfo);
                            // In a mode 1 device every channel reuses the channel 0 entry, so all
                            // channels share one share id, and stopping at the first match keeps
                            // that entry from being added once per channel.
                            if (demosInfo.getDemo_mode() == 1) {
                                break;
                            }
                        }
                    }
                }
            }
            return list;
        }
        return null;
    }

    public DeviceWrapper findDevice(final String uid) {
        return mMap.get(uid);
    }

    /**
     * Always returns true, and the outcome arrives later through listener. Only the application
     * context is passed on to the request.
     */
    public boolean refresh(OnListChangedListener listener, Context context) {
        Context ctx = context.getApplicationContext();
        getDemoList(listener, ctx);
        return true;
    }

    private void getDemoList(final OnListChangedListener listener, Context context) {
        OpenAPIManager.getInstance().getDeviceController().getVideoDemoToList(PackageUtils.getVersionName(context),
                LanguageUtil.getCurrentLanguage(), VideoDemoListInfo.class, new JAResultListener<Integer, VideoDemoListInfo>() {

                    @Override
                    public void onResultBack(Integer resultCode, VideoDemoListInfo info, IOException e) {
                        // Any result code other than 1, or a missing data list, counts as failure.
                        // Cached devices and sections are emptied, and the listener is still
                        // notified.
                        if (resultCode == 1 && info.getData() != null) {
                            mergeDeviceList(info.getData(), listener);
                        } else {
                            mReadList.clear();
                            if (mVideoMaps != null) {
                                mVideoMaps.clear();
                            }
                            performComplete(mReadList, listener);
                        }
                    }
                });
    }

    private void mergeDeviceList(List<VideoDemoListInfo.DataBean> result, OnListChangedListener listener) {
        if (mVideoMaps == null) {
            mVideoMaps = new LinkedHashMap<>();
        } else {
            mVideoMaps.clear();
        }
        LinkedHashMap<String, SparseArray<VideoDemoListInfo.DataBean.SectionDataBean>> map = new LinkedHashMap<>();
        for (VideoDemoListInfo.DataBean dataBean : result) {
            mVideoMaps.put(dataBean.getSection_name(), dataBean);
            if (dataBean.getSection_data() == null) {
                continue;
            }
            SparseArray<VideoDemoListInfo.DataBean.SectionDataBean> array;
            for (VideoDemoListInfo.DataBean.SectionDataBean devInfo : dataBean.getSection_data()) {
                // Grouping key: the eseeid for mode 0, the raw URL otherwise. Entries for one
                // device from different sections merge into a single SparseArray keyed by channel
                // id. For example, eseeid X on channels 0 and 2 in one section and on channel 1 in
                // another gives one array with keys 0, 1 and 2. A repeated channel keeps the later
                // entry.
                String uid = devInfo.getDdns_mode() == 0 ? devInfo.getEseeid() : devInfo.getUrl();
                array = map.get(uid);
                if (array == null) {
                    array = new SparseArray<>();
                    map.put(uid, array);
                }
                array.put(devInfo.getChannelid(), devInfo);
            }
        }
        List<DeviceWrapper> list = new ArrayList<>(map.size());
        for (String uid : map.keySet()) {
            SparseArray<VideoDemoListInfo.DataBean.SectionDataBean> array = map.get(uid);
            // SparseArray keeps its keys ascending, so this is the lowest-channel entry, and its
            // mode decides how the whole group is built. Groups in other modes are skipped, and a
            // group whose builder throws is dropped without affecting the rest.
            VideoDemoListInfo.DataBean.SectionDataBean item = array.valueAt(0);
            DeviceWrapper deviceWrapper = null;
            try {
                if (item.getDdns_mode() == 0) {
                    deviceWrapper = createDeviceWrapper(array);
                } else if (item.getDdns_mode() == 2) {
                    deviceWrapper = createDDNSDeviceWrapper(array);
                }
            } catch (Exception ignored) {
            }
            if (deviceWrapper != null) {
                mMap.put(deviceWrapper.getUID(), deviceWrapper);
                list.add(deviceWrapper);
            }
        }
        performComplete(list, listener);
    }

    /**
     * The camera count is the highest channel id plus one, so ids 0 and 3 give four cameras, and
     * channels 1 and 2 carry no DemosInfo. When the lowest entry has demo_mode 1, ch_count is used
     * instead, and each camera reuses the channel 0 entry with its own channel number. If there is
     * no channel 0 entry, those cameras get no DemosInfo.
     */
    private DeviceWrapper createDeviceWrapper(SparseArray<VideoDemoListInfo.DataBean.SectionDataBean> array) {
        int channelCount = 0;
        for (int index = 0; index < array.size(); index++) {
            channelCount = Math.max(array.keyAt(index), channelCount);
        }
        channelCount += 1;

        VideoDemoListInfo.DataBean.SectionDataBean dataBean = array.valueAt(0);
        if (dataBean.getDemo_mode() == 1) {
            channelCount = dataBean.getCh_count();
        }
        JADevProperty devProperty = new JADevProperty();
        devProperty.eseeId = dataBean.getEseeid();
        devProperty.verify = dataBean.getVerify();
        MonitorDeviceBuilder builder = new MonitorDeviceBuilder();
        builder.setProperty(devProperty);
        List<MonitorCamera> cams = new ArrayList<>();
        for (int ch = 0; ch < channelCount; ch++) {
            CamProperty camProperty = new CamProperty();
            camProperty.channel = ch;

            DemosInfo demosInfo = null;
            VideoDemoListInfo.DataBean.SectionDataBean cam;
            if (dataBean.getDemo_mode() == 1) {
                cam = array.get(0);
            } else {
                cam = array.get(ch);
            }

            if (cam != null) {
                demosInfo = new DemosInfo();
                demosInfo.setShareid(cam.getShareid());
                demosInfo.setDesc(cam.getDesc());
                demosInfo.setDdns_mode(cam.getDdns_mode());
                demosInfo.setDevicetype(cam.getDevicetype());
                demosInfo.setVerify(cam.getVerify());
                demosInfo.setDemo_mode(cam.getDemo_mode());
                demosInfo.setEseeid(cam.getEseeid());
                if (dataBean.getDemo_mode() == 1) {
                    demosInfo.setChannelid(ch);
                } else {
                    demosInfo.setChannelid(cam.getChannelid());
                }
                demosInfo.setPlaycount(cam.getPlaycount());
                demosInfo.setPraisecount(cam.getPraisecount());
                demosInfo.setStatus(cam.getStatus());
                demosInfo.setPreviewUrl(cam.getPreview_url());
                demosInfo.setChannelCount(cam.getCh_count());
            }
            camProperty.setExtra(demosInfo);
            cams.add(new JACamera(camProperty));
        }
        builder.add(cams);
        return new DemoWrapper(new DemoDevice(builder));
    }

    /**
     * Builds one camera on channel 0 from the lowest-channel entry only, and any other entries in
     * the group are ignored. The eseeId is the MD5 of the URL bytes in the platform default
     * charset.
     */
    private DeviceWrapper createDDNSDeviceWrapper(SparseArray<VideoDemoListInfo.DataBean.SectionDataBean> array) {
        VideoDemoListInfo.DataBean.SectionDataBean sectionDataBean = array.valueAt(0);

        DemosInfo demosInfo = new DemosInfo();
        demosInfo.setShareid(sectionDataBean.getShareid());
        demosInfo.setDesc(sectionDataBean.getDesc());
        demosInfo.setDdns_mode(sectionDataBean.getDdns_mode());
        demosInfo.setUrl(sectionDataBean.getUrl());
        demosInfo.setPlaycount(sectionDataBean.getPlaycount());
        demosInfo.setPraisecount(sectionDataBean.getPraisecount());
        demosInfo.setPreviewUrl(sectionDataBean.getPreview_url());

        JADevProperty devProperty = new JADevProperty();
        devProperty.eseeId = MD5Utils.encode(sectionDataBean.getUrl().getBytes());
        devProperty.ddns = sectionDataBean.getUrl();
        CamProperty camProperty = new CamProperty();
        camProperty.channel = 0;
        camProperty.setExtra(demosInfo);
        MonitorDeviceBuilder builder = new MonitorDeviceBuilder();
        builder.setProperty(devProperty);
        builder.add(new JACamera(camProperty));
        return new DemoWrapper(new DemoDevice(builder));
    }

    /**
     * Publishes the list before notifying, so getList called from inside the listener already sees
     * the new result.
     */
    private void performComplete(List<DeviceWrapper> list, OnListChangedListener listener) {
        mReadList = list;
        if (listener != null) {
            listener.onRefreshCompleted(0, false);
        }
    }
}
