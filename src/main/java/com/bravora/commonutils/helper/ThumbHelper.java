/*
 * Turns an image URL, a video URL, or a list of image URLs into a local thumbnail file (a JPEG, or
 * a GIF built from frames) and hands callers a ThumbInfo that describes it. Callers build an
 * ExecRequest keyed by an MD5 of its paths and pass it to loadThumbWithRequest, which queues it in
 * mRequests. executor moves up to three requests into mExecRequests and starts each request's
 * ThumbExecutor. That executor first looks for a file in the message cache directory; on a miss it
 * downloads through Glide or HttpFileCache, decodes video frames through VideoDecodeService, or
 * encodes a GIF, and stores the result through LocalCacheManager. When an executor reports back,
 * its request leaves the running list, its listeners run through the main-looper handler, and the
 * next queued request starts; initialize must run before getInstance returns anything but null.
 */
package com.bravora.commonutils.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nordatra.base.encryption.MD5Utils;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.bravora.commonutils.base.RequestCallback;
import com.bravora.commonutils.base.VideoDecodeService;
import com.bravora.commonutils.cache.LocalCacheManager;
import com.bravora.commonutils.cache.impl.BaseCache;
import com.bravora.commonutils.cache.impl.BitmapCache;
import com.bravora.commonutils.cache.impl.HttpFileCache;
import com.bravora.commonutils.pojo.ThumbInfo;
import com.bravora.commonutils.utils.AnimatedGifEncoder;
import com.bravora.commonutils.utils.BitmapUtil;
import com.bravora.commonutils.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 读取缩略图工具类
 *
 */
public class ThumbHelper {

    private static final String TAG = "ThumbHelper";

    /** 单例对象 */
    private static volatile ThumbHelper sHelper = null;
    /** 初始化单例对象 */
    public static void initialize(final VideoDecodeService service) {
        // Double-checked locking: the volatile field lets this unsynchronized check see a fully
        // built instance, and the second check inside the lock stops two threads that both saw
        // null from creating two helpers. A later call keeps the first service and ignores the new
        // one.
        if (sHelper == null) {
            synchronized (ThumbHelper.class) {
                if (sHelper == null) {
                    sHelper = new ThumbHelper(service);
                }
            }
        }
    }
    /**
     * 获取单例对象，需先调用initialize初始化，使用时需要注意内存泄漏
     */
    public static ThumbHelper getInstance() {
        // Returns null until initialize has run; no instance is created lazily here.
        return sHelper;
    }

    /** 最大并发数目 */
    private static final int MAX_EXECUTE_COUNT = 3;
    /** 抽帧最大帧数 */
    private static final int MAX_DECODE_FRAME = 5;
    /** 解码服务 */
    private final VideoDecodeService mDecodeService;
    /** 请求队列 */
    private final CopyOnWriteArrayList<ExecRequest> mRequests;
    /** 正在执行的任务队列 */
    private final CopyOnWriteArrayList<ExecRequest> mExecRequests;
    /** 回调所在线程消息处理器 */
    private final Handler mHandler;

