/*
 * Binds each settings row through Android data binding. The constructor registers one layout per
 * item type, onCreateDefViewHolder wraps the inflated view in a holder for that type's binding,
 * and convert lets the base class set margins and background before pushing the item into the
 * binding and wiring row widgets. Rows whose position is in disableItems are drawn at half
 * opacity; only setItemEnable and setAllItemEnable change that set, each redrawing the whole list.
 * Switch, help and seek-bar events go to listeners kept in fields, which are read when the event
 * fires.
 */
package com.bravora.modulemain.x350.view.adapter;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.adapter.quick.BaseDataBindingHolder;
import com.bravora.commonutils.adapter.quick.BaseViewHolder;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.VibrateUtils;
import com.bravora.commonutils.weight.SwitchButton;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.X35MainDeviceSettingSectionBinding;
import com.bravora.modulemain.databinding.X35MainItemDevSettingLinkTextBinding;
import com.bravora.modulemain.databinding.X35MainItemDevSettingSeekBarBinding;
import com.bravora.modulemain.databinding.X35MainItemDevSettingTextCopyBinding;
import com.bravora.modulemain.databinding.X35MainItemDeviceSettingBinding;
import com.bravora.modulemain.databinding.X35MainItemDeviceSettingCheckBinding;
import com.bravora.modulemain.databinding.X35MainItemDeviceSettingCheckboxBinding;
import com.bravora.modulemain.databinding.X35MainItemDeviceSettingImgTitleItemBinding;
import com.bravora.modulemain.databinding.X35MainItemDeviceSettingSigleBinding;
import com.bravora.modulemain.databinding.X35MainItemDeviceSettingSimpleCheckBinding;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.model.X35BaseSettingCommonListVM;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p> 适配DataBinding的设备设置列表Adapter
 */
public class X35DevSettingDataBindingAdapter extends X35BaseDeviceSettingAdapter {

    protected X35BaseSettingCommonListVM viewModel;
    protected OnItemSwitchButtonCheckedChangedListener mOnCheckedChangeListener;
    protected OnItemHelpButtonClickListener onItemHelpButtonClickListener;
    protected OnItemStopTrackingTouch onItemStopTrackingTouchListener;
    /**
     * Holds the data positions, from getItemPosition, of dimmed rows. Entries follow the index,
     * not the item, so inserting or removing rows shifts which row they dim.
     */
    protected Set<Integer> disableItems = new HashSet<>();

    public X35DevSettingDataBindingAdapter(List<X35SettingItem> data) {
        super(data);
        // These type numbers must match the cases in onCreateDefViewHolder and convert, and the
        // numbers the base class tests for backgrounds.
        addItemType(1, R.layout.x35_main_device_setting_section);
        addItemType(0, R.layout.x35_main_item_device_setting);
        addItemType(2, R.layout.x35_main_item_device_setting_checkbox);
        addItemType(3, R.layout.x35_main_item_dev_setting_text_copy);
        addItemType(4, R.layout.x35_main_item_device_setting_check);
        addItemType(5, R.layout.x35_main_item_device_setting_simple_check);
        addItemType(6, R.layout.x35_main_item_dev_setting_link_text);
        addItemType(7, R.layout.x35_main_item_device_setting_sigle);
        addItemType(8, R.layout.x35_main_item_device_setting_img_title_item);
        addItemType(9, R.layout.x35_main_item_dev_setting_seek_bar);

        // This runs inside the constructor, so a subclass override executes before that subclass's
        // own field initializers and constructor body.
        initData();
    }

