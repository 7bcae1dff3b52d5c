package com.dalvafen.http.log.ans;

import com.bravora.commonutils.utils.ANSConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>播放回放</b>数据收集埋点上报
 * <code>Source: AlarmPlot</code>
 */
public class MessageCenterPlotLogger extends CommonANSLogger implements MessageCenterPlotCollector{

    /**
     * 单例
     */
    private static MessageCenterPlotLogger logger;

    public static MessageCenterPlotLogger get() {
        if (logger == null) {
            logger = new MessageCenterPlotLogger();
        }
        return logger;
    }

    public static void clean() {
        logger = null;
    }

    /**
     * 错误选项，埋点上报error msg数组
     */
    private List<String> msg = new ArrayList<>();

    private long startTime;
    private long CloudDUR;
    private long TFDUR;

    private boolean mCloudStatus;     // cloud 云存储是否可用
    private boolean mTFStatus;        // TFCard卡存储是否可用
    private boolean mCardLoadStatus;  // card消息列表当前显示是否可用
    private boolean mCloudLoadStatus; // cloud消息列表当前显示是否可用


    @Override
    protected boolean verifySelf() {
        if (startTime > 0 || msg != null && !msg.isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public String getSource() {
        return "AlarmPlot";
    }

    @Override
    public boolean isUploaded() {
        return false;
    }

    @Override public void DeviceNetType(int value) { }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();
        put("CloudStatus", mCloudStatus);
        put("TFStatus", mTFStatus);

        if (CloudDUR > 0) {
            put("CloudLD", CloudDUR);
        }
        if ( TFDUR > 0) {
            put("TFLD", TFDUR);
        }
        if (mCloudLoadStatus) {
            put("LoadStatus_Cloud", "成功");
        } else {
            put("LoadStatus_Cloud", "失败");

            if (mCardLoadStatus) {
                put("LoadStatus", "成功");
            } else {
                put("LoadStatus", "失败");
            }
        }

        if ((mCloudStatus || mTFStatus)
                && !mCardLoadStatus
                && !mCloudLoadStatus
                && CloudDUR <= 0
                && TFDUR <= 0)
        {
            if (msg == null || msg.isEmpty()) {
                if (msg == null) {
                    msg = new ArrayList<>();
                }
                // 用户主动退出
                msg.add("用户主动退出");
            }
        }

        if (!mCloudStatus && !mCloudLoadStatus) {
            msg.add("无云存");
        }
        if (!mCloudLoadStatus && !mTFStatus && !mCardLoadStatus) {
            msg.add("无TF卡");
        }
        if (msg != null && !msg.isEmpty()) {
            if (!mCardLoadStatus || !mCloudLoadStatus) {
                if (msg.contains("离线")) {
                    msg.clear();
                    msg.add("设备离线");
                }
                put("Msg", msg);
            }
        }
    }


    @Override
    public void recordStartTime() {
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void CloudStatus(boolean status) {
        mCloudStatus = status;
    }

    @Override
    public void TFStatus(boolean status) {
        mTFStatus = status;
    }

    @Override
    public void TFLD() {
        if (TFDUR <= 0) {
            TFDUR = System.currentTimeMillis() - startTime;
        }
    }

    @Override
    public void CloudLD() {
        if (CloudDUR <= 0) {
            CloudDUR = System.currentTimeMillis() - startTime;
        }
    }

    @Override
    public void cardLoadStatus(boolean status) {
        mCardLoadStatus = status;
    }

    @Override
    public void cloudLoadStatus(boolean status) {
        mCloudLoadStatus = status;
    }

    @Override
    public void Msg(String value) {
        if (msg == null) {
            msg = new ArrayList<>();
        }
        msg.add(ANSConstant.playbackErrorCode2Content(value));
    }
}
