/*
 * Shows a flat grid of local image and video entries, each tile sized from the available width and
 * drawn with Glide. In edit mode, tapping a tile toggles its check mark. Tile width is fixed once
 * in the constructor and applied in each holder's constructor. Check-mark changes are sent as
 * notifyItemChanged calls with a non-empty payload, which routes them to the partial bind that
 * only updates the check icon instead of reloading the picture. mCount tracks how many entries are
 * checked and is passed to the OnItemClickListener on every tap.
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
import com.bradelor.moduleperson.databinding.PersonItemLocalResourceBinding;
import com.bradelor.moduleperson.pojo.LocalResourceInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LocalResourcesRecycleAdapter03 extends RecyclerView.Adapter {
    private static final int DIMEN_ITEM_PADDING = R.dimen.resource_item_padding;//item间的间隙
    private static final int MIP_CHECK = R.mipmap.tick_check_icon;//被选中的icon
    private static final int MIP_CHECK_NOR = R.mipmap.person_choose_nor;//正常情况下的icon
    private List<LocalResourceInfo> mResourceList;//资源集合
    private OnItemClickListener mOnItemClickListener;//外部点击事件监听器
    private Context context;//上下文
    private boolean mIsEditMode;//是否进入编辑模式
    /**
     * Number of checked entries as counted by taps and setAllCheck. It is not recomputed from the
     * entries.
     */
    private int mCount;//被选中的个数
    private int mItemPadding;//item之间的间距
    private int itemWidth;//item实际宽度

    public LocalResourcesRecycleAdapter03(@NonNull Context context, int spanCount) {
        this.context = context;
        this.mResourceList = new ArrayList<>();
        this.mIsEditMode = false;
        this.mCount = 0;
        this.mItemPadding = context.getResources().getDimensionPixelSize(DIMEN_ITEM_PADDING);
        // Width left after spanCount + 1 gaps: one at each side and one between each pair of
        // tiles. Example: 1080 px wide, 4 spans and 12 px padding give 1080 - 60 = 1020, so each
        // tile is 255 px. spanCount must be above zero.
        int mTotalItemWidth = context.getResources().getDisplayMetrics().widthPixels - (spanCount + 1) * mItemPadding;//所有item的总宽度
        this.itemWidth = mTotalItemWidth / spanCount;//每个item实际宽度
    }

    public LocalResourcesRecycleAdapter03(@NonNull Context context, int spanCount, int parentWidth) {
        this.context = context;
        this.mResourceList = new ArrayList<>();
        this.mIsEditMode = false;
        this.mCount = 0;
        this.mItemPadding = context.getResources().getDimensionPixelSize(DIMEN_ITEM_PADDING);
        // Same calculation as the other constructor, but from the given parent width instead of
        // the screen width.
        int mTotalItemWidth = parentWidth - (spanCount + 1) * mItemPadding;//所有item的总宽度
        this.itemWidth = mTotalItemWidth / spanCount;//每个item实际宽度
    }

    /**
     * 获取当前最新数据集合,一般在删除操作后更新使用
     *
     * @return 当前展示的数据集合
     */
    public List<LocalResourceInfo> getData() {
        return mResourceList;
    }

    /**
     * 设置应当展示的数据,设置到列表中展示
     *
     * @param data 要在列表中展示的数据
     */
    public void setData(List<LocalResourceInfo> data) {
        // A null list keeps the current data. No notify call is made here, so the caller must
        // refresh the list afterwards.
        if (data != null) {
            this.mResourceList.clear();
            this.mResourceList.addAll(data);
        }
    }

    /**
     * 设置编辑模式状态,并刷新列表
     *
     * @param isEdit 是否进入编辑模式
     */
    public void setMode(boolean isEdit) {
        this.mIsEditMode = isEdit;//设置是否是编辑状态
        // The counter is reset both when entering and when leaving edit mode. Leaving keeps each
        // entry's checked flag but hides the icons.
        mCount = 0;//重置计数
        for (int i = 0; i < mResourceList.size(); i++) {
            LocalResourceInfo info = mResourceList.get(i);//获取对应的数据源
            info.setSelectMode(mIsEditMode);//更新数据
            if (mIsEditMode) info.setChecked(false);//进入编辑模式时清除选中状态
            // The payload makes this a partial bind, so the tile image is not reloaded.
            notifyItemChanged(i, "tahlia");//更新视图
        }
    }

    /**
     * 设置是否全部被选中
     *
     * @param check 是否全部采用统一的选中状态
     * @return 所有被选中的数据个数
     */
    public int setAllCheck(boolean check) {
        // Outside edit mode nothing changes and 0 is returned.
        if (!mIsEditMode) return 0;//非编辑模式下，不允许对选择器对点击操作
        for (int i = 0; i < mResourceList.size(); i++) {
            LocalResourceInfo info = mResourceList.get(i);//获取对应的数据源
            info.setSelectMode(mIsEditMode);//更新数据
            info.setChecked(check);//更新被选择的状态
            notifyItemChanged(i, "tahlia");//更新视图
        }
        //全部被选中，则设置为数据集合的长度，否则设置为0
        mCount = check ? mResourceList.size() : 0;
        return mCount;
    }

    /**
     * 外部调用方法，重置记录选中个数的变量
     */
    public void resetEdit() {
        // Only the counter is reset; the entries keep their checked flags.
        mCount = 0;
    }

    @NonNull
    @Override
    public ResourceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PersonItemLocalResourceBinding properties = PersonItemLocalResourceBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ResourceHolder(properties);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ResourceHolder resourceHolder = (ResourceHolder) holder;
        LocalResourceInfo info = mResourceList.get(position);//获取对应的数据源
        //使用Glide将图片加载到视图中
        Glide.with(context).load(info.getFilePath()).apply(new RequestOptions()
                .error(R.color.person_color_gray)//报错时显示的颜色
                .placeholder(R.color.person_color_gray).centerCrop()//加载时显示的颜色
        ).into(resourceHolder.mBinding.itemResourceIv);
        //设置选中样式
        resourceHolder.mBinding.itemEditIv.setVisibility(mIsEditMode ? View.VISIBLE : View.GONE);
        resourceHolder.mBinding.itemEditIv.setImageResource(info.isChecked() ? MIP_CHECK : MIP_CHECK_NOR);
        //如果加载的是图片，就隐藏视频时长那块区域
        if (info.isImage()) {
            resourceHolder.mBinding.itemVideoMsgLl.setVisibility(View.GONE);
        } else {
            //如果加载的文件是视频,需要使视频时长文本可见,时长需要按照格式转为正常的时间
            resourceHolder.mBinding.itemVideoMsgLl.setVisibility(View.VISIBLE);
            resourceHolder.mBinding.itemVideoDurationTv.setText(duration2String(info.getVideoDuration()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Any non-empty payload takes the icon-only path; an empty one falls back to the full
        // bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ResourceHolder resourceHolder = (ResourceHolder) holder;
            LocalResourceInfo info = mResourceList.get(position);//获取对应的数据源
            // The partial path reads each entry's own select mode, while the full bind reads
            // mIsEditMode. setMode and setAllCheck set both together.
            if (info.isSelectMode()) {
                resourceHolder.mBinding.itemEditIv.setVisibility(View.VISIBLE);
                resourceHolder.mBinding.itemEditIv.setImageResource(info.isChecked() ? MIP_CHECK : MIP_CHECK_NOR);
            } else {
                resourceHolder.mBinding.itemEditIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mResourceList.size();
    }

    /**
     * 外部点击监听事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, int count);
    }

    /**
     * 将视频的长度(时间戳，毫秒)格式化成正常的时间
     *
     * @param duration 时间戳，单位毫秒
     * @return 格式化后的时长，时:分:秒
     */
    private String duration2String(long duration) {
        int h, min, s;  //建立三个整型变量,h小时,min分钟,s秒

        DecimalFormat decimalFormat = new DecimalFormat("00");
        // Works in whole seconds and drops leftover milliseconds. Example: 3,725,000 ms gives 3725
        // s, so min = 62 and s = 5, then h = 1 and min = 2, formatted as 01:02:05. The "00"
        // pattern pads to two digits but does not cut longer hour values.
        long l = duration / 1000;
        min = (int) (l / 60);
        s = (int) (l % 60);
        h = min / 60;
        min = min % 60;
        return decimalFormat.format(h) + ":" + decimalFormat.format(min) + ":" + decimalFormat.format(s);
    }

    /**
     * 外部资源的点击
     *
     * @param listener 要设置的监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 本地资源recycleview中item资源对象
     */
    public class ResourceHolder extends RecyclerView.ViewHolder {
        public PersonItemLocalResourceBinding mBinding;

        public ResourceHolder(@NonNull PersonItemLocalResourceBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
            // The tile frame is resized once per holder, using the width computed in the adapter
            // constructor.
            ViewGroup.LayoutParams layoutParams = mBinding.itemResourceFl.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = itemWidth;
                // Integer arithmetic: a 255 px tile gets a height of 255 * 3 / 4 = 191 px.
                layoutParams.height = itemWidth * 3 / 4;//宽高比按照4:3处理
            } else {
                layoutParams = new ViewGroup.LayoutParams(itemWidth, itemWidth * 3 / 4);
            }
            mBinding.itemResourceFl.setLayoutParams(layoutParams);//设置布局参数
            mBinding.itemResourceFl.setOnClickListener(this::onItemClick);//控件点击事件
        }

        /**
         * item点击事件
         *
         * @param view 点击的view对象
         */
        void onItemClick(View view) {
            int adapterPosition = getAdapterPosition();
            // A negative position means the holder is not tied to a row at the moment, so the tap
            // is ignored.
            if (adapterPosition < 0) return;
            if (mIsEditMode) {
                // The toggle, row refresh and count change all finish before the listener runs, so
                // the listener receives the updated count.
                boolean dataCheck = mResourceList.get(adapterPosition).isChecked();
                mResourceList.get(adapterPosition).setChecked(!dataCheck);
                notifyItemChanged(adapterPosition, "tahlia");
                mCount += (dataCheck ? -1 : 1);
            }
            //先处理内部逻辑的事件，最后再调用外部监听器
            if (mOnItemClickListener != null) {
                // Outside edit mode the listener still fires, with the count unchanged.
                mOnItemClickListener.onItemClick(view, adapterPosition, mCount);
            }
        }
    }
}
