/*
 * Fills X35MainItemDevSettingSeekBarBinding from a mapped view array and keeps a title, a SeekBar
 * and a value label in step with an X35SettingItem and two seek-bar listeners. Each setter stores
 * its value, ORs its own bit into mDirtyFlags and requests a rebind. Change notifications from the
 * observed item set the item's bit through onFieldChange. executeBindings takes and clears the
 * flags under the lock and, if any bit is set, rewrites the views from the current values.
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
 * Binds x35_main_item_dev_setting_seek_bar: item, onProgressChanged, onStopTrackingTouch.
 */
public class X35MainItemDevSettingSeekBarBindingImpl extends X35MainItemDevSettingSeekBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression are located by id; each number is the slot that view
        // gets in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.max_text, 4);
        sViewsWithIds.put(R.id.min_text, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public X35MainItemDevSettingSeekBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 to 3 are the tagged SeekBar, title and value views, and 4
        // and 5 are the two views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private X35MainItemDevSettingSeekBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, field 0, for the item.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.SeekBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the views found by tag have their tags cleared; the two views found by id are left
        // untouched.
        this.seekBar.setTag(null);
        this.tvTitle.setTag(null);
        this.valueTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks a full rebind. It sits outside the variable bits 0x1, 0x2 and 0x4 but
                // inside the 0xf mask tested in executeBindings, so all views update.
                mDirtyFlags = 0x8L;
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
        // An unknown id returns false. A known id with a value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.bravora.modulemain.pojo.X35SettingItem) variable);
        }
        else if (BR.onProgressChanged == variableId) {
            setOnProgressChanged((androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged) variable);
        }
        else if (BR.onStopTrackingTouch == variableId) {
            setOnStopTrackingTouch((androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.bravora.modulemain.pojo.X35SettingItem Item) {
        // Registering before the assignment swaps the listener from the old item to the new one,
        // so the new item's changes reach onFieldChange as field 0. A null item only removes the
        // registration.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the item variable changed. The following
        // requestRebind schedules executeBindings.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public void setOnProgressChanged(@Nullable androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged OnProgressChanged) {
        // The listener is not observed, so only this setter marks bit 0x2.
        this.mOnProgressChanged = OnProgressChanged;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onProgressChanged);
        super.requestRebind();
    }

    public void setOnStopTrackingTouch(@Nullable androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch OnStopTrackingTouch) {
        // Like the other listener, it is applied only on the next executeBindings, not
        // immediately.
        this.mOnStopTrackingTouch = OnStopTrackingTouch;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onStopTrackingTouch);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Field 0 is the item registered in setItem. Any change it reports marks bit 0x1,
            // whatever the fieldId is.
            case 0 :
                synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once, so the whole pass uses one consistent set of values.
        com.bravora.modulemain.pojo.X35SettingItem item = mItem;
        androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged onProgressChanged = mOnProgressChanged;
        androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch onStopTrackingTouch = mOnStopTrackingTouch;
        // All four bits share one mask, so a change to any variable, or invalidateAll, reapplies
        // every update below.
        if ((dirtyFlags & 0xfL) != 0) {
            // With a null item, the title keeps whatever text and colour it already had.
            if (item != null) {
                this.tvTitle.setText(item.getTitle());
                // A title colour of 0 is skipped, leaving the TextView's current colour in place.
                if (item.getTitleColor() != 0) this.tvTitle.setTextColor(item.getTitleColor());
            }
            // A null item gives progress 0, so the label reads "0s"; a progress of 45 shows "45s".
            int progress = item != null ? item.getSeekBarProgress() : 0;
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, progress);
            this.valueTv.setText(progress + "s");
            // Passes null for the start-tracking listener and the inverse-binding listener. The
            // SeekBar therefore forwards only progress changes and stop-of-touch to the two
            // variables, with no two-way binding of progress.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.seekBar, null, onStopTrackingTouch, onProgressChanged, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
