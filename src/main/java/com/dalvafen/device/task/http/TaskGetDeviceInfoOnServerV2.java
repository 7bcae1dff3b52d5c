/*
 * Fetches the static info of the device in the setup info and fills in its channel count, serial,
 * device ID, device type and third-party info. A task built with tag THIRD_DEVICE_PARAMS_V2 runs
 * in third-parameter mode. In that mode it completes successfully only when the reply carries the
 * LinkVisual third-party channel and mRequestType includes LINKVISUAL. Otherwise it restarts after
 * RETRY_DELAY up to RETRY_MAX_COUNT times or completes with a negative code. In the other mode any
 * successful reply completes, code -1 is reported as a timeout and other codes as errors.
 */
package com.dalvafen.device.task.http;

import android.content.Context;
import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.log.collector.AddDeviceLog;
import com.dalvafen.device.log.collector.AddDeviceLogCollector;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceStaticInfo;
import com.dalvafen.http.pojo.device.ThirdDeviceInfo;

import java.io.IOException;

/**
 * 设备上云之后获取设备信息：
 * 1. 类型
 * 2. 通道数
 */
public class TaskGetDeviceInfoOnServerV2 extends BaseTask {
	private static final String TAG = "MyTaskGetDeviceInfoV2";
	/**
	 * 自有云
	 */
	public static final int JUAN = 1;
	/**
	 * LinkVisual
	 */
	public static final int LINKVISUAL = 2;
	/**
	 * 所有类型
	 */
	public static final int ALL = JUAN | LINKVISUAL;

	/**
	 * Compared with the reply's third-party channel through its text form "2".
	 */
	private static final int TYPE_LINKVISUAL = 2;

	/**
	 * Bit mask of JUAN and LINKVISUAL; the default ALL is 3. Only third-parameter mode can replace
	 * it, from params[3].
	 */
	private int mRequestType = ALL;
	/**
	 * Fixed by the tag at construction; it selects every branch between the two modes.
	 */
	private final boolean mFocusThirdParams;
	/**
	 * Static, so a count or delay set from params by one task stays in effect for later tasks of
	 * this class.
	 */
	private static int RETRY_MAX_COUNT = 3;
	private static long RETRY_DELAY = 5 * 1000;
	/**
	 * Reset to 0 only in third-parameter mode; it is incremented before each comparison in reTry
	 * and requestThirdParamsFail.
	 */
	private int mRetryCount;
	private long mHttpTag;

	private DeviceSetupInfo mSetupInfo;

	public TaskGetDeviceInfoOnServerV2(Context context, DeviceSetupTag tag, int pid) {
		super(context, tag, pid);

		mFocusThirdParams = tag == DeviceSetupTag.THIRD_DEVICE_PARAMS_V2;
		JALog.i(TAG, "exec " + tag + " with focus third params [ " + mFocusThirdParams + " ]");
	}

