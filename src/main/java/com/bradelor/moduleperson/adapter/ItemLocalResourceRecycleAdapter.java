/*
 * Shows local images and videos as thumbnails with an optional check mark and, for videos, a
 * duration label. Tapping an item toggles its checked flag only while edit mode is on and then
 * always reports the tap to the listener. A toggle notifies with a payload, so the three-argument
 * onBindViewHolder swaps just the check icon rather than reloading the thumbnail. setData only
 * refills the list; the caller must notify.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.databinding.PersonItemNativeResourcesBinding;
import com.bradelor.moduleperson.pojo.LocalResourceInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ItemLocalResourceRecycleAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<LocalResourceInfo> mResourceList;
    /**
     * Controls only whether a tap toggles selection; the check icon's visibility comes from each
     * item's own isSelectMode flag.
     */
    private boolean mIsEditMode;
    private static final int MIP_CHECK = R.mipmap.person_choose_checked;
    private static final int MIP_CHECK_NOR = R.mipmap.person_choose_nor;
    //点击item
    private OnClickItemSelectListener mOnClickItemListener;

    public ItemLocalResourceRecycleAdapter(Context context){
        mContext = context;
        mResourceList =  new ArrayList<>();
    }
    @NonNull
    @Override
    public ItemResourceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PersonItemNativeResourcesBinding binding = PersonItemNativeResourcesBinding.inflate(
                LayoutInflater.from(mContext), parent, false);
        return new ItemResourceHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemResourceHolder mHolder = (ItemResourceHolder) holder;
        LocalResourceInfo resourceInfo = mResourceList.get(position);
        if (resourceInfo.isSelectMode()) {
            mHolder.mBinding.selectIv.setVisibility(View.VISIBLE);
            mHolder.mBinding.selectIv.setImageResource( resourceInfo.isChecked() ? MIP_CHECK : MIP_CHECK_NOR);
        }else{
            mHolder.mBinding.selectIv.setVisibility(View.GONE);
        }
        if (resourceInfo.isImage()){
            mHolder.mBinding.videoMsgLl.setVisibility(View.GONE);
        }else {
            mHolder.mBinding.videoMsgLl.setVisibility(View.VISIBLE);
            // Duration is in milliseconds and formatted by duration2String.
            mHolder.mBinding.videoTimeTv.setText(duration2String(resourceInfo.getVideoDuration()));
        }
        mHolder.mBinding.videoMsgLl.setVisibility(resourceInfo.isImage()?View.GONE: View.VISIBLE);
        // A gray color stands in both while loading and on error, and centerCrop fills the
        // thumbnail.
        Glide.with(mContext)
                .load(resourceInfo.getFilePath())
                .apply(new RequestOptions().error(R.color.person_color_gray).placeholder(R.color.person_color_gray).centerCrop())
                .into(mHolder.mBinding.thumIv);

    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        ItemResourceHolder mHolder = (ItemResourceHolder) holder;
        // An empty payload list means a full rebind, including the Glide thumbnail load.
        if (payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else{
            //有效负载更新
            mHolder.mBinding.selectIv.setImageResource( mResourceList.get(position).isChecked() ? MIP_CHECK : MIP_CHECK_NOR);
        }
    }

    @Override
    public int getItemCount() {
        return mResourceList.size();
    }

    /**
     * Does not notify the adapter; the caller has to call a notify method after it.
     */
    public void setData(List<LocalResourceInfo> resourceList){
        mResourceList.clear();
        if (resourceList == null || resourceList.size() ==0){
            return;
        }
        mResourceList.addAll(resourceList);
    }

    /**
     * Returns the adapter's own list, so changes made through it show up at the next bind.
     */
    public List<LocalResourceInfo> getResourceData(){
        return mResourceList;
    }

    public void setEditMode(boolean isEdit){
        mIsEditMode = isEdit;
    }

    public class ItemResourceHolder extends RecyclerView.ViewHolder{
        public PersonItemNativeResourcesBinding mBinding;
        public ItemResourceHolder(PersonItemNativeResourcesBinding binding){
            super(binding.getRoot());
            mBinding = binding;
            mBinding.itemFl.setOnClickListener(this::onClickSelect);
        }

        /**
         * In edit mode the item's checked flag is flipped and a payload update issued; the
         * listener is then called whether or not edit mode is on.
         */
        void onClickSelect(View v){
            if (mIsEditMode){
                mResourceList.get(getAdapterPosition()).setChecked(!mResourceList.get(getAdapterPosition()).isChecked());
                notifyItemChanged(getAdapterPosition(), "tahlia"); //当数据更新时用有效负载
            }
            if(mOnClickItemListener!=null){
                mOnClickItemListener.onClickItem(v, getAdapterPosition());
            }
        }
    }

    /**
     * Drops milliseconds, then shows hours only when minutes exceed 60. Example: 3,725,000 ms is
     * 3725 s, so min 62, sec 5, giving hour 1, min 2, "01:02:05"; exactly 3,600,000 ms prints
     * "60:00".
     */
    private String duration2String(long duration) {
        DecimalFormat df = new DecimalFormat("00");
        duration = duration / 1000;     // millisecond to second
        StringBuilder sb = new StringBuilder();
        int min = (int) (duration / 60);
        int sec = (int) (duration % 60);
        if (min > 60) {
            int hour = min / 60;
            min = min % 60;
            sb.append(df.format(hour)).append(":").append(df.format(min)).append(":").append(df.format(sec));
        } else {
            sb.append(df.format(min)).append(":").append(df.format(sec));
        }
        return sb.toString();
    }

    public void setOnClickItemListener(OnClickItemSelectListener listener){
        this.mOnClickItemListener = listener;
    }

    public interface OnClickItemSelectListener {
        void onClickItem(View v, int position);
    }
}
