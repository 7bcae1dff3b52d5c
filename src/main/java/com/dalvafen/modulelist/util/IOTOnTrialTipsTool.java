/*
 * Keeps per-device free-trial usage counters for a 4G package and for an IOT card, held in one
 * process-wide instance. Records live in two in-memory maps keyed by name: an upper cache and a
 * local cache. The local cache is refilled lazily from SharedPreferences under the key
 * "OnTrialCache" plus the name. The increment methods find a record through tryGetCacheBean and
 * raise its counter, and they stamp an end time once the total is reached. They may then save the
 * record and upload a hand-built JSON summary through CardOnTrailBucketAdapter. Separate boolean
 * maps hold tip time-out and counting flags, which are independent of the records.
 */
package com.dalvafen.modulelist.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.bucket.BucketAdapter;
import com.dalvafen.http.bucket.ali.CardOnTrailBucketAdapter;
import com.dalvafen.modulelist.ModuleList;

import java.util.HashMap;

public class IOTOnTrialTipsTool {
	private static final String TAG = "IOTOnTrialTipsTool";

	public static final String TIME_OUT_TAG_PREVIEW_PLAYBACK = "preview_with_playback";
	public static final String TIME_OUT_TAG_ALARM_LIVE = "alarm_with_live";
	public static final String TIME_OUT_TAG_ALARM_PLAYBACK = "alarm_with_playback";

	/**
	 * Volatile so that the double-checked locking in getDefault publishes a fully built instance
	 * to other threads.
	 */
	private volatile static IOTOnTrialTipsTool sAdapter;

	/**
	 * Upper cache; tryGetCacheBean and saveLocalCache consult it before _segment_local.
	 */
	private HashMap<String, OnTrialCacheBean> segment;
	/**
	 * Local cache of records read from or written to SharedPreferences; loadLocalCache fills it
	 * when a lookup misses.
	 */
	private HashMap<String, OnTrialCacheBean> _segment_local;

	private HashMap<String, Boolean> _tipsTimeOutTag;
	private HashMap<String, Boolean> _tipsTimeCounting;

	private SharedPreferences mSP;

	/**
	 * Creates the instance on first call. The context from ModuleList must already be available
	 * then, because construction opens the "LTEHelper" SharedPreferences.
	 */
	public static IOTOnTrialTipsTool getDefault() {
		if (sAdapter == null) {
			synchronized (IOTOnTrialTipsTool.class) {
				if (sAdapter == null) {
					sAdapter = new IOTOnTrialTipsTool();
				}
			}
		}
		return sAdapter;
	}

	private IOTOnTrialTipsTool() {
		init();
	}

	private void init() {
		segment = new HashMap<>();
		_segment_local = new HashMap<>();
		_tipsTimeOutTag = new HashMap<>();
		_tipsTimeCounting = new HashMap<>();

		mSP = ModuleList.getContext().getSharedPreferences("LTEHelper", Context.MODE_PRIVATE);
	}

	public void setTipsTimeOutTag(String name, boolean isTimeout) {
		if (_tipsTimeOutTag != null) {
			_tipsTimeOutTag.put(name, isTimeout);
		}
	}

	/**
	 * Returns the stored flag for name, or defaultValue when name was never set; a stored false
	 * comes back as false and is not replaced by the default.
	 */
	public boolean getTipsTimeOutTag(String name, boolean defaultValue) {
		if (_tipsTimeOutTag != null) {
			Boolean remove = _tipsTimeOutTag.get(name);
			if (remove != null) {
				defaultValue = remove;
			}
		}
		return defaultValue;
	}

	public void setTipsTimeCounting(String name, boolean isCounting) {
		if (_tipsTimeCounting != null) {
			_tipsTimeCounting.put(name, isCounting);
		}
	}

	/**
	 * Same lookup as getTipsTimeOutTag, but over the counting flags.
	 */
	public boolean getTipsTimeCounting(String name, boolean defaultValue) {
		if (_tipsTimeCounting != null) {
			Boolean remove = _tipsTimeCounting.get(name);
			if (remove != null) {
				defaultValue = remove;
			}
		}
		return defaultValue;
	}

