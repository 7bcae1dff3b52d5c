/*
 * Decides for each eligible LTE device whether a cloud-purchase entry may be offered, by asking a
 * cloud service and keeping each answer per user in SharedPreferences. A query starts from
 * refreshAll (the whole device list, at most once an hour), from refreshDevice (one device) or
 * from an ICCID change callback. Each query builds parameters from the ICCID, the company id and a
 * cached model. Missing models are filled first from a global device cache, read one device at a
 * time, and then from a version API, before one request is sent. Answers are stored as allow/limit
 * ints and as remind flags for devices marked by markLteDevAdd, and then listeners are notified.
 * Most public methods return early or fall back when the constructor could not open the
 * preferences.
 */
package com.bravora.modulemain.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.CacheDeviceInfo;
import com.dalvafen.http.pojo.helpcenter.SupportCenterInfo;
import com.dalvafen.http.pojo.user.DeviceVersionInfo;
import com.dalvafen.modulelist.cache.helpcenter.HelpCenterInfoCache;
import com.dalvafen.modulelist.event.IccidRefreshEvent;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.modulemain.ModuleMain;
import com.bravora.modulemain.pojo.CloudEntryQueryParams;
import com.bravora.modulemain.pojo.CloudEntryQueryResponse;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描述：查询LTE设备是否支持购买云服务服务类
 */
public class LteDevCloudHelper implements IccidRefreshEvent.OnIccidRefreshListener {

    private static final String TAG = "LteDevCloudHelper";
    private static final String SP_NAME = "Cloud_4_LTE";
    private static final String SP_KEY_STORE_PREFIX = "lte_loud_";
    private static final String SP_KEY_REMIND_PREFIX = "lte_dnimer_";
    private static final String SP_KEY_UPDATE_TIME = "update_time";

    /**
     * Values stored per device under the store prefix; LIMIT_BUY_CLOUD is also the default read
     * when a device has no stored answer, so an unqueried LTE device counts as not allowed.
     */
    private static final int LIMIT_BUY_CLOUD = 0;
    private static final int ALLOW_BUY_CLOUD = 1;

    /**
     * Minimum gap between two whole-list queries: 60 * 60 * 1000 = 3,600,000 ms, one hour.
     */
    private static final Long QUERY_TIME_INTERVAL = 60 * 60 * 1000L;

    /**
     * Lazily created single instance; release sets it to null, so the next getInstance builds a
     * new helper bound to the then-current access token.
     */
    private static LteDevCloudHelper sHelper;

    private WeakReference<Context> mContextRef;
    private SharedPreferences mPreferences;
    private CopyOnWriteArrayList<CloudEntryQueryListener> mListeners;
    /**
     * Time of the last whole-list query that was dispatched, persisted under the update-time key;
     * 0 means none has been recorded for this user yet.
     */
    private long mRefreshTime;

    /**
     * Double-checked locking, so concurrent first callers construct at most one helper.
     */
    public static LteDevCloudHelper getInstance(){
        if (null == sHelper){
            synchronized (LteDevCloudHelper.class){
                if (null == sHelper){
                    sHelper = new LteDevCloudHelper();
                }
            }
        }
        return sHelper;
    }

