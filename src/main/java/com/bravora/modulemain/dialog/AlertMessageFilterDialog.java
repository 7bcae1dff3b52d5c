/*
 * Shows a bottom sheet that filters the alert message list, in one of two modes chosen by
 * initData. The message-type mode is a single multi-select list whose first entry is "all". The
 * choose mode is a summary screen with a device row and, for multi-channel devices, a channel row.
 * Tapping either row swaps the same RecyclerView to a device picker or a channel picker.
 * mSelectType records which screen is showing, so confirm and cancel act on that screen. Picker
 * screens write back into mSelectDeviceWrapper or mSelectChannelList and then rebuild the summary.
 * Only confirm on a top-level screen reports to OnAlertMessageListener.
 */
package com.bravora.modulemain.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.modulemain.adapter.CommonCheckAdapter;
import com.bravora.modulemain.adapter.CommonSelectAdapter;
import com.bravora.modulemain.adapter.CommonSelectCheckAdapter;
import com.bravora.modulemain.adapter.CommonSelectCheckAdapter.DataItemInfo;
import com.bravora.modulemain.databinding.MainDialogAlertMessageDisplayFilterBinding;
import com.bravora.modulemain.pojo.FilterTypeInfo;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心过滤
 */
public class AlertMessageFilterDialog extends X35BottomSheetDialog {
    public static final String TAG = "AlertMessageFilterPopWindow";
    public static final int FILTER_TYPE_CHOOSE = 0;
    public static final int FILTER_TYPE_MESSAGE = 1;
    public static final int FILTER_TYPE_DEVICE = 2;
    public static final int FILTER_TYPE_CHANNEL = 3;

    /**
     * Set in createDialogView, so every init method below needs the dialog view to exist before it
     * runs.
     */
    private MainDialogAlertMessageDisplayFilterBinding mBinding;

    private Context mContext;
    /**
     * Current screen, one of the FILTER_TYPE_* values. Confirm and cancel branch on it.
     */
    private int mSelectType;
    private CommonCheckAdapter mChooseAdapter;
    private CommonSelectAdapter mDeviceSelectAdapter;
    private CommonSelectCheckAdapter mTypeSelectAdapter;
    private CommonSelectCheckAdapter mChannelSelectAdapter;
    /**
     * Working device for the choose flow. It is replaced only when the device picker is confirmed
     * with a selection.
     */
    private DeviceWrapper mSelectDeviceWrapper;
    /**
     * Zero-based channel indexes. An empty list is shown as all channels.
     */
    private List<Integer> mSelectChannelList;
    private OnAlertMessageListener mListener;

    public AlertMessageFilterDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * 初始化
     * @param type 初始化类型
     * @param datas 相关参数
     */
    public void initData(int type, Object... datas) {
        // Only the choose and message types are set up here. Any other value still sets
        // mSelectType and wires the buttons, but fills no list.
        mSelectType = type;
        mBinding.tvCheckAll.setOnClickListener(this::onClickCheckAll);
        mBinding.tvCancel.setOnClickListener(this::onClickCancel);
        mBinding.tvConfirm.setOnClickListener(this::onClickConfirm);

        switch (type) {
            case FILTER_TYPE_CHOOSE:
                // The choose mode expects datas[0] to be the device and datas[1] a mutable channel
                // list, because initChoose may clear it.
                mSelectDeviceWrapper = (DeviceWrapper)datas[0];
                mSelectChannelList = (List<Integer>)datas[1];
                initChoose();
                break;

            case FILTER_TYPE_MESSAGE:
                initType((List<FilterTypeInfo>)datas[0], (DeviceWrapper)datas[1]);
                break;
        }
    }

    @Override
    protected View createDialogView(Context context) {
        mBinding = MainDialogAlertMessageDisplayFilterBinding.inflate(LayoutInflater.from(context));
        mRootView = mBinding.getRoot();
        return mRootView;
    }

