package com.bravora.modulemain.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.device.event.Events;
import com.dalvafen.bussiness.device.event.SearchSession;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.databinding.MainActivityVideoDownloadItemBinding;
import com.bravora.modulemain.databinding.MainActivityVideoDownloadListBinding;
import com.bravora.modulemain.databinding.MainItemRecordLayoutBinding;
import com.bravora.modulemain.dialog.X35CalendarDialog;
import com.bravora.modulemain.event.DownloadProcessRemoveEvent;
import com.bravora.modulemain.pojo.RecordItemInfoV3;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Base of the screens that download recordings of one device channel (cloud or TF card). It
 * shows the recordings of one day, lets the user pick some, queues them in selectedList and runs
 * the queue one recording at a time: the subclass downloads the head of the queue and moves on
 * with downloadNext. Extras: "uid_key", "channel", "key_select_info_time" (the day, ms),
 * "key_download_type" (0 cloud, 1 TF card), "from" (2 when opened from the settings or the cloud
 * service page, which search the day first).
 */
public abstract class BaseVideoDownloadActivity extends BaseActivity {

    /**
     * The download queue; its head is the recording being downloaded. The progress screen shows
     * it too.
     */
    public static final List<RecordItemInfoV3> selectedList = new ArrayList<>();

    protected MainActivityVideoDownloadListBinding mBinding;
    protected DeviceWrapper mWrapper;
    protected MonitorDevice mDevice;
    protected MonitorCamera mCamera;
    protected String connectKey;
    protected int currentChannel;
    protected boolean isFromSetting;
    /**
     * The day asked for when the screen opened, in ms.
     */
    protected long enterInfoStartTime;
    /**
     * The day shown, in seconds.
     */
    protected long mCalendarTime;
    /**
     * The day last picked in the calendar, in ms.
     */
    protected long mLastCalendarTime;
    protected SearchSession mSearchSession;
    protected LoadingDialog loadingDialog;
    protected Handler mainHandler;
    /**
     * Set when the user cancels the queue; a download that ends then does not start the next one.
     */
    protected boolean isClickCancel;
    /**
     * 0 idle, 1 downloading, 2 queue done, 3 failed.
     */
    protected int downloadState;

    private boolean mCloud;
    private List<EventProperty> mRecordSchedule;
    private final List<RecordItemInfoV3> mDayRecords = new ArrayList<>();
    private final DayAdapter mDayAdapter = new DayAdapter();
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

    protected abstract void initData();

    /**
     * Looks up the recordings of the day that holds dateInMs and shows them.
     */
    protected abstract void searchSameDayRecord(long dateInMs);

    /**
     * Downloads the head of selectedList; isDownloadNext keeps the status that is shown.
     */
    protected abstract void startDownload(boolean isDownloadNext);

    /**
     * The head of selectedList is done (or removed, with isRemove): drop it and go on.
     */
    protected abstract void downloadNext(boolean isRemove);

    protected abstract void stopDownload();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = MainActivityVideoDownloadListBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        mainHandler = new Handler(Looper.getMainLooper());
        loadingDialog = new LoadingDialog(this);

        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        currentChannel = extras.getInt("channel", 0);
        mCloud = extras.getInt("key_download_type", 0) == 0;
        isFromSetting = extras.getInt("from", -1) == 2;
        enterInfoStartTime = extras.getLong("key_select_info_time", System.currentTimeMillis());
        mCalendarTime = enterInfoStartTime / 1000;
        mLastCalendarTime = enterInfoStartTime;
        mWrapper = DeviceListManager.getDefault().findDevice(extras.getString("uid_key"));
        if (mWrapper == null || mWrapper.getDevice() == null) {
            finish();
            return;
        }
        mDevice = mWrapper.getDevice();
        mCamera = mDevice.getCamera(currentChannel);
        connectKey = mDevice.getConnectKey();

