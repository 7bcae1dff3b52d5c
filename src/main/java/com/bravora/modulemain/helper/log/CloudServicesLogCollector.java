package com.bravora.modulemain.helper.log;

import com.dalvafen.http.log.ans.CommonANSCollector;

/**
 * What the cloud services screen log collects: the device, and per channel whether its cloud
 * service is on (status) and whether switching it worked (change status), 1 yes, 0 no.
 */
public interface CloudServicesLogCollector extends CommonANSCollector {

    void setDeviceId(String uid);

    void setChannelCount(int count);

    void setChannelStatus(int channel, int status);

    void setChannelChangeStatus(int channel, int status);
}
