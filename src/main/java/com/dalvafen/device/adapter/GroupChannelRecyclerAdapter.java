/*
 * Shows a device's channels as checkable tiles, each with a one-based channel label, a check icon
 * and a thumbnail. A listener decides whether each tap's toggle is kept. setData copies the given
 * items into the adapter's own list, and onBindViewHolder draws each GroupChannelInfo from that
 * list. The holder's click handler flips the checked flag, asks the listener, and then either
 * keeps the change and redraws the row or flips the flag back. The row binding is stored in a
 * field at inflate time and read by the holder constructor, so each holder must be built right
 * after its inflate.
 */
package com.dalvafen.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalvafen.device.R;
import com.dalvafen.device.databinding.DeviceItemGroupChannelBinding;
import com.dalvafen.device.pojo.GroupChannelInfo;
import com.bravora.commonutils.weight.JAImageView;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组通道带复选框适配器
 */
public class GroupChannelRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<GroupChannelInfo> mData;
    private OnGroupItemChangedListener mOnGroupItemChangedListener;
    /**
     * Holds the binding of the most recently inflated row only; GroupChannelHolder's constructor
     * takes its views from here, so this field is meaningful only inside onCreateViewHolder.
     */
    private DeviceItemGroupChannelBinding mBinding;

    public GroupChannelRecyclerAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public GroupChannelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mBinding = DeviceItemGroupChannelBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new GroupChannelHolder(mBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupChannelHolder h = (GroupChannelHolder) holder;

        GroupChannelInfo info = mData.get(position);

        // Channel numbers are shown one-based: a channel value of 0 is displayed as the channel
        // string followed by 1.
        h.itemNameTv.setText(mContext.getResources().getString(SrcStringManager.SRC_channel) +
                (info.getChannel() + 1));

        h.itemChooseIv.setImageResource(info.isChecked() ? R.mipmap.person_choose_checked : R.mipmap.person_choose_nor);

        // With no thumbnail path, a fixed placeholder picture is shown center-cropped with the
        // mask visible; with a path, the mask is hidden and the thumbnail is stretched to fill the
        // view.
        if (TextUtils.isEmpty(info.getThumbPath())) {
            h.itemMaskV.setVisibility(View.VISIBLE);
            h.itemThumbIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext)
                    .load(R.mipmap.picture_split_screen_1)
                    .into(h.itemThumbIv);
        } else {
            h.itemMaskV.setVisibility(View.GONE);
            h.itemThumbIv.setScaleType(ImageView.ScaleType.FIT_XY);
            // The drawable already in the view is used as the placeholder and animation is off, so
            // the old image stays shown while the new thumbnail loads.
            Glide.with(mContext)
                    .load(info.getThumbPath())
                    .apply(new RequestOptions().dontAnimate()
                            .placeholder(h.itemThumbIv.getDrawable()))
                    .into(h.itemThumbIv);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the live backing list, not a copy; changes made through it appear on screen only
     * after a notify call.
     */
    public List<GroupChannelInfo> getData() {
        return mData;
    }

    /**
     * Copies the elements into the adapter's own list; passing null leaves the list empty.
     */
    public void setData(List<GroupChannelInfo> data) {
        mData.clear();
        if (null != data) {
            mData.addAll(data);
        }

        notifyDataSetChanged();
    }

    public void setOnGroupChannelItemClickListener(OnGroupItemChangedListener listener) {
        mOnGroupItemChangedListener = listener;
    }

    public class GroupChannelHolder extends RecyclerView.ViewHolder {

        JAImageView itemThumbIv;
        TextView itemNameTv;
        ImageView itemChooseIv;

        View itemMaskV;

        GroupChannelHolder(View itemView) {
            super(itemView);

            itemThumbIv = mBinding.itemThumbIv;
            itemNameTv = mBinding.itemNameTv;
            itemChooseIv = mBinding.itemChooseIv;
            itemMaskV = mBinding.itemMaskV;
            mBinding.itemFl.setOnClickListener((v) -> onItemClicked(v));
        }

        void onItemClicked(View view) {
            // Stale positions are ignored, such as -1 while the row is being removed.
            int index = getAdapterPosition();
            if (index < 0 || index >= mData.size()) {
                return;
            }

            GroupChannelInfo info = mData.get(index);
            boolean needRefresh;

            // Without a listener a tap changes nothing.
            if (null != mOnGroupItemChangedListener) {
                // The flag is flipped before the callback so the listener sees the state the tap
                // would produce; a false answer flips it back below.
                info.setChecked(!info.isChecked());
                // The count passed from here is always 0; a listener that needs the real total
                // must work it out itself.
                needRefresh = mOnGroupItemChangedListener.onGroupChannelItemClicked(view, info, 0);
                if (needRefresh) {
                    // The selection index is written only when the channel ends up checked, not
                    // when it is unchecked.
                    if (info.isChecked()) {
                        // 通道加入组的时候，才写入通道的选择索引
                        info.writeIndex();
                    }
                    notifyItemChanged(index);
                } else {
                    info.setChecked(!info.isChecked());
                }
            }
        }
    }

    /**
     * Callbacks for channel and device lists: onGroupChannelItemClicked returns whether a toggled
     * channel keeps its new state, and onGroupItemVisibilityChanged reports a device row being
     * expanded or collapsed.
     */
    public interface OnGroupItemChangedListener {

        /**
         * 通道被点击
         * @param view  触发视图
         * @param info  通道信息
         * @param count 被选中的通道个数
         * @return      是否需要更新
         */
        boolean onGroupChannelItemClicked(View view, GroupChannelInfo info, int count);

        /**
         * 修改可见性
         * @param index     设备下标
         * @param isVisible 可见性
         */
        void onGroupItemVisibilityChanged(int index, boolean isVisible);
    }
}
