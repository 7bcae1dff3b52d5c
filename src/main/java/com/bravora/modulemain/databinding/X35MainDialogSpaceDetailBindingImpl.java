/*
 * Binds the x35_main_dialog_space_detail layout to an X35DevSettingStorageVM. setModel stores the
 * model and raises dirty bit 0x1. Changes to the model's four observables raise the same bit
 * through onFieldChange, and invalidateAll raises bit 0x2. executeBindings takes the bits under
 * the lock and, if either is set, re-registers the four observables and copies them into
 * tvUsedSpace, tvDesc, tvStatus and pbSpace. With no model set, it blanks those views instead.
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
 * Binds x35_main_dialog_space_detail: model.
 */
public class X35MainDialogSpaceDetailBindingImpl extends X35MainDialogSpaceDetailBinding {

    /**
     * The layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The four views looked up by id take slots 5 to 8. Slots 1 to 4 go to the views whose
        // tags are cleared below, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_tf_tv, 5);
        sViewsWithIds.put(R.id.status_ll, 6);
        sViewsWithIds.put(R.id.tv_cancel, 7);
        sViewsWithIds.put(R.id.tv_description_tip, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public X35MainDialogSpaceDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots hold the root, four data-bound views and four views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private X35MainDialogSpaceDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 4 matches the four updateRegistration calls in executeBindings. The casts
        // follow slot numbers, for example pbSpace from slot 1 and tvUsedSpace from slot 4.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags on the four data-bound views once mapping is done.
        this.pbSpace.setTag(null);
        this.tvDesc.setTag(null);
        this.tvStatus.setTag(null);
        this.tvUsedSpace.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x2, which is separate from the model bit 0x1. executeBindings tests
                // the mask 0x3, so 0x2 & 0x3 = 0x2 is non-zero and all four views refresh.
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
        // Only BR.model is accepted. The cast throws for an object of another type, and any other
        // id returns false without changing anything.
        if (BR.model == variableId) {
            setModel((com.bravora.modulemain.x350.model.X35DevSettingStorageVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.bravora.modulemain.x350.model.X35DevSettingStorageVM Model) {
        // The field is written before the bit is raised so the next pass sees the new model. A
        // null model makes that pass blank the views.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that model changed, separately from scheduling the
        // rebind.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0 to 3 are the model's usedSpace, desc, statusStr and progress; a change
        // of any of them rebinds the views.
        if (localFieldId >= 0 && localFieldId <= 3 && fieldId == BR._all) {
            // Only notifications carrying BR._all reach here. A change to a single named property
            // falls through to false.
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true lets the base class schedule the rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags together so a change that arrives after the copy keeps
            // its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mModel once so a single pass works on one model even if setModel runs meanwhile.
        com.bravora.modulemain.x350.model.X35DevSettingStorageVM model = mModel;
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                // Links local ids 0 to 3 to the model's observables, so a later change comes back
                // through onFieldChange with that id.
                updateRegistration(0, model.usedSpace);
                updateRegistration(1, model.desc);
                updateRegistration(2, model.statusStr);
                updateRegistration(3, model.progress);
                this.tvUsedSpace.setText(model.usedSpace.get());
                this.tvDesc.setText(model.desc.get());
                this.tvStatus.setText(model.statusStr.get());
                // A null progress value shows as 0 instead of failing when it is unboxed to int.
                this.pbSpace.setProgress(model.progress.get() != null ? model.progress.get() : 0);
            } else {
                // With no model, all three texts are cleared and the bar is set to 0.
                this.tvUsedSpace.setText(null);
                this.tvDesc.setText(null);
                this.tvStatus.setText(null);
                this.pbSpace.setProgress(0);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
