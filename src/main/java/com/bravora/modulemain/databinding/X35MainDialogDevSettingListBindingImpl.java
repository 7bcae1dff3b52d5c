/*
 * Binds a dialog's title, subtitle, left and right text buttons and edit icon to the observable
 * fields of one X35BottomCheckDialogModel; the RecyclerView is passed to the superclass but is
 * never written here. setData or setVariable stores the model and sets bit 0x400. Each observable
 * field, once registered under local id 0–9, reports set() calls through onFieldChange, which sets
 * that field's own bit. The bits build up in mDirtyFlags under the object's lock, and
 * requestRebind later runs executeBindings. That method takes and clears the bits, re-reads only
 * the dirty fields and pushes text, color, alpha and visibility to the views. The constructor ends
 * with invalidateAll so the first pass writes every view.
 */
package com.bravora.modulemain.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.bravora.modulemain.BR;
import com.bravora.modulemain.R;

public class X35MainDialogDevSettingListBindingImpl extends X35MainDialogDevSettingListBinding  {

    /**
     * No included layouts, so mapBindings only has to fill slots from the view tree and the id
     * table below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only rv_content is looked up by id; it lands in slot 6 of the seven-slot array that the
        // constructor casts to a RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_content, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public X35MainDialogDevSettingListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 sizes the bindings array to slots 0–6: slot 0 is the root LinearLayout and slots
        // 1–6 are the views handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private X35MainDialogDevSettingListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is how many observable fields this binding can register, matching local ids 0–9
        // in onFieldChange; the casts will throw ClassCastException if the inflated views in those
        // slots have other types.
        super(bindingComponent, root, 10
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.bravora.commonutils.weight.ScrollTextView) bindings[4]
            , (com.bravora.commonutils.weight.ScrollTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Each bound view's tag is cleared once mapBindings has used the layout tags to place the
        // views in the array.
        this.ivRightIconEdit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBtnLeft.setTag(null);
        this.tvBtnRight.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        // Attaches this binding to the root view so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        // Sets bit 0x800, which every view mask in executeBindings contains, so the first pass
        // computes and writes all views even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits, including the all-ones start value
                // of mDirtyFlags, are replaced by the single full-refresh bit. That bit covers
                // every view.
                mDirtyFlags = 0x800L;
        }
        // Only schedules executeBindings; the views change on the later pass, not inside this
        // call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, whether it came from the full refresh, a model swap or a single
            // field change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data is accepted; any other id returns false so the caller can tell this layout
        // has no such variable.
        if (BR.data == variableId) {
            setData((com.bravora.modulemain.x350.model.X35BottomCheckDialogModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.bravora.modulemain.x350.model.X35BottomCheckDialogModel Data) {
        // The nested fields are not registered here; executeBindings re-reads them from the new
        // model and moves each listener. Bit 0x400 is in every view mask, so swapping the model
        // refreshes all views.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Lets property-change listeners on this binding know the data variable was replaced.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings, and each maps to
        // bit 1 << id. For example, id 5 (subTitleAlpha) marks 0x20, and id 9 (titleColor) marks
        // 0x200.
        switch (localFieldId) {
            case 0 :
                return onChangeDataRightBtnName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataRightBtnGone((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeDataTitleName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDataLeftBtnGone((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeDataLeftBtnName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeDataSubTitleAlpha((androidx.databinding.ObservableFloat) object, fieldId);
            case 6 :
                return onChangeDataSubTitleColor((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeDataSubTitleName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeDataRightIconEdit((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeDataTitleColor((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * The nine handlers below follow the same pattern, differing only in the bit they set, which
     * matches the local id in onFieldChange.
     */
    private boolean onChangeDataRightBtnName(androidx.databinding.ObservableField<java.lang.String> DataRightBtnName, int fieldId) {
        // The androidx observable types report a set() with BR._all. Any other field id is ignored
        // and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataRightBtnGone(androidx.databinding.ObservableBoolean DataRightBtnGone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTitleName(androidx.databinding.ObservableField<java.lang.String> DataTitleName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataLeftBtnGone(androidx.databinding.ObservableBoolean DataLeftBtnGone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataLeftBtnName(androidx.databinding.ObservableField<java.lang.String> DataLeftBtnName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataSubTitleAlpha(androidx.databinding.ObservableFloat DataSubTitleAlpha, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataSubTitleColor(androidx.databinding.ObservableInt DataSubTitleColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataSubTitleName(androidx.databinding.ObservableField<java.lang.String> DataSubTitleName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataRightIconEdit(androidx.databinding.ObservableBoolean DataRightIconEdit, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTitleColor(androidx.databinding.ObservableInt DataTitleColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A change that arrives during this pass
        // then sets fresh bits and triggers another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null model every read is skipped and the defaults flow to the views. The right
        // and left buttons are VISIBLE and show the confirm and cancel strings, the title and
        // subtitle get null text, both text colors are 0, the subtitle alpha is 0 and the icon is
        // INVISIBLE.
        com.bravora.modulemain.x350.model.X35BottomCheckDialogModel data = mData;
        ObservableField<String> dataRightBtnName = null;
        java.lang.String dataRightBtnNameGet = null;
        java.lang.String dataRightBtnNameNullGoneRightBtnViewGoneBtnViewRightDataRightBtnGoneVISIBLEGONE = null;
        ObservableBoolean dataRightBtnGone = null;
        boolean dataRightBtnGoneGet = false;
        int dataRightBtnGoneVISIBLEGONE = 0;
        ObservableField<String> dataSubTitleName = null;
        java.lang.String dataSubTitleNameGet = null;
        ObservableInt dataTitleColor = null;
        int dataTitleColorGet = 0;
        int dataRightIconEditVISIBLEINVISIBLE = 0;
        ObservableInt dataSubTitleColor = null;
        int dataSubTitleColorGet = 0;
        ObservableField<String> dataTitleName = null;
        java.lang.String dataTitleNameGet = null;
        ObservableBoolean dataLeftBtnGone = null;
        boolean dataLeftBtnGoneGet = false;
        int dataLeftBtnGoneVISIBLEGONE = 0;
        ObservableField<String> dataLeftBtnName = null;
        java.lang.String dataLeftBtnNameGet = null;
        java.lang.String dataLeftBtnNameNullGoneLeftBtnViewGoneBtnViewLeft = null;
        ObservableFloat dataSubTitleAlpha = null;
        float dataSubTitleAlphaGet = 0;
        boolean dataRightBtnNameNull = false;
        boolean dataLeftBtnNameNull = false;
        ObservableBoolean dataRightIconEdit = null;
        boolean dataRightIconEditGet = false;

        // 0xfff covers bits 0–11, meaning any field, a model swap or a full refresh; bits 0x1000
        // and above are only ever set on the local copy inside this method.
        if ((dirtyFlags & 0xfffL) != 0) {
            // 0xc01 is 0x800 (full refresh) | 0x400 (model swap) | 0x1 (rightBtnName). Each block
            // below uses the same shape, with its own field bit in the lowest positions.
            if ((dirtyFlags & 0xc01L) != 0) {
                    if (data != null) {
                        // read data.rightBtnName
                        dataRightBtnName = data.rightBtnName;
                    }
                    // Moves the id-0 listener from any previously registered field to this one, or
                    // drops it when the field is null. This makes later set() calls on the current
                    // field land in onChangeDataRightBtnName.
                    updateRegistration(0, dataRightBtnName);

                    if (dataRightBtnName != null) {
                        // read data.rightBtnName.get()
                        dataRightBtnNameGet = dataRightBtnName.get();
                    }
                    // read data.rightBtnName == null
                    dataRightBtnNameNull = (dataRightBtnNameGet) == (null);
                if((dirtyFlags & 0xc01L) != 0) {
                    if(dataRightBtnNameNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read data.rightBtnName == null ? @string/confirm : data.rightBtnName
                    dataRightBtnNameNullGoneRightBtnViewGoneBtnViewRightDataRightBtnGoneVISIBLEGONE = (dataRightBtnNameNull) ? (tvBtnRight.getResources().getString(R.string.confirm)) : (dataRightBtnNameGet);
            }
            if ((dirtyFlags & 0xc02L) != 0) {
                    if (data != null) {
                        // read data.rightBtnGone
                        dataRightBtnGone = data.rightBtnGone;
                    }
                    updateRegistration(1, dataRightBtnGone);

                    if (dataRightBtnGone != null) {
                        // read data.rightBtnGone.get()
                        dataRightBtnGoneGet = dataRightBtnGone.get();
                    }
                if((dirtyFlags & 0xc02L) != 0) {
                    if(dataRightBtnGoneGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read data.rightBtnGone ? View.GONE : View.VISIBLE
                    dataRightBtnGoneVISIBLEGONE = (dataRightBtnGoneGet) ? (View.GONE) : (View.VISIBLE);
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                    if (data != null) {
                        // read data.titleName
                        dataTitleName = data.titleName;
                    }
                    // The title has no fallback, so a null titleName reaches setText as null.
                    updateRegistration(2, dataTitleName);

                    if (dataTitleName != null) {
                        // read data.titleName.get()
                        dataTitleNameGet = dataTitleName.get();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                    if (data != null) {
                        // read data.leftBtnGone
                        dataLeftBtnGone = data.leftBtnGone;
                    }
                    updateRegistration(3, dataLeftBtnGone);

                    if (dataLeftBtnGone != null) {
                        // read data.leftBtnGone.get()
                        dataLeftBtnGoneGet = dataLeftBtnGone.get();
                    }
                if((dirtyFlags & 0xc08L) != 0) {
                    if(dataLeftBtnGoneGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read data.leftBtnGone ? View.GONE : View.VISIBLE
                    dataLeftBtnGoneVISIBLEGONE = (dataLeftBtnGoneGet) ? (View.GONE) : (View.VISIBLE);
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                    if (data != null) {
                        // read data.leftBtnName
                        dataLeftBtnName = data.leftBtnName;
                    }
                    updateRegistration(4, dataLeftBtnName);

                    if (dataLeftBtnName != null) {
                        // read data.leftBtnName.get()
                        dataLeftBtnNameGet = dataLeftBtnName.get();
                    }
                    // read data.leftBtnName == null
                    dataLeftBtnNameNull = (dataLeftBtnNameGet) == (null);
                if((dirtyFlags & 0xc10L) != 0) {
                    if(dataLeftBtnNameNull) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read data.leftBtnName == null ? @string/cancel : data.leftBtnName
                    dataLeftBtnNameNullGoneLeftBtnViewGoneBtnViewLeft = (dataLeftBtnNameNull) ? (tvBtnLeft.getResources().getString(R.string.cancel)) : (dataLeftBtnNameGet);
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                    if (data != null) {
                        // read data.subTitleAlpha
                        dataSubTitleAlpha = data.subTitleAlpha;
                    }
                    // With no model or field, the alpha stays 0, so the subtitle is written fully
                    // transparent.
                    updateRegistration(5, dataSubTitleAlpha);

                    if (dataSubTitleAlpha != null) {
                        // read data.subTitleAlpha.get()
                        dataSubTitleAlphaGet = dataSubTitleAlpha.get();
                    }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                    if (data != null) {
                        // read data.subTitleColor
                        dataSubTitleColor = data.subTitleColor;
                    }
                    updateRegistration(6, dataSubTitleColor);

                    if (dataSubTitleColor != null) {
                        // read data.subTitleColor.get()
                        dataSubTitleColorGet = dataSubTitleColor.get();
                    }
            }
            // The subtitle text, like the title, has no default string.
            if ((dirtyFlags & 0xc80L) != 0) {
                    if (data != null) {
                        // read data.subTitleName
                        dataSubTitleName = data.subTitleName;
                    }
                    updateRegistration(7, dataSubTitleName);

                    if (dataSubTitleName != null) {
                        // read data.subTitleName.get()
                        dataSubTitleNameGet = dataSubTitleName.get();
                    }
            }
            // 0xd00 is 0x800 | 0x400 | 0x100, which is the full refresh, a model swap or a change
            // to rightIconEdit.
            if ((dirtyFlags & 0xd00L) != 0) {
                    if (data != null) {
                        // read data.rightIconEdit
                        dataRightIconEdit = data.rightIconEdit;
                    }
                    updateRegistration(8, dataRightIconEdit);

                    if (dataRightIconEdit != null) {
                        // read data.rightIconEdit.get()
                        dataRightIconEditGet = dataRightIconEdit.get();
                    }
                if((dirtyFlags & 0xd00L) != 0) {
                    if(dataRightIconEditGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read data.rightIconEdit ? View.VISIBLE : View.INVISIBLE
                    dataRightIconEditVISIBLEINVISIBLE = (dataRightIconEditGet) ? (View.VISIBLE) : (View.INVISIBLE);
            }
            // 0xe00 is 0x800 | 0x400 | 0x200, which is the full refresh, a model swap or a change
            // to titleColor.
            if ((dirtyFlags & 0xe00L) != 0) {
                    if (data != null) {
                        // read data.titleColor
                        dataTitleColor = data.titleColor;
                    }
                    updateRegistration(9, dataTitleColor);

                    if (dataTitleColor != null) {
                        // read data.titleColor.get()
                        dataTitleColorGet = dataTitleColor.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc01L) != 0) {

            // Each view is written under the same mask as its read above. A default local such as
            // null, 0 or false is therefore only written when that read actually ran on this pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBtnRight, dataRightBtnNameNullGoneRightBtnViewGoneBtnViewRightDataRightBtnGoneVISIBLEGONE);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            this.tvBtnRight.setVisibility(dataRightBtnGoneVISIBLEGONE);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, dataTitleNameGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            this.tvBtnLeft.setVisibility(dataLeftBtnGoneVISIBLEGONE);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBtnLeft, dataLeftBtnNameNullGoneLeftBtnViewGoneBtnViewLeft);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // View.setAlpha exists from API level 11, so on older builds the subtitle alpha is
            // computed but never applied.
            if (getBuildSdkInt() >= 11) {

                this.tvSubTitle.setAlpha(dataSubTitleAlphaGet);
            }
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // setTextColor takes a packed ARGB int. The default 0, used when the model or field is
            // missing, is a fully transparent color.
            this.tvSubTitle.setTextColor(dataSubTitleColorGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, dataSubTitleNameGet);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            // The title color uses the same ARGB rule; a missing titleColor writes 0.
            this.tvTitle.setTextColor(dataTitleColorGet);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            // The computed value is VISIBLE only when rightIconEdit was read as true on this pass.
            this.ivRightIconEdit.setVisibility(dataRightIconEditVISIBLEINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.rightBtnName
        flag 1 (0x2L): data.rightBtnGone
        flag 2 (0x4L): data.titleName
        flag 3 (0x8L): data.leftBtnGone
        flag 4 (0x10L): data.leftBtnName
        flag 5 (0x20L): data.subTitleAlpha
        flag 6 (0x40L): data.subTitleColor
        flag 7 (0x80L): data.subTitleName
        flag 8 (0x100L): data.rightIconEdit
        flag 9 (0x200L): data.titleColor
        flag 10 (0x400L): data
        flag 11 (0x800L): null
        flag 12 (0x1000L): data.rightBtnName == null ? @string/confirm : data.rightBtnName
        flag 13 (0x2000L): data.rightBtnName == null ? @string/confirm : data.rightBtnName
        flag 14 (0x4000L): data.leftBtnGone ? View.GONE : View.VISIBLE
        flag 15 (0x8000L): data.leftBtnGone ? View.GONE : View.VISIBLE
        flag 16 (0x10000L): data.rightBtnGone ? View.GONE : View.VISIBLE
        flag 17 (0x20000L): data.rightBtnGone ? View.GONE : View.VISIBLE
        flag 18 (0x40000L): data.rightIconEdit ? View.VISIBLE : View.INVISIBLE
        flag 19 (0x80000L): data.rightIconEdit ? View.VISIBLE : View.INVISIBLE
        flag 20 (0x100000L): data.leftBtnName == null ? @string/cancel : data.leftBtnName
        flag 21 (0x200000L): data.leftBtnName == null ? @string/cancel : data.leftBtnName
    flag mapping end*/
}
