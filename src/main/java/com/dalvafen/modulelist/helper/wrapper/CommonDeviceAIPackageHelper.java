/*
 * Default AIPackageAPI for a device: it reports AI as unsupported with state NOT_SUPPORTED and
 * answers package questions from the device's per-channel service info. Each channel query goes
 * through getAIServiceInfo, which picks the first ServiceInfo whose source is "6", the same value
 * as AI_TYPE; a missing camera info or service list counts as no package. Whether AI can be bought
 * comes from cached help-center data on the device's company, and the package list itself is left
 * to the AIPackageListHelper built for the same device.
 */
package com.dalvafen.modulelist.helper.wrapper;

import com.blankj.utilcode.util.CollectionUtils;
import com.nordatra.base.log.JALog;
import com.dalvafen.http.pojo.device.CameraInfo;
import com.dalvafen.http.pojo.device.ServiceInfo;
import com.dalvafen.http.pojo.helpcenter.CompanyMallInfo;
import com.dalvafen.http.pojo.helpcenter.SupportCenterInfo;
import com.dalvafen.modulelist.cache.helpcenter.HelpCenterInfoCache;
import com.dalvafen.modulelist.helper.constant.AIPackageServiceStatus;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.DateUtil;

import java.util.List;

/**
 * AI套餐相关
 */
public class CommonDeviceAIPackageHelper implements AIPackageAPI {

    private Boolean mDeviceIsSupportAI;

    private final DeviceWrapper mDeviceWrapper;
    private final AIPackageListHelper mAIPackageListHelper;


    public CommonDeviceAIPackageHelper(DeviceWrapper wrapper) {
        this.mDeviceWrapper = wrapper;
        this.mAIPackageListHelper = new AIPackageListHelper(mDeviceWrapper);
    }

    @Override
    public AIPackageServiceStatus getAISimpleState(int channel) {
        return AIPackageServiceStatus.NOT_SUPPORTED;
    }

    @Override
    public boolean deviceIsSupportAI() {
        // 默认不支持
        return false;
    }

    /**
     * 设备是否支持购买 AI 套餐，由设备归属公司的商城信息决定
     */
    @Override
    public boolean deviceIsSupportBuyAIPackage() {
        // Needs the company the device belongs to, then that company's mall info for the app
        // locale's country code; if either is missing, a warning is logged and the result is
        // false.
        SupportCenterInfo.DataBean.DeviceBelongListBean belongListBean = HelpCenterInfoCache.getInstance().cache(ApplicationHelper.getInstance().getContext()).getSingleDeviceCompanyInfo(mDeviceWrapper.getUID());
        if (belongListBean != null) {
            String countryAbbreviation = ApplicationHelper.getInstance().getContext().getResources().getConfiguration().locale.getCountry();
            CompanyMallInfo companyMallInfo = HelpCenterInfoCache.getInstance().cache(ApplicationHelper.getInstance().getContext()).getCompanyMallInfo(countryAbbreviation, belongListBean.getCompany_id() + "");
            if (companyMallInfo != null && companyMallInfo.getEnableServiceType() != null) {
                // Buying is offered only when the company's enabled service types include AI_TYPE,
                // which is 6.
                return companyMallInfo.getEnableServiceType().contains(AI_TYPE);
            } else {
                JALog.w("DEVICE_SETTING","获取不到设备归属公司详细信息，无法判断是否支持购买AI套餐 " + mDeviceWrapper.getUID() + " 公司Id:" + belongListBean.getCompany_id());
            }
        } else {
            JALog.w("DEVICE_SETTING","获取不到设备归属公司信息，无法判断是否支持购买AI套餐 " + mDeviceWrapper.getUID());
        }
        return false;
    }

    @Override
    public AIPackageListHelper getAIPackageListHelper() {
        return mAIPackageListHelper;
    }

    @Override
    public boolean isAIPackageHasBind(int channel) {
        // Bound means an AI service entry exists, whether or not it has ended.
        return isAiPackageHasBind(getAIServiceInfo(channel));
    }

    @Override
    public boolean isAIPackageIsService(int channel) {
        ServiceInfo aiServiceInfo = getAIServiceInfo(channel);
        // In service while now, in seconds, is before the end time; the start time is not checked.
        return aiServiceInfo != null && DateUtil.getCurrentTimeInSec() < aiServiceInfo.getEndTime();
    }

    @Override
    public int getPackageExpiredDay(int channel) {
        ServiceInfo aiServiceInfo = getAIServiceInfo(channel);
        if(aiServiceInfo != null){
            long endTime = aiServiceInfo.getEndTime();
            // -1 covers both a missing AI entry and an end time that is not after now.
            if(endTime > DateUtil.getCurrentTimeInSec()) {
                return DateUtil.expireDay(endTime);
            }
        }
        return -1;
    }

    @Override
    public int getPackageRemainDay(int channel) {
        ServiceInfo aiServiceInfo = getAIServiceInfo(channel);
        if(aiServiceInfo != null){
            long endTime = aiServiceInfo.getEndTime();
            // Same -1 rule as getPackageExpiredDay; only the DateUtil counter differs.
            if(endTime > DateUtil.getCurrentTimeInSec()) {
                return DateUtil.remainDay(endTime);
            }
        }
        return -1;
    }

    @Override
    public long getAllPackageEndTime(int channel) {
        ServiceInfo aiServiceInfo = getAIServiceInfo(channel);
        if (aiServiceInfo != null) {
            // End time in seconds, as stored on the service entry; 0 stands for no AI entry.
            return aiServiceInfo.getEndTime();
        }
        return 0;
    }

    private ServiceInfo getAIServiceInfo(int channel) {
        CameraInfo cameraInfo = mDeviceWrapper.getCameraInfo(channel);
        if (cameraInfo != null) {
            List<ServiceInfo> serviceInfoList = cameraInfo.getServiceInfoList();
            if (CollectionUtils.isEmpty(serviceInfoList)) {
                return null;
            } else {
                for (ServiceInfo info : serviceInfoList) {
                    // If several entries have source "6", only the first is used.
                    if ("6".equals(info.getFromSource())) {
                        return info;
                    }
                }
            }
        }
        return null;
    }


    private boolean isAiPackageHasBind(ServiceInfo aiServiceInfo) {
        return aiServiceInfo != null;
    }
}
