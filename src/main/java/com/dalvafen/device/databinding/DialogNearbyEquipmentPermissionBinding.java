/*
 * Abstract data-binding class for dialog_nearby_equipment_permission that exposes the dialog's
 * text and arrow views as final fields. Every static factory funnels into ViewDataBinding, always
 * with this layout's id: inflateInternal creates a new tree, and bind wraps an existing one. The
 * overloads without a component pass DataBindingUtil's default one. The subclass in this package
 * fills the five fields from the view array the library maps.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalvafen.device.R;

/**
 * Data-binding base for dialog_nearby_equipment_permission.
 */
public abstract class DialogNearbyEquipmentPermissionBinding extends ViewDataBinding {
  @NonNull
  public final TextView addEnableNearbyDevices;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final ImageView smallArrowIv;

  @NonNull
  public final TextView tvBtnLeft;

  @NonNull
  public final TextView tvBtnRight;

  /**
   * _localFieldCount is how many observable slots the library tracks for this binding. The
   * subclass in this package passes 0, and passes the five views in the order the fields are
   * declared.
   */
  protected DialogNearbyEquipmentPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addEnableNearbyDevices,
      ImageView arrowIv,
      ImageView smallArrowIv,
      TextView tvBtnLeft,
      TextView tvBtnRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addEnableNearbyDevices = addEnableNearbyDevices;
    this.arrowIv = arrowIv;
    this.smallArrowIv = smallArrowIv;
    this.tvBtnLeft = tvBtnLeft;
    this.tvBtnRight = tvBtnRight;
  }

  @NonNull
  public static DialogNearbyEquipmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and defers to the four-argument overload, which
    // does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNearbyEquipmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogNearbyEquipmentPermissionBinding>inflateInternal(inflater, R.layout.dialog_nearby_equipment_permission, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNearbyEquipmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNearbyEquipmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attach, so the root gets no layout params from a container and is
    // returned detached.
    return ViewDataBinding.<DialogNearbyEquipmentPermissionBinding>inflateInternal(inflater, R.layout.dialog_nearby_equipment_permission, null, false, component);
  }

  @NonNull
  public static DialogNearbyEquipmentPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNearbyEquipmentPermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library's bind resolves the binding for this layout id. The cast expects the result to
    // be this class or a subclass of it.
    return (DialogNearbyEquipmentPermissionBinding)bind(component, view, R.layout.dialog_nearby_equipment_permission);
  }
}