	/**
	 * Empties both record maps only. Flags and the SharedPreferences copies survive, so a later
	 * lookup through tryGetCacheBean reloads the record from storage.
	 */
	public void clean() {
		try {
			segment.clear();
			_segment_local.clear();
		} catch (Exception e) {
			JALog.e(TAG, "clean error !", e);
		}
	}

	public void addCache(String name, OnTrialCacheBean bean) {
		if (segment != null) {
			segment.put(name, bean);
		}
	}

	/**
	 * Parses source as JSON; a parse failure is logged and a null result is dropped, so any
	 * existing entry for name stays as it was.
	 */
	public void addCache(String name, String source) {
		try {
			OnTrialCacheBean onTrialCacheBean = JsonUtils.fromJson(source, OnTrialCacheBean.class);
			if (onTrialCacheBean != null) {
				addCache(name, onTrialCacheBean);
			}
		} catch (Exception e) {
			JALog.e(TAG, "addCache error !", e);
		}
	}

	public void addLocalCache(String name, OnTrialCacheBean bean) {
		if (_segment_local != null) {
			_segment_local.put(name, bean);
		}
	}

	/**
	 * Same parsing as addCache(String, String), but the record goes into the local cache.
	 */
	public void addLocalCache(String name, String source) {
		try {
			OnTrialCacheBean onTrialCacheBean = JsonUtils.fromJson(source, OnTrialCacheBean.class);
			if (onTrialCacheBean != null) {
				addLocalCache(name, onTrialCacheBean);
			}
		} catch (Exception e) {
			JALog.e(TAG, "addCache error !", e);
		}
	}

	public OnTrialCacheBean getLocalCache(String name) {
		if (_segment_local == null) {
			return null;
		}
		return _segment_local.get(name);
	}

	/**
	 * Returns the local record as JSON, or an empty string when there is no record or
	 * serialization fails; it never reads SharedPreferences.
	 */
	private String getLocalCacheString(String name) {
		String result = "";
		OnTrialCacheBean localCache = getLocalCache(name);
		if (localCache == null) {
			return result;
		}
		try {
			result = JsonUtils.toJson(localCache, OnTrialCacheBean.class);
		} catch (Exception e) {
			JALog.e(TAG, "getLocalCacheString error !", e);
		}
		return result;
	}

	public OnTrialCacheBean getCache(String name) {
		if (segment == null) {
			return null;
		}
		return segment.get(name);
	}

	/**
	 * Upper-cache counterpart of getLocalCacheString, with the same empty-string results.
	 */
	private String getCacheString(String name) {
		String result = "";
		OnTrialCacheBean cache = getCache(name);
		if (cache == null) {
			return result;
		}
		try {
			result = JsonUtils.toJson(cache, OnTrialCacheBean.class);
		} catch (Exception e) {
			JALog.e(TAG, "getCacheString error !", e);
		}
		return result;
	}

	/**
	 * Removes name from both maps only; the stored SharedPreferences entry stays, and only
	 * deleteLocalCache removes it.
	 */
	public void removeAllCache(String name) {
		if (segment != null) {
			segment.remove(name);
		}

		if (_segment_local != null) {
			_segment_local.remove(name);
		}
	}

	/**
	 * 累加4G套餐免费体验的使用次数。
	 *
	 * @return true：使用次数已达到总次数，false：未达到
	 */
	public boolean incrementUseTime(String name) {

		OnTrialCacheBean bean = tryGetCacheBean(name);

		// This flag becomes the local argument. Saving and upload are skipped only when a record
		// exists, already has an end time, and has a use count above its total. Example: total 3,
		// use 3, end 0 gives true; total 3, use 4, end 1000 gives false, so only the in-memory
		// count grows.
		boolean containsTimerTask = bean == null || bean.getPackageEndTimes() <= 0 || bean.getPackageTotalTimes() >= bean.getPackageUseTimes();

		return incrementUseTime(containsTimerTask, name);
	}

