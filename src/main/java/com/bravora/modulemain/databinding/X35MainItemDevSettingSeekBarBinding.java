/*
 * Typed binding handle for a layout with a SeekBar and four TextViews, plus three bindable
 * variables: an X35SettingItem and two SeekBarBindingAdapter listeners. The subclass constructor
 * fills the view fields. The variable setters are abstract so the subclass can set dirty bits and
 * schedule a rebind. The getters read the protected fields directly. The inflate and bind
 * overloads reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id
 * and cast the result.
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
public abstract class X35MainItemDevSettingSeekBarBinding extends ViewDataBinding {
  /**
   * Not cleared of its tag by the subclass, because it is found by id rather than by binding tag.
   */
  @NonNull
  public final android.widget.TextView maxText;
  @NonNull
  public final android.widget.TextView minText;
  @NonNull
  public final android.widget.SeekBar seekBar;
  @NonNull
  public final android.widget.TextView tvTitle;
  @NonNull
  public final android.widget.TextView valueTv;
  /**
   * Written only by the subclass setter; it may be null, and the subclass then shows a progress of
   * 0.
   */
  @Bindable
  protected com.bravora.modulemain.pojo.X35SettingItem mItem;
  /**
   * Given to the SeekBar's change listener on each rebind; it receives progress changes.
   */
  @Bindable
  protected androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mOnProgressChanged;
  /**
   * Given to the same listener; it is called when the user stops dragging.
   */
  @Bindable
  protected androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch mOnStopTrackingTouch;
  /**
   * The view arguments arrive in this order from the subclass's binding array: slots 4 and 5, then
   * 1, 2 and 3.
   */
  protected X35MainItemDevSettingSeekBarBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView maxText, android.widget.TextView minText, android.widget.SeekBar seekBar, android.widget.TextView tvTitle, android.widget.TextView valueTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.maxText = maxText;
    this.minText = minText;
    this.seekBar = seekBar;
    this.tvTitle = tvTitle;
    this.valueTv = valueTv;
  }
  /**
   * The subclass implementation also registers the item for change notifications before storing
   * it.
   */
  public abstract void setItem(@Nullable com.bravora.modulemain.pojo.X35SettingItem item);
  @Nullable
  public com.bravora.modulemain.pojo.X35SettingItem getItem() {
    // Returns the value last passed to setItem, with no copy.
    return mItem;
  }
  /**
   * Implemented by the subclass, which sets dirty bit 0x2 and requests a rebind.
   */
  public abstract void setOnProgressChanged(@Nullable androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged onProgressChanged);
  @Nullable
  public androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged getOnProgressChanged() {
    return mOnProgressChanged;
  }
  /**
   * Implemented by the subclass, which sets dirty bit 0x4 and requests a rebind.
   */
  public abstract void setOnStopTrackingTouch(@Nullable androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch onStopTrackingTouch);
  @Nullable
  public androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch getOnStopTrackingTouch() {
    return mOnStopTrackingTouch;
  }

  @NonNull
  public static X35MainItemDevSettingSeekBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainItemDevSettingSeekBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses the concrete binding class that inflateInternal builds.
    return ViewDataBinding.<X35MainItemDevSettingSeekBarBinding>inflateInternal(inflater, R.layout.x35_main_item_dev_setting_seek_bar, root, attachToRoot, component);
  }

  @NonNull
  public static X35MainItemDevSettingSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the root to a view tree.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static X35MainItemDevSettingSeekBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainItemDevSettingSeekBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (X35MainItemDevSettingSeekBarBinding)bind(component, view, R.layout.x35_main_item_dev_setting_seek_bar);
  }
}
