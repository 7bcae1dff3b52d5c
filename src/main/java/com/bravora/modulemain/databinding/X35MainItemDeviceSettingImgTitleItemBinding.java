/*
 * Holds the image, title and second text views of a setting row, plus the X35SettingItem bound to
 * it. It creates that holder by inflating its layout or by attaching to an already inflated root.
 * The subclass implements setItem. Only the title is driven by the item, while the image and tvDec
 * are exposed for callers to set.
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
public abstract class X35MainItemDeviceSettingImgTitleItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imTitle;
  @NonNull
  public final android.widget.TextView tvDec;
  @NonNull
  public final android.widget.TextView tvTitle;
  @Bindable
  protected com.bravora.modulemain.pojo.X35SettingItem mItem;
  /**
   * Parameters follow the subclass's casts: image from slot 2, tvDec from slot 3, title from slot
   * 1.
   */
  protected X35MainItemDeviceSettingImgTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView imTitle, android.widget.TextView tvDec, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imTitle = imTitle;
    this.tvDec = tvDec;
    this.tvTitle = tvTitle;
  }
  public abstract void setItem(@Nullable com.bravora.modulemain.pojo.X35SettingItem item);
  @Nullable
  public com.bravora.modulemain.pojo.X35SettingItem getItem() {
    return mItem;
  }

  @NonNull
  public static X35MainItemDeviceSettingImgTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component; root may be null when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainItemDeviceSettingImgTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.x35_main_item_device_setting_img_title_item and returns the binding the
    // library made for it.
    return ViewDataBinding.<X35MainItemDeviceSettingImgTitleItemBinding>inflateInternal(inflater, R.layout.x35_main_item_device_setting_img_title_item, root, attachToRoot, component);
  }

  @NonNull
  public static X35MainItemDeviceSettingImgTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so XML layout params are not resolved against one.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static X35MainItemDeviceSettingImgTitleItemBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainItemDeviceSettingImgTitleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of this same layout.
    return (X35MainItemDeviceSettingImgTitleItemBinding)bind(component, view, R.layout.x35_main_item_device_setting_img_title_item);
  }
}
