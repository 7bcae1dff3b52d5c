/*
 * Lists the sharing permissions offered for one device, lets the user toggle them and turns the
 * selection into one integer. setDeviceWrapper chooses the items by device kind, each item
 * carrying a type of 1, 2, 8, 16 or 32. The overload with an authority then preselects the items
 * from that value through DeviceSharePermissionManager. Clicks toggle items through the adapter,
 * with a confirmation dialog before settings access is granted. getPermission sums the selected
 * types and adds 4.
 */
package com.bravora.modulemain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradelor.moduleperson.R;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.device.option.base.CommonOption;
import com.dalvafen.bussiness.helper.DevSettingOptionsHelper;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.decoration.VerticalItemDecoration;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ListConstants;
import com.bravora.modulemain.adapter.DeviceSharPermissionAdapter;
import com.bravora.modulemain.databinding.MainDeviceSharePermissionBinding;
import com.bravora.modulemain.pojo.SharePermissionItemInfo;
import com.bravora.modulemain.utils.DeviceSharePermissionManager;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeviceSharePermissionView extends ConstraintLayout {

    private MainDeviceSharePermissionBinding mBinding;
    private DeviceSharPermissionAdapter mAdapter;
    /**
     * Items keep the order in which addItem is called, and the adapter's click positions index
     * this list directly.
     */
    private List<SharePermissionItemInfo> mData = new ArrayList<>();
    private DeviceSharePermissionManager mSharePermission;

    public DeviceSharePermissionView(Context context) {
        this(context, null);
    }

    public DeviceSharePermissionView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DeviceSharePermissionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();

    }


    private void initView() {
        mBinding = MainDeviceSharePermissionBinding.inflate(LayoutInflater.from(getContext()),this,false);
        addView(mBinding.getRoot());
        mSharePermission = new DeviceSharePermissionManager();
        // Starts at 1 until the overload of setDeviceWrapper that takes an authority replaces it.
        mSharePermission.setPermission(1);
        mAdapter = new DeviceSharPermissionAdapter(mData);
        // Clicks on items that cannot be selected are ignored. Granting type 8 goes through a
        // confirmation dialog and is applied only on confirm. Revoking it, or toggling any other
        // type, takes effect at once.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SharePermissionItemInfo item = mData.get(position);
            if (!item.isCanSelect()){
                return;
            }
            //需要弹框
            if (!item.isSelected() && item.getPermissionType() == 8){

                CommonTipDialog commonTipDialog = new CommonTipDialog(getContext());
                commonTipDialog.setTitleText(getContext().getString(R.string.hint));
                commonTipDialog.show();
                commonTipDialog.setFixWidth(true);
                commonTipDialog.mContentTv.setText(getContext().getString(R.string.share_your_friend_can_modify_parameters));
                commonTipDialog.mCancelBtn.setText(SrcStringManager.SRC_cancel);
                commonTipDialog.mConfirmBtn.setText(SrcStringManager.SRC_confirm);
                commonTipDialog.setClickListener(new CommonTipDialog.ClickListener() {
                    @Override
                    public void confirm(View v) {
                        // Only confirm changes the item; cancel and dismiss leave it unselected.
                        item.setSelected(true);
                        mAdapter.notifyItemChanged(position);

                    }

                    @Override
                    public void cancel(View v) {

                    }

                    @Override
                    public void dismiss(boolean click) {

                    }
                });
            }else{
                item.setSelected(!item.isSelected());
                mAdapter.notifyItemChanged(position);
            }
        });
        mBinding.rcvPermission.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rcvPermission.addItemDecoration(new VerticalItemDecoration.Builder(getContext()).size((int) DisplayUtil.dp2px(getContext(),24f)).colorResId(R.color.src_trans).build());
        mBinding.rcvPermission.setAdapter(mAdapter);

    }

    /**
     * Adds items in a fixed order per device kind, with live video (type 1) first and fixed on.
     * The checks run as binocular or doorbell, then video call, then one-key call, then the
     * generic branch, so a device matching several gets the first matching list.
     */
    public void setDeviceWrapper(DeviceWrapper deviceWrapper) {
        if (deviceWrapper.isBinocularDevice()||deviceWrapper.isDoorBellDev()){
            addItem(R.mipmap.share_icon_view, getResources().getString(
                    R.string.share_Live_Video), getResources().getString(R.string.share_can_view_the_screen),1,false);
            addItem(R.mipmap.share_icon_news, getResources().getString(R.string.preview_Events),
                    getResources().getString(R.string.share_Alarm_messages),16,true);
            // Here the ring item (32) and playback (2) start selected, while settings (8) starts
            // unselected and needs the dialog to be granted.
            addItem(R.mipmap.share_icon_ring, getSourceString(R.string.devicelist_Ringer_push), getSourceString(R.string.share_View_and_receive_ring),32,true,true);
            addItem(R.mipmap.share_icon_playback, getResources().getString(R.string.devicelist_share_equipment_Video_playback),
                    getResources().getString(R.string.share_View_video_playback),2,true,true);
            addItem(R.mipmap.share_icon_setting, getResources().getString(R.string.device_setting),
                    getResources().getString(R.string.share_View_and_modify_settings),8,true);
            return;
        }
        if (deviceWrapper.isVideoCallDev()){
            addItem(R.mipmap.share_icon_view, getResources().getString(R.string.share_Live_Video),
                    getResources().getString(R.string.share_can_view_the_screen),1,false);
            addItem(R.mipmap.share_icon_video, getResources().getString(R.string.preview_Video_telephone),
                    getResources().getString(R.string.device_share_receive_device_call),32,true,true);
            addItem(R.mipmap.share_icon_playback, getResources().getString(R.string.devicelist_share_equipment_Video_playback), getResources().getString(R.string.share_View_video_playback),2,true,true);
            addItem(R.mipmap.share_icon_news, getResources().getString(R.string.preview_Events),
                    getResources().getString(R.string.share_Alarm_messages),16,true,true);
            addItem(R.mipmap.share_icon_setting, getResources().getString(R.string.device_setting),
                    getResources().getString(R.string.share_View_and_modify_settings),8,true);
            return;
        }
        if (deviceWrapper.isOneKeyCallDev()){
            addItem(R.mipmap.share_icon_view, getResources().getString(R.string.share_Live_Video),
                    getResources().getString(R.string.share_can_view_the_screen),1,false);
            addItem(R.mipmap.share_icon_call, getResources().getString(R.string.call_device_called_in),
                    getResources().getString(R.string.device_share_receive_notifications),32,true,true);
            addItem(R.mipmap.share_icon_playback, getResources().getString(R.string.devicelist_share_equipment_Video_playback),
                    getResources().getString(R.string.share_View_video_playback),2,true,true);
            addItem(R.mipmap.share_icon_news, getResources().getString(R.string.preview_Events),
                    getResources().getString(R.string.share_Alarm_messages),16,true,true);
            addItem(R.mipmap.share_icon_setting, getResources().getString(R.string.device_setting),
                    getResources().getString(R.string.share_View_and_modify_settings),8,true);
        }else{
            addItem(R.mipmap.share_icon_view, getResources().getString(R.string.share_Live_Video),
                    getResources().getString(R.string.share_can_view_the_screen),1,false);
            addItem(R.mipmap.share_icon_playback, getResources().getString(R.string.devicelist_share_equipment_Video_playback), getResources().getString(R.string.share_View_video_playback),2,true,true);
            addItem(R.mipmap.share_icon_news, getResources().getString(R.string.preview_Events),
                    getResources().getString(R.string.share_Alarm_messages),16,true,true);

            // Devices that are not NVRs always offer settings. NVRs offer it only outside the
            // ODM_STYLE_LIEJU style and only when the NVR reports setting support.
            if (!deviceWrapper.isNVR()) {
                addItem(R.mipmap.share_icon_setting, getResources().getString(R.string.device_setting),
                        getResources().getString(R.string.share_View_and_modify_settings),8,true);
            } else {
                if (!ListConstants.ODM_STYLE_LIEJU) {
                    boolean support;
                    support = deviceWrapper.nvrSupportSetting();
                    // 如果不支持 那么去数据库中判断以前是否获取过
                    CommonOption options = (CommonOption) deviceWrapper.getDevice().getOptions();
                    JSONObject gettingOptionObj = options.getGettingOptionObj();
                    // The database cache is consulted only when support is false, no options have
                    // been fetched yet and the helper instance exists. The cached JSON is stored
                    // into the options only if they are still empty, and nvrSupportSetting is then
                    // asked again.
                    if (!support && gettingOptionObj == null && DevSettingOptionsHelper.getInstance() != null) {
                        String connectKey = deviceWrapper.getDevice().getConnectKey();
                        if (DevSettingOptionsHelper.getInstance().hasDbCache(connectKey)) {
                            JSONObject cacheJson = DevSettingOptionsHelper.getInstance().getCache(connectKey);
                            if (options.getGettingOptionObj() == null) {
                                options.setGettingOptionObj(cacheJson);
                            }

                            support = deviceWrapper.nvrSupportSetting();
                        }
                    }

                    if (support) {

                        addItem(R.mipmap.share_icon_setting, getResources().getString(R.string.device_setting),
                                getResources().getString(R.string.share_View_and_modify_settings),8,true);
                    }
                }
            }

        }

    }


    private String getSourceString(int id) {
        return getResources().getString(id);
    }


    /**
     * Builds the list, then overrides every item's selection with what the authority allows, fixed
     * items included, and redraws the whole list.
     */
    public void setDeviceWrapper(DeviceWrapper deviceWrapper, int authority) {
        setDeviceWrapper(deviceWrapper);
        mSharePermission.setPermission(authority);
        for (int i = 0; i < mData.size(); i++) {
            SharePermissionItemInfo permissionItemInfo = mData.get(i);
            permissionItemInfo.setSelected(mSharePermission.isAllow(permissionItemInfo.getPermissionType()));
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Each type is a distinct power of two, so the sum acts as a bit mask. With live 1, playback 2
     * and events 16 selected the loop gives 19, and adding 4 returns 23.
     */
    public int getPermission() {
        int flag = 0;
        for (int i = 0; i < mData.size(); i++) {
            SharePermissionItemInfo permissionItemInfo = mData.get(i);
            if (!permissionItemInfo.isSelected()){
                continue;
            }
            flag += permissionItemInfo.getPermissionType();
        }
        // The 4 is added unconditionally, and since no listed item carries type 4 it is never
        // counted twice.
        flag+=4;
        return flag;
    }

    private void addItem(int iconRes, String name, String desc, int type, boolean canSelect) {
        addItem(iconRes, name, desc, type, canSelect, false);
    }

    /**
     * Fixed items start selected and the others take isDefaultSelect. When the ODM configuration's
     * style flag is enabled, every item starts selected.
     */
    private void addItem(int iconRes, String name, String desc, int type, boolean canSelect, boolean isDefaultSelect) {
        SharePermissionItemInfo permissionItemInfo = new SharePermissionItemInfo();
        permissionItemInfo.setPermissionIcon(iconRes);
        permissionItemInfo.setPermissionName(name);
        permissionItemInfo.setPermissionDesc(desc);
        permissionItemInfo.setCanSelect(canSelect);
        permissionItemInfo.setPermissionType(type);
        if (!canSelect){
            permissionItemInfo.setSelected(true);
        }else{
            permissionItemInfo.setSelected(isDefaultSelect);
        }

        if (JAODMManager.mJAODMManager.getJaMe().getJingMaiStyle().isEnable()){
            permissionItemInfo.setSelected(true);
        }

        mData.add(permissionItemInfo);
    }
}
