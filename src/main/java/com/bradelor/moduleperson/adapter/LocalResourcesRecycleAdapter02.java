/*
 * Lists groups of local resources, one row per group, each showing the group's date above a nested
 * four-column grid of that group's entries. Each bind builds a fresh
 * ItemLocalResourceRecycleAdapter for the nested grid and passes the current edit mode to it. Item
 * clicks from the nested adapter are forwarded to the OnClickGroupListener as a group index plus
 * an item index. Edit mode and check state are stored on the LocalResourceInfo entries themselves.
 * mAmount caches the total entry count and is refreshed by setData and deleteFileGroup.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.databinding.PersonItemNativeResourcesListBinding;
import com.bradelor.moduleperson.decoration.GridItemDecoration;
import com.bradelor.moduleperson.pojo.LocalResourceGroupInfo;
import com.bradelor.moduleperson.pojo.LocalResourceInfo;

import java.util.ArrayList;
import java.util.List;

public class LocalResourcesRecycleAdapter02 extends RecyclerView.Adapter {
    private static final String TAG = "LocalResourcesRecycleAd";
    private static final int UPDATE_DATALIST = 0;
    private List<LocalResourceGroupInfo> mResourceGroupList;//列表数据集合
    private OnClickGroupListener mOnClickGroupListener;//外部点击监听器
    private Context mContext;//上下文
    private boolean mIsEditMode;//是否进入编辑模式
    /**
     * Sum of the entry counts over all groups; it is only current after calAmount has run.
     */
    private int mAmount;//文件总数


    /**
     * Created with the looper of the thread that builds the adapter, so posted refreshes run on
     * that thread.
     */
    private Handler mHandler = new Handler();

    public LocalResourcesRecycleAdapter02(@NonNull Context context) {
        this.mIsEditMode = false;
        this.mAmount = 0;
        this.mContext = context;
        this.mResourceGroupList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ResourceItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PersonItemNativeResourcesListBinding nativeBinding = PersonItemNativeResourcesListBinding.inflate(LayoutInflater.from(mContext), parent, false);
        return new ResourceItemHolder(nativeBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Copied because the click callback's own position parameter shadows this one, so the
        // group index is reached through this copy.
        int finalPosition = position;
        ResourceItemHolder itemHolder = (ResourceItemHolder) holder;
        LocalResourceGroupInfo resourceGroupInfo = mResourceGroupList.get(position);//数据源
        itemHolder.mBinding.itemResourceDateTv.setText(resourceGroupInfo.getGroupDate());//item中日期的文本

        // A new nested adapter is made on every bind, so its edit mode always comes from the outer
        // adapter's field at bind time.
        ItemLocalResourceRecycleAdapter adapter = new ItemLocalResourceRecycleAdapter(mContext);//item列表适配器
        adapter.setEditMode(mIsEditMode);
        adapter.setOnClickItemListener(new ItemLocalResourceRecycleAdapter.OnClickItemSelectListener() {
            @Override
            public void onClickItem(View view, int position) {
                if (mOnClickGroupListener != null) {
                    mOnClickGroupListener.onClickGroupItem(view, finalPosition, position);
                }
            }
        });
        itemHolder.mBinding.itemResourceRecyclerview.setAdapter(adapter);
        adapter.setData(mResourceGroupList.get(position).getListInfo());
    }

    @Override
    public int getItemCount() {
        return mResourceGroupList.size();
    }

    /**
     * 设置数据源
     *
     * @param groupInfoList 需要更新的数据源集合
     */
    public void setData(List<LocalResourceGroupInfo> groupInfoList) {
        mResourceGroupList.clear();//清空原有数据
        // A null or empty list leaves the adapter with no groups.
        if (groupInfoList != null && groupInfoList.size() != 0) {
            this.mResourceGroupList.addAll(groupInfoList);//重新设置数据集合
        }
        calAmount();//计算文件总数
        notifyDataSetChanged();//刷新界面
    }

    /**
     * 获取数据源
     *
     * @return 返回数据源集合
     */
    public List<LocalResourceGroupInfo> getGroupData() {
        return mResourceGroupList;
    }

    /**
     * 获取文件总数
     *
     * @return 文件总数
     */
    public int getTotalAmount() {
        return mAmount;
    }

    /**
     * 设置编辑模式
     *
     * @param editMode 是否编辑模式
     */
    public void setEditMode(boolean editMode) {
        this.mIsEditMode = editMode;
        for (LocalResourceGroupInfo groupInfo : mResourceGroupList) {
            List<LocalResourceInfo> listInfo = groupInfo.getListInfo();
            for (LocalResourceInfo child : listInfo) {
                child.setSelectMode(mIsEditMode);//子选项设置编辑模式
                // Leaving edit mode unchecks every entry, so the next edit session starts with
                // nothing selected.
                if (!mIsEditMode) child.setChecked(false);//如果是非编辑模式，初始选中的数据也不能被选中
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置文件是否被选中
     *
     * @param checked 全选/非全选
     */
    public void setAllChecked(boolean checked) {
        // Ignored outside edit mode. The check flags are written to the entries and shown on the
        // next rebind.
        if (!mIsEditMode) return;
        for (LocalResourceGroupInfo groupInfo : mResourceGroupList) {
            List<LocalResourceInfo> listInfo = groupInfo.getListInfo();
            for (LocalResourceInfo child : listInfo) {
                child.setChecked(checked);//设置子选项的选择状态
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 计算文件总数
     */
    private void calAmount() {
        mAmount = 0;
        for (LocalResourceGroupInfo resourceGroupInfo : mResourceGroupList) {
            // Example: groups holding 3 and 5 entries give 8.
            mAmount += (resourceGroupInfo.getListInfo().size());
        }
    }

    /**
     * 删除选中的文件和group
     */
    public void deleteFileGroup() {
        // Entries are only removed from the in-memory groups; no file on disk is touched here.
        // After a removal the index steps back, so the element that slid into its place is checked
        // too: items [checked, checked, kept] become [kept]. A group left empty is removed as
        // well.
        for (int i = 0; i < mResourceGroupList.size(); i++) {
            for (int j = 0; j < mResourceGroupList.get(i).getListInfo().size(); j++) {
                if (mResourceGroupList.get(i).getListInfo().get(j).isChecked()) {
                    mResourceGroupList.get(i).getListInfo().remove(j);
                    j--;
                }
            }
            if (mResourceGroupList.get(i).getListInfo().size() == 0) {
                mResourceGroupList.remove(i);
                i--;
            }
        }
        // The refresh is posted and runs later, while calAmount below runs at once. So
        // getTotalAmount already reflects the removal when this method returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
        calAmount();
    }

    /**
     * 设置外部点击监听器
     *
     * @param listener 外部控件的点击事件监听器
     */
    public void setOnClickGroupListener(OnClickGroupListener listener) {
        this.mOnClickGroupListener = listener;
    }


    public class ResourceItemHolder extends RecyclerView.ViewHolder {
        public PersonItemNativeResourcesListBinding mBinding;
        /**
         * The layout manager and decoration are created once per holder, in the constructor, so
         * rebinding the same holder never stacks another decoration.
         */
        GridLayoutManager gridLayoutManager;
        GridItemDecoration decoration;

        public ResourceItemHolder(@NonNull PersonItemNativeResourcesListBinding binding) {
            super(binding.getRoot());
            gridLayoutManager = new GridLayoutManager(mContext, 4);
            decoration = new GridItemDecoration(mContext);
            this.mBinding = binding;
            mBinding.itemResourceRecyclerview.setLayoutManager(gridLayoutManager);
            mBinding.itemResourceRecyclerview.addItemDecoration(decoration);
        }
    }

    public interface OnClickGroupListener {
        /**
         * position is the group index, and itemPosition is the index reported by the nested
         * adapter.
         */
        void onClickGroupItem(View view, int position, int itemPosition);
    }
}
