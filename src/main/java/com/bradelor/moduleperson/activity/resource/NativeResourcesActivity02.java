/*
 * Scans the photo and recording download folders on an IO thread, builds day groups in
 * newest-first order, and hands them to LocalResourcesRecycleAdapter02 on the main thread; the
 * scan repeats on every onResume. mEditMode is shared between the scan, which stamps each new item
 * with it, and the tap handler, which opens files only outside edit mode. Deleting removes the
 * checked files from storage and then from the adapter. showEmpty swaps the list for the empty
 * notice and hides the edit button when nothing is left.
 */
package com.bradelor.moduleperson.activity.resource;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.adapter.LocalResourcesRecycleAdapter02;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivityNativeResources02Binding;
import com.bradelor.moduleperson.pojo.LocalResourceGroupInfo;
import com.bradelor.moduleperson.pojo.LocalResourceInfo;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.MediaUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The photos and recordings saved on the phone, newest first and grouped by day. With the
 * "uid_key" extra only the files of that device are listed. Edit mode selects files to delete; a
 * tap outside edit mode opens the photo or plays the recording.
 */
public class NativeResourcesActivity02 extends BaseActivity {

    private PersonActivityNativeResources02Binding mBinding;
    private CommonIncludeTitleActivityBinding mTitleBinding;
    private LocalResourcesRecycleAdapter02 mAdapter;
    /**
     * Read on the IO thread during a scan as well as on the main thread.
     */
    private boolean mEditMode;
    /**
     * Reset to false whenever edit mode changes, so the first select-all tap in a session checks
     * every item.
     */
    private boolean mAllChecked;
    /**
     * Null or empty when the extra is absent, which turns off the device filter in collect.
     */
    private String mDeviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PersonActivityNativeResources02Binding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mTitleBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        bindBack();
        setThemeTitle(SrcStringManager.SRC_photos);
        mDeviceId = getIntent().getStringExtra("uid_key");

        mTitleBinding.commonTitleRightTv.setText(SrcStringManager.SRC_edit);
        mTitleBinding.commonTitleRightFl.setOnClickListener(v -> setEditMode(!mEditMode));
        mBinding.selectAllTv.setText(R.string.person_select_all);
        mBinding.selectAllTv.setOnClickListener(v -> {
            mAllChecked = !mAllChecked;
            mAdapter.setAllChecked(mAllChecked);
        });
        mBinding.deleteTv.setText(SrcStringManager.SRC_delete);
        mBinding.deleteTv.setOnClickListener(v -> deleteChecked());
        mBinding.emptyTv.setText(R.string.person_no_local_resources);

