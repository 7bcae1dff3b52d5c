/*
 * Data binding for the permission-manager dialog layout. The public constructor maps the inflated
 * tree into an array by view id and passes seven text views to the parent binding. It then marks
 * the binding dirty. The layout has no variables and no observed fields, so setVariable and
 * onFieldChange reject everything. executeBindings only resets the dirty flag, so rebinding never
 * touches a view.
 */
package com.bravora.commonutils.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravora.commonutils.R;

/**
 * Binds device_dialog_x35_permission_manager; the layout has no variables, so only the views are held.
 */
public class DeviceDialogX35PermissionManagerBindingImpl extends DeviceDialogX35PermissionManagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 7 follow this order; slot 0 is the root LinearLayout. Changing an entry means
        // changing the matching cast in the private constructor.
        sViewsWithIds.put(R.id.title_tv, 1);
        sViewsWithIds.put(R.id.content_tv, 2);
        sViewsWithIds.put(R.id.sub_content_left_tv, 3);
        sViewsWithIds.put(R.id.sub_content_right_tv, 4);
        sViewsWithIds.put(R.id.description_tv, 5);
        sViewsWithIds.put(R.id.btn_left_tv, 6);
        sViewsWithIds.put(R.id.btn_right_tv, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DeviceDialogX35PermissionManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DeviceDialogX35PermissionManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. bindings[1..7] go in the parent's parameter order: title, content,
        // left and right sub-content, description, left and right button.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the mapping tag from the root so that setRootTag can store this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so a first rebind is requested even though it binds nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the pending state; no view is written.
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits set at construction, so the binding counts as pending until executeBindings first
     * runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
