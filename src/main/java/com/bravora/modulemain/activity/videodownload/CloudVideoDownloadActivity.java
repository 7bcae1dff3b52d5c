/*
 * Downloads the selected cloud recordings one at a time to local files and shows smoothed progress
 * while doing so. startDownload takes the head of selectedList, finds its cloud event and picks a
 * path by device kind. VN devices fetch a direct URL and save it with DownloadUtil. Other devices
 * fetch an m3u8 playlist, cache its TS segments into a local file, then hand that file to
 * VideoManager on a background HandlerThread to merge into the output. mCurrDownloadEvent is
 * shared by every path: each async callback compares its own event with it by identity and drops
 * its work when they differ. Progress stages reach 100 through an animator, which calls
 * downloadNext to move on to the next record.
 */
package com.bravora.modulemain.activity.videodownload;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.BusCallback1;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.cloud.CloudEventProperty;
import com.dalvafen.bussiness.device.event.Events;
import com.dalvafen.bussiness.device.event.SearchSessionCallback;
import com.dalvafen.http.pojo.cloud.database.CloudVideoInfo;
import com.dalvafen.modulelist.util.VirtualSplicingUtil;
import com.melmeria.modulevn.api.VNApiManager;
import com.melmeria.modulevn.api.VNResponseListener;
import com.melmeria.modulevn.api.pojo.VNURLInfo;
import com.melmeria.modulevn.device.VNCloudEvent;
import com.bravora.commonutils.cache.LocalCacheManager;
import com.bravora.commonutils.cache.impl.HttpFileCache;
import com.bravora.commonutils.cache.impl.TSSource;
import com.bravora.commonutils.cache.impl.TSSourceV2;
import com.bravora.commonutils.pojo.Size;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.base.BaseVideoDownloadActivity;
import com.bravora.modulemain.cloud.JACloudEvent;
import com.bravora.modulemain.dialog.X35CalendarDialog;
import com.bravora.modulemain.helper.VideoManager;
import com.bravora.modulemain.listenner.OnPlayerPlayListener;
import com.bravora.modulemain.pojo.RecordItemInfoV3;
import com.bravora.modulemain.utils.DownloadUtil;
import com.bravora.modulemain.utils.ModelPixelChangeConfigUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 标题：云录像下载页面
 */
public class CloudVideoDownloadActivity extends BaseVideoDownloadActivity implements OnPlayerPlayListener {
    private final String TAG = "CloudDownloadActivity";

    /**
     * Last key part passed to LocalCacheManager.getCacheFile, so cloud TS caches sit apart from
     * other cached files.
     */
    private final String CLOUD_VIDEO_TS = "cloud_video_ts";
    /**
     * Set up in initBase. onProgressChanged uses it to round a ratio to two decimals before
     * parsing it back.
     */
    private DecimalFormat decimalFormat;

    private X35CalendarDialog calendarDialog;

    /**
     * Created lazily by startDownload and quit in onDestroy. VideoManager download and stop calls
     * run on its looper.
     */
    private HandlerThread downloadThread;
    private Handler downloadHandler;
    private VideoManager videoManager;
    /**
     * Identity token for the download in flight. It is volatile because it is written on the main
     * thread and read on the download thread and in network callbacks. Setting it to null, or to
     * another event, turns every pending callback of the old event into a no-op.
     */
    private volatile CloudEventProperty mCurrDownloadEvent;

    // 平滑下载进度动画相关
    private TimeInterpolator mInterpolator;
    /**
     * Animates the shown progress from mDownloadProgress to the latest stage. Only one runs at a
     * time, because each new stage cancels the previous animator.
     */
    private ValueAnimator mTransferAnimator;
    /**
     * Last value the animator reported, from 0 to 100. handleDownloadProgress ignores any stage at
     * or below it, so the bar never moves backwards.
     */
    private int mDownloadProgress;

    /**
     * Kept so onDestroy can cancel a segment download that is still running.
     */
    private TSSourceV2 mCurrentTSSource = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending jobs are dropped first. Then the release is queued on the download thread, so
        // VideoManager is released after any job already running there. quitSafely lets that final
        // job finish before the looper ends.
        if (downloadHandler != null) {
            downloadHandler.removeCallbacksAndMessages(null);
            downloadHandler.post(() -> {
                videoManager.release();
                downloadHandler = null;
                if (downloadThread != null) {
                    downloadThread.quitSafely();
                    downloadThread = null;
                }
            });
        }