	@Override
	protected boolean onTaskInit(Object... params) {
		try {
			if (null != params) {
				mSetupInfo = (DeviceSetupInfo) params[0];
				if (mFocusThirdParams) {
					if (params.length > 1) {
						RETRY_MAX_COUNT = (int) params[1];
						if (params.length > 2) {
							RETRY_DELAY = (long) params[2];
							if (params.length > 3) {
								mRequestType = (int) params[3];
							}
						}
					}

					mRetryCount = 0;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return (null != mSetupInfo) && !TextUtils.isEmpty(mSetupInfo.getEseeId());
	}

	@Override
	protected void onTaskStart() {
		getDeviceInfo();
	}

	@Override
	protected void onTaskStop() {
		if (mHttpTag > 0) {
			JAHttpManager.getInstance().removeCall(mHttpTag);
			mHttpTag = 0;
		}
	}

	@Override
	protected boolean cancelDelay() {
		return mFocusThirdParams;
	}

	private void getDeviceInfo() {
		mHttpTag = OpenAPIManager.getInstance().getDeviceController().getDeviceInfo(mSetupInfo.getEseeId(), DeviceStaticInfo.class, new JAResultListener<Integer, DeviceStaticInfo>() {

			@Override
			public void onResultBack(Integer integer, DeviceStaticInfo deviceInfo, IOException e) {
				// The tag is cleared before the stale check, so a stopped task does not keep a
				// finished call's tag.
				mHttpTag = 0;
				if (!mIsRunning) {
					return;
				}

				if (mFocusThirdParams) {
					JALog.i(TAG, "getDeviceThirdParamV2[" + integer + "] -- " + deviceInfo);
				}
				if (integer == 1 && deviceInfo != null) {
					String sn = deviceInfo.getSn();
					mSetupInfo.setChannelCount(deviceInfo.getChannel_count());
					// Type 0 is reset on every reply and may be raised to 46 below. For example,
					// serial "JAF01" gives device ID "F01", and with one channel the type becomes
					// 46. A serial without the "JA" prefix leaves any earlier device ID in place
					// for that check.
					mSetupInfo.setDeviceType(0);    //默认设备类型为0

					if (sn.startsWith("JA")) {
						mSetupInfo.setDeviceId(sn.substring(2));
					}

					mSetupInfo.setSerialId(sn);
					//单通道且设备ID以F开头时，设备类型为46
					if (deviceInfo.getChannel_count() == 1 && (!TextUtils.isEmpty(mSetupInfo.getDeviceId()) && mSetupInfo.getDeviceId().startsWith("F"))) {
						mSetupInfo.setDeviceType(46);
					}

					// The third-party channel is copied as a string, and only when it is present.
					if (deviceInfo.getThirdDeviceInfo() != null) {
						DeviceStaticInfo.ThirdDeviceInfo staticInfo = deviceInfo.getThirdDeviceInfo();
						ThirdDeviceInfo thirdInfo = new ThirdDeviceInfo();
						if(deviceInfo.getThirdDeviceInfo().getThirdChannel() != null){
							thirdInfo.setThirdChannel(staticInfo.getThirdChannel().toString());
						}
						thirdInfo.setThirdDeviceId(staticInfo.getThirdDeviceId());
						thirdInfo.setThirdParam(staticInfo.getThirdParam());
						mSetupInfo.setThirdDeviceInfo(thirdInfo);
					}

					//需要第三方参数时，等获取到厂商信息后才返回成功
					if (mFocusThirdParams) {
						if (deviceInfo.getThirdDeviceInfo() != null
								&& deviceInfo.getThirdDeviceInfo().getThirdChannel() != null) {
							// 厂商
							if (String.valueOf(TYPE_LINKVISUAL).equals(deviceInfo.getThirdDeviceInfo().getThirdChannel())) {
								// For example, a request type of 2 gives 2 & 2 = 2 and completes,
								// while a request type of 1 gives 0.
								if (ALL == mRequestType || (mRequestType & LINKVISUAL) > 0) {
									requestComplete(mSetupInfo, true);
								}
							}
						} else {
							// With no third-party channel, a LINKVISUAL-only request retries; any
							// other request type completes with -37 right away.
							updateState(TaskStateHelper.THIRD_DEVICE.REQUEST_THIRDPARAM_SUCCESS_EMPTY);
							if (mRequestType == LINKVISUAL) {
								reTry();
							} else {
								requestComplete(-37, true);
							}
						}
					} else {
						requestComplete(mSetupInfo, true);
					}
				} else if (integer == -1) {
					// In third-parameter mode, -1 and other failure codes both go to
					// requestThirdParamsFail, where only -1 may retry.
					if (mFocusThirdParams) {
						requestThirdParamsFail(integer, deviceInfo);
					} else {
						if (e != null) {
							requestTimeout(e, true);
						} else {
							requestTimeout(deviceInfo, true);
						}
					}
				} else {
					if (mFocusThirdParams) {
						requestThirdParamsFail(integer, deviceInfo);
					} else {
						requestError(deviceInfo);
					}
				}
			}
		});
	}

	/**
	 * The error description is added to the restored log collector, or to a new one when none is
	 * restored. A LINKVISUAL-only request retries whatever the code is. Otherwise only -1
	 * restarts, and only while the incremented count stays within RETRY_MAX_COUNT; every other
	 * case completes with -32.
	 */
	private void requestThirdParamsFail(int integer, BaseInfo deviceInfo) {
		if (!mFocusThirdParams) {
			return;
		}

		if (deviceInfo != null) {
			AddDeviceLogCollector logCollector = AddDeviceLogCollector.restore();
			if (null == logCollector) {
				logCollector = new AddDeviceLog();
			}
			logCollector.msg("THIRD_DEVICE_PARAMS_V2" + deviceInfo.getError_description());
		}
		updateState(TaskStateHelper.THIRD_DEVICE.REQUEST_THIRDPARAM_FAILED);
		if (this.mRequestType == LINKVISUAL) {
			reTry();
		} else if (integer == -1 && ++mRetryCount <= RETRY_MAX_COUNT) {
			JALog.i(TAG, "getDeviceThirdParamV2 failed: retry [" + mRetryCount + "]");
			requestRestart(RETRY_DELAY);
		} else {
			requestComplete(-32, true);
		}
	}

	/**
	 * The count is incremented before the check, so with a maximum of 3 the counts 1, 2 and 3
	 * restart and count 4 completes with -32.
	 */
	private void reTry() {
		if (!mFocusThirdParams) {
			return;
		}
		if (++mRetryCount <= RETRY_MAX_COUNT) {
			JALog.i(TAG, "getDeviceThirdParamV2 retry [" + mRetryCount + "]");
			requestRestart(RETRY_DELAY);
		} else {
			requestComplete(-32, true);
		}
	}
}
