/*
 * Shows a settings list built from SettingItemInfo rows, where each row's infoType doubles as its
 * RecyclerView view type and picks one of five holders: an arrow row, a switch row, a footer
 * action, or blank top and bottom pieces. Callers fill mItemInfoList through the add methods.
 * Those methods do not notify the view, so callers either build the list before attaching the
 * adapter or call a notify method afterwards; refreshClickableItem and clearItemList notify on
 * their own. Clicks and switch changes flow from the holders, through getAdapterPosition and the
 * shared list, out to the single onItemClickListener.
 */
package com.bradelor.moduleperson.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.R;
import com.bradelor.moduleperson.databinding.PersonItemSettingClickableBinding;
import com.bradelor.moduleperson.databinding.PersonItemSettingUnclickableBinding;
import com.bradelor.moduleperson.databinding.ViewholderSettingBottomBgBinding;
import com.bradelor.moduleperson.databinding.ViewholderSettingTopBgBinding;
import com.bradelor.moduleperson.databinding.X35PersonalItemFootBinding;
import com.bravora.commonutils.weight.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 设置页面RecycleAdapter
 *
 */
public class SettingRecycleAdapter extends RecyclerView.Adapter {
    /**
     * Each constant is stored as a row's infoType and returned unchanged by getItemViewType, so
     * these values are also the view types that onCreateViewHolder dispatches on.
     */
    public static final int SETTING_TYPE_SKIP = 0;
    public static final int SETTING_TYPE_SWITCH = 1;
    public static final int SETTING_TYPE_SWITCH2 = 2;
    public static final int SETTING_TYPE_FOOTER = 3;
    public static final int SETTING_TYPE_TOP = 4;
    public static final int SETTING_TYPE_Bottom = 5;

    private Context context;
    private List<SettingItemInfo> mItemInfoList;
    private onItemClickListener mOnItemClickListener;
    private int status;
    /**
     * Read once from the default locale when the adapter is built. Clickable holders rotate their
     * arrow by 180 degrees when it is right-to-left, so this adapter instance does not pick up a
     * later locale change.
     */
    private final int mDirection;

