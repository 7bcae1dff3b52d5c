/*
 * Applies an X35SettingItem's title and title color to the image-title row, where the title is the
 * only view that depends on the item. The title's original color list is saved once at
 * construction, so an item with title color 0 puts back the layout's colors instead of keeping a
 * color set for an earlier item. setItem and item change events set bit 0x1 of mDirtyFlags,
 * invalidateAll sets bit 0x2, and executeBindings clears the flags under the lock before writing
 * the title.
 */
package com.bravora.modulemain.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravora.modulemain.BR;
import com.bravora.modulemain.R;

/**
 * Binds x35_main_item_device_setting_img_title_item: item.
 */
public class X35MainItemDeviceSettingImgTitleItemBindingImpl extends X35MainItemDeviceSettingImgTitleItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Neither view has a binding expression; both are found by id, into slots 2 and 3, so the
        // bound title sits in slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.im_title, 2);
        sViewsWithIds.put(R.id.tv_dec, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.content.res.ColorStateList mDefaultTitleColors;

    public X35MainItemDeviceSettingImgTitleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root, title, image, tvDec.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private X35MainItemDeviceSettingImgTitleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the title are bound views, so only their tags are reset.
        this.tvTitle.setTag(null);
        // Read before the first pass changes anything, so it holds the layout's own colors,
        // including any state-dependent ones in the ColorStateList.
        this.mDefaultTitleColors = this.tvTitle.getTextColors();
        setRootTag(root);
        // First pass with only bit 0x2 set; with no item yet, the title is left as inflated.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with just the refresh bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.item is the only variable; any other id returns false and changes nothing.
        if (BR.item == variableId) {
            setItem((com.bravora.modulemain.pojo.X35SettingItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.bravora.modulemain.pojo.X35SettingItem Item) {
        // Swaps the slot 0 listener to the new item so that its changes reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of the item property, then queues the rebind.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                        // Any change of the registered item marks it dirty; true asks for a
                        // rebind.
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear together under the lock, so later changes are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bravora.modulemain.pojo.X35SettingItem item = mItem;
        // Example: after construction and setItem the flags are 0x3, and 0x3 & 0x3 ≠ 0, so the
        // title is written once for both.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves both the title text and its color unchanged.
            if (item != null) {
                this.tvTitle.setText(item.getTitle());
                // Example: an item with color c turns the title c; a later item with color 0 takes
                // the else branch and restores mDefaultTitleColors.
                if (item.getTitleColor() != 0) this.tvTitle.setTextColor(item.getTitleColor());
                else this.tvTitle.setTextColor(mDefaultTitleColors);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
