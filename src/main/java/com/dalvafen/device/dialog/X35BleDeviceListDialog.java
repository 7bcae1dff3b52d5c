/*
 * Shows found Bluetooth devices as a selectable list in a bottom sheet and passes the chosen
 * device to a ClickListener. The adapter keeps the selection as a device id. When no id is set,
 * the first row it binds becomes selected. The Add and Ignore buttons look up the selected item
 * and pass it to the listener, and the close icon notifies the listener before dismissing. The
 * adapter is only created in onCreate, so list calls made before that do nothing.
 */
package com.dalvafen.device.dialog;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvafen.device.R;
import com.dalvafen.device.databinding.DeviceDialogX35BleListBinding;
import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: X35蓝牙设备列表对话框
 */
public class X35BleDeviceListDialog extends X35BottomSheetDialog implements View.OnClickListener {
    private static final String TAG = "X35BleDeviceListDialog";

    /**
     * Created in createDialogView; onCreate checks it for null before wiring views, so a missing
     * binding leaves the dialog without listeners or adapter.
     */
    protected DeviceDialogX35BleListBinding mBinding;
    private ItemAdapter mAdapter;

    private ClickListener mListener;

    public X35BleDeviceListDialog(Context context) {
        // Touching outside does not cancel the sheet. In this class it closes only from the close
        // icon or when removeItem empties the list.
        super(context, null, false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected View createDialogView(Context context) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.device_dialog_x35_ble_list, null, false);
        return mBinding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mBinding != null) {
            mBinding.closeIv.setOnClickListener(this);
            mBinding.tvAdd.setOnClickListener(this);
            mBinding.tvIgnore.setOnClickListener(this);

            mBinding.rvList.setLayoutManager(new LinearLayoutManager(getContext()));

            // Every list method checks mAdapter, so updateList, addItemInfo, removeItem and
            // clearAllItem are silently ignored until this runs.
            mAdapter = new ItemAdapter();
            mBinding.rvList.setAdapter(mAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_iv) {
            if (mListener != null) {
                mListener.clickClose();
            }
            dismiss();
        } else if (v.getId() == R.id.tv_add) {
            if (mListener != null && mAdapter != null) {
                // getSelectItem returns null when no id is selected or the selected id matches no
                // row, so clickAdd and clickIgnore may receive null.
                mListener.clickAdd(mAdapter.getSelectItem());
            }
        } else if (v.getId() == R.id.tv_ignore) {
            if (mListener != null && mAdapter != null) {
                mListener.clickIgnore(mAdapter.getSelectItem());
            }
        }
    }

    public void setClickListener(ClickListener listener) {
        mListener = listener;
    }

    /**
     * The selected id is kept across the replacement, so it stays valid only if a device with that
     * id is in the new list.
     */
    public void updateList(List<ItemInfo> list) {
        if (mAdapter != null) {
            mAdapter.updateList(list);
        }
    }

