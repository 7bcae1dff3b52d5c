/*
 * Declares the binding for the x35_main_dialog_dev_setting_list layout. It holds title and
 * subtitle text views, an edit icon, a RecyclerView for the content, two ScrollTextView buttons
 * and one bindable X35BottomCheckDialogModel in mData. getData returns the model last stored by
 * the subclass setter, which is declared abstract here. The static inflate and bind helpers route
 * to that layout through the library's inflateInternal or bind.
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

public abstract class X35MainDialogDevSettingListBinding extends ViewDataBinding {
  /**
   * All six view fields are set once in the constructor and stay final. This class does not set
   * the RecyclerView's adapter or contents.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivRightIconEdit;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvContent;

  @NonNull
  public final com.bravora.commonutils.weight.ScrollTextView tvBtnLeft;

  @NonNull
  public final com.bravora.commonutils.weight.ScrollTextView tvBtnRight;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSubTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  /**
   * Null until setData is called, and getData returns it as stored.
   */
  @Bindable
  protected com.bravora.modulemain.x350.model.X35BottomCheckDialogModel mData;

  /**
   * The parameters arrive in the order the subclass constructor passes them, and each one is
   * stored in its matching final field.
   */
  protected X35MainDialogDevSettingListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView ivRightIconEdit, androidx.recyclerview.widget.RecyclerView rvContent, com.bravora.commonutils.weight.ScrollTextView tvBtnLeft, com.bravora.commonutils.weight.ScrollTextView tvBtnRight, androidx.appcompat.widget.AppCompatTextView tvSubTitle, androidx.appcompat.widget.AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRightIconEdit = ivRightIconEdit;
    this.rvContent = rvContent;
    this.tvBtnLeft = tvBtnLeft;
    this.tvBtnRight = tvBtnRight;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass decides how the model reaches the views. This class only declares the setter.
   */
  public abstract void setData(@Nullable com.bravora.modulemain.x350.model.X35BottomCheckDialogModel data);

  @Nullable
  public com.bravora.modulemain.x350.model.X35BottomCheckDialogModel getData() {
    return mData;
  }

  @NonNull
  public static X35MainDialogDevSettingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot decides whether the new view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainDialogDevSettingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding is created, and the type argument gives the return type.
    return ViewDataBinding.<X35MainDialogDevSettingListBinding>inflateInternal(inflater, R.layout.x35_main_dialog_dev_setting_list, root, attachToRoot, component);
  }

  @NonNull
  public static X35MainDialogDevSettingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller gets a detached root view.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static X35MainDialogDevSettingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainDialogDevSettingListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from x35_main_dialog_dev_setting_list.
    return (X35MainDialogDevSettingListBinding)bind(component, view, R.layout.x35_main_dialog_dev_setting_list);
  }
}