	/**
	 * Raises the package use count on the record object itself, so every map holding that instance
	 * sees the change. Returns true once use reaches total. When no record is found anywhere, it
	 * returns false and changes nothing.
	 */
	public boolean incrementUseTime(boolean local, String name) {
		JALog.e(TAG, "incrementUseTime: ");
		boolean containsTimerTask = false;
		OnTrialCacheBean bean = tryGetCacheBean(name);
		if (bean != null) {
			int useTime = bean.getPackageUseTimes() + 1;

			bean.setPackageUseTimes(useTime);

			// Example: total 3 with use 2 raised to 3 gives 3 >= 3, so the result is true; a total
			// of 0 makes the first call true. The end time is set in epoch seconds only once and
			// is kept on later calls.
			if (bean.getPackageUseTimes() >= bean.getPackageTotalTimes()) {
				containsTimerTask = true;

				if (bean.getPackageEndTimes() <= 0) {
					bean.setPackageEndTimes(System.currentTimeMillis() / 1000);
				}
			}

			// When local is true, the record is written to SharedPreferences and the package
			// summary is uploaded; an empty JSON or an empty summary skips that step.
			if (local) {
				String json = "";
				try {
					json = JsonUtils.toJson(bean, OnTrialCacheBean.class);
				} catch (Exception e) {
					JALog.e(TAG, "incrementUseTime error !", e);
				}

				if (!TextUtils.isEmpty(json)) {
					saveLocalCache(name, json);
				}

				String packageCard = convertPackageCacheBean(bean);
				if (!TextUtils.isEmpty(packageCard)) {
					CardOnTrailBucketAdapter.getInstance().putObjectRequest(BucketAdapter.IOT_FREE_4G_PACKAGE_USE_TIME, name, packageCard, null);
				}
			}

			// Puts the record into whichever map lacks an entry for name, so a record found in one
			// cache also becomes reachable through the other.
			if (getCache(name) == null) {
				addCache(name, bean);
			}

			if (getLocalCache(name) == null) {
				addLocalCache(name, bean);
			}
		}
		return containsTimerTask;
	}

	/**
	 * Uploads the package summary from the upper cache only; a record known only to the local
	 * cache or to SharedPreferences is not sent.
	 */
	public void pushWithPack(String name) {
		OnTrialCacheBean bean = getCache(name);

		String packageCard = convertPackageCacheBean(bean);

		if (!TextUtils.isEmpty(packageCard)) {
			CardOnTrailBucketAdapter.getInstance().putObjectRequest(BucketAdapter.IOT_FREE_4G_PACKAGE_USE_TIME, name, packageCard, null);
		}

	}

	/**
	 * Builds the package summary JSON by hand, or returns an empty string when there is no record
	 * or the total is not positive. Negative counters and times are written as 0. Example: total
	 * 5, use 2, end -1, start 0, stop 0 gives
	 * {"packageTotalTimes":5,"packageUseTimes":2,"packageEndTimes":0,"startTime":0,"stopTime":0}.
	 */
	private String convertPackageCacheBean(OnTrialCacheBean bean) {
		String packageCard = "";
		if (bean != null && bean.getPackageTotalTimes() > 0) {
			StringBuilder builder = new StringBuilder();
			builder.append("{")
					.append("\"packageTotalTimes\"").append(":").append(bean.getPackageTotalTimes())
					.append(",")
					.append("\"packageUseTimes\"").append(":").append(Math.max(0, bean.getPackageUseTimes()))
					.append(",")
					.append("\"packageEndTimes\"").append(":").append(Math.max(0, bean.getPackageEndTimes()))
					.append(",")
					.append("\"startTime\"").append(":").append(Math.max(0, bean.getStartTime()))
					.append(",")
					.append("\"stopTime\"").append(":").append(Math.max(0, bean.getStopTime()));

			// The order id field is added only when the id is non-empty.
			if (!TextUtils.isEmpty(bean.getPackageOrderId())) {
				builder
						.append(",")
						.append("\"packageOrderId\"").append(":").append(bean.getPackageOrderId());
			}
			builder.append("}");
			packageCard = builder.toString();
		}
		return packageCard;
	}