    /**
     * 初始化选择设备界面
     */
    private void initDevice() {
        // Device picker screen. It supports single selection only, and confirm reads the selection
        // back in onClickConfirm.
        mSelectType = FILTER_TYPE_DEVICE;
        mBinding.tvTitle.setText(SrcStringManager.SRC_addDevice_choose);
        mBinding.tvCheckAll.setVisibility(View.GONE);

        mDeviceSelectAdapter = new CommonSelectAdapter(mContext);
        mBinding.rvFilterList.setAdapter(mDeviceSelectAdapter);
        mBinding.rvFilterList.setLayoutManager(new LinearLayoutManager(mContext));

        List<DeviceWrapper> deviceList = DeviceListManager.getDefault().getList();
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceWrapper wrapper = deviceList.get(i);
            // Devices whose alarm reports no support are left out. The current device is
            // preselected by matching UIDs, which needs mSelectDeviceWrapper to be non-null.
            if (!wrapper.getAlarm().isSupport()) continue;
            mDeviceSelectAdapter.addItem(wrapper, wrapper.getInfo().getNickname(), mSelectDeviceWrapper.getUID().equals(wrapper.getUID()));
        }

        mDeviceSelectAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化选择告警类型界面
     */
    private void initType(List<FilterTypeInfo> selectTypeList, DeviceWrapper deviceWrapper) {
        // Message-type screen. Its list always starts with the "all" entry from getFilterTypeList,
        // and the click handler relies on that entry being at index 0.
        mBinding.tvTitle.setText(SrcStringManager.SRC_AlarmMessage_alarm_type);
        mBinding.tvCheckAll.setVisibility(View.GONE);

        mTypeSelectAdapter = new CommonSelectCheckAdapter(mContext);
        mTypeSelectAdapter.setItemClickListener((index, item) -> {
            FilterTypeInfo info = (FilterTypeInfo) item.getData();
            List<DataItemInfo> itemList = mTypeSelectAdapter.getItemList();
            // 如果点击的是all,恢复默认值
            if ("all".equals(info.getKey())) {
                if (!item.isSelected()) {
                    for (int i = 0; i < itemList.size(); i++) {
                        DataItemInfo itemInfo = itemList.get(i);
                        boolean isSelected = itemInfo.equals(item);
                        if (itemInfo.isSelected() != isSelected) {
                            itemInfo.setSelected(isSelected);
                            mTypeSelectAdapter.notifyItemChanged(i, "Select");
                        }
                    }
                }
            } else {
                item.setSelected(!item.isSelected());
                mTypeSelectAdapter.notifyItemChanged(index, "Select");

                // Counts the selected specific types, meaning every row except index 0. Example
                // with [all, md, hd] after selecting md: selectSize starts at 2, and the
                // unselected hd takes it to 1, so "all" is cleared. Deselecting md then takes it
                // to 0, and "all" is selected again.
                int selectSize = itemList.size();
                if (selectSize > 0) {
                    selectSize = selectSize - 1;

                    for (int i = 1; i < itemList.size(); i++) {
                        if (itemList.get(i).isSelected()) continue;
                        selectSize = selectSize - 1;
                    }

                    if (selectSize <= 0) {
                        if (!itemList.get(0).isSelected()) {
                            itemList.get(0).setSelected(true);
                            mTypeSelectAdapter.notifyItemChanged(0, "Select");
                        }
                    } else if(itemList.get(0).isSelected()) {
                        itemList.get(0).setSelected(false);
                        mTypeSelectAdapter.notifyItemChanged(0, "Select");
                    }
                }
            }
            return true;
        });
        mBinding.rvFilterList.setAdapter(mTypeSelectAdapter);
        mBinding.rvFilterList.setLayoutManager(new LinearLayoutManager(mContext));

        List<FilterTypeInfo> typeList = getFilterTypeList(deviceWrapper);

        for (int i = 0; i < typeList.size(); i++) {
            FilterTypeInfo info = typeList.get(i);
            // Each type is preselected when its key appears in the caller's list, so keys missing
            // from that list start unchecked.
            mTypeSelectAdapter.addItem(info, info.getDesc(), isSelect(selectTypeList, info));
        }
        mTypeSelectAdapter.notifyDataSetChanged();
    }

