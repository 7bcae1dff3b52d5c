/*
 * Writes one String into the reset footer's resetTv TextView. setButtonText keeps the text, sets
 * dirty bit 0x1, fires a property notification and requests a rebind, and invalidateAll sets bit
 * 0x2. executeBindings copies the text into the view whenever either bit was set. With only a
 * String variable there is nothing to observe, so no local fields exist and onFieldChange always
 * returns false.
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
 * Binds x35_main_item_device_reset_foot: buttonText.
 */
public class X35MainItemDeviceResetFootBindingImpl extends X35MainItemDeviceResetFootBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public X35MainItemDeviceResetFootBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has room for two views: the root LinearLayout at 0 and resetTv at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private X35MainItemDeviceResetFootBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 local fields, because the plain String variable cannot report its own
        // changes.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resetTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh sets only 0x2, replacing any pending 0x1, and still passes the
                // 0x3 mask, so the text is rewritten either way.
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
        // Ids other than buttonText are refused with false.
        if (BR.buttonText == variableId) {
            setButtonText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setButtonText(@Nullable java.lang.String ButtonText) {
        // No observer is registered, since the String itself cannot fire change events.
        this.mButtonText = ButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.buttonText);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once after the lock is released; a later setButtonText marks 0x1 again for the next
        // pass.
        java.lang.String buttonText = mButtonText;
        if ((dirtyFlags & 0x3L) != 0) {
            // Setting null here leaves the TextView blank.
            this.resetTv.setText(buttonText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