	/**
	 * 累加IOT卡免费体验的使用次数。
	 *
	 * @return true：使用次数已达到总次数，false：未达到
	 */
	public boolean incrementCardUseTime(String name) {

		OnTrialCacheBean bean = tryGetCacheBean(name);

		// Same decision as incrementUseTime(String), applied to the card counters: the card record
		// is saved and uploaded unless it exists with an end time and a use count above its total.
		boolean containsTimerTask = bean == null || bean.getIotCardEndTimes() <= 0
				|| bean.getIotCardTotalTimes() >= bean.getIotCardUseTimes();

		return incrementCardUseTime(containsTimerTask, name);
	}

	/**
	 * Card counterpart of incrementUseTime(boolean, String). It raises iotCardUseTimes and stamps
	 * iotCardEndTimes in seconds when the total is reached. It may then save the record and upload
	 * the card summary under the card path.
	 */
	public boolean incrementCardUseTime(boolean local, String name) {
		JALog.e(TAG, "incrementCardUseTime: ");
		boolean containsTimerTask = false;
		OnTrialCacheBean bean = tryGetCacheBean(name);
		if (bean != null) {
			int useTime = bean.getIotCardUseTimes() + 1;

			bean.setIotCardUseTimes(useTime);

			if (bean.getIotCardUseTimes() >= bean.getIotCardTotalTimes()) {
				containsTimerTask = true;

				if (bean.getIotCardEndTimes() <= 0) {
					bean.setIotCardEndTimes(System.currentTimeMillis() / 1000);
				}
			}

			if (local) {
				String json = "";
				try {
					json = JsonUtils.toJson(bean, OnTrialCacheBean.class);
				} catch (Exception e) {
					JALog.e(TAG, "incrementUseTime error !", e);
				}

				if (!TextUtils.isEmpty(json)) {
					saveLocalCache(name, json);
				}

				String iotCard = convertCardCacheBean(bean);
				if (!TextUtils.isEmpty(iotCard)) {
					CardOnTrailBucketAdapter.getInstance().putObjectRequest("cacheDeviceIOT/%s/Free4GPackageTime.txt", name, iotCard, null);
				}
			}

			if (getCache(name) == null) {
				addCache(name, bean);
			}

			if (getLocalCache(name) == null) {
				addLocalCache(name, bean);
			}
		}
		return containsTimerTask;
	}

	/**
	 * Uploads the card summary from the upper cache only, just as pushWithPack does for the
	 * package.
	 */
	public void pushWithCard(String name) {
		OnTrialCacheBean bean = getCache(name);

		String iotCard = convertCardCacheBean(bean);

		if (!TextUtils.isEmpty(iotCard)) {
			CardOnTrailBucketAdapter.getInstance().putObjectRequest("cacheDeviceIOT/%s/Free4GPackageTime.txt", name, iotCard, null);
		}
	}

	/**
	 * Returns an empty string for a missing record or a non-positive total, and includes the end
	 * time only when it is positive. Example: total 3, use 1, end 0 gives
	 * {"iotCardTotalTimes":3,"iotCardUseTimes":1}.
	 */
	private String convertCardCacheBean(OnTrialCacheBean bean) {
		String iotCard = "";
		if (bean != null && bean.getIotCardTotalTimes() > 0) {
			StringBuilder builder = new StringBuilder();

			builder.append("{")
					.append("\"iotCardTotalTimes\"").append(":").append(bean.getIotCardTotalTimes())
					.append(",")
					.append("\"iotCardUseTimes\"").append(":").append(Math.max(0, bean.getIotCardUseTimes()));
			if (bean.getIotCardEndTimes() > 0) {
				builder
						.append(",")
						.append("\"iotCardEndTimes\"").append(":").append(bean.getIotCardEndTimes());
			}

			builder.append("}");
			iotCard = builder.toString();
		}
		return iotCard;
	}

