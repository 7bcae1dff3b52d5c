/*
 * Checks whether cloud storage can be offered for the device in the setup info, and writes the
 * answer into that setup info. The steps run as a chain of asynchronous requests.
 * findDeviceFromList finds the device in the account's device list and sets its cloud flags from
 * capability codes. checkCloudStatus then reads the per-channel cloud status. getCloudPromotionUrl
 * fetches a promotion image URL only when no channel is already active. Each callback branch ends
 * either in the next request or in requestComplete(mSetupInfo, true), so callers read the outcome
 * from the cloud channel, trial status and cloud URL fields rather than from success or failure.
 */
package com.dalvafen.device.task.http;

import android.content.Context;
import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.ChannelStatusInfoList;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.pojo.DeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 检查是否有可用于购买的云存储空间
 */
public class TaskCanBuyCloud extends BaseTask {

	private static final String TAG = "MyTaskCanBuyCloud";
	/**
	 * Set in onTaskInit from params[0] and written by the callbacks of all three requests; the
	 * same instance is handed to every requestComplete call.
	 */
	private DeviceSetupInfo mSetupInfo = null;
	
	public TaskCanBuyCloud(Context context, DeviceSetupTag tag, int pid) {
		super(context, tag, pid);
	}

	@Override
	protected boolean onTaskInit(Object... params) {
		if (null != params) {
			mSetupInfo = (DeviceSetupInfo) params[0];
		}
		return (null != mSetupInfo) && !TextUtils.isEmpty(mSetupInfo.getEseeId());
	}

	@Override
	protected void onTaskStart() {
		findDeviceFromList(mSetupInfo.getEseeId());
	}

	@Override
	protected void onTaskStop() {
		
	}
	
	/**
	 * Requests page 1 of the account's device list with the current access token; the callback
	 * handles both a failed reply and a reply with no matching device.
	 */
	private void findDeviceFromList(final String eseeId){
		OpenAPIManager.getInstance().getDeviceController().getDeviceListV3(UserCache.getInstance().getAccessToken(),
				"", 1, true, false, DeviceListInfo.class, new JAResultListener<Integer, DeviceListInfo>() {

					@Override
					public void onResultBack(Integer integer, DeviceListInfo deviceListInfo, IOException e) {
						JALog.d(TAG, () -> "getDeviceListV3: [" + integer + "]");
						// A result code of zero or less, or a missing list, yields an empty list,
						// so the loop is skipped and the task completes at the end. Otherwise the
						// list goes through a JSON round trip to become DeviceInfo objects.
						List<DeviceInfo> localDevs = (integer > 0 && null != deviceListInfo && null != deviceListInfo.getList())
								? JsonUtils.fromJsonToList(JsonUtils.toJson(deviceListInfo.getList()), DeviceInfo.class)
								: new ArrayList<>();
						for (DeviceInfo info : localDevs) {
							// Only the first device with the same ID is used; the return below
							// stops the loop so requestComplete cannot also run after it.
							if(!TextUtils.isEmpty(info.getDeviceEseeId()) && info.getDeviceEseeId().equals(eseeId)){
								// Must run before the flag check, because when cloud store is
								// enabled in HabitCache it rewrites the record and card flags from
								// the capability codes; otherwise the flags from the list are used
								// as they are.
								handleCloudStore(info);
								JALog.d(TAG, () -> "getDeviceListV3: [" + eseeId + "] cloud -- " + (info.isEnableCloudRecord() || info.isEnableCloudCard()));
								if(info.isEnableCloudRecord() || info.isEnableCloudCard()){
									checkCloudStatus(info);
								}else{
									requestComplete(mSetupInfo, true);
								}
								return;
							}
						}

						// Reached when no device in the list has the wanted ID.
						requestComplete(mSetupInfo, true);
					}
				});
	}