    /**
     * Matches on key only, so the desc text plays no part. A null list means nothing is selected.
     */
    public static boolean isSelect(List<FilterTypeInfo> typeList, FilterTypeInfo info) {
        if (typeList == null) {
            return false;
        }
        for (FilterTypeInfo typeInfo : typeList) {
            if (typeInfo.getKey().equals(info.getKey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the type list from the device's capabilities, with "all" always first. Binocular
     * devices get four event types. Other devices get md and hd, plus one_key_call for
     * one-key-call, video-call or doorbell devices. Labels come from the application context's
     * resources, not from the dialog's context.
     */
    public static List<FilterTypeInfo> getFilterTypeList(DeviceWrapper deviceWrapper){
        List<FilterTypeInfo> typeList = new ArrayList<>();
        Resources res = ApplicationHelper.getInstance().getContext().getResources();
        typeList.add(new FilterTypeInfo(1, "all", res.getString(SrcStringManager.SRC_AlarmMessage_all_type)));

        // 双目设备：门铃呼叫、有人经过、有人停留、强拆告警
        if(deviceWrapper.isBinocularDevice()){
            typeList.add(new FilterTypeInfo(1, "doorbell_call", res.getString(SrcStringManager.SRC_message_Someone_rings_doorbell)));
            typeList.add(new FilterTypeInfo(1, "someone_pass", res.getString(SrcStringManager.SRC_message_Someone_passed_by)));
            typeList.add(new FilterTypeInfo(1, "someone_stays", res.getString(SrcStringManager.SRC_message_Someone_stopped)));
            typeList.add(new FilterTypeInfo(1, "forced_demolition", res.getString(SrcStringManager.SRC_message_demoli_alarm)));
        } else {
            typeList.add(new FilterTypeInfo(1, "md", res.getString(SrcStringManager.SRC_Screen_change)));
            typeList.add(new FilterTypeInfo(1, "hd", res.getString(SrcStringManager.SRC_alarmMessage_someone_is_active)));

            if(deviceWrapper.isOneKeyCallDev() || deviceWrapper.isVideoCallDev() || deviceWrapper.isDoorBellDev()){
                typeList.add(new FilterTypeInfo(1, "one_key_call", res.getString(SrcStringManager.SRC_call_device_called_in)));
            }
        }

        return typeList;
    }

    private void initChoose() {
        // Summary screen. Row 0 is the device and the optional row 1 is the channels, and the
        // click listener maps those positions to the two pickers.
        mSelectType = FILTER_TYPE_CHOOSE;
        mBinding.tvTitle.setText(SrcStringManager.SRC_person_alarm_filter);
        mBinding.tvCheckAll.setVisibility(View.GONE);

        mChooseAdapter = new CommonCheckAdapter(mContext);
        mBinding.rvFilterList.setAdapter(mChooseAdapter);
        mBinding.rvFilterList.setLayoutManager(new LinearLayoutManager(mContext));
        mChooseAdapter.setItemClickListener(position -> {
            if(position == 0){
                initDevice();
            }else{
                initChannel();
            }
        });

        mChooseAdapter.addItem(mContext.getResources().getString(SrcStringManager.SRC_addDevice_choose), mSelectDeviceWrapper.getNickname());

        String channels = "";

        if (mSelectDeviceWrapper.getChannelCount() > 1) {
            // 未选择或全部选择时显示为全部通道
            if (mSelectChannelList.size() == 0 || mSelectChannelList.size() == mSelectDeviceWrapper.getChannelCount()){
                channels = getContext().getString(SrcStringManager.SRC_message_Alarm_AI_All_channels);
            } else if( 1 == mSelectChannelList.size()){
                channels = getContext().getString(SrcStringManager.SRC_channel) + (mSelectChannelList.get(0) + 1);
            }else {
                channels = String.format(getContext().getString(SrcStringManager.SRC_message_Selected_channels) ,mSelectChannelList.size() + "");
            }

            mChooseAdapter.addItem(mContext.getResources().getString(SrcStringManager.SRC_channel_choose), channels);
        }else{
            // Single-channel devices get no channel row, and any leftover selection is emptied.
            // This reaches the caller's list, since it was passed in by reference.
            mSelectChannelList.clear();
        }

        mChooseAdapter.notifyDataSetChanged();
    }

    private void initChannel(){
        mSelectType = FILTER_TYPE_CHANNEL;
        mBinding.tvTitle.setText(SrcStringManager.SRC_channel_choose);
        // The width from measureText is in pixels. A title measuring more than 650 px is capped to
        // a 500 px maximum width.
        float titleWidth = mBinding.tvTitle.getPaint().measureText(mBinding.tvTitle.getText().toString());
        if ((titleWidth - 650) > 0) {
            mBinding.tvTitle.setMaxWidth(500);
        }
        // The check-all button is shown only on this screen. initChoose, initDevice and initType
        // all hide it again.
        mBinding.tvCheckAll.setVisibility(View.VISIBLE);

        mChannelSelectAdapter = new CommonSelectCheckAdapter(mContext);
        mBinding.rvFilterList.setAdapter(mChannelSelectAdapter);
        mBinding.rvFilterList.setLayoutManager(new LinearLayoutManager(mContext));

        for (int i = 0; i < mSelectDeviceWrapper.getChannelCount(); i++) {
            // Each row's data is the zero-based channel index, while its label shows the index
            // plus one. Rows start checked when their index is already in mSelectChannelList.
            mChannelSelectAdapter.addItem(i, mContext.getResources().getString(SrcStringManager.SRC_channel) + " " + (i + 1), mSelectChannelList.contains(i));
        }
        mChannelSelectAdapter.notifyDataSetChanged();
    }

    public void setOnAlertMessageItemClickListener(OnAlertMessageListener listener) {
        this.mListener = listener;
    }

    void onClickCheckAll(View view) {
        // mSelectType is set to FILTER_TYPE_MESSAGE only through initData. The null checks cover
        // screens whose adapter hasn't been built yet.
        if (mSelectType == FILTER_TYPE_MESSAGE && mTypeSelectAdapter != null) {
            mTypeSelectAdapter.checkAll();
        } else if (mSelectType == FILTER_TYPE_CHANNEL && mChannelSelectAdapter != null) {
            mChannelSelectAdapter.checkAll();
        }
    }

    void onClickConfirm(View view) {
        switch (mSelectType) {
            case FILTER_TYPE_MESSAGE:
                // Message mode reports every checked FilterTypeInfo and closes, with "all"
                // included when it is checked.
                List<FilterTypeInfo> pushTypeList = mTypeSelectAdapter.getSelectItemInfoList();
                mListener.onTypeSelectItemClick(pushTypeList);
                dismiss();
                break;

            case FILTER_TYPE_CHOOSE:
                mListener.onFilterClick(mSelectDeviceWrapper, mSelectChannelList);
                dismiss();
                break;

            case FILTER_TYPE_DEVICE:
                // When the picker has no selection, the previous device is kept. The channel list
                // is left unchanged either way before the summary is rebuilt.
                DeviceWrapper deviceWrapper = (DeviceWrapper) mDeviceSelectAdapter.getSelectItemInfo();
                if (deviceWrapper != null) {
                    mSelectDeviceWrapper = deviceWrapper;
                }
                initChoose();
                break;

            case FILTER_TYPE_CHANNEL:
                // Replaces the working list with the picker's checked indexes. An empty result
                // later reads as all channels.
                mSelectChannelList = mChannelSelectAdapter.getSelectItemInfoList();
                initChoose();
                break;

            default:
                break;
        }
    }

    void onClickCancel(View view) {
        switch (mSelectType) {
            // Cancel closes the dialog from a top-level screen. From a picker it discards the
            // picker's changes and returns to the summary.
            case FILTER_TYPE_MESSAGE:
            case FILTER_TYPE_CHOOSE:
                dismiss();
                break;

            case FILTER_TYPE_DEVICE:
            case FILTER_TYPE_CHANNEL:
                initChoose();
                break;

            default:
                break;
        }
    }

    /**
     * Receives results only from confirm. Neither callback is fired on cancel or dismiss.
     */
    public interface OnAlertMessageListener {

        /**
         * 由于支持多选。所以将多个选择结果通过回调进行反馈
         */
        void onTypeSelectItemClick(List<FilterTypeInfo> typeList);

        /**
         * FILTER_TYPE_CHOOSE 的确认按钮点击回调方法
         * @param deviceWrapper 选择的设备
         * @param channelNumList 选择的通道列表
         */
        void onFilterClick(DeviceWrapper deviceWrapper, List<Integer> channelNumList);
    }
}
