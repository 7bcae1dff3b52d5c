/*
 * Shows the download queue held in BaseVideoDownloadActivity.selectedList and lets the user pick
 * queued items to drop from it. Progress arrives on the LiveDataBus: a positive value refreshes
 * the top row, anything else removes the finished head row and closes the screen after the last
 * one. Checked rows are collected in deleteList; deleting removes them from the adapter and posts
 * a copy of them under the removal key. The cancel button and the bottom delete bar are shown only
 * while deleteList is non-empty.
 */
package com.bravora.modulemain.activity.videodownload;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.databinding.CommonIncludeTitleActivityBinding;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.utils.StatusBarUtils;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.VideoDownloadProgressAdapter;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.base.BaseVideoDownloadActivity;
import com.bravora.modulemain.databinding.MainActivityVideoDownloadProgressBinding;
import com.bravora.modulemain.event.DownloadProcessRemoveEvent;
import com.bravora.modulemain.pojo.RecordItemInfoV3;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class VideoDownloadProgressActivity extends BaseActivity implements VideoDownloadProgressAdapter.OnItemClickListener {

    private MainActivityVideoDownloadProgressBinding mBinding;

    private VideoDownloadProgressAdapter adapter;
    /**
     * Checked rows, filled and emptied by onItemClick; it is created in initData.
     */
    public List<RecordItemInfoV3> deleteList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = MainActivityVideoDownloadProgressBinding.inflate(getLayoutInflater());
        mCommonIncludeBinding = CommonIncludeTitleActivityBinding.bind(mBinding.getRoot());
        setContentView(mBinding.getRoot());
        initBase();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the two keys this screen observes; the removal key it posts to is left alone.
        LiveDataBus.getInstance().remove("event_notify_network_active_closed");
        LiveDataBus.getInstance().remove("event_notify_progress_change");

    }

    private void initStatusBar() {
        //不支持时直接跳过
        if (!StatusBarUtils.isStatusBarEnable(this)) {
            return;
        }
        //状态栏 View 预留位置
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        //白色背景
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        //状态栏前景色
        StatusBarUtils.setStatusBarDarkTheme(this, true);
    }

    private void initBase() {
        // A true value closes the screen; false is ignored.
        LiveDataBus.getInstance().with("event_notify_network_active_closed",Boolean.class).observe(this, b -> {
            if (b) {
                finish();
            }
        });

        LiveDataBus.getInstance().with("event_notify_progress_change",Integer.class).observe(this, integer -> {
            if (integer > 0) {
                // The payload lets only the top row rebind for its new progress.
                adapter.notifyItemChanged(0, "update_progress");
            } else {
                if (adapter.getResourceList().size() > 0) {
                    RecordItemInfoV3 info = adapter.getResourceList().get(0);
                    // A finished head item that was checked leaves deleteList first, so a later
                    // delete never targets a row that is gone.
                    if (info.isChecked()) {
                        deleteList.remove(info);
                        updateNumSelected();
                    }

                    // With one row left the screen finishes instead of removing it, so an empty
                    // list is never shown.
                    if (adapter.getResourceList().size() > 1) {
                        adapter.remove(0);
                        updateTitleNum();
                    } else {
                        finish();
                    }

                }
            }
        });
    }

    private void initView() {
        // The first title counts selectedList; updateTitleNum later counts the adapter's rows.
        setBaseTitle(String.format(getString(SrcStringManager.SRC_preview_download_progress_number), "" + BaseVideoDownloadActivity.selectedList.size()));
        initStatusBar();
        mCommonIncludeBinding.commonTitleBgFl.setBackgroundColor(Color.WHITE);
        mCommonIncludeBinding.commonTitleTv.setTextColor(0xFF010101);
        mCommonIncludeBinding.commonTitleBackIv.setImageResource(R.mipmap.arrow_left);
        mCommonIncludeBinding.commonTitleRightFl.setVisibility(View.VISIBLE);
        mCommonIncludeBinding.commonTitleRightTv.setText(SrcStringManager.SRC_cancel);
        mCommonIncludeBinding.commonTitleRightTv.setTextColor(getResources().getColor(R.color.src_text_c19));
        mCommonIncludeBinding.commonTitleRightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.sp2px(this,16));
        mCommonIncludeBinding.commonTitleRightTv.setOnClickListener(v -> onClickCancel());
        mBinding.commonDialogBottom.deleteLl.setOnClickListener(v -> onClickDelete());

        mCommonIncludeBinding.commonTitleBackFl.setOnClickListener(view -> onClickBack());

        // Cancel starts hidden; updateNumSelected shows it once something is checked.
        mCommonIncludeBinding.commonTitleRightTv.setVisibility(View.GONE);
        mBinding.commonDialogBottom.deleteTv.setText(getSourceString(SrcStringManager.SRC_delete));
        mBinding.commonDialogBottom.deleteLl.setBackgroundColor(getResources().getColor(R.color.common_utils_white));

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new VideoDownloadProgressAdapter(this);
        mBinding.recyclerView.setAdapter(adapter);

        mBinding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Every row, the last included, gets the same bottom spacing.
                outRect.bottom = getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding_8);
            }
        });

        adapter.setOnItemClickListener(this);
    }

    private void initData() {
        // Checked flags on the queued items are cleared so no row starts out selected.
        for (RecordItemInfoV3 info : BaseVideoDownloadActivity.selectedList) {
            info.setChecked(false);
        }
        adapter.setData(BaseVideoDownloadActivity.selectedList);
        deleteList = new ArrayList<>();
    }

    void onClickCancel() {
        if (deleteList.size() > 0) {
            for (RecordItemInfoV3 info : deleteList) {
                info.setChecked(false);
            }
            // Flags were changed on many items, so every row is redrawn.
            adapter.notifyDataSetChanged();
            deleteList.clear();
            updateNumSelected();
        }
    }

    private void updateNumSelected() {
        //更新顶部和底部
        mCommonIncludeBinding.commonTitleRightTv.setVisibility(deleteList.size() == 0 ? View.GONE : View.VISIBLE);
        mBinding.commonDialogBottom.getRoot().setVisibility(deleteList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void updateTitleNum() {
        setBaseTitle(String.format(getString(SrcStringManager.SRC_preview_download_progress_number), "" + adapter.getItemCount()));
    }

    void onClickDelete() {
        if (deleteList.size() > 0) {
            // 开始删除
            adapter.remove(deleteList);
            DownloadProcessRemoveEvent event = new DownloadProcessRemoveEvent();
            // The copy keeps the posted event's items after deleteList is cleared on the next
            // lines, since postValue delivers later.
            event.removeList = new ArrayList<>(deleteList);
            LiveDataBus.getInstance().with("event_notify_remove_download_list", DownloadProcessRemoveEvent.class).postValue(event);
            deleteList.clear();
            JAToast.show(this, SrcStringManager.SRC_delete_success);
        }
        // The title and the bars are refreshed even when nothing was selected.
        updateTitleNum();
        updateNumSelected();

        if (adapter.getResourceList().size() <= 0) { // 没有数据了，关闭页面
            finish();
        }
    }


    void onClickBack() {
        finish();
    }


    @Override
    public void onItemClick(View view, int pos) {
        RecordItemInfoV3 info = adapter.getResourceList().get(pos);
        // The item's checked flag is read as it stands when the callback fires: checked adds it to
        // deleteList, unchecked removes it.
        if (info.isChecked()) {
            deleteList.add(info);
        } else {
            deleteList.remove(info);
        }

        updateNumSelected();
    }
}
