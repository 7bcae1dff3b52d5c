/*
 * Shows the user's device sharing in two tabs: devices the user shares with others, and shares
 * received from friends. Both lists are requested at start. LiveData observers turn each response
 * into rows in a per-tab cache. Only the selected tab's cache is copied into mData, the list the
 * adapter displays. currentSelectTab, set by switchTab, decides which cache is shown and whether a
 * loading dialog appears. MyDeviceShareViewModel lives in an application-wide store, so the device
 * picked here can be read by DeviceShareUserListActivity.
 */
package com.bradelor.moduleperson.activity.share;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.activity.share.vm.MyDeviceShareViewModel;
import com.bradelor.moduleperson.activity.share.vm.ShareDeviceToMeViewModel;
import com.bradelor.moduleperson.adapter.DeviceShareRecycleAdapter;
import com.bradelor.moduleperson.base.BaseActivity;
import com.bradelor.moduleperson.databinding.PersonActivityDeviceShareManageBinding;
import com.bradelor.moduleperson.databinding.PersonDeviceShareEmptyBinding;
import com.bradelor.moduleperson.databinding.PersonDeviceShareErrorBinding;
import com.bradelor.moduleperson.pojo.DeviceShareItemInfo;
import com.bradelor.moduleperson.pojo.MineDeviceAllShareInfo;
import com.bradelor.moduleperson.pojo.MineDeviceShareInfo;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.http.pojo.share.ShareInvitation;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.base.CommonState;
import com.bravora.commonutils.decoration.VerticalItemDecoration;
import com.bravora.commonutils.helper.ApplicationInstanceViewModelStoreOwner;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareManageActivity extends BaseActivity {
    /**
     * Tab ids, compared against currentSelectTab and accepted from the "from" intent extra.
     */
    public static final int TAB_MY_SHARE = 0;
    public static final int TAB_FROM_FRIEND = 1;

    private PersonActivityDeviceShareManageBinding mBinding;
    private PersonDeviceShareEmptyBinding mEmptyBinding;
    private PersonDeviceShareErrorBinding mErrorEmptyBinding;

    private DeviceShareRecycleAdapter mAdapter;
    /**
     * Backing list handed to the adapter. It is refilled in place with clear and addAll and never
     * reassigned, because the adapter and the item click listener both index into this same list.
     */
    private List<DeviceShareItemInfo> mData = new ArrayList<>();
    /**
     * Per-tab row caches, rebuilt on every response even while the other tab is shown, so
     * switching tabs redisplays them without a new request.
     */
    private List<DeviceShareItemInfo> mMyShareDeviceList = new ArrayList<>();
    private List<DeviceShareItemInfo> mFriendShareDeviceList = new ArrayList<>();

    private ShareDeviceToMeViewModel mShareDeviceToMeViewModel;
    private MyDeviceShareViewModel myDeviceShareViewModel;
    private int currentSelectTab = TAB_MY_SHARE;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PersonActivityDeviceShareManageBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        bindBack();
        setThemeTitle(getSourceString(SrcStringManager.SRC_me_device_share));
        // initView must run before initData, because the observers registered in initData fill
        // mAdapter, which initView creates.
        initViewModel();
        this.initView();
        this.initData();

        StatusBarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.src_c4));

        findViewById(R.id.common_title_bg_fl).setBackgroundColor(this.getResources().getColor(R.color.src_c4));
        //清楚本页面的小红点
        MyShareRedTipsManager.getInstance().clearPersonalShareManagerRedTips();
    }

    private void initViewModel() {
        // The incoming-share view model is scoped to this activity. The my-share view model comes
        // from an application-wide store owner, so DeviceShareUserListActivity obtains the same
        // instance through the same owner.
        mShareDeviceToMeViewModel = new ViewModelProvider(this).get(ShareDeviceToMeViewModel.class);
        myDeviceShareViewModel = new ViewModelProvider(ApplicationInstanceViewModelStoreOwner.getInstance()).get(MyDeviceShareViewModel.class);
    }

    private void initView() {
        // Banner image by language: Chinese gets its own image, Arabic gets another, and every
        // other language gets the default overseas image.
        if (LanguageUtil.isZh(this)) {
            mBinding.bannerIv.setImageResource(R.mipmap.me_img_inlet);
        } else {
            if (LanguageUtil.isAr(this)) {
                mBinding.bannerIv.setImageResource(R.mipmap.me_img_inlet_abroad_ar);
            } else {
                mBinding.bannerIv.setImageResource(R.mipmap.me_img_inlet_abroad);
            }
        }
        mAdapter = new DeviceShareRecycleAdapter(mData);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DeviceShareItemInfo item = mData.get(position);
            // 9: device entry that opens the shared user list
            if (9 == item.getItemType()) {
                // The selected device must be stored before navigating, because
                // DeviceShareUserListActivity reads it from the shared view model in onCreate.
                myDeviceShareViewModel.setCurrentDeviceShareAllInfo(item.getMineDeviceAllShareInfo());
                RouterUtil.build("/ModulePerson/DeviceShareUserListActivity").navigation();
            }
        });

        mAdapter.setOnConfirmDeviceShareFromFriendListener(new DeviceShareRecycleAdapter.OnConfirmDeviceShareFromFriendListener() {
            @Override
            public void onConfirm(ShareInvitation shareDeviceFromFriend) {
                // This loading dialog is closed by whichever comes first: the toast observer or
                // the next non-loading state of the invitation list.
                showLoading();
                mShareDeviceToMeViewModel.confirmShareInvitation(shareDeviceFromFriend);
            }
        });
        mBinding.shareDeviceRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Adds 12dp of transparent spacing between rows.
        mBinding.shareDeviceRecyclerview.addItemDecoration(new VerticalItemDecoration.Builder(this).size((int) DisplayUtil.dp2px(this, 12)).colorResId(R.color.src_trans).build());
        mBinding.shareDeviceRecyclerview.setAdapter(mAdapter);

        mBinding.bannerIv.setOnClickListener(v -> RouterUtil.build("/ModuleMain/DeviceShareSelectActivity").navigation());

        mBinding.myShareLl.setOnClickListener(v -> {
            // Switching tabs only redisplays the cached rows and issues no request.
            switchTab(TAB_MY_SHARE);
            setMyShareDeviceList();
        });
        mBinding.fromFriendLl.setOnClickListener(v -> {
            // Clears the friend tab's red tip, which the red-tips observer in initData reacts to
            // by hiding redDotIv.
            MyShareRedTipsManager.getInstance().clearFromFriendRedTips();
            switchTab(TAB_FROM_FRIEND);
            setFriendShareDeviceList();
        });
        // The "from" extra picks the starting tab, TAB_MY_SHARE by default. Only the tab styling
        // changes here; rows appear when the first response reaches the update methods.
        switchTab(getIntent().getIntExtra("from", TAB_MY_SHARE));
    }

    private void refreshMyShareDeviceList() {
        myDeviceShareViewModel.requestAllDeviceShareInfoList();
    }

    private void refreshFromFriendList() {
        mShareDeviceToMeViewModel.requestShareDeviceToMeInvitationList();
    }

    private void initData() {
        // Both lists are requested whatever tab is open, so either tab can be shown later from its
        // cache.
        this.refreshMyShareDeviceList();
        this.refreshFromFriendList();
        mShareDeviceToMeViewModel.getShareInvitationListLiveData().observe(this, new Observer<CommonState<List<ShareInvitation>>>() {
            @Override
            public void onChanged(CommonState<List<ShareInvitation>> listCommonState) {
                // The loading dialog appears only when the friend tab is selected. Any non-loading
                // state dismisses it and rebuilds the cache. A failure passes null, leaving only
                // the locally shared devices in the list.
                if (listCommonState.getState() == CommonState.STATE.STATE_LOADING && currentSelectTab == TAB_FROM_FRIEND) {
                    showLoading();
                } else {
                    dismissLoading();
                    if (listCommonState.isSuccess()) {
                        updateFriendlyList(listCommonState.getData());
                    } else updateFriendlyList(null);
                }
            }
        });
        mShareDeviceToMeViewModel.getToastEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                // Closes the loading dialog that was opened when an invitation was confirmed, then
                // shows the message.
                dismissLoading();
                JAToast2.makeText(DeviceShareManageActivity.this, msg).show();
            }
        });
        myDeviceShareViewModel.getMineDeviceLiveData().observe(this, new Observer<CommonState<List<MineDeviceAllShareInfo>>>() {
            @Override
            public void onChanged(CommonState<List<MineDeviceAllShareInfo>> listCommonState) {
                // The same pattern as the invitation list, but the dialog appears only on the
                // my-share tab. A failed state clears the cache, so the empty view is shown.
                if (listCommonState.getState() == CommonState.STATE.STATE_LOADING) {
                    if (currentSelectTab == TAB_MY_SHARE) {
                        showLoading();
                    }
                } else {
                    dismissLoading();
                    if (listCommonState.isSuccess()) {
                        updateMyShareList(listCommonState.getData());
                    } else updateMyShareList(null);
                }
            }
        });
        MyShareRedTipsManager.getInstance().getFromFriendRedTips().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    mBinding.redDotIv.setVisibility(View.VISIBLE);
                } else {
                    mBinding.redDotIv.setVisibility(View.GONE);
                }
            }
        });

        // Any cancelled share, posted on the bus, triggers a fresh request for the my-share list.
        // The payload itself is ignored.
        LiveDataBus.getInstance().with("cancel_share", MineDeviceShareInfo.class).observe(this, new Observer<MineDeviceShareInfo>() {
            @Override
            public void onChanged(MineDeviceShareInfo mineDeviceShareInfo) {
                refreshMyShareDeviceList();
            }
        });
    }

    /**
     * Rebuilds the my-share cache with one row per device. Null or empty data leaves it empty. The
     * cache is pushed to the screen only when its tab is the current one.
     */
    private void updateMyShareList(List<MineDeviceAllShareInfo> data) {
        mMyShareDeviceList.clear();
        if (!CollectionUtils.isEmpty(data)) {
            for (MineDeviceAllShareInfo deviceShareInfo : data) {
                mMyShareDeviceList.add(DeviceShareRecycleAdapter.addItem(deviceShareInfo));
            }
        }

        if (currentSelectTab == TAB_MY_SHARE) {
            setMyShareDeviceList();
        }
    }

    private void updateFriendlyList(List<ShareInvitation> data) {
        mFriendShareDeviceList.clear();
        if (!CollectionUtils.isEmpty(data)) {
            // Iterating backwards while inserting at index 0 keeps the server order. For data
            // [A,B,C]: C gives [C], then B gives [B,C], then A gives [A,B,C].
            for (int i = data.size() - 1; i >= 0; i--) {
                ShareInvitation datum = data.get(i);
                mFriendShareDeviceList.add(0, DeviceShareRecycleAdapter.addItem(datum));
            }
        }
        // After the invitations, devices from the device list with a non-zero share_status are
        // appended. This happens even when the request failed.
        List<DeviceWrapper> list = DeviceListManager.getDefault().getList();
        for (DeviceWrapper item : list) {
            if (item.getInfo().getShare_status() != 0) {
                // 3: device shared to me
                DeviceShareItemInfo deviceShareItemInfo = DeviceShareRecycleAdapter.addItem(3, item.getInfo());
                mFriendShareDeviceList.add(deviceShareItemInfo);
            }
        }

        if (currentSelectTab == TAB_FROM_FRIEND) {
            setFriendShareDeviceList();
        }
    }


    /**
     * Restyles the two tab labels only. The chosen tab gets 16sp bold text, colour src_c1 and a
     * visible indicator; the other gets 14sp plain text and a hidden indicator. Any position other
     * than TAB_MY_SHARE styles the friend tab.
     */
    private void switchTab(int position) {
        currentSelectTab = position;
        if (position == TAB_MY_SHARE) {
            mBinding.myShareTv.setTextSize(16);
            mBinding.myShareTv.setTypeface(Typeface.DEFAULT_BOLD);

            mBinding.fromFriendTv.setTextSize(14);
            mBinding.fromFriendTv.setTypeface(Typeface.DEFAULT);


            mBinding.myShareTv.setTextColor(getResources().getColor(R.color.src_c1));
            mBinding.myShareTv.getPaint().setFakeBoldText(true);
            mBinding.myShareIndicator.setVisibility(View.VISIBLE);

            mBinding.fromFriendTv.setTextColor(getResources().getColor(R.color.src_text_c40));
            mBinding.fromFriendTv.getPaint().setFakeBoldText(false);
            mBinding.fromFriendIndicator.setVisibility(View.INVISIBLE);
        } else {
            mBinding.fromFriendTv.setTextSize(16);
            mBinding.fromFriendTv.setTypeface(Typeface.DEFAULT_BOLD);

            mBinding.myShareTv.setTextSize(14);
            mBinding.myShareTv.setTypeface(Typeface.DEFAULT);

            mBinding.myShareTv.setTextColor(getResources().getColor(R.color.src_text_c40));
            mBinding.myShareTv.getPaint().setFakeBoldText(false);
            mBinding.myShareIndicator.setVisibility(View.INVISIBLE);


            mBinding.fromFriendTv.setTextColor(getResources().getColor(R.color.src_c1));
            mBinding.fromFriendTv.getPaint().setFakeBoldText(true);
            mBinding.fromFriendIndicator.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Copies the my-share cache into mData. The empty view is picked by connectivity at call time:
     * offline gets the error view with retry, online gets the plain empty view. A new view is
     * inflated on each call.
     */
    private void setMyShareDeviceList() {
        mData.clear();
        mData.addAll(mMyShareDeviceList);
        if (!NetworkUtil.isNetworkConnected(this)) {
            initErrorEmptyView();
            mAdapter.setEmptyView(mErrorEmptyBinding.getRoot());
        } else {
            initEmptyView();
            mAdapter.setEmptyView(mEmptyBinding.getRoot());
        }
        mAdapter.notifyDataSetChanged();
    }

    //初始化空页面
    private void initErrorEmptyView() {
        mErrorEmptyBinding = PersonDeviceShareErrorBinding.inflate(LayoutInflater.from(this));
        mErrorEmptyBinding.retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry target is decided when the button is clicked, so it reloads whichever
                // tab is current then.
                if (currentSelectTab == TAB_MY_SHARE) {
                    refreshMyShareDeviceList();
                } else {
                    refreshFromFriendList();
                }
            }
        });
        // The error view is inflated without a parent, so it gets explicit full-width, wrap-height
        // layout params.
        mErrorEmptyBinding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void initEmptyView() {
        // Inflated with a null parent and not attached, so layout params are set by hand, as for
        // the error view.
        mEmptyBinding = PersonDeviceShareEmptyBinding.inflate(LayoutInflater.from(this), null, false);
        mEmptyBinding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    //设置来自朋友数据
    private void setFriendShareDeviceList() {
        // Mirrors setMyShareDeviceList for the friend cache, with the same connectivity-based
        // choice of empty view.
        mData.clear();
        mData.addAll(mFriendShareDeviceList);

        if (!NetworkUtil.isNetworkConnected(this)) {
            initErrorEmptyView();
            mAdapter.setEmptyView(mErrorEmptyBinding.getRoot());
        } else {
            initEmptyView();
            mAdapter.setEmptyView(mEmptyBinding.getRoot());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
