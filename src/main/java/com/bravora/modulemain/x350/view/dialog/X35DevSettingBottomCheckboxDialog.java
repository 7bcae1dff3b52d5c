/*
 * Shows an X35BottomCheckDialogModel in a bottom sheet. The model is bound to the inflated layout,
 * which covers the title, subtitle and buttons, and its listData feeds a quick adapter. Each row
 * reads the item's observable fields when bound and registers one shared callback on them, so any
 * later change redraws the whole list. The caller sets the model, the button listeners and the
 * adapter's item clicks.
 */
package com.bravora.modulemain.x350.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bravora.commonutils.adapter.quick.BaseQuickAdapter;
import com.bravora.commonutils.adapter.quick.BaseViewHolder;
import com.bravora.commonutils.dialog.X35BottomSheetDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.X35MainDialogDevSettingListBinding;
import com.bravora.modulemain.x350.model.X35BottomCheckDialogModel;

/**
 * A bottom sheet of a device setting: title, subtitle, the options of its model (a checked option
 * shows its check mark, an option of type 2 its arrow text) and two buttons. Changes the view
 * model makes to the model show at once.
 */
public class X35DevSettingBottomCheckboxDialog extends X35BottomSheetDialog {

    private final X35MainDialogDevSettingListBinding mBinding;
    private final ItemAdapter mAdapter = new ItemAdapter();

    public X35DevSettingBottomCheckboxDialog(Context context) {
        // The binding is inflated first so that the base sheet gets its root view; the private
        // constructor keeps both.
        this(context, X35MainDialogDevSettingListBinding.inflate(LayoutInflater.from(context)));
    }

    private X35DevSettingBottomCheckboxDialog(Context context, X35MainDialogDevSettingListBinding binding) {
        super(context, binding.getRoot());
        mBinding = binding;
        mBinding.rvContent.setLayoutManager(new LinearLayoutManager(context));
        mBinding.rvContent.setAdapter(mAdapter);
    }

    public void setData(X35BottomCheckDialogModel model) {
        mBinding.setData(model);
        // Applies the bindings right away, so the title and buttons show the model before the
        // sheet is drawn.
        mBinding.executePendingBindings();
        // A null model empties the list.
        mAdapter.setList(model == null ? null : model.listData);
    }

    /**
     * Exposed so the caller can set item clicks and reach the items.
     */
    public BaseQuickAdapter<X35BottomCheckDialogModel.Item, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    public void setOnLeftButtonOnClickListener(View.OnClickListener listener) {
        mBinding.tvBtnLeft.setOnClickListener(listener);
    }

    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        mBinding.tvBtnRight.setOnClickListener(listener);
    }

    private static class ItemAdapter extends BaseQuickAdapter<X35BottomCheckDialogModel.Item, BaseViewHolder> {

        /**
         * One callback shared by every watched field; any change redraws all rows.
         */
        private final Observable.OnPropertyChangedCallback mItemChanged = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                notifyDataSetChanged();
            }
        };

        ItemAdapter() {
            super(R.layout.x35_main_item_dev_setting_dialog_select);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, X35BottomCheckDialogModel.Item item) {
            holder.setText(R.id.tv_title, item.titleName.get());
            holder.<android.widget.TextView>getView(R.id.tv_title).setTextColor(item.titleColor.get());
            String sub = item.subtitleText.get();
            holder.setText(R.id.tv_sub_title, sub);
            // The subtitle is removed when it is flagged hidden or when it is empty.
            holder.setGone(R.id.tv_sub_title, item.subTitleHide.get() || TextUtils.isEmpty(sub));
            holder.setText(R.id.tv_right_text, item.rightText.get());
            // Shown when rightTextShow is true or the item is of type 2; a type 2 item with
            // rightTextShow false still shows it.
            holder.setGone(R.id.tv_right_text, !item.rightTextShow.get() && item.getItemType() != 2);
            // The check mark needs both checkboxShow and isChecked.
            holder.setGone(R.id.iv_check, !(item.checkboxShow.get() && item.isChecked.get()));
            // Fields are watched on each bind, so items that reach the list later are covered too.
            watch(item.titleName, item.titleColor, item.subtitleText, item.subTitleHide, item.isChecked,
                    item.checkboxShow, item.rightText, item.rightTextShow);
        }

        private void watch(Observable... fields) {
            for (Observable field : fields) {
                // Removing the callback first keeps a field that is bound again from getting it
                // twice.
                field.removeOnPropertyChangedCallback(mItemChanged);
                field.addOnPropertyChangedCallback(mItemChanged);
            }
        }
    }
}