        mAdapter = new LocalResourcesRecycleAdapter02(this);
        // position picks the day group and itemPosition the file inside it. In edit mode a tap
        // opens nothing here.
        mAdapter.setOnClickGroupListener((view, position, itemPosition) -> {
            if (!mEditMode) {
                open(mAdapter.getGroupData().get(position).getListInfo().get(itemPosition));
            }
        });
        mBinding.resourceRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mBinding.resourceRecyclerview.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Files may have been added or removed while away.
        loadResources();
    }

    private void loadResources() {
        // Listing folders and reading recording durations touch storage, so the scan runs off the
        // main thread and only the finished list is posted back.
        ThreadUtils.runOnIoThread(() -> {
            List<LocalResourceInfo> files = new ArrayList<>();
            collect(new File(FileUtil.getDownloadImage(null)), true, files);
            collect(new File(FileUtil.getDownloadVideo(null)), false, files);
            // Both folders are merged before sorting, so photos and recordings of one day
            // interleave by time.
            Collections.sort(files, (a, b) -> Long.compare(b.getTime(), a.getTime()));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // LinkedHashMap keeps groups in first-seen order, which after the sort is newest day
            // first. For example, files on day B, day B, day A give groups [B with 2 items, A with
            // 1 item].
            Map<String, LocalResourceGroupInfo> groups = new LinkedHashMap<>();
            for (LocalResourceInfo info : files) {
                // DateFormat.format accepts the long milliseconds as a Number, and days follow the
                // default time zone.
                String day = format.format(info.getTime());
                LocalResourceGroupInfo group = groups.get(day);
                if (group == null) {
                    group = new LocalResourceGroupInfo(day);
                    groups.put(day, group);
                }
                // Items built while edit mode is on, such as after a resume during editing, show
                // their select state at once.
                info.setSelectMode(mEditMode);
                group.getListInfo().add(info);
            }
            List<LocalResourceGroupInfo> data = new ArrayList<>(groups.values());
            runOnUiThread(() -> {
                // The activity may have finished while the scan ran; in that case the result is
                // dropped rather than applied to its views.
                if (isFinishing()) {
                    return;
                }
                mAdapter.setData(data);
                showEmpty(data.isEmpty());
            });
        });
    }

    /**
     * Adds the files of dir, which are named "<device id>_<milliseconds>.<ext>"; the device filter
     * keeps only the files whose name starts with the device id.
     */
    private void collect(File dir, boolean image, List<LocalResourceInfo> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.isFile() || file.length() == 0) {
                continue;
            }
            // The '_' after the id stops a prefix match: filter "12" keeps "12_5.mp4" but not
            // "123_5.mp4".
            if (!TextUtils.isEmpty(mDeviceId) && !file.getName().startsWith(mDeviceId + "_")) {
                continue;
            }
            LocalResourceInfo info = new LocalResourceInfo();
            info.setFilePath(file.getAbsolutePath());
            info.setImage(image);
            // The last-modified time, not the time in the name, drives both the sort and the day
            // grouping.
            info.setTime(file.lastModified());
            if (!image) {
                info.setVideoDuration(MediaUtil.getVideoTrackDuration(file.getAbsolutePath()));
            }
            out.add(info);
        }
    }

    private void open(LocalResourceInfo info) {
        File file = new File(info.getFilePath());
        if (info.isImage()) {
            // The gallery pages through every saved photo, newest first, as listed here when no
            // device filter applies.
            int index = 0;
            // The index is the count of photos strictly newer than the tapped one, which is its
            // position in the gallery's newest-first list. With photos at times 300, 200 and 100,
            // tapping 200 gives index 1.
            File[] photos = new File(FileUtil.getDownloadImage(null)).listFiles(f -> f.isFile() && f.length() > 0);
            if (photos != null) {
                for (File photo : photos) {
                    if (photo.lastModified() > file.lastModified()) {
                        index++;
                    }
                }
            }
            Intent intent = new Intent(this, NativeGalleryActivity.class);
            intent.putExtra(NativeGalleryActivity.INTENT_FILE_INDEX, index);
            intent.putExtra(NativeGalleryActivity.INTENT_NAME_BY_TIMESTAMP, true);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, NativePlayActivity.class);
            intent.putExtra(NativePlayActivity.INTENT_FILE_PATH, info.getFilePath());
            intent.putExtra(NativePlayActivity.INTENT_FILENAME, file.getName());
            startActivity(intent);
        }
    }

    private void setEditMode(boolean editMode) {
        mEditMode = editMode;
        mAllChecked = false;
        mTitleBinding.commonTitleRightTv.setText(editMode ? SrcStringManager.SRC_cancel : SrcStringManager.SRC_edit);
        mBinding.editBarLl.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mAdapter.setEditMode(editMode);
    }

    private void deleteChecked() {
        List<String> paths = new ArrayList<>();
        for (LocalResourceGroupInfo group : mAdapter.getGroupData()) {
            for (LocalResourceInfo info : group.getListInfo()) {
                if (info.isChecked()) {
                    paths.add(info.getFilePath());
                }
            }
        }
        // With nothing checked, nothing happens: edit mode stays on and no toast shows.
        if (paths.isEmpty()) {
            return;
        }
        for (String path : paths) {
            FileUtil.deleteFile(path);
        }
        // Files are removed from storage first, and then the adapter drops its entries through
        // deleteFileGroup, with no rescan of the folders.
        mAdapter.deleteFileGroup();
        Toast.makeText(this, SrcStringManager.SRC_delete_success, Toast.LENGTH_SHORT).show();
        // Leaving edit mode also clears the select-all state.
        setEditMode(false);
        showEmpty(mAdapter.getGroupData().isEmpty());
    }

    private void showEmpty(boolean empty) {
        mBinding.emptyTv.setVisibility(empty ? View.VISIBLE : View.GONE);
        mBinding.resourceRecyclerview.setVisibility(empty ? View.GONE : View.VISIBLE);
        mTitleBinding.commonTitleRightFl.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
