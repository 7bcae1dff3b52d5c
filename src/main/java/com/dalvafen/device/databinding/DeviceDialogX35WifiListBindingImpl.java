/*
 * Concrete binding for device_dialog_x35_wifi_list with no variables or expressions. A static
 * ID-to-slot map lets mapBindings gather the root and eleven child views into one array. The
 * private constructor casts each slot and passes it to the base class. Afterward only the dirty
 * flag changes: invalidateAll sets it and asks for a rebind, and executeBindings clears it without
 * touching any view.
 */
package com.dalvafen.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dalvafen.device.R;
import com.dalvafen.device.widget.MaxHeightRecyclerView;

public class DeviceDialogX35WifiListBindingImpl extends DeviceDialogX35WifiListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_iv, 1);
        sViewsWithIds.put(R.id.loading_view, 2);
        sViewsWithIds.put(R.id.refresh_iv, 3);
        sViewsWithIds.put(R.id.rv_list, 4);
        sViewsWithIds.put(R.id.rv_not_support_list, 5);
        sViewsWithIds.put(R.id.tv_btn_bottom, 6);
        sViewsWithIds.put(R.id.tv_btn_top, 7);
        sViewsWithIds.put(R.id.tv_content, 8);
        sViewsWithIds.put(R.id.tv_wifi_not_support, 9);
        sViewsWithIds.put(R.id.tv_wifi_support, 10);
        sViewsWithIds.put(R.id.view_diver, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Twelve slots: the root plus the eleven mapped views.
     */
    public DeviceDialogX35WifiListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DeviceDialogX35WifiListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match its slot; for example, bindings[4] is rv_list and is cast to
        // MaxHeightRecyclerView, and bindings[2] is loading_view, kept as a plain View.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (View) bindings[2]
            , (ImageView) bindings[3]
            , (MaxHeightRecyclerView) bindings[4]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (ImageView) bindings[11]
            );
        // The root LinearLayout sits in slot 0.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag, then setRootTag puts this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every flag bit, narrowing the flags to 0x1 and
        // requesting the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Guarded by this object's monitor, as are every other read and write of
                // mDirtyFlags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero flags mean a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId without storing anything and reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this always declines a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, only the flags are reset.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
