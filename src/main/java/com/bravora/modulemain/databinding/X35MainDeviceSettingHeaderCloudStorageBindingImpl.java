/*
 * Connects the cloud-storage header layout of device settings to seven bindable values: five
 * strings shown as text and two booleans that show or hide the download row and the transfer
 * frame. Each setter stores its value, ORs one bit into mDirtyFlags under the object lock and
 * schedules a rebind. executeBindings later takes and clears the flags and, if any bit is set,
 * writes all seven values to their views in one pass. The constructor ends with invalidateAll so
 * that the first pass runs even before any setter is called.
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
 * Binds x35_main_device_setting_header_cloud_storage: btnAction, cloudCanTransfer, devId, devName, hasBought, storageStatus, time.
 */
public class X35MainDeviceSettingHeaderCloudStorageBindingImpl extends X35MainDeviceSettingHeaderCloudStorageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The avatar image has an id but no expression, so it is reached by id and lands in slot 8
        // of the 9-slot bindings array, after the root at 0 and the seven bound views at 1 to 7.
        sViewsWithIds.put(R.id.iv_camera_avatar, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public X35MainDeviceSettingHeaderCloudStorageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 9-element array, and the private constructor then
        // casts each slot to its view type in the order the base constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private X35MainDeviceSettingHeaderCloudStorageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no bound value is itself observed, so changes arrive only
        // through the setters.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to locate bound views, so those
        // views keep no leftover tag.
        this.mboundView0.setTag(null);
        this.rlCloudVideoDownload.setTag(null);
        this.transferCloudSl.setTag(null);
        this.tvBtnAction.setTag(null);
        this.tvCloudService.setTag(null);
        this.tvDevId.setTag(null);
        this.tvDevName.setTag(null);
        this.tvTime.setTag(null);
        // setRootTag ties this binding to root so that DataBindingUtil.getBinding(root) can return
        // it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is one bit above the seven setter bits 0x1 to 0x40. A full invalidation is
                // therefore told apart from any single change, yet it still passes the 0xff test
                // in executeBindings.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the setters use. Any nonzero bit, including the
            // 0x80 from invalidateAll, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by BR id. An unknown id leaves variableSet false so the caller can tell the
        // value was not taken, and a value of the wrong type throws ClassCastException at the
        // cast.
        if (BR.btnAction == variableId) {
            setBtnAction((java.lang.String) variable);
        }
        else if (BR.cloudCanTransfer == variableId) {
            // safeUnbox turns a null Boolean into false, so passing null hides the transfer frame
            // instead of throwing.
            setCloudCanTransfer(androidx.databinding.ViewDataBinding.safeUnbox((Boolean) variable));
        }
        else if (BR.devId == variableId) {
            setDevId((java.lang.String) variable);
        }
        else if (BR.devName == variableId) {
            setDevName((java.lang.String) variable);
        }
        else if (BR.hasBought == variableId) {
            setHasBought(androidx.databinding.ViewDataBinding.safeUnbox((Boolean) variable));
        }
        else if (BR.storageStatus == variableId) {
            setStorageStatus((java.lang.String) variable);
        }
        else if (BR.time == variableId) {
            setTime((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBtnAction(@Nullable java.lang.String BtnAction) {
        // Each setter keeps the same order: store the field, set its own bit (0x1 here) under the
        // lock, notify observers of this binding, then schedule the rebind. The bit has to be set
        // before requestRebind so that the coming pass sees it.
        this.mBtnAction = BtnAction;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.btnAction);
        super.requestRebind();
    }

    public void setCloudCanTransfer(boolean CloudCanTransfer) {
        this.mCloudCanTransfer = CloudCanTransfer;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.cloudCanTransfer);
        super.requestRebind();
    }

    public void setDevId(@Nullable java.lang.String DevId) {
        this.mDevId = DevId;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.devId);
        super.requestRebind();
    }

    public void setDevName(@Nullable java.lang.String DevName) {
        this.mDevName = DevName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.devName);
        super.requestRebind();
    }

    public void setHasBought(boolean HasBought) {
        this.mHasBought = HasBought;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.hasBought);
        super.requestRebind();
    }

    public void setStorageStatus(@Nullable java.lang.String StorageStatus) {
        this.mStorageStatus = StorageStatus;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.storageStatus);
        super.requestRebind();
    }

    public void setTime(@Nullable java.lang.String Time) {
        this.mTime = Time;
        synchronized(this) {
            // 0x40 is the highest setter bit; the next free bit is the 0x80 used by invalidateAll.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.time);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because nothing is observed, so field-change callbacks never
        // request a rebind here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside one lock means a setter running during the pass
            // sets a fresh bit and earns another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every view in this pass is fed from the same
        // read.
        java.lang.String btnAction = mBtnAction;
        boolean cloudCanTransfer = mCloudCanTransfer;
        java.lang.String devId = mDevId;
        java.lang.String devName = mDevName;
        boolean hasBought = mHasBought;
        java.lang.String storageStatus = mStorageStatus;
        java.lang.String time = mTime;
        // 0xff covers every bit, so any single change rewrites all seven views. For example,
        // setTime alone leaves 0x40, and 0x40 & 0xff is 0x40, so btnAction, devId and the rest are
        // written again with their current values.
        if ((dirtyFlags & 0xffL) != 0) {
            this.tvBtnAction.setText(btnAction);
            // true gives VISIBLE and false gives GONE, so the hidden frame also gives up its
            // layout space; the download row at 195 follows hasBought the same way.
            this.transferCloudSl.setVisibility(cloudCanTransfer ? android.view.View.VISIBLE : android.view.View.GONE);
            this.tvDevId.setText(devId);
            this.tvDevName.setText(devName);
            this.rlCloudVideoDownload.setVisibility(hasBought ? android.view.View.VISIBLE : android.view.View.GONE);
            this.tvCloudService.setText(storageStatus);
            this.tvTime.setText(time);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