    private LteDevCloudHelper() {
        try {
            // Only a weak reference to the app context is held; generateParamsAndQuery stops when
            // it has been collected.
            mContextRef = new WeakReference<>(ModuleMain.getInstance().getAppContext());
            String token = UserCache.getInstance().getAccessToken();
            if (TextUtils.isEmpty(token)){
                return;
            }
            // Takes the token's tail from its last '-', dash included: a token "abc-123" gives
            // "-123", so each user gets a separate preferences file. With no '-', lastIndexOf
            // returns -1, substring throws, and the catch below leaves the helper disabled.
            String temp = token.substring(token.lastIndexOf("-"));
            if (TextUtils.isEmpty(temp)){
                return;
            }
            String spName = SP_NAME + temp;
            mPreferences = mContextRef.get().getSharedPreferences(spName, Context.MODE_PRIVATE);
            mRefreshTime = mPreferences.getLong(SP_KEY_UPDATE_TIME, 0);
            // Listeners and the ICCID subscription are set up only once the preferences are open,
            // so a disabled helper neither stores listeners nor reacts to ICCID changes.
            mListeners = new CopyOnWriteArrayList<>();
            IccidRefreshEvent.getInstance().addListener(this);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void refreshAll(){
        if (null == mPreferences){
            return;
        }
        if (shouldRefresh()){
            // The refresh time advances as soon as a request has been dispatched, not when a
            // successful answer arrives, so a failed response still blocks another whole-list
            // query for an hour.
            if (generateParamsAndQuery(getSupportDeviceList())){
                updateRefreshTime();
                JALog.d(TAG, () -> "Update refresh time.");
            }
        } else {
            JALog.d(TAG, () -> "Refresh too fast！");
        }
    }

    public void refreshDevice(DeviceWrapper deviceWrapper){
        if (null == mPreferences){
            return;
        }
        if (!checkCondition(deviceWrapper)){
            return;
        }
        List<DeviceWrapper> supportWrapper = new ArrayList<>();
        supportWrapper.add(deviceWrapper);
        if (generateParamsAndQuery(supportWrapper)){
            // A single-device query sets the refresh time only if none was recorded, so refreshAll
            // within the next hour is skipped; after that, single queries leave the hourly window
            // alone.
            if (0 == mRefreshTime){
                updateRefreshTime();
            }
        }
    }

    /**
     * Falls back to the device's own cloud flag when an ODM setting forces cloud on for 4G
     * devices, when the helper is disabled, or when the device has no LTE; otherwise only a stored
     * ALLOW_BUY_CLOUD answer gives true.
     */
    public boolean isAllowBuyCloud(DeviceWrapper deviceWrapper){
        if (JAODMManager.mJAODMManager.getJaMe().isForce4GDeviceCloudEnable() || null == mPreferences){
            return deviceWrapper.getCloud().isSupport();
        }
        if (!deviceWrapper.getLTE().isSupport()){
            return deviceWrapper.getCloud().isSupport();
        }
        int result = mPreferences.getInt(SP_KEY_STORE_PREFIX + deviceWrapper.getUID(), LIMIT_BUY_CLOUD);
        return ALLOW_BUY_CLOUD == result;
    }

    public void removeCache(DeviceWrapper deviceWrapper){
        if (null == mPreferences){
            return;
        }
        // Only eligible devices can have a stored answer, so others are left alone.
        if (checkCondition(deviceWrapper)){
            mPreferences.edit().remove(SP_KEY_STORE_PREFIX + deviceWrapper.getUID()).apply();
        }
    }

    /**
     * Returns true whenever no query is needed (forced by ODM setting, helper disabled, or device
     * ineligible), so false means an eligible device with no stored answer, which iccidChange
     * treats as a reason to query.
     */
    public boolean hasCache(DeviceWrapper deviceWrapper){
        if (JAODMManager.mJAODMManager.getJaMe().isForce4GDeviceCloudEnable()){
            return true;
        }
        if (null == mPreferences){
            return true;
        }
        if (checkCondition(deviceWrapper)){
            return mPreferences.contains(SP_KEY_STORE_PREFIX + deviceWrapper.getUID());
        }
        return true;
    }

    public void addChangeListener(CloudEntryQueryListener listener){
        if (null == mPreferences){
            return;
        }
        if (null != mListeners){
            // The contains check keeps each listener registered once, so a response is not
            // delivered twice to the same listener.
            if (!mListeners.contains(listener)){
                mListeners.add(listener);
            }
        }
    }

    public void removeChangeListener(CloudEntryQueryListener listener){
        if (null == mPreferences){
            return;
        }
        if (null != mListeners){
            mListeners.remove(listener);
        }
    }

    /**
     * Reads the remind flag that the latest response wrote for a device marked by markLteDevAdd;
     * an unmarked device gives false. With clearAfterGetValue true, the flag is consumed and later
     * calls return false until the device is marked again.
     */
    public boolean isDevAllowBuyCloud(DeviceWrapper deviceWrapper, boolean clearAfterGetValue){
        if (null == mPreferences){
            return false;
        }
        if (!checkCondition(deviceWrapper)){
            return false;
        }
        if (!mPreferences.contains(SP_KEY_REMIND_PREFIX + deviceWrapper.getUID())){
            return false;
        }
        boolean result = mPreferences.getBoolean(SP_KEY_REMIND_PREFIX + deviceWrapper.getUID(), false);
        if (clearAfterGetValue){
            mPreferences.edit().remove(SP_KEY_REMIND_PREFIX + deviceWrapper.getUID()).apply();
        }
        return result;
    }

    // 标记新添加的LTE设备，查询结果返回后更新其提醒状态
    public void markLteDevAdd(DeviceWrapper deviceWrapper){
        if (null == mPreferences){
            return;
        }
        if (!checkCondition(deviceWrapper)){
            return;
        }
        // A false placeholder is stored because performAddNewAllowCloud only overwrites remind
        // keys that already exist; this marks the device so that the next response records whether
        // purchase is allowed.
        mPreferences.edit().putBoolean(SP_KEY_REMIND_PREFIX + deviceWrapper.getUID(), false).apply();
    }

    /**
     * Returns true only when a mark existed and was removed, so callers can tell whether the
     * device had been marked.
     */
    public boolean clearLteDevAdd(DeviceWrapper deviceWrapper){
        if (null == mPreferences){
            return false;
        }
        if (!checkCondition(deviceWrapper)){
            return false;
        }
        if (!mPreferences.contains(SP_KEY_REMIND_PREFIX + deviceWrapper.getUID())){
            return false;
        }
        mPreferences.edit().remove(SP_KEY_REMIND_PREFIX + deviceWrapper.getUID()).apply();
        return true;
    }

    public void release() {
        // After release, public calls on the old reference return early because mPreferences is
        // null; a response already in flight skips storing for the same reason and finds no
        // listeners.
        sHelper = null;
        mContextRef = null;
        mPreferences = null;
        mRefreshTime = 0;
        if (null != mListeners){
            mListeners.clear();
            mListeners = null;
        }
        IccidRefreshEvent.getInstance().removeListener(this);
    }

    /**
     * Returns false when the context is gone, the list is null or empty, or no device has an
     * ICCID; otherwise it hands over to the model check. Devices with an empty ICCID are skipped,
     * a device without help-center company info gets company id 0, and the model taken from
     * ModelUploadHelper's cache may be null.
     */
    private boolean generateParamsAndQuery(List<DeviceWrapper> supportDeviceWrappers){
        Context context = mContextRef.get();
        if (null == context){
            return false;
        }
        if (null == supportDeviceWrappers){
            return false;
        }
        if (supportDeviceWrappers.isEmpty()){
            return false;
        }
        List<CloudEntryQueryParams> entryQueryParams = new ArrayList<>();
        for (DeviceWrapper deviceWrapper: supportDeviceWrappers) {
            String iccid = deviceWrapper.getLTE().getICCID();
            if (TextUtils.isEmpty(iccid)){
                JALog.d(TAG, () -> "[" + deviceWrapper.getUID() + "] iccid is empty!");
                continue;
            }
            CloudEntryQueryParams queryParams = new CloudEntryQueryParams();
            queryParams.setEseeid(deviceWrapper.getUID());
            queryParams.setIccid(iccid);
            SupportCenterInfo.DataBean.DeviceBelongListBean deviceBelongListBean = HelpCenterInfoCache.getInstance().cache(context).getSingleDeviceCompanyInfo(queryParams.getEseeid());
            if (null != deviceBelongListBean){
                queryParams.setCompanyId(deviceBelongListBean.getCompany_id());
            } else {
                queryParams.setCompanyId(0);
            }
            queryParams.setSpeType(ModelUploadHelper.getInstance(context).getModelFromCache(queryParams.getEseeid()));
            JALog.d(TAG, () -> "[" + queryParams.getEseeid() + "] get model from upload: " + queryParams.getSpeType());
            entryQueryParams.add(queryParams);
        }
        if (entryQueryParams.isEmpty()){
            JALog.d(TAG, () -> "Query params is empty!");
            return false;
        }
        return checkQueryParamsAndQuery(entryQueryParams);
    }

    /**
     * Always returns true once called, because the request is dispatched asynchronously. Example:
     * three parameters, one without a model, go through the lookup chain for that single id; with
     * none missing, the request is sent at once.
     */
    private boolean checkQueryParamsAndQuery(List<CloudEntryQueryParams> queryParams) {
        List<String> speTypeEmptyDeviceIds = new ArrayList<>();
        for (CloudEntryQueryParams params : queryParams) {
            if (TextUtils.isEmpty(params.getSpeType())) {
                speTypeEmptyDeviceIds.add(params.getEseeid());
            }
        }
        if (speTypeEmptyDeviceIds.isEmpty()) {
            doCheckDeviceAllowBuyRequest(queryParams);
        } else {
            getDevModelFromCacheAndQuery(queryParams, speTypeEmptyDeviceIds);
        }
        return true;
    }

    /**
     * Reads the global cache one id at a time: the first id is removed and read here, and each
     * callback removes the next and re-issues the read with the same listener until deviceList is
     * empty. Example with [A, B]: A has a type, so its parameter is updated; B has none, so its
     * connect key goes into requestInfos; the list is then empty, so requestDeviceInfo([B]) runs.
     * Reads with retCode other than 1 just move on.
     */
    private void getDevModelFromCacheAndQuery(final List<CloudEntryQueryParams> queryParams, List<String> deviceList) {
        JAResultListener<Integer, CacheDeviceInfo> listener = new JAResultListener<Integer, CacheDeviceInfo>() {

            final List<String> requestInfos = new ArrayList<>();

            @Override
            public void onResultBack(Integer retCode, CacheDeviceInfo cacheDeviceInfo, IOException e) {
                if (1 == retCode && null != cacheDeviceInfo) {
                    if (null != cacheDeviceInfo.getDeviceType()) {
                        JALog.d(TAG, () -> "[" + cacheDeviceInfo.getConnectKey() + "] get model from global cache: " + cacheDeviceInfo.getDeviceType());
                        updateQueryModelParam(queryParams, cacheDeviceInfo.getConnectKey(), cacheDeviceInfo.getDeviceType());
                    } else {
                        requestInfos.add(cacheDeviceInfo.getConnectKey());
                    }
                }
                if (deviceList.isEmpty()) {
                    if (requestInfos.isEmpty()) {
                        doCheckDeviceAllowBuyRequest(queryParams);
                    } else {
                        requestDeviceInfo(queryParams, requestInfos);
                    }
                } else {
                    String nextDev = deviceList.remove(0);
                    OpenAPIManager.getInstance().getDeviceController().readGlobalDeviceInfo(nextDev, CacheDeviceInfo.class, this);
                }
            }
        };
        String devId = deviceList.remove(0);
        OpenAPIManager.getInstance().getDeviceController().readGlobalDeviceInfo(devId, CacheDeviceInfo.class, listener);
    }

    /**
     * Whether the call succeeds or fails, the purchase-entry request is still sent; parameters
     * that still lack a model are dropped by removeInvalidParam.
     */
    private void requestDeviceInfo(final List<CloudEntryQueryParams> queryParams, List<String> requestInfos) {
        JAResultListener<Integer, BaseInfo> listener = new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer retCode, BaseInfo info, IOException e) {
                if (1 == retCode && null != info){
                    // The response body is read as a JSON array of version entries; each non-empty
                    // module updates the matching parameter, and every entry is written back to
                    // the global device cache for later lookups.
                    JsonArray array = JsonParser.parseString(info.toString()).getAsJsonArray();
                    if (null != array) {
                        for (JsonElement element : array) {
                            DeviceVersionInfo versionInfo = JsonUtils.getGson().fromJson(element, DeviceVersionInfo.class);
                            if (null == versionInfo) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(versionInfo.getModule())){
                                JALog.d(TAG, () -> "[" + versionInfo.getEseeid() + "] get model from api: " + versionInfo.getModule());
                                updateQueryModelParam(queryParams, versionInfo.getEseeid(), versionInfo.getModule());
                            }
                            OpenAPIManager.getInstance().getDeviceController().saveGlobalDeviceInfo(versionInfo.getEseeid(), null,
                                    versionInfo.getModule(), versionInfo.getFwversion(), versionInfo.getCh_count(), null);
                        }
                    }
                    doCheckDeviceAllowBuyRequest(queryParams);
                } else {
                    doCheckDeviceAllowBuyRequest(queryParams);
                }
            }
        };
        OpenAPIManager.getInstance().getDeviceController().getDeviceVersion(requestInfos, BaseInfo.class , listener);
    }

    /**
     * Only parameters with a model reach the service. Because this mutates the shared list,
     * parameters dropped here are gone for the rest of this query.
     */
    private void removeInvalidParam(List<CloudEntryQueryParams> queryParams) {
        Iterator<CloudEntryQueryParams> iterator = queryParams.iterator();
        while (iterator.hasNext()) {
            CloudEntryQueryParams queryParam = iterator.next();
            if (TextUtils.isEmpty(queryParam.getSpeType())){
                JALog.d(TAG, () -> "Remove invalid param: " + queryParam);
                iterator.remove();
            }
        }
    }

    /**
     * Sends the filtered list as JSON with the current access token. Only retCode 1 with a body is
     * parsed; any other outcome is just logged, so stored answers and remind flags stay as they
     * were.
     */
    private void doCheckDeviceAllowBuyRequest(List<CloudEntryQueryParams> queryParams) {
        removeInvalidParam(queryParams);
        String params = JsonUtils.toJson(queryParams);
        JALog.d(TAG, () -> "Request params: " + params);
        OpenAPIManager.getInstance().getCloudController().
                checkDeviceShowBuyEntry(UserCache.getInstance().getAccessToken(),
                        params,
                        CloudEntryQueryResponse.class,
                        new JAResultListener<Integer, CloudEntryQueryResponse>() {
                            @Override
                            public void onResultBack(Integer integer, CloudEntryQueryResponse cloudEntryQueryResponse, IOException e) {
                                if (1 == integer && cloudEntryQueryResponse != null) {
                                    JALog.d(TAG, () -> "Request result success: " + cloudEntryQueryResponse.toString());
                                    parseResponse(cloudEntryQueryResponse);
                                } else {
                                    JALog.d(TAG, () -> "Request result failed: " + integer + " -> " + (cloudEntryQueryResponse != null ? cloudEntryQueryResponse.toString() : e));
                                }
                            }
                        });
    }

    /**
     * Only an ack of "200" with a non-empty data list is applied. Each entry with an id stores
     * allow or limit and updates its remind flag; listeners then get the whole response as a
     * string once per response.
     */
    private void parseResponse(CloudEntryQueryResponse queryResponse) {
        if (!"200".equals(queryResponse.getAck())) {
            return;
        }
        List<CloudEntryQueryResponse.Data> datas = queryResponse.getData();
        if (null == datas || datas.isEmpty()) {
            return;
        }
        for (CloudEntryQueryResponse.Data data : datas) {
            if (null == data || TextUtils.isEmpty(data.getEseeid())) {
                continue;
            }
            updateStore(data.getEseeid(), data.isShow() ? ALLOW_BUY_CLOUD : LIMIT_BUY_CLOUD);
            performAddNewAllowCloud(data.getEseeid(), data.isShow());
        }
        if (null != mListeners && !mListeners.isEmpty()) {
            for (CloudEntryQueryListener listener : mListeners) {
                listener.change(queryResponse.toString());
            }
        }
    }

    /**
     * Only the first parameter with that id is updated, because the loop returns right after the
     * first match.
     */
    private void updateQueryModelParam(List<CloudEntryQueryParams> queryItemParams, String queryedEseeid, String model) {
        JALog.d(TAG, () -> "[" + queryedEseeid + "] update model: " + model);
        for (CloudEntryQueryParams params : queryItemParams) {
            if (queryedEseeid.equals(params.getEseeid())) {
                params.setSpeType(model);
                return;
            }
        }
    }

    /**
     * Returns null when no device list manager exists, which generateParamsAndQuery treats as
     * nothing to query.
     */
    private List<DeviceWrapper> getSupportDeviceList(){
        if (null == DeviceListManager.getDefault()){
            return null;
        }
        List<DeviceWrapper> supportDeviceWrappers = new ArrayList<>();
        List<DeviceWrapper> originDeviceWrappers = DeviceListManager.getDefault().getList();
        for (DeviceWrapper deviceWrapper: originDeviceWrappers) {
            if (!checkCondition(deviceWrapper)){
                continue;
            }
            supportDeviceWrappers.add(deviceWrapper);
        }
        return supportDeviceWrappers;
    }

    /**
     * A device is eligible only if it is not a group, demo, temporary, shared or isIPDDNSDev
     * device and supports both cloud and LTE; every public per-device operation here depends on
     * this check.
     */
    private boolean checkCondition(DeviceWrapper deviceWrapper){
        if (deviceWrapper.isGroup()) {
            return false;
        }

        if (deviceWrapper.isDemo()) {
            return false;
        }

        if (deviceWrapper.isTemporaryDev()) {
            return false;
        }

        if (deviceWrapper.isFromShare()) {
            return false;
        }

        if (deviceWrapper.isIPDDNSDev()) {
            return false;
        }

        if (!deviceWrapper.getCloud().isSupport()) {
            return false;
        }

        if (!deviceWrapper.getLTE().isSupport()){
            return false;
        }

        return true;
    }

    private boolean shouldRefresh(){
        long now = System.currentTimeMillis();
        // Math.abs makes a clock set backwards count as elapsed time too. Example: last refresh at
        // T and now T + 30 min gives 1,800,000, which is not above 3,600,000, so no refresh.
        long interval = Math.abs(now - mRefreshTime);
        return interval > QUERY_TIME_INTERVAL;
    }

    private void updateRefreshTime(){
        if (null == mPreferences){
            return;
        }
        mRefreshTime = System.currentTimeMillis();
        mPreferences.edit().putLong(SP_KEY_UPDATE_TIME, mRefreshTime).apply();
    }

    private void performAddNewAllowCloud(String eseeid, boolean result) {
        if (null == mPreferences) {
            return;
        }
        // Only devices marked by markLteDevAdd get a remind flag; others are ignored so that
        // unmarked devices never start reporting.
        if (mPreferences.contains(SP_KEY_REMIND_PREFIX + eseeid)) {
            mPreferences.edit().putBoolean(SP_KEY_REMIND_PREFIX + eseeid, result).apply();
        }
    }

    private void updateStore(String eseeid, int status){
        if (null == mPreferences){
            return;
        }
        JALog.d(TAG, () -> "[" + eseeid + "] update status: " + status);
        mPreferences.edit().putInt(SP_KEY_STORE_PREFIX + eseeid, status).apply();
    }

    /**
     * Queries the device when no answer is stored; otherwise only when the ICCID differs from the
     * old one. A null old value counts as "", so a first non-empty ICCID triggers a query;
     * refreshDevice re-checks eligibility.
     */
    @Override
    public void iccidChange(String eseeid, String old, String iccid){
        if (null == DeviceListManager.getDefault()){
            return;
        }
        DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(eseeid);
        if (null == deviceWrapper){
            return;
        }
        if (!hasCache(deviceWrapper)){
            refreshDevice(deviceWrapper);
            return;
        }
        String lastIccid = old;
        if (null == lastIccid){
            lastIccid = "";
        }
        if (!lastIccid.equals(iccid)) {
            refreshDevice(deviceWrapper);
        }
    }

    /**
     * Receives the response's toString after each applied response, on whatever thread delivers
     * the network callback.
     */
    public interface CloudEntryQueryListener{
        void change(String result);
    }
}
