/*
 * Singleton that records the pages a user passes through while adding a device. Page nodes go into
 * a concurrent queue through buildPageTrackerNode or addPageTrackerNode. The snapshot methods copy
 * the queue and may clear it. cleanAndUploadAddPath drains the queue, joins the page names with
 * "---", and uploads that path with a device ID taken from the node params through
 * DeviceAddPathLogger.
 */
package com.dalvafen.device.log.tracker;

import android.text.TextUtils;

import com.nordatra.base.log.JALog;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AddDeviceTracker {

    private static volatile AddDeviceTracker manager = null;

    /**
     * Double-checked locking; the field is volatile, so other threads never see a partly built
     * instance.
     */
    public static AddDeviceTracker getInstance() {
        if (manager == null) {
            synchronized (AddDeviceTracker.class) {
                if (manager == null) {
                    manager = new AddDeviceTracker();
                }
            }
        }
        return manager;
    }

    // 页面路径
    private ConcurrentLinkedQueue<TrackerNode> nodeList;

    private AddDeviceTracker() {
        init();
    }

    private void init() {
        nodeList = new ConcurrentLinkedQueue<>();
    }

    public TrackerNode buildPageTrackerNode(String pageName) {
        // Page nodes built this way always get page ID 0 and are queued at once.
        return genTrackerNode(true, 0, pageName);
    }

    /**
     * With isPage false the node is only built and returned; the caller can queue it later with
     * addPageTrackerNode.
     */
    public TrackerNode genTrackerNode(boolean isPage, Integer pageId, String pageName) {
        TrackerNode node = new TrackerNode();

        if (pageId != null) {
            node.setPageID(pageId);
        }

        if (pageName != null) {
            node.setPageName(pageName);
        }

        if (isPage) {
            addPageTrackerNode(node);
        }

        return node;
    }

    public void addPageTrackerNode(TrackerNode node) {
        if (node != null) {
            nodeList.add(node);
        }
    }

    public LinkedList<TrackerNode> getSnapshotAndClean() {
        LinkedList<TrackerNode> temp = new LinkedList<>(nodeList);
        nodeList.clear();
        return temp;
    }

    /**
     * Copies the names before the optional clear, so the returned list stays valid after the queue
     * is emptied.
     */
    public LinkedList<String> getNodeNameSnapshot(boolean clean) {
        LinkedList<TrackerNode> temp = new LinkedList<>(nodeList);
        LinkedList<String> tempName = new LinkedList<>();
        for (TrackerNode node : temp) {
            tempName.add(node != null ? node.getPageName() : "unknown");
        }
        if (clean) {
            nodeList.clear();
        }
        return tempName;
    }

    public void cleanAddPath() {
        if (nodeList != null) {
            JALog.d("AddDevice", () -> "clean " + nodeList);
            nodeList.clear();
        }
    }

    //按格式构造添加路径
    public void cleanAndUploadAddPath() {
        //取出全部页面节点，空节点记录为unknown名字
        LinkedList<TrackerNode> temp = getSnapshotAndClean();

        LinkedList<String> tempName = new LinkedList<>();

        String deviceID = null;
        for (TrackerNode node : temp) {
            tempName.add(node != null ? node.getPageName() : "unknown");
            // 取id
            if (node != null && !TextUtils.isEmpty(node.getDeviceIDFromParams())) {
                deviceID = node.getDeviceIDFromParams();
            }
        }
        
        StringBuilder sb = new StringBuilder();
        String append = "";
        if (tempName != null && tempName.size() > 0) {
            // Example: pages Home, Scan and Wifi give "Home---Scan---Wifi"; an empty queue gives
            // "".
            for (int i = 0; i < tempName.size(); i++) {
                if (i == tempName.size() - 1) {
                    append = tempName.get(i);
                    sb.append(append);
                } else {
                    append = tempName.get(i) + "---";
                    sb.append(append);
                }
            }
        } else {
            sb.append("");
        }

        final String addPathStr = sb.toString(); //完整的字符串拼接
        DeviceAddPathLogger pathLogger = new DeviceAddPathLogger();
        pathLogger.recordPath(addPathStr);
        pathLogger.recordAddDeviceID(deviceID);
        pathLogger.upload();
    }
}
