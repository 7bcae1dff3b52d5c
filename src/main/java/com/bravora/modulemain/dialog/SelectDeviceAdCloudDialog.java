/*
 * Lets the user pick one device on a wheel and confirms it for an activity only after a cloud
 * eligibility query. show() rebuilds mDeviceWrapperList from the device manager each time, keeping
 * devices that are not being removed and have at most one channel, and MyWheelAdapter reads that
 * same list to show nicknames. Confirm takes the wheel's current index, rejects devices with no
 * model yet, shows a loading dialog and queries activity details. On the main thread it then
 * either hands the device to the listener and closes, or shows a toast. Back presses and outside
 * taps do not close it.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.contrarywind.adapter.WheelAdapter;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.cloud.ActivityDetailInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.databinding.MainDialogSelectDeviceAdCloudBinding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectDeviceAdCloudDialog extends CommonDialog {

    private MainDialogSelectDeviceAdCloudBinding mBinding;
    private List<DeviceWrapper> mDeviceWrapperList = new ArrayList<>();

    private OnClickListener mListener;

    public SelectDeviceAdCloudDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = MainDialogSelectDeviceAdCloudBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // With both off, the close icon and a successful confirm are the ways the user leaves the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        mBinding.wheelView.setAdapter(new MyWheelAdapter());
        // Five visible rows. Non-cyclic means the wheel stops at the first and last device instead
        // of wrapping around.
        mBinding.wheelView.setItemsVisibleCount(5);
        mBinding.wheelView.setCyclic(false);
        mBinding.wheelView.setTextSize(14);
        mBinding.wheelView.setLineSpacingMultiplier(2.2f);
        mBinding.wheelView.setTextColorCenter(Color.parseColor("#999999"));
        mBinding.wheelView.setTextColorOut(Color.parseColor("#999999"));
        mBinding.wheelView.setDividerColor(Color.TRANSPARENT);
        mBinding.wheelView.setDividerWidth(0);
        mBinding.confirmBtn.setOnClickListener(v -> onConfirmClick());
        mBinding.closeIv.setOnClickListener(v -> onCloseClick());
    }

    @Override
    public void show() {
        // The list is refilled on every show, so devices added, removed or changed since the last
        // show are taken into account. The wheel adapter reads this same list object.
        super.show();
        mDeviceWrapperList.clear();
        for (DeviceWrapper deviceWrapper : DeviceListManager.getDefault().getList()) {
            //去除删除的和多通道的设备
            if (!deviceWrapper.isRemoving() && deviceWrapper.getChannelCount() <= 1) {
                mDeviceWrapperList.add(deviceWrapper);
            }
        }
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    //选中已有的这个对象
    public void selDeviceWrapper(DeviceWrapper deviceWrapper) {
        // mBinding only exists after the first show has run onCreate, so an earlier call does
        // nothing. If the device is not in the filtered list, indexOf gives -1, which is passed to
        // the wheel as it is.
        if (mBinding != null) {
            mBinding.wheelView.setCurrentItem(mDeviceWrapperList.indexOf(deviceWrapper));
        }
    }

    public void onConfirmClick() {
        canSupport();
    }

    /**
     * Bound to the main looper so that dismissing, toasting and calling the listener from the
     * query callback all happen on the UI thread, whatever thread delivers the result.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on first use and reused. The isShowing check below makes a second confirm tap do
     * nothing while a query is still pending.
     */
    private X35LoadingDialog mX35LoadingDialog;

    private void canSupport() {
        int currentItem = mBinding.wheelView.getCurrentItem();
        // Covers an empty list, where every index fails, and an index left at -1 by
        // selDeviceWrapper.
        if (currentItem < 0 || currentItem >= mDeviceWrapperList.size()) {
            return;
        }
        DeviceWrapper mDeviceWrapper = mDeviceWrapperList.get(currentItem);
        if (mDeviceWrapper == null) {
            return;
        }
        // A null or empty model means no query is sent and the user is asked to retry after the
        // device connects.
        if(TextUtils.isEmpty(mDeviceWrapper.getModel())){
            JAToast2.makeText(mContext, "未获取到设备状态，待连接后重试").show();
        }else {
            if (mX35LoadingDialog == null) {
                mX35LoadingDialog = new X35LoadingDialog(mContext);
            }
            if (mX35LoadingDialog.isShowing()) {
                return;
            }
            mX35LoadingDialog.show();
            mDeviceWrapper.getCloud().queryActiveDetail(new JAResultListener<Integer, ActivityDetailInfo>() {
                @Override
                public void onResultBack(Integer integer, ActivityDetailInfo activityDetailInfo, IOException e) {
                    mHandler.post(() -> {
                        // The loading dialog is closed first, whichever branch follows.
                        mX35LoadingDialog.dismiss();
                        if (activityDetailInfo != null) {
                            // A missing data block, missing or empty device list or null first entry is
                            // accepted. Otherwise only the first entry's allow flag decides. A
                            // null response is rejected, and the exception is not examined.
                            if (activityDetailInfo.getData() == null ||
                                    activityDetailInfo.getData().getDevice_list() == null ||
                                    activityDetailInfo.getData().getDevice_list().isEmpty() ||
                                    activityDetailInfo.getData().getDevice_list().get(0) == null ||
                                    activityDetailInfo.getData().getDevice_list().get(0).isAllow_receive()) {
                                if (mListener != null) {
                                    // The listener receives the device before this dialog is
                                    // dismissed.
                                    mListener.onClick(mDeviceWrapper);
                                }
                                dismiss();
                            } else {
                                JAToast2.makeText(mContext, "此设备不符合该活动条件").show();
                            }
                        } else {
                            JAToast2.makeText(mContext, "此设备不符合该活动条件").show();
                        }
                    });
                }
            });
        }
    }

    public void onCloseClick() {
        dismiss();
    }

    public interface OnClickListener {
        void onClick(DeviceWrapper deviceWrapper);
    }

    /**
     * Position i on the wheel shows the nickname of mDeviceWrapperList[i], so wheel indexes and
     * list indexes match one to one.
     */
    class MyWheelAdapter implements WheelAdapter<String> {

        @Override
        public int getItemsCount() {
            return mDeviceWrapperList.size();
        }

        @Override
        public String getItem(int index) {
            DeviceWrapper deviceWrapper = mDeviceWrapperList.get(index);
            return deviceWrapper.getNickname();
        }

        @Override
        public int indexOf(String o) {
            for (DeviceWrapper deviceWrapper : mDeviceWrapperList) {
                if (TextUtils.equals(o, deviceWrapper.getNickname())) {
                    return mDeviceWrapperList.indexOf(deviceWrapper);
                }
            }
            return 0;
        }
    }
}
