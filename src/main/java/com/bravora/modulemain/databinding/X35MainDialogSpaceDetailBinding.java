/*
 * Exposes the eight views of the x35_main_dialog_space_detail layout as final fields, plus a
 * bindable model of type X35DevSettingStorageVM. The subclass maps the views, passes them to the
 * protected constructor, and implements setModel. The static inflate and bind overloads create or
 * attach an instance, using DataBindingUtil's default component when the caller gives none.
 * Callers then set the model and read views such as pbSpace or tvStatus directly.
 */
package com.bravora.modulemain.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bravora.modulemain.R;
public abstract class X35MainDialogSpaceDetailBinding extends ViewDataBinding {
  /**
   * The views are assigned once in the constructor and are never reassigned.
   */
  @NonNull
  public final android.widget.TextView noTfTv;
  @NonNull
  public final android.widget.ProgressBar pbSpace;
  @NonNull
  public final android.widget.LinearLayout statusLl;
  @NonNull
  public final android.widget.TextView tvCancel;
  @NonNull
  public final android.widget.TextView tvDesc;
  @NonNull
  public final android.widget.TextView tvDescriptionTip;
  @NonNull
  public final android.widget.TextView tvStatus;
  @NonNull
  public final android.widget.TextView tvUsedSpace;
  /**
   * Holds the model most recently passed to setModel. getModel reads this field without taking the
   * lock.
   */
  @Bindable
  protected com.bravora.modulemain.x350.model.X35DevSettingStorageVM mModel;
  /**
   * The parameter order must match the slots the subclass casts from its mapped array, because
   * each view is stored by position.
   */
  protected X35MainDialogSpaceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView noTfTv, android.widget.ProgressBar pbSpace, android.widget.LinearLayout statusLl, android.widget.TextView tvCancel, android.widget.TextView tvDesc, android.widget.TextView tvDescriptionTip, android.widget.TextView tvStatus, android.widget.TextView tvUsedSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noTfTv = noTfTv;
    this.pbSpace = pbSpace;
    this.statusLl = statusLl;
    this.tvCancel = tvCancel;
    this.tvDesc = tvDesc;
    this.tvDescriptionTip = tvDescriptionTip;
    this.tvStatus = tvStatus;
    this.tvUsedSpace = tvUsedSpace;
  }
  /**
   * Implementations must store the model and mark the binding dirty so the views refresh.
   */
  public abstract void setModel(@Nullable com.bravora.modulemain.x350.model.X35DevSettingStorageVM model);
  @Nullable
  public com.bravora.modulemain.x350.model.X35DevSettingStorageVM getModel() {
    return mModel;
  }

  @NonNull
  public static X35MainDialogSpaceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainDialogSpaceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding the library creates for this layout id, cast to this type.
    return ViewDataBinding.<X35MainDialogSpaceDetailBinding>inflateInternal(inflater, R.layout.x35_main_dialog_space_detail, root, attachToRoot, component);
  }

  @NonNull
  public static X35MainDialogSpaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so sizing from the parent's layout params is
    // not applied.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static X35MainDialogSpaceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainDialogSpaceDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from x35_main_dialog_space_detail.
    return (X35MainDialogSpaceDetailBinding)bind(component, view, R.layout.x35_main_dialog_space_detail);
  }
}
