/*
 * Shows resource entries grouped under date header rows in a sectioned RecyclerView, with an edit
 * mode where entries can be checked and then removed from the list and deleted from disk. The date
 * list defines the sections in order, and each section holds the entries whose getDate() equals
 * that section's date string. Adapter positions mix header rows and entry rows, so
 * toAdapterPosition and onBindItemViewHolder convert between an index in the entry list and an
 * adapter position. Both conversions assume that entries are stored grouped in the same date order
 * as the date list. mCheckedCount is kept up to date by setChecked, setAllChecked, setEditMode and
 * deleteFile, and hasChecked reads it.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.databinding.PersonItemDateBinding;
import com.bradelor.moduleperson.databinding.PersonItemNativeResourcesBinding;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地资源界面中recycleview的适配器
 *
 */
public class LocalResourcesRecycleAdapter extends SectionedRecyclerViewAdapter<LocalResourcesRecycleAdapter.DateItemHolder, LocalResourcesRecycleAdapter.ResourceItemHolder, LocalResourcesRecycleAdapter.FootItemHolder> {
    private static final String TAG = "RecycleAdapter";
    private static final int DEFAULT_TEXT_COLOR = R.color.person_text_default;
    /**
     * Entries must be stored in section order: every entry of the first date, then every entry of
     * the second, and so on. The position arithmetic only matches the screen when this order
     * follows the date list.
     */
    private List<ResourceInfo> mResourceInfoList;
    private List<String> mDateInfoList;
    private Context mContext;
    private boolean mIsEditMode;
    /**
     * Running count of checked entries. Each toggle moves it by one, and the bulk methods set it
     * to 0 or to the full size. It is never recomputed from the isChecked flags.
     */
    private int mCheckedCount;
    private OnResourceItemStatusListener mOnResourceItemStatusListener;
    /**
     * Entry-list index of the entry bound most recently, or -1. notifyDelete(-1) uses it and then
     * clears it.
     */
    private int mCurrentPosition;

    /**
     * Both lists are kept by reference, so setData later clears and refills the very list passed
     * here. resourceInfoList must not be null once getItemCount or setData runs with a date list
     * present.
     */
    public LocalResourcesRecycleAdapter(Context context, List<ResourceInfo> resourceInfoList, List<String> dateInfoList) {
        this.mContext = context;
        mIsEditMode = false;
        mCurrentPosition=-1;
        this.mResourceInfoList = resourceInfoList;
        this.mDateInfoList = new ArrayList<>();
        this.mDateInfoList = dateInfoList;
        Log.d(TAG, "3");
        notifyDataSetChanged();
    }