    public SettingRecycleAdapter(Context context) {
        this.context = context;
        this.mItemInfoList = new ArrayList<>();
        mDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // SWITCH, SWITCH2 and any type not matched here all fall through to the switch row layout
        // at the end.
        if (viewType == SETTING_TYPE_SKIP) {
            return new SettingClickableHolder(PersonItemSettingClickableBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == SETTING_TYPE_FOOTER) {
            return new SettingFooterHolder(X35PersonalItemFootBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == SETTING_TYPE_TOP) {
            return new SettingTop(ViewholderSettingTopBgBinding.inflate(LayoutInflater.from(context), parent, false));
        } else if (viewType == SETTING_TYPE_Bottom) {
            return new SettingBottom(ViewholderSettingBottomBgBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        // Reached for SETTING_TYPE_SWITCH and SETTING_TYPE_SWITCH2 rows, which onBindViewHolder
        // casts to SettingUnClickableHolder.
        return new SettingUnClickableHolder(PersonItemSettingUnclickableBinding.inflate(LayoutInflater.from(context), parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder was created for the same position's infoType, so each branch's cast matches.
        // TOP and Bottom rows have no branch and show only their static layout.
        SettingItemInfo itemInfo = mItemInfoList.get(position);
        if (itemInfo.getInfoType() == SETTING_TYPE_SKIP) {
            SettingClickableHolder clickableHolder = (SettingClickableHolder) holder;
            clickableHolder.mTitleTv.setText(itemInfo.getTitle());
            clickableHolder.mValueTv.setText(itemInfo.getValue());
            clickableHolder.mNextFl.setVisibility(itemInfo.isShowArrow() ? View.VISIBLE : View.GONE);
            // 隐藏描述内容
            if (itemInfo.getDec() == null) {
                clickableHolder.mDescripTv.setVisibility(View.GONE);
            } else {
                clickableHolder.mDescripTv.setText(itemInfo.getDec());
                clickableHolder.mDescripTv.setVisibility(View.VISIBLE);
            }
        } else if (itemInfo.getInfoType() == SETTING_TYPE_SWITCH) {
            SettingUnClickableHolder unClickableHolder = (SettingUnClickableHolder) holder;
            unClickableHolder.mTitleTv.setText(itemInfo.getTitle());
            // 防止重复设置
            if (itemInfo.isCheck != unClickableHolder.mSettingCb.isChecked()) {
                // The holder's own listener is detached for the flip, so binding neither writes
                // back to the item nor reports a change to mOnItemClickListener. One toggle is
                // enough because the states differed: an item with true and a switch showing false
                // leaves the switch on true. The listener is then reattached for user changes.
                unClickableHolder.mSettingCb.setOnCheckedChangeListener(null);
                unClickableHolder.mSettingCb.toggle(false);
                unClickableHolder.mSettingCb.setOnCheckedChangeListener(unClickableHolder);
            }
            unClickableHolder.mCheckBoxFl.setVisibility(View.VISIBLE);
            // A null description hides the text view. Recycled holders keep their old visibility,
            // so both states are set explicitly.
            if (itemInfo.getDec() == null) {
                unClickableHolder.mDescripTv.setVisibility(View.GONE);
            } else {
                unClickableHolder.mDescripTv.setText(itemInfo.getDec());
                unClickableHolder.mDescripTv.setVisibility(View.VISIBLE);
            }
        } else if (itemInfo.getInfoType() == SETTING_TYPE_SWITCH2) {
            SettingUnClickableHolder unClickableHolder = (SettingUnClickableHolder) holder;
            unClickableHolder.mTitleTv.setText(itemInfo.getTitle());
            // Unlike the SWITCH branch, the description is always made visible here, even when
            // getDec() is null.
            unClickableHolder.mDescripTv.setText(itemInfo.getDec());
            // 防止重复设置
            if (itemInfo.isCheck != unClickableHolder.mSettingCb.isChecked()) {
                unClickableHolder.mSettingCb.setOnCheckedChangeListener(null);
                unClickableHolder.mSettingCb.toggle(false);
                unClickableHolder.mSettingCb.setOnCheckedChangeListener(unClickableHolder);
            }
            unClickableHolder.mCheckBoxFl.setVisibility(View.VISIBLE);
            unClickableHolder.mDescripTv.setVisibility(View.VISIBLE);
        } else if (itemInfo.getInfoType() == SETTING_TYPE_FOOTER) {
            SettingFooterHolder footerHolder = (SettingFooterHolder) holder;
            footerHolder.mOperateTv.setText(itemInfo.getTitle());
            // Footer text color is always this resource color, whatever the row.
            footerHolder.mOperateTv.setTextColor(footerHolder.itemView.getRootView().getResources().getColor(R.color.src_text_c82));
        }

    }

    // 刷新Item的值，高效刷新，加快展示速度
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // An empty payload list means a full rebind. Otherwise only the value text is replaced.
        // That cast assumes a SettingClickableHolder and a String first payload, as sent by
        // refreshClickableItem through notifyItemChanged(i, value).
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ((SettingClickableHolder) holder).mValueTv.setText((String) payloads.get(0));
        }
    }

    @Override
    public int getItemCount() {
        return mItemInfoList.size();
    }

    // 通过Item类型来区分根据不同的类型做不同的操作
    @Override
    public int getItemViewType(int position) {
        return mItemInfoList.get(position).getInfoType();
    }


    /*---- 可设置Item属性 ----*/
    //添加Item
    public void addClickableItem(int stringID) {
        // Resolves the string resource through the adapter's context, then adds a SKIP row with an
        // empty value and the arrow shown.
        addClickableItem(context.getResources().getString(stringID));
    }

    // 添加可点击项
    public void addClickableItem(String itemName) {
        // Delegates with an empty value; the chain ends in the three-argument form with the arrow
        // shown.
        addClickableItem(itemName, "");
    }

    //添加Item
    public void addClickableItem(String itemName, String itemValue, boolean isNeedNextIcon) {
        // Builds a SKIP row and appends it at the end. Like every add method here, it does not
        // notify the RecyclerView.
        SettingItemInfo itemInfo = new SettingItemInfo();
        itemInfo.setInfoType(SETTING_TYPE_SKIP);
        itemInfo.setTitle(itemName);
        itemInfo.setValue(itemValue);
        itemInfo.setShowArrow(isNeedNextIcon);
        mItemInfoList.add(itemInfo);
    }

    // 添加可点击项
    public void addClickableItem(String itemName, String itemValue) {
        addClickableItem(itemName, itemValue, true);
    }

    //  添加可点击项
    public void addClickableItem(String itemName, String descr, String itemValue) {
        // The arrow keeps SettingItemInfo's default of shown. A null descr leaves dec null, which
        // onBindViewHolder turns into a hidden description line.
        SettingItemInfo itemInfo = new SettingItemInfo();
        itemInfo.setInfoType(SETTING_TYPE_SKIP);
        itemInfo.setTitle(itemName);
        if (descr != null) {
            itemInfo.setDec(descr);
        }
        itemInfo.setValue(itemValue);
        mItemInfoList.add(itemInfo);
    }

    // 添加可点击项 在指定位置插入
    public void addClickableItem(String itemName, String itemValue, int index) {
        // Inserts through List.add(index, ...), so index must lie between 0 and the current size
        // inclusive, or an IndexOutOfBoundsException is thrown. Unlike addUnClickableItem, there
        // is no fallback to appending.
        SettingItemInfo itemInfo = new SettingItemInfo();
        itemInfo.setInfoType(SETTING_TYPE_SKIP);
        itemInfo.setTitle(itemName);
        itemInfo.setValue(itemValue);
        mItemInfoList.add(index, itemInfo);
    }


    /**
     * Footer rows get an empty value, and their title becomes the clickable operate text.
     */
    public void addFooterItem(String itemName) {
        SettingItemInfo itemInfo = new SettingItemInfo();
        itemInfo.setInfoType(SETTING_TYPE_FOOTER);
        itemInfo.setTitle(itemName);
        itemInfo.setValue("");
        mItemInfoList.add(itemInfo);
    }

    /**
     * The empty title keeps getTitle() non-null, which the title searches in refreshClickableItem,
     * findItemPosition and removeItem depend on.
     */
    public void addTopItem() {
        SettingItemInfo itemInfo = new SettingItemInfo();
        itemInfo.setInfoType(SETTING_TYPE_TOP);
        itemInfo.setTitle("");
        itemInfo.setValue("");
        mItemInfoList.add(itemInfo);
    }

    /**
     * The title is stored, though the bottom holder shows no text.
     */
    public void addBottomItem(String itemName) {
        SettingItemInfo itemInfo = new SettingItemInfo();
        itemInfo.setInfoType(SETTING_TYPE_Bottom);
        itemInfo.setTitle(itemName);
        itemInfo.setValue("");
        mItemInfoList.add(itemInfo);
    }


    //刷新指定Item的Value值
    public void refreshClickableItem(String title, String value) {
        // Matches the first row whose title equals title, so every row needs a non-null title. The
        // stored value is updated, and the bound view gets the new text through the
        // payload path of onBindViewHolder.
        for (int i = 0; i < mItemInfoList.size(); i++) {
            if (mItemInfoList.get(i).getTitle().equals(title)) {
                mItemInfoList.get(i).setValue(value);
                notifyItemChanged(i, value);
                break;
            }
        }
    }

    //查找指定Item的位置
    public int findItemPosition(String title) {
        // Returns the first row whose title equals title, or -1 when title is null or empty or no
        // row matches. With titles A, B, A, a search for A gives 0.
        int position = -1;
        if (TextUtils.isEmpty(title)) {
            return position;
        }
        for (int i = 0; i < mItemInfoList.size(); i++) {
            if (mItemInfoList.get(i).getTitle().equals(title)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Same as the String form with the resource text, but the created item is not returned.
     */
    public void addUnClickableItem(int stringID, boolean checked) {
        addUnClickableItem(context.getResources().getString(stringID), checked);
    }

    // 添加不可点击项
    public SettingItemInfo addUnClickableItem(String text, boolean checked) {
        // Appends a SETTING_TYPE_SWITCH row with no description; the -1 index selects appending.
        return addUnClickableItem(text, null, checked, -1, SETTING_TYPE_SWITCH);
    }

    // 添加不可点击项
    public SettingItemInfo addUnClickableItem(String text, String descr, boolean checked) {
        return addUnClickableItem(text, descr, checked, -1, SETTING_TYPE_SWITCH);
    }

    // 添加不可点击项
    public SettingItemInfo addUnClickableItem(String text, String descr, boolean checked, int type) {
        // Lets the caller pick the type, such as SETTING_TYPE_SWITCH2 to always show the
        // description line.
        return addUnClickableItem(text, descr, checked, -1, type);
    }

    // 添加不可点击项，可按照指定位置插入
    public SettingItemInfo addUnClickableItem(String text, String descr, boolean checked, int index, int type) {
        SettingItemInfo itemInfo = new SettingItemInfo();
        itemInfo.setInfoType(type);
        itemInfo.setTitle(text);
        if (descr != null) {
            itemInfo.setDec(descr);
        }
        itemInfo.setCheck(checked);
        // An index outside 0..size-1, including the -1 used by the shorter overloads, appends
        // instead of throwing. With three rows, index 1 inserts before the old second row, and
        // index 5 appends at position 3. The returned item is the same object stored in the list,
        // so the caller can change it later.
        if (index >= 0 && index < mItemInfoList.size()) {
            mItemInfoList.add(index, itemInfo);
        } else {
            mItemInfoList.add(itemInfo);
        }
        return itemInfo;
    }

    // 删除指定项
    public void removeItem(String text) {
        // Removes only the first row with an equal title and does not notify the RecyclerView, so
        // a displayed list needs a notify call afterwards.
        for (int i = 0; i < mItemInfoList.size(); i++) {
            if (mItemInfoList.get(i).getTitle().equals(text)) {
                mItemInfoList.remove(i);
                break;
            }
        }
    }

    public void clearItemList() {
        // Unlike the add and remove methods, this one redraws the list itself.
        mItemInfoList.clear();
        notifyDataSetChanged();
    }

    // 设置item点击
    public void setOnItemClickListener(onItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setShowStatus(int status) {
        this.status = status;
    }

    /*可点击项的ViewHolder，绑定视图并设置点击监听*/
    public class SettingClickableHolder extends RecyclerView.ViewHolder {
        public PersonItemSettingClickableBinding mClickableBinding;
        LinearLayout mSettingItem;
        TextView mTitleTv;
        TextView mDescripTv;
        TextView mValueTv;
        FrameLayout mNextFl;


        public SettingClickableHolder(PersonItemSettingClickableBinding binding) {
            super(binding.getRoot());
            this.mClickableBinding = binding;

            // mDirection is fixed per adapter, so either every clickable holder of one adapter
            // rotates its arrow or none does.
            if (mDirection == View.LAYOUT_DIRECTION_RTL) {
                mClickableBinding.getRoot().findViewById(R.id.setting_item_arrow_iv).setRotation(180);
            }
            mTitleTv = mClickableBinding.settingItemTitleTv;
            mDescripTv = mClickableBinding.itemDescriptionTv;
            mNextFl = mClickableBinding.settingItemImgFl;
            mValueTv = mClickableBinding.settingItemValueTv;
            mSettingItem = mClickableBinding.settingItemLl;
            mClickableBinding.settingItemLl.setOnClickListener(this::onClickItem);
        }


        void onClickItem(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is
            // detached or its position is pending, hence the range check before reading the list.
            // isClick is always false for this row.
            int pos = getAdapterPosition();
            if (pos >= 0 && pos < mItemInfoList.size() && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mItemInfoList.get(pos), false);
            }
        }

    }

    public class SettingUnClickableHolder extends RecyclerView.ViewHolder implements SwitchButton.OnCheckedChangeListener {
        public PersonItemSettingUnclickableBinding mUnClickableBinding;
        LinearLayout mSettingItem;
        TextView mTitleTv;
        TextView mDescripTv;
        FrameLayout mCheckBoxFl;
        SwitchButton mSettingCb;

        public SettingUnClickableHolder(PersonItemSettingUnclickableBinding binding) {
            super(binding.getRoot());
            this.mUnClickableBinding = binding;
            // The holder registers itself once; onBindViewHolder detaches and reattaches this same
            // listener while syncing the switch.
            mUnClickableBinding.settingItemCb.setOnCheckedChangeListener(this);
            mSettingItem = mUnClickableBinding.settingItemLl;
            mTitleTv = mUnClickableBinding.settingItemTitleTv;
            mDescripTv = mUnClickableBinding.itemDescriptionTv;
            mCheckBoxFl = mUnClickableBinding.settingItemCbFl;
            mSettingCb = mUnClickableBinding.settingItemCb;
        }

        @Override
        public void onCheckedChanged(SwitchButton buttonView, boolean isChecked, boolean isClick) {
            // Writes the new state back to the item first, so a later bind finds model and switch
            // equal and leaves the switch alone. The SwitchButton's isClick flag is passed through
            // to the listener unchanged.
            int pos = getAdapterPosition();
            if (pos >= 0 && pos < mItemInfoList.size()) {
                SettingItemInfo itemInfo = mItemInfoList.get(pos);
                itemInfo.setCheck(isChecked);

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(buttonView, itemInfo, isClick);
                }
            }
        }


    }

    // footer
    public class SettingFooterHolder extends RecyclerView.ViewHolder {
        TextView mOperateTv;
        X35PersonalItemFootBinding mBinding;

        public SettingFooterHolder(X35PersonalItemFootBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
            mOperateTv = this.mBinding.operateTv;
            // There are two separate targets. The operate text calls onItemClick, while a tap
            // elsewhere on the root calls onItemBackgroundClick, which the listener interface
            // leaves empty by default.
            this.mBinding.operateTv.setOnClickListener(this::onClickItem);
            this.mBinding.root.setOnClickListener(this::onClickItemBackground);
        }

        // 点击事件
        void onClickItem(View view) {
            int pos = getAdapterPosition();
            if (pos >= 0 && pos < mItemInfoList.size() && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, mItemInfoList.get(pos), false);
            }
        }

        // 点击背景监听
        void onClickItemBackground(View view) {
            int pos = getAdapterPosition();
            if (pos >= 0 && pos < mItemInfoList.size() && mOnItemClickListener != null) {
                mOnItemClickListener.onItemBackgroundClick(view, mItemInfoList.get(pos), false);
            }
        }
    }


    public class SettingTop extends RecyclerView.ViewHolder {
        /**
         * Top and bottom holders only inflate a fixed layout; onBindViewHolder binds nothing to
         * them.
         */
        public SettingTop(ViewholderSettingTopBgBinding binding) {
            super(binding.getRoot());
        }
    }

    public class SettingBottom extends RecyclerView.ViewHolder {
        public SettingBottom(ViewholderSettingBottomBgBinding binding) {
            super(binding.getRoot());
        }
    }

    /**
     * Item的数据类别
     */
    public static class SettingItemInfo {
        /**
         * The title used both for display and for the adapter's title lookups.
         */
        private String text;
        private String dec;
        private String value;
        private int textId;
        /**
         * One of the SETTING_TYPE constants; it selects both the holder layout and the bind
         * branch.
         */
        private int infoType;
        private boolean isCheck;
        /**
         * Defaults to true; among the add methods, only addClickableItem(String, String, boolean)
         * changes it.
         */
        private boolean showArrow = true;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getTitleId() {
            return textId;
        }

        public void setTitleId(int textId) {
            this.textId = textId;
        }

        public String getTitle() {
            return text;
        }

        public void setTitle(String text) {
            this.text = text;
        }

        public String getDec() {
            return dec;
        }

        public void setDec(String dec) {
            this.dec = dec;
        }

        public int getInfoType() {
            return infoType;
        }

        public void setInfoType(int infoType) {
            this.infoType = infoType;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public boolean isShowArrow() {
            return showArrow;
        }

        public void setShowArrow(boolean isShowArrow) {
            this.showArrow = isShowArrow;
        }
    }


    /**
     * Item的监听事件
     */
    public interface onItemClickListener {
        // 点击事件
        void onItemClick(View view, SettingItemInfo itemInfo, boolean isClick);

        // 点击背景事件
        default void onItemBackgroundClick(View view, SettingItemInfo itemInfo, boolean isClick) {

        }

    }

}
