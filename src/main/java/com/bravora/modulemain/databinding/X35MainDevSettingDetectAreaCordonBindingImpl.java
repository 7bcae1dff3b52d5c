/*
 * Binds a detect-area and cordon settings layout to an X35DevSettingDetectCordonAreaVM. Four
 * LiveData fields on the vm (customUIMode, mode, supportLineMode and customEnabled) drive view
 * visibility, texts, the switch state and whether views can be clicked. Clicks on six views and
 * changes on one switch go back to vm methods. Each change sets a bit in mDirtyFlags and asks for
 * a rebind: LiveData observers do this through onFieldChange, setVm sets 0x10 and invalidateAll
 * sets 0x40. executeBindings then takes and clears that mask, reads only the values the set bits
 * call for, and writes the derived values into the views.
 */
package com.bravora.modulemain.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravora.modulemain.BR;
import com.bravora.modulemain.R;

public class X35MainDevSettingDetectAreaCordonBindingImpl extends X35MainDevSettingDetectAreaCordonBinding implements com.bravora.modulemain.generated.callback.OnClickListener.Listener, com.bravora.modulemain.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * Null tells mapBindings that the layout has no included layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that are found by resource id rather than by a binding tag to slots 16 to 24 of
     * the bindings array. Views in slots 0 to 15 are found by their tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 16);
        sViewsWithIds.put(R.id.tv_area_des, 17);
        sViewsWithIds.put(R.id.tv_cordon_des, 18);
        sViewsWithIds.put(R.id.content_view_fl, 19);
        sViewsWithIds.put(R.id.display_view, 20);
        sViewsWithIds.put(R.id.grid_view, 21);
        sViewsWithIds.put(R.id.content_view_guide_rl, 22);
        sViewsWithIds.put(R.id.guide_iv, 23);
        sViewsWithIds.put(R.id.cordon_guide_tip_iv, 24);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvCustomTip;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mOnClickClear;
    /**
     * Each click listener calls _internalCallbackOnClick with the id given in the constructor.
     * ivArea and tvArea both end in vm.onClickArea, and ivCordon and tvCordon both end in
     * vm.onClickCordon.
     */
    @Nullable
    private final android.view.View.OnClickListener mOnClickIvArea;
    @Nullable
    private final android.view.View.OnClickListener mOnClickCordonTvClick;
    /**
     * The one checked-change listener, with source id 1. It is attached to sbCustom only in the
     * 0x40 pass of executeBindings.
     */
    @Nullable
    private final com.bravora.commonutils.weight.SwitchButton.OnCheckedChangeListener mOnCheckedCustom;
    @Nullable
    private final android.view.View.OnClickListener mOnClickAreaTvClick;
    @Nullable
    private final android.view.View.OnClickListener mOnClickSelectAll;
    @Nullable
    private final android.view.View.OnClickListener mOnClickIvCordon;

    /**
     * mapBindings walks the root view and fills a 25-slot array: slots 0 to 15 by binding tag and
     * slots 16 to 24 through sViewsWithIds.
     */
    public X35MainDevSettingDetectAreaCordonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Private so that every instance is built from a single mapBindings result, whose slot indexes
     * the casts below rely on.
     */
    private X35MainDevSettingDetectAreaCordonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, which matches LiveData slots 0 to 3 in
        // updateLiveDataRegistration and onFieldChange. Each cast must match the view type at that
        // slot, or inflation fails with ClassCastException.
        super(bindingComponent, root, 4
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (com.app.jagles.view.JAGLSurfaceView) bindings[20]
            , (com.bravora.commonutils.weight.JAGridView) bindings[21]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (com.bravora.commonutils.weight.SwitchButton) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.view.View) bindings[13]
            );
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.groupContent.setTag(null);
        this.groupContent2.setTag(null);
        this.ivArea.setTag(null);
        this.ivAreaSelect.setTag(null);
        this.ivCordon.setTag(null);
        this.ivCordonSelect.setTag(null);
        // tvCustomTip is the only view this class stores itself rather than passing to the base
        // class. executeBindings shows it only when customUIMode is false.
        this.tvCustomTip = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.tvCustomTip.setTag(null);
        this.sbCustom.setTag(null);
        this.scrollView.setTag(null);
        this.text1.setTag(null);
        this.text2.setTag(null);
        this.tvArea.setTag(null);
        this.tvClear.setTag(null);
        this.tvCordon.setTag(null);
        this.tvSelectAll.setTag(null);
        this.view01.setTag(null);
        // Attaches this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
          this.mOnClickClear = new com.bravora.modulemain.generated.callback.OnClickListener(this, 7);
          this.mOnClickIvArea = new com.bravora.modulemain.generated.callback.OnClickListener(this, 2);
          this.mOnClickCordonTvClick = new com.bravora.modulemain.generated.callback.OnClickListener(this, 5);
          this.mOnCheckedCustom = new com.bravora.modulemain.generated.callback.OnCheckedChangeListener(this, 1);
          this.mOnClickAreaTvClick = new com.bravora.modulemain.generated.callback.OnClickListener(this, 4);
          this.mOnClickSelectAll = new com.bravora.modulemain.generated.callback.OnClickListener(this, 6);
          this.mOnClickIvCordon = new com.bravora.modulemain.generated.callback.OnClickListener(this, 3);
        // Replaces the all-ones initial mask with 0x40 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning 0x40 instead of OR-ing drops any pending per-field bits. Nothing is lost,
        // because every top-level block in executeBindings either tests a mask containing 0x40 or
        // depends on bits set by a block that does.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True from any change until the next executeBindings clears the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.vm is accepted. Any other id returns false and changes nothing, which tells the
     * caller that this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The cast throws ClassCastException if an object of another type is passed under BR.vm.
        if (BR.vm == variableId) {
            setVm((com.bravora.modulemain.x350.model.X35DevSettingDetectCordonAreaVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets 0x10, which is in every per-field mask, so the next pass reads all four LiveData fields
     * from the new vm and moves the observers onto them. A null vm is accepted: every read stays
     * null, safeUnbox turns that into false, and the views take their off state.
     */
    @Override
    public void setVm(@Nullable com.bravora.modulemain.x350.model.X35DevSettingDetectCordonAreaVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vm);
        // notifyPropertyChanged tells outer observers that vm changed, and requestRebind schedules
        // executeBindings for this binding.
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration: 0 is customUIMode, 1 is mode,
     * 2 is supportLineMode and 3 is customEnabled. True means the change dirtied this binding and
     * a rebind should follow. An unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmCustomUIMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmMode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmSupportLineMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmCustomEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId BR._all counts. It sets 0x1, which only the 0x51 mask tests. Any other id
     * returns false and leaves the mask unchanged.
     */
    private boolean onChangeVmCustomUIMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmCustomUIMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is in both 0x52, which controls the clear text, and 0x5a, which controls the
     * selection markers, so a change of mode alone updates both.
     */
    private boolean onChangeVmMode(androidx.lifecycle.MutableLiveData<java.lang.String> VmMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 appears only in the 0x54 mask, so it affects groupContent2 alone.
     */
    private boolean onChangeVmSupportLineMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmSupportLineMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is in 0x58 (clickability, switch state and groupContent) and in 0x5a (selection
     * markers).
     */
    private boolean onChangeVmCustomEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmCustomEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * As it runs, the local dirtyFlags gains extra bits above 0x40 that record which side of each
     * condition was taken. Later blocks test those bits to decide whether a value that depends on
     * a condition must be computed. Each group of values is computed first, and the views are
     * written at the end.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask in one locked step means a change that arrives while views
        // are being written sets a fresh bit and causes another pass, instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmModeGetValue = null;
        java.lang.String vmCustomUIModeGetValueText1Android = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmSupportLineMode = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmCustomUIModeGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmSupportLineModeGetValue = false;
        java.lang.Boolean vmSupportLineModeGetValue = null;
        com.bravora.modulemain.x350.model.X35DevSettingDetectCordonAreaVM vm = mVm;
        int androidxDatabindingViewDataBindingSafeUnboxVmSupportLineModeInt8Int0 = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmCustomEnabledGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmCustomEnabled = null;
        java.lang.Boolean vmCustomEnabledGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmCustomUIModeInt8Int0 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmCustomUIMode = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmMode = null;
        java.lang.Boolean vmCustomUIModeGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmCustomUIModeInt4Int0 = 0;
        boolean vmModeEqualsVmModeGetValueVmMode = false;
        java.lang.String vmModeEqualsVmModeGetValueVmModeTvClearAndroidStringDevicesettingClearCordonTvClearAndroidStringClear = null;
        int vmModeEqualsVmModeGetValueVmModeAndroidViewViewVISIBLEAndroidViewViewINVISIBLE = 0;
        boolean regionEqualsVmModeGetValue = false;
        int regionEqualsVmModeGetValueAndroidViewViewVISIBLEAndroidViewViewINVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxVmCustomEnabledGetValueAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmCustomEnabledGetValueAndroidViewViewVISIBLEAndroidViewViewGONEAndroidViewViewGONE = false;
        int ivAreaSelectVisibility = 0;
        int ivCordonSelectVisibility = 0;
        int tvSelectAllVisibility = 0;

        // Runs on a customUIMode change, a new vm or a full bind.
        if ((dirtyFlags & 0x51L) != 0) {

                if (vm != null) {
                    // read vm.customUIMode
                    vmCustomUIMode = vm.customUIMode;
                }
                // Points slot 0's observer at the current LiveData, so a later change of its value
                // comes back through onFieldChange.
                updateLiveDataRegistration(0, vmCustomUIMode);


                if (vmCustomUIMode != null) {
                    // read vm.customUIMode.getValue()
                    vmCustomUIModeGetValue = vmCustomUIMode.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.customUIMode.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmCustomUIModeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmCustomUIModeGetValue);
            if((dirtyFlags & 0x51L) != 0) {
                // A null vm or null value unboxes to false. With false, tvCustomTip is VISIBLE,
                // text2 is GONE and text1 shows deviceSetting_Custom_detection_area.
                if(androidxDatabindingViewDataBindingSafeUnboxVmCustomUIModeGetValue) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000000L;
                }
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(vm.customUIMode.getValue()) ? View.VISIBLE : View.GONE
            androidxDatabindingViewDataBindingSafeUnboxVmCustomUIModeInt8Int0 = ((androidxDatabindingViewDataBindingSafeUnboxVmCustomUIModeGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read androidx.databinding.ViewDataBinding.safeUnbox(vm.customUIMode.getValue()) ? View.GONE : View.VISIBLE
            androidxDatabindingViewDataBindingSafeUnboxVmCustomUIModeInt4Int0 = ((androidxDatabindingViewDataBindingSafeUnboxVmCustomUIModeGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read androidx.databinding.ViewDataBinding.safeUnbox(vm.customUIMode.getValue()) ? @string/deviceSetting_Custom_detection_area_settings : @string/deviceSetting_Custom_detection_area
            vmCustomUIModeGetValueText1Android = ((androidxDatabindingViewDataBindingSafeUnboxVmCustomUIModeGetValue) ? (text1.getResources().getString(R.string.deviceSetting_Custom_detection_area_settings)) : (text1.getResources().getString(R.string.deviceSetting_Custom_detection_area)));
        }
        // Runs on a mode change, a new vm or a full bind. Only the "line" test is needed here, for
        // the tvClear text.
        if ((dirtyFlags & 0x52L) != 0) {

                if (vm != null) {
                    // read vm.mode
                    vmMode = vm.mode;
                }
                updateLiveDataRegistration(1, vmMode);


                if (vmMode != null) {
                    // read vm.mode.getValue()
                    vmModeGetValue = vmMode.getValue();
                }


                // read ("line").equals(vm.mode.getValue())
                vmModeEqualsVmModeGetValueVmMode = ("line").equals(vmModeGetValue);
            // 0x4000 records that mode equals "line" and 0x2000 that it does not.
            if((dirtyFlags & 0x52L) != 0) {
                if(vmModeEqualsVmModeGetValueVmMode) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x1000000L) != 0) {
                if(vmModeEqualsVmModeGetValueVmMode) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }


            // read (("line").equals(vm.mode.getValue())) ? @string/devicesetting_Clear_cordon : @string/clear
            vmModeEqualsVmModeGetValueVmModeTvClearAndroidStringDevicesettingClearCordonTvClearAndroidStringClear = ((vmModeEqualsVmModeGetValueVmMode) ? (tvClear.getResources().getString(R.string.devicesetting_Clear_cordon)) : (tvClear.getResources().getString(R.string.clear)));
        }
        // supportLineMode true gives groupContent2 VISIBLE. False or null gives GONE.
        if ((dirtyFlags & 0x54L) != 0) {

                if (vm != null) {
                    // read vm.supportLineMode
                    vmSupportLineMode = vm.supportLineMode;
                }
                updateLiveDataRegistration(2, vmSupportLineMode);


                if (vmSupportLineMode != null) {
                    // read vm.supportLineMode.getValue()
                    vmSupportLineModeGetValue = vmSupportLineMode.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.supportLineMode.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmSupportLineModeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmSupportLineModeGetValue);
            // 0x400000 records true and 0x200000 false.
            if((dirtyFlags & 0x54L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxVmSupportLineModeGetValue) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(vm.supportLineMode.getValue()) ? View.VISIBLE : View.GONE
            androidxDatabindingViewDataBindingSafeUnboxVmSupportLineModeInt8Int0 = ((androidxDatabindingViewDataBindingSafeUnboxVmSupportLineModeGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The mask includes mode's 0x2 because the selection-marker visibilities combine
        // customEnabled with mode. A change of mode alone therefore re-reads customEnabled too.
        if ((dirtyFlags & 0x5aL) != 0) {

                if (vm != null) {
                    // read vm.customEnabled
                    vmCustomEnabled = vm.customEnabled;
                }
                updateLiveDataRegistration(3, vmCustomEnabled);


                if (vmCustomEnabled != null) {
                    // read vm.customEnabled.getValue()
                    vmCustomEnabledGetValue = vmCustomEnabled.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.customEnabled.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmCustomEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmCustomEnabledGetValue);
            // True sets 0x40000, 0x100000 and 0x1000000, and false sets 0x20000, 0x80000 and
            // 0x800000. Bits 0x40000 and 0x1000000 open the mode reads in the block below.
            if((dirtyFlags & 0x5aL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxVmCustomEnabledGetValue) {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x800000L;
                }
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(vm.customEnabled.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE
            androidxDatabindingViewDataBindingSafeUnboxVmCustomEnabledGetValueAndroidViewViewVISIBLEAndroidViewViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxVmCustomEnabledGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read (androidx.databinding.ViewDataBinding.safeUnbox(vm.customEnabled.getValue()) ? android.view.View.VISIBLE : android.view.View.GONE) == android.view.View.GONE
            androidxDatabindingViewDataBindingSafeUnboxVmCustomEnabledGetValueAndroidViewViewVISIBLEAndroidViewViewGONEAndroidViewViewGONE = (androidxDatabindingViewDataBindingSafeUnboxVmCustomEnabledGetValueAndroidViewViewVISIBLEAndroidViewViewGONE == (android.view.View.GONE));
            // The GONE comparison is just the negation of customEnabled. Disabled sets 0x10000000
            // and enabled sets 0x8000000, which is another key to the region read below.
            if((dirtyFlags & 0x5aL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxVmCustomEnabledGetValueAndroidViewViewVISIBLEAndroidViewViewGONEAndroidViewViewGONE) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
        }
        // The three bits in 0x9040000 are set above only when customEnabled is true, so mode is
        // read here only when its value can matter. It is read again because the 0x52 block is
        // skipped when only customEnabled changed, which would leave vmMode null.
        if ((dirtyFlags & 0x9040000L) != 0) {

                if (vm != null) {
                    // read vm.mode
                    vmMode = vm.mode;
                }
                // Registering slot 1 again keeps the mode observer on the same LiveData that this
                // pass read.
                updateLiveDataRegistration(1, vmMode);


                if (vmMode != null) {
                    // read vm.mode.getValue()
                    vmModeGetValue = vmMode.getValue();
                }

            // The region result feeds ivAreaSelect and tvSelectAll: "region" gives VISIBLE, and
            // any other value, including null, gives INVISIBLE.
            if ((dirtyFlags & 0x8040000L) != 0) {

                    // read ("region").equals(vm.mode.getValue())
                    regionEqualsVmModeGetValue = ("region").equals(vmModeGetValue);
                if((dirtyFlags & 0x8040000L) != 0) {
                    if(regionEqualsVmModeGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // read (("region").equals(vm.mode.getValue())) ? View.VISIBLE : View.INVISIBLE
                regionEqualsVmModeGetValueAndroidViewViewVISIBLEAndroidViewViewINVISIBLE = ((regionEqualsVmModeGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // The "line" test is repeated here for ivCordonSelect, since this path can run without
            // the 0x52 block having run.
            if ((dirtyFlags & 0x1000000L) != 0) {

                    // read ("line").equals(vm.mode.getValue())
                    vmModeEqualsVmModeGetValueVmMode = ("line").equals(vmModeGetValue);
                if((dirtyFlags & 0x52L) != 0) {
                    if(vmModeEqualsVmModeGetValueVmMode) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x1000000L) != 0) {
                    if(vmModeEqualsVmModeGetValueVmMode) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                // read (("line").equals(vm.mode.getValue())) ? View.VISIBLE : View.INVISIBLE
                vmModeEqualsVmModeGetValueVmModeAndroidViewViewVISIBLEAndroidViewViewINVISIBLE = ((vmModeEqualsVmModeGetValueVmMode) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // Worked cases. Enabled with mode "region": ivAreaSelect VISIBLE, ivCordonSelect
        // INVISIBLE, tvSelectAll VISIBLE. Enabled with "line": ivAreaSelect INVISIBLE,
        // ivCordonSelect VISIBLE, tvSelectAll INVISIBLE. Disabled: both markers INVISIBLE and
        // tvSelectAll GONE, whatever the mode.
        if ((dirtyFlags & 0x5aL) != 0) {

                // selection markers only show while the custom area is enabled
                ivAreaSelectVisibility = ((androidxDatabindingViewDataBindingSafeUnboxVmCustomEnabledGetValue) ? (regionEqualsVmModeGetValueAndroidViewViewVISIBLEAndroidViewViewINVISIBLE) : (android.view.View.INVISIBLE));
                ivCordonSelectVisibility = ((androidxDatabindingViewDataBindingSafeUnboxVmCustomEnabledGetValue) ? (vmModeEqualsVmModeGetValueVmModeAndroidViewViewVISIBLEAndroidViewViewINVISIBLE) : (android.view.View.INVISIBLE));
                // When disabled, tvSelectAll is GONE rather than INVISIBLE, so it takes no layout
                // space. When enabled, it follows the region result.
                tvSelectAllVisibility = ((androidxDatabindingViewDataBindingSafeUnboxVmCustomEnabledGetValueAndroidViewViewVISIBLEAndroidViewViewGONEAndroidViewViewGONE) ? (android.view.View.GONE) : (regionEqualsVmModeGetValueAndroidViewViewVISIBLEAndroidViewViewINVISIBLE));
        }

        // The mask leaves out mode, so groupContent, the switch and the clickability of the six
        // clickable views follow customEnabled only.
        if ((dirtyFlags & 0x58L) != 0) {

            this.groupContent.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmCustomEnabledGetValueAndroidViewViewVISIBLEAndroidViewViewGONE);
            // ViewBindingAdapter.setOnClick always attaches the listener and then sets clickable
            // to the flag. While disabled, the listener stays attached but the view does not take
            // clicks.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.ivArea, this.mOnClickIvArea, androidxDatabindingViewDataBindingSafeUnboxVmCustomEnabledGetValue);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.ivCordon, this.mOnClickIvCordon, androidxDatabindingViewDataBindingSafeUnboxVmCustomEnabledGetValue);
            // The switch shows the vm value. A null vm or null value shows unchecked.
            this.sbCustom.setChecked(androidxDatabindingViewDataBindingSafeUnboxVmCustomEnabledGetValue);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.tvArea, this.mOnClickAreaTvClick, androidxDatabindingViewDataBindingSafeUnboxVmCustomEnabledGetValue);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.tvClear, this.mOnClickClear, androidxDatabindingViewDataBindingSafeUnboxVmCustomEnabledGetValue);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.tvCordon, this.mOnClickCordonTvClick, androidxDatabindingViewDataBindingSafeUnboxVmCustomEnabledGetValue);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.tvSelectAll, this.mOnClickSelectAll, androidxDatabindingViewDataBindingSafeUnboxVmCustomEnabledGetValue);
        }
        // Written only on supportLineMode, vm or full-bind changes.
        if ((dirtyFlags & 0x54L) != 0) {

            this.groupContent2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmSupportLineModeInt8Int0);
        }
        // Only invalidateAll sets 0x40, so the two images and the switch listener are applied on
        // full binds and not on later vm or field changes.
        if ((dirtyFlags & 0x40L) != 0) {

            com.bravora.commonutils.mvvmbase.MyViewBindingAdapter.loadImage(this.ivArea, androidx.appcompat.content.res.AppCompatResources.getDrawable(ivArea.getContext(), R.drawable.x35_setting_detect_img_area), null, null);
            com.bravora.commonutils.mvvmbase.MyViewBindingAdapter.loadImage(this.ivCordon, androidx.appcompat.content.res.AppCompatResources.getDrawable(ivCordon.getContext(), R.drawable.x35_setting_detect_img_line), null, null);
            com.bravora.commonutils.mvvmbase.MyViewBindingAdapter.setSwitchButtonCheckedChangedListener(this.sbCustom, this.mOnCheckedCustom);
        }
        // view01 always takes the same visibility as tvSelectAll.
        if ((dirtyFlags & 0x5aL) != 0) {

            this.ivAreaSelect.setVisibility(ivAreaSelectVisibility);
            this.ivCordonSelect.setVisibility(ivCordonSelectVisibility);
            this.tvSelectAll.setVisibility(tvSelectAllVisibility);
            this.view01.setVisibility(tvSelectAllVisibility);
        }
        // With customUIMode true: tvCustomTip GONE, text2 VISIBLE, and text1 shows
        // deviceSetting_Custom_detection_area_settings.
        if ((dirtyFlags & 0x51L) != 0) {

            this.tvCustomTip.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmCustomUIModeInt4Int0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text1, vmCustomUIModeGetValueText1Android);
            this.text2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmCustomUIModeInt8Int0);
        }
        // Mode "line" shows devicesetting_Clear_cordon. "region", null or any other value shows
        // clear.
        if ((dirtyFlags & 0x52L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvClear, vmModeEqualsVmModeGetValueVmModeTvClearAndroidStringDevicesettingClearCordonTvClearAndroidStringClear);
        }
    }
    /**
     * mVm is copied once into a local, so the null check and the call both use the same instance
     * even if setVm runs at the same moment.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.bravora.modulemain.x350.model.X35DevSettingDetectCordonAreaVM vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // Ids 2 and 4 call onClickArea, 3 and 5 call onClickCordon, 6 calls onClickSelectAll and 7
        // calls onClickClear. A click while vm is null, or with an id not listed, does nothing.
        switch(sourceId) {
            case 7: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.onClickClear();
                }
                break;
            }
            case 2: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.onClickArea();
                }
                break;
            }
            case 5: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.onClickCordon();
                }
                break;
            }
            case 4: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.onClickArea();
                }
                break;
            }
            case 6: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.onClickSelectAll();
                }
                break;
            }
            case 3: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.onClickCordon();
                }
                break;
            }
        }
    }
    /**
     * Only the switch listener with id 1 reaches here, so sourceId is not checked and the
     * SwitchButton argument is dropped.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , com.bravora.commonutils.weight.SwitchButton callbackArg_0, boolean callbackArg_1, boolean callbackArg_2) {
        // vm
        com.bravora.modulemain.x350.model.X35DevSettingDetectCordonAreaVM vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // vm != null
        vmJavaLangObjectNull = (vm) != (null);
        // With no vm the event is dropped. Nothing queues it for a vm set later.
        if (vmJavaLangObjectNull) {




            // The two booleans are forwarded unchanged and in their original order.
            vm.onCustomCheckedChanged(callbackArg_1, callbackArg_2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
