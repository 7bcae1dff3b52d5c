/*
 * Lists guide steps, each with an optional caption and an image, and reports a tapped row's
 * position and item to a listener. The caption source is chosen in a fixed order: plain text
 * first, then spannable text, then a string resource id. When none of these is set, the caption is
 * hidden. The adapter keeps the caller's list by reference and treats a null list as empty.
 */
package com.dalvafen.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvafen.device.R;
import com.dalvafen.device.databinding.DeviceItemGuideListBinding;
import com.dalvafen.device.pojo.GuideItemInfo;

import java.util.List;

/**
 * 设备引导界面Recycler适配器
 */
public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.GuideHolder> {

    private static final String TAG = "GuideAdapter";

    private Context mContext;
    private List<GuideItemInfo> mInfos;
    private OnItemClickListener mListener;
    /**
     * Set at inflate time and read by GuideHolder's constructor, so it refers to the current row
     * only during creation.
     */
    private DeviceItemGuideListBinding mBinding;

    public GuideAdapter(Context context) {
        mContext = context;
    }

    @Override
    public GuideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mBinding = DeviceItemGuideListBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new GuideHolder(mBinding.getRoot());
    }

    @Override
    public void onBindViewHolder(GuideHolder holder, int position) {
        GuideItemInfo info = mInfos.get(position);
        // Made visible again on every bind because a recycled holder may have been hidden by an
        // earlier item that had no caption.
        holder.mTitleTv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(info.getTextStr())) {
            holder.mTitleTv.setText(info.getTextStr());
        } else if (info.getSpannableString() != null) {
            holder.mTitleTv.setText(info.getSpannableString());
        } else if (info.getTextId() != 0) {
            holder.mTitleTv.setText(info.getTextId());
        }else {
            holder.mTitleTv.setVisibility(View.GONE);
        }

        holder.mTitleTv.setTextColor(mContext.getResources().getColor(R.color.src_text_c1));
        // The image is loaded by resource id through Glide on every bind.
        Glide.with(mContext).load(info.getImageId()).into(holder.mPicIv);
    }

    @Override
    public int getItemCount() {
        // A null list, before setGuideInfos is called or after it is called with null, gives zero
        // rows.
        return mInfos == null ? 0 : mInfos.size();
    }

    public void setGuideInfos(List<GuideItemInfo> infos) {
        // Stores the caller's list itself, not a copy, so later changes the caller makes show up
        // on the next notify.
        mInfos = infos;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public class GuideHolder extends RecyclerView.ViewHolder {

        LinearLayout mRootLl;
        TextView mTitleTv;
        ImageView mPicIv;

        public GuideHolder(View itemView) {
            super(itemView);

            mRootLl = mBinding.rootLl;
            mTitleTv = mBinding.titleTv;
            mPicIv = mBinding.picIv;
            mRootLl.setOnClickListener((v) -> onClickedView(v));
        }

        public void onClickedView(View view) {
            // Taps are ignored when there is no listener, no data, or a position outside the
            // current list.
            if (mListener != null && mInfos != null) {
                int index = getAdapterPosition();
                if (index >= 0 && index < mInfos.size()) {
                    mListener.itemClicked(index, mInfos.get(index));
                }
            }
        }
    }

    public interface OnItemClickListener {
        void itemClicked(int position, GuideItemInfo info);
    }
}