        initBase();
        initView();
        initData();
    }

    /**
     * Hooks up the queue with the progress screen and the network state.
     */
    protected void initBase() {
        LiveDataBus.getInstance().with("event_notify_remove_download_list", DownloadProcessRemoveEvent.class)
                .observe(this, this::handleRemoveEvent);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    mainHandler.post(() -> {
                        if (!isFinishing()) {
                            networkChange(true);
                        }
                    });
                }

                @Override
                public void onLost(@NonNull Network network) {
                    mainHandler.post(() -> {
                        if (!isFinishing()) {
                            networkChange(false);
                        }
                    });
                }
            };
            cm.registerDefaultNetworkCallback(mNetworkCallback);
        }
    }

    private void initView() {
        setBaseTitle(getString(SrcStringManager.SRC_deviceSetting_Download_local_video_files));
        bindBack();
        mBinding.timePickerTv.setText(longToYMdDate(enterInfoStartTime));
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(mDayAdapter);
        mBinding.toTop.setOnClickListener(v -> mBinding.recyclerView.scrollToPosition(0));
        mBinding.downloadTv.setText(SrcStringManager.SRC_download_start);
        mBinding.downloadTv.setOnClickListener(v -> onClickDownload());
        mBinding.promptRl.setVisibility(View.GONE);
        mBinding.promptRl.setOnClickListener(v -> RouterUtil.build("/ModuleMain/VideoDownloadProgressActivity").navigation(this));
        mBinding.cancelPromptIv.setOnClickListener(v -> cancelQueue());
        mBinding.listNotNetworkLl.setVisibility(View.GONE);
        mBinding.emptyTv.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (mSearchSession != null) {
            mSearchSession.cancel();
            mSearchSession = null;
        }
        if (downloadState == 1) {
            isClickCancel = true;
            stopDownload();
        }
        selectedList.clear();
        if (mNetworkCallback != null) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                cm.unregisterNetworkCallback(mNetworkCallback);
            }
        }
        LiveDataBus.getInstance().remove("event_notify_remove_download_list");
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Without a network the list says so and the progress screen closes.
     */
    protected void networkChange(boolean isConnected) {
        mBinding.listNotNetworkLl.setVisibility(isConnected ? View.GONE : View.VISIBLE);
        if (!isConnected) {
            mBinding.listNetworkTipTv.setText(SrcStringManager.SRC_devicelist_Video_loading_failed_network);
            LiveDataBus.getInstance().with("event_notify_network_active_closed", Boolean.class).postValue(true);
        }
    }

    private Events getRecordEvents() {
        return mCamera == null ? null : (mCloud ? mCamera.getCloudEvent() : mCamera.getEvents());
    }

    /**
     * Loads the days that have recordings, for the calendar.
     */
    protected void loadRecordSchedule() {
        Events events = getRecordEvents();
        if (events == null) {
            return;
        }
        if (events.isRecordScheduleLoaded()) {
            mRecordSchedule = events.getRecordSchedule();
            return;
        }
        events.loadRecordSchedule((camera, result) -> mainHandler.post(() -> mRecordSchedule = events.getRecordSchedule()));
    }

    protected void showCalendarDialog() {
        X35CalendarDialog dialog = new X35CalendarDialog(this);
        dialog.setVideoDownLoadMode(true);
        dialog.setSelectedTime((int) mCalendarTime);
        if (mRecordSchedule != null) {
            dialog.loadRecordSchedule(mRecordSchedule);
        }
        dialog.setOnCalendarTimeSelectListener((hasTime, time) -> {
            mLastCalendarTime = time;
            searchSameDayRecord(time);
        });
        dialog.show();
    }

    /**
     * Shows the recordings found for the day, or that the search failed.
     */
    protected void showSearchResult(boolean success, List<EventProperty> records) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        mDayRecords.clear();
        if (success && records != null) {
            for (EventProperty record : records) {
                if (record != null) {
                    mDayRecords.add(new RecordItemInfoV3(record.getStartTime(), record.getEndTime(), record.getType()));
                }
            }
        }
        mDayAdapter.notifyDataSetChanged();
        mBinding.emptyTv.setVisibility(mDayRecords.isEmpty() ? View.VISIBLE : View.GONE);
        mBinding.emptyTv.setText(success ? SrcStringManager.SRC_playback_no_video
                : SrcStringManager.SRC_devicelist_Video_loading_failed_network);
        updateDownloadButton();
    }

    /**
     * The day of dateInMs as yyyy-MM-dd (GMT, like the recording times).
     */
    protected String longToYMdDate(long dateInMs) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(dateInMs));
    }

    private void onClickDownload() {
        boolean added = false;
        for (RecordItemInfoV3 record : mDayRecords) {
            if (record.isChecked() && !isQueued(record)) {
                record.setChecked(false);
                record.setDownloadResult(0);
                selectedList.add(record);
                added = true;
            }
        }
        mDayAdapter.notifyDataSetChanged();
        updateDownloadButton();
        if (added && downloadState != 1) {
            isClickCancel = false;
            startDownload(false);
        }
    }

    private boolean isQueued(RecordItemInfoV3 record) {
        for (RecordItemInfoV3 queued : selectedList) {
            if (queued.getStartTime() == record.getStartTime() && queued.getEndTime() == record.getEndTime()) {
                return true;
            }
        }
        return false;
    }

    private void cancelQueue() {
        isClickCancel = true;
        stopDownload();
        selectedList.clear();
        downloadState = 0;
        mBinding.promptRl.setVisibility(View.GONE);
    }

    private void handleRemoveEvent(DownloadProcessRemoveEvent event) {
        if (event == null || event.removeList == null || selectedList.isEmpty()) {
            return;
        }
        RecordItemInfoV3 head = selectedList.get(0);
        boolean removeHead = event.removeList.contains(head);
        List<RecordItemInfoV3> others = new ArrayList<>(event.removeList);
        others.remove(head);
        selectedList.removeAll(others);
        if (removeHead) {
            stopDownload();
            downloadNext(true);
        } else {
            updateDownloadStatus(downloadState);
        }
    }

    /**
     * Shows the state of the queue (see downloadState).
     */
    protected void updateDownloadStatus(int status) {
        downloadState = status;
        switch (status) {
            case 1:
                mBinding.promptRl.setVisibility(View.VISIBLE);
                mBinding.dotIv.setVisibility(View.VISIBLE);
                mBinding.downloadProgressTv.setText(getString(SrcStringManager.SRC_Playback_downloading_prompt)
                        + " (" + selectedList.size() + ")");
                break;
            case 2:
                mBinding.promptRl.setVisibility(View.GONE);
                JAToast2.makeText(this, getString(SrcStringManager.SRC_download_complete)).show();
                break;
            case 3:
                if (!selectedList.isEmpty()) {
                    selectedList.get(0).setDownloadResult(RecordItemInfoV3.RESULT_FAILED);
                }
                mBinding.promptRl.setVisibility(View.VISIBLE);
                mBinding.dotIv.setVisibility(View.GONE);
                mBinding.downloadProgressTv.setText(SrcStringManager.SRC_deviceSetting_Videobackup_download_failed);
                break;
            default:
                mBinding.promptRl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The file a recording is saved to (the app's video download folder); also kept on the item.
     */
    protected String handleFile(RecordItemInfoV3 item) {
        String path = FileUtil.getDownloadVideo(mWrapper.getMediaKey(currentChannel) + "_"
                + item.getStartTime() * 1000L + ".mp4");
        File dir = new File(path).getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        item.setLocalPath(path);
        return path;
    }

    /**
     * Marks the finished head of the queue as downloaded (unless it was removed) and tells the
     * progress screen. Returns false when the queue was cancelled, so no next download starts.
     */
    protected boolean updateDownloadedRecord(RecordItemInfoV3 item, boolean isRemove) {
        if (!isRemove) {
            item.setDownloadResult(RecordItemInfoV3.RESULT_DONE);
            item.setDownloadProcess(100);
            LiveDataBus.getInstance().with("event_notify_progress_change", Integer.class).postValue(0);
        }
        if (downloadState == 1) {
            updateDownloadStatus(1);
        }
        return !isClickCancel;
    }

    /**
     * Progress (percent) of the head of the queue.
     */
    protected void handleProgressChanged(int progress) {
        if (selectedList.isEmpty()) {
            return;
        }
        selectedList.get(0).setDownloadProcess(progress);
        mBinding.downloadProgressTv.setText(getString(SrcStringManager.SRC_Playback_downloading_prompt)
                + " " + progress + "% (" + selectedList.size() + ")");
        if (progress > 0) {
            LiveDataBus.getInstance().with("event_notify_progress_change", Integer.class).postValue(progress);
        }
    }

    private void updateDownloadButton() {
        boolean any = false;
        for (RecordItemInfoV3 record : mDayRecords) {
            any |= record.isChecked();
        }
        mBinding.downloadTv.setEnabled(any);
        mBinding.downloadTv.setAlpha(any ? 1.0f : 0.5f);
    }

    /**
     * The day shown: a date header over a grid of its recordings, which the user picks by tapping.
     */
    private class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final RecordAdapter mRecordAdapter = new RecordAdapter();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MainActivityVideoDownloadItemBinding binding = MainActivityVideoDownloadItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            binding.itemResourceRecyclerview.setLayoutManager(new GridLayoutManager(parent.getContext(), 3));
            binding.itemResourceRecyclerview.setAdapter(mRecordAdapter);
            return new RecyclerView.ViewHolder(binding.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MainActivityVideoDownloadItemBinding binding = MainActivityVideoDownloadItemBinding.bind(holder.itemView);
            binding.itemResourceDateTv.setText(longToYMdDate(mCalendarTime * 1000));
            mRecordAdapter.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mDayRecords.isEmpty() ? 0 : 1;
        }
    }

    private class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            MainItemRecordLayoutBinding binding = MainItemRecordLayoutBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new RecyclerView.ViewHolder(binding.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MainItemRecordLayoutBinding binding = MainItemRecordLayoutBinding.bind(holder.itemView);
            RecordItemInfoV3 record = mDayRecords.get(position);
            binding.recordItemStartTimeTv.setText(mTimeFormat.format(new Date(record.getStartTime() * 1000L)));
            int duration = Math.max(0, record.getEndTime() - record.getStartTime());
            binding.recordItemDurationTv.setText(String.format(Locale.ENGLISH, "%02d:%02d", duration / 60, duration % 60));
            boolean queued = isQueued(record);
            binding.recordItemContentFl.setSelected(record.isChecked());
            binding.recordItemContentFl.setAlpha(queued ? 0.5f : 1.0f);
            binding.recordItemContentFl.setOnClickListener(v -> {
                if (isQueued(record)) {
                    return;
                }
                record.setChecked(!record.isChecked());
                notifyItemChanged(holder.getAdapterPosition());
                updateDownloadButton();
            });
        }

        @Override
        public int getItemCount() {
            return mDayRecords.size();
        }
    }
}
