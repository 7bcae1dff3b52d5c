package com.bravora.modulemain.mvpdisplay.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.bradelor.moduleperson.pojo.SystemMessageInfo;
import com.nordatra.base.encryption.MD5Utils;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.base.BaseDeviceController;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.bravora.commonutils.cache.LocalCacheManager;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.cache.impl.StringCache;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.modulemain.mvpdisplay.contact.X35SystemMessageContact;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads the system message list page by page over HTTP. When the server answer has no usable data,
 * it falls back to a local cache keyed by user, page offset and day, and it also keeps the unread
 * message count.
 */
public class X35SystemMessagePresenter extends BasePresenter<X35SystemMessageContact.IView> implements X35SystemMessageContact.Presenter

{
    private static final String TAG = "X35SystemMessagePresenter";

    /**
     * 上次查询缓存的数据
     */
    private volatile boolean mQueryData = false;

    private Handler mHandler;
    private AtomicInteger mRequestCode;
    private long mHttpTag;


    private String uIdFiler;
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    private Date mSelectedDate;
    private SimpleDateFormat mSDF;
    private int mGMTOffset;
    private String mDateStr;

    @Override
    protected void init() {
        mHandler = new Handler();
        mRequestCode = new AtomicInteger(0);//用于关联http 的响应变量
        uIdFiler = UserCache.getInstance().getUserName();
        mSDF = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        Calendar calendar = GregorianCalendar.getInstance();
        mSelectedDate = calendar.getTime();
        // The offset is cut to whole hours, so a +5:30 zone (19,800,000 ms) gives 5 and shares
        // cache names with +5:00.
        TimeZone tz = calendar.getTimeZone();
        /**
         * 获取毫秒值，得到时区偏移值；讲毫秒值转换成小时值，去除小数部分
         */
        mGMTOffset = tz.getOffset(calendar.getTimeInMillis()) / (1000 * 60 * 60);
        // Set only once here, so cache file names keep the same day for as long as this presenter
        // lives, even past midnight.
        formatDateString(mSDF.format(mSelectedDate));
    }