	/**
	 * This getter and the numeric getters below search the upper cache, then the local cache, then
	 * SharedPreferences, and return -1 when no record exists.
	 */
	public int getPackageTotalTimes(String name) {
		int result = -1;
		OnTrialCacheBean bean = tryGetCacheBean(name);
		if (bean != null) {
			result = bean.getPackageTotalTimes();
		}
		return result;
	}

	public int getPackageUseTimes(String name) {
		int result = -1;
		OnTrialCacheBean bean = tryGetCacheBean(name);
		if (bean != null) {
			result = bean.getPackageUseTimes();
		}
		return result;
	}

	public long getPackageEndTimes(String name) {
		long result = -1;
		OnTrialCacheBean bean = tryGetCacheBean(name);
		if (bean != null) {
			result = bean.getPackageEndTimes();
		}
		return result;
	}

	public long getStartTime(String name) {
		long result = -1;
		OnTrialCacheBean bean = tryGetCacheBean(name);
		if (bean != null) {
			result = bean.getStartTime();
		}
		return result;
	}

	public long getStopTime(String name) {
		long result = -1;
		OnTrialCacheBean bean = tryGetCacheBean(name);
		if (bean != null) {
			result = bean.getStopTime();
		}
		return result;
	}

	/**
	 * Returns an empty string when no record exists; when one does, it returns the stored value,
	 * which may be null.
	 */
	public String getPackageOrderId(String name) {
		String result = "";
		OnTrialCacheBean bean = tryGetCacheBean(name);
		if (bean != null) {
			result = bean.getPackageOrderId();
		}
		return result;
	}

	public int getCardTotalTimes(String name) {
		int result = -1;
		OnTrialCacheBean bean = tryGetCacheBean(name);
		if (bean != null) {
			result = bean.getIotCardTotalTimes();
		}
		return result;
	}

	public int getCardUseTimes(String name) {
		int result = -1;
		OnTrialCacheBean bean = tryGetCacheBean(name);
		if (bean != null) {
			result = bean.getIotCardUseTimes();
		}
		return result;
	}

	public long getCardEndTimes(String name) {
		long result = -1;
		OnTrialCacheBean bean = tryGetCacheBean(name);
		if (bean != null) {
			result = bean.getIotCardEndTimes();
		}
		return result;
	}

	/**
	 * Looks in the upper cache, then the local cache, then SharedPreferences via loadLocalCache,
	 * which also stores the parsed record in the local cache. This method does not copy a stored
	 * record into the upper cache.
	 */
	private OnTrialCacheBean tryGetCacheBean(String name) {
		OnTrialCacheBean bean;
		if (segment != null) {
			bean = segment.get(name);
			if (bean != null) {
				return bean;
			}
		}

		if (_segment_local != null) {
			bean = _segment_local.get(name);
			if (bean == null) {
				loadLocalCache(name);
				bean = _segment_local.get(name);
			}

			return bean;
		}
		return null;
	}

	/**
	 * 本地缓存免费体验信息
	 * 自动判断优先使用上层缓存信息，否则使用历史缓存
	 */
	public void saveLocalCache(String name) {
		// Neither the upper-cache nor the local-cache source reads SharedPreferences, so a record
		// that exists only on disk is left as it is.
		String source = getCacheString(name);

		if (TextUtils.isEmpty(source)) {
			source = getLocalCacheString(name);
		}

		if (TextUtils.isEmpty(source)) {
			return;
		}

		saveLocalCache(name, source);
	}


	/**
	 * 本地缓存免费体验信息
	 */
	public void saveLocalCache(String name, String source) {
		if (TextUtils.isEmpty(source)) {
			return;
		}

		if (mSP != null) {
			SharedPreferences.Editor editor = mSP.edit();

			// Uses the same "OnTrialCache" plus name key that loadLocalCache and deleteLocalCache
			// read; apply writes to disk asynchronously.
			editor.putString("OnTrialCache" + name, source);

			editor.apply();
		}
	}

