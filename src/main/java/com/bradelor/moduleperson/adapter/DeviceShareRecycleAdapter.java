/*
 * Feeds a share screen with several row types. Each DeviceShareItemInfo carries an item type from
 * 1 to 9, the constructor maps each type to a layout, and convert fills the row according to that
 * type. The static addItem overloads build these items, either with a type chosen by the caller or
 * with a fixed one: 4 for own devices with their share summary, 8 for invitations, 9 for device
 * share summaries. Type 4 rows also look the device up in DeviceListManager to decide its dimming.
 * Type 8 rows pass an accept tap to the registered OnConfirmDeviceShareFromFriendListener together
 * with that row's ShareInvitation.
 */
package com.bradelor.moduleperson.adapter;

import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.View;

import androidx.core.text.TextUtilsCompat;

import com.blankj.utilcode.util.CollectionUtils;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.pojo.DeviceShareItemInfo;
import com.bradelor.moduleperson.pojo.MineDeviceAllShareInfo;
import com.bradelor.moduleperson.pojo.MineDeviceShareInfo;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.share.ShareInvitation;
import com.dalvafen.http.pojo.share.ShareUserInfo;
import com.dalvafen.modulelist.helper.wrapper.DeviceSharePermissionHelper;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.adapter.quick.BaseMultiItemQuickAdapter;
import com.bravora.commonutils.adapter.quick.BaseViewHolder;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;
import java.util.Locale;

public class DeviceShareRecycleAdapter extends BaseMultiItemQuickAdapter<DeviceShareItemInfo, BaseViewHolder> {
    /**
     * Called from type 8 rows when the accept view is tapped. It may stay null, in which case
     * those taps do nothing.
     */
    private OnConfirmDeviceShareFromFriendListener mOnConfirmDeviceShareFromFriendListener;

    public DeviceShareRecycleAdapter(List<DeviceShareItemInfo> data) {
        super(data);

        // These numbers must match the item types set by the addItem factories and the cases in
        // convert. Types 2 and 9 share one layout but are bound from different data: type 2 from
        // DeviceInfo, type 9 from MineDeviceAllShareInfo.
        addItemType(1, R.layout.person_device_share_tip);
        addItemType(2, R.layout.person_device_share_my_share);
        addItemType(3, R.layout.person_device_share_friend_share);
        addItemType(4, R.layout.person_device_share);
        addItemType(5, R.layout.person_device_share_user);
        addItemType(6, R.layout.person_device_share_empty);
        addItemType(7, R.layout.viewholder_device_share);
        addItemType(8, R.layout.viewholder_share_from_friend);
        addItemType(9, R.layout.person_device_share_my_share);
    }

    public void setOnConfirmDeviceShareFromFriendListener(OnConfirmDeviceShareFromFriendListener listener) {
        mOnConfirmDeviceShareFromFriendListener = listener;
    }

    /**
     * Builds a title-only item with user and device left null, which is the shape read by types 1
     * and 6.
     */
    public static DeviceShareItemInfo addItem(int itemType, String title) {
        return addItem(itemType, title, null, null, false);
    }

    /**
     * Builds a device item with an empty title and no user; types 2 and 3 read only the device.
     */
    public static DeviceShareItemInfo addItem(int itemType, DeviceInfo deviceInfo) {
        return addItem(itemType, "", null, deviceInfo, false);
    }

    /**
     * 添加我的设备列表数据
     */
    public static DeviceShareItemInfo addItem(DeviceInfo deviceInfo, MineDeviceAllShareInfo mineDeviceAllShareInfo) {
        // The type is fixed at 4 so the row is bound by handleDeviceShareViewHolder, which reads
        // both the device and the share summary.
        DeviceShareItemInfo deviceShareInfo = new DeviceShareItemInfo();
        deviceShareInfo.setItemType(4);
        deviceShareInfo.setMineDeviceAllShareInfo(mineDeviceAllShareInfo);
        deviceShareInfo.setDeviceInfo(deviceInfo);

        return deviceShareInfo;
    }

    /**
     * Builds a user row. isFristItem is stored as the stroke flag that makes type 5 draw the
     * outlined background instead of the plain one.
     */
    public static DeviceShareItemInfo addItem(int itemType, ShareUserInfo user, DeviceInfo deviceInfo, boolean isFristItem) {
        return addItem(itemType, "", user, deviceInfo, isFristItem);
    }

    /**
     * The caller picks the type. convert reads getDeviceShareInfo only for type 7.
     */
    public static DeviceShareItemInfo addItem(int itemType, MineDeviceShareInfo friendShare) {
        DeviceShareItemInfo deviceShareInfo = new DeviceShareItemInfo();
        deviceShareInfo.setItemType(itemType);
        deviceShareInfo.setDeviceShareInfo(friendShare);

        return deviceShareInfo;
    }

    public static DeviceShareItemInfo addItem(ShareInvitation shareInvitation) {
        DeviceShareItemInfo deviceShareInfo = new DeviceShareItemInfo();
        deviceShareInfo.setItemType(8);
        deviceShareInfo.setShareInvitation(shareInvitation);

        return deviceShareInfo;
    }

