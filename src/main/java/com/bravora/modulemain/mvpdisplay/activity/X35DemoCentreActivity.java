/*
 * Shows a pull-to-refresh list of demo videos grouped into named sections, filled from a map that
 * the presenter returns. The screen hands item taps to the presenter, which answers through the
 * IView callbacks: it can play a URL in an in-app or external player, open a bundle-driven player,
 * or ask for storage permission. Before the app is left for an external player or the permission
 * page, the process-detect interceptor flag is set to true. It is cleared again in onResume and
 * onActivityResult. Data loads on resume only while the adapter is empty, and again on each
 * pull-to-refresh.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nordatra.base.utils.phone.NetworkUtil;
import com.dalvafen.bussiness.helper.ProcessDetectHelper;
import com.dalvafen.http.pojo.device.DemosInfo;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.dialog.AlertDialog;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.mvpbase.BaseMVPActivity;
import com.bravora.commonutils.odm.JAODMConfigInfo;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DemoCenterRecyclerAdapter;
import com.bravora.modulemain.databinding.MainX35DemoCentreBinding;
import com.bravora.modulemain.decoration.DemoDeviceDecoration;
import com.bravora.modulemain.mvpdisplay.contact.X35DemoCentreContact;
import com.bravora.modulemain.mvpdisplay.presenter.X35DemoCentrePresenter;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;
import java.util.Map;

public class X35DemoCentreActivity extends BaseMVPActivity<MainX35DemoCentreBinding> implements X35DemoCentreContact.IView, SwipeRefreshLayout.OnRefreshListener, DemoCenterRecyclerAdapter.OnItemClickListener {

    private static final String TAG = "X35DemoCentreActivity";

    /**
     * Created when the field is initialised and handed to the base class in addPresenters, so it
     * exists before init runs and before any callback reaches this view.
     */
    private final X35DemoCentreContact.Presenter mPresenter = new X35DemoCentrePresenter();

    private DemoCenterRecyclerAdapter mAdapter;

    /**
     * Obtained in init and may be null, so every use checks it first. It is set to true just
     * before leaving the app for an external player or the permission settings page, and reset to
     * false on return.
     */
    private ProcessDetectHelper.DetectInterceptor mDetectInterceptor;

    private AlertDialog mSDWriteDialog;

    @Override
    protected MainX35DemoCentreBinding bindView() {
        return MainX35DemoCentreBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mPresenter);
    }

    @Override
    protected void init() {
        initView();
        mDetectInterceptor = ProcessDetectHelper.getInterceptor();
    }

    private void initView() {
        // Binds the shared title bar that is included in this screen's own root layout, so the
        // title views below can be reached through this binding.
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        mBinding.swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.src_c1));
        mBinding.swipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new DemoCenterRecyclerAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);

        mBinding.recyclerView.addItemDecoration(new DemoDeviceDecoration(this));
        mBinding.recyclerView.setLayoutManager(manager);
        mBinding.recyclerView.setAdapter(mAdapter);

        mAdapter.setListener(this);

        mCommonIncludeBinding.commonTitleTv.setText(SrcStringManager.SRC_me_Demo_center);
        mCommonIncludeBinding.commonTitleBackFl.setOnClickListener(this::clickBack);
        mCommonIncludeBinding.commonTitleBgFl.setBackgroundColor(Color.TRANSPARENT);
        mCommonIncludeBinding.commonTitleTv.setTextColor(getResources().getColor(R.color.src_text_c1));
        ImageView imageView = findViewById(R.id.common_title_back_iv);
        // The back icon is looked up by id and may be missing from the layout, so tinting is
        // skipped rather than risking a null dereference.
        if (imageView != null) {
            imageView.setImageTintList(ColorStateList.valueOf(Color.BLACK));
        }

        // When the status bar is disabled, only the status-bar styling below is skipped; the list
        // and title setup above has already run.
        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_c4));
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears an intercept flag that was set before an external app or the settings page was
        // opened.
        if (mDetectInterceptor != null && mDetectInterceptor.shouldIntercept()) {
            mDetectInterceptor.setInterceptFlag(false, 0);
        }
        // Loads only when the list is empty. The first resume after init therefore triggers the
        // first load, while returning from a player or a section page does not reload a filled
        // list.
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mSDWriteDialog != null) {
            if (mSDWriteDialog.isShowing()) {
                mSDWriteDialog.dismiss();
            }
            mSDWriteDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1234 (players) and 1235 (section page) are both started from this
        // activity, and every result is forwarded to the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
        if (mDetectInterceptor != null) {
            mDetectInterceptor.setInterceptFlag(false, 0);
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onItemClick(View view, String navName, DemosInfo demosInfo, int position) {
        mPresenter.playDemoWithSection(navName, demosInfo);
    }

    @Override
    public void onMoreClick(View view, String navName) {
        Bundle bundle = new Bundle();
        bundle.putString("video_type", navName);
        // Opens the full list for one section, identified by its name, with request code 1235; the
        // result comes back through onActivityResult.
        RouterUtil.build("/ModuleMain/ShowDemoCenterActivity").with(bundle).navigation(this, 1235);
    }

    // 获取列表
    private void getData() {
        // The spinner is turned on here and is turned off only in onNewDataCome.
        mBinding.swipeRefreshLayout.setRefreshing(true);
        mPresenter.refreshData();
    }

    @Override
    public void onNewDataCome(Map<String, String> map) {
        if (mAdapter == null) {
            return;
        }
        // Old sections are removed before refilling, so a refresh replaces the list instead of
        // appending duplicate sections.
        mAdapter.clearData(false);

        // Sections are added in the map's own iteration order, one item per key, with the key used
        // as the section name.
        for (String key : map.keySet()) {
            mAdapter.ADDItem(map.get(key), key);
        }

        // A single full refresh follows all additions, and only then is the spinner stopped.
        mAdapter.notifyDataSetChanged();
        mBinding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void refreshItem(DemosInfo demosInfo) {
        // Redraws the whole list rather than the single changed row.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 返回值为false的场景：
     * <ul>
     * <li>不存在能处理视频播放的应用</li>
     * </ul>
     * <p>
     * 返回值为true的场景：
     * <ul>
     * <li>跳转到第三方应用进行播放</li>
     * <li>APP内部处理</li>
     * </ul>
     */
    @Override
    public boolean playVideoWithUrlUseSysPlayer(String crossAppPlay) {
        Intent intent;

        // The in-app player is chosen only when the ODM config enables it and lists this device
        // model. Otherwise, or when the URL is empty, the system video intent path is taken.
        boolean isInnerHandle = isShouldAppInnerHandle();
        if (isInnerHandle && !TextUtils.isEmpty(crossAppPlay)) {
            RouterUtil.build("/ModuleMain/DemoVideoPlayActivity").withString("video_url", crossAppPlay).navigation();
            return true;
        } else {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            Uri contentUrl = Uri.parse(crossAppPlay);
            //设置数据类型和内容，用于寻找合适的应用
            intent.setDataAndType(contentUrl, "video/*");
            if (intent.resolveActivity(getPackageManager()) != null) {
                this.startActivityForResult(intent, 1234);
                if (mDetectInterceptor != null) {
                    mDetectInterceptor.setInterceptFlag(true, 0);
                }
                return true;
            } else {
                return false;
            }
        }
    }

    private boolean isShouldAppInnerHandle() {
        // Example: a config whose demo player is enabled and whose include list holds the current
        // Build.MODEL yields true. A null config, a disabled player, a null list, an empty model
        // name or a model not in the list all leave the result false.
        JAODMConfigInfo configInfo = JAODMManager.mJAODMManager.getJaodmConfigInfo();
        boolean enable = false;
        if (configInfo != null) {
            JAODMConfigInfo.DemoVideoPlayer demoVideoPlayer = configInfo.getDemoVideoPlayer();
            if (demoVideoPlayer != null && demoVideoPlayer.isEnable()) {

                List<String> models = demoVideoPlayer.getIncludeModelList();
                String currentModelName = Build.MODEL;
                if (models != null && !TextUtils.isEmpty(currentModelName) && models.contains(currentModelName)) {
                    enable = true;
                }
            }
        }

        return enable;
    }

    @Override
    public void missWriteSDPermission() {
        showSDWriteDialog();
    }

    @Override
    public void playVideoWithBundle(Bundle bundle) {
        // Uses the same request code as the external player path, 1234. On a mobile data
        // connection, a toast warns about data use after navigation starts.
        RouterUtil.build("/ModuleMain/CommonDisplayActivityV3").with(bundle).navigation(this, 1234);
        if (NetworkUtil.isMobile(this)) {
            JAToast.show(this, getString(SrcStringManager.SRC_preview_data_consumption));
        }
    }

    public void clickBack(View view) {
        finish();
    }

    /**
     * 弹出存储读写权限对话框
     */
    protected void showSDWriteDialog() {
        // The dialog is built and configured once and then reused; onDestroy dismisses it and
        // drops the reference.
        if (mSDWriteDialog == null) {
            mSDWriteDialog = new AlertDialog(this);
            mSDWriteDialog.show();
            mSDWriteDialog.titleTv.setVisibility(View.VISIBLE);
            mSDWriteDialog.titleTv.setText(getString(SrcStringManager.SRC_access_readAndWrite));
            mSDWriteDialog.contentTv.setText(getString(SrcStringManager.SRC_access_readAndWrite_toWatch));
            mSDWriteDialog.contentTv.setTextColor(getResources().getColor(R.color.common_utils_black_40_transparent));
            mSDWriteDialog.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.src_font_13));
            mSDWriteDialog.confirmBtn.setText(getString(SrcStringManager.SRC_confirm));
            mSDWriteDialog.confirmBtn.setTextColor(getResources().getColor(R.color.src_c1));
            mSDWriteDialog.cancelBtn.setText(getString(SrcStringManager.SRC_cancel));
            mSDWriteDialog.cancelBtn.setTextColor(getResources().getColor(R.color.common_utils_black_20_transparent));
            // Only the positive button acts here: it opens the app's permission page and sets the
            // intercept flag, so the flag is cleared when the user comes back.
            mSDWriteDialog.setOnAlertDialogClickListener(view -> {
                if (view.getId() == CommonDialog.POSITIVE_ID) {
                    PermissionUtil.gotoPermissionPage(this);
                    if (mDetectInterceptor != null) {
                        mDetectInterceptor.setInterceptFlag(true, 0);
                    }
                }
            });
        }

        // On first creation the dialog has already been shown above, so this shows it again only
        // when a reused dialog is hidden.
        if (!mSDWriteDialog.isShowing()) {
            mSDWriteDialog.show();
        }
    }
}
