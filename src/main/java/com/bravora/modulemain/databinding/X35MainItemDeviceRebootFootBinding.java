/*
 * Gives a typed handle to the x35_main_item_device_reboot_foot layout, exposing its rebootTv
 * TextView and one bindable String for the button label. The concrete subclass receives the
 * TextView through the constructor and implements setButtonText, while getButtonText returns
 * whatever was last stored. The inflate and bind overloads that omit a component add
 * DataBindingUtil's default one and delegate to the forms that take the layout id.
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
public abstract class X35MainItemDeviceRebootFootBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView rebootTv;
  /**
   * Written only by setButtonText, which then calls notifyPropertyChanged so bindable-property
   * listeners hear of it.
   */
  @Bindable
  protected java.lang.String mButtonText;
  protected X35MainItemDeviceRebootFootBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView rebootTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rebootTv = rebootTv;
  }
  /**
   * The implementation stores the text, marks it dirty and schedules a rebind; null is allowed and
   * empties the label.
   */
  public abstract void setButtonText(@Nullable java.lang.String buttonText);
  @Nullable
  public java.lang.String getButtonText() {
    return mButtonText;
  }

  @NonNull
  public static X35MainItemDeviceRebootFootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainItemDeviceRebootFootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library uses this layout id to pick and build the concrete binding class.
    return ViewDataBinding.<X35MainItemDeviceRebootFootBinding>inflateInternal(inflater, R.layout.x35_main_item_device_reboot_foot, root, attachToRoot, component);
  }

  @NonNull
  public static X35MainItemDeviceRebootFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static X35MainItemDeviceRebootFootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainItemDeviceRebootFootBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails with a ClassCastException if view is the root of some other layout.
    return (X35MainItemDeviceRebootFootBinding)bind(component, view, R.layout.x35_main_item_device_reboot_foot);
  }
}
