/*
 * Bottom sheet that lists the devices a user may pick for cloud service and reports the tapped
 * one. createDialogView builds the binding, and initData, which needs that binding and a non-null
 * current device, fills a fresh adapter, marks the current device and wires row taps. A tap calls
 * mListener without a null check, so setOnDeviceSelectListener has to be called before the user
 * can tap, and the sheet then dismisses itself.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.SelectDeviceAdapter;
import com.bravora.modulemain.databinding.MainDialogCloudDisplaySelectDeviceBinding;
import com.bravora.modulemain.helper.LteDevCloudHelper;

import java.util.List;

public class SelectDeviceDialog extends X35BottomSheetDialog {

    public static final String TAG = "SelectDeviceDialog";
    private MainDialogCloudDisplaySelectDeviceBinding mBinding;

    private Context mContext;

    private SelectDeviceAdapter mDeviceSelectAdapter;

    private OnDeviceSelectListener mListener;

    public interface OnDeviceSelectListener {
        void onDeviceSelect(DeviceWrapper deviceWraper);
    }

    public SelectDeviceDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Must follow createDialogView, since it uses mBinding. Each call builds a new adapter and
     * filters the device list again.
     */
    public void initData(DeviceWrapper selectDeviceWrapper) {
        mBinding.tvTitle.setText(R.string.video_Playback_Devices);
        initDevice(selectDeviceWrapper);
        mDeviceSelectAdapter.setItemClickListener((pos, deviceWrapper) -> {
            mListener.onDeviceSelect(deviceWrapper);
            dismiss();
        });
    }

    @Override
    protected View createDialogView(Context context) {
        mBinding = MainDialogCloudDisplaySelectDeviceBinding.inflate(LayoutInflater.from(context));
        mRootView = mBinding.getRoot();
        return mRootView;
    }

    private void initDevice(DeviceWrapper selectDeviceWrapper) {
        mDeviceSelectAdapter = new SelectDeviceAdapter(mContext);
        mBinding.rvFilterList.setAdapter(mDeviceSelectAdapter);
        mBinding.rvFilterList.setLayoutManager(new LinearLayoutManager(mContext));
        List<DeviceWrapper> list = DeviceListManager.getDefault().getList();
        for (int i = 0; i < list.size(); i++) {
            DeviceWrapper deviceWrapper = list.get(i);
            // A device stays only if cloud is supported, it is not from a share and it is not an
            // lv device. For example, an owned cloud device without LTE is listed. The same device
            // with LTE is listed only when isAllowBuyCloud accepts it.
            if (deviceWrapper.getCloud().isSupport() && !deviceWrapper.isFromShare() && !deviceWrapper.isLvDevice()) {
                if (!deviceWrapper.getLTE().isSupport() || LteDevCloudHelper.getInstance().isAllowBuyCloud(deviceWrapper)) {
                    // The flag is true only for the device whose UID equals the passed-in device's
                    // UID, so selectDeviceWrapper and its UID must be non-null.
                    mDeviceSelectAdapter.addItem(deviceWrapper, selectDeviceWrapper.getUID().equals(deviceWrapper.getUID()));
                }
            }
        }
        // One full refresh after all items have been added, rather than one per item.
        mDeviceSelectAdapter.notifyDataSetChanged();
    }

    public void setOnDeviceSelectListener(OnDeviceSelectListener onDeviceSelectListener) {
        this.mListener = onDeviceSelectListener;
    }
}
