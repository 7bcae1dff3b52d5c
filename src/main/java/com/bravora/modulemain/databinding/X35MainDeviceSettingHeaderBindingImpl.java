/*
 * Binds one X35DevSettingHeaderInfo object onto the views of a device settings header: names, ID,
 * model, firmware version, status texts, signal and battery indicators, the avatar image and three
 * network-type radio buttons. setData or a property-change callback sets bits in mDirtyFlags under
 * the instance lock and asks for a rebind. executeBindings later takes and clears those bits,
 * reads only the properties whose bits are set, and then updates only the views that depend on
 * them. Slot 0 is the only observed field, and every path into it goes through onFieldChange and
 * onChangeData.
 */
package com.bravora.modulemain.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bravora.modulemain.BR;
import com.bravora.modulemain.R;

/**
 * Holds direct references to the laid-out views. It keeps the dirty-bit state that decides which
 * view setters run on each bind pass. Each bind reads the current mData.
 */
public class X35MainDeviceSettingHeaderBindingImpl extends X35MainDeviceSettingHeaderBinding  {

    /**
     * No included sub-layouts, so mapBindings receives null here and creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the resource IDs of views that have an ID but no bound expression to the slots 22
        // to 30 of the bindings array. Slots 0 to 21 are filled from the views that carry binding
        // expressions. A view missing from this table and untagged would not be captured.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_info_layout, 22);
        sViewsWithIds.put(R.id.header_name_layout, 23);
        sViewsWithIds.put(R.id.header_id_layout, 24);
        sViewsWithIds.put(R.id.iv_dev_id_copy, 25);
        sViewsWithIds.put(R.id.header_fw_layout, 26);
        sViewsWithIds.put(R.id.iv_dev_firmware_version_copy, 27);
        sViewsWithIds.put(R.id.header_signal_weak_tv, 28);
        sViewsWithIds.put(R.id.header_signal_weak_iv, 29);
        sViewsWithIds.put(R.id.rg_network_type, 30);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 gets its background from showStatus. mboundView19 gets its visibility from
     * showStatus. mboundView0 is the root LinearLayout, kept only so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView19;

    /**
     * The 31 passed to mapBindings is the size of the bindings array: slots 0 to 21 for bound
     * views plus slots 22 to 30 from sViewsWithIds. A layout with fewer views leaves nulls that
     * the casts below pass on.
     */
    public X35MainDeviceSettingHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled bindings array. Each cast relies on the view at that slot index having
     * that exact type. A mismatch throws ClassCastException while the binding is being built.
     */
    private X35MainDeviceSettingHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields. Only slot 0, used for data in
        // updateRegistration and onFieldChange, exists.
        super(bindingComponent, root, 1
            , (com.bravora.commonutils.weight.SwitchButton) bindings[5]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (ImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioGroup) bindings[30]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            );
        // initialize members
        this.cbHeaderDev.setTag(null);
        // mapBindings found the bound views through their layout tags. Clearing them frees the
        // tags, and the three radio buttons later receive tags from the data.
        this.headerSignalWeakTipsLayout.setTag(null);
        this.ivCameraAvatar.setTag(null);
        this.ivDevBatteryLoading.setTag(null);
        this.ivDevSignalLoading.setTag(null);
        this.llDeviceOffline.setTag(null);
        this.llNetworkType.setTag(null);
        // Slots 0, 1 and 19 are not passed to the superclass, so they are cast and stored in this
        // class's own fields.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView19 = (android.widget.RelativeLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.rbNetwork4g.setTag(null);
        this.rbNetworkAuto.setTag(null);
        this.rbNetworkWifi.setTag(null);
        this.tvDevConnectStatus.setTag(null);
        this.tvDevFirmwareVersion.setTag(null);
        this.tvDevId.setTag(null);
        this.tvDevInfoAccent.setTag(null);
        this.tvDevInfoSignal.setTag(null);
        this.tvDevModel.setTag(null);
        this.tvDevName.setTag(null);
        this.tvDevType.setTag(null);
        this.tvNetworkRemind.setTag(null);
        // Links this binding to the root view so the root can later be used to look this binding
        // up again.
        setRootTag(root);
        // Makes the first bind pass refresh every view, even before any data is set.
        invalidateAll();
    }

    /**
     * Sets only bit 0x80000000, and every mask in executeBindings contains that bit, so the next
     * pass rewrites all views. With mData still null, each view gets its default: empty texts,
     * GONE visibilities, unchecked radio buttons and the rectangle background.
     */
    @Override
    public void invalidateAll() {
        // The flags are also written from property-change callbacks, so every read and write goes
        // through this lock.
        synchronized(this) {
                mDirtyFlags = 0x80000000L;
                mDirtyFlags_1 = 0x0L;
        }
        // Schedules executeBindings instead of running it here. Several changes made before the
        // pass runs are merged into one update.
        requestRebind();
    }

    /**
     * Reports whether any dirty bit is waiting in either flag word. Right after construction it
     * returns true, because invalidateAll left 0x80000000 set, and it stays true until
     * executeBindings clears both words.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a generic variable by its BR id. Only BR.data is known here. Any other id returns
     * false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            // A non-null value of another type throws ClassCastException at this cast. Null is
            // accepted and clears the bound data.
            setData((com.bravora.modulemain.x350.bean.X35DevSettingHeaderInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the bound object and asks for a full refresh of all views that read it.
     */
    @Override
    public void setData(@Nullable com.bravora.modulemain.x350.bean.X35DevSettingHeaderInfo Data) {
        // Moves the property listener in slot 0 from the previous object to the new one. Later
        // property changes on the new object then arrive at onFieldChange with localFieldId 0.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 is part of every mask in executeBindings. A new data object therefore
            // refreshes every bound view, not just the changed properties.
            mDirtyFlags |= 0x1L;
        }
        // Tells anything observing this binding's own data property that the value changed.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    /**
     * Receives change callbacks for observed fields. The return value tells the caller whether a
     * rebind is needed. Only slot 0 is registered, so any other localFieldId returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((com.bravora.modulemain.x350.bean.X35DevSettingHeaderInfo) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id into its own dirty bit. The bits double from 0x2 for showStatus up to
     * 0x40000000 for deviceStatusText. BR._all marks the whole object with 0x1. Each bit is ORed
     * in, so repeated changes before a pass just set the same bit again. An unknown property id
     * returns false and no rebind is requested.
     */
    private boolean onChangeData(com.bravora.modulemain.x350.bean.X35DevSettingHeaderInfo Data, int fieldId) {
        // _all means the whole object may have changed. It uses the same bit as setData, so all
        // views refresh.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.showStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.deviceImgUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.placeDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.errorDrawable) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.showOfflineBg) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.canEdit) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.deviceName) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.showCheckBox) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.deviceBaseInfoText) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.signalWeak) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.deviceSignalDesc) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.showDeviceSignal) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.showBatteryLoading) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.showSignalLoading) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.deviceIDText) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.devModelText) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.showDevModel) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == BR.hasNewVersion) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == BR.deviceVersionText) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == BR.showSignalWeakTips) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == BR.supportSwitchNetworkType) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == BR.networkTypeAuto) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == BR.networkTypeAutoTag) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == BR.networkType4G) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == BR.networkType4GTag) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == BR.networkTypeWiFi) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == BR.networkTypeWifiTag) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == BR.networkRemind) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        else if (fieldId == BR.deviceStatusTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        else if (fieldId == BR.deviceStatusText) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        // No listed property matched, so nothing is marked dirty and the caller does no rebind for
        // this change.
        return false;
    }

    /**
     * Runs in two phases. First it reads the properties whose bits are set into locals. Then it
     * calls only the view setters whose masks overlap the same bits. Reading into locals first
     * keeps the values consistent with the snapshot taken for this pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A change that lands while views are
        // being updated sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            mDirtyFlags_1 = 0;
        }
        // These defaults are what the views receive when data is null. False booleans become GONE
        // or unchecked, null strings become empty text, and null drawables remove the end icon.
        boolean dataNetworkTypeAuto = false;
        boolean dataIsShowSignalWeakTips = false;
        java.lang.String dataDeviceIDText = null;
        java.lang.String dataNetworkTypeWifiTag = null;
        java.lang.String dataDeviceStatusText = null;
        java.lang.String dataDeviceImgUrl = null;
        java.lang.CharSequence dataNetworkRemind = null;
        android.graphics.drawable.Drawable dataSignalWeakAndroidDrawableX35DevSettingRedDotDataSignalWeak = null;
        java.lang.String dataDevModelText = null;
        java.lang.String dataDeviceSignalDesc = null;
        boolean dataIsSupportSwitchNetworkType = false;
        int dataShowStatusViewVISIBLEViewGONE = 0;
        boolean dataIsShowSignalLoading = false;
        int dataShowSignalLoadingViewVISIBLEViewGONE = 0;
        boolean dataShowDeviceSignal = false;
        java.lang.String dataNetworkType4GTag = null;
        android.graphics.drawable.Drawable dataErrorDrawable = null;
        android.graphics.drawable.Drawable dataBgDrawable = null;
        android.graphics.drawable.Drawable dataPlaceDrawable = null;
        boolean dataIsCanEdit = false;
        boolean dataShowCheckBox = false;
        int dataShowCheckBoxViewVISIBLEViewGONE = 0;
        java.lang.String dataDeviceVersionText = null;
        boolean dataIsHasNewVersion = false;
        int dataShowSignalWeakTipsViewVISIBLEViewGONE = 0;
        // Reads mData once, so a setData during this pass cannot mix two objects. The new object
        // will get its own pass.
        com.bravora.modulemain.x350.bean.X35DevSettingHeaderInfo data = mData;
        java.lang.String dataDeviceName = null;
        boolean dataIsNetworkType4G = false;
        boolean dataIsNetworkTypeWiFi = false;
        java.lang.String dataDeviceStatusTitle = null;
        int androidViewViewGONESupportSwitchNetworkType = 0;
        boolean dataShowDevModel = false;
        int dataShowDevModelViewVISIBLEViewGONE = 0;
        boolean dataIsSignalWeak = false;
        android.graphics.drawable.Drawable dataDeviceNameAndroidDrawableX35SettingIcRenameDataCanEdit = null;
        int androidViewViewGONEShowDeviceSignal = 0;
        boolean dataIsShowStatus = false;
        boolean dataIsShowOfflineBg = false;
        int dataIsShowOfflineBgViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable dataDeviceVersionTextAndroidDrawableX35DevSettingRedDotDataHasNewVersion = null;
        java.lang.String dataNetworkTypeAutoTag = null;
        java.lang.String dataDeviceBaseInfoText = null;
        boolean dataIsShowBatteryLoading = false;
        int dataShowBatteryLoadingViewVISIBLEViewGONE = 0;
        int dataNetworkRemindNullViewGONEViewVISIBLE = 0;

        // Skips all property reads when none of the low 32 bits are set. Every mask that follows
        // lies inside these 32 bits.
        if ((dirtyFlags & 0xffffffffL) != 0) {


            // Each mask combines three parts: 0x80000000 for invalidateAll, 0x1 for a new or
            // wholly changed object, and one property bit. For example, 0x80400001 is 0x80000000,
            // plus networkTypeAuto at 0x400000, plus 0x1.
            if ((dirtyFlags & 0x80400001L) != 0) {

                    // With null data the flag stays false, so rbNetworkAuto ends up unchecked.
                    if (data != null) {
                        // read data.networkTypeAuto
                        dataNetworkTypeAuto = data.isNetworkTypeAuto();
                    }
                if((dirtyFlags & 0x80400001L) != 0) {
                    if(dataNetworkTypeAuto) {
                            dirtyFlags |= 0x2000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000000L;
                    }
                }
            }
        if ((dirtyFlags & 0x88000001L) != 0) {

                if (data != null) {
                    // read data.networkTypeWifiTag
                    dataNetworkTypeWifiTag = data.getNetworkTypeWifiTag();
                }
            }
        // 0xc0000001 is 0x80000000 plus deviceStatusText at 0x40000000 plus 0x1.
        if ((dirtyFlags & 0xc0000001L) != 0) {

                if (data != null) {
                    // read data.deviceStatusText
                    dataDeviceStatusText = data.getDeviceStatusText();
                }
            }
        // showSignalWeakTips becomes VISIBLE or GONE. GONE means the tips layout takes no space,
        // rather than only being hidden.
        if ((dirtyFlags & 0x80100001L) != 0) {

                if (data != null) {
                    // read data.showSignalWeakTips
                    dataIsShowSignalWeakTips = data.isShowSignalWeakTips();
                }
                if((dirtyFlags & 0x80100001L) != 0) {
                    if(dataIsShowSignalWeakTips) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }


                    // read data.showSignalWeakTips ? VISIBLE : GONE
                    dataShowSignalWeakTipsViewVISIBLEViewGONE = ((dataIsShowSignalWeakTips) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        if ((dirtyFlags & 0x80000801L) != 0) {

                if (data != null) {
                    // read data.deviceSignalDesc
                    dataDeviceSignalDesc = data.getDeviceSignalDesc();
                }
            }
        // When signalWeak is true, the red dot drawable is loaded through AppCompatResources with
        // tvDevInfoSignal's context. When it is false, the value is null, which leaves that view
        // with no end drawable.
        if ((dirtyFlags & 0x80000401L) != 0) {

                if (data != null) {
                    // read data.signalWeak
                    dataIsSignalWeak = data.isSignalWeak();
                }
                if((dirtyFlags & 0x80000401L) != 0) {
                    if(dataIsSignalWeak) {
                            dirtyFlags |= 0x2000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000000000L;
                    }
                }


                    // read data.signalWeak ? AppCompatResources.getDrawable(tvDevInfoSignal.getContext(), R.drawable.x35_dev_setting_red_dot) : null
                    dataSignalWeakAndroidDrawableX35DevSettingRedDotDataSignalWeak = dataIsSignalWeak ? androidx.appcompat.content.res.AppCompatResources.getDrawable(tvDevInfoSignal.getContext(), R.drawable.x35_dev_setting_red_dot) : null;
            }
        // 0x8000001d is 0x80000000 plus errorDrawable (0x10), placeDrawable (0x8), deviceImgUrl
        // (0x4) and data (0x1). All three values are read together, so loadImage always gets a
        // matching URL, placeholder and error image, even if only one of them changed.
        if ((dirtyFlags & 0x8000001dL) != 0) {

                if (data != null) {
                    // read data.deviceImgUrl
                    dataDeviceImgUrl = data.getDeviceImgUrl();
                    // read data.errorDrawable
                    dataErrorDrawable = data.getErrorDrawable();
                    // read data.placeDrawable
                    dataPlaceDrawable = data.getPlaceDrawable();
                }
            }
        if ((dirtyFlags & 0x80800001L) != 0) {

                if (data != null) {
                    // read data.networkTypeAutoTag
                    dataNetworkTypeAutoTag = data.getNetworkTypeAutoTag();
                }
            }
        if ((dirtyFlags & 0x80020001L) != 0) {

                if (data != null) {
                    // read data.showDevModel
                    dataShowDevModel = data.isShowDevModel();
                }
                if((dirtyFlags & 0x80020001L) != 0) {
                    if(dataShowDevModel) {
                            dirtyFlags |= 0x80000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000000L;
                    }
                }


                    // read data.showDevModel ? VISIBLE : GONE
                    dataShowDevModelViewVISIBLEViewGONE = ((dataShowDevModel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        if ((dirtyFlags & 0x80010001L) != 0) {

                if (data != null) {
                    // read data.devModelText
                    dataDevModelText = data.getDevModelText();
                }
            }
        // showCheckBox controls only the visibility of the switch in cbHeaderDev. Its checked
        // state is not bound in this class.
        if ((dirtyFlags & 0x80000101L) != 0) {

                if (data != null) {
                    // read data.showCheckBox
                    dataShowCheckBox = data.isShowCheckBox();
                }
                if((dirtyFlags & 0x80000101L) != 0) {
                    if(dataShowCheckBox) {
                            dirtyFlags |= 0x200000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000000L;
                    }
                }


                    // read data.showCheckBox ? VISIBLE : GONE
                    dataShowCheckBoxViewVISIBLEViewGONE = ((dataShowCheckBox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        if ((dirtyFlags & 0x80001001L) != 0) {

                if (data != null) {
                    // read data.showDeviceSignal
                    dataShowDeviceSignal = data.isShowDeviceSignal();
                }
                if((dirtyFlags & 0x80001001L) != 0) {
                    if(dataShowDeviceSignal) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }


                    // read data.showDeviceSignal ? VISIBLE : GONE
                    androidViewViewGONEShowDeviceSignal = ((dataShowDeviceSignal) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        if ((dirtyFlags & 0x81000001L) != 0) {

                if (data != null) {
                    // read data.networkType4G
                    dataIsNetworkType4G = data.isNetworkType4G();
                }
                if((dirtyFlags & 0x81000001L) != 0) {
                    if(dataIsNetworkType4G) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
            }
        // canEdit adds the rename icon as the end drawable of tvDevName. It is loaded with that
        // view's context so the theme resolves. False gives null and no icon.
        if ((dirtyFlags & 0x80000041L) != 0) {

                if (data != null) {
                    // read data.canEdit
                    dataIsCanEdit = data.isCanEdit();
                }
                if((dirtyFlags & 0x80000041L) != 0) {
                    if(dataIsCanEdit) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                }


                    // read data.canEdit ? AppCompatResources.getDrawable(tvDevName.getContext(), R.drawable.x35_setting_ic_rename) : null
                    dataDeviceNameAndroidDrawableX35SettingIcRenameDataCanEdit = dataIsCanEdit ? androidx.appcompat.content.res.AppCompatResources.getDrawable(tvDevName.getContext(), R.drawable.x35_setting_ic_rename) : null;
            }
        // hasNewVersion reuses the same red dot resource as signalWeak, but places it at the end
        // of tvDevFirmwareVersion.
        if ((dirtyFlags & 0x80040001L) != 0) {

                if (data != null) {
                    // read data.hasNewVersion
                    dataIsHasNewVersion = data.isHasNewVersion();
                }
                if((dirtyFlags & 0x80040001L) != 0) {
                    if(dataIsHasNewVersion) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                }


                    // read data.hasNewVersion ? AppCompatResources.getDrawable(tvDevFirmwareVersion.getContext(), R.drawable.x35_dev_setting_red_dot) : null
                    dataDeviceVersionTextAndroidDrawableX35DevSettingRedDotDataHasNewVersion = dataIsHasNewVersion ? androidx.appcompat.content.res.AppCompatResources.getDrawable(tvDevFirmwareVersion.getContext(), R.drawable.x35_dev_setting_red_dot) : null;
            }
        if ((dirtyFlags & 0x80000081L) != 0) {

                if (data != null) {
                    // read data.deviceName
                    dataDeviceName = data.getDeviceName();
                }
            }
        if ((dirtyFlags & 0x82000001L) != 0) {

                if (data != null) {
                    // read data.networkType4GTag
                    dataNetworkType4GTag = data.getNetworkType4GTag();
                }
            }
        if ((dirtyFlags & 0x80008001L) != 0) {

                if (data != null) {
                    // read data.deviceIDText
                    dataDeviceIDText = data.getDeviceIDText();
                }
            }
        if ((dirtyFlags & 0x84000001L) != 0) {

                if (data != null) {
                    // read data.networkTypeWiFi
                    dataIsNetworkTypeWiFi = data.isNetworkTypeWiFi();
                }
                if((dirtyFlags & 0x84000001L) != 0) {
                    if(dataIsNetworkTypeWiFi) {
                            dirtyFlags |= 0x800000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000000L;
                    }
                }
            }
        // Hides the whole network-type row when switching is not supported. The checked states
        // inside it are still updated under their own bits.
        if ((dirtyFlags & 0x80200001L) != 0) {

                if (data != null) {
                    // read data.supportSwitchNetworkType
                    dataIsSupportSwitchNetworkType = data.isSupportSwitchNetworkType();
                }


                    // read data.supportSwitchNetworkType ? VISIBLE : GONE
                    androidViewViewGONESupportSwitchNetworkType = ((dataIsSupportSwitchNetworkType) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        // 0xa0000001 is 0x80000000 plus deviceStatusTitle at 0x20000000 plus 0x1. The title is
        // shown in tvDevType.
        if ((dirtyFlags & 0xa0000001L) != 0) {

                if (data != null) {
                    // read data.deviceStatusTitle
                    dataDeviceStatusTitle = data.getDeviceStatusTitle();
                }
            }
        if ((dirtyFlags & 0x80000201L) != 0) {

                if (data != null) {
                    // read data.deviceBaseInfoText
                    dataDeviceBaseInfoText = data.getDeviceBaseInfoText();
                }
            }
        // showStatus yields two values. For example, with showStatus false or data null,
        // mboundView19 becomes GONE and mboundView1 gets the rectangle background. With showStatus
        // true, mboundView19 becomes VISIBLE and the other top background is used.
        if ((dirtyFlags & 0x80000003L) != 0) {

                if (data != null) {
                    // read data.showStatus
                    dataIsShowStatus = data.isShowStatus();
                }
                if((dirtyFlags & 0x80000003L) != 0) {
                    if(dataIsShowStatus) {
                            dirtyFlags |= 0x2000000000L;
                            dirtyFlags |= 0x8000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                            dirtyFlags |= 0x4000000000000L;
                    }
                }


                    // read data.showStatus ? VISIBLE : GONE
                    dataShowStatusViewVISIBLEViewGONE = ((dataIsShowStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                    // read AppCompatResources.getDrawable(mboundView1.getContext(), data.showStatus ? R.drawable.x35_dev_setting_header_top_bg : R.drawable.x35_dev_setting_header_top_bg_rectangle)
                    dataBgDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), dataIsShowStatus ? R.drawable.x35_dev_setting_header_top_bg : R.drawable.x35_dev_setting_header_top_bg_rectangle);
            }
        // showSignalLoading and showBatteryLoading each control one loading image, with separate
        // bits, so either can change alone.
        if ((dirtyFlags & 0x80004001L) != 0) {

                if (data != null) {
                    // read data.showSignalLoading
                    dataIsShowSignalLoading = data.isShowSignalLoading();
                }
                if((dirtyFlags & 0x80004001L) != 0) {
                    if(dataIsShowSignalLoading) {
                            dirtyFlags |= 0x8000000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000000000L;
                    }
                }


                    // read data.showSignalLoading ? VISIBLE : GONE
                    dataShowSignalLoadingViewVISIBLEViewGONE = ((dataIsShowSignalLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        // showOfflineBg shows or hides the offline layout llDeviceOffline.
        if ((dirtyFlags & 0x80000021L) != 0) {

                if (data != null) {
                    // read data.showOfflineBg
                    dataIsShowOfflineBg = data.isShowOfflineBg();
                }
                if((dirtyFlags & 0x80000021L) != 0) {
                    if(dataIsShowOfflineBg) {
                            dirtyFlags |= 0x20000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000000L;
                    }
                }


                    // read data.showOfflineBg ? VISIBLE : GONE
                    dataIsShowOfflineBgViewVISIBLEViewGONE = ((dataIsShowOfflineBg) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        if ((dirtyFlags & 0x80080001L) != 0) {

                if (data != null) {
                    // read data.deviceVersionText
                    dataDeviceVersionText = data.getDeviceVersionText();
                }
            }
        if ((dirtyFlags & 0x80002001L) != 0) {

                if (data != null) {
                    // read data.showBatteryLoading
                    dataIsShowBatteryLoading = data.isShowBatteryLoading();
                }
                if((dirtyFlags & 0x80002001L) != 0) {
                    if(dataIsShowBatteryLoading) {
                            dirtyFlags |= 0x80000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                    }
                }


                    // read data.showBatteryLoading ? VISIBLE : GONE
                    dataShowBatteryLoadingViewVISIBLEViewGONE = ((dataIsShowBatteryLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        // 0x90000001 covers networkRemind at 0x10000000. Visibility follows a null check, not the
        // length. A null remind hides tvNetworkRemind, while an empty CharSequence leaves it
        // VISIBLE with empty text.
        if ((dirtyFlags & 0x90000001L) != 0) {

                if (data != null) {
                    // read data.networkRemind
                    dataNetworkRemind = data.getNetworkRemind();
                }


                // read (data.networkRemind) == (null)
                boolean dataNetworkRemindNull = (dataNetworkRemind) == (null);

                if((dirtyFlags & 0x90000001L) != 0) {
                    if(dataNetworkRemindNull) {
                            dirtyFlags |= 0x800000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000L;
                    }
                }


                    // read (data.networkRemind) == (null) ? GONE : VISIBLE
                    dataNetworkRemindNullViewGONEViewVISIBLE = ((dataNetworkRemindNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80000101L) != 0) {

            // Each setter repeats its read mask, so a view is touched only when its inputs were
            // marked dirty. For example, a change that set only 0x2 passes only the 0x80000003
            // check and updates mboundView1 and mboundView19.
            this.cbHeaderDev.setVisibility(dataShowCheckBoxViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x80100001L) != 0) {

            this.headerSignalWeakTipsLayout.setVisibility(dataShowSignalWeakTipsViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8000001dL) != 0) {

            // Hands the URL and both fallback drawables to the project's image-loading adapter as
            // a single call for ivCameraAvatar.
            com.bravora.commonutils.mvvmbase.MyViewBindingAdapter.loadImage(this.ivCameraAvatar, dataDeviceImgUrl, dataPlaceDrawable, dataErrorDrawable);
        }
        if ((dirtyFlags & 0x80002001L) != 0) {

            this.ivDevBatteryLoading.setVisibility(dataShowBatteryLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x80004001L) != 0) {

            this.ivDevSignalLoading.setVisibility(dataShowSignalLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x80000021L) != 0) {

            this.llDeviceOffline.setVisibility(dataIsShowOfflineBgViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x80200001L) != 0) {

            this.llNetworkType.setVisibility(androidViewViewGONESupportSwitchNetworkType);
        }
        if ((dirtyFlags & 0x80000003L) != 0) {

            // Background and visibility share one mask because both come from showStatus.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, dataBgDrawable);
            this.mboundView19.setVisibility(dataShowStatusViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x81000001L) != 0) {

            // The checked state and the tag of each radio button are updated separately, so
            // changing only a tag leaves the checked state alone.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbNetwork4g, dataIsNetworkType4G);
        }
        if ((dirtyFlags & 0x82000001L) != 0) {

            // This tag holds a data string in place of the tag cleared in the constructor. Null
            // data sets the tag to null.
            this.rbNetwork4g.setTag(dataNetworkType4GTag);
        }
        if ((dirtyFlags & 0x80400001L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbNetworkAuto, dataNetworkTypeAuto);
        }
        if ((dirtyFlags & 0x80800001L) != 0) {

            this.rbNetworkAuto.setTag(dataNetworkTypeAutoTag);
        }
        if ((dirtyFlags & 0x84000001L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbNetworkWifi, dataIsNetworkTypeWiFi);
        }
        if ((dirtyFlags & 0x88000001L) != 0) {

            this.rbNetworkWifi.setTag(dataNetworkTypeWifiTag);
        }
        if ((dirtyFlags & 0xc0000001L) != 0) {

            // tvDevConnectStatus shows deviceStatusText, while tvDevType above shows
            // deviceStatusTitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDevConnectStatus, dataDeviceStatusText);
        }
        if ((dirtyFlags & 0x80040001L) != 0) {

            // Passing null here removes the end drawable, so a false hasNewVersion clears a red
            // dot shown earlier.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.tvDevFirmwareVersion, dataDeviceVersionTextAndroidDrawableX35DevSettingRedDotDataHasNewVersion);
        }
        if ((dirtyFlags & 0x80080001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDevFirmwareVersion, dataDeviceVersionText);
        }
        if ((dirtyFlags & 0x80008001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDevId, dataDeviceIDText);
        }
        if ((dirtyFlags & 0x80000201L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDevInfoAccent, dataDeviceBaseInfoText);
        }
        if ((dirtyFlags & 0x80000401L) != 0) {

            // tvDevInfoSignal is updated by three independent masks: end drawable from signalWeak,
            // text from deviceSignalDesc, and visibility from showDeviceSignal.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.tvDevInfoSignal, dataSignalWeakAndroidDrawableX35DevSettingRedDotDataSignalWeak);
        }
        if ((dirtyFlags & 0x80000801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDevInfoSignal, dataDeviceSignalDesc);
        }
        if ((dirtyFlags & 0x80001001L) != 0) {

            this.tvDevInfoSignal.setVisibility(androidViewViewGONEShowDeviceSignal);
        }
        if ((dirtyFlags & 0x80010001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDevModel, dataDevModelText);
        }
        if ((dirtyFlags & 0x80020001L) != 0) {

            this.tvDevModel.setVisibility(dataShowDevModelViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x80000041L) != 0) {

            // The rename icon and the name text have separate bits, so toggling canEdit does not
            // reset the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.tvDevName, dataDeviceNameAndroidDrawableX35SettingIcRenameDataCanEdit);
        }
        if ((dirtyFlags & 0x80000081L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDevName, dataDeviceName);
        }
        if ((dirtyFlags & 0xa0000001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDevType, dataDeviceStatusTitle);
        }
        if ((dirtyFlags & 0x90000001L) != 0) {

            // Text and visibility are set together. A null remind gives empty text and GONE.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNetworkRemind, dataNetworkRemind);
            this.tvNetworkRemind.setVisibility(dataNetworkRemindNullViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Both words start with all bits set, but the constructor's invalidateAll replaces them with
     * 0x80000000 and 0 before any bind. No property bit is placed in mDirtyFlags_1. It is only
     * cleared in invalidateAll and executeBindings and checked by hasPendingBindings.
     */
    private  long mDirtyFlags_1 = 0xffffffffffffffffL;
}
