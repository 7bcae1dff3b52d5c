/*
 * Shows a list of channels as selectable tiles and lets the user tick up to a set number of them.
 * setData replaces the list and the cap. Each click in ChannelHolder toggles one item's checked
 * flag, recounts the ticks and rewrites every item's enabled flag, so once the cap is reached the
 * unchecked tiles are drawn greyed. After a full rebind, the listener receives the clicked
 * position and the list. The checked and enabled flags live on the ChannelInfo objects themselves,
 * so they are shared with the code that supplied the list.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.databinding.PersonItemGoodsListBinding;
import com.bradelor.moduleperson.pojo.ChannelInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class ChannelListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ChannelInfo> mList;
    /**
     * Working count of checked items; it is rebuilt from scratch on every click rather than kept
     * in step with setData.
     */
    private int checkedNums;
    /**
     * Cap on checked items, set by setData. With a cap of 0 no item can ever be checked, because
     * the cap test in onClickBg stops the first click.
     */
    private int mMaxCount;
    private OnClickChannelListener mOnClickChannelListener;

    public ChannelListAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelHolder(PersonItemGoodsListBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChannelHolder channelHolder = (ChannelHolder) holder;
        ChannelInfo channelInfo = mList.get(position);
        // Channel ids are zero-based but shown one-based: id 0 appears as the channel string
        // followed by 1.
        channelHolder.mBinding.ceilTv.setText(context.getResources().getString(SrcStringManager.SRC_channel) + (channelInfo.getId() + 1));
        // Three looks. Disabled (normal background, grey text) takes precedence over checked;
        // enabled items show the checked or normal background with the matching text colour.
        if (channelInfo.isEnabled()) {
            if (channelInfo.isChecked()) {
                channelHolder.mBinding.goodsMsgLl.setBackground(context.getResources().getDrawable(DRAW_BG_CHECKED));
                channelHolder.mBinding.ceilTv.setTextColor(context.getResources().getColor(COL_CHECKED));
            } else {
                channelHolder.mBinding.goodsMsgLl.setBackground(context.getResources().getDrawable(DRAW_BG_NORMAL));
                channelHolder.mBinding.ceilTv.setTextColor(context.getResources().getColor(COL_ENABLE));
            }
        } else {
            channelHolder.mBinding.goodsMsgLl.setBackground(context.getResources().getDrawable(DRAW_BG_NORMAL));
            channelHolder.mBinding.ceilTv.setTextColor(context.getResources().getColor(COL_UNABLE));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // An empty payload list means a full rebind. Any payload redraws only the background and
        // text colour from the checked flag, leaving the label and the disabled look untouched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ChannelHolder channelHolder = (ChannelHolder) holder;
            ChannelInfo channelInfo = mList.get(position);
            if (channelInfo.isChecked()) {
                channelHolder.mBinding.goodsMsgLl.setBackground(context.getResources().getDrawable(DRAW_BG_CHECKED));
                channelHolder.mBinding.ceilTv.setTextColor(context.getResources().getColor(COL_CHECKED));
            } else {
                channelHolder.mBinding.goodsMsgLl.setBackground(context.getResources().getDrawable(DRAW_BG_NORMAL));
                channelHolder.mBinding.ceilTv.setTextColor(context.getResources().getColor(COL_ENABLE));
            }
        }
    }

    public void setData(List<ChannelInfo> list, int maxNums) {
        mList.clear();
        if (list != null && list.size() > 0) {
            // Items are added by reference, so flag changes made by clicks also show on the
            // caller's ChannelInfo objects.
            mList.addAll(list);
        }
        this.mMaxCount = maxNums;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Resource ids for the three looks, shared by both bind methods.
     */
    private static final int DRAW_BG_NORMAL = R.drawable.person_shape_good_list_normal;
    private static final int DRAW_BG_CHECKED = R.drawable.person_shape_good_list_checked;
    private static final int COL_UNABLE = R.color.src_text_c3;
    private static final int COL_ENABLE = R.color.common_utils_black;
    private static final int COL_CHECKED = R.color.src_c1;

    public void setOnClickChannelListener(OnClickChannelListener onClickChannelListener) {
        mOnClickChannelListener = onClickChannelListener;
    }

    class ChannelHolder extends RecyclerView.ViewHolder {

        private PersonItemGoodsListBinding mBinding;

        public ChannelHolder(PersonItemGoodsListBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
            mBinding.goodsMsgLl.setOnClickListener(this::onClickBg);
        }

        void onClickBg(View v) {
            // NO_POSITION means the holder is being removed or a layout is pending, so the click
            // is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // This first count enforces the cap before toggling. With a cap of 2 and two items
            // already checked, a click on an unchecked item stops here, while a click on a checked
            // one falls through and unchecks it. The enabled flag is not consulted, so this count
            // test alone refuses such clicks.
            checkedNums = 0;
            for (ChannelInfo item : mList) {
                if (item.isChecked()) {
                    checkedNums++;
                }
            }
            if (checkedNums == mMaxCount && !mList.get(position).isChecked()) {
                return;
            }
            mList.get(position).setChecked(!mList.get(position).isChecked());
            //统计数量
            checkedNums = 0;
            for (ChannelInfo item : mList) {
                if (item.isChecked()) {
                    checkedNums++;
                }
            }
            // Example with cap 2 and items A, B, C: checking A then B makes the count 2, so C is
            // disabled; unchecking B drops it to 1 and re-enables all three. A count above the
            // cap, which only data given to setData could produce, leaves the flags as they are.
            if (checkedNums == mMaxCount) {
                //全局变为不可点击状态
                for (ChannelInfo item : mList) {
                    if (!item.isChecked()) {
                        item.setEnabled(false);
                    }
                }
            } else if (checkedNums < mMaxCount) {
                for (ChannelInfo item : mList) {
                    item.setEnabled(true);
                }
            }
            // A full rebind is needed because enabling or disabling can change every row, not just
            // the clicked one.
            ChannelListAdapter.this.notifyDataSetChanged();
            if (null != mOnClickChannelListener) {
                // The listener gets the adapter's own list, not a copy, after the flags are
                // updated.
                mOnClickChannelListener.onSelectChannel(v, position, mList);
            }
        }

    }

    public interface OnClickChannelListener {
        void onSelectChannel(View view, int pos, List<ChannelInfo> channelInfoList);
    }

}