    /**
     * Appends with no duplicate check; callers can test containItem first, which compares by name
     * rather than id.
     */
    public void addItemInfo(ItemInfo addInfo) {
        if (addInfo != null && mAdapter != null) {
            if (mAdapter.mList == null) {
                mAdapter.mList = new ArrayList<>();
            }
            mAdapter.mList.add(addInfo);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Check if the list contains an item with the same device name
     */
    public boolean containItem(ItemInfo info) {
        if (info == null || mAdapter == null || mAdapter.mList == null) {
            return false;
        }

        for (ItemInfo itemInfo : mAdapter.mList) {
            if (itemInfo.mDeviceName != null && itemInfo.mDeviceName.equals(info.mDeviceName)) {
                return true;
            }
        }
        return false;
    }

    public void removeItem(ItemInfo info) {
        if (info != null && mAdapter != null) {
            // ItemInfo does not override equals, so remove succeeds only for the same instance
            // that was added, not for an equal copy.
            if (mAdapter.mList.remove(info)) {
                if (info.mDeviceId.equals(mAdapter.mSelectDeviceId)) {
                    // Clearing the selection lets the next bind choose the first bound row as the
                    // new default.
                    mAdapter.mSelectDeviceId = null;
                }
                mAdapter.notifyDataSetChanged();
                // The sheet closes itself once the last device is removed.
                if (mAdapter.getItemCount() == 0) {
                    dismiss();
                }
            }
        }
    }

    public void clearAllItem() {
        if (mAdapter != null && mAdapter.mList != null) {
            // Empties the backing list without notifying the adapter or resetting the selected id.
            mAdapter.mList.clear();
        }
    }

    /**
     * Mutable holder for one scanned device. mDeviceId is the selection key, mDeviceName is used
     * for duplicate checks, and mDeviceType picks the row's icon and label.
     */
    public static class ItemInfo {
        public BluetoothDevice mDevice;
        public String mDeviceId;
        /**
         * 设备名
         */
        public String mDeviceName;
        public int mSeq;
        /**
         * 信号强度
         */
        public int mRssi;
        public int mDeviceType;
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {
        private List<ItemInfo> mList;
        /**
         * Null means nothing is selected yet; onBindViewHolder fills it lazily.
         */
        private String mSelectDeviceId;

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item_x35_ble_info, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            ItemInfo info = mList.get(position);
            holder.mIdTv.setText(String.format("ID: %1$s", info.mDeviceId));
            if (mSelectDeviceId == null) {
                // On a first layout this is usually position 0, so the first device starts out
                // selected.
                mSelectDeviceId = info.mDeviceId;
            }

            // Type values 55 and 68 get their own icon and label; any other value falls back to
            // the camera icon and text.
            switch (info.mDeviceType) {
                case 55:
                    // 基站
                    holder.mModelIv.setImageResource(R.mipmap.add_base_bluetooth);
                    holder.mTypeTv.setText(SrcStringManager.SRC_deviceSetting_Base_station_equipment);
                    break;
                case 68:
                    // 室内基站门铃
                    holder.mModelIv.setImageResource(R.mipmap.add_btlist_ic_device);
                    holder.mTypeTv.setText(SrcStringManager.SRC_add_indoor_base_doorbell);
                    break;
                default:
                    holder.mModelIv.setImageResource(R.mipmap.search_list_ic_device);
                    holder.mTypeTv.setText(SrcStringManager.SRC_network_camera);
                    break;
            }
            if (info.mDeviceId != null && info.mDeviceId.equals(mSelectDeviceId)) {
                holder.mRootLl.setBackgroundResource(R.drawable.ble_device_shape_select);
                // The tag marks the choice only when there is something to choose between; a
                // single device keeps the selected background but no tag.
                if (mList.size() > 1) {
                    holder.mTagIv.setVisibility(View.VISIBLE);
                } else {
                    holder.mTagIv.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.mRootLl.setBackgroundResource(R.drawable.ble_device_shape_unselect);
                holder.mTagIv.setVisibility(View.INVISIBLE);
            }
            holder.mRootLl.setOnClickListener(v -> {
                // The position is read at click time instead of the bind-time position, so it
                // stays correct after inserts or removals. A negative value means the row is
                // detached, and the click is ignored.
                int adapterPosition = holder.getAbsoluteAdapterPosition();
                if (adapterPosition >= 0) {
                    mSelectDeviceId = mList.get(adapterPosition).mDeviceId;
                    // A full rebind is needed because both the old and the new selected row change
                    // background.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        /**
         * Linear search by mDeviceId, so the first item with the selected id wins.
         */
        public ItemInfo getSelectItem() {
            ItemInfo info = null;
            if (mList != null && mSelectDeviceId != null) {
                for (ItemInfo itemInfo : mList) {
                    if (mSelectDeviceId.equals(itemInfo.mDeviceId)) {
                        info = itemInfo;
                        break;
                    }
                }
            }
            return info;
        }

        /**
         * Reuses the existing list instance and copies the caller's references into it, so later
         * changes to the caller's list are not shown.
         */
        public void updateList(List<ItemInfo> list) {
            if (mList == null) {
                mList = new ArrayList<>();
            } else {
                mList.clear();
            }
            if (list != null && !list.isEmpty()) {
                mList.addAll(list);
            }
            notifyDataSetChanged();
        }

        private class ItemHolder extends RecyclerView.ViewHolder {
            private final LinearLayout mRootLl;
            private final ImageView mModelIv;
            private final TextView mTypeTv;
            private final TextView mIdTv;
            private final ImageView mTagIv;

            public ItemHolder(View itemRoot) {
                super(itemRoot);
                mRootLl = itemRoot.findViewById(R.id.root_ll);
                mModelIv = itemRoot.findViewById(R.id.device_model_iv);
                mTypeTv = itemRoot.findViewById(R.id.device_type_tv);
                mIdTv = itemRoot.findViewById(R.id.id_tv);
                mTagIv = itemRoot.findViewById(R.id.tap_iv);
            }

        }

    }

    /**
     * Button callbacks. The item arguments come from getSelectItem and may be null.
     */
    public interface ClickListener {
        /**
         * 点击添加按钮
         * @param deviceInfo 选择的设备
         */
        void clickAdd(ItemInfo deviceInfo);

        /**
         * 点击忽略按钮
         * @param deviceInfo 选择的设备
         */
        void clickIgnore(ItemInfo deviceInfo);

        /**
         * 点击关闭按钮
         */
        void clickClose();
    }

}
