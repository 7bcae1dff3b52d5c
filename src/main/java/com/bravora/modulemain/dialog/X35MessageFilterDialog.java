/*
 * Shows a bottom-sheet filter listing devices whose alarm support is reported, as checkbox cells
 * in a three-column grid, and hands the keys of the checked cells to a FilterCallback on confirm.
 * Each show() rebuilds the inner adapter's mTypeList from DeviceListManager and reuses existing
 * FilterTypeInfo objects, so earlier checks persist. Checkbox changes write straight into those
 * objects. Reset, setFilterInfo and removeFilterInfo edit the same checked flags, and clickSure
 * reads them. The grid is either capped to a fixed height or wrapped to its content through the
 * expand toggle, and touch handling keeps the sheet from hiding while the grid is dragged.
 */
package com.bravora.modulemain.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainDialogX35MessageFilterBinding;
import com.bravora.modulemain.databinding.MainItemX35DeviceNameBinding;
import com.bravora.modulemain.pojo.FilterTypeInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class X35MessageFilterDialog extends X35BottomSheetDialog {

    /**
     * Captured in createDialogView and used for dp-to-pixel conversion and resource lookups; it
     * stays null until then.
     */
    private Context mContext;

    private MainDialogX35MessageFilterBinding mBinding;

    /**
     * Created in initView, so it only exists once createDialogView has run; the methods that read
     * or edit the selection guard against it being null.
     */
    private DeviceListAdapter mDeviceListAdapter;

    /**
     * Optional; when null, clickSure just dismisses without reporting anything.
     */
    private FilterCallback mCallback;

    public X35MessageFilterDialog(@NonNull Context context) {
        super(context);
        // Back presses and taps outside the sheet both close it without calling the callback, so
        // only clickSure reports a selection.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected View createDialogView(Context context) {
        // Assigned before initView, which reads it for the layout manager, dp conversion and
        // drawables.
        mContext = context;

        mBinding = MainDialogX35MessageFilterBinding.inflate(LayoutInflater.from(context));

        initView();

        return mBinding.getRoot();
    }

    private void initView() {
        // Three columns: more than three entries means at least two rows, which is when the expand
        // toggle is offered.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        mBinding.deviceListJrv.setLayoutManager(layoutManager);
        mDeviceListAdapter = new DeviceListAdapter();
        mBinding.deviceListJrv.setAdapter(mDeviceListAdapter);

        mBinding.tvReset.setOnClickListener(this::clickReset);
        mBinding.tvSure.setOnClickListener(this::clickSure);
        mBinding.expandListTv.setOnClickListener(this::clickExpandList);

        // Lets the grid keep its own drags inside the bottom sheet; see touchList.
        mBinding.deviceListJrv.setOnTouchListener(this::touchList);

        if (mDeviceListAdapter.getItemCount() > 3) {
            mBinding.expandListTv.setVisibility(View.VISIBLE);
            // The collapsed height is twice 51.4dp converted to pixels; show() and clickExpandList
            // compute the same value, so all three must change together.
            int height = (int) (DisplayUtil.dp2px(mContext, 51.4f) * 2);
            ViewGroup.LayoutParams layoutParams = mBinding.deviceListJrv.getLayoutParams();
            layoutParams.height = height;
            mBinding.deviceListJrv.setLayoutParams(layoutParams);
            mBinding.expandListTv.setText(SrcStringManager.SRC_message_Expand_all);
            Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.list_ic_expand, null);
            mBinding.expandListTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        } else {
            mBinding.expandListTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();

        // Without the adapter the view was never built, so there is nothing to refresh.
        if (mDeviceListAdapter == null) {
            return;
        }

        mBinding.deviceTv.setVisibility(View.VISIBLE);
        mBinding.deviceListJrv.setVisibility(View.VISIBLE);
        // Rebuilding on every show picks up devices added or removed since the last time while
        // keeping the checked state of those still present.
        mDeviceListAdapter.updateList();

        if (mDeviceListAdapter.getItemCount() > 3) {
            mBinding.expandListTv.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mBinding.deviceListJrv.getLayoutParams();
            // Only a list that currently wraps its content is collapsed. For example, with five
            // devices and the grid left expanded, reopening brings it back to the fixed height
            // with the Expand all label; a list already at the fixed height is left as it is.
            if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutParams.height = (int) (DisplayUtil.dp2px(mContext, 51.4f) * 2);
                mBinding.deviceListJrv.setLayoutParams(layoutParams);
                mBinding.expandListTv.setText(SrcStringManager.SRC_message_Expand_all);
                Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.list_ic_expand, null);
                mBinding.expandListTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            }
        } else {
            mBinding.expandListTv.setVisibility(View.GONE);
            // With three or fewer entries everything fits in one row, so any earlier fixed height
            // is dropped.
            ViewGroup.LayoutParams layoutParams = mBinding.deviceListJrv.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mBinding.deviceListJrv.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only clears the flags; nothing is reported until clickSure.
     */
    public void clickReset(View view) {
        if (mDeviceListAdapter == null) {
            return;
        }

        for (FilterTypeInfo info : mDeviceListAdapter.mTypeList) {
            info.setChecked(false);
        }
        // Rebinds so every checkbox shows the cleared state.
        mDeviceListAdapter.notifyDataSetChanged();
    }

    public void clickSure(View view) {
        if (mCallback != null) {
            // The callback always gets a new list, empty when nothing is checked or no adapter
            // exists, and the dialog closes whether or not a callback is set.
            List<String> filterKey = new ArrayList<>();
            if (mDeviceListAdapter != null) {
                filterKey.addAll(mDeviceListAdapter.getSelectedDevice());
            }
            mCallback.callback(filterKey);
        }
        dismiss();
    }

    public void clickExpandList(View view) {
        int height = (int) (DisplayUtil.dp2px(mContext, 51.4f) * 2);
        ViewGroup.LayoutParams layoutParams = mBinding.deviceListJrv.getLayoutParams();
        // WRAP_CONTENT means the grid is showing every row, so this click collapses it to the
        // fixed height and offers Expand all. Any other height means it is collapsed, so it grows
        // to its content and offers Put away.
        boolean isExpand = layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = isExpand ? height : ViewGroup.LayoutParams.WRAP_CONTENT;
        mBinding.deviceListJrv.setLayoutParams(layoutParams);
        if (isExpand) {
            mBinding.expandListTv.setText(SrcStringManager.SRC_message_Expand_all);
            Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.list_ic_expand, null);
            mBinding.expandListTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        } else {
            mBinding.expandListTv.setText(SrcStringManager.SRC_message_Put_away);
            Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.mipmap.list_ic_put_away, null);
            mBinding.expandListTv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    public boolean touchList(View view, MotionEvent ev) {
        // Down and move ask the parent not to intercept and make the sheet non-hideable, so
        // dragging the grid scrolls it instead of dragging the sheet away. Up, cancel and outside
        // restore both.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                view.getParent().requestDisallowInterceptTouchEvent(true);
                getBehavior().setHideable(false);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                getBehavior().setHideable(true);
                break;
        }
        // Returning false leaves the event to the RecyclerView's own scrolling.
        return false;
    }

    public void setFilterCallback(FilterCallback callback) {
        mCallback = callback;
    }

    /**
     * 获取已过滤设备Key
     * @return 已过滤设备Key集合
     */
    public List<String> getFilterDevID() {
        // Returns a copy of the checked keys, or null rather than an empty list when no adapter
        // exists.
        return mDeviceListAdapter != null ? new ArrayList<>(mDeviceListAdapter.getSelectedDevice()) : null;
    }

    /**
     * 获取所有已选中的过滤信息
     * @return 已选中的过滤信息集合
     */
    public List<FilterTypeInfo> getAllFilterInfo() {
        // The returned list holds the adapter's own FilterTypeInfo objects, so changing their
        // checked flag changes the dialog's selection.
        List<FilterTypeInfo> filterInfoList = new ArrayList<>();
        if (mDeviceListAdapter != null) {
            for (FilterTypeInfo info : mDeviceListAdapter.mTypeList) {
                if (info.isChecked()) {
                    filterInfoList.add(info);
                }
            }
        }
        return filterInfoList;
    }

    /**
     * 设置过滤信息
     * @param filterInfoList 过滤信息集合
     */
    public void setFilterInfo(List<FilterTypeInfo> filterInfoList) {
        if (mDeviceListAdapter == null) {
            return;
        }

        // 清空选中标记
        for (FilterTypeInfo info : mDeviceListAdapter.mTypeList) {
            info.setChecked(false);
        }

        if (filterInfoList != null && !filterInfoList.isEmpty()) {
            // 根据集合标记选中
            for (FilterTypeInfo info : filterInfoList) {
                // Matching uses FilterTypeInfo.equals; an entry with no equal item in the current
                // list is ignored, so only devices already listed can be selected.
                int index = mDeviceListAdapter.mTypeList.indexOf(info);
                if (index >= 0) {
                    mDeviceListAdapter.mTypeList.get(index).setChecked(true);
                }
            }
        }

        mDeviceListAdapter.notifyDataSetChanged();
    }

    public void removeFilterInfo(FilterTypeInfo filterInfo) {
        if (mDeviceListAdapter == null) {
            return;
        }

        FilterTypeInfo tempInfo;

        for (int i = 0; i < mDeviceListAdapter.mTypeList.size(); i++) {
            tempInfo = mDeviceListAdapter.mTypeList.get(i);

            // An entry matches when both type and key agree; only the first match is unchecked.
            if (tempInfo.getType() == filterInfo.getType() && tempInfo.getKey().equals(filterInfo.getKey())) {
                tempInfo.setChecked(false);
                break;
            }
        }
    }

    /**
     * Holds the checkbox entries and is the single store of the selection; the dialog reads and
     * edits mTypeList directly.
     */
    protected class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {
        // 设备列表
        private final List<FilterTypeInfo> mTypeList = new ArrayList<>();

        public DeviceListAdapter() {
        }

        private void updateList() {
            List<DeviceWrapper> devList = DeviceListManager.getDefault().getList();
            // An empty device list leaves the previous entries in place but still rebinds.
            if (!devList.isEmpty()) {
                // 排除不具备报警能力的设备
                List<FilterTypeInfo> typeList = new ArrayList<>();
                FilterTypeInfo tempInfo;
                FilterTypeInfo tempType;
                for (DeviceWrapper device : devList) {
                    if (device.getAlarm().isSupport()) {
                        // Device entries use type 0, keyed by UID and labelled with the nickname.
                        tempInfo = new FilterTypeInfo(0, device.getUID(), device.getNickname());

                        // A match hands back the object already in the list, so its checked flag
                        // carries over. typeList is filled before mTypeList is cleared because
                        // these reused objects are found by searching mTypeList.
                        int index = mTypeList.indexOf(tempInfo);
                        if (index >= 0) {
                            tempType = mTypeList.get(index);
                            typeList.add(tempType);
                        } else {
                            typeList.add(tempInfo);
                        }
                    }
                }
                mTypeList.clear();
                mTypeList.addAll(typeList);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DeviceViewHolder(MainItemX35DeviceNameBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
            FilterTypeInfo filterInfo = mTypeList.get(position);
            holder.mSelectCb.setText(filterInfo.getDesc());
            // If the state changes, setChecked fires checkChange, which stores that same value
            // back into this entry.
            holder.mSelectCb.setChecked(filterInfo.isChecked());
        }

        @Override
        public int getItemCount() {
            return mTypeList.size();
        }

        /**
         * Keys of checked entries in list order; empty when none are checked.
         */
        public List<String> getSelectedDevice() {
            List<String> uidList = new ArrayList<>();
            for (FilterTypeInfo info : mTypeList) {
                if (info.isChecked()) {
                    // 选中
                    uidList.add(info.getKey());
                }
            }
            return uidList;
        }

        protected class DeviceViewHolder extends RecyclerView.ViewHolder {

            CheckBox mSelectCb;

            public DeviceViewHolder(MainItemX35DeviceNameBinding binding) {
                super(binding.getRoot());
                mSelectCb = binding.selectCb;
                mSelectCb.setOnCheckedChangeListener(this::checkChange);
            }

            public void checkChange(CompoundButton buttonView, boolean isChecked) {
                // NO_POSITION (-1) while the holder has no adapter position, in which case the
                // change is not stored.
                int index = getBindingAdapterPosition();
                if (index >= 0) {
                    mTypeList.get(index).setChecked(isChecked);
                }
            }

        }

    }

    /**
     * Receives the keys of the checked devices when the user confirms.
     */
    public interface FilterCallback {
        void callback(List<String> filterDevID);
    }
}