    @Override
    protected DateItemHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        PersonItemDateBinding dateBinding = PersonItemDateBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new DateItemHolder(dateBinding);
    }

    @Override
    protected ResourceItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        PersonItemNativeResourcesBinding recordBinding = PersonItemNativeResourcesBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new ResourceItemHolder(recordBinding);
    }

    @Override
    protected void onBindItemViewHolder(ResourceItemHolder holder, int section, int position) {
        // Subtracts one header row for each section up to and including this one. In section 1 at
        // adapter position 4, the entry index is 4 - 1 - 1 = 2. The position argument is not used
        // for the lookup.
        mCurrentPosition=holder.getAdapterPosition()-section-1;

        Log.d(TAG, "section is " + section + " position is " + position);
        ResourceInfo resourceInfo = mResourceInfoList.get(mCurrentPosition);
    }


    @Override
    protected void onBindSectionHeaderViewHolder(DateItemHolder holder, int position) {
        // Here position is the section index, which indexes the date list directly.
        holder.mBinding.dateTv.setText(mDateInfoList.get(position));
    }

    @Override
    protected void onBindSectionFooterViewHolder(FootItemHolder holder, int position) {
    }

    @Override
    protected FootItemHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected int getSectionCount() {
        return mDateInfoList == null ? 0 : mDateInfoList.size();
    }

    @Override
    public int getItemCount() {
        if (mDateInfoList == null) {
            return 0;
        } else {
            return mResourceInfoList.size() + mDateInfoList.size();
        }
    }

    @Override
    protected int getItemCountForSection(int section) {
        return getCountInSection(section);
    }

    /**
     * Counts the entries whose date equals this section's date by scanning the whole entry list,
     * so each call is linear in the number of entries. An entry with a null date never matches any
     * section.
     */
    private int getCountInSection(int section) {
        List<ResourceInfo> tempList = new ArrayList<>();
        for (int i = 0; i < mResourceInfoList.size(); i++) {
            if (mDateInfoList.get(section).equals(mResourceInfoList.get(i).getDate())) {
                tempList.add(mResourceInfoList.get(i));
            }
        }
        return tempList.size();
    }

    /**
     * Maps an index in mResourceInfoList to its adapter position by adding one header row for each
     * section up to and including the item's own section.
     */
    private int toAdapterPosition(int index) {
        if (mDateInfoList == null) return index;
        // Example with dates [A, B] and entries [A0, A1, B0]: index 2 has date B at date index 1,
        // giving 2 + 1 + 1 = 4. That is the row after header A, A0, A1 and header B. A date
        // missing from the list gives indexOf -1, so the index comes back unchanged.
        return index + mDateInfoList.indexOf(mResourceInfoList.get(index).getDate()) + 1;
    }

    public List<ResourceInfo> getData() {
        return mResourceInfoList;
    }

    public void setData(List<ResourceInfo> resourceInfos) {
        // Clears and refills the existing list object instead of replacing it, so anyone holding
        // it from getData() or the constructor sees the new contents. mCheckedCount is not reset
        // here.
        this.mResourceInfoList.clear();
        this.mResourceInfoList.addAll(resourceInfos);
        notifyDataSetChanged();
    }

    public List<String> getDateData() {
        return mDateInfoList;
    }

    public void setDateData(List<String> dateInfos) {
        Log.d(TAG, "2");
        // Creates the list on first use, because the constructor may have stored null.
        if (this.mDateInfoList == null) this.mDateInfoList = new ArrayList<>();
        this.mDateInfoList.clear();
        this.mDateInfoList.addAll(dateInfos);
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return mIsEditMode;
    }

    public void setEditMode(boolean editMode) {
        this.mIsEditMode = editMode;
        // Leaving edit mode only zeroes the counter. The isChecked flags on the entries stay as
        // they were.
        if (!mIsEditMode) mCheckedCount = 0;
        notifyDataSetChanged();
    }

    /**
     * For each checked entry with a non-empty path, deletes the file if it exists and removes the
     * entry with an animated removal. The entry is dropped whether or not File.delete succeeds,
     * and checked entries without a path stay in the list. The date list is never changed, so a
     * section that loses all its entries keeps its header row. Returns the number of entries that
     * remain.
     */
    public int deleteFile() {
        for (int i = 0; i < mResourceInfoList.size(); i++) {
            ResourceInfo resourceInfo = mResourceInfoList.get(i);
            if (resourceInfo.isChecked) {
                String filePath = resourceInfo.getFilePath();
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if (file.exists()) file.delete();
                    // The adapter position must be taken before remove, because toAdapterPosition
                    // reads this entry's date from the list.
                    int adapterPosition = toAdapterPosition(i);
                    mResourceInfoList.remove(i);
                    notifyItemRemoved(adapterPosition);
                    // 移除之后，索引坐标会错位，需要重置索引坐标
                    i--;
                }
            }
        }
        mCheckedCount = 0;
        return mResourceInfoList.size();
    }

    /**
     * position is an index into the entry list, not an adapter position. Indexes at or past the
     * end are ignored, and the row is refreshed at its mapped adapter position.
     */
    public void setChecked(int position) {
        if (position >= mResourceInfoList.size()) return;
        ResourceInfo resourceInfo = mResourceInfoList.get(position);
        resourceInfo.setChecked(!resourceInfo.isChecked());
        // Adds one when the toggle checked the entry and subtracts one when it unchecked it.
        mCheckedCount += resourceInfo.isChecked() ? 1 : -1;
        notifyItemChanged(toAdapterPosition(position));
    }

    public boolean setAllChecked(boolean isChecked) {
        for (ResourceInfo info : mResourceInfoList) {
            info.setChecked(isChecked);
        }
        // With an empty entry list, checking all leaves the count at 0 and the method returns
        // false.
        mCheckedCount = isChecked ? mResourceInfoList.size() : 0;
        notifyDataSetChanged();
        return mCheckedCount > 0;
    }

    public boolean hasChecked() {
        return mCheckedCount > 0;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // No section gets a footer row.
        return false;
    }

    /**
     * Removes one entry from the list and animates its row away; it touches neither the file on
     * disk nor mCheckedCount. Passing -1 falls back to the index recorded by the latest item bind.
     * If that is also -1, or the index is at or past the end, nothing happens.
     */
    public void notifyDelete(int position) {
        if (position == -1) position = mCurrentPosition;
        if (position == -1 || position >= mResourceInfoList.size()) return;
        int adapterPosition = toAdapterPosition(position);
        mResourceInfoList.remove(position);
        notifyItemRemoved(adapterPosition);
        // Cleared so that a second notifyDelete(-1) does nothing until another entry is bound.
        mCurrentPosition = -1;
    }

    public OnResourceItemStatusListener getOnResourceItemStatusListener() {
        return mOnResourceItemStatusListener;
    }

    public void setOnResourceItemStatusListener(OnResourceItemStatusListener listener) {
        this.mOnResourceItemStatusListener = listener;
    }

    /**
     * Serializable value for one entry. Its date string must equal one of the adapter's date
     * strings for the entry to be counted in that section.
     */
    public static class ResourceInfo implements Serializable {
        private String filePath;
        private String title;
        private String date;
        private long timeMillis;//毫秒
        private boolean isBroken;
        private boolean isChecked;
        private String videoDuration;//视频时长
        private boolean isPicture;//是视频还是图片

        public boolean isPicture() {
            return isPicture;
        }

        public void setPicture(boolean picture) {
            isPicture = picture;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(String videoDuration) {
            this.videoDuration = videoDuration;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public long getTimeMillis() {
            return timeMillis;
        }

        public void setTimeMillis(long timeMillis) {
            this.timeMillis = timeMillis;
        }

        public boolean isBroken() {
            return isBroken;
        }

        public void setBroken(boolean broken) {
            isBroken = broken;
        }
    }

    public class ResourceItemHolder extends RecyclerView.ViewHolder {
        public PersonItemNativeResourcesBinding mNativeBinding;

        public ResourceItemHolder(@NonNull PersonItemNativeResourcesBinding nativeBinding) {
            super(nativeBinding.getRoot());
            this.mNativeBinding = nativeBinding;
        }
    }

    public class DateItemHolder extends RecyclerView.ViewHolder {
        public PersonItemDateBinding mBinding;

        public DateItemHolder(@NonNull PersonItemDateBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }
    }

    public class FootItemHolder extends RecyclerView.ViewHolder {

        public FootItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * local Resources item click listener
     *
     */
    public interface OnResourceItemStatusListener {
        /**
         * resource item click callback
         *
         * @param view         clicked view
         * @param resourceInfo clicked item data
         * @param position     current item position
         */
        void OnResourceItemClick(View view, ResourceInfo resourceInfo, int position);

        void OnResourceItemAllCheckedChanged(boolean isHasChecked, int checkedItemNumber);
    }
}
