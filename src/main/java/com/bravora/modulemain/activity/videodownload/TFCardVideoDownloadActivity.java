/*
 * Drives the download of recordings from a device's storage card, and the search for one day's
 * recordings, over the device connection held by the base activity. A single device callback
 * object steers the work: connection states decide whether a waiting search or download resumes,
 * and a backup status event moves the queue forward. The queue is selectedList, worked from its
 * head: startDownload backs up the first item, downloadNext removes it and schedules the next
 * after a pause, and the last item ends with stopDownload. Each progress event restarts a timeout
 * on the main looper, and if no progress arrives in time the backup is stopped.
 */
package com.bravora.modulemain.activity.videodownload;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.event.SearchSessionCallback;
import com.dalvafen.modulelist.util.VirtualSplicingUtil;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.base.BaseVideoDownloadActivity;
import com.bravora.modulemain.pojo.RecordItemInfoV3;
import com.bravora.modulemain.utils.ModelPixelChangeConfigUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TFCardVideoDownloadActivity extends BaseVideoDownloadActivity {


    private final String TAG = "TFCardDownloadActivity";
    /**
     * Set when startDownload finds the channel offline; the connect-success branch clears it and
     * calls startDownload(false) again.
     */
    private boolean mConnectBeforeDownload;
    /**
     * Set while a search waits for a connection; the next handled connection state clears it and
     * either runs the search or shows a failed result.
     */
    private boolean mConnectBeforeSearch;
    /**
     * Only initData sets this, when it opened the connection itself, so onDestroy disconnects only
     * a connection this screen started.
     */
    private boolean mShouldDisconnect;
    /**
     * Marks that the connection dropped during a backup; the next backup status event then
     * restarts the current head item with startDownload instead of advancing with downloadNext.
     */
    private boolean isReDownload = false;
    private final int BACKUP_STATUS = 0X3F6;
    private final int DOWNLOAD_TIMEOUT = 0X20;// 下载超时
    /**
     * Used as the delay for sendEmptyMessageDelayed, so 0x7530 means 30000 ms without progress
     * before the backup is stopped.
     */
    private final int DOWNLOAD_TIMEOUT_DURATION = 0x7530;// 下载超时检测

    private final DeviceEventCallback mDeviceEventCallback = new DeviceEventCallback() {

        /**
         * 连接状态变化回调
         * @param state 连接状态
         * @param channel 通道
         */
        @Override
        public void onConnectChanged(MonitorDevice device, int state, int channel) {
            JALog.d(TAG, () -> "connectState: ----->" + state);

            // States are handled in groups: 2, 3, 9 and 12 end a waiting search with a failed
            // result or flag the download for a retry; 6 resumes whatever was waiting; 11 acts
            // like the first group but also reconnects; BACKUP_STATUS drives the queue.
            switch (state) {
                // 断开连接
                case 2:
                case 3:
                case 9:
                case 12:
                    if (mConnectBeforeSearch) {
                        mConnectBeforeSearch = false;
                        // UI work is posted to mainHandler and skipped if the activity is already
                        // finishing when the post runs.
                        mainHandler.post(() -> {
                            if(isFinishing()){
                                return;
                            }
                            showSearchResult(false, null);
                        });
                    } else {
                        // 下载过程断开连接
                        isReDownload = true;
                        // Status 3 is shown here, and isReDownload makes the next backup status
                        // event retry the same item rather than skip it.
                        if (mainHandler != null) {
                            mainHandler.post(() -> {
                                if(isFinishing()){
                                    return;
                                }
                                updateDownloadStatus(3);
                            });
                        }

                    }
                    break;
                // 连接成功
                case 6:
                    if (mainHandler != null) {
                        // The download check comes first, so if both flags were set only the
                        // download resumes and mConnectBeforeSearch stays set.
                        if (mConnectBeforeDownload) {
                            mConnectBeforeDownload = false;
                            mainHandler.post(() -> {
                                if(isFinishing()){
                                    return;
                                }
                                startDownload(false);
                            });
                        } else if (mConnectBeforeSearch) {
                            mConnectBeforeSearch = false;
                            mainHandler.post(() -> {
                                if(isFinishing()){
                                    return;
                                }
                                searchSameDayRecord(enterInfoStartTime);
                            });
                        }
                    }
                    break;
                case 11:
                    //判断上次是否为是搜索状态
                    if (mConnectBeforeSearch) {
                        mConnectBeforeSearch = false;
                        mainHandler.post(() -> {
                            if(isFinishing()){
                                return;
                            }
                            showSearchResult(false, null);
                        });

                    } else {
                        //上次是下载状态，重连后重新下载
                        isReDownload = true;
                        if (mainHandler != null) {
                            mainHandler.post(() -> {
                                if(isFinishing()){
                                    return;
                                }
                                updateDownloadStatus(3);
                            });
                        }
                        // This path never sets mConnectBeforeDownload, so the connect-success
                        // branch does not restart the download; the retry waits for isReDownload
                        // at the next backup status event.
                        mDevice.connect(currentChannel);
                    }

                    break;
                case BACKUP_STATUS: {
                    // After a user cancel the event is dropped, so neither a retry nor the next
                    // item starts; startDownload clears isClickCancel again.
                    if (isClickCancel) {
                        return;
                    }
                    if (mainHandler != null) {
                        mainHandler.post(() -> {
                            if(isFinishing()){
                                return;
                            }
                            if (isReDownload) {
                                isReDownload = false;
                                startDownload(false);
                            } else {
                                downloadNext(false);
                            }
                        });
                    }
                    break;
                }
            }

        }

        /**
         * 下载回调
         */
        @Override
        public void onDownloadProgress(String filePath, int total, int progress) {
            super.onDownloadProgress(filePath, total, progress);
            // Removing and then re-sending the message restarts the watchdog on every progress
            // event, so only a gap longer than DOWNLOAD_TIMEOUT_DURATION between events fires it.
            downloadTimeoutHandler.removeMessages(DOWNLOAD_TIMEOUT);
            downloadTimeoutHandler.sendEmptyMessageDelayed(DOWNLOAD_TIMEOUT, DOWNLOAD_TIMEOUT_DURATION);
            JALog.d(TAG, () -> "OnVideoBackupListener-->" + filePath + " total:" + total + " progress:" + progress);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(isFinishing()){
                        return;
                    }
                    handleProgressChanged(progress);
                }
            });
        }

        @Override
        public int onRegisterParamGet() {
            return 0b11;
        }
    };

    final Handler downloadTimeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // On timeout only stopDownload runs; selectedList and isReDownload are left as they
            // are.
            if (msg.what == DOWNLOAD_TIMEOUT) {
                JALog.d(TAG, () -> "DownloadTimeoutHandler-->" + "Timeout");
                stopDownload();
            }
        }
    };

    @Override
    protected void initData() {
        mBinding.timePickerTv.setOnClickListener(v -> showCalendarDialog());
        //从SD中读取全部录过像的日期数组
        loadRecordSchedule();
        if (isFromSetting) {//从设备设置界面等地方进入查询一次
            if (mDevice != null) {
                // When offline, the search waits for the connect-success branch; the callback is
                // registered before connect so that state change reaches this screen.
                if(mDevice.isConnected(currentChannel)){
                    searchSameDayRecord(enterInfoStartTime);
                }else{
                    //等待连接
                    mConnectBeforeSearch = true;
                    mDevice.registerEventCallback(mDeviceEventCallback);
                    mDevice.connect(currentChannel);
                    mShouldDisconnect = true;
                }
            }
        } else {//显示入口页面当天的录像
            // No search is made here: the list comes from the camera's stored events for the entry
            // day, with enterInfoStartTime turned from milliseconds into seconds for the date key.
            showSearchResult(true, mCamera.getEvents().getRecordList(DateUtil.longToYMdDate(enterInfoStartTime / 1000)));
        }
    }


    // 加载制定一天的数据
    @Override
    protected void searchSameDayRecord(long dataTime){
        int[] searchIntervals = getSearchTimeInterval(dataTime);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        //提前释放资源
        if (mSearchSession != null) {
            mSearchSession.cancel();
        }
        mSearchSession = mCamera.getEvents().newSession().from(searchIntervals[0]).to(searchIntervals[1]).addListener(new SearchSessionCallback() {
            @Override
            public void onSearchResult(MonitorCamera camera, int resultCode) {
                // Results for another camera are ignored and leave mSearchSession untouched.
                if (!camera.equals(mCamera)) {
                    return ;
                }

                mSearchSession = null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(isFinishing()){
                            return;
                        }
                        // Code 0 shows the fetched list and code 1 an empty one, both storing the
                        // day in seconds in mCalendarTime; any other code leaves mCalendarTime
                        // alone, dismisses the dialog, sets mLastCalendarTime to dataTime minus
                        // 86,400,000 ms and shows a failure toast.
                        if (resultCode == 0) {
                            mBinding.timePickerTv.setText(longToYMdDate(dataTime));
                            mCalendarTime = dataTime / 1000;
                            showSearchResult(true, mCamera.getEvents().getRecordList(DateUtil.longToYMdDate(dataTime / 1000)));
                        } else if (resultCode == 1) {// 列表为空
                            mCalendarTime = dataTime / 1000;
                            mBinding.timePickerTv.setText(longToYMdDate(dataTime));
                            showSearchResult(true, null);
                        } else {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            //恢复1天
                            mLastCalendarTime = dataTime - 86400 * 1000;
                            JAToast2.makeText(TFCardVideoDownloadActivity.this, getString(SrcStringManager.SRC_devicelist_Video_loading_failed_network_or_TF)).show();
                        }
                    }
                });
            }
        });
        // The session is committed only after its range and listener are set.
        mSearchSession.commit();
    }

    /**
     * Returns the GMT calendar day containing dataTime (milliseconds) as a start and end in epoch
     * seconds.
     */
    private static int[] getSearchTimeInterval(long dataTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = null;
        try {
            // Formatting to yy-MM-dd and parsing back drops the time of day; e.g. a dataTime 10
            // hours past a GMT midnight M gives startTime = M/1000 and an end of startTime +
            // 86399, the last second of that day.
            date = formatter.parse(formatter.format(dataTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int startTime = (int) (date.getTime() / 1000);
        return new int[]{startTime, startTime + 86400 - 1};
    }

    /**
     * function 下载SD卡的文件
     */
    @Override
    protected void startDownload(boolean isDownloadNext) {
        // An empty queue does nothing, not even a status update.
        if (selectedList.size() == 0) {
            return;
        }

        // downloadNext passes !isRemove, so status 1 is set on the first item and again whenever
        // the previous item was handled with isRemove true.
        if (!isDownloadNext) {
            //第一次更新进度
            updateDownloadStatus(1);
        }

        // The head item is the one being downloaded; it stays in selectedList until downloadNext
        // removes it.
        RecordItemInfoV3 item = selectedList.get(0);
        item.setDownloadResult(1);
        item.setDownloadProcess(0);
        item.setDownloadSpeed(0);
        String path = handleFile(item);
        // Clearing isClickCancel lets backup status events for this item be handled again.
        isClickCancel = false;
        mDevice.registerEventCallback(mDeviceEventCallback);
        if (mDevice.isConnected(currentChannel)) {
            // recordSize starts at 0x0 and is passed to getPixelChangeCfgSize; that zero size is
            // also what startBackup receives as record width and height.
            Size recordSize = new Size(0, 0);
            Size pixelChangeCfgSize = ModelPixelChangeConfigUtil.getPixelChangeCfgSize(mWrapper.getModel(), recordSize);
            // Dual-camera devices and devices with more than one channel get a 0x0 target size,
            // whatever the model config returned.
            if (mWrapper.isDualCameraDevice()) {//双目
                pixelChangeCfgSize.setWidth(0);
                pixelChangeCfgSize.setHeight(0);
            }
            if (mDevice.getChannelCount() > 1) {//多通道
                pixelChangeCfgSize.setWidth(0);
                pixelChangeCfgSize.setHeight(0);
            }
            boolean isVirtualSplicing = mWrapper.isTripleCameraDevice();
            float splitLeftSize = 0f;
            float fullLeftSize = 0f;
            if (isVirtualSplicing) {
                // Splicing widths are divided by 100 into fractions, e.g. a w of 50 becomes 0.5f;
                // on other devices both stay 0 and the splicing flag is 0.
                splitLeftSize = VirtualSplicingUtil.getVirtualSplicingParams(mWrapper).splitLeftParams.w / 100f;
                fullLeftSize = VirtualSplicingUtil.getVirtualSplicingParams(mWrapper).fullLeftParams.w / 100f;
            }
            int offsetTime = mWrapper.getOffsetTime();
            JALog.i("DEVICE", "start download the start time is "+item.getStartTime() + " the end time is "+item.getEndTime());

            mDevice.startBackup(item.getStartTime(), item.getEndTime(), path, offsetTime, currentChannel, recordSize.getWidth(), recordSize.getHeight(), pixelChangeCfgSize.getWidth(), pixelChangeCfgSize.getHeight(),
                    isVirtualSplicing ? 1 : 0, splitLeftSize, fullLeftSize);

        }
        else {
            // The connect-success branch later calls startDownload(false), which repeats the
            // head-item setup above.
            mConnectBeforeDownload = true;
            mDevice.connect(currentChannel);
        }
    }

    @Override
    protected void downloadNext(final boolean isRemove) {
        boolean handleCancel = false;
        if (selectedList.size() > 0) {
            RecordItemInfoV3 item = selectedList.remove(0);
            if (item != null) {
                // handleCancel is true when updateDownloadedRecord returns false; the method then
                // returns without scheduling anything.
                handleCancel = !updateDownloadedRecord(item, isRemove);
                if (item.isDownloaded()) {//如果下载成功
                    //更新MediaStore
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // A successful file is handed to the media scanner by its local path.
                    scanIntent.setData(Uri.fromFile(new File(item.getLocalPath())));
                    sendBroadcast(scanIntent);
                }
            }
        }
        if (handleCancel) {
            return;
        }
        if (selectedList.size() > 0) {
            // The next item starts after 4000 ms; the pending timeout is cleared first so it
            // cannot stop the new backup.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isFinishing()){
                        return;
                    }
                    downloadTimeoutHandler.removeMessages(DOWNLOAD_TIMEOUT);
                    startDownload(!isRemove);
                }
            }, 4000);
        } else {
            // With the queue empty, status 2 is posted while stopDownload runs at once.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(isFinishing()){
                        return;
                    }
                    downloadTimeoutHandler.removeMessages(DOWNLOAD_TIMEOUT);
                    updateDownloadStatus(2);
                }
            });
            stopDownload();
        }

    }

    @Override
    protected void stopDownload() {
        if (mDevice != null) {
            // stopBackup receives the entry time in seconds cast to int, not the current item's
            // start time.
            mDevice.stopBackup((int) (enterInfoStartTime / 1000), currentChannel);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the pending timeout keeps it from calling stopDownload after the screen is
        // destroyed.
        if (downloadTimeoutHandler != null) {
            downloadTimeoutHandler.removeMessages(DOWNLOAD_TIMEOUT);
        }

        if (mDevice != null) {
            mDevice.unregisterEventCallback(mDeviceEventCallback);
            // Only a connection opened by initData is closed; one found already connected is left
            // open.
            if (mShouldDisconnect) {
                mShouldDisconnect = false;
                mDevice.disconnect(currentChannel);
            }
        }
    }
}
