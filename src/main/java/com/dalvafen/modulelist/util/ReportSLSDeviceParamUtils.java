/*
 * Builds the parameter map attached to a device report, combining the wrapper's own fields with
 * the device's usage scenario and owning company taken from caches.
 */
package com.dalvafen.modulelist.util;

import com.dalvafen.http.pojo.helpcenter.SupportCenterInfo;
import com.dalvafen.modulelist.ModuleList;
import com.dalvafen.modulelist.cache.helpcenter.HelpCenterInfoCache;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;

import java.util.HashMap;
import java.util.Map;

public class ReportSLSDeviceParamUtils {
	/**
	 * Values may be null: the scenario when HabitCache has no entry for the id, and the owner when
	 * no company info is found.
	 */
	public static Map<String, Object> genDeviceParamMap(DeviceWrapper deviceWrapper) {
		Map<String, Object> params = new HashMap<>();
		params.put("Usagescenario", getDevicePurpose(deviceWrapper.getUID()));
		params.put("D_deviceID", deviceWrapper.getUID());
		params.put("D_Model", deviceWrapper.getModel());
		params.put("D_network", getDeviceNetworkType(deviceWrapper));
		params.put("D_onwer", getDeviceBelongCompanyCompat(deviceWrapper.getUID()));
		return params;
	}

	/**
	 * 仅有两种： 4G 与 Wifi
	 */
	private static String getDeviceNetworkType(DeviceWrapper wrapper) {
		return wrapper.getLTE().isSupport() ? "4G" : "Wifi";
	}

	/**
	 * Turns the company id into a string by concatenation, or returns null when no company info is
	 * cached.
	 */
	private static String getDeviceBelongCompanyCompat(String uId) {
		SupportCenterInfo.DataBean.DeviceBelongListBean info = HelpCenterInfoCache.getInstance().cache(ModuleList.getContext())
				.getSingleDeviceCompanyInfo(uId, true);
		return null == info ? null : (info.getCompany_id() + "");
	}

	/**
	 * 返回设备使用场景
	 *
	 * @param deviceId 设备id
	 * @return 使用场景
	 */
	private static Integer getDevicePurpose(String deviceId) {
		return HabitCache.getPurpose().get(deviceId);
	}
}
