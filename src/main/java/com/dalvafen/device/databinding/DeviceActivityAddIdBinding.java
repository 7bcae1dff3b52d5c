/*
 * Declares typed fields for the views of the device_activity_add_id data-binding layout, plus
 * static factories that build them. Every inflate and bind overload ends in a ViewDataBinding
 * helper called with R.layout.device_activity_add_id, and casts the result to this abstract type.
 * The object itself is created by the data-binding library. The non-deprecated overloads fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones that take an explicit
 * component. The fields are final and set once by the protected constructor, which a subclass
 * calls with the views it has already resolved.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JARecyclerView;

public abstract class DeviceActivityAddIdBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView cancelTv;

  @NonNull
  public final AppCompatTextView commonTitleRightFl;

  @NonNull
  public final LinearLayout descriptionLl;

  @NonNull
  public final JARecyclerView devItemRv;

  @NonNull
  public final LinearLayout idDescriptionLl;

  @NonNull
  public final TextView notFoundTv;

  @NonNull
  public final AppCompatTextView otherTv;

  @NonNull
  public final TextView qrTv;

  @NonNull
  public final TextView serviceTv;

  @NonNull
  public final FrameLayout setPwdContainer;

  @NonNull
  public final ImageView tabIv;

  @NonNull
  public final LinearLayout titleLayoutLl;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final FrameLayout viewEmpty;

  /**
   * _localFieldCount goes to ViewDataBinding and tells it how many observable fields the binding
   * tracks. The views must arrive in exactly this order, because each is assigned by position to
   * the field of the same name.
   */
  protected DeviceActivityAddIdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView cancelTv, AppCompatTextView commonTitleRightFl, LinearLayout descriptionLl,
      JARecyclerView devItemRv, LinearLayout idDescriptionLl, TextView notFoundTv,
      AppCompatTextView otherTv, TextView qrTv, TextView serviceTv, FrameLayout setPwdContainer,
      ImageView tabIv, LinearLayout titleLayoutLl, AppCompatTextView titleTv,
      FrameLayout viewEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelTv = cancelTv;
    this.commonTitleRightFl = commonTitleRightFl;
    this.descriptionLl = descriptionLl;
    this.devItemRv = devItemRv;
    this.idDescriptionLl = idDescriptionLl;
    this.notFoundTv = notFoundTv;
    this.otherTv = otherTv;
    this.qrTv = qrTv;
    this.serviceTv = serviceTv;
    this.setPwdContainer = setPwdContainer;
    this.tabIv = tabIv;
    this.titleLayoutLl = titleLayoutLl;
    this.titleTv = titleTv;
    this.viewEmpty = viewEmpty;
  }

  @NonNull
  public static DeviceActivityAddIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is whatever was last registered with
    // DataBindingUtil, possibly null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityAddIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DeviceActivityAddIdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.device_activity_add_id, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceActivityAddIdBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the overload that passes a null parent and attach false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityAddIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached and gets no layout params from a container.
    return (DeviceActivityAddIdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.device_activity_add_id, null, false, component);
  }

  public static DeviceActivityAddIdBinding bind(@NonNull View view) {
    // Unlike the inflate overloads, this path is not marked @NonNull.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceActivityAddIdBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view hierarchy through ViewDataBinding.bind with this layout id and casts
    // the result to this type.
    return (DeviceActivityAddIdBinding)bind(component, view, R.layout.device_activity_add_id);
  }
}
