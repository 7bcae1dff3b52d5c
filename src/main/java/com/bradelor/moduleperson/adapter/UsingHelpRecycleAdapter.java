/*
 * Shows help entries in a RecyclerView, one row per entry, with each row's text resolved from the
 * entry name through ResFormatUtil and the row at selectIndex highlighted. setData copies the
 * caller's entries into the adapter's own list and refreshes every row. Each HelpHolder wires its
 * row's click to the registered OnClickItemHelpListener, which receives the tapped entry and its
 * position. The listener is called for entries of help type 1, and for other types only when the
 * resolved name is not "-".
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.databinding.PersonItemLlBinding;
import com.bradelor.moduleperson.pojo.UsingHelpInfo;
import com.bradelor.moduleperson.utils.ResFormatUtil;
import com.bravora.commonutils.odm.JAHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UsingHelpRecycleAdapter extends RecyclerView.Adapter {

    private OnClickItemHelpListener mOnClickItemHelpListener;

    private Context context;

    private List<JAHelp.HelpsBean> mHelpBeanList;

    private List<String> mUsingHelpList;

    private List<UsingHelpInfo> mHelpInfoList;

    /**
     * -1 matches no adapter position, so no row is highlighted until setSelectIndex is given a
     * real index.
     */
    private int selectIndex = -1;

    /**
     * Redraws all rows only when the index actually changes; selecting 2 and then 2 again triggers
     * a single refresh.
     */
    public void setSelectIndex(int index){
        if(selectIndex!=index) {
            selectIndex = index;
            notifyDataSetChanged();
        }
    }

    public UsingHelpRecycleAdapter(Context mContext) {
        this.context = mContext;
        mHelpBeanList = new ArrayList<>();
        mUsingHelpList = new ArrayList<>();
        mHelpInfoList = new ArrayList<>();
    }

    @Override
    public HelpHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HelpHolder(PersonItemLlBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HelpHolder helpHolder = (HelpHolder) holder;
        helpHolder.mBinding.helpTitleTv.setText(ResFormatUtil.getResString(context, mHelpBeanList.get(position).getName()));
        // Both branches set a background because row views are recycled, so a reused row would
        // otherwise keep the highlight of the position it showed before.
        if(selectIndex == position){
            helpHolder.mBinding.helpItemLl.setBackgroundColor(context.getResources().getColor(R.color.src_c5));
        }else {
            helpHolder.mBinding.helpItemLl.setBackground(context.getResources().getDrawable(R.drawable.src_selector_item_white_bg));
        }
    }

    @Override
    public int getItemCount() {
        return mHelpBeanList.size();
    }

    public List<JAHelp.HelpsBean> getData() {
        return mHelpBeanList;
    }

    /**
     * Clears first, so passing null or an empty list leaves the adapter empty; it still notifies,
     * so stale rows disappear.
     */
    public void setData(List<JAHelp.HelpsBean> mHelpBeanList) {
        this.mHelpBeanList.clear();
        if (mHelpBeanList != null && mHelpBeanList.size() > 0) {
            this.mHelpBeanList.addAll(mHelpBeanList);
        }
        notifyDataSetChanged();
    }

    public List<String> getData(int position) {
        return mUsingHelpList;
    }

    public void setOnClickItemHelpListener(OnClickItemHelpListener listener) {
        this.mOnClickItemHelpListener = listener;
    }

    public interface OnClickItemHelpListener {
        void onClickItemHelp(View view, JAHelp.HelpsBean helpsBean, int position);
    }

    public class HelpHolder extends RecyclerView.ViewHolder {

        private PersonItemLlBinding mBinding;

        public HelpHolder(PersonItemLlBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;

            // In right-to-left locales the arrow is turned 180 degrees so it points the opposite
            // way to its left-to-right drawing.
            if(TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL){
                binding.helpArrowIv.setRotation(180f);
            }

            mBinding.helpItemLl.setOnClickListener(this::onClickHelpItem);
        }

        void onClickHelpItem(View v) {
            if (mOnClickItemHelpListener != null) {
                // While the layout is changing, the holder's position can be unknown; indexing the
                // list with NO_POSITION (-1) would throw.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Type 1 entries are always forwarded; any other type is forwarded only if its
                // resolved name is not "-", so such rows can be tapped without effect.
                if (mHelpBeanList.get(getAdapterPosition()).getHelpType() == 1) {
                    mOnClickItemHelpListener.onClickItemHelp(v, mHelpBeanList.get(getAdapterPosition()), getAdapterPosition());
                } else {
                    if(!ResFormatUtil.getResString(context, mHelpBeanList.get(getAdapterPosition()).getName()).equals("-")) {
                        mOnClickItemHelpListener.onClickItemHelp(v, mHelpBeanList.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            }
        }
    }
}