    public X35DevSettingDataBindingAdapter() {
        this(null);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseDataBindingHolder baseViewHolder = null;
        // Each type registered in the constructor needs a case here; any other type leaves the
        // holder null.
        switch (viewType) {
            case 1:
                baseViewHolder = new BaseDataBindingHolder<X35MainDeviceSettingSectionBinding>(getItemView(parent, R.layout.x35_main_device_setting_section));
                break;
            case 0:
                baseViewHolder = new BaseDataBindingHolder<X35MainItemDeviceSettingBinding>(getItemView(parent, R.layout.x35_main_item_device_setting));
                break;
            case 2:
                baseViewHolder = new BaseDataBindingHolder<X35MainItemDeviceSettingCheckboxBinding>(getItemView(parent, R.layout.x35_main_item_device_setting_checkbox));
                break;
            case 6:
                baseViewHolder = new BaseDataBindingHolder<X35MainItemDevSettingLinkTextBinding>(getItemView(parent, R.layout.x35_main_item_dev_setting_link_text));
                break;
            case 4:
                baseViewHolder = new BaseDataBindingHolder<X35MainItemDeviceSettingCheckBinding>(getItemView(parent, R.layout.x35_main_item_device_setting_check));
                break;
            case 5:
                baseViewHolder = new BaseDataBindingHolder<X35MainItemDeviceSettingSimpleCheckBinding>(getItemView(parent, R.layout.x35_main_item_device_setting_simple_check));
                break;
            case 3:
                baseViewHolder = new BaseDataBindingHolder<X35MainItemDevSettingTextCopyBinding>(getItemView(parent, R.layout.x35_main_item_dev_setting_text_copy));
                break;
            case 7:
                baseViewHolder = new BaseDataBindingHolder<X35MainItemDeviceSettingSigleBinding>(getItemView(parent, R.layout.x35_main_item_device_setting_sigle));
                break;
            case 8:
                baseViewHolder = new BaseDataBindingHolder<X35MainItemDeviceSettingImgTitleItemBinding>(getItemView(parent, R.layout.x35_main_item_device_setting_img_title_item));
                break;
            case 9:
                baseViewHolder = new BaseDataBindingHolder<X35MainItemDevSettingSeekBarBinding>(getItemView(parent, R.layout.x35_main_item_dev_setting_seek_bar));
                break;
        }
        return baseViewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, X35SettingItem item) {
        super.convert(helper, item);
        // pos is looked up from the item on each bind and captured by the listeners below, so they
        // report the position as it was at bind time.
        int pos = getItemPosition(item);
        boolean enable = !disableItems.contains(pos);
        // Dimming is visual only: the listeners set below remain active on dimmed rows.
        helper.itemView.setAlpha(enable ? 1.0f : 0.5f);

        int maxWidth;
        switch (item.getItemType()) {
            case 1:
                final BaseDataBindingHolder<X35MainDeviceSettingSectionBinding> dividerHelper = (BaseDataBindingHolder<X35MainDeviceSettingSectionBinding>) helper;
                dividerHelper.dataBinding.setItem(item);
                dividerHelper.dataBinding.executePendingBindings();
                break;
            case 0:
                final BaseDataBindingHolder<X35MainItemDeviceSettingBinding> normalHelper = (BaseDataBindingHolder<X35MainItemDeviceSettingBinding>) helper;
                normalHelper.dataBinding.setItem(item);
                normalHelper.dataBinding.executePendingBindings();
                // Right text is capped at 100dp, or 200dp for large right text. Setting it on
                // every bind stops a recycled view from keeping the other cap.
                maxWidth = (int)DisplayUtil.dp2px(helper.itemView.getContext(), 100);
                if (item.isLargeRightText()) {
                    normalHelper.dataBinding.tvRightText.setMaxWidth(maxWidth * 2);
                } else {
                    normalHelper.dataBinding.tvRightText.setMaxWidth(maxWidth);
                }
                break;
            case 2:
                final BaseDataBindingHolder<X35MainItemDeviceSettingCheckboxBinding> checkboxHelper = (BaseDataBindingHolder<X35MainItemDeviceSettingCheckboxBinding>) helper;
                checkboxHelper.dataBinding.setItem(item);
                // Only a change with checkedFromUser false updates the item and calls the
                // listener. The unbraced if guards just setChecked, so the listener runs even when
                // the item already matched. Every change vibrates.
                checkboxHelper.dataBinding.cbRight.setOnCheckedChangeListener((buttonView, isChecked, checkedFromUser) -> {
                    if (!checkedFromUser) {
                        if (item.isChecked() != isChecked)
                        item.setChecked(isChecked);

                        if (mOnCheckedChangeListener != null) {
                            mOnCheckedChangeListener.onCheckedChanged(buttonView, pos, isChecked);
                        }
                    }
                    VibrateUtils.getInstance().shortVibrate();
                });
                checkboxHelper.dataBinding.ivHelp.setOnClickListener(v -> {
                    if (onItemHelpButtonClickListener != null) {
                        onItemHelpButtonClickListener.onClick(v, pos);
                    }
                });
                checkboxHelper.dataBinding.executePendingBindings();
                break;
            case 6:
                final BaseDataBindingHolder<X35MainItemDevSettingLinkTextBinding> descriptionHelper = (BaseDataBindingHolder<X35MainItemDevSettingLinkTextBinding>) helper;
                descriptionHelper.dataBinding.setItem(item);
                // LinkMovementMethod makes clickable spans in the text respond to taps, and
                // 0x000000 has zero alpha, so the tap highlight is invisible.
                descriptionHelper.dataBinding.itemLinkTv.setMovementMethod(LinkMovementMethod.getInstance());
                descriptionHelper.dataBinding.itemLinkTv.setHighlightColor(0x000000);
                descriptionHelper.dataBinding.executePendingBindings();
                break;
            case 4:
                final BaseDataBindingHolder<X35MainItemDeviceSettingCheckBinding> checkItem = (BaseDataBindingHolder<X35MainItemDeviceSettingCheckBinding>) helper;
                checkItem.dataBinding.setItem(item);
                checkItem.dataBinding.executePendingBindings();
                break;
            case 5:
                final BaseDataBindingHolder<X35MainItemDeviceSettingSimpleCheckBinding> simpleHelper = (BaseDataBindingHolder<X35MainItemDeviceSettingSimpleCheckBinding>) helper;
                simpleHelper.dataBinding.setItem(item);
                simpleHelper.dataBinding.executePendingBindings();
                break;
            case 3:
                final BaseDataBindingHolder<X35MainItemDevSettingTextCopyBinding> copyHelper = (BaseDataBindingHolder<X35MainItemDevSettingTextCopyBinding>) helper;
                copyHelper.dataBinding.setItem(item);
                copyHelper.dataBinding.executePendingBindings();
                break;
            case 7:
                final BaseDataBindingHolder<X35MainItemDeviceSettingSigleBinding> sigleHelper = (BaseDataBindingHolder<X35MainItemDeviceSettingSigleBinding>) helper;
                sigleHelper.dataBinding.executePendingBindings();
                sigleHelper.dataBinding.setItem(item);
                break;
            case 8:
                final BaseDataBindingHolder<X35MainItemDeviceSettingImgTitleItemBinding> imgTitleItem = (BaseDataBindingHolder<X35MainItemDeviceSettingImgTitleItemBinding>) helper;
                imgTitleItem.dataBinding.setItem(item);
                // -1 means the row has no start image; the icon is then GONE so it takes no space.
                if (item.getItemStartImg() != -1) {
                    imgTitleItem.dataBinding.imTitle.setImageResource(item.getItemStartImg());
                    imgTitleItem.dataBinding.imTitle.setVisibility(View.VISIBLE);
                } else {
                    imgTitleItem.dataBinding.imTitle.setVisibility(View.GONE);
                }
                imgTitleItem.dataBinding.tvDec.setText(item.getImgItemStartDec());
                imgTitleItem.dataBinding.executePendingBindings();
                break;
            case 9:
                final BaseDataBindingHolder<X35MainItemDevSettingSeekBarBinding> seekBarHelper = (BaseDataBindingHolder<X35MainItemDevSettingSeekBarBinding>) helper;
                int mark;
                // With gate control the bar runs up to 255 with 1s and 255s labels and a floor of
                // 1. Otherwise the layout's range and labels stay and the floor is 10.
                if (JAODMManager.mJAODMManager.getJaMe().isSupportGateControl()) {
                    seekBarHelper.dataBinding.minText.setText("1s");
                    seekBarHelper.dataBinding.maxText.setText("255s");
                    seekBarHelper.dataBinding.seekBar.setMax(255);
                    mark = 1;
                } else {
                    mark = 10;
                }
                seekBarHelper.dataBinding.setOnProgressChanged((seekBar, progress, fromUser) -> {
                    // Progress below the floor is pushed back up: a drag to 3 with floor 10
                    // becomes 10. setProgress fires this callback again with 10, which passes, so
                    // the label reads 10s.
                    if (progress < mark) {
                        seekBar.setProgress(mark);
                    }
                    seekBarHelper.dataBinding.valueTv.setText(seekBar.getProgress() + "s");
                    updateProgressStrStart(seekBarHelper);
                });
                // Posted so that the first placement happens after layout, when the thumb bounds
                // and the seek bar's left edge are known.
                seekBarHelper.dataBinding.valueTv.post(() -> updateProgressStrStart(seekBarHelper));
                seekBarHelper.dataBinding.setItem(item);
                seekBarHelper.dataBinding.setOnStopTrackingTouch(seekBar -> {
                    if (onItemStopTrackingTouchListener != null) {
                        onItemStopTrackingTouchListener.onStopTrackingTouch(seekBar);
                    }
                });
                break;
        }
    }

