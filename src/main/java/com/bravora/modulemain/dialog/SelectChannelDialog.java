/*
 * Shows a list of channel entries in a dialog and reports the chosen one when confirm is pressed.
 * Callers fill the shared mData list with setData, may preset the selected index with setPosition,
 * then call show(tag); the tag comes back unchanged with the chosen item. Tapping a row rewrites
 * the background and title colours stored in every ItemInfo and redraws the list, so highlight
 * state lives in the data objects rather than in the views. Confirm reports the item at
 * mCurrentPosition only when that index lies inside mData, and closes the dialog either way.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainDialogSelectChannelLayoutBinding;
import com.bravora.modulemain.databinding.MainItemSelectChannelLayoutBinding;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择通道对话框
 */
public class SelectChannelDialog extends CommonDialog {

    private MainDialogSelectChannelLayoutBinding mBinding;

    public JARecyclerView mRecyclerView;
    public TextView mSelectTv;
    public TextView mConfirmTv;
    public View mSelectLine;

    /**
     * Assigned in the constructor from src_c1, so a colour given through setClickItemColor holds
     * whether it is set before or after the dialog is created.
     */
    private int mCheckItemColor;
    /**
     * init assigns this from src_text_c1, so a colour given through setUnClickItemColor only lasts
     * when it is set after the dialog has been created.
     */
    private int unCheckItemColor;
    public OnChannelItemListener mOnChannelItemListener;

    private ItemRecyclerAdapter mAdapter = new ItemRecyclerAdapter();
    private List<ItemInfo> mData = new ArrayList<>();
    private Context mContext;
    /**
     * Set by show(int) and handed back untouched to the listener, so one listener can tell apart
     * several callers of the same dialog.
     */
    private int mTag;
    // 当前被选中的下标
    private int mCurrentPosition;