	/**
	 * The record loop sets the flag to false on each non-matching code and stops at the first
	 * match, so the flag ends true only if 5, 8 or 9 is present; for example [3, 8] sets false and
	 * then true. The card flag is only ever set to true here, never cleared. An empty list leaves
	 * both flags unchanged, and a null list clears only the record flag. Any exception is
	 * swallowed, which can leave the flags partly updated.
	 */
	private void handleCloudStore(DeviceInfo deviceInfo){
		if(HabitCache.enableCloudStore()){
			try {
				if (null != deviceInfo.getCapabilities()) {
					JALog.d(TAG, () -> "getCapabilities: [" + deviceInfo.getDeviceEseeId() + "] -- " + deviceInfo.getCapabilities());
					for (Integer j : deviceInfo.getCapabilities()) {
						// 云录像能力值 5 or 8 or 9
						if (j == 5 || j == 8 || j == 9) {
							deviceInfo.setEnableCloudRecord(true);
							break;
						} else {
							deviceInfo.setEnableCloudRecord(false);
						}
					}

					for (Integer j : deviceInfo.getCapabilities()) {
						// 通道卡视频能力值 11
						if (j == 11) {
							deviceInfo.setEnableCloudCard(true);
						}
					}
				} else {
					deviceInfo.setEnableCloudRecord(false);
				}
			} catch (Exception ignore) {
			}
		}
	}
	
	/**
	 * Purchase is possible only when every channel reports a non-zero status. For example,
	 * statuses [1, 0, 1] store channel index 1 as the cloud channel and complete at once, while an
	 * empty list leaves canBuy true.
	 */
	private void checkCloudStatus(final DeviceInfo info){
		OpenAPIManager.getInstance().getCloudController().getCloudStatus(
				UserCache.getInstance().getAccessToken(), info.getDeviceEseeId(),
			ChannelStatusInfoList.class, new JAResultListener<Integer, ChannelStatusInfoList>() {

					@Override
					public void onResultBack(Integer integer, ChannelStatusInfoList channelStatusInfoList, IOException e) {
						JALog.d(TAG, () -> "getCloudStatus:  [" + integer + "]");
						// 1 is the success code; any other code, or a missing list, completes
						// without touching the cloud fields.
						if (integer == 1 && null != channelStatusInfoList.getList()) {
							boolean canBuy = true;
							for(int i = 0; i < channelStatusInfoList.getList().size(); i++){
								if(channelStatusInfoList.getList().get(i).getStatus() == 0){
									canBuy = false;
									mSetupInfo.setCloudChannel(i);
									break;
								}
							}

							boolean finalCanBuy = canBuy;
							JALog.d(TAG, () -> "getCloudStatus: canBuy -- " + finalCanBuy);
							if(canBuy){
								// The trial status is copied only on the purchasable path, just
								// before the promotion request.
								mSetupInfo.setCloudTrialStatus(info.getTrial_status());
								getCloudPromotionUrl();
							}else{
								requestComplete(mSetupInfo, true);
							}
						} else {
							JALog.d(TAG, () -> "getCloudStatus: error!");
							if (null != channelStatusInfoList) {
								JALog.d(TAG, () -> "getCloudStatus: error -- " + channelStatusInfoList.toString());
							}
							requestComplete(mSetupInfo, true);
						}
					}
				});
	}

	/**
	 * Requests the advertisement for the "addDevice" position with no name and takes the first
	 * entry's image URL. On any failure the URL is set to an empty string instead of being left as
	 * it was, and the task still completes.
	 */
	private void getCloudPromotionUrl() {
		String position = "addDevice";
		String name = null;
		OpenAPIManager.getInstance().getUserController().getAdvertisementUrl(name, position, LoginUserInfo.class, new JAResultListener<Integer, LoginUserInfo>() {

			@Override
			public void onResultBack(Integer integer, LoginUserInfo loginUserInfo, IOException e) {
				JALog.d(TAG, () -> "getAdvertisementUrl: [" + integer + "]");
				if (null != loginUserInfo && null != loginUserInfo.getList() && loginUserInfo.getList().size() >= 1) {
					JALog.d(TAG, () -> "getAdvertisementUrl: success -- " + loginUserInfo.getList().get(0).getImg_loadurl());
					mSetupInfo.setCloudUrl(loginUserInfo.getList().get(0).getImg_loadurl());
					requestComplete(mSetupInfo, true);
				} else {
					JALog.d(TAG, () -> "getAdvertisementUrl: error!");
					if (null != loginUserInfo) {
						JALog.d(TAG, () -> "getAdvertisementUrl: error -- " + loginUserInfo.toString());
					}
					mSetupInfo.setCloudUrl("");
					requestComplete(mSetupInfo, true);
				}
			}
		});
	}

}