    /**
     * Centres the value label over the thumb: margin start = bar left + thumb left + half thumb
     * width - half label width. Example: 40 + 100 + 15 - 30 = 125 px for a 30 px thumb and a 60 px
     * label. params.width stands in for the label width, so centring holds only for a fixed label
     * width.
     */
    private void updateProgressStrStart(BaseDataBindingHolder<X35MainItemDevSettingSeekBarBinding> seekBarHelper) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) seekBarHelper.dataBinding.valueTv.getLayoutParams();
        float thumbWidth = seekBarHelper.dataBinding.seekBar.getThumb().getBounds().width();
        float thumbLeft = seekBarHelper.dataBinding.seekBar.getThumb().getBounds().left;
        int paddLeft = (int) (seekBarHelper.dataBinding.seekBar.getLeft() + thumbLeft + thumbWidth / 2 - params.width / 2);
        params.setMarginStart(paddLeft);
        seekBarHelper.dataBinding.valueTv.setLayoutParams(params);
    }

    protected void initData() {

    }

    /**
     * Adds the positions to the dimmed set or removes them from it. The set ignores duplicates,
     * removeAll skips absent positions, and every row is then rebound.
     */
    public void setItemEnable(boolean enable, List<Integer> positionList) {
       if (enable) {
           disableItems.removeAll(positionList);
       } else {
           disableItems.addAll(positionList);
       }
       notifyDataSetChanged();
    }

    public void setAllItemEnable() {
        disableItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds one listener at a time: a later call replaces it, and null turns off forwarding.
     */
    public void setSwitchButtonListener(OnItemSwitchButtonCheckedChangedListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public void setHelpButtonClickListener(OnItemHelpButtonClickListener listener) {
        onItemHelpButtonClickListener = listener;
    }

    public void setSeekBarListener(OnItemStopTrackingTouch listener) {
        onItemStopTrackingTouchListener = listener;
    }

    /**
     * pos is the bind-time data position of the checkbox row.
     */
    public interface OnItemSwitchButtonCheckedChangedListener {
        void onCheckedChanged(SwitchButton buttonView, int pos, boolean isChecked);
    }

    public interface OnItemHelpButtonClickListener {
        void onClick(View v, int pos);
    }

    /**
     * Called when the user lifts off any seek-bar row; it receives only the bar, with no row
     * position.
     */
    public interface OnItemStopTrackingTouch {
        void onStopTrackingTouch(SeekBar seekBar);
    }


}