    public SelectChannelDialog(Context context) {
        super(context);
        this.mContext = context;
        mCheckItemColor = context.getResources().getColor(R.color.src_c1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = MainDialogSelectChannelLayoutBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        init();
    }

    /**
     * mCurrentPosition starts at 0, so confirming without a tap or setPosition reports the first
     * item if there is one. With 3 items, an index of 3 or -1 fails the range check: no callback
     * is made, but the dialog still closes.
     */
    void onClickConfirm(View view) {
        if (mOnChannelItemListener != null) {
            ItemInfo currentItem = null;
            if (mCurrentPosition > -1 && mCurrentPosition < mData.size()) {
                currentItem = mData.get(mCurrentPosition);
            }
            if (currentItem != null) {
                mOnChannelItemListener.onChannelItemSelected(view, mTag, currentItem, mCurrentPosition);
            }
        }
        // Runs whether or not the listener was called, so confirm always closes the dialog.
        dismiss();
    }

    /**
     * mData and mAdapter exist from construction, so setData may come before the dialog is
     * created; here the adapter is only attached to the list.
     */
    private void init() {
        // 获取定义的组件
        mRecyclerView = mBinding.recyclerView;
        mSelectTv = mBinding.selectChannelTv;
        mConfirmTv = mBinding.dialogConfirmTv;
        mSelectLine = mBinding.selectLine;
        // 绑定事件
        mConfirmTv.setOnClickListener(this::onClickConfirm);
        // 设置组件
        mSelectTv.setText(mContext.getResources().getString(SrcStringManager.SRC_channel_choose));
        mConfirmTv.setText(mContext.getResources().getString(SrcStringManager.SRC_confirm));
        // 设置布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 设置适配器
        mRecyclerView.setAdapter(mAdapter);

        // Runs during onCreate, after any earlier setUnClickItemColor call, and replaces that
        // value.
        unCheckItemColor = mContext.getResources().getColor(R.color.src_text_c1);
    }

    // 跳转设置到指定位置
    public void onScrollItem(int position) {
        // mRecyclerView is null until onCreate has run, and the cast relies on the
        // LinearLayoutManager installed in init.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Offset 0 aligns the target row with the top of the list. Stack-from-end is switched on
        // afterwards.
        linearLayoutManager.scrollToPositionWithOffset(position, 0);
        linearLayoutManager.setStackFromEnd(true);
    }

    // 设置未点击时的颜色
    public void setUnClickItemColor(int color) {
        unCheckItemColor = color;
    }

    // 设置被点击时的颜色
    public void setClickItemColor(int color) {
        mCheckItemColor = color;
    }

    // 设置数据
    public void setData(List<ItemInfo> data) {
        // A null argument leaves the current list as it is. Otherwise the contents are replaced in
        // place, and the ItemInfo objects themselves are shared with the caller, so colour changes
        // made on a tap also show in the caller's objects.
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    // 设置选中的位置
    public void setPosition(int position) {
        // Only stores the index: row colours are not changed, so any initial highlight has to come
        // from the colours the caller puts in ItemInfo.
        this.mCurrentPosition = position;
    }

    // 显示数据
    public void show(int tag) {
        // Stored before show() so the tag is in place before any confirm click can read it.
        mTag = tag;
        show();
    }

    // 设置选择字符时的响应
    public void setOnChannelItemListener(OnChannelItemListener onDateTimeSelectListener) {
        this.mOnChannelItemListener = onDateTimeSelectListener;
    }

    public interface OnChannelItemListener {
        void onChannelItemSelected(View view, int tag, ItemInfo data, int position);
    }

    // 显示数据集合
    public static class ItemInfo {
        /**
         * Colour int 0 is fully transparent, so a row that has never been tapped has no background
         * of its own.
         */
        public ItemInfo() {
            backColor = 0;
        }

        // 标题颜色
        private int titleColor;
        // 显示数据
        private String title;
        // 相对于存放数据的位置
        private int value;
        // 背景颜色
        private int backColor;

        public int getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(int titleColor) {
            this.titleColor = titleColor;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getBackColor() {
            return backColor;
        }

        public void setBackColor(int backColor) {
            this.backColor = backColor;
        }
    }

    /**
     * Reads and rewrites the enclosing dialog's mData and mCurrentPosition, so the adapter and the
     * confirm button always work on the same list and index.
     */
    public class ItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // 上一次被点击的位置
        private int mLastPosition = -1;

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            // 整个item的背景
            LinearLayout itemBgLl;
            // 在循环列表中的显示项
            TextView itemTitleTv;
            // 分隔线
            View itemLine;

            public ItemViewHolder(MainItemSelectChannelLayoutBinding binding) {
                super(binding.getRoot());
                // 获取定义组件
                this.itemBgLl = binding.itemBgLl;
                this.itemTitleTv = binding.itemTitleTv;
                this.itemLine = binding.itemLine;
                // 绑定监听器
                itemBgLl.setOnClickListener(this::onClickBg);
            }

            void onClickBg(View view) {
                // getAdapterPosition gives -1 while the adapter has pending updates. In that case
                // no row matches, every row gets the unselected colours, and a later confirm
                // reports nothing.
                mCurrentPosition = getAdapterPosition();
                // Recolours every item so that exactly one row is highlighted. For example,
                // tapping row 2 of 4 gives index 2 the src_c5 background and the checked colour,
                // and gives 0, 1 and 3 src_trans and the unchecked colour.
                for (int i = 0; i < mData.size(); i++) {
                    ItemInfo itemInfo = mData.get(i);
                    if (i == mCurrentPosition) {
                        itemInfo.setBackColor(mContext.getResources().getColor(R.color.src_c5));
                        itemInfo.setTitleColor(mCheckItemColor);
                    } else {
                        itemInfo.setBackColor(mContext.getResources().getColor(R.color.src_trans));
                        itemInfo.setTitleColor(unCheckItemColor);
                    }
                }
                // 刷新数据
                notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToParent is false because RecyclerView adds the row itself, while the parent
            // still supplies the layout params.
            return new ItemViewHolder(MainItemSelectChannelLayoutBinding.inflate(LayoutInflater.from(mContext), parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // All visual state comes from the ItemInfo, so a recycled view always shows the
            // colours last stored in its item.
            ItemInfo itemInfo = mData.get(position);
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // 设置背景
            viewHolder.itemBgLl.setBackgroundColor(itemInfo.getBackColor());
            // 设置文字
            viewHolder.itemTitleTv.setText(itemInfo.getTitle());
            // 设置文字颜色
            viewHolder.itemTitleTv.setTextColor(itemInfo.getTitleColor());
        }

        @Override
        public int getItemCount() {
            return mData == null ? 0 : mData.size();
        }
    }
}