        // Drops any queued VN or Lv URL lookups so they cannot run after destroy.
        mGetLvDownloadUrlHandler.removeCallbacksAndMessages(null);

        if (mCurrentTSSource != null) {
            mCurrentTSSource.cancel();
            mCurrentTSSource = null;
        }

        if (mTransferAnimator != null) {
            mTransferAnimator.cancel();
            mTransferAnimator = null;
        }

        mInterpolator = null;
    }

    @Override
    protected void initBase() {
        super.initBase();
        videoManager = new VideoManager();
        videoManager.setOnPlayerPlayListener(this);

        // The minimum of two fraction digits and the '.' separator make the output always parse
        // with Double.parseDouble, whatever the device locale. For example, 0.5 becomes "0.50",
        // never "0,50".
        decimalFormat = new DecimalFormat("#.##");
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(2);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
    }

    @Override
    protected void initData() {
        mBinding.timePickerTv.setOnClickListener(v -> showCalendarDialog());
        // Coming from settings, the day is searched from the server. Otherwise the list already
        // held by the cloud event for the entry date is shown. The entry time is in milliseconds
        // and is divided by 1000 to get seconds.
        if (isFromSetting) {
            searchSameDayRecord(enterInfoStartTime);
        } else {
            showSearchResult(true, getCloudEvent().getRecordList(DateUtil.longToYMdDate(enterInfoStartTime / 1000L)));
        }
        loadRecordSchedule();
    }

    private Events getCloudEvent() {
        // The cloud event is created once and bound to the camera, so later calls, including
        // startDownload's mCamera.getCloudEvent(), reuse the same instance and its record lists.
        Events event = mCamera.getCloudEvent();

        if (event == null) {
            if (!mWrapper.isLvDevice()) {
                if (mWrapper.isVnDevice()) {
                    //VN设备
                    event = new VNCloudEvent();
                } else {
                    event = new JACloudEvent(mWrapper.retrieveM3u8FileList());
                }
            }

            mCamera.bindCloudEvent(event);
        }

        return event;
    }

    /**
     * 查询下载某一天的录像
     *
     * @param dateInMs 要查询的那一天的时间戳（毫秒）
     */
    @Override
    protected void searchSameDayRecord(final long dateInMs) {
        // The session works in whole seconds. The cast to int holds for timestamps up to the year
        // 2038.
        int dateInSec = (int) (dateInMs / 1000);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        mSearchSession = getCloudEvent().newSession()
                .from(dateInSec)
                .addListener(new SearchSessionCallback() {
                    @Override
                    public void onSearchResult(MonitorCamera camera, final int err) {
                        // The callback can fire for other cameras, so results are only taken for
                        // this one.
                        if (camera.equals(mCamera)) {
                            mSearchSession = null;

                            if (mainHandler != null) {
                                mainHandler.post(() -> {
                                    if (isFinishing()) {
                                        return;
                                    }

                                    // err 0 shows the fetched list and err 1 shows an empty list;
                                    // both also update the picker date. Any other code keeps the
                                    // old date, closes the loading dialog and shows a network
                                    // error toast.
                                    if (err == 0) {
                                        mCalendarTime = dateInMs / 1000;
                                        mBinding.timePickerTv.setText(longToYMdDate(dateInMs));
                                        showSearchResult(true, mCamera.getCloudEvent().getRecordList(DateUtil.longToYMdDate(dateInMs / 1000)));
                                    } else if (err == 1) {
                                        mCalendarTime = dateInMs / 1000;
                                        mBinding.timePickerTv.setText(longToYMdDate(dateInMs));
                                        showSearchResult(true, null);
                                    } else {
                                        if (loadingDialog != null && loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }
                                        JAToast2.makeText(CloudVideoDownloadActivity.this, getString(SrcStringManager.SRC_devicelist_Video_loading_failed_network)).show();
                                    }
                                });
                            }
                        }
                    }
                });

        // Nothing is searched until commit. mSearchSession is cleared again in the callback.
        mSearchSession.commit();
    }

    private void performDownload(final CloudEventProperty event, final String path) {
        // The cache key combines connectKey, channel plus event path, and event date. The same
        // recording therefore maps to the same file, which lets an earlier finished segment cache
        // skip the network.
        File cacheFile = LocalCacheManager.getCacheFile("ts", 12,
                connectKey, currentChannel + event.getPath(), event.getDate(), CLOUD_VIDEO_TS);
        // With a cache file present, stage 5 is shown and the saved cache info is requested. Only
        // a DONE state merges straight from the file. Any other state or result, or a parse
        // failure, downloads again from the network.
        if (cacheFile.exists()) {
            JALog.d(TAG, () -> "performDownload: ");
            handleDownloadProgress(5);
            DataBus.requestForResult(DataBus.RequestTag.READ_CLOUD_VIDEO_INFO, new BusCallback() {
                @Override
                public void onDataAvailable(int result, String model, IOException e) {
                    JALog.d(TAG, () -> "onDataAvailable: " + result);
                    // A newer download may have started while the cache info was being read; in
                    // that case this result is dropped.
                    if (event != mCurrDownloadEvent) {
                        return;
                    }

                    if (result == 1) {
                        try {
                            CloudVideoInfo bean = JsonUtils.fromJson(model, CloudVideoInfo.class);
                            // Only a DONE cache holds every segment. An AVAILABLE or other state
                            // means a partial file, so the playlist is fetched again and
                            // downloadEvent rebuilds the cache with a fresh CloudVideoInfo.
                            if (bean.getCacheStat().intValue() != CloudVideoInfo.CacheState.DONE.getState()) {
                                // cache file not completed, download from network
                                JALog.d(TAG, () -> "performNewPlay: cache not completed");
                                handleDownloadProgress(10);
                                downloadFileUrl(event, cacheFile, path);
                            } else {
                                // cache file exist, download cache
                                JALog.d(TAG, () -> "performNewPlay: play cache");
                                handleDownloadProgress(50);
                                // Jumping straight to 50 skips the URL and segment stages, because
                                // merging takes the second half of the bar.
                                downloadFile(event, cacheFile.getAbsolutePath(), path, bean.getDuration());
                            }
                        } catch (Exception ex) {
                            JALog.d(TAG, () -> "performNewPlay: cache error");
                            handleDownloadProgress(10);
                            downloadFileUrl(event, cacheFile, path);
                        }
                    } else {
                        handleDownloadProgress(10);
                        downloadFileUrl(event, cacheFile, path);
                    }
                }
            }, cacheFile.getAbsolutePath());
        } else {
            JALog.d(TAG, () -> "performNewPlay: cache not exist");
            // With no file on disk, any saved info for this path is stale and is deleted so it
            // cannot report a DONE state later.
            DataBus.request(DataBus.RequestTag.DEL_CLOUD_VIDEO_INFO, cacheFile.getAbsolutePath());
            handleDownloadProgress(10);
            downloadFileUrl(event, cacheFile, path);
        }
    }

    private void downloadFileUrl(final CloudEventProperty event, final File cacheFile, final String path) {
        event.getUrl(new BusCallback1() {
            @Override
            public void onDataAvailable(int result, String json, String origin, IOException exception) {
                if (event != mCurrDownloadEvent) {
                    return;
                }

                // A null reply, error 3102, or a missing-object message means there is no
                // recording for this event. The download then stops and no failure status is set.
                if (json == null || json.contains("\"error\":3102") || json.contains("object is not exists") || json.contains("NoSuchKey")) {
                    //录像为空
                    stopDownload();
                } else {
                    // Stage 30 marks a playlist that was received. Segment downloading runs from
                    // here until onDone moves progress to 50.
                    handleDownloadProgress(30);
                    downloadEvent(event, json, cacheFile, new CloudVideoInfo(), path);
                }
            }
        });
    }

    private void downloadEvent(CloudEventProperty event, String m3u8Info, final File targetFile, final CloudVideoInfo cache, final String path) {
        JALog.d(TAG, () -> "downloadEvent: ");
        // A cache job already writing this file is left alone. No progress is posted and nothing
        // more starts from here.
        if (LocalCacheManager.isRunning(targetFile.getAbsolutePath())) {
            JALog.d(TAG, () -> "downloadEvent: LocalCacheManager isRunning...");
            return;
        }

        cache.setMediaCachePath(targetFile.getAbsolutePath());

        JSONArray array = null;
        // Segment URLs already cached are restored from completeTs. Their count is the start index
        // given to TSSourceV2. With the fresh CloudVideoInfo built in downloadFileUrl, the list is
        // empty and the start index is 0.
        if (!TextUtils.isEmpty(cache.getCompleteTs())) {
            try {
                array = new JSONArray(cache.getCompleteTs());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (array == null) {
            array = new JSONArray();
        }

        final JSONArray finalArray = array;
        HttpFileCache httpFileCache = new HttpFileCache();
        TSSourceV2 tsSource = new TSSourceV2(httpFileCache, targetFile, m3u8Info, array.length());
        mCurrentTSSource = tsSource;
        tsSource.setEventListener(new TSSource.TSSourceEventListener() {
            @Override
            public void onNextSource(HttpFileCache.HttpFileSource source) {
                // After each finished segment the info is saved as AVAILABLE, with the segment URL
                // added, the count raised and the current file size. An interrupted download
                // therefore leaves a record that performDownload reads as incomplete.
                cache.setDuration((int) tsSource.getTargetDuration());
                cache.setM3u8ListCount((cache.getM3u8ListCount() == null ? 0 : cache.getM3u8ListCount()) + 1);
                cache.setCacheStat(CloudVideoInfo.CacheState.AVAILABLE.getState());
                finalArray.put(source.getUrl());
                cache.setCompleteTs(finalArray.toString());
                cache.setCacheSize(targetFile.length());
                DataBus.request(DataBus.RequestTag.SAVE_CLOUD_VIDEO_INFO, cache);
                JALog.d(TAG, () -> "downloadEvent: onNextSource");
            }

            @Override
            public void onDone() {
                // DONE is saved before the staleness check, so a cache finished for a cancelled
                // download can still be reused later through performDownload.
                cache.setCacheStat(CloudVideoInfo.CacheState.DONE.getState());
                cache.setCacheSize(targetFile.length());
                DataBus.request(DataBus.RequestTag.SAVE_CLOUD_VIDEO_INFO, cache);

                if (event != mCurrDownloadEvent) {
                    // 过期请求
                    return;
                }

                // NOTE 完成后直接就是合并ts进行下载逻辑
                JALog.d(TAG, () -> "downloadEvent: onDone");
                handleDownloadProgress(50);
                downloadFile(event, targetFile.getAbsolutePath(), path, cache.getDuration());
            }

            @Override
            public void onFail(int state) {
                if (event != mCurrDownloadEvent) {
                    // 过期请求
                    return;
                }

                // The failure status is set on the main thread. stopDownload runs right away so
                // nothing else of this event goes on.
                if (mainHandler != null) {
                    mainHandler.post(() -> {
                        if (isFinishing()) {
                            return;
                        }
                        updateDownloadStatus(3);
                    });
                }
                // NOTE 下载fail 结束下载
                stopDownload();
            }
        });

        // Starts caching the playlist's segments into targetFile, reusing the same 12 that
        // performDownload passed to getCacheFile. clearFlag is called on the target path before
        // the put.
        new LocalCacheManager.Builder().setCache(httpFileCache).clearFlag(targetFile.getAbsolutePath()).build().put(tsSource, targetFile.getAbsolutePath(), 12);
    }

    /**
     * Main-looper handler for URL lookups. The lookups are queued here so onDestroy can drop them
     * all with a single call.
     */
    private Handler mGetLvDownloadUrlHandler = new Handler(Looper.getMainLooper());

    public void performVNDownload(final CloudEventProperty event, final String path) {
        // Posting delays the lookup by one main-loop turn. Finishing state and staleness are
        // checked again when it runs, since either may change in between.
        mGetLvDownloadUrlHandler.post(() -> {
            if (isFinishing()) {
                return;
            }
            if (event != mCurrDownloadEvent) {
                // 过期请求
                return;
            }
            getVNDownloadUrl(event, path);
        });
    }

    private void getVNDownloadUrl(final CloudEventProperty event, final String path) {
        // The device serial comes from the parent device's third-party properties under
        // "device_sn".
        String deviceSn = mCamera.getParentDevice().getProperty().thirdProperty.get("device_sn");
        VNApiManager.getInstance().getCloudVideoDownloadUrl(deviceSn, event.getPath(), new VNResponseListener<VNURLInfo>() {
            @Override
            public void onFailure(String errorNo, String errorMsg) {
                JALog.i(TAG, "onFailure" + errorNo);
                doOnFailure();
            }

            @Override
            public void onSuccess(VNURLInfo info) {
                JALog.i(TAG, "onResponse" + info);
                // A null info counts as a failure. With a URL, the file is fetched straight to the
                // output path and no TS merge step follows.
                if (info != null) {
                    startLvDownload(event, info.getUrl(), path);
                } else {
                    doOnFailure();
                }
            }
        });
    }

    public void performLvDownload(final CloudEventProperty event, final String path) {
        mGetLvDownloadUrlHandler.post(() -> {
            if (isFinishing()) {
                return;
            }
            if (event != mCurrDownloadEvent) {
                // 过期请求
                return;
            }
            getLvDownloadUrl(event, path);
        });
    }

    private void getLvDownloadUrl(final CloudEventProperty event, final String path) {

    }

    /**
     * Marks the download as failed (status 3) and stops it. Both run on the main thread after the
     * activity's finishing state is checked.
     */
    private void doOnFailure() {
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(() -> {
            if (isFinishing()) {
                return;
            }
            updateDownloadStatus(3);
            stopDownload();
        });
    }

    private void startLvDownload(CloudEventProperty event, String url, String path) {
        DownloadUtil.getInstance().download(url, path, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                JALog.d(TAG, () -> "onDownloadSuccess: ");
                if (event != mCurrDownloadEvent) {
                    // 过期请求
                    return;
                }

                // This path has no merge stage, so success moves straight to the next record.
                downloadNext(false);
            }

            @Override
            public void onDownloading(int progress) {
                JALog.d(TAG, () -> "onDownloading: ");
                if (event != mCurrDownloadEvent) {
                    // 过期请求
                    return;
                }

                if (mainHandler != null) {
                    mainHandler.post(() -> {
                        if (isFinishing()) {
                            return;
                        }
                        // Progress from this path goes to handleProgressChanged as is, without the
                        // animator or the staged values used for TS downloads.
                        handleProgressChanged(progress);
                    });
                }
            }

            @Override
            public void onDownloadFailed() {
                JALog.d(TAG, () -> "onDownloadFailed: ");
                if (event != mCurrDownloadEvent) {
                    // 过期请求
                    return;
                }

                doOnFailure();
            }
        });
    }

    @Override
    public void stopDownload() {
        // Cleared first so every pending callback of the old event sees it is stale and does
        // nothing. The VideoManager stop is then queued on the download thread after any merge job
        // already posted there.
        mCurrDownloadEvent = null;
        if (downloadHandler != null) {
            downloadHandler.post(() -> {
                videoManager.stopDownload();
            });
        }
    }

    @Override
    public void startDownload(final boolean isDownloadNext) {
        if (selectedList.size() == 0) {
            return;
        }
        RecordItemInfoV3 record = selectedList.get(0);
        // Result 1 is the value networkChange checks before it resumes this record after a
        // reconnect.
        record.setDownloadResult(1);
        record.setDownloadProcess(0);
        record.setDownloadSpeed(0L);
        final String download_path = handleFile(record);

        record.setLocalPath(download_path);

        // The "downloading" status is only posted for the first record of a batch. Records that
        // follow it keep the status that is already showing.
        if (!isDownloadNext) {
            if (mainHandler != null) {
                mainHandler.post(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    updateDownloadStatus(1);
                });
            }
        }

        // The thread and handler are made on first use and reused for later records until
        // onDestroy ends them.
        if (downloadThread == null) {
            downloadThread = new HandlerThread("videoDownload");
            downloadThread.start();
            downloadHandler = new Handler(downloadThread.getLooper());
        }

        Events event = mCamera.getCloudEvent();
        CloudEventProperty cacheEvent = (CloudEventProperty) event.find(record.getStartTime());

        // With no matching cloud event, the record keeps result 1 and nothing starts. downloadNext
        // is not called either, so the queue waits at this record.
        if (cacheEvent == null) {
            return;
        }

        mCurrDownloadEvent = cacheEvent;

        if (mWrapper.isVnDevice()) {
            //VN设备
            performVNDownload(cacheEvent, download_path);
        } else if (mWrapper.isLvDevice()) {
            performLvDownload(cacheEvent, download_path);
        } else {
            // Only the TS path uses the staged animator, so only this path resets progress to 0.
            // Without the reset, handleDownloadProgress would ignore every stage below the
            // previous record's 100.
            if (mTransferAnimator != null) {
                mTransferAnimator.cancel();
            }
            mDownloadProgress = 0;
            performDownload(cacheEvent, download_path);
        }
    }

    @Override
    protected void downloadNext(final boolean isRemove) {
        if (selectedList.size() > 0) {
            // The head record is the one just handled. It is removed before updateDownloadedRecord
            // reports whether the next step should go on.
            RecordItemInfoV3 record = selectedList.remove(0);
            if (record != null) {
                boolean isSame = updateDownloadedRecord(record, isRemove);

                // A finished file is announced to the media scanner so it appears in the gallery.
                if(record.isDownloaded()) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(record.getLocalPath())));
                    sendBroadcast(intent);
                }

                // When updateDownloadedRecord returns false, the queue stops here and no next
                // record or finish status follows.
                if(!isSame) {
                    return;
                }
            }
        }

        // With more records left, the current work is stopped and the next one starts after 1000
        // ms. startDownload gets !isRemove, so a removal (isRemove true) posts the "downloading"
        // status again.
        if (selectedList.size() > 0) {
            stopDownload();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    startDownload(!isRemove);
                }
            }, 1000);
        } else {
            // With the queue empty, status 2 is shown and the download thread's VideoManager work
            // is stopped.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    updateDownloadStatus(2);
                }
            });
            stopDownload();
        }
    }

    private void downloadFile(CloudEventProperty event, final String url, final String path, final int duration) {
        if (isFinishing()) {
            return;
        }
        // The field is read once into a local because onDestroy sets it to null on the download
        // thread.
        Handler handler = downloadHandler;
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            if (event != mCurrDownloadEvent) {
                // 过期请求
                return;
            }
            // A 0×0 size is passed as the source size when the conversion target is looked up for
            // this model.
            Size size = new Size(0, 0);
            Size pixelChangeSize = ModelPixelChangeConfigUtil.getPixelChangeCfgSize(mWrapper.getModel(), size);
            // 双目及多通道设备不做像素转换
            if (mWrapper.isDualCameraDevice()) {
                pixelChangeSize.setWidth(0);
                pixelChangeSize.setHeight(0);
            }
            if (mDevice.getChannelCount() > 1) {
                pixelChangeSize.setWidth(0);
                pixelChangeSize.setHeight(0);
            }
            int tripleCamera = mWrapper.isTripleCameraDevice() ? 1 : 0;
            float splitLeftRatio;
            float fullLeftRatio;
            // For triple-camera devices the splice widths are percentages turned into ratios. For
            // example, w = 50 gives 0.5; other devices pass 0 for both.
            if (tripleCamera == 1) {
                splitLeftRatio = VirtualSplicingUtil.getVirtualSplicingParams(mWrapper).splitLeftParams.w / 100.0F;
                fullLeftRatio = VirtualSplicingUtil.getVirtualSplicingParams(mWrapper).fullLeftParams.w / 100.0F;
            } else {
                splitLeftRatio = 0.0F;
                fullLeftRatio = 0.0F;
            }
            // A false return means the merge did not start, so the download is marked failed (3)
            // and stopped. Success is reported later through onProgressChanged.
            if (!videoManager.download(url, path, duration, size.getWidth(), size.getHeight(),
                    pixelChangeSize.getWidth(), pixelChangeSize.getHeight(), tripleCamera, splitLeftRatio, fullLeftRatio)
                    && mainHandler != null) {
                mainHandler.post(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    updateDownloadStatus(3);
                    stopDownload();
                });
            }
        });
    }

    @Override
    public int onProgressChanged(int time, int total, boolean isPreview) {
        JALog.d(TAG, () -> "onProgressChanged() called with: time = [" + time + "]" + ", duration = [" + total + "]+");
        // Merge progress only counts while downloadState is 1. The zero check avoids a division by
        // zero, and every path returns -1.
        if (downloadState != 1) {
            return -1;
        }

        if (total == 0) {
            return -1;
        }

        // Worked example: time = 30 and total = 60 give 0.5, formatted "0.50", so progress is 50
        // and the stage posted is 50 + 50 / 2 = 75. The merge fills the upper half of the bar,
        // from 50 to 100.
        int progress = (int) (Double.parseDouble(decimalFormat.format((float) time / total)) * 100);
        JALog.d(TAG, () -> "progress: " + progress);
        // Reaching or passing total jumps to 100, whose animation end calls downloadNext.
        if (time >= total) {
            handleDownloadProgress(100);
            return -1;
        }

        handleDownloadProgress(50 + (progress / 2));

        return -1;
    }

    private void handleDownloadProgress(int progress) {
        if (isFinishing()) {
            return;
        }

        // The check uses the current animated value, not the last stage asked for. A stage above
        // the shown value but below a target still animating restarts the animation toward the
        // lower stage.
        if (mDownloadProgress >= progress) {
            return;
        }

        mainHandler.post(() -> {
            if (isFinishing()) {
                return;
            }
            if (mTransferAnimator != null) {
                mTransferAnimator.cancel();
            }

            if (mInterpolator == null) {
                mInterpolator = new AccelerateDecelerateInterpolator();
            }

            // Each new stage animates from the shown value to the target over one second.
            // Cancelling the old animator first keeps two from writing mDownloadProgress at once.
            mTransferAnimator = ValueAnimator.ofInt(mDownloadProgress, progress);
            mTransferAnimator.setDuration(1000);
            mTransferAnimator.setInterpolator(mInterpolator);
            mTransferAnimator.start();
            mTransferAnimator.addUpdateListener(animation -> {
                int stepProgress = (int) animation.getAnimatedValue();
                // Repeated ticks with the same integer are skipped, so listeners see each value
                // once.
                if (stepProgress == mDownloadProgress) {
                    return;
                }
                mDownloadProgress = stepProgress;
                handleProgressChanged(mDownloadProgress);

                // Arriving at 100 finishes this record. mDownloadProgress stays at or above 100
                // until startDownload resets it, which blocks a second call from this animator.
                if (mDownloadProgress >= 100) {
                    downloadNext(false);
                }
            });
        });
    }

    @Override
    protected void networkChange(boolean isConnected) {
        super.networkChange(isConnected);
        // On reconnect the head record is resumed only if it is still marked 1 (in progress). This
        // happens when no download is current or when the current one is this same event; any
        // other event already running is left alone.
        if (isConnected) {
            if (selectedList.size() == 0) return;
            RecordItemInfoV3 record = selectedList.get(0);
            Events event = mCamera.getCloudEvent();
            CloudEventProperty cacheEvent = (CloudEventProperty) event.find(record.getStartTime());
            if (cacheEvent == null) {
                return;
            }

            if (null != mCurrDownloadEvent && mCurrDownloadEvent != cacheEvent) {
                return;
            }

            if (record.getDownloadResult() == 1) {
                mCurrDownloadEvent = cacheEvent;

                final String download_path = handleFile(record);
                record.setLocalPath(download_path);
                if (mWrapper.isVnDevice()) {
                    performVNDownload(cacheEvent, download_path);
                } else if (mWrapper.isLvDevice()) {
                    performLvDownload(cacheEvent, download_path);
                } else {
                    // mDownloadProgress is not reset here, so only stages above the value already
                    // shown make the bar move again.
                    performDownload(cacheEvent, download_path);
                }
            }
        }
    }

}
