/*
 * Lists the users a single device is shared with, built from the MineDeviceAllShareInfo that
 * DeviceShareManageActivity stored in the application-scoped MyDeviceShareViewModel. The activity
 * keeps that object as mDeviceAllShareInfo and edits it in place when LiveDataBus reports a
 * nickname change, a permission change or a cancelled share. After each edit, initData rebuilds
 * every row from it. Tapping a user row opens permission editing for that share.
 */
package com.bradelor.moduleperson.activity.share;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.activity.share.vm.MyDeviceShareViewModel;
import com.bradelor.moduleperson.adapter.DeviceShareRecycleAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivityDeviceShareUserListBinding;
import com.bradelor.moduleperson.pojo.DeviceShareItemInfo;
import com.bradelor.moduleperson.pojo.MineDeviceAllShareInfo;
import com.bradelor.moduleperson.pojo.MineDeviceShareInfo;
import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.decoration.VerticalItemDecoration;
import com.bravora.commonutils.helper.ApplicationInstanceViewModelStoreOwner;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareUserListActivity extends BaseActivity {

    private PersonActivityDeviceShareUserListBinding mBinding;
    private DeviceShareRecycleAdapter mAdapter;
    private List<DeviceShareItemInfo> mData = new ArrayList<>();
    /**
     * Read once in onCreate. When null, initData hides the list and shows promptLl instead.
     */
    private MineDeviceAllShareInfo mDeviceAllShareInfo;
    private MyDeviceShareViewModel mViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PersonActivityDeviceShareUserListBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        bindBack();
        setThemeTitle(getSourceString(R.string.device_share_user_management));
        // Same store owner as the management screen, so this reads the device that screen stored
        // before navigating here.
        mViewModel = new ViewModelProvider(ApplicationInstanceViewModelStoreOwner.getInstance()).get(MyDeviceShareViewModel.class);
        mDeviceAllShareInfo = mViewModel.getCurrentDeviceShareAllInfo();
        this.initView();
        this.initData();

        StatusBarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.src_c4));

        findViewById(R.id.common_title_bg_fl).setBackgroundColor(this.getResources().getColor(R.color.src_c4));
    }

    private void initView() {
        mAdapter = new DeviceShareRecycleAdapter(mData);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DeviceShareItemInfo item = mData.get(position);
            // 7: shared user entry
            if (7 == item.getItemType()) {
                // The row's share info is passed as a Serializable extra to the permission editor.
                RouterUtil.build("/ModuleMain/SharePermissionEditActivity").
                        withSerializable("device_share_info", item.getDeviceShareInfo()).
                        navigation();
            }
        });

        mBinding.shareDeviceRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mBinding.shareDeviceRecyclerview.addItemDecoration(new VerticalItemDecoration.Builder(this).size((int) DisplayUtil.dp2px(this, 12)).
                colorResId(R.color.src_trans).build());
        mBinding.shareDeviceRecyclerview.setAdapter(mAdapter);


        // Bus observers are tied to this activity's lifecycle. Each one edits mDeviceAllShareInfo
        // and then redraws.
        LiveDataBus.getInstance().with("share_user_name_change", Long.class).observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                changeUserNaeShowByToUserId(aLong);
            }
        });
        LiveDataBus.getInstance().with("cancel_share", MineDeviceShareInfo.class).observe(this, new Observer<MineDeviceShareInfo>() {
            @Override
            public void onChanged(MineDeviceShareInfo mineDeviceShareInfo) {
                cancelShare(mineDeviceShareInfo);
            }
        });
        LiveDataBus.getInstance().with("share_permission_change", MineDeviceShareInfo.class).observe(this, new Observer<MineDeviceShareInfo>() {
            @Override
            public void onChanged(MineDeviceShareInfo mineDeviceShareInfo) {
                changePermission(mineDeviceShareInfo);
            }
        });
    }

    /**
     * Finds the first share whose toUserId equals the given id and reloads its nickname from
     * HabitCache. The cache key is the current user's id plus the target id as a string. Rows are
     * rebuilt only if a non-empty share list exists.
     */
    public void changeUserNaeShowByToUserId(Long toUserId) {
        if (mDeviceAllShareInfo != null && !CollectionUtils.isEmpty(mDeviceAllShareInfo.getDeviceShareInfoList())) {
            for (MineDeviceShareInfo deviceShareInfo :
                    mDeviceAllShareInfo.getDeviceShareInfoList()) {
                if (deviceShareInfo.getToUserId().equals(toUserId)) {
                    deviceShareInfo.setNickName(HabitCache.getUserNickName(UserCache.getInstance().getUserId(), deviceShareInfo.getToUserId() + ""));
                    break;
                }
            }
            this.initData();
        }
    }

    /**
     * Matches the first share by toUserId and copies only the permission from the event onto it.
     * No other field is taken.
     */
    public void changePermission(MineDeviceShareInfo mineDeviceShareInfo) {
        if (mDeviceAllShareInfo != null && !CollectionUtils.isEmpty(mDeviceAllShareInfo.getDeviceShareInfoList())) {
            for (MineDeviceShareInfo deviceShareInfo :
                    mDeviceAllShareInfo.getDeviceShareInfoList()) {
                if (deviceShareInfo.getToUserId().equals(mineDeviceShareInfo.getToUserId())) {
                    deviceShareInfo.setPermission(mineDeviceShareInfo.getPermission());
                    break;
                }
            }
            this.initData();
        }
    }

    /**
     * Removes the first share with a matching toUserId. Breaking right after the removal stops the
     * for-each from stepping on over the modified list. If the last share goes, initData leaves
     * only the title row.
     */
    public void cancelShare(MineDeviceShareInfo mineDeviceShareInfo) {
        if (mDeviceAllShareInfo != null && !CollectionUtils.isEmpty(mDeviceAllShareInfo.getDeviceShareInfoList())) {
            for (MineDeviceShareInfo deviceShareInfo :
                    mDeviceAllShareInfo.getDeviceShareInfoList()) {
                if (deviceShareInfo.getToUserId().equals(mineDeviceShareInfo.getToUserId())) {
                    mDeviceAllShareInfo.getDeviceShareInfoList().remove(deviceShareInfo);
                    break;
                }
            }
            this.initData();
        }
    }

    /**
     * Rebuilds mData as one title row followed by one row per share, in list order. mData is
     * cleared in both branches, but the adapter is notified only when share info exists.
     */
    private void initData() {
        mData.clear();
        if (mDeviceAllShareInfo != null) {
            mBinding.shareDeviceRecyclerview.setVisibility(View.VISIBLE);
            mBinding.promptLl.setVisibility(View.GONE);
            String titleSharedUsers = String.format(getString(R.string.device_share_user_management));
            // 1: title row, 7: shared user row
            mData.add(DeviceShareRecycleAdapter.addItem(1, titleSharedUsers));
            List<MineDeviceShareInfo> deviceShareInfos = mDeviceAllShareInfo.getDeviceShareInfoList();
            for (MineDeviceShareInfo deviceShareInfo :
                    deviceShareInfos) {
                DeviceShareItemInfo deviceShareItemInfo = DeviceShareRecycleAdapter.addItem(7, deviceShareInfo);
                mData.add(deviceShareItemInfo);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            mBinding.shareDeviceRecyclerview.setVisibility(View.GONE);
            mBinding.promptLl.setVisibility(View.VISIBLE);
        }
    }
}
