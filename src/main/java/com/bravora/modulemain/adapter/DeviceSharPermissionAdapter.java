/*
 * Binds share-permission entries to rows of main_item_device_share_permission through the base
 * quick adapter, which calls convert once per item to fill the icon, name and description.
 */
package com.bravora.modulemain.adapter;

import com.bravora.commonutils.adapter.quick.BaseQuickAdapter;
import com.bravora.commonutils.adapter.quick.BaseViewHolder;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.modulemain.R;
import com.bravora.modulemain.pojo.SharePermissionItemInfo;

import java.util.List;

/**
 * 设备分享权限设置 adapter
 */
public class DeviceSharPermissionAdapter extends BaseQuickAdapter<SharePermissionItemInfo, BaseViewHolder> {

    public DeviceSharPermissionAdapter(List<SharePermissionItemInfo> list) {
        super(R.layout.main_item_device_share_permission,list);

    }

    @Override
    protected void convert(BaseViewHolder helper, SharePermissionItemInfo item) {
         helper.setImageResource(R.id.iv_permission_icon, item.getPermissionIcon());
         helper.setText(R.id.tv_permission_name, item.getPermissionName());
         helper.setText(R.id.tv_permission_desc, item.getPermissionDesc());


         // Selectable permissions show a selected or unselected icon with no tip. Fixed ones
         // always show the disabled selected icon and a bracketed required label, regardless of
         // isSelected.
         if (item.isCanSelect()){//支持任意选择
             helper.setImageResource(R.id.iv_permission_selected,item.isSelected()?R.mipmap.share_icon_selected:R.mipmap.share_icon_not_to_choose);
             helper.setVisible(R.id.tv_permission_name_tips,false);
        }else{//非任意选择
             helper.setVisible(R.id.tv_permission_name_tips,true);
             helper.setText(R.id.tv_permission_name_tips," ("+ ApplicationHelper.getInstance().getContext().getString(R.string.devicelist_required)+")");
             helper.setImageResource(R.id.iv_permission_selected,R.mipmap.share_icon_selected_unenable);
        }
    }

}
