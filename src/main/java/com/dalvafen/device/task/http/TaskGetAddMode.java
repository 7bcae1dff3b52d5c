/*
 * Asks the server whether the device in the setup info may be added with the given access token.
 * It copies the reply's share mode into HabitCache and the add mode, allowed flag, bound user and
 * capabilities into the setup info. The request tag is kept so onTaskStop can cancel the call, and
 * the mIsRunning check drops replies that arrive after a stop. A reply with a non-success code
 * uses up one retry through requestTimeout; once retries run out, it reports requestError.
 */
package com.dalvafen.device.task.http;

import android.content.Context;
import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.BindModeInfo;
import com.bravora.commonutils.cache.HabitCache;

import java.io.IOException;
import java.util.List;

/**
 * 获取可添加设备的模式：
 * 1. 共享
 * 2. 非共享
 */
public class TaskGetAddMode extends BaseTask {

	private static final String TAG = "TaskGetAddMode";
	
	private String mAccessToken;
	private DeviceSetupInfo mSetupInfo;

	/**
	 * Each failed reply decrements this; while it stays at zero or above the task reports a
	 * timeout with mDelayTime, otherwise an error. With the default 1, the first failure gives a
	 * timeout and the second an error.
	 */
	private int mRetryCount = 1;
	private long mDelayTime = 5000;
	/**
	 * Zero means no request is in flight; set from the request call and cleared by the callback
	 * and by onTaskStop.
	 */
	private long mHttpTag;
	
	public TaskGetAddMode(Context context, DeviceSetupTag tag, int pid) {
		super(context, tag, pid);
	}

	@Override
	protected boolean onTaskInit(Object... params) {
		if (params.length > 0) {
			mAccessToken = (String) params[0];
		}

		if (params.length > 1) {
			mSetupInfo = (DeviceSetupInfo) params[1];
		}

		if (params.length > 2) {
			mRetryCount = (int) params[2];
		}

		if (params.length > 3) {
			mDelayTime = (long) params[3];
		}

		return null != mSetupInfo;
	}

	@Override
	protected void onTaskStart() {
		// Set before the request is sent so its callback is not discarded as stale.
		mIsRunning = true;
		checkDevAddMode();
	}

	@Override
	protected void onTaskStop() {
		mIsRunning = false;
		if (mHttpTag != 0) {
			JAHttpManager.getInstance().removeCall(mHttpTag);
			mHttpTag = 0;
		}
	}
	
	private void checkDevAddMode() {
		mHttpTag = OpenAPIManager.getInstance().getDeviceController().checkDeviceAllowBeAdded(
				mAccessToken, mSetupInfo.getEseeId(), null, BindModeInfo.class,
				new JAResultListener<Integer, BindModeInfo>() {
					@Override
					public void onResultBack(Integer integer, BindModeInfo bindModeInfo, IOException e) {
						// Cleared first so a later stop does not try to cancel a call that has
						// already finished.
						mHttpTag = 0;
						if (!mIsRunning) {
							return;
						}

						// Only code 1 counts as success. Within it, fields are copied only when
						// ack is "200" and data is present; otherwise the setup info completes
						// unchanged.
						if (1 == integer) {
							BindModeInfo.DataBean mDataBean;
							JALog.i(TAG, "checkCommonDeviceAllowBeAdded: [ack]" + bindModeInfo.getAck());
							if ("200".equals(bindModeInfo.getAck()) && bindModeInfo.getData() != null) {
								mDataBean = bindModeInfo.getData();
								Integer appMode = mDataBean.getAppMode();
								if (appMode != null) {
									JALog.i(TAG, "checkCommonDeviceAllowBeAdded: [appMode]" + appMode);
									// 0 为共享模式，1、2 为非共享模式
									switch (appMode) {
										case 0:
											HabitCache.updateAddDevModeWithShare(true);
											break;
										case 1:
										case 2:
											HabitCache.updateAddDevModeWithShare(false);
											break;
										// Any other mode value leaves the cached share setting as
										// it was.
										default:
											break;
									}
								}

								Integer addMode = mDataBean.getAddMode();
								// Null fields are skipped, so values already in the setup info
								// survive a partial reply.
								if (addMode != null) {
									JALog.i(TAG, "checkCommonDeviceAllowBeAdded: [addMode]" + addMode);
									mSetupInfo.setAddMode(addMode);
								}

								Integer allowed = mDataBean.getAllowed();
								if (allowed != null) {
									JALog.i(TAG, "checkCommonDeviceAllowBeAdded: [allowed]" + allowed);
									mSetupInfo.setAllowed(allowed);
								}

								// 绑定用户
								String usr = mDataBean.getUsr();
								if (!TextUtils.isEmpty(usr)) {
									mSetupInfo.setHasBindUser(usr);
								}
								// 绑定用户类型
								mSetupInfo.setBindUserType(mDataBean.getUsrType());

								List<Integer> cap = mDataBean.getCapabilities();
								if (cap != null) {
									JALog.i(TAG, "checkCommonDeviceAllowBeAdded: [cap]" + cap);
									mSetupInfo.setCapabilities(cap);
								}
							}

							// Completion happens for any code-1 reply, including one whose ack is
							// not "200".
							requestComplete(mSetupInfo, true);
						} else {
							mRetryCount--;
							if (mRetryCount >= 0) {
								requestTimeout(null, mDelayTime);
							} else {
								requestError(null);
							}
						}
					}
				}
		);
	}
}