	/**
	 * Reads and parses the stored JSON, and on success replaces the local-cache entry for name.
	 * Returns null when nothing is stored or parsing fails.
	 */
	public OnTrialCacheBean loadLocalCache(String name) {
		String source = mSP.getString("OnTrialCache" + name, "");

		if (TextUtils.isEmpty(source)) {
			return null;
		}

		OnTrialCacheBean bean = null;
		try {
			bean = JsonUtils.fromJson(source, OnTrialCacheBean.class);
			if (bean != null) {
				addLocalCache(name, bean);
			}
		} catch (Exception e) {
			JALog.e(TAG, "loadLocalCache error !", e);
		}

		return bean;
	}

	/**
	 * Always removes name from both maps first, then removes the stored entry. Returns false when
	 * nothing was stored or the removal throws, and true otherwise.
	 */
	public boolean deleteLocalCache(String name) {
		// 删除缓存

		removeAllCache(name);

		String source = mSP.getString("OnTrialCache" + name, "");

		if (TextUtils.isEmpty(source)) {
			return false;
		}

		if (!TextUtils.isEmpty(source)) {
			try {
				SharedPreferences.Editor editor = mSP.edit();

				editor.remove("OnTrialCache" + name);

				editor.apply();
			} catch (Exception e) {
				JALog.e(TAG, "deleteLocalCache error !", e);
				return false;
			}
		}

		JALog.d(TAG, () -> "deleteLocalCache success ! source: " + source);
		return true;
	}

	/**
	 * Plain record converted to and from JSON with JsonUtils. The increment methods write end
	 * times as epoch seconds, and they treat a value of 0 or less as not yet ended.
	 */
	public static class OnTrialCacheBean {
		private int packageTotalTimes;
		private int packageUseTimes;
		private long packageEndTimes;

		private long startTime;
		private long stopTime;

		private String packageOrderId;

		private int packageCanUseCnt;

		private int iotCardUseTimes;
		private int iotCardTotalTimes;
		private long iotCardEndTimes;

		private int iotCardCanUseCnt;

		public void setPackageTotalTimes(int packageTotalTimes) {
			this.packageTotalTimes = packageTotalTimes;
		}

		public int getPackageTotalTimes() {
			return packageTotalTimes;
		}

		public void setPackageUseTimes(int packageUseTimes) {
			this.packageUseTimes = packageUseTimes;
		}

		public int getPackageUseTimes() {
			return packageUseTimes;
		}

		public void setPackageEndTimes(long packageEndTimes) {
			this.packageEndTimes = packageEndTimes;
		}

		public long getPackageEndTimes() {
			return packageEndTimes;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

		public long getStartTime() {
			return startTime;
		}

		public void setStopTime(long stopTime) {
			this.stopTime = stopTime;
		}

		public long getStopTime() {
			return stopTime;
		}

		public String getPackageOrderId() {
			return packageOrderId;
		}

		public void setPackageOrderId(String packageOrderId) {
			this.packageOrderId = packageOrderId;
		}

		public int getPackageCanUseCnt() {
			return packageCanUseCnt;
		}

		public void setPackageCanUseCnt(int packageCanUseCnt) {
			this.packageCanUseCnt = packageCanUseCnt;
		}

		public int getIotCardUseTimes() {
			return iotCardUseTimes;
		}

		public void setIotCardUseTimes(int iotCardUseTimes) {
			this.iotCardUseTimes = iotCardUseTimes;
		}

		public int getIotCardTotalTimes() {
			return iotCardTotalTimes;
		}

		public void setIotCardTotalTimes(int iotCardTotalTimes) {
			this.iotCardTotalTimes = iotCardTotalTimes;
		}

		public long getIotCardEndTimes() {
			return iotCardEndTimes;
		}

		public void setIotCardEndTimes(long iotCardEndTimes) {
			this.iotCardEndTimes = iotCardEndTimes;
		}

		public int getIotCardCanUseCnt() {
			return iotCardCanUseCnt;
		}

		public void setIotCardCanUseCnt(int iotCardCanUseCnt) {
			this.iotCardCanUseCnt = iotCardCanUseCnt;
		}
	}

}
