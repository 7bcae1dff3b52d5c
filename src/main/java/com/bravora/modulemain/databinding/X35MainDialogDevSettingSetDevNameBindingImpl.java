/*
 * Binds one observable String, deviceName, both ways to the etDevName EditText in a device-name
 * dialog. The value becomes both the text and the hint, and each edit the user makes is written
 * back into the same field. setDeviceName registers the field under local id 0 and sets bit 0x1,
 * and set() calls on that field come back through onFieldChange with the same bit. invalidateAll
 * sets 0x2. executeBindings, run after requestRebind, clears the flags and copies the current
 * value into the view for either bit. Only on 0x2 does it attach the text watcher that drives the
 * write-back.
 */
package com.bravora.modulemain.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bravora.modulemain.BR;
import com.bravora.modulemain.R;

public class X35MainDialogDevSettingSetDevNameBindingImpl extends X35MainDialogDevSettingSetDevNameBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These four views are found by id in slots 2–5; the EditText sits in slot 1 and the root
        // ConstraintLayout in slot 0.
        sViewsWithIds.put(R.id.input_ll, 2);
        sViewsWithIds.put(R.id.divider_v, 3);
        sViewsWithIds.put(R.id.tv_cancel, 4);
        sViewsWithIds.put(R.id.tv_confirm, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener etDevNameandroidTextAttrChanged = new InverseBindingListener() {
        // Runs from the text watcher after each edit and sets the EditText's current string on
        // whichever field is registered at that moment. With no field set, the edit is dropped.
        // Setting the field sets bit 0x1 again, which schedules a rebind.
        @Override
        public void onChange() {
            // write the edited text back into deviceName
            String etDevNameText = TextViewBindingAdapter.getTextString(etDevName);
            ObservableField<String> deviceName = mDeviceName;
            if (deviceName != null) {
                deviceName.set(etDevNameText);
            }
        }
    };

    public X35MainDialogDevSettingSetDevNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 sizes the bindings array to slots 0–5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private X35MainDialogDevSettingSetDevNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, which is deviceName under local id 0.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.etDevName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x2 so the first pass writes the text and hint and attaches the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits, including the all-ones start value of mDirtyFlags,
                // with the full-refresh bit.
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
        if (BR.deviceName == variableId) {
            setDeviceName((androidx.databinding.ObservableField<java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceName(@Nullable androidx.databinding.ObservableField<java.lang.String> DeviceName) {
        // The field is registered before it is stored. Registering moves the id-0 listener off the
        // previous field, and a null argument drops it, so the next pass writes null text and
        // hint.
        updateRegistration(0, DeviceName);
        this.mDeviceName = DeviceName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deviceName);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeviceName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeviceName(androidx.databinding.ObservableField<java.lang.String> DeviceName, int fieldId) {
        // Only BR._all, which the field reports on set(), marks the binding dirty.
        if (fieldId == BR._all) {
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
        // Taking and zeroing the flags under the lock keeps bits set during this pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> deviceName = mDeviceName;
        java.lang.String deviceNameGet = null;

        // 0x3 matches a deviceName change (0x1) or a full refresh (0x2).
        if ((dirtyFlags & 0x3L) != 0) {


                if (deviceName != null) {
                    // read deviceName.get()
                    deviceNameGet = deviceName.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Hint and text receive the same string, which is null when no field is set or the
            // field holds null.
            this.etDevName.setHint(deviceNameGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDevName, deviceNameGet);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Only the after-change listener is non-null. It is attached on the full-refresh bit
            // alone, not on every deviceName change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etDevName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etDevNameandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceName
        flag 1 (0x2L): null
    flag mapping end*/
}
