/*
 * Shows the night-vision modes in a list with several row types, driven by the view model. The
 * view model publishes the rows and the checked position as events. The activity sends each tap
 * back to it by position, and when the screen closes it returns RESULT_OK if the view model
 * reports a change. The observers are registered before initData is called, so the first values
 * the view model posts reach the adapter.
 */
package com.bravora.modulemain.x350.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.commonutils.adapter.quick.BaseMultiItemQuickAdapter;
import com.bravora.commonutils.adapter.quick.BaseViewHolder;
import com.bravora.commonutils.mvvmbase.BaseMVVMActivity;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.X35MainActivityNightModeBinding;
import com.bravora.modulemain.feature.binocular.mvvm.model.X35DevSettingDoorbellNightModeVm;
import com.bravora.modulemain.x350.bean.X35DevNightMode;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;

/**
 * Night-vision mode screen: the rows of X35DevSettingDoorbellNightModeVm, the confirmed mode
 * checked. Returns RESULT_OK when a mode was changed, so the caller refreshes its row.
 */
public class X35DevSettingNightModeActivity extends BaseMVVMActivity<X35DevSettingDoorbellNightModeVm, X35MainActivityNightModeBinding> {

    /**
     * One adapter for the screen's lifetime; each new list from the view model replaces its rows.
     */
    private final NightModeAdapter mAdapter = new NightModeAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.x35_main_activity_night_mode;
    }

    @Override
    protected X35DevSettingDoorbellNightModeVm bindViewModel() {
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(X35DevSettingDoorbellNightModeVm.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleTv = findViewById(R.id.common_title_tv);
        titleTv.setText(SrcStringManager.SRC_deviceSetting_night_vision_settings);
        findViewById(R.id.common_title_back_fl).setOnClickListener(v -> onBackPressed());

        RecyclerView list = findViewById(R.id.rv_content);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        // Only the adapter position is passed, so the view model's positions must line up with the
        // list it posted; no header or footer is added to shift them.
        mAdapter.setOnItemClickListener((adapter, view, position) -> viewModel.onItemClick(position));

        viewModel.getItems().observe(this, event -> {
            // Null content is skipped, so the adapter keeps the last list it was given.
            List<X35DevNightMode> items = event.getContentInfNotHandled();
            if (items != null) {
                mAdapter.setList(items);
            }
        });
        viewModel.getCheckedPosition().observe(this, event -> {
            Integer position = event.getContentInfNotHandled();
            if (position != null) {
                // The whole list is redrawn because both the old and the new checked row change;
                // only type 6 rows draw the check mark.
                mAdapter.mCheckedPosition = position;
                mAdapter.notifyDataSetChanged();
            }
        });
        // Called last so that anything initData posts right away already has an observer.
        viewModel.initData(getIntent());
    }

    @Override
    public void finish() {
        // The result is set only when the view model reports a change; otherwise it stays at
        // RESULT_CANCELED, the platform default.
        if (viewModel != null && viewModel.isModify()) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    private static class NightModeAdapter extends BaseMultiItemQuickAdapter<X35DevNightMode, BaseViewHolder> {

        /**
         * -1 matches no position, so no row is checked until the view model sends one.
         */
        private int mCheckedPosition = -1;

        NightModeAdapter() {
            // Each type number needs a layout registered here and a case in convert: 3 is a title
            // row, 5 an image only, and 6 a full mode row.
            addItemType(3, R.layout.x35_main_item_dev_setting_night_mode_text);
            addItemType(5, R.layout.x35_main_item_dev_setting_night_mode_only_img);
            addItemType(6, R.layout.x35_main_item_dev_setting_night_mode_normal);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, X35DevNightMode item) {
            switch (item.getItemType()) {
                case 3:
                    holder.setText(R.id.tv_title, item.getTitle());
                    break;
                case 5:
                    holder.setImageResource(R.id.iv_img, item.getImgId());
                    break;
                case 6:
                    holder.setText(R.id.tv_title, item.getTitle());
                    holder.setText(R.id.tv_desc, item.getDesc());
                    // The recommend label is removed from the layout unless the item asks for it.
                    holder.setGone(R.id.tv_recommend, !item.isRecommendShow());
                    // The check mark is hidden, not removed, so the row keeps its height; with
                    // mCheckedPosition 2, only the row at position 2 shows it.
                    holder.setVisible(R.id.iv_check, getItemPosition(item) == mCheckedPosition);
                    break;
            }
        }
    }
}