    /**
     * The handler is bound to the main looper, so results delivered through it in executor reach
     * listeners on the UI thread, whatever thread the executor reported from.
     */
    private ThumbHelper(final VideoDecodeService service) {
        mDecodeService = service;
        mRequests = new CopyOnWriteArrayList<>();
        mExecRequests = new CopyOnWriteArrayList<>();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /** 从请求队列获取一个请求并执行 */
    private synchronized void executor() {
        // Synchronized so the size check and the move from mRequests to mExecRequests happen as
        // one step; two threads could otherwise both pass the limit check. Each call starts at
        // most one request and then calls itself, so free slots fill one at a time until the queue
        // is empty or three tasks run.
        if (mRequests.isEmpty()) {
            // 请求队列为空，直接返回
            return;
        }

        // With MAX_EXECUTE_COUNT at 3, a fourth request waits here until a running one reports and
        // its callback calls executor again.
        if (mExecRequests.size() >= MAX_EXECUTE_COUNT) {
            // 正在执行的任务数目达到了最大限制
            return;
        }

        // Requests start in FIFO order, oldest queued entry first.
        ExecRequest request = mRequests.remove(0);
        // A request whose executor was cleared is taken off the queue without running, and in that
        // case this call does not recurse to the next entry.
        if (request != null && request.mExecutor != null) {
            // Added to the running list before exec, so a loadThumbWithRequest call for the same
            // request that arrives meanwhile sees it running and only attaches its listener.
            mExecRequests.add(request);
            // Completion callback given to the executor. It may fire on a Glide, IO, cache or
            // decoder thread, or synchronously inside exec on a cache hit, in which case it
            // re-enters this synchronized method on the same thread.
            RequestCallback<ThumbExecutor> callback = (success, thumbExecutor) -> {
                // Removing the request frees its slot before executor is called below, so the next
                // queued request can start.
                mExecRequests.remove(request);
                // Marks the executor idle, so a later ThumbExecutor.cancel returns false and
                // ThumbHelper.cancel does not start another request for it.
                thumbExecutor.mRunning = false;
                // 回调消息处理
                mHandler.post(() -> {
                    // A failed load delivers null, and each listener gets success only when info
                    // was built.
                    ThumbInfo info = null;
                    if (success) {

                        // Read from the executor inside the posted runnable; mFilePath and
                        // mMimeType hold whichever cache file the executor resolved, e.g.
                        // image/gif for a video thumbnail or a merged image list.
                        info = new ThumbInfo();
                        info.setUnionId(thumbExecutor.mUnionId);
                        info.setMimeType(thumbExecutor.mMimeType);
                        info.setFilePath(thumbExecutor.mFilePath);
                        info.setGIFIncludePathList(thumbExecutor.mGIFIncludePathList);
                    }

                    if (!request.mCallbacks.isEmpty()) {
                        // 执行回调
                        for (RequestCallback<ThumbInfo> listener : request.mCallbacks) {
                            listener.result(info != null, info);
                        }
                    }
                    // Clearing after delivery keeps a listener from being told twice for this
                    // request object.
                    request.mCallbacks.clear();
                    // 释放资源
                    request.mExecutor.free();
                });
                // 尝试继续执行下一个请求
                executor();
            };
            // exec returns false only when the image path, the video path and the list are all
            // absent; otherwise the work has started or already finished, and the outcome comes
            // through callback.
            boolean result = request.mExecutor.exec(request.mImagePath,
                    request.mVideoPath,
                    request.mPerSignAttachUrlList,
                    request.mGifDuration,
                    request.mHalfImage,
                    callback);
            // A refused start produces no completion callback, so the request is removed and its
            // listeners are failed here directly, on the calling thread rather than through
            // mHandler.
            if (!result) {
                mExecRequests.remove(request);
                // 执行回调
                if (!request.mCallbacks.isEmpty()) {
                    // 执行回调
                    for (RequestCallback<ThumbInfo> listener : request.mCallbacks) {
                        listener.result(false, null);
                    }
                }
                request.mCallbacks.clear();

                // 释放资源
                request.mExecutor.free();
            }

            // 尝试继续执行下一个请求
            executor();
        }
    }

    /**
     * Builds a request for a GIF assembled from a list of image URLs, optionally with a separate
     * picture at imagePath. Returns null when imagePath is empty and the list is null or empty.
     * The list is stored on the request, which later routes exec to the GIF builder instead of the
     * picture or video loaders.
     */
    public ExecRequest createGifRequest(String imagePath, List<String> perSignAttachUrlList, int duration, boolean halfImageFlag) {
        if (TextUtils.isEmpty(imagePath) && (perSignAttachUrlList == null || perSignAttachUrlList.isEmpty())) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        if (imagePath != null) {
            builder.append(imagePath);
        } else {
            builder.append("");
        }

        if(perSignAttachUrlList != null){
            for(String item : perSignAttachUrlList){
                if (item != null) {
                    builder.append(item);
                } else {
                    builder.append("");
                }
            }
        }

        // The key is the MD5 of imagePath followed by every list entry, with null parts adding
        // nothing and no separator. Example: imagePath "a" with URLs "b" and "c" hashes "abc", the
        // same input as imagePath "ab" with the single URL "c".
        String unionId = MD5Utils.encode(builder.toString().getBytes());
        // An empty key from MD5Utils makes the method return null instead of a request.
        if (!TextUtils.isEmpty(unionId)) {
            ExecRequest request = genCommonExecRequest(unionId, imagePath, null, perSignAttachUrlList, halfImageFlag);
            if(request != null){
                // Set after the lookup, so a matching queued or running request also takes this
                // duration; a request left untouched keeps the default of 3000 ms.
                request.mGifDuration = duration;
            }
            return request;
        }

        return null;
    }

    /**
     * 创建下载请求，创建后需要调用loadThumbWithRequest执行下载
     *
     * @param imagePath 图片地址
     * @param videoPath 视频地址
     */
    public ExecRequest createRequest(String imagePath, String videoPath, boolean halfImageFlag) {
        // At least one of imagePath and videoPath must be non-empty, otherwise null is returned.
        // The key is the MD5 of imagePath then videoPath, nulls adding nothing, so the same pair
        // maps to the same request object while it is queued or running.
        if (!TextUtils.isEmpty(imagePath) || !TextUtils.isEmpty(videoPath)) {
            StringBuilder builder = new StringBuilder();
            if (imagePath != null) {
                builder.append(imagePath);
            } else {
                builder.append("");
            }
            if (videoPath != null) {
                builder.append(videoPath);
            } else {
                builder.append("");
            }
            String unionId = MD5Utils.encode(builder.toString().getBytes());
            if (!TextUtils.isEmpty(unionId)) {

                JALog.d(TAG, () -> "createRequest: " + imagePath + " / " + videoPath + " / " + unionId);

                // The list argument is null, so exec later chooses between loadPicture and
                // loadVideo rather than the GIF builder.
                return genCommonExecRequest(unionId, imagePath, videoPath, null, halfImageFlag);
            }
        }
        return null;
    }

    /**
     * 创建下载请求，创建后需要调用loadThumbWithRequest执行下载
     *
     * @param imagePath 图片地址
     * @param videoPath 视频地址
     */
    public ExecRequest createRequest(String imagePath, String videoPath) {
        // Defaults to keeping the whole image rather than only its lower half.
        return this.createRequest(imagePath, videoPath, false);
    }

    /**
     * 生成任务请求，若队列中已存在相同ID的请求则直接返回该请求
     */
    private ExecRequest genCommonExecRequest(String unionId, String imagePath, String videoPath, List<String> perSignAttachUrlList, boolean halfImage){
        // A bare request with only mUnionId set serves as a lookup probe, since ExecRequest
        // equality and hash use that id alone.
        ExecRequest request = new ExecRequest();
        request.mUnionId = unionId;
        int index = mRequests.indexOf(request);
        // An existing queued match is returned as is; the paths, half-image flag and list passed
        // to this call are not applied to it.
        if (index >= 0) {
            return mRequests.get(index);
        }
        // Running requests are matched too; passing the returned object to loadThumbWithRequest
        // then only attaches a listener to the run in progress.
        index = mExecRequests.indexOf(request);
        if (index >= 0) {
            return mExecRequests.get(index);
        }
        request.mImagePath = imagePath;
        request.mVideoPath = videoPath;
        request.mHalfImage = halfImage;
        request.mPerSignAttachUrlList = perSignAttachUrlList;
        // Each new request gets its own executor. Nothing is queued here; only
        // loadThumbWithRequest adds the request to mRequests.
        request.mExecutor = new ThumbExecutor(unionId);

        return request;
    }


    /**
     * 根据ExecRequest加载缩略图
     */
    public void loadThumbWithRequest(ExecRequest request, RequestCallback<ThumbInfo> callback) {
        // A request is accepted only with a key, at least one source and an executor. A request
        // cleared by cancel or cancelAll has no executor, so it is skipped here and the callback
        // is never called.
        if (!TextUtils.isEmpty(request.mUnionId)
                && (!TextUtils.isEmpty(request.mImagePath)
                    || !TextUtils.isEmpty(request.mVideoPath)
                    || request.mPerSignAttachUrlList != null)
                && request.mExecutor != null) {

            // The same callback is registered once even if this is called repeatedly; contains
            // compares with equals.
            if (!request.mCallbacks.contains(callback)) {
                request.mCallbacks.add(callback);
            }

            JALog.d(TAG, () -> "loadThumbWithRequest: " + request.mImagePath + " / " + request.mVideoPath + " / " + request.mUnionId);

            // Already running: the new listener is served when that run reports, so nothing is
            // queued.
            if (mExecRequests.contains(request)) {
                return;
            }
            // A queued duplicate is not added twice; executor is still called in case a slot has
            // come free.
            if (!mRequests.contains(request)) {
                // 添加请求到队列
                mRequests.add(request);
            }
            // 尝试执行请求
            executor();
        }
    }

    /**
     * 取消所有图片/视频加载
     */
    public void cancelAll(){
        // Stops every queued and running executor and drops their listeners without notifying
        // them.
        JALog.d(TAG, () -> "cancelAll");

        // Iterating a CopyOnWriteArrayList walks a snapshot, so the later clear does not disturb
        // these loops.
        for (ExecRequest request : mRequests) {
            if (request != null && request.mExecutor != null) {
                // 取消下载
                request.mExecutor.cancel();

                // With the executor and paths nulled, loadThumbWithRequest rejects this request
                // object if it is passed in again.
                request.mExecutor = null;
                request.mImagePath = null;
                request.mVideoPath = null;
                request.mCallbacks.clear();
            }
        }
        mRequests.clear();

        // Running executors are cancelled as well; ThumbExecutor.cancel frees the Glide, decoder
        // and download handles and drops the executor callback, so a result that comes later is
        // not delivered.
        for (ExecRequest request : mExecRequests) {
            // 取消下载
            request.mExecutor.cancel();

            request.mExecutor = null;
            request.mImagePath = null;
            request.mVideoPath = null;
            request.mCallbacks.clear();
        }
        mExecRequests.clear();
        // Drops every runnable still pending on this handler, including result deliveries and free
        // calls posted before the cancel.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 取消下载
     */
    public boolean cancel(String unionId){

        // Cancels one request by key and returns true when it was found in either list with its
        // executor still set. The cancelled request's listeners are dropped without being called.
        JALog.d(TAG, () -> "cancel: " + unionId);

        // Probe object matched by unionId alone through ExecRequest.equals.
        ExecRequest tmp = new ExecRequest();
        tmp.mUnionId = unionId;
        int index = mRequests.indexOf(tmp);
        if (index >= 0) {
            // A queued request has not started, so it is only removed and detached; its executor
            // is not asked to stop anything.
            tmp = mRequests.remove(index);
            if (tmp != null && tmp.mExecutor != null) {
                tmp.mExecutor = null;
                tmp.mImagePath = null;
                tmp.mVideoPath = null;
                tmp.mPerSignAttachUrlList = null;
                tmp.mCallbacks.clear();

                return true;
            }
        }
        // Reached when the id was not queued, or was queued without an executor; either way the
        // running list is searched by the same id.
        index = mExecRequests.indexOf(tmp);
        if (index >= 0) {
            tmp = mExecRequests.remove(index);
            if (tmp != null && tmp.mExecutor != null) {
                // ThumbExecutor.cancel reports whether the run was still active; only then has a
                // slot really been freed, so executor is called to start the next queued request.
                if (tmp.mExecutor.cancel()) {
                    executor();
                }
                tmp.mExecutor = null;
                tmp.mImagePath = null;
                tmp.mVideoPath = null;
                tmp.mPerSignAttachUrlList = null;
                tmp.mCallbacks.clear();
                return true;
            }
        }
        return false;
    }

    /** 请求 */
    public class ExecRequest {

        /** 联合ID */
        private String mUnionId;
        /** 图片地址 */
        private String mImagePath;
        /** 视频地址 */
        private String mVideoPath;
        /** 是否只缓存图片的一部分 */
        private boolean mHalfImage;
        /**
         * Image URLs to merge into a GIF; when non-null, exec takes the GIF path whatever the
         * other paths hold.
         */
        private List<String> mPerSignAttachUrlList;
        /**
         * Total GIF play time in ms, split evenly over the frames when a GIF is built from an
         * image list: 3000 with three frames gives 1000 ms per frame. Video GIFs use a fixed delay
         * instead.
         */
        private int mGifDuration = 3000;
        /** 任务 */
        private ThumbExecutor mExecutor;
        /** 回调消息 */
        private final CopyOnWriteArrayList<RequestCallback<ThumbInfo>> mCallbacks = new CopyOnWriteArrayList<>();

        public String getUnionId() {
            return mUnionId;
        }

        /**
         * Equality depends only on mUnionId, which lets indexOf and contains find a request by key
         * in both lists; hashCode hashes the same field to stay consistent.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ExecRequest request = (ExecRequest) obj;
            return mUnionId.equals(request.mUnionId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mUnionId);
        }
    }

    /** 下载执行器 */
    private class ThumbExecutor {

        /** 上下文对象 */
        private final Context mContext;
        /** 联合ID */
        private final String mUnionId;
        /** 目标对象 */
        private FutureTarget<Bitmap> mTarget;
        /** HTTP请求对象 */
        private HttpFileCache.HttpFileSource mHttpFileSource;
        /** 视频解码句柄 */
        private long mDecodeHandleId = -1;
        /** 执行状态标识 */
        private boolean mRunning;
        /** 回调 */
        private RequestCallback<ThumbExecutor> mCallback;
        /** 位图列表 */
        private List<Bitmap> mBitmaps;
        /** 当前帧索引 */
        private int mFrameIndex;
        /** 文件路径 */
        private String mFilePath;
        /** 文件mimetype */
        private String mMimeType;
        /** GIF 中包含的图片缓存路径 */
        private List<String> mGIFIncludePathList;
        /** GIF 持续时间 */
        private int mGifDuration;


        /**
         * Starts as image/jpeg, the MIME type reported unless a GIF branch later sets image/gif.
         * The context is used only for Glide loads.
         */
        public ThumbExecutor(String unionId) {
            mUnionId = unionId;
            mContext = ApplicationHelper.getInstance().getContext();
            mMimeType = "image/jpeg";
        }

        /**
         * 执行下载和解码
         */
        public boolean exec(String imagePath, String videoPath, List<String> perSignAttachUrlList, int gifDuration, boolean halfImage, RequestCallback<ThumbExecutor> callback) {
            // Mirrors the check in loadThumbWithRequest; returning false here makes executor fail
            // the request's listeners at once.
            if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(videoPath) && perSignAttachUrlList == null) {
                return false;
            }

            JALog.d(TAG, () -> "ThumbExecutor::exec: " + imagePath + " / " + videoPath + " / " + mUnionId);

            // The callback is stored before any load starts, because cache hits can report
            // synchronously from within this call.
            mCallback = callback;
            mRunning = true;
            mGifDuration = gifDuration;

            // A non-null list always goes to the GIF builder, which runs on an IO thread through
            // ThreadUtils; the other branches start their work on the calling thread.
            if(perSignAttachUrlList != null){
                ThreadUtils.runOnIoThread(() -> {
                    loadThreePicAndConvert(perSignAttachUrlList, imagePath, halfImage);
                }, false);
            } else if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(videoPath)) {
                // Here exactly one path is set: a lone video path goes to loadVideo with no
                // fallback image, and a lone image path goes to loadPicture.
                if (TextUtils.isEmpty(imagePath)) {
                    if (videoPath != null) {
                        loadVideo(videoPath, imagePath, halfImage);
                    }
                } else {
                    if (imagePath != null) {
                        loadPicture(imagePath, halfImage);
                    }
                }
            } else {
                if (videoPath == null) {
                    if (imagePath != null) {
                        loadPicture(imagePath, halfImage);
                    }
                } else {
                    // With both paths set, the video is loaded and the image is passed along as
                    // its fallback for a missing decoding service or a failed download.
                    loadVideo(videoPath, imagePath, halfImage);
                }
            }
            return true;
        }

        public boolean isRunning() {
            return mRunning;
        }

        /**
         * Releases all handles, then reports whether a load was in progress; a second cancel, or
         * one after ThumbHelper marked the run finished, returns false.
         */
        public boolean cancel() {

            JALog.d(TAG, () -> "ThumbExecutor::cancel: " + mTarget + " / " + mDecodeService + " / " + mDecodeHandleId + " / " + mHttpFileSource + " / " + mUnionId);

            free();
            boolean res = mRunning;
            mRunning = false;
            return res;
        }

        /**
         * Stops whichever of the Glide target, decoder session and HTTP download is still active
         * and drops the callback, so results those produce later are ignored. A Glide target that
         * is already done, or that does not cancel, keeps its reference.
         */
        public void free() {
            if (mTarget != null) {
                if (!mTarget.isDone()) {
                    if (mTarget.cancel(true)) {
                        mTarget = null;
                    }
                }
            }
            // -1 marks no active decoder session; resetting it keeps stopDecode from being called
            // twice for one handle.
            if (mDecodeService != null && mDecodeHandleId != -1) {
                mDecodeService.stopDecode(mDecodeHandleId);
                mDecodeHandleId = -1;
            }
            if (mHttpFileSource != null) {
                mHttpFileSource.cancel();
                mHttpFileSource = null;
            }
            mCallback = null;
            // Drops the frames gathered for an unfinished video GIF.
            if (mBitmaps != null) {
                mBitmaps.clear();
                mBitmaps = null;
            }
        }

        /**
         * 加载图片
         */
        private void loadPicture(String imagePath, boolean halfImage) {
            // Every picture result is reported as image/jpeg, whatever format the source had.
            mMimeType = "image/jpeg";
            String cachePath = imagePath;
            // The query string is stripped before hashing, so URLs that differ only after '?'
            // share one cache file: a.jpg?t=1 and a.jpg?t=2 both use the key of a.jpg.
            if (imagePath.contains("?")) {
                int index = imagePath.indexOf("?");
                cachePath = imagePath.substring(0, index);
            }

            final String imgKey = MD5Utils.encode(cachePath.getBytes());

            if (!TextUtils.isEmpty(imgKey)) {
                // Cache files sit directly in the message cache directory, named by the MD5 of the
                // stripped URL with no extension.
                cachePath = FileUtil.getCacheMessageDir() + imgKey;
                File cacheFile = new File(cachePath);
                if (cacheFile.exists()) {
                    // A zero-length cache file does not count as a hit; the method goes on to load
                    // the URL through Glide.
                    if (cacheFile.length() > 0) {
                        String imgPath = cacheFile.getAbsolutePath();

                        JALog.d(TAG, () -> "ThumbExecutor::loadPicture: find cache -- " + imgPath + " / " + mUnionId);

                        mFilePath = imgPath;
                        // With halfImage, a cached full image is cropped in place once; the -2
                        // marker file records that the crop was done, so later hits skip it.
                        if (halfImage) {
                            // "-2" 标记文件表示缓存图片已裁剪为下半部分
                            File halfFlagFile = new File(imgPath + "-2");
                            if (!halfFlagFile.exists()) {
                                Bitmap tmp = BitmapUtil.loadBitmap(imgPath, -1);
                                if (tmp != null) {
                                    // Keeps the lower half by starting at row height/2 and taking
                                    // height/2 rows: a 400x300 bitmap becomes 400x150 taken from
                                    // row 150 on.
                                    tmp = Bitmap.createBitmap(tmp, 0, tmp.getHeight() / 2, tmp.getWidth(), tmp.getHeight() / 2, new Matrix(), true);
                                    if (tmp != null) {
                                        try {
                                            // The cropped bitmap overwrites the cached file at
                                            // JPEG quality 100, and a one-byte marker file is
                                            // written after it. Exceptions are only printed, and
                                            // the hit is still reported as success.
                                            FileOutputStream input = new FileOutputStream(imgPath);
                                            tmp.compress(Bitmap.CompressFormat.JPEG, 100, input);
                                            input.close();
                                            input = new FileOutputStream(halfFlagFile.getAbsolutePath());
                                            input.write(0);
                                            input.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }

                        // Reported synchronously on the calling thread, which may be inside
                        // ThumbHelper.executor.
                        if (mCallback != null) {
                            mCallback.result(true, this);
                        }
                        return;
                    }
                } else {
                    cacheFile.delete();
                    JALog.d(TAG, () -> "ThumbExecutor::loadPicture: find invalid picture cache -- " + cacheFile.getAbsolutePath() + " / " + mUnionId);
                }
            }
            // On a miss, Glide loads the bitmap at its original size with no downscaling. submit
            // runs the load in the background, and the listener below handles both outcomes.
            mTarget = Glide.with(mContext)
                    .asBitmap()
                    .load(imagePath)
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                    .addListener(new RequestListener<Bitmap>() {
                        // The timer and timeout flag race the cache write: whichever of the cache
                        // status listener and the 1.5 s timer finishes first reports the result,
                        // and after a timeout the listener returns early.
                        private CountDownTimer mTimer;
                        private boolean mTimeout;

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // Clearing mTarget keeps free from trying to cancel a request that has
                            // already finished.
                            mTarget = null;

                            if (mCallback != null) {
                                // A failed picture load has no fallback; returning false lets
                                // Glide carry on with its own failure handling as well.
                                mCallback.result(false, ThumbExecutor.this);
                            }

                            return false;
                        }

                        private String buildLoadFailedMessage(String message){
                            return "ThumbExecutor::loadPicture: onLoadFailed -- " + message + " / " + mUnionId;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            mTarget = null;

                            // Rebuilt from imgKey, so it names the same file the cache check above
                            // used.
                            String cachePath = FileUtil.getCacheMessageDir() + imgKey;
                            File cacheFile = new File(cachePath);

                            // A non-empty file present by now is used as is, and the freshly
                            // loaded bitmap is not saved.
                            if (!cacheFile.exists() || cacheFile.length() == 0) {
                                if (halfImage) {
                                    // Unlike the cache-hit path, the crop happens before saving,
                                    // so only the lower half is ever written to the file on this
                                    // branch.
                                    resource = Bitmap.createBitmap(resource, 0, resource.getHeight() / 2, resource.getWidth(), resource.getHeight() / 2, new Matrix(), true);
                                }

                                // BitmapSource pairs the target file with the bitmap, and its
                                // status listener reports when the cache layer has written it.
                                BitmapCache.BitmapSource bitmapSource = new BitmapCache.BitmapSource(cacheFile, resource);
                                BitmapCache cache = new BitmapCache();
                                Bitmap finalResource = resource;
                                bitmapSource.setStatusListener(new BitmapCache.BitmapSource.StatusListener() {
                                    @Override
                                    public void onDone() {
                                        if (mTimeout) {
                                            return;
                                        }
                                        if (mTimer != null) {
                                            mTimer.cancel();
                                            mTimer = null;
                                        }

                                        // mFilePath is set only once the write is reported done.
                                        mFilePath = cachePath;

                                        // Writes the -2 marker because this file was saved already
                                        // cropped.
                                        handleHalfImage(cachePath);

                                        if (mCallback != null) {
                                            mCallback.result(true, ThumbExecutor.this);
                                        }

                                        JALog.d(TAG, () -> "ThumbExecutor::loadPicture: onResourceReady done -- " + mFilePath + " / " + finalResource.getByteCount() + " / " + mUnionId + " / " + mCallback);
                                    }

                                    @Override
                                    public void onFail(int errCode) {
                                        if (mTimeout) {
                                            return;
                                        }

                                        if (mTimer != null) {
                                            mTimer.cancel();
                                            mTimer = null;
                                        }

                                        if (mCallback != null) {
                                            mCallback.result(false, ThumbExecutor.this);
                                        }

                                        JALog.d(TAG, () -> "ThumbExecutor::loadPicture: onResourceReady fail -- " + cachePath + " / " + finalResource.getByteCount() + " / " + mUnionId);
                                    }
                                });

                                // 604800000 ms is seven days, passed as the cache's maximum
                                // duration.
                                new LocalCacheManager.Builder()
                                        .setCache(cache)
                                        .setMaxDuration(604800000L)
                                        .clearFlag(cachePath)
                                        .build()
                                        .put(bitmapSource, cachePath, 11);

                                // 缓存超时后直接保存位图
                                mTimer = new CountDownTimer(1500, 500) {

                                    // The ticks every 500 ms are ignored; only onFinish after 1500
                                    // ms matters.
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        // Set first, so a late onDone or onFail from the cache
                                        // write returns without reporting a second result.
                                        mTimeout = true;

                                        // The cache may have written the file by now without
                                        // reporting it; only when it has not is the bitmap saved
                                        // directly through BitmapUtil.
                                        boolean result = cacheFile.exists() && cacheFile.length() > 0;

                                        if (!result) {
                                            result = BitmapUtil.saveBitmapToFile(finalResource, cachePath);
                                        }

                                        if (result) {
                                            mFilePath = cachePath;
                                            handleHalfImage(cachePath);
                                        }

                                        // A false result is reported too, so the request still
                                        // completes and frees its running slot.
                                        if (mCallback != null) {
                                            mCallback.result(result, ThumbExecutor.this);
                                        }

                                        boolean finalResult = result;
                                        JALog.e(TAG, "ThumbExecutor::loadPicture: onResourceReady cache timeout -- " + cachePath + " / " + finalResource.getByteCount() + " / " + mUnionId + " / " + finalResult);
                                    }
                                }.start();
                            } else {
                                // The file already existed, so success is reported at once and no
                                // marker is written.
                                mFilePath = cachePath;
                                if (mCallback != null) {
                                    mCallback.result(true, ThumbExecutor.this);
                                }
                            }
                            // Returning false lets Glide also hand the bitmap on to the future
                            // target.
                            return false;
                        }

                        // Writes a one-byte marker beside the cache file when halfImage is set,
                        // the same file the cache-hit path checks before cropping; errors are only
                        // printed.
                        private void handleHalfImage(String cachePath) {
                            if (halfImage) {
                                File file = new File(cachePath + "-2");
                                if (!file.exists()) {
                                    try {
                                        FileOutputStream input = new FileOutputStream(file.getAbsolutePath());
                                        input.write(0);
                                        input.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }).submit();
        }

        /**
         * 加载视频
         */
        private void loadVideo(String videoPath, String imagePath, boolean halfImage) {

            // Without a decoding service no frames can be made: the image is loaded instead if one
            // was given, otherwise the request fails at once.
            if (mDecodeService == null) {
                // 解码服务为空
                if (TextUtils.isEmpty(imagePath)) {
                    if (mCallback != null) {
                        mCallback.result(false, this);
                    }
                } else {
                    // 加载失败兜底图片
                    JALog.d(TAG, () -> "ThumbExecutor::loadVideo: failed, try to load picture -- " + videoPath + " / " + imagePath + " / " + mUnionId);
                    if (imagePath != null) {
                        loadPicture(imagePath, halfImage);
                    }
                }
                return;
            }
            JALog.d(TAG, () -> "ThumbExecutor::loadVideo: " + videoPath + " / " + mUnionId);
            String cachePath = videoPath;
            // The same query stripping as in loadPicture gives the base shared by the GIF and the
            // downloaded video cache names.
            if (videoPath.contains("?")) {
                int index = videoPath.indexOf("?");
                cachePath = videoPath.substring(0, index);
            }

            // 检测GIF缓存文件是否存在
            final String gifKey = MD5Utils.encode((cachePath + "image/gif").getBytes());
            // The finished GIF is keyed by the MD5 of the stripped URL plus the text image/gif, so
            // its file name differs from the downloaded video's, which is keyed by the URL alone.
            if (!TextUtils.isEmpty(gifKey)) {
                File gifCacheFile = new File(FileUtil.getCacheMessageDir() + gifKey);
                // A GIF hit skips both download and decoding and reports image/gif; an empty GIF
                // file is deleted and the video route is tried.
                if (gifCacheFile.exists()) {
                    if (gifCacheFile.length() > 0) {
                        mFilePath = gifCacheFile.getAbsolutePath();
                        mMimeType = "image/gif";
                        if (mCallback != null) {
                            mCallback.result(true, this);
                        }

                        JALog.d(TAG, () -> "ThumbExecutor::loadVideo: find gif cache -- " + mFilePath + " / " + mUnionId);
                        return;
                    } else {
                        gifCacheFile.delete();
                        JALog.d(TAG, () -> "ThumbExecutor::loadVideo: find invalid gif cache -- " + gifCacheFile.getAbsolutePath() + " / " + mUnionId);
                    }
                }
            }

            // 先检测缓存文件是否存在
            String videoKey = MD5Utils.encode(cachePath.getBytes());
            // Next a downloaded copy of the video is looked for; a non-empty one is decoded
            // directly, and an empty one is deleted and fetched again.
            if (!TextUtils.isEmpty(videoKey)) {
                File cacheFile = new File(FileUtil.getCacheMessageDir() + videoKey);
                if (cacheFile.exists()) {
                    String vPath = cacheFile.getAbsolutePath();

                    JALog.d(TAG, () -> "ThumbExecutor::loadVideo: find video cache -- " + vPath + " / " + cacheFile.length() + " / " + mUnionId);

                    if (cacheFile.length() > 0) {
                        decodeVideo(videoPath, vPath);
                        return;
                    } else {
                        cacheFile.delete();
                        JALog.d(TAG, () -> "ThumbExecutor::loadVideo: find invalid video cache -- " + vPath + " / " + mUnionId);
                    }
                }

                // HttpFileCache downloads the video into cacheFile; mHttpFileSource is kept so
                // free can cancel the transfer.
                HttpFileCache cache = new HttpFileCache();
                mHttpFileSource = new HttpFileCache.HttpFileSource(cache, cacheFile, videoPath, 0, null, true);
                mHttpFileSource.setStatusListener(new HttpFileCache.HttpStatusListener() {

                    @Override
                    public void onDone() {
                        String vPath = cacheFile.getAbsolutePath();

                        JALog.d(TAG, () -> "ThumbExecutor::loadVideo: onDone -- " + vPath + " / " + mUnionId);

                        // Cleared on completion so free does not cancel a finished transfer.
                        mHttpFileSource = null;
                        decodeVideo(videoPath, vPath);
                    }

                    @Override
                    public void onFail(int errCode) {

                        JALog.d(TAG, () -> "ThumbExecutor::loadVideo: onFail -- " + errCode + " / " + mUnionId);

                        mHttpFileSource = null;
                        // A failed download falls back to the image when one exists, so a video
                        // request that also has a picture can still yield a JPEG thumbnail.
                        if (!TextUtils.isEmpty(imagePath)) {
                            // 加载失败兜底图片
                            JALog.d(TAG, () -> "ThumbExecutor::loadVideo: onFail, try to load picture -- " + imagePath + " / " + mUnionId);
                            if (imagePath != null) {
                                loadPicture(imagePath, halfImage);
                            }
                        } else {
                            if (mCallback != null) {
                                mCallback.result(false, ThumbExecutor.this);
                            }
                        }
                    }
                });

                // The transfer is handed to LocalCacheManager with the same seven-day maximum
                // duration as pictures.
                new LocalCacheManager.Builder()
                        .setCache(cache)
                        .clearFlag(cacheFile.getAbsolutePath())
                        .setMaxDuration(604800000L)
                        .build()
                        .put(mHttpFileSource, cacheFile.getAbsolutePath(), 12);
            }
        }

        /**
         * 解码视频
         */
        private void decodeVideo(String videoPath, String cachePath) {
            // Passes MAX_DECODE_FRAME, which is 5, and the cached file to the service. Each
            // listener call with data brings one encoded frame, and the call with finish set turns
            // the collected frames into a GIF.
            if(mDecodeService != null){
                JALog.d(TAG, () -> "ThumbExecutor::decodeVideo: " + cachePath + " / " + mUnionId);

                // Per-decode frame counter, used only in log lines.
                mFrameIndex = 0;
                // 开始拉取帧
                mDecodeHandleId = mDecodeService.decodeVideo(cachePath, MAX_DECODE_FRAME, (data, width, height, finish) -> {
                    if (finish) {
                        if (mBitmaps != null && !mBitmaps.isEmpty()) {
                            try {
                                // 生成GIF文件
                                String tag = videoPath;
                                if (videoPath.contains("?")) {
                                    int index = videoPath.indexOf("?");
                                    tag = videoPath.substring(0, index);
                                }
                                String gifKey = MD5Utils.encode((tag + "image/gif").getBytes());
                                // Encoded first into a .ing file and only then handed to the cache
                                // under the final name, so the final path is filled once encoding
                                // is complete.
                                String tmpPath = FileUtil.getCacheMessageDir() + gifKey + ".ing";
                                File cacheFile = new File(tmpPath);
                                try (FileOutputStream input = new FileOutputStream(cacheFile)) {
                                    AnimatedGifEncoder animatedGifEncoder = new AnimatedGifEncoder();
                                    animatedGifEncoder.start(input);
                                    // Each frame shows for a fixed 1000 ms, so five frames play
                                    // for five seconds; mGifDuration is not used on this route.
                                    animatedGifEncoder.setDelay(1000);
                                    for (Bitmap bitmap : mBitmaps) {
                                        animatedGifEncoder.addFrame(bitmap);
                                    }
                                    animatedGifEncoder.finish();
                                    input.flush();
                                    input.close();
                                }
                                long fileSize = cacheFile.length();
                                // Empty output counts as failure: the temp file is removed, the
                                // request fails, and the decoder handle is released before
                                // returning.
                                if (fileSize <= 0) {
                                    JALog.d(TAG, () -> "ThumbExecutor::decodeVideo: finish, create gif file failed / " + mUnionId);

                                    cacheFile.delete();
                                    if (mCallback != null) {
                                        mCallback.result(false, this);
                                    }
                                    mDecodeService.stopDecode(mDecodeHandleId);
                                    mDecodeHandleId = -1;
                                    return;
                                }

                                JALog.d(TAG, () -> "ThumbExecutor::decodeVideo: finish, cache gif file -- " + gifKey + " / " + tmpPath + " / " + fileSize + " / " + mUnionId);

                                String gifPath = FileUtil.getCacheMessageDir() + gifKey;
                                File gifFile = new File(gifPath);
                                BaseCache.FileCache fileCache = new BaseCache.FileCache();
                                BaseCache.FileCache.ByteSourceImpl source = new BaseCache.FileCache.ByteSourceImpl(gifFile, cacheFile, true);
                                LocalCacheManager cacheManager = new LocalCacheManager.Builder()
                                        .setCache(fileCache)
                                        .setMaxDuration(604800000L)
                                        .clearFlag(gifPath)
                                        .build();
                                // Any pending cache task for this path is removed before the new
                                // one is put.
                                cacheManager.removeTask(gifPath);
                                cacheManager.put(source, gifPath, 11);
                                source.setStatusListener(new BaseCache.FileCache.ByteSourceImpl.StatusListener() {
                                    @Override
                                    public void onDone() {
                                        // The temp file is deleted once the cache reports the GIF
                                        // stored under gifPath.
                                        cacheFile.delete();

                                        mFilePath = gifFile.getAbsolutePath();
                                        mMimeType = "image/gif";

                                        JALog.d(TAG, () -> "ThumbExecutor::decodeVideo: finish / onDone -- " + mFilePath + " / " + mMimeType + " / " + mUnionId);

                                        if (mCallback != null) {
                                            mCallback.result(true, ThumbExecutor.this);
                                        }
                                    }

                                    @Override
                                    public void onFail(int errCode) {
                                        cacheFile.delete();

                                        JALog.d(TAG, () -> "ThumbExecutor::decodeVideo: finish / onFail -- " + mFilePath + " / " + mMimeType + " / " + mUnionId);

                                        if (mCallback != null) {
                                            mCallback.result(false, ThumbExecutor.this);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // Any encoding or file error fails the request.
                                e.printStackTrace();
                                if (mCallback != null) {
                                    mCallback.result(false, this);
                                }
                            }
                        } else if (mCallback != null) {
                            mCallback.result(false, this);
                        }
                        JALog.d(TAG, () -> "ThumbExecutor::decodeVideo: finish / " + mUnionId);
                        mDecodeService.stopDecode(mDecodeHandleId);
                        mDecodeHandleId = -1;
                    } else if (data != null && data.length > 0) {
                        // 拉取到一帧视频数据
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        if (bitmap != null) {
                            if (mBitmaps == null) {
                                mBitmaps = new ArrayList<>();
                            }
                            mBitmaps.add(bitmap);
                        }

                        JALog.d(TAG, () -> "ThumbExecutor::decodeVideo: success -- " + mFrameIndex + " / " + data.length + " / " + bitmap + " / " + width + " x " + height + " / " + mUnionId);

                        mFrameIndex++;
                    }
                });
            } else {
                // 解码服务为空
                if (mCallback != null) {
                    mCallback.result(false, this);
                }
            }
        }

        /**
         * 打开网络图片获取bitmap，然后拼装成Gif图像并缓存
         */
        private void loadThreePicAndConvert(List<String> pathList, String imagePath, boolean halfImage){
            // Null or empty URLs are dropped first, so the GIF key and the downloads use only real
            // entries.
            List<String> validPathList = new ArrayList<>();
            for (String path : pathList) {
                if (!TextUtils.isEmpty(path)) {
                    validPathList.add(path);
                }
            }

            // 检测GIF缓存文件是否存在

            StringBuilder gifNameBuilder = new StringBuilder();
            // The key is the MD5 of the valid URLs joined with no separator plus image/gif; query
            // strings are kept here, unlike on the picture and video routes.
            for (String path : validPathList) {
                if (path != null) {
                    gifNameBuilder.append(path);
                }
            }

            final String gifKey = MD5Utils.encode((gifNameBuilder + "image/gif").getBytes());
            // Without a key there is no cache file name, so the request fails right away.
            if(TextUtils.isEmpty(gifKey)) {
                if (mCallback != null) {
                    mCallback.result(false, this);
                }
                return;
            }
            JALog.d(TAG, () -> "ThumbExecutor::loadThreePicAndConvert: gifKey -- " + gifKey);

            String cachePath = FileUtil.getCacheMessageDir() + gifKey;
            File gifCacheFile = new File(cachePath);
            if (gifCacheFile.exists()) {
                if (gifCacheFile.length() > 0) {// 缓存文件找到了
                    mFilePath = gifCacheFile.getAbsolutePath();
                    mMimeType = "image/gif";

                    // 判断是否需要添加GIF包含的图片路径
                    if(!TextUtils.isEmpty(imagePath)){
                        String imageKey;
                        String cachePath_1 = imagePath;

                        if (imagePath.contains("?")) {
                            int index = imagePath.indexOf("?");
                            cachePath_1 = imagePath.substring(0, index);
                        }

                        imageKey = MD5Utils.encode(cachePath_1.getBytes());

                        if (!TextUtils.isEmpty(imageKey)) {
                            File f = new File(FileUtil.getCacheMessageDir() + imageKey);
                            if(f.exists()){
                                if(mGIFIncludePathList == null){
                                    mGIFIncludePathList = new ArrayList<>();
                                }

                                mGIFIncludePathList.add(f.getAbsolutePath());
                            }
                        }
                    }

                    if (mCallback != null) {
                        mCallback.result(true, this);
                    }

                    JALog.d(TAG, () -> "ThumbExecutor::loadThreePicAndConvert: find valid gif cache -- " + mFilePath + " / " + mUnionId);

                    return;
                } else {// 缓存文件是个坏的，需要删除
                    // An empty GIF file is removed and the images are fetched again.
                    gifCacheFile.delete();

                    JALog.d(TAG, () -> "ThumbExecutor::loadThreePicAndConvert: delete invalid gif cache -- " + gifCacheFile.getAbsolutePath() + " / " + mUnionId);
                }
            }

            // ThumbHttpBimapAction gets the half-image flag and the valid URLs; startDownloadAll
            // begins the fetch, and one of the two listener methods reports the outcome. imagePath
            // is not passed to it.
            new ThumbHttpBimapAction(halfImage, validPathList, new ThumbHttpBimapAction.IActonStatusListener() {
                        @Override
                        public void onDone(List<Bitmap> bitmapList, List<String> includePathList) {
                            JALog.d(TAG, () -> "ThumbExecutor::loadThreePicAndConvert: get bitmap success -- " + mUnionId);

                            if(includePathList != null && !includePathList.isEmpty()){
                                // A copy of includePathList replaces anything gathered earlier; a
                                // null or empty list leaves mGIFIncludePathList as it was.
                                mGIFIncludePathList = new ArrayList<>(includePathList);
                            }

                            genGifFileAndPutCache(bitmapList, gifKey);
                        }

                        @Override
                        public void onFail(int errCode) {
                            // Logged with a new Exception, so the stack of this listener call
                            // shows in the log.
                            JALog.w(TAG, "ThumbExecutor::loadThreePicAndConvert: get bitmap failed -- " + mUnionId, new Exception());
                            if (mCallback != null) {
                                mCallback.result(false, ThumbExecutor.this);
                            }
                        }
                    })
                    .startDownloadAll();
        }

        /**
         * 编码gif文件并存入缓存
         */
        private void genGifFileAndPutCache(List<Bitmap> bitmapList, String gifKey){
            // Encodes into cachePath.ing and hands it to the cache under cachePath. With a null or
            // empty list nothing is encoded.
            String cachePath = FileUtil.getCacheMessageDir() + gifKey;
            File cacheFile = new File(cachePath + ".ing");


            if (bitmapList != null && !bitmapList.isEmpty()) {
                int count = bitmapList.size();
                JALog.d(TAG, () -> "ThumbExecutor::genGIFFile: get bitmap success -- " + bitmapList.size() + " -- " + mUnionId );

                // Integer division spreads mGifDuration over the frames: 3000 ms over 4 frames
                // gives 750 ms each, and 1000 ms over 3 frames gives 333.
                int gifDelay = mGifDuration / count;
                try (FileOutputStream input = new FileOutputStream(cacheFile)) {
                    AnimatedGifEncoder animatedGifEncoder = new AnimatedGifEncoder();
                    animatedGifEncoder.start(input);
                    animatedGifEncoder.setDelay(gifDelay);
                    for (Bitmap bitmap : bitmapList) {
                        animatedGifEncoder.addFrame(bitmap);
                    }
                    animatedGifEncoder.finish();
                    input.flush();

                    // 回收所有位图
                    for (Bitmap bitmap : bitmapList) {
                        bitmap.recycle();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    cacheFile.delete();
                }

            }

            // After an exception the temp file has been deleted, so only a complete file goes to
            // the cache.
            if(cacheFile.exists() && cacheFile.length() > 0){
                JALog.d(TAG, () -> "ThumbExecutor::genGIFFile: success -- " + mUnionId);

                File gifFile = new File(cachePath);
                BaseCache.FileCache fileCache = new BaseCache.FileCache();
                BaseCache.FileCache.ByteSourceImpl source = new BaseCache.FileCache.ByteSourceImpl(gifFile, cacheFile, true);
                LocalCacheManager cacheManager = new LocalCacheManager.Builder()
                        .setCache(fileCache)
                        .setMaxDuration(604800000L)
                        .clearFlag(cachePath)
                        .build();
                // Clears a pending task for this path, then sets the listener before put so the
                // outcome of this put is reported.
                cacheManager.removeTask(cachePath);
                source.setStatusListener(new BaseCache.FileCache.ByteSourceImpl.StatusListener() {
                    @Override
                    public void onDone() {
                        JALog.d(TAG, () -> "ThumbExecutor::loadThreePicAndConvert: put cache success -- " + cachePath + " / " + mUnionId);

                        // The .ing copy is removed once the GIF is stored under cachePath.
                        cacheFile.delete();

                        mFilePath = gifFile.getAbsolutePath();
                        mMimeType = "image/gif";

                        if (mCallback != null) {
                            mCallback.result(true, ThumbExecutor.this);
                        }

                    }

                    @Override
                    public void onFail(int errCode) {
                        JALog.d(TAG, () -> "ThumbExecutor::loadThreePicAndConvert: put cache failed -- " + mUnionId);

                        cacheFile.delete();

                        if (mCallback != null) {
                            mCallback.result(false, ThumbExecutor.this);
                        }
                    }
                });
                cacheManager.put(source, cachePath, 11);
            } else {
                // Reached when there were no bitmaps or encoding produced nothing; failing the
                // request lets ThumbHelper remove it from the running list.
                JALog.d(TAG, () -> "ThumbExecutor::genGIFFile: failed -- " + mUnionId);
                if (mCallback != null) {
                    mCallback.result(false, ThumbExecutor.this);
                }
            }


        }
    }
}
