/*
 * Pushes the alarm volume dialog state into its views: the int progress into the SeekBar,
 * progressStr into valueTv, and the two listener values into the SeekBar's change listener. Four
 * setters each store a value, set one dirty bit (0x1, 0x2, 0x4 or 0x8) under the lock and schedule
 * a rebind, and invalidateAll sets 0x10. executeBindings takes the flags and, when any of these
 * five bits is set, reapplies all three bindings. Nothing is observed, so values change only
 * through the setters or setVariable.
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
 * Binds x35_main_dialog_alarm_volume: onProgressChanged, onStopTrackingTouch, progress, progressStr.
 */
public class X35MainDialogAlarmVolumeBindingImpl extends X35MainDialogAlarmVolumeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These three text views have ids but no expressions, so they take slots 3 to 5 of the
        // 6-slot array. The SeekBar and value label, which have expressions, are found by tag at
        // slots 1 and 2.
        sViewsWithIds.put(R.id.tv_audition, 3);
        sViewsWithIds.put(R.id.tv_cancel, 4);
        sViewsWithIds.put(R.id.tv_confirm, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public X35MainDialogAlarmVolumeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private X35MainDialogAlarmVolumeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor. bindings[2] is valueTv, so it goes
        // last, after the three views reached by id.
        super(bindingComponent, root, 0
            , (android.widget.SeekBar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.seekBar.setTag(null);
        this.valueTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 sits just above the four setter bits. It marks a full pass and still
                // matches the 0x1f mask.
                mDirtyFlags = 0x10L;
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
        // An unknown id returns false, and a value of the wrong type throws ClassCastException at
        // its cast.
        if (BR.onProgressChanged == variableId) {
            setOnProgressChanged((androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged) variable);
        }
        else if (BR.onStopTrackingTouch == variableId) {
            setOnStopTrackingTouch((androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch) variable);
        }
        else if (BR.progress == variableId) {
            // safeUnbox maps a null Integer to 0, so passing null sets the SeekBar progress to 0.
            setProgress(androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Integer) variable));
        }
        else if (BR.progressStr == variableId) {
            setProgressStr((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnProgressChanged(@Nullable androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged OnProgressChanged) {
        // Storing the listener only marks bit 0x1. The SeekBar gets it on the next pass, not
        // during this call.
        this.mOnProgressChanged = OnProgressChanged;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onProgressChanged);
        super.requestRebind();
    }

    public void setOnStopTrackingTouch(@Nullable androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch OnStopTrackingTouch) {
        this.mOnStopTrackingTouch = OnStopTrackingTouch;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onStopTrackingTouch);
        super.requestRebind();
    }

    public void setProgress(int Progress) {
        // The value reaches the SeekBar only in executeBindings, so seekBar.getProgress() read
        // right after this call can still return the old value.
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.progress);
        super.requestRebind();
    }

    public void setProgressStr(@Nullable java.lang.String ProgressStr) {
        this.mProgressStr = ProgressStr;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.progressStr);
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
            // Zeroing inside the lock lets a setter that runs during this pass set a new bit and
            // get another pass.
            mDirtyFlags = 0;
        }
        androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged onProgressChanged = mOnProgressChanged;
        androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch onStopTrackingTouch = mOnStopTrackingTouch;
        int progress = mProgress;
        java.lang.String progressStr = mProgressStr;
        // 0x1f covers all five bits, so a change to progressStr alone (0x8) also sets the progress
        // again and re-attaches the listener.
        if ((dirtyFlags & 0x1fL) != 0) {
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBar, progress);
            this.valueTv.setText(progressStr);
            // The start-tracking hook and the inverse-binding hook are passed as null. Only
            // progress changes and stop-tracking events reach the bound listeners.
            androidx.databinding.adapters.SeekBarBindingAdapter.setOnSeekBarChangeListener(this.seekBar, null, onStopTrackingTouch, onProgressChanged, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