    /**
     * 请求系统消息列表
     */
    @Override
    public void requestSysMessage(String msgType, final int startNo, final int numPerPage, final boolean isShowLoading, final String refresh) {
        // Every call takes a new number, and the listener drops any response whose number is no
        // longer the latest, so an older page cannot overwrite a newer one.
        final int requestCode = mRequestCode.incrementAndGet(); //获取编号事件
        BaseDeviceController controller = OpenAPIManager.getInstance().getDeviceController();
        String accessToken = UserCache.getInstance().getAccessToken();
        JAResultListener listener = new JAResultListener<Integer, SystemMessageInfo>() {
            @Override
            public void onResultBack(final Integer object, final SystemMessageInfo messageInfo, IOException e) {
                // Cleared before the stale check, so onDetach never cancels a call that has
                // already answered.
                mHttpTag = 0;
                if (requestCode != mRequestCode.get()) {
                    return;
                }
                if (getView() == null) {
                    return;
                }
                if (isShowLoading) {
                    getView().hideLoadingDialog();
                }

                // The view update is posted to the handler made in init, which runs on the thread
                // that called init.
                if (mHandler != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() == null) return;
                            // Only a positive result that has a data body counts as a server
                            // answer; anything else takes the cache path below.
                            if (object > 0 && messageInfo != null && messageInfo.getData() != null) {

                                SystemMessageInfo.DataBean dataBean = messageInfo.getData();
                                List<SystemMessageInfo.DataBean.ListBean> listBeans = dataBean.getList();
                                if (listBeans != null && listBeans.size() > 0) {
                                    getView().requestSysMessageResult(1, dataBean.getCount(), listBeans, refresh, false);
                                    /**
                                     * 调用接口返回成功，保存到本地
                                     */
                                    saveSystemUserCache(listBeans, startNo);
                                } else {
                                    // An empty page after the first means there are no more pages
                                    // (code 5). An empty first page (code 2) overwrites the page-0
                                    // cache, so a later failure does not bring back old messages.
                                    if (startNo > 0) {
                                        getView().requestSysMessageResult(5, dataBean.getCount(), null, refresh, false);
                                    } else {
                                        getView().requestSysMessageResult(2, dataBean.getCount(), null, refresh, false);
                                        /**
                                         * 调用接口返回成功，保存到本地空集合
                                         */
                                        saveSystemUserCache(null, startNo);
                                    }
                                }
                            } else {
                                /**
                                 * 调用接口数据异常，读取本地缓存
                                 */
                                List<SystemMessageInfo.DataBean.ListBean> listBea = getSystemMessageUserCache(startNo);
                                // A cache hit reports its own size as the count and sets the last
                                // flag, which marks the data as coming from the cache.
                                if (listBea != null && listBea.size() > 0) {
                                    getView().requestSysMessageResult(1, listBea.size(), listBea, refresh, true);
                                } else {
                                    // With no cache, only the first page reports code 3; later
                                    // pages just show a no-more-data toast.
                                    if (startNo == 0) {
                                        getView().requestSysMessageResult(3, 0, null, refresh, false);
                                    } else {
                                        getView().hideLoadingDialog();
                                        getView().showToast(SrcStringManager.SRC_MJRefreshBackFooterNoMoreDataText);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        };

        controller.getSystemMessageList(msgType, accessToken, startNo, numPerPage, "", SystemMessageInfo.class, listener);

    }

    /**
     * Sends the message create time through bus request READ_SYSTEM_MESSAGE_INFO. On code 1 the
     * unread count becomes this message's index and mQueryData turns true; nothing here resets it.
     * Until then, a miss on the last index (messageCount - 1) sets the unread count to
     * messageCount. The callback runs on every answer.
     */
    @Override
    public void handleDataBase(SystemMessageInfo.DataBean.ListBean info, boolean needAuthorization, final int cycleNumber, final int messageCount, final ReadDataCallback readDataCallback) {
        final SystemMessageInfo.DataBean.ListBean infoBean = info;
        DataBus.requestForResult(DataBus.RequestTag.READ_SYSTEM_MESSAGE_INFO, new BusCallback() {
            @Override
            public void onDataAvailable(int code, String s, IOException e) {
                if (code == 1) {
                    UserCache.getInstance().setUnReadMessageNum(cycleNumber);//第几个
                    mQueryData = true;
                } else if (!mQueryData) {
                    //最后一条仍未查到时，按消息总数设置未读数
                    if (cycleNumber == (messageCount - 1)) {
                        UserCache.getInstance().setUnReadMessageNum(messageCount);
                    }
                }
                if (readDataCallback != null) {
                    readDataCallback.ReadCall(infoBean, needAuthorization, cycleNumber, messageCount);
                }
            }
        }, info.getCreateTime());
    }

    /**
     * 把消息列表存到本地
     *
     * @param list
     */
    public void saveSystemUserCache(List<SystemMessageInfo.DataBean.ListBean> list, int startNo) {
        // The step is always 10, whatever page size was requested, so only the start offset tells
        // pages apart in the cache.
        String fileName = getEncryptionCacheName(startNo, 10);
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        String cacheFilePath = FileUtil.getCacheMessageDir() + fileName;
        // Entries expire after 3 days (259,200,000 ms).
        LocalCacheManager localCacheManager = new LocalCacheManager.Builder()
                .setCache(new StringCache())
                .setMaxDuration(3 * 24 * 60 * 60 * 1000L)
                .build();
        //删除文件
        localCacheManager.removeTask(cacheFilePath);
        // The old file is removed first, so this write replaces the page instead of adding to it.
        String jsons = JsonUtils.toJson(list);
        StringCache.StringSource source = new StringCache.StringSource(new File(cacheFilePath), jsons, true);
        localCacheManager.put(source, cacheFilePath, 10);
    }

    /**
     * 读取userCache
     */

    public List<SystemMessageInfo.DataBean.ListBean> getSystemMessageUserCache(int startNo) {
        // Uses the same name rule as saving, so a read finds only the file written for the same
        // user, offset and day.
        String fileName = getEncryptionCacheName(startNo, 10);
        if (fileName == null || fileName.isEmpty()) {
            return null;
        }
        String fileNames = FileUtil.getCacheMessageDir() + fileName;
        String content = FileUtil.readFileToString(fileNames);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        List<SystemMessageInfo.DataBean.ListBean> listSystem = null;
        try {
            // A missing file, a parse error or an empty list all return null, and callers treat
            // every one of them as a cache miss.
            listSystem = JsonUtils.fromJsonToList(content, SystemMessageInfo.DataBean.ListBean.class);
            if (listSystem != null && listSystem.size() > 0) {
                return listSystem;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getEncryptionCacheName(int start, int step) {
        if (uIdFiler == null || uIdFiler.isEmpty()) {
            return null;
        }
        // The file name is the MD5 of a string such as "name_0_10_yyyy-MM-dd 8", not the user name
        // itself. With no user name it returns null, and both cache methods then skip the cache.
        byte[] data = (uIdFiler + "_" + start + "_" + step + "_" + mDateStr).getBytes();
        String encryption = MD5Utils.encode(data);
        return encryption;
    }


    private void formatDateString(String dateStr) {
        mDateStr = dateStr + " " + mGMTOffset;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the request that is still waiting, so its answer does not reach a detached view.
        if (mHttpTag != 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
    }

    /**
     * 判断eseeid 是否存在列表中
     *
     * @param eseeid
     * @return
     */
    @Override
    public boolean isEseeidExistInDevList(String eseeid) {
        // Any exception during the lookup counts as not found.
        try {
            if (DeviceListManager.getDefault().findDevice(eseeid) != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Called once for each handleDataBase answer, after the unread count has been updated.
     */
    public interface ReadDataCallback {
        void ReadCall(SystemMessageInfo.DataBean.ListBean info, boolean needAuthorization, int cycleNumber, int messageCount);
    }


}
