/*
 * Declares the typed view holder for the link-text settings row. It keeps the row's TextView and
 * the current X35SettingItem, and offers static inflate and bind entry points that resolve the
 * row's layout resource. Each inflate overload leads into the four-argument one, which passes the
 * layout id to ViewDataBinding.inflateInternal. Each bind overload leads into the two-argument
 * one. A subclass must implement setItem so that assigning an item also schedules a text refresh.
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
public abstract class X35MainItemDevSettingLinkTextBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView itemLinkTv;
  @Bindable
  protected com.bravora.modulemain.pojo.X35SettingItem mItem;
  protected X35MainItemDevSettingLinkTextBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView itemLinkTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLinkTv = itemLinkTv;
  }
  /**
   * The implementation stores the item, moves its change observer to it and requests a rebind. A
   * null item is accepted and makes the next pass clear the text.
   */
  public abstract void setItem(@Nullable com.bravora.modulemain.pojo.X35SettingItem item);
  @Nullable
  public com.bravora.modulemain.pojo.X35SettingItem getItem() {
    return mItem;
  }

  @NonNull
  public static X35MainItemDevSettingLinkTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes whatever component was set through DataBindingUtil.setDefaultComponent, which is null
    // when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainItemDevSettingLinkTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which layout is inflated. The new root is attached to root only when
    // attachToRoot is true, and root may be null.
    return ViewDataBinding.<X35MainItemDevSettingLinkTextBinding>inflateInternal(inflater, R.layout.x35_main_item_dev_setting_link_text, root, attachToRoot, component);
  }

  @NonNull
  public static X35MainItemDevSettingLinkTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the row is created detached. Its root layout params are then
    // not resolved against any parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static X35MainItemDevSettingLinkTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainItemDevSettingLinkTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must come from the link-text row layout.
    return (X35MainItemDevSettingLinkTextBinding)bind(component, view, R.layout.x35_main_item_dev_setting_link_text);
  }
}
