package com.bravora.modulemain.pojo;

/**
 * Prompts and actions waiting for a device of the device list to connect. An int prompt is -1
 * while nothing waits and 0 or more (the channel) while it is queued; promptCloudPromotion is 1
 * when queued, 0 while its request runs, -1 when done.
 */
public class WaitParam {
    public int promptLTEFlowPeriod = -1;
    public int promptMotionStatus = -1;
    public int promptCloudPromotion = -1;
    public int promptCloudPeriod = -1;
    public int promptCloudUploadStatus = -1;
    public int promptBuyCloud = -1;
    public int promptMigrateCloud = -1;
    public int autoBindCloud = -1;
    public boolean reconnect;
}
