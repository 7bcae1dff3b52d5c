/*
 * Concrete binding for the add-id layout, which has a FrameLayout root and no variables or
 * expressions. The static table assigns each view id a slot, mapBindings walks the root into a
 * 15-slot array, and the private constructor passes those slots to the superclass fields in
 * parameter order. One dirty-flag word, guarded by synchronizing on this, records whether a rebind
 * is pending. invalidateAll sets the flag and requests a rebind; executeBindings only clears it,
 * because nothing is written to the views.
 */
package com.dalvafen.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalvafen.device.R;

public class DeviceActivityAddIdBindingImpl extends DeviceActivityAddIdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is a slot index in the bindings array. Slot 0 is the root, so the ids use 1
        // through 14 and mapBindings is asked for 15 slots.
        sViewsWithIds.put(R.id.title_layout_ll, 1);
        sViewsWithIds.put(R.id.cancel_tv, 2);
        sViewsWithIds.put(R.id.other_tv, 3);
        sViewsWithIds.put(R.id.title_tv, 4);
        sViewsWithIds.put(R.id.dev_item_rv, 5);
        sViewsWithIds.put(R.id.view_empty, 6);
        sViewsWithIds.put(R.id.id_description_ll, 7);
        sViewsWithIds.put(R.id.description_ll, 8);
        sViewsWithIds.put(R.id.qr_tv, 9);
        sViewsWithIds.put(R.id.service_tv, 10);
        sViewsWithIds.put(R.id.tab_iv, 11);
        sViewsWithIds.put(R.id.not_found_tv, 12);
        sViewsWithIds.put(R.id.common_title_right_fl, 13);
        sViewsWithIds.put(R.id.set_pwd_container, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public DeviceActivityAddIdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DeviceActivityAddIdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields, which is why onFieldChange can always return
        // false. Each cast picks its slot from the table above: title_layout_ll was given 1, so
        // bindings[1] becomes titleLayoutLl.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (com.bravora.commonutils.weight.JARecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only a single bit is ever used, so setting 1 marks the whole binding dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use, so a concurrent
            // update is not half-seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
