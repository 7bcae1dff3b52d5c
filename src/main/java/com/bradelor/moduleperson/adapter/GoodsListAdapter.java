/*
 * Lists purchasable plans as selectable rows and moves a single selection between them. Each row
 * shows a plan text built by StringFormatUtils from the service ceil and length, followed by the
 * channel count. Disabled plans are greyed, and because their clickable view is disabled, taps on
 * them do not reach onClickBg. A tap flips checked flags on the GoodsInfo items, records the
 * position in mSelectGoodPos and reports it through OnClickGoodsListener. The redraw goes through
 * notifyItemChanged with a payload, which routes it to the partial bind that only restyles the
 * background and text color.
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
import com.bradelor.moduleperson.utils.StringFormatUtils;
import com.dalvafen.http.pojo.cloud.GoodsInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐列表 Adapter
 */
public class GoodsListAdapter extends RecyclerView.Adapter {
    private static final String STR_CURRENCY_TYPE = "￥";

    private static final int DRAW_BG_NORMAL = R.drawable.person_shape_good_list_normal;
    private static final int DRAW_BG_CHECKED = R.drawable.person_shape_good_list_checked;
    private static final int COL_UNABLE = R.color.src_text_c3;
    private static final int COL_ENABLE = R.color.common_utils_black;
    private static final int COL_CHECKED = R.color.src_c1;
    private List<GoodsInfo> mList;
    private Context context;
    private OnClickGoodsListener mOnClickGoodsListener;
    /**
     * 选择套餐
     */
    private int mSelectGoodPos = -1;


    public GoodsListAdapter(Context context) {
        this.context = context;
        this.mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListHolder(PersonItemGoodsListBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListHolder lHolder = (ListHolder) holder;
        GoodsInfo item = mList.get(position);
        // Example: with a channel count of 4 the text is the formatted plan string, then " - 4",
        // then the channel label.
        lHolder.mBinding.ceilTv.setText(StringFormatUtils.CloudCeil2String(context, item.getService_ceil(), item.getService_length())
                + " - " + item.getChannel_count() + context.getResources().getString(SrcStringManager.SRC_channel));

        // Checked styling applies only to enabled plans. A disabled plan is drawn with the normal
        // background and the greyed color whatever its checked flag says.
        if (item.isEnable()) {
            lHolder.mBinding.goodsMsgLl.setEnabled(true);
            if (item.isChecked()) {
                lHolder.mBinding.goodsMsgLl.setBackground(context.getResources().getDrawable(DRAW_BG_CHECKED));
                lHolder.mBinding.ceilTv.setTextColor(context.getResources().getColor(COL_CHECKED));

            } else {
                lHolder.mBinding.goodsMsgLl.setBackground(context.getResources().getDrawable(DRAW_BG_NORMAL));
                lHolder.mBinding.ceilTv.setTextColor(context.getResources().getColor(COL_ENABLE));
            }
        } else {
            lHolder.mBinding.goodsMsgLl.setEnabled(false);
            lHolder.mBinding.goodsMsgLl.setBackground(context.getResources().getDrawable(DRAW_BG_NORMAL));
            lHolder.mBinding.ceilTv.setTextColor(context.getResources().getColor(COL_UNABLE));

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // An empty payload list means a full rebind. Any payload, such as the one posted by
        // onClickBg, only restyles the checked state. The payload value itself is never read, and
        // the text and enabled state are left as they are.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ListHolder lHolder = (ListHolder) holder;
            if (mList.get(position).isChecked()) {
                lHolder.mBinding.goodsMsgLl.setBackground(context.getResources().getDrawable(DRAW_BG_CHECKED));
                lHolder.mBinding.ceilTv.setTextColor(context.getResources().getColor(COL_CHECKED));

            } else {
                lHolder.mBinding.goodsMsgLl.setBackground(context.getResources().getDrawable(DRAW_BG_NORMAL));
                lHolder.mBinding.ceilTv.setTextColor(context.getResources().getColor(COL_ENABLE));
            }

        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * selectGoodPos is stored as given, so it must point at the item in data that is already
     * checked, or be -1 if none is.
     */
    public void setData(List<GoodsInfo> data, int selectGoodPos) {
        this.mList.clear();
        mSelectGoodPos = selectGoodPos;
        if (data != null && data.size() > 0) {
            this.mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<GoodsInfo> getData() {
        return this.mList;
    }

    public void setOnClickGoodsListener(OnClickGoodsListener onClickGoodsListener) {
        this.mOnClickGoodsListener = onClickGoodsListener;
    }

    public interface OnClickGoodsListener {
        void onSelectGood(View view, int pos);
    }

    public class ListHolder extends RecyclerView.ViewHolder {
        public PersonItemGoodsListBinding mBinding;

        public ListHolder(PersonItemGoodsListBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
            mBinding.goodsMsgLl.setOnClickListener(this::onClickBg);
        }

        /**
         * Example: with row 2 selected, tapping row 0 unchecks row 2, checks row 0, stores 0 and
         * reports 0. Tapping row 2 while it is selected returns before the listener is called, so
         * a selection cannot be cleared by tapping it again.
         */
        void onClickBg(View v) {
            // With nothing selected, the tapped item's flag is toggled. This checks the item as
            // long as setData supplied it unchecked.
            if (mSelectGoodPos == -1) {
                mList.get(getAdapterPosition()).setChecked(!mList.get(getAdapterPosition()).isChecked());
                notifyItemChanged(getAdapterPosition(), "tahlia");
                mSelectGoodPos = getAdapterPosition();
            } else {
                if (mSelectGoodPos == getAdapterPosition()) return;
                mList.get(mSelectGoodPos).setChecked(!mList.get(mSelectGoodPos).isChecked());
                notifyItemChanged(mSelectGoodPos, "tahlia");
                mList.get(getAdapterPosition()).setChecked(!mList.get(getAdapterPosition()).isChecked());
                notifyItemChanged(getAdapterPosition(), "tahlia");
                mSelectGoodPos = getAdapterPosition();

            }
            if (mOnClickGoodsListener != null) {
                mOnClickGoodsListener.onSelectGood(v, mSelectGoodPos);
            }
        }

    }

}