    public static DeviceShareItemInfo addItem(MineDeviceAllShareInfo mineDeviceShare) {
        DeviceShareItemInfo deviceShareInfo = new DeviceShareItemInfo();
        deviceShareInfo.setItemType(9);
        deviceShareInfo.setMineDeviceAllShareInfo(mineDeviceShare);

        return deviceShareInfo;
    }

    /**
     * Shared builder behind the title, device and user overloads. Any of the fields it sets may be
     * null, and convert checks only some of them, depending on the type.
     */
    public static DeviceShareItemInfo addItem(int itemType, String title, ShareUserInfo user, DeviceInfo deviceInfo, boolean isFristItem) {
        DeviceShareItemInfo deviceShareItemInfo = new DeviceShareItemInfo();
        deviceShareItemInfo.setItemType(itemType);
        deviceShareItemInfo.setTitle(title);
        deviceShareItemInfo.setShareUserInfo(user);
        deviceShareItemInfo.setDeviceInfo(deviceInfo);
        deviceShareItemInfo.setShareUserBgStoke(isFristItem);

        return deviceShareItemInfo;
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceShareItemInfo deviceShareItemInfo) {
        // The device is read once up front. Types 2, 3 and 5 return before binding anything when
        // it is null, which leaves the row's views as they were.
        DeviceInfo deviceInfo = deviceShareItemInfo.getDeviceInfo();
        switch (holder.getItemViewType()) {
            case 1:
                holder.setText(R.id.tv_title, deviceShareItemInfo.getTitle());
                break;
            case 2:
                if (deviceInfo == null) {
                    return;
                }
                holder.setText(R.id.tv_device_name, deviceInfo.getNickname());
                holder.setText(R.id.tv_device_id, getString(R.string.share_ID) + deviceInfo.getEseeid());
                holder.setText(R.id.tv_share_num, String.format("已有%s人添加", deviceInfo.getTarget_user().size()));
                break;
            case 3:
                if (deviceInfo == null) {
                    return;
                }
                holder.setText(R.id.tv_device_name, deviceInfo.getNickname());
                holder.setText(R.id.tv_device_id, getString(R.string.share_ID) + deviceInfo.getEseeid());
                // The permission text comes from DeviceSharePermissionHelper, built from the
                // device's share status and device id.
                holder.setText(R.id.tv_permission, DeviceSharePermissionHelper.getShareDevicePermissionsStr(deviceInfo.getShare_status(), deviceInfo.getEseeid()));
                break;
            case 4:
                handleDeviceShareViewHolder(holder, deviceShareItemInfo);
                break;
            case 5:
                if (deviceInfo == null) {
                    return;
                }
                holder.setText(R.id.tv_user_name, deviceShareItemInfo.getShareUserInfo().getUsername());
                holder.setText(R.id.tv_permission, getString(R.string.share_Permission) +
                        DeviceSharePermissionHelper.getShareDevicePermissionsStr(deviceInfo.getShare_status(), deviceInfo.getEseeid()));
                // The stroke flag set by the factories gives the flagged row the outlined
                // background and every other row the plain white one.
                if (deviceShareItemInfo.isShareUserBgStoke()) {
                    holder.itemView.setBackgroundResource(R.drawable.person_shape_radius5_white_stroke1_c131);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.person_shape_radius5_white);
                }
                break;
            case 6:
                holder.setText(R.id.tv_empty_desc, deviceShareItemInfo.getTitle());
                break;
            case 7:
                // Uses the user name when the nickname is empty. In a right-to-left locale the
                // user name is wrapped as left-to-right text, so its characters are not reordered
                // by the surrounding text direction.
                if (TextUtils.isEmpty(deviceShareItemInfo.getDeviceShareInfo().getNickName())) {
                    String name = deviceShareItemInfo.getDeviceShareInfo().getUserName();
                    if (isRtl()) {
                        name = BidiFormatter.getInstance().unicodeWrap(deviceShareItemInfo.getDeviceShareInfo().getUserName(), TextDirectionHeuristics.LTR);
                    }
                    holder.setText(R.id.tv_user_name, name);
                } else {
                    holder.setText(R.id.tv_user_name, deviceShareItemInfo.getDeviceShareInfo().getNickName());
                }
                holder.setText(R.id.tv_permission, getString(R.string.share_Permission) +
                        DeviceSharePermissionHelper.getShareDevicePermissionsStr(deviceShareItemInfo.getDeviceShareInfo().getPermission(), deviceShareItemInfo.getDeviceShareInfo().getDeviceId()));
                // SHARE_TO_OTHER_STATE_CONFIRM means confirmed, which shows the management entry. Any
                // other value shows the pending state.
                if (deviceShareItemInfo.getDeviceShareInfo().getConfirmStatus() == MineDeviceShareInfo.SHARE_TO_OTHER_STATE_CONFIRM) {//是否已确认
                    holder.setText(R.id.tv_share_manager, getString(R.string.authority_management));
                    holder.setVisible(R.id.tv_share_manager, true);
                    holder.setVisible(R.id.icon_right, true);
                    holder.setVisible(R.id.pre_confirm, false);
                } else {
                    holder.setVisible(R.id.tv_share_manager, false);
                    holder.setVisible(R.id.icon_right, false);
                    holder.setVisible(R.id.pre_confirm, true);
                    holder.setText(R.id.tv_share_state, getString(R.string.share_To_be_verified));
                }
                break;
            case 8:
                holder.setText(R.id.tv_user_name, getString(R.string.device_share));
                String desc = deviceShareItemInfo.getShareInvitation().getUsername() + getString(R.string.device_share_for_you);
                holder.setText(R.id.tv_permission, desc);
                holder.setVisible(R.id.pre_confirm, true);
                holder.setText(R.id.tv_share_state, getString(R.string.share_Accept));
                // A new listener is set on every bind, so it always refers to the invitation of
                // the item currently bound to this holder. The listener field is read at tap time,
                // so a listener registered after binding still takes effect.
                holder.findView(R.id.pre_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnConfirmDeviceShareFromFriendListener != null) {
                            mOnConfirmDeviceShareFromFriendListener.onConfirm(deviceShareItemInfo.getShareInvitation());
                        }
                    }
                });
                // Invitation rows always use the outlined background.
                holder.itemView.setBackgroundResource(R.drawable.person_shape_radius5_white_stroke1_c131);
                break;
            case 9:
                // Type 9 needs the share summary; without it the row is left unbound. The count
                // shown is the size of the summary's share list.
                if (deviceShareItemInfo.getMineDeviceAllShareInfo() == null) {
                    return;
                }
                holder.setText(R.id.tv_device_name, deviceShareItemInfo.getMineDeviceAllShareInfo().getDeviceWrapper().getNickname());
                holder.setText(R.id.tv_device_id, getString(R.string.share_ID) + deviceShareItemInfo.getMineDeviceAllShareInfo().getDeviceId());
                holder.setText(R.id.tv_share_num, String.format(getString(R.string.device_share_already_add_people), deviceShareItemInfo.getMineDeviceAllShareInfo().getDeviceShareInfoList().size()));
                break;
        }
    }

    /**
     * Looks strings up through the application context held by ApplicationHelper, so binding needs
     * no view context.
     */
    public String getString(int res) {
        return ApplicationHelper.getInstance().getContext().getString(res);
    }

    /**
     * Binds type 4 rows. It returns before setting any text when the item has no device or when
     * DeviceListManager has no entry for the device id.
     */
    private void handleDeviceShareViewHolder(BaseViewHolder holder, DeviceShareItemInfo deviceShareItemInfo) {
        DeviceInfo deviceInfo = deviceShareItemInfo.getDeviceInfo();
        if (deviceInfo == null) {
            return;
        }
        DeviceWrapper deviceWrapper = DeviceListManager.getDefault().findDevice(deviceInfo.getEseeid());
        if (deviceWrapper == null) {
            return;
        }
        holder.setText(R.id.tv_device_name, deviceInfo.getNickname());
        holder.setText(R.id.tv_device_id, getString(R.string.share_ID) + deviceInfo.getEseeid());
        // The share count is written only when a share summary is attached. An empty or null share
        // list shows the not-shared text; otherwise the formatted count is shown, so a list of 3
        // fills the shared-people string with 3.
        if (deviceShareItemInfo.getMineDeviceAllShareInfo() != null) {
            if (CollectionUtils.isEmpty(deviceShareItemInfo.getMineDeviceAllShareInfo().getDeviceShareInfoList())) {
                holder.setText(R.id.tv_share_num, getString(R.string.share_Not_yet_shared));
            } else {
                holder.setText(R.id.tv_share_num, String.format(getString(R.string.share_Shared_people), deviceShareItemInfo.getMineDeviceAllShareInfo().getDeviceShareInfoList().size()));
            }
        }

        // The check icon is hidden unless the item is checked.
        holder.setGone(R.id.icon_checked,!deviceShareItemInfo.isChecked());


        // 判断设备是否为离线状态
        float alpha = OpenAPIManager.getInstance().isLocalMode()
                || deviceWrapper.getPort() >= 0
                || deviceWrapper.isFromShare()
                || deviceWrapper.isTutkDev()
                || deviceWrapper.isTemporaryDev()
                ? 0.5f : 1.0f;

        // A connection description equal to SrcStringManager.SRC_myDevice_connection or
        // SRC_myDevice_offline also dims the row; both are compared as resource ids. Example: a
        // device with port -1 that is outside local mode, not shared, not TUTK, not temporary and
        // has another description keeps alpha 1.0. The same device with port 0 gets 0.5.
        if (deviceWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_connection ||
                deviceWrapper.getConnectDescription() == SrcStringManager.SRC_myDevice_offline) {
            alpha = 0.5f;
        }

        holder.itemView.setAlpha(alpha);


    }


    /**
     * Reads the layout direction from the default locale rather than from a view, so it follows
     * the system language.
     */
    public boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public interface OnConfirmDeviceShareFromFriendListener {
        void onConfirm(ShareInvitation shareInvitation);
    }
}
