/*
 * Forwards statistics logs to the AnalysysAgent tracking SDK. A single lazily created instance
 * starts a two-second countdown. Until that countdown ends and AgentProcess reports it is
 * initialized, commit parks each log in a concurrent queue. The next accept call made after both
 * conditions hold drains that queue by committing each entry. commit copies the log's content and
 * strips the base system keys. It rewrites a DeviceListV2 log into an "UpdateDevice" event with
 * readable labels, then tracks the map under the resulting event name.
 */
package com.dalvafen.http.log;

import android.content.Context;
import android.os.CountDownTimer;

import com.analysys.AnalysysAgent;
import com.analysys.process.AgentProcess;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.dalvafen.bussiness.log.IStsLog;
import com.dalvafen.bussiness.log.IStsLogAdapter;
import com.dalvafen.http.ModuleHttp;
import com.bravora.commonutils.helper.ApplicationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AnalysysAgentAdapter implements IStsLogAdapter {

    private static final String TAG = "AnalysysAgentAdapter";

    /**
     * volatile is required by the double-checked locking in getDefault, so another thread never
     * sees a partly constructed instance.
     */
    private static volatile AnalysysAgentAdapter sAdapter;

    /**
     * Double-checked locking creates the instance at most once. The constructor also starts the
     * upload countdown, so the two-second delay is counted from the first getDefault call.
     */
    public static AnalysysAgentAdapter getDefault() {
        if (sAdapter == null) {
            synchronized (AnalysysAgentAdapter.class) {
                if (sAdapter == null) {
                    sAdapter = new AnalysysAgentAdapter();
                }
            }
        }
        return sAdapter;
    }

    private ArrayList<String> acceptSourceTags;

    /**
     * Every key listed here is removed from each copied map in convertContent. These are the base
     * fields that CommonStsLog.appendBaseLog writes, so they never reach the tracking call.
     */
    private String[] removeBaseSysInfoSources;
    private ArrayList<String> keepBaseSysInfoSources;
    private String[] removeAddDeviceExit;
    private ArrayList<String> playLives;
    private ArrayList<String> playCards;

    /**
     * 2000 ms, which is how long the countdown holds commits back.
     */
    private static final long UPLOAD_DELAY_DURATION = 2 * 1000;

    private AnalysysAgentAdapter() {
        init();
    }

    private void init() {
        acceptSourceTags = new ArrayList<>();
        acceptSourceTags.add("AddDeviceV3");
        acceptSourceTags.add("DeviceListV2");

        // 基础数据
        removeBaseSysInfoSources = new String[]{"nett", "netp", "netip", "appv", "sysn", "sysv", "pmod", "sysb", "chn", "ipaddr", "pma", "urid", "user", "apprb"};
        keepBaseSysInfoSources = new ArrayList<>();
        keepBaseSysInfoSources.add("UID");


        removeAddDeviceExit = new String[]{"4G", "WiFi", "SW", "QR", "FE", "LKV", "NVR", "SIPC",
                "BlueTooth", "Multi", "5GWiFi", "CloudCard", "APN", "BlueTooth"};
        // The queue is created before the timer starts, so commit can buffer logs as soon as
        // construction ends.
        sAdvertQueue = new ConcurrentLinkedQueue<>();
        // The timer ticks every 1000 ms, but the ticks do nothing. Only onFinish matters, because
        // it flips sAllowUpload and so releases uploads.
        sDownTimer = new CountDownTimer(UPLOAD_DELAY_DURATION, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                sAllowUpload = true;
            }
        };
        sDownTimer.start();
    }

    // 禁止上传日志，延迟2s发送
    private boolean sAllowUpload;
    private CountDownTimer sDownTimer;
    /**
     * ConcurrentLinkedQueue lets commit add logs while accept drains them, without a lock.
     */
    private Queue<IStsLog> sAdvertQueue;

    /**
     * Draining is a side effect of accept, not of the timer. Buffered logs wait for the first
     * accept call that comes after the countdown ends and the agent is initialized. The return
     * value depends only on the incoming log.
     */
    @Override
    public boolean accept(IStsLog log) {

        if (sAllowUpload && AgentProcess.getInstance().isInited()) {
            // Each drained log goes back through commit. Because both conditions now hold, commit
            // tracks it instead of queuing it again. If a concurrent drainer empties the queue
            // between peek and poll, poll returns null and commit ignores it.
            while (sAdvertQueue.peek() != null) {
                JALog.d(TAG, () -> "【 执行缓存提交: " + sAdvertQueue.peek().getSource() + " 】");
                commit(sAdvertQueue.poll());
            }
        }
        // For example, CommonStsLog's default platform "ONLY_ALI" returns false here, while "ALL"
        // or "ONLY_ANS" returns true.
        return "ALL".equals(log.getAcceptPlatform()) || "ONLY_ANS".equals(log.getAcceptPlatform());
    }

    @Override
    public void commit(IStsLog log) {
        if (log == null) {
            return;
        }
        String source = log.getSource();

        // The log object itself is queued, so its content is only read later, when the queue is
        // drained.
        if (!sAllowUpload || !AgentProcess.getInstance().isInited()) {
            JALog.d(TAG, () -> "【 " + "延迟2秒或者未初始化，暂存内存: " + source + " 】");
            sAdvertQueue.add(log);
            return;
        }

        int tag = log.getTag();
        String topic = log.getTopic();
        // Even the false variant can already hold base keys, because CommonStsLog.upload builds
        // the full content before committing. That is why convertContent strips those keys.
        Map<String, Object> content = log.getContent(false);
        if (content == null) {
            return;
        }

        JALog.i(TAG, "commit begin : source:" + source + ", tag:" + tag + ", topic:" + topic + ", content:" + content);

        HashMap<String, Object> copyMap = null;
        // The copy keeps the removals and relabelling below from changing the log's own map. If
        // copying throws, the error is logged and the log is dropped.
        try {
            copyMap = new HashMap<>(content);
        } catch (Exception e) {
            JALog.e(TAG, "copy map error!", e);
        }

        if (copyMap == null) {
            return;
        }
        // convertContent edits copyMap in place and returns the event name to track under.
        String innerSource = convertContent(source, copyMap);
        // A map that stripping leaves empty is not tracked at all.
        if (copyMap.size() > 0) {
            switch (source) {
                case "DeviceListV2":
                    track(ModuleHttp.getContext(), innerSource, copyMap);
                    break;
                default:
                    track(ModuleHttp.getContext(), source, copyMap);
                    break;
            }
        }
        // An effectively final alias is needed because copyMap is reassigned and so cannot be
        // captured by the lambda.
        HashMap<String, Object> trackedMap = copyMap;
        JALog.d(TAG, () -> "commit done : " + source + ", " + tag + ", " + topic + ", " + trackedMap.size());
    }

    private static String buildTrackMessage(String source, HashMap<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        sb.append("track: ").append(source).append(" , ").append(map == null ? "{}" : map);
        return sb.toString();
    }

    private void track(Context context, String eventName, HashMap<String, Object> map) {
        AnalysysAgent.track(context, eventName, map);
    }

    /**
     * Strips the base keys for every source. Only DeviceListV2 is relabelled; any other source
     * keeps its own name as the event name.
     */
    private String convertContent(String source, Map<String, Object> copyMap) {
        for (String key : removeBaseSysInfoSources) {
            copyMap.remove(key);
        }
        switch (source) {
            case "DeviceListV2":
                return convertDeviceList(source, copyMap);
            default:
                return source;
        }
    }

    /**
     * Removes NetType, Status, ErrorStatus and DeviceType, plus five detail keys, then puts back
     * readable values. Abilityserver is read but left in place. A value that is not an Integer
     * throws on the cast; the error is logged and that field is left out. Status outside 0..3 or
     * NetType outside 0..2 is dropped with no replacement. For example, NetType 2 becomes
     * DeviceNetType "4G", so the key is renamed.
     */
    private String convertDeviceList(String source, Map<String, Object> copyMap) {
        Object NetType = copyMap.remove("NetType");
        Object Status = copyMap.remove("Status");
        Object ErrorStatus = copyMap.remove("ErrorStatus");
        Object DeviceType = copyMap.remove("DeviceType");
        Object Abilityserver = copyMap.get("Abilityserver");
        copyMap.remove("Lkv");
        copyMap.remove("DeviceFirmware");
        copyMap.remove("ConnectDur");
        copyMap.remove("ConnectCnt");
        copyMap.remove("DeviceCnt");
        if (NetType != null) {
            try {
                switch ((Integer) NetType) {
                    case 0: {
                        copyMap.put("DeviceNetType", "UNDEFINED(多通道)");
                        break;
                    }
                    case 1: {
                        copyMap.put("DeviceNetType", "Wi-Fi");
                        break;
                    }
                    case 2: {
                        copyMap.put("DeviceNetType", "4G");
                        break;
                    }
                }
            } catch (Exception e) {
                JALog.e(TAG, "convertDeviceList: ", e);
            }
        }
        if (Status != null) {
            try {
                switch ((Integer) Status) {
                    case 0: {
                        copyMap.put("Status", "连接失败");
                        break;
                    }
                    case 1: {
                        copyMap.put("Status", "连接成功");
                        break;
                    }
                    case 2: {
                        copyMap.put("Status", "连接失败");
                        break;
                    }
                    case 3: {
                        copyMap.put("Status", "休眠");
                        break;
                    }
                }
            } catch (Exception e) {
                JALog.e(TAG, "convertDeviceList: ", e);
            }
        }
        if (DeviceType != null) {
            try {
                switch ((Integer) DeviceType) {
                    case 1: {
                        copyMap.put("DeviceType", "IPCAM");
                        break;
                    }
                    case 2: {
                        copyMap.put("DeviceType", "DVR");
                        break;
                    }
                    case 3: {
                        copyMap.put("DeviceType", "NVR");
                        break;
                    }
                    case 4: {
                        copyMap.put("DeviceType", "钱柜门铃");
                        break;
                    }
                    case 5: {
                        copyMap.put("DeviceType", "GATEWAY");
                        break;
                    }
                    case 6: {
                        copyMap.put("DeviceType", "7寸屏");
                        break;
                    }
                    case 7: {
                        copyMap.put("DeviceType", "电池机");
                        break;
                    }
                    case 8: {
                        copyMap.put("DeviceType", "枪球摇头机");
                        break;
                    }
                    case 9: {
                        copyMap.put("DeviceType", "枪球摄像机");
                        break;
                    }
                    case 10: {
                        copyMap.put("DeviceType", "基站门铃（双目）");
                        break;
                    }
                    case 11: {
                        copyMap.put("DeviceType", "特写镜头摄像机");
                        break;
                    }
                    default: {
                        copyMap.put("DeviceType", "UNDEFINED");
                    }
                }
                // This override is reached only when DeviceType was present and its cast
                // succeeded. A capability list containing this label replaces whatever type was
                // mapped above.
                if (Abilityserver instanceof List) {
                    if (((List<String>) Abilityserver).contains("带屏摇头机")) {
                        copyMap.put("DeviceType", "带屏摇头机");
                    }
                }
            } catch (Exception e) {
                JALog.e(TAG, "covertPlayDeviceTypeName: ", e);
            }
        }
        if (ErrorStatus != null) {
            try {
                switch ((Integer) ErrorStatus) {
                    case 0: {
                        copyMap.put("ErrorStatus", "无流量");
                        break;
                    }
                    case 1: {
                        copyMap.put("ErrorStatus", "套餐过期");
                        break;
                    }
                    case 2: {
                        copyMap.put("ErrorStatus", "锁卡");
                        break;
                    }
                    case 3: {
                        copyMap.put("ErrorStatus", "合约卡/第三方卡");
                        break;
                    }
                    case 4: {
                        // The label depends on the phone's connectivity at the moment of commit,
                        // not at the moment the log was created.
                        if (!NetworkUtil.isNetworkConnected(ModuleHttp.getContext())) {
                            copyMap.put("ErrorStatus", "网络异常");
                        } else {
                            copyMap.put("ErrorStatus", "设备离线");
                        }
                        break;
                    }
                    case 5: {
                        copyMap.put("ErrorStatus", "密码错误");
                        break;
                    }

                    case 6: {
                        copyMap.put("ErrorStatus", "卡已失效");
                        break;
                    }
                    case 7: {
                        copyMap.put("ErrorStatus", "卡可激活");
                        break;
                    }
                    case 8: {
                        copyMap.put("ErrorStatus", "卡可替换");
                        break;
                    }
                    case 9: {
                        copyMap.put("ErrorStatus", "卡库存");
                        break;
                    }
                    case 10: {
                        copyMap.put("ErrorStatus", "卡可测试");
                        break;
                    }
                    case 11: {
                        copyMap.put("ErrorStatus", "LKV验证失败");
                        break;
                    }

                    // An unlisted code yields "网络异常" only when Status was the Integer 0 and the
                    // phone is offline. Otherwise ErrorStatus is dropped from the map.
                    default: {
                        if (Status != null && Status.equals(0) &&
                                !NetworkUtil.isNetworkConnected(ModuleHttp.getContext())) {
                            copyMap.put("ErrorStatus", "网络异常");
                        }
                    }
                }

            } catch (Exception e) {
                JALog.e(TAG, "convertDeviceList: ", e);
            }
        }

        // Adds the hot-launch flag. The returned "UpdateDevice" replaces DeviceListV2 as the
        // tracked event name.
        copyMap.put("$is_from_background", ApplicationHelper.getInstance().isHotLaunch());
        return "UpdateDevice";
    }

}
